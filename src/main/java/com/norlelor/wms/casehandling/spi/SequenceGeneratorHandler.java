package com.norlelor.wms.casehandling.spi;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out and stores the id sequences of errands, timestamps, misc types and other fields, a group of ids at a time.
 */
public interface SequenceGeneratorHandler {

    /**
     * Callers increment the returned counter and hand it back to persistErrandId after each id.
     */
    AtomicLong getInitialSequenceErrandId();

    AtomicLong getInitialSequenceTimestampId();

    AtomicLong getInitialSequenceMiscTypeId();

    AtomicLong getInitialSequenceGeneralId(String fieldName);

    void persistErrandId(AtomicLong errandId);

    void persistTimestampId(AtomicLong timestampId);

    void persistMiscTypeId(AtomicLong miscTypeId);

    void persistGeneralId(AtomicLong generalId, String fieldName);

}
