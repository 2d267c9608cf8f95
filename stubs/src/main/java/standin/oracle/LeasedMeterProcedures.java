package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the leased meter procedures of the Oracle installation schema (ANLADM), which the H2
 * stand-in database cannot have as PL/SQL: H2 aliases (sql/k2/leasedmeter.sql). A lease is a
 * row of ANLADM.INFO_LEASED_METER (key: meter and start date).
 */
public final class LeasedMeterProcedures {

    private LeasedMeterProcedures() {
    }

    /** The INFO_LEASED_METER columns in the parameter order of ANLADM.SAVELEASEDMETER / CREATELEASEDMETER. */
    private static final String[] LEASED_METER = {"METERNO", "START_DATE", "CONTACT_ID", "ROLE_ID", "END_DATE", "INSTALLATION_ID",
        "NETWORK", "CATEGORY", "NEW_INCLUDE", "REGULATED"};

    /** ANLADM.GET_LEASED_METER_CATEGORY (phases, current transformer): the description of the meter's category. */
    public static String getLeasedMeterCategory(String phases, String trafo) {
        String direct = "Y".equalsIgnoreCase(trafo) ? "trafo" : "direkt";
        return ("1".equals(phases) ? "1-fas " : "3-fas ") + direct;
    }

    /** ANLADM.SAVELEASEDMETER (the lease's columns, application, user; OUT 13-15 error sequence, text, code). */
    public static ResultSet saveLeasedMeter(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.update(c, "ANLADM.INFO_LEASED_METER", LEASED_METER, 2, a);
        }
        return AnlProcedures.result(c, a, 12);
    }

    /** ANLADM.CREATELEASEDMETER (the lease's columns, application, user; OUT 13-15): a new lease. */
    public static ResultSet createLeasedMeter(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "INSERT INTO ANLADM.INFO_LEASED_METER (METERNO, START_DATE) VALUES (?, ?)", a[0], a[1]);
            AnlProcedures.update(c, "ANLADM.INFO_LEASED_METER", LEASED_METER, 2, a);
        }
        return AnlProcedures.result(c, a, 12);
    }

    /** ANLADM.DELETELEASEDMETER (meter, start date, application, user; OUT 5-7): removes the lease. */
    public static ResultSet deleteLeasedMeter(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "DELETE FROM ANLADM.INFO_LEASED_METER WHERE METERNO = ? AND START_DATE = ?", a[0], a[1]);
        }
        return AnlProcedures.result(c, a, 4);
    }
}
