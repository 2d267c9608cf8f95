/*
 * Collects a batch case id and a timestamp id from the request, hands them to a
 * SetTimestampBackgroundJob through the shared job data, and then builds the response page. The
 * background framework calls beforeBackgroundProcess to check and store the parameters, and
 * getBackgoundJobImpl to get the job that reads them back under the same keys. It then calls
 * afterBackgroundProcess or handleException to pick the forward. Both the success path and the
 * constraint-failure path copy the session's PlanRollOutAction.resultData into the request so the
 * plan roll-out overview can be redrawn.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *         Eget jobb som körs utan principal
 *         (skickar new FortumGenericPrincipal("","")) och sätter angiven
 *         timestamp på batchen.
 */

public class SetTimestampBackgroundActionManager extends BackgroundActionManager {

    @Override
    public void beforeBackgroundProcess(
            BackgroundJobData backgroundJobData,
            HttpServletRequest request
    ) throws BackgroundJobException {
        try {
            // A missing caseId becomes an empty string, so the single empty check below rejects
            // both absent and blank values.
            String caseId = ((request.getParameter("caseId") != null) ? request
                    .getParameter("caseId") : "");
            String timestampId = request.getParameter("setTimestampId");
            if (caseId == null || caseId.equals("")) {
                throw new ParameterException("Ingen batch är vald");
            }
            if (timestampId == null || timestampId.equals("")) {
                throw new ParameterException("ID för tidsläge är obligatoriskt");
            }
            // These keys must match what SetTimestampBackgroundJob and afterBackgroundProcess read
            // back; renaming one side alone breaks the job.
            backgroundJobData.addData("caseId", caseId);
            backgroundJobData.addData("setTimestampId", timestampId);
        } catch (Exception e) {
            // Every failure, including the ParameterException for a missing id, is wrapped
            // together with the job data so that handleException can still read caseId.
            throw new BackgroundJobException(e, backgroundJobData);
        }
    }

    @Override
    public BackgroundJobVO getBackgoundJobImpl() {
        // A new job instance is returned on each call, so no job state carries over between runs.
        return new SetTimestampBackgroundJob();
    }

    @Override
    public ActionForward afterBackgroundProcess(
            BackgroundJobData data,
            ActionMapping mapping,
            HttpServletRequest request,
            HttpServletResponse response
    ) throws BackgroundJobException, ApplicationException {
        AMMBatchCase caseData = null;
        CaseHandlingServiceDelegate caseHandlingDelegate = null;
        caseHandlingDelegate = new CaseHandlingServiceDelegate();
        // The delegate is set up with a generic principal built from empty strings, not from the
        // request's user.
        caseHandlingDelegate.init(new FortumGenericPrincipal("", ""));
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // Clearing every part first and then enabling only the timestamp list limits the fetched
        // case data to its timestamps.
        filter.setGetNone();
        filter.setGetTimestampList(true);

        // Relies on beforeBackgroundProcess having stored caseId; a blank id skips the lookup and
        // leaves caseData null in the request.
        String caseId = data.getData("caseId").toString();
        if (!caseId.equalsIgnoreCase("")) {
            caseData = (AMMBatchCase) caseHandlingDelegate.getCaseData(caseId, filter);

        }

        request.setAttribute("caseData", caseData);

        // Get the result data from the session and put it in the request
        HttpSession session = request.getSession();
        request.setAttribute(
                "resultData",
                session.getAttribute("PlanRollOutAction.resultData")
        );
        request.setAttribute("caseId", data.getData("caseId"));
        return mapping.findForward("planRollOutOverview");
    }

    @Override
    public ActionForward handleException(
            ActionMapping mapping,
            HttpServletRequest request,
            HttpServletResponse response,
            BackgroundJobException be
    ) throws ApplicationException {

        Exception e = be.getExeption();
        BackgroundJobData data = be.getData();
        Collection newList = (Collection) data.getData("searchList");

        HttpSession session = request.getSession();
        // The exception types are tested in order and the first match wins; a constraint failure
        // returns to the overview with the exception attached, instead of going to the error page.
        if (e instanceof ConstraintException) {
            request.setAttribute(
                    "resultData",
                    session.getAttribute("PlanRollOutAction.resultData")
            );
            request.setAttribute("caseId", data.getData("caseId"));
            request.setAttribute("exception", e);
            return mapping.findForward("planRollOutOverview");
        } else if (e instanceof BackendException) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        } else if (e instanceof ApplicationException) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        } else {

            // Any exception outside the three handled types is wrapped in a ClientException that
            // records this class name as the location and chains the cause, so the error page
            // always receives an ApplicationException.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat feluppstod när aktiveringsarbetsordrar skulle skapas.",
                    "Oväntat fel",
                    // Where it occurred
                    getClass().getName() + " handleException()",
                    // What are we doing
                    "KSS",
                    // Exception chain to get the traceback
                    e
            );
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");

        }
    }

}
