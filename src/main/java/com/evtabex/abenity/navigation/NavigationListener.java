/*
 * Receives callbacks from Router when the shown screen or the fragment back stack changes.
 */
package com.evtabex.abenity.navigation;

public interface NavigationListener {

  void onNavigate(Screen newScreen);

  void onStackChanged();
}
