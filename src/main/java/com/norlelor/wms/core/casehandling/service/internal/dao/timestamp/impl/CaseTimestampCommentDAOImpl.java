/*
 * Reads the timestamp comments configured per case type from the case database. It links the
 * case-type rows to the comment text rows and turns each joined row into a
 * CaseTimestampCommentData through the nested row mapper. The JDBC template is built from the
 * container-supplied data source after injection, so findAll needs init to have run first.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.timestamp.impl;

import com.norlelor.wms.core.casehandling.service.internal.dao.timestamp.CaseTimestampCommentDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

@Stateless
public class CaseTimestampCommentDAOImpl extends PersistenceBase<CaseTimestampCommentData> implements CaseTimestampCommentDAO {

    /**
     * The container injects this under the resource name ArendeDB; it is read only in init to
     * build the template.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        // jdbcTemplate is inherited from PersistenceBase rather than declared here, and findAll
        // queries through it.
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public CaseTimestampCommentData find(Long id) {
        return null;
    }

    @Override
    public Collection<CaseTimestampCommentData> findAll() {
        try {
            StringBuilder sb = new StringBuilder();
            // The schema-qualified table names come from CaseSchemaUtil. The where clause is an
            // inner join, so link rows whose comment id has no matching comment row are left out.
            // Ordering by case type and then by comment text groups each case type's rows
            // together, sorted alphabetically within the group.
            sb.append("select ctc.CASE_TYPE_ID, ctc.TIMESTAMP_ID, ctc.TIMESTAMP_COMMENT_ID, tc.TIMESTAMP_COMMENT from ")
                    .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT"))
                    .append(" ctc, ")
                    .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT"))
                    .append(" tc ")
                    .append("where ctc.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID ")
                    .append("order by ctc.CASE_TYPE_ID, tc.TIMESTAMP_COMMENT");
            // The row mapper produces one CaseTimestampCommentData per joined row, in the order
            // set by the query.
            return jdbcTemplate.query(sb.toString(), new CaseTimestampCommentDataRowMapper());
        } catch (DAOException e) {
            // DAOException is wrapped in an unchecked RuntimeException, so callers of findAll need
            // no checked exception handling.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void remove(CaseTimestampCommentData entity) {
    }

    @Override
    public CaseTimestampCommentData update(CaseTimestampCommentData entity) {
        return null;
    }

    @Override
    public CaseTimestampCommentData create(CaseTimestampCommentData entity) {
        return null;
    }

    @Override
    public Collection<CaseTimestampCommentData> findCollection(CaseTimestampCommentData example) {
        return null;
    }

    @Override
    public CaseTimestampCommentData find(CaseTimestampCommentData example) {
        return null;
    }

    /**
     * Reads all four selected columns as strings by their plain column names, which match the
     * unaliased columns that findAll selects.
     */
    static class CaseTimestampCommentDataRowMapper implements RowMapper<CaseTimestampCommentData> {

        @Override
        public CaseTimestampCommentData mapRow(ResultSet rs, int rowNum) throws SQLException {
            CaseTimestampCommentData timestampCommentData = new CaseTimestampCommentData();
            timestampCommentData.setCaseTypeId(rs.getString("CASE_TYPE_ID"));
            timestampCommentData.setTimestampId(rs.getString("TIMESTAMP_ID"));
            timestampCommentData.setTimestampCommentId(rs.getString("TIMESTAMP_COMMENT_ID"));
            timestampCommentData.setTimestampComment(rs.getString("TIMESTAMP_COMMENT"));
            
            return timestampCommentData;
        }
    }
}
