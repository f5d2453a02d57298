package com.evtabex.abenity.ui.fragment.ads.offers;

/**
 * What a link opens: a vendor's offers or a single offer. The link's host names the type.
 */
public enum OfferScreenType {
    VENDOR, OFFER;

    /**
     * Returns the type whose name is the host, ignoring case ("vendor", "offer"), or null for any
     * other host.
     */
    public static OfferScreenType parse(String host) {
        // A null host matches no name and gives null.
        for (OfferScreenType type : values()) {
            if (type.name().equalsIgnoreCase(host)) {
                return type;
            }
        }
        return null;
    }
}
