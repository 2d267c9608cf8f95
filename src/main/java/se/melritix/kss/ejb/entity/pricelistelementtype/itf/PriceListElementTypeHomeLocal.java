/*
 * Local home for the same entity, with the same lookup and create operations as the remote home
 * but without RemoteException, returning the local interface.
 */
package se.melritix.kss.ejb.entity.pricelistelementtype.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypePK;

public interface PriceListElementTypeHomeLocal
	extends EJBLocalHome
{
    String JNDI_NAME = "ejb/entity/pricelistelementtype/PriceListElementTypeLocal";
    String COMP_NAME = "java:comp/env/ejb/PriceListElementTypeBeanLocal";

    /**
     * Reports an absent key through FinderException rather than a null result.
     */
    PriceListElementTypeLocal findByPrimaryKey(PriceListElementTypePK key)
        throws FinderException;

    PriceListElementTypeLocal create(PriceListElementTypeBeanData dataHolder)
        throws EJBException, CreateException;

}
