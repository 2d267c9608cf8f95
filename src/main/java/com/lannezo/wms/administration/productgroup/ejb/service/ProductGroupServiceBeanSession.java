/*
 * Concrete session bean class for the product group service. It inherits all three business
 * methods from ProductGroupServiceBean and adds the no-argument ejbCreate that the EJB container
 * calls when it creates an instance. Its lifecycle overrides only forward to the parent, so the
 * session context still ends up in the parent's objCtxt field.
 */
package com.lannezo.wms.administration.productgroup.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean implementation class ProductGroupServiceBeanSession
 */
public class ProductGroupServiceBeanSession extends com.lannezo.wms.administration.productgroup.ejb.service.ProductGroupServiceBean
											implements SessionBean {
	/**
	 * A fixed value, so serialized instances keep the same version ID when this class is
	 * recompiled.
	 */
	static final long serialVersionUID = 9117111755780942371L;

/**
   * Default constructor. 
   */
  public ProductGroupServiceBeanSession() {
  }
  

	/**
	 * Nothing to set up here, because the inherited methods obtain their connection and DAO on
	 * each call.
	 */
	public void ejbCreate() {
	}

	//----------------STANDARD SESSIONBEANINITIALIZE METHODS------------------------//

		/**
		 *  (non-Javadoc)
		 * 
		 * @see javax.ejb.SessionBean#ejbActivate()
		 */
		public void ejbActivate() throws EJBException, RemoteException {
			super.ejbActivate();
		}

		/**
		 *  (non-Javadoc)
		 * 
		 * @see javax.ejb.SessionBean#ejbPassivate()
		 */
		public void ejbPassivate() throws EJBException, RemoteException {
			super.ejbPassivate();
		}

		/**
		 *  (non-Javadoc)
		 * 
		 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
		 */
		public void setSessionContext(SessionContext ctx) throws EJBException,
				RemoteException {
			super.setSessionContext(ctx);
		}

		public void unsetSessionContext() {
		}

		/**
		 *  (non-Javadoc)
		 * 
		 * @see javax.ejb.SessionBean#ejbRemove()
		 */
		public void ejbRemove() throws EJBException, RemoteException {
			super.ejbRemove();
		}
		
		//----------------END STANDARD SESSIONBEANINITIALIZE METHODS------------------------//

}
