/*
 * Local client view of the same five operations for callers in the same JVM: no RemoteException is
 * declared, and arguments are passed by reference, so the bean works on the caller's own
 * GridPriceAreaData object rather than a copy.
 */
package com.lannezo.wms.administration.gridpricearea.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;

public interface GridPriceAreaServiceLocal extends javax.ejb.EJBLocalObject {

    public java.util.List findGridPriceAreasByData(
        GridPriceAreaData data)
        throws ApplicationException;

    public GridPriceAreaData createGridPriceAreaData(
        GridPriceAreaData data)
        throws ApplicationException;

    public void removeGridPriceAreaData(GridPriceAreaData data)
        throws ApplicationException;
    
    public void removeConcGridPriceAreaData(GridPriceAreaData data)
        throws ApplicationException;
    
    public GridPriceAreaData createConcGridPriceAreaData(
            GridPriceAreaData data)
            throws ApplicationException;
}
