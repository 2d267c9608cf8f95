/*
 * Local client view of the same entity, returned by PropertyDataSpecialLocalHome, with the same
 * String accessors and getData/setData pair as the remote interface. EJBLocalObject calls stay
 * inside the container's JVM, so no method declares RemoteException, and arguments pass by
 * reference rather than being serialized.
 */
package se.melritix.kss.ejb.entity.propertydataspecial.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;

/**
 * This is the local interface for PropertyDataSpecial enterprise bean.
*/
public interface PropertyDataSpecialLocal extends EJBLocalObject {
    String getPdsPropertySpecialId();

    void setPdsPropertySpecialId(String propertySpecialId);

    String getPdsPostAddress();

    void setPdsPostAddress(String postAddress);

    String getPdsPostCode();

    void setPdsPostCode(String postCode);

    String getPdsStreet();

    void setPdsStreet(String street);

    String getPdsStreetNo();

    void setPdsStreetNo(String streetNo);

    String getPdsLetter();

    void setPdsLetter(String Letter);

    String getPdsStairs();

    void setPdsStairs(String stairs);

    String getPdsNetwork();

    void setPdsNetwork(String network);

    String getPdsCounty();

    void setPdsCounty(String county);

    String getPdsMunicipality();

    void setPdsMunicipality(String municipality);

    String getPdsParish();

    void setPdsParish(String parish);

    String getPdsBlock();

    void setPdsBlock(String block);

    String getPdsPlot();

    void setPdsPlot(String plot);

    String getPdsXPosition();

    void setPdsXPosition(String xPosition);

    String getPdsYPosition();

    void setPdsYPosition(String yPosition);

    /**
     * Uses the same PropertyDataSpecialBeanData holder as the remote getData, so code can move
     * between the local and remote views without converting data.
     */
    PropertyDataSpecialBeanData getData();

    void setData(PropertyDataSpecialBeanData data);
}
