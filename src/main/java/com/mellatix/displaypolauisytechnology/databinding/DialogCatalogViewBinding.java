/*
 * Binds a catalog dialog rooted in a LinearLayout. It carries a tab strip, three section
 * containers, three RecyclerViews with a count label each, two empty-state texts, a title and
 * subtitle, and close and delete-all-schedulers buttons. bind resolves the sixteen children in a
 * fixed order and passes them to the private constructor, so a returned binding has every field
 * set. A missing child stops the search and throws with its id. Nothing here links a tab to a
 * section or changes visibility.
 */
package com.mellatix.displaypolauisytechnology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellatix.displaypolauisytechnology.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds seventeen final references, the root plus sixteen children, and has no instance behaviour
 * beyond getRoot.
 */
public final class DialogCatalogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDeleteAllSchedulers;

  /**
   * This class sets no adapter or layout manager on any of the three RecyclerViews; a RecyclerView
   * shows no rows until both are supplied.
   */
  @NonNull
  public final RecyclerView recyclerViewCatalog;

  @NonNull
  public final RecyclerView recyclerViewHtmlPages;

  @NonNull
  public final RecyclerView recyclerViewScheduler;

  /**
   * The visibility of the section containers is not set here, so they keep whatever the layout XML
   * gives them.
   */
  @NonNull
  public final LinearLayout sectionCatalog;

  @NonNull
  public final LinearLayout sectionHtmlPages;

  @NonNull
  public final LinearLayout sectionScheduler;

  /**
   * TabLayout comes from the Material components library. No tabs or selection listener are
   * created here, so the strip shows only the tabs the layout declares or a caller adds.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCatalogCount;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyScheduler;

  @NonNull
  public final TextView tvHtmlPageCount;

  @NonNull
  public final TextView tvSchedulerCount;

  private DialogCatalogViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnDeleteAllSchedulers, @NonNull RecyclerView recyclerViewCatalog,
      @NonNull RecyclerView recyclerViewHtmlPages, @NonNull RecyclerView recyclerViewScheduler,
      @NonNull LinearLayout sectionCatalog, @NonNull LinearLayout sectionHtmlPages,
      @NonNull LinearLayout sectionScheduler, @NonNull TabLayout tabLayout,
      @NonNull TextView tvCatalogCount, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEmptyScheduler, @NonNull TextView tvHtmlPageCount,
      @NonNull TextView tvSchedulerCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDeleteAllSchedulers = btnDeleteAllSchedulers;
    this.recyclerViewCatalog = recyclerViewCatalog;
    this.recyclerViewHtmlPages = recyclerViewHtmlPages;
    this.recyclerViewScheduler = recyclerViewScheduler;
    this.sectionCatalog = sectionCatalog;
    this.sectionHtmlPages = sectionHtmlPages;
    this.sectionScheduler = sectionScheduler;
    this.tabLayout = tabLayout;
    this.tvCatalogCount = tvCatalogCount;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyScheduler = tvEmptyScheduler;
    this.tvHtmlPageCount = tvHtmlPageCount;
    this.tvSchedulerCount = tvSchedulerCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCatalogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root LinearLayout's layout_* attributes cannot become layout params and
    // are dropped, so the container it is later added to supplies default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCatalogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false takes layout params from the parent without adding the
    // view. The addView below does the attaching and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_catalog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCatalogViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // id is set before each check so that, on a break, it names the missing view. If tabLayout is
    // absent, the first eight lookups succeed, the seven TextView lookups after it are skipped,
    // and the message names tabLayout.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDeleteAllSchedulers;
      Button btnDeleteAllSchedulers = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAllSchedulers == null) {
        break missingId;
      }

      id = R.id.recyclerViewCatalog;
      RecyclerView recyclerViewCatalog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCatalog == null) {
        break missingId;
      }

      id = R.id.recyclerViewHtmlPages;
      RecyclerView recyclerViewHtmlPages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHtmlPages == null) {
        break missingId;
      }

      id = R.id.recyclerViewScheduler;
      RecyclerView recyclerViewScheduler = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScheduler == null) {
        break missingId;
      }

      id = R.id.sectionCatalog;
      LinearLayout sectionCatalog = ViewBindings.findChildViewById(rootView, id);
      if (sectionCatalog == null) {
        break missingId;
      }

      id = R.id.sectionHtmlPages;
      LinearLayout sectionHtmlPages = ViewBindings.findChildViewById(rootView, id);
      if (sectionHtmlPages == null) {
        break missingId;
      }

      id = R.id.sectionScheduler;
      LinearLayout sectionScheduler = ViewBindings.findChildViewById(rootView, id);
      if (sectionScheduler == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvCatalogCount;
      TextView tvCatalogCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogCount == null) {
        break missingId;
      }

      id = R.id.tvDialogSubtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyScheduler;
      TextView tvEmptyScheduler = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyScheduler == null) {
        break missingId;
      }

      id = R.id.tvHtmlPageCount;
      TextView tvHtmlPageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHtmlPageCount == null) {
        break missingId;
      }

      id = R.id.tvSchedulerCount;
      TextView tvSchedulerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerCount == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogCatalogViewBinding((LinearLayout) rootView, btnClose,
          btnDeleteAllSchedulers, recyclerViewCatalog, recyclerViewHtmlPages,
          recyclerViewScheduler, sectionCatalog, sectionHtmlPages, sectionScheduler,
          tabLayout, tvCatalogCount, tvDialogSubtitle, tvDialogTitle, tvEmptyMessage,
          tvEmptyScheduler, tvHtmlPageCount, tvSchedulerCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised here even though no null was dereferenced, so a caller that
    // catches exceptions around bind meets this type on the missing-view path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
