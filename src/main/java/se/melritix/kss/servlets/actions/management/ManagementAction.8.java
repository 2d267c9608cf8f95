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
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class ManagementAction extends FocusBaseAction {

    /**
     * saveTariffPriceList
     */
    public ActionForward saveTariffPriceList(ActionMapping mapping, ActionForm form,
                                             HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffPriceListBeanData tariffPriceListData = new TariffPriceListBeanData();
        TariffPriceListBeanData tariffPriceListDataNew = new TariffPriceListBeanData();
        String newTariffPriceList = null;
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffPriceListData, request);
            RequestUtils.populate(tariffData, request);

            // A missing parameter becomes an empty string, so the later equals("Y") check never
            // sees null and a missing flag takes the update path.
            newTariffPriceList = request.getParameter("newTariffPriceList") != null ? request
                    .getParameter("newTariffPriceList") : "";
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);

            // The "Y" flag splits the save into two paths: with it, the current tariff price list
            // is ended and a new one created in one delegate call, and the user goes back to the
            // full tariff page. Without it, the single row is updated or created and only the
            // hidden frame is refreshed.
            if (newTariffPriceList != null && newTariffPriceList.equals("Y")) {
                // The tariff is reloaded before the write so that "tariffData" and "tariffList"
                // are ready for the page, and for the error branch if the write throws a
                // ConstraintException.
                tariffData = mgmt_delegate.getTariff(tariffData);
                tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
                tariffPriceListDataNew = setTariffPriceListNewParameters(request,
                        tariffPriceListDataNew);
                // The old list is replaced by the delegate's result, but only the tariff and list
                // attributes go to the page on this path.
                tariffPriceListData = mgmt_delegate.endAndCreateTariffPriceList(
                        tariffPriceListData, tariffPriceListDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                // Clearing the flag tells the tariff page that the new-price-list form is done and
                // should not be shown again.
                request.setAttribute("newTariffPriceList", "");
                return mapping.findForward("tariff");
            }
            tariffPriceListData = mgmt_delegate.updateOrCreateTariffPriceList(tariffPriceListData);
            request.setAttribute("tariffPriceListData", tariffPriceListData);
            return mapping.findForward("tariffHidden");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // On the new-list path the flag is set back to "Y" and the unsaved new row is
            // returned, so the form opens again with the user's input.
            if (newTariffPriceList != null && newTariffPriceList.equals("Y")) {
                request.setAttribute("tariffPriceListDataNew", tariffPriceListDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                request.setAttribute("newTariffPriceList", "Y");
                return mapping.findForward("tariff");
            }
            request.setAttribute("tariffPriceListData", tariffPriceListData);
            return mapping.findForward("tariffHidden");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * saveAlternativeTariff
     */
    public ActionForward saveAlternativeTariff(ActionMapping mapping, ActionForm form,
                                               HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffAlternativeBeanData tariffAlternativeData = new TariffAlternativeBeanData();
        TariffAlternativeBeanData tariffAlternativeDataNew = new TariffAlternativeBeanData();
        String newAlternativeTariff = null;
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffAlternativeData, request);
            RequestUtils.populate(tariffData, request);

            // A missing parameter becomes "", so the flag check below cannot fail on null.
            newAlternativeTariff = request.getParameter("newAlternativeTariff") != null ? request
                    .getParameter("newAlternativeTariff") : "";
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);

            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                    "newAlternativeTariff:" + newAlternativeTariff);

            // With "Y", the current alternative is ended and a new one created, and the tariff
            // page is shown again. Otherwise the single row is updated or created.
            if (newAlternativeTariff != null && newAlternativeTariff.equals("Y")) {
                tariffData = mgmt_delegate.getTariff(tariffData);
                tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
                tariffAlternativeDataNew = setTariffAlternativeNewParameters(request,
                        tariffAlternativeDataNew);
                tariffAlternativeData = mgmt_delegate.endAndCreateTariffAlternative(
                        tariffAlternativeData, tariffAlternativeDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                // This clears the "newTariffPriceList" attribute, not "newAlternativeTariff".
                request.setAttribute("newTariffPriceList", "");
                return mapping.findForward("tariff");
            }
            tariffAlternativeData = mgmt_delegate
                    .updateOrCreateAlternativeTariff(tariffAlternativeData);
            // The saved alternative is stored under "tariffPriceListData", the same key the
            // price-list save uses for the hidden frame.
            request.setAttribute("tariffPriceListData", tariffAlternativeData);
            return mapping.findForward("tariffHidden");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // After a validation error on the new-alternative path, the unsaved input and the "Y"
            // flag are returned so the form opens again with the user's values.
            if (newAlternativeTariff != null && newAlternativeTariff.equals("Y")) {
                request.setAttribute("tariffAlternativeDataNew", tariffAlternativeDataNew);
                request.setAttribute("tariffList", tariffList);
                request.setAttribute("tariffData", tariffData);
                request.setAttribute("newAlternativeTariff", "Y");
                return mapping.findForward("tariff");
            }
            // On the update path the entered alternative is returned under
            // "tariffAlternativeData".
            request.setAttribute("tariffAlternativeData", tariffAlternativeData);
            return mapping.findForward("tariffHidden");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * newTariffPriceList
     */
    public ActionForward newTariffPriceList(ActionMapping mapping, ActionForm form,
                                            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffPriceListBeanData tariffPriceListData = new TariffPriceListBeanData();
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffPriceListData, request);
            RequestUtils.populate(tariffData, request);

            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            tariffData = mgmt_delegate.getTariff(tariffData);
            tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("newTariffPriceList", "Y");
        } catch (ConstraintException appe) {
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("exception", appe);
            return mapping.findForward("tariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        // Reached only when the try block completes, since every catch returns by itself.
        return mapping.findForward("tariff");
    }

    /**
     * newAlternativeTariff
     */
    public ActionForward newAlternativeTariff(ActionMapping mapping, ActionForm form,
                                              HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        TariffAlternativeBeanData tariffAlternativeData = new TariffAlternativeBeanData();
        ProductBeanData tariffData = new ProductBeanData();
        Vector tariffList = null;

        try {
            RequestUtils.populate(tariffAlternativeData, request);
            RequestUtils.populate(tariffData, request);

            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            tariffData = mgmt_delegate.getTariff(tariffData);
            tariffList = (Vector) mgmt_delegate.getTariffList(tariffData);
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("newAlternativeTariff", "Y");
        } catch (ConstraintException appe) {
            request.setAttribute("tariffList", tariffList);
            request.setAttribute("tariffData", tariffData);
            request.setAttribute("exception", appe);
            return mapping.findForward("tariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("tariff");
    }

    /**
     * viewPriceList
     */
    public ActionForward viewPriceList(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceList = null;
        PriceListBeanData data = new PriceListBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            // The delegate is looked up before the request is bound, so a failed lookup exits
            // before any population.
            RequestUtils.populate(data, request);

            priceList = (Vector) mgmt_delegate.getPriceList(data);
            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", data);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("priceListData", data);
            return mapping.findForward("priceList");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.viewInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", this
                    .getClass().getName()
                    + "viewInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("priceList");
    }

    /**
     * savePriceList
     */
    public ActionForward savePriceList(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        PriceListBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceList = null;

        try {
            // The bean is created inside the try but declared outside, so the constraint handler
            // can send back what the user entered.
            data = new PriceListBeanData();

            RequestUtils.populate(data, request);
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            // The saved bean replaces the input, so any values set by the backend appear on the
            // page.
            data = mgmt_delegate.savePriceList(data);
            priceList = (Vector) mgmt_delegate.getPriceList(data);
            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", data);
            // The cached list-box entries for price lists are refreshed after a successful save so
            // drop-downs show the change. This step is skipped if any step before it throws.
            updateListBoxCache("PRICE_LIST");
        } catch (ConstraintException appe) {
            // After a validation error the list is reloaded so the page can still show it. Any
            // failure in that reload is ignored, and the page then gets whatever priceList held
            // before.
            try {
                mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                        ManagementServicesDelegate.class, request, response);
                priceList = (Vector) mgmt_delegate.getPriceList(data);
            } catch (Exception ex) {
            }
            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceList");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.saveInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när alla tariffer skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "saveInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceList");
    }

    /**
     * Deletes the specified price list
     */
    public ActionForward deletePriceList(ActionMapping mapping, ActionForm form,
                                         HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        PriceListBeanData data = null;
        ManagementServicesDelegate mgmt_delegate = null;
        // The list starts empty and is never filled, so the page shows no rows both after a delete
        // and after a constraint error.
        Vector priceList = new Vector();

        try {
            data = new PriceListBeanData();
            RequestUtils.populate(data, request);

            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            mgmt_delegate.deletePriceList(data);

            request.setAttribute("priceList", priceList);
            request.setAttribute("priceListData", new PriceListBeanData());
            // Refreshes the "TARIFF_LIST" cache entry after the delete.
            updateListBoxCache("TARIFF_LIST");
        } catch (ConstraintException appe) {
            request.setAttribute("priceList", priceList);
            // On a validation error the bean with the user's fields goes back, so the delete can
            // be retried.
            request.setAttribute("priceListData", data);
            request.setAttribute("exception", appe);
            return mapping.findForward("priceList");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction", true,
                    "Exception in ManagmentAction.deleteInstCustomerTariff() " + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när ett tariffer skulle raderas",
                    "Oväntat fel", this.getClass().getName() + "deleteInstCustomerTariff()", "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("priceList");
    }

    /**
     * viewPriceListElementPeriod
     */
    public ActionForward viewPriceListElementPeriod(ActionMapping mapping, ActionForm form,
                                                    HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        ManagementServicesDelegate mgmt_delegate = null;
        Vector priceListElementPeriod = null;
        PriceListElementPeriodBeanData data = new PriceListElementPeriodBeanData();

        try {
            mgmt_delegate = (ManagementServicesDelegate) this.getDelegate(
                    ManagementServicesDelegate.class, request, response);
            // The request is bound after the delegate lookup. The list stays null if the query
            // throws.
            RequestUtils.populate(data, request);

            priceListElementPeriod = (Vector) mgmt_delegate.getPriceListElementPeriod(data);
            request.setAttribute("priceListElementPeriodList", priceListElementPeriod);
            request.setAttribute("priceListElementPeriodData", data);
        } catch (ConstraintException appe) {
            // A constraint failure shows the same page with the exception. The list attribute is
            // null unless the query had already returned.
            request.setAttribute("exception", appe);
            request.setAttribute("priceListElementPeriodList", priceListElementPeriod);
            request.setAttribute("priceListElementPeriodData", data);
            return mapping.findForward("priceListElementPeriod");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            BaseLogHandler
                    .debug(
                            "se.melritix.kss.servlets.actions.management.ManagementAction",
                            true,
                            "Exception in ManagementAction.viewInstCustomerTariff() "
                                    + e.getMessage());
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när tariffer skulle hämtas", "Oväntat fel", this
                    .getClass().getName()
                    + "viewInstCustomerTariff()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("priceListElementPeriod");
    }

}
