/*
 * Tab button that shows one of two icons depending on whether it is active, with an optional
 * shadow overlay on inactive tabs and an optional divider. The constructor reads icons and flags
 * from XML attributes, falling back to the field defaults, and setters can change them later and
 * redraw. Drawing needs iconView and dividerView, which stay null until a subclass binds them, so
 * updateAppearance must not run before that.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.abenity.farmersfederationalabama.R;

public class OfferDetailTabButton extends FrameLayout {
	protected int activeResourceId = R.drawable.ic_dots_blue_line;
	protected int normalResourceId = R.drawable.ic_dots_up_black;
	protected int shadowResourceId = R.drawable.ic_offer_shadow;

	protected boolean active = false;
	protected boolean useShadow = true;
	protected boolean showDivider = true;

	protected ImageView iconView;
	protected View dividerView;

	public OfferDetailTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OfferDetailTabButton, 0, 0);
		try {
			// Missing attributes keep the field defaults.
			activeResourceId = array.getResourceId(R.styleable.OfferDetailTabButton_activeIcon, activeResourceId);
			normalResourceId = array.getResourceId(R.styleable.OfferDetailTabButton_normalIcon, normalResourceId);

			active = array.getBoolean(R.styleable.OfferDetailTabButton_isActive, active);
			useShadow = array.getBoolean(R.styleable.OfferDetailTabButton_useShadow, useShadow);
			showDivider = array.getBoolean(R.styleable.OfferDetailTabButton_showDivider, showDivider);
		} finally {
			array.recycle();
		}
	}

	public void setActiveResourceId(int activeResourceId) {
		this.activeResourceId = activeResourceId;
		updateAppearance();
	}

	public void setNormalResourceId(int normalResourceId) {
		this.normalResourceId = normalResourceId;
		updateAppearance();
	}

	public void setActive(boolean active) {
		// Redraws only on an actual change, whereas the resource-id setters redraw every time.
		if(this.active != active) {
			this.active = active;
			updateAppearance();
		}
	}

	public void setUseShadow(boolean useShadow) {
		if(this.useShadow != useShadow) {
			this.useShadow = useShadow;
			updateAppearance();
		}
	}

	protected void refresh() {
		updateAppearance();
	}

	public void updateAppearance() {
		// An active tab gets the active icon and no overlay. An inactive tab gets the normal icon,
		// with the shadow drawable as foreground when shadows are on.
		if(active) {
			iconView.setImageResource(activeResourceId);
			if(useShadow) {
				setForeground(null);
			}
		} else {
			iconView.setImageResource(normalResourceId);
			if(useShadow) {
				setForeground(ContextCompat.getDrawable(getContext(), shadowResourceId));
			}
		}

		// With shadows off, any foreground left over from an earlier state is cleared.
		if(!useShadow && getForeground() != null) {
			setForeground(null);
		}

		dividerView.setVisibility((showDivider) ? VISIBLE : GONE);
	}
}
