/*
 * Declares the persistence operations for workorder report records, together with a count lookup
 * per msa id, each run on a Connection the caller supplies.
 */
package com.lannezo.wms.amm.dao.workorderstatistics;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;

import java.sql.Connection;
import java.util.List;

public interface WorkorderReportsDAO {
    public WorkorderReportsData createWorkorderReports(WorkorderReportsData data, Connection conn)
                                    throws DAOException, LogicException;
    public WorkorderReportsData updateWorkorderReports(WorkorderReportsData data, Connection conn)
                                    throws DAOException, LogicException;
    /**
     * The key is passed as a String; the declared exceptions cover a bad parameter, a missing row
     * and technical failure separately.
     */
    public WorkorderReportsData findWorkorderReportsByPrimaryKey(String id, Connection conn)
                                         throws ParameterException, DAOException, DataNotFoundException;
    /**
     * Returns a raw List of matches, so callers cast each element to WorkorderReportsData.
     */
    public List findWorkorderReportssByData(WorkorderReportsData data, Connection conn)
                                         throws ParameterException, DAOException, DataNotFoundException;
    public void  removeWorkorderReports(WorkorderReportsData data, Connection conn)
                                        throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Returns an int for the given msaId and declares only DAOException, so no not-found case is
     * signalled apart from other failures.
     */
    public int getTotalNumOfInstInMsa(String msaId, Connection conn) throws DAOException;
}
