/*
 * Builds the case-search criteria for an ExtendedErrandJMSEvent as the prepareBaseCaseData hook of
 * SearchErrandResponseHandler. The criteria come from the errand's original
 * ElectricityServiceDeliveryPoint. Without one, they stay as the factory created them.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.general.SearchErrandResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import se.melritix.kss.logging.BaseLogHandler;

public class SearchWorkOrdersResponseHandler extends SearchErrandResponseHandler {
    private static BaseLogHandler logger = BaseLogHandler.getInstance(SearchWorkOrdersResponseHandler.class);

    @Override
    protected BaseSearchCaseData prepareBaseCaseData(ExtendedErrandJMSEvent event) {
        BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData("");

        // A null payload throws NullPointerException here.
        ServiceDeliveryPoint originalDeliverySite = (ServiceDeliveryPoint) event.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class);
        if (originalDeliverySite != null) {
            baseSearchCaseData.setInstallationId(originalDeliverySite.getDeliverySiteId());
            // Group 6 and the excluded statuses "3, 4" are set only together with the installation
            // id, that is only when an original site exists.
            baseSearchCaseData.setCaseTypeGroupId(String.valueOf(6));
            baseSearchCaseData.setCaseStatusNotIn("3, 4");
        }
        return baseSearchCaseData;
    }

    @Override
    protected BaseLogHandler getClassLogger() {
        return logger;
    }
}
