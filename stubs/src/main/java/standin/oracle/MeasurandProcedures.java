package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the hourly measurand, formula and export functions of the Oracle meter data schema
 * (MATVADM.MEASURAND_PKG, FORMULA_PKG, EXPORT_PKG), which the H2 stand-in database cannot have as
 * PL/SQL: H2 aliases (sql/k2/k2b-measurands.sql) named PACKAGE_FUNCTION. Each returns one row:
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
        AnlProcedures.execute(c, "INSERT INTO MATVADM.MEASURAND_VW (ID_MEASURAND, ID_FACILITY, ID_NET_AREA, ID_UTILITY, NAME,"
                + " ID_MEASURAND_TYPE, ID_UNIT_INTERNAL, ID_METER_TIME_FRAME, CALCULATED, CREATED_BY, CREATED, IS_AGGR_FACILITY)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, 'N')",
                id, a[0], a[1], a[2], a[3], a[4], a[5], a[20], a[23], a[19]);
        insertDetail(c, id, a, 6);
        String[] row = row(a);
        row[22] = id;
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

    /** Output_Pkg.GetMsgNum_F: the number of the last message (none: 0). */
    public static ResultSet outputPkgGetMsgNumF(Connection c, String... a) throws SQLException {
        return AnlProcedures.result(c, new String[] {"0"}, -1);
    }
}
