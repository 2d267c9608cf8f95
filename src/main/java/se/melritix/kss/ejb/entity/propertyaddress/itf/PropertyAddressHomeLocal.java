/*
 * Declares the local home with the same create and finder operations as the remote home, for
 * callers in the same container. None of its methods declares RemoteException.
 */
package se.melritix.kss.ejb.entity.propertyaddress.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressPK;

public interface PropertyAddressHomeLocal
    extends EJBLocalHome
{

    /**
     * Environment name for looking up this local home from a referencing component.
     */
    public static final String COMP_NAME="java:comp/env/ejb/PropertyAddressBeanLocal";
    public static final String JNDI_NAME="ejb/entity/propertyaddress/PropertyAddressLocal";

    public PropertyAddressLocal create( PropertyAddressBeanData myData )
        throws CreateException;

    public PropertyAddressLocal findByPrimaryKey( PropertyAddressPK key )
        throws FinderException;

    /**
     * As with the remote finder, the result can hold several addresses for the same property
     * number.
     */
    public Collection findByPropertyNo( String paPropertyNo )
        throws FinderException;
}
