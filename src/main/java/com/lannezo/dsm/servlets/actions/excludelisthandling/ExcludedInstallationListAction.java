/*
 * Handles the web screens for a session-held list of excluded installations: importing them from
 * an uploaded file, adding one, updating selected rows, deleting selected rows, searching, and
 * loading by reason. Each public method takes a Struts mapping, form, request and response and
 * returns the forward that the framework shows next. All methods except dispatch talk to the
 * backend through an ExcludedInstallationListDelegate. They share the session attribute
 * "excludedInstallationList", an ArrayList of ExcludedInstallationData that import, add and update
 * prepend to and that search and load replace. Failures are split into returning to
 * "exclusionListHandling" with an "exception" attribute, or forwarding to "globalErrorPage" with
 * the exception under "javax.servlet.jsp.jspException".
 */
package com.lannezo.dsm.servlets.actions.excludelisthandling;

import com.lannezo.dsm.data.excludelisthandling.ExcludedInstallationData;
import com.lannezo.dsm.delegate.excludelisthandling.ExcludedInstallationListDelegate;
import com.lannezo.dsm.servlets.forms.excludelisthandling.ExcludedInstallationImportForm;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Each action method reads the current session list before changing it and writes the result back.
 * The list methods cast it to ArrayList, so whatever is stored under that attribute must be an
 * ArrayList.
 */
public class ExcludedInstallationListAction extends FocusBaseAction{
	/**
	 * Cap on the shown list after merging or searching; rows past this index are cleared from the
	 * tail, so the newest or first-returned rows are kept.
	 */
	private static final int MAX_SIZE_OF_LIST = 1000;

	/**
	 * Routes to the forward named by the "dispatchPage" request parameter; a missing, empty or
	 * unknown name falls through to the global error page with a wrapped ClientException.
	 */
	public ActionForward dispatch( ActionMapping mapping,
								   ActionForm form,
								   HttpServletRequest request,
								   HttpServletResponse response )
		throws IOException,
		ServletException {

		ActionForward dispPage = null;
		try {
			// The name is checked before lookup so that a null or empty parameter is never passed
			// to findForward.
			if(request.getParameter("dispatchPage") != null &&
					!request.getParameter("dispatchPage").equals("")) {
				dispPage = mapping.findForward(request.getParameter("dispatchPage"));
			}
		} catch(Exception e ) {
			// Any exception from the lookup is only logged at debug level, and control goes on to
			// the error forward below because dispPage is still null.
			BaseLogHandler.debug( "com.lannezo.dsm.servlets.actions.excludelisthandling.ExcludedInstallationListAction",
								  true,
								  "Exception in " + this.getClass().getName() + "dispatch() " +
								  "dispatchPage=" + request.getParameter("dispatchPage") +
								  " mapped to " +
								  mapping.findForward(request.getParameter("dispatchPage")) );
		}
		// findForward yields null when no forward has the given name, which also leads to the
		// error path.
		if( dispPage != null )
			return dispPage;

		// The message carries both the requested name and what it resolved to, so the error page
		// shows which dispatchPage value failed.
		ApplicationException exWrap = 
			new ClientException( "Ett oväntat fel uppstod vid dispatch i ExcludeInstallationList, " +
								 "kunde inte visa sida " +
								 "(dispatchPage=" + request.getParameter("dispatchPage") +
								 " mapped to " +
								 mapping.findForward(request.getParameter("dispatchPage")) +
								 ")", 
								 "Oväntat fel",
								 this.getClass().getName() + "dispatch()",
								 "KSS" );
		request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
		return mapping.findForward("globalErrorPage");
	}
	
	/**
	 * Parses an uploaded file of installation ids, stamps every row with the chosen reason and
	 * case info, and sends the batch to the delegate. The stored records it returns are put at the
	 * front of the session list. If the form holds no file, nothing is imported and the screen is
	 * simply shown again.
	 */
	public ActionForward importFile(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
	throws IOException,
	ServletException{
		List instList = new Vector();
		ArrayList importedInstallationList = new ArrayList();
		Collection excludedInstallationList = null;
		Collection returnList = null;
		ExcludedInstallationListDelegate excludedInstallationListDelegate = null;
		String fileName = "";
		String importReason = "";
		String importToRolloutList = "";
		String importCaseInfo = "";
		try {
			// A missing session list starts as an empty ArrayList, so the prepend further down
			// always has a target.
			if (request.getSession().getAttribute("excludedInstallationList") != null)
				excludedInstallationList = (Collection) request.getSession().getAttribute("excludedInstallationList");
			else
				excludedInstallationList = new ArrayList();
			
			// Absent parameters become empty strings, so the later equals("") checks cover both a
			// missing and a blank value.
			importReason = request.getParameter("importReason") != null ? request.getParameter("importReason") : "";
			importToRolloutList = request.getParameter("importToRolloutList") != null ? request.getParameter("importToRolloutList") : "";
			importCaseInfo = request.getParameter("importCaseInfo") != null ? request.getParameter("importCaseInfo") : "";
			
			// The cast requires the mapping to bind this action to ExcludedInstallationImportForm;
			// any other form type raises ClassCastException, which ends in the generic catch.
			ExcludedInstallationImportForm exclForm = (ExcludedInstallationImportForm) form; 
			
			if (exclForm != null && exclForm.getFileName() != null && !exclForm.getFileName().equals("")) {
				FormFile formFile = exclForm.getFileName();
				
				if (formFile.getFileName() == null || formFile.getFileName().equals("")) {
					throw new ParameterException("Val av fil för import är obligatoriskt.");
				}
				fileName = formFile.getFileName();
				
				// The file type is the text after the last dot, e.g. "ids.csv" gives "csv". A name
				// with no dot gives lastIndexOf -1, so +1 is 0 and the whole name is used as the
				// type.
				String fileType = formFile.getFileName().substring(
						formFile.getFileName().lastIndexOf(".") + 1);
				// The upload is written to a temporary file, because the parser reads from a File.
				File file = FileUploadUtil.getTempFile(formFile);
			
				// Errors are gathered in a Vector so ParameterException can carry a list of
				// messages; here an empty file is the only check.
				Vector error = new Vector(2);
				if (file.length() == 0) 
					error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
					
				if (error.size() != 0)
					throw new ParameterException(error);
				
				//Call FileParser to parse the file..
				FileParser parser = FileParserFactory.getFactory().getFileParser(
						fileType);
				// The factory picks the parser by file type, and each parsed row is expected to be
				// an InstallationImportVO, as the cast in the loop below needs.
				instList = parser.parseFile(file, InstallationImportVO.class);
				
				// The reason is checked only after parsing, so a missing reason is reported after
				// the file has already been read.
				if (importReason.equals(""))
					throw new ParameterException("Val av orsak är obligatoriskt.");
					
				// Each parsed row becomes one ExcludedInstallationData with the same reason and
				// case info for the whole file.
				for (int i = 0; i < instList.size(); i++) {
					ExcludedInstallationData data = new ExcludedInstallationData();
					data.setInstallationId(((InstallationImportVO) instList.get(i)).getInstallationId());
					data.setReasonToExclude(importReason);
					// The rollout list is this fixed literal rather than importToRolloutList,
					// which is only sent back to the page after a constraint error.
					data.setRolloutList("74"); //TODO Hard coded value. SHOULD BE CHANGED.
					data.setCaseInfo(importCaseInfo);
					importedInstallationList.add(data);
				}	
				
				excludedInstallationListDelegate =
					(ExcludedInstallationListDelegate) getDelegate(
							ExcludedInstallationListDelegate.class, request, response);
				// The delegate's returned records go in at index 0 and the tail past
				// MAX_SIZE_OF_LIST is cleared. For example, 990 existing rows plus 25 returned
				// gives 1015, indices 1000 to 1014 are removed, and the 15 oldest rows drop off.
				returnList = excludedInstallationListDelegate.importFile(importedInstallationList);
				((ArrayList) excludedInstallationList).addAll(0, returnList);
				// Keep at most MAX_SIZE_OF_LIST entries
				if (excludedInstallationList.size() > MAX_SIZE_OF_LIST) {
					((ArrayList) excludedInstallationList).subList(MAX_SIZE_OF_LIST, excludedInstallationList.size()).clear();
				}
				// The list is written back even though it was changed in place, so a session that
				// had no list now gets the new one.
				request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
			}
		} catch(ConstraintException appe) {
			// On a constraint error the session list is stored again and every input is echoed as
			// a request attribute so the page can refill the form next to the error.
			request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
			request.setAttribute("fileName", fileName);
			request.setAttribute("importReason", importReason);
			request.setAttribute("importToRolloutList", importToRolloutList);
			request.setAttribute("importCaseInfo", importCaseInfo);
			request.setAttribute("exception", appe);
			return mapping.findForward("exclusionListHandling");
		} catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		} catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		} catch(Exception e) {
			// Anything not caught above, such as a parse failure or a bad cast, is wrapped with
			// the original exception as its cause before forwarding to the error page.
			ApplicationException exWrap =
				new ClientException("Ett oväntat feluppstod vid import av file.",
									"Oväntat fel",
									this.getClass().getName() + "importFile()",
									"dsm", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("exclusionListHandling");
	}
	
	/**
	 * Loads the list for the reason and other criteria in the request and puts it in the session
	 * in place of the current list, with no size cap.
	 */
	public ActionForward getExcludeReasonList(ActionMapping mapping,
							   ActionForm form,
							   HttpServletRequest request,
							   HttpServletResponse response)
		throws IOException,
			ServletException{
		
		ExcludedInstallationListDelegate excludedInstallationListDelegate = null;
		Collection excludedInstallationList = null;
		ExcludedInstallationData data = new ExcludedInstallationData();
		
		try{
			excludedInstallationListDelegate =
				(ExcludedInstallationListDelegate) getDelegate(
						ExcludedInstallationListDelegate.class, request, response);
			
			// Struts copies request parameters onto the bean properties whose names match, so the
			// request's field names decide which criteria are set.
			RequestUtils.populate(data, request);
			excludedInstallationList = excludedInstallationListDelegate.getExcludeReasonList(data);
			request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
			
		}catch(ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("exclusionListHandling");
		}catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
			ApplicationException exWrap =
				new ClientException("Ett oväntat feluppstod vid skapandet av roll out batch.",
									 "Oväntat fel",
									 this.getClass().getName() + "searchConCase()",
									 "KSS", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("exclusionListHandling");
	}
	
	/**
	 * Searches using four optional criteria, replaces the session list with the result, and keeps
	 * at most MAX_SIZE_OF_LIST rows.
	 */
	public ActionForward searchExcludedInstallationList(ActionMapping mapping,
			   ActionForm form,
			   HttpServletRequest request,
			   HttpServletResponse response)
throws IOException,
	ServletException{
	
		ExcludedInstallationListDelegate excludedInstallationListDelegate = null;
		Collection excludedInstallationList = null;
		ExcludedInstallationData data = new ExcludedInstallationData();
		
		try{
			String searchInstallationId = "";
			String searchReason = "";
			String searchRolloutList = "";
			String searchCaseInfo = "";
			
			// A missing criterion becomes an empty string, and that string is passed on to the
			// delegate as-is.
			searchInstallationId = request.getParameter("searchInstallationId") != null ? request.getParameter("searchInstallationId") : "";
			searchReason = request.getParameter("searchReason") != null ? request.getParameter("searchReason") : "";
			searchRolloutList = request.getParameter("searchRolloutList") != null ? request.getParameter("searchRolloutList") : "";
			searchCaseInfo = request.getParameter("searchCaseInfo") != null ? request.getParameter("searchCaseInfo") : "";
			
			data.setInstallationId(searchInstallationId);
			data.setReasonToExclude(searchReason);
			// The rollout list criterion is always the fixed literal, so the searchRolloutList
			// value read above does not reach the query.
			data.setRolloutList("74"); //TODO Hard coded value. SHOULD BE CHANGED.
			data.setCaseInfo(searchCaseInfo);
			
			excludedInstallationListDelegate =
				(ExcludedInstallationListDelegate) getDelegate(
						ExcludedInstallationListDelegate.class, request, response);
			
			// Only when the result is over the cap is it cast to ArrayList and cut to its first
			// MAX_SIZE_OF_LIST rows; smaller results may be any Collection.
			excludedInstallationList = excludedInstallationListDelegate.searchExcludedInstallationList(data);
			// Keep at most MAX_SIZE_OF_LIST entries
			if (excludedInstallationList.size() > MAX_SIZE_OF_LIST) {
				((ArrayList) excludedInstallationList).subList(MAX_SIZE_OF_LIST, excludedInstallationList.size()).clear();
			}
			request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
			
		}catch(ConstraintException appe) {
			request.setAttribute("exception", appe);
			return mapping.findForward("exclusionListHandling");
		}catch(BackendException backend) {
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}catch(ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}catch(Exception e) {
			ApplicationException exWrap =
				new ClientException("Ett oväntat feluppstod vid sökningen.",
									 "Oväntat fel",
									 this.getClass().getName() + "searchExcludedInstallationList()",
									 "dsm", e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("exclusionListHandling");
	}
	
	/**
	 * Adds one installation from the add/update fields, puts the delegate's returned records first
	 * in the session list and applies the size cap.
	 */
	public ActionForward addToExcludedInstallationList(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	throws IOException,
		ServletException{
	
	ExcludedInstallationListDelegate excludedInstallationListDelegate = null;
	Collection excludedInstallationList = null;
	Collection returnList = null;
	ExcludedInstallationData data = new ExcludedInstallationData();
	String addOrUpdateInstallationId = "";
	String addOrUpdateReason = "";
	String addOrUpdateRolloutList = "";
	String addOrUpdateCaseInfo = "";
		
	try{
		// Same session fallback as in import: an empty ArrayList when none is stored.
		if (request.getSession().getAttribute("excludedInstallationList") != null)
			excludedInstallationList = (Collection) request.getSession().getAttribute("excludedInstallationList");
		else
			excludedInstallationList = new ArrayList();
		
		addOrUpdateInstallationId = request.getParameter("addOrUpdateInstallationId") != null ? request.getParameter("addOrUpdateInstallationId") : "";
		addOrUpdateReason = request.getParameter("addOrUpdateReason") != null ? request.getParameter("addOrUpdateReason") : "";
		addOrUpdateRolloutList = request.getParameter("addOrUpdateRolloutList") != null ? request.getParameter("addOrUpdateRolloutList") : "";
		addOrUpdateCaseInfo = request.getParameter("addOrUpdateCaseInfo") != null ? request.getParameter("addOrUpdateCaseInfo") : "";
		
		// Installation id and reason are required; case info may stay empty.
		if (addOrUpdateInstallationId.equals(""))
			throw new ParameterException("Anläggnings id är obligatoriskt.");
		
		if (addOrUpdateReason.equals(""))
			throw new ParameterException("Val av orsak är obligatoriskt.");
		
		data.setInstallationId(addOrUpdateInstallationId);
		data.setReasonToExclude(addOrUpdateReason);
		data.setRolloutList("74"); //TODO Hard coded value. SHOULD BE CHANGED.
		data.setCaseInfo(addOrUpdateCaseInfo);
		
		excludedInstallationListDelegate =
			(ExcludedInstallationListDelegate) getDelegate(
					ExcludedInstallationListDelegate.class, request, response);
		// Prepend then trim works as in importFile, so a just-added row shows at the top.
		returnList = excludedInstallationListDelegate.addToExcludedInstallationList(data);
		((ArrayList) excludedInstallationList).addAll(0, returnList);
		// Keep at most MAX_SIZE_OF_LIST entries
		if (excludedInstallationList.size() > MAX_SIZE_OF_LIST) {
			((ArrayList) excludedInstallationList).subList(MAX_SIZE_OF_LIST, excludedInstallationList.size()).clear();
		}
		request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
		
	}catch(ConstraintException appe) {
		request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
		// The four add/update inputs are echoed so the form is refilled after a constraint error.
		request.setAttribute("addOrUpdateInstallationId", addOrUpdateInstallationId);
		request.setAttribute("addOrUpdateReason", addOrUpdateReason);
		request.setAttribute("addOrUpdateRolloutList", addOrUpdateRolloutList);
		request.setAttribute("addOrUpdateCaseInfo", addOrUpdateCaseInfo);
		request.setAttribute("exception", appe);
		return mapping.findForward("exclusionListHandling");
	}catch(BackendException backend) {
		request.setAttribute("javax.servlet.jsp.jspException", backend);
		return mapping.findForward("globalErrorPage");
	}catch(ApplicationException appe) {
		request.setAttribute("javax.servlet.jsp.jspException", appe);
		return mapping.findForward("globalErrorPage");
	}catch(Exception e) {
		ApplicationException exWrap =
			new ClientException("Ett oväntat feluppstod vid skapandet av roll out batch.",
								 "Oväntat fel",
								 this.getClass().getName() + "addToExcludedInstallationList()",
								 "dsm", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
	return mapping.findForward("exclusionListHandling");
}
	
	/**
	 * Applies one reason, rollout list and case info to every row marked in the request. It
	 * removes those rows from the session list and prepends the updated records the delegate
	 * returns, so changed rows move to the top.
	 */
	public ActionForward updateExcludedInstallationList(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	throws IOException,
		ServletException{
	
	ExcludedInstallationListDelegate excludedInstallationListDelegate = null;
	Collection excludedInstallationList = null;
	Collection returnList = null;
	ArrayList updateInstallationList = new ArrayList();
	String addOrUpdateReason = "";
	String addOrUpdateRolloutList = "";
	String addOrUpdateCaseInfo = "";
	
	try{
		if (request.getSession().getAttribute("excludedInstallationList") != null)
			excludedInstallationList = (Collection) request.getSession().getAttribute("excludedInstallationList");
		else
			excludedInstallationList = new ArrayList();
		
		// updateIndex and updateInstallationId are parallel arrays, one entry per shown row. For
		// example, updateIndex ["false","true"] with ids ["A","B"] updates only B.
		String[] updateIndex = request.getParameterValues("updateIndex") != null ? request.getParameterValues("updateIndex") : null;
		String[] updateInstallationId = request.getParameterValues("updateInstallationId") != null ? request.getParameterValues("updateInstallationId") : null;
		// These default to null rather than "". A missing parameter therefore makes the equals
		// checks below throw NullPointerException, which ends in the generic catch.
		addOrUpdateReason = request.getParameter("addOrUpdateReason") != null ? request.getParameter("addOrUpdateReason") : null;
		addOrUpdateRolloutList = request.getParameter("addOrUpdateRolloutList") != null ? request.getParameter("addOrUpdateRolloutList") : null;
		addOrUpdateCaseInfo = request.getParameter("addOrUpdateCaseInfo") != null ? request.getParameter("addOrUpdateCaseInfo") : null;
		
		// Unlike add, update also requires a rollout list value, and it is taken from the request.
		if (addOrUpdateReason.equals(""))
			throw new ParameterException("Val av orsak är obligatoriskt.");
		
		if (addOrUpdateRolloutList.equals(""))
			throw new ParameterException("Val av lista är obligatoriskt.");
		
		if (updateIndex == null)
			throw new ParameterException("Inga anläggningar är markerade.");
		
		// Only entries whose flag is "true" in any letter case are sent. Each needs a matching
		// updateInstallationId at the same index, or ArrayIndexOutOfBoundsException goes to the
		// generic catch.
		for (int i = 0; i < updateIndex.length; i++) {
			if (updateIndex[i].equalsIgnoreCase("true")) {
				ExcludedInstallationData data = new ExcludedInstallationData();
				data.setInstallationId(updateInstallationId[i]);
				// Session rows whose id matches in any letter case are dropped, so the returned
				// record does not appear twice after the prepend.
				for (int j = 0; j < excludedInstallationList.size(); j++) {
					ExcludedInstallationData tmp = (ExcludedInstallationData) ((ArrayList) excludedInstallationList).get(j);
					if (updateInstallationId[i].equalsIgnoreCase(tmp.getInstallationId())) {
						((ArrayList) excludedInstallationList).remove(j);
					}
				}
				
				data.setReasonToExclude(addOrUpdateReason);
				data.setRolloutList(addOrUpdateRolloutList);
				data.setCaseInfo(addOrUpdateCaseInfo);
				updateInstallationList.add(data);
			}
		}
		
		excludedInstallationListDelegate =
			(ExcludedInstallationListDelegate) getDelegate(
					ExcludedInstallationListDelegate.class, request, response);
		// The whole batch of marked rows goes to the delegate in one call. What it returns is
		// prepended and trimmed in the same way as add and import.
		returnList = excludedInstallationListDelegate.updateExcludedInstallationList(updateInstallationList);
		((ArrayList) excludedInstallationList).addAll(0, returnList);
		// Keep at most MAX_SIZE_OF_LIST entries
		if (excludedInstallationList.size() > MAX_SIZE_OF_LIST) {
			((ArrayList) excludedInstallationList).subList(MAX_SIZE_OF_LIST, excludedInstallationList.size()).clear();
		}
		request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
		
	}catch(ConstraintException appe) {
		request.getSession().setAttribute("excludedInstallationList", excludedInstallationList);
		request.setAttribute("addOrUpdateReason", addOrUpdateReason);
		request.setAttribute("addOrUpdateRolloutList", addOrUpdateRolloutList);
		request.setAttribute("addOrUpdateCaseInfo", addOrUpdateCaseInfo);
		request.setAttribute("exception", appe);
		return mapping.findForward("exclusionListHandling");
	}catch(BackendException backend) {
		request.setAttribute("javax.servlet.jsp.jspException", backend);
		return mapping.findForward("globalErrorPage");
	}catch(ApplicationException appe) {
		request.setAttribute("javax.servlet.jsp.jspException", appe);
		return mapping.findForward("globalErrorPage");
	}catch(Exception e) {
		ApplicationException exWrap =
			new ClientException("Ett oväntat feluppstod vid skapandet av roll out batch.",
								 "Oväntat fel",
								 this.getClass().getName() + ".updateExcludedInstallationList()",
								 "dsm", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
	return mapping.findForward("exclusionListHandling");
}
	
	/**
	 * Deletes the rows chosen by position in the shown list. It passes the chosen records to the
	 * delegate and stores a copy of the session list without them.
	 */
	public ActionForward deleteFromExcludedInstallationList(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	throws IOException,
		ServletException{
	
	ExcludedInstallationListDelegate excludedInstallationListDelegate = null;
	Collection excludedInstallationList = null;
	Collection newExcludedInstallationList = null;
	Collection returnList = null;
	ArrayList deleteInstallationList = new ArrayList();
	
	try{
		if (request.getSession().getAttribute("excludedInstallationList") != null) {
			excludedInstallationList = (Collection) request.getSession().getAttribute("excludedInstallationList");
			// Removals are made on a copy, so positions in selectedSites keep pointing at the same
			// rows of the original list while the loop runs. Without a session list the copy stays
			// null.
			newExcludedInstallationList = new ArrayList(excludedInstallationList);
		}
		
		String[] updateIndex = request.getParameterValues("updateIndex") != null ? request.getParameterValues("updateIndex") : null;
		String[] updateInstallationId = request.getParameterValues("updateInstallationId") != null ? request.getParameterValues("updateInstallationId") : null;
		String[] selectedSites = request.getParameterValues("selectedSites") != null ? request.getParameterValues("selectedSites") : null;
		String listSize = request.getParameter("listSize") != null ? request.getParameter("listSize") : null;
		
		// With no selection the delegate is called with an empty list and the session list is
		// stored again unchanged.
		if (selectedSites != null) {
			ExcludedInstallationData data = null;
			for (int i = 0; i < selectedSites.length; i++) {
				// Each value must be a decimal index into the session list. A non-number or an
				// index out of range throws, which ends in the generic catch.
				int indexInList = Integer.parseInt(selectedSites[i]);
				data = (ExcludedInstallationData) ((ArrayList) excludedInstallationList).get(indexInList);
				deleteInstallationList.add(data);
				newExcludedInstallationList.remove(data);
			}
		}
		excludedInstallationListDelegate =
			(ExcludedInstallationListDelegate) getDelegate(
					ExcludedInstallationListDelegate.class, request, response);
		// The session is updated only after the delegate call returns without an exception. If it
		// throws, the stored list keeps the rows, because the copy is never saved.
		returnList = excludedInstallationListDelegate.deleteFromExcludedInstallationList(deleteInstallationList);
		request.getSession().setAttribute("excludedInstallationList", newExcludedInstallationList);
		
	}catch(ConstraintException appe) {
		// Unlike add and update, no inputs are echoed here; the session list stays as it was
		// before the call.
		request.setAttribute("exception", appe);
		return mapping.findForward("exclusionListHandling");
	}catch(BackendException backend) {
		request.setAttribute("javax.servlet.jsp.jspException", backend);
		return mapping.findForward("globalErrorPage");
	}catch(ApplicationException appe) {
		request.setAttribute("javax.servlet.jsp.jspException", appe);
		return mapping.findForward("globalErrorPage");
	}catch(Exception e) {
		ApplicationException exWrap =
			new ClientException("Ett oväntat feluppstod vid skapandet av roll out batch.",
								 "Oväntat fel",
								 this.getClass().getName() + ".deleteFromExcludedInstallationList()",
								 "dsm", e);
		request.setAttribute("javax.servlet.jsp.jspException", exWrap);
		return mapping.findForward("globalErrorPage");
	}
	return mapping.findForward("exclusionListHandling");
}
}
