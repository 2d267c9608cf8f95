/*
 * Backs the timestamp-setter log page in Struts: every step reloads the overview list of runs into
 * the overviewLog request attribute and forwards to the same log view. showDetail also loads the
 * detail rows of one run into detailLog, while dispatch and interupt set detailLog to null.
 * interupt first passes the chosen overview id to UpdateOrCreateTimestampSetterCommand, the same
 * command TimestampSetterAction uses, and reloads the list afterwards.
 */
package com.lannezo.wms.administration.timestampsetter.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.administration.timestampsetter.command.FindTimestampSetterDetailCommand;
import com.lannezo.wms.administration.timestampsetter.command.FindTimestampSetterOverviewCommand;
import com.lannezo.wms.administration.timestampsetter.command.UpdateOrCreateTimestampSetterCommand;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterDetailData;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterOverviewData;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.logging.BaseLogHandler;

public class TimestampSetterLogAction extends FocusBaseAction {

  /**
   * Opens the log with the overview list only and no detail rows selected.
   */
  public ActionForward dispatch(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws IOException, ServletException {
    try {
      request.setAttribute("overviewLog",getOverviewData() );
      request.setAttribute("detailLog", null);
    } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterAction",true, "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("stimestampsetterLog");
  }

  public ActionForward showDetail(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws IOException, ServletException {
    try {
      String logId = request.getParameter("logId");

      // Detail rows are loaded only for a real id: null, the literal text null, 0 and blank are
      // all skipped. Text that is not numeric throws and leads to the global error page.
      if (logId != null && !logId.equals("null") && !logId.equals("0") && !logId.trim().equals("")){
        request.setAttribute("detailLog",getDetailData(Long.parseLong(logId)));
      }

      // The overview list is reloaded on every detail request, so the list and the selected
      // details are shown together.
      request.setAttribute("overviewLog",getOverviewData());
    } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterLogAction",true, "Exception in " + this.getClass().getName() + "showDetail()");
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("stimestampsetterLog");
  }

  public ActionForward interupt(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws IOException, ServletException {
    try {
      String overviewId = request.getParameter("overviewId");
      // A missing overviewId stops nothing but still reloads the list; text that is not numeric
      // leads to the global error page.
      if (overviewId != null) setInterupt(Long.parseLong(overviewId));
      request.setAttribute("overviewLog",getOverviewData() );
      request.setAttribute("detailLog", null);
    } catch(Exception appe) {
      BaseLogHandler.debug("com.lannezo.wms.administration.timestampsetter.web.action.TimestampSetterAction",true, "Exception in " + this.getClass().getName() + "execute()");
      request.setAttribute ("javax.servlet.jsp.jspException",appe);
      return mapping.findForward("globalErrorPage");
    }
    return mapping.findForward("stimestampsetterLog");
  }

  /**
   * Runs the overview query with its filter data set to null and returns the list held by the
   * command that execute returns.
   */
  private List<TimestampSetterOverviewData> getOverviewData() throws ApplicationException {
    FindTimestampSetterOverviewCommand findCommand =
            (FindTimestampSetterOverviewCommand)FindTimestampSetterOverviewCommand.getInstance(FindTimestampSetterOverviewCommand.class, 2);
    findCommand.setTimestampSetterOverviewData(null);

    // The results are read from the instance that execute returns, not from the one built above.
    findCommand = (FindTimestampSetterOverviewCommand) findCommand.execute();
    return  findCommand.getTimestampSetterOverviewListData();
  }

  /**
   * Queries detail rows by their overview id, using a data object that has only that id set as the
   * query parameter.
   */
  private List<TimestampSetterDetailData> getDetailData(long idOverview) throws ApplicationException{
    FindTimestampSetterDetailCommand findCommand =
            (FindTimestampSetterDetailCommand)FindTimestampSetterDetailCommand.getInstance(FindTimestampSetterDetailCommand.class, 2);
    TimestampSetterDetailData queryParam = new TimestampSetterDetailData ();
    queryParam.setIdOverview(idOverview);
    findCommand.setTimestampSetterDetailData(queryParam);
    findCommand = (FindTimestampSetterDetailCommand) findCommand.execute();

    return findCommand.getTimestampSetterDetailListData();
  }

  /**
   * Same as the helper in TimestampSetterAction: it sets the overview id on the update command and
   * runs it.
   */
  private void setInterupt(long id) throws ApplicationException {
    UpdateOrCreateTimestampSetterCommand updateCommand = (UpdateOrCreateTimestampSetterCommand) UpdateOrCreateTimestampSetterCommand.getInstance(UpdateOrCreateTimestampSetterCommand.class);
    updateCommand.setOverviewId(id);
    updateCommand.execute();
  }

}
