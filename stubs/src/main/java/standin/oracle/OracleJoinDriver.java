package standin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Host wiring for the H2 stand-in of the Oracle server (not project code): a JDBC driver for
 * {@code jdbc:h2ora:...} that opens the H2 database {@code jdbc:h2:...} and passes the SQL on in
 * the words H2 reads: without Oracle's outer-join marker {@code (+)} (such joins then act as inner
 * joins, so the stand-in database keeps the joined reference rows - districts, regions,
 * statuses... - that the rows refer to) and with {@code SELECT DISTINCT} for Oracle's
 * {@code SELECT UNIQUE}.
 */
public class OracleJoinDriver implements Driver {

    private static final String PREFIX = "jdbc:h2ora:";
    private static final Pattern OUTER_JOIN = Pattern.compile("\\(\\s*\\+\\s*\\)");
    private static final Pattern SELECT_UNIQUE = Pattern.compile("(?i)\\bSELECT\\s+UNIQUE\\b");

    static {
        try {
            DriverManager.registerDriver(new OracleJoinDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static String rewrite(String sql) {
        if (sql == null) {
            return null;
        }
        String h2 = sql.indexOf('+') < 0 ? sql : OUTER_JOIN.matcher(sql).replaceAll("");
        return SELECT_UNIQUE.matcher(h2).replaceAll("SELECT DISTINCT");
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection target = h2().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
        return target == null ? null : (Connection) wrap(target, Connection.class);
    }

    private static Driver h2() throws SQLException {
        try {
            return (Driver) Class.forName("org.h2.Driver").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SQLException("H2 driver missing", e);
        }
    }

    private static Object wrap(Object target, Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (method.getName().startsWith("prepare") || method.getName().startsWith("execute")
                        || method.getName().equals("addBatch") || method.getName().equals("nativeSQL"))) {
                args[0] = rewrite((String) args[0]);
            }
            try {
                Object result = method.invoke(target, args);
                if (result instanceof Statement && method.getName().equals("createStatement")) {
                    return wrap(result, Statement.class);
                }
                return result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        return Proxy.newProxyInstance(OracleJoinDriver.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
