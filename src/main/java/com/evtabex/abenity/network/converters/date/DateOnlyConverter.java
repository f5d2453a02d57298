/*
 * Date converter for year-month-day text, pattern yyyy-MM-dd, no time part.
 */
package com.evtabex.abenity.network.converters.date;

public class DateOnlyConverter extends BaseDateConverter {

	public DateOnlyConverter() {
		super("yyyy-MM-dd");
	}
}
