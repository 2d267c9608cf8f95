package com.lannezo.util.formatter;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

public class NumberFormatter extends Formatter {
	
	public NumberFormatter() {
	}
	
	public NumberFormatter(Class in) {
		returnClass = in;
	}
	
	public Object convertToObject(String target) throws ParseException {
		if (target == null)
			return null;
		
		// Validates the whole trimmed text against the locale's number format before converting,
		// so grouping or decimal characters the locale accepts pass this check.
		NumberFormat formatter = NumberFormat.getInstance(locale);
		ParsePosition pos = new ParsePosition(0);
		Number parsed = formatter.parse(target.trim(), pos);
		int index = pos.getIndex();
		// Parsing stops at the first character it cannot use; any position short of the trimmed
		// length means trailing junk, e.g. "12x" stops at index 2.
		if (index < target.trim().length())
			throw new ParseException("Illegal character:" + target.charAt(index) + " at position:" + index, pos.getErrorIndex());
		
		// Conversion uses the locale-parsed value, so whitespace and grouping characters are already
		// handled; fractional or out-of-range values still fail here with NumberFormatException.
		if (Integer.class.isAssignableFrom(returnClass)) 
			return new Integer(String.valueOf(parsed));
		
		return new Long(String.valueOf(parsed));
	}
	
	public String convertToString(Object value) throws ParseException {
		return value.toString();
	}
}
