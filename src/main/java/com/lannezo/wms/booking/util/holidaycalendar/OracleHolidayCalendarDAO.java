/*
 * Reads and writes rows of arendeadm.WMS_CALENDAR_HOLIDAY, where the holiday date serves as the
 * row key: create inserts a row, update and remove match on HOLIDAY_DATE, and lookup by key
 * compares the date formatted as YYYY-MM-DD text. Every method works on a Connection owned by the
 * caller and closes only the statements and result sets it opens; it neither closes the connection
 * nor commits. Unexpected failures are wrapped in DAOException, while the DAO's own checked
 * exceptions pass through unchanged where they are caught. The holiday type is a number in the
 * table but a String in the data object.
 */
package com.lannezo.wms.booking.util.holidaycalendar;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

public class OracleHolidayCalendarDAO extends BaseDAO implements HolidayCalendarDAO
{
    public OracleHolidayCalendarDAO()
    {

    }

    /**
     * Inserts one row built from data and returns the same object unchanged. holidayDate must be
     * set: getTime() on null throws, and the generic catch turns that into a DAOException. An
     * update count other than 1 is reported as a DAOException.
     */
    public HolidayCalendarData createHolidayCalendar(HolidayCalendarData data, Connection conn) throws DAOException,
            LogicException
    {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            StringBuffer sql = new StringBuffer(200);
            sql.append("insert into arendeadm.WMS_CALENDAR_HOLIDAY (");
            sql.append("HOLIDAY_DATE");
            sql.append(", HOLIDAY_TYPE");
            sql.append(", HOLIDAY_NAME");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());

            // i holds the next bind index so parameters stay in column order: date 1, type 2, name
            // 3.
            int i = 1;
            pstmt.setDate(i++, new Date(data.getHolidayDate().getTime()));
            
            // A numeric type such as "7" binds 7; a blank or unparsable type such as "x" binds
            // NULL as DECIMAL instead of failing the insert. Every branch advances i, so the name
            // always lands at index 3.
            if (!StringUtil.isBlank(data.getHolidayType()))
            {
                try
                {
                    int holidayTypeInt = Integer.parseInt(data.getHolidayType());
                    pstmt.setInt(i++, holidayTypeInt);
                }
                catch (Exception e)
                {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }
            else
            {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            pstmt.setString(i++, NVL(data.getHolidayName()));

            int retval = pstmt.executeUpdate();

            // Exactly one inserted row is the only accepted outcome; the DAOException thrown here
            // is rethrown unchanged by the first catch below.
            if (retval != 1)
            {
                throw new DAOException(
                        "A new HolidayCalendar could not be created for an unknown reason.",
                        "createHolidayCalendar", getClass().getName() + ".createHolidayCalendar()", "ArendeDB");

            }
        }
        catch (DAOException daoe)
        {
            throw daoe;
        }
        catch (SQLException sqlEx)
        {
            // Vendor error code 1 is turned into a LogicException reporting a duplicate id; every
            // other SQL error becomes a DAOException carrying the driver message and the original
            // cause.
            if (sqlEx.getErrorCode() == 1)
            {
                throw new LogicException("A HolidayCalendar with the same id already exists.");
            }
            else
            {
                throw new DAOException(
                        "An error occurred when a new HolidayCalendar was about to be created.", sqlEx
                                .getMessage(), getClass().getName() + ".createHolidayCalendar()", "ArendeDB", sqlEx);
            }

        }
        catch (Exception e)
        {
            throw new DAOException(
                    "A technical error occurred when a new HolidayCalendar was about to be created.", e.getMessage(),
                    getClass().getName() + ".createHolidayCalendar()", "ArendeDB", e);

        }
        finally
        {
            // Each close sits in its own try so a failure closing one resource does not skip the
            // rest, and close errors are swallowed so they never replace the method's result or
            // exception.
            try
            {
                if (rs != null)
                    rs.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                if (pstmt != null)
                    pstmt.close();
            }
            catch (Exception e)
            {
            }
        }

        return data;

    }

    /**
     * Updates type and name of the row whose HOLIDAY_DATE equals the date in data, so the date
     * itself cannot be changed through this method. A count other than 1, whether no row matched
     * or several did, raises DAOException; otherwise data is returned as passed.
     */
    public HolidayCalendarData updateHolidayCalendar(HolidayCalendarData data, Connection conn) throws DAOException,
            LogicException
    {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.createStatement();
            new FormatDate();

            StringBuffer sql = new StringBuffer(500);
            sql.append("update arendeadm.WMS_CALENDAR_HOLIDAY set ");
            sql.append("HOLIDAY_TYPE = ?");
            sql.append(", HOLIDAY_NAME = ?");
            sql.append(" where HOLIDAY_DATE = ?");

            pstmt = conn.prepareStatement(sql.toString());

            int i = 1;
            // Same type rule as in create: blank or non-numeric text is written as NULL, and i
            // advances either way so name and date keep indexes 2 and 3.
            if (!StringUtil.isBlank(data.getHolidayType()))
            {
                try
                {
                    int holidayTypeInt = Integer.parseInt(data.getHolidayType());
                    pstmt.setInt(i++, holidayTypeInt);
                }
                catch (Exception e)
                {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }
            else
            {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getHolidayName()));
            // The date is bound last because the where clause follows the two set columns in the
            // statement.
            pstmt.setDate(i++, new Date(data.getHolidayDate().getTime()));
            int retval = pstmt.executeUpdate();

            if (retval != 1)
            {
                throw new DAOException(
                        "The HolidayCalendar could not be updated for an unknown reason.", "updateHolidayCalendar",
                        getClass().getName() + ".updateHolidayCalendar()", "ArendeDB");
            }
            return data;
        }
        catch (DAOException daoe)
        {
            throw daoe;
        }
        catch (Exception e)
        {
            throw new DAOException("A technical error occurred when a HolidayCalendar was about to be updated.", e
                    .getMessage(), getClass().getName() + ".updateHolidayCalendar()", "ArendeDB", e);
        }
        finally
        {
            // Closes are isolated and swallowed for the same reason as in create.
            try
            {
                if (rs != null)
                    rs.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e)
            {
            }
            try
            {
                if (pstmt != null)
                    pstmt.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Finds the row whose date, formatted as YYYY-MM-DD text, equals id; an id in any other layout
     * matches nothing. A null or empty id raises ParameterException before any SQL runs, and no
     * matching row raises DataNotFoundException; otherwise the first row read is returned.
     */
    public HolidayCalendarData findHolidayCalendarByPrimaryKey(String id, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        HolidayCalendarData data = new HolidayCalendarData();

        try
        {
            if ((id == null) || (id.equals("")))
            {
                throw new ParameterException("id saknas");
            }

            StringBuffer sql = new StringBuffer(200);
            sql.append("select ");
            sql.append("to_char(HOLIDAY_DATE, 'YYYY-MM-DD')");
            sql.append(", HOLIDAY_TYPE");
            sql.append(", HOLIDAY_NAME");
            sql.append(" from arendeadm.WMS_CALENDAR_HOLIDAY where");
            sql.append(" to_char(HOLIDAY_DATE, 'YYYY-MM-DD') = ?");

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            
            if (rs.next())
            {
                // i starts at 0 and is pre-incremented for the first column, so columns are read
                // as 1, 2, 3, the order of the select list.
                int i = 0;

                data.setHolidayDate(rs.getDate(++i));
                i++;
                data.setHolidayType(NVL(rs.getString(i)));
                i++;
                data.setHolidayName(NVL(rs.getString(i)));
            }
            else
            {
                throw new DataNotFoundException("Could not  find a HolidayCalendar with primary keyr "
                        + id + ".", "Data not found.", getClass().getName()
                        + ".findHolidayCalendarByPrimaryKey()", "ArendeDB", new Object[] {});
            }

        }
        catch (ParameterException pe)
        {
            // ParameterException and DataNotFoundException are rethrown as themselves so callers
            // can tell bad input and a missing row apart from technical failures, which the last
            // catch wraps.
            throw pe;
        }
        catch (DataNotFoundException dnfe)
        {
            throw dnfe;
        }
        catch (Exception e)
        {
            throw new DAOException("A technical error occurred when a search for a HolidayCalendar with primary key "
                    + id + ".", e.getMessage(), getClass().getName()
                    + ".findHolidayCalendarByPrimaryKey()", "ArendeDB", e);
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.close();
            }
            catch (Exception ignore)
            {
            }
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception ignore)
            {
            }
        }
        return data;
    }

    /**
     * Builds the where clause only from criteria that are set; it starts with 1 = 1 so every
     * filter can be appended as an and clause whatever order it comes in. The sql buffer and the
     * fields vector go together into each add call, and fields is then handed to addAllValuesToSql
     * after prepare, so values are bound in the order filters were added. Zero matches give an
     * empty list, not DataNotFoundException.
     */
    public List findHolidayCalendarsByData(HolidayCalendarData data, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException
    {
        List datas = new ArrayList();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();

        try
        {
            StringBuffer sql = new StringBuffer(200);
            sql.append("select ");
            sql.append("to_char(HOLIDAY_DATE, 'YYYY-MM-DD')");
            sql.append(", HOLIDAY_TYPE");
            sql.append(", HOLIDAY_NAME");

            sql.append(" FROM arendeadm.WMS_CALENDAR_HOLIDAY");
            sql.append(" where 1 = 1");
            if (data.getHolidayDate() != null)
            {
                addStringFieldToSql(sql, fields, " and to_char(HOLIDAY_DATE, 'YYYY-MM-DD') like ?%", KSSUtil
                        .formatDate(data.getHolidayDate()));
            }

            if (!StringUtil.isBlank(data.getHolidayType()))
            {
                // Only filter on the type when it is numeric
                try
                {
                    // The parse result is discarded; it only decides whether the filter is added,
                    // and the type is still passed on as a String.
                    Integer.parseInt(data.getHolidayType());
                    addIntFieldToSql(sql, fields, " and HOLIDAY_TYPE = ?", data.getHolidayType());
                }
                catch (Exception e)
                {
                }
            }

            if (!StringUtil.isBlank(data.getHolidayName()))
            {
                addStringFieldToSql(sql, fields, " and upper(HOLIDAY_NAME) like upper(?%)", data
                        .getHolidayName());
            }

            // The statement is prepared only once the whole where clause is built, because the
            // placeholder count depends on which filters were added.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();

            // One new data object per row, columns read in select order and appended in result-set
            // order.
            while (rs.next())
            {
                HolidayCalendarData resultData = new HolidayCalendarData();

                int i = 0;
                i++;
                resultData.setHolidayDate(rs.getDate(i));
                i++;
                resultData.setHolidayType(NVL(rs.getString(i)));
                i++;
                resultData.setHolidayName(NVL(rs.getString(i)));

                datas.add(resultData);
            }
        }
        catch (DataNotFoundException dnfe)
        {
            throw dnfe;
        }
        catch (Exception e)
        {
            // Any failure, including a null data argument, is wrapped here with the driver or
            // runtime message as detail.
            throw new DAOException("A technical error occurred when a search for HolidayCalendars was made.",
                    e.getMessage(), getClass().getName() + ".findHolidayCalendarsByData(HolidayCalendarData()",
                    "ArendeDB", e);
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.close();
            }
            catch (Exception ignore)
            {
            }
            try
            {
                if (pstmt != null)
                    pstmt.close();
            }
            catch (Exception ignore)
            {
            }
        }
        return datas;
    }

    /**
     * Deletes by exact HOLIDAY_DATE. The update count is not checked, so a date with no row
     * completes silently, and every failure, including a null date, becomes a DAOException.
     */
    public void removeHolidayCalendar(HolidayCalendarData data, Connection conn) throws ParameterException,
            DAOException, DataNotFoundException
    {
        PreparedStatement stmt = null;
        try
        {

            StringBuffer sql = new StringBuffer(100);
            sql.append("delete from arendeadm.WMS_CALENDAR_HOLIDAY where ");
            sql.append("HOLIDAY_DATE = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setDate(1, new Date(data.getHolidayDate().getTime()));
            stmt.executeUpdate();
        }
        catch (Exception e)
        {
            throw new DAOException("A technical error occurred when a new HolidayCalendar was about to be removed.",
                    e.getMessage(), getClass().getName() + ".removeHolidayCalendar()", "ArendeDB", e);
        }
        finally
        {
            try
            {
                // Only the prepared statement is opened here, so it is the one resource closed; a
                // close error is ignored.
                if (stmt != null) stmt.close(); 
            }
            catch (Exception ignore)
            {
            }

        }
    }
}
