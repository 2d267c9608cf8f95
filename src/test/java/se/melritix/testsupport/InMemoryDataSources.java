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

  private static final Map DATA_SOURCES = new HashMap();

  private InMemoryDataSources() {
  }

  /**
   * JNDI of the tests: a lookup of a bound data source name gives its H2 database.
   */
  public static class ContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable environment) {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
          new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
              if (method.getName().equals("lookup")) {
                String name = String.valueOf(args[0]);
                if (name.startsWith("java:comp/env/")) {
                  name = name.substring("java:comp/env/".length());
                }
                synchronized (DATA_SOURCES) {
                  Object ds = DATA_SOURCES.get(name);
                  if (ds != null) {
                    return ds;
                  }
                }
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
      if (ds == null) {
        ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:" + logicalName + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
        DATA_SOURCES.put(logicalName, ds);
      }
    }
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ContextFactory.class.getName());
    Connection conn = ds.getConnection();
    try {
      Statement stmt = conn.createStatement();
      for (int i = 0; i < statements.length; i++) {
        stmt.execute(statements[i]);
      }
      stmt.close();
    } finally {
      conn.close();
    }
    return ds;
  }
}
