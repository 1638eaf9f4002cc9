/*
 * Wraps a FrameLayout whose single required child is a camera ImageView. The one-argument inflate
 * creates a detached view, and the three-argument one can add it to a parent. Both pass the result
 * to bind, which throws an exception naming "mImageCamera" when that child is absent.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibViewStubCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mImageCamera;

  private SdkYoyolibViewStubCameraBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView mImageCamera) {
    this.rootView = rootView;
    this.mImageCamera = mImageCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibViewStubCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibViewStubCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the layout parameters from the parent
    // while making attachment an explicit choice. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.sdk_yoyolib_view_stub_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibViewStubCameraBinding bind(@NonNull View rootView) {
    // Looks up the required child view and reports it if it is missing.
    String missingId;
    missingId: {
      missingId = "mImageCamera";
      ImageView mImageCamera = (ImageView) rootView.findViewById(R.id.mImageCamera);
      if (mImageCamera == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new SdkYoyolibViewStubCameraBinding((FrameLayout) rootView, mImageCamera);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
