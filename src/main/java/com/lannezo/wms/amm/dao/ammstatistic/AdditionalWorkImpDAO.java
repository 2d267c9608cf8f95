/*
 * Declares, with identical signatures, the same six operations on AdditionalWorkData as
 * AdditionalWorkExpDAO: create, update, lookup by a Long key, search by example, full listing and
 * removal, each on a caller-supplied java.sql.Connection. Create and update declare
 * LogicException, the others ParameterException and DataNotFoundException. The finders return raw
 * Lists whose element type is left open.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.AdditionalWorkData;

import java.sql.Connection;
import java.util.List;

public interface AdditionalWorkImpDAO {

    public AdditionalWorkData create( AdditionalWorkData data, Connection conn ) throws DAOException, LogicException;

    public AdditionalWorkData update( AdditionalWorkData data, Connection conn ) throws DAOException, LogicException;

    public AdditionalWorkData findByPrimaryKey( Long id, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findByData( AdditionalWorkData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findAll( Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public void remove( AdditionalWorkData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

}
