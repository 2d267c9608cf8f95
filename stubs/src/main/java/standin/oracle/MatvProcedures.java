package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the meter reading functions of the Oracle meter data schema (MATVADM packages),
 * which the H2 stand-in database cannot have as PL/SQL: H2 aliases (sql/k2/procedures.sql) named
 * PACKAGE_FUNCTION, which the stand-in driver calls for {@code PACKAGE.FUNCTION}. A reading is a
 * row of MATVADM.METER_READING_VW; its consumption is the difference to the reading before it.
 */
public final class MatvProcedures {

    private MatvProcedures() {
    }

    /** The latest reading of the measurand before the date, or null. */
    private static String previous(Connection c, String measurandId, String date) throws SQLException {
        return AnlProcedures.queryString(c, "SELECT METER_READING FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = ?"
                + " AND READ_DT < CAST(? AS TIMESTAMP) ORDER BY READ_DT DESC FETCH FIRST 1 ROWS ONLY", measurandId, date);
    }

    /**
     * Meter_Reading_Client_Pkg.Calculate_F (measurand, date, reason, read by, save flag, registered;
     * OUT estimate, lowest and highest value, lowest and highest valid value): 0, with the reading
     * before the date as estimate and lower bound, and no upper bound short of the register's size.
     * Without a save flag ("N" only estimates) the estimate is stored as a calculated reading (type B)
     * of the date, unless the measurand has a reading that day.
     */
    public static ResultSet meterReadingClientPkgCalculateF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String before = previous(c, a[0], a[1]);
        String low = before == null ? "0" : before;
        if ((a[4] == null || a[4].isEmpty()) && before != null && AnlProcedures.queryString(c, "SELECT 1 FROM MATVADM.METER_READING_VW"
                + " WHERE ID_MEASURAND = ? AND CAST(READ_DT AS DATE) = CAST(CAST(? AS TIMESTAMP) AS DATE)", a[0], a[1]) == null) {
            AnlProcedures.execute(c, "INSERT INTO MATVADM.METER_READING_VW (ID_MEASURAND, READ_DT, ID_READING_TYPE, ID_METER_REASON, METER_READING,"
                    + " CONSUMPTION, CREATED_BY, READ_BY, REGISTRATION_DATE, CREATED, IS_START_READING)"
                    + " VALUES (?, ?, 'B', ?, ?, '0', ?, ?, ?, CURRENT_TIMESTAMP, 'N')", a[0], a[1], a[2], before, a[3], a[3], a[5]);
        }
        String[] row = new String[a.length + 1];
        row[0] = "0";
        System.arraycopy(a, 0, row, 1, a.length);
        row[7] = low;
        row[8] = low;
        row[9] = "999999999";
        row[10] = low;
        row[11] = "999999999";
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Meter_Reading_Client_Pkg.Insert_F (measurand, date, reading type, reason, reading,
     * consumption, ignore validation, laps, created by, read by, registered[, decimals]): stores the
     * reading and returns 0.
     */
    public static ResultSet meterReadingClientPkgInsertF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String before = previous(c, a[0], a[1]);
        String reading = new java.math.BigDecimal(a[4]).stripTrailingZeros().toPlainString();
        String consumption = a[5];
        if (consumption == null && before != null) {
            consumption = new java.math.BigDecimal(a[4]).subtract(new java.math.BigDecimal(before)).stripTrailingZeros().toPlainString();
        }
        AnlProcedures.execute(c, "INSERT INTO MATVADM.METER_READING_VW (ID_MEASURAND, READ_DT, ID_READING_TYPE, ID_METER_REASON,"
                + " METER_READING, CONSUMPTION, FORCED, CREATED_BY, READ_BY, REGISTRATION_DATE, CREATED, IS_START_READING)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, 'N')",
                a[0], a[1], a[2], a[3], reading, consumption, a[6], a[8], a[9], a[10]);
        String[] row = new String[a.length + 1];
        row[0] = "0";
        System.arraycopy(a, 0, row, 1, a.length);
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Meter_Reading_Client_Pkg.Delete_F (measurand, day of the reading, reading type, start
     * reading, user): removes the reading, keeping it among the removed readings
     * (MATVADM.METER_READING_H_VW), and returns 0.
     */
    public static ResultSet meterReadingClientPkgDeleteF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String day = a[1].substring(0, 10);
        AnlProcedures.execute(c, "INSERT INTO MATVADM.METER_READING_H_VW (ID_MEASURAND, READ_DT, ID_READING_TYPE, HIST_CREATED,"
                + " HIST_CREATED_BY, CONSUMPTION, METER_READING, CREATED, CREATED_BY, ELEGANS_STATUS)"
                + " SELECT ID_MEASURAND, READ_DT, ID_READING_TYPE, CURRENT_TIMESTAMP, ?, CONSUMPTION, METER_READING, CREATED,"
                + " CREATED_BY, ELEGANS_STATUS FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = ? AND TRUNC(READ_DT) = CAST(? AS DATE)",
                a[4], a[0], day);
        AnlProcedures.execute(c, "DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = ? AND TRUNC(READ_DT) = CAST(? AS DATE)", a[0], day);
        String[] row = new String[a.length + 1];
        row[0] = "0";
        System.arraycopy(a, 0, row, 1, a.length);
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F (measurand, day of the reading, reading type,
     * type before, start reading, reason group, reason, reading, consumption, ignore validation,
     * laps, changed by, ..., registered): gives the reading its new type, reason and value, with the
     * consumption since the reading before (a volume, a raw value of that day, its new value), and
     * returns 0.
     */
    public static ResultSet meterReadingClientPkgCorrectionUpdateF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String day = a[1].substring(0, 10);
        String before = previous(c, a[0], day);
        String consumption = a[8];
        if (consumption == null && before != null) {
            consumption = new java.math.BigDecimal(a[7]).subtract(new java.math.BigDecimal(before)).stripTrailingZeros().toPlainString();
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.METER_READING_VW SET ID_READING_TYPE = ?, ID_METER_REASON = ?, METER_READING = ?,"
                + " CONSUMPTION = ? WHERE ID_MEASURAND = ? AND TRUNC(READ_DT) = CAST(? AS DATE)", a[2], a[6], a[7], consumption, a[0], day);
        // A volume measurand's readings are raw values: the volume of that day gets the new value.
        AnlProcedures.execute(c, "UPDATE MATVADM.RAW_VALUE_VW SET VALUE = ? WHERE ID_MEASURAND = ? AND TRUNC(FROM_DT) = CAST(? AS DATE)",
                a[7], a[0], day);
        String[] row = new String[a.length + 1];
        row[0] = "0";
        System.arraycopy(a, 0, row, 1, a.length);
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Meter_Reading_Client_Pkg.save_meter_reading_force_f (measurand, time, reading type, reason,
     * reading, start reading, created by, read by, save mode (0 normal, 1 from AMM, 2 forced
     * consumption), registered, consumption): stores the reading without validation, replacing the
     * measurand's reading at that time; its consumption is the one given in mode 2, else the
     * difference to the reading before (none for a start reading). Returns 0.
     */
    public static ResultSet meterReadingClientPkgSaveMeterReadingForceF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String before = previous(c, a[0], a[1]);
        String reading = new java.math.BigDecimal(a[4]).stripTrailingZeros().toPlainString();
        String consumption = "2".equals(a[8]) ? a[10] : before == null || "Y".equals(a[5]) ? null
                : new java.math.BigDecimal(a[4]).subtract(new java.math.BigDecimal(before)).stripTrailingZeros().toPlainString();
        AnlProcedures.execute(c, "DELETE FROM MATVADM.METER_READING_VW WHERE ID_MEASURAND = ? AND READ_DT = CAST(? AS TIMESTAMP)", a[0], a[1]);
        AnlProcedures.execute(c, "INSERT INTO MATVADM.METER_READING_VW (ID_MEASURAND, READ_DT, ID_READING_TYPE, ID_METER_REASON,"
                + " METER_READING, CONSUMPTION, FORCED, CREATED_BY, READ_BY, REGISTRATION_DATE, CREATED, IS_START_READING)"
                + " VALUES (?, ?, ?, ?, ?, ?, 'Y', ?, ?, ?, CURRENT_TIMESTAMP, ?)",
                a[0], a[1], a[2], a[3], reading, consumption, a[6], a[7], a[9], a[5]);
        return done(c, a);
    }

    /** A reading of the measurand at the time given (start reading 'Y' or 'N'), as Insert_F stores one. */
    private static void reading(Connection c, String measurand, String time, String type, String reading, String start, String user)
            throws SQLException {
        String before = previous(c, measurand, time);
        String value = new java.math.BigDecimal(reading).stripTrailingZeros().toPlainString();
        String consumption = before == null || "Y".equals(start) ? null
                : new java.math.BigDecimal(reading).subtract(new java.math.BigDecimal(before)).stripTrailingZeros().toPlainString();
        AnlProcedures.execute(c, "INSERT INTO MATVADM.METER_READING_VW (ID_MEASURAND, READ_DT, ID_READING_TYPE, METER_READING, CONSUMPTION,"
                + " CREATED_BY, READ_BY, REGISTRATION_DATE, CREATED, IS_START_READING) VALUES (?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP,"
                + " CURRENT_TIMESTAMP, ?)", measurand, time, type, value, consumption, user, user, start);
    }

    private static ResultSet done(Connection c, String[] a) throws SQLException {
        String[] row = new String[a.length + 1];
        row[0] = "0";
        System.arraycopy(a, 0, row, 1, a.length);
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * Measurand_Pkg.Stop_Meter_F (measurand, end reading, end time, ignore validation, user, reading
     * type, laps, registered[, decimals]): the meter's end reading is stored and the measurand
     * stops on that day (MATVADM.MEASURAND_VW.STOP_DT).
     */
    public static ResultSet measurandPkgStopMeterF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        reading(c, a[0], a[2], a[5], a[1], "N", a[4]);
        AnlProcedures.execute(c, "UPDATE MATVADM.MEASURAND_VW SET STOP_DT = CAST(? AS DATE) WHERE ID_MEASURAND = ?", a[2].substring(0, 10), a[0]);
        return done(c, a);
    }

    /**
     * Measurand_Pkg.Start_Meter_F (measurand, annual consumption, start reading, start date, user,
     * registered[, decimals]): the new meter's start reading is stored, the measurand runs (no stop
     * date) and has that annual consumption from the start date.
     */
    public static ResultSet measurandPkgStartMeterF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String day = a[3].substring(0, 10);
        reading(c, a[0], day, null, a[2], "Y", a[4]);
        AnlProcedures.execute(c, "UPDATE MATVADM.MEASURAND_VW SET STOP_DT = NULL WHERE ID_MEASURAND = ?", a[0]);
        annualConsumption(c, a[0], day, a[1], a[4]);
        return done(c, a);
    }

    /**
     * Measurand_Pkg.Meter_Change_F (measurand, register code, old meter's end reading, new meter's
     * start reading, constant, capacity, end time, start time, user, user, ignore validation,
     * reading type, ...): the old meter's end reading and the new meter's start reading are stored.
     */
    public static ResultSet measurandPkgMeterChangeF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        reading(c, a[0], a[6], a[11], a[2], "N", a[8]);
        reading(c, a[0], a[7], a[11], a[3], "Y", a[8]);
        return done(c, a);
    }

    private static void annualConsumption(Connection c, String measurand, String day, String consumption, String user) throws SQLException {
        AnlProcedures.execute(c, "DELETE FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = ? AND FROM_DT = CAST(? AS DATE)", measurand, day);
        AnlProcedures.execute(c, "INSERT INTO MATVADM.ANNUAL_CONS_VW (ID_MEASURAND, FROM_DT, CONSUMPTION, CREATED, CREATED_BY)"
                + " VALUES (?, CAST(? AS DATE), ?, CURRENT_TIMESTAMP, ?)", measurand, day, consumption, user);
    }

    /** Annual_Cons_Pkg.Insert_F and Update_F (measurand, from date, consumption, user): the measurand's annual consumption from that date. */
    public static ResultSet annualConsPkgInsertF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        annualConsumption(c, a[0], a[1].substring(0, 10), a[2], a[3]);
        return done(c, a);
    }

    /** Annual_Cons_Pkg.Delete_F (measurand, from date): the measurand's annual consumption from that date removed. */
    public static ResultSet annualConsPkgDeleteF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "DELETE FROM MATVADM.ANNUAL_CONS_VW WHERE ID_MEASURAND = ? AND FROM_DT = CAST(? AS DATE)", a[0], a[1].substring(0, 10));
        return done(c, a);
    }

    /**
     * Meter_Reading_Pkg.Set_Elegans_Status_F (measurand, reading day, reading type, start reading, status): the
     * reading's transfer status to Elegans.
     */
    public static ResultSet meterReadingPkgSetElegansStatusF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        AnlProcedures.execute(c, "UPDATE MATVADM.METER_READING_VW SET ELEGANS_STATUS = ? WHERE ID_MEASURAND = ?"
                + " AND CAST(READ_DT AS DATE) = CAST(? AS DATE) AND ID_READING_TYPE = ? AND COALESCE(IS_START_READING, 'N') = ?",
                a[4], a[0], a[1].substring(0, 10), a[2], a[3]);
        return done(c, a);
    }

    /** Output_Pkg.GetMsg_F (message): the message text. */
    public static ResultSet outputPkgGetMsgF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        row[0] = a.length > 0 ? a[0] : "";
        System.arraycopy(a, 0, row, 1, a.length);
        return AnlProcedures.result(c, row, -1);
    }
}
