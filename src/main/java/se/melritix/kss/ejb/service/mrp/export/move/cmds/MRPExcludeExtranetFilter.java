/*
 * Decides for each export reading whether to keep it. A reading is dropped when its installation
 * has at least one row in the extranet property installation table. init opens a connection and
 * prepares the count query once, processAccept runs that one statement for every reading through
 * isInstallationExtranetRead, and end closes both, so init must run before any reading is checked.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPDefaultExportReadingFilter;
import se.melritix.kss.logging.BaseLogHandler;

public class MRPExcludeExtranetFilter extends MRPDefaultExportReadingFilter {

    public String isInstallationExtranetRead =
        "select count(*) "+
        "from anladm.EXTRANET_PROPERTY_INSTALLATION " +
        "where installation_id = ?";


    private Connection conn = null;
    private PreparedStatement stmt = null;

    public MRPExcludeExtranetFilter() {
    }

    @Override
    public void init() throws Exception {
        // Closing whatever an earlier init left behind lets init be called again without a second
        // statement and connection staying open.
        MRPProcessUtil.closeSilent(stmt);
        MRPProcessUtil.closeSilent(conn);
        conn = MRPProcessUtil.getANLConnection();
        stmt = conn.prepareStatement(isInstallationExtranetRead);
        BaseLogHandler.debug(this.getClass().getName(), "init","sql=" + isInstallationExtranetRead);
    }


    @Override
    public void end() {
        BaseLogHandler.debug(this.getClass().getName(),"end","");
        MRPProcessUtil.closeSilent(stmt);
        MRPProcessUtil.closeSilent(conn);
    }



    @Override
    protected boolean processAccept(MrpExportProcessCompositeData input,CompositeExportReadingVO reading) throws Exception {
        CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();

        try {
          boolean exists = isInstallationExtranetRead(instvo.getInstallationId());
          return !exists; // Om installationen \u00e4r kopplad till extranet kommer vi att exkludera
        }
        catch (Exception e) {
            throw new Exception("Fel uppstod d\u00e5 koll om anl redan har p\u00e5g\u00e5ende avl\u00e4snings\u00e4rende skulle utf\u00f6ras.");
        }
    }


    protected boolean isInstallationExtranetRead(String installationId) throws Exception {
        ResultSet rs = null;
        try {
            // The one statement is shared across readings, so the previous installation id is
            // cleared before the new one is bound.
            stmt.clearParameters();
            stmt.setString(1,installationId);
            rs = stmt.executeQuery();

            // count(*) yields one row, so the result rests on the count. A count of 0 gives false
            // and the reading is kept; a count of 3 gives true and the reading is dropped.
            if (rs.next()) {
                return rs.getInt(1) >= 1;
            }
            rs.close();
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            MRPProcessUtil.closeSilent(rs);
        }
        return false;
    }
}
