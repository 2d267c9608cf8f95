/*
 * Stateless bean that runs the misc info search through a JDBC template over the ArendeDB data
 * source.
 */
package com.norlelor.wms.ext.customer.eon.service.dao;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.psl.service.internal.util.jdbc.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless
public class CustomerCaseHandlingDAOImpl  extends PersistenceBase implements CustomerCaseHandlingDAO
{
	private static final String TABLE_NAME_CASE_MISC = getTableName("ArendeDB", "wms_case_misc_info");
	
	private ExtendedSimpleJdbcTemplate jdbcTemplate;
    @Resource(name = "ArendeDB")
    private DataSource dataSource;
    
    /**
     * The template is built here rather than in a field initializer because dataSource is injected
     * only after construction.
     */
    @PostConstruct
	public void init()
	{
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
    
    public Collection<Integer> searchCaseByMiscData(String miscType, String value)
    {
    	// DISTINCT returns each case once even when it has several matching rows; type and value
    	// are bound as parameters, and only the resolved table name is concatenated.
    	return jdbcTemplate.query("select distinct case_id from " + TABLE_NAME_CASE_MISC + " where case_misc_info_type = ? and value = ?",
    			new CaseIdRowMapper(),
    			miscType,
    			value);
    }
    
    private class CaseIdRowMapper implements RowMapper<Integer>
	{
		public Integer mapRow(ResultSet resultSet, int rowNum) throws SQLException
		{
			// Per JDBC, getInt yields 0 for a NULL case_id.
			return resultSet.getInt("case_id");
		}
	}
}
