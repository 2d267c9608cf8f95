/*
 * Stand-in for the Oracle thin JDBC driver in front of the H2 database that stands in for the
 * Oracle server; not the vendor's code. The thin driver speaks only Oracle's network protocol and
 * cannot open the H2 stand-in, so a program that builds "jdbc:oracle:thin:@" + address is given
 * the H2 database's own URL as that address: "jdbc:oracle:thin:@jdbc:h2:..." is opened as
 * "jdbc:h2:..." (H2's driver on the class path). Registered through
 * META-INF/services/java.sql.Driver; every other Oracle URL is left to the thin driver.
 */
package standin.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleThinOnH2Driver implements Driver {

    private static final String PREFIX = "jdbc:oracle:thin:@";

    static {
        try {
            DriverManager.registerDriver(new OracleThinOnH2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        // Only an H2 address after the thin prefix is taken; Oracle's thin driver accepts any
        // jdbc:oracle:thin URL.
        return url != null && url.startsWith(PREFIX + "jdbc:h2:");
    }

    public Connection connect(String url, Properties info) throws SQLException {
        return acceptsURL(url) ? DriverManager.getConnection(url.substring(PREFIX.length()), info) : null;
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
