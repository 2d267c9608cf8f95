/*
 * Extends the Focus case filter with an int conversion setting that starts as CONVERT_NEW_TX and
 * that the setter stores unchecked.
 */
package com.lannezo.wms.casehandling.data;

public class ConvertToWMSGetCaseFilter extends FocusGetCaseFilter {
	
	public static final int CONVERT_NONE = 0;
	public static final int CONVERT_NEW_TX = 1;
	public static final int CONVERT_SAME_TX = 2;
	
	protected int conversionFunction = CONVERT_NEW_TX;
	
	public ConvertToWMSGetCaseFilter() {}
	
	public int getConversionFunctionType() {
		return conversionFunction;
	}

	public void setConversionFunctionType(int theType) {
		conversionFunction = theType;
	}
	
}
