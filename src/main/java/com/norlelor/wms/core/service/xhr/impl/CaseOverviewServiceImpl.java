/*
 * Runs case overview queries, lists attached documents, and reads or updates a workorder's
 * performer name against the ArendeDB data source, all through a stateless EJB. Each method wraps
 * a single DAO call in an anonymous ManualConnectionHandler: runQuery drives the call and hands
 * runDAOCalls a Connection, and runQuery's result is returned to the caller. Any exception from a
 * DAO is rewrapped as DAOException. getCaseOverview resolves its DAO from SimpleContainer by
 * interface, while the other three methods construct OracleCaseOverviewDAO directly.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.norlelor.wms.core.service.xhr.CaseOverviewServiceRemote;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.dao.caseoverview.CaseOverviewDAO;
import com.lannezo.wms.casehandling.dao.caseoverview.OracleCaseOverviewDAO;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.sql.Connection;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless(name = "ejb3/CaseOverviewServiceRemote")
public class CaseOverviewServiceImpl implements CaseOverviewServiceRemote {

    /**
     * Injected by the container and handed to a new handler on every call. The bean itself keeps
     * no connection between calls.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSource;


    @Override
    public Collection<CaseOverviewData> getCaseOverview(final CaseOverviewQueryFilter querySFilter) throws
            ApplicationException {
        // How the connection is obtained and released is left to ManualConnectionHandler. This
        // method only supplies the DAO call to run on it.
        return new ManualConnectionHandler<Collection<CaseOverviewData>>(dataSource) {
            @Override
            public Collection<CaseOverviewData> runDAOCalls(Connection conn) throws DAOException {
                try {
                    // The DAO is looked up per call, so whatever implementation SimpleContainer
                    // has bound for CaseOverviewDAO is used.
                    CaseOverviewDAO getCaseOverviewDAO = SimpleContainer.getObject(CaseOverviewDAO.class);
                    return getCaseOverviewDAO.getCaseOverview(querySFilter, conn);
                } catch (Exception e) {
                    // Wrapping keeps the original exception as the cause and satisfies the checked
                    // DAOException in the signature of runDAOCalls.
                    throw new DAOException(e);
                }
            }
        }.runQuery();
    }


    @Override
    public Collection showAttachedDocuments( final CaseOverviewDocQueryFilter docQueryFilter ) {
        return new ManualConnectionHandler<Collection<CaseOverviewData>>(dataSource) {
            @Override
            public Collection<CaseOverviewData> runDAOCalls(Connection conn) throws DAOException {
                try {
                    // This DAO is built with new rather than taken from SimpleContainer, so it is
                    // always the Oracle implementation.
                    OracleCaseOverviewDAO attachedDocumentsDAO = new OracleCaseOverviewDAO ();
                    return attachedDocumentsDAO.showAttachedDocuments( docQueryFilter, conn );
                } catch (Exception e) {
                    throw new DAOException(e);
                }
            }
        }.runQuery();
    }

    /**
     * Retrieve Workorder PerformerName from the Performer table using the
     * Workorder ID.
     *
     * @param  workOrderId
     * @return PerformerName
     */
    public String getWorkorderPerformerName( final long workOrderId ) {
        // Returns whatever the DAO finds for the workorder id. The lookup runs on the connection
        // that the handler supplies.
        return new ManualConnectionHandler<String>(dataSource){
            @Override
            public String runDAOCalls(Connection conn) throws DAOException {
                try {
                    OracleCaseOverviewDAO attachedDocumentsDAO = new OracleCaseOverviewDAO();
                    return attachedDocumentsDAO.getWorkorderPerformerName( workOrderId, conn );
                } catch (Exception e) {
                    throw new DAOException(e);
                }
            }
        }.runQuery();
    }


    public void updateWorkorderPerformerName( final long workOrderId, final String performerName ) {
        // Typed as Boolean only to fit the generic handler, and the result of runQuery is
        // discarded.
        new ManualConnectionHandler<Boolean>(dataSource){
            @Override
            public Boolean runDAOCalls(Connection conn) throws DAOException {
                try {
                    OracleCaseOverviewDAO attachedDocumentsDAO = new OracleCaseOverviewDAO();
                    attachedDocumentsDAO.updateWorkorderPerformerName( workOrderId, performerName, conn );
                } catch (Exception e) {
                    throw new DAOException(e);
                }
                // Reached only when the update did not throw. A failure instead leaves as a
                // DAOException.
                return true;
            }
        }.runQuery();
    }
}
