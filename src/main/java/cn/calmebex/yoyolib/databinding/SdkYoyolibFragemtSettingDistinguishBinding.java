/*
 * Binds the sdk_yoyolib_fragemt_setting_distinguish layout to nine typed fields under a
 * LinearLayout root: a DotView, a ConstraintLayout, a CardView, two YoyoSpinner fields, an
 * ImageView, a TextView and two LinearLayout fields. The inflate overloads inflate the layout and
 * hand its root to bind. bind resolves each view by id in field order, then either returns the
 * binding or throws, naming the first view it could not find. The binding holds view references
 * only and keeps no other state.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;
import cn.calmebex.yoyolib.view.DotView;

import com.vallaria.ui.view.spinner.YoyoSpinner;

public final class SdkYoyolibFragemtSettingDistinguishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as DotView, so the element with id cropImageView must be a DotView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final DotView cropImageView;

  @NonNull
  public final ConstraintLayout llConstraintLayout;

  @NonNull
  public final LinearLayout out;

  @NonNull
  public final CardView rootCardView;

  @NonNull
  public final YoyoSpinner spModel;

  @NonNull
  public final YoyoSpinner spSwitchCamera;

  /**
   * Typed as ImageView, so callers can rely only on ImageView methods for it.
   */
  @NonNull
  public final ImageView surfaceViewShibie;

  @NonNull
  public final TextView tvCameraInfo;

  /**
   * Its id is R.id.view_distinguish, which differs from the field name; the error text in bind
   * uses viewDistinguish.
   */
  @NonNull
  public final LinearLayout viewDistinguish;

  private SdkYoyolibFragemtSettingDistinguishBinding(@NonNull LinearLayout rootView,
      @NonNull DotView cropImageView, @NonNull ConstraintLayout llConstraintLayout,
      @NonNull LinearLayout out, @NonNull CardView rootCardView, @NonNull YoyoSpinner spModel,
      @NonNull YoyoSpinner spSwitchCamera, @NonNull ImageView surfaceViewShibie,
      @NonNull TextView tvCameraInfo, @NonNull LinearLayout viewDistinguish) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.llConstraintLayout = llConstraintLayout;
    this.out = out;
    this.rootCardView = rootCardView;
    this.spModel = spModel;
    this.spSwitchCamera = spSwitchCamera;
    this.surfaceViewShibie = surfaceViewShibie;
    this.tvCameraInfo = tvCameraInfo;
    this.viewDistinguish = viewDistinguish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent for layout parameters and no
   * attachment.
   */
  @NonNull
  public static SdkYoyolibFragemtSettingDistinguishBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibFragemtSettingDistinguishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root rather than the parent; when
    // attachToParent is true, addView below attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sdk_yoyolib_fragemt_setting_distinguish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibFragemtSettingDistinguishBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its field name for the error message.
    String missingId;
    // Lookups stop at the first null result and missingId keeps that field's name; if both spModel
    // and tvCameraInfo are absent, the message names spModel because it is checked earlier.
    missingId: {
      missingId = "cropImageView";
      DotView cropImageView = rootView.findViewById(R.id.cropImageView);
      if (cropImageView == null) {
        break missingId;
      }

      missingId = "llConstraintLayout";
      ConstraintLayout llConstraintLayout = rootView.findViewById(R.id.llConstraintLayout);
      if (llConstraintLayout == null) {
        break missingId;
      }

      missingId = "out";
      LinearLayout out = rootView.findViewById(R.id.out);
      if (out == null) {
        break missingId;
      }

      missingId = "rootCardView";
      CardView rootCardView = rootView.findViewById(R.id.rootCardView);
      if (rootCardView == null) {
        break missingId;
      }

      missingId = "spModel";
      YoyoSpinner spModel = rootView.findViewById(R.id.spModel);
      if (spModel == null) {
        break missingId;
      }

      missingId = "spSwitchCamera";
      YoyoSpinner spSwitchCamera = rootView.findViewById(R.id.spSwitchCamera);
      if (spSwitchCamera == null) {
        break missingId;
      }

      missingId = "surfaceViewShibie";
      ImageView surfaceViewShibie = rootView.findViewById(R.id.surfaceViewShibie);
      if (surfaceViewShibie == null) {
        break missingId;
      }

      missingId = "tvCameraInfo";
      TextView tvCameraInfo = rootView.findViewById(R.id.tvCameraInfo);
      if (tvCameraInfo == null) {
        break missingId;
      }

      missingId = "viewDistinguish";
      LinearLayout viewDistinguish = rootView.findViewById(R.id.view_distinguish);
      if (viewDistinguish == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new SdkYoyolibFragemtSettingDistinguishBinding((LinearLayout) rootView, cropImageView,
          llConstraintLayout, out, rootCardView, spModel, spSwitchCamera, surfaceViewShibie,
          tvCameraInfo, viewDistinguish);
    }
    // Only a break reaches this line, so the message always names exactly one missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
