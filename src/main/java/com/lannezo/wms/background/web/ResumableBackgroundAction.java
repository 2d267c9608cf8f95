/*
 * Routes background-job requests by their "action" parameter. A blank or start action goes to the
 * parent BackgroundAction. Pause, cancel and resume each build a ResumableBackgroundJobVO from the
 * given manager class, mark it with that action and the request's jobId, and store it as "job" in
 * both the request and the session. Each then either runs the job at once through executeJob, when
 * skipConfirmation is "true", or forwards to the confirmation dialog. Separately,
 * waitForJobToBeUpdatedWithNewStatus polls the job's stored status through the services delegate
 * until it reaches the status the requested action leads to.
 */
package com.lannezo.wms.background.web;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StopWatch;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.ResumableBackgroundJobVO;
import com.lannezo.wms.background.delegate.BackgroundServicesDelegate;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

public class ResumableBackgroundAction extends BackgroundAction {

  public ResumableBackgroundAction() {
  }

  @Override
  public ActionForward backgroundSupport(Class backgroundActionManager,
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {
    try {

      // Any value other than exactly "true" returns null here, so this method chooses no forward
      // for the request.
      if (!"true".equals(request.getParameter("runInBackground")))
        return null;

      String action = request.getParameter("action");

      // A missing or blank action is treated the same as an explicit start, and both use the
      // parent's start handling.
      if (StringUtil.isBlank(action)
          || ResumableBackgroundJobVO.ACTION_START.equals(action))
        return super.backgroundSupport(backgroundActionManager, mapping, form,
            request, response);

      if (ResumableBackgroundJobVO.ACTION_PAUSE.equals(action))
        return pauseInBackground(backgroundActionManager, mapping, form,
            request, response);

      if (ResumableBackgroundJobVO.ACTION_CANCEL.equals(action))
        return cancelInBackground(backgroundActionManager, mapping, form,
            request, response);

      if (ResumableBackgroundJobVO.ACTION_RESUME.equals(action))
        return resumeInBackground(backgroundActionManager, mapping, form,
            request, response);

    } catch (Exception e) {
      e.printStackTrace(System.out);
      // The error text names this class, the manager and dispatchPage request parameters, and the
      // forward that dispatchPage maps to, then appends the exception message for the error page.
      String message = getClass().getName() + ".runInBackground \r\n";
      message += "backgroundActionManager="
          + request.getParameter("backgroundActionManager") + "\r\t";
      message += "dispatchPage=" + request.getParameter("dispatchPage")
          + " mapped to "
          + mapping.findForward(request.getParameter("dispatchPage")) + "\r\n";
      message += e.getMessage();

      return dispatchToErrorPage(request, mapping, message);
    }
    // Reached when runInBackground is "true" but the action matches none of the four known values.
    return null;
  }

  public ActionForward pauseInBackground(Class backgroundActionManager,
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {

    try {

      HttpSession session = request.getSession();

      ResumableBackgroundJobVO backgroundJobVO = null;

      // newInstance needs an accessible no-argument constructor, and the class must be a
      // BackgroundActionManager; any failure here lands in the catch and goes to the error page.
      BackgroundActionManager actionManager = (BackgroundActionManager) backgroundActionManager
          .newInstance();
      // The manager must supply a resumable job, because any other job type fails this cast and
      // ends on the error page.
      backgroundJobVO = (ResumableBackgroundJobVO) actionManager
          .getBackgoundJobImpl();
      backgroundJobVO.setAction(ResumableBackgroundJobVO.ACTION_PAUSE);
      backgroundJobVO.setJobId(request.getParameter("jobId"));

      // The job is kept in both scopes under "job"; getJobId later falls back to the request copy
      // when no jobId parameter is present.
      request.setAttribute("job", backgroundJobVO);
      session.setAttribute("job", backgroundJobVO);

      // Only the exact string "true" runs the job directly; anything else, including null, shows
      // the confirmation dialog first.
      String skipConfirmation = request.getParameter("skipConfirmation");
      if ("true".equals(skipConfirmation)) {
        return executeJob(mapping, form, request, response);
      }

      return mapping.findForward("backgroundConfirmDialog");
    } catch (Exception e) {
      e.printStackTrace(System.out);
      String message = getClass().getName() + ".runInBackground \r\n";
      message += "backgroundActionManager="
          + request.getParameter("backgroundActionManager") + "\r\t";
      message += "dispatchPage=" + request.getParameter("dispatchPage")
          + " mapped to "
          + mapping.findForward(request.getParameter("dispatchPage")) + "\r\n";
      message += e.getMessage();

      return dispatchToErrorPage(request, mapping, message);
    }

  }

  /**
   * Follows the same steps as pauseInBackground but marks the job with the cancel action.
   */
  public ActionForward cancelInBackground(
      Class backgroundActionManager, ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    try {

      HttpSession session = request.getSession();

      ResumableBackgroundJobVO backgroundJobVO = null;

      BackgroundActionManager actionManager = (BackgroundActionManager) backgroundActionManager
          .newInstance();
      backgroundJobVO = (ResumableBackgroundJobVO) actionManager
          .getBackgoundJobImpl();
      backgroundJobVO.setAction(ResumableBackgroundJobVO.ACTION_CANCEL);
      backgroundJobVO.setJobId(request.getParameter("jobId"));

      request.setAttribute("job", backgroundJobVO);
      session.setAttribute("job", backgroundJobVO);

      String skipConfirmation = request.getParameter("skipConfirmation");
      if ("true".equals(skipConfirmation)) {
        return executeJob(mapping, form, request, response);
      }

      return mapping.findForward("backgroundConfirmDialog");
    } catch (Exception e) {
      e.printStackTrace(System.out);
      String message = getClass().getName() + ".runInBackground \r\n";
      message += "backgroundActionManager="
          + request.getParameter("backgroundActionManager") + "\r\t";
      message += "dispatchPage=" + request.getParameter("dispatchPage")
          + " mapped to "
          + mapping.findForward(request.getParameter("dispatchPage")) + "\r\n";
      message += e.getMessage();

      return dispatchToErrorPage(request, mapping, message);
    }

  }

  /**
   * Follows the same steps as pauseInBackground but marks the job with the resume action.
   */
  public ActionForward resumeInBackground(Class backgroundActionManager,
      ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException {
    try {

      HttpSession session = request.getSession();

      ResumableBackgroundJobVO backgroundJobVO = null;

      BackgroundActionManager actionManager = (BackgroundActionManager) backgroundActionManager
          .newInstance();
      backgroundJobVO = (ResumableBackgroundJobVO) actionManager
          .getBackgoundJobImpl();
      backgroundJobVO.setAction(ResumableBackgroundJobVO.ACTION_RESUME);
      backgroundJobVO.setJobId(request.getParameter("jobId"));

      request.setAttribute("job", backgroundJobVO);
      session.setAttribute("job", backgroundJobVO);

      String skipConfirmation = request.getParameter("skipConfirmation");
      if ("true".equals(skipConfirmation)) {
        return executeJob(mapping, form, request, response);
      }

      return mapping.findForward("backgroundConfirmDialog");
    } catch (Exception e) {
      e.printStackTrace(System.out);
      String message = getClass().getName() + ".runInBackground \r\n";
      message += "backgroundActionManager="
          + request.getParameter("backgroundActionManager") + "\r\t";
      message += "dispatchPage=" + request.getParameter("dispatchPage")
          + " mapped to "
          + mapping.findForward(request.getParameter("dispatchPage")) + "\r\n";
      message += e.getMessage();

      return dispatchToErrorPage(request, mapping, message);
    }

  }

  /**
   * Returns "" for a blank id, "-" when the search throws ApplicationException, and otherwise the
   * status of the first job found when it is non-blank. When the search returns no rows, the
   * status is read from the query object built here.
   */
  protected String getBatchJobCurrentStatus(String batchJobId,
      HttpServletRequest request, HttpServletResponse response) throws Exception {

    if ((!StringUtil.isBlank(batchJobId))) {

      BackgroundServicesDelegate backgroundServicesDelegate = (BackgroundServicesDelegate) getDelegate(
          BackgroundServicesDelegate.class, request, response);

      BackgroundJobVO jobVO = new BackgroundJobVO();
      jobVO.setJobId(batchJobId);

      jobVO.setJobId(batchJobId);
      // The search is narrowed to the logged-in remote user as the job's sign.
      jobVO.setSign(request.getRemoteUser());

      jobVO.getBackgroundJobMonitor().setActivated(false);

      List resList;
      try {
        resList = backgroundServicesDelegate.searchBackgroundJob(jobVO);
        if (resList.size() > 0)
          jobVO = (BackgroundJobVO) resList.get(0);
      } catch (ApplicationException e) {
        return "-";
      }

      if (!StringUtil.isBlank(jobVO.getStatus()))
        return jobVO.getStatus();
    }
    return "";
  }

  /**
   * Returns true once the stored status matches the status expected from the request's action, or
   * shows the job finished. Returns false on a blank job id, on timeout or on any exception.
   */
  protected boolean waitForJobToBeUpdatedWithNewStatus(
      HttpServletRequest request, HttpServletResponse response) {
    try {
      String jobId = getJobId(request);

      if (StringUtil.isBlank(jobId))
        return false;

      String action = request.getParameter("action");
      String newStatus = getNextStatusFromAction(action);

      StopWatch watch = new StopWatch();
      watch.start();

      // Polls while the stop watch reports under 20000 ms and sleeps 4000 ms between polls, so
      // only a handful of lookups happen before giving up.
      while (watch.getDurationInMillis() < 20000L) {
        String currentStatus = getBatchJobCurrentStatus(jobId, request, response);

        // A finished job also ends the wait. The results "-" from a failed lookup and "" from a
        // missing status match neither value, so polling continues.
        if (newStatus.equals(currentStatus)
            || ResumableBackgroundJobVO.STATUS_FINISHED.equals(currentStatus))
          return true;

        Thread.sleep(4000L);
        watch.mark();
      }
      return false;

    } catch (Exception e) {
      // Interruption during the sleep also ends up here and yields false.
      BaseLogHandler.error(clazz, e);
      return false;
    }
  }

  /**
   * The jobId request parameter wins; the "job" attribute set by the pause, cancel and resume
   * handlers is only a fallback, and null is returned when neither exists.
   */
  private String getJobId(HttpServletRequest request) {
    String jobId = request.getParameter("jobId");
    if (StringUtil.isBlank(jobId)) {
      BackgroundJobVO job = (BackgroundJobVO) request.getAttribute("job");
      if (job != null)
        jobId = job.getJobId();
    }

    return jobId;
  }

  /**
   * Maps an action to the status it should produce. For example, pause leads to PAUSED, and both
   * start and resume lead to ONGOING. An unknown or null action yields "N/A".
   */
  private String getNextStatusFromAction(String action) {

    if (ResumableBackgroundJobVO.ACTION_START.equals(action))
      return ResumableBackgroundJobVO.STATUS_ONGOING;
    if (ResumableBackgroundJobVO.ACTION_PAUSE.equals(action))
      return ResumableBackgroundJobVO.STATUS_PAUSED;
    if (ResumableBackgroundJobVO.ACTION_CANCEL.equals(action))
      return ResumableBackgroundJobVO.STATUS_CANCELED;
    if (ResumableBackgroundJobVO.ACTION_RESUME.equals(action))
      return ResumableBackgroundJobVO.STATUS_ONGOING;

    return "N/A";
  }
}
