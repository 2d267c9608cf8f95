/*
 * Declares the remote client view of one property address entity. A caller can move the whole
 * record through getData and setData using PropertyAddressBeanData, or read and write each field
 * through its own getter and setter. As an EJBObject, every method declares RemoteException
 * because calls go through the container over RMI. References are obtained from
 * PropertyAddressHome through create or a finder.
 */
package se.melritix.kss.ejb.entity.propertyaddress.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;

public interface PropertyAddress
    extends EJBObject
{

    /**
     * Returns all nine fields in one call, which saves one remote round trip per field.
     */
    public PropertyAddressBeanData getData()
        throws RemoteException;

    public String getPaAddressSeq()
        throws RemoteException;

    public String getPaCounty()
        throws RemoteException;

    public String getPaLetter()
        throws RemoteException;

    public String getPaMunicipality()
        throws RemoteException;

    public String getPaPostAddress()
        throws RemoteException;

    public String getPaPostCode()
        throws RemoteException;

    public String getPaPropertyNo()
        throws RemoteException;

    public String getPaStreet()
        throws RemoteException;

    public String getPaStreetNo()
        throws RemoteException;

    /**
     * Replaces the entity's fields from the given record in one call.
     */
    public void setData( PropertyAddressBeanData paData )
        throws RemoteException;

    public void setPaAddressSeq( String paAddressSeq )
        throws RemoteException;

    public void setPaCounty( String paCounty )
        throws RemoteException;

    public void setPaLetter( String paLetter )
        throws RemoteException;

    public void setPaMunicipality( String paMunicipality )
        throws RemoteException;

    public void setPaPostAddress( String paPostAddress )
        throws RemoteException;

    public void setPaPostCode( String paPostCode )
        throws RemoteException;

    public void setPaPropertyNo( String paPropertyNo )
        throws RemoteException;

    public void setPaStreet( String paStreet )
        throws RemoteException;

    public void setPaStreetNo( String paStreetNo )
        throws RemoteException;
}
