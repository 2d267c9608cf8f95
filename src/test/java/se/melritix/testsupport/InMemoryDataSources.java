package se.melritix.testsupport;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

/**
 * In-memory H2 databases (Oracle mode) bound in JNDI under the logical data source names the code
 * asks ConnectionFactory for ("ArendeDB", ...), both as "java:comp/env/&lt;name&gt;" and as the bare
 * name. ConnectionFactory keeps a data source once it has looked it up, so every test gets the same
 * database for a name and creates the tables it reads itself.
 */
public final class InMemoryDataSources {

  /**
   * Logical name to H2 data source, shared by every test in the JVM and guarded by locking on the
   * map itself.
   */
  private static final Map DATA_SOURCES = new HashMap();

  private InMemoryDataSources() {
  }

  /**
   * JNDI of the tests: a lookup of a bound data source name gives its H2 database.
   */
  public static class ContextFactory implements InitialContextFactory {
    /**
     * The environment is ignored, so every context from this factory sees the same map.
     */
    public Context getInitialContext(Hashtable environment) {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
          new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
              // Only lookup is answered; every other Context method does nothing and gives null.
              if (method.getName().equals("lookup")) {
                String name = String.valueOf(args[0]);
                // Both java:comp/env/ArendeDB and ArendeDB find the same data source.
                if (name.startsWith("java:comp/env/")) {
                  name = name.substring("java:comp/env/".length());
                }
                synchronized (DATA_SOURCES) {
                  Object ds = DATA_SOURCES.get(name);
                  if (ds != null) {
                    return ds;
                  }
                }
                // An unbound name fails with the name as asked, minus the java:comp/env/ prefix.
                throw new NameNotFoundException(name);
              }
              return null;
            }
          });
    }
  }

  /**
   * Binds (once) an in-memory database under the logical name and runs the statements on it.
   */
  public static JdbcDataSource bind(String logicalName, String[] statements) throws SQLException {
    JdbcDataSource ds;
    synchronized (DATA_SOURCES) {
      ds = (JdbcDataSource) DATA_SOURCES.get(logicalName);
      // The first bind makes the database; later binds of the same name reuse it and only run
      // their statements.
      if (ds == null) {
        ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open; otherwise
        // the tables would be gone once this method closes its connection.
        ds.setURL("jdbc:h2:mem:" + logicalName + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
        DATA_SOURCES.put(logicalName, ds);
      }
    }
    // Set on every bind, so contexts made after any bind come from this factory.
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ContextFactory.class.getName());
    Connection conn = ds.getConnection();
    try {
      Statement stmt = conn.createStatement();
      for (int i = 0; i < statements.length; i++) {
        // Run in order on one connection; a failing statement throws and the rest are skipped, but
        // the connection is still closed.
        stmt.execute(statements[i]);
      }
      stmt.close();
    } finally {
      conn.close();
    }
    return ds;
  }

  /**
   * Loads property nodes through WMSConfig from the property tables of an in-memory database bound
   * as PropertyFrameworkDS, in place of the ones loaded before. Each node is {node id, node type,
   * node class, property id, value, property id, value, ...}; every value is a STRING property.
   */
  public static void loadWMSConfig(String[][] nodes) throws Throwable {
    System.setProperty("appNode", "test");
    System.setProperty("wms.core.config.dbvalidation", "false");
    // the property tables have a column VALUE, which H2 takes as a keyword unless told otherwise
    JdbcDataSource ds = bind("PropertyFrameworkDS", new String[0]);
    // Appended only once, because the data source outlives each call; the URL applies only to
    // connections opened afterwards.
    if (!ds.getURL().endsWith(";NON_KEYWORDS=VALUE")) {
      ds.setURL(ds.getURL() + ";NON_KEYWORDS=VALUE");
    }
    // The tables are made if missing and then emptied, so each call replaces every node loaded
    // before.
    java.util.List sql = new java.util.ArrayList(java.util.Arrays.asList(new String[] {
        "create table if not exists P_PROPERTY_FACTORY_SETTINGS (FACTORY_TYPE_ID varchar(10), PROPERTY_TYPE_ID varchar(30), JAVA_CLASS varchar(200))",
        "create table if not exists P_PROPERTY_NODE (PROPERTY_NODE_ID varchar(30), MODULE varchar(10), NAME varchar(50), PROPERTY_NODE_TYPE varchar(30),"
            + " DESCRIPTION varchar(100), PARENT_ID varchar(30), ACTIVE number(1))",
        "create table if not exists P_PROPERTY_VALUE (PROPERTY_NODE_ID varchar(30), PROPERTY_ID varchar(60), APP_NODE varchar(30), SIGNATURE varchar(30),"
            + " CHANGE_DATE date, VALUE varchar(200), FROM_DATE date, TO_DATE date, PRIO number(3))",
        "create table if not exists P_PROPERTY (PROPERTY_NODE_ID varchar(30), PROPERTY_ID varchar(60), NAME varchar(50), PROPERTY_TYPE varchar(30),"
            + " MULTI_VALUE number(1), DESCRIPTION varchar(100), EXAMPLE_VALUE varchar(100), SORT_ORDER number(3), EDITABLE number(1),"
            + " USER_MODIFY_ACCESS number(1), PROPERTY_OPTION_LOADER_TYPE varchar(30))",
        "delete from P_PROPERTY_FACTORY_SETTINGS", "delete from P_PROPERTY_NODE", "delete from P_PROPERTY_VALUE", "delete from P_PROPERTY",
        "insert into P_PROPERTY_FACTORY_SETTINGS values ('PVHF', 'STRING', 'com.lannezo.properties.data.PropertyValueHandler'), ('POLF', 'NONE', 'none')"}));
    for (int i = 0; i < nodes.length; i++) {
      String[] n = nodes[i];
      sql.add("insert into P_PROPERTY_FACTORY_SETTINGS values ('PNF', " + quote(n[1]) + ", " + quote(n[2]) + ")");
      sql.add("insert into P_PROPERTY_NODE values (" + quote(n[0]) + ", 'wms', " + quote(n[0]) + ", " + quote(n[1]) + ", null, null, 1)");
      // Id and value pairs start at index 3, and a trailing id without a value is ignored: {n, t,
      // c, a, 1, b} stores only a = 1.
      for (int j = 3; j + 1 < n.length; j += 2) {
        sql.add("insert into P_PROPERTY_VALUE (PROPERTY_NODE_ID, PROPERTY_ID, VALUE, PRIO) values (" + quote(n[0]) + ", " + quote(n[j]) + ", "
            + quote(n[j + 1]) + ", 10)");
        sql.add("insert into P_PROPERTY (PROPERTY_NODE_ID, PROPERTY_ID, PROPERTY_TYPE) values (" + quote(n[0]) + ", " + quote(n[j]) + ", 'STRING')");
      }
    }
    // Binding the same name reuses the data source with the NON_KEYWORDS URL and runs the whole
    // list in order.
    bind("PropertyFrameworkDS", (String[]) sql.toArray(new String[sql.size()]));
    // the manager reads the node types only when it is initialized, so it is initialized again for new types
    Connection conn = ds.getConnection();
    try {
      com.lannezo.properties.PropertyManager.getInstance().init(true, conn);
    } finally {
      conn.close();
    }
    // Comes after the manager's init, so WMSConfig reads the newly loaded nodes.
    com.lannezo.wms.properties.WMSConfig.reInit();
  }

  private static String quote(String value) {
    // Single quotes are doubled for SQL; null becomes SQL null, not the text 'null'.
    return value == null ? "null" : "'" + value.replace("'", "''") + "'";
  }
}
