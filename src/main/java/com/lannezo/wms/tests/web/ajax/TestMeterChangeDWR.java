/*
 * Carries five work-order counts for one batch as strings, filled in by
 * TestsUtil.getAmmBatchTestResult for display.
 */
package com.lannezo.wms.tests.web.ajax;

/**
 * The fields are public and also have getter and setter pairs, so the values can be read either
 * way; each field stays null until its setter runs.
 */
public class TestMeterChangeDWR {
	
	/**
	 * Holds the count from the case database; TestsUtil compares it with "0" to decide whether the
	 * batch exists.
	 */
	public String numOfWorkordersInBatch;
	public String numOfSentWorkordersToAmm;
	public String numOfWorkordersFromAmm;
	/**
	 * When TestsUtil sets them, the saved and with-exception counts add up to the count from AMM.
	 */
	public String numOfSavedWorkorders;
	public String numOfWorkordersWithException;
	
	public String getNumOfWorkordersInBatch() {
		return numOfWorkordersInBatch;
	}
	public void setNumOfWorkordersInBatch(String numOfWorkordersInBatch) {
		this.numOfWorkordersInBatch = numOfWorkordersInBatch;
	}
	public String getNumOfSentWorkordersToAmm() {
		return numOfSentWorkordersToAmm;
	}
	public void setNumOfSentWorkordersToAmm(String numOfSentWorkordersToAmm) {
		this.numOfSentWorkordersToAmm = numOfSentWorkordersToAmm;
	}
	public String getNumOfWorkordersFromAmm() {
		return numOfWorkordersFromAmm;
	}
	public void setNumOfWorkordersFromAmm(String numOfWorkordersFromAmm) {
		this.numOfWorkordersFromAmm = numOfWorkordersFromAmm;
	}
	public String getNumOfSavedWorkorders() {
		return numOfSavedWorkorders;
	}
	public void setNumOfSavedWorkorders(String numOfSavedWorkorders) {
		this.numOfSavedWorkorders = numOfSavedWorkorders;
	}
	public String getNumOfWorkordersWithException() {
		return numOfWorkordersWithException;
	}
	public void setNumOfWorkordersWithException(String numOfWorkordersWithException) {
		this.numOfWorkordersWithException = numOfWorkordersWithException;
	}
}
