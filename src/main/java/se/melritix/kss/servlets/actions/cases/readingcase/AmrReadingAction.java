/*
 * Struts actions for finding unreasonable AMR meter reading cases, plus matching support records,
 * and then resolving them one case at a time. searchCallback builds and checks the criteria, and
 * search runs both delegate searches. search keeps the criteria, both result collections and an
 * empty statistics map in the HTTP session. showStatistic fills that map on its first call after a
 * search. saveUnreasonableMeterReading and destroyUnreasonableMeterReading call a delegate, then
 * delete the case's rows from the session's unreasonable collection so the result page changes
 * without a new search. All of this needs search to have run earlier in the same session; dispatch
 * clears several of those attributes when newSession is "true".
 */
package se.melritix.kss.servlets.actions.cases.readingcase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.ValueListHandler;
import com.lannezo.util.formatter.Formatter;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.AmrServicesDelegate;
import se.melritix.kss.delegate.UnreasonableReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.support.dao.SupportCriteria;
import se.melritix.support.delegates.SupportServicesDelegate;

/**
 * Action class for AMR meter readings and their unreasonable cases
 */
public class AmrReadingAction extends FocusBaseAction {
	
	/**
	 * Generic Struts dispatch() method. Forwards to the page named by the
	 * request parameter dispatchPage.
	 * 
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward dispatch(ActionMapping mapping,
								  ActionForm form,
								  HttpServletRequest request,
								  HttpServletResponse response)
							throws 	IOException, ServletException {
				
        // Stays null unless a non-empty dispatchPage parameter is given, and a null value at the
        // check below leads to the error page.
        ActionForward dispPage = null;    
        HttpSession session = null;
        
        try {                             
                         
           // Only the exact value "true" clears the stored search; any other value, or a missing
           // parameter, keeps the previous results for the page being dispatched to.
           if(request.getParameter("newSession") != null && request.getParameter("newSession").equals("true")){
				session = request.getSession();
				session.removeAttribute("amrReadingSearchResultStatistic");				
				session.removeAttribute("amrReadingSearchCriteria");
				session.removeAttribute("amrReadingSearchResultUnreasonable");								
				session.removeAttribute("sumOfMeterReadings");				
				session.removeAttribute("amrReadingSearchResultStatistic");									
			}
           
	           // File to dispatch is indicated in request parameter
	           if( request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("") )
	           {  				
	               // ActionMapping.findForward returns null for a name with no forward, so an
	               // unknown dispatchPage also falls through to the error page.
	               dispPage = mapping.findForward( request.getParameter("dispatchPage") );
	           }
       } 
           
       catch( Exception e )
       {           
           // Exceptions are only logged here, so control still reaches the null check below and an
           // unset dispPage ends on the error page.
           BaseLogHandler.debug( "se.melritix.kss.servlets.actions.cases.readingcase.AmrReadingAction", true,
	           "Exception in " + this.getClass().getName() + "dispatch()"
	           + " dispatchPage=" + request.getParameter("dispatchPage") 
	           + " mapped to " + mapping.findForward( request.getParameter("dispatchPage") )
	           );           
        }
	
   		if(dispPage != null) {			 				
			return dispPage;
		}
   		
   		// If the page to dispatch to is not defined an error page is shown
   		ApplicationException exWrap = new ClientException(
   		"Ett oväntat fel uppstod vid dispatch i AmrReadingAction, kunde inte visa sida (dispatchPage="+ request.getParameter("dispatchPage")+" mapped to "+mapping.findForward( request.getParameter("dispatchPage") ) +")",
			 	"Oväntat fel",
			 	this.getClass().getName()+"dispatch()",
			 	"KSS"
        );
			 			
		// The wrapped error reaches the global error page through the standard JSP exception
		// request attribute.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}	
	
	public ActionForward searchCallback(ActionMapping mapping,
										 ActionForm form,
										 HttpServletRequest request,
										 HttpServletResponse response)
									throws IOException, ServletException {
	
		CompositeSearchCaseVO searchCriteria = null;
		
		try {			
			
			searchCriteria = new CompositeSearchCaseVO();			
			
			// The request is handed to KSSUtil.populate to fill the criteria; the two dates are
			// set again below, so the values set there replace anything populate put into those
			// fields.
			KSSUtil.populate( searchCriteria,request);
			
			// an empty date field is parsed to null; the criteria and the support search take it as ""
			String caseDateFrom = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateFrom", request);
			String caseDateTo = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateTo", request);
			// A missing or empty date becomes "", which the criterion check below and the support
			// search both rely on.
			searchCriteria.setCaseDateFrom( caseDateFrom != null ? caseDateFrom : "" );
			searchCriteria.setCaseDateTo( caseDateTo != null ? caseDateTo : "" );
					
			// At least one search criterion must be given
			if(searchCriteria.getCaseDateFrom().equals("") && searchCriteria.getCaseDateTo().equals("") && searchCriteria.getIInstallationId().equals("")) {
				throw new ParameterException("Sök kriterium saknas!");
			}
			
			// search leaves its results in the session, and the forwarded result page reads them
			// from there.
			this.search(searchCriteria,request,response);
			
			return mapping.findForward("search_result_unreasonable");
			
		
		} catch(ConstraintException appe) {
			// A constraint failure keeps the user on the result page, with the exception under the
			// "exception" request attribute, rather than on the global error page.
			request.setAttribute("exception", appe);		
			return mapping.findForward("search_result_unreasonable");
		
		} catch(Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
		 		"Oväntat fel",
		 		this.getClass().getName()+"searchCallback()",
		 		"KSS",
				e);
		 			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	//**********************************************************************************************************************
	//* METHOD: search
	//* DESCRIPTION: 
	//*
	//* invokes searches for unreasonable MeterReadings and support records for the searchCriteria and stores the results
	//* in the session, together with an empty statistics Map that is filled by showStatistic
	//*
	//***********************************************************************************************************************	
	private void search(CompositeSearchCaseVO searchCriteria, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Each search gets a new empty map, so statistics from an earlier search are dropped, and
		// showStatistic reloads because the map has no "sumOfMeterReadings" key.
		Map statistics = new HashMap();		
		HttpSession session = request.getSession();
				
		// Stored before either search runs, so a failing delegate call still leaves these new
		// criteria in the session.
		session.setAttribute("amrReadingSearchCriteria",searchCriteria);
		
		//CASE
		UnreasonableReadingCaseServicesDelegate unreasonable_delegate = (UnreasonableReadingCaseServicesDelegate)getDelegate(UnreasonableReadingCaseServicesDelegate.class,request,response);
		// The status is set on the same criteria object just put in the session, so showStatistic
		// later sends status "1" as well.
		searchCriteria.setStatusId("1");				
		Collection unreasonableColl = unreasonable_delegate.searchUnreasonableCases(searchCriteria);									
		
		session.setAttribute("amrReadingSearchResultUnreasonable",unreasonableColl);
		
		//SUPPORT
		SupportCriteria supportCriteria = new SupportCriteria();									
		// The dates come straight from the case criteria and are "" when the user gave none, as
		// set in searchCallback.
		supportCriteria.setRegFromDate(searchCriteria.getCaseDateFrom());
		supportCriteria.setRegToDate(searchCriteria.getCaseDateTo());				
		supportCriteria.getSb().setInstallationId(searchCriteria.getIInstallationId());				
		// The remaining support filters are fixed codes, and the identifying fields below are
		// explicitly set to null.
		supportCriteria.getSb().setTypeId("1");
		supportCriteria.getSb().setStatusId("1");
		supportCriteria.getSb().setCallingSystemId("10");
		supportCriteria.getSb().setPrioId("1");
		supportCriteria.getSb().setErrorSourceId("10");
		supportCriteria.getSb().setSupportId(null);
		supportCriteria.getSb().setVersionId(null);		
		supportCriteria.getSb().setAdminSign(null);
		supportCriteria.getSb().setErrorTerm(null);
		supportCriteria.getSb().setSign(null);
				
		SupportServicesDelegate support_delegate = (SupportServicesDelegate)getDelegate(SupportServicesDelegate.class,request,response);	
		// Only the handler's list is kept in the session, not the handler itself.
		ValueListHandler vlh = support_delegate.findSupportCases(supportCriteria);
		Collection supportColl = vlh.getList();
		session.setAttribute("amrReadingSearchResultSupport",supportColl);
		// The statistics map is stored last, empty, and is filled only when showStatistic is
		// called.
		session.setAttribute("amrReadingSearchResultStatistic",statistics);
					
    }
	
	public ActionForward showStatistic(ActionMapping mapping,
										 ActionForm form,
										 HttpServletRequest request,
										 HttpServletResponse response)
									throws IOException, ServletException {			
		
		HttpSession session = null;
		CompositeSearchCaseVO searchCriteria = null;
		Map statistics = null;
		int numOfUnreasonable = 0;
		int numOfSupport = 0;
		int numOfSuccess = 0;
				
		try {			
			session = request.getSession();			
			searchCriteria = (CompositeSearchCaseVO)session.getAttribute("amrReadingSearchCriteria");
			// search always stores a HashMap under this name, so the cast holds for a map put
			// there by search.
			statistics = (HashMap)session.getAttribute("amrReadingSearchResultStatistic");
			
			// Load the statistics only if they have not been loaded for this search yet
			if(	searchCriteria != null &&
				statistics != null &&
				statistics.get("sumOfMeterReadings") == null) {			
									
				AmrServicesDelegate amr_delegate = (AmrServicesDelegate)getDelegate(AmrServicesDelegate.class,request,response);				
				// Merges the delegate's figures into the same map object the session holds.
				statistics.putAll(amr_delegate.getAmrCbusStatistic(searchCriteria));
				
				// The counts are expected as String values, and a missing or non-numeric value
				// makes parseInt throw, which the generic catch turns into the error page.
				numOfUnreasonable = Integer.parseInt((String)statistics.get("numOfUnreasonable"));
				numOfSupport = Integer.parseInt((String)statistics.get("numOfSupport"));
				numOfSuccess = Integer.parseInt((String)statistics.get("numOfSuccess"));
				// Example: numOfSuccess "5", numOfSupport "2" and numOfUnreasonable "3" store "10"
				// as the sum.
				statistics.put("sumOfMeterReadings", String.valueOf(numOfSuccess + numOfSupport + numOfUnreasonable));
				// Stores the same map again; its contents were already changed in place.
				session.setAttribute("amrReadingSearchResultStatistic",statistics);				
			}
						
			
			return mapping.findForward("search_result_statistic");
		
		} catch(Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när statistik skulle laddas.",
		 		"Oväntat fel",
		 		this.getClass().getName()+".showStatistic()",
		 		"KSS",
				e);
		 			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}	
	
	/**
	 * Saves the unreasonable meterReading and closes the related unreasonable case.
	 *  	 
	 * @param   mapping         mapping
	 * @param   form            form - unused
	 * @param   request         request
	 * @param   response        response
	 * @return  ActionForward
	 * @throws IOException, ServletException
	*/
	public ActionForward saveUnreasonableMeterReading(	ActionMapping mapping,
														ActionForm form,
														HttpServletRequest request,
														HttpServletResponse response)
													throws IOException, ServletException {
	
		HttpSession session = null;
		CompositeReadingCaseVO mr = null;		
		String caseId = null;
		Collection searchResult = null;
						
		try {			
			session = request.getSession();	
			// GET parameters
			
			caseId = request.getParameter("caseId");
						
			// The case part identifies the case to close with type "131", and the meter reading
			// part carries the values the user entered.
			mr = new CompositeReadingCaseVO();
			mr.setCaseData(new CaseBeanData());
			mr.setMvo(new MeterReadingVO());			
			mr.getCaseData().setCaseId(caseId);
			mr.getCaseData().setCaseTypeId("131");
			// A missing meterReading parameter makes trim throw, which ends on the error page
			// through the generic catch.
			mr.getMvo().setMeterReading(request.getParameter("meterReading").trim());			
			mr.getMvo().setReadDateTime(DateUtil.parseSimpleDate(request.getParameter("caseDate")));
			mr.getMvo().setIdMeterReason("1");			
			mr.getMvo().setNetwork(request.getParameter("network"));						
			mr.getMvo().setInstallationId(request.getParameter("installationId"));
			// The reading is forced in and validation is skipped, and reader sign and system name
			// are both fixed to "CBUS/AMR".
			mr.getMvo().setForceMeterReading("Y");
			mr.getMvo().setIgnoreValidation("Y");
			mr.getMvo().setNumberOfLaps(request.getParameter("numberOfLaps"));
			mr.getMvo().setIdReadingType(request.getParameter("readingType")); 
			mr.getMvo().setCounterNo(request.getParameter("counterNo"));
			mr.getMvo().setSVKDesc(request.getParameter("counterCode")); 
			mr.getMvo().setExternalReadBySign("CBUS/AMR");
			mr.getMvo().setExternalSystemName("CBUS/AMR");
		
			AmrServicesDelegate amr_delegate = (AmrServicesDelegate)getDelegate(AmrServicesDelegate.class,request,response);
			// The session list is changed only after this call returns, so a failing save leaves
			// the row shown.
			amr_delegate.saveMeterReadingAndCloseUnreasonableCase(mr);
			
			// Remove the case row from the unreasonable check collection!
			searchResult = (Vector)session.getAttribute("amrReadingSearchResultUnreasonable");
			
			// Removing through the iterator lets rows be deleted during the loop, and every row
			// with this case id is removed, not just the first.
			Iterator iter = searchResult.iterator();
			while(iter.hasNext()){
				CompositeCaseVO row = (CompositeCaseVO)iter.next();
				
				if(row.getCaseBeanData().getCaseId().equals(caseId)){
					iter.remove();
				}
			}			
								
			return mapping.findForward("search_result_unreasonable");
	
		} catch(ConstraintException appe) {
	
			request.setAttribute("exception", appe);
			return mapping.findForward("search_result_unreasonable");
		
		} catch(BackendException backend) {
		
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch(ApplicationException appe) {
		
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		
		} catch(Exception e) {
		
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
			 	"Oväntat fel",
			 	this.getClass().getName()+".saveUnreasonableMeterReading()",
			 	"KSS",
				e);
			 			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Destroys the unreasonable case. 	 
	 *  	 
	 * @param   mapping         mapping
	 * @param   form            form - unused
	 * @param   request         request
	 * @param   response        response
	 * @return  ActionForward
	 * @throws IOException, ServletException
	*/
	public ActionForward destroyUnreasonableMeterReading(	ActionMapping mapping,
															ActionForm form,
															HttpServletRequest request,
															HttpServletResponse response)
														throws IOException, ServletException {
	
		HttpSession session = null;		
		CaseBeanData ucase = null;
		String caseId = null;
		Collection searchResult = null;
						
		try {			
			session = request.getSession();	
			// GET parameters
			
			caseId = request.getParameter("caseId");
						
			// Only the id, type "131" and status "4" are filled in; the delegate gets no other
			// case data.
			ucase = new CaseBeanData();
			ucase.setCaseId(caseId);
			ucase.setCaseTypeId("131");
			ucase.setStatusId("4");
		
			AmrServicesDelegate amr_delegate = (AmrServicesDelegate)getDelegate(AmrServicesDelegate.class,request,response);
			// Like the save action, the session list is changed only after the delegate call
			// succeeds.
			amr_delegate.destroyUnreasonableCase(ucase);
					
			// Remove the case row from the unreasonable check collection!
			searchResult = (Vector)session.getAttribute("amrReadingSearchResultUnreasonable");
			
			Iterator iter = searchResult.iterator();
			while(iter.hasNext()){
				CompositeCaseVO row = (CompositeCaseVO)iter.next();
				
				if(row.getCaseBeanData().getCaseId().equals(caseId)){
					iter.remove();
				}
			}			
								
			return mapping.findForward("search_result_unreasonable");
	
		} catch(ConstraintException appe) {
	
			request.setAttribute("exception", appe);
			return mapping.findForward("search_result_unreasonable");
		
		} catch(BackendException backend) {
		
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		
		} catch(ApplicationException appe) {
		
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		
		} catch(Exception e) {
		
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
			 	"Oväntat fel",
			 	this.getClass().getName()+".saveUnreasonableMeterReading()",
			 	"KSS",
				e);
			 			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}
