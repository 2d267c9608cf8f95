/*
 * Declares the create, update, find-by-key, find-by-example and remove operations for workorder
 * report-to-statistic mapping records, each run on a Connection the caller supplies.
 */
package com.lannezo.wms.amm.dao.workorderstatistics;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;

import java.sql.Connection;
import java.util.List;

public interface WorkorderReportStatMappingDAO {
    /**
     * Declares LogicException in addition to DAOException, so implementations can report a rule
     * violation apart from a technical failure.
     */
    public WorkorderReportStatMappingData createWorkorderReportStatMapping(WorkorderReportStatMappingData data, Connection conn)
                                    throws DAOException, LogicException;
    public WorkorderReportStatMappingData updateWorkorderReportStatMapping(WorkorderReportStatMappingData data, Connection conn)
                                    throws DAOException, LogicException;
    /**
     * The key is passed as a String, and implementations may raise ParameterException or
     * DataNotFoundException as well as DAOException.
     */
    public WorkorderReportStatMappingData findWorkorderReportStatMappingByPrimaryKey(String id, Connection conn)
                                         throws ParameterException, DAOException, DataNotFoundException;
    /**
     * Returns a raw List, so callers must cast each element to the mapping data type.
     */
    public List findWorkorderReportStatMappingsByData(WorkorderReportStatMappingData data, Connection conn)
                                         throws ParameterException, DAOException, DataNotFoundException;
    public void  removeWorkorderReportStatMapping(WorkorderReportStatMappingData data, Connection conn)
                                        throws ParameterException, DAOException, DataNotFoundException;
}
