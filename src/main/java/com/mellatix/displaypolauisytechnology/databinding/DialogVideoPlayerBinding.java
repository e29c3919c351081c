/*
 * Binds the views of the dialog_video_player layout under a RelativeLayout root: a drawing
 * surface, a seek bar, a controls row, close and play/pause buttons, and text views for the
 * current time, total time and title. Both inflate overloads call bind, which looks up each id
 * below the root and builds one immutable object. The binding only hands out views; it sets no
 * listeners and holds no playback state.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;

public final class DialogVideoPlayerBinding implements ViewBinding {
  /**
   * The layout's root must be a RelativeLayout, since bind casts to it and getRoot returns that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnPlayPause;

  /**
   * controlsLayout may contain other bound views; lookups search the whole subtree by id, so
   * nesting does not change them.
   */
  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Only the SurfaceView is handed out; this class does not touch its surface or holder.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * The three TextView parameters are adjacent, so swapping tvCurrentTime, tvTotalTime or
   * tvVideoTitle in bind's call would compile yet bind the wrong labels.
   */
  private DialogVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnPlayPause, @NonNull LinearLayout controlsLayout,
      @NonNull SeekBar seekBar, @NonNull SurfaceView surfaceView,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlayPause = btnPlayPause;
    this.controlsLayout = controlsLayout;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here so bind receives the RelativeLayout itself rather than the parent
    // it would otherwise be added to.
    View root = inflater.inflate(R.layout.dialog_video_player, parent, false);
    // Needs a non-null parent when true, since addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Checks run in a fixed order, and the first null breaks out with id still set to that view.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      Button btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new DialogVideoPlayerBinding((RelativeLayout) rootView, btnClose, btnPlayPause,
          controlsLayout, seekBar, surfaceView, tvCurrentTime, tvTotalTime, tvVideoTitle);
    }
    // Example: if every view but tvTotalTime exists, id is R.id.tvTotalTime at the break, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
