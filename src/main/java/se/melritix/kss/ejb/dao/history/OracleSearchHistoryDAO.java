/*
 * Reads history records from the database for installations, customers, meters, transformers,
 * clocks, terminals, cases and installation tariffs, and returns them as value objects. Each
 * public method takes a Connection from the caller, builds one SQL text in a StringBuffer, binds
 * its values as PreparedStatement parameters and copies every row into a CompositeHistoryVO,
 * CompositeChangeHistoryVO or CaseBeanData, turning SQL nulls into empty strings. Methods share no
 * state and none closes the Connection it is given. Each method closes its own statements and
 * result sets in a finally block and wraps failures in DAOException. The search methods that
 * validate their input let ParameterException through unwrapped.
 */
package se.melritix.kss.ejb.dao.history;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeChangeHistoryVO;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.client.CABControllerFactory;

/**
 * Implements SearchHistoryDAO with no fields at all. Every method works only on its arguments and
 * local variables, so calls need no particular order and one call never affects another.
 */
public class OracleSearchHistoryDAO implements SearchHistoryDAO
{

/**
    * Hämtar ut installationshistorik från kundinstallationshistoriktabellen i näätet.
    * Datan sträcks ut med data från kundtabellen.
    * @param instData
    * @param conn_inst
    * @param conn_cust
    * @return
    * @throws DAOException
    */
   public Collection searchInstallationHistory(InstallationBeanData instData,
         Connection conn_inst,Connection conn_cust)
         throws DAOException
   {
      // The installation query runs on conn_inst through stmt and rset, and the customer lookups
      // run on conn_cust through pstmt and rset1. All four are declared before the try so that the
      // finally block can close whichever of them were opened.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      PreparedStatement pstmt = null;
      ResultSet rset1 = null;
      
      // buff holds the installation-customer query and buff1 holds the customer lookup. The text
      // of buff1 depends on the invoice-system mode chosen below.
      StringBuffer buff = new StringBuffer(200);
      StringBuffer buff1 = new StringBuffer(200);
      CompositeHistoryVO compVO = null;
      Vector insthistory = new Vector();
      // i and i1 are 1-based JDBC column cursors. They are reset to 0 for each row and then
      // advanced once per column read.
      int i=0;
      int i1=0;
      // Holds the customer-type label that is written into each value object. It starts as "" and
      // is only reassigned when the converted type is P or O.
      String org = "";
      
      try
      {
         // Lists every customer period of one installation in one network, with the newest start
         // date first. The four columns are read by position, so this select list and the four
         // setters in the loop must keep the same order.
         buff.append(" select START_DATE, END_DATE, CUSTOMER_ID, STATUS  ");
         buff.append(" from anladm.INFO_INST_CUSTOMER where ");
         buff.append(" installation_id = ? ");
         buff.append(" and network = ? ");
         buff.append(" order by start_date desc ");
         
         // The mode is checked once per call, so every row in one call is enriched from the same
         // customer source. Local mode reads kundadm.INFO_CUSTOMER by customer_id. CAB mode reads
         // VIEW_SEARCH_CUSTOMER by CUSTOMER_CODE.
         if (!CABControllerFactory.cabIsActiveInvoiceSystem())
         {
            // localmode
            buff1.append(" select CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO_FORMAT  ");
            buff1.append(" from kundadm.INFO_CUSTOMER where ");
            buff1.append(" customer_id = ? ");
         }
         else
         {
            // cabmode
            String CAB_VIEW_USER = WMSConfig
                  .getInvoiceSystemProperty().getDBViewUser();
            // The fourth column is ORGNO here but ORGNO_FORMAT in local mode. Both are copied into
            // the same COrgNo field.
            buff1.append(" select CUSTOMER_TYPE, FIRSTNAME, LASTNAME, ORGNO  ");
            buff1.append(" FROM " + CAB_VIEW_USER
                  + ".VIEW_SEARCH_CUSTOMER WHERE ");
            // The customer id taken from INFO_INST_CUSTOMER is bound to this placeholder, just as
            // it is bound to customer_id in local mode.
            buff1.append(" CUSTOMER_CODE = ? ");         
         }

         // Both placeholders take values from instData, so an installation id without a network,
         // or the reverse, matches only rows where the other column equals the bound value.
         stmt = conn_inst.prepareStatement(buff.toString());
         stmt.setString(1, instData.getIInstallationId());
         stmt.setString(2, instData.getINetwork());
         rset = stmt.executeQuery();
         
         // Prepared once before the loop and reused for every row with a new parameter, so the
         // customer SQL is parsed only once per call.
         pstmt = conn_cust.prepareStatement(buff1.toString());
         
         while (rset.next())
         {
            // Resets the cursor so that the first ++i below reads column 1 again for the new row.
            i = 0;
            compVO = new CompositeHistoryVO();
            // Each getString(++i) advances the cursor and the same column is then read a second
            // time with getString(i). For example, with i at 0 both calls read column 1
            // (START_DATE), and a null start date is stored as "".
            compVO.setStartDate(rset.getString(++i) != null ? rset.getString(i) : "");
            compVO.setEndDate(rset.getString(++i) != null ? rset.getString(i) : "");
            compVO.setCCustomerId(rset.getString(++i) != null ? rset.getString(i) : "");
            compVO.setIcStatus(rset.getString(++i) != null ? rset.getString(i) : "");
            
            // The null check above has already turned a missing customer id into "". Such rows
            // skip the lookup and are still added, carrying only the four history fields.
            if (compVO.getCCustomerId()!=null && !compVO.getCCustomerId().equals(""))
            {
               pstmt.setString(1,compVO.getCCustomerId());
               // Only the first matching customer row is used. If no customer row is found, the
               // value object keeps just its history fields and the customer setters are not
               // called.
               rset1 =  pstmt.executeQuery();
                  if (rset1.next())
                  {
                     // i1 becomes 1 so that it points at CUSTOMER_TYPE, the first column of either
                     // customer query.
                     i1 = 0;
                     i1++;
                     // The raw type is first passed through CABConverter.getFocusCustomerType, and
                     // its result is compared with P for Person and O for Organisation. A null
                     // type column matches neither branch.
                     if (rset1.getString(i1) != null
                           && CABConverter.getFocusCustomerType(rset1.getString(i1)).equals("P"))
                     {
                        org = "Person";
                     }
                     else if (rset1.getString(i1) != null
                           && CABConverter.getFocusCustomerType(rset1.getString(i1)).equals("O"))
                     {
                        org = "Organisation";
                     }
                     compVO.setCCustomerType(org);
                     // Columns 2 to 4 are the first name, the last name and the
                     // organisation-number column of the chosen query, each read through the same
                     // advance-then-reread pattern.
                     compVO.setCFirstName(rset1.getString(++i1) != null ? rset1.getString(i1) : "");
                     compVO.setCLastName(rset1.getString(++i1) != null ? rset1.getString(i1) : "");
                     compVO.setCOrgNo(rset1.getString(++i1) != null ? rset1.getString(i1) : "");
                  }
                  // Closes this row's customer result before the next executeQuery on pstmt, and
                  // clears the bound id so the next row starts with no parameters set.
                  rset1.close();
                  pstmt.clearParameters();
            }
            // Every installation-customer row is added whether or not a customer was found, so the
            // result has exactly one entry per row of the first query.
            insthistory.add(compVO);
        }
      }
      catch (SQLException sqlEx)
      {
         // SQL failures on either connection become a DAOException with the database message and a
         // location label. Any later lookup failure discards the rows already collected.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallations()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         // Any other exception, for example a NullPointerException when instData is null or a
         // failure while reading the invoice-system setting, is also wrapped, so callers only ever
         // see DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallations()", "ANLDB", e);
      }
      finally
      {
         // Each close sits in its own try with an empty catch, so one failing close neither skips
         // the others nor replaces an exception already being thrown.
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            // Closes the last customer result again. The JDBC contract makes closing an already
            // closed ResultSet a no-op, and this close also covers a failure that happens between
            // executeQuery and the close in the loop.
            if (rset1 != null)
            {
               rset1.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
         try
         {
            if (pstmt != null)
            {
               pstmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }      
      // Returns an empty Vector when the installation has no customer rows, never null.
      return insthistory;   
   }
   
   
   /**
    * Hämtar ut installationshistorik från installationshistoriktabellen i näätet.
    * @param instData
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchInstallationChangesHistory(InstallationBeanData instData, Connection conn) throws DAOException
   {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector insthistory = new Vector();
      int i = 0;
     
      try
      {
         // Reads every recorded column change of one installation in one network. The to_char
         // column gives the change time as display text in year-month-day hour:minute:second form,
         // while the ORDER BY uses the raw timestamp, so the newest change comes first.
         buff.append(" select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append(" from anladm.HIST_INSTALLATION where ");
         buff.append(" installation_id = ? ");
         buff.append(" and network = ? ");
         buff.append(" order by timestamp desc ");

         // The installation id fills the first placeholder and the network fills the second,
         // matching their order in the WHERE clause.
         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, instData.getIInstallationId());
         stmt.setString(2, instData.getINetwork());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             // FieldType receives COLUMNNAME, the name of the changed column. OldValue and
             // NewValue then hold its values before and after the change, with nulls turned into
             // "".
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             // ChangeDate receives column 6, the formatted text from to_char, not the raw
             // timestamp.
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             insthistory.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Both catch blocks wrap the cause in DAOException, so the Vector built so far is
         // discarded on any failure.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", e);
      }
      finally
      {
         // Closes the result set before its statement. Each close is guarded separately so that a
         // failing close never hides the original exception.
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the installation has no history rows.
      return insthistory;
   }
   
   /**
    * Hämtar ut den senaste adressändringen för installationen
    * från installationshistoriktabellen.
    * @param instData
    * @param conn
    * @return
    * @throws DAOException
    */
   public CompositeChangeHistoryVO searchInstallationChangesHistoryForEdiel(InstallationBeanData instData, Connection conn)
         throws DAOException
   {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;

      StringBuffer buff = new StringBuffer(200);
      // Starts as an empty value object so that the method never returns null. When no row
      // matches, the caller gets an object with none of its setters called.
      CompositeChangeHistoryVO compVO = new CompositeChangeHistoryVO();
      int i = 0;
     
      try
      {
         // Unlike the general change-history query, this one selects only the column name, the old
         // value, the new value and the formatted change time.
         buff.append(" select COLUMNNAME, OLD_VALUE, NEW_VALUE, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS') ");
         buff.append(" from anladm.HIST_INSTALLATION where ");
         buff.append(" installation_id = ? ");
         // Restricts the rows to this fixed list of Swedish address column names. A name written
         // to COLUMNNAME in any other spelling is not matched.
         buff.append(" and columnname in ('Gatunamn','Gatunr','Littra','Postnummer','Postort','Län','Trappa','Uppgång')");
         // The maximum timestamp is taken over all columns of the installation, not only the
         // address columns. So if the latest change touched a column outside the list, the outer
         // query returns no rows and the empty object from the start of the method is returned.
         buff.append(" and timestamp = (select max(timestamp) from anladm.HIST_INSTALLATION ");
         buff.append(" where installation_id = ? )");
         buff.append(" order by timestamp desc ");
         
         stmt = conn.prepareStatement(buff.toString());
         // The installation id is bound twice, once for the outer query and once for the subquery.
         // Network is not part of either condition, so the same id in different networks is
         // treated as one installation.
         stmt.setString(1, instData.getIInstallationId());
         stmt.setString(2, instData.getIInstallationId());
         rset = stmt.executeQuery();
                  
         // Reads at most one row. If several address columns share the latest timestamp, ORDER BY
         // on that equal timestamp does not decide which of them comes first.
         if (rset.next())
         {
            i=0;
            // Replaces the empty initial object, so only the four fields read below are set.
            compVO = new CompositeChangeHistoryVO();
            compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
            compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
            compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
            compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
         }        
      }
      catch (SQLException sqlEx)
      {
         // Failures are wrapped in DAOException, so callers never receive a partly filled object.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Returns either the populated object or the empty one, never null.
      return compVO;
   }
   
   

   /**
    * Hämtar ut kundhistorik från kundhistoriktabellen i näätet.
    * Datan sträcks ut med data från installationstabellen.
    * @param custData
    * @param conn_inst
    * @return
    * @throws DAOException
    */
   public Collection searchCustomerHistory(CustomerBeanData custData,Connection conn_inst)
         throws DAOException
   {
      // rset and pstmt are declared outside the try so that the finally block can close them.
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeHistoryVO compVO = null;
      Vector insthistory = new Vector();
      PreparedStatement pstmt = null;
      int i=0;
      
      try
      {
         // Joins each customer period in INFO_INST_CUSTOMER to its installation row on both
         // installation id and network to add the address. This is an inner join, so periods whose
         // installation row is missing are left out.
         buff.append(" select iic.START_DATE, iic.END_DATE, iic.INSTALLATION_ID, iic.NETWORK, ");
         buff.append(" iic.STATUS, ii.street, ii.streetno, ii.letter, ii.POSTCODE, ii.POSTADDRESS");
         buff.append(" from anladm.INFO_INSTALLATION ii, anladm.INFO_INST_CUSTOMER iic ");
         buff.append(" where iic.customer_id = ? ");
         buff.append(" and ii.installation_id = iic.installation_id ");
         buff.append(" and ii.network = iic.network ");
         // Rows are grouped by network and then installation, with the newest period first inside
         // each group. For example, periods for installations 10 and 20 in one network come back
         // as every row of 10, newest first, followed by every row of 20.
         buff.append(" order by iic.network, iic.installation_id, iic.start_date desc ");

            
            pstmt = conn_inst.prepareStatement(buff.toString());
            
            // The customer id is bound without being checked first. A null id makes the equality
            // false, so no rows are returned.
            pstmt.setString(1,custData.getCCustomerId());
              
            rset =  pstmt.executeQuery();
         
         
         while (rset.next())
         {
             i=0;
             compVO = new CompositeHistoryVO();
             // The ten setters follow the select list exactly: the dates, the installation key,
             // the status, and then the four address parts plus the post address.
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setEndDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIInstallationId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setINetwork(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIcStatus(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreet(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreetNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setILetter(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostAddress(rset.getString(++i)!= null ? rset.getString(i) : "");
             insthistory.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps any failure in DAOException, so the partial Vector is discarded.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallations()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallations()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (pstmt != null)
            {
               pstmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }      
      // Empty when the customer has no installation periods.
      return insthistory;   
   }
   
  
   
   
   /**
    * Hämtar ut kundhistorik från kundhistoriktabellerna i kunddatabasen.
    * Ej implementerat när CAB är aktivt faktureringssystem.
    * Datan sträcks inte ut något.
    * @param custData
    * @param conn
    * @return
    * @throws DAOException
    */
   public HashMap searchCustomerChangesHistory(CustomerBeanData custData,Connection conn)
         throws DAOException
   {
      // In CAB mode the method throws before any statement is opened, so the connection is not
      // used at all.
      if (CABControllerFactory.cabIsActiveInvoiceSystem())
      {
         throw new DAOException("Den här funktionen är ej implementerad i CAB","","","");
      }
      
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      // The map is filled at the end with three Vectors under the keys customer, address and
      // communication.
      HashMap map = new HashMap();
      CompositeChangeHistoryVO compVO = null;
      Vector customerhistory = new Vector();
      Vector addresshistory = new Vector();
      Vector communicationhistory = new Vector();
      int i = 0;
     
      try
      {
         //Customer
         buff.append(" select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         // The first of three queries against kundadm history tables. All three share one column
         // list and are each filtered by the same customer id.
         buff.append(" from kundadm.HIST_CUSTOMER where ");
         buff.append(" customer_id = ?");
         buff.append(" order by timestamp desc ");

         // stmt and rset are reused for each of the three queries, so each pair must be closed
         // before it is reassigned.
         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, custData.getCCustomerId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             // Uses the same six-column mapping as the other change-history methods: column name,
             // old value, new value, application, user and formatted time.
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             customerhistory.add(compVO);
         }
         // Closes the first query's objects before the variables are overwritten. Without these
         // closes, the finally block could only reach the last statement and the earlier ones
         // would stay open.
         if (rset != null)
         {
        	 rset.close();
         }
         if (stmt != null)
         {
        	 stmt.close();
         }
         
         //adress
         buff = new StringBuffer(200);
         // A fresh buffer is used so that the address query text does not get appended to the
         // customer query still held in the old buffer.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from kundadm.HIST_ADDRESS where ");
         buff.append("customer_id = ?");
         buff.append(" order by timestamp desc ");

         // The same customer id is bound again, because this is a new statement.
         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, custData.getCCustomerId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             addresshistory.add(compVO);
         }
         // Closes the address query before the communication query reuses the same variables.
         if (rset != null)
         {
        	 rset.close();
         }
         if (stmt != null)
         {
        	 stmt.close();
         }
        
         //communication
         buff = new StringBuffer(200);
         // The third query reads kundadm.HIST_COMMUNICATION with the same column list and ordering
         // as the first two.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from kundadm.HIST_COMMUNICATION where ");
         buff.append("customer_id = ?");
         buff.append(" order by timestamp desc ");

         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, custData.getCCustomerId());
         rset = stmt.executeQuery();
                  
         // Its result is not closed here. It is left for the finally block, which closes whatever
         // stmt and rset refer to last.
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             communicationhistory.add(compVO);
         }
         // The map is filled only after all three queries have succeeded, so a failure in any
         // query yields an exception and no partial map. A category with no rows still appears as
         // an empty Vector.
         map.put("customer",customerhistory);
         map.put("address",addresshistory);
         map.put("communication",communicationhistory);
      }
      catch (SQLException sqlEx)
      {
         // Wraps SQL failures from any of the three queries in DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter kundhistorik skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter kundhistorik skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", e);
      }
      finally
      {
         // Closes the third query's objects, or the pair that was open when a failure occurred.
         // Closing an already closed statement is a no-op under JDBC.
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Always holds exactly the three keys when returned.
      return map;
   }
   
   /**
    * Hämtar ut installationshistorik från systemaktörtabellen i näätet.
    * @param instData
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchActorChangesHistory(InstallationBeanData instData, Connection conn)
         throws DAOException
   {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector insthistory = new Vector();
      int i = 0;
     
      try
      {
         // START_DATE is added in front of the usual change-history columns. Rows are sorted by
         // START_DATE, newest first, rather than by the time of the change.
         buff.append("select START_DATE, COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from anladm.HIST_INST_ACTOR where ");
         buff.append("installation_id = ? ");
         buff.append("and network = ? ");
         buff.append("order by start_date desc");

         stmt = conn.prepareStatement(buff.toString());
         // The installation id and network fill the two placeholders in the order they appear in
         // the WHERE clause.
         stmt.setString(1, instData.getIInstallationId());
         stmt.setString(2, instData.getINetwork());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             // Because START_DATE is column 1, every later column is shifted by one position
             // compared with the other change-history methods, and the change date is column 7.
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             insthistory.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps any failure in DAOException, discarding the rows collected so far.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when there are no history rows for the installation.
      return insthistory;
   }
   
   /**
    * Hämtar ut mätarhistorik från mätarhistoriktabellen i näätet.
    * Datan sträcks inte ut.
    * @param data
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchMeterChangesHistory(MeterBeanData data,Connection conn)
         throws DAOException
   {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // Change history is keyed by meter number alone; no installation or network is involved.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from anladm.HIST_METER where ");
         buff.append("meterno = ? ");
         buff.append("order by TIMESTAMP desc");

         stmt = conn.prepareStatement(buff.toString());
         // The meter number from data is bound as the only parameter.
         stmt.setString(1, data.getMMeterNo());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             // Uses the same six-column mapping as the installation change history.
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps any failure in DAOException, discarding the partial Vector.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchMeterChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchMeterChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the meter has no recorded changes.
      return history;
   }

   /**
    * Hämtar ut ärendehistorik från ärendetabellerna i näätet.
    * Datan sträcks inte ut.
    * @param instData
    * @param caseData
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchCaseHistoryByInstallation(InstallationBeanData instData, CaseBeanData caseData,
                                                     Connection conn) throws DAOException, ParameterException {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(300);
      // Collects the CaseBeanData rows returned by the query.
      Vector insthistory = new Vector();
      // values for the query's placeholders, in order
      Vector params = new Vector();
     
      try
      {
         // Validation runs inside the try, before any SQL is built. A missing or empty
         // installation id produces a ParameterException and the database is never queried.
         if (instData.getIInstallationId() == null || instData.getIInstallationId().equals(""))
         {
            throw new ParameterException("Anläggningsnummer måste vara angett för att söka på en anläggnings ärendehistorik.");            
         }  
         
         // Selects 13 columns. The setters in the loop read them by position, so adding or moving
         // a column here means changing the loop as well.
         buff.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
         buff.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
         buff.append("s.STATUS_NAME, ");
         buff.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE ");
         buff.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
         // The schema-qualified name of the status table is looked up from CaseSchemaUtil on every
         // call and concatenated into the SQL. The status join is an inner join, so cases without
         // a matching status are dropped.
         buff.append("arendeadm.DISTRICT d, arendeadm.REGION r, "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" s ");
         // The (+) marks Oracle outer joins, so a case with no district, or a district with no
         // region, is still listed with an empty district or region.
         buff.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
         buff.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
       
         // Always true once the check at the top has passed, so the installation id is always the
         // first bound parameter.
         if (instData.getIInstallationId() != null && !instData.getIInstallationId().equals(""))
         {
            buff.append("and ci.INSTALLATION_ID = ? ");
            params.add(instData.getIInstallationId());
         }
         // Group 1 is expanded into the literal set of types 1 and 4, and no parameter is added.
         // With group 1, params therefore holds only the installation id.
         if(caseData.getCaseTypeGroupId() != null && caseData.getCaseTypeGroupId().equals("1"))
         {
        	 buff.append("and ct.TYPE_OF_CASE in ('1','4') ");
         }
         else if (caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals(""))
         {
            buff.append("and ct.TYPE_OF_CASE = ? ");
            params.add(caseData.getCaseTypeGroupId());
         }
         // Type 6 is always excluded. Asking for group 6 therefore adds both a condition equal to
         // 6 and a condition not in 6, and the query returns no rows.
         buff.append("and ct.TYPE_OF_CASE not in ('6') ");
         // The highest case id comes first.
         buff.append("order by case_id desc");
         
         stmt = conn.prepareStatement(buff.toString());
         // JDBC parameters are 1-based, so the list element at index p fills placeholder p + 1,
         // keeping the order in which the conditions were appended.
         for (int p = 0; p < params.size(); p++)
         {
            stmt.setString(p + 1, (String) params.get(p));
         }
         rset = stmt.executeQuery();
         
         while (rset.next())
         {
            // The column cursor is local to each row here and starts at 0, so the first read is
            // column 1.
            int i = 0;
            CaseBeanData data = new CaseBeanData();
            data.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseTypeId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseName(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
            // setDistrictId and setRegionId receive d.DISTRICT and r.REGION. These are "" when the
            // outer join found no district or no region.
            data.setDistrictId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setRegionId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setParentCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseTypeName(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setStatusName(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCCustomerId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");
            // TYPE_OF_CASE goes into CaseTypeGroupId, the same field whose value drives the filter
            // above.
            data.setCaseTypeGroupId(rset.getString(++i) != null ? rset.getString(i) : "");
            insthistory.add(data);
         }        
      }
      catch (SQLException sqlEx)
      {
         // SQL failures are wrapped in DAOException. Validation errors take the next catch
         // instead.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", sqlEx);
      }
      catch (ParameterException pe)
      {
         // This catch stays ahead of the catch for Exception so that the validation error reaches
         // the caller unchanged and is not wrapped in DAOException.
         throw pe;
      }
      catch (Exception e)
      {
         // All other failures, such as a null caseData or a failure from CaseSchemaUtil, are
         // wrapped in DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the installation has no cases of the requested kinds.
      return insthistory;
   }
   
   /**
    * Hämtar ut ärendehistorik från ärendetabellerna i näätet.
    * Datan sträcks inte ut.
    * @param custData
    * @param caseData
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchCaseHistoryByCustomer(CustomerBeanData custData, CaseBeanData caseData,
                                                 Connection conn) throws DAOException, ParameterException {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      Vector insthistory = new Vector();
      // values for the query's placeholders, in order
      Vector params = new Vector();
      // i and data are reused across rows. Each row creates a new CaseBeanData, so no entry in the
      // list shares state with another.
      int i = 0;
      CaseBeanData data = null;
      try
      {
         // A missing or empty customer id is rejected before any SQL is built, so the database is
         // not touched.
         if (custData.getCCustomerId()==null || custData.getCCustomerId().equals(""))
         {
            throw new ParameterException("Kundnummer måste vara angett för att söka på kunds ärendehistorik.");             
         }
         
         // Uses the same 13-column select list and joins as the installation variant, including
         // outer joins to district and region and an inner join to the status table.
         buff.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
         buff.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
         buff.append("s.STATUS_NAME, ");
         buff.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE ");
         buff.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
         buff.append("arendeadm.DISTRICT d, arendeadm.REGION r, "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" s ");
         buff.append("where ci.CASE_TYPE_ID = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
         buff.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
       
         // Always true once the check above has passed, so the customer id is always placeholder
         // 1.
         if (custData.getCCustomerId() != null && !custData.getCCustomerId().equals(""))
         {
            buff.append("and ci.CUSTOMER_ID = ? ");
            params.add(custData.getCCustomerId());
         }
         
         // Unlike the installation variant, group 1 is not expanded here: it matches only type 1,
         // and any non-empty group is bound as placeholder 2.
         if (caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals(""))
         {
            buff.append("and ct.TYPE_OF_CASE = ? ");
            params.add(caseData.getCaseTypeGroupId());
         }
         // Type 6 is excluded here as well, so asking for group 6 returns no rows.
         buff.append("and ct.TYPE_OF_CASE not in ('6') ");
         buff.append("order by case_id desc");
         
         // Binds the collected values in order, at JDBC positions starting from 1.
         stmt = conn.prepareStatement(buff.toString());
         for (int p = 0; p < params.size(); p++)
         {
            stmt.setString(p + 1, (String) params.get(p));
         }
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
            // Resets the cursor so that the first ++i reads column 1 of the new row.
            i = 0;
            data = new CaseBeanData();
            data.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseTypeId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseName(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setDistrictId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setRegionId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setParentCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseTypeName(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setStatusName(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCCustomerId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");
            data.setCaseTypeGroupId(rset.getString(++i) != null ? rset.getString(i) : "");
            insthistory.add(data);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps SQL failures in DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", sqlEx);
      }
      catch (ParameterException pe)
      {
         // The validation error is rethrown unchanged. This catch must stay before the generic one
         // so that it is not wrapped.
         throw pe;
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstallationChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the customer has no cases of the requested kinds.
      return insthistory;
   }
   
   /**
    * Hämtar ut historik för ström transformator
    * från nätet.
    * Datan sträcks inte ut något.
    * @param data
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchCurrentTransfChangesHistory(CurrentTransfBeanData data,Connection conn)
         throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // Change history of one current transformer, keyed only by current_transf_id, with the
         // newest change first.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from anladm.HIST_CURRENT_TRANSF where ");
         buff.append("current_transf_id = ? ");
         buff.append("order by TIMESTAMP desc");

         stmt = conn.prepareStatement(buff.toString());
         // The transformer id is bound as the only parameter.
         stmt.setString(1, data.getCtCurrentTransfId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps any failure in DAOException, discarding the partial Vector.
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för strömtrafo skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchCurrentTransfChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för strömtrafo skulle utföras.",
               e.getMessage(), getClass().getName()+".searchCurrentTransfChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the transformer has no recorded changes.
      return history;
   }
   
   /**
    * Hämtar ut historik för spänningstransformator
    * från nätet.
    * Datan sträcks inte ut något.
    * @param data
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchVoltageTransfChangesHistory(VoltageTransfBeanData data,Connection conn)
         throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // The same pattern as the current-transformer history, but reading HIST_VOLTAGE_TRANSF
         // keyed by voltage_transf_id.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from anladm.HIST_VOLTAGE_TRANSF where ");
         buff.append("voltage_transf_id = ? ");
         buff.append("order by TIMESTAMP desc");

         stmt = conn.prepareStatement(buff.toString());
         // The voltage transformer id is bound as the only parameter.
         stmt.setString(1, data.getVtVoltageTransfId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för spänningstrafo skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchVoltageTransfChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för spänningstrafo skulle utföras.",
               e.getMessage(), getClass().getName()+".searchVoltageTransfChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when no changes are recorded.
      return history;
   }
   
   /**
    * Hämtar ut klockhistorik
    * från nätet.
    * Datan sträcks inte ut något.
    * @param data
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchClockChangesHistory(ClockBeanData data,Connection conn)
         throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // Change history of one clock, keyed by clock_id and ordered by timestamp, newest first.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from anladm.HIST_CLOCK where ");
         buff.append("clock_id = ? ");
         buff.append("order by TIMESTAMP desc");

         stmt = conn.prepareStatement(buff.toString());
         // The clock id is bound as the only parameter.
         stmt.setString(1, data.getClClockId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för ur skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchClockChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för ur skulle utföras.",
               e.getMessage(), getClass().getName()+".searchClockChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when no changes are recorded.
      return history;
   }
   
   /**
    * Hämtar ut terminalhistorik
    * från nätet.
    * Datan sträcks inte ut något.
    * @param data
    * @param conn
    * @return
    * @throws DAOException
    */
   public Collection searchTerminalChangesHistory(TerminalBeanData data,Connection conn)
         throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeChangeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // Change history of one terminal, keyed by terminal_id and ordered by timestamp, newest
         // first.
         buff.append("select COLUMNNAME, OLD_VALUE, NEW_VALUE, APPLICATION, USERID, to_char(TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'), timestamp ");
         buff.append("from anladm.HIST_TERMINAL where ");
         buff.append("terminal_id = ? ");
         buff.append("order by TIMESTAMP desc");

         stmt = conn.prepareStatement(buff.toString());
         // The terminal id is bound as the only parameter.
         stmt.setString(1, data.getTTerminalId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeChangeHistoryVO();
             compVO.setFieldType(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setOldValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setNewValue(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setApplication(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setUserName(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setChangeDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för terminal skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchTerminalChangesHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för terminal skulle utföras.",
               e.getMessage(), getClass().getName()+".searchTerminalChangesHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when no changes are recorded.
      return history;
   }
   
   
   /**
    * Lists every installation a meter has been connected to, each with its connection period and
    * the installation address, newest period first. Returns an empty Vector when there are none,
    * and wraps failures in DAOException.
    */
   public Collection searchMeterHistory(MeterBeanData data,Connection conn)
         throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      StringBuffer buff = new StringBuffer(200);
      Vector history = new Vector();
      CompositeHistoryVO compVO = null;
      int i = 0;
     
      try
      {
         // No columns are read from info_meter. Joining it only limits the result to meter numbers
         // that exist there.
         buff.append("select im.INSTALLATION_ID, im.NETWORK, im.START_DATE, im.END_DATE, i.STREET, i.STREETNO, i.LETTER, i.POSTCODE, i.POSTADDRESS ");
         buff.append("from anladm.info_meter m, anladm.info_inst_meter im, anladm.info_installation i ");
         // The installation is matched on both installation id and network, so a link whose
         // installation row is missing is dropped.
         buff.append("where im.meterno = m.meterno and im.installation_id = i.installation_id and im.network = i.network ");
         buff.append("and im.meterno = ? ");
         buff.append("order by im.start_date desc");

         stmt = conn.prepareStatement(buff.toString());
         // The meter number is bound as the only parameter.
         stmt.setString(1, data.getMMeterNo());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeHistoryVO();
             // The nine setters follow the select list: the installation key, the period, and then
             // the address parts.
             compVO.setIInstallationId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setINetwork(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setEndDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreet(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreetNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setILetter(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostAddress(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps any failure in DAOException, discarding the partial Vector.
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för mätare skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchMeterHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för mätare skulle utföras.",
               e.getMessage(), getClass().getName()+".searchMeterHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the meter has never been linked to an existing installation.
      return history;
   }
   
   
   /**
    * Searches meter-to-installation link history with optional filters on installation id, network
    * and meter number. At least one of installation id or meter number is required, and a missing
    * one gives ParameterException before the database is queried.
    */
   public Collection searchInstMeterHistory(InstMeterBeanData data, Connection conn)
         throws DAOException, ParameterException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      StringBuffer buff = new StringBuffer(200);
      Vector history = new Vector();
      // values for the query's placeholders, in order
      Vector params = new Vector();
      CompositeHistoryVO compVO = null;
      int i = 0;
     
      try
      {
         // Counts the filters that narrow the search enough. Only installation id and meter number
         // increment it.
         int required = 0;
         
         buff.append("select m.METERNO, m.STATUS, im.INSTALLATION_ID, im.NETWORK, im.START_DATE, im.END_DATE, i.STREET, i.STREETNO, i.LETTER, i.POSTCODE, i.POSTADDRESS ");
         buff.append("from anladm.info_meter m, anladm.info_inst_meter im, anladm.info_installation i ");
         buff.append("where im.meterno = m.meterno and im.installation_id = i.installation_id and im.network = i.network ");
         
         // Each filter that is present appends its condition and adds its value to params in the
         // same step, so placeholder order always matches list order.
         if (data.getImInstallationId() != null && !data.getImInstallationId().equals(""))
         {
            buff.append("and im.installation_id = ? ");
            params.add(data.getImInstallationId());
            required++;
         }
         
         // Network alone does not count as required. It only narrows a search that already has an
         // installation id or a meter number.
         if (data.getImNetwork() != null && !data.getImNetwork().equals(""))
         {
            buff.append("and im.network = ? ");
            params.add(data.getImNetwork());
         }
         
         // For example, meter number M1 alone gives required 1 and one parameter, while
         // installation 5 with network N and meter M1 gives three parameters in that order.
         if (data.getImMeterNo() != null && !data.getImMeterNo().equals(""))
         {
            buff.append("and im.meterno = ? ");
            params.add(data.getImMeterNo());
            required++;
         }
         // With only a network given, required stays 0 and the method throws before preparing any
         // statement.
         if (required < 1)
         {
            throw new ParameterException("Anläggningsnummer eller mätarnummer måste vara angett för\\natt söka i anläggningsmätarhistoriken.");            
         }
         
         // ORDER BY is appended last, after every optional condition, so the SQL stays valid
         // whichever filters are present.
         buff.append("order by im.start_date desc");
         
         stmt = conn.prepareStatement(buff.toString());
         // Binds the collected values at 1-based positions.
         for (int p = 0; p < params.size(); p++)
         {
            stmt.setString(p + 1, (String) params.get(p));
         }
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeHistoryVO();
             // Meter number and status come first here, then the same installation, period and
             // address columns as the plain meter history.
             compVO.setMMeterNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setMStatus(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIInstallationId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setINetwork(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setEndDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreet(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreetNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setILetter(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostAddress(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps SQL failures in DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för koppling mätare - anläggning skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstMeterHistory()", "ANLDB", sqlEx);
      }
      catch (ParameterException pe)
      {
         // Rethrows the validation error unchanged, so the caller can tell it apart from a
         // database failure.
         throw pe;
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för koppling mätare - anläggning skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstMeterHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when no link matches the filters.
      return history;
   }
   
   /**
    * Searches installation tariff history with optional filters on installation id, network and
    * tariff id. At least one of installation id or tariff id is required, and a missing one gives
    * ParameterException before the database is queried.
    */
   public Collection searchInstTariffHistory(InstTariffBeanData data, Connection conn)
         throws DAOException, ParameterException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      StringBuffer buff = new StringBuffer(200);
      Vector history = new Vector();
      // values for the query's placeholders, in order
      Vector params = new Vector();
      CompositeHistoryVO compVO = null;
      int i = 0;
     
      try
      {
         // Counts only the installation-id and tariff-id filters. Network alone is not enough.
         int required = 0;
         
         // Reads the product id, internal name, code and debit system of each tariff, together
         // with the installation key, the tariff period and the installation address.
         buff.append("select t.PRODUCT_ID, t.PRODUCT_NAME_INTERNAL, t.PRODUCT_CODE,t.DEBIT_SYSTEM_ID,i.INSTALLATION_ID,");
         buff.append("i.NETWORK,it.START_DATE,it.END_DATE, i.STREET, i.STREETNO, i.LETTER, i.POSTCODE, i.POSTADDRESS ");
         buff.append("from anladm.info_product t, anladm.info_inst_tariff it, anladm.info_installation i ");
         // The tariff is joined through tariff_id to info_product.product_id, and the installation
         // on both id and network.
         buff.append("where it.tariff_id = t.product_id and it.installation_id = i.installation_id and it.network = i.network ");
         
        
         // Each filter that is present appends its condition and its value together, keeping
         // placeholders and params in the same order.
         if (data.getItInstallationId() != null && !data.getItInstallationId().equals(""))
         {
            buff.append("and it.installation_id = ? ");
            params.add(data.getItInstallationId());
            required++;
         }
         
         // Network narrows the search but does not satisfy the requirement on its own.
         if (data.getItNetwork() != null && !data.getItNetwork().equals(""))
         {
            buff.append("and it.network = ? ");
            params.add(data.getItNetwork());
         }
         
         // For example, tariff T alone gives required 1 and a single parameter bound to tariff_id.
         if (data.getItTariffId() != null && !data.getItTariffId().equals(""))
         {
            buff.append("and it.tariff_id = ? ");
            params.add(data.getItTariffId());
            required++;
         }
         // With neither installation id nor tariff id given, the method throws before any
         // statement is prepared.
         if (required < 1)
         {
            throw new ParameterException("Anläggningsnummer eller tariff måste vara angett för\\natt söka i anläggningstariffhistoriken.");            
         }
         
         buff.append("order by it.start_date desc");
         
         
         
         // Binds the collected values at 1-based positions, in the order the conditions were
         // appended.
         stmt = conn.prepareStatement(buff.toString());
         for (int p = 0; p < params.size(); p++)
         {
            stmt.setString(p + 1, (String) params.get(p));
         }
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
        	 i=0;
             compVO = new CompositeHistoryVO();
             // The 13 setters follow the select list. The tariff fields come first and are filled
             // from the info_product columns.
             compVO.setTTariffId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.settTariffNameInternal(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setTTariffCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setTDebitSystemId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIInstallationId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setINetwork(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setEndDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreet(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreetNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setILetter(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostAddress(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps SQL failures in DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för koppling mätare - anläggning skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchInstMeterHistory()", "ANLDB", sqlEx);
      }
      catch (ParameterException pe)
      {
         // Rethrows the validation error unchanged.
         throw pe;
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för koppling mätare - anläggning skulle utföras.",
               e.getMessage(), getClass().getName()+".searchInstMeterHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when no tariff period matches the filters.
      return history;
   }
   
   
   /*
    * Hämtar ut ström transformator historik
    * på anläggningen
    */
   public Collection searchCurrentTransfHistory(CurrentTransfBeanData data,Connection conn)
         throws DAOException
   {
      // stmt and rset are declared outside the try so that the finally block can close them.
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // Finds the installations a current transformer has served by following its meter links.
         // The period comes from the transformer-to-meter link, not from the meter-to-installation
         // link.
         buff.append("select im.INSTALLATION_ID, im.NETWORK, tr.START_DATE, tr.END_DATE, i.STREET, i.STREETNO, i.LETTER, i.POSTCODE, i.POSTADDRESS, tr.meterno ");
         // The installation is reached through info_inst_meter by meter number. A meter linked to
         // several installations over time yields one row for each pairing with each transformer
         // link.
         buff.append("from anladm.info_inst_meter im, anladm.info_installation i, anladm.info_meter_current_transf tr ");
         buff.append("where tr.meterno = im.meterno and im.installation_id = i.installation_id and im.network = i.network ");
         // The current transformer id is bound as the only parameter.
         buff.append("and tr.current_transf_id = ? ");
         buff.append("order by tr.start_date desc");

         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, data.getCtCurrentTransfId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeHistoryVO();
             // The first nine setters match the plain meter history. The meter number arrives
             // last, as column 10.
             compVO.setIInstallationId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setINetwork(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setEndDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreet(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreetNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setILetter(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostAddress(rset.getString(++i)!= null ? rset.getString(i) : "");
             // MMeterNo receives the meter the transformer was attached to, as column 10.
             compVO.setMMeterNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps any failure in DAOException, discarding the partial Vector.
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för strömtrafo skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchCurrentTransfHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för strömtrafo skulle utföras.",
               e.getMessage(), getClass().getName()+".searchCurrentTransfHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when the transformer has no meter links with an existing installation.
      return history;
   }
   
   /**
    * The same pattern as the current-transformer history, but following info_meter_voltage_transf
    * links for one voltage transformer id. Returns an empty Vector when none exist and wraps
    * failures in DAOException.
    */
   public Collection searchVoltageTransfHistory(VoltageTransfBeanData data,Connection conn)
         throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      StringBuffer buff = new StringBuffer(200);
      CompositeHistoryVO compVO = null;
      Vector history = new Vector();
      int i = 0;
     
      try
      {
         // Ten columns, with the period taken from the transformer-to-meter link and the meter
         // number as the last column.
         buff.append("select im.INSTALLATION_ID, im.NETWORK, tr.START_DATE, tr.END_DATE, i.STREET, i.STREETNO, i.LETTER, i.POSTCODE, i.POSTADDRESS, tr.meterno ");
         buff.append("from anladm.info_inst_meter im, anladm.info_installation i, anladm.info_meter_voltage_transf tr ");
         buff.append("where tr.meterno = im.meterno and im.installation_id = i.installation_id and im.network = i.network ");
         buff.append("and tr.voltage_transf_id = ? ");
         buff.append("order by tr.start_date desc");

         stmt = conn.prepareStatement(buff.toString());
         // The voltage transformer id is bound as the only parameter.
         stmt.setString(1, data.getVtVoltageTransfId());
         rset = stmt.executeQuery();
                  
         while (rset.next())
         {
             i=0;
             compVO = new CompositeHistoryVO();
             compVO.setIInstallationId(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setINetwork(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setStartDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setEndDate(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreet(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setIStreetNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setILetter(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostCode(rset.getString(++i)!= null ? rset.getString(i) : "");
             compVO.setPostAddress(rset.getString(++i)!= null ? rset.getString(i) : "");
             // Column 10 is the meter the voltage transformer was attached to.
             compVO.setMMeterNo(rset.getString(++i)!= null ? rset.getString(i) : "");
             history.add(compVO);
         }        
      }
      catch (SQLException sqlEx)
      {
         // Wraps SQL failures in DAOException.
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för spänningtrafo skulle utföras.",
               sqlEx.getMessage(), getClass().getName()+".searchVoltageTransfHistory()", "ANLDB", sqlEx);
      }
      catch (Exception e)
      {
         throw new DAOException(
               "Ett databasfel uppstod när sökning efter historik för spänningtrafo skulle utföras.",
               e.getMessage(), getClass().getName()+".searchVoltageTransfHistory()", "ANLDB", e);
      }
      finally
      {
         try
         {
            if (rset != null)
            {
               rset.close();
            }
         }
         catch (Exception e)
         {
         }
         
         try
         {
            if (stmt != null)
            {
               stmt.close();
            }
         }
         catch (Exception e)
         {
         }
      }
      
      // Empty when no matching links exist.
      return history;
   }
}
