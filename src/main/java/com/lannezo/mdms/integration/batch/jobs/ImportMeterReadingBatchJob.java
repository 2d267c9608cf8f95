/*
 * Finds open cases of type 232, excluding statuses 4 and 3, loads the full case data for each,
 * then sets timestamp 25 on all of them in a single SetTimestampOnCasesCommand call. All cases are
 * gathered before the timestamp step, so a failure while loading stops the job before any
 * timestamp is set.
 */
package com.lannezo.mdms.integration.batch.jobs;

import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;

public class ImportMeterReadingBatchJob extends BatchJob {

    /* (non-Javadoc)
     * @see se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob#execute(se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO)
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
        // Holds the full case data objects in the order the search returned them.
        Collection resultCasesAll = new ArrayList();
        FindCaseCommand findCaseCommand = (FindCaseCommand) WMSEJBCommandBase.getInstance(FindCaseCommand.class);
        findCaseCommand.setCaseTypeId(new Integer(232));
        findCaseCommand.setCaseStatusNotIn("4,3");
        // Executed directly rather than through WMSCommandManager; the returned command carries
        // the search result.
        findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
        Collection resultCases = findCaseCommand.getResultCases();
        Iterator it = resultCases.iterator();
        while (it.hasNext()) {
            BaseSearchCaseData cbd = (BaseSearchCaseData)it.next();
            GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) WMSEJBCommandBase.getInstance(GetCaseDataCommand.class);
      getCaseDataCommand.setCaseId(cbd.getCaseId());
      getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
      resultCasesAll.add(getCaseDataCommand.getCaseData()); 
        }
         // With no matching cases the command still runs, with an empty collection.
         SetTimestampOnCasesCommand setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) WMSEJBCommandBase.getInstance(SetTimestampOnCasesCommand.class);
         setTimestampOnCasesCommand.setCases(resultCasesAll);                                                                                                        
         setTimestampOnCasesCommand.setTimestampId("25");
         setTimestampOnCasesCommand = (SetTimestampOnCasesCommand) setTimestampOnCasesCommand.execute();
        
        // The result is returned untouched; any exception propagates to the caller.
        return result;
    }
}
