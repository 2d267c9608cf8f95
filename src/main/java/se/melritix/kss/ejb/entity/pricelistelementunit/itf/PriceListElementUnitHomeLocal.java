/*
 * Local home counterpart of PriceListElementUnitHome, for callers in the same JVM. It offers the
 * same create and findByPrimaryKey operations, but returns PriceListElementUnitLocal and throws no
 * RemoteException. Its COMP_NAME and JNDI_NAME carry a Local suffix, which keeps them apart from
 * the remote names.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitPK;

public interface PriceListElementUnitHomeLocal extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PriceListElementUnitBeanLocal";
    public static final String JNDI_NAME = "ejb/entity/pricelistelementunit/PriceListElementUnitLocal";

    public PriceListElementUnitLocal create(PriceListElementUnitBeanData data)
            throws EJBException, CreateException;

    public PriceListElementUnitLocal findByPrimaryKey(
            PriceListElementUnitPK pk) throws FinderException;
}
