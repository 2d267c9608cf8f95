/*
 * Rolls back the fuse class change an installation got on the case date. The installation fuse
 * class record is looked up by installation id, network and case date, and a missing record ends
 * processing quietly. A record with a fuse class id that starts on the case date and has no end
 * date is passed to the fuse class service to be regretted. Any other exception is caught and
 * written as a warning comment on a timestamp of the main case instead of being rethrown.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;

public class RollbackAlternativeFuseClassChangeFunction extends WMSBaseCaseFunction {

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws com.lannezo.exception.ApplicationException {

        String caseDate = caseData.getCaseDate();
        String installationId = caseData.getInstallationId();
        String network = caseData.getNetwork();

        try {

            InstFuseClassBeanData instFuseClassBeanData = null;

            try {
                // The finder signals "no record" with ObjectNotFoundException rather than null.
                instFuseClassBeanData =  getInstFuseClassServiceHome().findByAlternativeKey(installationId, network, caseDate).getData();

            } catch (ObjectNotFoundException onfe) {
                // Nothing matches the case date, so there is nothing to roll back and no warning
                // is written.
                return;
            }


            if (instFuseClassBeanData != null && !StringUtil.isBlank(instFuseClassBeanData.getIfcFuseClassId()) ) {

                // We do not want to regret changes that is already done sometime before the creation of the case
                if (instFuseClassBeanData.getIfcStartDate().equals(caseDate) && StringUtil.isBlank(instFuseClassBeanData.getIfcEndDate())) {
                    // regretFuseClassChanges takes a collection, so the single record is wrapped
                    // in a list.
                    ArrayList fuseClassToRegret = new ArrayList();
                    fuseClassToRegret.add(instFuseClassBeanData);
                    // Tries to regret changes or throws an exception if it goes wrong
                    getFuseClassService().regretFuseClassChanges(fuseClassToRegret);
                }
            }
            
        } catch (Exception e) {
            // Changes could not be regreted.
            // Add the reason to the timestamp creating the case with a warning
            String mainCaseId = caseData.getMainCaseId();
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            // The warning goes on the main case, not on this case, so it is fetched by its id.
            SimpleCaseData mainCase = getCaseService().getCaseData(mainCaseId, filter);
            Collection cases = new ArrayList();
            cases.add(mainCase);
            
            UpdateTimestampCommentOnCasesCommand command = (UpdateTimestampCommentOnCasesCommand) getCommand(UpdateTimestampCommentOnCasesCommand.class);
            command.setCases(cases);
            // Java string concatenation turns a null exception message into the text "null".
            command.setComment("An error occured when calculating alternative fuse class: " + e.getMessage());
            command.setTimestampId("456");
            command.execute();
        }

    }
}
