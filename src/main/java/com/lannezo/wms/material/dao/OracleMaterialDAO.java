/*
 * JDBC data access for two Oracle tables in the arendeadm schema: material master rows and rows
 * that link a material and quantity to a case. Every method works on a Connection supplied by the
 * caller, builds its SQL in a StringBuffer, binds values by position, runs it, and closes its own
 * statements and result sets in finally; no commit or connection close happens here, so
 * transaction control stays with the caller. Creates first draw a new key from a sequence into the
 * data object and then insert, so the returned object carries the generated id. Failures surface
 * as DAOException, while duplicate keys on create become LogicException and missing rows on
 * primary-key lookup become DataNotFoundException.
 */
package com.lannezo.wms.material.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements the MaterialDAO operations with Oracle-specific SQL (sequence NEXTVAL from DUAL,
 * Oracle error codes) and relies on BaseDAO for the NVL and bind-collection helpers used
 * throughout.
 */
public class OracleMaterialDAO extends BaseDAO implements MaterialDAO{


    /**
     * Inserts one material row under a freshly generated id and returns the same data object with
     * that id set; a duplicate key maps to LogicException and every other failure to DAOException.
     */
    public MaterialData createMaterialInfo(MaterialData data, Connection conn) throws DAOException,
        LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            new FormatDate();

            // Get a new sequence value
            stmt = conn.createStatement();
            // The sequence is read on a separate Statement before the insert is prepared, so the
            // id is known and can be bound as the first insert parameter.
            rs = stmt.executeQuery("select arendeadm.WMS_MATERIAL_INFO_ID_SEQ.NEXTVAL from DUAL");
            if (rs.next()) {
                // The id is written into the caller's object here, before the insert runs, so even
                // if the insert later fails the object already holds the consumed sequence value.
                data.setMaterialId(rs.getString(1));
            } else {
                throw new DAOException(
                    "Could not create a new Material since a new id could not be retrieved.",
                    "DatabaseError", this.getClass().getName() + ".createMaterialInfo()", "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("insert into arendeadm.WMS_MATERIAL_INFO (");
            sql.append("MATERIAL_ID");
            sql.append(", MATERIAL_CODE");
            sql.append(", MATERIAL_NAME");
            sql.append(", MATERIAL_DESCRIPTION");
            sql.append(", MATERIAL_COMMENT");
            sql.append(") values (");
            
            
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            
            
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());
            // Parameter indexes are 1-based and advance with each bind, so the order of the set
            // calls below must match the column order in the insert list exactly.
            int i = 1;
            
            // The id is bound as an int; blank or unparsable text binds SQL NULL instead. For
            // example "42" becomes setInt(1, 42), while a value outside int range such as
            // "3000000000" fails parseInt and is bound as NULL.
            if(!StringUtil.isBlank(data.getMaterialId())) {
                try {
                    int materialIdInt = Integer.parseInt(data.getMaterialId());
                    pstmt.setInt(i++, materialIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            // The four text columns go through the inherited NVL helper in the same order as
            // MATERIAL_CODE, MATERIAL_NAME, MATERIAL_DESCRIPTION and MATERIAL_COMMENT in the
            // column list.
            pstmt.setString(i++, NVL(data.getMaterialCode()));
            pstmt.setString(i++, NVL(data.getMaterialName()));
            pstmt.setString(i++, NVL(data.getMaterialDescription()));
            pstmt.setString(i++, NVL(data.getMaterialComment()));
            

            int retval = pstmt.executeUpdate();
            // executeUpdate returns the affected row count; a single-row insert must report
            // exactly 1, and anything else is treated as a failure.
            if (retval != 1) {
                throw new DAOException(
                    "A new MaterialInfo could not be created for an unknown reason.",
                    "createMaterialInfo", this.getClass().getName() + ".createMaterialInfo()",
                    "ArendeDB");
            }
        } catch (DAOException daoe) {
            // Rethrown unchanged so the generic Exception handler below does not wrap an already
            // meaningful DAOException a second time.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle reports a unique-constraint violation with vendor error code 1; turning that
            // into LogicException lets callers tell a business conflict apart from a technical
            // failure.
            if (sqlEx.getErrorCode() == 1) {
                // A row with this key already exists
                System.out.println("sqlEx.getErrorCode() "  +sqlEx.getErrorCode());
                throw new LogicException("A MaterialInfo with the same id already exists.");
            }
            // Every other SQL error is wrapped with the driver's message and the original
            // exception kept as the cause.
            throw new DAOException("An error occurred when a new MaterialInfo was about to be created.",
                sqlEx.getMessage(), this.getClass().getName() + ".createMaterialInfo()", "ArendeDB",
                sqlEx);
        } catch (Exception e) {
            // Catches anything non-SQL, such as runtime errors from the data object's getters, so
            // callers only ever see the declared exception types.
            throw new DAOException(
                "A technical error occurred when a new MaterialInfo was about to be created.",
                e.getMessage(), this.getClass().getName() + ".createMaterialInfo()", "ArendeDB", e);
        } finally {
            // Each resource is closed in its own try so that a failure closing one does not skip
            // the others, and close errors are swallowed so they cannot replace the result or the
            // exception already in flight.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            };
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            };
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
        // Returns the same instance that was passed in, now carrying the generated material id.
        return data;
    }
 
    
    /**
     * Overwrites the four text columns of the row whose MATERIAL_ID matches the data object and
     * returns that object unchanged; every column is written, so a caller must supply the full
     * record and not only the changed fields.
     */
    public MaterialData updateMaterialInfo(MaterialData data, Connection conn) throws DAOException,
        LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            new FormatDate();

            StringBuffer sql = new StringBuffer("update arendeadm.WMS_MATERIAL_INFO set ");
            sql.append("MATERIAL_CODE = ?");
            sql.append(", MATERIAL_NAME = ?");
            sql.append(", MATERIAL_DESCRIPTION = ?");
            sql.append(", MATERIAL_COMMENT = ?");

            // The key condition comes last, which makes the id the fifth bound parameter after the
            // four SET values.
            sql.append(" where MATERIAL_ID = ?");
           

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            
            pstmt.setString(i++, NVL(data.getMaterialCode()));
            pstmt.setString(i++, NVL(data.getMaterialName()));
            pstmt.setString(i++, NVL(data.getMaterialDescription()));
            pstmt.setString(i++, NVL(data.getMaterialComment()));
            // Unlike the insert, the id is bound here as a string, not as an int.
            pstmt.setString(i++, NVL(data.getMaterialId()));

            int retval = pstmt.executeUpdate();
            // Zero matching rows, meaning an unknown id, also lands here and is reported as
            // DAOException rather than DataNotFoundException.
            if (retval != 1) {
                throw new DAOException(
                    "The MaterialInfo could not be updated for an unknown reason.",
                    "updateMaterialInfo", this.getClass().getName() + ".updateMaterialInfo()",
                    "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            // Any other exception, SQL errors included, is wrapped; update has no separate
            // duplicate-key mapping.
            throw new DAOException(
                "A technical error occurred when a MaterialInfo was about to be updated.",
                e.getMessage(), this.getClass().getName() + ".updateMaterialInfo()", "ArendeDB", e);
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            };
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            };
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }

        return data;
    }


 
    /**
     * Loads one material row by its id, throwing ParameterException for a null or empty id and
     * DataNotFoundException when the id is not numeric or matches no row.
     */
    public MaterialData findMaterialInfoByPrimaryKey(String id, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {
        Statement stmt = null;
        ResultSet rs = null;

        // The result object is created up front but is only returned once all five columns have
        // been copied into it.
        MaterialData data = new MaterialData();
        try {
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

                       // Integer.parseInt accepts only an optional sign followed by decimal
                       // digits, so any other id is rejected here before any SQL is built or run.
                       try {
                Integer.parseInt(id);
            } catch (NumberFormatException num) {
                // A non-numeric id can never match, so it is reported as not found
                throw new DataNotFoundException("Could not find a MaterialInfo with primary keyr "
                    + id + ".", "Data not found.",
                    this.getClass().getName() + ".findMaterialInfoByPrimaryKey()", "ArendeDB");
            }
           

            StringBuffer sql = new StringBuffer("select ");
            sql.append("MATERIAL_ID");
            sql.append(", MATERIAL_CODE");
            sql.append(", MATERIAL_NAME");
            sql.append(", MATERIAL_DESCRIPTION");
            sql.append(", MATERIAL_COMMENT");
            sql.append(" from arendeadm.WMS_MATERIAL_INFO where");


            // The id is embedded in the SQL text as a quoted literal rather than bound; the
            // numeric check above limits it to a sign and digits, e.g. "12" yields MATERIAL_ID =
            // '12'.
            sql.append(" MATERIAL_ID = '" + id + "'");
            

            stmt = conn.createStatement();

            rs = stmt.executeQuery(sql.toString());

            // Only the first row is read; with no row at all the lookup fails with
            // DataNotFoundException.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not  find a MaterialInfo with primary keyr "
                    + id + ".", "Data not found.",
                    this.getClass().getName() + ".findMaterialInfoByPrimaryKey()", "ArendeDB");
            }

            // The column index starts at 0 and is incremented before each read, so the reads use
            // columns 1 to 5 in the same order as the select list.
            int i = 0;

             i++; data.setMaterialId(NVL(rs.getString(i)));
            i++; data.setMaterialCode(NVL(rs.getString(i)));
            i++; data.setMaterialName(NVL(rs.getString(i)));
            i++; data.setMaterialDescription(NVL(rs.getString(i)));
            i++; data.setMaterialComment(NVL(rs.getString(i)));
           

        } catch (ParameterException pe) {
            // Both declared lookup exceptions are rethrown as they are, so that only unexpected
            // errors are wrapped into DAOException below.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for a MaterialInfo with primary key "
                    + id + ".", e.getMessage(),
                this.getClass().getName() + ".findMaterialInfoByPrimaryKey()", "ArendeDB", e);

        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {

            }

            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {

            }

        }

        return data;
    }


 
    /**
     * Searches materials with optional criteria taken from the data object and returns every
     * matching row as a new MaterialData; no match yields an empty list and not an exception.
     */
    public List findMaterialInfosByData(MaterialData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Collects the bind values in the same order that placeholder fragments are appended to
        // sql, and addAllValuesToSql later binds them positionally from this list.
        Vector fields = new Vector();
        List datas = new ArrayList();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("MATERIAL_ID");
            sql.append(", MATERIAL_CODE");
            sql.append(", MATERIAL_NAME");
            sql.append(", MATERIAL_DESCRIPTION");
            sql.append(", MATERIAL_COMMENT");
            sql.append(" FROM arendeadm.WMS_MATERIAL_INFO");


            // The always-true condition lets every optional criterion start with " and" no matter
            // which of them end up present.
            sql.append(" where 1 = 1");

             // The id criterion is added only when the id parses as an int; a value such as "7x"
             // is silently dropped, so the search then does not restrict on id at all.
             if(!StringUtil.isBlank(data.getMaterialId())) {
                try {
                    Integer.parseInt(data.getMaterialId());
                
                    addIntFieldToSql(sql, fields, " and MATERIAL_ID = ?", data.getMaterialId());
                } catch(Exception e) {
                }
            }

            // Each text criterion is passed to the inherited helper together with its SQL fragment
            // and the shared fields list, in a fixed order that must stay aligned with the later
            // positional binding.
            addStringFieldToSql(sql, fields, " and upper(MATERIAL_CODE) like upper(?%)", data.getMaterialCode());
            addStringFieldToSql(sql, fields, " and upper(MATERIAL_NAME) like upper(?%)", data.getMaterialName());
            addStringFieldToSql(sql, fields, " and upper(MATERIAL_DESCRIPTION) like upper(?%)", data.getMaterialDescription());
            addStringFieldToSql(sql, fields, " and upper(MATERIAL_COMMENT) like upper(?%)", data.getMaterialComment());

            

            // Prepared only after every criterion has been appended, because the SQL text has to
            // be complete before the statement is created.
            pstmt = conn.prepareStatement(sql.toString());

            // Binds the collected values in list order, which is the order the placeholders were
            // appended above.
            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();

            // Without an order by clause, the rows come back in whatever order the database
            // returns them.
            while (rs.next()) {

                MaterialData resultData = new MaterialData();

                int i = 0;

                 i++; resultData.setMaterialId(NVL(rs.getString(i)));
                i++; resultData.setMaterialCode(NVL(rs.getString(i)));
                i++; resultData.setMaterialName(NVL(rs.getString(i)));
                i++; resultData.setMaterialDescription(NVL(rs.getString(i)));
                i++; resultData.setMaterialComment(NVL(rs.getString(i)));
                

                datas.add(resultData);

            }
           

        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for MaterialInfos was made.",
                e.getMessage(), this.getClass().getName() + ".findMaterialInfosByData(MaterialInfoData()", "ArendeDB", e);

        } finally {
            try {
                if (rs != null) {
                    rs.close();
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

        // Holds one MaterialData per matching row and is empty when nothing matched.
        return datas;
    }


 
    /**
     * Deletes the material row whose id is in the data object and throws DAOException when no row
     * was removed.
     */
    public void removeMaterialInfo(MaterialData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_MATERIAL_INFO where ");


            sql.append("MATERIAL_ID = ?");



            stmt = conn.prepareStatement(sql.toString());
            // The id is bound directly from the getter, without the NVL helper used in the update.
            stmt.setString(1, data.getMaterialId());

            int i = stmt.executeUpdate();

            // Only a zero count is rejected; a delete that removes more than one row is accepted
            // without error.
            if (i == 0) {
                throw new DAOException(
                    "The MaterialInfo could not be removed for an unknown reason.",
                    "removeMaterialInfo", this.getClass().getName() + ".removeMaterialInfo()",
                    "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new MaterialInfo was about to be removed.",
                e.getMessage(), this.getClass().getName() + ".removeMaterialInfo()", "ArendeDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Inserts one case-material row under a new id taken from its own sequence and returns the
     * same object with that id set, following the same flow and exception mapping as the material
     * insert.
     */
    public CaseMaterialData createCaseMaterial(CaseMaterialData data, Connection conn) throws DAOException,
        LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            new FormatDate();

            // Get a new sequence value
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select arendeadm.WMS_CASE_MATERIAL_ID_SEQ.NEXTVAL from DUAL");
            if (rs.next()) {
                // The generated id is stored in the caller's object before the insert and becomes
                // the first bound value below.
                data.setCaseMaterialId(rs.getString(1));
            } else {
                throw new DAOException(
                    "Could not create a new CaseMaterial since a new id could not be retrieved.",
                    "DatabaseError", this.getClass().getName() + ".createCaseMaterial()", "ArendeDB");
            }

            StringBuffer sql = new StringBuffer("insert into arendeadm.WMS_CASE_MATERIAL (");
            sql.append("CASE_MATERIAL_ID");
            sql.append(", MATERIAL_ID");
            sql.append(", CASE_ID");
            sql.append(", MATERIAL_QUANTITY");
            sql.append(", MATERIAL_CODE");
            sql.append(") values (");
            
            
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            
            
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            
            // Each numeric column is parsed to an int, and blank or unparsable text binds SQL
            // NULL; for example a quantity "5" binds 5, while "2.5" fails parseInt and is stored
            // as NULL.
            if(!StringUtil.isBlank(data.getCaseMaterialId())) {
                try {
                    int caseMaterialIdInt = Integer.parseInt(data.getCaseMaterialId());
                    pstmt.setInt(i++, caseMaterialIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            // The next three blocks bind MATERIAL_ID, CASE_ID and MATERIAL_QUANTITY in that order,
            // matching positions 2 to 4 of the column list.
            if(!StringUtil.isBlank(data.getMaterialId())) {
                try {
                    int materialIdInt = Integer.parseInt(data.getMaterialId());
                    pstmt.setInt(i++, materialIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            if(!StringUtil.isBlank(data.getCaseId())) {
                try {
                    int caseIdInt = Integer.parseInt(data.getCaseId());
                    pstmt.setInt(i++, caseIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            if(!StringUtil.isBlank(data.getMaterialQuantity())) {
                try {
                    int materialQuantityInt = Integer.parseInt(data.getMaterialQuantity());
                    pstmt.setInt(i++, materialQuantityInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
                        // The material code is stored as text when it is present, and a blank code
                        // is stored as NULL rather than as an empty string.
                        if(!StringUtil.isBlank(data.getMaterialCode())) {
                try {
                    String materialCode = data.getMaterialCode();
                    pstmt.setString(i++, materialCode);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            

            // A single-row insert must report exactly one affected row.
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
                throw new DAOException(
                    "A new CaseMaterial could not be created for an unknown reason.",
                    "createCaseMaterial", this.getClass().getName() + ".createCaseMaterial()",
                    "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (SQLException sqlEx) {
            // The same Oracle unique-constraint code as in the material insert is mapped to
            // LogicException, so a repeated case-material id is reported as a conflict.
            if (sqlEx.getErrorCode() == 1) {
                // A row with this key already exists
                throw new LogicException("A CaseMaterial with the same id already exists.");
            }
            throw new DAOException("An error occurred when a new CaseMaterial was about to be created.",
                sqlEx.getMessage(), this.getClass().getName() + ".createCaseMaterial()", "ArendeDB",
                sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new CaseMaterial was about to be created.",
                e.getMessage(), this.getClass().getName() + ".createCaseMaterial()", "ArendeDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            };
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            };
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }
        return data;
    }
 
    
    /**
     * Rewrites MATERIAL_ID, CASE_ID, MATERIAL_QUANTITY and MATERIAL_CODE of the row identified by
     * the case-material id and returns the data object unchanged.
     */
    public CaseMaterialData updateCaseMaterial(CaseMaterialData data, Connection conn) throws DAOException,
        LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            new FormatDate();

            StringBuffer sql = new StringBuffer("update arendeadm.WMS_CASE_MATERIAL set ");
            sql.append("MATERIAL_ID = ?");
            sql.append(", CASE_ID = ?");
            sql.append(", MATERIAL_QUANTITY = ?");
            sql.append(", MATERIAL_CODE = ?");

            sql.append(" where CASE_MATERIAL_ID = ?");
           

            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;
            
            // Uses the same bind rules as the insert, so a blank or non-numeric field sets its
            // column to NULL; updating with a partly filled object therefore clears the columns
            // left empty.
            if(!StringUtil.isBlank(data.getMaterialId())) {
                try {
                    int materialIdInt = Integer.parseInt(data.getMaterialId());
                    pstmt.setInt(i++, materialIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            if(!StringUtil.isBlank(data.getCaseId())) {
                try {
                    int caseIdInt = Integer.parseInt(data.getCaseId());
                    pstmt.setInt(i++, caseIdInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            if(!StringUtil.isBlank(data.getMaterialQuantity())) {
                try {
                    int materialQuantityInt = Integer.parseInt(data.getMaterialQuantity());
                    pstmt.setInt(i++, materialQuantityInt);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
                        if(!StringUtil.isBlank(data.getMaterialCode())) {
                try {
                    String materialCode = data.getMaterialCode();
                    pstmt.setString(i++, materialCode);
                } catch(Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            // The key is bound last as a string and matches the trailing where clause as parameter
            // 5.
            pstmt.setString(i++, NVL(data.getCaseMaterialId()));

            int retval = pstmt.executeUpdate();
            // An unknown id gives zero updated rows and is reported as DAOException.
            if (retval != 1) {
                throw new DAOException(
                    "The CaseMaterial could not be updated for an unknown reason.",
                    "updateCaseMaterial", this.getClass().getName() + ".updateCaseMaterial()",
                    "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a CaseMaterial was about to be updated.",
                e.getMessage(), this.getClass().getName() + ".updateCaseMaterial()", "ArendeDB", e);
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            };
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
            };
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }

        return data;
    }


 
    /**
     * Loads one case-material row by its id, throwing ParameterException for a null or empty id
     * and DataNotFoundException when no row matches.
     */
    public CaseMaterialData findCaseMaterialByPrimaryKey(String id, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        CaseMaterialData data = new CaseMaterialData();
        try {
            // Unlike the material lookup, there is no numeric pre-check here; any non-empty id
            // goes to the database as a bound parameter.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_MATERIAL_ID");
            sql.append(", MATERIAL_ID");
            sql.append(", CASE_ID");
            sql.append(", MATERIAL_QUANTITY");
            sql.append(", MATERIAL_CODE");
            sql.append(" from arendeadm.WMS_CASE_MATERIAL where");


            sql.append(" CASE_MATERIAL_ID = ?");
            

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);

            rs = stmt.executeQuery();

            // A missing row is reported as DataNotFoundException, and only the first row is read
            // when one is found.
            if (!rs.next()) {
                throw new DataNotFoundException("Could not  find a CaseMaterial with primary keyr "
                    + id + ".", "Data not found.",
                    this.getClass().getName() + ".findCaseMaterialByPrimaryKey()", "ArendeDB");
            }

            // Columns are read 1 to 5 in select-list order by incrementing the index before each
            // read.
            int i = 0;

             i++; data.setCaseMaterialId(NVL(rs.getString(i)));
            i++; data.setMaterialId(NVL(rs.getString(i)));
            i++; data.setCaseId(NVL(rs.getString(i)));
            i++; data.setMaterialQuantity(NVL(rs.getString(i)));
            i++; data.setMaterialCode(NVL(rs.getString(i)));
           

        } catch (ParameterException pe) {
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for a CaseMaterial with primary key "
                    + id + ".", e.getMessage(),
                this.getClass().getName() + ".findCaseMaterialByPrimaryKey()", "ArendeDB", e);

        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {

            }

            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {

            }

        }

        return data;
    }


 
    /**
     * Searches case-material rows with optional criteria and returns one CaseMaterialData per
     * match, or an empty list when there is none.
     */
    public List findCaseMaterialsByData(CaseMaterialData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        Vector fields = new Vector();
        List datas = new ArrayList();

        try {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_MATERIAL_ID");
            sql.append(", MATERIAL_ID");
            sql.append(", CASE_ID");
            sql.append(", MATERIAL_QUANTITY");
            sql.append(", MATERIAL_CODE");
            sql.append(" FROM arendeadm.WMS_CASE_MATERIAL");


            // The always-true condition lets each optional filter below be appended with a leading
            // " and".
            sql.append(" where 1 = 1");

             // The four numeric criteria are added only when their text parses as an int;
             // unparsable values are skipped, which widens the search instead of failing it.
             if(!StringUtil.isBlank(data.getCaseMaterialId())) {
                try {
                    Integer.parseInt(data.getCaseMaterialId());
                
                    addIntFieldToSql(sql, fields, " and CASE_MATERIAL_ID = ?", data.getCaseMaterialId());
                } catch(Exception e) {
                }
            }
             if(!StringUtil.isBlank(data.getMaterialId())) {
                try {
                    Integer.parseInt(data.getMaterialId());
                
                    addIntFieldToSql(sql, fields, " and MATERIAL_ID = ?", data.getMaterialId());
                } catch(Exception e) {
                }
            }
             if(!StringUtil.isBlank(data.getCaseId())) {
                try {
                    Integer.parseInt(data.getCaseId());
                
                    addIntFieldToSql(sql, fields, " and CASE_ID = ?", data.getCaseId());
                } catch(Exception e) {
                }
            }
             if(!StringUtil.isBlank(data.getMaterialQuantity())) {
                try {
                    Integer.parseInt(data.getMaterialQuantity());
                
                    addIntFieldToSql(sql, fields, " and MATERIAL_QUANTITY = ?", data.getMaterialQuantity());
                } catch(Exception e) {
                }
            }
             // The material code is matched exactly with =, unlike the material search, which
             // builds like conditions.
             if(!StringUtil.isBlank(data.getMaterialCode())) {
                try {
                
                    addStringFieldToSql(sql, fields, " and MATERIAL_CODE = ?", data.getMaterialCode());
                } catch(Exception e) {
                }
            }
            

            // The statement is prepared once the SQL is final, and the values are then bound from
            // fields in the order the criteria were appended.
            pstmt = conn.prepareStatement(sql.toString());

            addAllValuesToSql(pstmt, fields);

            rs = pstmt.executeQuery();

            // Each row is copied column by column, in select-list order, into a fresh data object.
            while (rs.next()) {

                CaseMaterialData resultData = new CaseMaterialData();

                int i = 0;

                 i++; resultData.setCaseMaterialId(NVL(rs.getString(i)));
                i++; resultData.setMaterialId(NVL(rs.getString(i)));
                i++; resultData.setCaseId(NVL(rs.getString(i)));
                i++; resultData.setMaterialQuantity(NVL(rs.getString(i)));
                i++; resultData.setMaterialCode(NVL(rs.getString(i)));
                

                datas.add(resultData);

            }
           

        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a search for CaseMaterials was made.",
                e.getMessage(), this.getClass().getName() + ".findCaseMaterialsByData(CaseMaterialData()", "ArendeDB", e);

        } finally {
            try {
                if (rs != null) {
                    rs.close();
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

        // Returns the possibly empty list of matches.
        return datas;
    }


 
    /**
     * Deletes the case-material row with the given id; when no row was removed it throws
     * DAOException.
     */
    public void removeCaseMaterial(CaseMaterialData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        try {
            StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_MATERIAL where ");


            sql.append("CASE_MATERIAL_ID = ?");



            stmt = conn.prepareStatement(sql.toString());
            // The id is bound as a string taken straight from the data object.
            stmt.setString(1, data.getCaseMaterialId());

            int i = stmt.executeUpdate();

            // Only a zero count is treated as failure; removing several rows passes without error.
            if (i == 0) {
                throw new DAOException(
                    "The CaseMaterial could not be removed for an unknown reason.",
                    "removeCaseMaterial", this.getClass().getName() + ".removeCaseMaterial()",
                    "ArendeDB");
            }
        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new CaseMaterial was about to be removed.",
                e.getMessage(), this.getClass().getName() + ".removeCaseMaterial()", "ArendeDB", e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

 
 
}
