/*
 * Kinds of tutorial page: a static image or a video, as chosen by the TutorialItem constructors.
 */
package com.evtabex.abenity.ui.fragment.tutorial.model;

public enum TutorialItemType {

    STATIC_IMAGE,
    VIDEO_VIEW;

}
