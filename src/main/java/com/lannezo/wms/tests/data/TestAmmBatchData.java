/*
 * Carries the parameters of one batch test run as plain strings, each starting empty rather than
 * null, so a reader such as the activate test thread gets a value even when a setter was never
 * called.
 */
package com.lannezo.wms.tests.data;

public class TestAmmBatchData {
	/**
	 * Information needed to test a batch of changes.
	 */
	
	private String batchId = "";
	private String performerUnitId = "";
	private String rolloutDate = "";
	/**
	 * Thread count kept as text, since the service calls take it in string form, as in the "1" the
	 * delegate's main passes.
	 */
	private String numOfThreads = "";
	
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getPerformerUnitId() {
		return performerUnitId;
	}
	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}
	public String getRolloutDate() {
		return rolloutDate;
	}
	public void setRolloutDate(String rolloutDate) {
		this.rolloutDate = rolloutDate;
	}
	public String getNumOfThreads() {
		return numOfThreads;
	}
	public void setNumOfThreads(String numOfThreads) {
		this.numOfThreads = numOfThreads;
	}
}
