/*
 * Reads and writes rows of the event-to-timestamp mapping table in ArendeDB as a stateless EJB.
 * The container injects the data source and then calls init, which builds the JDBC template that
 * every query uses. Lookups by event type or of all rows use the inner row mapper. create, remove
 * and the single-row find each match a row on all five columns.
 */
package com.norlelor.wms.ext.psl.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.ext.psl.model.MappingEventTimestamp;
import com.norlelor.wms.ext.psl.service.dao.MappingEventTimestampDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class MappingEventTimestampDAOImpl extends PersistenceBase<MappingEventTimestamp> implements MappingEventTimestampDAO {

	private static final String TABLE_NAME = getTableName("ArendeDB", "mapping_event_timestamp");
	/**
	 * Every select lists the same five columns, so one row mapper fits every query.
	 */
	private static final String BASE_SELECT = "SELECT event_type, timestamp_id, error_mapping, "
		+ "only_if_fail_on_error, external_system_name FROM " + TABLE_NAME;

	@Resource(name = "ArendeDB")
	private DataSource dataSource;
	
	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	public List<MappingEventTimestamp> find(String event_type) {
		return jdbcTemplate.query(BASE_SELECT + " WHERE event_type=?",new MappingEventTimestampRowMapper(), new Object[]{event_type});
	}

	public List<MappingEventTimestamp> findAll() {
		return jdbcTemplate.query(BASE_SELECT, new MappingEventTimestampRowMapper());
	}

	public MappingEventTimestamp create(MappingEventTimestamp mappingEventTimestamp) {
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		insertUpdater.field("event_type", mappingEventTimestamp.getEventType());
		insertUpdater.field("timestamp_id", mappingEventTimestamp.getTimestampId());
		insertUpdater.field("error_mapping", mappingEventTimestamp.isErrorMapping());
		insertUpdater.field("only_if_fail_on_error", mappingEventTimestamp.isOnlyIfFailOnError());
		insertUpdater.field("external_system_name", mappingEventTimestamp.getExternalSystemName());
		// After writing, the row is read back through the five-column find, so the result is
		// whatever that lookup returns, including null.
		jdbcTemplate.updateOrCreate(insertUpdater);
		
		return find(mappingEventTimestamp);
	}
	
	public void remove(MappingEventTimestamp mappingEventTimestamp) {
		// Deletes every row equal on all five columns; the affected count is ignored, so nothing
		// is reported when no row matches.
		jdbcTemplate.update("DELETE FROM " + TABLE_NAME + 
				" WHERE event_type=? AND timestamp_id=? AND error_mapping=? AND only_if_fail_on_error=? AND external_system_name=?", 
				new Object[] { mappingEventTimestamp.getEventType(), mappingEventTimestamp.getTimestampId(), mappingEventTimestamp.isErrorMapping(), 
						mappingEventTimestamp.isOnlyIfFailOnError(), mappingEventTimestamp.getExternalSystemName() });
	}
	
	public MappingEventTimestamp find(MappingEventTimestamp mappingEventTimestamp) {
		try {
			// queryForObject throws EmptyResultDataAccessException when no row matches, and that
			// becomes null here; more than one match is not caught. Under SQL equality a NULL
			// column matches no value, so an entity with a null field finds nothing.
			return jdbcTemplate.queryForObject(BASE_SELECT + " WHERE event_type=? AND timestamp_id=? AND error_mapping=? "
					+ "AND only_if_fail_on_error=? AND external_system_name=?", new MappingEventTimestampRowMapper(), new Object[]{
				mappingEventTimestamp.getEventType(), mappingEventTimestamp.getTimestampId(), mappingEventTimestamp.isErrorMapping(), 
				mappingEventTimestamp.isOnlyIfFailOnError(), mappingEventTimestamp.getExternalSystemName() });
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	public MappingEventTimestamp find(Long id) {
		return null;
	}

	public MappingEventTimestamp update(MappingEventTimestamp t) {
		return null;
	}

	public Collection<MappingEventTimestamp> findCollection(MappingEventTimestamp t) {
		return null;
	}

	 /**
	  * JDBC reads a NULL timestamp_id as 0 and NULL flags as false. A NULL external system name
	  * becomes an empty string, so mapped objects never carry a null name.
	  */
	 class MappingEventTimestampRowMapper implements ParameterizedRowMapper<MappingEventTimestamp> {
		@Override
		public MappingEventTimestamp mapRow(ResultSet rs, int rowNum) throws SQLException {
			MappingEventTimestamp mappingEventTimestamp = new MappingEventTimestamp();
			mappingEventTimestamp.setEventType(rs.getString("event_type"));
			mappingEventTimestamp.setTimestampId(rs.getLong("timestamp_id"));
			mappingEventTimestamp.setErrorMapping(rs.getBoolean("error_mapping"));
			mappingEventTimestamp.setOnlyIfFailOnError(rs.getBoolean("only_if_fail_on_error"));
			
			String externalSystemName = rs.getString("external_system_name");
			mappingEventTimestamp.setExternalSystemName(externalSystemName == null ? "" : externalSystemName);
			
			return mappingEventTimestamp;
		}
	}	
}
