/*
 * Remote home that creates GridPriceAreaService instances; COMP_NAME is a java:comp/env reference
 * name and JNDI_NAME a global JNDI name for it.
 */
package com.lannezo.wms.administration.gridpricearea.ejb.service.itf;

public interface GridPriceAreaServiceHome extends javax.ejb.EJBHome {
    String COMP_NAME = "java:comp/env/ejb/GridPriceAreaServiceBean";
    String JNDI_NAME = "ejb/service/gridpricearea/GridPriceAreaService";
    
    public GridPriceAreaService create()
        throws javax.ejb.CreateException, java.rmi.RemoteException;
}
