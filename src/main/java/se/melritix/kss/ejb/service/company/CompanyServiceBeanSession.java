/*
 * Concrete session bean built on CompanyServiceBean: it adds the empty ejbCreate and
 * unsetSessionContext and passes every other lifecycle callback straight to the parent.
 */
package se.melritix.kss.ejb.service.company;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CompanyServiceBeanSession extends se.melritix.kss.ejb.service.company.CompanyServiceBean implements SessionBean {
	static final long serialVersionUID = -8020963648056200660L;
    public void unsetSessionContext() {}

    /**
     * Create needs no setup, because the parent holds no state besides the session context.
     */
    public void ejbCreate() {}

    public void ejbActivate() throws EJBException, RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }


    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }

    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

}
