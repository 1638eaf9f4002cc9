/*
 * Wraps one inflated layout and holds a typed, final reference to each of its views, so callers
 * reach them through fields and do not look them up by id. Every instance is built by bind, which
 * looks up each view by resource id in a fixed order and throws if any is absent. The inflate
 * overloads build the view tree from the layout resource and hand its root to bind. All fields are
 * set once in the private constructor and never change, and getRoot returns the tree's top view so
 * a caller can place it on screen.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

import com.vallaria.ui.view.EditDelText;

public final class SdkYoyolibFragmentSearchPinyinHomeBinding implements ViewBinding {

  /**
   * Root of the bound tree, exposed through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten digit-named fields come from ids written with an underscore (R.id.bt_0 through
   * R.id.bt_9), unlike the letter-named fields, whose ids match their names.
   */
  @NonNull
  public final Button bt0;

  @NonNull
  public final Button bt1;

  @NonNull
  public final Button bt2;

  @NonNull
  public final Button bt3;

  @NonNull
  public final Button bt4;

  @NonNull
  public final Button bt5;

  @NonNull
  public final Button bt6;

  @NonNull
  public final Button bt7;

  @NonNull
  public final Button bt8;

  @NonNull
  public final Button bt9;

  /**
   * Unlike its neighbours this is a RelativeLayout, not a Button, and bind casts it as one, so
   * changing its type in the layout means changing it here too.
   */
  @NonNull
  public final RelativeLayout btDel;

  /**
   * The letter-named fields from here to btz each come from an id spelled exactly like the field,
   * for example R.id.bta.
   */
  @NonNull
  public final Button bta;

  @NonNull
  public final Button btb;

  @NonNull
  public final Button btc;

  @NonNull
  public final Button btd;

  @NonNull
  public final Button bte;

  @NonNull
  public final Button btf;

  @NonNull
  public final Button btg;

  @NonNull
  public final Button bth;

  @NonNull
  public final Button bti;

  @NonNull
  public final Button btj;

  @NonNull
  public final Button btk;

  @NonNull
  public final Button btl;

  @NonNull
  public final Button btm;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button bto;

  @NonNull
  public final Button btp;

  @NonNull
  public final Button btq;

  @NonNull
  public final Button btr;

  @NonNull
  public final Button bts;

  @NonNull
  public final Button btt;

  @NonNull
  public final Button btu;

  @NonNull
  public final Button btv;

  @NonNull
  public final Button btw;

  @NonNull
  public final Button btx;

  @NonNull
  public final Button bty;

  @NonNull
  public final Button btz;

  /**
   * Filled from R.id.cl_result; the field name drops the underscore and uses camel case, a pattern
   * shared by ivSetting, llNum and tvInput.
   */
  @NonNull
  public final ConstraintLayout clResult;

  /**
   * Typed as EditDelText from an outside UI library, so bind's cast succeeds only if the layout
   * declares that exact class or a subclass.
   */
  @NonNull
  public final EditDelText editNumInputPin;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llNumInput;

  @NonNull
  public final ImageView rightTabImageView;

  @NonNull
  public final Button rightTabImageViewButton;

  @NonNull
  public final TextView tvInput;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument without
   * checking, and non-null values are guaranteed only because bind tests every lookup before
   * calling it.
   */
  private SdkYoyolibFragmentSearchPinyinHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bt0, @NonNull Button bt1, @NonNull Button bt2, @NonNull Button bt3,
      @NonNull Button bt4, @NonNull Button bt5, @NonNull Button bt6, @NonNull Button bt7,
      @NonNull Button bt8, @NonNull Button bt9, @NonNull RelativeLayout btDel, @NonNull Button bta,
      @NonNull Button btb, @NonNull Button btc, @NonNull Button btd, @NonNull Button bte,
      @NonNull Button btf, @NonNull Button btg, @NonNull Button bth, @NonNull Button bti,
      @NonNull Button btj, @NonNull Button btk, @NonNull Button btl, @NonNull Button btm,
      @NonNull Button btn, @NonNull Button bto, @NonNull Button btp, @NonNull Button btq,
      @NonNull Button btr, @NonNull Button bts, @NonNull Button btt, @NonNull Button btu,
      @NonNull Button btv, @NonNull Button btw, @NonNull Button btx, @NonNull Button bty,
      @NonNull Button btz, @NonNull ConstraintLayout clResult,
      @NonNull EditDelText editNumInputPin, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llNum, @NonNull LinearLayout llNumInput,
      @NonNull ImageView rightTabImageView, @NonNull Button rightTabImageViewButton,
      @NonNull TextView tvInput) {
    this.rootView = rootView;
    this.bt0 = bt0;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.bt5 = bt5;
    this.bt6 = bt6;
    this.bt7 = bt7;
    this.bt8 = bt8;
    this.bt9 = bt9;
    this.btDel = btDel;
    this.bta = bta;
    this.btb = btb;
    this.btc = btc;
    this.btd = btd;
    this.bte = bte;
    this.btf = btf;
    this.btg = btg;
    this.bth = bth;
    this.bti = bti;
    this.btj = btj;
    this.btk = btk;
    this.btl = btl;
    this.btm = btm;
    this.btn = btn;
    this.bto = bto;
    this.btp = btp;
    this.btq = btq;
    this.btr = btr;
    this.bts = bts;
    this.btt = btt;
    this.btu = btu;
    this.btv = btv;
    this.btw = btw;
    this.btx = btx;
    this.bty = bty;
    this.btz = btz;
    this.clResult = clResult;
    this.editNumInputPin = editNumInputPin;
    this.ivSetting = ivSetting;
    this.llNum = llNum;
    this.llNumInput = llNumInput;
    this.rightTabImageView = rightTabImageView;
    this.rightTabImageViewButton = rightTabImageViewButton;
    this.tvInput = tvInput;
  }

  /**
   * Returns the same view that was passed to bind, so adding it to a screen shows every view these
   * fields point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree that has no parent, so layout parameters that depend on a parent are not
   * generated and the caller must attach the result itself.
   */
  @NonNull
  public static SdkYoyolibFragmentSearchPinyinHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibFragmentSearchPinyinHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout
    // parameters from it, while adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.sdk_yoyolib_fragment_search_pinyin_home, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException; with
    // false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so bind also works for a tree that was inflated
    // somewhere else.
    return bind(root);
  }

  /**
   * Each lookup uses findViewById on rootView, which searches that view and its descendants, so
   * the root may be passed straight in without fetching a child first.
   */
  @NonNull
  public static SdkYoyolibFragmentSearchPinyinHomeBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup; its binding name goes into the exception.
    String missingId;
    // The labeled block lets any failed lookup break out past the return below and land on the
    // throw, without a nested if for each of the forty-five views.
    missingId: {
      // missingId is set before each lookup, so at any break it already holds the name of the view
      // that was just not found.
      missingId = "bt0";
      // A view that is found but has another type fails this cast with ClassCastException, not
      // with the missing-view exception; only an absent id is reported by name.
      Button bt0 = (Button) rootView.findViewById(R.id.bt_0);
      if (bt0 == null) {
        break missingId;
      }

      missingId = "bt1";
      Button bt1 = (Button) rootView.findViewById(R.id.bt_1);
      if (bt1 == null) {
        break missingId;
      }

      missingId = "bt2";
      Button bt2 = (Button) rootView.findViewById(R.id.bt_2);
      if (bt2 == null) {
        break missingId;
      }

      missingId = "bt3";
      Button bt3 = (Button) rootView.findViewById(R.id.bt_3);
      if (bt3 == null) {
        break missingId;
      }

      missingId = "bt4";
      Button bt4 = (Button) rootView.findViewById(R.id.bt_4);
      if (bt4 == null) {
        break missingId;
      }

      missingId = "bt5";
      Button bt5 = (Button) rootView.findViewById(R.id.bt_5);
      if (bt5 == null) {
        break missingId;
      }

      missingId = "bt6";
      Button bt6 = (Button) rootView.findViewById(R.id.bt_6);
      if (bt6 == null) {
        break missingId;
      }

      missingId = "bt7";
      Button bt7 = (Button) rootView.findViewById(R.id.bt_7);
      if (bt7 == null) {
        break missingId;
      }

      missingId = "bt8";
      Button bt8 = (Button) rootView.findViewById(R.id.bt_8);
      if (bt8 == null) {
        break missingId;
      }

      missingId = "bt9";
      Button bt9 = (Button) rootView.findViewById(R.id.bt_9);
      if (bt9 == null) {
        break missingId;
      }

      missingId = "btDel";
      // Cast to RelativeLayout to match the field; a Button here would fail the cast even though
      // the lookup succeeds.
      RelativeLayout btDel = (RelativeLayout) rootView.findViewById(R.id.btDel);
      if (btDel == null) {
        break missingId;
      }

      missingId = "bta";
      Button bta = (Button) rootView.findViewById(R.id.bta);
      if (bta == null) {
        break missingId;
      }

      missingId = "btb";
      Button btb = (Button) rootView.findViewById(R.id.btb);
      if (btb == null) {
        break missingId;
      }

      missingId = "btc";
      Button btc = (Button) rootView.findViewById(R.id.btc);
      if (btc == null) {
        break missingId;
      }

      missingId = "btd";
      Button btd = (Button) rootView.findViewById(R.id.btd);
      if (btd == null) {
        break missingId;
      }

      missingId = "bte";
      Button bte = (Button) rootView.findViewById(R.id.bte);
      if (bte == null) {
        break missingId;
      }

      missingId = "btf";
      Button btf = (Button) rootView.findViewById(R.id.btf);
      if (btf == null) {
        break missingId;
      }

      missingId = "btg";
      Button btg = (Button) rootView.findViewById(R.id.btg);
      if (btg == null) {
        break missingId;
      }

      missingId = "bth";
      Button bth = (Button) rootView.findViewById(R.id.bth);
      if (bth == null) {
        break missingId;
      }

      missingId = "bti";
      Button bti = (Button) rootView.findViewById(R.id.bti);
      if (bti == null) {
        break missingId;
      }

      missingId = "btj";
      Button btj = (Button) rootView.findViewById(R.id.btj);
      if (btj == null) {
        break missingId;
      }

      missingId = "btk";
      Button btk = (Button) rootView.findViewById(R.id.btk);
      if (btk == null) {
        break missingId;
      }

      missingId = "btl";
      Button btl = (Button) rootView.findViewById(R.id.btl);
      if (btl == null) {
        break missingId;
      }

      missingId = "btm";
      Button btm = (Button) rootView.findViewById(R.id.btm);
      if (btm == null) {
        break missingId;
      }

      missingId = "btn";
      Button btn = (Button) rootView.findViewById(R.id.btn);
      if (btn == null) {
        break missingId;
      }

      missingId = "bto";
      Button bto = (Button) rootView.findViewById(R.id.bto);
      if (bto == null) {
        break missingId;
      }

      missingId = "btp";
      Button btp = (Button) rootView.findViewById(R.id.btp);
      if (btp == null) {
        break missingId;
      }

      missingId = "btq";
      Button btq = (Button) rootView.findViewById(R.id.btq);
      if (btq == null) {
        break missingId;
      }

      missingId = "btr";
      Button btr = (Button) rootView.findViewById(R.id.btr);
      if (btr == null) {
        break missingId;
      }

      missingId = "bts";
      Button bts = (Button) rootView.findViewById(R.id.bts);
      if (bts == null) {
        break missingId;
      }

      missingId = "btt";
      Button btt = (Button) rootView.findViewById(R.id.btt);
      if (btt == null) {
        break missingId;
      }

      missingId = "btu";
      Button btu = (Button) rootView.findViewById(R.id.btu);
      if (btu == null) {
        break missingId;
      }

      missingId = "btv";
      Button btv = (Button) rootView.findViewById(R.id.btv);
      if (btv == null) {
        break missingId;
      }

      missingId = "btw";
      Button btw = (Button) rootView.findViewById(R.id.btw);
      if (btw == null) {
        break missingId;
      }

      missingId = "btx";
      Button btx = (Button) rootView.findViewById(R.id.btx);
      if (btx == null) {
        break missingId;
      }

      missingId = "bty";
      Button bty = (Button) rootView.findViewById(R.id.bty);
      if (bty == null) {
        break missingId;
      }

      missingId = "btz";
      Button btz = (Button) rootView.findViewById(R.id.btz);
      if (btz == null) {
        break missingId;
      }

      missingId = "clResult";
      // The id spelling differs from the name stored in missingId, so the error names clResult,
      // not cl_result.
      ConstraintLayout clResult = (ConstraintLayout) rootView.findViewById(R.id.cl_result);
      if (clResult == null) {
        break missingId;
      }

      missingId = "editNumInputPin";
      // If this lookup fails, every earlier view has already been found, because the checks run in
      // order and stop at the first failure.
      EditDelText editNumInputPin = (EditDelText) rootView.findViewById(R.id.editNumInputPin);
      if (editNumInputPin == null) {
        break missingId;
      }

      missingId = "ivSetting";
      ImageView ivSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
      if (ivSetting == null) {
        break missingId;
      }

      missingId = "llNum";
      LinearLayout llNum = (LinearLayout) rootView.findViewById(R.id.ll_num);
      if (llNum == null) {
        break missingId;
      }

      missingId = "llNumInput";
      LinearLayout llNumInput = (LinearLayout) rootView.findViewById(R.id.llNumInput);
      if (llNumInput == null) {
        break missingId;
      }

      missingId = "rightTabImageView";
      ImageView rightTabImageView = (ImageView) rootView.findViewById(R.id.rightTabImageView);
      if (rightTabImageView == null) {
        break missingId;
      }

      missingId = "rightTabImageViewButton";
      // A Button with its own id sits next to the ImageView above; each is looked up and checked
      // separately, so either can be the one reported.
      Button rightTabImageViewButton = (Button) rootView.findViewById(R.id.rightTabImageViewButton);
      if (rightTabImageViewButton == null) {
        break missingId;
      }

      missingId = "tvInput";
      // Last lookup; once it passes, no break can follow and control reaches the return.
      TextView tvInput = (TextView) rootView.findViewById(R.id.tv_input);
      if (tvInput == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of the wrong type that
      // contains every child still throws ClassCastException at this point.
      return new SdkYoyolibFragmentSearchPinyinHomeBinding((ConstraintLayout) rootView, bt0, bt1,
          bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, btDel, bta, btb, btc, btd, bte, btf, btg, bth, bti,
          btj, btk, btl, btm, btn, bto, btp, btq, btr, bts, btt, btu, btv, btw, btx, bty, btz,
          clResult, editNumInputPin, ivSetting, llNum, llNumInput, rightTabImageView,
          rightTabImageViewButton, tvInput);
    }
    // Reached only through a break; for example, if R.id.bt_3 is absent, bt0 through bt2 are
    // found, missingId is "bt3", and the message reads "Missing required view with ID: bt3", which
    // gives the field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
