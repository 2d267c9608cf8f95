/*
 * Concrete session bean class that plugs ErrorReportServiceBean into the container's SessionBean
 * lifecycle: activation, passivation, context setting and removal pass to the superclass, while
 * unsetSessionContext and ejbCreate do nothing.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ErrorReportServiceBeanSession
	extends ErrorReportServiceBean
	implements SessionBean
{
	/**
	 * A fixed serialVersionUID keeps the serialized form's identity stable when the class is
	 * recompiled.
	 */
	static final long serialVersionUID = -8501471918600918517L;
	
	public ErrorReportServiceBeanSession() {
		super();
	}

	public void ejbActivate() throws EJBException, RemoteException {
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
