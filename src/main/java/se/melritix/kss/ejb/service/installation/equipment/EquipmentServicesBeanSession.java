package se.melritix.kss.ejb.service.installation.equipment;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean class that the container instantiates; each lifecycle callback hands off to
 * EquipmentServicesBean so that class keeps the real lifecycle handling.
 */
public class EquipmentServicesBeanSession extends EquipmentServicesBean implements SessionBean
{
    /**
     * A fixed serialVersionUID keeps serialized forms compatible when the class is recompiled.
     */
    final static long serialVersionUID = -1015281331944988397L;


    /**
     * @exception  javax.ejb.EJBException
     * @exception  java.rmi.RemoteException
     * @see        javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() throws EJBException, RemoteException
    {
        super.ejbActivate();
    }


    /**
     * @exception  javax.ejb.EJBException
     * @exception  java.rmi.RemoteException
     * @see        javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() throws EJBException, RemoteException
    {
        super.ejbPassivate();
    }


    /**
     * @param  ctx the session context
     * @exception  javax.ejb.EJBException
     * @exception  java.rmi.RemoteException
     * @see        javax.ejb.SessionBean#setSessionContext(SessionContext)
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
    {
        super.setSessionContext(ctx);
    }


    /**
     * No-op kept for callers of this method; the container does not call it as part of the
     * SessionBean contract.
     */
    public void unsetSessionContext()
    {
    }


    /**
     * @exception  javax.ejb.EJBException
     * @exception  java.rmi.RemoteException
     * @see        javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() throws EJBException, RemoteException
    {
        super.ejbRemove();
    }


    /**
     * The home interfaces declare a create() with no arguments, and the container calls this
     * ejbCreate() to match it; it needs no setup.
     */
    public void ejbCreate()
    {
    }

}
