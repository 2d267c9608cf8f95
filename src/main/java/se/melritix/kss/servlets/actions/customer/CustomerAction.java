/*
 * Serves the customer and installer pages as Struts action methods that read request parameters
 * and build bean and composite value objects. They call the customer services delegate, and for
 * installers also the connection case delegate, then put results on the request and return a named
 * forward. Most failures follow one pattern: a ConstraintException goes back to the calling page
 * under an "exception" attribute, while backend, application and unexpected errors go under the
 * JSP exception attribute to "globalErrorPage". The helpers getCustomerVO and
 * getCompositeInstallerVO turn form fields into composites for the save methods, and
 * getCustomerInformationLists loads the three letter-type contact records keyed "1", "2" and "3".
 * The session carries back-navigation URLs and an installer callback object between requests.
 */
package se.melritix.kss.servlets.actions.customer;

import com.lannezo.dsm.data.customer.CustomerContactComposite;
import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CustomerServicesDelegate;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The back URLs stored in the session below, such as
 * customer?method=dispatch&dispatchPage=customerInfo, show that a method parameter selects which
 * of these public methods handles a request.
 */
public class CustomerAction extends FocusBaseAction {
  public static String adressTmp = null;

  /**
   * Routes to the forward named by dispatchPage. For customerInfo it first clears
   * customer_back_url, and also clears customer_getcustomer_url unless createInstallation is
   * given, so an installation flow keeps its return URL. A missing, empty or unmapped
   * dispatchPage, or any exception, leaves dispPage null and leads to the global error page with a
   * ClientException naming the page and its mapping.
   */
  public ActionForward dispatch(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    HttpSession session = null;
    ActionForward dispPage = null;
    try {      
      if (request.getParameter("dispatchPage")
          != null && !request.getParameter("dispatchPage").equals("")) {
        if (request.getParameter("dispatchPage").equals("customerInfo")) {
          session = request.getSession();

          if (request.getParameter("createInstallation") == null
              || request.getParameter("createInstallation").equals("")) {
            session.removeAttribute("customer_getcustomer_url");
          }
          session.removeAttribute("customer_back_url");
        }
        dispPage = mapping.findForward(request.getParameter("dispatchPage"));
      }
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "Exception in " +  getClass().getName() + "dispatch() dispatchPage=" +  request
              .getParameter("dispatchPage") + " mapped to " +  mapping
              .findForward(request.getParameter("dispatchPage")));
    }
    if (dispPage != null) {
      return dispPage;
    } else {
      // Okänt fel
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod vid dispatch i customer, kunde inte visa sida (dispatchPage="
              + request.getParameter("dispatchPage") + " mapped to "
              + mapping
              .findForward(request.getParameter("dispatchPage")) + ")",
          "Oväntat fel", getClass().getName() + "dispatch()", "KSS");
      // Storing the error under the standard JSP exception attribute is how every error path in
      // this class hands an error to globalErrorPage.
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }

  /**
   * Searches customers with their addresses using criteria taken from the request and returns them
   * as customerVect. forwardJsp is passed through unchanged so the result page knows where to go
   * next.
   */
  public ActionForward searchCustomer(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    Vector customerVect = null;
    try {

      customerVect = new Vector();
      CustomerBeanData customer = new CustomerBeanData();
      // Struts copies request parameters onto bean properties with matching names, so only fields
      // present in the form are set.
      RequestUtils.populate(customer, request);


      CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
          getDelegate(CustomerServicesDelegate.class, request, response);

      // The delegate result is cast to Vector; any other collection type would raise a
      // ClassCastException, which lands in the generic handler below.
      customerVect = (Vector) customerServices.searchCustomerWithAddress(
          customer);
      request.setAttribute("customerVect", customerVect);
      request.setAttribute("forwardJsp", request.getParameter("forwardJsp"));

    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "Exception in CustomerAction.searchCustomer() " +  e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när information om en kund skulle sökasas ",
          "Oväntat fel", getClass().getName() + "searchCustomer()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("searchCustomer");
  }

  /**
   * Builds the search criteria with getCompositeInstallerVO, the same form parsing used when
   * saving. It returns both the matches and the criteria VO so the search page can show the
   * entered values again.
   */
  public ActionForward searchInstaller(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    Vector installerVect = null;
    CompositeInstallerVO installer = null;
    try {

      installerVect = new Vector();
      // getCompositeInstallerVO declares Exception, so its failures reach the generic handler as
      // an unexpected error.
      installer = getCompositeInstallerVO(request, response);


      CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
          getDelegate(CustomerServicesDelegate.class, request, response);

      installerVect = (Vector) customerServices.searchInstallerWithAddress(
          installer);

      request.setAttribute("installerVO", installer);
      request.setAttribute("installerVect", installerVect);

    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "Exception in CustomerAction.searchInstaller() " +  e.getMessage());
      ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när information om en installatör skulle sökasas ",
          "Oväntat fel", getClass().getName() + "searchInstaller()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("installer");
  }

  /**
   * Loads one installer with its address, taking the key fields of InstallerBeanData from the
   * request and passing an empty ContactBeanData. A ConstraintException does not lead to the error
   * page: the empty CompositeInstallerVO and the exception go to new_installer_success instead.
   */
  public ActionForward getInstaller(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    CompositeInstallerVO installerVO = new CompositeInstallerVO();

    try {
      CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
          getDelegate(CustomerServicesDelegate.class, request, response);

      InstallerBeanData installerData = new InstallerBeanData();
      RequestUtils.populate(installerData, request);

      request.setAttribute("installerVO",
          customerServices.getInstallerWithAddress(installerData,
          new ContactBeanData()));
    } catch (ConstraintException appe) {
      request.setAttribute("exception", appe);
      request.setAttribute("installerVO", installerVO);
      return mapping.findForward("new_installer_success");
    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett fel uppstod när datan för att skapa en ny installatör skulle förberedas.",
          "Oväntat fel", getClass().getName() + "getInstaller()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("installer");
  }


  /**
   * Saves an installer in three steps: parse the form, check the authority id and the firm's org
   * number through the connection case delegate, then create or update through the customer
   * delegate. If the authority check returns installer data with a contact id, the save is skipped
   * and the form is kept in the session for a callback.
   */
  public ActionForward saveInstaller(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

    CompositeInstallerVO installerVO = new CompositeInstallerVO();
    InstallerBeanData installerData = new InstallerBeanData();
    HttpSession session = null;
    String contactExists = null;


    try {
      installerVO = getCompositeInstallerVO(request, response);
      CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
          getDelegate(CustomerServicesDelegate.class, request, response);

      ConnectionCaseServicesDelegate concase_delegate = (
          ConnectionCaseServicesDelegate) getDelegate(
          ConnectionCaseServicesDelegate.class, request, response);

      //check if authority_id exists
      installerData = concase_delegate.checkInstallerAutohorityId(installerVO.getInstallerBeanData());

      // Only a ConstraintException from this inner block sets contactExists to 1. The same
      // exception type thrown by the authority check above reaches the outer handler with
      // contactExists still null.
      try {
        //check if contact with orgno exist
        concase_delegate.checkContactOrgNo(installerVO.getContactFirmBeanData());

        // A non-empty contact id stops the save. The form VO, carrying the returned installer
        // data, is parked in the session under ConCaseAction.installerCallback.saveInstaller, and
        // the installer page is shown with contactExists=1.
        if (installerData.getInContactId() != null && !installerData.getInContactId().equals("") ) {
          installerVO.setInstallerBeanData(installerData);
          session = request.getSession();
          session.setAttribute("ConCaseAction.installerCallback.saveInstaller", installerVO);

          request.setAttribute("contactExists","1");
          return mapping.findForward("installer");

        }
      } catch (ConstraintException conex) {
        // Marks the failure as coming from the org number check before rethrowing, so the outer
        // handler can pass that flag to the page.
        contactExists = "1";
        throw conex;

      }
      // Reached only when no contact id was found; the VO returned by the delegate replaces the
      // form VO on the request.
      request.setAttribute("installerVO",
                           customerServices.updateOrCreateCompositeInstallerVO(installerVO));
    } catch (ConstraintException appe) {
      // installerVO is the parsed form VO, or the empty one from the declaration if parsing itself
      // failed, so saveInstaller always receives a non-null VO.
      request.setAttribute("contactExists", contactExists);
      request.setAttribute("exception", appe);
      request.setAttribute("installerVO", installerVO);
      return mapping.findForward("saveInstaller");
    } catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    } catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch (Exception e) {
      ApplicationException exWrap = new ClientException(
          "Ett fel uppstod när datan för att skapa en ny installatör skulle förberedas.",
          "Oväntat fel", getClass().getName() + "newInstaller()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("saveInstaller");
  }


  /**
   * Handles several customer page actions in one method, and the first matching parameter wins in
   * this order: saveCustomer, viewCustomer or urlParam=viewCustomer, customerLetter or
   * urlParam=customerLetter, quickSearchCustomer, quickSearchCustomerByOrgNo, clearForm,
   * dispatchToAddInvoiceAddress, addInvoiceAddress. Otherwise it does a plain lookup by id.
   * customerData and errorPage live outside the try so the catch blocks can redisplay the data and
   * return to the right page.
   */
  public ActionForward newCustomerCallback(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws IOException,
      ServletException {
    CompositeCustomerVO customerData = null;
    // Default page for a ConstraintException; only the addInvoiceAddress branch changes it.
    String errorPage = "customerInfo";
    try {
      // The case context parameters are copied to request attributes before any branch runs, so
      // they are present on every target page, including the pages shown after a constraint or
      // duplicate failure.
      if (request.getParameter("caseTypeId") != null) {
        request.setAttribute("caseTypeId", request.getParameter("caseTypeId"));
      }

      if (request.getParameter("caseTypeGroupId") != null) {
        request.setAttribute("caseTypeGroupId",
                             request.getParameter("caseTypeGroupId"));
      }

      if (request.getParameter("caseId") != null) {
        request.setAttribute("caseId", request.getParameter("caseId"));
      }

      if (request.getParameter("searchCase") != null) {
        request.setAttribute("searchCase", request.getParameter("searchCase"));
      }

      CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
          getDelegate(CustomerServicesDelegate.class, request, response);
      // Save branch: getCustomerVO parses and validates the form, and on a ParameterException it
      // has already put the form VO on the request.
      if (request.getParameter("saveCustomer") != null &&
          !request.getParameter("saveCustomer").equals("")) { // Saving customer and returning customerInfo
        customerData = getCustomerVO(request, response);
        // A missing flag becomes an empty string before the composite is sent to the save. A
        // DuplicateDataException from the save is shown on customerInfo by the first handler
        // below.
        customerData.setIgnoreDuplicateCustomerValidation(request.getParameter(
            "ignoreDuplicateCustomerValidation") != null ?
                                                          request.getParameter(
                "ignoreDuplicateCustomerValidation") : "");
        customerData = customerServices.updateOrCreateCompositeCustomerVO(
            customerData);
        // With this GUI customer setting, the saved customer is reloaded through
        // getCustomerWithAddressNew so the page shows the backend's copy; otherwise the VO
        // returned by the save is shown as is.
        if (WMSConfig.getGUIProperty()
            .getCustomer()
            .equals("FORTUM")) {
          customerData = customerServices.getCustomerWithAddressNew(customerData.getCustomerBeanData());
        }
        request.setAttribute("customerVO", customerData);
        return mapping.findForward("customerInfo");
      }
      else if ((request.getParameter("viewCustomer") != null &&
          !request.getParameter("viewCustomer").equals("")) ||
          (request.getParameter("urlParam") != null &&
          request.getParameter("urlParam").equals("viewCustomer"))) { // Viewing customerInfo
        // View branch: newSession without getCustomerBack drops customer_back_url.
        // customer_getcustomer_url is kept only during an invoice address reload or a
        // getCustomerBack return.
        HttpSession session = request.getSession();

        String newSession = (request.getParameter("newSession") != null ?
                             request.getParameter("newSession") : "");
        if (newSession != null &&
            !newSession.equals("") &&
            (request.getParameter("getCustomerBack") == null ||
                request.getParameter("getCustomerBack").equals(""))) {
          session.removeAttribute("customer_back_url");
        }
        CustomerBeanData customer = new CustomerBeanData();

        // CCustomerId is read after cCustomerId, so the upper-case one wins when both are sent;
        // e.g. cCustomerId=100 and CCustomerId=200 looks up customer 200.
        if (request.getParameter("cCustomerId") != null) {
          customer.setCCustomerId(request.getParameter("cCustomerId"));
        }
        if (request.getParameter("CCustomerId") != null) {
          customer.setCCustomerId(request.getParameter("CCustomerId"));
        }

        // With an empty id no lookup is made and no customerVO is set, so the page renders empty.
        if (!customer.getCCustomerId().equals("")) {
          if (WMSConfig.getGUIProperty()
              .getCustomer()
              .equals("FORTUM")) {
            // The same GUI customer setting as in the save branch chooses which lookup fills the
            // view.
            customerData = customerServices.getCustomerWithAddressNew(customer);
          }
          else {
            customerData = customerServices.getCustomerWithAddress(customer);
          }
          request.setAttribute("customerVO", customerData);
        }

        if ( (request.getParameter("invoiceAddressReload") == null ||
              request.getParameter("invoiceAddressReload").equals("")) &&
            (request.getParameter("getCustomerBack") == null ||
             request.getParameter("getCustomerBack").equals(""))) {
          session.removeAttribute("customer_getcustomer_url");
        }

        return mapping.findForward("customerInfo");
      }
      else if ((request.getParameter("customerLetter") != null &&
                !request.getParameter("customerLetter").equals("")) ||
               (request.getParameter("urlParam") != null &&
                request.getParameter("urlParam").equals("customerLetter"))) { // Viewing customerLetter
        // Letter branch: same session handling and id resolution as the view branch. It also loads
        // the three letter-type records as informationList for the letter page.
        HttpSession session = request.getSession();

        String newSession = (request.getParameter("newSession") != null ?
                             request.getParameter("newSession") : "");
        if (newSession != null &&
            !newSession.equals("") &&
            (request.getParameter("getCustomerBack") == null ||
             request.getParameter("getCustomerBack").equals(""))) {
          session.removeAttribute("customer_back_url");
        }

        CustomerBeanData customer = new CustomerBeanData();

        if (request.getParameter("cCustomerId") != null) {
          customer.setCCustomerId(request.getParameter("cCustomerId"));
        }

        if (request.getParameter("CCustomerId") != null) {
          customer.setCCustomerId(request.getParameter("CCustomerId"));
        }

        if (!customer.getCCustomerId().equals("")) {
          // This branch uses getCustomerWithAddress whatever the GUI customer setting is.
          customerData = customerServices.getCustomerWithAddress(customer);
          request.setAttribute("customerVO", customerData);
          HashMap informationList = getCustomerInformationLists(customerServices,
              customer.getCCustomerId());
          request.setAttribute("informationList", informationList);
        }

        if ( (request.getParameter("invoiceAddressReload") == null ||
              request.getParameter("invoiceAddressReload").equals("")) &&
            (request.getParameter("getCustomerBack") == null ||
             request.getParameter("getCustomerBack").equals(""))) {
          session.removeAttribute("customer_getcustomer_url");
        }

        return mapping.findForward("customerLetter");
      } // Viewing customerLetter ends
      else if (request.getParameter("quickSearchCustomer") != null &&
               !request.getParameter("quickSearchCustomer").equals("")) { // quickSearch for a customer
        // Quick search reads only CCustomerId. The value 2 targets the letter page and also loads
        // its information lists; any other non-empty value targets customerInfo.
        CustomerBeanData customer = new CustomerBeanData();
        customer.setCCustomerId( (request.getParameter("CCustomerId") != null ?
                                  request.getParameter("CCustomerId") : ""));
        if (!customer.getCCustomerId().equals("")) {
          if (WMSConfig.getGUIProperty()
              .getCustomer()
              .equals("FORTUM")) {
            customerData = customerServices.getCustomerWithAddressNew(customer);
          }
          else {
            customerData = customerServices.getCustomerWithAddress(customer);
          }
          request.setAttribute("customerVO", customerData);
        }

        if (request.getParameter("quickSearchCustomer").equals("2")) { //customerLetter
          if (!customer.getCCustomerId().equals("")) {
            HashMap informationList = getCustomerInformationLists(
                customerServices, customer.getCCustomerId());
            request.setAttribute("informationList", informationList);
          }
          return mapping.findForward("customerLetter");
        }

        return mapping.findForward("customerInfo");
      } ////// quickSearch ends
      else if (request.getParameter("quickSearchCustomerByOrgNo") != null &&
               !request.getParameter("quickSearchCustomerByOrgNo").equals("")) { // quickSearch for a customer by org no
        // Org number and workplace number are trimmed, and the search runs when at least one is
        // non-empty. More than one match shows a selection list whose links call
        // newCustomerCallback again with quickSearchCustomer=1 or 2, and a session back URL is
        // stored for the matching dispatch page. E.g. the value 2 with three matches forwards to
        // searchCustomerByOrgno with urlParam &quickSearchCustomer=2.
        CustomerBeanData customer = new CustomerBeanData();
        customer.setCOrgNo( (request.getParameter("COrgNo") != null ?
                             request.getParameter("COrgNo").trim() : ""));
        customer.setWorkplaceNo( (request.getParameter("workplaceNo") != null ?
                                  request.getParameter("workplaceNo").trim() : ""));

        if (!customer.getCOrgNo().equals("") || !customer.getWorkplaceNo().equals(
            "")) {
          Vector cusVec = (Vector) customerServices.getCustomersByOrgNo(
              customer);

          if (cusVec != null && cusVec.size() > 1) {
            request.setAttribute("urlAction", "customer");
            request.setAttribute("urlMethod", "newCustomerCallback");

            if (request.getParameter("quickSearchCustomerByOrgNo").equals("2")) {
              request.setAttribute("urlParam", "&quickSearchCustomer=2");
              request.setAttribute("cusVec", cusVec);
              HttpSession session = request.getSession();
              session.setAttribute("customer_searchbyorgno_back_url",
                                   "customer?method=dispatch&dispatchPage=customerLetter");
            }
            else {
              request.setAttribute("urlParam", "&quickSearchCustomer=1");
              request.setAttribute("cusVec", cusVec);
              HttpSession session = request.getSession();
              session.setAttribute("customer_searchbyorgno_back_url",
                                   "customer?method=dispatch&dispatchPage=customerInfo");
            }
            return mapping.findForward("searchCustomerByOrgno");
          }
          else if (cusVec != null && cusVec.size() == 1) {
            // A single match is shown directly; with this GUI customer setting it is first
            // reloaded through getCustomerWithAddressNew.
            customerData = (CompositeCustomerVO) cusVec.elementAt(0);
            if (WMSConfig.getGUIProperty()
                .getCustomer()
                .equals("FORTUM")) {
              customerData = customerServices.getCustomerWithAddressNew(customerData.getCustomerBeanData());
            }
            request.setAttribute("customerVO", customerData);
          }
          else {
            // No match, or a null result, puts an empty composite on the request so the page shows
            // blank fields.
            request.setAttribute("customerVO", new CompositeCustomerVO());
          }
        }
        // When both numbers were empty the search is skipped and no customerVO is set, but the
        // target page still follows the parameter value.
        if (request.getParameter("quickSearchCustomerByOrgNo").equals("2")) { //customerLetter
          return mapping.findForward("customerLetter");
        }

        return mapping.findForward("customerInfo");
      }
      else if (request.getParameter("clearForm") != null) {
        if (request.getParameter("clearForm").equals("2")) { // customerletter
          return mapping.findForward("customerLetter");
        }
        else {
          return mapping.findForward("customerInfo");
        }
      }
      else if (request.getParameter("dispatchToAddInvoiceAddress") != null) {

        // Both the address sequence and the customer id must be posted; otherwise no search runs
        // and the page opens empty.
        if ( request.getParameterValues("invoiceAddressSeq") != null &&
            request.getParameterValues("cCustomerId") != null) {

          AddressBeanData invoiceAddress = new AddressBeanData();

          invoiceAddress.setACustomerId(request.getParameterValues("cCustomerId") !=
                                        null ?
                                        request.getParameterValues(
              "cCustomerId") [0] : "");
          invoiceAddress.setACo(request.getParameterValues("invoiceCo") !=
                                null ?
                                request.getParameterValues("invoiceCo") [0] : "");
          invoiceAddress.setAStreet(request.getParameterValues("invoiceStreet") !=
                                    null ?
                                    request.getParameterValues("invoiceStreet") [0] : "");
          invoiceAddress.setAPostCode(request.getParameterValues(
              "invoicePostCode") != null ?
                                      request.getParameterValues("invoicePostCode")
                                      [0] : "");

          invoiceAddress.setACountry(request.getParameterValues("invoiceCountry") !=
                                     null ?
                                     request.getParameterValues("invoiceCountry")
                                     [0] : "");

          invoiceAddress.setAAddressSeq(request.getParameterValues(
              "invoiceAddressSeq") !=
                                        null ?
                                        request.getParameterValues(
              "invoiceAddressSeq") [0] : "");

          invoiceAddress.setAAddressType(request.getParameterValues("invoiceAddressType") != null ?
            request.getParameterValues("invoiceAddressType")[0] : "");

          Collection collection = customerServices.searchAddresses(
              invoiceAddress);

          if (collection != null) {
            // The collection is cast to Vector, so the delegate must return one.
            Vector v = (Vector) collection;
            if (v.size() == 1) {
              invoiceAddress = (AddressBeanData) v.elementAt(0);
              request.setAttribute("invoiceAddress", invoiceAddress);
            }
          }
        }
        return mapping.findForward("customerInvoiceAddress");
      }
      else if (request.getParameter("addInvoiceAddress") != null) {
        // Switches the constraint-failure page so a rejected address returns to the invoice
        // address page rather than customerInfo.
        errorPage = "customerInvoiceAddress";
        AddressBeanData invoiceAddress = new AddressBeanData();

        invoiceAddress.setACustomerId(request.getParameterValues("cCustomerId") !=
                                      null ?
                                      request.getParameterValues("cCustomerId")
                                      [0] : "");

        invoiceAddress.setACo(request.getParameterValues("invoiceCo") != null ?
                              request.getParameterValues("invoiceCo") [0] : "");

        invoiceAddress.setAStreet(request.getParameterValues("invoiceStreet") !=
                                  null ?
                                  request.getParameterValues("invoiceStreet") [0] : "");

        invoiceAddress.setAPostCode(request.getParameterValues("invoicePostCode") !=
                                    null ?
                                    request.getParameterValues("invoicePostCode") [0] : "");

        invoiceAddress.setACountry(request.getParameterValues("invoiceCountry") !=
                                   null ?
                                   request.getParameterValues("invoiceCountry") [0] : "");

        invoiceAddress.setAAddressSeq(request.getParameterValues("invoiceAddressSeq") !=
                                      null ?
                                      request.getParameterValues("invoiceAddressSeq") [0] : "");

        invoiceAddress.setAAddressType("FA");

        // Set before the save so that on a ConstraintException the page still shows the entered
        // address; after success it is replaced by the saved address.
        request.setAttribute("invoiceAddress", invoiceAddress);
        invoiceAddress = customerServices.updateOrCreateAddress(invoiceAddress);
        request.setAttribute("invoiceAddress", invoiceAddress);

        return mapping.findForward("customerInvoiceAddress");
      } // Addinvoiceaddress

      // Fallback when no action parameter matched: look up the customer by id as in the view
      // branch, then choose the page from forwardTo.
      CustomerBeanData customer = new CustomerBeanData();

      if (request.getParameter("cCustomerId") != null) {
        customer.setCCustomerId(request.getParameter("cCustomerId"));
      }

      if (request.getParameter("CCustomerId") != null) {
        customer.setCCustomerId(request.getParameter("CCustomerId"));
      }

      if (!customer.getCCustomerId().equals("")) {
        if (WMSConfig.getGUIProperty()
            .getCustomer()
            .equals("FORTUM")) {
          customerData = customerServices.getCustomerWithAddressNew(customer);
        }
        else {
          customerData = customerServices.getCustomerWithAddress(customer);
        }
        request.setAttribute("customerVO", customerData);
      }

      // The letter page also gets the three letter-type records for the same id used above.
      if ("customerLetter".equals(request.getParameter("forwardTo"))) {
        HashMap informationList = getCustomerInformationLists(customerServices,
            customer.getCCustomerId());
        request.setAttribute("informationList", informationList);
        return mapping.findForward("customerLetter");
      }
      else {
        return mapping.findForward("customerInfo");
      }
    } catch (DuplicateDataException dex) { // Possible duplicate customer: show the message on the customer page
      request.setAttribute("duplicateErrorMessage", dex.getMessage());
      // customerData still holds the VO built from the form, because the assignment from the
      // failed save never completed, so the page keeps the entered values.
      request.setAttribute("customerVO", customerData);

      return mapping.findForward("customerInfo");

    }
    catch (ConstraintException appe) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "\n\n" +  getClass().getName() +
          " caught ConstraintException");
      request.setAttribute("exception", appe);
      // A customerVO set earlier in the request, e.g. by a lookup before the failure, is not
      // overwritten.
      if (request.getAttribute("customerVO") == null) {
        request.setAttribute("customerVO", customerData);
      }
      // customerInfo by default, customerInvoiceAddress when the invoice address save failed.
      return mapping.findForward(errorPage);
    }
    catch (BackendException backend) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "BackendException in Action" +  backend.getClass().getName());
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "ApplicationException in Action");
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // This handler also receives the RuntimeException that getCustomerVO throws for unexpected
      // parsing failures.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true, "Exception in Action");
      // Okänt fel
      ApplicationException exWrap
          = new ClientException(
          "Ett oväntat fel uppstod när anläggningen skulle läggas till.",
          "Oväntat fel", getClass().getName() + "callback()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  } // CustomerCallBack

  // changes some fields in updateCustomer in order to save the values from old "page"
  public ActionForward changeAddressFields(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws IOException,
      ServletException {
    // Rebuilds a CompositeCustomerVO from the posted form without saving it and forwards to
    // customerInfo. The main address has type HA. A visit address of type BA is added only when
    // visitStreet is non-empty, and phone, fax and email entries only when their fields are
    // non-empty.
    CustomerBeanData customerData = null;
    AddressBeanData visitAddress = null;
    AddressBeanData mainAddress = null;
    HashMap communicationTypes = null;
    CompositeCustomerVO customerVO = null;
    Vector addresses = null;

    try {
      addresses = new Vector();
      mainAddress = new AddressBeanData();
      communicationTypes = new HashMap();
      customerData = new CustomerBeanData();
      customerVO = new CompositeCustomerVO();
      String astreet = "";
      String mainAddressStreet="";

      RequestUtils.populate(customerData, request);
      RequestUtils.populate(mainAddress, request);
      mainAddress.setAAddressType("HA");

      // abroad=U packs the four main address parts into the street field, each right-padded to 36
      // characters, and sets the post code to the marker U. E.g. parts 'c/o A', 'Main St 1', '123'
      // and 'Town' give a 144-character street with the parts starting at 0, 36, 72 and 108. The
      // offsets hold only when each part is at most 36 characters, since rightPad does not shorten
      // longer text.
      String abroad = (request.getParameter("abroad") != null ?
                       request.getParameter("abroad") : "");
      if (abroad.equals("U")) {
        mainAddressStreet = StringUtils.rightPad(mainAddress.getACo(),36);
        mainAddressStreet = mainAddressStreet+StringUtils.rightPad(mainAddress.getAStreet(),36);
        mainAddressStreet = mainAddressStreet+StringUtils.rightPad(mainAddress.getAPostCode(),36);
        mainAddressStreet = mainAddressStreet+StringUtils.rightPad(mainAddress.getAPostAddress(),36);
        mainAddress.setAStreet(mainAddressStreet);
        mainAddress.setAPostCode("U");
      }
      else {
        // For any other abroad value the main street is cleared.
        mainAddress.setAStreet("");
      }

      // The visit address is built only when the first visitStreet value is non-empty, each field
      // taking the first posted value or an empty string.
      if (request.getParameterValues("visitStreet") != null &&
          !request.getParameterValues("visitStreet") [0].equals("")) {
        visitAddress = new AddressBeanData();
        visitAddress.setACustomerId(request.getParameterValues("cCustomerId") !=
                                    null ?
                                    request.getParameterValues("cCustomerId")
                                    [0] : "");

        visitAddress.setACo(request.getParameterValues("visitCo") != null ?
                            request.getParameterValues("visitCo") [0] : "");

        visitAddress.setAStreet(request.getParameterValues("visitStreet") !=
                                null ?
                                request.getParameterValues("visitStreet") [0] : "");

        visitAddress.setAStreetNo(request.getParameterValues("visitStreetNo") !=
                                  null ?
                                  request.getParameterValues("visitStreetNo") [0] : "");

        visitAddress.setAFloorNo(request.getParameterValues("visitFloorNo") !=
                                 null ?
                                 request.getParameterValues("visitFloorNo") [0] : "");

        visitAddress.setAApartmentNo(request.getParameterValues("visitApartmentNo") !=
                                     null ?
                                     request.getParameterValues("visitApartmentNo") [0] : "");

        visitAddress.setAPostCode(request.getParameterValues("visitPostCode") !=
                                  null ?
                                  request.getParameterValues("visitPostCode") [0] : "");

        visitAddress.setAPostAddress(request.getParameterValues("visitPostAddress") !=
                                     null ?
                                     request.getParameterValues("visitPostAddress")
                                     [0] : "");

        visitAddress.setACountry(request.getParameterValues("visitCountry") != null ?
                                 request.getParameterValues("visitCountry") [0] : "");

        visitAddress.setAAddressSeq(request.getParameterValues("visitAddressSeq") !=
                                    null ?
                                    request.getParameterValues("visitAddressSeq") [0] : "");

        visitAddress.setAAddressType("BA");
      }

      // Communication entries are keyed by their type code (HEM, ARBETE, MOBIL, FAX, E-POST), and
      // only non-empty values produce an entry.
      String phoneHome = (request.getParameterValues("coHomePhone") != null ?
                          request.getParameterValues("coHomePhone") [0] : "");
      if (phoneHome.length() > 0) {
        communicationTypes.put("HEM", new CommunicationBeanData("", "HEM",
            phoneHome));
      }

      String phoneWork = (request.getParameterValues("coWorkPhone") != null ?
                          request.getParameterValues("coWorkPhone") [0] : "");
      if (phoneWork.length() > 0) {
        communicationTypes.put("ARBETE", new CommunicationBeanData("", "ARBETE",
            phoneWork));
      }

      String mobile = (request.getParameterValues("coMobilePhone") != null ?
                       request.getParameterValues("coMobilePhone") [0] : "");
      if (mobile.length() > 0) {
        communicationTypes.put("MOBIL", new CommunicationBeanData("", "MOBIL",
            mobile));
      }

      String fax = (request.getParameterValues("coFax") != null ?
                    request.getParameterValues("coFax") [0] : "");
      if (fax.length() > 0) {
        communicationTypes.put("FAX", new CommunicationBeanData("", "FAX", fax));
      }

      String email = (request.getParameterValues("coEmail") != null ?
                      request.getParameterValues("coEmail") [0] : "");
      if (email.length() > 0) {
        communicationTypes.put("E-POST", new CommunicationBeanData("",
            "E-POST", email));
      }

      customerVO.setCustomerBeanData(customerData);
      customerVO.setCommunicationTypes(communicationTypes);

      // The addresses go in as main first, then visit when present.
      if (mainAddress != null) {
        addresses.add(mainAddress);
      }
      if (visitAddress != null) {
        addresses.add(visitAddress);
      }
      customerVO.setAddresses(addresses);

      request.setAttribute("customerVO", customerVO);
    }
    catch (Exception e) {
      BaseLogHandler.error("se.melritix.kss.servlets.actions.customer.CustomerAction", false, e);
      // Okänt fel
      new ClientException(
          "Ett oväntat fel uppstod när kund skulle skapas.", "Oväntat fel",
          getClass().getName() + "callback()", "KSS", e);
    }

    return mapping.findForward("customerInfo");
  }

  /**
   * Parses the customer form into a CompositeCustomerVO for saving. Customer fields and the main
   * address come from bean population, the visit address (type BA) is always built, and
   * communication entries follow the old/new rule below. Validation runs after the VO is complete,
   * so on a ParameterException the filled VO is put on the request as customerVO before the
   * rethrow. Any other failure is logged and wrapped in a RuntimeException holding a
   * ClientException, since only ParameterException is declared.
   */
  public CompositeCustomerVO getCustomerVO(HttpServletRequest request,
                                           HttpServletResponse response) throws
      ParameterException {
    CustomerBeanData customerData = null;
    AddressBeanData visitAddress = null;
    AddressBeanData mainAddress = null;
    HashMap communicationTypes = null;
    CompositeCustomerVO customerVO = null;
    Vector addresses = null;

    try {
      addresses = new Vector();
      mainAddress = new AddressBeanData();
      communicationTypes = new HashMap();
      customerData = new CustomerBeanData();
      customerVO = new CompositeCustomerVO();

      RequestUtils.populate(customerData, request);
      RequestUtils.populate(mainAddress, request);
      mainAddress.setAAddressType("HA");

      String abroad = (request.getParameter("abroad") != null ?
                       request.getParameter("abroad") : "");
      String astreet = "";
      String mainAddressStreet = "";
      // abroad=U packs every abroadStreet line, right-padded to 36, into the street and marks the
      // post code with U. E.g. lines 'Rue 1' and 'Paris' give a 72-character street, with 'Rue 1'
      // at 0 and 'Paris' at 36. Other abroad values keep the populated street.
      if (abroad.equals("U")) {
        String[] abroadStreet = request.getParameterValues("abroadStreet");
        if (abroadStreet != null && abroadStreet.length > 0) {
          for (int i = 0; i < abroadStreet.length; i++) {
            astreet = abroadStreet[i];
            astreet = StringUtils.rightPad(astreet, 36);
            mainAddressStreet = mainAddressStreet + astreet;
          }
        }
        mainAddress.setAStreet(mainAddressStreet);
        mainAddress.setAPostCode("U");
      }

      // Unlike changeAddressFields, the visit address is always added here, even when all its
      // fields are empty.
      visitAddress = new AddressBeanData();
      visitAddress.setACustomerId(request.getParameterValues("cCustomerId") !=
                                  null ?
                                  request.getParameterValues("cCustomerId") [0] : "");

      visitAddress.setACo(request.getParameterValues("visitCo") != null ?
                          request.getParameterValues("visitCo") [0] : "");

      visitAddress.setAStreet(request.getParameterValues("visitStreet") != null ?
                              request.getParameterValues("visitStreet") [0] : "");

      visitAddress.setAStreetNo(request.getParameterValues("visitStreetNo") !=
                                null ?
                                request.getParameterValues("visitStreetNo") [0] : "");

      visitAddress.setAFloorNo(request.getParameterValues("visitFloorNo") !=
                               null ?
                               request.getParameterValues("visitFloorNo") [0] : "");

      visitAddress.setAApartmentNo(request.getParameterValues("visitApartmentNo") !=
                                   null ?
                                   request.getParameterValues("visitApartmentNo") [0] : "");

      visitAddress.setAPostCode(request.getParameterValues("visitPostCode") !=
                                null ?
                                request.getParameterValues("visitPostCode") [0] : "");

      visitAddress.setAPostAddress(request.getParameterValues("visitPostAddress") !=
                                   null ?
                                   request.getParameterValues("visitPostAddress")
                                   [0] : "");

      visitAddress.setACountry(request.getParameterValues("visitCountry") !=
                               null ?
                               request.getParameterValues("visitCountry") [0] : "");

      visitAddress.setAAddressSeq(request.getParameterValues("visitAddressSeq") !=
                                  null ?
                                  request.getParameterValues("visitAddressSeq")
                                  [0] : "");

      visitAddress.setAAddressType("BA");

      String phoneHome = (request.getParameterValues("coHomePhone") != null ?
                          request.getParameterValues("coHomePhone") [0] : "");

      String phoneHomeOld = (request.getParameterValues("coHomePhoneOld") !=
                             null ?
                             request.getParameterValues("coHomePhoneOld") [0] : "");
      // An entry is kept when the new or the old value is non-empty, and it always carries the new
      // value. So a number cleared in the form (new empty, old set) still produces an entry with
      // an empty value, while a field empty in both is left out. The other four types follow the
      // same rule.
      if (phoneHome.length() > 0 || phoneHomeOld.length() > 0) {
        communicationTypes.put("HEM",
            new CommunicationBeanData(
            "",
            "HEM", phoneHome));
      }

      String phoneWork = (request.getParameterValues("coWorkPhone") != null ?
                          request.getParameterValues("coWorkPhone") [0] : "");
      String phoneWorkOld = (request.getParameterValues("coWorkPhoneOld") !=
                             null ?
                             request.getParameterValues("coWorkPhoneOld") [0] : "");

      if (phoneWork.length() > 0 || phoneWorkOld.length() > 0) {
        communicationTypes.put("ARBETE", new CommunicationBeanData("", "ARBETE",
            phoneWork));
      }

      String mobile = (request.getParameterValues("coMobilePhone") != null ?
                       request.getParameterValues("coMobilePhone") [0] : "");
      String mobileOld = (request.getParameterValues("coMobilePhoneOld") !=
                          null ?
                          request.getParameterValues("coMobilePhoneOld") [0] : "");

      if (mobile.length() > 0 || mobileOld.length() > 0) {
        communicationTypes.put("MOBIL", new CommunicationBeanData("", "MOBIL",
            mobile));
      }

      String fax = (request.getParameterValues("coFax") != null ?
                    request.getParameterValues("coFax") [0] : "");
      String faxOld = (request.getParameterValues("coFaxOld") != null ?
                       request.getParameterValues("coFaxOld") [0] : "");
      if (fax.length() > 0 || faxOld.length() > 0) {
        communicationTypes.put("FAX", new CommunicationBeanData("", "FAX", fax));
      }

      String email = (request.getParameterValues("coEmail") != null ?
                      request.getParameterValues("coEmail") [0] : "");
      String emailOld = (request.getParameterValues("coEmailOld") != null ?
                         request.getParameterValues("coEmailOld") [0] : "");

      if (email.length() > 0 || emailOld.length() > 0) {
        communicationTypes.put("E-POST", new CommunicationBeanData("",
            "E-POST", email));
      }

      customerVO.setCustomerBeanData(customerData);
      customerVO.setCommunicationTypes(communicationTypes);

      if (mainAddress != null) {
        addresses.add(mainAddress);
      }
      if (visitAddress != null) {
        addresses.add(visitAddress);
      }
      customerVO.setAddresses(addresses);

      // Customer type is required; a null or empty value fails with ParameterException.
      if (customerData.getCCustomerType() == null ||
          "".equals(customerData.getCCustomerType())) {
        throw new ParameterException("Kundtyp är obligatoriskt");
      }
      // mainAddress is never null at this point. An empty street fails only when abroad is empty:
      // with abroad=U and no lines the street is empty but passes, and any other non-empty abroad
      // value skips the check.
      if (mainAddress == null ||
          mainAddress.getAStreet() == null ||
          (mainAddress.getAStreet().trim().equals("") && abroad.equals(""))) {
        throw new ParameterException("Gatunamn på huvudadress är obligatoriskt");
      }
    }
    catch (ParameterException e) {
      request.setAttribute("customerVO", customerVO);
      throw e;
    }
    catch (Exception e) {
      BaseLogHandler.error("se.melritix.kss.servlets.actions.customer.CustomerAction", false, e);
      // Okänt fel
      throw new RuntimeException(new ClientException(
          "Ett oväntat fel uppstod när kund skulle skapas.", "Oväntat fel",
          getClass().getName() + "callback()", "KSS", e));
    }

    return customerVO;
  }

  /**
   * Creates a new customer from the form: a main address (HA), an invoice address (FA) and the
   * non-empty communication entries. It calls newCustomer and puts the result on the request as
   * customerCompositeData for the saveCustomer page, along with forwardUrl and closeBn that tell
   * that page where to go next. No validation like getCustomerVO's is done here.
   */
  public ActionForward saveCustomer(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws
      IOException, ServletException {

    CustomerBeanData customerData = null;
    AddressBeanData invoiceAddress = null;
    AddressBeanData mainAddress = null;
    HashMap communicationTypes = null;
    CompositeCustomerVO customerVO = null;
    Vector addresses = null;
    CustomerServicesDelegate delegate = null;

    try {
      addresses = new Vector();
      mainAddress = new AddressBeanData();
      communicationTypes = new HashMap();
      customerData = new CustomerBeanData();
      customerVO = new CompositeCustomerVO();
      delegate = (CustomerServicesDelegate)
                 getDelegate(CustomerServicesDelegate.class, request, response);

      String forwardUrl = null;
      String forwardAction = (request.getParameterValues("forwardAction") !=
                              null ?
                              request.getParameterValues("forwardAction") [0] :
                              "");
      String forwardMethod = (request.getParameterValues("forwardMethod") !=
                              null ?
                              request.getParameterValues("forwardMethod") [0] :
                              "");
      String forwardParamName1 = (request.getParameterValues(
          "forwardParamName1") != null ?
                                  request.getParameterValues(
          "forwardParamName1") [0] : "");

      String forwardParamValue1 = (request.getParameterValues(
          "forwardParamValue1") != null ?
                                   request.getParameterValues(
          "forwardParamValue1") [0] : "");

      // closeBn is put on the request even when empty.
      String closeBn = (request.getParameterValues("closeBn") != null ?
                        request.getParameterValues("closeBn") [0] : "");
      request.setAttribute("closeBn", closeBn);

      // forwardUrl is built only when both action and method are given, each part URL-encoded with
      // UTF-8. The extra parameter is appended only when both its name and value are non-empty.
      // E.g. action case, method open, name caseId and value 12 give case?method=open&caseId=12.
      if (!forwardAction.equals("") && !forwardMethod.equals("")) {
        forwardUrl = URLEncoder.encode(forwardAction, "UTF-8") + "?method="
            + URLEncoder.encode(forwardMethod, "UTF-8");

        if (!forwardParamName1.equals("") && !forwardParamValue1.equals("")) {
          forwardUrl += ( "&" + URLEncoder.encode(forwardParamName1, "UTF-8")
              + "=" + URLEncoder.encode(forwardParamValue1, "UTF-8"));
        }

        request.setAttribute("forwardUrl", forwardUrl);
      }

      RequestUtils.populate(customerData, request);

      RequestUtils.populate(mainAddress, request);
      mainAddress.setAAddressType("HA");

      // Explicit invoice fields are used when the first invoiceStreet value is non-empty.
      // Otherwise the invoice address is built from the main address and typed FA, so the new
      // customer always gets two addresses, main first.
      if (request.getParameterValues("invoiceStreet") != null &&
          !request.getParameterValues("invoiceStreet") [0].equals("")) {
        invoiceAddress = new AddressBeanData();
        invoiceAddress.setACustomerId(request.getParameterValues("cCustomerId") !=
                                      null ?
                                      request.getParameterValues("cCustomerId")
                                      [0] : "");

        invoiceAddress.setACo(request.getParameterValues("invoiceCo") != null ?
                              request.getParameterValues("invoiceCo") [0] : "");

        invoiceAddress.setAStreet(request.getParameterValues("invoiceStreet") !=
                                  null ?
                                  request.getParameterValues("invoiceStreet") [0] : "");

        invoiceAddress.setAPostCode(request.getParameterValues("invoicePostCode") !=
                                    null ?
                                    request.getParameterValues("invoicePostCode")
                                    [0] : "");

        invoiceAddress.setACountry(request.getParameterValues("invoiceCountry") !=
                                   null ?
                                   request.getParameterValues("invoiceCountry") [0] : "");

        invoiceAddress.setAAddressSeq(request.getParameterValues("invoiceAddressSeq") !=
                                      null ?
                                      request.getParameterValues("invoiceAddressSeq") [0] : "");

        invoiceAddress.setAAddressType("FA");
      }
      else {
        invoiceAddress = new AddressBeanData(mainAddress);
        invoiceAddress.setAAddressType("FA");
      }

      String phoneHome = (request.getParameterValues("coHomePhone") != null ?
                          request.getParameterValues("coHomePhone") [0] : "");
      if (phoneHome.length() > 0) {
        communicationTypes.put("HEM", new CommunicationBeanData("", "HEM",
            phoneHome));
      }

      String phoneWork = (request.getParameterValues("coWorkPhone") != null ?
                          request.getParameterValues("coWorkPhone") [0] : "");
      if (phoneWork.length() > 0) {
        communicationTypes.put("ARBETE", new CommunicationBeanData("", "ARBETE",
            phoneWork));
      }

      String mobile = (request.getParameterValues("coMobilePhone") != null ?
                       request.getParameterValues("coMobilePhone") [0] : "");
      if (mobile.length() > 0) {
        communicationTypes.put("MOBIL", new CommunicationBeanData("", "MOBIL",
            mobile));
      }

      String fax = (request.getParameterValues("coFax") != null ?
                    request.getParameterValues("coFax") [0] : "");
      if (fax.length() > 0) {
        communicationTypes.put("FAX", new CommunicationBeanData("", "FAX", fax));
      }

      String email = (request.getParameterValues("coEmail") != null ?
                      request.getParameterValues("coEmail") [0] : "");
      if (email.length() > 0) {
        communicationTypes.put("E-POST", new CommunicationBeanData("",
            "E-POST", email));
      }

      customerVO.setCustomerBeanData(customerData);
      customerVO.setCommunicationTypes(communicationTypes);

      addresses.add(mainAddress);
      addresses.add(invoiceAddress);
      customerVO.setAddresses(addresses);

      request.setAttribute("customerCompositeData",
                           delegate.newCustomer(customerVO));

    }
    catch (ConstraintException appe) {
      // On a constraint failure the page gets back only the customer fields and the main address,
      // without the invoice address or communications.
      CompositeCustomerVO compositeCustomer = new CompositeCustomerVO();
      compositeCustomer.setCustomerBeanData(customerData);
      Vector v = new Vector();
      v.add(mainAddress);
      compositeCustomer.setAddresses(v);

      request.setAttribute("customerCompositeData", compositeCustomer);
      request.setAttribute("exception", appe);
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.customer.CustomerAction", true,	 getClass().getName() +
          " ConstraintException " + appe);
      return mapping.findForward("saveCustomer");
    }
    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }
    catch (Exception e) {
      // Okänt fel
      ApplicationException exWrap
          = new ClientException(
          "Ett oväntat fel uppstod när nyanslutningsärendet skulle uppdateras.",
          "Oväntat fel", getClass().getName() + "saveCustomer()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("saveCustomer");
  }

  /**
   * Saves how each of three letter types is sent: 1 move out, 2 move in, 3 assigning. The customer
   * is first reloaded from the backend by id, and then for each type the form gives a don't-send
   * flag, a communication choice and an email address. The collected map of type to entries is set
   * on the reloaded VO with the posted customer fields and saved, and the three letter records are
   * reloaded for the customerLetter page.
   */
  public ActionForward saveCustomerLetterChanges(ActionMapping mapping,
      ActionForm form, HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    try {
      Vector addresses = null;
      CompositeCustomerVO customerVO = null;
      CustomerBeanData customerData = null;
      AddressBeanData mainAddress = null;
      HashMap informationTypes = null;
      CustomerServicesDelegate customerDelegate = null;

      addresses = new Vector();
      mainAddress = new AddressBeanData();
      informationTypes = new HashMap();
      customerData = new CustomerBeanData();
      customerDelegate = (CustomerServicesDelegate)
                         getDelegate(CustomerServicesDelegate.class, request,
          response);
      customerVO = new CompositeCustomerVO();

      RequestUtils.populate(customerData, request);
      RequestUtils.populate(mainAddress, request);

      customerVO.setCustomerBeanData(customerData);
      // The VO is replaced by the backend copy, which is attached to the request when an email
      // check fails and is the one saved at the end.
      customerVO = customerDelegate.getCustomerWithAddress(customerData);

      // For each letter type: store the chosen way of sending it,
      // or delete the existing stop-letter entry if nothing is chosen

      // Move out
      HashMap moveOutCommunicationTypes = new HashMap();
      String dontSendMoveOut = (request.getParameter(
          "dontSendMoveOut") != null ? request.getParameter("dontSendMoveOut") :
                                "");
      String moveOutCommunication = (request.getParameter(
          "moveOutCommunication") != null ?
                                     request.getParameter(
          "moveOutCommunication") : "");
      String moveOutEmailAddress = (request.getParameter(
          "moveOutEmailAddress") != null ?
                                    request.getParameter("moveOutEmailAddress") :
                                    "");

      // The don't-send flag wins over a communication choice. For move out the flag value is
      // stored under NONE, while move in and assigning below store an empty map for the same case.
      if (dontSendMoveOut.length() > 0) {
        moveOutCommunicationTypes.put("NONE", dontSendMoveOut);
        informationTypes.put("1", moveOutCommunicationTypes);
      }
      else if (moveOutCommunication.length() > 0) {
        // email requires an address, else a LogicException is thrown with the reloaded customer on
        // the request. letter stores a BREV entry with an empty value, and any other choice stores
        // an empty map for the type.
        if (moveOutCommunication.equals("email")) {
          if (moveOutEmailAddress.length() > 0) {
            moveOutCommunicationTypes.put("E-POST",
                                          new CommunicationBeanData(customerData.
                getCCustomerId(), "E-POST", moveOutEmailAddress));
          }
          else {
            request.setAttribute("customerVO", customerVO);
            throw new LogicException(
                "Email address must be given when communication type Email is chosen.");
          }
        }
        else if (moveOutCommunication.equals("letter")) {
          moveOutCommunicationTypes.put("BREV", new CommunicationBeanData(
              customerData.getCCustomerId(), "BREV", ""));
        }

        informationTypes.put("1", moveOutCommunicationTypes);
      }
      else { // Wants nothing - delete if stop-letter exists
        // With no flag and no choice, the existing record for this type is deleted when one with
        // an id exists, and no entry for the type is added to informationTypes.
        CustomerContactData contactData = customerDelegate.
            getCustomerContactInformation(customerData.getCCustomerId(), "1");
        if (contactData != null && contactData.getCustomerContactId() != null) {
          customerDelegate.deleteCustomerContact(contactData);
        }
      }

      // Move in
      HashMap moveInCommunicationTypes = new HashMap();
      String dontSendMoveIn = (request.getParameter("dontSendMoveIn") != null ?
                               request.getParameter("dontSendMoveIn") : "");
      String moveInCommunication = (request.getParameter(
          "moveInCommunication") != null ?
                                    request.getParameter("moveInCommunication") :
                                    "");
      String moveInEmailAddress = (request.getParameter("moveInEmailAddress") !=
                                   null ?
                                   request.getParameter("moveInEmailAddress") : "");

      // Move in and assigning follow the move out rules under type codes 2 and 3.
      if (dontSendMoveIn.length() > 0) {
        informationTypes.put("2", moveInCommunicationTypes);
      }
      else if (moveInCommunication.length() > 0) {
        if (moveInCommunication.equals("email")) {
          if (moveInEmailAddress.length() > 0) {
            moveInCommunicationTypes.put("E-POST",
                                         new CommunicationBeanData(customerData.
                getCCustomerId(), "E-POST", moveInEmailAddress));
          }
          else {
            request.setAttribute("customerVO", customerVO);
            throw new LogicException(
                "Email address must be given when communication type Email is chosen.");
          }
        }
        else if (moveInCommunication.equals("letter")) {
          moveInCommunicationTypes.put("BREV", new CommunicationBeanData(
              customerData.getCCustomerId(), "BREV", ""));
        }
        informationTypes.put("2", moveInCommunicationTypes);
      }
      else { // Wants nothing - delete if stop-letter exists
        CustomerContactData contactData = customerDelegate.
            getCustomerContactInformation(customerData.getCCustomerId(), "2");
        if (contactData != null && contactData.getCustomerContactId() != null) {
          customerDelegate.deleteCustomerContact(contactData);
        }
      }

      // Assigning
      HashMap assigningCommunicationTypes = new HashMap();
      String dontSendAssigning = (request.getParameter("dontSendAssigning") !=
                                  null ?
                                  request.getParameter("dontSendAssigning") : "");
      String assigningCommunication = (request.getParameter(
          "assigningCommunication") != null ?
                                       request.getParameter(
          "assigningCommunication") : "");
      String assigningEmailAddress = (request.getParameter(
          "assigningEmailAddress") != null ?
                                      request.getParameter(
          "assigningEmailAddress") : "");

      if (dontSendAssigning.length() > 0) {
        informationTypes.put("3", assigningCommunicationTypes);
      }
      else if (assigningCommunication.length() > 0) {
        if (assigningCommunication.equals("email")) {
          if (assigningEmailAddress.length() > 0) {
            assigningCommunicationTypes.put("E-POST",
                                            new CommunicationBeanData(
                customerData.getCCustomerId(), "E-POST", assigningEmailAddress));
          }
          else {
            request.setAttribute("customerVO", customerVO);
            throw new LogicException(
                "Email address must be given when communication type Email is chosen.");
          }
        }
        else if (assigningCommunication.equals("letter")) {
          assigningCommunicationTypes.put("BREV", new CommunicationBeanData(
              customerData.getCCustomerId(), "BREV", ""));
        }
        informationTypes.put("3", assigningCommunicationTypes);
      }
      else { // Wants nothing - delete if stop-letter exists
        CustomerContactData contactData = customerDelegate.
            getCustomerContactInformation(customerData.getCCustomerId(), "3");
        if (contactData != null && contactData.getCustomerContactId() != null) {
          customerDelegate.deleteCustomerContact(contactData);
        }
      }
      // The posted customer fields replace the reloaded ones before saving. informationTypes holds
      // only the types that had a flag or a choice.
      customerVO.setCustomerBeanData(customerData);
      customerVO.setInformationTypes(informationTypes);
      customerVO = customerDelegate.updateOrCreateCompositeCustomerVO(customerVO);
      // The lists are reloaded after the save so the page shows the stored state, keyed as in
      // getCustomerInformationLists.
      HashMap informationList = getCustomerInformationLists(customerDelegate,
          customerVO.getCustomerBeanData().getCCustomerId());
      request.setAttribute("informationList", informationList);
      request.setAttribute("customerVO", customerVO);
    }
    catch (ConstraintException appe) {
      // A constraint failure returns to the letter page with the exception; informationList is not
      // reloaded on this path.
      request.setAttribute("exception", appe);
      return mapping.findForward("customerLetter");
    }

    catch (BackendException backend) {
      request.setAttribute("javax.servlet.jsp.jspException", backend);
      return mapping.findForward("globalErrorPage");
    }
    catch (ApplicationException appe) {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    }

    catch (Exception e) {
      // Okänt fel
      ApplicationException exWrap
          = new ClientException(
          "Ett oväntat fel uppstod när kundbrev skulle uppdateras.",
          "Oväntat fel", getClass().getName() + "saveCustomerLetterChanges()", "KSS", e);
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("customerLetter");
  }

  /**
   * Streams an Excel report of customers that have letter contact records straight into the
   * response as an attachment. For each customer id from
   * getAllCustomerContactInformationGroupedByCustomerId, it loads the customer, appends that
   * customer's type 3 record to the grouped list and collects a CustomerContactComposite.
   * ReportUtil turns the collection into a workbook with six localized column headers.
   */
  public void createExcelReport(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws
      IOException, ServletException {
    Collection resultList = new ArrayList();
    Collection headerNameArray = new ArrayList();
    CompositeCustomerVO customerVO = new CompositeCustomerVO();
    OutputStream os = null;

    try {

      CustomerServicesDelegate customerServices = (CustomerServicesDelegate)
          getDelegate(CustomerServicesDelegate.class, request, response);
      Map customerInformationMap = customerServices.getAllCustomerContactInformationGroupedByCustomerId();
      Set mapKeys = customerInformationMap.keySet();
      Iterator keysIt = mapKeys.iterator();
      // customerVO is overwritten for each id, so after the loop it holds the last customer in the
      // map's iteration order.
      while (keysIt.hasNext()) {

        String customerIdKey = (String) keysIt.next();
        CustomerBeanData customerData = new CustomerBeanData();
        customerData.setCCustomerId(customerIdKey);
        customerData = customerServices.getCustomer(customerData);

        CustomerContactComposite customerContactComposite = new
            CustomerContactComposite();
        customerContactComposite.setCustomerBeanData(customerData);
        List communications = (List) customerInformationMap.get(customerIdKey);
        HashMap informationList = getCustomerInformationLists(customerServices,
            customerIdKey);
        // The list taken from the map is extended in place, so the assigning-letter record (key 3)
        // follows the grouped records in the report row.
        communications.add(informationList.get("3"));
        customerContactComposite.setCustomerContactDataList(communications);
        resultList.add(customerContactComposite);

        customerVO = customerServices.getCustomerWithAddress(customerData);

      }

      if (resultList == null) {
        throw new ApplicationException("No data found to create excel report");
      }

      // The file name starts with the current date followed by localized texts, and it is placed
      // unquoted in the Content-disposition header.
      String filename = KSSUtil.getCurrentDateAsString() + " " +
          Lang.getText("Deactivated customer letter dispatch") + " - " +
          Lang.getText("Report.xls");
      String title = Lang.getText("List");

      headerNameArray.add(Lang.getText("Customer No"));
      headerNameArray.add(Lang.getText("Org No"));
      headerNameArray.add(Lang.getText("Organisation ") + Lang.getText("Name"));
      headerNameArray.add(Lang.getText("Move in"));
      headerNameArray.add(Lang.getText("Move out"));
      headerNameArray.add(Lang.getText("Assigning letter"));

      HSSFWorkbook workbook = ReportUtil.createStoppedCustomerLettersExcelReport(
          resultList, headerNameArray, title);
      // The content type and attachment header are set before the output stream is obtained and
      // written, because headers cannot change once the body is sent.
      response.setContentType("application/vnd.ms-excel");
      response.setHeader("Content-disposition", "attachment;filename=" +
                         filename);
      os = response.getOutputStream();
      workbook.write(os);
      // puts the last read customer back on the request
      HashMap informationList = getCustomerInformationLists(customerServices,
          customerVO.getCustomerBeanData().getCCustomerId());
      request.setAttribute("informationList", informationList);
      request.setAttribute("customerVO", customerVO);
    }
    catch (ConstraintException ce) {
      request.setAttribute("exception", ce);
      mapping.findForward("customerLetter");
    }
    catch (Exception e) {
      BaseLogHandler.error("se.melritix.kss.servlets.actions.customer.CustomerAction",
                           "createStoppedCustomerLettersExcelReport",
                           getClass().getName() +
                           ".createStoppedCustomerLettersExcelReport()");
    }
    finally {
      // Closes the response stream whenever it was opened; a failure to close is only logged.
      try {

        if (os != null) {
          os.close();
        }
      }
      catch (Exception e) {
        BaseLogHandler.error("se.melritix.kss.servlets.actions.customer.CustomerAction",
                             "createStoppedCustomerLettersExcelReport",
                             "resultLits is null in " + getClass().getName() +
                             ".createStoppedCustomerLettersExcelReport()");
      }
    }
  }

  /**
   * Loads the customer's contact records for the three letter types, one delegate call each, and
   * returns them keyed by type: 1 move out, 2 move in, 3 assigning. Values are whatever the
   * delegate returns; the methods that delete records check for null and for a null contact id
   * first.
   */
  private HashMap getCustomerInformationLists(CustomerServicesDelegate
                                              customerServices,
                                              String customerId) throws
      ApplicationException {
    HashMap informationLists = new HashMap();

    CustomerContactData moveInLetterData = customerServices.
        getCustomerContactInformation(customerId, "2");
    CustomerContactData moveOutLetterData = customerServices.
        getCustomerContactInformation(customerId, "1");
    CustomerContactData assigningLetterData = customerServices.
        getCustomerContactInformation(customerId, "3");

    informationLists.put("2", moveInLetterData);
    informationLists.put("1", moveOutLetterData);
    informationLists.put("3", assigningLetterData);

    return informationLists;
  }

  //////////////////////////////// installer/////////////////////////////

  public CompositeInstallerVO getCompositeInstallerVO(HttpServletRequest
      request, HttpServletResponse response) throws Exception {
    // Parses the installer form into a CompositeInstallerVO. The installer, its HA address and a
    // firm contact of contact type 2 are filled by KSSUtil.populate from matching request
    // parameters. Communication entries INSTTELE1 to INSTTELE3, FAX and E-POST are added only for
    // non-empty fields. Used both for searching and for saving installers; it declares Exception,
    // which callers catch in their generic handler.
    InstallerBeanData installerData = null;
    ContactBeanData contact = new ContactBeanData();

    ContactAddressBeanData mainAddressData = null;
    HashMap communicationTypes = null;
    CompositeInstallerVO installerVO = null;
    Vector addresses = null;

    addresses = new Vector();
    mainAddressData = new ContactAddressBeanData();
    communicationTypes = new HashMap();
    installerData = new InstallerBeanData();
    installerVO = new CompositeInstallerVO();

    KSSUtil.populate(installerData, request);
    KSSUtil.populate(mainAddressData, request);
    KSSUtil.populate(contact, request); //contacts

    mainAddressData.setCaAddressType("HA");
    contact.setConContactType("2");

    String customerId = null;
    if (installerData.getInContactId() != null &&
        !installerData.getInContactId().equals("")) {
    }

    // Every communication entry is tied to the installer's contact id exactly as posted, whatever
    // its value.
    customerId = installerData.getInContactId();

    String instTele1 = request.getParameterValues("instTele1") != null ?
        request.getParameterValues("instTele1") [0] : "";
    if (instTele1.length() > 0) {
      communicationTypes.put("INSTTELE1", new ContactCommunicationBeanData(
          customerId, "INSTTELE1", instTele1, "", ""));
    }

    String instTele2 = request.getParameterValues("instTele2") != null ?
        request.getParameterValues("instTele2") [0] : "";
    if (instTele2.length() > 0) {
      communicationTypes.put("INSTTELE2", new ContactCommunicationBeanData(
          customerId, "INSTTELE2", instTele2, "", ""));
    }

    String instTele3 = request.getParameterValues("instTele3") != null ?
        request.getParameterValues("instTele3") [0] : "";
    if (instTele3.length() > 0) {
      communicationTypes.put("INSTTELE3", new ContactCommunicationBeanData(
          customerId, "INSTTELE3", instTele3, "", ""));
    }

    String fax = request.getParameterValues("fax") != null ?
        request.getParameterValues("fax") [0] : "";
    if (fax.length() > 0) {
      communicationTypes.put("FAX", new ContactCommunicationBeanData(
          customerId, "FAX", fax, "", ""));
    }

    String email = request.getParameterValues("email") != null ?
        request.getParameterValues("email") [0] : "";
    if (email.length() > 0) {
      communicationTypes.put("E-POST", new ContactCommunicationBeanData(
          customerId, "E-POST", email, "", ""));
    }

    installerVO.setInstallerBeanData(installerData);
    installerVO.setContactFirmBeanData(contact);
    installerVO.setInstallerCommunicationTypes(communicationTypes);

    // Exactly one address, the main one, is attached.
    addresses.add(mainAddressData);
    installerVO.setInstallerAddresses(addresses);
    return installerVO;
  } ///////// getComposite

}
