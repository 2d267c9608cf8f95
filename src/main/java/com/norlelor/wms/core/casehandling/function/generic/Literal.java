/*
 * Typed leaf of an Expression tree; because it extends Expression, ExpressionParser.parseRunIf can
 * set it as the left or right side of a comparison node. getInstance fixes the Java class from a
 * type name, and the parser then fills the name and either a single value, an interval end, or a
 * value list for in and not-in operators.
 */
package com.norlelor.wms.core.casehandling.function.generic;

import java.util.Date;
import java.util.List;

public class Literal<T> extends Expression {

	/**
	 * Holds the case parameter name on the left side, and the raw value text, possibly prefixed
	 * with #, on the right side.
	 */
	private String literalName = "";
	private T literalValue = null;
	private T literalEndOfIntervalValue = null;
	private List<T> literalValueList = null;
	/**
	 * The parser passes this class to parseString and to the case data loader to convert values.
	 */
	private Class literalType = null;

	public static final String DATE_TYPE = "Date";
	public static final String INT_TYPE = "Integer";
	public static final String BOOL_TYPE = "Boolean";
	public static final String STRING_TYPE = "String";
	public static final String LONG_TYPE = "Long";
	public static final String FLOAT_TYPE = "Float";

	/**
	 * For example "Long" yields a Literal typed Long.class; any other name, such as "date",
	 * returns null, which parseRunIf reports as an ApplicationException.
	 */
	public static Literal<?> getInstance(String typeParam) {

		Literal l = null;

		if (DATE_TYPE.equals(typeParam)) {
			l = new Literal<Date>();
			l.setLiteralType(Date.class);
		} else if (INT_TYPE.equals(typeParam)) {
			l = new Literal<Integer>();
			l.setLiteralType(Integer.class);
		} else if (BOOL_TYPE.equals(typeParam)) {
			l = new Literal<Boolean>();
			l.setLiteralType(Boolean.class);
		} else if (STRING_TYPE.equals(typeParam)) {
			l = new Literal<String>();
			l.setLiteralType(String.class);
		} else if (LONG_TYPE.equals(typeParam)) {
			l = new Literal<Long>();
			l.setLiteralType(Long.class);
		} else if (FLOAT_TYPE.equals(typeParam)) {
			l = new Literal<Float>();
			l.setLiteralType(Float.class);
		}

		return l;
	}

	public String getLiteralName() {
		return literalName;
	}

	public void setLiteralName(String literalName) {
		this.literalName = literalName;
	}

	public T getValue() {
		return literalValue;
	}

	/**
	 * The interval start shares literalValue with getValue; only the end has its own field.
	 */
	public T getStartOfInterval() {
		return literalValue;
	}

	public T getEndOfInterval() {
		return literalEndOfIntervalValue;
	}

	public void setLiteralValue(T literalValue) {
		this.literalValue = literalValue;
	}

	public void setEndIntervalValue(T literalValue) {
		this.literalEndOfIntervalValue = literalValue;
	}

	public Class getLiteralType() {
		return literalType;
	}

	public void setLiteralType(Class literalType) {
		this.literalType = literalType;
	}

	public List<T> getLiteralValueList() {
		return literalValueList;
	}

	public void setLiteralValueList(List<T> literalValueList) {
		this.literalValueList = literalValueList;
	}
}
