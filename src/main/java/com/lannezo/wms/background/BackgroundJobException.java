/*
 * Checked exception that carries the failing exception together with the job's BackgroundJobData,
 * so a handler can read both.
 */
package com.lannezo.wms.background;

import java.io.Serializable;

public final class BackgroundJobException extends Exception implements Serializable {
	BackgroundJobData data = new BackgroundJobData();
	Exception exeption = null;
	/**
	 * Leaves the message null and keeps the fresh empty BackgroundJobData from the field
	 * initializer.
	 */
	public BackgroundJobException(Exception e){
		exeption = e;
	}
	
	public BackgroundJobException(Exception e, BackgroundJobData data){	
		super(e.getMessage());
		this.exeption = e;
		this.data = data;
	}

	public BackgroundJobData getData() {
		return data;
	}

	public void setData(BackgroundJobData data) {
		this.data = data;
	}

	public Exception getExeption() {
		return exeption;
	}

	public void setExeption(Exception exeption) {
		this.exeption = exeption;
	}
}
