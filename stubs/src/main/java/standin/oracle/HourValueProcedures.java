package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Stand-in for the hourly-value functions of the Oracle meter data schema (MATVADM packages
 * FORMULA_PKG and RAW_VALUE_24_PKG), which the H2 stand-in database cannot have as PL/SQL: H2
 * aliases (sql/k2/hourvalues.sql) named PACKAGE_FUNCTION. A day of a measurand's hourly values is
 * a row of MATVADM.RAW_VALUE_24 (status and value of each hour); a day's replaced version is kept
 * in MATVADM.RAW_VALUE_24_H with the time it was replaced. A collection out parameter
 * (MATVADM.RAW_VALUE_24_TAB_TYPE, RAW_VALUE_24_H_TAB_TYPE) is given as the text
 * {@code cursor:SELECT ...} of its rows, which {@link OracleTableTypes} reads as the collection.
 * The H2 alias's result columns are the call's parameters in order (the return value first).
 */
public final class HourValueProcedures {

    private HourValueProcedures() {
    }

    /** STATUS_1, VALUE_1, ... STATUS_24, VALUE_24. */
    private static final String HOURS = hours("");

    private static String hours(String prefix) {
        StringBuilder columns = new StringBuilder();
        for (int h = 1; h <= 24; h++) {
            columns.append(h == 1 ? "" : ", ").append(prefix).append("STATUS_").append(h).append(", ").append(prefix).append("VALUE_").append(h);
        }
        return columns.toString();
    }

    /** The day's rows of the measurand from the first day up to (not including) the end day: values {@link #whereValues}. */
    private static final String WHERE = " WHERE ID_MEASURAND = ? AND FROM_DT >= CAST(? AS TIMESTAMP) AND FROM_DT < CAST(? AS TIMESTAMP)";

    /** The values of {@link #WHERE}: measurand, first day, end day. */
    private static String[] whereValues(String measurand, String from, String to) {
        return new String[] {String.valueOf(Long.parseLong(measurand.trim())), Timestamp.valueOf(from).toString(), Timestamp.valueOf(to).toString()};
    }

    /** A query for a collection out parameter, its values bound by OracleTableTypes: "cursor:" + SQL, each value after a separator. */
    private static String cursor(String sql, String... values) {
        StringBuilder text = new StringBuilder("cursor:").append(sql);
        for (String value : values) {
            text.append(OracleTableTypes.VALUE_SEPARATOR).append(value == null ? "" : value);
        }
        return text.toString();
    }

    /**
     * FORMULA_PKG.Client_GetHourValues_F (measurand, from day, end day, null, IN OUT days; OUT sum):
     * 0, the active days from the first day up to the end day, as rows of RAW_VALUE_24_TAB_TYPE
     * (measurand, day, status and value of each hour, created, created by, the day's sum as text),
     * and the sum of all their values.
     */
    public static ResultSet formulaPkgClientGetHourValuesF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[6], -1);
        }
        String[] where = whereValues(a[0], a[1], a[2]);
        StringBuilder daySum = new StringBuilder("COALESCE(VALUE_1, 0)");
        for (int h = 2; h <= 24; h++) {
            daySum.append(" + COALESCE(VALUE_").append(h).append(", 0)");
        }
        String sum = AnlProcedures.queryString(c, "SELECT SUM(" + daySum + ") FROM MATVADM.RAW_VALUE_24" + WHERE, where);
        String days = cursor("SELECT CAST(ID_MEASURAND AS NUMBER), FROM_DT, " + HOURS + ", CREATED, CREATED_BY, CAST(" + daySum
                + " AS VARCHAR(40)) FROM MATVADM.RAW_VALUE_24" + WHERE + " ORDER BY FROM_DT", where);
        return AnlProcedures.result(c, new String[] {"0", a[0], a[1], a[2], days, sum == null ? "0" : sum}, -1);
    }

    /**
     * FORMULA_PKG.Client_GetHourValuesH_F (measurand, from day, end day, IN OUT versions): 0 and the
     * replaced versions of the days, as rows of RAW_VALUE_24_H_TAB_TYPE (measurand, day, created,
     * status and value of each hour, replaced, created by), by day and the latest first.
     */
    public static ResultSet formulaPkgClientGetHourValuesHF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[5], -1);
        }
        String versions = cursor("SELECT CAST(ID_MEASURAND AS NUMBER), FROM_DT, CREATED, " + HOURS + ", HISTORY_CREATED, CREATED_BY"
                + " FROM MATVADM.RAW_VALUE_24_H" + WHERE + " ORDER BY FROM_DT, HISTORY_CREATED DESC", whereValues(a[0], a[1], a[2]));
        return AnlProcedures.result(c, new String[] {"0", a[0], a[1], a[2], versions}, -1);
    }

    /** The parameters' values in the columns ID_MEASURAND, FROM_DT, the hours, CREATED, CREATED_BY. */
    private static String[] day(String... a) {
        String[] values = new String[52];
        values[0] = a[0];
        values[1] = a[2];
        System.arraycopy(a, 4, values, 2, 48);
        values[50] = a[52];
        values[51] = a[53];
        return values;
    }

    /**
     * Raw_Value_24_Pkg.INSERT_F (measurand, proportion, day, time, status and value of each hour,
     * created, user): 0 with the day stored, or 1 when the measurand has the day already.
     */
    public static ResultSet rawValue24PkgInsertF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        if (AnlProcedures.queryString(c, "SELECT 1 FROM MATVADM.RAW_VALUE_24 WHERE ID_MEASURAND = ? AND FROM_DT = CAST(? AS DATE)",
                a[0], a[2]) != null) {
            row[0] = "1";
            return AnlProcedures.result(c, row, -1);
        }
        StringBuilder marks = new StringBuilder("?, CAST(? AS DATE)");
        for (int i = 0; i < 50; i++) {
            marks.append(", ?");
        }
        AnlProcedures.execute(c, "INSERT INTO MATVADM.RAW_VALUE_24 (ID_MEASURAND, FROM_DT, " + HOURS + ", CREATED, CREATED_BY) VALUES ("
                + marks + ")", day(a));
        row[0] = "0";
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Raw_Value_24_Pkg.UPDATE_F (the parameters of INSERT_F): keeps the stored day as a replaced
     * version and stores the new one (a day given unchanged stays as it is); 0, or 1 when the
     * measurand has no such day.
     */
    public static ResultSet rawValue24PkgUpdateF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        String key = " WHERE ID_MEASURAND = ? AND FROM_DT = CAST(? AS DATE)";
        String[] stored = new String[48];
        try (java.sql.PreparedStatement pst = c.prepareStatement("SELECT " + HOURS + " FROM MATVADM.RAW_VALUE_24" + key)) {
            pst.setString(1, a[0]);
            pst.setString(2, a[2]);
            try (ResultSet rs = pst.executeQuery()) {
                if (!rs.next()) {
                    row[0] = "1";
                    return AnlProcedures.result(c, row, -1);
                }
                for (int i = 0; i < 48; i++) {
                    stored[i] = rs.getString(i + 1);
                }
            }
        }
        row[0] = "0";
        if (same(stored, a)) {
            return AnlProcedures.result(c, row, -1);
        }
        AnlProcedures.execute(c, "INSERT INTO MATVADM.RAW_VALUE_24_H (ID_MEASURAND, FROM_DT, CREATED, " + HOURS + ", HISTORY_CREATED, CREATED_BY)"
                + " SELECT ID_MEASURAND, FROM_DT, CREATED, " + HOURS + ", CAST(? AS TIMESTAMP), CREATED_BY FROM MATVADM.RAW_VALUE_24" + key,
                a[52], a[0], a[2]);
        StringBuilder set = new StringBuilder();
        for (int h = 1; h <= 24; h++) {
            set.append("STATUS_").append(h).append(" = ?, VALUE_").append(h).append(" = ?, ");
        }
        String[] values = new String[52];
        System.arraycopy(a, 4, values, 0, 48);
        values[48] = a[52];
        values[49] = a[53];
        values[50] = a[0];
        values[51] = a[2];
        AnlProcedures.execute(c, "UPDATE MATVADM.RAW_VALUE_24 SET " + set + "CREATED = ?, CREATED_BY = ?" + key, values);
        return AnlProcedures.result(c, row, -1);
    }

    /** Whether the day's stored statuses and values are the ones given (a day saved unchanged keeps no version). */
    private static boolean same(String[] stored, String[] a) {
        for (int i = 0; i < 48; i++) {
            String given = a[4 + i] == null || a[4 + i].isEmpty() ? null : a[4 + i];
            boolean equal = i % 2 == 0 ? java.util.Objects.equals(stored[i], given) : stored[i] == null ? given == null
                    : given != null && new java.math.BigDecimal(stored[i]).compareTo(new java.math.BigDecimal(given)) == 0;
            if (!equal) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formula_Pkg.Make_Net_Average_Report_F (measurand, from day, end day, 'Y', period DAY or WEEK,
     * high-load counter code; OUT the report): 0 and a row of METER_NET_REPORT_TAB_TYPE per day or
     * week (from Monday) that has values up to the end day: measurand, period from, period to, energy
     * in low load, energy in high load, highest hourly value in low and in high load, worst status.
     * The stand-in takes high load as the hours 07-22 (hour 7 to 22 of the day), low load as the rest.
     */
    public static ResultSet formulaPkgMakeNetAverageReportF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[7], -1);
        }
        java.util.Map<java.time.LocalDate, java.math.BigDecimal[]> periods = new java.util.TreeMap<java.time.LocalDate, java.math.BigDecimal[]>();
        try (java.sql.PreparedStatement st = c.prepareStatement("SELECT FROM_DT, " + HOURS + " FROM MATVADM.RAW_VALUE_24" + WHERE)) {
            String[] where = whereValues(a[0], a[1], a[2]);
            for (int i = 0; i < where.length; i++) {
                st.setString(i + 1, where[i]);
            }
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                java.time.LocalDate day = rs.getTimestamp(1).toLocalDateTime().toLocalDate();
                java.time.LocalDate from = "WEEK".equals(a[4]) ? day.minusDays(day.getDayOfWeek().getValue() - 1) : day;
                java.math.BigDecimal[] p = periods.get(from);
                if (p == null) {
                    p = new java.math.BigDecimal[] {java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO, null, null, null};
                    periods.put(from, p);
                }
                for (int h = 1; h <= 24; h++) {
                    String status = rs.getString(2 * h);
                    java.math.BigDecimal value = rs.getBigDecimal(2 * h + 1);
                    int load = h >= 7 && h <= 22 ? 1 : 0;
                    if (value != null) {
                        p[load] = p[load].add(value);
                        p[2 + load] = p[2 + load] == null || value.compareTo(p[2 + load]) > 0 ? value : p[2 + load];
                    }
                    if (status != null && (p[4] == null || new java.math.BigDecimal(status).compareTo(p[4]) > 0)) {
                        p[4] = new java.math.BigDecimal(status);
                    }
                }
            }
        }
        StringBuilder rows = new StringBuilder();
        java.util.List<String> values = new java.util.ArrayList<String>();
        for (java.util.Map.Entry<java.time.LocalDate, java.math.BigDecimal[]> period : periods.entrySet()) {
            java.math.BigDecimal[] p = period.getValue();
            rows.append(rows.length() == 0 ? "" : ", ").append("(CAST(? AS NUMBER), CAST(? AS DATE), CAST(? AS DATE), CAST(? AS NUMBER),"
                    + " CAST(? AS NUMBER), CAST(? AS NUMBER), CAST(? AS NUMBER), CAST(? AS VARCHAR(10)))");
            java.util.Collections.addAll(values, String.valueOf(Long.parseLong(a[0].trim())), period.getKey().toString(),
                    period.getKey().plusDays("WEEK".equals(a[4]) ? 7 : 1).toString(), p[0].toPlainString(), p[1].toPlainString(),
                    p[2] == null ? null : p[2].toPlainString(), p[3] == null ? null : p[3].toPlainString(), p[4] == null ? null : p[4].toPlainString());
        }
        String report = rows.length() == 0 ? "cursor:SELECT 0 FROM DUAL WHERE 1 = 0"
                : cursor("SELECT * FROM (VALUES " + rows + ")", values.toArray(new String[0]));
        return AnlProcedures.result(c, new String[] {"0", a[0], a[1], a[2], a[4], a[5], report}, -1);
    }
}
