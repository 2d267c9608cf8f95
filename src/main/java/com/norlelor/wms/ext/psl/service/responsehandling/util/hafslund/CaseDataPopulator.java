package com.norlelor.wms.ext.psl.service.responsehandling.util.hafslund;

import com.lannezo.exception.ApplicationException;

/*
 * Variant of the generic CaseDataPopulator; inherits all of its behaviour.
 */
public class CaseDataPopulator extends com.norlelor.wms.ext.psl.service.responsehandling.util.CaseDataPopulator {

    /**
     * Only calls the parent constructor, so any ApplicationException it throws passes through.
     */
    public CaseDataPopulator() throws ApplicationException {
        super();
    }
}
