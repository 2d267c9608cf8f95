/*
 * Implements EdmsIntegrationDAO without any data access. The two measurand-info methods that take
 * no Connection return an empty ArrayList, and the two that take a Connection return null. The
 * search returns a new InstMeasurandBeanData, and the network and file-sequence lookups return an
 * empty string.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.ArrayList;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;

public class DummyEdmsIntegrationDAO implements com.lannezo.edms.integration.dao.EdmsIntegrationDAO {
    public DummyEdmsIntegrationDAO() {
    }
    public java.util.Collection getLatestMeasurandInfo(String installationId, String network) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
        return new ArrayList();
    }
    public java.util.Collection getLatestEndedMeasurandInfo(java.lang.String installationId, java.lang.String network) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
        return new ArrayList();
    }
    /**
     * Returns null here and in getMeasurandInfo, so a caller that iterates the result needs a null
     * check first, unlike for the two methods above.
     */
    public java.util.Collection getLatestInstMeasurandIds(java.lang.String installationId, java.lang.String network, Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
        return null;
    }
    public java.util.Collection getMeasurandInfo(java.util.Collection measurandIds, Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
        return null;
    }
    /**
     * The date and ids are not consulted, so every call yields a separate default
     * InstMeasurandBeanData.
     */
    public InstMeasurandBeanData searchInstMeasurandData(java.lang.String installationId, java.lang.String network, java.lang.String measurandId, java.util.Date date, Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.LogicException {
        return new InstMeasurandBeanData();
    }
    public String getNetwork(java.lang.String installationId, java.lang.String meterId, Connection conn) throws ApplicationException {
        return "";
    }
    /**
     * The same empty string comes back on every call; no sequence is advanced between calls.
     */
    public java.lang.String getNextFileSequence(Connection conn) throws DAOException{
        return "";
    }
}
