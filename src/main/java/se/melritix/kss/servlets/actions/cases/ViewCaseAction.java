/*
 * Resolves which view a case is shown in. viewCase reads the caseId request parameter and loads
 * the case through CaseServicesDelegate. It then picks a Struts forward from the case type id,
 * falling back to the case type group id, and for group 2 to the type id within that group. Any
 * failure, including a missing caseId or an unmatched type, is stored in the request under the JSP
 * exception attribute and sent to the global error page rather than thrown.
 */
package se.melritix.kss.servlets.actions.cases;

import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.XDINLogger;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Forwards to the cases specific action depending on the casetype
 */
public class ViewCaseAction extends FocusBaseAction {

    /**
     * Struts dispatch method that returns whatever the mapping holds under the chosen forward
     * name, so each name used below has to exist for this action in the Struts configuration.
     */
    public ActionForward viewCase(ActionMapping actionmapping,
                                  ActionForm actionform, HttpServletRequest request,
                                  HttpServletResponse httpservletresponse) throws IOException,
            ServletException {

        String caseId = request.getParameter("caseId");

        try {

            // A missing parameter is turned into an exception so it takes the same error-page path
            // as a backend failure.
            if (caseId == null) {
                throw new Exception("F\u00e4ltet caseId \u00e4r obligatoriskt");
            }

            // - Get the case to be able to dispatch to the cases specific action
            CaseServicesDelegate case_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, httpservletresponse);
            // The loaded case supplies both ids used for routing; nothing else from it is used
            // here.
            CaseBeanData cbd = case_delegate.getCase(caseId);

            String caseTypeId = cbd.getCaseTypeId();
            String caseTypeGroupId = cbd.getCaseTypeGroupId();


            // - forward to the correct case

            XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "viewErrand");
            BaseLogHandler.log(
                    logger,
                    10000,
                    "caseId: " + caseId + ", caseTypeId: " + caseTypeId);

            // Specific type ids are checked before any group, so a type listed here wins even when
            // its group would also match; for example type 37 goes to controlReadingCase whatever
            // its group id is.
            if (caseTypeId.equals("131")) {
                return actionmapping.findForward("unreasonableReadingCase");
            } else if (caseTypeId.equals("144")) {
                return actionmapping.findForward("unreasonableCalculatedReadingCase");
            } else if (caseTypeId.equals("37")) {
                // The searchCase flag is set only for the two reading-case forwards, types 37 and
                // 36.
                request.setAttribute("searchCase", "true");
                return actionmapping.findForward("controlReadingCase");
            } else if (caseTypeId.equals("36")) {
                request.setAttribute("searchCase", "true");
                return actionmapping.findForward("yearReadingCaseInfo");
            } else if (caseTypeGroupId != null && caseTypeGroupId.equals("3")) {
                return actionmapping.findForward("supervisecase");
            } else if (caseTypeGroupId != null && (caseTypeGroupId.equals("1") || caseTypeGroupId.equals("5"))) {
                return actionmapping.findForward("conmeasinstr");
            } else if (caseTypeGroupId != null && caseTypeGroupId.equals("2")) {
                // Within group 2 the type id picks the page, and types 7, 16 and 136 all share
                // activateInstallation; equalsIgnoreCase behaves like equals for these numeric
                // ids.
                if (caseTypeId.equalsIgnoreCase("4") || caseTypeId.equalsIgnoreCase("5")) {
                    return actionmapping.findForward("customercase");
                } else if (caseTypeId.equalsIgnoreCase("6")) {
                    return actionmapping.findForward("suspendInstallation");
                } else if (caseTypeId.equalsIgnoreCase("7")) {
                    return actionmapping.findForward("activateInstallation");
                } else if (caseTypeId.equalsIgnoreCase("8")) {
                    return actionmapping.findForward("searchCustomer");
                } else if (caseTypeId.equalsIgnoreCase("15")) {
                    return actionmapping.findForward("deactivateInstallation");
                } else if (caseTypeId.equalsIgnoreCase("16")) {
                    return actionmapping.findForward("activateInstallation");
                } else if (caseTypeId.equalsIgnoreCase("50")) {
                    return actionmapping.findForward("caseInterruption");
                } else if (caseTypeId.equalsIgnoreCase("135")) {
                    return actionmapping.findForward("suspendFreeInstallation");
                } else if (caseTypeId.equalsIgnoreCase("136")) {
                    return actionmapping.findForward("activateInstallation");
                } else {
                    // An unknown type inside group 2 ends here and reaches the error page through
                    // the catch below.
                    throw new Exception("Kan inte visa \u00e4renden av typ: " + caseTypeId);
                }
            } else {
                // Any type outside the handled ids and groups also ends up at the error page.
                throw new Exception("Kan inte visa \u00e4renden av typ: " + caseTypeId);
            }

        } catch (Exception e) {
            // The exception is stored under the standard JSP error attribute name so the error
            // page can read it.
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return actionmapping.findForward("globalErrorPage");
        }

    }


}// end ViewCaseAction
