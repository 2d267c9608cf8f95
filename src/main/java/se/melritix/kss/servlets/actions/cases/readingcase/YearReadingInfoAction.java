/*
 * Struts dispatch action behind the year-reading case page, which searches, saves or deletes a
 * case from posted form fields. The dispatch method picks a page forward from the dispatchPage
 * parameter. The callback method chooses one of five branches by which request parameters are
 * present, then loads performer units and notes for the shown installation and hands the composite
 * case VO to the JSP. Saving first rebuilds the time-stamp rows through setTimeStampBean. A
 * ConstraintException re-renders the form with what was built so far, and other failures go to the
 * global error page.
 */
package se.melritix.kss.servlets.actions.cases.readingcase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.NotesServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.delegate.ReadingCaseServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class YearReadingInfoAction extends FocusBaseAction {
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// Stays null unless dispatchPage is non-empty and names a forward in the mapping, and a
		// null result leads to the error forward below.
		ActionForward dispPage = null;
		try {
			if (request.getParameter("dispatchPage")!=null && !request.getParameter("dispatchPage").equals("")) {
				//if the backlink on casestatuspage exists in the session, then we must remove it.
				HttpSession session_tmp = null;
				session_tmp = request.getSession();
				// Clears the stored back link before leaving the page, so a later status page does
				// not offer a stale return to the year-reading case.
				session_tmp.removeAttribute("year_reading_case_back_url");
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
        	// Any failure here is only logged; dispPage stays null and control falls through to
        	// the ClientException path.
        	BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.readingcase.YearReadingInfoAction", true, "Exception in " + getClass().getName() +
        			"dispatch() dispatchPage=" + request.getParameter("dispatchPage") +
        			" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}
		
		if (dispPage != null)
			return dispPage;

		// Reached when dispatchPage is missing, empty or unknown to the mapping. The message
		// repeats the parameter and its lookup result.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i yearcase, " +
				"kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") +
				" mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", 
				"Oväntat fel", getClass().getName()+"dispatch()", "KSS");
		request.setAttribute(PageContext.EXCEPTION, exWrap);
		return mapping.findForward("globalErrorPage");
	}
	
	/**
	 * Every bean is created up front so that the ConstraintException handler can still read readVO
	 * and cpdata when a branch fails part way. The branches are checked in a fixed order:
	 * searchCase, saveReadingCase, destroyYearReadingCase, installation quick search, meter quick
	 * search. Only the first match runs. If none match, readVO stays a freshly constructed
	 * composite.
	 */
	public ActionForward yearReadingCaseInfoCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {
		CaseBeanData cdata = new CaseBeanData();
		CaseBeanData cpdata = new CaseBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();		
		InstallationBeanData idata = new InstallationBeanData();
		CompositeReadingCaseVO readVO = new CompositeReadingCaseVO();
		MeterReadingVO newMeter = new MeterReadingVO();
		TimeStampBeanData time = new TimeStampBeanData();
		InstCustomerBeanData instCustData = new InstCustomerBeanData();
		AddressBeanData addressData = new AddressBeanData();
		ReadingCaseServicesDelegate delegate = null;
		
		try {
			// Each bean is filled by RequestUtils.populate from same-named request parameters, so
			// one form post feeds the case, installation, customer, meter, time-stamp, contract
			// and address beans at once.
			RequestUtils.populate(cdata, request);			
			cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate", request)); // case date in mask-format
			/* Installation */
			RequestUtils.populate(idata, request);
			/* Customer */
			RequestUtils.populate(cusdata, request);
			/* MeterReading */
			RequestUtils.populate(newMeter, request);
			// The previous reading date is parsed through the date formatter from oldReadDt before
			// any branch runs, so a bad date fails every branch through the generic catch.
			newMeter.setOldReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"oldReadDt", request)));
			/* Time stamps */
			RequestUtils.populate(time, request);
			/* Contract */	
			RequestUtils.populate(instCustData, request);
			/* Address */
			RequestUtils.populate(addressData, request);

			
			/* set ignoreValidation if forceMeterReading is checked */
			if (request.getParameter("forceMeterReading") != null && !request.getParameter("forceMeterReading").equals(""))
				newMeter.setIgnoreValidation("Y");
			
			// Delegates come from the base action per request. The performer for the posted case
			// id is fetched before branching and replaced after a save.
			delegate = (ReadingCaseServicesDelegate)getDelegate(ReadingCaseServicesDelegate.class,request,response);						
		    CaseServicesDelegate caseDelegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
		    cpdata = caseDelegate.getCasePerformer(cdata.getCaseId());
		    String searchCase = null;
			searchCase = request.getParameter("searchCase");		
			// Falls back to a request attribute, so a value set on the request by earlier
			// server-side code also selects the search branch.
			if(searchCase == null){
				searchCase = (String) request.getAttribute("searchCase");
			}
								
			if(searchCase != null  && !searchCase.equals("")){
				String newSession = request.getParameter("newSession") != null ? request.getParameter("newSession") : "";
				if (newSession != null && !newSession.equals("")){
					//if the backlink on casestatuspage exists in the session, then we must remove it.
					HttpSession session_tmp = null;
					session_tmp = request.getSession();
					session_tmp.removeAttribute("year_reading_case_back_url");
				}
				// The case is looked up with its own id copied into the parent-case id, together
				// with the posted customer id.
				cdata.setParentCaseId(cdata.getCaseId());
				cdata.setCCustomerId(cusdata.getCCustomerId());
				readVO = delegate.getReadingCaseVO(cdata);				
			}
			else if(request.getParameter("saveReadingCase")!=null && !request.getParameter("saveReadingCase").equals("")){

				 // The old reading is rebuilt from the old* parameters, with each missing one
				 // turned into an empty string, so the delegate receives both old and new
				 // readings.
				 MeterReadingVO oldMeter = new MeterReadingVO();
				 oldMeter.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"oldReadDt", request)));
				 oldMeter.setReadingType(request.getParameter("oldReadingType") != null ? request.getParameter("oldReadingType") : "");
				 oldMeter.setMeterReason(request.getParameter("oldMeterReason") != null ? request.getParameter("oldMeterReason") : "");
				 oldMeter.setMeterReading(request.getParameter("oldMeterReading") != null ? request.getParameter("oldMeterReading") : "");
				 oldMeter.setMeterReadingLL(request.getParameter("oldMeterReadingLL") != null ? request.getParameter("oldMeterReadingLL") : "");				 
				 oldMeter.setAnnualConsumption(request.getParameter("oldAnnualConsumption") != null ? request.getParameter("oldAnnualConsumption") : "");
				 oldMeter.setAnnualConsumptionLL(request.getParameter("oldAnnualConsumptionLL") != null ? request.getParameter("oldAnnualConsumptionLL") : "");
				 oldMeter.setMeterNo(request.getParameter("meterNo") != null ? request.getParameter("meterNo") : "");
				 // The new reading always gets the fixed reason id 3 on save, whatever was posted.
				 newMeter.setIdMeterReason("3"); 
				
				 readVO.setCaseData(cdata);
				 readVO.setMvo(newMeter);
				 readVO.setMvoOld(oldMeter);
				 readVO.setCustomerData(cusdata);

				 readVO.setInstallationData(idata);						
				 readVO.setInstCustomerData(instCustData);
				 readVO.setAddressBean(addressData);
				
				 // Checks run in order: installation id and network, then reason, then
				 // initializedBy for a case with an empty id. Each throws a ParameterException
				 // before any time stamps are read or anything is saved.
				 if ((idata.getIInstallationId() == null || idata.getIInstallationId().equals("")) || 
							(idata.getINetwork() == null || idata.getINetwork().equals("")))
					 	throw new ParameterException("Du måste söka upp en anläggning för att kunna skapa ett ärende.");
					 if(cdata.getCaseReasonId() == null || cdata.getCaseReasonId().equals(""))
						 throw new ParameterException("Orsak är en obligatorisk parameter.");
					 else if(readVO.getCaseData().getCaseId().equals("") && 
							 	(request.getParameter("initializedBy")!= null && request.getParameter("initializedBy").equals("")))
						 throw new ParameterException("Initierad av är en obligatorisk parameter.");				
					 // An initializedBy value of 45 makes the case's performer unit 1.
					 if(((request.getParameter("initializedBy")!= null && request.getParameter("initializedBy").equals("45"))))										
						 readVO.getCaseData().setPerformerUnitId("1");
					 
					 // Must run after the checks above and before the save, because the save uses
					 // the time-stamp bean set here and the flag stops saves with a dated row
					 // lacking a comment.
					 readVO = setTimeStampBean(request,response,readVO);
					 if(readVO.isFlag())
						 throw new ConstraintException("Du måste välja en kommentar i listan för samliga tidslägen.");
			
				 /** Starting save a YearReadingCase...*/
				readVO = delegate.updateOrCreateYearReadingCase(readVO);
				// After saving, the initializedBy value is written as the comment id of the time
				// stamp keyed "1" and stored separately. Then the work order is sent, and the case
				// and its performer are reloaded so the page shows the saved state.
				if(request.getParameter("initializedBy")!= null)
				{
					TimeStampVO tsvo = (TimeStampVO) readVO.getTimeStampBean().getTimeStampMap().get("1");
					tsvo.setTimeStampCommentId(request.getParameter("initializedBy"));
					delegate.updateTimeStampVO(tsvo);
				}
				delegate.sendWorkOrder(readVO.getCaseData());
				
				readVO = delegate.getReadingCaseVO(readVO.getCaseData());
				cpdata = caseDelegate.getCasePerformer(readVO.getCaseData().getCaseId());
			}
			else if(request.getParameter("destroyYearReadingCase")!=null && !request.getParameter("destroyYearReadingCase").equals("")){
				readVO = delegate.destroyYearReadingCase(cdata);
			}
			else if(	(request.getParameter("quickSearchInstallation") != null && !request.getParameter("quickSearchInstallation").equals("")) ||
						(request.getParameter("urlParam")!=null && request.getParameter("urlParam").equals("quickSearchInstallation"))){
				
				// Posted case, customer and meter data are dropped for the installation search.
				// idata is kept because its installation id and network are copied into the search
				// key below.
				cdata           = new CaseBeanData();
				cusdata         = new CustomerBeanData();		
				newMeter        = new MeterReadingVO();
				time            = new TimeStampBeanData();
				instCustData    = new InstCustomerBeanData();
				addressData     = new AddressBeanData();
				readVO.setCaseData(cdata);
				
				if(time.getCaseId()!=null && !time.getCaseId().equals(""))
					readVO.setTimeStampBean(delegate.getTimeStamp(time));				
				
				InstallationBeanData tmpData = new InstallationBeanData();
				tmpData.setIInstallationId(idata.getIInstallationId());
				// The list page posts the chosen network, so the choice finds one installation; the
				// search form posts none.
				tmpData.setINetwork(idata.getINetwork());
				readVO.setInstallationData(tmpData);
				readVO.setCustomerData(cusdata);
				Vector installationvec = (Vector)delegate.searchInstallation(readVO);
				
				
				// More than one hit shows a selection list. Its urlMethod calls this method again
				// with quickSearchInstallation=1, so choosing a row reruns this branch with the
				// chosen network.
				if(installationvec!=null && installationvec.size()>1){
					request.setAttribute("instcustvec",installationvec);
					
					request.setAttribute("urlAction", "yearReadingInfo");
					request.setAttribute("urlMethod", "yearReadingCaseInfoCallback" + "&quickSearchInstallation=1");
					request.setAttribute("openWhere", "");
					return mapping.findForward("searchByInstallationId");
				}
				else{ 
					// With one hit, that result becomes the whole composite. Its customer,
					// installation and network ids are copied into the empty case bean, and the
					// meter VO is reset so no reading is prefilled.
					readVO = (CompositeReadingCaseVO)installationvec.elementAt(0);
				
					cdata.setCCustomerId(readVO.getInstCustomerData().getIcCustomerId());
					cdata.setIInstallationId(readVO.getInstallationData().getIInstallationId());
					cdata.setINetwork(readVO.getInstallationData().getINetwork());
					readVO.setCaseData(cdata);
					readVO.setMvo(new MeterReadingVO());
					
				}
			}
			else if(request.getParameter("quickSearchMeter")!=null && !request.getParameter("quickSearchMeter").equals("")){
				cdata           = new CaseBeanData();
				cusdata         = new CustomerBeanData();		
				time            = new TimeStampBeanData();
				instCustData    = new InstCustomerBeanData();
				addressData     = new AddressBeanData();
				readVO.setCaseData(cdata);
				
				if(time.getCaseId()!=null && !time.getCaseId().equals(""))
					readVO.setTimeStampBean(delegate.getTimeStamp(time));
				
				// The posted meter data is the search key; the returned composite replaces readVO
				// and gets the same id copying and meter reset as the installation search.
				readVO.setMvo(newMeter);
				readVO = delegate.searchMeter(readVO);
									
				cdata.setCCustomerId(readVO.getInstCustomerData().getIcCustomerId());
				cdata.setIInstallationId(readVO.getInstallationData().getIInstallationId());
				cdata.setINetwork(readVO.getInstallationData().getINetwork());
				readVO.setCaseData(cdata);				
				readVO.setMvo(new MeterReadingVO());				
			}
							
				// start get perfomerunits
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);
				// Runs after every branch that does not return early. Performer units are listed
				// for the installation's district with case type 126.
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(readVO
								.getInstallationData().getIDistrict(),
								"126");

				// notes
				NotesServicesDelegate notesdelegate = (NotesServicesDelegate) getDelegate(NotesServicesDelegate.class, request, response);	
				
				// Notes are looked up by the installation id and network of whatever composite the
				// branch produced, and attached to it.
				CompositeNotesVO note = new CompositeNotesVO();
				note.setInstallationId(readVO.getInstallationData().getIInstallationId());
				note.setNetwork(readVO.getInstallationData().getINetwork());
				
				readVO.setCompNotes(notesdelegate.getNotes(note));

				request.setAttribute("performerUnitList", performerUnitList);
				request.setAttribute("readingCaseComposite",readVO);
				
				request.setAttribute("casePerformer",cpdata);
				// Both the normal and the cab session page read the same three request attributes.
				return mapping.findForward(getForward(request));
			}
		catch(ConstraintException appe){
			
			// The performer list is reloaded inside its own try, and any failure there is ignored,
			// so the form can still be shown with the constraint error.
			try {
				// get perfomerunits
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(readVO.getInstallationData().getIDistrict(), "126");
				
				request.setAttribute("performerUnitList", performerUnitList);
				request.setAttribute("readingCaseComposite", readVO);
				request.setAttribute("casePerformer",cpdata);
			}catch(Exception e){}
			
			
            //empty the constraint list before the exception is passed on to the page
            appe.setConstraints(new Vector());
			
			// An unreasonable reading goes on the VO instead of the request's exception attribute,
			// so the form is shown without the generic error display. Posting forceMeterReading
			// then sets ignoreValidation to Y on the new reading.
			if (appe instanceof UnreasonableMeterReadingException)
				readVO.setUnreasonableMeterReadingException((UnreasonableMeterReadingException)appe);
			else
				request.setAttribute(PageContext.EXCEPTION, appe);
			
			request.setAttribute("readingCaseComposite",readVO);
			return mapping.findForward(getForward(request));
		}
		catch(BackendException backend){
			// Backend and application exceptions, and anything else wrapped below, all forward to
			// globalErrorPage instead of the form.
			request.setAttribute(PageContext.EXCEPTION, backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(ApplicationException appe){
			request.setAttribute(PageContext.EXCEPTION, appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e){
			// The wrapping ClientException keeps the original exception as its cause.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera årsavläsning skulle visas.", 
					"Oväntat fel", getClass().getName()+".yearReadingCaseInfoCallback()", "KSS", e);
			request.setAttribute(PageContext.EXCEPTION, exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/**
	 * Builds one TimeStampVO per submitted row from indexed parameters such as TimeStampId0 and
	 * TimeStampDate0. It stores them in a map keyed by time-stamp id and in a vector in row order.
	 * Both go into a new TimeStampBeanData on readVO. Rows with a duplicate id keep only the last
	 * one in the map but all of them in the vector. Errors other than ConstraintException are put
	 * on the request as a ClientException, and readVO is returned as it stands.
	 */
	public CompositeReadingCaseVO setTimeStampBean(HttpServletRequest request,HttpServletResponse response,CompositeReadingCaseVO readVO)
												throws IOException, ServletException, ConstraintException{
		
		Vector timestamp_vec 					= null;
		HashMap timestamp_map 					= null;
		TimeStampVO tsvo 						= null;
		TimeStampBeanData tsdata 				= null;
		String vecsize 							= null;
        boolean flag                            = false;
        boolean dateTimeformatOK = true;
		try{
			tsdata = new TimeStampBeanData();
			timestamp_vec = new Vector();
			timestamp_map = new HashMap();
			// Only the first vecsize value is read. If it is absent, the empty string reaches
			// Integer.parseInt, which throws, so the generic catch records the error and the
			// time-stamp bean is not replaced.
			vecsize = request.getParameterValues("vecsize") != null ? request.getParameterValues("vecsize")[0] : "";				
			
			RequestUtils.populate(tsdata, request);
			// The loop count is capped by the number of distinct parameter names; for example
			// vecsize 5 with 3 parameter names gives 3 rows, numbered 0 to 2.
			if(vecsize!=null && Integer.parseInt(vecsize)>0){
				/**
				 * This loop prepares a map containing time stamp data as a form of TimeStampVO.
				 */
				// every time stamp row on the page submits its own request parameters
				int rowCount = Math.min(Integer.parseInt(vecsize), request.getParameterMap().size());
				for (int i = 0; i < rowCount; i++) {	
					tsvo	= new TimeStampVO();
					// Every row gets the same caseId, taken from the first caseId value.
					tsvo.setCaseId(request.getParameterValues("caseId")!=null?request.getParameterValues("caseId")[0]:"");					
					tsvo.setTimeStampId(request.getParameterValues("TimeStampId"+i)!=null?request.getParameterValues("TimeStampId"+i)[0]:"");
					tsvo.setTimeStampName(request.getParameterValues("TimeStampName"+i)!=null?request.getParameterValues("TimeStampName"+i)[0]:"");
					tsvo.setTimeStampSign(request.getParameterValues("TimeStampSign"+i)!=null?request.getParameterValues("TimeStampSign"+i)[0]:"");

					// Only rows with ids 309, 310, 311 or 316, a name longer than 10 characters
					// and a non-empty date are checked. A bad date clears dateTimeformatOK but the
					// loop goes on, so all rows are still built before the ParameterException
					// below.
					if(((tsvo.getTimeStampId().equals("309") || tsvo.getTimeStampId().equals("310") || tsvo.getTimeStampId().equals("311") || tsvo.getTimeStampId().equals("316")) && tsvo.getTimeStampName().length() > 10) && request.getParameterValues("TimeStampDate"+i) != null && (!request.getParameterValues("TimeStampDate"+i)[0].equals(""))){
						try{
						KSSUtil.formatDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"TimeStampDate"+i, request));
						}catch(NotValidDateException nvde){dateTimeformatOK = false;}
					}
					
					tsvo.setTimeStampDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"TimeStampDate"+i, request));
					tsvo.setTimeStampComment(request.getParameterValues("TimeStampComment"+i)!=null?request.getParameterValues("TimeStampComment"+i)[0]:"");
					tsvo.setTimeStampReadOnly(request.getParameterValues("TimeStampReadOnly"+i)!=null?request.getParameterValues("TimeStampReadOnly"+i)[0]:"");
					tsvo.setTimeStampHidden(request.getParameterValues("TimeStampHidden"+i)!=null?request.getParameterValues("TimeStampHidden"+i)[0]:"");
					
					// A row with a date but an explicitly empty TimeStampCommentId sets the flag
					// and leaves its comment id unset. If the comment id parameter is absent, the
					// row gets an empty comment id instead and the flag is not set.
					if(!tsvo.getTimeStampDate().equals("") && request.getParameter("TimeStampCommentId"+i)!=null && request.getParameter("TimeStampCommentId"+i).equals(""))
						flag = true;
					else
						tsvo.setTimeStampCommentId(request.getParameter("TimeStampCommentId"+i)!=null?request.getParameter("TimeStampCommentId"+i):"");
					timestamp_map.put (tsvo.getTimeStampId(), tsvo);		
					timestamp_vec.add(tsvo);
				} // End of creation of time stamp collection				
			}
			
			tsdata.setTimeStampMap(timestamp_map	);
			tsdata.setTimeStampVec(timestamp_vec	);
			
			readVO.setTimeStampBean(tsdata );
			readVO.setFlag(flag);
			
			// Thrown only after the bean and flag are already stored on readVO, so the caller's
			// error handler still sees the rebuilt rows.
			if(!dateTimeformatOK)
				throw new ParameterException("Kontrollera att datum/tid har rätt format på tidslägena!");
			
		} catch(ConstraintException ce) {
			// Rethrown unchanged so the callback's ConstraintException handler can re-render the
			// form.
			throw ce;
		} catch(Exception e){			
			ApplicationException exWrap =
				new ClientException ("Ett fel uppstod när tidslägen skulle uppdateras. ",
									 "Oväntat fel",
									 getClass().getName() + "timeStampCallback()",
									 "KSS",
									 e);
			request.setAttribute(PageContext.EXCEPTION, exWrap);
		}
		return readVO;
		}
	/**
	 * Returns either cab_year_reading_case_info or year_reading_case_info
	 * depending on input argument 'request'.
	 * 
	 * @param request
	 * @return String: forward name.
	 */
	private String getForward(HttpServletRequest request){
		// Sessions recognised by CabWebViewUtil get the cab variant of the page.
		if(CabWebViewUtil.isCabSession(request))
			return "cab_year_reading_case_info";
		
		return "year_reading_case_info";
	}
	
	/**
	 * Lists summary actions for an installation: the case bean is filled from the request, its
	 * installation id is taken directly from IInstallationId, and its case type is set to 36. The
	 * summary_actions forward is returned even when the lookup fails, with the wrapped error left
	 * in the request's exception attribute.
	 */
	public ActionForward viewSummaryActions(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException, ParameterException {
		CaseBeanData cbd = null;
		CaseServicesDelegate caseservicedelegate = null;
		List summaryActionsList = null;
		try {
			
			cbd = new CaseBeanData();
			RequestUtils.populate(cbd, request);
			cbd.setIInstallationId(request.getParameter("IInstallationId"));
			cbd.setCaseTypeId("36");
			
			caseservicedelegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
			summaryActionsList = caseservicedelegate.getSummaryActionList(cbd);
			
			request.setAttribute("summaryActionsList", summaryActionsList);
			
		} catch(Exception e){			
			ApplicationException exWrap =
				new ClientException ("Ett fel uppstod när listan av händelser skulle visas. ",
									 "Oväntat fel",
									 getClass().getName() + "timeStampCallback()",
									 "KSS",
									 e);
			request.setAttribute(PageContext.EXCEPTION, exWrap);
		}
		return mapping.findForward("summary_actions");
	}
}
