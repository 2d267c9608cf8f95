/*
 * Runs quick searches for performers, bookings and customers and forwards to the matching result
 * view. search builds three criteria objects, either from request parameters or, when "useSession"
 * is present, from session attributes "searchperformer", "searchbooking" and "searchcustomer". It
 * then picks one search from the "form" parameter and from which criteria are non-empty. The
 * private helpers call BookingServiceDelegate.quickSearch and set "resultCollection", "found" and
 * the view name through setView. Customer results are also kept in session attribute
 * "fromCustomerQS" so that back can show them again; clear removes that state and reruns search.
 */
package com.lannezo.wms.booking.performer.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XdinRequestUtils;
import com.lannezo.wms.booking.performer.data.search.BookingCustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.BookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.CustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerBookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerSearchDataVO;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.booking.performer.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

public class QuickSearchAction extends FocusBaseAction {

    /**
     * Runs a performer, booking or customer search depending on the submitted form
     * and the populated criterias.
     */
    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		    throws Exception {

	HttpSession session = request.getSession();

	// NORMAL Xdin Search if populated
	PerformerSearchDataVO performer = new PerformerSearchDataVO();
	BookingSearchDataVO booking = new BookingSearchDataVO();
	CustomerSearchDataVO customer = new CustomerSearchDataVO();
	
	try {
	    // With "useSession" absent, criteria are read fresh from the request and the stored
	    // criteria are removed; with any value, the stored criteria are replayed.
	    String useSessionSearch = request.getParameter("useSession");
	    if (useSessionSearch == null) {
		XdinRequestUtils.populate(performer, request);
		XdinRequestUtils.populate(booking, request);
		XdinRequestUtils.populate(customer, request);
		//clear the stored criterias
		session.removeAttribute("searchperformer");
		session.removeAttribute("searchbooking");
		session.removeAttribute("searchcustomer");
	    } else {
		// A stored criteria object may be absent, for example on a quick search with no earlier
		// simple search, so the checks below replace each null with empty criteria.
		performer = (PerformerSearchDataVO) session.getAttribute("searchperformer");
		booking = (BookingSearchDataVO) session.getAttribute("searchbooking");
		customer = (CustomerSearchDataVO) session.getAttribute("searchcustomer");
//		if we want to quicksearch directly without having done a simple search first
		if (performer == null)
			performer = new PerformerSearchDataVO();
		if (booking == null)
			booking = new BookingSearchDataVO();
		if (customer == null)
			customer = new CustomerSearchDataVO();
	    }

	    // "form" names the submitted search form and selects the branch below.
	    String searchForm = request.getParameter("form");

	    // Defaults are published before branching, so the view always gets criteria and an empty,
	    // not-found result, even when no branch runs or a ConstraintException is caught.
	    request.setAttribute("performer", performer);
	    request.setAttribute("booking", booking);
	    request.setAttribute("customer", customer);
	    request.setAttribute("found", new Boolean(false));
	    request.setAttribute("resultCollection", EmptyUtils.EMPTY_COLLECTION);	    

	    // Search for performers
	    if ((!performer.isEmpty())
		    && "performer".equals(searchForm)) {
		// Perform quick search
		searchPerformer(request, response, performer);
		// Criteria are saved only after a successful search so that a later "useSession" request
		// can replay them.
		request.getSession().setAttribute("searchperformer", performer);
		
		return mapping.findForward("searchPerformer");
	    }
	    // Search for customers
		else if (!booking.isEmpty() && !customer.isEmpty()) {
			// Perform quick search
			request.getSession().setAttribute("searchbooking", booking);
			request.getSession().setAttribute("searchcustomer", customer);
			// This branch is taken whenever both booking and customer criteria are set, whatever
			// "form" says, because it is tested before the booking-only branch. For example, form
			// "booking" with both filled runs the combined customer search and forwards to
			// "searchCustomer".
			searchCustomer(request, response, customer, booking);
			
			return mapping.findForward("searchCustomer");	
		}
	    // Search for bookings
	    else if ((!booking.isEmpty())
		    && "booking".equals(searchForm)) {
		// Perform quick search for existing booking or booking on customer
		searchBooking(request, response, booking);
		// The booking criteria are saved only after the search has run.
		request.getSession().setAttribute("searchbooking", booking);
		return mapping.findForward("searchBooking");
	    } else if ((!customer.isEmpty())
			    && ("customer".equals(searchForm) || "true".equals(useSessionSearch))) {
		// Perform quick search
		searchCustomer(request, response, customer);
		// The customer-only branch also runs when "useSession" is "true", whatever the form value
		// is.
		request.getSession().setAttribute("searchcustomer", customer);
		return mapping.findForward("searchCustomer");
	    }

	    // When no branch matches, for example when all criteria are empty, the performer view
	    // shows the empty defaults.
	    return mapping.findForward("searchPerformer");

	} catch (ConstraintException e) {
	    // A rule violation is shown on the performer view with the defaults already set above.
	    request.setAttribute("exception", e);
	    return mapping.findForward("searchPerformer");

	} catch (Exception e) {
	    // Any other failure goes to the global error page wrapped in a ClientException.
	    ApplicationException exWrap =
		new ClientException(
			"Unkown",
			this.getClass().getName(),
			"",
			"",
			e);
	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	    return mapping.findForward("globalErrorPage");
	}
    }

    private void searchCustomer(HttpServletRequest request,
	    HttpServletResponse response,
	    CustomerSearchDataVO customer,
	    BookingSearchDataVO booking)
	    throws Exception {

	// The combined variant passes both customer and booking criteria to a single quickSearch call.
	Boolean found = new Boolean(false);

	Map params = request.getParameterMap();

	com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate delegate =
	    (com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate)
	    getDelegate(com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate.class,
		    request,
		    response);

	Collection data = EmptyUtils.EMPTY_COLLECTION;

	if (!customer.isEmpty()) {
	    data = delegate.quickSearch(customer, booking);
	    setView(request, params, "customerResult");
	    found = new Boolean(true);
	}

	// The session result is overwritten on every customer search, even an empty one, and back
	// reads it.
	request.getSession().setAttribute("fromCustomerQS",data);
	request.setAttribute("resultCollection", data);
	request.setAttribute("found", found);
    }

    
    /**
     * Extension of search to make use of more obvious naming of action.
     *
     */
    public ActionForward searchPerformer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {    	
    	// The search that runs is chosen by the "form" parameter, not by which action method was
    	// called.
    	return search(mapping,form,request,response);    	
    }

    
    /**
     * Extension of search to make use of more obvious naming of action.
     *
     */
    public ActionForward clear(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
//    	remove the stored customer search attributes.
    	request.getSession().removeAttribute("fromCustomerQS");
 	    // Removes the stored customer result and its criteria before running a normal search with
 	    // the same request.
 	    request.getSession().removeAttribute("customerCriterias");
 	    request.getSession().removeAttribute("bookingCriterias");
    	return search(mapping,form,request,response);    	
    }
    
    /**
     * Returns to the stored customer search result if there is one, otherwise clears the search.
     * 
     */
    public ActionForward back(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
    	
    	try {
    		
    		// back restores a customer result only when both the stored result and the customer
    		// criteria are in the session.
    		if (request.getSession().getAttribute("fromCustomerQS")!=null && request.getSession().getAttribute("customerCriterias")!=null){
    			//return to result of customersearch    		
	    		ArrayList result = (ArrayList)request.getSession().getAttribute("fromCustomerQS");
	    		CustomerSearchDataVO customerCriterias = (CustomerSearchDataVO) request.getSession().getAttribute("customerCriterias");
	    		
		    	// The stored result is cast to ArrayList, and the view attributes are rebuilt as
		    	// search would set them, with empty performer criteria.
		    	request.setAttribute("resultCollection",result);
		   	 	request.setAttribute("performer",new PerformerSearchDataVO());
		   	 	// Booking criteria are optional; empty criteria are used when none are stored.
		   	 	if (request.getSession().getAttribute("bookingCriterias")!=null){
		   	 		request.setAttribute("booking",request.getSession().getAttribute("bookingCriterias"));
		   	 	} else {		   	 		
		   	 		request.setAttribute("booking",new BookingSearchDataVO()); 
		   	 	}
		   	 	request.setAttribute("customer",customerCriterias);
		   	 	
		   	 	request.setAttribute("found", Boolean.TRUE);
		   	 	// A non-empty "showView" parameter still overrides "customerResult".
		   	 	setView(request, request.getParameterMap(),"customerResult");
		   	 	// The stored result is used once, so a second back without a new customer search
		   	 	// falls through to clear.
		   	 	request.getSession().removeAttribute("fromCustomerQS");
		   	 	return mapping.findForward("searchCustomer");
	    } else {
	    	// Without a stored result this behaves like clear.
	    	return clear(mapping,form,request,response);
	    }
    		
    	} catch (ConstraintException e) {
    	    request.setAttribute("exception", e);
    	    return mapping.findForward("searchCustomer");
    	} catch (Exception e) {
    	    ApplicationException exWrap =
    		new ClientException(
    			"Unkown",
    			this.getClass().getName(),
    			"",
    			"",
    			e);
    	    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    	    return mapping.findForward("globalErrorPage");
    	}
    }

    /**
     * Utility operation for searching performers quickly
     *
     * 
     */
    private void searchPerformer(HttpServletRequest request,
				 HttpServletResponse response,
				 PerformerSearchDataVO performer)
								 throws Exception {

	Boolean found = new Boolean(false);

	Map params = request.getParameterMap();

	com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate delegate =
	    (com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate)
	    getDelegate(com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate.class,
		    request,
		    response);

	Collection data = EmptyUtils.EMPTY_COLLECTION;
	String showPerformerDetails = request.getParameter("showPerformerDetails");
	
	if (!performer.isEmpty()) {

	    // A blank "showPerformerDetails" lists matching performers. Otherwise the bookings of the
	    // performer named by the user name are searched, and that user's record is put in the
	    // request for the detail view.
	    if (StringUtil.isBlank(showPerformerDetails)) {
	        data = delegate.quickSearch(performer);
	        setView(request, params, "performerResult");
	    } else {
	        PerformerBookingSearchDataVO performerBooking = new PerformerBookingSearchDataVO();
	        performerBooking.setPerformerUsername(performer.getUserName());
	        getAndPutFoundUser(request, response, performer);
	        data = delegate.quickSearch(performerBooking);
	        setView(request, params, "performerBookingResult");
	    }
	    found = new Boolean(true);
	}
	
	request.setAttribute("found", found);
	request.setAttribute("resultCollection", data);

    }
    
    private void getAndPutFoundUser(HttpServletRequest request, HttpServletResponse response, PerformerSearchDataVO performer) throws Exception {
    	PerformerServicesDelegate performerdelegate =(PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request,response);
    	AcsUserBeanData user = new AcsUserBeanData();
    	user.setUserName(performer.getUserName());
    	// The first user returned by the search is used. With no match, the request still gets a
    	// "user" that holds only the searched name.
    	Collection users = performerdelegate.searchUser(user);
    	if (users.size() > 0){
            user = (AcsUserBeanData)users.iterator().next();
        }
        
        request.setAttribute("user", user);
    }

    /**
     * Extension of search to make use of more obvious naming of action.
     *
     */
    public ActionForward searchBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		    throws Exception {
	return search(mapping, form, request, response);
    }

    /**
     * Utility operation for quickly search for bookings
     *
     * 
     */
    private void searchBooking(HttpServletRequest request,
			       HttpServletResponse response,
			       BookingSearchDataVO booking)
         throws Exception {
	
	Boolean found = new Boolean(false);

	Map params = request.getParameterMap();

	com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate delegate =
	    (com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate)
	    getDelegate(com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate.class,
		    request,
		    response);

	Collection data = EmptyUtils.EMPTY_COLLECTION;

	if (!booking.isEmpty()) {

	    // A batch number or batch area switches to the booking-customer search, and a batch number
	    // takes precedence. For example, with both set only batchNr is copied.
	    if (StringUtil.isBlank(booking.getBatchNr()) && StringUtil.isBlank(booking.getBatchArea())) {
	        data = delegate.quickSearch(booking);
	        setView(request, params, "bookingResult");
	    } else {
	        BookingCustomerSearchDataVO bookingPerf = new BookingCustomerSearchDataVO();

	        if (!StringUtil.isBlank(booking.getBatchNr())) {
	    		bookingPerf.setBatchNr(booking.getBatchNr());
	    	} else if (!StringUtil.isBlank(booking.getBatchArea())) {
	    		bookingPerf.setBatchArea(booking.getBatchArea());
	    	}
	        
	        data = delegate.quickSearch(bookingPerf);
	        setView(request, params, "bookingCustomerResult");
	    }
	    found = new Boolean(true);
	}

	request.setAttribute("resultCollection", data);
	request.setAttribute("found", found);

    }
    
    private void searchCustomer(HttpServletRequest request,
	    HttpServletResponse response,
	    CustomerSearchDataVO customer)
	    throws Exception {

	Boolean found = new Boolean(false);

	Map params = request.getParameterMap();

	com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate delegate =
	    (com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate)
	    getDelegate(com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate.class,
		    request,
		    response);

	Collection data = EmptyUtils.EMPTY_COLLECTION;

	if (!customer.isEmpty()) {
	    data = delegate.quickSearch(customer);
	    setView(request, params, "customerResult");
	    found = new Boolean(true);
	}

	// Like the combined variant, this stores the result in the session for back.
	request.getSession().setAttribute("fromCustomerQS",data);
	request.setAttribute("resultCollection", data);
	request.setAttribute("found", found);
    }

    /**
     * The first value of the "showView" parameter wins unless it is missing or an empty string; in
     * that case the given default is used.
     */
    private void setView(HttpServletRequest request, Map params, String defaultValue) {

	if (!isEmpty(params.get("showView")))
	    request.setAttribute("showView", getValue(params, "showView"));
	else
	    request.setAttribute("showView", defaultValue);

    }

    /**
     * Parameter-map values are String arrays, so only the first element is checked. For example,
     * showView=[""] counts as empty and the default view is used.
     */
    private static boolean isEmpty(Object in) {
        if (in == null) {
	    return true;
	}

	return isEmpty(((String[]) in)[0]);
    }

    private static boolean isEmpty(String in) {
	// Only null and "" count as empty; whitespace does not.
	if (in == null || "".equals(in)) {
	    return true;
	}
	return false;
    }

    private static String getValue(Map params, String key) {
	// Called only after isEmpty has confirmed that the key has a value, and it returns the first
	// value of a multi-valued parameter.
	String[] in = (String[]) params.get(key);
	return in[0];
    }

}
