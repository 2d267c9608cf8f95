package se.melritix.kss.ejb.dao;

import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.psl.model.nil.NilData;
import com.lannezo.util.ConnectionFactory;

import java.io.ByteArrayInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Superklass med metoder gemensamma för DAO klasser.
 */

public class BaseDAO implements BaseDAOItf {

	/**
	 * Oracle format masks, put into SQL text by to_date and to_timestamp, not Java date patterns.
	 */
	public final static String dateFormat = "YYYY-MM-DD";
	public final static String dateTimeFormat = "YYYY-MM-DD HH24:MI";

	public static final int DEFAULT_MAX_ROW_SIZE = 100;
	/**
	 * Type tags stored in the fields vector just before each bound value; addAllValuesToSql
	 * dispatches on them.
	 */
	protected static final String STRINGSQL = "S";
	private static final String INTSQL = "I";
	private static final Object LONGSQL = "L";
	private static final String DATESQL = "D";
	private static final String BINARYSTREAMSQL = "BIN";
	private static final String FOCUSAPP = "Focus";
	protected String Application = "";
	protected String User = "";
	private static final int TRUE_VALUE = 1;
	private static final int FALSE_VALUE = 0;

	public BaseDAO() {
		// The default application is Focus unless the two-argument constructor is used.
		this.Application = FOCUSAPP;
	}

	public BaseDAO(String User) {
		this.User = User;
		this.Application = FOCUSAPP;
	}

	public BaseDAO(String Application, String User) {
		this.Application = Application;
		this.User = User;
	}

	public void setApplication(String Application) {
		this.Application = Application;
	}

	public void setUser(String User) {
		this.User = User;
	}

	public String getApplication() {
		return this.Application;
	}

	public String getUser() {
		return this.User;
	}

	/**
	 * Appends addsql and queues one string parameter unless value is null or empty; returns the
	 * number of parameters added, 0 or 1.
	 */
	public int addStringFieldToSql(Appendable sql, Vector fields, String addsql, String value) throws Exception {
		if ((value != null) && !value.equals("")) {
			// Percent signs around the placeholder move into the bound value as LIKE wildcards, so
			// "%?%" with "abc" binds "%abc%".
			if (addsql.indexOf("%?%") != -1) {
				value = "%" + value + "%";
			} else if (addsql.indexOf("?%") != -1) {
				value = value + "%";
			} else if (addsql.indexOf("%?") != -1) {
				value = "%" + value;
			}
			// Every percent sign in addsql becomes a space, including any outside the placeholder.
			sql.append(addsql.replace('%', ' '));
			fields.addElement(STRINGSQL);
			fields.addElement(value);
			return 1;
		} else {
			return 0;
		}

	}

	public int addIntFieldToSql(Appendable sql, Vector fields, String addsql, String value) throws Exception {
		if ((value != null) && !value.equals("")) {
			sql.append(addsql);
			fields.addElement(INTSQL);
			fields.addElement(value);
			return 1;
		} else {
			return 0;
		}
	}

	public int addLongFieldToSql(Appendable sql, Vector fields, String addsql, String value) throws Exception {
		if ((value != null) && !value.equals("")) {
			sql.append(addsql);
			fields.addElement(LONGSQL);
			fields.addElement(value);
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * @param value
	 * A array of Object
	 */
	public int addBinaryStreamToSql(Appendable sql, Vector fields, String addsql, Object[] value) throws Exception {
		// Needs a two-element array of a ByteArrayInputStream and its Integer length; anything
		// else adds nothing and returns 0.
		if ((value != null) && !value.equals("")) {
			if ((value[0] != null) && (value[1] != null) && (value[0] instanceof java.io.ByteArrayInputStream) && (value[1] instanceof Integer)) {
				sql.append(addsql);
				fields.addElement(BINARYSTREAMSQL);
				fields.addElement(value);
				return 1;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	public int addDateFieldToSql(Appendable sql, Vector fields, String addsql, String value) throws Exception {
		if ((value != null) && !value.equals("")) {
			int i = addsql.indexOf("?");
			// The first character of addsql is dropped, so " AND d = ?" becomes "AND d =
			// to_date(?,'YYYY-MM-DD')"; addsql must contain a question mark.
			sql.append(addsql.substring(1, i) + "to_date(?,'" + dateFormat + "')" + addsql.substring(i + 1));
			fields.addElement(DATESQL);
			fields.addElement(value);
			return 1;
		} else {
			return 0;
		}
	}

	public int addTimestampFieldToSql(Appendable sql, Vector fields, String addsql, String value) throws Exception {
		if ((value != null) && !value.equals("")) {
			int i = addsql.indexOf("?");
			// Timestamps use the DATESQL tag too, so the value is bound as a plain string for
			// to_timestamp to parse.
			sql.append(addsql.substring(1, i) + "to_timestamp(?,'" + dateTimeFormat + "')" + addsql.substring(i + 1));
			fields.addElement(DATESQL);
			fields.addElement(value);
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Writes the values as an inline quoted list, e.g. [a, b'c] gives ('a', 'b''c'); null or empty
	 * collections add nothing.
	 */
	public void addCollectionStringValueToSql(StringBuffer sql, String addsql, Collection values) {
		if ((values != null) && !values.isEmpty()) {
			Iterator it = values.iterator();
			String strList = "'";
			sql.append(addsql).append("(");
			while (it.hasNext()) {
				// Apostrophes are doubled so a value cannot end the SQL literal.
				strList = strList + String.valueOf(it.next()).replace("'", "''");
				if (it.hasNext()) {
					strList = strList + "', '";
				} else {
					strList = strList + "'";
				}
			}
			sql.append(strList).append(")");
		}
	}

	/**
	 * Hjälpmetod för att sätta värden till PreparedStatement. Anropar rätt set() metod enligt informationen i fields-vektorn.
	 * @param pst PreparedStatement att sätta värden till.
	 * @param fields Vektor med information samt värden.
	 * @throws Exception
	 */
	public void addAllValuesToSql(PreparedStatement pst, Vector fields) throws Exception {
		// JDBC parameter indexes start at 1 while the vector holds tag and value pairs, so j
		// advances once for every two elements.
		int j = 1;
		for (int i = 0; i < fields.size(); i++) {
			// The first object is the type of the second object.
			if (fields.elementAt(i).equals(STRINGSQL)) {
				i++;
				pst.setString(j++, (String) fields.elementAt(i));
			} else if (fields.elementAt(i).equals(INTSQL)) {
				i++;
				// Int and long fields are both bound as long here; a non-numeric value throws
				// NumberFormatException.
				pst.setLong(j++, Long.parseLong((String) fields.elementAt(i)));
			} else if (fields.elementAt(i).equals(LONGSQL)) {
				i++;
				pst.setLong(j++, Long.parseLong((String) fields.elementAt(i)));
			} else if (fields.elementAt(i).equals(DATESQL)) {
				i++;
				pst.setString(j++, (String) fields.elementAt(i));
			} else if (fields.elementAt(i).equals(BINARYSTREAMSQL)) { // Binary Stream
				i++;
				Object[] streamAndLengthArr = (Object[]) fields.elementAt(i);
				pst.setBinaryStream(j++, (ByteArrayInputStream) streamAndLengthArr[0], ((Integer) streamAndLengthArr[1]).intValue());
			}
		}
	}

	/**
	 * Hjälpmetod för att sätta värden till PreparedStatement. Anropar rätt set() metod enligt informationen i fields-vektorn.
	 * @param startNum Positionen för den första parametern.
	 * @param pst PreparedStatement att sätta värden till.
	 * @param fields Vektor med information samt värden.
	 * @throws Exception
	 */
	public void addAllValuesToSql(int startNum, PreparedStatement pst, Vector fields) throws Exception {
		// This overload binds from startNum, uses setInt for int fields and setLong for
		// long-tagged pairs.
		int j = startNum;
		for (int i = 0; i < fields.size(); i++) {
			// The first object is the type of the second object.
			if (fields.elementAt(i).equals(STRINGSQL)) {
				i++;
				pst.setString(j++, (String) fields.elementAt(i));
			} else if (fields.elementAt(i).equals(INTSQL)) {
				i++;
				pst.setInt(j++, Integer.parseInt((String) fields.elementAt(i)));
			} else if (fields.elementAt(i).equals(LONGSQL)) {
				i++;
				pst.setLong(j++, Long.parseLong((String) fields.elementAt(i)));
			} else if (fields.elementAt(i).equals(DATESQL)) {
				i++;
				pst.setString(j++, (String) fields.elementAt(i));
			} else if (fields.elementAt(i).equals(BINARYSTREAMSQL)) { // Binary Stream
				i++;
				Object[] streamAndLengthArr = (Object[]) fields.elementAt(i);
				pst.setBinaryStream(j++, (ByteArrayInputStream) streamAndLengthArr[0], ((Integer) streamAndLengthArr[1]).intValue());
			}
		}
	}

	public static String NVL(String value) {
		return NVL(value, "");
	}

	public static String NVL(String value, String rep) {
		// The literal text "null" counts as missing, like null and the empty string.
		if ((value == null) || value.equals("null") || value.equals("")) {
			value = rep;
		}
		return value;
	}

	/**
	 * Gör ingenting.
	 */
	public void printLogg(Exception exception, String className, String methodName, String statement) {
	}

	/**
	 * Each apostrophe becomes an acute accent, but the tokenizer drops empty tokens, so leading or
	 * repeated apostrophes collapse and "a''b" gives "a´b".
	 */
	protected String replaceApostrophe(String str) throws Exception {
		String token = "";
		int counter = 0;
		String returnStr = "";

		StringTokenizer st = new StringTokenizer(str, "\'");
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (counter == 0) {
				returnStr = token;
			} else {
				returnStr = returnStr + "\u00b4" + token;
			}
			counter++;
		}
		return returnStr;
	}

	/**
	 * Closing errors are swallowed so a later close in the same cleanup still runs.
	 */
	public static void closeSocket(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
		}
		;
	}

	public static void closeSocket(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
		}
		;
	}

	public static void closeSocket(Connection conn) {
		ConnectionFactory.closeConnection(conn);
	}

	public static void closeSocket(Statement stmt, Connection conn) {
		closeSocket(stmt);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs, Statement stmt, Connection conn) {
		closeSocket(rs);
		closeSocket(stmt);
		closeSocket(conn);
	}

	public static void closeSocket(Statement stmt, Statement cstmt, Connection conn) {
		closeSocket(stmt);
		closeSocket(cstmt);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs, Statement stmt, Statement cstmt, Connection conn) {
		closeSocket(rs);
		closeSocket(stmt);
		closeSocket(cstmt);
		closeSocket(conn);
	}

	public static void closeSocket(Statement cstmt, Connection conn, Connection anlConn) {
		closeSocket(cstmt);
		closeSocket(conn);
		closeSocket(anlConn);
	}

	/**
	 * Each result set is closed before its statement, and the connection is always closed last.
	 */
	public static void closeSocket(ResultSet rs1, ResultSet rs2, Statement stmt1, Statement stmt2, Connection conn) {
		closeSocket(rs1);
		closeSocket(stmt1);
		closeSocket(rs2);
		closeSocket(stmt2);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs1, Statement stmt1, Statement stmt2, Statement stmt3, Connection conn) {
		closeSocket(rs1);
		closeSocket(stmt1);
		closeSocket(stmt2);
		closeSocket(stmt3);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs1, ResultSet rs2, ResultSet rs3, Statement stmt1, Statement stmt2, Statement stmt3, Connection conn) {
		closeSocket(rs1);
		closeSocket(stmt1);
		closeSocket(rs2);
		closeSocket(stmt2);
		closeSocket(rs3);
		closeSocket(stmt3);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs1, ResultSet rs2, ResultSet rs3, ResultSet rs4, Statement stmt1, Statement stmt2, Statement stmt3, Statement stmt4, Connection conn) {
		closeSocket(rs1);
		closeSocket(stmt1);
		closeSocket(rs2);
		closeSocket(stmt2);
		closeSocket(rs3);
		closeSocket(stmt3);
		closeSocket(rs4);
		closeSocket(stmt4);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs1, Statement stmt1, Statement stmt2, Statement stmt3, Statement stmt4, Statement stmt5, Statement stmt6, Statement stmt7, Statement stmt8,
			Statement stmt9, Statement stmt10, Connection conn) {
		closeSocket(rs1);
		closeSocket(stmt1);
		closeSocket(stmt2);
		closeSocket(stmt3);
		closeSocket(stmt4);
		closeSocket(stmt5);
		closeSocket(stmt6);
		closeSocket(stmt7);
		closeSocket(stmt8);
		closeSocket(stmt9);
		closeSocket(stmt10);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs1, ResultSet rs2, ResultSet rs3, ResultSet rs4, Statement stmt1, Statement stmt2, Statement stmt3, Statement stmt4, Statement stmt5,
			Statement stmt6, Statement stmt7, Statement stmt8, Statement stmt9, Connection conn) {
		closeSocket(rs1);
		closeSocket(rs2);
		closeSocket(rs3);
		closeSocket(rs4);
		closeSocket(stmt1);
		closeSocket(stmt2);
		closeSocket(stmt3);
		closeSocket(stmt4);
		closeSocket(stmt5);
		closeSocket(stmt6);
		closeSocket(stmt7);
		closeSocket(stmt8);
		closeSocket(stmt9);
		closeSocket(conn);
	}

	public static void closeSocket(ResultSet rs, Statement stmt) {
		closeSocket(rs);
		closeSocket(stmt);
	}

	/**
	 * Method for handling String PSL NIL
	 * @param cst the instance to set value
	 * @param parameterIndex the index
	 * @param value the value to set
	 * @throws SQLException exception thrown
	 */
	protected void handleNil(CallableStatement cst, int parameterIndex, String value) throws SQLException {
		if (NilData.isNil(value)) {
			cst.setNull(parameterIndex, Types.VARCHAR);
		} else {
			cst.setString(parameterIndex, value);
		}
	}

	/**
	 * Method for handling String PSL NIL when passing to a database as a date
	 * 
	 * @param cst the instance to set value
	 * @param parameterIndex the index
	 * @param value the value to set
	 * @throws SQLException exception thrown
	 */
	protected void handleNilStringDate(CallableStatement cst, int parameterIndex, String value) throws SQLException {
		// Blank input is sent as SQL NULL rather than parsed.
		if (StringUtil.isBlank(value)) {
			// The String provided is null or empty therefore null should be passed to the database.
			cst.setNull(parameterIndex, Types.DATE);
		} else {
			// Try to parse the date, only support the IS08601 format here.
			Date date = null;
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Parsing in a GMT calendar makes "2020-01-01" midnight UTC, whatever the server
				// time zone.
				format.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT")));
				date = format.parse(value);
			} catch (ParseException pe) {
				// Ignore, this is a NIL check on the parsed value.
			}

			// A parse failure leaves date null, which is sent as SQL NULL instead of raising an
			// error.
			if (NilData.isNil(date)) {
				// The value could not be parsed, therefore null should be passed to the database.
				cst.setNull(parameterIndex, Types.DATE);
			} else {
				cst.setDate(parameterIndex, new java.sql.Date(date.getTime()));
			}
		}
	}

	/**
	 * Method for handling Integer PSL NIL
	 * @param cst the instance to set value
	 * @param parameterIndex the index
	 * @param value the value to set
	 * @throws SQLException exception thrown
	 */
	protected void handleNil(CallableStatement cst, int parameterIndex, Integer value) throws SQLException {
		if (NilData.isNil(value)) {
			cst.setNull(parameterIndex, Types.INTEGER);
		} else {
			cst.setInt(parameterIndex, value.intValue());
		}
	}

	/**
	 * Method for getting boolean from resultset. TruFalse column interpreted as 1=true and 0=false
	 * @param rs the result set
	 * @param columnIndex the index of the column
	 * @return the boolean
	 * @throws SQLException exception thrown
	 */
	public boolean getBoolean(ResultSet rs, int columnIndex) throws SQLException {
		return TRUE_VALUE == rs.getInt(columnIndex);
	}

	/**
	 * Method for setting a boolean in a statement. TruFalse column interpreted as 1=true and 0=false
	 * @param pstmt the prepared statement
	 * @param parameterIndex the parameter index
	 * @param value the value to set
	 * @throws SQLException exception thrown
	 */
	public void setBoolean(PreparedStatement pstmt, int parameterIndex, boolean value) throws SQLException {
		if (value) {
			pstmt.setInt(parameterIndex, TRUE_VALUE);
		} else {
			pstmt.setInt(parameterIndex, FALSE_VALUE);
		}
	}

	/**
	 * Method for setting a Boolean in a stattement. TruFalse column interpreted as 1=true and 0=false
	 * @param pstmt the prepared statement
	 * @param parameterIndex the parameter index
	 * @param value the PSL NIL object of Booelan type supporting N/A
	 * @throws SQLException exception thrown
	 */
	public void setBoolean(PreparedStatement pstmt, int parameterIndex, Boolean value) throws SQLException {
		// A null Boolean is stored as 0, the same as false.
		if (value == null) {
			// This handles the PSL Boolean type with N/A support
			pstmt.setInt(parameterIndex, FALSE_VALUE);
		} else {
			setBoolean(pstmt, parameterIndex, value.booleanValue());
		}
	}

}
