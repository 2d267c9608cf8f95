/*
 * Shows, approves and clears performer slot allocations for one booking case in a Struts action.
 * showEditSlots and approveSlots read the case id from session attribute "case_id_transf", while
 * removeResource reads it from request parameter "caseId". Most paths end in loadCase, which
 * fetches the case through BookingServiceDelegate and picks a page state from the booking state.
 * showPage then fills request attributes and forwards to "bookingShowEditSlots". A
 * ConstraintException is stored under "exception" and the page is shown again; any other exception
 * is wrapped in a ClientException and sent to "globalErrorPage".
 */
package com.lannezo.wms.booking.performer.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.booking.performer.web.form.EditSlotsForm;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.util.KSSUtil;

public class BookingSlotsManagementAction extends FocusBaseAction {

    /**
     * Page states handed to showPage and exposed to the view as "pageState": 1 is the blank page,
     * 2 a loaded case that can be edited, 3 a loaded case that is locked.
     */
    public static final int PAGE_STATE_BLANK = 1;
    public static final int PAGE_STATE_CASE_LOADED = 2;
    public static final int PAGE_STATE_CASE_LOADED_LOCKED = 3;

    /**
     * Hämtar fram bokningsfall med dess resurser, tittar om ärendet är sparat
     * eller redigerat, avgör vilken vy som ska visas
     */
    public ActionForward showEditSlots(ActionMapping mapping,
	    ActionForm form,
	    HttpServletRequest request,
	    HttpServletResponse response)
	    throws IOException, Exception {

	// Is there already a case ID selected ?
	HttpSession sess = request.getSession();

	// When no case id is in the session, the blank page is shown.
	String caseId = (String)sess.getAttribute("case_id_transf");
	BookingInfoComposite rInfo;

	// Empty data for the blank page
	rInfo = new BookingInfoComposite();

	// A known case goes through loadCase so that the page state follows the stored booking state;
	// the empty composite built above is used only for the blank branch.
	if (caseId != null) {
	    return loadCase(caseId, request, response, mapping);
	} else {
	    return showPage(PAGE_STATE_BLANK, rInfo, request, mapping);
	}
    }

    public ActionForward approveSlots(ActionMapping mapping,
	    ActionForm form,
	    HttpServletRequest request,
	    HttpServletResponse response)
	    throws IOException, Exception {

	// Is there already a case ID selected ?
	HttpSession sess = request.getSession();

	String caseId = (String)sess.getAttribute("case_id_transf");

	// This check runs before the try block, so a missing case id propagates out of the action
	// instead of being turned into an error page.
	if (caseId == null) {
	    throw new ApplicationException("Case not found in session.");
	}

	BookingServiceDelegate delegate =
	    (BookingServiceDelegate)getDelegate(
		    BookingServiceDelegate.class,
		    request,
		    response);

	try {
	    // On success the action forwards to "slotsApproved" without reloading the case.
	    delegate.approveSlots(caseId);
	    return mapping.findForward("slotsApproved");

	} catch (ConstraintException e) {
	    // A ConstraintException is kept in the request so the reloaded case page can show it while
	    // the user keeps editing.
	    request.setAttribute("exception", e);
	    // Display case and further modify
	    return loadCase(caseId, request, response, mapping);

	} catch (Exception e) {
	    // Every other failure is wrapped with a user-facing message and stored under the JSP
	    // exception attribute that the global error page reads.
	    ApplicationException exWrap =
		new ClientException(
			"Ett ov\u00e4ntat fel uppstod.",
			"Ov\u00e4ntat fel",
			this.getClass().getName() + "approveSlots()",
			"WMS",
			e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

    }

    public ActionForward removeResource(ActionMapping mapping,
	    ActionForm form,
	    HttpServletRequest request,
	    HttpServletResponse response)
	    throws IOException, Exception {

	// All five values come from request parameters, so a removal works on whatever case id the
	// form posts, not the session case.
	String caseId = request.getParameter("caseId");
	String perfId = request.getParameter("performerId");
	String perfRecId = request.getParameter("performerRecourceId");
	String date = request.getParameter("perfDate");
	String slotId = request.getParameter("slotId");

	// Catch any errors and to lead to proper JSP and display correct error
	try {
	    BookingServiceDelegate delegate =
		(BookingServiceDelegate)getDelegate(
			BookingServiceDelegate.class,
			request,
			response);
	    // Picks one of three clearing modes by the first non-blank parameter: slotId, then
	    // perfDate, else the whole performer resource. For example, slotId "" with perfDate set
	    // takes the date branch.
	    if ((slotId != null) && (!("".equals(slotId)))) {
		delegate.clearPerformer(caseId, perfId, perfRecId, slotId);

	    } else if ((date != null) && (!("".equals(date)))) {

		Calendar clearDate = Calendar.getInstance();

		// The date string is normalised with KSSUtil.formatDate and parsed back into a Date, and
		// the Calendar carries that date to the delegate.
		clearDate.setTime(KSSUtil.formatStringToDate(KSSUtil.formatDate(date)));

		delegate.clearPerformer(caseId, perfId, perfRecId, clearDate);

	    } else {
		delegate.clearPerformer(caseId, perfId, perfRecId);

	    }

	} catch (ConstraintException e) {

	    request.setAttribute("exception", e);

	    // Display case and further modify
	    return loadCase(caseId, request, response, mapping);

	} catch (Exception e) {
	    ApplicationException exWrap =
		new ClientException(
			"Ett ov\u00e4ntat fel uppstod.",
			"Ov\u00e4ntat fel",
			this.getClass().getName() + "approveSlots()",
			"WMS",
			e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}

	// Display case and further modify
	return loadCase(caseId, request, response, mapping);
    }

    /*****************************
    *******  SUPPORT METHODS  *****
    *****************************/

    private ActionForward loadCase(String caseId,
	    HttpServletRequest request,
	    HttpServletResponse response,
	    ActionMapping mapping) {

	// loadCase catches every exception itself, so callers always receive a forward.
	try {
	    BookingServiceDelegate delegate =
		(BookingServiceDelegate)getDelegate(
			BookingServiceDelegate.class,
			request,
			response);

	    // Get case and the resources associated to it
	    BookingInfoComposite rInfo = delegate.getBookingInfoComposite(caseId);

	    // Decide what state page is in according to booking information
	    if (rInfo.getBookingInfo().getState() == BookingInfoData.STATE_CREATED) {
		// Only STATE_CREATED is editable; any other booking state shows the locked page.
		return showPage(PAGE_STATE_CASE_LOADED, rInfo, request, mapping);
	    } else {
		// Locked
		return showPage(PAGE_STATE_CASE_LOADED_LOCKED, rInfo, request, mapping);
	    }

	} catch (ConstraintException e) {
	    // On a rule violation the exception is shown on a blank page built from an empty
	    // composite.
	    request.setAttribute("exception", e);
	    // Show an empty page
	    return showPage(PAGE_STATE_BLANK, new BookingInfoComposite(), request, mapping);
	} catch (Exception e) {
	    ApplicationException exWrap =
		new ClientException(
			"Ett ov\u00e4ntat fel uppstod.",
			"Ov\u00e4ntat fel",
			this.getClass().getName() + "showBooking()",
			"KSS",
			e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}
    }

    private ActionForward showPage(int pageState, BookingInfoComposite rInfo, HttpServletRequest request, ActionMapping mapping) {

	// A new form is built on each display and filled only with the case id and name; the full
	// composite goes separately into "resourceInfo".
	EditSlotsForm form = new EditSlotsForm();
	form.setCaseId(rInfo.getBookingInfo().getCaseId());
	form.setBookingInfoName(rInfo.getBookingInfo().getName());
	request.setAttribute("slotsForm", form);

	request.setAttribute("resourceInfo", rInfo);
	request.setAttribute("pageState", new Integer(pageState));

	return mapping.findForward("bookingShowEditSlots");
    }

}
