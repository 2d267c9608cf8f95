package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The list boxes of the Nora key service: each list is read into ListBoxBeanData objects, id and
 * name, sorted by name. Every method runs on the caller's connection (NoraDB, and ArendeDB for the
 * users) and leaves closing it to the caller. A failing query is logged and gives the rows read so
 * far, as for the other list box DAOs.
 */
public class OracleListBoxDAO extends BaseDAO implements ListBoxDAO {

	public OracleListBoxDAO() {
	}

	/**
	 * Borrowers by name: "last name, first name", or the company for a company borrower.
	 */
	public Collection getBorrowerList(Connection conn) {
		// Without a last name the company is shown. With one, ", FIRSTNAME" is added only when a
		// first name exists, giving "LASTNAME, FIRSTNAME" or just "LASTNAME". Order by 2 sorts on
		// this built name.
		return getList(conn, "select ID, decode(LASTNAME, null, COMPANY, LASTNAME || nvl2(FIRSTNAME, ', ' || FIRSTNAME, '')) NAME "
				+ "from nora.nora_borrower_view order by 2", "getBorrowerList");
	}

	public Collection getAssignerList(Connection conn) {
		return getList(conn, "select asg_id, asg_name from nora.nora_assigner order by asg_name", "getAssignerList");
	}

	/**
	 * Attesters by name: "first name last name".
	 */
	public Collection getAttestList(Connection conn) {
		// Oracle treats NULL as empty in ||, so a missing first name leaves a leading space, which
		// ltrim removes.
		return getList(conn, "select att_id, ltrim(att_firstname || ' ' || att_lastname) from nora.nora_attest "
				+ "order by att_lastname, att_firstname", "getAttestList");
	}

	public Collection getProductionKeyTypeList(Connection conn) {
		return getList(conn, "select pkt_id, pkt_name from nora.nora_production_key_type order by pkt_name",
				"getProductionKeyTypeList");
	}

	public Collection getProductionLoanTypeList(Connection conn) {
		return getList(conn, "select plt_id, plt_name from nora.nora_production_loan_type order by plt_name",
				"getProductionLoanTypeList");
	}

	public Collection getAreaCodeList(Connection conn) {
		return getList(conn, "select arc_id, arc_name from nora.nora_area_code_list order by arc_name", "getAreaCodeList");
	}

	/**
	 * Municipalities by code, as the properties and error reports store them.
	 */
	public Collection getMunicipalityList(Connection conn) {
		// distinct keeps one row per code and name pair.
		return getList(conn, "select distinct municipality, municipality_name from anladm.installation_municipality "
				+ "order by municipality_name", "getMunicipalityList");
	}

	public Collection getErrorReportTypeList(Connection conn) {
		return getList(conn, "select ert_id, ert_name from nora.nora_error_report_type order by ert_name",
				"getErrorReportTypeList");
	}

	public Collection getErrorReportPurposeList(Connection conn) {
		return getList(conn, "select erp_id, erp_name from nora.nora_error_report_purpose order by erp_name",
				"getErrorReportPurposeList");
	}

	public Collection getErrorReportSourceList(Connection conn) {
		return getList(conn, "select ees_id, ees_name from nora.nora_error_report_source order by ees_name",
				"getErrorReportSourceList");
	}

	/**
	 * The statuses an error report in the given status can be given: the status itself and the
	 * ones after it, in status order. Without a status every status is given.
	 */
	public Collection getErrorReportStatusList(String ersId, Connection conn) {
		if (ersId == null || ersId.trim().equals("")) {
			// A null or blank status gives the full list instead of binding an empty value.
			return getErrorReportStatusList(conn);
		}
		// Trimmed before binding. The comparison follows the column's own ordering.
		return getList(conn, "select ers_id, ers_name from nora.nora_error_report_status where ers_id >= ? order by ers_id",
				new String[] { ersId.trim() }, "getErrorReportStatusList");
	}

	public Collection getErrorReportStatusList(Connection conn) {
		return getList(conn, "select ers_id, ers_name from nora.nora_error_report_status order by ers_id",
				"getErrorReportStatusList");
	}

	/**
	 * The users that can register error reports, from the user register of the case database:
	 * user name and "first name last name".
	 */
	public Collection getCreateErrorReportUserList(Connection conn) {
		return getList(conn, "select USERNAME, ltrim(FIRSTNAME || ' ' || LASTNAME) from arendeadm.ACS_USER "
				+ "order by LASTNAME, FIRSTNAME", "getCreateErrorReportUserList");
	}

	private Collection getList(Connection conn, String sql, String method) {
		// An empty array binds nothing, so the SQL passed here must have no placeholders.
		return getList(conn, sql, new String[0], method);
	}

	/**
	 * Runs the query with the values as parameters; column 1 is the id and column 2 the name.
	 */
	private Collection getList(Connection conn, String sql, String[] values, String method) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector list = new Vector();
		try {
			pstmt = conn.prepareStatement(sql);
			// Placeholders are numbered from 1, in array order.
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(i + 1, values[i]);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ListBoxBeanData data = new ListBoxBeanData();
				data.setId(NVL(rs.getString(1)));
				data.setName(NVL(rs.getString(2)));
				list.add(data);
			}
		} catch (Exception e) {
			// Logged only. The caller gets the rows read so far and cannot tell a failed list from
			// a short one.
			BaseLogHandler.debug(getClass().getName(), true, "Exception in " + method + "(): " + e.getMessage());
			BaseLogHandler.error(getClass().getName(), true, e);
		} finally {
			closeSocket(rs, pstmt);
		}
		return list;
	}
}
