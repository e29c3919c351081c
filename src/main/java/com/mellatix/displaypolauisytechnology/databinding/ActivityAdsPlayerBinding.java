/*
 * Wraps the activity_ads_player layout so that its ImageView and its ExoPlayer PlayerView can be
 * reached as typed fields under a FrameLayout root. The inflate overloads build the view tree and
 * pass its root to bind. bind can also be called on its own, on a tree that was inflated
 * elsewhere. Every required child is checked before the object is built, so a constructed binding
 * never holds a null view.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityAdsPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PlayerView playerView;

  private ActivityAdsPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent, when given, only supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_ads_player, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsPlayerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playerView;
      // If imageView is found but playerView is not, id still holds R.id.playerView at the break,
      // so the exception names playerView.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when both children were
      // found.
      return new ActivityAdsPlayerBinding((FrameLayout) rootView, imageView, playerView);
    }
    // Only reached through a break. getResourceName gives the package:type/entry name of the first
    // missing id, and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
