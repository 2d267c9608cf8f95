package se.melritix.kss.ejb.service.installation.conmeasinstr;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean that passes each container lifecycle call on to ConMeasInstrServiceBean.
 */
public class ConMeasInstrServiceBeanSession extends ConMeasInstrServiceBean
  implements SessionBean
{
  
  /**
   * Fixed so that session state written by passivation can be read back as long as the class's
   * fields stay compatible.
   */
  static final long serialVersionUID = 4995412291638670394L;
  
  /**
   * Wrapper method for bean implementation.
  */
  public void ejbActivate() throws EJBException, RemoteException
  {
    super.ejbActivate();
  } 

  /**
  * Wrapper method for bean implementation.
  */
  public void ejbPassivate() throws EJBException, RemoteException
  {
    super.ejbPassivate();
  }

  /**
   * Wrapper method for bean implementation.
   */
  public void setSessionContext(SessionContext ctx)
    throws EJBException, RemoteException
  {
      super.setSessionContext(ctx);
  }

  /**
   * Does nothing.
   */
  public void unsetSessionContext()
  {
  }

  /**
   * Wrapper method for bean implementation.
   */
  public void ejbRemove() throws EJBException, RemoteException
  {
    super.ejbRemove();
  }
  
  /**
   * An empty no-argument ejbCreate is required for the container to create the bean; it does no
   * setup here.
   */
  public void ejbCreate()
  {
  }
}
