/*
 * Holds typed references to the fifteen views of the SDK settings screen layout, all plain views
 * with no included sub-layouts. inflate builds the tree from
 * R.layout.sdk_yoyolib_activity_sdk_setting and passes its root to bind. bind looks up each child
 * by id in a fixed order, then hands them to the private constructor. If any lookup fails, no
 * binding is created and a NullPointerException names the first missing view.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibActivitySdkSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  /**
   * Typed as FrameLayout, so it exposes container methods rather than TextView text methods.
   */
  @NonNull
  public final FrameLayout backTextView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final FrameLayout frameLayoutContent;

  @NonNull
  public final LinearLayout llIdentify;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llSys;

  /**
   * Held only as a View, so just base View methods are available without a cast.
   */
  @NonNull
  public final View lllDivider;

  @NonNull
  public final RelativeLayout rlDistinguish;

  @NonNull
  public final RelativeLayout rlSetting;

  /**
   * A TextClock, so the time text it shows is produced by the widget itself.
   */
  @NonNull
  public final TextClock tcClock;

  @NonNull
  public final TextView tvDistinguishLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSettingLabel;

  @NonNull
  public final View viewLineVertical;

  /**
   * Private: only bind creates instances, after confirming every reference is non-null.
   */
  private SdkYoyolibActivitySdkSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull FrameLayout backTextView,
      @NonNull ConstraintLayout cl1, @NonNull FrameLayout frameLayoutContent,
      @NonNull LinearLayout llIdentify, @NonNull LinearLayout llMenu, @NonNull LinearLayout llSys,
      @NonNull View lllDivider, @NonNull RelativeLayout rlDistinguish,
      @NonNull RelativeLayout rlSetting, @NonNull TextClock tcClock,
      @NonNull TextView tvDistinguishLabel, @NonNull TextView tvLabel,
      @NonNull TextView tvSettingLabel, @NonNull View viewLineVertical) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.backTextView = backTextView;
    this.cl1 = cl1;
    this.frameLayoutContent = frameLayoutContent;
    this.llIdentify = llIdentify;
    this.llMenu = llMenu;
    this.llSys = llSys;
    this.lllDivider = lllDivider;
    this.rlDistinguish = rlDistinguish;
    this.rlSetting = rlSetting;
    this.tcClock = tcClock;
    this.tvDistinguishLabel = tvDistinguishLabel;
    this.tvLabel = tvLabel;
    this.tvSettingLabel = tvSettingLabel;
    this.viewLineVertical = viewLineVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, which is the root of the whole settings hierarchy.
    return rootView;
  }

  @NonNull
  public static SdkYoyolibActivitySdkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibActivitySdkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the addView call below. A null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.sdk_yoyolib_activity_sdk_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibActivitySdkSettingBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up, reported if it is absent.
    String missingId;
    // Each lookup sets missingId first, so a failed check can break out and report the right name.
    missingView: {
      missingId = "addressTextView";
      TextView addressTextView = rootView.findViewById(R.id.addressTextView);
      if (addressTextView == null) {
        break missingView;
      }

      missingId = "backTextView";
      FrameLayout backTextView = rootView.findViewById(R.id.backTextView);
      if (backTextView == null) {
        break missingView;
      }

      missingId = "cl1";
      ConstraintLayout cl1 = rootView.findViewById(R.id.cl1);
      if (cl1 == null) {
        break missingView;
      }

      missingId = "frameLayoutContent";
      FrameLayout frameLayoutContent = rootView.findViewById(R.id.frameLayoutContent);
      if (frameLayoutContent == null) {
        break missingView;
      }

      missingId = "llIdentify";
      LinearLayout llIdentify = rootView.findViewById(R.id.llIdentify);
      if (llIdentify == null) {
        break missingView;
      }

      missingId = "llMenu";
      // The Java name and the resource id differ here: the lookup uses ll_menu, but missingId is
      // "llMenu". A missing ll_menu view therefore produces "Missing required view with ID:
      // llMenu", and the same split applies to the snake_case ids below.
      LinearLayout llMenu = rootView.findViewById(R.id.ll_menu);
      if (llMenu == null) {
        break missingView;
      }

      missingId = "llSys";
      LinearLayout llSys = rootView.findViewById(R.id.llSys);
      if (llSys == null) {
        break missingView;
      }

      missingId = "lllDivider";
      View lllDivider = rootView.findViewById(R.id.lllDivider);
      if (lllDivider == null) {
        break missingView;
      }

      missingId = "rlDistinguish";
      RelativeLayout rlDistinguish = rootView.findViewById(R.id.rl_distinguish);
      if (rlDistinguish == null) {
        break missingView;
      }

      missingId = "rlSetting";
      RelativeLayout rlSetting = rootView.findViewById(R.id.rl_setting);
      if (rlSetting == null) {
        break missingView;
      }

      missingId = "tcClock";
      TextClock tcClock = rootView.findViewById(R.id.tc_clock);
      if (tcClock == null) {
        break missingView;
      }

      missingId = "tvDistinguishLabel";
      TextView tvDistinguishLabel = rootView.findViewById(R.id.tv_distinguish_label);
      if (tvDistinguishLabel == null) {
        break missingView;
      }

      missingId = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingView;
      }

      missingId = "tvSettingLabel";
      TextView tvSettingLabel = rootView.findViewById(R.id.tv_setting_label);
      if (tvSettingLabel == null) {
        break missingView;
      }

      missingId = "viewLineVertical";
      View viewLineVertical = rootView.findViewById(R.id.view_line_vertical);
      if (viewLineVertical == null) {
        break missingView;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown after all fifteen lookups passed.
      return new SdkYoyolibActivitySdkSettingBinding((ConstraintLayout) rootView, addressTextView,
          backTextView, cl1, frameLayoutContent, llIdentify, llMenu, llSys, lllDivider,
          rlDistinguish, rlSetting, tcClock, tvDistinguishLabel, tvLabel, tvSettingLabel,
          viewLineVertical);
    }
    // Reached only via a break, with missingId naming the first view that was absent. Later views
    // were never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
