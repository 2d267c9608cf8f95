package se.melritix.kss.ejb.dao.cases.caseonetimeproduct;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductBeanData;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductPK;

/**
 * This class describes a data access object for OnetimeProduct.
 */
public class OracleCaseOneTimeProductDAO extends BaseDAO {

    /**
     * This method takes the primary keys for a table and returns the
     * primary key of the row in the database if such exist.
     *
     * @param key  The primary key of the data.
     * @param conn The database connection.
     * @return The primary key of the found record.
     * @throws ParameterException    If any required input parameter missing.
     * @throws DataNotFoundException If no data could be found.
     * @throws com.lannezo.exception.DAOException              If any database specific errors occurs.
     */
    public CaseOneTimeProductPK findByPrimaryKey(CaseOneTimeProductPK key, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {
        // This only confirms that the row exists. The caller's own key object is returned, and no
        // columns are read.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        // Only a null key is rejected here. An empty case id is passed on to the query.
        if (key == null || (key == null && key.getCaseId().equals(""))) {
            throw new ParameterException("ParameterException in " + getClass().getName()
                    + ".findByPrimaryKey(), key= " + key);
        }

        try {
            buff.append("select ");
            buff.append("CASE_ID ");
            buff.append(
                    "from arendeadm.CASE_ONE_TIME_PRODUCT where CASE_ID = ? AND SEQ_NO = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, key.getCaseId());
            stmt.setString(2, key.getSeqNo());
            rset = stmt.executeQuery();
            // A matching row needs no further handling. Reaching the return below is the proof
            // that the row exists.
            if (rset.next()) {
            } else {
                throw new DataNotFoundException("Cannot find onetimeproduct with id: " + key);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt med nyckel= " + key,
                    sqlEx.getMessage(), getClass().getName() + ".findByPrimaryKey()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // The DataNotFoundException thrown inside the try lands in this general handler. It is
            // rethrown unchanged so callers can tell "no row" apart from a database failure.
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException) ex;
            } else {
                throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt med nyckel= " + key,
                        ex.getMessage(), getClass().getName() + ".findByPrimaryKey()", "ARENDEDB", ex);
            }
        } finally {
            // A failure while closing is ignored so that it cannot replace an exception already on
            // its way out of the try block.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        } // end finally
        return key;
    }

    /**
     * Finds the onetimeproduct with the given product code on a case.
     *
     * @param caseId      The caseid of the case record.
     * @param productCode The product code.
     * @param conn        The database connection.
     * @return The primary key of the found record.
     * @throws DataNotFoundException If no data could be found.
     * @throws com.lannezo.exception.DAOException              If any database specific errors occurs.
     */
    public CaseOneTimeProductPK findByCaseIdAndProduct(String caseId, String productCode, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {
        // Neither argument is checked here. A null or empty value is bound as it is.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        try {
            buff.append("select ");
            buff.append("CASE_ID, seq_no ");
            buff.append("from arendeadm.CASE_ONE_TIME_PRODUCT where ");
            buff.append("CASE_ID = ? AND ");
            buff.append("product_code = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            stmt.setString(2, productCode);
            rset = stmt.executeQuery();
            // Only the first row is used. If several one-time products on the case share the
            // product code, which key comes back depends on the database's row order.
            if (rset.next()) {
                return new CaseOneTimeProductPK(rset.getString(1),rset.getString(2));
            } else {
                throw new DataNotFoundException("Cannot find onetimeproduct");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt",
                    sqlEx.getMessage(), getClass().getName() + ".findByCaseIdAndProduct()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException) ex;
            } else {
                throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt",
                        ex.getMessage(), getClass().getName() + ".findByCaseIdAndProduct()", "ARENDEDB", ex);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        } // end finally
    }

    /**
     * This method returns the primary keys of all onetimeproducts
     * belonging to a case.
     *
     * @param caseId The caseid of the case record.
     * @param conn   The database connection.
     * @return All found onetimeproducts.
     * @throws ParameterException    If any required input parameter missing.
     * @throws com.lannezo.exception.DAOException              If any database specific errors occurs.
     */
    public Collection findByCaseId(String caseId, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmpstr = null;
        // With no matching rows this empty Vector is returned. DataNotFoundException is never
        // thrown here.
        Vector keys = new Vector(0);
        StringBuffer buff = new StringBuffer();

        if (caseId == null || caseId.equals("")) {
            throw new ParameterException("ParameterException in " + getClass().getName()
                    + ".findByCaseId(), caseId= " + caseId);
        }

        try {
            buff.append("select ");
            buff.append("CASE_ID, SEQ_NO ");
            buff.append(
                    "from arendeadm.CASE_ONE_TIME_PRODUCT where CASE_ID = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            rset = stmt.executeQuery();
            while (rset.next()) {
                CaseOneTimeProductPK key = new CaseOneTimeProductPK();
                // A NULL column becomes "" in the key, the same convention load() uses.
                tmpstr = rset.getString(1);
                key.setCaseId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                key.setSeqNo(rset.wasNull() ? "" : tmpstr);
                keys.add(key);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukter med caseid= " + caseId,
                    sqlEx.getMessage(), getClass().getName() + ".findByCaseId()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException) ex;
            } else {
                throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukter med caseid= " + caseId,
                        ex.getMessage(), getClass().getName() + ".findByCaseId()", "ARENDEDB", ex);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        } // end finally
        return keys;
    }

    /**
     * This method takes the dataobject containing the data to store
     * and stores it in the database.
     *
     * @param data The CaseOneTimeProductBeanData that to be updated in the database.
     * @param conn The database connection.
     * @throws ConstraintException If the data in the update breaks any of the constraints on the
     *                             table.
     * @throws com.lannezo.exception.DAOException              If anothere database specific error occurs.
     */
    public void store(CaseOneTimeProductBeanData data, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        try {
            buff.append("update arendeadm.case_one_time_product set");
            buff.append(" product_code= ?,");
            buff.append(" installation_id= ?,");
            buff.append(" network= ?,");
            buff.append(" customer_id= ?,");
            buff.append(" price= ?,");
            buff.append(" sent_to_invoice= ?,");
            buff.append(" disabled=?");
            buff.append(" where case_id= ? and seq_no= ?");


            // Each bind below uses ++i, so the binds must stay in the same order as the SET list
            // and the WHERE clause. That gives nine placeholders, with case_id at 8 and seq_no at
            // 9.
            stmt = conn.prepareStatement(buff.toString());
            int i = 0;
            // An empty string is stored as SQL NULL. Only price is also checked for null. For the
            // other fields a null value throws NullPointerException, which the general handler
            // wraps in a DAOException.
            if (!data.getProductCode().equals("")) {
                stmt.setString(++i, data.getProductCode());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            if (!data.getInstallationId().equals("")) {
                stmt.setString(++i, data.getInstallationId());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            if (!data.getNetwork().equals("")) {
                stmt.setString(++i, data.getNetwork());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            if (!data.getCustomerId().equals("")) {
                stmt.setString(++i, data.getCustomerId());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            if (data.getPrice() == null || data.getPrice().equals("")) {
                stmt.setNull(++i, Types.VARCHAR);
            } else {
                stmt.setString(++i, data.getPrice());
            }
            if (!data.getSentToInvoice().equals("")) {
                stmt.setString(++i, data.getSentToInvoice());
            } else {
                stmt.setNull(++i, Types.INTEGER);
            }
            if (!data.getDisabled().equals("")) {
                stmt.setString(++i, data.getDisabled());
            } else {
                stmt.setNull(++i, Types.INTEGER);
            }
            // The case id is bound as an int here, but as a string in the finders. A non-numeric
            // id fails in parseInt and is reported as a DAOException.
            stmt.setInt(++i, Integer.parseInt(data.getCaseId()));
            stmt.setString(++i, data.getSeqNo());
            int j = stmt.executeUpdate();
            // Zero rows, meaning no matching case_id/seq_no, counts as a failure just as more than
            // one row does.
            if (j != 1) {
                throw new DAOException("Ett databasfel uppstod vid sparande av engångsprodukt med caseID= "
                        + data.getCaseId(), "executeUpdate", getClass().getName() + ".store()", "ARENDEDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid sparande av engångsprodukt med caseID= "
                    + data.getCaseId(), sqlEx.getMessage(), getClass().getName() + ".store()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid sparande av engångsprodukt med caseID=" + data.getCaseId(),
                    e.getMessage(), getClass().getName() + ".store()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        } // end finally
    }

    /**
     * Creates new onetimeproduct in the database.
     *
     * @param data The CaseOneTimeProductBeanData containing the information to be inserted.
     * @param conn The database connection.
     * @throws ConstraintException If the constraints on the table fails.
     * @throws com.lannezo.exception.DAOException              If any database specific error occurs.
     */
    public void create(CaseOneTimeProductBeanData data, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();

        try {
            // The sequence number is computed and written into the caller's data object before the
            // insert runs. It stays set even if the insert then fails.
            String seqNo = getSeqNo(data.getCaseId(), conn);
            data.setSeqNo(seqNo);
            buff.append("insert into arendeadm.case_one_time_product(case_id, seq_no, product_code, installation_id, network, ");
            buff.append("customer_id, price, sent_to_invoice, disabled) ");
            buff.append("values(?, ?, ?, ?, ?, ?, ?, ?, ?)");
            stmt = conn.prepareStatement(buff.toString());
            setStringOrNull(stmt, 1, data.getCaseId());
            stmt.setString(2, seqNo);
            setStringOrNull(stmt, 3, data.getProductCode());
            setStringOrNull(stmt, 4, data.getInstallationId());
            setStringOrNull(stmt, 5, data.getNetwork());
            setStringOrNull(stmt, 6, data.getCustomerId());
            // A null price becomes "". setStringOrNull then binds it as SQL NULL instead of
            // throwing on null.
            setStringOrNull(stmt, 7, data.getPrice() == null ? "" : data.getPrice());
            setStringOrNull(stmt, 8, data.getSentToInvoice());
            setStringOrNull(stmt, 9, data.getDisabled());

            int i = stmt.executeUpdate();
            // The DAOException thrown here is caught by the general Exception handler below and
            // wrapped in a second DAOException with the same message.
            if (i != 1) {
                throw new DAOException("Ett databasfel uppstod vid skapande av engångsprodukt med caseid="
                        + data.getCaseId(), "executeUpdate", getClass().getName() + ".create()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapande av engångsprodukt med caseid="
                    + data.getCaseId(), sqlEx.getMessage(), getClass().getName() + ".create()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av engångsprodukt med caseid="
                    + data.getCaseId(), e.getMessage(), getClass().getName() + ".create()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    // Binds the value, or SQL NULL when it is empty.
    private void setStringOrNull(PreparedStatement stmt, int index, String value) throws SQLException {
        if (value.equals("")) {
            stmt.setNull(index, Types.VARCHAR);
        } else {
            stmt.setString(index, value);
        }
    }

    /**
     * Returns the next free sequence number for the case, or "0" if the
     * case has no onetimeproducts yet.
     */
    private String getSeqNo(String caseId, Connection conn) throws Exception {

        PreparedStatement stat = null;
        ResultSet rs = null;

        try {
            // Here max(seq_no)+1 yields one row even when the case has no products, with a NULL
            // value. For example, existing seq_no 0, 1 and 2 give "3", and no rows give NULL,
            // which becomes "0" below.
            stat = conn.prepareStatement("select max(seq_no)+1 from arendeadm.case_one_time_product " +
                    "where case_id=?");
            stat.setString(1, caseId);
            rs = stat.executeQuery();
            // An aggregate query always returns one row. This branch is the guard for a driver
            // that returns none.
            if (rs.next()) {
                String s = rs.getString(1);
                if (s == null)
                    s = "0";
                return s;
            } else {
                return "0";
            }
        } finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing one does not stop the other from closing.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (stat != null) {
                    stat.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * This method loads all the data for a onetimeproduct into the
     * CaseOneTimeProductBeanData.
     *
     * @param data    The dataobject for the onetimeproduct.
     * @param conn    The database connection.
     * @throws com.lannezo.exception.DAOException If someting goes wrong retrieving the data from the database.
     */
    public void load(CaseOneTimeProductBeanData data, Connection conn)
            throws DAOException {
        // The row is located by the case id and seq no already set on data. The other fields are
        // overwritten from the database.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;

        try {
            buff.append("select ");
            buff.append(" product_code,");
            buff.append(" installation_id,");
            buff.append(" network,");
            buff.append(" customer_id,");
            buff.append(" price,");
            buff.append(" sent_to_invoice,");
            buff.append(" disabled ");
            buff.append("from arendeadm.case_one_time_product where case_id = ? and seq_no = ? ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getCaseId());
            stmt.setString(2, data.getSeqNo());
            rset = stmt.executeQuery();
            if (rset.next()) {
                // Each wasNull check must directly follow its getString, because wasNull refers to
                // the last column read.
                tmpstr = rset.getString(1);
                data.setProductCode(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                data.setInstallationId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                data.setNetwork(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                data.setCustomerId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(5);
                data.setPrice(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(6);
                data.setSentToInvoice(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(7);
                // A NULL in disabled loads as "N", while the other NULL columns load as "". A
                // later store() therefore writes "N" rather than NULL for this column.
                data.setDisabled(rset.wasNull() ? "N" : tmpstr);
            } else {
                throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt med caseid="
                        + data.getCaseId(), "loadCaseMeter", getClass().getName() + ".load()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt med caseid="
                    + data.getCaseId(), sqlEx.getMessage(), getClass().getName() + ".load()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av engångsprodukt med caseid=" + data.getCaseId(),
                    e.getMessage(), getClass().getName() + ".load()", "ARENDEDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            }
        } // end finally
    }

    /**
     * This method deletes data from the database.
     *
     * @param data The dataobject containing the data to be deleted.
     * @param conn The database connection.
     * @throws ConstraintException If deletion of data breaks any table constraint.
     * @throws com.lannezo.exception.DAOException              If someting else goes wrong.
     */
    public void delete(CaseOneTimeProductBeanData data, Connection conn)
            throws DAOException, ConstraintException {
        PreparedStatement pstmt = null;
        int retval;

        try {
            // As in store(), case_id is bound as an int. A non-numeric id ends in a DAOException
            // through the general handler.
            pstmt = conn.prepareStatement(
                    "DELETE FROM ARENDEADM.case_one_time_product WHERE CASE_ID=? AND seq_no=? ");
            pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
            pstmt.setString(2, data.getSeqNo());
            retval = pstmt.executeUpdate();

            // Deleting nothing, because the key is not found, is treated as an error just like
            // deleting more than one row.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid borttagning av post i case_one_time_product",
                        "executeUpdate", getClass().getName() + ".delete()", "ARENDEDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid radera engångsprodukt med caseID= " + data.getCaseId(),
                    sqlEx.getMessage(), getClass().getName() + ".delete()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid radera engångsprodukt med caseID=" + data.getCaseId(),
                    e.getMessage(), getClass().getName() + ".delete()", "ARENDEDB", e);
        } // end try,catch
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        } // end finally
    }

}
