/*
 * Binds the remote settings dialog, rooted in a CardView, which holds cancel and save cards, a
 * radio group with two theme radio buttons, and an enable switch. Inflating goes through bind,
 * which resolves the six children by id. It builds the binding only if all six are present and
 * otherwise throws, naming the first id that is absent.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

/**
 * The constructor is private and bind only calls it after every lookup succeeds, so a binding
 * never carries a null view.
 */
public final class DialogBtRemoteSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnSave;

  /**
   * The two radio buttons are looked up directly under the root rather than through rgBtTheme, so
   * the binding does not record that they belong to the group. It holds no selection either; the
   * checked state lives in the views.
   */
  @NonNull
  public final RadioButton rbThemeDefault;

  @NonNull
  public final RadioButton rbThemeShrushti;

  @NonNull
  public final RadioGroup rgBtTheme;

  @NonNull
  public final SwitchCompat swBtRemoteEnabled;

  private DialogBtRemoteSettingBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnSave, @NonNull RadioButton rbThemeDefault,
      @NonNull RadioButton rbThemeShrushti, @NonNull RadioGroup rgBtTheme,
      @NonNull SwitchCompat swBtRemoteEnabled) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.rbThemeDefault = rbThemeDefault;
    this.rbThemeShrushti = rbThemeShrushti;
    this.rgBtTheme = rgBtTheme;
    this.swBtRemoteEnabled = swBtRemoteEnabled;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBtRemoteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtRemoteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A non-null parent only supplies layout params, and the addView
    // below attaches the view when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_bt_remote_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtRemoteSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // On leaving this block, id names the first failed lookup. With rgBtTheme missing, the two
    // cards and both radio buttons are found, swBtRemoteEnabled is never searched, and the message
    // names rgBtTheme.
    missingId: {
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rbThemeDefault;
      RadioButton rbThemeDefault = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeDefault == null) {
        break missingId;
      }

      id = R.id.rbThemeShrushti;
      RadioButton rbThemeShrushti = ViewBindings.findChildViewById(rootView, id);
      if (rbThemeShrushti == null) {
        break missingId;
      }

      id = R.id.rgBtTheme;
      RadioGroup rgBtTheme = ViewBindings.findChildViewById(rootView, id);
      if (rgBtTheme == null) {
        break missingId;
      }

      id = R.id.swBtRemoteEnabled;
      SwitchCompat swBtRemoteEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swBtRemoteEnabled == null) {
        break missingId;
      }

      // The cast needs a CardView root; a different root type fails with ClassCastException.
      return new DialogBtRemoteSettingBinding((CardView) rootView, btnCancel, btnSave,
          rbThemeDefault, rbThemeShrushti, rgBtTheme, swBtRemoteEnabled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
