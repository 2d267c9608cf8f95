/*
 * Serves the Struts screen for an unreasonable-meter-reading case. Each public handler reads
 * request parameters into case, reading or timestamp beans and calls a service delegate. It then
 * forwards to the case page, or puts an exception on the request and forwards to
 * "globalErrorPage". loadUnreasonableCase is the shared tail: handlers that change a reading or
 * case set the "caseId" request attribute and call it to rebuild the page data. readAndSetHistory
 * stores the meter-reading composite in the session under "compositeMRVO", and the delete and
 * retransfer handlers read it back through getCompositeFromSession, so they depend on an earlier
 * load in the same session.
 */
package se.melritix.kss.servlets.actions.cases.readingcase;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.Collection;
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
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.MeterReadingServicesDelegate;
import se.melritix.kss.delegate.NotesServicesDelegate;
import se.melritix.kss.delegate.UnreasonableReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingUtils;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.external.ediel.UtiltsStatusVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Declares no fields, so anything kept between requests lives only in session attributes
 * ("compositeMRVO", "unreasonable_reading_case_back_url") or in request attributes set for the
 * next page.
 */
public class UnreasonableReadingAction extends FocusBaseAction {
	
	 /**
	  * Forwards to the page named by the request parameter "dispatchPage".
	  */
	 public ActionForward dispatch(ActionMapping mapping,
	                        ActionForm form,
	                        HttpServletRequest request,
	                        HttpServletResponse response)
	     throws IOException, ServletException {

	    // Stays null when "dispatchPage" is missing or empty, when no forward has that name, or
	    // when the lookup throws; every one of those cases ends at the error page below.
	    ActionForward dispPage = null;

	    try
	    {
	        // The parameter is read again on each use. A null value and an empty string both skip
	        // the lookup.
	        if (request.getParameter("dispatchPage") != null &&
	            !request.getParameter("dispatchPage").equals("")) {
	            HttpSession session = null;
	            session = request.getSession();
	            
	            // Removed before the forward is looked up, so the stored back URL is gone even
	            // when the name turns out to be unknown.
	            session.removeAttribute("unreasonable_reading_case_back_url");
	            // For a name with no configured forward, Struts returns null here rather than
	            // throwing, and that null leads to the error page.
	            dispPage = mapping.findForward(request.getParameter("dispatchPage"));
	        }

	    }catch (Exception e){
	        // The exception is only logged and not rethrown; control continues to the null check,
	        // which sends the user to the error page.
	        BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.readingcase.UnreasonableReadingAction", 
	                true, "Exception in " + getClass().getName() + "dispatch() " +
	                "dispatchPage=" + request.getParameter("dispatchPage")  +
	                " mapped to " +  mapping.findForward(request.getParameter("dispatchPage")) );
	    }

	    if(dispPage != null)
	        return dispPage;

	    // The message repeats the lookup, so it shows both the requested page name and what it
	    // mapped to (normally null at this point).
	    ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch," +
	                                                      " kunde inte visa sida (dispatchPage=" + 
	                                                      request.getParameter("dispatchPage") +
	                                                      " mapped to " +  
	                                                      mapping.findForward(request.getParameter("dispatchPage")) + ")",
	                                                      "Oväntat fel", 
	                                                      this.getClass().getName() +  "dispatch()", 
	                                                      "KSS");
	        // The error page reads the exception from this standard JSP error attribute, as every
	        // error path in this class does.
	        request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
	        return mapping.findForward("globalErrorPage");
	    }

	/**
	 * Method to load focus screen for Unreasonable Reading case
	 	 *
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public  ActionForward loadUnreasonableCase(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
		throws IOException, ServletException {
		// Both objects are created up front so the ConstraintException branch always has a
		// non-null readVO to put on the request, even if the service call failed before assigning
		// it.
		CaseBeanData cdata = new CaseBeanData();
		CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();
		try {
	       
			// Any non-empty "newSession" value clears the stored back URL, the same reset dispatch
			// performs.
			String newSession = (request.getParameter("newSession") != null ?
	                request.getParameter("newSession") : "");
	        
	        if (newSession != null && !newSession.equals("")) {
	            HttpSession session = null;
	            session = request.getSession();
	            
	            session.removeAttribute("unreasonable_reading_case_back_url");
	        }
	        
			// Copies request parameters onto same-named bean properties of cdata.
			RequestUtils.populate(cdata, request);
	        
	        // When no caseId was posted, the id comes from the "caseId" request attribute instead.
	        // That is how deleteLatestReading, the retransfer handlers and resendMessage pass the
	        // case in before calling this method.
	        if (cdata == null || cdata.getCaseId().equals("")) {
	          	cdata.setCaseId((String)request.getAttribute("caseId"));
	        }
			UnreasonableReadingCaseServicesDelegate delegate =
				(UnreasonableReadingCaseServicesDelegate)getDelegate(UnreasonableReadingCaseServicesDelegate.class, request, response);
			
			// The case is loaded with its parent id equal to its own id.
			cdata.setParentCaseId(cdata.getCaseId());

			//Returns readVo-provides access from jsp file
			//to the case data and the installation data
			readVO = delegate.loadUnreasonableCase(cdata);
			// From here on cdata is the service's copy of the case, not the bean built from the
			// request.
			cdata = readVO.getCaseData();
		
			// Populate our meter reading history
			readAndSetHistory(readVO, request, response);
			// Runs after readAndSetHistory, which has already stored the fresh history in the
			// session and on the request.
			MeterReadingUtils.setConsumptionAndUpdateCaseformation(readVO,readVO.getCaseData());
			
			//Hämtar alla anteckningar på objektet
			NotesServicesDelegate notesdelegate = (NotesServicesDelegate)getDelegate(NotesServicesDelegate.class, request, response);
			// Notes are looked up by installation id and network taken from the loaded
			// installation, not from the request.
			CompositeNotesVO note = new CompositeNotesVO();
			note.setInstallationId(readVO.getInstallationData().getIInstallationId());
			note.setNetwork(readVO.getInstallationData().getINetwork());
			readVO.setCompNotes(notesdelegate.getNotes(note));

			// The JSP reads the whole case, installation, history and notes bundle from this one
			// attribute.
			request.setAttribute("readingCaseComposite",readVO);
			
            
	        return mapping.findForward(getForward(request));
		}catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			request.setAttribute("readingCaseComposite",readVO);
			return mapping.findForward(getForward(request));
		}catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
			// Any other exception is wrapped in a ClientException that keeps the cause and names
			// its source.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att " +
			                                                  "registrera orimlig avläsning skulle visas.", 
		     		                                          "Oväntat fel", 
		     		                                          this.getClass().getName() +".loadUnreasonableCase()", 
		     		                                          "KSS", 
		     		                                          e);
		    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Avslutar orimlig avläsning
	 *
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public ActionForward destroyCase(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
		throws IOException, ServletException{

		// readVO starts empty so the constraint branch can still forward with a non-null
		// composite.
		CaseBeanData cdata = new CaseBeanData();
		CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();

		UnreasonableReadingCaseServicesDelegate delegate = null;

		MeterReadingVO mrvo = null;

		try{
		
			delegate =
				(UnreasonableReadingCaseServicesDelegate)getDelegate(UnreasonableReadingCaseServicesDelegate.class, request, response);
			// The case bean for the destroy call comes only from posted parameters.
			RequestUtils.populate(cdata, request);

			// Unlike the load path, no history or notes are fetched here; the page gets just what
			// the service returns.
			readVO = delegate.destroyCase(cdata);

			request.setAttribute("readingCaseComposite",readVO);
 

			return mapping.findForward(getForward(request));

		}catch (ConstraintException appe) {
			// After a constraint violation the case is reloaded so the page shows stored data. If
			// the reload fails, readVO stays as it was and the page still shows the original
			// exception.
			try	{
				// Just in case a constraint exception was thrown
				// var beannerna kvar som de var?
				
				readVO = delegate.loadUnreasonableCase(cdata);
				// mrvo is never assigned in this method, so the reloaded composite gets a null
				// reading.
				readVO.setMvo(mrvo);
			}catch(ApplicationException ae) {
				// Nothing to do
			}
			// The original constraint exception, not any reload error, is what the page displays.
			request.setAttribute("exception", appe);
			request.setAttribute("readingCaseComposite",readVO);
			return mapping.findForward(getForward(request));
		}catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att " +
			                                                  "registrera orimlig avläsning skulle visas.", 
		     		                                          "Oväntat fel", 
		     		                                          this.getClass().getName() +".loadUnreasonableCase()", 
		     		                                          "KSS", 
		     		                                          e);
		    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}	  

	/**
	 * Method to save and register meassured meter reading
	 *
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public ActionForward saveMeterReading(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
		throws IOException, ServletException{

		CaseBeanData cdata = new CaseBeanData();
		CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();

		UnreasonableReadingCaseServicesDelegate delegate = null;

		MeterReadingVO mrvo = null;
		// Declared outside the try so the constraint branch can echo the posted lap counts back to
		// the form.
		String numberOfLaps = "";
		String numberOfLapsLL = "";
		try{
			numberOfLaps = request.getParameter("numberOfLaps");
			numberOfLapsLL = request.getParameter("numberOfLapsLL");
			// Only the presence of the recalculate button's parameter matters; its value is
			// ignored.
			String recalculateSupplierCase = request.getParameter("saveReadingCaseRecalcBn");
			// Set on the fresh readVO before the save, which the save result later replaces.
			if(recalculateSupplierCase != null) { readVO.setRecalculateSupplierChangeMeterReading(true);}
			delegate =
				(UnreasonableReadingCaseServicesDelegate)getDelegate(UnreasonableReadingCaseServicesDelegate.class, request, response);
			mrvo = new MeterReadingVO();
			// Fills matching properties first; the date fields below are then parsed separately
			// and overwrite them with proper Date values.
			WMSRequestUtil.populate(mrvo, request);
			Date readDt = WMSRequestUtil.getDateFromRequest("readDt", request);
			mrvo.setReadDateTime(readDt);
			Date oldReadDt = WMSRequestUtil.getDateFromRequest("oldReadDt", request);
			mrvo.setOldReadDateTime(oldReadDt);
			Date registrationDate= WMSRequestUtil.getDateFromRequest("registrationDate", request);
			mrvo.setRegistrationDateTime(registrationDate);
			Date registrationDateLL= WMSRequestUtil.getDateFromRequest("registrationDateLL", request);
			mrvo.setRegistrationDateTimeLL(registrationDateLL);
			// cdata is filled from the same request, and its case date is parsed from the
			// "caseDate" parameter.
			WMSRequestUtil.populate(cdata, request);
			cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate", request));
			String installationId= request.getParameter("IInstallationId");
			// The installation id is read from the "IInstallationId" parameter as posted.
			cdata.setIInstallationId(installationId);
			// Only numberOfLaps goes into the reading; numberOfLapsLL is used only to refill the
			// form.
			mrvo.setNumberOfLaps(numberOfLaps);
			
			// Fixed values for every reading saved through this screen.
			mrvo.setIdMeterReason("1");
			mrvo.setIgnoreValidation("S");
			
			readVO.setCaseData(cdata);
			readVO.setMvo(mrvo);
			
			// Builds the timestamp rows from the posted form. setTimeStampBean does not throw on
			// bad input; it records the error on the request and still returns a bean.
			readVO.setTimeStampBean(setTimeStampBean(request,response));
			
			 //If only a save of comments, otherwise save the meter reading
            if(request.getParameter("saveCommentsOnly") != null){
                // With "saveCommentsOnly" present (any value), only the case comments and
                // timestamps are saved and the posted reading is not. Both branches replace readVO
                // with the service's result.
                readVO = delegate.saveCaseCommentsOnly(readVO.getCaseData(),readVO.getTimeStampBean());
            }else{
            	readVO = delegate.saveUnreasonableMeterReading(readVO);
            }
			// The result must carry installation data, and for multi-meter installations a reading
			// with a meter number, because readAndSetHistory reads both.
			readAndSetHistory(readVO, request, response);
			MeterReadingUtils.setConsumptionAndUpdateCaseformation(readVO,readVO.getCaseData());
			
			//Hämtar alla anteckningar på objektet
			NotesServicesDelegate notesdelegate = (NotesServicesDelegate)getDelegate(NotesServicesDelegate.class, request, response);
			CompositeNotesVO note = new CompositeNotesVO();
			note.setInstallationId(readVO.getInstallationData().getIInstallationId());
			note.setNetwork(readVO.getInstallationData().getINetwork());
			readVO.setCompNotes(notesdelegate.getNotes(note));

			request.setAttribute("readingCaseComposite",readVO);
			// The lap counts go back as request attributes so the form can show what the user
			// entered.
			request.setAttribute("numberOfLaps",numberOfLaps);
			request.setAttribute("numberOfLapsLL",numberOfLapsLL);

			return mapping.findForward(getForward(request));

		}catch (ConstraintException appe) {
			// The reload reattaches the posted reading so the form keeps the user's entries beside
			// the stored case. Any error during the reload is swallowed, and the page shows only
			// the original constraint message.
			try	{
				// Just in case a constraint exception was thrown
				// var beannerna kvar som de var?
				readVO = delegate.loadUnreasonableCase(cdata);
				readVO.setMvo(mrvo);
				// Populate our meter reading history
				readAndSetHistory(readVO, request, response);
			}catch(ApplicationException ae) {
				// Nothing to do
			}catch(Exception e) {
				//system error
			}
			// Forwards to the same case page as a successful save, with the exception added.
			request.setAttribute("exception", appe);
			request.setAttribute("readingCaseComposite",readVO);
			request.setAttribute("numberOfLaps",numberOfLaps);
			request.setAttribute("numberOfLapsLL",numberOfLapsLL);
			return mapping.findForward(getForward(request));
		}catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att " +
			                                                  "registrera orimlig avläsning skulle visas.", 
		     		                                          "Oväntat fel", 
		     		                                          this.getClass().getName() +".loadUnreasonableCase()", 
		     		                                          "KSS", 
		     		                                          e);
		    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}	    
	   
	/**
	 * Set timestampbean
	 *
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return TimeStampBeanData
	 */
	public TimeStampBeanData setTimeStampBean(HttpServletRequest request,
     		                            HttpServletResponse response)
          throws IOException, ServletException {
         

       // All locals start null and are created inside the try. If creating the bean itself failed,
       // null would be returned.
       Vector    timestamp_vec = null;
       HashMap   timestamp_map = null;
       TimeStampVO tsvo        = null;
       TimeStampBeanData tsdata = null;

       String vecsize = null;
       
       try{
       	tsdata = new TimeStampBeanData();
       	timestamp_vec = new Vector();
       	timestamp_map = new HashMap();
		
       	// Only the first "vecsize" value is used, and an absent parameter becomes "".
       	vecsize  = request.getParameterValues("vecsize") != null ?
               request.getParameterValues("vecsize")[0] : "";
               
		// Fills top-level timestamp bean properties from same-named parameters before the per-row
		// fields are read.
		RequestUtils.populate(tsdata, request);
		
        // A non-numeric vecsize makes parseInt throw NumberFormatException, which the catch below
        // turns into a request error attribute. Zero or a negative value gives no rows.
        if(vecsize != null && !vecsize.equals("") && Integer.parseInt(vecsize) > 0 ){
        	// Each timestamp row is posted with its own fields, so there can be
        	// no more rows than request parameters.
        	int rowCount = Math.min(Integer.parseInt(vecsize), request.getParameterMap().size());
        	// Row fields carry the row index as a suffix, e.g. row 2 reads "TimeStampId2",
        	// "TimeStampName2" and so on. With vecsize=3 and 20 parameters, rows 0, 1 and 2 are
        	// read; with vecsize=50 and 10 parameters, only rows 0 to 9.
        	for(int i=0;i < rowCount;i++){
	        	tsvo = new TimeStampVO();
		        // Every row gets the same top-level "caseId" value, and any missing field becomes
		        // "".
		        tsvo.setCaseId(request.getParameterValues("caseId")
		        				!= null ? request.getParameterValues("caseId")[0]:"");
		        tsvo.setTimeStampId(request.getParameterValues("TimeStampId"+i)
		        					!= null ?	request.getParameterValues("TimeStampId"+i)[0]:"");
		        tsvo.setTimeStampName(request.getParameterValues("TimeStampName"+i)
		        					!= null ?	request.getParameterValues("TimeStampName"+i)[0]:"");
		        tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign"+i)
		        					!= null ?	request.getParameterValues("TimeStampSign"+i)[0]:"");	
								
		        // The date is read through the date formatter rather than taken as raw text.
		        String tsDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "TimeStampDate"+i, request);
		        tsvo.setTimeStampDate(tsDate != null ? tsDate : ""); // an empty date is "", as the service compares it								
		        tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment"+i)
		        					!= null ?	request.getParameterValues("TimeStampComment"+i)[0]:"");	
		        					
		        // The comment id is read separately from the comment text, so the two can be
		        // matched per row.
		        tsvo.setTimeStampCommentId(request.getParameterValues("TimeStampCommentId"+i)
		        					!= null ?	request.getParameterValues("TimeStampCommentId"+i)[0]:"");	
	        													
				// The map is keyed by timestamp id, so rows with the same id (including several
				// with an empty id) leave only the last one in the map, while the vector keeps
				// every row in posted order.
				timestamp_map.put(tsvo.getTimeStampId(),tsvo);
				timestamp_vec.add(tsvo);
			
	        }
        }
        // Reached only when all rows were read; after a failure the returned bean lacks both the
        // map and the vector.
        tsdata.setTimeStampMap(timestamp_map);
		tsdata.setTimeStampVec(timestamp_vec);
       }catch (Exception e){
       	// The failure is recorded only as a request attribute and not thrown, so the caller
       	// carries on with the partly filled bean.
       	ApplicationException exWrap = new ClientException("Ett fel uppstod när tidslägen skulle uppdateras. " , 
		     		                                          "Oväntat fel", 
		     		                                          this.getClass().getName() +
		     		                                          "timeStampCallback()", "KSS",e);
		    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);		 
		
       }		

      // Returned on success and failure alike, so callers never receive an exception from this
      // method.
      return tsdata;
     }
	
  
	/**
	 * Method to delete the most recent meter reading
	 *
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public ActionForward deleteLatestReading(ActionMapping mapping, ActionForm form,
									   HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
				  				
	{
		    // Reads the composite that readAndSetHistory stored during the last load of a case
		    // page in this session.
		    CompositeMeterReadingVO composite = getCompositeFromSession(request);
		    
		    try {
		        
		        MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)
		            getDelegate(MeterReadingServicesDelegate.class, request, response);
		        
		        // The delegate decides from the composite which reading is the latest.
		        delegate.deleteLatestReading(composite);
		                
		        // Passes the case id to loadUnreasonableCase through the request attribute it
		        // falls back on when no caseId parameter was posted.
		        request.setAttribute("caseId",composite.getCaseBean().getCaseId());
		        // Reloading rebuilds the history, so both the page and the session composite
		        // reflect the deletion.
		        return loadUnreasonableCase(mapping, form, request, response);

			}catch (ConstraintException appe) {
				// On a constraint violation the page is still reloaded with the exception added.
				// The attribute stays set unless the load hits its own constraint error, which
				// overwrites it.
				request.setAttribute("caseId",composite.getCaseBean().getCaseId());
				request.setAttribute("exception", appe);
				return loadUnreasonableCase(mapping, form, request, response);
			}catch(ApplicationException appe) {
			    // Application errors are also logged here before going to the global error page.
			    BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.readingcase.UnreasonableReadingAction", 
						true, appe.getMessage());
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
			}catch(Exception e) {
				ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när " +
				                                                  "senaste mätarställning skulle raderas.", 
			     		                                          "Oväntat fel", 
			     		                                          this.getClass().getName() +".deleteLatestReading()", 
			     		                                          "KSS", 
			     		                                          e);
			    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);

				return mapping.findForward("globalErrorPage");
			}
	}

    /**
	 * Method to change the EleGans status of a meter reading
	 *
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public ActionForward changeElegansReadingStatus( ActionMapping mapping, ActionForm form,
											  HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
				  				
	{
	    
	   try {
	        
	       MeterReadingVO reading = new MeterReadingVO();
	       // Fills the reading, including its new transfer status, from posted parameters.
	       RequestUtils.populate(reading, request);
	       
	       // The posted reading type is also used as the reading-type id.
	       reading.setIdReadingType(reading.getReadingType());
	       
		   MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)
		       getDelegate(MeterReadingServicesDelegate.class, request, response);
		        
		   // The target status is passed separately but comes from the same populated bean.
		   delegate.setElegansMeterReadingStatus(reading, reading.getElegansTransferStatus());
           
		   // The case to reload comes from the session composite, not from the request.
		   CompositeMeterReadingVO composite = getCompositeFromSession(request);
		   request.setAttribute("caseId",composite.getCaseBean().getCaseId());
		   
	       return loadUnreasonableCase(mapping, form, request, response);

		}catch (ConstraintException appe) {
				// Constraint violations go to "meterReadingMain", not back to this case page as in
				// deleteLatestReading.
				request.setAttribute("exception", appe);
				return mapping.findForward("meterReadingMain");
		}catch(ApplicationException appe) {
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
				ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när " +
				                                                  "när ställningen skulle få uppdaterad status mot " +
				                                                  "Elegans i FOCUS.", 
			     		                                          "Oväntat fel", 
			     		                                          this.getClass().getName() +".changeElegansReadingStatus()", 
			     		                                          "KSS", 
			     		                                          e);
			    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
				return mapping.findForward("globalErrorPage");
		}
	}

    /**
	 * Method to retransfer a meter reading to Elegans
     * 
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public ActionForward retransferReadingToElegans( ActionMapping mapping, ActionForm form,
											  HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
				  				
	{
	   MeterReadingVO reading = new MeterReadingVO();
	   try {
	        
	       RequestUtils.populate(reading, request);
	       
	       // Both dates are parsed from their formatted parameters and overwrite whatever populate
	       // set for them.
	       reading.setOldReadDateTime(DateUtil.parseSimpleDate(
	               WMSRequestUtil.parse(Formatter.DATE_CLASS, "oldReadDt", request)));
	       
	       reading.setReadDateTime(DateUtil.parseSimpleDate(
	               WMSRequestUtil.parse(Formatter.DATE_CLASS, "readDt", request)));
	       	       
	       reading.setIdReadingType(reading.getReadingType());
	       
           // Installation id and network come from the session composite of the last load, not
           // from posted values.
           CompositeMeterReadingVO composite = getCompositeFromSession(request);
           InstallationBeanData installation = composite.getInstBean();
           reading.setInstallationId(installation.getIInstallationId());
           reading.setNetwork(installation.getINetwork());
           
		   MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)
		       getDelegate(MeterReadingServicesDelegate.class, request, response);
		        
		   // After the transfer request, the case id from the same session composite drives the
		   // reload.
		   delegate.retransferReadingToElegans(reading);
		   request.setAttribute("caseId",composite.getCaseBean().getCaseId());
		   
	       return loadUnreasonableCase(mapping, form, request, response);

		}catch (ConstraintException appe) {
				// Constraint violations go to "meterReadingMain" rather than the case page.
				request.setAttribute("exception", appe);
				return mapping.findForward("meterReadingMain");
		}catch(ApplicationException appe) {
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
				// The message uses the read date as posted, so it can be shown even when parsing
				// that date failed.
				ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när " +
				                                                  "ställningen för avläsningsdatum " + reading.getReadDt()
				                                                  +" skulle överföras till Elegans.", 
			     		                                          "Oväntat fel", 
			     		                                          this.getClass().getName() +".retransferReadingToElegans()", 
			     		                                          "KSS", 
			     		                                          e);
			    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
				return mapping.findForward("globalErrorPage");
		} 
	}

    /**
	 * Method to retransfer the case to Elegans
     * 
	 * @param mapping ActionMapping The strut mapping
	 * @param form ActionForm The strut form
	 * @param request HttpServletRequest The Request
	 * @param response HttpServletResponse The Response
	 *
	 * @throws IOException
	 * @throws ServletException
	 *
	 * @return ActionForward
	 */
	public ActionForward retransferCaseToElegans( ActionMapping mapping, ActionForm form,
											  HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
				  				
	{
		CaseBeanData caseToRetransfer = new CaseBeanData();
	   try {
	        
	       // The case sent for retransfer is built from posted parameters, while the reload below
	       // uses the session composite's case id, so the two can differ.
	       RequestUtils.populate(caseToRetransfer, request);
	       
           CompositeMeterReadingVO composite = getCompositeFromSession(request);
           
		   MeterReadingServicesDelegate delegate = (MeterReadingServicesDelegate)
		       getDelegate(MeterReadingServicesDelegate.class, request, response);
		        
		   // The delegate gets only the request-built case bean.
		   delegate.retransferCaseToElegans(caseToRetransfer);
		   request.setAttribute("caseId",composite.getCaseBean().getCaseId());
		   
	       return loadUnreasonableCase(mapping, form, request, response);

		}catch (ConstraintException appe) {
				// As in the other retransfer handler, constraint violations land on
				// "meterReadingMain".
				request.setAttribute("exception", appe);
				return mapping.findForward("meterReadingMain");
		}catch(ApplicationException appe) {
				request.setAttribute("javax.servlet.jsp.jspException", appe);
				return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
				ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när " +
				                                                  "ärendet (bevakningen) med ärendeid "
				                                                  + caseToRetransfer.getCaseId()
				                                                  +" skulle överföras till Elegans.", 
			     		                                          "Oväntat fel", 
			     		                                          this.getClass().getName() +".retransferCaseToElegans()", 
			     		                                          "KSS", 
			     		                                          e);
			    request.setAttribute("javax.servlet.jsp.jspException" , exWrap);
				return mapping.findForward("globalErrorPage");
		}
	}
    
  /**
   * Resend a message (if present)
   * 
   * @param mapping ActionMapping The strut mapping
   * @param form ActionForm The strut form
   * @param request HttpServletRequest The Request
   * @param response HttpServletResponse The Response 
   * @return ActionForward the mapped return page
   *
   * @throws IOException
   * @throws ServletException
   *
   */
  public ActionForward resendMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    try {
      // A blank or missing caseId skips the resend and only reloads the page.
      String caseId = request.getParameter("caseId");
      if (!StringUtil.isBlank(caseId)) {
        // Uses the locally looked-up case-handling service instead of a request delegate.
        CaseHandlingService caseHandling = ServiceLocator
            .getLocalService(CaseHandlingService.class);
        BaseCaseData caseData = caseHandling.getCaseDataAll(caseId);
        // Only the most recent timestamp of this type is touched; older ones of the same type stay
        // as they are.
        TimestampData resendMeterReadingTS = caseData.getTimestampList()
            .getLatestTimestampOfType("857");
        // A case without such a timestamp is left unchanged, and the page is still reloaded.
        if (resendMeterReadingTS != null) {
          // Restamped with the current time and signed with the name of the request's
          // authenticated principal, then written back through the service.
          resendMeterReadingTS.setTimestampDate(new Date());
          resendMeterReadingTS.setTimestampSignature(request.getUserPrincipal().getName());
          caseHandling.setTimestamp(caseData, resendMeterReadingTS);
        }
      }

      // Reloads from the same "caseId" parameter read above.
      return loadUnreasonableCase(mapping, form, request, response);
    } catch (Exception e) {
      // Any failure, including service exceptions, is wrapped in a ClientException with the case
      // id in its message.
      ApplicationException exWrap = new ClientException("Error during processing: "
          + request.getParameter("caseId"), "", this.getClass().getName() + "resendMessage()",
          "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Loads the reading configuration, active and inactive history, and MSCONS and UTILTS statuses
   * for the composite's installation. Delegate failures propagate to the calling handler's catch
   * blocks.
   */
  private void readAndSetHistory(CompositeReadingCaseVO readVO, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
    MeterReadingServicesDelegate mrsDelegate = (MeterReadingServicesDelegate) this
        .getDelegate(MeterReadingServicesDelegate.class, request, response);

    // readVO must already hold installation data; a null installation would fail on the first
    // access below.
    InstallationBeanData installation = readVO.getInstallationData();
    CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
    readingConfiguration.setInstBean(readVO.getInstallationData());
    // Get the meter reading configuration
    CompositeMeterReadingVO cmrVO = null;
    // Only the exact value "Y" takes the multi-meter path; any other value loads configuration
    // without a specific meter.
    if (installation.getIMultiMeter().equals("Y")) {
      InstMeterBeanData imbd = new InstMeterBeanData();
      // The meter is found by the meter number of readVO's reading plus the installation id, so
      // readVO must carry a reading on this path.
      imbd.setImMeterNo(readVO.getMvo().getMeterNo());
      imbd.setImInstallationId(installation.getIInstallationId());
      Collection instMeterColl = mrsDelegate.findInstMeters(imbd, true);
      // The first meter returned is used; an empty result makes next() throw
      // NoSuchElementException.
      readingConfiguration.setInstMeterBean((InstMeterBeanData) instMeterColl.iterator().next());
      cmrVO = mrsDelegate.getMeterReadingConfiguration(readingConfiguration);
    } else {
      // The single-meter path passes no meter to the configuration lookup.
      readingConfiguration.setInstMeterBean(null);
      cmrVO = mrsDelegate.getMeterReadingConfiguration(readingConfiguration);
    }
    // The loaded installation is set on the returned composite, replacing whatever installation
    // the lookup's result held.
    cmrVO.setInstBean(readVO.getInstallationData());

    // Active history is fetched for the meter configuration, and inactive history for the whole
    // installation and network.
    Collection activeInstMeterReadingHistories = mrsDelegate.getMeterReadingHistoryForInstMeter(cmrVO);
    Collection inactiveReadings = mrsDelegate.getInactiveMeterReadingHistory(installation.getIInstallationId(),
        installation.getINetwork());
    cmrVO.setActiveInstMeterReadingHistories(activeInstMeterReadingHistories);
    cmrVO.setInactiveMeterReadings(inactiveReadings);
    // Attaching the case lets later handlers read the case id back from the session composite.
    cmrVO.setCaseBean(readVO.getCaseData());
    
	/** Load MSCONS status of all handled meter readings for the current installation */
    HashMap msconsStatus = mrsDelegate.getMsconsStatus(installation.getIInstallationId(), installation.getINetwork());
    // The MSCONS statuses are stored as returned by the delegate.
    cmrVO.setMsconsStatus(msconsStatus);
    
	/** Load UTILTS status of all handled meter readings for the current installation */
    String assigenedSupplier = WMSConfig.getActorProperty().getAssignedPowerSupplierEDIELId();
    // The assigned power supplier's EDIEL id from configuration narrows the UTILTS status lookup.
    Collection utiltsStatus = mrsDelegate.getUtiltsStatus(installation.getIInstallationId(), installation.getINetwork(), assigenedSupplier);
    // The statuses are computed against the freshly loaded readings in cmrVO.
    cmrVO.setUtiltsStatuses(UtiltsStatusVO.setUtiltsStatusForAllMeterReadings(cmrVO,
        utiltsStatus));

    // Stored in the session for later delete and retransfer requests, and on the request for the
    // page being rendered.
    HttpSession session = request.getSession(true);
    session.setAttribute("compositeMRVO", cmrVO);
    request.setAttribute("cmrVO", cmrVO);
    
  }

  /**
   * Never returns null. When no composite is stored yet, an empty one is created and kept, and it
   * holds none of the data readAndSetHistory fills in.
   */
  private CompositeMeterReadingVO getCompositeFromSession(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    if (session.getAttribute("compositeMRVO") == null) {
      CompositeMeterReadingVO composite = new CompositeMeterReadingVO();
      session.setAttribute("compositeMRVO", composite);
    }
    // Read back from the session, so the caller gets the object that is stored there.
    return (CompositeMeterReadingVO) session.getAttribute("compositeMRVO");
  }

  /**
   * Every forward to the case page in this class goes through this choice: cab sessions get
   * "cab_unreasonableReadingCase", all others get "unreasonableReadingCase".
   */
  private String getForward(HttpServletRequest request) {
      if (CabWebViewUtil.isCabSession(request)) {
          return "cab_unreasonableReadingCase";
      }
      return "unreasonableReadingCase";
  }

}
