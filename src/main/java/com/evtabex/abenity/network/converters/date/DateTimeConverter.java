/*
 * Date converter with seconds on a 24-hour clock: yyyy-MM-dd HH:mm:ss.
 */
package com.evtabex.abenity.network.converters.date;

public class DateTimeConverter extends BaseDateConverter {

	public DateTimeConverter() {
		super("yyyy-MM-dd HH:mm:ss");
	}
}
