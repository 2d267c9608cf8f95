/*
 * Minimal job that logs the incoming composite, sets its database to "ARENDEDB", and returns it
 * otherwise unchanged.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.logging.BaseLogHandler;

public class TestJobImpl extends BatchJob {
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultData) throws Exception {
        BaseLogHandler.debug(TestJobImpl.class.getName(), true, " = " + resultData);
        resultData.getBatchResult().setBrDatabase("ARENDEDB");
        return resultData;
    }
}
