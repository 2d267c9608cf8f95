/*
 * Reads and writes rows of the Oracle table nora.nora_customer_key over JDBC, always on a
 * Connection the caller supplies and never closes here, so the caller owns the connection and its
 * transaction. Each public method builds one SQL text, binds values from a primary key, a key
 * number or a CustomerKeyBeanData, and logs that text through printLogg from BaseDAO on success
 * and on most failures. DataNotFoundException passes through unchanged, while any other exception
 * is wrapped in a DAOException. createCustomerKey first draws a new id from a database sequence
 * through getCustomerKeySeqNr and writes it into the bean before inserting. Statements and result
 * sets are closed in finally blocks, and errors while closing are ignored.
 */
package se.melritix.kss.ejb.dao.nora.customerkey;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyPK;

public class OracleCustomerKeyDAO
    extends BaseDAO implements CustomerKeyDAO {

  /**
   * The only field, used as the class label in every log call and exception message below.
   */
  private final String CLASSNAME = getClass().getName();

  /**
   * Existence check only: it returns nothing, and a normal return means a row with this cke_id
   * exists. A null or empty id throws DataNotFoundException before any SQL runs. That exception is
   * then logged with query still set to "", because the query text has not been assigned yet.
   */
  public void findCustomerKeyByPK(CustomerKeyPK pk, Connection conn) throws DAOException, DataNotFoundException {
    final String METHOD = "findCustomerKeyByPK";
    final String exceptionmessage = ".findCustomerKeyByPK  : - Exception";

    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "", errorseq = "", query = "";

    try {
      // If pk itself is null, the call here throws a NullPointerException. The generic catch below
      // wraps it as a DAOException, not as not-found.
      if((pk.getCkeId() == null) || pk.getCkeId().equals("")) {
        throw new DataNotFoundException("PK saknas");
      }

      query = "SELECT cke_id FROM nora.nora_customer_key WHERE cke_id = ?";

      pst = conn.prepareStatement(query);
      pst.setString(1, pk.getCkeId());
      rset = pst.executeQuery();

      if(!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }

      printLogg(null, CLASSNAME, METHOD, query);
    }

    catch(DataNotFoundException e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw e;
    } catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw new DAOException("Error while trying to find " + METHOD, null, errorseq, CLASSNAME + exceptionmessage, e);
    }

    finally {
      try {
        if(rset != null) {
          rset.close();
        }
        if(pst != null) {
          pst.close();
        }
      }
      catch(Exception e) {
      }
    }
  }

  /**
   * Returns the lowest cke_id for the given arc_id whose cke_not_in_use flag is 'Y'. The row is
   * only read, so nothing is reserved or marked as used.
   */
  public String findCustomerKeyNotInUse(String arcId, Connection conn) throws DAOException, DataNotFoundException {
    final String METHOD = "findCustomerKeyNotInUse";
    final String exceptionmessage = ".findCustomerKeyNotInUse  : - Exception";

    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "", errorseq = "", query = "";

    try {
      query = "SELECT min(cke_id) FROM nora.nora_customer_key WHERE arc_id = ? and cke_not_in_use = 'Y'";

      pst = conn.prepareStatement(query);
      pst.setString(1, arcId);
      rset = pst.executeQuery();

      // An aggregate without GROUP BY yields one row even when nothing matches, so the null check
      // below is what normally signals that no free key exists.
      if(!rset.next()) {
        throw new DataNotFoundException("Lediga nycklar saknas");
      }

      // MIN over zero matching rows returns SQL NULL, which getString reports as null. That case,
      // and an empty value, both become DataNotFoundException.
      if(rset.getString(1) == null || rset.getString(1).equals("")) {
        throw new DataNotFoundException("Lediga nycklar saknas");
      }

      printLogg(null, CLASSNAME, METHOD, query);

      // The value is read before the finally block closes the result set.
      return rset.getString(1);

    }

    catch(DataNotFoundException e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw e;
    } catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw new DAOException("Error while trying to find " + METHOD, null, errorseq, CLASSNAME + exceptionmessage, e);
    }

    finally {
      try {
        if(rset != null) {
          rset.close();
        }
        if(pst != null) {
          pst.close();
        }
      }
      catch(Exception e) {
      }
    }
  }

  /**
   * The bean's ckeId is overwritten with a fresh sequence value before the insert. The caller can
   * then read the new id from the bean. If the insert fails, the bean still holds that drawn id.
   * cke_created comes from the database clock and cke_createduserid from getUser.
   */
  public void createCustomerKey(CustomerKeyBeanData CUSTOMERKEY, Connection conn) throws DAOException {
    final String METHOD = "createCustomerKey";
    final String when = ".createCustomerKey: ";
    PreparedStatement stmt = null;
    String errorseq = "";
    StringBuffer buff = new StringBuffer();
    String id = null;

    try {
      CUSTOMERKEY.setCkeId(getCustomerKeySeqNr(conn));
      buff.append("INSERT INTO nora.nora_customer_key("
                  + "cke_id,arc_id,cke_keynumber,cke_not_in_use,cke_information,cke_not_addressed,cke_not_addressed_company,cke_not_addressed_phone,cke_created,cke_createduserid");
      buff.append(") VALUES(");
      // Eight placeholders map to the first eight columns. sysdate fills cke_created, and the
      // final placeholder is cke_createduserid, for nine binds in all, matching the nine setString
      // calls below.
      buff.append("?,?,?,?,?,?,?,?,");
      buff.append("sysdate").append(",");
      buff.append("?) ");

      stmt = conn.prepareStatement(buff.toString());
      // p is pre-incremented, so the first bind uses index 1, as JDBC parameter indexes start at
      // 1.
      int p = 0;
      // toText keeps a null field as SQL NULL rather than the text "null", as in the update path.
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeId()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeArcId()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeKeyNumber()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotInUse()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeInformation()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotAddressed()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotAddressedCompany()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotAddressedPhone()));
      stmt.setString(++p, toText(getUser()));

      stmt.executeUpdate();

      printLogg(null, CLASSNAME, METHOD, buff.toString());
    }

    catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, buff.toString());
      throw new DAOException("Error while trying to create new CustomerKey", null, errorseq, CLASSNAME + when + "- Exception", e);
    }

    finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      }
      catch(Exception e) {
      }
    }
  }

  /**
   * Fills the bean from the row whose cke_id equals the bean's current ckeId. Every NULL column is
   * stored as "", so after a load the setters never receive null. Both date columns are read with
   * getString.
   */
  public void loadCustomerKey(CustomerKeyBeanData CUSTOMERKEY, Connection conn) throws DAOException, DataNotFoundException {
    final String METHOD = "loadCustomerKey";
    final String when = ".loadCustomerKey: ";

    String errorseq = "";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();

    try {
      // The column order here drives the setter order below. Inserting or moving a column shifts
      // every later setter by one.
      buff.append(
          "SELECT cke_id,arc_id,cke_keynumber,cke_not_in_use,cke_information,cke_not_addressed,cke_not_addressed_company,cke_not_addressed_phone,cke_changed,cke_changeduserid,cke_created,cke_createduserid, cke_number ");
      buff.append("FROM nora.nora_customer_key WHERE cke_id = ?");
      pstmt = conn.prepareStatement(buff.toString());
      pstmt.setString(1, CUSTOMERKEY.getCkeId());
      rs = pstmt.executeQuery();

      if(!rs.next()) {
        throw new DataNotFoundException("Objektet saknas.");

      } else {
        // Each line reads column ++i and then column i again, so both reads hit the same column.
        // For example, i becomes 1 for cke_id and 2 for arc_id.
        int i = 0;
        CUSTOMERKEY.setCkeId(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeArcId(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeKeyNumber(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeNotInUse(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeInformation(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeNotAddressed(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeNotAddressedCompany(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeNotAddressedPhone(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeChanged(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeChangedUserId(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeCreated(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeCreatedUserId(rs.getString(++i) != null ? rs.getString(i) : "");
        CUSTOMERKEY.setCkeNumber(rs.getString(++i) != null ? rs.getString(i) : "");

        printLogg(null, CLASSNAME, METHOD, buff.toString());
      }
    }

    catch(DataNotFoundException e) {
      printLogg(e, CLASSNAME, METHOD, buff.toString());
      throw e;
    } catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, buff.toString());
      throw new DAOException("Error while trying to load CustomerKey", null, String.valueOf(errorseq),
                             CLASSNAME + when + "- Exception", e);
    }

    finally {
      // Separate try blocks mean a failure closing rs still lets pstmt be closed.
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e) {
      }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      }
      catch(Exception e) {
      }

    }
  }

  /**
   * Rewrites every editable column of the row named by the bean's ckeId. It stamps cke_changed
   * with sysdate and cke_changeduserid with getUser. cke_created, cke_createduserid and cke_number
   * are left untouched.
   */
  public void storeCustomerKey(CustomerKeyBeanData CUSTOMERKEY, Connection conn) throws DAOException, DataNotFoundException {
    final String METHOD = "storeCustomerKey";
    final String when = ".storeCustomerKey: ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();

    String errorseq = "";

    try {
      buff.append("UPDATE nora.nora_customer_key SET cke_keynumber=?");
      buff.append(",arc_id=?");
      buff.append(",cke_not_in_use=?");
      buff.append(",cke_information=?");
      buff.append(",cke_not_addressed=?");
      buff.append(",cke_not_addressed_company=?");
      buff.append(",cke_not_addressed_phone=?");
      buff.append(",cke_changed=sysdate");
      buff.append(",cke_changeduserid=?");
      buff.append(" WHERE cke_id=?");

      stmt = conn.prepareStatement(buff.toString());
      // Text values are bound as strings, a missing value as SQL NULL
      int p = 0;
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeKeyNumber()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeArcId()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotInUse()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeInformation()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotAddressed()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotAddressedCompany()));
      stmt.setString(++p, toText(CUSTOMERKEY.getCkeNotAddressedPhone()));
      stmt.setString(++p, toText(getUser()));
      // The id is bound directly, not through toText, because it fills the WHERE placeholder,
      // which is the ninth and last.
      stmt.setString(++p, CUSTOMERKEY.getCkeId());
      int j = stmt.executeUpdate();

      // Exactly one updated row is expected. If j is 0, no row has that id. Any count other than 1
      // raises the same DataNotFoundException.
      if(j != 1) {
        throw new DataNotFoundException("Cannot store a CustomerKey with id: " + CUSTOMERKEY.getCkeId());
      }

      printLogg(null, CLASSNAME, METHOD, buff.toString());
    }

    catch(DataNotFoundException e) {
      printLogg(e, CLASSNAME, METHOD, buff.toString());
      throw e;
    } catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, buff.toString());
      throw new DAOException("Error while trying to store CustomerKey", null, String.valueOf(errorseq),
                             CLASSNAME + when + "- Exception", e);
    }

    finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      }
      catch(Exception e) {
      }
    }
  }

  /**
   * Removes the row with the bean's ckeId. Oracle accepts DELETE without FROM, as written here.
   */
  public void deleteCustomerKey(CustomerKeyBeanData CUSTOMERKEY, Connection conn) throws DataNotFoundException, DAOException {
    final String METHOD = "deleteCustomerKey";

    PreparedStatement stmt = null;
    String query = "";

    try {
        query = "delete nora.nora_customer_key where cke_id = ?";

        stmt = conn.prepareStatement(query);
        stmt.setString(1, CUSTOMERKEY.getCkeId());

        // A count of 0 means no row matched. Unlike the other methods, that DataNotFoundException
        // is rethrown below without a log call.
        if(stmt.executeUpdate() == 0) {
          throw new DataNotFoundException("Cannot delete a CustomerKey with id: " + CUSTOMERKEY.getCkeId());
        }

        printLogg(null, CLASSNAME, METHOD, query);
    }

    catch(DataNotFoundException e) {
      throw e;
    } catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw new DAOException("Error while trying to delete CustomerKey", null, null, CLASSNAME + "." + METHOD + ": - Exception", e);
    }

    finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      }
      catch(Exception e) {
      }
    }
  }

  /**
   * Turns any bound value into text with String.valueOf, but keeps null as null.
   */
  private static String toText(Object value) {
    return value == null ? null : String.valueOf(value);
  }

  /**
   * Takes the next value of the NORA_CKE_ID_SEQ sequence by selecting it from DUAL, reads it as an
   * int and returns it as decimal text, so 42 becomes "42". Each call consumes one sequence value
   * whether or not the caller's insert succeeds.
   */
  private String getCustomerKeySeqNr(Connection conn) throws Exception, SQLException {
    String sql = "SELECT nora.NORA_CKE_ID_SEQ.NEXTVAL FROM DUAL";
    Statement stmt = null;
    int seqnr = 0;
    boolean found = false;

    try {
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);

      // DUAL gives one row, so the loop body runs once. found records that a value was actually
      // read.
      while(rs.next()) {
        seqnr = rs.getInt(1);
        found = true;
      }

      rs.close();
      stmt.close();

      printLogg(null, CLASSNAME, "getCustomerKeySeqNr", sql);
    } catch(SQLException e) {
      printLogg(e, CLASSNAME, "getCustomerKeySeqNr", sql);
      throw e;
    } finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(SQLException e) {
      }
    }

    // With no row, a plain Exception is thrown. createCustomerKey's catch wraps it into a
    // DAOException.
    if(!found) {
      throw new Exception("Unable to retrive sequencenumber");
    }

    return Integer.toString(seqnr);
  }

  /**
   * Maps a key number to its primary key. Without ORDER BY, if several rows share the number, only
   * the first row the database returns is used.
   */
  public CustomerKeyPK findCustomerKeyByKeyNumber(String keyNumber, Connection conn) throws DAOException, DataNotFoundException {
    final String METHOD = "findCustomerKeyByKeyNumber";
    final String exceptionmessage = ".findCustomerKeyByKeyNumber  : - Exception";

    PreparedStatement pst = null;
    ResultSet rset = null;
    String str = "", errorseq = "", query = "";

    try {
      query = "SELECT cke_id FROM nora.nora_customer_key WHERE cke_keynumber = ?";

      pst = conn.prepareStatement(query);
      pst.setString(1, keyNumber);
      rset = pst.executeQuery();

      if(!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }

      printLogg(null, CLASSNAME, METHOD, query);

      // The id is read and wrapped while the result set is still open, before finally closes it.
      return new CustomerKeyPK(rset.getString(1));

    }

    catch(DataNotFoundException e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw e;
    } catch(Exception e) {
      printLogg(e, CLASSNAME, METHOD, query);
      throw new DAOException("Error while trying to find " + METHOD, null, errorseq, CLASSNAME + exceptionmessage, e);
    }

    finally {
      try {
        if(rset != null) {
          rset.close();
        }
        if(pst != null) {
          pst.close();
        }
      }
      catch(Exception e) {
      }
    }
  }
}
