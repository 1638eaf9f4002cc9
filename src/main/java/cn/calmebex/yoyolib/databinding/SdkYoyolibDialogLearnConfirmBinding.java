/*
 * Binds the sdk_yoyolib_dialog_learn_confirm layout to a LinearLayout root and two YoyoRoundButton
 * fields, cancelBtn and sureBtn. Either inflate overload inflates the layout and passes the root
 * to bind, which looks up both buttons by id and then returns a binding or throws.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import cn.calmebex.yoyolib.R;

import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibDialogLearnConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YoyoRoundButton cancelBtn;

  @NonNull
  public final YoyoRoundButton sureBtn;

  private SdkYoyolibDialogLearnConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull YoyoRoundButton cancelBtn, @NonNull YoyoRoundButton sureBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibDialogLearnConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibDialogLearnConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; any attaching happens through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_yoyolib_dialog_learn_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibDialogLearnConfirmBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its field name for the error message.
    String missingId;
    // cancelBtn is checked before sureBtn, so if both are missing the exception names cancelBtn.
    missingId: {
      missingId = "cancelBtn";
      YoyoRoundButton cancelBtn = rootView.findViewById(R.id.cancelBtn);
      if (cancelBtn == null) {
        break missingId;
      }

      missingId = "sureBtn";
      YoyoRoundButton sureBtn = rootView.findViewById(R.id.sureBtn);
      if (sureBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SdkYoyolibDialogLearnConfirmBinding((LinearLayout) rootView, cancelBtn, sureBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
