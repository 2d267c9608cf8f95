/*
 * Sends the invoice address stored for a case to the external address service. The address is
 * looked up by the case id as a number, and a case with no stored address is skipped. Only an
 * integration failure is caught; it is recorded on a timestamp.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.integration.InvoiceAddressServiceInterface;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Case function used for create InvoiceAddress on PSL system
 */
public class CreateExternalInvoiceAddressFunction extends WMSBaseCaseFunction {

    private static final String PARAM_TIMESTAMP_ID_ON_FAIL = "TIMESTAMP_ID_ON_FAIL";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        String timestampIdOnFail = getParameter(PARAM_TIMESTAMP_ID_ON_FAIL);
        InvoiceAddressServiceInterface invoiceAddressServiceInterface = ServiceLocator
                .getLocalService(InvoiceAddressServiceInterface.class);
        InvoiceAddressService invoiceAddressService = ServiceLocator
                .getLocalService(InvoiceAddressService.class);
        // The case id must parse as a long, or the Long constructor throws NumberFormatException.
        InvoiceAddress invoiceAddress = invoiceAddressService.find(new Long(caseData.getCaseId()));
        if (invoiceAddress != null) {
            try {
                invoiceAddressServiceInterface.sendInvoiceAddress(caseData, invoiceAddress);
            } catch (PSLIntegrationException ex) {
                // The failure is written as "system: message" into the comment of the latest
                // timestamp whose id comes from TIMESTAMP_ID_ON_FAIL, and that timestamp is then
                // saved. Other exceptions propagate unchanged.
                caseData.getLatestTimestamp(timestampIdOnFail).setComment(
                        ex.getExternalSystemName() + ": " + ex.getLocalizedMessage());
                getCaseService().setTimestamp(caseData, caseData.getLatestTimestamp(timestampIdOnFail));
            }
        }
    }
}
