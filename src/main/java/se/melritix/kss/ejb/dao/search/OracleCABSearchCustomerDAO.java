/*
 * Runs customer, address and industry-code lookups against views in the schema named by
 * CAB_VIEW_USER and maps the rows into bean objects. Search criteria become "?" placeholders bound
 * in the same order they were appended, while customer ids are inlined as a quoted list built by
 * idToSQLString. Customer and address type codes are translated between the view's values and the
 * application's values through CABConverter. A server property switches the customer search
 * between a short and an extended column set. Each querying method closes its result set and
 * statement in a finally block and ignores close errors.
 */
package se.melritix.kss.ejb.dao.search;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatOrgNo;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleCABSearchCustomerDAO extends BaseSearchCustomerDAO {

    /**
     * The constructor is package-private, so only classes in this package can create instances.
     */
    OracleCABSearchCustomerDAO() {
        // NOP
    }

    /**
     * Builds the body of an SQL IN list: each nonzero id is quoted and comma-joined, zeros and
     * repeats are skipped, and null is returned when nothing remains. Example: {5, 0, 5, 7} builds
     * ",'5','7'" and returns "'5','7'"; {0, 0} returns null.
     */
    public static String idToSQLString(long[] ids) {

        StringBuilder sql = new StringBuilder();

        for (long id : ids) {
            if (id != 0 && !contains(id, sql.toString())) {
                sql.append(",'");
                sql.append(id);
                sql.append("'");
            }
        }

        String idsStr = sql.toString();
        if (idsStr == null || "".equals(idsStr)) {
            return null;
        }

        // A non-empty builder always starts with a comma, so dropping the first character leaves a
        // clean list.
        return sql.toString().substring(1);// strip leading ","
    }

    /**
     * Compares whole quoted tokens after splitting on commas, so id 5 is not found inside '15'.
     */
    private static boolean contains(long id, String ids) {
        if (ids == null || "".equals(ids)) {
            return false;
        } else {
            String[] data = ids.split(",");
            for (String dataItem : data) {
                if (("'" + id + "'").equals(dataItem)) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Searches for customers based on customer ids
     *
     * @param customerIds array of customer ids to search for customers with
     * @param conn        transaction bound database connection
     * @return collection of CustomerBeanData if any customer is found
     * @throws DAOException if fails to execute search
     */
    @Override
    public Collection searchCustomers(long[] customerIds, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector<CustomerBeanData> customers = new Vector<>();
        try {
            // An empty or all-zero id array returns an empty collection without touching the
            // database.
            String ids = idToSQLString(customerIds);
            if (ids == null || ids.equals("")) {
                return customers;
            }
            // The ids are part of the SQL text, not bound parameters; they hold only digits
            // because they come from long values. UNIQUE removes duplicate rows.
            String sql = "SELECT UNIQUE CUSTOMER_CODE, CUSTOMER_TYPE, ORGNO FROM " + getCustomerSchemaAndViewName() +
                    " WHERE CUSTOMER_CODE IN (" + ids + ") ";

            pst = conn.prepareStatement(sql);

            rset = pst.executeQuery();
            while (rset.next()) {
                int i = 0;
                CustomerBeanData data = new CustomerBeanData();
                data.setCCustomerId(rset.getString(++i));
                data.setCCustomerType(CABConverter.getFocusCustomerType(rset.getString(++i)));
                data.setCOrgNo(rset.getString(++i));
                customers.add(data);
            }
        } catch (Exception sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter kunder skulle utföras.", sqlEx.getMessage(),
                    this.getClass().getName() + ".searchCustomer()", "Kunddatabasen", sqlEx);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
        return customers;
    }

    /**
     * Searches the customer view by any mix of customer id, organisation number, workplace number
     * and first or last name, requires at least one, and returns at most MAX_ROW_SIZE matches. The
     * formatted organisation number is written back onto the caller's object.
     */
    @Override
    public Collection searchCustomer(CustomerBeanData customer, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        StringBuilder buff = new StringBuilder(400);
        Vector<CustomerBeanData> customers = null;
        FormatOrgNo formatOrgNo = new FormatOrgNo();
        try {
            if (!StringUtil.isBlank(customer.getCOrgNo())) {
                // FormatOrgNo returning null means the input could not be formatted; the
                // ParameterException thrown here is caught below and reaches the caller wrapped in
                // a DAOException.
                customer.setCOrgNo(formatOrgNo.formatOrgNo(customer.getCOrgNo()));
                if (customer.getCOrgNo() == null) {
                    throw new ParameterException("Organisation or Personal number filled incorrectly.");
                }
            }
            // The same property decides both these extra columns and the extra values read per row
            // further down, so the select list and the reading loop must change together.
            if (WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService()) {
                buff.append("SELECT UNIQUE CUSTOMER_CODE, CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO, ");
                buff.append("SB_CHECK, WORKPLACENO FROM ");
            } else {
                buff.append("SELECT UNIQUE CUSTOMER_CODE, CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO FROM ");
            }
            buff.append(getCustomerSchemaAndViewName());
            buff.append(" WHERE 1 = 1 ");

            // The conditions appended here and the setString calls below must use the same tests
            // in the same order, because the index only advances for criteria present. Example:
            // customer id and last name give placeholders 1 for CUSTOMER_CODE and 2 for SORTNAME.
            int noOfRequiredFields = 0;
            if (!StringUtil.isBlank(customer.getCCustomerId())) {
                buff.append(" and CUSTOMER_CODE = ?");
                noOfRequiredFields++;
            }
            if (!StringUtil.isBlank(customer.getCOrgNo())) {
                buff.append(" and ORGNO LIKE ?");
                noOfRequiredFields++;
            }
            if (WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService() &&
                    !StringUtil.isBlank(customer.getWorkplaceNo())) {
                buff.append(" and WORKPLACENO LIKE ?");
                noOfRequiredFields++;
            }
            if (!StringUtil.isBlank(customer.getCFirstName())) {
                // First and last name both filter SORTNAME, so giving both requires the sort name
                // to contain each.
                buff.append(" and SORTNAME LIKE ?");
                noOfRequiredFields++;
            }
            if (!StringUtil.isBlank(customer.getCLastName())) {
                buff.append(" and SORTNAME LIKE ?");
                noOfRequiredFields++;
            }
            // With the property off a workplace number is not counted, so a search with only that
            // field fails with the message saying workplace search is disabled.
            if (noOfRequiredFields < 1) {
                if (!StringUtil.isBlank(customer.getWorkplaceNo())) {
                    throw new ParameterException("To search in customer database at least one search criteria must be filled in! " +
                            "Searching by Workplace number is disabled now!");
                } else {
                    throw new ParameterException("To search in customer database at least one search criteria must be filled in!");
                }
            }
            pst = conn.prepareStatement(buff.toString());
            int paramIndex = 1;
            if (!StringUtil.isBlank(customer.getCCustomerId())) {
                pst.setString(paramIndex++, customer.getCCustomerId());
            }
            if (!StringUtil.isBlank(customer.getCOrgNo())) {
                // Organisation number is a prefix match and names get "%" on both sides; workplace
                // number is bound without wildcards, so its LIKE matches exactly unless the value
                // itself holds wildcards.
                pst.setString(paramIndex++, customer.getCOrgNo() + "%");
            }
            if (WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService() &&
                    !StringUtil.isBlank(customer.getWorkplaceNo())) {
                pst.setString(paramIndex++, customer.getWorkplaceNo());
            }
            if (!StringUtil.isBlank(customer.getCFirstName())) {
                pst.setString(paramIndex++, "%" + customer.getCFirstName() + "%");
            }
            if (!StringUtil.isBlank(customer.getCLastName())) {
                pst.setString(paramIndex++, "%" + customer.getCLastName() + "%");
            }

            rset = pst.executeQuery();
            customers = new Vector<>();

            int fetchedCustomers = 0;
            // The row limit is tested before next(), so the cursor never moves past the last row
            // kept.
            while (fetchedCustomers < MAX_ROW_SIZE && rset.next()) {
                int i = 0;
                CustomerBeanData data = new CustomerBeanData();
                data.setCCustomerId(rset.getString(++i));
                data.setCCustomerType(CABConverter.getFocusCustomerType(rset.getString(++i)));
                data.setCFirstName(rset.getString(++i));
                data.setCLastName(rset.getString(++i));
                data.setCOrgNo(rset.getString(++i));
                if (WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService()) {
                    // An SB_CHECK value with no matching Verified constant becomes NOT_VERIFIED,
                    // and a null workplace number becomes an empty string.
                    CustomerBeanData.Verified verified = CustomerBeanData.Verified.getById(rset.getString(++i));
                    data.setVerified(verified == null ? CustomerBeanData.Verified.NOT_VERIFIED : verified);
                    data.setWorkplaceNo(rset.getString(++i) == null ? "" : rset.getString(i));
                }
                customers.add(data);
                fetchedCustomers++;
            }

        } catch (Exception sqlEx) {
            throw new DAOException("Database error occurred while searching for customers.", sqlEx.getMessage(),
                    this.getClass().getName() + ".searchCustomer()", "Customer Database", sqlEx);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
        return customers;
    }

    /**
     * Searches the address view by customer id, address type, sequence number and street prefix,
     * leaving out EXT1 addresses. The address type on the passed-in object is replaced by its view
     * code before the query.
     */
    @Override
    public Collection searchAddresses(AddressBeanData addressdata, Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        Vector<AddressBeanData> addresses = new Vector<>();
        try {
            buff.append("SELECT CUSTOMER_CODE, ADDRESS_TYPE, ADDRESS_SEQNO, STREETNAME, STREETNO, CO, POSTCODE,");
            buff.append(" POSTADDRESS, COUNTRY_NAME FROM ");
            buff.append(CAB_VIEW_USER);
            buff.append(".VIEW_SEARCH_ADDRESS WHERE ADDRESS_TYPE!='EXT1' ");
            if (addressdata.getAAddressType() != null) {
                addressdata.setAAddressType(CABConverter.getCABAddressType(addressdata.getAAddressType()));
            }
            Vector fields = new Vector(8);
            addStringFieldToSql(buff, fields, " AND CUSTOMER_CODE = ? ", addressdata.getACustomerId());
            addStringFieldToSql(buff, fields, " AND ADDRESS_TYPE = ? ", addressdata.getAAddressType());
            addIntFieldToSql(buff, fields, " AND ADDRESS_SEQNO = ? ", addressdata.getAAddressSeq());
            // Street name matches case-insensitively as a prefix, with UPPER on both sides and '%'
            // appended in SQL.
            addStringFieldToSql(buff, fields, " AND UPPER(STREETNAME) LIKE UPPER(?) || '%' ", addressdata.getAStreet());
            // This ParameterException is caught by the generic handler below and rethrown inside a
            // DAOException.
            if (fields.isEmpty()) {
                throw new com.lannezo.exception.ParameterException("Du måste ange någon sökparameter.");
            }
            pstmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(pstmt, fields);
            rset = pstmt.executeQuery();
            while (rset.next()) {
                int i = 0;
                AddressBeanData data = new AddressBeanData();
                String tmpstr = rset.getString(++i);
                data.setACustomerId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(++i);
                data.setAAddressType(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(++i);
                data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(++i);
                data.setAStreet(rset.wasNull() ? "" : tmpstr);
                // The street number is not stored on its own; when present it is appended with a
                // space, so "Street" and "12" give "Street 12".
                tmpstr = rset.getString(++i);
                if (tmpstr != null && !tmpstr.equals("")) {
                    data.setAStreet(data.getAStreet() + " " + tmpstr);
                }
                tmpstr = rset.getString(++i);
                data.setACo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(++i);
                data.setAPostCode(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(++i);
                data.setAPostAddress(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(++i);
                data.setACountry(rset.wasNull() ? "" : tmpstr);
                addresses.add(data);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installatörer skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchInstaller()", "Kunddatabasen", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installatörer skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchInstaller()", "Kunddatabasen", e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
        return addresses;
    }

    /**
     * Method : loadMainAddress loads main address of the given customer.
     */
    @Override
    public void loadMainAddress(AddressBeanData address, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String selectSql =
                    "SELECT RTRIM(STREETNAME), RTRIM(CO), RTRIM(POSTCODE), COUNTRY_CODE, RTRIM(POSTADDRESS), "
                            + "ADDRESS_SEQNO, STREETNO FROM " + CAB_VIEW_USER + ".VIEW_SEARCH_ADDRESS WHERE "
                            + "CUSTOMER_CODE = ?" + " AND ADDRESS_TYPE = ? ";

            // Application codes HA, BA and FA map to the view's MAIN, VISIT and POST; other types
            // pass through unchanged. The translated code is written onto the address object
            // itself.
            if (address.getAAddressType() != null) {
                if (address.getAAddressType().equals("HA")) {
                    address.setAAddressType("MAIN");
                } else if (address.getAAddressType().equals("BA")) {
                    address.setAAddressType("VISIT");
                } else if (address.getAAddressType().equals("FA")) {
                    address.setAAddressType("POST");
                }
            }

            pstmt = conn.prepareStatement(selectSql);
            pstmt.setString(1, address.getACustomerId());
            pstmt.setString(2, address.getAAddressType());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // The type is converted back to the application code only on a match; without one
                // the object keeps the view code set above.
                address.setAAddressType(CABConverter.getFocusAddressType(address.getAAddressType()));
                address.setAStreet(rs.getString(1) == null ? "" : rs.getString(1));
                address.setACo(rs.getString(2) == null ? "" : rs.getString(2));
                address.setAPostCode(rs.getString(3) == null ? "" : rs.getString(3));
                address.setACountry(rs.getString(4) == null ? "" : rs.getString(4));
                address.setAPostAddress(rs.getString(5) == null ? "" : rs.getString(5));
                address.setAAddressSeq(rs.getString(6) == null ? "" : rs.getString(6));
                String streetNo = rs.getString(7) == null ? "" : rs.getString(7);
                if (streetNo != null && !streetNo.equals("")) {
                    address.setAStreet(address.getAStreet() + " " + streetNo);
                }
            }
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadAddress",
                    "",
                    "",
                    "DATABASE_NAME" + ": "
                            + this.getClass().getName() + ".loadAddress: - Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public CustomerBeanData searchCustomerSniCodeName(CustomerBeanData customer, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            String selectSql =
                    "SELECT SNI_DESC from " + CAB_VIEW_USER + ".VIEW_LIST_CUSTOMER_SNI_CODE " + " where "
                            + "SNI_CODE = ?";

            pst = conn.prepareStatement(selectSql);
            pst.setString(1, customer.getCSniCode());

            rs = pst.executeQuery();

            while (rs.next()) {
                String sniDesc = rs.getString(1);
                customer.setCSniCodeName(rs.wasNull() ? customer.getCSniCode() : sniDesc);
            }
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleCABSearchCustomerDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
        return customer;
    }

    /**
     * Supplies the FROM target of both customer searches, so overriding it points them at another
     * view.
     */
    @Override
    public String getCustomerSchemaAndViewName() {
        return CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER";
    }

    @Override
    public String getCustomerIdName() {
        return "customer_code";
    }

}
