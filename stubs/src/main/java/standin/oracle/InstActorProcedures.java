package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the actor-period procedures of the Oracle installation schema (ANLADM.CREATEINSTACTOR,
 * SAVEINSTACTOR, DELETEINSTACTOR), H2 aliases made in sql/k1/histories.sql: each writes the
 * ANLADM.INFO_INST_ACTOR row the procedure writes, and the changed actor columns with the
 * application and user it is given to ANLADM.HIST_INST_ACTOR, the actor change history. OUT
 * parameters come back as in {@link AnlProcedures} (the error sequence, text and code as 0, "" and 0).
 */
public final class InstActorProcedures {

    private InstActorProcedures() {
    }

    /** The INFO_INST_ACTOR columns in the parameter order of CREATEINSTACTOR and SAVEINSTACTOR. */
    private static final String[] INST_ACTOR = {"INSTALLATION_ID", "NETWORK", "START_DATE", "END_DATE", "ACTOR_ID_NET", "ROLE_ID_NET",
        "ACTOR_ID_BAL", "ROLE_ID_BAL", "ACTOR_ID_DEL", "ROLE_ID_DEL", "CHANGED_FROM_GUI"};

    /** The history names of the columns a user changes (end date, balance responsible, supplier). */
    private static final String[][] TRACKED = {{"END_DATE", "Slutdatum"}, {"ACTOR_ID_BAL", "Balansansvarig"}, {"ACTOR_ID_DEL", "Elleverantör"}};

    /** ANLADM.CREATEINSTACTOR: inserts the actor period (application 12, user 13, OUT 14-16). */
    public static ResultSet createInstActor(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.insert(c, "ANLADM.INFO_INST_ACTOR", INST_ACTOR, a);
            for (String[] t : TRACKED) {
                history(c, a, t[1], null, a[index(t[0])]);
            }
        }
        return AnlProcedures.result(c, a, 13);
    }

    /** ANLADM.SAVEINSTACTOR: updates the actor period (key: installation, network, start date). */
    public static ResultSet saveInstActor(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            String[] old = new String[TRACKED.length];
            for (int i = 0; i < TRACKED.length; i++) {
                old[i] = AnlProcedures.queryString(c, "SELECT CAST(" + TRACKED[i][0] + " AS VARCHAR) FROM ANLADM.INFO_INST_ACTOR"
                        + " WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?", a[0], a[1], a[2]);
            }
            AnlProcedures.update(c, "ANLADM.INFO_INST_ACTOR", INST_ACTOR, 3, a);
            for (int i = 0; i < TRACKED.length; i++) {
                history(c, a, TRACKED[i][1], old[i], a[index(TRACKED[i][0])]);
            }
        }
        return AnlProcedures.result(c, a, 13);
    }

    /** ANLADM.DELETEINSTACTOR (installation, network, start date, flag, application, user, OUT 7-9): removes the period. */
    public static ResultSet deleteInstActor(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "DELETE FROM ANLADM.INFO_INST_ACTOR WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?", a[0], a[1], a[2]);
        }
        return AnlProcedures.result(c, a, 6);
    }

    private static int index(String column) {
        return java.util.Arrays.asList(INST_ACTOR).indexOf(column);
    }

    /** One HIST_INST_ACTOR row when the value changed (dates compared as yyyy-MM-dd). */
    private static void history(Connection c, String[] a, String field, String oldValue, String newValue) throws SQLException {
        String before = oldValue == null ? "" : (oldValue.length() > 10 && oldValue.charAt(4) == '-' ? oldValue.substring(0, 10) : oldValue);
        String after = newValue == null ? "" : newValue;
        if (before.equals(after)) {
            return;
        }
        AnlProcedures.execute(c, "INSERT INTO ANLADM.HIST_INST_ACTOR (INSTALLATION_ID, NETWORK, START_DATE, COLUMNNAME, OLD_VALUE, NEW_VALUE,"
                + " APPLICATION, USERID, TIMESTAMP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", a[0], a[1], a[2], field, before, after, a[11], a[12]);
    }
}
