package se.melritix.kss.servlets.actions.management;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;
import se.melritix.kss.delegate.ManagementServicesDelegate;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Struts dispatch actions for maintaining the voltage, SCB code, category code and special address
 * registers. Each method fills a bean from the request, calls the management delegate, and
 * forwards either to the register's page or to "globalErrorPage".
 */
public class ManagementAction
  extends FocusBaseAction
{

/**
 * Saves the voltage in the request, then re-reads the list and reloads the "VOLTAGE_LIST" cache. A
 * constraint failure returns to the voltage page with the submitted data; any other failure goes
 * to the error page.
 */
public ActionForward saveVoltage(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      VoltageBeanData data = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector voltageList = null;
      try {
        data = new VoltageBeanData();
        // The bean is filled from request parameters before the delegate is fetched, so the
        // constraint handler below always has the submitted values to show again.
        RequestUtils.populate(data, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        mgmt_delegate.saveVoltage(data);

        // The list is read with the same bean that was just saved. Whatever fields it holds are
        // passed on as the list query.
        voltageList = (Vector)mgmt_delegate.getVoltageList(data);
        request.setAttribute("voltageList", voltageList);

        // The cache is reloaded only after the save and the list read have both succeeded. If the
        // reload throws, the ClientException reaches the ApplicationException handler and the
        // error page is shown, even though the save has already been made.
        updateListBoxCache("VOLTAGE_LIST");

      } catch (com.lannezo.exception.ConstraintException appe) {
        // The list is fetched again so the page can still show the register beside the error. If
        // this fetch fails, the failure is ignored and "voltageList" is set to whatever value the
        // variable had at that point, possibly null.
        try {
          mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
          voltageList = (Vector)mgmt_delegate.getVoltageList(data);
        } catch (Exception ex) { }
        request.setAttribute("voltageList", voltageList);
        // The rejected input goes back as "data" so the form can be redisplayed with the user's
        // values.
        request.setAttribute("data", data);
        request.setAttribute("exception", appe);
        return mapping.findForward("voltage");

      } catch (com.lannezo.exception.BackendException backend) {
        request.setAttribute("javax.servlet.jsp.jspException", backend);
        return mapping.findForward("globalErrorPage");

      } catch (com.lannezo.exception.ApplicationException appe) {
        request.setAttribute("javax.servlet.jsp.jspException", appe);
        return mapping.findForward("globalErrorPage");

      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagementAction.saveVoltage() "+e.getMessage());

        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när alla spänningar skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + "saveVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the custom made voltage page.
    return mapping.findForward("voltage");
  }

/**
 * Method deletes a voltage.
 * @param mapping - The ActionMapping used to select this instance.
 * @param form The FormBean with incoming data.
 * @param request - The HTTP request we are processing
 * @param response - The HTTP response we are creating
 * @return mapping.findForward("voltage") - The destination to which this action
 *         forwards to.
 * @exception java.io.IOException, javax.servlet.ServletException
 */
  public ActionForward deleteVoltage(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      // Deletes the voltage identified by the request parameters and shows the refreshed register.
      VoltageBeanData data = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector voltageList = null;
      try {
        data = new VoltageBeanData();
        RequestUtils.populate(data,request);
        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);

        mgmt_delegate.deleteVoltage(data);
        // A new, empty bean replaces the deleted one, so the list below is read with no values
        // carried over from the deleted row.
        data = new VoltageBeanData();
        voltageList = (Vector)mgmt_delegate.getVoltageList(data);
        request.setAttribute("voltageList", voltageList);

        updateListBoxCache("VOLTAGE_LIST");

      } catch (com.lannezo.exception.ConstraintException appe) {

          String s = null;
          Vector v;
          // Each constraint text is logged one per line. A null constraint vector logs only the
          // message.
          BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "\n\n"+this.getClass().getName()+" caught ConstraintException");
          BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Message: "+appe.getMessage());

          v = appe.getConstraints();

          if (v != null) {

              Enumeration e = v.elements();
              while (e.hasMoreElements()) {
                  s = (String)e.nextElement();
                  BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Constraint: "+s);
              } // while

          } // if

          // If the delete itself was rejected, "data" still holds the request values. If the later
          // list read was rejected, it holds the empty bean. No "voltageList" is set on this path.
          request.setAttribute("data", data);
          request.setAttribute("exception", appe);

          return mapping.findForward("voltage");

       } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");

      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");

      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagmentAction.deleteVoltage() "+e.getMessage());
        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när en spänning skulle raderas",
            "Oväntat fel",
            this.getClass().getName() + "deleteVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }


      // Forward control to the custom made voltage page.
      return mapping.findForward("voltage");
  }

  // Reloads the list box cache with the given key after its register has been updated.
  private void updateListBoxCache(String cacheName)
    throws ClientException {
    try {
      ServletContext context = getServlet().getServletContext();
      ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();

      context.getAttribute("ListBoxCacheManager");
      cacheMgr.reloadCacheInstance(cacheName);

    } catch (Exception e) {
        throw new ClientException(
              "Ett oväntat fel uppstod " +
              "när cache:n för registret med cachenyckel " +
              cacheName +
              " skulle laddas om. Registret behövde" +
              " laddas om eftersom en uppdatering utförts i registret.",
              "Oväntat fel",
              this.getClass().getName() + ".updateListBoxCache()",
              "KSS",
              e);
    }
  }

  /**
   * Lists special addresses matching the request fields. The installation, network, customer and
   * page parameters are passed through to the page so it can carry that context back.
   */
  public ActionForward viewSpecialAddresses(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      ManagementServicesDelegate mgmt_delegate = null;
      Vector addressList = null;
      PropertyDataSpecialBeanData pdsData = new PropertyDataSpecialBeanData();

      try {
        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        RequestUtils.populate(pdsData, request);

        // Missing parameters become "" so the page always receives a non-null string for each of
        // the four values.
        String installationId = request.getParameter("installationId")!=null?request.getParameter("installationId"):"";
        String network        = request.getParameter("network")!=null?request.getParameter("network"):"";
        String customerId     = request.getParameter("customerId")!=null?request.getParameter("customerId"):"";
        String pageId         = request.getParameter("pageId")!=null?request.getParameter("pageId"):"";

        request.setAttribute("installationId",installationId);
        request.setAttribute("network",network);
        request.setAttribute("customerId",customerId);
        request.setAttribute("pageId",pageId);

        addressList = (Vector)mgmt_delegate.getSpecialAddressList(pdsData);
        request.setAttribute("addressList", addressList);
        request.setAttribute("pdsData", pdsData);

      } catch (com.lannezo.exception.ConstraintException appe) {
        // On a constraint failure no "addressList" or "pdsData" is set, so the page must handle
        // their absence.
        request.setAttribute("exception", appe);
        return mapping.findForward("specialAddresses");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när specialadresses skulle visas.",
            "Oväntat fel",
            this.getClass().getName() + ".XXXmetod()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the special addresses page.
      return mapping.findForward("specialAddresses");
  }

  /**
   * Saves a special address in up to two requests. A new address, one with an empty
   * PdsPropertySpecialId, is first checked with verifyBlockPlot. If that check raises a
   * ConstraintException, the page is shown with "addSpecialAddress" set. When the user resubmits
   * with that parameter non-empty, the address stored in the session is saved without a second
   * check.
   */
  public ActionForward saveSpecialAddresses(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      ManagementServicesDelegate mgmt_delegate = null;
      Vector addressList = null;
      PropertyDataSpecialBeanData pdsData = null;
      HttpSession session = null;

      try {
        pdsData = new PropertyDataSpecialBeanData();
        RequestUtils.populate(pdsData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);

        // The caller's context parameters are passed through in the same way as in
        // viewSpecialAddresses, so they survive every path back to the page.
        String installationId = request.getParameter("installationId")!=null?request.getParameter("installationId"):"";
        String network        = request.getParameter("network")!=null?request.getParameter("network"):"";
        String customerId     = request.getParameter("customerId")!=null?request.getParameter("customerId"):"";
        String pageId         = request.getParameter("pageId")!=null?request.getParameter("pageId"):"";

        request.setAttribute("installationId",installationId);
        request.setAttribute("network",network);
        request.setAttribute("customerId",customerId);
        request.setAttribute("pageId",pageId);

        if ( request.getParameter( "addSpecialAddress" ) != null &&
            !request.getParameter( "addSpecialAddress" ).equals ( "" ) ) {

          // On the confirming request, the bean built from this request is replaced by the one
          // stored in the session on the first request, and the session entry is removed. If no
          // entry is present, pdsData becomes null and the id check below throws. The generic
          // handler then shows the error page.
          session   = request.getSession ( );
          pdsData = ( PropertyDataSpecialBeanData )session.getAttribute( "ManagementAction.saveSpecialAddresses.specialAddress" );
          session.removeAttribute ( "ManagementAction.saveSpecialAddresses.specialAddress" );
        }  // if
        // Only a new address on a first submit is verified. Existing addresses, and confirmations,
        // skip straight to the save.
        if ( ( pdsData.getPdsPropertySpecialId ( ) == null ||
              pdsData.getPdsPropertySpecialId ( ).equals ( "" ) ) &&
              ( request.getParameter ( "addSpecialAddress" ) == null ||
                request.getParameter ( "addSpecialAddress" ).equals ( "" ) ) ) {

          try {
            // The bean is stored in the session before verification, so it is available if the
            // user confirms. After a successful check it stays in the session until a later
            // request carries "addSpecialAddress".
            session  = request.getSession ( );
            session.setAttribute( "ManagementAction.saveSpecialAddresses.specialAddress", pdsData );

            // If the block/plot check fails, the user is asked how to proceed.
            pdsData = mgmt_delegate.verifyBlockPlot( pdsData );

           } catch ( ConstraintException appe ) {
            // This inner handler catches only the block/plot check. It marks the page to ask for
            // confirmation, and neither "pdsData" nor "exception" is set. Constraint failures from
            // the save itself reach the outer handler instead.
            request.setAttribute ( "addSpecialAddress" , "addSpecialAddress" );
             return mapping.findForward("specialAddresses");

           }  // try,catch
        }

        // The bean returned by the save is then used as the filter for the list that is shown.
        pdsData = mgmt_delegate.saveSpecialAddress(pdsData);
        addressList = (Vector)mgmt_delegate.getSpecialAddressList(pdsData);

        request.setAttribute("addressList", addressList);

      } catch (com.lannezo.exception.ConstraintException appe) {
        // The submitted, or session-restored, bean is returned as "pdsData" so the form keeps its
        // values.
        request.setAttribute("pdsData", pdsData);
        request.setAttribute("exception", appe);
        return mapping.findForward("specialAddresses");
      } catch (com.lannezo.exception.BackendException backend) {
         request.setAttribute("javax.servlet.jsp.jspException", backend);
         return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
         request.setAttribute("javax.servlet.jsp.jspException", appe);
         return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när specialadressen skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + ".saveSpecialAddresses()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the special addresses page.
      return mapping.findForward("specialAddresses");
  }

  /**
   * Lists installation SCB codes filtered by the bean filled from the request.
   */
  public ActionForward viewInstallationScbCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      ManagementServicesDelegate mgmt_delegate = null;
      Vector scbList = null;
      InstallationScbCodeBeanData scbData = null;
      try {
        scbData = new InstallationScbCodeBeanData();

        RequestUtils.populate(scbData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        scbList = (Vector)mgmt_delegate.getInstallationScbList(scbData);
        request.setAttribute("scbList", scbList);

      } catch (com.lannezo.exception.ConstraintException appe) {
        request.setAttribute("exception", appe);
        return mapping.findForward("scb");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när spänning skulle hämtas",
            "Oväntat fel",
            this.getClass().getName() + "viewVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }
      // Forward control to the SCB code page.
      return mapping.findForward("scb");
  }

  /**
   * Creates or updates an SCB code, re-reads the list with the same bean, and reloads the
   * "SCB_LIST" cache. The steps follow the same order and failure handling as saveVoltage.
   */
  public ActionForward saveInstallationScbCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      InstallationScbCodeBeanData scbData = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector scbList = null;
      try {
        scbData = new InstallationScbCodeBeanData();
        RequestUtils.populate(scbData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        mgmt_delegate.updateOrCreateInstallationScbCode(scbData);

        scbList = (Vector)mgmt_delegate.getInstallationScbList(scbData);
        request.setAttribute("scbList", scbList);

        updateListBoxCache("SCB_LIST");
      } catch (com.lannezo.exception.ConstraintException appe) {
        // The list is refetched for redisplay. A failure here is ignored, and the submitted bean
        // goes back as "installationscbcodebean".
        try {
          mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
          scbList = (Vector)mgmt_delegate.getInstallationScbList(scbData);
        } catch (Exception ex) { }
        request.setAttribute("scbList", scbList);
        request.setAttribute("installationscbcodebean", scbData);
        request.setAttribute("exception", appe);
        return mapping.findForward("scb");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagementAction.saveVoltage() "+e.getMessage());

        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när alla spänningar skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + "saveVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the SCB code page.
    return mapping.findForward("scb");
  }

/**
 * Method deletes an installation SCB code.
 * @param mapping - The ActionMapping used to select this instance.
 * @param form The FormBean with incoming data.
 * @param request - The HTTP request we are processing
 * @param response - The HTTP response we are creating
 * @return mapping.findForward("scb") - The destination to which this action
 *         forwards to.
 * @exception java.io.IOException, javax.servlet.ServletException
 */
  public ActionForward deleteInstallationScbCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      // Deletes an SCB code and shows the list, which is read with an empty bean. The "SCB_LIST"
      // cache is reloaded last.
      InstallationScbCodeBeanData data = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector scbList = null;
      try {
        data = new InstallationScbCodeBeanData();
        RequestUtils.populate(data, request);
        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);

        mgmt_delegate.deleteInstallationScbCode(data);

        data = new InstallationScbCodeBeanData();
        scbList = (Vector) mgmt_delegate.getInstallationScbList(data);
        request.setAttribute("scbList", scbList);
        updateListBoxCache("SCB_LIST");
      } catch (com.lannezo.exception.ConstraintException appe) {
        request.setAttribute("installationscbcodebean", data);
        // If the delete was rejected, scbList is still null here, because the list is read only
        // after a successful delete.
        request.setAttribute("scbList", scbList);
        request.setAttribute("exception", appe);
        return mapping.findForward("scb");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagmentAction.deleteVoltage() "+e.getMessage());
        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när en spänning skulle raderas",
            "Oväntat fel",
            this.getClass().getName() + "deleteVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }


      // Forward control to the SCB code page.
      return mapping.findForward("scb");
  }

  /**
   * Lists installation category codes filtered by the bean filled from the request.
   */
  public ActionForward viewInstallationCategoryCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      InstallationCategoryCodeBeanData categoryData = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector categoryCodeList = null;

      try {
        categoryData = new InstallationCategoryCodeBeanData();

        RequestUtils.populate(categoryData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        categoryCodeList = (Vector)mgmt_delegate.getInstallationCategoryCodeList(categoryData);
        request.setAttribute("categoryCodeList", categoryCodeList);

      } catch (com.lannezo.exception.ConstraintException appe) {
        request.setAttribute("exception", appe);
        return mapping.findForward("categoryCode");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när spänning skulle hämtas",
            "Oväntat fel",
            this.getClass().getName() + "viewVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }
      // Forward control to the category code page.
      return mapping.findForward("categoryCode");
  }

  /**
   * Creates or updates a category code, re-reads the list with the same bean, and reloads the
   * "CATEGORY_CODE_LIST" cache. A constraint failure redisplays the submitted bean as "data".
   */
  public ActionForward saveInstallationCategoryCode(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

      InstallationCategoryCodeBeanData categoryData = null;
      ManagementServicesDelegate mgmt_delegate = null;
      Vector categoryList = null;
      try {
        categoryData = new InstallationCategoryCodeBeanData();
        RequestUtils.populate(categoryData, request);

        mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
        mgmt_delegate.updateOrCreateInstallationCategoryCode(categoryData);
        
        categoryList = (Vector)mgmt_delegate.getInstallationCategoryCodeList(categoryData);
        request.setAttribute("categoryCodeList", categoryList);

        updateListBoxCache("CATEGORY_CODE_LIST");
      } catch (com.lannezo.exception.ConstraintException appe) {
        // The list is refetched so the page still shows the register. A failure here leaves
        // categoryList as it was, and the page gets that value.
        try {
          mgmt_delegate = (ManagementServicesDelegate)getDelegate(ManagementServicesDelegate.class,request,response);
          categoryList = (Vector)mgmt_delegate.getInstallationCategoryCodeList(categoryData);
        } catch (Exception ex) { }
        request.setAttribute("categoryCodeList", categoryList);
        request.setAttribute("data", categoryData);
        request.setAttribute("exception", appe);
        return mapping.findForward("categoryCode");
      } catch (com.lannezo.exception.BackendException backend) {
          request.setAttribute("javax.servlet.jsp.jspException", backend);
          return mapping.findForward("globalErrorPage");
      } catch (com.lannezo.exception.ApplicationException appe) {
          request.setAttribute("javax.servlet.jsp.jspException", appe);
          return mapping.findForward("globalErrorPage");
      } catch (Exception e) {
        BaseLogHandler.debug("se.melritix.kss.servlets.actions.management.ManagementAction",true, "Exception in ManagementAction.saveVoltage() "+e.getMessage());

        //Catch any exception that not has been caught by any of the prior
        //catches, handle the problem and create an error page.
        com.lannezo.exception.ApplicationException exWrap = new com.lannezo.exception.ClientException(
            "Ett oväntat fel uppstod när alla spänningar skulle sparas.",
            "Oväntat fel",
            this.getClass().getName() + "saveVoltage()",
            "KSS",
            e);
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
      }

      // Forward control to the category code page.
      return mapping.findForward("categoryCode");
  }
}
