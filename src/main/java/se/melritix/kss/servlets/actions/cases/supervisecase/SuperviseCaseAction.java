package se.melritix.kss.servlets.actions.cases.supervisecase;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.delegate.SuperviseCaseServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.callcenter.SkalmanMessageVO;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Each public handler is selected by name per request; getDelegate is inherited, since it is
 * called here without being declared in this class.
 */
public class SuperviseCaseAction extends FocusBaseAction {

	/**
	 * Routes to any forward named in the "dispatchPage" request parameter. When the parameter is
	 * missing or empty, or the mapping has no forward of that name, dispPage stays null and the
	 * global error page is shown instead.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		ActionForward dispPage = null;
		
		try {
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
				HttpSession session_tmp = request.getSession();
			    // The back URL is cleared only when a target page is given, so the page reached
			    // this way starts without a stale "supervisecase_back_url" from an earlier visit.
			    session_tmp.removeAttribute("supervisecase_back_url");					
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
				
			}
			
		}
		catch (Exception e) {
			// The assignment to dispPage is the last step in the try block, so any exception
			// leaves it null, and the request falls through to the error page below after this log
			// entry.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true, "Exception in " + this.getClass().getName()
					+ "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));	    
		}
		
		if (dispPage != null)
			return dispPage;
		else {
		// findForward is called again only to put its result in the message; for an unknown name
		// it shows as null, which tells which name failed to map.
		ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod vid dispatch i concase, kunde inte visa sida" 
				+ " (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
				"Ov\u00e4ntat fel", this.getClass().getName() + "dispatch()", "KSS");
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Saves one supervise case. It merges request data with any case data stored in the session,
	 * loads the stored case when a caseId is present, replaces its case, installation and
	 * reparation parts with the posted values, optionally replaces its timestamps, checks the
	 * rules for case types "127", "158" and "123", and then runs one of three saves. The saved
	 * composite is shown on the page picked by getForward.
	 */
	public ActionForward saveSuperviseCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseBeanData ccdata = null;
		CaseBeanData tmp = null;
		SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
		HttpSession session = null;
		SuperviseCaseServicesDelegate case_delegate = null;
		CaseInstallationBeanData cidata = new CaseInstallationBeanData();
		CaseReparationBeanData repdata = new CaseReparationBeanData();
		String reOpen = null;
		String oldCaseId = null;
		try {
			tmp = new CaseBeanData();
			// Default empty composite, kept when the posted caseId is empty, so a new case is
			// saved from request data alone.
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			case_delegate = (SuperviseCaseServicesDelegate) getDelegate(
					SuperviseCaseServicesDelegate.class, request, response);

			// The return URL is passed through unchanged so the view can send the user back where
			// they came from.
			if (request.getParameter("returnUrl") != null) {
				request.setAttribute("returnUrl", request
						.getParameter("returnUrl"));
			}

			KSSUtil.populate(cidata, request);
			KSSUtil.populate(repdata, request);
			session = request.getSession();
			// The case data stored by searchCustomerInstallation or saveCaseTemporary is taken
			// once and removed right away, so a later save in the same session cannot pick up
			// stale data.
			ccdata = (CaseBeanData) session
					.getAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData");
			session
					.removeAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData");

			reOpen = (request.getParameter("saveReOpened") != null) ? request
					.getParameter("saveReOpened") : "";
			oldCaseId = (request.getParameter("oldCaseId") != null) ? request
					.getParameter("oldCaseId") : "";

			// Only installation id, network, customer id, address type and address sequence are
			// taken from the request; every other field keeps the value stored in the session
			// before the customer or installation search.
			if (ccdata != null && !ccdata.equals("")) {
				KSSUtil.populate(tmp, request);
				ccdata.setIInstallationId(tmp.getIInstallationId());
				ccdata.setINetwork(tmp.getINetwork());
				ccdata.setCCustomerId(tmp.getCCustomerId());
				ccdata.setAAddressType(tmp.getAAddressType());
				ccdata.setAAddressSeq(tmp.getAAddressSeq());
			}
			else {
				// With nothing stored in the session, the whole case is built from the request
				// parameters.
				ccdata = new CaseBeanData();
				KSSUtil.populate(ccdata, request);
			}

			if (ccdata.getCaseId() != null	&& !ccdata.getCaseId().equals("")) {
				// An existing case is loaded so that parts not replaced below, such as its
				// timestamps when no "vecsize" is posted, keep their stored values.
				superviseCaseCompositeVO = case_delegate
						.getSuperviseCase(ccdata);
				}

			
			// These three parts always come from the request, even for an existing case, so the
			// form must post every field of them or the missing ones are saved empty.
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			superviseCaseCompositeVO.setCaseInstallationData(cidata);
			superviseCaseCompositeVO.setReparationData(repdata);
				
			// Only the first "vecsize" value is used; a missing parameter gives "", which skips
			// the timestamp step below.
			String vecsize =request.getParameterValues("vecsize")!= null? request.getParameterValues("vecsize")[0]:"";
			
			//Spara tidsl\u00e4ge
			if (vecsize!= null && !vecsize.equals("")){
				// saveTimeStamp rebuilds every timestamp row, including the uploaded files, from
				// the numbered request parameters, and this replaces the timestamp data of the
				// loaded case. A failure there arrives here as a ServletException and ends in the
				// generic handler below.
				superviseCaseCompositeVO.setTimeStampData(saveTimeStamp(mapping, form, request, response));
			}
			
			
			// Kolla om det \u00e4r ett service\u00e4rende och om linje finns angiven
			if (ccdata.getCaseId() != null	&& !ccdata.getCaseId().equals("") && ccdata.getCaseTypeId() != null	&& (ccdata.getCaseTypeId().equals("127") || ccdata.getCaseTypeId().equals("158"))
					&& (repdata.getLine() == null || repdata.getLine().equals("")))	{
				// Like the checks that follow, this applies only to existing cases. It runs after
				// the request data is merged but before any save, so a violation saves nothing and
				// the user gets the form back with the message.
				throw new ConstraintException("Linje \u00e4r ett obligatoriskt f\u00e4lt.");
			 }
			
			// Kolla p\u00e5minnelse om ingen eller felaktig uppgift om antal dagar vid service\u00e4rende
			if (ccdata.getCaseId() != null	&& !ccdata.getCaseId().equals("") && ccdata.getCaseTypeId() != null	&& ccdata.getCaseTypeId().equals("127")
					&& repdata.getReminderInDays() != null && !repdata.getReminderInDays().equals("")) {
				try {
					// The parsed value is discarded; the call only proves the text is a whole
					// number. For example "10" passes, while "ten" or "1.5" throw
					// NumberFormatException and become a ConstraintException.
					Integer.parseInt(repdata.getReminderInDays());
				} catch (java.lang.NumberFormatException no) {
					throw new ConstraintException("P\u00e5minnelse efter antal dagar m\u00e5ste vara ett numeriskt v\u00e4rde.");
				}
			 }
			
			// Kolla om Tidsl\u00e4ge "Tag ut projektnummer fr\u00e5n PCS" har angivits om \u00e4rendet \u00e4r av typ 158
			if  ( (ccdata.getCaseId() != null	&& !ccdata.getCaseId().equals("")) && (ccdata.getCaseTypeId() != null	&& ccdata.getCaseTypeId().equals("158")) ) {
				
				// The vector holds the posted rows when "vecsize" was sent, or the stored
				// timestamps of the loaded case otherwise.
				Vector timeStampVec = superviseCaseCompositeVO.getTimeStampData().getTimeStampVec();
				int pcsIndex = -1;
				int endedIndex = -1;
				// Scans every row; if an id appears more than once, the index of its last
				// occurrence is kept.
				for (int i = 0; i < timeStampVec.size(); i++) {
					if(((TimeStampVO)timeStampVec.elementAt(i)).getTimeStampId().equals("464")) {
						pcsIndex = i;
					}
					if(((TimeStampVO)timeStampVec.elementAt(i)).getTimeStampId().equals("25")) {
						endedIndex = i;
					}
				}
				// Both timestamp ids "464" and "25" must be present on the case, or the save is
				// refused before the sign check can run.
				if (pcsIndex < 0 || endedIndex < 0) {
					throw new ConstraintException("Tidsl\u00e4get 'Tag ut projektnummer fr\u00e5n PCS' eller 'Avslutad' kunde inte hittas p\u00e5 \u00e4rendet.");
				}
				TimeStampVO tmpTimeStampPCS = (TimeStampVO) timeStampVec.elementAt(pcsIndex);
				TimeStampVO tmpTimeStampAvlsutad = (TimeStampVO) timeStampVec.elementAt(endedIndex);
				
				// Kolla om tidsl\u00e4get "Tag ut projektnummer fr\u00e5n PCS" har anv\u00e4ndar ID och ett datum sparat innan status \u00e4ndras till "Avslutad"
				if(tmpTimeStampAvlsutad.getTimeStampSign() != null && !tmpTimeStampAvlsutad.getTimeStampSign().equals("") && 
						(tmpTimeStampPCS.getTimeStampSign() == null || tmpTimeStampPCS.getTimeStampSign().equals(""))) {
					// Clearing the sign and date of the row at endedIndex changes the VO inside
					// the composite that the ConstraintException handler puts on the request, so
					// the redisplayed form shows that row blank while the row at pcsIndex is
					// unsigned.
					tmpTimeStampAvlsutad.setTimeStampSign("");
					tmpTimeStampAvlsutad.setTimeStampDate("");
					throw new ConstraintException("Tidsl\u00e4get 'Tag ut projektnummer fr\u00e5n PCS' m\u00e5ste vara satt f\u00f6r att kunna avsluta \u00e4rendet!");
				}
			}

			// Only a new case (empty caseId) of type "123" is refused; existing cases of that type
			// still pass and can be saved.
			if (superviseCaseCompositeVO.getCaseBeanData().getCaseTypeId() != null && (superviseCaseCompositeVO.getCaseBeanData()
							.getCaseTypeId().equals("123") && superviseCaseCompositeVO.getCaseBeanData()
							.getCaseId().equals(""))) {
				throw new ConstraintException("Du f\u00e5r inte skapa leverant\u00f6rsbyten i FOCUS. Du kan endast titta p\u00e5 befintliga \u00e4renden.");
			}
			
			// The order of checks sets the priority: a non-empty "saveReOpened" wins over
			// "oldCaseId", and a plain save happens only when both are empty.
			if (reOpen != null && !reOpen.equals("")) {
				String today = KSSUtil.getCurrentDateAsString();
				// Adds a note with the logged-in user's principal name and today's date to the end
				// of the case info text before the reopened case is saved.
				superviseCaseCompositeVO.getCaseBeanData().setCaseInfo(
						superviseCaseCompositeVO.getCaseBeanData().getCaseInfo()
								+ " \u00c4rendet har blivit vidareskickat av: " + request.getUserPrincipal().getName()
								+ " Datum: " + today);
				superviseCaseCompositeVO = case_delegate.saveReOpenedSuperviseCase(superviseCaseCompositeVO);
			}
			else if (oldCaseId != null && !oldCaseId.equals("")) {
				// Saves the posted data as a copy related to oldCaseId; the id of the new case is
				// read back from the returned case data and given to the view as "newCaseId".
				superviseCaseCompositeVO = case_delegate.saveCopyOfSuperviseCase(superviseCaseCompositeVO,oldCaseId);
				request.setAttribute("newCaseId", superviseCaseCompositeVO.getCaseBeanData().getCopyCaseId());
			}
			else	
			superviseCaseCompositeVO = case_delegate.saveSuperviseCase(superviseCaseCompositeVO);
			request.setAttribute("superviseCaseComposite",superviseCaseCompositeVO);
					
		} catch (ConstraintException appe) {
			// The constraint messages are only logged here; the user sees them through the
			// "exception" attribute on the same page, together with the composite in whatever
			// state it reached, so the entered data is not lost.
			Vector v = appe.getConstraints();

			if (v != null) {
				for (Enumeration e = v.elements(); e.hasMoreElements();) {
					String s = (String) e.nextElement();
					BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Constraint: " + s);
				}
			}

			request.setAttribute("superviseCaseComposite",	superviseCaseCompositeVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			// Backend and other application failures are not recoverable on the form and go
			// straight to the global error page with the original exception.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Exception in ConCaseAction.newConCase() " + e.getMessage());
			// Any other failure is wrapped in a ClientException that keeps the original exception
			// as its cause, for the error page.
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till", 
							"Ov\u00e4ntat fel", this.getClass().getName() + "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward(getForward(request));
	}
	
	/**
	 * Creates several supervise cases in one request. The parallel parameter arrays
	 * IInstallationId, network and customerId describe one row each, and the case, installation
	 * and reparation data posted with them apply to every row. On success the form is cleared and
	 * the number of created cases is reported.
	 */
	public ActionForward massRegisterSuperviseCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseBeanData ccdata = null;
		SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
		SuperviseCaseServicesDelegate case_delegate = null;
		CaseInstallationBeanData cidata = null;
		Vector caseVec = null;
		Vector massRegisterVec = null;
		String[] installationId = null;
		CaseReparationBeanData repdata = new CaseReparationBeanData();
		
		try {
			cidata = new CaseInstallationBeanData();
			ccdata = new CaseBeanData();
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			KSSUtil.populate(ccdata, request);
			KSSUtil.populate(cidata, request);
			KSSUtil.populate(repdata, request);
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			superviseCaseCompositeVO.setCaseInstallationData(cidata);
			// Position i of this array belongs with position i of the network and customerId
			// arrays read below; the delegate receives all three arrays on the composite.
			installationId = request.getParameterValues("IInstallationId");
			
			// H\u00e4mta vektorarrays f\u00f6r varje bevaknings\u00e4rende
			String[] network = request
					.getParameterValues("network");
			String[] customerId = request
					.getParameterValues("customerId");
			
			superviseCaseCompositeVO.setInstallationArray(installationId);
			superviseCaseCompositeVO.setNetworkArray(network);
			superviseCaseCompositeVO.setCustomerArray(customerId);
			superviseCaseCompositeVO.setReparationData(repdata);
			case_delegate = (SuperviseCaseServicesDelegate) getDelegate(SuperviseCaseServicesDelegate.class, request, response);
			// The row information is fetched before the save, so that if the save raises a
			// ConstraintException, massRegisterVec already holds the rows to redisplay with the
			// error.
			massRegisterVec = (Vector) case_delegate.getMassRegisterInformation(installationId);
			caseVec = (Vector) case_delegate.massRegisterSuperviseCase(superviseCaseCompositeVO);
			// After a successful save the form gets a new empty composite, so the just-registered
			// values are not shown again.
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			request.setAttribute("superviseCaseComposite",superviseCaseCompositeVO);
			// The count is passed as a string; for example three created cases give "3".
			request.setAttribute("createdSuperviseCases", String.valueOf(caseVec.size()));
		} catch (ConstraintException appe) {
			// Same flag attribute, with its own name as value, that getMassRegisterInformation
			// sets when it shows row information, together with the rows in "massRegisterVec".
			request.setAttribute("massRegisterInformation", "massRegisterInformation");
			request.setAttribute("massRegisterVec",  massRegisterVec);
			request.setAttribute("superviseCaseComposite",	superviseCaseCompositeVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Exception in ConCaseAction.newConCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till", 
					"Ov\u00e4ntat fel", this.getClass().getName() + "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward(getForward(request));
	}
	
	/**
	 * Searches for an installation or customer to attach to the case being edited. The case data
	 * stored in the session is taken and removed, and only its installation, network and customer
	 * ids are updated from the request. When exactly one match is found, that match becomes the
	 * composite and its district is looked up; otherwise an empty composite carries the list of
	 * matches.
	 */
	public ActionForward quickSearchInstCust(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseBeanData ccdata = null;
		CaseBeanData tmpdata =null;
		InstallationBeanData instdata = null;
		CustomerBeanData custdata = null;
		SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
		HttpSession session = null;
		SuperviseCaseServicesDelegate case_delegate = null;
		CaseServicesDelegate c_delegate = null;
		Vector instCustVec = null;
		try {
			tmpdata = new CaseBeanData();
			session = request.getSession();
			ccdata = (CaseBeanData) session
					.getAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData");
			session
					.removeAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData");
			
			if (ccdata != null && !ccdata.equals("")) {
				KSSUtil.populate(tmpdata, request);
				ccdata.setIInstallationId(tmpdata.getIInstallationId());
				ccdata.setINetwork(tmpdata.getINetwork());
				ccdata.setCCustomerId(tmpdata.getCCustomerId());
				// Unlike saveSuperviseCase, address type and sequence are not taken from the
				// request here but always set to "HA" and "1".
				ccdata.setAAddressType("HA");
				ccdata.setAAddressSeq("1");
			}
			else {
				ccdata = new CaseBeanData();
				KSSUtil.populate(ccdata, request);
			}
			
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			custdata = new CustomerBeanData();
			instdata = new InstallationBeanData();
			String quickSearch = (request.getParameter("quickSearch") != null) ? 
					request.getParameter("quickSearch") : "";
			
			// "customer" searches by organisation number only and "installation" by installation
			// id only; any other value, or none, fills both search beans from all request
			// parameters.
			if(quickSearch.equals("customer")){
				custdata.setCOrgNo((request.getParameter("quickSearchOrgNo") != null) ? 
						request.getParameter("quickSearchOrgNo") : "");
			}else if(quickSearch.equals("installation")){
				instdata.setIInstallationId((request.getParameter("quickSearchInstallationId") != null) ? 
						request.getParameter("quickSearchInstallationId") : "");
			}else{
				RequestUtils.populate(instdata, request);
				RequestUtils.populate(custdata, request);
			}
			
			case_delegate = (SuperviseCaseServicesDelegate) getDelegate(SuperviseCaseServicesDelegate.class, request, response);
			c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
			// The delegate returns the matches as a vector of SuperviseCaseCompositeVO, each
			// holding installation and customer data.
			instCustVec = case_delegate.quickSearchInstCust(instdata, custdata);
			
			// Only a single match is taken over directly; with zero or several matches the empty
			// composite stays and the user picks from instCustVec.
			if(instCustVec != null && instCustVec.size() == 1){
				superviseCaseCompositeVO = (SuperviseCaseCompositeVO) instCustVec.elementAt(0);
			}
						
			
			if(superviseCaseCompositeVO != null && superviseCaseCompositeVO.getInstallationData() != null
					&& superviseCaseCompositeVO.getInstallationData().getIInstallationId() != null
					&& !superviseCaseCompositeVO.getInstallationData().getIInstallationId().equals("")){
				// The case data is replaced by what getDistrictByInstallation returns for the
				// found installation, and it runs only when that installation has a non-empty id.
				ccdata = c_delegate.getDistrictByInstallation(ccdata, superviseCaseCompositeVO.getInstallationData());
			}
			
			// The case data is attached after the district lookup, and the full match list is
			// attached in every case, including when a single match was taken over.
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			superviseCaseCompositeVO.setInstCustVec(instCustVec);
			request.setAttribute("superviseCaseComposite",superviseCaseCompositeVO);
			// Flag attribute telling the view that a search result is present.
			request.setAttribute("searchResult", "searchResult");
				
		} catch (ConstraintException appe) {
			Vector v = appe.getConstraints();

			if (v != null) {
				for (Enumeration e = v.elements(); e.hasMoreElements();) {
					String s = (String) e.nextElement();
					BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Constraint: " + s);
				}
			}

			request.setAttribute("superviseCaseComposite",	superviseCaseCompositeVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Exception in ConCaseAction.newConCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till", 
							"Ov\u00e4ntat fel", this.getClass().getName() + "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward(getForward(request));
	}
	
	/**
	 * Cancels a supervise case identified by the request parameters and shows the composite
	 * returned by the delegate.
	 */
	public ActionForward destroySuperviseCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseBeanData ccdata = null;
		SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
		SuperviseCaseServicesDelegate case_delegate = null;
		try {
			ccdata = new CaseBeanData();
			case_delegate = (SuperviseCaseServicesDelegate) getDelegate(SuperviseCaseServicesDelegate.class, request, response);
			KSSUtil.populate(ccdata, request);
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			superviseCaseCompositeVO = case_delegate.getSuperviseCase(ccdata);
			// The delegate receives the case data built from the request, and the composite it
			// returns is what the view displays after the cancellation.
			superviseCaseCompositeVO = case_delegate.destroySuperviseCase(ccdata);
			request.setAttribute("superviseCaseComposite",superviseCaseCompositeVO);
			
		} catch (ConstraintException appe) {
			request.setAttribute("superviseCaseComposite",	superviseCaseCompositeVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle makuleras",
					"Ov\u00e4ntat fel", this.getClass().getName() + "destroySuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		return mapping.findForward(getForward(request));
	}
	
	/**
	 * Prepares the supervise case form. An existing case is loaded by caseId; otherwise a new case
	 * starts from the case data stored in the session and, when an installation or customer id is
	 * posted, from a single search match. The method also handles the create-copy mode, loads
	 * performer units for the case type and district, and keeps the posted SkalmanMessageVO in
	 * both the request and the session.
	 */
	public ActionForward prepareSuperviseCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		SkalmanMessageVO smVO = new SkalmanMessageVO();
		SuperviseCaseCompositeVO superviseCaseComposite = null;
		try {
			CaseBeanData ccdata = new CaseBeanData();
			KSSUtil.populate(ccdata, request);
			KSSUtil.populate(smVO, request);

			// Only the first "reOpen" value is passed to the view, which decides whether a later
			// save is sent as a reopen.
			String reOpen = (request.getParameterValues("reOpen") != null) ? request.getParameterValues("reOpen")[0] : "";
			String createCopy = (request.getParameter("createCopy") != null) ? request.getParameter("createCopy") : "";
			superviseCaseComposite = new SuperviseCaseCompositeVO();

			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class,
					request, response);
			

			if (ccdata.getCaseId() != null && !ccdata.getCaseId().equals("")) {								
				SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
						SuperviseCaseServicesDelegate.class, request, response);
				superviseCaseComposite = supervisecase_delegate
						.getSuperviseCase(ccdata);
			} 
			else {
				HttpSession session = request.getSession();
			    // The stored case data is read but not removed here, so a following
			    // quickSearchInstCust or saveSuperviseCase still finds it.
			    ccdata = (CaseBeanData) session.getAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData");
			    
			    superviseCaseComposite = new SuperviseCaseCompositeVO();
			    
				if (ccdata != null) {
					superviseCaseComposite.setCaseBeanData(ccdata);
				}
				else {
					ccdata = new CaseBeanData();
				}

				// A lookup runs when either a non-empty installation id or a non-empty customer id
				// is posted; the other may be empty or null in the search beans.
				if ((request.getParameter("IInstallationId") != null
						&& !request.getParameter("IInstallationId").equals("")) || 
							(request.getParameter("CCustomerId") != null
							&& !request.getParameter("CCustomerId").equals(""))) {
					SuperviseCaseServicesDelegate case_delegate = (SuperviseCaseServicesDelegate) getDelegate(SuperviseCaseServicesDelegate.class, request, response);
					InstallationBeanData instdata = new InstallationBeanData();
					CustomerBeanData custData = new CustomerBeanData();
					instdata.setIInstallationId(request.getParameter("IInstallationId"));
					custData.setCCustomerId(request.getParameter("CCustomerId"));
					Vector instCustVec = case_delegate.quickSearchInstCust(instdata, custData);
					
					// As in quickSearchInstCust, only a single match replaces the composite;
					// otherwise the empty composite made above is kept.
					if(instCustVec != null && instCustVec.size() == 1){
						superviseCaseComposite = (SuperviseCaseCompositeVO) instCustVec.elementAt(0);
					}
					
					if(superviseCaseComposite != null && superviseCaseComposite.getInstallationData() != null
							&& superviseCaseComposite.getInstallationData().getIInstallationId() != null
							&& !superviseCaseComposite.getInstallationData().getIInstallationId().equals("")){
						CaseServicesDelegate c_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
						ccdata = c_delegate.getDistrictByInstallation(ccdata, superviseCaseComposite.getInstallationData());
					}
					
					// The case data, possibly enriched with district data, is attached after the
					// lookup so the form shows the new case with its installation and customer.
					superviseCaseComposite.setCaseBeanData(ccdata);
					request.setAttribute("searchResult", "searchResult");
				}
			} 

			// Create-copy mode: the original id goes to the view as "oldCaseId", which
			// saveSuperviseCase accepts as a request parameter to save a copy. Clearing caseId and
			// parentCaseId makes the shown case a new one, and its status id is set to "1".
			if (createCopy != null && !createCopy.equals("")) {
				request.setAttribute("oldCaseId", superviseCaseComposite.getCaseBeanData().getCaseId());
				superviseCaseComposite.getCaseBeanData().setCaseId("");
				superviseCaseComposite.getCaseBeanData().setParentCaseId("");
				superviseCaseComposite.getCaseBeanData().setStatusId("1");
			}
			
			// The lookup uses ccdata, which for an existing case holds only the request values, so
			// the case type and district must be posted for the performer unit list to appear.
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(
						ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}
			
			
			request.setAttribute("superviseCaseComposite",
					superviseCaseComposite);
			request.setAttribute("reOpen", reOpen);
			request.setAttribute("smVO", smVO);
			// The Skalman VO is also kept in the session under "dispatchExternalSystemsSkalman",
			// so it is still available after this request ends.
			request.getSession().setAttribute("dispatchExternalSystemsSkalman", smVO);
		} catch (ConstraintException appe) {
			request.setAttribute("superviseCaseComposite",
					superviseCaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}
	
	/**
	 * Shows the damaged-item data of a case. If the stored record has no case id, the posted one
	 * is set, so the page always knows which case it belongs to, even when nothing is stored yet.
	 */
	public ActionForward viewDamageItem(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ExtranetReparationVO reparationVO = null;
		ExtranetReparationVO repVO = null;
		try {
			repVO = new ExtranetReparationVO();
			RequestUtils.populate(repVO, request);
			SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
					SuperviseCaseServicesDelegate.class, request, response);
			reparationVO = supervisecase_delegate.getDamageItem(repVO.getCaseId());
			if(reparationVO.getCaseId() == null ||reparationVO.getCaseId().equals("")){
				reparationVO.setCaseId(repVO.getCaseId());
			}
			request.setAttribute("reparationVO", reparationVO);
			
		} catch (ConstraintException appe) {		
			
			request.setAttribute("reparationVO", reparationVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("superviseCaseDamageItem");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("superviseCaseDamageItem");
	}
	/**
	 * Saves one damaged item posted with its reparation data. The item is wrapped in a one-element
	 * list because the VO carries a list of damaged items.
	 */
	public ActionForward saveDamageItem(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				ExtranetReparationVO reparationVO = null;
				ExtranetReparationVO reparationVOTmp = null;
				CaseDamagedItemBeanData damagedData = null;
				List damList = new ArrayList();
		try {
			reparationVO = new ExtranetReparationVO();
			damagedData = new CaseDamagedItemBeanData();
			RequestUtils.populate(reparationVO, request);
			RequestUtils.populate(damagedData, request);
			damList.add(damagedData);
			reparationVO.setDamagedItems(damList);
			
			SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
					SuperviseCaseServicesDelegate.class, request, response);
			// The stored items are fetched before the save so that, if the save raises a
			// ConstraintException, the form can show the stored list instead of the rejected item.
			reparationVOTmp = supervisecase_delegate.getDamageItem(reparationVO.getCaseId());
			reparationVO = supervisecase_delegate.saveDamageItem(reparationVO);
			
			
			request.setAttribute("reparationVO", reparationVO);
			
		} catch (ConstraintException appe) {		
			// Replaces the single posted item with the stored list, while the other reparation
			// fields keep the values the user entered.
			reparationVO.setDamagedItems(reparationVOTmp.getDamagedItems());
			request.setAttribute("reparationVO", reparationVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("superviseCaseDamageItem");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("superviseCaseDamageItem");
	}
	
	/**
	 * Deletes the damaged item described by the request parameters; the delegate returns the
	 * reparation data after deletion, which the same page then displays.
	 */
	public ActionForward deleteDamageItem(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				ExtranetReparationVO reparationVO = null;
				CaseDamagedItemBeanData damagedData = null;
		try {
			damagedData = new CaseDamagedItemBeanData();
			RequestUtils.populate(damagedData, request);
			SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
					SuperviseCaseServicesDelegate.class, request, response);
			reparationVO = supervisecase_delegate.deleteDamageItem(damagedData);
			request.setAttribute("reparationVO", reparationVO);
			
		} catch (ConstraintException appe) {		
			
			request.setAttribute("reparationVO", reparationVO);
			request.setAttribute("exception", appe);
			return mapping.findForward("superviseCaseDamageItem");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("superviseCaseDamageItem");
	}

	/**
	 * Shows a case, loading it when a caseId is posted, and stores a session back URL that leads
	 * to prepareSuperviseCase for the same case. Performer units are loaded only when both case
	 * type and district are posted.
	 */
	public ActionForward servisInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		HttpSession session = null;
		SuperviseCaseCompositeVO superviseCaseComposite = null;
	    try {
			CaseBeanData ccdata = new CaseBeanData();
			KSSUtil.populate(ccdata, request);
			
			if (ccdata.getCaseId() != null && !ccdata.getCaseId().equals("")) {								
				SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
						SuperviseCaseServicesDelegate.class, request, response);
				superviseCaseComposite = supervisecase_delegate.getSuperviseCase(ccdata);
			} else {
				superviseCaseComposite = new SuperviseCaseCompositeVO();
			}

			session = request.getSession();
            
	    	// The posted caseId is appended as it is; for example caseId "4711" gives
	    	// "supervisecase?method=prepareSuperviseCase&caseId=4711".
	    	String servis_url = "supervisecase?method=prepareSuperviseCase&caseId=" + ccdata.getCaseId();
	        session.setAttribute("servis_back_url", servis_url);

			request.setAttribute("superviseCaseComposite", superviseCaseComposite);
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
		} catch (ConstraintException appe) {
			request.setAttribute("superviseCaseComposite", superviseCaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.", "Ov\u00e4ntat fel", this.getClass().getName() + "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	    return mapping.findForward(getForward(request));
	}
	
	/**
	 * Same loading as servisInfo but without the back URL, and it always forwards to
	 * "previewSuperviseCase" instead of the page chosen by getForward.
	 */
	public ActionForward previewSuperviseCase(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		SuperviseCaseCompositeVO superviseCaseComposite = null;
		try {
			CaseBeanData ccdata = new CaseBeanData();
			KSSUtil.populate(ccdata, request);
			
			if (ccdata.getCaseId() != null && !ccdata.getCaseId().equals("")) {								
				SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
						SuperviseCaseServicesDelegate.class, request, response);
				superviseCaseComposite = supervisecase_delegate.getSuperviseCase(ccdata);
			} else {
				superviseCaseComposite = new SuperviseCaseCompositeVO();
			}

			request.setAttribute("superviseCaseComposite", superviseCaseComposite);
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
		} catch (ConstraintException appe) {
			request.setAttribute("superviseCaseComposite",
					superviseCaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward("previewSuperviseCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("previewSuperviseCase");
	}
	
	/**
	 * Loads the timestamps for the posted case data and shows them on the "timeStamp" page, or on
	 * "conCaseTimestamp" when a ConstraintException occurs.
	 */
	public ActionForward prepareTimeStamp(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		TimeStampBeanData tsdata = null;
		try {
			
			tsdata = new TimeStampBeanData();
			KSSUtil.populate(tsdata, request);
			
			SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
					SuperviseCaseServicesDelegate.class, request, response);
			// Set before the delegate call, so the view gets the posted caseTypeGroupId even
			// though tsdata is replaced by the delegate's result on the next line.
			request.setAttribute("caseTypeGroupId", tsdata.getCaseTypeGroupId());
			tsdata = supervisecase_delegate.getTimeStamp(tsdata);
			request.setAttribute("tsdata", tsdata);
			
		} catch (ConstraintException appe) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true, 
					"\n\n" + this.getClass().getName() + " caught ConstraintException");			
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseTimestamp");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r tidsl\u00e4gena skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "prepareTimeStamp()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("timeStamp");
	}
	
	/**
	 * Builds a TimeStampBeanData from numbered request parameters instead of serving a page;
	 * saveSuperviseCase calls it and stores the result in its composite. Row i comes from
	 * TimeStampId<i>, TimeStampName<i> and the matching fields, plus the uploaded file
	 * TimeStampFile<i>, for i from 0 up to vecsize-1. For example, vecsize "2" reads TimeStampId0
	 * and TimeStampId1.
	 */
	public TimeStampBeanData saveTimeStamp(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				
		Vector timestamp_vec = null;
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		FormFile formFile= null;
		
		try {
			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			// The case id, type and group are taken from the first value of their parameters, with
			// "" when absent.
			vecsize = ( request.getParameterValues("vecsize") != null )? request.getParameterValues("vecsize")[0] :"";
			tsdata.setCaseId(( request.getParameterValues("caseId") != null) ? request.getParameterValues("caseId")[0] : "");
			tsdata.setCaseTypeId(( request.getParameterValues("caseTypeId") != null) ? request.getParameterValues("caseTypeId")[0] : "");
			tsdata.setCaseTypeGroupId(( request.getParameterValues("caseTypeGroupId") != null) ? request.getParameterValues("caseTypeGroupId")[0] : "");
			// The uploaded files are read from the multipart request, keyed by their form field
			// names.
			Hashtable ht =  form.getMultipartRequestHandler().getFileElements();
			
			// Zero or a negative vecsize gives empty timestamp data. An empty or non-numeric
			// vecsize makes parseInt throw, which ends in the ServletException below.
			if (vecsize!= null && Integer.parseInt(vecsize)>0){
				for(int i = 0; i < Integer.parseInt(vecsize); i++) {
					tsvo = new TimeStampVO();
					tsvo.setCaseId(( request.getParameterValues("caseId") != null) ? request.getParameterValues("caseId")[0] : "");
					tsvo.setTimeStampId((request.getParameterValues("TimeStampId" + i)!= null) ? request.getParameterValues("TimeStampId" + i)[0] : "");
					tsvo.setTimeStampName((request.getParameterValues("TimeStampName" + i)!= null) ? request.getParameterValues("TimeStampName" + i)[0] : "");
					tsvo.setTimeStampSign((request.getParameterValues("TimeStampSign" + i)!= null) ? request.getParameterValues("TimeStampSign" + i)[0] : "");
					tsvo.setTimeStampDate((request.getParameterValues("TimeStampDate" + i)!= null) ? request.getParameterValues("TimeStampDate" + i)[0] : "");
					tsvo.setTimeStampComment((request.getParameterValues("TimeStampComment" + i)!= null) ? request.getParameterValues("TimeStampComment" + i)[0] : "");
					tsvo.setTimeStampHidden((request.getParameter("TimeStampHidden" + i)!= null) ? request.getParameter("TimeStampHidden" + i) : "");
					tsvo.setTimeStampReadOnly((request.getParameter("TimeStampReadOnly" + i)!= null) ? request.getParameter("TimeStampReadOnly" + i) : "");
					tsvo.setDocumentId((request.getParameterValues("TimeStampDocId" + i)!= null) ? request.getParameterValues("TimeStampDocId" + i)[0] : "");			
					// Each row's file is looked up by its numbered field name, and its content
					// type, size, bytes and file name are copied to the row.
					formFile =  (FormFile)ht.get("TimeStampFile" + i);
					tsvo.setContentType(formFile.getContentType());
					tsvo.setFileSize(formFile.getFileSize());
					tsvo.setDocument(formFile.getFileData());
					tsvo.setLinkName(formFile.getFileName());
					
					// The map is keyed by timestamp id, so a duplicate id replaces the earlier row
					// in the map, while the vector keeps every row in posting order.
					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					timestamp_vec.add(tsvo);
				}
			}
			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r ett tidsl\u00e4ge skulle sparas.",
					"Ov\u00e4ntat fel", this.getClass().getName() + ".saveTimeStamp()", "KSS", e);
			// The error attribute is set before the failure is rethrown as a ServletException with
			// the original cause; a caller such as saveSuperviseCase then handles that exception
			// itself.
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			throw new ServletException(e.getMessage(), e);
		}
		return tsdata;
	}

	/**
	 * Stores the current form's case data in the session before sending the user to the customer
	 * and installation search, so that saveSuperviseCase, quickSearchInstCust or
	 * prepareSuperviseCase can restore it afterwards.
	 */
	public ActionForward searchCustomerInstallation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) 
				throws IOException, ServletException {
		HttpSession session = null;
		CaseBeanData data = null;
		try {
			data = new CaseBeanData();
			KSSUtil.populate(data, request);
			session = request.getSession();
			session.setAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData", data);
		    return mapping.findForward("searchCustomerInstallation");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod vid s\u00f6kning av kund och anl\u00e4ggning.", 
					                                          "Ov\u00e4ntat fel", this.getClass().getName() + ".searchCustomerInstallation()", "KSS", e);
		    request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		    return mapping.findForward("globalErrorPage");
		}	
	}

	/**
	 * Builds a CompositeCustomerVO from customer form fields without calling any delegate: the
	 * name, organisation number and orderer id become the customer, customer type is set to "1",
	 * the posted address becomes the only address with type "HA", and each non-empty contact field
	 * adds one communication entry.
	 */
	public CompositeCustomerVO getCustomerVO(HttpServletRequest request, HttpServletResponse response) {
		CustomerBeanData customerData = null;
		AddressBeanData mainAddress = null;
		HashMap communicationTypes = null;
		CompositeCustomerVO customerVO = null;
		Vector addresses = null;
		
		try {
			addresses = new Vector();
			mainAddress = new AddressBeanData();
			communicationTypes = new HashMap();
			customerData = new CustomerBeanData();
			customerVO = new CompositeCustomerVO();
			
			// get all request parameters for the customer							
			String firstname = (request.getParameterValues("conFirstName") != null) ? request.getParameterValues("conFirstName")[0] : "";
			// Each field takes the first posted value, or "" when absent, so the setters below
			// never receive null.
			String lastname = (request.getParameterValues("conLastName") != null) ? request.getParameterValues("conLastName")[0] : "";
			String orgno = (request.getParameterValues("conOrgNo") != null) ? request.getParameterValues("conOrgNo")[0] : "";
			String customerid = (request.getParameterValues("ordererId") != null) ? request.getParameterValues("ordererId")[0] : "";

			// Fill the customer bean data
			customerData.setCCustomerId(customerid);
			customerData.setCFirstName(firstname);
			customerData.setCLastName(lastname);
			customerData.setCOrgNo(orgno);
			customerData.setCCustomerType("1");

			// Handles the address
			KSSUtil.populate(mainAddress, request);
			// Set after populate, so the address type is always "HA" whatever the request posted.
			mainAddress.setAAddressType("HA");

			String phoneHome = (request.getParameterValues("coHomePhone") != null ) ? request.getParameterValues("coHomePhone")[0]:"";
		
			// Only non-empty contact values are added, keyed by type; for example a form with only
			// a mobile number gives a map with the single key "MOBIL".
			if(phoneHome.length()>0){
				communicationTypes.put("HEM",new CommunicationBeanData("", "HEM", phoneHome));
			}
			
			String phoneWork = (request.getParameterValues("coWorkPhone") != null) ? request.getParameterValues("coWorkPhone")[0] : "";
			
			if (phoneWork.length() > 0) {
				communicationTypes.put("ARBETE", new CommunicationBeanData("", "ARBETE", phoneWork));
			}

			String mobile = (request.getParameterValues("coMobilePhone") != null) ? request.getParameterValues("coMobilePhone")[0] : "";
			if (mobile.length() > 0) {
				communicationTypes.put("MOBIL", new CommunicationBeanData("", "MOBIL", mobile));
			}
		
			String fax = (request.getParameterValues("coFax") != null) ? request.getParameterValues("coFax")[0] : "";
			if (fax.length() > 0) {
				communicationTypes.put("FAX", new CommunicationBeanData("", "FAX", fax));
			}

			String email = (request.getParameterValues("coEmail") != null ) ? request.getParameterValues("coEmail")[0]:"";
			if (email.length() > 0) {
				communicationTypes.put("E-POST", new CommunicationBeanData("", "E-POST", email));
			}
	            
			customerVO.setCustomerBeanData(customerData);
			customerVO.setCommunicationTypes(communicationTypes);
			addresses.add(mainAddress);
			customerVO.setAddresses(addresses);
	            
		}catch (Exception e) {					
			// Errors are only logged, so the caller gets whatever customerVO holds at that point,
			// possibly partly filled.
			BaseLogHandler.error("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", false, e);
		}
		return customerVO;
	}
	
	/**
	 * Sends a stored document as a download. The file is fetched by the "documentId" request
	 * parameter, the type and attachment headers are set from its stored content type and name,
	 * and its bytes are written to the response in 4096-byte chunks.
	 */
	public ActionForward getFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
			throws IOException, ServletException {

		FileInputStream fis = null;
		String documentId = null;
		TimeStampVO tsvo = null;
		ByteArrayInputStream array_input =null;
		TimeStampBeanData tsdata = null;
		
		try {
			
			SuperviseCaseServicesDelegate supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(
					SuperviseCaseServicesDelegate.class, request, response);

			// A missing parameter is passed to the delegate as "" and not as null.
			documentId = (request.getParameter("documentId") != null) ? request.getParameter("documentId") : "";
			tsvo =supervisecase_delegate.getFile(documentId); 									
			array_input = new ByteArrayInputStream(tsvo.getDocument());
			// The content type header combines the stored content type and the file name,
			// separated by ";".
			response.setContentType(tsvo.getContentType() +  ";" + tsvo.getLinkName()) ;		
			response.setHeader("Content-disposition", "attachment; filename=" + tsvo.getLinkName()); 
			ServletOutputStream out = response.getOutputStream(); 
			byte[] buf = new byte[4096];
			int bytesRead;
			// read returns -1 once the byte array is used up; each chunk is written and flushed in
			// turn.
			while ((bytesRead = array_input.read(buf)) != -1) { 
				out.write(buf, 0, bytesRead); 
				out.flush(); 
			} 	
		}catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			request.setAttribute("tsdata", tsdata);
			return null;
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r en fil skulle presenteras.",
					"Ov\u00e4ntat fel", this.getClass().getName() + ".getFile()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}finally {
			if (fis != null) {
				try {
					fis.close();
				}
				catch (Exception f) {

				}
			}
		}
		// Returning null tells Struts that the response is already written and no page should be
		// forwarded to.
		return null;
	}
	
	/**
	 * Opens the mass registration form with ten empty rows, keeps the posted case data as the
	 * template shared by all rows, and loads performer units when both case type and district are
	 * posted.
	 */
	public ActionForward massRegister(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				Vector massRegisterVec = null;
				CaseBeanData ccdata = null;
				SuperviseCaseCompositeVO superviseCaseCompositeVO = null;

		try {
			massRegisterVec = new Vector();
			ccdata = new CaseBeanData();
			// Fill the vector with empty composites for the mass registration rows
			for (int i=0; i<10; i++){
				superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
				massRegisterVec.add(superviseCaseCompositeVO);
			}
			// tmp to SuperviseCaseComposite
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			// The posted case data becomes the template composite, separate from the ten empty row
			// composites.
			RequestUtils.populate(ccdata, request);
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			request.setAttribute("superviseCaseComposite", superviseCaseCompositeVO);
			request.setAttribute("massRegisterVec",  massRegisterVec);
			
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r tidsl\u00e4gena skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "prepareTimeStamp()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}
	/**
	 * Grows the mass registration form by ten rows. The current row count comes from
	 * "massRegisterVecSize", and since every row is rebuilt empty, it only sets how many rows
	 * appear.
	 */
	public ActionForward increaseMassRegister(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				Vector massRegisterVec = null;
				CaseBeanData ccdata = null;
				SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
				int vecsize = 0;
		try {
			massRegisterVec = new Vector();
			ccdata = new CaseBeanData();
		    
			// A missing size counts as 0, giving ten rows; for example 10 gives 20. A non-numeric
			// value makes parseInt throw and ends on the global error page.
			vecsize = Integer.parseInt(request.getParameter("massRegisterVecSize")!= null? request.getParameter("massRegisterVecSize"):"0");
			
			// Fill the vector with empty composites, ten more than before
			for (int i=0; i<(vecsize+10); i++){
				superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
				massRegisterVec.add(superviseCaseCompositeVO);
			}
			// tmp to SuperviseCaseComposite
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			RequestUtils.populate(ccdata, request);
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			request.setAttribute("superviseCaseComposite", superviseCaseCompositeVO);
			request.setAttribute("massRegisterVec",  massRegisterVec);
						
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r tidsl\u00e4gena skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "prepareTimeStamp()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}
	/**
	 * Looks up the stored information for the posted installation ids and shows it as the mass
	 * registration rows, with the same template case data and performer unit lookup as
	 * massRegister.
	 */
	public ActionForward getMassRegisterInformation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				Vector massRegisterVec = null;
				CaseBeanData ccdata = null;
				SuperviseCaseCompositeVO superviseCaseCompositeVO = null;
				SuperviseCaseServicesDelegate supervisecase_delegate = null;
				String[] installationId = null;

		try {
			massRegisterVec = new Vector();
			ccdata = new CaseBeanData();
			superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
			supervisecase_delegate = (SuperviseCaseServicesDelegate) getDelegate(SuperviseCaseServicesDelegate.class, request, response);
			installationId =request.getParameterValues("IInstallationId");
			
				// Without installation ids the delegate is not called, and the rows stay an empty
				// vector.
				if(installationId !=null && installationId.length>0){
					massRegisterVec = (Vector) supervisecase_delegate.getMassRegisterInformation(installationId);
				}
				
			RequestUtils.populate(ccdata, request);
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			// Flag attribute, with its own name as value, that massRegisterSuperviseCase also sets
			// when it redisplays row information after a constraint error.
			request.setAttribute("massRegisterInformation","massRegisterInformation");
			request.setAttribute("superviseCaseComposite", superviseCaseCompositeVO);
			request.setAttribute("massRegisterVec",  massRegisterVec);
			
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
			
		}catch (ConstraintException appe) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true, 
					"\n\n" + this.getClass().getName() + " caught ConstraintException");			
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseTimestamp");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r tidsl\u00e4gena skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName() + "prepareTimeStamp()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}	
		return mapping.findForward(getForward(request));
	}
	
	/**
	 * Stores the case in the session and forwards to the customer view to create a customer.
	 */
	public ActionForward createCustomer(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) 
				throws IOException, ServletException {
		SuperviseCaseCompositeVO superviseCaseComposite = null;
		CaseBeanData ccdata = null;
		
		try {
			ccdata = new CaseBeanData();
			KSSUtil.populate(ccdata, request);
			superviseCaseComposite = new SuperviseCaseCompositeVO();
			superviseCaseComposite.setCaseBeanData(ccdata);

		    HttpSession session = request.getSession();
		    // Both URLs point to createCustomerCallback, so when the customer view finishes,
		    // either by returning or by choosing a customer, the flow comes back to rebuild the
		    // supervise case from the case data stored here.
		    session.setAttribute("SuperviseCaseAction.createCustomer.CaseBeanData", ccdata);
            session.setAttribute("customer_back_url", "supervisecase?method=createCustomerCallback");
            session.setAttribute("customer_getcustomer_url", "supervisecase?method=createCustomerCallback");
            
		} catch (ConstraintException appe) {
			request.setAttribute("superviseCaseComposite", superviseCaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	    return mapping.findForward("customer");	
	}
	
	/**
	 * After create a customer returns to remake the superviseCase
	 */
	public ActionForward createCustomerCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) 
				throws IOException, ServletException {
		SuperviseCaseCompositeVO superviseCaseComposite = null;
		CaseBeanData ccdata = null;
		CustomerBeanData customerData = null;
	    InstallationBeanData instData = new InstallationBeanData();
		CustomerServicesDelegate delegate = null;
		InstallationServicesDelegate inst_delegate = null;
		CompositeCustomerVO compCusVO = null;
		
		try {			
			delegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request, response);
			inst_delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class, request, response);
			ccdata = new CaseBeanData();
		    customerData = new CustomerBeanData();
		    superviseCaseComposite = new SuperviseCaseCompositeVO();
		    
		    KSSUtil.populate(customerData, request);

		    HttpSession session = request.getSession();
		    // The case data stored by createCustomer is read but not removed here.
		    ccdata = (CaseBeanData) session.getAttribute("SuperviseCaseAction.createCustomer.CaseBeanData");
		    
	    	// A customer id in the request, from the customer just created or chosen, wins;
	    	// otherwise the customer and installation recorded in the stored case are loaded, and
	    	// the installation is loaded only in that fallback branch.
	    	if(customerData.getCCustomerId() != null && !customerData.getCCustomerId().equals("")){
	    		compCusVO = delegate.getCustomerWithAddress(customerData);
	    	}else{
	    		compCusVO = new CompositeCustomerVO();
				if(ccdata.getCCustomerId() != null && !ccdata.getCCustomerId().equals("")){
					customerData.setCCustomerId(ccdata.getCCustomerId());
					compCusVO = delegate.getCustomerWithAddress(customerData);					
				}
				if(ccdata.getIInstallationId() != null && !ccdata.getIInstallationId().equals("")){
					instData.setIInstallationId(ccdata.getIInstallationId());
					instData.setINetwork(ccdata.getINetwork());
					instData = inst_delegate.getInstallation(instData);
					superviseCaseComposite.setInstallationData(instData);
				}
	    	}
	    	
			// The restored case data, the customer and, when loaded, the installation form the
			// composite shown on the supervise case page.
			superviseCaseComposite.setCaseBeanData(ccdata);
	    	superviseCaseComposite.setCompositeCustomerVO(compCusVO);
			request.setAttribute("superviseCaseComposite", superviseCaseComposite);			
		
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
		
		} catch (ConstraintException appe) {
			request.setAttribute("superviseCaseComposite", superviseCaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r bevaknings\u00e4rendet skulle visas.",
					"Ov\u00e4ntat fel", this.getClass().getName()
							+ "viewSuperviseCase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	    return mapping.findForward(getForward(request));	
	}
	
	
	/**
	 * Detaches the installation from the case being edited: installation id, network, region and
	 * district are emptied, an empty installation is shown, and the customer is rebuilt from the
	 * posted customer fields.
	 */
	public ActionForward clearInstallationData(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
				SuperviseCaseCompositeVO superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
		try {
			CaseBeanData ccdata = new CaseBeanData();
			CustomerBeanData customer = new CustomerBeanData();
			CompositeCustomerVO compVO = new CompositeCustomerVO();
			
			KSSUtil.populate(ccdata, request);
			KSSUtil.populate(customer, request);
			ccdata.setIInstallationId("");
			ccdata.setINetwork("");
			ccdata.setRegionId("");
			ccdata.setDistrictId("");
			ConnectionCaseServicesDelegate case_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			// The customer composite is obtained through the connection case delegate from the
			// customer bean filled from the request.
			compVO = case_delegate.getCompositeCustomerVO(customer);
			superviseCaseCompositeVO.setInstallationData(new InstallationBeanData());
			superviseCaseCompositeVO.setCompositeCustomerVO(compVO);
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			request.setAttribute("superviseCaseComposite",superviseCaseCompositeVO);
	
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
			
		} catch (ConstraintException appe) {		
			request.setAttribute("superviseCaseComposite", superviseCaseCompositeVO);
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Exception in ConCaseAction.newConCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till", 
					"Ov\u00e4ntat fel", this.getClass().getName() + "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}

	/**
	 * Keeps the current form state without saving it to the backend. The case data is stored in
	 * the session under the same key that the search flow uses, and the form is redisplayed with
	 * the posted customer and installation fields.
	 */
	public ActionForward saveCaseTemporary(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		SuperviseCaseCompositeVO superviseCaseCompositeVO = new SuperviseCaseCompositeVO();
		try {
			CaseBeanData ccdata = new CaseBeanData();
			CustomerBeanData custData = new CustomerBeanData();
			InstallationBeanData instData = new InstallationBeanData();
			CompositeCustomerVO compVO = new CompositeCustomerVO();
			
			KSSUtil.populate(ccdata, request);
			RequestUtils.populate(custData, request);
			RequestUtils.populate(instData, request);
			compVO.setCustomerBeanData(custData);
			superviseCaseCompositeVO.setCaseBeanData(ccdata);
			superviseCaseCompositeVO.setInstallationData(instData);
			superviseCaseCompositeVO.setCompositeCustomerVO(compVO);
			HttpSession session = request.getSession();
		    // Because this key is the one saveSuperviseCase and quickSearchInstCust take and
		    // remove, the next of those calls restores this case data and then clears it.
		    session.setAttribute("SuperviseCaseAction.searchCustomerInstallation.CaseBeanData", ccdata);
			request.setAttribute("superviseCaseComposite",superviseCaseCompositeVO);
	
			PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
			if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("")
					&& ccdata.getDistrictId() != null && !ccdata.getDistrictId().equals("")) {
				Vector performerUnitList = (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(ccdata.getDistrictId(), ccdata.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}		
			
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.supervisecase.SuperviseCaseAction", true,  "Exception in ConCaseAction.newConCase() " + e.getMessage());
			ApplicationException exWrap = new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till", 
					"Ov\u00e4ntat fel", this.getClass().getName() + "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}
	
    /**
     * Selects the page forward by session kind: "cab_superviseCase" when CabWebViewUtil reports a
     * CAB session, "superviseCase" otherwise. Most handlers use it both for success and for
     * constraint errors.
     */
    private String getForward(HttpServletRequest request) {
        if (CabWebViewUtil.isCabSession(request)) {
            return "cab_superviseCase";
        }
        return "superviseCase";
	}
}
