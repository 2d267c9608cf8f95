/*
 * Local view of the same entity as PriceListElementUnit, with the same data-holder and per-field
 * accessors but no RemoteException, usable only by callers in the same JVM.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;

public interface PriceListElementUnitLocal extends EJBLocalObject {
    public PriceListElementUnitBeanData getData();

    public String getPleuDecimals();

    public String getPleuUnitDesc();

    public String getPleuUnitId();

    public void setData(PriceListElementUnitBeanData data);

    public void setPleuDecimals(String pleuDecimals);

    public void setPleuUnitDesc(String pleuUnitDesc);

    public void setPleuUnitId(String pleuUnitId);
}
