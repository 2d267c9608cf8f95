package standin.oracle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the two stored procedures that take the files of K4's FTP batch programs (not the
 * vendor's code; H2 aliases in sql/k4/ftpimports.sql):
 * MATVADM.FILE_CLIENT_PKG.Load_F, by which the meter database loads an hour-value file from its
 * file folder (here the To-site folder of the FTP stand-in, standin.ftp.FtpStandIn: timvarden/ut),
 * and ANLADM.EXPORT_POMAX.SET_TRANSACTION_STATUS, which records the status Pomax returned for an
 * exported transaction. Each returns one row: column n holds parameter marker n.
 */
public final class BatchFileProcedures {

    private BatchFileProcedures() {
    }

    /** The meter database's file folder: the hour-value import's To-site (export.to.dir) under the FTP root. */
    private static File fileFolder() {
        return new File(System.getProperty("focus.ftp.root", "target/ftp"), "timvarden/ut");
    }

    /**
     * File_Client_Pkg.Load_F (file name): the file is loaded as a row of MATVADM.FILE_VW (status 1
     * Inläst, its text, a log line with its number of lines); status 0, or 1 when the file is not
     * in the folder.
     */
    public static ResultSet fileClientPkgLoadF(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length + 1], -1);
        }
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        File file = new File(fileFolder(), a[0] == null ? "" : a[0]);
        if (a[0] == null || !file.isFile()) {
            row[0] = "1";
            return AnlProcedures.result(c, row, -1);
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new SQLException("Load_F: " + file, e);
        }
        String id = AnlProcedures.queryString(c, "SELECT CAST(NEXT VALUE FOR MATVADM.K4_FILE_SEQ AS VARCHAR)");
        AnlProcedures.execute(c, "INSERT INTO MATVADM.FILE_VW (ID_FILE, FILE_NAME, MESSAGE_DT, CREATED, ID_FILE_STATUS, DATA_FILE)"
                + " VALUES (?, ?, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, '1', ?)", id, a[0], text);
        int lines = text.trim().isEmpty() ? 0 : text.trim().split("\r?\n").length;
        AnlProcedures.execute(c, "INSERT INTO MATVADM.FILE_LOG_VW (ID_FILE, LOG_INDEX, LOG_MSG) VALUES (?, 1, ?)",
                id, lines + " rader inlästa");
        row[0] = "0";
        return AnlProcedures.result(c, row, -1);
    }

    /**
     * EXPORT_POMAX.SET_TRANSACTION_STATUS (transaction id, status OK/FAILED, application, user,
     * IN OUT error sequence, description, code): the status is recorded in
     * ANLADM.EXPORT_POMAX_TRANSACTION_STATUS; the error slots come back 0, "", 0.
     */
    public static ResultSet exportPomaxSetTransactionStatus(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return AnlProcedures.result(c, new String[a.length], -1);
        }
        AnlProcedures.execute(c, "INSERT INTO ANLADM.EXPORT_POMAX_TRANSACTION_STATUS (EXPORTSEQ, STATUS, APPLICATION, USERID, CREATED)"
                + " VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)", a[0], a[1], a[2], a[3]);
        return AnlProcedures.result(c, a, 4);
    }
}
