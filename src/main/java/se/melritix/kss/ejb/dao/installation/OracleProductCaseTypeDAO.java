/*
 * Manages rows of ANLADM.INFO_PRODUCT_CASE_TYPE, each linking a product id to a case type id with
 * a start and end date, through a JDBC connection the caller passes in. The single-row methods
 * share one pattern: run the inherited validation and throw ParameterException on any entries,
 * then query the table (find, load) or call an ANLADM stored procedure (create, save, delete). The
 * procedure's last three out parameters return an error sequence, description and code; 0 is
 * success, 999 becomes DAOException and any other non-zero code becomes LogicException.
 * getProductCaseTypeByProductId skips validation and returns every row for one product. Statements
 * and result sets are closed here, while the connection stays with the caller.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypePK;

public class OracleProductCaseTypeDAO extends ValidationDAO {

    /**
     * Confirms only that a row with the key's id exists and returns nothing; absence is reported
     * by DataNotFoundException.
     */
    public void findProductCaseTypeByPK(ProductCaseTypePK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector<>();

        try {
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            pst = conn.prepareStatement(
                    "SELECT PRODUCT_CASE_TYPE_ID FROM ANLADM.INFO_PRODUCT_CASE_TYPE WHERE PRODUCT_CASE_TYPE_ID = ?");
            pst.setString(1, key.getPctProductCaseTypeId());
            rset = pst.executeQuery();
            // The empty branch is the success path: finding a first row is the whole check.
            if (rset.next()) {
            } else {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, SQL errors included, is wrapped with the fixed code and sequence
            // 999.
            throw new DAOException("Error while trying to find ProductCaseTypeByPK", String.valueOf(999),
                    String.valueOf(999), "DATABASE_NAME: OracleProductCaseTypeDAO.findProductCaseTypeByPK: - Exception",
                    e);
        } finally {
            // Both closes share one try, so if closing the result set throws, the statement close
            // is skipped and the error is swallowed.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts through the create procedure and writes the id it returns back into the bean with
     * setPctProductCaseTypeId.
     */
    public void createProductCaseType(ProductCaseTypeBeanData productcasetype, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector<>();

        int i;

        try {
            error = validateCreate(productcasetype, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            cst = conn.prepareCall("{call ANLADM.CREATEPRODUCTCASETYPE (?,?,?,?,?,?,?,?,?,?)}");
            // Position 1 is both registered as output and bound to an empty input below; the three
            // status outputs follow the seven inputs at positions 8, 9 and 10.
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(8, Types.INTEGER);
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.INTEGER);

            // i runs from 1 to 10: the id slot, four bean fields, application and user, then the
            // initial 0, empty and 0 for the status slots. The order must match the procedure.
            i = 1;
            cst.setString(i++, ""); // PCT_PRODUCT_CASE_TYPE_ID
            cst.setString(i++, productcasetype.getPctProductId()); //PCT_PRODUCT_ID
            cst.setString(i++, productcasetype.getPctCaseTypeId()); //PCT_CASE_TYPE_ID
            // Start and end dates are bound as strings exactly as the bean holds them.
            cst.setString(i++, productcasetype.getPctStartDate()); //PCT_START_DATE
            cst.setString(i++, productcasetype.getPctEndDate()); //PCT_END_DATE
            cst.setString(i++, this.getApplication()); //P_APPLICATION
            cst.setString(i++, this.getUser()); //P_USER
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc); //P_ERRORDESC
            cst.setInt(i++, errorcode);
            cst.execute();

            // The returned id is stored before the status is checked, so the bean changes even
            // when an exception follows.
            productcasetype.setPctProductCaseTypeId(cst.getString(1));
            errorseq = cst.getInt(8);
            errordesc = cst.getString(9);
            errorcode = cst.getInt(10);
            // Example: code 3 throws LogicException with the procedure's text, code 999 throws
            // DAOException below, and code 0 returns normally.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".createProductCaseType: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleProductCaseTypeDAO.createProductCaseType:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // A failure before execute leaves code and sequence at 0 and the description empty, so
            // those are the values the wrapped exception reports.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                    + ".createProductCaseType: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleProductCaseTypeDAO.createProductCaseType: - Exception", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills product id, case type id and both dates from the row matching the bean's id; the id
     * itself is not read back.
     */
    public void loadProductCaseType(ProductCaseTypeBeanData productcasetype, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        int errorseq = 0;
        int errorcode = 0;

        int i;

        Vector error = new Vector<>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            error = validateLoad(productcasetype, conn);
            if (error.size() != 0) {
                throw new ParameterException("ParameterException in OracleProductCaseTypeDAO.loadProductCaseType: ",
                        error);
            }
            pstmt = conn.prepareStatement(
                    "SELECT PRODUCT_ID, CASE_TYPE_ID, START_DATE, END_DATE FROM ANLADM.INFO_PRODUCT_CASE_TYPE WHERE PRODUCT_CASE_TYPE_ID = ?");
            pstmt.setString(1, productcasetype.getPctProductCaseTypeId());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                i = 0;
                // Each line advances i once for the null check and then reads the same column
                // again, so the setters must stay in select-list order, columns 1 to 4. A NULL
                // value becomes an empty string.
                productcasetype.setPctProductId(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_PRODUCT_ID
                productcasetype.setPctCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_CASE_TYPE_ID
                productcasetype.setPctStartDate(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_START_DATE
                productcasetype.setPctEndDate(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_END_DATE
            } else {
                throw new DataNotFoundException("Objektet saknas");
            }
        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never updated here, so this exception always reports 0
            // and 0.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadProductCaseType",
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleProductCaseTypeDAO.loadProductCaseType: - Exception", e);
        } finally {
            // Separate try blocks let the statement close even when closing the result set fails.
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

    /**
     * Updates through the save procedure with the bean's existing id at position 1, which is input
     * only, so nothing is written back to the bean.
     */
    public void saveProductCaseType(ProductCaseTypeBeanData productcasetype, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector<>();

        int i;

        try {
            error = validateSave(productcasetype, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVEPRODUCTCASETYPE (?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(8, Types.INTEGER);
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.INTEGER);

            i = 1;
            cst.setString(i++, productcasetype.getPctProductCaseTypeId()); //PCT_PRODUCT_CASE_TYPE_ID
            cst.setString(i++, productcasetype.getPctProductId()); //PCT_PRODUCT_ID
            cst.setString(i++, productcasetype.getPctCaseTypeId()); //PCT_CASE_TYPE_ID
            cst.setString(i++, productcasetype.getPctStartDate()); //PCT_START_DATE
            cst.setString(i++, productcasetype.getPctEndDate()); //PCT_END_DATE
            cst.setString(i++, this.getApplication()); //P_APPLICATION
            cst.setString(i++, this.getUser()); //P_USER
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc); //P_ERRORDESC
            cst.setInt(i++, errorcode);
            cst.execute();

            errorseq = cst.getInt(8);
            errordesc = cst.getString(9);
            errorcode = cst.getInt(10);
            // A non-zero code other than 999 counts as a business rejection and passes the
            // procedure's description on unchanged.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".saveProductCaseType: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleProductCaseTypeDAO.saveProductCaseType:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveProductCaseType: "
                    + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleProductCaseTypeDAO.saveProductCaseType:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Identifies the row by id alone. With six slots the status outputs move to positions 4, 5 and
     * 6, and the getInt and getString indexes below must track that.
     */
    public void deleteProductCaseType(ProductCaseTypeBeanData productcasetype, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector<>();

        int i;

        try {
            error = validateDelete(productcasetype, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETEPRODUCTCASETYPE (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            i = 1;
            cst.setString(i++, productcasetype.getPctProductCaseTypeId()); //PCT_PRODUCT_CASE_TYPE_ID
            cst.setString(i++, this.getApplication()); //P_APPLICATION
            cst.setString(i++, this.getUser()); //P_USER
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc); //P_ERRORDESC
            cst.setInt(i++, errorcode);
            cst.execute();

            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".deleteProductCaseType: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleProductCaseTypeDAO.deleteProductCaseType:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteProductCaseType: "
                    + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleProductCaseTypeDAO.deleteProductCaseType:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a new list with one bean per row for the given product id, in whatever order the
     * database returns them, since the query has no ORDER BY. An unmatched id gives an empty list
     * rather than DataNotFoundException, and no validation runs first.
     */
    public Collection getProductCaseTypeByProductId(String productId, Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(
                    "SELECT PRODUCT_CASE_TYPE_ID, PRODUCT_ID, CASE_TYPE_ID, START_DATE, END_DATE FROM ANLADM.INFO_PRODUCT_CASE_TYPE WHERE PRODUCT_ID = ?");
            pstmt.setString(1, productId);
            rs = pstmt.executeQuery();

            Collection result = new ArrayList();
            while (rs.next()) {
                ProductCaseTypeBeanData productcasetype = new ProductCaseTypeBeanData();
                // i is reset for each row, so every bean reads columns 1 to 5 in select-list
                // order, with NULLs turned into empty strings.
                int i = 0;
                productcasetype.setPctProductCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_PRODUCT_CASE_TYPE_ID
                productcasetype.setPctProductId(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_PRODUCT_ID
                productcasetype.setPctCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_CASE_TYPE_ID
                productcasetype.setPctStartDate(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_START_DATE
                productcasetype.setPctEndDate(rs.getString(++i) != null ? rs.getString(i) : ""); //PCT_END_DATE
                result.add(productcasetype);
            }
            return result;
        } catch (Exception e) {
            // Failures here are wrapped with empty code and sequence strings, whereas the other
            // methods report numbers.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                    + ".getProductCaseTypeByProductId", "", "",
                    "DATABASE_NAME: OracleProductCaseTypeDAO.getProductCaseTypeByProductId: - Exception", e);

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
}
