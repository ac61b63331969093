/*
 * Declares the ten id-carrying views of the activity_ocrcamera layout as public final fields and
 * supplies static factories that inflate that layout or wrap an inflated view. The layout has no
 * binding variables, so the class exposes only views. A concrete subclass looks up each view and
 * passes it to the protected constructor. Factories without a component argument use
 * DataBindingUtil's default component, and the overloads that take one are deprecated.
 */
package com.valnoro.jcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.jcamera.R;
import com.valnoro.jcamera.view.AutoFitTextureView;

public abstract class ActivityOcrcameraBinding extends ViewDataBinding {

  public final ImageView ivBack;

  public final ImageView ivChange;

  public final ProgressBar mProgressBar;

  public final AutoFitTextureView mTextureView;

  public final View mView;

  public final RelativeLayout rlCLoading;

  public final RelativeLayout rlTopBar;

  public final TextView tvHistory;

  public final TextView tvPicList;

  public final TextView tvStartCamera;

  /**
   * Subclasses pass each view found in the layout. The fields are final, so these view objects
   * stay in place for the binding's lifetime.
   */
  protected ActivityOcrcameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivChange, ProgressBar mProgressBar, AutoFitTextureView mTextureView,
      View mView, RelativeLayout rlCLoading, RelativeLayout rlTopBar, TextView tvHistory,
      TextView tvPicList, TextView tvStartCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivChange = ivChange;
    this.mProgressBar = mProgressBar;
    this.mTextureView = mTextureView;
    this.mView = mView;
    this.rlCLoading = rlCLoading;
    this.rlTopBar = rlTopBar;
    this.tvHistory = tvHistory;
    this.tvPicList = tvPicList;
    this.tvStartCamera = tvStartCamera;
  }

  /**
   * Passes root and attachToRoot to inflateInternal unchanged together with the activity_ocrcamera
   * layout id.
   */
  public static ActivityOcrcameraBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOcrcameraBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityOcrcameraBinding>inflateInternal(inflater, R.layout.activity_ocrcamera, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * itself.
   */
  public static ActivityOcrcameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOcrcameraBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityOcrcameraBinding>inflateInternal(inflater, R.layout.activity_ocrcamera, null, false, component);
  }

  /**
   * Passes the activity_ocrcamera layout id with the view, so the view should come from that
   * layout.
   */
  public static ActivityOcrcameraBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOcrcameraBinding bind(View view, Object component) {
    return (ActivityOcrcameraBinding)bind(component, view, R.layout.activity_ocrcamera);
  }
}
