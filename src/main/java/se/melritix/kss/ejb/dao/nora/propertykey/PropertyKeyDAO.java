/*
 * Declares the persistence operations for property keys that OraclePropertyKeyDAO implements. Each
 * takes a Connection from the caller, and the void lookups return their results by filling in the
 * object passed in.
 */
package se.melritix.kss.ejb.dao.nora.propertykey;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK;

public interface PropertyKeyDAO
{
    public String getUser();
    public void setUser(String user);
    public String getApplication();
    public void setApplication(String application);

    /**
     * Raises DataNotFoundException when the key is absent; on success the start date in ejbId is
     * replaced by the stored one.
     */
    public void findPropertyKeyByPK(PropertyKeyPK ejbId, Connection con)
            throws DAOException, DataNotFoundException;

    public void createPropertyKey(PropertyKeyBeanData pkEjbData, Connection con) throws DAOException;

    public void storePropertyKey(PropertyKeyBeanData pkEjbData, Connection con)
            throws DAOException, DataNotFoundException;

    public void loadPropertyKey(PropertyKeyBeanData pkEjbData, Connection con)
            throws DAOException, DataNotFoundException;

    public void deletePropertyKey(PropertyKeyBeanData pkEjbData, Connection con) throws
            DataNotFoundException, DAOException;

    /**
     * Returns a Collection of PropertyKeyPK, empty when nothing matches.
     */
    public Collection findPropertyKeyByCkeId(final String ckeId, Connection con) throws DAOException;
    
    public Collection findPropertyKeyByProId(final String proId, Connection con) throws DAOException;

}
