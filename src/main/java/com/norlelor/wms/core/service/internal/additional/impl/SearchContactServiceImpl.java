/*
 * Runs contact relation searches against the InstallationDB data source. After injection, init
 * wraps the data source in the jdbcTemplate inherited from PersistenceBase. searchContactRelations
 * does not use that template; it gives OracleSearchContactDAO a connection supplied by
 * ManualConnectionHandler.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.service.internal.additional.SearchContactService;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.search.OracleSearchContactDAO;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;

/**
 * Internal service that searches contact relations based on search input
 */
@Stateless(name = "ejb3/SearchContactService")
public class SearchContactServiceImpl extends PersistenceBase implements SearchContactService {

    @Resource(name = "InstallationDB")
    private DataSource dataSource;

    /**
     * Runs after injection, once dataSource is set; building the template in a constructor would
     * see a null data source.
     */
    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public Collection<ContactRelationBeanData> searchContactRelations(final ContactRelationBeanData contactRelationBeanData) {
        // Only runDAOCalls is supplied here, and whatever runQuery returns becomes the search
        // result.
        return new ManualConnectionHandler<Collection<ContactRelationBeanData>>(dataSource) {
            @Override
            public Collection<ContactRelationBeanData> runDAOCalls(Connection conn) throws DAOException {
                final OracleSearchContactDAO dao = new OracleSearchContactDAO();
                try {
                    return dao.searchContactRelations(contactRelationBeanData, conn);
                } catch (ConstraintException e) {
                    e.printStackTrace();
                    throw new DAOException(e.getMessage());
                }
            }
        }.runQuery();
    }
}
