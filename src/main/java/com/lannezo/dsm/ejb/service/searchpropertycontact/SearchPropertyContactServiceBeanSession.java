package com.lannezo.dsm.ejb.service.searchpropertycontact;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * @ejb.bean
 *   name = "dsm/SearchPropertyContact/session/SearchPropertyContactServiceSession"
 *   description = "Session Bean for SearchPropertyContactService session service"
 *   local-jndi-name = "dsm/SearchPropertyContact/session/SessionSearchPropertyContactServiceLocal"
 *   view-type = "local"
 *   transaction-type = "Container"
 * @ejb.permission
 *  	role-name="IACUSTOMER"
 * @ejb.permission
 *  	role-name="EJBRole"
 * @ejb.interface
 *   	generate-factory = "false"
 * 
 */
public class SearchPropertyContactServiceBeanSession extends
		SearchPropertyContactServiceBean implements SessionBean {

	/**
	 * Fixed serial version, so the serialized form stays compatible across builds of this class.
	 */
	static final long serialVersionUID = -5450005352762889703L;

	/**
   	 * @ejb.interface-method view-type="local"
   	 */
	public void ejbActivate() throws RemoteException {
		// The overrides only delegate to the base bean, so lifecycle behaviour stays in one place.
		super.ejbActivate();
	}

	/**
   	 * @ejb.interface-method view-type="local"
   	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
   	 * @ejb.interface-method view-type="local"
   	 */
	public void setSessionContext(SessionContext ctx) throws EJBException,
			RemoteException {
		// Delegating keeps the context stored in the base bean's objCtxt field, where the shared
		// code reads it.
		super.setSessionContext(ctx);
	}
	
	/**
   	 * @ejb.interface-method view-type="local"
   	 */
	public void unsetSessionContext() {}

	/**
   	 * @ejb.interface-method view-type="local"
   	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}
	
	/*
	 * Empty create method.
	 */
	public void ejbCreate() {}
	
}
