package com.lannezo.dsm.ejb.service.excludelisthandling;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Container-facing subclass that only delegates lifecycle callbacks to ExcludeReasonServiceBean.
 * All business logic stays in the superclass.
 */
public class ExcludeReasonServiceBeanSession extends ExcludeReasonServiceBean	implements SessionBean
{
	/**
	 * Fixed serialization id, so passivated instances stay compatible across builds.
	 */
	static final long serialVersionUID = 7403333632569693738L;

    public ExcludeReasonServiceBeanSession()
    {
    }

    /**
     * Method of the interface javax.ejb.SessionBean
     */
    public void ejbActivate() throws RemoteException
    {
        super.ejbActivate();
    }

    /**
     * Method of the interface javax.ejb.SessionBean
     */
    public void ejbPassivate() throws EJBException, RemoteException
    {
        super.ejbPassivate();
    }

    /**
     * Method of the interface javax.ejb.SessionBean
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
    {
        super.setSessionContext( ctx );
    }

    /**
     * Unsets the session context for this bean; does nothing.
     */
    public void unsetSessionContext()
    {
    }

    /**
     * Method of the interface javax.ejb.SessionBean
     */
    public void ejbRemove() throws EJBException, RemoteException
    {
        super.ejbRemove();
    }

    /**
     * Required no-argument create callback. No per-instance setup is needed because every business
     * method gets its own connection.
     */
    public void ejbCreate()
    {
    }
}
