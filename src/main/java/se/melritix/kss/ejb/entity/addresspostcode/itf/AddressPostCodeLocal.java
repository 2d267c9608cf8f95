package se.melritix.kss.ejb.entity.addresspostcode.itf;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same entity; no RMI, so callers must run in the same container.
 */
public interface  AddressPostCodeLocal extends EJBLocalObject {

    /**
     * Get accessor for persistant attribute: apcPostCode
     */
    public java.lang.String getApcPostCode() ;

    /**
     * Set accessor for persistant attribute: apcPostCode
     */
    public void setApcPostCode(java.lang.String newApcPostCode) ;

    /**
     * Get accessor for persistant attribute: apcPostAddress
     */
    public java.lang.String getApcPostAddress() ;

    /**
     * Set accessor for persistant attribute: apcPostAddress
     */
    public void setApcPostAddress(java.lang.String newApcPostAddress) ;

    /**
     * Hämta en datahållare i från tabellen
     */
    public se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData getData() ;

    /**
     * Lägger in en datahållare i tabellen
     */
    public void setData(se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData dataHolder) ;

}
