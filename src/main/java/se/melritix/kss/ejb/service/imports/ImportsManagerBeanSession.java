package se.melritix.kss.ejb.service.imports;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Container-facing session bean. Each lifecycle callback below delegates to ImportsManagerBean, so
 * any lifecycle behaviour belongs there.
 */
public class ImportsManagerBeanSession extends ImportsManagerBean
	implements SessionBean {
	/**
	 * Keep this fixed so serialized instances stay compatible when the class changes.
	 */
	static final long serialVersionUID = -1491782203386724188L;


	/**
	 * activate() must be overriden in order to call the
	 * super classes activate, for container-managed Session Beans
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}
	/**
	 * passivate() must be overriden in order to call the
	 * super classes passivate, for container-managed Session Beans
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
	}
	/**
	 * setSessionContext must be overriden in order to call the
	 * super classes setSessionContext, for container-managed Beans
	 */
	public void setSessionContext(SessionContext ctx) throws EJBException {
		// The context must reach the superclass, because only the superclass keeps it.
		super.setSessionContext(ctx);
	}
	/**
	 * unsetSessionContext() does nothing for this bean.
	 */
	public void unsetSessionContext() {
	}
	/**
	 * remove() must be overriden in order to call the super classes remove()
	 * for container-managed Session Beans.
	 */
	public void ejbRemove() throws EJBException {
		// Passes removal on to the superclass so it can release whatever it holds.
		super.ejbRemove();
	}
	
	/**
	 * Called after a home.create(...) call. Before any other invocation on
	 * the bean.
	 */
	public void ejbCreate() {
		// Intentionally empty
	}
}
