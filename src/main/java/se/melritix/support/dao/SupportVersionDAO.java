/*
 * Declares the persistence operations for support versions: create, update, lookup by key, search
 * by example, removal and a version list. Each one works on SupportVersionData over a JDBC
 * Connection that the caller passes in.
 */
package se.melritix.support.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.support.ejb.supportversion.SupportVersionData;

public interface SupportVersionDAO {

    public SupportVersionData createSupportVersion(SupportVersionData sb, Connection conn) throws DAOException, LogicException, ParameterException;
    public SupportVersionData updateSupportVersion(SupportVersionData sb, Connection conn) throws DAOException, LogicException, ParameterException;
    /**
     * Both finders declare DataNotFoundException, so an absent version may surface as that
     * exception rather than as null or an empty list.
     */
    public SupportVersionData findSupportVersionByPrimaryKey(String VersionId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
    public List findSupportVersionsByData(SupportVersionData sb, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
    public void removeSupportVersion(SupportVersionData sb, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
    /**
     * Unlike the other methods, it declares no checked exceptions, so implementations must handle
     * SQL failures themselves or throw unchecked ones.
     */
    public List getVersionList(SupportVersionData sb, Connection conn);


}
