/*
 * Builds Oracle SQL text that selects meter, installation and customer data for a reading export
 * from anladm.avl_export, joined to meter, property, category, installation-customer and
 * installation tables, and turns the resulting rows into CompositeExportReadingVO objects.
 * buildSql and buildCountSql share buildWhere. It appends the fixed join conditions, then filters
 * from the ExportMeterReadingVO criteria (only when the populate flag is true), then filters from
 * the setter parameters, so all of these must be set before either method is called. Every value
 * is inlined as a quoted literal passed through escapeLiteral rather than bound as a parameter.
 * iterateResultSet reads the 57 columns by position in the order of sqlSelectBase, and relies on
 * the ordering of orderByBase to fold consecutive rows of one installation and network into a
 * single entry holding several measurands.
 */
package se.melritix.kss.ejb.service.mrp.export.helpers;

import com.lannezo.ejb.dao.BaseDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeterVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Builds a search query for fetching informaton from Oracle DB. Also has a method for iterating through the result
 * set and packaging it to a reading vo array.
 *
 */

public class MRPInstallationSearchBuilder extends BaseDAO {

	public static final String FRANKOPPLING_AVTALSLOS = "Från.avtalslös";

	public static final String FRANKOPPLING_AVTALSBROTT = "Från.avtalsbrott";

	/**
	 * Same text as the literal that populateFromCriteria compares CUSTOMER_STATUS with when only
	 * active customers are wanted.
	 */
	public static final String AKTIV = "Aktiv";

	public static final String DISCONNECT_NO_CUST = "Discon. Contract less";

    public static final String DISCONNECTION_DEBT_COLL = "Discon. Contractual breach";

	public static final String ACTIVE = "Active";

	// Fetch only a single installation and/or network
	protected String singleInstallationId = null;
	/**
	 * Like singleInstallationId, this is applied by populateFromSetParameters even when criteria
	 * are not populated; null or an empty string adds no condition.
	 */
	protected String singleNetworkId = null;

	/**
	 * When both flags are true, fetchSelfReadOnly wins, because populateFromSetParameters checks
	 * it first and tests the other only in an else branch; with both false these flags add no
	 * self-reading condition.
	 */
	private boolean fetchSelfReadOnly = false;
	private boolean fetchNOTselfReadOnly = false;
	 

	Vector fields = new Vector();

	/**
	 * Null after the no-argument constructor. populateFromCriteria reads it only when
	 * isPopulatedFromCriteria is true, so it must be non-null then, and its getSelfReading and
	 * getActiveCustomersOnly must return non-null values because equals is called on them
	 * directly.
	 */
	private ExportMeterReadingVO criteria;

	/**
	 * The column order is a contract with populateInstallationAndMeterData, which reads columns 1
	 * to 57 by position with a running counter; adding, removing or moving a column here shifts
	 * every later read. house_type_desc appears twice, at positions 10 and 44, and both are read.
	 * Column 31 joins reading_info with the outer-joined property information; Oracle treats a
	 * null operand of || as empty, so a missing property row yields reading_info followed by a
	 * space.
	 */
	protected final static String sqlSelectBase =
		"SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code, \n"
			+ "avl_export.meterno, avl_export.next_rev_year, \n"
			+ "avl_export.ver_date, avl_export.apartmentno, \n"
			+ "avl_export.category_code, avl_export.fuse, avl_export.house_type_desc, \n"
			+ "avl_export.installation_id, avl_export.key_no, avl_export.meter_board, \n"
			+ "avl_export.network, avl_export.postcode, avl_export.meter_placement, \n"
			+ "avl_export.scb_code, avl_export.sni_code, avl_export.self_reading, \n"
			+ "avl_export.street, avl_export.technical_no, avl_export.voltage, \n"
			+ "avl_export.customer_id, avl_export.address_seq, avl_export.address_type, \n"
			+ "avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, \n"
			+ "avl_export.tariff_name, avl_export.tariff_code, \n"
			+ "avl_export.READING_INFO || ' ' || ip.information, avl_export.counterno,  \n"
			+ "avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, \n"
			+ "avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, \n"
			+ "avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress,  \n"
			+ "avl_export.status, avl_export.house_type_desc, avl_export.reading_area, \n"
			+ "avl_export.propertyno, avl_export.scb_desc, avl_export.real_district, lcc.category_code_desc, \n"
			+ "avl_export.CONCESSION_AREA \n"  // index 50
			+ " , ic.status" // 51
			+ ", im.CAPACITY" // 52
			+ ", im.CAPACITY_DECIMAL" // 53
			+ ", ii.house_type" // 54
			+ ", ii.house_type_other" // 55
			+ ", ii.phaseno" // 56
			+ ", ii.INSTALLATION_ID_OLD \n"; // 57

	/**
	 * buildCountSql uses this with the same from and where parts, so the count equals the number
	 * of rows buildSql returns, not the number of entries left after rows of one installation are
	 * merged.
	 */
	protected final static String sqlSelectCountBase = " select count(*) \n";

	/**
	 * Comma-separated tables are joined only through conditions in whereBase; a table added here
	 * without a join condition there would multiply the rows.
	 */
	protected final static String sqlFromBase =
		"  from anladm.avl_export     avl_export, \n"
			+ " anladm.INFO_METER        im,\n"
			+ " anladm.info_property        ip,\n"
			+ " anladm.list_category_code   lcc \n"
			+ " , anladm.info_inst_customer ic \n"
			+ " , anladm.info_installation ii \n";

	/**
	 * Starting with 1=1 lets every appended condition begin with and. The (+) marks are Oracle
	 * outer joins: rows without a property or category code still appear with nulls there, while
	 * rows lacking a matching meter, installation or installation-customer row are dropped. The
	 * subquery keeps only the customer row with the latest start_date for the installation and
	 * network. The string ends at a closing parenthesis with no trailing space, so each fragment
	 * appended after it must start with a space.
	 */
	protected final static String whereBase =
		"  where 1=1 "
			+ " and avl_export.measure_method = 'Z01' \n"
			+ " and avl_export.propertyno = ip.propertyno(+) \n"
			+ " and avl_export.category_code = lcc.category_code(+) \n"
			+ " and avl_export.meterno = im.meterno \n"
			+ " AND ii.NETWORK = avl_export.NETWORK\n"
			+ " AND ii.installation_id = avl_export.installation_id\n"
			+ " AND ic.NETWORK = avl_export.NETWORK\n"
			+ " AND ic.installation_id = avl_export.installation_id\n"
			+ " AND ic.start_date = (SELECT MAX(start_date)\n\t\t\t\t\t"
			+ "FROM anladm.INFO_INST_CUSTOMER\n\t\t\t\t\t"
			+ "WHERE installation_id = avl_export.installation_id\n\t\t\t\t\t"
			+ "AND NETWORK = avl_export.NETWORK )";

	/**
	 * Sorting by installation_id and network first keeps all rows of one installation together. The
	 * merge in populateInstallationAndMeterData depends on that.
	 */
	protected final static String orderByBase = " order by avl_export.installation_id, avl_export.network, avl_export.counterno \n";

	/**
	 * False unless set by the three-argument constructor, setCriteria or setPopulateFromCriteria;
	 * while false, populateFromCriteria contributes nothing and criteria is ignored.
	 */
	private boolean isPopulatedFromCriteria = false;
	/**
	 * Null means no condition; otherwise populateFromSetParameters turns the array into a not-in
	 * list on avl_export.status.
	 */
	private String[] excludeInstallationStatus = null;
	/**
	 * Null means no condition; otherwise an in list on avl_export.CUSTOMER_STATUS, ANDed with the
	 * 'Aktiv' filter that populateFromCriteria adds when activeCustomersOnly is "1".
	 */
	private String[] includeOnlyCustomerStatus = null;

	/**
	 * Leaves criteria null and population off, so only the setter parameters and the fixed where
	 * part shape the query.
	 */
	public MRPInstallationSearchBuilder() {
	}

	/**
	 * Stores the criteria but leaves isPopulatedFromCriteria false, so they are not applied until
	 * setPopulateFromCriteria(true) is called; setCriteria and the three-argument constructor turn
	 * it on directly.
	 */
	public MRPInstallationSearchBuilder(ExportMeterReadingVO criteria) {
		this.criteria = criteria;
	}

	public MRPInstallationSearchBuilder(ExportMeterReadingVO criteria, boolean populatedFromCriteria) {
		this.criteria = criteria;
		this.isPopulatedFromCriteria = populatedFromCriteria;
	}

	public ExportMeterReadingVO getCriteria() {
		return criteria;
	}

	/**
	 * Setter that re-sets the isPopulatedFromCriteria to true. Always use this setter if assigning
	 * a new object to search for.
	 *
	 * @param userCriteria
	 */

	public void setCriteria(ExportMeterReadingVO userCriteria) {
		this.criteria = userCriteria;
		this.setPopulateFromCriteria(true);
	}

	/**
	 * These static getters return the fixed query parts that buildSql and buildCountSql assemble.
	 */
	protected static String getSqlSelectBase() {
		return sqlSelectBase;
	}

	protected static String getSqlFromBase() {
		return sqlFromBase;
	}

	protected static String getWherebase() {
		return whereBase;
	}

	protected static String getSqlSelectCountBase() {
		return sqlSelectCountBase;
	}

	protected static String getOrderByBase() {
		return orderByBase;
	}

	/**
	 * Used to select a single installation.
	 * 
	 * @return The installation id of the wanted installation.
	 */

	public String getSingleInstallationId() {
		return singleInstallationId;
	}

	/**
	 * Used to select a single installation.
	 * 
	 * @param singleInstallationId The installation id of the wanted installation.
	 */

	public void setSingleInstallationId(String singleInstallationId) {
		this.singleInstallationId = singleInstallationId;
	}

	/**
	 * Used to select installations of a single network.
	 * 
	 * @return Selects installations only for a single network id. 
	 */

	public String getSingleNetworkId() {
		return singleNetworkId;
	}

	/**
	 * Used to select installations of a single network.
	 * 
	 * @param singleNetworkId Searches only among installations in the network having this network id.   
	 */

	public void setSingleNetworkId(String singleNetworkId) {
		this.singleNetworkId = singleNetworkId;
	}

	public boolean isFetchSelfReadOnly() {
		return fetchSelfReadOnly;
	}

	public void setFetchSelfReadOnly(boolean fetchSelfReadOnly) {
		this.fetchSelfReadOnly = fetchSelfReadOnly;
	}

	public boolean isFetchNOTselfReadOnly() {
		return fetchNOTselfReadOnly;
	}

	public void setFetchNOTselfReadOnly(boolean fetchNOTselfReadOnly) {
		this.fetchNOTselfReadOnly = fetchNOTselfReadOnly;
	}

	/**
	 * Builds the search query according to the set search parameters and criteria.
	 * 
	 * @return The complete select statement.
	 */

	public String buildSql()  {
		// Assembled in the order select, from, where, order by. The where part is rebuilt on each
		// call, so changes to criteria or parameters between calls show up in the next statement.
		StringBuffer sqlSelect = new StringBuffer();
		
		sqlSelect.append(getSqlSelectBase());
		sqlSelect.append(getSqlFromBase());
		sqlSelect.append(buildWhere());
		sqlSelect.append(getOrderByBase());
		return sqlSelect.toString();
	}
	
	/**
	 * Same from and where parts as buildSql, without ordering, since a count does not depend on
	 * row order.
	 */
	public String buildCountSql() {
		StringBuffer sqlSelect = new StringBuffer();

		sqlSelect.append(getSqlSelectCountBase());
		sqlSelect.append(getSqlFromBase());
		sqlSelect.append(buildWhere());
		return sqlSelect.toString();
	}

	/**
	 * Builds a where-clause from values that are set in ExportMeterReadingVO 'criteria' and in the set parameters.
	 * 
	 * @return The where-clause.
	 */

	protected StringBuffer buildWhere() {
		// The criteria fragment comes before the setter fragment; since every fragment starts with
		// " and", the order changes only the text layout, not which rows match.
		StringBuffer whereClause = new StringBuffer(getWherebase() + populateFromCriteria() + populateFromSetParameters());
		return whereClause;
	}
	
	/**
	 * Builds conditions from the fields set through setters. For example, installation "A1",
	 * network "N1" and fetchSelfReadOnly give three lines: and avl_export.installation_id = 'A1',
	 * and avl_export.network = 'N1', and avl_export.self_reading = 'Y'.
	 */
	private StringBuffer populateFromSetParameters() {
		StringBuffer setParamsBuff = new StringBuffer();
		if (isSet(singleInstallationId)) {
			setParamsBuff.append(" and avl_export.installation_id = '" + escapeLiteral(singleInstallationId) + "'\n");
		}
		if (isSet(singleNetworkId)) {
			setParamsBuff.append(" and avl_export.network = '" + escapeLiteral(singleNetworkId) + "'\n");
		}
		// A comparison with null is never true in SQL, so rows whose self_reading is null pass
		// neither the = 'Y' nor the != 'Y' condition.
		if (fetchSelfReadOnly) {
			setParamsBuff.append(" and avl_export.self_reading = 'Y' \n");
		} else if (fetchNOTselfReadOnly) {
			setParamsBuff.append(" and ( avl_export.self_reading != 'Y' )\n");
		}
		// Each element is escaped, quoted and comma-separated, so {"A", "B"} yields and
		// avl_export.status not in ('A','B'). The fragment has no trailing newline; the next
		// fragment begins with a space, so the SQL stays well formed.
		if (excludeInstallationStatus != null) {
			StringBuffer b = new StringBuffer(" and avl_export.status not in (");
			for (int i = 0; i < excludeInstallationStatus.length; i++) {
				String es = excludeInstallationStatus[i];
				b.append("'").append(escapeLiteral(es)).append("'");
				if (i != excludeInstallationStatus.length - 1) {
					b.append(",");
				}
			}
			b.append(")");
			setParamsBuff.append(b.toString());
		}
		// Same list building as above, but as an inclusion list on avl_export.CUSTOMER_STATUS.
		if (includeOnlyCustomerStatus != null) {
			StringBuffer b = new StringBuffer(" and avl_export.CUSTOMER_STATUS in (");
			for (int i = 0; i < includeOnlyCustomerStatus.length; i++) {
				String es = includeOnlyCustomerStatus[i];
				b.append("'").append(escapeLiteral(es)).append("'");
				if (i != includeOnlyCustomerStatus.length - 1) {
					b.append(",");
				}
			}
			b.append(")");
			setParamsBuff.append(b.toString());
		}
		return setParamsBuff;
	}

	/**
	 * A string of spaces counts as set and is used as a filter value as it is.
	 */
	private boolean isSet(String parameter) {
		return parameter != null && !parameter.equals("");
	}

	/**
	 * Doubles every single quote so the value stays inside the surrounding quoted SQL literal: a'b
	 * becomes a''b, which Oracle reads back as a'b. Null is returned unchanged.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				escaped.append('\'');
			}
			escaped.append(c);
		}
		return escaped.toString();
	}

	/**
	 * Returns a boolean indicating whether the criteria are added to the where clause of the search.
	 * @return
	 */
	public boolean isPopulatedFromCriteria() {
		return isPopulatedFromCriteria;
	}
	
	/**
	 * Invoke this method with true if you want any search method to populate the given criteria to the search i.e. in its 
	 * where clause.
	 *
	 * @param doPopulation
	 */
	public void setPopulateFromCriteria(boolean doPopulation) {
		this.isPopulatedFromCriteria = doPopulation;
	}

	/**
	 * Installation statuses that should not be included in the search result.
	 */

	public void excludeInstallationStatus(String[] excludeInstallationStatus) {
		// The array is kept by reference, so later changes to its elements show up in the next
		// built query.
		this.excludeInstallationStatus = excludeInstallationStatus;
	}
	
	/**
	  * Solely the customer statuses that should be included in the search result.
	  */

	public void includeOnlyCustomerStatus(String[] includeOnlyCustomerStatus) {
		this.includeOnlyCustomerStatus = includeOnlyCustomerStatus;
	}

	/**
	 * Help-method that is called from buildWhere. Used to populate the
	 * where-part of the query. 
	 */

	protected StringBuffer populateFromCriteria() {
		// Each criterion appends one or more lines starting with " and", so the result is empty or
		// any mix of conditions, all combined with AND.
		StringBuffer sqlInstallationSelection = new StringBuffer();

		// This early return is what lets criteria be null while population is off.
		if (!isPopulatedFromCriteria) {
			return sqlInstallationSelection;
		}

		// Selection 1, the "Fr." parameter, like installation id etc.
		if (criteria.getSelection1() != null && !criteria.getSelection1().equals("")) {
			// from and to carry the operator and an opened quote, for example >='100. Only the
			// working area and technical number branches use them, and those branches append the
			// closing quote themselves.
			String from = ">='" + escapeLiteral(criteria.getSelectionFrom1());
			String to = "<='" + escapeLiteral(criteria.getSelectionTo1());

			// Selection codes other than 1, 2, 3, 4 and 7 add nothing. For the handled codes, an
			// empty selectionTo1 means an exact match on selectionFrom1 and anything else means a
			// range. getSelectionTo1 is dereferenced directly, so it must not be null for these
			// codes.
			if (criteria.getSelection1().equals("1")) { //installation id

				if (criteria.getSelectionTo1().equals("")) {
					sqlInstallationSelection
						.append(" and avl_export.installation_id = '" + escapeLiteral(criteria.getSelectionFrom1()))
						.append("'\n");
				} else {
					// This is a range on a character column. The string comparison applies only to
					// ids as long as the bound, and length bounds decide the rest, so numeric-looking
					// ids compare as numbers would. For example, with from "10" and to "200", "9" and
					// "1000" are rejected by the length checks, while "50" and "150" pass.
					sqlInstallationSelection.append(
						" and (length(avl_export.installation_id) > length('" + escapeLiteral(criteria.getSelectionFrom1()) + "') \n"
							+ " or avl_export.installation_id>='" + escapeLiteral(criteria.getSelectionFrom1()) + "') \n");
					sqlInstallationSelection.append(
						" and length(avl_export.installation_id) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom1())
							+ "')\n");
					if (criteria.getSelectionTo1() != null && !criteria.getSelectionTo1().equals("")) {
						sqlInstallationSelection.append(
							" and (length(avl_export.installation_id) < length('" + escapeLiteral(criteria.getSelectionTo1()) + "') \n"
								+ " or avl_export.installation_id<='" + escapeLiteral(criteria.getSelectionTo1()) + "') \n");
						sqlInstallationSelection.append(
							" and length(avl_export.installation_id) <= length('"
								+ escapeLiteral(criteria.getSelectionTo1())
								+ "')\n");
					}
				}
			}
			if (criteria.getSelection1().equals("2")) { //reading area

				if (criteria.getSelectionTo1().equals("")) {
					sqlInstallationSelection
						.append(
							" and avl_export.reading_area = '" + escapeLiteral(criteria.getSelectionFrom1()))
						.append("'\n");
				} else {
					// Unlike the installation id range, this range is a plain string comparison
					// bounded by length. With from "10" and to "200", "150" passes, "50" fails
					// because '5' sorts after '2', and "9" fails the length check.
					sqlInstallationSelection.append(" and avl_export.reading_area" + " >='" + escapeLiteral(criteria.getSelectionFrom1()) + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.reading_area) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom1())
							+ "')\n");
					if (criteria.getSelectionTo1() != null && !criteria.getSelectionTo1().equals("")) {
						sqlInstallationSelection.append(
							" and avl_export.reading_area<='" + escapeLiteral(criteria.getSelectionTo1()) + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.reading_area) <= length('"
								+ escapeLiteral(criteria.getSelectionTo1())
								+ "')\n");
					}
				}
			}
			// Working area also needs a non-empty selectionFrom1; with an empty one the whole
			// branch, including any upper bound, is skipped.
			if (criteria.getSelection1().equals("3") && !criteria.getSelectionFrom1().equals("")) { //working area

				if (criteria.getSelectionTo1().equals("")) {
					sqlInstallationSelection
						.append(
							" and avl_export.work_district = '" + escapeLiteral(criteria.getSelectionFrom1()))
						.append("' \n");
				} else {
					// from already holds >=' and the escaped value, so only the closing quote is
					// appended here.
					sqlInstallationSelection.append(
						" and avl_export.work_district" + from + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.work_district) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom1())
							+ "')\n");
					if (criteria.getSelectionTo1() != null && !criteria.getSelectionTo1().equals("")) {
						sqlInstallationSelection.append(
							" and avl_export.work_district" + to + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.work_district) <= length('"
								+ escapeLiteral(criteria.getSelectionTo1())
								+ "')\n");
					}
				}
			}
			// Same exact-or-range pattern as reading area, on reading_path_no; the values are
			// compared as quoted text, with the same string-plus-length rules.
			if (criteria.getSelection1().equals("4")) { //reading path no

				if (criteria.getSelectionTo1().equals("")) {
					sqlInstallationSelection
						.append(" and avl_export.reading_path_no = '" + escapeLiteral(criteria.getSelectionFrom1()))
						.append("'\n");
				} else {
					sqlInstallationSelection
						.append(" and avl_export.reading_path_no" + ">='" + escapeLiteral(criteria.getSelectionFrom1()) + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.reading_path_no) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom1())
							+ "') \n");
					if (criteria.getSelectionTo1() != null && !criteria.getSelectionTo1().equals("")) {
						sqlInstallationSelection
							.append(" and avl_export.reading_path_no" + "<='" + escapeLiteral(criteria.getSelectionTo1()) + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.reading_path_no) <= length('"
								+ escapeLiteral(criteria.getSelectionTo1())
								+ "') \n");
					}
				}
			}

			// Same pattern on technical_no, using the prepared from and to strings.
			if (criteria.getSelection1().equals("7")) { //technical no

				if (criteria.getSelectionTo1().equals("")) {
					sqlInstallationSelection
						.append(" and avl_export.technical_no = '" + escapeLiteral(criteria.getSelectionFrom1()))
						.append("'\n");
				} else {
					sqlInstallationSelection
						.append(" and avl_export.technical_no" + from + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.technical_no) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom1())
							+ "')\n");
					if (criteria.getSelectionTo1() != null && !criteria.getSelectionTo1().equals("")) {
						sqlInstallationSelection
							.append(" and avl_export.technical_no" + to + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.technical_no) <= length('"
								+ escapeLiteral(criteria.getSelectionTo1())
								+ "') \n");
					}
				}
			}
		} // End selection 1

		// Selection 2, the "Fr." parameter, like installation id etc.
		if (criteria.getSelection2() != null && !criteria.getSelection2().equals("")) {
			// Selection 2 repeats selection 1 with the second set of fields, and both fragments
			// are ANDed. With selection 1 on reading area and selection 2 on reading path, a row
			// must satisfy both ranges.
			String from = ">='" + escapeLiteral(criteria.getSelectionFrom2());
			String to = "<='" + escapeLiteral(criteria.getSelectionTo2());

			// As in selection 1, getSelectionTo2 must not be null for codes 1, 2, 3, 4 and 7, and
			// other codes add nothing.
			if (criteria.getSelection2().equals("1")) { //installation id

				if (criteria.getSelectionTo2().equals("")) {
					sqlInstallationSelection
						.append(" and avl_export.installation_id = '" + escapeLiteral(criteria.getSelectionFrom2()))
						.append("'\n");
				} else {
					// As for selection 1: the string comparison applies only to ids as long as the
					// bound, and the length bounds decide the rest.
					sqlInstallationSelection.append(
						" and (length(avl_export.installation_id) > length('" + escapeLiteral(criteria.getSelectionFrom2()) + "') \n"
							+ " or avl_export.installation_id>='" + escapeLiteral(criteria.getSelectionFrom2()) + "') \n");
					sqlInstallationSelection.append(
						" and length(avl_export.installation_id) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom2())
							+ "')\n");
					if (criteria.getSelectionTo2() != null && !criteria.getSelectionTo2().equals("")) {
						sqlInstallationSelection.append(
							" and (length(avl_export.installation_id) < length('" + escapeLiteral(criteria.getSelectionTo2()) + "') \n"
								+ " or avl_export.installation_id<='" + escapeLiteral(criteria.getSelectionTo2()) + "') \n");
						sqlInstallationSelection.append(
							" and length(avl_export.installation_id) <= length('"
								+ escapeLiteral(criteria.getSelectionTo2())
								+ "')\n");
					}
				}
			}
			if (criteria.getSelection2().equals("2")) { //reading area

				if (criteria.getSelectionTo2().equals("")) {
					sqlInstallationSelection
						.append(
							" and avl_export.reading_area = '" + escapeLiteral(criteria.getSelectionFrom2()))
						.append("'\n");
				} else {
					sqlInstallationSelection
						.append(" and avl_export.reading_area" + " >='" + escapeLiteral(criteria.getSelectionFrom2()) + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.reading_area) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom2())
							+ "')\n");
					if (criteria.getSelectionTo2() != null && !criteria.getSelectionTo2().equals("")) {
						sqlInstallationSelection.append(
							" and avl_export.reading_area<='" + escapeLiteral(criteria.getSelectionTo2()) + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.reading_area) <= length('"
								+ escapeLiteral(criteria.getSelectionTo2())
								+ "')\n");
					}
				}
			}
			// As in selection 1, working area is skipped entirely when selectionFrom2 is empty.
			if (criteria.getSelection2().equals("3") && !criteria.getSelectionFrom2().equals("")) { //working area

				if (criteria.getSelectionTo2().equals("")) {
					sqlInstallationSelection
						.append(
							" and avl_export.work_district = '" + escapeLiteral(criteria.getSelectionFrom2()))
						.append("' \n");
				} else {
					sqlInstallationSelection
						.append(" and avl_export.work_district" + from + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.work_district) >= length('"
							+ escapeLiteral(criteria.getSelectionFrom2())
							+ "')\n");
					if (criteria.getSelectionTo2() != null && !criteria.getSelectionTo2().equals("")) {
						sqlInstallationSelection
							.append(" and avl_export.work_district" + to + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.work_district) <= length('"
								+ escapeLiteral(criteria.getSelectionTo2())
								+ "')\n");
					}
				}
			}
			if (criteria.getSelection2().equals("4")) { //reading path no

				if (criteria.getSelectionTo2().equals("")) {
					sqlInstallationSelection
						.append(
							" and avl_export.reading_path_no = '" + escapeLiteral(criteria.getSelectionFrom2()))
						.append("' \n");
				} else {
					sqlInstallationSelection
						.append(" and avl_export.reading_path_no" + ">='" + escapeLiteral(criteria.getSelectionFrom2()) + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.reading_path_no) >=length('"
							+ escapeLiteral(criteria.getSelectionFrom2())
							+ "') \n");
					if (criteria.getSelectionTo2() != null && !criteria.getSelectionTo2().equals("")) {
						sqlInstallationSelection
							.append(" and avl_export.reading_path_no" + "<='" + escapeLiteral(criteria.getSelectionTo2()) + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.reading_path_no) <= length('"
								+ escapeLiteral(criteria.getSelectionTo2())
								+ "') \n");
					}
				}
			}

			if (criteria.getSelection2().equals("7")) { //technical no

				if (criteria.getSelectionTo2().equals("")) {
					sqlInstallationSelection
						.append(
							" and avl_export.technical_no = '" + escapeLiteral(criteria.getSelectionFrom2()))
						.append("'\n");
				} else {
					sqlInstallationSelection
						.append(" and avl_export.technical_no" + from + "' \n");
					sqlInstallationSelection.append(
						" and length(avl_export.technical_no) >=length('"
							+ escapeLiteral(criteria.getSelectionFrom2())
							+ "') \n");
					if (criteria.getSelectionTo2() != null && !criteria.getSelectionTo2().equals("")) {
						sqlInstallationSelection
							.append(" and avl_export.technical_no" + to + "' \n");
						sqlInstallationSelection.append(
							" and length(avl_export.technical_no) <=length('"
								+ escapeLiteral(criteria.getSelectionTo2())
								+ "') \n");
					}
				}
			}
		} // End selection 2

		/*
		 * Meter placement
		 */
		if (criteria.getMeterPlacement() != null) {
			// Each entry is trimmed and lower-cased and becomes a case-insensitive substring
			// match. The matches are ORed after a 1=0 seed so every term can start with or. For {"
			// Hall "} the condition reads and (1=0 or LOWER(avl_export.meter_placement) like
			// '%hall%' ). An empty array leaves only 1=0, which matches no row.
			String[] meterPlacement = criteria.getMeterPlacement();
			StringBuffer arrayBuff = new StringBuffer();
			for (int j = 0; j < meterPlacement.length; j++) {
				arrayBuff
					.append(" or LOWER(avl_export.meter_placement) like '%")
					.append(escapeLiteral(meterPlacement[j].trim().toLowerCase()))
					.append("%'\n");
			}
			sqlInstallationSelection.append(" and (1=0 ").append(arrayBuff.toString()).append(" )\n");
		}

		/*
		 * Network
		 */
		if (criteria.getNetworkArray() != null) {
			// One network gives an equality test, and several give an in list with one quoted
			// value per line.
			if (criteria.getNetworkArray().length == 1) {
				sqlInstallationSelection.append(" and avl_export.network='" + escapeLiteral(criteria.getNetworkArray()[0]) + "' \n");
			} else {
				String[] network = criteria.getNetworkArray();
				StringBuffer arrayBuff = new StringBuffer();
				for (int j = 0; j < network.length; j++) {
					arrayBuff.append("'").append(escapeLiteral(network[j])).append("'");
					if (j != network.length - 1) {
						arrayBuff.append(",\n");
					}
				}
				sqlInstallationSelection.append(" and avl_export.network in (" + arrayBuff.toString() + ")\n");
			}
		}

		/*
		 * Self reads
		 */
		if (criteria.getSelfReading().equals("1") || criteria.getSelfReading().equals("Y")) { //yes

			// Values "1" and "Y" ask for self-read installations, and "2" and "N" for the rest;
			// any other value adds no condition. This condition and the one from
			// populateFromSetParameters are both added, so opposite choices return no rows. Rows
			// with a null self_reading match neither test.
			sqlInstallationSelection.append(" and avl_export.self_reading = 'Y' \n");
		} else if (criteria.getSelfReading().equals("2") || criteria.getSelfReading().equals("N")) { //no

			sqlInstallationSelection.append(" and ( avl_export.self_reading != 'Y' )\n");
		}

		// Exact match; a null or empty concession area adds nothing.
		if (criteria.getConcessionArea() != null && !criteria.getConcessionArea().equals("")) {
			sqlInstallationSelection.append(
				" and avl_export.CONCESSION_AREA = '" + escapeLiteral(criteria.getConcessionArea()) + "' \n");
		}
		/*
		 * Activecustomer only
		 */
		if (criteria.getActiveCustomersOnly().equals("1")) { //yes

			// Only the value "1" adds the filter; getActiveCustomersOnly must not be null.
			sqlInstallationSelection.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' \n");
		}

		/*
		 * Reading type
		 */
		if (criteria.getReadingType() != null) {
			// Reading types go into an in list of quoted values. Without any, the default
			// condition reading_method = 1 is used, with an unquoted number.
			String[] type = criteria.getReadingType();
			StringBuffer arrayBuff = new StringBuffer();
			arrayBuff.append(" (");
			for (int j = 0; j < type.length; j++) {
				arrayBuff.append("'").append(escapeLiteral(type[j])).append("'");
				if (j != type.length - 1) {
					arrayBuff.append(", \n");
				}
			}
			arrayBuff.append(" )\n");
			sqlInstallationSelection
				.append(" and avl_export.reading_method in ")
				.append(arrayBuff.toString())
				.append("\n");

		} else {
			sqlInstallationSelection.append(" and avl_export.reading_method = 1  \n");
		}

		// These repeat conditions already in whereBase; repeating an AND term does not change
		// which rows match.
		sqlInstallationSelection.append(" and avl_export.measure_method = 'Z01' \n");

		/*
		 * And now done for the basic installation search. On to join the "from" table anladm.avl_export with 
		 * anladm.info_property and anladm.list_category_code.
		 */
		sqlInstallationSelection.append(" and avl_export.propertyno = ip.propertyno(+) \n");
		sqlInstallationSelection.append(" and avl_export.category_code = lcc.category_code(+) \n");

		return sqlInstallationSelection;
	}
	
	
	
	
	/**
	 * This method does not close the ResultSet in any way. Caller of iterateResultSet is responsible for
	 * closing it, preferably at once as soon as you are finished with the database access.  
	 * 
	 * @param rs
	 * @param result
	 * @throws SQLException
	 */

	public void iterateResultSet(ResultSet rs, ArrayList result) throws SQLException {

		// A fresh reading object is made for every row. populateInstallationAndMeterData either
		// adds it to result, or discards it after moving its measurand to the previous entry.
		// Because result may already hold entries, a first row matching the last existing entry's
		// installation and network is merged into that entry.
		CompositeExportReadingVO ereading = null;
		while (rs.next()) {
			ereading = new CompositeExportReadingVO();
			populateInstallationAndMeterData(rs, ereading, result);
		}
	}

	/**
	 * Populates data from the current row to an export vo and adds it to the list, or adds its measurand to
	 * the previous vo in the list if it belongs to the same installation.
	 * 
	 * @param rsMatchingInstallations
	 * @param ereading
	 * @param list
	 * @throws SQLException
	 */

	protected void populateInstallationAndMeterData(
		ResultSet rsMatchingInstallations,
		CompositeExportReadingVO ereading,
		ArrayList list)
		throws SQLException {

		// The meter, installation and customer objects are attached before the columns are read,
		// so the reading object is complete whether it is kept or discarded.
		CompositeExportMeterVO metvo =
			new CompositeExportMeterVO();
		ereading.setCompositeExportMeterVO(metvo);
		CompositeExportInstallationVO instvo =
			new CompositeExportInstallationVO();
		ereading.setCompositeExportInstallationVO(instvo);
		CompositeExportCustomerVO custvo =
			new CompositeExportCustomerVO();
		ereading.setCompositeExportCustomerVO(custvo);
		// Running column index, pre-incremented before each read so the first read is column 1;
		// each read below must keep the same position as its column in sqlSelectBase.
		int i = 0;

		/* From export. */

		metvo.setFactorId(rsMatchingInstallations.getString(++i));
		metvo.setManufId(rsMatchingInstallations.getString(++i));
		metvo.setManufCode(rsMatchingInstallations.getString(++i));
		metvo.setMeterNo(rsMatchingInstallations.getString(++i));
		metvo.setNextRevYear(rsMatchingInstallations.getString(++i));
		metvo.setVerDate(rsMatchingInstallations.getString(++i));
		instvo.setApartmentNo(rsMatchingInstallations.getString(++i));
		instvo.setCategoryCode(rsMatchingInstallations.getString(++i));
		instvo.setFuse(rsMatchingInstallations.getString(++i));
		instvo.setHouseType(rsMatchingInstallations.getString(++i));
		instvo.setInstallationId(rsMatchingInstallations.getString(++i));
		instvo.setKeyNo(rsMatchingInstallations.getString(++i));
		instvo.setMeterBoard(rsMatchingInstallations.getString(++i));
		instvo.setNetwork(rsMatchingInstallations.getString(++i));
		// A six-character postcode loses its fourth character, so "123 45" becomes "12345". Other
		// lengths are kept as they are, and a null postcode leaves the field unset.
		String tmpCode = rsMatchingInstallations.getString(++i);
		if (tmpCode != null) {
			instvo.setPostCode(
				(tmpCode.length() == 6 ? (tmpCode.substring(0, 3) + tmpCode.substring(4, 6)) : tmpCode));
		}
		//MeterPlacement and calculate special placement:
		String meterPlacement = rsMatchingInstallations.getString(++i);
		instvo.setMeterPlacement(meterPlacement);
		// A case-insensitive match of schakt, grop or tunnel anywhere in the text marks the
		// placement as special, so "Elschakt" gives "Y"; a null placement or no match gives "N".
		if (meterPlacement != null
			&& (meterPlacement.toLowerCase().indexOf("schakt") != -1
				|| meterPlacement.toLowerCase().indexOf("grop") != -1
				|| meterPlacement.toLowerCase().indexOf("tunnel") != -1)) {

			instvo.setSpecialMeterplacement("Y");

		} else {

			instvo.setSpecialMeterplacement("N");
		}
		// Every row gets the same fixed reason text; it is not read from the database.
		instvo.setReason("Årsavläsning");
		instvo.setScbCode(rsMatchingInstallations.getString(++i));
		instvo.setSniCode(rsMatchingInstallations.getString(++i));
		instvo.setSelfReading(rsMatchingInstallations.getString(++i));
		instvo.setStreet(rsMatchingInstallations.getString(++i));
		instvo.setTechnicalNo(rsMatchingInstallations.getString(++i));
		instvo.setVoltage(rsMatchingInstallations.getString(++i));
		custvo.setCustomerId(rsMatchingInstallations.getString(++i));
		custvo.setAddressSeq(rsMatchingInstallations.getString(++i));
		custvo.setAddressType(rsMatchingInstallations.getString(++i));
		// Column 26 is held in a local and used only after all columns are read, when the
		// measurand object is built.
		String measurandid = rsMatchingInstallations.getString(++i);
		// Column 27 is the database date, formatted as YYYY-MM-DD by the select.
		instvo.setSysDate(rsMatchingInstallations.getString(++i));
		instvo.setReadingPathNo(rsMatchingInstallations.getString(++i));
		instvo.setTariffName(rsMatchingInstallations.getString(++i));
		instvo.setTariffCode(rsMatchingInstallations.getString(++i));
		instvo.setReadingInfo(rsMatchingInstallations.getString(++i));
		instvo.setCounterNo(rsMatchingInstallations.getString(++i));
		instvo.setDistrict(rsMatchingInstallations.getString(++i));
		instvo.setMeterStreet(rsMatchingInstallations.getString(++i));
		instvo.setMeterStreetNo(rsMatchingInstallations.getString(++i));
		instvo.setMeterLetter(rsMatchingInstallations.getString(++i));
		instvo.setMeterStairs(rsMatchingInstallations.getString(++i));
		instvo.setStreetNo(rsMatchingInstallations.getString(++i));
		instvo.setLetter(rsMatchingInstallations.getString(++i));
		instvo.setStairs(rsMatchingInstallations.getString(++i));
		instvo.setEntrance(rsMatchingInstallations.getString(++i));
		instvo.setPostAddress(rsMatchingInstallations.getString(++i));
		instvo.setStatus(rsMatchingInstallations.getString(++i));
		instvo.setHouseTypeDesc(rsMatchingInstallations.getString(++i));
		instvo.setReadingArea(rsMatchingInstallations.getString(++i));
		instvo.setPropertyNo(rsMatchingInstallations.getString(++i));
		instvo.setScbCodeDesc(rsMatchingInstallations.getString(++i));
		instvo.setRealDistrict(KSSUtil.NVL(rsMatchingInstallations.getString(++i)));
		instvo.setCategoryCodeDesc(rsMatchingInstallations.getString(++i));
		instvo.setConcessionArea(rsMatchingInstallations.getString(++i));

		// Columns 51 to 57 come from the joined info_inst_customer, INFO_METER and
		// info_installation tables rather than from avl_export.
		instvo.setInstCustStatus(rsMatchingInstallations.getString(++i));
		
		instvo.setMeterCapacity(rsMatchingInstallations.getString(++i));
		instvo.setMeterCapacityDecimal(rsMatchingInstallations.getString(++i));
		instvo.setHouseTypeId(rsMatchingInstallations.getString(++i));
		instvo.setHouseTypeOther(rsMatchingInstallations.getString(++i));
		instvo.setPhaseNo(rsMatchingInstallations.getString(++i));
		instvo.setInstallationIdOld(rsMatchingInstallations.getString(++i));
		
		/* End from export. */

		CompositeExportMeasurandVO measurand = new CompositeExportMeasurandVO();
		measurand.setMeasurandId(measurandid);
		measurand.setCounterno(instvo.getCounterNo()); // to link it to meterreading vo later on.

		// Rows arrive sorted by installation, so a row with the same installation id and network as
		// the last list entry is another measurand of that installation. It is appended to that entry, and
		// the new reading object built for this row is discarded. A null last entry or an empty
		// list always starts a new entry.
		if (list.size() > 0 && list.get(list.size() - 1) != null) {

			// The cast expects every entry in the list to be a CompositeExportReadingVO, which is
			// what this method adds.
			CompositeExportReadingVO prevInList = (CompositeExportReadingVO) list.get(list.size() - 1);
			// Both installation id and network must match; the same installation id in another
			// network starts a new entry.
			if (instvo
				.getInstallationId()
				.equals(prevInList.getCompositeExportInstallationVO().getInstallationId())
				&& instvo.getNetwork().equals(prevInList.getCompositeExportInstallationVO().getNetwork())) {

				// Same installation as the previous row: only add the measurand to it.
				Vector prevInListsMeasurands = prevInList.getExportMeasurandVec();
				// Only the measurand survives from this row. Its meter, customer and other
				// installation values are dropped, so the entry keeps those of the first row,
				// including the counterno in its installation object. The previous entry's vector
				// must not be null; entries this method adds always get one before being listed.
				prevInListsMeasurands.add(measurand);

			} else {

				// A new installation: its entry starts with a one-element measurand vector that
				// later rows of the same installation extend.
				Vector v = new Vector();

				v.add(measurand);

				ereading.setExportMeasurandVec(v);
				list.add(ereading);

			}
		} else {

			Vector v = new Vector();
			v.add(measurand);
			ereading.setExportMeasurandVec(v);
			list.add(ereading);
		}
	}

}
