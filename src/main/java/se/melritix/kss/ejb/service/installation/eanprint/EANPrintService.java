/*
 * Produces printable EAN label text for a list of work-order search results. The EAN codes are
 * read from the installation database through OracleEanPrintDAO, then rendered by
 * EANPrintLabelGenerator from either the bundled template or a caller-supplied template string,
 * and the text is copied as bytes to the given stream. An instance only carries an optional JDBC
 * connection; when it is null, the lookup opens and closes its own connection from
 * ConnectionFactory under the name InstallationDB. Both public generateEAN methods pass null,
 * while main supplies a direct driver connection for standalone runs.
 */
package se.melritix.kss.ejb.service.installation.eanprint;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.installation.eanprint.OracleEanPrintDAO;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.installation.eanprint.generate.EANPrintLabelGenerator;
import se.melritix.kss.util.KSSUtil;

public class EANPrintService {


    /**
     * A connection lent by the caller; null means retrieveEANCodeFromInstallation must obtain and
     * release its own connection.
     */
    private Connection connection = null;

    private EANPrintService(Connection _con) throws ConnectionFactoryException {
        connection = _con;
    }


    public static void generateEAN(Vector result, OutputStream out) throws Exception {

        generateEANPrint(result, out, null);

    }

    private static void generateEANPrint(Vector result, OutputStream out, Connection con) throws Exception {
        EANPrintService eanPrint = new EANPrintService(con);
        ArrayList r = eanPrint.retrieveEANCodeFromInstallation(result);
        eanPrint.generateZebraEANTextFileAsString(r, out);
    }


    /**
     * Uses the same code lookup as the two-argument overload, but builds the generator from the
     * given template text instead of the bundled template resource.
     */
    public static void generateEAN(Vector result, OutputStream out, String templateAsString) throws Exception {

        EANPrintService eanPrint = new EANPrintService(null);
        ArrayList r = eanPrint.retrieveEANCodeFromInstallation(result);

        EANPrintLabelGenerator gen = EANPrintLabelGenerator.createGeneratorFromTemplateAsString(templateAsString);

        String content = gen.generateEAN(r);

        // getBytes() uses the platform default charset, so the bytes written for non-ASCII label
        // text depend on the JVM's settings.
        KSSUtil.streamCopy(new ByteArrayInputStream(content.getBytes()), out);


    }

    private void generateZebraEANTextFileAsString(ArrayList r, OutputStream out) throws Exception {


        EANPrintLabelGenerator gen = EANPrintLabelGenerator.createGenerator("ean_print_template.vm");

        String content = gen.generateEAN(r);

        KSSUtil.streamCopy(new ByteArrayInputStream(content.getBytes()), out);

    }

    private ArrayList retrieveEANCodeFromInstallation(Vector result) throws ConnectionFactoryException {

        Connection conn = connection;
        try {
            OracleEanPrintDAO dao = new OracleEanPrintDAO();

            if (conn == null)
                conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            ArrayList r = dao.getEANCodes(result, conn);
            return r;

        } finally {
            // only close connections opened here, not ones handed in by the caller
            if (connection == null)
                ConnectionFactory.closeConnection(conn);
        }


    }

    /**
     * Builds a direct Oracle thin-driver connection for main, and rethrows any failure in loading
     * the driver or connecting as an unchecked RuntimeException.
     */
    private static Connection getLocalConnection() {
        try {
            DriverManager.registerDriver((Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());

            return DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:EDANL", "DB_USER", "DB_PASSWORD");

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Runs the bundled-template path with one freshly constructed SearchResultWorkOrdersVO whose
     * fields are left unset, and prints the generated label text to standard output.
     */
    public static void main(String[] args) throws Exception {
        Vector v = new Vector();

        SearchResultWorkOrdersVO w = new SearchResultWorkOrdersVO();
        v.add(w);
        OutputStream out = new ByteArrayOutputStream();


        EANPrintService.generateEANPrint(v, out, getLocalConnection());

        System.out.println("new String(o) = " + new String(((ByteArrayOutputStream) out).toByteArray()));


    }

}
