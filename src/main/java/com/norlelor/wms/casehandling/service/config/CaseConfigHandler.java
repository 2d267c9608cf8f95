package com.norlelor.wms.casehandling.service.config;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import java.util.Collection;

/**
 * The case engine's configuration: the operations to run for a timestamp of an errand type.
 */
public interface CaseConfigHandler {

    /**
     * The operations configured for this timestamp on the errand's type.
     */
    Collection<CaseOperation> getCaseOperations(ErrandInfo errandInfo, ErrandTimestampInfo timestamp) throws ApplicationException;

    void reloadConfigAndCache() throws ApplicationException;

}
