/*
 * Implements BorrowerDAO against the nora.nora_borrower table, using one prepared statement per
 * call on a Connection the caller owns; nothing here commits or closes that connection. Inserts
 * and updates bind dates as text parsed by to_date, and loadBorrower formats them back with
 * to_char in the same minute-precision pattern, so a loaded bean can be stored unchanged. The user
 * and application accessors come from BaseDAO, and getUser() fills the created or changed user
 * column. Every method logs through printLogg; the lookups, load, store and delete report a
 * missing row as DataNotFoundException and wrap any other failure in DAOException.
 */
package se.melritix.kss.ejb.dao.nora.borrower;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerPK;

public class OracleBorrowerDAO extends BaseDAO implements BorrowerDAO {

  public OracleBorrowerDAO() {
  }

  /**
   * Only confirms that a row with the key's bor_id exists and reads nothing back into the key. A
   * null or empty id fails as not found before any SQL runs, while a null idObj raises
   * NullPointerException inside the try and surfaces as DAOException.
   */
  public void findBorrowerByPK(BorrowerPK idObj, Connection con)
      throws DAOException, DataNotFoundException {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String sValue = "";
    String errorseq = "";
    String query = "";
    try {
      if (idObj.getBorId() == null || idObj.getBorId().equals("")) {
        throw new DataNotFoundException("PK saknas");
      }
      query = "SELECT bor_id FROM nora.nora_borrower "
          + "WHERE bor_id = ?";

      pst = con.prepareStatement(query);
      pst.setString(1, idObj.getBorId());
      rset = pst.executeQuery();
      if (!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }
      printLogg(null, this.getClass().getName(), "findBorrowerByPK", query);
    } catch (DataNotFoundException exd) {
      // The not-found catch must stay ahead of the generic one so that DataNotFoundException
      // reaches the caller unwrapped instead of being turned into DAOException.
      throw exd;
    } catch (Exception exe) {
      printLogg(exe, this.getClass().getName(), "findBorrowerByPK", query);
      throw new DAOException("Error while trying to find findBorrowerByPK",
                             null, errorseq,
                             this.getClass().getName() +
                             ".findBorrowerByPK  : - Exception", exe);
    } finally {
      // Close failures are swallowed so they cannot replace an exception that is already
      // propagating.
      try {
        if (rset != null) {
          rset.close();
        }
        if (pst != null) {
          pst.close();
        }
      } catch (Exception nix) {}
    }
  }

  /**
   * Binds ten placeholders in column order, with p running from 1 to 10; bor_created comes from
   * sysdate on the database, and the last parameter, getUser(), fills bor_createduserid. Any SQL
   * error, such as one raised by a table constraint, is logged and rethrown as DAOException, so
   * this method never reports not found.
   */
  public void createBorrower(BorrowerBeanData beanData, Connection con) throws
      DAOException {
    PreparedStatement stmt = null;
    String errorseq = "";
    StringBuffer buff = new StringBuffer();
    try {
      buff.append(
          "INSERT INTO nora.nora_borrower(bor_id,asg_id,bor_auth_grant_date,");
      buff.append(
          "bor_auth_end_date,bor_type_production,bor_type_customer,bor_department,bor_active,BOR_EXTERNAL,bor_created,bor_createduserid) VALUES(");
      buff.append("?,?,to_date(?,\'YYYY-MM-DD HH24:MI\'),to_date(?,\'YYYY-MM-DD HH24:MI\'),?,?,?,?,?,sysdate,?) ");
      stmt = con.prepareStatement(buff.toString());
      int p = 0;
      stmt.setString(++p, beanData.getBorId());
      stmt.setString(++p, beanData.getBorAsgId());
      // Bound as a string and parsed with to_date in the same pattern storeBorrower and
      // loadBorrower use.
      stmt.setString(++p, beanData.getBorAuthGrantDate());
      stmt.setString(++p, beanData.getBorAuthEndDate());
      stmt.setString(++p, beanData.getBorTypeProduction());
      stmt.setString(++p, beanData.getBorTypeCustomer());
      stmt.setString(++p, beanData.getBorDepartment());
      stmt.setString(++p, beanData.getBorActive());
      stmt.setString(++p, beanData.getBorExternal());
      stmt.setString(++p, getUser());
      stmt.executeUpdate();
      printLogg(null, this.getClass().getName(), "createBorrower",
                buff.toString());
    } catch (Exception exe) {
      printLogg(exe, this.getClass().getName(), "createBorrower",
                buff.toString());
      throw new DAOException("Error while trying to create new Borrower", null,
                             errorseq,
                             this.getClass().getName()
                             + ".createBorrower: - Exception", exe);
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e) {}
    }

  }


  /**
   * Fills the caller's bean in place from the row whose bor_id matches beanData.getBorId(). A
   * missing row raises DataNotFoundException before any setter runs, so the bean is left as it
   * was.
   */
  public void loadBorrower(BorrowerBeanData beanData, Connection con) throws
      DAOException, DataNotFoundException {
    String errorseq = "";
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    try {
      // The thirteen selected columns must stay in the same order as the setter calls below, which
      // read them by position. The two date columns come back as text in the pattern that
      // createBorrower and storeBorrower parse; bor_changed and bor_created are read without
      // to_char, so their text form is whatever the driver's string conversion produces.
      buff.append(
          "SELECT bor_id,asg_id,to_char(bor_auth_grant_date,\'YYYY-MM-DD HH24:MI\'),");
      buff.append(
          "to_char(bor_auth_end_date,\'YYYY-MM-DD HH24:MI\'),bor_type_production,bor_type_customer,bor_department,bor_active,BOR_EXTERNAL,bor_changed,bor_changeduserid,bor_created,bor_createduserid");
      buff.append(" FROM nora.nora_borrower WHERE bor_id = ?");
      pstmt = con.prepareStatement(buff.toString());
      pstmt.setString(1, beanData.getBorId());
      rs = pstmt.executeQuery();
      if (!rs.next()) {
        throw new DataNotFoundException("Objektet saknas.");
      }
      // i reaches 1 for bor_id. Each later getString(++i) advances to the next column and the
      // matching getString(i) rereads it, so asg_id is column 2 and bor_createduserid ends on
      // column 13. A SQL NULL in any column becomes an empty string in the bean.
      int i = 0;
      i++;
      beanData.setBorId( (rs.getString(i) != null ? rs.getString(i) : ""));
      beanData.setBorAsgId( (rs.getString(++i) != null ? rs.getString(i) : ""));
      beanData.setBorAuthGrantDate( (rs.getString(++i) != null ? rs.getString(i) :
                                                                ""));
      beanData.setBorAuthEndDate( (rs.getString(++i) != null ? rs.getString(i) :
                                                              ""));
      beanData.setBorTypeProduction( (rs.getString(++i) != null ? rs.getString(i) :
          ""));
      beanData.setBorTypeCustomer( (rs.getString(++i) != null ? rs.getString(i) :
                                                                ""));
      beanData.setBorDepartment( (rs.getString(++i) != null ? rs.getString(i) :
                                                              ""));
      beanData.setBorActive( (rs.getString(++i) != null ? rs.getString(i) : ""));
      beanData.setBorExternal( (rs.getString(++i) != null ? rs.getString(i) :
                                                            ""));
      beanData.setBorChanged( (rs.getString(++i) != null ? rs.getString(i) : ""));
      beanData.setBorChangedUserId( (rs.getString(++i) != null ? rs.getString(i) :
          ""));
      beanData.setBorCreated( (rs.getString(++i) != null ? rs.getString(i) : ""));
      beanData.setBorCreatedUserId( (rs.getString(++i) != null ? rs.getString(i) :
          ""));
      printLogg(null, this.getClass().getName(), "loadBorrower",
                buff.toString());
    } catch (DataNotFoundException exd) {
      printLogg(null, this.getClass().getName(), "loadBorrower",
                buff.toString());
      throw exd;
    } catch (Exception exe) {
      printLogg(exe, this.getClass().getName(), "loadBorrower",
                buff.toString());
      throw new DAOException("Error while trying to load Borrower", null,
                             String.valueOf(errorseq),
                             this.getClass().getName()
                             + ".loadBorrower: - Exception", exe);
    } finally {
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception ex) {}
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception ex) {}
    }
  }

  /**
   * Overwrites every mutable column of the row keyed by beanData.getBorId() from the bean and
   * stamps bor_changed with sysdate and bor_changeduserid with getUser(). It leaves bor_created
   * and bor_createduserid as they were. The bor_id is bound last, as parameter 10, after the nine
   * SET placeholders.
   */
  public void storeBorrower(BorrowerBeanData beanData, Connection con) throws
      DAOException, DataNotFoundException {
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    String errorseq = "";
    try {
      buff.append("UPDATE nora.nora_borrower SET asg_id=?");
      buff.append(",bor_auth_grant_date=to_date(?,\'YYYY-MM-DD HH24:MI\')");
      buff.append(",bor_auth_end_date=to_date(?,\'YYYY-MM-DD HH24:MI\')");
      buff.append(",bor_type_production=?");
      buff.append(",bor_type_customer=?");
      buff.append(",bor_department=?");
      buff.append(",bor_active=?");
      buff.append(",BOR_EXTERNAL=?");
      buff.append(",bor_changed=sysdate");
      buff.append(",bor_changeduserid=?");
      buff.append(" WHERE bor_id=?");

      stmt = con.prepareStatement(buff.toString());
      int p = 0;
      stmt.setString(++p, beanData.getBorAsgId());
      stmt.setString(++p, beanData.getBorAuthGrantDate());
      stmt.setString(++p, beanData.getBorAuthEndDate());
      stmt.setString(++p, beanData.getBorTypeProduction());
      stmt.setString(++p, beanData.getBorTypeCustomer());
      stmt.setString(++p, beanData.getBorDepartment());
      stmt.setString(++p, beanData.getBorActive());
      stmt.setString(++p, beanData.getBorExternal());
      stmt.setString(++p, getUser());
      stmt.setString(++p, beanData.getBorId());

      int updated = stmt.executeUpdate();
      // Any row count other than one is reported as not found: zero when no row has this bor_id,
      // and also more than one if several rows share it. In that second case the update has
      // already run, and the caller's transaction decides whether it stays.
      if (updated != 1) {
        throw new DataNotFoundException(
            "Cannot store a Borrower with id: " + beanData.getBorId());
      }
      printLogg(null, this.getClass().getName(), "storeBorrower",
                buff.toString());
    } catch (DataNotFoundException exd) {
      printLogg(null, this.getClass().getName(), "storeBorrower",
                buff.toString());
      throw exd;
    } catch (Exception exe) {
      printLogg(exe, this.getClass().getName(), "storeBorrower",
                buff.toString());
      throw new DAOException("Error while trying to store Borrower", null,
                             String.valueOf(errorseq),
                             this.getClass().getName()
                             + ".storeBorrower: - Exception", exe);
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception g) {
        ;
      }
      ;
    }
  }

  /**
   * Removes the row keyed by beanData.getBorId(); the id is the only value read from the bean.
   */
  public void deleteBorrower(BorrowerBeanData beanData, Connection con) throws
      DataNotFoundException, DAOException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String query = "";
    try {
      // Oracle accepts DELETE without FROM, so this is the complete statement.
      query = "delete nora.nora_borrower where bor_id = ?";
      stmt = con.prepareStatement(query);
      stmt.setString(1, beanData.getBorId());
      // The delete runs through executeUpdate; a count of zero rows is reported as not found.
      if (stmt.executeUpdate() == 0) {
        throw new DataNotFoundException("Cannot delete a Borrower with id: " +
                                        beanData.getBorId());
      }
      printLogg(null, this.getClass().getName(), "deleteBorrower", query);
    } catch (DataNotFoundException nfe) {
      // Unlike storeBorrower, this not-found path passes the exception itself to printLogg rather
      // than null.
      printLogg(nfe, this.getClass().getName(), "deleteBorrower", query);
      throw nfe;
    } catch (Exception exe) {
      printLogg(exe, this.getClass().getName(), "deleteBorrower", query);
      throw new DAOException("Error while trying to delete Borrower", null,
                             null,
                             this.getClass().getName()
                             + ".deleteBorrower: - Exception", exe);
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e) {
        ;
      }
    }
  }

  /**
   * Resolves an organisation number to a key by reading the anladm contact tables rather than
   * nora.nora_borrower, so the returned BorrowerPK is not checked against an existing borrower
   * row; findBorrowerByPK can confirm one. A null or empty number fails as not found before any
   * query runs.
   */
  public BorrowerPK findBorrowerByOrgNo(String borOrgNo, Connection con) throws
      DAOException, DataNotFoundException {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String sValue = "";
    String errorseq = "";
    String query = "";
    try {
      if (borOrgNo == null || borOrgNo.equals("")) {
        throw new DataNotFoundException("PK saknas");
      }
      // Joins each contact to its roles and keeps those with ROLE_ID 4 and the given orgno. There
      // is no ORDER BY, so when several contacts match, the database decides which one comes first
      // and is returned.
      query = "SELECT c.contact_id FROM anladm.info_contact c, anladm.info_contact_role cr " +
          "WHERE c.CONTACT_ID = cr.CONTACT_ID and cr.ROLE_ID = 4 and orgno =  ?";

      pst = con.prepareStatement(query);
      pst.setString(1, borOrgNo);
      rset = pst.executeQuery();
      if (!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }
      printLogg(null, this.getClass().getName(), "findBorrowerByOrgNo", query);
      // The contact_id is copied into the new key before the finally block closes the result set.
      return new BorrowerPK(rset.getString(1));
    } catch (DataNotFoundException nfe) {
      printLogg(nfe, this.getClass().getName(), "findBorrowerByOrgNo", query);
      throw nfe;
    } catch (Exception exd) {
      printLogg(exd, this.getClass().getName(), "findBorrowerByOrgNo", query);
      throw new DAOException("Error while trying to find findBorrowerByOrgNo",
                             null, errorseq,
                             this.getClass().getName() +
                             ".findBorrowerByOrgNo  : - Exception", exd);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
        if (pst != null) {
          pst.close();
        }
      } catch (Exception nix) {}
    }
  }

}
