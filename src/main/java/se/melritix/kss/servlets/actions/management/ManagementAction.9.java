package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Struts dispatch-style action for maintaining price list element periods, element types, names
 * and concession areas. Every method follows one pattern: a ConstraintException sends the user
 * back to the same page with the error and their input, while other failures go to
 * "globalErrorPage" under the "javax.servlet.jsp.jspException" attribute.
 */
public class ManagementAction extends FocusBaseAction {

    /**
     * Populates a <code>PriceListElementPeriodBeanData</code> from the request and saves it.
     * Stores the resulting <code>Vector</code> as <code>priceListElementPeriodList</code>
     * in the request scope.
     * Finds the 'priceListElementPeriod' forward.
     * @return ActionForward to go to JSP.
     */
    public ActionForward savePriceListElementPeriod(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementPeriod = null;
        PriceListElementPeriodBeanData data = new PriceListElementPeriodBeanData();
        try {
            // Copies request parameters onto matching bean properties. This runs before the
            // delegate is obtained, so a failure here reaches the catches with mgmt_delegate still
            // null.
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // Replaced by the bean the delegate returns, so the reload and the redisplay use the
            // saved state. If the save throws, data still holds the submitted request values.
            data = mgmt_delegate.savePriceListElementPeriod(data);
            // The list is fetched again after the save so the page shows the stored rows,
            // including the one just written.
            priceListElementPeriod =
                (Vector) mgmt_delegate.getPriceListElementPeriod(data);
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            // The saved bean is redisplayed in the form, so the user stays on the record just
            // saved.
            request.setAttribute("priceListElementPeriodData", data);
        } catch (ConstraintException appe) {
            // reload the list so it can be shown together with the error
            try {
                // The delegate is looked up again because the ConstraintException may have been
                // thrown before the first lookup finished.
                mgmt_delegate =
                    (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class,
                        request,
                        response);
                // The list is fetched with the submitted data because the save did not complete.
                priceListElementPeriod =
                    (Vector) mgmt_delegate.getPriceListElementPeriod(data);
            } catch (Exception ex) {

            }

            // If the reload failed, the empty catch leaves the list null. The constraint error is
            // still shown, and the page must handle a missing list.
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            request.setAttribute("priceListElementPeriodData", data);
            // "exception" is the attribute the page reads for an inline constraint message.
            // Unexpected failures use the JSP error attribute instead.
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementPeriod");
        } catch (BackendException backend) {
            // Backend failures are passed through unwrapped to the global error page.
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // The logged method name and the message text are shared with the other save methods,
            // so they do not identify the entity being saved.
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.saveInstCustomerTariff() "
                    + e.getMessage());
            // Any exception not already handled is wrapped as a ClientException, so the error page
            // always receives an ApplicationException.
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "saveInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only when the save and the list fetch both succeeded.
        return mapping.findForward("priceListElementPeriod");

    }

    /**
     * Deletes the element period described by the request parameters and returns to its page with
     * an empty form.
     */
    public ActionForward deletePriceListElementPeriod(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementPeriod = null;
        PriceListElementPeriodBeanData data = new PriceListElementPeriodBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // The list is not reloaded after a delete. The list attribute below is therefore
            // always null on this path, and the page must accept that.
            mgmt_delegate.deletePriceListElementPeriod(data);
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            // A fresh, empty bean clears the form once the delete succeeds.
            request.setAttribute(
                "priceListElementPeriodData",
                new PriceListElementPeriodBeanData());
        } catch (ConstraintException appe) {
            request.setAttribute(
                "priceListElementPeriodList",
                priceListElementPeriod);
            // On a constraint failure the submitted bean is kept, so the user sees which record
            // could not be deleted.
            request.setAttribute("priceListElementPeriodData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementPeriod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagmentAction.deleteInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "deleteInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListElementPeriod");
    }

    /**
     * Lists element types that match the request parameters. This path never writes to the
     * backend.
     */
    public ActionForward viewPriceListElementType(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementType = null;
        PriceListElementTypeBeanData data = new PriceListElementTypeBeanData();
        try {
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // Here the delegate is obtained before populating, unlike in the save and delete
            // methods. Either order works, because both steps sit inside the same try.
            RequestUtils.populate(data, request);
            priceListElementType =
                (Vector) mgmt_delegate.getPriceListElementType(data);

            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);

        } catch (ConstraintException appe) {

            request.setAttribute("exception", appe);

            // If the fetch itself raised the constraint error, the list is still null.
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
            return mapping.findForward("priceListElementType");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.viewInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "viewInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListElementType");
    }

    /**
     * Same flow as savePriceListElementPeriod, applied to element types.
     */
    public ActionForward savePriceListElementType(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementType = null;
        PriceListElementTypeBeanData data = new PriceListElementTypeBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            // The returned bean replaces the input, so the following list query uses the stored
            // values.
            data = mgmt_delegate.savePriceListElementType(data);
            priceListElementType =
                (Vector) mgmt_delegate.getPriceListElementType(data);

            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
        } catch (ConstraintException appe) {
            // reload the list so it can be shown together with the error
            try {
                // The delegate is looked up again, because the original lookup may not have
                // happened before the exception.
                mgmt_delegate =
                    (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class,
                        request,
                        response);
                priceListElementType =
                    (Vector) mgmt_delegate.getPriceListElementType(data);
            } catch (Exception ex) {

            }

            // The list stays null if the reload in the catch above failed.
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementType");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.saveInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "saveInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListElementType");
    }

    /**
     * Same flow as deletePriceListElementPeriod. The list is not reloaded, so its attribute is
     * null.
     */
    public ActionForward deletePriceListElementType(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementType = null;
        PriceListElementTypeBeanData data = new PriceListElementTypeBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            mgmt_delegate.deletePriceListElementType(data);
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            // An empty bean resets the form after a successful delete.
            request.setAttribute(
                "priceListElementTypeData",
                new PriceListElementTypeBeanData());
        } catch (ConstraintException appe) {
            request.setAttribute(
                "priceListElementTypeList",
                priceListElementType);
            request.setAttribute("priceListElementTypeData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListElementType");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagmentAction.deleteInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "deleteInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListElementType");
    }

    /**
     * Lists price list names that match the request parameters.
     */
    public ActionForward viewPriceListNames(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListNames = null;
        PriceListNamesBeanData data = new PriceListNamesBeanData();
        try {
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            RequestUtils.populate(data, request);
            priceListNames =
                (Vector) mgmt_delegate.getPriceListNames(data);

            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);

            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
            return mapping.findForward("priceListNames");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.viewInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "viewInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListNames");
    }

    /**
     * Saves a price list name, refreshes the cached list box values, and redisplays the list.
     */
    public ActionForward savePriceListNames(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListNames = null;
        PriceListNamesBeanData data = new PriceListNamesBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            data = mgmt_delegate.savePriceListNames(data);
            priceListNames =
                (Vector) mgmt_delegate.getPriceListNames(data);

            // The cache is refreshed only after both the save and the reload succeed. If either
            // throws, the cached "PRICE_LIST_NAMES" values are left unchanged.
            updateListBoxCache("PRICE_LIST_NAMES");

            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
        } catch (ConstraintException appe) {
            // reload the list so it can be shown together with the error
            try {
                // Reload for redisplay after a constraint error. The cache is not refreshed on
                // this path, because nothing was saved.
                mgmt_delegate =
                    (ManagementServicesDelegate) getDelegate(
                        ManagementServicesDelegate.class,
                        request,
                        response);
                priceListNames =
                    (Vector) mgmt_delegate.getPriceListNames(data);
            } catch (Exception ex) {

            }

            // The list is null here if the reload failed.
            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListNames");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.saveInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r alla tariffer skulle h\u00e4mtas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "saveInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListNames");
    }

    /**
     * Deletes a price list name and refreshes the list box cache so other pages stop offering it.
     */
    public ActionForward deletePriceListNames(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListNames = null;
        PriceListNamesBeanData data = new PriceListNamesBeanData();
        try {
            RequestUtils.populate(data, request);
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            mgmt_delegate.deletePriceListNames(data);
            // This runs only after the delete returns normally, so a failed delete never touches
            // the cache.
            updateListBoxCache("PRICE_LIST_NAMES");
            // The list attribute is always null here, because the delete path performs no reload.
            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute(
                "priceListNamesData",
                new PriceListNamesBeanData());
        } catch (ConstraintException appe) {
            // No reload happens on a constraint failure either, so the list is null and only the
            // submitted bean and the error are shown.
            request.setAttribute("priceListNamesList", priceListNames);
            request.setAttribute("priceListNamesData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceListNames");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagmentAction.deleteInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r ett tariffer skulle raderas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "deleteInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceListNames");
    }

    /**
     * Shows the concession areas for a price list, together with the price list itself.
     */
    public ActionForward viewPriceListConcessionArea(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListConcessionArea = null;
        // Both beans are filled from the same request parameters: one drives the area query, the
        // other identifies the price list.
        PriceListConcessionAreaBeanData data =
            new PriceListConcessionAreaBeanData();
        PriceListBeanData priceData = new PriceListBeanData();
        try {
            mgmt_delegate =
                (ManagementServicesDelegate) getDelegate(
                    ManagementServicesDelegate.class,
                    request,
                    response);
            RequestUtils.populate(data, request);
            priceListConcessionArea =
                (Vector) mgmt_delegate.getPriceListConcessionArea(data);

            // Populated only after the area query succeeds. A failure in that query leaves
            // priceListData unset.
            RequestUtils.populate(priceData, request);
            // The looked-up bean replaces the request-populated one, so the page shows the stored
            // price list rather than the raw parameters.
            priceData = mgmt_delegate.getPriceListBean(priceData);
            request.setAttribute("priceListData", priceData);
            request.setAttribute(
                "priceListConcessionAreaList",
                priceListConcessionArea);
            request.setAttribute("priceListConcessionAreaData", data);
        } catch (ConstraintException appe) {
            // "priceListData" is not set on this path, so the page must tolerate its absence
            // alongside the error.
            request.setAttribute("exception", appe);

            request.setAttribute(
                "priceListConcessionAreaList",
                priceListConcessionArea);
            request.setAttribute("priceListConcessionAreaData", data);
            return mapping.findForward("priceListConcessionArea");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.management.ManagementAction",
                true,
                "Exception in ManagementAction.viewInstCustomerTariff() "
                    + e.getMessage());
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r tariffer skulle h\u00e4mtas",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "viewInstCustomerTariff()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only when both the area list and the price list lookup succeeded.
        return mapping.findForward("priceListConcessionArea");
    }

}
