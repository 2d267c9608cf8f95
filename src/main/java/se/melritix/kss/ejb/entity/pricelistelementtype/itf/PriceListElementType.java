/*
 * Remote component interface for a price-list element type entity. Callers exchange the whole
 * record as a PriceListElementTypeBeanData, or read and write its code, id, name and external name
 * one at a time, and every call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistelementtype.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;

public interface PriceListElementType
	extends EJBObject
{
    /**
     * Passes the whole record in one call.
     */
    void setData(PriceListElementTypeBeanData dataHolder)
        throws RemoteException;

    PriceListElementTypeBeanData getData()
        throws RemoteException;

    void setPletElementTypeCode(String val)
        throws RemoteException;

    String getPletElementTypeCode()
        throws RemoteException;

    void setPletElementTypeId(String val)
        throws RemoteException;

    String getPletElementTypeId()
        throws RemoteException;

    void setPletElementTypeName(String val)
        throws RemoteException;

    String getPletElementTypeName()
        throws RemoteException;

    void setPletElementTypeNameExternal(String val)
        throws RemoteException;

    String getPletElementTypeNameExternal()
        throws RemoteException;

}
