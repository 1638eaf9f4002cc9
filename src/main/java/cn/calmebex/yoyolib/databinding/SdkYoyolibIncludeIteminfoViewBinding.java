/*
 * Holds typed references to the views of the item-info layout so callers reach them without
 * repeated lookups. Both inflate overloads build the tree from that layout and hand its root to
 * bind. bind finds each required child by ID, casts it and passes them all to the private
 * constructor, or throws if one is absent. Fields are final and set once, so a binding stays tied
 * to the tree it was built from.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibIncludeIteminfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final TextView imageNameTv;

  @NonNull
  public final TextView itemCode;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView itemPriceTv;

  @NonNull
  public final TextView learnStatusTv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvPriceLabel;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, which keeps
   * the non-null annotations on the fields true.
   */
  private SdkYoyolibIncludeIteminfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutContent, @NonNull AppCompatImageView imageIv,
      @NonNull TextView imageNameTv, @NonNull TextView itemCode, @NonNull TextView itemNameTv,
      @NonNull TextView itemPriceTv, @NonNull TextView learnStatusTv,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvNameLabel,
      @NonNull TextView tvPriceLabel) {
    this.rootView = rootView;
    this.frameLayoutContent = frameLayoutContent;
    this.imageIv = imageIv;
    this.imageNameTv = imageNameTv;
    this.itemCode = itemCode;
    this.itemNameTv = itemNameTv;
    this.itemPriceTv = itemPriceTv;
    this.learnStatusTv = learnStatusTv;
    this.linearLayout = linearLayout;
    this.tvNameLabel = tvNameLabel;
    this.tvPriceLabel = tvPriceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibIncludeIteminfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibIncludeIteminfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.sdk_yoyolib_include_iteminfo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibIncludeIteminfoViewBinding bind(@NonNull View rootView) {
    String missingId;
    // The labelled block lets a failed lookup jump straight to the throw. missingId is set before
    // each lookup, so it names the view being sought at that moment.
    missingId: {
      missingId = "frameLayoutContent";
      // Lookups stop at the first absence, so only one missing view is reported. A view of the
      // wrong type under an ID raises ClassCastException instead.
      FrameLayout frameLayoutContent = (FrameLayout) rootView.findViewById(R.id.frameLayoutContent);
      if (frameLayoutContent == null) {
        break missingId;
      }

      missingId = "imageIv";
      AppCompatImageView imageIv = (AppCompatImageView) rootView.findViewById(R.id.imageIv);
      if (imageIv == null) {
        break missingId;
      }

      missingId = "imageNameTv";
      TextView imageNameTv = (TextView) rootView.findViewById(R.id.imageNameTv);
      if (imageNameTv == null) {
        break missingId;
      }

      missingId = "itemCode";
      TextView itemCode = (TextView) rootView.findViewById(R.id.itemCode);
      if (itemCode == null) {
        break missingId;
      }

      missingId = "itemNameTv";
      TextView itemNameTv = (TextView) rootView.findViewById(R.id.itemNameTv);
      if (itemNameTv == null) {
        break missingId;
      }

      missingId = "itemPriceTv";
      TextView itemPriceTv = (TextView) rootView.findViewById(R.id.itemPriceTv);
      if (itemPriceTv == null) {
        break missingId;
      }

      missingId = "learnStatusTv";
      TextView learnStatusTv = (TextView) rootView.findViewById(R.id.learnStatusTv);
      if (learnStatusTv == null) {
        break missingId;
      }

      missingId = "linearLayout";
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      missingId = "tvNameLabel";
      // The reported name is the field name, not the resource ID: an absent tv_name_label is
      // reported as tvNameLabel.
      TextView tvNameLabel = (TextView) rootView.findViewById(R.id.tv_name_label);
      if (tvNameLabel == null) {
        break missingId;
      }

      missingId = "tvPriceLabel";
      TextView tvPriceLabel = (TextView) rootView.findViewById(R.id.tv_price_label);
      if (tvPriceLabel == null) {
        break missingId;
      }

      // The root is cast only here, so a root that isn't a ConstraintLayout fails after every
      // child was found.
      return new SdkYoyolibIncludeIteminfoViewBinding((ConstraintLayout) rootView, frameLayoutContent,
          imageIv, imageNameTv, itemCode, itemNameTv, itemPriceTv, learnStatusTv, linearLayout,
          tvNameLabel, tvPriceLabel);
    }
    // For example, if itemCode is absent, missingId still holds "itemCode" at the break and the
    // message ends in "itemCode".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
