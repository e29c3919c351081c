/*
 * Binds the dialog_aoa_usb_setting layout, whose root is a CardView, to typed fields for a status
 * indicator, a status text, an auto-connect check box and three CardView buttons. inflate builds
 * the tree and passes its root to bind, which looks up the six IDs in order. Either the private
 * constructor stores them all, or a NullPointerException names the first missing one.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogAoaUsbSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view class declared under this ID in the layout satisfies the
   * lookup; only View methods are available through this field.
   */
  @NonNull
  public final View aoaStatusIndicator;

  @NonNull
  public final CardView btnAoaCancel;

  @NonNull
  public final CardView btnAoaConnect;

  @NonNull
  public final CardView btnAoaDisconnect;

  @NonNull
  public final CheckBox cbAoaAutoConnect;

  @NonNull
  public final TextView tvAoaStatus;

  private DialogAoaUsbSettingBinding(@NonNull CardView rootView, @NonNull View aoaStatusIndicator,
      @NonNull CardView btnAoaCancel, @NonNull CardView btnAoaConnect,
      @NonNull CardView btnAoaDisconnect, @NonNull CheckBox cbAoaAutoConnect,
      @NonNull TextView tvAoaStatus) {
    this.rootView = rootView;
    this.aoaStatusIndicator = aoaStatusIndicator;
    this.btnAoaCancel = btnAoaCancel;
    this.btnAoaConnect = btnAoaConnect;
    this.btnAoaDisconnect = btnAoaDisconnect;
    this.cbAoaAutoConnect = cbAoaAutoConnect;
    this.tvAoaStatus = tvAoaStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAoaUsbSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAoaUsbSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the attachment is done by addView
    // below rather than by inflate.
    View root = inflater.inflate(R.layout.dialog_aoa_usb_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAoaUsbSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named below.
    int id;
    missingId: {
      id = R.id.aoaStatusIndicator;
      // Because the target type here is View, this lookup can fail only when the ID is absent,
      // never because of the view's class.
      View aoaStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (aoaStatusIndicator == null) {
        break missingId;
      }

      id = R.id.btnAoaCancel;
      CardView btnAoaCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAoaCancel == null) {
        break missingId;
      }

      id = R.id.btnAoaConnect;
      CardView btnAoaConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnAoaConnect == null) {
        break missingId;
      }

      id = R.id.btnAoaDisconnect;
      CardView btnAoaDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnAoaDisconnect == null) {
        break missingId;
      }

      id = R.id.cbAoaAutoConnect;
      CheckBox cbAoaAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (cbAoaAutoConnect == null) {
        break missingId;
      }

      id = R.id.tvAoaStatus;
      TextView tvAoaStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAoaStatus == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the three CardView buttons share one type, so
      // swapping their argument positions would still compile.
      return new DialogAoaUsbSettingBinding((CardView) rootView, aoaStatusIndicator, btnAoaCancel,
          btnAoaConnect, btnAoaDisconnect, cbAoaAutoConnect, tvAoaStatus);
    }
    // Example: with aoaStatusIndicator, btnAoaCancel and btnAoaConnect found but btnAoaDisconnect
    // absent, id holds R.id.btnAoaDisconnect and the message ends in id/btnAoaDisconnect;
    // cbAoaAutoConnect and tvAoaStatus are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
