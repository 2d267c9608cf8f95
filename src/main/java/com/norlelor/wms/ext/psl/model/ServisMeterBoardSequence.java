/*
 * Plain holder pairing a servis number with the largest sequence value recorded for it.
 */
package com.norlelor.wms.ext.psl.model;

/**
 * Holds the max value for servis created sequence.
 * 
 */
public class ServisMeterBoardSequence {

	private String servisNumber;

	/**
	 * Boxed Long, so it is null until set by the two-argument constructor or the setter.
	 */
	private Long maxValue;

	public ServisMeterBoardSequence() {
	}

	public ServisMeterBoardSequence(String servisNumber, Long maxValue) {
		this.servisNumber = servisNumber;
		this.maxValue = maxValue;
	}

	public String getServisNumber() {
		return servisNumber;
	}

	public void setServisNumber(String servisNumber) {
		this.servisNumber = servisNumber;
	}

	public Long getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}
	
}
