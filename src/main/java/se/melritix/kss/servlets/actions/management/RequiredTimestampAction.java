/*
 * Serves the Struts pages that list and save required timestamp settings for one case type.
 * dispatch forwards to a page named in the request, and viewRequiredTimestamp loads rows matching
 * the request's data. saveRequiredTimestamp builds one object per indexed row from the request,
 * sends them to the delegate for update and then reloads the list by case type. Each method
 * obtains its delegate through the base class's getDelegate and hands results to the
 * requiredTimestamp JSP as request attributes. A ConstraintException returns to that page with an
 * "exception" attribute. Other failures go to globalErrorPage under
 * javax.servlet.jsp.jspException.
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

import se.melritix.kss.delegate.RequiredTimestampDelegate;
import se.melritix.kss.ejb.service.management.RequiredTimestampData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class RequiredTimestampAction extends FocusBaseAction {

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

    // Remains null unless a non-blank dispatchPage parameter matches a forward in the mapping;
    // null leads to the error page.
    ActionForward dispPage = null;

    /*
     * From servlet (or jsp), we pass the forward name to this method
     * through the request (dispatchPage=<somePage>). Then we can
     * return it as dispPage in mapping.findForward
     */

    try {
      // An absent parameter and an empty one are handled alike, and neither reaches findForward.
      if (request.getParameter("dispatchPage")!=null &&
          !request.getParameter("dispatchPage").equals("")) {

        dispPage = mapping.findForward(
          request.getParameter("dispatchPage"));
      }
    } catch (Exception e) {
      // Only logged; dispPage stays null, so execution continues to the error wrapping below. The
      // log line repeats the findForward lookup.
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.RequiredTimestampAction",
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

    // Covers a missing, blank or unknown page name, or a lookup that threw. The message shows the
    // parameter and its mapped forward, which is null when the name is unknown.
    ApplicationException exWrap =
      new ClientException(
        "An unexpected error occured in RequiredTimestampAction.dispatch()-method, couldn't show page" +
        " (dispatchPage=" +
        request.getParameter("dispatchPage") +
        " mapped to " +
        mapping.findForward(request.getParameter("dispatchPage")) +
        ")",
        "Unexpected Error",
        this.getClass().getName() + "dispatch()",
        "FocusRegisterHantering");

    // The global error page reads the exception from this standard JSP attribute.
    request.setAttribute("javax.servlet.jsp.jspException", exWrap);

    return (mapping.findForward("globalErrorPage"));
  }

  /**
   * viewRequiredTimestamp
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
  public ActionForward viewRequiredTimestamp(
    final ActionMapping       mapping,
    final ActionForm          form,
    final HttpServletRequest  request,
    final HttpServletResponse response) throws IOException, ServletException {

    RequiredTimestampDelegate requiredTimestampDelegate = null;
    // Empty until the delegate returns; it is set as an attribute only on success.
    List requiredTimestampList = new ArrayList();
    RequiredTimestampData data = new RequiredTimestampData();

    try {

      requiredTimestampDelegate   =
        (RequiredTimestampDelegate)getDelegate(
        RequiredTimestampDelegate.class,
        request,
        response);

      // Fills data's bean properties from the request parameters with matching names, so any other
      // matching parameters become part of the query object too.
      RequestUtils.populate(data, request);

      // The whole populated object goes to the delegate, with caseTypeId defaulted when missing or
      // blank. Example: a request without caseTypeId queries with caseTypeId "36" and any other
      // populated fields unchanged.
      if (data.getCaseTypeId()!=null && !data.getCaseTypeId().equals("")) {
        requiredTimestampList = requiredTimestampDelegate.findRequiredTimestampsByDataAndTimestampConnection(data);
      } else {
        data.setCaseTypeId("36"); // as default value we use caseTypeId '36'
        requiredTimestampList = requiredTimestampDelegate.findRequiredTimestampsByDataAndTimestampConnection(data);
      }

      // This attribute feeds the JSP list; exception paths leave it unset.
      request.setAttribute("requiredTimestampList",requiredTimestampList);

      } catch (ConstraintException appe) {
        // A constraint violation shows the same page with the exception, but with no list
        // attribute.
        request.setAttribute("exception", appe);
        return (mapping.findForward("requiredTimestamp"));
      } catch (BackendException backend) {
        request.setAttribute("javax.servlet.jsp.jspException", backend);
        return (mapping.findForward("globalErrorPage"));
      } catch (ApplicationException appe) {
        request.setAttribute("javax.servlet.jsp.jspException", appe);
        return (mapping.findForward("globalErrorPage"));
      } catch (Exception e) {
        // Any remaining exception is logged, then wrapped with its cause in a ClientException for
        // the global error page.
        BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.RequiredTimestampAction",
          true,
          "Exception in RequiredTimestampAction.viewRequiredTimestamp() " + e.getMessage());

      ApplicationException exWrap =
          new ClientException(
            "An unexpected error occured when objects of type " +
            "RequiredTimestampwas about to be retrieved",
            "Unexpected error",
            this.getClass().getName()+"viewRequiredTimestamp()",
            "FocusRegisterHantering",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return (mapping.findForward("globalErrorPage"));
      }

      // Success returns to the requiredTimestamp page with the list attribute set.
      return (mapping.findForward("requiredTimestamp"));
  }

  /**
   * Method saves requiredTimestamp values
   *
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward saveRequiredTimestamp(
    final ActionMapping       mapping,
    final ActionForm          form,
    final HttpServletRequest  request,
    final HttpServletResponse response) throws IOException, ServletException {

    RequiredTimestampDelegate requiredTimestampDelegate = null;
    List requiredTimestampList = new ArrayList();
    // Holds the last row built once the loop ends, and that is what the constraint handler shows.
    // If no row was built it is an empty object.
    RequiredTimestampData data = new RequiredTimestampData();
    // Carries only caseTypeId and is used to reload the list after the update.
    RequiredTimestampData tmpData = new RequiredTimestampData();

    try {

      requiredTimestampDelegate =
        (RequiredTimestampDelegate) getDelegate(
        RequiredTimestampDelegate.class,
        request,
        response);

      // A missing caseTypeId is stored as "", never null.
      tmpData.setCaseTypeId((request.getParameter("caseTypeId")!=null)?request.getParameter("caseTypeId"):"");
      String listSize = (request.getParameter("listSize")!=null)?request.getParameter("listSize"):"";

      // A listSize that is not a number throws NumberFormatException, handled as an unexpected
      // error. A value of zero or less builds no rows, so the update receives an empty list.
      if (!listSize.equals("") && Integer.parseInt(listSize)>0) {

        // The loop is limited to the number of distinct parameter names. Example: listSize=4 with
        // 30 parameters gives 4 rows, and listSize=500 with 30 parameters gives 30.
        int rowCount = Math.min(Integer.parseInt(listSize), request.getParameterMap().size());
        for (int i = 0; i < rowCount; i++) {
          // A fresh object on each pass keeps the list entries separate.
          data = new RequiredTimestampData();
          data.setCaseTypeId((request.getParameter("caseTypeId")!=null)?request.getParameter("caseTypeId"):"");
          // Each field is read from a parameter with the row index appended, such as
          // selfMeterReadingYes2 for the third row; a missing one becomes "".
          data.setControlMeterReading((request.getParameter("controlMeterReading"+i)!=null)?request.getParameter("controlMeterReading"+i):"");
          data.setMoveMeterReading((request.getParameter("moveMeterReading"+i)!=null)?request.getParameter("moveMeterReading"+i):"");
          data.setSelfMeterReadingNo((request.getParameter("selfMeterReadingNo"+i)!=null)?request.getParameter("selfMeterReadingNo"+i):"");
          data.setSelfMeterReadingYes((request.getParameter("selfMeterReadingYes"+i)!=null)?request.getParameter("selfMeterReadingYes"+i):"");
          data.setSupplierchangeMeterReading((request.getParameter("supplierchangeMeterReading"+i)!=null)?request.getParameter("supplierchangeMeterReading"+i):"");
          data.setTimestampId((request.getParameter("timestampId"+i)!=null)?request.getParameter("timestampId"+i):"");
          data.setYearMeterReading((request.getParameter("yearMeterReading"+i)!=null)?request.getParameter("yearMeterReading"+i):"");

          //set as No if no entry
          if (data.getControlMeterReading()==null || data.getControlMeterReading().equals("")) {
            // All six flag fields end up as either the submitted value or "N". timestampId and
            // caseTypeId stay "" when they are missing.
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
          if (data.getSelfMeterReadingNo()==null || data.getSelfMeterReadingNo().equals("")) {
            data.setSelfMeterReadingNo("N");
          }
          if (data.getSelfMeterReadingYes()==null || data.getSelfMeterReadingYes().equals("")) {
            data.setSelfMeterReadingYes("N");
          }
          requiredTimestampList.add(data);
        }
      }

      // Called even with an empty list. The list is then replaced by a query on caseTypeId alone,
      // so the page shows the stored state and not the submitted values.
      requiredTimestampDelegate.updateRequiredTimestamp(requiredTimestampList);
      requiredTimestampList = requiredTimestampDelegate.findRequiredTimestampByData(tmpData);
      request.setAttribute("requiredTimestampList",requiredTimestampList);
      // On success an empty object under this name clears any row data on the page.
      request.setAttribute("requiredTimestamp", new RequiredTimestampData());
      return (mapping.findForward("requiredTimestamp"));
    }
    catch (ConstraintException appe) {
      // The reload's result was never assigned, so this is the list built from the request, shown
      // with the last built row and the exception.
      request.setAttribute("requiredTimestampList", requiredTimestampList);
      request.setAttribute("requiredTimestamp",data);
      request.setAttribute("exception", appe);
      return (mapping.findForward("requiredTimestamp"));
    }
    catch (BackendException backend) {
      // Backend errors go straight to the global error page.
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return (mapping.findForward("globalErrorPage"));
    }

    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return (mapping.findForward("globalErrorPage"));
    }

    catch (Exception e) {
      // Unexpected errors, a malformed listSize among them, are logged and wrapped together with
      // their cause.
      BaseLogHandler.debug(
          "se.melritix.kss.servlets.actions.management.RequiredTimestampAction",
          true,
          "Exception in RequiredTimestampAction.saveRequiredTimestamp() " + e.getMessage());

      ApplicationException exWrap =
        new ClientException(
            "An unexpected error occured when objects of type " +
            "RequiredTimestamp was about to be retrieved.",
            "Unexpected error",
            this.getClass().getName()+"viewRequiredTimestamp()",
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

    // Asks the ListBoxCacheManager singleton to reload the cache with the given key.
    try {

      ServletContext context = this.getServlet().getServletContext();
      ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
      context.getAttribute("ListBoxCacheManager");

      cacheMgr.reloadCacheInstance(cacheName);

    } catch (Exception e) {

      // Any exception from the servlet lookup or the reload becomes a ClientException whose
      // message includes the cache key and whose cause is the original exception.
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
