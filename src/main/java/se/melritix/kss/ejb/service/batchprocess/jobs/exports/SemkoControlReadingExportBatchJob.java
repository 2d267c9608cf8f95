package se.melritix.kss.ejb.service.batchprocess.jobs.exports;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;

/**
 * <p>
 * Semko export for control readings.
 * </p>
 * <p>
 * Sets the job number and lets the common export job do the rest.
 * </p>
 */
public class SemkoControlReadingExportBatchJob
        extends SemkoExportBatchJob {
    
    /**
     * Sets the job number before delegating; with KONTROLL no neighbours file is generated or
     * saved, and the file name gets the AVL prefix and KO suffix.
     */
    @Override
    public BatchResultCompositeVO execute(final BatchResultCompositeVO resultComposite)
            throws Exception {
        semkoJob = SemkoExportBatchJob.KONTROLL;
        return super.execute(resultComposite);
    }
}
