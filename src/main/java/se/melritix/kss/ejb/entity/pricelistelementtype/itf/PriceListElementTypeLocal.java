/*
 * Local component interface that mirrors PriceListElementType for callers in the same container,
 * giving whole-record and per-field access to code, id, name and external name without
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistelementtype.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;

public interface PriceListElementTypeLocal
	extends EJBLocalObject
{
    void setData(PriceListElementTypeBeanData dataHolder);

    PriceListElementTypeBeanData getData();

    void setPletElementTypeCode(String val);

    String getPletElementTypeCode();

    void setPletElementTypeId(String val);

    String getPletElementTypeId();

    void setPletElementTypeName(String val);

    String getPletElementTypeName();

    void setPletElementTypeNameExternal(String val);

    String getPletElementTypeNameExternal();

}
