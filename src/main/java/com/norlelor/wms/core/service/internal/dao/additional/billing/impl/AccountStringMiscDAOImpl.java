/*
 * Reads account string misc rows from the ACCOUNT_STRING_MISC table over plain JDBC as a stateless
 * EJB, selecting a fixed column list that the inner row mapper reads back by name. The container
 * injects the ArendeDB data source and init wraps it in the JDBC template that both queries use.
 * findCollection lists rows matching a service id and concession area example, and find returns
 * the single row for a service id, treating an empty concession area as a request for rows where
 * it is null. Every other operation throws BusinessLogicException.
 */
package com.norlelor.wms.core.service.internal.dao.additional.billing.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.billing.AccountStringMisc;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.billing.AccountStringMiscDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class AccountStringMiscDAOImpl extends PersistenceBase<AccountStringMisc> implements AccountStringMiscDAO {

    private static final String TABLE_NAME = getTableName("ArendeDB", "ACCOUNT_STRING_MISC");
    /**
     * Both queries select only these columns, so each name the row mapper reads must appear here,
     * or mapRow throws SQLException for the unknown column.
     */
    private static final String TABLE_FIELDS = "SERVICE_ID, CONCESSION_AREA, RESPONSE, PROJECT, CONTRACT, CREDIT";

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Resource
    private SessionContext sessionContext;

    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public AccountStringMisc find(Long id) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public Collection<AccountStringMisc> findAll() {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public void remove(AccountStringMisc entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public AccountStringMisc update(AccountStringMisc entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public AccountStringMisc create(AccountStringMisc entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public Collection<AccountStringMisc> findCollection(AccountStringMisc example) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT " + TABLE_FIELDS + " FROM " + TABLE_NAME);
        List<Object> params = new LinkedList<Object>();

        sql.append(" WHERE 1=1");
        // Requires a non-null example with non-null service id and concession area, since isEmpty
        // is called on both; an empty string drops that condition, so two empty fields list every
        // row.
        if (!example.getServiceId().isEmpty()) {
            sql.append(" AND SERVICE_ID = ?");
            params.add(example.getServiceId());
        }
        if (!example.getConcessionArea().isEmpty()) {
            sql.append(" AND CONCESSION_AREA = ?");
            params.add(example.getConcessionArea());
        }

        Collection<AccountStringMisc> result = jdbcTemplate.query(sql.toString() + " order by SERVICE_ID ASC",
                new AccountStringMiscRowMapper(), params.toArray());

        return result;
    }

    @Override
    public AccountStringMisc find(AccountStringMisc example) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT  " + TABLE_FIELDS + "  FROM " + TABLE_NAME);
        List<Object> params = new LinkedList<Object>();

        sql.append(" WHERE 1=1");
        // Service id must be non-null here as well; an empty one adds no condition.
        if (!example.getServiceId().isEmpty()) {
            sql.append(" AND SERVICE_ID = ?");
            params.add(example.getServiceId());
        }

        // Concession area picks one of three cases: "A1" adds CONCESSION_AREA = 'A1' as a bound
        // parameter, an empty string adds IS NULL, and null adds no condition at all.
        if ((example.getConcessionArea() != null) && (!example.getConcessionArea().isEmpty())) {
            sql.append(" AND CONCESSION_AREA = ?");
            params.add(example.getConcessionArea());
        } else if (example.getConcessionArea() != null) {
            sql.append(" AND CONCESSION_AREA is null ");
        }

        AccountStringMisc result = null;
        try {
            // Only EmptyResultDataAccessException is caught, so no match yields null, but more
            // than one matching row lets the exception from queryForObject reach the caller.
            result = jdbcTemplate.queryForObject(sql.toString(), new AccountStringMiscRowMapper(), params.toArray());
        } catch (EmptyResultDataAccessException e) {
            // nothing, return null
        }
        return result;
    }

    // -------------- Private help classes

    private class AccountStringMiscRowMapper implements RowMapper<AccountStringMisc> {

        @Override
        public AccountStringMisc mapRow(ResultSet rs, int rowNum) throws SQLException {

            AccountStringMisc accountStringMisc = new AccountStringMisc();
            accountStringMisc.setConcessionArea(rs.getString("CONCESSION_AREA"));
            accountStringMisc.setServiceId(rs.getString("SERVICE_ID"));
            // The RESPONSE column fills the response code property.
            accountStringMisc.setResponseCode(rs.getString("RESPONSE"));
            accountStringMisc.setProject(rs.getString("PROJECT"));
            accountStringMisc.setContract(rs.getString("CONTRACT"));
            accountStringMisc.setCredit(rs.getString("CREDIT"));
            return accountStringMisc;
        }

    }
}
