/*
 * Holds typed references to the views of the activity_main_kiosk layout so callers can reach them
 * without their own findViewById calls. Every instance is built through bind. inflate builds the
 * view tree from R.layout.activity_main_kiosk and hands its root to bind. bind looks up each
 * required child ID in a fixed order and either passes all of them to the private constructor or
 * throws as soon as one is absent. The child layout_indian_railway is wrapped in its own
 * DialogIndianRailwayBinding, so its views are reached through that nested object.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import com.mellatix.displaypolauisytechnology.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private; each instance therefore holds every view that bind found for one view tree, set once in
 * final fields.
 */
public final class ActivityMainKioskBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it receives to FrameLayout, so a
   * layout whose root is another type fails there with a ClassCastException.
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
  public final ImageView imageView;

  /**
   * Not a view but a nested binding built over the child with ID layout_indian_railway; that
   * child's own views are reached through this object's fields.
   */
  @NonNull
  public final DialogIndianRailwayBinding layoutIndianRailway;

  @NonNull
  public final CardView menuContainer;

  @NonNull
  public final Switch switchDebugMode;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView tvSerialNo;

  @NonNull
  public final WebView webView;

  /**
   * Stores each argument unchanged and checks nothing, since bind has already stopped on a null
   * result for every lookup before calling it.
   */
  private ActivityMainKioskBinding(@NonNull FrameLayout rootView, @NonNull ImageView adsImageView,
      @NonNull PlayerView adsPlayerView, @NonNull LinearLayout btnAdsSetting,
      @NonNull LinearLayout btnAoaUsbSetting, @NonNull LinearLayout btnBtRemoteSetting,
      @NonNull LinearLayout btnDebugLog, @NonNull LinearLayout btnDqr111Setting,
      @NonNull LinearLayout btnExitLockScreen, @NonNull LinearLayout btnLockScreen,
      @NonNull LinearLayout btnOpenWifi, @NonNull LinearLayout btnServerSetting,
      @NonNull LinearLayout btnSocketSetting, @NonNull LinearLayout btnSoundSetting,
      @NonNull LinearLayout btnTemplateSetting, @NonNull LinearLayout btnUsb2Setting,
      @NonNull LinearLayout btnUsb3Setting, @NonNull LinearLayout btnUsbSetting,
      @NonNull LinearLayout btnViewCatalog, @NonNull LinearLayout btnViewStatistics,
      @NonNull LinearLayout btnWebsiteSetting, @NonNull ImageView imageView,
      @NonNull DialogIndianRailwayBinding layoutIndianRailway, @NonNull CardView menuContainer,
      @NonNull Switch switchDebugMode, @NonNull TextView tvAppVersion, @NonNull TextView tvIpAddress,
      @NonNull TextView tvSerialNo, @NonNull WebView webView) {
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
    this.imageView = imageView;
    this.layoutIndianRailway = layoutIndianRailway;
    this.menuContainer = menuContainer;
    this.switchDebugMode = switchDebugMode;
    this.tvAppVersion = tvAppVersion;
    this.tvIpAddress = tvIpAddress;
    this.tvSerialNo = tvSerialNo;
    this.webView = webView;
  }

  /**
   * Narrows the View return type declared by ViewBinding to FrameLayout, matching the cast applied
   * in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is attached
   * nowhere; the caller places getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is requested, so a non-null parent still supplies layout
    // parameters while inflate returns the layout's own root rather than the parent; the
    // attachment is then done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_main_kiosk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required child views of rootView and returns a binding only when all of them are
   * present; otherwise it throws a NullPointerException naming the first absent ID. A tree
   * inflated elsewhere can be bound too, as long as it has these IDs and a FrameLayout root.
   */
  @NonNull
  public static ActivityMainKioskBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the code after
    // the block, so every success ends in the one return and every failure shares the one throw.
    missingId: {
      id = R.id.adsImageView;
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Fetched as a plain View because its contents are bound separately; only the presence of
      // this ID is checked here.
      id = R.id.layout_indian_railway;
      View layoutIndianRailway = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndianRailway == null) {
        break missingId;
      }
      // Runs before menuContainer and the later IDs are looked up, so any exception from this
      // nested bind stops the method before those lookups happen.
      DialogIndianRailwayBinding binding_layoutIndianRailway = DialogIndianRailwayBinding.bind(layoutIndianRailway);

      id = R.id.menuContainer;
      CardView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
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
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded; the argument order must match the
      // constructor's parameter order, since many parameters share the type LinearLayout and a
      // swap would still compile.
      return new ActivityMainKioskBinding((FrameLayout) rootView, adsImageView, adsPlayerView,
          btnAdsSetting, btnAoaUsbSetting, btnBtRemoteSetting, btnDebugLog, btnDqr111Setting,
          btnExitLockScreen, btnLockScreen, btnOpenWifi, btnServerSetting, btnSocketSetting,
          btnSoundSetting, btnTemplateSetting, btnUsb2Setting, btnUsb3Setting, btnUsbSetting,
          btnViewCatalog, btnViewStatistics, btnWebsiteSetting, imageView,
          binding_layoutIndianRailway, menuContainer, switchDebugMode, tvAppVersion, tvIpAddress,
          tvSerialNo, webView);
    }
    // id still holds the ID of the lookup that failed. Example: if every view before btnOpenWifi
    // is found but btnOpenWifi is not, id equals R.id.btnOpenWifi and getResourceName returns a
    // name of the form package:id/btnOpenWifi.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind and inflate never get a partly filled
    // binding; the message is "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
