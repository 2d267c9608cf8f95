/*
 * Supplies the concrete bean class: it adds the no-argument ejbCreate and an empty
 * unsetSessionContext, and passes each SessionBean lifecycle callback straight to the parent bean.
 */
package com.lannezo.wms.administration.productpricelist.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class ProductPriceListServiceBeanSession extends ProductPriceListServiceBean implements javax.ejb.SessionBean {

	/**
	 * Fixed serialization version, so Java serialization does not compute one from the class
	 * shape.
	 */
	static final long serialVersionUID = -1886626206761689881L;

	/*  (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}
	/*  (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}
	/*  (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(javax.ejb.SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}
	
	public void unsetSessionContext() {
	}
	/*  (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();		
	}

	/**
	 * Creation takes no arguments and sets nothing up, because the parent opens connections per
	 * business call.
	 */
	public void ejbCreate() { }
}
