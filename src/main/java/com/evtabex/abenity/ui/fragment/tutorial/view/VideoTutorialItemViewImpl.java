/*
 * Inflates the video tutorial layout into VideoTutorialItemView and wires its views through the
 * AndroidAnnotations notifier, with a video view where the static variant has an image. The
 * constructor registers this view on its own notifier. create then calls onFinishInflate, which
 * inflates once and triggers onViewChanged to fill the fields and attach the click handlers.
 */
package com.evtabex.abenity.ui.fragment.tutorial.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.view.LoopVideoView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoTutorialItemViewImpl
    extends VideoTutorialItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation, so repeated onFinishInflate calls do not add a second copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    public VideoTutorialItemViewImpl(Context context) {
        super(context);
        init_();
    }

    public static VideoTutorialItemView create(Context context) {
        VideoTutorialItemViewImpl instance = new VideoTutorialItemViewImpl(context);
        // Forces inflation and field lookup right away, because a view built in code gets no
        // onFinishInflate call from a layout inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_perks_tutorial_video, this);
            injectionHelper_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes injectionHelper_ the current notifier just long enough for
        // registerOnViewChangedListener to add this view to it; the earlier notifier is then put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.tvPerksTitle));
        this.messageView = ((TextView) hasViews.internalFindViewById(R.id.tvPerksMessage));
        this.leftButton = ((TextView) hasViews.internalFindViewById(R.id.tvPerksLeftButton));
        this.rightButton = ((TextView) hasViews.internalFindViewById(R.id.tvPerksRightButton));
        // bind later starts playback on this view, so the layout must contain this id.
        this.videoView = ((LoopVideoView) hasViews.internalFindViewById(R.id.lvvBackVideo));

        // The buttons are looked up again to attach clicks, and the null checks let a layout omit
        // them.
        View leftButtonView = hasViews.internalFindViewById(R.id.tvPerksLeftButton);
        if (leftButtonView != null) {
            leftButtonView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    VideoTutorialItemViewImpl.this.onLeftButtonClick();
                }
            });
        }

        View rightButtonView = hasViews.internalFindViewById(R.id.tvPerksRightButton);
        if (rightButtonView != null) {
            rightButtonView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // A right tap leads to the item's onAlternateAction, when a callback is set.
                    VideoTutorialItemViewImpl.this.onRightButtonClick();
                }
            });
        }
    }
}
