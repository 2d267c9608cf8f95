/*
 * Implements the key-bunch DAO against the nora.nora_customer_key_bunch table, with one
 * parameterised JDBC statement per method, all run on the caller's Connection. No method here
 * commits or closes that connection. The methods that address a single row bind ckb_id and cke_id
 * as strings, in that order. Each method logs its SQL through printLogg, both on success and on
 * failure. A DataNotFoundException is rethrown unchanged, while any other failure is wrapped in
 * DAOException. Statements and result sets are closed in finally blocks, and errors from closing
 * them are ignored. Row timestamps come from the database's sysdate, and the acting user comes
 * from getUser.
 */
package se.melritix.kss.ejb.dao.nora.customerkeybunch;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchPK;

public class OracleCustomerKeyBunchDAO extends BaseDAO implements CustomerKeyBunchDAO {



  /**
   * Check if the object exists or not.
   * @param key The PK to the object.
   * @param conn The connection to use to this operation.
   * @throws DAOException, DataNotFoundException.
   */

  public void findCustomerKeyBunchByPK(CustomerKeyBunchPK key,Connection conn)
                                                  throws DAOException, DataNotFoundException {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "";
    String errorseq = "";
    String query="";
  
    try {
      // Only the CKE part of the key is checked before the query. A null or empty CKE id throws
      // inside the try, so the DataNotFoundException branch below catches it, logs it with the
      // still-empty query, and rethrows it.
      if (key.getCkbCkeId() == null || key.getCkbCkeId().equals("") ) {
        throw new DataNotFoundException("PK saknas");

      }

      query="SELECT ckb_id,cke_id FROM nora.nora_customer_key_bunch WHERE ckb_id = ? AND cke_id = ?";

      pst = conn.prepareStatement(query);
      // If getCkbId returns null, String.valueOf binds the text "null" here instead of an SQL
      // NULL.
      pst.setString(1, String.valueOf(key.getCkbId()));
      pst.setString(2, key.getCkbCkeId());
      rset = pst.executeQuery();

      // Only whether a row exists matters; the selected columns are never read.
      if (!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }
      printLogg(null,getClass().getName(),"findCustomerKeyBunchByPK",query);

    }
    catch (DataNotFoundException e) {
      printLogg(e,getClass().getName(),"findCustomerKeyBunchByPK",query);
      throw e;
    }
    catch (Exception e) {
      printLogg(e,getClass().getName(),"findCustomerKeyBunchByPK",query);
      throw new DAOException("Error while trying to find findCustomerKeyBunchByPK",
                               null,errorseq,
                               getClass().getName()+".findCustomerKeyBunchByPK  : - Exception",e);

    }
    finally {
      // Close failures are swallowed so that they cannot replace an exception already thrown from
      // the try block.
      try {
        if (rset != null) rset.close();
        if (pst != null) pst.close();
      }
      catch (Exception e) {
      }

    }

  }


  /**
   * Create an object
   * @param data The data to the new object.
   * @param conn The connection to use to this operation.
   * @throws DAOException
   */

  public void createCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                             throws DAOException {
    PreparedStatement stmt = null;
    String errorseq = "";
    StringBuffer buff = new StringBuffer();

    try {
      // The column list and the values must stay in the same order. There are ten placeholders,
      // then sysdate for ckb_created, then two more placeholders for ckb_createduserid and
      // ckb_security_tag, which gives the twelve parameters bound below.
      buff.append("INSERT INTO " +
                  "nora.nora_customer_key_bunch(ckb_id,cke_id,ckb_no_of_keys," +
                  "ckb_policereport,ckb_discarded,ckb_deregistred,ckb_lost,ckb_sealed,");
      buff.append("ckb_comment,ckb_keyidentity," +
                  "ckb_created,ckb_createduserid,ckb_security_tag");
      buff.append(") VALUES(");
      buff.append("?,?,?,?,?,?,?,?,?,?,");
      buff.append("sysdate").append(",");
      buff.append("?,?) ");

      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, String.valueOf(data.getCkbId()));
      stmt.setString(2, data.getCkbCkeId());
      // ckb_no_of_keys and cke_id are bound directly, so a null getter result is passed to
      // setString as null. The fields wrapped in String.valueOf write the text "null" instead.
      stmt.setString(3, data.getCkbNoOfKeys());
      stmt.setString(4, String.valueOf(data.getCkbPolicereport()));
      stmt.setString(5, String.valueOf(data.getCkbDiscarded()));
      stmt.setString(6, String.valueOf(data.getCkbDeregistred()));
      stmt.setString(7, String.valueOf(data.getCkbLost()));
      stmt.setString(8, String.valueOf(data.getCkbSealed()));
      stmt.setString(9, String.valueOf(data.getCkbComment()));
      stmt.setString(10, String.valueOf(data.getCkbKeyIdentity()));
      // The creating user comes from getUser, not from the data object. If getUser returns null,
      // the column receives the text "null".
      stmt.setString(11, String.valueOf(getUser()));
      stmt.setString(12, String.valueOf(data.getCkbSecurityTag()));

      // The update count is not checked; a duplicate key or any other failure shows up only as the
      // exception wrapped below.
      stmt.executeUpdate();

      printLogg(null,getClass().getName(),"createCustomerKeyBunch",buff.toString());
    }
    catch (Exception e) {
      printLogg(e,getClass().getName(),"createCustomerKeyBunch",buff.toString());
      throw new DAOException("Error while trying to create new CustomerKeyBunch",
                               null,errorseq,
                               getClass().getName()+".createCustomerKeyBunch: - Exception",e);
    }
    finally {
      try {
        if (stmt != null) stmt.close();
      }
      catch (Exception e) {
      }
    }

  }


  /**
   * Load an object
   * @param data The data object to fill.
   * @param conn The connection to use to this operation.
   * @throws DAOException
   */

  public void loadCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                            throws DAOException, DataNotFoundException {

    String errorseq = "";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();

    try {
      // The order of columns here sets the read order below, where the counter i walks positions
      // one to fifteen. Adding or moving a column means changing both lists together.
      buff.append("SELECT ckb_id,cke_id,ckb_no_of_keys,ckb_policereport,ckb_discarded," +
                  "ckb_deregistred,ckb_lost,ckb_sealed,ckb_comment,ckb_keyidentity,ckb_changed," +
                  "ckb_changeduserid," +
                  "ckb_created,ckb_createduserid,ckb_security_tag");
      buff.append(" FROM nora.nora_customer_key_bunch WHERE ckb_id = ? " +
                  "AND cke_id = ?");
      pstmt = conn.prepareStatement(buff.toString());
      pstmt.setString(1, String.valueOf(data.getCkbId()));
      pstmt.setString(2, data.getCkbCkeId());

      rs = pstmt.executeQuery();

      // Only the first matching row is read into the data object.
      if (!rs.next()) {
        throw new DataNotFoundException("Objektet saknas.");
      }

      // Each line increments i once inside the condition and then reuses i in the second
      // getString, so both calls read the same column. For example, the first line reads column 1
      // twice. A database NULL becomes an empty string, so no field read here is left null.
      int i= 0;
      data.setCkbId(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbCkeId(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbNoOfKeys(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbPolicereport(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbDiscarded(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbDeregistred(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbLost(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbSealed(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbComment(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbKeyIdentity(rs.getString(++i) != null ? rs.getString(i) : "");
      // The changed and created timestamps are read with getString, so their text follows the
      // driver's conversion of the column value to a string.
      data.setCkbChanged(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbChangedUserId(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbCreated(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbCreatedUserId(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setCkbSecurityTag(rs.getString(++i) != null ? rs.getString(i) : "");                    

        printLogg(null,getClass().getName(),"loadCustomerKeyBunch",buff.toString());

    }
    catch (DataNotFoundException e) {
      printLogg(e,getClass().getName(),"loadCustomerKeyBunch",buff.toString());
      throw e;
    }
    catch (Exception e) {
      printLogg(e,getClass().getName(),"loadCustomerKeyBunch",buff.toString());
      throw new DAOException("Error while trying to load CustomerKeyBunch",
                               null,String.valueOf(errorseq),
                               getClass().getName()+".loadCustomerKeyBunch: - Exception",e);
    }
    finally {
      // The result set and the statement are closed in separate try blocks, so a failure closing
      // the first still lets the second be closed.
      try {
        if (rs != null) rs.close();
      }
      catch (Exception e) {
      }
      try {
        if (pstmt != null) pstmt.close();
      }
      catch (Exception e) {
      }
    }
  }


  /**
   * Store data to object
   * @param data Data to store in the object.
   * @param conn The connection to use to this operation.
   * @throws DAOException, DataNotFoundException.
   */

  public void storeCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                                                           throws DAOException,
                                                                  DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    String errorseq = "";

    try {
      // Only the changeable columns are set. ckb_created and ckb_createduserid stay untouched, and
      // ckb_changed takes the database time. The two key columns appear only in the WHERE clause,
      // as parameters eleven and twelve.
      buff.append("UPDATE nora.nora_customer_key_bunch SET ckb_no_of_keys=?");
      buff.append(",ckb_policereport=?");
      buff.append(",ckb_discarded=?");
      buff.append(",ckb_deregistred=?");
      buff.append(",ckb_lost=?");
      buff.append(",ckb_sealed=?");
      buff.append(",ckb_comment=?");
      buff.append(",ckb_keyidentity=?");
      buff.append(",ckb_changed=sysdate");
      buff.append(",ckb_changeduserid=?");
      buff.append(",ckb_security_tag=?");
      buff.append(" WHERE ckb_id=?");
      buff.append(" AND cke_id=?");
      System.out.println("buff = "+buff.toString());
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, data.getCkbNoOfKeys());
      stmt.setString(2, String.valueOf(data.getCkbPolicereport()));
      stmt.setString(3, String.valueOf(data.getCkbDiscarded()));
      stmt.setString(4, String.valueOf(data.getCkbDeregistred()));
      stmt.setString(5, String.valueOf(data.getCkbLost()));
      stmt.setString(6, String.valueOf(data.getCkbSealed()));
      stmt.setString(7, String.valueOf(data.getCkbComment()));
      stmt.setString(8, String.valueOf(data.getCkbKeyIdentity()));
      // The changing user comes from getUser, just as the creating user does in
      // createCustomerKeyBunch.
      stmt.setString(9, String.valueOf(getUser()));
      stmt.setString(10, String.valueOf(data.getCkbSecurityTag()));
      stmt.setString(11, String.valueOf(data.getCkbId()));
      stmt.setString(12, data.getCkbCkeId());
    
      int j = stmt.executeUpdate();
    
      // Any count other than one is reported as not found. For example, zero means no row has that
      // ckb_id and cke_id pair. The check happens after the statement has already run on the
      // caller's connection.
      if (j != 1) {
        throw new DataNotFoundException("Cannot store a CustomerKeyBunch with id: "+data.getCkbId());
      }
      printLogg(null,getClass().getName(),"storeCustomerKeyBunch",buff.toString());
    }
    catch (DataNotFoundException e) {
      printLogg(e,getClass().getName(),"storeCustomerKeyBunch",buff.toString());
      throw e;
    }
    catch (Exception e) {
      printLogg(e,getClass().getName(),"storeCustomerKeyBunch",buff.toString());
      throw new DAOException("Error while trying to store CustomerKeyBunch",
                               null,String.valueOf(errorseq),getClass().getName()+".storeCustomerKeyBunch: - Exception",e);
    }
    finally {
      try {
        if(stmt != null) stmt.close();
        
      }
      catch (Exception e) {
      }
    }

  } //-- storeCustomerKeyBunch


  /**
   * Sök nycklar med CKE_ID
   * 
   * @param ckeId Nyckelns identitet
   * @param conn Aktiv databasanslutning
   * @return <code>Collection</code> med nycklar
   * @throws DAOException
   */

  public Collection findCustomerKeyBunchByCkeId(String ckeId,
                                                Connection conn) throws DAOException {
    
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer(200);
    Vector keys = new Vector();

    try {
      // Only the two key columns are selected, ordered by ckb_id, so the result is a list of
      // primary keys rather than filled data objects.
      buff.append("select ckb_id, cke_id ");
      buff.append("from nora.nora_customer_key_bunch ");
      buff.append("where cke_id = ?");
      buff.append(" order by ckb_id");
    
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, ckeId);
      rset = stmt.executeQuery();

      // Each row yields a new CustomerKeyBunchPK, with NULL columns turned into empty strings.
      // When no rows match, the empty Vector is returned instead of an exception being thrown.
      while(rset.next()){
        CustomerKeyBunchPK key = new CustomerKeyBunchPK();
        int i = 0;
        key.setCkbId(rset.getString(++i) != null ? rset.getString(i) : "");
        key.setCkbCkeId(rset.getString(++i) != null ? rset.getString(i) : "");
        keys.add(key);
      }

      printLogg(null,getClass().getName(),"findCustomerKeyBunchByCkeId",buff.toString());

    }
    catch (SQLException sqlEx) {
      // SQL errors and other failures are wrapped in the same way. This DAOException call passes
      // the exception's message and a fixed code string, an argument order that differs from the
      // other methods.
      printLogg(sqlEx,getClass().getName(),"findCustomerKeyBunchByCkeId",buff.toString());
      throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nycklar skulle utf\u00f6ras.",
                               sqlEx.getMessage(),
                               getClass().getName()+".findCustomerKeyBunchByCkeId()",
                               "ANL",sqlEx);
    }
    catch (Exception e) {
      printLogg(e,getClass().getName(),"findCustomerKeyBunchByCkeId",buff.toString());
      throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nycklar skulle utf\u00f6ras.",
                               e.getMessage(),
                               getClass().getName()+".findCustomerKeyBunchByCkeId()",
                               "ANL",e);
    }
    finally {
      try {
        // The result set and the statement are closed independently, so a failure on one does not
        // stop the other from closing.
        if (rset != null) rset.close();
      }
      catch (Exception e) {
      }
      try {
        if (stmt != null) stmt.close();
      }
      catch (Exception e) {
      }
    }
    // The return comes after the finally block, so it is reached only when no exception was
    // thrown.
    return keys;
  }



  /**
   * Delete an object
   * @param data Data identifying the object to delete.
   * @param conn The connection to use to this operation.
   * @throws DataNotFoundException and DAOException
   */

  public void deleteCustomerKeyBunch(CustomerKeyBunchBeanData data,Connection conn)
                                                            throws DataNotFoundException,
                                                                   DAOException {
    PreparedStatement stmt = null;
    String query = "";
    try{
      // Oracle accepts DELETE without FROM. The row count is not checked, so deleting a key pair
      // that has no row completes without error, and this method never raises
      // DataNotFoundException.
      query = "delete nora.nora_customer_key_bunch where ckb_id = ? and cke_id = ?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, String.valueOf(data.getCkbId()));
      stmt.setString(2, data.getCkbCkeId());
      stmt.executeUpdate();

      printLogg(null,getClass().getName(),"deleteCustomerKeyBunch",query);
    }
    catch(Exception e){
      printLogg(e,getClass().getName(),"deleteCustomerKeyBunch",query);
      throw new DAOException("Error while trying to delete CustomerKeyBunch",
                               null,null,
                               getClass().getName()+".deleteCustomerKeyBunch: - Exception",e);
    }
    finally{
      // As in the other methods, a failure while closing is ignored so that it cannot hide the
      // outcome of the delete.
      try{
        if(stmt != null) stmt.close();
      }
      catch(Exception e){
      }
    }
  }


}
