/*
 * Lets a user attach performer resources to a booking case and detach them, as a Struts action.
 * showAddResources reads the case id from the session, builds a form with default slot and am/pm
 * times, and then either loads the case through the booking delegate or shows a blank page.
 * addPerformers and removePerformers read indexed request parameters, call the delegate, and then
 * re-enter showAddResources, so the page is always rebuilt from the session's case. A
 * ConstraintException is put on the request as "exception" and the page is shown again; any other
 * failure goes to the global error page.
 */
package com.lannezo.wms.booking.performer.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.booking.performer.data.BookingInfoComposite;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.booking.performer.web.form.AddResourceForm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.util.KSSUtil;

public class BookingResourceManagementAction extends FocusBaseAction {

	/**
	 * Values for the "pageState" request attribute: blank when the session holds no case, loaded
	 * when the booking state is STATE_CREATED, and locked for any other state.
	 */
	public final static int PAGE_STATE_BLANK = 1;
	public final static int PAGE_STATE_CASE_LOADED = 2;
	public final static int PAGE_STATE_CASE_LOADED_LOCKED = 3;
	
	
	/**
	 * Hämtar bokning, inkl utfallande användare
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
		// The case id comes from the session, not from the submitted form, so a redisplay after
		// add or remove shows whichever case the session holds; null leads to the blank page.
		String caseId = (String)sess.getAttribute("case_id_transf");
		
		//Skapa nya forms
		BookingInfoComposite rInfo = new BookingInfoComposite();
	    AddResourceForm rForm = new AddResourceForm();
	    // A new form is built on every call, so after add or remove the times shown are these
	    // defaults again (60, 08:00–12:00, 13:00–17:00), not what the user entered.
	    rForm.setSlotTime("60");
	    rForm.setAmStartTime("08:00");
	    rForm.setAmEndTime("12:00");
	    rForm.setPmStartTime("13:00");
	    rForm.setPmEndTime("17:00");
	    
	    //Om case hittats...
	    if(caseId != null){
	    	// loadCase only fills in the name, sub-case count and caseId, so the default times set
	    	// above stay in the form.
	    	return loadCase(caseId, rForm, request, response, mapping);
	    }
		
	    //Visar tom sida
		return showPage(PAGE_STATE_BLANK, rForm, rInfo, request, mapping);
	}
	
	
	
	/**
	 * Lägger till valda resurser till bokningen
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward addPerformers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
		try{
			
			// perfCount is the number of candidate rows and exResCount the number of already
			// assigned rows; if either is missing or not numeric, parseInt throws and the generic
			// catch sends the user to the error page.
			int count = Integer.parseInt( request.getParameter("perfCount") );
			int exCount = Integer.parseInt( request.getParameter("exResCount") );
			List<CompositePerformerVO> userIds = new ArrayList<CompositePerformerVO>();
			
			AddResourceForm frm = (AddResourceForm)form;
			//Fixa formen om den saknas
			if(frm == null) {
				 frm = new AddResourceForm();
				 RequestUtils.populate(frm, request);
			}
			
			if(frm == null) 
				throw new ApplicationException("Formulrdata saknas");
			
			
			BookingServiceDelegate delegate = 
				(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			
			// The slot time must pass KSSUtil.isInt before it is parsed on the next line.
			if(!KSSUtil.isInt(frm.getSlotTime()))
				throw new ParameterException("Tid per byte är inte ett heltal");
			
			int slotTime = Integer.parseInt( frm.getSlotTime() );
			
			//Sparar undan befintliga användare
			Set existingUsers = new TreeSet();
			// Collects the user ids of existing rows rb_uid_0 … rb_uid_(exCount-1) in a set, so
			// that already assigned users can be skipped below.
			for(int i=0; i<exCount; i++){
				String userId = request.getParameter("rb_uid_"+i);
				existingUsers.add(userId);
			}
			
			//Sparar undan alla nya unika användare
			for(int i=0; i<count; i++){
				// A row counts as chosen when cb_i is present with any value. Example:
				// perfCount=3, with cb_0 and cb_2 sent and cb_userid_2 already in the existing
				// set, adds only row 0. Only existing users are filtered, not repeats among the
				// new rows.
				String userChecked = request.getParameter("cb_"+i);
				if(userChecked != null){
					String userId = request.getParameter("cb_userid_"+i);
					if(!existingUsers.contains(userId)){
						CompositePerformerVO user = new CompositePerformerVO();
						user.setUserId(userId);//cb_userid_
						user.setDistrictId( request.getParameter("cb_districtid_"+i) );
						user.setPerformerUnitId( request.getParameter("cb_ueid_"+i) );
						userIds.add(user);
					}
				}
			}
			
			
			
			// The case id for the update comes from the form, unlike the session id that is used
			// for redisplay.
			String caseId = frm.getCaseId();
			if(caseId == null)
				throw new ParameterException("caseId är obligatoriskt.");
			
			// The am/pm times are passed on as strings without checking here; userIds may be empty
			// when nothing new was chosen.
			delegate.addResourcesToBookingCase(caseId, frm.getAmStartTime(), frm.getAmEndTime(), frm.getPmStartTime(), frm.getPmEndTime(), slotTime, userIds);
			
			// Redisplays the page through showAddResources, which rebuilds the form and reloads
			// the case from the session.
			return showAddResources(mapping, form, request, response);
		} catch ( ConstraintException e) {
			//skicka med felet till sidan.
			request.setAttribute("exception", e);
			return showAddResources(mapping, form, request, response);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "showBooking()", "KSS", e);
	      	// The wrapped exception is stored under the standard JSP error attribute for the
	      	// global error page to read.
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage"); 
		}
		
	}
	
	/**
	 * Tar bort valda users från att vara tilldelade bokningen
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	public ActionForward removePerformers(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, Exception {
		
		
		try{
			int count = Integer.parseInt( request.getParameter("exResCount") );
			List<String> performerResIds = new ArrayList<String>();
			
			AddResourceForm frm = (AddResourceForm)form;
			
			//Samlar ihop valda resurser
			for(int i=0; i<count; i++){
				// Rows rb_0 … rb_(count-1) are the existing assignments; a chosen row contributes
				// its rb_id_i value, which is a separate parameter from the rb_uid_i user id used
				// in addPerformers.
				String userChecked = request.getParameter("rb_"+i);
				if(userChecked != null){
					String userId = request.getParameter("rb_id_"+i);
						performerResIds.add(userId);
				}
			}
			
			String caseId = frm.getCaseId();
			if(caseId == null)
				throw new ParameterException("caseId är obligatoriskt.");
			
			
			BookingServiceDelegate delegate = 
				(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			
			// The delegate gets the case id and the collected ids; the list may be empty.
			delegate.removeResourcesFromBookingCase(caseId, performerResIds);
			
			
			return showAddResources(mapping, form, request, response);
		} catch ( ConstraintException e) {
			//skicka med felet till sidan.
			request.setAttribute("exception", e);
			return showAddResources(mapping, form, request, response);
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
					this.getClass().getName() + "removePerformers()", "KSS", e);
	      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
	      	return mapping.findForward("globalErrorPage"); 
		}
		
	}
	
	
	  /**
	   * Laddar in ett case
	   * @param caseId
	   * @param rForm
	   * @param request
	   * @param response
	   * @return
	   */
	  private ActionForward loadCase(String caseId, AddResourceForm rForm, HttpServletRequest request, HttpServletResponse response, ActionMapping mapping){
		  try{
			  BookingServiceDelegate delegate = 
					(BookingServiceDelegate)getDelegate(BookingServiceDelegate.class, request, response);
			  
			  //getArendeMedCaseIdOMHittas
			  BookingInfoComposite rInfo = delegate.getBookingInfoComposite( caseId );
			  
			  //Läs in uppgifterna i formen
			  populateForm(rForm, rInfo);

			  //Skall bokningen redigeras eller inte?
			  if( rInfo.getBookingInfo().getState() == BookingInfoData.STATE_CREATED){
					// Only a booking in STATE_CREATED can be edited; any other state shows the
					// same data in the locked page state.
					return showPage(PAGE_STATE_CASE_LOADED, rForm, rInfo, request, mapping);
			  }
			  return showPage(PAGE_STATE_CASE_LOADED_LOCKED, rForm, rInfo, request, mapping);
			  
		  } catch ( ConstraintException e) {
				//skicka med felet till sidan.
				request.setAttribute("exception", e);
				// When a constraint fails while loading, the blank page is shown with an empty
				// composite, while the form keeps its default times.
				return showPage(PAGE_STATE_BLANK, rForm, new BookingInfoComposite(), request, mapping);
			} catch (Exception e) {
				ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", 
						this.getClass().getName() + "showBooking()", "KSS", e);
		      	request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		      	return mapping.findForward("globalErrorPage"); 
			}
	  }

	  
	  /**
	   * Läser in uppgifterna i formen
	   * @param rForm
	   * @param rInfo
	   */
	  private void populateForm(AddResourceForm rForm, BookingInfoComposite rInfo){
		 rForm.setBookingInfoName( rInfo.getBookingInfo().getName() );
		 // The numeric sub-case count is turned into a string through concatenation.
		 rForm.setCaseCount( "" + rInfo.getSubCaseCount() );
		 rForm.setCaseId( rInfo.getBookingInfo().getCaseId() );
	  }
	  
	  
	  /**
	   * Visar sidan upp, baserat på om sidan har fått in ett case eller inte
	   * PAGE_STATE_BLANK - just nu
	   * PAGE_STATE_CASE_LOADED - Case har hittas, skall visas upp
	   * PAGE_STATE_CASE_LOADED_LOCKED - Case har hittas men kan ej redigeras.
	   * @param pageState
	   * @param rForm
	   * @param rInfo
	   * @param request
	   * @param mapping
	   * @return
	   */
	  private ActionForward showPage(int pageState, AddResourceForm rForm, BookingInfoComposite rInfo, HttpServletRequest request, ActionMapping mapping){
	    // The page state is boxed so it can be stored as a request attribute.
	    request.setAttribute("pageState", new Integer(pageState) );
	    
	    
	    //Skicka med info
	    request.setAttribute("resourceForm", rForm);
	    request.setAttribute("resourceInfo", rInfo);
	    
	    // All three page states use the same forward; the view tells them apart by pageState.
	    return mapping.findForward("bookingAddResources");
	  }
	
	
	
	
}
