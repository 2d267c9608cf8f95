/*
 * Looks up installation contracts in anladm.INFO_INST_CONTRACT and returns one matching row as a
 * ContractVO in three ways: by a mix of filters, by the contract in force on a given date, and by
 * the contract that precedes the latest one. The first two build SQL in a StringBuffer, pass
 * filter values through the base-class helper into a Vector, and bind them once the statement is
 * prepared. No match gives ObjectNotFoundException, and any other failure is wrapped in a
 * DAOException. The caller owns the connection and it is not closed here.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.ContractVO;

/**
 * Oracle DAO for searching installation contracts.<br>
 *
 */
public class OracleSearchInstContractDAO extends BaseDAO {



   /**
    * The VO takes installationId and network from the arguments rather than from the row, and its
    * eleventh argument is always null. If several rows match, only the first one returned is used,
    * and no ORDER BY decides which row that is.
    */
   public ContractVO getContract(String customerId, String installationId, String network, String startDate, String endDate, Connection conn) throws ObjectNotFoundException, DAOException {
      PreparedStatement stat = null;
      ResultSet rs = null;
      try {
         Vector fields = new Vector();
         StringBuffer sql = new StringBuffer(
               "select INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, END_DATE," +
               " CUSTOMER_ID, STATUS, PRODUCT_ID, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE_REASON from anladm.INFO_INST_CONTRACT C where 1=1 ");

         // This holds exactly when startDate is null or empty, since the second half is then
         // always true. In that case the query is limited to the latest start date for each row's
         // installation and network. For example, with contracts starting at A and later B for one
         // installation, only B can match.
         if((startDate==null || startDate.equals("")) && (startDate==null || !startDate.equals("byenddate")))
             sql.append(" and start_date=(SELECT MAX(START_DATE) from anladm.INFO_INST_CONTRACT WHERE C.INSTALLATION_ID=INSTALLATION_ID AND C.NETWORK=NETWORK) ");

         addStringFieldToSql(sql, fields, " and customer_Id=?", customerId);
         addStringFieldToSql(sql, fields, " and installation_Id=?", installationId);
         addStringFieldToSql(sql, fields, " and network=?", network);
         // The marker value byenddate turns off start-date filtering entirely. It skips this
         // clause, and because it is not empty it also skips the latest-start-date clause above,
         // leaving endDate and the other filters to choose the row.
         if(startDate==null || !startDate.equals("byenddate"))
                addStringFieldToSql(sql, fields, " and start_date=?", startDate);
         addStringFieldToSql(sql, fields, " and end_date=?", endDate);
          // The statement is prepared only after every clause is appended. addAllValuesToSql then
          // binds the values collected in fields, so their order must follow the order in which
          // the clauses were added.
          stat = conn.prepareStatement(sql.toString());
          addAllValuesToSql(stat, fields);
          rs = stat.executeQuery();

         if (!rs.next()) {
            throw new ObjectNotFoundException();
         }
         ContractVO contract = new ContractVO(rs.getString("INST_CONTRACT_ID"), rs.getString("product_id"), installationId, network, rs.getString("customer_id"),rs.getString("start_date"),rs.getString("end_date"),rs.getString("status"),rs.getString("address_type"), rs.getString("address_seq"), null, rs.getString("start_date_reason") );
         return contract;
      } catch (ObjectNotFoundException e) {
         throw e;
      } catch (Exception e) {
         throw new DAOException("Fel i OracleSearchInstContractDAO, installation id [" + installationId + "], customer id [" + customerId + "], start date [" + startDate + "], end date [" + endDate + "] ", "", "", "", e);
      } finally {
         // Each close has its own try, so a null or failing result set still lets the statement
         // close.
         try { rs.close(); } catch (Exception e) {}
         try { stat.close(); } catch (Exception e) {}
      }
   }

   /**
    * Returns the contract with the latest start date not after actualDate for the installation and
    * network. For example, with starts A < B < C and actualDate between B and C, the B contract is
    * returned. A non-empty date is reformatted first. A null actualDate fails at equals and
    * surfaces as a DAOException.
    */
   public ContractVO getContractByDate(String installationId, String network, String actualDate,  Connection conn) throws ObjectNotFoundException, DAOException {
      PreparedStatement stat = null;
      ResultSet rs = null;
      FormatDate formatDate = new FormatDate();
      try {
          if(!actualDate.equals(""))
            actualDate = formatDate.formatDate(actualDate);
         // the date is written into the SQL literal, so quotes are doubled
         String quotedDate = actualDate == null ? null : actualDate.replace("'", "''");
         Vector fields = new Vector();
         StringBuffer sql = new StringBuffer(
               "select INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, END_DATE," +
               " CUSTOMER_ID, STATUS, PRODUCT_ID, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE_REASON from anladm.INFO_INST_CONTRACT C where 1=1 ");
             // The date goes into the SQL text itself, while installation and network below are
             // bound as parameters. Both the subquery and the outer condition bound start_date by
             // the date.
             sql.append(" and c.start_date=(SELECT MAX(START_DATE) from anladm.INFO_INST_CONTRACT WHERE ");
             sql.append(" C.INSTALLATION_ID=INSTALLATION_ID AND C.NETWORK=NETWORK and start_date<= '" + quotedDate + "') ");
             sql.append(" and c.start_date<= '" + quotedDate + "'");

         addStringFieldToSql(sql, fields, " and c.installation_Id=?", installationId);
         addStringFieldToSql(sql, fields, " and c.network=?", network);
      
          stat = conn.prepareStatement(sql.toString());
          addAllValuesToSql(stat, fields);
          rs = stat.executeQuery();

         if (!rs.next()) {
            throw new ObjectNotFoundException();
         }
         ContractVO contract = new ContractVO(rs.getString("INST_CONTRACT_ID"), rs.getString("product_id"), installationId, network, rs.getString("customer_id"),rs.getString("start_date"),rs.getString("end_date"),rs.getString("status"),rs.getString("address_type"), rs.getString("address_seq"), null, rs.getString("start_date_reason") );
         return contract;
      } catch (ObjectNotFoundException e) {
         throw e;
      } catch (Exception e) {
         throw new DAOException("Fel i OracleSearchInstContractDAO", "", "", "", e);
      } finally {
         try { rs.close(); } catch (Exception e) {}
         try { stat.close(); } catch (Exception e) {}
      }
   }

   /**
    * Orders every contract for the installation and network newest first and returns the second
    * row. With zero or one contract it throws ObjectNotFoundException; with three contracts, it
    * returns the middle one by start date.
    */
   public ContractVO getNextLatestContract(String installationId, String network, Connection conn) throws ObjectNotFoundException, DAOException {
      PreparedStatement stat = null;
      ResultSet rs = null;
      try {
         Vector fields = new Vector();
         StringBuffer sql = new StringBuffer(
               "select INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE, END_DATE," +
               " CUSTOMER_ID, STATUS, PRODUCT_ID, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE_REASON from anladm.INFO_INST_CONTRACT C where " +
                " installation_id=? and network=? order by start_date desc");
          stat = conn.prepareStatement(sql.toString());
          // Both filters are bound directly rather than through the optional-field helpers, so
          // they always apply.
          stat.setString(1, installationId);
          stat.setString(2, network);
          rs = stat.executeQuery();

         // skip the latest contract; the second row is the one before it
         if (!rs.next()) {
            throw new ObjectNotFoundException();
         }
         if (!rs.next()) {
            throw new ObjectNotFoundException();
         }
         ContractVO contract = new ContractVO(rs.getString("INST_CONTRACT_ID"), rs.getString("product_id"), installationId, network, rs.getString("customer_id"),rs.getString("start_date"),rs.getString("end_date"),rs.getString("status"),rs.getString("address_type"), rs.getString("address_seq"), null, rs.getString("start_date_reason") );
         return contract;
      } catch (ObjectNotFoundException e) {
         throw e;
      } catch (Exception e) {
         throw new DAOException("Fel i OracleSearchInstContractDAO", "", "", "", e);
      } finally {
         try { rs.close(); } catch (Exception e) {}
         try { stat.close(); } catch (Exception e) {}
      }
   }

}
