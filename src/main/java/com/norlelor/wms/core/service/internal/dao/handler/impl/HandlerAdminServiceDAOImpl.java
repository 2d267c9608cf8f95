/*
 * Implements both handler-group searches against the ArendeDB data source. Each method subclasses
 * ManualConnectionHandler anonymously and creates a new OracleHandlerAdminDAO inside runDAOCalls.
 * It passes that DAO the filter along with the Connection it receives, and runQuery then yields
 * the collection. No JDBC template is set up here, so neither search touches jdbcTemplate.
 */
package com.norlelor.wms.core.service.internal.dao.handler.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.handler.HandlerAdminServiceDAO;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.handleradmin.OracleHandlerAdminDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Stateless
public class HandlerAdminServiceDAOImpl
       extends PersistenceBase
       implements HandlerAdminServiceDAO
{
    @Resource( name="ArendeDB" )
    private DataSource dataSource;




    /**
     * Retrieves a collection of HandlerAdmin custom object ( contains a Handler value object and a UserId )
     * for the supplied filter.
     */
    public Collection<CompositeHandlerAdminVO> searchUserHandlerGroups( final AcsUserBeanData filter )
    {
        // The filter parameter is final so that the anonymous class can capture it.
        return new ManualConnectionHandler<Collection<CompositeHandlerAdminVO>>( this.dataSource )
            {
                public Collection<CompositeHandlerAdminVO> runDAOCalls( Connection conn )
                       throws DAOException
                {
                    // A fresh DAO is created per call, so no DAO state is shared between requests.
                    // Anything it throws other than DAOException must be unchecked, since
                    // runDAOCalls declares only DAOException.
                    OracleHandlerAdminDAO dao = new OracleHandlerAdminDAO();
                    return dao.searchUserHandlerGroups( filter, conn );
                }
            }.runQuery();
    }




    public Collection<CompositePerformerVO> searchPerformerHandlerGroups( final AcsUserBeanData filter )
    {
        return new ManualConnectionHandler<Collection<CompositePerformerVO>>( this.dataSource )
            {
                public Collection<CompositePerformerVO> runDAOCalls( Connection conn )
                       throws DAOException
                {
                    OracleHandlerAdminDAO dao = new OracleHandlerAdminDAO();
                    // Same flow as searchUserHandlerGroups; only the DAO method differs.
                    return dao.searchPerformerHandlerGroups( filter, conn );
                }
            }.runQuery();
    }

}
