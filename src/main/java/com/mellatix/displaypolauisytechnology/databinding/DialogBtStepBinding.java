/*
 * Binds a step dialog with a CardView root: cancel, decrement, increment and OK cards plus a
 * TextView for the step value. bind resolves those five children in order and constructs the
 * binding, or throws with the name of the first missing id; both inflate overloads end in bind. No
 * counter is kept here, since the buttons and tvStep are plain references and tvStep shows only
 * the text a caller sets.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogBtStepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnDecrement;

  @NonNull
  public final CardView btnIncrement;

  @NonNull
  public final CardView btnOk;

  @NonNull
  public final TextView tvStep;

  /**
   * The constructor is private, so the only way to build a binding is bind, after all five lookups
   * succeed.
   */
  private DialogBtStepBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnDecrement, @NonNull CardView btnIncrement, @NonNull CardView btnOk,
      @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDecrement = btnDecrement;
    this.btnIncrement = btnIncrement;
    this.btnOk = btnOk;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBtStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false. When parent is given it contributes layout params, and attaching
    // is the explicit addView, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bt_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtStepBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // For example, if btnOk is absent, btnCancel, btnDecrement and btnIncrement are found and
    // tvStep is never searched. id still holds R.id.btnOk, so the message names btnOk.
    missingId: {
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDecrement;
      CardView btnDecrement = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrement == null) {
        break missingId;
      }

      id = R.id.btnIncrement;
      CardView btnIncrement = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrement == null) {
        break missingId;
      }

      id = R.id.btnOk;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // A root that is not a CardView fails at this cast with ClassCastException.
      return new DialogBtStepBinding((CardView) rootView, btnCancel, btnDecrement, btnIncrement,
          btnOk, tvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
