/*
 * Session bean class over ProductServiceBean: each lifecycle callback is handed to the superclass,
 * except ejbCreate and unsetSessionContext, which do nothing.
 */
package se.melritix.kss.ejb.service.product;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ProductServiceBeanSession extends ProductServiceBean implements
		SessionBean {

	/**
	 * Fixed, so serialized instances such as those written on passivation keep matching this
	 * class.
	 */
	static final long serialVersionUID = 5392292139545215887L;


	public ProductServiceBeanSession() {
		super();
	}

	@Override
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	@Override
	public void setSessionContext(SessionContext arg0) throws EJBException, RemoteException {
		super.setSessionContext(arg0);
	}

	public void unsetSessionContext() {
	}

	@Override
	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {}

}
