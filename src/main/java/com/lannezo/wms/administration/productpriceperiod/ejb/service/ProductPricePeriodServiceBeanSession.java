package com.lannezo.wms.administration.productpriceperiod.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ProductPricePeriodServiceBeanSession extends ProductPricePeriodServiceBean implements SessionBean
{

	/**
	 * This value is fixed so serialized instances stay compatible while this class remains
	 * unchanged.
	 */
	static final long serialVersionUID = -8090863016407438384L;

	/**
	 * Create method
	 *
	 */
	public void ejbCreate() {}
	
	/**
	 * ejbActivate
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbActivate()
		throws EJBException, RemoteException {
		// Each lifecycle method here only hands off to the base bean, which holds the session
		// context; keep the super calls if behaviour is added.
		super.ejbActivate();
	}

	/**
     * ejbPassivate
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbPassivate()
		throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	/**
	 * setSessionContext
	 *
	 * @param ctx
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void setSessionContext(SessionContext ctx)
		throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	/**
	 * unsetSessionContext
	 *
	 */
	public void unsetSessionContext() {
		}

	/**
     * ejbRemove
	 * 
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void ejbRemove() throws EJBException, RemoteException
	{
		super.ejbRemove();
	}
	

}
