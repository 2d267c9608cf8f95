package se.melritix.kss.ejb.service.districtparish;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;

/**
 * Container-facing subclass that forwards each lifecycle call to DistrictParishServiceBean, which
 * holds the logic.
 */
public class DistrictParishServiceBeanSession extends DistrictParishServiceBean implements SessionBean {
static final long serialVersionUID = 892374167613050036L;

  /**
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void ejbActivate() throws RemoteException {
    super.ejbActivate();
  }

  /**
   * @throws javax.ejb.EJBException
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void ejbPassivate() throws javax.ejb.EJBException , RemoteException {
    super.ejbPassivate();
  }

  /**
   * @param ctx
   * @throws javax.ejb.EJBException
   * @throws java.rmi.RemoteException
   * @ejb.interface-method view-type = "local"
   */
  public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException , RemoteException {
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
  public void ejbRemove() throws javax.ejb.EJBException , RemoteException {
    super.ejbRemove();
  }

  /**
   * The no-argument create() on both home interfaces maps to this method. It needs no setup
   * because the bean keeps no per-client state.
   */
  public void ejbCreate() {
  }
}
