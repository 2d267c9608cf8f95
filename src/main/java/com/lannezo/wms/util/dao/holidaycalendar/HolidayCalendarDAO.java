package com.lannezo.wms.util.dao.holidaycalendar;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;

import java.sql.Connection;
import java.util.List;

/**
 * Data access for table HOLIDAY_CALENDAR, where HOLIDAY_DATE is the primary key. Every method
 * works on the connection passed in and does not commit or close it.
 */
public interface HolidayCalendarDAO{
	
	/**
	 * Insert a row into table HOLIDAY_CALENDAR using
	 * the HolidayCalendarData into which the parameters
	 * are hold.
	 * 
	 * @param param
	 * @param conn
	 * @return
	 * @throws com.lannezo.exception.DAOException
	 * @throws com.lannezo.exception.LogicException
	 */
	public HolidayCalendarData createHolidayCalendar(HolidayCalendarData param , Connection conn) throws DAOException , LogicException;
	
	/**
	 * Update a row in table HOLIDAY_CALENDAR using
	 * the HolidayCalendarData into which the parameters
	 * are hold.
	 *
	 * @param param
	 * @param conn
	 * @return
	 * @throws com.lannezo.exception.DAOException
	 * @throws com.lannezo.exception.LogicException
	 */
	public HolidayCalendarData updateHolidayCalendar(HolidayCalendarData param , Connection conn) throws DAOException , LogicException;
		
	/**
	 * Find a row in table HOLIDAY_CALENDAR using
	 * the primarykey HOLIDAY_DATE
	 *
	 * @param id
	 * @param conn
	 * @return
	 * @throws com.lannezo.exception.ParameterException
	 * @throws com.lannezo.exception.DAOException
	 * @throws com.lannezo.exception.DataNotFoundException
	 */
	public HolidayCalendarData findHolidayCalendarByPrimaryKey(String id , Connection conn) throws ParameterException , DAOException ,DataNotFoundException;
	
	/**
	 * Find rows in table HOLIDAY_CALENDAR using
	 * the HolidayCalendarData into which the parameters
	 * are hold.
	 *
	 * @param param
	 * @param conn
	 * @return
	 * @throws com.lannezo.exception.ParameterException
	 * @throws com.lannezo.exception.DAOException
	 * @throws com.lannezo.exception.DataNotFoundException
	 */
	public List findHolidayCalendarsByData(HolidayCalendarData param, Connection conn) throws ParameterException , DAOException ,DataNotFoundException;
		
	/**
	 * Remove a row in table HOLIDAY_CALENDAR with given primary key.
	 *
	 * @param data
	 * @param conn
	 * @throws com.lannezo.exception.ParameterException
	 * @throws com.lannezo.exception.DAOException
	 * @throws com.lannezo.exception.DataNotFoundException
	 */
	public void removeHolidayCalendar(HolidayCalendarData data , Connection conn) throws ParameterException , DAOException ,DataNotFoundException;
	
}
