/*
 * Local home for the price-list-name entity, for callers in the same container with no
 * RemoteException: create builds an entity from a data holder, and findByPrimaryKey fetches one by
 * key.
 */
package se.melritix.kss.ejb.entity.pricelistnames.itf;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesPK;

public interface PriceListNamesHomeLocal extends javax.ejb.EJBLocalHome {

  String COMP_NAME = "java:comp/env/ejb/PriceListNamesBeanLocal";

  String JNDI_NAME = "ejb/entity/pricelistnames/PriceListNamesLocal";

  PriceListNamesLocal create(PriceListNamesBeanData dataHolder)
    throws javax.ejb.EJBException, CreateException;

  PriceListNamesLocal findByPrimaryKey(PriceListNamesPK pk)
    throws FinderException;
}
