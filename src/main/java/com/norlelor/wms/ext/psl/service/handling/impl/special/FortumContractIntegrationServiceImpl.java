/*
 * Extends CABContractIntegrationServiceImpl so that product changes are handled differently for
 * new-connection sub-cases. For those, changeProduct resolves an invoice address, first from the
 * one stored for the case and then from the supplied address. It creates a contract only when
 * isCABInstallation finds debit system "2". All other cases go to the parent implementation.
 * isCABInstallation reads the debit system through the contract service and, when the value is
 * "99", replaces it with the debit system of the product on the case's "CHANGED" installation
 * info.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.special;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.additional.ProductServiceInternalInterface;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.AddressBeanDataToInvoiceAddressConverter;
import com.norlelor.wms.ext.psl.service.handling.impl.cab.CABContractIntegrationServiceImpl;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.util.KSSUtil;

public class FortumContractIntegrationServiceImpl extends CABContractIntegrationServiceImpl {

	@Override
	public void changeProduct(BaseCaseData caseData, String tariff, String nextTariff, String nextPr, AddressBeanData invoiceAddress, Map<String, String> cabParams) throws ApplicationException {

		// For a new-connection sub-case the parent's changeProduct is never called, and tariff,
		// nextTariff, nextPr and cabParams are not used.
		if (caseData.isNewConnectionSubCase()) {
			// Invoice address already stored for the case, if any
			InvoiceAddress newInvoiceAddress = ServiceLocator.getLocalService(InvoiceAddressService.class).find(new Long(caseData.getCaseId()));
			if (newInvoiceAddress == null && invoiceAddress != null)
			{
				// Otherwise fall back to the given address
				newInvoiceAddress = new AddressBeanDataToInvoiceAddressConverter().convert(invoiceAddress);
			}
			// When the installation is not CAB, nothing happens. newInvoiceAddress is still null
			// here if there is neither a stored nor a supplied address, and it is passed on as it
			// is.
			if (isCABInstallation(caseData)) {
				ServiceLocator.getLocalService(ContractServiceInterface.class).createContract(caseData, newInvoiceAddress);
			}
		} else {
			// cabParams is replaced by null, so any parameters the caller passed are not forwarded
			// to the parent.
			super.changeProduct(caseData, tariff, nextTariff, nextPr, invoiceAddress, null);  
		}
	}

	private boolean isCABInstallation(BaseCaseData caseData) throws ApplicationException {
		boolean isCABInstallation = false;
		try {
			ContractService contractService = ServiceProvider.getContractService();
			String debitSystem = contractService.getDebitSystem(caseData.getInstallationId(), caseData.getNetwork());
			// Example: debit system "99" with a CHANGED tariff whose product has debit system "2"
			// counts as CAB. If that tariff is blank, "99" stays and the result is false.
			if ("99".equals(debitSystem)) { // Look up the debit system of the changed product
				// The cast assumes an InstallationChangeCase; any other case type throws
				// ClassCastException, which the catch below turns into ApplicationException.
				String productId = ((InstallationChangeCase)caseData).getCaseInstallationInfo("CHANGED").getTariff();
				if (!KSSUtil.isBlank(productId)) {
					ProductService productService = ServiceLocator.getLocalService(ProductServiceInternalInterface.class);
					ProductBeanData pr = productService.getProduct(productId);
					debitSystem = pr.getPrDebitSystemId();
				}
			}
			if ("2".equals(debitSystem)){ // 2 = CAB
				isCABInstallation = true;
			}
			return isCABInstallation;
		} catch (Exception e) {
			throw new ApplicationException(e.getMessage());
		}
	}
}
