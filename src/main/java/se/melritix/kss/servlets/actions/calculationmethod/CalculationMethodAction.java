/*
 * Handles the Struts requests of a form that changes a case's calculation and metering details.
 * dispatch only forwards to a page named by a request parameter. loadChangeMeter and
 * saveChangeMeter copy form parameters into a CompositeMeterChangeVO kept in the HTTP session,
 * pass it to ChangeMeterServicesDelegate, and store the returned composite back in the session.
 * The private populate methods set a field only when its parameter is present and non-empty, so
 * values from earlier requests in the same session survive blank inputs. Failures become forwards:
 * a ConstraintException returns to a form page with an "exception" attribute, and any other
 * failure goes to globalErrorPage.
 */
package se.melritix.kss.servlets.actions.calculationmethod;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.ChangeMeterServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CalculationMethodAction extends FocusBaseAction {
	/**
	 * Session attribute name under which every method here reads and writes the shared
	 * meter-change composite.
	 */
	private static final String ATTRIB_NAME_METER_CHANGE = "changeMeterVO";

	public ActionForward dispatch(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		// Stays null unless a usable forward is found, and null sends the request to the error
		// page below.
		ActionForward dispPage = null;

		try {
			// A missing or empty dispatchPage skips the lookup, so dispPage stays null and the
			// request goes to the error page.
			if ((request.getParameter("dispatchPage") != null)
				&& (!(request.getParameter("dispatchPage").equals("")))) {
				// Struts returns null for a forward name the mapping does not define, which leads
				// to the same error page as a missing parameter.
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// The exception is only logged, not rethrown; dispPage keeps whatever value it had,
			// normally null, and the error-page path below handles the request.
			BaseLogHandler.debug(
				"se.melritix.kss.servlets.actions.calculationmethod.CalculationMethodAction",
				true,
				"Exception in "
					+ getClass().getName()
					+ "dispatch() dispatchPage="
					+ request.getParameter("dispatchPage")
					+ " mapped to "
					+ mapping.findForward(request.getParameter("dispatchPage")));
		}
		if (dispPage != null) {
			return dispPage;
		}

		/* kastas ett fel så ska det gå till globalErrorPage, detta då dispatch körs
		 * av ett fromparameter och den metod som ska köras finns inte */
		ApplicationException exWrap =
			new ClientException(
				"Ett oväntat fel uppstod vid dispatch i HandlerAdminAction, kunde inte visa sida (dispatchPage="
					+ request.getParameter("dispatchPage")
					+ " mapped to "
					+ mapping.findForward(request.getParameter("dispatchPage"))
					+ ")",
				"Oväntat fel",
				this.getClass().getName() + "dispatch()",
				"KSS");

		// Sets the standard JSP exception request attribute, from which the global error page can
		// read the wrapped ClientException.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Copies installationId and network into the installation part of the composite; any runtime
	 * failure while reading is rethrown as a ClientException.
	 */
	private void populateInstallationData(InstallationBeanData idata, HttpServletRequest request)
		throws ClientException, ParameterException {
		try {
			if (request.getParameterValues("installationId") != null
				&& !(request.getParameterValues("installationId")[0].equals(""))) {
				idata.setIInstallationId(request.getParameterValues("installationId")[0]);
			}
			if (request.getParameterValues("network") != null
				&& !(request.getParameterValues("network")[0].equals(""))) {
				idata.setINetwork(request.getParameterValues("network")[0]);
			}
		} catch (Exception se1) {
			throw new ClientException(
				"Ett fel uppstod när formulärdatan skulle läsas in.",
				"Oväntat fel",
				this.getClass().getName() + ".populateCaseData()",
				"KSS",
				se1);
		}

	}

	/**
	 * Fills the case part from seven optional parameters, leaving fields whose parameter is blank
	 * at their current session values.
	 */
	private void populateCaseData(CaseBeanData cdata, HttpServletRequest request)
		throws ClientException, ParameterException {
		try {
			if (request.getParameterValues("caseId") != null
				&& !(request.getParameterValues("caseId")[0].equals(""))) {
				cdata.setCaseId(request.getParameterValues("caseId")[0]);
			}
			if (request.getParameterValues("caseDate") != null
				&& !(request.getParameterValues("caseDate")[0].equals(""))) {
				// The date is not stored as the raw string but parsed by WMSRequestUtil from the
				// caseDate parameter, so a parse failure lands in the catch below as a
				// ClientException.
				cdata.setCaseDateTime(WMSRequestUtil.getDateFromRequest("caseDate", request));
			}
			if (request.getParameterValues("caseReasonId") != null
				&& !(request.getParameterValues("caseReasonId")[0].equals(""))) {
				cdata.setCaseReasonId(request.getParameterValues("caseReasonId")[0]);
			}
			if (request.getParameterValues("installationId") != null
				&& !(request.getParameterValues("installationId")[0].equals(""))) {
				cdata.setIInstallationId(request.getParameterValues("installationId")[0]);
			}
			if (request.getParameterValues("network") != null
				&& !(request.getParameterValues("network")[0].equals(""))) {
				cdata.setINetwork(request.getParameterValues("network")[0]);
			}
			if (request.getParameterValues("customerId") != null
				&& !(request.getParameterValues("customerId")[0].equals(""))) {
				cdata.setCCustomerId(request.getParameterValues("customerId")[0]);
			}
			if (request.getParameterValues("caseInfo") != null
				&& !(request.getParameterValues("caseInfo")[0].equals(""))) {
				cdata.setCaseInfo(request.getParameterValues("caseInfo")[0]);
			}
			// The case type is always set to "18", even when no other parameter is present, and
			// this replaces any type already held in the session composite.
			cdata.setCaseTypeId("18");

		} catch (Exception se1) {
			throw new ClientException(
				"Ett fel uppstod när formulärdatan skulle läsas in.",
				"Oväntat fel",
				this.getClass().getName() + ".populateCaseData()",
				"KSS",
				se1);
		}
	}
	/**
	 * Copies the case id and the calculation, measure, reading, fuse, tariff and meter-location
	 * fields into the case-installation part, each one only when its parameter is non-empty.
	 */
	private void populateCaseInstallationData(
		CaseInstallationBeanData cidata,
		HttpServletRequest request)
		throws ClientException, ParameterException {

		try {
			if (request.getParameterValues("caseId") != null
				&& !(request.getParameterValues("caseId")[0].equals(""))) {
				cidata.setCaseId(request.getParameterValues("caseId")[0]);
			}

			if (request.getParameterValues("calculationMethod") != null
				&& !(request.getParameterValues("calculationMethod")[0].equals(""))) {
				cidata.setCalculationMethod(request.getParameterValues("calculationMethod")[0]);
			}

			if (request.getParameterValues("measureMethod") != null
				&& !(request.getParameterValues("measureMethod")[0].equals(""))) {
				cidata.setMeasureMethod(request.getParameterValues("measureMethod")[0]);
			}

			if (request.getParameterValues("readingMethod") != null
				&& !(request.getParameterValues("readingMethod")[0].equals(""))) {
				cidata.setReadingMethod(request.getParameterValues("readingMethod")[0]);
			}

			if (request.getParameterValues("readingInterval") != null
				&& !(request.getParameterValues("readingInterval")[0].equals(""))) {
				cidata.setReadingInterval(request.getParameterValues("readingInterval")[0]);
			}

			if (request.getParameterValues("fuse") != null
				&& !(request.getParameterValues("fuse")[0].equals(""))) {
				cidata.setFuse(request.getParameterValues("fuse")[0]);
			}
			if (request.getParameterValues("thread") != null
				&& !(request.getParameterValues("thread")[0].equals(""))) {
				cidata.setThread(request.getParameterValues("thread")[0]);
			}
			if (request.getParameterValues("tariff") != null
				&& !(request.getParameterValues("tariff")[0].equals(""))) {
				cidata.setTariff(request.getParameterValues("tariff")[0]);
			}

			if (request.getParameterValues("meterboard") != null
				&& !(request.getParameterValues("meterboard")[0].equals(""))) {
				cidata.setMeterboard(request.getParameterValues("meterboard")[0]);
			}

			if (request.getParameterValues("meterStreet") != null
				&& !(request.getParameterValues("meterStreet")[0].equals(""))) {
				cidata.setMeterStreet(request.getParameterValues("meterStreet")[0]);
			}

			if (request.getParameterValues("meterStreetNo") != null
				&& !(request.getParameterValues("meterStreetNo")[0].equals(""))) {
				cidata.setMeterStreetNo(request.getParameterValues("meterStreetNo")[0]);
			}

			if (request.getParameterValues("meterLetter") != null
				&& !(request.getParameterValues("meterLetter")[0].equals(""))) {
				cidata.setMeterLetter(request.getParameterValues("meterLetter")[0]);
			}

			if (request.getParameterValues("meterEntrance") != null
				&& !(request.getParameterValues("meterEntrance")[0].equals(""))) {
				cidata.setMeterEntrance(request.getParameterValues("meterEntrance")[0]);
			}

			if (request.getParameterValues("meterStairs") != null
				&& !(request.getParameterValues("meterStairs")[0].equals(""))) {
				cidata.setMeterStairs(request.getParameterValues("meterStairs")[0]);
			}

			if (request.getParameterValues("meterPlacement") != null
				&& !(request.getParameterValues("meterPlacement")[0].equals(""))) {
				cidata.setMeterPlacement(request.getParameterValues("meterPlacement")[0]);
			}

		} catch (Exception se1) {
			throw new ClientException(
				"Ett fel uppstod när formulärdatan skulle läsas in.",
				"Oväntat fel",
				this.getClass().getName() + ".populateCaseInstallationData()",
				"KSS",
				se1);
		}
	}

	/**
	 * The raw Hashtable is used without type parameters, hence the suppressed unchecked warning on
	 * put.
	 */
	@SuppressWarnings("unchecked")
	private void populateCaseMeterData(
		CompositeMeterChangeVO composite,
		HttpServletRequest request)
		throws ClientException, ParameterException {

		// Builds one CaseMeterBeanData per meter row from indexed parameters and installs the
		// resulting table on the composite.
		try {
			String noOfMeter = request.getParameter("noOfMeter");
			if (noOfMeter != null && !noOfMeter.equals("")) {
				// A non-numeric noOfMeter throws NumberFormatException here, which the catch
				// rethrows as a ClientException.
				int noOfM = Integer.parseInt(noOfMeter);
				// The initial capacity is capped by the number of request parameters, so a large
				// noOfMeter does not allocate a huge table; for example, noOfMeter=3 with 20
				// parameters gives capacity 3. A negative count makes Hashtable throw
				// IllegalArgumentException, which is also wrapped.
				Hashtable caseMeterHash =
					new Hashtable(Math.min(noOfM, request.getParameterMap().size()));
                // Row indexes start at 0, so noOfMeter=2 reads meterNo0, phaseNo0, counters0,
                // meterSort0 and then the same names with suffix 1.
                for (int i = 0; i < noOfM; i++) {
                    CaseMeterBeanData cmdata = new CaseMeterBeanData();
                    // Every meter row receives the same caseId taken from the un-indexed caseId
                    // parameter.
                    if (request.getParameterValues("caseId") != null
                            && !(request.getParameterValues("caseId")[0].equals(""))) {
                        cmdata.setCaseId(request.getParameterValues("caseId")[0]);
                    }

                    if (request.getParameterValues("meterNo" + i) != null
                            && !(request.getParameterValues("meterNo" + i)[0].equals(""))) {
                        cmdata.setMeterNo(request.getParameterValues("meterNo" + i)[0]);
                    }
                    if (request.getParameterValues("phaseNo" + i) != null
                            && !(request.getParameterValues("phaseNo" + i)[0].equals(""))) {
                        cmdata.setPhaseNo(request.getParameterValues("phaseNo" + i)[0]);
                    }
                    if (request.getParameterValues("counters" + i) != null
                            && !(request.getParameterValues("counters" + i)[0].equals(""))) {
                        cmdata.setCounters(request.getParameterValues("counters" + i)[0]);
                    }
                    if (request.getParameterValues("meterSort" + i) != null
                            && !(request.getParameterValues("meterSort" + i)[0].equals(""))) {
                        cmdata.setMeterSort(request.getParameterValues("meterSort" + i)[0]);
                    }
                    // The key is the array returned for meterNoN, not a string; Hashtable rejects
                    // null keys, so a missing meterNoN parameter raises NullPointerException,
                    // which becomes a ClientException.
                    caseMeterHash.put(request.getParameterValues("meterNo"+ i),cmdata);
                }
 				// The meter table is replaced only when noOfMeter is given; otherwise the
 				// composite keeps the table it already had in the session.
 				composite.setCaseMeterHash(caseMeterHash);

			}

		} catch (Exception se1) {
			throw new ClientException(
				"Ett fel uppstod när formulärdatan skulle läsas in.",
				"Oväntat fel",
				this.getClass().getName() + ".populateCaseMeterData()",
				"KSS",
				se1);
		}
	}

	/**
	 * Discards any earlier meter-change state by storing a fresh, empty composite under the
	 * session key.
	 */
	private void clearSessionComposite(HttpServletRequest request) {
		saveCompositeToSession(request, new CompositeMeterChangeVO());
	}

	/**
	 * Creates the session if needed and binds the given composite under the shared attribute name,
	 * replacing any previous one.
	 */
	private void saveCompositeToSession(
		HttpServletRequest request,
		CompositeMeterChangeVO comp) {
		HttpSession session = request.getSession(true);
		session.setAttribute(CalculationMethodAction.ATTRIB_NAME_METER_CHANGE, comp);
	}

	/**
	 * Returns the composite bound in the session, storing a new empty one first if none exists.
	 * Callers receive the same object as the session holds, so the populate methods change session
	 * state directly.
	 */
	private CompositeMeterChangeVO getCompositeFromSession(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(CalculationMethodAction.ATTRIB_NAME_METER_CHANGE) == null) {
			CompositeMeterChangeVO composite = new CompositeMeterChangeVO();
			session.setAttribute(CalculationMethodAction.ATTRIB_NAME_METER_CHANGE, composite);
		}
		return  ((CompositeMeterChangeVO) session
				.getAttribute(CalculationMethodAction.ATTRIB_NAME_METER_CHANGE));
	}

	//Methods below are used by Struts diaptach method --------------------------------------------

	/**
	 * Reads the data froma jsp page and sets it to the MeterChangeData CVO and stores it in session
	 * Passes on the request to ChangeMeterServicesDelegate
	 */
	public ActionForward loadChangeMeter(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		ChangeMeterServicesDelegate delegate = null;
		CompositeMeterChangeVO meterChangeVO = null;

		try {

			// Only the exact value "true" resets the session composite; this happens before
			// populating, so values from an earlier case cannot carry over into a new one.
			if (request.getParameter("newSession") != null
				&& request.getParameter("newSession").equals("true")) {
				this.clearSessionComposite(request);
			}

			// Taken from the session, so fields not sent in this request keep the values from
			// earlier requests.
			meterChangeVO = this.getCompositeFromSession(request);

			this.populateInstallationData(
				meterChangeVO.getInstallationBeanData(),
				request);
			this.populateCaseData(meterChangeVO.getCaseBeanData(), request);
			this.populateCaseInstallationData(
				meterChangeVO.getCaseInstallationBeanData(),
				request);
			// Meter rows are filled last and attach their table directly to the composite, not to
			// one of its parts.
			this.populateCaseMeterData(meterChangeVO, request);

			// The delegate comes from the inherited getDelegate, using the current request and
			// response.
			delegate =
				(ChangeMeterServicesDelegate) getDelegate(
					ChangeMeterServicesDelegate.class,
					request,
					response);

			// The composite returned by the delegate replaces the local one and is stored only if
			// no exception occurred. On failure the session still holds the composite that was
			// populated above.
			meterChangeVO = delegate.loadChangeMeter(meterChangeVO);

			// Save data to session
			this.saveCompositeToSession(request, meterChangeVO);

		} catch (ConstraintException appe) {
			// Constraint violations return to the changeMeter page with the exception in the
			// "exception" attribute, so the form can be shown again, not the global error page.
			request.setAttribute("exception", appe);
			return mapping.findForward("changeMeter");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod när information om ett mätarbyte skulle hämtas ",
					"Oväntat fel",
					this.getClass().getName() + "loadChangeMeter()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// On success the flow continues to the calculation-method page, not back to changeMeter.
		return mapping.findForward("changeCalculationMethod");
	}

	/**
	 * Reads the data froma jsp page and sets it to the MeterChangeData CVO and stores it in session
	 * Passes on the request to ChangeMeterServicesDelegate
	 */
	public ActionForward saveChangeMeter(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {
		ChangeMeterServicesDelegate delegate = null;
		CompositeMeterChangeVO meterChangeVO = null;

		try {
			// Save relies on the composite built by earlier requests; installation data is not
			// read again here, so it must already be in the session.
			meterChangeVO = this.getCompositeFromSession(request);

			this.populateCaseData(meterChangeVO.getCaseBeanData(), request);
			this.populateCaseInstallationData(
				meterChangeVO.getCaseInstallationBeanData(),
				request);
			this.populateCaseMeterData(meterChangeVO, request);

			delegate =
				(ChangeMeterServicesDelegate) getDelegate(
					ChangeMeterServicesDelegate.class,
					request,
					response);

			// The composite returned by the save is used only for its case id below; it is not
			// stored in the session.
			meterChangeVO = delegate.saveChangeMeter(meterChangeVO);

			// A fresh composite holding only the case id is reloaded, so the session reflects what
			// the delegate loads after the save, not the submitted form values.
			CompositeMeterChangeVO meterChangeVONew = new CompositeMeterChangeVO();
			meterChangeVONew.getCaseBeanData().setCaseId(meterChangeVO.getCaseBeanData().getCaseId());
			meterChangeVONew = delegate.loadChangeMeter(meterChangeVONew);
			// Save data to session
			this.saveCompositeToSession(request, meterChangeVONew);

		} catch (ConstraintException appe) {
			// Unlike loadChangeMeter, a constraint violation during save returns to
			// changeCalculationMethod, the page the user submitted from.
			request.setAttribute("exception", appe);
			return mapping.findForward("changeCalculationMethod");
		} catch (BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"Ett oväntat fel uppstod när information om ett mätarbyte skulle hämtas ",
					"Oväntat fel",
					this.getClass().getName() + "loadChangeMeter()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		// Both success and constraint failures end on changeCalculationMethod; only the
		// "exception" attribute tells them apart.
		return mapping.findForward("changeCalculationMethod");
	}

}
