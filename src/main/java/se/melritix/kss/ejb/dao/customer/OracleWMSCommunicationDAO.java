/*
 * Reads and writes a customer's contact entries in views under the CAB_VIEW_USER schema, keyed by
 * customer code and a communication type converted through CABConverter. The find, load and get
 * methods split on the converted type: "10" is read from the email column of view_search_customer,
 * and every other type from rows of view_info_communication. getCommunication merges both sources
 * into one map. createCommunication and saveCommunication write only to view_info_communication,
 * whatever the type. Each method uses the caller's Connection, opens and closes its own
 * statements, and turns SQL errors into DAOException while passing DataNotFoundException through
 * unchanged.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;
import se.melritix.kss.external.cab.CABConverter;

public class OracleWMSCommunicationDAO extends BaseCustomerAccessDAO implements CommunicationDAOItf {

    /**
     * Existence check only: nothing is read into the key or returned. It returns normally when at
     * least one row matches and throws DataNotFoundException when none does.
     */
    public void findCommunicationByPK(CommunicationPK key, Connection conn) throws DAOException,
            ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;

        try {
            StringBuffer sql = new StringBuffer();
            // The converted value, not the key's own type, picks the branch and is the value bound
            // as communication_type in the second query.
            String communicationType = CABConverter.getCABCommunicationType(key.getCoCommunicationType());

            // check if CABCommunication Type == 10 (EMAIL) because if it is, then we need to lookup
            // the e-mail address in the view_search_customer, otherwise check in view_info_communication table
            if (communicationType.equals("10")) {
                sql.append("select email from " + CAB_VIEW_USER + ".view_search_customer where customer_code=?");
                pst = conn.prepareStatement(sql.toString());
                pst.setString(1, key.getCoCustomerId());
                rset = pst.executeQuery();

                // Only the presence of a first row matters; further matching rows are ignored.
                if (!rset.next()) {
                    throw new com.lannezo.exception.DataNotFoundException("PK saknas");
                }
                rset.close();
                pst.close();
            } else {
                sql.append("select vic.customer_id, communication_type, communications, customer_code from ");
                sql.append(CAB_VIEW_USER + ".view_info_communication vic ");
                sql.append("where customer_code=? and communication_type=?");
                pst = conn.prepareStatement(sql.toString());
                pst.setString(1, key.getCoCustomerId());
                pst.setString(2, communicationType);
                rset = pst.executeQuery();

                if (!rset.next()) {
                    throw new com.lannezo.exception.DataNotFoundException("PK saknas");
                }
                rset.close();
                pst.close();
            }

        } catch (DataNotFoundException e) {
            // Rethrown as is so the generic handler below does not wrap a missing row, letting
            // callers tell absent data apart from a technical error.
            throw e;
        } catch (Exception e) {
            // Any other failure, checked or runtime, is wrapped with the fixed codes shown and
            // keeps the cause.
            throw new DAOException("Error while trying to find CommunicationByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleCommunicationDAO.findCommunicationByPK: - Exception", e);
        } finally {
            // On success the objects were already closed above, and JDBC treats a second close as
            // having no effect; this block matters on the exception paths. Close failures are
            // swallowed so they never replace the outcome already reached.
            try {
                if (pst != null) {
                    pst.close();
                }
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // Kasta inte
            }
        }

    }

    /**
     * Runs two statements in order on the same connection. It first resolves the internal
     * customer_id from the customer code, then inserts a view_info_communication row carrying both
     * ids, the converted type and the value. If no customer matches, customerId stays null and is
     * bound as null in the insert. Exactly one inserted row is required; any other count raises
     * DAOException with the count as its code.
     */
    @Override
    public void createCommunication(CommunicationBeanData communicationData, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            // Run a select against VIEW_SEARCH_CUSTOMER to retrieve the customer_id unique primary key
            String customerId = null;
            String selectSql = "select customer_id from CUSTOMER.VIEW_SEARCH_CUSTOMER vsc where vsc.customer_code=?";
            pst = conn.prepareStatement(selectSql);
            pst.setString(1, communicationData.getCoCustomerId());
            rs = pst.executeQuery();
            // Only the first matching row's id is used.
            if (rs.next()) {
                customerId = rs.getString(1);
            }
            pst.clearParameters();
            pst.clearWarnings();

            // The first statement is closed before pst is reassigned at the insert, and finally
            // closes the insert statement.
            rs.close();
            pst.close();

            // Execute the actual insert
            String sql = new StringBuilder()
                    .append("Insert into ").append(CAB_VIEW_USER).append(".VIEW_INFO_COMMUNICATION ")
                    .append("   (CUSTOMER_ID, CUSTOMER_CODE, COMMUNICATION_TYPE, COMMUNICATIONS) ")
                    .append(" Values")
                    .append("   (?, ?, ?, ?)")
                    .toString();
            pst = conn.prepareStatement(sql);
            pst.setString(1, customerId);
            pst.setString(2, communicationData.getCoCustomerId());
            // Stores the CAB form of the type, the same form that the find, load and save methods
            // compare against.
            pst.setString(3, CABConverter.getCABCommunicationType(communicationData.getCoCommunicationType()));
            pst.setString(4, communicationData.getCoCommunication());
            int i = pst.executeUpdate();
            if (i != 1) {
                throw new DAOException("It was not possible to create info_communiction.", String.valueOf(i), pst.getWarnings().toString(), getClass().getName() + ".createCommunication()");
            }
        } catch (SQLException sqlEx) {
            // SQL errors from either the lookup or the insert end up here and are wrapped.
            throw new DAOException(sqlEx);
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
    }

    @Override
    public void deleteCommunication(CommunicationPK key, Connection conn) throws DAOException, ConstraintException {
        throw new DAOException("OracleCABCommunicationDAO.deleteCommunication is not yet implemented", "", "", "");
    }

    /**
     * Performs the same lookup as findCommunicationByPK, but also copies the first column of the
     * first matching row into the bean. The bean is therefore both the input (customer code and
     * type) and the output. The value is set exactly as read, so a null column leaves the
     * communication field null.
     */
    @Override
    public void loadCommunication(CommunicationBeanData communication, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;

        try {
            StringBuffer sql = new StringBuffer();
            String communicationType = CABConverter.getCABCommunicationType(communication.getCoCommunicationType());

            // check if CABCommunication Type == 10 (EMAIL) because if it is, then we need to lookup
            // the e-mail address in the view_search_customer, otherwise check in view_info_communication table
            if (communicationType.equals("10")) {
                sql.append("select email from " + CAB_VIEW_USER + ".view_search_customer where customer_code=?");
                pst = conn.prepareStatement(sql.toString());
                pst.setString(1, communication.getCoCustomerId());
                rset = pst.executeQuery();

                if (!rset.next()) {
                    throw new com.lannezo.exception.DataNotFoundException("Objektet saknas");
                }
                communication.setCoCommunication(rset.getString(1));
                rset.close();
                pst.close();
            } else {
                sql.append("select communications from ");
                sql.append(CAB_VIEW_USER + ".view_info_communication vic ");
                sql.append("where customer_code=? and communication_type=?");
                pst = conn.prepareStatement(sql.toString());
                pst.setString(1, communication.getCoCustomerId());
                pst.setString(2, communicationType);
                rset = pst.executeQuery();

                if (!rset.next()) {
                    throw new com.lannezo.exception.DataNotFoundException("Objektet saknas");
                }
                communication.setCoCommunication(rset.getString(1));
                rset.close();
                pst.close();
            }

        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Uses the same message and location text as findCommunicationByPK, so the text alone
            // does not tell the two methods apart.
            throw new DAOException("Error while trying to find CommunicationByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleCommunicationDAO.findCommunicationByPK: - Exception", e);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // Kasta inte
            }
        }

    }

    /**
     * Builds a map from converted communication type to a new CommunicationBeanData for the
     * customer. It first adds every view_info_communication row whose type is in the
     * installation's valid list, then adds the email from view_search_customer. The map is empty
     * when no info rows match and the email is null or blank.
     */
    @Override
    public HashMap getCommunication(CommunicationBeanData communication, Connection conn) throws DAOException, ConstraintException {

        // Neither value is ever changed, so a DAOException from this method always carries "0" for
        // both codes.
        int errorseq = 0;
        int errorcode = 0;

        HashMap hm = new HashMap();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            /* Get communication from CAB */
            StringBuffer sql = new StringBuffer();

            sql.append("select communication_type, communications from ");
            sql.append(CAB_VIEW_USER + ".view_info_communication vic  ");
            sql.append("where customer_code=? ");
            // The IN list is spliced into the SQL text as InstallationUtil returns it; only
            // customer_code is a bound parameter.
            sql.append("and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL());

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, communication.getCoCustomerId());

            rs = pstmt.executeQuery();

            while (rs.next()) {
                // A repeated type overwrites the earlier entry, so the last row per converted key
                // wins. The key is converted from the raw column value, which may be null, while
                // the bean's type is converted from a null-to-empty value. A null communications
                // value becomes an empty string.
                hm.put(CABConverter.getFocusCommunicationType(rs.getString(1)),
                        new CommunicationBeanData(communication.getCoCustomerId(),
                        CABConverter.getFocusCommunicationType(rs.getString(1) != null ? rs.getString(1) : ""),
                        rs.getString(2) != null ? rs.getString(2) : ""));
            }
            rs.close();
            pstmt.close();


            // Then get e-mail address from view_search_customer
            sql = new StringBuffer();
            sql.append("select email from " + CAB_VIEW_USER + ".view_search_customer where customer_code=?");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, communication.getCoCustomerId());

            rs = pstmt.executeQuery();

            rs.next(); // move cursor to the first record
            // A non-blank email is stored under the converted form of "10" and replaces any entry
            // with that key from the first query. For example, a view_info_communication row
            // converting to the same key is superseded by the email.
            String email = rs.getString(1);

            // email may be null if the ConsumerMaster was created without email
            // check if email value exists otherwise do not add it to the result. 
            if (email != null && (!email.trim().equals(""))) {
                // put communication type and communications to HashMap
                hm.put(CABConverter.getFocusCommunicationType("10"),
                        new CommunicationBeanData(communication.getCoCustomerId(),
                        CABConverter.getFocusCommunicationType("10"),
                        email));
            }

        } catch (Exception e) {
            // Every exception from either query is wrapped here, and the partly filled map is
            // discarded.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getCommunication",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName() + ".getCommunication: - Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
                //Do Nothing
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
                //Do Nothing
            }
        }
        return hm;
    }

    /**
     * Updates only the communications value of an existing view_info_communication row. The row is
     * found by the customer_id that the subquery resolves from the customer code, together with
     * the CAB type. Nothing is inserted: with no such row the count is 0, and exactly one updated
     * row is required.
     */
    @Override
    public void saveCommunication(CommunicationBeanData communicationData, Connection conn) throws DAOException, ConstraintException {
        PreparedStatement pst = null;
        try {
            String sql;

            sql = new StringBuilder()
                    .append("UPDATE  ").append(CAB_VIEW_USER).append(".VIEW_INFO_COMMUNICATION ")
                    .append(" SET COMMUNICATIONS=? ")
                    .append(" WHERE customer_id = (select customer_id from ").append(CAB_VIEW_USER).append(".VIEW_SEARCH_CUSTOMER vsc where vsc.customer_code=?) AND COMMUNICATION_TYPE=?")
                    .toString();
            pst = conn.prepareStatement(sql);
            pst.setString(1, communicationData.getCoCommunication());
            pst.setString(2, communicationData.getCoCustomerId());
            // Matching uses the converted CAB type, the same form createCommunication stored.
            pst.setString(3, CABConverter.getCABCommunicationType(communicationData.getCoCommunicationType()));
            int i = pst.executeUpdate();
            // The DAOException raised here is caught by one of the handlers below and rethrown
            // wrapped in a new DAOException.
            if (i != 1) {
                throw new DAOException("It was not possible to update communication.", String.valueOf(i), pst.getWarnings().toString(), getClass().getName() + ".saveCommunication()");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException("It was not possible to update communication.", e);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
