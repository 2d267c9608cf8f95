package com.norlelor.wms.core.service.internal.additional.billing.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.billing.AccountStringMisc;
import com.norlelor.wms.core.service.internal.additional.billing.AccountStringMiscService;
import com.norlelor.wms.core.service.internal.dao.additional.billing.AccountStringMiscDAO;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/AccountStringMiscService")
public class AccountStringMiscServiceImpl implements AccountStringMiscService {

	@EJB
	private AccountStringMiscDAO dao;
	
	public AccountStringMiscDAO getDao() {
		return dao;
	}
	
	public void setDao(AccountStringMiscDAO dao) {
		this.dao = dao;
	}

	@Override
	public String getResponseCode(String serviceId, String concessionArea) {
		// Null when nothing is provisioned, so callers must handle a missing response code.
		AccountStringMisc resultParameter = getAccountString(serviceId, concessionArea);
		
		return resultParameter != null ? resultParameter.getResponseCode() : null;
	}

	@Override
	public String getProject(String serviceId, String concessionArea) {
		AccountStringMisc resultParameter = getAccountString(serviceId, concessionArea);
		
		return resultParameter != null ? resultParameter.getProject() : null;
	}

	@Override
	public String getContract(String serviceId, String concessionArea) {
		AccountStringMisc resultParameter = getAccountString(serviceId, concessionArea);
		
		return resultParameter != null ? resultParameter.getContract() : null;
	}

	@Override
	public String getCredit(String serviceId, String concessionArea) {
		AccountStringMisc resultParameter = getAccountString(serviceId, concessionArea);
		
		return resultParameter != null ? resultParameter.getCredit() : null;
	}
	
	/**
	 *  This method expects 2 values - ServiceID and Concession Area
	 *  
	 * 	There are 3 scenarios:
	 *  (1) There is nothing provisioned for a given ServiceID. Then the output is NULL
	 *  (2) There is one parameter provisioned for a given ServiceID. Then the output is the provisioned value, no matter what 'Concession Area' is given.
	 *  (3) There are multiple parameters provisioned for a given ServiceID. Then there are two sub-scenarios:
	 *  	a) The given 'Concession Area' corresponds to one of the parameters. Then this specific value is returned
	 *  	b) The given 'Concession Area' does NOT correspond to one of the parameters. Then the parameter without
	 *		   a 'Concession Area' is returned.
	 *		   NOTE: If the 'Concession Area' does NOT correspond to one of the provisioned parameters AND there's no parameter
	 *				 without a 'Concession Area' provisioned then NULL is returned.
	 */
	private AccountStringMisc getAccountString(String serviceId, String concessionArea) {
		
		// Unlike AccountStringService, a blank service id is rejected here rather than answered
		// with null.
		if(serviceId == null || serviceId.isEmpty())
			throw new BusinessLogicException("The Service ID is not filled in!");
		
		AccountStringMisc parameter = new AccountStringMisc();
	
		AccountStringMisc resultParameter = null;
		AccountStringMisc resultParameterNoConcessionArea = null;
		
		parameter.setServiceId(serviceId);
		Collection<AccountStringMisc> parameters = dao.findCollection(parameter);
		
		// A single row wins regardless of its concession area, even if the given area differs.
		if(parameters.size() == 1) {
			Iterator<AccountStringMisc> iterator = parameters.iterator();
			resultParameter = iterator.next();
		}
		else if(parameters.size() > 1) {
				Iterator<AccountStringMisc> iterator = parameters.iterator();
				while(iterator.hasNext()) {
					AccountStringMisc p = iterator.next();
					// An exact area match ends the search at once; a null area never matches here
					// and can only fall back to the row without an area.
					if(concessionArea != null && concessionArea.equals(p.getConcessionArea())) {
						resultParameter = p;
						break;
					}
					else if(p.getConcessionArea() == null) {
						// If several rows lack an area, the last one seen is kept.
						resultParameterNoConcessionArea = p;
					}
						
				}
				// Fall back to the area-less row; stays null when none exists.
				if(resultParameter == null) {
					resultParameter = resultParameterNoConcessionArea;
				}
		}
	
		return resultParameter;
	}
	
	@Override
	public AccountStringMisc find(AccountStringMisc accountStringMisc) {
		return dao.find(accountStringMisc);
	}
}
