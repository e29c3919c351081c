/*
 * Binds the activity_kiosk_ads layout, a FrameLayout root with twenty-four required child views: a
 * FrameLayout, two ImageViews, a TextureView, a WebView, a CardView, fifteen LinearLayouts whose
 * ids start with btn, and three TextViews. The inflate overloads create the tree and pass its root
 * to bind, and bind may also be called directly on an existing tree. bind looks the ids up one by
 * one in a fixed order and builds the binding only when all twenty-four are found. Otherwise it
 * stops at the first gap and throws NullPointerException naming that id.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ActivityKioskAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final ImageView adsImageView;

  @NonNull
  public final TextureView adsVideoView;

  @NonNull
  public final LinearLayout btnAdsSetting;

  @NonNull
  public final LinearLayout btnAoaUsbSetting;

  @NonNull
  public final LinearLayout btnDqr111Setting;

  @NonNull
  public final LinearLayout btnExitLockScreen;

  @NonNull
  public final LinearLayout btnLockScreen;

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
  public final ImageView imageView;

  @NonNull
  public final CardView menuContainer;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvSerialNo;

  @NonNull
  public final WebView webView;

  /**
   * Takes the twenty-four children in field order. Fifteen of them share the LinearLayout type, so
   * swapping two of those arguments would still compile but would bind the wrong views.
   */
  private ActivityKioskAdsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adsContainer, @NonNull ImageView adsImageView,
      @NonNull TextureView adsVideoView, @NonNull LinearLayout btnAdsSetting,
      @NonNull LinearLayout btnAoaUsbSetting, @NonNull LinearLayout btnDqr111Setting,
      @NonNull LinearLayout btnExitLockScreen, @NonNull LinearLayout btnLockScreen,
      @NonNull LinearLayout btnServerSetting, @NonNull LinearLayout btnSocketSetting,
      @NonNull LinearLayout btnSoundSetting, @NonNull LinearLayout btnTemplateSetting,
      @NonNull LinearLayout btnUsb2Setting, @NonNull LinearLayout btnUsb3Setting,
      @NonNull LinearLayout btnUsbSetting, @NonNull LinearLayout btnViewCatalog,
      @NonNull LinearLayout btnViewStatistics, @NonNull LinearLayout btnWebsiteSetting,
      @NonNull ImageView imageView, @NonNull CardView menuContainer, @NonNull TextView tvAppVersion,
      @NonNull TextView tvIpAddress, @NonNull TextView tvSerialNo, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.adsImageView = adsImageView;
    this.adsVideoView = adsVideoView;
    this.btnAdsSetting = btnAdsSetting;
    this.btnAoaUsbSetting = btnAoaUsbSetting;
    this.btnDqr111Setting = btnDqr111Setting;
    this.btnExitLockScreen = btnExitLockScreen;
    this.btnLockScreen = btnLockScreen;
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
    this.imageView = imageView;
    this.menuContainer = menuContainer;
    this.tvAppVersion = tvAppVersion;
    this.tvIpAddress = tvIpAddress;
    this.tvSerialNo = tvSerialNo;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioskAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached. The caller must add getRoot() to a
    // hierarchy, usually through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioskAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout root itself. A true value
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_kiosk_ads, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKioskAdsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookup order here decides which id is reported when more than one is missing. It
      // starts with adsContainer and ends with webView.
      id = R.id.adsContainer;
      // findChildViewById is generic, so the assignment casts the found view. A view of another
      // class with this id throws ClassCastException here, not the missing-view exception.
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.adsImageView;
      ImageView adsImageView = ViewBindings.findChildViewById(rootView, id);
      if (adsImageView == null) {
        break missingId;
      }

      id = R.id.adsVideoView;
      TextureView adsVideoView = ViewBindings.findChildViewById(rootView, id);
      if (adsVideoView == null) {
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
      // Example: btnExitLockScreen and btnLockScreen are separate ids checked one after the other.
      // If btnExitLockScreen is present but btnLockScreen is absent, the message names
      // btnLockScreen even when later views such as webView are also absent.
      LinearLayout btnLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreen == null) {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      // The found view must be a CardView. Any other class with this id fails at this assignment
      // with ClassCastException.
      CardView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvIpAddress;
      TextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      id = R.id.tvSerialNo;
      TextView tvSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNo == null) {
        break missingId;
      }

      id = R.id.webView;
      // The last of the twenty-four lookups. Passing it is the only way to reach the constructor
      // call below.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The FrameLayout cast of
      // rootView is the final check and throws ClassCastException for any other root class.
      return new ActivityKioskAdsBinding((FrameLayout) rootView, adsContainer, adsImageView,
          adsVideoView, btnAdsSetting, btnAoaUsbSetting, btnDqr111Setting, btnExitLockScreen,
          btnLockScreen, btnServerSetting, btnSocketSetting, btnSoundSetting, btnTemplateSetting,
          btnUsb2Setting, btnUsb3Setting, btnUsbSetting, btnViewCatalog, btnViewStatistics,
          btnWebsiteSetting, imageView, menuContainer, tvAppVersion, tvIpAddress, tvSerialNo,
          webView);
    }
    // Reached only after a break. id then holds the first missing lookup, and getResourceName
    // turns it into the package:type/entry text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
