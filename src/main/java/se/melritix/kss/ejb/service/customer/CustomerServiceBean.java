package se.melritix.kss.ejb.service.customer;

import com.lannezo.dsm.dao.customer.CustomerContactDAO;
import com.lannezo.dsm.dao.customer.OracleCustomerContactDAO;
import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.dao.customer.CommunicationDAOItf;
import se.melritix.kss.ejb.dao.customer.CustomerUtilDAOItf;
import se.melritix.kss.ejb.dao.installation.OracleContactAddressDAO;
import se.melritix.kss.ejb.dao.installation.OracleContactCommunicationDAO;
import se.melritix.kss.ejb.dao.installation.OracleContactRelationDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchContactDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.address.AddressPK;
import se.melritix.kss.ejb.entity.address.itf.AddressLocal;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocal;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationPK;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.ContactRolePK;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocal;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerPK;
import se.melritix.kss.ejb.entity.installer.itf.InstallerLocal;
import se.melritix.kss.ejb.entity.installer.itf.InstallerLocalHome;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocal;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.itf.TemporaryCustomerAddressLocalHome;
import se.melritix.kss.external.cab.exception.CABLogicException;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean for customers and installers. Customers, their addresses and communications go
 * through the entity beans and, for lists and searches, through the DAOs the DAO factory picks for
 * the configured customer database. Installers and their firms are contacts (anladm.INFO_CONTACT)
 * with an installer row, joined by a contact relation from the firm (role 5) to the installer
 * (role 3). Stop-letter choices are CUSTOMER_CONTACT rows in the installation database.
 */
public class CustomerServiceBean implements SessionBean {

    static final long serialVersionUID = 6102934852170493661L;

    /**
     * Source name passed to BaseLogHandler.debug; keep it in step with the class name if the class
     * moves.
     */
    private static final String CLASS_NAME = "se.melritix.kss.ejb.service.customer.CustomerServiceBean";

    /** Address types: main, visiting and invoice address. */
    private static final String ADDRESS_TYPE_MAIN = "HA";
    /**
     * getInvoiceAddress prefers this type over ADDRESS_TYPE_MAIN.
     */
    private static final String ADDRESS_TYPE_INVOICE = "FA";

    /** Contact roles of a firm and of its installers, and the relation type between them. */
    private static final String ROLE_INSTALLER = "3";
    /**
     * A relation always runs from the firm on the main side to the installer on the related side.
     * findFirmRelation, getCompanyWithInstallers, connectInstallerToFirm and
     * removeInstallerFromFirm all depend on that direction.
     */
    private static final String ROLE_FIRM = "5";
    /**
     * The only relation type read or written between a firm and an installer; relations of other
     * types do not count as membership of a firm.
     */
    private static final String RELATION_TYPE = "1";

    /** Contact types of a person and of an organisation. */
    private static final String CONTACT_TYPE_PERSON = "1";

    /** Communication key of a stop-letter choice meaning "send nothing". */
    private static final String INFORMATION_NONE = "NONE";

    /**
     * Set by the container before any business method runs. getUserName and rollback depend on it.
     */
    private SessionContext sessionContext;

    // ------------------------------------------------------------------------------------------
    // Resources
    // ------------------------------------------------------------------------------------------

    private Object lookUpLocalHome(Class homeClass, String name) throws ClientException {
        // A failed lookup becomes a ClientException carrying a user message, so it reaches callers
        // as an application error and not as an EJBException.
        try {
            return EJBHomeFactory.getFactory().lookUpLocalHome(homeClass, name);
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel",
                    getClass().getName() + ".lookUpLocalHome()", "KSS", hfe);
        }
    }

    /**
     * Each java:comp/env name must match a local EJB reference declared for this bean in the
     * deployment descriptor, or the lookup fails.
     */
    private CustomerLocalHome getCustomerHome() throws ClientException {
        return (CustomerLocalHome) lookUpLocalHome(CustomerLocalHome.class, "java:comp/env/ejb/CustomerBeanLocal");
    }

    private AddressLocalHome getAddressHome() throws ClientException {
        return (AddressLocalHome) lookUpLocalHome(AddressLocalHome.class, "java:comp/env/ejb/AddressBeanLocal");
    }

    private CommunicationLocalHome getCommunicationHome() throws ClientException {
        return (CommunicationLocalHome) lookUpLocalHome(CommunicationLocalHome.class, "java:comp/env/ejb/CommunicationBeanLocal");
    }

    private ContactLocalHome getContactHome() throws ClientException {
        return (ContactLocalHome) lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
    }

    private ContactAddressLocalHome getContactAddressHome() throws ClientException {
        return (ContactAddressLocalHome) lookUpLocalHome(ContactAddressLocalHome.class, "java:comp/env/ejb/ContactAddressBeanLocal");
    }

    private ContactCommunicationLocalHome getContactCommunicationHome() throws ClientException {
        return (ContactCommunicationLocalHome) lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
    }

    private ContactRelationLocalHome getContactRelationHome() throws ClientException {
        return (ContactRelationLocalHome) lookUpLocalHome(ContactRelationLocalHome.class, "java:comp/env/ejb/ContactRelationBeanLocal");
    }

    private ContactRoleLocalHome getContactRoleHome() throws ClientException {
        return (ContactRoleLocalHome) lookUpLocalHome(ContactRoleLocalHome.class, "java:comp/env/ejb/ContactRoleBeanLocal");
    }

    private InstallerLocalHome getInstallerHome() throws ClientException {
        return (InstallerLocalHome) lookUpLocalHome(InstallerLocalHome.class, "java:comp/env/ejb/InstallerBeanLocal");
    }

    private TemporaryCustomerAddressLocalHome getTemporaryCustomerAddressHome() throws ClientException {
        return (TemporaryCustomerAddressLocalHome) lookUpLocalHome(TemporaryCustomerAddressLocalHome.class,
                "java:comp/env/ejb/TemporaryCustomerAddressBeanLocal");
    }

    /**
     * Opens a connection to the named data source; the caller closes it.
     */
    private Connection getConnection(String database) throws ClientException {
        // Data source names in use: "InstallationDB" for installers, contacts and stop-letter
        // choices, and the DAO's own customer database name for customers.
        try {
            return ConnectionFactory.getFactory().getConnection(database);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t databasen " + database + ".", "Databas",
                    getClass().getName() + ".getConnection()", database, cfe);
        }
    }

    /**
     * Never throws. Without a caller principal it returns "", and the DAOs are then given an empty
     * user.
     */
    private String getUserName() {
        try {
            return sessionContext.getCallerPrincipal().getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The factory picks the implementation for the configured customer database. The casts assume
     * every DAO it returns extends BaseSearchCustomerDAO; any other type fails with
     * ClassCastException.
     */
    private SearchCustomerDAO getSearchCustomerDAO() throws ApplicationException {
        SearchCustomerDAO dao = (SearchCustomerDAO) FocusDAOFactory.getInstance(FocusDAOFactory.SEARCH_CUSTOMER_DAO_FACTORY).getDAO();
        ((BaseSearchCustomerDAO) dao).setApplication("Focus");
        ((BaseSearchCustomerDAO) dao).setUser(getUserName());
        return dao;
    }

    /**
     * Turns what reaches the bean boundary into what the callers expect: application errors as
     * they are, EJB errors parsed back into application errors, anything else as EJBException.
     */
    private ApplicationException toApplicationException(Exception e) throws ApplicationException {
        // Returns application errors rather than throwing them, so callers can write "throw
        // toApplicationException(e)". Any other exception that is not an EJBException is thrown
        // here as an EJBException. That is a system exception: the container rolls back the
        // transaction and discards the bean instance.
        if (e instanceof ApplicationException) {
            return (ApplicationException) e;
        }
        if (e instanceof EJBException) {
            return ExceptionParser.parse((EJBException) e);
        }
        throw new EJBException(e);
    }

    /**
     * Used by every method that writes. An application error does not roll back a container
     * transaction on its own, so the transaction is marked first. Writes made earlier in the same
     * transaction, including those of a calling method of this bean, are then undone too.
     */
    private ApplicationException rollback(Exception e) throws ApplicationException {
        sessionContext.setRollbackOnly();
        return toApplicationException(e);
    }

    // ------------------------------------------------------------------------------------------
    // Customers
    // ------------------------------------------------------------------------------------------

    /**
     * The customer by customer id or, without one, by organisation / social security number. With
     * both given they must belong to the same customer.
     */
    public CustomerBeanData getCustomer(CustomerBeanData customerBean) throws ApplicationException {
        try {
            // The customer id wins. When one is given, the organisation number is only used as a
            // cross-check.
            if (!StringUtil.isBlank(customerBean.getCCustomerId())) {
                CustomerBeanData found;
                try {
                    found = getCustomerHome().findByPrimaryKey(new CustomerPK(customerBean.getCCustomerId())).getData();
                } catch (ObjectNotFoundException onfe) {
                    throw new LogicException("Kunden " + customerBean.getCCustomerId() + " finns inte.");
                }
                // The check runs only when both sides carry a number. Both are normalized first,
                // so "556677-8899" and "5566778899" count as the same.
                if (!StringUtil.isBlank(customerBean.getCOrgNo()) && !StringUtil.isBlank(found.getCOrgNo())
                        && !normalizeOrgNo(customerBean.getCOrgNo()).equals(normalizeOrgNo(found.getCOrgNo()))) {
                    throw new LogicException("Kundnummer och person-/organisationsnummer tillh\u00f6r inte samma kund.");
                }
                return found;
            }
            if (!StringUtil.isBlank(customerBean.getCOrgNo())) {
                // Without an id the first hit is returned. If several customers share the number,
                // the one the DAO lists first wins.
                Collection found = searchCustomer(customerBean);
                if (found.isEmpty()) {
                    throw new LogicException("Det finns ingen kund med person-/organisationsnummer " + customerBean.getCOrgNo() + ".");
                }
                return (CustomerBeanData) found.iterator().next();
            }
            throw new ParameterException("Kundnummer eller person-/organisationsnummer m\u00e5ste anges.");
        } catch (Exception e) {
            throw toApplicationException(e);
        }
    }

    /**
     * Keeps only ASCII letters and digits, so "19800101-1234" becomes "198001011234". A null
     * argument throws NullPointerException, which is why callers test isBlank first.
     */
    private static String normalizeOrgNo(String orgNo) {
        return orgNo.replaceAll("[^0-9A-Za-z]", "");
    }

    /**
     * Same lookup as getCustomer; the deployment runs it in a transaction of its own.
     */
    public CustomerBeanData getCustomerInNewTransaction(CustomerBeanData customerBean) throws ApplicationException {
        // The separate transaction comes only from the deployment attribute of this method. A call
        // from inside this bean does not pass the container and stays in the caller's transaction.
        return getCustomer(customerBean);
    }

    /**
     * The customer with the name of its SNI code filled in.
     */
    public CustomerBeanData getCustomerSniCodeName(CustomerBeanData customerBean) throws ApplicationException {
        // Pattern used throughout: conn starts as null and is closed in finally, so the connection
        // is released whether the DAO call returns or throws.
        Connection conn = null;
        try {
            SearchCustomerDAO dao = getSearchCustomerDAO();
            conn = getConnection(((BaseSearchCustomerDAO) dao).getCustomerDBName());
            return dao.searchCustomerSniCodeName(customerBean, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    public Collection getCustomerTypeList() throws ApplicationException {
        Connection conn = null;
        try {
            CustomerUtilDAOItf dao = (CustomerUtilDAOItf) FocusDAOFactory.getInstance(FocusDAOFactory.CUSTOMER_UTIL_DAO_FACTORY).getDAO();
            conn = getConnection(dao.getCustomerDBName());
            return dao.getCustomerTypeList(conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    public Collection getAddressTypeList() throws ApplicationException {
        Connection conn = null;
        try {
            CustomerUtilDAOItf dao = (CustomerUtilDAOItf) FocusDAOFactory.getInstance(FocusDAOFactory.CUSTOMER_UTIL_DAO_FACTORY).getDAO();
            conn = getConnection(dao.getCustomerDBName());
            return dao.getAddressTypeList(conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Customers matching the filled fields, as CustomerBeanData.
     */
    public Collection searchCustomer(CustomerBeanData customerBean) throws ApplicationException {
        Connection conn = null;
        try {
            SearchCustomerDAO dao = getSearchCustomerDAO();
            conn = getConnection(((BaseSearchCustomerDAO) dao).getCustomerDBName());
            return dao.searchCustomer(customerBean, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Customers matching the filled fields, each as a CompositeCustomerVO with its addresses and
     * communications.
     */
    public Collection searchCustomerWithAddress(CustomerBeanData customerBean) throws ApplicationException {
        // Each hit costs a getCustomer call and two more database reads, so the cost grows with
        // the number of hits.
        Vector result = new Vector();
        Iterator it = searchCustomer(customerBean).iterator();
        while (it.hasNext()) {
            result.add(getCustomerAddresses((CustomerBeanData) it.next()));
        }
        return result;
    }

    /**
     * Customers with the organisation / social security number (or workplace number) of the bean,
     * as CompositeCustomerVO.
     */
    public Collection getCustomersByOrgNo(CustomerBeanData customerBean) throws ApplicationException {
        // Either number is enough to search.
        if (StringUtil.isBlank(customerBean.getCOrgNo()) && StringUtil.isBlank(customerBean.getWorkplaceNo())) {
            throw new ParameterException("Person-/organisationsnummer m\u00e5ste anges.");
        }
        // A fresh filter, so other fields filled in the caller's bean do not narrow the search.
        CustomerBeanData filter = new CustomerBeanData();
        filter.setCOrgNo(customerBean.getCOrgNo());
        filter.setWorkplaceNo(customerBean.getWorkplaceNo());
        return searchCustomerWithAddress(filter);
    }

    /**
     * The first customer with the organisation / social security number of the bean.
     */
    public CompositeCustomerVO getCustomerByOrgNo(CustomerBeanData customerBean) throws ApplicationException {
        Collection found = getCustomersByOrgNo(customerBean);
        if (found.isEmpty()) {
            throw new LogicException("Det finns ingen kund med person-/organisationsnummer " + customerBean.getCOrgNo() + ".");
        }
        return (CompositeCustomerVO) found.iterator().next();
    }

    /**
     * The customer with its addresses, main address and communications (type to
     * CommunicationBeanData).
     */
    public CompositeCustomerVO getCustomerAddresses(CustomerBeanData customerBean) throws ApplicationException {
        try {
            // Re-reads the customer so the result holds the stored data. An unknown id fails here,
            // before any address is read.
            CustomerBeanData customer = getCustomer(customerBean);
            // The blank type lists addresses of every type.
            Vector addresses = getAddresses(customer.getCCustomerId(), "");
            HashMap communications = getCommunications(customer.getCCustomerId());
            CompositeCustomerVO vo = new CompositeCustomerVO(customer, addresses, communications);
            vo.setMainAddressBeanData(vo.getCustomerAddressByTypeName(ADDRESS_TYPE_MAIN));
            return vo;
        } catch (Exception e) {
            throw toApplicationException(e);
        }
    }

    /**
     * As getCustomerAddresses, with the customer's active installations added.
     */
    public CompositeCustomerVO getCustomerAddressesNew(CustomerBeanData customerBean) throws ApplicationException {
        CompositeCustomerVO vo = getCustomerAddresses(customerBean);
        // Read from InstallationDB on a connection of its own, not from the customer database.
        vo.setActiveInstallations(new ArrayList(searchActiveInstallationForCustomer(vo.getCustomerBeanData())));
        return vo;
    }

    private HashMap getCommunications(String customerId) throws ApplicationException {
        Connection conn = null;
        try {
            CommunicationDAOItf dao = (CommunicationDAOItf) FocusDAOFactory.getInstance(FocusDAOFactory.COMMUNICATION_DAO_FACTORY).getDAO();
            conn = getConnection(dao.getCustomerDBName());
            CommunicationBeanData filter = new CommunicationBeanData();
            filter.setCoCustomerId(customerId);
            HashMap communications = dao.getCommunication(filter, conn);
            // A null result from the DAO becomes an empty map, so callers can look up types
            // without a null check.
            return communications != null ? communications : new HashMap();
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Creates the customer when it has no id yet, otherwise stores the changed data; returns the
     * stored customer.
     */
    public CustomerBeanData updateOrCreateCustomer(CustomerBeanData customerBean, String userId) throws ApplicationException {
        try {
            CustomerLocalHome home = getCustomerHome();
            CustomerLocal customer;
            // A blank id means a new customer.
            if (StringUtil.isBlank(customerBean.getCCustomerId())) {
                customer = home.create(customerBean);
            } else {
                try {
                    customer = home.findByPrimaryKey(new CustomerPK(customerBean.getCCustomerId()));
                    // getCustomer hands out the entity's own snapshot: a caller that changed it (saveCallcenter) is stored too
                    if (customer.getData() == customerBean || !customer.getData().equals(customerBean)) {
                        // Skipped only for a separate, equal object, so a save with unchanged data
                        // writes nothing to the entity.
                        customer.setData(customerBean);
                    }
                } catch (ObjectNotFoundException onfe) {
                    // An id that is not stored is created from the bean rather than refused.
                    customer = home.create(customerBean);
                }
            }
            BaseLogHandler.debug(CLASS_NAME, true, "updateOrCreateCustomer: customer " + customer.getData().getCCustomerId() + " saved by " + userId);
            return customer.getData();
        } catch (Exception e) {
            // When called from updateOrCreateCompositeCustomerVO, this also undoes the rest of
            // that save.
            throw rollback(e);
        }
    }

    /**
     * Saves the customer, its addresses, communications and stop-letter choices, and returns the
     * customer as stored. A new customer whose organisation / social security number already
     * belongs to a customer is refused unless ignoreDuplicateCustomerValidation is set.
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) throws ApplicationException {
        try {
            CustomerBeanData customer = compositeCustomerVO.getCustomerBeanData();
            // Checked only for a new customer that has a number, and only while the ignore flag is
            // blank. Any non-blank flag value, "N" included, skips the check.
            if (StringUtil.isBlank(customer.getCCustomerId()) && !StringUtil.isBlank(customer.getCOrgNo())
                    && StringUtil.isBlank(compositeCustomerVO.getIgnoreDuplicateCustomerValidation())) {
                CustomerBeanData filter = new CustomerBeanData();
                filter.setCOrgNo(customer.getCOrgNo());
                if (!searchCustomer(filter).isEmpty()) {
                    throw new LogicException("Det finns redan en kund med person-/organisationsnummer " + customer.getCOrgNo() + ".");
                }
            }
            // The customer is saved first: the addresses, communications and choices below need
            // its id, and a new customer gets that id only from create.
            customer = updateOrCreateCustomer(customer, getUserName());
            String customerId = customer.getCCustomerId();

            if (compositeCustomerVO.getAddresses() != null) {
                for (Iterator it = compositeCustomerVO.getAddresses().iterator(); it.hasNext();) {
                    AddressBeanData address = (AddressBeanData) it.next();
                    // Every address is tied to this customer, overriding any customer id it
                    // carried.
                    address.setACustomerId(customerId);
                    updateOrCreateAddress(address);
                }
            }
            // A null map leaves the stored communications untouched.
            if (compositeCustomerVO.getCommunicationTypes() != null) {
                updateOrCreateCommunication(compositeCustomerVO.getCommunicationTypes(), customerId);
            }
            if (compositeCustomerVO.getInformationTypes() != null) {
                updateOrCreateCustomerInformation(compositeCustomerVO.getInformationTypes(), customerId);
            }
            // Read back so the result shows what is stored, including rows that were not in the
            // input.
            return getCustomerAddresses(customer);
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Addresses
    // ------------------------------------------------------------------------------------------

    /**
     * The customer's addresses of one type, or all of them when the type is blank, as
     * AddressBeanData.
     */
    public Vector getAddresses(String customerId, String addressId) throws ApplicationException {
        Connection conn = null;
        try {
            AddressDAOItf dao = (AddressDAOItf) FocusDAOFactory.getInstance(FocusDAOFactory.ADDRESS_DAO_FACTORY).getDAO();
            conn = getConnection(dao.getCustomerDBName());
            AddressBeanData filter = new AddressBeanData();
            filter.setACustomerId(customerId);
            // The parameter is used as the address type; null counts as blank and lists all types.
            filter.setAAddressType(addressId != null ? addressId : "");
            return dao.getAddress(filter, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * One address: by customer, type and sequence number, or without a sequence number the one
     * the address entity finds for the filled fields.
     */
    public AddressBeanData getAddress(AddressBeanData addressBean) throws ApplicationException {
        try {
            AddressLocalHome home = getAddressHome();
            AddressLocal address;
            try {
                // The primary key needs customer id, type and sequence number together.
                if (!StringUtil.isBlank(addressBean.getAAddressSeq())) {
                    address = home.findByPrimaryKey(new AddressPK(addressBean.getACustomerId(), addressBean.getAAddressType(), addressBean.getAAddressSeq()));
                } else {
                    address = home.findByData(addressBean);
                }
            } catch (ObjectNotFoundException onfe) {
                // Only "not found" becomes DataNotFoundException; other finder failures go through
                // toApplicationException.
                throw new DataNotFoundException("Adressen finns inte.");
            }
            return address.getData();
        } catch (Exception e) {
            throw toApplicationException(e);
        }
    }

    /**
     * Addresses matching the filled fields of the bean.
     */
    public Collection searchAddresses(AddressBeanData addressBean) throws ApplicationException {
        Connection conn = null;
        try {
            SearchCustomerDAO dao = getSearchCustomerDAO();
            conn = getConnection(((BaseSearchCustomerDAO) dao).getCustomerDBName());
            return dao.searchAddresses(addressBean, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * The main address of the customer in the bean, read from the customer register into the bean
     * and returned.
     */
    public AddressBeanData getMainAddress(AddressBeanData pAddressBean) throws ApplicationException {
        Connection conn = null;
        try {
            BaseSearchCustomerDAO dao = (BaseSearchCustomerDAO) getSearchCustomerDAO();
            conn = getConnection(dao.getCustomerDBName());
            // A blank type defaults to the main address type. The caller's bean is changed in
            // place and returned as the same object.
            if (StringUtil.isBlank(pAddressBean.getAAddressType())) {
                pAddressBean.setAAddressType(ADDRESS_TYPE_MAIN);
            }
            dao.loadMainAddress(pAddressBean, conn);
            return pAddressBean;
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * The invoice address among the addresses given, or the main address when there is no invoice
     * address; an empty address when there is neither.
     */
    public AddressBeanData getInvoiceAddress(Vector addresses) throws ApplicationException {
        // An invoice address wins wherever it stands in the list; otherwise the first main address
        // is used. For example [HA#1, HA#2, FA] gives FA, and [HA#1, HA#2] gives HA#1. A null or
        // empty list gives an empty AddressBeanData, never null.
        AddressBeanData main = null;
        if (addresses != null) {
            for (Iterator it = addresses.iterator(); it.hasNext();) {
                AddressBeanData address = (AddressBeanData) it.next();
                if (ADDRESS_TYPE_INVOICE.equals(address.getAAddressType())) {
                    return address;
                }
                if (main == null && ADDRESS_TYPE_MAIN.equals(address.getAAddressType())) {
                    main = address;
                }
            }
        }
        return main != null ? main : new AddressBeanData();
    }

    /**
     * Stores the address: the one with its sequence number, or without one the customer's first
     * address of the same type; an address of a type the customer lacks is created.
     */
    public AddressBeanData updateOrCreateAddress(AddressBeanData addressBean) throws ApplicationException, CABLogicException {
        try {
            AddressLocalHome home = getAddressHome();
            // Without a sequence number the bean takes over the first stored address of the same
            // type. A save without a sequence number therefore overwrites that address instead of
            // adding a second one.
            if (StringUtil.isBlank(addressBean.getAAddressSeq())) {
                Vector existing = getAddresses(addressBean.getACustomerId(), addressBean.getAAddressType());
                if (!existing.isEmpty()) {
                    addressBean.setAAddressSeq(((AddressBeanData) existing.firstElement()).getAAddressSeq());
                }
            }
            AddressLocal address;
            // Still blank only when the customer has no address of this type.
            if (StringUtil.isBlank(addressBean.getAAddressSeq())) {
                address = home.create(addressBean);
            } else {
                try {
                    address = home.findByPrimaryKey(new AddressPK(addressBean.getACustomerId(), addressBean.getAAddressType(), addressBean.getAAddressSeq()));
                    // as for the customer: getAddress hands out the entity's own snapshot
                    if (address.getData() == addressBean || !address.getData().equals(addressBean)) {
                        address.setData(addressBean);
                    }
                } catch (ObjectNotFoundException onfe) {
                    address = home.create(addressBean);
                }
            }
            return address.getData();
        } catch (CABLogicException cle) {
            sessionContext.setRollbackOnly();
            throw cle;
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Communications of customers
    // ------------------------------------------------------------------------------------------

    public CommunicationBeanData addNewCommunication(CommunicationBeanData communication) throws ApplicationException {
        try {
            // A plain create with no check for an existing communication of the same type.
            // Whatever create does on a duplicate key becomes the error.
            return getCommunicationHome().create(communication).getData();
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Stores the customer's communication of that type, creating it when missing.
     */
    public CommunicationBeanData updateCommunication(CommunicationBeanData communication) throws ApplicationException {
        try {
            CommunicationLocalHome home = getCommunicationHome();
            CommunicationLocal stored;
            try {
                // Keyed by customer id and communication type, so a customer has at most one
                // communication per type. setData runs even when nothing changed, unlike the other
                // upserts here.
                stored = home.findByPrimaryKey(new CommunicationPK(communication.getCoCustomerId(), communication.getCoCommunicationType()));
                stored.setData(communication);
            } catch (ObjectNotFoundException onfe) {
                stored = home.create(communication);
            }
            return stored.getData();
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Removes the customer's communication of the given type; a missing one is ignored.
     */
    public void deleteCommunication(String contactId, String communicationId) throws ApplicationException {
        // The arguments form the same key as in updateCommunication: contactId is the customer id
        // and communicationId the communication type.
        try {
            getCommunicationHome().findByPrimaryKey(new CommunicationPK(contactId, communicationId)).remove();
        } catch (ObjectNotFoundException onfe) {
            // Nothing to remove
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Stores each communication of the map (type to CommunicationBeanData) on the customer,
     * replacing the one of the same type; entries without a value are left out. Returns the map
     * with the stored communications.
     */
    public HashMap updateOrCreateCommunication(HashMap communications, String customerId) throws ApplicationException {
        HashMap result = new HashMap();
        if (communications == null) {
            return result;
        }
        for (Iterator it = communications.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // Entries whose value is null or of another class are skipped without notice.
            if (!(entry.getValue() instanceof CommunicationBeanData)) {
                continue;
            }
            CommunicationBeanData communication = (CommunicationBeanData) entry.getValue();
            // A blank communication is skipped, not deleted, so clearing a field leaves the stored
            // value as it was.
            if (StringUtil.isBlank(communication.getCoCommunication())) {
                continue;
            }
            communication.setCoCustomerId(customerId);
            // The map key supplies the type only when the bean has none; a type already set on the
            // bean wins.
            if (StringUtil.isBlank(communication.getCoCommunicationType())) {
                communication.setCoCommunicationType((String) entry.getKey());
            }
            result.put(entry.getKey(), updateCommunication(communication));
        }
        return result;
    }

    // ------------------------------------------------------------------------------------------
    // Contact communications and addresses
    // ------------------------------------------------------------------------------------------

    /**
     * Creates the contact communication; a contact that already has a communication of that type
     * (for the same relation) is refused.
     */
    public ContactCommunicationBeanData addNewContactCommunication(ContactCommunicationBeanData contactCommunication) throws ApplicationException {
        try {
            ContactCommunicationLocalHome home = getContactCommunicationHome();
            try {
                // Without a relation id, any communication of the type counts as existing; with
                // one, only a communication for that relation does.
                if (StringUtil.isBlank(contactCommunication.getCcContactRelationId())) {
                    home.findByDataAndGetFirst(contactCommunication.getCcContactId(), contactCommunication.getCcCommunicationType());
                } else {
                    home.findContactCommunicationByContactRelation(contactCommunication.getCcContactId(), contactCommunication.getCcCommunicationType(),
                            contactCommunication.getCcContactRelationId());
                }
                // Reached only when a finder found a row. The refusal then leaves through the
                // outer catch and rolls the transaction back.
                throw new LogicException("Kontakten har redan en kommunikation av typen " + contactCommunication.getCcCommunicationType() + ".");
            } catch (ObjectNotFoundException onfe) {
                return home.create(contactCommunication).getData();
            }
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Stores the contact communication with the communication id of the bean.
     */
    public ContactCommunicationBeanData updateContactCommunication(ContactCommunicationBeanData contactCommunication) throws ApplicationException {
        try {
            ContactCommunicationLocal stored;
            try {
                // Unlike the customer version, a missing communication is an error here and is not
                // created.
                stored = getContactCommunicationHome().findByPrimaryKey(new ContactCommunicationPK(contactCommunication.getCcCommunicationId()));
            } catch (ObjectNotFoundException onfe) {
                throw new LogicException("Kommunikationen finns inte.");
            }
            stored.setData(contactCommunication);
            return stored.getData();
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Removes the contact's communication of the type, for the relation when one is given; a
     * missing one is ignored.
     */
    public void deleteContactCommunication(String contactId, String communicationId, String type) throws ApplicationException {
        Connection conn = null;
        try {
            ContactCommunicationLocalHome home = getContactCommunicationHome();
            ContactCommunicationLocal stored;
            // The communication id wins. Without one, the contact's first communication of the
            // type is removed.
            if (!StringUtil.isBlank(communicationId)) {
                stored = home.findByPrimaryKey(new ContactCommunicationPK(communicationId));
            } else {
                stored = home.findByDataAndGetFirst(contactId, type);
            }
            // The connection is taken only after a finder has succeeded, so a missing
            // communication ends in the ignored ObjectNotFoundException without opening one.
            conn = getConnection("InstallationDB");
            OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
            dao.setApplication("Focus");
            dao.setUser(getUserName());
            dao.deleteContactCommunication(stored.getData(), conn);
        } catch (ObjectNotFoundException onfe) {
            // Nothing to remove
        } catch (Exception e) {
            throw rollback(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Stores each contact communication of the map (type to ContactCommunicationBeanData) on the
     * contact of the communication id given, with the relation type given as relation; entries
     * without a value are left out. Returns the map with the stored communications.
     */
    public HashMap updateOrCreateContactCommunication(HashMap contactCommunications, String communicationId, String type) throws ApplicationException {
        HashMap result = new HashMap();
        if (contactCommunications == null) {
            return result;
        }
        for (Iterator it = contactCommunications.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!(entry.getValue() instanceof ContactCommunicationBeanData)) {
                continue;
            }
            ContactCommunicationBeanData communication = (ContactCommunicationBeanData) entry.getValue();
            if (StringUtil.isBlank(communication.getCcCommunication())) {
                continue;
            }
            // The parameter communicationId fills the contact id, and type fills the relation id,
            // only where the bean has none.
            if (StringUtil.isBlank(communication.getCcContactId())) {
                communication.setCcContactId(communicationId);
            }
            if (StringUtil.isBlank(communication.getCcContactRelationId()) && !StringUtil.isBlank(type)) {
                communication.setCcContactRelationId(type);
            }
            // Here the map key always overrides the bean's type, unlike
            // updateOrCreateCommunication, where the bean's own type wins.
            communication.setCcCommunicationType((String) entry.getKey());
            result.put(entry.getKey(), storeContactCommunication(communication));
        }
        return result;
    }

    /**
     * Upsert of a contact communication matched on contact, type and relation.
     */
    private ContactCommunicationBeanData storeContactCommunication(ContactCommunicationBeanData communication) throws ApplicationException {
        try {
            ContactCommunicationLocalHome home = getContactCommunicationHome();
            ContactCommunicationLocal stored;
            try {
                if (StringUtil.isBlank(communication.getCcContactRelationId())) {
                    stored = home.findByDataAndGetFirst(communication.getCcContactId(), communication.getCcCommunicationType());
                } else {
                    stored = home.findContactCommunicationByContactRelation(communication.getCcContactId(), communication.getCcCommunicationType(),
                            communication.getCcContactRelationId());
                }
                // Copies the stored id onto the bean so setData keeps the stored row's key.
                // Without it, a bean with a blank id would never equal the stored data.
                communication.setCcCommunicationId(stored.getData().getCcCommunicationId());
                if (!stored.getData().equals(communication)) {
                    stored.setData(communication);
                }
            } catch (ObjectNotFoundException onfe) {
                stored = home.create(communication);
            }
            return stored.getData();
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Creates the contact address if it does not exist, otherwise stores it.
     */
    public ContactAddressBeanData updateOrCreateContactAddress(ContactAddressBeanData contactAddress) throws ApplicationException {
        try {
            ContactAddressLocalHome home = getContactAddressHome();
            ContactAddressLocal stored;
            // A blank sequence number always creates, with no lookup by type as for customer
            // addresses. Saving an address again without its sequence number adds another row.
            if (StringUtil.isBlank(contactAddress.getCaAddressSeq())) {
                stored = home.create(contactAddress);
            } else {
                try {
                    stored = home.findByPrimaryKey(new ContactAddressPK(contactAddress.getCaContactId(), contactAddress.getCaAddressType(),
                            contactAddress.getCaAddressSeq()));
                    if (!stored.getData().equals(contactAddress)) {
                        stored.setData(contactAddress);
                    }
                } catch (ObjectNotFoundException onfe) {
                    stored = home.create(contactAddress);
                }
            }
            return stored.getData();
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Stop-letter choices (CUSTOMER_CONTACT)
    // ------------------------------------------------------------------------------------------

    /**
     * The customer's choice for one information (letter) type; an empty object when none is
     * stored.
     */
    public CustomerContactData getCustomerContactInformation(String customerId, String informationType) throws ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection("InstallationDB");
            return getCustomerContactDAO().findByCustomer(customerId, informationType, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    public List getAllCustomerContactInformation() throws ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection("InstallationDB");
            return getCustomerContactDAO().findAll(conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Every stored choice, as lists keyed by customer id.
     */
    public Map getAllCustomerContactInformationGroupedByCustomerId() throws ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection("InstallationDB");
            return getCustomerContactDAO().findAllGroupedByCustomerId(conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    public void deleteCustomerContact(CustomerContactData customerContactData) throws ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection("InstallationDB");
            getCustomerContactDAO().remove(customerContactData, conn);
        } catch (Exception e) {
            throw rollback(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Stores the customer's choices per information type. Each value of the map is a map of one
     * channel (communication type to CommunicationBeanData, e.g. E-POST with the address or BREV);
     * the key NONE, or an empty map, means that nothing is to be sent.
     */
    public void updateOrCreateCustomerInformation(HashMap information, String customerId) throws ApplicationException {
        Connection conn = null;
        try {
            // Returns before any connection is opened.
            if (information == null || information.isEmpty()) {
                return;
            }
            conn = getConnection("InstallationDB");
            CustomerContactDAO dao = getCustomerContactDAO();
            for (Iterator it = information.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String informationType = (String) entry.getKey();
                // A value that is not a Map is treated as an empty map, so the information type is
                // stored as inactive.
                Map channels = entry.getValue() instanceof Map ? (Map) entry.getValue() : new HashMap();

                CustomerContactData data = dao.findByCustomer(customerId, informationType, conn);
                // A row counts as existing only when it has a customerContactId, so both a null
                // result and an object without an id lead to create.
                boolean exists = data != null && data.getCustomerContactId() != null;
                if (!exists) {
                    data = new CustomerContactData();
                }
                data.setCustomerId(customerId);
                // The key must be a decimal integer, so "3" becomes 3. Anything else, null
                // included, throws NumberFormatException and rolls back the whole save.
                data.setInformationType(Integer.valueOf(informationType));
                // Reset first, so a stored channel is cleared when the new choice is NONE or
                // empty, and the type stays inactive unless a channel follows.
                data.setCommunicationType("");
                data.setCommunication("");
                data.setInformationTypeActive("N");
                // Only the first channel other than NONE is used. With several, the map's
                // iteration order decides, and for a HashMap that order is unspecified.
                for (Iterator ch = channels.entrySet().iterator(); ch.hasNext();) {
                    Map.Entry channel = (Map.Entry) ch.next();
                    if (INFORMATION_NONE.equals(channel.getKey())) {
                        continue;
                    }
                    data.setInformationTypeActive("Y");
                    data.setCommunicationType((String) channel.getKey());
                    // A channel without a CommunicationBeanData, such as a letter, is stored with
                    // its type and an empty communication.
                    if (channel.getValue() instanceof CommunicationBeanData) {
                        data.setCommunication(((CommunicationBeanData) channel.getValue()).getCoCommunication());
                    }
                    break;
                }
                // Information types missing from the map keep what is stored.
                if (exists) {
                    dao.update(data, conn);
                } else {
                    dao.create(data, conn);
                }
            }
        } catch (Exception e) {
            throw rollback(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    private CustomerContactDAO getCustomerContactDAO() {
        // A new DAO on each call, carrying the current caller as user.
        OracleCustomerContactDAO dao = new OracleCustomerContactDAO();
        dao.setApplication("Focus");
        dao.setUser(getUserName());
        return dao;
    }

    // ------------------------------------------------------------------------------------------
    // Temporary address and installations
    // ------------------------------------------------------------------------------------------

    /**
     * Fills the bean with the temporary address stored for its case and customer.
     *
     * @throws DataNotFoundException when none is stored
     */
    public void loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData temporaryCustomerAddressBean) throws ApplicationException, DataNotFoundException {
        try {
            TemporaryCustomerAddressLocal stored;
            try {
                stored = getTemporaryCustomerAddressHome().findByData(temporaryCustomerAddressBean);
            } catch (ObjectNotFoundException onfe) {
                throw new DataNotFoundException("Det finns ingen tillf\u00e4llig adress f\u00f6r \u00e4rendet.");
            }
            // The method returns nothing, so the result is copied into the caller's bean. Fields
            // not listed here keep the caller's values.
            TemporaryCustomerAddressBeanData data = stored.getData();
            temporaryCustomerAddressBean.setACaseId(data.getACaseId());
            temporaryCustomerAddressBean.setACustomerId(data.getACustomerId());
            temporaryCustomerAddressBean.setAInstallationId(data.getAInstallationId());
            temporaryCustomerAddressBean.setACo(data.getACo());
            temporaryCustomerAddressBean.setAStreet(data.getAStreet());
            temporaryCustomerAddressBean.setAPostCode(data.getAPostCode());
            temporaryCustomerAddressBean.setAPostAddress(data.getAPostAddress());
        } catch (Exception e) {
            throw toApplicationException(e);
        }
    }

    /**
     * Keys of the installations where the customer has a customer period running today.
     */
    public Collection searchActiveInstallationForCustomer(CustomerBeanData customer) throws ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection("InstallationDB");
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            return dao.searchActiveInstallationForCustomer(customer, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * The customer's current and coming installation periods, as CompositeInstCustomerVO.
     */
    public Vector getCustomerInstallations(CustomerBeanData customerBean) throws ApplicationException {
        return searchInstCustomers(customerBean, true);
    }

    /**
     * Every installation period of the customer, ended ones too, as CompositeInstCustomerVO.
     */
    public Vector getAllCustomerInstallations(CustomerBeanData customerBean) throws ApplicationException {
        return searchInstCustomers(customerBean, false);
    }

    private Vector searchInstCustomers(CustomerBeanData customerBean, boolean endDateRestriction) throws ApplicationException {
        Connection conn = null;
        try {
            conn = getConnection("InstallationDB");
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            // The cast assumes the DAO returns a Vector. Any other collection fails with
            // ClassCastException, which toApplicationException turns into an EJBException.
            return (Vector) dao.searchInstCustomers(new InstallationBeanData(), customerBean, true, conn, endDateRestriction);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Installers and their firms
    // ------------------------------------------------------------------------------------------

    /**
     * The installer with the contact id of the bean.
     */
    public InstallerBeanData getInstaller(InstallerBeanData installerBean) throws ApplicationException {
        try {
            try {
                // getCompanyWithInstallers catches this LogicException to skip related contacts
                // that have no installer row.
                return getInstallerHome().findByPrimaryKey(new InstallerPK(installerBean.getInContactId())).getData();
            } catch (ObjectNotFoundException onfe) {
                throw new LogicException("Installat\u00f6ren finns inte.");
            }
        } catch (Exception e) {
            throw toApplicationException(e);
        }
    }

    /**
     * A blank or unknown id gives null rather than an error; callers put an empty ContactBeanData
     * in its place.
     */
    private ContactBeanData loadContact(String contactId) throws ApplicationException {
        if (StringUtil.isBlank(contactId)) {
            return null;
        }
        try {
            try {
                return getContactHome().findByPrimaryKey(new ContactPK(contactId)).getData();
            } catch (ObjectNotFoundException onfe) {
                return null;
            }
        } catch (Exception e) {
            throw toApplicationException(e);
        }
    }

    /**
     * The blank type lists the contact's addresses of every type.
     */
    private Vector getContactAddresses(String contactId, Connection conn) throws ApplicationException {
        OracleContactAddressDAO dao = new OracleContactAddressDAO();
        ContactAddressBeanData filter = new ContactAddressBeanData();
        filter.setCaContactId(contactId);
        filter.setCaAddressType("");
        return dao.getContactAddress(filter, conn);
    }

    /**
     * The contact's own communications (those not tied to a relation), keyed by type.
     */
    private HashMap getContactCommunications(String contactId, Connection conn) throws ApplicationException {
        OracleContactCommunicationDAO dao = new OracleContactCommunicationDAO();
        ContactCommunicationBeanData filter = new ContactCommunicationBeanData();
        filter.setCcContactId(contactId);
        HashMap result = new HashMap();
        // The DAO returns several maps keyed by type. Communications tied to a relation are
        // dropped, and for a type found in several maps the last one read wins.
        for (Iterator maps = dao.getContactCommunication(filter, conn).iterator(); maps.hasNext();) {
            Map map = (Map) maps.next();
            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                ContactCommunicationBeanData communication = (ContactCommunicationBeanData) entry.getValue();
                if (StringUtil.isBlank(communication.getCcContactRelationId())) {
                    result.put(entry.getKey(), communication);
                }
            }
        }
        return result;
    }

    /**
     * The relation from the installer's firm to the installer, null when it has no firm.
     */
    private ContactRelationBeanData findFirmRelation(String installerContactId, Connection conn) throws ApplicationException {
        // Searched from the installer's side: the installer as related contact in role 3, the main
        // contact in role 5, relation type 1.
        ContactRelationBeanData filter = new ContactRelationBeanData();
        filter.setCrelContactIdRelated(installerContactId);
        filter.setCrelRoleIdRelated(ROLE_INSTALLER);
        filter.setCrelRoleIdMain(ROLE_FIRM);
        filter.setCrelRelationTypeId(RELATION_TYPE);
        Collection relations = new OracleSearchContactDAO().searchContactRelations(filter, conn);
        // If the installer is related to several firms, only the first hit is used.
        return relations.isEmpty() ? null : (ContactRelationBeanData) relations.iterator().next();
    }

    /**
     * The installer with its contact, addresses, communications and role, and the firm (the one
     * given, or else the one it belongs to) with the firm's addresses and communications.
     */
    public CompositeInstallerVO getInstallerAddresses(InstallerBeanData installerBean, ContactBeanData contactBean) throws ApplicationException {
        Connection conn = null;
        try {
            CompositeInstallerVO vo = new CompositeInstallerVO();
            InstallerBeanData installer = getInstaller(installerBean);
            String installerId = installer.getInContactId();
            vo.setInstallerBeanData(installer);

            // The connection is opened after getInstaller, so an unknown installer fails before
            // one is taken.
            conn = getConnection("InstallationDB");
            ContactBeanData installerContact = loadContact(installerId);
            vo.setContactInstallerBeanData(installerContact != null ? installerContact : new ContactBeanData());
            vo.setInstallerAddresses(getContactAddresses(installerId, conn));
            vo.setInstallerCommunicationTypes(getContactCommunications(installerId, conn));

            // A firm passed in wins over the related firm. The relation key is set only when the
            // related firm is that firm. For example, with firm A passed in and the installer
            // related to firm B, A is loaded and no relation key is set.
            String firmId = contactBean != null ? contactBean.getConContactId() : null;
            ContactRelationBeanData relation = findFirmRelation(installerId, conn);
            if (StringUtil.isBlank(firmId) && relation != null) {
                firmId = relation.getCrelContactIdMain();
            }
            if (relation != null && relation.getCrelContactIdMain().equals(firmId)) {
                vo.setFirmInstallerRelationKey(relation.getCrelContactRelationId());
            }
            // A blank firm id gives null, and the VO then gets an empty firm with no firm
            // addresses or communications.
            ContactBeanData firm = loadContact(firmId);
            vo.setContactFirmBeanData(firm != null ? firm : new ContactBeanData());
            if (firm != null) {
                vo.setFirmAddresses(getContactAddresses(firmId, conn));
                vo.setFirmCommunicationTypes(getContactCommunications(firmId, conn));
            }

            // A missing role row gives an empty ContactRoleBeanData, not an error.
            try {
                vo.setContactRoleBeanData(getContactRoleHome().findByPrimaryKey(new ContactRolePK(installerId, ROLE_INSTALLER)).getData());
            } catch (ObjectNotFoundException onfe) {
                vo.setContactRoleBeanData(new ContactRoleBeanData());
            }
            return vo;
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * The installer of the composite (by contact id, or else by authority id) with its firm, addresses and communications.
     */
    public CompositeInstallerVO getInstallerById(CompositeInstallerVO installer) throws ApplicationException {
        InstallerBeanData installerBean = installer.getInstallerBeanData();
        // The contact id wins; the authority id is used only when the contact id is blank. If no
        // row matches, the id stays blank and getInstaller then fails.
        if (StringUtil.isBlank(installerBean.getInContactId()) && !StringUtil.isBlank(installerBean.getInAutohorityId())) {
            Connection conn = null;
            try {
                conn = getConnection("InstallationDB");
                java.sql.PreparedStatement pst = conn.prepareStatement("SELECT CONTACT_ID FROM ANLADM.INFO_INSTALLER WHERE AUTOHORITY_ID = ?");
                pst.setString(1, installerBean.getInAutohorityId());
                java.sql.ResultSet rs = pst.executeQuery();
                if (rs.next()) {
                    installerBean.setInContactId(rs.getString(1));
                }
                pst.close();
            } catch (Exception e) {
                throw toApplicationException(e);
            } finally {
                ConnectionFactory.closeConnection(conn);
            }
        }
        return getInstallerAddresses(installerBean, installer.getContactFirmBeanData());
    }

    /**
     * Installers matching the installer, installer contact and role fields of the composite.
     */
    public Collection searchInstaller(CompositeInstallerVO installer) throws ApplicationException {
        Connection conn = null;
        try {
            SearchCustomerDAO dao = getSearchCustomerDAO();
            // Uses the customer search DAO, but on InstallationDB rather than on the customer
            // database.
            conn = getConnection("InstallationDB");
            return dao.searchInstaller(installer, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * As searchInstaller, also listing installers that are not active.
     */
    public Collection searchAllInstaller(CompositeInstallerVO installer) throws ApplicationException {
        Connection conn = null;
        try {
            BaseSearchCustomerDAO dao = (BaseSearchCustomerDAO) getSearchCustomerDAO();
            conn = getConnection("InstallationDB");
            return dao.searchAllInstaller(installer, conn);
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * As searchInstaller, each hit completed with addresses and communications; the message of a
     * search that hit its row limit stays on the last hit.
     */
    public Collection searchInstallerWithAddress(CompositeInstallerVO installer) throws ApplicationException {
        Vector result = new Vector();
        for (Iterator it = searchInstaller(installer).iterator(); it.hasNext();) {
            CompositeInstallerVO hit = (CompositeInstallerVO) it.next();
            CompositeInstallerVO full = getInstallerAddresses(hit.getInstallerBeanData(), hit.getContactFirmBeanData());
            full.setSearchMessage(hit.getSearchMessage());
            result.add(full);
        }
        return result;
    }

    /**
     * The firm (by contact id, or else by organisation number) with its addresses, communications
     * and installers (each the installer's ContactBeanData).
     */
    public CompositeInstallerVO getCompanyWithInstallers(ContactBeanData contactBeanData) throws ApplicationException {
        Connection conn = null;
        try {
            // Looked up by contact id first. Only when that finds nothing is the org number used,
            // and the first contact with that number is taken.
            ContactBeanData firm = loadContact(contactBeanData.getConContactId());
            if (firm == null && !StringUtil.isBlank(contactBeanData.getConOrgNo())) {
                Collection found = getContactHome().findByOrgNo(contactBeanData.getConOrgNo());
                if (!found.isEmpty()) {
                    firm = ((ContactLocal) found.iterator().next()).getData();
                }
            }
            if (firm == null) {
                throw new LogicException("F\u00f6retaget finns inte.");
            }
            conn = getConnection("InstallationDB");
            CompositeInstallerVO vo = new CompositeInstallerVO();
            vo.setContactFirmBeanData(firm);
            vo.setFirmAddresses(getContactAddresses(firm.getConContactId(), conn));
            vo.setFirmCommunicationTypes(getContactCommunications(firm.getConContactId(), conn));

            ContactRelationBeanData filter = new ContactRelationBeanData();
            filter.setCrelContactIdMain(firm.getConContactId());
            filter.setCrelRoleIdMain(ROLE_FIRM);
            filter.setCrelRelationTypeId(RELATION_TYPE);
            Collection relations = new OracleContactRelationDAO().getRelatedIdsByMainId(filter, conn);
            // Closed before the loop because each getInstallerAddresses call opens its own
            // connection, so this one is not held alongside them. Setting conn to null keeps the
            // finally block from closing it again.
            ConnectionFactory.closeConnection(conn);
            conn = null;

            Vector installers = new Vector();
            for (Iterator it = relations.iterator(); it.hasNext();) {
                ContactRelationBeanData relation = (ContactRelationBeanData) it.next();
                // Only relations whose related role is the installer role count.
                if (!ROLE_INSTALLER.equals(relation.getCrelRoleIdRelated())) {
                    continue;
                }
                InstallerBeanData installer = new InstallerBeanData();
                installer.setInContactId(relation.getCrelContactIdRelated());
                try {
                    // The firm is passed in, so it is used as the firm for every installer. Only
                    // the installer's contact is kept, and it is an empty ContactBeanData when the
                    // contact row is gone.
                    installers.add(getInstallerAddresses(installer, firm).getContactInstallerBeanData());
                } catch (LogicException le) {
                    // A related contact without an installer row is no installer
                }
            }
            vo.setInstallers(installers);
            return vo;
        } catch (Exception e) {
            throw toApplicationException(e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Relates the installer of the composite to its firm, unless they already are; returns the
     * firm with its installers.
     */
    public CompositeInstallerVO connectInstallerToFirm(CompositeInstallerVO installer) throws ApplicationException {
        try {
            String firmId = installer.getContactFirmBeanData().getConContactId();
            String installerId = installer.getInstallerBeanData().getInContactId();
            // Both ids are needed. A blank one raises ParameterException and the transaction is
            // rolled back.
            if (StringUtil.isBlank(firmId) || StringUtil.isBlank(installerId)) {
                throw new ParameterException("B\u00e5de f\u00f6retag och installat\u00f6r m\u00e5ste anges.");
            }
            ContactRelationLocalHome home = getContactRelationHome();
            try {
                // If the relation is found, nothing is created, so connecting twice still leaves
                // one relation.
                home.findByData(firmId, ROLE_FIRM, installerId, ROLE_INSTALLER);
            } catch (ObjectNotFoundException onfe) {
                ContactRelationBeanData relation = new ContactRelationBeanData();
                relation.setCrelContactIdMain(firmId);
                relation.setCrelRoleIdMain(ROLE_FIRM);
                relation.setCrelContactIdRelated(installerId);
                relation.setCrelRoleIdRelated(ROLE_INSTALLER);
                relation.setCrelRelationTypeId(RELATION_TYPE);
                home.create(relation);
            }
            return getCompanyWithInstallers(installer.getContactFirmBeanData());
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Removes the relation between the firm and the installer of the composite; returns the firm
     * with its remaining installers.
     */
    public CompositeInstallerVO removeInstallerFromFirm(CompositeInstallerVO installer) throws ApplicationException {
        try {
            String firmId = installer.getContactFirmBeanData().getConContactId();
            String installerId = installer.getInstallerBeanData().getInContactId();
            try {
                // Removes only the firm-to-installer relation with these roles; the contact and
                // installer rows stay.
                ContactRelationLocal relation = getContactRelationHome().findByData(firmId, ROLE_FIRM, installerId, ROLE_INSTALLER);
                relation.remove();
            } catch (ObjectNotFoundException onfe) {
                // Not related
            }
            return getCompanyWithInstallers(installer.getContactFirmBeanData());
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Saves an installer: its person contact (named after the installer data), the installer row,
     * its installer role, addresses and communications, and, when a firm is given, the firm contact
     * and the relation to it. Returns the installer as stored.
     */
    public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO compositeInstallerVO) throws ApplicationException {
        try {
            InstallerBeanData installer = compositeInstallerVO.getInstallerBeanData();

            // The installer's own contact
            ContactBeanData person = compositeInstallerVO.getContactInstallerBeanData();
            // A blank contact id takes the installer's contact id, so an existing installer
            // updates its own contact rather than creating a new one.
            if (person == null) {
                person = new ContactBeanData();
            }
            if (StringUtil.isBlank(person.getConContactId())) {
                person.setConContactId(installer.getInContactId());
            }
            // Only non-blank installer names override the contact's names.
            if (!StringUtil.isBlank(installer.getInFirstName())) {
                person.setConFirstName(installer.getInFirstName());
            }
            if (!StringUtil.isBlank(installer.getInLastName())) {
                person.setConLastName(installer.getInLastName());
            }
            if (StringUtil.isBlank(person.getConContactType())) {
                person.setConContactType(CONTACT_TYPE_PERSON);
            }
            // Stored first because a new installer gets its id only from the contact that is
            // created here.
            person = storeContact(person);
            String installerId = person.getConContactId();

            // The installer row and its role
            installer.setInContactId(installerId);
            // The role id defaults to the installer role only when it is blank.
            if (StringUtil.isBlank(installer.getInRoleId())) {
                installer.setInRoleId(ROLE_INSTALLER);
            }
            InstallerLocalHome installerHome = getInstallerHome();
            try {
                InstallerLocal stored = installerHome.findByPrimaryKey(new InstallerPK(installerId));
                if (!stored.getData().equals(installer)) {
                    stored.setData(installer);
                }
            } catch (ObjectNotFoundException onfe) {
                installerHome.create(installer);
            }
            // Created only when missing. An existing role is left as stored, even if the composite
            // carries other role data.
            ContactRoleLocalHome roleHome = getContactRoleHome();
            try {
                roleHome.findByPrimaryKey(new ContactRolePK(installerId, ROLE_INSTALLER));
            } catch (ObjectNotFoundException onfe) {
                ContactRoleBeanData role = compositeInstallerVO.getContactRoleBeanData() != null ? compositeInstallerVO.getContactRoleBeanData()
                        : new ContactRoleBeanData();
                role.setCroleContactId(installerId);
                role.setCroleRoleId(ROLE_INSTALLER);
                roleHome.create(role);
            }

            // Addresses and communications of the installer
            if (compositeInstallerVO.getInstallerAddresses() != null) {
                for (Iterator it = compositeInstallerVO.getInstallerAddresses().iterator(); it.hasNext();) {
                    ContactAddressBeanData address = (ContactAddressBeanData) it.next();
                    // Addresses with neither street nor postcode are skipped. The others go
                    // through updateOrCreateContactAddress, which creates a new row whenever the
                    // sequence number is blank.
                    if (StringUtil.isBlank(address.getCaStreet()) && StringUtil.isBlank(address.getCaPostCode())) {
                        continue;
                    }
                    address.setCaContactId(installerId);
                    updateOrCreateContactAddress(address);
                }
            }
            if (compositeInstallerVO.getInstallerCommunicationTypes() != null) {
                for (Iterator it = compositeInstallerVO.getInstallerCommunicationTypes().entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // The cast requires ContactCommunicationBeanData values, and a null value
                    // fails on the next line; either error rolls back the whole save. No relation
                    // id is set, so these are matched as the contact's own communications.
                    ContactCommunicationBeanData communication = (ContactCommunicationBeanData) entry.getValue();
                    if (StringUtil.isBlank(communication.getCcCommunication())) {
                        continue;
                    }
                    communication.setCcContactId(installerId);
                    communication.setCcCommunicationType((String) entry.getKey());
                    storeContactCommunication(communication);
                }
            }

            // The firm and the relation to it
            ContactBeanData firm = compositeInstallerVO.getContactFirmBeanData();
            // Without a contact id the firm is matched by org number, and the first contact with
            // that number is used. When none is found, storeContact creates a new firm contact.
            if (firm != null && (!StringUtil.isBlank(firm.getConContactId()) || !StringUtil.isBlank(firm.getConOrgNo()))) {
                if (StringUtil.isBlank(firm.getConContactId())) {
                    Collection found = getContactHome().findByOrgNo(firm.getConOrgNo());
                    if (!found.isEmpty()) {
                        firm.setConContactId(((ContactLocal) found.iterator().next()).getData().getConContactId());
                    }
                }
                firm = storeContact(firm);
                compositeInstallerVO.setContactFirmBeanData(firm);
                compositeInstallerVO.getInstallerBeanData().setInContactId(installerId);
                // The return value is not used; only the relation it creates is needed here.
                connectInstallerToFirm(compositeInstallerVO);
            }
            // With no firm given, firm is null and getInstallerAddresses falls back to the firm
            // the installer is related to.
            return getInstallerAddresses(installer, firm);
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    /**
     * Upsert of a contact by contact id; returns the stored contact.
     */
    private ContactBeanData storeContact(ContactBeanData contact) throws ApplicationException {
        try {
            ContactLocalHome home = getContactHome();
            ContactLocal stored;
            // A blank id creates the contact, and an unknown id is created rather than refused. An
            // existing contact is written only when its data differs.
            if (StringUtil.isBlank(contact.getConContactId())) {
                stored = home.create(contact);
            } else {
                try {
                    stored = home.findByPrimaryKey(new ContactPK(contact.getConContactId()));
                    if (!stored.getData().equals(contact)) {
                        stored.setData(contact);
                    }
                } catch (ObjectNotFoundException onfe) {
                    stored = home.create(contact);
                }
            }
            return stored.getData();
        } catch (Exception e) {
            throw rollback(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Session bean life cycle
    // ------------------------------------------------------------------------------------------

    public void ejbActivate() throws EJBException, RemoteException {
    }

    /**
     * Nothing to release: connections are opened and closed within each business method, and homes
     * are looked up on each call.
     */
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }

    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        this.sessionContext = ctx;
    }
}
