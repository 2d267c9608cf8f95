/*
 * Remote client view of a price list element unit entity. The whole state moves in one call as a
 * PriceListElementUnitBeanData through getData and setData, or one string field at a time through
 * the paired getters and setters. Each call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;

public interface PriceListElementUnit extends EJBObject {
    public PriceListElementUnitBeanData getData() throws RemoteException;

    public String getPleuDecimals() throws RemoteException;

    public String getPleuUnitDesc() throws RemoteException;

    public String getPleuUnitId() throws RemoteException;

    public void setData(PriceListElementUnitBeanData data)
            throws RemoteException;

    public void setPleuDecimals(String pleuDecimals)
            throws RemoteException;

    public void setPleuUnitDesc(String pleuUnitDesc)
            throws RemoteException;

    public void setPleuUnitId(String pleuUnitId)
            throws RemoteException;
}
