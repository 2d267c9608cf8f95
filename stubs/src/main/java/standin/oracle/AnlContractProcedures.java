package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the contract procedures of the Oracle installation schema (ANLADM.CREATEINSTCONTRACT,
 * ANLADM.SAVEINSTCONTRACT), which the H2 stand-in database cannot have as PL/SQL: H2 aliases
 * (sql/k4/tariff.sql) that write the installation's contract in ANLADM.INFO_INST_CONTRACT, and its tariff
 * (ANLADM.INFO_INST_TARIFF, the product of the contract) when a new contract changes the product. OUT
 * parameters come back as in {@link AnlProcedures}: column n of the one-row result holds parameter n.
 */
public final class AnlContractProcedures {

    private AnlContractProcedures() {
    }

    /** The INFO_INST_CONTRACT columns in the parameter order of ANLADM.SAVEINSTCONTRACT (null: no column). */
    private static final String[] SAVE = {"INST_CONTRACT_ID", "INSTALLATION_ID", "NETWORK", "START_DATE", "END_DATE",
        "CUSTOMER_ID", "PRODUCT_ID", "STATUS", "ADDRESS_TYPE", "ADDRESS_SEQ", null, "START_DATE_REASON"};

    /** ANLADM.SAVEINSTCONTRACT: updates the contract (key: its id); OUT 15-17 are the error slots. */
    public static ResultSet saveInstContract(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, a, 14);
        }
        AnlProcedures.update(c, "ANLADM.INFO_INST_CONTRACT", SAVE, 1, a);
        return AnlProcedures.result(c, a, 14);
    }

    /**
     * ANLADM.CREATEINSTCONTRACT: inserts the contract with a new id (OUT 1; OUT 14-16 are the error
     * slots); when its product is not the installation's current tariff, that tariff ends the day before
     * the contract starts and the product is the tariff from then on.
     */
    public static ResultSet createInstContract(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, a, 13);
        }
        a[0] = AnlProcedures.queryString(c, "SELECT NEXT VALUE FOR ANLADM.INST_CONTRACT_ID_SEQ FROM DUAL");
        AnlProcedures.execute(c, "INSERT INTO ANLADM.INFO_INST_CONTRACT (INST_CONTRACT_ID, INSTALLATION_ID, NETWORK, START_DATE,"
                + " END_DATE, CUSTOMER_ID, PRODUCT_ID, STATUS, ADDRESS_TYPE, ADDRESS_SEQ, START_DATE_REASON)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10]);
        String tariff = AnlProcedures.queryString(c, "SELECT TARIFF_ID FROM ANLADM.INFO_INST_TARIFF WHERE INSTALLATION_ID = ?"
                + " AND NETWORK = ? AND END_DATE IS NULL", a[1], a[2]);
        if (a[6] != null && !a[6].isEmpty() && !a[6].equals(tariff)) {
            AnlProcedures.execute(c, "UPDATE ANLADM.INFO_INST_TARIFF SET END_DATE = DATEADD(DAY, -1, CAST(? AS DATE))"
                    + " WHERE INSTALLATION_ID = ? AND NETWORK = ? AND END_DATE IS NULL", a[3], a[1], a[2]);
            AnlProcedures.execute(c, "INSERT INTO ANLADM.INFO_INST_TARIFF (INSTALLATION_ID, NETWORK, TARIFF_ID, START_DATE)"
                    + " VALUES (?, ?, ?, ?)", a[1], a[2], a[6], a[3]);
        }
        return AnlProcedures.result(c, a, 13);
    }
}
