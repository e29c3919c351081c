/*
 * Maps the views of the activity_main_mellatix layout to typed final fields so callers can reach
 * them without their own findViewById calls. Both inflate overloads end in the three-argument one,
 * which inflates the layout and hands its root to bind. bind is the only caller of the private
 * constructor. It searches the root for each required ID in a fixed order and wraps the included
 * layout_indian_railway view in its own DialogIndianRailwayBinding, throwing a
 * NullPointerException that names the ID when a lookup fails. A finished instance never changes,
 * because every field is final and set once in the constructor.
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
 * Holds one reference for each view with an ID in activity_main_mellatix that this class exposes.
 * Every one of them is required, so an instance exists only when all of them were found under the
 * root.
 */
public final class ActivityMainMellatixBinding implements ViewBinding {
  /**
   * The root view given to bind, narrowed to FrameLayout by the cast in bind. It is private and
   * reached through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adsImageView;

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
   * A nested binding object rather than a View. The views of the included layout are reached
   * through this object's own fields, and it is built by DialogIndianRailwayBinding.bind from the
   * view carrying R.id.layout_indian_railway.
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

  @NonNull
  public final LinearLayout viewStateFail;

  @NonNull
  public final LinearLayout viewStateQr;

  @NonNull
  public final LinearLayout viewStateSuccess;

  @NonNull
  public final LinearLayout viewStateWelcome;

  /**
   * Private, so the only way to get an instance is through bind or inflate. bind passes a value
   * only after its lookup returned non-null, so the constructor just stores each argument without
   * checking it. The parameter order here must match the argument order in the call at the end of
   * bind.
   */
  private ActivityMainMellatixBinding(@NonNull FrameLayout rootView, @NonNull ImageView adsImageView,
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
      @NonNull DialogIndianRailwayBinding layoutIndianRailway, @NonNull LottieAnimationView lottieFail,
      @NonNull LottieAnimationView lottieSuccess, @NonNull CardView menuContainer,
      @NonNull FrameLayout sectionAds, @NonNull LinearLayout sectionFooter,
      @NonNull FrameLayout sectionTop, @NonNull Switch switchDebugMode,
      @NonNull TextView tvAppVersion, @NonNull TextView tvFailAmount,
      @NonNull TextView tvFailReason, @NonNull TextView tvIpAddress, @NonNull TextView tvQrAmount,
      @NonNull TextView tvSerialNo, @NonNull TextView tvSuccessAmount,
      @NonNull TextView tvSuccessTxnId, @NonNull LinearLayout viewStateFail,
      @NonNull LinearLayout viewStateQr, @NonNull LinearLayout viewStateSuccess,
      @NonNull LinearLayout viewStateWelcome) {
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

  /**
   * Returns the same FrameLayout instance that was passed to bind. For a binding made by inflate,
   * that is the freshly inflated layout root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is not part of any
   * view hierarchy. The caller has to place getRoot() somewhere itself. With no parent, the
   * inflater also has no ViewGroup to build layout parameters for the root from.
   */
  @NonNull
  public static ActivityMainMellatixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, lets the inflater create layout parameters that suit it. attachToParent
   * then decides whether the new root is also added as a child of parent.
   */
  @NonNull
  public static ActivityMainMellatixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than
    // parent. bind needs that root, because it casts its argument to FrameLayout and searches
    // under it.
    View root = inflater.inflate(R.layout.activity_main_mellatix, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The root is added before bind runs, so if bind then throws, the root
    // is left attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only ones made by inflate. rootView
   * must be a FrameLayout for the cast in the constructor call to succeed, and that cast is
   * reached only after every lookup has found its view.
   */
  @NonNull
  public static ActivityMainMellatixBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error code
    // after it. Because id is set just before each lookup, it still holds the ID that failed. For
    // example, if btnOpenWifi is absent, the first nine lookups succeed, id is set to
    // R.id.btnOpenWifi, the check breaks out, and the exception names that resource.
    missingId: {
      id = R.id.adsImageView;
      // ViewBindings.findChildViewById searches the descendants of rootView's children and skips
      // rootView itself. It returns null when rootView is not a ViewGroup. The result is assigned
      // to the declared type, so a view of a different class under this ID raises
      // ClassCastException instead of taking the missing-ID path.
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

      // The include's root is first found as a plain View, because only its presence is checked
      // here. Its own child views are checked by the nested bind call below, not by the id
      // variable of this method.
      View layoutIndianRailway;
      // The ID is written in snake case in the layout, while the matching field and local use
      // camel case, layoutIndianRailway.
      id = R.id.layout_indian_railway;
      layoutIndianRailway = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndianRailway == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind always receives a non-null
      // view. Anything it throws propagates out of this method directly and does not reach the
      // missingId message.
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

      // This is the last required lookup. Getting past it means every ID above resolved to a
      // non-null view.
      id = R.id.viewStateWelcome;
      LinearLayout viewStateWelcome = ViewBindings.findChildViewById(rootView, id);
      if (viewStateWelcome == null) {
        break missingId;
      }

      // Arguments go in constructor parameter order. The included layout is passed as its binding
      // object, not as the raw View found for it. This cast is the point where a root that is not
      // a FrameLayout fails with ClassCastException.
      return new ActivityMainMellatixBinding((FrameLayout) rootView, adsImageView, adsPlayerView,
          btnAdsSetting, btnAoaUsbSetting, btnBtRemoteSetting, btnDebugLog, btnDqr111Setting,
          btnExitLockScreen, btnLockScreen, btnOpenWifi, btnServerSetting, btnSocketSetting,
          btnSoundSetting, btnTemplateSetting, btnUsb2Setting, btnUsb3Setting, btnUsbSetting,
          btnViewCatalog, btnViewStatistics, btnWebsiteSetting, ivQrImage,
          binding_layoutIndianRailway, lottieFail, lottieSuccess, menuContainer, sectionAds,
          sectionFooter, sectionTop, switchDebugMode, tvAppVersion, tvFailAmount, tvFailReason,
          tvIpAddress, tvQrAmount, tvSerialNo, tvSuccessAmount, tvSuccessTxnId, viewStateFail,
          viewStateQr, viewStateSuccess, viewStateWelcome);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, such as com.mellatix.displaypolauisytechnology:id/btnOpenWifi, so
    // the message is readable. It throws Resources.NotFoundException if the number matches no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException rather than a checked
    // exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
