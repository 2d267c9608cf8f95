/*
 * Bundles a batch result record with an ArrayList of its files, a status String and a run-manually
 * String, exposed through plain getters and setters.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;

/**
 * Holds a batch result together with its files, status and
 * run-manually flag.
 */
public class BatchResultCompositeVO extends KSSSerializer implements Serializable {
	
	/**
	 * Starts as null, unlike status and runManually, which start as empty strings, so callers must
	 * check it before iterating.
	 */
	protected ArrayList batchFiles=null;

	/**
	 * The batch result record. 
	 * 
	 */
	protected BatchResultBeanData batchResult=null;
	
	protected String status="";
	
	/**
	 * Held as a String, not a boolean, so its values are whatever the code that fills it stores.
	 */
	protected String runManually="";
	
	/**
	 * Constructor
	 * 
	 */
	public BatchResultCompositeVO() {
	}
	
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public ArrayList getBatchFiles() {
		return batchFiles;
	}
	
	public void setBatchFiles(ArrayList batchFiles) {
		this.batchFiles = batchFiles;
	}
		
	public BatchResultBeanData getBatchResult() {
		return batchResult;
	}
	public void setBatchResult(BatchResultBeanData batchResult) {
		this.batchResult = batchResult;
	}

	public String getRunManually() {
		return runManually;
	}

	public void setRunManually(String s) {
		this.runManually = s;
	}

}
