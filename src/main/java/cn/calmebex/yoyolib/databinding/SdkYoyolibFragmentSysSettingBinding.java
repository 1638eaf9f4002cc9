/*
 * Binds the views of the sdk_yoyolib_fragment_sys_setting layout to typed fields, so callers reach
 * them without doing their own lookups. Both inflate methods build the view tree and hand its root
 * to bind. bind finds each of the 27 required children by id in a fixed order and passes them to
 * the private constructor, with the root cast to NestedScrollView. A binding exists only once
 * every child has been found; if any lookup returns null, bind throws and no instance is made.
 * After that the fields are final and keep the same view objects for the life of the binding.
 */
package cn.calmebex.yoyolib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.calmebex.yoyolib.R;

import com.vallaria.ui.view.spinner.YoyoSpinner;
import com.vallaria.yoyobase.view.roundview.YoyoRoundButton;

public final class SdkYoyolibFragmentSysSettingBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and exposed through getRoot so that it is typed
   * as the scroll container rather than as a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is final and is set only by the constructor from a lookup that bind has
   * already checked for null, so readers can use it without a null check.
   */
  @NonNull
  public final YoyoRoundButton btnCloudActivate;

  @NonNull
  public final LinearLayout cl;

  @NonNull
  public final ConstraintLayout clShopinfo;

  @NonNull
  public final AppCompatImageView cloudActivateIv;

  @NonNull
  public final ConstraintLayout cloudActivateLl;

  @NonNull
  public final TextView cloudActivateTipsTv;

  @NonNull
  public final TextView cloudActivateTv;

  @NonNull
  public final TextView cloudKeyCodeTv;

  @NonNull
  public final AppCompatEditText etDevicesIp;

  @NonNull
  public final EditText etShopContact;

  @NonNull
  public final EditText etShopName;

  @NonNull
  public final EditText etShopPhone;

  @NonNull
  public final FrameLayout infoSave;

  @NonNull
  public final LinearLayout llSync;

  @NonNull
  public final YoyoSpinner maxOutPutSp;

  @NonNull
  public final YoyoSpinner speedSp;

  @NonNull
  public final Switch studySwitch;

  @NonNull
  public final YoyoRoundButton tvMapFile;

  @NonNull
  public final TextView tvShopContactLabel;

  @NonNull
  public final TextView tvShopNameLabel;

  @NonNull
  public final TextView tvShopPhoneLabel;

  @NonNull
  public final AppCompatTextView tvSoVersion;

  @NonNull
  public final YoyoRoundButton tvSync;

  @NonNull
  public final LinearLayout viewDataSync;

  @NonNull
  public final LinearLayout viewIdentificationSpeed;

  @NonNull
  public final LinearLayout viewRealTimeLearning;

  @NonNull
  public final LinearLayout viewTvMapFile;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * all 27 lookups succeed.
   */
  private SdkYoyolibFragmentSysSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull YoyoRoundButton btnCloudActivate, @NonNull LinearLayout cl,
      @NonNull ConstraintLayout clShopinfo, @NonNull AppCompatImageView cloudActivateIv,
      @NonNull ConstraintLayout cloudActivateLl, @NonNull TextView cloudActivateTipsTv,
      @NonNull TextView cloudActivateTv, @NonNull TextView cloudKeyCodeTv,
      @NonNull AppCompatEditText etDevicesIp, @NonNull EditText etShopContact,
      @NonNull EditText etShopName, @NonNull EditText etShopPhone, @NonNull FrameLayout infoSave,
      @NonNull LinearLayout llSync, @NonNull YoyoSpinner maxOutPutSp, @NonNull YoyoSpinner speedSp,
      @NonNull Switch studySwitch, @NonNull YoyoRoundButton tvMapFile,
      @NonNull TextView tvShopContactLabel, @NonNull TextView tvShopNameLabel,
      @NonNull TextView tvShopPhoneLabel, @NonNull AppCompatTextView tvSoVersion,
      @NonNull YoyoRoundButton tvSync, @NonNull LinearLayout viewDataSync,
      @NonNull LinearLayout viewIdentificationSpeed, @NonNull LinearLayout viewRealTimeLearning,
      @NonNull LinearLayout viewTvMapFile) {
    this.rootView = rootView;
    this.btnCloudActivate = btnCloudActivate;
    this.cl = cl;
    this.clShopinfo = clShopinfo;
    this.cloudActivateIv = cloudActivateIv;
    this.cloudActivateLl = cloudActivateLl;
    this.cloudActivateTipsTv = cloudActivateTipsTv;
    this.cloudActivateTv = cloudActivateTv;
    this.cloudKeyCodeTv = cloudKeyCodeTv;
    this.etDevicesIp = etDevicesIp;
    this.etShopContact = etShopContact;
    this.etShopName = etShopName;
    this.etShopPhone = etShopPhone;
    this.infoSave = infoSave;
    this.llSync = llSync;
    this.maxOutPutSp = maxOutPutSp;
    this.speedSp = speedSp;
    this.studySwitch = studySwitch;
    this.tvMapFile = tvMapFile;
    this.tvShopContactLabel = tvShopContactLabel;
    this.tvShopNameLabel = tvShopNameLabel;
    this.tvShopPhoneLabel = tvShopPhoneLabel;
    this.tvSoVersion = tvSoVersion;
    this.tvSync = tvSync;
    this.viewDataSync = viewDataSync;
    this.viewIdentificationSpeed = viewIdentificationSpeed;
    this.viewRealTimeLearning = viewRealTimeLearning;
    this.viewTvMapFile = viewTvMapFile;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scroll-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static SdkYoyolibFragmentSysSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkYoyolibFragmentSysSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the lines below, whatever attachToParent says.
    View root = inflater.inflate(R.layout.sdk_yoyolib_fragment_sys_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the returned binding wraps the same root that was added to
    // the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, but rootView must be a NestedScrollView at runtime, or the
   * cast before the constructor call throws ClassCastException even when every child is found.
   */
  @NonNull
  public static SdkYoyolibFragmentSysSettingBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its field name.
    String missingId;
    // The labelled block lets any failed lookup jump past the constructor call to the throw at its
    // end; a run with no failures returns from inside the block and never reaches the throw.
    missingId: {
      // The name is stored before the lookup, so that at a break missingId still holds the name of
      // the view that just failed and not the one before it.
      missingId = "btnCloudActivate";
      // findViewById searches the whole subtree under rootView, so a view nested at any depth is
      // found, and the generic return is assigned straight to the field's type.
      YoyoRoundButton btnCloudActivate = rootView.findViewById(R.id.btn_cloud_activate);
      if (btnCloudActivate == null) {
        break missingId;
      }

      missingId = "cl";
      LinearLayout cl = rootView.findViewById(R.id.cl);
      if (cl == null) {
        break missingId;
      }

      missingId = "clShopinfo";
      ConstraintLayout clShopinfo = rootView.findViewById(R.id.cl_shopinfo);
      if (clShopinfo == null) {
        break missingId;
      }

      missingId = "cloudActivateIv";
      AppCompatImageView cloudActivateIv = rootView.findViewById(R.id.cloudActivateIv);
      if (cloudActivateIv == null) {
        break missingId;
      }

      missingId = "cloudActivateLl";
      ConstraintLayout cloudActivateLl = rootView.findViewById(R.id.cloudActivateLl);
      if (cloudActivateLl == null) {
        break missingId;
      }

      missingId = "cloudActivateTipsTv";
      TextView cloudActivateTipsTv = rootView.findViewById(R.id.cloudActivateTipsTv);
      if (cloudActivateTipsTv == null) {
        break missingId;
      }

      missingId = "cloudActivateTv";
      TextView cloudActivateTv = rootView.findViewById(R.id.cloudActivateTv);
      if (cloudActivateTv == null) {
        break missingId;
      }

      missingId = "cloudKeyCodeTv";
      TextView cloudKeyCodeTv = rootView.findViewById(R.id.cloudKeyCodeTv);
      if (cloudKeyCodeTv == null) {
        break missingId;
      }

      missingId = "etDevicesIp";
      AppCompatEditText etDevicesIp = rootView.findViewById(R.id.etDevicesIp);
      if (etDevicesIp == null) {
        break missingId;
      }

      missingId = "etShopContact";
      // The reported name is the Java field name, not the resource id: if et_shop_name were
      // missing, the message would read "Missing required view with ID: etShopName".
      EditText etShopContact = rootView.findViewById(R.id.et_shop_contact);
      if (etShopContact == null) {
        break missingId;
      }

      missingId = "etShopName";
      EditText etShopName = rootView.findViewById(R.id.et_shop_name);
      if (etShopName == null) {
        break missingId;
      }

      missingId = "etShopPhone";
      EditText etShopPhone = rootView.findViewById(R.id.et_shop_phone);
      if (etShopPhone == null) {
        break missingId;
      }

      missingId = "infoSave";
      FrameLayout infoSave = rootView.findViewById(R.id.info_save);
      if (infoSave == null) {
        break missingId;
      }

      missingId = "llSync";
      LinearLayout llSync = rootView.findViewById(R.id.llSync);
      if (llSync == null) {
        break missingId;
      }

      missingId = "maxOutPutSp";
      // Lookups run in field order, so only the first gap is reported: with both etShopName and
      // maxOutPutSp missing, the error names etShopName and maxOutPutSp is never looked up.
      YoyoSpinner maxOutPutSp = rootView.findViewById(R.id.maxOutPutSp);
      if (maxOutPutSp == null) {
        break missingId;
      }

      missingId = "speedSp";
      YoyoSpinner speedSp = rootView.findViewById(R.id.speedSp);
      if (speedSp == null) {
        break missingId;
      }

      missingId = "studySwitch";
      Switch studySwitch = rootView.findViewById(R.id.studySwitch);
      if (studySwitch == null) {
        break missingId;
      }

      missingId = "tvMapFile";
      YoyoRoundButton tvMapFile = rootView.findViewById(R.id.tv_map_file);
      if (tvMapFile == null) {
        break missingId;
      }

      missingId = "tvShopContactLabel";
      TextView tvShopContactLabel = rootView.findViewById(R.id.tv_shop_contact_label);
      if (tvShopContactLabel == null) {
        break missingId;
      }

      missingId = "tvShopNameLabel";
      TextView tvShopNameLabel = rootView.findViewById(R.id.tv_shop_name_label);
      if (tvShopNameLabel == null) {
        break missingId;
      }

      missingId = "tvShopPhoneLabel";
      TextView tvShopPhoneLabel = rootView.findViewById(R.id.tv_shop_phone_label);
      if (tvShopPhoneLabel == null) {
        break missingId;
      }

      missingId = "tvSoVersion";
      AppCompatTextView tvSoVersion = rootView.findViewById(R.id.tv_so_version);
      if (tvSoVersion == null) {
        break missingId;
      }

      missingId = "tvSync";
      YoyoRoundButton tvSync = rootView.findViewById(R.id.tv_sync);
      if (tvSync == null) {
        break missingId;
      }

      missingId = "viewDataSync";
      LinearLayout viewDataSync = rootView.findViewById(R.id.view_data_sync);
      if (viewDataSync == null) {
        break missingId;
      }

      missingId = "viewIdentificationSpeed";
      LinearLayout viewIdentificationSpeed = rootView.findViewById(R.id.view_identification_speed);
      if (viewIdentificationSpeed == null) {
        break missingId;
      }

      missingId = "viewRealTimeLearning";
      LinearLayout viewRealTimeLearning = rootView.findViewById(R.id.view_real_time_learning);
      if (viewRealTimeLearning == null) {
        break missingId;
      }

      missingId = "viewTvMapFile";
      LinearLayout viewTvMapFile = rootView.findViewById(R.id.view_tvMapFile);
      if (viewTvMapFile == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrongly typed root is
      // detected only when every child lookup has succeeded.
      return new SdkYoyolibFragmentSysSettingBinding((NestedScrollView) rootView, btnCloudActivate,
          cl, clShopinfo, cloudActivateIv, cloudActivateLl, cloudActivateTipsTv, cloudActivateTv,
          cloudKeyCodeTv, etDevicesIp, etShopContact, etShopName, etShopPhone, infoSave, llSync,
          maxOutPutSp, speedSp, studySwitch, tvMapFile, tvShopContactLabel, tvShopNameLabel,
          tvShopPhoneLabel, tvSoVersion, tvSync, viewDataSync, viewIdentificationSpeed,
          viewRealTimeLearning, viewTvMapFile);
    }
    // Reached only through a break, so missingId always holds the name of the view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
