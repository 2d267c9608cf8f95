/*
 * Looks up, for one installation and network, the supplier and balance-responsible actors around a
 * given date and copies them into each export reading's installation VO. Two static SQL texts are
 * built once: one finds the earliest actor row starting on or after the date, the other the latest
 * row starting before it. init opens a connection and prepares both statements, and processReading
 * runs them for each reading through populateLevAndBalansActor. end closes them, so init must run
 * before any reading is processed, and the statements are reused across readings.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPLevAndBalansActorCommand extends MRPExportSubCommand {
    /**
     * Query for the actors in force before the date: rows with a strictly earlier start date,
     * newest first, so the first row read is the most recent one. Columns 1 to 4 are supplier id,
     * name, start date and an id,name,date description; columns 5 to 8 are the same for the
     * balance-responsible actor; column 9 serves only the ordering.
     */
    static StringBuffer actorsQueryOld = new StringBuffer(400);

    static {
        actorsQueryOld.append("select lar.ACTOR_ID , lar.NAME , iia.start_date lsd, lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, ");
        actorsQueryOld.append("bar.ACTOR_ID , bar.NAME, iia.start_date bsd, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date, ");
        actorsQueryOld.append("iia.start_date start_date from ");
        actorsQueryOld.append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
        actorsQueryOld.append("where 1=1 ");
        actorsQueryOld.append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
        actorsQueryOld.append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
        actorsQueryOld.append("and bar.ROLE_ID = 2 "); // Balansansvarig
        actorsQueryOld.append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
        actorsQueryOld.append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
        actorsQueryOld.append("and lar.ROLE_ID = 3 "); // Leverantör
        actorsQueryOld.append("and iia.installation_id = ? ");
        actorsQueryOld.append("and iia.network = ? ");
        // Both sides are parsed with YYYY-MM-DD, so the date string bound to the third parameter
        // must use that format.
        actorsQueryOld.append("and to_date(iia.start_date, 'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD') ");
        actorsQueryOld.append("order by start_date desc");
    }

    /**
     * Query for the actors taking over on or after the date, oldest first, so the first row is the
     * next change. It uses the same column layout as the old query, except that the balance
     * description gets a trailing space.
     */
    static StringBuffer actorsQueryNew = new StringBuffer(400);

    static {
        actorsQueryNew.append("select lar.ACTOR_ID, lar.NAME ,iia.start_date lsd, ");
        actorsQueryNew.append("lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, ");
        actorsQueryNew.append("bar.ACTOR_ID ,bar.NAME, iia.start_date bsd, ");
        actorsQueryNew.append("bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date || ' ', iia.start_date start_date from ");
        actorsQueryNew.append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
        actorsQueryNew.append("where 1=1 ");
        actorsQueryNew.append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
        actorsQueryNew.append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
        actorsQueryNew.append("and bar.ROLE_ID = 2 "); // Balansansvarig
        actorsQueryNew.append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
        actorsQueryNew.append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
        actorsQueryNew.append("and lar.ROLE_ID = 3 "); // Leverantör
        actorsQueryNew.append("and iia.installation_id = ? ");
        actorsQueryNew.append("and iia.network = ? ");
        actorsQueryNew.append("and to_date(iia.start_date, 'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
        actorsQueryNew.append("order by start_date asc");
    }

    /**
     * This command instance owns the connection and both statements; init opens them, end closes
     * them, and they stay open between readings.
     */
    private Connection conn = null;

    private PreparedStatement stmt_actor_new = null;

    private PreparedStatement stmt_actor_old = null;

    @Override
    public void init() throws Exception {
        // Closes whatever an earlier init left open before opening new resources, so a repeated
        // init does not leave a connection or statement behind.
        MRPProcessUtil.closeSilent(stmt_actor_new);
        MRPProcessUtil.closeSilent(stmt_actor_old);
        MRPProcessUtil.closeSilent(conn);
        conn = MRPProcessUtil.getANLConnection();
        stmt_actor_new = conn.prepareStatement(getActorsQueryNew());
        logInformation("init", "\n" + getActorsQueryNew());

        stmt_actor_old = conn.prepareStatement(getActorsQueryOld());
        logInformation("init", "\n" + getActorsQueryOld());
    }

    @Override
    public void end() throws Exception {
        MRPProcessUtil.closeSilent(stmt_actor_new);
        MRPProcessUtil.closeSilent(stmt_actor_old);
        MRPProcessUtil.closeSilent(conn);
    }

    public static String getActorsQueryNew() {
        return actorsQueryNew.toString();
    }

    public static String getActorsQueryOld() {
        return actorsQueryOld.toString();
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {
        CompositeExportInstallationVO compositeExportInstallationVO = reading.getCompositeExportInstallationVO();
        try {
            populateLevAndBalansActor(compositeExportInstallationVO, reading.getCaseDate());
            logInformation(reading, "processReading", "Hämta ny/befintlig leverantör och balansansvarig utförd. case_id=" + reading.getCaseId() + ", levbytesdag=" + reading.getCaseDate());
            return reading;
        } catch (Exception dnfe) {
            logInformation(reading, "processReading", "Hämta ny/befintlig leverantör och balansansvarig misslyckades.", dnfe);
            throw new LogicException("Hämta ny/befintlig leverantör och balansansvarig misslyckades. " + "installation_id=" + compositeExportInstallationVO.getInstallationId() + ", case_id=" + reading.getCaseId() + ", levbytesdag=" + reading.getCaseDate());
        }
    }

    /**
     * Runs the new query, then the old query, with the same installation, network and date, and
     * fills the future and current fields from the first row of each. A null column becomes an
     * empty string. When a query returns no row, its fields are left as they were.
     */
    private void populateLevAndBalansActor(CompositeExportInstallationVO instVO, String date) throws DAOException {
        ResultSet rs = null;
        try {
            stmt_actor_new.setString(1, instVO.getInstallationId());
            stmt_actor_new.setString(2, instVO.getNetwork());
            stmt_actor_new.setString(3, date);
            rs = stmt_actor_new.executeQuery();
            // Only the first row is used; with ascending order it is the earliest actor change on
            // or after the date.
            if (rs.next()) {
                //ev levbytesdatum
                instVO.setFutureProviderId((rs.getString(1) != null ? rs.getString(1) : ""));
                instVO.setFutureProviderName((rs.getString(2) != null ? rs.getString(2) : ""));
                instVO.setFutureProviderStartDate((rs.getString(3) != null ? rs.getString(3) : ""));
                instVO.setFutureProviderDesc((rs.getString(4) != null ? rs.getString(4) : ""));

                instVO.setFutureBalansId((rs.getString(5) != null ? rs.getString(5) : ""));
                instVO.setFutureBalansName((rs.getString(6) != null ? rs.getString(6) : ""));
                instVO.setFutureBalansStartDate((rs.getString(7) != null ? rs.getString(7) : ""));
                instVO.setFutureBalansDesc((rs.getString(8) != null ? rs.getString(8) : ""));
            }
            rs.close();
            // Parameters are cleared because the same statement is bound again for the next
            // reading.
            stmt_actor_new.clearParameters();
            // hämtar aktören före levbytet.
            stmt_actor_old.setString(1, instVO.getInstallationId());
            stmt_actor_old.setString(2, instVO.getNetwork());
            stmt_actor_old.setString(3, date);
            rs = stmt_actor_old.executeQuery();
            // With descending order, the first row is the latest actor row before the date, the
            // one in force just before the change.
            if (rs.next()) {
                instVO.setCurrentProviderId((rs.getString(1) != null ? rs.getString(1) : ""));
                instVO.setCurrentProviderName((rs.getString(2) != null ? rs.getString(2) : ""));
                instVO.setCurrentProviderStartDate((rs.getString(3) != null ? rs.getString(3) : ""));
                instVO.setCurrentProviderDesc((rs.getString(4) != null ? rs.getString(4) : ""));

                instVO.setCurrentBalansId((rs.getString(5) != null ? rs.getString(5) : ""));
                instVO.setCurrentBalansName((rs.getString(6) != null ? rs.getString(6) : ""));
                instVO.setCurrentBalansStartDate((rs.getString(7) != null ? rs.getString(7) : ""));
                instVO.setCurrentBalansDesc((rs.getString(8) != null ? rs.getString(8) : ""));
            }
            rs.close();
            stmt_actor_old.clearParameters();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när leverantör och balansansvarig  skulle hämtas.", sqlEx.getMessage(), this.getClass().getName() + ".populateLevAndBalansActor()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när leverantör och balansansvarig skulle hämtas.", e.getMessage(), this.getClass().getName() + ".populateLevAndBalansActor()", "ANLDB", e);
        } finally {
            // Clean up
            try {
                // Closes the result set if an exception left it open; the error handling here is
                // silent, so a close problem cannot replace the exception already being thrown.
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
            }
        }
    }
}
