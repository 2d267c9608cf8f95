package se.melritix.kss.ejb.service.batchprocess.jobs.exports;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;

/**
 * <p>
 * Semko export for contract management.
 * </p>
 * <p>
 * Sets the job number and lets the common export job do the rest.
 * </p>
 */
public class SemkoContractManagementExportBatchJob
        extends SemkoExportBatchJob {
    
    /**
     * Sets the job number before delegating, because the common job reads it to pick the
     * selection, property key, file names and whether a neighbours file is made.
     */
    @Override
    public BatchResultCompositeVO execute(final BatchResultCompositeVO resultComposite)
            throws Exception {
        semkoJob = SemkoExportBatchJob.AVTAL;
        return super.execute(resultComposite);
    }
    
}
