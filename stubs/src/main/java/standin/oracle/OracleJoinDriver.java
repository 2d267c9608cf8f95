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
 * the words H2 reads: Oracle's outer joins marked {@code (+)} as LEFT JOINs (OuterJoins),
 * {@code SELECT DISTINCT} for Oracle's {@code SELECT UNIQUE}. The WMS DAOs pick the MySQL dialect on TomEE
 * (PersistentContainer): their trailing {@code LIMIT n [OFFSET m]} becomes
 * {@code OFFSET m ROWS FETCH NEXT n ROWS ONLY}, which H2 in Oracle mode reads, and
 * {@code TRUNC(date, 'DDD')} becomes {@code TRUNC(date)}; a call of a packaged function
 * {@code SCHEMA.PACKAGE.FUNCTION(...)} calls {@code SCHEMA.PACKAGE_FUNCTION(...)}. A DATE column
 * read as text gives its day ({@code yyyy-MM-dd}) when it has no time of day, as the DAOs expect
 * of the Oracle dates they parse (H2 in Oracle mode keeps a DATE as TIMESTAMP(0)). A REF CURSOR out
 * parameter that an alias gives as {@code cursor:SELECT ...} is read as the result of that query.
 * {@code TO_DATE(?, 'format')} calls the alias {@code ORA_TO_DATE} (sql/focus.sql, {@link #toDate}),
 * which lets the text end before the format does, as Oracle's TO_DATE does and H2's does not.
 * A closing ORDER BY that multiplies select-list aliases orders the query as a derived table.
 * In {@code NVL(TO_CHAR(...), column)} the column is cast to text, as Oracle's NVL takes the first argument's type.
 */
public class OracleJoinDriver implements Driver {

    private static final String PREFIX = "jdbc:h2ora:";
    private static final Pattern SELECT_UNIQUE = Pattern.compile("(?i)\\bSELECT\\s+UNIQUE\\b");

    static {
        try {
            DriverManager.registerDriver(new OracleJoinDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** SUM over the reading's consumption, a text column here: Oracle turns the text into numbers, H2 needs TO_NUMBER. */
    private static final Pattern SUM_CONSUMPTION = Pattern.compile("(?i)\\bsum\\s*\\(\\s*CONSUMPTION\\s*\\)");

    private static final Pattern LIMIT = Pattern.compile("(?i)\\s+LIMIT\\s+(\\d+)(?:\\s+OFFSET\\s+(\\d+))?\\s*;?\\s*$");

    /** An Oracle DATE without time as H2 in Oracle mode gives it as text (TIMESTAMP(0)). */
    private static final Pattern MIDNIGHT = Pattern.compile("\\d{4}-\\d{2}-\\d{2} 00:00:00(\\.0+)?");

    /** TRUNC(date, 'DDD'), the day of a date (the date may be a subquery), which H2 reads as TRUNC(date). */
    private static final Pattern TRUNC_DAY = Pattern.compile("(?i)(\\bTRUNC\\s*\\((?:[^()]|\\((?:[^()]|\\([^()]*\\))*\\))*),\\s*'DDD'\\s*\\)");

    /** An Oracle REF CURSOR out parameter: the H2 alias gives its query as "cursor:SELECT ...", which getObject runs. */
    private static final String CURSOR = "cursor:";

    /** A call of a packaged function, SCHEMA.PACKAGE.FUNCTION, which the H2 aliases name SCHEMA.PACKAGE_FUNCTION. */
    private static final Pattern PACKAGE_CALL = Pattern.compile("(?i)\\bcall\\s+(\\w+)\\.(\\w+)\\.(\\w+)\\s*\\(");

    /**
     * A closing ORDER BY that multiplies names of the select list, which H2 reads only as whole
     * ORDER BY items: the query becomes a derived table, ordered outside by the same items.
     */
    private static final Pattern ORDER_BY_PRODUCT = Pattern.compile("(?is)^(\\s*select\\s.*)\\sorder\\s+by\\s+([\\w\\s,]*\\w\\s*\\*\\s*\\w[\\w\\s,*]*)$");

    /** TO_DATE of a parameter, which the lenient alias ORA_TO_DATE reads. */
    private static final Pattern TO_DATE = Pattern.compile("(?i)\\bTO_DATE\\s*\\(\\s*\\?\\s*,");

    /** TO_DATE of a date column alone: Oracle's (Swedish) date format drops the time of day. */
    private static final Pattern TO_DATE_COLUMN = Pattern.compile("(?i)\\bTO_DATE\\s*\\(\\s*([\\w.]+)\\s*\\)");

    /** ROUND(MAX(date) - MIN(date), n): Oracle gives the days between two dates as a number, H2 an interval. */
    private static final Pattern ROUND_DATE_DIFF = Pattern.compile("(?i)\\bround\\s*\\(\\s*(max\\s*\\([^()]*\\))\\s*-\\s*(min\\s*\\([^()]*\\))\\s*,");

    /** NVL(TO_CHAR(date, 'format'), column): Oracle gives the type of the first argument (text), H2 the higher one (a date). */
    private static final Pattern NVL_TO_CHAR = Pattern.compile("(?i)\\bnvl\\s*\\(\\s*(to_char\\s*\\([^()]*\\))\\s*,\\s*([\\w.]+)\\s*\\)");

    /** A table named by the alias CASE (a keyword of H2, not of Oracle) and its columns: the alias becomes CASE_. */
    private static final Pattern CASE_ALIAS = Pattern.compile("(?i)(\\bCASE_INFO\\s+)case\\b|\\bcase\\.(?=\\w)");

    /** The Oracle date format elements, longest first, with their java.text patterns. */
    private static final String[][] ELEMENTS = {{"YYYY", "yyyy"}, {"HH24", "HH"}, {"HH12", "hh"}, {"MON", "MMM"},
        {"YY", "yy"}, {"RR", "yy"}, {"MM", "MM"}, {"DD", "dd"}, {"HH", "hh"}, {"MI", "mm"}, {"SS", "ss"}, {"AM", "a"}, {"PM", "a"}};

    /**
     * Oracle's TO_DATE(text, format): the format's elements are read in order, and the text may end
     * before the format does (the missing elements keep their start values).
     */
    public static java.sql.Timestamp toDate(String text, String format) throws SQLException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        java.util.List<String> parts = new java.util.ArrayList<String>();
        String upper = format.toUpperCase();
        for (int i = 0; i < upper.length();) {
            String part = null;
            for (String[] element : ELEMENTS) {
                if (upper.startsWith(element[0], i)) {
                    part = element[1];
                    i += element[0].length();
                    break;
                }
            }
            if (part == null) {
                char c = format.charAt(i++);
                // A letter outside the table is matched as a literal character, while Oracle reads
                // such letters as its other elements (DAY, MONTH, J and more) or rejects the
                // format.
                part = Character.isLetter(c) ? "'" + c + "'" : String.valueOf(c);
            }
            parts.add(part);
        }
        for (int n = parts.size(); n > 0; n--) {
            // RR is read as yy, so SimpleDateFormat puts a two-digit year within 80 years before
            // and 20 after now, which is not Oracle's RR century rule.
            java.text.SimpleDateFormat pattern = new java.text.SimpleDateFormat(String.join("", parts.subList(0, n)));
            pattern.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            java.util.Date date = pattern.parse(text.trim(), position);
            if (date != null && position.getIndex() == text.trim().length()) {
                return new java.sql.Timestamp(date.getTime());
            }
        }
        throw new SQLException("TO_DATE: '" + text + "' does not match the format " + format);
    }

    static String rewrite(String sql) {
        if (sql == null) {
            return null;
        }
        java.util.regex.Matcher limit = LIMIT.matcher(sql);
        if (limit.find()) {
            sql = sql.substring(0, limit.start()) + " OFFSET " + (limit.group(2) == null ? "0" : limit.group(2))
                    + " ROWS FETCH NEXT " + limit.group(1) + " ROWS ONLY";
        }
        sql = TRUNC_DAY.matcher(sql).replaceAll("$1)");
        sql = PACKAGE_CALL.matcher(sql).replaceAll("call $1.$2_$3(");
        sql = SELECT_UNIQUE.matcher(sql).replaceAll("SELECT DISTINCT");
        sql = SUM_CONSUMPTION.matcher(sql).replaceAll("sum(TO_NUMBER(CONSUMPTION))");
        sql = TO_DATE.matcher(sql).replaceAll("ORA_TO_DATE(?,");
        sql = TO_DATE_COLUMN.matcher(sql).replaceAll("TRUNC($1)");
        sql = ROUND_DATE_DIFF.matcher(sql).replaceAll("round(DATEDIFF('SECOND', $2, $1) / 86400.0,");
        sql = NVL_TO_CHAR.matcher(sql).replaceAll("nvl($1, CAST($2 AS VARCHAR))");
        if (sql.matches("(?is).*\\bCASE_INFO\\s+case\\b.*")) {
            java.util.regex.Matcher alias = CASE_ALIAS.matcher(sql);
            StringBuffer out = new StringBuffer();
            while (alias.find()) {
                alias.appendReplacement(out, alias.group(1) != null ? "$1case_" : "case_.");
            }
            sql = alias.appendTail(out).toString();
        }
        java.util.regex.Matcher order = ORDER_BY_PRODUCT.matcher(sql);
        if (order.matches()) {
            sql = "SELECT * FROM (" + order.group(1) + ") ORDER BY " + order.group(2);
        }
        return sql.indexOf('+') < 0 ? sql : OuterJoins.rewrite(sql);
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
                Class<?> returned = method.getReturnType();
                if (result != null && (returned == Statement.class || returned == java.sql.PreparedStatement.class
                        || returned == java.sql.CallableStatement.class || returned == java.sql.ResultSet.class)) {
                    return wrap(result, returned);
                }
                if (result instanceof String && type == java.sql.CallableStatement.class && method.getName().equals("getObject")
                        && ((String) result).startsWith(CURSOR)) {
                    return wrap(((Statement) target).getConnection().createStatement()
                            .executeQuery(((String) result).substring(CURSOR.length())), java.sql.ResultSet.class);
                }
                if (result instanceof String && type == java.sql.ResultSet.class && method.getName().equals("getString")
                        && MIDNIGHT.matcher((String) result).matches() && !isText((java.sql.ResultSet) target, args[0])) {
                    return ((String) result).substring(0, 10);
                }
                return result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        return Proxy.newProxyInstance(OracleJoinDriver.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** A text column (e.g. TO_CHAR of a date) keeps its time of day, as Oracle gives it. */
    private static boolean isText(java.sql.ResultSet rs, Object column) throws SQLException {
        int type = rs.getMetaData().getColumnType(column instanceof Integer ? (Integer) column : rs.findColumn((String) column));
        return type == java.sql.Types.VARCHAR || type == java.sql.Types.CHAR;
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
