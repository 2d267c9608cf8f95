/*
 * Serves a web page for reviewing and correcting meter reading failure records, with Struts
 * dispatch methods that search, create, update and delete those records through
 * AmmMeterReadingFailureDelegate. Each method builds an AmmMeterReadingFailureData from the
 * request parameters, calls the delegate, and puts the resulting list and form data on the request
 * for the "ammMeterReadingFailure" forward. saveMeterReading also posts the failure's reading as a
 * real meter reading through a SaveMeterReadingCommand, and removes the failure only after that
 * command has run. createExcelReport skips the forward: it reruns a search from a ';'-separated
 * string and streams the rows as an Excel workbook.
 */
package com.lannezo.edms.integration.web.action;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.edms.integration.data.AmmMeterReadingFailureData;
import com.lannezo.edms.integration.web.delegate.AmmMeterReadingFailureDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.meterreading.command.SaveMeterReadingCommand;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Handles all the action of the AmmMeterReadingFailure object
 */
public class AmmMeterReadingFailureAction extends FocusBaseAction {

/**
* This function checks the dispatch page. If the dispatch page is not found
* then exception is reported
* @param mapping as ActionMapping
* @param form as ActionForm
* @param request as HttpServletRequest
* @param response as HttpServletResponse
* @return ActionForward - this is the result to be shown.
* @see com.lannezo.servlet.actions.FocusBaseAction
*/

	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
	HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		// Stays null unless a non-empty dispatchPage parameter names a forward that the mapping
		// knows; any null here falls through to the error page below.
		ActionForward dispPage = null;

		try {
			// A missing parameter and an empty one are treated alike, so findForward is never
			// called with null or "".
			if (((request.getParameter("dispatchPage")) != null)
			&& (!(request.getParameter("dispatchPage").equals("")))) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}

		} catch (Exception e) {
			// Only reached if reading the parameter or findForward throws; the exception is
			// swallowed after printing, and dispPage stays null, so control still ends on the
			// global error page.
			System.out.println("Exception in " + this.getClass().getName()
			+ "dispatch() dispatchPage="
			+ request.getParameter("dispatchPage") + " mapped to "
			+mapping.findForward(request.getParameter("dispatchPage")));
		}

		// A forward found by name wins; for example dispatchPage=list returns the mapping's "list"
		// forward when one is configured.
		if (dispPage != null) {
			return dispPage;
		}

		// The message calls findForward again only to report what the name resolved to; with no
		// parameter it reads "dispatchPage=null mapped to null".
		ApplicationException exWrap = new ClientException(
		"An unexpected error occured in AmmMeterReadingFailureAction.dispatch()-method, couldn't show page (dispatchPage="
		+ request.getParameter("dispatchPage") + " mapped to "
		+mapping.findForward(request.getParameter("dispatchPage")) + ")",
		"Unexpected Error", this.getClass().getName() + "dispatch()", "WMS");
		// javax.servlet.jsp.jspException is the request attribute a JSP error page reads as its
		// exception, which is how the global error page gets this wrapped error.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

/**
* This function is called from the Struts Framework to retrieve a list
* of AmmMeterReadingFailure data
*
* @param mapping as ActionMapping
* @param form as ActionForm
* @param request as HttpServletRequest
* @param response as HttpServletResponse
*
* @return ActionForward - this is the result to be shown.
*/
	public ActionForward viewAmmMeterReadingFailure(ActionMapping mapping,
	ActionForm form, HttpServletRequest request,
	HttpServletResponse response) throws IOException, ServletException {

		// A fresh object on every call, so no search criteria carry over between requests except
		// those sent as parameters.
		AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();

		try {
			// Get the delegated AmmMeterReadingFailureDelegate to make calls to the backend.
			AmmMeterReadingFailureDelegate ammMeterReadingFailureDelegate = (AmmMeterReadingFailureDelegate)getDelegate(AmmMeterReadingFailureDelegate.class,request, response);

			//populate the data object with form values
			RequestUtils.populate(data, request);

			// The seven date fields are set again after RequestUtils.populate, so these parsed
			// values replace whatever populate put there; populate must run first, or it would
			// overwrite them.
			data.setImportDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDate", request));
			data.setReadingDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDate", request));
			data.setImportDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateFrom", request));
			data.setImportDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateTo", request));
			data.setReadingDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateFrom", request));
			data.setReadingDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateTo", request));
			data.setMeterReadingSaved(WMSRequestUtil.parse(Formatter.DATE_CLASS,"meterReadingSaved", request));

			// Set before the search so the page can redisplay the criteria even when the search
			// throws; an exception from getDelegate, populate or parsing happens before this line,
			// and then no form data is set.
			request.setAttribute("ammMeterReadingFailure", data);

			// Perform searching
			List ammMeterReadingFailureList = ammMeterReadingFailureDelegate.findAmmMeterReadingFailureByData(data);

			// set result for display
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);

		} catch (com.lannezo.exception.ConstraintException appe) {

			// Catch clauses are tried in order, so a ConstraintException is handled here even if
			// it would also match a later clause. The user stays on the search page with the
			// exception shown, not on the global error page.
			request.setAttribute("exception",appe);
			return mapping.findForward("ammMeterReadingFailure");

		} catch (BackendException backend) {
			// Backend and other application failures leave the page and go to the global error
			// page with the original exception.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			// Any other exception is wrapped in a ClientException that keeps e as its cause, so
			// the error page receives an ApplicationException in every case.
			System.out.println("Exception in AmmMeterReadingFailureAction.viewAmmMeterReadingFailure() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
			"An unexpected error occured when objects of type AmmMeterReadingFailure"+
			"was about to be retrieved",
			"Unexpected error", this.getClass().getName() + "viewAmmMeterReadingFailure()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// Reached only when the search succeeded and "ammMeterReadingFailureList" holds its
		// result.
		return mapping.findForward("ammMeterReadingFailure");
	}

/**
* This function saves AmmMeterReadingFailure data
*
* @param mapping as ActionMapping
* @param form as ActionForm
* @param request as HttpServletRequest
* @param response as HttpServletResponse
*
* @return ActionForward - this is the result to be shown.
*/
	public ActionForward saveAmmMeterReadingFailure(ActionMapping mapping,ActionForm form, HttpServletRequest request,
	HttpServletResponse response) throws IOException, ServletException {

		// Assigned only after the create or update succeeds, so a ConstraintException from either
		// leaves this null, and the page then gets a null list.
		List ammMeterReadingFailureList = null;
		AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();

		try {
			AmmMeterReadingFailureDelegate ammMeterReadingFailureDelegate = (AmmMeterReadingFailureDelegate)getDelegate(AmmMeterReadingFailureDelegate.class,request, response);

			//populate the data object with form values
			RequestUtils.populate(data, request);

			data.setImportDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDate", request));
			data.setReadingDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDate", request));
			data.setImportDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateFrom", request));
			data.setImportDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateTo", request));
			data.setReadingDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateFrom", request));
			data.setReadingDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateTo", request));
			data.setMeterReadingSaved(WMSRequestUtil.parse(Formatter.DATE_CLASS,"meterReadingSaved", request));

			//Get hidden action value
			String createNew = (request.getParameter("createNew") != null) ? request.getParameter("createNew") : "";

			//Perform insert or update depending on hidden action value
			if(createNew.equals("true")){
				// Only the exact, case-sensitive string "true" creates a record; "TRUE", "" or a
				// missing createNew parameter all lead to update.
				ammMeterReadingFailureDelegate.createAmmMeterReadingFailure(data);
			} else {
				// Update is the default path, so a form that omits the hidden createNew field
				// always updates rather than inserts.
				ammMeterReadingFailureDelegate.updateAmmMeterReadingFailure(data);
			}

			//refetch the updated data
			ammMeterReadingFailureList = ammMeterReadingFailureDelegate.findAmmMeterReadingFailureByData(data);

			// set result for display
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			//clear form fields
			request.setAttribute("ammMeterReadingFailure", new AmmMeterReadingFailureData());

		} catch (com.lannezo.exception.ConstraintException appe) {

			// On a constraint failure the submitted data goes back to the form so the user can
			// correct it, and the method falls through to the normal forward instead of the error
			// page.
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			request.setAttribute("ammMeterReadingFailure", data);
			request.setAttribute("exception",appe);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			// Same fallback as in viewAmmMeterReadingFailure: the cause is kept inside the
			// ClientException passed to the global error page.
			System.out.println("Exception in AmmMeterReadingFailureAction.saveAmmMeterReadingFailure() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
			"An unexpected error occured when objects of type AmmMeterReadingFailure"+
			" was about to be retrieved.",
			"Unexpected error", this.getClass().getName() + "viewAmmMeterReadingFailure()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// Reached after success and after a ConstraintException; the exception request attribute
		// is what tells the two apart on the page.
		return mapping.findForward("ammMeterReadingFailure");
	}

/**
* This function deletes a AmmMeterReadingFailure data
*
* @param mapping as ActionMapping
* @param form as ActionForm
* @param request as HttpServletRequest
* @param response as HttpServletResponse
*
* @return ActionForward - this is the result to be shown.
*/

	public ActionForward deleteAmmMeterReadingFailure(ActionMapping mapping,ActionForm form, HttpServletRequest request,
	HttpServletResponse response) throws IOException, ServletException {

		// Null until the refetch after removal; if removeAmmMeterReadingFailure throws a
		// ConstraintException, the page is shown with a null list and the data that was submitted.
		List ammMeterReadingFailureList = null;
		AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();

		// The same request data serves both as the key of the record to remove and as the search
		// filter for the refetch that follows.
		try {
			AmmMeterReadingFailureDelegate ammMeterReadingFailureDelegate = (AmmMeterReadingFailureDelegate)getDelegate(AmmMeterReadingFailureDelegate.class,request, response);

			//populate the data object with form values
			RequestUtils.populate(data, request);

			data.setImportDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDate", request));
			data.setReadingDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDate", request));
			data.setImportDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateFrom", request));
			data.setImportDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateTo", request));
			data.setReadingDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateFrom", request));
			data.setReadingDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateTo", request));
			data.setMeterReadingSaved(WMSRequestUtil.parse(Formatter.DATE_CLASS,"meterReadingSaved", request));

			//remove data
			ammMeterReadingFailureDelegate.removeAmmMeterReadingFailure(data);

			//refetch the updated data
			ammMeterReadingFailureList = ammMeterReadingFailureDelegate.findAmmMeterReadingFailureByData(data);

			// set result for display
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			//clear form fields
			request.setAttribute("ammMeterReadingFailure", new AmmMeterReadingFailureData());

		} catch (com.lannezo.exception.ConstraintException appe) {

			// As in saveAmmMeterReadingFailure, a constraint failure keeps the user on this page
			// with the form data intact.
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			request.setAttribute("ammMeterReadingFailure", data);
			request.setAttribute("exception",appe);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			System.out.println("Exception in AmmMeterReadingFailureAction.deleteAmmMeterReadingFailure() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
			"An unexpected error occured when objects of type AmmMeterReadingFailure"+
			" was about to be retrieved.",
			"Unexpected error", this.getClass().getName() + "viewAmmMeterReadingFailure()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("ammMeterReadingFailure");
	}

/**
* This function saves the reading of an AmmMeterReadingFailure as a meter reading
* and removes the failure
*
* @param mapping as ActionMapping
* @param form as ActionForm
* @param request as HttpServletRequest
* @param response as HttpServletResponse
*
* @return ActionForward - this is the result to be shown.
*/
	public ActionForward saveMeterReading(ActionMapping mapping,ActionForm form, HttpServletRequest request,
	HttpServletResponse response) throws IOException, ServletException {

		// Stays null whenever the save command or the removal throws, because the refetch runs
		// only after both have succeeded.
		List ammMeterReadingFailureList = null;
		AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();

		try {
			AmmMeterReadingFailureDelegate ammMeterReadingFailureDelegate = (AmmMeterReadingFailureDelegate)getDelegate(AmmMeterReadingFailureDelegate.class,request, response);

			//populate the data object with form values
			RequestUtils.populate(data, request);

			data.setImportDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDate", request));
			data.setReadingDate(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDate", request));
			data.setImportDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateFrom", request));
			data.setImportDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"importDateTo", request));
			data.setReadingDateFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateFrom", request));
			data.setReadingDateTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,"readingDateTo", request));
			data.setMeterReadingSaved(WMSRequestUtil.parse(Formatter.DATE_CLASS,"meterReadingSaved", request));

			// The value object is filled from the failure row's installation id, reading date,
			// reading and reading type, so the form must carry these fields for the save to use
			// them.
			MeterReadingVO mrvo = new MeterReadingVO();

			mrvo.setInstallationId(data.getInstallationId());

			mrvo.setReadDt(data.getReadingDate());
			mrvo.setMeterReading(data.getReading());
			mrvo.setReadingType(data.getReaingType());
			// getUserPrincipal returns null for a request without an authenticated user; the
			// resulting NullPointerException ends in the generic catch and the global error page.
			mrvo.setReadBy(request.getUserPrincipal().getName());
			// forceType 2 skips the validation of the reading
			if(request.getParameter("forceType") != null && (request.getParameter("forceType").equals(String.valueOf(2)))){
				mrvo.setIgnoreValidation("Y");
			}

			// The command is obtained through WMSEJBCommandBase.getInstance for this request and
			// must be given its value object before executeCommand runs it.
			SaveMeterReadingCommand saveMeterReadingCommand = (SaveMeterReadingCommand) WMSEJBCommandBase.getInstance(SaveMeterReadingCommand.class, 2, request);
			saveMeterReadingCommand.setMetereadingVO(mrvo);
			// The reading is saved before the failure is removed. If the save throws, the failure
			// record stays; if removal throws after a successful save, the reading is stored and
			// the failure is still listed.
			WMSCommandManager.getInstance().executeCommand(saveMeterReadingCommand);

			// The failure record is removed only once the command has finished without an
			// exception.
			ammMeterReadingFailureDelegate.removeAmmMeterReadingFailure(data);

			//refetch the updated data
			ammMeterReadingFailureList = ammMeterReadingFailureDelegate.findAmmMeterReadingFailureByData(new AmmMeterReadingFailureData());

			// set result for display
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			//clear form fields
			request.removeAttribute("ammMeterReadingFailure");

		} catch (UnreasonableMeterReadingException umre) {

			// Each element of the constraints vector is read as a HashMap with "confirmCode" and
			// "confirmMsg" entries; an empty vector skips the loop and the exception is shown as
			// it is.
			Vector constraintVector = umre.getConstraints();
			for (int i = 0; i < constraintVector.size(); i++){
				HashMap hashMap = (HashMap) constraintVector.elementAt(i);
				String confirmCode = (String) hashMap.get("confirmCode");
				String confirmMsg = (String) hashMap.get("confirmMsg");
				// Entries without a code, or with an empty code, are skipped; the first entry with
				// code "1027" ends the loop, and entries after it are not read.
				if(confirmCode != null && !confirmCode.equals("")){
					if(confirmCode.equals("1027")){//Do query force of the reading
						request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
						request.setAttribute("ammMeterReadingFailure", data);
						// The ForceCaseException carries that entry's message and the whole
						// constraints vector, and the page uses it in place of umre to ask the
						// user whether to force the reading.
						QueryForceCaseException ex = new QueryForceCaseException(confirmMsg, constraintVector, 4);
						request.setAttribute("exception", ex);
						return mapping.findForward("ammMeterReadingFailure");
					}

				}
			}

			// No entry had code "1027", so the original UnreasonableMeterReadingException is shown
			// with the submitted data and a null list.
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			request.setAttribute("ammMeterReadingFailure", data);
			request.setAttribute("exception",umre);

		} catch (com.lannezo.exception.ConstraintException appe) {

			// Because the catch for UnreasonableMeterReadingException comes first, an exception
			// that matches both catches takes the force path above and never reaches this handler.
			request.setAttribute("ammMeterReadingFailureList",ammMeterReadingFailureList);
			request.setAttribute("ammMeterReadingFailure", data);
			request.setAttribute("exception",appe);

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			System.out.println("Exception in AmmMeterReadingFailureAction.saveAmmMeterReadingFailure() " + e.getMessage());
			ApplicationException exWrap = new ClientException(
			"An unexpected error occured when objects of type AmmMeterReadingFailure"+
			" was about to be retrieved.",
			"Unexpected error", this.getClass().getName() + "viewAmmMeterReadingFailure()", "WMS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("ammMeterReadingFailure");
	}

/**
* This function writes an Excel report of the last searched AmmMeterReadingFailure data
*
* @param mapping as ActionMapping
* @param form as ActionForm
* @param request as HttpServletRequest
* @param response as HttpServletResponse
*
*/
	public void createExcelReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
		// Kept outside the try block so the finally block can close the stream that was opened,
		// whichever way the try ends.
		OutputStream os = null;
		AmmMeterReadingFailureDelegate ammMeterReadingFailureDelegate = null;
		AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();
		// Expected to hold 14 search fields separated by ';'; a null or shorter string makes
		// getLastSearchedData throw, and createExcelReport only logs that.
		String lastSearchStr = request.getParameter("lastSearch");

		try {
			ammMeterReadingFailureDelegate = (AmmMeterReadingFailureDelegate)getDelegate(AmmMeterReadingFailureDelegate.class,request, response);

			// Replaces the empty data object created above; the search criteria come only from
			// lastSearch, not from the other request parameters.
			data = getLastSearchedData(lastSearchStr);

			List failureList = ammMeterReadingFailureDelegate.findAmmMeterReadingFailureByData(data);

			// The file name starts with the current date from KSSUtil, and its remaining text
			// comes from Lang, so it depends on the user's language.
			String filename = KSSUtil.getCurrentDateAsString()+" "+Lang.getText("AmmMeterReadingFailure")+" - "+Lang.getText("Report.xls");
			String title = Lang.getText("List");

			// Ten column titles: the fourteen search fields minus the four From/To range bounds.
			Collection headerNameArray = getExcelHeader();

			// ReportUtil builds the whole workbook in memory from the rows and titles before
			// anything is written to the response.
			HSSFWorkbook workbook = ReportUtil.createAmmMeterReadingFailureExcelReport(failureList, headerNameArray, title);

			// Content type and disposition are set before getOutputStream and the write, since
			// headers can no longer change once the body has been committed.
			response.setContentType("application/vnd.ms-excel");
			response.setHeader ("Content-disposition", "attachment;filename="+filename);
			os = response.getOutputStream();
			// Once the write has started, a later failure can leave a partly written file in the
			// response, because the catch only logs.
			workbook.write(os);

		} catch(Exception e) {
			// Every failure, from delegate lookup through the write, ends here; the caller gets no
			// exception and no forward.
			BaseLogHandler.error(AmmMeterReadingFailureAction.class.getName(), "createExcelReport", this.getClass().getName()+".createExcelReport()");
		} finally {
			try {
				// os is null if the failure happened before getOutputStream, and then there is
				// nothing to close.
				if(os!= null){
					os.close();
				}
			} catch (IOException exception) {
				BaseLogHandler.error(AmmMeterReadingFailureAction.class.getName(),"createExcelReport", "failed to close the outputstream");
			}
		}
	}

/**
 * Retrieves last searched data.
 * @param lastSearchStr the search fields separated by ';'
 * @return AmmMeterReadingFailureData
 */
	private AmmMeterReadingFailureData getLastSearchedData(String lastSearchStr){
		// The fields go in by position, so the order must match the order in which the page joined
		// them into lastSearch.
		AmmMeterReadingFailureData data = new AmmMeterReadingFailureData();
		// A limit of 14 keeps trailing empty fields and puts any further ';' into the last
		// element. For example, "7;;;;;;;;;;;;;" gives 14 elements, "7" and 13 empty strings;
		// "7;x" gives 2 elements, and reading parameters[2] then throws
		// ArrayIndexOutOfBoundsException.
		String[] parameters = lastSearchStr.split(";", 14);
		data.setFailureId(parameters[0]);
		data.setImportDate(parameters[1]);
		data.setImportDateFrom(parameters[2]);
		data.setImportDateTo(parameters[3]);
		data.setMessage(parameters[4]);
		data.setInstallationId(parameters[5]);
		data.setReadingDate(parameters[6]);
		data.setReadingDateFrom(parameters[7]);
		data.setReadingDateTo(parameters[8]);
		data.setCounterCode(parameters[9]);
		data.setReading(parameters[10]);
		data.setReaingType(parameters[11]);
		data.setReadingReason(parameters[12]);
		// The 14th field takes everything after the 13th ';', separators included.
		data.setMeterReadingSaved(parameters[13]);
		return data;
	}

	/**
	 * Builds the column titles for the Excel report in the order they are passed to ReportUtil,
	 * each translated through Lang.getText.
	 */
	private Collection getExcelHeader(){

		Collection headerNameArray = new ArrayList();
		headerNameArray.add(Lang.getText("Failure id"));
		headerNameArray.add(Lang.getText("Import date"));
		headerNameArray.add(Lang.getText("Failure message"));
		headerNameArray.add(Lang.getText("Installation id"));
		headerNameArray.add(Lang.getText("Reading date"));
		headerNameArray.add(Lang.getText("Counter"));
		headerNameArray.add(Lang.getText("Reading"));
		headerNameArray.add(Lang.getText("Reading type"));
		headerNameArray.add(Lang.getText("Reading reason"));
		headerNameArray.add(Lang.getText("Reading saved"));

		// A new list on each call, so callers get their own copy of the ten titles.
		return headerNameArray;
	}
}
