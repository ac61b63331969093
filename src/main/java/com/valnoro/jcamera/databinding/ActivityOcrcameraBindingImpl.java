/*
 * Concrete binding for activity_ocrcamera, a layout with views but no variables or expressions.
 * The constructor collects the root and ten id views into an eleven-slot array, hands them to the
 * parent and marks the binding dirty. executeBindings has nothing to apply, so it only clears that
 * mark.
 */
package com.valnoro.jcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.jcamera.R;

public class ActivityOcrcameraBindingImpl extends ActivityOcrcameraBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ties each id to a fixed slot from 1 to 10, and those slots decide which constructor argument
   * each view becomes. Slot 0 holds the root, which is kept as mboundView0.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.mTextureView, 1);
    sViewsWithIds.put(R.id.rl_top_bar, 2);
    sViewsWithIds.put(R.id.ivBack, 3);
    sViewsWithIds.put(R.id.ivChange, 4);
    sViewsWithIds.put(R.id.tvPicList, 5);
    sViewsWithIds.put(R.id.tvStartCamera, 6);
    sViewsWithIds.put(R.id.tvHistory, 7);
    sViewsWithIds.put(R.id.rlCLoading, 8);
    sViewsWithIds.put(R.id.mProgressBar, 9);
    sViewsWithIds.put(R.id.mView, 10);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  private long mDirtyFlags = -1;

  public ActivityOcrcameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityOcrcameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is watched, so onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[9]
        , (com.valnoro.jcamera.view.AutoFitTextureView) bindings[1]
        , (android.view.View) bindings[10]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 0x1, so hasPendingBindings reports true until the first executeBindings pass clears
    // it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variable id without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions, a pass only resets the flags, which makes hasPendingBindings false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
