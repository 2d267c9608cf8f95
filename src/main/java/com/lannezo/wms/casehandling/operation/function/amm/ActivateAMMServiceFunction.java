/*
 * Marks the installation of an installation change case as AMM-active and announces it. process
 * first copies a requested reading interval from the CHANGED installation info. It then sets AMM
 * status "9" and saves the installation. Next it refreshes the case's PRESENT installation data
 * through MoveInstallationDataToCaseFunction. Finally it enqueues case event "10" through
 * EdielEnqueueWMSEventCommand.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Activates the AMM service on the installation of the case and enqueues
 * the corresponding event.
 */
public class ActivateAMMServiceFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Default constructor needed by standard factory
     */
    public ActivateAMMServiceFunction() {
    }

    /**
     * Constructor that accepts caseservicehandler and operation info.
     * 
     * @param caseServiceHandler
     *            case service handler
     * @param coInfo
     *            case operation info
     */
    public ActivateAMMServiceFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);

    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The case must be an InstallationChangeCase, or the cast throws ClassCastException.
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        InstallationBeanData iData = caseData.getInstallationInfo();
        // The CHANGED entry carries the values requested by the case, and the installation bean
        // holds the current ones.
        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
        // An empty requested interval means no change. For example, requested "2" against current
        // "5" sets "2", while requested "" or "5" leaves the interval as it is.
        if (!changedInst.getReadingInterval().equals("") && !iData.getIReadingInterval().equals(changedInst.getReadingInterval())) {
            iData.setIReadingInterval(changedInst.getReadingInterval());
        }
        // The status is set whether or not the interval changed.
        iData.setIAmmStatus("9");
        getInstallationService().updateOrCreateInstallation(iData, "all");
        // Only the helper method is used here, so no operation info is passed.
        MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(caseServiceHandler, null);
        func.moveInstallationDataToCase(caseData, "PRESENT");
        // The command instance comes from CommandUtil, and the case event must be set on it before
        // execute is called.
        EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
        command.setCaseEvent(caseData, "10");
        command.execute();
    }
}
