/*
 * Four phases of the form transition: finished or playing, show or hide.
 */
package com.evtabex.abenity.ui.activity.login.form;

public enum AnimationState
{
    FINISH_SHOW, FINISH_HIDE, PLAYING_SHOW, PLAYING_HIDE
}
