/*
 * Reads and writes rows of the order key table, where each row links an order id to a cke id and
 * records when and by whom it was created. Every method runs its SQL on a Connection the caller
 * passes in and closes its own statement and result set, but never the connection. Single-row
 * operations key on the pair of ord id and cke id, while findOrderKeyByOrdId lists all pairs for
 * one order. Errors are logged through printLogg from BaseDAO. DataNotFoundException is rethrown
 * as is, and any other exception is wrapped in DAOException.
 */
package se.melritix.kss.ejb.dao.nora.orderkey;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyPK;

public class OracleOrderKeyDAO
    extends BaseDAO
    implements OrderKeyDAO {
    /**
     * Metod för att leta efter order key med hjälp av primarynyckeln. Fel loggas med printLogg.
     *
     * @param key - PrimaryNyckeln som besöks i databasen.
     * @param conn - Databasuppkopplingen.
     * @exception DAOException - Om ett databasfel uppstår.
     * @exception DataNotFoundException - Returneras om PKn inte finns i databasen.
     */
    public void findOrderKeyByPK(OrderKeyPK key, Connection conn) throws DAOException, DataNotFoundException {
        // errorseq stays empty and is only passed on to the DAOException constructor.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String errorseq = "";
        String query="";
        try {
            // Both key parts must match, so a row whose ord id matches but whose cke id differs
            // counts as not found.
            query = "SELECT ord_id, cke_id from nora.nora_order_keys WHERE ord_id = ? and cke_id = ?";
            pst = conn.prepareStatement(query);
            pst.setString(1, key.getOrdId());
            pst.setString(2, key.getCkeId());
            rset = pst.executeQuery();
            // Ingen rad betyder att PKn inte finns
            if(!rset.next()) {
                // Nothing is returned on success; the caller learns that the key exists only
                // because this method completes without throwing.
                throw new DataNotFoundException("PK saknas");
            }
        } catch(DataNotFoundException e) {
            // This catch must come before the generic one; without it a missing key would be
            // wrapped in DAOException, and callers could no longer tell "not found" from a
            // database fault.
            printLogg(e, this.getClass().getName(), "findOrderKeyByPK", query);
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "findOrderKeyByPK", query);
            throw new DAOException("Error while trying to find findOrderKeyByPK", null, errorseq, this.getClass().getName() + ".findOrderKeyByPK  : " + " - Exception", e);
        } finally {
            try {
                if(rset != null)
                    rset.close();
                if(pst != null)
                    pst.close();
            } catch(Exception e) {
            }
        }
    }


    /**
     * Inserts one link row from data's ord id and cke id. The database sets ork_created with
     * sysdate and getUser() supplies the creating user, so any values already in data for those
     * two fields are ignored. Every failure, a constraint violation included, comes out as
     * DAOException.
     */
    public void createOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        String errorseq = "";
        StringBuffer buff = new StringBuffer();
        try {
            // ork_created is filled by sysdate inside the SQL, so the timestamp comes from the
            // database clock and not the application server.
            buff.append("INSERT INTO nora.nora_order_keys(ord_id,cke_id,ork_created,ork_createduserid) VALUES(");
            buff.append("?,?,sysdate,?)");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getOrdId());
            stmt.setString(2, data.getCkeId());
            stmt.setString(3, getUser());
            stmt.executeUpdate();

            printLogg(null, this.getClass().getName(), "createOrderKey", buff.toString());
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "createOrderKey", buff.toString());
            throw new DAOException("Error while trying to create new OrderKey", null, errorseq, this.getClass().getName() + ".createOrderKey: " + " - Exception", e);
        } finally {
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception e) {
            }
        }
    }

    /**
     * Metod för att läsa in en post. Posten kommer att vara lagrad i OrderKeyBeanData klassens attribut.
     *
     * @param data Objekt som i lagrat data om den nuvarande posten.
     * @param conn Databasuppkopplingen.
     * @exception DAOException - Om ett databasfel uppstår eller om det sker vid insättandet av data i klassobjektet
     * @exception DataNotFoundException - Om posten inte finns i databasen.
     */
    public void loadOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException, DataNotFoundException {
        String errorseq = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        try {
            // to_char formats the creation time to whole minutes, for example 2020-01-31 14:05, so
            // loaded values have no seconds.
            buff.append("SELECT ork.ord_id, ork.cke_id, to_char(ork.ork_created,\'YYYY-MM-DD HH24:MI\'),ork.ork_createduserid ");
            buff.append("FROM nora.nora_order_keys ork ");
            buff.append("WHERE ork.ord_id=?");
            buff.append(" and ork.cke_id=?");
            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, data.getOrdId());
            pstmt.setString(2, data.getCkeId());
            rs = pstmt.executeQuery();
            // Only the first matching row is read; with both key columns bound, at most one row is
            // expected.
            if(rs.next()) {
                // i is the JDBC column index, starting at 1. Each pre-increment inside a condition
                // moves to the next column before the second getString reads the same one: 1
                // ord_id, 2 cke_id, 3 created text, 4 creating user. A SQL NULL becomes "" in
                // data.
                int i = 0;
                ++i;
                data.setOrdId((rs.getString(i) != null) ? rs.getString(i) : "");
                data.setCkeId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrkCreated((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrkCreatedUserId((rs.getString(++i) != null) ? rs.getString(i) : "");

                printLogg(null, this.getClass().getName(), "loadOrderKey", buff.toString());
            } else {
                // Thrown inside the try so the catch below logs it and rethrows it unchanged.
                throw new DataNotFoundException("Objektet saknas.");
            }
        } catch(DataNotFoundException e) {
            printLogg(e, this.getClass().getName(), "loadOrderKey", buff.toString());
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "loadOrderKey", buff.toString());
            throw new DAOException("Error while trying to load OrderKey", null, String.valueOf(errorseq), this.getClass().getName() + ".loadOrderKey: " + " - Exception", e);
        } finally {
            // Result set and statement are closed in separate try blocks, so a failure closing the
            // first still lets the second close.
            try {
                if(rs != null)
                    rs.close();
            } catch(Exception e) {
            }
            try {
                if(pstmt != null)
                    pstmt.close();
            } catch(Exception e) {
            }
        }
    }

    /**
     * Metod för att updatera en beans data.
     *
     * @param data Objekt som i lagrat data om den nuvarande posten.
     * @param conn Databasuppkopplingen.
     * @exception DAOException - Om nyckeln saknas eller om ett databasfel uppstår.
     * @exception DataNotFoundException - Om uppdateringen inte träffar exakt en post.
     */
    public void storeOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        try {
            // A null or empty key part stops the method before any SQL runs; the
            // ParameterException is then handled by the catch blocks below.
            if(data.getOrdId() == null || data.getOrdId().equals(""))
                throw new ParameterException(Lang.getText("The Key is required!"));
            if(data.getCkeId() == null || data.getCkeId().equals(""))
                throw new ParameterException(Lang.getText("The Key is required!"));

            // Only the audit columns are rewritten, with the time set to sysdate and the user to
            // getUser(). No other field of data is written, so a store refreshes the stamp on an
            // existing pair.
            buff.append("UPDATE nora.nora_order_keys SET ork_created = sysdate, ");
            buff.append("ork_createduserid = ? ");
            buff.append("WHERE ord_id=?");
            buff.append(" AND cke_id=?");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, getUser());
            stmt.setString(2, data.getOrdId());
            stmt.setString(3, data.getCkeId());
            // Exactly one row must change: 0 means the pair is missing, and more than 1 is also
            // reported as DataNotFoundException.
            int j = stmt.executeUpdate();
            if(j != 1)
                throw new DataNotFoundException("Cannot store a OrderKey with ordId: " + data.getOrdId() + " and ckeId = " + data.getCkeId());

            printLogg(null, this.getClass().getName(), "storeOrderKey", buff.toString());
        } catch(DataNotFoundException e) {
            printLogg(e, this.getClass().getName(), "storeOrderKey", buff.toString());
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "storeOrderKey", buff.toString());
            throw new DAOException("Error while trying to store OrderKey", null, String.valueOf(errorseq), this.getClass().getName() + ".storeOrderKey: "+" - Exception", e);
        } finally {
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception ignore) {
            }
        }

    }

    /**
     * Hämtar primärnycklarna för alla order keys som hör till en order.
     */
    public Collection findOrderKeyByOrdId(String ordId, Connection conn) throws DAOException {
        // Returns OrderKeyPK objects, not full beans, for every row with the given ord id. No rows
        // gives an empty Vector, never null. A null ordId binds SQL NULL, and ord_id = NULL
        // matches nothing in SQL, so the result is also empty.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // 200 is only the buffer's initial capacity; it grows if the query text is longer.
        StringBuffer buff = new StringBuffer(200);
        Vector keys = new Vector();
        try {
            // Four columns are selected, but only the first two are copied into each key.
            buff.append("SELECT ord_id, cke_id, to_char(ork_created,\'YYYY-MM-DD HH24:MI\'),ork_createduserid ");
            buff.append("FROM nora.nora_order_keys WHERE ord_id=?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, ordId);
            rset = stmt.executeQuery();
            while (rset.next()) {
                // A new key object is made for each row, so every element of the collection is a
                // separate instance.
                OrderKeyPK key = new OrderKeyPK();
                int i = 0;
                ++i;
                // Same column counter as in loadOrderKey: i=1 gives ord_id and ++i=2 gives cke_id,
                // and NULL becomes "".
                key.setOrdId((rset.getString(i) != null) ? rset.getString(i) : "");
                key.setCkeId((rset.getString(++i) != null) ? rset.getString(i) : "");
                keys.add(key);
            }
            printLogg(null, this.getClass().getName(), "findOrderKeyByOrdId", buff.toString());
        } catch(SQLException sqlEx) {
            printLogg(sqlEx, this.getClass().getName(), "findOrderKeyByOrdId", buff.toString());
            throw new DAOException("Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
                                   sqlEx.getMessage(), (new StringBuilder()).append(this.getClass().getName()).
                                   append(".findOrderKeyByOrdId()").toString(),
                                   "ANL", sqlEx);
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "findOrderKeyByOrdId", buff.toString());
            throw new DAOException("Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.", e.getMessage(),
                                   (new StringBuilder()).append(this.getClass().getName()).
                                   append(".findOrderKeyByOrdId()").toString(),
                                   "ANL", e);

        } finally {
            try {
                if(rset != null)
                    rset.close();
            } catch(Exception ignore) {
            }
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception ignore) {
            }
        }
        // Rows come in the order the database returns them; the query has no ORDER BY.
        return keys;
    }

    /**
     * Metod för att deletera en order keys data.
     *
     * @param data Objekt som i lagrat data om den nuvarande posten.
     * @param conn Databasuppkopplingen.
     * @exception DAOException - Om ett databasfel uppstår.
     * @exception DataNotFoundException - Om ingen post togs bort.
     */
    public void deleteOrderKey(OrderKeyBeanData data, Connection conn) throws DataNotFoundException, DAOException {
        // Deletes the row for data's ord id and cke id; nothing else in data is used.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        String query = "";

        try {
            query = "delete nora.nora_order_keys where ord_id = ? and cke_id = ?";
            stmt = conn.prepareStatement(query);
            stmt.setString(1, data.getOrdId());
            stmt.setString(2, data.getCkeId());
            int result = stmt.executeUpdate();

            // Unlike storeOrderKey, any positive count counts as success; only 0 deleted rows
            // raises DataNotFoundException.
            if(result == 0) {
                throw new DataNotFoundException("Cannot delete a OrderKey with ordId: " + data.getOrdId() + " and cke_id = " + data.getCkeId());
            }

            printLogg(null, this.getClass().getName(), "deleteOrderKey", buff.toString());
        } catch(DataNotFoundException e) {
            printLogg(e, this.getClass().getName(), "deleteOrderKey", buff.toString());
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "deleteOrderKey", buff.toString());
            // Every failure other than a missing row ends here, wrapped in DAOException with the
            // deleteOrderKey location.
            throw new DAOException("Error while trying to load Order", null, String.valueOf(errorseq), this.getClass().getName() + ".deleteOrderKey: " + " - Exception", e);
        } finally {
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception e) {
            }
        }
    }
}
