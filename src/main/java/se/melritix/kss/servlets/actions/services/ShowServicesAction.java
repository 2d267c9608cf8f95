/*
 * Lists the installations of a service customer and exports a posted table of installations as an
 * Excel sheet. searchInstallations puts the delegate's results on the request for the showServices
 * page. exportInstallationsIntoXls reads rows back from indexed request parameters, builds
 * InstallationBeanData objects by reflection and streams a workbook made by ReportUtil. The
 * headerNames map, filled once per action instance by init, decides which parameters are read and
 * also supplies the column titles passed to the report.
 */
package se.melritix.kss.servlets.actions.services;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class ShowServicesAction  extends FocusBaseAction {
  public ShowServicesAction()
    {
    }

    public ActionForward dispatch( ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response )
                                   throws IOException, ServletException
    {
        // A null here falls back to the showServices forward rather than an error page.
        ActionForward dispPage = null;

        try
        {
            if( request.getParameter("dispatchPage")!=null &&
                !request.getParameter("dispatchPage").equals("") )
            {
                dispPage = mapping.findForward( request.getParameter("dispatchPage") );
            }
        }
        catch (Exception e)
        {
            // Only logs; dispPage stays null, so the showServices fallback below applies.
            BaseLogHandler.debug(
                "se.melritix.kss.servlets.actions.imports.ImportsAction",
                true, "Exception in "+this.getClass().getName()+"dispatch()"
                + " dispatchPage="+request.getParameter("dispatchPage")
                + " mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
        }

        if( dispPage!=null )
        {
            return dispPage;
        }else
          return mapping.findForward("showServices");
    }
     /**
      * Maps each bean property name to its column title; the LinkedHashMap keeps insertion order,
      * so both the columns and the setter calls follow the order set in init.
      */
     private Map headerNames = new LinkedHashMap();
  private void init() {
    // Fills the map only on first use; later calls find six entries and return at once.
    if (headerNames.size()>0) return;
    headerNames.put("installationId", "Installation");
    headerNames.put("activeDate", "Activation date");
    headerNames.put("invoiceFromDate", "Invoice from date");
    headerNames.put("invoiceToDate", "Invoice to date");
    headerNames.put("invoicePeriod", "Invoice  period");
    headerNames.put("invoiceFee", "Invoice fee");

    }
    public ActionForward searchInstallations( ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response )
         throws IOException, ServletException
    {
        try
        {
            InstallationServicesDelegate installationDelegate = (InstallationServicesDelegate) getDelegate( InstallationServicesDelegate.class, request, response);

           // The customerId parameter is passed on as it is, including null when it is absent.
           Collection installations=installationDelegate.findInstallationsForServiceCustomer(request.getParameter("customerId"));
            request.setAttribute("installations",installations);
          return mapping.findForward("showServices");
        }
        catch (Exception e)
        {
          // Every failure, checked or not, ends on the error page with a ClientException that
          // keeps the cause.
          ApplicationException exWrap = new ClientException(
              "Ett ov\u00e4ntat fel uppstod n\u00e4r anslutningsf\u00f6rfr\u00e5gan skulle skapas.",
              "Ov\u00e4ntat fel",
              this.getClass().getName() + "searchInstalations()" ,
              "KSS", e);
          request.setAttribute("javax.servlet.jsp.jspException",exWrap);
          return mapping.findForward("globalErrorPage");
      }

    }

    public ActionForward exportInstallationsIntoXls( ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response )
         throws IOException, ServletException
    {
      // Must run before getInstallationsFromRequest, which uses the key set to know which
      // parameters to read.
      init();
        try {
          Collection collection =getInstallationsFromRequest(request, headerNames.keySet(), InstallationBeanData.class);
            // With no rows nothing is written to the response; in both cases the method returns
            // null, so Struts performs no forward.
            if (collection.size()>0) {
              org.apache.poi.hssf.usermodel.HSSFWorkbook workbook = ReportUtil.exportInstallationServicesIntoXls(collection, headerNames, "installations");
              // Content type and attachment header are set before the body is written, so the
              // browser saves the body as Installations.xls.
              response.setContentType("application/vnd.ms-excel");
              response.setHeader("Content-disposition", "attachment;filename=Installations.xls");
              java.io.OutputStream os = response.getOutputStream();
              workbook.write(os);
              os.close();
          }
           return null;

        } catch (ApplicationException e) {
          // Only ApplicationException is caught here; getInstallationsFromRequest raises it when
          // any reflection step fails.
          request.setAttribute("javax.servlet.jsp.jspException",e);
          return mapping.findForward("globalErrorPage");
        }
    }
    /**
     * Reads rows numbered 0 to size-1. For each row it creates a clazz instance and, for every
     * name in headerNames, reads the parameter name+index and passes it to the bean's setter that
     * takes one String.
     */
    private Collection getInstallationsFromRequest(  HttpServletRequest request,Set headerNames, Class clazz) throws
        ApplicationException {
      Collection collection = new java.util.ArrayList();
      String value = request.getParameter("size");
      // A missing or empty size parameter gives an empty collection, so nothing is exported.
      if (value==null || value.equals("")) return collection;
      // Caps the row count by the number of distinct parameter names in the request; for example
      // size=10 with 4 parameters posted gives 4 rows. parseInt sits outside the try, so a
      // non-numeric size throws NumberFormatException without being wrapped.
      int size = Math.min(Integer.parseInt(value), request.getParameterMap().size());
      try {
        for (int i=0; i<size; ++i) {
          java.util.Iterator it = headerNames.iterator();
          Object data=clazz.newInstance();
          while(it.hasNext()) {
            String fieldName = (String)it.next();
            // The row index is appended to the name, so row 2's activation date comes from
            // "activeDate2"; a missing parameter gives null.
            value = request.getParameter(fieldName+i);
            // Setter names put a "setI" prefix before the capitalised property: "activeDate"
            // becomes "setIActiveDate" and "installationId" becomes "setIInstallationId".
            fieldName = "setI"+fieldName.substring(0,1).toUpperCase()+fieldName.substring(1);
            // getDeclaredMethod finds only methods declared on the class itself, not inherited
            // ones, and needs exactly one String parameter; otherwise a NoSuchMethodException ends
            // the loop.
            java.lang.reflect.Method m = data.getClass().getDeclaredMethod(fieldName,new Class[] {String.class});
            m.invoke(data, new String[] {value});
          }
          collection.add(data);
        }
        return collection;
      }
      catch (Exception e) {
        // Any reflection failure aborts the whole read; no partial collection is returned.
        throw new ApplicationException(e);
      }
    }
}
