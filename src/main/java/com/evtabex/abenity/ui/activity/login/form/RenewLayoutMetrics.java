/*
 * Extends TransitionMetrics with offsets that let two text views start from other views'
 * positions. One X/Y pair places the renew text relative to the privacy text; another places the
 * registration text relative to the second registration text. The deltas come from on-screen
 * positions and widths read in measure; the getters return them, and they stay 0 until measured.
 */
package com.evtabex.abenity.ui.activity.login.form;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RenewLayoutMetrics extends TransitionMetrics
{
    protected float signDeltaX;
    protected float renewDeltaX;
    protected float signDeltaY;
    protected float renewDeltaY;

    public void measure(TextView renewTextView, TextView privacyTextView, TextView registrationTextView, TextView registration2TextView, ImageView imageView, Button button)
    {
        // Relies on the base metrics having been measured first
        if (isMeasured())
        {
            // Each array is filled by getLocationOnScreen as {x, y} in screen pixels.
            int renewPosition[] = new int[2];
            renewTextView.getLocationOnScreen(renewPosition);
            int privacyPosition[] = new int[2];
            privacyTextView.getLocationOnScreen(privacyPosition);
            int signPosition[] = new int[2];
            registrationTextView.getLocationOnScreen(signPosition);
            int sign2Position[] = new int[2];
            registration2TextView.getLocationOnScreen(sign2Position);
            int buttonPosition[] = new int[2];
            button.getLocationOnScreen(buttonPosition);
            // X deltas compare horizontal centres. Privacy at x 100 with width 200 (centre 200)
            // and renew at x 300 with width 100 (centre 350) gives −150.
            renewDeltaX = privacyPosition[0] + (privacyTextView.getWidth() / 2.0f) - (renewPosition[0] + (renewTextView.getWidth() / 2.0f));
            signDeltaX = sign2Position[0] + (registration2TextView.getWidth() / 2.0f) - (signPosition[0] + (registrationTextView.getWidth() / 2.0f));
            // Both Y deltas include one sixth of the gap from the button to the second
            // registration text, e.g. (1200 − 900) / 6 = 50. The renew delta also adds the
            // privacy-to-renew vertical gap.
            renewDeltaY = privacyPosition[1] - renewPosition[1] + (sign2Position[1] - buttonPosition[1]) / 6.0f;
            signDeltaY = (sign2Position[1] - buttonPosition[1]) / 6.0f;
        }
    }

    public float getRenewDeltaX()
    {
        return renewDeltaX;
    }

    public float getSignDeltaX()
    {
        return signDeltaX;
    }

    public float getRenewDeltaY()
    {
        return renewDeltaY;
    }

    public float getSignDeltaY()
    {
        return signDeltaY;
    }
}
