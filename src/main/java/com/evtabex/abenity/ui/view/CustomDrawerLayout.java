package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer layout whose override of isDrawerOpen can be locked by setLockToolbarState.
 */
public class CustomDrawerLayout extends DrawerLayout {
    boolean toolbarLocked = false;

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDrawerOpen(int drawerGravity) {
        if (!toolbarLocked) {
            return super.isDrawerOpen(drawerGravity);
        }
        // While locked, isDrawerOpen always returns false and the superclass is never consulted.
        return false;
    }

    public void setLockToolbarState(boolean lockState) {
        toolbarLocked = lockState;
    }
}
