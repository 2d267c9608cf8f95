/*
 * Runs a Struts wizard that creates and edits export processes through the MRP services delegate,
 * plus pages that search, show history for and delete such processes. The wizard's working copy
 * lives in the session attribute "wizard_data": wizardCallback fetches it, hands the posted step
 * to processView, which saves through the delegate and reloads, and then stores the result back
 * before forwarding to "step" plus the next step number. searchProcess stores its criteria as
 * "SEARCH_CRITERIA", and dispatchBackAndSearch and deleteProcess re-run that stored search, so a
 * search must have been posted earlier in the session. A ConstraintException returns the user to
 * the same page with an "exception" request attribute, and other failures forward to
 * "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.mrp.export;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

import se.melritix.kss.delegate.MRPServicesDelegate;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.service.batchprocess.CompositeBatchAdminVO;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.export.MrpExportHistoryCompositeData;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.exports.ExportUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class MRPExportAction extends FocusBaseAction {

	public static final String SEARCH_RESULT_KEY = "EXPORT_READING_SEARCH_RESULT";
	public static final String ERROR_POSTS = "ERROR_POSTS";

	/**
	 * Step numbers shared by the "currentStep" request parameter, the switch cases in processView
	 * and clearView, and the forward names "step1" to "step3".
	 */
	public static final int PROCESS_VIEW = 1;

	public static final int CRITERIA_VIEW = 2;

	public static final int BATCH_VIEW = 3;

	/**
	 * Forwards to the mapping named by the "dispatchPage" parameter. If that parameter is missing,
	 * empty or has no forward mapping, findForward leaves dispPage null and the error page below
	 * is shown instead.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ActionForward dispPage = null;
		try{			
			// Wizard pages entered through dispatch always start on step 1.
			request.setAttribute("currentStep","1");
			if (request.getParameter("dispatchPage") != null && ! request.getParameter("dispatchPage").equals("")) {
				String dispatchName = request.getParameter("dispatchPage");
				if( dispatchName.equals("wizard")){
					HttpSession session = request.getSession();
					// An existing wizard copy is replaced with an empty one so a new wizard does
					// not show old data; when none exists, getInstanceFromSession creates it on
					// the first callback.
					if ( session.getAttribute("wizard_data") != null ){
						session.setAttribute("wizard_data", new MrpExportProcessCompositeData());
					}
				}
				dispPage = mapping.findForward(dispatchName);
			}
		}catch( Exception e ){
			// Failures are only logged here; dispPage stays null, so the error page below is
			// returned.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.mrp.export.MRPExportAction", true, "Exception in " + getClass().getName()+"dispatch() dispatchPage="+ request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}
		if (dispPage != null)
		return dispPage;

		// Reached only when no forward was found, and wraps the unmapped page name in a
		// ClientException for the global error page.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", getClass().getName() + "dispatchb()", "KSS");
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Handles every post from a wizard step. For example, currentStep=2 with a direction
	 * containing ">>" saves step 2 and forwards to "step3", while "<<" forwards to "step1" and no
	 * direction saves and stays on "step2".
	 */
	public ActionForward wizardCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();

		HttpSession session = request.getSession();

		int nextStep = 1, currentStep = 1;
		String nextstepS = "";
		try{
			// Must run first: it puts the composite into the session, so the in-place reset done
			// by clearView persists without a separate updateSession call.
			composite = getInstanceFromSession(session, composite);
			currentStep = getCurrentStep(request, currentStep);
			nextStep = getNextStep(request, currentStep);		
			nextstepS = String.valueOf(nextStep);		
			if (request.getParameter("cleanForm") != null && request.getParameter("cleanForm").length() > 0) {
				clearView(currentStep, composite);
			} else {
				// processView may return a different object from the delegate reload, so the
				// returned composite replaces the session copy.
				composite = processView(currentStep, composite, request, response);
				updateSession(session, composite);
			}			
			request.setAttribute("currentStep", nextstepS);
			return mapping.findForward("step".concat(nextstepS));						
		} catch (ConstraintException appe){			
			request.setAttribute("currentStep", ""+currentStep);
			request.setAttribute("exception", appe);
			return mapping.findForward("step"+currentStep);
		} catch (Exception appe){
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Rebuilds the search filter from the request and stores it in the session on every call, even
	 * when no search runs. The delegate search only runs when the "search" parameter is non-empty,
	 * so a plain visit just shows the empty search page.
	 */
	public ActionForward searchProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();
		MrpProcessData process = null;
		MRPServicesDelegate delegate = null;
		try {
			process = new MrpProcessData();
			RequestUtils.populate(process, request);
			composite.setProcess(process);
			HttpSession session = request.getSession();
			session.setAttribute("SEARCH_CRITERIA", composite);
			if (request.getParameter("search") != null && request.getParameter("search").length() > 0) {
				delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
				List result = delegate.searchProcess(composite);				
				request.setAttribute("result", result);
			}
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);									
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (Throwable appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			appe.printStackTrace();
			return mapping.findForward("globalErrorPage");
		}		
		return mapping.findForward("search_schema");
	}
	
	/**
	 * Opens the wizard on step 1 for an existing process: only processId is needed from the
	 * request, and the composite built from it is replaced by the full composite the delegate
	 * loads for that id.
	 */
	public ActionForward updateScheduleDispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();
		MRPServicesDelegate delegate = null;
		try {
			MrpProcessData process = new MrpProcessData();
			RequestUtils.populate(process, request);
			composite.setProcess(process);
			delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
			composite = delegate.getMrpExportProcessComposite(process.getProcessId());
			HttpSession session = request.getSession();
			session.setAttribute("wizard_data", composite);
			return mapping.findForward("step".concat("1"));
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);	
			return mapping.findForward("search_schema");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * The same request parameters fill the process, batch-result and history beans, which together
	 * form the filter for the history search. The stored process composite is loaded separately
	 * and exposed as "compositeData" next to the results.
	 */
	public ActionForward showHistory(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		try {
			MRPServicesDelegate delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
			MrpExportHistoryCompositeData historyComposite = new MrpExportHistoryCompositeData();
			AvlHistoryBeanVO history = new AvlHistoryBeanVO();
			BatchResultBeanData br = new BatchResultBeanData();
			MrpProcessData process = new MrpProcessData();			
			RequestUtils.populate(process, request);
			RequestUtils.populate(br, request);
			RequestUtils.populate(history, request);
			historyComposite.setBatchResult(br);
			historyComposite.setHistory(history);
			historyComposite.setProcess(process);			
			MrpExportProcessCompositeData compositeData = delegate.getMrpExportProcessComposite(process.getProcessId());
			ArrayList result = delegate.searchExportHistory(historyComposite);
			request.setAttribute("history", result);
			request.setAttribute("compositeData", compositeData);
			request.setAttribute("composite", historyComposite);
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (Exception appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("history");
	}

	/**
	 * Repeats the last search whose criteria searchProcess stored in the session, without reading
	 * any new filter from the request.
	 */
	public ActionForward dispatchBackAndSearch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		try {
			MRPServicesDelegate delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
			MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();
			HttpSession session = request.getSession();
			composite = (MrpExportProcessCompositeData) session.getAttribute("SEARCH_CRITERIA");
			List result = delegate.searchProcess(composite);
			request.setAttribute("result", result);			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (Exception appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("search_schema");
	}

	/**
	 * Deletes the process named by processId, then refreshes the list with the stored search
	 * criteria so the page shows the list without it.
	 */
	public ActionForward deleteProcess(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Throwable, ServletException {
		MrpExportProcessCompositeData composite = new MrpExportProcessCompositeData();
		MrpProcessData process = new MrpProcessData();
		MRPServicesDelegate delegate = null;
		try {
			RequestUtils.populate(process, request);
			delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
			delegate.deleteProcess(process.getProcessId());
			HttpSession session = request.getSession();
			composite = (MrpExportProcessCompositeData) session.getAttribute("SEARCH_CRITERIA");
			List result = delegate.searchProcess(composite);
			request.setAttribute("result", result);
			return mapping.findForward("search_schema");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("search_schema");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");			
		} catch (ApplicationException appe) {			
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");			
		}
	}

	/**
	 * Returns the default passed in when the parameter is missing or not a number, because
	 * Integer.parseInt throws NumberFormatException for null as well as for text such as "abc".
	 */
	private int getCurrentStep(HttpServletRequest request, int currentStep) {
		try {
			currentStep = Integer.parseInt(request.getParameter("currentStep"));
		} catch (NumberFormatException e) {			
		}
		return currentStep;
	}	

	/**
	 * Applies one wizard step's posted fields to the composite, then runs a common tail that saves
	 * through the delegate and reloads the stored composite by process id. Every step is therefore
	 * saved on each post, not only at the end of the wizard.
	 */
	private MrpExportProcessCompositeData processView(int currentStep, MrpExportProcessCompositeData composite, HttpServletRequest request, HttpServletResponse response) throws Exception {
		MrpProcessData processs = null;
		ExportMeterReadingVO criteria =  null;	
		MRPServicesDelegate delegate = null;
		delegate = (MRPServicesDelegate) getDelegate(MRPServicesDelegate.class, request, response);
		switch (currentStep) {
			case  PROCESS_VIEW:				 		
				 processs = composite.getProcess();
				 criteria = composite.getCriteria();
				 // Step 1 fills both the process and the search criteria from the same request.
				 RequestUtils.populate(processs, request);
				 RequestUtils.populate(criteria, request);
				 criteria.setRegDate(WMSRequestUtil.parseToString(Date.class, criteria.getRegDate()));	 			 
				 // Required-field checks run only when the user navigates, so a post without
				 // "direction" is saved unchecked. All missing fields are gathered and thrown
				 // together in one ParameterException.
				 if (request.getParameter("direction") != null && request.getParameter("direction").length() > 0) {
		 			Vector errors = new Vector();
		 			if (processs.getMainProcessTypeId() == null || processs.getMainProcessTypeId().equals("")) {
		 				errors.add("Ärendetyp måste anges.");
		 			}

		 			if (processs.getProcessName() == null || processs.getProcessName().trim().equals("")) {
		 				errors.add("Namn måste anges.");
		 			}

		 			if (processs.getProcessDesc() == null || processs.getProcessDesc().trim().equals("")) {
		 				errors.add("Desc måste anges.");
		 			}

		 			if (processs.getProcessTypeId() == null || processs.getProcessTypeId().equals("")) {
		 				errors.add("Uttagstyp måste anges.");
		 			}
		 			if (errors.size() != 0) {
		 				throw new ParameterException(errors);
		 			}
		 		}
		 		break;
			case CRITERIA_VIEW:
				// Criteria are rebuilt from scratch, so fields not posted on this page do not
				// survive from the session copy.
				criteria = new ExportMeterReadingVO();
				criteria.setRegDate(WMSRequestUtil.parseToString(Date.class, criteria.getRegDate()));
				RequestUtils.populate(criteria, request);
				composite.setCriteria(criteria);
				break;
			case BATCH_VIEW:
				CompositeBatchAdminVO batch = composite.getBatchData();
				BatchProgramBeanData bd = new BatchProgramBeanData();
				RequestUtils.populate(bd, request);
				batch.setBatchProgramBeanData(bd);
				// Execution patterns and process parameters are rebuilt only from the indexed
				// request fields, replacing what the batch data held before.
				ArrayList executionPatterns = populateExecutionPatterns(request, batch);
				batch.setExecutionPatternVec(new Vector(executionPatterns));
				ArrayList processParams = populateProcessParams(request);
				composite.setProcessParams(processParams);
				composite.setBatchData(batch);
				// switching export type replaces the parameters with those of the new type and saves at once
				if (request.getParameter("changeExportType") != null && !request.getParameter("changeExportType").equals("") && !request.getParameter("exportFormatType").equals(composite.getExportFormatType())) {
					// Parameters of both the new and the current type are removed before the new
					// type's defaults from the cached "MRP_PARAMS" helper are added, so the list
					// never holds two sets of one type. Returning here skips the common
					// save-and-reload tail below.
					composite.removeParamsOfType(request.getParameter("exportFormatType"));
					composite.removeParamsOfType(composite.getExportFormatType());
					MrpProcessParamsHelper typeHelper = (MrpProcessParamsHelper) ListBoxCacheManager.getInstance().getCachedObject("MRP_PARAMS");
					composite.addParams(typeHelper.getParamsByType(request.getParameter("exportFormatType")));
					composite = delegate.updateOrCreateExportProcess(composite);
					composite.setExportFormatType(request.getParameter("exportFormatType"));
					return composite;
				}
				break;
		}
		// Overlays the composite's own fields, such as the export format type, from the request.
		RequestUtils.populate(composite, request);
		// With no export format type chosen, any shared-folder or FTP parameters are replaced by
		// the default "SHARED_FOLDER" set before saving.
		if (composite.getExportFormatType().equals("")){
			MrpProcessParamsHelper helper = (MrpProcessParamsHelper) ListBoxCacheManager.getInstance().getCachedObject("MRP_PARAMS");
			composite.removeParamsOfType("SHARED_FOLDER");
			composite.removeParamsOfType("FTP");
			composite.addParams(helper.getParamsByType("SHARED_FOLDER"));			
		}		
		composite = delegate.updateOrCreateExportProcess(composite);
		// The saved state is re-read from the delegate by process id, and that object becomes the
		// new wizard copy.
		composite = delegate.getMrpExportProcessComposite(composite.getProcess().getProcessId());
		// Request values are applied again over the reloaded data, so posted fields win over
		// stored ones for this response.
		RequestUtils.populate(composite, request);
		if (composite.getExportFormatType().equals(""))
			composite.setExportFormatType("SHARED_FOLDER");
		return composite;
	}	

	/**
	 * Resets only the part of the composite that the given step edits; a step number outside 1 to
	 * 3 leaves it unchanged.
	 */
	private void clearView(int currentStep, MrpExportProcessCompositeData composite) {		
		switch (currentStep) {
			case  PROCESS_VIEW:
				composite.setProcess(new MrpProcessData());
				break;
			case CRITERIA_VIEW:				
			 	composite.setCriteria(new ExportMeterReadingVO());
				break;
			case  BATCH_VIEW :
				composite.setBatchData(new CompositeBatchAdminVO());
				composite.setProcessParams(new ArrayList());
				break;					
		}
	}

	/**
	 * Any "direction" text containing "<<" moves back one step and any other non-empty text moves
	 * forward. For example, currentStep 3 gives 2 for "<< Back", 4 for "Next >>", and 3 when the
	 * parameter is absent.
	 */
	private int getNextStep(HttpServletRequest request, int currentStep) {		
		int nextStep = 0;
		if (request.getParameter("direction") != null && request.getParameter("direction").length() > 0) {
			if (request.getParameter("direction").indexOf("<<") != -1) {
				nextStep = currentStep - 1;
			} else {				
				nextStep = currentStep + 1;
			}
		} else {			
			nextStep = currentStep;
		}
		return nextStep;
	}

	/**
	 * Returns the session's wizard copy if there is one; otherwise it stores the supplied
	 * composite, so later changes always act on the instance held in the session.
	 */
	private MrpExportProcessCompositeData getInstanceFromSession(HttpSession session, MrpExportProcessCompositeData composite) {
		if (session.getAttribute("wizard_data") != null)
			composite = (MrpExportProcessCompositeData) session.getAttribute("wizard_data");
		session.setAttribute("wizard_data", composite);
		return composite;
	}

	private void updateSession(HttpSession session, MrpExportProcessCompositeData composite) {
		session.setAttribute("wizard_data", composite);
	}

	/**
	 * Builds one parameter per index, starting at paramName0 and stopping at the first missing
	 * paramName. For example, with paramName0 and paramName1 posted and no paramName2, the result
	 * has two entries.
	 */
	private ArrayList populateProcessParams(HttpServletRequest request) {
		ArrayList params = new ArrayList();
		MrpProcessParamsData param = null;
		for (int i = 0; request.getParameter("paramName" + i) != null; i++) {
			param = new MrpProcessParamsData();
			// The export format type is the default type for each parameter and is overridden when
			// a per-row paramTypeId is posted.
			param.setParamTypeId(request.getParameter("exportFormatType"));			
			if (request.getParameter("paramName" + i) != null) {				
				param.setParamName(request.getParameter("paramName" + i));				
			}
			if (request.getParameter("paramTypeId" + i) != null) {
				param.setParamTypeId(request.getParameter("paramTypeId" + i));
			}			
			if (request.getParameter("paramValue" + i) != null) {
				param.setParamValue(request.getParameter("paramValue" + i));
			}			
			if (request.getParameter("paramDesc" + i) != null) {
				param.setParamDesc(request.getParameter("paramDesc" + i));
			}
			params.add(param);
		}
		return params;
	}

	/**
	 * Reads the indexed oldStartDate fields into the batch, then builds one execution pattern per
	 * consecutive schemaId index, with all patterns sharing the single "appId" value. Each row's
	 * date fields are parsed through WMSRequestUtil as date strings.
	 */
	private ArrayList populateExecutionPatterns(HttpServletRequest request, CompositeBatchAdminVO batch) throws ConstraintException {
		ArrayList execPatterns = new ArrayList();
		ExecutionPatternBeanData edata = null;
		Hashtable startDates = new Hashtable();
		int i = 0;
		boolean errorEndDate = false;
		boolean errorStartDate = false;
		ArrayList oldStartDates = new ArrayList();
		// Reading stops at the first missing index, so oldStartDate0 and oldStartDate1 without
		// oldStartDate2 give a two-element array.
		while (request.getParameter("oldStartDate" + i) != null) {
			oldStartDates.add(WMSRequestUtil.parse(Formatter.DATE_CLASS, "oldStartDate" + i, request));
			i++;
		}
		batch.setOldStartDate((String[]) oldStartDates.toArray(new String[oldStartDates.size()]));
		for (i = 0; request.getParameter("schemaId" + i) != null; i++) {
			edata = new ExecutionPatternBeanData();
			edata.setAppId(request.getParameter("appId"));
			if (request.getParameter("dayinterval" + i) != null)
				edata.setDayId(request.getParameter("dayinterval" + i));
			if (request.getParameter("dateinterval" + i) != null)
				edata.setDateId(request.getParameter("dateinterval" + i));
			if (request.getParameter("weekinterval" + i) != null)
				edata.setWeekId(request.getParameter("weekinterval" + i));
			if (request.getParameter("hourinterval" + i) != null)
				edata.setHourId(request.getParameter("hourinterval" + i));
			if (request.getParameter("startDate" + i) != null)
				edata.setStartDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + i, request));
			if (request.getParameter("endDate" + i) != null)
				edata.setEndDate(KSSUtil.NVL(WMSRequestUtil.parse(Formatter.DATE_CLASS, "endDate" + i, request)));
			execPatterns.add(edata);
			if (request.getParameter("endDate" + i) != null && !request.getParameter("endDate" + i).equals("")) {
				// validateDate only compares lengths with the 10-character pattern "yyyy-MM-dd",
				// so a 9-character value sets the flag while any 10-character value passes.
				if (!validateDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "endDate" + i, request), "yyyy-MM-dd")) {
					errorEndDate = true;
				}
			}
			if (request.getParameter("startDate" + i) != null && !request.getParameter("startDate" + i).equals("")) {
				if (!validateDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + i, request), "yyyy-MM-dd")) {
					errorStartDate = true;
				} else if (startDates.get(WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + i, request)) == null) {
					startDates.put(WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + i, request), WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + i, request));
				}
			}
			// Start and end are compared only when both are non-empty and no earlier row has set
			// either error flag, because the flags are never reset between rows.
			if (!errorStartDate && !errorEndDate && request.getParameter("endDate" + i) != null && !request.getParameter("endDate" + i).equals("") && request.getParameter("startDate" + i) != null && !request.getParameter("startDate" + i).equals("")) {
				Calendar calstart = Calendar.getInstance();
				calstart.setTime(KSSUtil.formatStringToDateByPattern(WMSRequestUtil.parse(Formatter.DATE_CLASS, "startDate" + i, request), "yyyy-MM-dd"));
				Calendar calend = Calendar.getInstance();
				calend.setTime(KSSUtil.formatStringToDateByPattern(WMSRequestUtil.parse(Formatter.DATE_CLASS, "endDate" + i, request), "yyyy-MM-dd"));
				if (!calstart.equals(calend)) {
					if (calstart.after(calend)) {
					}
				}
			}
		}
		return execPatterns;
	}

	/**
	* Checks a date string against a pattern. Only the presence of both
	* values and the equality of their lengths is verified.
	*
	* @param input date string to be validated
	* @param pattern SimpleDateFormat pattern
	*/
	private boolean validateDate(String input, String pattern) {
		boolean checkLength = true;
		String datePattern = pattern;
		String dateInput = input;
		boolean valid = true;
		if (dateInput == null || datePattern == null || datePattern.length() <= 0) {
			valid = false;
		} else {
			try {
				// A pattern that SimpleDateFormat rejects throws IllegalArgumentException, which
				// the catch below turns into false.
				SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
				dateFormat.setLenient(false);
				if (checkLength && (datePattern.length() != dateInput.length())) {
					valid = false;
				}
			} catch (Exception parseException) {
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Delegates unchanged to ExportUtil so pages can build the criteria preview through this
	 * action.
	 */
	public static String getSearchCriteriaAsPreview(ExportMeterReadingVO criteria) {
		return ExportUtil.getSearchCriteriaAsPreview(criteria);
	}

	/**
	 * Builds an HTML preview with a heading and then one start line and one end line per pattern.
	 * Values are HTML-escaped by ResponseUtils.filter, and an empty end date is shown as "---".
	 * Every element must be an ExecutionPatternBeanData.
	 */
	public static String getExecutionPatternAsPreview(Vector execVec) {
		StringBuffer previewText = null;
		previewText = new StringBuffer(400);

		previewText.append("<center><b>Schemaläggning</b></center>");
		for (int i = 0; i < execVec.size(); i++) {
			ExecutionPatternBeanData executionPatternBeanData = (ExecutionPatternBeanData) execVec.elementAt(i);
			previewText.append("<br><b>Startdate:</b> ").append(ResponseUtils.filter(executionPatternBeanData.getStartDate()));
			previewText.append("<br><b>Enddate:</b> ");
			if (executionPatternBeanData.getEndDate().equals("")) {
				previewText.append("---");
			} else {	  
				previewText.append(ResponseUtils.filter(executionPatternBeanData.getEndDate()));
			}
		}
		return previewText.toString();
	}
}
