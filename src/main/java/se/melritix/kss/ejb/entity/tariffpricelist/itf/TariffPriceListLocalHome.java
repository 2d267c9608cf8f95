/*
 * Local home of the same entity, for callers in the same container: no RemoteException is
 * declared, and create and findByPrimaryKey return TariffPriceListLocal rather than the remote
 * interface.
 */
package se.melritix.kss.ejb.entity.tariffpricelist.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListPK;

/**
 *  Local Home interface: TariffpricelistBean
 * 
 */
public interface TariffPriceListLocalHome extends EJBLocalHome 
{
  // JNDI names
  public static final String COMP_NAME = "java:comp/env/ejb/TariffPriceListBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/tariffpricelist/TariffPriceListLocal";

  // Creating new and finding existing entity bean instances
  public TariffPriceListLocal create(TariffPriceListBeanData myData) throws CreateException;
  /**
   * The key is a TariffPriceListPK, whose equals compares only tplTariffPriceListId.
   */
  public TariffPriceListLocal findByPrimaryKey(TariffPriceListPK pk) throws FinderException;
}
