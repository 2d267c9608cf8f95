package com.lannezo.wms.booking.performer.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.XdinRequestUtils;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.booking.performer.reservationhandlers.BaseReservationHandler;
import com.lannezo.wms.booking.performer.web.form.BookingInfoForm;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

/**
 * Struts action behind the booking page. Every public method builds its own BookingInfoForm
 * instead of using the form passed in. The current case id is carried between requests in the
 * session under SESSION_CASE_ID_POS.
 */
public class BookingInfoAction extends FocusBaseAction {
	public final static int PAGE_STATE_BLANK = 1;
	public final static int PAGE_STATE_SHOW_CASE = 2;
	
	/**
	 * BookingResourceManagementAction reads this session key as the literal "case_id_transf", so a
	 * rename must change both places.
	 */
	public final static String SESSION_CASE_ID_POS = "case_id_transf";
	
	
	
	/**
	 * Blankar bokningssidan
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward blankBooking(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		HttpSession sess = request.getSession();
		// Clears the remembered case so a later showBooking does not reload it from the session.
		sess.removeAttribute(SESSION_CASE_ID_POS);
		
		BookingInfoForm cf = new BookingInfoForm();
		cf.setCaseCount("");
		cf.setCaseId("");
		
		
		return showBooking(PAGE_STATE_BLANK, cf, null, mapping, request);
	}
	
	/**
	 * Hämtar bokning och dess bokningar. Baserat på caseId från session eller inparametrar.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward showBooking(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
		//Skapa nya forms
	    BookingInfoForm cf = new BookingInfoForm();
	    
	    
	    try {
	    	
	    	HttpSession sess = request.getSession();
	    	// The session value wins. Request parameters are only read when the session holds no
	    	// case id or an empty one, so a caseId parameter is ignored while a case is
	    	// remembered.
	    	String caseId = (String )sess.getAttribute(SESSION_CASE_ID_POS);
			cf.setCaseId(caseId);
			//OM den inte hittades, leta i formen
		    if(( cf.getCaseId() == null) || (cf.getCaseId().equals(""))) {
		        //Mappa de data vi fått från den tidigare sidan till formen
		        RequestUtils.populate(cf, request);
		    }
		    
		    
			//Validate parameters manually
			if(( cf.getCaseId() == null) || (cf.getCaseId().equals("")))
				throw new ParameterException("CaseId är obligatoriskt");
			
			
			//Hämtar EJB
			BookingServiceDelegate delegate =
				 (BookingServiceDelegate)getDelegate(BookingServiceDelegate.class,
										 request,response);
			
			//getArendeMedCaseIdOMHittas
			BookingInfoComposite bookingInfoComp = delegate.getBookingInfoComposite( cf.getCaseId() );
			
			// Copies only name and case id, and resets the form state to 0.
			populateBookingForm(cf, bookingInfoComp.getBookingInfo() );
			// Stored as text, for example a sub-case count of 3 becomes "3".
			cf.setCaseCount( "" + bookingInfoComp.getSubCaseCount());
			
			
			// The composite is passed in and the returned one replaces it, so the page gets the
			// version that includes strategy running info.
			bookingInfoComp = delegate.getBookingStrategyRunningInfo(cf.getCaseId(), bookingInfoComp);
			return showBooking(PAGE_STATE_SHOW_CASE, cf, bookingInfoComp, mapping, request );
		} catch ( ConstraintException e) {
			//skicka med felet till sidan.
			request.setAttribute("exception", e);
			// A constraint error shows the blank page with the error in the "exception" request
			// attribute, not the error page.
			return showBooking(PAGE_STATE_BLANK, cf, null, mapping, request);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Unkown", 
					this.getClass().getName(), "", "", e);
	      	// The error page finds the wrapped exception under the standard JSP exception
	      	// attribute name.
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage"); 
		}
	}
	
	
	/**
	 * Visar sidan för att tilldela resurser
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward showAddResources(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
		HttpSession sess = request.getSession();
		
		BookingInfoForm bf = new BookingInfoForm();
		// Only the caseId request parameter matters here; it is handed to the resource page
		// through the session.
		RequestUtils.populate(bf, request);
		
		//Sätter undan i sessionen för framtiden.
		sess.setAttribute(SESSION_CASE_ID_POS, bf.getCaseId() );
		
	    return mapping.findForward("showAddResources");
	}
	
	/**
	 * Visar sidan för att redigera befintliga kluster
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward showEditSlots(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
		HttpSession sess = request.getSession();
		
		BookingInfoForm bf = new BookingInfoForm();
		RequestUtils.populate(bf, request);
		
		//Sätter undan i sessionen för framtiden.
		sess.setAttribute(SESSION_CASE_ID_POS, bf.getCaseId() );
		
	    return mapping.findForward("showEditSlots");
	}
	
	
	/**
	 * Visar bokningsresultat
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward showBookingResult(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
		//Skapa nya forms
	    BookingInfoForm bf = new BookingInfoForm();
		// Creates the session if none exists yet.
		request.getSession();
	    
	    
	    try {
	    	RequestUtils.populate(bf, request);
		    
			//Validate parameters manually
			if(( bf.getCaseId() == null) || (bf.getCaseId().equals("")))
				throw new ParameterException("CaseId är obligatoriskt");
			
			
			// Also stores caseId in the session, so later session-based lookups point at this
			// case.
			findBookingResult(request, response, bf.getCaseId());
			
			return mapping.findForward("showBookingResult");
		} catch ( ConstraintException e) {
			//skicka med felet till sidan.
			request.setAttribute("exception", e);
			// A constraint error falls back to the blank booking page, not the result page.
			return showBooking(PAGE_STATE_BLANK, bf, null, mapping, request);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "showBooking()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage"); 
		}
	}
	
	private void findBookingResult(HttpServletRequest request, HttpServletResponse response, String caseId) throws Exception {
		HttpSession sess = request.getSession();
		//Hämta EJB
		BookingServiceDelegate bdelegate =
			 (BookingServiceDelegate)getDelegate(BookingServiceDelegate.class,
									 request,response);
		 // caseId must be numeric. A null or non-numeric value throws NumberFormatException and
		 // ends on the global error page.
		 List resultList = (List) bdelegate.searchBookingResultByCaseId(Integer.parseInt(caseId));
		 request.setAttribute("resultList", resultList);
		 
		//Sätter undan i sessionen för framtiden.
		sess.setAttribute(SESSION_CASE_ID_POS, caseId );
	}
	
	/**
	 * Sparar bokningresultatet manuellt
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward saveBookingResult(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
	    try {
	    	String caseId = request.getParameter("caseId");
	    	String parameters = request.getParameter("moveIds");
			if(parameters != null){
				// Ids are separated by ";". For example "12;15;" gives ["12","15"] because split
				// drops trailing empty strings.
				String[] moves = parameters.split(";");
				BookingServiceDelegate delegate =
					 (BookingServiceDelegate)getDelegate(BookingServiceDelegate.class,
											 request,response);
				// Moves run before the result list is reloaded below, so the list shows their
				// effect.
				delegate.doInstallationMove(moves, caseId);
		    }
	    	// Runs even when moveIds is missing; the result list is then just reloaded.
	    	findBookingResult(request, response, caseId);
			
			return mapping.findForward("showBookingResult");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "saveBookingResult()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage"); 
		}
	}
	
	
	/**
	 * Frisläpper case
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward releaseCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		try{
			BookingServiceDelegate delegate = 
				(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			BookingInfoForm bf = new BookingInfoForm();
			RequestUtils.populate(bf, request);
			
			delegate.releaseCase(bf.getCaseId());
			// Re-shows through the public showBooking, which takes the case id from the session
			// first and only then from the request.
			return showBooking(mapping, form, request, response);	
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "releaseCase()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage");
		}
	}
	
	
	
	/**
	 * Kör vald bokningsstrategi
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward runBooking(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		try{
			BookingServiceDelegate delegate = 
				(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			BookingInfoForm bf = new BookingInfoForm();
			RequestUtils.populate(bf, request);
			// The strategy must parse as an int. Otherwise the global error page is shown before
			// any strategy runs.
			int strategy = Integer.parseInt(bf.getBookingStrategy());
			
			delegate.runBookingStrategy(bf.getCaseId(), strategy);
			return showBooking(mapping, form, request, response);	
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "runBooking()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/**
	 * Tar bort bokningen
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward deleteBooking(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		try{
			BookingServiceDelegate delegate = 
				(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			BookingInfoForm bf = new BookingInfoForm();
			RequestUtils.populate(bf, request);
			delegate.deleteBookings(bf.getCaseId());
			return showBooking(mapping, form, request, response);	
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "deleteBooking()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage");
		}
	}
	
	
	
	
	/**
	 * Tar bort bokningen och återkallar den
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward deleteBookingAndRevoke(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		try{
			BookingServiceDelegate delegate = 
				(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			BookingInfoForm bf = new BookingInfoForm();
			RequestUtils.populate(bf, request);
			delegate.deleteBookingsAndRevoke(bf.getCaseId());
			return showBooking(mapping, form, request, response);	
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "deleteBookingAndRevoke()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage");
		}
	}
	
	
	
	
	private void populateBookingForm(BookingInfoForm bf, BookingInfoData bookingInfo){
		bf.setBookingInfoName( bookingInfo.getName() );
		bf.setCaseId(bookingInfo.getCaseId() );
		// Every loaded case is shown with form state 0, whatever state the stored booking has.
		bf.setState(0);
	}
	
	  /**
	   * Visar sidan upp, baserat på om sidan har fått in ett case eller inte
	   * PAGE_STATE_BLANK - just nu
	   * PAGE_STATE_SHOW_CASE - Case har hittas, skall visas upp
	   * @param pageState
	   * @param ef
	   * @param biComp
	   * @param mapping
	   * @param request
	   * @return
	   */
	  private ActionForward showBooking(int pageState, BookingInfoForm ef, BookingInfoComposite biComp, ActionMapping mapping,  HttpServletRequest request){
	  	// The blank state always replaces any passed composite with an empty one that holds an
	  	// empty BookingInfoData, so the page never gets a null composite or booking info.
	  	if(pageState == PAGE_STATE_BLANK){
	  		biComp = new BookingInfoComposite();
	  		BookingInfoData bi = new BookingInfoData();
	  		biComp.setBookingInfo(bi);
	  	}
	  	
	  	//Skickar med alla möjliga handlers
	  	Collection rules = BaseReservationHandler.implementations.values();
	  	request.setAttribute("rules", rules);
	  	
	    // Page state is 1 (blank) or 2 (case shown).
	    request.setAttribute("pageState", new Integer(pageState) );
	    request.setAttribute("bookingInfoForm", ef );
	    request.setAttribute("bookingInfoComposite", biComp );
	    return mapping.findForward("bookingMain");
	  }
	  
	  
	  
	  
	  /**
	   * Updates the booking info of the caseId request parameter. The session is not consulted
	   * here.
	   */
	  public ActionForward saveBooking(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response){
			try{
				String caseId = request.getParameter("caseId");
				
				BookingServiceDelegate delegate = 
					(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
				// The stored record is loaded first so request values are applied onto it rather
				// than onto a new object.
				BookingInfoData bookingInfoData = delegate.getBookingInfoComposite(caseId).getBookingInfo();
				
				XdinRequestUtils.populate(bookingInfoData, request);
				delegate.updateBookingInfo( bookingInfoData );
				
				return showBooking(mapping, form, request, response);	
			}catch(Exception e){
				ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
						this.getClass().getName() + "deleteBookingAndRevoke()", "KSS", e);
		      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		      	return mapping.findForward("globalErrorPage");
			}
	  }
	  
	  
	
}
