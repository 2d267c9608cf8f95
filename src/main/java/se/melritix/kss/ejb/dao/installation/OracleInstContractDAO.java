/*
 * Reads and writes installation-contract rows in the ANLADM schema over a JDBC Connection the
 * caller supplies and keeps open; only the statements and result sets opened here are closed.
 * Every public method first runs its matching inherited validate method and throws
 * ParameterException if the returned Vector holds any errors, before any SQL runs. Lookups are
 * plain SELECTs on INFO_INST_CONTRACT, while create, save and delete call stored procedures that
 * report their outcome through three trailing IN OUT parameters: sequence, description and code. A
 * code of 0 means success, 999 becomes a DAOException, and any other non-zero code becomes a
 * LogicException carrying the procedure's description.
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

import se.melritix.kss.ejb.entity.instcontract.InstContractBeanData;
import se.melritix.kss.ejb.entity.instcontract.InstContractPK;

public class OracleInstContractDAO extends ValidationDAO {

    /**
     * Only checks that the key exists and returns nothing; a missing row is reported by throwing
     * DataNotFoundException, so callers use the absence of an exception as the answer.
     */
    public void findInstContractByPK(InstContractPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector();
        try {
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            // Selects only the key column, since nothing is read back; the one bind value is the
            // contract id from the key.
            pst = conn.prepareStatement("SELECT INST_CONTRACT_ID FROM ANLADM.INFO_INST_CONTRACT WHERE INST_CONTRACT_ID = ?");
            pst.setString(1, key.getIncoInstContractId());
            rset = pst.executeQuery();
            if (!(rset.next())) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find InstContractByPK", String.valueOf(999),
                    String.valueOf(999), "DATABASE_NAME: OracleInstContractDAO.findInstContractByPK: - Exception", e);
        } finally {
                       try {
         if(rset != null)
          rset.close();
         if(pst != null)
          pst.close();
        } catch(Exception e){}
    }
    }

    /**
     * Inserts a contract through CREATEINSTCONTRACT and writes the id the procedure generates back
     * into the passed bean, so the bean is changed on success.
     */
    public void createInstContract(InstContractBeanData instcontract, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        // These start as "", 0 and 0 and are sent in as the IN values of the status parameters;
        // they are also what the general catch reports if the call fails before the outputs are
        // read.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateCreate(instcontract, conn);
            if (error.size() != 0) {
                    throw new ParameterException(error);
            }
            // There are sixteen placeholders in the order set below: the contract id, ten contract
            // fields, application and user, and then sequence, description and code at 14, 15 and
            // 16.
            cst = conn.prepareCall("{call ANLADM.CREATEINSTCONTRACT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            // Position 1 is both registered as output and set to "" below, making it IN OUT: an
            // empty id goes in and the generated id comes back.
            cst.registerOutParameter(1, Types.VARCHAR);
            cst.registerOutParameter(14, Types.INTEGER);
            cst.registerOutParameter(15, Types.VARCHAR);
            cst.registerOutParameter(16, Types.INTEGER);
            int i = 1;
            cst.setString(i++, "");
            cst.setString(i++, instcontract.getIncoInstallationId());
            cst.setString(i++, instcontract.getIncoNetwork());
            cst.setString(i++, instcontract.getIncoStartDate());
            cst.setString(i++, instcontract.getIncoEndDate());
            cst.setString(i++, instcontract.getIncoCustomerId());
            cst.setString(i++, instcontract.getIncoProductId());
            cst.setString(i++, instcontract.getIncoStatus());
            cst.setString(i++, instcontract.getIncoAddressType());
            cst.setString(i++, instcontract.getIncoAddressSeq());
            cst.setString(i++, instcontract.getIncoStartDateReason());
            cst.setString(i++, this.getApplication());
            cst.setString(i++, this.getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            // The id is copied into the bean before the status code is checked, so the bean holds
            // whatever came back even when the call then throws.
            instcontract.setIncoInstContractId(cst.getString(1));
            errorseq = cst.getInt(14);
            errordesc = cst.getString(15);
            errorcode = cst.getInt(16);
            // With code 5 this throws a LogicException with the procedure's message; with code 999
            // it skips to the next check and throws a DAOException with code "999" and the
            // returned sequence; with 0 neither fires.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstContract: " + errordesc,
                        String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContractDAO.createInstContract:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createInstContract: " +
                    errordesc,
                    String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContractDAO.createInstContract: - Exception", e);
        } finally {
                       try {
         if(cst != null)
          cst.close();
        } catch(Exception e){}
    }
    }

    /**
     * Fills the passed bean from the row whose id the bean already holds; the ten selected columns
     * overwrite the matching bean fields.
     */
    public void loadInstContract(InstContractBeanData instcontract, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        // These stay 0 throughout, so a DAOException from this method always carries code and
        // sequence "0".
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            error = validateLoad(instcontract, conn);
            if (error.size() != 0) {
                throw new ParameterException("ParameterException in OracleInstContractDAO.loadInstContract: " , error);
            }
            pstmt = conn.prepareStatement(
                    "SELECT INSTALLATION_ID, NETWORK, START_DATE, END_DATE, CUSTOMER_ID, STATUS, PRODUCT_ID, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE_REASON FROM ANLADM.INFO_INST_CONTRACT WHERE INST_CONTRACT_ID = ?");
            pstmt.setString(1, instcontract.getIncoInstContractId());
            rs = pstmt.executeQuery();
            // Only the first row is read; when there is none, DataNotFoundException is thrown
            // rather than leaving the bean unchanged.
            if (rs.next()) {
                // Each line advances i once with ++i and reads the same column again with i; for
                // example the first line moves i to 1 and reads INSTALLATION_ID twice, turning a
                // null into "".
                int i = 0;
                instcontract.setIncoInstallationId(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoNetwork(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoStartDate(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoEndDate(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoCustomerId(rs.getString(++i) != null ? rs.getString(i):"");
                // Setters follow the SELECT column order, where STATUS comes before PRODUCT_ID, so
                // reordering the column list requires reordering these lines.
                instcontract.setIncoStatus(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoProductId(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoAddressType(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoAddressSeq(rs.getString(++i) != null ? rs.getString(i):"");
                instcontract.setIncoStartDateReason(rs.getString(++i) != null ? rs.getString(i):"");
            } else {
                throw new DataNotFoundException("Objektet saknas");
            }
        } catch (DataNotFoundException e) {
            throw e;
        } catch (ParameterException param) {
            throw param;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadInstContract",
                    String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleInstContractDAO.loadInstContract: - Exception", e);
        } finally {
        // The result set and statement each have their own try, so a failure closing the result
        // set still lets the statement be closed.
        try {
          if(rs != null)
            rs.close();
          } catch(Exception e){}
          try {
            if(pstmt != null)
              pstmt.close();
          } catch(Exception e){}
        }
    }

    /**
     * Updates an existing contract through SAVEINSTCONTRACT using the id already in the bean;
     * unlike create, it also sends the reason code.
     */
    public void saveInstContract(InstContractBeanData instcontract, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateSave(instcontract, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // There are seventeen placeholders: id, eleven contract fields including the reason
            // code, application and user, then status sequence, description and code at 15, 16 and
            // 17.
            cst = conn.prepareCall("{call ANLADM.SAVEINSTCONTRACT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(15, Types.INTEGER);
            cst.registerOutParameter(16, Types.VARCHAR);
            cst.registerOutParameter(17, Types.INTEGER);
            int i = 1;
            cst.setString(i++, instcontract.getIncoInstContractId());
            cst.setString(i++, instcontract.getIncoInstallationId());
            cst.setString(i++, instcontract.getIncoNetwork());
            cst.setString(i++, instcontract.getIncoStartDate());
            cst.setString(i++, instcontract.getIncoEndDate());
            cst.setString(i++, instcontract.getIncoCustomerId());
            cst.setString(i++, instcontract.getIncoProductId());
            cst.setString(i++, instcontract.getIncoStatus());
            cst.setString(i++, instcontract.getIncoAddressType());
            cst.setString(i++, instcontract.getIncoAddressSeq());
            cst.setString(i++, instcontract.getIncoReasonCode());
            cst.setString(i++, instcontract.getIncoStartDateReason());
            cst.setString(i++, this.getApplication());
            cst.setString(i++, this.getUser());
            // The three status values are sent as inputs and also registered as outputs above, so
            // they are IN OUT parameters starting at 0, "" and 0.
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            errorseq = cst.getInt(15);
            errordesc = cst.getString(16);
            errorcode = cst.getInt(17);
            // Same status rule as create: 0 is success, 999 is a technical DAOException, and any
            // other code is a LogicException with the procedure's description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException(
                        "Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstContract: " + errordesc,
                        String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContractDAO.saveInstContract:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveInstContract: " +
                    errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContractDAO.saveInstContract:", e);
        } finally {
                       try {
         if(cst != null)
          cst.close();
        } catch(Exception e){}
    }
    }

    /**
     * Removes the contract whose id is in the bean through DELETEINSTCONTRACT; only the id and the
     * inherited application and user values are sent.
     */
    public void deleteInstContract(InstContractBeanData instcontract, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateDelete(instcontract, conn);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            // There are six placeholders: id, application, user, then status sequence, description
            // and code at 4, 5 and 6.
            cst = conn.prepareCall("{call ANLADM.DELETEINSTCONTRACT (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);
            int i = 1;
            cst.setString(i++, instcontract.getIncoInstContractId());
            cst.setString(i++, this.getApplication());
            cst.setString(i++, this.getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);
            cst.execute();
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            // 0 means the delete succeeded; 999 leads to the DAOException below, and any other
            // non-zero code throws a LogicException carrying the returned description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                        ".deleteInstContract: " + errordesc,
                        String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContractDAO.deleteInstContract:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // If execute itself throws, errordesc is still "", so the message ends right after the
            // method name and both code and sequence read "0".
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteInstContract: " + errordesc,
                    String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstContractDAO.deleteInstContract:", e);
        } finally {
                       try {
         if(cst != null)
          cst.close();
        } catch(Exception e){}
    }
    }
}
