package com.norlelor.wms.core.service.internal.dao.additional.calendar;

import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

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
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

/**
 * Stateless DAO for calendars; each instance builds its own JDBC template from the ArendeDB data
 * source once injection is done.
 */
@Stateless
public class CalendarDAOImpl extends PersistenceBase<Calendar> implements
				CalendarDAO {

	/**
	 * Table name.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "WMS_CALENDAR");

	/**
	 * Table's sequence name.
	 */
	private static final String SEQUENCE_NAME = getTableName("ArendeDB", "WMS_CALENDAR_SEQ");
	
	/**
	 * DataSource.
	 */
    @Resource(name="ArendeDB")
    private DataSource dataSource;
	
	/**
	 * Spring jdbc template initialization.
	 */
	@PostConstruct
	public void init() {
		// Runs after injection, so dataSource is set here; every query method depends on this
		// template.
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO#findCalendars(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Calendar> findCalendars(List<Calendar> calendars) {
		List<Calendar> outputCal = new ArrayList<Calendar>();
		
		try {
			String sql = "SELECT * FROM " + TABLE_NAME + " WHERE id = ?";
			// One query per input calendar, with the id read from each calendar's id
			// property; an empty list gives no queries.
			// A list query turns an empty result into an empty list rather than this exception, so
			// the catch below returns null only if the template itself throws it.
			for (Calendar cal : calendars) {
				outputCal.addAll(this.jdbcTemplate.query(sql, new CalendarRowMapper(), cal.getId()));
			}
			
		} catch (EmptyResultDataAccessException ex) {
			return null;
		}
		
		return outputCal;
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO#getAllCalendars()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Calendar> getAllCalendars() {
		List<Calendar> outputCal = new ArrayList<Calendar>();
		
		try {
			// Rows come back sorted by NAME ascending.
			outputCal = this.jdbcTemplate.query("select * from " + TABLE_NAME
					+ " order by NAME asc", new CalendarRowMapper());

		} catch (EmptyResultDataAccessException ex) {
			// Callers get an empty list, not null, when the exception is thrown.
			return new ArrayList<Calendar>();
		}
		
		return outputCal;
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO#create(com.norlelor.wms.core.model.additional.Calendar)
	 */
	@Override
	public Calendar create(Calendar cal) {
		InsertUpdater insertUpdater = getInsertUpdater(cal);
		// The id is taken from the sequence before the insert and written back to the passed
		// calendar, so the caller's object holds the new id.
		Long id = getIdFromSeq(SEQUENCE_NAME);
		cal.setId(id);
		insertUpdater.field("ID", cal.getId());
		// With no where clause set, the updater inserts a row rather than updating one.
		this.jdbcTemplate.updateOrCreate(insertUpdater);
		
		// Re-reads the row so the result reflects what the database stored; null if the row cannot
		// be found.
		return findById(cal.getId());
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO#update(com.norlelor.wms.core.model.additional.Calendar)
	 */
	@Override
	public Calendar update(Calendar cal) {
		InsertUpdater insertUpdater = getInsertUpdater(cal);
		// The where clause on ID makes this an update; a calendar with no matching id changes
		// nothing and findById then returns null.
		insertUpdater.where("ID", cal.getId());
		this.jdbcTemplate.updateOrCreate(insertUpdater);
		
		return findById(cal.getId());
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO#delete(java.lang.Long)
	 */
	@Override
	public void delete(Long calendarId) {
		this.jdbcTemplate.update("delete from " + TABLE_NAME + " where ID = ?",
				calendarId);
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO#findById(java.lang.Long)
	 */
	@Override
	public Calendar findById(Long calendarId) {
		try {
			return this.jdbcTemplate.queryForObject("select * from "
					+ TABLE_NAME + " where ID = ?", new CalendarRowMapper(), calendarId);
		} catch (EmptyResultDataAccessException ex) {
			return null;
		}
	}
	
	/*
	 * Maps a calendar row to a Calendar.
	 */
	public class CalendarRowMapper implements RowMapper<Calendar> {

		@Override
		public Calendar mapRow(ResultSet rs, int i) throws SQLException {
			// A NULL ID column maps to 0 because getLong returns 0 for SQL NULL.
			return new Calendar(rs.getLong("ID"), rs.getString("NAME"), rs.getString("DESCRIPTION"));
		}
	}
	
	/**
	 * Returns insert updater with name and description set.
	 * @param cal
	 * @param tableName
	 * @return InsertUpdater
	 */
	private InsertUpdater getInsertUpdater(Calendar cal, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("NAME", cal.getName());
		insertUpdater.field("DESCRIPTION", cal.getDescription());
		return insertUpdater;
	}
	
	/**
	 * by default calls getInsertUpdater(Calendar cal, String tableName)
	 * @param cal
	 * @return InsertUpdater
	 */
	private InsertUpdater getInsertUpdater(Calendar cal) {
		return getInsertUpdater(cal, TABLE_NAME);
	}
}
