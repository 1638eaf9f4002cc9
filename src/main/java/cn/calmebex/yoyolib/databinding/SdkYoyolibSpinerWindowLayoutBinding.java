/*
 * Binds a popup-style layout whose CardView root holds one ListView, giving callers direct access
 * to both. Both inflate overloads end in bind, so each instance is built by the same lookup. A
 * layout without the list view is rejected with an exception that names "listView".
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ListView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibSpinerWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ListView listView;

  private SdkYoyolibSpinerWindowLayoutBinding(@NonNull CardView rootView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibSpinerWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibSpinerWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout parameters and never attaches the view.
    // Attaching happens only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sdk_yoyolib_spiner_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibSpinerWindowLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child view and reports it if it is missing.
    String missingId;
    missingId: {
      missingId = "listView";
      ListView listView = (ListView) rootView.findViewById(R.id.listView);
      if (listView == null) {
        break missingId;
      }

      // Casting the root to CardView requires the inflated or supplied view to be one.
      return new SdkYoyolibSpinerWindowLayoutBinding((CardView) rootView, listView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
