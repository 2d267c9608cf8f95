/*
 * Concrete session bean class that adds javax.ejb.SessionBean to CallcenterServiceBean. Each of
 * the four lifecycle callbacks it overrides forwards straight to the superclass,
 * unsetSessionContext does nothing and ejbCreate has an empty body, so the lifecycle behaviour
 * lives in CallcenterServiceBean.
 */
package se.melritix.kss.ejb.service.callcenter;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean.
 */
public class CallcenterServiceBeanSession
   extends CallcenterServiceBean
   implements SessionBean
{
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    static final long serialVersionUID = 5150028510727588145L;

    /**
     * ejbActivate
     *
     * @throws EJBException
     * @throws RemoteException
     */
    @Override
    public void ejbActivate()
        throws EJBException
        , RemoteException
    {
        super.ejbActivate();
    }

    /**
     * ejbPassivate
     *
     * @throws EJBException
     * @throws RemoteException
     */
    @Override
    public void ejbPassivate()
        throws EJBException
        , RemoteException
    {
        super.ejbPassivate();
    }

    /**
     * setSessionContext
     *
     * @param context javax.ejb.SessionContext
     * @throws EJBException
     * @throws RemoteException
     */
    @Override
    public void setSessionContext(final SessionContext context)
        throws EJBException
        , RemoteException
    {
        // The context is only handed up; this class keeps no reference of its own.
        super.setSessionContext(context);
    }

    /**
     * unsetSessionContext
     */
    public void unsetSessionContext()
    {
        // NOP
    }

    /**
     * ejbRemove
     *
     * @throws EJBException
     * @throws RemoteException
     */
    @Override
    public void ejbRemove()
        throws EJBException
        , RemoteException
    {
        super.ejbRemove();
    }

    /**
     * ejbCreate
     */
    public void ejbCreate()
    {
    }
}
