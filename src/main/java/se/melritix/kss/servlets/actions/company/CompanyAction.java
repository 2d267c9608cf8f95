/*
 * Handles the company screens as Struts dispatch actions: showing a named page, saving a company,
 * deleting a contact connection, and fetching or searching companies through
 * CompanyServicesDelegate. saveCompany builds a CompositeCompanyVO from request parameters,
 * filling the main, visit and invoice addresses with the private populate helpers. It then sets
 * the org-validation flag from isAnyAddressForeign, deletes the addresses marked for removal, and
 * saves. Each action puts its result in the request attribute "company", "companyCollection" or
 * "exception" and forwards to the matching page. Errors other than ConstraintException are wrapped
 * in a ClientException and sent to "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.company;

import com.norlelor.wms.core.service.contactaddress.ContactAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CompanyServicesDelegate;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.ContactConnectionVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CompanyAction extends FocusBaseAction {

    /**
     * dispatch
     * <p/>
     * Overrides the default dispatch in Struts and returns the mapped forward 'dispatchPage'
     * i.e the request parameter should contain a struts forward e.g faktura may be mapped to faktura.jsp.
     * If no mapping is done or an unexpected error occurs (null is mapped) the exception is handled by forwarding to
     * a global error page. Application exceptions contains error text and additional debug text.
     *
     * @param mapping  used to match the request with the specific action.
     * @param actForm  the actionform used for data transport.
     * @param req      the httpRequest object.
     * @param response the response object.
     * @return Returns the matching forward for this request
     * @throws ServletException - throws by struts.
     * @throws IOException      - thrown by struts.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm actForm, HttpServletRequest req, HttpServletResponse response)
            throws IOException, ServletException {
        // Stays null unless a non-empty "dispatchPage" parameter names a forward that the mapping
        // knows; null is what sends the request to the error page.
        ActionForward dispPage = null;

        // Any exception from the lookup is only logged, so control still reaches the null check
        // below instead of leaving the method.
        try {
            if (req.getParameter("dispatchPage") != null && !req.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(req.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // Calls findForward a second time just to log what the name maps to.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.company.CompanyAction", true, "Exception in " +
                    this.getClass().getName() +
                    "dispatch() dispatchPage=" + req.getParameter("dispatchPage") +
                    " mapped to " + mapping.findForward(req.getParameter("dispatchPage")));

        }
        // A forward found for the name is returned as is; a missing, empty or unknown name falls
        // through to the error path.
        if (dispPage != null) {
            return dispPage;
        }

        // The message records the requested page and what it mapped to. For an unknown name such
        // as "foo", the text reads "dispatchPage=foo mapped to null".
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i company, kunde inte visa sida (dispatchPage="
                + req.getParameter("dispatchPage") + " mapped to "
                + mapping.findForward(req.getParameter("dispatchPage")) + ")", "Oväntat fel",
                this.getClass().getName() + "dispatch()", "KSS");
        // The error page finds the wrapped exception under this standard JSP error attribute.
        req.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");

    }

    /**
     * Builds a company from the form fields, applies address deletions and communication channels,
     * and saves it through the delegate. On a ConstraintException the form is shown again with
     * err_company.
     */
    public ActionForward saveCompany(ActionMapping mapping, ActionForm actForm, HttpServletRequest req, HttpServletResponse response)
            throws IOException, ServletException {
        CompanyServicesDelegate del = null;
        // Starts as an empty value object so the constraint-error path always has something to put
        // in "company", even if the failure comes before err_company is reassigned.
        CompositeCompanyVO err_company = new CompositeCompanyVO();

        try {
            del = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, req, response);
            CompositeCompanyVO company = new CompositeCompanyVO();

            // Struts copies request parameters onto the contact bean's properties of the same
            // name.
            RequestUtils.populate(company.getContactBeanData(), req);


            // Contact type defaults to "2" when the form leaves it missing or empty.
            if (company.getContactBeanData().getConContactType() == null || company.getContactBeanData().getConContactType().equals("")) {
                company.getContactBeanData().setConContactType("2");
            }

            // For an existing contact id, the stored company is loaded for the error path; for a
            // new company, the populated form object is used instead.
            if (company.getContactBeanData().getConContactId() != null && !company.getContactBeanData().getConContactId().equals("")) {
                err_company = del.getCompany(company.getContactBeanData().getConContactId());
            } else {
                err_company = company;

            }
            // The contact connection is filled from the same request parameters and sent as the
            // only element of the connection list.
            ContactConnectionVO cc = new ContactConnectionVO();
            RequestUtils.populate(cc, req);
            List<ContactConnectionVO> cclist = new ArrayList<>();
            cclist.add(cc);
            company.setContactConnectionList(cclist);

            // The visit and invoice populate methods both add rows marked for deletion to this
            // list, instead of to the company's address lists.
            Collection<ContactAddressBeanData> addressForDelete = new ArrayList<>();
            populateContactAddressMain(company.getContactAddressBeanDataMain(), req);
            populateContactAddressVisit(company.getVisitAddresses(), addressForDelete, req);
            populateContactAddressInvoice(company.getInvoiceAddresses(), addressForDelete, req);

            // The flag is set from addresses still on the company; addresses sent to
            // addressForDelete are not counted. Any foreign main, visit or invoice address turns
            // validation off.
            company.getContactBeanData().setConOrgValidate(!isAnyAddressForeign(company));

            // Deletions go through ContactAddressService one address at a time. They are made
            // before del.saveCompany, so they have already happened if the save then throws.
            if (!addressForDelete.isEmpty()) {
                Iterator iter = addressForDelete.iterator();
                while (iter.hasNext()) {
                    ContactAddressBeanData contactAddressBeanData = (ContactAddressBeanData) iter.next();
                    ServiceLocator.getLocalService(ContactAddressService.class).deleteAddress(contactAddressBeanData);
                }
            }
            // Each communication channel is set only when its parameter is non-empty. It gets the
            // contact id from the form, which may be null or empty for a new company, plus a fixed
            // type code.
            if (req.getParameter("coCommunicationWork") != null && !req.getParameter("coCommunicationWork").equals("")) {
                company.getCommunicationWork().setCcContactId(company.getContactBeanData().getConContactId());
                company.getCommunicationWork().setCcCommunicationType("VÄXEL");
                company.getCommunicationWork().setCcCommunication(req.getParameter("coCommunicationWork"));
            }
            if (req.getParameter("coCommunicationWorkDirect") != null && !req.getParameter("coCommunicationWorkDirect").equals("")) {
                company.getCommunicationWorkDirect().setCcContactId(company.getContactBeanData().getConContactId());
                company.getCommunicationWorkDirect().setCcCommunicationType("ARBETE");
                company.getCommunicationWorkDirect().setCcCommunication(req.getParameter("coCommunicationWorkDirect"));
            }
            if (req.getParameter("coCommunicationMobile") != null && !req.getParameter("coCommunicationMobile").equals("")) {
                company.getCommunicationMobile().setCcContactId(company.getContactBeanData().getConContactId());
                company.getCommunicationMobile().setCcCommunicationType("MOBIL");
                company.getCommunicationMobile().setCcCommunication(req.getParameter("coCommunicationMobile"));
            }
            if (req.getParameter("coCommunicationFax") != null && !req.getParameter("coCommunicationFax").equals("")) {
                company.getCommunicationFax().setCcContactId(company.getContactBeanData().getConContactId());
                company.getCommunicationFax().setCcCommunicationType("FAX");
                company.getCommunicationFax().setCcCommunication(req.getParameter("coCommunicationFax"));
            }
            if (req.getParameter("coCommunicationEmail") != null && !req.getParameter("coCommunicationEmail").equals("")) {
                company.getCommunicationEmail().setCcContactId(company.getContactBeanData().getConContactId());
                company.getCommunicationEmail().setCcCommunicationType("E-POST");
                company.getCommunicationEmail().setCcCommunication(req.getParameter("coCommunicationEmail"));
            }
            // This attribute is replaced by the saved result on success. If saveCompany throws a
            // non-constraint exception, this unsaved object stays in the request.
            req.setAttribute("company", company);

            req.setAttribute("company", del.saveCompany(company));
            return mapping.findForward("company");
        } catch (
                ConstraintException appe) {

            // On a constraint violation the company page is shown again with err_company and the
            // exception, not the half-built form object.
            req.setAttribute("company", err_company);
            req.setAttribute("exception", appe);
            return mapping.findForward("company");

        } catch (
                Exception e) {
            // Anything else, including a ClientException from the populate helpers unless it is a
            // ConstraintException, goes to the global error page.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när företag skulle sparas.", "Oväntat fel",
                    this.getClass().getName() + ".saveComapny()", "KSS", e);
            req.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes the contact connection built from the request. The value returned by the delegate is
     * shown as the company.
     */
    public ActionForward deleteContactConnection(ActionMapping mapping, ActionForm actForm, HttpServletRequest req, HttpServletResponse response)
            throws IOException, ServletException {

        CompanyServicesDelegate del = null;
        ContactConnectionVO cc = new ContactConnectionVO();
        ArrayList cclist = new ArrayList();
        CompositeCompanyVO err_company = new CompositeCompanyVO();

        try {
            del = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, req, response);
            CompositeCompanyVO company = new CompositeCompanyVO();
            RequestUtils.populate(company.getContactBeanData(), req);

            // Holds the form's contact data in case getCompany fails. A successful getCompany
            // replaces this object completely.
            err_company.setContactBeanData(company.getContactBeanData());
            err_company = del.getCompany(company.getContactBeanData().getConContactId());

            // The connection to delete is identified by whatever of its properties the request
            // parameters fill in.
            RequestUtils.populate(cc, req);
            req.setAttribute("company", del.deleteContactConnection(cc));

            return mapping.findForward("company");
        } catch (
                ConstraintException appe) {
            // On a constraint violation the page shows the company as loaded before the delete was
            // tried.
            req.setAttribute("company", err_company);
            req.setAttribute("exception", appe);
            return mapping.findForward("company");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när företag skulle sparas.", "Oväntat fel",
                    this.getClass().getName() + ".saveComapny()", "KSS", e);
            req.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Loads the company whose id is in the "conContactId" parameter.
     */
    public ActionForward getCompany(ActionMapping mapping, ActionForm actForm, HttpServletRequest req, HttpServletResponse response)
            throws IOException, ServletException {
        CompanyServicesDelegate del = null;
        try {
            del = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, req, response);
            req.setAttribute("company", del.getCompany(req.getParameter("conContactId")));
            return mapping.findForward("company");
        } catch (
                ConstraintException appe) {

            // Unlike saveCompany, the constraint path sets no "company" attribute, so the page
            // gets only the exception.
            req.setAttribute("exception", appe);
            return mapping.findForward("company");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när företag skulle hämtas.", "Oväntat fel",
                    this.getClass().getName() + ".getComapny()", "KSS", e);
            req.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Searches companies by the contact fields given in the request and shows the hits.
     */
    public ActionForward searchCompany(ActionMapping mapping, ActionForm actForm, HttpServletRequest req, HttpServletResponse response)
            throws
            IOException,
            ServletException {
        CompanyServicesDelegate del = null;

        try {
            del = (CompanyServicesDelegate) getDelegate(CompanyServicesDelegate.class, req, response);
            CompositeCompanyVO company = new CompositeCompanyVO();
            // Only properties that have matching request parameters are filled; the rest stay at
            // the bean's defaults and act as search criteria as they are.
            RequestUtils.populate(company.getContactBeanData(), req);
            req.setAttribute("companyCollection", del.searchCompany(company));
            // The criteria bean is handed back so the search form can show what was searched for.
            req.setAttribute("searchCriteria", company.getContactBeanData());
            return mapping.findForward("searchCompany");
        } catch (
                ConstraintException appe) {
            // Constraint errors show the search page again with the exception and no result
            // collection.
            req.setAttribute("exception", appe);
            return mapping.findForward("searchCompany");
        } catch (
                Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när företag skulle sökas.",
                    "Oväntat fel", this.getClass().getName() + ".searchComapny()", "KSS", e);
            req.setAttribute(
                    "javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Fills the single main address. Its type is always "HA" and its sequence always "1", so there
     * is at most one main address per company.
     */
    private void populateContactAddressMain(ContactAddressBeanData cabd, HttpServletRequest req) throws ClientException {

        try {
            if (req.getParameter("conContactId") != null && !req.getParameter("conContactId").equals("")) {
                cabd.setCaContactId(req.getParameter("conContactId"));
            }

            cabd.setCaAddressType("HA");
            cabd.setCaAddressSeq("1");

            // Each field is copied only when non-empty, so an empty form field leaves the bean's
            // current value unchanged.
            if (req.getParameter("caStreet") != null && !req.getParameter("caStreet").equals("")) {
                cabd.setCaStreet(req.getParameter("caStreet"));
            }

            if (req.getParameter("caPostCode") != null && !req.getParameter("caPostCode").equals("")) {
                cabd.setCaPostCode(req.getParameter("caPostCode"));
            }

            if (req.getParameter("caPostAddress") != null && !req.getParameter("caPostAddress").equals("")) {
                cabd.setCaPostAddress(req.getParameter("caPostAddress"));
            }

            if (req.getParameter("caCountry") != null && !req.getParameter("caCountry").equals("")) {
                cabd.setCaCountry(req.getParameter("caCountry"));
            }
            // The "caForeigner" parameter must be present. A null value fails the equals call, and
            // the catch below rethrows it as a ClientException.
            cabd.setCaForeigner(req.getParameter("caForeigner").equals("true"));
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateContactAddressMain()", "Nora", se1);
        }
    }

    /**
     * Reads "noOfVisitAdr" indexed rows. Each row's parameters end in its index, e.g.
     * caStreetVisit0, caStreetVisit1. Each row is sorted into the create/update or the delete
     * collection.
     */
    private void populateContactAddressVisit(Collection<ContactAddressBeanData> createUpdateData, Collection<ContactAddressBeanData> deleteData, HttpServletRequest req) throws ClientException {

        ContactAddressBeanData cabd = null;
        String noOfAdr = "";
        Integer num;
        try {
            noOfAdr = req.getParameter("noOfVisitAdr");
            // A missing or non-numeric count throws, and the catch turns it into a
            // ClientException. A count of zero or less adds no rows.
            num = new Integer(noOfAdr);
            for (int i = 0; i < num.intValue(); i++) {
                // Each row gets a new bean, so no field values carry over from the row before.
                cabd = new ContactAddressBeanData();
                if (req.getParameter("conContactId") != null && !req.getParameter("conContactId").equals("")) {
                    cabd.setCaContactId(req.getParameter("conContactId"));
                }

                // "BA" is the type code given to every visit address.
                cabd.setCaAddressType("BA");

                if (req.getParameter("caAddressSeqVisit" + i) != null && !req.getParameter("caAddressSeqVisit" + i).equals("")) {
                    cabd.setCaAddressSeq(req.getParameter("caAddressSeqVisit" + i));
                }

                if (req.getParameter("caStreetVisit" + i) != null && !req.getParameter("caStreetVisit" + i).equals("")) {
                    cabd.setCaStreet(req.getParameter("caStreetVisit" + i));
                }

                if (req.getParameter("caPostCodeVisit" + i) != null && !req.getParameter("caPostCodeVisit" + i).equals("")) {
                    cabd.setCaPostCode(req.getParameter("caPostCodeVisit" + i));
                }

                if (req.getParameter("caPostAddressVisit" + i) != null && !req.getParameter("caPostAddressVisit" + i).equals("")) {
                    cabd.setCaPostAddress(req.getParameter("caPostAddressVisit" + i));
                }

                if (req.getParameter("caCountryVisit" + i) != null && !req.getParameter("caCountryVisit" + i).equals("")) {
                    cabd.setCaCountry(req.getParameter("caCountryVisit" + i));
                }
                // "caForeignerVisit" + i must exist for each row, or the row fails like a missing
                // main-address flag.
                cabd.setCaForeigner(req.getParameter("caForeignerVisit" + i).equals("true"));

                // Only rows flagged for deletion that have a non-blank street are deleted. With
                // noOfVisitAdr=2, a row 0 flagged "true" with street "Storgatan 1" goes to
                // deleteData. A row 1 flagged "true" with a blank street goes to createUpdateData.
                if (req.getParameter("caDeleteAddressVisit" + i) != null && req.getParameter("caDeleteAddressVisit" + i).equals("true")
                        && StringUtil.isNotBlank(cabd.getCaStreet())) {
                    deleteData.add(cabd);
                } else {
                    createUpdateData.add(cabd);
                }
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateContactAddressVisit()", "Nora", se1);
        }
    }

    /**
     * Mirrors the visit version for invoice addresses, reading "noOfInvoiceAdr" and parameters
     * with the suffix "Invoice" plus the row index.
     */
    private void populateContactAddressInvoice(Collection<ContactAddressBeanData> createUpdateData, Collection<ContactAddressBeanData> deleteData, HttpServletRequest req) throws ClientException {

        ContactAddressBeanData cabd = null;
        String noOfAdr = "";
        Integer num;
        try {
            noOfAdr = req.getParameter("noOfInvoiceAdr");
            // Parsing behaves as for visit addresses: missing or non-numeric input throws, and a
            // zero or negative count reads no rows.
            num = new Integer(noOfAdr);
            for (int i = 0; i < num.intValue(); i++) {
                cabd = new ContactAddressBeanData();
                if (req.getParameter("conContactId") != null && !req.getParameter("conContactId").equals("")) {
                    cabd.setCaContactId(req.getParameter("conContactId"));
                }

                // "FA" is the type code given to every invoice address.
                cabd.setCaAddressType("FA");

                if (req.getParameter("caAddressSeqInvoice" + i) != null && !req.getParameter("caAddressSeqInvoice" + i).equals("")) {
                    cabd.setCaAddressSeq(req.getParameter("caAddressSeqInvoice" + i));
                }

                if (req.getParameter("caStreetInvoice" + i) != null && !req.getParameter("caStreetInvoice" + i).equals("")) {
                    cabd.setCaStreet(req.getParameter("caStreetInvoice" + i));
                }

                if (req.getParameter("caPostCodeInvoice" + i) != null && !req.getParameter("caPostCodeInvoice" + i).equals("")) {
                    cabd.setCaPostCode(req.getParameter("caPostCodeInvoice" + i));
                }

                if (req.getParameter("caPostAddressInvoice" + i) != null && !req.getParameter("caPostAddressInvoice" + i).equals("")) {
                    cabd.setCaPostAddress(req.getParameter("caPostAddressInvoice" + i));
                }

                if (req.getParameter("caCountryInvoice" + i) != null && !req.getParameter("caCountryInvoice" + i).equals("")) {
                    cabd.setCaCountry(req.getParameter("caCountryInvoice" + i));
                }

                cabd.setCaForeigner(req.getParameter("caForeignerInvoice" + i).equals("true"));

                // As for visit rows, deletion needs both the "true" flag and a non-blank street;
                // other rows are kept for create or update.
                if (req.getParameter("caDeleteAddressInvoice" + i) != null && req.getParameter("caDeleteAddressInvoice" + i).equals("true")
                        && StringUtil.isNotBlank(cabd.getCaStreet())) {
                    deleteData.add(cabd);
                } else {
                    createUpdateData.add(cabd);
                }
            }
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateContactAddressMain()", "Nora", se1);
        }
    }

    /**
     * Checks the main address first, then invoice addresses, then visit addresses, and returns
     * true at the first foreign one. Empty lists simply add nothing to the check.
     */
    private boolean isAnyAddressForeign(CompositeCompanyVO company) {
        // getCaForeigner is read as a boolean. The main address always has it set, because
        // populateContactAddressMain runs before this check.
        if (company.getContactAddressBeanDataMain().getCaForeigner()) {
            return true;
        }
        Iterator i = company.getInvoiceAddresses().iterator();
        while (i.hasNext()) {
            if (((ContactAddressBeanData) i.next()).getCaForeigner()) {
                return true;
            }
        }
        i = company.getVisitAddresses().iterator();
        while (i.hasNext()) {
            if (((ContactAddressBeanData) i.next()).getCaForeigner()) {
                return true;
            }
        }
        // Reached only when no remaining address is flagged foreign, which leaves org-number
        // validation on.
        return false;
    }
}
