/*
 * Binds the views of the dialog_website_setting layout: cancel, open-browser, start and stop
 * cards, an auto-start checkbox, a port field, a status indicator, and labels for an access
 * address and server status. inflate creates the tree and hands the root to bind. bind fetches the
 * nine children in a fixed order and builds the binding through the private constructor, or throws
 * if any is missing. Nothing here reacts to input; callers attach their own listeners to the
 * exposed fields.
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

public final class DialogWebsiteSettingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The four action controls are CardViews; a layout that puts another class at these ids makes
   * bind throw a cast error.
   */
  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnOpenBrowser;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final CardView btnStop;

  @NonNull
  public final CheckBox cbAutoStart;

  /**
   * The port field is exposed as raw EditText; no number parsing or range check happens in this
   * class.
   */
  @NonNull
  public final EditText etPort;

  /**
   * A plain View, so any widget class is accepted at this id.
   */
  @NonNull
  public final View statusIndicator;

  @NonNull
  public final TextView tvAccessUrl;

  @NonNull
  public final TextView tvServerStatus;

  /**
   * Four CardView parameters and two TextView parameters sit side by side, so argument order in
   * bind is the only link to the right fields; a reordering compiles but misbinds views.
   */
  private DialogWebsiteSettingBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnOpenBrowser, @NonNull CardView btnStart, @NonNull CardView btnStop,
      @NonNull CheckBox cbAutoStart, @NonNull EditText etPort, @NonNull View statusIndicator,
      @NonNull TextView tvAccessUrl, @NonNull TextView tvServerStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOpenBrowser = btnOpenBrowser;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.cbAutoStart = cbAutoStart;
    this.etPort = etPort;
    this.statusIndicator = statusIndicator;
    this.tvAccessUrl = tvAccessUrl;
    this.tvServerStatus = tvServerStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebsiteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebsiteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the card itself; a parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_website_setting, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebsiteSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed check leaves the block with id pointing at the missing view, so there is one
    // throw site for all nine.
    missingId: {
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOpenBrowser;
      CardView btnOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenBrowser == null) {
        break missingId;
      }

      id = R.id.btnStart;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      CardView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // A CheckBox is required here; a plain View at this id would fail the typed assignment.
      id = R.id.cbAutoStart;
      CheckBox cbAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoStart == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      View statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.tvAccessUrl;
      TextView tvAccessUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessUrl == null) {
        break missingId;
      }

      id = R.id.tvServerStatus;
      TextView tvServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServerStatus == null) {
        break missingId;
      }

      return new DialogWebsiteSettingBinding((CardView) rootView, btnCancel, btnOpenBrowser,
          btnStart, btnStop, cbAutoStart, etPort, statusIndicator, tvAccessUrl, tvServerStatus);
    }
    // Example: if btnStart is missing, the first two checks pass, the third breaks with id =
    // R.id.btnStart, and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
