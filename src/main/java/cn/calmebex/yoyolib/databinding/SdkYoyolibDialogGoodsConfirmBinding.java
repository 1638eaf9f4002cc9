/*
 * Holds typed references to the goods confirmation dialog layout: two round buttons and two text
 * views under a LinearLayout root. inflate builds the tree from
 * R.layout.sdk_yoyolib_dialog_goods_confirm and passes it to bind. bind looks up all four views in
 * order and builds the binding only if each one is present.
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

import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibDialogGoodsConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YoyoRoundButton cancelBtn;

  @NonNull
  public final YoyoRoundButton sureBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private SdkYoyolibDialogGoodsConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull YoyoRoundButton cancelBtn, @NonNull YoyoRoundButton sureBtn,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.sureBtn = sureBtn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, which is the dialog's full content view.
    return rootView;
  }

  @NonNull
  public static SdkYoyolibDialogGoodsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibDialogGoodsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. If attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.sdk_yoyolib_dialog_goods_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibDialogGoodsConfirmBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up, reported if it is absent.
    String missingId;
    // The first failed lookup breaks out to the throw, so only that view is reported.
    missingView: {
      missingId = "cancelBtn";
      YoyoRoundButton cancelBtn = rootView.findViewById(R.id.cancelBtn);
      if (cancelBtn == null) {
        break missingView;
      }

      missingId = "sureBtn";
      YoyoRoundButton sureBtn = rootView.findViewById(R.id.sureBtn);
      if (sureBtn == null) {
        break missingView;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingView;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingView;
      }

      // Casting to LinearLayout requires the layout root to be one; any other root type throws
      // ClassCastException.
      return new SdkYoyolibDialogGoodsConfirmBinding((LinearLayout) rootView, cancelBtn, sureBtn,
          tvContent, tvTitle);
    }
    // For example, if tvContent is absent, the message reads "Missing required view with ID:
    // tvContent", and tvTitle is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
