/*
 * Remote view of the PriceListElement entity bean, exposing each string property through a getter
 * and setter, plus getData and setData for moving all properties at once as a
 * PriceListElementBeanData holder. Every method declares RemoteException because calls go through
 * the EJB remote protocol.
 */
package se.melritix.kss.ejb.entity.pricelistelement.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;

/**
 * Remote interface for Enterprise Bean: PriceListElement
 */
public interface PriceListElement extends EJBObject {
    /**
     * Returns all properties in one holder, one remote round trip instead of a call per property.
     */
    PriceListElementBeanData getData() throws RemoteException;
    String getPleElementTypeId() throws RemoteException;
    String getPleEndDate() throws RemoteException;
    String getPleFuse() throws RemoteException;
    String getPlePeriodId() throws RemoteException;
    String getPlePrice() throws RemoteException;
    String getPlePriceListElementId() throws RemoteException;
    String getPlePriceListId() throws RemoteException;
    String getPleStartDate() throws RemoteException;
    String getPleUnitId() throws RemoteException;
    /**
     * Takes all properties as one holder, the counterpart of getData.
     */
    void setData(PriceListElementBeanData dataHolder) throws RemoteException;
    void setPleElementTypeId(String pleElementTypeId) throws RemoteException;
    void setPleEndDate(String pleEndDate) throws RemoteException;
    void setPleFuse(String pleFuse) throws RemoteException;
    void setPlePeriodId(String plePeriodId) throws RemoteException;
    void setPlePrice(String plePrice) throws RemoteException;
    void setPlePriceListElementId(String plePriceListElementId) throws RemoteException;
    void setPlePriceListId(String plePriceListId) throws RemoteException;
    void setPleStartDate(String pleStartDate) throws RemoteException;
    void setPleUnitId(String pleUnitId) throws RemoteException;
}
