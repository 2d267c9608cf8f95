package com.norlelor.wms.core.web.struts.distheat.concase;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.action.AbstractConnectionCaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.casehandling.web.action.ConnectionCaseActionHandler;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.assembler.CaseAssembler;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.logging.BaseLogHandler;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import javax.servlet.http.HttpSession;
import se.melritix.kss.delegate.CompanyServicesDelegate;
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.util.KSSUtil;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.util.ErrandInfoUtil;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.model.converter.customer.CompositeCustomerToCustomerConverter;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.struts.distheat.ActionsUtils;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import java.util.StringTokenizer;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.installationchanges.command.CheckTimestampSetOnWOsCommand;
import com.lannezo.wms.installationchanges.command.UpdateDateOnSubsAndWOsCommand;
import java.util.ArrayList;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.wms.casehandling.util.CaseUtil;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.localthread.RequestThread;
import com.lannezo.wms.booking.performer.util.EmptyUtils;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.performer.rulehandling.workorder.command.WOPerformerRuleMasterCommand;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.util.ajax.AjaxFormData;
import se.melritix.kss.util.ajax.AjaxUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseForceData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;
import java.util.Map;
import se.melritix.kss.delegate.CallcenterServicesDelegate;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;


/**
 * The struts dispatch actions for connection cases. Each method returns a forward name and stores
 * its results as request attributes.
 *
 * Web module for Connection case
 *
 * Struts actions that handle installation and customer callbacks, sub case
 * creation and parent case lookup for district heating connection cases.
 *
 * Struts dispatch action for district-heating connection cases; each public method loads or
 * updates a MainConnectionCase, puts it in the request as "mainConnectionCase" and forwards to
 * "conCaseDHCase" unless an error page is chosen.
 *
 * Request handlers for connection cases: looking up an installer by
 * authority number, removing an installation, searching for a customer
 * installation, and the helper that reloads sub cases.
 *
 * Struts dispatch action for district heating connection cases. It handles the return from the
 * installation search pop-up, runs installation searches, and creates the sub-case that belongs to
 * the main case type.
 *
 * Struts dispatch actions for the main connection case page; each action ends on "conCaseDHCase",
 * or on "globalErrorPage" with the exception in "javax.servlet.jsp.jspException".
 *
 * Connection case action for district heating, supplying the page names and relation loading used
 * by the shared connection case flow.
 */
public class ConnectionCaseAction extends AbstractConnectionCaseAction {
	private static final BaseLogHandler log = BaseLogHandler
			.getInstance(ConnectionCaseAction.class);

	/**
	 * Action for updating and saving case information.
	 *
	 */
	public ActionForward saveCaseInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// Starts as null so the handler creates a fresh case object from the form; if population
		// itself raises a ConstraintException, the viewCaseInfo page receives this null under
		// ccData.
		MainConnectionCase ccData = null;
		try {
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			
			// A missing caseTypeId becomes an empty string rather than null, so the handler
			// factory is always called with a non-null key.
			String caseTypeId = request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId") : "";
			
			// Create an action handler to handle the current case.
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance()
					.getCaseActionHandler(caseTypeId);
			
			CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			
			//Populate the caseData
			ccData = (MainConnectionCase) handler.populateCaseData(ccData,
					request, response, form);
			//Update/insert the case in the database
			ccData = (MainConnectionCase) handling_delegate
					.updateOrCreateCase(ccData);

			// Hämtar alla dellärenden.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			// The first lookup asks for both work orders and sub cases of the just-saved main
			// case; each returned entry is then treated as a child, and its own work orders are
			// fetched separately below.
			filter.setGetWorkorders(true);
			filter.setGetSubCases(true);
			Collection subCases = delegate.getSubCases(ccData.getCaseId(),
					filter);
			/*
			 * Lägger till ärendeinformationen i de dellärenden och arbetsorder
			 * som är kopplade till huvudärendet. Bara arbetsordrarna sparas.
			 */
			Iterator subIt = subCases.iterator();
			// For every child whose case type group is "6" and whose status is none of "3", "4" or
			// "2", the main case info is appended to the child's own info; the same test is
			// repeated for each work order under the child.
			while (subIt.hasNext()) {
				BaseCaseData subCase = (BaseCaseData) subIt.next();

				// Ärendetypsgrupp 6 uppdateras bara om statusen
				// inte är 3, 4 eller 2
				if (subCase.getCaseTypeGroupId().equals(
						String.valueOf(6))
						&& !subCase.getStatusId().equals("3")
						&& !subCase.getStatusId().equals("4")
						&& !subCase
								.getStatusId()
								.equals(
										"2")) {
					// Appends with a CRLF separator, so child info "A" and main info "B" become
					// "A", CR, LF, "B". Java string concatenation turns a null child info into the
					// literal text null before the separator.
					subCase.setCaseInfo(subCase.getCaseInfo()
							+ "\r\n" + ccData.getCaseInfo());
				}
				// Hämtar dellärendenas kopplade arbetsorder.
				filter = new FocusGetCaseFilter();
				// Sub cases are switched off here, so this second lookup returns only the work
				// orders directly under the current child.
				filter.setGetWorkorders(true);
				filter.setGetSubCases(false);
				Collection subWO = delegate.getSubCases(subCase.getCaseId(),
						filter);
				Iterator subWoIt = subWO.iterator();
				while (subWoIt.hasNext()) {
					BaseCaseData wo = (BaseCaseData) subWoIt.next();
					/*
					 * Ärendetypsgrupp 6 uppdateras bara om statusen
					 * inte är 3, 4 eller 2
					 */
					if (wo.getCaseTypeGroupId().equals(
							String
									.valueOf(6))
							&& !wo.getStatusId().equals("3")
							&& !wo.getStatusId().equals(
									"4")
							&& !wo.getStatusId().equals(
									"2")) {
						wo.setCaseInfo(wo.getCaseInfo()
								+ "\r\n" + ccData.getCaseInfo());
						// Felet sväljs, ska inte få slå igenom
						try {
							// Each work order is saved on its own inside a try block: a failing
							// save is logged with the work order id and the loop carries on with
							// the rest, and the main case saved above stays saved.
							handling_delegate.updateOrCreateCase(wo);
						}
						catch (Exception e) {
							BaseLogHandler.log(this.getClass().getName(),
									"saveCaseInfo",
									"Info has not been populated into workorder id="
											+ wo.getCaseId(), e);
						}
					}
				}
			}
			// Only the saved main case reaches the viewCaseInfo page; the updated children are not
			// put in the request.
			request.setAttribute("ccData", ccData);
		}
		catch (ConstraintException appe) {
			// Validation failures return to the same page with the case as it stood when the
			// exception was raised, null before population and populated but unsaved after it,
			// plus the exception for display.
			request.setAttribute("ccData", ccData);
			request.setAttribute("exception", appe);
			return mapping.findForward("viewCaseInfo");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			// Any other exception is wrapped in a ClientException whose source label is the class
			// name joined directly to the method name, and the wrapper goes to the global error
			// page.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när ärendeinformation skulle sparas.",
					"Oväntat fel", this.getClass().getName()
							+ "saveCaseInfo()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("viewCaseInfo");
	}

	/**
	 * Action for saving case timestamps
	 *
	 */
	public ActionForward saveTimestamp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		Vector timestamp_vec = null;
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		TimeStampBeanData tsdataTmp = null;
		String vecsize = null;
		// Declared outside the try so the NotValidDateException and ConstraintException branches
		// can return these values to the timestamp page; they show whatever was assigned before
		// the failure, or null if nothing was.
		String parentCaseId = null;
		String caseTypeId = null;
		String districtId = null;
		String performerUnitId = null;
		BaseCaseData caseData = null;
		// caseDataOld holds the case as loaded before the form values are applied; the
		// ConstraintException branch shows this version, so a rejected edit is not redisplayed.
		BaseCaseData caseDataOld = null;
		try {
			// Create an action handler to handle the current case.
			ConnectionCaseActionHandler handler = (ConnectionCaseActionHandler) CaseActionHandlerFactory
					.getInstance().getCaseActionHandler(
							request.getParameter("caseTypeId"));
			
			// Loaded before populateCaseData so the untouched copy exists even when populating or
			// saving fails.
			caseDataOld = (BaseCaseData) handler.getCase(request, response);
			
			// Populate the caseData
			caseData = (BaseCaseData) handler.populateCaseData(caseData,
					request, response, form);
			ConnectionCaseServicesDelegate concase_delegate = 
				(ConnectionCaseServicesDelegate) getDelegate(
							ConnectionCaseServicesDelegate.class, request, response);
			
			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			// Only the first value of each multi-valued parameter counts; an absent parameter
			// becomes an empty string, so the parent id comparisons below never meet null.
			vecsize = request.getParameterValues("vecsize") != null ? request
					.getParameterValues("vecsize")[0] : "";
			parentCaseId = request.getParameterValues("parentCaseId") != null ? request
					.getParameterValues("parentCaseId")[0]
					: "";
			String reportedFinishDate = request
					.getParameter("reportedFinishDate");
			// The raw form value is passed through WMSRequestUtil.parseToString for Date.class
			// before validation; every step below works on that result.
			reportedFinishDate = WMSRequestUtil.parseToString(Date.class,
					reportedFinishDate);

			String date = reportedFinishDate;//datum som matats in av användaren
			// Validate timestamps datum. 
			if (!StringUtil.isBlank(date)) {
				// A non-blank date must match either the yyyy-MM-dd or the yyMMdd pattern;
				// matching neither throws a ParameterException, while a blank date skips the check
				// and also disables both date writes further down.
				if (!XDINUtil.validateDate(date, "yyyy-MM-dd")
						&& !XDINUtil.validateDate(date, "yyMMdd")) {
					throw new ParameterException(
							"Färdiganmälan inkommit datumet är felaktigt ifyllt.");
				} else {
					// A value that matches yyMMdd is parsed with that pattern and rewritten
					// through XDINUtil.formatDate; the rewritten text goes into the request as
					// reportedFinishDate so the page redisplays the converted form.
					if (XDINUtil.validateDate(date, "yyMMdd")) {
						Date tempdate = XDINUtil.formatStringToDateByPattern(
								date, "yyMMdd");
						if (tempdate != null) {
							date = XDINUtil.formatDate(tempdate);
							tempdate = null;
							// Set datumet på det nya formatet.
							request.setAttribute("reportedFinishDate", date);
							// reportedFinishDate receives a further formatDate pass over the
							// rewritten string, and it is this value, not the request attribute,
							// that is written to the case.
							reportedFinishDate = XDINUtil.formatDate(date);
						}
					}
				}
			}
			// First write: on the freshly populated case, before it is saved, so the handler's
			// save below already carries the reported finish date in its servis info.
			if (caseData instanceof MainConnectionCase
					&& (reportedFinishDate != null && !reportedFinishDate
							.equals(""))) {
				MainConnectionCase connCase = (MainConnectionCase) caseData;
				if (connCase.getCaseServisInfo() != null) {
					connCase.getCaseServisInfo().setReportedFinishDate(
							reportedFinishDate);
				}
				// Räknar in aktuell tidpunkt i ärendedatumet för ärendetyp 222.
				if (connCase.isCaseType(222)) {
					Date caseDate = DateUtil.parseSimpleDate(reportedFinishDate);
					caseDate = DateUtil.addCurrentTimeToDate(caseDate);
					connCase.setCaseDateTime(caseDate);
				}
			}
			// Save caseinfo
			caseData = (BaseCaseData) handler.updateOrCreateCase(caseData,
					request, response, form);

			// subCaseOrder is the zero-based position, as text, of the wanted sub case in the list
			// fetched below; an empty value means no explicit position.
			String subCaseOrder = request.getParameterValues("subCaseOrder") != null ? request
					.getParameterValues("subCaseOrder")[0]
					: "";

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);
			// setGetNone clears every flag first, so only timestamps and relations are loaded for
			// the sub cases.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);
			List subCaseList = (List) handling_delegate
					.getSubCasesWithoutWorkOrder(parentCaseId, filter);
			// Om aktuell händelse inte tillhör huvudärendet.
			if (!caseData.getCaseId().equals(parentCaseId)
					|| (subCaseOrder != null && !subCaseOrder.equals(""))) {
				// Selection rule: the loop keeps overwriting caseData and stops early only at the
				// index equal to subCaseOrder. With subCaseOrder "2" and five sub cases the third
				// is chosen; with no subCaseOrder, or one past the end such as "9", the last sub
				// case is left in caseData; with an empty list caseData remains the saved case.
				for (int i = 0; i < subCaseList.size(); i++) {
					caseData = (BaseCaseData) subCaseList.get(i);
					// Hitta data för aktuellt dellärende.
					if ((subCaseOrder != null && !subCaseOrder.equals(""))
							&& subCaseOrder.equals(String.valueOf(i)))
						break;
				}
			}

			// Hämta huvudärendets ärendetyp och distrikt för listan över utförarenheter.
			caseTypeId = (request.getParameter("parentCaseTypeId") != null ? request
					.getParameter("parentCaseTypeId")
					: caseData.getCaseTypeId());
			// Request values for parentCaseTypeId and parentDistrictId take precedence over the
			// selected case's own type and district; a parameter sent empty stays empty and
			// suppresses the performer unit list.
			districtId = (request.getParameter("parentDistrictId") != null ? request
					.getParameter("parentDistrictId")
					: caseData.getDistrictId());
			// The performer unit list is fetched only when both the case type and the district are
			// non-empty.
			if (!caseTypeId.equals("") && !districtId.equals("")) {
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(districtId,
								caseTypeId);
				request.setAttribute("performerUnitList", performerUnitList);
			}

			// subCaseTable always gets the full sub case list, whichever element was selected
			// above.
			request.setAttribute("subCaseTable", subCaseList);
			request.setAttribute("subCaseOrder", subCaseOrder);
			// If the selection left caseData null, the parent case is loaded by id as a fallback.
			if (caseData == null) {
				caseData = CaseAssembler.getInstance().findCase(parentCaseId);
			}
			//Spara färdiganmälans datum.
			if (caseData instanceof MainConnectionCase
					&& (reportedFinishDate != null && !reportedFinishDate
							.equals(""))) {
				// Second write: on the case selected above, which can be a different object from
				// the one saved by the handler. A missing servis info object is created and
				// attached first, then the case is saved directly through the delegate.
				MainConnectionCase connCase = (MainConnectionCase) caseData;
				CaseServisInfoData caseServis = new CaseServisInfoData();
				if (connCase.getCaseServisInfo() != null) {
					caseServis = connCase.getCaseServisInfo();
				}
				else {
					connCase.setCaseServisInfo(caseServis);
				}
				caseServis.setReportedFinishDate(reportedFinishDate);
				handling_delegate.updateOrCreateCase(connCase);
			}
			request.setAttribute("caseData", caseData);
    		request.setAttribute("parentCaseId", parentCaseId);
    		request.setAttribute("parentCaseTypeId", caseTypeId);
    		request.setAttribute("parentDistrictId", districtId);
		}
		catch (NotValidDateException appe) {
			// An invalid date is reported with a fixed ParameterException message rather than the
			// original exception, and the user stays on the timestamp page with the populated
			// case.
			request.setAttribute("caseData", caseData);
			ParameterException pe = new ParameterException(
					"Färdiganmälan inkommit Slut. anm datumet är felaktigt ifyllt.");
			request.setAttribute("exception", pe);

			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", districtId);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdataTmp);
			return mapping.findForward("conCaseTimestampDH");
		}
		catch (ConstraintException appe) {
			// caseDataOld, not the rejected caseData, is redisplayed after a constraint failure.
			request.setAttribute("caseData", caseDataOld);
			request.setAttribute("exception", appe);

			request.setAttribute("parentCaseTypeId", caseTypeId);
			request.setAttribute("parentDistrictId", districtId);
			request.setAttribute("parentCaseId", parentCaseId);
			request.setAttribute("tsdata", tsdataTmp);
			return mapping.findForward("conCaseTimestampDH");
		}
		catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			// Unexpected errors are wrapped with a fixed message and sent to the global error
			// page; the timestamp page is not shown.
			ApplicationException exWrap = new ClientException(
					"Ett fel uppstod när tidslägen skulle uppdateras. ",
					"Oväntat fel", this.getClass().getName()
							+ "timeStampCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// On success the user returns to the timestamp page with caseData, parentCaseId and the
		// parent type and district set above.
		return mapping.findForward("conCaseTimestampDH");
	}


	/**
	 * Installer callback method
	 *
	 */
	public ActionForward installerCallback(ActionMapping mapping,
												ActionForm form,
												HttpServletRequest request,
												HttpServletResponse response)
			throws IOException, ServletException {

		// Holders for action specific data
		MainConnectionCase connectionCase = null;
		
		// vars
		ContactBeanData contactFirm = new ContactBeanData();
		String contactExists = null;
		
		try {
			
			// Get needed delegates
			CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
			getDelegate(CustomerServicesDelegate.class, request, response);
			
			ConnectionCaseServicesDelegate connectionCaseService = 
				(ConnectionCaseServicesDelegate)
				getDelegate(ConnectionCaseServicesDelegate.class, request, response);
	
			CaseHandlingServiceDelegate caseHandlingService = (CaseHandlingServiceDelegate)
			getDelegate(CaseHandlingServiceDelegate.class, request, response);
			
			
			// A blank caseTypeId is normalised to an empty string; an empty type skips handler
			// population and falls back to an empty case below.
			String caseTypeId = StringUtil.isBlank( request.getParameter("caseTypeId") ) ? 
																		"" : request.getParameter("caseTypeId");
			
			// Populate cadata through the case action handler of the case type,
			// except when returning from the company search
			if ( StringUtil.isBlank( request.getParameter("searchCompanyCallback")) ) {
							
					// The handler populates the case only on an ordinary submit; when returning
					// from the company search, with searchCompanyCallback set, the case object is
					// not rebuilt from the form.
					if ( !caseTypeId.equals("")) {
							
							CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
							
						  	connectionCase = (MainConnectionCase)handler.populateCaseData(connectionCase, request, response, form);
	
					}
			}
			
			if ( connectionCase == null ) {
											
				// Fallback: an empty case object from CaseDataFactory for type "159", so every
				// branch below can use connectionCase without a null check.
				connectionCase = (MainConnectionCase)
				        CaseDataFactory.getInstance()
						.getCaseData(String.valueOf(159));
			}
			
			if (StringUtil.isBlank(connectionCase.getCaseId())) {
							
				// The case id comes from the caseId parameter only when neither population nor the
				// fallback produced one; an absent parameter leaves it empty.
				connectionCase.setCaseId(StringUtil.isBlank(request.getParameter("caseId")) ? "" : 
													request.getParameter("caseId"));
			}
			
			// The installer, firm contact, communications and role are rebuilt from the request on
			// every call by getCompositeInstallerVO.
			CompositeInstallerVO compositeInstaller = getCompositeInstallerVO(request, response);
						
			if (connectionCase != null) {
				
				if (!StringUtil.isBlank(connectionCase.getCaseId())) {
					// Only a case that has an id is remembered in the session; the
					// ConstraintException branch below reads it back to redisplay the case, and
					// the connect branch and populateAndSetMainCase remove it.
					request.getSession().setAttribute( "ConCaseAction.installerCallback.search.ccdata", connectionCase );
				}
			}
			
			// Parse the date fields of the installer from the request

			compositeInstaller.getInstallerBeanData().setInAutohorityEndDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, 
		        															"inAutohorityEndDate" , request));
			
			// These setters re-parse the same request fields through WMSRequestUtil.parse with
			// DATE_CLASS, so the parsed form replaces whatever the generic populate step stored;
			// inChanged and inCreatedTo were already parsed the same way inside
			// getCompositeInstallerVO.
			compositeInstaller.getInstallerBeanData().setInCreated(WMSRequestUtil.parse(Formatter.DATE_CLASS,
																	"inCreated" , request));

			compositeInstaller.getInstallerBeanData().setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS,
																	"inCreatedTo" , request));
			
			compositeInstaller.getInstallerBeanData().setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS,
										"inChanged" , request));
	
			// SAVE INSTALLER
			if (!StringUtil.isBlank(request.getParameter("save"))) {

				// Dispatch is by the first non-blank action parameter in this order: save,
				// activate, updateRoleType, connectInstallerToFirm, removeInstallerFromFirm,
				// connect, viewInstaller, getInstallerById, getFirmById, search, searchAll,
				// searchCompany, createCompany, searchCompanyCallback, createCompanyCallback. A
				// form that sends two of them gets only the earlier one handled. The helper calls
				// pass "installer" as the forward name, except searchCompany and createCompany.
				return saveInstaller(
										request,
										mapping,
										connectionCaseService,
										connectionCase,
										customerServices,
										compositeInstaller, "installer");
			}
			// ACTIVATE INSTALLER
			else if (!StringUtil.isBlank(request.getParameter("activate"))) {
	
				return activate(
								request, 
								customerServices, 
								connectionCase, 
								mapping, "installer");
			}
			else if (!StringUtil.isBlank(request.getParameter("updateRoleType"))) {
	
				return updateRoleType(request, customerServices, 
									connectionCaseService, 
									compositeInstaller, 
									connectionCase, 
									mapping,
									"installer");
									
			} else if (!StringUtil.isBlank(request.getParameter("connectInstallerToFirm"))) {
	
				// This is the one helper whose result is not returned, so after it control reaches
				// the final findForward("installer").
				connectInstallerToFirm(
										customerServices,
										compositeInstaller, 
										connectionCase, 
										request, 
										mapping,
										"installer");
			}
			
			else if (!StringUtil.isBlank(request.getParameter("removeInstallerFromFirm"))) {
	
				return removeInstallerFromFirm(
												customerServices,
												compositeInstaller, 
												request, 
												mapping,
												connectionCase, 
												"installer");
			}
			// Connect the installer and the firm to the case
			else if ( !StringUtil.isBlank( request.getParameter("connect") ) ) {
								
					// Connect: the installer number is the first inContactId value; the firm
					// contact is selContactId, or conContactId when selContactId is absent or
					// empty.
					connectionCase.setInstallerNr(request.getParameterValues("inContactId") != null ? 
							      request.getParameterValues("inContactId")[0] : "");
					
					connectionCase.setFirmContactId(request.getParameter("selContactId") != null ?
							request.getParameter("selContactId") : "");
					
					if (connectionCase.getFirmContactId().equals("")) {
						connectionCase.setFirmContactId(request.getParameter("conContactId") != null ?
						request.getParameter("conContactId") : "");
						}
					
					// The main case id is set to the case's own id before addInstallerToCase, and
					// the sub case reload below is keyed on that same id.
					connectionCase.setMainCaseId(connectionCase.getCaseId());
					
					CompositeConCaseVO compositeConCase = connectionCaseService.addInstallerToCase(connectionCase);
					
					request.setAttribute("concaseComposite", compositeConCase);
					
					// The case is reloaded from storage after the update, so the page shows the
					// saved state rather than the request-built object.
					connectionCase = (MainConnectionCase)CaseAssembler.getInstance().findCase(connectionCase.getCaseId());
					
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					// setGetAll loads every part of the sub cases for the case page.
					filter.setGetAll();
					connectionCase.setSubCases(caseHandlingService.getSubCasesWithoutWorkOrder(connectionCase.getMainCaseId(), filter));

					request.setAttribute("mainConnectionCase", connectionCase);
					
					request.setAttribute("reloaded_inst", "1");

					// The remembered case is dropped once the installer is connected, so a later
					// failure in this flow does not redisplay it.
					request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");
					
					return ( mapping.findForward("conCaseDHCase") );
				
			}
			// view installer
			else if (!StringUtil.isBlank(request.getParameter("viewInstaller"))) {
	
				return viewInstaller(
										request, 
										connectionCase, 
										customerServices,
										connectionCaseService, 
										mapping, "installer");
			}
			// view installer by id
			else if (!StringUtil.isBlank(request.getParameter("getInstallerById"))) {
	
				return getInstallerById(request, compositeInstaller, customerServices, connectionCase, mapping, "installer");
				
			}
			// view firm by id
			else if (!StringUtil.isBlank(request.getParameter("getFirmById"))) {
	
				return getFirmById(request,compositeInstaller, customerServices, connectionCase, mapping, "installer");
				
			// SEARCH INSTALLER
			} else if (!StringUtil.isBlank(request.getParameter("search"))) {
					
				HttpSession session = request.getSession();

					// A missing contact role is replaced by an empty one before the search object
					// is remembered in the session, where the ConstraintException branch reads it
					// back as installerVO.
					if (  compositeInstaller.getContactRoleBeanData() == null ) {
						compositeInstaller.setContactRoleBeanData( new ContactRoleBeanData() );
					}
				  	
				  	session.setAttribute("ConCaseAction.installerCallback.search.installerVO",
						  															compositeInstaller );
						  	
					return searchInstaller(request, 
											connectionCase,
											customerServices, 
											compositeInstaller, 
											mapping, "installer");
					
			// Search all
			} else if (!StringUtil.isBlank(request.getParameter("searchAll"))) {
	
				return searchAll(request, 
								 connectionCase, 
								 customerServices, 
								 compositeInstaller, 
								 mapping,
								 "installer");
			}
			// search installer company
			else if (!StringUtil.isBlank(request.getParameter("searchCompany"))) {
				 // The company search stores its own snapshot and return URLs; its return arrives
				 // here again with searchCompanyCallback set, which is why handler population is
				 // skipped at the top of this method.
				 return searchCompany(request, 
						 		"searchCompanyCallback",
						 		compositeInstaller,
						 		connectionCase,
								mapping);
				
			// create installer company
			} else if (!StringUtil.isBlank(request.getParameter("createCompany"))) {
				
	
			// createCompany is given the parameter name createCompanyCallback, which becomes part
			// of the return URLs so the company page comes back to the createCompanyCallback
			// branch.
			return createCompany(
								request, 
								response, 
								compositeInstaller, 
								connectionCase,
								mapping,
								"createCompanyCallback");
			}
			
			else if ( !StringUtil.isBlank(request.getParameter("searchCompanyCallback")) ) {
			
				return searchCompanyCallback(request, 
									customerServices, 
									mapping, "installer");
			}
			else if ( !StringUtil.isBlank(request.getParameter("createCompanyCallback")) ) {
	
			return createCompanyCallback(request, 
										 customerServices, 
										 mapping,
										 "installer");		
				
			}
		} catch ( ConstraintException appe ) {
			// re-present the data to the user
			    HttpSession session = request.getSession();
			    
			    request.setAttribute("contactExists", contactExists);
		       		       
				// After a constraint failure the page is rebuilt from session values stored by
				// earlier steps of this flow, since the request-built objects are out of scope in
				// the catch block.
				request.setAttribute("ccdata", session.getAttribute("ConCaseAction.installerCallback.search.ccdata"));
				        
				request.setAttribute("installerVO", session.getAttribute("ConCaseAction.installerCallback.search.installerVO"));
				request.setAttribute("installerVect", session.getAttribute("ConCaseAction.installerCallback.search.installerVect"));
				
				request.setAttribute("exception", appe);

				return mapping.findForward("installer");
					} catch (BackendException backend) {
						request.setAttribute("javax.servlet.jsp.jspException", backend);
						return mapping.findForward("globalErrorPage");
					} catch (ApplicationException appe) {
						request.setAttribute("javax.servlet.jsp.jspException", appe);
						return mapping.findForward("globalErrorPage");
			} 
		    catch (Exception e) {
		        // Unexpected errors are wrapped with a fixed user message and sent to the global
		        // error page.
		        ApplicationException exWrap = new ClientException(
		                "Ett ov\u00E4ntat fel uppstod n\u00E4r installat\u00F6rens data skulle sparas.", "Ov\u00E4ntat fel",
		                this.getClass().getName() + "installerCallback()", "KSS", e);
		        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		        return mapping.findForward("globalErrorPage");
		    }
		
		// Reached when no action parameter is set, and after connectInstallerToFirm.
		return mapping.findForward("installer");
	}
	
	/**
	 * Prepares the company page: remembers the firm contact and the case in the session, sets the
	 * back and bring-back URLs to installerCallback with the given parameter set to 1, and
	 * preloads the company when the firm contact already has an id. With the name
	 * createCompanyCallback the back URL reads
	 * concasedistheat?method=installerCallback&createCompanyCallback=1 and the bring-back URL adds
	 * an empty contactId parameter at the end.
	 */
	private ActionForward createCompany(HttpServletRequest request,
				HttpServletResponse response, CompositeInstallerVO compositeInstaller,
				MainConnectionCase connectionCase, ActionMapping mapping, String createCompanyCallback ) throws Exception {
		
		HttpSession session = request.getSession();
		
		session.setAttribute( "ConCaseAction.installerCallback.createCompany.contactFirmData", compositeInstaller.getContactFirmBeanData() );
		
		session.setAttribute("ConCaseAction.installerCallback.createCompany.ccdata", connectionCase);

		session.setAttribute("company_back_url", "concasedistheat?method=installerCallback&" + createCompanyCallback + "=1");
		session.setAttribute("company_bring_back_url", "concasedistheat?method=installerCallback&" + createCompanyCallback + "=1&contactId=");
		
		CompanyServicesDelegate delegate = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, request, response);
		
		// The company is loaded only for a non-null, non-empty contact id; otherwise the page
		// receives no company attribute.
		if ( compositeInstaller.getContactFirmBeanData().getConContactId() != null && !compositeInstaller.getContactFirmBeanData().getConContactId().equals("")) {
			
			request.setAttribute( "company", delegate.getCompany( compositeInstaller.getContactFirmBeanData().getConContactId() ) );
		}
		
		return mapping.findForward("company");
	}

	/**
	 * Replaces the request-built installer with the one returned by getInstallerById and shows it
	 * together with the case on the page named by forward.
	 */
	private ActionForward getInstallerById(HttpServletRequest request,
		CompositeInstallerVO compositeInstaller,
		CustomerServicesDelegate customerServices,
		MainConnectionCase connectionCase,
		ActionMapping mapping,
		String forward) throws ApplicationException {
		
		compositeInstaller = customerServices.getInstallerById(compositeInstaller);
		
		request.setAttribute( "installerVO", compositeInstaller );
		request.setAttribute( "ccdata", connectionCase );

		
		return mapping.findForward(forward);
	}
	
	/**
	 * Remembers the installer and case under searchCompany keys, separate from the
	 * installerCallback.search keys used for the constraint redisplay. The two search URLs are
	 * built from the parameter name passed in, while the two create URLs always point to
	 * createCompanyCallback, so a company created from inside the search also returns to
	 * installerCallback.
	 */
	private ActionForward searchCompany(HttpServletRequest request,	 
				String searchCompanyCallback,	
				CompositeInstallerVO compositeInstaller,
				MainConnectionCase connectionCase,
				ActionMapping mapping) {
			
			HttpSession session = request.getSession();
			
			session.setAttribute("ConCaseAction.installerCallback.searchCompany.installerVO", compositeInstaller);
			
			session.setAttribute("ConCaseAction.installerCallback.searchCompany.ccdata", connectionCase);
			
			session.setAttribute("company_search_back_url", "concasedistheat?method=installerCallback&" + searchCompanyCallback + "=1");
	
			session.setAttribute("company_search_bring_back_url", "concasedistheat?method=installerCallback&" + searchCompanyCallback + "=1&contactId=" );
			
			session.setAttribute("company_back_url", "concasedistheat?method=installerCallback&createCompanyCallback=1");
	
			session.setAttribute("company_bring_back_url", "concasedistheat?method=installerCallback&createCompanyCallback=1&contactId=");
	
			return mapping.findForward("searchCompany");
	}
	
	/**
 	 * Populate CompositeInstallerVO from request data. 
	 */
	public CompositeInstallerVO getCompositeInstallerVO(HttpServletRequest request, HttpServletResponse response) 
														throws ApplicationException {
		 		
				// declarations
				InstallerBeanData installerData = null;
				ContactBeanData contactFirm = new ContactBeanData();
				ContactBeanData contactInstaller = new ContactBeanData();
				ContactRoleBeanData contactRole = new ContactRoleBeanData();
				ContactAddressBeanData mainAddressData = null;
				HashMap communicationTypes = null;
				HashMap communicationTypesFirm = null;
				CompositeInstallerVO installerVO = null;
				ContactCommunicationBeanData tmpContactCommunicationData = null;
				Vector addresses = null;

				addresses = new Vector();
				mainAddressData = new ContactAddressBeanData();
				communicationTypes = new HashMap();
				communicationTypesFirm = new HashMap();
				installerData = new InstallerBeanData();
				installerVO = new CompositeInstallerVO();
		
		 		// Fill data
		 		KSSUtil.populate(installerData, request);
		 		
		 		// The two date fields are parsed explicitly after the generic populate, so their
		 		// parsed form overrides the raw request text.
		 		installerData.setInChanged(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inChanged" , request));
		 		
		 		installerData.setInCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inCreatedTo" , request));
		 		
		 		KSSUtil.populate(mainAddressData , request);
		 		KSSUtil.populate(contactFirm , request);
		 		
		 		// Fixed codes: the firm address type is "HA", the firm contact type is "2" and the
		 		// installer contact type is "1".
		 		mainAddressData.setCaAddressType("HA");		 		
		 		contactFirm.setConContactType("2");
		 		
		 		contactInstaller.setConContactType("1");
		 		
		 		// Installer names come from their own parameters, conFirstNameInstaller and
		 		// conLastNameInstaller, so they stay apart from the firm contact's fields; absent
		 		// values become empty strings.
		 		contactInstaller.setConFirstName( request.getParameter("conFirstNameInstaller") != null ?
		 								request.getParameter("conFirstNameInstaller") : "");
		 		
		 		contactInstaller.setConLastName( request.getParameter("conLastNameInstaller") != null ?
		 								request.getParameter("conLastNameInstaller") : ""); 
		 		
		 		contactInstaller.setConContactId( request.getParameter( "inContactId" ) != null ?
		 								request.getParameter( "inContactId" ) : "" );
		 		
		 		// Communication..
		 		
		 		String instTele1 = request.getParameterValues("instTele1") != null ?
		 				request.getParameterValues("instTele1") [0] : "";
		 		
		 		// One scratch object serves every communication entry: its fields are overwritten
		 		// for each non-empty value and each map entry is built from it with the
		 		// ContactCommunicationBeanData constructor that takes another instance.
		 		tmpContactCommunicationData = new ContactCommunicationBeanData();
		 		
		 		// Each communication type is added only when its parameter is non-empty; an absent
		 		// parameter counts as empty, so the maps hold only the types actually filled in.
		 		if (instTele1.length() > 0) {
		 			// Every entry, installer and firm alike, carries installerData's contact id,
		 			// which the generic populate step read from the request.
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("INSTTELE1");           
		 			tmpContactCommunicationData.setCcCommunication(instTele1);      
		 			communicationTypes.put("INSTTELE1",
		 									new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		String instTele2 = request.getParameterValues("instTele2") != null ?
		 								request.getParameterValues("instTele2") [0] : "";
		 		
		 		if (instTele2.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("INSTTELE2");           
		 			tmpContactCommunicationData.setCcCommunication(instTele2);      
		 			communicationTypes.put("INSTTELE2",
		 									new ContactCommunicationBeanData( tmpContactCommunicationData ));
		 		}
		 		
		 		String instTele3 = request.getParameterValues("instTele3") != null ?
		 								request.getParameterValues("instTele3") [0] : "";
		 		if (instTele3.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("INSTTELE3");           
		 			tmpContactCommunicationData.setCcCommunication(instTele3);      
		 			communicationTypes.put("INSTTELE3",
		 									new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		
		 		
		 		String fax = request.getParameterValues("fax") != null ?
		 									request.getParameterValues("fax") [0] : "";
		 		
		 		if (fax.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("FAX");           
		 			tmpContactCommunicationData.setCcCommunication(fax);      
		 			communicationTypes.put("FAX",
										   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		String email = request.getParameterValues("email") != null ?
		 				            	request.getParameterValues("email") [0] : "";
		 		
		 		if (email.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("E-POST");           
		 			tmpContactCommunicationData.setCcCommunication(email);      
		 			communicationTypes.put("E-POST",
										   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		// communicationtypes firm
		 		
		 		String emailFirm = request.getParameterValues("emailFirm") != null ?
		 									request.getParameterValues("emailFirm") [0] : "";
		 		
		 		// The firm map uses its own keys: emailFirm, the key written with a Unicode
		 		// escape, and FAX. FAX also appears in the installer map, but the two maps are
		 		// separate objects, so the keys do not clash.
		 		if (emailFirm.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("emailFirm");           
		 			tmpContactCommunicationData.setCcCommunication(emailFirm);      
		 			communicationTypesFirm.put("emailFirm",
											   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		
		 		String work = request.getParameterValues("work") != null ?
		 				request.getParameterValues("work") [0] : "";
		 		
		 		if (work.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("V\u00c4XEL");           
		 			tmpContactCommunicationData.setCcCommunication(work);      
		 			communicationTypesFirm.put("V\u00c4XEL",
											   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		String faxFirm = request.getParameterValues("faxFirm") != null ?
		 				                       request.getParameterValues("faxFirm") [0] : "";
		 		
		 		if (faxFirm.length() > 0) {
		 			tmpContactCommunicationData.setCcContactId(installerData.getInContactId());
		 			tmpContactCommunicationData.setCcCommunicationType("FAX");           
		 			tmpContactCommunicationData.setCcCommunication(faxFirm);      
		 			communicationTypesFirm.put("FAX",
											   new ContactCommunicationBeanData( tmpContactCommunicationData ) );
		 		}
		 		
		 		// contactRole
		 		String croleActive = request.getParameterValues("croleActive") != null ?
		 								request.getParameterValues("croleActive") [0] : "";
		 		
		 		// The role defaults to inactive, "N", when croleActive is absent or empty; any
		 		// other value is stored as sent.
		 		if (croleActive.length() > 0) {
		 			contactRole.setCroleActive(croleActive);
		 		} else {
		 			contactRole.setCroleActive("N");
		 		}
		 		
		 		// The composite holds the installer, both contacts, both communication maps, the
		 		// role and a firm address list containing the single main address.
		 		installerVO.setInstallerBeanData(installerData);
		 		installerVO.setContactFirmBeanData(contactFirm);
		 		installerVO.setContactInstallerBeanData(contactInstaller);
		 		installerVO.setInstallerCommunicationTypes(communicationTypes);
		 		installerVO.setFirmCommunicationTypes(communicationTypesFirm);
		 		installerVO.setContactRoleBeanData(contactRole);
		 		
		 		addresses.add(mainAddressData);
		 		
		 		installerVO.setFirmAddresses(addresses);
		 		
		return installerVO;
	}


	public ActionForward ordererCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		MainConnectionCase caseData = null;
		CompositeCustomerVO customerData = null;
		try {

			// A missing caseId becomes an empty string before the case lookup.
			String caseId = request.getParameter("caseId") != null ? request
					.getParameter("caseId") : "";

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) this
					.getDelegate(CaseHandlingServiceDelegate.class, request,
							response);
			caseData = (MainConnectionCase) CaseAssembler.getInstance()
					.findCase(caseId);
			// customerData is built from the request before any branch so the ConstraintException
			// handler can show it.
			customerData = getCustomerVO(request, response);

			String urlParam = request.getParameter("urlParam") != null ? request
					.getParameter("urlParam") : "";

			// A non-empty dispatch parameter opens the orderer page: the session gets the URL the
			// customer page returns to, which calls this action again with saveOrderer=1 and the
			// case id, and the page is preloaded with the customer named by ordererId.
			if (request.getParameter("dispatch") != null
					&& !request.getParameter("dispatch").equals("")) {

				CustomerServicesDelegate customer_delegate = (CustomerServicesDelegate) this
						.getDelegate(CustomerServicesDelegate.class, request,
								response);
				HttpSession session = request.getSession();
				session.setAttribute("customer_getcustomer_url",
						"concasedistheat?method=ordererCallback&saveOrderer=1&caseId="
								+ caseData.getCaseId());

				// An empty or missing ordererId yields an empty customer object through
				// getCustomerData without a service call.
				setOrdererPageRequest(request, getCustomerData(
						customer_delegate, request.getParameter("ordererId")),
						caseData);
				request.setAttribute("closeBn", "true");
				request.setAttribute("mainConnectionCase", caseData);
			
			}

			// Saving runs when saveOrderer is present with any value, even empty, or when urlParam
			// says saveOrderer; the dispatch and save steps can both run in one request.
			if ((request.getParameter("saveOrderer") != null)
					|| urlParam.equals("saveOrderer")) {
				caseData.setOrdererId(request.getParameter("CCustomerId") != null ? request
						.getParameter("CCustomerId")
						: "");
				// If orderer is blank, set the orderer object to null (this
				// will delete the entry in the DB)
				if (caseData.getOrdererId() == null
						|| caseData.getOrdererId().equals("")) {
					caseData.setOrderer(null);
				}

				// After saving, the sub cases are reloaded with installation, customer and
				// relation data only, and the case page is shown.
				caseData = (MainConnectionCase) handling_delegate
						.updateOrCreateCase(caseData);

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetInstallationInfo(true);
				filter.setGetCustomerInfo(true);
				filter.setGetRelations(true);

				caseData.setSubCases(handling_delegate
						.getSubCasesWithoutWorkOrder(caseData.getMainCaseId(),
								filter));

				request.setAttribute("mainConnectionCase", caseData);
				return mapping.findForward("conCaseDHCase");
			}
		} catch (ConstraintException appe) {
			request.setAttribute("caseData", caseData);
			request.setAttribute("customerCompositeData", customerData);
			request.setAttribute("exception", appe);
			return mapping.findForward("orderer_page");
		} catch (BackendException backend) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när beställaren skulle uppdateras.",
					"Oväntat fel", this.getClass().getName()
							+ "ordererCallback()", "KSS", e);
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Without a save the orderer page is shown with whatever attributes the dispatch step set.
		return mapping.findForward("orderer_page");
	}

	/**
	 * Fills the attributes the orderer page uses for its links and context; for a case with id 42,
	 * urlMethod becomes conCaseCallback&searchCase=1&caseId=42 under urlAction concasedistheat.
	 */
	private void setOrdererPageRequest(HttpServletRequest request,
			CompositeCustomerVO customerData, BaseCaseData caseData) {
		request.setAttribute("urlAction", "concasedistheat");
		request.setAttribute("urlMethod",
				"conCaseCallback&searchCase=1&caseId=" + caseData.getCaseId());
		request.setAttribute("customerVO", customerData);
		request.setAttribute("caseTypeGroupId", caseData.getCaseTypeGroupId());
		request.setAttribute("caseTypeId", caseData.getCaseTypeId());

	}

	/**
	 * Returns an empty customer for a null or empty id without calling the service; otherwise asks
	 * for the customer with addresses, using a bean that carries only the id.
	 */
	private CompositeCustomerVO getCustomerData(
			CustomerServicesDelegate customerDelegate, String customerId)
			throws ApplicationException {
		CompositeCustomerVO customerData = null;
		if (customerId == null || customerId.equals("")) {
			customerData = new CompositeCustomerVO();
		} else {
			CustomerBeanData customer = new CustomerBeanData();
			customer.setCCustomerId(customerId);

			customerData = customerDelegate.getCustomerWithAddress(customer);
		}
		return customerData;
	}


	public ActionForward ordererCallbackDH(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		ErrandInfo subCase = null;
		InstallationChangeCase caseData = null;
		try {
			// caseId must be numeric: an absent parameter passes null to getErrand, and a
			// non-numeric one throws NumberFormatException, which the catch-all below hands to
			// ActionsUtils.
			Long caseId = request.getParameter("caseId") != null ? Long
					.valueOf(request.getParameter("caseId")) : null;
			subCase = CaseHandlingServiceLocator.getService().getErrand(caseId);

			// Get data from the database that the form needs
			FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
			// Only timestamps and relations are loaded for the case view; getInstanceNone starts
			// with every flag off.
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);

			CaseHandlingServiceDelegate handling_delegate = 
				(CaseHandlingServiceDelegate) this.getDelegate(
						CaseHandlingServiceDelegate.class, request, response);
			// The errand's numeric id is turned back into a string to load the same case as case
			// data.
			caseData = (InstallationChangeCase) handling_delegate.getCaseData(
					String.valueOf(subCase.getId()), filter);

			CustomerServicesDelegate customerDelegate;
			customerDelegate = (CustomerServicesDelegate) this.getDelegate(
					CustomerServicesDelegate.class, request, response);

			// With a non-empty dispatch the orderer page opens. customer_getcustomer_url brings
			// the choice back here with saveOrderer=1, and customer_back_url returns to the
			// installation change activity page; an absent viewLeftPanel is concatenated as the
			// text null.
			if (request.getParameter("dispatch") != null
					&& !request.getParameter("dispatch").equals("")) {

				HttpSession session = request.getSession();
				session.setAttribute("customer_getcustomer_url",
						"concasedistheat?method=ordererCallbackDH&saveOrderer=1&caseId="
								+ caseData.getCaseId());

				session
						.setAttribute(
								"customer_back_url",
								"installationChangesDistHeat?method=searchCase&errandId="
										+ subCase.getId()
										+ "&viewPage="
										+ "activityPage"
										+ "&viewLeftPanel="
										+ request
												.getParameter("viewLeftPanel")
										+ "&targetActivity="
										+ "installationChangesAddCustomer");

				setOrdererPageRequest(request, getCustomerData(
						customerDelegate, request
								.getParameter("CCustomerId")), caseData);
				return mapping.findForward("orderer_page");
			}

			// Every other call is treated as the return: the customer named by CCustomerId is
			// loaded, or an empty customer when that id is blank, and converted into the errand
			// even when empty.
			CompositeCustomerVO compCusData = getCustomerData(customerDelegate,
					request.getParameter("CCustomerId"));

			CompositeCustomerToCustomerConverter customerConverter = new CompositeCustomerToCustomerConverter();
			ErrandCustomerInfo customerInfo = subCase
					.getAddData(ErrandCustomerInfo.class);
			// The errand's customer add-data is created on demand through ErrandInfoDataFactory
			// and read back, so the converter always writes into the object attached to the
			// errand.
			if (customerInfo == null) {
				ErrandInfoDataFactory errandInfoFactory = CaseHandlingServiceLocator
						.getService(ErrandInfoDataFactory.class);
				errandInfoFactory.createAdd(ErrandCustomerInfo.class, subCase);
				customerInfo = subCase
						.getAddData(ErrandCustomerInfo.class);
			}
			customerConverter.convert(compCusData, customerInfo);
			// Customer info is propagated within the errand before it is persisted, so the
			// persisted errand holds both the converted and the propagated values.
			ErrandInfoUtil.propagateCustomerInfo(subCase);

			ServiceLocator.getLocalService(TransactionHandlingService.class)
					.persistErrand(subCase);

			// The targetActivity attribute is fixed to the add-customer activity, while
			// ActionsUtils.setTargetActivity receives the request's own targetActivity value.
			request.setAttribute("targetActivity", "installationChangesAddCustomer");
			ActionsUtils.setTargetActivity(request
					.getParameter("targetActivity"), subCase);
			request.setAttribute("errandInfo", subCase);

			request.setAttribute("caseData", caseData);
			request.setAttribute("viewPage", "activityPage");

			if (request.getParameter("viewLeftPanel") != null) {
				request.setAttribute("viewLeftPanel", request
						.getParameter("viewLeftPanel"));
			}
			InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) this
					.getDelegate(InstallationServicesDelegate.class, request,
							response);
			// The installation sub type mapping is loaded for the installationChangesDH page.
			request.setAttribute("installationSubTypeMapping",
					installationDelegate.getInstallationSubTypeListFull());

			return mapping.findForward("installationChangesDH");
		} catch (Exception e) {
			// Every failure, including parse errors, goes through ActionsUtils.handleException,
			// which gets the errand and case as far as they were loaded, possibly null, and the
			// installationChangesDH forward.
			return ActionsUtils.handleException(e, request, response, subCase,
					caseData, mapping, mapping
							.findForward("installationChangesDH"),
					this.getClass().getName());
		}
	}

	public ActionForward newCustomerCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CaseBeanData caseData = new CaseBeanData();
		CompositeCustomerVO customerData = null;
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		try {

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) this
					.getDelegate(ConnectionCaseServicesDelegate.class, request,
							response);

			customerData = getCustomerVO(request, response);
			// The case bean is filled from request parameters with matching property names through
			// Struts RequestUtils.populate; its case id and parent case id feed the return URLs
			// below.
			RequestUtils.populate(caseData, request);

			// A dispatch parameter, even empty, prepares the customer page: the customer is loaded
			// by customerId or left empty, and the session gets a return URL with
			// saveNewCustomer=1 and a back URL to the parent case.
			if (request.getParameter("dispatch") != null) {
				if (request.getParameter("customerId") != null
						&& !request.getParameter("customerId").equals("")) {
					CustomerBeanData customer = new CustomerBeanData();
					customer.setCCustomerId(request.getParameter("customerId"));

					customerData = concase_delegate
							.getCompositeCustomerVO(customer);
				} else {
					customerData = new CompositeCustomerVO();
				}

				HttpSession session = request.getSession();
				session.setAttribute("customer_getcustomer_url",
						"concasedistheat?method=newCustomerCallback&saveNewCustomer=1&caseId="
								+ caseData.getCaseId());
				session
						.setAttribute(
								"customer_back_url",
								"concasedistheat?method=conCaseCallback&searchCase=1&caseId="
										+ caseData.getParentCaseId());
			}

			// Saving needs a non-empty saveNewCustomer; the chosen CCustomerId is attached to the
			// sub case through addNewCustomerToSubCase and the result is shown on the page named
			// by getConCaseCasePageName, which is conCaseDHCase in this class.
			if ((request.getParameter("saveNewCustomer") != null && !request
					.getParameter("saveNewCustomer").equals(""))) {
				caseData.setNewCustomerId(request.getParameter("CCustomerId") != null ? request
						.getParameter("CCustomerId")
						: "");
				concaseComposite = concase_delegate
						.addNewCustomerToSubCase(caseData);
				request.setAttribute("concaseComposite", concaseComposite);
				return mapping.findForward(getConCaseCasePageName());
			}
		} catch (ConstraintException appe) {
			request.setAttribute("caseData", caseData);
			request.setAttribute("customerCompositeData", customerData);
			request.setAttribute("exception", appe);
			return mapping.findForward("orderer_page");
		} catch (BackendException backend) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när beställareb skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "newCustomerCallback()", "KSS", e);
			// If there has occured some other error
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Without a save the orderer page is shown.
		return mapping.findForward("orderer_page");
	}


	public ActionForward installationCustomerCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		InstallationBeanData installationData = new InstallationBeanData();
		ConnectionCase caseData = null;
		CompositeCustomerVO customerData = null;
		CustomerBeanData custData = new CustomerBeanData();
		Vector instvec = new Vector();
		HttpSession session = null;
		AddressBeanData mainAddress = new AddressBeanData();

		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			// Get caseData
			String caseTypeId = (request.getParameter("caseTypeId") != null ? request
					.getParameter("caseTypeId")
					: "");
			// An empty case object for the requested type is created first and then filled by that
			// type's handler; a missing caseTypeId becomes empty and goes to both factories.
			caseData = (ConnectionCase) CaseDataFactory.getInstance()
					.getCaseData(String.valueOf(caseTypeId));
			// Get caseAction
			CaseActionHandler handler = CaseActionHandlerFactory
					.getInstance().getCaseActionHandler(caseTypeId);
			caseData = (ConnectionCase) handler.populateCaseData(caseData,
					request, response, form);
			// A case without status gets status "1".
			if (caseData.getStatusId().equals(""))
				caseData.setStatusId("1");

			// The installation bean is filled from the request once here, so each action branch
			// below starts from the submitted installation fields.
			RequestUtils.populate(installationData, request);
			// Form preparation runs only when dispatchToForm is present and the case has a
			// non-empty main case id.
			if (request.getParameter("dispatchToForm") != null
					&& caseData.getMainCaseId() != null
					&& !caseData.getMainCaseId().equals("")) {
				CompositeInstallationVO compVO = new CompositeInstallationVO();

				if (request.getParameter("preInstNot") != null
						&& request.getParameter("preInstNot").equals("1")) {
					// For preInstNot "1" the case id is cleared and the customer is loaded; the
					// main address is the last address of type HA, because the loop does not stop
					// at the first match. Addresses HA, other, HA give the third; no HA address
					// leaves an empty address bean.
					caseData.setCaseId("");
					RequestUtils.populate(installationData, request);
					RequestUtils.populate(custData, request);
					customerData = concase_delegate
							.getCompositeCustomerVO(custData);
					// Customerinfo
					compVO.setCustomerBeanData(customerData
							.getCustomerBeanData());
					if (customerData.getAddresses() != null
							&& customerData.getAddresses().size() > 0) {
						// Addressinfo
						for (int i = 0; i < customerData.getAddresses().size(); i++) {
							if (((AddressBeanData) customerData.getAddresses()
									.elementAt(i)).getAAddressType().equals(
									"HA")) {
								mainAddress = (AddressBeanData) customerData
										.getAddresses().elementAt(i);
							}
						}
					}
					compVO.setAddressBeanData(mainAddress);
				}

				installationData.setIGisServerId(request
						.getParameterValues("gisServerId") != null ? request
						.getParameterValues("gisServerId")[0] : "");
				installationData.setIDistrict(request
						.getParameterValues("district") != null ? request
						.getParameterValues("district")[0] : "");
				// The installation is prepared with the converted Connecting status plus the first
				// gisServerId and district values.
				installationData
						.setIStatus(InstallationStatusConstantsUtil
								.convertInstStatusLanguage("Connecting"));
				compVO.setInstallationBeanData(installationData);
				request.setAttribute("caseData", caseData);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("instcomp", compVO);
				// we set these parameters here to construct the back url for
				// installation page
				session = request.getSession();
				// installation_back_url leads back to searchCase for the main case.
				session
						.setAttribute(
								"installation_back_url",
								"concasedistheat?method=searchCase&caseId="
										+ caseData.getMainCaseId());

			}

			/*
			 * Retrieve object to work with depending on the action value
			 */
			if (request.getParameter("saveCustomer") != null
					&& !request.getParameter("saveCustomer").equals("")) {
				// Only one action branch runs, tested in this order: saveCustomer, getOrderer,
				// saveInstallation, quickSeachInstallation, quickSeachCustomer,
				// createCustomerInstallationCase, cleanCustomer, cleanInstallation,
				// searchCustomerInstallation, createNewInstallation.
				customerData = getCustomerVO(request, response);
				// send the original instance of installation data
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("getOrderer") != null
					&& !request.getParameter("getOrderer").equals("")) {
				customerData = getCustomerVO(request, response);
				caseData.setCaseId(caseData.getMainCaseId());
				caseData.setCaseId("");
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("saveInstallation") != null
					&& !request.getParameter("saveInstallation").equals("")) {

				customerData = getCustomerVO(request, response);
				// saveInstallation stores the request-built installation and shows the returned
				// version.
				installationData = concase_delegate
						.updateOrCreateInstallation(installationData);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("quickSeachInstallation") != null
					&& !request.getParameter("quickSeachInstallation")
							.equals("")) {
				customerData = getCustomerVO(request, response);
				// The id comes from IInstallationIdSearch, falling back to IInstallationId when
				// that is empty.
				installationData
						.setIInstallationId(request
								.getParameterValues("IInstallationIdSearch") != null ? request
								.getParameterValues("IInstallationIdSearch")[0]
								: "");
				if ((installationData.getIInstallationId() == null || installationData
						.getIInstallationId().equals(""))) {
					installationData
							.setIInstallationId(request
									.getParameterValues("IInstallationId") != null ? request
									.getParameterValues("IInstallationId")[0]
									: "");
				}

				// A network value from the request selects lookup by primary key; the customer and
				// case remembered by an earlier call are then restored from the session, and those
				// session entries are overwritten with empty strings rather than removed.
				if (installationData.getINetwork() != null && !installationData.getINetwork().equals("")) {
					installationData = concase_delegate.getInstallationByPK(installationData);

					session = request.getSession();
					customerData = (CompositeCustomerVO) session.getAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData");
					caseData = (ConnectionCase) session.getAttribute("installationCustomerCallback.quickSeachInstallation.caseData");
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", "");
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", "");
				} else {
					// Without a network the current customer and case are remembered and the
					// installation is searched by id. Several matches show a selection page
					// linking back to this action with quickSeachInstallation=1; one match is
					// taken directly; none gives an empty installation.
					session = request.getSession();
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.customerCompositeData", customerData);
					session.setAttribute("installationCustomerCallback.quickSeachInstallation.caseData", caseData);
					instvec = concase_delegate.getInstallationByInstallationId(installationData);
					if (instvec != null && instvec.size() > 1) {
						request.setAttribute("instvec", instvec);
						request.setAttribute("urlAction", "concase");
						request.setAttribute("urlMethod",
						"installationCustomerCallback&quickSeachInstallation=1");
						request.setAttribute("openWhere", "");
						return mapping.findForward("searchByInstallationId");
					} else if (instvec != null && instvec.size() == 1) {
						installationData = (InstallationBeanData) instvec.elementAt(0);
					} else {
						installationData = new InstallationBeanData();
					}
				}
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("quickSeachCustomer") != null
					&& !request.getParameter("quickSeachCustomer").equals(
							"")) {
				customerData = getCustomerVO(request, response);
				CustomerBeanData ccData = new CustomerBeanData();
				// quickSeachCustomer fills a customer bean from the request and replaces it with
				// the composite customer the service returns.
				KSSUtil.populate(ccData, request);
				customerData = concase_delegate
						.getCompositeCustomerVO(ccData);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);
			} else if (request.getParameter("createCustomerInstallationCase") != null
					&& !request.getParameter(
							"createCustomerInstallationCase").equals("")) {
				KSSUtil.populate(caseData, request);
				caseData.setCaseDateTime(caseData.getCaseDateTime());
				customerData = getCustomerVO(request, response);
				CompositeAllInstCustomerVO compositeAllInstCustomer = new CompositeAllInstCustomerVO();

				compositeAllInstCustomer.setCompositeCustomerVO(customerData);

				compositeAllInstCustomer
						.setInstallationData(installationData);

				request.setAttribute("customerCompositeData",
						compositeAllInstCustomer.getCompositeCustomerVO());
				request.setAttribute("installationData",
						compositeAllInstCustomer.getInstallationData());
				request.setAttribute("caseData", compositeAllInstCustomer
						.getCaseData());

			} else if (request.getParameter("cleanCustomer") != null
					&& !request.getParameter("cleanCustomer").equals("")) {
				// cleanCustomer resets the customer and sets no customer attribute, so the page
				// shows none.
				customerData = new CompositeCustomerVO();
				request.setAttribute("installationData", installationData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("cleanInstallation") != null
					&& !request.getParameter("cleanInstallation").equals("")) {
				// cleanInstallation sets no installation attribute, so the page shows none.
				customerData = getCustomerVO(request, response);
				request.setAttribute("customerCompositeData", customerData);
				request.setAttribute("caseData", caseData);

			} else if (request.getParameter("searchCustomerInstallation") != null
					&& !request.getParameter("searchCustomerInstallation")
							.equals("")) {
				// Remembers the customer, case and installation under the quickSeachInstallation
				// session keys that the quick installation search reads back; no request
				// attributes are set on this path.
				customerData = getCustomerVO(request, response);
				session = request.getSession();
				session
						.setAttribute(
								"installationCustomerCallback.quickSeachInstallation.customerCompositeData",
								customerData);
				session
						.setAttribute(
								"installationCustomerCallback.quickSeachInstallation.caseData",
								caseData);
				session
						.setAttribute(
								"installationCustomerCallback.quickSeachInstallation.installationData",
								installationData);

			} else if (!StringUtil.isBlank(request
					.getParameter("createNewInstallation"))) {
				// createNewInstallation creates and persists a new errand for the case type,
				// linked to the main case by parent id and parent type with status "1", then shows
				// it on the activity page with the timestampId attribute "1186".
				request.setAttribute("viewPage", "activityPage");
				request.setAttribute("timestampId", "1186");
				request.setAttribute("targetActivity",
						"installationChangesCreateInstallation");

				// caseTypeId, mainCaseTypeId and mainCaseId must be numeric; a
				// NumberFormatException falls to the catch-all and the global error page.
				ErrandInfo newSubCase = CaseHandlingServiceLocator
						.getService(ErrandInfoFactory.class)
						.createErrandObject(
								Integer.valueOf(caseData.getCaseTypeId()));
				newSubCase.setParentTypeId(Integer.valueOf(caseData
						.getMainCaseTypeId()));
				newSubCase.setParentId(Long.valueOf(caseData.getMainCaseId()));
				newSubCase.setStatus("1");
				ServiceLocator.getLocalService(
						TransactionHandlingService.class).persistErrand(
						newSubCase);

				request.setAttribute("errandInfo", newSubCase);

				CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
						CaseHandlingServiceDelegate.class, request,
						response);

				FocusGetCaseFilter filter = FocusGetCaseFilter
						.getInstanceNone();
				filter.setGetTimestampList(true);
				filter.setGetRelations(true);

				// The new errand is reloaded as case data by its id, with timestamps and
				// relations, for the activity page.
				InstallationChangeCase subCaseData = (InstallationChangeCase) handling_delegate
						.getCaseData(String.valueOf(newSubCase.getId()),
								filter);

				request.setAttribute("caseData", subCaseData);
			}

		} catch (ConstraintException appe) {
			// Constraint failures redisplay the form with the installation, case and customer as
			// far as they were built.
			request.setAttribute("installationData", installationData);
			request.setAttribute("caseData", caseData);
			request.setAttribute("customerCompositeData", customerData);

			request.setAttribute("exception", appe);
			return mapping.findForward("newConCaseCustomerInstallation");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "installationCustomerCallback()", "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// Every path without an early return ends on the DH installation page.
		return mapping.findForward("newConCaseCustomerInstallationDH");
	}

	public ActionForward createSubCase(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		MainConnectionCase ccdata = null;
		ConnectionCase newData = null;
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		Vector instvec = new Vector();
		String instnet = null;
		HttpSession session = null;

		try {
			StringTokenizer str_tok = null;
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			session = request.getSession();

			// The main case comes from the session, where conCaseCallback stores it before showing
			// the installation search result; it is removed again at the end of a successful run.
			ccdata = (MainConnectionCase) session
					.getAttribute("searchInstallation.CaseBeanData");
			if ((request.getParameterValues("installation") != null)
					&& !(request.getParameterValues("installation")
							.equals(""))) {
				// Each selected installation value produces one new sub case object.
				String[] installation = request
						.getParameterValues("installation");
				for (int i = 0; i < installation.length; i++) {
					// newData is reset on each pass so the fallback below tests only this pass's
					// type mapping.
					newData = null;
					// Map the main case type to the type of its sub cases
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(161))) {
						// Each supported main case type maps to a fixed sub case type: 161 to 162,
						// 173 to 174, 167 to 168, 208 to 209, 171 to 172, 165 to 166, 222 to 223.
						// Any other type takes its own sub case type below.
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(162));
					}

					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(173))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(174));
					}

					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(167))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(168));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(208))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(209));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(171))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(172));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(165))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(166));
					}
					if ((ccdata.getCaseTypeId() != null)
							&& ccdata.getCaseTypeId().equals(
									String.valueOf(222))) {
						newData = (ConnectionCase) CaseDataFactory
								.getInstance()
								.getCaseData(String.valueOf(223));
					}
					// Any other main case type (district heating's 10000) takes its own sub case type.
					if (newData == null) {
						newData = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(CaseUtil.getSubCaseTypeId(ccdata.getCaseTypeId()));
					}

					instnet = installation[i];
					if (instnet != null && !instnet.equals("")) {
						// installation id, network and customer id separated by "@"
						str_tok = new StringTokenizer(instnet, "@", false);
						// Each pass consumes three tokens for installation, network and customer,
						// then discards up to two more. With a@b@c@d@e the ids are a, b and c;
						// with eight tokens a second pass overwrites them with the sixth to
						// eighth; fewer than three tokens makes nextElement throw
						// NoSuchElementException.
						while (str_tok.hasMoreElements()) {
							newData
									.setInstallationId((String) str_tok
											.nextElement());
							newData.setNetwork((String) str_tok.nextElement());
							newData.setCustomerId((String) str_tok
									.nextElement());
							if (str_tok.hasMoreElements()) {
								str_tok.nextElement();
							}
							if (str_tok.hasMoreElements()) {
								str_tok.nextElement();
							}
						}
					}
					// The object is added even when the value was empty, then carrying no
					// installation id.
					instvec.addElement(newData);
				}
			}

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(
					CaseHandlingServiceDelegate.class, request, response);

			// The main case is reloaded from storage with its sub cases, so edits held only in the
			// session copy are not used from here on.
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);

			// The servis fields are read from the reloaded case and written back, so they are the
			// ones saved when no installation was selected.
			String servisNo = ccdata.getCaseServisInfo().getServisNo();
			String gisServerId = ccdata.getCaseServisInfo().getGisServerId();
			String district = ccdata.getCaseServisInfo().getDistrict();

			if (null == instvec || instvec.size() == 0) {
				ccdata.getCaseServisInfo().setServisNo(servisNo);
				ccdata.getCaseServisInfo().setGisServerId(gisServerId);
				ccdata.getCaseServisInfo().setDistrict(district); 
				ccdata = (MainConnectionCase) handling_delegate.updateOrCreateCase(ccdata);
			}

			// A full filter is used both to find existing sub cases and to reload them after
			// creation.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetAll();
			Collection subCases = handling_delegate.getSubCases(ccdata
					.getMainCaseId(), filter);

			Iterator instIt = instvec.iterator();

			Vector result = new Vector();
			// result starts as every selected installation, and any with an existing sub case on
			// the same installation id are removed. Selecting I1 and I2 where a sub case for I2
			// exists leaves only I1 to create.
			result.addAll(instvec);

			// Skip installations that already have a sub case
			while (instIt.hasNext() && !subCases.isEmpty()) {
				ConnectionCase conCase = (ConnectionCase) instIt.next();
				Iterator subCaseIt = subCases.iterator();

				while (subCaseIt.hasNext()) {
					ConnectionCase subCase = (ConnectionCase) subCaseIt.next();
					if (conCase.getInstallationId().equals(
							subCase.getInstallationId())) {
						// Vector.remove(Object) removes the first element equal to the selected
						// case.
						result.remove(conCase);
					}
				}
			}

			// Create sub cases for the installations that have none yet
			if (!result.isEmpty()) {
				// New sub cases are created, then the main case is reloaded and its sub cases
				// fetched again so the page shows them; annual consumption attributes are added
				// only on the paths that create.
				ccdata = concase_delegate.createSubCases(ccdata, result);
				ccdata = (MainConnectionCase) CaseAssembler.getInstance()
						.findCase(ccdata.getCaseId());
				ccdata.setSubCases(handling_delegate.getSubCases(
						ccdata.getMainCaseId(), filter));
				addAnnualConsumptionToRequest(request, response, ccdata);

			} else {
				// Reached when result is empty: with no existing sub cases this means nothing was
				// selected, and createSubCases runs with the empty selection; otherwise every
				// selected installation already had a sub case and the case is only reloaded.
				if (subCases.isEmpty()) {
					ccdata = concase_delegate.createSubCases(ccdata, instvec);
					ccdata = (MainConnectionCase) CaseAssembler.getInstance()
							.findCase(ccdata.getCaseId());
					ccdata.setSubCases(handling_delegate.getSubCases(
							ccdata.getMainCaseId(), filter));
					addAnnualConsumptionToRequest(request, response, ccdata);
				} else {
					ccdata = (MainConnectionCase) CaseAssembler.getInstance()
							.findCase(ccdata.getCaseId());
					ccdata.setSubCases(handling_delegate.getSubCases(
							ccdata.getMainCaseId(), filter));
				}
			}
			request.setAttribute("mainConnectionCase", ccdata);
			// The session copy is removed only after success; a failure leaves it in the session.
			session.removeAttribute("searchInstallation.CaseBeanData");

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			request.setAttribute("concaseComposite", concaseComposite);
			// Constraint failures return to the case page with the exception; mainConnectionCase
			// holds whatever was set before the failure.
			return mapping.findForward("conCaseDHCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName()
							+ "createSubCase()", "KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("conCaseDHCase");
	}

	public ActionForward getParentCaseByCaseId(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);
			CaseBeanData ccdata = new CaseBeanData();
			// A case bean filled from the request is used for both service lookups; the composite
			// from getConCaseBySubCaseId is the one put in the request.
			RequestUtils.populate(ccdata, request);
			CompositeConCaseVO concaseComposite = concase_delegate
					.getConCaseWithCustomerInstallationCases(ccdata);
			concaseComposite = concase_delegate.getConCaseBySubCaseId(ccdata);
			request.setAttribute("concaseComposite", concaseComposite);
			return mapping.findForward("conCaseDHCase");

		} catch (Exception e) {
			// Any failure goes to the global error page with a wrapped ClientException.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när anläggningen skulle läggas till.",
					"Oväntat fel", this.getClass().getName() + "callback()",
					"KSS", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Builds the case page for the main case named by mainCaseId, or by caseId when mainCaseId is
	 * absent or empty; with neither it forwards to conCaseDHCase without setting attributes. Only
	 * DAOException and ConstraintException are handled here; anything else propagates to the
	 * caller, such as quickSearchOrderer or saveConCase, whose own handlers then pick the page.
	 */
	@Override
	public ActionForward populateAndSetMainCase(ActionMapping mapping, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		InstallerBeanData instdata = new InstallerBeanData();
		MainConnectionCase ccdata = null;
		CustomerContactCase caseData = null;

		try
		{

			//Check if mainCaseId exists
			String caseId = request.getParameter("mainCaseId") != null ? request.getParameter("mainCaseId") : "";

			//If mainCaseId does not exists, set caseId
			if(caseId == null || caseId.equals(""))
			{
				caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
			}

			if (caseId.equals(""))
			{
				return (mapping.findForward("conCaseDHCase"));	
			}

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			// MainCase
			BaseCaseData simpleData = CaseAssembler.getInstance().findCase(caseId);

			// A case that is neither a ConnectionCase nor a MainConnectionCase ends with a
			// ParameterException naming the caseId parameter.
			if (simpleData instanceof ConnectionCase || simpleData instanceof MainConnectionCase) 
			{
				ccdata = (MainConnectionCase) simpleData;
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetTimestampList(true);
				filter.setGetRelations(true);
				
            	// Request values for reason 88 or 100 are applied to the main case in memory
            	// before the sub cases are read; nothing is saved here.
            	handleServiceChangeMain(ccdata, request);
				
				Collection subcases = handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter);
				Collection subcasesTS=new ArrayList();
				for (Iterator it = subcases.iterator(); it.hasNext();) 
				{
					BaseCaseData subCase = (BaseCaseData)it.next();
					// The sub case list was fetched with timestamps and relations only, so each
					// sub case is reloaded with all data before handleServiceChangeSub applies
					// request values for reason 88 to its CHANGED installation info.
					subCase = (BaseCaseData)handling_delegate.getCaseDataAll(subCase.getCaseId());
					
					handleServiceChangeSub(ccdata, subCase, request);
					
					subcasesTS.add(subCase);
				}
				ccdata.setSubCases(subcasesTS);
				
				// Annual consumption attributes are filled only for type 222 cases; see
				// addAnnualConsumptionToRequest.
				addAnnualConsumptionToRequest(request, response, ccdata);
			
			} 
			else
			{
				ParameterException appe = new ParameterException("Ärende " + request.getParameter("caseId") + " är inte ett anslutningsärende.");
				throw appe;
			}				
		
			// The installer flow's remembered case is dropped whenever a case page is built here.
			request.getSession().removeAttribute("ConCaseAction.installerCallback.search.ccdata");
			request.setAttribute("mainConnectionCase", ccdata);
		}
		catch (DAOException daoe) 
		{		 

			request.setAttribute("caseData",caseData);
			// A DAOException whose error code is exactly "Data not found" becomes a
			// ConstraintException with the client message; any other DAO error becomes an
			// ApplicationException with its message. Either is shown on the case page rather than
			// the global error page.
			if (daoe.getErrorCode()!=null && daoe.getErrorCode().equals("Data not found")) 
			{
				ConstraintException appe = new ConstraintException(daoe.getClientMessage()); 
				request.setAttribute("exception", appe);
			} 
			else 
			{
				ApplicationException appe = new ApplicationException(daoe.getMessage());
				request.setAttribute("exception",appe);
			}
			return (mapping.findForward("conCaseDHCase"));
		} 

		catch (ConstraintException appe) 
		{
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("exception", appe);
			return (mapping.findForward("conCaseDHCase"));
		}

		return (mapping.findForward("conCaseDHCase"));
	}

	public ActionForward quickSearchOrderer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ApplicationException exWrap;
		CompositeCustomerVO customerVO = new CompositeCustomerVO();
		MainConnectionCase ccdata = null;
		CustomerBeanData cusdata = new CustomerBeanData();
		HttpSession session = null;
		try {
			//Get parameters
			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			// The case is loaded and its sub cases attached with installation, customer and
			// relation data before any search.
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);
			ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

			//Check request parameters for customer search by id or orgno
			if (request.getParameter("action") != null &&
					(request.getParameter("action").equals("quickSearchOrdererByCustomerId") ||
							request.getParameter("action").equals("quickSearchOrdererByOrgNo"))) 
			{
				// Search by customer id uses the first quickCustomerId value and falls back to
				// CCustomerId; search by OrgNo uses the first quickOrgNo value.
				if (request.getParameter("action").equals("quickSearchOrdererByCustomerId")) 
				{
					cusdata.setCCustomerId(request.getParameterValues("quickCustomerId") != null ? request.getParameterValues("quickCustomerId")[0] : "");
					if(cusdata.getCCustomerId() == null || cusdata.getCCustomerId().equals(""))
					{
						cusdata.setCCustomerId(request.getParameter("CCustomerId") != null ? request.getParameter("CCustomerId") : "");
					}
				} 
				else if (request.getParameter("action").equals("quickSearchOrdererByOrgNo")) 
				{
					cusdata.setCOrgNo(request.getParameterValues("quickOrgNo") != null ? request.getParameterValues("quickOrgNo")[0] : "");
				}

				//Search by customer id or orgno in request and update orderer information for concase
				Vector customerVec = (Vector) concase_delegate.getCompositeCustomerVOByOrgNo(cusdata);
				// Exactly one match sets the orderer, but only when it has a non-empty customer
				// id; several matches show the selection page, which calls this action again
				// searching by customer id; no match changes nothing, yet the case is still saved
				// below.
				if (customerVec != null && customerVec.size() == 1)
				{
					customerVO = (CompositeCustomerVO) customerVec.elementAt(0);
					if (customerVO.getCustomerBeanData() != null && customerVO.getCustomerBeanData().getCCustomerId() != null &&
						!customerVO.getCustomerBeanData().getCCustomerId().equals("")) 
					{
						ccdata.setOrdererId(customerVO.getCustomerBeanData().getCCustomerId());
						ccdata.setOrderer(customerVO);
					}
				} 
				else if (customerVec != null && customerVec.size() > 1) 
				{
					// many kunds (choice of customers)
					request.setAttribute("urlAction", "concase");
					request.setAttribute("urlMethod", "quickSearchOrderer");
					request.setAttribute("urlParam", "&action=quickSearchOrdererByCustomerId&caseId=" + ccdata.getCaseId());
					request.setAttribute("cusVec", customerVec);
					session = request.getSession();
					// The back URL from the selection page goes to searchByOrgNoBack for the same
					// case.
					session.setAttribute("customer_searchbyorgno_back_url", "concasedistheat?method=searchByOrgNoBack&caseId=" + ccdata.getCaseId());
					return mapping.findForward("searchCustomerByOrgno");
				}

				ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
			}

			//If caseId supplied, populate and set main case and return to action
			if(!StringUtil.isBlank(request.getParameter("caseId")))
			{
				// With a caseId parameter the page is rebuilt from storage by
				// populateAndSetMainCase and its forward is returned; the attribute below is set
				// only without one.
				return populateAndSetMainCase(mapping, request, response);
			}
			
			request.setAttribute("mainConnectionCase", ccdata);
		}

		catch (ConstraintException appe) 
		{
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} 

		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));			
		} 

		catch (ApplicationException  appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);      			
			return (mapping.findForward("globalErrorPage"));	
		}

		catch (Exception e) 
		{
			exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
		return mapping.findForward("conCaseDHCase");
	}

	public ActionForward saveConCase(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		CompositeCustomerVO customerVO = new CompositeCustomerVO();
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CompositeServisVO servisComposite = new CompositeServisVO();
		MainConnectionCase ccdata = null;
		DismantleMainCase dcdata = null;
		ConServisBeanData conservisdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		InstallationBeanData installdata = new InstallationBeanData();
		ConInspectionBeanData coninspectdata = new ConInspectionBeanData();
		HttpSession session = null;
		CompositeInstCustomerVO instcustVO = null;
		String workorderInformation="";

		try 
		{
			//Get Case Action Handler
			String caseTypeId = request.getParameter("caseTypeId") != null ? request.getParameter("caseTypeId") : "";
			// caseTypeId is required; a blank value stops with a ParameterException before any
			// handler is looked up.
			if(StringUtil.isBlank(caseTypeId)) 
			{
				throw new ParameterException("Ärendetyp är obligatoriskt");
			}

			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			
			//Get case reason id
			String caseReasonId = request.getParameter("caseReasonId") != null ? request.getParameter("caseReasonId") : "";
			// Type 161 is loaded as a DismantleMainCase and saved inside this branch; every type,
			// this one included, is saved again after the installer step below.
			if(String.valueOf(161).equals(caseTypeId)) 
			{
				//Null input validate
				if(StringUtil.isBlank(caseReasonId)) 
				{
					throw new ParameterException("Ärendeorsak är obligatoriskt");
				}

				try {						
					// Both dismantle dates are parsed and reformatted through XDINUtil when
					// non-blank; an unparseable date is wrapped into an ApplicationException,
					// which sends the user to the global error page rather than back to the form.
					dcdata = (DismantleMainCase)handler.populateCaseData(dcdata, request, response, form);
					
					if(dcdata.getPreferredDismantleDate()!=null && !dcdata.getPreferredDismantleDate().trim().equals("")){
						Date date = XDINUtil.formatStringToDate(dcdata.getPreferredDismantleDate());		
						dcdata.setPreferredDismantleDate(XDINUtil.formatDate(date));
					}
					if(dcdata.getDismantleDate()!=null && !dcdata.getDismantleDate().trim().equals("")){
						Date date = XDINUtil.formatStringToDate(dcdata.getDismantleDate());		
						dcdata.setDismantleDate(XDINUtil.formatDate(date));
					}
				}
				catch(NotValidDateException nvde) 
				{
					throw new ApplicationException(nvde);
				}

				ccdata = dcdata;
				
				//handle wo info
				workorderInformation = request.getParameter("workorderInformation");				
				boolean isWoInfoUpdated = false;
				
				// Work order text counts as changed when the new text is non-blank and differs
				// from the case's current text, or when current text exists and the new text is
				// blank. Current x and new blank clears and propagates; both blank changes
				// nothing. Java evaluates && before ||.
				if(!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(ccdata.getWorkorderInformation())    
						|| !StringUtil.isBlank(ccdata.getWorkorderInformation())  && StringUtil.isBlank(workorderInformation))
				{			
					 isWoInfoUpdated = true;
					 ccdata.setWorkorderInformation(workorderInformation);
				}	
				// For this type the case is saved first and the text is copied to sub cases and
				// work orders afterwards.
				ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);		
				if(isWoInfoUpdated)
				{					
					updateWorkorderInformation(ccdata,handling_delegate,workorderInformation);
				}

			} 
			else
			{
				String performerUnit = "";
				
				if(String.valueOf(222).equals(caseTypeId)) 
				{
					//Null input validate
					if (StringUtil.isBlank(caseReasonId)) 
					{
						throw new ParameterException("Ärendeorsak är obligatoriskt");
					}
					
					// When caseDate is sent it must validate as yyyy-MM-dd after parsing. A value
					// different from caseDateOrig is first checked against the work orders and
					// only then pushed to sub cases of type 223 and work orders of type 177, so a
					// refused change leaves them untouched.
					if(request.getParameter("caseDate")!=null){				
						String newDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request);
					 	String origDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDateOrig", request);
					 	if(!XDINUtil.validateDate(newDate,"yyyy-MM-dd"))
						{
							throw new ParameterException("Datumet är felaktigt ifyllt.");
						}
					 	
					 	//Update the date on sub cases and wos
					 	String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";
					 	if(!StringUtil.isBlank(newDate) && !newDate.equals(origDate)){
					 		
					 		//Check if one of the work orders is set, if so then one can not update
					 		CheckTimestampSetOnWOsCommand checkTimestampSetCommand = (CheckTimestampSetOnWOsCommand)CheckTimestampSetOnWOsCommand.getInstance(CheckTimestampSetOnWOsCommand.class);
					 		checkTimestampSetCommand.setCaseId(caseId);
					 		checkTimestampSetCommand.setTimestampId("2");
					 		checkTimestampSetCommand.setSubCaseType(String.valueOf(223));
					 		checkTimestampSetCommand.setWoCaseType(String.valueOf(177));
					 		checkTimestampSetCommand = (CheckTimestampSetOnWOsCommand)WMSCommandManager.getInstance().executeCommand(checkTimestampSetCommand);
            
					 		// If the command reports the timestamp with id "2" as already set on a
					 		// work order, the date change is refused with a ParameterException.
					 		if(checkTimestampSetCommand.isTimestampSet())
					 		{
					 			throw new ParameterException("Man kan inte updatera datum pga det finns arbetsordrar som har blivit mottaget");
					 		}
					 		
					 		//Update date on sub case and wos
					 		UpdateDateOnSubsAndWOsCommand updateDateCommand  = (UpdateDateOnSubsAndWOsCommand)UpdateDateOnSubsAndWOsCommand.getInstance(UpdateDateOnSubsAndWOsCommand.class);
					 		updateDateCommand.setCaseId(caseId);
					 		updateDateCommand.setDate(newDate);
					 		updateDateCommand.setSubCaseType(String.valueOf(223));
					 		updateDateCommand.setWoCaseType(String.valueOf(177));
					 		WMSCommandManager.getInstance().executeCommand(updateDateCommand);
					 	}						
					}

					// Get selected performer unit
					if (!StringUtil.isBlank(request.getParameter("performerMeter"))) 
					{
						performerUnit = request.getParameter("performerMeter");
					}
					
					// The main case is populated only after the date commands have run.
					ccdata = (MainConnectionCase)handler.populateCaseData(ccdata, request, response, form);
					
					workorderInformation = request.getParameter("workorderInformation");
					// For type 222 the work order text is pushed out before the main case is
					// saved, using the same change test as type 161.
					if(!StringUtil.isBlank(workorderInformation) && !workorderInformation.equals(ccdata.getWorkorderInformation())  
							|| !StringUtil.isBlank(ccdata.getWorkorderInformation())  && StringUtil.isBlank(workorderInformation))
					{
						updateWorkorderInformation(ccdata, handling_delegate, workorderInformation);
					}
				}
				
				// Types other than 161 and 222 reach here with ccdata still null and are populated
				// now.
				if(ccdata == null)
				{
					ccdata = (MainConnectionCase)handler.populateCaseData(ccdata, request, response, form);
				}
				
				// A missing case date is filled from the preferred connection date; see
				// handlePreferedConnectionDate.
				handlePreferedConnectionDate(ccdata);

				// The performer unit chosen in performerMeter replaces the case's own only when
				// non-blank and different; the parameter is read only for type 222.
				if (!StringUtil.isBlank(performerUnit) && !performerUnit.equals(ccdata.getPerformerUnitId())) 
				{
					ccdata.setPerformerUnitId(performerUnit);
				}
			}
			
			// A non-empty inAutohorityId looks up the installer. A single match must be active,
			// "Y", or a LogicException stops the save; zero or several matches leave the installer
			// fields as they are, unlike getInstallerByOrgNo, which raises an error for them.
			String autohoriryId = request.getParameter("inAutohorityId");
			if(autohoriryId != null && autohoriryId.length() > 0)
			{
				ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
				CompositeInstallerVO compInstallerVO = new CompositeInstallerVO();
				instdata.setInAutohorityId(autohoriryId);
				compInstallerVO.setInstallerBeanData(instdata);
				Vector installer_vec = new Vector();

				//Throw exception if autohority id is not set
				if(instdata.getInAutohorityId() == null || instdata.getInAutohorityId().equals(""))
				{
					throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
				}

				installer_vec = (Vector) concase_delegate.searchInstaller(compInstallerVO);
				if (installer_vec != null && installer_vec.size() == 1) 
				{
					//Set installer contact, contact firm and contact installer information for concase
					compInstallerVO = (CompositeInstallerVO) installer_vec.elementAt(0);
					if(!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y")) 
					{
						LogicException le = new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");
						throw le;
					} 
					else 
					{
						ccdata.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
						ccdata.setContactFirm(compInstallerVO.getContactFirmBeanData());
						ccdata.setInstaller(compInstallerVO.getInstallerBeanData());
						ccdata.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
					}
				}
			}
			
           	// Request values for reasons 88 and 100 are applied before the save so they are stored
           	// with the case.
           	handleServiceChangeMain(ccdata, request);
			
			//Update the case
			ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);

			// Reasons "77" and "78" widen the filter with work orders and timestamps and take the
			// case date from the preferred dismantle date, which requires the case to be a
			// DismantleMainCase.
			if(String.valueOf("77").equals(ccdata.getCaseReasonId()) || String.valueOf("78").equals(ccdata.getCaseReasonId()))
			{
				filter.setGetWorkorders(true);
				filter.setGetRelations(true);
				filter.setGetTimestampList(true);
				
				// Use the preferred dismantle date as case date
				ccdata.setCaseDateTime(DateUtil.parseSimpleDate(((DismantleMainCase)ccdata).getPreferredDismantleDate()));
			}

			else if(ccdata.isCaseType(222) || ccdata.isCaseType(179))
			{
				// Types 222 and 179 get all sub case data, then the per-sub-case request fields
				// are applied and saved by updateInstallationChangesSubCases and annual
				// consumption attributes are added.
				filter = getFilterForInstallationChanges();
				ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

				updateInstallationChangesSubCases(request, response, ccdata);
				addAnnualConsumptionToRequest(request, response, ccdata);
			}

			//If caseId supplied, populate and set main case and return to action
			if(!StringUtil.isBlank(request.getParameter("caseId")))
			{
				// With a caseId the page is rebuilt from storage by populateAndSetMainCase;
				// otherwise the sub cases are attached and the case is saved a second time.
				return populateAndSetMainCase(mapping, request, response);
			}
			
			ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			ccdata = (MainConnectionCase)handling_delegate.updateOrCreateCase(ccdata);
			request.setAttribute("mainConnectionCase", ccdata);
		}		
		catch (ConstraintException appe) 
		{
			// Constraint failures show the case as built so far with the exception.
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("concaseComposite", concaseComposite);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} 
		catch (BackendException backend) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return (mapping.findForward("globalErrorPage"));			
		} 
		catch (ApplicationException  appe) 
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);      			
			return (mapping.findForward("globalErrorPage"));	
		}
		catch (Exception e) 
		{
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.", "Oväntat fel", this.getClass().getName() + "conCaseCallback()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return (mapping.findForward("globalErrorPage"));
		}
		return mapping.findForward("conCaseDHCase");
	}

	/**
	 * If the preferred connection date is set and the case has no case date time yet,
	 * uses that date with the current time as case date time.
	 * @param mainCase the main connection case to update
	 */
	private void handlePreferedConnectionDate(MainConnectionCase mainCase)
	{
		if(mainCase.getCaseServisInfo() != null && !StringUtil.isBlank(mainCase.getCaseServisInfo().getConnectionDate()) && mainCase.getCaseDateTime() == null)
		{
			mainCase.setCaseDateTime(DateUtil.parseSimpleDate(mainCase.getCaseServisInfo().getConnectionDate()));
			mainCase.setCaseDateTime(DateUtil.addCurrentTimeToDate(mainCase.getCaseDateTime()));
		}
	}


	/**
	 * Looks up the installer by the inAutohorityId parameter and binds it to the case: a blank id,
	 * zero matches and several matches each raise their own error, and an inactive installer is
	 * refused. On success the installer, firm and contact are copied to the case, it is saved, and
	 * the sub cases are reloaded in full.
	 */
	public ActionForward getInstallerByOrgNo(ActionMapping mapping,
	ActionForm frm, HttpServletRequest request, HttpServletResponse response)
							throws IOException, ServletException
	{
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		MainConnectionCase ccdata = null;
		InstallerBeanData instdata = new InstallerBeanData();

		try {
			String caseId = request.getParameter("caseId") != null ? request.getParameter("caseId") : "";

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			  			
			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(caseId);
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			filter.setGetCustomerInfo(true);
			filter.setGetRelations(true);
			ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			// Sub cases are replaced by their fully loaded versions; see fillSubCases.
			fillSubCases(ccdata, handling_delegate);
			Vector installer_vec = new Vector();
			instdata.setInAutohorityId(	request.getParameterValues("inAutohorityId") != null ? request.getParameterValues("inAutohorityId")[0] : "");
			if (instdata.getInAutohorityId() == null || instdata.getInAutohorityId().equals(""))
				throw new ParameterException("Du måste ange ett behörighetsnr. för att kunna söka.");
			CompositeInstallerVO compInstallerVO = new CompositeInstallerVO();
			compInstallerVO.setInstallerBeanData(instdata);
			installer_vec = (Vector) concase_delegate.searchInstaller(compInstallerVO);

			if (installer_vec == null || installer_vec.size() != 1)
			{
				if (installer_vec != null && installer_vec.size() > 1) 
					throw new LogicException("Det finns flera installatörer med detta behörighetsnummer. Använd 'Sök'.");
				else
					throw new LogicException("Det finns inga installatörer med detta behörighetsnummer. Använd 'Sök'.");
			}
			compInstallerVO = (CompositeInstallerVO) installer_vec.elementAt(0);
			if (!compInstallerVO.getContactRoleBeanData().getCroleActive().equals("Y")) 
				throw new LogicException("Installatören är inte aktiv. Använd 'Sök' för att hitta aktiva installatörer.");

			ccdata.setInstallerNr(compInstallerVO.getInstallerBeanData().getInContactId());
			ccdata.setContactFirm(compInstallerVO.getContactFirmBeanData());
			ccdata.setInstaller(compInstallerVO.getInstallerBeanData());
			ccdata.setContactInstaller(compInstallerVO.getContactInstallerBeanData());
			ccdata = (MainConnectionCase) handling_delegate.updateOrCreateCase(ccdata);
			// Type 222 reloads the sub cases with every flag on; other types reuse the narrow
			// filter from above.
			if (ccdata.isCaseType(222)) {
				filter = getFilterForInstallationChanges();
			}
			ccdata.setSubCases(handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));
			fillSubCases(ccdata, handling_delegate);
						
			request.setAttribute("mainConnectionCase", ccdata);

			 
		} catch (ConstraintException appe) {
			request.setAttribute("mainConnectionCase", ccdata);
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
				"Oväntat fel",
				getClass().getName() + "conCaseCallback()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseDHCase");
	}
	
	/**
	 * Replaces each sub case with a fully loaded copy from getCaseDataAll, keeping the original
	 * order; a null sub case list is left alone and an empty one becomes a new empty list.
	 */
	private void fillSubCases(MainConnectionCase ccdata, CaseHandlingServiceDelegate handling_delegate) throws ApplicationException
	{
		Collection subcasesTS = new ArrayList();
		if (ccdata.getSubCases() != null) {
			Iterator it = ccdata.getSubCases().iterator();
			BaseCaseData subCase;
			while (it.hasNext()) {
				subCase = (BaseCaseData) it.next();
				subCase = (BaseCaseData) handling_delegate.getCaseDataAll(subCase.getCaseId());
				subcasesTS.add(subCase);
			}
			ccdata.setSubCases(subcasesTS);
		}		
	}

	/**
	 * Detaches the sub errand named by caseId from its parent and sets its latest timestamp of
	 * type 456, then shows the case through searchCase. A missing or non-numeric caseId throws
	 * NumberFormatException and ends on the global error page; a missing errand goes straight to
	 * searchCase.
	 */
	public ActionForward removeInstallation(ActionMapping mapping,
											ActionForm frm,
											HttpServletRequest request,
											HttpServletResponse response)
													throws IOException, ServletException {

		try {
		
			String caseId = request.getParameter("caseId");
			ErrandInfo subErrand = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(caseId));
			if(subErrand != null) {
				subErrand.setParentId(null);
				// The parent id is cleared on the object before setTimestamp is called with it, so
				// the timestamp call receives the detached errand.
				ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(subErrand, subErrand.getLatestTimestamp (Integer.valueOf ("456")));
			}
			return searchCase(mapping, frm, request, response);
			
		} catch (ConstraintException appe) {
			// A constraint failure still shows the case through searchCase, with the exception
			// attached.
			request.setAttribute("exception", appe);
			return searchCase(mapping, frm, request, response);
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
				"Oväntat fel",
				getClass().getName() + "conCaseCallback()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Prepares the customer installation search pop-up: fills case, servis, inspection, installer
	 * and orderer beans from the request, creates the sub case first when it has no id, and
	 * remembers the five beans under conCaseCallback.searchCustomerInstallation keys, which
	 * conCaseCallback reads when the pop-up returns.
	 */
	public ActionForward searchCustomerInstallation(ActionMapping mapping,
													ActionForm frm,
													HttpServletRequest request,
													HttpServletResponse response)
														throws IOException, ServletException {
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CaseBeanData ccdata = new CaseBeanData();
		ConServisBeanData csdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();
		HttpSession session = null;

		try {
			RequestUtils.populate(ccdata, request);
			concaseComposite.setCaseData(ccdata);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);
			RequestUtils.populate(cidata, request);
			RequestUtils.populate(instdata, request);
			RequestUtils.populate(cusdata, request);

			
			// A case without an id is created through updateOrCreateSubConCase, and the returned
			// bean with its new id is the one remembered.
			if (ccdata.getCaseId() == null || ccdata.getCaseId().equals("")) 
				ccdata =  concase_delegate.updateOrCreateSubConCase(ccdata);
			session = request.getSession();
			session.setAttribute("conCaseCallback.searchCustomerInstallation.CaseBean", ccdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.ConServisBean", csdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.ConInspectionBean", cidata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.InstallerBean", instdata);
			session.setAttribute("conCaseCallback.searchCustomerInstallation.OrdererBean", cusdata);
			return mapping.findForward("searchCustomerInstallation");

					} catch (ConstraintException appe) {
												request.setAttribute("concaseComposite", concaseComposite);
												request.setAttribute("exception", appe);
												return mapping.findForward("conCaseDHCase");
	} catch (BackendException backend) {
						request.setAttribute("javax.servlet.jsp.jspException", backend);
												return mapping.findForward("globalErrorPage");
	} catch (ApplicationException appe) {
												request.setAttribute("javax.servlet.jsp.jspException", appe);
												return mapping.findForward("globalErrorPage");

					} catch (Exception e) {
						ApplicationException exWrap = new ClientException(
									"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
									"Oväntat fel",
									getClass().getName() + "conCaseCallback()",
									"KSS",
									e);
												request.setAttribute("javax.servlet.jsp.jspException", exWrap);
													return mapping.findForward("globalErrorPage");
											}
				   }


	//---------------------- Handling of connection cases -----------------------------

	/**
	 * Method that is executed by the installation search by address, customer and
         * Servis No  pop-up.
	 */
	public ActionForward conCaseCallback(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		CompositeCustomerVO cusvo = new CompositeCustomerVO();
		CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
		CompositeServisVO csvo = new CompositeServisVO();
		MainConnectionCase ccdata = null;
		ConServisBeanData csdata = new ConServisBeanData();
		CustomerBeanData cusdata = new CustomerBeanData();
		InstallerBeanData instdata = new InstallerBeanData();
		InstallationBeanData idata = new InstallationBeanData();
		ConInspectionBeanData cidata = new ConInspectionBeanData();
		HttpSession session = null;
		CompositeInstCustomerVO instcustVO = null;
		String errorMsg = null;

		try {

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class,request, response);
            String caseTypeId = request.getParameter("caseTypeId")!=null?request.getParameter("caseTypeId"):"";
            // The servis number is trimmed; it is used only by the servis number search further
            // down.
            String servisNo = request.getParameter("searchServisNo")!=null?request.getParameter("searchServisNo").trim():"";
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			// The handler's case is the starting point; the session can replace it on some paths
			// below.
			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);

			// Three paths: the pop-up returning with searchCustomerInstallationCallback creates a
			// sub case from the chosen installation; any of four search parameters runs an
			// installation search; otherwise only the empty composite is set and the case page
			// shows.
			if (request.getParameter("urlParam") != null
					&& request.getParameter("urlParam").equals(
							"searchCustomerInstallationCallback")) {
				// In this case the search window was successfully closed and
				// the connection case window should be shown with parameters
				// from the search result

				ConnectionCase subcase = (ConnectionCase) CaseDataFactory
						.getInstance().getCaseData(
								CaseUtil.getSubCaseTypeId(ccdata
										.getCaseTypeId()));

				RequestUtils.populate(idata, request);
				RequestUtils.populate(cusdata, request);

				session = request.getSession();
				String installationStatus = idata.getIStatus();
				// Four statuses count as disconnected; each comparison goes through
				// InstallationStatusLangComparator.
				boolean isDisconnected = InstallationStatusLangComparator
						.compare(installationStatus, "Discon. Contract less")
						|| InstallationStatusLangComparator.compare(
								installationStatus, "Discon. Optional")
						|| InstallationStatusLangComparator.compare(
								installationStatus, "Discon. Contractual breach")
						|| InstallationStatusLangComparator.compare(
								installationStatus, "Dis.cred.control");

				// The main case stored in the session before the pop-up opened takes precedence
				// over the one the handler rebuilt. It is removed at once so a later callback
				// cannot pick up a stale case. searchCustomerInstallation stores the KSS case bean
				// there, which is no main connection case and so leaves the rebuilt case in place.
				Object ccdatatmp = session
						.getAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
				if (ccdatatmp != null) {
					if (ccdatatmp instanceof MainConnectionCase) ccdata = (MainConnectionCase) ccdatatmp;
					session
							.removeAttribute("conCaseCallback.searchCustomerInstallation.CaseBean");
				}

				// This sets the installation and customer data to the
				// subcase. The main
				// data (to what region the case belong etc.) comes from the
				// main case
				subcase.setCaseId("");
				if (ccdata != null && ccdata.getCaseId() != null
						&& ccdata.getCaseId().equals("")) {
					subcase
							.setMainCaseId(ccdata != null ? ccdata
									.getCaseId() : "");
				} else {
					// When the main case's id is non-empty or null, the sub case takes its main
					// case id from the caseId parameter, empty when absent.
					subcase
							.setMainCaseId(request.getParameter("caseId") != null ? request
									.getParameter("caseId")
									: "");
				}

				// Checks the installation status and picks the sub-case type
				// that belongs to the main case type
				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(161))) {
					// When creating a disconnection case we must make sure that
					// the installation is not already disconnected
					if (idata.getIStatus() != null
							&& InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Completed")) {
						// Each type block may set errorMsg and always sets the sub case type; when
						// several checks fire, the last message assigned is the one reported.
						errorMsg = "Du kan inte avsluta en anläggning som redan är avslutad.";
					}

					if (idata.getIStatus() != null
							&& InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Connecting")) {
						errorMsg = "Du kan inte avsluta en anläggning som är under inkoppling.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(162));

				}
				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(173))) {
					if (idata.getIStatus() != null
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Completed")) {
						errorMsg = "Du kan inte återansluta en anläggning som inte är avslutad.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(174));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(167))) {
					boolean serviceChangePossible = true;

					serviceChangePossible = !isDisconnected
							|| (!InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active") && !InstallationStatusLangComparator
									.compare(idata.getIStatus(), "Connecting"))
							|| (InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Connecting") && "N"
									.equals(idata.getITemporary()));

					if (!serviceChangePossible) {
						errorMsg = "Du kan inte göra en servisändring på en anläggning som inte är aktiv.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(168));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(208))) {
					// The error fires when a non-null status is neither Active nor Connecting, or
					// when it is Connecting and the installation is not temporary, "N". Completed
					// is refused; Connecting with temporary "Y" is allowed.
					if (idata.getIStatus() != null
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active")
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Connecting")
							|| (idata.getIStatus() != null
									&& InstallationStatusLangComparator
											.compare(idata.getIStatus(),
													"Connecting") && idata
									.getITemporary().equals("N"))) {
						errorMsg = "Du kan inte göra en flytt av mätare på en anläggning som inte är aktiv.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(209));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(171))) {
					boolean serviceChangePossible = true;

					// Type 171 is allowed only for a disconnected or an Active installation.
					serviceChangePossible = isDisconnected
							|| InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active");

					if (!serviceChangePossible) {
						errorMsg = "Du kan inte göra en utökning på en anläggning som inte är aktiv.";
					}

					subcase
							.setCaseTypeId(String
									.valueOf(172));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(165))) {
					// Type 165 refuses any non-null status other than Active; a null status
					// passes.
					if (idata.getIStatus() != null
							&& !InstallationStatusLangComparator.compare(idata
									.getIStatus(), "Active")) {
						errorMsg = "Du kan inte göra en nedsäkring på en anläggning som inte är aktiv.";
					}
					subcase.setCaseTypeId(String
							.valueOf(166));
				}

				if (ccdata.getCaseTypeId() != null
						&& ccdata.getCaseTypeId().equals(
								String.valueOf(222))) {
                    boolean instChPossible = true;

					// Type 222 allows Active and the four disconnected statuses only.
					instChPossible = InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Active") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Discon. Contractual breach") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Dis.cred.control") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Discon. Contract less") ||  InstallationStatusLangComparator.compare(idata
							.getIStatus(), "Discon. Optional");

					if (!instChPossible) {
						errorMsg = "Du kan inte göra en Anläggningsförändringar på en anläggning som inte är aktiv.";
					}
					subcase.setCaseTypeId(String
							.valueOf(223));
				}
				// ccdata is reloaded before the throw, so a catch branch that reads it shows the
				// stored main case with its sub cases.
				if (errorMsg != null && !errorMsg.equals("")) {
					ccdata = reloadCasePage(handling_delegate, ccdata);
					throw new ParameterException(errorMsg);
				}

				// The sub case takes installation, network and customer from the pop-up result,
				// and region, district, name, status, installer, date, orderer and reason from the
				// main case.
				subcase.setInstallationId(idata.getIInstallationId());
				subcase.setNetwork(idata.getINetwork());
				subcase.setCustomerId(cusdata.getCCustomerId());
				subcase.setRegionId(ccdata.getRegionId());
				subcase.setDistrictId(ccdata.getDistrictId());
				subcase.setCaseName(ccdata.getCaseName());
				subcase.setStatusId(ccdata.getStatusId());
				subcase.setInstallerNr(ccdata.getInstallerNr());
				subcase.setCaseDateTime(ccdata.getCaseDateTime());
				subcase.setOrdererId(ccdata.getOrdererId());
				subcase.setCaseReasonId(ccdata.getCaseReasonId());
				subcase = (ConnectionCase) handling_delegate
						.updateOrCreateCase(subcase);

				// Replace main connection case data with the newly saved
				// main connection case
				csdata = (ConServisBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.ConServisBean");
				cidata = (ConInspectionBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.ConInspectionBean");
				instdata = (InstallerBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.InstallerBean");
				cusdata = (CustomerBeanData) session
						.getAttribute("conCaseCallback.searchCustomerInstallation.OrdererBean");
				// The main case is reloaded so the new sub case appears on the page.
				ccdata = reloadCasePage(handling_delegate, ccdata);
				request.setAttribute("mainConnectionCase", ccdata);

			}
			else if( !StringUtil.isBlank(request.getParameter("searchInstallation")) ||
						!StringUtil.isBlank(request.getParameter("searchServisNo")) ||
							!StringUtil.isBlank(request.getParameter("searchMeterNo")) ||
								!StringUtil.isBlank(request.getParameter("searchInstallationByOld")) ) {
				// The user searched for installations; the data beans are
				// populated from the request instead of from the ordinary
				// struts form beans.
				Vector installationvec = new Vector();
				// The installation bean is filled from the request; a meter number or old
				// installation id then narrows it.
				RequestUtils.populate(idata, request);
				String meterNo = request.getParameter("searchMeterNo")!=null?request.getParameter("searchMeterNo"):"";
				String installationIdOld = request.getParameter("searchInstallationByOld")!=null?request.getParameter("searchInstallationByOld"):"";
				if( !StringUtil.isBlank(meterNo) ){
					// A meter number is resolved to an installation id first; no result reloads
					// the case and refuses the search.
					String instId = getInstallationIdByMeterNo(meterNo);

					if( StringUtil.isBlank(instId) ){
						ccdata = reloadCasePage(handling_delegate, ccdata);
						throw new ParameterException("Meter is not connected to a delivery site");
					}
					idata.setIInstallationId(instId);
				}
				if(!StringUtil.isBlank(installationIdOld)){
					idata.setIInstallationIdOld(installationIdOld);
				}
				String search = request.getParameterValues("search") != null ? request
						.getParameterValues("search")[0]
						: "";
                // search equal to address or searchMeterNo takes the address-or-id path; any other
                // value goes to the instcustomer or servis number search in the else branch.
                if (request.getParameter("search") != null && (request.getParameter("search").equals("address") || request.getParameter("search").equals("searchMeterNo"))) {
                // Without an installation id or old id the search is by address.
                if (StringUtil.isBlank(idata.getIInstallationId()) && StringUtil.isBlank(idata.getIInstallationIdOld())) {
                    // No installation id given, search by address
                    InstallationBeanData searchInstallationData = new InstallationBeanData();
                    RequestUtils.populate(searchInstallationData, request);
                    searchInstallationData.setIServisNo(""); // reset servis no.
                    if (StringUtil.isBlank(search) && StringUtil.isBlank(searchInstallationData.getIInstallationId())) {
                        throw new ParameterException("Ingen anläggning hittades.");
                    }
                    // At least one of street, street number and letter is required for the address
                    // search.
                    if ((searchInstallationData.getIStreet() == null || searchInstallationData.getIStreet().equals(""))
                            && (searchInstallationData.getIStreetNo() == null || searchInstallationData.getIStreetNo().equals(""))
                            && (searchInstallationData.getILetter() == null || searchInstallationData.getILetter().equals(""))) {
                        throw new ParameterException("Du måste ange ett sökvillkor för att kunna söka upp en anläggning.");
                    }
                    session = request.getSession();
                    // The main case is remembered for createSubCase, which runs after the user
                    // picks installations from the address result.
                    session.setAttribute("searchInstallation.CaseBeanData", ccdata);

                    // Limits the search to the installation statuses that fit the case type
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(161))) {
                        // The search is limited to statuses that fit the main case type; for 167
                        // and 208 two converted statuses are joined with the three characters
                        // quote, comma, quote.
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(173))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Completed"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(167))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active")
                                + "','" + InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Connecting"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(208))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active")
                                + "','" + InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Connecting"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(171))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(165))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    if (ccdata.getCaseTypeId() != null
                            && ccdata.getCaseTypeId().equals(String.valueOf(222))) {
                        searchInstallationData.setIStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                    }
                    installationvec = (Vector) concase_delegate.searchInstAddress(searchInstallationData);
                } else {
                    // With an id the search is by installation and customer; several matches show
                    // the selection page with the main case remembered, and the page's link
                    // returns here with getCaseData=1.
                    InstallationBeanData searchInstallationData = new InstallationBeanData();
                    RequestUtils.populate(searchInstallationData, request);
                    searchInstallationData.setIInstallationIdOld(idata.getIInstallationIdOld());
                    searchInstallationData.setIInstallationId(idata.getIInstallationId());
                    searchInstallationData.setIServisNo(""); // reset servis no.
                    installationvec =  (Vector)concase_delegate.searchInstallationCustomer(searchInstallationData);
                    if(installationvec!=null &&installationvec.size()>1){
                        session = request.getSession();
                        session.setAttribute("searchInstallation.CaseBeanData", ccdata);
                        request.setAttribute("instcustvec", installationvec);
                        request.setAttribute("urlAction", "concase");
                        request.setAttribute("urlMethod", "conCaseCallback&searchInstallation=1&search=address&getCaseData=1");
                        request.setAttribute("openWhere", "");
                        return mapping.findForward("searchByInstallationId");
                    }
                     if(installationvec!=null && installationvec.size()==1){
                         // On return from that selection the main case is taken from the session
                         // and the entry is removed.
                         String getCaseData = request.getParameterValues("getCaseData") != null ? request.getParameterValues("getCaseData")[0] : "";
                         if(getCaseData != null && !getCaseData.equals("")){
                         session = request.getSession();
                         ccdata = (MainConnectionCase) session.getAttribute("searchInstallation.CaseBeanData");
                         session.removeAttribute("searchInstallation.CaseBeanData");
                         }

                        // A single match creates the sub case directly here, without going through
                        // createSubCase, using the same per-type status checks as the pop-up path.
                        instcustVO = (CompositeInstCustomerVO)installationvec.elementAt(0);
                        idata = instcustVO.getInstallationBeanData();
                        cusdata = instcustVO.getCustomerBeanData();
					// Checks the installation status and creates the sub-case
					// that belongs to the main case type

						String installationStatus = idata.getIStatus();
						boolean isDisconnected = InstallationStatusLangComparator.compare(installationStatus, "Discon. Contract less")
											|| InstallationStatusLangComparator.compare(installationStatus, "Discon. Optional")
											|| InstallationStatusLangComparator.compare(installationStatus, "Dis.cred.control")
											|| InstallationStatusLangComparator.compare(installationStatus, "Discon. Contractual breach");
					    // Stays null when the main case type matches none of the blocks below; such a type
					    // (district heating's 10000) then takes its own sub case type after them.
					    InstallationChangeCase tmpdata = null;
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(161))) {
							// When creating a disconnection case we must make sure that
							// the installation is not already disconnected
							if (idata.getIStatus() != null
									&& InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Completed")) {
								errorMsg = "Du kan inte avsluta en anläggning som redan är avslutad.";
							}
	
							if (idata.getIStatus() != null
									&& InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Connecting")) {
								errorMsg = "Du kan inte avsluta en anläggning som är under inkoppling.";
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(162));
	
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(173))) {
							if (idata.getIStatus() != null
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Completed")) {
								errorMsg = "Du kan inte återansluta en anläggning som inte är avslutad.";
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(174));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(167))) {
							boolean serviceChangePossible = true;
							
							serviceChangePossible = !isDisconnected
												|| (!InstallationStatusLangComparator.compare(idata.getIStatus(), "Active") && !InstallationStatusLangComparator.compare(idata.getIStatus(), "Connecting"))
												|| (InstallationStatusLangComparator.compare(idata.getIStatus(), "Connecting") && "N".equals(idata.getITemporary()));

							if (!serviceChangePossible) {
								errorMsg = "Du kan inte göra en servisändring på en anläggning som inte är aktiv.";
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(168));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(208))) {
							if (idata.getIStatus() != null
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Active")
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Connecting")
									|| (idata.getIStatus() != null
											&& InstallationStatusLangComparator
													.compare(idata.getIStatus(),
															"Connecting") && idata
											.getITemporary().equals("N"))) {
								errorMsg = "Du kan inte göra en flytt av mätare på en anläggning som inte är aktiv.";
							}
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(209));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(171))) {
	                        boolean serviceChangePossible = true;
	
	                        serviceChangePossible = isDisconnected
												|| InstallationStatusLangComparator.compare(idata.getIStatus(), "Active");
							
							if (!serviceChangePossible) {
								errorMsg = "Du kan inte göra en utökning på en anläggning som inte är aktiv.";
							}
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(172));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(165))) {
							if (idata.getIStatus() != null
									&& !InstallationStatusLangComparator.compare(idata
											.getIStatus(), "Active")) {
								errorMsg = "Du kan inte göra en nedsäkring på en anläggning som inte är aktiv.";
							}
						tmpdata =	(ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(166));
						}
	
						if (ccdata.getCaseTypeId() != null
								&& ccdata.getCaseTypeId().equals(
										String.valueOf(222))) {
	                        boolean instChPossible = true;
	
	                        instChPossible = InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Active") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Discon. Contractual breach") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Discon. Contract less") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Dis.cred.control") ||  InstallationStatusLangComparator.compare(idata
	    							.getIStatus(), "Discon. Optional");
	
							if (!instChPossible) {
								errorMsg = "Går inte att lägga till anläggning " + idata.getIInstallationId() + " med status " + idata.getIStatus();
							}
	
							// Type 222 also refuses an installation that has another case of type
							// 162 or 223 with a status other than 3 or 4; the 223 check runs last,
							// so its message wins when both exist.
							if (isOnGoingCaseTypeOnInstallation(handling_delegate, 162, idata.getIInstallationId())) {
								errorMsg = "Det finns ett pågående avslutningnsärende på anläggningen " + idata.getIInstallationId();
							}
							if (isOnGoingCaseTypeOnInstallation(handling_delegate, 223, idata.getIInstallationId())) {
								errorMsg = "Det finns ett pågående anläggningsförändringsärende på anläggningen " + idata.getIInstallationId();
							}
	
							tmpdata = (ConnectionCase) CaseDataFactory
									.getInstance().getCaseData(
											String
													.valueOf(223));
						}
						if (tmpdata == null) {
							tmpdata = (ConnectionCase) CaseDataFactory.getInstance().getCaseData(CaseUtil.getSubCaseTypeId(ccdata.getCaseTypeId()));
						}
						if (errorMsg != null && !errorMsg.equals("")) {
							ccdata = reloadCasePage(handling_delegate, ccdata);
							throw new ParameterException(errorMsg);
						}
	
						// The sub case copies the main case's region, district, reason, info and
						// performerMeter unit, gets the current time as case date and an empty id
						// so a new case is created.
						tmpdata.setCustomerId(cusdata.getCCustomerId());
						tmpdata.setInstallationId(idata.getIInstallationId());
					
						tmpdata.setNetwork(idata.getINetwork());
						tmpdata.setMainCaseId(ccdata.getCaseId());
						tmpdata.setRegionId(ccdata.getRegionId());
						tmpdata.setDistrictId(ccdata.getDistrictId());
						tmpdata.setCaseReasonId(ccdata.getCaseReasonId());
						tmpdata.setPerformerUnitId(ccdata.getPerformerMeter());
						tmpdata.setCaseInfo(ccdata.getCaseInfo());
						tmpdata.setCaseId("");
						tmpdata.setCaseDateTime(DateUtil.getNow());
	                    if (tmpdata instanceof ConnectionCase) {
	                      handling_delegate.updateOrCreateCase(tmpdata);
	                    } 
						// The request is passed to the reload so service change values for reasons
						// 88 and 100 are applied to the reloaded main case.
						ccdata = reloadCasePage(handling_delegate, ccdata,
						request);
	                    addAnnualConsumptionToRequest(request, response, ccdata);
						request.setAttribute("mainConnectionCase", ccdata);
					
					return mapping.findForward("conCaseDHCase");
					}else if(installationvec==null||installationvec.size()<1){
						// No match shows the reloaded case page without an error.
						ccdata = reloadCasePage(handling_delegate, ccdata);
						request.setAttribute("mainConnectionCase", ccdata);
						return mapping.findForward("conCaseDHCase");	
					}
				}
				}else {
					// instcustomer search: the installation status filter is set from the main
					// case type, one converted status each, and the search runs on the
					// request-filled bean.
					if (search != null && search.equals("instcustomer")) {
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                        String.valueOf(161))) {
                           // When creating a disconnection case we must make sure that
                            // the installation is not already disconnected
                            idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                         }
  
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                        String.valueOf(173))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Completed"));
                        }	
                         
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                        String.valueOf(167))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }		
                            
                        if (ccdata.getCaseTypeId() != null
                                &&  ccdata.getCaseTypeId().equals(
                                String.valueOf(208))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }	
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                String.valueOf(171))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }		
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
                                String.valueOf(165))) 	{
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }	
                            
                        if (ccdata.getCaseTypeId() != null
                                && ccdata.getCaseTypeId().equals(
								String.valueOf(222))) {
                                idata.setIStatus(InstallationStatusConstantsUtil
                                            .convertInstStatusLanguage("Active"));
                        }		
					
						installationvec =  (Vector)concase_delegate.searchInstallationCustomer(idata);
					}

					else if (search != null && search.equals("searchServisNo")) {

						// Servis number search needs exactly one servis. Its number drives the
						// installation search, and its number and GIS server id are copied to the
						// main case's servis info when present, with the case remembered for
						// createSubCase; none or several servis rows raise their own error.
						session = request.getSession();
						ServisBeanData sbdata = new ServisBeanData();
						sbdata.setSServisNo(servisNo);
						Vector servisvec = (Vector) concase_delegate
								.searchServis(sbdata);
						Iterator it = servisvec.iterator();
						if (servisvec.size() == 1) {
							sbdata = (ServisBeanData) it.next();
							idata.setIServisNo(sbdata.getSServisNo());
							installationvec = (Vector) concase_delegate
									.searchInstallationCustomer(idata);
                            if(null != ccdata.getCaseServisInfo())
                            {                           
                                ccdata.getCaseServisInfo().setServisNo(sbdata.getSServisNo());
                                ccdata.getCaseServisInfo().setGisServerId(sbdata.getSGisServerId());                          
                            }

							session.setAttribute(
									"searchInstallation.CaseBeanData", ccdata);
						} else if (servisvec.isEmpty()) {
							throw new ParameterException("Servisnummer " + servisNo
									+ " kunde ej hittas.");
						} else {
							throw new ParameterException("Fler än en servis med servisnummer "
									+ servisNo + " hittades.");
						}
					}
				}
				// The result list and case go to the address result page for search=address and to
				// the installation result page otherwise.
				request.setAttribute("installationvec", installationvec);
				request.setAttribute("ccdata", ccdata);
				if (search != null && search.equals("address")) {
					return mapping.findForward("searchAddress");
				} else {
					return mapping.findForward("searchInstallation");
				}
			} else {
				request.setAttribute("concaseComposite", concaseComposite);
			}

		} catch (ConstraintException appe) {
			request.setAttribute("mainConnectionCase", ccdata);
			// Errors while adding annual consumption are ignored so the constraint page still
			// renders.
			try {
				addAnnualConsumptionToRequest(request, response, ccdata);
			} catch (Exception e) {
			}
			request.setAttribute("exception", appe);
			return mapping.findForward("conCaseDHCase");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {

			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel", this.getClass().getName() + "conCaseCallback()",
					"KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("conCaseDHCase");
	}

	
	/**
	 * True when any case of the given type exists on the installation with a status other than "3"
	 * or "4"; for 223 the filter holds type "223" and the exclusion "3,4".
	 */
	private boolean isOnGoingCaseTypeOnInstallation(CaseHandlingServiceDelegate handling_delegate, int caseTypeId, String installationId) throws ApplicationException {
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setCaseTypeId( String.valueOf( caseTypeId ) );
		caseFilter.setInstallationId( installationId );
		caseFilter.setCaseStatusNotIn(String.valueOf("3") + "," + String.valueOf("4"));
		Collection subCases = (ArrayList) handling_delegate.searchCase( caseFilter );
		return !subCases.isEmpty();
	}
	
	
	/**
	 * AJAX action that builds drop-down lists for the case form (performer units, installation
	 * change performers, case reasons, districts and tariffs), writes them as XML with AjaxUtil
	 * and returns null so Struts forwards nowhere. Each list starts with an empty-id Select...
	 * entry. Any exception is only logged, leaving the response without XML.
	 */
	public ActionForward getDistrictCaseTypePerformerUnitList( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response )
	throws IOException, ServletException {
		try {
			String performerUnitIdMeter = (request.getParameter("performerUnitIdSearch") != null)? request.getParameter("performerUnitIdSearch") : "";
			String performerUnitIdServis = (request.getParameter("performerUnitIdServisSearch") != null)? request.getParameter("performerUnitIdServisSearch") : "";
			String performerUnitIdInstallationChangesSearch = (request.getParameter("performerUnitIdInstallationChangesSearch") != null)? request.getParameter("performerUnitIdInstallationChangesSearch") : "";
			String caseTypeId = (request.getParameter("caseTypeIdSearch") != null)? request.getParameter("caseTypeIdSearch") : "";
			String districtId = (request.getParameter("districtId") != null)? request.getParameter("districtId") : "";
			// districtId and regionId fall back to their Search-suffixed parameters when empty.
			if(districtId == null || districtId.equals("")) {
				districtId = (request.getParameter("districtIdSearch") != null)? request.getParameter("districtIdSearch") : "";
			}
			String regionId = (request.getParameter("regionId") != null)? request.getParameter("regionId") : "";
			if(regionId == null || regionId.equals("")) {
				regionId = (request.getParameter("regionIdSearch") != null)? request.getParameter("regionIdSearch") : "";
			}
			String caseReasonId = (request.getParameter("caseReasonIdSearch") != null)? request.getParameter("caseReasonIdSearch") : "";
			String caseId = (request.getParameter("caseId") != null)? request.getParameter("caseId") : "";
			CaseHandlingServiceDelegate caseHandler = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);

			Iterator it;
			boolean foundSelected;
			boolean selected;
			ArrayList result;

			List servisPerformerUnitList = null; 
			// Performer units come from WOPerformerRuleMasterCommand run on the stored case with a
			// work order type: 152 for the servis list, 176 for the meter list and 177 for
			// installation changes. Without a caseId the list is empty and only Select... is sent.
			if (!StringUtil.isBlank(caseId)) {
				RequestThread.set(request);

				BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);
				WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand( WOPerformerRuleMasterCommand.class );
				command.setCaseData(data);
				command.setWoCaseTypeId(String.valueOf(152));
				command = (WOPerformerRuleMasterCommand) command.execute();
				servisPerformerUnitList = command.getPerformerList();  	
			} else {
				servisPerformerUnitList = EmptyUtils.EMPTY_LIST;
			} 
			
			it = servisPerformerUnitList.iterator(); 
			result = new ArrayList();
			result.add(new AjaxFormData("", Lang.getText("Select..."), false));
			foundSelected = false;

			while( it.hasNext() ) {
				ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
				selected = false;
				// The entry matching the unit id sent with the request is marked selected.
				if (performerUnitIdServis != null && performerUnitIdServis.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}
				result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
			}

			HashMap map = new HashMap();
			map.put("performerServis", result);

			List meterPerformerUnitList = null;
			if (!StringUtil.isBlank(caseId)) {
				RequestThread.set(request);

				BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);
				WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand( WOPerformerRuleMasterCommand.class );
				command.setCaseData(data);
				command.setWoCaseTypeId(String.valueOf(176));
				command = (WOPerformerRuleMasterCommand) command.execute();
				meterPerformerUnitList = command.getPerformerList();  
			} else {
				meterPerformerUnitList = EmptyUtils.EMPTY_LIST;
			} 


			it = meterPerformerUnitList.iterator();

			result = new ArrayList();
			result.add(new AjaxFormData("", Lang.getText("Select..."), false));

			foundSelected = false;

			while( it.hasNext() ) {
				ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
				selected = false;

				if (performerUnitIdMeter != null && performerUnitIdMeter.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}
				
				// Hoppa över uppdragsmottagare 20 för ärendetyp 222 med ärendesort 88
				if(String.valueOf(222).equals(caseTypeId) && "88".equals(caseReasonId) && "20".equals(lbbd.getId()))
					continue;

				result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
			}

			map.put("performerMeter", result);
			
			//Uppdragsmottagare - INSTALLATIONSÄNDRINGAR
			CaseServicesDelegate case_delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class,request,response);
			// The installation changes performer list is sent only for case type 222.
			if(caseTypeId.equals(String.valueOf(222))){
				List instChgsPerformerUnitList = null;
				
				if (!StringUtil.isBlank(caseId)) {
					RequestThread.set(request);

					BaseCaseData data = CaseAssembler.getInstance().findCase(caseId);
					WOPerformerRuleMasterCommand command = (WOPerformerRuleMasterCommand) CommandUtil.getCommand( WOPerformerRuleMasterCommand.class );
					command.setCaseData(data);
					command.setWoCaseTypeId(String.valueOf(177));
					command = (WOPerformerRuleMasterCommand) command.execute();
					instChgsPerformerUnitList = command.getPerformerList();  
				} else {
					instChgsPerformerUnitList = EmptyUtils.EMPTY_LIST;
				} 
				
				it = instChgsPerformerUnitList.iterator();
				
				result = new ArrayList();
				result.add(new AjaxFormData("", Lang.getText("Select..."), false));
				
				foundSelected = false;
				
				while( it.hasNext() ) {
					ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
					selected = false;

					if (performerUnitIdInstallationChangesSearch != null && performerUnitIdInstallationChangesSearch.equals(lbbd.getId())) {
						selected = true;
						foundSelected = true;
					}

					result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
				}

				map.put("performerInstallationChangesList", result);
			}
			
			// Hämta ärendesorterna och sätt dessa i formuläret
			if(caseTypeId == null || "".equals(caseTypeId) || caseTypeId.equals(String.valueOf(165)) || caseTypeId.equals(String.valueOf(164))) {
				// Blank type and types 165 and 164 get a reason list with only Select...; other
				// types get the active reasons for the type.
				result = new ArrayList();
				result.add(new AjaxFormData("",Lang.getText("Select..."),false));
				map.put("caseReasonId",result);
			}
			else {
				List caseReasonList = (Vector)case_delegate.getCaseReasonListActive(caseTypeId);

				it = caseReasonList.iterator();
				result = new ArrayList();
				result.add(new AjaxFormData("",Lang.getText("Select..."),false));
				
				foundSelected = false;
	
				if(caseReasonList != null && caseReasonList.size() > 0) {
					// Preselection: a reason sent with the request always wins. With no reason,
					// type 159 preselects reason 43, type 208 preselects reason 53, and type 167
					// preselects 53 only for a new case without caseId.
					while( it.hasNext() ) {
						ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
						selected = false;
	
						// Markera vald ärendesort
						if(caseReasonId != null && caseReasonId.equals(lbbd.getId())){
							selected = true;
							foundSelected = true;
						}
						else if(
								(caseReasonId != null && !caseReasonId.equals("")) ||
								!caseTypeId.equals(String.valueOf(159)) ||
								!lbbd.getId().equals(String.valueOf("43"))
								)
						{
							if(
									(caseReasonId != null && !caseReasonId.equals("")) ||
									!caseTypeId.equals(String.valueOf(167)) ||
									!lbbd.getId().equals(String.valueOf("53"))
									)
							{
								// Förval av ärendesort 53 för ärendetyp 208 när ingen ärendesort är vald
								if ((caseReasonId == null || caseReasonId.equals("")) &&
										caseTypeId.equals(String.valueOf(208)) &&
										lbbd.getId().equals(String.valueOf("53"))
								   ) {
									selected = true;
									foundSelected = true;
								}
							}
							// Ärendetyp 167 utan vald ärendesort: ärendesort 53 väljs endast för nytt ärende
							else
							{
								if(caseId == null || caseId.equals("")) {
									selected = true;
								}
								
								foundSelected = true;
							}
						}
						// Ärendetyp 159 utan vald ärendesort: välj ärendesort 43
						else
						{
							selected = true;
							foundSelected = true;
						} 
						
						// Reason names are passed through Lang.getText, unlike the entries of the
						// other lists.
						result.add(new AjaxFormData(lbbd.getId(), Lang.getText(lbbd.getName()), selected));
					}
				}
				
				map.put("caseReasonId", result);
			}
			
			// Hämta distrikten för vald region, endast om ärendet saknar id
			if(caseId == null || caseId.equals("") ) {
				
				List districtList =  new ArrayList();
				// A blank region yields an empty district list, so only Select... is sent.
				if(regionId != null && !regionId.equals("")){
					CaseServicesDelegate delegate = (CaseServicesDelegate)getDelegate(CaseServicesDelegate.class,request,response);
					districtList = (List)delegate.getDistrictList(regionId);
				}
	
				it = districtList.iterator();
				result = new ArrayList();
				result.add(new AjaxFormData("",Lang.getText("Select..."),false));
	
				foundSelected = false;
	
				while( it.hasNext() ) {
					ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
					selected = false;
	
					if (districtId != null && districtId.equals(lbbd.getId())) {
						selected = true;
						foundSelected = true;
					}
					
					result.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
				}
				
				map.put("districtId", result);
			}
			
			/*
			 *  Hämta tariff för varutilläggen om caseId är satt, alltså ett ärende finns sparat.
			*/
			if(!StringUtil.isBlank(caseId)){
				
				// Tariff lists are added only for a saved type 222 case.
				if (caseTypeId.equals(String.valueOf(222))) {
					// Metod för att hämta tariff
					getTariffListForSubCases(request, response, map);
				}
				
			}
			
			AjaxUtil.getXmlResponse(response, map);

		} catch( Exception e ) {
			BaseLogHandler.log(this.getClass().getName(), "getPerformerUnitList", "Fel när tariff skulle hämtas", e);
		}

		return null;
	}
	
	/**
	 * Adds a tariff entry for each sub case on the form. Sub cases are numbered 1 to subCasesSize;
	 * for index i the id comes from subCaseId_i while the other fields are keyed by that id. With
	 * subCaseId_1 = 500 it reads setTariff1, then phaseno_500, fuse_500 and the rest, and writes
	 * map key setTariff500.
	 */
	private void getTariffListForSubCases(HttpServletRequest request, HttpServletResponse response, HashMap map){
		InstallationChangesServiceDelegate installation_changes_delegate;
		
		try{	
			installation_changes_delegate = (InstallationChangesServiceDelegate)getDelegate(InstallationChangesServiceDelegate.class,request,response);
			
			// hämta antal ärenden i formuläret
			String subCasesSize  = (request.getParameter("subCasesSize") != null)? request.getParameter("subCasesSize") : "0";
			int noSubCases = Integer.parseInt(subCasesSize);   
			
			// hämta variabler för att ta fram en lista med prislistor till varje ärende
			for(int i = 1; i <= noSubCases; i++){
				try {
					String subCaseId = (request.getParameter("subCaseId_"+i) != null)? request.getParameter("subCaseId_"+i) : "0";
					
					String tariff = (request.getParameter("setTariff"+i) != null)? request.getParameter("setTariff"+i) : "";
					
					// testar om tariffen i ärendet är satt
					if(!StringUtil.isBlank(tariff)) {
						// An already chosen tariff is sent as plain text instead of a list.
						map.put("setTariff"+subCaseId,tariff);
					}
					else {

						String phaseno = (request.getParameter("phaseno_"+subCaseId) != null)? request.getParameter("phaseno_"+subCaseId) : "";
						String fuse = (request.getParameter("fuse_"+subCaseId) != null)? request.getParameter("fuse_"+subCaseId) : "";
						String apartmentExemption = (request.getParameter("apartmentExemption_"+subCaseId) != null)? request.getParameter("apartmentExemption_"+subCaseId) : "";
						String apartmentFuseExemption = (request.getParameter("apartmentFuseExemption_"+subCaseId) != null)? request.getParameter("apartmentFuseExemption_"+subCaseId) : "";
						 
						String selectedTariff = (request.getParameter("selectedTariff_"+subCaseId) != null)? request.getParameter("selectedTariff_"+subCaseId) : "";
						
						// showAll is true only for a non-blank value that Boolean.valueOf reads as
						// true, ignoring case.
						boolean showAll = !StringUtil.isBlank(request.getParameter("showAll")) && Boolean.valueOf(request.getParameter("showAll"));
						
						Collection avaliableTariffList = installation_changes_delegate.getAvailableProducts(subCaseId, phaseno, fuse, apartmentExemption, apartmentFuseExemption, showAll);
						
						ArrayList mapTariff = new ArrayList();
						// The Select... entry is created selected, and the matching tariff is
						// marked selected as well.
						mapTariff.add(new AjaxFormData("",Lang.getText("Select..."),true));
						// packa upp lista och matcha en tariff
						Iterator tariffIt = avaliableTariffList.iterator();
						while(tariffIt.hasNext()) {
							
							boolean selected = false;
							
							ListBoxBeanData lbbd = (ListBoxBeanData)tariffIt.next();
							
							// matcha med tariff
							if(selectedTariff.equals(lbbd.getId()))
								selected = true;
							
							mapTariff.add(new AjaxFormData(lbbd.getId(), lbbd.getName(), selected));
						}
						
						map.put("setTariff"+subCaseId, mapTariff);
					}
				}
				catch(ApplicationException e){
					// A failure for one sub case is logged and the loop continues; a non-numeric
					// subCasesSize ends the whole method through the outer catch.
					BaseLogHandler.error(this.getClass().getName(), "getTariffListForSubCases", e);
				}
			}
		}
		catch( Exception e ) {
			BaseLogHandler.log(this.getClass().getName(), "getTariffList", "Fel när tariff skulle hämtas", e);
		}
	}

	
	
	/**
	 * Hämta den lista med ärendesorter som kan göras i ett distrikt
	 */
	public ActionForward getCaseTypeList( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException {
		String districtId = null;
		Vector caseTypeList = null;
		String caseTypeGroupId = null;
		String caseTypeId = null;
		
		try {
			districtId = ( request.getParameter( "districtId" ) != null ) ? request.getParameter( "districtId" ) : "";
			caseTypeGroupId = ( request.getParameter( "caseTypeGroupId" ) != null ) ? request.getParameter( "caseTypeGroupId" ) : "";
			caseTypeId = ( request.getParameter( "caseTypeId" ) != null ) ? request.getParameter( "caseTypeId" ) : "";
			
			CaseServicesDelegate case_delegate = ( CaseServicesDelegate ) getDelegate( CaseServicesDelegate.class, request, response );

			// The case types for the district and group become AJAX list entries under caseTypeId,
			// with the entry matching the requested caseTypeId selected; errors are only logged
			// and null is returned so nothing is forwarded.
			caseTypeList = (Vector)case_delegate.getConnectionCaseTypeList( districtId, caseTypeGroupId );
			
			// Konverterar strukturen till XML för att klara ajax-anrop
			Iterator it = caseTypeList.iterator();
			ArrayList result = new ArrayList();
			result.add(new AjaxFormData("",Lang.getText("Select..."),false));
			
			boolean foundSelected = false;

			while( it.hasNext() ) {
				ListBoxBeanData lbbd = (ListBoxBeanData)it.next();
				boolean selected = false;

				if (caseTypeId != null && caseTypeId.equals(lbbd.getId())) {
					selected = true;
					foundSelected = true;
				}

				result.add(new AjaxFormData(lbbd.getId(),lbbd.getName(), selected));
			}

			HashMap map = new HashMap();
			map.put("caseTypeId",result);
			AjaxUtil.getXmlResponse(response, map);
			
		} catch( Exception e ) {
			BaseLogHandler.log(this.getClass().getName(), "getCaseTypeList", "Fel när distrikt skulle hämtas", e);
		}

		return null;
	}

	/**
	 * Sets the main case's latest timestamp of type 575, after first setting timestamp 571 on type
	 * 223 sub cases when setEQC is 1, then reloads the case page. A missing 575 timestamp is
	 * refused. ApplicationException failures return to the case page; any other exception is
	 * logged and rethrown as ApplicationException to the framework.
	 */
	public ActionForward sendWorkordersTrafoInstallation( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException, Exception {
	
		MainConnectionCase ccdata = null;
		CaseHandlingServiceDelegate handling_delegate = null;
		
		try {
			String caseTypeId = ( request.getParameter( "caseTypeId" ) != null ) ? request.getParameter( "caseTypeId" ) : "";
			String caseId = ( request.getParameter( "caseId" ) != null ) ? request.getParameter( "caseId" ) : "";

			handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			//hämta in huvudärendet
			ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(caseId);
			
			//hämtar tidstämpeln som skall sättas
			BaseTimestampData sendAllWoTS = (BaseTimestampData) ccdata.getLatestTimestamp("575");
			
			if( null == sendAllWoTS ) {
				throw new ParameterException( "Wrong configuration of errand. There is no 'Send all workorders' timestamp on the main errand: " + ccdata.getCaseId() );
			}

			// sätt EQC om setEQC är 1
			String setEQC = request.getParameter("setEQC");
			if("1".equals(setEQC)) { 
				// The EQC step runs first, so its timestamps are in place before the main
				// timestamp is set.
				setTimestamp4EQC(handling_delegate, ccdata);
			}

			handling_delegate.setTimestamp(ccdata, sendAllWoTS);//sätt tidsstämpeln 
			
			// Ladda om sidan
			ccdata = reloadCasePage(handling_delegate, ccdata, request);
			request.setAttribute("mainConnectionCase", ccdata);
			
		} 
		catch( ApplicationException e ) { 
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("exception", e);
			request.setAttribute("mainConnectionCase", ccdata);
			return mapping.findForward("conCaseDHCase");
		}
		catch( Exception e ) {
			BaseLogHandler.log( this.getClass().getName(), "createAndSendWorkorders", "An error occurred when creating and sending workorders", e );
			throw new ApplicationException("An error occurred when creating and sending workorders");
		} 

		return mapping.findForward("conCaseDHCase");
	}		
	
		
	/**
	 * Lets the case-type handler set the timestamp for the request, then reloads the main case and
	 * its sub cases for the page. A ConstraintException reloads the case and shows it with the
	 * error; when that reload fails with an ApplicationException the global error page is shown
	 * instead.
	 */
	public ActionForward createAndSendWorkorders( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, ServletException, Exception {
	
		MainConnectionCase ccdata = null;
		CaseHandlingServiceDelegate handling_delegate = null;
		
		try {
			String caseTypeId = ( request.getParameter( "caseTypeId" ) != null ) ? request.getParameter( "caseTypeId" ) : "";
			CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler( caseTypeId);
			ccdata = (MainConnectionCase) handler.populateCaseData( ccdata, request, response, form );
			
			handling_delegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			
			// The handler receives only the request and response here; the populated case is used
			// afterwards just for its id.
			handler.setTimestamp(request, response);
			
			// Ladda om sidan
			ccdata = (MainConnectionCase)CaseAssembler.getInstance().findCase(ccdata.getCaseId());
			
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);
			
		} 
		catch( ConstraintException appe ) { 
			try{
				ccdata = reloadCasePage(handling_delegate, ccdata);
			}
			catch (ApplicationException e) {
				request.setAttribute("javax.servlet.jsp.jspException", e);
				return mapping.findForward("globalErrorPage");
			}
			
			request.setAttribute("exception", appe);
			request.setAttribute("mainConnectionCase", ccdata);
			
			return mapping.findForward("conCaseDHCase");
		}
		catch( ApplicationException e ) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		}
		catch( Exception e ) {
			request.setAttribute("javax.servlet.jsp.jspException", e);
			return mapping.findForward("globalErrorPage");
		} 

		return mapping.findForward("conCaseDHCase");
	}		


	/**
	 * Sets the latest timestamp of type 590 on the populated main case and reloads it; error
	 * handling follows createAndSendWorkorders, except that any failure of the reload in the
	 * constraint branch goes to the global error page.
	 */
	public ActionForward recallWorkorders(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		MainConnectionCase ccdata = null;

		CaseHandlingServiceDelegate handling_delegate = null;

		try {
			handling_delegate =
				(CaseHandlingServiceDelegate) this.getDelegate(
					CaseHandlingServiceDelegate.class,
					request,
					response);

			String caseTypeId =
				request.getParameter("caseTypeId") != null
					? request.getParameter("caseTypeId")
					: "";
			CaseActionHandler handler =
				CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			ccdata =
				(MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);

			TimestampData recallTS = ccdata.getLatestTimestamp("590");
			handling_delegate.setTimestamp(ccdata, recallTS);

			ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());

			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);

		} catch (ConstraintException appe) {

			try {
				ccdata = reloadCasePage(handling_delegate, ccdata);

			} catch (Exception e) {

				request.setAttribute("javax.servlet.jsp.jspException", e);
				return mapping.findForward("globalErrorPage");
			}

			request.setAttribute("exception", appe);
			request.setAttribute("mainConnectionCase", ccdata);
			return mapping.findForward("conCaseDHCase");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conCaseDHCase");
	}

	/**
	 * This method is responsible for:
	 *   1. Setting the activation timestamp on the sub cases and activating their changes
	 *
	 */
	public ActionForward activateAndEndCase(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException, Exception {
		MainConnectionCase ccdata = null;
		CaseHandlingServiceDelegate handling_delegate = null;
		String caseTypeId = request.getParameter("caseTypeId");
		try {

			CaseActionHandler handler =
				CaseActionHandlerFactory.getInstance().getCaseActionHandler(caseTypeId);
			ccdata = (MainConnectionCase) handler.populateCaseData(ccdata, request, response, form);

			handling_delegate =
				(CaseHandlingServiceDelegate) this.getDelegate(
					CaseHandlingServiceDelegate.class,
					request,
					response);

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);
			filter.setGetInstallationInfo(true);
			filter.setGetInstallationChanges(true);

			// Sub cases are loaded with timestamps, relations, installation info and installation
			// changes, which the trafo check and the activation command use.
			Collection subCases = handling_delegate.getSubCases(ccdata.getCaseId(), filter);

			// force handles are kept in the session per case
			HttpSession session = request.getSession(true);
			// One force map per case lives in the session under "cf" plus the case id, so case 42
			// uses cf42; it grows across requests as addForceItem values arrive.
			Map caseForceMap = (Map) session.getAttribute("cf" + ccdata.getCaseId());

			if (caseForceMap == null) {
				caseForceMap = new HashMap();
				session.setAttribute("cf" + ccdata.getCaseId(), caseForceMap);
			}

			String forceItem = request.getParameter("addForceItem");
			String forceType = request.getParameter("forceType");
			// addForceItem and forceType are stored as sent; a call without them adds a null key
			// with a null value, which HashMap accepts.
			caseForceMap.put(forceItem, forceType);

			Iterator subCasesIt = subCases.iterator();
			while (subCasesIt.hasNext()) {
				// Every sub case shares the same map object, and each must be a CaseForceData for
				// the cast to succeed.
				BaseCaseData caseData = (BaseCaseData) subCasesIt.next();
				((CaseForceData) caseData).setForcedMap(caseForceMap);
			}

			//check trafo changes
			if (handleTrafoChanged(subCases, request).size() < subCases.size()
				&& ccdata.getCaseReasonId().equals("86")) {

				// Cases left out by handleTrafoChanged make its result smaller than the sub case
				// list; with reason 86 that refuses activation, while with other reasons only the
				// trafoChanged attribute is set and activation goes ahead.
				throw new LogicException(
					"Trafo är ändrad och mätarställning saknas. Ändringar kan ej aktiveras "
						+ "och ärende ej avslutas utan mätarställning");
			}

			//set timestamp & activate changes
			SetTimestampOnCasesCommand commandSetTS =
				(SetTimestampOnCasesCommand) SetTimestampOnCasesCommand.getInstance(
					SetTimestampOnCasesCommand.class);
			// Timestamp 336 is set on all sub cases, each in a new transaction; activation errors
			// are collected on the command instead of thrown.
			commandSetTS.setCases(subCases);
			commandSetTS.setSetTimestampInNewTransaction(true);
			commandSetTS.setTimestampId("336");
			commandSetTS =
				(SetTimestampOnCasesCommand) WMSCommandManager.getInstance().executeCommand(
					commandSetTS);
			Collection activationErrorMsg = commandSetTS.getActivationErrorMsg();

			//reload case page
			ccdata = reloadCasePage(handling_delegate, ccdata);

			// Collected errors become one message. The separators are the two characters backslash
			// and n, from the Java literal with a doubled backslash, not newline characters.
			if (!activationErrorMsg.isEmpty()) {

				StringBuffer errorMsgBuffer = new StringBuffer();
				Iterator it = activationErrorMsg.iterator();
				errorMsgBuffer.append(Lang.getText("Could not activate all changes."));
				errorMsgBuffer.append("\\n\\n");

				while (it.hasNext()) {
					errorMsgBuffer.append((String) it.next());
					errorMsgBuffer.append("\\n");
				}

				// The first force exception with item 1 or 2 throws a QueryForceCaseException
				// carrying the messages plus a question; other items are skipped, and when none
				// matches a ParameterException carries the messages.
				it = commandSetTS.getActivationExceptions().iterator();
				while (it.hasNext()) {
					Object exc = it.next();
					if (exc instanceof QueryForceCaseException) {
						if (((QueryForceCaseException) exc).getForceItem()
							== 1) {
							errorMsgBuffer.append(
								"Would you like to ignore the fuse class errors?" + "\\n");

							throw new QueryForceCaseException(
								errorMsgBuffer.toString(),
								1);
						} else
							if (((QueryForceCaseException) exc).getForceItem()
								== 2) {
							errorMsgBuffer.append(
								"Would you like to force the tarif/fuse changes "
									+ "and create new errand: \"Ogiltig nätprodukt\" ?"
									+ "\\n");
							throw new QueryForceCaseException(
								errorMsgBuffer.toString(),
								2);
						}
					}
				}
				throw new ParameterException(errorMsgBuffer.toString());
			}

			request.setAttribute("mainConnectionCase", ccdata);
			return mapping.findForward("conCaseDHCase");

		} catch (ConstraintException appe) {

			//reload our casedata
			ccdata = reloadCasePage(handling_delegate, ccdata);
			request.setAttribute("mainConnectionCase", ccdata);
			// Annual consumption errors are ignored so the constraint page still renders.
			try {
				addAnnualConsumptionToRequest(request, response, ccdata);
			} catch (Exception e) {
			};
			//pass the exception on to the page
			request.setAttribute("exception", appe);
			//forward to page
			return mapping.findForward("conCaseDHCase");

		} catch (BackendException backend) {

			//in this case forward to global error page
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod när nyanslutningen skulle uppdateras.",
					"Oväntat fel",
					this.getClass().getName() + "conCaseCallback()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/*
	* Checks trafo changes. A sub case whose trafo is changed on one side only and that has no
	* meter reading marks the request with "trafoChanged" and is left out of the returned cases.
	*/
	private Collection handleTrafoChanged(Collection subCases, HttpServletRequest request) {

		Iterator subCasesIt = subCases.iterator();
		Collection resultCases = new ArrayList();

		while (subCasesIt.hasNext()) {

			ConnectionCase conCase = (ConnectionCase) subCasesIt.next();
			// The sub case's installation info is tested for trafo on the ORIGINAL and the CHANGED
			// side.
			boolean isOrigTrafo = CaseUtil.isTrafoInstallation(conCase, "ORIGINAL");
			boolean isChangedTrafo = CaseUtil.isTrafoInstallation(conCase, "CHANGED");

			boolean hasReading = false;

			// An empty reading list leaves hasReading false.
			List meterReadings = conCase.getCaseMeterReadingList();
			Iterator meterReadingsIt = meterReadings.iterator();

			while (meterReadingsIt.hasNext()) {
				CaseMeterReadingInfoData readingData =
					(CaseMeterReadingInfoData) meterReadingsIt.next();
				// The two readings are tested separately, so one non-blank reading is enough; a
				// null reading counts as blank.
				if (!StringUtil.isBlank(readingData.getMeterReading())
					|| !StringUtil.isBlank(readingData.getMeterReadingLl())) {
					hasReading = true;
					break;
				}
			}

			// one of them but not both and NO REading
			if (isOrigTrafo ^ isChangedTrafo && !hasReading) {
				// Reached when exactly one side is trafo and no reading exists; Java evaluates ^
				// before &&. Original trafo, changed not, no readings: excluded and flagged. Both
				// trafo: kept.
				request.setAttribute("trafoChanged", "true");
			} else
				resultCases.add(conCase);

		}
		return resultCases;

	}

	/**
	 * Reload without a request, so handleServiceChangeMain leaves the case unchanged.
	 */
	private MainConnectionCase reloadCasePage(
		CaseHandlingServiceDelegate handling_delegate,
		MainConnectionCase ccdata)
		throws Exception {
		return reloadCasePage(handling_delegate, ccdata, null);
	}

	/**
	 * Reloads the main case from storage by id and attaches its sub cases. The base filter loads
	 * installation, customer and relations; a DismantleMainCase or reason 78 adds work orders and
	 * timestamps; type 222 replaces the filter with one that loads everything, even for reason 78.
	 * With a request, service change values for reasons 88 and 100 are applied to the reloaded
	 * case in memory.
	 */
	private MainConnectionCase reloadCasePage(
		CaseHandlingServiceDelegate handling_delegate,
		MainConnectionCase ccdata,
		HttpServletRequest request)
		throws Exception {
		ccdata = (MainConnectionCase) CaseAssembler.getInstance().findCase(ccdata.getCaseId());

		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetInstallationInfo(true);
		filter.setGetCustomerInfo(true);
		filter.setGetRelations(true);

		if (ccdata instanceof DismantleMainCase
			|| "78".equals(ccdata.getCaseReasonId())) {
			filter.setGetWorkorders(true);
			filter.setGetTimestampList(true);
			filter.setGetRelations(true);
		}

		if (ccdata.isCaseType(222)) {
			// get additional data for installation change requests
			filter = getFilterForInstallationChanges();
		}
		ccdata.setSubCases(
			handling_delegate.getSubCasesWithoutWorkOrder(ccdata.getMainCaseId(), filter));

		this.handleServiceChangeMain(ccdata, request);

		return ccdata;
	}


	/**
	 * Returns a new filter with every flag on at each call, so callers can change it without
	 * affecting others.
	 */
	protected FocusGetCaseFilter getFilterForInstallationChanges() {
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetAll();
		return filter;
	}

	/**
	 * For a type 222 case with sub cases, makes sure each sub case has request attributes
	 * setAnnualConsumptionHL and setAnnualConsumptionLL with its id appended. Values already
	 * present as attributes are kept; blank ones are filled from the old meter reading that
	 * CallcenterServicesDelegate returns for the sub case's customer, installation and network,
	 * using an empty reading when none exists. A failure for one sub case is logged and the others
	 * still run.
	 */
	private void addAnnualConsumptionToRequest(
		HttpServletRequest request,
		HttpServletResponse response,
		MainConnectionCase ccdata)
		throws Exception {

		if (ccdata != null && ccdata.isCaseType(222)) {
			if (!ccdata.getSubCases().isEmpty()) {

				CallcenterServicesDelegate call_delegate =
				(CallcenterServicesDelegate) this.getDelegate(
					CallcenterServicesDelegate.class,
					request,
					response);


				Iterator subCases = ccdata.getSubCases().iterator();
				while (subCases.hasNext()) {
					try {
						ConnectionCase subCaseData = (ConnectionCase) subCases.next();

						// These are request attributes, not parameters; for sub case 42 the keys
						// are setAnnualConsumptionHL42 and setAnnualConsumptionLL42.
						String annualConsumptionHL = request.getAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId()) != null ?
										(String) request.getAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId()) :
										"";
						String annualConsumptionLL = request.getAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId()) != null ?
										(String) request.getAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId()) :
										"";

						// set annual consumption
						CompositeCallcenterVO compCallVO = new CompositeCallcenterVO();
						CustomerBeanData customerData = new CustomerBeanData();
						customerData.setCCustomerId(subCaseData.getCustomerId());
						compCallVO.setCustomerData(customerData);
						InstallationBeanData installationData = new InstallationBeanData();
						installationData.setIInstallationId(subCaseData.getInstallationId());
						installationData.setINetwork(subCaseData.getNetwork());
						compCallVO.setInstallationData(installationData);

						compCallVO = call_delegate.getCompositeCallcenterVO(compCallVO);
						MeterReadingVO mvoOld =
							compCallVO.getMvoOld() != null
								? compCallVO.getMvoOld()
								: new MeterReadingVO();

						if (StringUtil.isBlank(annualConsumptionHL)){
							annualConsumptionHL = mvoOld.getAnnualConsumption();

							request.setAttribute("setAnnualConsumptionHL" + subCaseData.getCaseId(),
								annualConsumptionHL);
						}
						if (StringUtil.isBlank(annualConsumptionLL)){
							annualConsumptionLL = mvoOld.getAnnualConsumptionLL();

							request.setAttribute("setAnnualConsumptionLL" + subCaseData.getCaseId(),
								annualConsumptionLL);
						}

					} catch (Exception e) {
						BaseLogHandler.error(this.getClass().getName(), "error while getting annual consumption", e);
					}

				}

		      }
		}
	}


  /**
   * For each sub case, compares request values suffixed with the sub case id, such as setFuse42
   * for sub case 42, against the CHANGED installation info and writes the differences into it. A
   * sub case is saved when anything changed, taking the main case's performer unit; otherwise it
   * is saved only if its performer unit differs from the main case's.
   */
  private void updateInstallationChangesSubCases(HttpServletRequest request,
                                                 HttpServletResponse response,
                                                 MainConnectionCase ccdata)
                                          throws Exception
  {

    // get data we need
    CaseHandlingServiceDelegate handling_delegate =
        (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class, request, response);

    Iterator subCasesIt = ccdata.getSubCases().iterator();
    while(subCasesIt.hasNext())
    {
      ConnectionCase subCaseData = (ConnectionCase) subCasesIt.next();

      boolean caseUpdated = false;

      String newMeterBoard =
          request.getParameter("setMeterBoard" + subCaseData.getCaseId()) != null
          ? request.getParameter("setMeterBoard" + subCaseData.getCaseId()) : "";
      String newMeterPlacement =
          request.getParameter("setMeterPlacement" + subCaseData.getCaseId()) != null
          ? request.getParameter("setMeterPlacement" + subCaseData.getCaseId()) : "";

      String newFuse =
          request.getParameter("setFuse" + subCaseData.getCaseId()) != null
          ? request.getParameter("setFuse" + subCaseData.getCaseId()) : "";
      String newTariff =
          request.getParameter("setTariff" + subCaseData.getCaseId()) != null
          ? request.getParameter("setTariff" + subCaseData.getCaseId()) : "";

      String newConnectionPower =
          request.getParameter("setConnectionEffect" + subCaseData.getCaseId()) != null
          ? request.getParameter("setConnectionEffect" + subCaseData.getCaseId()) : "";
      String newPhase =
          request.getParameter("setPhase" + subCaseData.getCaseId()) != null
          ? request.getParameter("setPhase" + subCaseData.getCaseId()) : "";
      String newCategory =
          request.getParameter("setCategory" + subCaseData.getCaseId()) != null
          ? request.getParameter("setCategory" + subCaseData.getCaseId()) : "";
      String newAnnualConsumptionHL =
          request.getParameter("setAnnualConsumptionHL" + subCaseData.getCaseId()) != null
          ? request.getParameter("setAnnualConsumptionHL" + subCaseData.getCaseId()) : "";
      String newAnnualConsumptionLL =
          request.getParameter("setAnnualConsumptionLL" + subCaseData.getCaseId()) != null
          ? request.getParameter("setAnnualConsumptionLL" + subCaseData.getCaseId()) : "";
      String newInstallationStreet =
          request.getParameter("setInstallationStreet" + subCaseData.getCaseId()) != null
          ? request.getParameter("setInstallationStreet" + subCaseData.getCaseId()) : "";
      String newInstallationStreetNo =
          request.getParameter("setInstallationStreetNo" + subCaseData.getCaseId()) != null
          ? request.getParameter("setInstallationStreetNo" + subCaseData.getCaseId()) : "";
      String newInstallationLetter =
          request.getParameter("setInstallationLetter" + subCaseData.getCaseId()) != null
          ? request.getParameter("setInstallationLetter" + subCaseData.getCaseId()) : "";
      // The trafo flag comes from trafoChangedFromGUI_ plus the id, with an underscore, and the
      // value from setTrafo plus the id; Boolean.valueOf treats anything but true, ignoring case,
      // as false, and an absent setTrafo leaves the value null.
      Boolean isTrafoChangedFromGUI =
              request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId()) != null
              ? Boolean.valueOf(request.getParameter("trafoChangedFromGUI_" + subCaseData.getCaseId())).booleanValue()
               : false;
      Boolean newTrafoValue =
              request.getParameter("setTrafo" + subCaseData.getCaseId()) != null
              ? Boolean.valueOf(request.getParameter("setTrafo" + subCaseData.getCaseId())) : null;

  			// If invoice key value changed
      String newInstServiceActivated =
              request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) != null
              ? request.getParameter("setInstServiceActivated" + subCaseData.getCaseId()) : "";
      // The service customer is the main case's orderer, not a request value, and empty without an
      // orderer.
      String newInstServiceCustomerId =
          ccdata.getOrderer() != null
          ? ccdata.getOrderer().getCustomerBeanData().getCCustomerId() : "";
      String newInstServiceInvoiceFromDate =
      	  request.getParameter("setInstServiceInvoiceFromDate" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoiceFromDate" + subCaseData.getCaseId()) : "";
      String newInstServiceInvoiceToDate =
      	  request.getParameter("setInstServiceInvoiceToDate" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoiceToDate" + subCaseData.getCaseId()) : "";
      String newInstServiceInvoicePeriod =
      	  request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoicePeriod" + subCaseData.getCaseId()) : "";
      String newInstServiceInvoiceFee =
      	  request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId()) != null
      	  ? request.getParameter("setInstServiceInvoiceFee" + subCaseData.getCaseId()) : "";

      CaseInstallationInfoData caseInstDataChanged = subCaseData.getCaseInstallationInfo("CHANGED");
      CaseInstallationInfoData caseInstDataOrig    = subCaseData.getCaseInstallationInfo("ORIGINAL");
      
      // Each field follows the same rule: a non-blank request value that differs from the CHANGED
      // value replaces it and marks the case updated; a blank value never clears a field.
      if(!StringUtil.isBlank(newMeterBoard) && !caseInstDataChanged.getMeterBoard().equals(newMeterBoard))
      {
        caseUpdated = true;
        caseInstDataChanged.setMeterBoard(newMeterBoard);
      }
      
      if(!StringUtil.isBlank(newMeterPlacement) && !newMeterPlacement.equals(caseInstDataChanged.getMeterPlacement()))
      {
        caseUpdated = true;
        caseInstDataChanged.setMeterPlacement(newMeterPlacement);    
      }

      // check trafo value
      if (caseInstDataOrig.getTrafoValue() == null) {
          // A missing original trafo value is derived once from the sub case and stored on the
          // ORIGINAL info.
          caseInstDataOrig.setTrafoValue(CaseUtil.isTrafoInstallation(subCaseData));
      }

      // A trafo change needs the GUI flag, a sent value, and a difference from either the original
      // or the changed value. Going back to the original copies the original methods; a new true
      // sets Z02, 2, 2, Z32; a new false sets Z01, 2, 3, Z31. Original false and new true gives
      // the Z02 set.
      if (isTrafoChangedFromGUI && newTrafoValue != null &&
          (
            !newTrafoValue.equals(caseInstDataOrig.getTrafoValue()) ||
            !newTrafoValue.equals(caseInstDataChanged.getTrafoValue())
          ))
      {
          caseUpdated = true;
          caseInstDataChanged.setTrafoValue(newTrafoValue);

          if (newTrafoValue.equals(caseInstDataOrig.getTrafoValue())){
          	  // value changed back to what it was originally so take fields from the original data
              caseInstDataChanged.setMeasureMethod(caseInstDataOrig.getMeasureMethod());
              caseInstDataChanged.setReadingMethod(caseInstDataOrig.getReadingMethod());
              caseInstDataChanged.setReadingInterval(caseInstDataOrig.getReadingInterval());
              caseInstDataChanged.setCalculationMethod(caseInstDataOrig.getCalculationMethod());
              caseInstDataChanged.setTrafoValue(caseInstDataOrig.getTrafoValue());
          } else if (newTrafoValue){
              caseInstDataChanged.setMeasureMethod("Z02");
              caseInstDataChanged.setReadingMethod("2");
              caseInstDataChanged.setReadingInterval("2");
              caseInstDataChanged.setCalculationMethod("Z32");              
          } else {
              caseInstDataChanged.setMeasureMethod("Z01");
              caseInstDataChanged.setReadingMethod("2");
              caseInstDataChanged.setReadingInterval("3");
              caseInstDataChanged.setCalculationMethod("Z31");
          }
      }


      if(!StringUtil.isBlank(newMeterPlacement) && newMeterPlacement.startsWith("I"))
      {
          if ((newTrafoValue != null && newTrafoValue == false)  ||
              (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData)))
          {
              caseUpdated = true;
              caseInstDataChanged.setSelfReading("Y");
          }
      }
      else if (!StringUtil.isBlank(newMeterPlacement) && !newMeterPlacement.startsWith("I"))
      {
          if ((newTrafoValue != null && newTrafoValue == false)  ||
              (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData)))
          {
              caseUpdated = true;
              caseInstDataChanged.setSelfReading("N");
          }
      }
      else // no meterPlacement
      {
          if ((newTrafoValue != null && newTrafoValue == true) ||
              (newTrafoValue == null && !CaseUtil.isTrafoInstallation(subCaseData)))
          {
              caseUpdated = true;
              caseInstDataChanged.setSelfReading("N");
          }
      }      

      if(!StringUtil.isBlank(newFuse) && !caseInstDataChanged.getFuse().equals(newFuse))
      {
        caseUpdated = true;
        caseInstDataChanged.setFuse(newFuse);
      }
      if(!StringUtil.isBlank(newTariff) && !caseInstDataChanged.getTariff().equals(newTariff))
      {
        caseUpdated = true;
        caseInstDataChanged.setTariff(newTariff);
      }
      
      if(!StringUtil.isBlank(newPhase) && !caseInstDataChanged.getPhaseno().equals(newPhase))
      {
        caseUpdated = true;
        caseInstDataChanged.setPhaseno(newPhase);
      }
      
      // The address changes when street, street number or letter is non-blank and differs from the
      // ORIGINAL address; blank parts keep the CHANGED values, and apartment, entrance and stairs
      // always come from CHANGED. Changing only the street keeps the changed number and letter.
      if ((!StringUtil.isBlank(newInstallationStreet)  &&
              !caseInstDataOrig.getInstallationAddress().getStreet().equals(newInstallationStreet))
          ||
          (!StringUtil.isBlank(newInstallationStreetNo) && 
              !caseInstDataOrig.getInstallationAddress().getStreetno().equals(newInstallationStreetNo))
          ||
          (!StringUtil.isBlank(newInstallationLetter) && 
              !caseInstDataOrig.getInstallationAddress().getLetter().equals(newInstallationLetter)))
      {
        caseUpdated = true;
        
        String street = !StringUtil.isBlank(newInstallationStreet)
                        ? newInstallationStreet
                        : caseInstDataChanged.getInstallationAddress().getStreet();
        String streetNo = !StringUtil.isBlank(newInstallationStreetNo)
                          ? newInstallationStreetNo
                          : caseInstDataChanged.getInstallationAddress().getStreetno();
        String letter = !StringUtil.isBlank(newInstallationLetter)
                        ? newInstallationLetter
                        : caseInstDataChanged.getInstallationAddress().getLetter();
        
        AddressInfo addrInfo = new AddressInfo();
        addrInfo.setStreet(street);
        addrInfo.setStreetno(streetNo);
        addrInfo.setLetter(letter);
        addrInfo.setApartmentno(caseInstDataChanged.getInstallationAddress().getApartmentno());
        addrInfo.setEntrance(caseInstDataChanged.getInstallationAddress().getEntrance());
        addrInfo.setStairs(caseInstDataChanged.getInstallationAddress().getStairs());        
        caseInstDataChanged.setInstallationAddress(addrInfo);
      }
      
      if(!StringUtil.isBlank(newConnectionPower) && !caseInstDataChanged.getConnectionPower().equals(newConnectionPower))
      {
        caseUpdated = true;
        caseInstDataChanged.setConnectionPower(newConnectionPower);
      }
      if(!StringUtil.isBlank(newCategory) && !caseInstDataChanged.getCategoryCode().equals(newCategory))
      {
        caseUpdated = true;
        caseInstDataChanged.setCategoryCode(newCategory);
      }
      
      if(!StringUtil.isBlank(newAnnualConsumptionHL) && !caseInstDataChanged.getAnnualConsumptionHL().equals(newAnnualConsumptionHL))
      {
        caseUpdated = true;
        caseInstDataChanged.setAnnualConsumptionHL(newAnnualConsumptionHL);
      }
      
      if(!StringUtil.isBlank(newAnnualConsumptionLL) && !caseInstDataChanged.getAnnualConsumptionLL().equals(newAnnualConsumptionLL))
      {
        caseUpdated = true;
        caseInstDataChanged.setAnnualConsumptionLL(newAnnualConsumptionLL);
      }
      
      // Service info is replaced when the activated flag changes, or when the current flag is Y
      // and the customer, from date, to date, period or fee changes. The replacement takes all six
      // values from the request and the orderer, so blank request fields become empty strings.
      boolean keyValueChanged = ((!StringUtil.isBlank(newInstServiceActivated)) && !caseInstDataChanged.getInstServiceInfo().getActivated().equals(newInstServiceActivated));
      boolean anotherValueChanged = "Y".equals(caseInstDataChanged.getInstServiceInfo().getActivated());
      anotherValueChanged = anotherValueChanged && (
      					((!StringUtil.isBlank(newInstServiceCustomerId)) && !caseInstDataChanged.getInstServiceInfo().getCustomerId().equals(newInstServiceCustomerId)) 
      				 || ((!StringUtil.isBlank(newInstServiceInvoiceFromDate)) && !caseInstDataChanged.getInstServiceInfo().getInvoiceFromDate().equals(newInstServiceInvoiceFromDate))
      				 || ((!StringUtil.isBlank(newInstServiceInvoiceToDate)) && !caseInstDataChanged.getInstServiceInfo().getInvoiceToDate().equals(newInstServiceInvoiceToDate))
      				 || ((!StringUtil.isBlank(newInstServiceInvoicePeriod)) && !caseInstDataChanged.getInstServiceInfo().getInvoicePeriod().equals(newInstServiceInvoicePeriod))
      				 || ((!StringUtil.isBlank(newInstServiceInvoiceFee)) && !caseInstDataChanged.getInstServiceInfo().getInvoiceFee().equals(newInstServiceInvoiceFee))
      			);
      if (keyValueChanged || anotherValueChanged) {
		  caseUpdated = true;
		  InstServiceInfo instServInfo = new InstServiceInfo(newInstServiceActivated, newInstServiceCustomerId, newInstServiceInvoiceFromDate, newInstServiceInvoiceToDate,
				  								             newInstServiceInvoicePeriod, newInstServiceInvoiceFee);
		  caseInstDataChanged.setInstServiceInfo(instServInfo);
      }
      
      if(caseUpdated)
      {
        subCaseData.setCaseInstallationInfo("CHANGED", caseInstDataChanged);
        subCaseData.setPerformerUnitId(ccdata.getPerformerUnitId());
        handling_delegate.updateOrCreateCase(subCaseData);
      } else {
        // Unchanged sub cases are still saved when their performer unit differs from the main
        // case's.
        if (!ccdata.getPerformerUnitId().equals(subCaseData.getPerformerUnitId())) {
            subCaseData.setPerformerUnitId(ccdata.getPerformerUnitId());
            handling_delegate.updateOrCreateCase(subCaseData);
        }
      }
    } // Iterator subcases
  }

  /**
   * Sets the text on the main case in memory only, then writes it with an appended update time in
   * yyyy-MM-dd HH:mm:ss form to the case tree. Group 6 children in status 1, 7, 6 or 2 are
   * reloaded, set and saved, and their own children are not visited. Other children have their
   * work orders visited: a work order whose text differs is reloaded, set and saved when its
   * status is 1, 7 or 6 or the enclosing child's status is 2.
   */
  public void updateWorkorderInformation(MainConnectionCase ccdata, 
                                         CaseHandlingServiceDelegate handling_delegate,
                                         String workorderInformation) throws ApplicationException
  {
    ccdata.setWorkorderInformation(workorderInformation);
    FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
    filter.setGetNone();
    filter.setGetSubCases(true);
    filter.setGetWorkorders(true);    
    
    // append the time of the update
    workorderInformation += "\nUppdaterad " + XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm:ss");
    
    Collection subcases = handling_delegate.getSubCases(ccdata.getCaseId(),filter);
    Iterator its = subcases.iterator();
    while(its.hasNext())
    {
      BaseCaseData subcase = (BaseCaseData) its.next();
      if(subcase.getCaseTypeGroupId().equals(String.valueOf(6)))
      {
        if(subcase.getStatusId().equals("1") ||
           subcase.getStatusId().equals("7") ||
           subcase.getStatusId().equals("6") ||
           subcase.getStatusId().equals("2"))
        {
          subcase = (BaseCaseData) handling_delegate.getCaseDataAll(subcase.getCaseId());
          subcase.setCaseInfo(workorderInformation);
          handling_delegate.updateOrCreateCase(subcase);
        }
        continue;
      }
      Collection workorders = handling_delegate.getSubCases(subcase.getCaseId(),filter);
      Iterator itw = workorders.iterator();
      while(itw.hasNext())
      {
        BaseCaseData workorder = (BaseCaseData) itw.next();
        if(workorder != null)
        {
          // The comparison uses the text with the update time appended.
          if(workorderInformation.equals(workorder.getCaseInfo()))
            continue; // same, don't care
          if(workorder.getStatusId().equals("1") ||
             workorder.getStatusId().equals("7") ||
             workorder.getStatusId().equals("6") ||
             subcase.getStatusId().equals("2"))
          {
            workorder = (BaseCaseData) handling_delegate.getCaseDataAll(workorder.getCaseId());
            workorder.setCaseInfo(workorderInformation);
            handling_delegate.updateOrCreateCase(workorder);
          }
        }
      }
    }
  }

  /**
   * For every type 223 sub case, ensures a timestamp of type 571 exists, creating it through
   * CreateTimestampCommand from the factory for the main case type when missing, then disables it
   * for the GUI and sets it through the delegate. Sub cases already attached to the case are used;
   * otherwise they are fetched with a default filter.
   */
  private void setTimestamp4EQC(CaseHandlingServiceDelegate delegate, MainConnectionCase ccdata)
          throws ApplicationException
  {
      Iterator subCases = null;
      if(ccdata.getSubCases() != null && ccdata.getSubCases().size() >0){
          subCases = ccdata.getSubCases().iterator();
      }else{
          subCases = delegate.getSubCases(ccdata.getCaseId(), new FocusGetCaseFilter()).iterator();
      }

      while (subCases.hasNext())
      {
          ConnectionCase subCaseData = (ConnectionCase) subCases.next();
          // Long.decode reads the type id, so a non-numeric type throws NumberFormatException.
          if (223 == Long.decode(subCaseData.getCaseTypeId()).intValue())
          {
              //check whether time stamp element is present
              TimestampData eqcTimestamp = subCaseData.getTimestampList()
                      .getLatestTimestampOfType("571");

              if(eqcTimestamp == null){
                  //set it if not present
                  eqcTimestamp = TimestampDataFactory.getInstance()
                          .getTimestampData(ccdata.getCaseTypeId());
                  eqcTimestamp.setTimestampId("571");
                  eqcTimestamp.setCaseId(subCaseData.getCaseId());

                  CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class);
                  command.setCaseData(subCaseData);
                  command.setTimestampToCreate(eqcTimestamp);
                  command = (CreateTimestampCommand)command.execute();
                  eqcTimestamp = command.getTimestampToCreate();
              }

              eqcTimestamp.setEnabledGUI(false);
              delegate.setTimestamp(subCaseData, eqcTimestamp);
          }
      }

  }

  /**
   * Adds values from request to MainConnectionCase, when it is reason for service change
   * @param ccdata, MainConnectionCase - values are set here
   * @param request, HttpServletRequest - source of values
   * @throws ApplicationException
   */
  private void handleServiceChangeMain(MainConnectionCase ccdata, HttpServletRequest request) throws ApplicationException{

      // Runs only with a request and reason 88 or 100. mainErrandDate, when sent, replaces the
      // case date after parsing; quickCustomerId, when sent, replaces the orderer id. Absent
      // parameters keep the case's values, and a parse failure becomes an ApplicationException.
      if(request != null && ("88".equals(ccdata.getCaseReasonId()) ||
                             "100".equals(ccdata.getCaseReasonId())))
      {

          Date mainErrandDate;
          try{
              mainErrandDate = request.getParameter("mainErrandDate")!= null?
                      DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "mainErrandDate", request))
                      :ccdata.getCaseDateTime();
               ccdata.setCaseDateTime(mainErrandDate);
          }catch(Exception e){
              throw new ApplicationException("Exception thrown when populating objects with data from request(parameter - mainErrandDate). " + e.getMessage());
          }

          String ordererId = request.getParameter("quickCustomerId")!=null?
                  request.getParameter("quickCustomerId")
                  : ccdata.getOrdererId();

          ccdata.setOrdererId(ordererId);
      }
  }

  /**
   * Adds values from request to BaseCaseData, when it is reason for service change
   * @param ccdata, MainConnectionCase - values are set in instInfoNew of subCaseData object
   * @param subCaseData, BaseCaseData - values are set here
   * @param request, HttpServletRequest - source of values
   * @throws ApplicationException
   */
  private void handleServiceChangeSub(MainConnectionCase ccdata,
                                      BaseCaseData subCaseData,
                                      HttpServletRequest request)
  throws ApplicationException{

    // Only reason 88 applies here, unlike the main-case version, which also accepts 100.
    if(!"88".equals(ccdata.getCaseReasonId())){
            return;
    }

    String serviceActivated = request.getParameter("setInstServiceActivated"+ subCaseData.getCaseId());
    try{    	
    	String serviceInvoiceFromDate = 
	              WMSRequestUtil.parse(Formatter.DATE_CLASS, "setInstServiceInvoiceFromDate"+ subCaseData.getCaseId(), request);
    	String serviceInvoiceToDate =
    		  WMSRequestUtil.parse(Formatter.DATE_CLASS, "setInstServiceInvoiceToDate"+ subCaseData.getCaseId(), request);
    	String serviceInvoicePeriod =
    		  request.getParameter("setInstServiceInvoicePeriod"+ subCaseData.getCaseId());
    	String serviceInvoiceFee =
    		  request.getParameter("setInstServiceInvoiceFee"+ subCaseData.getCaseId());

        InstServiceInfo instServiceInfoNew = ((ConnectionCase)subCaseData).getCaseInstallationInfo("CHANGED").getInstServiceInfo();
        // Each field is overwritten only when its value is non-null; absent parameters leave the
        // CHANGED service info as it was.
        if(serviceActivated != null) {
        	instServiceInfoNew.setActivated(serviceActivated);
        }
        
        if (serviceInvoiceFromDate != null) {
        	instServiceInfoNew.setInvoiceFromDate(serviceInvoiceFromDate);        	
        }
        
        if (serviceInvoiceToDate != null) {
        	instServiceInfoNew.setInvoiceToDate(serviceInvoiceToDate);        	
        }
        
        if (serviceInvoicePeriod != null) {
        	instServiceInfoNew.setInvoicePeriod(serviceInvoicePeriod);        	
        }
        
        if (serviceInvoiceFee != null) {
        	instServiceInfoNew.setInvoiceFee(serviceInvoiceFee);        	
        }        
        
    }catch(Exception e){
        throw new ApplicationException("Exception thrown when populating objects with data from request" +
                "(parameter - setInstServiceInvoiceFromDate or setInstServiceInvoiceToDate). " + e.getMessage());
    }
  }

  private CompositeInstallerVO
      getCompositeInstallerData(final String _installerContactId,
          final HttpServletRequest _request,
          final HttpServletResponse _response) throws Exception {
    final CustomerServicesDelegate customerService =
        (CustomerServicesDelegate) this.getDelegate(
            CustomerServicesDelegate.class, _request, _response);

    final CompositeInstallerVO compositeInstallerBeanData =
        new CompositeInstallerVO();
    final InstallerBeanData installerBeanData = new InstallerBeanData();
    installerBeanData.setInContactId(_installerContactId);

    final ContactBeanData contactInstallerBeanData = new ContactBeanData();
    contactInstallerBeanData.setConContactId(_installerContactId);

    compositeInstallerBeanData.setInstallerBeanData(installerBeanData);
    compositeInstallerBeanData
        .setContactInstallerBeanData(contactInstallerBeanData);

    return customerService
        .getInstallerWithAddress(compositeInstallerBeanData
            .getInstallerBeanData(), compositeInstallerBeanData
            .getContactInstallerBeanData());
  }

  /**
   * Forward name of the case page, matching the literal conCaseDHCase used by the actions in this
   * class.
   */
  @Override
  protected String getConCaseCasePageName() {
    return "conCaseDHCase";
  }

  /**
   * Filter hook: turns on relation loading only.
   */
  @Override
  protected void setGetRelation(FocusGetCaseFilter focusGetCaseFilter) {
    focusGetCaseFilter.setGetRelations(true);
  }

  /**
   * Forward name of the timestamp page, matching the literal used by saveTimestamp.
   */
  @Override
  protected String getConCaseTimestampPageName() {
    return "conCaseTimestampDH";
  }
}
