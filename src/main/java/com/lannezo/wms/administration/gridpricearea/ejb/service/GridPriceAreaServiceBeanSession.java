/*
 * Container-facing subclass of GridPriceAreaServiceBean: its lifecycle callbacks delegate to the
 * parent, and it adds the ejbCreate and unsetSessionContext methods the parent lacks.
 */
package com.lannezo.wms.administration.gridpricearea.ejb.service;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class GridPriceAreaServiceBeanSession extends GridPriceAreaServiceBean implements SessionBean {

    final static  long serialVersionUID=-1202099055403997623L;
    
public void ejbActivate() throws EJBException, RemoteException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
    }

    public void setSessionContext(SessionContext ctx)
        throws EJBException, RemoteException {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() throws EJBException, RemoteException {
        super.ejbRemove();
    }

    /**
     * Matches the homes' no-argument create(); the container calls it after setSessionContext, and
     * there is nothing to set up.
     */
    public void ejbCreate() {
    }


}
