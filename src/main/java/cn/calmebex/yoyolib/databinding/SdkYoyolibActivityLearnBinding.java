/*
 * Holds typed references to the views of the learn screen layout, so callers can reach them
 * without repeated lookups. The inflate methods build the view tree from
 * R.layout.sdk_yoyolib_activity_learn and pass its root to bind. bind finds each required child by
 * id and wraps the four included sub-layouts in their own binding objects. It then hands
 * everything to the private constructor. A binding is created only when all seventeen lookups
 * succeed; otherwise bind throws, and the final fields stay fixed for the binding's lifetime.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import cn.calmebex.yoyolib.R;

import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibActivityLearnBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YoyoRoundButton backBtn;

  @NonNull
  public final YoyoRoundButton cleanLearnBtn;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This is the binding of an included layout, not a raw View; its own fields reach the views
   * inside that include.
   */
  @NonNull
  public final SdkYoyolibIncludeLearnViewBinding containerView;

  @NonNull
  public final YoyoRoundButton correctionBtn;

  @NonNull
  public final YoyoRoundButton doCaptureCorrectionBtn;

  @NonNull
  public final YoyoRoundButton doCaptureLearnBtn;

  /**
   * Like containerView, this holds the nested binding of an included layout rather than the
   * include's root view.
   */
  @NonNull
  public final SdkYoyolibIncludeChangeCountPanNewBinding includePan;

  @NonNull
  public final SdkYoyolibIncludeIteminfoViewBinding itemInfoLl;

  @NonNull
  public final SdkYoyolibIncludeKeypanelViewBinding keyPanelView;

  @NonNull
  public final YoyoRoundButton learnBtn;

  @NonNull
  public final LinearLayout learnFunLl;

  @NonNull
  public final LinearLayout one;

  @NonNull
  public final LinearLayout rightControl;

  @NonNull
  public final YoyoRoundButton saveCorrectionBtn;

  @NonNull
  public final YoyoRoundButton saveLearnBtn;

  /**
   * Points at the ViewStub itself. Once the stub is inflated, it is replaced in the hierarchy by
   * its content, but this field still refers to the stub.
   */
  @NonNull
  public final ViewStub viewStubLl;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private SdkYoyolibActivityLearnBinding(@NonNull ConstraintLayout rootView,
      @NonNull YoyoRoundButton backBtn, @NonNull YoyoRoundButton cleanLearnBtn,
      @NonNull ConstraintLayout container, @NonNull SdkYoyolibIncludeLearnViewBinding containerView,
      @NonNull YoyoRoundButton correctionBtn, @NonNull YoyoRoundButton doCaptureCorrectionBtn,
      @NonNull YoyoRoundButton doCaptureLearnBtn,
      @NonNull SdkYoyolibIncludeChangeCountPanNewBinding includePan,
      @NonNull SdkYoyolibIncludeIteminfoViewBinding itemInfoLl,
      @NonNull SdkYoyolibIncludeKeypanelViewBinding keyPanelView,
      @NonNull YoyoRoundButton learnBtn, @NonNull LinearLayout learnFunLl,
      @NonNull LinearLayout one, @NonNull LinearLayout rightControl,
      @NonNull YoyoRoundButton saveCorrectionBtn, @NonNull YoyoRoundButton saveLearnBtn,
      @NonNull ViewStub viewStubLl) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cleanLearnBtn = cleanLearnBtn;
    this.container = container;
    this.containerView = containerView;
    this.correctionBtn = correctionBtn;
    this.doCaptureCorrectionBtn = doCaptureCorrectionBtn;
    this.doCaptureLearnBtn = doCaptureLearnBtn;
    this.includePan = includePan;
    this.itemInfoLl = itemInfoLl;
    this.keyPanelView = keyPanelView;
    this.learnBtn = learnBtn;
    this.learnFunLl = learnFunLl;
    this.one = one;
    this.rightControl = rightControl;
    this.saveCorrectionBtn = saveCorrectionBtn;
    this.saveLearnBtn = saveLearnBtn;
    this.viewStubLl = viewStubLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, which is the whole inflated hierarchy.
    return rootView;
  }

  @NonNull
  public static SdkYoyolibActivityLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it. The attach flag is
    // still false, because attaching is done by addView below and only on request. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sdk_yoyolib_activity_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkYoyolibActivityLearnBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up, reported if it is absent.
    String missingId;
    // Labeled block: any failed lookup breaks straight to the throw after it and skips the
    // remaining lookups. Reaching the return inside means every view was found.
    missingView: {
      missingId = "backBtn";
      YoyoRoundButton backBtn = rootView.findViewById(R.id.backBtn);
      if (backBtn == null) {
        break missingView;
      }

      missingId = "cleanLearnBtn";
      YoyoRoundButton cleanLearnBtn = rootView.findViewById(R.id.cleanLearnBtn);
      if (cleanLearnBtn == null) {
        break missingView;
      }

      missingId = "container";
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingView;
      }

      missingId = "containerView";
      // The include's root is first found as a plain View, and the null check applies to that root
      // before it is wrapped.
      View containerView = rootView.findViewById(R.id.containerView);
      if (containerView == null) {
        break missingView;
      }
      // The found include root goes to the nested binding's bind for typed access to the views
      // inside it.
      SdkYoyolibIncludeLearnViewBinding binding_containerView = SdkYoyolibIncludeLearnViewBinding.bind(containerView);

      missingId = "correctionBtn";
      YoyoRoundButton correctionBtn = rootView.findViewById(R.id.correctionBtn);
      if (correctionBtn == null) {
        break missingView;
      }

      missingId = "doCaptureCorrectionBtn";
      YoyoRoundButton doCaptureCorrectionBtn = rootView.findViewById(R.id.doCaptureCorrectionBtn);
      if (doCaptureCorrectionBtn == null) {
        break missingView;
      }

      missingId = "doCaptureLearnBtn";
      YoyoRoundButton doCaptureLearnBtn = rootView.findViewById(R.id.doCaptureLearnBtn);
      if (doCaptureLearnBtn == null) {
        break missingView;
      }

      missingId = "includePan";
      View includePan = rootView.findViewById(R.id.includePan);
      if (includePan == null) {
        break missingView;
      }
      SdkYoyolibIncludeChangeCountPanNewBinding binding_includePan = SdkYoyolibIncludeChangeCountPanNewBinding.bind(includePan);

      missingId = "itemInfoLl";
      View itemInfoLl = rootView.findViewById(R.id.itemInfoLl);
      if (itemInfoLl == null) {
        break missingView;
      }
      SdkYoyolibIncludeIteminfoViewBinding binding_itemInfoLl = SdkYoyolibIncludeIteminfoViewBinding.bind(itemInfoLl);

      missingId = "keyPanelView";
      View keyPanelView = rootView.findViewById(R.id.keyPanelView);
      if (keyPanelView == null) {
        break missingView;
      }
      SdkYoyolibIncludeKeypanelViewBinding binding_keyPanelView = SdkYoyolibIncludeKeypanelViewBinding.bind(keyPanelView);

      missingId = "learnBtn";
      YoyoRoundButton learnBtn = rootView.findViewById(R.id.learnBtn);
      if (learnBtn == null) {
        break missingView;
      }

      missingId = "learnFunLl";
      LinearLayout learnFunLl = rootView.findViewById(R.id.learnFunLl);
      if (learnFunLl == null) {
        break missingView;
      }

      missingId = "one";
      LinearLayout one = rootView.findViewById(R.id.one);
      if (one == null) {
        break missingView;
      }

      missingId = "rightControl";
      LinearLayout rightControl = rootView.findViewById(R.id.rightControl);
      if (rightControl == null) {
        break missingView;
      }

      missingId = "saveCorrectionBtn";
      YoyoRoundButton saveCorrectionBtn = rootView.findViewById(R.id.saveCorrectionBtn);
      if (saveCorrectionBtn == null) {
        break missingView;
      }

      missingId = "saveLearnBtn";
      YoyoRoundButton saveLearnBtn = rootView.findViewById(R.id.saveLearnBtn);
      if (saveLearnBtn == null) {
        break missingView;
      }

      missingId = "viewStubLl";
      ViewStub viewStubLl = rootView.findViewById(R.id.viewStubLl);
      if (viewStubLl == null) {
        break missingView;
      }

      // The cast requires the view given to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even after all lookups succeeded.
      return new SdkYoyolibActivityLearnBinding((ConstraintLayout) rootView, backBtn, cleanLearnBtn,
          container, binding_containerView, correctionBtn, doCaptureCorrectionBtn,
          doCaptureLearnBtn, binding_includePan, binding_itemInfoLl, binding_keyPanelView, learnBtn,
          learnFunLl, one, rightControl, saveCorrectionBtn, saveLearnBtn, viewStubLl);
    }
    // Only the first absent view is reported. For example, if doCaptureLearnBtn is missing,
    // missingId was set to "doCaptureLearnBtn" just before its lookup, so the message ends with
    // that name, and learnBtn and the views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
