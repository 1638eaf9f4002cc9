/*
 * Holds the root FrameLayout inflated from sdk_yoyolib_dialog_fragment_container, and getRoot is
 * its only accessor. inflate never lets the inflater attach the view. It adds the view to parent
 * itself when attachToParent is true, which then needs a non-null parent.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibDialogFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SdkYoyolibDialogFragmentContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibDialogFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibDialogFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root rather than the parent, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.sdk_yoyolib_dialog_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibDialogFragmentContainerBinding bind(@NonNull View rootView) {
    // The layout has no views with IDs, so only the root is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given view is not a FrameLayout.
    return new SdkYoyolibDialogFragmentContainerBinding((FrameLayout) rootView);
  }
}
