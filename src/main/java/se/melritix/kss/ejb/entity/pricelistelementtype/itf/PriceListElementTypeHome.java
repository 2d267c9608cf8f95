/*
 * Remote home for the price-list element type entity, used to look one up by primary key or to
 * create one from a data record.
 */
package se.melritix.kss.ejb.entity.pricelistelementtype.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypePK;

public interface PriceListElementTypeHome
	extends EJBHome
{
    /**
     * JNDI_NAME is the global lookup name, and COMP_NAME is the component environment reference
     * under java:comp/env.
     */
    String JNDI_NAME = "ejb/entity/pricelistelementtype/PriceListElementType";
    String COMP_NAME = "java:comp/env/ejb/PriceListElementTypeBean";

    PriceListElementType findByPrimaryKey(PriceListElementTypePK key)
        throws RemoteException, FinderException;

    PriceListElementType create(PriceListElementTypeBeanData data)
        throws EJBException, RemoteException, CreateException;

}
