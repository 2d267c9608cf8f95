package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the hourly measurand, formula and export functions of the Oracle meter data schema
 * (MATVADM.MEASURAND_PKG, FORMULA_PKG, EXPORT_PKG, VALUE_STATUS_REPORT_PKG), which the H2 stand-in database cannot have as
 * PL/SQL: H2 aliases (sql/k2/measurands.sql) named PACKAGE_FUNCTION. Each returns one row:
 * column 1 the status (0 = done), column n the value of the call's n-th parameter marker.
 * Hourly measurands are rows of MATVADM.MEASURAND_VW (type 'H') with their versions in
 * MATVADM.MEASURAND_DETAIL_VW; formula parts are rows of MATVADM.FORMULA_PART_VW.
 */
public final class MeasurandProcedures {

    private MeasurandProcedures() {
    }

    /** The row of a call: status 0, then the arguments as given. */
    private static String[] row(String[] a) {
        String[] row = new String[a.length + 1];
        row[0] = "0";
        System.arraycopy(a, 0, row, 1, a.length);
        return row;
    }

    private static String day(String date) {
        return date == null || date.length() < 10 ? date : date.substring(0, 10);
    }

    /**
     * Measurand_Pkg.Insert_F (installation, network, utility, name, 'H', unit, from date, method,
     * settlement, consumption pattern, external unit, conversion in, out, sign in, out, min, max,
     * null, null, user, time frame, ok if stopped, digits, calculated, 'N', OUT id): a new hourly
     * measurand with its first version; its id is the 23rd parameter marker.
     */
    public static ResultSet measurandPkgInsertF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String id = AnlProcedures.queryString(c, "SELECT NEXT VALUE FOR MATVADM.K2B_MEASURAND_SEQ FROM DUAL");
        // The register form of the call (OracleMeasurandDAO.createMeasurand): 'M' (time frame) 5th, its id the 16th marker.
        boolean register = "M".equals(a[4]);
        AnlProcedures.execute(c, "INSERT INTO MATVADM.MEASURAND_VW (ID_MEASURAND, ID_FACILITY, ID_NET_AREA, ID_UTILITY, NAME,"
                + " ID_MEASURAND_TYPE, ID_UNIT_INTERNAL, ID_METER_TIME_FRAME, CALCULATED, CREATED_BY, CREATED, IS_AGGR_FACILITY)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, 'N')",
                id, a[0], a[1], a[2], a[3], register ? null : a[4], a[5], register ? a[4] : a[20], a[23], a[19]);
        insertDetail(c, id, a, 6);
        String[] row = row(a);
        row[register ? 16 : 22] = id;
        return AnlProcedures.result(c, row, -1);
    }

    /** A version of the measurand from the arguments from date .. max (from the given index on). */
    private static void insertDetail(Connection c, String id, String[] a, int from) throws SQLException {
        AnlProcedures.execute(c, "INSERT INTO MATVADM.MEASURAND_DETAIL_VW (ID_MEASURAND, FROM_DT, ID_MEAS_METHOD, ID_MEAS_SETTLEMENT,"
                + " ID_CONSMPT_PATT, ID_UNIT_EXTERNAL, CONV_ID_IN, CONV_ID_OUT, SIGN_CONV_IN, SIGN_CONV_OUT, MIN_VALUE, MAX_VALUE, METER_CONST)"
                + " VALUES (?, CAST(? AS DATE), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1')",
                id, day(a[from]), a[from + 1], a[from + 2], a[from + 3], a[from + 4], a[from + 5], a[from + 6], a[from + 7],
                a[from + 8], a[from + 9], a[from + 10]);
    }

    /**
     * Measurand_Pkg.Update_F (id, installation, network, utility, name, unit, from date, method,
     * settlement, consumption pattern, external unit, conversion in, out, sign in, out, null, null,
     * min, max, user, time frame, ok if stopped, digits, 'N'): changes the measurand; its version
     * of that from date is replaced (a new from date gives a new version).
     */
    public static ResultSet measurandPkgUpdateF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.MEASURAND_VW SET ID_FACILITY = ?, ID_NET_AREA = ?, ID_UTILITY = ?, NAME = ?,"
                + " ID_UNIT_INTERNAL = ? WHERE ID_MEASURAND = ?", a[1], a[2], a[3], a[4], a[5], a[0]);
        AnlProcedures.execute(c, "DELETE FROM MATVADM.MEASURAND_DETAIL_VW WHERE ID_MEASURAND = ? AND FROM_DT = CAST(? AS DATE)",
                a[0], day(a[6]));
        String[] d = new String[17];
        System.arraycopy(a, 6, d, 0, 9);
        d[9] = a[17];
        d[10] = a[18];
        insertDetail(c, a[0], d, 0);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Measurand_Pkg.Stop_Hour_Meter_F (id, stop date, user): the measurand ends on that date. */
    public static ResultSet measurandPkgStopHourMeterF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.MEASURAND_VW SET STOP_DT = CAST(? AS DATE) WHERE ID_MEASURAND = ?", day(a[1]), a[0]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Measurand_Pkg.Start_Stopped_Meter_F (id): the measurand runs again (no stop date). */
    public static ResultSet measurandPkgStartStoppedMeterF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.MEASURAND_VW SET STOP_DT = NULL WHERE ID_MEASURAND = ?", a[0]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Measurand_Pkg.Delete_F (id): removes the measurand, its versions and its formula. */
    public static ResultSet measurandPkgDeleteF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "DELETE FROM MATVADM.FORMULA_PART_VW WHERE ID_MEASURAND = ?", a[0]);
        AnlProcedures.execute(c, "DELETE FROM MATVADM.EXPORT_MEASURAND_VW WHERE ID_MEASURAND = ?", a[0]);
        AnlProcedures.execute(c, "DELETE FROM MATVADM.MEASURAND_DETAIL_VW WHERE ID_MEASURAND = ?", a[0]);
        AnlProcedures.execute(c, "DELETE FROM MATVADM.MEASURAND_VW WHERE ID_MEASURAND = ?", a[0]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /**
     * Formula_Pkg.Insert_F (measurand, part index, part measurand, operator, part, text, from date,
     * to date, user): a new part of the measurand's formula, with the names of both measurands.
     */
    public static ResultSet formulaPkgInsertF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "INSERT INTO MATVADM.FORMULA_PART_VW (ID_MEASURAND, FORMULA_PART_INDEX, ID_MEASURAND_PART, ID_OPERATOR,"
                + " FORMULA_PART, NAME, FROM_DT, TO_DT, CREATED_BY, MEASURAND_NAME, MEASURAND_PART_NAME, ID_NET_AREA, ID_FACILITY,"
                + " UTILITY_NAME, IS_AGGR_FACILITY)"
                + " SELECT ?, ?, ?, ?, ?, ?, CAST(? AS DATE), CAST(? AS DATE), ?, m.NAME, p.NAME, p.ID_NET_AREA, p.ID_FACILITY,"
                + " p.UTILITY_NAME, p.IS_AGGR_FACILITY FROM MATVADM.MEASURAND_VW m, MATVADM.MEASURAND_VW p"
                + " WHERE m.ID_MEASURAND = ? AND p.ID_MEASURAND = ?",
                a[0], a[1], a[2], a[3], a[4], a[5], day(a[6]), day(a[7]), a[8], a[0], a[2]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /**
     * Formula_Pkg.Update_F (measurand, part index, null, part measurand, operator, part, text, from
     * date, to date, user): changes the part of that index.
     */
    public static ResultSet formulaPkgUpdateF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.FORMULA_PART_VW SET ID_OPERATOR = ?, FORMULA_PART = ?, NAME = ?,"
                + " FROM_DT = CAST(? AS DATE), TO_DT = CAST(? AS DATE) WHERE ID_MEASURAND = ? AND ID_MEASURAND_PART = ?",
                a[4], a[5], a[6], day(a[7]), day(a[8]), a[0], a[3]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Formula_Pkg.Delete_F (measurand, part index): removes that part. */
    public static ResultSet formulaPkgDeleteF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "DELETE FROM MATVADM.FORMULA_PART_VW WHERE ID_MEASURAND = ? AND FORMULA_PART_INDEX = ?", a[0], a[1]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Formula_Pkg.TestFormulaPart_F (part): 0 for a part of the formula language (P, or P with a factor: P*0.5, P/2). */
    public static ResultSet formulaPkgTestFormulaPartF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String[] row = row(a);
        row[0] = a[0] != null && a[0].trim().matches("(?i)P(\\s*[*/]\\s*\\d+([.,]\\d+)?)?") ? "0" : "1";
        return AnlProcedures.result(c, row, -1);
    }

    /** Formula_Pkg.Set_Formula_Rule_Limit_F (measurand, rule, limit): the measurand's limitation. */
    public static ResultSet formulaPkgSetFormulaRuleLimitF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.MEASURAND_VW SET ID_FORMULA_RULE = ?, FORMULA_LIMIT = ? WHERE ID_MEASURAND = ?",
                a[1], a[2], a[0]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Export_Pkg.Insert_F (measurand, value type, system, start, stop, user, OUT id): the measurand's export. */
    public static ResultSet exportPkgInsertF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String id = AnlProcedures.queryString(c, "SELECT NEXT VALUE FOR MATVADM.K2B_MEASURAND_SEQ FROM DUAL");
        AnlProcedures.execute(c, "INSERT INTO MATVADM.EXPORT_MEASURAND_VW (ID_EXPORT_MEASURAND, ID_MEASURAND, ID_EXPORT_VALUETYPE,"
                + " ID_EXTERNAL_SYSTEM, START_DT, STOP_DT) VALUES (?, ?, ?, ?, CAST(? AS DATE), CAST(? AS DATE))",
                id, a[0], a[1], a[2], day(a[3]), day(a[4]));
        String[] row = row(a);
        row[7] = id;
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Export_Pkg.Add_Export_Value_F (measurand, value type, day): the measurand's values of the day marked for
     * export (again), a row of MATVADM.EXPORT_VALUE.
     */
    public static ResultSet exportPkgAddExportValueF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "MERGE INTO MATVADM.EXPORT_VALUE (ID_MEASURAND, ID_VALUE_TYPE, VALUE_DT) KEY (ID_MEASURAND, ID_VALUE_TYPE, VALUE_DT)"
                + " VALUES (?, ?, CAST(? AS DATE))", a[0], a[1], day(a[2]));
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Export_Pkg.Update_F (export id, system, stop date): the export's stop date. */
    public static ResultSet exportPkgUpdateF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.EXPORT_MEASURAND_VW SET STOP_DT = CAST(? AS DATE) WHERE ID_EXPORT_MEASURAND = ?",
                day(a[2]), a[0]);
        return AnlProcedures.result(c, row(a), -1);
    }

    /** File_Client_Pkg.Reload_F (file, series or null: the whole file): the series, or the file, is marked for a new import (status 3). */
    public static ResultSet fileClientPkgReloadF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        if (a[1] == null) {
            AnlProcedures.execute(c, "UPDATE MATVADM.FILE_VW SET ID_FILE_STATUS = '3' WHERE ID_FILE = ?", a[0]);
        } else {
            AnlProcedures.execute(c, "UPDATE MATVADM.FILE_DETAIL_VW SET ID_FILE_DETAIL_STATUS = '3' WHERE ID_FILE = ? AND CONV_ID_IN = ?", a[0], a[1]);
        }
        return AnlProcedures.result(c, row(a), -1);
    }

    /** The hourly-value statuses of MATVADM.RAW_VALUE_STATUS_VW, ranked by id (higher is worse): 0 and 1 good, 2 bad, 3 missing. */
    private static final String BAD = "2";
    private static final String MISSING = "3";

    /**
     * Value_Status_Report_Pkg.CreateStatusReport_F (owner, net areas as 'A','B', from date, to
     * date, active 'Y'/'N', Pomax 'Y'/'N'): the owner's earlier report rows are replaced by one row
     * of MATVADM.VALUE_STATUS_REPORT_VW per hourly measurand (type 'H') of those net areas (active:
     * not stopped before the from date; Pomax: its latest version has a Pomax id, CONV_ID_OUT). The
     * row counts the measurand's hours from the from date to the to date (both whole days) in
     * MATVADM.RAW_VALUE_24 (a day per row, STATUS_h and VALUE_h for hour h) that are bad (status 2
     * and worse) or missing (no value), their first and last days, and the worst status of the
     * period (a missing hour counts as status 3).
     */
    public static ResultSet valueStatusReportPkgCreateStatusReportF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "DELETE FROM MATVADM.VALUE_STATUS_REPORT_VW WHERE CREATED_BY = ?", a[0]);
        java.util.List<String> areas = new java.util.ArrayList<String>();
        java.util.regex.Matcher area = java.util.regex.Pattern.compile("'([^']*)'").matcher(a[1] == null ? "" : a[1]);
        while (area.find()) {
            areas.add(area.group(1));
        }
        if (areas.isEmpty()) {
            return AnlProcedures.result(c, row(a), -1);
        }
        java.time.LocalDate from = java.time.LocalDate.parse(day(a[2]));
        java.time.LocalDate to = java.time.LocalDate.parse(day(a[3]));
        StringBuilder sql = new StringBuilder("SELECT m.ID_MEASURAND, m.ID_FACILITY, m.ID_NET_AREA, d.CONV_ID_IN"
                + " FROM MATVADM.MEASURAND_VW m JOIN MATVADM.MEASURAND_DETAIL_VW d ON d.ID_MEASURAND = m.ID_MEASURAND"
                + " AND d.FROM_DT = (SELECT MAX(d2.FROM_DT) FROM MATVADM.MEASURAND_DETAIL_VW d2 WHERE d2.ID_MEASURAND = m.ID_MEASURAND)"
                + " WHERE m.ID_MEASURAND_TYPE = 'H' AND m.ID_NET_AREA IN (");
        for (int i = 0; i < areas.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        sql.append(")");
        if ("Y".equals(a[4])) {
            sql.append(" AND (m.STOP_DT IS NULL OR m.STOP_DT >= ?)");
        }
        if ("Y".equals(a[5])) {
            sql.append(" AND d.CONV_ID_OUT IS NOT NULL");
        }
        java.util.List<String[]> measurands = new java.util.ArrayList<String[]>();
        try (java.sql.PreparedStatement pst = c.prepareStatement(sql.toString())) {
            int n = 1;
            for (String netArea : areas) {
                pst.setString(n++, netArea);
            }
            if ("Y".equals(a[4])) {
                pst.setDate(n, java.sql.Date.valueOf(from));
            }
            try (ResultSet rs = pst.executeQuery()) {
                while (rs.next()) {
                    measurands.add(new String[] {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)});
                }
            }
        }
        for (String[] m : measurands) {
            java.util.Map<java.time.LocalDate, String[]> days = new java.util.HashMap<java.time.LocalDate, String[]>();
            try (java.sql.PreparedStatement pst = c.prepareStatement("SELECT * FROM MATVADM.RAW_VALUE_24 WHERE ID_MEASURAND = ?"
                    + " AND FROM_DT >= ? AND FROM_DT <= ?")) {
                pst.setString(1, m[0]);
                pst.setDate(2, java.sql.Date.valueOf(from));
                pst.setDate(3, java.sql.Date.valueOf(to));
                try (ResultSet rs = pst.executeQuery()) {
                    while (rs.next()) {
                        String[] hours = new String[24];
                        for (int h = 1; h <= 24; h++) {
                            hours[h - 1] = rs.getObject("VALUE_" + h) == null ? null : rs.getString("STATUS_" + h);
                        }
                        days.put(rs.getDate("FROM_DT").toLocalDate(), hours);
                    }
                }
            }
            int bad = 0;
            int missing = 0;
            String firstBad = null, lastBad = null, firstMissing = null, lastMissing = null, worst = null;
            for (java.time.LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                String[] hours = days.get(d);
                for (int h = 0; h < 24; h++) {
                    String status = hours == null || hours[h] == null ? MISSING : hours[h];
                    if (MISSING.equals(status)) {
                        missing++;
                        firstMissing = firstMissing == null ? d.toString() : firstMissing;
                        lastMissing = d.toString();
                    } else if (status.compareTo(BAD) >= 0) {
                        bad++;
                        firstBad = firstBad == null ? d.toString() : firstBad;
                        lastBad = d.toString();
                    }
                    worst = worst == null || status.compareTo(worst) > 0 ? status : worst;
                }
            }
            AnlProcedures.execute(c, "INSERT INTO MATVADM.VALUE_STATUS_REPORT_VW (ID_MEASURAND, ID_FACILITY, COUNT_BAD, COUNT_MISSING,"
                    + " FIRST_BAD, LAST_BAD, FIRST_MISSING, LAST_MISSING, WORST_STATUS, ID_NET_AREA, CONV_ID_IN, CREATED_BY)"
                    + " VALUES (?, ?, ?, ?, CAST(? AS DATE), CAST(? AS DATE), CAST(? AS DATE), CAST(? AS DATE), ?, ?, ?, ?)",
                    m[0], m[1], String.valueOf(bad), String.valueOf(missing), firstBad, lastBad, firstMissing, lastMissing,
                    worst, m[2], m[3], a[0]);
        }
        return AnlProcedures.result(c, row(a), -1);
    }

    /** Output_Pkg.GetMsgNum_F: the number of the last message (none: 0). */
    public static ResultSet outputPkgGetMsgNumF(Connection c, String... a) throws SQLException {
        return AnlProcedures.result(c, new String[] {"0"}, -1);
    }
}
