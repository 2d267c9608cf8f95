/*
 * Implements the performer DAO contract as a stateless bean that hands every operation to a fresh
 * Oracle performer group or group user DAO. Each method builds an anonymous
 * ManualConnectionHandler over the injected data source, overrides runDAOCalls to make one
 * delegate call with the Connection it receives, and returns the value of runQuery. Checked
 * exceptions from a delegate are converted inside runDAOCalls into DAOException, the exception
 * that runDAOCalls declares. Between calls the bean holds only the injected data source and the
 * template built from it.
 */
package com.norlelor.wms.core.service.internal.dao.performer.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.performer.PerformerServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;

import java.sql.Connection;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupDAO;
import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupUserDAO;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;

@Stateless
public class PerformerServiceDAOImpl extends PersistenceBase implements PerformerServiceDAO {

    /**
     * Container-injected data source bound to the resource named ArendeDB; every handler below is
     * built over it.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    /**
     * Runs after injection, so dataSource is already set when the inherited jdbcTemplate field is
     * built from it.
     */
    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    /**
     * Parameters are final because the anonymous handler class reads them; the search criteria and
     * the fetchUsers flag go unchanged to the Oracle group DAO together with the handler's
     * connection.
     */
    @Override
    public Collection<CompositePerformerGroupVO> searchPerformerGroups(final String regionId,
            final String districtId,
            final String caseGroupId,
            final String caseTypeId,
            final String performerUnitId,
            final boolean fetchUsers) {

        // The handler's type argument fixes what runDAOCalls returns and what runQuery hands back
        // here: the collection of composite group value objects.
        ManualConnectionHandler<Collection<CompositePerformerGroupVO>> connHandler = new ManualConnectionHandler<Collection<CompositePerformerGroupVO>>(dataSource) {
            public Collection<CompositePerformerGroupVO> runDAOCalls(Connection conn)
                    throws DAOException {
                // A new delegate is made on each call, so no DAO state is shared between calls to
                // this stateless bean.
                OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
                return dao.searchPerformerGroups(regionId, districtId, caseGroupId, caseTypeId,
                        performerUnitId, fetchUsers, conn);
            }
        };

        return connHandler.runQuery();
    }

    /**
     * Declared with a raw Collection while the handler inside is typed to composite group value
     * objects; the group user DAO is queried by performer unit, district and case type.
     */
    @Override
    public Collection getPerformerGroupUsersForGroup(final String performerUnitId,
            final String districtId,
            final String caseTypeId) {

        ManualConnectionHandler<Collection<CompositePerformerGroupVO>> connHandler = new ManualConnectionHandler<Collection<CompositePerformerGroupVO>>(dataSource) {
            public Collection<CompositePerformerGroupVO> runDAOCalls(Connection conn)
                    throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                return dao.getPerformerGroupUsersForGroup(performerUnitId, districtId, caseTypeId,
                        conn);
            }
        };

        return connHandler.runQuery();
    }

    @Override
    public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(
            final String caseTypeId) {

        ManualConnectionHandler<DeliveryHandlerAdministrationComposite> connHandler = new ManualConnectionHandler<DeliveryHandlerAdministrationComposite>(dataSource) {
            public DeliveryHandlerAdministrationComposite runDAOCalls(Connection conn)
                    throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                // Not-found and parameter errors are rethrown as a DAOException built from the
                // message alone, so callers see one exception type and the original exception
                // object is not passed on.
                try {
                    return dao.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId,
                            conn);
                } catch (DataNotFoundException de) {
                    throw new DAOException(de.getMessage());
                } catch (ParameterException pe) {
                    throw new DAOException(pe.getMessage());
                }

            }
        };

        return connHandler.runQuery();
    }

    /**
     * Returns whatever the delegate returns; as Void has no instances, that value can only be
     * null, and the method is called for its effect of deleting the case type's group users.
     */
    @Override
    public Void deletePerformerGroupUsersByCaseTypeId(final String caseTypeId) {
        ManualConnectionHandler<Void> connHandler = new ManualConnectionHandler<Void>(dataSource) {
            public Void runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                try {
                    return dao.deletePerformerGroupUsersByCaseTypeId(caseTypeId, conn);
                } catch (ParameterException pe) {
                    throw new DAOException(pe.getMessage());
                }

            }
        };

        return connHandler.runQuery();
    }

    /**
     * Same shape as the user delete but goes to the group DAO; a ParameterException becomes a
     * DAOException carrying only its message.
     */
    @Override
    public Void deletePerformerGroupByCaseTypeId(final String caseTypeId) {
        ManualConnectionHandler<Void> connHandler = new ManualConnectionHandler<Void>(dataSource) {
            public Void runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
                try {
                    return dao.deletePerformerGroupByCaseTypeId(caseTypeId, conn);
                } catch (ParameterException pe) {
                    throw new DAOException(pe.getMessage());
                }

            }
        };

        return connHandler.runQuery();
    }

    /**
     * Creation is left to the group DAO, and the object it gives back is returned; a
     * LogicException is reduced to a DAOException with its message.
     */
    @Override
    public PerformerGroupBeanData createPerformerGroup(final PerformerGroupBeanData newPerformerGroup) {
        ManualConnectionHandler<PerformerGroupBeanData> connHandler =
                new ManualConnectionHandler<PerformerGroupBeanData>(dataSource) {
                    public PerformerGroupBeanData runDAOCalls(Connection conn) throws DAOException {
                        OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
                        try {
                            return dao.createPerformerGroup(newPerformerGroup, conn);
                        } catch (LogicException le) {
                            throw new DAOException(le.getMessage());
                        }
                    }
                };
        return connHandler.runQuery();
    }

    @Override
    public PerformerGroupUserBeanData createPerformerGroupUser(final PerformerGroupUserBeanData newPerformerGroupUser) {
        ManualConnectionHandler<PerformerGroupUserBeanData> connHandler = new ManualConnectionHandler<PerformerGroupUserBeanData>(dataSource) {
            public PerformerGroupUserBeanData runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                // Nothing is caught here, so anything the delegate throws leaves runDAOCalls
                // unchanged.
                return dao.createPerformerGroupUser(newPerformerGroupUser, conn);
            }
        };
        return connHandler.runQuery();
    }

    /**
     * Searches for stored groups matching the given group's data, using the group user DAO rather
     * than the group DAO.
     */
    @Override
    public Collection<PerformerGroupBeanData> searchExistingPerformerGroups(final PerformerGroupBeanData group) {
        ManualConnectionHandler<Collection<PerformerGroupBeanData>> connHandler = new ManualConnectionHandler<Collection<PerformerGroupBeanData>>(dataSource) {
            public Collection<PerformerGroupBeanData> runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                return dao.searchExistingPerformerGroups(group, conn);
            }
        };
        return connHandler.runQuery();
    }

    @Override
    public PerformerGroupUserBeanData findPerformerGroupUserByPK(final PerformerGroupUserPK key) {
        ManualConnectionHandler<PerformerGroupUserBeanData> connHandler = new ManualConnectionHandler<PerformerGroupUserBeanData>(dataSource) {
            public PerformerGroupUserBeanData runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                // Unlike the methods above, the parameter and not-found exceptions are passed
                // whole to DAOException instead of just their messages.
                try {
                    return dao.findPerformerGroupUserByPK(key, conn);
                } catch (ParameterException pe) {
                    throw new DAOException(pe);
                } catch (DataNotFoundException de) {
                    throw new DAOException(de);
                }
            }
        };
        return connHandler.runQuery();
    }

    /**
     * Stores the group user through the delegate's old-value variant; a ConstraintException is
     * wrapped whole in DAOException, and the Void result can only be null.
     */
    @Override
    public Void storePerformerGroupUserByOldVal(final PerformerGroupUserBeanData data) {
        ManualConnectionHandler<Void> connHandler = new ManualConnectionHandler<Void>(dataSource) {
            public Void runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                try{
                return dao.storePerformerGroupUserByOldVal(data, conn);
                } catch (ConstraintException ce){
                    throw new DAOException(ce);
                }
            }
        };
        return connHandler.runQuery();
    }

    /**
     * Plain store variant; it differs from the method above only in the delegate method it calls.
     */
    @Override
    public Void storePerformerGroupUser(final PerformerGroupUserBeanData data) {
        ManualConnectionHandler<Void> connHandler = new ManualConnectionHandler<Void>(dataSource) {
            public Void runDAOCalls(Connection conn) throws DAOException {
                OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
                try{
                return dao.storePerformerGroupUser(data, conn);
                } catch (ConstraintException ce){
                    throw new DAOException(ce);
                }
            }
        };
        return connHandler.runQuery();
    }

}
