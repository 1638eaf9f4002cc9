/*
 * View binding for the commodity manager layout. It inflates the layout, looks up each child view
 * by ID once, and keeps typed references in public final fields so callers need not call
 * findViewById again. Control runs from inflate to bind to the private constructor. bind checks
 * the views in a fixed order and stops at the first missing one, throwing NullPointerException
 * with that view's name. getRoot returns the layout's top ConstraintLayout as the view to display.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

import com.vallaria.ui.view.PageControlView;
import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibActivityCommodityManagerBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final AppCompatCheckBox ivAllCheck;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final PageControlView pageView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final YoyoRoundButton tvBack;

  @NonNull
  public final YoyoRoundButton tvLock;

  @NonNull
  public final YoyoRoundButton tvOff;

  @NonNull
  public final YoyoRoundButton tvOn;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final TextView tvPageSize;

  @NonNull
  public final YoyoRoundButton tvRemove;

  @NonNull
  public final YoyoRoundButton tvSearch;

  @NonNull
  public final LinearLayoutCompat viewList;

  @NonNull
  public final LinearLayoutCompat viewPage;

  @NonNull
  public final RelativeLayout viewSearch;

  @NonNull
  public final ConstraintLayout viewTop;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private SdkYoyolibActivityCommodityManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etKey, @NonNull AppCompatCheckBox ivAllCheck,
      @NonNull ImageView ivSearch, @NonNull PageControlView pageView,
      @NonNull RecyclerView rvList, @NonNull YoyoRoundButton tvBack,
      @NonNull YoyoRoundButton tvLock, @NonNull YoyoRoundButton tvOff,
      @NonNull YoyoRoundButton tvOn, @NonNull TextView tvPageNumber,
      @NonNull TextView tvPageSize, @NonNull YoyoRoundButton tvRemove,
      @NonNull YoyoRoundButton tvSearch, @NonNull LinearLayoutCompat viewList,
      @NonNull LinearLayoutCompat viewPage, @NonNull RelativeLayout viewSearch,
      @NonNull ConstraintLayout viewTop) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.ivAllCheck = ivAllCheck;
    this.ivSearch = ivSearch;
    this.pageView = pageView;
    this.rvList = rvList;
    this.tvBack = tvBack;
    this.tvLock = tvLock;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
    this.tvPageNumber = tvPageNumber;
    this.tvPageSize = tvPageSize;
    this.tvRemove = tvRemove;
    this.tvSearch = tvSearch;
    this.viewList = viewList;
    this.viewPage = viewPage;
    this.viewSearch = viewSearch;
    this.viewTop = viewTop;
  }

  /**
   * Returns the view given to bind, which is the freshly inflated root when the binding came from
   * inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static SdkYoyolibActivityCommodityManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibActivityCommodityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so root is always the
    // layout's own root and not the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.sdk_yoyolib_activity_commodity_manager, parent, false);
    // parent is @Nullable, but passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibActivityCommodityManagerBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: each failed lookup records a name and breaks out past the return to the
    // throw; when all lookups succeed, the return inside the block leaves the method.
    missingId: {
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID, which triggers the break.
      EditText etKey = (EditText) rootView.findViewById(R.id.etKey);
      if (etKey == null) {
        missingId = "etKey";
        break missingId;
      }

      AppCompatCheckBox ivAllCheck = (AppCompatCheckBox) rootView.findViewById(R.id.ivAllCheck);
      if (ivAllCheck == null) {
        missingId = "ivAllCheck";
        break missingId;
      }

      ImageView ivSearch = (ImageView) rootView.findViewById(R.id.ivSearch);
      if (ivSearch == null) {
        missingId = "ivSearch";
        break missingId;
      }

      PageControlView pageView = (PageControlView) rootView.findViewById(R.id.pageView);
      if (pageView == null) {
        missingId = "pageView";
        break missingId;
      }

      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rvList);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      YoyoRoundButton tvBack = (YoyoRoundButton) rootView.findViewById(R.id.tvBack);
      if (tvBack == null) {
        missingId = "tvBack";
        break missingId;
      }

      YoyoRoundButton tvLock = (YoyoRoundButton) rootView.findViewById(R.id.tvLock);
      if (tvLock == null) {
        missingId = "tvLock";
        break missingId;
      }

      YoyoRoundButton tvOff = (YoyoRoundButton) rootView.findViewById(R.id.tvOff);
      if (tvOff == null) {
        missingId = "tvOff";
        break missingId;
      }

      YoyoRoundButton tvOn = (YoyoRoundButton) rootView.findViewById(R.id.tvOn);
      if (tvOn == null) {
        missingId = "tvOn";
        break missingId;
      }

      // The XML ID is snake_case (tv_page_number) while missingId uses the camelCase field name,
      // so the error names the field, not the resource ID.
      TextView tvPageNumber = (TextView) rootView.findViewById(R.id.tv_page_number);
      if (tvPageNumber == null) {
        missingId = "tvPageNumber";
        break missingId;
      }

      TextView tvPageSize = (TextView) rootView.findViewById(R.id.tvPageSize);
      if (tvPageSize == null) {
        missingId = "tvPageSize";
        break missingId;
      }

      YoyoRoundButton tvRemove = (YoyoRoundButton) rootView.findViewById(R.id.tvRemove);
      if (tvRemove == null) {
        missingId = "tvRemove";
        break missingId;
      }

      YoyoRoundButton tvSearch = (YoyoRoundButton) rootView.findViewById(R.id.tvSearch);
      if (tvSearch == null) {
        missingId = "tvSearch";
        break missingId;
      }

      // Same naming split as above: resource view_list, reported as viewList.
      LinearLayoutCompat viewList = (LinearLayoutCompat) rootView.findViewById(R.id.view_list);
      if (viewList == null) {
        missingId = "viewList";
        break missingId;
      }

      LinearLayoutCompat viewPage = (LinearLayoutCompat) rootView.findViewById(R.id.view_page);
      if (viewPage == null) {
        missingId = "viewPage";
        break missingId;
      }

      RelativeLayout viewSearch = (RelativeLayout) rootView.findViewById(R.id.view_search);
      if (viewSearch == null) {
        missingId = "viewSearch";
        break missingId;
      }

      ConstraintLayout viewTop = (ConstraintLayout) rootView.findViewById(R.id.view_top);
      if (viewTop == null) {
        missingId = "viewTop";
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; a different root type fails with
      // ClassCastException here, after all lookups have passed.
      return new SdkYoyolibActivityCommodityManagerBinding((ConstraintLayout) rootView, etKey,
          ivAllCheck, ivSearch, pageView, rvList, tvBack, tvLock, tvOff, tvOn, tvPageNumber,
          tvPageSize, tvRemove, tvSearch, viewList, viewPage, viewSearch, viewTop);
    }
    // Reached only through a break, so missingId is always set; for example, a layout without
    // tvLock fails with "Missing required view with ID: tvLock".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
