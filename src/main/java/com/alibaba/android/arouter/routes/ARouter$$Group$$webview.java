/*
 * Fills the route map it is given with one activity route in the "webview" group, pointing at
 * MainActivity and declaring a "url" parameter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obterex.haimen.MainActivity;

import java.util.Map;

public class ARouter$$Group$$webview implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, while the route record stores a lower-cased copy of
    // it along with its group name.
    atlas.put("/webview/WebLoadActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/webview/webloadactivity", "webview", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
