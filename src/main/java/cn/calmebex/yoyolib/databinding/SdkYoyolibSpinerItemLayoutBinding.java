/*
 * Holds typed references to a list-item layout whose LinearLayout root contains a single TextView.
 * Either inflate overload builds the view tree, may add it to a parent, and hands it to bind. If
 * the text view cannot be found, bind throws at once.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibSpinerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private SdkYoyolibSpinerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibSpinerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibSpinerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout parameters from the parent
    // without attaching it. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.sdk_yoyolib_spiner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibSpinerItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child view and reports it if it is missing.
    String missingId;
    missingId: {
      missingId = "textView";
      TextView textView = (TextView) rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // This line runs only when the lookup succeeded. The root cast assumes the top element of
      // the item layout is a LinearLayout.
      return new SdkYoyolibSpinerItemLayoutBinding((LinearLayout) rootView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
