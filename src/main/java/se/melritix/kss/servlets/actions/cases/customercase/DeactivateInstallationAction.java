/*
 * Struts action that loads, saves and removes a case of type "15" for an installation, driven by
 * request parameters. It keeps a composite case VO and a meter reading VO in the HTTP session
 * between requests. Each public action takes both from the session, copies request parameters into
 * them and passes them to CustomerCaseServicesDelegate. It then stores the result back in the
 * session and sets request attributes for the performer, the notification and the performer unit
 * list. A ConstraintException sends the user back to the normal view with an "exception"
 * attribute, while other failures go to "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.cases.customercase;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import se.melritix.kss.delegate.CustomerCaseServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Each public method has the Struts action signature and returns a forward. Per-user state lives
 * only in the two session attributes named below, never in instance fields, so one instance can
 * serve every request.
 */
public class DeactivateInstallationAction extends FocusBaseAction {

	/**
	 * Session key for the composite case VO. Every composite read and write goes through
	 * saveCompositeToSession and getCompositeFromSession with this key.
	 */
	private static final String COMP_ATTRIB_NAME = "ccvo";
	/**
	 * Session key for the meter reading VO, used the same way as the composite key.
	 */
	private static final String ATTRIB_NAME_METER_READING = "mvo";

	/**
	 * Resets both session VOs, then forwards to the mapping named by the dispatchPage parameter. A
	 * missing or empty parameter, or a name with no matching forward (findForward returns null),
	 * falls through to the error page below.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws java.io.IOException, ServletException {
		ActionForward dispPage = null;
		try {
			//clear session for new search
			clearSessionComposite(request);
			clearSessionMeterReading(request);
			if (request.getParameter("dispatchPage") != null && !request
					.getParameter("dispatchPage").equals("")) {
				dispPage = mapping.findForward(request
						.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// The exception is only logged. dispPage stays null, so control reaches the error
			// branch that follows.
			BaseLogHandler.debug(
					"se.melritix.kss.servlets.actions.cases.customercase.DeactivateInstallationAction",
					true, "Exception in " + this.getClass()
							.getName() + "dispatch() dispatchPage=" + request
									.getParameter("dispatchPage")
							+ " mapped to " + mapping.findForward(request
									.getParameter("dispatchPage")));
		}

		if (dispPage != null)
			return dispPage;

		// For example, dispatchPage=foo with no forward named "foo" yields a message containing
		// "dispatchPage=foo mapped to null".
		ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod vid dispatch i DeactivateInstallationAction, kunde inte visa sida (dispatchPage="
						+ request.getParameter("dispatchPage") + " mapped to "
						+ mapping.findForward(request
								.getParameter("dispatchPage")) + ")",
				"Oväntat fel",
				this.getClass().getName() + "dispatch()", "KSS");

		// The standard JSP exception request attribute, which is where the global error page finds
		// the wrapped exception.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Replaces the session composite with an empty one instead of removing it, so the next
	 * getCompositeFromSession returns that empty object.
	 */
	private void clearSessionComposite(
			javax.servlet.http.HttpServletRequest request) {
		this.saveCompositeToSession(request, new CompositeCustomerCaseVO());
	}

	/**
	 * Same reset for the meter reading: an empty VO is put in place, not removed.
	 */
	private void clearSessionMeterReading(
			javax.servlet.http.HttpServletRequest request) {
		this.saveMeterReadingToSession(request, new MeterReadingVO());
	}

	private void saveCompositeToSession(
			javax.servlet.http.HttpServletRequest request,
			CompositeCustomerCaseVO _comp) {
		// getSession(true) creates a session when none exists, so writes here never meet a null
		// session.
		HttpSession session = request.getSession(true);
		session.setAttribute(this.COMP_ATTRIB_NAME, _comp);
	}

	private void saveMeterReadingToSession(HttpServletRequest request,
			MeterReadingVO mvo) {
		HttpSession session = request.getSession(true);
		session.setAttribute(this.ATTRIB_NAME_METER_READING, mvo);
	}

	/**
	 * Creates and stores an empty composite on first use. It returns the session's own object, so
	 * changes made by populateComposite are visible in the session before any explicit save.
	 */
	private CompositeCustomerCaseVO getCompositeFromSession(
			javax.servlet.http.HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(this.COMP_ATTRIB_NAME) == null) { // there is no composite in session - create new one
			CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
			session.setAttribute(this.COMP_ATTRIB_NAME, composite);
		}
		return (CompositeCustomerCaseVO) session
				.getAttribute(this.COMP_ATTRIB_NAME);
	}

	/**
	 * Lazy get-or-create for the meter reading, working like getCompositeFromSession.
	 */
	private MeterReadingVO getMeterReadingFromSession(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(this.ATTRIB_NAME_METER_READING) == null) { // there is no meter reading in session - create new one
			MeterReadingVO mvo = new MeterReadingVO();
			session.setAttribute(this.ATTRIB_NAME_METER_READING, mvo);
		}
		return (MeterReadingVO) session
				.getAttribute(this.ATTRIB_NAME_METER_READING);
	}

	/**
	 * Copies request parameters into the case, customer and address beans, using only the first
	 * value of each parameter. A missing or empty parameter leaves the field unchanged, so values
	 * from earlier requests in the same session persist. Any failure, such as a date that cannot
	 * be parsed, is rethrown as a ClientException.
	 */
	private void populateComposite(CompositeCustomerCaseVO ccvo,
			javax.servlet.http.HttpServletRequest request)
			throws ClientException {
		try {

			if (request.getParameterValues("urkoppDate") != null
					&& !request.getParameterValues("urkoppDate")[0]
							.equals("")) {
				// The date is parsed by WMSRequestUtil. If parsing throws, the catch below turns
				// it into a ClientException.
				ccvo.getCaseBeanData().setCaseDateTime(
						WMSRequestUtil.getDateFromRequest("urkoppDate",
								request));
			}

			if (request.getParameterValues("installationId") != null
					&& !request.getParameterValues("installationId")[0]
							.equals("")) {
				ccvo.getCaseBeanData().setIInstallationId(request
						.getParameterValues("installationId")[0]);
			}

			if (request.getParameterValues("network") != null
					&& !request.getParameterValues("network")[0].equals("")) {
				ccvo.getCaseBeanData()
						.setINetwork(request.getParameterValues("network")[0]);
			}
			// One customerId is written to the case, customer and address beans so that all three
			// refer to the same customer.
			if (request.getParameterValues("customerId") != null
					&& !request.getParameterValues("customerId")[0].equals("")) {
				ccvo.getCaseBeanData().setCCustomerId(request
						.getParameterValues("customerId")[0]);
				ccvo.getCustomerBeanData().setCCustomerId(request
						.getParameterValues("customerId")[0]);
				ccvo.getAddressBeanData().setACustomerId(request
						.getParameterValues("customerId")[0]);
			}
			if (request.getParameterValues("caseId") != null
					&& !request.getParameterValues("caseId")[0].equals("")) {
				ccvo.getCaseBeanData()
						.setCaseId(request.getParameterValues("caseId")[0]);
			}

			if (request.getParameterValues("performerUnitId") != null
					&& !request.getParameterValues("performerUnitId")[0]
							.equals("")) {
				ccvo.getCaseBeanData().setPerformerUnitId(
						request.getParameterValues("performerUnitId")[0]);
			}
			// Unlike the fields above, the case type is forced to "15" whatever the request says.
			// caseInfo is also always overwritten, with "" when the parameter is absent.
			ccvo.getCaseBeanData().setCaseTypeId("15");
			ccvo.getCaseBeanData().setCaseInfo(
					request.getParameter("caseInfo") != null ? request
							.getParameter("caseInfo") : "");

			if (request.getParameterValues("orgNo") != null
					&& !request.getParameterValues("orgNo")[0].equals("")) {
				ccvo.getCustomerBeanData().setCOrgNo(
						request.getParameterValues("orgNo")[0]);
			}

		} catch (Exception se) { // transform exception to ClientException and re-throw
			throw new ClientException(
					"Ett fel uppstod när formulärdatan skulle läsas in.",
					"Oväntat fel",
					this.getClass().getName() + ".populateComposite()", "KSS",
					se);
		}

	}

	/**
	 * Fills the meter reading VO from the request, with the same first-value, skip-if-empty rule
	 * for installationId as populateComposite.
	 */
	private void populateMeterReading(MeterReadingVO mrvo,
			HttpServletRequest request) throws ClientException {

		try {
			if (request.getParameterValues("installationId") != null
					&& !request.getParameterValues("installationId")[0]
							.equals("")) {
				mrvo.setInstallationId(request
						.getParameterValues("installationId")[0]);
			}

			// Runs after installationId has been set, with the whole request. Any exception it
			// throws is wrapped below like the others.
			KSSUtil.populate(mrvo, request);

		} catch (Exception se) { // transform exception to ClientException and re-throw
			throw new ClientException(
					"Ett fel uppstod när formulärdatan skulle läsas in.",
					"Oväntat fel",
					this.getClass().getName()
							+ ".populateMeterReading()",
					"KSS", se);
		}

	}

	/**
	 * Builds the deactivation view: read the session VOs, merge the request into them, load via
	 * the delegate, then save to the session and set the view attributes.
	 */
	public ActionForward loadDeactivation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
			throws java.io.IOException, ServletException {
		CustomerCaseServicesDelegate delegate = null;
		CompositeCustomerCaseVO ccvo = null;
		MeterReadingVO mvo = null;
		try {

			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);

			ConnectionCaseServicesDelegate concase_delegate =
					(ConnectionCaseServicesDelegate) getDelegate(
							ConnectionCaseServicesDelegate.class, request,
							response);

			// && binds tighter than ||, so the test is (newSession equals "true") || isCabSearch.
			// Either one starts from empty VOs; otherwise the request merges into whatever the
			// session already holds.
			if (request.getParameter("newSession") != null && request
					.getParameter("newSession").equals("true")
					|| CabWebViewUtil.isCabSearch(request)) {
				clearSessionComposite(request);
				clearSessionMeterReading(request);
			}

			ccvo = getCompositeFromSession(request);
			mvo = getMeterReadingFromSession(request);
			populateComposite(ccvo, request);
			populateMeterReading(mvo, request);
			// The delegate returns a composite, and ccvo is replaced. From here on, the case id,
			// district and type come from the loaded data, not from the request.
			ccvo = delegate.loadDeactivation(ccvo);
			// Performer and notification are fetched by the case id of the loaded composite and
			// exposed as request attributes for the view.
			CaseBeanData ccData =
					concase_delegate.getCasePerformer(
							ccvo.getCaseBeanData().getCaseId());
			request.setAttribute("casePerformer", ccData);

			CaseBeanData cnData =
					concase_delegate.getCaseNotification(
							ccvo.getCaseBeanData().getCaseId());
			request.setAttribute("caseNotification", cnData);

			// Saving comes after the delegate call so that the session holds the loaded composite
			// rather than just the request values.
			saveCompositeToSession(request, ccvo);
			saveMeterReadingToSession(request, mvo);
			// The performer unit list is fetched only when district, case type and case id are all
			// non-null and non-empty; otherwise the attribute is left unset.
			if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo
					.getCaseBeanData()
					.getDistrictId()
					.equals("") && ccvo.getCaseBeanData().getCaseTypeId() != null
					&& !ccvo.getCaseBeanData()
							.getCaseTypeId()
							.equals("") && ccvo
									.getCaseBeanData()
									.getCaseId() != null && !ccvo
											.getCaseBeanData()
											.getCaseId()
											.equals("")) {
				PerformerServicesDelegate performer_delegate =
						(PerformerServicesDelegate) getDelegate(
								PerformerServicesDelegate.class, request,
								response);

				Vector performerUnitList =
						(Vector) performer_delegate
								.getPerformerUnitListByCaseTypeDistrict(ccvo
										.getCaseBeanData()
										.getDistrictId(), ccvo
												.getCaseBeanData()
												.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) { // unexpected, wrap in ClientException and show error page
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en urkoppling skulle hämtas ",
					"Oväntat fel",
					this.getClass().getName() + "loadDeactivation()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		// The success path uses the same view choice as the constraint path; see getForward.
		return mapping.findForward(getForward(request));
	}

	/**
	 * Stores the case from session and request data, including timestamp rows and any uploaded
	 * files, then refreshes the view attributes. Which VOs go back to the session depends on the
	 * meter reading the delegate returns.
	 */
	public ActionForward saveDeactivation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
			throws java.io.IOException, ServletException {
		CustomerCaseServicesDelegate delegate = null;
		CompositeCustomerCaseVO ccvo = null;
		MeterReadingVO mvo = null;
		Vector timestamp_vec = null;
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		FormFile formFile = null;

		try {

			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);
			ConnectionCaseServicesDelegate concase_delegate =
					(ConnectionCaseServicesDelegate) getDelegate(
							ConnectionCaseServicesDelegate.class, request,
							response);

			ccvo = getCompositeFromSession(request);
			populateComposite(ccvo, request);
			mvo = getMeterReadingFromSession(request);
			populateMeterReading(mvo, request);
			// Any non-empty forceMeterReading value sets the flags "1" and "Y" on the meter
			// reading VO that is passed to the delegate.
			if (request.getParameter("forceMeterReading") != null && !request
					.getParameter("forceMeterReading").equals("")) {
				mvo.setForceMeterReading("1");
				mvo.setIgnoreValidation("Y");
			}

			tsdata = new TimeStampBeanData();
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();

			//TimeStamps
			vecsize = request.getParameterValues("vecsize") != null ? request
					.getParameterValues("vecsize")[0] : "";
			if (vecsize != null && Integer.parseInt(vecsize) > 0) {
				// Uploaded files come from the form's multipart handler, keyed by field name.
				Hashtable ht = form.getMultipartRequestHandler()
						.getFileElements();
				tsdata.setCaseId(ccvo.getCaseBeanData().getCaseId());
				tsdata.setCaseTypeId(ccvo.getCaseBeanData().getCaseTypeId());
				for (int i = 0; i < Integer.parseInt(vecsize); i++) {
					tsvo = new TimeStampVO();
					tsvo.setCaseId(ccvo.getCaseBeanData().getCaseId());
					// Each absent field becomes "", so the equals checks further down compare
					// strings rather than null.
					tsvo.setTimeStampId(request.getParameterValues("TimeStampId"
							+ i) != null ? request.getParameterValues("TimeStampId"
									+ i)[0] : "");
					tsvo.setTimeStampName(request
							.getParameterValues("TimeStampName" + i) != null ? request
									.getParameterValues("TimeStampName" + i)[0] : "");
					tsvo.setTimeStampSign(request
							.getParameterValues("TimeStampSign" + i) != null ? request
									.getParameterValues("TimeStampSign" + i)[0] : "");
					tsvo.setTimeStampDate(request
							.getParameterValues("TimeStampDate" + i) != null ? request
									.getParameterValues("TimeStampDate" + i)[0] : "");
					tsvo.setTimeStampComment(request
							.getParameterValues("TimeStampComment" + i) != null ? request
									.getParameterValues("TimeStampComment" + i)[0] : "");
					tsvo.setTimeStampReadOnly(request
							.getParameterValues("TimeStampReadOnly" + i) != null ? request
									.getParameterValues("TimeStampReadOnly" + i)[0] : "");
					tsvo.setCaseIdRef(request
							.getParameterValues("CaseIdRef" + i) != null ? request
									.getParameterValues("CaseIdRef" + i)[0] : "");
					tsvo.setDocumentId(request
							.getParameterValues("TimeStampDocId" + i) != null ? request
									.getParameterValues("TimeStampDocId" + i)[0] : "");
					// File data is copied only when a file was uploaded for this row under
					// TimeStampFile plus the index.
					if (ht.get("TimeStampFile" + i) != null) {
						formFile = (FormFile) ht.get("TimeStampFile" + i);
						tsvo.setContentType(formFile.getContentType());
						tsvo.setFileSize(formFile.getFileSize());
						tsvo.setDocument(formFile.getFileData());
						tsvo.setLinkName(formFile.getFileName());
					}
					// A row with id "2" and a non-empty date moves a case from status "1" to "2".
					// For example, TimeStampId3="2" with TimeStampDate3 filled on a status "1"
					// case becomes status "2", "Pågående". Other statuses are left alone.
					if (tsvo.getTimeStampId().equals("2") && !tsvo
							.getTimeStampDate()
							.equals("") && ccvo.getCaseBeanData()
							.getStatusId()
							.equals("1")) {
						ccvo.getCaseBeanData().setStatusId("2");
						ccvo.getCaseBeanData().setStatusName("Pågående");
					}
					// The map is keyed by timestamp id, so a duplicate id replaces the earlier row
					// in the map while the vector keeps both rows.
					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					timestamp_vec.add(tsvo);
				}
			}
			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);
			ccvo.setTimestamp(tsdata);
			// The delegate receives the composite and the meter reading together, and its returned
			// composite replaces ccvo for everything below.
			ccvo = delegate.saveDeactivation(ccvo, mvo);

			// The case id is taken from tsdata, which is set only when vecsize is positive.
			CaseBeanData ccData =
					concase_delegate.getCasePerformer(tsdata.getCaseId());
			request.setAttribute("casePerformer", ccData);

			CaseBeanData cnData =
					concase_delegate.getCaseNotification(tsdata.getCaseId());
			request.setAttribute("caseNotification", cnData);

			// When the returned composite carries a non-empty forceMeterReading, only that meter
			// reading is stored. The session composite then stays as the object populated earlier
			// in this request. Otherwise the saved composite is stored and the meter reading is
			// reset to empty.
			if (ccvo.getMeterReadingVO() != null && ccvo.getMeterReadingVO()
					.getForceMeterReading() != null && !ccvo
							.getMeterReadingVO()
							.getForceMeterReading()
							.equals("")) {

				saveMeterReadingToSession(request, ccvo.getMeterReadingVO());

			} else {

				saveCompositeToSession(request, ccvo);
				saveMeterReadingToSession(request, new MeterReadingVO());

			}

			if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo
					.getCaseBeanData()
					.getDistrictId()
					.equals("") && ccvo.getCaseBeanData().getCaseTypeId() != null
					&& !ccvo.getCaseBeanData()
							.getCaseTypeId()
							.equals("") && ccvo
									.getCaseBeanData()
									.getCaseId() != null && !ccvo
											.getCaseBeanData()
											.getCaseId()
											.equals("")) {
				PerformerServicesDelegate performer_delegate =
						(PerformerServicesDelegate) getDelegate(
								PerformerServicesDelegate.class, request,
								response);

				Vector performerUnitList =
						(Vector) performer_delegate
								.getPerformerUnitListByCaseTypeDistrict(ccvo
										.getCaseBeanData()
										.getDistrictId(), ccvo
												.getCaseBeanData()
												.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}

		} catch (ConstraintException appe) {
			// Even on a constraint violation, the performer unit list is loaded so the view can
			// show it again. ccvo here is the populated session composite, because the throw
			// prevents any reassignment.
			if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo
					.getCaseBeanData()
					.getDistrictId()
					.equals("") && ccvo.getCaseBeanData().getCaseTypeId() != null
					&& !ccvo.getCaseBeanData()
							.getCaseTypeId()
							.equals("") && ccvo
									.getCaseBeanData()
									.getCaseId() != null && !ccvo
											.getCaseBeanData()
											.getCaseId()
											.equals("")) {
				// Errors while loading the list are swallowed, so the constraint exception below
				// is still what the user sees.
				try {
					PerformerServicesDelegate performer_delegate =
							(PerformerServicesDelegate) getDelegate(
									PerformerServicesDelegate.class, request,
									response);

					Vector performerUnitList =
							(Vector) performer_delegate
									.getPerformerUnitListByCaseTypeDistrict(
											ccvo.getCaseBeanData()
													.getDistrictId(), ccvo
															.getCaseBeanData()
															.getCaseTypeId());
					request.setAttribute("performerUnitList",
							performerUnitList);
				} catch (Exception e) {

				}
			}
			// Same handling as in loadDeactivation: return to the normal view with the "exception"
			// attribute.
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) { // unexpected, wrap in ClientException and show error page
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en urkoppling skulle lagras ",
					"Oväntat fel",
					this.getClass().getName() + "saveDeactivation()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward(getForward(request));
	}

	/*
	 * Remove current case.
	 */
	public ActionForward destroyDeactivation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
			throws java.io.IOException, ServletException {
		CustomerCaseServicesDelegate delegate = null;
		ConnectionCaseServicesDelegate concase_delegate = null;
		CompositeCustomerCaseVO ccvo = null;
		MeterReadingVO mvo = null;
		try {
			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);
			concase_delegate =
					(ConnectionCaseServicesDelegate) getDelegate(
							ConnectionCaseServicesDelegate.class, request,
							response);

			ccvo = getCompositeFromSession(request);
			populateComposite(ccvo, request);
			mvo = getMeterReadingFromSession(request);
			populateMeterReading(mvo, request);

			// destroyCase gets only the case bean, while loadDeactivation then receives the whole
			// composite, which still holds the populated request values.
			delegate.destroyCase(ccvo.getCaseBeanData());

			ccvo = delegate.loadDeactivation(ccvo);

			saveCompositeToSession(request, ccvo);
			saveMeterReadingToSession(request, mvo);

			if (ccvo.getCaseBeanData().getDistrictId() != null && !ccvo
					.getCaseBeanData()
					.getDistrictId()
					.equals("") && ccvo.getCaseBeanData().getCaseTypeId() != null
					&& !ccvo.getCaseBeanData()
							.getCaseTypeId()
							.equals("") && ccvo
									.getCaseBeanData()
									.getCaseId() != null && !ccvo
											.getCaseBeanData()
											.getCaseId()
											.equals("")) {
				PerformerServicesDelegate performer_delegate =
						(PerformerServicesDelegate) getDelegate(
								PerformerServicesDelegate.class, request,
								response);

				Vector performerUnitList =
						(Vector) performer_delegate
								.getPerformerUnitListByCaseTypeDistrict(ccvo
										.getCaseBeanData()
										.getDistrictId(), ccvo
												.getCaseBeanData()
												.getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}

		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) { // unexpected, wrap in ClientException and show error page
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en urkoppling skulle lagras ",
					"Oväntat fel",
					this.getClass().getName() + "destroyDeactivation()", "KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		} finally {
			// ccvo is the reloaded composite on success, or the populated session composite if a
			// later step threw.
			try {
				CaseBeanData ccData =
						concase_delegate.getCasePerformer(
								ccvo.getCaseBeanData().getCaseId());
				request.setAttribute("casePerformer", ccData);
				CaseBeanData cnData =
						concase_delegate.getCaseNotification(
								ccvo.getCaseBeanData().getCaseId());
				request.setAttribute("caseNotification", cnData);
			} catch (ApplicationException e) {
			}
		}

		return mapping.findForward(getForward(request));
	}

	/**
	 * Picks the view for success and constraint paths: "cab_view" when CabWebViewUtil reports a
	 * CAB session, otherwise "deactivateInstallation".
	 */
	private String getForward(HttpServletRequest request) {
		if (CabWebViewUtil.isCabSession(request)) {
			return "cab_view";
		} else {
			return "deactivateInstallation";
		}
	}
}
