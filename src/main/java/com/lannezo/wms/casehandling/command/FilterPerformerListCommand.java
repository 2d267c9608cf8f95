/*
 * Narrows a timestamp's performer list by removing the performers whose ids appear in the
 * EXCLUDED_PERF_LIST parameter of one case operation. myExecute asks the case config handler for
 * the operations that apply to the given case and timestamp and picks the first one whose
 * operation id is "141". It then reads that operation's parameter through a BaseCaseOperation
 * wrapper. When no operations come back, none has that id, or the parameter is blank, the
 * timestamp's own performer list is returned unchanged. Callers set the case data and timestamp
 * data, execute the command, then read getFilteredPerformerList.
 */
package com.lannezo.wms.casehandling.command;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.operation.BaseCaseOperation;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterPerformerListCommand extends WMSEJBCommandBase {

    private BaseCaseData caseData;
    private BaseTimestampData baseTimestampData;
    private List<ListBoxBeanData> filteredPerformerList;
    /**
     * Transient, so it is not serialized with the command. It is created in myExecute only when no
     * handler was injected through setCaseConfigHandler.
     */
    private transient CaseConfigHandler caseConfigHandler;

    @Override
    protected void myExecute() throws ApplicationException {
        // A new list is created on each run, so a reused command does not keep entries from an
        // earlier execution.
        filteredPerformerList = new ArrayList<ListBoxBeanData>();
        List<ListBoxBeanData> performerList = baseTimestampData.getPerformerList();
        if (caseConfigHandler == null) {
            caseConfigHandler = new CaseConfigHandler();
        }
        List<CaseOperation> caseOperationList = caseConfigHandler.getCaseOperations(caseData, baseTimestampData);
        CaseOperationInfo caseOperationInfo = null;
        if (!caseOperationList.isEmpty()) {
            for (CaseOperation c : caseOperationList) {
                // Only the first operation with this id is used; later ones with the same id are
                // ignored.
                if (c.getCaseOperationInfo().getCaseOperationId().equals("141")) {
                    caseOperationInfo = c.getCaseOperationInfo();
                    break;
                }
            }
            if (caseOperationInfo != null) {
                // The wrapper exists only to reuse BaseCaseOperation's parameter lookup on the
                // found info.
                BaseCaseOperation baseCaseOperation = new BaseCaseOperation();
                baseCaseOperation.setCaseOperationInfo(caseOperationInfo);
                String params = baseCaseOperation.getParameter("EXCLUDED_PERF_LIST");
                if (!StringUtil.isBlank(params)) {
                    // split does not trim, so ids in the parameter must be written without spaces
                    // around the commas.
                    String[] idArray = params.split(",");
                    List<String> performerIdList = Arrays.asList(idArray);
                    for (ListBoxBeanData l : performerList) {
                        // Matching uses String equality through List.contains. For example, the
                        // parameter "7,9" with performers 5, 7 and 9 keeps only 5.
                        if (!performerIdList.contains(l.getId())) {
                            filteredPerformerList.add(l);
                        }
                    }
                    return;
                } else {
                    // The result is the reference returned by getPerformerList, not the list built
                    // above.
                    filteredPerformerList = baseTimestampData.getPerformerList();
                    return;
                }
            } else {
                filteredPerformerList = baseTimestampData.getPerformerList();
                return;
            }
        } else {
            filteredPerformerList = baseTimestampData.getPerformerList();
        }

    }


    public BaseTimestampData getBaseTimestampData() {
        return baseTimestampData;
    }

    public FilterPerformerListCommand setBaseTimestampData(BaseTimestampData baseTimestampData) {
        this.baseTimestampData = baseTimestampData;
        return this;
    }

    public List<ListBoxBeanData> getFilteredPerformerList() {
        return filteredPerformerList;
    }

    public FilterPerformerListCommand setCaseData(BaseCaseData caseData) {
        this.caseData = caseData;
        return this;
    }

    public void setCaseConfigHandler(CaseConfigHandler caseConfigHandler) {
        this.caseConfigHandler = caseConfigHandler;
    }
}
