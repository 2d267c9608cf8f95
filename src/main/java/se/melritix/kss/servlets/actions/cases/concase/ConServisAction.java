/*
 * Struts dispatch-style handlers that build the view objects for a connection-case servis page
 * from request parameters. Each handler creates fresh beans, fills them with
 * RequestUtils.populate, and may call the connection-case or case-handling delegates. It then
 * publishes the results as request attributes, mainly "ccdata" and "csvo", for the "conServis" or
 * "servis" forward. Most handlers share one error pattern: a ConstraintException returns to
 * "conServis" with the partial objects plus an "exception" attribute, while other failures reach
 * "globalErrorPage" through the "javax.servlet.jsp.jspException" attribute. prepareServis is the
 * only handler that keeps state between requests, storing two beans in the session under
 * "searchConServis." keys.
 */
package se.melritix.kss.servlets.actions.cases.concase;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.validation.BirkaValidatorForm;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.logging.BaseLogHandler;

public class ConServisAction extends FocusBaseAction {
	/**
	 * Dispatches to the forward named by the dispatchPage request parameter.
	 *
	 * @param mapping  Struts mapping object
	 * @param form     Struts form object
	 * @param request  HTTP Request object
	 * @param response HTTP Response object
	 * @return forward Struts forward
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// dispPage stays null when the parameter is missing, empty or names no forward on the
		// mapping, and every one of those cases ends at the error page below.
		ActionForward dispPage = null;
		// get forward
		try {
			// Null and empty values are both skipped, so findForward is only asked for a non-empty
			// name.
			if (request.getParameter("dispatchPage") != null
					&& !request.getParameter("dispatchPage").equals(""))
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
		} catch (Exception e) {
			// A failure during the lookup is only logged at debug level; control falls through
			// with dispPage still null.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "Exception in " + getClass().getName() +
					"dispatch() dispatchPage=" + request.getParameter("dispatchPage") +
					" mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		// For example, dispatchPage=conServis with a matching forward returns that forward
		// directly.
		if (dispPage != null)
			return dispPage;

		// If no forward was found, send the error to the global error page
		ApplicationException exWrap =
				new ClientException("Ett oväntat fel uppstod vid dispatch i servis, kunde inte visa sida (" +
						"dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", getClass().getName() + "dispatch()", "KSS");
		// The message of the wrapped ClientException carries the requested name and its mapped
		// forward, which prints as null when none exists.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");

	}

	/**
	 * This method populates the ConServisBeanData and ServisBeanData from the request,
	 * validates the form and returns the CaseBeanData and CompositeServisVO objects to
	 * the action page. If a constraint exception occurs the error is redirected back
	 * to the action page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward saveConServis(ActionMapping mapping, ActionForm form,
									   HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// All four locals start null so the ConstraintException handler can publish whatever was
		// built before the failure.
		ConServisBeanData csdata = null;
		ServisBeanData sdata = null;
		CaseBeanData ccdata = null;
		CompositeServisVO csvo = null;

		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			csdata = new ConServisBeanData();
			ccdata = new CaseBeanData();
			sdata = new ServisBeanData();
			// The same request feeds all three beans, so a parameter whose name matches a property
			// in several beans is copied into each.
			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);
			RequestUtils.populate(sdata, request);
			// A blank servis number on the servis bean is filled from the connection-servis bean's
			// servis number.
			if (sdata.getSServisNo() == null || sdata.getSServisNo().equals("")) {
				sdata.setSServisNo(csdata.getServisNo());
			}
			// With the previous check, this leaves sdata holding csdata's servis number whenever
			// the two differ; for example, SServisNo=A with servisNo=B ends with B.
			if ( !sdata.getSServisNo().equals( csdata.getServisNo() ) ) {
				 sdata.setSServisNo(csdata.getServisNo());
			}

			// The composite is built before validation so a constraint failure can redisplay the
			// entered data.
			csvo = new CompositeServisVO();
			csvo.setConServisBean(csdata);
			csvo.setServisBean(sdata);

			// Validation runs only for this form type and happens before getConCase, so input
			// rejected here never reaches the delegate lookup.
			if (form instanceof BirkaValidatorForm)
				((BirkaValidatorForm) form).validateForm(mapping, request);

			// The populated case bean is replaced by the one the delegate returns, so ccdata on
			// the page reflects the backend's data for the request's keys.
			ccdata = concase_delegate.getConCase(ccdata);
			request.setAttribute("ccdata", ccdata);
			request.setAttribute("csvo", csvo);

		} catch (ConstraintException appe) {
			// If the failure comes from validation, ccdata is still the request-populated bean
			// rather than the loaded one.
			request.setAttribute("ccdata", ccdata);
			request.setAttribute("csvo", csvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("conServis");

		} catch (BackendException backend) {
			// Backend and application errors are passed to the error page unchanged; only the
			// final catch wraps the error.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			// Any other exception is wrapped with its cause in a ClientException, so the error
			// page receives an ApplicationException here too.
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när nyanslutningsärendet skulle läggas till",
							"Oväntat fel", getClass().getName() + "updateConServis()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Success and constraint failure use the same forward and differ only by the extra
		// "exception" attribute.
		return mapping.findForward("conServis");
	}

	/**
	 * This method prepares the CompositeServisVO and connection case objects for the
	 * ConServis page. If a constraint exception occurs the error is redirected back
	 * to the ConServis page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward prepareConServis(ActionMapping mapping, ActionForm form,
										  HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		CompositeServisVO csvo = null;
		ConServisBeanData csdata = null;
		ConInspectionBeanData cidata = null;
		ServisBeanData sdata = null;
		MainConnectionCase connCaseData = null;
		// result is only used in the search branch.
		Vector result = new Vector();

		try {
			// csdata is still empty when it is first passed to getConServis, so the initial
			// composite comes from an unpopulated bean.
			csdata = new ConServisBeanData();
			sdata = new ServisBeanData();

			CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate)
					getDelegate(CaseHandlingServiceDelegate.class, request, response);
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)
					getDelegate(ConnectionCaseServicesDelegate.class, request, response);

			csvo = new CompositeServisVO();

			// This assignment discards the composite created just above.
			csvo = concase_delegate.getConServis(csdata);

			// A non-empty searchRes parameter picks the branch that takes the first hit of a
			// servis search; otherwise the case is resolved from the caseTypeId and case id
			// parameters.
			if (request.getParameter("searchRes") != null &&
					!request.getParameter("searchRes").equals("")) {
				RequestUtils.populate(sdata, request);
				RequestUtils.populate(csdata, request);
				RequestUtils.populate(connCaseData, request);

				// Only the first element of the search result is used; on an empty result sdata
				// keeps the request values.
				result = (Vector) concase_delegate.searchServis(sdata);
				Iterator iterator = result.iterator();
				if (iterator.hasNext())
					sdata = (ServisBeanData) iterator.next();
				// The connection-servis bean is linked to the chosen servis by copying its servis
				// number.
				csdata.setServisNo(sdata.getSServisNo());
				csvo.setConServisBean(csdata);
				csvo.setServisBean(sdata);
			} else {
				// CaseDataFactory creates the case data object for the caseTypeId parameter, which
				// is cast to MainConnectionCase before request fields are copied onto it.
				connCaseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(request.getParameter("caseTypeId"));
				RequestUtils.populate(connCaseData, request);
				RequestUtils.populate(csdata, request);
				RequestUtils.populate(sdata, request);


				// A missing tmpCaseId becomes "", so the later check treats missing and empty
				// alike.
				String tmpCaseId = (request.getParameter("tmpCaseId") != null) ? request.getParameter("tmpCaseId") : "";

				// When the request carries no case id, an inspection bean is populated and sent to
				// updateOrCreateConInspection with the case id from connCaseData, which here is
				// null or empty.
				if (connCaseData.getCaseId() == null || connCaseData.getCaseId().equals("")) {
					cidata = new ConInspectionBeanData();
					RequestUtils.populate(cidata, request);

					// csdata is attached to the composite only when it carries a servis number.
					if (csdata.getServisNo() != null && !csdata.getServisNo().equals("")) {
						csdata.setCaseId(connCaseData.getCaseId());
						csvo.setConServisBean(csdata);
					}

					cidata.setCaseId(connCaseData.getCaseId());
					cidata = concase_delegate.updateOrCreateConInspection(cidata);
				}

				// A tmpCaseId that differs from the current case id switches the page to that
				// other case; for example, caseId=100 with tmpCaseId=200 loads case 200's servis
				// and case data.
				if (tmpCaseId != null && !tmpCaseId.equals("") &&
						!tmpCaseId.equals(connCaseData.getCaseId())) {
					ConServisBeanData tmpcsdata = new ConServisBeanData();
					MainConnectionCase tmpcaseData = null;
					tmpcsdata.setCaseId(tmpCaseId);
					BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "");
					// The lookup bean carries only the case id.
					csvo = concase_delegate.getConServis(tmpcsdata);
					tmpcaseData = (MainConnectionCase) handling_delegate.getCaseDataAll(tmpCaseId);

					// The other case is accepted only when both lookups return data and its
					// case-type group id is "1"; otherwise the composite is rebuilt from the
					// request beans and the entered number is reported.
					if (csvo == null || csvo.equals("") || tmpcaseData == null
							|| !tmpcaseData.getCaseTypeGroupId().equals("1")) {
						csvo = new CompositeServisVO();
						csvo.setConServisBean(csdata);
						csvo.setServisBean(sdata);
						// csvo is rebuilt before the throw so any handler that publishes it shows
						// the request's input instead of the failed lookup.
						throw new ParameterException("Det finns inget anslutningsärende med detta ärendenr: "+tmpCaseId);
					}

					// From here on, the attributes describe the tmpCaseId case.
					connCaseData = tmpcaseData;

				} else {
					// Without a different tmpCaseId, both the composite and the full case data are
					// reloaded for the populated case id.
					csvo = concase_delegate.getConServis(csdata);
					connCaseData = (MainConnectionCase) handling_delegate.getCaseDataAll(connCaseData.getCaseId());
				}
			}

			// These debug calls dereference csvo, so each path above must leave it non-null.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "csvo:" + csvo.getConServisBean());
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "csvo:" + csvo.getServisBean());
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.concase.ConServisAction", true, "connCaseData:" + connCaseData);
			request.setAttribute("csvo", csvo);
			request.setAttribute("ccdata", connCaseData);
		} catch (ConstraintException appe) {
			// csvo and connCaseData hold whatever had been built when the constraint failure
			// occurred.
			request.setAttribute("csvo", csvo);
			request.setAttribute("ccdata", connCaseData);
			request.setAttribute("exception", appe);
			return mapping.findForward("conServis");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			// The wrapped exception keeps the original cause for the error page.
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när nyanslutningsärendet skulle läggas till",
							"Oväntat fel", getClass().getName() + "newConcase()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conServis");
	}

	/**
	 * This method looks up the servis given by the servis number and returns it with the
	 * ConServisBeanData to the ConServis page. If a constraint exception occurs the error
	 * is redirected back to the ConServis page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward getConServis(ActionMapping mapping, ActionForm form,
									  HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		ServisBeanData data = null;
		ConServisBeanData csdata = null;
		CaseBeanData ccdata = null;
		CompositeServisVO csvo = null;
		Vector result = null;

		try {
			csvo = new CompositeServisVO();
			data = new ServisBeanData();
			csdata = new ConServisBeanData();
			ccdata = new CaseBeanData();
			// Only the case and connection-servis beans are populated; the servis bean gets just
			// the servis number copied from csdata.
			RequestUtils.populate(ccdata, request);
			RequestUtils.populate(csdata, request);

			data.setSServisNo(csdata.getServisNo());

			// The composite is filled early so a constraint failure still has both beans to show.
			csvo.setConServisBean(csdata);
			csvo.setServisBean(data);

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			// The case bean is refreshed from the delegate before the servis search.
			ccdata = concase_delegate.getConCase(ccdata);

			// The search must be unambiguous: more than one hit throws a ParameterException
			// telling the user to use the search button instead, so a number matching three
			// servises stops here.
			result = (Vector) concase_delegate.searchServis(data);
			if (result != null) {
				if (result.size() > 1)
					throw new ParameterException("Sökningen gav mer än ett resultat. Klicka på knappen 'Sök' istället. ");
			}
			// With exactly one hit, that entry replaces data; with none, the bean holding only the
			// servis number goes on to getServis.
			Iterator iterator = result.iterator();
			if (iterator.hasNext())
				data = (ServisBeanData) iterator.next();

			// getServis loads the full servis for the chosen bean.
			data = concase_delegate.getServis(data);
			// Setting both beans again replaces the number-only servis bean set earlier.
			csvo.setConServisBean(csdata);
			csvo.setServisBean(data);

			request.setAttribute("ccdata", ccdata);
			request.setAttribute("csvo", csvo);

		} catch (ConstraintException appe) {
			request.setAttribute("ccdata", ccdata);
			request.setAttribute("csvo", csvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("conServis");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när vi sökning av serviser i nyanslutning..",
							"Oväntat fel", getClass().getName() + "searchConServis()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conServis");
	}

	/**
	 * This method searches servis from the ConServis action page and returns
	 * the result to the ConServis page. If a constraint exception occurs the error
	 * is redirected back to the ConServis page, other errors go to the global error page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward searchConServis(ActionMapping mapping, ActionForm form,
										 HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		Collection result = null;
		ServisBeanData data = null;
		ConServisBeanData csdata = null;
		CaseBeanData cdata = null;
		// csvo is created outside the try so the constraint handler always publishes a non-null
		// composite.
		CompositeServisVO csvo = new CompositeServisVO();


		try {
			data = new ServisBeanData();
			csdata = new ConServisBeanData();
			cdata = new CaseBeanData();
			// The servis bean is populated from the request, so other search fields reach
			// searchServis along with the number.
			RequestUtils.populate(data, request);
			RequestUtils.populate(cdata, request);
			RequestUtils.populate(csdata, request);

			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate)
					getDelegate(ConnectionCaseServicesDelegate.class, request, response);

			// The servis number from csdata overrides any SServisNo in the request.
			data.setSServisNo(csdata.getServisNo());
			csvo.setConServisBean(csdata);
			csvo.setServisBean(data);
			// The whole result collection is published under "result", with no limit on its size,
			// unlike the single-hit rule in getConServis.
			result = concase_delegate.searchServis(data);

			request.setAttribute("result", result);
			// The case bean is passed on as populated, without a backend reload.
			request.setAttribute("ccdata", cdata);
			request.setAttribute("csvo", csvo);

		} catch (ConstraintException appe) {
			request.setAttribute("csvo", csvo);
			request.setAttribute("ccdata", cdata);
			request.setAttribute("exception", appe);
			return mapping.findForward("conServis");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när vi sökning av serviser i nyanslutning..",
							"Oväntat fel", getClass().getName() + "searchConServis()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conServis");
	}

	/**
	 * This method prepares the servis search page. The ConServisBeanData and
	 * CaseBeanData objects are stored in the session and an empty ServisBeanData
	 * is passed to the page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward prepareServis(ActionMapping mapping, ActionForm form,
									   HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		ServisBeanData sdata = null;
		ConServisBeanData csdata = null;
		CaseBeanData cdata = null;
		HttpSession session = null;

		try {
			sdata = new ServisBeanData();
			csdata = new ConServisBeanData();
			cdata = new CaseBeanData();
			// The servis bean is not populated, so the search page starts with an empty form.
			RequestUtils.populate(cdata, request);
			RequestUtils.populate(csdata, request);

			// getSession() returns the current session and creates one if none exists.
			session = request.getSession();

			// These session entries carry the beans across the trip to the servis search page, and
			// each call overwrites them.
			session.setAttribute("searchConServis.ConServisBean", csdata);
			session.setAttribute("searchConServis.CaseBean", cdata);
			// The case id is also exposed as its own attribute for the search page.
			request.setAttribute("caseId", cdata.getCaseId());
			request.setAttribute("sdata", sdata);

		} catch (Exception e) {
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när vi sökning av serviser i nyanslutning..",
							"Oväntat fel", getClass().getName() + "searchConServis()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// This is the only handler here that forwards to "servis" instead of "conServis".
		return mapping.findForward("servis");
	}

	/**
	 * This method clears the selected servis number and returns an empty
	 * servis to the ConServis page. If an exception
	 * occurs the error is redirected to the global error page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward clearServis(ActionMapping mapping, ActionForm form,
									 HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		ServisBeanData data = null;
		ConServisBeanData csdata = null;
		CaseBeanData cdata = null;
		// The composite is created outside the try, like in searchConServis.
		CompositeServisVO csvo = new CompositeServisVO();


		try {
			data = new ServisBeanData();
			csdata = new ConServisBeanData();
			cdata = new CaseBeanData();
			RequestUtils.populate(cdata, request);
			RequestUtils.populate(csdata, request);

			// The servis number is set to "" rather than null, and the servis bean stays new, so
			// the page shows no selected servis while the other csdata fields from the request
			// remain.
			csdata.setServisNo("");
			csvo.setConServisBean(csdata);
			csvo.setServisBean(data);

			// No delegate is called; the page is rebuilt purely from the request.
			request.setAttribute("ccdata", cdata);
			request.setAttribute("csvo", csvo);

		} catch (Exception e) {
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när vi sökning av serviser i nyanslutning..",
							"Oväntat fel", getClass().getName() + "searchConServis()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conServis");
	}

	/**
	 * This method blanks the servis data and returns the
	 * result to the ConServis page. If a constraint exception
	 * occurs the error is redirected back to the ConServis page.
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward clearServisData(ActionMapping mapping, ActionForm form,
										 HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		ServisBeanData sdata = null;
		ConServisBeanData csdata = null;
		CaseBeanData ccdata = null;
		CompositeServisVO csvo = null;

		try {
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, response);
			sdata = new ServisBeanData();
			csdata = new ConServisBeanData();
			ccdata = new CaseBeanData();
			csvo = new CompositeServisVO();
			// The connection-servis and case beans keep all their request values.
			RequestUtils.populate(csdata, request);
			RequestUtils.populate(ccdata, request);

			// Only the servis number comes from the request, and a missing parameter becomes "";
			// for example, SServisNo=1234 gives a servis bean holding 1234 and nothing else.
			sdata.setSServisNo((request.getParameter("SServisNo") != null) ? request.getParameter("SServisNo") : "");

			csvo.setConServisBean(csdata);
			csvo.setServisBean(sdata);
			request.setAttribute("ccdata", ccdata);
			request.setAttribute("csvo", csvo);

		} catch (ConstraintException appe) {
			// The case and composite beans are published as they stood when the constraint failure
			// occurred.
			request.setAttribute("ccdata", ccdata);
			request.setAttribute("csvo", csvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("conServis");

		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");

		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");

		} catch (Exception e) {
			ApplicationException exWrap =
					new ClientException("Ett oväntat fel uppstod när servisdata skulle blankas ut",
							"Oväntat fel", getClass().getName() + "clearServisData()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("conServis");
	}

}
