/*
 * Reads the case-timestamp relations that match a filter object, using an Oracle DAO on the
 * connection that the connection command base supplies. Before the query, the DAO is tagged with
 * the application name "WMS" and with the caller principal's name. The main-case flag and the
 * result cap are passed along, and the returned list is kept for getResultList.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.OracleCaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

public class GetCaseRelationsCommand extends WMSConnectionCommandBase implements Serializable {

    protected CaseTimestampRelationData caseTimestampRelationDataFilter;
    private boolean getMainCaseRelations = false;
    /**
     * The default cap of 100 is passed to the DAO unless setMaxResult changes it.
     */
    private int maxResult = 100;
    private List resultList;

    @Override
    protected void myExecute(Connection conn) throws ApplicationException {
        OracleCaseTimestampRelationDAO dao = new OracleCaseTimestampRelationDAO();
        dao.setApplication("WMS");
        // Uses the inherited context, so the command must run with a caller principal available.
        dao.setUser(ctx.getCallerPrincipal().getName());
        // The filter, the flag and the cap are handed over as set; the DAO decides how each one
        // narrows the query.
        resultList = dao.findCaseTimestampRelationsByData(caseTimestampRelationDataFilter, getMainCaseRelations, maxResult, conn);
    }

    public void setCaseTimestampRelationDataFilter(CaseTimestampRelationData caseTimestampRelationDataFilter) {
        this.caseTimestampRelationDataFilter = caseTimestampRelationDataFilter;
    }

    public void setGetMainCaseRelations(boolean getMainCaseRelations) {
        this.getMainCaseRelations = getMainCaseRelations;
    }

    public void setMaxResult(int maxResult) {
        this.maxResult = maxResult;
    }

    public List getResultList() {
        return resultList;
    }
}
