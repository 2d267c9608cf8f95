/*
 * Struts action behind a customer-search page for customer cases that keeps two
 * CompositeCustomerCaseVO objects (ccvoAv and ccvoIn) and one MeterReadingVO in the HTTP session
 * across requests. Most public handlers follow the same path: fetch or lazily create the session
 * objects, copy the non-empty request parameters onto them, call a CustomerCaseServicesDelegate
 * method, store the returned objects back in the session and forward to the page chosen by
 * getForward. A ConstraintException returns to that page with an "exception" attribute. Other
 * failures are placed under javax.servlet.jsp.jspException and sent to globalErrorPage. The
 * request parameters newSession and newSessionAv reset the stored objects before they are reused.
 */
package se.melritix.kss.servlets.actions.cases.customercase;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.CustomerCaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This is the Controller class for SearchCustomerPage. It implements methods
 * that handles the model and flow of information between the view and back-end.
 */
public class SearchCustomerAction extends FocusBaseAction {

	/**
	 * Session attribute keys for the two composites and the meter reading; every clear, save and
	 * get helper below goes through these keys, so the handlers and the pages share this state
	 * only through them.
	 */
	private static final String COMP_ATTRIB_NAME_AVFLYTT = "ccvoAv";
	private static final String COMP_ATTRIB_NAME_INFLYTT = "ccvoIn";      
    private static final String ATTRIB_NAME_METER_READING = "mvo";	

    /**
     * Resets all three session objects to empty instances, then forwards to the mapping named by
     * the dispatchPage parameter. A missing or empty parameter, or a name the mapping does not
     * define (Struts findForward then yields null), leaves dispPage null, and control falls
     * through to the error path below. An exception during the reset does the same; it is only
     * logged at debug level and never rethrown.
     */
    public ActionForward dispatch(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException, ServletException {

        ActionForward dispPage = null;

        try {
            clearSessionCompositeIn(request);
            clearSessionCompositeAv(request); // clear the session on new               
            clearSessionMeterReading(request);

            if (request.getParameter("dispatchPage") != null 
                    && ! request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // findForward is called again here only to report in the log what the requested name
            // mapped to.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.customercase.SearchCustomerAction", true, "Exception in " + getClass().getName() +
                "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + 
                " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
         }

        // Only a resolved forward returns here; every other case builds a ClientException that
        // names the requested page, so the error page shows which dispatchPage could not be shown.
        if (dispPage != null) return dispPage;

        ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod vid " +
         "dispatch i SearchCustomerAction, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage")
         + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                 "Ov\u00E4ntat fel", getClass().getName() + "dispatch()", "KSS");

        request.setAttribute(
            "javax.servlet.jsp.jspException",
            exWrap);
        
        return mapping.findForward("globalErrorPage");
        }

	/**
	 * Clear the session values.
	 */
	private void clearSessionCompositeAv(HttpServletRequest request) {
		// Clearing stores a fresh empty VO rather than removing the attribute, so a later get call
		// finds an object and skips its creation branch.
		saveCompositeAvToSession(request, new CompositeCustomerCaseVO());
	}

	/**
	 * Clear the session values.
	 */
	private void clearSessionCompositeIn(HttpServletRequest request) {
		// Same empty-object reset as clearSessionCompositeAv, applied under the ccvoIn key.
		saveCompositeInToSession(request, new CompositeCustomerCaseVO());
	}
	
	/**
	 * Clear the session values.
	 */
	private void clearSessionMeterReading(HttpServletRequest request) {
		// Same empty-object reset, applied under the meter-reading key.
		saveMeterReadingToSession(request, new MeterReadingVO());
	}

	/**
	 * Save the VO in the session.
	 */    
	private void saveCompositeAvToSession(HttpServletRequest request, CompositeCustomerCaseVO comp) {
		// getSession(true) creates a session when none exists, so saving never fails for lack of
		// one; the passed object replaces whatever was stored, including an instance a get helper
		// handed out earlier.
		HttpSession session = request.getSession(true);
		session.setAttribute(COMP_ATTRIB_NAME_AVFLYTT, comp);
	}

	/**
	 * Save the VO in the session.
	 */    
	private void saveCompositeInToSession(HttpServletRequest request, CompositeCustomerCaseVO comp) {
		HttpSession session = request.getSession(true);
		session.setAttribute(COMP_ATTRIB_NAME_INFLYTT, comp);
	}
	
	/**
	 * Save the VO in the session.
	 */    
	private void saveMeterReadingToSession(HttpServletRequest request, MeterReadingVO mvo) {
		HttpSession session = request.getSession(true);
		session.setAttribute(ATTRIB_NAME_METER_READING, mvo);
	}	

	/**
	 * Get the VO in the session, creating it if missing.
	 */    
	private CompositeCustomerCaseVO getCompositeAvFromSession(HttpServletRequest request) {
		// Creates and stores an empty composite on first use, then returns whatever is stored
		// under the key, so callers work on the session's object; the handlers still call a save
		// helper afterwards to put it, or a replacement, back.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(COMP_ATTRIB_NAME_AVFLYTT) == null) {
			CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
			session.setAttribute(COMP_ATTRIB_NAME_AVFLYTT, composite);
			}
		 
			return (CompositeCustomerCaseVO)session.getAttribute(COMP_ATTRIB_NAME_AVFLYTT);
	}


	/**
	 * Get the VO in the session, creating it if missing.
	 */    
	private CompositeCustomerCaseVO getCompositeInFromSession(HttpServletRequest request) {
		// Same lazy creation as getCompositeAvFromSession, for the ccvoIn key.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(COMP_ATTRIB_NAME_INFLYTT) == null) {
			CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
			session.setAttribute(COMP_ATTRIB_NAME_INFLYTT, composite);
			}
		 
			return (CompositeCustomerCaseVO)session.getAttribute(COMP_ATTRIB_NAME_INFLYTT);
	}	

	/**
	 * Get the VO in the session, creating it if missing.
	 */    
	private MeterReadingVO getMeterReadingFromSession(HttpServletRequest request) {
		// Same lazy creation, for the meter reading.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(ATTRIB_NAME_METER_READING) == null) {
			MeterReadingVO mvo = new MeterReadingVO();
			session.setAttribute(ATTRIB_NAME_METER_READING, mvo);
			}
		 
			return (MeterReadingVO)session.getAttribute(ATTRIB_NAME_METER_READING);
	}

	/**
	 * Populate the composite object with the data from the request.
	 */    
	private void populateCompositeAv(CompositeCustomerCaseVO ccvoAv, HttpServletRequest request) throws ClientException {
		// Only the first value of each parameter is used, and only when it is present and
		// non-empty; absent or empty fields leave the composite's existing values in place, so
		// data built up in the session survives across requests. Any exception, for example from a
		// null nested bean, is wrapped in a ClientException with a user-facing message and the
		// cause attached.
		try {
// Populate CaseBeanData
            if ( request.getParameterValues("caseId") != null &&
                    ! request.getParameterValues("caseId")[0].equals("")) {
                ccvoAv.getCaseBeanData().setCaseId(request.getParameterValues("caseId")[0]);
            }
            if ( request.getParameterValues("performerUnitId") != null &&
                    ! request.getParameterValues("performerUnitId")[0].equals("")) {
                ccvoAv.getCaseBeanData().setPerformerUnitId(request.getParameterValues("performerUnitId")[0]); 
            }
            if ( request.getParameterValues("caseInfo") != null &&
                ! request.getParameterValues("caseInfo")[0].equals("")) {
                ccvoAv.getCaseBeanData().setCaseInfo(request.getParameterValues("caseInfo")[0]);
            }
            if ( request.getParameterValues("customerIdAv") != null &&
                ! request.getParameterValues("customerIdAv")[0].equals("")) {
                // customerIdAv is written to both the case bean and the address bean, so the two
                // refer to the same customer.
                ccvoAv.getCaseBeanData().setCCustomerId(request.getParameterValues("customerIdAv")[0]);
                ccvoAv.getAddressBeanData().setACustomerId(request.getParameterValues("customerIdAv")[0]);
            }
		} catch (Exception se1) {
			throw new ClientException(             
				"Ett fel uppstod n\u00E4r formul\u00E4rdatan skulle l\u00E4sas in.",  
				"Ov\u00E4ntat fel",             
				getClass().getName() + ".populateCompositeAv()",  
				"KSS",             
				se1);
		} 
	
	}

	/**
	 * Populate the composite object with the data from the request.
	 */    
	private void populateCompositeIn(CompositeCustomerCaseVO ccvoIn, HttpServletRequest request) throws ClientException {
		// Uses the same copy-if-non-empty rule as populateCompositeAv, on the ccvoIn side; several
		// values go into more than one nested bean so that the case, customer,
		// installation-customer and address data agree.
		try {
            // Populate CaseBeanData
            if ( request.getParameterValues("inflyttDate") != null &&
                ! request.getParameterValues("inflyttDate")[0].equals("")) {
                // The date is read through WMSRequestUtil rather than as the raw string; any
                // exception it throws becomes the wrapped ClientException below.
                ccvoIn.getCaseBeanData().setCaseDateTime(WMSRequestUtil.getDateFromRequest("inflyttDate", request));
            }
            if ( request.getParameterValues("installationId") != null &&
                    ! request.getParameterValues("installationId")[0].equals("")) {
                ccvoIn.getCaseBeanData().setIInstallationId(request.getParameterValues("installationId")[0]);
                ccvoIn.getInstCustomerBeanData().setIcInstallationId(request.getParameterValues("installationId")[0]);
            }
            if ( request.getParameterValues("network") != null &&
                ! request.getParameterValues("network")[0].equals("")) {
                ccvoIn.getCaseBeanData().setINetwork(request.getParameterValues("network")[0]);
                ccvoIn.getInstCustomerBeanData().setIcNetwork(request.getParameterValues("network")[0]);
            }
            // customerIdIn wins over CCustomerId; the fallback is read only when customerIdIn is
            // missing or empty. Example: customerIdIn="" and CCustomerId="42" store 42 in all four
            // beans.
            if ( request.getParameterValues("customerIdIn") != null &&
                ! request.getParameterValues("customerIdIn")[0].equals("")) {
                ccvoIn.getCaseBeanData().setCCustomerId(request.getParameterValues("customerIdIn")[0]);
                ccvoIn.getCustomerBeanData().setCCustomerId(request.getParameterValues("customerIdIn")[0]);
                ccvoIn.getInstCustomerBeanData().setIcCustomerId(request.getParameterValues("customerIdIn")[0]);
                ccvoIn.getAddressBeanData().setACustomerId(request.getParameterValues("customerIdIn")[0]);
    		} else if ( request.getParameter("CCustomerId") != null &&
                                        ! request.getParameter("CCustomerId").equals("")) {
                ccvoIn.getCaseBeanData().setCCustomerId(request.getParameter("CCustomerId"));
                ccvoIn.getCustomerBeanData().setCCustomerId(request.getParameter("CCustomerId"));
                ccvoIn.getInstCustomerBeanData().setIcCustomerId(request.getParameter("CCustomerId"));
                ccvoIn.getAddressBeanData().setACustomerId(request.getParameter("CCustomerId"));
            }
    	    // A non-empty orgNoIn parameter wins; otherwise a request attribute of the same name
    	    // is used, which searchCustomerByOrgNo sets after a single-customer match.
    	    if ( request.getParameterValues("orgNoIn") != null &&
    			! request.getParameterValues("orgNoIn")[0].equals("")) {
    			ccvoIn.getCustomerBeanData().setCOrgNo(request.getParameterValues("orgNoIn")[0]);  
    		} else if( request.getAttribute("orgNoIn")!= null &&
    			   ! request.getAttribute("orgNoIn").equals("")){
    			   ccvoIn.getCustomerBeanData().setCOrgNo((String)request.getAttribute("orgNoIn"));
    			  
    		}
            if ( request.getParameterValues("addressType") != null &&
                ! request.getParameterValues("addressType")[0].equals("")) {
                ccvoIn.getCaseBeanData().setAAddressType(request.getParameterValues("addressType")[0]);
                ccvoIn.getAddressBeanData().setAAddressType(request.getParameterValues("addressType")[0]);
            }
            if ( request.getParameterValues("addressSeq") != null &&
                ! request.getParameterValues("addressSeq")[0].equals("")) {
                ccvoIn.getCaseBeanData().setAAddressSeq(request.getParameterValues("addressSeq")[0]);
                ccvoIn.getAddressBeanData().setAAddressSeq(request.getParameterValues("addressSeq")[0]);
            }           
            if ( request.getParameterValues("caseIdIn") != null &&
                ! request.getParameterValues("caseIdIn")[0].equals("")) {
                ccvoIn.getCaseBeanData().setCaseId(request.getParameterValues("caseIdIn")[0]);
            }            
            if ( request.getParameter("caseReasonId") != null &&
                    ! request.getParameter("caseReasonId").equals("")) {
                    ccvoIn.getCaseBeanData().setCaseReasonId(request.getParameter("caseReasonId")); 
            }    
            
            // Case type and case type group ids are set on every call, whatever the request holds,
            // so any posted value for them is overwritten.
            ccvoIn.getCaseBeanData().setCaseTypeId("5");
            ccvoIn.getCaseBeanData().setCaseTypeGroupId("2");
		} catch (Exception se1) {
			throw new ClientException(             
				"Ett fel uppstod n\u00E4r formul\u00E4rdatan skulle l\u00E4sas in.",  
				"Ov\u00E4ntat fel",             
				getClass().getName() + ".populateCompositeIn()",  
				"KSS",             
				se1);
		} 
	
	}	
	
	/**
	 * Populate the composite object with the data from the request.
	 */
	private void populateMeterReading(MeterReadingVO mvo, HttpServletRequest request) throws ClientException {
		try {
			// installationId is copied explicitly before the whole request is handed to
			// KSSUtil.populate.
			if ( request.getParameterValues("installationId") != null &&
				! request.getParameterValues("installationId")[0].equals("")) {            
				mvo.setInstallationId(request.getParameterValues("installationId")[0]);    
			}
			
			KSSUtil.populate(mvo, request);
		} catch (Exception se1) {
			throw new ClientException(             
				"Ett fel uppstod n\u00E4r formul\u00E4rdatan skulle l\u00E4sas in.",  
				"Ov\u00E4ntat fel",             
				getClass().getName() + ".populateMeterReading()",  
				"KSS",             
				se1);
		} 
	
	}		

        /**
         * Loads the page: optionally resets the session objects, merges the request into them,
         * lets the delegate fill both composites and stores the results. The delegate returns a
         * HashMap whose "ccvoAv" and "ccvoIn" entries replace the local composites. The meter
         * reading is not passed to the delegate and is saved as populated from the request. Also
         * sets scrollToTimeStamp and, when enough case data is known, performerUnitList for the
         * view.
         */
        public ActionForward loadSearchCustomer(ActionMapping mapping,
                    ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response)
          throws IOException, ServletException {

            CustomerCaseServicesDelegate delegate = null;
            CompositeCustomerCaseVO ccvoAv = null;
            CompositeCustomerCaseVO ccvoIn = null;
            MeterReadingVO mvo = null;

            try {
                delegate = (CustomerCaseServicesDelegate)getDelegate(
              CustomerCaseServicesDelegate.class, request, response);
                    
              // newSession=true resets ccvoIn and the meter reading, while newSessionAv=true
              // resets ccvoAv; the flags are independent, so one side can start over while the
              // other keeps its data. Any other value, including "TRUE", leaves the session as it
              // is.
              if(request.getParameter("newSession") != null && request.getParameter("newSession").equals("true")){
                clearSessionCompositeIn(request); // clear the session on new
                clearSessionMeterReading(request); 
              }
              if(request.getParameter("newSessionAv") != null && request.getParameter("newSessionAv").equals("true")){
                clearSessionCompositeAv(request); // clear the session on new
                  }
          	
			  // The get calls must come after the resets so that they pick up the fresh objects.
			  ccvoAv = getCompositeAvFromSession(request);
			  ccvoIn = getCompositeInFromSession(request);
			  mvo = getMeterReadingFromSession(request);	
                                            
			  populateCompositeAv(ccvoAv, request);
			  populateCompositeIn(ccvoIn, request);
			  populateMeterReading(mvo, request);
                    
                //For CAB suppress the user to continue with an old searchCustomer
                if (CabWebViewUtil.isCabSearch(request)) {
                    // For a CAB search the session attributes are reset to empty objects, but the
                    // already populated locals still go to the delegate and are written back by
                    // the save calls below.
                    clearSessionCompositeIn(request);
                    clearSessionMeterReading(request);                                                  
                    clearSessionCompositeAv(request);
                }                                         
                
                // A missing "ccvoAv" entry in the returned map makes the timestamp read below
                // throw a NullPointerException, which the final catch turns into the generic error
                // page.
                HashMap hash = delegate.loadSearchCustomer(ccvoAv, ccvoIn);
                    
                ccvoAv         = (CompositeCustomerCaseVO)hash.get("ccvoAv");
                ccvoIn         = (CompositeCustomerCaseVO)hash.get("ccvoIn");
				
                saveCompositeAvToSession(request, ccvoAv); // Save to session
                saveCompositeInToSession(request, ccvoIn); // Save to session
				saveMeterReadingToSession(request, mvo);
                
                //Re-scroll time stamp table at last reseted value
                int maxSetTimestamp = 0;
                // Finds the index of the last timestamp row with a non-empty date for the page to
                // scroll to. Example: four rows with dates only on rows 0 and 2 give "row2"; no
                // dated rows, or a null vector, give "row0".
                Vector scroll_timestamp_vec = ccvoAv.getTimestamp().getTimeStampVec();
                if(scroll_timestamp_vec != null ){
                    TimeStampVO tbd = null;                         
                    for (int i=0; i<scroll_timestamp_vec.size(); i++) {
                        tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
                        if(!tbd.getTimeStampDate().equals("")){      
                            maxSetTimestamp = i;
                        }
                    }
                }
                request.setAttribute("scrollToTimeStamp","row"+maxSetTimestamp);
                
               // The performer unit list is fetched only when the district, case type and case id
               // on ccvoAv are all non-null and non-empty; otherwise the attribute is not set and
               // the view must do without it.
               if((ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("")) &&
               (ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("")) && 
               (ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("")) ){             
                
                    
                    PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(
                    PerformerServicesDelegate.class, request, response);                     
               
                      Vector performerUnitList =  (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(
                    ccvoAv.getCaseBeanData().getDistrictId(), ccvoAv.getCaseBeanData().getCaseTypeId());  
                      request.setAttribute("performerUnitList", performerUnitList);
                }             
            
            } catch (ConstraintException appe) {
              // A ConstraintException keeps the user on the normal page and exposes the exception
              // as "exception", so the form can show the problem instead of the error page.
              request.setAttribute("exception", appe);
              return mapping.findForward(getForward(request));
            } catch (BackendException backend) {
              // Backend errors and other application errors go to the global error page under the
              // JSP exception attribute.
              request.setAttribute("javax.servlet.jsp.jspException", backend);
              return mapping.findForward("globalErrorPage");
              } catch (ApplicationException appe) {
                      request.setAttribute("javax.servlet.jsp.jspException",
                appe);
                      return mapping.findForward("globalErrorPage");
              } catch (Exception e) {
                      // Any other exception is wrapped in a ClientException that carries a Swedish
                      // message and the cause, so the error page always receives an
                      // ApplicationException.
                      ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod " +
            "n\u00E4r information om Leta kund skulle h\u00E4mtas ",
                "Ov\u00E4ntat fel", getClass().getName() + "loadSearchCustomer()", "KSS", e);
                      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                      return mapping.findForward("globalErrorPage");
              }

            // On success the forward comes from getForward, so CAB sessions land on cab_view.
            return mapping.findForward(getForward(request));
        }
        
        /**
         * Looks up customers by the orgNoIn parameter and branches on the number of matches. If no
         * number is entered, or the result is null or empty, it falls back to loadSearchCustomer.
         * Exactly one match reloads the page with that customer's organisation number as a request
         * attribute. Several matches save the current form state and show a selection page. The
         * fallback calls return whatever forward loadSearchCustomer chose, having already handled
         * their own exceptions.
         */
        public ActionForward searchCustomerByOrgNo(ActionMapping mapping,
                    ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response)
          throws IOException, ServletException {
              
            CustomerServicesDelegate customer_delegate = null;  
            CustomerBeanData custData = new CustomerBeanData(); 
            Vector custVec = null;
            
            CompositeCustomerCaseVO ccvoAv = null;
            CompositeCustomerCaseVO ccvoIn = null;
            MeterReadingVO mvo = null;
            CompositeCustomerVO compVO = new CompositeCustomerVO();
            
              try {
    
                      // A missing parameter becomes "", so absent input is treated like blank
                      // input in the check below.
                      custData.setCOrgNo(request.getParameter("orgNoIn")!= null ? request.getParameter("orgNoIn"):"");
                      if(custData.getCOrgNo() == null || custData.getCOrgNo().equals("")){
                        //Om orgnummer inte matats in anropa just loadSearchCustomer 
                        return loadSearchCustomer(mapping, form, request, response);
                      }else{
                        customer_delegate = (CustomerServicesDelegate)getDelegate(
                           CustomerServicesDelegate.class, request, response);
    
                          //H\u00E4mta info om kund
                        custVec = (Vector)customer_delegate.getCustomersByOrgNo(custData);
    
                        // With one match, the org number of the found customer is put on the
                        // request. Because the orgNoIn parameter is non-empty on this path,
                        // populateCompositeIn inside loadSearchCustomer reads the parameter before
                        // the attribute; the attribute stays available to the page.
                        if(custVec != null && custVec.size()==1){
                        
                          compVO = (CompositeCustomerVO)custVec.elementAt(0);
                                                                
                          // L\u00E4gg orgNr i request.
                          request.setAttribute("orgNoIn",compVO.getCustomerBeanData().getCOrgNo());
                          return loadSearchCustomer(mapping, form, request, response); 
                          
                        }else if(custVec != null && custVec.size()>1){  
                            
                            // Runs the same reset, fetch, populate and save sequence as
                            // loadSearchCustomer, but without the delegate call, so the form
                            // entered so far is kept in the session while the user picks a
                            // customer.
                            if(request.getParameter("newSession") != null && request.getParameter("newSession").equals("true")){
                              clearSessionCompositeIn(request); // clear the session on new
                              clearSessionMeterReading(request); 
                            }
                            if(request.getParameter("newSessionAv") != null && request.getParameter("newSessionAv").equals("true")){
                              clearSessionCompositeAv(request); // clear the session on new
                            }
                            
                            ccvoAv = getCompositeAvFromSession(request);
                            ccvoIn = getCompositeInFromSession(request);
                            mvo = getMeterReadingFromSession(request);	
                          
                            populateCompositeAv(ccvoAv, request);
                            populateCompositeIn(ccvoIn, request);
                            populateMeterReading(mvo, request);
                          
                            saveCompositeAvToSession(request, ccvoAv); // Save to session
                            saveCompositeInToSession(request, ccvoIn); // Save to session
                            saveMeterReadingToSession(request, mvo);
                                           
                            //Several customers found, show the selection page with a way back here
                            HttpSession session = request.getSession();
                            // The url attributes and the session back URL lead the selection page
                            // back to loadSearchCustomer with newSession=true, which resets ccvoIn
                            // and the meter reading but keeps ccvoAv. Example: case id 123 gives
                            // searchCustomer?method=loadSearchCustomer&newSession=true&caseId=123;
                            // a null case id is concatenated as the text null.
                            request.setAttribute("urlAction", "searchCustomer");
                            request.setAttribute("urlMethod", "loadSearchCustomer");
                            request.setAttribute("urlParam", "&newSession=true&caseId=" + ccvoAv.getCaseBeanData().getCaseId());
                            request.setAttribute("cusVec", custVec);
                            session.setAttribute("customer_searchbyorgno_back_url", "searchCustomer?method=loadSearchCustomer&newSession=true&caseId=" + ccvoAv.getCaseBeanData().getCaseId());
                              return mapping.findForward("searchCustomerByOrgno");                          
                            
                        }else{
                            // Zero matches or a null result show the page as an ordinary load.
                            return loadSearchCustomer(mapping, form, request, response);
                        }
                      }

              } catch (ConstraintException appe) {
                      request.setAttribute("exception", appe);
                      return mapping.findForward(getForward(request));
              } catch (BackendException backend) {
                      request.setAttribute("javax.servlet.jsp.jspException",
                                      backend);
                      return mapping.findForward("globalErrorPage");
              } catch (ApplicationException appe) {
                      request.setAttribute("javax.servlet.jsp.jspException",
                appe);
                      return mapping.findForward("globalErrorPage");
              } catch (Exception e) {
                      ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod " +
            "n\u00E4r information om en anl\u00E4ggning skulle h\u00E4mtas ",
                "Ov\u00E4ntat fel", getClass().getName() + "loadMoveManagement()", "KSS", e);
                      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                      return mapping.findForward("globalErrorPage");
              }
        }

        /**
         * Stores the page: merges the request into the three session objects, rebuilds ccvoAv's
         * timestamp data from indexed request parameters and sends all three objects to
         * delegate.saveSearchCustomer. The returned composites are saved to the session, and the
         * meter reading is kept or reset depending on the outcome. The scroll and performer-list
         * attributes are prepared as in loadSearchCustomer. Unlike loading, the newSession flags
         * are not read here.
         */
        public ActionForward saveSearchCustomer(  ActionMapping mapping,
                                                  ActionForm form,
                                                  HttpServletRequest request,
                                                  HttpServletResponse response)
          throws IOException, ServletException {

            CustomerCaseServicesDelegate delegate = null;
            CompositeCustomerCaseVO ccvoAv = null;
            CompositeCustomerCaseVO ccvoIn = null;
			MeterReadingVO mvo = null;
            
            Vector timestamp_vec = null;
            HashMap timestamp_map = null;
            TimeStampVO tsvo = null;
            TimeStampBeanData tsdata = null;
            String vecsize = null;
            try {
              delegate = (CustomerCaseServicesDelegate)getDelegate(
                CustomerCaseServicesDelegate.class, request, response);
				
              ccvoAv = getCompositeAvFromSession(request);
              populateCompositeAv(ccvoAv, request);
			  
              ccvoIn = getCompositeInFromSession(request);
              populateCompositeIn(ccvoIn, request);
			  
			  mvo = getMeterReadingFromSession(request);	
              populateMeterReading(mvo,request);
			  
			  // A non-empty forceMeterReading parameter marks the reading as forced and sets
			  // ignore-validation to Y before it reaches the delegate; the forced flag also
			  // decides below that the returned reading is not kept.
			  if (request.getParameter("forceMeterReading") != null &&
					! request.getParameter("forceMeterReading").equals("")) {
				mvo.setForceMeterReading("1");
				mvo.setIgnoreValidation("Y");
			  }
			  
              //*******************************************************************
              //  Get Timestamps                                                 *
              //*******************************************************************
              tsdata = new TimeStampBeanData();
              // Timestamp data is always rebuilt from scratch; when no rows are posted, an empty
              // map and vector still replace whatever timestamps ccvoAv held.
              timestamp_map = new HashMap();
              timestamp_vec = new Vector();
              // A missing vecsize becomes "", and Integer.parseInt("") throws
              // NumberFormatException, which reaches the final catch and the generic error page; a
              // non-numeric value ends the same way. Zero or a negative size skips the row loop.
              vecsize = request.getParameterValues("vecsize")!= null ? request.getParameterValues("vecsize")[0]:"";
              if(vecsize != null && Integer.parseInt(vecsize)>0){

                  // The case id and case type id are copied onto the timestamp data only when rows
                  // exist.
                  tsdata.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
                  tsdata.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
     

                  // Every submitted row carries its own request parameters
                  int rowCount = Math.min(Integer.parseInt(vecsize), request.getParameterMap().size());

                  // Rows are read from parameters suffixed with their index, TimeStampId0 up to
                  // TimeStampId(n-1). rowCount caps vecsize at the number of distinct parameter
                  // names in the request: vecsize 4 with 25 parameters reads 4 rows, while vecsize
                  // 500 with 25 parameters reads 25. A field missing from a row defaults to ""
                  // rather than null.
                  for (int i=0; i<rowCount; i++) {
                      tsvo        = new TimeStampVO();
                      tsvo.setTimeStampId(request.getParameterValues("TimeStampId"+i)!= null ? request.getParameterValues("TimeStampId"+i)[0]:"");
                      tsvo.setTimeStampName(request.getParameterValues("TimeStampName"+i)!= null ? request.getParameterValues("TimeStampName"+i)[0]:"");
                      tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign"+i)!= null ? request.getParameterValues("TimeStampSign"+i)[0]:"");
                      tsvo.setTimeStampDate(request.getParameterValues("TimeStampDate"+i)!= null ? request.getParameterValues("TimeStampDate"+i)[0]:"");
                      // The posted date text is converted through WMSRequestUtil.parseToString
                      // with Date.class, and the result replaces the raw value, so the emptiness
                      // checks that follow test the converted text.
                      tsvo.setTimeStampDate(WMSRequestUtil.parseToString(Date.class, tsvo.getTimeStampDate()));
                      tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment"+i)!= null ? request.getParameterValues("TimeStampComment"+i)[0]:"");
                      tsvo.setCaseIdRef(request.getParameterValues("CaseIdRef"+i)!= null ? request.getParameterValues("CaseIdRef"+i)[0]:"");
                      
                      //Om \u00E5tg\u00E4rdat StatusId=1 (Nyregistrerat) s\u00E5 \u00E4ndras status till (P\u00E5g\u00E5ende) om Start anmiddelad ifylld.
                      if (tsvo.getTimeStampId().equals("2") && !tsvo.getTimeStampDate().equals("")){
                        // Only a status of exactly "1" changes, and only for a row whose
                        // TimeStampId is "2" with a non-empty converted date; the change is made
                        // on ccvoAv before the delegate call, so it is stored with the rest of the
                        // case.
                        if(ccvoAv.getCaseBeanData().getStatusId().equals("1")){
                            ccvoAv.getCaseBeanData().setStatusId("2");   
                            ccvoAv.getCaseBeanData().setStatusName("P\u00E5g\u00E5ende");                          
                        }                      
                      }                
                      
                      // The map is keyed by TimeStampId, so if two rows share an id the later row
                      // replaces the earlier one in the map, while both stay in the vector in
                      // request order.
                      timestamp_map.put(tsvo.getTimeStampId(), tsvo);
                      timestamp_vec.add(tsvo);

                  }
              }

              tsdata.setTimeStampMap(timestamp_map);
              tsdata.setTimeStampVec(timestamp_vec);

              //M\u00E5ste l\u00E4gga p\u00E5 innan updatering. 
              ccvoAv.setTimestamp(tsdata);

              //******************************************************************************************************

              HashMap hash = delegate.saveSearchCustomer(ccvoAv, ccvoIn, mvo);
                    
              // The delegate's results replace the local composites; the meter reading sent to the
              // delegate is not read back from the map.
              ccvoAv         = (CompositeCustomerCaseVO)hash.get("ccvoAv");
              ccvoIn         = (CompositeCustomerCaseVO)hash.get("ccvoIn");
			  
              saveCompositeAvToSession(request, ccvoAv); // Save to session   
              saveCompositeInToSession(request, ccvoIn); // Save to session
			  
			  //If there is an error/warning, keep the returned meter reading, else reset it
			if(mvo != null && !mvo.getReadDt().equals("") && !mvo.getForceMeterReading().equals("1") && ccvoAv.getMeterReadingVO().getErrorCode() != null && !ccvoAv.getMeterReadingVO().getErrorCode().equals("")){ 
				// The returned meter reading is kept only when a read date was entered, the
				// reading was not forced and the returned reading carries a non-empty error code,
				// so the user can correct it. Example: date entered, not forced and error code set
				// keeps it; a forced reading or no error code stores a fresh empty reading
				// instead.
				saveMeterReadingToSession(request, ccvoAv.getMeterReadingVO());
			}else{
				saveMeterReadingToSession(request, new MeterReadingVO());
			}
              
              //Re-scroll time stamp table at last reseted value
              int maxSetTimestamp = 0;
              // Computes the same last-dated-row scroll target as loadSearchCustomer, from the
              // timestamps the delegate returned.
              Vector scroll_timestamp_vec = ccvoAv.getTimestamp().getTimeStampVec();
              if(scroll_timestamp_vec != null ){
                  TimeStampVO tbd = null;							
                  for (int i=0; i<scroll_timestamp_vec.size(); i++) {
                      tbd = (TimeStampVO)scroll_timestamp_vec.elementAt(i);
                      if(!tbd.getTimeStampDate().equals("")){      
                          maxSetTimestamp = i;
                      }
                  }
              }
              request.setAttribute("scrollToTimeStamp","row"+maxSetTimestamp);
              
              // Uses the same performer-list condition as loadSearchCustomer, checked on the
              // composite returned by the save.
              if((ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("")) &&
                     (ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("")) && 
                     (ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("")) ){             
                      
                      
                      PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(
                      PerformerServicesDelegate.class, request, response);                     
                 
                      Vector performerUnitList =  (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(
                      ccvoAv.getCaseBeanData().getDistrictId(), ccvoAv.getCaseBeanData().getCaseTypeId());  
                      request.setAttribute("performerUnitList", performerUnitList);
              } 

            } catch (ConstraintException appe) {
              request.setAttribute("exception", appe);
              return mapping.findForward(getForward(request));
            } catch (BackendException backend) {
              request.setAttribute("javax.servlet.jsp.jspException", backend);
              return mapping.findForward("globalErrorPage");
              } catch (ApplicationException appe) {
                      request.setAttribute("javax.servlet.jsp.jspException",
                appe);
                      return mapping.findForward("globalErrorPage");
              } catch (Exception e) {
                      ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod " +
            "n\u00E4r information om Leta kund skulle lagras ",
                "Ov\u00E4ntat fel", getClass().getName() + "saveSearchCustomer()", "KSS", e);
                      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                      return mapping.findForward("globalErrorPage");
              }

            return mapping.findForward(getForward(request));
        }

        /**
         * Deletes the case held in ccvoAv, then reloads both composites through the delegate so
         * the page shows the data as it stands after the deletion. The request is merged in first,
         * so a non-empty caseId parameter decides which case id is passed to destroyCase. The
         * meter reading is saved as populated, and unlike load and save no scrollToTimeStamp
         * attribute is set.
         */
        public ActionForward destroySearchCustomer(ActionMapping mapping,
                  ActionForm form,
                  HttpServletRequest request,
                  HttpServletResponse response)
          throws IOException, ServletException {

          CustomerCaseServicesDelegate delegate = null;
          CompositeCustomerCaseVO ccvoAv = null;
		  CompositeCustomerCaseVO ccvoIn = null;
		  MeterReadingVO mvo = null;
          try {
            delegate = (CustomerCaseServicesDelegate)getDelegate(
              CustomerCaseServicesDelegate.class, request, response);
			
			ccvoAv = getCompositeAvFromSession(request);
            populateCompositeAv(ccvoAv, request);
            
			ccvoIn = getCompositeInFromSession(request);
            populateCompositeIn(ccvoIn, request);
			
			mvo = getMeterReadingFromSession(request);	
            populateMeterReading( mvo, request);
			
              //DELETE CASSE!!!
              delegate.destroyCase(ccvoAv.getCaseBeanData());

          	//Get data after deletion
			HashMap hash = delegate.loadSearchCustomer(ccvoAv, ccvoIn);
                    
            // The reload has to follow destroyCase; both returned composites replace the session
            // values.
            ccvoAv         = (CompositeCustomerCaseVO)hash.get("ccvoAv");
            ccvoIn         = (CompositeCustomerCaseVO)hash.get("ccvoIn");
                    			
            saveCompositeAvToSession(request, ccvoAv); // Save to session   
            saveCompositeInToSession(request, ccvoIn); // Save to session
			saveMeterReadingToSession(request, mvo);
		
			  if((ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("")) &&
					 (ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("")) && 
					 (ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("")) ){             
					  
					  
					  PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(
					  PerformerServicesDelegate.class, request, response);                     
				 
					  Vector performerUnitList =  (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(
					  ccvoAv.getCaseBeanData().getDistrictId(), ccvoAv.getCaseBeanData().getCaseTypeId());  
					  request.setAttribute("performerUnitList", performerUnitList);
				} 


          } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward(getForward(request));
          } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
            } catch (ApplicationException appe) {
                    request.setAttribute("javax.servlet.jsp.jspException",
            appe);
                    return mapping.findForward("globalErrorPage");
            } catch (Exception e) {
                    ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod " +
          "n\u00E4r information om Leta kund skulle lagras ",
              "Ov\u00E4ntat fel", getClass().getName() + "destroySearchCustomer()", "KSS", e);
                    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                    return mapping.findForward("globalErrorPage");
          }

          return mapping.findForward(getForward(request));
      }
      
      /**
       * Discards the ccvoIn side: deletes its case through the delegate when it has a case id,
       * then stores a fresh empty composite under the ccvoIn key. ccvoAv and the meter reading are
       * saved as merged from the request, without a delegate reload.
       */
      public ActionForward removeNewCustomer(ActionMapping mapping,
                  ActionForm form,
                  HttpServletRequest request,
                  HttpServletResponse response)
          throws IOException, ServletException {

          CustomerCaseServicesDelegate delegate = null;
          CompositeCustomerCaseVO ccvoAv = null;
          CompositeCustomerCaseVO ccvoIn = null;
		  MeterReadingVO mvo = null;
          try {
            delegate = (CustomerCaseServicesDelegate)getDelegate(
              CustomerCaseServicesDelegate.class, request, response);
			
			ccvoAv = getCompositeAvFromSession(request);
            populateCompositeAv(ccvoAv, request);
			
			ccvoIn = getCompositeInFromSession(request);
            populateCompositeIn(ccvoIn, request);
			
			mvo = getMeterReadingFromSession(request);	
            populateMeterReading(mvo, request);

            //DELETE CASSE!!!
            if(ccvoIn.getCaseBeanData().getCaseId()!=null && !ccvoIn.getCaseBeanData().getCaseId().equals("")){
            	// No delete call is made when ccvoIn has no case id, for example when its case was
            	// never stored; the composite is replaced either way.
            	delegate.destroyCase(ccvoIn.getCaseBeanData());
            }
			
          	// Replacing the object, rather than clearing its fields, guarantees the ccvoIn session
          	// entry starts empty on the next request.
          	ccvoIn = new CompositeCustomerCaseVO();
			
            saveCompositeAvToSession(request, ccvoAv); // Save to session
            saveCompositeInToSession(request, ccvoIn); // Save to session
			saveMeterReadingToSession(request, mvo);

			// Uses the same performer-list condition as the other handlers, on the ccvoAv data
			// merged from the request.
			if((ccvoAv.getCaseBeanData().getDistrictId() != null && !ccvoAv.getCaseBeanData().getDistrictId().equals("")) &&
					 (ccvoAv.getCaseBeanData().getCaseTypeId() != null && !ccvoAv.getCaseBeanData().getCaseTypeId().equals("")) && 
					 (ccvoAv.getCaseBeanData().getCaseId() != null && !ccvoAv.getCaseBeanData().getCaseId().equals("")) ){             
					  
					  
					  PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(
					  PerformerServicesDelegate.class, request, response);                     
				 
					  Vector performerUnitList =  (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(
					  ccvoAv.getCaseBeanData().getDistrictId(), ccvoAv.getCaseBeanData().getCaseTypeId());  
					  request.setAttribute("performerUnitList", performerUnitList);
				} 

          } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward(getForward(request));
          } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
            } catch (ApplicationException appe) {
                    request.setAttribute("javax.servlet.jsp.jspException",
            appe);
                    return mapping.findForward("globalErrorPage");
            } catch (Exception e) {
                    ApplicationException exWrap = new ClientException("Ett ov\u00E4ntat fel uppstod " +
          "n\u00E4r information om en flytt skulle lagras ",
              "Ov\u00E4ntat fel", getClass().getName() + "destroyCustomerCase()", "KSS", e);
                    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
                    return mapping.findForward("globalErrorPage");
          }

          return mapping.findForward(getForward(request));
      }
	
	/**
	 * Get forward according to if CAB session or not
	 */
    private String getForward(HttpServletRequest request) {
    // CAB sessions use the cab_view forward and all others use searchCustomer; the handlers call
    // this both on success and on a ConstraintException, so validation problems return to the same
    // page as a successful request.
    if (CabWebViewUtil.isCabSession(request)) {
    return "cab_view";
    }

        return "searchCustomer";
    }
}
