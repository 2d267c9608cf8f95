/*
 * Assigns a configured performer unit to the case's work orders of one type when the installation
 * offers a given metering service and is marked as self reading. process reads SERVICE_ID,
 * PERFORMER_ID and WO_TYPE_ID from the operation parameters. It asks
 * GetAvailableAmmServicesForInstallationCommand for the installation's services, then saves the
 * work orders through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

/**
 * CheckMeterRDREnabledAndSetPerformerFunction if the RDR service is available and the installation is self reading,
 * sets the performer provided as parameter on the work orders of the given type
 */
public class CheckMeterRDREnabledAndSetPerformerFunction extends WMSBaseCaseFunction implements CaseFunction {
    public CheckMeterRDREnabledAndSetPerformerFunction() {
    }

    public CheckMeterRDREnabledAndSetPerformerFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Stays false when SERVICE_ID is blank, so no work order is touched in that case.
        boolean hasRDRService = false;
        String serviceId = getParameter("SERVICE_ID");
        String performerId = getParameter("PERFORMER_ID");
        String woTypeId = getParameter("WO_TYPE_ID");

        // call amm program
        GetAvailableAmmServicesForInstallationCommand command = (GetAvailableAmmServicesForInstallationCommand)this.getCommand(GetAvailableAmmServicesForInstallationCommand.class);

        command.setInstallationId(caseData.getInstallationId());
        // The executed instance returned here is the one whose available services are read next.
        command = (GetAvailableAmmServicesForInstallationCommand)command.execute();

        Collection services = command.getAvailableServices();

        if ((serviceId != null) && !serviceId.equals("")) {

            for (Iterator it = services.iterator(); it.hasNext(); ) {

                AmmAvailableServiceData serviceData = (AmmAvailableServiceData)it.next();

                // The search stops at the first service whose id equals SERVICE_ID exactly.
                if (serviceData.getAmmServiceId().equals(serviceId)) {

                    hasRDRService = true;
                    break;
                }
            }
        }

        // Both the service match and a self-reading flag of exactly "Y" are required. A null flag
        // counts as not self reading.
        if (hasRDRService && (caseData.getInstallationInfo().getISelfReading() != null) &&
            caseData.getInstallationInfo().getISelfReading().equals("Y")) {

            Collection workorders = caseData.getWorkorderList();

            for (Iterator i = workorders.iterator(); i.hasNext(); ) {

                BaseCaseData wo = (BaseCaseData)i.next();

                if (wo.getCaseTypeId().equals(woTypeId)) {

                    wo.setPerformerUnitId(performerId);
                }

                // Every work order in the list is saved, including those of other types that kept
                // their performer.
                getCaseService().updateOrCreateCase(wo);
            }
        }
    }
}
