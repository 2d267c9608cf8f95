/*
 * Serves the Struts pages that list and save termination timestamp settings for one case type.
 * dispatch forwards to a page named in the request, and viewReqTimestampForTermination loads the
 * rows for a case type. saveReqTimestampForTermination rebuilds rows from indexed request
 * parameters, writes them through the delegate and then reloads the list. Each method gets its
 * delegate from the base class's getDelegate and passes results to the JSP as request attributes.
 * A ConstraintException returns to the same page with an "exception" attribute. Backend,
 * application and unexpected errors go to globalErrorPage under the javax.servlet.jsp.jspException
 * attribute.
 */
package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.ReqTimestampForTerminationDelegate;
import se.melritix.kss.ejb.service.management.ReqTimestampForTerminationData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class ReqTimestampForTerminationAction extends FocusBaseAction {

  /**
   * Method which returns the forward requested (dispatchPage) in the request.
   * 
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward dispatch(
    final ActionMapping     mapping,
    final ActionForm        form,
    final HttpServletRequest    request,
    final HttpServletResponse   response) throws IOException, ServletException {

    // Stays null unless the dispatchPage parameter names a forward that the mapping knows; a null
    // value sends control to the error path below.
    ActionForward dispPage = null;

    /*
     * From servlet (or jsp), we pass the forward name to this method
     * through the request (dispatchPage=<somePage>). Then we can
     * return it as dispPage in mapping.findForward
     */

    try {
      // Null and empty string are both treated as missing, so only a non-blank name reaches
      // findForward.
      if (request.getParameter("dispatchPage")!=null &&
          !request.getParameter("dispatchPage").equals("")) {

        dispPage = mapping.findForward(
          request.getParameter("dispatchPage"));
      }
    } catch (Exception e) {
      // The exception is only logged and dispPage stays null, so control goes on to the error
      // page. The log text calls findForward a second time with the same parameter.
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ReqTimestampForTerminationAction",
          true,
          "Exception in " +
          this.getClass().getName() +
          "dispatch() dispatchPage=" +
          request.getParameter("dispatchPage") +
          " mapped to " +
          mapping.findForward(
              request.getParameter("dispatchPage"))
      );
    }

    if (dispPage!=null) {
      return (dispPage);
    }

    // Reached when the parameter is missing or blank, when the mapping has no forward by that
    // name, or when the lookup threw. The message records the parameter and what it mapped to,
    // which is null for an unknown name.
    ApplicationException exWrap =
      new ClientException(
        "An unexpected error occured in ReqTimestampForTerminationAction.dispatch()-method, couldn't show page" +
        " (dispatchPage=" +
        request.getParameter("dispatchPage") +
        " mapped to " +
        mapping.findForward(request.getParameter("dispatchPage")) +
        ")",
        "Unexpected Error",
        this.getClass().getName() + "dispatch()",
        "FocusRegisterHantering");

    // The global error page takes the exception from this standard JSP exception attribute.
    request.setAttribute("javax.servlet.jsp.jspException", exWrap);

    return (mapping.findForward("globalErrorPage"));
  }

  /**
   * viewReqTimestampForTermination
   * Retrieves the items for the requested caseTypeId
   * through the delegate.
   *
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward viewReqTimestampForTermination(
    final ActionMapping     mapping,
    final ActionForm    form,
    final HttpServletRequest    request,
    final HttpServletResponse   response) throws IOException, ServletException {

    ReqTimestampForTerminationDelegate reqTimestampForTerminationDelegate = null;
    // Starts empty; it is published only when the delegate call succeeds.
    List reqTimestampForTerminationList = new ArrayList();
    ReqTimestampForTerminationData data = new ReqTimestampForTerminationData();

    try {

      reqTimestampForTerminationDelegate   =
        (ReqTimestampForTerminationDelegate)getDelegate(
        ReqTimestampForTerminationDelegate.class,
        request,
        response);

      // Copies request parameters onto data's bean properties by matching name, so a caseTypeId
      // parameter fills getCaseTypeId().
      RequestUtils.populate(data, request);

      // Both branches make the same delegate call and differ only in the id. Example: with no
      // caseTypeId parameter, or with caseTypeId= left empty, the id becomes "36" and the delegate
      // is asked for case type 36.
      if (data.getCaseTypeId()!=null && !data.getCaseTypeId().equals("")) {
        reqTimestampForTerminationList = reqTimestampForTerminationDelegate.findReqTimestampForTerminationByCaseTypeId(data.getCaseTypeId());
      } else {
        data.setCaseTypeId("36"); // as default value we use caseTypeId '36'
        reqTimestampForTerminationList = reqTimestampForTerminationDelegate.findReqTimestampForTerminationByCaseTypeId(data.getCaseTypeId());
      }

      // The JSP reads the rows from this attribute; no exception path sets it.
      request.setAttribute("reqTimestampForTerminationList",reqTimestampForTerminationList);

      } catch (ConstraintException appe) {
        // A constraint violation keeps the user on the same page with the exception attached, but
        // without a list attribute.
        request.setAttribute("exception", appe);
        return (mapping.findForward("reqTimestampForTermination"));
      } catch (BackendException backend) {
        request.setAttribute("javax.servlet.jsp.jspException", backend);
        return (mapping.findForward("globalErrorPage"));
      } catch (ApplicationException appe) {
        request.setAttribute("javax.servlet.jsp.jspException", appe);
        return (mapping.findForward("globalErrorPage"));
      } catch (Exception e) {
        // Any other exception is logged, then wrapped with its cause in a ClientException and
        // shown on the global error page.
        BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ReqTimestampForTerminationAction",
          true,
          "Exception in ReqTimestampForTerminationAction.viewReqTimestampForTermination() " + e.getMessage());

      ApplicationException exWrap =
          new ClientException(
            "An unexpected error occured when objects of type " +
            "ReqTimestampForTerminationwas about to be retrieved",
            "Unexpected error",
            this.getClass().getName()+"viewReqTimestampForTermination()",
            "FocusRegisterHantering",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return (mapping.findForward("globalErrorPage"));
      }

      // Normal path: the list attribute is set and control returns to the same page.
      ActionForward af = mapping.findForward("reqTimestampForTermination");
      return af;
  }

  /**
   * Method saves reqTimestampForTermination values
   *
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward saveReqTimestampForTermination(
    final ActionMapping     mapping,
    final ActionForm    form,
    final HttpServletRequest    request,
    final HttpServletResponse   response) throws IOException, ServletException {

    ReqTimestampForTerminationDelegate reqTimestampForTerminationDelegate = null;
    List reqTimestampForTerminationList = new ArrayList();
    // After the loop this holds the last row built, and the constraint handler shows it. If no row
    // was built it stays an empty object.
    ReqTimestampForTerminationData data = new ReqTimestampForTerminationData();
    // Carries only caseTypeId and serves as the query that reloads the list after the update.
    ReqTimestampForTerminationData tmpData = new ReqTimestampForTerminationData();

    try {

      reqTimestampForTerminationDelegate =
        (ReqTimestampForTerminationDelegate) getDelegate(
        ReqTimestampForTerminationDelegate.class,
        request,
        response);

      // A missing caseTypeId becomes "", so tmpData never holds null here.
      tmpData.setCaseTypeId((request.getParameter("caseTypeId")!=null)?request.getParameter("caseTypeId"):"");
      String listSize = (request.getParameter("listSize")!=null)?request.getParameter("listSize"):"";

      // A non-numeric listSize throws NumberFormatException, which the final catch treats as
      // unexpected. Zero or a negative value skips row building, and the update then receives an
      // empty list.
      if (!listSize.equals("") && Integer.parseInt(listSize)>0) {
        // The row count is capped by the number of distinct parameter names. Example: listSize=3
        // with 12 parameters gives 3 rows, and listSize=1000 with 12 parameters gives 12
        // iterations.
        int rowCount = Math.min(Integer.parseInt(listSize), request.getParameterMap().size());
        for (int i = 0; i < rowCount; i++) {
          // A new object on each pass keeps every list entry distinct.
          data = new ReqTimestampForTerminationData();
          data.setCaseTypeId((request.getParameter("caseTypeId")!=null)?request.getParameter("caseTypeId"):"");
          // Row fields come from parameters suffixed with the row index, such as
          // controlMeterReading0 and timestampId0 for the first row; a missing parameter becomes
          // "".
          data.setControlMeterReading((request.getParameter("controlMeterReading"+i)!=null)?request.getParameter("controlMeterReading"+i):"");
          data.setMoveMeterReading((request.getParameter("moveMeterReading"+i)!=null)?request.getParameter("moveMeterReading"+i):"");
          data.setSupplierchangeMeterReading((request.getParameter("supplierchangeMeterReading"+i)!=null)?request.getParameter("supplierchangeMeterReading"+i):"");
          data.setTimestampId((request.getParameter("timestampId"+i)!=null)?request.getParameter("timestampId"+i):"");
          data.setYearMeterReading((request.getParameter("yearMeterReading"+i)!=null)?request.getParameter("yearMeterReading"+i):"");

          //set as No if no entry
          if (data.getControlMeterReading()==null || data.getControlMeterReading().equals("")) {
            // Each of the four flags therefore ends up as either the submitted value or "N".
            // timestampId is left as "" when its parameter is missing.
            data.setControlMeterReading("N");
          }
          if (data.getMoveMeterReading()==null || data.getMoveMeterReading().equals("")) {
            data.setMoveMeterReading("N");
          }
          if (data.getSupplierchangeMeterReading()==null || data.getSupplierchangeMeterReading().equals("")) {
            data.setSupplierchangeMeterReading("N");
          }
          if (data.getYearMeterReading()==null || data.getYearMeterReading().equals("")) {
            data.setYearMeterReading("N");
          }
          reqTimestampForTerminationList.add(data);
        }
      }

      // Runs even when the list is empty. The list is then replaced by a fresh query on caseTypeId
      // alone, so the page shows the stored values, not the submitted ones.
      reqTimestampForTerminationDelegate.updateReqTimestampForTerminations(reqTimestampForTerminationList);
      reqTimestampForTerminationList = reqTimestampForTerminationDelegate.findReqTimestampForTerminationByData(tmpData);
      request.setAttribute("reqTimestampForTerminationList", reqTimestampForTerminationList);
      // A new empty object under this name replaces any row data on success.
      request.setAttribute("reqTimestampForTermination", new ReqTimestampForTerminationData());
      return (mapping.findForward("reqTimestampForTermination"));
    }
    catch (ConstraintException appe) {
      // The reload never assigned a result here, so the list still holds the rows built from the
      // request, and data holds the last of them.
      request.setAttribute("reqTimestampForTerminationList", reqTimestampForTerminationList);
      request.setAttribute("reqTimestampForTermination", data);
      request.setAttribute("exception", appe);
      return (mapping.findForward("reqTimestampForTermination"));
    }
    catch (BackendException backend) {
      // Backend failures skip the page and show the global error page.
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return (mapping.findForward("globalErrorPage"));
    }

    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return (mapping.findForward("globalErrorPage"));
    }

    catch (Exception e) {
      // Unexpected errors, including a bad listSize, are logged and wrapped with their cause for
      // the global error page.
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.ReqTimestampForTerminationAction",
          true,
          "Exception in ReqTimestampForTerminationAction.saveReqTimestampForTermination() " + e.getMessage());

      ApplicationException exWrap =
        new ClientException(
            "An unexpected error occured when objects of type " +
            "ReqTimestampForTermination was about to be retrieved.",
            "Unexpected error",
            this.getClass().getName()+"viewReqTimestampForTermination()",
            "FocusRegisterHantering",
            e);

      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return (mapping.findForward("globalErrorPage"));
  }

}

  /**
   * Initiates a refresh of the listbox cache for the
   * provided cache key value.
   *
   * @param cacheName  String
   * @throws ClientException
   */

  private void updateListBoxCache(String cacheName) throws ClientException{

    // Reloads the named cache through the ListBoxCacheManager singleton.
    try {

      ServletContext context = this.getServlet().getServletContext();
      ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
      context.getAttribute("ListBoxCacheManager");

      cacheMgr.reloadCacheInstance(cacheName);

    } catch (Exception e) {

      // Any exception from the servlet lookup or the reload is rethrown as a ClientException that
      // carries the cache key in its message and the original exception as its cause.
      throw new ClientException(
              "Ett ov\u00e4ntat fel uppstod n\u00e4r cache:n" +
              " f\u00f6r registret med cachenyckel " +
              cacheName +
              " skulle laddas om. Registret beh\u00f6vde" +
              " laddas om eftersom en uppdatering utf\u00f6rts i registret.",
              "Ov\u00e4ntat fel",
              this.getClass().getName()+".updateListBoxCache()",
              "KSS",
              e);
    }
  }

}
