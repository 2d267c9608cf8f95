/*
 * Extends SupportVersionServiceBean with the no-argument ejbCreate that a session bean's create()
 * needs, and forwards each lifecycle callback to the superclass; ejbCreate and unsetSessionContext
 * do nothing.
 */
package se.melritix.support.ejb.supportversionservice;

/**
 * Sessionsböna som delegerar livscykelanropen till SupportVersionServiceBean.
 */
public class SupportVersionServiceBeanSession extends SupportVersionServiceBean
    implements javax.ejb.SessionBean {

    /**
     * Fixed serialization id for the bean class; changing it breaks compatibility with instances
     * serialized earlier.
     */
    static final long serialVersionUID = -371139288846271396L;

    
    public void ejbActivate() throws java.rmi.RemoteException {
    	super.ejbActivate();
    	}
    public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
    	super.ejbPassivate();
    	}
    public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException, java.rmi.RemoteException {
    	super.setSessionContext(ctx);
    	}
    public void unsetSessionContext(){}
    public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
    	super.ejbRemove();
    	}
    public void ejbCreate() {
    }                            
}
