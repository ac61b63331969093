/*
 * Stand-in for AgentWeb's sample AndroidInterface: the base of the object handed to the page.
 */
package com.just.common;

import android.content.Context;

import com.just.agentweb.AgentWeb;

public class AndroidInterface {
  protected final AgentWeb agent;
  protected final Context context;

  public AndroidInterface(AgentWeb agent, Context context) {
    this.agent = agent;
    this.context = context;
  }
}
