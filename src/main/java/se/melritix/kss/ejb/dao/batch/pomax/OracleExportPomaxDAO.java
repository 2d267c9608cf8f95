/*
 * Reads pending customer, installation and agreement rows from the anladm export tables (those
 * whose export_status_seq is still null) into transaction data objects tagged CUST, DEL or CONT.
 * It also exports hourly measurements. markPomaxHourValuesForExport returns a bookmark id.
 * exportHourlyMeasurementsToPomax sends each selected 24-value list through a stored procedure on
 * the pomaxConn connection, after looking up its series id in MeterDB, and then deletes the
 * exported values under that bookmark. The reset, delete and add methods call matvadm export
 * functions that return 0 on success; any other result makes them fetch the text from
 * Output_Pkg.GetMsg_F and throw a LogicException. The User and Application fields are passed on to
 * the hourly measurements DAO.
 */
package se.melritix.kss.ejb.dao.batch.pomax;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.ExportPomaxCustomerDAOItf;
import se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.AgreementTransactionData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CustomerTransactionData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.InstallationTransactionData;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueList;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleExportPomaxDAO extends BaseDAO implements ExportPomaxDAO {
  /**
   * User and Application start as empty strings and change only through the setters.
   * markPomaxHourValuesForExport forwards both to the hourly DAO, and User also appears in the
   * message printed when an hour-value export returns error text.
   */
  protected String User = "";
  protected String Application = "";

  /**
   * This method finds all transactions of type CUST in the anl schema
   *
   * @param conn      Connection to be used
   * @return          Vector of CustomerTransactions
   */
  public Vector getCustomerTransactionsFromInstallation(Connection conn, String status_seq) 
  throws DAOException, ConstraintException {
    Statement stmt = null;
    ResultSet rs = null;
    Vector result = new Vector();
    CustomerTransactionData tmp = null;

    try {
      // The query is a fixed string with no bind values; "where 1=1" lets each condition be added
      // with "and". The created column comes back as an eight-digit date, a space and a six-digit
      // time.
      StringBuffer query = new StringBuffer("select exportseq, to_char(created, 'YYYYMMDD hh24miss'), userid, pomax_customer_id, customer_id, export_status_seq");
      query.append(" from anladm.export_pomax_customer");
      query.append(" where 1=1");
      query.append(" and export_status_seq is null ");

      stmt = conn.createStatement();
      rs = stmt.executeQuery(query.toString());
      // Columns are read by position, so the order of the select list must match the getString
      // indices. Each row becomes one CustomerTransactionData with posttype CUST. With no pending
      // rows the method returns an empty Vector, not null.
      while(rs.next()){
        tmp = new CustomerTransactionData();
        tmp.setLinenumber(rs.getString(1));
        tmp.setPosttype("CUST");
        tmp.setInserttime(rs.getString(2));
        tmp.setUser(rs.getString(3));
        tmp.setCustomer_code(rs.getString(4));
        tmp.setFocus_customer_code(rs.getString(5));
        tmp.setExportStatusSeq(rs.getString(6));
        result.addElement(tmp);
      }
    }
     catch (SQLException sqlEx) {
      // A SQLException is wrapped in a DAOException carrying a user message, the driver message,
      // the method name and the database name. The second catch wraps every other exception the
      // same way.
      throw new DAOException(
        "Ett databasfel uppstod vid h\u00e4mtande av kundposter i anldb.",
        sqlEx.getMessage(),
        getClass().getName() + ".getCustomerTransactionsFromInstallation()",
        "AnlDatabasen",
        sqlEx);
    }
     catch (Exception e) {
      throw new DAOException(
        "Ett databasfel uppstod vid h\u00e4mtande av kundposter i anldb.",
        e.getMessage(),
        getClass().getName() + ".getCustomerTransactionsFromInstallation()",
        "AnlDatabasen",
        e);
    } finally {
      // Each close sits in its own try, so a failure closing the result set still lets the
      // statement close, and close errors are swallowed. The connection is not closed here; it
      // belongs to the caller.
      try {
        if (rs != null) {
          rs.close();
        }
      }
       catch (Exception ignore) {}
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
       catch (Exception ignore) {}
    }
    return result;
  }

  /**
   * This method finds all transactions of type DEL in the anl schema
   *
   * @param conn      Connection to be used
   * @param pk        optional installation to restrict the search to
   * @return          Vector of InstallationTransactions
   */
  public Vector getInstallationTransactions(Connection conn, InstallationPK pk, String status_seq) 
  throws DAOException, ConstraintException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Vector result = new Vector();
    InstallationTransactionData tmp = null;
    try {
      // decode maps each Swedish/English status label pair to one numeric code: Aktiv/Active to 0,
      // Inkoppling/Connecting to 1, the two contract-less labels to 5, and Avslutad/Completed to
      // 9. Any other status gives null. The inner join drops export rows that have no matching
      // info_installation row for the same installation id and network.
      StringBuffer query = new StringBuffer("select epi.exportseq, to_char(epi.inserttime, 'YYYYMMDD hh24miss'), epi.userid,");
      query.append(" epi.installation_id, epi.network, epi.street, to_char(epi.active_date, 'YYYYMMDD'), ");
      query.append(" decode(epi.status, 'Aktiv', 0, 'Active', 0, 'Inkoppling', 1, 'Connecting', 1, 'Fr\u00e5n.avtalsl\u00f6s', 5, 'Discon. Contract less', 5, 'Avslutad', 9, 'Completed', 9) status, epi.scbcode, ");
      query.append(" to_char(epi.connect_enddate, 'YYYYMMDD'), epi.concession_number, epi.connected_power,  to_char(epi.connected_power_start_date, 'YYYYMMDD'),");
      query.append(" epi.snicode, epi.streetno || ' ' || epi.letter, epi.floorno, epi.apartementno, to_char(epi.statusdate, 'YYYYMMDD'), epi.actor_id,");
      query.append(" epi.postcode, epi.post_address, epi.export_status_seq, ii.invoice_info");
      query.append(" from anladm.export_pomax_installation epi");
      query.append(" inner join info_installation ii on (epi.installation_id=ii.installation_id and epi.network=ii.network)");
      query.append(" where 1=1 ");
      // When pk is given, two placeholders are added here and bound below in the same order,
      // installation id first and network second. Both are bound as strings through
      // String.valueOf. The condition here and the binding block must stay in step, or the
      // parameter count will not match.
      if(pk != null){
        query.append(" and epi.installation_id = ?");
        query.append(" and epi.network = ?");
      }
      query.append(" and epi.export_status_seq is null ");
      // Rows come back in ascending status date order, so the oldest status change for an
      // installation is read first.
      query.append(" order by statusdate ");

      stmt = conn.prepareStatement(query.toString());
      if(pk != null){
        stmt.setString(1, String.valueOf(pk.getIInstallationId()));
        stmt.setString(2, String.valueOf(pk.getINetwork()));
      }
      rset = stmt.executeQuery();
      while(rset.next()){
        tmp = new InstallationTransactionData();
        tmp.setLinenumber(rset.getString(1));
        tmp.setPosttype("DEL");
        tmp.setInserttime(rset.getString(2));
        tmp.setUser(rset.getString(3));
        // The installation id with "001" appended fills both the delsite code and the grid owner
        // reference. A null id becomes the text "null001" through Java string concatenation.
        tmp.setDelsite_code(rset.getString(4)+"001");
        tmp.setGridowner_delsite_ref(rset.getString(4)+"001");
        tmp.setGrid_code(rset.getString(5));
        tmp.setStreetname(rset.getString(6));
        tmp.setConnection_date(rset.getString(7));
        tmp.setDelsite_status(rset.getString(8));
        tmp.setScb_code(rset.getString(9));
        // The service type EL and country SE are constants set on every installation row, not
        // values read from the database.
        tmp.setServicetype("EL");
        tmp.setCountry("SE");
        tmp.setConnect_enddate(rset.getString(10));
        tmp.setConsession_number(rset.getString(11));
        tmp.setConnected_effect(rset.getString(12));
        tmp.setConnected_effect_from(rset.getString(13));
        tmp.setBusiness_sector(rset.getString(14));
        // Column 15 is built in SQL as streetno, a space and letter. Oracle treats a null in || as
        // empty, so a missing letter leaves a trailing space.
        tmp.setStreetno(rset.getString(15));
        tmp.setFloorno(rset.getString(16));
        tmp.setFlatno(rset.getString(17));
        tmp.setDelsite_status_date(rset.getString(18));
        tmp.setGridowner_edielcode(rset.getString(19));
        // Any six-character value loses its fourth character, so "123 45" becomes "12345". Values
        // of other lengths, including five-digit codes and null, pass through unchanged.
        String tmpCode = rset.getString(20);
        // postcodes written as "123 45" are stored without the space
        tmp.setPostcode(tmpCode != null && tmpCode.length()==6 ? tmpCode.substring(0,3)+tmpCode.substring(4) : tmpCode);
        tmp.setPost_place(rset.getString(21));
        tmp.setExportStatusSeq(rset.getString(22));
        // Column 23 is invoice_info from the joined info_installation row, used as the delsite
        // description.
        tmp.setDelsite_description(rset.getString(23));
        result.addElement(tmp);
      }
    }
     catch (SQLException sqlEx) {
      throw new DAOException(
        "Ett databasfel uppstod n\u00e4r en s\u00f6kning efter \u00e4rendet utf\u00f6rdes.",
        sqlEx.getMessage(),
        getClass().getName() + ".findCaseByPrimaryKey()",
        "\u00c4rendedatabasen",
        sqlEx);
    }
     catch (Exception e) {
      throw new DAOException(
        "Ett databasfel uppstod vid en s\u00f6kning efter \u00e4rendet utf\u00f6rdes.",
        e.getMessage(),
        getClass().getName() + ".findCaseByPrimaryKey()",
        "\u00c4rendedatabasen",
        e);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
      }
       catch (Exception ignore) {}
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
       catch (Exception ignore) {}
    }
    return result;
  }

  /**
   * This method finds all agreement transactions in the anl schema
   *
   * @param conn      Connection to be used
   * @param pk        optional installation to restrict the search to
   * @return          Vector of AgreementTransactions
   */
  public Vector getAgreementTransactions(Connection conn, InstallationPK pk, String status_seq) 
  throws DAOException, ConstraintException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Vector result = new Vector();
    AgreementTransactionData tmp = null;
    try {
      StringBuffer query = new StringBuffer("select exportseq, to_char(inserttime, 'YYYYMMDD hh24miss'), userid, installation_id, tariff_code, ");
      // Both product dates are formatted as YYYYMMDD. decode turns dmltype 'D' into 'J' and every
      // other value, null included, into 'N', which is stored as the regret flag.
      query.append(" to_char(nvl(product_from, ''), 'YYYYMMDD'), to_char(nvl(product_to, ''), 'YYYYMMDD'), ");
      query.append(" customer_id, decode(dmltype, 'D', 'J', 'N') regret, address_seq, actor_id ");
      query.append(" from anladm.export_pomax_contract");
      query.append(" where 1=1 ");
      if(pk != null){
        query.append(" and installation_id = ?");
        query.append(" and network = ?");
      }
      query.append(" and export_status_seq is null ");
      // Rows are returned in export sequence order, so agreement changes are read in the order
      // they were queued.
      query.append(" order by exportseq");

      stmt =  conn.prepareStatement(query.toString());
      if(pk != null){
        stmt.setString(1, String.valueOf(pk.getIInstallationId()));
        stmt.setString(2, String.valueOf(pk.getINetwork()));
      }
      rset = stmt.executeQuery();
      while(rset.next()){
        tmp =  new AgreementTransactionData();
        tmp.setLinenumber(rset.getString(1));
        tmp.setPosttype("CONT");
        tmp.setInserttime(rset.getString(2));
        tmp.setUser(rset.getString(3));
        // The same "001" suffix as in getInstallationTransactions is applied, so an agreement's
        // delsite code equals the delsite code of its installation row.
        tmp.setDelsite_code(rset.getString(4)+"001");
        tmp.setProduct_id(rset.getString(5));
        tmp.setProduct_from(rset.getString(6));
        tmp.setProduct_to(rset.getString(7));
        tmp.setCustomer_code(rset.getString(8));
        tmp.setRegret(rset.getString(9));
        tmp.setCountry("SE");
        tmp.setAdressseq(rset.getString(10));
        tmp.setGridowner_edielcode(rset.getString(11));
        // Contract category "0" and pay term "30" are constants set on every agreement row.
        tmp.setContract_category("0");
        tmp.setPayterm("30");
        result.addElement(tmp);
      }
    }
     catch (SQLException sqlEx) {
    	// Unlike the two other queries, this method logs the exception through BaseLogHandler
    	// before wrapping it in a DAOException.
    	BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,sqlEx);
      throw new DAOException(
        "Ett databasfel uppstod n\u00e4r en s\u00f6kning efter \u00e4rendet utf\u00f6rdes.",
        sqlEx.getMessage(),
        getClass().getName() + ".findCaseByPrimaryKey()",
        "\u00c4rendedatabasen",
        sqlEx);
    }
     catch (Exception e) {
    	 BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,e);
      throw new DAOException(
        "Ett databasfel uppstod vid en s\u00f6kning efter \u00e4rendet utf\u00f6rdes.",
        e.getMessage(),
        getClass().getName() + ".findCaseByPrimaryKey()",
        "\u00c4rendedatabasen",
        e);
    } finally {
      try {
        if (rset != null) {
          rset.close();
        }
      }
       catch (Exception ignore) {}
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
       catch (Exception ignore) {}
    }
    return result;
  }

  /**
   * method for testing purposes
   */
  public static void main( String[] args ) throws Exception{
    // Runs outside the container: the Oracle driver is registered by hand and both connections are
    // opened through DriverManager rather than ConnectionFactory.
    DriverManager.registerDriver( new OracleDriver() );
    Connection conn_cust = null;
    Connection conn_inst = null;
    CustomerTransactionData customer;
    try {
      conn_cust = DriverManager.getConnection(
        "jdbc:oracle:thin:@customerdb.example:1521:dialog",
        "CUSTOMER_DB_USER",
        "CUSTOMER_DB_PASSWORD");
      conn_inst = DriverManager.getConnection(
        "jdbc:oracle:thin:@installationdb.example:1521:uanl",
        "INSTALLATION_DB_USER",
        "INSTALLATION_DB_PASSWORD");

      // The customer DAO is looked up in FocusDAOFactory under the key EXPORT_POMAX_DAO_FACTORY
      // and cast to ExportPomaxCustomerDAOItf. Any other implementation under that key would fail
      // here with a ClassCastException.
      ExportPomaxCustomerDAOItf skaveddaoC = (ExportPomaxCustomerDAOItf)  FocusDAOFactory.getInstance("EXPORT_POMAX_DAO_FACTORY").getDAO();
      new se.melritix.kss.ejb.dao.installation.OracleExportPomaxDAO();
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"SKVADER SET DEPENDENCY");
      // testing method getCustomerTransactionsFromCustomer
      OracleExportPomaxDAO pomax = new OracleExportPomaxDAO();
      AgreementTransactionData agreement = new AgreementTransactionData();
      agreement.setCustomer_code("1109846");
      agreement.setAdressseq("29747756");
      Vector transactions = new Vector();
      transactions.add(agreement);
      customer = new CustomerTransactionData();
      customer.setFocus_customer_code("1109846");
      transactions = new Vector();
      transactions.add(customer);
      // Only the customer connection is used. The call gets a Vector holding one
      // CustomerTransactionData whose focus customer code is set.
      skaveddaoC.getCustomerTransactionsFromCustomer(conn_cust, transactions);
    }
     catch (Exception e) {
      BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,e);
    } finally {
      // Both connections are closed in finally whether the run succeeded or not. Errors from the
      // run itself are only logged, not rethrown.
      if (conn_cust != null) {
        conn_cust.close();
      }
      if (conn_inst != null) {
        conn_inst.close();
      }
    }
  }

  /**
   * Gets the HourlyMeasurementsDAO from SimpleContainer and gives it this DAO's user and
   * application before marking. It returns the bookmark id produced by markHourValuesForExport;
   * exportHourlyMeasurementsToPomax, deleteExportValuesForMeasurand and
   * resetMeasurementsMarkedForExport all take that id.
   */
  public int markPomaxHourValuesForExport() 
  throws ParameterException, LogicException, DAOException {    
    HourlyMeasurementsDAO hourvaluesDao = SimpleContainer.getObject(HourlyMeasurementsDAO.class);
    hourvaluesDao.setUser(getUser());
    hourvaluesDao.setApplication(getApplication());
    int bookmarkId = hourvaluesDao.markHourValuesForExport("0", "1");
    return bookmarkId;
  }

  /**
   * Calls Delete_Export_Values_Ex_F with the bookmark, the measurand id parsed to int, and the
   * date read as YYYY-MM-DD. A non-numeric measurandId throws NumberFormatException, which this
   * method does not catch. The connection is the caller's and is left open.
   */
  public void deleteExportValuesForMeasurand(int bookmarkId, String measurandId, String date, Connection conn) 
    throws LogicException, DAOException{
    CallableStatement cstmt = null;
    int result = 0;
    String procCall = new String("{ ? = call matvadm.EXPORT_PKG.Delete_Export_Values_Ex_F("  +
     	                                              "?,"                              +
          	                                          "?,"                              +
                                                      "to_date(?,'YYYY-MM-DD'))}");
    try {
      cstmt = conn.prepareCall(procCall);
      cstmt.registerOutParameter(1, Types.INTEGER);      
      cstmt.setInt(2, bookmarkId);      
      cstmt.setInt(3, Integer.parseInt(measurandId));      
      cstmt.setString(4, date);      
    
      cstmt.execute();
      result = cstmt.getInt(1);
      // The first statement is closed before the variable is reused for the message call, so the
      // finally only has to close the message call.
      if (result !=0){
        cstmt.close();
        String errorMsg = "";
        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1, Types.VARCHAR);
        cstmt.setString(2, "");
        cstmt.execute();
        errorMsg = cstmt.getString(1);
        throw new LogicException("Logiskt fel vid anrop till " + getClass().getName() + ".deleteExportValuesForMeasurand:" + errorMsg);
      }
      // This point is reached only when the function returned 0, so the logged result is always 0.
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"Mark export values for measurand OK, " + measurandId + " bookmark " + bookmarkId + ", result: " + result);
    }
    catch (SQLException sqlEx) {
      throw new DAOException(
        "Ett databasfel uppstod n\u00e4r databasanrop f\u00f6r att markera timv\u00e4rdesdygnet f\u00f6r m\u00e4tpunkt " + measurandId + ", dygn " + date + ", bookmark " + bookmarkId + " som exporterat skulle utf\u00f6ras.",
        sqlEx.getMessage(),
        getClass().getName() + ".deleteExportValuesForMeasurand()",
        "M\u00e4tv\u00e4rdesdatabasen",
        sqlEx);
    }
    finally {
      try {
        if (cstmt != null) {
          cstmt.close();
        }
      }
      catch (Exception ignore) {}
    } 
  }
  
  /**
   * Opens its own MeterDB connection and prepares the series lookup there and the procedure call
   * on pomaxConn once, reusing both for every list. For each selected 24-value list it exports and
   * then deletes the marked values. It returns an ArrayList of BatchLogVO with one line per list
   * that finished, either OK or in error.
   */
  public ArrayList exportHourlyMeasurementsToPomax(Connection pomaxConn, int bookmarkId, HMRaw24ValueSeries valueSeries) 
    throws BackendException{
    ConnectionFactory connFty = null;
    Connection meterConn = null;
    PreparedStatement getSeriesStatement = null;
    CallableStatement pomaxCall = null;
    ArrayList valueListsToExport;
    HMRaw24ValueList raw24ValueList;
    ArrayList exportLog = new ArrayList();
    BatchLogVO logLine;

    try{
      connFty = ConnectionFactory.getFactory();
      meterConn = connFty.getConnection("MeterDB");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport getting valuelists.");
      valueListsToExport = valueSeries.getSelectedValueLists();
      // Picks the detail row with the latest from_dt not after the given date. For example, with
      // rows starting on day 1 and day 40 and a date of day 30, the day 1 row is used and its
      // conv_id_out becomes the series id.
      String getSeriesSql = " select m1.conv_id_out, m1.id_measurand, from_dt " +
                        "FROM matvadm.measurand_detail_vw m1 " +
                        "WHERE m1.id_measurand = ? " +
                        " and m1.from_dt = " +
                        " (select max(m2.from_dt) from matvadm.measurand_detail_vw m2 " +
                        "  where m2.id_measurand = m1.id_measurand " +
                        "   and m2.from_dt <= to_date(?,'YYYY-MM-DD') )";
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport Preparing statement .");
      getSeriesStatement = meterConn.prepareStatement(getSeriesSql);
      // series id, date, 24 hour values and an out parameter for the error message
      String pomaxCallSt = "{call customermv.h_rime.Import_Focus_Hourvalues( ?, to_date(?,'YYYY-MM-DD'), ?, ?, ?, ?, ?, ?, ?, " +
                                                                          "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                                                                          "?, ?, ?, ?, ?, ?, ?,  " +
                                                                          "?)}";
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport preparing call.");
      // setParametersAndExecutePomaxCall binds index 1 to the series id, 2 to the date and 3 to 26
      // to the hour values. The out parameter goes at the next index, which is 27 only when the
      // list yields exactly 24 values.
      pomaxCall = pomaxConn.prepareCall(pomaxCallSt);
      boolean exportFailed = false;
      for( int i = 0; i < valueListsToExport.size(); i++ ){
        raw24ValueList =(HMRaw24ValueList)valueListsToExport.get(i);
	// Both statements are reused across iterations, so their parameters are cleared before each
	// list to keep bindings from the previous list out.
	pomaxCall.clearParameters();
	getSeriesStatement.clearParameters();
        logLine = new BatchLogVO();
	try{
          // Export happens before the delete. If the export throws, the delete is skipped and that
          // list's values stay marked under the bookmark.
          setParametersAndExecutePomaxCall(pomaxCall, raw24ValueList, getSeriesStatement );
          deleteExportValuesForMeasurand(bookmarkId, raw24ValueList.getMeasurandId(), raw24ValueList.getFromDate(), meterConn);
          logLine.setStatus(BatchLogVO.LOG_OK);
          logLine.setDescription("Export av timv\u00e4rdesserie f\u00f6r m\u00e4tpunkt " + raw24ValueList.getMeasurandId() + ", dygn " + raw24ValueList.getFromDate() + " gick bra.");
        }
        catch (BackendException be){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " HourvaluesExport caught backendexception.");
          BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",false,be);
          throw be;
        }
        catch (Exception e){
          logLine.setStatus(BatchLogVO.LOG_ERR);
          logLine.setDescription("M\u00e4tpunkt " + raw24ValueList.getMeasurandId() + ", export avbruten pga fel: " + e.getMessage());
        }
        // One log line is added per processed list, whether the export succeeded or not.
        exportLog.add(logLine);
      }    
    }
    catch ( ConnectionFactoryException e ){
      throw new DAOException(e);
    }
    catch (BackendException be){
      throw be;
    }
    catch (Exception e){
      BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",false,e);
      throw new BackendException("Exporten gick inte att genomf\u00f6ra: " + e.getMessage(),"","", " i catch Exception e",e);
    }
    finally{
      // pomaxConn is not passed to closeSocket; it stays open for the caller, while the call, the
      // lookup statement and the MeterDB connection opened here are handed over for closing.
      closeSocket(pomaxCall, getSeriesStatement, meterConn );
    }
    return exportLog;
  }

  /**
   * Finds the series id for the list's measurand and date through getSeriesStatement, then binds
   * the id, the date and each hour value to pomaxCall and executes it. Error text returned by the
   * procedure is turned into a PomaxException. Both statements belong to the caller; only the
   * result set is closed here.
   */
  private void setParametersAndExecutePomaxCall(CallableStatement pomaxCall, 
                                                HMRaw24ValueList raw24ValueList,
  	                                            PreparedStatement getSeriesStatement) 
  throws DAOException, LogicException, PomaxException{
  	
    ResultSet rset = null;
    int seriesId;
    int paramNumber;

    try{
      try{
        // The measurand id is parsed to int. A non-numeric id throws NumberFormatException, which
        // is not caught here and reaches the caller's per-list catch.
        getSeriesStatement.setInt(1, Integer.parseInt(raw24ValueList.getMeasurandId()));
        getSeriesStatement.setString(2, raw24ValueList.getFromDate());
        rset = getSeriesStatement.executeQuery();
      }
      catch (SQLException seriesSqlError){
    	throw new DAOException(
          "Ett databasfel uppstod n\u00e4r Pomax-serie-id f\u00f6r m\u00e4tpunkt med id " + raw24ValueList.getMeasurandId() + " f\u00f6r datum " + raw24ValueList.getFromDate() +  " skulle h\u00e4mtas.",
          seriesSqlError.getMessage(),
          getClass().getName() + ".setParametersAndExecutePomaxCall()",
          "M\u00e4tv\u00e4rdesdatabasen",
          seriesSqlError);
      }
      // No matching detail row gives a LogicException. A row whose conv_id_out is null also gives
      // one, because getInt returns 0 for SQL null and only wasNull tells the two cases apart.
      if (!rset.next()){
        LogicException logicEx = new LogicException("Det finns inget serie-id kopplat till m\u00e4tpunkt " + raw24ValueList.getMeasurandId() + " f\u00f6r datum " + raw24ValueList.getFromDate() + " i m\u00e4tv\u00e4rdesdatabasen.");
        throw logicEx;
      }
      seriesId = rset.getInt(1);
      if (rset.wasNull())
      {
        LogicException logicEx = new LogicException("Det finns inget serie-id kopplat till m\u00e4tpunkt " + raw24ValueList.getMeasurandId() + " f\u00f6r datum " + raw24ValueList.getFromDate() + " m\u00e4tv\u00e4rdesdatabasen.");
        throw logicEx; 	
      }
      // paramNumber is incremented after each bind. Trace: series id at 1, date at 2, first hour
      // at 3, 24th hour at 26; the loop leaves it at 27 for the out parameter.
      paramNumber=1;
      try{
        pomaxCall.setInt(paramNumber++, seriesId);
        pomaxCall.setString(paramNumber++, raw24ValueList.getFromDate());
        Iterator hourIterator = raw24ValueList.iterator();
        HMRaw24ValueVO valueVO;    
        while ( hourIterator.hasNext() ){
          valueVO = (HMRaw24ValueVO)hourIterator.next();
          // A null or empty hour value is bound as SQL NULL of type DOUBLE. Any other value goes
          // through getValueAsDouble.
          if ( valueVO.getValue() == null || valueVO.getValue().equalsIgnoreCase("") ){
            pomaxCall.setNull(paramNumber++, Types.DOUBLE);
          }
          else{
            pomaxCall.setDouble(paramNumber++, valueVO.getValueAsDouble());
          }	
        }
        pomaxCall.registerOutParameter(paramNumber, Types.VARCHAR);
        pomaxCall.execute();
        // A non-null message is always printed to standard output, but only a message longer than
        // one character raises a PomaxException. For example, "X" is ignored while "ER" stops this
        // list.
        String pomaxErrorMessage = pomaxCall.getString(paramNumber);
        if (!pomaxCall.wasNull()){
          System.out.print("[DAO] User: " + getUser() + " OracleExportPomaxDAO.setParametersAndExecutePomaxCall" + " pomaxErrorMessage = " + pomaxErrorMessage);
          if (pomaxErrorMessage != null && pomaxErrorMessage.length() > 1){
            PomaxException pomaxError = new PomaxException(pomaxErrorMessage);
            throw pomaxError;
          }
        }
      }
      catch (SQLException pomaxError){
        BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"pomaxError.getMessage() = " + pomaxError.getMessage());
        throw new DAOException(
          "Ett databasfel uppstod n\u00e4r export till Pomax Customer av timv\u00e4rdesserie f\u00f6r  m\u00e4tpunkt med id " + raw24ValueList.getMeasurandId() + " f\u00f6r datum " + raw24ValueList.getFromDate() + " skulle utf\u00f6ras.",
          pomaxError.getMessage(),
          getClass().getName() + ".setParametersAndExecutePomaxCall()",
          "M\u00e4tv\u00e4rdesdatabasen",
          pomaxError);
      }
    }
    catch (SQLException error){
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.pomax.OracleExportPomaxDAO",true,"OracleExportPomaxDAO.setParametersAndExecutePomaxCall, error.getMessage() = " + error.getMessage());
      throw new DAOException(
        "Ett databasfel uppstod n\u00e4r export till Pomax Customer av timv\u00e4rdesserie f\u00f6r  m\u00e4tpunkt med id " + raw24ValueList.getMeasurandId() + " skulle utf\u00f6ras.",
        error.getMessage(),
        getClass().getName() + ".setParametersAndExecutePomaxCall()",
        "M\u00e4tv\u00e4rdesdatabasen",
        error);
    }
    finally{
      // Only the result set is closed. Both statements stay open because the caller reuses them
      // for the next list.
      try{
        if (rset != null){
          rset.close();
        }
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * Opens its own MeterDB connection and calls Reset_Export_Values_F with the bookmark id. A
   * non-zero return makes it fetch the message on the same connection and throw it as a
   * LogicException.
   */
  public void resetMeasurementsMarkedForExport(int bookmarkId)
    throws LogicException, DAOException{
  	ConnectionFactory connFty = null;
  	Connection meterConn = null;
  	CallableStatement resetExportCall = null;
    CallableStatement getErrorMsgCall = null;
    int resetCallResult;
    String errorMessage;
    String resetExportSt = "{ ? = call matvadm.export_pkg.Reset_Export_Values_F( ? )}";
    try{
      connFty = ConnectionFactory.getFactory();
      meterConn = connFty.getConnection("MeterDB");
      resetExportCall = meterConn.prepareCall(resetExportSt);
      resetExportCall.registerOutParameter(1, Types.INTEGER);
      resetExportCall.setInt(2, bookmarkId);
      resetExportCall.execute();
      resetCallResult = resetExportCall.getInt(1);
      if ( resetCallResult != 0 ){
        getErrorMsgCall = meterConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        getErrorMsgCall.registerOutParameter(1, Types.VARCHAR);
        getErrorMsgCall.setString(2, "");
        getErrorMsgCall.execute();
        errorMessage = getErrorMsgCall.getString(1);
        throw new LogicException(errorMessage);	
      }
    }
    catch( ConnectionFactoryException e ){
      throw new DAOException(e);
    }
    catch (SQLException error){
      throw new DAOException(
        "Ett databasfel uppstod n\u00e4r timv\u00e4rden markerade f\u00f6r export till Pomax skulle \u00e5terst\u00e4llas d\u00e5 exporten inte gick bra. (Bookmark id: " + bookmarkId + ").",
        error.getMessage(),
        getClass().getName() + ".resetMeasurementsMarkedForExport()",
        "M\u00e4tv\u00e4rdesdatabasen",
        error);
    }
    finally{
      // getErrorMsgCall is still null here when the reset returned 0, so closeSocket receives null
      // in that position.
      closeSocket(resetExportCall, getErrorMsgCall, meterConn );
    }
  }
  
  @Override
public void setApplication(String App){
	Application = App;
  }
  /**
   * Method for setting the user
   */
  @Override
  public void setUser(String Usr){
	User = Usr;
  }
   /**
   * Method for returning the application
   */
  @Override
  public String getApplication(){
	return Application;
  } 
  /**
   * Method for returning the user
   */
  @Override
  public String getUser(){
	return User;
  } 

  /* method for marking the hourly values of a measurand and date for export */
  public void addExportValueForHourlyMeasurand(String measurandId, String fromDate) 
    throws LogicException, DAOException{
    ConnectionFactory connFty = null;
    Connection meterConn = null;
    CallableStatement addExportValueCall = null;
    CallableStatement getErrorMsgCall = null;
    int resetCallResult;
    String errorMessage;
    // Calls Add_Export_Value_F with the measurand id parsed to int, the constant 1 and the date
    // read as YYYY-MM-DD. A 0 return means success; any other return fetches the message text and
    // throws a LogicException. A non-numeric measurandId throws NumberFormatException, which is
    // not caught but still lets the finally close the calls and the connection.
    String resetExportSt = "{ ? = call matvadm.Export_PKG.Add_Export_Value_F( ?, ?, to_date(?, 'YYYY-MM-DD') )}";
    try{
      connFty = ConnectionFactory.getFactory();
      meterConn = connFty.getConnection("MeterDB");
      addExportValueCall = meterConn.prepareCall(resetExportSt);
      addExportValueCall.registerOutParameter(1, Types.INTEGER);
      addExportValueCall.setInt(2, Integer.parseInt(measurandId));
      addExportValueCall.setInt(3, 1);
      addExportValueCall.setString(4, fromDate);
      addExportValueCall.execute();
      resetCallResult = addExportValueCall.getInt(1);
      if ( resetCallResult != 0 ){
        getErrorMsgCall = meterConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        getErrorMsgCall.registerOutParameter(1, Types.VARCHAR);
        getErrorMsgCall.setString(2, "");
        getErrorMsgCall.execute();
        errorMessage = getErrorMsgCall.getString(1);
        throw new LogicException(errorMessage);	
      }
    }
    catch (SQLException error){
      throw new DAOException(
        "Ett databasfel uppstod n\u00e4r timv\u00e4rden skulle markeras f\u00f6r export till Pomax. M\u00e4tpunktsid " + measurandId + ", datum: " + fromDate + ".",
        error.getMessage(),
        getClass().getName() + ".addExportValueForHourlyMeasurand()",
        "M\u00e4tv\u00e4rdesdatabasen",
        error);
    }
    catch (ConnectionFactoryException e){
      throw new DAOException(e);
    }
    finally{
      closeSocket(addExportValueCall, getErrorMsgCall, meterConn );
    }
  }
}
