package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The methods here load selection lists and counter data from the installation database,
 * either with direct queries or through the search and counter data access objects.
 */
public class InstallationServiceBean implements SessionBean {

  /**
   * Method getInstallationReadingIntervalList.
   *
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getInstallationReadingIntervalList() throws ApplicationException {
    // These start as null so the finally block can run even when the connection or statement was
    // never created.
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      // Every method in this bean opens its own connection to the same "InstallationDB" source and
      // releases it before returning. No connection is kept between calls.
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The query has no ORDER BY, so the list comes back in whatever order the database returns
      // the rows.
      String query = "select reading_interval,reading_interval_desc " +
          "from anladm.list_inst_reading_interval ";
      results = stmt.executeQuery(query);
      // When the table has no rows, the caller gets an empty Vector, not null.
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        // Column 1 becomes the list box id and column 2 the displayed name. A NULL column comes
        // through as a null string.
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getInstallationReadingIntervalListb()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      // Runs on both the normal return and every throw. Closing the result set here does not
      // affect the returned Vector, because all rows were copied into it before the return.
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getMeterManufMeterSortList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // Same pattern as the reading interval list: the sort code is the id and its description is
      // the name.
      String query = "select meter_sort, meter_sort_desc from anladm.list_meter_manuf_sort ";
      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getMeterManufMeterSortList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * Method getTerminalInputEnergyTypeList.
   *
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getTerminalInputEnergyTypeList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // This table supplies only one column, so the same value is used as both id and name below.
      String query = "select energy_type from anladm.list_terminal_input_e_type ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        // Both id and name are read from column 1, so the list box shows the stored code itself.
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getTerminalInputEnergyTypeList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * Method getTerminalInputInputFunctionList.
   *
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getTerminalInputInputFunctionList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // Single-column table. Id and name are both set from the same value.
      String query = "select input_function from anladm.list_terminal_input_function ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getTerminalInputInputFunctionList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getTerminalPhoneSubscrOwnerList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The owner id is the key and the owner name is what is displayed.
      String query = "select phone_subscr_owner_id, owner_name from anladm.list_terminal_phone_s_owner ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getTerminalPhoneSubscrOwnerList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getMeterManufTypeList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // DISTINCT collapses repeated type names from the manufacturer table into one entry each.
      // Because the name is also the id, each id in the list is unique.
      String query = "select distinct type_name from anladm.info_meter_manuf ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        // The id is the type name itself, since the query returns no separate key column.
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getMeterManufTypeList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection with ListBoxBeanData
   * @throws ApplicationException en del ett applikationsfel inträffat
   */
  public Collection getMeterManufCodeList() throws ApplicationException {
    Connection conn = null;
    Statement stmt = null;
    ResultSet results = null;
    try {
      // Connect to database
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();
      // The manufacturer code is the id and the manufacturer name is the label.
      String query = "select manuf_code, manuf_name from anladm.info_meter_manuf_code ";

      results = stmt.executeQuery(query);
      Vector statusList = new Vector();
      while (results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(2));
        statusList.addElement(statusType);
      }
      return statusList;
    } catch (ConnectionFactoryException cfe) {
      ClientException ce;
      ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databas", this.getClass().getName() + ".getMeterManufCodeList()",
          "Anläggningsdatabasen", cfe);
      throw ce;
        }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn, stmt, results);
    }
  }

  /**
   * @return Collection
   */
  public Collection getInstallerTypeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // The DAO only borrows the connection, and this method still closes it in finally. Whatever
      // the DAO returns must therefore already hold its data, because the connection is closed
      // before the caller uses the collection.
      return dao.getInstallerTypeList(conn);
    }
    catch (Exception ce)
    {
      // Only the exception message is logged before wrapping. Every failure, including a
      // connection failure, reaches the caller as an EJBException, because this method declares no
      // checked exception.
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      // Only the connection is closed here, because statements and result sets are created and
      // handled inside the DAO.
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getInstallationConcAreaList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // Reads the concentration area list through the installation search DAO using the borrowed
      // connection.
      return dao.getInstallationConcAreaList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getInstallationReadingAreaList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      return dao.getInstallationReadingAreaList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getInstallationNetworkConcAreaList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // This calls the same DAO method as getInstallationConcAreaList, so both methods return the
      // same list.
      return dao.getInstallationConcAreaList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getPhaseNoList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      // The phase number list comes from the installation search DAO, not from a direct query in
      // this bean.
      return dao.getPhaseNoList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getVoltageTransfManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Equipment-related lists (transformers, clocks, terminals, meters, counters) come from the
      // equipment search DAO rather than the installation one.
      dao = new OracleSearchInstEquipmentDAO();

      return dao.getVoltageTransfManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getCurrentTransfManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getCurrentTransfManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getClockManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getClockManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getTerminalManufCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getTerminalManufCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getCurrentTransfLabelLoadList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getCurrentTransfLabelLoadList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getCategoryCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    // The variable has the concrete Oracle DAO type, so getCategoryCodeList is resolved on that
    // class.
    OracleSearchInstallationDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();

      return dao.getCategoryCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection getMeterTypeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getMeterTypeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   * @throws ApplicationException
   */
  public Collection getAntennaList()
      throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstallationDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();
      // Unlike the other DAO-based methods, failures here are not logged. Although
      // ApplicationException is declared, the catch below wraps every exception in an
      // EJBException, so no ApplicationException leaves this method.
      return dao.getAntennaList(conn);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      DatabaseUtil.closeSocket(conn);
    }
  }


  /**
   * @return Collection
   */
  public Collection getCountersCounterCodeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getCountersCounterCodeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getCountersEnergyTypeList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getCountersEnergyTypeList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }


  /**
   * @return Collection
   */
  public Collection getCountersMeasureUnitList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    SearchInstEquipmentDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstEquipmentDAO();

      return dao.getCountersMeasureUnitList(conn);
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      DatabaseUtil.closeSocket(conn);
    }

  }

  /**
   * @return Collection
   */
  public Collection<CountersBeanData> getCountersList()
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    // The counters DAO is created before the try block. If its construction fails, that exception
    // is neither logged nor wrapped by the handler below.
    OracleCountersDAO dao = new OracleCountersDAO();

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // Loads every counter in one call. The result is typed as CountersBeanData, unlike the raw
      // collections returned by the list methods.
      return dao.loadAllCounters(conn);
    }
    catch (Exception ce)
    {
      // The failure is logged with its message and then rethrown as an EJBException, so the
      // container treats it as a system error.
      BaseLogHandler.debug(InstallationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
    finally
    {
      // The connection is released whether loading succeeded or failed.
      DatabaseUtil.closeSocket(conn);
    }

  }


}
