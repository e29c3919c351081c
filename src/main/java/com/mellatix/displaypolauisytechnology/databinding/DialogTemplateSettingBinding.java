/*
 * Binds the dialog_template_setting layout, whose root is a CardView, to typed fields for a
 * RadioGroup, its two radio buttons and the cancel and submit cards. inflate builds the tree and
 * calls bind, which looks up the five ids in a fixed order and returns a holder, or throws
 * NullPointerException for the first one absent. The checked state of the radio buttons is neither
 * read nor set here.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogTemplateSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnSubmit;

  /**
   * Found directly by id from the root rather than through rgTemplateType, so the lookup does not
   * depend on which group encloses it.
   */
  @NonNull
  public final RadioButton rbHtmlDoc;

  @NonNull
  public final RadioButton rbHtmlZip;

  @NonNull
  public final RadioGroup rgTemplateType;

  private DialogTemplateSettingBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnSubmit, @NonNull RadioButton rbHtmlDoc, @NonNull RadioButton rbHtmlZip,
      @NonNull RadioGroup rgTemplateType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.rbHtmlDoc = rbHtmlDoc;
    this.rbHtmlZip = rbHtmlZip;
    this.rgTemplateType = rgTemplateType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout parameters without attaching. Passing true for
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_template_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      CardView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rbHtmlDoc;
      RadioButton rbHtmlDoc = ViewBindings.findChildViewById(rootView, id);
      if (rbHtmlDoc == null) {
        break missingId;
      }

      id = R.id.rbHtmlZip;
      RadioButton rbHtmlZip = ViewBindings.findChildViewById(rootView, id);
      if (rbHtmlZip == null) {
        break missingId;
      }

      // The group is looked up after its buttons, and this order only decides which id is reported
      // when several are missing. For example, with rbHtmlZip and rgTemplateType both absent,
      // rbHtmlZip is named.
      id = R.id.rgTemplateType;
      RadioGroup rgTemplateType = ViewBindings.findChildViewById(rootView, id);
      if (rgTemplateType == null) {
        break missingId;
      }

      return new DialogTemplateSettingBinding((CardView) rootView, btnCancel, btnSubmit, rbHtmlDoc,
          rbHtmlZip, rgTemplateType);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows the view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
