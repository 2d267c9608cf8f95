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

/**
 * Session bean that serves lookup lists for voltage transformers, current transformers and meters.
 * Each method reads one table in the anladm schema of the InstallationDB source and returns one
 * ListBoxBeanData per row. No method takes arguments or keeps state between calls.
 */
public class InstallationServiceBean implements SessionBean {

  public Collection getVoltageTransfLabelLoadRelayList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      // Every method opens its own connection by the logical name "InstallationDB". Nothing is
      // cached across calls, so each list costs one connection, one statement and one query.
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // The query has no order by clause, so list entries come in whatever order the database
      // returns the rows. Duplicate rows give duplicate entries, since nothing here filters them.
      String query = "select label_load_relay from anladm.list_voltage_transf_l_load_r ";
      
      results = stmt.executeQuery(query);

      // An empty table gives an empty Vector, not null, so callers can iterate without a null
      // check.
      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        // The id and the name both come from the single selected column, so the displayed text is
        // also the value submitted back. A null column value makes both of them null.
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      // The first argument is the message shown to the user. The method name is appended to the
      // class name to record where the failure happened, so keep that string in step if the method
      // is renamed.
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfLabelLoadRelayList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce ) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfManufNormList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // This method and getCurrentTransfManufNormList read different tables with the same column
      // name. A change to one does not carry over to the other.
      String query = "select manuf_norm from anladm.list_voltage_transf_manuf_norm ";

      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfManufNormList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfClassList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // The column is named class. The query relies on the database accepting that name unquoted
      // in a select list.
      String query = "select class from anladm.list_voltage_transf_class ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfClassList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfOwnerList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // owner_id must be the first column and owner_name the second, because the loop reads them
      // by position.
      String query = "select owner_id, owner_name from anladm.list_voltage_transf_owner ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        // Unlike the single-column lists, the id is owner_id and the text shown is owner_name.
        // Callers must match a stored selection against the id, not the name.
        statusType.setName(results.getString(2));
        // The description repeats owner_name, so it adds no information beyond the name.
        statusType.setDescription(results.getString(2));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfOwnerList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfPrimaryVoltageList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // The primary voltage values are read as strings, so the list keeps the database's text form
      // of each value.
      String query = "select primary_voltage from anladm.list_voltage_transf_primary_v ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfPrimaryVoltageList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfShortCircuitCurrentList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Short-circuit current values are returned as text. Id and name are the same string.
      String query = "select short_circuit_current from anladm.list_voltage_transf_sc_current ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfShortCircuitCurrentList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfSecondaryMeterVoltageList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Secondary meter voltage values are returned as text, one entry per row.
      String query = "select secondary_meter_voltage from anladm.list_voltage_transf_sec_m_v ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfSecondaryMeterVoltageList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getVoltageTransfSecondaryRelayVoltageList() throws ApplicationException { 
    Connection conn = null;
    Statement  stmt = null;
    ResultSet  results = null; 
    
    try {
      ConnectionFactory cfty = ConnectionFactory.getFactory();
      
      conn = cfty.getConnection("InstallationDB");
      stmt = conn.createStatement();

      // Secondary relay voltage values are returned as text, one entry per row.
      String query = "select secondary_relay_voltage from anladm.list_voltage_transf_sec_r_v ";
      
      results = stmt.executeQuery(query);

      Vector statusList = new Vector();
      
      while(results.next()) {
        ListBoxBeanData statusType = new ListBoxBeanData();
        statusType.setId(results.getString(1));
        statusType.setName(results.getString(1));
        statusList.addElement(statusType);        
      }

      return statusList;      
    }
    catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                                "Databas", this.getClass().getName() + ".getVoltageTransfSecondaryRelayVoltageList()", "Anläggningsdatabasen", cfe);
    }
    
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    
    catch(Exception ce) {
      throw new EJBException(ce);
    }
    
    finally { 
      DatabaseUtil.closeSocket(conn, stmt, results); 
    }
  
  } // end of method 

  public Collection getMeterCapacityList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Two columns are read here, so the id built below depends on this column order: capacity
    // first, capacity_decimal second.
    String query = "select capacity, capacity_decimal from anladm.list_meter_capacity ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      // id holds capacity and capacity_decimal joined by '¤'
      statusType.setId(results.getString(1) + "¤" + results.getString(2));
      statusType.setName(results.getString(1));
      // The name carries only the whole capacity value, and the description carries
      // capacity_decimal on its own, so a caller needing both can read them here without splitting
      // the id.
      statusType.setDescription(results.getString(2));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getMeterCapacityList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getMeterCounterUnitList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Counter units use the same value as both id and display text, like the other single-column
    // lists.
    String query = "select counter_unit from anladm.list_meter_counter_unit ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getMeterCounterUnitList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 
  
  public Collection getCurrentTransfDesignVoltageList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Design voltages are read as strings, so the text appears exactly as stored and no numeric
    // conversion takes place.
    String query = "select design_voltage from anladm.list_current_transf_d_voltage ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfDesignVoltageList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfManufNormList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Each row gives one entry whose id and name are both the manuf_norm text.
    String query = "select manuf_norm from anladm.list_current_transf_manuf_norm ";

    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfManufNormList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 
  
  public Collection getCurrentTransfClassList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // This reads the current transformer class table. It is separate from the voltage transformer
    // class table used in getVoltageTransfClassList.
    String query = "select class from anladm.list_current_transf_class ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfClassList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfShortCircuitCurrentList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // This list reads the current transformer table, not the voltage transformer table used in
    // getVoltageTransfShortCircuitCurrentList.
    String query = "select short_circuit_current from anladm.list_current_transf_sc_current ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfShortCircuitCurrentList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfPrimaryCurrentList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Primary current values are passed through as text. Id and name are the same string.
    String query = "select primary_current from anladm.list_current_transf_p_current ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfPrimaryCurrentList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

  public Collection getCurrentTransfSecondaryCurrentList() throws ApplicationException { 
  Connection conn = null;
  Statement  stmt = null;
  ResultSet  results = null; 
  
  try {
    ConnectionFactory cfty = ConnectionFactory.getFactory();
    
    conn = cfty.getConnection("InstallationDB");
    stmt = conn.createStatement();

    // Secondary current values are passed through as text. Id and name are the same string.
    String query = "select secondary_current from anladm.list_current_transf_s_current ";
    
    results = stmt.executeQuery(query);

    Vector statusList = new Vector();
    
    while(results.next()) {
      ListBoxBeanData statusType = new ListBoxBeanData();
      statusType.setId(results.getString(1));
      statusType.setName(results.getString(1));
      statusList.addElement(statusType);        
    }

    return statusList;      
  }
  catch (ConnectionFactoryException cfe) {
    throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", 
                              "Databas", this.getClass().getName() + ".getCurrentTransfSecondaryCurrentList()", "Anläggningsdatabasen", cfe);
  }
  
  catch (EJBException ejbe) {
    ApplicationException appe = ExceptionParser.parse(ejbe);
    throw appe;
  }
  
  catch(Exception ce) {
    throw new EJBException(ce);
  }
  
  finally { 
    DatabaseUtil.closeSocket(conn, stmt, results); 
  }

} // end of method 

}
