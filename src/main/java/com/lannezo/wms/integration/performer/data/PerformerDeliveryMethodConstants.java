/*
 * Numeric string codes for the delivery methods a work order can have with a performer.
 */
package com.lannezo.wms.integration.performer.data;

public interface PerformerDeliveryMethodConstants {
	String STANDARD = "1";
	String AMM = "2";
	String MWM = "3";
	String MANUAL = "4";
	String MI = "5";
	String MANUAL_MI = "6";
	String MANUAL_CH5 = "7";

}
