/*
 * The concrete bean class that the container instantiates. It adds the no-argument ejbCreate and
 * forwards each lifecycle callback to HandlerAdminServiceBean, so the context still reaches objCtx
 * there.
 */
package se.melritix.kss.ejb.service.handleradmin;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class HandlerAdminServiceBeanSession extends HandlerAdminServiceBean implements SessionBean {

  static final long serialVersionUID = 1320996044220383402L;

  /**
   * Not called from the shown code; the body is empty.
   */
  public void unsetSessionContext() {}
  public void ejbCreate() {
  }

  public void ejbRemove() throws EJBException, RemoteException {
    super.ejbRemove();
  }

  public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
    super.setSessionContext(ctx);
  }

  public void ejbActivate() throws EJBException, RemoteException {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException, RemoteException {
    super.ejbPassivate();
  }
}
