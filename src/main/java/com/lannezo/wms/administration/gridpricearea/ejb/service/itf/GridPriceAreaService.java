/*
 * Remote client view of the grid price area service, each method served by the bean method of the
 * same name; as remote calls, arguments and results are serialized, so the bean's changes to data
 * never appear in the caller's object and the returned value must be used instead.
 */
package com.lannezo.wms.administration.gridpricearea.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;

public interface GridPriceAreaService extends javax.ejb.EJBObject {

    public java.util.List findGridPriceAreasByData(
        GridPriceAreaData data)
        throws ApplicationException, java.rmi.RemoteException;

    public GridPriceAreaData createGridPriceAreaData(
        GridPriceAreaData data)
        throws ApplicationException, java.rmi.RemoteException;

    public void removeGridPriceAreaData(GridPriceAreaData data)
        throws ApplicationException, java.rmi.RemoteException;
    
    public void removeConcGridPriceAreaData(GridPriceAreaData data)
        throws ApplicationException, java.rmi.RemoteException;
    
    public GridPriceAreaData createConcGridPriceAreaData(
		        GridPriceAreaData data)
		        throws ApplicationException, java.rmi.RemoteException;
}
