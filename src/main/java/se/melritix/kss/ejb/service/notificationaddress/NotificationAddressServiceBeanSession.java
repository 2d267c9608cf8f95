/*
 * Container-facing session bean class that inherits every business method from
 * NotificationAddressServiceBean. It forwards the lifecycle callbacks and setSessionContext to the
 * superclass, so the context stored there is the one used for rollback. ejbCreate and
 * unsetSessionContext do nothing.
 */
package se.melritix.kss.ejb.service.notificationaddress;

import javax.ejb.SessionBean;

public class NotificationAddressServiceBeanSession extends NotificationAddressServiceBean implements SessionBean
{
  static final long serialVersionUID = -268107706502080492L;
  public NotificationAddressServiceBeanSession()
  {
  }

  public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.ejbActivate();
  }

  public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.ejbPassivate();
  }

  public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext()
  {
  }

  public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.ejbRemove();
  }

  public void ejbCreate()
  {
  }
}
