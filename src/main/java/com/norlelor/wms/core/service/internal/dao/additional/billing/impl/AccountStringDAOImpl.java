/*
 * Reads account string rows from the ACCOUNT_STRING table over plain JDBC as a stateless EJB,
 * mapping each row with an inner row mapper. The container injects the ArendeDB data source, then
 * init wraps it in the JDBC template that every query method uses, so init must have run first.
 * Reads cover all rows ordered by service id, all rows ordered by service name, and a single-row
 * lookup by service id. The lookup by numeric id and the create, update and remove operations
 * throw BusinessLogicException instead.
 */
package com.norlelor.wms.core.service.internal.dao.additional.billing.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.billing.AccountString;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.billing.AccountStringDAO;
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

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class AccountStringDAOImpl extends PersistenceBase<AccountString> implements AccountStringDAO {

    /**
     * Resolved once when the class loads, through the inherited getTableName, from the ArendeDB
     * name and the table name; every query concatenates it into its SQL.
     */
    private static final String TABLE_NAME = getTableName("ArendeDB", "ACCOUNT_STRING");

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Resource
    private SessionContext sessionContext;

    /**
     * Runs after the container injects dataSource; until it has run, the inherited jdbcTemplate
     * that every query uses is not set by this class.
     */
    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    /**
     * Lookup by numeric id is not supported here; callers must use find with an example carrying a
     * service id.
     */
    @Override
    public AccountString find(Long id) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public Collection<AccountString> findAll() {

        Collection<AccountString> caseStatusReasonCollection = jdbcTemplate.query("select * from " + TABLE_NAME + " order by SERVICE_ID ASC",
                new AccountStringRowMapper());
        return caseStatusReasonCollection;
    }

    @Override
    public void remove(AccountString entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public AccountString update(AccountString entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public AccountString create(AccountString entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    @Override
    public Collection<AccountString> findCollection(AccountString example) {

        // Returns the same rows as findAll, sorted by service name instead of service id.
        Collection<AccountString> caseStatusReasonCollection = jdbcTemplate.query("select * from " + TABLE_NAME + " order by SERVICE_NAME ASC",
                new AccountStringRowMapper());
        return caseStatusReasonCollection;
    }

    @Override
    public AccountString find(AccountString example) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM " + TABLE_NAME);

        sql.append(" WHERE 1=1");
        List<Object> params = new LinkedList<Object>();

        if ((example != null) && (example.getServiceId() != null) && (!example.getServiceId().isEmpty())) {
            sql.append(" AND SERVICE_ID = ?");
            params.add(example.getServiceId());
        }


        AccountString result;
        try {
        	// queryForObject wants exactly one row: a service id matching one row returns it,
        	// while zero matches, two or more matches, or no service id with several rows in the
        	// table raise a DataAccessException that the catch turns into null.
        	result = jdbcTemplate.queryForObject(sql.toString(), new AccountStringRowMapper(), params.toArray());
        } catch (DataAccessException e) {
        	result = null;
        }
        
        return result;
    }

    // -------------- Private help classes

    private class AccountStringRowMapper implements RowMapper<AccountString> {

        @Override
        public AccountString mapRow(ResultSet rs, int rowNum) throws SQLException {
            AccountString accountString = new AccountString();
            accountString.setServiceId(rs.getString("SERVICE_ID"));
            accountString.setServiceName(rs.getString("SERVICE_NAME"));
            accountString.setCompany(rs.getString("COMPANY"));
            accountString.setAccount(rs.getString("ACCOUNT"));
            accountString.setInvcost(rs.getString("INVCOST"));

            accountString.setPartner(rs.getString("PARTNER"));
            accountString.setProduct(rs.getString("PRODUCT"));
            accountString.setCustomer(rs.getString("CUSTOMER"));
            accountString.setCountry(rs.getString("COUNTRY"));
            accountString.setPurpose(rs.getString("PURPOSE"));

            accountString.setAs(rs.getString("AS"));
            accountString.setTaxper(rs.getString("TAXPER"));
            accountString.setAbc(rs.getString("ABC"));
            accountString.setLocal_2(rs.getString("LOCAL2"));
            accountString.setDebit(rs.getString("DEBIT"));
            // JDBC getBoolean yields false when MANUAL is SQL NULL.
            accountString.setManual(rs.getBoolean("MANUAL"));
            return accountString;
        }
    }
}
