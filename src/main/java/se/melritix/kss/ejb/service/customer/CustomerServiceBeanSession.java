/*
 * Makes CustomerServiceBean deployable as a session bean: activation, passivation, context setting
 * and removal each forward to the superclass. unsetSessionContext and ejbCreate are empty, so
 * creation runs no code of its own here.
 */
package se.melritix.kss.ejb.service.customer;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CustomerServiceBeanSession extends CustomerServiceBean
    implements SessionBean {

    /**
     * Fixed serialization id, kept so that serialized instances stay compatible when this class is
     * recompiled.
     */
    static final long serialVersionUID = 3190152632936969665L;
	
  public void ejbActivate() throws EJBException, java.rmi.RemoteException {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
    super.ejbPassivate();
  }

  public void setSessionContext(SessionContext ctx) throws EJBException,
      java.rmi.RemoteException {
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext() {
  }

  public void ejbRemove() throws EJBException, java.rmi.RemoteException {
    super.ejbRemove();
  }

  public void ejbCreate() {
  }
}
