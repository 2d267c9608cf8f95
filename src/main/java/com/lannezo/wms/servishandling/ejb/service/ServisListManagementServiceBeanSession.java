/*
 * Adapts ServisListManagementServiceBean to the container's SessionBean lifecycle. Activation,
 * passivation, context setting and removal are forwarded to the superclass, while
 * unsetSessionContext and ejbCreate do nothing.
 */
package com.lannezo.wms.servishandling.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ServisListManagementServiceBeanSession extends com.lannezo.wms.servishandling.ejb.service.ServisListManagementServiceBean implements SessionBean {

		/**
		 * Fixed serialization version, so serialized instances stay compatible when this class is
		 * recompiled.
		 */
		static final long serialVersionUID = 1838727775635227055L;


		public void ejbActivate() throws EJBException, RemoteException {
			super.ejbActivate();
		}


		public void ejbPassivate() throws EJBException, RemoteException {
			super.ejbPassivate();
		}


		public void setSessionContext(SessionContext ctx)
			throws EJBException, RemoteException {
			super.setSessionContext(ctx);
		}


		public void unsetSessionContext() {
		}


		public void ejbRemove() throws EJBException, RemoteException {
			super.ejbRemove();
		}

		/**
		 * Ejb create. 
		 */

		public void ejbCreate() {
		}

}
