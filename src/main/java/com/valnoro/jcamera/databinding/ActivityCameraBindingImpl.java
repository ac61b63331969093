/*
 * Binds a CameraOCRActivity to the camera layout. It shows or hides five views according to the
 * integer in the activity's observable state and sends four kinds of click to activity methods.
 * Three dirty bits record changes: 0x1 when the observed state field changes, 0x2 when setActivity
 * runs and 0x4 from invalidateAll. A later executeBindings pass takes and clears these bits under
 * the object lock, re-reads the state, moves the observer and applies the visibilities. The click
 * listeners are attached only on a 0x4 pass.
 */
package com.valnoro.jcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obterex.haimen.BR;
import com.valnoro.jcamera.R;

public class ActivityCameraBindingImpl extends ActivityCameraBinding implements com.valnoro.jcamera.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lists views that have an id but no binding expression. Only the texture view is here, in slot
   * 8, after the views in slots 0 to 7 that mapBindings finds by their tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.mTextureView, 8);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  // click callbacks
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  private long mDirtyFlags = -1;

  public ActivityCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at 0, the views with expressions at 1 to 7 and the texture view at 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the state field registered in executeBindings.
    // The array indexes fix which view each field gets, e.g. 4 for mBack and 2 for mBtnRecord.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.valnoro.jcamera.view.CircleProgressButton) bindings[2]
        , (com.valnoro.jcamera.view.AutoFitTextureView) bindings[8]
        , (android.widget.TextView) bindings[3]
        );
    this.mBack.setTag(null);
    this.mBtnCancel.setTag(null);
    this.mBtnOK.setTag(null);
    this.mBtnRecord.setTag(null);
    this.mTvRecordTip.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new com.valnoro.jcamera.generated.callback.OnClickListener(this, 4);
    mCallback2 = new com.valnoro.jcamera.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.valnoro.jcamera.generated.callback.OnClickListener(this, 3);
    mCallback1 = new com.valnoro.jcamera.generated.callback.OnClickListener(this, 1);
    // Ensures the first pass sets both the visibilities and the click listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because 0x4 on its own already makes executeBindings do all of
        // its work.
        mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
      // Any id other than BR.activity returns false. The cast throws if the value is not a
      // CameraOCRActivity.
      if (BR.activity == variableId) {
          setActivity((com.valnoro.jcamera.CameraOCRActivity) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable com.valnoro.jcamera.CameraOCRActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeActivityState((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object change (BR._all) marks bit 0x1. Any other field id returns false and
   * causes no rebind.
   */
  private boolean onChangeActivityState(androidx.databinding.ObservableField<java.lang.Integer> ActivityState, int fieldId) {
      if (fieldId == BR._all) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Because the bits are taken and cleared under the lock, a change that arrives during this
    // pass sets new bits and triggers another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.valnoro.jcamera.CameraOCRActivity activity = mActivity;
    androidx.databinding.ObservableField<java.lang.Integer> activityState = null;
    int activityStateJavaLangInteger = 0;
    boolean activityStateIs1 = false;
    boolean activityStateIs0 = false;
    boolean activityStateIs0Or2 = false;
    boolean activityStateIs1Or3 = false;
    boolean activityStateIs1Or3Or4 = false;
    int activityStateIs0Visibility = 0;
    int btnRecordVisibility = 0;
    int boundView5Visibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {
            if (activity != null) {
                // read activity.state
                activityState = activity.getState();
            }
        // Points the listener in slot 0 at the current state field, or removes it when the
        // activity or its state is null, so that later changes reach onFieldChange with id 0.
        updateRegistration(0, activityState);

        // read activity.state.get()
        activityStateJavaLangInteger = ViewDataBinding.safeUnbox(activityState != null ? activityState.get() : null);

        activityStateIs1 = activityStateJavaLangInteger == 1;
        activityStateIs0 = activityStateJavaLangInteger == 0;

        // Bits from 0x8 upward live only in the local copy and mark which comparison is still
        // needed. For example, 0x8 (state is not 1) allows the test against 3 below.
        if(activityStateIs1) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
        if(activityStateIs0) {
                dirtyFlags |= 0x100L | 0x1000L;
        }
        else {
                dirtyFlags |= 0x80L | 0x800L;
        }

            // read activity.state.get() == 0 ? View.VISIBLE : View.GONE
            activityStateIs0Visibility = activityStateIs0 ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x80L) != 0) {
                // read activity.state.get() == 2
                activityStateIs0Or2 = activityStateJavaLangInteger == 2;
    }
    if ((dirtyFlags & 0x8L) != 0) {
                // read activity.state.get() == 3
                activityStateIs1Or3 = activityStateJavaLangInteger == 3;
    }
    // Worked example for state 3: it is not 1, so 0x8 is set and the test against 3 gives true; it
    // is not 0, so 0x80 is set and the test against 2 gives false. mBtnRecord is therefore GONE,
    // 0x4000 is set, and the test against 4 is skipped.
    if ((dirtyFlags & 0x7L) != 0) {
            if(activityStateIs1) {
                    activityStateIs1Or3 = true;
            }
            if(activityStateIs0) {
                    activityStateIs0Or2 = true;
            }
        if(activityStateIs1Or3) {
                dirtyFlags |= 0x4000L;
        }
        else {
                dirtyFlags |= 0x2000L;
        }
        if(activityStateIs0Or2) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }

            // read activity.state.get() == 0 || activity.state.get() == 2 ? View.VISIBLE : View.GONE
            btnRecordVisibility = activityStateIs0Or2 ? View.VISIBLE : View.GONE;
    }
    // Runs only when the state is neither 1 nor 3. State 4 then shows mboundView5, while state 2
    // leaves it GONE but shows mBtnRecord.
    if ((dirtyFlags & 0x2000L) != 0) {
                // read activity.state.get() == 4
                activityStateIs1Or3Or4 = activityStateJavaLangInteger == 4;
    }
    if ((dirtyFlags & 0x7L) != 0) {
            if(activityStateIs1Or3) {
                    activityStateIs1Or3Or4 = true;
            }
        if(activityStateIs1Or3Or4) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }

            // read activity.state.get() is 1, 3 or 4 ? View.VISIBLE : View.GONE
            boundView5Visibility = activityStateIs1Or3Or4 ? View.VISIBLE : View.GONE;
    }

    // Any of the three bits refreshes all five visibilities, so a change of the activity or of its
    // state is always reflected.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mBack.setVisibility(activityStateIs0Visibility);
        this.mBtnRecord.setVisibility(btnRecordVisibility);
        this.mTvRecordTip.setVisibility(activityStateIs0Visibility);
        this.mboundView1.setVisibility(activityStateIs0Visibility);
        this.mboundView5.setVisibility(boundView5Visibility);
    }
    // Listeners are attached only on an invalidateAll pass. They read mActivity when a click
    // happens, so a later setActivity does not need to attach them again.
    if ((dirtyFlags & 0x4L) != 0) {
        this.mBack.setOnClickListener(mCallback2);
        this.mBtnCancel.setOnClickListener(mCallback3);
        this.mBtnOK.setOnClickListener(mCallback4);
        this.mboundView1.setOnClickListener(mCallback1);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
      switch(sourceId) {
        case 4: {
            // activity
            com.valnoro.jcamera.CameraOCRActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.captureResult();
            }
            break;
        }
        case 2: {
            // activity
            com.valnoro.jcamera.CameraOCRActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.onBackPressed();
            }
            break;
        }
        case 3: {
            // activity
            com.valnoro.jcamera.CameraOCRActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.unlockFocus();
            }
            break;
        }
        case 1: {
            // activity
            com.valnoro.jcamera.CameraOCRActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity != null
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.changeCamera();
            }
            break;
        }
    }
  }
}
