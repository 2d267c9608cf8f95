/*
 * Stores invoice addresses keyed by case through InvoiceAddressDAO. createOrUpdate extends one
 * case to its sub cases when it is a main case. It writes the address for each case whose state
 * allows it and reports the cases it skipped. The other methods are direct DAO calls.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.internal.dao.additional.InvoiceAddressDAO;
import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/InvoiceAddressService")
public class InvoiceAddressServiceImpl implements InvoiceAddressService {

	@EJB
	InvoiceAddressDAO invoiceAddressDAO;
	
    @EJB
    private CaseHandlingServiceHomeLocal caseHandlingService;
	
	@Override
	public InvoiceAddress find(Long caseId) {
		return invoiceAddressDAO.find(caseId);	}

	@Override
	public InvoiceAddress create(InvoiceAddress invAddress) {
		return invoiceAddressDAO.create(invAddress);
	}

	@Override
	public InvoiceAddress update(InvoiceAddress invAddress) {
		return invoiceAddressDAO.update(invAddress);	
	}
	
	@Override
	public Integer createOrUpdate(String caseId, InvoiceAddress invAddress) throws ApplicationException {
		int result = 0;
		StringBuilder error = new StringBuilder();
		try {
			FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
			caseFilter.setGetInstallationInfo(true);
			// Installation info is requested in the filter, and the same filter is reused when the
			// sub cases are loaded below.
			BaseCaseData  caseData = (BaseCaseData)caseHandlingService.create().getCaseData(caseId, caseFilter);
			Collection<BaseCaseData> subCases = new ArrayList<BaseCaseData>();
			subCases.add(caseData);
			// A case whose id equals its main case id is the main case, so its sub cases are
			// added; a sub case is handled on its own.
			if (caseData.getCaseId().equals(caseData.getMainCaseId())) {
				subCases.addAll(caseHandlingService.create().getSubCases(caseId, caseFilter));
			}
			List<Long> ids = new ArrayList<Long>();
			for (BaseCaseData subCase : subCases) {
				if (CaseUtils.isInvoiceAddressEditable(subCase)) {
					// Case ids are text and are parsed to Long here, so a non-numeric id throws
					// NumberFormatException.
					ids.add(Long.parseLong(subCase.getCaseId()));
				} else {
					error.append(" " + subCase.getCaseId() + ",");
				}
			}
			
			// The address is written for the editable ids before the skipped cases are reported,
			// and result holds the DAO's return value. If any case was skipped, a LogicException
			// is thrown instead of returning result; for skipped cases 12 and 15 it lists " 12,
			// 15,".
			result = invoiceAddressDAO.createOrUpdate(ids, invAddress);
			if (error.length()>0) 
				throw new LogicException("Invoice address was not updated for case:{0} delivery site is not in correct status", 
						error.toString());
		} catch (CreateException e) {
			throw new ApplicationException(e);
		}	
		return result;
	}
}
