/*
 * Date converter for weekday, month-name text with a numeric zone offset.
 */
package com.evtabex.abenity.network.converters.date;

public class RfcDateConverter extends BaseDateConverter {

	public RfcDateConverter() {
		super("EEE, dd MMM yyyy HH:mm:ss Z");
	}
}
