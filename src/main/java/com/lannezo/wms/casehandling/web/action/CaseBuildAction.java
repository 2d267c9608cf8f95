/*
 * Serves the Struts screens for building case types: loading a case type with its timestamp
 * connections and operations, editing them from request parameters, linking and unlinking
 * timestamp templates, reloading caches, and listing, downloading and saving XML configurations.
 * Every edit in updateOrCreateCaseType follows the same path: load or create a CaseBuildComposite,
 * change it in memory according to the action_type parameter, save it through CaseBuildService,
 * then reload the case config caches so later requests see the change. Most handlers end by
 * putting the composite under "cbComp" and the connected templates on the request and forwarding
 * to "buildcase". Any unexpected exception is wrapped in a ClientException and forwarded to
 * "globalErrorPage".
 */
package com.lannezo.wms.casehandling.web.action;

import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.casehandling.service.configuration.XmlConfigurationServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.model.casehandling.configuration.XMLConfiguration;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.casehandling.CaseBuildService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseMethodComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetypecheck.CaseTypeCheckData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import org.springframework.util.Assert;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * The public handlers share the Struts dispatch signature and ignore the form bean, reading
 * everything from request parameters; they hold no per-request state, so the only instance state
 * is the service reference.
 */
public class CaseBuildAction extends FocusBaseAction {

	/**
	 * Filled lazily by getCaseBuildService unless injected through the setter first; all handlers
	 * go through the getter, never the field.
	 */
	private CaseBuildService caseBuildService;

	@PostConstruct
	protected void init() {
		// Calling the getter here runs the lazy lookup once at construction, so a service that
		// cannot be found fails at startup instead of on the first request.
		Assert.notNull(getCaseBuildService());
	}

	/**
	 * Applies one edit to a case type and saves the whole composite. With no caseTypeId a new
	 * composite is built; otherwise the stored one is loaded. action_type picks the edit: anything
	 * containing "Timestamp" edits timestamp connections, anything containing "Operation" edits
	 * operations, and any other value only saves the populated case type fields and check list.
	 */
	@SuppressWarnings("unchecked")
	public ActionForward updateOrCreateCaseType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {

			// Refuses to run when the request URL contains the host string checked here; the
			// LogicException lands in the generic catch and shows the global error page.
			if (request.getRequestURL() != null && request.getRequestURL().indexOf("prod-app.example") != -1) {
				throw new LogicException("Ej tillåtet att uppdatera direkt i produktion");
			}

			String caseTypeId = request.getParameter("caseTypeId");
			String actionType = request.getParameter("action_type");

			// Defaulting to an empty string lets the later indexOf and equals checks run without
			// null tests, and an empty action saves only the case type fields.
			if (actionType == null) {
				actionType = "";
			}

			CaseBuildComposite cbComp = null;
			if (caseTypeId == null || caseTypeId.equals("")) {
				cbComp = new CaseBuildComposite();
			} else {
				cbComp = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			}
			// Copies request parameters whose names match bean properties onto the case type data,
			// so form fields override the loaded or blank values before any other edit.
			RequestUtils.populate(cbComp.getCaseTypeData(), request);

			// Hantera casetypecheckdata
			Collection caseTypeIdCheckColl = new Vector();
			CaseTypeCheckData checkData = null;
			// Each caseTypeIdCheckTo value becomes a "CASE_TYPE" check; for example two submitted
			// values give two entries. The caseTypeId stored on them is the raw parameter, which
			// is null or empty for a new case type.
			String caseTypeIdCheckTo[] = request.getParameterValues("caseTypeIdCheckTo");
			if (caseTypeIdCheckTo != null) {
				for (int i = 0; i < caseTypeIdCheckTo.length; i++) {
					checkData = new CaseTypeCheckData();
					checkData.setCaseTypeId(caseTypeId);
					checkData.setCheckType("CASE_TYPE");
					checkData.setCheckValue(caseTypeIdCheckTo[i]);
					caseTypeIdCheckColl.add(checkData);

				}
			}

			// A non-empty caseDateCheck adds exactly one "CASE_DATE" check after the case type
			// checks.
			if (request.getParameter("caseDateCheck") != null && !request.getParameter("caseDateCheck").equals("")) {
				checkData = new CaseTypeCheckData();
				checkData.setCaseTypeId(caseTypeId);
				checkData.setCheckType("CASE_DATE");
				checkData.setCheckValue(request.getParameter("caseDateCheck"));
				caseTypeIdCheckColl.add(checkData);
			}
			// The check list is always replaced, not merged, so a request without any check
			// parameters saves an empty list.
			cbComp.setCaseTypeInCheckList(caseTypeIdCheckColl);
			// Slut hantera casetypecheckdata

			String timestampId = request.getParameter("timestampId");
			CaseTimestampConnectionData ctcData = null;
			CaseTimestampConnectionComposite ctcComp = null;

			// Resolves the connection being edited, if any; template-provided connections are
			// never returned, so they cannot be edited here.
			if (timestampId != null && !timestampId.equals("")) {
				ctcComp = getCaseTimestampConnectionComposite(timestampId, cbComp);
				if (ctcComp != null) {
					ctcData = ctcComp.getCtcData();
				}
			}

			// Matching is by substring, so values such as "removeTimestamp" land here and values
			// such as "createOperation" in the next branch.
			if (actionType.indexOf("Timestamp") != -1) {

				// keep ordering numbers sane in the order-listing
				String newTimestampOrder = request.getParameter("newTimestampOrder"); // new order from ordering mode from gui
				// A non-blank newTimestampOrder means the GUI reordered timestamps; this path
				// replaces the normal create, update and remove handling for this request.
				if (!StringUtil.isBlank(newTimestampOrder) && !"removeTimestamp".equals(actionType)) {
					CaseTimestampConnectionData timestampWithSameOrder = null;
					// Integer.valueOf throws on non-numeric text, which ends in the generic error
					// page.
					if (Integer.valueOf(newTimestampOrder) >= 0) {
						for (Iterator it = cbComp.getCaseTimestampConnections().iterator(); it.hasNext();) {
							CaseTimestampConnectionData timestamp = ((CaseTimestampConnectionComposite) it.next()).getCtcData();
							// Orders are compared as strings, so "05" does not match "5"; the last
							// matching connection wins.
							if (timestamp.getTimestampOrder().equals(newTimestampOrder)) {
								timestampWithSameOrder = timestamp;
							}
						}
					} else { // a negative order always renumbers the whole listing
						// A placeholder object only makes the check below non-null, forcing a full
						// renumbering even when no order matched.
						timestampWithSameOrder = new CaseTimestampConnectionData();
					}
					// Renumbers in collection order in steps of 5 and places the edited timestamp
					// just before the one whose old order is newTimestampOrder + 1. Example: A=5,
					// B=6, C=10, editing C, new order "5": A becomes 5, B's old "6" triggers the
					// move so C becomes 10, then B becomes 15, and C is skipped as the edited one.
					if (timestampWithSameOrder != null) {
						int orderSpan = 5;
						int order = orderSpan;  // set the start and steps for ordering numbers
						boolean moved = false;
						for (Iterator it = cbComp.getCaseTimestampConnections().iterator(); it.hasNext();) {
							CaseTimestampConnectionData timestamp = ((CaseTimestampConnectionComposite) it.next()).getCtcData();
							// The check reads each timestamp's old order before it is renumbered
							// below, and moved ensures the edited timestamp is placed at most
							// once.
							if (!moved && timestamp.getTimestampOrder().equals(String.valueOf(Integer.valueOf(newTimestampOrder) + 1))) {
								// move the current timestamp before the one following the new order
								ctcData.setTimestampOrder(String.valueOf(order));
								moved = true;
								order += orderSpan;
							}
							if (timestamp != ctcData) { // compared by reference to skip the moved timestamp
								timestamp.setTimestampOrder(String.valueOf(order));
								order += orderSpan;
							}
						}

					} else {
						// When no connection holds the requested order, the edited timestamp
						// simply takes the submitted value and the others keep theirs.
						ctcData.setTimestampOrder(newTimestampOrder);
					}

				} else {
					// An unknown timestampId creates a new connection, appended to the composite,
					// unless the request is a removal.
					if ((ctcComp == null) && (!"removeTimestamp".equals(actionType))) {
						ctcComp = new CaseTimestampConnectionComposite();
						ctcData = new CaseTimestampConnectionData();
						ctcComp.setCtcData(ctcData);
						cbComp.getCaseTimestampConnections().add(ctcComp);

						ctcData.setCaseTypeId(caseTypeId);
						ctcData.setTimestampId(timestampId);
						cbComp.setLogInfo("Adding timestamp " + timestampId);
					}
					// For create and update the connection's settings are fully overwritten from
					// the form, so an omitted parameter clears the value or resets a flag.
					if (!"removeTimestamp".equals(actionType)) {

						ctcData.setTimestampOrder(request.getParameter("timestampSortOrder"));
						ctcData.setDependentTimestamp(request.getParameter("timestampDependent"));
						// Each checkbox-style flag is stored as "1" only for the exact value "1";
						// missing or any other value gives "0".
						ctcData.setTimestampHidden((request.getParameter("timestampHidden") != null && request.getParameter("timestampHidden").equals("1")) ? "1" : "0");
						ctcData.setEnableBusinessLogic((request.getParameter("timestampEnableBusinessLogic") != null && request.getParameter("timestampEnableBusinessLogic").equals("1")) ? "1"
								: "0");
						ctcData.setEnableGui((request.getParameter("timestampEnableGUI") != null && request.getParameter("timestampEnableGUI").equals("1")) ? "1" : "0");
						ctcData.setEnableSignatureChange((request.getParameter("timestampEnableSignatureChange") != null && request.getParameter("timestampEnableSignatureChange").equals("1")) ? "1" : "0");
						ctcData.setEnableClear((request.getParameter("timestampEnableClear") != null && request.getParameter("timestampEnableClear").equals("1")) ? "1" : "0");

						ctcData.setCaseTimestampGroupId(request.getParameter("timestampGroup"));
						ctcData.setEnableChangesAfterClosed((request.getParameter("timestampEnableChangesAfterClosed") != null && request.getParameter("timestampEnableChangesAfterClosed")
								.equals("1")) ? "1" : "0");
						ctcData.setDynamicCreate((request.getParameter("dynamicCreate") != null && request.getParameter("dynamicCreate").equals("1")) ? "1" : "0");
						ctcData.setRunOperationsInNewtransation((request.getParameter("runOperationsInNewtransation") != null && request.getParameter("runOperationsInNewtransation").equals("1")) ? "1" : "0");
                        ctcData.setUpdateTimestampInNewTx((request.getParameter("updateTimestampInNewTransaction") != null && request.getParameter("updateTimestampInNewTransaction")
                                .equals("1")) ? "1" : "0");
						ctcData.setProhibitedDependentTimestamp(request.getParameter("timestampProhibitedDependent"));
						
						// Only the first log message set during a request is kept, so a newly
						// added timestamp stays logged as "Adding timestamp" rather than as a
						// parameter change.
						if (cbComp.getLogInfo() == null) {
							cbComp.setLogInfo("Timestamp parameters changed on timestamp: " + timestampId);
						}
					} else {
						// Removal drops the connection from the in-memory list; the save below
						// then persists the shortened list.
						cbComp.getCaseTimestampConnections().remove(ctcComp);
						if (cbComp.getLogInfo() == null) {
							cbComp.setLogInfo("Removing timestamp: " + timestampId);
						}
					}
				}
			} else if (actionType.indexOf("Operation") != -1) {

				String operationId = request.getParameter("operationId");
				String operationEventId = request.getParameter("operationEventId");

				// The timestampId value "update" selects the composite's update method instead of
				// a timestamp connection.
				if (timestampId.equals("update")) {
					if (actionType.equals("removeOperation")) {
						// Operations are found by their event operation id, not by operation id,
						// since the same operation may be attached more than once.
						CaseEventOperationData ceoData = getCaseEventOperationData(operationEventId, cbComp.getUpdateMethod());
						cbComp.getUpdateMethod().getOperationList().remove(ceoData);
						if (cbComp.getLogInfo() == null) {
							cbComp.setLogInfo("Removing operation: " + operationId + " on updateOrCreateCase");
						}
					} else {

						CaseEventOperationData ceoData = null;
						String sortOrder = null;

						// A new operation on the update method always gets the event name
						// "MTD:_updateOrCreateCase" and is appended before its fields are set
						// below.
						if (actionType.equals("createOperation")) {
							ceoData = new CaseEventOperationData();
							ceoData.setCaseTypeId(caseTypeId);
							ceoData.setEventName("MTD:_updateOrCreateCase");
							ceoData.setCaseOperationId(operationId);
							cbComp.getUpdateMethod().getOperationList().add(ceoData);
							sortOrder = request.getParameter("operationSortOrder");
							if (cbComp.getLogInfo() == null) {
								cbComp.setLogInfo("Adding operation: " + operationId + " on updateOrCreateCase");
							}
						} else {
							ceoData = getCaseEventOperationData(operationEventId, cbComp.getUpdateMethod());
							sortOrder = request.getParameter("operationSortOrder");
						}

						// These fields are copied for both new and existing operations,
						// overwriting earlier values with whatever the form sent, including null.
						ceoData.setFailOnError(request.getParameter("operationFailOnError"));
						ceoData.setErrorHandler(request.getParameter("operationErrorHandler"));
						ceoData.setExecutionOrder(sortOrder);
						ceoData.setParameters(request.getParameter("operationParameters"));
						ceoData.setComment(request.getParameter("operationComment"));
						if (cbComp.getLogInfo() == null) {
							cbComp.setLogInfo("Updating operation: " + operationId + " on updateOrCreateCase");
						}
					}
				} else {
					if (actionType.equals("removeOperation")) {
						CaseEventOperationData ceoData = getCaseEventOperationData(operationEventId, ctcComp);
						ctcComp.getOperationList().remove(ceoData);
						if (cbComp.getLogInfo() == null) {
							cbComp.setLogInfo("Removing operation: " + operationId + " on timestamp: " + timestampId);
						}
					} else {

						CaseEventOperationData ceoData = null;
						String sortOrder = null;

						if (actionType.equals("createOperation")) {
							ceoData = new CaseEventOperationData();
							ceoData.setCaseTypeId(caseTypeId);
							// Whether the operation runs on clearing ("TSC:") or on setting
							// ("TSS:") the timestamp is encoded as a prefix on the event name,
							// followed by the timestamp id.
							if ("1".equals(request.getParameter("operationOnClear"))) {
								ceoData.setEventName("TSC:" + timestampId);
							} else {
								ceoData.setEventName("TSS:" + timestampId);
							}

							ceoData.setCaseOperationId(operationId);
							ctcComp.getOperationList().add(ceoData);

							// Returns the first operation on the connection with the same
							// operation id, which may be the entry just appended; that entry has
							// no execution order yet, so no adjustment follows.
							CaseEventOperationData opData = getCaseOperationData(operationId, ctcComp);
							sortOrder = request.getParameter("operationSortOrder");

							// If an earlier, non-template entry of the same operation already has
							// the submitted order, the new one goes one step after it; for example
							// an existing order "20" with a submitted "20" stores "21".
							if (sortOrder.equals(opData.getExecutionOrder()) && (opData.getTemplateId() == null)) {
								sortOrder = String.valueOf(Integer.parseInt(opData.getExecutionOrder()) + 1);
							}

							if (cbComp.getLogInfo() == null) {
								cbComp.setLogInfo("Adding operation: " + operationId + " on timestamp: " + timestampId);
							}
						} else {
							// Editing an existing operation also rewrites its event name, so
							// changing operationOnClear moves it between the clear and set events.
							ceoData = getCaseEventOperationData(operationEventId, ctcComp);
							if ("1".equals(request.getParameter("operationOnClear"))) {
								ceoData.setEventName("TSC:" + timestampId);
							} else {
								ceoData.setEventName("TSS:" + timestampId);
							}
							sortOrder = request.getParameter("operationSortOrder");
						}

						ceoData.setFailOnError(request.getParameter("operationFailOnError"));
						ceoData.setErrorHandler(request.getParameter("operationErrorHandler"));
						ceoData.setExecutionOrder(sortOrder);
						ceoData.setParameters(request.getParameter("operationParameters"));
						ceoData.setComment(request.getParameter("operationComment"));
						if (cbComp.getLogInfo() == null) {
							cbComp.setLogInfo("Updating operation: " + operationId + " on timestamp: " + timestampId);
						}
					}
				}
			}

			// The returned composite replaces the edited one, so the page shows what the service
			// stored rather than the in-memory copy.
			cbComp = getCaseBuildService().updateOrCreateCaseType(cbComp);

			// Visa grupper i de fall vi kommer ifrån delete-delen som efter operationer
			Iterator it = cbComp.getCaseTimestampConnections().iterator();
			// Connections whose "show" plus timestamp id parameter equals "1" are marked open,
			// keeping expanded groups expanded after the reload.
			while (it.hasNext()) {
				ctcComp = (CaseTimestampConnectionComposite) it.next();
				String openString = request.getParameter("show" + ctcComp.getCtcData().getTimestampId());
				if ("1".equals(openString)) {
					ctcComp.setOpen(true);
				}
			}

			request.setAttribute("cbComp", cbComp);
			// Uses the request's caseTypeId, which is empty for a newly created case type.
			appendConnectedTemplates(request, caseTypeId);

			// refresh case config cache (this should be made optionally at some point)
			CaseConfigHandler.reloadConfigAndCache();
			// The second config handler is reloaded only when the case handling properties enable
			// it; the first handler is always reloaded.
			if (WMSConfig.getCaseHandlingProperty().isCH5Enabled()) {
				com.norlelor.wms.casehandling.service.config.CaseConfigHandler configHandler = CaseHandlingServiceLocator
						.getService(com.norlelor.wms.casehandling.service.config.CaseConfigHandler.class);
				configHandler.reloadConfigAndCache();
			}

			// These two parameters are passed back unchanged so the page keeps its display mode
			// across requests.
			request.setAttribute("allowDragAndDrop", request.getParameter("allowDragAndDropCheckbox"));
			request.setAttribute("utilityType", request.getParameter("utilityType"));

			return mapping.findForward("buildcase");
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseType", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Linear search by timestamp id; connections with a template id are skipped, so a timestamp
	 * added both directly and from a template resolves to the direct one. Returns null when
	 * nothing matches.
	 */
	private CaseTimestampConnectionComposite getCaseTimestampConnectionComposite(String timestampId, CaseBuildComposite cbComp) {
		Iterator it = cbComp.getCaseTimestampConnections().iterator();
		while (it.hasNext()) {
			CaseTimestampConnectionComposite temp = (CaseTimestampConnectionComposite) it.next();
			if (temp.getCtcData().getTimestampId().equals(timestampId) && (temp.getCtcData().getTemplateId() == null)) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Linear search of a connection's operations by event operation id; returns null when none
	 * matches.
	 */
	private CaseEventOperationData getCaseEventOperationData(String operationEventId, CaseTimestampConnectionComposite ctcComp) {

		Iterator it = ctcComp.getOperationList().iterator();
		while (it.hasNext()) {
			CaseEventOperationData temp = (CaseEventOperationData) it.next();
			if (temp.getCaseEventOperationId().equals(operationEventId)) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Matches on operation id rather than event operation id and returns the first hit, which is
	 * the earliest-added entry of that operation.
	 */
	private CaseEventOperationData getCaseOperationData(String operationId, CaseTimestampConnectionComposite ctcComp) {
		Iterator it = ctcComp.getOperationList().iterator();
		while (it.hasNext()) {
			CaseEventOperationData temp = (CaseEventOperationData) it.next();
			if (temp.getCaseOperationId().equals(operationId)) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Same search as the connection overload, applied to the update method's operation list.
	 */
	private CaseEventOperationData getCaseEventOperationData(String operationEventId, CaseMethodComposite ctcComp) {
		Iterator it = ctcComp.getOperationList().iterator();
		while (it.hasNext()) {
			CaseEventOperationData temp = (CaseEventOperationData) it.next();
			if (temp.getCaseEventOperationId().equals(operationEventId)) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Read-only view of a case type; a blank id forwards to the page without a composite or
	 * connected templates.
	 */
	public ActionForward getCaseType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			String caseTypeId = request.getParameter("caseTypeId");
			if (StringUtil.isBlank(caseTypeId)) {
				return mapping.findForward("buildcase");
			}

			request.setAttribute("cbComp", getCaseBuildService().getCaseBuildComposite(caseTypeId));
			appendConnectedTemplates(request, caseTypeId);
			request.setAttribute("allowDragAndDrop", request.getParameter("allowDragAndDropCheckbox"));
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			return mapping.findForward("buildcase");
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseType", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass().getName() + "getCaseType()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Looks up the template service on every call and exposes the templates linked to the case
	 * type as "connectedTemplates".
	 */
	private void appendConnectedTemplates(HttpServletRequest request, String caseTypeId) {
		TemplateTimestampServiceRemote serviceRemote = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
		request.setAttribute("connectedTemplates", serviceRemote.findTemplatesForCaseType(caseTypeId));
	}

	/**
	 * Rebuilds the five case type list-box caches and the case config, then reloads the selected
	 * case type, if any, so the page shows fresh data.
	 */
	public ActionForward reloadCaseTypeCacheLists(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_LIST");
			ListBoxCacheManager.getInstance().reloadCacheInstance("CALLCENTER_CUSTOMER_CASE_TYPE_LIST");
			ListBoxCacheManager.getInstance().reloadCacheInstance("CALLCENTER_CASE_TYPE_LIST");
			ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_LIST_ALL");
			ListBoxCacheManager.getInstance().reloadCacheInstance("CONNECTION_CASE_TYPE_LIST");

			// refresh case config cache (this should be made optionally at some point)
			CaseConfigHandler.reloadConfigAndCache();
			if (WMSConfig.getCaseHandlingProperty().isCH5Enabled()) {
				com.norlelor.wms.casehandling.service.config.CaseConfigHandler configHandler = CaseHandlingServiceLocator
						.getService(com.norlelor.wms.casehandling.service.config.CaseConfigHandler.class);
				configHandler.reloadConfigAndCache();
			}

			// Without a case type the page is shown with only the reloaded caches and no
			// composite.
			String caseTypeId = request.getParameter("caseTypeId");
			if (caseTypeId == null || caseTypeId.equals("")) {
				return mapping.findForward("buildcase");
			}
			CaseBuildComposite cbComp = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			request.setAttribute("cbComp", cbComp);
			appendConnectedTemplates(request, caseTypeId);

			return mapping.findForward("buildcase");
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseType", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Rebuilds the timestamp list-box cache and every list in the general cache, then the case
	 * config, and reloads the selected case type like the handler above.
	 */
	public ActionForward reloadAllCacheLists(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			ListBoxCacheManager.getInstance().reloadCacheInstance("TIMESTAMP_LIST");

			Cache.getInstance().reloadAllCacheLists();

			// refresh case config cache (this should be made optionally at some point)
			CaseConfigHandler.reloadConfigAndCache();
			if (WMSConfig.getCaseHandlingProperty().isCH5Enabled()) {
				com.norlelor.wms.casehandling.service.config.CaseConfigHandler configHandler = CaseHandlingServiceLocator
						.getService(com.norlelor.wms.casehandling.service.config.CaseConfigHandler.class);
				configHandler.reloadConfigAndCache();
			}
			String caseTypeId = request.getParameter("caseTypeId");
			if (caseTypeId == null || caseTypeId.equals("")) {
				return mapping.findForward("buildcase");
			}
			CaseBuildComposite cbComp = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			request.setAttribute("cbComp", cbComp);
			appendConnectedTemplates(request, caseTypeId);
			return mapping.findForward("buildcase");
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseType", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Shows a template next to the case type; the template comes from the cache, not the service,
	 * and the position is passed through for the page.
	 */
	public ActionForward getTimestampTemplate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {

			String templatePosition = request.getParameter("templatePosition");
			String templateId = request.getParameter("templateId");
			Template template = null;

			// A blank templateId leaves the template null; a non-numeric one makes parseLong throw
			// and ends on the error page.
			if (!KSSUtil.isBlank(templateId)) {
				Long id = Long.parseLong(templateId);
				template = com.norlelor.wms.core.util.cache.Cache.getInstance().getItem(Template.class, id);
			}

			String caseTypeId = request.getParameter("caseTypeId");
			CaseBuildComposite caseBuildComposite = null;
			// With a blank caseTypeId "cbComp" is set to null, while connected templates are still
			// looked up with the blank id.
			if (!StringUtil.isBlank(caseTypeId)) {
				caseBuildComposite = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			}
			request.setAttribute("cbComp", caseBuildComposite);
			appendConnectedTemplates(request, caseTypeId);
			request.setAttribute("templateId", templateId);
			request.setAttribute("timestampTemplate", template);
			request.setAttribute("templatePosition", templatePosition);
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			return mapping.findForward("buildcase");

		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), " getTimestampTemplate", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ " getTimestampTemplate()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Links a template to a case type after verifying both ids, then reloads the composite and the
	 * case config so the added template's timestamps appear.
	 */
	public ActionForward addTimestampTemplateToCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {

			String caseTypeId = request.getParameter("caseTypeId");

			String templateIdStr = request.getParameter("templateId");

			// Throws ConstraintException for a missing case type, missing template or unknown
			// template, which shows the message on the build page instead of the error page.
			Long templateId = verifyParameters(caseTypeId, templateIdStr);

			TemplateTimestampServiceRemote templateTimestampServiceRemote = ServiceLocator
					.getService(TemplateTimestampServiceRemote.class);
			templateTimestampServiceRemote.addTemplateToCaseType(templateId, caseTypeId);
			CaseBuildComposite caseBuildComposite = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			request.setAttribute("cbComp", caseBuildComposite);
			appendConnectedTemplates(request, caseTypeId);
			request.setAttribute("templateId", templateIdStr);
			// Only the first config handler is reloaded here, regardless of the case handling
			// properties.
			CaseConfigHandler.reloadConfigAndCache();
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			return mapping.findForward("buildcase");

		} catch (ConstraintException appe) {
			// Must stay before the generic catch, since otherwise a ConstraintException would be
			// caught as a plain Exception.
			return handleConstraintException(mapping, request, response, appe);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), " addTimestampTemplateToCase", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ " addTimestampTemplateToCase()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	}

	/**
	 * Mirror of addTimestampTemplateToCase, reading the id from "deleteTemplateId" and unlinking
	 * the template.
	 */
	public ActionForward deleteTimestampTemplateFromCase(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			String templateIdStr = request.getParameter("deleteTemplateId");
			String caseTypeId = request.getParameter("caseTypeId");
			Long templateId = verifyParameters(caseTypeId, templateIdStr);

			TemplateTimestampServiceRemote templateTimestampServiceRemote = ServiceLocator
					.getService(TemplateTimestampServiceRemote.class);
			templateTimestampServiceRemote.removeTemplateFromCaseType(templateId, caseTypeId);
			CaseBuildComposite caseBuildComposite = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			request.setAttribute("cbComp", caseBuildComposite);
			appendConnectedTemplates(request, caseTypeId);
			CaseConfigHandler.reloadConfigAndCache();
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			return mapping.findForward("buildcase");
		} catch (ConstraintException appe) {
			return handleConstraintException(mapping, request, response, appe);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), " addTimestampTemplateToCase", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ " addTimestampTemplateToCase()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

	}

	/**
	 * Same lookup as getCaseType but forwards to "buildcase2" and sets neither connected templates
	 * nor the display attributes.
	 */
	public ActionForward getCaseType2(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			String caseTypeId = request.getParameter("caseTypeId");
			if (caseTypeId == null || caseTypeId.equals("")) {
				return mapping.findForward("buildcase2");
			}
			CaseBuildComposite cbComp = getCaseBuildService().getCaseBuildComposite(caseTypeId);
			request.setAttribute("cbComp", cbComp);
			return mapping.findForward("buildcase2");
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseType", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass()
					.getName()
					+ "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Queries operations with a fresh, unfilled CaseOperationData as the criteria and lists the
	 * result.
	 */
	public ActionForward getAllOperations(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			Collection ops = getCaseBuildService().getOperations(new CaseOperationData());
			request.setAttribute("operations", ops);
			return mapping.findForward("listOperations");
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseType", "Ett tekniskt fel har uppstått", e);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass().getName()
					+ "getAllOperations()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Shows a validation message on the build page; the case type is reloaded on a best-effort
	 * basis, and if that fails the page gets no "cbComp" but still shows the message.
	 */
	private ActionForward handleConstraintException(ActionMapping mapping, HttpServletRequest request,
			HttpServletResponse response, ConstraintException appe) {
		String caseTypeId = request.getParameter("caseTypeId");
		if (!KSSUtil.isBlank(caseTypeId)) {
			CaseBuildComposite caseBuildComposite;
			try {
				caseBuildComposite = getCaseBuildService().getCaseBuildComposite(caseTypeId);
				request.setAttribute("cbComp", caseBuildComposite);
			} catch (Exception e) {
			}

		}
		request.setAttribute("exceptionMessage", appe.getMessage());
		return mapping.findForward("buildcase");
	}

	/**
	 * Returns the parsed template id only when both ids are present and the template exists in the
	 * cache. A non-numeric templateIdStr throws NumberFormatException, not ConstraintException, so
	 * callers route it to the global error page.
	 */
	private Long verifyParameters(String caseTypeId, String templateIdStr) throws ConstraintException {
		if (KSSUtil.isBlank(caseTypeId)) {
			throw new ConstraintException("Select a case type");
		}
		if (KSSUtil.isBlank(templateIdStr)) {
			throw new ConstraintException("Select a template");
		}
		Long templateId = Long.parseLong(templateIdStr);
		Template template = com.norlelor.wms.core.util.cache.Cache.getInstance().getItem(Template.class, templateId);

		if (template == null) {
			throw new ConstraintException("Not a valid template: " + templateId);
		}

		return templateId;

	}

	/**
	 * Retrieves the stored XML configurations and the current base version for listing.
	 */
	public ActionForward getXmlConfigurations(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			// The current base version is shown next to the stored configurations so the page can
			// compare them.
			String curVersion = CaseConfigHandler.getConfigFileHandler().getCurrentBaseVersion();
			XmlConfigurationServiceRemote xmlConfigurationServiceRemote = ServiceLocator.getService(XmlConfigurationServiceRemote.class);
			Collection<XMLConfiguration> col = xmlConfigurationServiceRemote.findAll();
			request.setAttribute("xmlConfigurationList", col);
			request.setAttribute("currentVersion", curVersion);
			return mapping.findForward("listXmlFiles");
		} catch (Exception e) {
			ApplicationException ex = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass().getName()
					+ "getAllOperations()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", ex);
			return mapping.findForward("globalErrorPage");
		}

	}
	
	/**
	 * Streams one stored XML configuration as a download named after its version plus ".xml". On
	 * success it writes the response itself and returns null so Struts performs no forward.
	 */
	public ActionForward getXmlConfigurationFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		int bytesRead = 0;
		byte[] buffer = new byte[4096];
		FileInputStream fis = null;
		ServletOutputStream out = null;
		
		try {
			// A missing xmlId becomes an empty string, which parseLong rejects, sending the
			// request to the error page.
			Long id = Long.parseLong((request.getParameter("xmlId") != null) ? request.getParameter("xmlId") : "");

			XmlConfigurationServiceRemote xmlConfigurationServiceRemote = ServiceLocator.getService(XmlConfigurationServiceRemote.class);
			XMLConfiguration xmlConfiguration = xmlConfigurationServiceRemote.find(id);
			
			// The configuration's XML value is opened as a file path and read from disk, not sent
			// from memory.
			fis = new FileInputStream(xmlConfiguration.getXml());
			
			response.setContentType("text/xml;charset=utf-8");
			response.setHeader("Content-disposition", "attachment; filename=" + xmlConfiguration.getVersion()+".xml");
			out=response.getOutputStream();
			// Copies in chunks of up to 4096 bytes, writing only the bytes each read returned.
			while ((bytesRead = fis.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer,0,bytesRead);
			}
			out.flush();
		} catch (Exception e) {
			ApplicationException ex = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", this.getClass().getName()
					+ "getAllOperations()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", ex);
			return mapping.findForward("globalErrorPage");
		} finally {
			// The input file is closed on every path; a failure while closing is ignored so it
			// cannot replace the original outcome.
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception f) { // ignore
				}
			}
		}
		return null;
	}

	/**
	 * Asks the configuration service to save the marked configuration as a new database entry,
	 * with an optional comment.
	 */
	public ActionForward saveMarkedConfig(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		try {
			XMLConfiguration configComposite = new XMLConfiguration();
			// A blank comment is not stored, leaving the comment unset rather than empty.
			if (!StringUtil.isBlank(request.getParameter("exportConfigComment"))) {
				configComposite.setComment(request.getParameter("exportConfigComment"));
			}
			XmlConfigurationServiceRemote xmlConfigurationServiceRemote = ServiceLocator.getService(XmlConfigurationServiceRemote.class);
			xmlConfigurationServiceRemote.saveMarkedConfigToDB(configComposite);
			request.setAttribute("utilityType", request.getParameter("utilityType"));
			return mapping.findForward("buildcase");
		} catch (Exception e) {
			ApplicationException ex = new ClientException("Error while saving marked configuration to database", "Oväntat fel", this
					.getClass()
					.getName()
					+ "saveMarkedConfig()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", ex);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Looks the local service up once and caches it; an injected service is used as is.
	 */
	public CaseBuildService getCaseBuildService() {
		if (caseBuildService == null) {
			caseBuildService = ServiceLocator.getLocalService(CaseBuildService.class);
		}
		return caseBuildService;
	}

	/**
	 * Replaces the cached service, so later handlers use the given instance without a lookup.
	 */
	public void setCaseBuildService(CaseBuildService caseBuildService) {
		this.caseBuildService = caseBuildService;
	}

}
