/*
 * Makes CaseDocumentServiceBean usable as an EJB session bean by forwarding the container's
 * activate, passivate, context and remove callbacks to the superclass; ejbCreate and
 * unsetSessionContext do nothing.
 */
package se.melritix.kss.ejb.service.cases;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p> <code>CaseDocumentServiceBeanSession</code>. </p> <p> Service for CaseDocument. </p>
 */
public class CaseDocumentServiceBeanSession extends CaseDocumentServiceBean implements SessionBean{
  /**
   * Fixed id for the serialized form; changing it makes previously serialized instances fail to
   * deserialize.
   */
  static final long serialVersionUID =5534408552121249729L;

  public CaseDocumentServiceBeanSession(){
  }

  public void ejbActivate() throws java.rmi.RemoteException{
    super.ejbActivate();
  }

  public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.ejbPassivate();
  }

  public void setSessionContext(SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.setSessionContext(ctx);
  }

  public void unsetSessionContext(){
  }

  public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException{
    super.ejbRemove();
  }

  public void ejbCreate(){
  }
}
