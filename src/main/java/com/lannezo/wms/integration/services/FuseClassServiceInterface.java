/*
 * Contract for resolving fuse values from free text or an id, and for resolving fuse classes.
 */
package com.lannezo.wms.integration.services;

public interface FuseClassServiceInterface {

	String getFuse(String szFreeText);

	String getFuse(int nFuseId);

	String getFuseClass(String szFuseId, String szSupplyVoltage, String szPhaseAmount) throws Exception;
}
