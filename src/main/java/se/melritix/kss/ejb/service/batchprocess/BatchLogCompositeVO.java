/*
 * Groups the data for one batch program run: the program, its result record, Vectors of files and
 * log entries, and counts of OK and error logs. It has only getters and setters. Nothing keeps the
 * counters in step with the log Vector, so whoever fills the object sets both.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;

/**
* Holds a batch program together with its result, files, logs and
* log counters.
*/
public class BatchLogCompositeVO extends KSSSerializer implements Serializable {

	protected BatchProgramBeanData batchProgram = null;
	protected BatchResultBeanData batchResult = null;
	/**
	 * Both Vectors start as null, not empty, so readers must check them before iterating.
	 */
	protected Vector batchFiles = null;
	protected Vector batchLogs = null;
	/**
	 * The counters start at 0 and change only through their setters.
	 */
	protected int logOK = 0;
	protected int logERR = 0;

	/**
	 * Constructor
	 */
	public BatchLogCompositeVO() {
	}

	public BatchProgramBeanData getBatchProgram() {
		return batchProgram;
	}

	public void setBatchProgram(BatchProgramBeanData batchProgram) {
		this.batchProgram = batchProgram;
	}

	public BatchResultBeanData getBatchResult() {
		return batchResult;
	}

	public void setBatchResult(BatchResultBeanData batchResult) {
		this.batchResult = batchResult;
	}

	public Vector getBatchFiles() {
		return batchFiles;
	}

	public void setBatchFiles(Vector batchFiles) {
		this.batchFiles = batchFiles;
	}

	public Vector getBatchLogs() {
		return batchLogs;
	}

	public void setBatchLogs(Vector batchLogs) {
		this.batchLogs = batchLogs;
	}
	
	public int getLogOK() {
		return logOK;
	}

	public void setLogOK(int logOK) {
		this.logOK = logOK;
	}
	
	public int getLogERR() {
		return logERR;
	}

	public void setLogERR(int logERR) {
		this.logERR = logERR;
	}
}
