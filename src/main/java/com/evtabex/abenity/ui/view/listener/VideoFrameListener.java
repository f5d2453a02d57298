package com.evtabex.abenity.ui.view.listener;

/**
 * Told by the looping video view when a video starts playing.
 */
public interface VideoFrameListener {
    /**
     * Receives the resource id of the video that started.
     */
    void onVideoStarted(int resourceId);
}
