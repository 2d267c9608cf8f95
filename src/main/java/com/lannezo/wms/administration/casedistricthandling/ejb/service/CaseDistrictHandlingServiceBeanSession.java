/*
 * Container-facing subclass of the service bean: each lifecycle method delegates to the bean's
 * empty implementations, while ejbCreate and unsetSessionContext do nothing. setSessionContext
 * forwards the context, so the bean's objCtxt field is filled.
 */
package com.lannezo.wms.administration.casedistricthandling.ejb.service;

public class CaseDistrictHandlingServiceBeanSession extends CaseDistrictHandlingServiceBean implements javax.ejb.SessionBean 
{
	static final long serialVersionUID = 2218149502089874133L;

    public void ejbActivate() throws java.rmi.RemoteException{super.ejbActivate();}

    public void ejbPassivate() throws javax.ejb.EJBException,java.rmi.RemoteException{super.ejbPassivate();}

    public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException,java.rmi.RemoteException{super.setSessionContext(ctx);}
    public void unsetSessionContext(){}

    public void ejbRemove() throws javax.ejb.EJBException,java.rmi.RemoteException{super.ejbRemove();}

    public void ejbCreate(){}
}
