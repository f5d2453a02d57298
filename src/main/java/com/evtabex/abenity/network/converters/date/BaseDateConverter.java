/*
 * Supplies LoganSquare's DateTypeConverter with a SimpleDateFormat built once from the subclass's
 * pattern and Constants.locale. That one format object serves every parse and format call made on
 * this converter.
 */
package com.evtabex.abenity.network.converters.date;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;
import com.evtabex.abenity.core.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public abstract class BaseDateConverter extends DateTypeConverter {
	private DateFormat dateFormat;

	public BaseDateConverter(String dateFormatPattern) {
		this.dateFormat = new SimpleDateFormat(dateFormatPattern, Constants.locale);
	}

	@Override
	public DateFormat getDateFormat() {
		return dateFormat;
	}
}
