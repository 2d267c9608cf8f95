/*
 * Reads and maintains the lookup lists of an Oracle installation database in the anladm schema:
 * cable types, cable areas and their links to types, systems, servis types, servis cable fuses,
 * servis fuses, numbers of cables and servis zones. Seven plain lists share one read path: a kind
 * constant picks the name stem in getSQLName, getAllData builds and runs the query,
 * createAndSetData turns each row into the matching data object, and sort reorders some kinds by
 * text length and then by text. For each kind, create methods take the next id from a sequence and
 * then insert, update methods rewrite the name by id, find methods query the INFO_ or LIST_ views
 * by key or by example, and remove methods delete by id. Every method works on the caller's
 * Connection, never closes it, and passes its own statements and result sets to closeSocket in
 * finally blocks. Cable areas also keep rows in CABLE_TYPE_AREA, so creating, updating and
 * removing an area touches both tables in a set order.
 */
package com.lannezo.wms.servishandling.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.ServisZoneData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ServisListManagementDAO on top of BaseDAO, whose helpers NVL, closeSocket and the
 * addIntFieldToSql, addStringFieldToSql and addAllValuesToSql trio are used throughout. Its only
 * fields are static constants, so nothing is kept between calls and every value a method needs
 * comes in through its arguments.
 */
public class OracleServisListManagementDAO extends BaseDAO implements
		ServisListManagementDAO {

	// ALLA ANDRA LANKLISTOR
	private static final int CABLE_TYPE = 0;
	/**
	 * The kind codes run from 0 to 6. Each code must have a case in both getSQLName and
	 * createAndSetData, because getAllData builds its SQL text from the first and its row objects
	 * from the second.
	 */
	private static final int CABLE_AREA = 1;
	private static final int SERVIS_SYSTEM = 2;
	private static final int SERVIS_NR_OF_CABLES = 3;
	private static final int SERVIS_CABLE_FUSE = 4;
	private static final int SERVIS_FUSE = 5;
	private static final int SERVIS_ZONE = 6;

	/**
	 * Returns every cable type to cable area link in INFO_CABLE_TYPE_AREA as CableTypeAreaData
	 * pairs, ordered by area id. An empty view gives an empty list rather than
	 * DataNotFoundException. Any failure, including one while mapping a row, is wrapped in
	 * DAOException.
	 */
	public Collection getCableTypeAreas(Connection conn) throws DAOException,
			DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection returnData = new ArrayList();
		
		try {
			String sql = "select CABLE_TYPE_ID , CABLE_AREA_ID  FROM anladm.INFO_CABLE_TYPE_AREA  ORDER BY CABLE_AREA_ID ";

			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();

			while (rs.next()) {

				// Both ids are read with getInt, which JDBC defines to return 0 for an SQL NULL,
				// so a NULL id arrives here as 0.
				returnData.add(new CableTypeAreaData(rs.getInt("CABLE_TYPE_ID"), rs.getInt("CABLE_AREA_ID")));
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for CableType was made.",
					e.getMessage(), getClass().getName() + ".getCableTypeList()",
					"InstallationDB", e);
		} finally {
			// The result set is closed before the statement it came from, and both are closed
			// whether the loop ended normally or threw.
			closeSocket(rs);
			closeSocket(pstmt);
		}
		
		return  returnData;
	}

	/**
	 * Maps a kind code plus one row's id and name text to a new data object of that kind. A code
	 * outside 0 to 6 gives null, and getAllData would then add that null to its list as an
	 * element.
	 */
	private Object createAndSetData(int type, String id, String value) {
		switch(type) {
			case CABLE_TYPE:
				CableTypeData ctData = new CableTypeData();
				ctData.setCableTypeId(id);
				ctData.setCableTypeName(value);
				return ctData;
			case CABLE_AREA:
				CableAreaData caData = new CableAreaData();
				caData.setCableAreaId(id);
				caData.setCableArea(value);
				return caData;
			case SERVIS_SYSTEM:
				SystemData ssData = new SystemData();
				ssData.setSystemId(id);
				ssData.setSystemName(value);
				return ssData;
			case SERVIS_NR_OF_CABLES:
				NumberOfCablesData nrCablesData = new NumberOfCablesData();
				nrCablesData.setNumberOfCablesId(id);
				nrCablesData.setNumberOfCablesName(value);
				return nrCablesData;
			case SERVIS_CABLE_FUSE:
				ServisCableFuseData scfData = new ServisCableFuseData();
				scfData.setServisCableFuseId(id);
				scfData.setServisCableFuseName(value);
				return scfData;
			case SERVIS_FUSE:
				ServisFuseData sfData = new ServisFuseData();
				sfData.setServisFuseId(id);
				sfData.setServisFuseName(value);
				return sfData;
			case SERVIS_ZONE:
				ServisZoneData szData = new ServisZoneData();
				szData.setServisZoneId(id);
				szData.setServisZoneName(value);
				return szData;
			default:
				return null;
		}
	}

	/**
	 * Gives the stem shared by a list's view and columns. For SERVIS_FUSE, getAllData builds
	 * select SERVIS_FUSE_ID, SERVIS_FUSE_NAME FROM anladm.INFO_SERVIS_FUSE ORDER BY
	 * SERVIS_FUSE_NAME. An unknown code gives null, which StringBuilder appends as the text null.
	 */
	private String getSQLName(int type) {
		switch(type) {
			case CABLE_TYPE:
				return "CABLE_TYPE";
			case CABLE_AREA:
				return "CABLE_AREA";
			case SERVIS_SYSTEM:
				return "SERVIS_SYSTEM";
			case SERVIS_NR_OF_CABLES:
				return "SERVIS_NR_OF_CABLES";
			case SERVIS_CABLE_FUSE:
				return "SERVIS_CABLE_FUSE";
			case SERVIS_FUSE:
				return "SERVIS_FUSE";
			case SERVIS_ZONE:
				return "SERVIS_ZONE";
			default:
				return null;
		}
	}

	/**
	 * Shared reader behind the seven public list getters. It reads column 1 as the id and column 2
	 * as the name, builds one object per row, and hands the whole list to sort. The database ORDER
	 * BY puts rows in name order first; sort changes that order only for area, fuse, zone and
	 * cable fuse kinds.
	 */
	private Collection getAllData(Connection conn, int type) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection returnData = new ArrayList();
		try {
			// getSQLName is called four times with the same type, so the two columns, the view and
			// the sort column all name the same list.
			String sql = new StringBuilder().append("select ").append(getSQLName(type)).append("_ID")
							.append(", ").append(getSQLName(type)).append("_NAME")
							.append(" FROM anladm.INFO_").append(getSQLName(type))
							.append(" ORDER BY ").append(getSQLName(type)).append("_NAME").toString();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				// Columns are read by position, so the select list must keep the id first and the
				// name second.
				returnData.add(createAndSetData(type, NVL(rs.getString(1)), NVL(rs.getString(2))));
			}			
		} catch(Exception e) {
			// Every failure, including an unknown kind whose query text names a table that does
			// not exist, comes out as DAOException. The declared DataNotFoundException of the
			// public getters is never raised on this path.
			throw new DAOException("A technical error occurred when a search for servis information was made.",
					e.getMessage(), getClass().getName() + ".getAllData()", 
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		// Sorting runs after the finally block has released the statement, and it works on a copy
		// in memory.
		return sort(returnData);
	}


	/**
	 * Returns a new list ordered like whole numbers held as text: shorter keys first, then keys of
	 * equal length by String.compareTo. For example, names 6, 10, 16 and 100 come out in that
	 * order instead of the text order 10, 100, 16, 6. The key is the name for CableAreaData,
	 * ServisFuseData and ServisCableFuseData, and the id for ServisZoneData.
	 */
	private Collection sort(Collection collection) {
		List tempList = new ArrayList();
		tempList.addAll(collection);
		Comparator c = new Comparator(){
			public int compare(Object o1,Object o2){
				String str1 = "";
				String str2 = "";
				// The kind is read from o1 only. All elements in one call come from a single
				// getAllData call, so they share one kind.
				if(o1 instanceof CableAreaData){
					str1 = ((CableAreaData) o1).getCableArea();
					str2 = ((CableAreaData) o2).getCableArea();					
				}else if(o1 instanceof ServisFuseData){
					str2 = ((ServisFuseData) o2).getServisFuseName();
					str1 = ((ServisFuseData) o1).getServisFuseName();
				}else if(o1 instanceof ServisZoneData){
					str1 = ((ServisZoneData) o1).getServisZoneId();
					str2 = ((ServisZoneData) o2).getServisZoneId();	
					
					// Zone id 0 goes to the end. For ids 0, 2 and 11 the order becomes 2, 11, 0:
					// compare(0, 2) gives 1, compare(2, 11) gives -1 by length.
					if(str1.equals("0")){
						return 1;
					}if(str2.equals("0")){
						return -1;
					}
					
				}else if(o1 instanceof ServisCableFuseData){
					str1 = ((ServisCableFuseData) o1).getServisCableFuseName();
					str2 = ((ServisCableFuseData) o2).getServisCableFuseName();	
				}else{					
					// Any other kind compares equal. Collections.sort is stable, so those lists
					// keep the name order the database returned.
					return 0;
				}
				// Strings of different lengths are decided here and never reach compareTo. This is
				// what puts 9 before 10.
				if(str1.length() > str2.length()){
					return 1;
				}
				if(str1.length() < str2.length()){
					return -1;
				}
				return str1.compareTo(str2);
			}
		};
		// Collections.sort sorts tempList in place. The list from getAllData is not changed, only
		// copied.
		Collections.sort(tempList,c);
		return tempList;
	}

	/**
	 * Cable types from INFO_CABLE_TYPE in database name order, because sort leaves this kind as it
	 * is. An empty table gives an empty list.
	 */
	public Collection getCableTypes(Connection conn) throws DAOException,
	DataNotFoundException {
		return getAllData(conn,CABLE_TYPE);
	}

	/**
	 * Cable areas, reordered by sort so that shorter area names come first, for example 16 before
	 * 120.
	 */
	public Collection getCableAreas(Connection conn) throws DAOException,
			DataNotFoundException {
		return getAllData(conn, CABLE_AREA);
	}

	/**
	 * Systems in the name order the database returns. sort does not change this kind.
	 */
	public Collection getSystems(Connection conn) throws DAOException,
			DataNotFoundException {

		return getAllData(conn, SERVIS_SYSTEM);
	}

	/**
	 * Number-of-cables entries in database name order, which sort leaves unchanged.
	 */
	public Collection getNumberOfCables(Connection conn) throws DAOException,
			DataNotFoundException {

		return getAllData(conn, SERVIS_NR_OF_CABLES);
	}

	/**
	 * Servis cable fuses, reordered by the length of the name and then by its text.
	 */
	public Collection getServisCableFuses(Connection conn) throws DAOException,
			DataNotFoundException {

		return getAllData(conn, SERVIS_CABLE_FUSE);
	}

	/**
	 * Servis fuses, ordered by sort: length first, so 35 comes before 100 even though the text 100
	 * is smaller.
	 */
	public Collection getServisFuses(Connection conn) throws DAOException,
			DataNotFoundException {
		return getAllData(conn, SERVIS_FUSE);
	}

	/**
	 * Servis zones, ordered by id length and then by id text, with id 0 always placed last.
	 */
	public Collection getServisZones(Connection conn) throws DAOException,
			DataNotFoundException {

		return getAllData(conn, SERVIS_ZONE);
	}

	// --------------------------- CABLE TYPE INFO
	// ---------------------------------

	public CableTypeData createCableTypeInfo(CableTypeData data,
			Connection conn) throws DAOException, LogicException {
		// Creating a cable type takes two statements on the same connection. The next value of
		// CABLE_TYPE_SEQ is fetched and written into data as its id, then the CABLE_TYPE row is
		// inserted. data is returned with the new id set, and it keeps that id even when the
		// insert then fails.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select anladm.CABLE_TYPE_SEQ.NEXTVAL from DUAL");

			// A sequence query that returns no row ends the method with DAOException before any
			// insert is tried.
			if (rs.next()) {
				data.setCableTypeId(rs.getString(1));
			} else {
				throw new DAOException(
						"Could not create a new CableType since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createCableTypeInfo()", "InstallationDB");
			}

			StringBuffer sql = new StringBuffer("insert into anladm.CABLE_TYPE (");
			sql.append("CABLE_TYPE_ID");
			sql.append(", CABLE_TYPE_NAME");
			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// The id just taken from the sequence is bound as an int. A blank id, or one
			// Integer.parseInt rejects such as a value above 2147483647, is bound as a NULL of
			// type DECIMAL instead.
			if (!StringUtil.isBlank(data.getCableTypeId())) {
				try {
					int cableTypeIdInt = Integer.parseInt(data.getCableTypeId());
					pstmt.setInt(i++, cableTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			// The name goes through NVL before binding.
			pstmt.setString(i++, NVL(data.getCableTypeName()));

			// Exactly one inserted row counts as success. Any other count raises DAOException.
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"CableType could not be created for an unknown reason.",
						"createCableTypeInfo", getClass().getName()
								+ ".createCableTypeInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			// DAOExceptions raised above are rethrown as they are, so the broader handlers below
			// do not wrap them a second time.
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			// Oracle reports a unique constraint violation as error code 1. That case reaches the
			// caller as LogicException; every other SQL error becomes DAOException carrying the
			// driver message.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A CableTypeInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new CableType.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createCableTypeInfo()", "InstallationDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new CableType.",
					e.getMessage(), getClass().getName()
							+ ".createCableTypeInfo()", "InstallationDB", e);
		} finally {
			// All three resources are passed to closeSocket on every exit, whether the method
			// returned data or threw.
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}
	}

	/**
	 * Renames one cable type. The name is bound first and the id second, matching the order of the
	 * two ? marks. data is returned when exactly one row changed; an id that matches no row gives
	 * DAOException.
	 */
	public CableTypeData updateCableTypeInfo(CableTypeData data,
			Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();

			StringBuffer sql = new StringBuffer("update anladm.CABLE_TYPE set ");

			sql.append(" CABLE_TYPE_NAME = ?");
			sql.append(" where CABLE_TYPE_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			pstmt.setString(i++, NVL(data.getCableTypeName()));
			// The id is bound as text after NVL, unlike the insert, which binds it as an int.
			pstmt.setString(i++, NVL(data.getCableTypeId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"The CableType could not be updated for an unknown reason.",
						"updateCableTypeInfo", getClass().getName()
								+ ".updateCableTypeInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			// The row-count DAOException passes through unwrapped. Every other failure is wrapped
			// by the handler that follows.
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a CableType was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateCableTypeInfo()", "InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}
	}

	/**
	 * Loads one cable type from INFO_CABLE_TYPE by id. A null or empty id gives
	 * ParameterException. An id that Integer.parseInt rejects, such as 12a, gives
	 * DataNotFoundException, as does a numeric id with no row. If several rows match, only the
	 * first is read.
	 */
	public CableTypeData findCableTypeInfoByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		CableTypeData data = new CableTypeData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			// The parsed value is thrown away. The call only checks that the id is a whole number
			// before the id text is placed between quotes in the query string.
			Integer.parseInt(id);
			String sql = "select CABLE_TYPE_ID, CABLE_TYPE_NAME from anladm.INFO_CABLE_TYPE where CABLE_TYPE_ID = '"
					+ id + "'";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next()) {
				int i = 0;

				// The counter i starts at 0 and is pre-incremented, so the reads are columns 1 and
				// 2 in select order.
				data.setCableTypeId(NVL(rs.getString(++i)));
				data.setCableTypeName(NVL(rs.getString(++i)));

			} else {
				throw new DataNotFoundException(
						"Could not  find a CableTypeInfo with primary keyr "
								+ id + ".", "Data not found.",
						getClass().getName()
								+ ".findCableTypeInfoByPrimaryKey()",
						"InstallationDB");
			}
		} catch (NumberFormatException num) {
			// A non-numeric id is reported to the caller the same way as a key with no matching
			// row, and no query is run.
			throw new DataNotFoundException(
					"Could not find a CableTypeInfo with primary keyr " + id
							+ ".", "Data not found.", getClass().getName()
							+ ".findCableTypeInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			// ParameterException and DataNotFoundException are rethrown as they are. Without these
			// handlers the final catch would turn them into DAOException.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a CableTypeInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findCableTypeInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}

	/**
	 * Query by example over INFO_CABLE_TYPE. The where 1 = 1 base lets each filter be appended as
	 * an and clause. The id filter is used only when the id parses as an int; a non-numeric id is
	 * left out, which widens the search instead of failing it. Returns a Vector in database order,
	 * empty when nothing matches.
	 */
	public Collection findCableTypeInfoByData(CableTypeData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// fields collects bind values in the order their ? marks are appended. addAllValuesToSql
		// binds them in that same order after prepareStatement.
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("CABLE_TYPE_ID");
			sql.append(", CABLE_TYPE_NAME");

			sql.append(" FROM anladm.INFO_CABLE_TYPE");
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getCableTypeId())) {
				try {
					Integer.parseInt(data.getCableTypeId());
					addIntFieldToSql(sql, fields, " and CABLE_TYPE_ID = ?",
							data.getCableTypeId());
				} catch (Exception e) {
				}
			}
			// This runs even when the name is blank; what is appended in that case is decided
			// inside addStringFieldToSql. The like pattern compares both sides in upper case, so
			// the match ignores case.
			addStringFieldToSql(sql, fields,
					" and upper(CABLE_TYPE_NAME) like upper(?)", data
							.getCableTypeName());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				CableTypeData resultData = new CableTypeData();
				int i = 0;

				resultData.setCableTypeId(NVL(rs.getString(++i)));
				resultData.setCableTypeName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			// DataNotFoundException is rethrown unwrapped; everything else becomes DAOException.
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for CableTypeInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findCableTypeInfosByData(CableTypeInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return dataList;
	}

	/**
	 * Deletes one cable type by id. Zero deleted rows gives DAOException. Any SQLException becomes
	 * ParameterException whose Swedish message says the cable type could not be removed and asks
	 * the user to check that no cable areas are linked to it.
	 */
	public void removeCableTypeInfo(CableTypeData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {

			StringBuffer sql = new StringBuffer(
					"delete from anladm.CABLE_TYPE where ");

			sql.append("CABLE_TYPE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getCableTypeId());

			// The update count is the number of rows removed; only 0 is treated as failure here.
			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException(
						"The CableTypeInfo could not be removed for an unknown reason.",
						"removeCableTypeInfo", getClass().getName()
								+ ".removeCableTypeInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			// The zero-row DAOException is rethrown before the SQLException and Exception handlers
			// can catch and change it.
			throw daoe;
		} catch (java.sql.SQLException sqle) {
			throw new ParameterException(
					"Kabeltypen kunde inte tas bort. Kontrollera så att det inte finns några Kabelareor kopplade till den.");
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new CableTypeInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeCableTypeInfo()", "InstallationDB", e);
		} finally {
			// Only the prepared statement is opened here, so it is the only resource closed.
			closeSocket(stmt);
		}
	}

	// --------------------------- CABLE AREA INFO
	// ---------------------------------

	public CableAreaData createCableAreaInfo(CableAreaData data,
			Connection conn) throws DAOException, LogicException {
		// Creating a cable area runs three inserts and queries on one connection: fetch
		// CABLE_AREA_SEQ.NEXTVAL into data's area id, insert the CABLE_AREA row, then call
		// createCableTypeConnection to link it to data's cable type id in CABLE_TYPE_AREA. No
		// commit or rollback is issued here, so what stays stored after a failed link step depends
		// on how the caller manages the connection.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select anladm.CABLE_AREA_SEQ.NEXTVAL from DUAL");

			// The sequence value is written into data before the insert, so
			// createCableTypeConnection later reads the same area id from data.
			if (rs.next()) {
				data.setCableAreaId(rs.getString(1));
			} else {
				throw new DAOException(
						"Could not create a new CableArea since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createCableAreaInfo()", "InstallationDB");
			}

			StringBuffer sql = new StringBuffer("insert into anladm.CABLE_AREA (");
			sql.append("CABLE_AREA_ID");
			sql.append(", CABLE_AREA_NAME");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// Same id rule as for cable types: a blank or unparseable id is bound as a NULL
			// DECIMAL, otherwise as an int.
			if (!StringUtil.isBlank(data.getCableAreaId())) {
				try {
					int cableTypeIdInt = Integer.parseInt(data.getCableAreaId());
					pstmt.setInt(i++, cableTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			pstmt.setString(i++, NVL(data.getCableArea()));
			int retval = pstmt.executeUpdate();
			// The empty branch is the success case. The method goes on to the link step only when
			// exactly one area row was inserted.
			if (retval == 1) {

			} else {
				throw new DAOException(
						"CableArea could not be created for an unknown reason.",
						"createCableAreaInfo", getClass().getName()
								+ ".createCableAreaInfo()", "InstallationDB");
			}

			// Creating CableArea - CableType relation in
			// CABLE_TYPE_AREA table
			createCableTypeConnection(data, conn);

		} catch (DAOException daoe) {
			// DAOExceptions pass through unchanged, including those raised inside
			// createCableTypeConnection.
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			// An SQLException from the link insert in createCableTypeConnection also lands here.
			// An error code 1 from that insert is reported with the same message as one from the
			// area insert.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A CableAreaInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new CableArea.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createCableAreaInfo()", "InstallationDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new CableArea.",
					e.getMessage(), getClass().getName()
							+ ".createCableAreaInfo()", "InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}

		// Returns data carrying the new area id together with the cable type id it was linked to.
		return data;
	}

	/**
	 * Inserts one CABLE_TYPE_AREA row from data's cable type id and area id, both bound as text
	 * after NVL. It is public and also the last step of createCableAreaInfo. A failure while
	 * binding becomes DAOException; a failure in the insert itself leaves the method as the
	 * original exception.
	 */
	public void createCableTypeConnection(CableAreaData data, Connection conn)
			throws DAOException, Exception {

		PreparedStatement pstmt = null;

		try {
			String sql = "insert into anladm.CABLE_TYPE_AREA (CABLE_TYPE_ID, CABLE_AREA_ID) values (?, ?)";
			int i = 1;

			pstmt = conn.prepareStatement(sql);

			try {
				pstmt.setString(i++, NVL(data.getCableTypeId()));
				pstmt.setString(i++, NVL(data.getCableAreaId()));
			} catch (Exception e) {
				throw new DAOException(
						"A technical error occurred during creation of CableArea - CableType relation.",
						e.getMessage(), getClass().getName()
								+ ".createCableTypeConnection()",
						"InstallationDB", e);
			}

			// One inserted row is success. Any other count raises DAOException, which the outer
			// handler rethrows without change.
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
			} else {
				throw new DAOException(
						"CableArea could not be created for an unknown reason.",
						"createCableAreaInfo", getClass().getName()
								+ ".createCableAreaInfo()", "InstallationDB");
			}
		} catch (Exception e) {
			// Rethrows the exception unchanged, so a caller such as createCableAreaInfo still sees
			// an SQLException together with its Oracle error code.
			throw e;
		} finally {
			// The statement is closed on every path, including the rethrow above.
			closeSocket(pstmt);
		}

	}

	/**
	 * Updating an area has two separate steps. First the name in CABLE_AREA is rewritten by id.
	 * Then, when findCableAreaInfoByData finds no link between data's cable type and an area with
	 * the new name, the area id is looked up by that name and a CABLE_TYPE_AREA row is inserted.
	 * An existing type-area pair is therefore not inserted twice through this method.
	 */
	public CableAreaData updateCableAreaInfo(CableAreaData data, Connection conn)
			throws DAOException, LogicException {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		String sql = "";

		//
		// First, update CABLE_AREA TABLE, which holds CABLE_AREA_ID and CABLE_AREA_NAME
		//
		try {
			// The name is bound first and the id second, matching the order of the ? marks.
			sql = "update anladm.CABLE_AREA set  CABLE_AREA_NAME = ?  where CABLE_AREA_ID = ?";

			pstmt = conn.prepareStatement(sql);
			int i = 1;

			pstmt.setString(i++, NVL(data.getCableArea()));
			pstmt.setString(i++, NVL(data.getCableAreaId()));
			// The update count is not checked, so an id that matches no row still goes on to the
			// relation step.
			pstmt.executeUpdate();
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a CableArea was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateCableAreaInfo()", "InstallationDB", e);
		}

		//
		// THEN, update CABLE_TYPE_AREA TABLE, which holds
		// CABLE_TYPE_ID and CABLE_AREA_ID
		// IF A SPECIFIC CABLE_TYPE_ID - CABLE_AREA_ID PAIR EXISTS, DONT
		// CREATE A NEW ONE, NO NEED FOR THE SAME RELATION TWICE
		//

		try {

			// The filter holds the cable type id and the area name but not the area id. The check
			// therefore asks whether this type is already linked to any area carrying the new
			// name.
			CableAreaData filterData = new CableAreaData();
			filterData.setCableTypeId(data.getCableTypeId());
			filterData.setCableArea(data.getCableArea());

			int relationsFound = findCableAreaInfoByData(filterData, conn)
					.size();

			// No relation exists, creating relation
			if (relationsFound == 0) {
				// The area id is looked up by name in INFO_CABLE_AREA. If no area has that name,
				// data keeps its own id; if several do, the first row returned wins.
				stmt = conn.prepareStatement("select CABLE_AREA_ID from anladm.INFO_CABLE_AREA where CABLE_AREA_NAME = ?");
				stmt.setString(1, data.getCableArea());
				rs = stmt.executeQuery();

				if (rs.next()) {
					data.setCableAreaId(rs.getString(1));
				}

				sql = "";
				int i = 1;

				// The first statement is cleared and closed before pstmt is reassigned, so it is
				// not left open when the variable is overwritten. The finally block then closes
				// only the insert statement.
				pstmt.clearWarnings();
				pstmt.clearParameters();
				closeSocket(pstmt);

				sql = "insert into anladm.CABLE_TYPE_AREA (CABLE_TYPE_ID, CABLE_AREA_ID) values(?,?)";

				pstmt = conn.prepareStatement(sql);
				pstmt.setString(i++, NVL(data.getCableTypeId()));
				pstmt.setString(i++, NVL(data.getCableAreaId()));

				// The insert count is not checked. The method returns data whether or not a new
				// link was written.
				pstmt.executeUpdate();
			}
			// Relation between CABLE_TYPE - CABLE_AREA allready exists

		} catch (java.sql.SQLException ignore) {

		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a CableArea was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateCableAreaInfo()", "InstallationDB", e);
		} finally {
			closeSocket(stmt);
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return data;
	}

	
	/**
	 * Returns only the area name for an id, read from INFO_CABLE_AREA, under the same rules as the
	 * other key lookups. A null or empty id gives ParameterException; a non-numeric id or a
	 * missing row gives DataNotFoundException; any other failure gives DAOException. For example,
	 * an existing id 7 returns its name, while x7 fails before any query is run.
	 */
	public String findCableAreaNameByPrimaryKey(String id,Connection conn)	throws ParameterException, DAOException, DataNotFoundException {
		Statement stmt = null;
		ResultSet rs = null;
		String data = "";
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			// The parse only checks the format before the id text is quoted into the query.
			Integer.parseInt(id);
			String sql = "select  CABLE_AREA_NAME from anladm.INFO_CABLE_AREA where CABLE_AREA_ID = '" + id + "'";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				int i = 0;

				// Only the first row is read, and its single column is passed through NVL.
				data = NVL(rs.getString(++i));
				

			} else {
				throw new DataNotFoundException("Could not  find a CableAreaInfo with primary keyr "
						+ id + ".", "Data not found.", getClass().getName()
						+ ".findCableAreaInfoByPrimaryKey()","InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException("Could not find a CableAreaInfo with primary keyr " + id + ".", 
					"Data not found.", getClass().getName() + ".findCableAreaInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a CableAreaInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findCableAreaInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}
	
	
	
	/**
	 * Joins INFO_CABLE_TYPE_AREA with INFO_CABLE_AREA, so an area appears once for each cable type
	 * it is linked to, and an area with no link is not returned at all. Each filter is added only
	 * when its value is not blank: the type id as an int, the area id and area name as exact text
	 * matches. updateCableAreaInfo and removeCableAreaInfo call this to count existing links.
	 */
	public Collection findCableAreaInfoByData(CableAreaData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection datas = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("ca.CABLE_AREA_ID");
			sql.append(", cta.CABLE_TYPE_ID");
			sql.append(", ca.CABLE_AREA_NAME");

			sql.append(" FROM anladm.INFO_CABLE_TYPE_AREA cta, "
					+ " anladm.INFO_CABLE_AREA ca ");
			sql.append(" where ca.CABLE_AREA_ID = cta.CABLE_AREA_ID");

			// A failure while adding the type id filter is raised as DAOException. The other
			// finders instead leave out an id that does not parse.
			if (!StringUtil.isBlank(data.getCableTypeId())) {
				try {
					addIntFieldToSql(sql, fields,
							" and cta.CABLE_TYPE_ID = ?", data
									.getCableTypeId());
				} catch (Exception e) {
					throw new DAOException(
							"A technical error occurred when a search for CableArea was made.",
							e.getMessage(),
							getClass().getName()
									+ ".findCableAreaInfosByData(CableAreaInfoData()",
							"InstallationDB", e);
				}
			}
			if (!StringUtil.isBlank(data.getCableAreaId())) {
				try {
					addStringFieldToSql(sql, fields,
							" and ca.CABLE_AREA_ID = ?", data
									.getCableAreaId());
				} catch (Exception e) {
					throw new DAOException(
							"A technical error occurred when a search for CableArea was made.",
							e.getMessage(),
							getClass().getName()
									+ ".findCableAreaInfosByData(CableAreaInfoData()",
							"InstallationDB", e);
				}
			}
			// The area name is matched exactly, with no like pattern or case folding, unlike the
			// name filters in the other finders.
			if (!StringUtil.isBlank(data.getCableArea())) {
				try {
					addStringFieldToSql(sql, fields,
							" and ca.CABLE_AREA_NAME = ?", data
									.getCableArea());
				} catch (Exception e) {
					throw new DAOException(
							"A technical error occurred when a search for CableArea was made.",
							e.getMessage(),
							getClass().getName()
									+ ".findCableAreaInfosByData(CableAreaInfoData()",
							"InstallationDB", e);
				}
			}

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				CableAreaData resultData = new CableAreaData();
				int i = 0;

				// Columns are read in select order: area id, then type id, then area name.
				resultData.setCableAreaId(NVL(rs.getString(++i)));
				resultData.setCableTypeId(NVL(rs.getString(++i)));
				resultData.setCableArea(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for CableAreaInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findCableAreaInfosByData(CableAreaInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}

	/**
	 * Removes one type-area link and then, if no link to that area is left, the area row itself.
	 * Example: area 5 is linked to types 1 and 2. Removing (5, 1) leaves the link to 2, so area 5
	 * stays. A later removal of (5, 2) finds no link left and deletes area 5 from CABLE_AREA.
	 */
	public void removeCableAreaInfo(CableAreaData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			// Removing CableArea from relation in
			// CABLE_TYPE_AREA table
			String sql = new StringBuilder().append(
					"delete from anladm.CABLE_TYPE_AREA where CABLE_AREA_ID = ? ")
							.append("and CABLE_TYPE_ID = ? ")
						.toString();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, data.getCableAreaId());
			stmt.setString(2, data.getCableTypeId());
			// The count of this first delete is not checked, so a pair that does not exist still
			// leads to the leftover-link check below.
			stmt.executeUpdate();
			// if none CableArea rows left, we delete it
			CableAreaData filterData = new CableAreaData();

			// Only the area id is set on the filter, so the search counts links from every cable
			// type.
			filterData.setCableAreaId(data.getCableAreaId());

			int relationsFound = findCableAreaInfoByData(filterData, conn)
					.size();

			if (relationsFound == 0) {
				try {
					// deleting CableArea entry from CABLE_AREA table
					stmt.clearWarnings();
					// The first statement is closed before stmt is reassigned. The finally block
					// then closes the second one.
					closeSocket(stmt);

					String query = "delete from anladm.CABLE_AREA where ";
					query += "CABLE_AREA_ID = ?";
					stmt = conn.prepareStatement(query);
					stmt.setString(1, data.getCableAreaId());
					stmt.executeUpdate();
				} catch (Exception e) {
					// Failures in the area delete are wrapped here, and the outer DAOException
					// handler passes them on unchanged.
					throw new DAOException(
							"A technical error occurred when removing CableArea.",
							e.getMessage(), getClass().getName()
									+ ".removeCableAreaInfo()",
							"InstallationDB", e);
				}
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			// Any other failure, such as one from the first delete or from the link search, is
			// wrapped with a message about the connection removal.
			throw new DAOException(
					"A technical error occurred when a CableArea - CableType connection was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeCableAreaInfo()", "InstallationDB", e);
		} finally {
			closeSocket(stmt);
		}
	}

	// --------------------------- SYSTEM INFO ---------------------------------

	public SystemData createSystemInfo(SystemData data, Connection conn)
			throws DAOException, LogicException {
		// Same sequence-then-insert pattern as the cable type create, using SERVIS_SYSTEM_SEQ and
		// the SERVIS_SYSTEM table. data is returned with the sequence value as its system id. A
		// unique constraint error, code 1, becomes LogicException.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			new FormatDate();

			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select anladm.SERVIS_SYSTEM_SEQ.NEXTVAL from DUAL");

			// A sequence query with no row stops the create with DAOException before the insert is
			// prepared.
			if (rs.next()) {
				data.setSystemId(rs.getString(1));
			} else {
				throw new DAOException(
						"Could not create a new System since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createSystemInfo()", "InstallationDB");
			}

			StringBuffer sql = new StringBuffer("insert into anladm.SERVIS_SYSTEM (");

			sql.append("SERVIS_SYSTEM_ID");
			sql.append(", SERVIS_SYSTEM_NAME");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;

			// A blank id, or one Integer.parseInt rejects, is bound as a NULL DECIMAL; otherwise
			// the id is bound as an int.
			if (!StringUtil.isBlank(data.getSystemId())) {

				try {
					int idInt = Integer.parseInt(data.getSystemId());
					pstmt.setInt(i++, idInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}

			pstmt.setString(i++, NVL(data.getSystemName()));

			// Exactly one inserted row counts as success; any other count raises DAOException.
			int retval = pstmt.executeUpdate();
			if (retval == 1) {

				return data;
			} else {
				throw new DAOException(
						"System could not be created for an unknown reason.",
						"createSystemInfo", getClass().getName()
								+ ".createSystemInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A SystemInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new System.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createSystemInfo()", "InstallationDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new System.",
					e.getMessage(), getClass().getName()
							+ ".createSystemInfo()", "InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}
	}

	/**
	 * Renames a system by id. It succeeds only when exactly one SERVIS_SYSTEM row changes;
	 * otherwise it raises DAOException.
	 */
	public SystemData updateSystemInfo(SystemData data, Connection conn)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			new FormatDate();

			StringBuffer sql = new StringBuffer("update anladm.SERVIS_SYSTEM set ");

			sql.append(" SERVIS_SYSTEM_NAME = ?");
			sql.append(" where SERVIS_SYSTEM_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// The name comes first and the id second, matching the order of the ? marks in the set
			// and where clauses.
			pstmt.setString(i++, NVL(data.getSystemName()));
			pstmt.setString(i++, NVL(data.getSystemId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"The System could not be updated for an unknown reason.",
						"updateSystemInfo", getClass().getName()
								+ ".updateSystemInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a System was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateSystemInfo()", "InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}
	}

	/**
	 * Loads one system from INFO_SERVIS_SYSTEM by id. The id is checked to be numeric before it is
	 * quoted into the query text. Errors follow the pattern of the other key lookups:
	 * ParameterException for a missing id, DataNotFoundException for a bad format or no row.
	 */
	public SystemData findSystemInfoByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		SystemData data = new SystemData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			// The parse result is unused; a NumberFormatException here is turned into
			// DataNotFoundException below.
			Integer.parseInt(id);
			String sql = "select SERVIS_SYSTEM_ID, SERVIS_SYSTEM_NAME from anladm.INFO_SERVIS_SYSTEM where SERVIS_SYSTEM_ID = '"
					+ id + "'";

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				int i = 0;

				data.setSystemId(NVL(rs.getString(++i)));
				data.setSystemName(NVL(rs.getString(++i)));

			} else {
				throw new DataNotFoundException(
						"Could not  find a SystemInfo with primary keyr " + id
								+ ".", "Data not found.", getClass().getName()
								+ ".findSystemInfoByPrimaryKey()",
						"InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException("Could not find a SystemInfo with primary keyr "
					+ id + ".", "Data not found.", getClass().getName()
					+ ".findSystemInfoByPrimaryKey()", "InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a SystemInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findSystemInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}

	/**
	 * Query by example on INFO_SERVIS_SYSTEM. The id filter is added only for ids that parse as an
	 * int, and the name filter is a case-insensitive like pattern. Results come back as a Vector
	 * in database order.
	 */
	public Collection findSystemInfoByData(SystemData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_SYSTEM_ID");
			sql.append(", SERVIS_SYSTEM_NAME");

			sql.append(" FROM anladm.INFO_SERVIS_SYSTEM");
			sql.append(" where 1 = 1");

			// An unparseable id is skipped by the empty catch, so the search runs on the name
			// filter alone.
			if (!StringUtil.isBlank(data.getSystemId())) {
				try {
					Integer.parseInt(data.getSystemId());
					addIntFieldToSql(sql, fields, " and SERVIS_SYSTEM_ID = ?",
							data.getSystemId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields,
					" and upper(SERVIS_SYSTEM_NAME) like upper(?)", data
							.getSystemName());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				SystemData resultData = new SystemData();
				int i = 0;

				resultData.setSystemId(NVL(rs.getString(++i)));
				resultData.setSystemName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for SystemInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findSystemInfosByData(SystemInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return dataList;
	}

	/**
	 * Deletes a system by id. Zero rows gives DAOException. Unlike the cable type and servis type
	 * removals, an SQLException is wrapped as DAOException rather than ParameterException.
	 */
	public void removeSystemInfo(SystemData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;

		try {
			StringBuffer sql = new StringBuffer("delete from anladm.SERVIS_SYSTEM where ");
			sql.append("SERVIS_SYSTEM_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getSystemId());

			// Only a count of 0 is treated as failure; any positive count returns normally.
			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException(
						"The SystemInfo could not be removed for an unknown reason.",
						"removeSystemInfo", getClass().getName()
								+ ".removeSystemInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new SystemInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeSystemInfo()", "InstallationDB", e);
		} finally {
			closeSocket(stmt);
		}
	}

	// --------------------------- SERVIS TYPE INFO ---------------------------
	
	

	public ServisTypeData createServisTypeInfo(ServisTypeData data,Connection conn)
			throws DAOException, LogicException {
		// Creates a servis type from SERVIS_TYPE_SEQ. For this kind the key column is SERVIS_TYPE
		// and the text column is SERVIS_DESC, which the data object exposes as servis type id and
		// name.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			new FormatDate();

			stmt = conn.createStatement();
			rs = stmt.executeQuery("select anladm.SERVIS_TYPE_SEQ.NEXTVAL from DUAL");

			if (rs.next()) {
				data.setServisTypeId(rs.getString(1));
			} else {
				throw new DAOException("Could not create a new ServisType since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()+ ".createServisTypeInfo()", "InstallationDB");
			}

			StringBuffer sql = new StringBuffer(
					"insert into anladm.SERVIS_TYPE (");

			sql.append("SERVIS_TYPE");
			sql.append(", SERVIS_DESC");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// Same binding rule as the other creates: a numeric id is bound as an int, and a blank
			// or unparseable id as a NULL DECIMAL.
			if (!StringUtil.isBlank(data.getServisTypeId())) {
				try {
					int cableTypeIdInt = Integer.parseInt(data.getServisTypeId());
					pstmt.setInt(i++, cableTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getServisTypeName()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"ServisType could not be created for an unknown reason.",
						"createServisTypeInfo", getClass().getName()
								+ ".createServisTypeInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			// Error code 1 from the insert becomes LogicException. Other SQL errors are wrapped as
			// DAOException with the driver message.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A ServisTypeInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new ServisType.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createServisTypeInfo()", "InstallationDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new ServisType.",
					e.getMessage(), getClass().getName()
							+ ".createServisTypeInfo()", "InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}
	}

	/**
	 * Writes the name into SERVIS_DESC for the row whose SERVIS_TYPE equals the id. Exactly one
	 * changed row is required; any other count raises DAOException.
	 */
	public ServisTypeData updateServisTypeInfo(ServisTypeData data,Connection conn)
			throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			new FormatDate();

			StringBuffer sql = new StringBuffer(
					"update anladm.SERVIS_TYPE set ");

			sql.append(" SERVIS_DESC = ?");
			sql.append(" where SERVIS_TYPE = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			pstmt.setString(i++, NVL(data.getServisTypeName()));
			pstmt.setString(i++, NVL(data.getServisTypeId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"The ServisType could not be updated for an unknown reason.",
						"updateServisTypeInfo", getClass().getName()
								+ ".updateServisTypeInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a ServisType was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateServisTypeInfo()", "InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			closeSocket(stmt);
		}
	}

	/**
	 * Reads one servis type from LIST_SERVIS_TYPE rather than an INFO_ view. The id must be
	 * non-empty and numeric before it is quoted into the query text.
	 */
	public ServisTypeData findServisTypeInfoByPrimaryKey(String id,Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		ServisTypeData data = new ServisTypeData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			Integer.parseInt(id);
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_TYPE");
			sql.append(", SERVIS_DESC");

			sql.append(" from anladm.LIST_SERVIS_TYPE where");
			// The id is placed between quotes inside the where clause. The parseInt call above is
			// what keeps non-digit text out of this string.
			sql.append(" SERVIS_TYPE = '" + id + "'");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next()) {
				int i = 0;

				data.setServisTypeId(NVL(rs.getString(++i)));
				data.setServisTypeName(NVL(rs.getString(++i)));
			} else {
				throw new DataNotFoundException(
						"Could not  find a ServisTypeInfo with primary keyr "
								+ id + ".", "Data not found.",
						getClass().getName()
								+ ".findServisTypeInfoByPrimaryKey()",
						"InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException(
					"Could not find a ServisTypeInfo with primary keyr " + id
							+ ".", "Data not found.", getClass().getName()
							+ ".findServisTypeInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a ServisTypeInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findServisTypeInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}

	/**
	 * Query by example on LIST_SERVIS_TYPE. It filters on SERVIS_TYPE when the id is numeric and
	 * on SERVIS_DESC with a case-insensitive like pattern.
	 */
	public Collection findServisTypeInfoByData(ServisTypeData data,Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_TYPE");
			sql.append(", SERVIS_DESC");

			sql.append(" FROM anladm.LIST_SERVIS_TYPE");
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getServisTypeId())) {
				try {
					Integer.parseInt(data.getServisTypeId());
					addIntFieldToSql(sql, fields, " and SERVIS_TYPE = ?", data
							.getServisTypeId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields,
					" and upper(SERVIS_DESC) like upper(?)", data
							.getServisTypeName());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				ServisTypeData resultData = new ServisTypeData();
				int i = 0;

				resultData.setServisTypeId(NVL(rs.getString(++i)));
				resultData.setServisTypeName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for ServisTypeInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findServisTypeInfosByData(ServisTypeInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return dataList;
	}

	/**
	 * Deletes a servis type by id. An SQLException becomes ParameterException whose Swedish
	 * message says the servis type could not be removed and asks the user to check that it has no
	 * connections.
	 */
	public void removeServisTypeInfo(ServisTypeData data,Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {

			StringBuffer sql = new StringBuffer(
					"delete from anladm.SERVIS_TYPE where ");

			sql.append("SERVIS_TYPE = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getServisTypeId());

			// A count of 0 means no row had that id and raises DAOException. The rethrow just
			// below keeps it from being turned into ParameterException.
			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException(
						"The ServisTypeInfo could not be removed for an unknown reason.",
						"removeServisTypeInfo", getClass().getName()
								+ ".removeServisTypeInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqle) {
			throw new ParameterException(
					"Servistypen kunde inte tas bort. Kontrollera så att den inte har kopplingar mot sig");
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new ServisTypeInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeServisTypeInfo()", "InstallationDB", e);
		} finally {
			closeSocket(stmt);
		}
	}
	
	

	/**
	 * Lists every servis type from LIST_SERVIS_TYPE with no ORDER BY and no call to sort, so the
	 * order is whatever the database returns. It maps rows itself because these columns do not
	 * follow the _ID and _NAME naming that getAllData builds.
	 */
	public Collection getServisTypes(Connection conn) throws DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection returnData = new ArrayList();
		
		try {
			String sql = "select SERVIS_TYPE, SERVIS_DESC FROM anladm.LIST_SERVIS_TYPE";
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
		
			while(rs.next()) {
				ServisTypeData tmp = new ServisTypeData();
				// Column 1 becomes the id and column 2 the name, each passed through NVL.
				tmp.setServisTypeId(NVL(rs.getString(1)));
				tmp.setServisTypeName(NVL(rs.getString(2)));
				returnData.add(tmp);
			}
		}catch(Exception e) {
			throw new DAOException("A technical error occurred when a search for servis information was made.",
					e.getMessage(), getClass().getName() + ".getAllData()", 
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return returnData;				
	}

	// --------------------------- SERVIS CABLE FUSE INFO
	// ---------------------------------

	public ServisCableFuseData createServisCableFuseInfo(
			ServisCableFuseData data, Connection conn) throws DAOException,
			LogicException {
		// Creates a servis cable fuse: the SERVIS_CABLE_FUSE_SEQ value becomes the id, then one
		// row is inserted into SERVIS_CABLE_FUSE. data is returned with that id after exactly one
		// row is inserted.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			new FormatDate();

			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select anladm.SERVIS_CABLE_FUSE_SEQ.NEXTVAL from DUAL");

			if (rs.next()) {
				data.setServisCableFuseId(rs.getString(1));
			} else {
				throw new DAOException(
						"Could not create a new ServisCableFuse since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createServisCableFuseInfo()",
						"InstallationDB");
			}

			StringBuffer sql = new StringBuffer("insert into anladm.SERVIS_CABLE_FUSE (");

			sql.append("SERVIS_CABLE_FUSE_ID");
			sql.append(", SERVIS_CABLE_FUSE_NAME");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// A blank or unparseable id is bound as a NULL DECIMAL; otherwise it is bound as an
			// int.
			if (!StringUtil.isBlank(data.getServisCableFuseId())) {
				try {
					int cableTypeIdInt = Integer.parseInt(data.getServisCableFuseId());
					pstmt.setInt(i++, cableTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getServisCableFuseName()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {

				return data;
			} else {
				throw new DAOException(
						"ServisCableFuse could not be created for an unknown reason.",
						"createServisCableFuseInfo", getClass().getName()
								+ ".createServisCableFuseInfo()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {

			// Error code 1, a unique constraint violation, becomes LogicException; any other SQL
			// error becomes DAOException.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A ServisCableFuseInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new ServisCableFuse.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createServisCableFuseInfo()",
						"InstallationDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new ServisCableFuse.",
					e.getMessage(), getClass().getName()
							+ ".createServisCableFuseInfo()",
					"InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Renames a servis cable fuse by id. One changed row returns data; any other count raises
	 * DAOException.
	 */
	public ServisCableFuseData updateServisCableFuseInfo(
			ServisCableFuseData data, Connection conn) throws DAOException,
			LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			new FormatDate();

			StringBuffer sql = new StringBuffer(
					"update anladm.SERVIS_CABLE_FUSE set ");

			sql.append(" SERVIS_CABLE_FUSE_NAME = ?");
			sql.append(" where SERVIS_CABLE_FUSE_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			pstmt.setString(i++, NVL(data.getServisCableFuseName()));
			pstmt.setString(i++, NVL(data.getServisCableFuseId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"The ServisCableFuse could not be updated for an unknown reason.",
						"updateServisCableFuseInfo", getClass().getName()
								+ ".updateServisCableFuseInfo()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a ServisCableFuse was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateServisCableFuseInfo()",
					"InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Loads one servis cable fuse from INFO_SERVIS_CABLE_FUSE. An empty id gives
	 * ParameterException; a non-numeric id or a missing row gives DataNotFoundException.
	 */
	public ServisCableFuseData findServisCableFuseInfoByPrimaryKey(
			String id, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		ServisCableFuseData data = new ServisCableFuseData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			Integer.parseInt(id);
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_CABLE_FUSE_ID");
			sql.append(", SERVIS_CABLE_FUSE_NAME");

			sql.append(" from anladm.INFO_SERVIS_CABLE_FUSE where");
			// The id is quoted into the query text only after passing the numeric check above.
			sql.append(" SERVIS_CABLE_FUSE_ID = '" + id + "'");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next()) {
				int i = 0;

				data.setServisCableFuseId(NVL(rs.getString(++i)));
				data.setServisCableFuseName(NVL(rs.getString(++i)));
			} else {
				throw new DataNotFoundException(
						"Could not  find a ServisCableFuseInfo with primary keyr "
								+ id + ".", "Data not found.",
						getClass().getName()
								+ ".findServisCableFuseInfoByPrimaryKey()",
						"InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException(
					"Could not find a ServisCableFuseInfo with primary keyr "
							+ id + ".", "Data not found.", getClass().getName()
							+ ".findServisCableFuseInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a ServisCableFuseInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findServisCableFuseInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(stmt);
		}

		return data;
	}

	/**
	 * Query by example on INFO_SERVIS_CABLE_FUSE. It filters by id as an int when the id parses,
	 * and by name with a case-insensitive like pattern.
	 */
	public Collection findServisCableFuseInfoByData(
			ServisCableFuseData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_CABLE_FUSE_ID");
			sql.append(", SERVIS_CABLE_FUSE_NAME");

			sql.append(" FROM anladm.INFO_SERVIS_CABLE_FUSE");
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getServisCableFuseId())) {
				try {
					Integer.parseInt(data.getServisCableFuseId());
					addIntFieldToSql(sql, fields,
							" and SERVIS_CABLE_FUSE_ID = ?", data
									.getServisCableFuseId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields,
					" and upper(SERVIS_CABLE_FUSE_NAME) like upper(?)", data
							.getServisCableFuseName());

			pstmt = conn.prepareStatement(sql.toString());
			// The bind values collected in fields are applied in the order their ? marks were
			// appended.
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				ServisCableFuseData resultData = new ServisCableFuseData();
				int i = 0;

				resultData.setServisCableFuseId(NVL(rs.getString(++i)));
				resultData.setServisCableFuseName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for ServisCableFuseInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findServisCableFuseInfosByData(ServisCableFuseInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
		}
		return dataList;
	}

	/**
	 * Deletes a servis cable fuse by id. Zero rows gives DAOException, and any other failure,
	 * including an SQLException, is wrapped as DAOException.
	 */
	public void removeServisCableFuseInfo(ServisCableFuseData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		try {

			StringBuffer sql = new StringBuffer(
					"delete from anladm.SERVIS_CABLE_FUSE where ");

			sql.append("SERVIS_CABLE_FUSE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getServisCableFuseId());

			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException(
						"The ServisCableFuseInfo could not be removed for an unknown reason.",
						"removeServisCableFuseInfo", getClass().getName()
								+ ".removeServisCableFuseInfo()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new ServisCableFuseInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeServisCableFuseInfo()",
					"InstallationDB", e);
		} finally {
			closeSocket(stmt);
		}
	}

	// --------------------------- SERVIS FUSE INFO ---------------------------------

	public ServisFuseData createServisFuseInfo(ServisFuseData data,
			Connection conn) throws DAOException, LogicException {
		// Creates a servis fuse from SERVIS_FUSE_SEQ and inserts it into SERVIS_FUSE. data is
		// returned carrying the sequence value as its id.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			new FormatDate();

			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select anladm.SERVIS_FUSE_SEQ.NEXTVAL from DUAL");

			if (rs.next()) {
				data.setServisFuseId(rs.getString(1));
			} else {
				throw new DAOException(
						"Could not create a new ServisFuse since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createServisFuseInfo()", "InstallationDB");
			}

			StringBuffer sql = new StringBuffer("insert into anladm.SERVIS_FUSE (");

			sql.append("SERVIS_FUSE_ID");
			sql.append(", SERVIS_FUSE_NAME");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// The id from the sequence is bound as an int; if it is blank or does not parse, a
			// NULL DECIMAL is bound.
			if (!StringUtil.isBlank(data.getServisFuseId())) {
				try {
					int cableTypeIdInt = Integer.parseInt(data.getServisFuseId());
					pstmt.setInt(i++, cableTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getServisFuseName()));

			// One inserted row is success; any other count raises DAOException.
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"ServisFuse could not be created for an unknown reason.",
						"createServisFuseInfo", getClass().getName()
								+ ".createServisFuseInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {

			// Oracle error code 1 is reported as LogicException about a duplicate id.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A ServisFuseInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new ServisFuse.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createServisFuseInfo()", "InstallationDB",
						sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new ServisFuse.",
					e.getMessage(), getClass().getName()
							+ ".createServisFuseInfo()", "InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Renames a servis fuse by id and requires exactly one changed SERVIS_FUSE row.
	 */
	public ServisFuseData updateServisFuseInfo(ServisFuseData data,
			Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			new FormatDate();

			StringBuffer sql = new StringBuffer("update anladm.SERVIS_FUSE set ");

			sql.append(" SERVIS_FUSE_NAME = ?");
			sql.append(" where SERVIS_FUSE_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			pstmt.setString(i++, NVL(data.getServisFuseName()));
			pstmt.setString(i++, NVL(data.getServisFuseId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"The ServisFuse could not be updated for an unknown reason.",
						"updateServisFuseInfo", getClass().getName()
								+ ".updateServisFuseInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a ServisFuse was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateServisFuseInfo()", "InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Loads one servis fuse from INFO_SERVIS_FUSE by a non-empty numeric id. A non-numeric id is
	 * reported like a missing row, as DataNotFoundException.
	 */
	public ServisFuseData findServisFuseInfoByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		ServisFuseData data = new ServisFuseData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			Integer.parseInt(id);
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_FUSE_ID");
			sql.append(", SERVIS_FUSE_NAME");

			sql.append(" from anladm.INFO_SERVIS_FUSE where");
			// The id text goes between quotes in the where clause, after the format check above.
			sql.append(" SERVIS_FUSE_ID = '" + id + "'");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next()) {
				int i = 0;

				data.setServisFuseId(NVL(rs.getString(++i)));
				data.setServisFuseName(NVL(rs.getString(++i)));
			} else {
				throw new DataNotFoundException(
						"Could not  find a ServisFuseInfo with primary keyr "
								+ id + ".", "Data not found.",
						getClass().getName()
								+ ".findServisFuseInfoByPrimaryKey()",
						"InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException(
					"Could not find a ServisFuseInfo with primary keyr " + id
							+ ".", "Data not found.", getClass().getName()
							+ ".findServisFuseInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a ServisFuseInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findServisFuseInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(stmt);
			closeSocket(rs);
		}

		return data;
	}

	/**
	 * Query by example on INFO_SERVIS_FUSE: a numeric id filter when the id parses, and a
	 * case-insensitive like pattern on the name.
	 */
	public Collection findServisFuseInfoByData(ServisFuseData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_FUSE_ID");
			sql.append(", SERVIS_FUSE_NAME");

			sql.append(" FROM anladm.INFO_SERVIS_FUSE");
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getServisFuseId())) {
				try {
					Integer.parseInt(data.getServisFuseId());
					addIntFieldToSql(sql, fields, " and SERVIS_FUSE_ID = ?",
							data.getServisFuseId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields,
					" and upper(SERVIS_FUSE_NAME) like upper(?)", data
							.getServisFuseName());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				ServisFuseData resultData = new ServisFuseData();
				int i = 0;

				resultData.setServisFuseId(NVL(rs.getString(++i)));
				resultData.setServisFuseName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for ServisFuseInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findServisFuseInfosByData(ServisFuseInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
		}
		return dataList;
	}

	/**
	 * Deletes a servis fuse by id. Zero rows gives DAOException; SQL errors are wrapped as
	 * DAOException.
	 */
	public void removeServisFuseInfo(ServisFuseData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {

			StringBuffer sql = new StringBuffer("delete from anladm.SERVIS_FUSE where ");

			sql.append("SERVIS_FUSE_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getServisFuseId());

			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException(
						"The ServisFuseInfo could not be removed for an unknown reason.",
						"removeServisFuseInfo", getClass().getName()
								+ ".removeServisFuseInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new ServisFuseInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeServisFuseInfo()", "InstallationDB", e);
		} finally {
			closeSocket(stmt);
		}
	}

	// --------------------------- NUMBER OF CABLES INFO
	// ---------------------------------

	public NumberOfCablesData createNumberOfCablesInfo(
			NumberOfCablesData data, Connection conn) throws DAOException,
			LogicException {
		// Creates a number-of-cables entry: SERVIS_NR_OF_CABLES_SEQ gives the id, then one row is
		// inserted into SERVIS_NR_OF_CABLES.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			new FormatDate();

			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("select anladm.SERVIS_NR_OF_CABLES_SEQ.NEXTVAL from DUAL");

			if (rs.next()) {
				data.setNumberOfCablesId(rs.getString(1));
			} else {
				throw new DAOException(
						"Could not create a new NumberOfCables since a new id could not be retrieved.",
						"DatabaseError", getClass().getName()
								+ ".createNumberOfCablesInfo()",
						"InstallationDB");
			}

			StringBuffer sql = new StringBuffer("insert into anladm.SERVIS_NR_OF_CABLES (");

			sql.append("SERVIS_NR_OF_CABLES_ID");
			sql.append(", SERVIS_NR_OF_CABLES_NAME");

			sql.append(") values (");

			sql.append("?");
			sql.append(", ?");

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// Same id binding as the other creates: an int when the id parses, otherwise a NULL
			// DECIMAL.
			if (!StringUtil.isBlank(data.getNumberOfCablesId())) {
				try {
					int cableTypeIdInt = Integer.parseInt(data.getNumberOfCablesId());
					pstmt.setInt(i++, cableTypeIdInt);
				} catch (Exception e) {
					pstmt.setNull(i++, java.sql.Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, java.sql.Types.DECIMAL);
			}
			pstmt.setString(i++, NVL(data.getNumberOfCablesName()));

			// Exactly one inserted row returns data with the new id; any other count raises
			// DAOException.
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"NumberOfCables could not be created for an unknown reason.",
						"createNumberOfCablesInfo", getClass().getName()
								+ ".createNumberOfCablesInfo()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (java.sql.SQLException sqlEx) {
			// Error code 1 becomes LogicException; other SQL errors become DAOException.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
				throw new LogicException(
						"A NumberOfCablesInfo with the same id already exists.");
			} else {
				throw new DAOException(
						"An error occurred during creation of a new NumberOfCables.",
						sqlEx.getMessage(), getClass().getName()
								+ ".createNumberOfCablesInfo()",
						"InstallationDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred during creation of a new NumberOfCables.",
					e.getMessage(), getClass().getName()
							+ ".createNumberOfCablesInfo()", "InstallationDB",
					e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Renames a number-of-cables entry by id and requires exactly one changed row.
	 */
	public NumberOfCablesData updateNumberOfCablesInfo(
			NumberOfCablesData data, Connection conn) throws DAOException,
			LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.createStatement();
			new FormatDate();

			StringBuffer sql = new StringBuffer(
					"update anladm.SERVIS_NR_OF_CABLES set ");

			sql.append(" SERVIS_NR_OF_CABLES_NAME = ?");
			sql.append(" where SERVIS_NR_OF_CABLES_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// The name is bound before the id, matching the order of the ? marks.
			pstmt.setString(i++, NVL(data.getNumberOfCablesName()));
			pstmt.setString(i++, NVL(data.getNumberOfCablesId()));

			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException(
						"The NumberOfCables could not be updated for an unknown reason.",
						"updateNumberOfCablesInfo", getClass().getName()
								+ ".updateNumberOfCablesInfo()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a NumberOfCables was about to be updated.",
					e.getMessage(), getClass().getName()
							+ ".updateNumberOfCablesInfo()", "InstallationDB",
					e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
			closeSocket(stmt);
		}
	}

	/**
	 * Loads one number-of-cables entry from INFO_SERVIS_NR_OF_CABLES. An empty id gives
	 * ParameterException; a non-numeric id or a missing row gives DataNotFoundException.
	 */
	public NumberOfCablesData findNumberOfCablesInfoByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		NumberOfCablesData data = new NumberOfCablesData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			Integer.parseInt(id);
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_NR_OF_CABLES_ID");
			sql.append(", SERVIS_NR_OF_CABLES_NAME");

			sql.append(" from anladm.INFO_SERVIS_NR_OF_CABLES where");
			// The numeric check above runs before the id is quoted into this clause.
			sql.append(" SERVIS_NR_OF_CABLES_ID = '" + id + "'");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next()) {
				int i = 0;

				data.setNumberOfCablesId(NVL(rs.getString(++i)));
				data.setNumberOfCablesName(NVL(rs.getString(++i)));
			} else {
				throw new DataNotFoundException(
						"Could not  find a NumberOfCablesInfo with primary keyr "
								+ id + ".", "Data not found.",
						getClass().getName()
								+ ".findNumberOfCablesInfoByPrimaryKey()",
						"InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException(
					"Could not find a NumberOfCablesInfo with primary keyr "
							+ id + ".", "Data not found.", getClass().getName()
							+ ".findNumberOfCablesInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a NumberOfCablesInfo with primary key "
							+ id + ".", e.getMessage(), getClass().getName()
							+ ".findNumberOfCablesInfoByPrimaryKey()",
					"InstallationDB", e);
		} finally {
			closeSocket(stmt);
			closeSocket(rs);
		}

		return data;
	}

	/**
	 * Query by example on INFO_SERVIS_NR_OF_CABLES: a numeric id filter when the id parses, and a
	 * case-insensitive like pattern on the name.
	 */
	public Collection findNumberOfCablesInfoByData(
			NumberOfCablesData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_NR_OF_CABLES_ID");
			sql.append(", SERVIS_NR_OF_CABLES_NAME");

			sql.append(" FROM anladm.INFO_SERVIS_NR_OF_CABLES");
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getNumberOfCablesId())) {
				try {
					Integer.parseInt(data.getNumberOfCablesId());
					addIntFieldToSql(sql, fields,
							" and SERVIS_NR_OF_CABLES_ID = ?", data
									.getNumberOfCablesId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields,
					" and upper(SERVIS_NR_OF_CABLES_NAME) like upper(?)", data
							.getNumberOfCablesName());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				NumberOfCablesData resultData = new NumberOfCablesData();
				int i = 0;

				resultData.setNumberOfCablesId(NVL(rs.getString(++i)));
				resultData.setNumberOfCablesName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for NumberOfCablesInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findNumberOfCablesInfosByData(NumberOfCablesInfoData()",
					"InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
		}
		return dataList;
	}

	/**
	 * Deletes a number-of-cables entry by id. Zero rows gives DAOException, and other failures are
	 * wrapped as DAOException.
	 */
	public void removeNumberOfCablesInfo(NumberOfCablesData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer(
					"delete from anladm.SERVIS_NR_OF_CABLES where ");
			sql.append("SERVIS_NR_OF_CABLES_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getNumberOfCablesId());

			int i = stmt.executeUpdate();

			if (i == 0) {
				throw new DAOException(
						"The NumberOfCablesInfo could not be removed for an unknown reason.",
						"removeNumberOfCablesInfo", getClass().getName()
								+ ".removeNumberOfCablesInfo()",
						"InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a new NumberOfCablesInfo was about to be removed.",
					e.getMessage(), getClass().getName()
							+ ".removeNumberOfCablesInfo()", "InstallationDB",e);
		} finally {
			closeSocket(stmt);
		}
	}

	
	/**
	 * Query by example on INFO_SERVIS_ZONE with the same filter rules as the other finders: the id
	 * as an int when it parses, and the name as a case-insensitive like pattern. Only the id and
	 * name are copied into each ServisZoneData. Results stay in database order, not the zone order
	 * that sort applies in getServisZones.
	 */
	public Collection findServisZoneInfoByData(ServisZoneData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		java.util.Vector fields = new java.util.Vector();

		Collection dataList = new java.util.Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_ZONE_ID");
			sql.append(", SERVIS_ZONE_NAME");
			sql.append(", SERVIS_ZONE_VALUE");

			sql.append(" FROM anladm.INFO_SERVIS_ZONE");
			sql.append(" where 1 = 1");

			if (!StringUtil.isBlank(data.getServisZoneId())) {
				try {
					Integer.parseInt(data.getServisZoneId());
					addIntFieldToSql(sql, fields, " and SERVIS_ZONE_ID = ?",
							data.getServisZoneId());
				} catch (Exception e) {
				}
			}
			addStringFieldToSql(sql, fields,
					" and upper(SERVIS_ZONE_NAME) like upper(?)", data
							.getServisZoneName());

			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				ServisZoneData resultData = new ServisZoneData();
				int i = 0;

				// Columns 1 and 2 are read by position, so the id and name must stay first in the
				// select list.
				resultData.setServisZoneId(NVL(rs.getString(++i)));
				resultData.setServisZoneName(NVL(rs.getString(++i)));

				dataList.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for ServisZoneInfos was made.",
					e.getMessage(), getClass().getName()
							+ ".findNServisZoneInfosByData(ServisZoneData()",
					"InstallationDB", e);
		} finally {
			closeSocket(pstmt);
			closeSocket(rs);
		}
		return dataList;
	}

	
	/**
	 * Loads one servis zone from INFO_SERVIS_ZONE by id, filling only the id and the name. A null
	 * or empty id gives ParameterException; a non-numeric id or a missing row gives
	 * DataNotFoundException.
	 */
	public ServisZoneData findServisZoneInfoByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		ServisZoneData data = new ServisZoneData();
		try {
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			
			// The parse only checks the format before the id text is quoted into the query.
			Integer.parseInt(id);
			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SERVIS_ZONE_ID");
			sql.append(", SERVIS_ZONE_NAME");
			sql.append(", SERVIS_ZONE_VALUE");

			sql.append(" from anladm.INFO_SERVIS_ZONE where");
			sql.append(" SERVIS_ZONE_ID = '" + id + "'");

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());

			if (rs.next()) {
				int i = 0;

				// Only the first row is read. The counter starts at 0 and is pre-incremented, so
				// the reads are columns 1 and 2.
				data.setServisZoneId(NVL(rs.getString(++i)));
				data.setServisZoneName(NVL(rs.getString(++i)));
			} else {
				throw new DataNotFoundException("Could not  find a ServisZoneInfo with primary key " + id + ".", 
							"Data not found.",getClass().getName()+ ".findServisZoneInfoByPrimaryKey()",
							"InstallationDB");
			}
		} catch (NumberFormatException num) {
			throw new DataNotFoundException("Could not find a ServisZoneInfo with primary key " + id + ".", 
					"Data not found.", getClass().getName() + ".findServisZoneInfoByPrimaryKey()",
					"InstallationDB");
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a ServisZoneInfo with primary key " + id + ".", 
					e.getMessage(), getClass().getName()+ ".findServisZoneInfoByPrimaryKey()", 
					"InstallationDB", e);
		} finally {
			closeSocket(stmt);
			closeSocket(rs);
		}

		return data;
	}

}
