package se.melritix.kss.ejb.service.cases;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class CaseServiceBean implements SessionBean {

    /**
     * The context for this bean.
     */
    public SessionContext objCtxt;

    /**
     * Search for cases.
     * @param   objAddMe Relevant attributes should be set before calling this method.
     * @return  CaseBeanData The resulting Entity Bean Data Object
     * @throws  ApplicationException When an exception is raised, we parse the EJBException
     * @throws javax.ejb.ObjectNotFoundException The Object was not found.
     */
    public CaseBeanData getCase(final CaseBeanData objAddMe) throws ApplicationException, ObjectNotFoundException {
        return getCase(objAddMe, true);
    }

    /**
     * Shared lookup for both getCase entry points. A case that does not exist is reported as a
     * LogicException carrying the case id, not as ObjectNotFoundException, even though the
     * signature declares it.
     */
    private CaseBeanData getCase(final CaseBeanData objAddMe, boolean setSearchCustomerReceived) throws ApplicationException, ObjectNotFoundException {
        // Hold onto the HomeFactory
        EJBHomeFactory hFact = null;
        // Hold onto the CaseHome
        CaseLocalHome ccHome = null;
        // Hold onto the CaseBean
        CaseLocal ccBean = null;
        CaseBeanData cbd = null;
        TimeStampBeanData tsdata = null;

        try {
            // Get the factory
            hFact = EJBHomeFactory.getFactory();

            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            // Fetch the CaseBean with the parameter as primary key
            ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));

            cbd = ccBean.getData();

            // The status is advanced only when all three conditions hold: case type "8", status
            // "1" and the flag set. The public single-argument getCase always passes true, so
            // merely reading a new case of this type changes its status as a side effect.
            if (cbd.getCaseTypeId().equals("8") && cbd.getStatusId().equals("1") && setSearchCustomerReceived) {
                // If this caseType is search customer, and the case is new and setSearchCustomerReceived == true
                // Then lets set the case status to In progress and add a timestamp for In Progress case status
                cbd.setStatusId("2");
                cbd.setStatusName("P\u00e5g\u00e5ende");

                cbd.setExternalSignature(objAddMe.getExternalSignature());
                // Persist the status change before a timestamp is written, so the timestamp's case
                // id and case type come from the stored row; cbd is replaced by what the update
                // returns.
                cbd = updateOrCreateCase(cbd);

                // The timestamp is attributed to the container caller unless an external signature
                // is given; a null or empty signature leaves the principal name in place.
                String user = objCtxt.getCallerPrincipal().getName();
                if (objAddMe.getExternalSignature() != null && !objAddMe.getExternalSignature().equals("")) {
                    user = objAddMe.getExternalSignature();
                }

                String current_date = KSSUtil.getCurrentDateAsString();
                tsdata = new TimeStampBeanData();
                tsdata.setCaseId(cbd.getCaseId());
                tsdata.setCaseTypeId(cbd.getCaseTypeId());
                setTimeStampValue("2", user, current_date, tsdata);
            }

            // The signature from the request is copied onto the returned data on every path,
            // including when no status change happened, so callers see the signature they passed
            // in rather than the stored one.
            cbd.setExternalSignature(objAddMe.getExternalSignature());

            return cbd;
        } catch (ObjectNotFoundException ce) {
            // ObjectNotFoundException is caught before the generic Exception handler; moving it
            // below would turn a missing case into an EJBException.
            throw new LogicException("Det gick inte att hitta \u00e4rendet med \u00e4rendenr: '" + objAddMe.getCaseId() + "'");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            // EJBException is translated by ExceptionParser so callers receive an
            // ApplicationException subtype; this handler must stay ahead of the catch-all
            // Exception clause.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Search for cases by passing the case id as a string
     * @param            caseId Case id
     * @return           CaseBeanData The resulting Entity Bean Data Object
     * @throws           ApplicationException When an exception is raised,
     * we parse the EJBException
     * @throws javax.ejb.ObjectNotFoundException
     */
    public CaseBeanData getCase(String caseId) throws ApplicationException, ObjectNotFoundException {

        CaseBeanData cbd = new CaseBeanData();

        cbd.setCaseId(caseId);

        return getCase(cbd);
    }

    /**
     * Private variant that lets internal callers read a case without triggering the status change,
     * by passing false.
     */
    private CaseBeanData getCase(String caseId, boolean setSearchCustomerReceived) throws ApplicationException, ObjectNotFoundException {
        CaseBeanData cbd = new CaseBeanData();

        cbd.setCaseId(caseId);

        return getCase(cbd, setSearchCustomerReceived);
    }
    /**
     * Delegates with onlyActive set to false, so inactive cases are included in the search.
     */
    public CaseBeanData getCaseByParentCaseId(final CaseBeanData ccData) throws ApplicationException, ObjectNotFoundException {
        return getCaseByParentCaseId(ccData.getParentCaseId(), ccData.getCaseTypeId(), false);
    }

    /**
     * Looks up a single case by parent case id and case type through the DAO on the "ArendeDB"
     * connection.
     */
    public CaseBeanData getCaseByParentCaseId(final String parentCaseId, final String caseTypeId, boolean onlyActive) throws ApplicationException, ObjectNotFoundException {
        ConnectionFactory connFty = null;
        // The connection is opened per call and always closed in finally; a failure while closing
        // is swallowed, so it never hides the real exception.
        Connection conn = null; // close after use


        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseByParentCaseId(parentCaseId, caseTypeId, onlyActive, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * Returns every case under the given parent using the DAO; the connection handling matches
     * getCaseByParentCaseId.
     */
    public Collection getCasesByParentCaseId(final CaseBeanData ccData) throws ApplicationException, ObjectNotFoundException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCasesByParentCaseId(ccData, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * Like getCasesByParentCaseId but restricted by the DAO to active sub cases.
     */
    public Collection getActiveSubCasesByParentCaseId(final CaseBeanData ccData) throws ApplicationException, ObjectNotFoundException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getActiveSubCaseByParentCaseId(ccData, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * This method returns a composite object for the case.
     * @param            objAddMe Relevant attributes should be set before calling this method.
     * @return           CompositeCaseVO The resulting VO
     * @throws           ApplicationException When an exception is raised,
     * we parse the EJBException
     * @throws javax.ejb.ObjectNotFoundException The Object was not found.
     */
    public CompositeCaseVO getCompositeCaseVO(final CaseBeanData objAddMe) throws ApplicationException, ObjectNotFoundException {
        // Hold onto the HomeFactory
        EJBHomeFactory hFact = null;
        // Hold onto the CaseHome
        CaseLocalHome ccHome = null;
        // Hold onto the CaseBean
        CaseLocal ccBean = null;

        try {
            // Get the factory
            hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            // Fetch the CaseBean with the parameter as primary key
            ccBean = ccHome.findByPrimaryKey(new CasePK(objAddMe.getCaseId()));

            // The request object is passed on to the entity so it can shape the composite it
            // builds.
            return ccBean.getCompositeCaseVO(objAddMe);
        } catch (ObjectNotFoundException onfe) {
            // Unlike getCase, a missing case is rethrown unchanged here, so callers of this method
            // see ObjectNotFoundException itself.
            throw onfe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCompositeCaseVO()", "KSS", hfe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the DAO's table of sub case ids for a parent; the connection is closed in finally as
     * in the other DAO methods.
     */
    public Hashtable getSubCaseIdTable(String parentCaseId) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getSubCaseIdTable(parentCaseId, conn);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) { }
        }

    }

    /**
    * Pass the updated composite customer value object to the CustomerService
    * to update the database.
    * @param            objAddMe Relevant attributes should be set before calling this method.
    * @return           CompositeCustomerVO The resulting VO  
    * @throws           ApplicationException When an exception is raised,
    */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(final CompositeCustomerVO objAddMe) throws ApplicationException {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // A new CustomerService session bean is created for each call; no reference is kept
            // between calls.
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            csBean = csHome.create();

            return csBean.updateOrCreateCompositeCustomerVO(objAddMe);

        } catch (ConstraintException ce) {
            // Should be passed on
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".updateOrCreateCustomer()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * This method returns a composite object containing the CustomerBeanData and
     * relevant address(es).
     * @param            objAddMe Relevant attributes should be set before calling this method.
     * @return           CompositeCustomerVO The resulting VO  
     * @throws           ApplicationException When an exception is raised,
     */
    public CompositeCustomerVO getCompositeCustomerVO(final CompositeCustomerVO objAddMe) throws ApplicationException {
        // Hold onto the CustomerHome
        CustomerServiceHomeLocal csHome = null;
        // Hold onto the CustomerBean
        CustomerServiceLocal csBean = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            // Create the CustomerService bean
            csBean = csHome.create();

            // Only the customer data of the passed VO is used; any addresses already on it are
            // ignored and fetched again.
            return csBean.getCustomerAddresses(objAddMe.getCustomerBeanData());
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCompositeCustomerVO()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Links a case to the customer's invoice address. The caller's CaseBeanData only supplies the
     * case id; all other fields are reloaded from the entity so stale values are not written back.
     */
    public void addCustomerToCase(CaseBeanData data, final CompositeCustomerVO objAddMe) throws ApplicationException {
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;
        AddressBeanData abd = new AddressBeanData();
        CaseLocalHome cHome = null;
        CaseLocal cBean = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            // Create the CustomerService bean
            csBean = csHome.create();

            // Get the invoice address of the customer
            abd = csBean.getInvoiceAddress(objAddMe.getAddresses());

            cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            // Fetch the case bean with relevant parameters
            cBean = cHome.findByPrimaryKey(new CasePK(data.getCaseId()));

            // Overwrites the parameter with the stored state, so only the three customer and
            // address fields below change.
            data = cBean.getData();

            data.setCCustomerId(abd.getACustomerId());
            data.setAAddressType(abd.getAAddressType());
            data.setAAddressSeq(abd.getAAddressSeq());

            // Writes the whole data object back to the entity.
            cBean.setData(data);

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".addCustomerToCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Same as the other addCustomerToCase, but the address is given directly instead of being
     * chosen as the invoice address.
     */
    public void addCustomerToCase(CaseBeanData cdata, final AddressBeanData adata) throws ApplicationException {
        CaseLocalHome cHome = null;
        CaseLocal cBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                   // Get the home interface
            cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            // Fetch the case bean with relevant parameters
            cBean = cHome.findByPrimaryKey(new CasePK(cdata.getCaseId()));

            // Reload the stored case so that only the customer id, address type and address
            // sequence are changed.
            cdata = cBean.getData();

            cdata.setCCustomerId(adata.getACustomerId());
            cdata.setAAddressType(adata.getAAddressType());
            cdata.setAAddressSeq(adata.getAAddressSeq());


            cBean.setData(cdata);

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".addCustomerToCase()", "KSS", hfe);
        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Retrieve a customer with addresses.
     * @param cusData The customer as CustomerBeanData with properties set to identify the customer
     * @throws ApplicationException When an exception is raised.
     * @return The complete CompositeCustomerVO.
     */
    public CompositeCustomerVO getCustomerWithAddress(final CustomerBeanData cusData) throws ApplicationException {
        CustomerServiceHomeLocal cusHome = null;
        CustomerServiceLocal cusBean = null;
        CompositeCustomerVO customerComposite = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();
            // The customer is looked up first so the address query uses the stored data rather
            // than the partial search data.
            CustomerBeanData cd = cusBean.getCustomer(cusData);

            customerComposite = cusBean.getCustomerAddresses(cd);

            return customerComposite;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCustomerWithAddress()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates to CustomerService; the error translation matches the other customer methods.
     */
    public CustomerBeanData getCustomer(final CustomerBeanData cusData) throws ApplicationException {
        // Hold onto the ServiceHome
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the Bean
        CustomerServiceLocal cusBean = null;
        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getCustomer(cusData);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCustomer()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates the address lookup to CustomerService.
     */
    public AddressBeanData getAddress(final AddressBeanData adata) throws ApplicationException {
        // Hold onto the ServiceHome
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the Bean
        CustomerServiceLocal cusBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getAddress(adata);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getAddress()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates to CustomerService and returns the customer together with its addresses.
     */
    public CompositeCustomerVO getCustomerAddresses(final CustomerBeanData cdata) throws ApplicationException {
        // Hold onto the ServiceHome
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the CustomerBean
        CustomerServiceLocal cusBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getCustomerAddresses(cdata);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getCustomerAddresses()", "KSS", hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Unlike the other delegating methods there is no HomeFactoryException handler, so a failed
     * lookup ends in the final catch and is wrapped in EJBException.
     */
    public AddressBeanData getInvoiceAddress(final Vector addresses) throws ApplicationException {
        // Hold onto the Home
        CustomerServiceHomeLocal cusHome = null;
        // Hold onto the Bean
        CustomerServiceLocal cusBean = null;

        try {
            // Get the factory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // Get the home interface
            cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");

            cusBean = cusHome.create();

            return cusBean.getInvoiceAddress(addresses);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Delegates to InstallationService after filling in a default status date.
     */
    public InstallationBeanData updateOrCreateInstallation(final InstallationBeanData instData) throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstallationServiceHomeLocal instHome = null;
        InstallationServiceLocal instBean = null;

        try {
            hFact = EJBHomeFactory.getFactory();
            // Default the installation status date to today when none is given
            if ((instData.getIStatusDate() == null) || (instData.getIStatusDate().equals(""))) {
                // The fixed sv_SE locale keeps the date format independent of the server's default
                // locale.
                DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
                instData.setIStatusDate(f.format(new Date()));
            }

            instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");

            instBean = instHome.create();

            InstallationBeanData result = instBean.updateOrCreateInstallation(instData);


            return result;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".updateOrCreateInstallation()", "KSS", hfe);
        } catch (ConstraintException ce) {
            // Should be passed on
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
}
