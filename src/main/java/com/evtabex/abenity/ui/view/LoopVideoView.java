/*
 * Looping video view that hands its base class a single raw video resource through getResourceIds.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.abenity.farmersfederationalabama.R;

public class LoopVideoView extends AbsLoopVideoView {
	public LoopVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int[] getResourceIds() {
		return new int[] { R.raw.login_webm };
	}
}
