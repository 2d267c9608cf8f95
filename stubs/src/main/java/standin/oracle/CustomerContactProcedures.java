package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the stop-letter procedures of the Oracle installation schema (ANLADM.CREATECUSTOMERCONTACT,
 * SAVECUSTOMERCONTACT, DELETECUSTOMERCONTACT), H2 aliases made in sql/k1/stopletters.sql: each writes the
 * ANLADM.CUSTOMER_CONTACT row the procedure writes (a new one under the next ANLADM.CUSTOMER_CONTACT_SEQ id).
 * OUT parameters come back as in {@link AnlProcedures} (the error sequence, text and code as 0, "" and 0).
 */
public final class CustomerContactProcedures {

    private CustomerContactProcedures() {
    }

    /** The CUSTOMER_CONTACT columns in the parameter order of SAVECUSTOMERCONTACT. */
    private static final String[] CUSTOMER_CONTACT = {"CUSTOMER_CONTACT_ID", "CUSTOMER_ID", "INFORMATION_TYPE",
        "INFORMATION_TYPE_ACTIVE", "COMMUNICATION_TYPE", "COMMUNICATION"};

    /** ANLADM.CREATECUSTOMERCONTACT (customer, information type, active, communication type, communication, application, user, OUT 8-10). */
    public static ResultSet createCustomerContact(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            String[] row = new String[CUSTOMER_CONTACT.length];
            row[0] = AnlProcedures.queryString(c, "SELECT CAST(NEXT VALUE FOR ANLADM.CUSTOMER_CONTACT_SEQ AS VARCHAR)");
            System.arraycopy(a, 0, row, 1, 5);
            AnlProcedures.insert(c, "ANLADM.CUSTOMER_CONTACT", CUSTOMER_CONTACT, row);
        }
        return AnlProcedures.result(c, a, 7);
    }

    /** ANLADM.SAVECUSTOMERCONTACT (the contact id first, then as CREATECUSTOMERCONTACT; OUT 9-11): updates the row. */
    public static ResultSet saveCustomerContact(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.update(c, "ANLADM.CUSTOMER_CONTACT", CUSTOMER_CONTACT, 1, a);
        }
        return AnlProcedures.result(c, a, 8);
    }

    /** ANLADM.DELETECUSTOMERCONTACT (contact id, application, user, OUT 4-6): removes the row. */
    public static ResultSet deleteCustomerContact(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "DELETE FROM ANLADM.CUSTOMER_CONTACT WHERE CUSTOMER_CONTACT_ID = ?", a[0]);
        }
        return AnlProcedures.result(c, a, 3);
    }
}
