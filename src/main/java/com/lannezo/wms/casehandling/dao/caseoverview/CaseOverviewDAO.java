/*
 * Declares one lookup that returns case overview rows for a query filter, using a connection the
 * caller supplies.
 */
package com.lannezo.wms.casehandling.dao.caseoverview;

import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.sql.Connection;
import java.util.Collection;

public interface CaseOverviewDAO {
    Collection getCaseOverview(CaseOverviewQueryFilter queryFilter, Connection conn) throws Exception;
}
