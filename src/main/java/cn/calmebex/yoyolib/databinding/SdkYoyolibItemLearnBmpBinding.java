/*
 * Binds the three views of the sdk_yoyolib_item_learn_bmp layout, whose root is a FrameLayout.
 * inflate builds the tree and hands its root to bind. bind looks up each view by ID and throws on
 * the first one missing.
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

public final class SdkYoyolibItemLearnBmpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final FrameLayout item;

  private SdkYoyolibItemLearnBmpBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDel,
      @NonNull ImageView imageIv, @NonNull FrameLayout item) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.imageIv = imageIv;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibItemLearnBmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibItemLearnBmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_yoyolib_item_learn_bmp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibItemLearnBmpBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId names the lookup in progress, so breaking out on a null result makes the exception
    // name that view, for example "btnDel" if it is absent.
    missingId: {
      missingId = "btnDel";
      ImageView btnDel = (ImageView) rootView.findViewById(R.id.btnDel);
      if (btnDel == null) {
        break missingId;
      }

      missingId = "imageIv";
      ImageView imageIv = (ImageView) rootView.findViewById(R.id.imageIv);
      if (imageIv == null) {
        break missingId;
      }

      missingId = "item";
      FrameLayout item = (FrameLayout) rootView.findViewById(R.id.item);
      if (item == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all three lookups have succeeded.
      return new SdkYoyolibItemLearnBmpBinding((FrameLayout) rootView, btnDel, imageIv, item);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
