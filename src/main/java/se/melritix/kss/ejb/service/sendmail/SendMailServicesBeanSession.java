/*
 * Container-facing subclass of SendMailServicesBean that forwards each lifecycle callback to the
 * parent. It adds the no-argument ejbCreate and an empty unsetSessionContext.
 */
package se.melritix.kss.ejb.service.sendmail;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SendMailServicesBeanSession extends SendMailServicesBean implements SessionBean 
{
  
	static final long serialVersionUID = 489428658788061257L;
	
  public void ejbActivate() throws EJBException, RemoteException 
  {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException, RemoteException 
  {
    super.ejbPassivate();
  }

  public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException 
  {
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext() 
  {
  }

  public void ejbRemove() throws EJBException, RemoteException 
  {
    super.ejbRemove();
  }
  /**
   * Creation needs no setup, because the parent keeps no per-call state.
   */
  public void ejbCreate(){}
}
