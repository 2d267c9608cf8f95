/*
 * Extends SmrServiceBean as the deployed session bean class, passing activation, passivation,
 * removal and context callbacks straight to the parent, while ejbCreate and unsetSessionContext do
 * nothing.
 */
package se.melritix.kss.external.smr;

public class SmrServiceBeanSession extends  se.melritix.kss.external.smr.SmrServiceBean  implements javax.ejb.SessionBean
{

    static final long serialVersionUID = -6194092692093365405L;

    public SmrServiceBeanSession()
    {
    }


	public void ejbActivate()
        throws javax.ejb.EJBException,
               java.rmi.RemoteException
    {
        super.ejbActivate();
    }

    public void ejbPassivate()
        throws javax.ejb.EJBException,
               java.rmi.RemoteException
    {
        super.ejbPassivate();
    }


        
    public void setSessionContext(javax.ejb.SessionContext ctx)
        throws javax.ejb.EJBException,
               java.rmi.RemoteException
    {
        super.setSessionContext(ctx);
    }


    /**
     * Does nothing, so the context stored by setSessionContext is left in place.
     */
    public void unsetSessionContext()
    {
    }



    public void ejbRemove()
        throws javax.ejb.EJBException,
               java.rmi.RemoteException
    {
        super.ejbRemove();
    }


    public void ejbCreate()
    {
    }



}
