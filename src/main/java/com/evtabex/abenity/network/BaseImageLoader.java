/*
 * Builds image requests against a context that a subclass must set first. Both builders cache
 * images on disk with DiskCacheStrategy.ALL and show the same drawable while loading and on
 * failure. The second builder differs only by its cross-fade transition. Each returns an unstarted
 * RequestBuilder, which the caller finishes, for example with into.
 */
package com.evtabex.abenity.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.abenity.farmersfederationalabama.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;


public class BaseImageLoader {

	/**
	 * Read by every builder; it stays null until a subclass assigns it.
	 */
	protected Context context;

	public RequestManager getGlide() {
		return Glide.with(context);
	}

	public RequestBuilder<Drawable> loadImage(String url) {
		return
				Glide.with(context)
						.load(url)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.shape_background_home_image_view)
                        .error(R.drawable.shape_background_home_image_view);
	}

	public RequestBuilder<Drawable> loadCroppedImage(String url) {
		return Glide.with(context)
				.load(url)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_background_home_image_view)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.shape_background_home_image_view);
	}

}
