/*
 * Reads customer details for a set of delivery sites from three database views and assembles them
 * into CompositeCustomerVO objects. findCollection gathers the customer ids held by the sites and
 * runs three queries restricted to the same id list: one for main-address customer rows, one for
 * home numbers and one for mobile numbers. populatePhoneNumbers then joins the number rows onto
 * the customers in memory by customer id. The view names are qualified by the view owner read from
 * WMSConfig when each bean instance is built. init must run after the data source is injected and
 * before any query.
 */
package com.norlelor.wms.ext.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.service.dao.CustomerDetailedInfoDAO;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The type Customer detailed info dao impl.
 */
@Stateless
public class CustomerDetailedInfoDAOImpl extends PersistenceBase<CompositeCustomerVO> implements CustomerDetailedInfoDAO {

    /**
     * Separate templates for the home and mobile queries. Like the inherited jdbcTemplate, init
     * builds them over the same CustomerCABDB data source, so they stay null until init has run.
     */
    private ExtendedSimpleJdbcTemplate jdbcTemplatePhone = null;
    private ExtendedSimpleJdbcTemplate jdbcTemplateMobile = null;

    /**
     * The Cab view user.
     */
    protected String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();

    /**
     * The Address view.
     */
    private final String ADDRESS_VIEW = CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS";

    /**
     * The Customer view.
     */
    private final String CUSTOMER_VIEW = CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER";

    /**
     * The Communication view.
     */
    private final String COMMUNICATION_VIEW = CAB_VIEW_USER + ".VIEW_INFO_COMMUNICATION";
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    private XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName());
    // Simple Queries with few customers with all the information
    private final String CUSTOMER_SELECT = "SELECT CUSTOMER.CUSTOMER_TYPE as CUSTOMER_TYPE, CUSTOMER.CUSTOMER_CODE as CUSTOMER_CODE, RTRIM(CUSTOMER.FIRSTNAME) as FIRSTNAME, " +
            "RTRIM(CUSTOMER.LASTNAME) as LASTNAME, CUSTOMER.CENTURY_CODE as CENTURY_CODE, " +
            "RTRIM(CUSTOMER.ORGNO) as ORGNO, RTRIM(CUSTOMER.SNICODE) as SNICODE, CUSTOMER.CUSTOMER_STATUS_TEXT as CUSTOMER_STATUS_TEXT, CUSTOMER.CUSTOMER_BRANCH as CUSTOMER_BRANCH, " +
            "CUSTOMER.ADDRESS_TYPE as ADDRESS_TYPE, CUSTOMER.ADDRESS_SEQNO as ADDRESS_SEQNO, CUSTOMER.STREETNAME as STREETNAME, CUSTOMER.POSTCODE as POSTCODE, CUSTOMER.COUNTRY_CODE as COUNTRY_CODE, CUSTOMER.CO as CO, " +
            "CUSTOMER.POSTADDRESS as POSTADDRESS, CUSTOMER.STREETNO as STREETNO, CUSTOMER.FLOORNO as FLOORNO, CUSTOMER.FLATNO as FLATNO, CUSTOMER.COUNTRY_NAME as COUNTRY_NAME " +
            "FROM " + CUSTOMER_VIEW + " CUSTOMER ";

    // Communication type 1 is the home phone (HEM)
    private final String PHONE_SELECT = "SELECT COMMUNICATION.CUSTOMER_CODE as CUSTOMER_CODE, " +
            "COMMUNICATION.COMMUNICATIONS as HOME_TELEPHONE " +
            "FROM " + COMMUNICATION_VIEW + " COMMUNICATION " +
            "WHERE COMMUNICATION.COMMUNICATION_TYPE = 1 ";

    // Communication type 4 is the mobile phone (MOBIL)
    private final String MOBILE_SELECT = "SELECT COMMUNICATION2.CUSTOMER_CODE as CUSTOMER_CODE, " +
            "COMMUNICATION2.COMMUNICATIONS as MOBILE " +
            "FROM " + COMMUNICATION_VIEW + " COMMUNICATION2 " +
            "WHERE COMMUNICATION2.COMMUNICATION_TYPE = 4 ";

    @Resource(name = "CustomerCABDB")
    private DataSource dataSource;

    /**
     * Runs once after dependency injection, so dataSource is already set when the templates wrap
     * it; before it runs, the phone and mobile templates are null.
     */
    @Override
    @PostConstruct
    public void init() {
        // Create a spring jdbc template for the bean from its datasource
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(this.dataSource);
        this.jdbcTemplatePhone = new ExtendedSimpleJdbcTemplate(this.dataSource);
        this.jdbcTemplateMobile = new ExtendedSimpleJdbcTemplate(this.dataSource);
    }

    @Override
    public CompositeCustomerVO find(Long id) {
        return null;
    }

    @Override
    public CompositeCustomerVO find(CompositeCustomerVO example) {
        return null;
    }

    @Override
    public Collection<CompositeCustomerVO> findCollection(CompositeCustomerVO example) {
        return null;
    }

    @Override
    public Collection<CompositeCustomerVO> findAll() {
        return null;
    }

    @Override
    public CompositeCustomerVO create(CompositeCustomerVO entity) {
        return null;
    }

    @Override
    public CompositeCustomerVO update(CompositeCustomerVO entity) {
        return null;
    }

    @Override
    public void remove(CompositeCustomerVO entity) {

    }

    /**
     * Returns an empty list, never null, when the filter is null or empty or holds no usable id,
     * and in that case never touches the database. Otherwise the result holds one object per row
     * of the customer query, each carrying its home and mobile numbers when the number queries
     * found any. Example: sites with ids A1 and O'B plus a site with no customer give the customer
     * clause customer_code in ('A1','O''B') AND CUSTOMER.ADDRESS_TYPE = 'MAIN', and both number
     * queries get the same id list.
     */
    @Override
    public Collection<CompositeCustomerVO> findCollection(Collection<DeliverySiteDetailedInfo> filter) {
        Collection<CompositeCustomerVO> returnCollection = new ArrayList<CompositeCustomerVO>();
        // Time to build the database request string
        logger.debug("Creating SQL");
        // The three statements are built side by side so that they filter on an identical id list;
        // only the customer query later gains the MAIN address condition.
        String customerSelectString = CUSTOMER_SELECT;
        customerSelectString += "WHERE CUSTOMER.customer_code in (";

        String phoneSelectString = PHONE_SELECT;
        phoneSelectString += "AND COMMUNICATION.customer_code in (";

        String mobileSelectString = MOBILE_SELECT;
        mobileSelectString += "AND COMMUNICATION2.customer_code in (";

        // This check comes after the prefixes are built, but those strings are simply dropped on
        // this path, so no partial SQL is run.
        if (filter == null || filter.isEmpty()) {
            return returnCollection;
        }
        // Sites with no customer or a blank id are skipped; if every site is skipped an empty
        // list is returned before any SQL runs.
        boolean first = true;
        for (DeliverySiteDetailedInfo deliverySiteDetailedInfo : filter) {
            if (deliverySiteDetailedInfo.getCompositeCustomerVO() != null) {
                if (deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData() != null) {
                    if (!StringUtil.isBlank(deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId())) {
                        // Quotes are doubled so the id stays inside its SQL string literal
                        String customerId = deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId().replace("'", "''");
                        // first records whether an id has been written yet: the first id goes in
                        // without a leading comma and later ones with one, giving 'A1','B2'.
                        if (first) {
                            customerSelectString += "'" + customerId + "'";
                            phoneSelectString += "'" + customerId + "'";
                            mobileSelectString += "'" + customerId + "'";
                            first = false;
                        } else {
                            customerSelectString += ",'" + customerId + "'";
                            phoneSelectString += ",'" + customerId + "'";
                            mobileSelectString += ",'" + customerId + "'";
                        }
                    }
                }
            }
        }
        // Still true means no id was appended, so each IN list would be empty and the statements
        // would not be valid SQL.
        if (first) {
            return returnCollection;
        }
        // Closes the parenthesis opened after each prefix; limiting customers to ADDRESS_TYPE
        // 'MAIN' is what lets the mapper store each row's address as the main address.
        customerSelectString += ") AND CUSTOMER.ADDRESS_TYPE = 'MAIN'";
        phoneSelectString += ")";
        mobileSelectString += ")";

        logger.debug("SQL Created");
        logger.debug("Running customer query");
        // Each row becomes one CompositeCustomerVO; the ids are written into the SQL text rather
        // than bound as parameters, which is why the quote doubling above matters.
        List<CompositeCustomerVO> customerVOs = this.jdbcTemplate.query(customerSelectString, new CustomerDetailedInfoRowMapper());
        logger.debug("Customer query processing finished");

        // Home and mobile rows come back as flat CommunicationBeanData lists tagged HEM and MOBIL,
        // and are matched to customers afterwards.
        List<CommunicationBeanData> phoneNumbers = this.jdbcTemplatePhone.query(phoneSelectString, new PhoneContactRowMapper());
        List<CommunicationBeanData> mobileNumbers = this.jdbcTemplateMobile.query(mobileSelectString, new MobileContactRowMapper());
        // Changes the customer objects in place and returns the same list.
        customerVOs = populatePhoneNumbers(customerVOs, phoneNumbers, mobileNumbers);

        return customerVOs;
    }

    /**
     * The type CustomerDetailedInfo row mapper.
     */
    class CustomerDetailedInfoRowMapper implements RowMapper<CompositeCustomerVO> {

        /**
         * Builds a fresh customer bean and main-address bean for each row; the log line fires only
         * for row 0, so it appears once per query.
         */
        @Override
        public CompositeCustomerVO mapRow(ResultSet rs, int rowNum) throws SQLException {
            if (rowNum == 0) {
                logger.debug("Customer RS parsing started");
            }
            CompositeCustomerVO customerDetailedInfo = new CompositeCustomerVO();

            // Create Customer data and set the properties
            customerDetailedInfo.setCustomerBeanData(new CustomerBeanData());
            // A value that StringUtil.isBlank reports as blank is stored as an empty string;
            // otherwise the column value is kept as returned, so the name and ORGNO columns arrive
            // already right-trimmed by the SQL.
            customerDetailedInfo.getCustomerBeanData().setCCustomerId((StringUtil.isBlank(rs.getString("CUSTOMER_CODE")) ? "" : rs.getString("CUSTOMER_CODE")));
            customerDetailedInfo.getCustomerBeanData().setCFirstName((StringUtil.isBlank(rs.getString("FIRSTNAME")) ? "" : rs.getString("FIRSTNAME")));
            customerDetailedInfo.getCustomerBeanData().setCLastName((StringUtil.isBlank(rs.getString("LASTNAME")) ? "" : rs.getString("LASTNAME")));
            customerDetailedInfo.getCustomerBeanData().setCOrgNo((StringUtil.isBlank(rs.getString("ORGNO")) ? "" : rs.getString("ORGNO")));

            // Create address data and set the properties
            customerDetailedInfo.setMainAddressBeanData(new AddressBeanData());
            customerDetailedInfo.getMainAddressBeanData().setACo((StringUtil.isBlank(rs.getString("CO")) ? "" : rs.getString("CO")));
            customerDetailedInfo.getMainAddressBeanData().setAStreet((StringUtil.isBlank(rs.getString("STREETNAME")) ? "" : rs.getString("STREETNAME")));
            customerDetailedInfo.getMainAddressBeanData().setAStreetNo((StringUtil.isBlank(rs.getString("STREETNO")) ? "" : rs.getString("STREETNO")));
            customerDetailedInfo.getMainAddressBeanData().setAPostCode((StringUtil.isBlank(rs.getString("POSTCODE")) ? "" : rs.getString("POSTCODE")));
            customerDetailedInfo.getMainAddressBeanData().setAPostAddress((StringUtil.isBlank(rs.getString("POSTADDRESS")) ? "" : rs.getString("POSTADDRESS")));
            customerDetailedInfo.getMainAddressBeanData().setACountryName((StringUtil.isBlank(rs.getString("COUNTRY_NAME")) ? "" : rs.getString("COUNTRY_NAME")));
            return customerDetailedInfo;
        }

    }

    /**
     * The type PhoneContact row mapper.
     */
    class PhoneContactRowMapper implements RowMapper<CommunicationBeanData> {
        @Override
        public CommunicationBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
            if (rowNum == 0) {
                logger.debug("Phone RS parsing started");
            }
            CommunicationBeanData communicationBeanData = new CommunicationBeanData();
            // The HEM tag matches the key populatePhoneNumbers uses in the customer's
            // communication map.
            communicationBeanData.setCoCommunicationType("HEM");
            communicationBeanData.setCoCustomerId((StringUtil.isBlank(rs.getString("CUSTOMER_CODE")) ? "" : rs.getString("CUSTOMER_CODE")));
            communicationBeanData.setCoCommunication((StringUtil.isBlank(rs.getString("HOME_TELEPHONE")) ? "" : rs.getString("HOME_TELEPHONE")));
            return communicationBeanData;
        }
    }

    /**
     * The type MobileContact row mapper.
     */
    class MobileContactRowMapper implements RowMapper<CommunicationBeanData> {
        @Override
        public CommunicationBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
            if (rowNum == 0) {
                logger.debug("Phone RS parsing started");
            }
            CommunicationBeanData communicationBeanData = new CommunicationBeanData();
            // Same shape as the home mapper, but tagged MOBIL and reading the MOBILE alias.
            communicationBeanData.setCoCommunicationType("MOBIL");
            communicationBeanData.setCoCustomerId((StringUtil.isBlank(rs.getString("CUSTOMER_CODE")) ? "" : rs.getString("CUSTOMER_CODE")));
            communicationBeanData.setCoCommunication((StringUtil.isBlank(rs.getString("MOBILE")) ? "" : rs.getString("MOBILE")));
            return communicationBeanData;
        }
    }

    // Attaches the home and mobile numbers to each customer, keyed by customer id
    private List<CompositeCustomerVO> populatePhoneNumbers(List<CompositeCustomerVO> customerList, List<CommunicationBeanData> phoneList, List<CommunicationBeanData> mobileList) {
            // A null or empty customer list is returned unchanged.
            if (customerList == null || customerList.isEmpty()) {
                return customerList;
            }
            Map<String, CommunicationBeanData> mobileMap = new HashMap<String, CommunicationBeanData>();
            Map<String, CommunicationBeanData> phoneMap = new HashMap<String, CommunicationBeanData>();
            if (phoneList != null) {
                if (!phoneList.isEmpty()) {
                    for (CommunicationBeanData communicationBeanData : phoneList) {
                        // Keyed by customer id; if a customer has several home-number rows, the
                        // row the query returns last overwrites the others.
                        phoneMap.put(communicationBeanData.getCoCustomerId(), communicationBeanData);
                    }
                }
            }
            if (mobileList != null) {
                if (!mobileList.isEmpty()) {
                    for (CommunicationBeanData communicationBeanData : mobileList) {
                        // Same rule for mobile rows: one number per customer, and the last row
                        // wins.
                        mobileMap.put(communicationBeanData.getCoCustomerId(), communicationBeanData);
                    }
                }
            }
            for (CompositeCustomerVO customerVO : customerList) {
                    CommunicationBeanData phoneData = phoneMap.get(customerVO.getCustomerBeanData().getCCustomerId());
                    CommunicationBeanData mobileData = mobileMap.get(customerVO.getCustomerBeanData().getCCustomerId());
                    // Each customer gets a new map that replaces anything set before, with at most
                    // two entries, HEM and MOBIL; a customer with no numbers ends up with an empty
                    // map, not null.
                    customerVO.setCommunicationTypes(new HashMap<String, CommunicationBeanData>());

                    if (phoneData != null) {
                        customerVO.getCommunicationTypes().put("HEM", phoneData);
                    }

                    if (mobileData != null) {
                        customerVO.getCommunicationTypes().put("MOBIL", mobileData);
                    }

            }
            return customerList;
    }

}
