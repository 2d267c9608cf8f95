/*
 * Concrete session bean class for the case performer service: it adds SessionBean to
 * CasePerformerServiceBean and forwards activation, passivation, context setting and removal to
 * the superclass, while ejbCreate and unsetSessionContext do nothing.
 */
package se.melritix.kss.ejb.service.caseperformer;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CasePerformerServiceBeanSession extends CasePerformerServiceBean
    implements SessionBean
{
  static final long serialVersionUID = 7578019218245208475L;

  public void unsetSessionContext()
  {
  }


  public void ejbActivate() throws RemoteException
  {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException, RemoteException
  {
    super.ejbPassivate();
  }

  public void setSessionContext(SessionContext ctx) throws EJBException,
      RemoteException
  {
    super.setSessionContext(ctx);
  }

  public void ejbRemove() throws EJBException, RemoteException
  {
    super.ejbRemove();
  }

  /**
   * This no-argument ejbCreate matches the home's no-argument create().
   */
  public void ejbCreate()
  {
  }

}
