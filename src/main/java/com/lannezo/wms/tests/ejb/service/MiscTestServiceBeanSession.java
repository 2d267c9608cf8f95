/*
 * Session bean class that extends MiscTestServiceBean and forwards activation, passivation,
 * context setting and removal to it, adding empty ejbCreate and unsetSessionContext methods.
 */
package com.lannezo.wms.tests.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MiscTestServiceBeanSession extends MiscTestServiceBean 
               implements SessionBean {
  static final long serialVersionUID = 823766816591079211L;
    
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
   * Empty creation hook; creation needs no setup here.
   */
  public void ejbCreate() {

  } 
}
