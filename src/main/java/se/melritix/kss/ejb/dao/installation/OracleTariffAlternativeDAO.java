/*
 * Reads and writes rows of ANLADM.INFO_TARIFF_ALTERNATIVE, keyed by tariff id and start date, on a
 * Connection that the caller supplies and that no method here closes. Each method first runs the
 * matching validate* check inherited from ValidationDAO and throws ParameterException if it
 * returns any messages. Lookups run plain SELECTs. Create, save and delete call stored procedures
 * that hand back an error sequence, description and code through INOUT parameters: code 0 means
 * success, 999 leads to a DAOException and any other nonzero code to a LogicException. Statements
 * and result sets are closed in finally blocks, and any failure while closing is swallowed.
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

import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativePK;

/**
 * Every stored procedure called here also receives getApplication() and getUser() from
 * ValidationDAO, placed just after the data fields.
 */
public class OracleTariffAlternativeDAO extends ValidationDAO {

    /**
     * Only checks that the row exists: it returns normally when a row matches the key's tariff id
     * and start date, and throws DataNotFoundException otherwise. No column values are copied back
     * into the key.
     */
    public void findTariffAlternativeByPK(TariffAlternativePK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();
        try {
            // Validation runs before any statement is prepared, so when it fails the finally block
            // has nothing to close.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            pst = conn.prepareStatement("SELECT TARIFF_ID " + "FROM ANLADM.INFO_TARIFF_ALTERNATIVE "
                    + "WHERE TARIFF_ID = ? " + "AND START_DATE = ? ");
            pst.setString(1, key.getTaTariffId());
            pst.setString(2, key.getTaStartDate());
            rset = pst.executeQuery();
            // Only the presence of a first row is tested, so the method succeeds whether one row
            // or several match.
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an SQLException, is wrapped with "999" in both code
            // fields and the cause attached.
            throw new DAOException("Error while trying to find TariffAlternativeByPK", String
                    .valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleTariffAlternativeDAO.findTariffAlternativeByPK: - Exception",
                    e);
        } finally {
            // The result set is closed before the statement that produced it.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Inserts through ANLADM.CREATETARIFFALTERNATIVE. The six bean fields are passed in positions
     * 1–6, application and user in 7–8, and the error triple in 9–11.
     */
    public void createTariffAlternative(TariffAlternativeBeanData tariffalternative,
            Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateCreate(tariffalternative, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            cst = conn.prepareCall(
                    "{call ANLADM.CREATETARIFFALTERNATIVE (?,?,?,?,?,?,?,?,?,?,?)}");
            // Positions 9–11 are registered as outputs and also given input values below, which
            // makes them INOUT. They must be registered before execute for the getInt/getString
            // reads to work.
            cst.registerOutParameter(9, Types.INTEGER);
            cst.registerOutParameter(10, Types.VARCHAR);
            cst.registerOutParameter(11, Types.INTEGER);
            // Positions follow the procedure's parameter order, so adding or reordering a field
            // means shifting every later index and the registered output positions.
            int i = 1;
            cst.setString(i++, tariffalternative.getTaTariffId());
            cst.setString(i++, tariffalternative.getTaStartDate());
            cst.setString(i++, tariffalternative.getTaEndDate());
            cst.setString(i++, tariffalternative.getTaAlternativeTariffId());
            cst.setString(i++, tariffalternative.getTaConsumptionBreakPoint());
            cst.setString(i++, tariffalternative.getTaConsumptionOperator());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            // The error triple goes in as 0, "" and 0, and the procedure overwrites it.
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);
            // Worked cases: if the procedure returns code 5, a LogicException is thrown carrying
            // its description. If it returns 999, this check is skipped and the next one throws a
            // DAOException with "999" and the returned sequence. If it returns 0, both checks are
            // skipped and the method returns.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                        ".createTariffAlternative: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTariffAlternativeDAO.createTariffAlternative:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // The wrapper reports whatever error values were read so far. If the failure happened
            // before execute, they are still "", 0 and 0.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".createTariffAlternative: " + errordesc, String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTariffAlternativeDAO.createTariffAlternative: - Exception",
                    e);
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
     * Fills the bean's end date, alternative tariff id, break point and operator from the row
     * matching its tariff id and start date. The bean must already carry those two key values.
     */
    public void loadTariffAlternative(TariffAlternativeBeanData tariffalternative,
            Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            error = validateLoad(tariffalternative, conn);
            if (error.size() != 0) {
                // Unlike the other methods, this ParameterException also carries a message naming
                // the method.
                throw new ParameterException("ParameterException in " +
                        "OracleTariffAlternativeDAO.loadTariffAlternative: ", error);
            }
            pstmt = conn.prepareStatement(
                    "SELECT END_DATE, ALTERNATIVE_TARIFF_ID, CONSUMPTION_BREAK_POINT, CONSUMPTION_OPERATOR " +
                            "FROM ANLADM.INFO_TARIFF_ALTERNATIVE " + "WHERE TARIFF_ID = ? " +
                            "AND START_DATE = ? ");
            pstmt.setString(1, tariffalternative.getTaTariffId());
            pstmt.setString(2, tariffalternative.getTaStartDate());
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                // DataNotFoundException is thrown when no row matches, and the bean is then left
                // untouched.
                throw new DataNotFoundException("Objektet saknas");
            }
            // Each ++i moves to the next column and the second getString(i) rereads that same
            // column. So i runs 1 to 4 in SELECT order: END_DATE, ALTERNATIVE_TARIFF_ID,
            // CONSUMPTION_BREAK_POINT, CONSUMPTION_OPERATOR. A SQL NULL is stored as "".
            int i = 0;
            tariffalternative.setTaEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");
            tariffalternative
                    .setTaAlternativeTariffId((rs.getString(++i) != null) ? rs.getString(i) : "");
            tariffalternative.setTaConsumptionBreakPoint(
                    (rs.getString(++i) != null) ? rs.getString(i) : "");
            tariffalternative
                    .setTaConsumptionOperator((rs.getString(++i) != null) ? rs.getString(i) : "");
        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // errorcode and errorseq are never reassigned in this method, so the exception always
            // carries "0" and "0".
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".loadTariffAlternative", String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTariffAlternativeDAO.loadTariffAlternative: - Exception",
                    e);
        } finally {
            // Separate try blocks mean a failure while closing the result set still lets the
            // statement be closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Updates through ANLADM.SAVETARIFFALTERNATIVE using the same 11-parameter layout as create:
     * six bean fields, application, user, then the INOUT error triple in 9–11.
     */
    public void saveTariffAlternative(TariffAlternativeBeanData tariffalternative,
            Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateSave(tariffalternative, conn);
            if (error.size() != 0) {
                // This ParameterException carries an empty message along with the validation
                // messages.
                throw new ParameterException("", error);
            }
            cst = conn.prepareCall(
                    "{call ANLADM.SAVETARIFFALTERNATIVE (?,?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(9, Types.INTEGER);
            cst.registerOutParameter(10, Types.VARCHAR);
            cst.registerOutParameter(11, Types.INTEGER);
            int i = 1;
            cst.setString(i++, tariffalternative.getTaTariffId());
            cst.setString(i++, tariffalternative.getTaStartDate());
            cst.setString(i++, tariffalternative.getTaEndDate());
            cst.setString(i++, tariffalternative.getTaAlternativeTariffId());
            cst.setString(i++, tariffalternative.getTaConsumptionBreakPoint());
            cst.setString(i++, tariffalternative.getTaConsumptionOperator());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);
            // Same result handling as create: nonzero codes other than 999 become a
            // LogicException, and 999 becomes a DAOException.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                        ".saveTariffAlternative: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTariffAlternativeDAO.saveTariffAlternative:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".saveTariffAlternative: " + errordesc, String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTariffAlternativeDAO.saveTariffAlternative:", e);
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
     * Deletes through ANLADM.DELETETARIFFALTERNATIVE, sending only the two key fields from the
     * bean, followed by application and user.
     */
    public void deleteTariffAlternative(TariffAlternativeBeanData tariffalternative,
            Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateDelete(tariffalternative, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETETARIFFALTERNATIVE (?,?,?,?,?,?,?)}");
            // With only seven parameters, the error triple sits at positions 5–7 here, not 9–11.
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);
            int i = 1;
            cst.setString(i++, tariffalternative.getTaTariffId());
            cst.setString(i++, tariffalternative.getTaStartDate());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            // These reads must use the same positions as the registrations above. Changing the
            // parameter list means shifting both.
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                        ".deleteTariffAlternative: " + errordesc, String.valueOf(errorcode),
                        String.valueOf(errorseq),
                        "DATABASE_NAME: OracleTariffAlternativeDAO.deleteTariffAlternative:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any failure other than a LogicException or ParameterException, including driver
            // errors, is wrapped here with the error values read so far.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() +
                    ".deleteTariffAlternative: " + errordesc, String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleTariffAlternativeDAO.deleteTariffAlternative:", e);
        } finally {
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

}
