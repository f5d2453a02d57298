/*
 * Keeps one lazily created loader built from the application context, and copies that context into
 * the base class field, so image requests are tied to the application rather than to a screen.
 */
package com.evtabex.abenity.network;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageLoader extends BaseImageLoader {
	private ImageLoader(Context context) {
		this.applicationContext = context;
	}

	/**
	 * Only the first call uses its context argument; later calls return the existing instance.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance = new ImageLoader(context.getApplicationContext());
			instance.init();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance;
	}

	private static ImageLoader instance;
	private Context applicationContext;

	private void init() {
		// Fills the base field that every Glide request reads.
		context = applicationContext;
	}
}
