/*
 * Implements every DrawerLayout.DrawerListener callback as an empty method, so a subclass
 * overrides only the drawer events it needs.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerListenerAdapter implements DrawerLayout.DrawerListener {

	@Override
	public void onDrawerStateChanged(int state) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}
}
