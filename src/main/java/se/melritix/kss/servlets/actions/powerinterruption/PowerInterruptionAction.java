/*
 * Struts dispatch action for the power-interruption screens. It shows an installation's customer,
 * meters and failure status, fetches interruption history, customer history and announcements, and
 * saves a reported failure. When SuccelControllerFactory.focusRunsSuccelStandalone() is true,
 * lookups go through the power-interruption delegate; otherwise the installation and customer
 * delegates are used. Methods pass results to the JSPs only through request attributes such as
 * "compCallVO", "failureStatusResponse", "pwData" and "exception". The user record is cached in
 * the session under "focusACSUserObj". savePowerInterruptionToSuccel relies on
 * viewPowerInterruption running after it to rebuild the page data.
 */
package se.melritix.kss.servlets.actions.powerinterruption;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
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

import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.delegate.PowerInterruptionServiceDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.powerinterruption.PowerInterruptionData;
import se.melritix.kss.external.succel.SuccelControllerFactory;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.SuccelResponse;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.delegates.mail.RecipientServicesDelegate;

/**
 * Implements all functionality related to power interruption
 */
public class PowerInterruptionAction extends FocusBaseAction {

	public PowerInterruptionAction() {
	}

	/**
	 * Chooses the page from the "dispatchPage" request parameter by looking it up among the
	 * mapping's forwards. A missing, empty or unknown name ends on the global error page.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ActionForward dispPage = null;

		HttpSession session = null;
		try {
			// An empty parameter is treated like a missing one, so the lookup is skipped and
			// dispPage stays null.
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
				session = request.getSession();
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch (Exception e) {
			// The exception is only logged; control falls through to the error page below because
			// dispPage is still null.
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.installation.PowerInterruptionAction", true,
					"Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
							+ mapping.findForward(request.getParameter("dispatchPage")));
		}
		// A null here covers three cases: no parameter, a name with no forward in the mapping, or
		// an exception during the lookup.
		if (dispPage != null) {
			return dispPage;
		}

		// The message repeats the requested name and what it resolved to, for example
		// "dispatchPage=foo mapped to null" when no forward "foo" exists.
		ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i driftstörning, kunde inte visa sida" + " (dispatchPage="
				+ request.getParameter("dispatchPage") + " mapped to "
				+ mapping.findForward(request.getParameter("dispatchPage")) + ")", "Oväntat fel", this
				.getClass()
				.getName()
				+ "dispatch()", "KSS");
		// This is the standard JSP error attribute, so the page behind "globalErrorPage" can read
		// the wrapped exception.
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}

	/**
	 * Builds the main power-interruption view. It resolves an installation and its customer, loads
	 * the meters, the failure status and the number of installations on the same servis, and
	 * stores them in a CompositeCallcenterVO. Validation failures are thrown as
	 * ParameterException, and the catch clauses below turn them into a forward.
	 */
	public ActionForward viewPowerInterruption(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Declare variables
		PowerInterruptionServiceDelegate powerDelegate = null;
		CustomerServicesDelegate customerDelegate = null;
		InstallationServicesDelegate installation_delegate = null;
		// Installationdata
		InstallationBeanData installationData = new InstallationBeanData();

		CompositeCallcenterVO compCallVO = new CompositeCallcenterVO();
		CustomerBeanData customerData = new CustomerBeanData();
		CompositeCustomerVO customer = null;
		// MeterVec
		Vector metervec = new Vector();

		FailureStatusResponse failureStatusResponse = new FailureStatusResponse();
		HttpSession session = null;
		String installationId = "";
		String customerId = "";
		String customerOrgNo = "";
		String netWork = "";
		String nrOfInstallationsOnServis = "";

		try {
			// Initiates the variable session
			session = request.getSession();

			// Populates installationData from the request parameters
			RequestUtils.populate(installationData, request);

			// Each identifier is read first under its bean-style name (IInstallationId,
			// CCustomerId, INetwork), then under the plain name. A request carrying only
			// installationId=123 therefore resolves to "123".
			installationId = request.getParameter("IInstallationId");
			if (installationId == null || installationId.equals("")) {
				installationId = request.getParameter("installationId");
			}

			customerId = request.getParameter("CCustomerId");
			if (customerId == null || customerId.equals("")) {
				customerId = request.getParameter("customerId");
			}

			netWork = request.getParameter("INetwork");
			if (netWork == null || netWork.equals("")) {
				netWork = request.getParameter("network");
			}

			// The organisation number has no fallback name and is used only in the customer-based
			// search below.
			customerOrgNo = request.getParameter("COrgNo");

			// If Succel runs standalone the local application system will be
			// used to render information on the power interruption.
			if (SuccelControllerFactory.focusRunsSuccelStandalone()) {
				powerDelegate = (PowerInterruptionServiceDelegate) getDelegate(PowerInterruptionServiceDelegate.class,
						request, response);

				if (installationId != null && !installationId.equals("")) {
					// The search takes the bean filled by RequestUtils.populate, not the
					// installationId string resolved above.
					Collection intallations = powerDelegate.searchInstallations(installationData);
					if (intallations == null || intallations.size() < 1) {
						throw new ParameterException("Anläggningen med id " + installationId + " kunde inte hittas.");
					}
					// Only the first installation returned is used for the rest of the page.
					installationData = (InstallationBeanData) (intallations.iterator().next());
					// If the delegate returns null here, toString() raises NullPointerException,
					// which the final catch turns into the global error page.
					nrOfInstallationsOnServis = powerDelegate.getServisInstallationNumber(
							installationData.getIServisNo()).toString();
					customerData = powerDelegate.searchCustomer(installationData);
					if (customerData == null) {
						throw new ParameterException("Kund med kundnummer " + customerId + " kunde ej hittas.");
					}

				} else {
					// At least one of customer id and organisation number is required; when both
					// are null or empty the request stops here.
					if ((customerId == null || customerId.equals(""))
							&& (customerOrgNo == null || customerOrgNo.equals(""))) {
						throw new ParameterException("Anläggningsnummer eller kundnummer måste anges.");
					}

					customerData.setCCustomerId(customerId);
					customerData.setCOrgNo(customerOrgNo);

					customerData = powerDelegate.searchCustomer(customerData);
					if (customerData == null) {
						throw new ParameterException("Ingen kund kunde ej hittas.");
					}
					Collection intallations = powerDelegate.searchInstallations(customerData);
					if (intallations == null || intallations.size() < 1) {
						throw new ParameterException("Ingen aktiv anläggning kunde inte hittas för denna kund.");
					}
					// When the customer has several installations, each InstallationBeanData is
					// wrapped in a CompositeInstCustomerVO for the view's list. Elements of any
					// other type are skipped. The first installation still becomes the current
					// one, and with exactly one installation no list is set.
					if (intallations.size() > 1) {

						Iterator it = intallations.iterator();
						Vector cicVec = new Vector();
						while (it.hasNext()) {
							Object obj = it.next();
							if (obj instanceof InstallationBeanData) {
								CompositeInstCustomerVO cicvo = new CompositeInstCustomerVO();
								cicvo.setInstallationBeanData((InstallationBeanData) obj);
								cicVec.add(cicvo);
							}
						}

						compCallVO.setInstallationIdVec(cicVec);
					}
					installationData = (InstallationBeanData) (intallations.iterator().next());
				}

				// Meters are looked up by the id and network of the resolved installation bean,
				// not by the raw request values.
				metervec = powerDelegate.searchLatestActiveMeters(installationData.getIInstallationId(),
						installationData.getINetwork());
				// Only a null result raises the no-meter error; an empty vector is stored as it
				// is.
				if (metervec != null) {
					compCallVO.setMeterNoVec(metervec);
				} else if (metervec == null || metervec.size() < 1) {
					throw new ParameterException("Den här anläggningen har ingen mätare kopplad till sig.");
				}
				failureStatusResponse = powerDelegate.getFailureStatus(installationData.getIInstallationId(),
						installationData.getINetwork());

			} else {
				// The non-standalone path checks installation id, then network, then customer id.
				// Each missing value throws before the calls that need it.
				if (installationId == null || installationId.equals("")) {
					throw new ParameterException("Anläggningsnummer saknas");
				}

				installationData.setIInstallationId(installationId);

				if (netWork == null || netWork.equals("")) {
					throw new ParameterException("Områdesid saknas");
				}
				installationData.setINetwork(netWork);
				
				installation_delegate = (InstallationServicesDelegate) getDelegate(InstallationServicesDelegate.class,
						request, response);

				// The delegate result replaces the request-populated bean, so the servis number
				// used next comes from the stored installation.
				installationData = installation_delegate.getInstallation(installationData);
				powerDelegate = (PowerInterruptionServiceDelegate) getDelegate(PowerInterruptionServiceDelegate.class,
						request, response);
				nrOfInstallationsOnServis = powerDelegate.getServisInstallationNumber(installationData.getIServisNo())
						.toString();
				// Unlike the standalone path, meters are fetched with the raw request strings for
				// installation id and network.
				metervec = powerDelegate.getMeter(installationId, netWork);
				if (metervec != null) {
					compCallVO.setMeterNoVec(metervec);
				} else if (metervec == null || metervec.size() < 1) {
					throw new ParameterException("Den här anläggningen har ingen mätare kopplad till sig.");
				}


				// This check comes after the installation and meter calls, so those calls are made
				// even when the customer id is missing.
				if (customerId == null || customerId.equals("")) {
					throw new ParameterException("Kundnummer saknas");
				}

				customerData.setCCustomerId(customerId);

				customerDelegate = (CustomerServicesDelegate) getDelegate(CustomerServicesDelegate.class, request,
						response);
				customerData = customerDelegate.getCustomer(customerData);

				// Only this path fills the customer-with-address object. In standalone mode
				// `customer` stays null and the VO receives null.
				customer = customerDelegate.getCustomerWithAddress(customerData);

				failureStatusResponse = powerDelegate.getFailureStatus(installationId, installationData.getINetwork());
			}
			// Exposes the Succel failure status to the view
			request.setAttribute("failureStatusResponse", failureStatusResponse);

			// Exposes installation, customer and meter data to the view
			compCallVO.setInstallationData(installationData);
			// The customer bean and the composite customer object are both handed to the view,
			// since each path fills a different one.
			compCallVO.setCustomerData(customerData);
			compCallVO.setCompositeCustomerVO(customer);
			request.setAttribute("compCallVO", compCallVO);
			// The value is the delegate's count converted to a String; it stays "" only if an
			// exception prevents the assignment.
			request.setAttribute("nrOfInstallationsOnServis", nrOfInstallationsOnServis);

		} catch (ConstraintException appe) {
			// A ConstraintException returns to the same view with the exception under "exception",
			// rather than going to the global error page.
			request.setAttribute("exception", appe);
			return mapping.findForward("powerInterruption");
		} catch (BackendException backend) {
			// Backend and other application exceptions go unchanged to the error page through the
			// JSP error attribute.
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			// Anything else is logged and then wrapped, with the original exception as the cause,
			// so the error page has something to show.
			BaseLogHandler.debug("se.melritix.support.servlets.actions.PowerInterruptionAction", true,
					"Exception in " + "PowerInterruptionAction.viewPowerInterruption() " + e.getMessage());

			ApplicationException exWrap = new ClientException(
					"An unexpected error occured when objects of type "
							+ "PowerInterruptionwas about to be retrieved", "Unexpected error", this.getClass()
							.getName()
							+ "viewPowerInterruption()", "SupportRegisterHantering", e);

			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		return mapping.findForward("powerInterruption");
	}

	/**
	 * Fetches the interruption history for one installation and forwards to "interruptionHistory".
	 * The network comes from the request-populated bean and the id from the IInstallationId
	 * parameter. Any exception leads to the global error page.
	 */
	public ActionForward interruptionHistory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Declare variables
		PowerInterruptionServiceDelegate powerDelegate = null;
		InterruptionHistoryResponse ihr = null;

		// Installationdata
		InstallationBeanData installationData = new InstallationBeanData();

		ArrayList failureHistory = new ArrayList();

		String servername = "";
		int port = 0;
		// Installation number needed to search for history

		String installationId = "";

		try {
			// A local delegate is used for the call; the powerDelegate declared above is not
			// assigned in this method.
			PowerInterruptionServiceDelegate powerdelegate = (PowerInterruptionServiceDelegate) getDelegate(
					PowerInterruptionServiceDelegate.class, request, response);

			// Populates installationData from the request parameters
			RequestUtils.populate(installationData, request);

			// Gets the installationnumber which was set as a request parameter
			// in the user agent
			installationId = request.getParameter("IInstallationId");

			// Fetches information on history from the method getFailureHistoric
			ihr = powerdelegate.getFailureHistoric(installationId, installationData.getINetwork());
			// The view reads the result under "failureHistoryResponse", even when the delegate
			// returns null.
			request.setAttribute("failureHistoryResponse", ihr);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när sökning efter avbrottshistorik utfördes .",
					"Oväntat fel", this.getClass().getName() + ".getFailureHistoric()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");

		}

		return mapping.findForward("interruptionHistory");
	}

	/**
	 * Same flow as interruptionHistory, but calls getCustomerHistoric and forwards to
	 * "customerHistory". Any exception is wrapped and sent to the global error page.
	 */
	public ActionForward customerHistory(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Declare variables
		PowerInterruptionServiceDelegate powerDelegate = null;
		CustomerHistoryResponse chvo = null;
		// Installationdata
		InstallationBeanData installationData = new InstallationBeanData();

		ArrayList failureHistory = new ArrayList();

		String servername = "";
		int port = 0;
		// Installation number needed to search for history

		String installationId = "";

		try {
			PowerInterruptionServiceDelegate powerdelegate = (PowerInterruptionServiceDelegate) getDelegate(
					PowerInterruptionServiceDelegate.class, request, response);

			// Populates installationData from the request parameters
			RequestUtils.populate(installationData, request);

			// Gets the installationnumber which was set as a request parameter
			// in the user
			// agent
			installationId = request.getParameter("IInstallationId");
			// Fetches information on history from the method getCustomerHistoric
			chvo = powerdelegate.getCustomerHistoric(installationId, installationData.getINetwork());

			// Exposed under "customerHistoryResponse" for the customerHistory page.
			request.setAttribute("customerHistoryResponse", chvo);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när sökning efter kundhistorik utfördes .",
					"Oväntat fel", this.getClass().getName() + ".getCustomerHistoric", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");

		}

		return mapping.findForward("customerHistory");
	}

	/**
	 * Fetches announcements for an installation and forwards to "announcementHistory". Unlike the
	 * two history methods, the network is read straight from the INetwork parameter rather than
	 * from the populated bean.
	 */
	public ActionForward avisering(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// Declare variables
		PowerInterruptionServiceDelegate powerDelegate = null;
		// Installationdata
		InstallationBeanData installationData = new InstallationBeanData();

		String servername = "";
		int port = 0;
		// Installation number needed to search for announcements

		String installationId = "";

		try {
			PowerInterruptionServiceDelegate powerdelegate = (PowerInterruptionServiceDelegate) getDelegate(
					PowerInterruptionServiceDelegate.class, request, response);

			// Populates installationData from the request parameters
			RequestUtils.populate(installationData, request);

			// Gets the installationnumber which was set as a request parameter
			// in the user
			// agent
			installationId = request.getParameter("IInstallationId");

			// There is no fallback to a plain "network" parameter here, so the value is null when
			// only that name is sent.
			String network = request.getParameter("INetwork");

			// Fetches information on announcements from the method
			// getAnnouncements.
			AnnouncementsResponse ar = powerdelegate.getAnnouncements(installationId, network);

			// The view reads the announcements under "announcementsResponse".
			request.setAttribute("announcementsResponse", ar);

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när sökning efter aviseringar utfördes .", "Oväntat fel", this
							.getClass()
							.getName()
							+ ".getAnnouncements()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");

		}

		return mapping.findForward("announcementHistory");
	}

	/**
	 * Saves a reported power failure and then redisplays the power-interruption view. Form values
	 * are copied into pwData and installationData, and each yes/no style option is reduced to one
	 * character. The signer is resolved, and everything goes to saveFailure in one call.
	 */
	public ActionForward savePowerInterruptionToSuccel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException,
			ParameterException, LogicException {
		// Declare variables
		PowerInterruptionServiceDelegate powerDelegate = null;
		// Installationdata
		InstallationBeanData installationData = new InstallationBeanData();

		// Declare and initiate Acsuserdata
		AcsUserBeanData acsuser = new AcsUserBeanData();

		// Interruption data form
		PowerInterruptionData pwData = new PowerInterruptionData();

		// Succel response object
		SuccelResponse sr = new SuccelResponse();

		CustomerBeanData customer = new CustomerBeanData();

		CompositeCallcenterVO compCallVO = new CompositeCallcenterVO();

		// A value of 0 means the option was not given. The flags cRes3 to cRes9 are never assigned
		// here, so they are always sent as 0.
		char grannarDrabbade = 0;
		char luftLedning = 0;
		char jordKabel = 0;
		char jordfelsBrytare = 0;
		char huvudsakringBytt = 0;
		char cBelKort = 0;
		char jordfelsBrytareKontrollerad = 0;
		char cBelVind = 0;
		char cBelHsak = 0;
		char viktigDriftInfo = 0;
		String viktigKnapp = "";
		char lghEllerEnf = 0;
		char hemma = 0;
		char cRes3 = 0, cRes4 = 0, cRes5 = 0, cRes6 = 0, cRes7 = 0, cRes8 = 0, cRes9 = 0;

		String sign = "";
		String callcenterContactPerson = "";
		String callcenterPhone = "";
		String failuretime = "";
		int granne = 0;

		try {
			powerDelegate = (PowerInterruptionServiceDelegate) getDelegate(PowerInterruptionServiceDelegate.class,
					request, response);

			// Populates pwData and installationData from the request parameters
			RequestUtils.populate(pwData, request);

			RequestUtils.populate(installationData, request);

			// Each non-empty option passes on only its first character; for example "J" and "Ja"
			// both become 'J'.
			if (pwData.getGrannarDrabbade() != null && !pwData.getGrannarDrabbade().equals("")) {
				grannarDrabbade = pwData.getGrannarDrabbade().toCharArray()[0];
			}
			if (pwData.getHemmma() != null && !pwData.getHemmma().equals("")) {
				hemma = pwData.getHemmma().toCharArray()[0];
			}
			if (pwData.getHuvudSakring() != null && !pwData.getHuvudSakring().equals("")) {
				huvudsakringBytt = pwData.getHuvudSakring().toCharArray()[0];
			}
			if (pwData.getJordfelsBrytare() != null && !pwData.getJordfelsBrytare().equals("")) {
				jordfelsBrytare = pwData.getJordfelsBrytare().toCharArray()[0];
			}
			if (pwData.getJordfelsBrytareKontrollerad() != null && !pwData.getJordfelsBrytareKontrollerad().equals("")) {
				jordfelsBrytareKontrollerad = pwData.getJordfelsBrytareKontrollerad().toCharArray()[0];
			}
			if (pwData.getJordKabel() != null && !pwData.getJordKabel().equals("")) {
				jordKabel = pwData.getJordKabel().toCharArray()[0];
			}
			if (pwData.getLghEllerEnf() != null && !pwData.getLghEllerEnf().equals("")) {
				lghEllerEnf = pwData.getLghEllerEnf().toCharArray()[0];
			}
			if (pwData.getLuftLedning() != null && !pwData.getLuftLedning().equals("")) {
				luftLedning = pwData.getLuftLedning().toCharArray()[0];
			}
			if (pwData.getBelHsak() != null && !pwData.getBelHsak().equals("")) {
				cBelHsak = pwData.getBelHsak().toCharArray()[0];
			}
			if (pwData.getBelVind() != null && !pwData.getBelVind().equals("")) {
				cBelVind = pwData.getBelVind().toCharArray()[0];
			}
			if (pwData.getBelKort() != null && !pwData.getBelKort().equals("")) {
				cBelKort = pwData.getBelKort().toCharArray()[0];
			}
			// This option differs from the others: the string "0" means not set, instead of an
			// empty string.
			if (pwData.getViktigDriftInfo() != null && !pwData.getViktigDriftInfo().equals("0")) {
				viktigDriftInfo = pwData.getViktigDriftInfo().toCharArray()[0];
			}
			// Check if the important operational information option is set
			if (viktigDriftInfo != 0) {
				// If failure message is empty throw a parameter exception.
				if (pwData.getFailureMessage() == null || pwData.getFailureMessage().equals("")) {
					// Choosing important operational info requires a non-empty failure message.
					// The ParameterException goes to the redisplay path below.
					throw new ParameterException(
							"Du måste skriva i informationsfältet när du valt viktig driftinfo ");
				}
			}

			String externalSign = "";
			// Without an external sign, the logged-in user signs and supplies name and work phone.
			// With one, the recipient found by that sign supplies the name, and callcenterPhone
			// stays "".
			externalSign = request.getParameter("externalSign");
			if (externalSign == null || externalSign.equals("")) {
				// Use the user object taken from the session when creating
				// the order.
				acsuser = getUserData(request);
				// getUserData may serve a session-cached record, so the sign is the user name
				// stored there.
				sign = acsuser.getUserName();
				callcenterContactPerson = acsuser.getFirstName() + ' ' + acsuser.getLastName();
				callcenterPhone = acsuser.getWorkPhone();
			} else {
				String externalSignUpper = externalSign.toUpperCase();
				// The prefix test ignores case, but the substring is taken from the original text.
				// For example "cab/Ab12" becomes "Ab12".
				if (externalSignUpper.startsWith("CAB/")) {
					sign = externalSign.substring(4, externalSign.length());
				} else {
					sign = externalSign;
				}
				RecipientServicesDelegate delegate = new RecipientServicesDelegate();
				acsuser = delegate.findRecipientBySign(sign);
				BaseLogHandler.debug("PowerInterruptionAction", true, "sign = " + sign + ", FirstName = "
						+ acsuser.getFirstName() + ", LastName = " + acsuser.getLastName());
				// The contact name is first and last name joined by one space, as in the session
				// branch.
				callcenterContactPerson = acsuser.getFirstName() + " " + acsuser.getLastName();

			}

			// Date and time are joined with one space; by string concatenation a null part appears
			// as the text "null".
			failuretime = pwData.getFailureDate() + " " + pwData.getFailureTime();

			// Sends the failure to succel with the method saveFailure.
			sr = powerDelegate.saveFailure(pwData.getIInstallationId(), installationData.getINetwork(),
					pwData.getFailureType(), pwData.getContactPerson(), pwData.getContactPhone(), failuretime, pwData
							.getFailureMessage(), sign, callcenterContactPerson, callcenterPhone, grannarDrabbade,
					luftLedning, jordKabel, jordfelsBrytare, jordfelsBrytareKontrollerad, huvudsakringBytt,
					cBelKort, cBelVind, cBelHsak, viktigDriftInfo, lghEllerEnf, hemma, cRes3, cRes4, cRes5, cRes6,
					cRes7, cRes8, cRes9);

			// The forward returned here is ignored; only the request attributes it sets matter. On
			// success the view is built again by the final return, and that second call decides
			// the page.
			viewPowerInterruption(mapping, form, request, response);

		} catch (ParameterException e) {
			// On validation failure the form data and the exception are stored so the page can
			// show them. viewPowerInterruption then stores its own compCallVO when it succeeds,
			// replacing the one set here, while "pwData" and "exception" remain.
			compCallVO.setInstallationData(installationData);
			request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("pwData", pwData);
			request.setAttribute("exception", e);
			viewPowerInterruption(mapping, form, request, response);

		} catch (LogicException e) {
			// A LogicException is redisplayed like a ParameterException, except that the VO set
			// here carries no installation data.
			request.setAttribute("compCallVO", compCallVO);
			request.setAttribute("pwData", pwData);
			request.setAttribute("exception", e);
			viewPowerInterruption(mapping, form, request, response);

		}

		catch (Exception e) {
			// Any other failure, including one from saveFailure itself, ends on the global error
			// page with the original exception as the cause.
			ApplicationException exWrap = new ClientException(
					"Ett oväntat fel uppstod när spara driftstörning utfördes .",
					"Oväntat fel", this.getClass().getName() + ".savePowerInterruptionToSuccel", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");

		}

		// Reached after success or after either handled exception. The attributes are reset, and
		// the final viewPowerInterruption call both refreshes them and chooses the forward.
		compCallVO.setInstallationData(installationData);
		request.setAttribute("compCallVO", compCallVO);
		request.setAttribute("pwData", pwData);
		return viewPowerInterruption(mapping, form, request, response);
	}

	/**
	 * Returns the user record for the current request, taking it from the session attribute
	 * "focusACSUserObj" when present. Otherwise it looks the user up by principal name and caches
	 * the result in the session.
	 */
	private AcsUserBeanData getUserData(HttpServletRequest request) throws ApplicationException {
		HttpSession userSession = request.getSession();

		AcsUserBeanData userData = (AcsUserBeanData) userSession.getAttribute("focusACSUserObj");
		if (userData != null) {
			return userData;
		}

		// The principal name is the lookup key in both branches below.
		String userName = request.getUserPrincipal().getName();

		if (SuccelControllerFactory.focusRunsSuccelStandalone()) {
			try {
				// The response is passed as null because this helper has no response object.
				PowerInterruptionServiceDelegate powerDelegate = (PowerInterruptionServiceDelegate) getDelegate(
						PowerInterruptionServiceDelegate.class, request, null);

				// get user by principal name
				userData = powerDelegate.getAcsUserByUserName(userName);
				// Caching means later calls in the same session skip the delegate lookup. An
				// exception other than ApplicationException is swallowed, leaving userData null.
				userSession.setAttribute("focusACSUserObj", userData);
			} catch (ApplicationException e) {
				throw e;
			} catch (Exception e) {
			}
		} else {
			try {
				// get user by principal name
				RecipientServicesDelegate delegate = new RecipientServicesDelegate();
				// In non-standalone mode the principal name is used as a recipient sign, the same
				// lookup used for an external sign.
				userData = delegate.findRecipientBySign(userName);
				userSession.setAttribute("focusACSUserObj", userData);
			} catch (ApplicationException e) {
				throw e;
			}
		}

		return userData;
	}

}
