/*
 * Declares the persistence operations for workorder statistics rows, each run on a Connection the
 * caller supplies; OracleWorkorderStatisticsDAO implements it against
 * arendeadm.WORKORDER_STATISTICS.
 */
package com.lannezo.wms.amm.dao.workorderstatistics;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;

import java.sql.Connection;
import java.util.List;

public interface WorkorderStatisticsDAO {
    /**
     * In the Oracle implementation the key is drawn from a sequence and written into data, and a
     * duplicate key is reported as LogicException.
     */
    public WorkorderStatisticsData createWorkorderStatistics(WorkorderStatisticsData data, Connection conn)
                                    throws DAOException, LogicException;
    public WorkorderStatisticsData updateWorkorderStatistics(WorkorderStatisticsData data, Connection conn)
                                    throws DAOException, LogicException;
    /**
     * Null or "" keys raise ParameterException and an unknown key raises DataNotFoundException, as
     * the Oracle implementation shows.
     */
    public WorkorderStatisticsData findWorkorderStatisticsByPrimaryKey(String statisticsId, Connection conn)
                                         throws ParameterException, DAOException, DataNotFoundException;
    /**
     * Returns a raw List of WorkorderStatisticsData; in the Oracle implementation it is empty when
     * nothing matches.
     */
    public List findWorkorderStatisticssByData(WorkorderStatisticsData data, boolean lockRow, Connection conn)
                                         throws ParameterException, DAOException, DataNotFoundException;
    public void  removeWorkorderStatistics(WorkorderStatisticsData data, Connection conn)
                                        throws ParameterException, DAOException, DataNotFoundException;
}
