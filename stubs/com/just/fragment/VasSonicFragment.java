/*
 * Stand-in for AgentWeb's VasSonicFragment: once its view is made, an AgentWeb is built in
 * getAgentWebParent() and loads getUrl().
 */
package com.just.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;

public abstract class VasSonicFragment extends Fragment {
  protected AgentWeb mAgentWeb;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // No VasSonic session; pages load uncached.
    mAgentWeb = new AgentWeb(getAgentWebParent()).go(getUrl());
  }

  protected abstract ViewGroup getAgentWebParent();

  public String getUrl() {
    return "";
  }
}
