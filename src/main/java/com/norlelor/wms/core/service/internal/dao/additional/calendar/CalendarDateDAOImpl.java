/*
 * Stores and reads the dated entries of a calendar, one row per entry, keyed by their own id and
 * grouped by a calendar id. Each public method makes one Spring JDBC call through the template
 * built in init. The exception is bulkCreate, which first draws one sequence id per entry and then
 * reads the whole calendar back through findByCalendarId. Rows come back as CalendarDate objects
 * via CalendarDateRowMapper, and batch statements take their named parameters from the bean
 * properties of each passed object.
 */
package com.norlelor.wms.core.service.internal.dao.additional.calendar;

import com.norlelor.wms.core.model.additional.CalendarDate;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO;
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

@Stateless
public class CalendarDateDAOImpl extends PersistenceBase<CalendarDate> implements
				CalendarDateDAO {

	/**
	 * Table name.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "WMS_CALENDAR_DATE");

	/**
	 * Table's sequence name.
	 */
	private static final String SEQUENCE_NAME = getTableName("ArendeDB", "WMS_CALENDAR_DATE_SEQ");
	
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
		// Runs after the container has injected dataSource, so the inherited template exists only
		// once this has run; every method below relies on it.
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO#findById(java.lang.Long)
	 */
	@Override
	public CalendarDate findById(Long calDateId) {
		try {
			// Spring's queryForObject signals zero rows with EmptyResultDataAccessException,
			// turned into null here; more than one row with this id raises a different exception
			// that is not caught.
			return this.jdbcTemplate.queryForObject("select * from "
					+ TABLE_NAME + " where ID = ?", new CalendarDateRowMapper(), calDateId);
		} catch (EmptyResultDataAccessException ex) {
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO#findByCalendarId(java.lang.Long)
	 */
	@Override
	public List<CalendarDate> findByCalendarId(Long calId) {
		List<CalendarDate> outputCal = new ArrayList<CalendarDate>();
		
		try {
			// A list query gives an empty list when no date belongs to the calendar, so callers
			// normally receive an empty list rather than null.
			outputCal = this.jdbcTemplate.query("select * from "
					+ TABLE_NAME + " where ID_CALENDAR = ?", new CalendarDateRowMapper(), calId);
		} catch (EmptyResultDataAccessException ex) {
			return null;
		}
		
		return outputCal;
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO#bulkCreate(java.util.List)
	 */
	@Override
	public List<CalendarDate> bulkCreate(List<CalendarDate> calDates) {
		// The VALUES list names no columns, so :id, :calendarId and :dateTime fill the table's
		// columns in declared order, which must match the ID, ID_CALENDAR and DAY_TIME the row
		// mapper reads.
		String sql = "INSERT INTO " + TABLE_NAME + " VALUES (:id, :calendarId, :dateTime)";
		for (int i = 0; i < calDates.size(); i++) {
			// Ids are drawn and written into the caller's own objects before the batch is built,
			// so :id has a value for every row; three dates cost three sequence calls.
			Long id = getIdFromSeq(SEQUENCE_NAME);
			calDates.get(i).setId(id);
		}
		SqlParameterSource[] batchParameters = SqlParameterSourceUtils.createBatch(calDates.toArray());
        this.jdbcTemplate.batchUpdate(sql, batchParameters);
		
		// The list must hold at least one date, and all are taken to share its calendar id; the
		// result holds every date of that calendar, not only the ones just inserted.
		return findByCalendarId(calDates.get(0).getCalendarId());
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO#bulkDelete(java.util.List)
	 */
	@Override
	public void bulkDelete(List<CalendarDate> calDates) {
		String sql = "DELETE FROM " + TABLE_NAME + " WHERE ID = :id";
		// Only the id property of each object feeds :id; the other fields play no part in the
		// delete.
		SqlParameterSource[] batchParameters = SqlParameterSourceUtils.createBatch(calDates.toArray());
        this.jdbcTemplate.batchUpdate(sql, batchParameters);
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO#deleteByCalendarId(java.lang.Long)
	 */
	@Override
	public void deleteByCalendarId(Long calId) {
		this.jdbcTemplate.update("delete from " + TABLE_NAME + " where ID_CALENDAR = ?",
				calId);
	}
	
	/*
	 * Maps a calendar date row to a CalendarDate.
	 */
	public class CalendarDateRowMapper implements RowMapper<CalendarDate> {

		@Override
		public CalendarDate mapRow(ResultSet rs, int i) throws SQLException {
			// getLong yields 0 for a NULL ID or ID_CALENDAR, while getTimestamp yields null for a
			// NULL DAY_TIME.
			return new CalendarDate(rs.getLong("ID"), rs.getLong("ID_CALENDAR"), rs.getTimestamp("DAY_TIME"));
		}
	}
	
	private InsertUpdater getInsertUpdater(CalendarDate cal, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("ID_CALENDAR", cal.getCalendarId());
		insertUpdater.field("DAY_TIME", cal.getDateTime());
		return insertUpdater;
	}
	
	private InsertUpdater getInsertUpdater(CalendarDate cal) {
		return getInsertUpdater(cal, TABLE_NAME);
	}
}
