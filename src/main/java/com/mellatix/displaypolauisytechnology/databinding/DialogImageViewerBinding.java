/*
 * Binds the dialog_image_viewer layout, giving typed access to its close button, image view and
 * title text under a RelativeLayout root. Inflating goes through bind, which checks that all three
 * children exist before building the instance. The fields are final and the class holds no other
 * state.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogImageViewerBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as RelativeLayout because bind casts the root to that
     * class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView tvImageTitle;

    private DialogImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
            @NonNull ImageView imageView, @NonNull TextView tvImageTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.imageView = imageView;
        this.tvImageTitle = tvImageTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the caller must add the returned
     * root to a window or container itself.
     */
    @NonNull
    public static DialogImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageViewerBinding bind(@NonNull View rootView) {
        int id;
        // For example, a missing imageView leaves id at R.id.imageView, and the exception message
        // ends in that ID's resource name.
        missingId: {
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.tvImageTitle;
            TextView tvImageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImageTitle == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, and only after
            // all three children were found.
            return new DialogImageViewerBinding((RelativeLayout) rootView, btnClose, imageView,
                    tvImageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
