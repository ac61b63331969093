/*
 * Gives VasSonicFragment its layout and web container: onCreateView inflates and keeps the root
 * view, and getAgentWebParent later searches that view, so it needs onCreateView to have run
 * first.
 */
package com.obterex.haimen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.just.fragment.VasSonicFragment;

public class FragmentLoadweb extends VasSonicFragment {
  View view;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
    // attachToRoot is false because the fragment framework attaches the returned view to the
    // container itself.
    view = inflater.inflate(R.layout.activity_web, container, false);
    return view;
  }

  protected ViewGroup getAgentWebParent() {
    return view.findViewById(R.id.container);
  }

  @Override
  public String getUrl() {
    return "";
  }
}
