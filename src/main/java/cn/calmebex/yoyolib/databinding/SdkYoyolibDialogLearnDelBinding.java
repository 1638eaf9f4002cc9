/*
 * Binds the sdk_yoyolib_dialog_learn_del layout to a LinearLayout root, two YoyoRoundButton fields
 * cancelBtn and sureBtn, and an ImageView field iv. The inflate overloads inflate the layout and
 * defer to bind, which resolves the three views by id in the order cancelBtn, iv, sureBtn and then
 * builds the binding.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calmebex.yoyolib.R;

import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibDialogLearnDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YoyoRoundButton cancelBtn;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final YoyoRoundButton sureBtn;

  private SdkYoyolibDialogLearnDelBinding(@NonNull LinearLayout rootView,
      @NonNull YoyoRoundButton cancelBtn, @NonNull ImageView iv, @NonNull YoyoRoundButton sureBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.iv = iv;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibDialogLearnDelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters have no parent to be resolved
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibDialogLearnDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sdk_yoyolib_dialog_learn_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibDialogLearnDelBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its field name for the error message.
    String missingId;
    // A missing view ends the lookups at once; missingId keeps the last name assigned, so the
    // exception reports exactly the first view not found.
    missingId: {
      missingId = "cancelBtn";
      YoyoRoundButton cancelBtn = rootView.findViewById(R.id.cancelBtn);
      if (cancelBtn == null) {
        break missingId;
      }

      missingId = "iv";
      ImageView iv = rootView.findViewById(R.id.iv);
      if (iv == null) {
        break missingId;
      }

      missingId = "sureBtn";
      YoyoRoundButton sureBtn = rootView.findViewById(R.id.sureBtn);
      if (sureBtn == null) {
        break missingId;
      }

      return new SdkYoyolibDialogLearnDelBinding((LinearLayout) rootView, cancelBtn, iv, sureBtn);
    }
    // Only a break reaches here, and each break follows an assignment, so missingId is always set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
