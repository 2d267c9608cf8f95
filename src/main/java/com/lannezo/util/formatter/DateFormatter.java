/*
 * Parses and formats dates with the short date style of the inherited Swedish locale. Parsing is
 * strict and reports the position where it failed.
 */
package com.lannezo.util.formatter;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Formatter that can parse date value using DateFormat.SHORT.
 * 
 * Default locale is Locale("sv");
 * 
 */
public class DateFormatter extends Formatter {

  private Log log = LogFactory.getLog(getClass().getName());

  public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm";
  public static final String DATE_FORMAT = "yyyy-MM-dd";

  private SimpleDateFormat format = null;
  /**
   * These initialisers can use locale because the superclass field is assigned before subclass
   * fields.
   */
  private SimpleDateFormat mediumFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
  private SimpleDateFormat longFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, locale);
  private SimpleDateFormat fullFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.FULL, locale);
  private SimpleDateFormat defaultFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.DEFAULT, locale);
  private SimpleDateFormat shortFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);

  public DateFormatter() {
	super();
  }

  public DateFormatter(Class returnClass) {
	this.returnClass = returnClass;
  }

  public Object convertToObject(String target) throws ParseException {
	if ((target == null) || target.equals(""))
	  return null;
	// A clone is parsed with, so setLenient and parse state stay off the shared shortFormat that
	// convertToString uses.
	SimpleDateFormat formatter = (SimpleDateFormat) shortFormat.clone();
	log.debug("dateformat : " + formatter.toPattern());
	// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
	// over.
	formatter.setLenient(false);

	ParsePosition pos = new ParsePosition(0);
	Date date = formatter.parse(target, pos);
	// parse with a ParsePosition returns null on failure instead of throwing, leaving the failing
	// offset in the error index.
	if (date == null) {
	  int index = pos.getErrorIndex();
	  // An error index at or past the end, such as 10 for a 10-character value, means the value
	  // was too short for the pattern.
	  if (index >= target.length()) {
		// the value ended before the pattern was complete
		throw new ParseException("Unexpected end of value at position:" + index, index);
	  }
	  throw new ParseException("Illegal character:" + target.charAt(index) + " at position:" + index, index);
	}
	// callConstructor returns the date unchanged unless returnClass has a public constructor
	// taking a Date.
	return callConstructor(date);
  }

  private void debugDatePattern() {
	log.debug("DateFormat for Locale : " + locale);
	log.debug("DateFormat.MEDIUM : " + mediumFormat.toPattern());
	log.debug("DateFormat.LONG : " + longFormat.toPattern());
	log.debug("DateFormat.FULL : " + fullFormat.toPattern());
	log.debug("DateFormat.DEFAULT : " + defaultFormat.toPattern());
	log.debug("DateFormat.SHORT : " + shortFormat.toPattern());
  }

  public String convertToString(Object value) {
	if (value == null)
	  return null;
	StringBuffer buf = new StringBuffer();
	shortFormat.format(value, buf, new FieldPosition(0));

	return buf.toString();
  }
}
