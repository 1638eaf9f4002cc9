/*
 * Binds the views of the sdk_yoyolib_dialog_input_code layout to typed final fields under a
 * LinearLayout root: one EditText, twelve TextViews tv1 to tv12 and twelve plain Views tvLine1 to
 * tvLine12. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * every view by resource id, then either builds the object or throws, naming the first view it
 * could not find. A built binding only holds these references and keeps no other state.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

/**
 * Instances come only from bind, because the constructor is private, so every field has been
 * checked non-null before construction.
 */
public final class SdkYoyolibDialogInputCodeBinding implements ViewBinding {
  /**
   * Held as LinearLayout rather than View because bind casts the root to that type, so getRoot can
   * return it without another cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.et_code, the one id in this class that differs from its field name; the
   * error text in bind uses the field name etCode.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  /**
   * Declared as plain View, so tvLine1 to tvLine12 expose only View methods unless a caller casts
   * them.
   */
  @NonNull
  public final View tvLine1;

  @NonNull
  public final View tvLine10;

  @NonNull
  public final View tvLine11;

  @NonNull
  public final View tvLine12;

  @NonNull
  public final View tvLine2;

  @NonNull
  public final View tvLine3;

  @NonNull
  public final View tvLine4;

  @NonNull
  public final View tvLine5;

  @NonNull
  public final View tvLine6;

  @NonNull
  public final View tvLine7;

  @NonNull
  public final View tvLine8;

  @NonNull
  public final View tvLine9;

  /**
   * Only bind calls this, after all 25 lookups succeed; parameters follow the string-sorted field
   * names (tv1, tv10, tv11, tv12, tv2...), not numeric order.
   */
  private SdkYoyolibDialogInputCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull TextView tv1, @NonNull TextView tv10, @NonNull TextView tv11, @NonNull TextView tv12,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull View tvLine1, @NonNull View tvLine10, @NonNull View tvLine11,
      @NonNull View tvLine12, @NonNull View tvLine2, @NonNull View tvLine3,
      @NonNull View tvLine4, @NonNull View tvLine5, @NonNull View tvLine6,
      @NonNull View tvLine7, @NonNull View tvLine8, @NonNull View tvLine9) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvLine1 = tvLine1;
    this.tvLine10 = tvLine10;
    this.tvLine11 = tvLine11;
    this.tvLine12 = tvLine12;
    this.tvLine2 = tvLine2;
    this.tvLine3 = tvLine3;
    this.tvLine4 = tvLine4;
    this.tvLine5 = tvLine5;
    this.tvLine6 = tvLine6;
    this.tvLine7 = tvLine7;
    this.tvLine8 = tvLine8;
    this.tvLine9 = tvLine9;
  }

  /**
   * Returns the root that bind received, already cast; this is the view to place in a window or
   * parent when inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout parameters are not resolved against any parent;
   * use the three-argument form when the parent is known.
   */
  @NonNull
  public static SdkYoyolibDialogInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibDialogInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so the parent only supplies layout
    // parameters here and the returned view stays the layout's own root; the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.sdk_yoyolib_dialog_input_code, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so any view whose subtree holds these ids
   * works; rootView itself must be a LinearLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static SdkYoyolibDialogInputCodeBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its field name for the error message.
    String missingId;
    // Lookups run in order and the first null one breaks out, so missingId holds that single field
    // name and later lookups are skipped; if both tv10 and tv2 are absent, the message names tv10
    // because it is checked first.
    missingId: {
      missingId = "etCode";
      EditText etCode = rootView.findViewById(R.id.et_code);
      if (etCode == null) {
        break missingId;
      }

      missingId = "tv1";
      TextView tv1 = rootView.findViewById(R.id.tv1);
      if (tv1 == null) {
        break missingId;
      }

      missingId = "tv10";
      TextView tv10 = rootView.findViewById(R.id.tv10);
      if (tv10 == null) {
        break missingId;
      }

      missingId = "tv11";
      TextView tv11 = rootView.findViewById(R.id.tv11);
      if (tv11 == null) {
        break missingId;
      }

      missingId = "tv12";
      TextView tv12 = rootView.findViewById(R.id.tv12);
      if (tv12 == null) {
        break missingId;
      }

      missingId = "tv2";
      TextView tv2 = rootView.findViewById(R.id.tv2);
      if (tv2 == null) {
        break missingId;
      }

      missingId = "tv3";
      TextView tv3 = rootView.findViewById(R.id.tv3);
      if (tv3 == null) {
        break missingId;
      }

      missingId = "tv4";
      TextView tv4 = rootView.findViewById(R.id.tv4);
      if (tv4 == null) {
        break missingId;
      }

      missingId = "tv5";
      TextView tv5 = rootView.findViewById(R.id.tv5);
      if (tv5 == null) {
        break missingId;
      }

      missingId = "tv6";
      TextView tv6 = rootView.findViewById(R.id.tv6);
      if (tv6 == null) {
        break missingId;
      }

      missingId = "tv7";
      TextView tv7 = rootView.findViewById(R.id.tv7);
      if (tv7 == null) {
        break missingId;
      }

      missingId = "tv8";
      TextView tv8 = rootView.findViewById(R.id.tv8);
      if (tv8 == null) {
        break missingId;
      }

      missingId = "tv9";
      TextView tv9 = rootView.findViewById(R.id.tv9);
      if (tv9 == null) {
        break missingId;
      }

      missingId = "tvLine1";
      View tvLine1 = rootView.findViewById(R.id.tvLine1);
      if (tvLine1 == null) {
        break missingId;
      }

      missingId = "tvLine10";
      View tvLine10 = rootView.findViewById(R.id.tvLine10);
      if (tvLine10 == null) {
        break missingId;
      }

      missingId = "tvLine11";
      View tvLine11 = rootView.findViewById(R.id.tvLine11);
      if (tvLine11 == null) {
        break missingId;
      }

      missingId = "tvLine12";
      View tvLine12 = rootView.findViewById(R.id.tvLine12);
      if (tvLine12 == null) {
        break missingId;
      }

      missingId = "tvLine2";
      View tvLine2 = rootView.findViewById(R.id.tvLine2);
      if (tvLine2 == null) {
        break missingId;
      }

      missingId = "tvLine3";
      View tvLine3 = rootView.findViewById(R.id.tvLine3);
      if (tvLine3 == null) {
        break missingId;
      }

      missingId = "tvLine4";
      View tvLine4 = rootView.findViewById(R.id.tvLine4);
      if (tvLine4 == null) {
        break missingId;
      }

      missingId = "tvLine5";
      View tvLine5 = rootView.findViewById(R.id.tvLine5);
      if (tvLine5 == null) {
        break missingId;
      }

      missingId = "tvLine6";
      View tvLine6 = rootView.findViewById(R.id.tvLine6);
      if (tvLine6 == null) {
        break missingId;
      }

      missingId = "tvLine7";
      View tvLine7 = rootView.findViewById(R.id.tvLine7);
      if (tvLine7 == null) {
        break missingId;
      }

      missingId = "tvLine8";
      View tvLine8 = rootView.findViewById(R.id.tvLine8);
      if (tvLine8 == null) {
        break missingId;
      }

      missingId = "tvLine9";
      View tvLine9 = rootView.findViewById(R.id.tvLine9);
      if (tvLine9 == null) {
        break missingId;
      }

      return new SdkYoyolibDialogInputCodeBinding((LinearLayout) rootView, etCode, tv1, tv10, tv11,
          tv12, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvLine1, tvLine10, tvLine11, tvLine12,
          tvLine2, tvLine3, tvLine4, tvLine5, tvLine6, tvLine7, tvLine8, tvLine9);
    }
    // Reached only by a break, for example giving "Missing required view with ID: etCode" when
    // R.id.et_code is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
