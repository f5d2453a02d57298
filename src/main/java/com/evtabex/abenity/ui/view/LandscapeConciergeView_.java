/*
 * Subclass that inflates the concierge layout into itself and wires its child views to the
 * parent's actions. The constructor registers this object with its own OnViewChangedNotifier. When
 * inflation finishes, the layout is inflated once and the notifier calls onViewChanged. That call
 * binds the protected view fields, attaches click listeners and finally applies the member-card
 * visibility, so the fields are usable only after onFinishInflate has run.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LandscapeConciergeView_ extends LandscapeConciergeView
        implements HasViews, OnViewChangedListener {
    /**
     * Keeps a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LandscapeConciergeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_landscape_concierge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets the current notifier. This instance's notifier is
        // swapped in just for the registration and the previous one is restored afterwards, so
        // other notifiers are left untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backgroundView = hasViews.internalFindViewById(R.id.ivBackground);
        mainContentView = hasViews.internalFindViewById(R.id.llMainContent);
        faqsView = hasViews.internalFindViewById(R.id.ivFAQs);
        memberCardView = hasViews.internalFindViewById(R.id.ivMemberCard);
        View requestSupportView = hasViews.internalFindViewById(R.id.ivRequestSupport);
        View ideasView = hasViews.internalFindViewById(R.id.ivIdeas);

        // Views absent from the layout come back null and simply get no listener.
        if (requestSupportView != null) {
            requestSupportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LandscapeConciergeView_.this.openSupportTicket();
                }
            });
        }

        if (ideasView != null) {
            ideasView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LandscapeConciergeView_.this.openAboutPage();
                }
            });
        }

        // The card click goes through dispatchMemberCardClick, which looks up the external
        // listener at click time, so that listener may be set after binding.
        if (memberCardView != null) {
            memberCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LandscapeConciergeView_.this.dispatchMemberCardClick(view);
                }
            });
        }

        if (faqsView != null) {
            faqsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LandscapeConciergeView_.this.openSupportArticle();
                }
            });
        }

        // Runs last, after the fields are bound, because it dereferences faqsView and
        // memberCardView.
        updateMemberCardVisibility();
    }
}
