/*
 * Handles calendar administration requests: listing, loading, preparing a new calendar, saving and
 * deleting, all through CalendarService obtained from ServiceLocator. Each handler sets the
 * "calendarList" and "calendar" request attributes and forwards to "calendarAdmin". An unexpected
 * failure is wrapped in a ClientException, stored under the JSP exception attribute, and sent to
 * "globalErrorPage". populateCalendar builds a Calendar from the calendarId, name, description and
 * semicolon-separated selectedDates parameters. On a ConstraintException the handlers stay on the
 * admin page with an "exception" attribute and the submitted calendar.
 */
package com.lannezo.wms.administration.calendar.web;

import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.CalendarDate;
import com.norlelor.wms.core.service.internal.additional.CalendarService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ejb.EJBException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for calendar administration.
 * 
 */
public class CalendarAction extends FocusBaseAction{
	
	/**
	 * Forward to CalendarAdmin page
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	
	public ActionForward calendarCallback(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
		
		// The lookup sits outside the try, so a lookup failure leaves the method instead of
		// reaching the error page.
		final CalendarService calendarService = ServiceLocator.getLocalService(CalendarService.class);
		
		try{
			
			List<Calendar> calendarList = calendarService.getAllCalendars();
			
			request.setAttribute("calendarList", calendarList);
			
			// A non-numeric calendarId throws NumberFormatException, which the catch below sends
			// to the error page. A blank id leaves the page with no calendar selected.
			if(!StringUtil.isBlank(request.getParameter("calendarId"))){
				Long id = Long.parseLong(request.getParameter("calendarId"));
				Calendar calendar = calendarService.findById(id);
				request.setAttribute("calendar", calendar);
			}
			else{
				request.setAttribute("calendar", null);
			}
		}
		
		catch(Exception e){
			// The cause is kept inside the wrapper, and the method name is appended to the class
			// name to record where the failure happened.
			final ApplicationException exWrap = new ClientException(
					"Error occured while loading calendar.",
					"Unexpected error", this.getClass().getName() + "calendarCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("calendarAdmin");
	}
	
	
	/**
	 * Creates empty calendar
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	
	
	public ActionForward emptyCalendar(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
		
		// Same as calendarCallback without an id, so the admin page opens with an empty calendar
		// for entering a new one.
		final CalendarService calendarService = ServiceLocator.getLocalService(CalendarService.class);
		
		try{
			List<Calendar> calendarList = calendarService.getAllCalendars();
			
			request.setAttribute("calendarList", calendarList);
			request.setAttribute("calendar", null);
		}
		catch(Exception e){
			final ApplicationException exWrap = new ClientException(
					"Error occured while loading new calendar.",
					"Unexpected error", this.getClass().getName() + "emptyCalendar()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("calendarAdmin");
	}
	
	
	/**
	 * Creates or updates Calendar depending on id of calendar object. If it's
	 * new object (id is null) then creates new, else updates existing one.
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	
	public ActionForward createOrUpdateCalendar(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
		
		Calendar calendar = null;
		
		try{
			// The calendar is assigned before any check, so the ConstraintException handler can
			// return what the user entered.
			calendar = populateCalendar(request);
			
			final CalendarService calendarService = ServiceLocator.getLocalService(CalendarService.class);
			
			if(StringUtil.isBlank(calendar.getName())){
				throw new ParameterException("Name of calendar is mandatory field!");
			}
			
			List<Calendar> calendarList = calendarService.getAllCalendars();
			
			for(Calendar c : calendarList){
				// Only the input is trimmed before comparing with stored names. The calendar with
				// the same id is skipped, so editing id 5 named "Work" with input " Work " passes,
				// while a new calendar (null id) named "Work" fails.
				if(!Objects.equals(c.getId(), calendar.getId()) && c.getName().equals(calendar.getName().trim())){
					throw new ParameterException("Name of calendar has to be unique!");
				}
			}
			
			// A non-null id from calendarId means update; otherwise the calendar is created.
			if(calendar.getId() != null){
				calendar = calendarService.update(calendar);
			}
			else{
				calendar = calendarService.create(calendar);
			}
			
			// The list is read again after saving, and the "calendar" attribute holds the object
			// the service returned rather than the submitted one.
			calendarList = calendarService.getAllCalendars();
			
			request.setAttribute("calendarList", calendarList);
			request.setAttribute("calendar", calendar);
			
		}
		catch(ConstraintException appe){
			// Only "calendar" and "exception" are set on this path before the forward.
			request.setAttribute("calendar", calendar);
			request.setAttribute("exception", appe);
			return mapping.findForward("calendarAdmin");
			
		}
		catch(ApplicationException appe){
			// Other ApplicationExceptions go to the error page as they are, without a
			// ClientException wrapper.
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
			
		}
		catch(Exception e){
			final ApplicationException exWrap = new ClientException(
					"Error occured while saving calendar.",
					"Unexpected error", this.getClass().getName() + "createOrUpdateCalendar()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("calendarAdmin");
	}
	
	
	/**
	 * Removes Calendar object, which is selected based on request parameter
	 * calendarId
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	
	public ActionForward removeCalendar(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
		
		final CalendarService calendarService = ServiceLocator.getLocalService(CalendarService.class);
		
		try{
			if(StringUtil.isBlank(request.getParameter("calendarId"))){
				throw new ParameterException("To delete calendar, you have to select one!");
			}
			
			final Long id = Long.parseLong(request.getParameter("calendarId"));
			
			calendarService.delete(id);
			
			List<Calendar> calendarList = calendarService.getAllCalendars();
			
			request.setAttribute("calendarList", calendarList);
			request.setAttribute("calendar", null);
		}
		catch(ConstraintException appe){
			request.setAttribute("exception", appe);
			// The list is read again and the calendar is rebuilt from the request, so the form
			// shows the submitted values next to the error.
			List<Calendar> calendarList = calendarService.getAllCalendars();
			request.setAttribute("calendarList", calendarList);
			request.setAttribute("calendar", populateCalendar(request));
			return mapping.findForward("calendarAdmin");
		}
		catch(ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(EJBException ee){
			// Any EJBException from deleting is reported on the admin page as a removal
			// constraint, with a fixed message, instead of going to the error page.
			ConstraintException wrapper = new ConstraintException("Cannot remove calendar used in restriction!");
			List<Calendar> calendarList = calendarService.getAllCalendars();
			request.setAttribute("calendarList", calendarList);
			request.setAttribute("exception", wrapper);
			request.setAttribute("calendar", populateCalendar(request));
			return mapping.findForward("calendarAdmin");
		}
		catch(Exception e){
			final ApplicationException exWrap = new ClientException(
					"Error occured while removing calendar.",
					"Unexpected error", this.getClass().getName() + "removeCalendar()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward("calendarAdmin");
	}
	
		
	/**
	 * Populates the calendar object from request parameters
	 * 
	 * @param request
	 * @return Calendar
	 */
	
	private Calendar populateCalendar(HttpServletRequest request){
		
		Calendar calendar = new Calendar();
		
		
		// The id is set only for a non-blank calendarId; a calendar without an id is created
		// rather than updated on save.
		if(!StringUtil.isBlank(request.getParameter("calendarId"))){
			calendar.setId(Long.parseLong(request.getParameter("calendarId")));
		}
		
		calendar.setName(request.getParameter("name"));
		// The description parameter must be present because trim() is called on it; the name is
		// stored untrimmed.
		calendar.setDescription(request.getParameter("description").trim());
		
		//get calendar dates from request and add them to calendar object
		
		final String selectDatesString = request.getParameter("selectedDates");
		
		List<CalendarDate> calendarDateList = new ArrayList<CalendarDate>();
				
		// Dates are split on ';' and blank pieces are skipped, so "d1; ;d2" yields two
		// CalendarDate entries, each parsed after trimming.
		if(selectDatesString!= null && !StringUtil.isBlank(selectDatesString)){
			final String[] selectDates = selectDatesString.split(";");
			
			for(String selectDate : selectDates){
				
				if(!StringUtil.isBlank(selectDate)){
					final CalendarDate calendarDate = new CalendarDate();
					calendarDate.setDateTime(DateUtil.getInstance().parseDate(selectDate.trim()));
					calendarDateList.add(calendarDate);
				}
			}
		}
		
		// The list is empty when selectedDates is missing or blank.
		calendar.setDates(calendarDateList);
		
		return calendar;
	}
	
}
