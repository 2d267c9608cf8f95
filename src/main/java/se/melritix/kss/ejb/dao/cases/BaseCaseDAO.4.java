package se.melritix.kss.ejb.dao.cases;

import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {
	
	private static final String DISTRICT_TABLE_NAME = BaseCaseDAO.getTableName("ArendeDB", "DISTRICT");
	
	
	/**
	 * Returns the direct children of parentCaseId as position-to-case_id pairs; the caller owns
	 * the connection, and only the statement and result set are closed here.
	 */
	public Hashtable getSubCaseIdTable(String parentCaseId, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String buff = "";
		Hashtable subCaseTable = new Hashtable();

		try {
			buff = " select case_id "
					+ " from arendeadm.case_info "
					+ " where parent_case_id = ? "
					+ " and parent_case_id!=case_id"
					+ " order by case_id";
			stmt = conn.prepareStatement(buff);
			stmt.setString(1, parentCaseId);
			rs = stmt.executeQuery();
			// Keys are the strings "1", "2", ... in case_id order, so callers can look up
			// sub-cases by position; the parent row itself is left out by parent_case_id !=
			// case_id.
			int i = 0;
			while (rs.next()) {
				i++;
				subCaseTable.put(String.valueOf(i), rs.getString(1));
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		// Returns an empty table, not null, when the parent has no sub-cases or the query fails.
		return subCaseTable;
	}
	
	public Collection getDistrictList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector district_list = new Vector();

		try {
			// This query has no ORDER BY, so district order is whatever the database returns.
			buff = "select DISTRICT_ID, DISTRICT from arendeadm.DISTRICT";
			
			
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();				
				tmpstr = rs.getString(1);
				// wasNull must be called right after the getString it checks; null ids and names
				// are stored as empty strings so list boxes never get null.
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				district_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return district_list;
	}
	
	/**
	 * dvo is dereferenced for its region id, so it must not be null; a null dvo ends in the catch
	 * block and returns an empty list.
	 */
	public Collection getDistrictListByRegion(Connection conn, DistrictVO dvo) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		DistrictVO data = null;
		Vector district_list = new Vector();

		try {
			Vector fields = new Vector(2);
			
			buff.append("select DISTRICT_ID, DISTRICT, REGION_ID ");
			// The table name comes from the ArendeDB lookup and not the fixed arendeadm schema
			// used by the other queries; "where 1=1" lets the optional region condition start with
			// AND.
			buff.append("from " + BaseCaseDAO.DISTRICT_TABLE_NAME + " where 1=1"); 
			
			// The region condition and its value are recorded together in fields and bound by
			// addAllValuesToSql, so the two must be called in this order on the same fields
			// vector.
			addStringFieldToSql(buff, fields, " AND REGION_ID = ?", dvo.getRegionId());
		
			buff.append(" order by district");
			
			pstmt = conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);		
			rs = pstmt.executeQuery();
			while (rs.next()) {
				data = new DistrictVO();				
				// Null columns become values through KSSUtil.NVL here, where the other list
				// methods use wasNull and an empty string instead.
				data.setDistrictId(KSSUtil.NVL(rs.getString(1)));
				data.setDistrict(KSSUtil.NVL(rs.getString(2)));
				data.setRegionId(KSSUtil.NVL(rs.getString(3)));
				district_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception ignored) {
			}
		}
		return district_list;
	}

	public Collection getContractorList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector region_list = new Vector();

		try {
			buff = "select CONTRACTOR_ID, CONTRACTOR from arendeadm.CON_CONTRACTOR order by contractor";
			
			
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				region_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return region_list;
	}

	/**
	 * Returns an empty string when no contractor matches or the query fails, and null when the
	 * matching CONTRACTOR column is null, because no wasNull check is made.
	 */
	public String getContractorName(String contractorId, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tmpstr = "";
		String buff = "";

		try {
			buff = "select CONTRACTOR from arendeadm.CON_CONTRACTOR where CONTRACTOR_ID = ?";
			stmt = conn.prepareStatement(buff);
			stmt.setString(1, contractorId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				tmpstr = rs.getString(1);
			}
			return tmpstr;
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return tmpstr;
	}
	
	public Collection getRegionList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector region_list = new Vector();

		try {
			buff = "select REGION_ID, REGION from arendeadm.REGION order by region";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				region_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return region_list;
	}	
	
	public Collection getCustomerCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		String buff = "";
		ListBoxBeanData data = null;
		Vector customercasetype_list = new Vector();
		
		// Avflyttning is listed under the name Avtalshantering; case type 182 is left out.
		try {
			// decode swaps only the exact name 'Avflyttning'; every other name is returned
			// unchanged, and unlike the other lists this query has no ORDER BY.
			buff = "select CASE_TYPE_ID, " +
				"decode(NAME,'Avflyttning','Avtalshantering',NAME) " +
					"from arendeadm.CASE_TYPE " +
					"where TYPE_OF_CASE = 2 and CASE_TYPE_ID <> " + String.valueOf(182); 
					stmt = conn.createStatement();
					rs = stmt.executeQuery(buff);
					while (rs.next()) {
						data = new ListBoxBeanData();
						tmpstr = rs.getString(1);
						data.setId(rs.wasNull() ? "" : tmpstr);
						tmpstr = rs.getString(2);
						data.setName(rs.wasNull() ? "" : tmpstr);
						customercasetype_list.add(data);
					}
					
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return customercasetype_list;
	}

	public Collection getSuperviseCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector supervisecasetype_list = new Vector();

		try {
			// TYPE_OF_CASE picks the case-type family: 3 here, 1 for getConCaseTypeList, 5 for
			// getIncomeCaseTypeList and 2 for customer types.
			String buff = "select CASE_TYPE_ID, NAME from arendeadm.CASE_TYPE where TYPE_OF_CASE = 3 order by name";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				supervisecasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return supervisecasetype_list;
	}
	
	public Collection getConCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();

		try {
			buff.append("select CASE_TYPE_ID, NAME from arendeadm.CASE_TYPE where TYPE_OF_CASE = 1 ");
			buff.append("order by name ");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				concasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return concasetype_list;
	}

	public Collection getConnectionCaseTypeList(String districtId, String caseTypeGroupId, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();
		
		try {
			buff.append("select ct.CASE_TYPE_ID, ct.NAME from arendeadm.CASE_TYPE ct ");
			// The HANDLING_GROUP join and both district conditions are added only for a non-null,
			// non-empty districtId, and the parameter is bound under the same test; these checks
			// must stay in step or the placeholder count will not match.
			if (districtId != null && !districtId.equals("")) {
				buff.append(", arendeadm.HANDLING_GROUP hg ");
			}
			buff.append(" where ct.TYPE_OF_CASE = 1 ");
			// Case type 208 is always left out of the connection case-type list, whatever the
			// district or mode.
			buff.append(" and ct.CASE_TYPE_ID <> 208 ");
			// Which rows count depends on the global WMS mode: in WMS mode only types with
			// wms_case_type = 1 are listed, otherwise only those where it is null or 0, so the
			// same district can give different lists.
			if (WMSHandler.getInstance().isWmsMode()) {
			buff.append(" and ct.wms_case_type = 1 ");
			} else {
				buff.append(" and (ct.wms_case_type is null or ct.wms_case_type=0 ) ");
			}			
			if (districtId!=null&&!districtId.equals("")) {
			buff.append(" and hg.district_id = ?" );
			}
			if (districtId!=null&&!districtId.equals("")) {
			buff.append(" and hg.case_type_id = ct.case_type_id " );
			}
			buff.append("order by ct.name ");
			stmt = conn.prepareStatement(buff.toString());
			if (districtId!=null&&!districtId.equals("")) {
				stmt.setString(1, districtId);
			}
			rs = stmt.executeQuery();
			// Only case types that are active are listed
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next()) {
				if (isActiveCaseType(activeCaseTypes, (rs.getString(1)))) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				concasetype_list.add(data);
			}
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return concasetype_list;
	}
	
	public Collection getIncomeCaseTypeList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();

		try {
			buff.append("select CASE_TYPE_ID, NAME from arendeadm.CASE_TYPE where TYPE_OF_CASE = 5 ");
			buff.append("order by name ");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				concasetype_list.add(data);
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException "
					+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception ignored) {
			}
			try {
				if (stmt != null) stmt.close();
			} catch (Exception ignored) {
			}
		}
		return concasetype_list;
	}
	
}
