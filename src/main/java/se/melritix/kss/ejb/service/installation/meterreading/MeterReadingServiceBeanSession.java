/*
 * Deployable session bean class that inherits every business method of MeterReadingServiceBean,
 * forwards each lifecycle callback to it, and adds an empty ejbCreate and unsetSessionContext.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MeterReadingServiceBeanSession extends MeterReadingServiceBean implements SessionBean {
	static final long serialVersionUID = -4581177424046891998L;
	public MeterReadingServiceBeanSession() {
		super();
	}
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
	}
	public void setSessionContext(SessionContext ctx) throws EJBException {
		super.setSessionContext(ctx);
	}
	public void unsetSessionContext() {
	}
	public void ejbRemove() throws EJBException {
		super.ejbRemove();
	}
	/**
	 * Empty because the superclass field initialisers have already fetched both services.
	 */
	public void ejbCreate() {
	}
}
