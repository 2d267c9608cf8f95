/*
 * Fills in installation details for each export reading through a sub-command with three steps.
 * init opens an ANL connection, has MRPInstallationFetchBuilder build the SQL and prepares it
 * once. processReading then reuses that builder and prepared statement for every item. end closes
 * the statement and connection. init must run before processReading, since the builder and
 * statement are null until then.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;
import se.melritix.kss.ejb.service.mrp.export.helpers.MRPInstallationFetchBuilder;

/**
 * <p>Title: MRPInstallationFetchCommand</p>
 * <p>Description: Sub-command klass som implementerar metoden processReading() som hämtar ut informationen om en anläggning</p>
 *
 */
public class MRPInstallationFetchCommand extends MRPExportSubCommand{
	/**
	 * Package-visible so subclasses can fill these in their own init while relying on this class's
	 * end to close them.
	 */
	Connection conn = null;
	PreparedStatement pstmt = null;
	MRPInstallationFetchBuilder fetchBuilder = null;


	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception, SQLException{
		MrpExportProcessCompositeData data = super.processExecute(input);
		return data;

	}

	protected void end(){
		// The statement is closed before the connection it belongs to, and closeSilent keeps a
		// failing close from stopping the second one.
		MRPProcessUtil.closeSilent(pstmt);
		MRPProcessUtil.closeSilent(conn);
	}

	protected void init() throws ConnectionFactoryException, SQLException{
		conn = MRPProcessUtil.getANLConnection();
		fetchBuilder = new MRPInstallationFetchBuilder();
		String sql = fetchBuilder.buildSql();
		logInformation("init", "\n"+sql);
		pstmt = conn.prepareStatement(sql);
	}

	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception, MRPFilterUnfulfilledException  {
		try {
			// The item returned by the builder replaces the one passed in. Any failure is logged
			// against the item and rethrown as is, so the caller sees the original exception.
			item = fetchBuilder.fetch(item, pstmt);
			logInformation(item, "processReading", "Hämta anläggningsuppgifter utförd.");
			return item;
		} catch (Exception e) {
			logInformation(item, "processReading", "Hämta anläggningsuppgifter misslyckades.", e);
			throw e;
		}
	}
}
