/*
 * Local EJB contract for reading account strings by service ID or by example, listing all of them,
 * and writing an account string into a case's miscellaneous info.
 */
package com.norlelor.wms.core.service.internal.additional.billing;

import com.norlelor.wms.core.model.billing.AccountString;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.Local;

@Local
public interface AccountStringService {

	public AccountString getAccountString(String serviceId);
	
	public AccountString find(AccountString accountString);
	
	public Void createAccountString(BaseCaseData caseData, String accountString) throws ApplicationException, CreateException;
	
	public Collection<AccountString> findAll();
}
