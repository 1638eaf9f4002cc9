/*
 * Maps the views of the sdk_yoyolib_item_result layout, whose root is a LinearLayout, to typed
 * fields. inflate builds the tree and passes its root to bind. bind looks up eight children by ID
 * in a fixed order and either hands them to the private constructor or throws naming the first
 * missing one. All fields are final, so a binding stays tied to the tree it was built from.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibItemResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvLabel;

  private SdkYoyolibItemResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView delBtn,
      @NonNull LinearLayout item, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout rlImage, @NonNull TextView tvItemCode, @NonNull TextView tvItemName,
      @NonNull TextView tvItemPrice, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.item = item;
    this.ivImage = ivImage;
    this.rlImage = rlImage;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibItemResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives fitting layout parameters without
    // attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sdk_yoyolib_item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibItemResultBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before every lookup, so a null result that breaks out of this block leaves
    // that view's name for the exception.
    missingId: {
      missingId = "delBtn";
      // A view under this ID that is not an ImageView raises ClassCastException rather than the
      // missing-view error.
      ImageView delBtn = (ImageView) rootView.findViewById(R.id.delBtn);
      if (delBtn == null) {
        break missingId;
      }

      missingId = "item";
      LinearLayout item = (LinearLayout) rootView.findViewById(R.id.item);
      if (item == null) {
        break missingId;
      }

      missingId = "ivImage";
      // From here on, resource IDs are snake_case while missingId holds the field name: if
      // iv_image is absent, the message reads "Missing required view with ID: ivImage".
      AppCompatImageView ivImage = (AppCompatImageView) rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      missingId = "rlImage";
      RelativeLayout rlImage = (RelativeLayout) rootView.findViewById(R.id.rl_image);
      if (rlImage == null) {
        break missingId;
      }

      missingId = "tvItemCode";
      TextView tvItemCode = (TextView) rootView.findViewById(R.id.tv_item_code);
      if (tvItemCode == null) {
        break missingId;
      }

      missingId = "tvItemName";
      TextView tvItemName = (TextView) rootView.findViewById(R.id.tv_item_name);
      if (tvItemName == null) {
        break missingId;
      }

      missingId = "tvItemPrice";
      TextView tvItemPrice = (TextView) rootView.findViewById(R.id.tv_item_price);
      if (tvItemPrice == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = (TextView) rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded; the root is cast to LinearLayout here.
      return new SdkYoyolibItemResultBinding((LinearLayout) rootView, delBtn, item, ivImage,
          rlImage, tvItemCode, tvItemName, tvItemPrice, tvLabel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
