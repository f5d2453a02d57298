/*
 * Object converter for UILogo; a bad logo value parses to null, not an exception.
 */
package com.evtabex.abenity.network.converters.list;

import com.evtabex.abenity.models.UILogo;

public class UILogoConverter extends AbstractObjectConverter<UILogo> {
    public UILogoConverter() {
        super(UILogo.class);
    }
}
