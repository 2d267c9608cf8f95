package standin.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for stored procedures of the Oracle installation schema (ANLADM), which the H2 stand-in
 * database cannot have as PL/SQL: each is an H2 alias (sql/k2/procedures.sql) that writes the row
 * the procedure writes. A procedure's OUT parameters are read by H2 from the one-row result: column
 * n holds parameter n (the error sequence, text and code come back as 0, "" and 0).
 */
public final class AnlProcedures {

    private AnlProcedures() {
    }

    /** The INFO_INSTALLATION columns in the parameter order of ANLADM.SAVEINSTALLATION (null: no column). */
    private static final String[] SAVE_INSTALLATION = {
        "INSTALLATION_ID", "NETWORK", "STATUS", "STREET", "STREETNO", "LETTER", "STAIRS", "ENTRANCE", "POSTCODE",
        "COUNTY", "MUNICIPALITY", "PARISH", "PROPERTYNO", "BLOCK", "PLOT", "APARTMENTNO", "METER_BOARD", "FUSE",
        "SERVISNO", "TERMINAL_ID", "READING_PATH_NO", "MULTI_METER", "DISTRICT", "METER_PLACEMENT", "ACTIVE_DATE",
        "STATUS_DATE", "READING_INTERVAL", "READING_METHOD", "CALCULATION_METHOD", "MEASURE_METHOD", "THREAD",
        "INVOICE_INFO", "HOUSE_TYPE", "TECHNICAL_NO", "SCB_CODE", "SNI_CODE", "CATEGORY_CODE", "SELF_READING",
        "KEY_NO", "VOLTAGE", "CONTRACTNO", "PROPERTY_SPECIAL_ID", "READING_INFO", "PHASENO", "HOUSE_TYPE_OTHER",
        "CONCESSION_AREA", "METER_STREET", "METER_STREETNO", "METER_LETTER", "METER_STAIRS", "METER_ENTRANCE",
        "TEMPORARY", "CONNECTED_POWER", "CONNECTED_POWER_START_DATE", "READING_AREA", "WORK_DISTRICT", null,
        "GIS_SERVER_ID", "CATEGORY_LEVEL", "GAS", "APARTMENT", "APARTMENT_EXEMPTION", "APARTMENT_FUSE_EXEMPTION",
        "READING_MONTH", "EAN_COUNTRY_CODE", "EAN_INDUSTRY_CODE", "EAN_COMPANY_CODE", "EAN_INSTALLATION_ID",
        "EAN_LABEL", "AMM_STATUS", "OFFICIAL_ADDRESS", "UNCLEAR_LOCATION", null, null, null, null, null, "OVLD_ID",
        "OVLD_FUSE", "OVLD_PHASE", "LEASEHOLD", "SECTION", "OBJECTNO", "HEATED_METER_PLACEMENT"};

    /** ANLADM.SAVEINSTALLATION: updates the installation (key: id and network); OUT 57 is its post address. */
    public static ResultSet saveInstallation(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, a, 74);
        }
        update(c, "ANLADM.INFO_INSTALLATION", SAVE_INSTALLATION, 2, a);
        a[56] = queryString(c, "SELECT POSTADDRESS FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ? AND NETWORK = ?", a[0], a[1]);
        return result(c, a, 74);
    }

    /**
     * ANLADM.GET_INST_MEASURAND_START_DATE ({? = call ...}): the start date of the installation's
     * measurand for the meter's register (installation, network, meter start date, meter, function,
     * counter); error code 240 when there is none.
     */
    public static ResultSet getInstMeasurandStartDate(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, new String[a.length + 1], -1);
        }
        String start = queryString(c, "SELECT TO_CHAR(MAX(START_DATE), 'YYYY-MM-DD') FROM ANLADM.INFO_INST_MEASURAND"
                + " WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METER_START_DATE = ? AND LTRIM(METERNO) = ?"
                + " AND FUNCTION_ID = ? AND LTRIM(COUNTERNO) = ?", a[0], a[1], a[2], a[3], a[4], a[5]);
        String[] row = new String[a.length + 1];
        row[0] = start;
        System.arraycopy(a, 0, row, 1, a.length);
        ResultSet rs = result(c, row, 9);
        if (start == null) {
            row[10] = "Mätpunkten saknas";
            row[11] = "240";
            return result(c, row, -1);
        }
        return rs;
    }

    /** H2 first calls a function with no values to learn its result's columns: then nothing is done. */
    static boolean columnsOnly(Connection c) throws SQLException {
        return "jdbc:columnlist:connection".equals(c.getMetaData().getURL());
    }

    /** UPDATE table SET column = parameter ... WHERE the first keys columns = their parameters. */
    static void update(Connection c, String table, String[] columns, int keys, String[] a) throws SQLException {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        StringBuilder where = new StringBuilder(" WHERE ");
        java.util.List<String> values = new java.util.ArrayList<String>();
        boolean first = true;
        for (int i = keys; i < columns.length && i < a.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            sql.append(first ? "" : ", ").append(columns[i]).append(" = ?");
            values.add(a[i]);
            first = false;
        }
        for (int i = 0; i < keys; i++) {
            where.append(i == 0 ? "" : " AND ").append(columns[i]).append(" = ?");
            values.add(a[i]);
        }
        execute(c, sql.append(where).toString(), values.toArray(new String[0]));
    }

    static void execute(Connection c, String sql, String... values) throws SQLException {
        try (PreparedStatement pst = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i] == null || values[i].isEmpty() ? null : values[i]);
            }
            pst.executeUpdate();
        }
    }

    static String queryString(Connection c, String sql, String... values) throws SQLException {
        try (PreparedStatement pst = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i]);
            }
            try (ResultSet rs = pst.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** The one-row result: every parameter as given, the error slots from errorSlot (1-based) on set to 0, "", 0. */
    static ResultSet result(Connection c, String[] a, int errorSlot) throws SQLException {
        if (errorSlot >= 0) {
            a[errorSlot] = "0";
            a[errorSlot + 1] = "";
            a[errorSlot + 2] = "0";
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < a.length; i++) {
            sql.append(i == 0 ? "" : ", ").append("CAST(? AS VARCHAR(4000)) C").append(i + 1);
        }
        PreparedStatement pst = c.prepareStatement(sql.toString());
        for (int i = 0; i < a.length; i++) {
            pst.setString(i + 1, a[i]);
        }
        return pst.executeQuery();
    }
}
