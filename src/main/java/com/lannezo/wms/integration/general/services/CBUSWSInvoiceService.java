/*
 * Sends a case's invoice through the web service whose address is read from the invoice system
 * configuration.
 */
package com.lannezo.wms.integration.general.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.general.webservice.ServiceWrapper;
import com.lannezo.wms.integration.services.InvoiceService;
import com.lannezo.wms.properties.WMSConfig;

public class CBUSWSInvoiceService implements InvoiceService {

	public void sendInvoice(BaseCaseData caseData) throws Exception {
		String serverUrl = WMSConfig.getInvoiceSystemProperty().getWsServerURL();
		String port = WMSConfig.getInvoiceSystemProperty().getWsPort();
		String serviceUrl = WMSConfig.getInvoiceSystemProperty().getWsServiceURL();
		String wsURI = serverUrl + ":" + port + "/" + serviceUrl;
		ServiceWrapper service = new ServiceWrapper(wsURI);
		service.sendInvoice(caseData);

	}

}
