/*
 * Looks up candidate tariffs as product rows and returns them as ProductBeanData objects in a
 * Vector. Both overloads run the same fixed query on the product table, read the columns in select
 * order by a running index, and turn every null column into an empty string. The three-argument
 * overload also reads a no-move-letter column and sets a boolean flag from it; the four-argument
 * overload does not select that column.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.product.ProductBeanData;

/**
 * The DAO-class used for tariff searches.
 */
public class OracleSearchTariffDAO extends BaseDAO implements SearchTariffDAO {

    /* (non-Javadoc)
    * @see se.melritix.kss.ejb.dao.search.SearchTariffDAO#searchCandidateTariff(java.lang.String, java.lang.String, java.sql.Connection)
    */
    @Override
    public Collection searchCandidateTariff(String installationId, String network, Connection conn)
            throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        // The SQL is built in a buffer; no bind values are used, so the statement is executed
        // without parameters.
        StringBuffer buff = new StringBuffer(200);
        Vector tariffVec = new Vector();
        ProductBeanData tariffData = null;
        // Running column index, reset for every row so ++i walks columns 1 to 8 in select order.
        int i = 0;
        try {
            buff.append(" select PRODUCT_ID, PRODUCT_CODE, PRODUCT_NAME_INTERNAL, DEBIT_SYSTEM_ID, START_DATE, ");
            buff.append(" END_DATE_NEW_CONTRACT, END_DATE, NO_MOVE_LETTER ");
            buff.append(" from anladm.info_product ");
            // AND binds tighter than OR, so the filter keeps product ids 1127 to 1135 together
            // with id 1468.
            buff.append(" where (product_id > 1126 ");
            buff.append(" and product_id < 1136) ");
            buff.append(" or (product_id = 1468) ");

            pstmt = conn.prepareStatement(buff.toString());
            rset = pstmt.executeQuery();
            while (rset.next()) {
                i = 0;
                tariffData = new ProductBeanData();
                // getString is called twice per column, once to test for null and once to read the
                // value; a null column becomes an empty string.
                tariffData.setPrProductId(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrProductCode(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrProductNameInternal(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrDebitSystemId(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrStartDate(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrEndDateNewContract(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrEndDate(rset.getString(++i) != null ? rset.getString(i) : "");
                String noMoveLetter = rset.getString(++i);
                // Only the exact value "Y" sets the flag; any other value, including null, leaves
                // the bean's flag as it was created.
                if ("Y".equals(noMoveLetter)) tariffData.setNoMoveLetter(true);
                tariffVec.add(tariffData);
            }
            return tariffVec;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter verifikationsdatum skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".searchMaxVerificationDateForInstallation()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter verifikationsdatum skulle utföras.",
                    e.getMessage(),
                    getClass().getName() + ".searchMaxVerificationDateForInstallation()",
                    "ANLDB", e);
        } finally {
            // The result set is closed before the statement; each close sits in its own try so one
            // failure does not skip the other.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /* (non-Javadoc)
   * @see se.melritix.kss.ejb.dao.search.SearchTariffDAO#searchCandidateTariff(java.lang.String, java.lang.String, java.lang.String, java.sql.Connection)
   */
    @Override
    public Collection searchCandidateTariff(String installationId, String network, String fuse, Connection conn)
            throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        Vector tariffVec = new Vector();
        ProductBeanData tariffData = null;
        // Running column index, reset for each row so ++i covers columns 1 to 7 in select order.
        int i = 0;
        try {
            buff.append(" select PRODUCT_ID, PRODUCT_CODE, PRODUCT_NAME_INTERNAL, DEBIT_SYSTEM_ID, START_DATE, ");
            buff.append(" END_DATE_NEW_CONTRACT, END_DATE ");
            buff.append(" from anladm.info_product ");
            // Same id filter as the other overload: ids 1127 to 1135 plus 1468.
            buff.append(" where (product_id > 1126 ");
            buff.append(" and product_id < 1136) ");
            buff.append(" or (product_id = 1468) ");

            pstmt = conn.prepareStatement(buff.toString());
            rset = pstmt.executeQuery();
            while (rset.next()) {
                i = 0;
                tariffData = new ProductBeanData();
                tariffData.setPrProductId(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrProductCode(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrProductNameInternal(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrDebitSystemId(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrStartDate(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffData.setPrEndDateNewContract(rset.getString(++i) != null ? rset.getString(i) : "");
                // No no-move-letter column is selected here, so the flag on these beans is never
                // set by this method.
                tariffData.setPrEndDate(rset.getString(++i) != null ? rset.getString(i) : "");
                tariffVec.add(tariffData);
            }
            return tariffVec;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter verifikationsdatum skulle utföras.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".searchMaxVerificationDateForInstallation()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter verifikationsdatum skulle utföras.",
                    e.getMessage(),
                    getClass().getName() + ".searchMaxVerificationDateForInstallation()",
                    "ANLDB", e);
        } finally {
            // Closing mirrors the other overload: result set first, then statement, with close
            // failures ignored.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

}
