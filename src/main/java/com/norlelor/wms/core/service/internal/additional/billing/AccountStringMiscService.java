/*
 * Local EJB contract for looking up billing parameters (response code, project, contract, credit),
 * each resolved from a service ID and a concession area.
 */
package com.norlelor.wms.core.service.internal.additional.billing;

import com.norlelor.wms.core.model.billing.AccountStringMisc;

import javax.ejb.Local;

@Local
public interface AccountStringMiscService {

	String getResponseCode(String serviceId, String concessionArea);
	
	String getProject(String serviceId, String concessionArea);
	
	String getContract(String serviceId, String concessionArea);
	
	String getCredit(String serviceId, String concessionArea);
	
	public AccountStringMisc find(AccountStringMisc accountStringMisc);
}
