/*
 * Binds the views of one inflated layout into a fixed set of final fields: ten buttons for ids
 * bt_0 to bt_9, a button btDel, twenty-six buttons bta to btz, and a LinearLayout llNum. The
 * inflate overloads build the view tree and hand its root to bind. bind looks up every view by id
 * in a fixed order, stops at the first one that is absent, and throws. When all lookups succeed,
 * bind passes them to the private constructor. Instances hold no mutable state, so callers can
 * read the public fields directly instead of calling findViewById.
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

/**
 * Every instance comes from bind, which refuses null lookups, so each public field is non-null for
 * the life of the binding.
 */
public final class SdkYoyolibFragmentSearchPinyinLearnBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root it receives, and getRoot returns this
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of ten digit fields; bt0 to bt9 come from ids whose names carry an underscore (bt_0 to
   * bt_9), unlike the letter fields.
   */
  @NonNull
  public final YoyoRoundButton bt0;

  @NonNull
  public final YoyoRoundButton bt1;

  @NonNull
  public final YoyoRoundButton bt2;

  @NonNull
  public final YoyoRoundButton bt3;

  @NonNull
  public final YoyoRoundButton bt4;

  @NonNull
  public final YoyoRoundButton bt5;

  @NonNull
  public final YoyoRoundButton bt6;

  @NonNull
  public final YoyoRoundButton bt7;

  @NonNull
  public final YoyoRoundButton bt8;

  @NonNull
  public final YoyoRoundButton bt9;

  /**
   * Found through R.id.btDel, an id whose name matches the field name exactly.
   */
  @NonNull
  public final YoyoRoundButton btDel;

  /**
   * First of twenty-six letter fields bta to btz, each found through the R.id constant of the same
   * name.
   */
  @NonNull
  public final YoyoRoundButton bta;

  @NonNull
  public final YoyoRoundButton btb;

  @NonNull
  public final YoyoRoundButton btc;

  @NonNull
  public final YoyoRoundButton btd;

  @NonNull
  public final YoyoRoundButton bte;

  @NonNull
  public final YoyoRoundButton btf;

  @NonNull
  public final YoyoRoundButton btg;

  @NonNull
  public final YoyoRoundButton bth;

  @NonNull
  public final YoyoRoundButton bti;

  @NonNull
  public final YoyoRoundButton btj;

  @NonNull
  public final YoyoRoundButton btk;

  @NonNull
  public final YoyoRoundButton btl;

  @NonNull
  public final YoyoRoundButton btm;

  @NonNull
  public final YoyoRoundButton btn;

  @NonNull
  public final YoyoRoundButton bto;

  @NonNull
  public final YoyoRoundButton btp;

  @NonNull
  public final YoyoRoundButton btq;

  @NonNull
  public final YoyoRoundButton btr;

  @NonNull
  public final YoyoRoundButton bts;

  @NonNull
  public final YoyoRoundButton btt;

  @NonNull
  public final YoyoRoundButton btu;

  @NonNull
  public final YoyoRoundButton btv;

  @NonNull
  public final YoyoRoundButton btw;

  @NonNull
  public final YoyoRoundButton btx;

  @NonNull
  public final YoyoRoundButton bty;

  @NonNull
  public final YoyoRoundButton btz;

  /**
   * Found through R.id.ll_num; it is the only child view here that is not a YoyoRoundButton.
   */
  @NonNull
  public final LinearLayout llNum;

  /**
   * Only bind calls this, so nulls never reach it. All thirty-seven buttons share one type, so a
   * swapped argument would still compile and would silently bind a field to the wrong view. Keep
   * this parameter order in step with the call in bind.
   */
  private SdkYoyolibFragmentSearchPinyinLearnBinding(@NonNull LinearLayout rootView,
      @NonNull YoyoRoundButton bt0, @NonNull YoyoRoundButton bt1, @NonNull YoyoRoundButton bt2,
      @NonNull YoyoRoundButton bt3, @NonNull YoyoRoundButton bt4, @NonNull YoyoRoundButton bt5,
      @NonNull YoyoRoundButton bt6, @NonNull YoyoRoundButton bt7, @NonNull YoyoRoundButton bt8,
      @NonNull YoyoRoundButton bt9, @NonNull YoyoRoundButton btDel, @NonNull YoyoRoundButton bta,
      @NonNull YoyoRoundButton btb, @NonNull YoyoRoundButton btc, @NonNull YoyoRoundButton btd,
      @NonNull YoyoRoundButton bte, @NonNull YoyoRoundButton btf, @NonNull YoyoRoundButton btg,
      @NonNull YoyoRoundButton bth, @NonNull YoyoRoundButton bti, @NonNull YoyoRoundButton btj,
      @NonNull YoyoRoundButton btk, @NonNull YoyoRoundButton btl, @NonNull YoyoRoundButton btm,
      @NonNull YoyoRoundButton btn, @NonNull YoyoRoundButton bto, @NonNull YoyoRoundButton btp,
      @NonNull YoyoRoundButton btq, @NonNull YoyoRoundButton btr, @NonNull YoyoRoundButton bts,
      @NonNull YoyoRoundButton btt, @NonNull YoyoRoundButton btu, @NonNull YoyoRoundButton btv,
      @NonNull YoyoRoundButton btw, @NonNull YoyoRoundButton btx, @NonNull YoyoRoundButton bty,
      @NonNull YoyoRoundButton btz, @NonNull LinearLayout llNum) {
    // Stores each reference as given; the fields are final, so they cannot be rebound later.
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
    this.llNum = llNum;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant LinearLayout return, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from, so the root's
   * layout_ attributes in XML are not applied until a later parent adds it.
   */
  @NonNull
  public static SdkYoyolibFragmentSearchPinyinLearnBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static SdkYoyolibFragmentSearchPinyinLearnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach the view itself. The parent, when given,
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.sdk_yoyolib_fragment_search_pinyin_learn, parent, false);
    // The root is attached manually so the binding has the inflated root in hand either way; an
    // inflater that attaches would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so lookups search only this layout's tree.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Otherwise the cast at construction throws ClassCastException,
   * and it only does so after every lookup has succeeded. findViewById searches rootView and all
   * of its descendants.
   */
  @NonNull
  public static SdkYoyolibFragmentSearchPinyinLearnBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read them. missingId is
    // assigned only right before a break, so it is always set when control reaches the throw.
    int id;
    String missingId;
    // Each failed lookup breaks out of this block. Success returns from inside it, so any path
    // that falls past the block means a view was missing.
    missingId: {
      // Lookup order decides which name is reported. If both bt_3 and btx are absent, the loop
      // stops at bt_3 and the message names "bt3".
      id = R.id.bt_0;
      YoyoRoundButton bt0 = rootView.findViewById(id);
      if (bt0 == null) {
        missingId = "bt0";
        break missingId;
      }

      id = R.id.bt_1;
      YoyoRoundButton bt1 = rootView.findViewById(id);
      if (bt1 == null) {
        missingId = "bt1";
        break missingId;
      }

      id = R.id.bt_2;
      YoyoRoundButton bt2 = rootView.findViewById(id);
      if (bt2 == null) {
        missingId = "bt2";
        break missingId;
      }

      id = R.id.bt_3;
      YoyoRoundButton bt3 = rootView.findViewById(id);
      if (bt3 == null) {
        missingId = "bt3";
        break missingId;
      }

      id = R.id.bt_4;
      YoyoRoundButton bt4 = rootView.findViewById(id);
      if (bt4 == null) {
        missingId = "bt4";
        break missingId;
      }

      id = R.id.bt_5;
      YoyoRoundButton bt5 = rootView.findViewById(id);
      if (bt5 == null) {
        missingId = "bt5";
        break missingId;
      }

      id = R.id.bt_6;
      YoyoRoundButton bt6 = rootView.findViewById(id);
      if (bt6 == null) {
        missingId = "bt6";
        break missingId;
      }

      id = R.id.bt_7;
      YoyoRoundButton bt7 = rootView.findViewById(id);
      if (bt7 == null) {
        missingId = "bt7";
        break missingId;
      }

      id = R.id.bt_8;
      YoyoRoundButton bt8 = rootView.findViewById(id);
      if (bt8 == null) {
        missingId = "bt8";
        break missingId;
      }

      id = R.id.bt_9;
      YoyoRoundButton bt9 = rootView.findViewById(id);
      if (bt9 == null) {
        missingId = "bt9";
        break missingId;
      }

      // The only button id without the bt_ or bt-letter pattern; renaming it in XML breaks this
      // lookup.
      id = R.id.btDel;
      YoyoRoundButton btDel = rootView.findViewById(id);
      if (btDel == null) {
        missingId = "btDel";
        break missingId;
      }

      id = R.id.bta;
      YoyoRoundButton bta = rootView.findViewById(id);
      if (bta == null) {
        missingId = "bta";
        break missingId;
      }

      id = R.id.btb;
      YoyoRoundButton btb = rootView.findViewById(id);
      if (btb == null) {
        missingId = "btb";
        break missingId;
      }

      id = R.id.btc;
      YoyoRoundButton btc = rootView.findViewById(id);
      if (btc == null) {
        missingId = "btc";
        break missingId;
      }

      id = R.id.btd;
      YoyoRoundButton btd = rootView.findViewById(id);
      if (btd == null) {
        missingId = "btd";
        break missingId;
      }

      id = R.id.bte;
      YoyoRoundButton bte = rootView.findViewById(id);
      if (bte == null) {
        missingId = "bte";
        break missingId;
      }

      id = R.id.btf;
      YoyoRoundButton btf = rootView.findViewById(id);
      if (btf == null) {
        missingId = "btf";
        break missingId;
      }

      id = R.id.btg;
      YoyoRoundButton btg = rootView.findViewById(id);
      if (btg == null) {
        missingId = "btg";
        break missingId;
      }

      id = R.id.bth;
      YoyoRoundButton bth = rootView.findViewById(id);
      if (bth == null) {
        missingId = "bth";
        break missingId;
      }

      id = R.id.bti;
      YoyoRoundButton bti = rootView.findViewById(id);
      if (bti == null) {
        missingId = "bti";
        break missingId;
      }

      id = R.id.btj;
      YoyoRoundButton btj = rootView.findViewById(id);
      if (btj == null) {
        missingId = "btj";
        break missingId;
      }

      id = R.id.btk;
      YoyoRoundButton btk = rootView.findViewById(id);
      if (btk == null) {
        missingId = "btk";
        break missingId;
      }

      id = R.id.btl;
      YoyoRoundButton btl = rootView.findViewById(id);
      if (btl == null) {
        missingId = "btl";
        break missingId;
      }

      id = R.id.btm;
      YoyoRoundButton btm = rootView.findViewById(id);
      if (btm == null) {
        missingId = "btm";
        break missingId;
      }

      id = R.id.btn;
      YoyoRoundButton btn = rootView.findViewById(id);
      if (btn == null) {
        missingId = "btn";
        break missingId;
      }

      id = R.id.bto;
      YoyoRoundButton bto = rootView.findViewById(id);
      if (bto == null) {
        missingId = "bto";
        break missingId;
      }

      id = R.id.btp;
      YoyoRoundButton btp = rootView.findViewById(id);
      if (btp == null) {
        missingId = "btp";
        break missingId;
      }

      id = R.id.btq;
      YoyoRoundButton btq = rootView.findViewById(id);
      if (btq == null) {
        missingId = "btq";
        break missingId;
      }

      id = R.id.btr;
      YoyoRoundButton btr = rootView.findViewById(id);
      if (btr == null) {
        missingId = "btr";
        break missingId;
      }

      id = R.id.bts;
      YoyoRoundButton bts = rootView.findViewById(id);
      if (bts == null) {
        missingId = "bts";
        break missingId;
      }

      id = R.id.btt;
      YoyoRoundButton btt = rootView.findViewById(id);
      if (btt == null) {
        missingId = "btt";
        break missingId;
      }

      id = R.id.btu;
      YoyoRoundButton btu = rootView.findViewById(id);
      if (btu == null) {
        missingId = "btu";
        break missingId;
      }

      id = R.id.btv;
      YoyoRoundButton btv = rootView.findViewById(id);
      if (btv == null) {
        missingId = "btv";
        break missingId;
      }

      id = R.id.btw;
      YoyoRoundButton btw = rootView.findViewById(id);
      if (btw == null) {
        missingId = "btw";
        break missingId;
      }

      id = R.id.btx;
      YoyoRoundButton btx = rootView.findViewById(id);
      if (btx == null) {
        missingId = "btx";
        break missingId;
      }

      id = R.id.bty;
      YoyoRoundButton bty = rootView.findViewById(id);
      if (bty == null) {
        missingId = "bty";
        break missingId;
      }

      // Last of the letter buttons. If every view up to here resolves, only llNum can still fail.
      id = R.id.btz;
      YoyoRoundButton btz = rootView.findViewById(id);
      if (btz == null) {
        missingId = "btz";
        break missingId;
      }

      // Checked last, so a layout lacking only this container still costs thirty-seven successful
      // lookups before failing.
      id = R.id.ll_num;
      LinearLayout llNum = rootView.findViewById(id);
      if (llNum == null) {
        missingId = "llNum";
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, ending with llNum. The
      // cast here is where a non-LinearLayout root fails.
      return new SdkYoyolibFragmentSearchPinyinLearnBinding((LinearLayout) rootView, bt0, bt1, bt2,
          bt3, bt4, bt5, bt6, bt7, bt8, bt9, btDel, bta, btb, btc, btd, bte, btf, btg, bth, bti,
          btj, btk, btl, btm, btn, bto, btp, btq, btr, bts, btt, btu, btv, btw, btx, bty, btz,
          llNum);
    }
    // The message uses the field-style name, not the resource name. For example, a missing
    // R.id.bt_0 yields "Missing required view with ID: bt0", and a missing R.id.ll_num yields
    // "...: llNum". The numeric id is not included.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
