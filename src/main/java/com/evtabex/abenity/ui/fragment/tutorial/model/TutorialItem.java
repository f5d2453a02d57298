/*
 * Holds one tutorial page: its kind, an image resource, a model that supplies the title, message
 * and button texts, and a listener that the page view calls on button taps. The one-argument
 * constructor makes a video page and the two-argument one a static image page.
 */
package com.evtabex.abenity.ui.fragment.tutorial.model;

import com.evtabex.abenity.models.Perks101Model;
import com.evtabex.abenity.ui.fragment.tutorial.TutorialActionListener;

public class TutorialItem {

    protected TutorialItemType type;
    protected int imageRes;
    protected Perks101Model model;
    /**
     * Set after construction and may stay null, in which case TutorialItemView ignores button
     * taps.
     */
    protected TutorialActionListener callback;

    public TutorialItem(Perks101Model model) {
        // Video pages get -1 as their image resource.
        this(TutorialItemType.VIDEO_VIEW, -1, model);
    }

    /**
     * For static pages, imageRes is passed to setImageResource, so it must hold a drawable
     * resource id.
     */
    public TutorialItem(int imageRes, Perks101Model model) {
        this(TutorialItemType.STATIC_IMAGE, imageRes, model);
    }

    public TutorialItem(TutorialItemType type, int imageRes, Perks101Model model) {
        this.type = type;
        this.imageRes = imageRes;
        this.model = model;
    }

    public TutorialItemType getType() {
        return type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setCallback(TutorialActionListener callback) {
        this.callback = callback;
    }

    public TutorialActionListener getCallback() {
        return callback;
    }

    /**
     * The text getters read the model on each call, so a null model fails here rather than at
     * construction.
     */
    public String getTitle() {
        return model.getTitle();
    }

    public String getMessage() {
        return model.getMessage();
    }

    public String getLeftButtonText() {
        return model.getLeftButtonText();
    }

    public String getRightButtonText() {
        return model.getRightButtonText();
    }

}
