/*
 * Remote home for the contract case service, with its component and global JNDI lookup names;
 * create returns the remote ContractCaseService interface that clients call.
 */
package com.lannezo.wms.contractcase.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ContractCaseServiceHome extends EJBHome {
	
    public static final String COMP_NAME = "java:comp/env/ejb/ContractCaseServiceBean";
    public static final String JNDI_NAME = "ejb/service/contractcase/ContractCaseService";
	
    public ContractCaseService create() throws CreateException, RemoteException;

}
