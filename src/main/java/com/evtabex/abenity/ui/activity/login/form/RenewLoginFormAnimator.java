/*
 * Adds renew and registration texts to the base form animation. It swaps in RenewLayoutMetrics and
 * measures the extra deltas right after the base metrics. In applyProgress it shifts the login
 * assistance text and the registration text by those deltas times 1 − progress, so they are offset
 * while hidden and at their laid-out places when shown. When renewEnabled, the first renew text
 * appears after a show finishes and hides when a hide starts. The registration text follows the
 * assistance text's visibility.
 */
package com.evtabex.abenity.ui.activity.login.form;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class RenewLoginFormAnimator extends LoginFormAnimator
{
    protected List<TextView> renewTexts;
    protected RenewLayoutMetrics renewMetrics;
    protected TextView loginAssistanceText;
    protected TextView privacyText;
    protected TextView registrationText;
    protected TextView registrationText2;
    protected Button loginButton;
    protected boolean renewEnabled;

    protected void updateRenewVisibility()
    {
        // The binder adds only the renew views it finds, so the list may hold fewer than two.
        if (renewTexts.size() > 1)
            renewTexts.get(1).setVisibility(renewEnabled ? View.VISIBLE : View.GONE);
        // The first renew text always starts hidden; onShowEnd reveals it later. renewTexts must
        // be non-null here.
        if (!renewTexts.isEmpty())
            renewTexts.get(0).setVisibility(View.GONE);

    }

    @Override
    protected TransitionMetrics createMetrics()
    {
        // Keeps a typed reference so the renew deltas can be read without a cast.
        renewMetrics = new RenewLayoutMetrics();
        return renewMetrics;
    }

    @Override
    protected void measureLayout()
    {
        // Base measure runs first because RenewLayoutMetrics.measure acts only once the base
        // metrics report measured.
        super.measureLayout();
        renewMetrics.measure(loginAssistanceText, privacyText, registrationText, registrationText2, videoLogoImage, loginButton);
    }

    @Override
    protected void applyProgress(float progress, float progressInverse)
    {
        super.applyProgress(progress, progressInverse);
        // For example, a renew delta X of −150 gives −75 at progress 0.5 and 0 when fully shown.
        loginAssistanceText.setTranslationX(progressInverse * renewMetrics.getRenewDeltaX());
        loginAssistanceText.setTranslationY(progressInverse * renewMetrics.getRenewDeltaY());
        registrationText.setTranslationX(progressInverse * renewMetrics.getSignDeltaX());
        registrationText.setTranslationY(progressInverse * renewMetrics.getSignDeltaY());
    }

    @Override
    protected void onHideStart()
    {
        super.onHideStart();
        // Only when renew is enabled; otherwise the GONE set by updateRenewVisibility stands.
        if (renewEnabled && !renewTexts.isEmpty())
        {
            renewTexts.get(0).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShowEnd()
    {
        super.onShowEnd();
        if (renewEnabled && !renewTexts.isEmpty())
        {
            renewTexts.get(0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideAssistanceText()
    {
        super.hideAssistanceText();
        // Registration text hides at the end of a hide and shows at the start of a show, together
        // with the assistance text.
        registrationText.setVisibility(View.GONE);
    }

    @Override
    protected void showAssistanceText()
    {
        super.showAssistanceText();
        registrationText.setVisibility(View.VISIBLE);
    }
}
