/*
 * Reads and writes fuse classes, their suffixes and the category rows linking the two in the
 * ANLADM schema, mostly over a JDBC connection passed in by the caller. Creating, saving and
 * deleting a fuse class goes through stored procedures that report an error sequence, description
 * and code in out parameters. Every other operation uses plain or prepared SQL. Methods that
 * validate call a ValidationDAO validate method first and throw ParameterException with its
 * messages before any SQL runs. The dynamic list queries append clauses through
 * addStringFieldToSql and then bind the collected values with addAllValuesToSql, so clause order
 * and bind order stay the same. No method calls commit or rollback.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.administration.productpricelist.data.FuseClassCodeData;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;
import com.lannezo.wms.util.FuseUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassPK;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;

/**
 * Inherits from ValidationDAO the validators, the SQL-building and binding helpers, NVL,
 * closeSocket, and the application and user names that are sent to the stored procedures.
 * Statements and result sets are released in finally blocks, and any failure while closing them is
 * swallowed.
 */
public class OracleFuseClassDAO extends ValidationDAO {

    /**
     * Checks only that a fuse class with the key's id exists. It returns nothing and reports a
     * missing row by throwing DataNotFoundException. Any unexpected failure is wrapped in a
     * DAOException whose code and sequence are both 999.
     */
    public void findFuseClassByPK(FuseClassPK key, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector();

        try {
            // Validation runs before the query, so a rejected key never reaches the database. A
            // non-empty message vector aborts the call with those messages.
            error = validateFindByPK(key, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            pst = conn.prepareStatement("SELECT Fuse_Class_Id FROM ANLADM.INFO_Fuse_Class WHERE Fuse_Class_Id = ?");
            pst.setString(1, key.getFclFuseClassId());
            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findFuseClassByPK"
                    , String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleFuseClassDAO.findFuseClassByPK: - Exception", e);

        } finally {
            // Close failures are ignored so they cannot replace an exception already being thrown.
            // The result set is closed before its statement.
            try {
                if (rset != null) {
                    rset.close();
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

    /**
     * Inserts a fuse class through CREATEFUSECLASS and writes the id returned in slot 1 back into
     * fuseClass. A returned code of 0 means success. A code of 999 becomes a DAOException carrying
     * the procedure's text. Any other non-zero code becomes a LogicException carrying only the
     * description.
     */
    public void createFuseClass(FuseClassBeanData fuseClass, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try {
            error = validateCreate(fuseClass, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            // Fourteen slots. Slot 1 is both input and output, slots 2 to 11 are inputs, and slots
            // 12 to 14 are in/out error fields for sequence, description and code.
            cst = conn.prepareCall("{call ANLADM.CREATEFUSECLASS (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            // Out parameters must be registered before execute. Slot 1 returns the new id.
            cst.registerOutParameter(1, Types.INTEGER);
            cst.registerOutParameter(12, Types.INTEGER);
            cst.registerOutParameter(13, Types.VARCHAR);
            cst.registerOutParameter(14, Types.INTEGER);
            // i walks from 1 through 11, so the setter order must follow the procedure's parameter
            // order. Adding a field here shifts every later slot, including application and user.
            int i = 1;
            cst.setInt(i++, 4);
            cst.setString(i++, fuseClass.getFclFuseClassCode());
            cst.setString(i++, fuseClass.getFclFuseClassName());
            cst.setString(i++, fuseClass.getFclPhaseNo());
            cst.setString(i++, fuseClass.getFclMinFuse());
            cst.setString(i++, fuseClass.getFclMaxFuse());
            cst.setString(i++, fuseClass.getFclStartDate());
            cst.setString(i++, fuseClass.getFclEndDate());
            cst.setString(i++, fuseClass.getFclEndDateNewContract());

            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());

            // The error slots are in/out, so they are seeded with 0, an empty string and 0 before
            // the call.
            cst.setInt(12, errorseq);
            cst.setString(13, errordesc);
            cst.setInt(14, errorcode);

            cst.execute();
            // The id is copied into the bean before the error code is checked. A caller therefore
            // sees it even when the procedure then reports an error.
            fuseClass.setFclFuseClassId(Integer.toString(cst.getInt(1)));
            errorseq = cst.getInt(12);
            errordesc = cst.getString(13);
            errorcode = cst.getInt(14);

            // Example: code 5 throws a LogicException with the procedure's description. Code 999
            // skips this test and raises the technical DAOException below. Code 0 passes both
            // tests.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createFuseClass: " + errordesc
                        , String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleFuseClassDAO.createFuseClass:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to store new FuseClass"
                    , String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFuseClassDAO.createFuseClass: - Exception", e);

        } finally {
            // The callable statement is closed even on failure, and any close error is discarded.
            try {
                if (cst != null) {
                    cst.close();
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Fills the given bean in place from the INFO_FUSE_CLASS row whose id is already set on it,
     * once validateLoad accepts the bean. A missing row throws DataNotFoundException.
     */
    public void loadFuseClass(FuseClassBeanData fuseClass, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        // These error variables are never updated in this method, so a wrapped failure always
        // reports code 0 and sequence 0.
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            error = validateLoad(fuseClass, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            pstmt = conn.prepareStatement("SELECT FUSE_CLASS_ID, FUSE_CLASS_CODE,FUSE_CLASS_NAME, " +
                    "PHASENO, MIN_FUSE, MAX_FUSE, START_DATE, END_DATE, END_DATE_NEW_CONTRACT " +
                    "FROM ANLADM.INFO_FUSE_CLASS WHERE FUSE_CLASS_ID = ?");
            pstmt.setString(1, fuseClass.getFclFuseClassId());
            rs = pstmt.executeQuery();
            // Only the first row is read. The lookup is by id.
            if (!rs.next()) {
                throw new DataNotFoundException("Objektet saknas.");
            }
            // Every NULL column becomes an empty string, so no field filled here is ever null. The
            // same holds for the column id, which is overwritten with the database's value.
            fuseClass.setFclFuseClassId(rs.getString(1) != null ? rs.getString(1) : "");
            fuseClass.setFclFuseClassCode(rs.getString(2) != null ? rs.getString(2) : "");
            fuseClass.setFclFuseClassName(rs.getString(3) != null ? rs.getString(3) : "");
            fuseClass.setFclPhaseNo(rs.getString(4) != null ? rs.getString(4) : "");
            fuseClass.setFclMinFuse(rs.getString(5) != null ? rs.getString(5) : "");
            fuseClass.setFclMaxFuse(rs.getString(6) != null ? rs.getString(6) : "");
            fuseClass.setFclStartDate(rs.getString(7) != null ? rs.getString(7) : "");
            fuseClass.setFclEndDate(rs.getString(8) != null ? rs.getString(8) : "");
            fuseClass.setFclEndDateNewContract(rs.getString(9) != null ? rs.getString(9) : "");

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            // Covers SQL and driver failures. ParameterException and DataNotFoundException are
            // rethrown above this catch.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadFuseClass"
                    , String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFuseClassDAO.loadFuseClass: - Exception", e);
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

    /**
     * Updates an existing fuse class through SAVEFUSECLASS, sending the id in slot 1. Slot 1 is
     * not registered as an out parameter, so nothing is written back to the bean. Returned codes
     * map as in createFuseClass: 0 is success, 999 is DAOException, and any other non-zero code is
     * LogicException.
     */
    public void saveFuseClass(FuseClassBeanData fuseClass, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateSave(fuseClass, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            cst = conn.prepareCall("{call ANLADM.SAVEFUSECLASS (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            cst.registerOutParameter(12, Types.INTEGER);
            cst.registerOutParameter(13, Types.VARCHAR);
            cst.registerOutParameter(14, Types.INTEGER);
            // The positional order must match the procedure's parameters. Slots 1 to 11 are inputs
            // and 12 to 14 are the in/out error fields.
            int i = 1;
            cst.setString(i++, fuseClass.getFclFuseClassId());
            cst.setString(i++, fuseClass.getFclFuseClassCode());
            cst.setString(i++, fuseClass.getFclFuseClassName());
            cst.setString(i++, fuseClass.getFclPhaseNo());
            cst.setString(i++, fuseClass.getFclMinFuse());
            cst.setString(i++, fuseClass.getFclMaxFuse());
            cst.setString(i++, fuseClass.getFclStartDate());
            cst.setString(i++, fuseClass.getFclEndDate());
            cst.setString(i++, fuseClass.getFclEndDateNewContract());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());
            cst.setInt(12, errorseq);
            cst.setString(13, errordesc);
            cst.setInt(14, errorcode);
            cst.execute();
            errorseq = cst.getInt(12);
            errordesc = cst.getString(13);
            errorcode = cst.getInt(14);
            // Example: code 0 passes both checks, code 999 skips this one and raises the technical
            // DAOException, and code 2 raises a LogicException with the description.
            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveFuseClass: " + errordesc
                        , String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleFuseClassDAO.saveFuseClass:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // The wrapper includes errordesc. A failure after execute therefore carries the
            // procedure's text, while an earlier failure carries the empty initial string.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveFuseClass: " + errordesc
                    , String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFuseClassDAO.saveFuseClass:", e);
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
     * Deletes a fuse class through DELETEFUSECLASS, passing only the id, application and user.
     * Slots 4 to 6 return the error sequence, description and code, which map to exceptions as in
     * createFuseClass.
     */
    public void deleteFuseClass(FuseClassBeanData fuseClass, Connection conn)
            throws DAOException, ConstraintException {

        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try {
            error = validateDelete(fuseClass, conn);
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            cst = conn.prepareCall("{call ANLADM.DELETEFUSECLASS (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);
            int i = 1;
            cst.setString(i++, fuseClass.getFclFuseClassId());
            cst.setString(i++, getApplication());
            cst.setString(i++, getUser());

            // The error slots here are 4 to 6, not 12 to 14 as in the fourteen-slot procedures.
            // Logic copied from those methods must change these indexes.
            cst.setInt(4, errorseq);
            cst.setString(5, errordesc);
            cst.setInt(6, errorcode);
            cst.execute();
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);

            if (errorcode != 0 && errorcode != 999) {
                throw new LogicException(errordesc);
            }
            if (errorcode != 0) {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteFuseClass: " + errordesc
                        , String.valueOf(errorcode), String.valueOf(errorseq),
                        "DATABASE_NAME: OracleFuseClassDAO.deleteFuseClass:");
            }
        } catch (LogicException e) {
            throw e;
        } catch (ParameterException e) {
            throw e;
        } catch (Exception e) {
            // Any non-logic, non-parameter failure is wrapped with whatever code and sequence were
            // read back, or 0 and 0 if execute never returned.
            throw new DAOException("Fel vid försök att ta bort en säkring."
                    , String.valueOf(errorcode), String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFuseClassDAO.deleteFuseClass: - Exception", e);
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
     * Resolves a fuse-class code to its primary key, applying upper() to both sides so letter case
     * is ignored. There is no ORDER BY, so if several codes match, the row used is whichever the
     * database returns first. No match throws DataNotFoundException.
     */
    public FuseClassPK findFuseClassByCode(String fuseClassCode, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        Vector error = new Vector();

        try {
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }
            pst = conn.prepareStatement("SELECT Fuse_Class_Id FROM ANLADM.INFO_Fuse_Class WHERE upper(Fuse_Class_Code) = upper(?)");
            pst.setString(1, fuseClassCode);
            rset = pst.executeQuery();
            if (!rset.next()) {
                throw new DataNotFoundException("Kod saknas");
            }
            // The finally block still runs after this return, so the result set and statement are
            // closed once the id has been read.
            return new FuseClassPK(rset.getString(1));
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findFuseClassByCode"
                    , String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleFuseClassDAO.findFuseClassByCode: - Exception", e);

        } finally {
            try {
                if (rset != null) {
                    rset.close();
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

    /**
     * The null suffix id skips the join in getFuseClassList. For the other null criteria,
     * addStringFieldToSql decides whether a clause is added.
     */
    public Collection getAllFuseClasses(Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        return getFuseClassList(null, null, null, null, conn);
    }

    /**
     * Lists fuse classes filtered by fuse size, phase count, start date and optional suffix,
     * ordered by fuse_class_code. The suffix restricts rows through an inner join on the category
     * table. The size must fall within each class's min/max range. The start date keeps classes
     * whose end dates are null or earlier than it. No match gives an empty collection, not an
     * exception.
     */
    public Collection getFuseClassList(String fuseSize, String noOfPhases, String startDate, String suffixId, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rs = null;
        Vector error = new Vector();

        try {
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            StringBuffer sql = new StringBuffer();
            Vector fields = new Vector();
            sql.append("SELECT fc.Fuse_Class_Id, fc.fuse_class_code, fc.fuse_class_name, fc.phaseno, fc.min_fuse, fc.max_fuse, fc.start_date, fc.end_date, fc.end_date_new_contract " +
                    "FROM ANLADM.INFO_Fuse_Class fc ");
            // The join carries its own placeholder and is appended before WHERE, so its value must
            // enter fields first to match placeholder order. A null or empty suffixId adds neither
            // the join nor a value.
            if (suffixId != null && !suffixId.equals("")) {
                addStringFieldToSql(sql, fields, " inner join ANLADM.info_fuse_class_category fcc on fc.fuse_class_id=fcc.fuse_class_id and suffix_id=?", suffixId);
            }

            // "where 1=1" lets each later condition begin with "and" whichever ones are added.
            sql.append(" where 1=1 ");

            // The service is fetched from SimpleContainer on every call. Its getFuse result is
            // passed to FuseUtil.getFuseSize to produce the value compared below.
            FuseClassServiceInterface fService = SimpleContainer.getSingleton(FuseClassServiceInterface.class);
            // The same converted size is bound against both bounds, so a class matches only when
            // min_fuse <= size <= max_fuse. For example, size 20 matches a class with min_fuse 16
            // and max_fuse 25, but not one with min_fuse 25.
            addStringFieldToSql(sql, fields, " and min_fuse<=? ", FuseUtil.getFuseSize(fService.getFuse(fuseSize)));
            addStringFieldToSql(sql, fields, " and max_fuse>=? ", FuseUtil.getFuseSize(fService.getFuse(fuseSize)));
            // A class passes when end_date is null or earlier than startDate. The next clause
            // applies the same test to end_date_new_contract, so both must pass.
            addStringFieldToSql(sql, fields, " and (end_date is null or end_date<?) ", startDate);
            addStringFieldToSql(sql, fields, " and (end_date_new_contract is null or end_date_new_contract<?) ", startDate);
            addStringFieldToSql(sql, fields, " and phaseno=? ", noOfPhases);
            sql.append(" order by fuse_class_code");
            // The statement is prepared only after every clause is appended. addAllValuesToSql
            // then binds the collected values in the order they were added.
            pst = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pst, fields);
            rs = pst.executeQuery();
            Collection list = new ArrayList();
            // Each row is mapped with NULL columns turned into empty strings, the same way as in
            // loadFuseClass.
            while (rs.next()) {
                FuseClassBeanData fc = new FuseClassBeanData();
                fc.setFclFuseClassId(rs.getString(1) != null ? rs.getString(1) : "");
                fc.setFclFuseClassCode(rs.getString(2) != null ? rs.getString(2) : "");
                fc.setFclFuseClassName(rs.getString(3) != null ? rs.getString(3) : "");
                fc.setFclPhaseNo(rs.getString(4) != null ? rs.getString(4) : "");
                fc.setFclMinFuse(rs.getString(5) != null ? rs.getString(5) : "");
                fc.setFclMaxFuse(rs.getString(6) != null ? rs.getString(6) : "");
                fc.setFclStartDate(rs.getString(7) != null ? rs.getString(7) : "");
                fc.setFclEndDate(rs.getString(8) != null ? rs.getString(8) : "");
                fc.setFclEndDateNewContract(rs.getString(9) != null ? rs.getString(9) : "");
                list.add(fc);
            }
            return list;

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findFuseClassByCode"
                    , String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleFuseClassDAO.findFuseClassByCode: - Exception", e);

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

    /**
     * Lists fuse classes by equality tests on the filter bean's fields, ordered by max_fuse then
     * start_date. filter must not be null: its getters are called unconditionally, and the
     * resulting NullPointerException would be wrapped as a DAOException.
     */
    public Collection getFuseClassList(FuseClassBeanData filter, String fuseClassSuffix, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rs = null;
        Vector error = new Vector();

        try {
            if (error.size() != 0) {
                throw new ParameterException("", error);
            }

            StringBuffer sql = new StringBuffer();
            Vector fields = new Vector();
            sql.append("SELECT fc.Fuse_Class_Id, fuse_class_code, fuse_class_name, phaseno, min_fuse, max_fuse, start_date, end_date, end_date_new_contract FROM ANLADM.INFO_Fuse_Class fc ");

            if (fuseClassSuffix != null && !fuseClassSuffix.equals("")) {
                // This join has no placeholder. Only the suffix value enters fields, and it does
                // so last, matching the suffix test at the end of the WHERE clause.
                sql.append(" inner join anladm.fuse_class_category fcc on fc.fuse_class_id=fcc.fuse_class_id ");
            }
            sql.append(" WHERE 1=1 ");

            // Each filter field pairs with one column test. The helper decides, per value, whether
            // that clause and its bind value are added.
            addStringFieldToSql(sql, fields, " and fuse_class_id=? ", filter.getFclFuseClassId());
            addStringFieldToSql(sql, fields, " and fuse_class_code=? ", filter.getFclFuseClassCode());
            addStringFieldToSql(sql, fields, " and fuse_class_name=? ", filter.getFclFuseClassName());
            addStringFieldToSql(sql, fields, " and phaseno=? ", filter.getFclPhaseNo());
            addStringFieldToSql(sql, fields, " and min_fuse=? ", filter.getFclMinFuse());
            addStringFieldToSql(sql, fields, " and max_fuse=? ", filter.getFclMaxFuse());
            addStringFieldToSql(sql, fields, " and start_date=? ", filter.getFclStartDate());
            addStringFieldToSql(sql, fields, " and end_date=? ", filter.getFclEndDate());
            addStringFieldToSql(sql, fields, " and end_date_new_contract=? ", filter.getFclEndDateNewContract());
            // Added after all the filter fields, so the suffix value is the last one bound.
            addStringFieldToSql(sql, fields, " and suffix=? ", fuseClassSuffix);
            sql.append(" order by max_fuse, start_date");
            pst = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pst, fields);
            rs = pst.executeQuery();
            Collection list = new ArrayList();
            while (rs.next()) {
                FuseClassBeanData fc = new FuseClassBeanData();
                fc.setFclFuseClassId(rs.getString(1) != null ? rs.getString(1) : "");
                fc.setFclFuseClassCode(rs.getString(2) != null ? rs.getString(2) : "");
                fc.setFclFuseClassName(rs.getString(3) != null ? rs.getString(3) : "");
                fc.setFclPhaseNo(rs.getString(4) != null ? rs.getString(4) : "");
                fc.setFclMinFuse(rs.getString(5) != null ? rs.getString(5) : "");
                fc.setFclMaxFuse(rs.getString(6) != null ? rs.getString(6) : "");
                fc.setFclStartDate(rs.getString(7) != null ? rs.getString(7) : "");
                fc.setFclEndDate(rs.getString(8) != null ? rs.getString(8) : "");
                fc.setFclEndDateNewContract(rs.getString(9) != null ? rs.getString(9) : "");
                list.add(fc);
            }
            return list;

        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find findFuseClassByCode"
                    , String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleFuseClassDAO.findFuseClassByCode: - Exception", e);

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

    /**
     * Searches fuse classes by id, code and name and returns FuseClassCodeData objects holding id,
     * code and name. It ignores conn and opens its own connection from ConnectionFactory under the
     * name InstallationDB. That connection is handed to closeSocket in finally together with the
     * statement and result set.
     */
    public Collection getFuseClassCodeByKey(FuseClassCodeData data, Connection conn)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Vector fields = new Vector();
        List datas = new ArrayList();
        Connection connection = null;

        try {
            connection = ConnectionFactory.getFactory().getConnection("InstallationDB");
            StringBuffer sql1 = new StringBuffer("SELECT ");
            sql1.append("FUSE_CLASS_ID, FUSE_CLASS_CODE, FUSE_CLASS_NAME ");
            sql1.append("FROM ANLADM.INFO_FUSE_CLASS ");
            sql1.append("WHERE 1 = 1 ");

            // Testing against the empty literal first avoids a NullPointerException on a null id.
            // The id is then added only if it parses as an int: "12" adds a condition, while "abc"
            // is dropped silently and leaves the id unfiltered.
            if (!"".equals(data.getFuseClassID()) && data.getFuseClassID() != null) {
                try {
                    Integer.parseInt(data.getFuseClassID());
                    addIntFieldToSql(sql1, fields, " and FUSE_CLASS_ID = ?", data.getFuseClassID());
                } catch (Exception e) {
                }
            }
            // Code and name are compared in upper case, so letter case in the search text does not
            // affect matching.
            addStringFieldToSql(sql1, fields, " and upper(FUSE_CLASS_CODE) like upper(?%)", data.getFuseClassCode());
            addStringFieldToSql(sql1, fields, " and upper(FUSE_CLASS_NAME) like upper(?%)", data.getFuseClassName());

            pstmt = connection.prepareStatement(sql1.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                FuseClassCodeData resultData = new FuseClassCodeData();
                // i starts at 0 and is pre-incremented, so columns 1, 2 and 3 are read in select
                // order.
                int i = 0;
                resultData.setFuseClassID(NVL(rs.getString(++i)));
                resultData.setFuseClassCode(NVL(rs.getString(++i)));
                resultData.setFuseClassName(NVL(rs.getString(++i)));
                datas.add(resultData);
            }
        } catch (ParameterException e) {
            throw e;
        } catch (DataNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new DAOException("Error while trying to find FuseClassCodeData"
                    , String.valueOf(999), String.valueOf(999),
                    "DATABASE_NAME: OracleFuseClassDAO.getFuseClassCodeByKey: - Exception", e);

        } finally {
            closeSocket(rs, pstmt, connection);
        }

        // Returned after finally has run. An empty list means no row matched.
        return datas;
    }

    /**
     * Reads every row of INFO_FUSE_CLASS_SUFFIX into FuseClassSuffix objects. It takes suffix_id
     * and suffix_desc by column name, so the column order of select * does not matter. Any failure
     * becomes a DAOException built from the cause alone.
     */
    public Collection getFuseClassSuffix(Connection conn) throws DAOException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        Collection datas = new ArrayList();

        try {
            sql = "select * from ANLADM.INFO_FUSE_CLASS_SUFFIX";
            pstmt = conn.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                FuseClassSuffix resultData = new FuseClassSuffix();
                resultData.setId(rs.getInt("suffix_id"));
                resultData.setName(rs.getString("suffix_desc"));
                datas.add(resultData);
            }

        } catch (Exception e) {
            throw new DAOException(e);
        }
        finally {
            closeSocket(pstmt);
            closeSocket(rs);
        }
        return datas;
    }

    /**
     * Creates a row in FUSE_CLASS_SUFFIX, taking its id from FUSECLASS_SUFFIXID_SEQ and returning
     * the same data object with that id set. The sequence query runs on a plain Statement and the
     * insert on a PreparedStatement. Both, and the result set, are closed in finally.
     */
    public FuseClassSuffix createFuseClassSuffixInfo(FuseClassSuffix data, Connection conn)
            throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();

            rs = stmt.executeQuery("SELECT ANLADM.FUSECLASS_SUFFIXID_SEQ.NEXTVAL FROM DUAL");
            if (rs.next()) {
                // The id is stored on data before the insert. If the insert then fails, the
                // caller's object still holds the sequence value that was consumed.
                data.setId(rs.getInt(1));
            } else {
                throw new DAOException("Could not create a new FuseClassSuffix since a new id could not be retrieved."
                        , "DatabaseError", this.getClass().getName() + ".createFuseClassSuffixInfo()", "InstallationDB");
            }

            StringBuffer sql = new StringBuffer("INSERT INTO anladm.FUSE_CLASS_SUFFIX (");
            sql.append("SUFFIX_ID, SUFFIX_DESC");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;

            // An id of 0 is bound as SQL NULL, and a failing setInt also falls back to NULL. In
            // either case the id column of the insert gets no value.
            if (data.getId() != 0) {
                try {
                    pstmt.setInt(i++, data.getId());
                }
                catch (Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            }
            else {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            // The description goes in the second slot, after the id, matching the column list
            // above.
            pstmt.setString(i++, NVL(data.getName()));
            int retval = pstmt.executeUpdate();
            // Exactly one inserted row counts as success. Any other count raises a DAOException.
            if (retval != 1) {
                throw new DAOException("A new FuseClassSuffix could not be created for an unknown reason."
                        , "createFuseClassSuffixInfo", this.getClass().getName() + ".createFuseClassSuffixInfo()", "InstallationDB");
            }
            return data;
        }
        catch (DAOException daoe) {
            throw daoe;
        }
        catch (SQLException sqlEx) {
            // A vendor error code of 1 is reported as a LogicException saying the id already
            // exists, after the code is printed to standard output. Any other SQL error becomes a
            // DAOException carrying the driver's message.
            if (sqlEx.getErrorCode() == 1) {
                System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());

                throw new LogicException("A FuseClassSuffix with the same id already exists.");
            }
            else {
                throw new DAOException("An error occurred when a new FuseClassSuffix was about to be created."
                        , sqlEx.getMessage(), this.getClass().getName() + ".createFuseClassSuffixInfo()", "InstallationDB", sqlEx);
            }
        }
        catch (Exception e) {
            throw new DAOException("A technical error occurred when a new FuseClassSuffix was about to be created."
                    , e.getMessage(), this.getClass().getName() + ".createFuseClassSuffixInfo()", "InstallationDB", e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Sets a new description on the suffix whose id is data's id and returns data unchanged.
     * Exactly one updated row is required: an unknown id gives 0 rows and raises a DAOException.
     */
    public FuseClassSuffix updateFuseClassSuffixInfo(FuseClassSuffix data, Connection conn)
            throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            StringBuffer sql = new StringBuffer("UPDATE anladm.FUSE_CLASS_SUFFIX SET ");
            sql.append("SUFFIX_DESC = ?");
            sql.append(" WHERE SUFFIX_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            // The bind order follows the SQL text: the description for SET first, then the id for
            // WHERE.
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setInt(i++, data.getId());
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException("The FuseClassSuffix could not be updated for an unknown reason."
                        , "updateFuseClassSuffixInfo", this.getClass().getName() + ".updateFuseClassSuffixInfo()", "InstallationDB");
            }
            return data;
        }
        catch (DAOException daoe) {
            throw daoe;
        }
        catch (Exception e) {
            throw new DAOException("A technical error occurred when a FuseClassSuffix was about to be updated."
                    , e.getMessage(), this.getClass().getName() + ".updateFuseClassSuffixInfo()", "InstallationDB", e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception e) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Deletes the suffix row with data's id. The id is concatenated into the statement as a quoted
     * literal, so id 7 yields SUFFIX_ID = '7'.
     */
    public void removeFuseClassSuffixDataInfo(FuseClassSuffix data, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException {
        Statement stmt = null;

        try {
            StringBuffer sql = new StringBuffer("DELETE FROM anladm.FUSE_CLASS_SUFFIX WHERE ");
            sql.append("SUFFIX_ID = '" + data.getId() + "'");

            stmt = conn.createStatement();
            int i = stmt.executeUpdate(sql.toString());
            // Zero deleted rows raises a DAOException, so removing an id that does not exist fails
            // rather than passing quietly.
            if (i == 0) {
                throw new DAOException("The FuseClassSuffixInfo could not be removed for an unknown reason."
                        , "removeFuseClassSuffixDataInfo", this.getClass().getName() + ".removeFuseClassSuffixDataInfo()", "InstallationDB");
            }
        }
        catch (DAOException daoe) {
            throw daoe;
        }
        catch (Exception e) {
            throw new DAOException("A technical error occurred when a new ProductGroupDataInfo was about to be removed."
                    , e.getMessage(), this.getClass().getName() + ".removeProductGroupDataInfo()", "InstallationDB", e);
        }
        finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception ignore) {
            }
        }
    }

    /**
     * Hämtar alla tillåtna säkringstyper.
     *
     * @param fuseClass All säkringsklass vi vill ha.
     * @param conn      Connection object
     * @return List of FuseClassCathegaryBeanData
     */
    public Collection getFuseClassCathegory(String fuseClass, Connection conn) throws DAOException {
        // fuseClass is bound as a string against fuse_class_id, while the ids are read back with
        // getInt. Each row becomes one bean holding its suffix id and fuse class id. A fuse class
        // with no category rows yields an empty collection.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        Collection datas = new ArrayList();

        try {
            sql = "select * from ANLADM.INFO_FUSE_CLASS_CATEGORY where fuse_class_id = ?";

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, fuseClass);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                FuseClassCathegaryBeanData resultData = new FuseClassCathegaryBeanData();
                resultData.setSuffixId(rs.getInt("suffix_id"));
                resultData.setFuseClassId(rs.getInt("fuse_class_id"));
                datas.add(resultData);
            }
        } catch (Exception e) {

            throw new DAOException(e);
        }
        finally {
            closeSocket(pstmt);
            closeSocket(rs);
        }
        return datas;
    }


    /**
     * Tar bort en specifik anslutning till säkringsklass.
     *
     * @param data All data i info om anslutningen.
     * @param conn Connection object.
     */
    public void deleteFuseClassCathegary(FuseClassCathegaryBeanData data, Connection conn) throws DAOException {
        // Removes only the row that matches both the suffix id and the fuse class id. The execute
        // result is not checked, so a pair that does not exist ends without error.
        PreparedStatement pstmt = null;

        try {
            String sql = "delete from ANLADM.INFO_FUSE_CLASS_CATEGORY " +
                    "where suffix_id=? " +
                    "and fuse_class_id=?";

            pstmt = conn.prepareStatement(sql.toString());
            // The suffix id binds first and the fuse class id second, following the order of the
            // WHERE clause.
            pstmt.setInt(1, data.getSuffixId());
            pstmt.setInt(2, data.getFuseClassId());

            pstmt.execute();
        } catch (Exception e) {

            throw new DAOException(e);

        }
        finally {
            closeSocket(pstmt);
        }
    }

    /**
     * Updaterar en specifik anslutning om FuseClass om den finns (om inte så skapas ny).
     *
     * @param data All data i info om anslutningen.
     * @param conn Connection object.
     */
    public FuseClassCathegaryBeanData updateOrCreateFuseClassCathegory(FuseClassCathegaryBeanData data, Connection conn) throws DAOException {
        // Replaces a fuse class's category links with the single pair in data. If any row exists
        // for the fuse class id, all of its rows are deleted regardless of suffix, and then one
        // row is inserted. For example, links to suffixes 1 and 2 become a single link to suffix
        // 3. The same object is returned.
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            String sql = "select * from ANLADM.INFO_FUSE_CLASS_CATEGORY where fuse_class_id=?";

            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, data.getFuseClassId());
            rs = pstmt.executeQuery();

            // Only the presence of a row matters. The select statement is closed before pstmt is
            // reassigned, so it is not left open.
            if (rs.next()) {   //Finns så ta bort
                closeSocket(pstmt);

                sql = "delete from ANLADM.INFO_FUSE_CLASS_CATEGORY where fuse_class_id=?";
                pstmt = conn.prepareStatement(sql);
                pstmt.setInt(1, data.getFuseClassId());
                pstmt.executeUpdate();
            }

            // Closes whichever statement pstmt now holds before it moves on to the insert. That is
            // the delete when rows existed, otherwise the select again.
            closeSocket(pstmt);
            sql = "insert into ANLADM.INFO_FUSE_CLASS_CATEGORY(suffix_id, fuse_class_id) values (?,?)";

            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, data.getSuffixId());
            pstmt.setInt(2, data.getFuseClassId());

            // The delete and insert are separate statements on conn. Whether they take effect
            // together depends on the connection's commit mode.
            pstmt.executeUpdate();
        } catch (Exception e) {

            throw new DAOException(e);

        }
        finally {
            // Closes the insert statement, and the result set left over from the select that was
            // closed earlier.
            closeSocket(pstmt);
            closeSocket(rs);
        }
        return data;
    }
}
