/*
 * Handles the Struts requests behind the installation activation screen, keeping three working
 * objects in the HTTP session between requests: an Av and an In CompositeCustomerCaseVO and a
 * MeterReadingVO. Each public action reads them through the create-if-absent getters, merges the
 * request parameters into them with the populate methods, passes them to
 * CustomerCaseServicesDelegate and stores the returned objects back under the same session keys.
 * Results for the page travel as request attributes such as scrollToTimeStamp, performerUnitList
 * and casePerformer. Errors are routed by type: a ConstraintException returns to the screen with
 * an exception attribute, and every other failure goes to globalErrorPage. getForward picks the
 * screen forward depending on whether the request belongs to a CAB session.
 */
package se.melritix.kss.servlets.actions.cases.customercase;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.formatter.Formatter;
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
import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Every public action has the same Struts signature and ends with one of three outcomes: a forward
 * from getForward, the globalErrorPage forward, or a dedicated forward for the dispatch and
 * org-number search paths.
 */
public class ActivateInstallationAction extends FocusBaseAction {

	/**
	 * Session keys for the two composite case objects. The save and get helpers share these
	 * constants, so whatever one helper writes under a key is exactly what the matching getter
	 * reads back.
	 */
	private static final String COMP_ATTRIB_NAME_AVFLYTT = "ccvoAv";
	private static final String COMP_ATTRIB_NAME_INFLYTT = "ccvoIn";
	/**
	 * Session key for the meter reading object, shared the same way by its save and get helpers.
	 */
	private static final String ATTRIB_NAME_METER_READING = "mvo";
	

	/**
	 * Resets all three session objects to empty ones, then forwards to the mapping named by the
	 * dispatchPage parameter. A missing or empty parameter, or a name with no forward in the
	 * mapping (findForward returns null), leaves dispPage null and falls through to the error page
	 * below.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		ActionForward dispPage = null;

		try {
			// clear session-objects
			clearSessionCompositeAv(request);
			clearSessionCompositeIn(request);
			clearSessionMeterReading(request);

			if (request.getParameter("dispatchPage") != null) {
				if (!request.getParameter("dispatchPage").equals("")) {
					dispPage = mapping.findForward(request
							.getParameter("dispatchPage"));
				}

			}
		} catch (Exception e) {
			// An exception here is only logged. dispPage is assigned last in the try block, so
			// after any exception it is still null and the check below shows the error page.
			BaseLogHandler
					.debug("se.melritix.kss.servlets.actions.cases.customercase.ActivateInstallationAction",
							true,
							"Exception in "
									+ this.getClass().getName()
									+ "dispatch()"
									+ " dispatchPage="
									+ request
											.getParameter("dispatchPage")
									+ " mapped to "
									+ mapping
											.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null) {
			return dispPage;
		}
		// if coming this far something is wrong, display error page
		// with general error message
		ApplicationException exWrap = new ClientException(
				"Ett oväntat fel uppstod vid dispatch i ActivateInstallationAction, kunde inte visa sida (dispatchPage="
						+ request.getParameter("dispatchPage") + " mapped to "
						+ mapping.findForward(request.getParameter("dispatchPage")) + ")",
				"Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");

		// The wrapped ClientException is handed to the error page under the standard JSP exception
		// attribute name, the same attribute the other actions use for their failures.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);

		return mapping.findForward("globalErrorPage");
	}

	/**
	 * private method to clear CompositeVO from session
	 * 
	 * @param request
	 *            Servlet request parameter.
	 */
	private void clearSessionCompositeAv(HttpServletRequest request) {

		// Replaces the object rather than removing it, so the session always holds a fresh, empty
		// composite under the key afterwards.
		saveCompositeAvToSession(request, new CompositeCustomerCaseVO());
	}
	
	/**
	 * private method to clear CompositeVO from session
	 * 
	 * @param request
	 *            Servlet request parameter.
	 */
	private void clearSessionCompositeIn(HttpServletRequest request) {

		saveCompositeInToSession(request, new CompositeCustomerCaseVO());
	}

	
	/**
	 * private method to clear MeterReadingVO from session
	 * 
	 * @param request
	 *            Servlet request parameter.
	 */
	private void clearSessionMeterReading(HttpServletRequest request) {

		// Same replace-with-empty approach as the composite helpers; later getters therefore find
		// an empty reading, not a missing attribute.
		saveMeterReadingToSession(request, new MeterReadingVO());
	}

	/**
	 * private method that saves a CompositeCustomerCaseVO to session
	 * 
	 * @param request
	 *            Servlet request object
	 * @param comp
	 *            Composite VO object.
	 */
	private void saveCompositeAvToSession(HttpServletRequest request,
			CompositeCustomerCaseVO comp) {

		// getSession(true) creates a session when none exists, so a save never fails for lack of a
		// session.
		HttpSession session = request.getSession(true);

		session.setAttribute(
				COMP_ATTRIB_NAME_AVFLYTT, comp);
	}
	
	/**
	 * private method that saves a CompositeCustomerCaseVO to session
	 * 
	 * @param request
	 *            Servlet request object
	 * @param comp
	 *            Composite VO object.
	 */
	private void saveCompositeInToSession(HttpServletRequest request,
			CompositeCustomerCaseVO comp) {

		HttpSession session = request.getSession(true);

		session.setAttribute(
				COMP_ATTRIB_NAME_INFLYTT, comp);
	}
	
	/**
	 * private method that saves a MeterReadingVO to session
	 *
	 * @param request
	 *            Servlet request object
	 * @param mvo
	 *            Meter reading VO object.
	 */
	private void saveMeterReadingToSession(HttpServletRequest request,
										   MeterReadingVO mvo) {
		
		HttpSession session = request.getSession(true);
		
		session.setAttribute(
				ATTRIB_NAME_METER_READING, mvo);
	}

	
	/**
	 * private method that gets a CompositeCustomerCaseVO from session
	 * 
	 * @param request
	 *            Servlet request object
	 * @return CompositeCustomerCaseVO Returns a composite case VO object.
	 */
	private CompositeCustomerCaseVO getCompositeAvFromSession(
			HttpServletRequest request) {

		// Stores an empty composite when the key is absent, so callers always receive a non-null
		// object they can populate.
		HttpSession session = request.getSession(true);

		// get item from session and validate it
		if (session.getAttribute(
				COMP_ATTRIB_NAME_AVFLYTT) == null) {
			CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
			session.setAttribute(
					COMP_ATTRIB_NAME_AVFLYTT, composite);
		}


		return (CompositeCustomerCaseVO) session
				.getAttribute(COMP_ATTRIB_NAME_AVFLYTT);
	}
	
	/**
	 * private method that gets a CompositeCustomerCaseVO from session
	 * 
	 * @param request
	 *            Servlet request object
	 * @return CompositeCustomerCaseVO Returns a composite case VO object.
	 */
	private CompositeCustomerCaseVO getCompositeInFromSession(
			HttpServletRequest request) {

		HttpSession session = request.getSession(true);

		// get item from session and validate it
		if (session.getAttribute(
				COMP_ATTRIB_NAME_INFLYTT) == null) {
			CompositeCustomerCaseVO composite = new CompositeCustomerCaseVO();
			session.setAttribute(
					COMP_ATTRIB_NAME_INFLYTT, composite);
		}


		return (CompositeCustomerCaseVO) session
				.getAttribute(COMP_ATTRIB_NAME_INFLYTT);
	}

	/**
	 * private method that gets a MeterReadingVO from session
	 *
	 * @param request
	 *            Servlet request object
	 * @return MeterReadingVO Returns a meter reading VO object.
	 */
	private MeterReadingVO getMeterReadingFromSession(
			HttpServletRequest request) {

		// Same lazy creation as the composite getters, giving populateMeterReading a non-null
		// object even on a first visit.
		HttpSession session = request.getSession(true);

		// get item from session and validate it
		if (session.getAttribute(
				ATTRIB_NAME_METER_READING) == null) {
			MeterReadingVO mvo = new MeterReadingVO();
			session.setAttribute(
					ATTRIB_NAME_METER_READING, mvo);
		}


		return (MeterReadingVO) session
				.getAttribute(ATTRIB_NAME_METER_READING);
	}

	/**
	 * private method that populates a CompositeCustomerCaseVO with the data in
	 * a servlet request
	 * 
	 * @param ccvoAv
	 *            Composite VO to populate.
	 * @param request
	 *            Servlet request.
	 * @throws ClientException 
	 */
	private void populateCompositeAv(CompositeCustomerCaseVO ccvoAv,
			HttpServletRequest request) throws ClientException{

		try {
			// Only the first value of each parameter is used. An absent or empty value leaves the
			// field as it already is, so values held from earlier requests survive a form that
			// omits them.
			if (request.getParameterValues("installationId") != null
					&& !request.getParameterValues("installationId")[0]
							.equals("")) {
				// The installation id is written to both the case data and the installation data
				// so the two copies agree.
				ccvoAv.getCaseBeanData().setIInstallationId(
						request.getParameterValues("installationId")[0]);
				ccvoAv.getInstallationBeanData().setIInstallationId(request.getParameterValues("installationId")[0]);
			}

			// populate network key
			if (request.getParameterValues("network") != null
					&& !request.getParameterValues("network")[0].equals("")) {
				ccvoAv.getCaseBeanData().setINetwork(
						request.getParameterValues("network")[0]);
			}
			//populate customerId
			if (request.getParameterValues("customerIdAv") != null
					&& !request.getParameterValues("customerIdAv")[0].equals("")) {
				// The same customer id is copied into the case, customer, installation-customer
				// and address data.
				ccvoAv.getCaseBeanData().setCCustomerId(request.getParameterValues("customerIdAv")[0]);
				ccvoAv.getCustomerBeanData().setCCustomerId(request.getParameterValues("customerIdAv")[0]);
				ccvoAv.getInstCustomerBeanData().setIcCustomerId(request.getParameterValues("customerIdAv")[0]);
				ccvoAv.getAddressBeanData().setACustomerId(request.getParameterValues("customerIdAv")[0]);
			}

			if (request.getParameterValues("caseIdAv") != null
					&& !request.getParameterValues("caseIdAv")[0].equals("")) {
				ccvoAv.getCaseBeanData().setCaseId(request.getParameterValues("caseIdAv")[0]);
			}
			
			if (request.getParameterValues("performerUnitId") != null
					&& !request.getParameterValues("performerUnitId")[0].equals("")) {
				ccvoAv.getCaseBeanData().setPerformerUnitId(request.getParameterValues("performerUnitId")[0]);
			}
			

			// Unlike the fields above, caseReasonId and copyCaseId are overwritten on every call.
			// A missing parameter sets them to an empty string and clears any earlier value.
			ccvoAv.getCaseBeanData().setCaseReasonId(
					(request.getParameter("caseReasonId") != null) ? request
							.getParameter("caseReasonId") : "");
			
			ccvoAv.getCaseBeanData().setCopyCaseId(
					(request.getParameter("copyCaseId") != null) ? request
							.getParameter("copyCaseId") : "");
			
			
			
		} catch (Exception e) {
			// Any failure while reading the form, including a runtime exception from a setter,
			// surfaces as one ClientException that carries the original cause.
			throw new ClientException(
					"Ett fel uppstod när formulärdatan skulle läsas in.",
					"Oväntat fel", this.getClass().getName() + ".populateCompositeAv()", "KSS",
					e);
		}
	}
	
	/**
	 * private method that populates a CompositeCustomerCaseVO with the data in
	 * a servlet request
	 * 
	 * @param ccvoIn
	 *            Composite VO to populate.
	 * @param request
	 *            Servlet request.
	 * @throws ClientException 
	 */
	private void populateCompositeIn(CompositeCustomerCaseVO ccvoIn,
			HttpServletRequest request) throws ClientException{

		try {
			// The date is read through WMSRequestUtil.getDateFromRequest rather than taken as the
			// raw string. It is only read when the first inkoppDate value is non-empty.
			if (request.getParameterValues("inkoppDate") != null
					&& !request.getParameterValues("inkoppDate")[0]
							.equals("")) {
				ccvoIn.getCaseBeanData().setCaseDateTime(
						WMSRequestUtil.getDateFromRequest("inkoppDate",
								request));
			}
			if (request.getParameterValues("installationId") != null
					&& !request.getParameterValues("installationId")[0]
							.equals("")) {
				ccvoIn.getCaseBeanData().setIInstallationId(
						request.getParameterValues("installationId")[0]);
				ccvoIn.getInstCustomerBeanData().setIcInstallationId(request.getParameterValues("installationId")[0]);
			}

			// populate network key
			if (request.getParameterValues("network") != null
					&& !request.getParameterValues("network")[0].equals("")) {
				ccvoIn.getCaseBeanData().setINetwork(
						request.getParameterValues("network")[0]);
				ccvoIn.getInstCustomerBeanData().setIcNetwork(request.getParameterValues("network")[0]);
			}

			/* if organisation number has been managed */
			if ((request.getAttribute("searchByOrgNo") != null)
					&& request.getAttribute("searchByOrgNo").equals("true")) {
				if ((request.getAttribute("customerIdIn") != null)
						&& !request.getAttribute("customerIdIn").equals("")) {
					ccvoIn.getCaseBeanData().setCCustomerId(
							(String) request.getAttribute("customerIdIn"));
					ccvoIn.getCustomerBeanData()
							.setCCustomerId(
									(String) request.getAttribute("customerIdIn"));
					ccvoIn.getInstCustomerBeanData()
							.setIcCustomerId(
									(String) request.getAttribute("customerIdIn"));
					ccvoIn.getAddressBeanData()
							.setACustomerId(
									(String) request.getAttribute("customerIdIn"));
				}
			}
			// populate customerId
			else if (request.getParameterValues("customerIdIn") != null
					&& !request.getParameterValues("customerIdIn")[0].equals("")) {
				ccvoIn.getCaseBeanData().setCCustomerId(
						request.getParameterValues("customerIdIn")[0]);
				ccvoIn.getCustomerBeanData().setCCustomerId(request.getParameterValues("customerIdIn")[0]);
				ccvoIn.getInstCustomerBeanData().setIcCustomerId(request.getParameterValues("customerIdIn")[0]);
				ccvoIn.getAddressBeanData().setACustomerId(request.getParameterValues("customerIdIn")[0]);
			} else if (request.getParameter("CCustomerId") != null
					&& !request.getParameter("CCustomerId").equals("")) {
				ccvoIn.getCaseBeanData()
						.setCCustomerId(request.getParameter("CCustomerId"));
				ccvoIn.getCustomerBeanData().setCCustomerId(
						request.getParameter("CCustomerId"));
				ccvoIn.getInstCustomerBeanData().setIcCustomerId(
						request.getParameter("CCustomerId"));
				ccvoIn.getAddressBeanData().setACustomerId(
						request.getParameter("CCustomerId"));
			}

			// Address type and sequence are mirrored into the case data and the address data, with
			// the same empty-means-keep rule.
			if (request.getParameterValues("addressType") != null
					&& !request.getParameterValues("addressType")[0].equals("")) {
				ccvoIn.getCaseBeanData().setAAddressType(
						request.getParameterValues("addressType")[0]);
				ccvoIn.getAddressBeanData().setAAddressType(
						request.getParameterValues("addressType")[0]);
			}

			if (request.getParameterValues("addressSeq") != null
					&& !request.getParameterValues("addressSeq")[0].equals("")) {
				ccvoIn.getCaseBeanData().setAAddressSeq(
						request.getParameterValues("addressSeq")[0]);
				ccvoIn.getAddressBeanData().setAAddressSeq(
						request.getParameterValues("addressSeq")[0]);
			}
			
			// A posted orgNoIn parameter takes precedence over a request attribute of the same
			// name.
			if (request.getParameterValues("orgNoIn") != null
					&& !request.getParameterValues("orgNoIn")[0].equals("")) {
				ccvoIn.getCustomerBeanData().setCOrgNo(
						request.getParameterValues("orgNoIn")[0]);
			}else if(request.getAttribute("orgNoIn") != null && !request.getAttribute("orgNoIn").equals("")){
				ccvoIn.getCustomerBeanData().setCOrgNo((String)request.getAttribute("orgNoIn"));
			}			

			if (request.getParameterValues("performerUnitId") != null
					&& !request.getParameterValues("performerUnitId")[0].equals("")) {
				ccvoIn.getCaseBeanData().setPerformerUnitId(request.getParameterValues("performerUnitId")[0]);
			}
			
			if (request.getParameterValues("caseIdIn") != null
					&& !request.getParameterValues("caseIdIn")[0].equals("")) {
				ccvoIn.getCaseBeanData().setCaseId(request.getParameterValues("caseIdIn")[0]);
			}
			
			// check if session is from CAB
			if (ccvoIn.getCaseBeanData().getCaseId() == null
					|| ccvoIn.getCaseBeanData().getCaseId().equals("")) {
				// Reached only when the case id is still null or empty after both the session
				// value and the caseIdIn parameter. The CAB case id then fills it, but only for a
				// CAB search.
				if (CabWebViewUtil.isCabSearch(request)) {
					ccvoIn.getCaseBeanData().setCaseId(
							CabWebViewUtil.getCabCaseId(request));
				}
			}
			
			if (request.getParameterValues("status") != null
					&& !request.getParameterValues("status")[0].equals("")) {
				ccvoIn.getInstallationBeanData().setIStatus(request.getParameterValues("status")[0]);
			}
			
			if (request.getParameterValues("caseTypeId") != null
					&& !request.getParameterValues("caseTypeId")[0].equals("")) {
				ccvoIn.getCaseBeanData().setCaseTypeId(request.getParameterValues("caseTypeId")[0]);
			}
			
			// caseReasonId, copyCaseId and caseInfo are always overwritten, with an empty string
			// when absent.
			ccvoIn.getCaseBeanData().setCaseReasonId((request.getParameter("caseReasonId") != null) ? request.getParameter("caseReasonId") : "");
			ccvoIn.getCaseBeanData().setCopyCaseId((request.getParameter("copyCaseId") != null) ? request.getParameter("copyCaseId") : "");


			ccvoIn.getCaseBeanData().setCaseInfo((request.getParameter("caseInfo") != null) ? request.getParameter("caseInfo") : "");
			
			//Store tariff in case vo.
			if (request.getParameter("tariff") != null && !request.getParameter("tariff").equals("")) {
				// The tariff is kept only when posted non-empty, so an earlier tariff survives a
				// form that does not carry one.
				ccvoIn.getCaseInstallationData().setTariff(request.getParameter("tariff"));
			}
			

		} catch (Exception e) {
			throw new ClientException(
					"Ett fel uppstod när formulärdatan skulle läsas in.",
					"Oväntat fel", this.getClass().getName() + ".populateCompositeIn()", "KSS",
					e);
		}
	}
	
	
	/**
	 * private method that populates a MeterReadingVO with the data in
	 * a servlet request
	 * 
	 * @param mvo
	 *            Meter reading VO to populate.
	 * @param request
	 *            Servlet request.
	 * @throws ClientException 
	 */
	private void populateMeterReading(MeterReadingVO mvo,
			HttpServletRequest request) throws ClientException{

		try {
			if (request.getParameterValues("installationId") != null
					&& !request.getParameterValues("installationId")[0]
							.equals("")) {
				mvo.setInstallationId(
						request.getParameterValues("installationId")[0]);
			}
			// populate read date time
			if (request.getParameterValues("readdt") != null
					&& !request.getParameterValues("readdt")[0].equals("")) {
				// readdt is first formatted by WMSRequestUtil.parse with the date formatter class,
				// and the resulting string is then turned into a date by DateUtil.parseSimpleDate.
				mvo.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(
						Formatter.DATE_CLASS, "readdt", request)));
			}

			// populate read type
			if (request.getParameterValues("readtype") != null
					&& !request.getParameterValues("readtype")[0].equals("")) {
				mvo.setIdReadingType(request.getParameterValues("readtype")[0]);
			}
			// populate reading
			if (request.getParameterValues("reading") != null
					&& !request.getParameterValues("reading")[0].equals("")) {
				mvo.setMeterReading(request
						.getParameterValues("reading")[0]);
			}

			// populate readingll
			if (request.getParameterValues("readingll") != null
					&& !request.getParameterValues("readingll")[0].equals("")) {
				mvo.setMeterReadingLL(request
						.getParameterValues("readingll")[0]);
			}
			
			// KSSUtil.populate runs after the explicit settings over the same request and the same
			// object, so anything it sets takes precedence over the values assigned above.
			KSSUtil.populate(mvo, request);
			// to localize the incoming data
			mvo.setReadDateTime(mvo.getReadDateTime());
			

		} catch (Exception e) {
			throw new ClientException(
					"Ett fel uppstod när formulärdatan skulle läsas in.",
					"Oväntat fel", this.getClass().getName() + ".populateMeterReading()", "KSS",
					e);
		}
	}


	/**
	 * Initial loading of an activation
	 * 
	 * @param mapping
	 *            Action mapping.
	 * @param form
	 *            Action form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward loadActivation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		CustomerCaseServicesDelegate delegate = null;
		CompositeCustomerCaseVO ccvoAv = null;
		CompositeCustomerCaseVO ccvoIn = null;
		MeterReadingVO mvo = null;
		
		try {
			// get a delegate
			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);

			// Fetched up front because the case performer lookup at the end of the method needs
			// it.
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);
			
			// check if new session
			if ((request.getParameter("newSession") != null && request
					.getParameter("newSession").equals("true"))
					|| CabWebViewUtil.isCabSearch(request)) {
				// newSession=true or a CAB search resets all three session objects. newSessionAv
				// and newSessionIn below reset just one composite each, so a form can keep one
				// side while starting the other over.
				clearSessionCompositeAv(request);
				clearSessionCompositeIn(request);
				clearSessionMeterReading(request);
			}
			
			if (request.getParameter("newSessionAv") != null && request.getParameter("newSessionAv").equals("true")) {
				clearSessionCompositeAv(request);
			}
			
			if (request.getParameter("newSessionIn") != null && request.getParameter("newSessionIn").equals("true")) {
				clearSessionCompositeIn(request);
			}

			// get CompositeVO, if available
			ccvoAv = getCompositeAvFromSession(request);
			
			ccvoIn = getCompositeInFromSession(request);
			
			mvo = getMeterReadingFromSession(request);

			// update compositeVO with request data
			populateCompositeAv(ccvoAv, request);
			
			populateCompositeIn(ccvoIn, request);
			
			populateMeterReading(mvo, request);
			
			//Ask the delegate for a activation
			HashMap hash = delegate.loadActivation(ccvoAv, ccvoIn);
			
			// The delegate returns its results in a map under the keys ccvoAv and ccvoIn. These
			// replace the local references, so the session receives the delegate's objects rather
			// than the populated inputs. The meter reading is not passed to the delegate and is
			// saved back exactly as populated.
			ccvoAv = (CompositeCustomerCaseVO) hash.get("ccvoAv");
			
			ccvoIn = (CompositeCustomerCaseVO) hash.get("ccvoIn");
			
			// save new CompositeCustomerVO to session
			saveCompositeAvToSession(request, ccvoAv);
			
			saveCompositeInToSession(request, ccvoIn);
			
			saveMeterReadingToSession(request, mvo);
			
			// scroll to last timestamp saved
			int maxSetTimestamp = 0;
			// Finds the index of the last timestamp row with a non-empty date. For row dates ["a",
			// "", "b", ""] the loop ends with maxSetTimestamp = 2, and the attribute becomes
			// "row2". With no dated rows it stays 0, giving "row0".
			Vector scroll_timestamp_vec = ccvoIn.getTimestamp().getTimeStampVec();
			if (scroll_timestamp_vec != null) {
				TimeStampVO tbd = null;
				for (int i = 0; i < scroll_timestamp_vec.size(); i++) {
					tbd = (TimeStampVO) scroll_timestamp_vec.elementAt(i);
					if (!tbd.getTimeStampDate().equals(""))
						maxSetTimestamp = i;
				}
			}
			request.setAttribute("scrollToTimeStamp", "row"
					+ maxSetTimestamp);

			/* get performer units for a district */
			if ((ccvoIn.getCaseBeanData().getDistrictId() != null)
					&& !ccvoIn.getCaseBeanData().getDistrictId().equals("")
					&& (ccvoIn.getCaseBeanData().getCaseTypeId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseTypeId().equals("")	
					&& (ccvoIn.getCaseBeanData().getCaseId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseId().equals("")) {

				// The performer unit list is looked up only when district, case type and case id
				// are all non-empty. Otherwise performerUnitList is not set on the request at all.
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				/* retreive list of performer units based on caseTypeId and districtId */
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(ccvoIn.getCaseBeanData().getDistrictId(), ccvoIn.getCaseBeanData().getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}
			
			// get CasePerformer (performer, manager, responsible)
			CaseBeanData ccData = concase_delegate.getCasePerformer(ccvoIn
					.getCaseBeanData().getCaseId());
			// The case performer is looked up on every successful load, using the case id of the
			// composite the delegate returned.
			request.setAttribute("casePerformer", ccData);

		}
		// if an appex is caught, save it in request and return to error page
		catch (ConstraintException appe) {
			// The catches are tried in order, so ConstraintException and BackendException are
			// handled before the ApplicationException and Exception clauses. Only a
			// ConstraintException returns to the activation screen; the rest go to
			// globalErrorPage.
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Any other exception is wrapped in a ClientException that carries the cause before it
			// goes to the error page.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en inkoppling skulle hämtas ",
					"Oväntat fel", this.getClass().getName()
							+ "loadActivation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Normal completion returns to the same screen forward that a ConstraintException uses.
		return mapping.findForward(getForward(request));
	}
	

	/**
	 * This function tries to search for customer, based on orgNo in customer activation screen. 
	 * Activate can only be done for customers with orgNO if there are several records with the same orgNo
	 * We have to do a "select activation" screen.
	 *  
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward searchCustomerByOrgNo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		
		CustomerServicesDelegate customer_delegate = null;
		CustomerBeanData custData = new CustomerBeanData();
		CompositeCustomerVO compVO = new CompositeCustomerVO();
		Vector custVec = null;
		CompositeCustomerCaseVO ccvoAv = null;
		CompositeCustomerCaseVO ccvoIn = null;
		MeterReadingVO mvo = null;

		try {
			// A missing orgNoIn parameter becomes an empty string, which the check below treats
			// the same as no org number.
			custData.setCOrgNo((request.getParameter("orgNoIn") != null) ? request
					.getParameter("orgNoIn") : "");

			// If orgNo-field is empty, do the error handling in "LoadActivation"
			// and reject the serach
			if (   (custData.getCOrgNo() == null) || (custData.getCOrgNo().equals(""))){
				// With no org number the search is skipped and the request is handled as a plain
				// loadActivation, whose result forward is returned unchanged.
				return loadActivation(mapping, form, request, response);
			}
			else {
				// get a delegate
				customer_delegate = (CustomerServicesDelegate) getDelegate(
						CustomerServicesDelegate.class, request, response);

				// search customers by orgNo
				custVec = (Vector) customer_delegate.getCustomersByOrgNo(custData);
				// If exactly one customer has been found, load the activation for it
				if (    (   ( (null != custVec) && (custVec.size() == 1)) ) ) {
					// With exactly one match, its customer id is passed through request attributes
					// along with searchByOrgNo = "true". populateCompositeIn reads these in
					// preference to the posted customer id parameters during the delegated
					// loadActivation.
					compVO = (CompositeCustomerVO) custVec.elementAt(0);
					
					request.setAttribute("searchByOrgNo", "true");
					request.setAttribute("customerIdIn", compVO.getCustomerBeanData().getCCustomerId() );
					return loadActivation(mapping, form, request, response);					
				}
				// If orgNo has several results
				else if ((null != custVec) && (custVec.size() > 1)) {
					//AvFlytt

					// check if new session
					if (request.getParameter("newSession") != null
							&& request.getParameter("newSession").equals("true")) {
						// In the multi-match branch only newSession and newSessionAv are honoured.
						// Unlike loadActivation, there is no CAB-search reset and no newSessionIn
						// check here.
						clearSessionCompositeAv(request);
						clearSessionCompositeIn(request);
						clearSessionMeterReading(request);
					}

					if (request.getParameter("newSessionAv") != null
							&& request.getParameter("newSessionAv").equals(
									"true")) {
						clearSessionCompositeAv(request);
					}

					// get CompositeInflyttVO, if available
					ccvoAv = getCompositeAvFromSession(request);
					ccvoIn = getCompositeInFromSession(request);
					mvo = getMeterReadingFromSession(request);
					
					// update compositeVO with request data
					populateCompositeAv(ccvoAv, request);
					// The populated objects are stored without calling the delegate, so the form
					// state is held in the session while the customer list is shown.
					populateCompositeIn(ccvoIn, request);
					populateMeterReading(mvo, request);

					// save new CompositeCustomerVO to session
					saveCompositeAvToSession(request, ccvoAv);
					saveCompositeInToSession(request, ccvoIn);
					saveMeterReadingToSession(request, mvo);

					// save compositeVO to session and return vector to list of customers
					HttpSession session = request.getSession();
					
					// urlAction, urlMethod and cusVec (the matching customers) are set as request
					// attributes for the searchCustomerByOrgno forward.
					request.setAttribute("urlAction", "activateInstallation");
					request.setAttribute("urlMethod", "loadActivation");
					request.setAttribute("cusVec", custVec);
					// The back URL leads to loadActivation with the current installation id, the
					// In case id and newSessionIn=true, so following it resets the In composite
					// before repopulating it. For example, installation 123 and case 45 give
					// activateInstallation?method=loadActivation&IInstallationId=123&caseIdIn=45&caseIdIn=45&newSessionIn=true.
					session.setAttribute(
							"customer_searchbyorgno_back_url",
							"activateInstallation?method=loadActivation&IInstallationId=" + ccvoAv.getInstallationBeanData().getIInstallationId() + "&caseIdIn=" + ccvoIn.getCaseBeanData().getCaseId() +
							"&caseIdIn=" + ccvoIn.getCaseBeanData().getCaseId() + "&newSessionIn=true");

					return mapping.findForward("searchCustomerByOrgno");
				}
				// If orgNo has been found without result, do the error handling
				// in "LoadActivation"
				else {
					// A null or empty search result also falls back to loadActivation. Because
					// loadActivation catches all of its own exceptions, any delegated call here
					// returns a forward and does not reach the catches below.
					return loadActivation(mapping, form, request, response);
				}
			}
		}
		// if an appex is caught, save it in request and return to error page
		catch (ConstraintException appe) {
			// Same exception routing as loadActivation, applied to the search and the multi-match
			// handling.
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en anläggning skulle hämtas ",
					"Oväntat fel", this.getClass().getName()
							+ "loadMoveManagement()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/**
	 * Save a activation
	 * 
	 * @param mapping
	 *            Action mapping.
	 * @param form
	 *            Action form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward saveActivation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		CustomerCaseServicesDelegate delegate = null;
		CompositeCustomerCaseVO ccvoAv = null;
		CompositeCustomerCaseVO ccvoIn = null;
		MeterReadingVO mvo = null;
		
		// vars needed for handling timestamps
		Vector timestamp_vec = null;
		HashMap timestamp_map = null;
		TimeStampVO tsvo = null;
		TimeStampBeanData tsdata = null;
		String vecsize = null;
		FormFile file = null;

		try {
			// get a delegate
			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);

			// Needed after the save to look up the case performer.
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(
					ConnectionCaseServicesDelegate.class, request, response);

			// get CompositeVO, from session and update with incoming form data
			ccvoAv = getCompositeAvFromSession(request);

			ccvoIn = getCompositeInFromSession(request);

			// update compositeVO with request data
			populateCompositeAv(ccvoAv, request);
			
			populateCompositeIn(ccvoIn, request);
			
			// The meter reading is populated from the same request as the composites and is passed
			// to saveActivation together with them.
			mvo = getMeterReadingFromSession(request);
			// update meter reading VO with request data
			populateMeterReading(mvo, request);
			
			/* get performer units for a district */
			if ((ccvoIn.getCaseBeanData().getDistrictId() != null)
					&& !ccvoIn.getCaseBeanData().getDistrictId().equals("")
					&& (ccvoIn.getCaseBeanData().getCaseTypeId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseTypeId().equals("")	
					&& (ccvoIn.getCaseBeanData().getCaseId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseId().equals("")) {

				// This lookup uses the district and case type held before saving. The identical
				// lookup after the save replaces the performerUnitList attribute with values from
				// the returned composite.
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				/* retreive list of performer units based on caseTypeId and districtId */
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(ccvoIn.getCaseBeanData().getDistrictId(), ccvoIn.getCaseBeanData().getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}

			// set up timestamp details
			tsdata = new TimeStampBeanData();
			// The timestamp data is rebuilt from scratch on every save. The rows posted in this
			// request replace whatever ccvoIn held, and when no rows are posted the composite gets
			// an empty map and vector.
			timestamp_map = new HashMap();
			timestamp_vec = new Vector();
			// get timestamp vec size
			vecsize = (request.getParameterValues("vecsize") != null) ? request
					.getParameterValues("vecsize")[0] : "";
			// vecsize is the number of posted timestamp rows, whose fields are suffixed with
			// indexes 0 to vecsize-1. A missing vecsize yields an empty string, which
			// Integer.parseInt rejects with a NumberFormatException; the general catch below then
			// turns it into the error page.
			if ((vecsize != null) && Integer.parseInt(vecsize) > 0) {
				// get any file posted
				Hashtable ht = form.getMultipartRequestHandler()
						.getFileElements();
				// handle timestamps
				tsdata.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsdata.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				// lop all timestamp rows
				for (int i = 0; i < Integer.parseInt(vecsize); i++) {
					tsvo = new TimeStampVO();
					tsvo.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
					// Missing text fields for a row become empty strings rather than null.
					tsvo.setTimeStampId(request
							.getParameterValues("TimeStampId" + i) != null ? request
							.getParameterValues("TimeStampId" + i)[0]
							: "");
					tsvo.setTimeStampName(request
							.getParameterValues("TimeStampName" + i) != null ? request
							.getParameterValues("TimeStampName" + i)[0]
							: "");
					tsvo.setTimeStampSign(request
							.getParameterValues("TimeStampSign" + i) != null ? request
							.getParameterValues("TimeStampSign" + i)[0]
							: "");

					if (request.getParameterValues("TimeStampDate" + i) == null) {
						tsvo.setTimeStampDate("");
					} else {
						// A present TimeStampDate is formatted through WMSRequestUtil.parse with
						// the date formatter class, not copied raw.
						tsvo.setTimeStampDate(WMSRequestUtil.parse(
								Formatter.DATE_CLASS, "TimeStampDate" + i,
								request));
					}
					
					tsvo.setTimeStampComment(request
							.getParameterValues("TimeStampComment" + i) != null ? request
							.getParameterValues("TimeStampComment" + i)[0]
							: "");
					tsvo.setTimeStampReadOnly(request
							.getParameterValues("TimeStampReadOnly" + i) != null ? request
							.getParameterValues("TimeStampReadOnly" + i)[0]
							: "");
					tsvo.setCaseIdRef(request
							.getParameterValues("CaseIdRef" + i) != null ? request
							.getParameterValues("CaseIdRef" + i)[0]
							: "");
					tsvo.setDocumentId(request
							.getParameterValues("TimeStampDocId" + i) != null ? request
							.getParameterValues("TimeStampDocId" + i)[0]
							: "");
							
					// An uploaded file for a row is found in the form's file table under
					// TimeStampFile plus the row index. Its content type, size, bytes and name are
					// copied onto the row. Rows without a file carry only the TimeStampDocId
					// value.
					if (ht.get("TimeStampFile" + i) != null) {
						file = (FormFile) ht.get("TimeStampFile" + i);
						tsvo.setContentType(file.getContentType());
						tsvo.setFileSize(file.getFileSize());
						tsvo.setDocument(file.getFileData());
						tsvo.setLinkName(file.getFileName());
					}
					
					// When the row with id "2" carries a date and the case status is "1", the
					// status moves to "2" with the matching display name. Any other status is left
					// unchanged.
					if (tsvo.getTimeStampId().equals("2") && !tsvo.getTimeStampDate().equals("")) {
						if (ccvoIn.getCaseBeanData().getStatusId().equals("1")) {
							ccvoIn.getCaseBeanData().setStatusId("2");
							ccvoIn.getCaseBeanData().setStatusName("Pågående");
						}
					}
					
					// add to map and vec
					timestamp_map.put(tsvo.getTimeStampId(), tsvo);
					// A repeated TimeStampId overwrites the earlier entry in the map, but both
					// rows stay in the vector, in posted order.
					timestamp_vec.add(tsvo);
				}
			}
			
			// add to composite vos contained vos
			tsdata.setTimeStampMap(timestamp_map);
			tsdata.setTimeStampVec(timestamp_vec);
			// The rebuilt timestamps are attached to the In composite before the save, so the
			// delegate receives the posted rows.
			ccvoIn.setTimestamp(tsdata);

			
			// Store meter reading into delegate
			
			//Ask the delegate for a save activation
			HashMap hash = delegate.saveActivation(ccvoAv, ccvoIn, mvo);
			
			// The case performer is fetched after the save, using the case id held in tsdata.
			CaseBeanData ccData = concase_delegate.getCasePerformer(tsdata
					.getCaseId());	// get CasePerformer (performer, manager, responsible)

			request.setAttribute("casePerformer", ccData);

			// The save results come back in the map under the same two keys. They, not the posted
			// objects, are what the session keeps.
			ccvoAv = (CompositeCustomerCaseVO) hash.get("ccvoAv");
			
			ccvoIn = (CompositeCustomerCaseVO) hash.get("ccvoIn");
			
			// save new CompositeCustomerVO to session
			saveCompositeAvToSession(request, ccvoAv);
			
			saveCompositeInToSession(request, ccvoIn);
			
			// After a successful save the meter reading in the session is replaced by an empty
			// one, so the next request starts from an empty reading.
			saveMeterReadingToSession(request, new MeterReadingVO());
			
			// scroll to last timestamp saved
			int maxSetTimestamp = 0;
			// Same last-dated-row search as in loadActivation, now run over the timestamps the
			// delegate returned.
			Vector scroll_timestamp_vec = ccvoIn.getTimestamp().getTimeStampVec();
			if (scroll_timestamp_vec != null) {
				TimeStampVO tbd = null;
				for (int i = 0; i < scroll_timestamp_vec.size(); i++) {
					tbd = (TimeStampVO) scroll_timestamp_vec.elementAt(i);
					if (!tbd.getTimeStampDate().equals(""))
						maxSetTimestamp = i;
				}
			}
			request.setAttribute("scrollToTimeStamp", "row"
					+ maxSetTimestamp);
			
			/* get performer units for a district */
			if ((ccvoIn.getCaseBeanData().getDistrictId() != null)
					&& !ccvoIn.getCaseBeanData().getDistrictId().equals("")
					&& (ccvoIn.getCaseBeanData().getCaseTypeId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseTypeId().equals("")	
					&& (ccvoIn.getCaseBeanData().getCaseId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseId().equals("")) {

				// Overwrites the performerUnitList set before the save whenever the returned
				// composite still has district, case type and case id.
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				/* retreive list of performer units based on caseTypeId and districtId */
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(ccvoIn.getCaseBeanData().getDistrictId(), ccvoIn.getCaseBeanData().getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}


		}
		// if an appex is caught, save it in request and return to error page
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en inkoppling skulle lagras ",
					"Oväntat fel", this.getClass().getName()
							+ "saveActivation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}

	
	/**
	 * Destroy the case of an activation and reload it
	 * 
	 * @param mapping
	 *            Action mapping.
	 * @param form
	 *            Action form.
	 * @param request
	 *            Servlet request.
	 * @param response
	 *            Servlet response.
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward destroyActivation(ActionMapping mapping,
										 ActionForm form,
										 HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
	
		CustomerCaseServicesDelegate delegate = null;
		CompositeCustomerCaseVO ccvoIn = null;
		CompositeCustomerCaseVO ccvoAv = null;
		MeterReadingVO mvo = null;
		
		try {
			// get a delegate
			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);
			
			// get CompositeVO, from session and update with incoming form data
			ccvoAv = getCompositeAvFromSession(request);
			
			// update compositeVO with request data
			populateCompositeAv(ccvoAv, request);
			
			// Both composites and the meter reading are merged with the request before the case is
			// destroyed, so destroyCase sees the posted case data.
			ccvoIn = getCompositeInFromSession(request);
			
			// update compositeVO with request data
			populateCompositeIn(ccvoIn, request);
			
			mvo = getMeterReadingFromSession(request);
			// update meter reading VO with request data
			populateMeterReading(mvo, request);
		
			
			// Destroy the caseBean with corresponding CaseVO's
			delegate.destroyCase(ccvoIn.getCaseBeanData());

			//Ask the delegate to reload the activation
			HashMap hash = delegate.loadActivation(ccvoAv, ccvoIn);
	
			// After destroyCase, the composites are reloaded through the delegate's
			// loadActivation, and its results replace the session objects.
			ccvoAv = (CompositeCustomerCaseVO) hash.get("ccvoAv");
			
			ccvoIn = (CompositeCustomerCaseVO) hash.get("ccvoIn");
	
			
			// save new CompositeCustomerVO to session
			saveCompositeAvToSession(request, ccvoAv);
			
			saveCompositeInToSession(request, ccvoIn);
			
			// The meter reading is kept as populated, unlike saveActivation, which resets it to an
			// empty one.
			saveMeterReadingToSession(request, mvo);
			
			
			/* get performer units for a district */
			if ((ccvoIn.getCaseBeanData().getDistrictId() != null)
					&& !ccvoIn.getCaseBeanData().getDistrictId().equals("")
					&& (ccvoIn.getCaseBeanData().getCaseTypeId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseTypeId().equals("")	
					&& (ccvoIn.getCaseBeanData().getCaseId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseId().equals("")) {
	
				// Unlike loadActivation, this method sets no scrollToTimeStamp or casePerformer
				// attribute; only the performer units may be added.
				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);
	
				/* retreive list of performer units based on caseTypeId and districtId */
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(ccvoIn.getCaseBeanData().getDistrictId(), ccvoIn.getCaseBeanData().getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}
	
			
		}
		// if an appex is caught, save it in request and return to error page
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en inkoppling skulle lagras ",
					"Oväntat fel", this.getClass().getName()
							+ "destroyActivation()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}
	

	
	/**
	 * Detaches the customer from the In composite and saves the activation without it. The request
	 * data is merged first, so a posted customer id is applied and then cleared again below.
	 */
	public ActionForward removeNewCustomer(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {

		CustomerCaseServicesDelegate delegate = null;
		CompositeCustomerCaseVO ccvoAv = null;
		CompositeCustomerCaseVO ccvoIn = null;
		MeterReadingVO mvo = null;

		try {
			// get a delegate
			delegate = (CustomerCaseServicesDelegate) getDelegate(
					CustomerCaseServicesDelegate.class, request, response);
			// get CompositeVO, from session and update with incoming form data
			ccvoAv = getCompositeAvFromSession(request);
			// update compositeVO with request data
			populateCompositeAv(ccvoAv, request);
			
			mvo = getMeterReadingFromSession(request);
			// update meter reading VO with request data
			populateMeterReading(mvo, request);

			// get CompositeVO, from session and update with incoming form data
			ccvoIn = getCompositeInFromSession(request);
			// update compositeVO with request data
			populateCompositeIn(ccvoIn, request);
			
			// Remove customer from compositeVO
			ccvoIn.setCustomerBeanData(new CustomerBeanData());
			// The customer and address data are replaced with empty beans, and the case's customer
			// id and address keys are blanked. The installation-customer data is left as
			// populated.
			ccvoIn.setAddressBeanData(new AddressBeanData());
			ccvoIn.getCaseBeanData().setCCustomerId("");
			ccvoIn.getCaseBeanData().setAAddressSeq("");
			ccvoIn.getCaseBeanData().setAAddressType("");


			
			//Ask the delegate for store customer
			HashMap hash = delegate.saveActivation(ccvoAv, ccvoIn, mvo);

			// The delegate receives the populated meter reading, and its returned composites
			// replace the session objects under the usual two keys.
			ccvoAv = (CompositeCustomerCaseVO) hash.get("ccvoAv");
			
			ccvoIn = (CompositeCustomerCaseVO) hash.get("ccvoIn");
			
			// save new CompositeCustomerVO to session
			saveCompositeAvToSession(request, ccvoAv);
			
			saveCompositeInToSession(request, ccvoIn);
			
			//We just saved the meter reading into the delegate
			saveMeterReadingToSession(request, new MeterReadingVO());
			
			// scroll to last timestamp saved
			int maxSetTimestamp = 0;
			// Same last-dated-row search as after a normal save, giving for example "row0" when no
			// row has a date.
			Vector scroll_timestamp_vec = ccvoIn.getTimestamp().getTimeStampVec();
			if (scroll_timestamp_vec != null) {
				TimeStampVO tbd = null;
				for (int i = 0; i < scroll_timestamp_vec.size(); i++) {
					tbd = (TimeStampVO) scroll_timestamp_vec.elementAt(i);
					if (!tbd.getTimeStampDate().equals(""))
						maxSetTimestamp = i;
				}
			}
			request.setAttribute("scrollToTimeStamp", "row"
					+ maxSetTimestamp);

			/* get performer units for a district */
			if ((ccvoIn.getCaseBeanData().getDistrictId() != null)
					&& !ccvoIn.getCaseBeanData().getDistrictId().equals("")
					&& (ccvoIn.getCaseBeanData().getCaseTypeId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseTypeId().equals("")	
					&& (ccvoIn.getCaseBeanData().getCaseId() != null)
					&& !ccvoIn.getCaseBeanData().getCaseId().equals("")) {

				PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate) getDelegate(
						PerformerServicesDelegate.class, request, response);

				/* retreive list of performer units based on caseTypeId and districtId */
				Vector performerUnitList = (Vector) performer_delegate
						.getPerformerUnitListByCaseTypeDistrict(ccvoIn.getCaseBeanData().getDistrictId(), ccvoIn.getCaseBeanData().getCaseTypeId());
				request.setAttribute("performerUnitList", performerUnitList);
			}


		}
		// if an appex is caught, save it in request and return to error page
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward(getForward(request));
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när information om en flytt skulle lagras ",
					"Oväntat fel", this.getClass().getName()
							+ "removeNewCustomer()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward(getForward(request));
	}


	/**
	 * Chooses the screen forward: cab_view inside a CAB session, activateInstallation otherwise.
	 * The same choice serves both normal returns and ConstraintException returns, so constraint
	 * errors appear on the same screen as a normal result.
	 */
	private String getForward(HttpServletRequest request) {
		if (CabWebViewUtil.isCabSession(request)) {
			return "cab_view";
		} else {
			return "activateInstallation";
		}
	}

}
