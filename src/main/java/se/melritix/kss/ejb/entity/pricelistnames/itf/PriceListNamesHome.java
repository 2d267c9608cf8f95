/*
 * Remote home for the price-list-name entity, with the names it is looked up under: create builds
 * a new entity from a data holder, and findByPrimaryKey returns an existing one by key or throws
 * FinderException.
 */
package se.melritix.kss.ejb.entity.pricelistnames.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesPK;

public interface PriceListNamesHome extends javax.ejb.EJBHome {

  String COMP_NAME = "java:comp/env/ejb/PriceListNamesBean";

  String JNDI_NAME = "ejb/entity/pricelistnames/PriceListNames";

  PriceListNames create(PriceListNamesBeanData dataHolder)
    throws
      javax.ejb.EJBException,
      RemoteException,
      CreateException;

  PriceListNames findByPrimaryKey(PriceListNamesPK pk)
    throws RemoteException, FinderException;
}
