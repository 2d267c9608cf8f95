/*
 * Struts dispatch actions for inspecting a connection case and for two watch lists.
 * prepareConInspection and saveConInspection both fill a CaseBeanData and a ConInspectionBeanData
 * from request parameters and call ConnectionCaseServicesDelegate. They expose the results to the
 * conInspection forward as the request attributes ccdata, cidata and nr_of_protocol. sealWatch and
 * protocolWatch each bind an inspection bean from the request and attach a list fetched from the
 * delegate. Where a method catches ConstraintException it returns to its own page with an
 * exception attribute; BackendException, ApplicationException and any other failure go to the
 * global error page.
 */
package se.melritix.kss.servlets.actions.cases.concase;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.StringUtil;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.validation.BirkaValidatorForm;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;

public class ConInspectionAction extends FocusBaseAction {


    /**
     * Saves an inspection in this order: count the existing records for the case, bind the
     * inspection bean and its dates, validate, then create or update through the delegate. The
     * bean the delegate returns replaces the local one before it is exposed.
     */
    public ActionForward saveConInspection(ActionMapping actionmapping,
                                           ActionForm actionform, HttpServletRequest request,
                                           HttpServletResponse httpservletresponse) throws IOException,
            ServletException {

        // Both beans are created before the try block so the ConstraintException handler can hand
        // back whatever was bound, which lets the page redisplay the user's input.
        ConInspectionBeanData cidata = new ConInspectionBeanData();
        CaseBeanData ccdata = new CaseBeanData();

        try {
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, httpservletresponse);

            RequestUtils.populate(ccdata, request);
            // The case fields bound from the request are the search key for the connection
            // records. Only the record count reaches the page, stored as a string, so three
            // records give "3".
            Vector result = (Vector) concase_delegate.searchConRecordsForCase(ccdata);
            request.setAttribute("nr_of_protocol", "" + result.size());

            // - Populate the forms beans
            RequestUtils.populate(cidata, request);
            // Dates are parsed explicitly after populate, overwriting whatever populate set for
            // these two properties; a blank date stays empty, as the DAO expects.
            cidata.setInspectionDate(StringUtil.nullToEmpty(WMSRequestUtil.parse(Formatter.DATE_CLASS, "inspectionDate", request)));
            cidata.setLastDeliveryDate(StringUtil.nullToEmpty(WMSRequestUtil.parse(Formatter.DATE_CLASS, "lastDeliveryDate", request)));

            // Only forms of the validator type are validated; any other form goes straight to the
            // save. An exception thrown here lands in one of the handlers below before anything is
            // saved.
            if (actionform instanceof BirkaValidatorForm) {
                ((BirkaValidatorForm) actionform).validateForm(actionmapping, request);
            }

            // - Delegate the request further to the ejb tier
            cidata = concase_delegate.updateOrCreateConInspection(cidata);

            // These attributes are set only after the save returns, so the page shows the bean as
            // the backend returned it.
            request.setAttribute("cidata", cidata);
            request.setAttribute("ccdata", ccdata);

        } catch (ConstraintException appe) {

            // On a constraint failure the page is shown again with the beans as bound from the
            // request, plus the exception. nr_of_protocol is present only if the record search ran
            // before the failure.
            request.setAttribute("cidata", cidata);
            request.setAttribute("ccdata", ccdata);
            request.setAttribute("exception", appe);
            return actionmapping.findForward("conInspection");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return actionmapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return actionmapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Unexpected exceptions are wrapped in a ClientException built from a user-facing
            // message, a short title, a source location, the fixed string KSS and the original
            // exception.
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle l\u00e4ggas till",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + "newConcase()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return actionmapping.findForward("globalErrorPage");
        }

        return actionmapping.findForward("conInspection");
    }

    /**
     * Loads a stored case and its inspection when a caseId is given. Otherwise the page gets the
     * beans as bound from the request and a record count of zero.
     */
    public ActionForward prepareConInspection(ActionMapping actionmapping,
                                              ActionForm actionform, HttpServletRequest request,
                                              HttpServletResponse httpservletresponse) throws IOException,
            ServletException {

        CaseBeanData ccdata = new CaseBeanData();
        ConInspectionBeanData cidata = new ConInspectionBeanData();
        // This empty default makes nr_of_protocol "0" whenever no case is loaded.
        Vector result = new Vector();

        try {
            // - Populate the forms beans
            RequestUtils.populate(cidata, request);
            RequestUtils.populate(ccdata, request);

            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, httpservletresponse);

            // A null or blank caseId means there is no stored case to load, so the delegate is not
            // called and the request-bound beans are shown as they are.
            if (ccdata.getCaseId() != null && !ccdata.getCaseId().equals("")) {
                // ccdata is replaced by the loaded case before the record search, so the search
                // uses the stored case rather than only the request values. cidata is looked up
                // from its own request-bound fields.
                ccdata = concase_delegate.getConCase(ccdata);
                cidata = concase_delegate.getConInspection(cidata);
                result = (Vector) concase_delegate.searchConRecordsForCase(ccdata);
            }

            // For a known type other than 118 the session value inspection_back_url is removed.
            // Type 118 keeps it, and a null type id leaves the session untouched.
            if (ccdata.getCaseTypeId() != null && !ccdata.getCaseTypeId().equals("118")) {
                HttpSession session = request.getSession();
                session.removeAttribute("inspection_back_url");
            }

            // The count is set on both paths, from loaded records or from the empty default.
            request.setAttribute("nr_of_protocol", "" + result.size());
            request.setAttribute("ccdata", ccdata);
            request.setAttribute("cidata", cidata);

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return actionmapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return actionmapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r besikninginformation skulle h\u00e4mstas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + ".viewConInspection()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return actionmapping.findForward("globalErrorPage");
        }

        return actionmapping.findForward("conInspection");
    }

    /**
     * Shows the seal watch list. The list comes from the delegate without using any request data,
     * while the request-bound bean is passed along as iData for the page.
     */
    public ActionForward sealWatch(ActionMapping actionmapping,
                                   ActionForm actionform, HttpServletRequest request,
                                   HttpServletResponse httpservletresponse) throws IOException,
            ServletException {
        try {
            ConInspectionBeanData iData = new ConInspectionBeanData();
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, httpservletresponse);

            RequestUtils.populate(iData, request);

            Vector sealWatchVec = concase_delegate.getSealWatch();
            request.setAttribute("sealWatchVec", sealWatchVec);
            request.setAttribute("iData", iData);
        } catch (ConstraintException appe) {
            // Constraint failures return to the same page with only the exception, without the
            // list or the iData attribute.
            request.setAttribute("exception", appe);
            return actionmapping.findForward("sealWatch");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return actionmapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return actionmapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r plombbevakning skulle h\u00e4mtas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + ".sealWatch()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return actionmapping.findForward("globalErrorPage");
        }

        // Reached only after the list and the bean have both been attached.
        return actionmapping.findForward("sealWatch");
    }

    /**
     * Same flow as sealWatch, but with the protocol watch list under protocolWatchVec and the
     * protocolWatch forward.
     */
    public ActionForward protocolWatch(ActionMapping actionmapping,
                                       ActionForm actionform, HttpServletRequest request,
                                       HttpServletResponse httpservletresponse) throws IOException,
            ServletException {
        try {
            ConInspectionBeanData iData = new ConInspectionBeanData();
            ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) getDelegate(ConnectionCaseServicesDelegate.class, request, httpservletresponse);

            RequestUtils.populate(iData, request);

            Vector protocolWatchVec = concase_delegate.getProtocolWatch();
            request.setAttribute("protocolWatchVec", protocolWatchVec);
            request.setAttribute("iData", iData);
        } catch (ConstraintException appe) {
            // As in sealWatch, a constraint failure reaches the page with only the exception set.
            request.setAttribute("exception", appe);
            return actionmapping.findForward("protocolWatch");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return actionmapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return actionmapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r protokolbevakning skulle h\u00e4mtas.",
                    "Ov\u00e4ntat fel",
                    this.getClass().getName() + ".sealWatch()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return actionmapping.findForward("globalErrorPage");
        }

        return actionmapping.findForward("protocolWatch");
    }
}
