/*
 * Looks up one timestamp configuration row by work order type and case type in a table of the
 * ArendeDB data source, and maps it to an ArticleWOConfigKey; every other DAO method throws
 * UnsupportedOperationException. init must run after the data source is injected and before find,
 * because it builds the jdbcTemplate that find queries through. The nested row mapper turns the
 * three selected integer columns into the key.
 */
package com.norlelor.wms.ext.psl.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.ext.psl.model.article.ArticleWOConfigKey;
import com.norlelor.wms.ext.psl.service.dao.WorkOrderTimestampDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * Database layer implementation that reads
 * ArticleWOConfigKey objects.
 */
@Stateless
public class WorkOrderTimestampDAOImpl extends PersistenceBase<ArticleWOConfigKey> implements WorkOrderTimestampDAO {

    private static final String TABLE_NAME = getTableName("ArendeDB", "workorder_creating_timestamp");

    /**
     * TABLE_NAME is declared above, so it is already set when this static string is built.
     */
    private final static String BASE_SELECT = "SELECT workordertypeid, casetypeid, timestampid "
            + "FROM " + TABLE_NAME;

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        // Built here rather than in a field initializer because the injected dataSource is only
        // available once construction and injection are done.
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    public ArticleWOConfigKey find(Long id) {
        throw new UnsupportedOperationException("Method find in " + getClass().getName() + " not implemented!!!");
    }

    public ArticleWOConfigKey find(ArticleWOConfigKey example) {
        try {
            String query = BASE_SELECT + " WHERE workordertypeid=? AND casetypeid=?";
            // The two values bind to the placeholders in order: work order type first, then case
            // type. Spring's queryForObject expects exactly one row.
            return jdbcTemplate.queryForObject(query, new CreatingWOTimestampRowMapper(), example.getWorkOrderTypeId(), example.getCaseTypeId());
        } catch (EmptyResultDataAccessException e) {
            // No matching row yields null rather than an exception, while more than one row still
            // throws.
            return null;
        }
    }

    public Collection<ArticleWOConfigKey> findCollection(ArticleWOConfigKey example) {
        throw new UnsupportedOperationException("Method findCollection in " + getClass().getName() + " not implemented!!!");
    }

    public Collection<ArticleWOConfigKey> findAll() {
        throw new UnsupportedOperationException("Method findAll in " + getClass().getName() + " not implemented!!!");
    }

    public ArticleWOConfigKey create(ArticleWOConfigKey entity) {
        throw new UnsupportedOperationException("Method create in " + getClass().getName() + " not implemented!!!");
    }

    public ArticleWOConfigKey update(ArticleWOConfigKey entity) {
        throw new UnsupportedOperationException("Method update in " + getClass().getName() + " not implemented!!!");
    }

    public void remove(ArticleWOConfigKey entity) {
        throw new UnsupportedOperationException("Method remove in " + getClass().getName() + " not implemented!!!");
    }

    class CreatingWOTimestampRowMapper implements ParameterizedRowMapper<ArticleWOConfigKey> {
        public ArticleWOConfigKey mapRow(ResultSet rs, int rowNum) throws SQLException {
            // getInt returns 0 for a SQL NULL column, so a missing id reaches the key as 0.
            ArticleWOConfigKey articleWOConfigKey = new ArticleWOConfigKey(
                    rs.getInt("workordertypeid"),
                    rs.getInt("casetypeid"),
                    rs.getInt("timestampid"));
            return articleWOConfigKey;
        }
    }
}
