/*
 * Data access for ACS user records and their related lookup data over a JDBC Connection that the
 * caller supplies and keeps ownership of. The user methods load, create, update, delete and search
 * rows in the user table, joined to the district table for the region. The lookup methods read
 * start pages, start tabs and preferred contacts into ListBoxBeanData lists. Other methods resolve
 * the start page, start tab or access rights for the user name that BaseDAO's getUser() returns.
 * Access rights are merged into one BitSet per service, with read, create, modify and delete on
 * bits 1 to 4.
 */
package se.melritix.kss.ejb.dao.acsadmin;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserPK;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * No method here closes the Connection, commits or rolls back; each one closes only the statements
 * and result sets it opened, in its finally block, so transaction boundaries belong to the caller.
 */
public class OracleAcsUserDAO extends BaseDAO implements AcsUserDAO {

    /**
     * Declared before the table-name constants because static initializers run in source order,
     * and getTableName needs jdbcUtils to be set already when those constants are built.
     */
    protected static JdbcUtilities jdbcUtils = 
        PersistentContainer.get(JdbcUtilities.class); 
    
    /**
     * Each constant is the schema prefix resolved for the logical name "ArendeDB" joined to a
     * table name, fixed once when the class loads.
     */
    private static final String USER_TABLE_NAME = getTableName("ArendeDB","ACS_USER");
    private static final String ACS_STARTPAGE_TABLE_NAME = getTableName("ArendeDB","ACS_STARTPAGE");
    private static final String ACS_STARTTAB_TABLE_NAME = getTableName("ArendeDB","ACS_STARTTAB");
    private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB","DISTRICT");
    private static final String ACS_PREFEREDCONTACT_TABLE_NAME = getTableName("ArendeDB","ACS_PREFEREDCONTACT");
    
    /**
     * The prefix from getSchemaName is concatenated directly with the table name, so any separator
     * between schema and table must already be part of the returned prefix.
     */
    private static String getTableName(String schemaName, String tableName) {
    	return jdbcUtils.getSchemaName(schemaName)+tableName; 
    }
    
    public OracleAcsUserDAO() {
    }
    
    /**
     * Checks only that a row with the key's user id exists and returns nothing; the table is named
     * with a fixed schema prefix here, so it does not follow the getTableName mapping.
     */
    public void findAcsUserByPK(AcsUserPK key, Connection conn) throws DAOException, DataNotFoundException {
        PreparedStatement pst = null;
        ResultSet rset = null;
        try {
            String selectSql = "SELECT USERID FROM ARENDEADM.ACS_USER WHERE USERID = ?";
            pst = conn.prepareStatement(selectSql);
            pst.setString(1, key.getUserId());
            rset = pst.executeQuery();
            // An empty result is the one case that produces DataNotFoundException; a match is
            // simply left unread.
            if (!rset.next()) {
                throw new DataNotFoundException("PK saknas");
            }
        }
        catch (DataNotFoundException e) {
            // Rethrown as is so the generic Exception clause below does not wrap a not-found
            // result into a DAOException.
            throw e;
        }
        catch (Exception e) {
            // Any other failure, such as a null key or an SQL error, reaches the caller as a
            // DAOException that carries the cause.
            throw new DAOException("Error while trying to find AcsUserByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleAcsUserDAO.findAcsUserByPK: - Exception", e);
        }
        finally {
            // Close failures are swallowed so they cannot replace an exception already thrown from
            // the try block; the result set is closed before its statement.
            try {
                if (rset != null) {
                    rset.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
    }
    
    /**
     * Uses data.getUserId() as the lookup key and overwrites the same bean with the stored column
     * values, so the caller gets the filled-in bean back by reference.
     */
    public void loadAcsUser(AcsUserBeanData data, Connection conn) throws DAOException, DataNotFoundException {


        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            StringBuilder loadUserSql=new StringBuilder(); 
            loadUserSql.append("SELECT U.USERID, U.USERNAME, U.FIRSTNAME, U.LASTNAME, U.EMAIL, U.WORKPHONE, U.CELLPHONE, U.FAXPHONE, U.COMPANY, U.EXTERNAL, U.STARTPAGEID, U.PREFEREDCONTACTID, U.ACTIVE, U.DISTRICT_ID, U.STARTTABID, D.REGION_ID, U.PREF_UTIL_TYPE ");

            // The left outer join keeps users with no district or an unknown district; for them
            // D.REGION_ID is SQL null when it reaches NVL.
            loadUserSql.append(" FROM ").append(USER_TABLE_NAME).append(" U left outer join ").append(DISTRICT_TABLE_NAME).append(" d on U.DISTRICT_ID=D.DISTRICT_ID ");
            loadUserSql.append(" WHERE U.USERID = ?");
            pstmt = conn.prepareStatement(loadUserSql.toString());
            pstmt.setString(1, data.getUserId());
            rs = pstmt.executeQuery();
            // The getters below read the columns in SELECT order through one counter: USERID is
            // read at 1, and REGION_ID at 16 leaves i at 17 for PREF_UTIL_TYPE, so adding or
            // moving a selected column means keeping the setter order in step.
            int i = 1;
            if (rs.next()) {
                data.setUserId(KSSUtil.NVL(rs.getString(i++)));
                data.setUserName(KSSUtil.NVL(rs.getString(i++)));
                data.setFirstName(KSSUtil.NVL(rs.getString(i++)));
                data.setLastName(KSSUtil.NVL(rs.getString(i++)));
                data.setEmail(KSSUtil.NVL(rs.getString(i++)));
                data.setWorkPhone(KSSUtil.NVL(rs.getString(i++)));
                data.setCellPhone(KSSUtil.NVL(rs.getString(i++)));
                data.setFaxPhone(KSSUtil.NVL(rs.getString(i++)));
                data.setCompany(KSSUtil.NVL(rs.getString(i++)));
                data.setExternal(KSSUtil.NVL(rs.getString(i++)));
                data.setStartPageId(KSSUtil.NVL(rs.getString(i++)));
                data.setPreferedContactId(KSSUtil.NVL(rs.getString(i++)));
                data.setActive(KSSUtil.NVL(rs.getString(i++)));
                data.setDistrictId(KSSUtil.NVL(rs.getString(i++)));
                data.setStartTabId(KSSUtil.NVL(rs.getString(i++)));
                data.setRegionId(KSSUtil.NVL(rs.getString(i++)));
               
                // Read without incrementing i, so this is column 17, the last one selected.
                String prefUtilType = rs.getString(i);
                // When the column is null the bean's preferred utility type is not touched, so any
                // value it already held stays in place.
                if (prefUtilType != null) {
                	
                	// A non-numeric value makes parseInt throw, and the generic catch turns that
                	// into a DAOException.
                	data.setPreferredUtilityType(UtilityType.getUtilityTypeById(Integer.parseInt(prefUtilType)));
                }

            } else {
                // Raised inside the try, so it reaches the DataNotFoundException clause below and
                // is rethrown unchanged.
                throw new DataNotFoundException("Objekt saknas");
            }
        }
        catch (DataNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            // Every other failure, including SQL errors and parse errors, is wrapped with the
            // class and method name for the caller.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadAcsUser", e.getMessage(), this.getClass().getName() + ".loadAcsUser()", "ARENDEDB", e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
    }
    
    /**
     * Takes a new id from the user-id sequence, inserts the bean's fields as a new row, and, when
     * a district is given without a region, fills in the region from the district table; the bean
     * is updated in place with the new id and region.
     */
    public void createAcsUser(AcsUserBeanData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement stmt2 = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try {
            stmt = conn.createStatement();
            // The next sequence value is fetched in two different SQL forms, chosen by the server
            // property isJee6Container(); both must return the value in the first column of one
            // row.
            if (! WMSConfig.getServerProperty().isJee6Container()) {
                rs = stmt.executeQuery("select ARENDEADM.ACSUSER_ID_SEQ.NEXTVAL FROM DUAL");
            }
            else {
                rs = stmt.executeQuery("select nextSequenceValue('ARENDEADM.ACSUSER_ID_SEQ', 1);");
            }
            if (rs.next()) {
                // The id is stored on the bean before the insert runs, so the bean keeps the new
                // id even if the insert then fails.
                data.setUserId(rs.getString(1));
            }
            else {
                // Raised inside the try when the sequence query returns no row, so it passes
                // through the catch clauses below instead of going straight to the caller.
                throw new DAOException("Det gick inte att f\u00e5 fram ett nytt id-nummer fr\u00e5n databasen, vilket beh\u00f6vs f\u00f6r att skapa en ny anv\u00e4ndare.", "Databasfel", this.getClass().getName() + ".createAcsUser()", "\u00c4rendedatabasen");
            }
            StringBuilder insert = new StringBuilder();
            insert.append("INSERT INTO ").append(USER_TABLE_NAME).append(" (USERID, USERNAME, FIRSTNAME, LASTNAME, EMAIL,");
            insert.append(" WORKPHONE, CELLPHONE, FAXPHONE, COMPANY, EXTERNAL, STARTPAGEID, ");
            insert.append("PREFEREDCONTACTID, ACTIVE, DISTRICT_ID, STARTTABID, PREF_UTIL_TYPE) ");
            // Sixteen placeholders, one for each column listed above; the setters below must fill
            // them in exactly that order.
            insert.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            String insertSql = insert.toString();
            pstmt = conn.prepareStatement(insertSql);
            int i = 1;
            // The sequence value comes back as a string and is parsed to bind USERID as an
            // integer; a non-numeric id would surface as a DAOException.
            pstmt.setInt(i++, Integer.parseInt(data.getUserId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getUserName()));
            pstmt.setString(i++, KSSUtil.NVL(data.getFirstName()));
            pstmt.setString(i++, KSSUtil.NVL(data.getLastName()));
            pstmt.setString(i++, KSSUtil.NVL(data.getEmail()));
            pstmt.setString(i++, KSSUtil.NVL(data.getWorkPhone()));
            pstmt.setString(i++, KSSUtil.NVL(data.getCellPhone()));
            pstmt.setString(i++, KSSUtil.NVL(data.getFaxPhone()));
            pstmt.setString(i++, KSSUtil.NVL(data.getCompany()));
            pstmt.setString(i++, KSSUtil.NVL(data.getExternal()));
            pstmt.setString(i++, KSSUtil.NVL(data.getStartPageId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getPreferedContactId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getActive()));
            pstmt.setString(i++, KSSUtil.NVL(data.getDistrictId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getStartTabId()));
            
            // After the fifteen bindings above i is 16, the PREF_UTIL_TYPE slot; it is not
            // incremented because this is the last placeholder.
            if (data.getPreferredUtilityType() != null) {
            	pstmt.setInt(i,  data.getPreferredUtilityType().getValue());
            } else {
            	// A missing preferred type is written as a typed SQL null rather than as an empty
            	// string.
            	pstmt.setNull(i, java.sql.Types.INTEGER);
            }
            
            
            int retval = pstmt.executeUpdate();
            // Anything other than exactly one inserted row is treated as a failure.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid skapande av ny anv\u00e4ndare.", "createAcsUser", this.getClass().getName() + ".createAcsUser()", "ARENDEDB");
            }
            // Runs after the insert; getDistrictId() is dereferenced, and getRegionId() is too
            // when the district is non-empty, so a null there ends in a DAOException even though
            // the row has already been inserted on this connection.
            if (!data.getDistrictId().equals("") && data.getRegionId().equals("")) {
                // Uses the schema-mapped district table, the same one the load and search joins
                // use.
                stmt2 = conn.prepareStatement("select REGION_ID FROM " + DISTRICT_TABLE_NAME + " WHERE DISTRICT_ID=?");
                stmt2.setString(1, data.getDistrictId());
                rs2 = stmt2.executeQuery();
                // If the district id matches no row, the region stays empty on the bean; nothing
                // here writes a region to the user table.
                if (rs2.next()) {
                    data.setRegionId(rs2.getString(1));
                }
            }
        }
        catch (SQLException sqlEx) {
            // SQL error code 1 is reported to the caller as a LogicException with a user-facing
            // message; every other SQL error becomes a DAOException.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("Det finns redan en anv\u00e4ndare med detta anv\u00e4ndarnamnet.");
            }
            throw new DAOException("Ett databasfel uppstod vid skapande av ny anv\u00e4ndare.", sqlEx.getMessage(), this.getClass().getName() + ".createAcsUser()", "ARENDEDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid skapande av ny anv\u00e4ndare.", e.getMessage(), this.getClass().getName() + ".createAcsUser()", "ARENDEDB", e);
        }
        finally {
            // Each of the five resources is closed in its own try so that one failing close does
            // not stop the rest; nulls mark resources that were never opened.
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (rs2 != null) {
                    rs2.close();
                }
            }
            catch (Exception see2) {
                see2 = null;
            }
            try {
                if (stmt2 != null) {
                    stmt2.close();
                }
            }
            catch (Exception se2) {
                se2 = null;
            }
            
        }
        
    }
    
    /**
     * Overwrites every editable column of the row with data.getUserId() with the bean's values,
     * then fills the region on the bean as createAcsUser does; it always returns null when it does
     * not throw.
     */
    public Void storeAcsUser(AcsUserBeanData data, Connection conn) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            StringBuilder update = new StringBuilder();
            // All fifteen columns are written on every call, so a field left empty in the bean
            // replaces whatever the row held.
            update.append("UPDATE ").append(USER_TABLE_NAME).append(" SET ");
            update.append("USERNAME = ?, ");
            update.append("FIRSTNAME = ?, ");
            update.append("LASTNAME = ?, ");
            update.append("EMAIL = ?, ");
            update.append("WORKPHONE = ?, ");
            update.append("CELLPHONE = ?, ");
            update.append("FAXPHONE = ?, ");
            update.append("COMPANY = ?, ");
            update.append("EXTERNAL = ?, ");
            update.append("STARTPAGEID = ?, ");
            update.append("PREFEREDCONTACTID = ?, ");
            update.append("ACTIVE = ?, ");
            update.append("DISTRICT_ID = ?, ");
            update.append("STARTTABID = ?, ");
            update.append("PREF_UTIL_TYPE = ? ");
            // The key placeholder comes last, after the fifteen SET placeholders, so it is
            // parameter 16.
            update.append("WHERE USERID=? ");
            String updateSql = update.toString();
            pstmt = conn.prepareStatement(updateSql);
            int i = 1;
            // Parameters 1 to 14 are the string columns from USERNAME to STARTTABID; after them i
            // is 15, the PREF_UTIL_TYPE slot.
            pstmt.setString(i++, KSSUtil.NVL(data.getUserName()));
            pstmt.setString(i++, KSSUtil.NVL(data.getFirstName()));
            pstmt.setString(i++, KSSUtil.NVL(data.getLastName()));
            pstmt.setString(i++, KSSUtil.NVL(data.getEmail()));
            pstmt.setString(i++, KSSUtil.NVL(data.getWorkPhone()));
            pstmt.setString(i++, KSSUtil.NVL(data.getCellPhone()));
            pstmt.setString(i++, KSSUtil.NVL(data.getFaxPhone()));
            pstmt.setString(i++, KSSUtil.NVL(data.getCompany()));
            pstmt.setString(i++, KSSUtil.NVL(data.getExternal()));
            pstmt.setString(i++, KSSUtil.NVL(data.getStartPageId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getPreferedContactId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getActive()));
            pstmt.setString(i++, KSSUtil.NVL(data.getDistrictId()));
            pstmt.setString(i++, KSSUtil.NVL(data.getStartTabId()));
           

            if (data.getPreferredUtilityType() != null) {
            	
            	pstmt.setInt(i, data.getPreferredUtilityType().getValue());
                
            } else {
            	
            	pstmt.setNull(i, java.sql.Types.INTEGER);
            }
            
            // Moves i from 15 to 16 so the user id binds to the WHERE placeholder.
            i++; 
            
            // The id is parsed to an int; a blank or non-numeric id throws here and reaches the
            // caller as a DAOException.
            pstmt.setInt(i, Integer.parseInt(data.getUserId()));
            int retval = pstmt.executeUpdate();
            // Zero rows means no user has this id; like any count other than one, it is reported
            // as a DAOException.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid uppdatering av anv\u00e4ndare.", "createAcsUser", this.getClass().getName() + ".storeAcsUser()", "ARENDEDB");
            }
            // Same region fill-in as in createAcsUser, done after the update; a null district id
            // here also ends in a DAOException after the update has run.
            if (!data.getDistrictId().equals("") && data.getRegionId().equals("")) {
                stmt = conn.prepareStatement("select REGION_ID FROM " + DISTRICT_TABLE_NAME + " WHERE DISTRICT_ID=?");
                stmt.setString(1, data.getDistrictId());
                rs = stmt.executeQuery();
                if (rs.next()) {
                    data.setRegionId(rs.getString(1));
                }
            }
        }
        catch (SQLException sqlEx) {
            // The same SQL error code 1 mapping as in createAcsUser applies to updates.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("Det finns redan en anv\u00e4ndare med detta anv\u00e4ndarnamnet.");
            }
            throw new DAOException("Ett databasfel uppstod vid uppdatering av anv\u00e4ndare.", sqlEx.getMessage(), this.getClass().getName() + ".storeAcsUser()", "ARENDEDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid uppdatering av anv\u00e4ndare.", e.getMessage(), this.getClass().getName() + ".storeAcsUser()", "ARENDEDB", e);
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        // Declared to return Void, so null is the only value it can return.
        return null;
    }
    
    /**
     * Deletes the row whose USERID equals the bean's parsed id; the table name carries a fixed
     * schema prefix instead of the mapped USER_TABLE_NAME.
     */
    public void removeAcsUser(AcsUserBeanData data, Connection conn) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            String removeSql = "DELETE FROM ARENDEADM.ACS_USER WHERE USERID=? ";
            pstmt = conn.prepareStatement(removeSql);
            // A non-numeric user id throws before the delete runs and reaches the caller as a
            // DAOException.
            pstmt.setInt(1, Integer.parseInt(data.getUserId()));
            int retval = pstmt.executeUpdate();
            // Zero rows, meaning no such user, counts as a failure, the same as more than one.
            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid borttagning av anv\u00e4ndaren", "executeUpdate", this.getClass().getName() + ".removeAcsUser()", "ARENDEDB");
            }
        }
        catch (SQLException sqlEx) {
            // SQL error code 2292 becomes a LogicException whose message points to the user's
            // handler-group memberships; other SQL errors become DAOExceptions.
            if (sqlEx.getErrorCode() == 2292) {
                throw new LogicException("Kan inte ta bort anv\u00e4ndaren. Eventuellt m\u00e5ste anv\u00e4ndaren avl\u00e4gsnas fr\u00e5n en eller flera handl\u00e4ggargrupper.");
            }
            throw new DAOException("Ett databasfel uppstod vid borttagning av anv\u00e4ndare.", sqlEx.getMessage(), this.getClass().getName() + ".removeAcsUser()", "ARENDEDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid borttagning av anv\u00e4ndare.", e.getMessage(), this.getClass().getName() + ".removeAcsUser()", "ARENDEDB", e);
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
        }
    }
    
    /**
     * Runs a COUNT query and then a data query built from the same criteria in data, returning one
     * fully populated AcsUserBeanData per matching row, sorted by user name.
     */
    public Collection searchAcsUser(AcsUserBeanData data, Connection conn) throws DAOException {
        PreparedStatement pstmtCt = null;
        PreparedStatement pstmt = null;
        ResultSet rsCt = null;
        ResultSet rs = null;
        Vector results = null;
        StringBuffer sqlCt = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        // Stays 0 when the count query returns no row, which only affects the initial capacity of
        // the result Vector.
        int totRows = 0;
        try {
            Vector fieldsCt = new Vector(7);
            // The always-true 1=1 lets each criterion below be appended with a leading AND,
            // whichever of them end up in the statement.
            sqlCt.append("SELECT COUNT(*) FROM "+ USER_TABLE_NAME+" U WHERE 1=1 ");
            // The BaseDAO helpers receive each fragment, the matching value from data, and the
            // fields Vector that addAllValuesToSql later reads to bind the statement.
            addIntFieldToSql(sqlCt, fieldsCt, " AND U.USERID=?", data.getUserId());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.USERNAME like ?%", data.getUserName());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.FIRSTNAME like ?%", data.getFirstName());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.LASTNAME like ?%", data.getLastName());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.COMPANY like ?%", data.getCompany());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.EXTERNAL=?", data.getExternal());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.ACTIVE=?", data.getActive());
            // Bind values go in after prepareStatement because the placeholder count is known only
            // once all criteria have been processed.
            pstmtCt = conn.prepareStatement(sqlCt.toString());
            addAllValuesToSql(pstmtCt, fieldsCt);
            rsCt = pstmtCt.executeQuery();
            if (rsCt.next()) {
                // totRows only sizes the result Vector; the rows returned come from the second
                // query alone.
                totRows = rsCt.getInt(1);
            }
            Vector fields = new Vector(7);
            sql.append("SELECT U.USERID, U.USERNAME, U.FIRSTNAME, U.LASTNAME, U.EMAIL, U.WORKPHONE, U.CELLPHONE, U.FAXPHONE, U.COMPANY, U.EXTERNAL, U.STARTPAGEID, U.PREFEREDCONTACTID, U.ACTIVE, U.DISTRICT_ID, U.STARTTABID, D.REGION_ID, U.PREF_UTIL_TYPE ");
            // The same left outer join as in loadAcsUser supplies REGION_ID without dropping users
            // that have no district.
            sql.append(" FROM " + USER_TABLE_NAME+" U left outer join ").append(DISTRICT_TABLE_NAME).append(" D ON D.DISTRICT_ID=U.DISTRICT_ID WHERE 1=1");
            addIntFieldToSql(sql, fields, " AND U.USERID=?", data.getUserId());
            addStringFieldToSql(sql, fields, " AND U.USERNAME like ?%", data.getUserName());
            // Both sides are upper-cased so the first-name and last-name criteria match regardless
            // of case in the data query.
            addStringFieldToSql(sql, fields, " AND UPPER(U.FIRSTNAME) like UPPER(?%)", data.getFirstName());
            addStringFieldToSql(sql, fields, " AND UPPER(U.LASTNAME) like UPPER(?%)", data.getLastName());
            addStringFieldToSql(sql, fields, " AND U.COMPANY like ?%", data.getCompany());
            addStringFieldToSql(sql, fields, " AND U.EXTERNAL=?", data.getExternal());
            addStringFieldToSql(sql, fields, " AND U.ACTIVE=?", data.getActive());
            // Appended after all criteria so ORDER BY stays the last clause of the statement.
            sql.append(" ORDER BY U.USERNAME");
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            // Created only after both queries have run, so an exception on the way leaves results
            // null, but the method then throws instead of returning it.
            results = new Vector(totRows);
            while (rs.next()) {
                AcsUserBeanData rowresult = new AcsUserBeanData();
                rowresult.setUserId(KSSUtil.NVL(rs.getString(1)));
                rowresult.setUserName(KSSUtil.NVL(rs.getString(2)));
                rowresult.setFirstName(KSSUtil.NVL(rs.getString(3)));
                rowresult.setLastName(KSSUtil.NVL(rs.getString(4)));
                rowresult.setEmail(KSSUtil.NVL(rs.getString(5)));
                rowresult.setWorkPhone(KSSUtil.NVL(rs.getString(6)));
                rowresult.setCellPhone(KSSUtil.NVL(rs.getString(7)));
                rowresult.setFaxPhone(KSSUtil.NVL(rs.getString(8)));
                rowresult.setCompany(KSSUtil.NVL(rs.getString(9)));
                rowresult.setExternal(KSSUtil.NVL(rs.getString(10)));
                rowresult.setStartPageId(KSSUtil.NVL(rs.getString(11)));
                rowresult.setPreferedContactId(KSSUtil.NVL(rs.getString(12)));
                rowresult.setActive(KSSUtil.NVL(rs.getString(13)));
                rowresult.setDistrictId(KSSUtil.NVL(rs.getString(14)));
                rowresult.setStartTabId(KSSUtil.NVL(rs.getString(15)));
                rowresult.setRegionId(KSSUtil.NVL(rs.getString(16)));
                

                // Column 17 is read by fixed index; as in loadAcsUser, a null value leaves the
                // fresh bean's preferred type at its default.
                String prefUtilType = rs.getString(17);
                if (prefUtilType != null) {

                	rowresult.setPreferredUtilityType(UtilityType.getUtilityTypeById(Integer.parseInt(prefUtilType)));
                
                }
                
                
                // Rows are added in the ORDER BY U.USERNAME sequence, and the caller receives them
                // in that order.
                results.add(rowresult);
            }
        }
        catch (SQLException sqlEx) {
            // SQL failures and other failures, parse errors included, become DAOExceptions with
            // different messages; no partial result is returned.
            throw new DAOException("Ett databasfel uppstod vid s\u00f6kning p\u00e5 anv\u00e4ndare.", sqlEx.getMessage(), this.getClass().getName() + ".searchAcsUser()", "ARENDEDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning p\u00e5 anv\u00e4ndare.", e.getMessage(), this.getClass().getName() + ".searchAcsUser()", "ARENDEDB", e);
        }
        finally {
            try {
                if (rsCt != null) {
                    rsCt.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmtCt != null) {
                    pstmtCt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see2) {
                see2 = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se2) {
                se2 = null;
            }
        }
        // Returns an empty Vector when nothing matches.
        return results;
    }
    
    /**
     * Applies the same criteria as searchAcsUser but selects only id, user name, first name and
     * last name, without the district join.
     */
    public Collection searchAcsUserSimple(AcsUserBeanData data, Connection conn) throws DAOException {
        PreparedStatement pstmtCt = null;
        PreparedStatement pstmt = null;
        ResultSet rsCt = null;
        ResultSet rs = null;
        Vector results = null;
        StringBuffer sqlCt = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        int totRows = 0;
        try {
            Vector fieldsCt = new Vector(7);
            sqlCt.append("SELECT COUNT(*) FROM "+USER_TABLE_NAME+" U WHERE 1=1 ");
            addIntFieldToSql(sqlCt, fieldsCt, " AND U.USERID=?", data.getUserId());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.USERNAME like ?%", data.getUserName());
            addStringFieldToSql(sqlCt, fieldsCt, " AND UPPER(U.FIRSTNAME) like UPPER(?%)", data.getFirstName());
            addStringFieldToSql(sqlCt, fieldsCt, " AND UPPER(U.LASTNAME) like UPPER(?%)", data.getLastName());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.COMPANY like ?%", data.getCompany());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.EXTERNAL=?", data.getExternal());
            addStringFieldToSql(sqlCt, fieldsCt, " AND U.ACTIVE=?", data.getActive());
            pstmtCt = conn.prepareStatement(sqlCt.toString());
            addAllValuesToSql(pstmtCt, fieldsCt);
            rsCt = pstmtCt.executeQuery();
            if (rsCt.next()) {
                totRows = rsCt.getInt(1);
            }
            Vector fields = new Vector(7);
            // Only these four columns are read; every other field of each returned bean keeps the
            // value a new AcsUserBeanData starts with.
            sql.append("SELECT U.USERID, U.USERNAME, U.FIRSTNAME, U.LASTNAME ");
            sql.append(" FROM " + USER_TABLE_NAME+" U WHERE 1=1 ");
            addIntFieldToSql(sql, fields, " AND U.USERID=?", data.getUserId());
            addStringFieldToSql(sql, fields, " AND U.USERNAME like ?%", data.getUserName());
            addStringFieldToSql(sql, fields, " AND UPPER(U.FIRSTNAME) like UPPER(?%)", data.getFirstName());
            addStringFieldToSql(sql, fields, " AND UPPER(U.LASTNAME) like UPPER(?%)", data.getLastName());
            addStringFieldToSql(sql, fields, " AND U.COMPANY like ?%", data.getCompany());
            addStringFieldToSql(sql, fields, " AND U.EXTERNAL=?", data.getExternal());
            addStringFieldToSql(sql, fields, " AND U.ACTIVE=?", data.getActive());
            sql.append(" ORDER BY U.USERNAME");
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            results = new Vector(totRows);
            while (rs.next()) {
                AcsUserBeanData rowresult = new AcsUserBeanData();
                rowresult.setUserId(KSSUtil.NVL(rs.getString(1)));
                rowresult.setUserName(KSSUtil.NVL(rs.getString(2)));
                rowresult.setFirstName(KSSUtil.NVL(rs.getString(3)));
                rowresult.setLastName(KSSUtil.NVL(rs.getString(4)));
                // Ordered by user name, like the full search.
                results.add(rowresult);
            }
        }
        catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid s\u00f6kning p\u00e5 anv\u00e4ndare.", sqlEx.getMessage(), this.getClass().getName() + ".searchAcsUserSimple()", "ARENDEDB", sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning p\u00e5 anv\u00e4ndare.", e.getMessage(), this.getClass().getName() + ".searchAcsUserSimple()", "ARENDEDB", e);
        }
        finally {
            try {
                if (rsCt != null) {
                    rsCt.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmtCt != null) {
                    pstmtCt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see2) {
                see2 = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se2) {
                se2 = null;
            }
        }
        return results;
    }
    
    /**
     * Reads every row of the preferred-contact table into id and name pairs for a list box.
     */
    public Collection getPreferedContactList(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet rs = null;
        ListBoxBeanData data = null;
        Vector preferedContactList = new Vector();
        try {
            String selectSql = "SELECT PREFEREDCONTACTID, PREFEREDCONTACTNAME FROM "+ACS_PREFEREDCONTACT_TABLE_NAME;  
            stmt = conn.createStatement();
            rs = stmt.executeQuery(selectSql);
            // Rows come back in whatever order the database returns them, since the query has no
            // ORDER BY.
            while (rs.next()) {
                data = new ListBoxBeanData();
                data.setId(KSSUtil.NVL(rs.getString(1)));
                data.setName(KSSUtil.NVL(rs.getString(2)));
                preferedContactList.add(data);
            }
        }
        catch (Exception e) {
            // Failures are logged and swallowed, so the caller gets the list built so far,
            // possibly empty, instead of an exception.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return preferedContactList;
    }
    
    /**
     * Reads every start page as an id, name and description entry for a list box.
     */
    public Collection getStartPageList(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet rs = null;
        ListBoxBeanData data = null;
        Vector startPageList = new Vector();
        try {
            String selectSql = "select STARTPAGEID, STARTPAGENAME, REFERENCE, DESCRIPTION from "+ACS_STARTPAGE_TABLE_NAME;  

            stmt = conn.createStatement();
            rs = stmt.executeQuery(selectSql);
            while (rs.next()) {
                data = new ListBoxBeanData();
                data.setId(KSSUtil.NVL(rs.getString(1)));
                data.setName(KSSUtil.NVL(rs.getString(2)));
                // The third selected column, REFERENCE, is the value stored through
                // setDescription; the fourth selected column is not read.
                data.setDescription(KSSUtil.NVL(rs.getString(3)));
                startPageList.add(data);
            }
        }
        catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return startPageList;
    }
    
    /**
     * Returns the REFERENCE of the start page assigned to the user name from getUser(), or the
     * REFERENCE of the start page with id 1 when that user has no matching page.
     */
    public String getUserStartPage(Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String startPage = "";
        try {
            // The UNION adds the row with STARTPAGEID 1 to the user's own page; sorting by
            // STARTPAGEID descending puts a user page with a higher id first, and when the user's
            // page is 1 the UNION merges the identical rows into one.
            String selectSql = "SELECT st.REFERENCE, st.STARTPAGEID FROM ARENDEADM.ACS_STARTPAGE st, ARENDEADM.ACS_USER u WHERE u.STARTPAGEID=st.STARTPAGEID AND u.USERNAME = ? UNION SELECT REFERENCE, STARTPAGEID FROM ARENDEADM.ACS_STARTPAGE WHERE STARTPAGEID=1 ORDER BY STARTPAGEID DESC ";
            pstmt = conn.prepareStatement(selectSql);
            // The bound user name comes from getUser() in BaseDAO, not from an argument.
            pstmt.setString(1, this.getUser());
            rs = pstmt.executeQuery();
            // Only the first row is used; a null REFERENCE there is returned as null.
            if (rs.next()) {
                startPage = rs.getString(1);
            }
        }
        catch (Exception e) {
            // On any failure the error is logged and the initial empty string is returned.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return startPage;
    }
    
    /**
     * Returns the STARTPAGEID stored for the getUser() user name as a string, the empty string
     * when no user row matches, and null when the column is null.
     */
    public String getUserStartPageNo(Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String startPageNo = "";
        try {
            // Uses the fixed-schema table name, like getUserStartPage.
            String selectSql = "SELECT STARTPAGEID FROM ARENDEADM.ACS_USER WHERE USERNAME = ? ";
            pstmt = conn.prepareStatement(selectSql);
            pstmt.setString(1, this.getUser());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                startPageNo = rs.getString(1);
            }
        }
        catch (Exception e) {
            // Failures are logged and leave the empty-string default in place.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return startPageNo;
    }
    
    /**
     * Same pattern as getStartPageList, over the start-tab table, again with REFERENCE in the
     * description slot.
     */
    public Collection getStartTabList(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet rs = null;
        ListBoxBeanData data = null;
        Vector startTabList = new Vector();
        try {
            String selectSql = "select STARTTABID, STARTTABNAME, REFERENCE, DESCRIPTION from "+ACS_STARTTAB_TABLE_NAME;  
            stmt = conn.createStatement();
            rs = stmt.executeQuery(selectSql);
            while (rs.next()) {
                data = new ListBoxBeanData();
                data.setId(KSSUtil.NVL(rs.getString(1)));
                data.setName(KSSUtil.NVL(rs.getString(2)));
                data.setDescription(KSSUtil.NVL(rs.getString(3)));
                // No ORDER BY, so list order is whatever the database returns.
                startTabList.add(data);
            }
        }
        catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return startTabList;
    }
    
    /**
     * Returns the REFERENCE of the start tab assigned to the getUser() user name.
     */
    public String getUserStartTab(Connection conn) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String startTab = "";
        try {
            // An inner join with no fallback row, so a user without a matching start tab gets the
            // empty string.
            String selectSql = "SELECT st.REFERENCE, st.STARTTABID  FROM ARENDEADM.ACS_STARTTAB st, ARENDEADM.ACS_USER u WHERE u.STARTTABID=st.STARTTABID AND u.USERNAME = ? ";
            pstmt = conn.prepareStatement(selectSql);
            pstmt.setString(1, this.getUser());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                startTab = rs.getString(1);
            }
        }
        catch (Exception e) {
            // Failures are logged and the empty-string default is returned.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return startTab;
    }
    
    /**
     * Builds a map from user name to a map from service name to a BitSet of rights, for all active
     * users, through active groups, to active services.
     */
    public HashMap getACSPrivlieges(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet rs = null;
        String userName = "";
        String lastUserName = "";
        int lastUserId = 0;
        String serviceName = "";
        String lastServiceName = "";
        int lastServiceId = 0;
        HashMap userACSPrivileges = null;
        HashMap serviceACSPrivileges = null;
        BitSet bs = null;
        BitSet bs_tmp = null;
        try {
            // Each row is one user, group and service combination; DECODE turns each access flag
            // into '1' for 'Y' and '0' for anything else, so the string compares below never see
            // null.
            String selectSql = "select au.userid, au.username, asv.serviceid, asv.SERVICENAME, decode(agr.ACCESSREAD,'Y','1','0'), decode(agr.ACCESSCREATE,'Y','1','0'), decode(agr.ACCESSMODIFY,'Y','1','0'), decode(agr.ACCESSDELETE,'Y','1','0') from arendeadm.ACS_USER au, arendeadm.ACS_GROUP ag, arendeadm.ACS_USERGROUP aug,       arendeadm.ACS_GROUPRIGHT agr, arendeadm.ACS_SERVICE asv where au.USERID=aug.USERID   and au.ACTIVE = 'Y'   and aug.GROUPID=ag.GROUPID   and ag.ACTIVE = 'Y'   and aug.GROUPID=agr.GROUPID   and agr.SERVICEID=asv.SERVICEID   and asv.ACTIVE = 'Y' order by au.username, asv.SERVICENAME";
            stmt = conn.createStatement();
            // The ordering by user name and then service name keeps the rows of one user, and
            // within them one service, together, and the grouping logic below depends on that.
            rs = stmt.executeQuery("select au.userid, au.username, asv.serviceid, asv.SERVICENAME, decode(agr.ACCESSREAD,'Y','1','0'), decode(agr.ACCESSCREATE,'Y','1','0'), decode(agr.ACCESSMODIFY,'Y','1','0'), decode(agr.ACCESSDELETE,'Y','1','0') from arendeadm.ACS_USER au, arendeadm.ACS_GROUP ag, arendeadm.ACS_USERGROUP aug,       arendeadm.ACS_GROUPRIGHT agr, arendeadm.ACS_SERVICE asv where au.USERID=aug.USERID   and au.ACTIVE = 'Y'   and aug.GROUPID=ag.GROUPID   and ag.ACTIVE = 'Y'   and aug.GROUPID=agr.GROUPID   and agr.SERVICEID=asv.SERVICEID   and asv.ACTIVE = 'Y' order by au.username, asv.SERVICENAME");
            bs = new BitSet();
            bs_tmp = new BitSet();
            userACSPrivileges = new HashMap();
            serviceACSPrivileges = new HashMap();
            // A user can reach one service through several groups, so rights are merged across
            // consecutive rows. Example: rows (u1, SvcA, read), (u1, SvcA, modify), (u1, SvcB,
            // read), (u2, SvcA, delete) produce u1 → {SvcA: {1,3}, SvcB: {1}} and u2 → {SvcA:
            // {4}}.
            while (rs.next()) {
                userName = rs.getString(2);
                serviceName = rs.getString(4);
                // bits 1-4: read, create, modify, delete
                bs_tmp = new BitSet();
                if (rs.getString(5).equals("1")) {
                    bs_tmp.set(1);
                }
                if (rs.getString(6).equals("1")) {
                    bs_tmp.set(2);
                }
                if (rs.getString(7).equals("1")) {
                    bs_tmp.set(3);
                }
                if (rs.getString(8).equals("1")) {
                    bs_tmp.set(4);
                }
                // Ids of 0 in lastUserId and lastServiceId mean no row has been seen yet, so the
                // first row falls through both branches and only starts accumulating.
                if (lastUserId == rs.getInt(1)) {
                    // Within one user, a change of service id flushes the rights gathered for the
                    // previous service and starts a new set.
                    if (lastServiceId != rs.getInt(3) && lastServiceId != 0) {
                        serviceACSPrivileges.put(lastServiceName, bs);
                        bs = new BitSet();
                    }
                }
                else if (lastUserId != 0) {
                    serviceACSPrivileges.put(lastServiceName, bs);
                    userACSPrivileges.put(lastUserName, serviceACSPrivileges);
                    serviceACSPrivileges = new HashMap();
                    bs = new BitSet();
                }
                // OR-ing merges this row's rights into the current service, so rights granted by
                // any of the user's groups are kept.
                bs.or(bs_tmp);
                // Recorded after the merge so the next row can tell whether the user or the
                // service changed.
                lastUserId = rs.getInt(1);
                lastUserName = userName;
                lastServiceId = rs.getInt(3);
                lastServiceName = serviceName;
            }
            // The last user's last service is never flushed inside the loop, so it is stored here;
            // with no rows the map stays empty.
            if (lastUserId != 0 && lastServiceId != 0) {
                serviceACSPrivileges.put(lastServiceName, bs);
                userACSPrivileges.put(lastUserName, serviceACSPrivileges);
            }
        }
        catch (Exception e) {
            // Errors are logged and swallowed; if the failure happens before the maps are created,
            // null is returned.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        // Keys are user names, so two user ids that share a user name end up under one key, with
        // the later entry replacing the earlier.
        return userACSPrivileges;
    }
    
    /**
     * Same merging as getACSPrivlieges, but for the single user name from getUser(), returning a
     * map from service name to a BitSet of rights.
     */
    public HashMap getACSPrivliegesByUserName(Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String serviceName = "";
        String lastServiceName = "";
        int lastServiceId = 0;
        HashMap serviceACSPrivileges = null;
        BitSet bs = null;
        BitSet bs_tmp = null;
        try {
            String selectSql = "select asv.serviceid, asv.SERVICENAME, decode(agr.ACCESSREAD,\'Y\',\'1\',\'0\'), decode(agr.ACCESSCREATE,\'Y\',\'1\',\'0\'), decode(agr.ACCESSMODIFY,\'Y\',\'1\',\'0\'), decode(agr.ACCESSDELETE,\'Y\',\'1\',\'0\') ,agr.ACCESSREAD from arendeadm.ACS_USER au, arendeadm.ACS_GROUP ag, arendeadm.ACS_USERGROUP aug,       arendeadm.ACS_GROUPRIGHT agr, arendeadm.ACS_SERVICE asv where au.USERID=aug.USERID   and au.ACTIVE = \'Y\'   and aug.GROUPID=ag.GROUPID   and ag.ACTIVE = \'Y\'   and aug.GROUPID=agr.GROUPID   and agr.SERVICEID=asv.SERVICEID   and asv.ACTIVE = \'Y\'   and au.USERNAME = ?" + " order by asv.SERVICENAME";
            stmt = conn.prepareStatement(selectSql);
            // Bound from getUser(), so the result depends on the user the DAO instance reports,
            // not on a parameter.
            stmt.setString(1, this.getUser());
            rs = stmt.executeQuery();
            bs = new BitSet();
            bs_tmp = new BitSet();
            serviceACSPrivileges = new HashMap();
            int x = 1;
            while (rs.next()) {
                int currservId = rs.getInt(1);
                if (currservId == 87) {
                    ++x;
                }
                serviceName = rs.getString(2);
                // bits 1-4: read, create, modify, delete
                bs_tmp = new BitSet();
                if (rs.getString(3).equals("1")) {
                    bs_tmp.set(1);
                }
                if (rs.getString(4).equals("1")) {
                    bs_tmp.set(2);
                }
                if (rs.getString(5).equals("1")) {
                    bs_tmp.set(3);
                }
                if (rs.getString(6).equals("1")) {
                    bs_tmp.set(4);
                }
                // Because the rows are ordered by service name, a change of service id means the
                // previous service is complete and its set can be stored.
                if (lastServiceId != rs.getInt(1) && lastServiceId != 0) {
                    serviceACSPrivileges.put(lastServiceName, bs);
                    bs = new BitSet();
                }
                // Rights from several groups for the same service are OR-ed into one BitSet, bits
                // 1 to 4 as above.
                bs.or(bs_tmp);
                lastServiceId = rs.getInt(1);
                lastServiceName = serviceName;
            }
            // Stores the last service; lastServiceId stays 0 only when no rows came back, and the
            // map is then empty.
            if (lastServiceId != 0) {
                serviceACSPrivileges.put(lastServiceName, bs);
            }
        }
        catch (Exception e) {
            // Errors are logged; the map returned may be partial, or null if the failure came
            // before it was created.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, "OracleAcsUserDAO.getPreferedContactList, SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO", true, e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        return serviceACSPrivileges;
    }
    
    /**
     * Looks the user up by data.getUserName(), fills the same bean with all stored fields and the
     * district's region, and returns that bean.
     */
    public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData data, Connection conn) throws DAOException, DataNotFoundException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String selectSql = "SELECT U.USERID, U.USERNAME, U.FIRSTNAME, " +
                               " U.LASTNAME, U.EMAIL, U.WORKPHONE, U.CELLPHONE, U.FAXPHONE, " +
                               " U.COMPANY, U.EXTERNAL, U.STARTPAGEID, U.PREFEREDCONTACTID, " +
                               " U.ACTIVE, U.DISTRICT_ID, U.STARTTABID, D.REGION_ID, U.PREF_UTIL_TYPE " +
                               " FROM "+USER_TABLE_NAME+" U LEFT OUTER JOIN "+DISTRICT_TABLE_NAME+" D " +
                               "ON D.DISTRICT_ID=U.DISTRICT_ID" +
            					" WHERE U.USERNAME = ?";
            		

            pstmt = conn.prepareStatement(selectSql);
            // Only the user name is used as the key; any other fields already in the bean are
            // overwritten when a row is found.
            pstmt.setString(1, data.getUserName());
            rs = pstmt.executeQuery();
            int i = 1;
            // When no row matches, the bean comes back unchanged and no DataNotFoundException is
            // thrown; if several rows share the name, only the first is read.
            if (rs.next()) {
                data.setUserId(KSSUtil.NVL(rs.getString(i++)));
                data.setUserName(KSSUtil.NVL(rs.getString(i++)));
                data.setFirstName(KSSUtil.NVL(rs.getString(i++)));
                data.setLastName(KSSUtil.NVL(rs.getString(i++)));
                data.setEmail(KSSUtil.NVL(rs.getString(i++)));
                data.setWorkPhone(KSSUtil.NVL(rs.getString(i++)));
                data.setCellPhone(KSSUtil.NVL(rs.getString(i++)));
                data.setFaxPhone(KSSUtil.NVL(rs.getString(i++)));
                data.setCompany(KSSUtil.NVL(rs.getString(i++)));
                data.setExternal(KSSUtil.NVL(rs.getString(i++)));
                data.setStartPageId(KSSUtil.NVL(rs.getString(i++)));
                data.setPreferedContactId(KSSUtil.NVL(rs.getString(i++)));
                data.setActive(KSSUtil.NVL(rs.getString(i++)));
                data.setDistrictId(KSSUtil.NVL(rs.getString(i++)));
                data.setStartTabId(KSSUtil.NVL(rs.getString(i++)));
                data.setRegionId(KSSUtil.NVL(rs.getString(i++)));
                
                // Column 17, read without incrementing; a null value leaves the bean's preferred
                // type as it was.
                String prefUtilType = rs.getString(i);
                if (prefUtilType != null) {
                	
                	data.setPreferredUtilityType(UtilityType.getUtilityTypeById(Integer.parseInt(prefUtilType)));
                }	
                
            }
        }
        catch (Exception e) {
            // Every failure, including a non-numeric PREF_UTIL_TYPE, becomes a DAOException.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".getAcsUserByUserName", e.getMessage(), this.getClass().getName() + ".getAcsUserByUserName()", "ARENDEDB", e);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception see) {
                see = null;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception se) {
                se = null;
            }
        }
        // The bean passed in is the one returned, so the caller's reference already holds the
        // loaded values.
        return data;
    }
}
