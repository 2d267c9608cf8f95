/*
 * Parses and formats timestamps with the short date-time style of the inherited Swedish locale. It
 * can also split one value over two bean properties, a date part under the name and an "HH:mm"
 * time under name plus "Time", and join them again when reading back, using ReflectUtil for
 * property access.
 */
package com.lannezo.util.formatter;

import com.lannezo.util.reflection.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Formatter that can parse date-time value using DateFormat.SHORT.
 * 
 * Default locale is Locale("sv");
 * 
 */
public class DateTimeFormatter extends Formatter {

  private Log log = LogFactory.getLog(getClass().getName());

  private SimpleDateFormat format = null;
  private SimpleDateFormat mediumFormat = (SimpleDateFormat)
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
  private SimpleDateFormat longFormat = (SimpleDateFormat)
      DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
  private SimpleDateFormat fullFormat = (SimpleDateFormat)
      DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
  private SimpleDateFormat defaultFormat = (SimpleDateFormat)
      DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, locale);
  private SimpleDateFormat shortFormat = (SimpleDateFormat)
      DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);

  public DateTimeFormatter() {
	super();
  }

  public DateTimeFormatter(Class returnClass) {
	this.returnClass = returnClass;
  }

  public Object convertToObject(String target) throws ParseException {
	Date date = null;
	// Cloned per call so the non-lenient setting and parse state stay off the shared shortFormat.
	SimpleDateFormat formatter = (SimpleDateFormat) shortFormat.clone();
	formatter.setLenient(false);

	ParsePosition pos = new ParsePosition(0);
	date = formatter.parse(target, pos);
	// The error index tells where parsing stopped; at or past the end means the value was too
	// short.
	if (date == null) {
	  int index = pos.getErrorIndex();
	  if (index >= target.length()) {
		// the value ended before the pattern was complete
		throw new ParseException("Unexpected end of value at position:" + index, index);
	  }
	  throw new ParseException("Illegal character:" + target.charAt(index) + " at position:" + index, index);
	}
	// Wrapped only if returnClass has a public constructor taking a Date; otherwise the parsed
	// date is returned.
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

  private String getDateString(Object value) {
	// The date part uses DateFormatter's short date-only style, not this class's date-time
	// pattern.
	DateFormatter format = new DateFormatter();
	return format.convertToString(value);
  }

  private String getTimeString(Object value) {
	// Fixed 24-hour hours and minutes, independent of the locale's short time style.
	SimpleDateFormat format = new SimpleDateFormat("HH:mm", locale);
	StringBuffer buf = new StringBuffer();
	format.format(value, buf, new FieldPosition(0));
	return buf.toString();
  }

  /**
   * Overrides the base method to write two properties: for name "start" it calls the setters for
   * "start" and "startTime".
   */
  public void updateString(String name, Object value, Object to)
      throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
	ReflectUtil.getInstance().invokeSetter(to, name, getDateString(value));
	ReflectUtil.getInstance().invokeSetter(to, name + "Time", getTimeString(value));            	
  }

  /**
   * Takes an extra from argument, so it overloads rather than overrides Formatter.updateObject;
   * the three-argument base form still parses strValue alone.
   */
  public void updateObject(String name, String strValue, Object from, Object to)
      throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ParseException {
	// The time is read from the source bean's name plus "Time" property and appended after a space
	// before the combined text is parsed.
	String time = (String) ReflectUtil.getInstance().invokeGetter(from, name + "Time");
	strValue = strValue + " " + time;

	Object realValue = convertToObject(strValue);
	ReflectUtil.getInstance().invokeSetter(to, name, realValue);
  }


}
