/*
 * Caches two lookup tables read from the database. The first groups field validation rules under
 * each data bean name, and the second maps error codes to descriptions. The constructor runs both
 * queries on the given connection and stores the results in static tables, so every instance
 * shares them and each new construction replaces them. instance(conn) builds the singleton on
 * first use or after a failed load. getInstance returns whatever is cached without loading
 * anything.
 */
package se.melritix.kss.ejb.dao.customer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class CustomerErrorHandling
{ 
  /**
   * Static table keyed by DATA_BEAN_NAME. Each value is a Vector of CustomerValidationBean, kept
   * in query row order.
   */
  private static Hashtable validationList  = null;
  /**
   * Static table mapping error code to description. A null column is stored as an empty string,
   * because Hashtable rejects null keys and values.
   */
  private static Hashtable errorDescList   = null;

  /**
   * Per-instance flag, set when either query throws. The flag makes instance(conn) rebuild on its
   * next call.
   */
  private boolean loadFailed = false;

  protected CustomerErrorHandling( Connection conn )
  {
    PreparedStatement  pst                    = null;
    ResultSet          rset                   = null;
    String             empty                  = "";

    String             oldDataBeanName        = null;
    String             dataBeanName           = null;
    CustomerValidationBean   container        = null;
    Vector             validationBeanVector   = null;
    // The static tables are replaced before querying. As a result, a failed load still leaves new,
    // possibly partial tables in place, and every holder of an instance sees them.
    validationList = new Hashtable();
    errorDescList  = new Hashtable();

    try
    {
      // ORDER BY 1 sorts by bean name, and the grouping loop below depends on that. A new Vector
      // starts whenever the name changes, so rows A, A, B give a two-element Vector under A and a
      // one-element Vector under B. If rows of one bean were not adjacent, a later group would
      // replace the earlier Vector under the same key.
      pst = conn.prepareStatement( "SELECT DATA_BEAN_NAME,BEAN_FIELD_NAME,MANDATORY_PK,MANDATORY_SAVE,MANDATORY_CREATE,LENGTH,REAL_NAME,DATE_CHECK,NUMBER_CHECK,POSTCODE_CHECK FROM KUNDADM.SYSTEM_FIELD_VALIDATION WHERE DATA_BEAN_NAME IS NOT NULL ORDER BY 1");
      rset = pst.executeQuery();
      // The starting value differs from any non-null name, so the first row always opens a group.
      // The WHERE clause excludes null names, so validationBeanVector is always set before the
      // first addElement.
      oldDataBeanName = "";
      while( rset.next() )
      {
        dataBeanName = rset.getString(1);
        if( !oldDataBeanName.equals( dataBeanName ) )
        {
          oldDataBeanName = dataBeanName;
          validationBeanVector = new Vector();
          validationList.put(dataBeanName, validationBeanVector);
        }
        container = new CustomerValidationBean();
        container.setObjectName( rset.getString(2) != null ? rset.getString(2) : "" );
        // Missing mandatory flags default to "N". The other text columns default to the empty
        // string, so the bean never receives null.
        container.setIsLoadMandatory( rset.getString(3) != null ? rset.getString(3) : "N" );
        container.setIsSaveMandatory( rset.getString(4) != null ? rset.getString(4) : "N" );
        container.setIsCreateMandatory( rset.getString(5) != null ? rset.getString(5) : "N" );
        // The length is kept as text here and is not parsed.
        container.setMaxLength( rset.getString(6) != null ? rset.getString(6) : "" );
        container.setRealName( rset.getString(7) != null ? rset.getString(7) : "" );
        container.setIsValidDate( rset.getString(8) != null? rset.getString(8): "");
        container.setIsNumeric( rset.getString(9) != null ? rset.getString(9):"");
        container.setIsValidPostCode( rset.getString(10)!=null ? rset.getString(10):"");
        validationBeanVector.addElement( container );
      }
      rset.close();
      pst.close();

      pst = conn.prepareStatement( "SELECT ERRORCODE,DESCRIPTION FROM KUNDADM.SYSTEM_ERRORS ORDER BY 1");
      rset = pst.executeQuery();
      String errorCode = null;
      while( rset.next() )
      {
        // Hashtable rejects null, so both columns are defaulted. If an error code appears twice,
        // the description read last is kept.
        errorDescList.put( rset.getString(1) != null ? rset.getString(1) : "",
                           rset.getString(2) != null ? rset.getString(2) : "" );
      }
      rset.close();
      pst.close();
    }
    catch ( Exception e)
    {
      // The exception is logged and swallowed, so the constructor still completes. The instance is
      // only flagged, and any rows read before the failure stay in the tables.
      loadFailed = true;
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.customer.CustomerErrorHandling", true, e.getMessage() );
    }
    finally
    {
      // Closes whatever the try left open. On success, these calls repeat the closes already done,
      // which JDBC allows for closed objects, and any error from closing is ignored.
      try
      {
		if( pst  != null ) pst.close();
        if( rset != null ) rset.close();
      }
      catch(Exception e2) {}
    }
  }

  /**
   * Returns the shared static table itself, so changes made by a caller are visible to every
   * holder.
   */
  public Hashtable getValidationList()
  {
    return validationList;
  }

  public Hashtable getErrorDescList()
  {
    return errorDescList;
  }

  /**
   * Returns the cached instance without loading anything. The result is null until instance(conn)
   * has run once.
   */
  public static CustomerErrorHandling getInstance()
  {
    return _instance;
  }
  
  /**
   * Holds the singleton that instance(conn) fills and getInstance returns.
   */
  public static CustomerErrorHandling _instance = null;

  /**
   * Lazy creation without synchronization, so concurrent first calls may each build and reload the
   * cache. The connection passed on later calls is ignored unless the previous load failed.
   */
  public static CustomerErrorHandling instance(Connection conn)
  {
    if( null == _instance || _instance.loadFailed )
    {
      // A new construction replaces the static tables. Older references to a previous instance see
      // the new tables through their getters, because the fields are static.
      _instance = new CustomerErrorHandling( conn );
    }
    return _instance;
  }
}
