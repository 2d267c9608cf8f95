/*
 * Codes for the calculation methods, plus the value "0" for not included.
 */
package com.lannezo.dsm.data.constants;

public interface CalculationMethodConstants {
	public static final String SCHABLON = "Z31";
	public static final String TIM = "Z32";
	public static final String NOT_INCLUDED = "0";
}
