package com.lannezo.wms.administration.casedistricthandling.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface. Clients look it up under JNDI_NAME, and create() returns a new remote
 * session.
 */
public interface CaseDistrictHandlingServiceHome extends EJBHome {
	
	/**
		 * JNDI-name when the bean is looked up from a client.
		 */
		public final static String JNDI_NAME = "ejb/service/casedistricthandlinggrp/CaseDistrictHandlingService";
		/**
		 * JNDI-name that is used for in ejb-links.
		 */
		public final static String COMP_NAME = "java:comp/env/ejb/CaseDistrictHandlingServiceBean";

		/**
		 * @throws CreateException
		 * @throws RemoteException
		 */
		public CaseDistrictHandlingService create() throws CreateException, RemoteException;
}
