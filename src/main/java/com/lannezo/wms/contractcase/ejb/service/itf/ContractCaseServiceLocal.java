/*
 * Local EJB view of the contract case service; loadContractCase matches the remote method but
 * without RemoteException.
 */
package com.lannezo.wms.contractcase.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.ContractCase;

import javax.ejb.EJBLocalObject;

public interface ContractCaseServiceLocal extends EJBLocalObject {

	public ContractCase loadContractCase(ContractCase caseObject) throws ApplicationException;
}
