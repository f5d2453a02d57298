package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer layout whose override of g can be locked by setLockToolbarState.
 */
public class CustomDrawerLayout extends DrawerLayout {
    boolean toolbarLocked = false;

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean g(int drawerGravity) {
        if (!toolbarLocked) {
            return super.g(drawerGravity);
        }
        // While locked, g always returns false and the superclass is never consulted.
        return false;
    }

    public void setLockToolbarState(boolean lockState) {
        toolbarLocked = lockState;
    }
}
