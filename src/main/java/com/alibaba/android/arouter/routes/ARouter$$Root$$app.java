/*
 * Tells the router which class loads each route group; only the "webview" group is listed here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  /**
   * Load routes to input
   *
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key equals the group name that ARouter$$Group$$webview stores in its route record.
    routes.put("webview", ARouter$$Group$$webview.class);
  }
}
