/*
 * Runs the inherited SEMKO export job with the semkoJob field set to 17 before delegating to the
 * parent's execute.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.exports;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;

public class SemkoMoveOutExportBatchJob extends SemkoExportBatchJob {
	
	public SemkoMoveOutExportBatchJob() {
		
	}
	
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		// Assigned before delegating, so the value is already in place when the inherited execute
		// runs.
		super.semkoJob = 17;
		return super.execute(resultComposite);
	}

	
	
	

	



	
	
	
}
