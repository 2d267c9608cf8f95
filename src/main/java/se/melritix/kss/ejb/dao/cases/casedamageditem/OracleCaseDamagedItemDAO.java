/*
 * Reads and writes rows of arendeadm.CASE_DAMAGED_ITEM over a caller-supplied JDBC Connection,
 * with each row keyed by CASE_ID plus DAMAGED_ITEM_ID. Creating takes the item id from
 * DAMAGED_ITEM_ID_SEQ and then inserts, storing updates the six descriptive columns, loading
 * copies them back into the bean, and a case-wide query returns them as ExtranetDamagedItemVO
 * objects. The write paths store empty strings as SQL NULL and the read paths turn NULL back into
 * empty strings, so a loaded bean holds no null in these fields. Apart from the key lookup's
 * not-found and bad-parameter signals, failures surface as DAOException carrying a
 * class-and-method label and "ARENDEDB". Each method closes its own statement and leaves the
 * connection open.
 */
package se.melritix.kss.ejb.dao.cases.casedamageditem;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;
import se.melritix.kss.external.valtech.valtechservice.ExtranetDamagedItemVO;

/**
 * Declares no fields of its own, so each method works only from its arguments, locals and the
 * database.
 */
public class OracleCaseDamagedItemDAO
        extends BaseDAO {

    public OracleCaseDamagedItemDAO() {
        super();
    }
    
    /**
     * Confirms that a row with both key parts exists and returns the key it was given; no column
     * values are read.
     */
    public CaseDamagedItemPK findCaseDamagedItemByPrimaryKey(CaseDamagedItemPK key, Connection conn)
    throws ParameterException, DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        final StringBuffer buff = new StringBuffer();
        
        // A null key is rejected with ParameterException before any SQL runs.
        if ( (key != null) && ((key != null) || !key.getCaseId().equals(
        ""))) {
            try {
                
                buff.append(
                        "select CASE_ID, DAMAGED_ITEM_ID from arendeadm.CASE_DAMAGED_ITEM");
                buff.append(
                        " where CASE_ID = ? AND DAMAGED_ITEM_ID = ? ");
                
                stmt = conn.prepareStatement(buff.toString());
                // Both key parts are bound as strings here, while storeCaseDamagedItem binds them
                // as parsed integers.
                stmt.setString(1, key.getCaseId());
                stmt.setString(2, key.getDamagedItemId());
                
                rset = stmt.executeQuery();
                
                // A missing row is an expected outcome signalled by DataNotFoundException rather
                // than a database error; the message quotes only the case id.
                if (!rset.next()) {
                    throw new DataNotFoundException("Cannot find reparation with id: "
                            + key.getCaseId());
                }
                
            } catch (SQLException sqlEx) {
                // SQL failures keep the driver's message and the SQLException as cause, alongside
                // the class-and-method label and "ARENDEDB".
                throw new DAOException(
                        "Ett databasfel uppstod vid uppläsning av ärende för skadeståndsanspråk med ärendenr = " +
                        key.getCaseId(),
                        sqlEx.getMessage(),
                        getClass().getName() + ".findCaseDamagedItemByPrimaryKey()",
                        "ARENDEDB",
                        sqlEx);
            } catch (Exception ex) {
                // The DataNotFoundException from the row check lands in this generic catch, so it
                // is rethrown unchanged here; without this test it would become a DAOException.
                if (ex instanceof DataNotFoundException)
                    throw (DataNotFoundException)ex;
                throw new DAOException(
                        "Ett databasfel uppstod vid uppläsning av ärende för skadeståndsanspråk med ärendenr= " +
                        key.getCaseId(),
                        ex.getMessage(),
                        getClass().getName() + ".findCaseDamagedItemByPrimaryKey()",
                        "ARENDEDB",
                        ex);
            } finally {
                // Closing the statement also closes the result set it produced, as JDBC specifies,
                // so rset needs no separate close; a failure while closing is ignored so it cannot
                // replace the result or exception already on its way out.
                try {
                    if (stmt != null)
                        stmt.close();
                } catch (Exception ex) {}
            }
            
            
        } else {
            throw new ParameterException(
                    "ParameterException in " +
                    getClass().getName() +
                    ".findCaseDamagedItemByPrimaryKey(), key= " +
                    key);
        }
        // Returns the caller's own key instance, unchanged, once the row has been found.
        return key;
    }
    
    /**
     * Overwrites the six descriptive columns of the row identified by the case and item ids in
     * data; it never inserts, so a missing row ends in a DAOException.
     */
    public void storeCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws DAOException, ConstraintException {
        PreparedStatement stmt = null;
        final StringBuffer buff = new StringBuffer();
        try {
            
            buff.append(
                    "update arendeadm.CASE_DAMAGED_ITEM set ITEMDESCRIPTION=?, NOOFITEMS=?, ");
            buff.append("PURCHASEYEAR=?, PURCHASEPRICE=?, DAMAGEEXTENT=?, CLAIMEDAMOUNT=? ");
            buff.append("where CASE_ID= ? and DAMAGED_ITEM_ID=? ");
            
            stmt = conn.prepareStatement(buff.toString());
            
            // i is the bind index, and each branch increments it exactly once, so the six columns
            // take positions 1 to 6 in SET-list order and the two ids take 7 and 8.
            int i = 0;
            // An empty string is written as SQL NULL; a null getter result throws
            // NullPointerException here, which the generic catch turns into a DAOException.
            if ( !data.getItemDescription().equals("")) {
                stmt.setString(++i, data.getItemDescription());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            
            if ( !data.getNoOfItems().equals("")) {
                stmt.setString(++i, data.getNoOfItems());
            } else {
                stmt.setNull(++i, Types.INTEGER);
            }
            
            if ( !data.getPurchaseYear().equals("")) {
                stmt.setString(++i, data.getPurchaseYear());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            
            if ( !data.getPurchasePrice().equals("")) {
                stmt.setString(++i, data.getPurchasePrice());
            } else {
                stmt.setNull(++i, Types.DATE);
            }
            
            if ( !data.getDamageExtent().equals("")) {
                stmt.setString(++i, data.getDamageExtent());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            
            if ( !data.getClaimedAmount().equals("")) {
                stmt.setString(++i, data.getClaimedAmount());
            } else {
                stmt.setNull(++i, Types.VARCHAR);
            }
            
            // The ids must parse as decimal ints: a value such as "12a" throws
            // NumberFormatException, which ends up as a DAOException from the generic catch.
            stmt.setInt(++i, Integer.parseInt(data.getCaseId()));
            stmt.setInt(++i, Integer.parseInt(data.getDamagedItemId()));
            
            final int j = stmt.executeUpdate();
            
            // Any count other than one, such as 0 when no row has this case and item id, is
            // reported as a DAOException.
            if (j != 1) {
                throw new DAOException(
                        "Ett databasfel uppstod vid sparande av skadeståndsanspråk med ärendenr= " +
                        data.getCaseId(),
                        "executeUpdate",
                        getClass().getName() + ".storeCaseDamagedItem()",
                        "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod vid sparande av skadeståndsanspråk med ärendenr= " +
                    data.getCaseId(),
                    sqlEx.getMessage(),
                    getClass().getName() + ".storeCaseDamagedItem()",
                    "ARENDEDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod vid sparande av skadeståndsanspråk med ärendenr=" +
                    data.getCaseId(),
                    e.getMessage(),
                    getClass().getName() + ".storeCaseDamagedItem()",
                    "ARENDEDB",
                    e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ex) {}
        }
    }
    
    /**
     * Allocates a new item id from DAMAGED_ITEM_ID_SEQ and inserts a row under the case id taken
     * from data, returning the composed key; data itself is not given the new id.
     */
    public CaseDamagedItemPK createCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws DAOException, ConstraintException {
        Statement stmt = null;
        StringBuffer buff = new StringBuffer();
        ResultSet rs = null;
        CaseDamagedItemPK key = null;
        
        try {
            
            stmt = conn.createStatement();
            
            // Oracle's one-row dual table lets nextval be selected as a query; each call consumes
            // a sequence value even if the insert later fails.
            buff.append("select arendeadm.DAMAGED_ITEM_ID_SEQ.nextval from dual");
            
            rs = stmt.executeQuery(buff.toString());
            
            key = new CaseDamagedItemPK();
            
            key.setCaseId(data.getCaseId());
            
            // Only the first column of the first row is used, read as a string so it can be bound
            // like the other values.
            if (rs.next()) {
                key.setDamagedItemId(rs.getString(1));
            }
            
            // The select statement is closed before stmt is reused, because the finally block can
            // close only the statement stmt refers to last.
            rs.close();
            
            stmt.close();
            
            buff = new StringBuffer();
            
            buff.append(
                    "insert into arendeadm.CASE_DAMAGED_ITEM (CASE_ID, DAMAGED_ITEM_ID, ");
            buff.append(
                    "ITEMDESCRIPTION, NOOFITEMS, PURCHASEYEAR, PURCHASEPRICE, DAMAGEEXTENT, CLAIMEDAMOUNT) ");
            buff.append("values(?,?,?,?,?,?,?,?)");
            
            PreparedStatement insertStmt = conn.prepareStatement(buff.toString());
            // Pointing stmt at the insert statement lets the shared finally block close it on
            // every exit path.
            stmt = insertStmt;
            
            // empty values are stored as null
            String[] values = { data.getCaseId(), key.getDamagedItemId(), data.getItemDescription(),
                    data.getNoOfItems(), data.getPurchaseYear(), data.getPurchasePrice(),
                    data.getDamageExtent(), data.getClaimedAmount() };
            // The array order must match the column list, so values[p] binds to placeholder p + 1;
            // for example, the purchase year at index 4 goes to the fifth placeholder, and every
            // value, ids included, is bound as a string or a VARCHAR null.
            for (int p = 0; p < values.length; p++) {
                // A null entry makes equals throw NullPointerException, which the generic catch
                // wraps in DAOException.
                if (values[p].equals("")) {
                    insertStmt.setNull(p + 1, Types.VARCHAR);
                } else {
                    insertStmt.setString(p + 1, values[p]);
                }
            }
            
            int i = insertStmt.executeUpdate();
            
            // A count other than one is reported as a DAOException, so a normal return means
            // exactly one row was inserted.
            if (i != 1) {
                throw new DAOException(
                        "Ett databasfel uppstod vid skapande av skadeståndsanspråk med ärendenr=" +
                        data.getCaseId(),
                        "executeUpdate",
                        getClass().getName() + ".createCaseDamagedItem()",
                        "ARENDEDB");
            }
            
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod vid skapande av skadeståndsanspråk med ärendenr=" +
                    data.getCaseId(),
                    sqlEx.getMessage(),
                    getClass().getName() + ".storeCaseDamagedItem()",
                    "ARENDEDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod vid skapande av skadeståndsanspråk med ärendenr=" +
                    data.getCaseId(),
                    e.getMessage(),
                    getClass().getName() + ".storeCaseDamagedItem()",
                    "ARENDEDB",
                    e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ex) {}
        }
        // key is non-null whenever this line is reached, since every catch above rethrows.
        return key;
    }
    
    /**
     * Fills the six descriptive fields of data in place from the row matching its case and item
     * ids, leaving the id fields as given.
     */
    public void loadCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws DAOException {
        
        PreparedStatement stmt = null;
        ResultSet rset = null;
        final StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        
        int i = 0;
        
        try {
            
            buff.append(
                    "select ITEMDESCRIPTION, NOOFITEMS, PURCHASEYEAR, ");
            buff.append("PURCHASEPRICE, DAMAGEEXTENT, CLAIMEDAMOUNT ");
            buff.append(
                    "from arendeadm.CASE_DAMAGED_ITEM where case_id = ? and damaged_item_id = ? ");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getCaseId());
            stmt.setString(2, data.getDamagedItemId());
            
            rset = stmt.executeQuery();
            
            // A missing row is reported here as DAOException, unlike the key lookup, which uses
            // DataNotFoundException.
            if (!rset.next()) {
                throw new DAOException(
                        "Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr=" +
                        data.getCaseId(),
                        "loadCaseDamagedItem",
                        getClass().getName() + ".loadCaseDamagedItem()",
                        "ARENDEDB");
            }
            
            // i walks columns 1 to 6 in select-list order, so reordering the SELECT requires
            // reordering these reads; wasNull must be called right after each getString to refer
            // to that column.
            tmpstr = rset.getString(++i);
            data.setItemDescription(rset.wasNull() ? "" : tmpstr);
            
            tmpstr = rset.getString(++i);
            data.setNoOfItems(rset.wasNull() ? "" : tmpstr);
            
            tmpstr = rset.getString(++i);
            data.setPurchaseYear(rset.wasNull() ? "" : tmpstr);
            
            tmpstr = rset.getString(++i);
            data.setPurchasePrice(rset.wasNull() ? "" : tmpstr);
            
            tmpstr = rset.getString(++i);
            data.setDamageExtent(rset.wasNull() ? "" : tmpstr);
            
            tmpstr = rset.getString(++i);
            data.setClaimedAmount(rset.wasNull() ? "" : tmpstr);
            
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr=" +
                    data.getCaseId(),
                    sqlEx.getMessage(),
                    getClass().getName() + ".loadCaseDamagedItem()",
                    "ARENDEDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr=" +
                    data.getCaseId(),
                    e.getMessage(),
                    getClass().getName() + ".loadCaseDamagedItem()",
                    "ARENDEDB",
                    e);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ex) {}
        }
    }
    
    /**
     * Removes the row matching the case and item ids in data; the update count is ignored, so
     * deleting a row that does not exist returns normally.
     */
    public void deleteCaseDamagedItem(CaseDamagedItemBeanData data, Connection conn)
    throws ParameterException,
            DataNotFoundException,
            DAOException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        
        try {
            
            buff.append(
                    "delete arendeadm.CASE_DAMAGED_ITEM where CASE_ID = ? and DAMAGED_ITEM_ID = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getCaseId());
            stmt.setString(2, data.getDamagedItemId());
            stmt.executeUpdate();
            
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod vid radering av skadeståndsanspråk med ärendenr= " +
                    data.getCaseId(),
                    sqlEx.getMessage(),
                    getClass().getName() + ".deleteCaseDamagedItem()",
                    "ARENDEDB",
                    sqlEx);
        } catch (Exception ex) {
            if (ex instanceof DataNotFoundException)
                throw (DataNotFoundException)ex;
            throw new DAOException(
                    "Ett databasfel uppstod vid radering av skadeståndsanspråk med ärendenr= " +
                    data.getCaseId(),
                    ex.getMessage(),
                    getClass().getName() + ".deleteCaseDamagedItem()",
                    "ARENDEDB",
                    ex);
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {}
        }
    }
    
    
    
    /**
     * Lists every damaged item of one case as ExtranetDamagedItemVO objects in a Vector, in
     * whatever order the database returns them since the query has no ORDER BY; a case with no
     * rows gives an empty Vector, not null.
     */
    public Collection getDamagedItemForCaseId(String caseId, Connection conn)
    throws DAOException {
        
        PreparedStatement stmt = null;
        ResultSet rset = null;
        final StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        
        int i = 0;
        
        ExtranetDamagedItemVO itemVO = null;
        Vector itemVec = new Vector();
        
        try {
            
            buff.append(
                    "select DAMAGED_ITEM_ID, ITEMDESCRIPTION, NOOFITEMS, PURCHASEYEAR, ");
            buff.append("PURCHASEPRICE, DAMAGEEXTENT, CLAIMEDAMOUNT ");
            buff.append(
                    "from arendeadm.CASE_DAMAGED_ITEM where case_id = ?");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            
            rset = stmt.executeQuery();
            
            while(rset.next()){
                
                itemVO  = new ExtranetDamagedItemVO();
                
                // i is reset for each row so reads restart at column 1; here column 1 is the item
                // id, which shifts the descriptive columns to 2 through 7 compared with
                // loadCaseDamagedItem.
                i = 0 ;
                tmpstr = rset.getString(++i);
                itemVO.setDamagedItemId(rset.wasNull() ? "" : tmpstr );
                
                tmpstr = rset.getString(++i);
                itemVO.setItemDescription(rset.wasNull() ? "" : tmpstr );
                
                tmpstr = rset.getString(++i);
                itemVO.setNoOfItems(rset.wasNull() ? "" : tmpstr );
                
                tmpstr = rset.getString(++i);
                itemVO.setPurchaseYear(rset.wasNull() ? "" : tmpstr );
                
                tmpstr = rset.getString(++i);
                itemVO.setPurchasePrice(rset.wasNull() ? "" : tmpstr );
                
                tmpstr = rset.getString(++i);
                itemVO.setDamageExtent(rset.wasNull() ? "" : tmpstr );
                
                tmpstr = rset.getString(++i);
                itemVO.setClaimedAmount(rset.wasNull() ? "" : tmpstr );
                
                itemVec.add(itemVO);
            }
            
        }catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr=" +
                    caseId,
                    sqlEx.getMessage(),
                    getClass().getName() + ".loadCaseDamagedItem()",
                    "ARENDEDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr=" +
                    caseId,
                    e.getMessage(),
                    getClass().getName() + ".loadCaseDamagedItem()",
                    "ARENDEDB",
                    e);
        } finally {
            // Unlike the other methods, this one closes the result set explicitly before the
            // statement, each close guarded separately so that a failure in the first still lets
            // the second run.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception ex) {}
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ex) {}
        }
        return itemVec;
    }
    
}
