/*
 * Local home that creates GridPriceAreaServiceLocal instances; create() throws no RemoteException,
 * and both names carry a Local suffix.
 */
package com.lannezo.wms.administration.gridpricearea.ejb.service.itf;

public interface GridPriceAreaServiceHomeLocal extends javax.ejb.EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/GridPriceAreaServiceBeanLocal";
    String JNDI_NAME = "ejb/service/gridpricearea/GridPriceAreaServiceLocal";
    
    public GridPriceAreaServiceLocal create()
        throws javax.ejb.CreateException;
}
