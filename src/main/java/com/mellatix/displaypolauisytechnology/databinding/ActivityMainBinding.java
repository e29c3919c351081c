/*
 * Wraps the activity_main layout so callers get each of its 22 child views as a typed, non-null
 * final field instead of looking them up one by one. The inflate overloads build the view tree
 * from R.layout.activity_main, attach it to a parent if asked, and pass the root to bind. bind
 * looks up every child by ID in a fixed order and either builds the binding or throws, naming the
 * first ID it could not find. The instance holds nothing but view references, set once in the
 * private constructor, which only bind reaches.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  /**
   * Only the lookup happens here; callers still have to set an adapter and a layout manager before
   * it shows anything.
   */
  @NonNull
  public final RecyclerView folderRecyclerView;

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

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnAdsSetting,
      @NonNull LinearLayout btnAoaUsbSetting, @NonNull LinearLayout btnDqr111Setting,
      @NonNull LinearLayout btnExitLockScreen, @NonNull LinearLayout btnLockScreen,
      @NonNull LinearLayout btnServerSetting, @NonNull LinearLayout btnSocketSetting,
      @NonNull LinearLayout btnSoundSetting, @NonNull LinearLayout btnTemplateSetting,
      @NonNull LinearLayout btnUsb2Setting, @NonNull LinearLayout btnUsb3Setting,
      @NonNull LinearLayout btnUsbSetting, @NonNull LinearLayout btnViewCatalog,
      @NonNull LinearLayout btnViewStatistics, @NonNull LinearLayout btnWebsiteSetting,
      @NonNull RecyclerView folderRecyclerView, @NonNull ImageView imageView,
      @NonNull CardView menuContainer, @NonNull TextView tvAppVersion, @NonNull TextView tvIpAddress,
      @NonNull TextView tvSerialNo, @NonNull WebView webView) {
    this.rootView = rootView;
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
    this.folderRecyclerView = folderRecyclerView;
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
    // Returns the same FrameLayout that bind received, typically passed to setContentView or added
    // to a container.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, because inflate with true
    // would return the parent rather than the layout's own root. The parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever overload is used, the view lookup and the failure on a missing view go through
    // bind alone.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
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

      id = R.id.folderRecyclerView;
      RecyclerView folderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (folderRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.menuContainer;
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
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This is reached only after all 22 lookups return non-null. The cast is the single point
      // where the root's type is checked.
      return new ActivityMainBinding((FrameLayout) rootView, btnAdsSetting, btnAoaUsbSetting,
          btnDqr111Setting, btnExitLockScreen, btnLockScreen, btnServerSetting, btnSocketSetting,
          btnSoundSetting, btnTemplateSetting, btnUsb2Setting, btnUsb3Setting, btnUsbSetting,
          btnViewCatalog, btnViewStatistics, btnWebsiteSetting, folderRecyclerView, imageView,
          menuContainer, tvAppVersion, tvIpAddress, tvSerialNo, webView);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows a
    // readable view name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return contract. A layout that
    // drops or renames a view therefore fails as soon as it is bound, not later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
