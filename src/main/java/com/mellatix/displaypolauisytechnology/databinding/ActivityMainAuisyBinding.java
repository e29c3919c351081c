/*
 * Binds the views of the activity_main_auisy layout to typed final fields, so callers reach each
 * child without doing their own ID lookups. Both inflate overloads end in bind, and a caller
 * holding an already inflated root can call bind directly. bind finds every child by resource ID
 * in a fixed order and wraps the layout_indian_railway view in its own DialogIndianRailwayBinding.
 * Only when every lookup has succeeded does it call the private constructor, so a finished
 * instance holds non-null references to the root, to each child view and to the nested binding.
 * After construction the instance does no further work and only hands out these references.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mellatix.displaypolauisytechnology.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The class is final and its constructor private, so bind is the only way to create an instance.
 * Every instance therefore comes from a root in which all the required IDs were found.
 */
public final class ActivityMainAuisyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root it receives to FrameLayout,
   * so a root of another class fails with ClassCastException, but only after every child lookup
   * has passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adsImageView;

  /**
   * PlayerView comes from the ExoPlayer UI library and LottieAnimationView from the Lottie
   * library. Both are found and cast in exactly the same way as the framework widgets.
   */
  @NonNull
  public final PlayerView adsPlayerView;

  @NonNull
  public final LinearLayout btnAdsSetting;

  @NonNull
  public final LinearLayout btnAoaUsbSetting;

  @NonNull
  public final LinearLayout btnBtRemoteSetting;

  @NonNull
  public final LinearLayout btnDebugLog;

  @NonNull
  public final LinearLayout btnDqr111Setting;

  @NonNull
  public final LinearLayout btnExitLockScreen;

  @NonNull
  public final LinearLayout btnLockScreen;

  @NonNull
  public final LinearLayout btnOpenWifi;

  @NonNull
  public final LinearLayout btnServerSetting;

  @NonNull
  public final LinearLayout btnSocketSetting;

  @NonNull
  public final LinearLayout btnSoundSetting;

  @NonNull
  public final LinearLayout btnTemplateSetting;

  @NonNull
  public final LinearLayout btnUsb2Setting;

  @NonNull
  public final LinearLayout btnUsb3Setting;

  @NonNull
  public final LinearLayout btnUsbSetting;

  @NonNull
  public final LinearLayout btnViewCatalog;

  @NonNull
  public final LinearLayout btnViewStatistics;

  @NonNull
  public final LinearLayout btnWebsiteSetting;

  @NonNull
  public final ImageView ivQrImage;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. The children inside
   * the included layout are reached through it, for example layoutIndianRailway.getRoot() for its
   * top view.
   */
  @NonNull
  public final DialogIndianRailwayBinding layoutIndianRailway;

  @NonNull
  public final LottieAnimationView lottieFail;

  @NonNull
  public final LottieAnimationView lottieSuccess;

  @NonNull
  public final CardView menuContainer;

  @NonNull
  public final FrameLayout sectionAds;

  @NonNull
  public final LinearLayout sectionFooter;

  @NonNull
  public final FrameLayout sectionTop;

  @NonNull
  public final Switch switchDebugMode;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvFailAmount;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvQrAmount;

  @NonNull
  public final TextView tvSerialNo;

  @NonNull
  public final TextView tvSuccessAmount;

  @NonNull
  public final TextView tvSuccessTxnId;

  /**
   * The four viewState containers are plain LinearLayouts. Nothing in this class changes their
   * visibility, so callers decide which one is shown.
   */
  @NonNull
  public final LinearLayout viewStateFail;

  @NonNull
  public final LinearLayout viewStateQr;

  @NonNull
  public final LinearLayout viewStateSuccess;

  @NonNull
  public final LinearLayout viewStateWelcome;

  /**
   * Stores each argument unchanged and validates nothing itself, so the non-null guarantee depends
   * entirely on bind, its only caller. Many parameters share the types LinearLayout or TextView.
   * Swapping two of them here or in the call in bind would still compile but would silently bind
   * the wrong view.
   */
  private ActivityMainAuisyBinding(@NonNull FrameLayout rootView, @NonNull ImageView adsImageView,
      @NonNull PlayerView adsPlayerView, @NonNull LinearLayout btnAdsSetting,
      @NonNull LinearLayout btnAoaUsbSetting, @NonNull LinearLayout btnBtRemoteSetting,
      @NonNull LinearLayout btnDebugLog, @NonNull LinearLayout btnDqr111Setting,
      @NonNull LinearLayout btnExitLockScreen, @NonNull LinearLayout btnLockScreen,
      @NonNull LinearLayout btnOpenWifi, @NonNull LinearLayout btnServerSetting,
      @NonNull LinearLayout btnSocketSetting, @NonNull LinearLayout btnSoundSetting,
      @NonNull LinearLayout btnTemplateSetting, @NonNull LinearLayout btnUsb2Setting,
      @NonNull LinearLayout btnUsb3Setting, @NonNull LinearLayout btnUsbSetting,
      @NonNull LinearLayout btnViewCatalog, @NonNull LinearLayout btnViewStatistics,
      @NonNull LinearLayout btnWebsiteSetting, @NonNull ImageView ivQrImage,
      @NonNull DialogIndianRailwayBinding layoutIndianRailway,
      @NonNull LottieAnimationView lottieFail, @NonNull LottieAnimationView lottieSuccess,
      @NonNull CardView menuContainer, @NonNull FrameLayout sectionAds,
      @NonNull LinearLayout sectionFooter, @NonNull FrameLayout sectionTop,
      @NonNull Switch switchDebugMode, @NonNull TextView tvAppVersion,
      @NonNull TextView tvFailAmount, @NonNull TextView tvFailReason, @NonNull TextView tvIpAddress,
      @NonNull TextView tvQrAmount, @NonNull TextView tvSerialNo,
      @NonNull TextView tvSuccessAmount, @NonNull TextView tvSuccessTxnId,
      @NonNull LinearLayout viewStateFail, @NonNull LinearLayout viewStateQr,
      @NonNull LinearLayout viewStateSuccess, @NonNull LinearLayout viewStateWelcome) {
    // Each field is assigned exactly once here and never reassigned, because all of them are
    // final.
    this.rootView = rootView;
    this.adsImageView = adsImageView;
    this.adsPlayerView = adsPlayerView;
    this.btnAdsSetting = btnAdsSetting;
    this.btnAoaUsbSetting = btnAoaUsbSetting;
    this.btnBtRemoteSetting = btnBtRemoteSetting;
    this.btnDebugLog = btnDebugLog;
    this.btnDqr111Setting = btnDqr111Setting;
    this.btnExitLockScreen = btnExitLockScreen;
    this.btnLockScreen = btnLockScreen;
    this.btnOpenWifi = btnOpenWifi;
    this.btnServerSetting = btnServerSetting;
    this.btnSocketSetting = btnSocketSetting;
    this.btnSoundSetting = btnSoundSetting;
    this.btnTemplateSetting = btnTemplateSetting;
    this.btnUsb2Setting = btnUsb2Setting;
    this.btnUsb3Setting = btnUsb3Setting;
    this.btnUsbSetting = btnUsbSetting;
    this.btnViewCatalog = btnViewCatalog;
    this.btnViewStatistics = btnViewStatistics;
    this.btnWebsiteSetting = btnWebsiteSetting;
    this.ivQrImage = ivQrImage;
    this.layoutIndianRailway = layoutIndianRailway;
    this.lottieFail = lottieFail;
    this.lottieSuccess = lottieSuccess;
    this.menuContainer = menuContainer;
    this.sectionAds = sectionAds;
    this.sectionFooter = sectionFooter;
    this.sectionTop = sectionTop;
    this.switchDebugMode = switchDebugMode;
    this.tvAppVersion = tvAppVersion;
    this.tvFailAmount = tvFailAmount;
    this.tvFailReason = tvFailReason;
    this.tvIpAddress = tvIpAddress;
    this.tvQrAmount = tvQrAmount;
    this.tvSerialNo = tvSerialNo;
    this.tvSuccessAmount = tvSuccessAmount;
    this.tvSuccessTxnId = tvSuccessTxnId;
    this.viewStateFail = viewStateFail;
    this.viewStateQr = viewStateQr;
    this.viewStateSuccess = viewStateSuccess;
    this.viewStateWelcome = viewStateWelcome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainAuisyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The root is therefore created without
    // layout params from any parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainAuisyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, whatever the caller asked. That way it returns
    // the layout root itself rather than the parent, which bind needs. A non-null parent still
    // supplies the layout params used to build the root.
    View root = inflater.inflate(R.layout.activity_main_auisy, parent, false);
    // The caller's attach request is honoured here by hand. If attachToParent is true while parent
    // is null, the addView call throws NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are split so that bind can also serve roots inflated elsewhere. Either
    // way, the same checks apply.
    return bind(root);
  }

  @NonNull
  public static ActivityMainAuisyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it was
    // looking for. The code after the block can therefore report exactly that view. On success the
    // method returns from inside the block and never reaches the throw.
    missingId: {
      // Lookups run top to bottom, and the first miss ends the method. For example, if both
      // btnUsbSetting and tvSerialNo are absent, only btnUsbSetting is named in the error.
      id = R.id.adsImageView;
      // findChildViewById searches the subtree under rootView for the ID and returns null when it
      // is absent. Its generic result is cast to the local's declared type, so a view of a
      // different class under the same ID throws ClassCastException rather than breaking out.
      ImageView adsImageView = ViewBindings.findChildViewById(rootView, id);
      if (adsImageView == null) {
        break missingId;
      }

      id = R.id.adsPlayerView;
      PlayerView adsPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (adsPlayerView == null) {
        break missingId;
      }

      id = R.id.btnAdsSetting;
      LinearLayout btnAdsSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnAdsSetting == null) {
        break missingId;
      }

      id = R.id.btnAoaUsbSetting;
      LinearLayout btnAoaUsbSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnAoaUsbSetting == null) {
        break missingId;
      }

      id = R.id.btnBtRemoteSetting;
      LinearLayout btnBtRemoteSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnBtRemoteSetting == null) {
        break missingId;
      }

      id = R.id.btnDebugLog;
      LinearLayout btnDebugLog = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugLog == null) {
        break missingId;
      }

      id = R.id.btnDqr111Setting;
      LinearLayout btnDqr111Setting = ViewBindings.findChildViewById(rootView, id);
      if (btnDqr111Setting == null) {
        break missingId;
      }

      id = R.id.btnExitLockScreen;
      LinearLayout btnExitLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnExitLockScreen == null) {
        break missingId;
      }

      id = R.id.btnLockScreen;
      LinearLayout btnLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreen == null) {
        break missingId;
      }

      id = R.id.btnOpenWifi;
      LinearLayout btnOpenWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWifi == null) {
        break missingId;
      }

      id = R.id.btnServerSetting;
      LinearLayout btnServerSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnServerSetting == null) {
        break missingId;
      }

      id = R.id.btnSocketSetting;
      LinearLayout btnSocketSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSocketSetting == null) {
        break missingId;
      }

      id = R.id.btnSoundSetting;
      LinearLayout btnSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundSetting == null) {
        break missingId;
      }

      id = R.id.btnTemplateSetting;
      LinearLayout btnTemplateSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnTemplateSetting == null) {
        break missingId;
      }

      id = R.id.btnUsb2Setting;
      LinearLayout btnUsb2Setting = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb2Setting == null) {
        break missingId;
      }

      id = R.id.btnUsb3Setting;
      LinearLayout btnUsb3Setting = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb3Setting == null) {
        break missingId;
      }

      id = R.id.btnUsbSetting;
      LinearLayout btnUsbSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnUsbSetting == null) {
        break missingId;
      }

      id = R.id.btnViewCatalog;
      LinearLayout btnViewCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCatalog == null) {
        break missingId;
      }

      id = R.id.btnViewStatistics;
      LinearLayout btnViewStatistics = ViewBindings.findChildViewById(rootView, id);
      if (btnViewStatistics == null) {
        break missingId;
      }

      id = R.id.btnWebsiteSetting;
      LinearLayout btnWebsiteSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsiteSetting == null) {
        break missingId;
      }

      id = R.id.ivQrImage;
      ImageView ivQrImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQrImage == null) {
        break missingId;
      }

      // This child is fetched as a plain View rather than a specific widget type, because it only
      // serves as the root handed to DialogIndianRailwayBinding.
      id = R.id.layout_indian_railway;
      View layoutIndianRailway = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndianRailway == null) {
        break missingId;
      }
      // The nested binding is built here, in the middle of the sequence. Its own lookups therefore
      // run before the checks on lottieFail and the later views, and that work is discarded if one
      // of those later views is missing.
      DialogIndianRailwayBinding binding_layoutIndianRailway = DialogIndianRailwayBinding.bind(layoutIndianRailway);

      id = R.id.lottieFail;
      LottieAnimationView lottieFail = ViewBindings.findChildViewById(rootView, id);
      if (lottieFail == null) {
        break missingId;
      }

      id = R.id.lottieSuccess;
      LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lottieSuccess == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      CardView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.sectionAds;
      FrameLayout sectionAds = ViewBindings.findChildViewById(rootView, id);
      if (sectionAds == null) {
        break missingId;
      }

      id = R.id.sectionFooter;
      LinearLayout sectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooter == null) {
        break missingId;
      }

      id = R.id.sectionTop;
      FrameLayout sectionTop = ViewBindings.findChildViewById(rootView, id);
      if (sectionTop == null) {
        break missingId;
      }

      id = R.id.switchDebugMode;
      Switch switchDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDebugMode == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvFailAmount;
      TextView tvFailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailAmount == null) {
        break missingId;
      }

      id = R.id.tvFailReason;
      TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.tvIpAddress;
      TextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tvQrAmount;
      TextView tvQrAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvQrAmount == null) {
        break missingId;
      }

      id = R.id.tvSerialNo;
      TextView tvSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNo == null) {
        break missingId;
      }

      id = R.id.tvSuccessAmount;
      TextView tvSuccessAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessAmount == null) {
        break missingId;
      }

      id = R.id.tvSuccessTxnId;
      TextView tvSuccessTxnId = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTxnId == null) {
        break missingId;
      }

      id = R.id.viewStateFail;
      LinearLayout viewStateFail = ViewBindings.findChildViewById(rootView, id);
      if (viewStateFail == null) {
        break missingId;
      }

      id = R.id.viewStateQr;
      LinearLayout viewStateQr = ViewBindings.findChildViewById(rootView, id);
      if (viewStateQr == null) {
        break missingId;
      }

      id = R.id.viewStateSuccess;
      LinearLayout viewStateSuccess = ViewBindings.findChildViewById(rootView, id);
      if (viewStateSuccess == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local is non-null, so the constructor below
      // never receives a null view.
      id = R.id.viewStateWelcome;
      LinearLayout viewStateWelcome = ViewBindings.findChildViewById(rootView, id);
      if (viewStateWelcome == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens only here, after all children are found. A
      // root of another class thus fails with ClassCastException, not with the missing-view error
      // below.
      return new ActivityMainAuisyBinding((FrameLayout) rootView, adsImageView, adsPlayerView,
          btnAdsSetting, btnAoaUsbSetting, btnBtRemoteSetting, btnDebugLog, btnDqr111Setting,
          btnExitLockScreen, btnLockScreen, btnOpenWifi, btnServerSetting, btnSocketSetting,
          btnSoundSetting, btnTemplateSetting, btnUsb2Setting, btnUsb3Setting, btnUsbSetting,
          btnViewCatalog, btnViewStatistics, btnWebsiteSetting, ivQrImage,
          binding_layoutIndianRailway, lottieFail, lottieSuccess, menuContainer, sectionAds,
          sectionFooter, sectionTop, switchDebugMode, tvAppVersion, tvFailAmount, tvFailReason,
          tvIpAddress, tvQrAmount, tvSerialNo, tvSuccessAmount, tvSuccessTxnId, viewStateFail,
          viewStateQr, viewStateSuccess, viewStateWelcome);
    }
    // The integer ID is turned into its full resource name in package:type/entry form. For
    // example, a missing tvQrAmount produces a name ending in id/tvQrAmount, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes an incomplete layout fail as soon as bind is called, rather than later
    // when some field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
