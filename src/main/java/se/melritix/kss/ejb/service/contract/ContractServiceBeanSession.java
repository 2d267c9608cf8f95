/*
 * Session-bean class that adds the SessionBean contract on top of ContractServiceBean.
 * ejbActivate, ejbPassivate, setSessionContext and ejbRemove pass straight to the superclass,
 * while unsetSessionContext and ejbCreate have empty bodies here, so any create-time setup has to
 * come from the superclass or the container.
 */
package se.melritix.kss.ejb.service.contract;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ContractServiceBeanSession extends ContractServiceBean implements SessionBean {

    /**
     * Fixed serial version so that serialized instances stay compatible as long as the field
     * layout is unchanged.
     */
    static final long serialVersionUID = -7398123823879340542L;
    public ContractServiceBeanSession() {
    }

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

    public void ejbCreate() {
    }
}
