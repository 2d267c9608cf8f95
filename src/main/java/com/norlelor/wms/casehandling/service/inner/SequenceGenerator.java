package com.norlelor.wms.casehandling.service.inner;

import com.norlelor.wms.casehandling.spi.SequenceGeneratorHandler;
import java.util.concurrent.atomic.AtomicLong;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out new errand ids from the sequence of the sequence generator handler.
 */
public class SequenceGenerator {

    @Inject
    private SequenceGeneratorHandler sequenceGeneratorHandler;

    /**
     * Null until the first id is requested, then loaded from the handler.
     */
    private AtomicLong errandId;

    /**
     * Returns the next errand id and records it with the handler, which reserves a new group of
     * ids when the current one is used up.
     */
    public synchronized long getErrandId() {
        if (errandId == null) {
            errandId = sequenceGeneratorHandler.getInitialSequenceErrandId();
        }
        // Incremented before it is returned, so the first id is one above the handler's initial
        // value: an initial 100 gives 101.
        long id = errandId.incrementAndGet();
        // Persisted for every id inside the lock, so the handler sees the values in order.
        sequenceGeneratorHandler.persistErrandId(errandId);
        return id;
    }

}
