/*
 * Remote home of the tariff price list entity: a client looks it up by one of these names, then
 * creates an entity from a TariffPriceListBeanData or finds one by its TariffPriceListPK.
 */
package se.melritix.kss.ejb.entity.tariffpricelist.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListPK;

/**
 *  Home interface: TariffpricelistBean
 * 
 */
public interface TariffPriceListHome extends EJBHome 
{
  // JNDI names
  public static final String COMP_NAME = "java:comp/env/ejb/TariffPriceListBean";
  /**
   * COMP_NAME lies under the java:comp/env component environment; JNDI_NAME does not.
   */
  public static final String JNDI_NAME = "ejb/entity/tariffpricelist/TariffPriceList";

  // Creating new and finding existing entity bean instances
  public TariffPriceList create(TariffPriceListBeanData myData) throws RemoteException, CreateException;
  public TariffPriceList findByPrimaryKey(TariffPriceListPK pk) throws RemoteException, FinderException;
}
