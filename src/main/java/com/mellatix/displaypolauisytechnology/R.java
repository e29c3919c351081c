package com.mellatix.displaypolauisytechnology;

public final class R {

    private R() {
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static int preloaded_fonts = 0x7f030004;

        private array() {
        }
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int purple_200 = 0x7f0603ac;
        public static int purple_500 = 0x7f0603ad;
        public static int purple_700 = 0x7f0603ae;
        public static int red = 0x7f0603af;
        public static int teal_200 = 0x7f0603bc;
        public static int teal_700 = 0x7f0603bd;
        public static int white = 0x7f0603c0;

        private color() {
        }
    }

    public static final class dimen {
        public static int dimen_10dp = 0x7f070090;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_accent_bar = 0x7f08007a;
        public static int bg_arrow_line = 0x7f08007b;
        public static int bg_card_accent_top = 0x7f08007c;
        public static int bg_gradient_mix = 0x7f08007d;
        public static int bg_gradient_mix_hd = 0x7f08007e;
        public static int bg_info_value = 0x7f08007f;
        public static int bg_info_value_fare = 0x7f080080;
        public static int bg_operator_strip = 0x7f080081;
        public static int bg_pay_btn = 0x7f080082;
        public static int bg_pay_section = 0x7f080083;
        public static int bg_qr_box = 0x7f080084;
        public static int bg_section_top = 0x7f080085;
        public static int bg_sunburst = 0x7f080086;
        public static int bg_tear_circle = 0x7f080087;
        public static int bg_tear_line = 0x7f080088;
        public static int border_rect = 0x7f080089;
        public static int button_cancel_bg = 0x7f080092;
        public static int button_save_bg = 0x7f080093;
        public static int edit_text_bg = 0x7f080099;
        public static int edittext_border = 0x7f08009a;
        public static int ic_arrow_right = 0x7f0800eb;
        public static int ic_launcher_background = 0x7f0800f7;
        public static int ic_launcher_foreground = 0x7f0800f8;
        public static int ic_scan_qr = 0x7f080101;
        public static int ic_sound_wave = 0x7f080103;
        public static int mainicon = 0x7f080110;
        public static int menu_gradient_bg = 0x7f08011b;
        public static int menu_header_bg = 0x7f08011c;
        public static int outline_cable_24 = 0x7f080150;
        public static int outline_check_24 = 0x7f080151;
        public static int outline_sound_detection_loud_sound_24 = 0x7f080152;
        public static int qrbg = 0x7f080153;
        public static int rectbg = 0x7f080154;
        public static int rectfotter = 0x7f080155;
        public static int status_indicator = 0x7f080156;

        private drawable() {
        }
    }

    public static final class font {
        public static int hanken_grotesk = 0x7f090000;
        public static int hanken_grotesk_bold = 0x7f090001;

        private font() {
        }
    }

    public static final class id {
        public static int adsContainer = 0x7f0a0049;
        public static int adsImageView = 0x7f0a004a;
        public static int adsPlayerView = 0x7f0a004b;
        public static int adsVideoView = 0x7f0a004c;
        public static int aoaStatusIndicator = 0x7f0a0057;
        public static int btnAction1 = 0x7f0a0070;
        public static int btnAction2 = 0x7f0a0071;
        public static int btnAction3 = 0x7f0a0072;
        public static int btnAdsSetting = 0x7f0a0073;
        public static int btnAoaCancel = 0x7f0a0074;
        public static int btnAoaConnect = 0x7f0a0075;
        public static int btnAoaDisconnect = 0x7f0a0076;
        public static int btnAoaUsbSetting = 0x7f0a0077;
        public static int btnApply = 0x7f0a0078;
        public static int btnBackToMain = 0x7f0a0079;
        public static int btnBackToSettings = 0x7f0a007a;
        public static int btnBtRemoteSetting = 0x7f0a007b;
        public static int btnCancel = 0x7f0a007c;
        public static int btnCheckStatus = 0x7f0a007d;
        public static int btnClear = 0x7f0a007e;
        public static int btnClearAll = 0x7f0a007f;
        public static int btnClose = 0x7f0a0080;
        public static int btnConnect = 0x7f0a0081;
        public static int btnDebugLog = 0x7f0a0082;
        public static int btnDecrement = 0x7f0a0083;
        public static int btnDeleteAllSchedulers = 0x7f0a0084;
        public static int btnDisableAdmin = 0x7f0a0085;
        public static int btnDisconnect = 0x7f0a0086;
        public static int btnDqr111Cancel = 0x7f0a0087;
        public static int btnDqr111Setting = 0x7f0a0088;
        public static int btnDqr111Submit = 0x7f0a0089;
        public static int btnEnableAdmin = 0x7f0a008a;
        public static int btnExitKiosk = 0x7f0a008b;
        public static int btnExitLockScreen = 0x7f0a008c;
        public static int btnGoToApp = 0x7f0a008d;
        public static int btnGoToKiosk = 0x7f0a008e;
        public static int btnIncrement = 0x7f0a008f;
        public static int btnLockScreen = 0x7f0a0090;
        public static int btnOk = 0x7f0a0091;
        public static int btnOpenBrowser = 0x7f0a0092;
        public static int btnOpenWifi = 0x7f0a0093;
        public static int btnPlayPause = 0x7f0a0094;
        public static int btnReset = 0x7f0a0095;
        public static int btnRestart = 0x7f0a0096;
        public static int btnSave = 0x7f0a0097;
        public static int btnSend = 0x7f0a0098;
        public static int btnServerSetting = 0x7f0a0099;
        public static int btnShowToast = 0x7f0a009a;
        public static int btnSocketSetting = 0x7f0a009b;
        public static int btnSoundSetting = 0x7f0a009c;
        public static int btnStart = 0x7f0a009d;
        public static int btnStartKiosk = 0x7f0a009e;
        public static int btnStop = 0x7f0a009f;
        public static int btnStopKiosk = 0x7f0a00a0;
        public static int btnSubmit = 0x7f0a00a1;
        public static int btnTemplateSetting = 0x7f0a00a2;
        public static int btnUsb2Cancel = 0x7f0a00a3;
        public static int btnUsb2Connect = 0x7f0a00a4;
        public static int btnUsb2Disconnect = 0x7f0a00a5;
        public static int btnUsb2Setting = 0x7f0a00a6;
        public static int btnUsb3Browse = 0x7f0a00a7;
        public static int btnUsb3Cancel = 0x7f0a00a8;
        public static int btnUsb3Connect = 0x7f0a00a9;
        public static int btnUsb3Disconnect = 0x7f0a00aa;
        public static int btnUsb3Setting = 0x7f0a00ab;
        public static int btnUsbCancel = 0x7f0a00ac;
        public static int btnUsbConnect = 0x7f0a00ad;
        public static int btnUsbDisconnect = 0x7f0a00ae;
        public static int btnUsbSetting = 0x7f0a00af;
        public static int btnViewCatalog = 0x7f0a00b0;
        public static int btnViewStatistics = 0x7f0a00b1;
        public static int btnWebsiteSetting = 0x7f0a00b2;
        public static int btnWelCome = 0x7f0a00b3;
        public static int cbAoaAutoConnect = 0x7f0a00ba;
        public static int cbAutoConnect = 0x7f0a00bb;
        public static int cbAutoStart = 0x7f0a00bc;
        public static int cbUsb2AutoConnect = 0x7f0a00bd;
        public static int cbUsb2UseDqr111 = 0x7f0a00be;
        public static int cbUsb2UseIndianRailway = 0x7f0a00bf;
        public static int cbUsb3AutoConnect = 0x7f0a00c0;
        public static int cbUsbAutoConnect = 0x7f0a00c1;
        public static int checkAutoConnect = 0x7f0a00ca;
        public static int controlsLayout = 0x7f0a00dd;
        public static int etAdsInterval = 0x7f0a0115;
        public static int etApiKey = 0x7f0a0116;
        public static int etBaudrate = 0x7f0a0117;
        public static int etDevice = 0x7f0a0118;
        public static int etDisplayCancel = 0x7f0a0119;
        public static int etDisplayFail = 0x7f0a011a;
        public static int etDisplayPending = 0x7f0a011b;
        public static int etDisplayQrCode = 0x7f0a011c;
        public static int etDisplaySuccess = 0x7f0a011d;
        public static int etDisplayTotal = 0x7f0a011e;
        public static int etMerchantName = 0x7f0a011f;
        public static int etPin = 0x7f0a0120;
        public static int etPort = 0x7f0a0121;
        public static int etPosName = 0x7f0a0122;
        public static int etServerIp = 0x7f0a0123;
        public static int etServerPort = 0x7f0a0124;
        public static int etServerUrl = 0x7f0a0125;
        public static int etSlidingInterval = 0x7f0a0126;
        public static int etUsb2Baudrate = 0x7f0a0127;
        public static int etUsb2Device = 0x7f0a0128;
        public static int etUsb3FolderPath = 0x7f0a0129;
        public static int etWelcome = 0x7f0a012a;
        public static int folderRecyclerView = 0x7f0a016f;
        public static int headerRow = 0x7f0a017e;
        public static int imageRecyclerView = 0x7f0a018e;
        public static int imageView = 0x7f0a018f;
        public static int ivMediaThumbnail = 0x7f0a0199;
        public static int ivQrCode = 0x7f0a019a;
        public static int ivQrImage = 0x7f0a019b;
        public static int layout_indian_railway = 0x7f0a01a0;
        public static int llVideoIndicator = 0x7f0a01a9;
        public static int lottieFail = 0x7f0a01aa;
        public static int lottieSuccess = 0x7f0a01ab;
        public static int menuContainer = 0x7f0a01c9;
        public static int playerView = 0x7f0a0224;
        public static int progressBar = 0x7f0a0229;
        public static int rbDefaultTemplate = 0x7f0a022e;
        public static int rbHtmlDoc = 0x7f0a022f;
        public static int rbHtmlTemplate = 0x7f0a0230;
        public static int rbHtmlZip = 0x7f0a0231;
        public static int rbStart = 0x7f0a0232;
        public static int rbStop = 0x7f0a0233;
        public static int rbThemeDefault = 0x7f0a0234;
        public static int rbThemeShrushti = 0x7f0a0235;
        public static int recyclerViewCatalog = 0x7f0a0237;
        public static int recyclerViewDebugLog = 0x7f0a0238;
        public static int recyclerViewHtmlPages = 0x7f0a0239;
        public static int recyclerViewScheduler = 0x7f0a023a;
        public static int recyclerViewStatistics = 0x7f0a023b;
        public static int rgBtTheme = 0x7f0a0241;
        public static int rgDqr111Template = 0x7f0a0242;
        public static int rgStartStop = 0x7f0a0243;
        public static int rgTemplateType = 0x7f0a0244;
        public static int rowContainer = 0x7f0a024a;
        public static int sectionAds = 0x7f0a0260;
        public static int sectionCatalog = 0x7f0a0261;
        public static int sectionFooter = 0x7f0a0262;
        public static int sectionHtmlPages = 0x7f0a0263;
        public static int sectionScheduler = 0x7f0a0264;
        public static int sectionTop = 0x7f0a0265;
        public static int seekBar = 0x7f0a0266;
        public static int statusIndicator = 0x7f0a028e;
        public static int surfaceView = 0x7f0a0295;
        public static int swBtRemoteEnabled = 0x7f0a0297;
        public static int swSoundOnOff = 0x7f0a0298;
        public static int swVoiceTemplate = 0x7f0a0299;
        public static int switchDebug = 0x7f0a029a;
        public static int switchDebugMode = 0x7f0a029b;
        public static int tabLayout = 0x7f0a029c;
        public static int tvAccessUrl = 0x7f0a02d2;
        public static int tvActiveStatus = 0x7f0a02d3;
        public static int tvAdult = 0x7f0a02d4;
        public static int tvAoaStatus = 0x7f0a02d5;
        public static int tvAppVersion = 0x7f0a02d6;
        public static int tvCapabilities = 0x7f0a02d7;
        public static int tvCatalogCount = 0x7f0a02d8;
        public static int tvCatalogId = 0x7f0a02d9;
        public static int tvCatalogInfo = 0x7f0a02da;
        public static int tvCatalogName = 0x7f0a02db;
        public static int tvChild = 0x7f0a02dc;
        public static int tvClass = 0x7f0a02dd;
        public static int tvConnectionStatus = 0x7f0a02de;
        public static int tvCount = 0x7f0a02df;
        public static int tvCreateDate = 0x7f0a02e0;
        public static int tvCurrentTime = 0x7f0a02e1;
        public static int tvCycleCount = 0x7f0a02e2;
        public static int tvData = 0x7f0a02e3;
        public static int tvDate = 0x7f0a02e4;
        public static int tvDialogMessage = 0x7f0a02e5;
        public static int tvDialogSubtitle = 0x7f0a02e6;
        public static int tvDialogTitle = 0x7f0a02e7;
        public static int tvEmpty = 0x7f0a02e8;
        public static int tvEmptyMessage = 0x7f0a02e9;
        public static int tvEmptyScheduler = 0x7f0a02ea;
        public static int tvEndDate = 0x7f0a02eb;
        public static int tvEndTime = 0x7f0a02ec;
        public static int tvFailAmount = 0x7f0a02ed;
        public static int tvFailReason = 0x7f0a02ee;
        public static int tvFare = 0x7f0a02ef;
        public static int tvFileInfo = 0x7f0a02f0;
        public static int tvFileName = 0x7f0a02f1;
        public static int tvFromStation = 0x7f0a02f2;
        public static int tvHex = 0x7f0a02f3;
        public static int tvHtmlFileDetails = 0x7f0a02f4;
        public static int tvHtmlFileName = 0x7f0a02f5;
        public static int tvHtmlPageCount = 0x7f0a02f6;
        public static int tvId = 0x7f0a02f7;
        public static int tvIds = 0x7f0a02f8;
        public static int tvImageTitle = 0x7f0a02f9;
        public static int tvInstructions = 0x7f0a02fa;
        public static int tvInterruptCount = 0x7f0a02fb;
        public static int tvInterruptTime = 0x7f0a02fc;
        public static int tvIpAddress = 0x7f0a02fd;
        public static int tvKioskStatus = 0x7f0a02fe;
        public static int tvMessage = 0x7f0a02ff;
        public static int tvMode = 0x7f0a0300;
        public static int tvOperatorName = 0x7f0a0301;
        public static int tvPayMode = 0x7f0a0302;
        public static int tvProgressText = 0x7f0a0303;
        public static int tvQrAmount = 0x7f0a0304;
        public static int tvQrPrompt = 0x7f0a0305;
        public static int tvRowCount = 0x7f0a0306;
        public static int tvSchedulerCount = 0x7f0a0307;
        public static int tvSchedulerName = 0x7f0a0308;
        public static int tvSerialNo = 0x7f0a0309;
        public static int tvServerStatus = 0x7f0a030a;
        public static int tvSource = 0x7f0a030b;
        public static int tvStartDate = 0x7f0a030c;
        public static int tvStartTime = 0x7f0a030d;
        public static int tvStatus = 0x7f0a030e;
        public static int tvStep = 0x7f0a030f;
        public static int tvStructureInfo = 0x7f0a0310;
        public static int tvSuccessAmount = 0x7f0a0311;
        public static int tvSuccessTxnId = 0x7f0a0312;
        public static int tvTemplateLabel = 0x7f0a0313;
        public static int tvTerminalId = 0x7f0a0314;
        public static int tvText = 0x7f0a0315;
        public static int tvTimestamp = 0x7f0a0316;
        public static int tvToStation = 0x7f0a0317;
        public static int tvTotalRunningTime = 0x7f0a0318;
        public static int tvTotalTime = 0x7f0a0319;
        public static int tvTrainType = 0x7f0a031a;
        public static int tvTransactionType = 0x7f0a031b;
        public static int tvUpdateDetails = 0x7f0a031c;
        public static int tvUpdateStatus = 0x7f0a031d;
        public static int tvUpdateTitle = 0x7f0a031e;
        public static int tvUsb2Status = 0x7f0a031f;
        public static int tvUsbStatus = 0x7f0a0320;
        public static int tvVideoTitle = 0x7f0a0321;
        public static int tvWarning = 0x7f0a0322;
        public static int tvWindowNo = 0x7f0a0323;
        public static int tvpath = 0x7f0a0324;
        public static int usb2StatusIndicator = 0x7f0a0329;
        public static int usb3StatusIndicator = 0x7f0a032a;
        public static int usbStatusIndicator = 0x7f0a032b;
        public static int viewStateFail = 0x7f0a0330;
        public static int viewStateQr = 0x7f0a0331;
        public static int viewStateSuccess = 0x7f0a0332;
        public static int viewStateWelcome = 0x7f0a0333;
        public static int webView = 0x7f0a033d;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_ads_player = 0x7f0d001c;
        public static int activity_app = 0x7f0d001d;
        public static int activity_device_admin = 0x7f0d001e;
        public static int activity_kiosk_ads = 0x7f0d001f;
        public static int activity_main = 0x7f0d0020;
        public static int activity_main2 = 0x7f0d0021;
        public static int activity_main_auisy = 0x7f0d0022;
        public static int activity_main_mellatix = 0x7f0d0023;
        public static int activity_main_kiosk = 0x7f0d0024;
        public static int activity_usb_accessory = 0x7f0d0025;
        public static int dialog_ads_settings = 0x7f0d0036;
        public static int dialog_aoa_usb_setting = 0x7f0d0037;
        public static int dialog_binary_image_popup = 0x7f0d0038;
        public static int dialog_bottom_default_message_setting = 0x7f0d0039;
        public static int dialog_bt_remote_setting = 0x7f0d003a;
        public static int dialog_bt_step = 0x7f0d003b;
        public static int dialog_catalog_view = 0x7f0d003c;
        public static int dialog_debug_log = 0x7f0d003d;
        public static int dialog_dqr111_setting = 0x7f0d003e;
        public static int dialog_exit_kiosk = 0x7f0d003f;
        public static int dialog_image_viewer = 0x7f0d0040;
        public static int dialog_indian_railway = 0x7f0d0041;
        public static int dialog_server_settings = 0x7f0d0042;
        public static int dialog_socket_setting = 0x7f0d0043;
        public static int dialog_statistic_view = 0x7f0d0044;
        public static int dialog_template_setting = 0x7f0d0045;
        public static int dialog_update_progress = 0x7f0d0046;
        public static int dialog_usb2_setting = 0x7f0d0047;
        public static int dialog_usb3_setting = 0x7f0d0048;
        public static int dialog_usb_setting = 0x7f0d0049;
        public static int dialog_video_player = 0x7f0d004a;
        public static int dialog_website_setting = 0x7f0d004b;
        public static int image_item = 0x7f0d0057;
        public static int item_catalog_media = 0x7f0d005a;
        public static int item_debug_log = 0x7f0d005b;
        public static int item_html_page_row = 0x7f0d005c;
        public static int item_image = 0x7f0d005d;
        public static int item_info = 0x7f0d005e;
        public static int item_scheduler_row = 0x7f0d005f;
        public static int item_statistic_row = 0x7f0d0060;
        public static int item_video = 0x7f0d0061;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 0x7f0f0000;
        public static int ic_launcher = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f12001c;
        public static int cancel = 0x7f12002b;
        public static int display_cancel_qr_code = 0x7f120031;
        public static int display_fail_qr_code = 0x7f120032;
        public static int display_pending_qr_code = 0x7f120033;
        public static int display_qr_code = 0x7f120034;
        public static int display_success_qr_code = 0x7f120035;
        public static int displaytotal = 0x7f120036;
        public static int message = 0x7f1200a4;
        public static int save = 0x7f1200ee;
        public static int sound_on_off = 0x7f1200f5;
        public static int sound_setting = 0x7f1200f6;
        public static int submit = 0x7f1200f8;
        public static int use_text_template = 0x7f1200f9;
        public static int use_voice_template = 0x7f1200fa;
        public static int welcome = 0x7f1200fb;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_DisplayPolPosHtml = 0x7f130290;

        private style() {
        }
    }

    public static final class xml {
        public static int accessory_filter = 0x7f150000;
        public static int backup_rules = 0x7f150001;
        public static int data_extraction_rules = 0x7f150002;
        public static int device_admin_receiver = 0x7f150003;
        public static int file_paths = 0x7f150004;
        public static int network_security_config = 0x7f150009;

        private xml() {
        }
    }
}
