/*
 * Animates the login form between hidden and shown. The shown container fades and slides in, the
 * hidden container, open-login button and perks logo fade or shrink away, and the username and
 * password fields widen from the button's width to their own. A TransitionMetrics instance holds
 * both the measured geometry and the current AnimationState; showForm and hideForm check that
 * state, so each acts only from the opposite side. One ValueAnimator, created on the first show,
 * drives progress 0→1 for showing and is reversed for hiding. Its update listener feeds
 * applyProgress, while the end-of-run listener is replaced on each call. View fields must be
 * assigned and setInitialState called before either method.
 */
package com.evtabex.abenity.ui.activity.login.form;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Its view fields are filled from outside, as LoginFormBinder does in onViewChanged.
 */
public class LoginFormAnimator
{
    protected LinearLayout hiddenSignInContainer;
    protected LinearLayout shownSignInContainer;
    protected EditText usernameField;
    protected ViewGroup passwordLayout;
    protected Button openLoginButton;
    protected TextView assistanceText;
    protected ImageView videoLogoImage;
    protected ImageView perksLogo;
    protected TransitionMetrics layoutMetrics;
    /**
     * Created lazily by showForm and reused for every later show and hide.
     */
    protected ValueAnimator animator;
    protected Button signButton;
    protected View headerOpened;
    protected View headerClosed;
    /**
     * Boxed, so it must be set before setInitialState unboxes it; a null there throws
     * NullPointerException.
     */
    protected Boolean headerShown;

    protected void setInitialState()
    {
        // INVISIBLE rather than GONE keeps the container in the layout while hidden; it stays
        // disabled until a show completes.
        shownSignInContainer.setVisibility(View.INVISIBLE);
        shownSignInContainer.setEnabled(false);
        // Fresh metrics start unmeasured and in FINISH_HIDE, so calling this again resets the
        // state machine.
        layoutMetrics = createMetrics();

        // Both header views share one visibility taken from headerShown.
        int visibility = headerShown ? View.VISIBLE : View.GONE;
        headerOpened.setVisibility(visibility);
        headerClosed.setVisibility(visibility);
    }

    public void showForm()
    {
        // Only acts from a hide state, so repeated calls while showing or shown do nothing.
        if (layoutMetrics.getState() == AnimationState.FINISH_HIDE || layoutMetrics.getState() == AnimationState.PLAYING_HIDE)
        {
            layoutMetrics.setState(AnimationState.PLAYING_SHOW);
            shownSignInContainer.setVisibility(View.VISIBLE);

            // Measured lazily. If the fields still have zero width, measure leaves the metrics
            // unmeasured and the next show tries again.
            if (!layoutMetrics.isMeasured())
            {
                measureLayout();
            }

            // The update listener is added only once. removeAllListeners below clears Animator
            // listeners but not update listeners, so this one survives every later call.
            if (animator == null)
            {
                animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(700);
                animator.setInterpolator(new DecelerateInterpolator());

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator)
                    {
                        // Goes 0→1 on show and 1→0 when reversed for hide.
                        float progress = (float) valueAnimator.getAnimatedValue();
                        applyProgress(progress, (1.0f - progress));
                    }
                });
            }

            // Drops the previous run's listener, such as a hide listener, so only this show's end
            // actions run.
            animator.removeAllListeners();
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    showAssistanceText();
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // Controls are enabled only once the form is fully shown, and the state
                    // becomes FINISH_SHOW last.
                    onShowEnd();
                    shownSignInContainer.setEnabled(true);
                    signButton.setEnabled(true);
                    focusUsername();
                    layoutMetrics.setState(AnimationState.FINISH_SHOW);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            animator.start();
        }
    }

    public void focusUsername()
    {
        // Asks for focus first, then shows the soft keyboard for the field with no flags.
        usernameField.requestFocus();
        InputMethodManager imm = (InputMethodManager) usernameField.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(usernameField, 0);
    }

    // progress runs from 0 (form hidden) to 1 (form shown); progressInverse is 1 - progress
    protected void applyProgress(float progress, float progressInverse)
    {
        if (videoLogoImage != null)
        {
            // Logo shrinks to 60% at full progress, e.g. 1 − 0.4 × 0.5 = 0.8 at progress 0.5.
            float newScale = 1.0f - 0.4f * progress;
            videoLogoImage.setScaleX(newScale);
            videoLogoImage.setScaleY(newScale);
        }
        shownSignInContainer.setAlpha(progress);
        // The hidden container fades out by progress 2/3 and the open button by 1/3, clamped at 0
        // by max. At progress 0.5 they read 0.25 and 0.
        hiddenSignInContainer.setAlpha(Math.max(0.0f, 1.0f - progress * 1.5f));
        openLoginButton.setAlpha(Math.max(0.0f, 1.0f - progress * 3f));
        // At progress 0 the shown container sits buttonOffsetY lower, and the username field and
        // opened header sit textOffsetY lower. At progress 1 all three sit at their laid-out
        // places.
        shownSignInContainer.setTranslationY(layoutMetrics.getButtonOffsetY() * progressInverse);
        usernameField.setTranslationY(layoutMetrics.getTextOffsetY() * progressInverse);
        headerOpened.setTranslationY(layoutMetrics.getTextOffsetY() * progressInverse);
        // Hidden container rises by up to 300 px and reaches it at progress 2/3; at 0.5 it is
        // moved up 225.
        hiddenSignInContainer.setTranslationY(-300.0f * Math.min(1.0f, progress * 1.5f));
        // Perks logo reaches zero scale at progress 2/3.
        perksLogo.setScaleX(Math.max(0.0f, 1.0f - progress * 1.5f));
        perksLogo.setScaleY(Math.max(0.0f, 1.0f - progress * 1.5f));

        // Width interpolates linearly from the open button's width to the username field's
        // measured width. For example, 200 + 0.5 × (600 − 200) = 400 at progress 0.5; both fields
        // share it.
        int newWidth = (int) (layoutMetrics.getButtonWidth() + progress * (layoutMetrics.getTextWidth() - layoutMetrics.getButtonWidth()));
        usernameField.getLayoutParams().width = newWidth;
        passwordLayout.getLayoutParams().width = newWidth;
        // requestLayout is needed because the width was changed directly on the LayoutParams
        // objects.
        usernameField.requestLayout();
        passwordLayout.requestLayout();
    }

    public void hideForm()
    {
        // Mirrors showForm by acting only from a show state. animator is non-null here because
        // only showForm sets those states, and it creates the animator first.
        if (layoutMetrics.getState() == AnimationState.FINISH_SHOW || layoutMetrics.getState() == AnimationState.PLAYING_SHOW)
        {
            layoutMetrics.setState(AnimationState.PLAYING_HIDE);
            // Replaces the show listener so the show's end actions do not run when the reverse
            // finishes.
            animator.removeAllListeners();
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    onHideStart();
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    hideAssistanceText();
                    // Read before the state becomes FINISH_HIDE; while it still reads PLAYING_HIDE
                    // this disables the sign button.
                    signButton.setEnabled(layoutMetrics.getState() != AnimationState.PLAYING_HIDE);
                    layoutMetrics.setState(AnimationState.FINISH_HIDE);
                    shownSignInContainer.setEnabled(false);
                    // Back to INVISIBLE and disabled, as after setInitialState.
                    shownSignInContainer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            // reverse() plays the value back toward 0 through the same update listener.
            animator.reverse();
            // The keyboard is hidden at once, not when the animation ends.
            hideKeyboard();
        }
    }

    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) usernameField.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Requests hiding through both fields' window tokens.
        imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordLayout.getWindowToken(), 0);
    }

    protected void measureLayout()
    {
        layoutMetrics.measure(usernameField, passwordLayout, openLoginButton);
        // Pivot at top centre, so the scaling in applyProgress shrinks the logo toward its top
        // edge; getWidth()/2 is integer division.
        if (videoLogoImage != null && layoutMetrics.isMeasured())
        {
            videoLogoImage.setPivotX(videoLogoImage.getWidth() / 2);
            videoLogoImage.setPivotY(0);
        }
    }

    protected void showAssistanceText()
    {
        if (assistanceText != null)
        {
            assistanceText.setVisibility(View.VISIBLE);
        }
    }

    protected void hideAssistanceText()
    {
        if (assistanceText != null)
        {
            assistanceText.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses to supply a metrics subclass; called from setInitialState.
     */
    protected TransitionMetrics createMetrics()
    {
        return new TransitionMetrics();
    }

    /**
     * Empty hooks for subclasses. onShowEnd runs first in the show's end callback, and onHideStart
     * runs when the hide animation starts.
     */
    protected void onShowEnd()
    {

    }

    protected void onHideStart()
    {

    }
}
