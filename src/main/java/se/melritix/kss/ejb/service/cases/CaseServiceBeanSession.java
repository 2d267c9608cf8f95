/*
 * Exposes CaseServiceBean as an EJB session bean: the activate, passivate, setSessionContext and
 * remove callbacks are passed straight to the superclass, while ejbCreate and unsetSessionContext
 * are empty.
 */
package se.melritix.kss.ejb.service.cases;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p> <code>CaseServiceBeanSession</code>. </p>
 * <p> Service for Case. </p>
 */
public class CaseServiceBeanSession extends CaseServiceBean implements SessionBean {
  /**
   * Pinned serialization id; a new value stops instances serialized under the old one from being
   * read back.
   */
  static final long serialVersionUID = 7523290718240094168L;

  public CaseServiceBeanSession() {
  }

  public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.ejbActivate();
  }
  
  public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.ejbPassivate();
  }
  
  public void setSessionContext(SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.setSessionContext(ctx);
  }
  
  public void unsetSessionContext(){}
  
  public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.ejbRemove();
  }
  
  public void ejbCreate(){}
}
