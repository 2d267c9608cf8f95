/*
 * Subclass that forwards the lifecycle callbacks to the bean it extends and adds empty ejbCreate
 * and unsetSessionContext hooks. The business methods are inherited unchanged.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling;

public class ExcludedInstallationListServiceBeanSession extends ExcludedInstallationListServiceBean implements
    javax.ejb.SessionBean {

  static final long serialVersionUID = 5752969522278709321L;

  public void ejbActivate() throws java.rmi.RemoteException {
    super.ejbActivate();
  }

  public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
    super.ejbPassivate();
  }

  public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext() {
  }

  public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
    super.ejbRemove();
  }

  /**
   * Empty, because the inherited bean needs no setup before use.
   */
  public void ejbCreate() {
  }
}
