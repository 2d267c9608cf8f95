/*
 * Sends a case's installation to the delivery-site integration service. Before the call it forces
 * item 52 from SUPPLIER_CHANGE and, when configured, lets ChangeCaseDataService put misc-info data
 * into the case; after the call the values it returned are written back. Active installation
 * change cases use the one-argument updateInstallation, while other cases pass their installation
 * info explicitly.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.internal.additional.ChangeCaseDataService;
import com.norlelor.wms.core.service.internal.additional.impl.ChangeCaseDataServiceImpl;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.handling.EDMSDeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class UpdateInstallationIntegrationFunction  extends WMSBaseCaseFunction
{

    protected static final String PARAM_SUPPLIER_CHANGE = "SUPPLIER_CHANGE";

    private static final String PARAMS_DELIMITER = ",";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        final ChangeCaseDataService changeCaseDataService = ServiceLocator.getLocalService(ChangeCaseDataService.class);

        // Item 52 marks whether this is a supplier change (2) or not (1)
        if ("true".equalsIgnoreCase(getParameter(PARAM_SUPPLIER_CHANGE)))
        {
            // Matched case-insensitively, so "TRUE" also selects 2, and a missing parameter
            // selects 1.
            caseData.forceItem(52, 2);
        } else
        {
            caseData.forceItem(52, 1);
        }

        final String param = getParameter("USE_DATA_FROM_CASE_MISC_INFO");
        final String[] params = !StringUtil.isBlank(param) ? param.split(PARAMS_DELIMITER) : new String[0];

        ChangeCaseDataServiceImpl.OriginalValue originalValue = null;

        // Only a parameter with exactly three comma-separated parts, such as "A,B,C", triggers the
        // substitution; two or four parts are ignored without error.
        if (params.length == 3)
        {
            originalValue = changeCaseDataService.setMiscInfoInCaseData(params, caseData);
        }

        EDMSDeliverySiteIntegrationService delSiteService = ServiceContainer.get(EDMSDeliverySiteIntegrationService.class);

        if (caseData.isActiveInstallationChangeCase())
        {
            delSiteService.updateInstallation(caseData);
        } else
        {
            delSiteService.updateInstallation(caseData.getInstallationInfo(), caseData);
        }

        // Non-null only when the substitution ran and returned saved values, so cases without the
        // parameter skip the restore.
        if (originalValue != null)
        {
            changeCaseDataService.setOriginalValueInData(originalValue, caseData);
        }
    }

}
