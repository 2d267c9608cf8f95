/*
 * Handles web requests for booking contacts: a case overview, the bookable calendar for a case or
 * a performer, saving or clearing a reservation, and looking up a historic reservation. Each
 * handler gets a BookingServiceDelegate through getDelegate, reads request parameters, calls the
 * delegate, stores results as request attributes and returns a named forward. Where a handler
 * catches ConstraintException, it sets it as the "exception" attribute and shows a page again. Any
 * other Exception from the try block is set as javax.servlet.jsp.jspException and sent to
 * globalErrorPage. The calendar month comes from the calDate parameter, else selectedCalDate, else
 * today.
 */
package com.lannezo.wms.booking.performer.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.BookingPerformerComposite;
import com.lannezo.wms.booking.performer.data.CalendarPicker;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.util.KSSUtil;

public class BookingContactAction extends FocusBaseAction {

    /**
     * Forward names looked up through the ActionMapping; each must match a forward configured for
     * this action.
     */
    private static final String FRW_BOOKING_SUCCESS = "bookingContact";
    private static final String FRW_ADD_BOOKING_SUCCESS = "addBookingContact";
    private static final String FRW_ADD_PERFORMERBOOKING_SUCCESS = "addPerformerBookingContact";
    private static final String FRW_CLEAR_SUCCESS = "clearReservationSuccess";
    
    
    /**
     * Loads the booking case for caseId and forwards to bookingContact with isEmpty false. If the
     * delegate throws ConstraintException, a placeholder case holding only the requested caseId is
     * shown with isEmpty true, so the page still has a case object to render.
     */
    public ActionForward showCaseOverview( ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws IOException, Exception {

        String caseId = request.getParameter("caseId");
        BookingCaseComposite bcc = null;
        try {
            // A missing or empty caseId throws ParameterException, which is handled by whichever
            // of the catches below matches its type.
            if (caseId == null || "".equals(caseId))
                throw new ParameterException("Måste söka på något! ");
            
            BookingServiceDelegate delegate = (BookingServiceDelegate)getDelegate( BookingServiceDelegate.class, request, response);
            bcc = delegate.getBookingCaseComposite(caseId);

            request.setAttribute("caseDataObject", bcc);
            request.setAttribute("isEmpty", Boolean.valueOf(false));
            return mapping.findForward(FRW_BOOKING_SUCCESS);
            
        } catch (ConstraintException e){
            request.setAttribute("exception",e);
            bcc = new BookingCaseComposite();
            // The cast requires the factory to return a BookableCase for this type code.
            BookableCase casedata = (BookableCase)CaseDataFactory.getInstance().getCaseData(157);
            casedata.setCaseId( caseId );
            bcc.setCaseData( casedata );
            request.setAttribute("caseDataObject",bcc);
            request.setAttribute("isEmpty", Boolean.valueOf(true));
            return mapping.findForward(FRW_BOOKING_SUCCESS);
            
        }catch (Exception e) {
            /* Wrap any other exception and show it on the global error page. */
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", getClass()
                    .getName()
                    + "showBatchOverview()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    
    }

    /**
     * Shows one performer's bookable calendar for the chosen month. performerId must be present
     * and parse as an int. Otherwise an IllegalAccessError is thrown, and since that is an Error
     * rather than an Exception, it leaves the method instead of reaching globalErrorPage.
     */
    public ActionForward showPerformerBookingContact(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, Exception {
        try {
            BookingServiceDelegate delegate = (BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
            CustomerServicesDelegate customerServices = (CustomerServicesDelegate)getDelegate(CustomerServicesDelegate.class, request, response);
            String performerId = request.getParameter("performerId");
            if (performerId == null || performerId.equals(""))
                throw new IllegalAccessError("performerId not found");
            try {
                // Used only as a check; the id stays a String. For example "12a" or "3000000000",
                // which is beyond int range, both fail.
                Integer.parseInt(performerId);
            } catch (Exception e) {
                throw new IllegalAccessError("performerId not an integer");
            }
            request.setAttribute("performerId", performerId);
            // The start and end are the first and last day of the month that
            // getCalendarPeriodStartDate and getCalendarPeriodEndDate derive from the same
            // parameters. Both can be null, in which case they are passed on as null.
            BookingPerformerComposite bpc = delegate.getBookingPerformerComposite(performerId, 
                    getCalendarPeriodStartDate(request),
                    getCalendarPeriodEndDate(request),
                    getSelectedDate(request));
            // calculateBookable needs this picker, so the picker is built from the loaded
            // composite first.
            CalendarPicker calendarPicker = new CalendarPicker(request, "?method=showPerformerBookingContact&performerId="+performerId,bpc.getFirstAvailableCalendar());
            bpc.calculateBookable( calendarPicker );
            request.setAttribute("bookingContactsComposite", bpc);
            request.setAttribute("calendarPicker", calendarPicker);
            
            return mapping.findForward( FRW_ADD_PERFORMERBOOKING_SUCCESS );
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Returns the formatted first date of the calendar period. A non-blank calDate is parsed with
     * FORMAT_DATE_MONTH and used without changing its day. Otherwise the selected date is parsed
     * and moved to day 1 of its month, so a selected day 17 becomes day 1 of that month. A parse
     * failure becomes a ParameterException that names the offending string.
     */
    public String getCalendarPeriodStartDate(HttpServletRequest request) throws ApplicationException {
        String calendarDateStr = request.getParameter("calDate");
        try {
            Date calDate = null;
            // A calDate made only of spaces counts as absent.
            if (!(calendarDateStr == null || calendarDateStr.trim().equals(""))) {
                calDate = CalendarPicker.parse(CalendarPicker.FORMAT_DATE_MONTH, calendarDateStr);
            } else {
                calendarDateStr = getSelectedDate(request);
                // Returns null only when the selected date is blank too.
                if (calendarDateStr == null || calendarDateStr.trim().equals(""))
                    return null;
                
                calDate = CalendarPicker.parse(CalendarPicker.FORMAT_DATE_MONTH, calendarDateStr);
                Calendar cal = Calendar.getInstance();
                cal.setTime(calDate);
                // Hours, minutes and seconds from the parsed date are left unchanged; only the day
                // moves.
                cal.set(Calendar.DAY_OF_MONTH, 1); //set first day of month
                calDate = cal.getTime();
            }
            return KSSUtil.formatDate(calDate);
        } catch (ParseException e) {
            throw new ParameterException("Ogiltigt kalenderdatum: " + calendarDateStr);
        } catch ( NotValidDateException e ) {
            throw new ParameterException("Ogiltigt kalenderdatum: " + calendarDateStr);
        }
    }
    
    /**
     * Returns the formatted last day of the same month that getCalendarPeriodStartDate picks,
     * using calDate if it is non-blank and the selected date otherwise. Unlike the start date, the
     * calDate value is also moved, here to the month's last day.
     */
    public String getCalendarPeriodEndDate(HttpServletRequest request) throws ApplicationException {
        String calendarDateStr = request.getParameter("calDate");
        try {
            if (calendarDateStr == null || calendarDateStr.trim().equals("")) {
                    calendarDateStr = getSelectedDate(request);
                    if (calendarDateStr == null || calendarDateStr.trim().equals(""))
                        return null;
            }
            Date calDate = CalendarPicker.parse(CalendarPicker.FORMAT_DATE_MONTH, calendarDateStr);
            
            Calendar cal = Calendar.getInstance();
            cal.setTime(calDate);
            // getActualMaximum depends on the month and year, for example 30 for April and 28 or
            // 29 for February.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            
            return KSSUtil.formatDate(cal.getTime());
        } catch (ParseException e) {
            throw new ParameterException("Ogiltigt kalenderdatum: " + calendarDateStr);
        } catch ( NotValidDateException e ) {
            throw new ParameterException("Ogiltigt kalenderdatum: " + calendarDateStr);
        }
    }
    
    /**
     * Returns selectedCalDate, or the current date from KSSUtil when KSSUtil.isEmpty judges the
     * parameter empty.
     */
    public String getSelectedDate(HttpServletRequest request){
        String selDateStr = request.getParameter("selectedCalDate");
        if(KSSUtil.isEmpty(selDateStr)){
            selDateStr = KSSUtil.getCurrentDateAsString();
        }
        return selDateStr;
    }
    
    /**
     * Shows the bookable calendar for a case. caseId is checked the same way as performerId in
     * showPerformerBookingContact, with the same IllegalAccessError outcome when it is missing or
     * not an int.
     */
    public ActionForward showBookingContact( ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws IOException, Exception {

        try {
            BookingServiceDelegate delegate = (BookingServiceDelegate)getDelegate( BookingServiceDelegate.class, request, response);
            String caseId = request.getParameter("caseId");
            if (caseId == null || caseId.equals(""))
                throw new IllegalAccessError("caseId not found");
            try {
                Integer.parseInt(caseId);
            } catch (Exception e) {
                throw new IllegalAccessError("caseId not an integer");
            }
            // prepareView builds the picker from this composite and publishes both for the view.
            BookingContactComposite bcc = delegate.getBookingContactComposite(caseId);
            prepareView(request, bcc);
            return mapping.findForward(FRW_ADD_BOOKING_SUCCESS);
            
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Passes caseId and cancelCommentId to the delegate without checking them. An absent parameter
     * arrives as null, and the delegate decides what that means. On success it forwards to
     * clearReservationSuccess.
     */
    public ActionForward clearReservation( ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws IOException, Exception {

        try {
            String caseId = request.getParameter("caseId");
            String cancelCommentId = request.getParameter("cancelCommentId");
            BookingServiceDelegate delegate = (BookingServiceDelegate)getDelegate( BookingServiceDelegate.class, request, response);
            delegate.clearReservationByCaseId(caseId, cancelCommentId);
            return mapping.findForward(FRW_CLEAR_SUCCESS);
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Books slots for a case on the picker's selected day. The performer comes from the userId
     * parameter. It then shows the case calendar again, built from the composite that
     * doReservation returns.
     */
    public ActionForward save( ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws IOException, Exception {

        String caseId = request.getParameter("caseId");
        BookingServiceDelegate delegate = null;
        BookingContactComposite bcc = null;
        try {
            delegate = (BookingServiceDelegate)getDelegate( BookingServiceDelegate.class, request, response);
            // Only getSelectedDay is read from this picker; it is not published to the view.
            CalendarPicker calendarPicker = new CalendarPicker(request, "?method=showBookingContact", null);
            Calendar selectedDate = calendarPicker.getSelectedDay();
            
            String performerId = request.getParameter("userId");
            // Slots arrive comma-separated, so "3,4,5" gives three entries. A missing slots
            // parameter gives null, and split then throws NullPointerException, which ends at
            // globalErrorPage.
            String[] slots = request.getParameter("slots").split(",");
            String reservationId = request.getParameter("reservationId");
            String bookingComment = request.getParameter("bookingComment");
            
            bcc = delegate.doReservation(caseId, performerId, reservationId, selectedDate, slots, bookingComment);
            prepareView(request, bcc);
            return mapping.findForward(FRW_ADD_BOOKING_SUCCESS);
        } catch (ConstraintException e){
            request.setAttribute("exception",e);
            bcc = delegate.getBookingContactComposite(caseId);
            prepareView(request, bcc);
            return mapping.findForward(FRW_ADD_BOOKING_SUCCESS);
        }catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Runs the same reservation flow as save, except the performer comes from performerId. On
     * success the performer calendar is rebuilt by calling showPerformerBookingContact.
     * performerId is set on the request before the try block, so the error paths and the rebuilt
     * view still carry it.
     */
    public ActionForward savePerformerBooking( ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws IOException, Exception {

        String performerId = request.getParameter("performerId");
        request.setAttribute("performerId", performerId);
        BookingServiceDelegate delegate = null;
        BookingContactComposite bcc = null;
        try {
            delegate = (BookingServiceDelegate)getDelegate( BookingServiceDelegate.class, request, response);
            CalendarPicker calendarPicker = new CalendarPicker(request, "?method=showBookingContact", null);
            Calendar selectedDate = calendarPicker.getSelectedDay();
            
            String caseId = request.getParameter("caseId");
            String[] slots = request.getParameter("slots").split(",");
            String reservationId = request.getParameter("reservationId");
            String bookingComment = request.getParameter("bookingComment");
            
            delegate.doReservation(caseId, performerId, reservationId, selectedDate, slots, bookingComment);
            
            
            // Re-reads all request parameters, so the calendar shown reflects the reservation just
            // made.
            return showPerformerBookingContact(mapping, form, request, response);
        } catch (ConstraintException e){
            request.setAttribute("exception",e);
            // Rebuilds the performer view directly, the same way showPerformerBookingContact does
            // but without its performerId validation.
            bcc = delegate.getBookingPerformerComposite(performerId,
                    getCalendarPeriodStartDate(request),
                    getCalendarPeriodEndDate(request),
                    getSelectedDate(request));
            CalendarPicker calendarPicker = new CalendarPicker(request, "?method=showPerformerBookingContact&performerId="+performerId,bcc.getFirstAvailableCalendar());
            bcc.calculateBookable( calendarPicker );
            request.setAttribute("bookingContactsComposite", bcc);
            request.setAttribute("calendarPicker", calendarPicker);
            return mapping.findForward(FRW_ADD_PERFORMERBOOKING_SUCCESS);
        }catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }
    /**
     * Loads the reservation recorded for caseId and caseTimestampId and forwards to
     * reservationHistory. On ConstraintException it forwards to the performer booking page with
     * only the exception attribute set; no composite or picker is loaded for that page.
     */
    public ActionForward findHistoricalBooking( ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws IOException, Exception {

        String caseId = request.getParameter("caseId");
        String caseTimestampId = request.getParameter("caseTimestampId");
        try {
            BookingServiceDelegate delegate = (BookingServiceDelegate)getDelegate( BookingServiceDelegate.class, request, response);
            ReservationInfoComposite res = delegate.getHistoricReservation(caseId, caseTimestampId);
            request.setAttribute( "reservation", res );
            return mapping.findForward("reservationHistory");
        } catch (ConstraintException e){
            request.setAttribute("exception",e);
            return mapping.findForward(FRW_ADD_PERFORMERBOOKING_SUCCESS);
        }catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    /**
     * Builds the case calendar picker, whose query string carries this request's caseId. The
     * composite then calculates what is bookable against it. Both are stored under the same
     * attribute names that showPerformerBookingContact uses.
     */
    private void prepareView(HttpServletRequest request, BookingContactComposite bcc) throws Exception{
        CalendarPicker calendarPicker = new CalendarPicker(request, "?method=showBookingContact&caseId="+request.getParameter("caseId"),bcc.getFirstAvailableCalendar());
        bcc.calculateBookable( calendarPicker );
        request.setAttribute("bookingContactsComposite", bcc);
        request.setAttribute("calendarPicker", calendarPicker);
    }
}
