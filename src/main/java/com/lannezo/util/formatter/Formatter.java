package com.lannezo.util.formatter;

import com.lannezo.util.reflection.ReflectUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Base Formatter class for all formatters. use findFormatter() to get a another
 * Formatter by using the input Class.
 * 
 * [1] input-> String, output-> System specific Object. [2] input-> System
 * specific Object, output-> String.
 * 
 */
public abstract class Formatter {

	/**
	 * All formatters default to Swedish locale rules unless a subclass changes this field.
	 */
	protected Locale locale = new Locale("sv");

	/**
	 * Symbol value that replaceSymbol() replaces in a target value.
	 */
	protected String symbol = null;

	/**
	 * Class whose constructor wraps the converted value, or null to return
	 * the converted value as it is.
	 */
	protected Class returnClass = null;

	public static final Class STRING_CLASS = String.class;
	public static final Class DATETIME_CLASS = Timestamp.class;
	public static final Class DATE_CLASS = Date.class;
	public static final Class DECIMAL_CLASS = Double.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;
	public static final Class NUMBER_CLASS = Long.class;

	/**
	 * Returns an Formatter for the input Class.
	 * 
	 * @param aClass
	 * @return the matching Formatter, StringFormatter if none other matches.
	 */
	public static Formatter findFormatter(Class aClass) {

		// Order matters: Timestamp is a subclass of Date, so it has to be tested before Date or it
		// would get a date-only formatter.
		if (DATETIME_CLASS.isAssignableFrom(aClass))
			return new DateTimeFormatter(DATETIME_CLASS);
		else if (DATE_CLASS.isAssignableFrom(aClass))
			return new DateFormatter(DATE_CLASS);
		else if (DECIMAL_CLASS.isAssignableFrom(aClass))
			return new DecimalFormatter();
		else if (BOOLEAN_CLASS.isAssignableFrom(aClass))
			return new BooleanFormatter();
		else if (NUMBER_CLASS.isAssignableFrom(aClass))
			return new NumberFormatter(NUMBER_CLASS);
		else if (Integer.class.isAssignableFrom(aClass))
			return new NumberFormatter(Integer.class);
		else
			return new StringFormatter();

	}

	public abstract Object convertToObject(String target) throws ParseException;

	public abstract String convertToString(Object value) throws ParseException;

	/**
	 * Determines whether a given Object is considered an empty value.
	 * 
	 * @param obj
	 *            the Object being investigated
	 * @return true if the value is null, an empty or "null" string, or an
	 *         array starting with a null, empty or "null" string, false otherwise
	 */
	public static boolean isEmptyValue(Object obj) {

		// check for obvious null
		if (obj == null) {
			return true;
		}
		// check for an empty String
		else if ((obj instanceof String) && isEmptyString((String) obj)) {
			return true;
		}
		Class type = obj.getClass();

		if (type.isArray()) {

			Class compType = type.getComponentType();
			// Primitive arrays always count as non-empty. Object arrays are judged only by their
			// first element.
			if (compType.isPrimitive()) {
				// a primitive array will always contain a value
				return false;

			} else if (((Object[]) obj).length == 0) {
				// object array with no elements, so it's considered empty
				return true;

			} else if (((Object[]) obj)[0] == null) {
				// object array with first element as null, considered empty
				return true;

			} else if (String.class.isAssignableFrom(compType)) {
				// string array check for empty string
				return (isEmptyString(((String[]) obj)[0]));
			}
		}
		return false;
	}

	/** Is the String null, zero length or "null"? */
	private static boolean isEmptyString(String s) {
		return ((s == null) || s.equals("") || s.equals("null"));
	}

	/**
	 * Wraps the value in returnClass if it has a matching constructor,
	 * otherwise returns the value unchanged.
	 */
	protected Object callConstructor(Object o) {
		// Any failure, such as no constructor for the value's exact runtime class, silently falls
		// back to the unwrapped value.
		if (returnClass != null) {
			try {

				Constructor ct = returnClass.getConstructor(new Class[] { o
						.getClass() });
				return ct.newInstance(new Object[] { o });
			} catch (Exception e) {
				// ignore
			}
		}
		return o;
	}

	/**
	 * Replaces the first occurrence of the symbol in the target value.
	 */
	protected String replaceSymbol(String target, String replace) {
		if (symbol == null)
			return target;
		// Check if the Symbol value is part of the target value
		if (target.indexOf(symbol) != -1) {
			// replaceFirst treats symbol as a regular expression, so symbol characters like "$" or
			// "." act as regex syntax.
			return target.replaceFirst(symbol, replace);
		} else {
			// Do not change anything over
			return target;
		}
	}
	public void updateString(String name, Object value, Object to)
	throws IllegalAccessException, InvocationTargetException,
	NoSuchMethodException, ParseException {
		String realValue = convertToString(value);
		ReflectUtil.getInstance().invokeSetter(to, name, realValue);
	}

	/**
	 * Converts the text and passes it to the named setter on the target through ReflectUtil.
	 */
	public void updateObject(String name, String strValue, Object to)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, ParseException {
		Object realValue = convertToObject(strValue);
		ReflectUtil.getInstance().invokeSetter(to, name, realValue);
	}

	public Object convertObject(String name, String strValue, Object from)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, ParseException {
		return convertToObject(strValue);
	}

}
