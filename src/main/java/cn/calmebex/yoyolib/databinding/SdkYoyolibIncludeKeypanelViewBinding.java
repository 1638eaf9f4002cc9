/*
 * Exposes the two views of the sdk_yoyolib_include_keypanel_view layout as typed fields, found
 * once by ID when the binding is built. inflate creates the tree, adds it to a parent if asked,
 * and passes its root to bind. bind throws, naming the first view it cannot find.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibIncludeKeypanelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final LinearLayout keyboardLinearLayout;

  private SdkYoyolibIncludeKeypanelViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull LinearLayout keyboardLinearLayout) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.keyboardLinearLayout = keyboardLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibIncludeKeypanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibIncludeKeypanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Adding to it happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_yoyolib_include_keypanel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibIncludeKeypanelViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "contentTv";
      TextView contentTv = (TextView) rootView.findViewById(R.id.contentTv);
      if (contentTv == null) {
        break missingId;
      }

      missingId = "keyboardLinearLayout";
      // The field is keyboardLinearLayout but the resource ID is keyboard_linearLayout, and the
      // error message uses the field name.
      LinearLayout keyboardLinearLayout = (LinearLayout) rootView.findViewById(R.id.keyboard_linearLayout);
      if (keyboardLinearLayout == null) {
        break missingId;
      }

      // The root cast happens last, so a root other than a ConstraintLayout fails only after both
      // lookups have succeeded.
      return new SdkYoyolibIncludeKeypanelViewBinding((ConstraintLayout) rootView, contentTv,
          keyboardLinearLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
