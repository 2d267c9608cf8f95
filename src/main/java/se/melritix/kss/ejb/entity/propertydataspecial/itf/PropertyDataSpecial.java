/*
 * Remote client view of the PropertyDataSpecial entity bean, returned by PropertyDataSpecialHome
 * from create or findByPrimaryKey. Each property is a String with a getter and setter pair.
 * getData and setData move the whole PropertyDataSpecialBeanData holder in one call. Every method
 * declares RemoteException because EJBObject calls go through RMI and can fail in transport as
 * well as in the bean.
 */
package se.melritix.kss.ejb.entity.propertydataspecial.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;

public interface PropertyDataSpecial extends EJBObject {
    String getPdsPropertySpecialId() throws RemoteException;

    void setPdsPropertySpecialId(String propertySpecialId) throws RemoteException;

    String getPdsPostAddress() throws RemoteException;

    void setPdsPostAddress(String postAddress) throws RemoteException;

    String getPdsPostCode() throws RemoteException;

    void setPdsPostCode(String postCode) throws RemoteException;

    String getPdsStreet() throws RemoteException;

    void setPdsStreet(String street) throws RemoteException;

    String getPdsStreetNo() throws RemoteException;

    void setPdsStreetNo(String streetNo) throws RemoteException;

    String getPdsLetter() throws RemoteException;

    void setPdsLetter(String Letter) throws RemoteException;

    String getPdsStairs() throws RemoteException;

    void setPdsStairs(String stairs) throws RemoteException;

    String getPdsNetwork() throws RemoteException;

    void setPdsNetwork(String network) throws RemoteException;

    String getPdsCounty() throws RemoteException;

    void setPdsCounty(String county) throws RemoteException;

    String getPdsMunicipality() throws RemoteException;

    void setPdsMunicipality(String municipality) throws RemoteException;

    String getPdsParish() throws RemoteException;

    void setPdsParish(String parish) throws RemoteException;

    String getPdsBlock() throws RemoteException;

    void setPdsBlock(String block) throws RemoteException;

    String getPdsPlot() throws RemoteException;

    void setPdsPlot(String plot) throws RemoteException;

    /**
     * Both coordinates are typed as String rather than a number, so this interface gives callers
     * no numeric parsing or range check.
     */
    String getPdsXPosition() throws RemoteException;

    void setPdsXPosition(String xPosition) throws RemoteException;

    String getPdsYPosition() throws RemoteException;

    void setPdsYPosition(String yPosition) throws RemoteException;
    
    /**
     * Each single getter or setter is its own remote round trip, while getData returns every field
     * in one holder, so reading many properties through it costs one call instead of one per
     * field.
     */
    PropertyDataSpecialBeanData getData() throws RemoteException;
    
    /**
     * Replaces the entity's fields from one holder in a single remote call, the counterpart to
     * getData.
     */
    void setData(PropertyDataSpecialBeanData data) throws RemoteException;

}
