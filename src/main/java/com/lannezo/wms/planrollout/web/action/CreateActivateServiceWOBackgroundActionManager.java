/*
 * Runs the creation of service work orders for a batch case as a background job within a Struts
 * request. beforeBackgroundProcess requires both caseId and performerUnitId on the request and
 * copies them into the job data, where CreateActivateWOBackgroundJob reads them.
 * afterBackgroundProcess reloads the case's timestamps by the same caseId and forwards to the
 * overview. handleException sends constraint errors back to the overview with the error attached
 * and all other errors to the global error page. Both the success path and the constraint path
 * show the result list kept in the session under "PlanRollOutAction.resultData" without changing
 * it.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CreateActivateServiceWOBackgroundActionManager extends BackgroundActionManager {
	
    /**
	 * Method beforeBackgroundProcess()
	 * 
	 * @param backgroundJobData
	 * @param request
	 * @throws BackgroundJobException
	 * 
	 */
	public void beforeBackgroundProcess(BackgroundJobData backgroundJobData,
			HttpServletRequest request) throws BackgroundJobException 
	{
		try {
			
		
			String caseId = (request.getParameter("caseId")!=null)?request.getParameter("caseId"):"";
			
			
			// Unlike caseId, this parameter is not defaulted, so the check below has to handle
			// null itself.
			String performerId = request.getParameter("performerUnitId");
			
			
			// caseId is checked first, so a request missing both values reports the missing batch.
			if (caseId==null||caseId.equals(""))
				throw new ParameterException("Ingen batch är vald");
			if (performerId==null||performerId.equals(""))				
				throw new ParameterException("Utförarenhet är obligatorisk");
			
				// Both values are stored only once both checks have passed.
				backgroundJobData.addData("caseId",caseId);
				backgroundJobData.addData("performerUnitId",performerId);
				
			
		} 
		catch (Exception e)
		{
			// Wrapping the failure with the job data lets handleException read the caseId back
			// from the exception.
			throw new BackgroundJobException(e, backgroundJobData);
		}	
		
	}

	/**
	 * Method getBackgoundJobImpl()
	 *  
	 *  
	 * @return BackgroundJobVO
	 * 
	 */
	public BackgroundJobVO getBackgoundJobImpl() {
		return new CreateActivateWOBackgroundJob();
	}
	
	/**
	 * Method afterBackgroundProcess()
	 * 
	 *  
	 * @param data
	 * @param mapping
	 * @param request
	 * @param response
	 * @return
	 * @throws BackgroundJobException
	 * @throws ApplicationException
	 */
	public ActionForward afterBackgroundProcess(BackgroundJobData data,
			ActionMapping mapping, 
			HttpServletRequest request, HttpServletResponse response)
			throws BackgroundJobException, ApplicationException
	{
		
		
		
		// Initierar ejb-delegaten för ärendehanteringen
		CaseHandlingServiceDelegate	caseHandlingDelegate = null;
		AMMBatchCase caseData = null;
		caseHandlingDelegate = new CaseHandlingServiceDelegate();
		caseHandlingDelegate.init(new FortumGenericPrincipal("", ""));
		
		// Filtret styr vilken information som skall hämtas
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone(); 	// Nollställer filtret så att ingenting hämtas
		filter.setGetTimestampList(true); 	// Väljer att vi vill hämta timestamps						
		// Det caseId som skickades in som parameter
		String caseId = data.getData("caseId").toString();
		// Om ett caseId finns hämtas ärendet med filtret
		if(!caseId.equalsIgnoreCase(""))
		{
			// Only the timestamp list is requested; the cast expects an AMMBatchCase, and an empty
			// caseId leaves caseData null.
			caseData = (AMMBatchCase) caseHandlingDelegate.getCaseData(caseId, filter);
		}
		
		request.setAttribute("caseData", caseData);		

		HttpSession session = request.getSession();
		// The session's existing result list is passed on as is, unlike the cancel flow, which
		// replaces it with an empty one.
		request.setAttribute("resultData", session.getAttribute("PlanRollOutAction.resultData"));
		request.setAttribute("caseId",data.getData("caseId"));
		return mapping.findForward("planRollOutOverview");
		
	
	}
	
	/**
	 * Method handleException()
	 * 
	 *  
	 * @param mapping
	 * @param request
	 * @param response
	 * @param be
	 * @return
	 * @throws ApplicationException
	 * 
	 */
	public ActionForward handleException(ActionMapping mapping,
			HttpServletRequest request, HttpServletResponse response,
			BackgroundJobException be) throws ApplicationException 
	{
		Exception e = be.getExeption();
		BackgroundJobData data	= be.getData();
		Collection newList      = (Collection)data.getData("searchList");
		HttpSession session = request.getSession();
			
		// The branches are tested in order, so this one wins over any broader type below; the user
		// stays on the overview with the session result, the caseId and the exception.
		if (e instanceof ConstraintException)
		{	
			request.setAttribute("resultData", session.getAttribute("PlanRollOutAction.resultData"));
			request.setAttribute("caseId",data.getData("caseId"));
			request.setAttribute("exception",e);
			return mapping.findForward("planRollOutOverview");
		}
		else if (e instanceof BackendException)
		{	
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		else if (e instanceof ApplicationException)
		{	
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		else //Hanterar övriga undantag
		{
			// Exceptions of no listed type are wrapped in a ClientException with the original
			// passed along, so the error page gets an ApplicationException.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat feluppstod när aktiveringsarbetsordrar skulle skapas.",
					"Oväntat fel",
					getClass().getName() + " handleException()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException",exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
	}

}
