/*
 * Loads the generic configuration rows tied to one timestamp id from the ArendeDB
 * WMS_GENERIC_CONFIGURATION table, through a Spring JDBC template built after injection. Each row
 * becomes a GenericConfiguration holding its id, timestamp id, condition text, values text and
 * description.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.GenericConfiguration;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.GenericConfigurationDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class GenericConfigurationDAOImpl extends PersistenceBase<GenericConfiguration> implements
		GenericConfigurationDAO {

	private final static String TABLE_NAME = getTableName("ArendeDB", "WMS_GENERIC_CONFIGURATION");

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		// The inherited jdbcTemplate is created from the injected ArendeDB data source and is
		// needed by findConfigForEvent.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);

	}

	@Override
	public List<GenericConfiguration> findConfigForEvent(Long timestampId) {
		try {
			// The result is a list of every row for the timestamp id, which is empty when nothing
			// matches; the caller always gets a list, never null.
			return jdbcTemplate.query("select * from " + TABLE_NAME + " where TIMESTAMP_ID = ?",
					new GenericConfigurationRowMapper(), timestampId);
		} catch (EmptyResultDataAccessException e) {
			return new ArrayList<>();
		}
	}

	public class GenericConfigurationRowMapper implements RowMapper<GenericConfiguration> {
		public GenericConfiguration mapRow(ResultSet rs, int i) throws SQLException {
			// Arguments are passed in the constructor's order: id, timestamp id, IF_STATEMENT,
			// SET_VALUES, DESCRIPTION; both ids become 0 when NULL.
			return new GenericConfiguration(
					rs.getLong("ID"),
					rs.getLong("TIMESTAMP_ID"),
					rs.getString("IF_STATEMENT"),
					rs.getString("SET_VALUES"),
					rs.getString("DESCRIPTION")
			);
		}
	}
}
