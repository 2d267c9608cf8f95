/*
 * Session bean class that extends AmmBatchTestServiceBean, forwards each lifecycle callback to it,
 * and adds empty ejbCreate and unsetSessionContext methods.
 */
package com.lannezo.wms.tests.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AmmBatchTestServiceBeanSession extends AmmBatchTestServiceBean 
               implements SessionBean {
  static final long serialVersionUID = -3427714660726747674L;

  public void ejbActivate() throws EJBException, RemoteException {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException, RemoteException {
    super.ejbPassivate();
  }

  public void setSessionContext(final SessionContext ctx) throws EJBException,
                                                                 RemoteException {
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext() {
  }
  
 public void ejbRemove() throws EJBException, RemoteException {
   super.ejbRemove();
 }

  /**
   * Empty creation hook; the bean needs no setup beyond setSessionContext.
   */
  public void ejbCreate() {
    
  }  
}
