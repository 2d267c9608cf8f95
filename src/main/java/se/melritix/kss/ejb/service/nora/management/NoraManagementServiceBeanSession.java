/*
 * Extends NoraManagementServiceBean, forwarding each lifecycle callback to the parent and adding
 * empty ejbCreate and unsetSessionContext methods.
 */
package se.melritix.kss.ejb.service.nora.management;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class NoraManagementServiceBeanSession extends NoraManagementServiceBean implements SessionBean{
        static final long serialVersionUID = -8304128345369443130L;
        
        public void ejbActivate() throws EJBException, RemoteException { 
          super.ejbActivate(); 
        }
        
        public void ejbPassivate() throws EJBException, RemoteException { 
          super.ejbPassivate(); 
        }
        
        public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException { 
          super.setSessionContext(ctx); 
        }
        
        public void unsetSessionContext() {
        
        }
        
        public void ejbRemove() throws EJBException, RemoteException { 
          super.ejbRemove(); 
        }
        
        /**
         * A stateless session bean needs a public no-argument ejbCreate to match the home's
         * create(). Nothing is set up here because the parent keeps no per-call state.
         */
        public void ejbCreate() {

        }
        
}
