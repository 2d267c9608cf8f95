/*
 * Finds the installations to export. processExecute takes the criteria carried in the input and
 * configures a new MRPInstallationSearchBuilder with the self-reading flags and the status include
 * and exclude arrays. It then runs search and stores the resulting Vector in the input's export
 * result, which it returns. Each search opens its own ANL connection and closes it before
 * returning. The setters therefore have to be called before processExecute to affect that run.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.helpers.MRPInstallationSearchBuilder;

public class MRPInstallationSearchCommand extends MRPExportCommand {
    /**
     * Static, so it is shared by every instance and counts processExecute calls across all of
     * them.
     */
    private static int counter = 0;
    protected ExportMeterReadingVO criteria = null;
    private MRPInstallationSearchBuilder searchBuilder = null;
    /**
     * The two setters keep these mutually exclusive, and the values are copied into each new
     * builder.
     */
    private boolean fetchSelfReadOnly = false, fetchNOTselfReadOnly = false;

    /**
     * Passed to the builder unchanged. They stay null unless the matching setter was called.
     */
    private String[] excludeInstallationStatus = null;
    private String[] includeOnlyCustomerStatus = null;

    public void setCriteria(ExportMeterReadingVO criteria) {
        this.criteria = criteria;
    }

    @Override
    public MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
        counter++;
        CompositeExportVO composite = input.getExportResult();
        // Overwrites any value given through setCriteria, so the criteria in the input always win.
        criteria = input.getCriteria();

        // A new builder on each call means no settings from an earlier run carry over.
        searchBuilder = new MRPInstallationSearchBuilder(criteria, true);
        searchBuilder.setFetchSelfReadOnly(fetchSelfReadOnly);
        searchBuilder.setFetchNOTselfReadOnly(fetchNOTselfReadOnly);
        searchBuilder.excludeInstallationStatus(excludeInstallationStatus);
        searchBuilder.includeOnlyCustomerStatus(includeOnlyCustomerStatus);

        Vector installations = search();

        // The composite taken from the input is updated in place and then stored back before the
        // input is returned.
        composite.setExportReadingVec(installations);
        input.setExportResult(composite);

        return input;
    }

    private Vector search() throws Exception{
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        // 100 is only the initial capacity. The list grows as the builder adds rows.
        ArrayList arrayResult = new ArrayList(100);

        try{
        	conn = MRPProcessUtil.getANLConnection();
            String sql = searchBuilder.buildSql();
            logInformation("search", "sql="+sql);
            stmt = conn.prepareStatement(sql);

            rs = stmt.executeQuery();

            // The builder reads every row and appends the results to arrayResult.
            searchBuilder.iterateResultSet(rs, arrayResult);

        }
        catch(Exception e){ throw e;}
        finally {
        	// Closed in reverse order of opening, silently, so a failing close does not hide an
        	// exception thrown by the query.
        	MRPProcessUtil.closeSilent(rs);
        	MRPProcessUtil.closeSilent(stmt);
            MRPProcessUtil.closeSilent(conn);
        }

        // Copied into a Vector for setExportReadingVec. If there are no rows, the result is an
        // empty Vector, not null.
        return new Vector(arrayResult);
    }

    public boolean isFetchSelfReadOnly() {
        return fetchSelfReadOnly;
    }

    public void fetchSelfReadOnly() {
        this.fetchSelfReadOnly = true;
        this.fetchNOTselfReadOnly = false;
    }

    public void excludeInstallationWithStatus(String[] excludeInstallationStatus) {
        this.excludeInstallationStatus = excludeInstallationStatus;
    }

    public boolean isFetchNOTselfReadOnly() {
        return fetchNOTselfReadOnly;
    }

    public void fetchNOTselfReadOnly() {
        this.fetchNOTselfReadOnly = true;
        this.fetchSelfReadOnly = false;
    }

    public void includeOnlyCustomersWithStatus(String[] includeOnlyCustomerStatus) {
        this.includeOnlyCustomerStatus = includeOnlyCustomerStatus;
    }

}
