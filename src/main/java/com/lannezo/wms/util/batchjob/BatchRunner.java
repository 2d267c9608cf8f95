/*
 * Abstract hook BatchJobBase calls for each entry under NEW_TX.
 */
package com.lannezo.wms.util.batchjob;

public abstract class BatchRunner {
	
	public abstract void runEntryInNewTransaction(Object entry, BatchJobBase source) throws Exception;

}
