/*
 * Binds the views of the sdk_yoyolib_include_change_count_pan_new layout to typed fields. It
 * follows the same path as the other bindings: inflate builds the tree and passes the root to
 * bind, which looks up 13 required children by id in a fixed order. A YoyoRoundButton is looked up
 * for each of twelve ids, then one LinearLayout. Only when all 13 are found does bind cast the
 * root to LinearLayout and call the private constructor; otherwise it throws and no binding is
 * made.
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

public final class SdkYoyolibIncludeChangeCountPanNewBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot and typed as LinearLayout; it is a separate reference
   * from keyNumPanelLl, which bind finds by its own id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YoyoRoundButton btDel;

  @NonNull
  public final YoyoRoundButton btEight;

  @NonNull
  public final YoyoRoundButton btFive;

  @NonNull
  public final YoyoRoundButton btFour;

  @NonNull
  public final YoyoRoundButton btNine;

  @NonNull
  public final YoyoRoundButton btOne;

  @NonNull
  public final YoyoRoundButton btPrint;

  @NonNull
  public final YoyoRoundButton btSeven;

  @NonNull
  public final YoyoRoundButton btSix;

  @NonNull
  public final YoyoRoundButton btThree;

  @NonNull
  public final YoyoRoundButton btTwo;

  @NonNull
  public final YoyoRoundButton btZero;

  @NonNull
  public final LinearLayout keyNumPanelLl;

  /**
   * Only bind calls this, after checking every argument for null, so all final fields are non-null
   * for the life of the binding.
   */
  private SdkYoyolibIncludeChangeCountPanNewBinding(@NonNull LinearLayout rootView,
      @NonNull YoyoRoundButton btDel, @NonNull YoyoRoundButton btEight,
      @NonNull YoyoRoundButton btFive, @NonNull YoyoRoundButton btFour,
      @NonNull YoyoRoundButton btNine, @NonNull YoyoRoundButton btOne,
      @NonNull YoyoRoundButton btPrint, @NonNull YoyoRoundButton btSeven,
      @NonNull YoyoRoundButton btSix, @NonNull YoyoRoundButton btThree,
      @NonNull YoyoRoundButton btTwo, @NonNull YoyoRoundButton btZero,
      @NonNull LinearLayout keyNumPanelLl) {
    this.rootView = rootView;
    this.btDel = btDel;
    this.btEight = btEight;
    this.btFive = btFive;
    this.btFour = btFour;
    this.btNine = btNine;
    this.btOne = btOne;
    this.btPrint = btPrint;
    this.btSeven = btSeven;
    this.btSix = btSix;
    this.btThree = btThree;
    this.btTwo = btTwo;
    this.btZero = btZero;
    this.keyNumPanelLl = keyNumPanelLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibIncludeChangeCountPanNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place the returned root into a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibIncludeChangeCountPanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens separately below,
    // and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sdk_yoyolib_include_change_count_pan_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibIncludeChangeCountPanNewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its field name.
    String missingId;
    // A break out of this block carries the name of the first missing view to the throw; a full
    // pass returns from inside the block instead.
    missingId: {
      // The name is set before each lookup, so a break reports the view whose lookup just returned
      // null.
      missingId = "btDel";
      YoyoRoundButton btDel = rootView.findViewById(R.id.btDel);
      if (btDel == null) {
        break missingId;
      }

      missingId = "btEight";
      YoyoRoundButton btEight = rootView.findViewById(R.id.btEight);
      if (btEight == null) {
        break missingId;
      }

      missingId = "btFive";
      YoyoRoundButton btFive = rootView.findViewById(R.id.btFive);
      if (btFive == null) {
        break missingId;
      }

      missingId = "btFour";
      YoyoRoundButton btFour = rootView.findViewById(R.id.btFour);
      if (btFour == null) {
        break missingId;
      }

      missingId = "btNine";
      YoyoRoundButton btNine = rootView.findViewById(R.id.btNine);
      if (btNine == null) {
        break missingId;
      }

      missingId = "btOne";
      YoyoRoundButton btOne = rootView.findViewById(R.id.btOne);
      if (btOne == null) {
        break missingId;
      }

      missingId = "btPrint";
      YoyoRoundButton btPrint = rootView.findViewById(R.id.btPrint);
      if (btPrint == null) {
        break missingId;
      }

      missingId = "btSeven";
      YoyoRoundButton btSeven = rootView.findViewById(R.id.btSeven);
      if (btSeven == null) {
        break missingId;
      }

      missingId = "btSix";
      YoyoRoundButton btSix = rootView.findViewById(R.id.btSix);
      if (btSix == null) {
        break missingId;
      }

      missingId = "btThree";
      YoyoRoundButton btThree = rootView.findViewById(R.id.btThree);
      if (btThree == null) {
        break missingId;
      }

      missingId = "btTwo";
      YoyoRoundButton btTwo = rootView.findViewById(R.id.btTwo);
      if (btTwo == null) {
        break missingId;
      }

      missingId = "btZero";
      YoyoRoundButton btZero = rootView.findViewById(R.id.btZero);
      if (btZero == null) {
        break missingId;
      }

      missingId = "keyNumPanelLl";
      LinearLayout keyNumPanelLl = rootView.findViewById(R.id.keyNumPanelLl);
      if (keyNumPanelLl == null) {
        break missingId;
      }

      // rootView must actually be a LinearLayout, or this cast throws ClassCastException after all
      // 13 lookups have already succeeded.
      return new SdkYoyolibIncludeChangeCountPanNewBinding((LinearLayout) rootView, btDel, btEight,
          btFive, btFour, btNine, btOne, btPrint, btSeven, btSix, btThree, btTwo, btZero,
          keyNumPanelLl);
    }
    // The message uses the field name, so a missing btDel gives "Missing required view with ID:
    // btDel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
