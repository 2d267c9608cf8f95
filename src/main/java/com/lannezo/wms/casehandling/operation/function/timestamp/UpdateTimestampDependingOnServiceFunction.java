/*
 * Decides whether a configured timestamp is updated normally or disabled and hidden, depending on
 * whether the case's installation offers a given service and is marked self-reading. process picks
 * the target case from CHANGE_ON_CASE and checks SERVICE_ID against the installation's available
 * services through a command. When the service is present and self-reading holds, it may delegate
 * to the parent class's process. Otherwise it disables and hides the latest TIMESTAMP_ID timestamp
 * on the target case and saves it.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

public class UpdateTimestampDependingOnServiceFunction extends UpdateTimestampFunction {

    private static final String SELF = "SELF";
    private static final String PARENT = "PARENT";
    private static final String CREATED_BY = "CREATED_BY";

    public UpdateTimestampDependingOnServiceFunction() {
    }

    public UpdateTimestampDependingOnServiceFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String serviceId = getParameter("SERVICE_ID");
        String timestampId = getParameter("TIMESTAMP_ID");
        String prohibitedTimestamps = getParameter("PROHIBITED_TIMESTAMP");
        String changeOnCase = getParameter("CHANGE_ON_CASE");
        BaseCaseData caseToChangeData = null;

        // A blank or SELF value keeps the triggering case, PARENT loads its main case and
        // CREATED_BY loads the case that created it; any other value leaves the target null, so
        // the exception below is thrown.
        if (!StringUtil.isBlank(changeOnCase) && !changeOnCase.equalsIgnoreCase(SELF)) {
            if (changeOnCase.equalsIgnoreCase(PARENT)) {
                caseToChangeData = getCaseDataAll(caseData.getMainCaseId(), caseData);
            } else if (changeOnCase.equalsIgnoreCase(CREATED_BY)) {
                caseToChangeData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
            }
        } else {
            caseToChangeData = caseData;
        }

        if (caseToChangeData == null) {
            throw new LogicException("Errand " + caseData.getCaseName() + " (" + caseData.getCaseTypeId()
                    + ") is not correctly configured. Could not find errand data. Check parameters!");
        }

        if (StringUtil.isBlank(serviceId)) {
            throw new LogicException("Ärendetyp " + caseData.getCaseTypeId()
                    + " är felkonfigurerat. Tom parameter SERVICE_ID skickades in i UpdateTimestampDependingOnServiceFunction");
        }

        // The service lookup and the self-reading check both use the triggering case's
        // installation, not the target case's.
        boolean hasService = controlService(serviceId, caseData);
        BaseTimestampData tsData = (BaseTimestampData) caseToChangeData.getTimestampList().getLatestTimestampOfType(
                timestampId);

        if (hasService && isSelfReading(caseData)) {
            String prohibitedTS = "";
            boolean prohibitedTsSet = false;

            if (!StringUtil.isBlank(prohibitedTimestamps)) {
                // This list is split on ";", unlike the "#" lists the parent class reads. The loop
                // stops at the first entry that CaseUtil reports as set on the triggering case.
                StringTokenizer tokenizer = new StringTokenizer(prohibitedTimestamps, ";");
                while (tokenizer.hasMoreElements()) {
                    prohibitedTS = (String) tokenizer.nextElement();
                    if (CaseUtil.isTimestampSet(prohibitedTS, caseData)) {
                        prohibitedTsSet = true;
                        break;
                    }
                }
            }

            // Delegation is skipped only when the target timestamp is already set and a prohibited
            // one is set too; an unset target timestamp always delegates. super.process reads
            // CHANGE_ON_CASE and TIMESTAMP_ID again and resolves the target itself. It also copies
            // PROHIBITED_TIMESTAMP, whole, into the timestamp's prohibited dependents.
            if (!CaseUtil.isTimestampSet(tsData) || !prohibitedTsSet) {
                super.process(caseData, initiatedByTimestamp);
            }
        } else if (tsData != null) {
            // Reached when the service is missing or self-reading is off. tsData comes from the
            // target case and is saved against it.
            tsData.setEnabledGUI(false);
            tsData.setHidden(true);
            getCaseService().updateTimestamp(caseToChangeData, tsData);
        }
    }

    /**
     * Asks the command for the installation's available services, replacing the local reference
     * with the executed command to read its result. It returns true at the first exact,
     * case-sensitive id match and false for an empty collection.
     */
    private boolean controlService(String serviceId, BaseCaseData caseData) throws ApplicationException {
        boolean hasService = false;
        GetAvailableAmmServicesForInstallationCommand command = (GetAvailableAmmServicesForInstallationCommand) getCommand(GetAvailableAmmServicesForInstallationCommand.class);
        command.setInstallationId(caseData.getInstallationId());
        command = (GetAvailableAmmServicesForInstallationCommand) command.execute();
        Collection services = command.getAvailableServices();
        for (Iterator it = services.iterator(); it.hasNext();) {
            AmmAvailableServiceData serviceData = (AmmAvailableServiceData) it.next();
            if (serviceData.getAmmServiceId().equals(serviceId)) {
                hasService = true;
                break;
            }
        }

        return hasService;
    }

    /**
     * True only for the exact value "Y"; "y" or any other text gives false. The blank check runs
     * first so that equals is never called on a null value.
     */
    private boolean isSelfReading(BaseCaseData caseData) {
        return !StringUtil.isBlank(caseData.getInstallationInfo().getISelfReading())
                && caseData.getInstallationInfo().getISelfReading().equals("Y");
    }
}
