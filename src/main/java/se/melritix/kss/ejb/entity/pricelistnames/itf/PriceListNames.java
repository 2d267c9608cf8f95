/*
 * Remote client view of a price-list-name entity: callers read or replace both string fields at
 * once through a PriceListNamesBeanData holder, or read and set each field on its own.
 */
package se.melritix.kss.ejb.entity.pricelistnames.itf;

import java.rmi.RemoteException;

import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;

public interface PriceListNames extends javax.ejb.EJBObject {

  PriceListNamesBeanData getData() throws RemoteException;

  String getPlnPriceListName() throws RemoteException;

  String getPlnPriceListNameId() throws RemoteException;

  void setData(PriceListNamesBeanData dataHolder) throws RemoteException;

  void setPlnPriceListName(String newValue) throws RemoteException;

  void setPlnPriceListNameId(String newValue) throws RemoteException;
}
