/*
 * Keeps typed references to the views of the sdk_yoyolib_item_goods layout, whose root is a
 * LinearLayout. The two inflate overloads create that tree and forward its root to bind. bind
 * resolves eight children by ID in a fixed order and passes them to the private constructor, or
 * throws naming the first missing one. Each field is final and fixed at construction.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibItemGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox ivCheck;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlu;

  @NonNull
  public final TextView tvPrice;

  /**
   * A YoyoRoundButton rather than a TextView. bind casts to that type, so the view under
   * tvStartStudy must be one.
   */
  @NonNull
  public final YoyoRoundButton tvStartStudy;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStudyStatus;

  private SdkYoyolibItemGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox ivCheck, @NonNull AppCompatImageView ivPhoto,
      @NonNull TextView tvName, @NonNull TextView tvPlu, @NonNull TextView tvPrice,
      @NonNull YoyoRoundButton tvStartStudy, @NonNull TextView tvStatus,
      @NonNull TextView tvStudyStatus) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.tvPlu = tvPlu;
    this.tvPrice = tvPrice;
    this.tvStartStudy = tvStartStudy;
    this.tvStatus = tvStatus;
    this.tvStudyStatus = tvStudyStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done below only when asked, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sdk_yoyolib_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibItemGoodsBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records its name in missingId, then breaks out of this labelled block on
    // null. So the throw below reports the view whose lookup failed, and the lookups after it are
    // skipped.
    missingId: {
      missingId = "ivCheck";
      // findViewById returns a plain View. A view of another type under this ID raises
      // ClassCastException, not the missing-view error.
      AppCompatCheckBox ivCheck = (AppCompatCheckBox) rootView.findViewById(R.id.ivCheck);
      if (ivCheck == null) {
        break missingId;
      }

      missingId = "ivPhoto";
      AppCompatImageView ivPhoto = (AppCompatImageView) rootView.findViewById(R.id.ivPhoto);
      if (ivPhoto == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvPlu";
      TextView tvPlu = (TextView) rootView.findViewById(R.id.tvPlu);
      if (tvPlu == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView tvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      missingId = "tvStartStudy";
      YoyoRoundButton tvStartStudy = (YoyoRoundButton) rootView.findViewById(R.id.tvStartStudy);
      if (tvStartStudy == null) {
        break missingId;
      }

      missingId = "tvStatus";
      TextView tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
      if (tvStatus == null) {
        break missingId;
      }

      missingId = "tvStudyStatus";
      TextView tvStudyStatus = (TextView) rootView.findViewById(R.id.tvStudyStatus);
      if (tvStudyStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups have succeeded.
      return new SdkYoyolibItemGoodsBinding((LinearLayout) rootView, ivCheck, ivPhoto, tvName, tvPlu,
          tvPrice, tvStartStudy, tvStatus, tvStudyStatus);
    }
    // For example, an absent tvPlu gives "Missing required view with ID: tvPlu".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
