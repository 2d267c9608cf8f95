package com.lannezo.wms.booking.util.holidaycalendar;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

/**
 * Data access for rows of the holiday calendar table, keyed on the holiday date.
 */
public interface HolidayCalendarDAO
{

    /**
     * Method createHolidayCalendar
     * 
     * Creates a new HolidayCalendarData.
     * 
     * @param data
     *            A HolidayCalendarData object containing necessary data.
     * @param conn
     *            A valid connection to a storage container
     * @return A HolidayCalendarData containing the created data.
     */
    public HolidayCalendarData createHolidayCalendar(HolidayCalendarData data, Connection conn)
            throws DAOException, LogicException;

    /**
     * Method updateHolidayCalendar
     * 
     * Updates a HolidayCalendarData.
     * 
     * @param data
     *            A HolidayCalendarData object containing new data.
     * @param conn
     *            A valid connection to a storage container
     * @return A HolidayCalendarData containing the updated data.
     */
    public HolidayCalendarData updateHolidayCalendar(HolidayCalendarData data, Connection conn)
            throws DAOException, LogicException;

    /**
     * Method findHolidayCalendarByPrimaryKey
     * 
     * Finds a HolidayCalendarData with a certain primary key.
     * 
     * @param objId
     *            The key to search on.
     * @param conn
     *            A valid connection to a storage container
     * @return A HolidayCalendarData with primary key <code>objId</code> found in <code>conn</code>
     */
    public HolidayCalendarData findHolidayCalendarByPrimaryKey(String objId, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Method findHolidayCalendarsByData
     * 
     * Finds a list of HolidayCalendarData objects matching a criteriaData object.
     * 
     * @param criteriaData
     *            The data to search on.
     * @param conn
     *            A valid connection to a storage container
     * @return A list of HolidayCalendars matching <code>criteriaData</code>. An empty list is returned if none exists.
     */
    public List findHolidayCalendarsByData(HolidayCalendarData criteriaData, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Method removeHolidayCalendar
     * 
     * Removes the HolidayCalendarData matching the primaryKey of <code>data</code>.
     * 
     * @param data
     *            Search data.
     * @param conn
     *            A valid connection to a storage container
     */
    public void removeHolidayCalendar(HolidayCalendarData data, Connection conn) throws ParameterException,
            DAOException, DataNotFoundException;
}
