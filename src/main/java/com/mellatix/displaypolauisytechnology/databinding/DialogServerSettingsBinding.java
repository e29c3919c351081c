/*
 * Binds the dialog_server_settings layout under a CardView root. It has four text inputs, an
 * auto-connect checkbox, a status indicator view, status text and three CardViews named btnCancel,
 * btnConnect and btnDisconnect. inflate turns the layout into views and passes the root to bind,
 * which finds each of the ten children by ID in order and returns a binding only if none is
 * missing. The binding exposes the views as final public fields and stores nothing else, so text
 * typed into the inputs lives only in the views themselves.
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

public final class DialogServerSettingsBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot typed as CardView, the same class as the three button
     * fields.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView btnCancel;

    @NonNull
    public final CardView btnConnect;

    @NonNull
    public final CardView btnDisconnect;

    @NonNull
    public final CheckBox cbAutoConnect;

    @NonNull
    public final EditText etApiKey;

    @NonNull
    public final EditText etMerchantName;

    @NonNull
    public final EditText etPosName;

    @NonNull
    public final EditText etServerUrl;

    /**
     * Typed as plain View, so the layout may use any view class for this ID, and callers get only
     * View methods on it without a cast.
     */
    @NonNull
    public final View statusIndicator;

    @NonNull
    public final TextView tvConnectionStatus;

    /**
     * Parameters of repeated types (three CardViews, four EditTexts) must stay in the same order
     * as the call in bind. Otherwise fields end up bound to the wrong views without a compile
     * error.
     */
    private DialogServerSettingsBinding(@NonNull CardView rootView, @NonNull CardView btnCancel,
            @NonNull CardView btnConnect, @NonNull CardView btnDisconnect,
            @NonNull CheckBox cbAutoConnect, @NonNull EditText etApiKey,
            @NonNull EditText etMerchantName, @NonNull EditText etPosName,
            @NonNull EditText etServerUrl, @NonNull View statusIndicator,
            @NonNull TextView tvConnectionStatus) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConnect = btnConnect;
        this.btnDisconnect = btnDisconnect;
        this.cbAutoConnect = cbAutoConnect;
        this.etApiKey = etApiKey;
        this.etMerchantName = etMerchantName;
        this.etPosName = etPosName;
        this.etServerUrl = etServerUrl;
        this.statusIndicator = statusIndicator;
        this.tvConnectionStatus = tvConnectionStatus;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent, the root is inflated against it for layout parameters but attached only when
     * attachToParent is true, through addView. Passing true with a null parent throws there.
     */
    @NonNull
    public static DialogServerSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_server_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServerSettingsBinding bind(@NonNull View rootView) {
        int id;
        // A failed check breaks out of this block to the lines after it. A complete set of ten
        // views returns from inside the block and never reaches them.
        missingId: {
            id = R.id.btnCancel;
            CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConnect;
            CardView btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.btnDisconnect;
            CardView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
            if (btnDisconnect == null) {
                break missingId;
            }

            id = R.id.cbAutoConnect;
            CheckBox cbAutoConnect = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoConnect == null) {
                break missingId;
            }

            id = R.id.etApiKey;
            EditText etApiKey = ViewBindings.findChildViewById(rootView, id);
            if (etApiKey == null) {
                break missingId;
            }

            id = R.id.etMerchantName;
            EditText etMerchantName = ViewBindings.findChildViewById(rootView, id);
            if (etMerchantName == null) {
                break missingId;
            }

            id = R.id.etPosName;
            EditText etPosName = ViewBindings.findChildViewById(rootView, id);
            if (etPosName == null) {
                break missingId;
            }

            id = R.id.etServerUrl;
            EditText etServerUrl = ViewBindings.findChildViewById(rootView, id);
            if (etServerUrl == null) {
                break missingId;
            }

            // Because the declared type is View, this lookup succeeds for a view of any class. The
            // typed lookups around it throw ClassCastException if the found view has another
            // class.
            id = R.id.statusIndicator;
            View statusIndicator = ViewBindings.findChildViewById(rootView, id);
            if (statusIndicator == null) {
                break missingId;
            }

            id = R.id.tvConnectionStatus;
            TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectionStatus == null) {
                break missingId;
            }

            return new DialogServerSettingsBinding((CardView) rootView, btnCancel, btnConnect,
                    btnDisconnect, cbAutoConnect, etApiKey, etMerchantName, etPosName, etServerUrl,
                    statusIndicator, tvConnectionStatus);
        }
        // For example, a layout missing etServerUrl passes the first seven lookups and reports
        // etServerUrl's full resource name, in package:id/etServerUrl form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
