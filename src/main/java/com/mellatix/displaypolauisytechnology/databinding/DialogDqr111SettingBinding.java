/*
 * Binds the dialog_dqr111_setting layout, whose root and three tappable controls are CardViews,
 * plus two radio buttons and a radio group. Callers either inflate the layout here or hand an
 * existing root to bind. Both paths reach bind, which looks up each required child by ID in a
 * fixed order and builds the binding only when all six are found. The instance keeps final
 * references and no other state.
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

public final class DialogDqr111SettingBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, typed as CardView because bind casts the layout
     * root to that class.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView btnDqr111Cancel;

    @NonNull
    public final CardView btnDqr111Submit;

    @NonNull
    public final CardView btnWelCome;

    @NonNull
    public final RadioButton rbDefaultTemplate;

    @NonNull
    public final RadioButton rbHtmlTemplate;

    @NonNull
    public final RadioGroup rgDqr111Template;

    /**
     * Arguments are positional and several share a type. Swapping btnDqr111Cancel and
     * btnDqr111Submit, or the two radio buttons, would still compile and silently bind the wrong
     * views.
     */
    private DialogDqr111SettingBinding(@NonNull CardView rootView, @NonNull CardView btnDqr111Cancel,
            @NonNull CardView btnDqr111Submit, @NonNull CardView btnWelCome,
            @NonNull RadioButton rbDefaultTemplate, @NonNull RadioButton rbHtmlTemplate,
            @NonNull RadioGroup rgDqr111Template) {
        this.rootView = rootView;
        this.btnDqr111Cancel = btnDqr111Cancel;
        this.btnDqr111Submit = btnDqr111Submit;
        this.btnWelCome = btnWelCome;
        this.rbDefaultTemplate = rbDefaultTemplate;
        this.rbHtmlTemplate = rbHtmlTemplate;
        this.rgDqr111Template = rgDqr111Template;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the root gets no layout
     * parameters from a parent.
     */
    @NonNull
    public static DialogDqr111SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDqr111SettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_dqr111_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDqr111SettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnDqr111Cancel;
            CardView btnDqr111Cancel = ViewBindings.findChildViewById(rootView, id);
            if (btnDqr111Cancel == null) {
                break missingId;
            }

            id = R.id.btnDqr111Submit;
            CardView btnDqr111Submit = ViewBindings.findChildViewById(rootView, id);
            if (btnDqr111Submit == null) {
                break missingId;
            }

            id = R.id.btnWelCome;
            CardView btnWelCome = ViewBindings.findChildViewById(rootView, id);
            if (btnWelCome == null) {
                break missingId;
            }

            id = R.id.rbDefaultTemplate;
            RadioButton rbDefaultTemplate = ViewBindings.findChildViewById(rootView, id);
            if (rbDefaultTemplate == null) {
                break missingId;
            }

            id = R.id.rbHtmlTemplate;
            RadioButton rbHtmlTemplate = ViewBindings.findChildViewById(rootView, id);
            if (rbHtmlTemplate == null) {
                break missingId;
            }

            // The group is looked up by its own ID and is not checked against the radio buttons,
            // so bind succeeds however the three views are nested.
            id = R.id.rgDqr111Template;
            RadioGroup rgDqr111Template = ViewBindings.findChildViewById(rootView, id);
            if (rgDqr111Template == null) {
                break missingId;
            }

            return new DialogDqr111SettingBinding((CardView) rootView, btnDqr111Cancel,
                    btnDqr111Submit, btnWelCome, rbDefaultTemplate, rbHtmlTemplate,
                    rgDqr111Template);
        }
        // Reached only through break, with id naming the first lookup that returned null. For
        // example, it is R.id.btnWelCome when the two cards before it were present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
