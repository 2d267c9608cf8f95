/*
 * Handles the web requests for AMM batch cases: showing a batch overview, starting or opening a
 * booking, delivering a batch, sending a message by hand, test pages for the work-order update web
 * service, and editing a batch's roll-out lists by hand. The overview loads the case, its AMM
 * info, any booking and the roll-out follow-up results into request attributes. doDeliverbatch and
 * manualMessageExport do their work first and then render that same overview. The booking methods
 * pass the case id to "bookingMain" through the session key "case_id_transf". The list-editing
 * methods share one roll-out batch in the session under SESSION_POSITION_PRD, so
 * planRollOutManually must run first in a session before the other three can use it.
 */
package com.lannezo.wms.adoptations.skagerak.amm.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;
import com.lannezo.wms.adoptations.skagerak.amm.delegate.AmmBookingServiceDelegate;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo.UpdateAmmWorkOrders_PortType;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo.UpdateAmmWorkOrders_Service;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo.UpdateAmmWorkOrders_ServiceLocator;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo.WOUpdateResult;
import com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo.WOstate;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.delegate.BookingServiceDelegate;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.util.KSSUtil;

/**
 * Each public method has the Struts action signature and returns a named forward. The class keeps
 * no instance fields, so state moves between requests only through request and session attributes.
 */
public class AmmBatchOverviewAction extends FocusBaseAction {

	/**
	 * With a caseId it loads the case, which must be an AMMBatchCase, then its AMM info, its
	 * booking info if one exists and the roll-out follow-up search. Without a caseId it uses an
	 * empty AMM info and a case from CaseDataFactory. Either way it sets "bookingInfo", "caseData"
	 * and "ammInfo" on the request. doDeliverbatch and manualMessageExport also call it, with
	 * their own request, to redraw the page after they finish.
	 */
	public ActionForward showBatchOverview(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, java.lang.Exception {
		try {
			String caseId = request.getParameter("caseId");
			String rolloutStatus = request.getParameter("rollOutStatus");
			CaseAmmInfoData ammInfo = null;
			AMMBatchCase caseData = null;
			BookingInfoData bd = null;
					
			if (caseId != null) {
				CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				// createBooking and testWS build the same filter with the same two calls in the
				// same order, so all three fetch the case the same way.
				filter.setGetNone();
				filter.setGetTimestampList(true);		
				try {
					Object tmp = delegate.getCaseData(caseId, filter);
					if (tmp instanceof AMMBatchCase) {
						caseData = (AMMBatchCase) tmp;
					}			
					else {
						throw new ConstraintException("Hittade ett ärende men det var inte ett Bokningsbart ärende, ärendenummer: "+caseId);
					}
				} catch (ConstraintException ce) {
					throw ce; 
				} catch (Exception e) {
					throw new ConstraintException("Kunde inte hitta Bokningsbart ärende med id " + caseId);
				}
				AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate) getDelegate(AmmBookingServiceDelegate.class, request, response);
				ammInfo = adelegate.findCaseAmmInfoDataByPK(caseData.getCaseAMMInfoId());
				// The AMM info goes into the session under "ammInfo.ses" as well as onto the
				// request, so this copy outlives the current request.
				request.getSession().setAttribute("ammInfo.ses", ammInfo);
				
				// If the cast fails it throws ClassCastException, which the generic catch at 125
				// turns into the "globalError" forward.
				MainBookableCase mbc = (MainBookableCase) caseData;
				BookingServiceDelegate bdelegate = (BookingServiceDelegate) getDelegate(BookingServiceDelegate.class, request, response);
				
				// A null or empty booking id means there is no booking yet, so bd stays null and
				// the "bookingInfo" attribute is null. An id that is not numeric makes parseInt
				// throw, which ends on the global error page.
				if (mbc.getBookingInfoId() != null && !mbc.getBookingInfoId().equals("")) {
					bd = bdelegate.findBookingInfoByPrimaryKey(Integer.parseInt(mbc.getBookingInfoId()));
				}
				
				PlanRollOutServicesDelegate pdelegate = (PlanRollOutServicesDelegate) getDelegate(PlanRollOutServicesDelegate.class, request, response);
				
				PlanRollOutListData data = new PlanRollOutListData();
				data.setCaseId(caseId);
				// A missing status is stored as "", so the check at 95 only has to handle the
				// empty string for that case.
				data.setRollOutStatus(rolloutStatus==null?"":rolloutStatus);
				// A "caseId=" parameter passes the null check at 59 but is empty here, so the
				// roll-out search is skipped and no "resultData" is set.
				if (data.getCaseId() != null && !"".equals(data.getCaseId())) {
					PlanRollOutFollowUpResultData resultData = pdelegate.searchRollOutFollowUp(data);
					// Without a status, the follow-up result is shown as the search returned it,
					// together with its own criteria. With a status, for example rollOutStatus=X,
					// the result list is replaced by booking infos matching the caseId and status,
					// and the request's data object becomes the "searchCriteriaData".
					if (data.getRollOutStatus() == null || data.getRollOutStatus().equals("")) {
						request.setAttribute("searchCriteriaData", resultData.getPlanRollOutSearchCriteriaData());			
						request.setAttribute("resultData", resultData);
					} else {
						List resultList = (List) bdelegate.searchBookingInfoByPlanRollout(data);
						resultData.setResultList(resultList);
						request.setAttribute("searchCriteriaData", data);			
						request.setAttribute("resultData", resultData);
						
					}
				}
			}
			else {
				//caseId saknas vi var simla man testar
				ammInfo = new CaseAmmInfoData();
				// The factory's case is cast to AMMBatchCase. If it has any other type, the cast
				// throws and the request ends on the global error page.
				caseData = (AMMBatchCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(156));				
			}
			request.setAttribute("bookingInfo", bd);
			request.setAttribute("caseData", caseData);
			request.setAttribute("ammInfo", ammInfo);
			
			return mapping.findForward("showBatchOverview");
			
		} catch (ConstraintException e) {			
			request.setAttribute("exception", e);
			request.setAttribute("bookingInfo", new BookingInfoData());
			request.setAttribute("caseData", CaseDataFactory.getInstance().getCaseData(String.valueOf(156)));
			request.setAttribute("ammInfo", new CaseAmmInfoData());
			return mapping.findForward("showBatchOverview");
			
		} catch (Exception e) {	
			// All other failures are wrapped in a ClientException and placed under the standard
			// JSP exception attribute for the "globalError" page.
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "showBatchOverview()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalError");
		}
	}

	/**
	 * Builds a new booking from the case's AMM info and lets the delegate create it and update the
	 * case. It then hands the case id to "bookingMain" through the session. For area A and period
	 * F to T the name becomes "Boking av Amm område - A. F-T", type is 1, and start and end come
	 * from F and T through KSSUtil.formatStringToDate.
	 */
	public ActionForward createBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)  {
		CaseAmmInfoData ammInfo = null;
		try {
			String caseId = request.getParameter("caseId");
			// A blank or whitespace-only id counts as missing. The ParameterException is caught at
			// 161, so the user lands on "globalErrorPage".
			if (caseId == null || caseId.trim().length()==0) {
				throw new ParameterException("caseId saknas");
			}
			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate) getDelegate(AmmBookingServiceDelegate.class, request, response);
			CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			// The result is cast without an instanceof check. A case of another type throws
			// ClassCastException, which the catch at 161 handles.
			AMMBatchCase caseData = (AMMBatchCase) delegate.getCaseData(caseId,filter);
			ammInfo = adelegate.findCaseAmmInfoDataByPK(caseData.getCaseAMMInfoId());
			
			BookingInfoAmmData bookingInfo = new BookingInfoAmmData();
			bookingInfo.setCaseId(caseId);
			bookingInfo.setName("Boking av Amm område - "+ammInfo.getAmmArea()+". "+ammInfo.getPeriodFrom()+"-"+ammInfo.getPeriodTo());
			bookingInfo.setType(1);
			bookingInfo.setStartTime(KSSUtil.formatStringToDate(ammInfo.getPeriodFrom()));
			bookingInfo.setEndTime(KSSUtil.formatStringToDate(ammInfo.getPeriodTo()));
			bookingInfo.setCaseAmmInfoId(ammInfo.getCaseAmmInfoId());
			// The object the delegate returns replaces the local one, so the id put in the session
			// is the one the delegate stored.
			bookingInfo = adelegate.createAMMBookingInfoAndUpdateCase(bookingInfo);
			
			//transfer id thrugh session;
			HttpSession sess = request.getSession();
			// "case_id_transf" is how the case id reaches the action behind "bookingMain".
			// showBooking writes the same key.
			sess.setAttribute("case_id_transf", bookingInfo.getCaseId());
			
			return mapping.findForward("bookingMain");
		} catch (Exception e) {	
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Copies the caseId parameter into the session unchecked and forwards to the booking page. A
	 * missing parameter stores null under "case_id_transf".
	 */
	public ActionForward showBooking(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {
		try {

			String id = request.getParameter("caseId");
			//transfer id thrugh session;
			HttpSession sess = request.getSession();
			sess.setAttribute("case_id_transf", id);

			return mapping.findForward("bookingMain");
		} catch (Exception e) {	
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Requires a non-blank caseId, has the delegate deliver the batch, then redraws the overview
	 * with the same request. The overview therefore reads the same caseId and rollOutStatus
	 * parameters.
	 */
	public ActionForward doDeliverbatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		CaseAmmInfoData ammInfo = null;
		try {
			String caseId = request.getParameter("caseId");
			if (caseId == null || caseId.trim().length()==0) {
				throw new ParameterException("caseId saknas");
			}
			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate) getDelegate(AmmBookingServiceDelegate.class, request, response);
			adelegate.deliverBatch(caseId);			
			// showBatchOverview handles its own errors and returns a forward. Only a failure in
			// deliverBatch or in the check above reaches the catch below.
			return showBatchOverview(mapping,form,request,response);
			
		} catch (Exception e) {	
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "showCreateBooingBatch()", "KSS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Loads the case the same way as the overview, but with no AMM info, booking or roll-out data,
	 * and forwards to "webServiceTest". The only catch here is the generic one, so a wrong-type or
	 * not-found ConstraintException also ends on "globalError" rather than on the test page.
	 */
	public ActionForward testWS(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {
		try {
			String caseId = request.getParameter("caseId");
			AMMBatchCase caseData = null;
			
			if (caseId != null) {
				CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetTimestampList(true);		
				try {
					Object tmp = delegate.getCaseData(caseId, filter);
					if (tmp instanceof AMMBatchCase) {
						caseData = (AMMBatchCase) tmp;
					}			
					else {
						throw new ConstraintException("Hittade ett ärende men det var inte ett Bokningsbart ärende, ärendenummer: "+caseId);
					}
				} catch (ConstraintException ce) {
					throw ce; 
				} catch (Exception e) {
					throw new ConstraintException("Kunde inte hitta Bokningsbart ärende med id " + caseId);
				}
			}
			else {
				//caseId saknas vi var simla man testar
				caseData = (AMMBatchCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(156));				
			}
			request.setAttribute("caseData", caseData);
			
		} catch (Exception e) {	
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "showWSTest()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalError");
		}

		return mapping.findForward("webServiceTest");
	}
	
	/**
	 * Passes caseId and messageType to the delegate without checking them, then redraws the
	 * overview with the same request.
	 */
	public ActionForward manualMessageExport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {
		try {
			String caseId = request.getParameter("caseId");
			String messageType = request.getParameter("messageType");
			
			
			AmmBookingServiceDelegate adelegate = (AmmBookingServiceDelegate) getDelegate(AmmBookingServiceDelegate.class, request, response);
			adelegate.manualSendMessage(caseId,messageType);
			return showBatchOverview(mapping,form,request,response);
			
		} catch (Exception e) {	
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "manualMessageExport()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalError");
		}
	}

	/**
	 * Sends one work-order state to the UpdateAmmWorkOrders service, stores the first result as
	 * text in "updateWOresponse", then renders the test page through testWS. Because that
	 * attribute is set before testWS runs, the page shows the response next to the case.
	 */
	public ActionForward testWSupdateWO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {
		try {
			
			String retVal = "";
			
			String installationId = request.getParameter("updateWOinstallationId");
			String status = request.getParameter("updateWOStatus");
			String comment = request.getParameter("updateWOComment");
			
			UpdateAmmWorkOrders_Service service = new UpdateAmmWorkOrders_ServiceLocator();
			UpdateAmmWorkOrders_PortType ws = service.getUpdateAmmWorkOrdersPort(new URL("http://localhost:"+request.getServerPort()+"/FOCUS/services/UpdateAmmWorkOrdersPort"));
			WOstate payloadAry[] = new WOstate[1];
			payloadAry[0] = new WOstate();
			payloadAry[0].setINSTALLATIONID(installationId);
			payloadAry[0].setSTATUS(status);
			payloadAry[0].setCOMMENT(comment);
			WOUpdateResult woAry[] = ws.process(payloadAry);
			// Only the first result is read. An empty result array throws and leads to
			// "globalErrorPage". Concatenating onto "" turns a null result into the text "null".
			retVal+= woAry[0].getRESULT();
			request.setAttribute("updateWOresponse", retVal);
			return testWS(mapping,form,request,response);
			
		} catch (Exception e) {	
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod.", "Oväntat fel", this.getClass().getName() + "testWSupdateWO()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/**
	 * Loads the roll-out batch for caseId and stores it in the session under SESSION_POSITION_PRD
	 * for the later list-editing actions. A missing or empty caseId skips the load, so null is
	 * stored and any earlier batch in the session is replaced.
	 */
	public ActionForward planRollOutManually(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
		PlanRollOutServicesDelegate delegate = null;				
		PlanRollOutListData resultData = null;		
		PlanRollOutListData data = new PlanRollOutListData();		
		HttpSession session = null;
		EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
		String caseId = null;		
		
		try{
			
			delegate = (PlanRollOutServicesDelegate) getDelegate(PlanRollOutServicesDelegate.class, request, response);
			session = request.getSession();			
			
			caseId = request.getParameter("caseId")!=null? request.getParameter("caseId") : "";			 
			
				
			
			if(!caseId.equalsIgnoreCase("")){				
				data.setCaseId(caseId);
				resultData = delegate.loadRollOutBatch(data,true);
			}
							
			// The edit bean takes its case id from the loaded batch, not from the request, and
			// stays unset when nothing was loaded.
			if(resultData != null) {editBatchManuallyData.setCaseId(resultData.getCaseId());}

			// viewSelectedList, addInstallationToBatch and moveInstallationsManually read this
			// session value instead of loading the batch again.
			session.setAttribute(SESSION_POSITION_PRD, resultData);			
			request.setAttribute("resultData", resultData);
			request.setAttribute("editBatchManuallyData", editBatchManuallyData);
			
		}
		catch (ConstraintException appe) {
			// A ConstraintException keeps the user on the editing page with the error.
			// BackendException and ApplicationException go to the error page as they are, and
			// anything else is wrapped first.
			request.setAttribute("exception", appe);
			return mapping.findForward("planRollOutManuallyBooking");
		} 
		catch (BackendException backend) {			
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} 
		catch (ApplicationException appe) {			
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} 
		catch (java.lang.Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat felupp" +
					"stod vid uppladdning av planeringsområde.", "Oväntat fel", this.getClass().getName() + "planRollOutManually()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("planRollOutManuallyBooking");
	}
	
	// Visa vald lista
	public ActionForward viewSelectedList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Shows one of the three lists of the batch held in the session, chosen by the request's
		// selectedListId, on the manual editing page.
		PlanRollOutServicesDelegate delegate = null;
		PlanRollOutListData resultData = null;		
		HttpSession session = null;				
		EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
		PlanRolloutSearchCriteria activeSearchCriteria = null;
		Collection selectedList = null;
		
		try {
			
			delegate = (PlanRollOutServicesDelegate) getDelegate(PlanRollOutServicesDelegate.class, request, response);
			session = request.getSession();
			// If planRollOutManually has not stored a batch in this session, resultData is null.
			// Choosing a list then throws a NullPointerException, which ends on "globalErrorPage".
			resultData = (PlanRollOutListData) session.getAttribute(SESSION_POSITION_PRD);
			
			
			// Struts RequestUtils.populate copies request parameters into the bean's properties by
			// matching name.
			RequestUtils.populate(editBatchManuallyData, request);
			
			// Id "72" selects the planned list, "73" the exception list and "74" the excluded
			// list. An empty id or any other value leaves selectedList null.
			if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){
				if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
					selectedList = resultData.getPlannedList();
				}
				else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
					selectedList = resultData.getExceptionList();
				}
				else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
					selectedList = resultData.getExcludedList();
				}
				
			}
						
			request.setAttribute("resultData", resultData);
			request.setAttribute("editBatchManuallyData", editBatchManuallyData);
			request.setAttribute("selectedList", selectedList);	
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("planRollOutManuallyBooking");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (java.lang.Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod när sökkriteriet skulle visas.", "Oväntat fel", this.getClass().getName() + "viewSearchCriteria()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("planRollOutManuallyBooking");	
		
	}
	
	/**
	 * Adds the installation named by addInstallationId to the case named by caseId. It then
	 * reloads the batch, replaces the session copy and shows the planned list.
	 */
	public ActionForward addInstallationToBatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		AmmBookingServiceDelegate delegate = null;
		PlanRollOutListData resultData = null;		
		HttpSession session = null;				
		EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
		
		try {
			
			delegate = (AmmBookingServiceDelegate) getDelegate(AmmBookingServiceDelegate.class, request, response);
			session = request.getSession();
			resultData = (PlanRollOutListData) session.getAttribute(SESSION_POSITION_PRD);
			String installationId = request.getParameter("addInstallationId");
			String mainCaseId = request.getParameter("caseId");
									
			RequestUtils.populate(editBatchManuallyData, request);
				
			// An empty id is rejected here. A missing parameter is null, so calling
			// equalsIgnoreCase throws and the generic catch handles it.
			if(installationId.equalsIgnoreCase("")){
				throw new ParameterException("Anläggningsid är obligatoriskt.");	
			}
								
			delegate.addInstallationToBatch(mainCaseId, installationId);
			// The session batch object is reused as the query for the reload, with its case id set
			// from the request, so the reload targets the case the installation was added to.
			resultData.setCaseId(mainCaseId);
			resultData = ((PlanRollOutServicesDelegate) getDelegate(PlanRollOutServicesDelegate.class, request, response)).loadRollOutBatch(resultData, true);						
			session.setAttribute(SESSION_POSITION_PRD, resultData);			
			request.setAttribute("resultData", resultData);
			request.setAttribute("editBatchManuallyData", editBatchManuallyData);
			request.setAttribute("selectedList", resultData.getPlannedList());	
			
		} catch (ConstraintException appe) {
			// On a ConstraintException the batch is republished as it was at the moment of
			// failure, which is the pre-reload session copy if the add itself failed. The planned
			// list is shown with the error.
			session.setAttribute(SESSION_POSITION_PRD, resultData);			
			request.setAttribute("resultData", resultData);
			request.setAttribute("editBatchManuallyData", editBatchManuallyData);
			request.setAttribute("selectedList", resultData.getPlannedList());	
			request.setAttribute("exception", appe);
			return mapping.findForward("planRollOutManuallyBooking");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (java.lang.Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod när sökkriteriet skulle visas.", "Oväntat fel", this.getClass().getName() + "viewSearchCriteria()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("planRollOutManuallyBooking");	
		
	}
	
	/**
	 * Moves the marked installations of the session batch from the selected list to the target
	 * list. The delegate does the move and returns the updated batch, which replaces the session
	 * copy. The selected list is then shown again from the new data.
	 */
	public ActionForward moveInstallationsManually(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		AmmBookingServiceDelegate delegate = null;
		PlanRollOutListData resultData = null;		
		HttpSession session = null;				
		EditBatchManuallyData editBatchManuallyData = new EditBatchManuallyData();
		PlanRolloutSearchCriteria activeSearchCriteria = null;
		Collection selectedList = null;
		Collection searchResult = new ArrayList();
		
		try {
			
			delegate = (AmmBookingServiceDelegate) getDelegate(AmmBookingServiceDelegate.class, request, response);
			session = request.getSession();
			resultData = (PlanRollOutListData) session.getAttribute(SESSION_POSITION_PRD);			
			
			RequestUtils.populate(editBatchManuallyData, request);
			
			// The source list is worked out before validation so that the ConstraintException path
			// at 507 can still show it.
			if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){
				if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
					selectedList = resultData.getPlannedList();
				}
				else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
					selectedList = resultData.getExceptionList();
				}
				else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
					selectedList = resultData.getExcludedList();
				}
				
			}
			// Source and target must differ. Source "73" and target "73" is rejected. Two empty
			// ids also match, so this message appears before the empty-target check at 476 can
			// run.
			if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase(editBatchManuallyData.getTargetListId())){
				throw new ParameterException("Man måste välja olika listor för att flytta anläggningar");
			}
			// A reason is required for every target except "72". Target "73" with an empty reason
			// is rejected, while target "72" with an empty reason passes.
			if(editBatchManuallyData.getMotivationToMove().equalsIgnoreCase("") && !editBatchManuallyData.getTargetListId().equalsIgnoreCase("72")){
				throw new ParameterException("Motivering av flytt måste anges");	
			}
			if(editBatchManuallyData.getTargetListId().equalsIgnoreCase("")){
				throw new ParameterException("Mållista för flytten måste anges");	
			}
			// The marked sites come from the populated bean. Null means the request carried none.
			if(editBatchManuallyData.getSelectedSites() == null){
				throw new ParameterException("Inga anläggningar är markerade.");
			}
			resultData = delegate.moveInstallationsManually(resultData,editBatchManuallyData);	
			
			// The reason is cleared so the next form does not come back filled in with the
			// previous move's reason.
			editBatchManuallyData.setMotivationToMove("");
			// The list is read again from the returned batch so the page shows the contents after
			// the move, not the collection taken before it.
			if(!editBatchManuallyData.getSelectedListId().equalsIgnoreCase("")){
				if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("72")){
					selectedList = resultData.getPlannedList();
				}
				else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("73")){
					selectedList = resultData.getExceptionList();
				}
				else if(editBatchManuallyData.getSelectedListId().equalsIgnoreCase("74")){
					selectedList = resultData.getExcludedList();
				}
				
			}
			
			session.setAttribute(SESSION_POSITION_PRD, resultData);			
			request.setAttribute("resultData", resultData);
			request.setAttribute("editBatchManuallyData", editBatchManuallyData);
			request.setAttribute("selectedList", selectedList);	
			
		} catch (ConstraintException appe) {
			// On a ConstraintException the session batch and the source list from before the move
			// are shown with the error.
			session.setAttribute(SESSION_POSITION_PRD, resultData);			
			request.setAttribute("resultData", resultData);
			request.setAttribute("editBatchManuallyData", editBatchManuallyData);
			request.setAttribute("selectedList", selectedList);	
			request.setAttribute("exception", appe);
			return mapping.findForward("planRollOutManuallyBooking");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (java.lang.Exception e) {
			ApplicationException exWrap = new ClientException("Ett oväntat feluppstod när sökkriteriet skulle visas.", "Oväntat fel", this.getClass().getName() + "viewSearchCriteria()", "WMS", e);			
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("planRollOutManuallyBooking");	
		
	}
		
	/**
	 * Session key for the roll-out batch that planRollOutManually writes and that
	 * viewSelectedList, addInstallationToBatch and moveInstallationsManually read and update.
	 */
	public static final String SESSION_POSITION_PRD = "PlanRollOutAction.resultData";
}
