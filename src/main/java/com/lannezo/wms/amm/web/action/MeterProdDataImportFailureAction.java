/*
 * Struts handlers behind a search page for meter production data import failures. dispatch picks
 * the forward named by the dispatchPage request parameter. viewMeterProdDataImportFailure fills a
 * search bean from the request, normalises the import date and checks that at least one criterion
 * is given. It then runs LoadMeterProdDataImportFailuresCommand through the default command
 * manager. clearForm drops the previous results. Results and criteria reach the page as the
 * request attributes resultFailureList and searchData, and errors go back to the same page or to
 * globalErrorPage.
 */
package com.lannezo.wms.amm.web.action;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.meterproddata.LoadMeterProdDataImportFailuresCommand;
import com.lannezo.wms.amm.data.meterproddata.MeterProdDataImportFailureData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

/** 
 * <code>MeterProdDataImportFailureAction</code> provides actions for searching
 * existing <code>MeterProdDataImportFailureData</code>'s
 */

public class MeterProdDataImportFailureAction extends FocusBaseAction {

    /**
     * Returns the forward whose name is in dispatchPage. A missing or empty parameter, or a name
     * the mapping does not define (findForward then returns null), leads to a ClientException
     * stored as the JSP exception attribute and a forward to globalErrorPage.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
                        throws IOException, ServletException {

        ActionForward dispPage = null;

        try {
            // The non-empty check keeps findForward from being asked for an empty name.
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // Any exception here is only printed; dispPage stays null, so the error path below
            // handles it.
            System.out.println("Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
					+ mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        }

        // If we get here something went very wrong!!
        ApplicationException exWrap = new ClientException("An unexpected error occured in MeterProdDataImportFailureAction.dispatch()-method, couldn't show page (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to "
				+ mapping.findForward(request.getParameter("dispatchPage")) + ")", "Unexpected Error", this.getClass().getName() + "dispatch()", "WMS");

        // The standard JSP exception attribute lets the global error page show the wrapped
        // ClientException.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);

        return mapping.findForward("globalErrorPage");
    }
    

    /**
	 * Searches for <code>MeterProdDataImportFailureData</code> matching criteria
	 */
    public ActionForward viewMeterProdDataImportFailure(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		MeterProdDataImportFailureData searchData = new MeterProdDataImportFailureData();
		List resultFailureList = new ArrayList();
		
	 	try {	 	
			// RequestUtils.populate copies request parameters into the bean's matching properties,
			// so the search criteria come straight from the form fields.
			RequestUtils.populate(searchData, request);
			
			// The import date is parsed and reformatted, so the criterion reaches the command in
			// the format XDINUtil.formatDate produces, whatever accepted form the user typed.
			if (!StringUtil.isBlank(searchData.getImportDate()))
				searchData.setImportDate(XDINUtil.formatDate(XDINUtil.formatStringToDate(searchData.getImportDate())));
    	   	
			//Do validation of input
    	   	validateInput(searchData);
    	   	
    	   		
    	   	// validateInput runs before this, so an all-blank search raises ConstraintException
    	   	// before any command is created or executed.
    	   	LoadMeterProdDataImportFailuresCommand loadFailuresCommand = (LoadMeterProdDataImportFailuresCommand) 
				WMSEJBCommandBase.getInstance(LoadMeterProdDataImportFailuresCommand.class, 2, request);
			loadFailuresCommand.setSearchFailureData(searchData);
			// executeCommand returns the executed command, and it is reassigned so that the
			// failure list is read from the returned instance.
			loadFailuresCommand = (LoadMeterProdDataImportFailuresCommand)CommandManagerProvider.getDefaultCommandManager().executeCommand(loadFailuresCommand);
			
			resultFailureList = loadFailuresCommand.getFailureList();
					
		    request.setAttribute("resultFailureList", resultFailureList);
		    // searchData is also set so the page can show the criteria again, including the
		    // reformatted import date.
		    request.setAttribute("searchData", searchData);
		    
	       
        } catch (ConstraintException appe) {
            // Validation failures return to the search page with the exception under "exception";
            // the result and criteria attributes are not set on this path.
            request.setAttribute("exception", appe);
			return mapping.findForward("viewMeterProdDataImportFailure");
        } catch (BackendException backend) {
			// Backend and other application exceptions, and anything unexpected wrapped in a
			// ClientException, go to globalErrorPage through the JSP exception attribute.
			request.setAttribute("javax.servlet.jsp.jspException", backend);			
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            System.out.println("Exception in " + this.getClass().getName() + ".viewMeterProdDataImportFailure() " + e.getMessage());
            ApplicationException exWrap = new ClientException("An unexpected error occured ", "Unexpected error", this.getClass().getName() + "viewMeterProdDataImportFailure()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");

        }
        return mapping.findForward("viewMeterProdDataImportFailure");
    }
    
    /**
	 * Clears and initializes form
	 */
    public ActionForward clearForm(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		try {
	    	
		    // Under the servlet API, setting a request attribute to null removes it, so the view
		    // page renders with no results and no earlier criteria.
		    request.setAttribute("resultFailureList", null);
		    request.setAttribute("searchData", null);
		    		        
        } catch (Exception e) {
            System.out.println("Exception in " + this.getClass().getName() + ".viewMeterProdDataImportFailure() " + e.getMessage());
            ApplicationException exWrap = new ClientException("An unexpected error occured ", "Unexpected error", this.getClass().getName() + "viewMeterProdDataImportFailure()", "WMS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");

        }
        // Clearing uses the same search page forward as viewMeterProdDataImportFailure.
        return mapping.findForward("viewMeterProdDataImportFailure");
    }
    
    /**
	 * Validates user input for searching failures
	 * 
	 * @param searchData
	 * @throws ConstraintException
	 */
	private void validateInput(MeterProdDataImportFailureData searchData) throws ConstraintException {

		// A search passes when any one of the six criteria is non-blank; a serial number alone is
		// enough. Six blank fields throw the ConstraintException that the caller turns into a
		// message on the search page.
		if (StringUtil.isBlank(searchData.getFailureId()) && StringUtil.isBlank(searchData.getMeterId())
				&& StringUtil.isBlank(searchData.getProdDataMsgId()) && StringUtil.isBlank(searchData.getImportDate()) && StringUtil.isBlank(searchData.getSerialNumber()) && StringUtil.isBlank(searchData.getErrorMsg())) {
			throw new ConstraintException("Minst en sökparameter måste anges");
		}
	}

}
