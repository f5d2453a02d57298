/*
 * Tutorial page with a video background: bind sets the shared texts and then starts playback, so
 * playback starts again each time a recycled view is bound to a page.
 */
package com.evtabex.abenity.ui.fragment.tutorial.view;

import android.content.Context;

import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItem;
import com.evtabex.abenity.ui.view.LoopVideoView;

public class VideoTutorialItemView extends TutorialItemView {

    protected LoopVideoView videoView;

    public VideoTutorialItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(TutorialItem item) {
        super.bind(item);

        videoView.startPlayback();
    }

    public LoopVideoView getVideoView() {
        return videoView;
    }
}
