/*
 * Finds the work order group for a timestamp on a case. It delegates to the remote work order
 * group service, which the service locator returns. Callers set the case data, the timestamp data
 * and the available-services value, execute the command, then read getWorkOrderGroup.
 */
package com.lannezo.wms.casehandling.command;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderGroupServiceRemote;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;

public class FindWorkOrderGroupForTSCommand extends WMSEJBCommandBase {

    private TimestampData timestampData;
    private SimpleCaseData caseData;
    private String availableServices;
    private WorkOrderGroup workOrderGroup;
    private boolean useCache = false;

    @Override
    protected void myExecute() throws ApplicationException {
        // All three inputs are passed exactly as they were set, nulls included, and the service's
        // answer is stored unchanged.
        workOrderGroup = ServiceLocator.getService(WorkOrderGroupServiceRemote.class).findWorkOrderGroupForTimestamp(caseData, timestampData, availableServices);
    }

    public FindWorkOrderGroupForTSCommand setTimestampData(TimestampData timestampData) {
        this.timestampData = timestampData;
        return this;
    }

    /**
     * The argument is stored in availableServices and handed to the service as it is; nothing here
     * resolves it.
     */
    public FindWorkOrderGroupForTSCommand setAvailableServicesParamName(String paramName) {
        this.availableServices = paramName;
        return this;
    }

    public FindWorkOrderGroupForTSCommand setCaseData(SimpleCaseData caseData) {
        this.caseData = caseData;
        return this;
    }

    public WorkOrderGroup getWorkOrderGroup() {
        return workOrderGroup;
    }

    public boolean useCache() {
        return useCache;
    }

    public FindWorkOrderGroupForTSCommand setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }
}
