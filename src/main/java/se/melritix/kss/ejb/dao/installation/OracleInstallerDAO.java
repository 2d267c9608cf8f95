/*
 * Data access for installer records in an Oracle schema: an existence lookup and a row load read
 * the INFO_INSTALLER table directly, while create, save and an authority-id check go through
 * stored procedures. Every method works on a Connection supplied by the caller, which it never
 * closes, and closes only the statements and result sets it opens itself. Four of the five methods
 * first run a validation method from ValidationDAO and raise ParameterException when the returned
 * Vector is not empty. The procedure calls share one convention through trailing out parameters:
 * code 0 means success, 999 leads to DAOException, and any other code leads to LogicException
 * carrying the procedure's description. Values travel in and out through the InstallerBeanData
 * argument, whose fields are overwritten with what the database returns.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerPK;

/**
 * The validate methods, getApplication and getUser come from the superclass; the last two supply
 * the application and user strings passed to every procedure call.
 */
public class OracleInstallerDAO extends ValidationDAO {

    /**********************************************************************************
     * findInstallerByPK
     *
     * This method throws DataNotFoundException if no installer exists for the specified primarykey
     ***********************************************************************************/
    public void findInstallerByPK(InstallerPK key, Connection conn) throws DAOException , ConstraintException, DataNotFoundException {
        // Only checks that a row exists; nothing is returned, so a normal return means the contact
        // id was found.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();
        try {
            // A non-empty error Vector stops the lookup before any SQL runs.
            error = validateFindByPK(key, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);
            pst = conn.prepareStatement("SELECT CONTACT_ID FROM ANLADM.INFO_INSTALLER WHERE CONTACT_ID = ?");
            pst.setString(1, key.getInContactId());
            rset = pst.executeQuery();
            // An empty result is reported as DataNotFoundException rather than a null or a flag,
            // so callers must catch it to detect a missing installer.
            if (!rset.next())
                throw new DataNotFoundException("PK saknas");
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            DataNotFoundException notFoundException = e;
            throw notFoundException;
        } catch (Exception e) {
            // Any other failure, including SQL errors, is wrapped in DAOException with the fixed
            // code and sequence 999.
            throw new DAOException("Error while trying to find InstallerByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstallerDAO.findInstallerByPK: - Exception", e);
        } finally {
            // Close failures are swallowed so they cannot replace the exception already being
            // thrown from the try block.
            try {
                if (rset != null)
                    rset.close();
                if (pst != null)
                    pst.close();
            } catch (Exception exception) {}
        }
    }

    /***********************************************************************************
     * createInstaller
     *
     * This method insert an installer to the database
     ***********************************************************************************/
    public void createInstaller(InstallerBeanData installer, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        java.lang.String orgno = null;
        String autohorityid = "";
        int errorcode = 0;
        Vector error = new Vector();
        java.sql.PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // A null authority id is treated as an empty string so the dash check below cannot
            // fail on null.
            autohorityid = (installer.getInAutohorityId() != null) ? installer.getInAutohorityId() : "";
            if (autohorityid.indexOf("-") != -1) {
                // Only the first dash is removed: "123-456" becomes "123456", but "1-2-3" becomes
                // "12-3". The cleaned value is written back to the bean before validation, so
                // validateCreate sees it without that dash.
                autohorityid = autohorityid.substring(0, autohorityid.indexOf("-")) + autohorityid.substring(autohorityid.indexOf("-") + 1);
                installer.setInAutohorityId(autohorityid);
            }
            error = validateCreate(installer, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);
            // Seventeen parameters; positions 3, 13, 14 and 15 are registered as out parameters,
            // with JDBC type codes 12 (VARCHAR) and 4 (INTEGER). Position 3 is both sent and read
            // back.
            cst = conn.prepareCall("{call ANLADM.CREATEINSTALLER (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(3, 12);
            cst.registerOutParameter(13, 4);
            cst.registerOutParameter(14, 12);
            cst.registerOutParameter(15, 4);
            cst.setString(1, installer.getInContactId());
            cst.setString(2, installer.getInRoleId());
            cst.setString(3, installer.getInAutohorityId());
            cst.setString(4, installer.getInAutohorityEndDate());
            cst.setString(5, installer.getInAutohorityOccational());
            cst.setString(6, installer.getInAutohorityRange());
            cst.setString(7, installer.getInRegisterNo());
            cst.setString(8, installer.getInNote());
            cst.setString(9, installer.getInCreatedTo());
            cst.setString(10, installer.getInInstallerType());
            cst.setString(11, getApplication());
            // The change user defaults to getUser() and is replaced by the bean's change user id
            // only when that id is non-null and not blank after trimming.
            String changeUser = getUser();
            if (installer.getInChangeUserId() != null && !installer.getInChangeUserId().trim().equals(""))
                changeUser = installer.getInChangeUserId();
            cst.setString(12, changeUser);
            // The error sequence, description and code are also sent as inputs, all starting at 0
            // or "", before the procedure overwrites them.
            cst.setInt(13, errorseq);
            cst.setString(14, errordesc);
            cst.setInt(15, errorcode);
            cst.setString(16, installer.isInForeignInstaller());
            String authorizationLevel = installer.getInAuthorizationLevel();
            // A blank authorization level is sent as SQL NULL (type code 0, java.sql.Types.NULL).
            if (StringUtil.isBlank(authorizationLevel)) {
                cst.setNull(17, 0);
            } else {
                // A non-numeric level such as "A" throws NumberFormatException, which the generic
                // handler below turns into DAOException.
                int authLevel = Integer.valueOf(authorizationLevel).intValue();
                cst.setInt(17, authLevel);
            }
            cst.execute();
            // The authority id is replaced by the value the procedure returns in position 3.
            installer.setInAutohorityId(cst.getString(3));
            errorseq = cst.getInt(13);
            errordesc = cst.getString(14);
            errorcode = cst.getInt(15);
            // Codes other than 0 and 999 are business errors and surface as LogicException with
            // the procedure's text, for example code 5 with its description.
            if (errorcode != 0 && errorcode != 999)
                throw new LogicException(errordesc);
            // Code 999 becomes DAOException; because it is thrown inside the try, the generic
            // handler below catches it and wraps it in another DAOException with the same code and
            // sequence.
            if (errorcode != 0)
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstaller: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createInstaller:");
        } catch (LogicException e) {
            throw e;
        }
        catch (ParameterException e) {
            ParameterException parameterException = e;
            throw parameterException;
        } catch (Exception e) {
            // errorcode and errorseq hold whatever had been read before the failure, so an
            // exception thrown before execute reports 0 and 0.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstaller: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".createInstaller:", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception exception) {}
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception exception) {}
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception exception) {}
        }
    }

    /***********************************************************************************************
     * loadInstaller
     *
     * This method sets all of the installer objeket in the main installer object
     ***********************************************************************************************/
    public void loadInstaller(InstallerBeanData installer, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        String autohorityid = "";
        Vector error = new Vector();
        java.sql.PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // The bean must already carry the contact id used as the key in the WHERE clause.
            error = validateLoad(installer, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);
            // Column order here defines the order in which the setters below consume values;
            // adding or moving a column requires the matching setter to move too.
            pstmt = conn.prepareStatement("SELECT AUTOHORITY_ID, AUTOHORITY_ENDDATE, AUTOHORITY_OCCATIONAL, AUTOHORITY_RANGE, REGISTERNO, NOTE, CREATED_TO, INSTALLER_TYPE_ID, CHANGED, CREATED, CHANGEUSERID, ROLE_ID, FOREIGN_INSTALLER, AUTHORIZATION_LEVEL FROM ANLADM.INFO_INSTALLER WHERE CONTACT_ID = ?");
            pstmt.setString(1, installer.getInContactId());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // i is pre-incremented in each call, so the first setter reads column 1 and every
                // setter reads the same column twice, once for the null test and once for the
                // value.
                int i = 0;
                // SQL NULL text columns are stored as "" so callers see empty strings rather than
                // null.
                installer.setInAutohorityId((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInAutohorityEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInAutohorityOccational((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInAutohorityRange((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInRegisterNo((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInNote((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInCreatedTo((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInInstallerType((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInChanged((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInCreated((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInChangeUserId((rs.getString(++i) != null) ? rs.getString(i) : "");
                installer.setInRoleId((rs.getString(++i) != null) ? rs.getString(i) : "");
                // Unlike the other text columns, a NULL foreign-installer flag is stored as null,
                // not "".
                installer.setInForeignInstaller(rs.getString(++i));
                // getInt returns 0 for SQL NULL, so a missing level becomes the string "0";
                // saveInstaller turns "0" back into NULL, keeping a load-then-save round trip
                // stable.
                int authorizationLevel = (rs.getInt(++i) != 0) ? rs.getInt(i) : 0;
                installer.setInAuthorizationLevel(String.valueOf(authorizationLevel));
            } else {
                // No row for the contact id is reported as DataNotFoundException, passed through
                // unchanged by the handler below.
                throw new DataNotFoundException("Objektet saknas.");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            DataNotFoundException notFoundException = e;
            throw notFoundException;
        } catch (Exception e) {
            // Unexpected failures here report code and sequence 0, unlike the 999 used by
            // findInstallerByPK.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadInstaller", String.valueOf(0), String.valueOf(0), "DATABASE_NAME: " + getClass().getName() + ".loadInstaller: - Exception", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception exception) {}
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception exception) {}
        }
    }

    /***********************************************************************************
     * saveInstaller
     *
     * This method updates an installer to the database
     ***********************************************************************************/
    public void saveInstaller(InstallerBeanData installer, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        java.lang.String orgno = null;
        String autohorityid = "";
        Vector error = new Vector();
        try {
            // Same first-dash removal as in createInstaller, applied before validation.
            autohorityid = (installer.getInAutohorityId() != null) ? installer.getInAutohorityId() : "";
            if (autohorityid.indexOf("-") != -1) {
                autohorityid = autohorityid.substring(0, autohorityid.indexOf("-")) + autohorityid.substring(autohorityid.indexOf("-") + 1);
                installer.setInAutohorityId(autohorityid);
            }
            // The role id is always overwritten with "3" before validation and the call, so any
            // role set by the caller is replaced.
            installer.setInRoleId("3");
            error = validateSave(installer, conn);
            if (error.size() != 0)
                throw new ParameterException("", error);
            // The parameter layout differs from CREATEINSTALLER: the foreign-installer flag and
            // level move to 13 and 14, and the error out parameters sit at 15 to 17.
            cst = conn.prepareCall("{call ANLADM.SAVEINSTALLER (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(3, 12);
            cst.registerOutParameter(15, 4);
            cst.registerOutParameter(16, 12);
            cst.registerOutParameter(17, 4);
            cst.setString(1, installer.getInContactId());
            cst.setString(2, installer.getInRoleId());
            cst.setString(3, installer.getInAutohorityId());
            cst.setString(4, installer.getInAutohorityEndDate());
            cst.setString(5, installer.getInAutohorityOccational());
            cst.setString(6, installer.getInAutohorityRange());
            cst.setString(7, installer.getInRegisterNo());
            cst.setString(8, installer.getInNote());
            cst.setString(9, installer.getInCreatedTo());
            cst.setString(10, installer.getInInstallerType());
            cst.setString(11, getApplication());
            String changeUser = getUser();
            if (installer.getInChangeUserId() != null && !installer.getInChangeUserId().trim().equals(""))
                changeUser = installer.getInChangeUserId();
            cst.setString(12, changeUser);
            // A null foreign-installer flag is sent as "", whereas createInstaller passes the bean
            // value unchanged.
            String isForeignInstaller = (installer.isInForeignInstaller() != null) ? installer.isInForeignInstaller() : "";
            cst.setString(13, isForeignInstaller);
            String authorizationLevel = installer.getInAuthorizationLevel();
            // Both blank and "0" are sent as SQL NULL; for example a level of "0" read by
            // loadInstaller is saved as NULL, while "2" is sent as the integer 2.
            if (StringUtil.isBlank(authorizationLevel) || authorizationLevel.equals("0")) {
                cst.setNull(14, 0);
            } else {
                int authLevel = Integer.valueOf(authorizationLevel).intValue();
                cst.setInt(14, authLevel);
            }
            cst.setInt(15, errorseq);
            cst.setString(16, errordesc);
            cst.setInt(17, errorcode);
            // After execution the authority id in position 3 and the three error values are read
            // back in the same way as in createInstaller.
            cst.execute();
            installer.setInAutohorityId(cst.getString(3));
            errorseq = cst.getInt(15);
            errordesc = cst.getString(16);
            errorcode = cst.getInt(17);
            // 0 is success, 999 a technical error and anything else a business error, as in
            // createInstaller.
            if (errorcode != 0 && errorcode != 999)
                throw new LogicException(errordesc);
            if (errorcode != 0)
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstaller: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveInstaller:");
        } catch (LogicException e) {
            throw e;
        }
        catch (ParameterException e) {
            ParameterException parameterException = e;
            throw parameterException;
        } catch (Exception e) {
            // Covers SQL errors, number parsing errors and the DAOException thrown for code 999,
            // each wrapped with the last known code and sequence.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + " saveInstaller", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".saveInstaller: - Exception", e);
        } finally {
            try {
                if (cst != null)
                    cst.close();
            } catch (Exception exception) {}
        }
    }

    /**********************************************************************************
     * checkInstallerAutohorityId
     *
     * This method checks the autohority id in the database and sets the contact id
     * returned by the procedure on the installer
     ***********************************************************************************/
    public void checkInstallerAutohorityId(InstallerBeanData installer, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            // The error Vector is never filled in this method, so no validation step runs before
            // the procedure call.
            if (error.size() != 0)
                throw new ParameterException("", error);
            // The procedure takes the authority id and the contact id, and returns a contact id in
            // position 2 along with the usual error out parameters at 5 to 7.
            cst = conn.prepareCall("{call ANLADM.INSTALLER_UTIL.CHECK_INSTALLER_AUTOHORITY_ID (?,?,?,?,?,?,?)}");
            cst.registerOutParameter(2, 12);
            cst.registerOutParameter(5, 4);
            cst.registerOutParameter(6, 12);
            cst.registerOutParameter(7, 4);
            cst.setString(1, installer.getInAutohorityId());
            // The current contact id is passed in position 2 and then replaced by the procedure's
            // output.
            cst.setString(2, installer.getInContactId());
            cst.setString(3, getApplication());
            cst.setString(4, getUser());
            cst.setInt(5, errorseq);
            cst.setString(6, errordesc);
            cst.setInt(7, errorcode);
            cst.execute();
            // The bean's contact id is overwritten with whatever the procedure returned in
            // position 2.
            installer.setInContactId(cst.getString(2));
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            // Applies the same 0, 999 and other-code rule as the create and save calls.
            if (errorcode != 0 && errorcode != 999)
                throw new LogicException(errordesc);
            if (errorcode != 0)
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".checkInstallerAutohorityId: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".checkInstallerAutohorityId:");
        } catch (LogicException e) {
            throw e;
        }
        catch (ParameterException e) {
            ParameterException parameterException = e;
            throw parameterException;
        } catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + " checkInstallerAutohorityId", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + getClass().getName() + ".checkInstallerAutohorityId: - Exception", e);
        } finally {
            // Only the callable statement needs closing; the connection stays open for the caller.
            try {
                if (cst  !=null)
                    cst.close();
            } catch (Exception exception) {}
        }
    }
}
