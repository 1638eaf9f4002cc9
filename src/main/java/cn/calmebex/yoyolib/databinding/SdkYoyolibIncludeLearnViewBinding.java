/*
 * Binds the two RecyclerViews and four other views of the sdk_yoyolib_include_learn_view layout,
 * whose root is a FrameLayout. inflate builds the tree and passes its root to bind. bind looks up
 * six children in a fixed order and either builds the binding from them or throws with the name of
 * the first one missing. The fields are final, so a binding refers to the views present when it
 * was made.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

public final class SdkYoyolibIncludeLearnViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView learnListView;

  @NonNull
  public final RecyclerView searchListView;

  @NonNull
  public final FrameLayout step1Fl;

  /**
   * Declared as LinearLayout, so bind requires the view with ID step2Fl to be a LinearLayout; any
   * other type raises ClassCastException.
   */
  @NonNull
  public final LinearLayout step2Fl;

  @NonNull
  public final TextView step2Tv;

  @NonNull
  public final LinearLayout step3Ll;

  private SdkYoyolibIncludeLearnViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView learnListView, @NonNull RecyclerView searchListView,
      @NonNull FrameLayout step1Fl, @NonNull LinearLayout step2Fl, @NonNull TextView step2Tv,
      @NonNull LinearLayout step3Ll) {
    this.rootView = rootView;
    this.learnListView = learnListView;
    this.searchListView = searchListView;
    this.step1Fl = step1Fl;
    this.step2Fl = step2Fl;
    this.step2Tv = step2Tv;
    this.step3Ll = step3Ll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkYoyolibIncludeLearnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibIncludeLearnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so the parent only shapes
    // layout parameters. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sdk_yoyolib_include_learn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibIncludeLearnViewBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is reassigned before each lookup, so when a lookup returns null and breaks out, it
    // holds exactly that view's name for the exception below.
    missingId: {
      missingId = "learnListView";
      RecyclerView learnListView = (RecyclerView) rootView.findViewById(R.id.learnListView);
      if (learnListView == null) {
        break missingId;
      }

      missingId = "searchListView";
      RecyclerView searchListView = (RecyclerView) rootView.findViewById(R.id.searchListView);
      if (searchListView == null) {
        break missingId;
      }

      missingId = "step1Fl";
      FrameLayout step1Fl = (FrameLayout) rootView.findViewById(R.id.step1Fl);
      if (step1Fl == null) {
        break missingId;
      }

      missingId = "step2Fl";
      LinearLayout step2Fl = (LinearLayout) rootView.findViewById(R.id.step2Fl);
      if (step2Fl == null) {
        break missingId;
      }

      missingId = "step2Tv";
      TextView step2Tv = (TextView) rootView.findViewById(R.id.step2Tv);
      if (step2Tv == null) {
        break missingId;
      }

      missingId = "step3Ll";
      LinearLayout step3Ll = (LinearLayout) rootView.findViewById(R.id.step3Ll);
      if (step3Ll == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded; the root is cast to FrameLayout only at this
      // point.
      return new SdkYoyolibIncludeLearnViewBinding((FrameLayout) rootView, learnListView,
          searchListView, step1Fl, step2Fl, step2Tv, step3Ll);
    }
    // If step2Tv is the first absent view, the message reads "Missing required view with ID:
    // step2Tv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
