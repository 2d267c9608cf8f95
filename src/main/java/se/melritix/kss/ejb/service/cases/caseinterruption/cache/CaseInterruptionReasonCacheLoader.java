/*
 * Supplies the case interruption reasons for a cache: reloadInContainer builds a new
 * OracleCaseInterruptionDAO on each call, sets the calling application and user on it, and returns
 * the collection the DAO reads through the connection it is given.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.cases.caseinterruption.OracleCaseInterruptionDAO;

public class CaseInterruptionReasonCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {
    public CaseInterruptionReasonCacheLoader() {
        super();
    }

    /**
     * Method reloadInContainer
     *
     * @return case interruption reasons loaded from database
     */
    @Override
    public Collection reloadInContainer(Connection conn, String userId, String applicationId) throws ApplicationException {
        // Each reload uses its own DAO, so no state carries over between reloads; the connection
        // belongs to the caller and is not closed here.
        OracleCaseInterruptionDAO dao = new OracleCaseInterruptionDAO();
        dao.setApplication(applicationId);
        dao.setUser(userId);
        return dao.getCaseInterruptionReasons(conn);
    }

}
