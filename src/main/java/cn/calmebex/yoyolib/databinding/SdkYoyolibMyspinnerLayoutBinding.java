/*
 * Wraps an inflated spinner layout so callers reach its root row, dropdown icon, top container and
 * value text through typed fields instead of repeated lookups. Either inflate overload funnels
 * into bind, which finds the three children under the root and builds the holder with final
 * fields. A missing child stops construction with an exception that names it.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibMyspinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btDropdown;

  @NonNull
  public final LinearLayout llMainTabTop;

  @NonNull
  public final TextView tvValue;

  private SdkYoyolibMyspinnerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btDropdown, @NonNull LinearLayout llMainTabTop, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btDropdown = btDropdown;
    this.llMainTabTop = llMainTabTop;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibMyspinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibMyspinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters without
    // attaching the view. Attaching happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sdk_yoyolib_myspinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibMyspinnerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    String missingId;
    // The labelled block lets any failed lookup jump straight to the throw with missingId already
    // set. For example, if bt_dropdown resolves but ll_main_tab_top does not, the message ends in
    // "llMainTabTop", and tv_value is never looked up.
    missingId: {
      missingId = "btDropdown";
      ImageView btDropdown = (ImageView) rootView.findViewById(R.id.bt_dropdown);
      if (btDropdown == null) {
        break missingId;
      }

      missingId = "llMainTabTop";
      LinearLayout llMainTabTop = (LinearLayout) rootView.findViewById(R.id.ll_main_tab_top);
      if (llMainTabTop == null) {
        break missingId;
      }

      missingId = "tvValue";
      TextView tvValue = (TextView) rootView.findViewById(R.id.tv_value);
      if (tvValue == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast fails.
      return new SdkYoyolibMyspinnerLayoutBinding((LinearLayout) rootView, btDropdown,
          llMainTabTop, tvValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
