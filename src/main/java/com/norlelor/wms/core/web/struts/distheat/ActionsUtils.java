/*
 * Holds static helpers shared by the distheat actions. A fixed table maps target-activity names to
 * timestamp ids. setTargetActivity uses that table either to set the errand's undated target
 * timestamp or only to persist the errand. handleException unwraps business errors from
 * EJBException, then either redisplays the page with the error through okForward or routes to
 * "globalErrorPage".
 */
package com.norlelor.wms.core.web.struts.distheat;

import com.norlelor.wms.casehandling.exception.BusinessLogicException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Contains utility shared by the distheat actions.
 */
public class ActionsUtils {

	public static final String ICA_CREATE_INSTALLATION = "installationChangesCreateInstallation";
	public static final String ICA_ADD_CUSTOMER = "installationChangesAddCustomer";
	public static final String ICA_CONNECT_NEW_METER = "installationChangesAddMeter";
	public static final String ICA_CHANGE_METER = "installationChangesChangeMeter";
	public static final String ICA_CHANGE_EQUIPMENT = "installationChangesChangeEquipment";
	public static final String ICA_CHANGE_INSTALLATION_INFO = "installationChangesMainChanges";
	public static final String ICA_NEW_METER_READING = "installationChangesMeterReading";
	public static final String ICA_CHANGE_METER_FUNCTION = "installationChangesChangeMeterFunction";
	public static final String ICA_REMOVE_METER = "installationChangesRemoveMeter";
	public static final String ICA_DISCONNECT_METER = "installationChangesDisconnectMeter";
	public static final String ICA_RECONNECTION = "installationChangesReconnection";

	/**
	 * The table is filled once by the static block with eleven entries; a name with no entry,
	 * including null, returns null from the lookup.
	 */
	public static Map<String, Integer> targetActivityMap = new HashMap<String, Integer>();

	static {
		targetActivityMap.put(ActionsUtils.ICA_CREATE_INSTALLATION,
				Integer.valueOf("1186"));
		targetActivityMap.put(ActionsUtils.ICA_ADD_CUSTOMER,
				Integer.valueOf("1187"));
		targetActivityMap.put(ActionsUtils.ICA_CONNECT_NEW_METER,
				Integer.valueOf("459"));
		targetActivityMap.put(ActionsUtils.ICA_CHANGE_EQUIPMENT,
				Integer.valueOf("1188"));
		targetActivityMap.put(ActionsUtils.ICA_CHANGE_METER,
				Integer.valueOf("202"));
		targetActivityMap.put(ActionsUtils.ICA_CHANGE_INSTALLATION_INFO,
				Integer.valueOf("458"));
		targetActivityMap.put(ActionsUtils.ICA_NEW_METER_READING,
				Integer.valueOf("225"));
		targetActivityMap.put(ActionsUtils.ICA_CHANGE_METER_FUNCTION,
				Integer.valueOf("460"));
		targetActivityMap.put(ActionsUtils.ICA_REMOVE_METER,
				Integer.valueOf("201"));
		targetActivityMap.put(ActionsUtils.ICA_DISCONNECT_METER,
				Integer.valueOf("1362"));
		targetActivityMap.put(ActionsUtils.ICA_RECONNECTION,
				Integer.valueOf("538"));
	}

	public static Integer getTimestampIdByTargetActivityName(
			String targetActivityName) {
		return targetActivityMap.get(targetActivityName);
	}

	/**
	 * Sets target timestamp
	 * 
	 * @param targetActivityName
	 * @param caseData
	 * @throws Exception
	 */
	public static void setTargetActivity(String targetActivityName,
			ErrandInfo caseData) throws Exception {
		// targetActivity is null when the name is not in targetActivityMap, and it is passed to
		// getLatestTimestamp as it is.
		Integer targetActivity = ActionsUtils
				.getTimestampIdByTargetActivityName(targetActivityName);
		ErrandTimestampInfo targetTimestamp = caseData
				.getLatestTimestamp(targetActivity);

		// A target timestamp that exists but has no date is stored through setTimestamp. When
		// there is no such timestamp, or it is already dated, only the errand is persisted.
		if (targetTimestamp != null && targetTimestamp.getTimestampDate() == null) {
			TransactionHandlingService service = ServiceLocator
					.getLocalService(TransactionHandlingService.class);
			service.setTimestamp(caseData, targetTimestamp);
		} else if (targetTimestamp == null
				|| targetTimestamp.getTimestampDate() != null) {
			TransactionHandlingService service = ServiceLocator
					.getLocalService(TransactionHandlingService.class);
			service.persistErrand(caseData);
		}
	}

	/**
	 * Handles the exception from stateless session bean method, possibly wrapped in an EJBException
	 * @param e
	 * @param request
	 * @param response
	 * @param errandInfo
	 * @param caseData
	 * @param mapping
	 * @param okForward
	 * @param className
	 */
	public static ActionForward handleException(Exception e,
			HttpServletRequest request, HttpServletResponse response,
			ErrandInfo errandInfo, BaseCaseData caseData,
			ActionMapping mapping, ActionForward okForward, String className) {
		// error starts as e and is only ever replaced by a BusinessLogicException, so the later
		// casts to Exception always hold.
		Throwable error = e;

		// Only an EJBException whose caused-by exception is a BusinessLogicException is unwrapped;
		// any other EJBException goes on as it is.
		if (error instanceof EJBException
				&& ((EJBException) error).getCausedByException() != null
				&& ((EJBException) error).getCausedByException() instanceof BusinessLogicException) {
			BusinessLogicException be = (BusinessLogicException) ((EJBException) error)
					.getCausedByException();
			// The rebuilt exception has the original as its cause, which the redisplay check below
			// requires. A BusinessLogicException wrapped in an EJBException is therefore shown on
			// the page, while one thrown directly without a cause goes to the global error page.
			if (be.getCause() == null) {
				// rebuild with the original as cause
				error = new BusinessLogicException(be, be.getMessage(),
						be.getArgs());
			} else {
				error = be;
			}
		}

		if (error instanceof ConstraintException
				|| error instanceof BusinessLogicException) {
			// errandInfo is replaced by a fresh uncached read. If that read returns null, the
			// case-data reload below is skipped.
			if (errandInfo != null && errandInfo.getId() != null) {
				errandInfo = CaseHandlingServiceLocator.getService()
						.getErrandNoCache(errandInfo.getId());
			}
			if (errandInfo != null && errandInfo.getId() != null) {
				// The case is reloaded with timestamps, relations and documents. Any failure is
				// swallowed, so caseData keeps the value passed in.
				try {
					FocusGetCaseFilter filter = FocusGetCaseFilter
							.getInstanceNone();
					filter.setGetTimestampList(true);
					filter.setGetRelations(true);
					filter.setGetCaseDocuments(true);
					caseData = (BaseCaseData) ServiceLocator.getLocalService(
							CaseHandlingService.class).getCaseData(
							String.valueOf(errandInfo.getId()), filter);
				} catch (Exception ex) {
				}
			}
			// show the error on the page itself
			if (error instanceof BusinessLogicException
					&& ((Exception) error).getCause() != null
					|| error instanceof ConstraintException) {
				// A missing errand is replaced by an empty object from ErrandInfoFactory. The
				// viewPage, viewLeftPanel and targetActivity parameters are copied into attributes
				// when present, so the page can render again in the same state.
				request.setAttribute(
						"errandInfo",
						errandInfo != null ? errandInfo
								: CaseHandlingServiceLocator.getService(
										ErrandInfoFactory.class)
										.createEmptyObject());
				request.setAttribute("caseData", caseData);
				request.setAttribute("exception", error);
				if (request.getParameter("viewPage") != null) {
					request.setAttribute("viewPage",
							request.getParameter("viewPage"));
				}
				if (request.getParameter("viewLeftPanel") != null) {
					request.setAttribute("viewLeftPanel",
							request.getParameter("viewLeftPanel"));
				}
				if (request.getParameter("targetActivity") != null) {
					request.setAttribute("targetActivity",
							request.getParameter("targetActivity"));
				}
				return okForward;
			}
			// This branch is reached only by a BusinessLogicException without a cause, which is
			// wrapped with className for the error page.
			ApplicationException ex = new ClientException(
					"An unexpected error occurred!", "Unexpected error",
					className, "WMS", (Exception) error);
			request.setAttribute("javax.servlet.jsp.jspException", ex);
			return mapping.findForward("globalErrorPage");
		}
		// Other ApplicationExceptions are passed on unchanged, and anything else is wrapped in a
		// ClientException carrying className.
		if (error instanceof ApplicationException) {
			request.setAttribute("javax.servlet.jsp.jspException", error);
			return mapping.findForward("globalErrorPage");
		} else {
			ApplicationException ex = new ClientException(
					"An unexpected error occurred!", "Unexpected error",
					className, "WMS", (Exception) error);
			request.setAttribute("javax.servlet.jsp.jspException", ex);
			return mapping.findForward("globalErrorPage");
		}
	}
}
