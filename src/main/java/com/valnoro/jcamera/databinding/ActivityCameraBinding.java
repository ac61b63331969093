/*
 * Describes the id-carrying views and the one variable of the activity_camera layout for Android
 * data binding, and supplies static factories that inflate that layout or wrap an inflated view. A
 * concrete subclass fills the view fields through the protected constructor and implements
 * setActivity. Callers get an instance through inflate or bind, which pass the layout id on to
 * ViewDataBinding or DataBindingUtil. The overloads that take an explicit component are
 * deprecated; the others supply DataBindingUtil's default component.
 */
package com.valnoro.jcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.jcamera.CameraOCRActivity;
import com.valnoro.jcamera.R;
import com.valnoro.jcamera.view.AutoFitTextureView;
import com.valnoro.jcamera.view.CircleProgressButton;

/**
 * Binding for R.layout.activity_camera. It holds the views that have ids as public final fields,
 * plus one bindable variable, the CameraOCRActivity.
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {

  public final ImageView mBack;

  public final ImageView mBtnCancel;

  public final ImageView mBtnOK;

  public final CircleProgressButton mBtnRecord;

  public final AutoFitTextureView mTextureView;

  public final TextView mTvRecordTip;

  /**
   * setActivity in the subclass writes this, and the subclass's bindings and click handlers read
   * it; it stays null until set.
   */
  @Bindable
  protected CameraOCRActivity mActivity;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable slots the subclass
   * watches, and each view argument is stored as given.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mBack, ImageView mBtnCancel, ImageView mBtnOK, CircleProgressButton mBtnRecord,
      AutoFitTextureView mTextureView, TextView mTvRecordTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBack = mBack;
    this.mBtnCancel = mBtnCancel;
    this.mBtnOK = mBtnOK;
    this.mBtnRecord = mBtnRecord;
    this.mTextureView = mTextureView;
    this.mTvRecordTip = mTvRecordTip;
  }

  public abstract void setActivity(CameraOCRActivity activity);

  public CameraOCRActivity getActivity() {
    return mActivity;
  }

  public static ActivityCameraBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * itself.
   */
  public static ActivityCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  /**
   * Passes the activity_camera layout id with the view, so the view should come from that layout.
   */
  public static ActivityCameraBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(View view, Object component) {
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
