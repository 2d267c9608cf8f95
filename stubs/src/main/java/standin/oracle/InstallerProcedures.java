package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the installer procedures of the Oracle installation schema: the package
 * ANLADM.INSTALLER_UTIL (CHECK_INSTALLER_AUTOHORITY_ID, CHECK_CONTACT_ORGNO, called as
 * INSTALLER_UTIL_...) and ANLADM.CREATEINSTALLER / SAVEINSTALLER, H2 aliases made in
 * sql/k1/histories.sql. The checks answer with the id of the installer having the authority id and of the
 * contact having the organisation number; the writers keep the
 * ANLADM.INFO_INSTALLER row, its authority id also in ORGNO, which the installer search reads.
 * OUT parameters come back as in {@link AnlProcedures}.
 */
public final class InstallerProcedures {

    private InstallerProcedures() {
    }

    /** INSTALLER_UTIL.CHECK_INSTALLER_AUTOHORITY_ID (authority id, OUT contact id of its installer, application, user, OUT 5-7). */
    public static ResultSet checkInstallerAutohorityId(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            a[1] = a[0] == null || a[0].isEmpty() ? null
                    : AnlProcedures.queryString(c, "SELECT MIN(CONTACT_ID) FROM ANLADM.INFO_INSTALLER WHERE AUTOHORITY_ID = ?", a[0]);
        }
        return AnlProcedures.result(c, a, 4);
    }

    /** INSTALLER_UTIL.CHECK_CONTACT_ORGNO (organisation number, OUT id of the contact having it, application, user, OUT 5-7). */
    public static ResultSet checkContactOrgNo(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c) && a[0] != null && !a[0].isEmpty()) {
            String found = AnlProcedures.queryString(c, "SELECT MIN(CAST(CONTACT_ID AS VARCHAR)) FROM ANLADM.INFO_CONTACT"
                    + " WHERE REPLACE(ORGNO, '-', '') = REPLACE(?, '-', '')", a[0]);
            if (found != null) {
                a[1] = found;
            }
        }
        return AnlProcedures.result(c, a, 4);
    }

    /** The INFO_INSTALLER columns in the parameter order of CREATEINSTALLER and SAVEINSTALLER (1-10). */
    private static final String[] INSTALLER = {"CONTACT_ID", "ROLE_ID", "AUTOHORITY_ID", "AUTOHORITY_ENDDATE", "AUTOHORITY_OCCATIONAL",
        "AUTOHORITY_RANGE", "REGISTERNO", "NOTE", "CREATED_TO", "INSTALLER_TYPE_ID"};

    /** ANLADM.CREATEINSTALLER (installer 1-10, application, user, OUT 13-15, foreign 16, level 17). */
    public static ResultSet createInstaller(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.insert(c, "ANLADM.INFO_INSTALLER", INSTALLER, a);
            AnlProcedures.execute(c, "UPDATE ANLADM.INFO_INSTALLER SET ORGNO = AUTOHORITY_ID, CREATED = SYSDATE, CHANGEUSERID = ?, FOREIGN_INSTALLER = ?"
                    + " WHERE CONTACT_ID = ?", a[11], a[15], a[0]);
        }
        return AnlProcedures.result(c, a, 12);
    }

    /** ANLADM.SAVEINSTALLER (installer 1-10, application, user, foreign 13, level 14, OUT 15-17). */
    public static ResultSet saveInstaller(Connection c, String... a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.update(c, "ANLADM.INFO_INSTALLER", INSTALLER, 1, a);
            AnlProcedures.execute(c, "UPDATE ANLADM.INFO_INSTALLER SET ORGNO = AUTOHORITY_ID, CHANGED = SYSDATE, CHANGEUSERID = ?, FOREIGN_INSTALLER = ?,"
                    + " AUTHORIZATION_LEVEL = ? WHERE CONTACT_ID = ?", a[11], a[12], a[13], a[0]);
        }
        return AnlProcedures.result(c, a, 14);
    }
}
