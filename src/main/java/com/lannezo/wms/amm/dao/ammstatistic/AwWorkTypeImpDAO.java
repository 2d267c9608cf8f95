/*
 * Declares, with identical signatures, the same six AwWorkTypeData operations as AwWorkTypeExpDAO,
 * each on a caller-supplied java.sql.Connection. Create and update declare LogicException, the
 * rest ParameterException and DataNotFoundException, and the finders return raw Lists.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData;

import java.sql.Connection;
import java.util.List;

public interface AwWorkTypeImpDAO {

    public AwWorkTypeData create( AwWorkTypeData data, Connection conn ) throws DAOException, LogicException;

    public AwWorkTypeData update( AwWorkTypeData data, Connection conn ) throws DAOException, LogicException;

    /**
     * Records are found by the pair of a Long id and a year string, not by the id alone.
     */
    public AwWorkTypeData findByPrimaryKey( Long id, String year, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findByData( AwWorkTypeData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findAll( Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public void remove( AwWorkTypeData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

}
