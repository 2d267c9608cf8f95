/*
 * Fetches installation details limited by a self-reading filter. It reuses the parent's fields and
 * end, but its init first hands the builder a criteria object from makeCriteria, so the prepared
 * SQL already carries the filter. processReading then calls filteredFetch instead of fetch. The
 * filter methods and setUserSearchCriteria only take effect if called before init, because the
 * criteria are built and the SQL is prepared there.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.util.ConnectionFactoryException;

import java.sql.SQLException;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;
import se.melritix.kss.ejb.service.mrp.export.helpers.MRPInstallationFetchBuilder;

/**
 * fetch with filter
 * filter: selfreading
 */

public class MRPInstallationFilteredFetchCommand extends MRPInstallationFetchCommand{
	/**
	 * At most one of these two flags is true, because each setter clears the other one.
	 */
	private boolean fetchSelfReadOnly = false;
	private boolean fetchNOTselfReadOnly = false;
	private ExportMeterReadingVO userSearchCriteria = null;

	protected void init() throws ConnectionFactoryException, SQLException{
		conn = MRPProcessUtil.getANLConnection();
		fetchBuilder = new MRPInstallationFetchBuilder();
		// The criteria must be set before buildSql, or the prepared statement would be built
		// without the filter.
		fetchBuilder.setCriteria(makeCriteria());

		String sql = fetchBuilder.buildSql();
		logInformation("init", "\n"+sql);
		pstmt = conn.prepareStatement(sql);
	}

	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception, MRPFilterUnfulfilledException {
		try {
			// Same logging and rethrow pattern as the parent, but through filteredFetch.
			item = fetchBuilder.filteredFetch(item, pstmt);
			logInformation(item, "processReading", "Hämta anläggningsuppgifter utförd.");
			return item;
		} catch (Exception e) {
			logInformation(item, "processReading", "Hämta anläggningsuppgifter misslyckades.", e);
			throw e;
		}
	}

	/**
	 * Reuses the object given to setUserSearchCriteria, or creates an empty one, and changes it in
	 * place. selfReading becomes "Y" if fetchSelfReadOnly is set and "N" if fetchNOTselfReadOnly
	 * is set. If neither is set, whatever the object already held stays.
	 */
	private ExportMeterReadingVO makeCriteria() {
		if(userSearchCriteria == null) userSearchCriteria = new ExportMeterReadingVO();
    	if(fetchSelfReadOnly) userSearchCriteria.setSelfReading("Y");
    	else if(fetchNOTselfReadOnly) userSearchCriteria.setSelfReading("N");

    	return userSearchCriteria;
	}

	public boolean isFetchSelfReadOnly() {
		return fetchSelfReadOnly;
	}

	/**
	 * Calling fetchNOTselfReadOnly after this switches the filter to "N", since the most recent
	 * call wins.
	 */
	public void fetchSelfReadOnly() {
		this.fetchSelfReadOnly = true;
		this.fetchNOTselfReadOnly = false;
	}

	public boolean isFetchNOTselfReadOnly() {
		return fetchNOTselfReadOnly;
	}

	public void fetchNOTselfReadOnly() {
		this.fetchNOTselfReadOnly = true;
		this.fetchSelfReadOnly = false;
	}

	public void setUserSearchCriteria(ExportMeterReadingVO criteria) {
		this.userSearchCriteria = criteria;
	}


}
