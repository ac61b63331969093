/*
 * Stand-in for the AgentWeb library (not served by any registry here): a WebView placed in a
 * parent view, with a JavaScript object holder, back navigation and page function calls.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
  private final WebView webView;

  @SuppressLint("SetJavaScriptEnabled")
  public AgentWeb(ViewGroup parent) {
    webView = new WebView(parent.getContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient());
    parent.addView(webView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public AgentWeb go(String url) {
    if (url != null && !url.isEmpty()) {
      webView.loadUrl(url);
    }
    return this;
  }

  public JsInterfaceHolder getJsInterfaceHolder() {
    return new JsInterfaceHolder();
  }

  public JsAccessEntrace getJsAccessEntrace() {
    return new JsAccessEntrace();
  }

  /** Goes back a page; false when there is none. */
  public boolean back() {
    if (!webView.canGoBack()) {
      return false;
    }
    webView.goBack();
    return true;
  }

  public class JsInterfaceHolder {
    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
      webView.addJavascriptInterface(object, name);
      return this;
    }
  }

  public class JsAccessEntrace {
    /** Calls the page's function with the arguments as quoted strings. */
    public void quickCallJs(String method, String... params) {
      StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
      for (int i = 0; i < params.length; i++) {
        if (i > 0) {
          js.append(',');
        }
        js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
      }
      webView.evaluateJavascript(js.append(')').toString(), null);
    }
  }
}
