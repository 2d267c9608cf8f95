/*
 * Declares the remote home through which clients create property address entities or find them by
 * full key or by property number. The constants give the names under which the home is looked up
 * in JNDI.
 */
package se.melritix.kss.ejb.entity.propertyaddress.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressPK;

public interface PropertyAddressHome
    extends EJBHome
{

    /**
     * Name used within a referencing component's own environment context.
     */
    public static final String COMP_NAME="java:comp/env/ejb/PropertyAddressBean";
    /**
     * Name used for lookup outside that component environment.
     */
    public static final String JNDI_NAME="ejb/entity/propertyaddress/PropertyAddress";

    public se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddress create( PropertyAddressBeanData myData )
        throws RemoteException, CreateException;

    public se.melritix.kss.ejb.entity.propertyaddress.itf.PropertyAddress findByPrimaryKey( PropertyAddressPK key )
        throws RemoteException, FinderException;

    /**
     * The key also holds an address sequence, so one property number can match several entities,
     * and all of them come back in the Collection.
     */
    public Collection findByPropertyNo( String paPropertyNo )
        throws RemoteException, FinderException;
}
