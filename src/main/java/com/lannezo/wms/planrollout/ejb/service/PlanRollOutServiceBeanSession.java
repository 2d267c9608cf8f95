/*
 * Adapts PlanRollOutServiceBean to the EJB SessionBean contract by forwarding the container's
 * activate, passivate, set-context and remove callbacks to the superclass, so all lifecycle
 * behaviour lives there.
 */
package com.lannezo.wms.planrollout.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PlanRollOutServiceBeanSession extends PlanRollOutServiceBean implements SessionBean
{
    /**
     * SessionBean instances are Serializable, and this fixed value keeps passivated state
     * readable.
     */
    static final long serialVersionUID = 2558777206561951620L;

    public void ejbActivate() throws EJBException, RemoteException
    {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException
    {
        super.ejbPassivate();
    }

    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
    {
        super.setSessionContext(sessionContext);
    }

    /**
     * Left empty and not forwarded to the superclass, unlike the other callbacks.
     */
    public void unsetSessionContext()
    {

    }

    public void ejbRemove() throws EJBException, RemoteException
    {
        super.ejbRemove();
    }

    //
    // ejbCreate() is called once immediately after the bean
    // container creates the bean instance.
    //

    public void ejbCreate()
    {
    }
}
