package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts dispatch actions for the management pages: postal codes, country codes, terminal
 * manufacturers and functions. Each action reads request parameters into a bean, calls the
 * management delegate and forwards to a named mapping. Constraint errors go back to the page the
 * user came from, with the exception stored under "exception". Every other error goes to
 * "globalErrorPage", stored under the attribute name that JSP error pages read.
 */
public class ManagementAction extends FocusBaseAction
{

    /**
     * Lists postal codes that match the request parameters. The populated bean acts as the search
     * filter, so empty parameters give whatever the delegate returns for an empty filter.
     */
    public ActionForward searchPostCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector addressPostCodeList = null;
        AddressPostCodeBeanData data = null;
        try
        {
            data = new AddressPostCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            addressPostCodeList = (Vector)mgmt_delegate.getAddressPostCodeList(data);
            request.setAttribute("addressPostCodeList", addressPostCodeList);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            request.setAttribute("exception", appe);
            // A failed search forwards to "viewPostCode", not to "postCode" as a successful one
            // does. Nothing is put under "addressPostCodeList" on this path.
            return mapping.findForward("viewPostCode");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.searchPostCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla postkoder skulle hämtas", "Oväntat fel", getClass().getName() + "searchPostCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("postCode");
    }

    /**
     * Saves one postal code and then lists postal codes again, using the saved bean as the filter.
     */
    public ActionForward savePostCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressPostCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector addressPostCodeList = new Vector();
        try
        {
            data = new AddressPostCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            // The bean returned by the delegate replaces the posted one. The list below is
            // filtered by the saved values, and the page gets them under "data".
            data = mgmt_delegate.saveAddressPostCode(data);
            addressPostCodeList = (Vector)mgmt_delegate.getAddressPostCodeList(data);
            request.setAttribute("addressPostCodeList", addressPostCodeList);
            request.setAttribute("data", data);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("postCode");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när ett nytt postnummer skulle läggas till eller uppdateras", "Oväntat fel", getClass().getName() + "newConcase()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("postCode");
    }

    /**
     * Deletes the postal code named by the request parameters. The list is not reloaded here, so
     * the page gets no "addressPostCodeList" attribute from this action.
     */
    public ActionForward deletePostCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressPostCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        try
        {
            data = new AddressPostCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deletePostCode(data);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "\n\n" + getClass().getName() + " caught ConstraintException");
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Message: " + appe.getMessage());
            Vector v = appe.getConstraints();
            if(v != null)
            {
                Enumeration e = v.elements();
                while(e.hasMoreElements())
                {
                    String s = (String)e.nextElement();
                    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Constraint: " + s);
                }

            }
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("postCode");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deletePostCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när ett postnummer skulle raderas", "Oväntat fel", getClass().getName() + "deletePostCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("postCode");
    }

    /**
     * Lists country codes filtered by the request parameters. The bean is created outside the try
     * block, so it is never null, even when the delegate lookup fails.
     */
    public ActionForward viewCountryCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector countryCodeList = null;
        AddressCountryCodeBeanData data = new AddressCountryCodeBeanData();
        try
        {

            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            RequestUtils.populate(data, request);
            countryCodeList = (Vector)mgmt_delegate.getCountryCodeList(data);
            request.setAttribute("countryCodeList", countryCodeList);
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "\n\n" + getClass().getName() + " caught ConstraintException");
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Message: " + appe.getMessage());
            Vector v = appe.getConstraints();
            if(v != null)
            {
                Enumeration e = v.elements();
                while(e.hasMoreElements())
                {
                    String s = (String)e.nextElement();
                    BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Constraint: " + s);
                }

            }
            request.setAttribute("exception", appe);
            return mapping.findForward("country");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewCountryCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla länder skulle hämtas", "Oväntat fel", getClass().getName() + "viewCountryCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("country");
    }

    /**
     * Saves a country code and reloads the list. The reload uses the posted bean as the filter, so
     * it shows only the matching codes.
     */
    public ActionForward saveCountryCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressCountryCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector countryCodeList = null;
        try
        {
            data = new AddressCountryCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            mgmt_delegate.saveAddressCountryCode(data);
            countryCodeList = (Vector)mgmt_delegate.getCountryCodeList(data);
            request.setAttribute("countryCodeList", countryCodeList);
            // The list box cache is refreshed only after both the save and the reload succeed. Any
            // exception before this line leaves the cached country list as it was.
            updateListBoxCache("COUNTRY_CODE_LIST");
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("country");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveCountryCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla landskoder skulle hämtas.", "Oväntat fel", getClass().getName() + "saveCountryCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("country");
    }

    /**
     * Deletes a country code and then shows the full list.
     */
    public ActionForward deleteCountryCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        com.lannezo.exception.ApplicationException exWrap = null;
        AddressCountryCodeBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector countryCodeList = null;
        try
        {
            data = new AddressCountryCodeBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deleteCountryCode(data);
            // A fresh, empty bean is used as the list filter, so the reload is not restricted by
            // the fields of the record that was just deleted.
            data = new AddressCountryCodeBeanData();
            countryCodeList = (Vector)mgmt_delegate.getCountryCodeList(data);
            request.setAttribute("countryCodeList", countryCodeList);
            // The refresh runs only after the delete and the reload have both succeeded.
            updateListBoxCache("COUNTRY_CODE_LIST");
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
            // On a constraint error, data is the populated bean when the delete itself threw. It
            // is the empty bean only if the reload threw.
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("country");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteCountryCode() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när en landskod skulle raderas", "Oväntat fel", getClass().getName() + "deleteCountryCode()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("country");
    }


	/**
	 * Lists terminal manufacturers filtered by the request parameters, and returns the filter bean
	 * under "data" so the page can show it again.
	 */
	public ActionForward viewTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		com.lannezo.exception.ApplicationException exWrap = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector terminalManufList = null;
		TerminalManufBeanData data = null;
		
		try
		{
			data = new TerminalManufBeanData();			
			RequestUtils.populate(data, request);
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
    		terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
			request.setAttribute("terminalManufList", terminalManufList);
			request.setAttribute("data", data);
		}
		catch(com.lannezo.exception.ConstraintException appe)
		{
			request.setAttribute("exception", appe);
			return mapping.findForward("terminalManuf");
		}
		catch(com.lannezo.exception.BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(com.lannezo.exception.ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.viewTerminalManuf() " + e.getMessage());
			exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när Terminal Fabrikat skulle hämtas", "Oväntat fel", getClass().getName() + "viewCountryCode()", "KSS" ,e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("terminalManuf");
	}

	/**
	 * Saves a terminal manufacturer. The list is reloaded only when the saved bean carries a
	 * non-empty manufacturer id. Otherwise "terminalManufList" is set to null.
	 */
	public ActionForward saveTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
        com.lannezo.exception.ApplicationException exWrap = null;
        TerminalManufBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector terminalManufList = null;
        try
        {
            data = new TerminalManufBeanData();
            RequestUtils.populate(data, request);
            mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
            // The delegate's result replaces the posted bean, so the id check below looks at the
            // saved record, not at the request.
            data = mgmt_delegate.saveTerminalManuf(data);
	        if(data.getTmManufId() != null && !data.getTmManufId().equals(""))
	        {
		        terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
	        }
	        request.setAttribute("terminalManufList", terminalManufList);
	        // The cache is refreshed even when the list was not reloaded, as long as the save did
	        // not throw.
	        updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
        }
        catch(com.lannezo.exception.ConstraintException appe)
        {
	        
	        // Errors from this second fetch are swallowed so the constraint message still reaches
	        // the page. The list attribute is then null, or the result of the fetch if it
	        // succeeded.
	        try
	        {
		        mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
		        // A new record without an id gets no list, which matches the success path.
		        if(data.getTmManufId() != null && !data.getTmManufId().equals(""))
		        {
			        terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
		        }	        
	        }	        
	        catch(Exception ex)
	        {}
	        request.setAttribute("terminalManufList", terminalManufList);
            request.setAttribute("data", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("terminalManuf");
        }
        catch(com.lannezo.exception.BackendException backend)
        {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        }
        catch(com.lannezo.exception.ApplicationException appe)
        {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        }
        catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagementAction.saveTerminalManuf() " + e.getMessage());
            exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när alla terminal fabrikat skulle hämtas.", "Oväntat fel", getClass().getName() + "saveTerminalManuf()", "KSS" ,e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("terminalManuf");
	}

	/**
	 * Deletes a terminal manufacturer, then reloads the list with the same populated bean as the
	 * filter, unlike deleteCountryCode, which clears its filter.
	 */
	public ActionForward deleteTerminalManuf(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		com.lannezo.exception.ApplicationException exWrap = null;
		TerminalManufBeanData data = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector terminalManufList = null;
		try
		{
			data = new TerminalManufBeanData();
			RequestUtils.populate(data, request);
			mgmt_delegate =  (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
			mgmt_delegate.deleteTerminalManuf(data);
			terminalManufList = (Vector)mgmt_delegate.getTerminalManufList(data);
			// The cache is refreshed before the list attribute is set, but only when both the
			// delete and the reload have succeeded.
			updateListBoxCache("TERMINAL_MANUF_CODE_LIST");
			request.setAttribute("terminalManufList", terminalManufList);
		}
		catch(com.lannezo.exception.ConstraintException appe)
		{
			request.setAttribute("data", data);
			request.setAttribute("exception", appe);
			return mapping.findForward("terminalManuf");
		}
		catch(com.lannezo.exception.BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(com.lannezo.exception.ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true, "Exception in ManagmentAction.deleteCountryCode() " + e.getMessage());
			exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när ett terminal fabrikat skulle raderas", "Oväntat fel", getClass().getName() + "deleteTerminalManuf()", "KSS" ,e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		return mapping.findForward("terminalManuf");
	}

	/**
	 * Lists all functions. It takes no request parameters and has no filter bean. The success
	 * forward is returned from inside the try, so no code after the catch clauses is reached.
	 */
	public ActionForward viewFunctions(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		com.lannezo.exception.ApplicationException exWrap = null;
		ManagementServicesDelegate mgmt_delegate = null;
		Vector functionsList = null;
		try
		{
			mgmt_delegate = (ManagementServicesDelegate)getDelegate(se.melritix.kss.delegate.ManagementServicesDelegate.class, request, response);
			functionsList = (Vector)mgmt_delegate.getFunctionsList();
			request.setAttribute("functionsList", functionsList);
			return mapping.findForward("functions");
		}
		catch(com.lannezo.exception.ConstraintException appe)
		{
			// A constraint error forwards to the same "functions" page, without a list attribute.
			request.setAttribute("exception", appe);
			return mapping.findForward("functions");
		}
		catch(com.lannezo.exception.BackendException backend)
		{
			request.setAttribute("javax.servlet.jsp.jspException", backend);
			return mapping.findForward("globalErrorPage");
		}
		catch(com.lannezo.exception.ApplicationException appe)
		{
			request.setAttribute("javax.servlet.jsp.jspException", appe);
			return mapping.findForward("globalErrorPage");
		}
		catch(Exception e)
		{
			exWrap = new com.lannezo.exception.ClientException("Ett oväntat fel uppstod när listan över Funktioner skulle hämtas", "Oväntat fel", getClass().getName() + "viewFunctions()", "KSS" ,e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
	}

}
