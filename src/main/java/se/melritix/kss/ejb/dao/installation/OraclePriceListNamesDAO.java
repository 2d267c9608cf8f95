/*
 * Reads and writes rows of ANLADM.INFO_PRICE_LIST_NAMES, each an id with a price list name, using
 * a JDBC connection the caller passes in on each call. Every method first runs the matching
 * inherited validate method and throws ParameterException if it returns any entries. Find and load
 * then query the table directly, while create, save and delete call ANLADM stored procedures.
 * Those procedures report status in three trailing out parameters: an error sequence, a
 * description and a code. Code 0 means success, 999 is raised as DAOException and any other
 * non-zero code as LogicException. Statements and result sets are closed here; the connection is
 * left open for the caller.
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
import java.util.Vector;

import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesPK;

/**
 * Relies on the inherited validate methods and on getApplication and getUser, whose values are
 * passed to every procedure call as the acting application and user.
 */
public class OraclePriceListNamesDAO extends ValidationDAO {

    /**
     * Checks only that a row with the key's id exists; it loads no columns and returns nothing, so
     * a missing row is reported solely through DataNotFoundException.
     */
    public void findPriceListNamesByPK(PriceListNamesPK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector<>();

        try {
            // The vector returned by validateFindByPK replaces the empty one, and any entry at all
            // stops the lookup before the database is queried.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            pst = conn.prepareStatement("SELECT PRICE_LIST_NAME_ID FROM ANLADM.INFO_PRICE_LIST_NAMES WHERE PRICE_LIST_NAME_ID = ? ");
            pst.setString(1, key.getPlnPriceListNameId());
            rset = pst.executeQuery();
            // The empty branch is the success path: reaching a first row is all that is checked.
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
            // 999, the value the other methods treat as a technical error.
            throw new DAOException("Error while trying to find PriceListNamesByPK", String.valueOf(999),
                    String.valueOf(999), "DATABASE_NAME: OraclePriceListNamesDAO.findPriceListNamesByPK: - Exception",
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
     * Inserts through the create procedure and writes the id it generates back into the caller's
     * bean, so the new key is read from that bean afterwards.
     */
    public void createPriceListNames(PriceListNamesBeanData pricelistnames, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector<>();

        int i;

        try {
            error = validateCreate(pricelistnames, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            cst = conn.prepareCall("{call ANLADM.CREATEPRICELISTNAMES (?,?,?,?,?,?,?)}");
            // Position 1 is registered as output and is also bound to an empty input below, making
            // it an in-out slot for the new id; positions 5 to 7 return the error sequence,
            // description and code.
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            // i runs from 1 to 7 and the binding order must match the procedure's parameter list;
            // the three status slots start as 0, empty and 0.
            i = 1;
            cst.setString(i++, ""); //PLN_PRICE_LIST_NAME_ID
            cst.setString(i++, pricelistnames.getPlnPriceListName()); //PLN_PRICE_LIST_NAME
            cst.setString(i++, this.getApplication()); //P_APPLICATION
            cst.setString(i++, this.getUser()); //P_USER
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc); //P_ERRORDESC
            cst.setInt(i++, errorcode);
            cst.execute();

            // The id is copied into the bean before the error code is checked, so the bean is
            // updated even when an exception follows.
            pricelistnames.setPlnPriceListNameId(cst.getString(1));
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            // Example: code 20 throws LogicException carrying the procedure's description, code
            // 999 skips this and throws DAOException below, and code 0 returns normally.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".createPriceListNames: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OraclePriceListNamesDAO.createPriceListNames:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // If the failure happens before execute, errorcode and errorseq are still 0 and
            // errordesc is empty, so the wrapped exception reports 0 and 0.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createPriceListNames: "
                    + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OraclePriceListNamesDAO.createPriceListNames: - Exception", e);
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
     * Fills only the name field of the bean from the row whose id the bean already holds; a NULL
     * name becomes an empty string.
     */
    public void loadPriceListNames(PriceListNamesBeanData pricelistnames, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        int i;

        Vector error = new Vector<>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            error = validateLoad(pricelistnames, conn);
            if (error.size() != 0) {
                throw new ParameterException("ParameterException in OraclePriceListNamesDAO.loadPriceListNames: ", error);
            }
            pstmt = conn.prepareStatement("SELECT PRICE_LIST_NAME FROM ANLADM.INFO_PRICE_LIST_NAMES WHERE PRICE_LIST_NAME_ID = ? ");
            pstmt.setString(1, pricelistnames.getPlnPriceListNameId());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                i = 0;
                // ++i moves to column 1 for the null check, and the second getString reads that
                // same column again.
                pricelistnames.setPlnPriceListName(rs.getString(++i) != null ? rs.getString(i) : ""); //PLN_PRICE_LIST_NAME
            } else {
                throw new DataNotFoundException("Objektet saknas");
            }
        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never changed in this method, so this exception always
            // carries 0 and 0.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadPriceListNames",
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OraclePriceListNamesDAO.loadPriceListNames: - Exception", e);
        } finally {
            // Separate try blocks let the statement close even if closing the result set fails.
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
     * Sends the bean's existing id and name to the save procedure; unlike create, position 1 is
     * input only, so nothing is written back to the bean.
     */
    public void savePriceListNames(PriceListNamesBeanData pricelistnames, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector<>();

        int i;

        try {
            error = validateSave(pricelistnames, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            cst = conn.prepareCall("{call ANLADM.SAVEPRICELISTNAMES (?,?,?,?,?,?,?)}");
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);

            i = 1;
            cst.setString(i++, pricelistnames.getPlnPriceListNameId()); //PLN_PRICE_LIST_NAME_ID
            cst.setString(i++, pricelistnames.getPlnPriceListName()); //PLN_PRICE_LIST_NAME
            cst.setString(i++, this.getApplication()); //P_APPLICATION
            cst.setString(i++, this.getUser()); //P_USER
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc); //P_ERRORDESC
            cst.setInt(i++, errorcode);
            cst.execute();

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".savePriceListNames: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OraclePriceListNamesDAO.savePriceListNames:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePriceListNames: "
                    + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OraclePriceListNamesDAO.savePriceListNames:", e);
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
     * Identifies the row by id alone; with no name parameter the procedure has six slots, so the
     * status outputs move to positions 4 to 6.
     */
    public void deletePriceListNames(PriceListNamesBeanData pricelistnames, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector<>();

        int i;

        try {
            error = validateDelete(pricelistnames, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETEPRICELISTNAMES (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);

            i = 1;
            cst.setString(i++, pricelistnames.getPlnPriceListNameId()); //PLN_PRICE_LIST_NAME_ID
            cst.setString(i++, this.getApplication()); //P_APPLICATION
            cst.setString(i++, this.getUser()); //P_USER
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc); //P_ERRORDESC
            cst.setInt(i++, errorcode);
            cst.execute();

            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            // The status rules match create: 999 is technical, and any other non-zero code is a
            // business error carrying the procedure's text.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName()
                        + ".deletePriceListNames: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OraclePriceListNamesDAO.deletePriceListNames:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePriceListNames: "
                    + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OraclePriceListNamesDAO.deletePriceListNames:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
