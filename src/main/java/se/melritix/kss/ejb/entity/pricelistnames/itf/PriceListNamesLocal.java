/*
 * Local counterpart of the remote price-list-name interface, with the same bulk and per-field
 * accessors but no RemoteException.
 */
package se.melritix.kss.ejb.entity.pricelistnames.itf;

import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;

public interface PriceListNamesLocal extends javax.ejb.EJBLocalObject {

  PriceListNamesBeanData getData();

  String getPlnPriceListName();

  String getPlnPriceListNameId();

  void setData(PriceListNamesBeanData dataHolder);

  void setPlnPriceListName(String newValue);

  void setPlnPriceListNameId(String newValue);
}
