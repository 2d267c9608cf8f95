/*
 * Passes the whole case, converted to its bean form, to the product service in a single call that
 * sends the case's one-time products on to the invoice system. A FinderException from that call is
 * rethrown as a ClientException that keeps the original exception as its cause.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.FinderException;

import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;

public class SendOneTimeProductsFunction extends WMSBaseCaseFunction implements CaseFunction {
    public SendOneTimeProductsFunction() {
    }

    public SendOneTimeProductsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    	// begär att engångsprodukterna skickas vidare till faktureringssystemet
    	ProductServiceLocal pService = getProductService();

		try {
			pService.sendCaseOneTimeProductsToInvoiceSystem(DataObjectConverter.getCaseBeanData(caseData));
		} catch (FinderException e) {
            // The three empty strings fill the middle arguments, and the cause goes last.
            throw new ClientException("Fel uppstod när engångsprodukter skulle skickas till faktureringssystem", "", "", "", e);
		}
    }

}
