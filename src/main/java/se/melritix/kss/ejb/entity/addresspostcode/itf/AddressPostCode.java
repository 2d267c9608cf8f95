package se.melritix.kss.ejb.entity.addresspostcode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of the post code entity; every call goes through RMI and can fail with
 * RemoteException, unlike the local view.
 */
public interface  AddressPostCode extends EJBObject {

    /**
     * Get accessor for persistant attribute: apcPostCode
     */
    public java.lang.String getApcPostCode() throws RemoteException ;

    /**
     * Set accessor for persistant attribute: apcPostCode
     */
    public void setApcPostCode(java.lang.String newApcPostCode) throws RemoteException ;

    /**
     * Get accessor for persistant attribute: apcPostAddress
     */
    public java.lang.String getApcPostAddress() throws RemoteException ;

    /**
     * Set accessor for persistant attribute: apcPostAddress
     */
    public void setApcPostAddress(java.lang.String newApcPostAddress) throws RemoteException ;

    /**
     * Hämta en datahållare i från tabellen
     */
    public se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData getData() throws RemoteException ;

    /**
     * Lägger in en datahållare i tabellen
     */
    public void setData(se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData dataHolder) throws RemoteException ;

}
