package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.io.IOException;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;

/**
 * Action that handles the management of reference data.
 */
public class ManagementAction extends FocusBaseAction {

    /**
     * Saves a function bean in the data database.
     */
    public ActionForward saveFunctions(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response)
            throws IOException, ServletException {
        FunctionsBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            // A new bean is created for each request, so no values carry over between calls.
            // Fields the request does not supply keep the bean's default values.
            data = new FunctionsBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            // The delegate is obtained per request from the base action. If this fails before the
            // inner try, none of the list attributes are set.
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                mgmt_delegate.saveFunctions(data);
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();

                // The combined page expects all three lists: functions, function-counter links and
                // counters. Every success path therefore sets each of them, even when only one
                // kind of record changed.
                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                // The list box cache is refreshed only after a successful save. Drop-downs built
                // from FUNCTIONS_LIST then show the new function, and a failed save leaves the
                // cache as it was.
                updateListBoxCache("FUNCTIONS_LIST");
                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) { //Refill the lists and keep the entered bean for the page
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                request.setAttribute("funcbean", data);
                // The exception is rethrown unchanged so the outer ConstraintException handler
                // attaches it as "exception" and forwards to the same page, not to the global
                // error page.
                throw ce;
            }
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            // Backend failures bypass the management page entirely. The exception goes under the
            // standard JSP exception attribute for the global error page.
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Anything not already an ApplicationException, including runtime errors from populate
            // or the casts, is wrapped in a ClientException. The error page then always receives
            // an ApplicationException under the JSP exception attribute.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktioner skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + "saveFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes a function bean in the data database.
     */
    public ActionForward deleteFunctions(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response)
            throws IOException, ServletException {
        FunctionsBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            // The bean only carries the id for deletion. Other request fields are populated but
            // are not needed by the check below.
            data = new FunctionsBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // A blank id means no function was chosen, and the delete is refused before the
                // delegate is called. A null id is not covered by this check and throws
                // NullPointerException, which ends in the generic Exception handler.
                if (data.getFFunctionId().equals("")) {
                    throw new ParameterException("En funktion måste väljas!");
                }

                mgmt_delegate.deleteFunctions(data);

                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                request.setAttribute("functionsList", functionsList);

                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                // The cache is refreshed only when the delete went through, so FUNCTIONS_LIST
                // keeps matching the stored functions.
                updateListBoxCache("FUNCTIONS_LIST");
                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) {
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // Same rule as for saves: constraint problems stay on the management page with the
            // exception under "exception".
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktion skulle raderas",
                    "Oväntat fel",
                    this.getClass().getName() + "deleteFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves a counter bean in the data database.
     */
    public ActionForward saveCounters(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response)
            throws IOException, ServletException {
        CountersBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            data = new CountersBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // No list box cache is refreshed after saving a counter. Only the function and
                // reading-method actions call updateListBoxCache.
                mgmt_delegate.saveCounters(data);
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) { //Refill the lists and keep the entered bean for the page
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                countersList = (Vector) mgmt_delegate.getCounterList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("counterbean", data);
                request.setAttribute("countersList", countersList);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // A constraint failure when saving a counter returns to the combined function page,
            // because counters are managed there.
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktioner skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + "saveFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes a counter bean in the data database.
     */
    public ActionForward deleteCounters(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response)
            throws IOException, ServletException {
        CountersBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionsList = null;
        Vector functionCounterList = null;
        Vector countersList = null;

        try {
            // The counter id comes only from request parameters. Without that parameter the check
            // below sees the bean's default value.
            data = new CountersBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // A blank counter id stops the delete with a ParameterException before any backend
                // call. The resulting page depends on whether that type is caught as a
                // ConstraintException or as an ApplicationException.
                if (data.getCouCounterId().equals("")) {
                    throw new ParameterException("Ett räkneverk måste väljas!");
                }

                mgmt_delegate.deleteCounters(data);

                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                request.setAttribute("functionsList", functionsList);

                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException ce) {
                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // A counter delete rejected by a constraint returns to the combined page, with the
            // lists already refilled by the inner catch.
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en Funktion skulle raderas",
                    "Oväntat fel",
                    this.getClass().getName() + "deleteFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Gets the installation reading method beans matching the request from the database.
     */
    public ActionForward viewInstallationReadingMethod(ActionMapping mapping,
                                                               ActionForm form,
                                                               HttpServletRequest request,
                                                               HttpServletResponse response)
            throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationReadingMethodList = null;
        InstallationReadingMethodBeanData data = new InstallationReadingMethodBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            // The bean is filled after the delegate lookup. A failure in either step lands in the
            // same handlers, since both are inside the try.
            RequestUtils.populate(data, request);

            // The populated bean acts as the search filter, so the list holds only the reading
            // methods matching the request parameters.
            installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(data);
            request.setAttribute("installationReadingMethodList", installationReadingMethodList);

            return mapping.findForward("installationReadingMethod");
        } catch (ConstraintException appe) {
            // In the view action a ConstraintException still shows the reading-method page, but no
            // list is set, so the page must handle a missing list.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationReadingMethod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när listan över avläsningsmetoder skulle hämtas",
                    "Oväntat fel",
                    this.getClass().getName() + "viewInstallationReadingMethod()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves an avläsningsmetod bean in the data database.
     */
    public ActionForward saveInstallationReadingMethod(ActionMapping mapping,
                                                               ActionForm form,
                                                               HttpServletRequest request,
                                                               HttpServletResponse response)
            throws IOException, ServletException {
        InstallationReadingMethodBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationReadingMethodList = null;

        try {
            data = new InstallationReadingMethodBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                mgmt_delegate.saveInstallationReadingMethod(data);

                // The list is reloaded with the bean just saved as the filter. The page therefore
                // shows the rows that match the saved values, not necessarily the full list.
                installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(data);

                request.setAttribute("installationReadingMethodList", installationReadingMethodList);

                updateListBoxCache("INSTALLATION_READINGMETHOD_LIST");
                return mapping.findForward("installationReadingMethod");
            } catch (ConstraintException ce) { //Refill the list and keep the entered bean for the page
                // On a constraint failure the list is loaded with an empty bean. This gives the
                // unfiltered list, while the rejected input is kept separately for the form.
                installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(new InstallationReadingMethodBeanData());

                request.setAttribute("installationReadingMethodList", installationReadingMethodList);
                // The attribute name is lower case and must match what the reading-method page
                // reads to refill its form.
                request.setAttribute("installationreadingmethodbean", data);
                throw ce;
            }
        } catch (ConstraintException appe) {
            // This shows the reading-method page again with the refilled list and the kept bean
            // from the inner catch.
            request.setAttribute("exception", appe);
            return mapping.findForward("installationReadingMethod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en avläsningsmetod skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + "saveInstallationReadingMethod()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes an avläsningsmetod bean in the data database.
     */
    public ActionForward deleteInstallationReadingMethod(ActionMapping mapping,
                                                                 ActionForm form,
                                                                 HttpServletRequest request,
                                                                 HttpServletResponse response)
            throws IOException, ServletException {
        InstallationReadingMethodBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector installationReadingMethodList = null;

        try {
            data = new InstallationReadingMethodBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            // Deletion uses the ids populated from the request. This action has no inner catch, so
            // a constraint failure shows the page without any list attribute.
            mgmt_delegate.deleteInstallationReadingMethod(data);
            // A fresh bean is used as the filter, so after a delete the page lists every reading
            // method rather than only those matching the deleted row.
            data = new InstallationReadingMethodBeanData();
            installationReadingMethodList = (Vector) mgmt_delegate.getInstallationReadingMethod(data);
            request.setAttribute("installationReadingMethodList", installationReadingMethodList);
            // This runs only after the delete and the reload succeed, keeping
            // INSTALLATION_READINGMETHOD_LIST in step with the table.
            updateListBoxCache("INSTALLATION_READINGMETHOD_LIST");
            return mapping.findForward("installationReadingMethod");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("installationReadingMethod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när en avläsningsmetod skulle raderas",
                    "Oväntat fel",
                    this.getClass().getName() + "deleteInstallationReadingMethod()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Gets the list of function counter beans.
     */
    public ActionForward viewFunctionCounter(ActionMapping mapping,
                                                   ActionForm form,
                                                   HttpServletRequest request,
                                                   HttpServletResponse response)
            throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionCounterList = null;

        try {
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);

            // This is a read-only view, so there is no cache update and no bean population. It
            // forwards to "functionCounter", not to the combined function page.
            functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
            request.setAttribute("functionCounterList", functionCounterList);

            return mapping.findForward("functionCounter");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("functionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när listan över funktionsräkneverk skulle hämtas",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewFunctionCounter()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves a Function counter bean in the data database.
     */
    public ActionForward saveFunctionCounter(ActionMapping mapping,
                                                     ActionForm form,
                                                     HttpServletRequest request,
                                                     HttpServletResponse response)
            throws IOException, ServletException {
        FunctionCounterBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector functionCounterList = null;
        Vector functionsList = null;
        Vector countersList = null;

        try {
            // The bean's fields are set by name from the request parameters, so the form field
            // names must match the bean's properties.
            data = new FunctionCounterBeanData();
            //Copy the request parameters to the bean
            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) getDelegate(ManagementServicesDelegate.class,
                    request, response);
            try {
                // Saving a link between a function and a counter changes neither FUNCTIONS_LIST
                // nor the counters, so no cache is refreshed.
                mgmt_delegate.saveFunctionCounter(data);
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                functionsList = (Vector) mgmt_delegate.getFunctionsList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);

                countersList = (Vector) mgmt_delegate.getCounterList();
                request.setAttribute("countersList", countersList);

                return mapping.findForward("functionAndFunctionCounter");
            } catch (ConstraintException cone) { //Refill the lists and keep the entered bean for the page

                functionsList = (Vector) mgmt_delegate.getFunctionsList();
                functionCounterList = (Vector) mgmt_delegate.getFunctionCounterList();
                countersList = (Vector) mgmt_delegate.getCounterList();

                request.setAttribute("functionsList", functionsList);
                request.setAttribute("functionCounterList", functionCounterList);
                request.setAttribute("countersList", countersList);
                request.setAttribute("functioncounterbean", data);

                throw cone;
            }
        } catch (ConstraintException appe) {
            // The page shows the exception together with the lists and the bean set in the inner
            // catch.
            request.setAttribute("exception", appe);
            return mapping.findForward("functionAndFunctionCounter");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException",
                    appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod " +
                    "när ett funktionsräkneverk skulle uppdateras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".saveFunctions()",
                    "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
}
