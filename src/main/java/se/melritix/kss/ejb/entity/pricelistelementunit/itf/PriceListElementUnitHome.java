/*
 * Remote home for price list element unit entities. create builds a new entity from a data holder,
 * and findByPrimaryKey looks up an existing one by its key; both return the remote
 * PriceListElementUnit. COMP_NAME is the component environment reference and JNDI_NAME the global
 * name used for lookup.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitPK;

public interface PriceListElementUnitHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PriceListElementUnitBean";
    public static final String JNDI_NAME = "ejb/entity/pricelistelementunit/PriceListElementUnit";

    public PriceListElementUnit create(PriceListElementUnitBeanData data)
            throws EJBException, RemoteException,
            CreateException;

    public PriceListElementUnit findByPrimaryKey(PriceListElementUnitPK pk)
            throws RemoteException, FinderException;
}
