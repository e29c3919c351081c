/*
 * Binds the default-message settings sheet, whose root is a CardView, to typed fields: two card
 * buttons, seven text inputs, two switches and a label. inflate loads the layout and hands the
 * root to bind. bind looks up the twelve children in a fixed order and passes them to the private
 * constructor, so every field of a returned binding refers to a view found under that root. No
 * text or switch state is read or set here.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

/**
 * The constructor is private, so instances come only from bind. Each one holds the root plus one
 * final reference per looked-up child.
 */
public final class DialogBottomDefaultMessageSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnApply;

  @NonNull
  public final CardView btnReset;

  @NonNull
  public final EditText etDisplayCancel;

  @NonNull
  public final EditText etDisplayFail;

  @NonNull
  public final EditText etDisplayPending;

  @NonNull
  public final EditText etDisplayQrCode;

  @NonNull
  public final EditText etDisplaySuccess;

  @NonNull
  public final EditText etDisplayTotal;

  @NonNull
  public final EditText etWelcome;

  @NonNull
  public final SwitchCompat swSoundOnOff;

  @NonNull
  public final SwitchCompat swVoiceTemplate;

  @NonNull
  public final TextView tvTemplateLabel;

  private DialogBottomDefaultMessageSettingBinding(@NonNull CardView rootView,
      @NonNull CardView btnApply, @NonNull CardView btnReset, @NonNull EditText etDisplayCancel,
      @NonNull EditText etDisplayFail, @NonNull EditText etDisplayPending,
      @NonNull EditText etDisplayQrCode, @NonNull EditText etDisplaySuccess,
      @NonNull EditText etDisplayTotal, @NonNull EditText etWelcome,
      @NonNull SwitchCompat swSoundOnOff, @NonNull SwitchCompat swVoiceTemplate,
      @NonNull TextView tvTemplateLabel) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.etDisplayCancel = etDisplayCancel;
    this.etDisplayFail = etDisplayFail;
    this.etDisplayPending = etDisplayPending;
    this.etDisplayQrCode = etDisplayQrCode;
    this.etDisplaySuccess = etDisplaySuccess;
    this.etDisplayTotal = etDisplayTotal;
    this.etWelcome = etWelcome;
    this.swSoundOnOff = swSoundOnOff;
    this.swVoiceTemplate = swVoiceTemplate;
    this.tvTemplateLabel = tvTemplateLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_* attributes in the XML are dropped until a container supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attaching happens only through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_default_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDefaultMessageSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // id is assigned before every break, which is what lets Java accept its use after the block.
    // On exit it holds the id of the first view that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss. If etDisplayFail is absent,
      // btnApply, btnReset and etDisplayCancel are found, the eight lookups after it never run,
      // and the exception names only etDisplayFail.
      id = R.id.btnApply;
      CardView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnReset;
      CardView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.etDisplayCancel;
      EditText etDisplayCancel = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayCancel == null) {
        break missingId;
      }

      id = R.id.etDisplayFail;
      EditText etDisplayFail = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayFail == null) {
        break missingId;
      }

      id = R.id.etDisplayPending;
      EditText etDisplayPending = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayPending == null) {
        break missingId;
      }

      id = R.id.etDisplayQrCode;
      EditText etDisplayQrCode = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayQrCode == null) {
        break missingId;
      }

      id = R.id.etDisplaySuccess;
      EditText etDisplaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (etDisplaySuccess == null) {
        break missingId;
      }

      id = R.id.etDisplayTotal;
      EditText etDisplayTotal = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayTotal == null) {
        break missingId;
      }

      id = R.id.etWelcome;
      EditText etWelcome = ViewBindings.findChildViewById(rootView, id);
      if (etWelcome == null) {
        break missingId;
      }

      id = R.id.swSoundOnOff;
      SwitchCompat swSoundOnOff = ViewBindings.findChildViewById(rootView, id);
      if (swSoundOnOff == null) {
        break missingId;
      }

      id = R.id.swVoiceTemplate;
      SwitchCompat swVoiceTemplate = ViewBindings.findChildViewById(rootView, id);
      if (swVoiceTemplate == null) {
        break missingId;
      }

      id = R.id.tvTemplateLabel;
      TextView tvTemplateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateLabel == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a CardView; another type throws
      // ClassCastException instead of the missing-view error.
      return new DialogBottomDefaultMessageSettingBinding((CardView) rootView, btnApply, btnReset,
          etDisplayCancel, etDisplayFail, etDisplayPending, etDisplayQrCode, etDisplaySuccess,
          etDisplayTotal, etWelcome, swSoundOnOff, swVoiceTemplate, tvTemplateLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
