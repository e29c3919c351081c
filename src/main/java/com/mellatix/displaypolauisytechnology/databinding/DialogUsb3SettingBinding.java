/*
 * Binds the views of the dialog_usb3_setting layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds all eight child ids in a fixed order and hands them to the private constructor. A
 * caller that already holds an inflated root can call bind directly. The resulting object never
 * changes, and getRoot returns the CardView at the top of the tree.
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

public final class DialogUsb3SettingBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so the ViewBinding contract hands back the card
   * itself.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnUsb3Browse;

  @NonNull
  public final TextView btnUsb3Cancel;

  @NonNull
  public final TextView btnUsb3Connect;

  @NonNull
  public final TextView btnUsb3Disconnect;

  @NonNull
  public final CheckBox cbUsb3AutoConnect;

  @NonNull
  public final EditText etUsb3FolderPath;

  @NonNull
  public final TextView tvpath;

  /**
   * Typed as a plain View, so any view class at this id passes the lookup, and callers get only
   * View methods such as visibility or background without a cast.
   */
  @NonNull
  public final View usb3StatusIndicator;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; that is why every public field can be marked non-null.
   */
  private DialogUsb3SettingBinding(@NonNull CardView rootView, @NonNull TextView btnUsb3Browse,
      @NonNull TextView btnUsb3Cancel, @NonNull TextView btnUsb3Connect,
      @NonNull TextView btnUsb3Disconnect, @NonNull CheckBox cbUsb3AutoConnect,
      @NonNull EditText etUsb3FolderPath, @NonNull TextView tvpath,
      @NonNull View usb3StatusIndicator) {
    this.rootView = rootView;
    this.btnUsb3Browse = btnUsb3Browse;
    this.btnUsb3Cancel = btnUsb3Cancel;
    this.btnUsb3Connect = btnUsb3Connect;
    this.btnUsb3Disconnect = btnUsb3Disconnect;
    this.cbUsb3AutoConnect = cbUsb3AutoConnect;
    this.etUsb3FolderPath = etUsb3FolderPath;
    this.tvpath = tvpath;
    this.usb3StatusIndicator = usb3StatusIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsb3SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsb3SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout parameters
    // for the root, so bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_usb3_setting, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsb3SettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block sends every failed lookup to one error path, and id always holds the last
    // id tried, which is the one reported.
    missingId: {
      id = R.id.btnUsb3Browse;
      // findChildViewById is generic, so a view with this id but a different class fails with
      // ClassCastException on assignment instead of yielding null.
      TextView btnUsb3Browse = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb3Browse == null) {
        break missingId;
      }

      id = R.id.btnUsb3Cancel;
      TextView btnUsb3Cancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb3Cancel == null) {
        break missingId;
      }

      id = R.id.btnUsb3Connect;
      TextView btnUsb3Connect = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb3Connect == null) {
        break missingId;
      }

      id = R.id.btnUsb3Disconnect;
      TextView btnUsb3Disconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnUsb3Disconnect == null) {
        break missingId;
      }

      id = R.id.cbUsb3AutoConnect;
      CheckBox cbUsb3AutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (cbUsb3AutoConnect == null) {
        break missingId;
      }

      id = R.id.etUsb3FolderPath;
      EditText etUsb3FolderPath = ViewBindings.findChildViewById(rootView, id);
      if (etUsb3FolderPath == null) {
        break missingId;
      }

      id = R.id.tvpath;
      TextView tvpath = ViewBindings.findChildViewById(rootView, id);
      if (tvpath == null) {
        break missingId;
      }

      id = R.id.usb3StatusIndicator;
      View usb3StatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (usb3StatusIndicator == null) {
        break missingId;
      }

      return new DialogUsb3SettingBinding((CardView) rootView, btnUsb3Browse, btnUsb3Cancel,
          btnUsb3Connect, btnUsb3Disconnect, cbUsb3AutoConnect, etUsb3FolderPath, tvpath,
          usb3StatusIndicator);
    }
    // Example: if btnUsb3Browse is found but btnUsb3Cancel is not, id still equals
    // R.id.btnUsb3Cancel, and getResourceName gives its package-qualified name, such as
    // package:id/btnUsb3Cancel, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
