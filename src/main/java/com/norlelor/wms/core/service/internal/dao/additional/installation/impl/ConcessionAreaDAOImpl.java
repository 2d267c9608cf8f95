/*
 * Stateless bean that reads concession areas from the InstallationDB data source. After the
 * container injects the data source, init builds the JDBC template. getAllConcessionArea then uses
 * it to select every row, ordered by description, and turns each row into a ConcessionArea through
 * the nested row mapper.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation.impl;

import com.norlelor.wms.core.model.installation.ConcessionArea;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.installation.ConcessionAreaDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class ConcessionAreaDAOImpl extends PersistenceBase<ConcessionArea> implements ConcessionAreaDAO {

    /**
     * Resolved once through the static getTableName helper when the class loads, so the qualified
     * name is fixed for the class's lifetime.
     */
    private static final String TABLE_NAME = getTableName("InstallationDB", "INSTALLATION_CONCESSION_AREA");

    @Resource(name = "InstallationDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        // Must run after injection, because the query method uses the inherited jdbcTemplate,
        // which stays unset until this point.
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    public List<ConcessionArea> getAllConcessionArea() {
        try {
            List<ConcessionArea> resultData = jdbcTemplate.query(
                                                                 "select * from " + TABLE_NAME + " order by CONCESSION_AREA_DESC ASC",
                                                                 new RestrictionRowMapper());
            return resultData;
        } catch (EmptyResultDataAccessException e) {
            // Gives null rather than a list when this exception reaches here, so callers must
            // handle both null and a list.
            return null;
        }
    }

    public class RestrictionRowMapper implements RowMapper<ConcessionArea> {

        /**
         * Reads only the code and description columns; any other columns returned by the star
         * query are ignored.
         */
        public ConcessionArea mapRow(ResultSet rs, int i) throws SQLException {
            return new ConcessionArea(rs.getString("CONCESSION_AREA"), rs
                    .getString("CONCESSION_AREA_DESC"));
        }
    }

    /**
     * Builds a column set holding only CONCESSION_AREA_DESC, taken from the area's name; it adds
     * no key column and no where clause.
     */
    private InsertUpdater getInsertUpdater(ConcessionArea concArea, String tableName) {
        InsertUpdater insertUpdater = new InsertUpdater(tableName);
        insertUpdater.field("CONCESSION_AREA_DESC", concArea.getName());
        return insertUpdater;
    }

    private InsertUpdater getInsertUpdater(ConcessionArea concArea) {
        return getInsertUpdater(concArea, TABLE_NAME);
    }
}
