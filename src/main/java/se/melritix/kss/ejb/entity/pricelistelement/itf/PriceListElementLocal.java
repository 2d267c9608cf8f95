/*
 * Local view of the PriceListElement entity bean, with the same property accessors and bulk
 * getData and setData as the remote interface. Being an EJBLocalObject, it is used from within the
 * same JVM and declares no RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistelement.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;

/**
 * Local interface for Enterprise Bean: pricelistelement
 *
 */
public interface PriceListElementLocal extends EJBLocalObject {
    /**
     * Returns all properties in one PriceListElementBeanData; the setters below change one
     * property each.
     */
    PriceListElementBeanData getData();
    String getPleElementTypeId();
    String getPleEndDate();
    String getPleFuse();
    String getPlePeriodId();
    String getPlePrice();
    String getPlePriceListElementId();
    String getPlePriceListId();
    String getPleStartDate();
    String getPleUnitId();
    void setData(PriceListElementBeanData dataHolder);
    void setPleElementTypeId(String pleElementTypeId);
    void setPleEndDate(String pleEndDate);
    void setPleFuse(String pleFuse);
    void setPlePeriodId(String plePeriodId);
    void setPlePrice(String plePrice);
    void setPlePriceListElementId(String plePriceListElementId);
    void setPlePriceListId(String plePriceListId);
    void setPleStartDate(String pleStartDate);
    void setPleUnitId(String pleUnitId);
}
