/*
 * Linear layout that slides horizontally by a fraction of the screen width, with the width read
 * once at construction.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlideLinearLayout extends LinearLayout {
	protected float slideOffset = 0f;
	protected int screenWidth = 0;

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readScreenWidth(context);
	}

	public float getSlideOffset() {
		return slideOffset;
	}

	public void setSlideOffset(float slideOffset) {
		this.slideOffset = slideOffset;
		// The offset is a fraction of the screen width. An offset of 0.5 on a 1080 px wide display
		// moves the layout 540 px right, and negative values move it left.
		setTranslationX(screenWidth * slideOffset);
	}

	private void readScreenWidth(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
}
