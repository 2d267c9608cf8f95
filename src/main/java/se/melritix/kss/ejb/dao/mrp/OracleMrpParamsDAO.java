/*
 * Stores and reads parameter rows, each with a type id, name, value, description and display name,
 * in a table whose name is read from the MRP configuration and prefixed with the arendeadm schema.
 * Every method builds its SQL as text, binds values on a PreparedStatement and runs it on a
 * Connection supplied by the caller, which the methods never close. Rows are keyed by type id and
 * name when they are updated or deleted, but the lookup by key matches on type id alone. Failures
 * reach callers as the exception types in each method's throws clause.
 */
package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.mrp.MrpParamsData;

public class OracleMrpParamsDAO extends BaseDAO implements MrpParamsDAO  {

    /**
     * Binds the five values in the same order as the column list above, so adding a column means
     * adding both a column name and a placeholder. The DAOException for a row count other than one
     * is caught by the generic handler below and reaches the caller wrapped as a technical error.
     */
    public MrpParamsData createMrpParams(MrpParamsData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{

            FormatDate d = new FormatDate();

            String tableName = "arendeadm."+WMSConfig.getMrpProperty().getMrpParamsTable();

            String sql = "INSERT INTO "+tableName+"(";
            sql += "PARAM_TYPE_ID";
            sql += ", PARAM_NAME";
            sql += ", PARAM_VALUE";
            sql += ", PARAM_DESC";
            sql += ", PARAM_DISPLAY_NAME";
            sql += ") VALUES (";
            sql += "?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ", ?";
            sql += ")";

            pstmt = conn.prepareStatement(sql);

            int i = 1;
            pstmt.setString(i++,(NVL(data.getParamTypeId())));
            pstmt.setString(i++,(NVL(data.getParamName())));
            pstmt.setString(i++,(NVL(data.getParamValue())));
            pstmt.setString(i++,(NVL(data.getParamDesc())));
            pstmt.setString(i++,(NVL(data.getParamDisplayName())));

            int retval = pstmt.executeUpdate();
            if(retval != 1){
                throw new DAOException("A new MrpParams could not be created for an unknown reason.", "createMrpParams", this.getClass().getName() + ".createMrpParams()", "ArendeDB");
            }
        } catch (SQLException sqlEx){
            // On Oracle, vendor error code 1 is a unique-constraint violation, so an existing key
            // is reported as a LogicException rather than a DAOException.
            if (sqlEx.getErrorCode() == 1){
                throw new LogicException("A MrpParams with the same id already exists.");
            } else {
                throw new DAOException("An error occurred when a new MrpParams was about to be created.", sqlEx.getMessage(), this.getClass().getName() + ".createMrpParams()", "ArendeDB", sqlEx);
            }
        } catch (Exception e){
            throw new DAOException("A technical error occurred when a new MrpParams was about to be created.", e.getMessage(), this.getClass().getName() +	 ".createMrpParams()", "ArendeDB", e);
        } finally {
            // Each resource is closed in its own try so that a failure closing one does not skip
            // the others.
            try { if(rs != null)rs.close();} catch(Exception e) {}
            try { if(stmt != null)stmt.close();} catch(Exception e) {}
            try { if(pstmt != null)pstmt.close();} catch(Exception e) {}
        }//finally

        return data;
    }

    /**
     * The first three placeholders are the SET values and the last two are the WHERE keys, which
     * is the order in which the setString calls below bind them.
     */
    public MrpParamsData updateMrpParams(MrpParamsData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try{
            stmt = conn.createStatement();
            FormatDate d = new FormatDate();


            String tableName = "arendeadm."+WMSConfig.getMrpProperty().getMrpParamsTable();

            String sql = "update " + tableName + " set ";
            sql += "PARAM_VALUE = ?";
            sql += ", PARAM_DESC = ?";
            sql += ", PARAM_DISPLAY_NAME = ?";
            sql += " WHERE PARAM_TYPE_ID = ?";
            sql += " AND PARAM_NAME = ?";

            pstmt = conn.prepareStatement(sql);

            int i = 1;
            pstmt.setString(i++,(NVL(data.getParamValue())));
            pstmt.setString(i++,(NVL(data.getParamDesc())));
            pstmt.setString(i++,(NVL(data.getParamDisplayName())));

            pstmt.setString(i++,(NVL(data.getParamTypeId())));
            pstmt.setString(i++,(NVL(data.getParamName())));

            int retval = pstmt.executeUpdate();
            // Both zero rows (no match for type id and name) and more than one row count as
            // failure. The DAOException thrown here passes through the catch below and arrives
            // wrapped in a second DAOException.
            if(retval != 1){
                throw new DAOException("The MrpParams could not be updated for an unknown reason.", "updateMrpParams", this.getClass().getName() + ".updateMrpParams()", "ArendeDB");
            }
        } catch (Exception e){
            throw new DAOException("A technical error occurred when a MrpParams was about to be updated.", e.getMessage(), this.getClass().getName() +	 ".updateMrpParams()", "ArendeDB", e);
        } finally {
            try { if(rs != null)rs.close();} catch(Exception e) {}
            try { if(stmt != null)stmt.close();} catch(Exception e) {}
            try { if(pstmt != null)pstmt.close();} catch(Exception e) {}
        }//finally

        return data;
    }

    /**
     * Filters on PARAM_TYPE_ID only, so when several names share one type id, only the first row
     * the database returns is read and the rest are ignored.
     */
    public MrpParamsData findMrpParamsByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MrpParamsData data = new MrpParamsData();
        try {

            // An empty or null id is rejected before any SQL runs. The ParameterException is
            // rethrown unchanged by the first catch.
            if( id == null || id.equals("")) throw new ParameterException ("id saknas");

            String tableName = "arendeadm."+WMSConfig.getMrpProperty().getMrpParamsTable();

            String sql = "select ";
            sql += "PARAM_TYPE_ID";
            sql += ", PARAM_NAME";
            sql += ", PARAM_VALUE";
            sql += ", PARAM_DESC";
            sql += ", PARAM_DISPLAY_NAME";
            sql += " from "+tableName+" where";
            sql += " PARAM_TYPE_ID = ?";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            if(!rs.next()) {
                throw new DataNotFoundException("Could not  find a MrpParams with primary keyr "+id+".", "Data not found.", this.getClass().getName() + ".findMrpParamsByPrimaryKey()", "ArendeDB", new Object[0]);
            }

            int i = 0;
            // The pre-increment moves i to the next column before the null check, and the second
            // read uses that same column. For example, i goes from 0 to 1 for PARAM_TYPE_ID and
            // ends at 5 for PARAM_DISPLAY_NAME, matching the SELECT order. A null column becomes
            // an empty string.
            data.setParamTypeId( rs.getString(++i) != null ? rs.getString(i) : "" );
            data.setParamName( rs.getString(++i) != null ? rs.getString(i) : "" );
            data.setParamValue( rs.getString(++i) != null ? rs.getString(i) : "" );
            data.setParamDesc( rs.getString(++i) != null ? rs.getString(i) : "" );
            data.setParamDisplayName( rs.getString(++i) != null ? rs.getString(i) : "" );

        } catch (ParameterException pe) {
            // The known exception types are rethrown as they are so that the generic handler below
            // does not wrap them in a DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e){
            throw new DAOException("A technical error occurred when a search for a MrpParams with primary key "+id+".", e.getMessage(), this.getClass().getName() +	 ".findMrpParamsByPrimaryKey()", "ArendeDB", e);
        } finally {
            try { if(rs != null)rs.close();} catch(Exception ignore) {}
            try { if(stmt != null)stmt.close();} catch(Exception ignore) {}
        }
        return data;
    }

    /**
     * Runs a filtered search and returns the matches sorted by display name. If nothing matches,
     * the result is an empty list, because nothing in the shown code throws DataNotFoundException
     * for zero rows.
     */
    public List findMrpParamssByData(MrpParamsData data, Connection conn)throws ParameterException, DAOException, DataNotFoundException {

        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Filled by the addStringFieldToSql calls and passed to addAllValuesToSql after the
        // statement is prepared.
        Vector fields = new Vector();

        try {

            String tableName = "arendeadm."+WMSConfig.getMrpProperty().getMrpParamsTable();

            StringBuffer sql = new StringBuffer("select ");
            sql.append("PARAM_TYPE_ID");
            sql.append(", PARAM_NAME");
            sql.append(", PARAM_VALUE");
            sql.append(", PARAM_DESC");
            sql.append(", PARAM_DISPLAY_NAME");

            sql.append(" FROM ").append(tableName);
            // The always-true condition lets each criterion below be appended as an AND clause,
            // whether or not another criterion came before it.
            sql.append(" where 1 = 1");

            // Each criterion compares upper-cased values, so the search ignores case on every
            // column.
            addStringFieldToSql(sql,fields, " AND upper(PARAM_TYPE_ID) like upper(?%)", data.getParamTypeId());
            addStringFieldToSql(sql,fields, " AND upper(PARAM_NAME) like upper(?%)", data.getParamName());
            addStringFieldToSql(sql,fields, " AND upper(PARAM_VALUE) like upper(?%)", data.getParamValue());
            addStringFieldToSql(sql,fields, " AND upper(PARAM_DESC) like upper(?%)", data.getParamDesc());
            addStringFieldToSql(sql,fields, " AND upper(PARAM_DISPLAY_NAME) like upper(?%)", data.getParamDisplayName());

            sql.append(" order by PARAM_DISPLAY_NAME ");

            pstmt = conn.prepareStatement(sql.toString());
            this.addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while(rs.next()) {
                MrpParamsData resultData = new MrpParamsData();
                int i = 0;
                // Uses the same column-by-column read as the key lookup. A fresh object is created
                // for each row so that the list entries do not share state.
                resultData.setParamTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setParamName(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setParamValue(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setParamDesc(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setParamDisplayName(rs.getString(++i) != null ? rs.getString(i) : "");

                datas.add(resultData);
            }
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e){
            throw new DAOException("A technical error occurred when a search for MrpParamss was made.", e.getMessage(), this.getClass().getName() +	 ".findMrpParamssByData(MrpParamsData()", "ArendeDB", e);
        } finally {
            try { if(rs != null)rs.close();} catch(Exception ignore) {}
            try { if(pstmt != null)pstmt.close();} catch(Exception ignore) {}
        }
        return datas;
    }

    /**
     * Deletes by type id and name. Unlike create and update, the values are bound without NVL, so
     * they go to setString exactly as the data object holds them.
     */
    public void removeMrpParams(MrpParamsData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        try{

            String tableName = "arendeadm."+WMSConfig.getMrpProperty().getMrpParamsTable();

            String sql = "delete from " + tableName + " where ";
            sql += "PARAM_TYPE_ID = ?";
            sql += " AND PARAM_NAME = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, data.getParamTypeId());
            stmt.setString(2, data.getParamName());
            int i = stmt.executeUpdate();
            // Only zero rows counts as failure, so a delete that removes several rows succeeds.
            // The DAOException thrown here is caught below and wrapped again.
            if(i == 0){
                throw new DAOException("The MrpParams could not be removed for an unknown reason.", "removeMrpParams", this.getClass().getName() + ".removeMrpParams()", "ArendeDB");
            }
        } catch (Exception e){
            throw new DAOException("A technical error occurred when a new MrpParams was about to be removed.", e.getMessage(), this.getClass().getName() +	 ".removeMrpParams()", "ArendeDB", e);
        } finally {
            try { if(stmt != null)stmt.close();} catch(Exception ignore) {}
        }//finally
    }
}
