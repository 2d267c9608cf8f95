/*
 * Looks up tariff and product data on a Connection supplied by the caller. Two methods build lists
 * of ListBoxBeanData id/name pairs. One asks a stored procedure whether a tariff is available for
 * a given fuse, concession area and counter count, and one fetches a price from a stored function.
 * The procedure-based methods read an error sequence, description and code back after execute: 0
 * is success, 999 raises a DAOException and any other nonzero code raises a LogicException. No
 * method here runs a ValidationDAO check first.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import oracle.jdbc.OracleTypes;

import se.melritix.kss.logging.BaseLogHandler;

public class OracleTariffDAO extends ValidationDAO {

    /**
     * Returns the available tariffs as id/name pairs, taken from columns 1 and 2 of a ref cursor
     * that the procedure returns in parameter 4.
     */
    public Collection getAvailableElegansProductList(String fuse, String concessionArea,
            String noOfCounters, Connection conn) throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector v = new Vector();
        ResultSet cursor = null;
        try {
            cst = conn.prepareCall("{call ANLADM.TARIFF_UTIL.GETAVAILABLETARIFF (?,?,?,?,?,?,?,?,?)}");
            // OracleTypes.CURSOR is the Oracle driver's type for a ref cursor, which getObject(4)
            // then yields as a ResultSet.
            cst.registerOutParameter(4, OracleTypes.CURSOR);
            cst.registerOutParameter(7, Types.INTEGER);
            cst.registerOutParameter(8, Types.VARCHAR);
            cst.registerOutParameter(9, Types.INTEGER);
            cst.setString(1, fuse);
            cst.setString(2, concessionArea);
            cst.setString(3, noOfCounters);
            cst.setString(5, getApplication());
            cst.setString(6, getUser());
            // Positions 7–9 are INOUT: they go in as 0, "" and 0 and are read back after execute.
            cst.setInt(7, errorseq);
            cst.setString(8, errordesc);
            cst.setInt(9, errorcode);
            cst.execute();
            errorseq = cst.getInt(7);
            errordesc = cst.getString(8);
            errorcode = cst.getInt(9);

            // The cursor rows are collected before the error code is checked. Any nonzero code
            // then throws, and the collected list is discarded. An empty cursor yields an empty
            // Vector.
            cursor = (ResultSet) cst.getObject(4);
            while (cursor.next()) {
                ListBoxBeanData tmp = new ListBoxBeanData();
                // Values are copied exactly as returned, so a NULL stays null here, unlike in
                // getPomaxProductList.
                tmp.setId(cursor.getString(1));
                tmp.setName(cursor.getString(2));
                v.add(tmp);
            }
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                        ".getAvalibleTariffId: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName() + ".getAvalibleTariffId:");
            }
            return v;
        } catch (LogicException e) {
            throw e;
        } catch (Exception e) {
            // The message is logged through BaseLogHandler before the failure is wrapped in a
            // DAOException.
            BaseLogHandler
                    .debug("se.melritix.kss.ejb.dao.installation.OracleTariffDAO", true,
                            "eception " + e.getMessage());
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".getAvalibleTariffId: " + errordesc, String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName() + ".getAvalibleTariffId:", e);
        } finally {
            try {
                // The cursor is closed before the statement that returned it.
                if (cursor != null) {
                    cursor.close();
                }
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Lists products with DEBIT_SYSTEM_ID 0 whose END_DATE_NEW_CONTRACT is either unset or later
     * than the database's SYSDATE. Ids come from PRODUCT_ID and names from PRODUCT_CODE.
     */
    public Collection getPomaxProductList(Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        int errorseq = 0;
        int errorcode = 0;
        Vector v = new Vector();
        Statement stmt = null;
        ResultSet rs = null;
        ListBoxBeanData tmp = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(
                    "SELECT PRODUCT_ID, PRODUCT_CODE FROM ANLADM.INFO_PRODUCT WHERE DEBIT_SYSTEM_ID = 0 " +
                            "AND (END_DATE_NEW_CONTRACT IS NULL OR END_DATE_NEW_CONTRACT > SYSDATE)");

            while (rs.next()) {
                // i is reset for every row, so each row reads columns 1 and 2. Each column is read
                // twice: once for the null test and once for the value.
                int i = 0;
                tmp = new ListBoxBeanData();
                tmp.setId((rs.getString(++i) != null) ? rs.getString(i) : "");
                // Worked example: row ("12", "P1") gives id "12" and name "P1 (EFFEKT)". A NULL
                // code gives name "", without the suffix.
                tmp.setName((rs.getString(++i) != null) ? rs.getString(i) + " (EFFEKT)" : "");
                v.add(tmp);
            }
            return v;
        } catch (Exception e) {
            // No procedure is called here, so errorcode and errorseq stay 0 in the wrapped
            // exception.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".getPomaxTariffId", String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTariffDAO.getPomaxTariffId: - Exception", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns true only when the procedure sets output parameter 5 to exactly 1. Any other value
     * gives false, and an error code causes an exception instead.
     */
    public boolean checkValidElegansTariff(String tariffid, String fuse, String concessionarea,
            String noofcounters, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        int antal = 0;
        boolean found = false;
        try {
            cst = conn.prepareCall("{call ANLADM.TARIFF_UTIL.CHECKAVAILABLETARIFF (?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(8, Types.INTEGER);
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.INTEGER);
            cst.setString(1, tariffid);
            cst.setString(2, fuse);
            cst.setString(3, concessionarea);
            cst.setString(4, noofcounters);
            // Position 5 is INOUT: antal sends 0 in, and the procedure's count or flag is read
            // back after execute.
            cst.setInt(5, antal);
            cst.setString(6, getApplication());
            cst.setString(7, getUser());
            cst.setInt(8, errorseq);
            cst.setString(9, errordesc);
            cst.setInt(10, errorcode);
            cst.execute();
            errorseq = cst.getInt(8);
            errordesc = cst.getString(9);
            errorcode = cst.getInt(10);
            // found is computed before the error code is checked, but it is returned only when the
            // code is 0.
            found = (cst.getInt(5) == 1) ? true : false;

            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                        ".checkAvalibleTariffId: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: " + getClass().getName() + ".checkAvalibleTariffId:");
            }
            return found;
        } catch (LogicException e) {
            throw e;
        } catch (Exception e) {
            BaseLogHandler
                    .debug("se.melritix.kss.ejb.dao.installation.OracleTariffDAO", true,
                            "eception " + e.getMessage());
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".checkAvalibleTariffId: " + errordesc, String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + getClass().getName() + ".checkAvalibleTariffId:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Calls a stored function. Its return value occupies placeholder 1, which shifts the
     * function's own arguments to positions 2–8, with the error triple at 6–8.
     */
    public String getFixedNetPrice(String tariffId, String fuse, Connection conn)
            throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String price = null;
        Vector v = new Vector();
        try {
            cst = conn.prepareCall(
                    "{? = call ANLADM.GET_PRICE_LIST_ELEMENT_PRICE (?,?,?,?,?,?,?)}");
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);
            cst.registerOutParameter(7, Types.VARCHAR);
            cst.registerOutParameter(8, Types.INTEGER);
            cst.setString(1, "");
            cst.setString(2, tariffId);
            cst.setString(3, fuse);
            cst.setString(4, getApplication());
            cst.setString(5, getUser());
            cst.setInt(6, errorseq);
            cst.setString(7, errordesc);
            cst.setInt(8, errorcode);
            cst.execute();
            // The price comes back as a String and is null if the function returns NULL. It is
            // returned only when the error code is 0.
            price = cst.getString(1);
            errorseq = cst.getInt(6);
            errordesc = cst.getString(7);
            errorcode = cst.getInt(8);

            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                        ".getFixedNetPrice: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTariffDAO.getFixedNetPrice:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".getFixedNetPrice: " + errordesc, String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTariffDAO.getFixedNetPrice:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception ignored) {
            }
        }
        // Reached only when no exception was thrown, so a nonzero error code never yields a price.
        return price;
    }
}
