package com.lannezo.wms.command.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/*************************************************************************************************//**
 * Används för att utföra commandon i en viss transaktion. External version av CommandServiceBean. 
 * Alla metoder finns i CommandServiceBean
 *
 */
public class CommandServiceBeanSession extends CommandServiceBean implements SessionBean
{
  /**
   * Fixed so serialized instances stay compatible when the class changes.
   */
  static final long serialVersionUID = 1945839698392220964L;

/**
   * Skapar en ny instans
   */  
  public void ejbCreate ()
  {
  }

  /**
   * The lifecycle overrides only forward to CommandServiceBean, which holds all the logic; they
   * exist so this class can be registered as its own bean.
   */
  public void ejbActivate() throws java.rmi.RemoteException {
    super.ejbActivate();
  }



  public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
    super.ejbPassivate();
  }



  /**
   * Must forward so objCtxt is set; without it executeCommand would pass a null context to the
   * command.
   */
  public void setSessionContext(SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
    super.setSessionContext(ctx);
  }

/**
   * Dummy metod
   */
  public void unsetSessionContext ()
  {
  
  }

  public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
    super.ejbRemove();
  }


}
