/*
 * Local home for the contract case service, holding the local component and JNDI lookup names;
 * create returns the in-container ContractCaseServiceLocal view, whose calls declare no
 * RemoteException.
 */
package com.lannezo.wms.contractcase.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ContractCaseServiceHomeLocal extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/ContractCaseServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/contractcase/ContractCaseServiceLocal";
	
	/**
	 * Create-method
	 * @return the local contract case service
	 * @throws CreateException
	 */
	public ContractCaseServiceLocal create() throws CreateException;
}
