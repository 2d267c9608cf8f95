/*
 * Registers and sends up to two enforcement one-time products for a case, based on two of its
 * timestamps. The first product is sent once the latest timestamp of type "711" has a date, and
 * only then is the latest "712" checked; a date on that one sends the second product. A missing
 * case date, or a missing timestamp of either type at the point it is checked, fails with a
 * LogicException. Each product is created or updated against the case through the product service
 * and then sent.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.FinderException;

import se.melritix.kss.ejb.service.product.CaseOneTimeProductVO;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;

public class SendEnforcementServicesOneTimeproductsFunction extends WMSBaseCaseFunction {
	
	public SendEnforcementServicesOneTimeproductsFunction() {
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String adminProductName = "FD_Kronofogde ansökan handräckning";
		String kfmProductName = "FD_Kronofogde utförd handräckning";
		
		// Checked before any timestamp, so no product is ever sent for a case without a case date.
		if (StringUtil.isBlank(caseData.getCaseDate())) {
			throw new LogicException("Case date is missing");
		}
		
		String timestampId = "711";
		
		TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
		if (null==timestamp) {
			throw new LogicException("Timestamp " + timestampId + " not found on the case");
		}

		// Without a date here nothing is sent and 712 is never looked up, so a missing 712
		// timestamp only fails once 711 is dated.
		if (null!=timestamp.getTimestampDate()) {
			
			sendOneTimeProduct(caseData, adminProductName);
			
			timestampId = "712";
			
			timestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
			if (null==timestamp) {
				throw new LogicException("Timestamp " + timestampId + " not found on the case");
			}
					
			// The second product is sent once timestamp 712 has a date.
			if (null != timestamp.getTimestampDate()){

				sendOneTimeProduct(caseData, kfmProductName);
			}
		}
	}
	
	
	
	/**
	 * Builds one enabled, not-yet-invoiced product for the case's customer, installation and
	 * network, saves it with the case data, then sends the same locally built object.
	 */
	private void sendOneTimeProduct(BaseCaseData caseData,String oneTimeProductName) throws ApplicationException {
		

		ProductServiceLocal productService = getProductService();

		CaseOneTimeProductVO[] product = new CaseOneTimeProductVO[1];
		CompositeCaseOneTimeProduct products = new CompositeCaseOneTimeProduct();
		
		product[0] = new CaseOneTimeProductVO();

		product[0].setCaseId(caseData.getCaseId());
		product[0].setNetwork(caseData.getInstallationInfo().getINetwork());
		product[0].setSentToInvoice(false);

		product[0].setProductCode(oneTimeProductName);
		product[0].setCustomerId(caseData.getCustomerId());
		product[0].setDisabled(false);
		product[0].setInstallationId(caseData.getInstallationId());

		// The case is converted to its bean form so the product service can tie the product to
		// that case.
		products.setCaseData(DataObjectConverter.getCaseBeanData(caseData));
		products.setCaseOneTimeProducts(product);

		productService.createOrUpdateCaseOneTimeProducts(products);

		products = productService.getCaseOneTimeProducts(DataObjectConverter.getCaseBeanData(caseData));

		if (null != product && null!=product[0]) {
			try {
				// A FinderException from sending is wrapped, so callers only see
				// ApplicationException.
				productService.sendOneTimeProduct(product[0]);
			} catch (FinderException e) {
				throw new ApplicationException(e);
			}
		} else {
			throw new ParameterException(Lang.getText("Unable to send one time product {0}",new Object[]{oneTimeProductName}));
		}
	}
}
