/*
 * Concrete session bean built on NotesServiceBean. It adds an empty ejbCreate and
 * unsetSessionContext and passes each lifecycle callback to the superclass. Because
 * setSessionContext is delegated, the superclass still keeps the context that updateOrCreateNote
 * depends on.
 */
package se.melritix.kss.ejb.service.notes;

public class NotesServiceBeanSession
    extends se.melritix.kss.ejb.service.notes.NotesServiceBean
    implements javax.ejb.SessionBean
{
  static final long serialVersionUID = 4192305702705192214L;

  public void unsetSessionContext()
  {
  }

  /**
   * ejbCreate() method for a session EJB
   */
  public void ejbCreate()
  {
  }

  public void ejbActivate()
      throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.ejbActivate();
  }

  public void ejbPassivate()
      throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.ejbPassivate();
  }

  public void setSessionContext(javax.ejb.SessionContext ctx)
      throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    // Delegating keeps objCtxt set in the superclass. Without this call, creating a note would
    // fail when reading the caller principal.
    super.setSessionContext(ctx);
  }

  public void ejbRemove()
      throws javax.ejb.EJBException, java.rmi.RemoteException
  {
    super.ejbRemove();
  }
}
