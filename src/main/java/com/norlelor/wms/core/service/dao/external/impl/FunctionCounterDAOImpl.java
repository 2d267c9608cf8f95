/*
 * Stateless EJB that reads functions and function counters from tables in the fixed ANLADM schema
 * of the ArendeDB data source. init builds the shared jdbcTemplate after injection, and every
 * method depends on it. Counter lists are mapped into FunctionCounterBeanData ordered by counter
 * number. The two counter-code lookups join the counter table with the plain or the DH
 * function-counter table to return a single code string.
 */
package com.norlelor.wms.core.service.dao.external.impl;

import com.norlelor.wms.core.service.dao.external.FunctionCounterDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.util.ListBoxBeanData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

@Stateless
public class FunctionCounterDAOImpl extends PersistenceBase<ListBoxBeanData> implements FunctionCounterDAO {
		
	/**
	 * This is a different data source from the list-box DAO. The schema name is written into each
	 * query rather than read from configuration.
	 */
	@Resource(name="ArendeDB")
	private DataSource dataSource;
	
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	
	
	public Collection<ListBoxBeanData> getFunctionDHList() {
		// FUNCTION_ID becomes the id and FUNCTION_DESC becomes the display name.
		return this.jdbcTemplate.query("select FUNCTION_ID, FUNCTION_DESC from ANLADM.FUNCTIONS_DH", new FunctionDHRowMapper());
	}
	
	
	public Collection<FunctionCounterBeanData> getFunctionCountersDHForFunction(String functionId) {
		// The query uses select *, so FUNCTION_COUNTER_DH must provide all six columns that
		// FunctionCounterRowMapper reads, or mapping fails with an SQLException.
		return this.jdbcTemplate.query("select * from ANLADM.FUNCTION_COUNTER_DH where function_id = ? order by counterno asc", new FunctionCounterRowMapper(), functionId);
	}
	
	
	public Collection<FunctionCounterBeanData> getFunctionCountersForFunction(String functionId) {
		// This does the same as the DH variant, but on INFO_FUNCTION_COUNTER. It is sorted
		// ascending by COUNTERNO and shares the mapper.
		return this.jdbcTemplate.query("SELECT *  FROM ANLADM.INFO_FUNCTION_COUNTER WHERE FUNCTION_ID = ? ORDER BY COUNTERNO ASC", new FunctionCounterRowMapper(), functionId);
	}
	
	public String getCounterCodeDH(String functionId, String counterNo) {
		// Counters are matched to function_counter_dh through counter_id, then filtered by
		// function id and counter number passed as bind parameters.
		return jdbcTemplate.queryForObject("select counter_code from anladm.info_counters c inner join anladm.function_counter_dh fc on c.counter_id=fc.counter_id where function_id = ? and counterno = ?", new CounterCodeRowMapper(), functionId, counterNo);
	}
	
	public String getCounterCode(String functionId, String counterNo) {
		// This is identical to getCounterCodeDH, except that it joins the non-DH function_counter
		// table.
		return jdbcTemplate.queryForObject("select counter_code from anladm.info_counters c inner join anladm.function_counter fc on c.counter_id=fc.counter_id where function_id = ? and counterno = ?", new CounterCodeRowMapper(), functionId, counterNo);
	}

	class FunctionDHRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("FUNCTION_ID"));
			listBoxBeanData.setName(rs.getString("FUNCTION_DESC"));
			return listBoxBeanData;
		}
	}
	
	/**
	 * Reads six columns by name into the bean, with every value taken as a string, including
	 * COUNTERNO.
	 */
	class FunctionCounterRowMapper implements RowMapper<FunctionCounterBeanData> {
		public FunctionCounterBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			FunctionCounterBeanData functionCounterBeanData = new FunctionCounterBeanData();
			functionCounterBeanData.setFcFunctionId(rs.getString("FUNCTION_ID"));
			functionCounterBeanData.setFcCounterNo(rs.getString("COUNTERNO"));
			functionCounterBeanData.setFcCounterNoDesc(rs.getString("COUNTERNO_DESC"));
			functionCounterBeanData.setFcCounterId(rs.getString("COUNTER_ID"));
			functionCounterBeanData.setFcNoDebit(rs.getString("NO_DEBIT"));
			functionCounterBeanData.setFcMeasurandUnit(rs.getString("MEASURAND_UNIT"));
			return functionCounterBeanData;
		}
	}
	
	/**
	 * Returns only the counter_code column, so queryForObject yields a plain String.
	 */
	private class CounterCodeRowMapper implements RowMapper<String> {
		public String mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			return rs.getString("counter_code");
		}
	}
}
