/*
 * Declares create, update, lookup by a Long key, search by example, full listing and removal for
 * AdditionalWorkData, each running on a java.sql.Connection the caller passes in. Create and
 * update declare LogicException, while the lookups and remove declare ParameterException and
 * DataNotFoundException. The finders return raw Lists whose element type the signatures leave
 * open.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.AdditionalWorkData;

import java.sql.Connection;
import java.util.List;

public interface AdditionalWorkExpDAO {

    public AdditionalWorkData create( AdditionalWorkData data, Connection conn ) throws DAOException, LogicException;

    public AdditionalWorkData update( AdditionalWorkData data, Connection conn ) throws DAOException, LogicException;

    public AdditionalWorkData findByPrimaryKey( Long id, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findByData( AdditionalWorkData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public List findAll( Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

    public void remove( AdditionalWorkData data, Connection conn ) throws ParameterException, DAOException, DataNotFoundException;

}
