package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CaseTypeCountInfo;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements
		CaseDAO {

	@Override
	public Collection getPerformerUserCaseList(String user, Connection conn,
			ScrollableViewParameters viewParameters, Collection caseTypeList,
			String caseTypeId, boolean inOrNot,int selectedCaseType)
			throws DAOException {

		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		PreparedStatement pstmt_copy = null;
		PreparedStatement countStmt = null;
		ResultSet rset = null;
		ResultSet rset1 = null;
		ResultSet rset_copy = null;
		ResultSet countRs= null;

		Vector concasecol = null;
		CaseBeanData data = null;
		String tmpstr = null;

		try {

			// The view size is only an initial capacity. The collection still grows if more rows
			// are read.
			if (viewParameters != null)
				concasecol = new Vector(viewParameters.getViewSize());
			else
				concasecol = new Vector();

			String fieldsbuf = " select ci.CASE_ID, ci.PARENT_CASE_TYPE_ID, ci.CASE_NAME,  "
					+ "ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME,  "
					+ "to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME,  "
					+ "ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ctr.CASE_TYPE_GROUP,  "
					+ "ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ,  "
					+ "ci.INSTALLER_NR, ci.DESTROY_USER_NAME, ci.DESTROY_USER_DATE, ci.CASE_REASON_ID, ci.PERFORMER_USER, ctr.CASE_TYPE_GROUP_ID, ci.COPY_CASE_ID,"
					+ " to_char(ctp5.TIMESTAMP_DATE,'YYYY-MM-DD'), ci.CASE_TYPE_ID, (select name from arendeadm.case_type ct2 where ct2.case_type_id = ci.parent_case_type_id ) ";

			StringBuffer whereclausebuf = new StringBuffer(
					" FROM arendeadm.CASE_INFO ci, ");
			whereclausebuf.append(" arendeadm.CASE_TYPE ct, ");
			whereclausebuf.append(" arendeadm.CASE_TYPE_GROUP ctr, ");
			whereclausebuf.append(" arendeadm.DISTRICT d, arendeadm.REGION r, ");
			whereclausebuf.append(" "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
							"CASE_STATUS") + " s, ");
			whereclausebuf.append(" "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName() + " ctp5, ");
			whereclausebuf.append(" arendeadm.CASE_TYPE ct1 ");
			whereclausebuf.append(" WHERE ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID ");
			whereclausebuf.append(" AND ct.TYPE_OF_CASE = 6 ");
			whereclausebuf.append(" AND ci.PERFORMER_USER=? ");
			whereclausebuf.append(" AND ci.case_responsible_id=4 ");
			whereclausebuf
					.append(" AND ci.PARENT_CASE_TYPE_ID  = ct1.CASE_TYPE_ID ");
			whereclausebuf
					.append(" AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID ");
			whereclausebuf.append(" AND ci.DISTRICT_ID = d.DISTRICT_ID ");
			whereclausebuf.append(" AND ci.STATUS_ID = 2 ");
			whereclausebuf.append(" AND ci.CASE_ID = ctp5.CASE_ID ");
			whereclausebuf.append(" AND ctp5.TIMESTAMP_ID = 1 ");
			whereclausebuf
					.append(" AND d.REGION_ID = r.REGION_ID AND ci.STATUS_ID = LTRIM(s.STATUS_ID) ");

			// A comma-separated list such as "12, 15" gives two ids, trimmed when bound. The
			// placeholder count must equal caseTypeIds.length or binding fails. A null or empty
			// caseTypeId adds no type filter and binds only the user.
			String[] caseTypeIds = new String[0];
			if (caseTypeId != null && !caseTypeId.equals("")) {
				caseTypeIds = caseTypeId.split(",");
			}

			// inOrNot false excludes the listed parent case types. inOrNot true includes them,
			// plus the case reason exception below.
			if (caseTypeId != null && !caseTypeId.equals("") && !inOrNot) {
				whereclausebuf.append(" and ct1.CASE_TYPE_ID NOT IN ("
						+ placeholders(caseTypeIds.length) + ")");
				whereclausebuf.append(" and ct1.CASE_TYPE_ID != 36 ");
			}
			if (caseTypeId != null && !caseTypeId.equals("") && inOrNot) {
				whereclausebuf.append(" and ( ct1.CASE_TYPE_ID IN ("
						+ placeholders(caseTypeIds.length) + ")");
				whereclausebuf
						.append(" or (ct1.CASE_TYPE_ID = 36 and ci.CASE_REASON_ID in (33, 40, 41)))");
			}

			// A null viewParameters or a data size of zero or more fetches case rows. A negative
			// data size runs only the per-type count, which is why the else branch can dereference
			// viewParameters without a null check.
			if (viewParameters == null || viewParameters.getDataSize() >= 0) {
				
				// This clause is appended after the IN/NOT IN list, so its placeholder comes last.
				// The binding below must follow the same order: user, then each case type id, then
				// selectedCaseType.
				if(selectedCaseType > 0 )
					whereclausebuf.append(" and ct.case_type_id=?");
				pstmt = conn.prepareStatement(fieldsbuf
						+ whereclausebuf.toString()
						+ "  order by ci.case_id asc",
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);

				int paramIndex = 1;
				pstmt.setString(paramIndex++, user);
				for (int i = 0; i < caseTypeIds.length; i++)
					pstmt.setString(paramIndex++, caseTypeIds[i].trim());
				if(selectedCaseType > 0)
					pstmt.setInt(paramIndex, selectedCaseType);
				rset = pstmt.executeQuery();

				// absolute() needs the scrollable result set requested above. After positioning at
				// row p, the first next() reads row p + 1. Positions of 1 or less start from the
				// top.
				if (viewParameters != null
						&& viewParameters.getCurrentPosition() > 1) {

					// get starting position
					rset.absolute(viewParameters.getCurrentPosition());
				}

				// Prepared once outside the loop and reused for each copied case, with parameters
				// cleared after each use.
				pstmt_copy = conn
						.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?");

				while (rset.next()) {
					data = new CaseBeanData();
					tmpstr = rset.getString(1);
					// SQL NULL columns become "", except the case date below, which becomes null.
					data.setCaseId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(2);
					data.setParentCaseTypeId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(3);
					data.setCaseName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(4);
					data.setStatusId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(5);
					data.setDistrictId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(6);
					data.setRegionId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(7);
					data.setParentCaseId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(8);
					data.setCaseTypeName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(9);
					data
							.setCaseDateTime(rset.wasNull() ? null : DateUtil
									.parseSimpleDate(tmpstr));
					tmpstr = rset.getString(10);
					data.setOrdererId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(11);
					data.setStatusName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(12);
					data.setCCustomerId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(13);
					data.setIInstallationId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(14);
					data.setINetwork(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(15);
					data.setCaseTypeGroupName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(16);
					data.setCaseInfo(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(17);
					data.setAAddressType(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(18);
					data.setAAddressSeq(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(19);
					data.setInstallerNr(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(20);
					data.setDestroyUserName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(21);
					data.setDestroyUserDate(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(22);
					data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(23);
					data.setUserName(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(24);
					data.setCaseTypeGroupId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(25);
					data.setCopyCaseId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(26);
					data.setStartDate(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(27);
					data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);
					tmpstr = rset.getString(28);
					data
							.setParentCaseTypeName(rset.wasNull() ? ""
									: tmpstr);

					// a copied case takes its status from the copy
					if (data.getCopyCaseId() != null
							&& !data.getCopyCaseId().equals("")) {
						// A non-numeric COPY_CASE_ID throws NumberFormatException. That is not
						// caught as SQLException, so it leaves the method unwrapped.
						pstmt_copy.setLong(1, Long
								.parseLong(data.getCopyCaseId()));

						rset_copy = pstmt_copy.executeQuery();
						// Only the first status row is used.
						while (rset_copy.next()) {
							tmpstr = rset_copy.getString(1);
							data.setStatusId(rset_copy.wasNull() ? "" : tmpstr);
							break;
						}
						// Closed here because rset_copy is reassigned on every row. The finally
						// block only reaches the last one.
						try {
							if (rset_copy != null)
								rset_copy.close();
						} catch (Exception ignore) {
						}

						pstmt_copy.clearParameters();
					}

					concasecol.add(data);

					if (viewParameters != null) {
						// Reading stops once the cursor row reaches currentPosition + viewSize.
						// For example, position 21 and size 10 stop after row 31.
						int positionToStop = viewParameters
								.getCurrentPosition()
								+ viewParameters.getViewSize();
						if (rset.getRow() >= positionToStop)
							break;
					}

				}
			} else {

				// negative data size: only count the cases per case type
				countStmt = conn
						.prepareStatement("Select count(*), ct.case_type_id"
								+ whereclausebuf
								+ " group by ct.case_type_id order by ct.case_type_id");
				int countIndex = 1;
				countStmt.setString(countIndex++, user);
				for (int i = 0; i < caseTypeIds.length; i++)
					countStmt.setString(countIndex++, caseTypeIds[i].trim());
				countRs = countStmt.executeQuery();

				int totalRows = 0;
				while (countRs.next()) {
					int numberOfRows = countRs.getInt(1);
					String caseTypeId2 = countRs.getString(2);

					CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
					ctcInfo.setCaseTypeId(caseTypeId2);
					ctcInfo.setCount(numberOfRows);
					ctcInfo.setCaseTypeName(CaseUtil
							.getCaseTypeName(caseTypeId2));
					// Counts are added to the caller's caseTypeList, which must be non-null and
					// modifiable in this branch.
					caseTypeList.add(ctcInfo);
					totalRows += numberOfRows;
				}
				// The total replaces the negative data size, so the next call with these
				// parameters fetches rows. The position becomes 1 when there are cases and 0 when
				// there are none.
				viewParameters.setDataSize(totalRows);

				if (totalRows > 0)
					viewParameters.setCurrentPosition(1);
				else
					viewParameters.setCurrentPosition(0);

			}
		} catch (SQLException sqlEx) {
			// Only SQLException is wrapped, with the user and method name added to the message.
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter ärenden som användaren "
							+ user + "är handläggare för skulle utföras.",
					sqlEx.getMessage(), getClass().getName()
							+ ".getPerformerUserCaseList()", "Ärendedatabasen",
					sqlEx);

		} finally {
			// Each close has its own try so that one failure does not skip closing the rest.
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}

			try {
				if (rset1 != null)
					rset1.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt1 != null)
					pstmt1.close();
			} catch (Exception ignore) {
			}

			try {
				if (rset_copy != null)
					rset_copy.close();
			} catch (Exception ignore) {
			}

			try {
				if (pstmt_copy != null)
					pstmt_copy.close();
			} catch (Exception ignore) {
			}

			try {
				if (countRs != null)
					countRs.close();
			} catch (Exception ignore) {
			}

			try {
				if (countStmt != null)
					countStmt.close();
			} catch (Exception ignore) {
			}

		}
		// In the count branch the returned collection is empty; results go into caseTypeList and
		// viewParameters instead.
		return concasecol;
	}

	/**
	 * Builds a comma-separated list of JDBC placeholders. For example, 3 gives "?, ?, ?" and 0
	 * gives "".
	 */
	private static String placeholders(int count) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				buf.append(", ");
			buf.append("?");
		}
		return buf.toString();
	}

}
