/*
 * Shared base for DAO classes: it holds the calling application and user, builds dynamic SQL,
 * binds values to JDBC statements, reads nullable columns and closes JDBC resources. Dynamic
 * queries take two steps: each add*ToSql method appends a fragment to a StringBuffer and pushes a
 * type tag followed by the value onto a Vector, but only when the value is present.
 * addAllValuesToSql or addAllTypedValuesToStatement then walks that Vector from the start and
 * binds one placeholder per entry, so the fragments must be appended in the same order as their
 * tags. Other helpers map null or blank input to SQL NULL, convert booleans to 0/1 and pick an
 * environment-specific table name from the database name.
 */
package com.lannezo.ejb.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.logging.Logger;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

/**
 * Superklass f&ouml;r alla DAO-klasser.
 */
public class BaseDAO {
    /**
     * The logger is looked up for the runtime class, so subclasses log under their own class name.
     */
    protected final com.lannezo.logging.Logger log = com.lannezo.logging.Logger.getInstance(this.getClass());
    protected String Application = "";
    protected String User = "";

    /**
     * Type tags stored in the fields Vector ahead of each value; the binding loops compare against
     * these to decide how each value is bound.
     */
    private static final String STRINGSQL = "S";
    private static final String STRINGARRAYSQL = "SARR";
    private static final String INTSQL = "I";
    private static final Object LONGSQL = "L";
    private static final String DATESQL = "D";
    private static final String DOUBLESQL = "DBL";
    private static final String PCSAPP = "PCS";

    public static int DEFAULT_MAX_ROW_SIZE = 100;
    /**
     * This is used as an Oracle to_date mask in addDateFieldToSql, so date strings passed there
     * must match it.
     */
    public final static String dateFormat = "YYYY-MM-DD";

    /**
     * One FormatDate instance is shared by every caller of the static setPreperedStatementData.
     */
    private static FormatDate formatDate = new FormatDate();


    /**
     * Creates a new <code>BaseDAO</code> instance with application set to application "PCS"
     */
    public BaseDAO() {
        // The no-argument and one-argument constructors default the application to PCS; the
        // two-argument one uses whatever the caller passes.
        Application = PCSAPP;
    }

    /**
     * Creates a new <code>BaseDAO</code> instance.
     *
     * @param user a <code>String</code> value
     */
    public BaseDAO(String user) {
        User = user;
        Application = PCSAPP;
    }

    /**
     * Creates a new <code>BaseDAO</code> instance.
     *
     * @param application a <code>String</code> value
     * @param user        a <code>String</code> value
     */
    public BaseDAO(String application, String user) {
        this.Application = application;
        this.User = user;
    }


    public void setApplication(String Application) {
        this.Application = Application;
    }

    public void setUser(String User) {
        this.User = User;
    }

    public String getApplication() {
        return this.Application;
    }

    public String getUser() {
        return this.User;
    }

    /**
     * Sets an integer parameter, or NULL when the value is blank.
     *
     * @param pstmt a <code>PreparedStatement</code> value
     * @param value a <code>String</code> value
     * @param i the parameter position
     * @return the next parameter position
     */
    protected int addIntToPstmt(PreparedStatement pstmt, String value, int i)
            throws java.sql.SQLException {

        int intValue;

        // A blank value binds NULL, and a non-blank value must be an integer or parseInt throws
        // NumberFormatException. The position is always advanced, so with i = 3 parameter 3 is set
        // and 4 is returned for the next bind.
        if (!StringUtil.isBlank(value)) {
            intValue = Integer.parseInt(value);
            pstmt.setInt(i++, intValue);
        } else
            pstmt.setNull(i++, Types.DECIMAL);
        return i;

    }

    public int addStringFieldToSql(StringBuffer sql, Vector fields, String addsql,
                                   String value) throws Exception {

        // Null or empty values add nothing and return 0, so callers can sum the return values to
        // count the conditions added.
        if ((value != null) && (!value.equals(""))) {
            // "%?%" is checked first because that pattern also contains "?%" and "%?". The
            // wildcard side is moved into the bound value: for addsql " AND name LIKE %?%" and
            // value "ab", the value becomes "%ab%".
            if (addsql.indexOf("%?%") != -1)
                value = "%" + value + "%";
            else if (addsql.indexOf("?%") != -1)
                value = value + "%";
            else if (addsql.indexOf("%?") != -1)
                value = "%" + value;

            // Every % in the fragment becomes a space, so the example above appends " AND name
            // LIKE  ?  " and the wildcards travel only in the bound value.
            sql.append(addsql.replace('%', ' '));
            fields.addElement(STRINGSQL);
            fields.addElement(value);
            return 1;
        } else
            return 0;
    }

    public int addIntFieldToSql(StringBuffer sql, Vector fields, String addsql,
                                String value) throws Exception {

        if ((value != null) && (!value.equals(""))) {
            sql.append(addsql);
            fields.addElement(INTSQL);
            fields.addElement(value);
            return 1;
        } else
            return 0;
    }

    public int addStringArrayToSql(StringBuffer sql, Vector fields, String addsql,
                                   String[] values) throws Exception {

        // A null or empty array adds nothing. Otherwise one placeholder is made per element: three
        // values give "?,?,?".
        if ((values != null) && (values.length > 0)) {
            /**
             * Generate the '?' or '?,?' or '?,?,?' etc.
             */
            String s = "";
            for (int i = 0; i < values.length; i++) {
                if (i == 0)
                    s = s + "?";
                else
                    s = s + ",?";
            }

            // Each occurrence of repl_list in the fragment is replaced by the placeholder list, so
            // " AND id IN (repl_list)" with three values becomes " AND id IN (?,?,?)". The whole
            // array is stored under one tag, and the binding loop expands it again.
            sql.append(addsql.replaceAll("repl_list", s));
            fields.addElement(STRINGARRAYSQL);
            fields.addElement(values);
            return 1;
        } else
            return 0;
    }

    public int addLongFieldToSql(StringBuffer sql, Vector fields, String addsql,
                                 String value) throws Exception {
        if ((value != null) && (!value.equals(""))) {
            sql.append(addsql);
            fields.addElement(LONGSQL);
            fields.addElement(value);
            return 1;
        } else
            return 0;
    }

    public int addDateFieldToSql(StringBuffer sql, Vector fields, String addsql,
                                 String value) throws Exception {
        if ((value != null) && (!value.equals(""))) {
            // The first ? is wrapped in to_date with the dateFormat mask, so " AND d > ?" becomes
            // " AND d > to_date(?,'YYYY-MM-DD')", while the value stays a string for
            // addAllValuesToSql to bind with setString.
            int i = addsql.indexOf("?");
            // The substring starts at index 0, so the text before the question mark is kept whole,
            // for example a leading space.
            sql.append(addsql.substring(0, i) + "to_date(?,'" + dateFormat + "')" +
                    addsql.substring(i + 1));
            fields.addElement(DATESQL);
            fields.addElement(value);
            return 1;
        } else return 0;
    }

    /**
     * Stores the raw string; addAllValuesToSql later parses it with getDouble, so a comma decimal
     * separator is accepted.
     */
    public int addDoubleFieldToSql(StringBuffer sql, Vector fields, String addsql,
                                 String value) throws Exception {
        if ((value != null) && (!value.equals(""))) {
            sql.append(addsql);
            fields.addElement(DOUBLESQL);
            fields.addElement(value);
            return 1;
        } else
            return 0;
    }

    public int addFieldToSql(StringBuffer sql, Vector fields, String addsql,
                             String value) throws Exception {
        return addStringFieldToSql(sql, fields, addsql, value);
    }

    public int addFieldToSql(StringBuffer sql, Vector fields, String addsql,
                             Integer value) throws Exception {
        // The typed overloads store the object itself rather than a string, so their entries must
        // be bound with addAllTypedValuesToStatement, which casts to Integer, Long, Date or
        // Double; addAllValuesToSql expects strings for the I, L and DBL tags.
        if ((value != null) && (!value.equals(""))) {
            sql.append(addsql);
            fields.addElement(INTSQL);
            fields.addElement(value);
            return 1;
        } else return 0;
    }

    public int addFieldToSql(StringBuffer sql, Vector fields, String addsql,
                             Long value) throws Exception {
        if ((value != null) && (!value.equals(""))) {
            sql.append(addsql);
            fields.addElement(LONGSQL);
            fields.addElement(value);
            return 1;
        } else
            return 0;
    }

    public int addFieldToSql(StringBuffer sql, Vector fields, String addsql,
                             Date value) throws Exception {

        // A Date stored here is bound as a Timestamp by addAllTypedValuesToStatement, unlike the
        // string date of addDateFieldToSql, which relies on to_date in the SQL.
        if ((value != null) && (!value.equals(""))) {
            sql.append(addsql);
            fields.addElement(DATESQL);
            fields.addElement(value);
            return 1;
        } else return 0;
    }

    public int addFieldToSql(StringBuffer sql, Vector fields, String addsql,
                             Double value) throws Exception {
        if ((value != null) && (!value.equals("")))
        {
            sql.append(addsql);
            fields.addElement(DOUBLESQL);
            fields.addElement(value);
            return 1;
        }
        else
           return 0;
    }

    public void addAllValuesToSql(PreparedStatement pst, Vector fields)
            throws Exception {

        // j is the JDBC parameter index, starting at 1. i walks the Vector, and each branch
        // pre-increments i to consume the value after its tag, so every pair advances i by two.
        // For tags S, SARR with two values, I, the bound indexes are 1, 2–3 and 4.
        int j = 1;
        for (int i = 0; i < fields.size(); i++) {
            if (fields.elementAt(i).equals(STRINGSQL))
                // "S", string
                pst.setString(j++, (String) fields.elementAt(++i));
            else if (fields.elementAt(i).equals(STRINGARRAYSQL)) {
                // STRINGARRAYSQL, String array
                String[] values = (String[]) fields.elementAt(++i);
                for (int sarr = 0; sarr < values.length; sarr++)
                    pst.setString(j++, values[sarr]);
            } else if (fields.elementAt(i).equals(INTSQL))
                // "I", integer
                pst.setInt(j++, Integer.parseInt((String) fields.elementAt(++i)));
            else if (fields.elementAt(i).equals(LONGSQL))
                // "L", long
                pst.setLong(j++, Long.parseLong((String) fields.elementAt(++i)));
            else if (fields.elementAt(i).equals(DATESQL))
                // "D", date
                pst.setString(j++, (String) fields.elementAt(++i));
            else if (fields.elementAt(i).equals(DOUBLESQL)) {
                // "DBL", double
                pst.setDouble(j++, getDouble((String) fields.elementAt(++i)));
            }
        }
    }

    public void addAllTypedValuesToStatement(PreparedStatement pst, Vector fields)
            throws Exception {
        int j = 1;
        // The same walk as addAllValuesToSql, but values are cast to their boxed types instead of
        // parsed from strings, and dates are bound as Timestamps.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.elementAt(i).equals(STRINGSQL))
                // "S", string
                pst.setString(j++, (String) fields.elementAt(++i));
            else if (fields.elementAt(i).equals(STRINGARRAYSQL)) {
                // STRINGARRAYSQL, String array
                String[] values = (String[]) fields.elementAt(++i);
                for (int sarr = 0; sarr < values.length; sarr++) {
                    pst.setString(j++, values[sarr]);
                }
            } else if (fields.elementAt(i).equals(INTSQL))
                // "I", integer
                pst.setInt(j++, ((Integer) fields.elementAt(++i)).intValue());
            else if (fields.elementAt(i).equals(LONGSQL))
                // "L", long
                pst.setLong(j++, ((Long) fields.elementAt(++i)).longValue());
            else if (fields.elementAt(i).equals(DATESQL))
                // "D", date
                pst.setTimestamp(j++, new Timestamp(((Date) fields.elementAt(++i)).getTime()));
            else if (fields.elementAt(i).equals(DOUBLESQL)) {
                // "DBL", double
                pst.setDouble(j++, ((Double) fields.elementAt(++i)).doubleValue());
            }
        }
    }

    public static String NVL (String value) {
        return NVL(value, "");
    }

    public static String NVL (Boolean value) {
        if (value == null)
            return "";
        return value.toString();
    }

    /**
     * Returns <code>rep</code> when the value is null, "null" or empty.
     *
     * @param value a <code>String</code> value
     * @param rep a <code>String</code> value
     * @return a <code>String</code> value
     */
    public static String NVL(String value, String rep) {
        // The literal text "null" counts as missing too, so NVL("null", "x") and NVL("", "x") both
        // give "x", while NVL(" ", "x") keeps the space.
        if ((value == null) || (value.equals("null")) || (value.equals("")))
            value = rep;
        return value;
    }

    /**
     * Parses a double, accepting comma as decimal separator; returns 0 on failure.
     *
     * @param str a <code>String</code> value
     * @return a <code>double</code> value
     */
    public static double getDouble(String str) {
        double i = 0;
        try  {
            // Commas become dots before parsing, so "1,5" gives 1.5. Unparseable text gives 0, and
            // so does null, because the resulting exception is caught.
            str = str.replaceAll(",",".");
            i = Double.parseDouble(str);
        } catch (Exception e) {}
        return i;
    }


    protected static Long parseLong(ResultSet rs, int index) throws SQLException {
        // getObject is checked first because getLong, getDouble and getInt return 0 for SQL NULL;
        // this way NULL comes back as null rather than 0.
        if (rs.getObject(index) == null)
             return null;

        return new Long(rs.getLong(index));
    }

    protected static Double parseDouble(ResultSet rs, int index) throws SQLException {
        if (rs.getObject(index) == null)
             return null;

        return new Double (rs.getDouble(index));
    }

    protected static Integer parseInteger(ResultSet rs, int index) throws SQLException {
        if (rs.getObject(index) == null)
             return null;

       return new Integer (rs.getInt(index));
    }

    protected static String parseString(ResultSet rs, int index) throws SQLException {
        if (rs.getObject(index) == null)
             return null;

        return rs.getString(index);
    }

    protected static Date parseDate(ResultSet rs, int index) throws SQLException {
        if (rs.getObject(index) == null)
             return null;

        return new java.util.Date(rs.getDate(index).getTime());
    }

    protected void addToStatement(PreparedStatement pstmt, int pos, Long value) throws SQLException {
        // Each addToStatement overload binds the value or, for null, a typed NULL; the Long and
        // Double versions declare the NULL as DECIMAL.
        if (value!=null)
            pstmt.setLong(pos, value.longValue());
        else
            pstmt.setNull(pos, Types.DECIMAL);
    }

    protected void addToStatement(PreparedStatement pstmt, int pos, Integer value) throws SQLException {
        if (value!=null)
            pstmt.setInt(pos, value.intValue());
        else
            pstmt.setNull(pos, Types.INTEGER);
    }

    protected void addToStatement(PreparedStatement pstmt, int pos, Double value) throws SQLException {
        if (value!=null)
            pstmt.setDouble(pos, value.doubleValue());
        else
            pstmt.setNull(pos, Types.DECIMAL);
    }

    protected void addToStatement(PreparedStatement pstmt, int pos, String value) throws SQLException {
        // Unlike setString below, a blank string such as " " is also bound as NULL here.
        if (!StringUtil.isBlank(value))
            pstmt.setString(pos, value);
        else
            pstmt.setNull(pos, Types.VARCHAR);
    }

    protected void addToStatement(PreparedStatement pstmt, int pos, Date value) throws SQLException {
        if (value!=null)
            pstmt.setTimestamp(pos, new Timestamp(value.getTime()));
        else
            pstmt.setNull(pos, Types.TIMESTAMP);
    }


    public String translateArendeTableNameWithDataBaseNameSuffix(Connection arende_conn, String tableName) throws DAOException {
        String result = null;
        String paramsTableName = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = arende_conn.createStatement();
            // The Oracle v$parameter view supplies the database name, which decides the suffix
            // added to tableName.
            rs = stmt.executeQuery("select value from v$parameter where name = 'db_name'"); /// hämtar vilket schema det gäller
            if (rs.next())
               result = rs.getString(1);
            // No row or a null value ends in LogicException, which the catch below wraps in
            // DAOException.
            if (result == null)
              throw new LogicException("Okänd databas. Vet ej vilken param tabell som ska användas vid anrop i "+ getClass().getName() +".getParamsTableName");
            // Names are compared ignoring case; for example tableName "Params" on database
            // "tarende" gives "params_test", after the lowercasing on return. Several database
            // names share one suffix.
            if (result.equalsIgnoreCase("arende"))
               paramsTableName = tableName + "_production";
            else if (result.equalsIgnoreCase("tarende"))
               paramsTableName = tableName + "_test";
            else if (result.equalsIgnoreCase("uarende"))
               paramsTableName = tableName + "_development";
             else if (result.equalsIgnoreCase("edarende") || result.equalsIgnoreCase("carende") || result.equalsIgnoreCase("wmsnt"))
               paramsTableName = tableName + "_education";
             else if (result.equalsIgnoreCase("wms"))
               paramsTableName = tableName + "_test";
             else if (result.equalsIgnoreCase("warende"))
               paramsTableName = tableName + "_development";

            // A database name matching none of the branches leaves paramsTableName null, so this
            // call throws and the caller gets the DAOException as well.
            return paramsTableName.toLowerCase();
        } catch (Exception e) {
            // Every failure, including the LogicException above, is rethrown as DAOException with
            // the original as cause.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".translateArendeTableNameWithDataBaseNameSuffix", e.getMessage(), getClass().getName() + ".getParamsTableName()", "ARENDEDB", e);
        } finally {
            // The result set and statement are closed in finally even on failure, and close errors
            // are ignored; the connection belongs to the caller and stays open.
            try { if (rs != null) rs.close(); } catch (Exception ee) { }
            try { if (stmt != null) stmt.close(); } catch (Exception ee) { }
        }
    }


    public static void setPreperedStatementData(String value, int pos, int sqldatatype, PreparedStatement pstmt) throws SQLException, ParameterException {
       String dateValue;
       // Null or empty binds NULL of the given SQL type; otherwise the type picks the conversion.
       // Types other than DATE, VARCHAR, INTEGER, DOUBLE and DECIMAL bind nothing at this
       // position.
       if (value == null || value.equals("")) {
             pstmt.setNull(pos, sqldatatype);
       } else if (!value.equals("")) {
                    if (sqldatatype == Types.DATE) {
                       // The date is normalised by the shared FormatDate, and a null result is
                       // reported as ParameterException. The formatted text is bound as a string,
                       // not as a java.sql.Date.
                       dateValue = formatDate.formatDate(value);
                       if (dateValue == null)
                           throw new ParameterException("Date was badly formatted.");
                       value = dateValue;
                       pstmt.setString(pos, value);
                    } else if (sqldatatype == Types.VARCHAR) {
                       pstmt.setString(pos, NVL(value));
                    } else if (sqldatatype == Types.INTEGER) {
                       int intparam = Integer.parseInt(value);
                       pstmt.setInt(pos, intparam);
                    } else if (sqldatatype == Types.DOUBLE) {
                       // Commas are accepted as decimal separators: "2,75" is bound as 2.75.
                       // INTEGER and DECIMAL values must be whole numbers or parseInt throws.
                       double doubleparam = Double.parseDouble(value.replace(',', '.'));
                       pstmt.setDouble(pos, doubleparam);
                    } else if (sqldatatype == Types.DECIMAL) {
                       int intparam = Integer.parseInt(value);
                       pstmt.setInt(pos, intparam);
                    }
         }
    }

    protected void setRef(PreparedStatement pstmt, int pos, int id) throws SQLException {
        // Ids of zero or below mean no reference and bind NULL, so setRef(p, 1, 0) stores NULL
        // while setRef(p, 1, 7) stores 7.
        if (id >0)
            pstmt.setInt(pos, id);
        else
            pstmt.setNull(pos, Types.DECIMAL);
    }

    protected void setRef(PreparedStatement pstmt, int pos, long id) throws SQLException {
        if (id >0)
            pstmt.setLong(pos, id);
        else
            pstmt.setNull(pos, Types.DECIMAL);
    }

    protected void setString(PreparedStatement pstmt, int pos, String data) throws SQLException {
        // Only null becomes NULL here; an empty string is bound as it is.
        if (data == null)
            pstmt.setNull(pos, Types.VARCHAR);
        else
            pstmt.setString(pos, data);
    }

    /**
     * setDate binds a java.sql.Date and setTimestamp a Timestamp from the same milliseconds;
     * choose by the column type.
     */
    protected void setDate(PreparedStatement pstmt, int pos, java.util.Date date) throws SQLException {
        if (date == null)
            pstmt.setNull(pos, Types.DATE);
        else
            pstmt.setDate(pos, new java.sql.Date(date.getTime()));
    }

    protected void setTimestamp(PreparedStatement pstmt, int pos, java.util.Date date) throws SQLException {
        if (date == null)
            pstmt.setNull(pos, Types.TIMESTAMP);
        else
            pstmt.setTimestamp(pos, new java.sql.Timestamp(date.getTime()));
    }



    public static void closeSocket(ResultSet rs) {
        // Each close helper swallows any exception, so a failed close never hides the caller's own
        // outcome.
        try { if (rs != null) rs.close(); } catch (Exception ee) { }
    }

    public static void closeSocket(Statement stmt) {
        // A null statement ends in an exception that is caught, so null is tolerated here as well.
        try { stmt.close();  } catch (Exception ee) { }
    }

    public static void closeSocket(Connection conn) {
        ConnectionFactory.closeConnection(conn);
    }

    public static void closeSocket(Statement stmt, Connection conn) {
        closeSocket(stmt);
        closeSocket(conn);
    }

    public static void closeSocket(ResultSet rs, Statement stmt) {
        closeSocket(rs);
        closeSocket(stmt);
    }

    public static void closeSocket(ResultSet rs, Statement stmt, Connection conn) {
        // Resources close from child to parent, result set, then statement, then connection; the
        // connection goes through ConnectionFactory.
        closeSocket(rs);
        closeSocket(stmt);
        closeSocket(conn);
    }

    public static void closeSocket(ResultSet rs, Statement stmt, Statement cstmt, Connection conn) {
        closeSocket(rs);
        closeSocket(stmt);
        closeSocket(cstmt);
        closeSocket(conn);
    }

    public static void closeSocket(Statement cstmt, Connection conn, Connection anlConn) {
        closeSocket(cstmt);
        closeSocket(conn);
        closeSocket(anlConn);
    }


    public static void closeSocket(ResultSet rs1, ResultSet rs2, Statement stmt1, Statement stmt2, Connection conn) {
        closeSocket(rs1);
        closeSocket(stmt1);
        closeSocket(rs2);
        closeSocket(stmt2);
        closeSocket(conn);
    }

    /**
     * Each result set is closed just before its own statement, pair by pair, and the connection is
     * closed last.
     */
    public static void closeSocket(ResultSet rs1, ResultSet rs2, ResultSet rs3, Statement stmt1, Statement stmt2, Statement stmt3, Connection conn) {
        closeSocket(rs1);
        closeSocket(stmt1);
        closeSocket(rs2);
        closeSocket(stmt2);
        closeSocket(rs3);
        closeSocket(stmt3);
        closeSocket(conn);
    }

    public static void closeSocket(ResultSet rs1, ResultSet rs2, ResultSet rs3, ResultSet rs4, Statement stmt1, Statement stmt2, Statement stmt3, Statement stmt4, Connection conn) {
        closeSocket(rs1);
        closeSocket(stmt1);
        closeSocket(rs2);
        closeSocket(stmt2);
        closeSocket(rs3);
        closeSocket(stmt3);
        closeSocket(rs4);
        closeSocket(stmt4);

        closeSocket(conn);
    }

    public static int booleanConverter(Boolean bool) {
       // null maps to 0, the same as false.
       if (bool == null)
           return 0;
       else
           return (bool.booleanValue())?1:0;
    }

    public static Boolean booleanConverter(int value) {
             // Only 1 maps to true; 0, 2 or -1 all give false.
             switch (value) {
                     case 1: return new Boolean(true);
                     default: return new Boolean(false);
             }
    }

   public static Boolean checkSearchDataEmpty(Object searchDataObj) {
       // Reflection calls every parameterless method of the object's own class whose name starts
       // with get; inherited getters are not visited because getDeclaredMethods is used. Blank
       // strings and nulls count as empty, and any other value counts as filled.
       boolean allEmpty = true;
       try {
           Method[] methlist = searchDataObj.getClass().getDeclaredMethods();
           for (int i = 0; i < methlist.length; i++) {
               try {
                   Method method = methlist[i];
                   if (method.getName().startsWith("get") && (method.getParameterTypes().length == 0)) {
                       Object ret = method.invoke(searchDataObj, null);
                       if (ret instanceof String) {
                          if (!StringUtil.isBlank((String)ret)) {
                             allEmpty = false;
                          }
                       } else if (ret != null) {
                          allEmpty = false;
                       }
                       // The loop stops at the first filled value, since one is enough to answer
                       // false.
                       if (!allEmpty) {
                          break;
                       }
                   }
               } catch (Throwable e) {
                   // A getter that throws, or that reflection cannot call, is logged at debug
                   // level and skipped, so it counts as empty.
                   Logger.getInstance(BaseDAO.class).debug("checkSearchDataEmpty exc: " + e);
               }
           }
       } catch (Throwable e) {
           // A failure outside the loop, such as a null argument, is logged and leaves allEmpty
           // true.
           Logger.getInstance(BaseDAO.class).info("checkSearchDataEmpty", e);
       }
       return new Boolean(allEmpty);
   }
}
