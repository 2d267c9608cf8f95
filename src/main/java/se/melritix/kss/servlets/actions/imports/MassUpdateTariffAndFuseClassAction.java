/*
 * Struts dispatch action for mass-update errands, in which each row asks to change the tariff
 * and/or fuse class of one installation. importFile parses and checks an uploaded xls file but
 * stores nothing; createNewErrand creates the parent case and imports rows sent back as indexed
 * request parameters. handleBackgroundJob starts, resumes, pauses or cancels the background
 * processing of those rows and then renders the errand detail view, which shows the case, the job
 * status and per-status row counts. showExcelFile exports the rows for one status, and the counts
 * and the export both rely on the same status strings. Validation problems stay on the
 * "massUpdateTariffAndFuseClass" page with the entered values, and most other failures go to
 * "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.imports;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;
import com.lannezo.wms.background.BackgroundJobUtil;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.MassUpdateTariffAndfFuseClassBackgroundActionManager;
import com.lannezo.wms.background.ResumableBackgroundJobVO;
import com.lannezo.wms.background.delegate.BackgroundServicesDelegate;
import com.lannezo.wms.background.web.ResumableBackgroundAction;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.ImportMassImportFuseTariffChangeCasesCommand;
import com.lannezo.wms.casehandling.command.SearchMassImportFuseTariffChangeCaseCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;
import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.forms.ImportsForm;

/**
 * Inherits getDelegate, backgroundSupport, getBatchJobCurrentStatus,
 * waitForJobToBeUpdatedWithNewStatus and the clazz used for logging. The handlers keep no state of
 * their own between requests, so everything the JSP needs is passed through request attributes.
 */
public class MassUpdateTariffAndFuseClassAction extends ResumableBackgroundAction {

	/**
	 * Given a parent case id, loads the case, resolves its batch job id, and publishes the job
	 * status and the row counts. Without one, it prepares an empty form with a default email
	 * address instead.
	 */
	public ActionForward loadMassUpdateTariffAndFuseClassErrandDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		String parentCaseId = request.getParameter("parentCaseId");
		// When called through handleBackgroundJob from the background job overview, the id comes
		// as a request attribute that populateMissingData copied from the job data.
		if (StringUtil.isBlank(parentCaseId) && "true".equals(request.getParameter("triggeredFromBackgroundJobOverview"))) {
			parentCaseId = (String) request.getAttribute("parentCaseId");
		}
		if (!StringUtil.isBlank(parentCaseId)) {
			try {
				BaseCaseData caseData = getCaseData(parentCaseId);
				request.setAttribute("caseData", caseData);

				// The cast assumes the case is an AMMBatchCase; any other case type throws
				// ClassCastException, which the generic catch below turns into the error page.
				String jobId = ((AMMBatchCase) caseData).getBatchJobId();
				// A case not yet linked to a batch job falls back to a job object that an earlier
				// step may have put in the request under "job".
				if (StringUtil.isBlank(((AMMBatchCase) caseData).getBatchJobId())) {
					BackgroundJobVO job = (BackgroundJobVO) request.getAttribute("job");
					if (job != null) {
						jobId = job.getJobId();
					}
				}

				// Get status for job
				String batchJobStatus = null;

				// The status is looked up even when jobId is still blank, so the page always
				// receives a batchStatus attribute.
				batchJobStatus = getBatchJobCurrentStatus(jobId, request, response);
				request.setAttribute("batchStatus", batchJobStatus);
				if (!StringUtil.isBlank(jobId)) {
					request.setAttribute("jobId", jobId);
				}

				int[] changes = getMassImportTariffAndFuseChangesReport(parentCaseId);
				request.setAttribute("requestedChanges", String.valueOf(changes[0]));
				request.setAttribute("performChanges", String.valueOf(changes[1]));
				request.setAttribute("notPerformChangesError", String.valueOf(changes[2]));
				request.setAttribute("notPerformChangesCancel", String.valueOf(changes[3]));
				// Rows still to process are the requested count minus the three finished
				// categories. For example, 10 requested, 4 performed, 1 error and 2 cancelled
				// leave 3; rows with any other status count as remaining.
				request.setAttribute("errandsToProcess", String.valueOf(changes[0] - changes[1] - changes[2] - changes[3]));
				// String.valueOf of an int is never blank, so this label is set whenever the
				// counts load; with the numbers above it reads "7 of 10 processed".
				if (!StringUtil.isBlank(String.valueOf(changes[0]))) {
					request.setAttribute("totalProcessed", String.valueOf(changes[1] + changes[2] + changes[3]) + " of " + changes[0] + " processed");
				}
			} catch (ApplicationException e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("globalErrorPage");
			}

			catch (Exception e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("globalErrorPage");
			}
		} else {
			// A posted address wins. Otherwise the user's default is used, and a failed lookup
			// puts placeholder text into the email field.
			String emailAddress = request.getParameter("emailAddress");
			if (StringUtil.isBlank(emailAddress)) {
				try {
					emailAddress = getDefaultMailaddress(request, response, emailAddress);
				} catch (Exception e) {
					emailAddress = "No default email found";
				}
			}
			request.setAttribute("emailAddress", emailAddress);
		}

		return mapping.findForward("massUpdateTariffAndFuseClass");
	}

	/**
	 * Shows a blank errand form, optionally removing the case named by the cancelMainCase
	 * parameter first.
	 */
	public ActionForward loadMassUpdateTariffAndFuseClassEmptyPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		String cancelMainCaseId = request.getParameter("cancelMainCase");
		String emailAddress = request.getParameter("emailAddress");

		if (!StringUtil.isBlank(cancelMainCaseId)) {
			// Removal failures are logged inside cancelMainCase and do not stop the page from
			// loading.
			cancelMainCase(cancelMainCaseId, request, response);
		}
		try {
			// The posted address survives only when no user record is found, because a found
			// user's email replaces it.
			emailAddress = getDefaultMailaddress(request, response, emailAddress);
		} catch (Exception e) {
			emailAddress = "No default email found";
		}
		request.setAttribute("emailAddress", emailAddress);
		return mapping.findForward("massUpdateTariffAndFuseClass");
	}

	/**
	 * Loads the full case data and removes the case; any exception, including a failed
	 * SimpleCaseData cast, is only logged and never reaches the caller.
	 */
	private void cancelMainCase(String cancelMainCaseId, HttpServletRequest request, HttpServletResponse response) {
		try {
			CaseHandlingServiceDelegate caseHandlingServiceDelegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,
					request, response);
			SimpleCaseData casedata = (SimpleCaseData) caseHandlingServiceDelegate.getCaseDataAll(cancelMainCaseId);
			caseHandlingServiceDelegate.removeCase(casedata);
		} catch (Exception e) {
			BaseLogHandler.error(clazz, "Couldnt cancel case: " + cancelMainCaseId, e);
		}
	}

	/**
	 * Streams the rows of one errand as an xls download, selected by the fileType parameter whose
	 * values are the constants at the end of the class.
	 */
	public ActionForward showExcelFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		String parentCaseId = request.getParameter("parentCaseId");
		if (!StringUtil.isBlank(parentCaseId)) {
			try {
				HSSFWorkbook workbook = null;
				OutputStream os = null;
				String importType = "";
				String fileName = "";
				importType = request.getParameter("fileType");
				SearchMassImportFuseTariffChangeCaseCommand searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) CommandUtil
						.getCommand(SearchMassImportFuseTariffChangeCaseCommand.class);
				FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
				filter.setMainCaseId(parentCaseId);
				searchCommand.setFilter(filter);
				searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) searchCommand.execute();
				List<FuseTariffChangeCaseVO> exportList = new ArrayList<FuseTariffChangeCaseVO>();
				// Type REQUESTED_CHANGES keeps every row; the other three keep only rows whose
				// status matches exactly. An unknown fileType gives an empty list and an empty
				// file name.
				for (FuseTariffChangeCaseVO vo : searchCommand.getSearchResult()) {
					if (REQUESTED_CHANGES.equals(importType)) {
						exportList.add(vo);
					}
					if (PERFORMED_CHANGES.equals(importType) && "CHANGES PERFORMED".equals(vo.getStatus())) {
						exportList.add(vo);
					}
					if (NOT_PERFORMED_ERROR_CHANGES.equals(importType) && "CHANGES NOT PERFORMED DUE TO ERROR".equals(vo.getStatus())) {
						exportList.add(vo);
					}
					if (NOT_PERFORMED_CANCEL_CHANGES.equals(importType)
							&& "CHANGES NOT PERFORMED DUE TO CANCELATION".equals(vo.getStatus())) {
						exportList.add(vo);
					}
				}
				if (REQUESTED_CHANGES.equals(importType)) {
					fileName = "Input_data_mass_update_errand_" + parentCaseId + ".xls";
				}
				if (PERFORMED_CHANGES.equals(importType)) {
					fileName = "Performed_changes_mass_update_errand_" + parentCaseId + ".xls";
				}
				if (NOT_PERFORMED_ERROR_CHANGES.equals(importType)) {
					fileName = "Not_performed_changes_du_to_errors_mass_update_errand_" + parentCaseId + ".xls";
				}
				if (NOT_PERFORMED_CANCEL_CHANGES.equals(importType)) {
					fileName = "Not_performed_changes_du_to_cancellation_mass_update_errand_" + parentCaseId + ".xls";
				}

				// Keys name FuseTariffChangeCaseVO properties and values are the header labels;
				// LinkedHashMap keeps them in the order they are put here.
				Map headerNames = new LinkedHashMap();
				headerNames.put("installationId", "Installation ID");
				headerNames.put("mainCaseId", "MainCase ID");
				headerNames.put("caseId", "Case ID");
				headerNames.put("caseDate", "Case Date");
				headerNames.put("newTariffName", "New Tariff");
				headerNames.put("oldTariff", "Old Tariff");
				headerNames.put("newFuseClassName", "New Fuse Class");
				headerNames.put("oldFuseClass", "Old Fuse Class");
				headerNames.put("status", "Status");
				headerNames.put("errorMessage", "Error Message");
				workbook = ReportUtil.exportDataIntoXls(exportList, headerNames, "MassUpdateTariffAndFuseClass");
				// Content type and disposition must be set before the output stream is obtained
				// and written.
				response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-disposition", "attachment;filename=" + fileName);

				os = response.getOutputStream();
				workbook.write(os);
				os.close();
			} catch (ApplicationException e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("globalErrorPage");
			} catch (Exception e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("globalErrorPage");
			}
		}
		// Reached both when no parentCaseId is given and after the workbook has been written.
		return mapping.findForward("massUpdateTariffAndFuseClass");
	}

	/**
	 * Parses and checks an uploaded xls file and puts the rows in the request for display; nothing
	 * is stored here.
	 */
	public ActionForward importFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String emailAddress = request.getParameter("emailAddress");
		String reason = request.getParameter("reason");
		String validateFuseClass = request.getParameter("validateFuseClass");

		try {
			File file = null;
			FileParser parser = null;
			ImportsForm iForm = (ImportsForm) form;

			// A blank uploaded file name means no file was attached, so this is reported as a
			// ParameterException.
			if (StringUtil.isBlank(iForm.getFileName().getFileName())) {
				throw new ParameterException(Lang.getText("Du har inte bifogat någon fil!"));
			}
			file = FileUploadUtil.getTempFile(iForm);
			// An empty temp file is rejected before any parsing happens.
			if (file.length() == 0) {
				throw new ParameterException(Lang.getText("Den bifogade filen är antingen felaktig eller innehåller ingen data"));
			}

			// The xls parser is used whatever the uploaded file's extension is.
			parser = FileParserFactory.getFactory().getFileParser("xls");

			List<FuseTariffChangeCaseVO> inputList;
			try {
				// A ParameterException from the parser keeps its own message. Any other error is
				// logged and replaced by a generic ParameterException, so the user sees it on the
				// form page rather than the error page.
				inputList = (List<FuseTariffChangeCaseVO>) parser.parseFile(file, FuseTariffChangeCaseVO.class);
			} catch (Exception e) {
				String errorString = "It seems to be something wrong with the import-file! Please check the file for errors.";
				BaseLogHandler.error(clazz, errorString + e.getMessage(), e);
				if (e instanceof ParameterException) {
					throw e;
				} else {
					throw new ParameterException(errorString);
				}
			}
			// The whole file is rejected on its first invalid row.
			validateInputFile(inputList);

			// Only fills the address when none was posted; a failed lookup here falls into the
			// generic catch below.
			if (StringUtil.isBlank(emailAddress)) {
				emailAddress = getDefaultMailaddress(request, response, emailAddress);
			}

			request.setAttribute("inputList", inputList);

		}

		catch (ParameterException e) {
			request.setAttribute("emailAddress", emailAddress);
			request.setAttribute("reason", reason);
			request.setAttribute("validateFuseClass", validateFuseClass);
			request.setAttribute("javax.servlet.jsp.jspException", e);
			request.setAttribute("exception", e);
		} catch (Exception e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			request.setAttribute("exception", e);
			return mapping.findForward("globalErrorPage");
		}

		request.setAttribute("emailAddress", emailAddress);
		request.setAttribute("reason", reason);
		request.setAttribute("validateFuseClass", validateFuseClass);

		return mapping.findForward("massUpdateTariffAndFuseClass");
	}

	/**
	 * Returns the current user's email, or the passed value unchanged when no user data comes
	 * back. Exceptions propagate so that each caller picks its own fallback.
	 */
	private String getDefaultMailaddress(HttpServletRequest request, HttpServletResponse response, String emailAddress) throws Exception {
		AcsAdminServicesDelegate acsAdminServicesDelegate = (AcsAdminServicesDelegate) getDelegate(AcsAdminServicesDelegate.class, request, response);
		AcsUserBeanData acsUserBeanData = acsAdminServicesDelegate.getAcsUserByUserName(new AcsUserBeanData());
		if (acsUserBeanData != null) {
			emailAddress = acsUserBeanData.getEmail();
		}
		return emailAddress;
	}

	/**
	 * Creates the parent case first, because its main case id must be stamped on every row before
	 * the rows are imported.
	 */
	public ActionForward createNewErrand(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String emailAddress = request.getParameter("emailAddress");
		String reason = request.getParameter("reason");
		String validateFuseClass = request.getParameter("validateFuseClass");

		try {
			// Throws ParameterException when the email address or the reason is blank, before any
			// case is created.
			BaseCaseData caseData = createOrUpdateCase(null, emailAddress, reason, validateFuseClass);

			// Names of the indexed request parameters to read per row; iteration order does not
			// matter because each name maps to its own setter.
			Set headerNames = new HashSet();
			headerNames.add("installationId");
			headerNames.add("newTariff");
			headerNames.add("newFuseClass");
			headerNames.add("caseDate");
			List<FuseTariffChangeCaseVO> fuseTariffChangeCaseVOs = (List<FuseTariffChangeCaseVO>) getFuseTariffChangeCaseFromRequest(request,
					headerNames, FuseTariffChangeCaseVO.class);
			// Links each row to the new parent case so that the searches and counts by main case
			// id find it.
			for (FuseTariffChangeCaseVO fuseTariffChangeCaseVO : fuseTariffChangeCaseVOs) {
				fuseTariffChangeCaseVO.setMainCaseId(caseData.getMainCaseId());
			}
			ImportMassImportFuseTariffChangeCasesCommand importCommand = (ImportMassImportFuseTariffChangeCasesCommand) CommandUtil
					.getCommand(ImportMassImportFuseTariffChangeCasesCommand.class, 1);
			importCommand.setImportList(fuseTariffChangeCaseVOs);
			importCommand.execute();

			request.setAttribute("caseData", caseData);
			int[] changes = getMassImportTariffAndFuseChangesReport(caseData.getMainCaseId());
			request.setAttribute("requestedChanges", String.valueOf(changes[0]));
			request.setAttribute("performChanges", String.valueOf(changes[1]));
			request.setAttribute("notPerformChangesError", String.valueOf(changes[2]));
			request.setAttribute("notPerformChangesCancel", String.valueOf(changes[3]));
		} catch (ParameterException e) {
			request.setAttribute("emailAddress", emailAddress);
			request.setAttribute("reason", reason);
			request.setAttribute("validateFuseClass", validateFuseClass);
			request.setAttribute("javax.servlet.jsp.jspException", e);
			request.setAttribute("exception", e);
			return mapping.findForward("massUpdateTariffAndFuseClass");
		} catch (ApplicationException e) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			request.setAttribute("exception", e);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("massUpdateTariffAndFuseClass");
	}

	/**
	 * Updates the reason, email address and fuse-class validation flag of an existing errand, then
	 * reloads its job status and counts.
	 */
	public ActionForward saveErrand(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String emailAddress = request.getParameter("emailAddress");
		String reason = request.getParameter("reason");
		String validateFuseClass = request.getParameter("validateFuseClass");

		String parentCaseId = request.getParameter("parentCaseId");
		if (!StringUtil.isBlank(parentCaseId)) {
			try {
				// Mandatory fields are checked before anything is loaded or saved.
				if (!validateMandatoryFiels(emailAddress, reason)) {
					throw new ParameterException("You must fill mandatory fields.");
				}
				BaseCaseData caseData = getCaseData(parentCaseId);
				caseData.setCaseInfo(reason);
				((AMMBatchCase) caseData).setEmailAddress(emailAddress);
				((AMMBatchCase) caseData).setValidateFuseClass(validateFuseClass);
				CreateOrUpdateCaseCommand createOrUpdateCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil
						.getCommand(CreateOrUpdateCaseCommand.class, 1);
				createOrUpdateCaseCommand.setCaseData(caseData);
				createOrUpdateCaseCommand = (CreateOrUpdateCaseCommand) createOrUpdateCaseCommand.execute();
				caseData = createOrUpdateCaseCommand.getCaseData();

				request.setAttribute("caseData", caseData);

				// Uses the saved case's own batch job id, with no fallback to a job in the
				// request.
				String batchJobStatus = getBatchJobCurrentStatus(((AMMBatchCase) caseData).getBatchJobId(), request, response);
				request.setAttribute("batchStatus", batchJobStatus);

				int[] changes = getMassImportTariffAndFuseChangesReport(parentCaseId);
				request.setAttribute("requestedChanges", String.valueOf(changes[0]));
				request.setAttribute("performChanges", String.valueOf(changes[1]));
				request.setAttribute("notPerformChangesError", String.valueOf(changes[2]));
				request.setAttribute("notPerformChangesCancel", String.valueOf(changes[3]));
			} catch (ParameterException e) {
				request.setAttribute("emailAddress", emailAddress);
				request.setAttribute("reason", reason);
				request.setAttribute("validateFuseClass", validateFuseClass);

				BaseCaseData caseData = null;
				try {
					caseData = getCaseData(parentCaseId);
					request.setAttribute("caseData", caseData);

					String jobId = ((AMMBatchCase) caseData).getBatchJobId();
					if (StringUtil.isBlank(((AMMBatchCase) caseData).getBatchJobId())) {
						BackgroundJobVO job = (BackgroundJobVO) request.getAttribute("job");
						if (job != null) {
							jobId = job.getJobId();
						}
					}
					int[] changes = getMassImportTariffAndFuseChangesReport(parentCaseId);
					request.setAttribute("requestedChanges", String.valueOf(changes[0]));
					request.setAttribute("performChanges", String.valueOf(changes[1]));
					request.setAttribute("notPerformChangesError", String.valueOf(changes[2]));
					request.setAttribute("notPerformChangesCancel", String.valueOf(changes[3]));
				} catch (ApplicationException ex) {
					request.setAttribute("javax.servlet.jsp.jspException", e);
					request.setAttribute("exception", e);
					return mapping.findForward("globalErrorPage");
				}
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("massUpdateTariffAndFuseClass");
			} catch (ApplicationException e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("globalErrorPage");
			} catch (Exception e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				request.setAttribute("exception", e);
				return mapping.findForward("globalErrorPage");
			}
		}
		return mapping.findForward("massUpdateTariffAndFuseClass");
	}

	/**
	 * Drives the background job for an errand according to the action parameter, then renders the
	 * detail view with fresh status and counts.
	 */
	public ActionForward handleBackgroundJob(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception, ServletException {
		String emailAddress = request.getParameter("emailAddress");
		String reason = request.getParameter("reason");
		String validateFuseClass = request.getParameter("validateFuseClass");

		try {
			// Stores the request's forward parameter in the session under this key for later use.
			request.getSession().setAttribute("backgroundjob_mail_forward", request.getParameter("forward"));

			String action = request.getParameter("action");
			if (!StringUtil.isBlank(request.getParameter("triggeredFromBackgroundJobOverview"))) {
				// Requests coming from the job overview may lack the parent case id, so it is
				// recovered from the job data.
				populateMissingData(request, response);
			}

			// Throwing before backgroundSupport means a start or resume refused here never reaches
			// the job manager.
			checkThatNoOtherJobIsRunningBeforeStart(action, request, response);

			backgroundSupport(MassUpdateTariffAndfFuseClassBackgroundActionManager.class, mapping, form, request, response);
			BackgroundJobVO job = null;
			// If the job status has not changed within the wait, flags tell the page that a start
			// or a pause has been triggered.
			boolean statusChangeOK = waitForJobToBeUpdatedWithNewStatus(request, response);
			if (!statusChangeOK) {
				if (ResumableBackgroundJobVO.ACTION_START.equals(action) || ResumableBackgroundJobVO.ACTION_RESUME.equals(action)) {
					request.setAttribute("jobIsTriggeredToStart", "true");
				} else if (ResumableBackgroundJobVO.ACTION_PAUSE.equals(action)) {
					request.setAttribute("jobIsTriggeredToStop", "true");
				}
			}

			if (ResumableBackgroundJobVO.ACTION_CANCEL.equals(action)) {
				// A cancel holds the request thread for 15 seconds before the detail view is
				// reloaded.
				Thread.sleep(15000);
			}

		} catch (ParameterException e) {
			request.setAttribute("emailAddress", emailAddress);
			request.setAttribute("reason", reason);
			request.setAttribute("validateFuseClass", validateFuseClass);
			request.setAttribute("javax.servlet.jsp.jspException", e);
			request.setAttribute("exception", e);
		}
		// Every path through this handler ends in the detail view, and any error attributes set
		// above stay in the request.
		return loadMassUpdateTariffAndFuseClassErrandDetail(mapping, form, request, response);
	}

	/**
	 * Finds the job by the jobId parameter, or by a job object in the request, and copies its
	 * parentCaseId data into a request attribute for the detail view. Nothing is set when no job
	 * id is found.
	 */
	private void populateMissingData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String jobId = request.getParameter("jobId");
		if (StringUtil.isBlank(jobId)) {
			BackgroundJobVO job = (BackgroundJobVO) request.getAttribute("job");
			if (job != null) {
				jobId = job.getJobId();
			}
		}
		if (!StringUtil.isBlank(jobId)) {
			BackgroundService service = BackgroundJobUtil.getBackgroundService(request.getRemoteUser());
			BackgroundJobVO vo = new BackgroundJobVO();
			vo.setJobId(jobId);
			vo.setSign(request.getRemoteUser());
			// The lookup object is created with its monitor switched off before being passed to
			// the service.
			vo.getBackgroundJobMonitor().setActivated(false);
			BackgroundJobVO job = service.getBackgroundJobById(vo);
			request.setAttribute("parentCaseId", job.getJobData().getData("parentCaseId"));
		}
	}

	/**
	 * Only start and resume are checked: any job of the current user with ongoing status causes a
	 * ParameterException, while pause and cancel pass through.
	 */
	private void checkThatNoOtherJobIsRunningBeforeStart(String action, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (ResumableBackgroundJobVO.ACTION_START.equals(action) || ResumableBackgroundJobVO.ACTION_RESUME.equals(action)) {
			BackgroundServicesDelegate backgroundServicesDelegate = (BackgroundServicesDelegate) getDelegate(BackgroundServicesDelegate.class, request,
					response);
			BackgroundJobVO backgroundJobVO = new BackgroundJobVO();
			backgroundJobVO.setSign(request.getUserPrincipal().getName());
			backgroundJobVO.setStatus(BackgroundJobVO.STATUS_ONGOING);
			List ongoingJobs = backgroundServicesDelegate.searchBackgroundJob(backgroundJobVO);
			if (ongoingJobs.size() > 0) {
				throw new ParameterException("Cannot run more than one background job at a time!");
			}
		}
	}

	/**
	 * Returns false at the first blank value; with no arguments it returns true.
	 */
	private boolean validateMandatoryFiels(String... fields) {

		for (String field : fields) {
			if (StringUtil.isBlank(field)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each row needs an installation id and a case date, plus at least one of new tariff or new
	 * fuse class. A row with only a new tariff passes, and a row with neither fails; an empty list
	 * passes.
	 */
	private void validateInputFile(List<FuseTariffChangeCaseVO> inputList) throws ParameterException {

		for (FuseTariffChangeCaseVO vo : inputList) {
			if (StringUtil.isBlank(vo.getInstallationId()) || StringUtil.isBlank(vo.getCaseDate())) {
				throw new ParameterException("Installation ID or Wished date of issued mass update are mandatory.");
			}
			if (StringUtil.isBlank(vo.getNewTariff()) && StringUtil.isBlank(vo.getNewFuseClass())) {
				throw new ParameterException("You can not have empty value in newTariff or newFuseClass for installation");
			}
		}
	}

	/**
	 * Resolves a case in two steps: a search by case id and case type 241 takes the first hit,
	 * then the full case data is fetched by that hit's main case id. An empty search result throws
	 * NoSuchElementException from next().
	 */
	public static BaseCaseData getCaseData(String parentCaseId) throws ApplicationException {
		FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class);
		findCaseCommand.setCaseTypeId(241);
		findCaseCommand.setCaseId(parentCaseId);
		findCaseCommand = (FindCaseCommand) findCaseCommand.execute();

		BaseSearchCaseData searchCaseData = (BaseSearchCaseData) findCaseCommand.getResultCases().iterator().next();

		GetCaseDataCommand caseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class);

		FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();

		caseFilter.setGetNone();
		caseFilter.setGetTimestampList(true);
		// The full data is fetched by the main case id from the search hit, not by the id that was
		// passed in.
		caseDataCommand.setCaseId(searchCaseData.getMainCaseId());
		caseDataCommand = (GetCaseDataCommand) caseDataCommand.execute();
		return caseDataCommand.getCaseData();
	}

	/**
	 * Counts the changes of a mass update errand.
	 * 
	 * @param parentCaseId
	 * @return requested, performed, not performed due to error and not performed due to cancellation
	 * @throws ApplicationException
	 */
	public static int[] getMassImportTariffAndFuseChangesReport(String parentCaseId) throws ApplicationException {
		// Index order of the result is fixed and read positionally by every caller. Statuses are
		// matched as exact strings, so a row with any other or null status counts only as
		// requested. Example: statuses performed, performed, error and null give {4, 2, 1, 0}.
		int requestedChanges = 0;
		int performChanges = 0;
		int notPerformChangesError = 0;
		int notPerformChangesCancel = 0;

		SearchMassImportFuseTariffChangeCaseCommand searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) CommandUtil
				.getCommand(SearchMassImportFuseTariffChangeCaseCommand.class);
		FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
		filter.setMainCaseId(parentCaseId);
		searchCommand.setFilter(filter);
		searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) searchCommand.execute();

		// All four counts come from one search result, so the requested count is never below the
		// sum of the other three.
		requestedChanges = searchCommand.getSearchResult().size();
		for (FuseTariffChangeCaseVO vo : searchCommand.getSearchResult()) {
			if ("CHANGES PERFORMED".equals(vo.getStatus())) {
				performChanges++;
			}
			if ("CHANGES NOT PERFORMED DUE TO ERROR".equals(vo.getStatus())) {
				notPerformChangesError++;
			}
			if ("CHANGES NOT PERFORMED DUE TO CANCELATION".equals(vo.getStatus())) {
				notPerformChangesCancel++;
			}
		}
		int[] results = { requestedChanges, performChanges, notPerformChangesError, notPerformChangesCancel };
		return results;
	}

	/**
	 * Validates email and reason, then runs the create-or-update command for case type 241 with
	 * the given case id; createNewErrand passes null. The case data is cast to AMMBatchCase to set
	 * the batch-specific fields.
	 */
	private BaseCaseData createOrUpdateCase(String parentCaseId, String emailAddress, String reason, String validateFuseClass)
			throws ApplicationException {
		if (!validateMandatoryFiels(emailAddress, reason)) {
			throw new ParameterException("You must fill in mandatory fields.");
		}
		CreateOrUpdateCaseCommand createOrUpdateCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil.getCommand(CreateOrUpdateCaseCommand.class, 2);

		createOrUpdateCaseCommand.setCaseTypeId(241);
		createOrUpdateCaseCommand.getCaseData().setCaseId(parentCaseId);
		createOrUpdateCaseCommand.getCaseData().setCaseInfo(reason);
		((AMMBatchCase) createOrUpdateCaseCommand.getCaseData()).setEmailAddress(emailAddress);
		((AMMBatchCase) createOrUpdateCaseCommand.getCaseData()).setValidateFuseClass(validateFuseClass);

		// The case data returned by the executed command is what callers read, for example the
		// main case id used by createNewErrand.
		createOrUpdateCaseCommand = (CreateOrUpdateCaseCommand) createOrUpdateCaseCommand.execute();
		BaseCaseData caseData = createOrUpdateCaseCommand.getCaseData();
		return caseData;
	}

	/**
	 * Builds one object per row from parameters named field name plus row index, up to the count
	 * in "size". For example, size=2 reads installationId0 and installationId1. An absent or empty
	 * size gives an empty list, and a non-numeric size throws NumberFormatException outside the
	 * try.
	 */
	private Collection getFuseTariffChangeCaseFromRequest(HttpServletRequest request, Set headerNames, Class clazz) throws ApplicationException {
		Collection collection = new ArrayList();
		String value = request.getParameter("size");
		if (value != null && !value.equals("")) {
			int size = Integer.parseInt(value);

			try {
				for (int i = 0; i < size; i++) {
					Iterator it = headerNames.iterator();
					Object data = clazz.newInstance();
					while (it.hasNext()) {
						String fieldName = (String) it.next();
						value = request.getParameter(fieldName + i);
						// The literal text "null", as well as a missing parameter, reaches the
						// setter as null.
						if ("null".equals(value)) {
							value = null;
						}
						// Maps a field name to its setter, for example "newFuseClass" to
						// "setNewFuseClass". getDeclaredMethod finds only setters declared on the
						// class itself that take one String argument.
						fieldName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
						Method m = data.getClass().getDeclaredMethod(fieldName, new Class[] { String.class });
						m.invoke(data, new Object[] { value });
					}
					collection.add(data);
				}
				return collection;
			} catch (Exception e) {
				// Any reflection or setter failure is wrapped in an ApplicationException, which
				// createNewErrand sends to the error page.
				throw new ApplicationException(e);
			}
		}
		return collection;
	}

	/**
	 * Values of the fileType parameter that select which rows showExcelFile exports and how the
	 * download is named.
	 */
	public final static String REQUESTED_CHANGES = "1";
	public final static String PERFORMED_CHANGES = "2";
	public final static String NOT_PERFORMED_ERROR_CHANGES = "3";
	public final static String NOT_PERFORMED_CANCEL_CHANGES = "4";

}
