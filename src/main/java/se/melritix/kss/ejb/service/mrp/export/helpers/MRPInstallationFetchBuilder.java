/*
 * Builds and runs the query that loads one installation's export data into a
 * CompositeExportReadingVO. buildSql joins the inherited select, from, where and order-by parts,
 * and buildWhere puts a fixed installation-id condition in front of any criteria conditions. A
 * PreparedStatement made from that SQL is then handed to fetch, which binds the item's
 * installation id at index 1, feeds each row to the inherited populate method and returns the
 * first element of the list that method fills. filteredFetch runs fetch and turns its
 * LogicException into MRPFilterUnfulfilledException.
 */
package se.melritix.kss.ejb.service.mrp.export.helpers;

import com.lannezo.exception.LogicException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;

public class MRPInstallationFetchBuilder extends MRPInstallationSearchBuilder {

	public MRPInstallationFetchBuilder() {
		super();
	}

	public MRPInstallationFetchBuilder(ExportMeterReadingVO criteria) {
		super(criteria);
	}

	/**
	 * The parts are appended in SQL clause order, and the where part must come from buildWhere so
	 * that the placeholder bound in fetch exists.
	 */
	public String buildSql() {
		StringBuffer sqlSelect = new StringBuffer();

		sqlSelect.append(getSqlSelectBase());
		sqlSelect.append(getSqlFromBase());
		sqlSelect.append(buildWhere());
		sqlSelect.append(getOrderByBase());
		return sqlSelect.toString();
	}

	@Override
	protected StringBuffer buildWhere() {
		// The clause is based on the where clause from the base class.
		StringBuffer whereClause = new StringBuffer(getWherebase() + addFixedParameters());
		// With null criteria the query filters only on the base where clause and the installation
		// id.
		if (getCriteria() != null) {
			whereClause.append(populateFromCriteria());
		}
		return whereClause;
	}

	/**
	 * fetch binds this placeholder at index 1, so any placeholders added by the criteria must come
	 * after it.
	 */
	private String addFixedParameters() {
		return " and avl_export.installation_id = ? ";
	}

	public CompositeExportReadingVO fetch(CompositeExportReadingVO item, PreparedStatement pstmt) throws Exception {
		// Clearing first lets one prepared statement be reused for item after item without
		// carrying over the previous id.
		pstmt.clearParameters();
		String installation_id = item.getCompositeExportInstallationVO().getInstallationId();
		pstmt.setString(1, installation_id);
		ResultSet rs = null;
		try {
			rs = pstmt.executeQuery();
			ArrayList listOfOne = new ArrayList(2);
			// No row means no installation with that id, and the LogicException names the id;
			// filteredFetch depends on this exception type.
			if (rs.next()) {
				populateInstallationAndMeterData(rs, item, listOfOne);
			} else {
				throw new LogicException("Kunde inte finna en anläggning med anl.id = " + installation_id);
			}
			// Every further row goes through the same populate call with the same list, so the
			// first list element is what gets returned.
			while (rs.next()) {
				populateInstallationAndMeterData(rs, item, listOfOne);
			}
			// returnerar bara ett element.
			return (CompositeExportReadingVO) listOfOne.get(0);

		} finally {
			// The result set is closed whether fetch returns or throws; the statement stays open
			// for the caller to reuse.
			MRPProcessUtil.closeSilent(rs);
		}
	}

	/**
	 * Only LogicException is converted; SQL and other failures pass through unchanged.
	 */
	public CompositeExportReadingVO filteredFetch(CompositeExportReadingVO item, PreparedStatement pstmt) throws MRPFilterUnfulfilledException, Exception {
		try {
			return fetch(item, pstmt);
		} catch (LogicException le) {
			throw new MRPFilterUnfulfilledException();
		}
	}
}
