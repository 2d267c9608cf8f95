/*
 * Concrete session-bean class over CaseTimestampCommentServiceBean that passes each lifecycle
 * callback to the parent, where only setSessionContext does anything (it stores the context).
 * ejbCreate and unsetSessionContext are empty, so creation needs no set-up.
 */
package se.melritix.kss.ejb.service.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseTimestampCommentServiceBeanSession extends CaseTimestampCommentServiceBean implements SessionBean {
	static final long serialVersionUID = -3337372596432192675L;

	public void ejbActivate() throws RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
	}

	public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
		super.setSessionContext(ctx);
	}

	public void unsetSessionContext() {
	}

	public void ejbRemove() throws EJBException, RemoteException {
		super.ejbRemove();
	}

	public void ejbCreate() {
	}
}
