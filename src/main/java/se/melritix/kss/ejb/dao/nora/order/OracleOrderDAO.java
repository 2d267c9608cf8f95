package se.melritix.kss.ejb.dao.nora.order;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.entity.nora.order.OrderPK;

/**
 * Oracle JDBC implementation of OrderDAO for the nora.nora_order table. Every method works on a
 * caller-supplied connection and never commits, rolls back or closes it, so transaction scope
 * belongs to the caller.
 */
public class OracleOrderDAO
    extends BaseDAO
    implements OrderDAO {
    /**
     * Metod för att leta efter en order med hjälp av primarynyckeln. Fel loggas med printLogg.
     *
     * @param key - PrimaryNyckeln som besöks i databasen.
     * @param conn - Databasuppkopplingen.
     * @exception DAOException - Om ett databasfel uppstår.
     * @exception DataNotFoundException - Returneras om PKn saknas eller inte finns i databasen.
     */
    public void findOrderByPK(OrderPK key, Connection conn) throws DAOException, DataNotFoundException {
        // Kept null so the finally block can tell which JDBC resources were actually opened before
        // a failure.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        String errorseq = "";
        String query="";        
        // A null key throws NullPointerException here, which the generic catch wraps as
        // DAOException rather than DataNotFoundException.
        try {
            //Kika om PKn exiterar i databasen
            if(key.getOrdId() == null || key.getOrdId().equals(""))
                throw new DataNotFoundException("PK saknas");

            // Only checks existence; no columns are copied back into the key or any bean.
            query = "SELECT ord_id FROM nora.nora_order WHERE ord_id = ?";
            pst = conn.prepareStatement(query);
            pst.setString(1, key.getOrdId());
            rset = pst.executeQuery();

            // Ingen rad betyder att PKn inte finns
            if(!rset.next())
                throw new DataNotFoundException("PK saknas");
        } catch(DataNotFoundException e) {
            // DataNotFoundException is caught separately so it reaches the caller unchanged
            // instead of being wrapped as a DAOException by the broader catch below.
            printLogg(e, this.getClass().getName(), "findOrderByPK", query);
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "findOrderByPK", query);
            throw new DAOException("Error while trying to find findOrderByPK", null, errorseq, this.getClass().getName() + ".findOrderByPK  : " + " - Exception", e);
        } finally {
            // Both closes share one try, so if closing the result set throws, the statement is
            // left for the driver to reclaim.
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
     * Metod för att skapa en ny post i databasen med hjälp av den information som finns i OrderBeanData
     * klassen. Orderns id hämtas från en sekvens och sätts i data.
     *
     * @param data - Objekt som i lagrat data om den nuvarande posten.
     * @param conn - Databasuppkopplingen.
     * @exception DAOException - Om sekvensnumret inte kan hämtas eller om ett databasfel uppstår.
     */
    public void createOrder(OrderBeanData data, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        String errorseq = "";
        StringBuffer buff = new StringBuffer();
        try {
            // The id is written into data before the insert runs, so if the insert fails the
            // caller's bean still holds a sequence number that was consumed but never stored.
            data.setOrdId(getOrderSeqNr(conn));

            buff.append("INSERT INTO nora.nora_order(ord_id,bor_id,ord_active,ord_delivery_date,ord_createdapplicationid,ord_created,ord_createduserid) VALUES(");
            // ord_active is always 'Y' and ord_created is the database clock; the caller cannot
            // set either on create.
            buff.append("?,?,'Y',?,?,sysdate,?)");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getOrdId());
            stmt.setString(2, data.getOrdBorId());
            // Bound as a string, so the delivery date relies on the session's implicit date
            // conversion; loadOrder returns it as YYYY-MM-DD, which only round-trips if that
            // conversion accepts the same format.
            stmt.setString(3, data.getOrdDeliveryDate());
            stmt.setString(4, data.getOrdCreatedApplicationId());
            // The creating user comes from this DAO's user property, not from data.
            stmt.setString(5, getUser());
            stmt.executeUpdate();

            printLogg(null, this.getClass().getName(), "createOrder", buff.toString());
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "createOrder", buff.toString());
            throw new DAOException("Error while trying to create new Order", null, errorseq, this.getClass().getName() + ".createOrder: " + " - Exception", e);
        } finally {
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception e) {
            }
        }
    }

    /**
     * Metod för att läsa in en post. Posten kommer att vara lagrad i OrderBeanData klassens attribut.
     *
     * @param data Objekt som i lagrat data om den nuvarande posten.
     * @param conn Databasuppkopplingen.
     * @exception DAOException - Om ett databasfel uppstår eller om det sker vid insättandet av data i klassobjektet
     * @exception DataNotFoundException - Om posten inte finns i databasen.
     */
    public void loadOrder(OrderBeanData data, Connection conn) throws DAOException, DataNotFoundException {
        String errorseq = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        try {
            // Dates are formatted in SQL so the bean receives fixed-format strings, for example
            // 2024-03-01 and 2024-03-01 14:05:09, independent of the JDBC date mapping.
            buff.append("SELECT ord_id,bor_id,ord_active,to_char(ord_delivery_date,\'YYYY-MM-DD\'),ord_createdapplicationid,to_char(ord_created,\'YYYY-MM-DD HH24:MI:SS\'),ord_createduserid FROM nora.nora_order WHERE ord_id=?");

            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, data.getOrdId());
            rs = pstmt.executeQuery();
            if(rs.next()) {
                // Column index advances with ++i inside each condition; the getter's order must
                // match the SELECT list exactly, so adding or reordering a column means changing
                // both.
                int i = 0;

                ++i;
                // SQL NULL in any column becomes an empty string in the bean, so callers never see
                // null from a loaded order.
                data.setOrdId((rs.getString(i) != null) ? rs.getString(i) : "");
                data.setOrdBorId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrdActive((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrdDeliveryDate((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrdCreatedApplicationId((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrdCreated((rs.getString(++i) != null) ? rs.getString(i) : "");
                data.setOrdCreatedUserId((rs.getString(++i) != null) ? rs.getString(i) : "");

                printLogg(null, this.getClass().getName(), "loadOrder", buff.toString());
            } else {
                throw new DataNotFoundException("Objektet saknas.");
            }
        } catch(DataNotFoundException e) {
            printLogg(e, this.getClass().getName(), "loadOrder", buff.toString());
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "loadOrder", buff.toString());
            throw new DAOException("Error while trying to load Order", null, String.valueOf(errorseq), this.getClass().getName() + ".loadOrder: " + " - Exception", e);
        } finally {
            try {
                if(rs != null)
                    rs.close();
            } catch(Exception e) {
            }
            // Separate try blocks so a failure closing the result set still lets the statement
            // close.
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
     * @exception DAOException - Om ett databasfel uppstår.
     * @exception DataNotFoundException - Om uppdateringen inte träffar exakt en post.
     */
    public void storeOrder(OrderBeanData data, Connection conn) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        try {
            // ord_created and ord_createduserid are deliberately not in the SET list, so updates
            // keep the original creation audit data.
            buff.append("UPDATE nora.nora_order SET bor_id=?").append(",ord_active=?");
            buff.append(",ord_delivery_date=?");
            buff.append(",ord_createdapplicationid=?");
            buff.append(" WHERE ord_id=?");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getOrdBorId());
            stmt.setString(2, data.getOrdActive());
            stmt.setString(3, data.getOrdDeliveryDate());
            stmt.setString(4, data.getOrdCreatedApplicationId());
            stmt.setString(5, data.getOrdId());
            int j = stmt.executeUpdate();
            // Anything other than exactly one row, including zero, is reported as not found.
            if(j != 1) {
                throw new DataNotFoundException("Cannot store a Order with ordId: "+data.getOrdId());
            }
            printLogg(null, this.getClass().getName(), "storeOrder", buff.toString());
        } catch(DataNotFoundException e) {
            printLogg(e, this.getClass().getName(), "storeOrder", buff.toString());
            throw e;
        } catch(Exception e) {
            printLogg(e, this.getClass().getName(), "storeOrder", buff.toString());
            throw new DAOException("Error while trying to store Order", null, String.valueOf(errorseq), this.getClass().getName() + ".storeOrder: " + " - Exception", e);
        } finally {
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception e) {
            }
        }
    }

    /**
     * Metod för att deletera en orders data.
     *
     * @param data Objekt som i lagrat data om den nuvarande posten.
     * @param conn Databasuppkopplingen.
     * @exception DAOException - Om ett databasfel uppstår.
     * @exception DataNotFoundException - Om ingen post togs bort.
     */
    public void deleteOrder(OrderBeanData data, Connection conn) throws DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        String query = "";

        try {
            query = "delete nora.nora_order where ord_id = ?";
            stmt = conn.prepareStatement(query);
            stmt.setString(1, data.getOrdId());
            int result = stmt.executeUpdate();

            // Unlike storeOrder, only zero rows counts as not found; deleting several rows with
            // the same ord_id passes silently.
            if(result == 0)
                throw new DataNotFoundException("Cannot delete a Order with ordId: "+data.getOrdId());

            // buff is never filled here, so the logged statement text is empty; the actual SQL is
            // in query.
            printLogg(null,this.getClass().getName(),"deleteOrder",buff.toString());
        } catch(DataNotFoundException e) {
            printLogg(e,this.getClass().getName(),"deleteOrder",buff.toString());
            throw e;
        } catch(Exception e) {
            printLogg(e,this.getClass().getName(),"deleteOrder",buff.toString());
            throw new DAOException("Error while trying to load Order", null, String.valueOf(errorseq),this.getClass().getName() + ".deleteOrder: " + " - Exception", e);
        } finally {
            try {
                if(stmt != null)
                    stmt.close();
            } catch(Exception e) {
            }
        }
    }
    /**
     * (JDBC) Metod för att returnera ett sekvensnummer
     * @param conn Databasuppkopplingen.
     * @exception Exception - Om man inte får någon post alls.
     * @exception SQLException - Om det sker någon databaskommunikationvsfel
     * @return String - Id som tillfaller den nyliga posten.
     */
    private String getOrderSeqNr(Connection conn) throws Exception, SQLException {
        // NEXTVAL consumes a sequence value on every call, even if the later insert fails, so
        // order ids can have gaps.
        String sql = "SELECT nora.NORA_ORD_ID_SEQ.NEXTVAL FROM DUAL";
        Statement stmt = null;
        int seqnr = 0;
        boolean found = false;

        try {
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // DUAL yields one row, so the loop runs once; found stays false only if no row is
            // returned.
            while(rs.next()) {
                // Read as int, so a sequence value above Integer.MAX_VALUE would not fit.
                seqnr = rs.getInt(1);
                found = true;
            }
            rs.close();
            stmt.close();
            printLogg(null,this.getClass().getName(),"getOrderSeqNr",sql);
        } catch(SQLException e) {
            printLogg(e,this.getClass().getName(),"getOrderSeqNr",sql);
            throw e;
        } finally {
            // stmt may already be closed by the try; closing it again is harmless under JDBC.
            try {
                if(stmt != null)
                    stmt.close();
            } catch(SQLException e) {
            }
        }
        if(!found) {
            throw new Exception("Unable to retrive sequencenumber");
        }
        return Integer.toString(seqnr);
    }
}
