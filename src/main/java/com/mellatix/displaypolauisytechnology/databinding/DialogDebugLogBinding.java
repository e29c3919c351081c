/*
 * Wraps the dialog_debug_log layout so callers reach its two buttons, switch, list and two text
 * views through typed fields instead of repeated lookups. Both inflate methods end in bind, which
 * resolves every child by ID and fails at once if any is absent. After construction the binding
 * holds fixed references and no other state, and getRoot is the view to hand over as content.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogDebugLogBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final RecyclerView recyclerViewDebugLog;

    @NonNull
    public final Switch switchDebug;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvEmpty;

    private DialogDebugLogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
            @NonNull Button btnClose, @NonNull RecyclerView recyclerViewDebugLog,
            @NonNull Switch switchDebug, @NonNull TextView tvCount, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnClose = btnClose;
        this.recyclerViewDebugLog = recyclerViewDebugLog;
        this.switchDebug = switchDebug;
        this.tvCount = tvCount;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDebugLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so parent only supplies layout
     * parameters. Attaching is done by addView, so a true attachToParent with a null parent fails
     * at that call.
     */
    @NonNull
    public static DialogDebugLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_debug_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDebugLogBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error code below. id
        // always holds the last ID tried, so the message names exactly the view that was missing.
        missingId: {
            id = R.id.btnClear;
            Button btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.recyclerViewDebugLog;
            RecyclerView recyclerViewDebugLog = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewDebugLog == null) {
                break missingId;
            }

            id = R.id.switchDebug;
            Switch switchDebug = ViewBindings.findChildViewById(rootView, id);
            if (switchDebug == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. A root of another type throws
            // ClassCastException here, after all six lookups have succeeded.
            return new DialogDebugLogBinding((LinearLayout) rootView, btnClear, btnClose,
                    recyclerViewDebugLog, switchDebug, tvCount, tvEmpty);
        }
        // For example, a root that has btnClear but no btnClose leaves id at R.id.btnClose, and
        // the message ends with that ID's full resource name in package:id/btnClose form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
