package com.norlelor.wms.ext.psl.exception;

/**
 * Contains the specific error type for a PSL error.<br/>
 * <ul>
 * <li>{@link #MASTER_ERROR} &#8211; Master system error.</li>
 * <li>{@link #SLAVE_ERROR} &#8211; Slave system error.</li>
 * </ul>
 */
public enum ErrorType{
	/**
	 * Mirrors the PSL client's own error type values, which the exception constructor maps one to
	 * one.
	 */
	MASTER_ERROR, SLAVE_ERROR;

	private ErrorType() {}
}
