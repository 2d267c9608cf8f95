/*
 * Looks up customers and addresses in the KUNDADM tables of an Oracle database. Each query method
 * runs on a Connection the caller supplies and owns, and closes only its own statement and result
 * set. The customer-by-id search puts the list from idToSQLString straight into an IN clause. The
 * field-based customer and address searches append one condition per filled-in field and bind the
 * values in the same order. loadMainAddress and searchCustomerSniCodeName write their results back
 * into the bean they are given. Database errors are wrapped in DAOException, except in the SNI
 * lookup, which only logs them.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatOrgNo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleSearchCustomerDAO extends BaseSearchCustomerDAO {

    /**
     * Bygger en kommaseparerad lista med citerade id:n, utan nollor och dubbletter.
     *
     * @param customerIds De id som ska ingå i listan.
     * @return Listan som sträng, eller <code>null</code> om den blir tom.
     */
    public static String idToSQLString(long[] customerIds) {
        // The buffer is both the output and the set of ids already seen, because contains()
        // re-splits its current text for every id. For example {5, 0, 5, 7} gives ",'5'", then
        // skips 0 and the repeated 5, then gives ",'5','7'". substring(1) then strips the leading
        // comma, giving "'5','7'".
        StringBuffer sql = new StringBuffer();

        for (int i = 0; i < customerIds.length; i++) {
            // Zero is treated as "no id" and dropped. Negative ids are kept, so -3 becomes "'-3'".
            // A null array throws NullPointerException at the loop.
            if (!((customerIds[i] == 0) || contains(customerIds[i], sql.toString()))) {
                sql.append(",'" + customerIds[i] + "'");
            }
        }
        String idsStr = sql.toString();

        // toString never returns null here. The empty case occurs when the array is empty or holds
        // only zeros.
        if (((idsStr == null) || "".equals(idsStr))) {
            return null;
        } else {
            return sql.toString().substring(1);
        }
    }

    /**
     * Verifierar om id redan finns med i strängen ids.
     *
     * @param id  Det id som ska kollas om det finns med i listan
     * @param ids Listan av id som id ska kollas mot.
     * @return <code>true</code> om idt finns med i listan ids, annars
     * <code>false</code>
     */
    private static boolean contains(long id, String ids) {
        if ((ids == null) || "".equals(ids)) {
            return false;
        }
        // Because the buffer starts with a comma, the first token is always empty. It can never
        // equal a quoted id, so it does no harm.
        String[] data = ids.split(",");

        for (int i = 0; i < data.length; i++) {
            // The comparison is on the whole quoted token, so 5 does not match an existing '15' or
            // '55'.
            if (("'" + id + "'").equals(data[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection searchCustomers(long[] customerIds, Connection conn) throws DAOException,
            ConstraintException {
        Statement stmt = null;
        java.sql.ResultSet rset = null;
        Vector customers = new Vector();

        try {
            // The values are formatted longs, so the text placed in the IN clause contains only
            // digits, minus signs, quotes and commas.
            String ids = OracleSearchCustomerDAO.idToSQLString(customerIds);

            // An empty or all-zero input returns the empty Vector before any Statement is created,
            // so no query runs.
            if ((ids == null) || ids.equals("")) {
                return customers;
            }

            StringBuffer sql = new StringBuffer();

            // UNIQUE removes duplicate rows. The three columns are read back by position 1 to 3,
            // so their order here must match the setters in the loop. Unlike searchCustomer, this
            // search has no row cap.
            sql.append("SELECT UNIQUE CUSTOMER_CODE, CUSTOMER_TYPE, ORGNO FROM KUNDADM.INFO_CUSTOMER ")
                    .append("WHERE CUSTOMER_CODE IN (").append(ids).append(") ");
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sql.toString());
            while (rset.next()) {
                int i = 0;
                CustomerBeanData data = new CustomerBeanData();

                i++;
                data.setCCustomerId(rset.getString(i));
                i++;
                // The raw CUSTOMER_TYPE is converted through CABConverter. searchCustomer, by
                // contrast, stores the column value unchanged.
                data.setCCustomerType(CABConverter.getFocusCustomerType(rset.getString(i)));
                i++;
                data.setCOrgNo(rset.getString(i));
                customers.add(data);
            } // end while (rset.next())

        } catch (Exception sqlEx) {
            // The catch takes any Exception, including runtime errors from the converter, and
            // rethrows it as a DAOException with the cause attached.
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter kunder skulle utföras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".searchCustomer()",
                    "Kunddatabasen", sqlEx);
        } // try - catch

        finally {
            // Close failures are swallowed so they cannot replace an exception already in flight.
            // The result set is closed before its statement, and the connection is left open for
            // the caller.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ex) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ex) {
            }
        } // finally

        return customers;
    }

    /**
     * Söker efter kunder.
     *
     * @param customer Kundbeandata med de sökparametrar som man vill
     *                 avgränsa hämtningen med.
     * @return Returnerar en Collection med CustomerBeanData-objekt.
     * @throws ParameterException
     * @throws DAOException
     * @throws ConstraintException
     */
    @Override
    public Collection searchCustomer(CustomerBeanData customer, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;
        java.sql.ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        Vector customers = null;
        FormatOrgNo formatOrgNo = new FormatOrgNo();
        Vector params = new Vector();

        try {
            // The organisation number is normalised through FormatOrgNo, and the result is written
            // back into the caller's bean. A null result means the input could not be formatted,
            // so the ParameterException is thrown before any statement is prepared.
            if (customer.getCOrgNo() != null && !customer.getCOrgNo().equals("")) {
                customer.setCOrgNo(formatOrgNo.formatOrgNo(customer.getCOrgNo()));
                if (customer.getCOrgNo() == null) {
                    throw new ParameterException(
                            "Organisations- eller personnumret är felaktigt ifyllt.");
                }
            }
            // WHERE 1 = 1 lets every optional filter start with " and" no matter which filters are
            // present. With no fields set, the whole table matches, limited only by MAX_ROW_SIZE.
            buff.append(
                    "SELECT CUSTOMER_ID, CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO_FORMAT FROM KUNDADM.INFO_CUSTOMER WHERE 1 = 1 ");

            // Each append here must be paired with a params.add in the same order, because the
            // values are bound by position below. For example, an empty id, an org number and
            // first name "An" give "and ORGNO like ? and FIRSTNAME like ?". The params are then
            // the formatted number plus "%" and "An%", bound to 1 and 2.
            if (customer.getCCustomerId() != null && !customer.getCCustomerId().equals("")) {
                buff.append(" and CUSTOMER_ID = ?");
                params.add(customer.getCCustomerId());
            }
            if (customer.getCOrgNo() != null && !customer.getCOrgNo().equals("")) {
                // The filter is on ORGNO, while the column returned into COrgNo is ORGNO_FORMAT.
                buff.append(" and ORGNO like ?");
                params.add(customer.getCOrgNo() + "%");
            }
            if (customer.getCFirstName() != null && !customer.getCFirstName().equals("")) {
                buff.append(" and FIRSTNAME like ?");
                // The trailing % makes this a prefix match, and any % or _ typed by the user also
                // acts as a wildcard. The comparison is not wrapped in UPPER, unlike the street
                // search.
                params.add(customer.getCFirstName() + "%");
            }
            if (customer.getCLastName() != null && !customer.getCLastName().equals("")) {
                buff.append(" and LASTNAME like ?");
                params.add(customer.getCLastName() + "%");
            }
            pstmt = conn.prepareStatement(buff.toString());
            for (int p = 0; p < params.size(); p++) {
                pstmt.setString(p + 1, (String) params.get(p));
            }
            rset = pstmt.executeQuery();
            int fetchedCustomers = 0;
            CustomerBeanData data = null;

            // The Vector is created only after the query succeeds. Any failure before that point
            // throws, so the method never returns null.
            customers = new Vector();

            // The row cap is checked before rset.next(), so no extra row is fetched once the cap
            // is reached. There is no ORDER BY, so the database decides which rows fall within the
            // cap.
            while (fetchedCustomers < MAX_ROW_SIZE && rset.next()) {
                int i = 0;
                data = new CustomerBeanData();
                i++;
                data.setCCustomerId(rset.getString(i));
                i++;
                data.setCCustomerType(rset.getString(i));
                i++;
                data.setCFirstName(rset.getString(i));
                i++;
                data.setCLastName(rset.getString(i));
                i++;
                data.setCOrgNo(rset.getString(i));
                customers.add(data);
                fetchedCustomers++;
            } // end while (rset.next())


        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter kunder skulle utföras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".searchCustomer()",
                    "Kunddatabasen", sqlEx);
        } // try - catch

        finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ex) {
            }
            ;
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ex) {
            }
            ;
        } // finally

        return customers;
    }

    /**
     * Kör en fast fråga mot kundtabellen och läser igenom resultatet utan att använda det.
     *
     * @param addressdata Används inte.
     * @return Alltid <code>null</code>.
     */

    public Collection searchCases(AddressBeanData addressdata, Connection conn)
            throws DAOException {
        String sql;
        PreparedStatement pstmt = null;
        java.sql.ResultSet rs = null;

        try {
            // The query takes nothing from addressdata. Its rows are only stepped through, and the
            // method returns null whatever matched.
            sql =
                    "select CUSTOMER_ID, CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO_FORMAT FROM KUNDADM.INFO_CUSTOMER WHERE CUSTOMER_ID = 1";
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while (rs.next()) {
            } // end while
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".searchInstaller()",
                    "Kunddatabasen", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.",
                    e.getMessage(), this.getClass().getName() + ".searchInstaller()",
                    "Kunddatabasen", e);
        } // try - catch
        finally {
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
        } // finally

        return null;

    }


    /**
     * Söker adresser (utom typ AB) som matchar de angivna parametrarna.
     * Minst en sökparameter måste vara ifylld.
     *
     * @param addressdata Ett AddressBeanData-objekt med sökparametrarna.
     * @return Collection med AddressBeanData-objekt som passar
     * sökparametrarna.
     */

    @Override
    public Collection searchAddresses(AddressBeanData addressdata, Connection conn)
            throws DAOException {
        PreparedStatement pstmt = null;
        java.sql.ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        Vector addresses = new Vector();
        AddressBeanData data = null;
        String tmpstr = null;

        try {
            // Begin building main address query.
            buff.append(
                    "SELECT CUSTOMER_ID, ADDRESS_TYPE, ADDRESS_SEQ, STREET, CO, POSTCODE, POSTADDRESS, COUNTRY ")
                    .append("FROM KUNDADM.INFO_ADDRESS WHERE ADDRESS_TYPE!='AB' ");

            // The fields Vector collects the bind values in the same order as the conditions are
            // appended to buff. addAllValuesToSql relies on that order when binding.
            Vector fields = new Vector(8);

            addIntFieldToSql(buff, fields, " AND CUSTOMER_ID = ? ", addressdata.getACustomerId());
            addStringFieldToSql(buff, fields, " AND ADDRESS_TYPE = ? ",
                    addressdata.getAAddressType());
            addIntFieldToSql(buff, fields, " AND ADDRESS_SEQ = ? ", addressdata.getAAddressSeq());
            // Both sides are upper-cased and the % is appended in SQL. So a street value of "stor"
            // matches "Storgatan 1" as a case-insensitive prefix.
            addStringFieldToSql(buff, fields, " AND UPPER(STREET) LIKE UPPER(? || '%') ",
                    addressdata.getAStreet());
            // If none of the four helpers added a value, the search is refused before any
            // statement is prepared. The ParameterException is caught by the general catch below
            // and reaches the caller as a DAOException.
            if (fields.isEmpty()) {
                throw new ParameterException("Du måste ange någon sökparameter.");
            }

            pstmt = conn.prepareStatement(buff.toString());

            // Iterate over the list and add the values to the PreparedStatement.
            addAllValuesToSql(pstmt, fields);

            rset = pstmt.executeQuery();

            while (rset.next()) {
                int i = 0;

                data = new AddressBeanData();

                i++;
                // wasNull must be called directly after the getString of the same column. It turns
                // SQL NULL into "", so the address beans never hold null. This search has no row
                // cap.
                tmpstr = rset.getString(i);
                data.setACustomerId(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setAAddressType(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setAStreet(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setACo(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setAPostCode(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setAPostAddress(rset.wasNull() ? "" : tmpstr);
                i++;
                tmpstr = rset.getString(i);
                data.setACountry(rset.wasNull() ? "" : tmpstr);

                addresses.add(data);
            } // end while (rset.next())
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".searchInstaller()",
                    "Kunddatabasen", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter installatörer skulle utföras.",
                    e.getMessage(), this.getClass().getName() + ".searchInstaller()",
                    "Kunddatabasen", e);
        } // try - catch
        finally {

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
        } // finally
        return addresses;
    }


    /**
     * Läser in postadressen.
     *
     * @param address Ett AddressBeanData-objekt med kund- respektive addresstyp ifylld.
     * @throws DAOException
     * @throws ConstraintException
     * @throws DataNotFoundException
     */
    @Override
    public void loadMainAddress(AddressBeanData address, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pstmt = null;
        java.sql.ResultSet rs = null;
        String selectSql = "";
        try {
//      Begin building select query.

            selectSql = "SELECT RTRIM(STREET), RTRIM(CO), RTRIM(POSTCODE), COUNTRY, RTRIM(POSTADDRESS), ADDRESS_SEQ "
                    + "FROM KUNDADM.INFO_ADDRESS WHERE CUSTOMER_ID = ? " + "AND ADDRESS_TYPE = ? ";
            pstmt = conn.prepareStatement("SELECT RTRIM(STREET), RTRIM(CO), RTRIM(POSTCODE), COUNTRY, RTRIM(POSTADDRESS), ADDRESS_SEQ "
                    + "FROM KUNDADM.INFO_ADDRESS WHERE CUSTOMER_ID = ? " + "AND ADDRESS_TYPE = ? ");

            // The caller must have set the customer id and address type. Both are bound as
            // strings, in this order.
            pstmt.setString(1, address.getACustomerId());
            pstmt.setString(2, address.getAAddressType());
            rs = pstmt.executeQuery();

            // Only the first row is used. If no row matches, the bean is left untouched and the
            // method returns normally.
            if (rs.next()) {
                // RTRIM strips trailing blanks in the database. Each remaining NULL is turned into
                // "" here.
                address.setAStreet(rs.getString(1) != null ? rs.getString(1) : "");
                address.setACo(rs.getString(2) != null ? rs.getString(2) : "");
                address.setAPostCode(rs.getString(3) != null ? rs.getString(3) : "");
                address.setACountry(rs.getString(4) != null ? rs.getString(4) : "");
                address.setAPostAddress(rs.getString(5) != null ? rs.getString(5) : "");
                address.setAAddressSeq(rs.getString(6) != null ? rs.getString(6) : "");
            }
        } catch (Exception e) {
            // Every exception, including errors from the bean's getters, becomes a DAOException
            // with the cause attached.
            throw new DAOException(
                    "Tekniskt fel vid anrop till " + this.getClass().getName()
                            + ".loadAddress", "", "", "DATABASE_NAME: "
                    + this.getClass().getName() + ".loadAddress: - " + "Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
            }

            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Sätter SNI-kodens beskrivning på kunden, eller själva koden om beskrivningen saknas.
     * Fel loggas och kunden returneras oförändrad.
     *
     * @param customer Ett CustomerBeanData-objekt med SNI-kod ifylld.
     * @return Samma CustomerBeanData-objekt.
     */
    @Override
    public CustomerBeanData searchCustomerSniCodeName(CustomerBeanData customer, Connection conn) {
        PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;

        try {
            buff.append(" select SNI_DESC ");
            buff.append(" from kundadm.LIST_CUSTOMER_SNI_CODE  ");
            buff.append(" where SNI_CODE = ?");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, customer.getCSniCode());
            rs = stmt.executeQuery();
            // A while loop is used, so if several rows match, the last one wins. If no row
            // matches, CSniCodeName keeps its earlier value.
            while (rs.next()) {
                tmpstr = rs.getString(1);
                // A NULL description falls back to the SNI code itself, so the name is not left
                // null when a row exists.
                customer.setCSniCodeName(rs.wasNull() ? customer.getCSniCode() : tmpstr);
            } // end while (rs.next())
        } catch (Exception e) {
            // The error is only logged and never rethrown. The caller gets its bean back and
            // cannot tell a failure from a missing code.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchCustomerDAO", true, e);
        } // try - catch

        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ex) {
            }
        } // finally

        return customer;
    }

    @Override
    public String getCustomerSchemaAndViewName() {
        // This is the same schema-qualified view that the customer queries in this class read
        // from.
        return "KUNDADM.INFO_CUSTOMER";
    }

    @Override
    public String getCustomerIdName() {
        // Oracle treats unquoted identifiers as case-insensitive, so this lower-case name refers
        // to the same CUSTOMER_ID column used above.
        return "customer_id";
    }
}
