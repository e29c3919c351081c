/*
 * Binds the views of the dialog_usb_setting layout to fields for the cancel, connect and
 * disconnect cards, an auto-connect checkbox, baudrate and device text fields, a status label and
 * a status indicator. Either inflate overload inflates the layout and calls bind. bind resolves
 * every id once and passes the views to the private constructor, so later access costs no further
 * searching. getRoot returns the top CardView, which a caller can set as a dialog's content.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogUsbSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three action controls are CardViews, so click listeners go on the cards; if the layout
   * uses another view class at these ids, bind fails with a cast error.
   */
  @NonNull
  public final CardView btnUsbCancel;

  @NonNull
  public final CardView btnUsbConnect;

  @NonNull
  public final CardView btnUsbDisconnect;

  @NonNull
  public final CheckBox cbUsbAutoConnect;

  /**
   * Only the EditText is exposed; this class reads no text and does no parsing of the baudrate or
   * device value.
   */
  @NonNull
  public final EditText etBaudrate;

  @NonNull
  public final EditText etDevice;

  @NonNull
  public final TextView tvUsbStatus;

  /**
   * A plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View usbStatusIndicator;

  /**
   * Three adjacent CardView parameters share a type, so the order of arguments in bind's return
   * call is the only thing tying each card to its field; a swap would still compile.
   */
  private DialogUsbSettingBinding(@NonNull CardView rootView, @NonNull CardView btnUsbCancel,
      @NonNull CardView btnUsbConnect, @NonNull CardView btnUsbDisconnect,
      @NonNull CheckBox cbUsbAutoConnect, @NonNull EditText etBaudrate,
      @NonNull EditText etDevice, @NonNull TextView tvUsbStatus,
      @NonNull View usbStatusIndicator) {
    this.rootView = rootView;
    this.btnUsbCancel = btnUsbCancel;
    this.btnUsbConnect = btnUsbConnect;
    this.btnUsbDisconnect = btnUsbDisconnect;
    this.cbUsbAutoConnect = cbUsbAutoConnect;
    this.etBaudrate = etBaudrate;
    this.etDevice = etDevice;
    this.tvUsbStatus = tvUsbStatus;
    this.usbStatusIndicator = usbStatusIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsbSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsbSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned root is always the card; a parent given
    // here only shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_usb_setting, parent, false);
    // Callers passing true must also pass a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsbSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup, so when a break leaves the block it names the view that
    // was not found.
    missingId: {
      id = R.id.btnUsbCancel;
      CardView btnUsbCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUsbCancel == null) {
        break missingId;
      }

      id = R.id.btnUsbConnect;
      CardView btnUsbConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnUsbConnect == null) {
        break missingId;
      }

      id = R.id.btnUsbDisconnect;
      CardView btnUsbDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnUsbDisconnect == null) {
        break missingId;
      }

      id = R.id.cbUsbAutoConnect;
      CheckBox cbUsbAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (cbUsbAutoConnect == null) {
        break missingId;
      }

      id = R.id.etBaudrate;
      EditText etBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (etBaudrate == null) {
        break missingId;
      }

      id = R.id.etDevice;
      EditText etDevice = ViewBindings.findChildViewById(rootView, id);
      if (etDevice == null) {
        break missingId;
      }

      id = R.id.tvUsbStatus;
      TextView tvUsbStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbStatus == null) {
        break missingId;
      }

      id = R.id.usbStatusIndicator;
      View usbStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (usbStatusIndicator == null) {
        break missingId;
      }

      return new DialogUsbSettingBinding((CardView) rootView, btnUsbCancel, btnUsbConnect,
          btnUsbDisconnect, cbUsbAutoConnect, etBaudrate, etDevice, tvUsbStatus,
          usbStatusIndicator);
    }
    // Example: with the three cards and the checkbox present but etBaudrate absent, the fifth
    // check breaks out with id = R.id.etBaudrate, and that name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
