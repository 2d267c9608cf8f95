/*
 * Declares the local client view of one property address entity, with the same record-level and
 * per-field methods as the remote PropertyAddress interface. Because it extends EJBLocalObject,
 * calls stay within the container and declare no RemoteException. Instances come from
 * PropertyAddressHomeLocal.
 */
package se.melritix.kss.ejb.entity.propertyaddress.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;

public interface PropertyAddressLocal
    extends EJBLocalObject
{

    /**
     * Returns every field at once as a PropertyAddressBeanData.
     */
    public PropertyAddressBeanData getData();

    public String getPaAddressSeq();

    public String getPaCounty();

    public String getPaLetter();

    public String getPaMunicipality();

    public String getPaPostAddress();

    public String getPaPostCode();

    public String getPaPropertyNo();

    public String getPaStreet();

    public String getPaStreetNo();

    /**
     * Writes all nine fields from the given record in one call.
     */
    public void setData( PropertyAddressBeanData paData );

    public void setPaAddressSeq( String paAddressSeq );

    public void setPaCounty( String paCounty );

    public void setPaLetter( String paLetter );

    public void setPaMunicipality( String paMunicipality );

    public void setPaPostAddress( String paPostAddress );

    public void setPaPostCode( String paPostCode );

    public void setPaPropertyNo( String paPropertyNo );

    public void setPaStreet( String paStreet );

    public void setPaStreetNo( String paStreetNo );
}
