/*
 * Serves the kiosk pages through a Struts dispatch action: property and key search, starting a key
 * order for a borrower, and building, saving, loading, searching and sorting error reports. Each
 * public method reads request parameters and calls the kiosk service delegate where data is
 * needed. It puts results in request attributes and returns a named forward. A ConstraintException
 * usually returns to the same page with an "exception" attribute; any other ApplicationException
 * goes to "globalErrorPage". State that must survive between requests lives in the HTTP session
 * under three keys: the error report being edited, the last borrower, and the last error report
 * search with its result collection. addInstallationToErrorReport compares against the property
 * and address that addPropertyToErrorReport stores on the session report, and saveErrorReport
 * validates, persists and reloads that report.
 */
package se.melritix.kss.servlets.actions.nora.kiosk;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.nora.KioskServiceDelegate;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.nora.errorreport.ErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.InstallationVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Declares only static final fields, so every piece of per-user state passes through the session
 * helpers below instead of instance fields.
 */
public class KioskAction extends FocusBaseAction {
	
	/**
	 * Session key for the ErrorReportVO being built or edited. The save helper writes it, the
	 * getter creates it lazily, and logout nulls it.
	 */
	private static final String ERROR_REPORT_ATTRIB_NAME = "kioskErrorReport";
	/**
	 * Session key for the borrower last attached to an error report. addLastBorrowerToErrorReport
	 * reattaches it, and saveErrorReport keeps it for the next report unless the request asks to
	 * clear it.
	 */
	private static final String BORROWER_ATTRIB_NAME = "kioskBorrower";
	/**
	 * Session key for the SearchErrorReportVO whose report collection sortErrorReportList
	 * reorders.
	 */
	private static final String SEARCH_ERROR_REPORT_ATTRIB_NAME ="searchErrorReportVO";

	/**
	 * Redirects to the requested page on the WEB page
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Stays null unless a forward named by dispatchPage is found; a null value here sends the
		// request to the global error page after the try block.
		ActionForward dispPage = null;

		try {

			// newSession=Y replaces both the search and the error report in session with fresh
			// empty VOs, so a new kiosk visit starts from blank data.
			if (request.getParameter("newSession") != null && request.getParameter("newSession").equals("Y")) {
				clearSearchErrorReportSession(request);
				clearErrorReportSession(request);
			} 
			
			// pageAlias is copied from parameter to request attribute only when it is present and
			// non-empty.
			if (request.getParameter("pageAlias") != null && !request.getParameter("pageAlias").equals("")) {
				request.setAttribute("pageAlias", request.getParameter("pageAlias"));
			}
			
			// findForward returns null for a name the mapping does not know, which the check below
			// turns into the error page.
			if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
			
		} catch (Exception e) {
			// The exception is only printed, not rethrown; dispPage keeps whatever value it had
			// when the exception occurred.
			System.out.println("Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage")  + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null)
			return dispPage;
		else {
			// The page name and its forward lookup are built into the message. The wrapper is then
			// stored under the javax.servlet.jsp.jspException request attribute, as the other
			// handlers in this class do.
			ApplicationException exWrap = new ClientException("An unexpected error occurred while dispatch a kiosk, could not display page (dispatchPage=" + request.getParameter("dispatchPage")  + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")" , "Unexpected error",
					this.getClass().getName() + "dispatch()", "Nora");
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Search keys and properties
	 */
	public ActionForward searchPropertyKey(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		// Becomes true as soon as any one of the five address fields below is non-empty.
		KioskServiceDelegate delegate = null;
		boolean hasCriteria = false;
		
		try {
			if (request.getParameter("pageAlias") != null && !request.getParameter("pageAlias").equals("")) {
				request.setAttribute("pageAlias", request.getParameter("pageAlias"));
			}

			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			
			SearchPropertyKeyVO spkvo = new SearchPropertyKeyVO();
			
			// Struts copies request parameters onto same-named bean properties. The checks below
			// call equals on each getter, so each must return a non-null string at this point.
			RequestUtils.populate(spkvo, request);
			
			// Example: only street filled in gives hasCriteria true and the search runs; all five
			// fields empty leads to the ParameterException below.
			if (!spkvo.getStreet().equals(""))
				hasCriteria = true;
			if (!spkvo.getStreetNo().equals(""))
				hasCriteria = true;
			if (!spkvo.getLetter().equals(""))
				hasCriteria = true;
			if (!spkvo.getBlock().equals(""))
				hasCriteria = true;
			if (!spkvo.getPlot().equals(""))
				hasCriteria = true;
			
			if (!hasCriteria)
				throw new ParameterException(Lang.getText("At least one search criteria must be entered!"));		
			
			// The delegate receives the populated VO as it stands; no field is trimmed or
			// reformatted here.
			Collection coll = delegate.searchPropertyKey(spkvo);
		
			// Both the hits and the entered criteria go to the result page, so the form can show
			// what was searched for.
			request.setAttribute("propertyCollection", coll);
			request.setAttribute("searchCriteria", spkvo);
			
			return mapping.findForward("property_key_result");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("property_key_result");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while keys and properties were searched." , "Unexpected error",
					this.getClass().getName() + ".searchPropertyKey()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Get a property and display it
	 */
	public ActionForward getProperty(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		
		try {
			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			
			// Without a non-empty PPropertyNo no propertyVO attribute is set, and the property
			// page is still returned.
			if (request.getParameter("PPropertyNo") != null && !request.getParameter("PPropertyNo").equals(""))
				request.setAttribute("propertyVO", delegate.getProperty(request.getParameter("PPropertyNo")));
			
			return mapping.findForward("property");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("property");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while property was retrieved." , "Unexpected error",
					this.getClass().getName() + ".getProperty()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Loads the borrower's loans and shows the order page for key(s)
	 */
	public ActionForward createOrder(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		
		try {
			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			
			// The entered number is echoed to the request before it is validated, so the page
			// shown on failure can redisplay it.
			request.setAttribute("conOrgNo", request.getParameter("conOrgNo"));
			
			if (request.getParameter("conOrgNo") == null || request.getParameter("conOrgNo").equals(""))
				throw new ParameterException(Lang.getText("Personal number is required!"));
			
			// Minus characters are removed from the personal number before the lookup, so the
			// number may be typed with or without a dash.
			blvo = delegate.getBorrowerLoan(KSSUtil.getStringWhithoutMinusChar(request.getParameter("conOrgNo")));
			
			// orderData is set before the active check, so it is in the request even when the
			// LogicException below is thrown.
			request.setAttribute("orderData", blvo);
			
			// Any borActive value other than "Y" rejects the order; the entered number fills the
			// {0} placeholder of the message.
			if (!blvo.getBorrowerVO().getBorrowerBeanData().getBorActive().equals("Y"))
				throw new LogicException("Borrower with social security {0} no is not active. Contact key service.", request.getParameter("conOrgNo"));
			
			return mapping.findForward("order");
			
		} catch (ConstraintException appe) {
			// Constraint failures go to the borrower search page, not to the order page.
			request.setAttribute("exception", appe);
			return mapping.findForward("searchBorrower");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were retrieved." , "Unexpected error",
					this.getClass().getName() + ".createOrder()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/** ERROR REPORTS **/
	
	private void clearErrorReportSession(HttpServletRequest request) {
		// Clearing stores a new empty VO instead of removing the attribute; going through the save
		// helper also resets the idle timeout.
		saveErrorReportSession(request, new ErrorReportVO());
	}
	
	private void saveErrorReportSession(HttpServletRequest request, ErrorReportVO data) {
		// getSession(true) creates a session when none exists; each save also sets the idle
		// timeout to the shared KSSServletUtil value.
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(ERROR_REPORT_ATTRIB_NAME, data);
	}
	
	/**
	 * Returns the error report in session, creating an empty one if none exists.
	 */
	private ErrorReportVO getErrorReportFromSession(HttpServletRequest request) {

		// The empty VO is stored first and then read back, so the caller always gets the object
		// held under the session key.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(ERROR_REPORT_ATTRIB_NAME) == null) {
			ErrorReportVO data = new ErrorReportVO();
			session.setAttribute(ERROR_REPORT_ATTRIB_NAME, data);
		}
		return (ErrorReportVO) session.getAttribute(ERROR_REPORT_ATTRIB_NAME);
	}
	
	private void clearBorrowerSession(HttpServletRequest request) {
		// The attribute is set and then removed, so afterwards no borrower is stored and the next
		// getBorrowerFromSession creates an empty one.
		HttpSession session = request.getSession(true);
		session.setAttribute(BORROWER_ATTRIB_NAME, new BorrowerVO());
		session.removeAttribute(BORROWER_ATTRIB_NAME);
	}
	
	private void saveBorrowerSession(HttpServletRequest request, BorrowerVO data) {
		// Stores whatever it is given, null included, and refreshes the idle timeout like the
		// other save helpers.
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(BORROWER_ATTRIB_NAME, data);
	}
	
	/**
	 * Returns the borrower in session, creating an empty one if none exists.
	 */
	private BorrowerVO getBorrowerFromSession(HttpServletRequest request) {

		// Same lazy creation as the error report getter, so the result is never null.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(BORROWER_ATTRIB_NAME) == null) {
			BorrowerVO data = new BorrowerVO();
			session.setAttribute(BORROWER_ATTRIB_NAME, data);
		}
		return (BorrowerVO) session.getAttribute(BORROWER_ATTRIB_NAME);
	}
	
	/**
	 * Dispatches to the jsp-page where we can enter error report data.
	 * Adds the property object and property address object to the error report.
	 * If there is any borrower already in the session we add it also.
	 */
	public ActionForward addPropertyToErrorReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		ErrorReportVO errVO = null;
		BorrowerVO borVO = null;
		
		try {

			
			// Here newSession=Y resets only the error report; the session borrower stays and is
			// attached again further down.
			if (request.getParameter("newSession") != null && request.getParameter("newSession").equals("Y")) {
				clearErrorReportSession(request);
			} 
			
			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			// Reads or creates the session report; the steps below change this object and it is
			// saved back at the end.
			errVO = getErrorReportFromSession(request);
			
			/* Get a list of all error report statuses */
			errVO.setErrorReportStatusList(delegate.getErrorReportStatusList(null));
			
			/* Get the property */
			if (request.getParameter("propertyNo") != null && !request.getParameter("propertyNo").equals("")) {
				// The property is loaded only when propertyNo is non-empty, and the address is
				// looked up only inside this branch, so an addressSeq without a propertyNo is
				// ignored.
				errVO.setPropertyVO(delegate.getProperty(request.getParameter("propertyNo")));
				
				/* Get the property address */
				if (request.getParameter("addressSeq") != null && !request.getParameter("addressSeq").equals("")) {
					// The address sequence is also copied onto the report bean, so the saved
					// report keeps the chosen address.
					errVO.setPropertyAddressBeanData(delegate.getPropertyAddress(request.getParameter("propertyNo"), request.getParameter("addressSeq")));
					errVO.getErrorReportBeanData().setErrAddressSeq(request.getParameter("addressSeq"));
				}
			}
			
			// getBorrowerFromSession creates an empty borrower when none is stored, so the report
			// receives a BorrowerVO here every time.
			borVO = getBorrowerFromSession(request);
			
			if (borVO != null) 
				errVO.setBorrowerVO(borVO);
			
			// Saving the same object back also refreshes the session timeout.
			saveErrorReportSession(request, errVO);
			
			return mapping.findForward("error_report");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".addPropertyToErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/**
	 * Loads a borrower for the report being edited, preferring borId over errOrgNo. It then stores
	 * the borrower both on the report and as the session's last borrower.
	 */
	public ActionForward addBorrowerToErrorReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		ErrorReportVO errVO = null;
		BorrowerVO borVO = null;
		
		try {
			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			errVO = getErrorReportFromSession(request);
			
			/* Repopulate the error report vo with form data */
			RequestUtils.populate(errVO.getErrorReportBeanData(), request);
			
			/* Load borrower object from DB with borrower id or organisation no */
			if (request.getParameter("borId") != null && !request.getParameter("borId").equals("")) {
				// When neither borId nor errOrgNo is given, borVO stays null, and that null is set
				// on the report and saved as the session borrower.
				borVO = delegate.getBorrower(request.getParameter("borId"));
			} else if (request.getParameter("errOrgNo") != null && !request.getParameter("errOrgNo").equals("")) {
				borVO = delegate.getBorrowerByOrgNo(request.getParameter("errOrgNo"));
			}
			
			errVO.setBorrowerVO(borVO);
			
			// Both writes happen only when the lookup did not throw; the borrower is saved before
			// the report.
			saveBorrowerSession(request, borVO);
			saveErrorReportSession(request, errVO);
			
			return mapping.findForward("error_report");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".addBorrowerToErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/**
	 * Copies the form fields onto the session report and reattaches the session's last borrower,
	 * or a freshly created empty one, with no database lookup.
	 */
	public ActionForward addLastBorrowerToErrorReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		ErrorReportVO errVO = null;
		BorrowerVO borVO = null;
		
		try {
			errVO = getErrorReportFromSession(request);
			borVO = getBorrowerFromSession(request);
			
			/* Repopulate the error report vo with form data */
			RequestUtils.populate(errVO.getErrorReportBeanData(), request);
			
			errVO.setBorrowerVO(borVO);
			
			saveErrorReportSession(request, errVO);
			
			return mapping.findForward("error_report");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".addLastBorrowerToErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Removes the session borrower and blanks the contact of the borrower on the report, leaving
	 * that borrower's other data in place.
	 */
	public ActionForward clearBorrowerFromSession(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		ErrorReportVO errVO = null;
		
		try {
			clearBorrowerSession(request);
			
			errVO = getErrorReportFromSession(request);
			// A null borrower on the report makes this line throw, and the catch below then shows
			// the global error page.
			errVO.getBorrowerVO().setContactBeanData(new ContactBeanData());
			
			return mapping.findForward("error_report");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".clearBorrowerFromSession()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Add an installation to the error report object's setInstallationVO method.
	 */
	public ActionForward addInstallationToErrorReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		InstallationBeanData iData = null;
		CustomerBeanData cData = null;
		ErrorReportVO errVO = null;
		String installationId = null;
		InstallationVO iVO = null;

		try {
			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);

			errVO = getErrorReportFromSession(request);
			
			
			/* Repopulate the error report vo with form data */
			RequestUtils.populate(errVO.getErrorReportBeanData(), request);

			/* Get the installation id */
			if (request.getParameter("IInstallationId") == null || request.getParameter("IInstallationId").equals(""))
				throw new ParameterException(Lang.getText("Delivery site ID is missing"));

			// A missing or empty IInstallationId throws before the delegate is called, but the
			// form data have already been copied onto the session report by then.
			installationId = request.getParameter("IInstallationId");

			/*
			 * Load the installation and the customer and set the error report
			 * object
			 */
			iVO = delegate.getInstallation(installationId);
			
			// One InstallationVO carries both the installation bean and the bean of its customer.
			iData = iVO.getInstallationBeanData();
			cData = iVO.getCustomerBeanData();
			
			errVO.setInstallationVO(iVO);
			
			// Installation id, meter board and both the installation and meter address parts are
			// copied into plain fields of the report bean.
			errVO.getErrorReportBeanData().setErrInstallationId(iData.getIInstallationId());
			
			errVO.getErrorReportBeanData().setErrMeterboard(iData.getIMeterboard());
			errVO.getErrorReportBeanData().setErrStreet(iData.getIStreet());
			errVO.getErrorReportBeanData().setErrStreetNo(iData.getIStreetNo());
			errVO.getErrorReportBeanData().setErrLetter(iData.getILetter());
			errVO.getErrorReportBeanData().setErrStairs(iData.getIStairs());
			errVO.getErrorReportBeanData().setErrEntrance(iData.getIEntrance());
			errVO.getErrorReportBeanData().setErrMeterStreet(iData.getIMeterStreet());
			errVO.getErrorReportBeanData().setErrMeterStreetNo(iData.getIMeterStreetNo());
			errVO.getErrorReportBeanData().setErrMeterLetter(iData.getIMeterLetter());
			
			// The customer's first name, last name and id are copied in the same way.
			errVO.getErrorReportBeanData().setErrCFirstName(cData.getCFirstName());
			errVO.getErrorReportBeanData().setErrCLastName(cData.getCLastName());
			errVO.getErrorReportBeanData().setErrCustomerId(cData.getCCustomerId());
			
			// The report is saved before the two checks that follow, so when a check throws, the
			// session report already holds the new installation. First check: an installation with
			// an empty property number is accepted, while one whose number differs from the
			// report's property raises a LogicException naming the property's block and plot.
			// Second check: when street and street number both match the chosen property address,
			// a LogicException is raised.
			saveErrorReportSession(request, errVO);
			
			
			/* Check if installation is connected to the property */
			if (!errVO.getInstallationVO().getInstallationBeanData().getIPropertyNo().equals("") && !errVO.getInstallationVO().getInstallationBeanData().getIPropertyNo().equals(errVO.getPropertyVO().getPropertyBeanData().getPPropertyNo()))
				throw new LogicException("Delivery site id {0} is not connected to the property {1} {2}", installationId, errVO.getPropertyVO().getPropertyBeanData().getPBlock(), errVO.getPropertyVO().getPropertyBeanData().getPPlot());

			/* Check that the choosen installation has another address 
			 * than the address in the choosen property. */
			if (errVO.getPropertyAddressBeanData().getPaStreet().toUpperCase().equals(iData.getIStreet()) && errVO.getPropertyAddressBeanData().getPaStreetNo().equals(iData.getIStreetNo()))
				throw new LogicException("Delivery site address is not equal to the choosen address on the property.");
			
			// Reached only when the installation's property matches or is empty and its street or
			// number differs. The street comparison upper-cases only the property side, not the
			// installation side.
			return mapping.findForward("error_report");

		} catch (ConstraintException appe) {
			
			// Puts the entered errOrgNo back on the borrower's contact so the form shows it again
			// next to the error message. It is skipped when the report has no borrower VO.
			if (request.getParameter("errOrgNo") != null && !request.getParameter("errOrgNo").equals("") && errVO.getBorrowerVO() != null)
				errVO.getBorrowerVO().getContactBeanData().setConContactId(request.getParameter("errOrgNo"));
			
			// The exception goes back to the error report page so its messages appear beside the
			// form.
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".addBorrowerToErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Saves and error report 
	 */
	public ActionForward saveErrorReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		ErrorReportVO errVO = null;
		
		try {
			// The delegate is obtained before the session report is read, so a failure here leaves
			// errVO null for the handlers below.
			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			
			// The session report is filled from the form before validation, so the form input is
			// on it even if validation fails.
			errVO = getErrorReportFromSession(request);
			
			// Copies the form fields, rebuilds the report source map from errEesId and upper-cases
			// the first letter of the key number.
			populateErrorReportForm(errVO, request);
			
			// Validation reads the raw request parameters, not the bean, and reports every missing
			// field at once.
			checkErrorReportForm(request);
			
			// A given CKB id is stored upper-cased.
			if (request.getParameter("errCkbId") != null && !request.getParameter("errCkbId").equals(""))
				errVO.getErrorReportBeanData().setErrCkbId(request.getParameter("errCkbId").toUpperCase());
			// Both contact dates are normalised from the bean values set by the populate step;
			// checkErrorReportForm has already run formatDate on the raw parameters, so bad
			// formats fail before this point.
			if (request.getParameter("errCustContactPhone") != null && !request.getParameter("errCustContactPhone").equals(""))
				errVO.getErrorReportBeanData().setErrCustContactPhone(KSSUtil.formatDate(errVO.getErrorReportBeanData().getErrCustContactPhone()));
			if (request.getParameter("errCustContactLetter") != null && !request.getParameter("errCustContactLetter").equals(""))
				errVO.getErrorReportBeanData().setErrCustContactLetter(KSSUtil.formatDate(errVO.getErrorReportBeanData().getErrCustContactLetter()));
			
			/* Save error report in database */
			errVO = delegate.saveErrorReport(errVO);
			
			/* Reload error report from database */
			errVO = delegate.loadErrorReport(errVO);
			
			/* If a new borrower should be created the borrowerobject is cleared from session */
			if (request.getParameter("clearBorrowerFromSession") != null && request.getParameter("clearBorrowerFromSession").equals("Y")) {
				// With clearBorrowerFromSession=Y the session borrower is removed, and the report
				// read from session gets a blank borrower contact. Otherwise the saved report's
				// borrower becomes the session borrower for the next report.
				clearBorrowerSession(request);
				
				errVO = getErrorReportFromSession(request);
				errVO.getBorrowerVO().setContactBeanData(new ContactBeanData());
			} else {
				saveBorrowerSession(request, errVO.getBorrowerVO());
			}		
			
			// After a save the user is sent to the property and key search with the errorReport
			// alias.
			request.setAttribute("pageAlias", "errorReport");
			saveErrorReportSession(request, errVO);
			
			return mapping.findForward("search_property_key");
			
		} catch (ConstraintException appe) {
			// errVO is never null here, because the session lookup runs before anything that can
			// throw a ConstraintException. Its borrower VO can be null, and is then skipped.
			if (request.getParameter("errOrgNo") != null && !request.getParameter("errOrgNo").equals("") && errVO.getBorrowerVO() != null)
				errVO.getBorrowerVO().getContactBeanData().setConContactId(request.getParameter("errOrgNo"));
			
			// The session report, with the form input still on it, is saved again so the error
			// report page can show it next to the messages.
			saveErrorReportSession(request, errVO);
			
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".saveErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/**
	 * Check if the minimum required form data are entered
	 * 
	 * @param request
	 * @throws ClientException
	 * @throws ConstraintException
	 */
	private void checkErrorReportForm(HttpServletRequest request) throws ClientException, ConstraintException {

		// Collects every message so the user sees all missing fields in one pass; for example,
		// missing report type and district give two entries.
		Vector errorVect = new Vector();

		try {
			// Check if mandatory search fields are entered
			if (request.getParameter("errErtId") == null || request.getParameter("errErtId").equals(""))
				errorVect.add(Lang.getText("Report type is mandatory!"));

			if (request.getParameter("errErpId") == null || request.getParameter("errErpId").equals(""))
				errorVect.add(Lang.getText("Reason is mandatory!"));

			if (request.getParameter("errArcId") == null || request.getParameter("errArcId").equals(""))
				errorVect.add(Lang.getText("District is mandatory!"));

			if (request.getParameter("errErsId") == null || request.getParameter("errErsId").equals(""))
				errorVect.add(Lang.getText("Status is mandatory!"));

			if (request.getParameter("errBlock") == null || request.getParameter("errBlock").equals(""))
				errorVect.add(Lang.getText("Property(block) is required!"));

			// The plot is required unless the configured GUI customer equals "UMEA"; putting the
			// literal first keeps a null customer from throwing.
			if (!("UMEA").equals(WMSConfig.getGUIProperty().getCustomer())) {
				if (request.getParameter("errPlot") == null || request.getParameter("errPlot").equals(""))
					errorVect.add(Lang.getText("Property(plot) is required!"));
			}

			if (request.getParameter("errAddressSeq") == null || request.getParameter("errAddressSeq").equals(""))
				errorVect.add(Lang.getText("Address is mandatory!"));

			// Check date format
			try {
				
				// If date was typed with wrong format an exception is thrown
				if (request.getParameter("errCustContactPhone") != null && !request.getParameter("errCustContactPhone").equals("")) {
					// formatDate is called only to validate; its result is discarded. A
					// NotValidDateException from either date adds one message, and if the first
					// date fails, the second is not checked.
					KSSUtil.formatDate(request.getParameter("errCustContactPhone"));
				}

				// If date was typed with wrong format an exception is thrown
				if (request.getParameter("errCustContactLetter") != null && !request.getParameter("errCustContactLetter").equals("")) {
					KSSUtil.formatDate(request.getParameter("errCustContactLetter"));
				}

			} catch (NotValidDateException nvde) {
				errorVect.add(Lang.getText("The date format is incorrect"));
			}

			// Any collected message raises a single ParameterException that carries the whole
			// vector.
			if (errorVect.size() > 0)
				throw new ParameterException(errorVect);

		} catch (ConstraintException appe) {
			// A ConstraintException is rethrown unchanged; any other failure, unchecked errors
			// included, is wrapped in a ClientException with its cause.
			throw appe;
		} catch (Exception se1) {
			throw new ClientException("An error occurred when the form data were checked.", "Unexpected error", this.getClass().getName() + ".checkErrorReportForm()", "Nora", se1);
		}
	}
	
	/**
	 * Change the report type of the error report in session
	 */
	public ActionForward changeReportType(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		String ertId = null;
		ErrorReportVO errVO = null;
		
		try {
			errVO = getErrorReportFromSession(request);
			// A missing ertId parameter gives null, which is then set on the report bean as it is.
			ertId = request.getParameter("ertId");
			errVO.getErrorReportBeanData().setErrErtId(ertId);
			
			// Only the report type changes here; the other report fields in session are left as
			// they were.
			saveErrorReportSession(request, errVO);

			return mapping.findForward("error_report");

		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred when companies were retrieved.", "Unexpected error", this.getClass().getName()
					+ ".changeReportType()", "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Get an error report
	 */
	public ActionForward getErrorReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		ErrorReportVO data = null;
		String errId = null;
		
		try {

			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);

			// newSession=Y here resets only the stored search, not the report, which is replaced
			// below anyway.
			if (request.getParameter("newSession") != null && request.getParameter("newSession").equals("Y")) {
				clearSearchErrorReportSession(request);
			} 
			
			data = new ErrorReportVO();
			
			// A missing or empty errId becomes "" and is still passed to loadErrorReport.
			errId = (request.getParameter("errId") != null && !request.getParameter("errId").equals("")) ? request.getParameter("errId") : "";
			
			data.getErrorReportBeanData().setErrId(errId);
			
			data = delegate.loadErrorReport(data);
			
			// The loaded report replaces the session report, so later edit actions work on it.
			saveErrorReportSession(request, data);
				
			return mapping.findForward("error_report");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while borrowers were searched." , "Unexpected error",
					this.getClass().getName() + ".getErrorReport()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/**
	 * Search the error reports of a borrower, given by borrower id or personal number
	 */
	public ActionForward searchPersonalErrorReports(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		String ersId = null;
		String borId = null;
		String orgNo = null;
		Collection coll = null;
		BorrowerVO vo = null;
		SearchErrorReportVO errVO = null;
		
		try {

			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			
			// borId is used directly when given; otherwise orgNo is resolved to a borrower id
			// through the delegate, and with neither parameter a ParameterException is thrown.
			if (request.getParameter("borId") != null && !request.getParameter("borId").equals("")) {
				borId = request.getParameter("borId");
			} else if (request.getParameter("orgNo") != null && !request.getParameter("orgNo").equals("")) {
				orgNo = request.getParameter("orgNo");
			
				vo = delegate.getBorrowerByOrgNo(orgNo);
				
				borId = vo.getBorrowerBeanData().getBorId();
			} else {
				throw new ParameterException(Lang.getText("Personal number is required!"));
			}

			// A missing or empty ersId defaults to "1"; for example, a request with only borId
			// searches with ersId "1".
			if (request.getParameter("ersId") != null && !request.getParameter("ersId").equals("")) {
				ersId = request.getParameter("ersId");
			} else {
				ersId = "1";
			}
			
			// A fresh search VO holding only this result replaces the session search, so later
			// sorting works on these hits.
			errVO = new SearchErrorReportVO();
			
			coll = delegate.searchErrorReports(borId, ersId);
			
			errVO.setReportColl(coll);
			saveSearchErrorReportSession(request, errVO);
			
			// All three values go back to the page; orgNo is null when borId was given.
			request.setAttribute("ersId", ersId);
			request.setAttribute("borId", borId);
			request.setAttribute("orgNo", orgNo);
			
			return mapping.findForward("error_report_result");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report_result");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while subscriber loan was loaded." , "Unexpected error",
					this.getClass().getName() + ".searchPersonalErrorReports", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	public ActionForward searchErrorReports(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		KioskServiceDelegate delegate = null;
		SearchErrorReportVO errVO = null;
		Collection reportColl = null;
		
		try {

			delegate = (KioskServiceDelegate) getDelegate(KioskServiceDelegate.class, request, response);
			
			errVO = new SearchErrorReportVO();
			
			// Every matching parameter is copied onto the search VO before the org number and
			// dates are adjusted.
			RequestUtils.populate(errVO, request);
			
			//Replace '-' from ORG_NO.
			errVO.setOrgNo(KSSUtil.getStringWhithoutMinusChar(errVO.getOrgNo()));
			
			// Each date bound is parsed with the shared date formatter only when its parameter is
			// non-empty.
			if (request.getParameter("createdFrom") != null && !request.getParameter("createdFrom").equals("")) 
				errVO.setCreatedFrom(WMSRequestUtil.parse(Formatter.DATE_CLASS, "createdFrom", request));
			
			if (request.getParameter("createdTo") != null && !request.getParameter("createdTo").equals("")) 
				errVO.setCreatedTo(WMSRequestUtil.parse(Formatter.DATE_CLASS, "createdTo", request));
			
			reportColl = delegate.searchErrorReports(errVO);

			errVO.setReportColl(reportColl);
			// The search with its results is kept in session so sortErrorReportList can reorder it
			// later.
			saveSearchErrorReportSession(request, errVO);
			
			return mapping.findForward("error_report_result_varme");
			
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("error_report_result_varme");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while error reports were searched." , "Unexpected error",
					this.getClass().getName() + ".searchErrorReports()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	private void clearSearchErrorReportSession(HttpServletRequest request) {
		saveSearchErrorReportSession(request, new SearchErrorReportVO());
	}
	
	private void saveSearchErrorReportSession(HttpServletRequest request, SearchErrorReportVO data) {
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(SEARCH_ERROR_REPORT_ATTRIB_NAME, data);
	}
	
	/**
	 * Returns the error report search in session, creating an empty one if none exists.
	 */
	private SearchErrorReportVO getSearchErrorReportSession(HttpServletRequest request) {

		HttpSession session = request.getSession(true);
		if (session.getAttribute(SEARCH_ERROR_REPORT_ATTRIB_NAME) == null) {
			SearchErrorReportVO data = new SearchErrorReportVO();
			session.setAttribute(SEARCH_ERROR_REPORT_ATTRIB_NAME, data);
		}
		return (SearchErrorReportVO) session.getAttribute(SEARCH_ERROR_REPORT_ATTRIB_NAME);
	}
	
	/**
	 * Sort the error report list in session on the given field.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException 
	 */
	public ActionForward sortErrorReportList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		
		Collection errorReportList =  null;
		String orderBy = null;
		String ersId = null;
		String orgNo = null;
		String dispatchPage = null;
		SearchErrorReportVO data = null;
		
		try{
			// Get the parameters
			ersId = request.getParameter("ersId");
			orgNo = request.getParameter("orgNo");
			// orderBy must be present; without it the equals call below throws and the request
			// ends on the global error page.
			orderBy = request.getParameter("orderBy");
			// dispatchPage names the forward returned at the end, so the same sort serves more
			// than one result page.
			dispatchPage = request.getParameter("dispatchPage");
			
			data = getSearchErrorReportSession(request);
			// The collection is sorted and reversed in place through a List cast, so it must be a
			// List; anything else ends on the global error page.
			errorReportList = data.getReportColl();
			
			// An empty orderBy or an empty or missing list skips sorting, and the unchanged search
			// is saved again.
			if(!orderBy.equals("") && errorReportList != null && errorReportList.size() != 0){
			
				// Each column toggles the same way. If its "Sorted" request parameter is "true",
				// the current order is reversed; otherwise the list is sorted with that column's
				// comparator and a "true" attribute is set for the page. Example: first click on
				// errId with no errIdSorted sorts ascending; a click with errIdSorted=true
				// reverses that order.
				if (orderBy.equals("errId")){
					if (request.getParameter("errIdSorted") !=null && request.getParameter("errIdSorted") .equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErrId());
						request.setAttribute("errIdSorted", "true");
					}
				} else if (orderBy.equals("block")){		
					if (request.getParameter("blockSorted") !=null && request.getParameter("blockSorted") .equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForBlock());
						request.setAttribute("blockSorted", "true");
					}		
				}else if (orderBy.equals("ersName")) {
					if (request.getParameter("ersNameSorted") != null	&& request.getParameter("ersNameSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErsName());
						request.setAttribute("ersNameSorted", "true");
					}					
				} else if (orderBy.equals("municipality")) {	
					if (request.getParameter("municipalitySorted") != null	&& request.getParameter("municipalitySorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForMunicipality());
						request.setAttribute("municipalitySorted", "true");
					}					
				} else if (orderBy.equals("street")) {
					if (request.getParameter("streetSorted") != null && request.getParameter("streetSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForStreet());
						request.setAttribute("streetSorted", "true");
					}				
				} else if (orderBy.equals("keyNumber")) {
					if (request.getParameter("keyNumberSorted") != null	&& request.getParameter("keyNumberSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForKeyNumber());
						request.setAttribute("keyNumberCollSorted", "true");
					}
				} else if (orderBy.equals("erpName")) {	
					if (request.getParameter("erpNameSorted") != null && request.getParameter("erpNameSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErpName());
						request.setAttribute("erpNameSorted", "true");
					}	
				} else if (orderBy.equals("created")) {
					if (request.getParameter("createdSorted") != null && request.getParameter("createdSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForCreated());
						request.setAttribute("createdSorted", "true");
					}				
				} else if (orderBy.equals("createdUserId")) {
					if (request.getParameter("createdUserIdSorted") != null	&& request.getParameter("createdUserIdSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForCreatedUserId());
						request.setAttribute("createdUserIdSorted", "true");
					}		
				} else if (orderBy.equals("ertName")) { 
					if (request.getParameter("ertNameSorted") != null && request.getParameter("ertNameSorted").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForErtName());
						request.setAttribute("ertNameSorted", "true");
					}		
				} else if (orderBy.equals("errMeasurandNo")) { 
					if (request.getParameter("errMeasurandNo") != null && request.getParameter("errMeasurandNo").equals("true")) {
						Collections.reverse((List) errorReportList); // a quick way to reverse a list		
					} else {
						Collections.sort((List) errorReportList, SearchErrorReportVO.getComparatorForMeasurandNo());
						request.setAttribute("errMeasurandNo", "true");
					}		
				} 
			}
			
			
			// The same list object is set back and saved, which also refreshes the session
			// timeout.
			data.setReportColl(errorReportList);
			
			saveSearchErrorReportSession(request, data);
			
			// ersId and orgNo are echoed so the result page keeps the search context after
			// sorting.
			request.setAttribute("ersId", ersId);
			request.setAttribute("orgNo", orgNo);
			
			return mapping.findForward(dispatchPage);
			
        } catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while error reports were searched." , "Unexpected error",
					this.getClass().getName() + ".sortErrorReportList()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	private void populateErrorReportForm(ErrorReportVO errVO, HttpServletRequest request) throws Exception {
		HashMap essMap = null;
		
		try {
			// Copies the form fields onto the report bean before the source map and key number are
			// adjusted.
			RequestUtils.populate(errVO.getErrorReportBeanData(), request);
			
			
			// A new map replaces the report's source map on every call, so no errEesId values
			// leaves an empty map.
			essMap = new HashMap();
			
			// Every selected errEesId value becomes a key with an empty value, so duplicates
			// collapse. Both branches put the same keys; for example, errEesId=3 and errEesId=5
			// give the keys 3 and 5.
			if (request.getParameterValues("errEesId") != null) {
				if (request.getParameter("errEesId") != null && request.getParameterValues("errEesId").length > 1) {
					for (int i = 0; i < request.getParameterValues("errEesId").length; i++) {
						essMap.put(request.getParameterValues("errEesId")[i], "");	
					}
				} else if (request.getParameter("errEesId") != null && request.getParameterValues("errEesId").length == 1) {
					essMap.put(request.getParameterValues("errEesId")[0], "");
				}
			}
			
			errVO.setErrorReportSourceMap(essMap);
			
			// Only the first character is upper-cased, for example "a12" becomes "A12". Null or
			// empty key numbers are skipped, which keeps substring(0,1) from failing.
			if (errVO.getErrorReportBeanData().getErrKeyNumber() != null && !errVO.getErrorReportBeanData().getErrKeyNumber().equals("")) {
				
				errVO.getErrorReportBeanData().setErrKeyNumber(errVO.getErrorReportBeanData().getErrKeyNumber().substring(0,1).toUpperCase() + errVO.getErrorReportBeanData().getErrKeyNumber().substring(1));
			}
		} catch (Exception e) {
			// The exception is rethrown unchanged for the calling action's handlers.
			throw(e);
		}
		

	}
	
	public ActionForward logout(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		try {
			
			// The session is kept rather than invalidated; setting an attribute to null has the
			// same effect as removing it.
			HttpSession session = request.getSession(true);
			session.setAttribute(SEARCH_ERROR_REPORT_ATTRIB_NAME,  null);
			session.setAttribute(ERROR_REPORT_ATTRIB_NAME,  null);
			session.setAttribute(BORROWER_ATTRIB_NAME,  null);
			session.setAttribute("order",  null);
			// These two keys are cleared by their literal names, not through constants.
			session.setAttribute("searchPropertyKeyVO",  null);
			
			// After logout the "empty" forward is returned.
			return mapping.findForward("empty");
			
		} catch (Exception e) {
			ApplicationException exWrap = new ClientException("An unexpected error occurred while error reports were searched." , "Unexpected error",
					this.getClass().getName() + ".logout()", "Nora", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}
