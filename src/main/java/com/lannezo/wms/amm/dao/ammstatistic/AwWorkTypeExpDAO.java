/*
 * Declares create, update, keyed lookup, search by example, full listing and removal for
 * AwWorkTypeData, each on a java.sql.Connection the caller supplies. Create and update declare
 * LogicException, the rest ParameterException and DataNotFoundException, and the finders return
 * raw Lists.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.AwWorkTypeData;

import java.sql.Connection;
import java.util.List;

public interface AwWorkTypeExpDAO {

    public AwWorkTypeData create( AwWorkTypeData data, Connection conn ) throws DAOException, LogicException;

    public AwWorkTypeData update( AwWorkTypeData data, Connection conn ) throws DAOException, LogicException;

    /**
     * The lookup key has two parts, a Long id and a year string, and both are needed to find one
     * record.
     */
    public AwWorkTypeData findByPrimaryKey( Long id, String year, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findByData( AwWorkTypeData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findAll( Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public void remove( AwWorkTypeData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

}
