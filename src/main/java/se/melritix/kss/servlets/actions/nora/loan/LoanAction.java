/*
 * Serves the key-lending screens as a Struts action. Each public method has the Action signature,
 * reads request parameters, calls LoanServiceDelegate (and PropertyKeyServiceDelegate for
 * receipts), and returns a named ActionForward. State that spans requests lives in the HttpSession
 * under the five attribute names declared at the top. The main piece is a BorrowerLoanVO holding
 * the current borrower, its current and history loans, the pending "new" key loans, the form echo
 * beans and the loan direction. The put*ToSession and remove*FromSession methods build up the
 * pending lists, saveLendingOut and saveLendingIn persist them, and dispatch checks them before
 * letting the user leave a lending page. The get*FromSession helpers return the stored session
 * object itself, so many methods change it in place without saving it again.
 */
package se.melritix.kss.servlets.actions.nora.loan;

import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.nora.LoanServiceDelegate;
import se.melritix.kss.delegate.nora.PropertyKeyServiceDelegate;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeyloan.CustomerKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO;
import se.melritix.kss.ejb.service.nora.loan.CustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.ProductionKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchBorrowerVO;
import se.melritix.kss.ejb.service.nora.loan.SearchCustomerKeyLoanVO;
import se.melritix.kss.ejb.service.nora.loan.SearchProductionKeyLoanVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * Error handling follows one convention throughout. A ConstraintException keeps the user on the
 * current page with the exception in the request attribute "exception", and its catch clause is
 * listed first so it is chosen before the broader clauses. Any other ApplicationException, or an
 * unexpected exception wrapped in a ClientException, is stored under
 * "javax.servlet.jsp.jspException" and the method forwards to "globalErrorPage".
 */
public class LoanAction extends FocusBaseAction {

	/**
	 * Session key for the BorrowerLoanVO of the borrower being worked on. It is read and written
	 * through getBorrowerLoanFromSession, saveBorrowerLoanToSession and clearBorrowerLoanSession,
	 * and it carries the pending key lists shared by the put, remove and save lending methods.
	 */
	private static final String BORROWER_LOAN_ATTRIB_NAME = "borrowerLoan";
	/**
	 * Session key for the SearchBorrowerVO holding the last borrower search criteria and result
	 * list, which sortBorrowerList reorders.
	 */
	private static final String BORROWER_ATTRIB_NAME = "searchBorrowerVO";
	/**
	 * Session key for the SearchCustomerKeyLoanVO holding the subscriber key loan search criteria
	 * and results that sortCustomerKeyLoanList reorders.
	 */
	private static final String CUSTOMER_KEY_LOAN_ATTRIB_NAME =
		"searchCustomerKeyLoanVO";
	/**
	 * Session key for the SearchProductionKeyLoanVO holding the operation key loan search criteria
	 * and results that sortProductionKeyLoanList reorders.
	 */
	private static final String PRODUCTION_KEY_LOAN_ATTRIB_NAME =
		"searchProductionKeyLoanVO";
	/**
	 * Session key for the error report collection. searchErrorReports stores it and
	 * sortErrorReportList reorders it; it is kept apart from the BorrowerLoanVO.
	 */
	private static final String ERROR_REPORT_ATTRIB_NAME = "errCollection";

	public LoanAction() {
		super();
	}
	
	/*
	 * Main dispatch method. Dispatches to the correct forward based on the
	 * parameter "dispatchPage".
	 */	
	public ActionForward dispatch(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		// Stays null unless a forward is found for the requested dispatchPage. A null value at the
		// end sends the user to the error page.
		ActionForward dispPage = null;
		
		try {
			/*
			 * Test if the page to dispatch comes from a page when the user is
			 * registering keys and if there is changes in the session. Return
			 * page is in the parameter "dispatchPage". Display controll dialog
			 * box.
			 */

			if (request.getParameter("loanCheck") != null &&
				!request.getParameter("loanCheck").equals("")) {
				
				// Runs only when the page sent a non-empty loanCheck. If keys are registered but
				// not saved in either pending list, the user is sent back to the lending page
				// instead of the requested one. The prompt text is put in "ctrl1" and the
				// requested target in "dispatchPage", so the page can show the dialog and continue
				// there afterwards.
				BorrowerLoanVO blvoSession = getBorrowerLoanFromSession(request);
				if (blvoSession.getNewCustomerKeyLoans().size() > 0 ||
					blvoSession.getNewProductionKeyLoans().size() > 0) {
					request.setAttribute(
						"ctrl1",
						"Vill du spara dina registrerade nycklar");
					request.setAttribute(
						"dispatchPage",
						request.getParameter("dispatchPage"));
					// The direction recorded by the put methods picks the page to return to. For
					// example, after putCustomerKeyToSession the direction is "out", so pending
					// keys bring the user back to lending_out. Any other direction value falls
					// through to the normal dispatch below.
					if (blvoSession.getLoanDirection().equals("in")) {
						return mapping.findForward("lending_in");
					}
					else if (blvoSession.getLoanDirection().equals("out")) {
						return mapping.findForward("lending_out");
					}
				}
			}

			// With clearSearchResult=Y the stored borrower search is replaced by an empty
			// SearchBorrowerVO before the target page is shown.
			if (request.getParameter("clearSearchResult") != null &&
				request.getParameter("clearSearchResult").equals("Y")) {
				clearSearchBorrowerSession(request);
			}
			/*
			 * Clear unregistered keys from session when the user gets back from
			 * a verifying/controll page.
			 */
			if (request.getParameter("clearKeyHashes") != null &&
				request.getParameter("clearKeyHashes").equals("Y")) {
				clearKeyHashes(request);
			}

			// newSession=Y resets the borrower loan and all three search VOs in one step. The
			// error report collection under ERROR_REPORT_ATTRIB_NAME is not part of this reset. It
			// runs after clearKeyHashes, so a request carrying both flags ends with a fresh
			// BorrowerLoanVO.
			if (request.getParameter("newSession") != null &&
				request.getParameter("newSession").equals("Y")) {
				clearBorrowerLoanSession(request);
				clearSearchBorrowerSession(request);
				clearCustomerKeyLoanSession(request);
				clearProductionKeyLoanSession(request);
			}

			if (request.getParameter("dispatchPage") != null &&
				!request.getParameter("dispatchPage").equals("")) {
				// ActionMapping.findForward returns null for a name with no configured forward, so
				// an unknown dispatchPage leads to the error page below rather than to an
				// exception.
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
			
		}
		catch (Exception e) {
			// Any exception from the steps above is only written to standard output together with
			// the forward lookup. Control then continues, and because dispPage is usually still
			// null, the user ends on the error page.
			System.out.println(
				"Exception in " +
					getClass().getName() +
					"dispatch() dispatchPage=" +
					request.getParameter("dispatchPage") +
					" mapped to " +
					mapping.findForward(request.getParameter("dispatchPage")));
		}

		if (dispPage != null) {
			return dispPage;
		}
		
		// Reached when dispatchPage is missing or empty, does not map to a forward, or an
		// exception occurred before the lookup. The message includes the requested name and its
		// lookup result to help find the cause.
		ApplicationException exWrap = new ClientException(
			"An unexpected error occurred while dispatch the loan, could not display the page (dispatchPage=" +
				request.getParameter("dispatchPage") +
				" mapped to " +
				mapping.findForward(request.getParameter("dispatchPage")) +
				")",
			"Unexpected error",
			getClass().getName() + "dispatch()",
			"Nora");

		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
	/*
	 * Clear unregistered keys from session when the user gets back from
	 * a verifying/controll page.
	 */
	private void clearKeyHashes(HttpServletRequest request) {
		// Both pending lists are replaced with fresh empty Vectors and the remembered storage
		// count is blanked. The object obtained is the live session attribute, so no explicit save
		// is needed afterwards.
		BorrowerLoanVO blvo = getBorrowerLoanFromSession(request);
		blvo.setNewProductionKeyLoans(new Vector());
		blvo.setNewCustomerKeyLoans(new Vector());
		blvo.getProductionKeyLoanBeanData().setPklNumberOfKeysInStorage("");
	}

	private void clearBorrowerLoanSession(HttpServletRequest request) {
		// Storing a new BorrowerLoanVO drops the borrower, all loans and all pending keys of the
		// previous one.
		saveBorrowerLoanToSession(request, new BorrowerLoanVO());
	}

	private void saveBorrowerLoanToSession(HttpServletRequest request, BorrowerLoanVO data) {
		// getSession(true) creates a session if none exists. Every save sets
		// KSSServletUtil.MAX_INACTIVE_INTERVAL as the session timeout again before storing the
		// value.
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(BORROWER_LOAN_ATTRIB_NAME, data);
	}

	private BorrowerLoanVO getBorrowerLoanFromSession(HttpServletRequest request) {
		// Lazily stores a new BorrowerLoanVO on first use, so callers never receive null. The
		// stored instance itself is returned, so changes to it are visible to later requests
		// without calling saveBorrowerLoanToSession.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(BORROWER_LOAN_ATTRIB_NAME) == null) {
			BorrowerLoanVO data = new BorrowerLoanVO();
			session.setAttribute(BORROWER_LOAN_ATTRIB_NAME, data);
		}
		return (BorrowerLoanVO) session.getAttribute(BORROWER_LOAN_ATTRIB_NAME);
	}

	private void clearSearchBorrowerSession(HttpServletRequest request) {
		// Resets the borrower search to an empty SearchBorrowerVO, dropping both criteria and
		// results.
		saveSearchBorrowerToSession(request, new SearchBorrowerVO());
	}

	private void saveSearchBorrowerToSession(HttpServletRequest request, SearchBorrowerVO data) {
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(BORROWER_ATTRIB_NAME, data);
	}

	/**
	 * Same lazy-create pattern as getBorrowerLoanFromSession, applied to the borrower search VO
	 * under BORROWER_ATTRIB_NAME.
	 */
	private SearchBorrowerVO getSearchBorrowerFromSession(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		if (session.getAttribute(BORROWER_ATTRIB_NAME) == null) {
			SearchBorrowerVO data = new SearchBorrowerVO();
			session.setAttribute(BORROWER_ATTRIB_NAME, data);
		}
		return (SearchBorrowerVO) session.getAttribute(BORROWER_ATTRIB_NAME);
	}
	/*
	 * Search borrowers.
	 */
	public ActionForward searchBorrower(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {

			// A fresh SearchBorrowerVO is filled from the request, adjusted for dates, checkboxes
			// and key number case, and then passed to delegate.searchBorrower. The result decides
			// between opening the single borrower directly and listing all hits.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			SearchBorrowerVO sbvo = new SearchBorrowerVO();
			// RequestUtils.populate copies each request parameter onto the VO property of the same
			// name. The explicit settings below then overwrite the properties that need conversion
			// or Y/N flags.
			RequestUtils.populate(sbvo, request);

			// The end date is re-parsed through WMSRequestUtil with the date formatter only when
			// non-empty, so an empty field leaves whatever populate set.
			if (request.getParameter("authEndDate") != null &&
				!request.getParameter("authEndDate").equals("")) {
					
				sbvo.setAuthEndDate(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"authEndDate",
						request));
			}

			// Checkboxes are sent only when ticked, so presence means "Y" and absence means "N"
			// whatever the submitted value.
			if (request.getParameter("withExceedDate") != null) {
				sbvo.setWithExceedDate("Y");
			}
			else {
				sbvo.setWithExceedDate("N");
			}

			// customerOrProduction is one radio value split into two flags. "3" gives customerType
			// Y and productionType N, "2" gives customerType N and productionType Y, and any other
			// value or no value leaves both at "N".
			if (request.getParameter("customerOrProduction") != null &&
				request.getParameter("customerOrProduction").equals("3")) {
				sbvo.setCustomerType("Y");
			}
			else {
				sbvo.setCustomerType("N");
			}

			if (request.getParameter("customerOrProduction") != null &&
				request.getParameter("customerOrProduction").equals("2")) {
				sbvo.setProductionType("Y");
			}
			else {
				sbvo.setProductionType("N");
			}

			if (request.getParameter("allContacts") != null) {
				sbvo.setAllContacts("Y");
			}
			else {
				sbvo.setAllContacts("N");
			}
			/*
			 * Always let first charachter be an upper case letter.
			 */
			if (sbvo.getCkeKeyNumber() != null &&
				!sbvo.getCkeKeyNumber().equals("")) {
				// Uppercases only the first character, e.g. "v1234a" becomes "V1234a". The rest of
				// the key number is kept as typed.
				sbvo.setCkeKeyNumber(
					sbvo.getCkeKeyNumber().substring(0, 1).toUpperCase() +
						sbvo.getCkeKeyNumber().substring(1));
			}

			HttpSession session = request.getSession(true);
			Collection coll = delegate.searchBorrower(sbvo);
			// Exactly one hit opens that borrower at once, but only when no BRING_BACK_URL is
			// present or it is empty. With a BRING_BACK_URL, or with zero or several hits, the
			// result list is shown instead.
			if (coll.size() == 1 &&
				(session.getAttribute("BRING_BACK_URL") == null ||
					session.getAttribute("BRING_BACK_URL").equals(""))) {
				// The search result is cast to Vector to read its first element, so the delegate
				// must return a Vector for this shortcut to work.
				String borId = ((SearchBorrowerVO) ((Vector) coll).elementAt(0)).getId();
				saveBorrowerLoanToSession(request, delegate.getBorrowerLoan(borId));
				return mapping.findForward("borrower");
			}
			else {
				// The criteria VO also carries the hits, so the result page and sortBorrowerList
				// both read the list from the same session object.
				sbvo.setBorrowers(coll);
				saveSearchBorrowerToSession(request, sbvo);
				return mapping.findForward("borrower_result");
			}
		}
		catch (ConstraintException ce) {
			// Validation problems from the search stay on the result page with the message in
			// "exception".
			request.setAttribute("exception", ce);
			return mapping.findForward("borrower_result");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to search for the borrower.",
				"Unexpected error",
				getClass().getName() + ".searchBorrower()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Sort and display borrowers when search is preformed.
	 */
	public ActionForward sortBorrowerList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Collection borrowerLoanList = null;
		String orderBy = null;

		try {
			// Sorting toggles through a request flag. The first click on a column sorts ascending
			// with that column's comparator and sets e.g. "personalNoSorted"=true on the request
			// for the page to send back. A second click that carries personalNoSorted=true
			// reverses the current order instead of sorting again.
			orderBy = request.getParameter("orderBy");
			SearchBorrowerVO vo = getSearchBorrowerFromSession(request);
			borrowerLoanList = vo.getBorrowers();
			// An empty orderBy or an empty or null list skips all sorting, but the VO is still
			// saved and the result page shown. The list must be a List for the casts below; any
			// other Collection type fails into the error page.
			if (!orderBy.equals("")
				&& borrowerLoanList != null
				&& borrowerLoanList.size() != 0) {

				if (orderBy.equals("personalNo")) {
					if (request.getParameter("personalNoSorted") != null
						&& request.getParameter("personalNoSorted").equals(
							"true")) {
						// Reversal relies on the list already being in this column's order from
						// the previous click; it does not sort first.
						Collections.reverse((List) borrowerLoanList);
					} else {
						Collections.sort(
							(List) borrowerLoanList,
							SearchBorrowerVO.getComparatorForPersonalNo());
						request.setAttribute("personalNoSorted", "true");
					}
				} else if (orderBy.equals("name")) {
					if (request.getParameter("nameSorted") != null
						&& request.getParameter("nameSorted").equals("true")) {
						Collections.reverse((List) borrowerLoanList);
					} else {
						Collections.sort(
							(List) borrowerLoanList,
							SearchBorrowerVO.getComparatorForName());
						request.setAttribute("nameSorted", "true");
					}
				} else if (orderBy.equals("companyName")) {
					if (request.getParameter("companyNameSorted") != null
						&& request.getParameter("companyNameSorted").equals(
							"true")) {
						Collections.reverse((List) borrowerLoanList);
					} else {
						Collections.sort(
							(List) borrowerLoanList,
							SearchBorrowerVO.getComparatorForCompanyName());
						request.setAttribute("companyNameSorted", "true");
					}
				} else if (orderBy.equals("assignerName")) {
					if (request.getParameter("assignerNameSorted") != null
						&& request.getParameter("assignerNameSorted").equals(
							"true")) {
						Collections.reverse((List) borrowerLoanList);
					} else {
						Collections.sort(
							(List) borrowerLoanList,
							SearchBorrowerVO.getComparatorForAssignerName());
						request.setAttribute("assignerNameSorted", "true");
					}
				} else if (orderBy.equals("authEndDate")) {
					if (request.getParameter("authEndDateSorted") != null
						&& request.getParameter("authEndDateSorted").equals(
							"true")) {
						Collections.reverse((List) borrowerLoanList);
					} else {
						Collections.sort(
							(List) borrowerLoanList,
							SearchBorrowerVO.getComparatorForAuthEndDate());
						request.setAttribute("authEndDateSorted", "true");
					}
				} else if (orderBy.equals("status")) {
					if (request.getParameter("statusSorted") != null
						&& request.getParameter("statusSorted").equals(
							"true")) {
						Collections.reverse((List) borrowerLoanList);
					} else {
						Collections.sort(
							(List) borrowerLoanList,
							SearchBorrowerVO.getComparatorForStatus());
						request.setAttribute("statusSorted", "true");
					}
				}
			}
			// The reordered list is put back on the VO and the VO re-saved, so the new order
			// survives the next request.
			vo.setBorrowers( borrowerLoanList);
			saveSearchBorrowerToSession(request,vo);
			return mapping.findForward("borrower_result");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to order the borrower list.",
					"Unexpected error",
					getClass().getName() + ".sortBorrowerList()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Gets a borrower.
	 */
	public ActionForward getBorrower(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Loads the full borrower loan for the borId parameter and makes it the current
			// session borrower, replacing any pending keys of the previous one.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			saveBorrowerLoanToSession(request, delegate.getBorrowerLoan(request.getParameter("borId")));
			return mapping.findForward("borrower");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to search for the borrower.",
				"Unexpected error",
				getClass().getName() + ".searchBorrower()",
				"Nora",
				e);
			request.setAttribute(
				"javax.servlet.jsp.jspException",
				exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Sort and display customers keys when a borrower is displayed.
	 */
	public ActionForward sortCustomerKeyList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		String orderBy = null;
		String historyList = null;
		Collection customerKeyList = null;
		String dispatchPage = "";

		try {
			// Works on the BorrowerLoanVO from the session. Depending on historyList it reorders
			// either the current or the history subscriber key loans and returns to the page that
			// shows that list.
			orderBy = request.getParameter("orderBy");
			historyList = request.getParameter("historyList");
			blvo = getBorrowerLoanFromSession(request);

			// historyList=Y selects the history list and the history page; any other value or none
			// selects the current loans and the "borrower" page.
			if (historyList != null && historyList.equals("Y")) {
				customerKeyList = blvo.getCustomerKeyLoansHistory();
				dispatchPage = "borrower_cust_key_loan_history";
			} else {
				customerKeyList = blvo.getCustomerKeyLoans();
				dispatchPage = "borrower";
			}

			if (!orderBy.equals("")
				&& customerKeyList != null
				&& customerKeyList.size() != 0) {

				// Each column uses the same toggle as sortBorrowerList: ascending sort plus a
				// "<column>Sorted"=true request attribute on the first click, reversal when that
				// flag comes back as true. An orderBy matching no branch leaves the order
				// unchanged.
				if (orderBy.equals("keyNumber")) {
					if (request.getParameter("keyNumberSorted") != null
						&& request.getParameter("keyNumberSorted").equals(
							"true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForKeyNumber());
						request.setAttribute("keyNumberSorted", "true");
					}
				} else if (orderBy.equals("bunch")) {
					if (request.getParameter("bunchSorted") != null
						&& request.getParameter("bunchSorted").equals("true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForBunch());
						request.setAttribute("bunchSorted", "true");
					}
				} else if (orderBy.equals("startDate")) {
					if (request.getParameter("startDateSorted") != null
						&& request.getParameter("startDateSorted").equals(
							"true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForStartDate());
						request.setAttribute("startDateSorted", "true");
					}
				} else if (orderBy.equals("plannedEndDate")) {
					if (request.getParameter("plannedEndDateSorted") != null
						&& request.getParameter("plannedEndDateSorted").equals(
							"true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForPlannedEndDate());
						request.setAttribute("plannedEndDateSorted", "true");
					}
				} else if (orderBy.equals("endDate")) {
					if (request.getParameter("endDateSorted") != null
						&& request.getParameter("endDateSorted").equals(
							"true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForEndDate());
						request.setAttribute("endDateSorted", "true");
					}
				} else if (orderBy.equals("keyIdentity")) {
					if (request.getParameter("keyIdentitySorted") != null
						&& request.getParameter("keyIdentitySorted").equals(
							"true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForKeyIdentity());
						request.setAttribute("keyIdentitySorted", "true");
					}
				} else if (orderBy.equals("comment")) {
					if (request.getParameter("commentSorted") != null
						&& request.getParameter("commentSorted").equals(
							"true")) {
						Collections.reverse((List) customerKeyList);
					} else {
						Collections.sort(
							(List) customerKeyList,
							CustomerKeyLoanVO.getComparatorForComment());
						request.setAttribute("commentSorted", "true");
					}
				}
			}
			// The list was reordered inside the session's BorrowerLoanVO; saving again also
			// refreshes the session timeout.
			saveBorrowerLoanToSession(request, blvo);
			return mapping.findForward(dispatchPage);
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to order the subscriber key list.",
				"Unexpected error",
				getClass().getName() + ".sortCustomerKeyList()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Sort and display producion keys when a borrower is displayed.
	 */
	public ActionForward sortProductionKeyList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		String orderBy = null;
		String historyList = null;
		Collection productionKeyList = null;
		String dispatchPage = "";

		try {
			// Same toggle scheme as sortCustomerKeyList, applied to operation key loans. The
			// current list returns to "borrower_prod_keys" and the history list to
			// "borrower_prod_key_loan_history".
			orderBy = request.getParameter("orderBy");
			historyList = request.getParameter("historyList");
			blvo = getBorrowerLoanFromSession(request);

			if (historyList != null && historyList.equals("Y")) {
				productionKeyList = blvo.getProductionKeyLoansHistory();
				dispatchPage = "borrower_prod_key_loan_history";
			} else {
				productionKeyList = blvo.getProductionKeyLoans();
				dispatchPage = "borrower_prod_keys";
			}

			if (!orderBy.equals("")
				&& productionKeyList != null
				&& productionKeyList.size() != 0) {

				if (orderBy.equals("keyNumber")) {
					if (request.getParameter("keyNumberSorted") != null
						&& request.getParameter("keyNumberSorted").equals(
							"true")) {
						Collections.reverse((List) productionKeyList);
					} else {
						Collections.sort(
							(List) productionKeyList,
							ProductionKeyLoanVO.getComparatorForKeyNumber());
						request.setAttribute("keyNumberSorted", "true");
					}
				} else if (orderBy.equals("startDate")) {
					if (request.getParameter("startDateSorted") != null
						&& request.getParameter("startDateSorted").equals(
							"true")) {
						Collections.reverse((List) productionKeyList);
					} else {
						Collections.sort(
							(List) productionKeyList,
							ProductionKeyLoanVO.getComparatorForStartDate());
						request.setAttribute("startDateSorted", "true");
					}
				} else if (orderBy.equals("plannedEndDate")) {
					if (request.getParameter("plannedEndDateSorted") != null
						&& request.getParameter("plannedEndDateSorted").equals(
							"true")) {
						Collections.reverse((List) productionKeyList);
					} else {
						Collections.sort(
							(List) productionKeyList,
							ProductionKeyLoanVO
								.getComparatorForPlannedEndDate());
						request.setAttribute("plannedEndDateSorted", "true");
					}
				} else if (orderBy.equals("pltName")) {
					if (request.getParameter("pltNameSorted") != null
						&& request.getParameter("pltNameSorted").equals(
							"true")) {
						Collections.reverse((List) productionKeyList);
					} else {
						Collections.sort(
							(List) productionKeyList,
							ProductionKeyLoanVO.getComparatorForPltName());
						request.setAttribute("pltNameSorted", "true");
					}
				} else if (orderBy.equals("pktName")) {
					if (request.getParameter("pktNameSorted") != null
						&& request.getParameter("pktNameSorted").equals(
							"true")) {
						Collections.reverse((List) productionKeyList);
					} else {
						Collections.sort(
							(List) productionKeyList,
							ProductionKeyLoanVO.getComparatorForPktName());
						request.setAttribute("pktNameSorted", "true");
					}
				}
			}
			saveBorrowerLoanToSession(request, blvo);
			return mapping.findForward(dispatchPage);
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to order the operation key list.",
				"Unexpected error",
				getClass().getName() + ".sortProductionKeyList()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Save the borrower
	 */
	public ActionForward saveBorrower(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		String dispatchPage = "";

		try {
			// The sequence is populate, validate, persist, then choose the next page from
			// whichever submit button name is present in the request.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);
			// Form values are copied into the session VO before validation. A failed check
			// therefore still leaves the user's input in the session for the borrower page to show
			// again.
			populateBorrowerForm(blvo, request);
			checkBorrowerForm(request);
			
			// The VO returned by the delegate replaces the session entry, so the page shows the
			// saved state rather than the submitted one.
			blvo = delegate.saveBorrower(blvo);
			saveBorrowerLoanToSession(request, blvo);

			// Only the presence of a button parameter matters, and the first match in this order
			// wins. The two history targets fetch the history list for the saved borrower id
			// before forwarding, because those pages show that list.
			if (request.getParameter("customer") != null) {
				dispatchPage = "borrower";
			} else if (request.getParameter("customerHistory") != null) {
				blvo.setCustomerKeyLoansHistory(
					delegate.getCustomerKeyLoanHistory(
						blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));
				dispatchPage = "borrower_cust_key_loan_history";
			} else if (request.getParameter("production") != null) {
				dispatchPage = "borrower_prod_keys";
			}
			else if (request.getParameter("productionHistory") != null) {
				blvo.setProductionKeyLoansHistory(
					delegate.getProductionKeyLoanHistory(
						blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));
				dispatchPage = "borrower_prod_key_loan_history";
			}
			
			return mapping.findForward(dispatchPage);
		}
		catch (ConstraintException appe) {
			// blvo is still the session object filled with the user's input when validation or the
			// save fails. Saving it again keeps that input on the borrower page together with the
			// message.
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to search for the borrower.",
				"Unexpected error",
				getClass().getName() + ".searchBorrower()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Modify customers key loan.
	 */
	public ActionForward modifyCustomerLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		CustomerKeyLoanVO cklvo = null;

		try {

			// Looks up the loan to edit by the cklId parameter among the current subscriber key
			// loans and hands it to the edit page as "customerKeyLoanVO".
			blvo = getBorrowerLoanFromSession(request);
			// If no id matches, cklvo is null and no loan is shown. The other modify methods behave
			// the same way.
			Iterator customerKeyLoansIter = blvo.getCustomerKeyLoans().iterator();
			while (customerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) customerKeyLoansIter.next();
				if (cklvo.getCklId().equals(request.getParameter("cklId"))) {
					break;
				}
				// Clearing the variable at the end of every non-matching pass is what leaves null
				// after the loop instead of the last element.
				cklvo = null;
			}
			request.setAttribute("customerKeyLoanVO", cklvo);
			return mapping.findForward("modify_customer_loan");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load changes in the loan.",
				"Unexpected error",
				getClass().getName() + ".modifyCustomerLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/*
	 * Modify customers key loan history.
	 */
	public ActionForward modifyCustomerLoanHistory(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		CustomerKeyLoanVO cklvo = null;

		try {

			// Same lookup as modifyCustomerLoan, but in the history list and forwarding to the
			// history edit page.
			blvo = getBorrowerLoanFromSession(request);

			Iterator customerKeyLoansIter = blvo.getCustomerKeyLoansHistory().iterator();
			while (customerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) customerKeyLoansIter.next();
				if (cklvo.getCklId().equals(request.getParameter("cklId"))) {
					break;
				}
				cklvo = null;
			}
			
			request.setAttribute("customerKeyLoanVO", cklvo);
			return mapping.findForward("modify_customer_loan_history");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load changes in the loan.",
				"Unexpected error",
				getClass().getName() + ".modifyCustomerLoanHistory()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Save changes in customer key loan history.
	 * Only certain fields can be modified in an history loan. No constraint checks 
	 * must be performed.
	 */
	public ActionForward saveCustomerLoanModificationHistory(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		CustomerKeyLoanVO cklvo = null;
		LoanServiceDelegate delegate = null;

		try {

			// For each history loan in the session, the stored bean data is fetched from the
			// delegate until the one whose id equals the cklId parameter is found. That bean gets
			// the edited fields and is saved, and the borrower is then reloaded.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);

			Iterator customerKeyLoansIter = blvo.getCustomerKeyLoansHistory().iterator();
			while (customerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) customerKeyLoansIter.next();
				// One delegate call is made per list entry up to the match, so the fetched bean
				// reflects the stored state rather than the session copy.
				cklbd = delegate.getCustomerKeyLoan(cklvo.getCklId());
				if (cklbd.getCklId().equals(request.getParameter("cklId"))) {
					// Only a non-empty planned end date or comment replaces the old value, so a
					// blank field keeps the stored one. Each change goes to the bean, which is
					// persisted, and to the session VO, which is shown again.
					if (request.getParameter("cklPlannedEndDate") != null &&
						!request.getParameter("cklPlannedEndDate").equals("")) {
						cklbd.setCklPlannedEndDate(
							WMSRequestUtil.parse(
								Formatter.DATE_CLASS,
								"cklPlannedEndDate",
								request));
						cklvo.setCklPlannedEndDate(
							WMSRequestUtil.parse(
								Formatter.DATE_CLASS,
								"cklPlannedEndDate",
								request));
					}

					if (request.getParameter("cklComment") != null &&
						!request.getParameter("cklComment").equals("")) {
						cklbd.setCklComment(request.getParameter("cklComment"));
						cklvo.setCklComment(request.getParameter("cklComment"));
					}
					break;
				}
			}
			// updateOrCreateCustomerKeyLoan persists the bean chosen by the loop above.
			delegate.updateOrCreateCustomerKeyLoan(cklbd);
			
			// getBorrowerLoan gives a fresh VO, and its history list is then set explicitly from
			// getCustomerKeyLoanHistory so the history edit page has the list it shows.
			blvo = delegate.getBorrowerLoan(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
			blvo.setCustomerKeyLoansHistory(
				delegate.getCustomerKeyLoanHistory(
					blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));			
			saveBorrowerLoanToSession(request, blvo);
			// cklvo is the entry from the list before the reload, now carrying the edited fields;
			// the edit page shows it again.
			request.setAttribute("customerKeyLoanVO", cklvo);
			return mapping.findForward("modify_customer_loan_history");
		}
		catch (ConstraintException appe) {
			// On a constraint failure the edited VO and the unchanged borrower VO are kept, so the
			// edit page shows the submitted values with the message.
			request.setAttribute("customerKeyLoanVO", cklvo);
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("modify_customer_loan_history");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to save changes in the loan.",
				"Unexpected error",
				getClass().getName() + ".saveCustomerLoanModificationHistory()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/*
	 * Save changes in customer key loan.
	 */
	public ActionForward saveCustomerLoanModification(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		CustomerKeyLoanVO cklvo = null;
		LoanServiceDelegate delegate = null;

		try {
			// Same flow as saveCustomerLoanModificationHistory, but searching the current loans.
			// After the save the borrower is reloaded without a separate history fetch, and the
			// user returns to "modify_customer_loan".
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);
			Iterator customerKeyLoansIter = blvo.getCustomerKeyLoans().iterator();
			while (customerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) customerKeyLoansIter.next();
				cklbd = delegate.getCustomerKeyLoan(cklvo.getCklId());
				if (cklbd.getCklId().equals(request.getParameter("cklId"))) {
					if (request.getParameter("cklPlannedEndDate") != null &&
						!request.getParameter("cklPlannedEndDate").equals("")) {
						cklbd.setCklPlannedEndDate(
							WMSRequestUtil.parse(
								Formatter.DATE_CLASS,
								"cklPlannedEndDate",
								request));
						cklvo.setCklPlannedEndDate(
							WMSRequestUtil.parse(
								Formatter.DATE_CLASS,
								"cklPlannedEndDate",
								request));
					}

					if (request.getParameter("cklComment") != null &&
						!request.getParameter("cklComment").equals("")) {
						cklbd.setCklComment(request.getParameter("cklComment"));
						cklvo.setCklComment(request.getParameter("cklComment"));
					}
					break;
				}
			}
			delegate.updateOrCreateCustomerKeyLoan(cklbd);
			blvo = delegate.getBorrowerLoan(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("customerKeyLoanVO", cklvo);
			return mapping.findForward("modify_customer_loan");
		}
		catch (ConstraintException appe) {
			request.setAttribute("customerKeyLoanVO", cklvo);
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("modify_customer_loan");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to save changes in the loan.",
				"Unexpected error",
				getClass().getName() + ".saveCustomerLoanModification()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Modify production key loan.
	 */
	public ActionForward modifyProductionLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		ProductionKeyLoanVO pklvo = null;

		try {

			// Finds the operation key loan to edit among the current production loans by pklId and
			// hands it to "modify_production_loan" as "productionKeyLoanVO", or null when none
			// matches.
			blvo = getBorrowerLoanFromSession(request);
			Iterator productionKeyLoansIter = blvo.getProductionKeyLoans().iterator();
			while (productionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) productionKeyLoansIter.next();
				if (pklvo.getPklId().equals(request.getParameter("pklId"))) {
					break;
				}
				pklvo = null;
			}
			request.setAttribute("productionKeyLoanVO", pklvo);
			return mapping.findForward("modify_production_loan");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load changes in the loan.",
				"Unexpected error",
				getClass().getName() + ".modifyProductionLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Save changes in production key loan.
	 */
	public ActionForward saveProductionLoanModification(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		ProductionKeyLoanBeanData pklbd = null;
		ProductionKeyLoanVO pklvo = null;
		LoanServiceDelegate delegate = null;

		try {

			// For each current production loan the stored bean is fetched until its id matches
			// pklId. Key type, pklPltId, anti-theft badge, pklAttId and planned end date are then
			// overwritten where the request sends non-empty values, the bean is saved, and the
			// borrower is reloaded.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);
			Iterator productionKeyLoansIter = blvo.getProductionKeyLoans().iterator();
			while (productionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) productionKeyLoansIter.next();
				pklbd = new ProductionKeyLoanBeanData();
				pklbd = delegate.getProductionKeyLoan(pklvo.getPklId());
				// Each field is written to the persisted bean and to the displayed VO alike; empty
				// or missing parameters keep the stored value.
				if (pklbd.getPklId().equals(request.getParameter("pklId"))) {
					if (request.getParameter("pklPktId") != null &&
						!request.getParameter("pklPktId").equals("")) {
						pklbd.setPklPktId(request.getParameter("pklPktId"));
						pklvo.setPklPktId(request.getParameter("pklPktId"));
					}
					if (request.getParameter("pklPltId") != null &&
						!request.getParameter("pklPltId").equals("")) {
						pklbd.setPklPltId(request.getParameter("pklPltId"));
						pklvo.setPklPltId(request.getParameter("pklPltId"));
					}
					if (request.getParameter("pklAntiTheftBadge") != null &&
						!request.getParameter("pklAntiTheftBadge").equals(
							"")) {
						pklbd.setPklAntiTheftBadge(
							request.getParameter("pklAntiTheftBadge"));
						pklvo.setPklAntiTheftBadge(
							request.getParameter("pklAntiTheftBadge"));
					}
					if (request.getParameter("pklAttId") != null &&
						!request.getParameter("pklAttId").equals("")) {
						pklbd.setPklAttId(request.getParameter("pklAttId"));
						pklvo.setPklAttId(request.getParameter("pklAttId"));
					}
					// The planned end date is converted with WMSRequestUtil and the date formatter
					// before it is stored.
					if (request.getParameter("pklPlannedEndDate") != null &&
						!request.getParameter("pklPlannedEndDate").equals("")) {
						pklbd.setPklPlannedEndDate(
							WMSRequestUtil.parse(
								Formatter.DATE_CLASS,
								"pklPlannedEndDate",
								request));
						pklvo.setPklPlannedEndDate(
							WMSRequestUtil.parse(
								Formatter.DATE_CLASS,
								"pklPlannedEndDate",
								request));
					}
					break;
				}
			}
			// Persists the bean selected by the loop, then reloads the borrower so the session
			// matches the stored data.
			delegate.updateOrCreateProductionKeyLoan(pklbd);
			blvo = delegate.getBorrowerLoan(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("productionKeyLoanVO", pklvo);
			return mapping.findForward("modify_production_loan");
		}
		catch (ConstraintException appe) {
			request.setAttribute("productionKeyLoanVO", pklvo);
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("modify_production_loan");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to save changes in the loan.",
				"Unexpected error",
				getClass().getName()
					+ ".saveProductionLoanModification()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Modify production key loan history.
	 */
	public ActionForward modifyProductionLoanHistory(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		ProductionKeyLoanVO pklvo = null;

		try {

			// Same lookup as modifyProductionLoan, but over the production history list and
			// forwarding to the history edit page.
			blvo = getBorrowerLoanFromSession(request);

			Iterator productionKeyLoansIter = blvo.getProductionKeyLoansHistory().iterator();
			while (productionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) productionKeyLoansIter.next();
				if (pklvo.getPklId().equals(request.getParameter("pklId"))) {
					break;
				}
				pklvo = null;
			}
			request.setAttribute("productionKeyLoanVO", pklvo);
			return mapping.findForward("modify_production_loan_history");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load changes in the loan.",
				"Unexpected error",
				getClass().getName() + ".modifyProductionLoanHistory()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Save changes in production key loan history.
	 * Only certain fields can be modified in an history loan. No constraint checks 
	 * must be performed.
	 */
	public ActionForward saveProductionLoanModificationHistory(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		ProductionKeyLoanBeanData pklbd = null;
		ProductionKeyLoanVO pklvo = null;
		LoanServiceDelegate delegate = null;

		try {

			// Mirrors saveProductionLoanModification for the history list. After saving, the
			// borrower is reloaded and its production history fetched again for the history edit
			// page.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);

			Iterator productionKeyLoansIter = blvo.getProductionKeyLoansHistory().iterator();
			while (productionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) productionKeyLoansIter.next();
				pklbd = new ProductionKeyLoanBeanData();
				pklbd = delegate.getProductionKeyLoan(pklvo.getPklId());
				if (pklbd.getPklId().equals(request.getParameter("pklId"))) {
					if (request.getParameter("pklPktId") != null &&
						!request.getParameter("pklPktId").equals("")) {
						pklbd.setPklPktId(request.getParameter("pklPktId"));
						pklvo.setPklPktId(request.getParameter("pklPktId"));
					}
					if (request.getParameter("pklPltId") != null &&
						!request.getParameter("pklPltId").equals("")) {
						pklbd.setPklPltId(request.getParameter("pklPltId"));
						pklvo.setPklPltId(request.getParameter("pklPltId"));
					}
					if (request.getParameter("pklAntiTheftBadge") != null &&
						!request.getParameter("pklAntiTheftBadge").equals(
							"")) {
						pklbd.setPklAntiTheftBadge(
							request.getParameter("pklAntiTheftBadge"));
						pklvo.setPklAntiTheftBadge(
							request.getParameter("pklAntiTheftBadge"));
					}
					if (request.getParameter("pklAttId") != null &&
						!request.getParameter("pklAttId").equals("")) {
						pklbd.setPklAttId(request.getParameter("pklAttId"));
						pklvo.setPklAttId(request.getParameter("pklAttId"));
					}
					// In this history variant the planned end date string is stored as sent,
					// without the date parsing used in saveProductionLoanModification.
					if (request.getParameter("pklPlannedEndDate") != null &&
						!request.getParameter("pklPlannedEndDate").equals("")) {
						pklbd.setPklPlannedEndDate(
							request.getParameter("pklPlannedEndDate"));
						pklvo.setPklPlannedEndDate(
							request.getParameter("pklPlannedEndDate"));
					}
					break;
				}
			}
			delegate.updateOrCreateProductionKeyLoan(pklbd);

			// The fresh borrower VO gets its production history list set explicitly before it
			// replaces the session entry, since the page returned to shows that list.
			blvo = delegate.getBorrowerLoan(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
			blvo.setProductionKeyLoansHistory(
				delegate.getProductionKeyLoanHistory(
					blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("productionKeyLoanVO", pklvo);
			return mapping.findForward("modify_production_loan_history");
		}
		catch (ConstraintException appe) {
			request.setAttribute("productionKeyLoanVO", pklvo);
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("modify_production_loan_history");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to save changes in the loan.",
				"Unexpected error",
				getClass().getName()
					+ ".saveProductionLoanModificationHistory()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Return a subscriber key loan.
	 */
	public ActionForward giveBackCustomerLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Returns the single loan given by cklId through the delegate. The borrower given by
			// borId is then reloaded into the session so the borrower page shows the loan as
			// returned.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			delegate.giveBackCustomerKeyLoan(request.getParameter("cklId"));
			saveBorrowerLoanToSession(request, delegate.getBorrowerLoan(request.getParameter("borId")));
			return mapping.findForward("borrower");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to perform return the loan.",
				"Unexpected error",
				getClass().getName() + ".giveBackCustomerLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Return customers key loans used in multi key lending.
	 */
	public ActionForward giveBackCustomerLoanMulti(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		// Collects the keys to return from the multi-line keyNumbers field, without duplicates,
		// and returns them all in one delegate call. The Vector the delegate gives back is shown
		// on "lending_in_multi_result" as "resultVect".
		Vector keys = new Vector();
		CustomerKeyLoanVO cklvo = null;
		String custKey = null;
		String ckbId = null;
		String arcId = null;

		try {
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);

			String keyStr = request.getParameter("keyNumbers");
			// Splitting on both CR and LF accepts either line ending. StringTokenizer yields no
			// empty tokens between consecutive delimiters, so blank lines produce no entry.
			StringTokenizer strTkn = new StringTokenizer(keyStr, "\n\r");
			while (strTkn.hasMoreTokens()) {
				// Each trimmed line is a key number followed by a one-letter bunch id. For "
				// v1234a ": ckbId is "A", arcId is "v", and custKey becomes "V1234", with the
				// first letter uppercased and the bunch letter removed.
				custKey = strTkn.nextToken().trim();
				ckbId = custKey.substring(custKey.length() - 1).toUpperCase();
				arcId = custKey.substring(0, 1);

				custKey =
					arcId.toUpperCase() + custKey.substring(1, custKey.length() - 1);
				/*
				 * check if already in list
				 */
				boolean alreadyIn = false;
				// A line equal to one already collected, by key number and bunch id, is skipped,
				// so entering a key twice returns it only once.
				Iterator loanIter = keys.iterator();
				while (loanIter.hasNext()) {
					CustomerKeyLoanVO tmpVo = (CustomerKeyLoanVO) loanIter.next();
					if (tmpVo.getCkeKeyNumber().equals(custKey) &&	tmpVo.getCkbId().equals(ckbId)) {
						alreadyIn = true;
					}
				}
				if (alreadyIn) {continue;}
				
				cklvo = new CustomerKeyLoanVO();
				cklvo.setCkeKeyNumber(custKey);
				cklvo.setCkbId(ckbId);
				keys.add(cklvo);
			}

			// The delegate receives VOs filled only with key number and bunch id; its returned
			// Vector replaces the local list.
			keys = (Vector) delegate.giveBackCustomerKeyLoan(keys );

			request.setAttribute("resultVect", keys);
			
			return mapping.findForward("lending_in_multi_result");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("lending_in_multi_result");
		}
		catch (ApplicationException appe) {
			
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to perform the return loan.",
				"Unexpected error",
				getClass().getName() + ".giveBackCustomerLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Rollback the return of a subscriber key loan.
	 */
	public ActionForward rollbackGiveBackCustomerLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Undoes a previous return of the loan given by cklId, then reloads the borrower given
			// by borId so the restored loan appears on the borrower page.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			delegate.rollbackGiveBackCustomerKeyLoan(request.getParameter("cklId"));
			saveBorrowerLoanToSession(request, delegate.getBorrowerLoan(request.getParameter("borId")));
			return mapping.findForward("borrower");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to perform rollback of the return loan.",
				"Unexpected error",
				getClass().getName() + ".rollbackGiveBackCustomerLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Return a production key loan.
	 */
	public ActionForward giveBackProductionLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Production counterpart of giveBackCustomerLoan: returns the loan given by pklId and
			// reloads the borrower, but shows "borrower_prod_keys" instead of the borrower page.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			delegate.giveBackProductionKeyLoan(request.getParameter("pklId"));
			saveBorrowerLoanToSession(request, delegate.getBorrowerLoan(request.getParameter("borId")));
			return mapping.findForward("borrower_prod_keys");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower_prod_keys");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to perform the return loan.",
				"Unexpected error",
				getClass().getName() + ".giveBackProductionLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Rollback the return of a production key loan.
	 */
	public ActionForward rollbackGiveBackProductionLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Undoes the return of the production loan given by pklId and reloads the borrower for
			// "borrower_prod_keys".
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			delegate.rollbackGiveBackProductionKeyLoan(request.getParameter("pklId"));
			saveBorrowerLoanToSession(request, delegate.getBorrowerLoan(request.getParameter("borId")));
			return mapping.findForward("borrower_prod_keys");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower_prod_keys");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to perform rollback of the return loan.",
				"Unexpected error",
				getClass().getName() + ".rollbackGiveBackProductionLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Remove a registered, not yet saved, subscriber key from session.
	 */	
	public ActionForward removeCustomerKeyFromSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		CustomerKeyLoanVO cklvo = null;
		String dispatchPage = null;
		try {
			// The return page comes from the request, so the same action serves both lending pages
			// that list pending keys.
			if (request.getParameter("dispatchPage") != null &&
				!request.getParameter("dispatchPage").equals("")) {
				dispatchPage = request.getParameter("dispatchPage");
			}

			blvo = getBorrowerLoanFromSession(request);
			// A pending subscriber key is identified by the pair ckeId and ckbId. Only the first
			// matching entry is removed.
			Iterator newCustomerKeyLoansIter = blvo.getNewCustomerKeyLoans().iterator();
			while (newCustomerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) newCustomerKeyLoansIter.next();
				cklbd = cklvo.getCustomerKeyLoanBeanData();
				if (cklbd.getCklCkeId().equals(request.getParameter("ckeId")) &&
					cklbd.getCklCkbId().equals(request.getParameter("ckbId"))) {
					// Removing through the iterator lets the list change while it is being
					// iterated, which a direct list removal inside this loop would not allow.
					newCustomerKeyLoansIter.remove();
					break;
				}
			}
			return mapping.findForward(dispatchPage);
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to remove the key from session.",
				"Unexpected error",
				getClass().getName() + ".removeCustomerKeyFromSession()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Remove a registered, not yet saved, production key from session.
	 */
	public ActionForward removeProductionKeyFromSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		ProductionKeyLoanBeanData pklbd = null;
		ProductionKeyLoanVO pklvo = null;
		String dispatchPage = null;

		try {
			if (request.getParameter("dispatchPage") != null &&
				!request.getParameter("dispatchPage").equals("")) {
				dispatchPage = request.getParameter("dispatchPage");
			}

			// A pending operation key is matched by its key number only, and the first match is
			// removed from the pending list.
			blvo = getBorrowerLoanFromSession(request);
			Iterator newProductionKeyLoansIter = blvo.getNewProductionKeyLoans().iterator();
			while (newProductionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) newProductionKeyLoansIter.next();
				pklbd = pklvo.getProductionKeyLoanBeanData();
				if (pklbd.getPklKeyNumber().equals( request.getParameter("pklKeyNumber"))) {
					newProductionKeyLoansIter.remove();
					
					// Removing a key gives one key back to the storage count, if a count was
					// entered. For example, a remembered count of "4" becomes "5" on both the
					// removed bean and the form bean. A non-numeric count makes parseInt throw and
					// leads to the error page.
					if (blvo.getProductionKeyLoanBeanData().getPklNumberOfKeysInStorage() != null &&
						!blvo.getProductionKeyLoanBeanData().getPklNumberOfKeysInStorage().equals("")) {
						int pklNumberOfKeysInStorage = Integer.parseInt(blvo.getProductionKeyLoanBeanData().getPklNumberOfKeysInStorage());
						pklNumberOfKeysInStorage = pklNumberOfKeysInStorage + 1;
						pklbd.setPklNumberOfKeysInStorage(String.valueOf(pklNumberOfKeysInStorage));
						blvo.getProductionKeyLoanBeanData().setPklNumberOfKeysInStorage( String.valueOf(pklNumberOfKeysInStorage));
					}
					break;
				}
			}
			return mapping.findForward(dispatchPage);
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to remove the key from session.",
				"Unexpected error",
				getClass().getName() + ".removeProductionKeyFromSession()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Store a subscriber key to be lend out in session.
	 */
	public ActionForward putCustomerKeyToSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = new CustomerKeyLoanBeanData();
		CustomerKeyBunchBeanData ckbbd = null;
		CustomerKeyBeanData ckbd = null;
		CustomerKeyLoanVO cklvo = new CustomerKeyLoanVO();
		String custKey = null;
		String ckbId = null;
		String arcId = null;
		boolean loanExcist = false;
		Vector errorVect = new Vector();

		try {
			// Adds one subscriber key to the pending lending-out list. The key number, bunch
			// letter, district letter and return date are checked, the key and bunch are looked
			// up, and duplicates and keys already on loan are refused. The new loan is then put
			// first in the pending list.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);

			if (request.getParameter("ckeKeyNumber") != null &&
				!request.getParameter("ckeKeyNumber").equals("")) {
				custKey = request.getParameter("ckeKeyNumber");
				// The raw key number, and later the comment, are copied into the form echo VO
				// first, so the lending page can show them again if validation fails.
				blvo.getCustomerKeyLoanVO().setCkeKeyNumber(
					request.getParameter("ckeKeyNumber"));
				// The last character of the key number is the bunch id and the first is the
				// district. For "v1234a", ckbId is "a" and arcId is "v".
				ckbId = custKey.substring(custKey.length() - 1);
				arcId = custKey.substring(0, 1);
				
				// Field errors are collected in errorVect rather than thrown one by one, so the
				// user sees all of them together.
				if (!KSSUtil.isLetter(ckbId)) {
					errorVect.add(Lang.getText("The Bundle is required!"));
				}
				// The district letter is compared case-insensitively with V, S, C, L and T; any
				// other first character adds an error.
				if (!arcId.toUpperCase().equals("V") &&
					!arcId.toUpperCase().equals("S") &&
					!arcId.toUpperCase().equals("C") &&
					!arcId.toUpperCase().equals("L") &&
					!arcId.toUpperCase().equals("T")) {					
					errorVect.add(Lang.getText("The District is required!"));
				}
				if (request.getParameter("cklPlannedEndDate").equals("")) {
					errorVect.add(Lang.getText("The Return date is required!"));
					blvo.getCustomerKeyLoanVO().setCklPlannedEndDate(request.getParameter("cklPlannedEndDate"));
				}

				if (request.getParameter("cklComment") != null &&
					!request.getParameter("cklComment").equals("")) {
					cklbd.setCklComment(
						request.getParameter("cklComment"));
					blvo.getCustomerKeyLoanVO().setCklComment(
						request.getParameter("cklComment"));
				}

				// All collected validation messages are raised together as one ParameterException.
				if (errorVect.size() > 0) {
					throw new
						ParameterException(errorVect);
				}
				/*
				 * Always let first character be an upper case letter.
				 */

				custKey =
					arcId.toUpperCase()
						+ custKey.substring(1, custKey.length() - 1)
						+ ckbId;
						
				// The key is looked up without its bunch letter, e.g. "V1234" for "V1234a", and
				// then its bunch is fetched with the uppercased bunch id and the key's ckeId.
				ckbd = delegate.getCustomerKeyByKeyNumber(custKey.substring(0, custKey.length() - 1));
				ckbbd = delegate.getCustomerKeyBunch(ckbId.toUpperCase(), ckbd.getCkeId());
				/*
				 * Check if buffer contains this loan
				 */
				Iterator customerKeyLoansIter =
					blvo.getNewCustomerKeyLoans().iterator();
				while (customerKeyLoansIter.hasNext()) {
					CustomerKeyLoanVO cklvoTmp = (CustomerKeyLoanVO) customerKeyLoansIter.next();
					CustomerKeyLoanBeanData cklbdTmp = cklvoTmp.getCustomerKeyLoanBeanData();
					CustomerKeyBeanData ckbdTmp = cklvoTmp.getCustomerKeyBeanData();

					// Refuses a key whose key number and uppercased bunch id already match an
					// entry in the pending list, so the same key cannot be registered twice in one
					// lending.
					if (ckbdTmp.getCkeKeyNumber().equals(
						arcId.toUpperCase()
							+ custKey.substring(1, custKey.length() - 1))
							&& cklbdTmp.getCklCkbId().equals(
								ckbId.toUpperCase())) {
						loanExcist = true;
						break;
					}
				}
				if (loanExcist) { 
					throw new LogicException("The Key {0}{1} is already selected.", custKey.substring(0,custKey.length() - 1), ckbId.toUpperCase());
				}
			
				// Asks the delegate whether this bunch of the key is already on loan and refuses
				// it if so.
				if (delegate.isCustomerKeyBorrowed(ckbId.toUpperCase(), ckbd.getCkeId())) {
					throw new LogicException("The Key {0} is borrowed!", custKey );
				}

				// The pending loan bean gets the key id, the uppercased bunch id, the borrower's
				// asgId and the return date re-formatted with the date-time formatter. The
				// borrower id is added only in saveLendingOut.
				cklbd.setCklCkeId(ckbd.getCkeId());
				cklbd.setCklCkbId(ckbId.toUpperCase());
				cklbd.setCklAsgId(blvo.getBorrowerVO().getBorrowerBeanData().getBorAsgId());
				cklbd.setCklPlannedEndDate( WMSRequestUtil.parseToString(Formatter.DATETIME_CLASS, request.getParameter("cklPlannedEndDate")));

				cklvo.setCustomerKeyLoanBeanData(cklbd);
				cklvo.setCustomerKeyBeanData(ckbd);
				
				// The new entry is placed first and the existing pending entries after it, so the
				// most recently registered key is listed at the top.
				Vector newList = new Vector();
				newList.add(cklvo);
				
				customerKeyLoansIter = blvo.getNewCustomerKeyLoans().iterator();
				while (customerKeyLoansIter.hasNext()) {
					newList.add(customerKeyLoansIter.next());
				}
				blvo.setNewCustomerKeyLoans(newList);
				// Blanks the form echo after a successful add. Setting direction "out" lets
				// dispatch return to lending_out while keys are pending.
				blvo.getCustomerKeyLoanVO().setCkeKeyNumber("");
				blvo.getCustomerKeyLoanVO().setCklPlannedEndDate("");
				blvo.getCustomerKeyLoanVO().setCklComment("");
				blvo.setLoanDirection("out");
				return mapping.findForward("lending_out");
			}
			// Reached only when no key number was sent.
			throw new ParameterException(Lang.getText("The key is required!"));
		}
		catch (ConstraintException ce) {
			request.setAttribute("exception", ce);
			return mapping.findForward("lending_out");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to store the in session.",
					"Unexpected error",
					getClass().getName() + ".putCustomerKeyToSession()",
					"Nora",
					e);
			request.setAttribute(
				"javax.servlet.jsp.jspException",
				exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Store a multi subscriber key to be lend out in session.
	 */
	public ActionForward putMultiCustomerKeyToSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		CustomerKeyBeanData ckbd = null;
		CustomerKeyLoanVO cklvo = new CustomerKeyLoanVO();
		String custKey = null;
		String ckbId = null;
		String arcId = null;
		
		try {
			// Registers every line of the keyNumbers field as a pending lending-out loan. All of
			// them share the multi-key return date and comment, and entries already pending are
			// skipped.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);

			String keyStr = request.getParameter("keyNumbers");
			StringTokenizer strTkn = new StringTokenizer(keyStr, "\n\r");
			// One comment, empty if none was given, is applied to every key added from this
			// request.
			String comment = "";
			if ( request.getParameter("cklCommentMulti") != null &&
				 !request.getParameter("cklCommentMulti").equals("")) {
				comment = request.getParameter("cklCommentMulti"); 
			}
		
			while (strTkn.hasMoreTokens()) {
				custKey = strTkn.nextToken().trim();
				// Lines are parsed as in giveBackCustomerLoanMulti: the uppercased last character
				// is the bunch id and the uppercased first character starts the key number. For
				// example, "s77b" gives ckbId "B" and custKey "S77B", and the lookup uses "S77".
				ckbId = custKey.substring(custKey.length() - 1).toUpperCase();
				arcId = custKey.substring(0, 1);

				custKey =
					arcId.toUpperCase()
						+ custKey.substring(1, custKey.length() - 1)
						+ ckbId;
				ckbd = delegate.getCustomerKeyByKeyNumber(
						custKey.substring(0, custKey.length() - 1));
						
				/*
				 * check if already in session
				 */
				boolean alreadyIn = false;
				// A key is pending already when both its key id from the lookup and its bunch id
				// match an entry; such lines are skipped rather than reported.
				Iterator loanIter = blvo.getNewCustomerKeyLoans().iterator();
				while (loanIter.hasNext()) {
					CustomerKeyLoanBeanData tmpBean =
						((CustomerKeyLoanVO) loanIter.next())
							.getCustomerKeyLoanBeanData();
					if (tmpBean.getCklCkeId().equals(ckbd.getCkeId())
						&& tmpBean.getCklCkbId().equals(ckbId)) {
						alreadyIn = true;
					}
				}
				if (alreadyIn) {
					continue;
				}

				cklbd = new CustomerKeyLoanBeanData();
				cklbd.setCklCkeId(ckbd.getCkeId());
				cklbd.setCklCkbId(ckbId);
				cklbd.setCklAsgId(blvo.getBorrowerVO().getBorrowerBeanData().getBorAsgId());
				cklbd.setCklPlannedEndDate(WMSRequestUtil.parseToString(
						Formatter.DATETIME_CLASS,
						request.getParameter("cklPlannedEndDateMulti")));
				cklbd.setCklComment( comment);
				
				cklvo = new CustomerKeyLoanVO();
				cklvo.setCustomerKeyLoanBeanData(cklbd);
				cklvo.setCustomerKeyBeanData(ckbd);

				blvo.getCustomerKeyLoanVO().setCklComment("");
				// New entries are appended to the end of the pending list, whereas
				// putCustomerKeyToSession puts them first.
				blvo.getNewCustomerKeyLoans().add(cklvo);
			}
			
			blvo.setLoanDirection("out");
			return mapping.findForward("lending_out");
		}
		catch (ConstraintException ce) {
			request.setAttribute("exception", ce);
			return mapping.findForward("lending_out");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to store the in session.",
					"Unexpected error",
					getClass().getName() + ".putMultiCustomerKeyToSession()",
					"Nora",
					e);
			request.setAttribute(
				"javax.servlet.jsp.jspException",
				exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Store an operation key to be lent out in session.
	 */
	public ActionForward putProductionKeyToSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		ProductionKeyLoanBeanData pklbd = new ProductionKeyLoanBeanData();
		ProductionKeyLoanVO pklvo = null;
		String prodKey = null;
		Vector errorVect = new Vector();
		Iterator productionKeyLoanIter = null;
		String antiTheftBadgeBorrower = null;
		
		try {
			// Builds one pending operation key loan from the form fields. Key type and pklAttId
			// are required, an optional storage count and anti-theft badge may be given, and a key
			// already on loan is refused. The loan is put first in the pending list and the form
			// fields are cleared.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);

			// A missing key number is treated as empty. A non-empty one gets its first character
			// uppercased, e.g. "a55" becomes "A55".
			prodKey = request.getParameter("pklKeyNumber") != null ? request.getParameter("pklKeyNumber") : "";
			if (!prodKey.equals("")) {
				/*
				 * Always let first character be an upper case letter.
				 */
				 prodKey = prodKey.substring(0, 1).toUpperCase() + prodKey.substring(1);
			}			
			pklbd.setPklKeyNumber(prodKey);
			blvo.getProductionKeyLoanBeanData().setPklKeyNumber(prodKey);

			// Each value is written both to the new loan bean and to the form bean, so the form
			// keeps the input if validation fails.
			if (request.getParameter("pktId") != null && !request.getParameter("pktId").equals("")) {
				pklbd.setPklPktId(request.getParameter("pktId"));
				blvo.getProductionKeyLoanBeanData().setPklPktId(request.getParameter("pktId"));
			}
			else { errorVect.add(Lang.getText("The Key type is required!"));}

			if (request.getParameter("pklAttId") != null && !request.getParameter("pklAttId").equals("")) {
				pklbd.setPklAttId(request.getParameter("pklAttId"));
				blvo.getProductionKeyLoanBeanData().setPklAttId(request.getParameter("pklAttId"));
			}
			else { errorVect.add(Lang.getText("The Certified by is required!"));}
			
			if (request.getParameter("pklNumberOfKeysInStorage") != null && !request.getParameter("pklNumberOfKeysInStorage").equals("")) {
				pklbd.setPklNumberOfKeysInStorage(request.getParameter("pklNumberOfKeysInStorage"));
				blvo.getProductionKeyLoanBeanData().setPklNumberOfKeysInStorage(request.getParameter("pklNumberOfKeysInStorage"));
			}

			if (request.getParameter("pklAntiTheftBadge") != null &&
				!request.getParameter("pklAntiTheftBadge").equals("")) {
				
				// antiTheftBadgeBorrowedBy returns the borrower id holding the badge, or an empty
				// string. The badge is refused only when another borrower holds it, so re-entering
				// a badge this borrower already has is accepted.
				antiTheftBadgeBorrower = delegate.antiTheftBadgeBorrowedBy(request.getParameter("pklAntiTheftBadge"));

				if (!antiTheftBadgeBorrower.equals("") &&
					! antiTheftBadgeBorrower.equals(blvo.getBorrowerVO().getBorrowerBeanData().getBorId())) {
					throw new LogicException("Anti-theft badge {0} is already borrowed", request.getParameter("pklAntiTheftBadge"));						
				}			

				pklbd.setPklAntiTheftBadge(request.getParameter("pklAntiTheftBadge"));
				blvo.getProductionKeyLoanBeanData().setPklAntiTheftBadge(request.getParameter("pklAntiTheftBadge"));
			}
					
			// The badge check runs before this point, so a badge conflict is reported alone,
			// without the required-field messages.
			if ( errorVect.size() > 0) {
				throw new ParameterException(errorVect);
			}
			// The borrowed-key check runs only when a key number was typed. An entry without a key
			// number passes this step.
			if (!request.getParameter("pklKeyNumber").equals("") &&
				delegate.isProductionKeyBorrowed(pklbd)) {
				throw new LogicException("The Key {0} is borrowed!", pklbd.getPklKeyNumber());
			}

			pklvo = new ProductionKeyLoanVO();
			pklvo.setProductionKeyLoanBeanData(pklbd);

			// As with subscriber keys, the newest operation key is placed first in the pending
			// list.
			Vector newList = new Vector();
			newList.add(pklvo);
			
			productionKeyLoanIter = blvo.getNewProductionKeyLoans().iterator();
			while (productionKeyLoanIter.hasNext()) {
				newList.add(productionKeyLoanIter.next());
			}
			blvo.setNewProductionKeyLoans(newList);
			// Clearing the form bean after the add leaves empty fields for the next key. Direction
			// "out" lets dispatch bring the user back to lending_out.
			blvo.getProductionKeyLoanBeanData().setPklKeyNumber("");
			blvo.getProductionKeyLoanBeanData().setPklPktId("");
			blvo.getProductionKeyLoanBeanData().setPklAttId("");
			blvo.getProductionKeyLoanBeanData().setPklAntiTheftBadge("");
			blvo.getProductionKeyLoanBeanData().setPklNumberOfKeysInStorage("");
			blvo.setLoanDirection("out");
			return mapping.findForward("lending_out");
		}
		catch (ConstraintException appe) {
			// The new bean, holding the values accepted so far, becomes the form bean so the
			// lending page shows them again with the message.
			blvo.setProductionKeyLoanBeanData(pklbd);
			request.setAttribute("exception", appe);
			return mapping.findForward("lending_out");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to store the Key in session.",
					"Unexpected error",
					getClass().getName() + ".putProductionKeyToSession()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Registering out keys for a lending. Then save the data. Registered keys are
	 * taken from the session.
	 */	
	public ActionForward saveLendingOut(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		ProductionKeyLoanVO pklvo = null;
		CustomerKeyLoanVO cklvo = null;
		ProductionKeyLoanBeanData pklbd = null;
		BorrowerLoanVO blvoSession = null;
		String dispatchPage = "";

		try {
			// Persists all pending lending-out keys for the session borrower, then reloads the
			// borrower into the session and shows dispatchPage, or "borrower" when none is given.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvoSession = getBorrowerLoanFromSession(request);
			// Work is done on a BorrowerLoanVO built from the session one. The session entry is
			// replaced only after the save, or with this copy when a constraint fails.
			blvo = new BorrowerLoanVO(blvoSession);

			// Text left in a key field means a key was typed but never registered. The save is
			// refused and the typed value copied onto the copy, so the lending page can show it
			// again.
			if ((request.getParameter("ckeKeyNumber") != null &&
				!request.getParameter("ckeKeyNumber").equals("")) ||
				(request.getParameter("keyNumbers") != null &&
					!request.getParameter("keyNumbers").equals(""))) {
				request.setAttribute("keyNumbers", request.getParameter("keyNumbers"));
				blvo.getCustomerKeyLoanVO().setCkeKeyNumber(
					request.getParameter("ckeKeyNumber"));
				throw new ParameterException(Lang.getText("There is an subscription key that is not registered"));
			}

			// The same refusal for an unregistered operation key. Its number, key type, pklAttId
			// and badge are carried into the form bean of the copy, with empty strings for missing
			// parameters.
			if (request.getParameter("pklKeyNumber") != null &&
				!request.getParameter("pklKeyNumber").equals("")) {

				blvo.getProductionKeyLoanBeanData().setPklKeyNumber(
					request.getParameter("pklKeyNumber"));
				
				blvo.getProductionKeyLoanBeanData().setPklPktId( request.getParameter("pktId") != null ? request.getParameter("pktId") : "");									
				blvo.getProductionKeyLoanBeanData().setPklAttId( request.getParameter("pklAttId") != null ? request.getParameter("pklAttId") : "");									
				blvo.getProductionKeyLoanBeanData().setPklAntiTheftBadge( request.getParameter("pklAntiTheftBadge") != null ? request.getParameter("pklAntiTheftBadge") : "");									

				throw new ParameterException(Lang.getText("There is an operation key that is not registered"));
			}

			// Each pending subscriber loan gets the borrower id and asgId and is added to the
			// current loans; the delegate saves these loans as part of the borrower loan.
			Iterator newCustomerKeyLoansIter = blvo.getNewCustomerKeyLoans().iterator();
			while (newCustomerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) newCustomerKeyLoansIter.next();
				cklbd = cklvo.getCustomerKeyLoanBeanData();
				cklbd.setCklBorId(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
				cklbd.setCklAsgId(blvo.getBorrowerVO().getBorrowerBeanData().getBorAsgId());
				cklvo.setCustomerKeyLoanBeanData(cklbd);
				blvo.getCustomerKeyLoans().add(cklvo);
			}

			Iterator newProductionKeyLoansIter = blvo.getNewProductionKeyLoans().iterator();
			while (newProductionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) newProductionKeyLoansIter.next();
				pklbd = pklvo.getProductionKeyLoanBeanData();
				// Each pending operation loan takes the borrower's authorization end date as its
				// planned end date. Its pklPltId is fixed to "1" and its borrower id is set before
				// it joins the current loans.
				pklbd.setPklPlannedEndDate(blvo.getBorrowerVO().getBorrowerBeanData().getBorAuthEndDate());
				pklbd.setPklPltId("1");
				pklbd.setPklBorId(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
				pklvo.setProductionKeyLoanBeanData(pklbd);
				blvo.getProductionKeyLoans().add(pklvo);
			}

			// After saving, the borrower is reloaded from the delegate, so the session reflects
			// the stored state rather than the submitted lists.
			delegate.saveBorrowerLoan(blvo);
			blvo = delegate.getBorrowerLoan(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
			saveBorrowerLoanToSession(request, blvo);

			if (request.getParameter("dispatchPage") != null &&
				!request.getParameter("dispatchPage").equals("")) {
				dispatchPage = request.getParameter("dispatchPage");
			}
			else {
				dispatchPage = "borrower";
			}

			return mapping.findForward(dispatchPage);
		}
		catch (ConstraintException appe) {
			// The copy, with the echoed key values, is stored so lending_out shows the pending
			// keys and the typed input together with the message.
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("lending_out");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to perform the lending.",
					"Unexpected error",
					getClass().getName() + ".saveLendingOut()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Store a subscriber key to be lent in, into session.
	 */
	public ActionForward putCustomerKeyInToSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		CustomerKeyBeanData ckbd = null;
		CustomerKeyLoanVO cklvo = null;
		CustomerKeyLoanBeanData cklbd_tmp = null;
		CustomerKeyBeanData ckbd_tmp = null;
		CustomerKeyLoanVO cklvo_tmp = null;
		String custKey = null;
		String ckbId = null;
		String arcId = null;
		boolean loanExcist = false;
		LoanServiceDelegate delegate = null;

		try {
			// Adds one subscriber key to the pending lending-in list after checking its format,
			// that it is not pending already, and that the borrower currently has it on loan.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo = getBorrowerLoanFromSession(request);
			// The form echo VO is reset on every call, so a rejected key is not shown again in the
			// key field.
			blvo.setCustomerKeyLoanVO(new CustomerKeyLoanVO());

			if (request.getParameter("ckeKeyNumber") != null &&
				!request.getParameter("ckeKeyNumber").equals("")) {
				custKey = request.getParameter("ckeKeyNumber");
				// Parsed like putCustomerKeyToSession, but each format error is thrown at once
				// instead of being collected. For "s77b", ckbId is "b", arcId is "s", and custKey
				// becomes "S77b".
				ckbId = custKey.substring(custKey.length() - 1);
				arcId = custKey.substring(0, 1);
				if (!KSSUtil.isLetter(ckbId)) {
					throw new ParameterException( Lang.getText("The Bundle is required!"));
				}
				if (!arcId.toUpperCase().equals("V") &&
					!arcId.toUpperCase().equals("S") &&
					!arcId.toUpperCase().equals("C") &&
					!arcId.toUpperCase().equals("L") &&
					!arcId.toUpperCase().equals("T")) {					
					throw new ParameterException(Lang.getText("The District is required!"));
				}
				
				custKey = arcId.toUpperCase()
						+ custKey.substring(1, custKey.length() - 1)
						+ ckbId;
				
				/*
				 * Check if already in list
				 */
				Iterator customerKeyLoansIterTemp =
					blvo.getNewCustomerKeyLoans().iterator();
				while (customerKeyLoansIterTemp.hasNext()) {
					cklvo_tmp = (CustomerKeyLoanVO) customerKeyLoansIterTemp.next();
					cklbd_tmp = cklvo_tmp.getCustomerKeyLoanBeanData();
					ckbd_tmp = cklvo_tmp.getCustomerKeyBeanData();

					// Entries without bean data are skipped so they cannot break the comparison. A
					// match on key number "S77" and bunch "B" means the key is already pending.
					if ( cklbd_tmp != null &&
						 ckbd_tmp != null &&
						 ckbd_tmp.getCkeKeyNumber().equals(arcId.toUpperCase() + custKey.substring(1, custKey.length() - 1)) &&
						 cklbd_tmp.getCklCkbId().equals( ckbId.toUpperCase())) {
							loanExcist = true;
							break;
					}
				}

				if (loanExcist) { 
					throw new LogicException("The Key {0}{1} is already selected.", custKey.substring(0,custKey.length() - 1), ckbId.toUpperCase());
				}

				/*
				 * Check if borrower has the key
				 */
				Iterator customerKeyLoansIter = blvo.getCustomerKeyLoans().iterator();
				// loanExcist is still false here, since a true value above has already thrown. The
				// key id and loan id of each current loan are fetched on every pass, so after the
				// break ckbd and cklbd belong to the matching loan.
				while (customerKeyLoansIter.hasNext()) {
					
					cklvo = (CustomerKeyLoanVO) customerKeyLoansIter.next();
					ckbd = delegate.getCustomerKey(cklvo.getCkeId());					
					cklbd = delegate.getCustomerKeyLoan(cklvo.getCklId());
					
					// A current loan matches on district letter, key number and uppercased bunch
					// id. If none matches, the borrower does not hold this key and it cannot be
					// returned.
					if ( cklvo.getCkeArcId().equals(arcId.toUpperCase()) &&
						 cklvo.getCkeKeyNumber().equals(arcId.toUpperCase() + custKey.substring(1, custKey.length() - 1)) && 
						 cklvo.getCkbId().equals( ckbId.toUpperCase())) {
						loanExcist = true;
						break;
					}
				}
				if (!loanExcist) { 
					throw new LogicException("The borrower has not borrowed the key {0}{1}.", custKey.substring(0,custKey.length() - 1), ckbId);
				}

				// The pending return entry uses the stored loan and key data fetched for the
				// match. It goes first in the list, and direction "in" lets dispatch return to
				// lending_in.
				cklvo = new CustomerKeyLoanVO();
				cklvo.setCustomerKeyLoanBeanData(cklbd);
				cklvo.setCustomerKeyBeanData(ckbd);
				Vector newList = new Vector();
				newList.add(cklvo);
				customerKeyLoansIter =
					blvo.getNewCustomerKeyLoans().iterator();
				while (customerKeyLoansIter.hasNext()) {
					newList.add(customerKeyLoansIter.next());
				}
				blvo.setNewCustomerKeyLoans(newList);
				blvo.setLoanDirection("in");
			}
			// Without a key number the page is shown again unchanged, apart from the cleared form
			// echo.
			return mapping.findForward("lending_in");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("lending_in");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to store the key into session.",
					"Unexpected error",
					getClass().getName() + ".putCustomerKeyInToSession()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Registering in keys for a lending. Then save the data. Registered keys are
	 * taken from the session.
	 */
	public ActionForward saveLendingIn(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;
		CustomerKeyLoanBeanData cklbd = null;
		ProductionKeyLoanVO pklvo = null;
		CustomerKeyLoanVO cklvo = null;
		ProductionKeyLoanBeanData pklbd = null;
		BorrowerLoanVO blvoSession = null;
		String dispatchPage = null;
		
		try {
			// Persists the pending lending-in keys on a copy of the session BorrowerLoanVO, then
			// reloads the borrower and shows dispatchPage or "borrower".
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvoSession = getBorrowerLoanFromSession(request);
			blvo = new BorrowerLoanVO(blvoSession);
			blvo.setCustomerKeyLoanVO(new CustomerKeyLoanVO());

			// Refuses to save while a key number is left unregistered in the key field, echoing it
			// on the copy for the lending_in page.
			if (request.getParameter("ckeKeyNumber") != null &&
				!request.getParameter("ckeKeyNumber").equals("")) {
				blvo.getCustomerKeyLoanVO().setCkeKeyNumber(
					request.getParameter("ckeKeyNumber"));
				throw new ParameterException(Lang.getText("There is an subscription key that is not registered"));
			}

			Iterator newCustomerKeyLoansIter =
				blvo.getNewCustomerKeyLoans().iterator();
			while (newCustomerKeyLoansIter.hasNext()) {
				cklvo = (CustomerKeyLoanVO) newCustomerKeyLoansIter.next();
				cklbd = cklvo.getCustomerKeyLoanBeanData();
				// Every pending return, subscriber or operation key, is stamped with the current
				// time in "yyyy-MM-dd HH:mm" as its end date before it joins the current loans for
				// the save.
				cklbd.setCklEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
				cklvo.setCustomerKeyLoanBeanData(cklbd);
				blvo.getCustomerKeyLoans().add(cklvo);
			}

			Iterator newProductionKeyLoansIter = blvo.getNewProductionKeyLoans().iterator();
			while (newProductionKeyLoansIter.hasNext()) {
				pklvo = (ProductionKeyLoanVO) newProductionKeyLoansIter.next();
				pklbd = pklvo.getProductionKeyLoanBeanData();
				pklbd.setPklEndDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm"));
				pklvo.setProductionKeyLoanBeanData(pklbd);
				blvo.getProductionKeyLoans().add(pklvo);
			}

			// The saved state is reloaded and replaces the session entry; on a constraint failure
			// the catch below stores the copy instead.
			delegate.saveBorrowerLoan(blvo);
			blvo = delegate.getBorrowerLoan(blvo.getBorrowerVO().getBorrowerBeanData().getBorId());
			saveBorrowerLoanToSession(request, blvo);

			if (request.getParameter("dispatchPage") != null &&
				!request.getParameter("dispatchPage").equals("")) {
				dispatchPage = request.getParameter("dispatchPage");
			}
			else {
				dispatchPage = "borrower";
			}
			return mapping.findForward(dispatchPage);
		}
		catch (ConstraintException appe) {
			saveBorrowerLoanToSession(request, blvo);
			request.setAttribute("exception", appe);
			return mapping.findForward("lending_in");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to perform the loan return.",
					"Unexpected error",
					getClass().getName() + ".saveLendingIn()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Populate borrower form.
	 */	
	private void populateBorrowerForm(
		BorrowerLoanVO blvo,
		HttpServletRequest request)
		throws ClientException, ParameterException {

		try {

			// Both the borrower bean and the contact bean are filled from the same request, so any
			// parameter whose name matches a property of either bean is copied.
			RequestUtils.populate(
				blvo.getBorrowerVO().getBorrowerBeanData(),
				request);
			RequestUtils.populate(
				blvo.getBorrowerVO().getContactBeanData(),
				request);

			// The organisation number populated above is passed through
			// KSSUtil.getStringWhithoutMinusChar before it is stored.
			blvo.getBorrowerVO().getContactBeanData().setConOrgNo(
				KSSUtil.getStringWhithoutMinusChar(
					blvo.getBorrowerVO().getContactBeanData().getConOrgNo()));

			// The three borrower flags are checkboxes: present means "Y", absent means "N".
			if (request.getParameter("borTypeProduction") != null) {
				blvo.getBorrowerVO().getBorrowerBeanData().setBorTypeProduction("Y");
			}
			else { blvo.getBorrowerVO().getBorrowerBeanData().setBorTypeProduction("N");}

			if (request.getParameter("borTypeCustomer") != null) {
				blvo.getBorrowerVO().getBorrowerBeanData().setBorTypeCustomer("Y");
			}
			else {blvo.getBorrowerVO().getBorrowerBeanData().setBorTypeCustomer( "N");}

			if (request.getParameter("borExternal") != null) {
				blvo.getBorrowerVO().getBorrowerBeanData().setBorExternal("Y");
			}
			else {blvo.getBorrowerVO().getBorrowerBeanData().setBorExternal("N");}
			
			// The ccPhone parameter, even when empty, is written to the mobile communication bean
			// of the borrower.
			if (request.getParameter("ccPhone") != null) {
				blvo.getBorrowerVO().getContactCommunicationBeanDataMobile().setCcCommunication(
					request.getParameter("ccPhone"));
			}
			// A non-empty companyId links the borrower's company relation to that contact.
			if (request.getParameter("companyId") != null && !request.getParameter("companyId").equals("")) {
				blvo.getCompanyVO().getContactRelationBeanData().setCrelContactIdMain(
					request.getParameter("companyId"));
			}

			// Both authorization dates, already copied as strings by populate, are re-formatted
			// through WMSRequestUtil with the date formatter.
			blvo.getBorrowerVO().getBorrowerBeanData().setBorAuthGrantDate(
				WMSRequestUtil.parseToString(
					Formatter.DATE_CLASS,
					blvo.getBorrowerVO().getBorrowerBeanData().getBorAuthGrantDate()));
						
			blvo.getBorrowerVO().getBorrowerBeanData().setBorAuthEndDate(
				WMSRequestUtil.parseToString(
					Formatter.DATE_CLASS,
					blvo.getBorrowerVO().getBorrowerBeanData().getBorAuthEndDate()));
		}
		catch (Exception se1) {
			// Any failure while filling the form, including a parse error, is rethrown as a
			// ClientException.
			throw new ClientException(
				"An error occurred when trying to load the form data.",
				"Unexpected error",
				getClass().getName() + ".populateBorrowerForm()",
				"Nora",
				se1);
		}
	}
	/*
	 * Check compulsory field data.
	 */
	private void checkBorrowerForm(HttpServletRequest request)
		throws ClientException, ConstraintException {
		// All six required borrower fields are checked against the raw request parameters, and the
		// missing ones are reported together in one ParameterException.
		Vector errorVect = new Vector();

		try {
			if (request.getParameter("conFirstName") == null ||
				request.getParameter("conFirstName").equals("")) {
				errorVect.add(Lang.getText("First name is required!"));
			}
			if (request.getParameter("conLastName") == null ||
				request.getParameter("conLastName").equals("")) {
				errorVect.add(Lang.getText("Surname is required!"));
			}
			if (request.getParameter("conOrgNo") == null ||
				request.getParameter("conOrgNo").equals("")) {
				errorVect.add(Lang.getText("Personal number is required!"));
			}
			if (request.getParameter("borAsgId") == null ||
				request.getParameter("borAsgId").equals("")) {
				errorVect.add(Lang.getText("Customer association is required!"));
			}
			if (request.getParameter("borAuthGrantDate") == null ||
				request.getParameter("borAuthGrantDate").equals("")) {
				errorVect.add( Lang.getText("Authorized from is required!"));
			}
			if (request.getParameter("borAuthEndDate") == null ||
				request.getParameter("borAuthEndDate").equals("")) {
				errorVect.add(Lang.getText("Authorized until is required!"));
			}
			if (errorVect.size() > 0) {
				throw new ParameterException(errorVect);
			}
		}
		catch (ConstraintException appe) {
			// A ConstraintException is rethrown as is, so it reaches the caller's constraint
			// handling instead of being wrapped by the generic clause below.
			throw appe;
		}
		catch (Exception se1) {
			throw new ClientException(
				"An error occurred when trying to check the form data.",
				"Unexpected error",
				getClass().getName() + ".checkBorrowerForm()",
				"Nora",
				se1);
		}
	}
	/*
	 * Save company.
	 */
	public ActionForward saveCompany(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		CompositeCompanyVO company = null;
		Vector errorVect = new Vector(1);

		try {
			// A new CompositeCompanyVO is filled from the request, including the main, visit and
			// invoice addresses. Required fields are checked, contact type and communication
			// entries are completed, and the company is saved; the saved company is shown on the
			// company page.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			company = new CompositeCompanyVO();
			RequestUtils.populate(company.getContactBeanData(), request);
			populateContactAddressMain(company.getContactAddressBeanDataMain(), request);
			populateContactAddressVisit(company.getVisitAddresses(), request);
			populateContactAddressInvoice(company.getInvoiceAddresses(), request);
			/*
			 * Check compulsory fields.
			 */
			if (StringUtil.isBlank(request.getParameter("conLastName")))
				errorVect.add(Lang.getText("Company is mandatory!"));
			if (StringUtil.isBlank(request.getParameter("conOrgNo")))
				errorVect.add(Lang.getText("Org. no. is mandatory!"));
			if (StringUtil.isBlank(request.getParameter("caStreet")))
				errorVect.add(Lang.getText("Street address is mandatory!"));
			// The zip code must have 5 or 6 characters, e.g. "12345" or "123 45" pass and "1234"
			// fails. An empty zip gets the mandatory message instead of the length message.
			if (StringUtil.isBlank(request.getParameter("caPostCode"))) {
				errorVect.add(Lang.getText("Zip code is mandatory!"));
			}
			else if (
				request.getParameter("caPostCode").length() < 5
					|| request.getParameter("caPostCode").length() > 6) {
				errorVect.add(
					Lang.getText("Zip code contains wrong number of characters."));
			}

			// All missing or invalid fields found above are reported together.
			if (errorVect.size() > 0) {
				throw new ParameterException(errorVect);
			}

			// A contact type not sent by the form defaults to "2".
			if (company.getContactBeanData().getConContactType() == null ||
				company.getContactBeanData().getConContactType().equals("")) {
				company.getContactBeanData().setConContactType("2");
			}
			// Each non-empty communication field is tied to the company's contact id and given a
			// fixed communication type string. Empty fields leave their beans untouched.
			if ( request.getParameter("coCommunicationWork") != null &&
				!request.getParameter("coCommunicationWork").equals("")) {
				company.getCommunicationWork().setCcContactId(company.getContactBeanData().getConContactId());
				company.getCommunicationWork().setCcCommunicationType("V\u00c4XEL");
				company.getCommunicationWork().setCcCommunication(request.getParameter("coCommunicationWork"));
			}
			if ( request.getParameter("coCommunicationWorkDirect") != null &&
				!request.getParameter("coCommunicationWorkDirect").equals("")) {
				company.getCommunicationWorkDirect().setCcContactId(company.getContactBeanData().getConContactId());
				company.getCommunicationWorkDirect().setCcCommunicationType("ARBETE");
				company.getCommunicationWorkDirect().setCcCommunication(request.getParameter("coCommunicationWorkDirect"));
			}
			if ( request.getParameter("coCommunicationMobile") != null &&
				!request.getParameter("coCommunicationMobile").equals("")) {
				company.getCommunicationMobile().setCcContactId(company.getContactBeanData().getConContactId());
				company.getCommunicationMobile().setCcCommunicationType("MOBIL");
				company.getCommunicationMobile().setCcCommunication(request.getParameter("coCommunicationMobile"));
			}
			if ( request.getParameter("coCommunicationFax") != null &&
				!request.getParameter("coCommunicationFax").equals("")) {
				company.getCommunicationFax().setCcContactId(company.getContactBeanData().getConContactId());
				company.getCommunicationFax().setCcCommunicationType("FAX");
				company.getCommunicationFax().setCcCommunication(request.getParameter("coCommunicationFax"));
			}	
			if ( request.getParameter("coCommunicationEmail") != null &&
				!request.getParameter("coCommunicationEmail").equals("")) {
				company.getCommunicationEmail().setCcContactId(company.getContactBeanData().getConContactId());
				company.getCommunicationEmail().setCcCommunicationType("E-POST");
				company.getCommunicationEmail().setCcCommunication(request.getParameter("coCommunicationEmail"));
			}
					
			request.setAttribute(
				"company",
				delegate.saveCompany(company));
			return mapping.findForward("company");
		}
		catch (ConstraintException appe) {
			// The delegate's message for an unknown zip code is rebuilt here from the first three
			// characters, a space and the rest, e.g. "123" and "45" for "12345". Only an exact
			// match is replaced by a translatable LogicException naming the zip.
			String zip = request.getParameter("caPostCode");
			
			if (zip != null && zip.length() >= 3) {
				String message = "Postnummer "+zip.substring(0,3) +" "+zip.substring(3) + " saknas i databasen.";
				if ( message.equals( appe.getMessage())) {
					request.setAttribute("company", company);
					request.setAttribute(
						"exception",
						new LogicException("Could not find the zip code: {0} in database.", zip));
					return mapping.findForward("company");
				}
			}
			// Any other constraint failure keeps the filled company on the page with the original
			// message.
			request.setAttribute("company", company);
			request.setAttribute("exception", appe);
			return mapping.findForward("company");
		}
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to save the company",
					"Unexpected error",
					getClass().getName() + ".saveComapny()",
					"KSS",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/*
	 * Dispatch from the company page.
	 */	
	public ActionForward dispatchCompany(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		ActionForward dispPage = null;
		BorrowerLoanVO blvoSession = null;
		
		try {
			// Copies the borrower form input into the session BorrowerLoanVO before leaving for
			// the company page, so unsaved borrower edits are still there on return.
			blvoSession = getBorrowerLoanFromSession(request);
			populateBorrowerForm(blvoSession, request);
			
			if (request.getParameter("dispatchPage") != null &&
				!request.getParameter("dispatchPage").equals("")) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
			// Returns null when dispatchPage is missing or empty, or when it maps to no forward.
			return dispPage;
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to show the company.",
				"Unexpected error",
				getClass().getName() + ".dispatchCompany()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	
	/*
	 * Return a company.
	 */	
	
	
	public ActionForward getCompany(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Loads the company given by conContactId and shows it on the company page as
			// "company".
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			request.setAttribute("company", delegate.getCompany(request.getParameter("conContactId")));
			return mapping.findForward("company");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("company");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to retrieve the company.",
				"Unexpected error",
				getClass().getName() + ".getComapny()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/*
	 * Search for companies.
	 */	
	public ActionForward searchCompany(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Builds search criteria from the request's contact fields. The criteria are returned
			// as "searchCriteria" next to "companyCollection" so the search page can show the
			// entered values again.
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			CompositeCompanyVO company = new CompositeCompanyVO();
			RequestUtils.populate(company.getContactBeanData(), request);
			
			request.setAttribute("companyCollection",delegate.simpleSearchCompany(company));
			request.setAttribute("searchCriteria", company.getContactBeanData());
			
			return mapping.findForward("company_search");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("company_search");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to search for the company.",
				"Unexpected error",
				getClass().getName() + ".searchComapny()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	
	/*
	 * Populate street address user input fields.
	 */	
	private void populateContactAddressMain(ContactAddressBeanData data, HttpServletRequest request)
		throws ClientException {
		try {
				// The main address always gets type "HA" and sequence "1"; the contact id and
				// address fields are set only when sent non-empty.
				if (request.getParameter("conContactId") != null &&	!request.getParameter("conContactId").equals("")) {
					data.setCaContactId(request.getParameter("conContactId"));
				}
				data.setCaAddressType("HA");
				data.setCaAddressSeq("1");
				
				if (request.getParameter("caStreet") != null && !request.getParameter("caStreet").equals("")) {
					data.setCaStreet(request.getParameter("caStreet"));
				}
				if (request.getParameter("caPostCode") != null && !request.getParameter("caPostCode").equals("")) {
					data.setCaPostCode(request.getParameter("caPostCode"));
				}
				if (request.getParameter("caPostAddress") != null && !request.getParameter("caPostAddress").equals("")) {
					data.setCaPostAddress(request.getParameter("caPostAddress"));
				}
				if (request.getParameter("caCountry") != null && !request.getParameter("caCountry").equals("")) {
					data.setCaCountry(request.getParameter("caCountry"));
				}
		}
		catch (Exception se1) {
			throw new ClientException(
				"An error occurred when trying to load the form data.",
				"Unexpected error",
				getClass().getName() + ".populateContactAddressMain()",
				"Nora",
				se1);
		}
	}
	/*
	 * Populate visit address user input fields.
	 */	
	private void populateContactAddressVisit(Collection data, HttpServletRequest request)
		throws ClientException {
			
		ContactAddressBeanData cabd = null;
		String noOfAdr = "";  			
				
		try {
			// noOfVisitAdr tells how many indexed visit addresses the form holds. A missing or
			// non-numeric value makes the Integer constructor throw, which is wrapped in a
			// ClientException.
			noOfAdr = request.getParameter("noOfVisitAdr");
			Integer num = new Integer( noOfAdr);
			// The loop count is capped by the number of request parameters. For noOfVisitAdr=3 and
			// 20 parameters, indexes 0 to 2 are read from fields such as caStreetVisit0.
			int count = Math.min(num.intValue(), request.getParameterMap().size());
			for ( int i=0; i<count;i++) {
				cabd = new ContactAddressBeanData();
				if (request.getParameter("conContactId") != null && !request.getParameter("conContactId").equals("")) {
					cabd.setCaContactId(request.getParameter("conContactId"));
				}
				// Every visit address gets type "BA" and is added to the collection, even when all
				// its indexed fields are empty.
				cabd.setCaAddressType("BA");
				
				if (request.getParameter("caAddressSeqVisit"+i) != null && !request.getParameter("caAddressSeqVisit"+i).equals("")) {
					cabd.setCaAddressSeq(request.getParameter("caAddressSeqVisit"+i));
				}
				if (request.getParameter("caStreetVisit"+i) != null && !request.getParameter("caStreetVisit"+i).equals("")) {
					cabd.setCaStreet(request.getParameter("caStreetVisit"+i));
				}
				if (request.getParameter("caPostCodeVisit"+i) != null && !request.getParameter("caPostCodeVisit"+i).equals("")) {
					cabd.setCaPostCode(request.getParameter("caPostCodeVisit"+i));
				}
				if (request.getParameter("caPostAddressVisit"+i) != null && !request.getParameter("caPostAddressVisit"+i).equals("")) {
					cabd.setCaPostAddress(request.getParameter("caPostAddressVisit"+i));
				}
				if (request.getParameter("caCountryVisit"+i) != null && !request.getParameter("caCountryVisit"+i).equals("")) {
					cabd.setCaCountry(request.getParameter("caCountryVisit"+i));
				}
				data.add( cabd);
			}
		}
		catch (Exception se1) {
			throw new ClientException(
				"An error occurred when trying to load the form data.",
				"Unexpected error",
				getClass().getName() + ".populateContactAddressVisit()",
				"Nora",
				se1);
		}
	}

	/*
	 * Populate invoice address user input fields.
	 */	
	private void populateContactAddressInvoice(Collection data, HttpServletRequest request)
		throws ClientException {
				
		ContactAddressBeanData cabd = null;
		String noOfAdr = ""; 
		   			
		try {
			// Same scheme as populateContactAddressVisit, driven by noOfInvoiceAdr and the fields
			// ending in Invoice plus the index, with address type "FA".
			noOfAdr = request.getParameter("noOfInvoiceAdr");
			Integer num = new Integer( noOfAdr);
			int count = Math.min(num.intValue(), request.getParameterMap().size());
			for ( int i=0; i<count;i++) {
				cabd = new ContactAddressBeanData();
				if (request.getParameter("conContactId") != null && !request.getParameter("conContactId").equals("")) {
					cabd.setCaContactId(request.getParameter("conContactId"));
				}
				cabd.setCaAddressType("FA");
				
				if (request.getParameter("caAddressSeqInvoice"+i) != null && !request.getParameter("caAddressSeqInvoice"+i).equals("")) {
					cabd.setCaAddressSeq(request.getParameter("caAddressSeqInvoice"+i));
				}							
				if (request.getParameter("caStreetInvoice"+i) != null && !request.getParameter("caStreetInvoice"+i).equals("")) {
					cabd.setCaStreet(request.getParameter("caStreetInvoice"+i));
				}
				if (request.getParameter("caPostCodeInvoice"+i) != null && !request.getParameter("caPostCodeInvoice"+i).equals("")) {
					cabd.setCaPostCode(request.getParameter("caPostCodeInvoice"+i));
				}
				if (request.getParameter("caPostAddressInvoice"+i) != null && !request.getParameter("caPostAddressInvoice"+i).equals("")) {
					cabd.setCaPostAddress(request.getParameter("caPostAddressInvoice"+i));
				}
				if (request.getParameter("caCountryInvoice"+i) != null && !request.getParameter("caCountryInvoice"+i).equals("")) {
					cabd.setCaCountry(request.getParameter("caCountryInvoice"+i));
				}
				data.add( cabd);
			}
		}
		catch (Exception se1) {
			throw new ClientException(
				"An error occurred when trying to load the form data.",
				"Unexpected error",
				getClass().getName() + ".populateContactAddressMain()",
				"Nora",
				se1);
		}
	}	
	

	/*
	 * Adds a company to a borrower.
	 */
	public ActionForward addCompanyToBorrower(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;
		BorrowerLoanVO blvo = null;

		try {
			// Copies the contact, main address and work communication of the company given by
			// companyId into the company part of the session borrower. Because the live session
			// object is changed, the link appears on the borrower page but is not stored until the
			// borrower is saved.
			blvo = getBorrowerLoanFromSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			CompositeCompanyVO ccvo = delegate.getCompany(request.getParameter("companyId"));
			blvo.getCompanyVO().setContactBeanData(ccvo.getContactBeanData());
			blvo.getCompanyVO().setContactAddressBeanData(ccvo.getContactAddressBeanDataMain());
			blvo.getCompanyVO().setContactCommunicationBeanDataPhone(ccvo.getCommunicationWork());
						
			return mapping.findForward("borrower");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to retrieve the company.",
				"Unexpected error",
				getClass().getName() + ".addCompanyToBorrower()",
				"KSS",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Retrieves subscriber key loan history.
	 */
	public ActionForward getCustomerLoanHistory(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		LoanServiceDelegate delegate = null;

		try {
			// Fetches the subscriber key loan history for the session borrower's id and stores it
			// on the live session VO for the history page.
			blvo = getBorrowerLoanFromSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			blvo.setCustomerKeyLoansHistory(
				delegate.getCustomerKeyLoanHistory(blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));			
			return mapping.findForward("borrower_cust_key_loan_history");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower_cust_key_loan_history");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load the subscriber loan.",
				"Unexpected error",
				getClass().getName() + ".getCustomerLoanHistory()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Retrieves error report history.
	 */
	public ActionForward searchErrorReports(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		LoanServiceDelegate delegate = null;
		String ersId = null;
		Collection coll = null;

		try {
			// Fetches error reports for the session borrower. They are stored on the borrower VO
			// and, separately, under ERROR_REPORT_ATTRIB_NAME, which is the list that
			// sortErrorReportList reorders.
			blvo = getBorrowerLoanFromSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);

			// Without a non-empty ersId the filter value "1" is used. The chosen value is passed
			// back to the page as "ersId".
			if (request.getParameter("ersId") != null &&!request.getParameter("ersId").equals("")) {
				ersId = request.getParameter("ersId");
			}
			else {ersId = "1";}

			coll = delegate.searchErrorReports(blvo.getBorrowerVO().getBorrowerBeanData().getBorId(), ersId);
			blvo.setErrorReportsHistory(coll);
			saveErrorReportSession(request, coll);
			
			request.setAttribute("ersId", ersId);
			return mapping.findForward("borrower_error_report_history");
		} catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower_error_report_history");
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to load the subscriber loan.",
					"Unexpected error",
					getClass().getName() + ".getCustomerLoanHistory()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/*
	 * Retrieves production key loan history.
	 */
	public ActionForward getProductionLoanHistory(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		LoanServiceDelegate delegate = null;

		try {
			// Fetches the production key loan history for the session borrower's id and stores it
			// on the live session VO for the history page.
			blvo = getBorrowerLoanFromSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);

			blvo.setProductionKeyLoansHistory(
				delegate.getProductionKeyLoanHistory(blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));			
			return mapping.findForward("borrower_prod_key_loan_history");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("borrower_prod_key_loan_history");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load the operation loan.",
				"Unexpected error",
				getClass().getName() + ".getCustomerLoanHistory()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	/*
	 * Show a receipt of the transaction.
	 */
	public ActionForward showReceipt(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		BorrowerLoanVO blvo = null;
		LoanServiceDelegate delegate = null;

		try {
			// All four loan lists of the session borrower are fetched again, so the receipt
			// reflects the stored state, including loans just saved.
			blvo = getBorrowerLoanFromSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);

			blvo.setProductionKeyLoansHistory(
				delegate.getProductionKeyLoanHistory(blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));			
			blvo.setProductionKeyLoans( 
				delegate.getProductionKeyLoans(blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));
				
			blvo.setCustomerKeyLoansHistory(
				delegate.getCustomerKeyLoanHistory(blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));			
			blvo.setCustomerKeyLoans( 
				delegate.getCustomerKeyLoans(blvo.getBorrowerVO().getBorrowerBeanData().getBorId()));
				
				// When the configured GUI customer equals a particular value, entry codes and
				// receipt address lines are added and a separate receipt page is used.
				if ("UMEA".equals(WMSConfig.getGUIProperty().getCustomer()))
				{
					additionalDataForUmea(blvo, request, response);
					return mapping.findForward("receipt_umea");
					
				}
			return mapping.findForward("receipt");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("receipt");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to load the receipt.",
				"Unexpected error",
				getClass().getName() + ".showReceipt()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	private void additionalDataForUmea(BorrowerLoanVO blvo, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// For each current subscriber key loan, the property key search collects the entry codes
		// from the properties of its first hit and writes them, deduplicated and comma-joined,
		// into the loan's information field. The four receipt address lines from the delegate's
		// properties are put on the request.
		LoanServiceDelegate delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
		PropertyKeyServiceDelegate propertyKeyDelegate = (PropertyKeyServiceDelegate) getDelegate(PropertyKeyServiceDelegate.class, request, response);
		// fetch entry codes for the loaned keys
        Vector<CustomerKeyLoanVO> customerKeyLoansLoans = (Vector<CustomerKeyLoanVO>) blvo.getCustomerKeyLoans();
		for (CustomerKeyLoanVO cklvo : customerKeyLoansLoans)
		{
			CustomerKeyLoanVO customerKeyLoanVO = cklvo;
			
			// search for key by key number or identity info
			SearchPropertyKeyVO spkvo = new SearchPropertyKeyVO();
			// The search is made by key id, number, key number and bunch identity; only the first
			// result is used, and a key with no result keeps its information unchanged.
			spkvo.setCkeId(cklvo.getCkeId());
			spkvo.setCkeNumber(cklvo.getCkeNumber());
			spkvo.setCkeKeyNumber(cklvo.getCkeKeyNumber());
			spkvo.setCkbKeyIdentity(cklvo.getCkbKeyIdentity());
			
			Vector<SearchPropertyKeyVO> searchRes = (Vector<SearchPropertyKeyVO>) propertyKeyDelegate.searchKeyProperty(spkvo);
			if (searchRes != null && searchRes.size() > 0) {
				
				Vector<PropertyBeanData> propertyKeys = (Vector<PropertyBeanData>) searchRes.get(0).getPropertyKeys();
				
				String entryCode = "";
				for (PropertyBeanData pbd: propertyKeys) {
					String propertyInfoKod = getKodFromInformation(pbd.getPInformation());
					// A code token is used only when longer than three characters. The first four,
					// the "KOD:" prefix, are dropped, and the rest is split on commas. For
					// "KOD:12,34" this gives "12" and "34".
					if (propertyInfoKod.length() > 3 ) {
						StringTokenizer st = new StringTokenizer(propertyInfoKod.substring(4, propertyInfoKod.length()),",");
	
						while (st.hasMoreElements()) { 
							String singleCode = (String) st.nextElement();				
							// A code already contained in the joined text is not added again. For
							// example, properties giving "12,34" and then "34,56" produce
							// "12,34,56".
							if (!entryCode.contains(singleCode)){
								if (StringUtil.isBlank(entryCode)) {
									entryCode = entryCode.concat(singleCode);
								}
								else {
									entryCode = entryCode.concat(","+singleCode);
								}
							}						
						}							
					}
				}
				
				// The joined codes are cut to at most 26 characters.
				if (entryCode.length() > 26) {
					entryCode = entryCode.substring(0, 26);
				}
							
				customerKeyLoanVO.setCkeInformation(entryCode);
			}
		}
		        
		HashMap properties = new HashMap();
		properties = delegate.getProperties();
		
		// A property that is not set becomes an empty string, so the receipt page never receives
		// null for these lines.
		request.setAttribute("Nora_receipt_company_addressline1", properties.get("Nora_receipt_company_addressline1") != null ? properties.get("Nora_receipt_company_addressline1").toString() : "");
		request.setAttribute("Nora_receipt_company_addressline2", properties.get("Nora_receipt_company_addressline2") != null ? properties.get("Nora_receipt_company_addressline2").toString() : "");
		request.setAttribute("Nora_receipt_company_addressline3", properties.get("Nora_receipt_company_addressline3") != null ? properties.get("Nora_receipt_company_addressline3").toString() : "");
		request.setAttribute("Nora_receipt_company_addressline4", properties.get("Nora_receipt_company_addressline4") != null ? properties.get("Nora_receipt_company_addressline4").toString() : "");
	}
	
	/*
	 * Returns the first word starting at "KOD:" in the information text, or an
	 * empty string.
	 */
	private String getKodFromInformation(String info) {
		// Blank or null information, or text without "KOD:", gives an empty string.
		if (StringUtil.isBlank(info)) {
			return "";
		}
		
		// The search uses an uppercased copy, so "kod:" is found as well, while the returned text
		// keeps the original case.
		String upperCase = info.toUpperCase();
		if (upperCase.indexOf("KOD:") == -1) {
			return "";
		}
			
		// Takes at most 26 characters starting at the marker and ending at the string's end if it
		// is shorter, then returns the first space-separated word. For "see kod:9911 gate", the
		// marker is at index 4, the window runs to the end, and "kod:9911" is returned.
		String sub = info.substring(upperCase.indexOf("KOD:"), info.length() >= upperCase.indexOf("KOD:")+26 ? upperCase.indexOf("KOD:")+26 : info.length());
		StringTokenizer st = new StringTokenizer(sub," ");
		if (st.hasMoreElements()) { return (String) st.nextElement();}
		return "";
	}

	private void clearCustomerKeyLoanSession(HttpServletRequest request) {
		// Replaces the stored subscriber key loan search with an empty SearchCustomerKeyLoanVO.
		saveCustomerKeyLoanToSession(request, new SearchCustomerKeyLoanVO());
	}

	private void saveCustomerKeyLoanToSession(HttpServletRequest request, SearchCustomerKeyLoanVO data) {
		// Same save pattern as saveBorrowerLoanToSession: the session timeout is set again before
		// the VO is stored under CUSTOMER_KEY_LOAN_ATTRIB_NAME.
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(CUSTOMER_KEY_LOAN_ATTRIB_NAME, data);
	}

	private SearchCustomerKeyLoanVO getCustomerKeyLoanFromSession(
		HttpServletRequest request) {

		// Lazily creates the search VO so sortCustomerKeyLoanList always gets an object, even
		// before any search.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(CUSTOMER_KEY_LOAN_ATTRIB_NAME) == null) {
			SearchCustomerKeyLoanVO data = new SearchCustomerKeyLoanVO();
			session.setAttribute(CUSTOMER_KEY_LOAN_ATTRIB_NAME, data);
		}
		return (SearchCustomerKeyLoanVO) session.getAttribute(
			CUSTOMER_KEY_LOAN_ATTRIB_NAME);
	}
	/*
	 * Subscriber key loan search.
	 */
	public ActionForward searchCustomerKeyLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// The old search is cleared first, so a failing search leaves an empty result in the
			// session instead of the previous hits.
			clearCustomerKeyLoanSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			SearchCustomerKeyLoanVO svo = new SearchCustomerKeyLoanVO();
			RequestUtils.populate(svo, request);

			// Each date range bound is parsed with the date formatter only when sent non-empty;
			// otherwise the value set by populate stays.
			if (request.getParameter("cklStartDateFrom") != null &&
				!request.getParameter("cklStartDateFrom").equals("")) {
				svo.setCklStartDateFrom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"cklStartDateFrom",
						request));
			}

			if (request.getParameter("cklStartDateTom") != null &&
				!request.getParameter("cklStartDateTom").equals("")) {
				svo.setCklStartDateTom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"cklStartDateTom",
						request));
			}

			if (request.getParameter("cklPlannedEndDateFrom") != null&&
				!request.getParameter("cklPlannedEndDateFrom").equals("")) {
				svo.setCklPlannedEndDateFrom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"cklPlannedEndDateFrom",
						request));
			}

			if (request.getParameter("cklPlannedEndDateTom") != null &&
				!request.getParameter("cklPlannedEndDateTom").equals("")) {
				svo.setCklPlannedEndDateTom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"cklPlannedEndDateTom",
						request));
			}

			// The checkbox presence of includeHistory and withExceedDate becomes "Y" or "N" as in
			// searchBorrower.
			if (request.getParameter("includeHistory") != null) {
				svo.setIncludeHistory("Y");
			}
			else { svo.setIncludeHistory("N"); }

			if (request.getParameter("withExceedDate") != null) {
				svo.setWithExceedDate("Y");
			}
			else { svo.setWithExceedDate("N"); }
			/*
			 * Always let first character be an upper case letter.
			 */
			
			if (svo.getCkeKeyNumber() != null &&
				!svo.getCkeKeyNumber().equals("")) {
				// As in searchBorrower, only the first character of the key number is uppercased.
				svo.setCkeKeyNumber(svo.getCkeKeyNumber().substring(0, 1).toUpperCase() +
						svo.getCkeKeyNumber().substring(1));
			}
			
			if (request.getParameter("cklSecurityTag") != null &&
				!request.getParameter("cklSecurityTag").equals("")) {
				svo.setCklSecurityTag(request.getParameter("cklSecurityTag"));
			}
			
			// The hits are stored on the criteria VO, which is then saved, so the result page and
			// later sorting read one object.
			Collection coll = delegate.searchCustomerKeyLoan(svo);
			svo.setCustomerKeys(coll);
			saveCustomerKeyLoanToSession(request, svo);
			
			return mapping.findForward("customer_key_loan_result");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("customer_key_loan_result");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to search for the subscriber loan.",
				"Unexpected error",
				getClass().getName() + ".searchCustomerKeyLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	private void clearProductionKeyLoanSession(HttpServletRequest request) {
		// Replaces the stored operation key loan search with an empty SearchProductionKeyLoanVO.
		saveProductionKeyLoanToSession(request, new SearchProductionKeyLoanVO());
	}

	private void saveProductionKeyLoanToSession(HttpServletRequest request, SearchProductionKeyLoanVO data) {
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(PRODUCTION_KEY_LOAN_ATTRIB_NAME, data);
	}

	private SearchProductionKeyLoanVO getProductionKeyLoanFromSession(
		HttpServletRequest request) {

		// Lazily creates the operation key loan search VO so sortProductionKeyLoanList always has
		// an object to read.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(PRODUCTION_KEY_LOAN_ATTRIB_NAME) == null) {
			SearchProductionKeyLoanVO data = new SearchProductionKeyLoanVO();
			session.setAttribute(PRODUCTION_KEY_LOAN_ATTRIB_NAME, data);
		}
		return (SearchProductionKeyLoanVO) session.getAttribute(PRODUCTION_KEY_LOAN_ATTRIB_NAME);
	}
	/*
	 * Operation key loan search.
	 */
	public ActionForward searchProductionKeyLoan(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		LoanServiceDelegate delegate = null;

		try {
			// Same flow as searchCustomerKeyLoan for operation key loans: clear the stored search,
			// populate, parse the non-empty dates, set the Y/N flags, uppercase the first key
			// number character, search and store.
			clearProductionKeyLoanSession(request);
			delegate = (LoanServiceDelegate) getDelegate(LoanServiceDelegate.class, request, response);
			SearchProductionKeyLoanVO svo = new SearchProductionKeyLoanVO();
			RequestUtils.populate(svo, request);

			if (request.getParameter("pklStartDateFrom") != null&&
				!request.getParameter("pklStartDateFrom").equals("")) {
				svo.setPklStartDateFrom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"pklStartDateFrom",
						request));
			}

			if (request.getParameter("pklStartDateTom") != null&&
				!request.getParameter("pklStartDateTom").equals("")) {
				svo.setPklStartDateTom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"pklStartDateTom",
						request));
			}

			if (request.getParameter("pklPlannedEndDatefrom") != null &&
				!request.getParameter("pklPlannedEndDatefrom").equals("")) {
				svo.setPklPlannedEndDateFrom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"pklPlannedEndDatefrom",
						request));
			}

			if (request.getParameter("pklPlannedEndDateTom") != null &&
				!request.getParameter("pklPlannedEndDateTom").equals("")) {
				svo.setPklPlannedEndDateTom(
					WMSRequestUtil.parse(
						Formatter.DATE_CLASS,
						"pklPlannedEndDateTom",
						request));
			}

			if (request.getParameter("includeHistory") != null) {svo.setIncludeHistory("Y");}
			else {svo.setIncludeHistory("N");}

			if (request.getParameter("withExceedDate") != null) {svo.setWithExceedDate("Y");}
			else {svo.setWithExceedDate("N");}
			/*
			 * Always let first character be an upper case letter.
			 */
			 
			if (svo.getPklKeyNumber() != null && !svo.getPklKeyNumber().equals("")) {
				svo.setPklKeyNumber(svo.getPklKeyNumber().substring(0, 1).toUpperCase() +
						svo.getPklKeyNumber().substring(1));
			}
			
			// The result list is kept on the criteria VO stored under
			// PRODUCTION_KEY_LOAN_ATTRIB_NAME for the result page and for sorting.
			Collection coll = delegate.searchProductionKeyLoan(svo);
			svo.setProductionKeys(coll);
			saveProductionKeyLoanToSession(request, svo);
			
			return mapping.findForward("production_key_loan_result");
		}
		catch (ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("production_key_loan_result");
		}
		catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch (Exception e) {
			ApplicationException exWrap = new ClientException(
				"An unexpected error occurred when trying to search for the operation loan.",
				"Unexpected error",
				getClass().getName() + ".searchProductionKeyLoan()",
				"Nora",
				e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Sort subscriber key loan list.
	 */
	public ActionForward sortCustomerKeyLoanList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Collection list = null;
		String orderBy = null;
		SearchCustomerKeyLoanVO vo = null;

		try {
			// Reorders the stored subscriber key loan search results with the same toggle as
			// sortBorrowerList. A column flag such as "cklStartDateSorted"=true on the incoming
			// request reverses the list; without it the list is sorted and the flag set for the
			// next click.
			orderBy = request.getParameter("orderBy");
			vo = getCustomerKeyLoanFromSession(request);
			list = vo.getCustomerKeys();

			if (!orderBy.equals("") &&
				list != null &&
				list.size() != 0) {

				if (orderBy.equals("ckeKeyNumber")) {
					if (request.getParameter("ckeKeyNumberSorted") != null &&
						request.getParameter("ckeKeyNumberSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCklKeyNumber());
						request.setAttribute("ckeKeyNumberSorted", "true");
					}
				} else if (orderBy.equals("cklSecurityTag")) {
					if (request.getParameter("cklSecurityTagSorted") != null &&
						request.getParameter("cklSecurityTagSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCklSecurityTag());
						request.setAttribute("cklSecurityTagSorted", "true");
					}
				} else if (orderBy.equals("ckbId")) {
					if (request.getParameter("ckbIdSorted") != null &&
						request.getParameter("ckbIdSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCkbId());
						request.setAttribute("ckbIdSorted", "true");
					}
				} else if (orderBy.equals("cklStartDate")) {
					if (request.getParameter("cklStartDateSorted") != null &&
						request.getParameter("cklStartDateSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCklStartDate());
						request.setAttribute("cklStartDateSorted", "true");
					}
				} else if (orderBy.equals("cklPlannedEndDate")) {
					if (request.getParameter("cklPlannedEndDateSorted") != null &&
						request.getParameter("cklPlannedEndDateSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCklPlannedEndDate());
						request.setAttribute("cklPlannedEndDateSorted", "true");
					}
				} else if (orderBy.equals("cklEndDate")) {
					if (request.getParameter("cklEndDateSorted") != null &&
						request.getParameter("cklEndDateSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCklEndDate());
						request.setAttribute("cklEndDateSorted", "true");
					}
				} else if (orderBy.equals("ckbKeyIdentity")) {
					if (request.getParameter("ckbKeyIdentitySorted") != null &&
						request.getParameter("ckbKeyIdentitySorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCkbKeyIdentity());
						request.setAttribute("ckbKeyIdentitySorted", "true");
					}
				} else if (orderBy.equals("cklComment")) {
					if (request.getParameter("cklCommentSorted") != null &&
						request.getParameter("cklCommentSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchCustomerKeyLoanVO.getComparatorForCklComment());
						request.setAttribute("cklCommentSorted", "true");
					}
				} else if (orderBy.equals("borrower")) {
					if (request.getParameter("borrowerSorted") != null &&
						request.getParameter("borrowerSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list,SearchCustomerKeyLoanVO.getComparatorForBorrower());
						request.setAttribute("borrowerSorted", "true");
					}
				}
			}
			// The list is set back on the search VO and saved, so the order holds for the next
			// request.
			vo.setCustomerKeys( list);
			saveCustomerKeyLoanToSession(request, vo);
			
			return mapping.findForward("customer_key_loan_result");
		} 
		catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to order the subscriber key list.",
					"Unexpected error",
					getClass().getName() + ".sortCustomerKeyLoanList()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
	/*
	 * Sort operation key loan list.
	 */
	public ActionForward sortProductionKeyLoanList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		Collection list = null;
		String orderBy = null;
		SearchProductionKeyLoanVO vo = null;

		try {
			// Same toggle scheme over the stored operation key loan search results, with one
			// comparator per column and "<column>Sorted" flags.
			orderBy = request.getParameter("orderBy");
			vo = getProductionKeyLoanFromSession(request);
			list = vo.getProductionKeys();

			if (!orderBy.equals("") &&
				list != null &&
				list.size() != 0) {
					
				if (orderBy.equals("pklKeyNumber")) {
					if (request.getParameter("pklKeyNumberSorted") != null &&
						request.getParameter("pklKeyNumberSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPklKeyNumber());
						request.setAttribute("pklKeyNumberSorted", "true");
					}
				} else if (orderBy.equals("pklStartDate")) {
					if (request.getParameter("pklStartDateSorted") != null &&
						request.getParameter("pklStartDateSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPklStartDate());
						request.setAttribute("pklStartDateSorted", "true");
					}
				} else if (orderBy.equals("pklPlannedEndDate")) {
					if (request.getParameter("pklPlannedEndDateSorted") != null &&
						request.getParameter("pklPlannedEndDateSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPklPlannedEndDate());
						request.setAttribute("pklPlannedEndDateSorted", "true");
					}
				} else if (orderBy.equals("pklEndDate")) {
					if (request.getParameter("pklEndDateSorted") != null &&
						request.getParameter("pklEndDateSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPklEndDate());
						request.setAttribute("pklEndDateSorted", "true");
					}
				} else if (orderBy.equals("pklAntiTheftBadge")) {
					if (request.getParameter("pklAntiTheftBadgeSorted") != null &&
						request.getParameter("pklAntiTheftBadgeSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPklAntiTheftBadge());
						request.setAttribute("pklAntiTheftBadgeSorted", "true");
					}
				} else if (orderBy.equals("attName")) {
					if (request.getParameter("attNameSorted") != null &&
						request.getParameter("attNameSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForAttName());
						request.setAttribute("attNameSorted", "true");
					}
				} else if (orderBy.equals("pltName")) {
					if (request.getParameter("pltNameSorted") != null &&
						request.getParameter("pltNameSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPltName());
						request.setAttribute("pltNameSorted", "true");
					}
				} else if (orderBy.equals("pktName")) {
					if (request.getParameter("pktNameSorted") != null &&
						request.getParameter("pktNameSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForPktName());
						request.setAttribute("pktNameSorted", "true");
					}
				}else if (orderBy.equals("borrower")) {
					if (request.getParameter("borrowerSorted") != null &&
						request.getParameter("borrowerSorted").equals("true")) {
						Collections.reverse((List) list);
					} else {
						Collections.sort((List) list, SearchProductionKeyLoanVO.getComparatorForBorrower());
						request.setAttribute("borrowerSorted", "true");
					}
				}
			}
			// The reordered list is put back on the search VO, which is then saved again.
			vo.setProductionKeys( list);
			saveProductionKeyLoanToSession(request, vo);
			
			return mapping.findForward("production_key_loan_result");
		} catch (Exception e) {
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to order the operation key list.",
					"Unexpected error",
					getClass().getName() + ".sortProductionKeyLoanList()",
					"Nora",
					e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

	
	private void clearErrorReportSession(HttpServletRequest request) {
		// Stores an empty Vector as the error report collection.
		saveErrorReportSession(request, new Vector());
	}

	
	private void saveErrorReportSession(HttpServletRequest request, Collection data) {
		// Stores the error report collection under its own key and sets the session timeout again.
		HttpSession session = request.getSession(true);
		session.setMaxInactiveInterval(KSSServletUtil.MAX_INACTIVE_INTERVAL);
		session.setAttribute(ERROR_REPORT_ATTRIB_NAME, data);
	}

	
	private Collection getErrorReportSession(HttpServletRequest request) {
		// Lazily stores an empty Vector, so sorting before any search works on an empty list
		// rather than null.
		HttpSession session = request.getSession(true);
		if (session.getAttribute(ERROR_REPORT_ATTRIB_NAME) == null) {
			Vector data = new Vector();
			session.setAttribute(ERROR_REPORT_ATTRIB_NAME, data);
		}
		return (Collection) session.getAttribute(ERROR_REPORT_ATTRIB_NAME);
	}

	
	public ActionForward sortErrorReportList(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

			Collection errorReportList = null;
		String orderBy = null;
		String ersId = null;
		
		try {
			// Reorders the error reports stored by searchErrorReports with the same toggle as the
			// other sort methods. The ersId filter is passed back so the page keeps its selection.
			ersId = request.getParameter("ersId");
			orderBy = request.getParameter("orderBy");
			errorReportList = getErrorReportSession(request);

			if (!orderBy.equals("") &&
				errorReportList != null &&
				errorReportList.size() != 0) {
				
				if (orderBy.equals("errId")) {
					if (
						request.getParameter("errIdSorted") != null
							&& request.getParameter("errIdSorted").equals(
								"true")) {
								
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForErrId());
						request.setAttribute("errIdSorted", "true");
					}
				} else if (orderBy.equals("block")) {
					if (
						request.getParameter("blockSorted") != null
							&& request.getParameter("blockSorted").equals(
								"true")) {
								
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForBlock());
						request.setAttribute("blockSorted", "true");
					}
				} else if (orderBy.equals("municipality")) {
					if (
						request.getParameter("municipalitySorted") != null
							&& request.getParameter(
								"municipalitySorted").equals(
								"true")) {
									
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForMunicipality());
						request.setAttribute(
							"municipalitySorted",
							"true");
					}
				} else if (orderBy.equals("street")) {
					if (
						request.getParameter("streetSorted") != null
							&& request.getParameter("streetSorted").equals(
								"true")) {
									
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForStreet());
						request.setAttribute("streetSorted", "true");
					}
				} else if (orderBy.equals("keyNumber")) {
					if (
						request.getParameter("keyNumberSorted") != null
							&& request.getParameter("keyNumberSorted").equals(
								"true")) {
									
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForKeyNumber());
						request.setAttribute("keyNumberCollSorted", "true");
					}
				} else if (orderBy.equals("erpName")) {
					if (
						request.getParameter("erpNameSorted") != null
							&& request.getParameter("erpNameSorted").equals(
								"true")) {
									
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForErpName());
						request.setAttribute("erpNameSorted", "true");
					}
				} else if (orderBy.equals("created")) {
					if (
						request.getParameter("createdSorted") != null
							&& request.getParameter("createdSorted").equals(
								"true")) {
									
						Collections.reverse((List) errorReportList);
					} else {
						Collections.sort(
							(List) errorReportList,
							SearchErrorReportVO.getComparatorForCreated());
						request.setAttribute("createdSorted", "true");
					}
				}
			}
			// The collection is stored again under its key, and ersId is returned to the page
			// along with the reordered list.
			saveErrorReportSession(request, errorReportList);
			request.setAttribute("ersId", ersId);
					
			return mapping.findForward("borrower_error_report_history");
		} catch (Exception e) {
				
			ApplicationException exWrap =
				new ClientException(
					"An unexpected error occurred when trying to order the error reports list.",
					"Unexpected error",
					getClass().getName() + ".sortErrorReportList()",
					"Nora",
					e);
					
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}
}
