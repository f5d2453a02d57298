/*
 * Loops through a subclass-supplied list of raw video resources on a TextureView, scaling the
 * picture to cover the view. loadVideoResources builds a URI for each id and waits for the
 * surface; when one becomes available a new MediaPlayer is bound to it and the current video
 * starts. Each completion resets the player, advances the index with wraparound and plays the next
 * video, and the listener gets each started video's resource id. Subclasses must assign
 * textureView before calling loadVideoResources.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.evtabex.abenity.ui.view.listener.VideoFrameListener;

import java.util.ArrayList;

public abstract class AbsLoopVideoView extends FrameLayout implements MediaPlayer.OnCompletionListener,
        TextureView.SurfaceTextureListener {
    protected TextureView textureView;
    protected Matrix transform = new Matrix();
    protected MediaPlayer mediaPlayer;
    protected float viewWidth;
    protected float viewHeight;
    /**
     * Each entry pairs a resource id with its android.resource URI, and currentIndex selects the
     * entry to play.
     */
    protected ArrayList<Pair<Integer, Uri>> resourceList;
    protected int currentIndex;
    protected VideoFrameListener listener;

    public AbsLoopVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPosition() {return mediaPlayer.getCurrentPosition();}

    /**
     * This restarts the list at its first video. Playback does not begin here but in
     * onSurfaceTextureAvailable.
     */
    protected void loadVideoResources() {
        int[] resources = getResourceIds();
        currentIndex = 0;
        resourceList = new ArrayList<>(resources.length);

        for (int i: resources) {
            resourceList.add(new Pair<>(i, Uri.parse("android.resource://" + getContext().getPackageName() + "/" + i)));
        }
        textureView.setSurfaceTextureListener(this);
    }

    public void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            updateTransform();
        }
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    protected abstract int[] getResourceIds();

    protected void playCurrent() {
        // With no list loaded, or with an index past the end, nothing plays.
        if (resourceList == null || currentIndex >= resourceList.size()) {
            return;
        }
        try {
            // setDataSource needs an idle player. onCompletion resets the player first, and
            // onSurfaceTextureAvailable supplies a new one.
            mediaPlayer.setDataSource(getContext(), resourceList.get(currentIndex).second);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The start happens only once the async prepare completes. currentIndex is
                    // read at that moment to report the video's id.
                    mp.start();
                    if (listener != null) {
                        listener.onVideoStarted(resourceList.get(currentIndex).first);
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    public void setListener(VideoFrameListener listener) {
        this.listener = listener;
    }

    public int getCurrentVideoResourceId() {
        if (resourceList != null && currentIndex < resourceList.size()) {
            return resourceList.get(currentIndex).first;
        } else {
            // This returns 0 when nothing is loaded or the index is out of range.
            return 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = right - left;
            viewHeight = bottom - top;
            updateTransform();
        }
    }

    // Scales the texture so the video keeps its aspect ratio while covering the view
    private void updateTransform() {
        // For example, a 1080 by 1920 view has a ratio of 0.5625, which is above the fixed ratio.
        // So sy becomes about 1.22, and the video is stretched vertically until it fills the view.
        float ratio = viewWidth / viewHeight;
        float videoRatio = 0.4609696f;
        float sx = 1;
        float sy = 1;

        if (videoRatio > ratio) {
            sx = videoRatio / ratio;
        } else {
            sy = ratio / videoRatio;
        }

        transform.reset();
        // Scaling about the centre crops any overflow equally on both sides.
        transform.setScale(sx, sy, viewWidth  / 2, viewHeight / 2);
        textureView.setTransform(transform);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is kept so onSurfaceTextureDestroyed can detach it from the player and
        // release it.
        surfaceInstance = new Surface(surface);
        // A surface made anew after the view came back gets a new player; the one before is let go.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surfaceInstance);
        mediaPlayer.setOnCompletionListener(this);
        // The video at currentIndex starts again from its beginning.
        playCurrent();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mediaPlayer.setSurface(null);
        surfaceInstance.release();
        // Returning true lets the view release the SurfaceTexture; a new one comes when it is shown again.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    Surface surfaceInstance = null;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // reset returns the player to idle so playCurrent can set the next data source.
        mp.reset();
        currentIndex++;
        if (currentIndex >= resourceList.size()) {
            currentIndex = 0;
        }
        playCurrent();
    }

}
