/*
 * Remote EJB business interface for the contract case service: loadContractCase takes a case
 * object and returns the loaded contract case.
 */
package com.lannezo.wms.contractcase.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.ContractCase;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ContractCaseService extends EJBObject {

	public ContractCase loadContractCase(ContractCase caseObject) throws ApplicationException, RemoteException;

}
