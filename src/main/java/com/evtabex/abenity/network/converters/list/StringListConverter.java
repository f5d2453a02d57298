/*
 * List converter for plain strings, inline ["a","b"] or string-encoded.
 */
package com.evtabex.abenity.network.converters.list;

public class StringListConverter extends AbstractListConverter<String> {

    public StringListConverter() {
        super(String.class);
    }
}
