/*
 * Gives DAOs access to the case configuration held by the config file handler, and numbers new
 * operations within one operation list.
 */
package com.norlelor.wms.core.service.internal.dao.configuration;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigFileHandler;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.lannezo.ejb.dao.BaseDAO;

public class BaseXmlConfigDAO extends BaseDAO {

    public WMSCaseConfiguration getCurrentConfig() {
        CaseConfigFileHandler caseConfigHandler = CaseConfigHandler.getConfigFileHandler();
        return caseConfigHandler.getCurrentConfig();
    }

    /**
     * Returns one more than the highest id in the list, or 1 for a null or empty list; for ids 3,
     * 7 and 5 the result is 8. Only the given list is looked at.
     */
    public static int getNewOperationId(CaseEventOperationList caseEventOperationList) {
        int newId = 0;
        if (caseEventOperationList != null && caseEventOperationList.getCaseEventOperationCount() > 0) {
            for (CaseEventOperation operation : caseEventOperationList.getCaseEventOperation()) {
                if (operation.getId() > newId) {
                    newId = operation.getId();
                }
            }
        }
        return newId + 1;
    }

}
