/*
 * Reads and writes production key loan rows in Oracle tables of the nora schema with plain JDBC.
 * Each method takes a Connection owned by the caller, builds one SQL statement, binds values from
 * a ProductionKeyLoanBeanData or from plain arguments, and closes its own statement and result set
 * in finally, leaving the connection open. Dates travel as text in the 'YYYY-MM-DD HH24:MI'
 * pattern both ways, so strings filled in by loadProductionKeyLoan can go back unchanged through
 * storeProductionKeyLoan. A new row takes its id from a database sequence, and that id is written
 * back into the bean. Missing rows surface as DataNotFoundException; every other failure is logged
 * with printLogg and wrapped in DAOException.
 */
package se.melritix.kss.ejb.dao.nora.productionkeyloan;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanPK;
import se.melritix.kss.ejb.service.nora.loan.ProductionKeyLoanVO;
import se.melritix.kss.util.KSSUtil;

/**
 * printLogg and getUser are not defined here and come from BaseDAO; the value getUser returns is
 * written into the created and changed user columns.
 */
public class OracleProductionKeyLoanDAO
   extends BaseDAO
   implements ProductionKeyLoanDAO
{


    /**
     * Only checks that a row with the key's id exists and reads nothing into any object; the
     * method returns normally on success and throws DataNotFoundException otherwise.
     */
    public void findProductionKeyLoanByPK(ProductionKeyLoanPK primaryKey, Connection con)
            throws DAOException,  DataNotFoundException
    {
      PreparedStatement pst = null;
      ResultSet rset = null;
      String str = "";
      String errorseq = "";
      String query = "";
      try
      {
        // A null or empty id fails before any query is run. A null primaryKey instead throws a
        // NullPointerException here, which the generic catch turns into a DAOException.
        if (primaryKey.getPklId() == null
             || primaryKey.getPklId().equals(""))
        {
          throw new DataNotFoundException("PK saknas");
        }

        query = "SELECT pkl_id FROM nora.nora_production_key_loan WHERE pkl_id = ?";
        pst = con.prepareStatement(query);
        pst.setString(1, primaryKey.getPklId());

        rset = pst.executeQuery();
        if (rset.next() == false)
        {
          throw new DataNotFoundException("PK saknas");
        }
      }
      catch (DataNotFoundException de)
      {
        // DataNotFoundException has its own catch ahead of the general one, so it reaches the
        // caller as is instead of being wrapped in DAOException.
        printLogg(de, getClass().getName(), "findProductionKeyLoanByPK", query);
        throw de;
      }
      catch (Exception e)
      {
        printLogg(e, getClass().getName(), "findProductionKeyLoanByPK", query);
        throw new DAOException("Error while trying to find findProductionKeyLoanByPK", null, errorseq,
                       getClass().getName() + ".findProductionKeyLoanByPK  : - Exception", e);
      }
      finally
      {
         // Each close sits in its own try, so a failure while closing the result set still lets
         // the statement be closed.
         try
         {

            if (rset != null)
            {
               rset.close();
               rset = null;
            }
         }
         catch (Exception e)
         {}

         try
         {
            if (pst != null)
            {
               pst.close();
               pst = null;
            }
         }
         catch (Exception e)
         {}
      }
    }


    /**
     * Inserts a new loan row and leaves the generated id in valueObject for the caller.
     */
    public void createProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con)
       throws DAOException {
      PreparedStatement stmt = null;
      String errorseq = "";
      StringBuffer buff = new StringBuffer();

      try
      {
        // The id is drawn before the SQL is built. If the sequence read fails, nothing is inserted
        // and the error comes out as DAOException.
        valueObject.setPklId(getProductionKeyLoanSeqNr(con));

        buff.append("INSERT INTO nora.nora_production_key_loan(");
        buff.append("pkl_id,bor_id,pkl_start_date,pkl_planned_end_date,pkl_end_date,");
        buff.append("plt_id,pkt_id,pkl_keynumber,att_id,pkl_anti_theft_badge,pkl_created,pkl_createduserid");
        buff.append(") VALUES(");
        buff.append("?,?,");
        // The start date is not taken from the bean. The application's current time, formatted to
        // match the to_date pattern, is spliced into the SQL as a literal, so any start date set
        // on the bean is ignored. pkl_created uses database sysdate instead.
        buff.append("to_date('" + KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd HH:mm")).append("','YYYY-MM-DD HH24:MI'),");
        buff.append("to_date(?,'YYYY-MM-DD HH24:MI'),");
        buff.append("to_date(?,'YYYY-MM-DD HH24:MI'),");
        buff.append("?,?,?,?,?,");
        buff.append("sysdate").append(",");

        buff.append("?) ");
        System.out.println("buff = " + buff.toString());

        // Ten placeholders are left, bound in column order; pkl_start_date and pkl_created are
        // skipped because they are filled inside the SQL.
        stmt = con.prepareStatement(buff.toString());
        // Quoted text columns keep the literal "null" text for missing values
        stmt.setString(1, valueObject.getPklId());
        stmt.setString(2, valueObject.getPklBorId());
        stmt.setString(3, valueObject.getPklPlannedEndDate());
        stmt.setString(4, valueObject.getPklEndDate());
        stmt.setString(5, valueObject.getPklPltId());
        stmt.setString(6, String.valueOf(valueObject.getPklPktId()));
        stmt.setString(7, String.valueOf(valueObject.getPklKeyNumber()));
        stmt.setString(8, valueObject.getPklAttId());
        stmt.setString(9, String.valueOf(valueObject.getPklAntiTheftBadge()));
        stmt.setString(10, String.valueOf(getUser()));

        stmt.executeUpdate();

        printLogg(null, getClass().getName(), "createProductionKeyLoan", buff.toString());
      }
      catch(Exception e)
      {
        printLogg(e, getClass().getName(), "createProductionKeyLoan", buff.toString());
        throw new DAOException("Error while trying to create new ProductionKeyLoan", null, errorseq,
                               getClass().getName() + ".createProductionKeyLoan: - Exception", e);
      }
      finally
      {
        try
        {
          if (stmt != null) {
            stmt.close();
            stmt = null;
          }
        }
        catch (Exception e)
        {}
      }
    }


    /**
     * Fills the given bean in place from the row matching the id it already holds, and overwrites
     * every field listed below.
     */
    public void loadProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con)
      throws DAOException,
          DataNotFoundException {
      String errorseq = "";
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      try {
        buff.append("SELECT pkl_id,bor_id,to_char(pkl_start_date,'YYYY-MM-DD HH24:MI'),to_char(pkl_planned_end_date,'YYYY-MM-DD HH24:MI'),to_char(pkl_end_date,'YYYY-MM-DD HH24:MI'),");
        buff.append("plt_id,pkt_id,pkl_keynumber,att_id,pkl_anti_theft_badge,pkl_changed,pkl_changeduserid,pkl_created,pkl_createduserid ");
        buff.append("FROM nora.nora_production_key_loan WHERE pkl_id = ?");

        pstmt = con.prepareStatement(buff.toString());
        pstmt.setString(1, valueObject.getPklId());
        rs = pstmt.executeQuery();
        if (rs.next() == false) {
          throw new DataNotFoundException("Objektet saknas.");
        }

        // The counter walks the 14 selected columns in SELECT order: ++i in the test moves to the
        // next column, and the second getString(i) reads that same column again. SQL nulls become
        // empty strings. A new column must be added both to the SELECT and as a setter at the same
        // position.
        int i = 0;
        valueObject.setPklId(rs.getString(++i) != null ? rs.getString(i) : "");

        valueObject.setPklBorId(rs.getString(++i) != null ? rs.getString(i) : "");

        valueObject.setPklStartDate(rs.getString(++i) != null ? rs.getString(i) :
                                            "");
        valueObject.setPklPlannedEndDate(rs.getString(++i) != null ? rs.getString(i) :
                                            "");
        valueObject.setPklEndDate(rs.getString(++i) != null ? rs.getString(i) :
                                            "");

        valueObject.setPklPltId(rs.getString(++i) != null ? rs.getString(i) : "");
        valueObject.setPklPktId(rs.getString(++i) != null ? rs.getString(i) : "");
        valueObject.setPklKeyNumber(rs.getString(++i) != null ? rs.getString(i) : "");
        valueObject.setPklAttId(rs.getString(++i) != null ? rs.getString(i) : "");
        valueObject.setPklAntiTheftBadge(rs.getString(++i) != null ? rs.getString(i) : "");

        valueObject.setPklChanged(rs.getString(++i) != null ? rs.getString(i) : "");
        valueObject.setPklChangedUserId(rs.getString(++i) != null ? rs.getString(i) : "");

        valueObject.setPklCreated(rs.getString(++i) != null ? rs.getString(i) : "");
        valueObject.setPklCreatedUserId(rs.getString(++i) != null ? rs.getString(i) : "");

        printLogg(null, getClass().getName(), "loadProductionKeyLoan", buff.toString());
      }
      catch (DataNotFoundException de) {
        printLogg(de, getClass().getName(), "loadProductionKeyLoan", buff.toString());
        throw de;
      }
      catch (Exception e) {
        printLogg(e, getClass().getName(), "loadProductionKeyLoan", buff.toString());
        throw new DAOException("Error while trying to load ProductionKeyLoan", null, String.valueOf(errorseq)
                               , getClass().getName() + ".loadProductionKeyLoan: - Exception", e);
      }
      finally {
        try {
          if (rs != null) {
            rs.close();
            rs = null;
          }
        }
        catch (Exception e) {}

        try {
          if (pstmt != null) {
            pstmt.close();
            pstmt = null;
          }
        }
        catch (Exception e) {}
      }
    }

   /**
    * Counts the loans of one key type. With history false, only open loans (pkl_end_date null) are
    * counted; with history true the filter is dropped and every loan counts. Three loans with one
    * ended give 2 and 3 respectively.
    */
   public int getProductionKeyLoansCount(String pktId, boolean history, Connection con)
      throws DAOException,
          DataNotFoundException {
      String errorseq = "";
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      int count = 0;
      StringBuffer buff = new StringBuffer();
      try {
        buff.append("select count(*) from NORA.NORA_PRODUCTION_KEY_LOAN where ");
        if(!history) buff.append("pkl_end_date is null and ");
        buff.append("PKT_ID = ");
        buff.append("?");

        pstmt = con.prepareStatement(buff.toString());
        pstmt.setString(1, pktId);
        rs = pstmt.executeQuery();
        // count(*) without grouping returns exactly one row, so an unknown pktId gives 0 rather
        // than reaching this branch.
        if (rs.next() == false) {
          throw new DataNotFoundException("Objektet saknas.");
        }

        System.out.println(rs.getString(1));
        count  = rs.getInt(1);

        printLogg(null, getClass().getName(), "getProductionKeyLoansCount", buff.toString());
      }
      catch (DataNotFoundException de) {
        printLogg(de, getClass().getName(), "getProductionKeyLoansCount", buff.toString());
        throw de;
      }
      catch (Exception e) {
        printLogg(e, getClass().getName(), "getProductionKeyLoansCount", buff.toString());
        throw new DAOException("Error while trying to load ProductionKeyLoans count", null, String.valueOf(errorseq)
                               , getClass().getName() + ".getProductionKeyLoansCount: - Exception", e);
      }
      finally {
        try {
          if (rs != null) {
            rs.close();
            rs = null;
          }
        }
        catch (Exception e) {}

        try {
          if (pstmt != null) {
            pstmt.close();
            pstmt = null;
          }
        }
        catch (Exception e) {}
      }
      return count;
    }


    /**
     * Overwrites every editable column of the row picked by pklId. The created columns are left
     * untouched, while pkl_changed and pkl_changeduserid come from sysdate and getUser.
     */
    public void storeProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con)
           throws DAOException, DataNotFoundException {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      String errorseq = "";
      try {
        buff.append("UPDATE nora.nora_production_key_loan SET bor_id=?");
        buff.append(",pkl_start_date=to_date(?,'YYYY-MM-DD HH24:MI')");
        buff.append(",pkl_planned_end_date=to_date(?,'YYYY-MM-DD HH24:MI')");
        buff.append(",pkl_end_date=to_date(?,'YYYY-MM-DD HH24:MI')");
        buff.append(",plt_id=?");
        buff.append(",pkt_id=?");
        buff.append(",pkl_keynumber=?");
        buff.append(",att_id=?");
        buff.append(",pkl_anti_theft_badge=?");
        buff.append(",pkl_changed=sysdate");
        buff.append(",pkl_changeduserid=?");
        buff.append(" WHERE pkl_id=?");

        stmt = con.prepareStatement(buff.toString());
        // Quoted text columns keep the literal "null" text for missing values
        stmt.setString(1, valueObject.getPklBorId());
        // The date strings must match 'YYYY-MM-DD HH24:MI', the form loadProductionKeyLoan
        // produces; an empty string is stored as NULL by Oracle's to_date.
        stmt.setString(2, valueObject.getPklStartDate());
        stmt.setString(3, valueObject.getPklPlannedEndDate());
        stmt.setString(4, valueObject.getPklEndDate());
        stmt.setString(5, valueObject.getPklPltId());
        stmt.setString(6, valueObject.getPklPktId());
        stmt.setString(7, String.valueOf(valueObject.getPklKeyNumber()));
        stmt.setString(8, String.valueOf(valueObject.getPklAttId()));
        stmt.setString(9, String.valueOf(valueObject.getPklAntiTheftBadge()));
        stmt.setString(10, String.valueOf(getUser()));
        stmt.setString(11, valueObject.getPklId());
        System.out.println("buff = " + buff.toString());
        int numRows = stmt.executeUpdate();
        // A count of 0 means no row has that id, and it is reported as DataNotFoundException; any
        // count other than 1 takes the same path.
        if (numRows != 1) {
          throw new DataNotFoundException("Cannot store a ProductionKeyLoan with id: " + valueObject.getPklId());
        }
        printLogg(null, getClass().getName(), "storeProductionKeyLoan", buff.toString());
      }
      catch (DataNotFoundException e) {
        printLogg(e, getClass().getName(), "storeProductionKeyLoan", buff.toString());
        throw e;
      }
      catch (Exception e) {
        printLogg(e, getClass().getName(), "storeProductionKeyLoan", buff.toString());
        throw new DAOException("Error while trying to store ProductionKeyLoan", null, String.valueOf(
            errorseq), getClass().getName() + ".storeProductionKeyLoan: - Exception", e);
      }
      finally {
        try {
          if (stmt != null) {
            stmt.close();
            stmt = null;
          }
        }
        catch (Exception e) {}
      }
    }


    /**
     * Deletes by id. The affected-row count is ignored, so deleting an id that does not exist
     * completes without error, and only DAOException is ever thrown.
     */
    public void deleteProductionKeyLoan(ProductionKeyLoanBeanData valueObject, Connection con)
       throws DataNotFoundException,
              DAOException {
      PreparedStatement stmt = null;
      String query = "";
      try
      {
        query = "delete nora.nora_production_key_loan where pkl_id = ?";
        stmt = con.prepareStatement(query);
        stmt.setString(1, valueObject.getPklId());
        stmt.executeUpdate();

        printLogg(null, getClass().getName(), "deleteProductionKeyLoan", query);
      }
      catch (Exception e)
      {
        printLogg(e, getClass().getName(), "deleteProductionKeyLoan", query);
        throw new DAOException("Error while trying to delete ProductionKeyLoan", null, null,
                               getClass().getName() + ".deleteProductionKeyLoan: - Exception", e);
      }
      finally
      {
        try
        { if (stmt != null) { stmt.close(); stmt = null; }}
        catch (Exception e)
         {}
      }
    }


  /**
   * Lists one borrower's loans as ProductionKeyLoanVO objects with the key type and loan type
   * names attached. The inner joins leave out loans whose type ids have no matching row. history
   * true returns only ended loans and false only open ones, whereas in getProductionKeyLoansCount
   * history true includes open loans too.
   */
  public Collection searchProductionKeyLoanByBorId(String borId, boolean history, Connection con)
          throws DAOException
  {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer(200);
      Vector pkls = new Vector();
      try
      {
          buff.append("select pkl.pkl_id,pkl.bor_id,to_char(pkl.pkl_start_date,'YYYY-MM-DD HH24:MI'),to_char(pkl.pkl_planned_end_date,'YYYY-MM-DD HH24:MI'), ");
          buff.append("to_char(pkl.pkl_end_date,'YYYY-MM-DD HH24:MI'),pkl.plt_id,pkl.pkt_id,pkl.pkl_keynumber,pkl.att_id,pkl.pkl_anti_theft_badge, ");
          buff.append("pkt.pkt_name, plt.plt_name ");
          buff.append("from nora.nora_production_key_loan pkl, nora.nora_production_key_type pkt, nora.nora_production_loan_type plt ");
          buff.append("where pkl.PKT_ID = pkt.PKT_ID ");
          buff.append("and pkl.PLT_ID = plt.PLT_ID ");
          buff.append("and bor_id = ?");
          if(history){
              buff.append(" and pkl_end_date is not null ");
          }else {
              buff.append(" and pkl_end_date is null ");
          }

          // Rows come back sorted by key number; when nothing matches, the result is an empty
          // Vector and not an exception.
          buff.append(" order by pkl.pkl_keynumber ");

          stmt = con.prepareStatement(buff.toString());
          stmt.setString(1, borId);
          rs = stmt.executeQuery();

          while (rs.next())
          {
              // Twelve columns are read in SELECT order with the same ++i rule and null-to-empty
              // mapping as in loadProductionKeyLoan.
              ProductionKeyLoanVO data = new ProductionKeyLoanVO();
              int i = 0;
              data.setPklId(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklBorId(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklStartDate(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklPlannedEndDate(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklEndDate(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklPltId(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklPktId(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklKeyNumber(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklAttId(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPklAntiTheftBadge(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPktName(rs.getString(++i)!=null?rs.getString(i):"");
              data.setPltName(rs.getString(++i)!=null?rs.getString(i):"");
              pkls.add(data);
          }

          printLogg(null, getClass().getName(), "searchProductionKeyLoanByBorId", buff.toString());
      }
      catch (SQLException sqle)
       {
           // Both catches wrap the error with the same user message, the exception's own message
           // as detail and the code "ANL". The argument order here differs from the DAOException
           // calls in the other methods.
           printLogg(sqle, getClass().getName(), "searchProductionKeyLoanByBorId", buff.toString());
           throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter driftslån skulle utföras.",
                    sqle.getMessage(),
                    getClass().getName() + ".searchProductionKeyLoanByBorId()",
                    "ANL",
                    sqle);
        }
        catch (Exception e)
        {
           printLogg(e, getClass().getName(), "searchProductionKeyLoanByBorId", buff.toString());
           throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter driftslån skulle utföras.",
                    e.getMessage(),
                    getClass().getName() + ".searchProductionKeyLoanByBorId()",
                    "ANL",
                    e);
        }
        finally
        {
            try { if(rs != null) {rs.close(); rs = null;}}
            catch (Exception e) { /* ignore */ }
            try { if(stmt != null) {stmt.close(); stmt = null;}}
            catch (Exception e) { /* ignore */ }
        }
        return pkls;
  }
  /**
   * Returns the next value of the loan id sequence as a decimal string for
   * createProductionKeyLoan.
   */
  private String getProductionKeyLoanSeqNr(Connection con) throws Exception, SQLException
  {
    String sql = "SELECT nora.NORA_PKL_ID_SEQ.NEXTVAL FROM DUAL";
    Statement stmt = null;
    int seqnr = 0;
    boolean found = false;
    try
    {
      stmt = con.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      // A select from DUAL yields one row, so the loop stores that value once. found stays false
      // only if no row arrives, which raises a plain Exception that the caller wraps in
      // DAOException.
      while(rs.next())
      {
        seqnr = rs.getInt(1);
        found = true;
      }
      rs.close();
      stmt.close();

      printLogg(null, getClass().getName(), "getProductionKeyLoanSeqNr", sql);
    }
    catch (SQLException sqle)
    {
      printLogg(sqle, getClass().getName(), "getProductionKeyLoanSeqNr", sql);
      throw sqle;
    }
    finally
    {
      // This close covers the path where an SQLException skipped the closes above; closing a JDBC
      // Statement also closes its open ResultSet, so rs is released too.
      try { if(stmt != null) {stmt.close(); stmt = null;}}
      catch (SQLException sqle2) {}
    }

    if(!found)
        throw new Exception("Unable to retrive sequencenumber");

    return Integer.toString(seqnr);
  }



}
