/*
 * Maintains the link table between restrictions and calendars in the ArendeDB data source. Links
 * are inserted and deleted in batches from RestrictionCalendar beans, whose restrictionId and
 * calendarId properties fill named parameters, or deleted all at once for a restriction. Reads
 * join the link table to the calendar table and return the linked calendars. bulkCreate ends with
 * such a read, so the caller gets the restriction's full calendar list.
 */
package com.norlelor.wms.core.service.internal.dao.additional.restriction;

import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.RestrictionCalendar;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.RestrictionCalendarDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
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
public class RestrictionCalendarDAOImpl extends PersistenceBase<RestrictionCalendar> implements RestrictionCalendarDAO {
    private static final String TABLE_NAME = PersistenceBase.getTableName("ArendeDB", "WMS_RESTRICTION_CALENDAR");

    private static final String CALENDAR = PersistenceBase.getTableName("ArendeDB", "WMS_CALENDAR");

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public List<Calendar> findCalendarsForRestriction(Long restrictionId) {
        try {
            // The join returns one Calendar per link row, so a calendar linked twice to the same
            // restriction appears twice.
            List<Calendar> resultData = jdbcTemplate.query("select id, name, description from " + CALENDAR + " cal JOIN " + TABLE_NAME + " res on cal.id=res.id_calendar " +
                    "where res.ID_RESTRICTION = ?", new CalendarRowMapper(), restrictionId);
            return resultData;
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    public List<Calendar> bulkCreate(List<RestrictionCalendar> resCal) {

        // No column list is given, so the two values bind by position and the table's columns must
        // be restriction id then calendar id.
        String sql = "INSERT INTO " + TABLE_NAME + " VALUES (:restrictionId, :calendarId)";
        // Each list element becomes a bean parameter source, so :restrictionId and :calendarId are
        // read through the element's getters.
        SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(resCal.toArray());
        jdbcTemplate.batchUpdate(sql, batch);

        // Only the first element's restriction is re-read, so all elements are expected to share
        // one restriction id; an empty list throws here after an empty batch.
        return findCalendarsForRestriction(resCal.get(0).getRestrictionId());
    }

    @Override
    public void bulkDelete(List<RestrictionCalendar> calRestrictions) {
        // Each link is matched on both ids, so a pair with no stored row simply affects nothing.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE ID_RESTRICTION = :restrictionId AND ID_CALENDAR = :calendarId";
        SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(calRestrictions.toArray());
        jdbcTemplate.batchUpdate(sql, batch);
    }

    @Override
    public void deleteByRestriction(Long restId) {
        // Removes every calendar link of the restriction regardless of calendar id.
        jdbcTemplate.update("delete from " + TABLE_NAME + " where ID_RESTRICTION = ?", restId);
    }

    private InsertUpdater getInsertUpdater(RestrictionCalendar restCal, String tableName) {
        InsertUpdater insertUpdater = new InsertUpdater(tableName);

        insertUpdater.field("ID_RESTRICTION", restCal.getRestrictionId());
        insertUpdater.field("ID_CALENDAR", restCal.getCalendarId());

        return insertUpdater;
    }

    private InsertUpdater getInsertUpdater(RestrictionCalendar calendar) {
        return getInsertUpdater(calendar, TABLE_NAME);
    }


    public class RestrictionCalendarRowMapper implements RowMapper<RestrictionCalendar> {
        public RestrictionCalendar mapRow(ResultSet rs, int rowNum) throws SQLException {
            return new RestrictionCalendar(rs.getLong("ID_RESTRICTION"),
                    rs.getLong("ID_CALENDAR"));
        }
    }

    public class CalendarRowMapper implements RowMapper<Calendar> {
        public Calendar mapRow(ResultSet rs, int rowNum) throws SQLException {
            return new Calendar(rs.getLong("ID"),
                    rs.getString("NAME"),
                    rs.getString("DESCRIPTION"));
        }
    }


}
