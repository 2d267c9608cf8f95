/*
 * Codes for the two measuring methods, SCHABLON and TIM.
 */
package com.lannezo.dsm.data.constants;

public interface MeasureMethodContants {
	public static final String SCHABLON = "Z01";
	public static final String TIM = "Z02";
}
