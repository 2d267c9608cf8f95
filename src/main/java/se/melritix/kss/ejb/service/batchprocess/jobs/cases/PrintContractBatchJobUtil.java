/*
 * Answers whether a customer holds a contract on another installation within a given look-back
 * period. treatedAsCustomer counts the matching contract rows in InstallationDB, filtered by
 * customer, network actor and a different installation id, and returns true when the count is
 * above zero.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class PrintContractBatchJobUtil {

    public final static int TWELVE_MONTH = 12;
    public final static int ACTOR_ID_FORTUM_DIST = 14900;

    /**
     * <pre>
     * Kontrollerar om kontraktet kan anses som kund
     * </pre>
     *
     * @param customerId Kundnummer
     * @param installationId Anläggningsnummer
     * @param numOfMonth antal månader tillbaka i tiden som det kontrolleras
     * @param actorIdNet Nätföretag
     * @return true om kunden har ett annat kontrakt inom perioden
     */
    public boolean treatedAsCustomer(String customerId, String installationId, int numOfMonth, int actorIdNet) throws DAOException {
        PreparedStatement stat = null;
        ResultSet rs = null;
        boolean retVal = false;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            StringBuffer sql = new StringBuffer();
            sql.append("select count(*) ");
            sql.append("from anladm.INFO_INST_CONTRACT ic, anladm.INFO_INST_ACTOR ia ");
            sql.append("where ic.INSTALLATION_ID = ia.INSTALLATION_ID and ");
            sql.append("ic.NETWORK = ia.NETWORK and ");
            // The month count is appended directly into the SQL text. With 12 this gives
            // add_months(sysdate,-12), so a contract counts if it has no end date or ended within
            // the last 12 months.
            sql.append("(ic.END_DATE is null or ic.END_DATE > add_months(sysdate,-").append(numOfMonth).append(")) ");
            sql.append("and ic.CUSTOMER_ID = ? ");
            sql.append("and ia.ACTOR_ID_NET = ? ");
            // Contracts on the installation being checked are excluded, so only other
            // installations count.
            sql.append("and ic.INSTALLATION_ID != ? "); // skall ej ha samma där
            stat = conn.prepareStatement(sql.toString());
            stat.setString(1, customerId);
            // The network actor id is bound as a string parameter.
            stat.setString(2, String.valueOf(actorIdNet));
            stat.setString(3, installationId);
            rs = stat.executeQuery();
            // count(*) yields exactly one row, so a single next() reaches the value.
            rs.next();
            // For example, a count of 2 gives true and a count of 0 gives false.
            retVal = rs.getInt(1) > 0;
            return retVal;
        } catch (Exception e) {
            // Any failure, from connecting through reading, is wrapped in a DAOException.
            throw new DAOException("Fel i PrintContractBatchJobUtil", "", "", "", e);
        } finally {
            // Each resource is closed separately and close errors are ignored, so one failed close
            // does not stop the later ones.
            try {
                rs.close();
            } catch (Exception e) {
                // ignorera
            }

            try {
                stat.close();
            } catch (Exception e) {
                // ignorera
            }

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                // ignorera
            }
        }
    }

}
