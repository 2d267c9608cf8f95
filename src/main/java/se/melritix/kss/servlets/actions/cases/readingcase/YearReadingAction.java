/*
 * Struts dispatch action for the year reading case screen. It turns request parameters into case
 * and meter reading objects, hands them to the reading and case service delegates, and places the
 * results in request attributes ("composite", "tsdata", "parentCaseId") for the page chosen by the
 * returned forward. yearReadingCaseCallback picks one path per request from the
 * dispatchFromSearchCase, saveCase and quickSearch parameters, tested in that order, while the
 * time stamp methods read and save time stamp rows for a case. Failures are never thrown to the
 * container; they are stored in a request attribute, and the user is sent either back to the same
 * page or to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.cases.readingcase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.ReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeYearReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/******************************************************************************
 *  Class: YearReadingAction																															*
 *  Description: Action file for Year reading cases 																			*
 ******************************************************************************/
public class YearReadingAction extends FocusBaseAction
{
/******************************************************************************
 *  Method:  makeControlReadingExcel()  	  							                  *
 *  Description: Fetches the main Year Reading case with its meter readings		* 
 ******************************************************************************/

	public CompositeYearReadingCaseVO makeControlReadingExcel(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		
		CaseBeanData cdata						=	new CaseBeanData();
		CompositeYearReadingCaseVO composite	=	new CompositeYearReadingCaseVO();
		
		try{
			RequestUtils.populate(cdata, request);
			composite.setCaseData(cdata);
			// The case type is forced to "36" after populate, so a caseTypeId sent in the request
			// is always overwritten; composite already refers to cdata, so it sees the same value.
			cdata.setCaseTypeId("36");
						
			
			// The composite returned by the delegate replaces the locally built one and is also
			// stored as the "composite" request attribute.
			ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class, request, response);			
			composite = delegate.getMainYearReadingCaseWithMeterReadings(cdata);			
			request.setAttribute("composite",composite);
			
		}catch(Exception e) {
			// Any failure, including one from populate, is wrapped in a ClientException placed
			// under the standard JSP exception attribute, and the method returns null instead of
			// throwing.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " + "när bilden för att registrera kontrollavläsning skulle visas.", "Oväntat fel", this.getClass().getName() + ".controlReadingCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			composite = null;
		}
		// Callers get either the fetched composite or null, so they must check for null and then
		// read the exception attribute.
		return composite;
	}
			
/******************************************************************************
 *  Method:  yearReadingCaseCallback (ActionMapping, ActionForm,  					  *
 *				  HttpServletRequest, HttpServletResponse)						              *
 ******************************************************************************/
   public ActionForward yearReadingCaseCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
   {

   	// Each branch below fills these fresh objects from the request; composite stays an empty value
   	// object unless a delegate call replaces it.
   	CaseBeanData cdata								=	new CaseBeanData();
   	CompositeYearReadingCaseVO composite		=	new CompositeYearReadingCaseVO();
		Vector yearReadingVec							=	new Vector();
		String readingListSize							=	null;
		MeterReadingVO meterVO							=	null;
		
      try {
      
			// The search page branch runs whenever the parameter exists, even with an empty value,
			// unlike the two branches after it, which also need a non-empty value.
			if (request.getParameter("dispatchFromSearchCase") != null){
				RequestUtils.populate(cdata, request);
				
				// The case date is read with WMSRequestUtil from the "caseDate" parameter and set
				// on the case, on top of whatever populate copied.
				cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate", request));
				
				composite.setCaseData(cdata);
				cdata.setCaseTypeId("36");
				
				ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class, request, response);
				// With no case id, the page gets the empty composite holding only the populated
				// case data, and no delegate lookup is made.
				if(cdata.getCaseId() != null && !cdata.getCaseId().equals(""))
   				composite = delegate.getMainYearReadingCaseWithMeterReadings(cdata);
   			
				request.setAttribute("composite", composite);
	
				return mapping.findForward("year_reading_case");
				
			}

			if (request.getParameter("saveCase") != null && !request.getParameter("saveCase").equals("")){
				
				RequestUtils.populate(cdata, request);
	   		cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate", request));
     			cdata.setCaseTypeId("36");
									
				ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class, request, response);					
				// A missing readingListSize becomes "", which sends the save into the reload
				// branch further down instead of the row loop.
				readingListSize = request.getParameter("readingListSize") != null ? request.getParameter("readingListSize") : "";
				
				if (readingListSize != null && !readingListSize.equals("")){			
					
					// Rows are read by index suffix: readingListSize "2" reads caseId0, statusId0
					// and so on for row 0, then the same names ending in 1 for row 1. A
					// non-numeric size throws NumberFormatException, which the generic catch turns
					// into a ClientException and the global error page. The bound is parsed again
					// on each pass.
					for (int i = 0; i < Integer.parseInt(readingListSize); i++) {
						meterVO = new MeterReadingVO();
						
						// Each row is flagged as a mass import, and every missing text parameter
						// becomes an empty string, so the delegate never receives null for these
						// fields.
						meterVO.setMassImport(true);
						meterVO.setCaseId(request.getParameter("caseId"+ i) != null ? request.getParameter("caseId"+ i) : "");    									
						meterVO.setCopyCaseId(request.getParameter("copyCaseId"+ i) != null ? request.getParameter("copyCaseId"+ i) : "");    									
						meterVO.setStatusId(request.getParameter("statusId"+ i) != null ? request.getParameter("statusId" + i) : "");											
						meterVO.setMeasurandId(request.getParameter("measurandId"+ i) != null ? request.getParameter("measurandId" + i) : "");											
						meterVO.setMeasurandIdLL(request.getParameter("measurandIdLL"+ i) != null ? request.getParameter("measurandIdLL" + i) : "");											
						meterVO.setAnnualConsumption(request.getParameter("annualConsumption"+ i) != null ? request.getParameter("annualConsumption" + i) : "");
						meterVO.setAnnualConsumptionLL(request.getParameter("annualConsumptionLL"+ i) != null ? request.getParameter("annualConsumptionLL" + i) : "");
						meterVO.setIdMeterReason(request.getParameter("idMeterReason"+ i) != null ? request.getParameter("idMeterReason" + i) : "");											
						meterVO.setInstallationId(request.getParameter("installationId"+ i) != null ? request.getParameter("installationId" + i) : "");											
						// The read date goes through WMSRequestUtil.parse with
						// Formatter.DATE_CLASS before DateUtil.parseSimpleDate, unlike the text
						// fields, which are copied as sent.
						meterVO.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "readDt" + i, request)));						
						// Only the two meter reading values are trimmed; surrounding spaces in the
						// other fields are kept.
						meterVO.setMeterReading(request.getParameter("meterReading"+ i) != null ? request.getParameter("meterReading" + i).trim() : "");
						meterVO.setMeterReadingLL(request.getParameter("meterReadingLL"+ i) != null ? request.getParameter("meterReadingLL" + i).trim() : "");
						meterVO.setErrorMsg(request.getParameter("errorMsg"+ i) != null ? request.getParameter("errorMsg" + i) : "");											
						meterVO.setErrorMsgLL(request.getParameter("errorMsgLL"+ i) != null ? request.getParameter("errorMsgLL" + i) : "");											
						meterVO.setCreateControlReading(request.getParameter("controlReadingCase"+ i) != null ? request.getParameter("controlReadingCase" + i) : "");
						
						// Whatever idMeterReason the row sent, the reason is set to "1" for every
						// saved row, replacing the value read above.
						meterVO.setIdMeterReason("1");
						
						yearReadingVec.add(meterVO);
					}
					
					// The whole vector of rows is saved together with the case in one delegate
					// call, and the composite it returns is what the page shows.
					composite = delegate.saveMeterReading(yearReadingVec, cdata);
				}else{
					
					// Without rows, saving only reloads the case and its meter readings.
					composite = delegate.getMainYearReadingCaseWithMeterReadings(cdata);
 					
				}
				
				request.setAttribute("composite",composite);
				
				return mapping.findForward("year_reading_case");
			}
			
//			QuickSearch
			if (request.getParameter("quickSearch") != null && !request.getParameter("quickSearch").equals("")){
					
				   RequestUtils.populate(cdata, request);
				   // The populated caseId is the case currently on screen; it is kept so that a
				   // failed search can still redisplay that case.
				   String caseId = cdata.getCaseId(); // Saves search variable
					// The number typed in the quick search field arrives as tmpCaseId and replaces
					// the case id used for the lookup.
					cdata.setCaseId(request.getParameter("tmpCaseId")); // Overrides search variable.
					
					try{
						if (cdata.getCaseId() == null || cdata.getCaseId().equals("")) {
							throw new ParameterException ("Ärendenr. måste anges eller är ej giltigt."); 
						}else{
							try{
								// This is only a check: the parsed value is discarded and the id
								// stays a string, so values outside the int range are rejected
								// too.
								Integer.parseInt(cdata.getCaseId()); //Checks if casenumber is an integer
							}catch(NumberFormatException ne){
								throw new ParameterException ("Ärendenr. är ej giltigt."); 
							}
							
							ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class, request, response);
							composite = delegate.getMainYearReadingCaseWithMeterReadings(cdata);	
							request.setAttribute("composite",composite);
						}
					}catch(Exception ce){	
						// On any search failure the previous case, if there was one, is loaded
						// again so the page keeps its data beside the error; if this reload itself
						// fails, its exception replaces the original one.
						if(caseId != null && !caseId.equals("")){
							cdata.setCaseId(caseId); //Restting old case number
							ReadingCaseServicesDelegate delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class, request, response);
							composite = delegate.getMainYearReadingCaseWithMeterReadings(cdata);	
							request.setAttribute("composite",composite);
						}
						// Rethrowing hands the error to the outer catches, which choose between
						// the same page and the global error page.
						throw ce;
					}
				
					return mapping.findForward("year_reading_case");						
			}

			// With none of the three parameters present, the page is shown without any request
			// attributes set here.
			return mapping.findForward("year_reading_case");
			
      } catch(ConstraintException appe) {
         // A ConstraintException returns to the year reading page with the exception under
         // "exception", so the form can show it next to the entered data.
         request.setAttribute("exception", appe);
         return mapping.findForward("year_reading_case");
   	} catch(ApplicationException appe) {
         // Other application exceptions go unchanged to the global error page under the JSP
         // exception attribute.
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      } catch(Exception e) {
      	// Any other exception, such as a NumberFormatException from a row count, is wrapped in a
      	// ClientException first.
      	ApplicationException exWrap = new ClientException(
                  "Ett oväntat fel uppstod " + "när bilden för att registrera kontrollavläsning skulle visas.",
                  "Oväntat fel",
                  this.getClass().getName() + ".controlReadingCaseCallback()",
                  "KSS",
                  e
               );
         request.setAttribute("javax.servlet.jsp.jspException", exWrap);
         return mapping.findForward("globalErrorPage");
      }

   }

	/**
	 * Returns true only when input parses strictly with pattern and has exactly as many characters
	 * as the pattern; null input, a null or empty pattern, or a parse error all give false.
	 */
	private boolean validateDate(String input, String pattern) {
		boolean checkLength = true;
		SimpleDateFormat dateFormat = null;
		String format = pattern;
		String text = input;

		boolean valid = true;

		if (text != null && format != null && format.length() > 0) {
			try {
				dateFormat = new SimpleDateFormat(format);

				// Non-lenient parsing rejects out-of-range fields such as month 13 instead of
				// rolling them over into the next year.
				dateFormat.setLenient(false);
				dateFormat.parse(text);
				// SimpleDateFormat.parse(String) need not consume the whole text, so the length
				// check rejects extra or missing characters: with "yyyy-MM-dd" (10 characters), a
				// 9- or 11-character input fails even if it parses.
				if (checkLength && format.length() != text.length())
					valid = false;
			} catch (Exception parseException) {
				valid = false;
			}
		} else
			valid = false;

		return valid;
	}


	/**
	 * Forwards to the mapping named by the dispatchPage parameter; when the parameter is missing
	 * or empty, or names no forward, dispPage stays null and the user gets a ClientException on
	 * the global error page.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
     ActionForward dispPage = null;
     
		try{
			
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))			
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));            
		}catch(Exception e) {
			// A lookup failure is only logged at debug level; the null dispPage then leads to the
			// error page below.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.readingcase.YearReadingAction" , true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage="+ request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}
		
		if(dispPage != null){
		   return dispPage;
		}else{
		   // The message embeds the requested page name and its lookup result, so the error page
		   // shows which forward could not be found.
		   ApplicationException exWrap = new ClientException(
                  "Ett oväntat fel uppstod vid dispatch i yearcase, kunde inte visa sida "
                     + "(dispatchPage="+ request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                  "Oväntat fel",
                  this.getClass().getName() + "dispatch()",
                  "KSS"
                  );
         request.setAttribute("javax.servlet.jsp.jspException", exWrap);
         return mapping.findForward("globalErrorPage");
		} 
	}	

	/**
	 * Copies indexed row parameters onto the existing value objects in readings, starting at row 0
	 * and stopping at the first index without an installationId parameter. readings must hold at
	 * least that many elements, or elementAt throws ArrayIndexOutOfBoundsException. The same
	 * vector is returned, changed in place.
	 */
	private Vector populateMeterReading( HttpServletRequest request, Vector readings) throws Exception{

		boolean validDate = true;
		MeterReadingVO mrVO = null;
		int i =0;

		while (request.getParameter("installationId"+ i) != null){
			mrVO = (MeterReadingVO)readings.elementAt(i);
			mrVO.setMassImport(true);
			mrVO.setInstallationId(request.getParameter("installationId" + i) != null ? request.getParameter("installationId" + i) : "");											
			mrVO.setMeasurandId(request.getParameter("measurandId" + i) != null ? request.getParameter("measurandId" + i) : "");											
			// A missing read date is passed to DateUtil.parseSimpleDate as an empty string rather
			// than null.
			mrVO.setReadDateTime(DateUtil.parseSimpleDate(request.getParameter("readDt" + i) != null ? request.getParameter("readDt" + i) : ""));						
			mrVO.setMeterReading(request.getParameter("meterReading" + i) != null ? request.getParameter("meterReading" + i) : "");
			mrVO.setIdMeterReason(request.getParameter("idMeterReason" + i) != null ? request.getParameter("idMeterReason" + i) : "");	
			
			// Rows with an empty read date skip the check; the others are validated strictly
			// against yyyy-MM-dd.
			if(!mrVO.getReadDt().equals(""))
				validDate = validateDate(mrVO.getReadDt(), "yyyy-MM-dd");
			
			i++;								
		}		

				
		// The date error is raised as a ParameterException only after all rows are copied.
		if(!validDate)
			throw new ParameterException("Avläsningsdatum är ej ett giltigt datum.");
			
		return readings;
	}

	/**
	 * Shows the time stamp page for a case: the request is copied into a new TimeStampBeanData,
	 * which is returned to the page with parentCaseId, without any delegate call.
	 */
	public ActionForward viewTimeStamp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Vector timestamp_vec										=	null;
		TimeStampBeanData tsdata								=	null;
		String parentCaseId										=	null;
		try{
				
			tsdata	=	new TimeStampBeanData();
			
			// tsdata is created before populate so the catch blocks can still hand the partly
			// filled object back to the page.
			KSSUtil.populate(tsdata, request);
					
			// Only the first value of a repeated parentCaseId parameter is used; a missing one
			// becomes "".
			parentCaseId = request.getParameterValues("parentCaseId")!=null?request.getParameterValues("parentCaseId")[0]:"";
			request.setAttribute("tsdata",tsdata);
			request.setAttribute("parentCaseId", parentCaseId);

			return mapping.findForward("reading_timestamp");

		}catch(ConstraintException appe){
			request.setAttribute("tsdata", tsdata);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("exception", appe);
			return mapping.findForward("reading_timestamp");
		}catch(BackendException backend){
			
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
								"när tidslägena skulle visas.",
								"Oväntat fel",
								this.getClass().getName() + "viewTimeStamp()",
								"KSS",
								e
								);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
			
		}
	}

	/**
	 * Saves the time stamp rows posted from the page, then reloads them and shows the result on
	 * the conCaseTimestamp page.
	 */
	public ActionForward timeStampCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		
		Vector timestamp_vec										=	null;
		TimeStampVO tsvo												=	null;
		TimeStampBeanData tsdata								=	null;
		String caseId													=	null;
		String vecsize													=	null;
		String	parentCaseId											=	null;
		try{
			
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			CaseServicesDelegate case_delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class, request, response);

			tsdata							=	new TimeStampBeanData();
			timestamp_vec 					= 	new Vector();
			// The row count comes from the first vecsize value; when it is missing it becomes "",
			// Integer.parseInt fails, and the request ends on the global error page through the
			// generic catch.
			vecsize							= 	request.getParameterValues("vecsize")!=null?request.getParameterValues("vecsize")[0]:"";
			
			KSSUtil.populate(tsdata, request);
			
			parentCaseId					= 	request.getParameterValues("parentCaseId")!=null?request.getParameterValues("parentCaseId")[0]:"";
			
			// A count of zero or less leaves the vector empty, yet it is still set on tsdata and
			// sent to the delegate.
			if (vecsize!=null && Integer.parseInt(vecsize) > 0)
			{
				for(int i=0; i < Integer.parseInt(vecsize); i++)
				{
					tsvo 										= 	new TimeStampVO();
					// Each row i reads TimeStampId i, TimeStampName i and so on; with vecsize "3",
					// the rows use suffixes 0, 1 and 2, and missing parameters become "".
					tsvo.setTimeStampId			(request.getParameterValues("TimeStampId" + i)!=null?request.getParameterValues("TimeStampId" + i)[0]:"");
					tsvo.setTimeStampName		(request.getParameterValues("TimeStampName" + i)!=null?request.getParameterValues("TimeStampName" + i)[0]:"");
					tsvo.setTimeStampSign		(request.getParameterValues("TimeStampSign" + i)!=null?request.getParameterValues("TimeStampSign" + i)[0]:"");
					tsvo.setTimeStampDate		(request.getParameterValues("TimeStampDate" + i)!=null?request.getParameterValues("TimeStampDate" + i)[0]:"");
					// Unless the user's profile locale is sv_SE, a non-blank date is passed
					// through WMSRequestUtil.parseToString with Date.class before saving; a blank
					// date stays "".
					if(!UserProfileUtil.getProfile().getLocale().equals(new Locale("sv", "SE","")))
						tsvo.setTimeStampDate(StringUtil.isBlank(tsvo.getTimeStampDate()) ? "" : WMSRequestUtil.parseToString(Date.class, tsvo.getTimeStampDate()));
					tsvo.setTimeStampComment	(request.getParameterValues("TimeStampComment" + i)!=null?request.getParameterValues("TimeStampComment" + i)[0]:"");
					timestamp_vec.addElement(tsvo);
				}
			}	
			tsdata.setTimeStampVec(timestamp_vec);

			// The update runs first and the read after it, so the page shows the stored time
			// stamps as the services return them rather than the posted values.
			tsdata	= case_delegate.updateTimeStampOnAllSubcases(tsdata);
			
			tsdata = concase_delegate.getTimeStamp(tsdata);

			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdata);

		}catch(ConstraintException appe){
			// Constraint errors return to the time stamp page with the posted tsdata; parentCaseId
			// is not set on this path.
			request.setAttribute("exception", appe);
			request.setAttribute("tsdata", tsdata);
			return mapping.findForward("conCaseTimestamp");
		}catch(BackendException backend){
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e){
			ApplicationException exWrap = new ClientException("Ett fel uppstod " +
								"när tidslägen skulle uppdateras. ",
								"Oväntat fel",
								this.getClass().getName() + "timeStampCallback()",
								"KSS",
								e
								);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Reached only after a successful save and reload, since every error path has already
		// returned.
		return mapping.findForward("conCaseTimestamp");
	}
	
}
