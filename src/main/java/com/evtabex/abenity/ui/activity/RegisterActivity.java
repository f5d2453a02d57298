/*
 * Concrete activity on the base class that reports layout id 0.
 */
package com.evtabex.abenity.ui.activity;

public class RegisterActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
