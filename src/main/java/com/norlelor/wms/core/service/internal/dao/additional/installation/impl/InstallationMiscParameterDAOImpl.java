/*
 * Stores and queries miscellaneous installation parameters in the InstallationDB data source
 * through JDBC. Both example-based finders share createSelectSql, which builds a parameterised
 * WHERE clause from the example's set fields and fills the argument list in placeholder order.
 * create and update build their column set through getInsertUpdater, which stamps the caller's
 * principal name and the current time on each write. create takes its id from a database sequence
 * and then reads the row back. Every row read is turned into an object by the private row mapper.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.installation.InstallationMiscParameterDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class InstallationMiscParameterDAOImpl extends PersistenceBase<InstallationMiscParameter>
                                                                                                implements
                                                                                                InstallationMiscParameterDAO {

    /**
     * Column names are shared by query building, the row mapper and the write column set.
     */
    private static final String ID = "id";
    private static final String INSTALLATION_ID = "installation_id";
    private static final String VALUE = "value";
    private static final String PARAMETER_TYPE = "parameter_type";
    private static final String USER_NAME = "user_name";
    private static final String CHANGE_DATE = "change_date";

    private static final String TABLE_NAME = getTableName("InstallationDB", "INSTALLATION_MISC_PARAM");
    /**
     * Sequence that supplies ids for create; it is resolved through the same helper as the table
     * name.
     */
    private static final String SEQUENCE_NAME = getTableName("InstallationDB", "INSTALLATION_MISC_PARAM_ID_SEQ");

    @Resource(name = "InstallationDB")
    private DataSource dataSource;

    /**
     * Read on each write to get the caller's principal name.
     */
    @Resource
    private SessionContext sessionContext;

    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    //
    // find
    //

    public InstallationMiscParameter find(Long id) {
        // Expects a single row for the id; no data access exception is caught here, so any such
        // exception reaches the caller.
        return jdbcTemplate.queryForObject("select * from " + TABLE_NAME + " where id = ?",
                                           new InstallationMiscParameterRowMapper(), id);
    }

    /**
     * Returns null when the example has no installation id; otherwise each optional clause is
     * appended only for a set field, and its value goes into args in placeholder order. Example:
     * id 5, installation id "A" and a parameter type set gives "... AND id = ? AND installation_id
     * = ? AND parameter_type = ?" with args [5, "A", type name].
     */
    private String createSelectSql(InstallationMiscParameter example, LinkedList<Object> args) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * from ");
        sql.append(TABLE_NAME);
        // The always-true condition lets every later clause begin with AND.
        sql.append(" WHERE 1=1 ");
        
        // Checked before any value is added, so a null return leaves args empty.
        if (StringUtil.isBlank(example.getInstallationId())) {
            return null;
        }

        if(example.getId() != null) {
            sql.append(" AND id = ?");
            args.add(example.getId());
        }

        // installationId mandatory field
        sql.append(" AND ");
        sql.append(INSTALLATION_ID);
        sql.append(" = ?");
        args.add(example.getInstallationId());


        if (!StringUtil.isBlank(example.getValue())) {
            sql.append(" AND ");
            sql.append(VALUE);
            sql.append(" = ?");
            args.add(example.getValue());
        }

        if (example.getParameterType() != null) {
            sql.append(" AND ");
            sql.append(PARAMETER_TYPE);
            sql.append(" = ?");
            // Bound as the enum constant's name, the same text the row mapper parses back with
            // valueOf.
            args.add(example.getParameterType().name());
        }
        
        if (!StringUtil.isBlank(example.getUserName())) {
            sql.append(" AND ");
            sql.append(USER_NAME);
            sql.append(" = ?");
            args.add(example.getUserName());
        }
        if (example.getChangeDate() != null) {
            sql.append(" AND ");
            sql.append(CHANGE_DATE);
            sql.append(" = ?");
            args.add(example.getChangeDate());
        }

        return sql.toString();
    }

    /**
     * Turns any DataAccessException from the query into null, the same result as an example
     * without an installation id.
     */
    public InstallationMiscParameter find(InstallationMiscParameter example) {
        LinkedList<Object> args = new LinkedList<Object>();
        String sql = createSelectSql(example, args);
        if (sql == null) {
            return null;
        }

        try {
            return jdbcTemplate.queryForObject(sql, new InstallationMiscParameterRowMapper(), args.toArray());
        }
        catch (DataAccessException e) {
            return null;
        }
    }

    /**
     * Returns null, not an empty collection, when the example lacks an installation id; otherwise
     * it returns every matching row, which may be none.
     */
    public Collection<InstallationMiscParameter> findCollection(InstallationMiscParameter example) {
        LinkedList<Object> args = new LinkedList<Object>();
        String sql = createSelectSql(example, args);
        if (sql == null) {
            return null;
        }

        return jdbcTemplate.query(sql, new InstallationMiscParameterRowMapper(), args.toArray());
    }

    public Collection<InstallationMiscParameter> findAll() {
        // Listing every parameter is refused; searches must go through an example that has an
        // installation id.
        throw new UnsupportedOperationException(getClass().getName() + " - findAll()");
    }

    //
    // create
    //

    public InstallationMiscParameter create(InstallationMiscParameter entity) {
        InsertUpdater insertUpdater = getInsertUpdater(entity);
        // Takes the next sequence value as the new id, writes it, and re-reads the stored row by
        // that id, so the returned object carries database values rather than the argument's.
        Long id = getIdFromSeq(SEQUENCE_NAME);
        insertUpdater.field("id", id);
        jdbcTemplate.updateOrCreate(insertUpdater);
        return find(id);
    }

    //
    // update
    //

    public InstallationMiscParameter update(InstallationMiscParameter parameter) {
        InsertUpdater insertUpdater = getInsertUpdater(parameter);
        // Writes every column from getInsertUpdater, keyed on the parameter's id.
        insertUpdater.where("id", parameter.getId());
        jdbcTemplate.updateOrCreate(insertUpdater);
        // Returns the argument itself, so the user name and change date just written are not set
        // on it.
        return parameter;
    }

    //
    // delete
    //

    public void remove(InstallationMiscParameter parameter) {
        // A null id is rejected with BusinessLogicException and no delete is issued; an id that
        // matches no row deletes nothing.
        if (parameter.getId() != null) {
            jdbcTemplate.update("delete from " + TABLE_NAME + " where id = ?", parameter.getId());
        }else {
            throw new BusinessLogicException("Can't delete object without id");
        }

    }

    //
    // row mapper
    //
    private class InstallationMiscParameterRowMapper implements ParameterizedRowMapper<InstallationMiscParameter> {

        public InstallationMiscParameter mapRow(ResultSet resultSet, int i) throws SQLException {
            InstallationMiscParameter installationMiscParameter = new InstallationMiscParameter();
            // getLong gives 0 for a SQL NULL id.
            installationMiscParameter.setId(resultSet.getLong(ID));
            installationMiscParameter.setInstallationId(resultSet.getString(INSTALLATION_ID));
            installationMiscParameter.setValue(resultSet.getString(VALUE));
            installationMiscParameter.setUserName(resultSet.getString(USER_NAME));
            installationMiscParameter.setChangeDate(resultSet.getDate(CHANGE_DATE));

            // A type name that matches no enum constant gives a null type instead of failing the
            // whole row.
            try {
                installationMiscParameter.setParameterType(InstallationMiscParameter.ParameterType.valueOf(resultSet
                        .getString(PARAMETER_TYPE)));
            }
            catch (IllegalArgumentException e) {
                installationMiscParameter.setParameterType(null);
            }
            return installationMiscParameter;
        }
    }

    //
    // shared
    //

    private InsertUpdater getInsertUpdater(InstallationMiscParameter parameter) {
        // Each write records the caller's principal name and the time of the call, whatever the
        // parameter holds in those fields.
        String userName = sessionContext.getCallerPrincipal().getName();
        InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
        insertUpdater.field(USER_NAME, userName);
        insertUpdater.field(CHANGE_DATE, new Date());
        insertUpdater.field(INSTALLATION_ID, parameter.getInstallationId());
        insertUpdater.field(ID, parameter.getId());
        // The parameter type must be non-null here, because its enum name is the value stored.
        insertUpdater.field(PARAMETER_TYPE, parameter.getParameterType().name());
        insertUpdater.field(VALUE, parameter.getValue());
        return insertUpdater;
    }

}
