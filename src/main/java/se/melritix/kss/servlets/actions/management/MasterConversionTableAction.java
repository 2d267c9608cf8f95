/*
 * Struts actions for a conversion lookup. searchMasterConversionTable fills a
 * MasterConversionTableData from the request parameters, searches through MasterConversionDelegate
 * and forwards to result. searchInvoice lists invoices for one kundnr and forwards to
 * show_invoice, and dispatch routes to the forward named by dispatchPage. The static showMoreInfo
 * renders one MasterConversionResultData as an HTML fragment. Constraint failures appear under
 * exception on the result page; other failures go under javax.servlet.jsp.jspException to
 * globalErrorPage.
 */
package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.XDINLogger;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.MasterConversionDelegate;
import se.melritix.kss.ejb.service.management.MasterConversionResultData;
import se.melritix.kss.ejb.service.management.MasterConversionTableData;
import se.melritix.kss.logging.BaseLogHandler;

public class MasterConversionTableAction extends FocusBaseAction {

    /**
     * Forwards to the mapping forward named by dispatchPage. It goes to globalErrorPage with a
     * ClientException when that name is missing or empty, or when no forward matches it, since
     * findForward then returns null.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        ActionForward dispPage = null;
        try {
            if ((request.getParameter("dispatchPage") != null) && !(request.getParameter("dispatchPage").equals("")))
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.MasterConversionTableAction", true, "Exception in " + getClass().getName() + "dispatch() " + "dispatchPage=" +
                                 request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }
        if (dispPage != null) {
            return dispPage;
        } else {
            ApplicationException exWrap =
                new ClientException("An unexpected error occured in MasterConversionTableAction.dispatch()-method, couldn't show page (dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " +
                                    mapping.findForward(request.getParameter("dispatchPage")) + ")", "Unexpected Error", getClass().getName() + "dispatch()", "MasterConversionTableAction");
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


    public ActionForward searchMasterConversionTable(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        MasterConversionTableData data = new MasterConversionTableData();
        MasterConversionDelegate masterConversionDelegate = null;

        try {
            masterConversionDelegate = (MasterConversionDelegate) getDelegate(MasterConversionDelegate.class, request, response);

            XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "searchMasterConversionTable");

            logger.debug("searchMasterConversionTable körs");

            // RequestUtils.populate copies request parameters onto bean properties with the same
            // names, so the form's field names decide which criteria are set.
            RequestUtils.populate(data, request);

            List resData = masterConversionDelegate.searchMasterConversionTable(data);

            request.setAttribute("result", resData);
            // The populated criteria are stored under data so the result page can show them again.
            request.setAttribute("data", data);


        } catch (ConstraintException appe) {
            // Constraint failures are logged at debug level and shown on the result page. Backend
            // and other application failures are logged as errors and sent to globalErrorPage.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management." +
                                 "MasterConversionTableAction", true, appe);
            request.setAttribute("exception", appe);
            return mapping.findForward("result");
        } catch (BackendException backend) {
            BaseLogHandler.error("se.melritix.kss.servlets.actions.management." +
                                 "MasterConversionTableAction", true, backend);
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            BaseLogHandler.error("se.melritix.kss.servlets.actions.management." +
                                 "MasterConversionTableAction", true, appe);
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Unexpected exceptions are wrapped with their cause, so the error page receives an
            // ApplicationException.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management." +
                                 "MasterConversionTableAction", true, "Exception in " + "MasterConversionTableAction." + "searchMasterConversionTable() " + e.getMessage());
            ApplicationException exWrap = new ClientException("An unexpected error occured when an Elegans customer was about to be retrieved", "Unexpected error", getClass().getName() + "searchMasterConversionTable()", "searchMasterConversionTable", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("result");
    }

    /**
     * kundnr is passed to the delegate as read, which is null when the parameter is absent. Every
     * failure, ApplicationException included, ends on globalErrorPage wrapped in a
     * ClientException.
     */
    public ActionForward searchInvoice(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        MasterConversionDelegate masterConversionDelegate = null;

        try {
            XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "searchInvoice");

            logger.debug("searchInvoice körs");
            masterConversionDelegate = (MasterConversionDelegate) getDelegate(MasterConversionDelegate.class, request, response);
            String kundnr = request.getParameter("kundnr");
            List invoiceResult = masterConversionDelegate.searchInvoice(kundnr);
            // The invoice list is stored under data, the same attribute name
            // searchMasterConversionTable uses for its criteria bean.
            request.setAttribute("data", invoiceResult);

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.management." +
                                 "CaseNameAction", true, "Exception in " + "CaseNameAction." + "viewCaseName() " + e.getMessage());
            ApplicationException exWrap = new ClientException("An unexpected error occured when objects of type CaseNamewas about to be retrieved", "Unexpected error", getClass().getName() + "viewCaseName()",
                                                              "CaseNameRegisterHantering", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("show_invoice");
    }


    /**
     * Builds label and value pairs with bold labels, separated by <br> and with no trailing break.
     * Values are concatenated as the getters return them, so a null value appears as the text
     * null.
     */
    public static String showMoreInfo(MasterConversionResultData resData) {
        String retString = "<b>Kundstatus:</b> " + resData.getKundstatus() + "<br>" + "<b>Leveransadress id:</b> " + resData.getEleveransadrid() + "<br>" + "<b>Inflyttningsdatum:</b> " +
            resData.getEinflyttningsdatum() + "<br>" + "<b>Anl.adr:</b> " + resData.getEanladr() + "<br>" + "<b>Ext.anl.id:</b> " + resData.getEexterntAnlid() + "<br>" + "<b>Status:</b> " +
            resData.getEstatus() + "<br>" + "<b>Anl.status:</b> " + resData.getAnlstatus();

        return retString;
    }


}
