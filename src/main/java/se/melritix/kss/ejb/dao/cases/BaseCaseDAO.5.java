package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.logging.BaseLogHandler;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO
{

	/**
	 * Resolved once when the class loads, so a later change of schema setting is not seen by this
	 * class.
	 */
	private static final String ARENDE_SCHEMA = PersistenceBase.getSchemaUtil("ArendeDB");

	private static final String CASE_TYPE_TABLE_NAME = getTableName("ArendeDB", "CASE_TYPE");

	public Collection getSpecial1CaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector concasetype_list = new Vector();
		try
		{
			// The schema and table name is passed in, so the same query text can be built
			// elsewhere against another schema.
			String buff = createSpecial1CaseTypeQuery("arendadm.case_type");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next())
				{
					data = new ListBoxBeanData();
					tmpstr = rs.getString(1);
					// A null column becomes an empty string, so the list box never gets a null id
					// or name.
					data.setId(rs.wasNull() ? "" : tmpstr);

					tmpstr = rs.getString(2);
					data.setName(rs.wasNull() ? "" : tmpstr);
					concasetype_list.add(data);
				}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return concasetype_list;
	}
	/** where clause changes when not in wms mode */
	public static String createSpecial1CaseTypeQuery(String arendeSchema){
		String wmsWhere = null;
		// WMS mode keeps only rows flagged wms_case_type=1; otherwise a null or zero flag counts
		// as non-WMS.
		if (WMSHandler.getInstance().isWmsMode())
			wmsWhere = " and wms_case_type=1 " ;
		else
			wmsWhere = " and  (wms_case_type is null or wms_case_type=0)";

		String wmsTestCases = "";
		// The test ids end in a comma because 414 always follows them in the list, which keeps the
		// IN clause well formed in both modes.
		if (WMSHandler.getInstance().isWmsTestMode())
			wmsTestCases = String.valueOf(212) + ","
			+ String.valueOf(156) + ",";

		// In test mode the list reads "in (198,197,212,156,414,412,401)", otherwise "in
		// (198,197,414,412,401)".
		return "select CASE_TYPE_ID as id, name as aName, '' as aDesc from "
		+ arendeSchema + " where case_type_id in ("
		+ String.valueOf(198) + ","
		+ String.valueOf(197) + ","
		+ wmsTestCases + String.valueOf(414) + ","
		+ String.valueOf(412) + ","
		+ String.valueOf(401) + ") "
		+ wmsWhere
		+ " order by name ";

	}

	/** Case type with its type of case and whether it is listed in CUSTOMER_CASE_TYPE. */
	class CaseTypeInfo{
		/**
		 * Matches the type_of_case value 6 that the case type queries leave out.
		 */
		public static final int TYPE_WORKORDER = 6;
		int caseTypeId = 0;
		int typeOfCase = 0;
		boolean isActive = false;
		CaseTypeInfo(int caseTypeId, int typeOfCase, boolean isActive) {
			this.caseTypeId = caseTypeId;
			this.typeOfCase = typeOfCase;
			this.isActive = isActive;
		}
		/**
		 * @return Returns the caseTypeId.
		 */
		public int getCaseTypeId() {
			return caseTypeId;
		}

		public int getTypeOfCase() { return typeOfCase; }

	}

	/** Empty when no case type is active, so that every case type then counts as active. */
	private Collection getActiveCaseTypes(Connection connection) throws DAOException {
		Statement statement = null;
		ResultSet resultSet = null;
		Collection activeCaseTypes = new ArrayList();
		try {
			String sql = "select ct1.CASE_TYPE_ID as activeCaseTypeId, " +
					"ct2.CASE_TYPE_ID, TYPE_OF_CASE "+
					"FROM " + CASE_TYPE_TABLE_NAME + " ct2 " +
					"LEFT JOIN " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CUSTOMER_CASE_TYPE") + " ct1 " +
					"ON ct1.CASE_TYPE_ID = ct2.CASE_TYPE_ID";
			statement = connection.createStatement();
			resultSet = statement.executeQuery(sql);
			boolean oneActive = false;

			while (resultSet.next()) {
				// A case type counts as active when the LEFT JOIN found a matching
				// CUSTOMER_CASE_TYPE row, which makes activeCaseTypeId non-null; every row of
				// CASE_TYPE appears once per match, or once with a null id.
				CaseTypeInfo caseTypeInfo = new CaseTypeInfo(resultSet.getInt("CASE_TYPE_ID"), resultSet.getInt("TYPE_OF_CASE"),
						resultSet.getString("activeCaseTypeId")!=null);
				activeCaseTypes.add(caseTypeInfo);
				if (!oneActive && caseTypeInfo.isActive) oneActive = true;
			}
			// When no row is active, the whole list is dropped so that callers see an empty
			// collection and let every case type through.
			if (!oneActive) activeCaseTypes = new ArrayList();
		} catch (Exception e) {
			BaseLogHandler.error(getClass(), e);
			// A failed lookup also returns an empty collection, so a query error here leaves the
			// lists unfiltered rather than empty.
			return new ArrayList();
		} finally {
			closeSocket(resultSet, statement, null);
		}
		return activeCaseTypes;
	}

	public Collection getCaseTypeList(Connection connection) {
		Statement statement = null;
		ResultSet resultSet = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try {
			// The decode only changes the shown name; the sort uses the stored NAME column, so a
			// renamed row keeps the place of its stored name.
			String query = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm" + ".CASE_TYPE" + " where type_of_case not in (4,6) and case_type_id <> "
					+ String.valueOf(182) + " " + "order by name ";
			statement = connection.createStatement();
			resultSet = statement.executeQuery(query);
			// Loaded while the outer result set is still open, so the connection must allow a
			// second statement at the same time.
			Collection activeCaseTypes = getActiveCaseTypes(connection);
			while (resultSet.next()) {
				// Rows filtered out here are skipped before any field is read, so the wasNull
				// checks apply only to rows that pass.
				if (isActiveCaseType(activeCaseTypes, resultSet.getString(1))) {
					data = new ListBoxBeanData();
					tmpstr = resultSet.getString(1);
					data.setId(resultSet.wasNull() ? "" : tmpstr);
					tmpstr = resultSet.getString(2);
					data.setName(resultSet.wasNull() ? "" : tmpstr);
					casetype_list.add(data);
				}
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (resultSet != null) resultSet.close();
			} catch (Exception ignored) {
			}
			try {
				if (statement != null) statement.close();
			} catch (Exception ignored) {
			}
		}
		return casetype_list;
	}

	private boolean isActiveCaseType(Collection activeCaseTypes, String caseTypeId) {
		// An empty collection means no filtering, and a blank id is let through because it cannot
		// be parsed; any other id must parse as an int or this throws.
		if (activeCaseTypes.size() == 0 || StringUtil.isBlank(caseTypeId)) return true;
		Iterator iter = activeCaseTypes.iterator();
		while (iter.hasNext()) {
			CaseTypeInfo info = (CaseTypeInfo) iter.next();
			// Linear scan over all case types for each row, so a list of n rows costs n times the
			// size of the collection.
			if (info.caseTypeId == Integer.parseInt(caseTypeId) && info.isActive) return true;
		}
		return false;
	}

	public Collection getTimestampCommentCaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			String buff = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm"
				+ ".CASE_TYPE"
				+ " where  case_type_id in (36,131) "
				+ "order by name ";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getExtranetCaseTypeGroupList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			String buff = "select CASE_TYPE_ID, NAME from arendeadm"
				+ ".CASE_TYPE"
				+ " where  case_type_id in ("
				+ String.valueOf(179)
				+ ","
				+ String.valueOf(169)
				+ ","
				+ String.valueOf(171)
				+ ","
				+ String.valueOf(165)
				+ ","
				+ String.valueOf(208)
				+ ","
				+ String.valueOf(167)
				+ ") "
				+ "order by name ";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	/** Get collection of the enabled casetypes. */
	public Collection<ListBoxBeanData> getActiveCaseTypeCollection(Connection connection) {
		Statement statement = null;
		ResultSet resultSet = null;
		Collection<ListBoxBeanData> casetype_list = new ArrayList<>();
		try {
			// ARENDE_SCHEMA is joined straight to the table name, so it must already end with the
			// separator.
			String query = "select CASE_TYPE_ID, NAME from " + ARENDE_SCHEMA + "CASE_TYPE" + " order by name" ;
			statement = connection.createStatement();
			resultSet = statement.executeQuery(query);
			Collection activeCaseTypes = getActiveCaseTypes(connection);
			while (resultSet.next())
			{
				// The same string is used both for the active check and as the list id, so a null
				// id passes the check and is stored as null here.
				String caseTypeId = resultSet.getString("case_type_id");
				if (isActiveCaseType(activeCaseTypes, caseTypeId)) {
					ListBoxBeanData data = new ListBoxBeanData();
					data.setId(caseTypeId);
					data.setName(resultSet.getString("name"));
					casetype_list.add(data);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The connection is passed to closeSocket as well, so after this call the caller's
			// connection should not be reused.
			closeSocket(resultSet, statement, connection);
		}
		return casetype_list;
	}

	public Collection getCaseTypeListAll(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// Sorting on CASE_TYPE_ID after name keeps rows with equal names in a stable order.
			String buff = "select CASE_TYPE_ID, decode(NAME,'Avflyttning','Avtalshantering',NAME) from arendeadm"
				+ ".CASE_TYPE" + " order by name, CASE_TYPE_ID";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getCaseTypeListAccountString(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// The join gives one row for each matching ACCOUNT_STRING, so a case type with several
			// of them appears several times, and one with none does not appear.
			String buff = "select CASE_TYPE_ID, NAME from arendeadm"
			+ ".CASE_TYPE JOIN arendeadm.ACCOUNT_STRING on arendeadm.ACCOUNT_STRING.SERVICE_ID = arendeadm" +
			".CASE_TYPE.CASE_TYPE_ID order by name, CASE_TYPE_ID";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getCallcenterCaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// Both type_of_case and case_type_id exclusions apply before the active filter, so an
			// excluded case type never shows even if it is active.
			String buff = "select CASE_TYPE_ID, NAME from arendeadm"
				+ ".CASE_TYPE where type_of_case "
				+ "not in (5,4,1,3,6) and case_type_id not in (3,11,"
						+ String.valueOf(186) + "," +
						String.valueOf(189) + "," +
						String.valueOf(237) + "," +
						String.valueOf(183) +
						") order by name";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			Collection activeCaseTypes = getActiveCaseTypes(conn);
			while (rs.next())
			{
				if (!isActiveCaseType(activeCaseTypes, rs.getString(1)))
					continue;
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}

	public Collection getCaseTypeGroupList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector casetype_list = new Vector();
		try
		{
			// Group ids are filtered by fixed values only; the active case type filter does not
			// apply to groups.
			String buff = "select CASE_TYPE_GROUP_ID, CASE_TYPE_GROUP from arendeadm"
				+ ".CASE_TYPE_GROUP where CASE_TYPE_GROUP_ID not in (4,6) "
				+ "order by CASE_TYPE_GROUP";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next())
			{
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				casetype_list.add(data);
			}
		}
		catch (Exception e)
		{
			BaseLogHandler
			.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignored)
			{
			}
			try
			{
				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignored)
			{
			}
		}
		return casetype_list;
	}
}
