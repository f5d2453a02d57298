package com.evtabex.abenity;

import com.abenity.farmersfederationalabama.R;

/**
 * Resource id arrays that the custom views read their XML attributes with.
 */
public class ResourceIds {

    public static class StyleableIds {
        public static final int[] OfferGradientButton = R.styleable.OfferGradientButton;
        public static final int[] OfferDetailTabButton = R.styleable.OfferDetailTabButton;
    }
}
