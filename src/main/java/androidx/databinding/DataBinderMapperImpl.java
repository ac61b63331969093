/*
 * Resolves the two camera layouts to their generated bindings, checking that the root view's tag
 * matches the requested layout id; getLayoutId maps the same tag strings back to ids, and
 * convertBrIdToString names the two binding variables.
 */
package androidx.databinding;

import android.view.View;

import com.valnoro.jcamera.R;
import com.valnoro.jcamera.databinding.ActivityCameraBindingImpl;
import com.valnoro.jcamera.databinding.ActivityOcrcameraBindingImpl;

/**
 * Maps the data-binding layouts to their bindings by the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A view with no tag can't be matched to a layout, so it fails at once.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.activity_ocrcamera && "layout/activity_ocrcamera_0".equals(tag)) {
      return new ActivityOcrcameraBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_camera && "layout/activity_camera_0".equals(tag)) {
      return new ActivityCameraBindingImpl(component, view);
    }
    // A known layout with a wrong tag, e.g. activity_camera tagged as activity_ocrcamera, is an
    // error; only unknown layout ids reach the null below.
    if (layoutId == R.layout.activity_ocrcamera || layoutId == R.layout.activity_camera) {
      throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_ocrcamera_0".equals(tag)) {
      return R.layout.activity_ocrcamera;
    }
    if ("layout/activity_camera_0".equals(tag)) {
      return R.layout.activity_camera;
    }
    // 0 marks a tag of neither layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id == com.obterex.haimen.BR.activity ? "activity" : id == com.obterex.haimen.BR._all ? "_all" : null;
  }
}
