/*
 * Stand-in for AgentWeb's BaseAgentWebActivity: once the layout is set, an AgentWeb is built in
 * getAgentWebParent() and loads getUrl().
 */
package com.just.base;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AgentWeb;

public abstract class BaseAgentWebActivity extends AppCompatActivity {
  protected AgentWeb mAgentWeb;

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    mAgentWeb = new AgentWeb(getAgentWebParent()).go(getUrl());
  }

  protected abstract ViewGroup getAgentWebParent();

  protected String getUrl() {
    return "";
  }

  public AgentWeb getAgentWeb() {
    return mAgentWeb;
  }
}
