/*
 * Holds the measured geometry of the login form plus the current AnimationState, which the
 * animator uses as its state machine. measure reads the widths of the username field and
 * open-login button and the vertical gaps between the username field, password layout and open
 * button. The getters return 0 until a measure succeeds, and isMeasured tells callers whether to
 * retry.
 */
package com.evtabex.abenity.ui.activity.login.form;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class TransitionMetrics
{
    protected boolean measured = false;
    protected int buttonWidth;
    protected int textWidth;
    protected float buttonOffsetY;
    protected float textOffsetY;
    /**
     * Starts hidden, matching the form's initial state.
     */
    protected AnimationState state = AnimationState.FINISH_HIDE;

    public void measure(EditText username, ViewGroup passwordLayout, Button buttonOpenLogin)
    {
        // A width of zero means the views have not been laid out yet
        if (username.getWidth() != 0)
        {
            buttonWidth = buttonOpenLogin.getWidth();
            textWidth = username.getWidth();
            int openLocation[] = new int[2];
            buttonOpenLogin.getLocationOnScreen(openLocation);
            int usernameLocation[] = new int[2];
            username.getLocationOnScreen(usernameLocation);
            int passwordLocation[] = new int[2];
            passwordLayout.getLocationOnScreen(passwordLocation);

            // Username at y 500, password at 600 and open button at 800 give textOffsetY 100 and
            // buttonOffsetY 200; the offsets turn negative if the views sit in another order.
            textOffsetY = passwordLocation[1] - usernameLocation[1];
            buttonOffsetY = openLocation[1] - passwordLocation[1];

            // Set only after a successful read, so a failed attempt can be repeated.
            measured = true;
        }
    }

    public int getButtonWidth()
    {
        return buttonWidth;
    }

    public int getTextWidth()
    {
        return textWidth;
    }

    public float getButtonOffsetY()
    {
        return buttonOffsetY;
    }

    public float getTextOffsetY()
    {
        return textOffsetY;
    }

    public boolean isMeasured()
    {
        return measured;
    }

    public AnimationState getState()
    {
        return state;
    }

    public void setState(AnimationState state)
    {
        this.state = state;
    }
}
