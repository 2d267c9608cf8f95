package se.melritix.kss.ejb.service.elvira;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Container-facing subclass that forwards lifecycle calls to ElviraServiceBean, which holds the
 * logic.
 */
public class ElviraServiceBeanSession extends ElviraServiceBean implements SessionBean {
static final long serialVersionUID = 4035840522695111867L;

  /**
   * @throws javax.ejb.EJBException
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void ejbActivate() throws EJBException , RemoteException {
    super.ejbActivate();
  }

  /**
   * @throws javax.ejb.EJBException
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void ejbPassivate() throws EJBException , RemoteException {
    super.ejbPassivate();
  }

  /**
   * @param ctx
   * @throws javax.ejb.EJBException
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
    super.setSessionContext(ctx);
  }

  /**
   * @ejb.interface-method view-type = "local"
   */
  public void unsetSessionContext() {
  }

  /**
   * @throws javax.ejb.EJBException
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void ejbRemove() throws EJBException, RemoteException {
    super.ejbRemove();
  }

  /**
   * The container calls this on create(). It needs no setup because this bean adds no state of its
   * own.
   */
  public void ejbCreate() {
  }
}
