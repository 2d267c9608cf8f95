/*
 * Drives the mass update of tariff and fuse class as a background job for a parent case.
 * Beforehand it makes sure the job data holds a parentCaseId; afterwards it puts the case and
 * change counts into the request and forwards to the mass update page. Wrapped failures go back to
 * that page or to the global error page.
 */
package com.lannezo.wms.background;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.servlets.actions.imports.MassUpdateTariffAndFuseClassAction;

public class MassUpdateTariffAndfFuseClassBackgroundActionManager extends BackgroundActionManager{

  public void beforeBackgroundProcess(BackgroundJobData data, HttpServletRequest request) throws BackgroundJobException {
      try {
          // A non-blank id already in the job data wins; the request parameter is read and stored
          // only when that value is blank.
          String parentCaseId = (String) data.getData("parentCaseId");
          if (StringUtil.isBlank(parentCaseId)) {
              parentCaseId = request.getParameter("parentCaseId");
              data.addData("parentCaseId", parentCaseId);
          }
          if (StringUtil.isBlank(parentCaseId)) {
              throw new ParameterException("No parent case id is entered!");
          }
      } catch (Exception e) {
          // Every failure here, including the ParameterException for a blank id, is wrapped
          // together with the job data that handleException later reads.
          throw new BackgroundJobException(e, data);
      }
  }

  /**
   * Returns a new job on each call; getBackgroundJobInstance relies on this to rebuild stored
   * jobs.
   */
  public BackgroundJobVO getBackgoundJobImpl() {
    return new MassUpdateTariffAndfFuseClassBackgroundJob();
  }

  public ActionForward afterBackgroundProcess(BackgroundJobData data, ActionMapping mapping, HttpServletRequest request, HttpServletResponse response) throws BackgroundJobException, ApplicationException {
    String parentcaseId = (String) data.getData("parentCaseId");
    if (!StringUtil.isBlank(parentcaseId)) {
        BaseCaseData caseData = MassUpdateTariffAndFuseClassAction.getCaseData(parentcaseId);
        request.setAttribute("caseData", caseData);
        // The report needs at least four counts; indexes 0 to 3 fill the four attributes below in
        // order.
        int[] changes = MassUpdateTariffAndFuseClassAction.getMassImportTariffAndFuseChangesReport(parentcaseId);
        request.setAttribute("requestedChanges", String.valueOf(changes[0]));
        request.setAttribute("performChanges", String.valueOf(changes[1]));
        request.setAttribute("notPerformChangesError", String.valueOf(changes[2]));
        request.setAttribute("notPerformChangesCancel", String.valueOf(changes[3]));
    }
    // Set whether or not a case id was found, and the forward is always to the mass update page.
    request.setAttribute("doNotRemoveBackgroundJob", "true");
      return mapping.findForward("massUpdateTariffAndFuseClass");
  }

  public ActionForward handleException(ActionMapping mapping, HttpServletRequest request, HttpServletResponse response, BackgroundJobException be) throws Exception{
    Exception e = be.getExeption();

    BackgroundJobData data = be.getData();
    request.getSession();

    // ConstraintException is tested first, so it returns to the mass update page with the case id
    // and exception.
    if (e instanceof ConstraintException){
          request.setAttribute("parentCaseId", data.getData("parentCaseId"));
          request.setAttribute("exception", e);
          return mapping.findForward("massUpdateTariffAndFuseClass");
    }else if (e instanceof BackendException) {
        request.setAttribute("javax.servlet.jsp.jspException", e);
        return mapping.findForward("globalErrorPage");
    } else if(e instanceof ApplicationException) {
        request.setAttribute("javax.servlet.jsp.jspException", e);
        return mapping.findForward("globalErrorPage");
    } else {
        // Any other exception is wrapped in a ClientException with a fixed user message and the
        // original as cause; the final return sends it to the error page.
        ApplicationException exWrap = new ClientException("Ett oväntat feluppstod när aktiveringsarbetsordrar skulle skapas.", "Oväntat fel",
                this.getClass().getName() + " handleException()", "KSS", e);
        // Have a generic exception handler placed by the container.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
    }
    return mapping.findForward("globalErrorPage");
  }

}
