/*
 * Binds the dialog_indian_railway layout: one ImageView for a QR code and fourteen text views
 * named for stations, fare, passenger counts, class, date, pay mode, operator and similar fields,
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind resolves all
 * fifteen children by ID, in alphabetical field order, and only then calls the private
 * constructor. The result holds the root and fifteen final references, nothing else.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogIndianRailwayBinding implements ViewBinding {
    /**
     * Kept private so the only way to the root is getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final TextView tvAdult;

    @NonNull
    public final TextView tvChild;

    @NonNull
    public final TextView tvClass;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvFare;

    @NonNull
    public final TextView tvFromStation;

    @NonNull
    public final TextView tvOperatorName;

    @NonNull
    public final TextView tvPayMode;

    @NonNull
    public final TextView tvQrPrompt;

    @NonNull
    public final TextView tvTerminalId;

    @NonNull
    public final TextView tvToStation;

    @NonNull
    public final TextView tvTrainType;

    @NonNull
    public final TextView tvTransactionType;

    @NonNull
    public final TextView tvWindowNo;

    /**
     * Fourteen of the sixteen parameters are TextViews, so this order must match the argument
     * order in bind exactly. Swapping, say, tvFromStation and tvToStation would compile and bind
     * each field to the other view.
     */
    private DialogIndianRailwayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode,
            @NonNull TextView tvAdult, @NonNull TextView tvChild, @NonNull TextView tvClass,
            @NonNull TextView tvDate, @NonNull TextView tvFare, @NonNull TextView tvFromStation,
            @NonNull TextView tvOperatorName, @NonNull TextView tvPayMode,
            @NonNull TextView tvQrPrompt, @NonNull TextView tvTerminalId,
            @NonNull TextView tvToStation, @NonNull TextView tvTrainType,
            @NonNull TextView tvTransactionType, @NonNull TextView tvWindowNo) {
        this.rootView = rootView;
        this.ivQrCode = ivQrCode;
        this.tvAdult = tvAdult;
        this.tvChild = tvChild;
        this.tvClass = tvClass;
        this.tvDate = tvDate;
        this.tvFare = tvFare;
        this.tvFromStation = tvFromStation;
        this.tvOperatorName = tvOperatorName;
        this.tvPayMode = tvPayMode;
        this.tvQrPrompt = tvQrPrompt;
        this.tvTerminalId = tvTerminalId;
        this.tvToStation = tvToStation;
        this.tvTrainType = tvTrainType;
        this.tvTransactionType = tvTransactionType;
        this.tvWindowNo = tvWindowNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIndianRailwayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate never attaches through LayoutInflater itself. With attachToParent true the root goes
     * to parent through addView, which requires parent to be non-null.
     */
    @NonNull
    public static DialogIndianRailwayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_indian_railway, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIndianRailwayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches below rootView only. A root that is not a ViewGroup
            // yields null here, so the first check fails and the error names ivQrCode.
            id = R.id.ivQrCode;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.tvAdult;
            TextView tvAdult = ViewBindings.findChildViewById(rootView, id);
            if (tvAdult == null) {
                break missingId;
            }

            id = R.id.tvChild;
            TextView tvChild = ViewBindings.findChildViewById(rootView, id);
            if (tvChild == null) {
                break missingId;
            }

            id = R.id.tvClass;
            TextView tvClass = ViewBindings.findChildViewById(rootView, id);
            if (tvClass == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvFare;
            TextView tvFare = ViewBindings.findChildViewById(rootView, id);
            if (tvFare == null) {
                break missingId;
            }

            id = R.id.tvFromStation;
            TextView tvFromStation = ViewBindings.findChildViewById(rootView, id);
            if (tvFromStation == null) {
                break missingId;
            }

            id = R.id.tvOperatorName;
            TextView tvOperatorName = ViewBindings.findChildViewById(rootView, id);
            if (tvOperatorName == null) {
                break missingId;
            }

            id = R.id.tvPayMode;
            TextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
            if (tvPayMode == null) {
                break missingId;
            }

            id = R.id.tvQrPrompt;
            TextView tvQrPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvQrPrompt == null) {
                break missingId;
            }

            id = R.id.tvTerminalId;
            TextView tvTerminalId = ViewBindings.findChildViewById(rootView, id);
            if (tvTerminalId == null) {
                break missingId;
            }

            id = R.id.tvToStation;
            TextView tvToStation = ViewBindings.findChildViewById(rootView, id);
            if (tvToStation == null) {
                break missingId;
            }

            id = R.id.tvTrainType;
            TextView tvTrainType = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainType == null) {
                break missingId;
            }

            id = R.id.tvTransactionType;
            TextView tvTransactionType = ViewBindings.findChildViewById(rootView, id);
            if (tvTransactionType == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the return below means all fifteen children
            // were present.
            id = R.id.tvWindowNo;
            TextView tvWindowNo = ViewBindings.findChildViewById(rootView, id);
            if (tvWindowNo == null) {
                break missingId;
            }

            // The cast is unchecked, so a root other than a LinearLayout throws ClassCastException
            // even though every child was found.
            return new DialogIndianRailwayBinding((LinearLayout) rootView, ivQrCode, tvAdult,
                    tvChild, tvClass, tvDate, tvFare, tvFromStation, tvOperatorName, tvPayMode,
                    tvQrPrompt, tvTerminalId, tvToStation, tvTrainType, tvTransactionType,
                    tvWindowNo);
        }
        // Only the first missing ID is reported. For example, if tvFare and tvWindowNo are both
        // absent, the message names tvFare, since it is looked up sixth and stops the search.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partial binding is what makes the @NonNull on every
        // field hold.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
