/*
 * Reads installation delivery sites from the InstallationDB data source, together with their
 * service line, contract customer, product and meter number, and maps each row into a
 * DeliverySiteDetailedInfo. The column list and join clause are built once as static SQL strings.
 * findAllDeliverySiteDetailedInfo extends them into a full listing limited to current contracts.
 * findCollection wraps them in a ranking subquery, adds lookup joins and appends optional filters
 * from an example object as bind parameters. init must run before either query, because both use
 * the JDBC template it creates, and a server flag decides where the meter number is read from.
 */
package com.norlelor.wms.ext.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfoSearch;
import com.norlelor.wms.ext.service.dao.DeliverySiteDetailedInfoDAO;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.StringUtils;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * The container injects the InstallationDB data source and then calls init. The jdbcTemplate and
 * getTableName used here are not declared in this class, so they come from PersistenceBase.
 */
@Stateless
public class DeliverySiteDetailedInfoDAOImpl extends PersistenceBase<DeliverySiteDetailedInfo> implements
		DeliverySiteDetailedInfoDAO {

	/**
	 * Table names are resolved once, when the class loads. Every SQL string below embeds these
	 * names, so changing one here changes every query that uses that table.
	 */
	private static final String TABLE_NAME_INSTALLATION = getTableName("InstallationDB", "INFO_INSTALLATION");
	private static final String TABLE_NAME_SERVIS = getTableName("InstallationDB", "SERVIS");
	private static final String TABLE_NAME_INST_CONTRACT = getTableName("InstallationDB", "INST_CONTRACT");
	private static final String TABLE_NAME_INSTALLATION_MUNICIPALITY = getTableName("InstallationDB",
																					 "INSTALLATION_MUNICIPALITY");
	private static final String TABLE_NAME_INSTALLATION_POSTCODE = getTableName("InstallationDB",
																				"INSTALLATION_POSTCODE");
	private static final String TABLE_NAME_INSTALLATION_INVOICEINFO = getTableName("InstallationDB",
																				   "INSTALLATION_INVOICEINFO");
	private static final String TABLE_NAME_INST_METER = getTableName("InstallationDB", "INFO_INST_METER");
	private static final String TABLE_NAME_PRODUCT = getTableName("InstallationDB", "PRODUCT");

	private static final String ONLY_SELECT = "SELECT ";
	/**
	 * Columns from servis and inst_contract get S_ and IC_ aliases because several servis columns
	 * share names with info_inst columns, such as FUSE, STREET, VOLTAGE and GIS_SERVER_ID. The row
	 * mappers read every value by these aliases, so an alias renamed here must also be renamed in
	 * mapRow. The list ends without a comma, so callers append further columns as ", column AS
	 * ALIAS".
	 */
	private static final String BASE_SELECT_ATTRIBUTES = "info_inst.INSTALLATION_KEY AS INSTALLATION_KEY, "
			+ "info_inst.EAN_COUNTRY_CODE AS EAN_COUNTRY_CODE, "
			+ "info_inst.EAN_INDUSTRY_CODE AS EAN_INDUSTRY_CODE, "
			+ "info_inst.EAN_COMPANY_CODE AS EAN_COMPANY_CODE, "
			+ "info_inst.EAN_INSTALLATION_ID AS EAN_INSTALLATION_ID, "
			+ "info_inst.INSTALLATION_ID_OLD AS INSTALLATION_ID_OLD, "
			+ "info_inst.NETWORK AS NETWORK, " + "info_inst.STATUS AS STATUS, " + "info_inst.STREET AS STREET, "
			+ "info_inst.STREETNO AS STREETNO, " + "info_inst.LETTER AS LETTER, " + "info_inst.STAIRS AS STAIRS, "
			+ "info_inst.ENTRANCE AS ENTRANCE, " + "info_inst.POSTCODE AS POSTCODE, " + "info_inst.COUNTY AS COUNTY, "
			+ "info_inst.POSTADDRESS AS POSTADDRESS, " + "info_inst.MUNICIPALITY AS MUNICIPALITY, "
			+ "info_inst.PARISH AS PARISH, " + "info_inst.PROPERTYNO AS PROPERTYNO, "
			+ "info_inst.BLOCK AS BLOCK, " + "info_inst.PLOT AS PLOT, "
			+ "info_inst.APARTMENTNO AS APARTMENTNO, " + "info_inst.OBJECTNO AS OBJECTNO, "
			+ "info_inst.METER_BOARD AS METER_BOARD, " + "info_inst.FUSE AS FUSE, "
			+ "info_inst.SERVISNO AS SERVISNO, " + "info_inst.TERMINAL_ID AS TERMINAL_ID, "
			+ "info_inst.READING_PATH_NO AS READING_PATH_NO, " + "info_inst.MULTI_METER AS MULTI_METER, "
			+ "info_inst.DISTRICT AS DISTRICT, " + "info_inst.METER_PLACEMENT AS METER_PLACEMENT, "
			+ "info_inst.ACTIVE_DATE AS ACTIVE_DATE, " + "info_inst.STATUS_DATE AS STATUS_DATE, "
			+ "info_inst.READING_INTERVAL AS READING_INTERVAL, "
			+ "info_inst.READING_METHOD AS READING_METHOD, "
			+ "info_inst.CALCULATION_METHOD AS CALCULATION_METHOD, "
			+ "info_inst.MEASURE_METHOD AS MEASURE_METHOD, " + "info_inst.THREAD AS THREAD, "
			+ "info_inst.INVOICE_INFO AS INVOICE_INFO, " + "info_inst.HOUSE_TYPE AS HOUSE_TYPE, "
			+ "info_inst.TECHNICAL_NO AS TECHNICAL_NO, " + "info_inst.SCB_CODE AS SCB_CODE, "
			+ "info_inst.SNI_CODE AS SNI_CODE, " + "info_inst.CATEGORY_CODE AS CATEGORY_CODE, "
			+ "info_inst.SELF_READING AS SELF_READING, " + "info_inst.KEY_NO AS KEY_NO, "
			+ "info_inst.VOLTAGE AS VOLTAGE, " + "info_inst.CONTRACTNO AS CONTRACTNO, "
			+ "info_inst.PROPERTY_SPECIAL_ID AS PROPERTY_SPECIAL_ID, "
			+ "info_inst.READING_INFO AS READING_INFO, " + "info_inst.PHASENO AS PHASENO, "
			+ "info_inst.HOUSE_TYPE_OTHER AS HOUSE_TYPE_OTHER, "
			+ "info_inst.CONCESSION_AREA AS CONCESSION_AREA, " + "info_inst.METER_STREET AS METER_STREET, "
			+ "info_inst.METER_STREETNO AS METER_STREETNO, " + "info_inst.METER_LETTER AS METER_LETTER, "
			+ "info_inst.METER_STAIRS AS METER_STAIRS, " + "info_inst.METER_ENTRANCE AS METER_ENTRANCE, "
			+ "info_inst.TEMPORARY AS TEMPORARY, " + "info_inst.CONNECTED_POWER AS CONNECTED_POWER, "
			+ "info_inst.CONNECTED_POWER_START_DATE AS CONNECTED_POWER_START_DATE, "
			+ "info_inst.READING_AREA AS READING_AREA, "
			+ "info_inst.WORK_DISTRICT AS WORK_DISTRICT, " + "info_inst.GIS_SERVER_ID AS GIS_SERVER_ID, "
			+ "info_inst.CATEGORY_LEVEL AS CATEGORY_LEVEL, " + "info_inst.GAS AS GAS, "
			+ "info_inst.APARTMENT AS APARTMENT, "
			+ "info_inst.APARTMENT_EXEMPTION AS APARTMENT_EXEMPTION, "
			+ "info_inst.APARTMENT_FUSE_EXEMPTION AS APARTMENT_FUSE_EXEMPTION, "
			+ "info_inst.READING_MONTH AS READING_MONTH, " + "info_inst.EAN_LABEL AS EAN_LABEL, "
			+ "info_inst.AMM_STATUS AS AMM_STATUS, " + "info_inst.OFFICIAL_ADDRESS AS OFFICIAL_ADDRESS, "
			+ "info_inst.UNCLEAR_LOCATION AS UNCLEAR_LOCATION, " + "info_inst.OVLD_ID AS OVLD_ID, "
			+ "info_inst.OVLD_FUSE AS OVLD_FUSE, " + "info_inst.OVLD_PHASE AS OVLD_PHASE, "
			+ "info_inst.LEASEHOLD AS LEASEHOLD, " + "info_inst.SECTION AS SECTION, "

	// SERVIS
			+ "servis.GIS_SERVER_ID AS S_GIS_SERVER_ID, " + "servis.CABLE_TYPE AS S_CABLE_TYPE, "
			+ "servis.FUSE AS S_FUSE, " + "servis.TOTAL_LENGTH AS S_TOTAL_LENGTH, "
			+ "servis.REPLACEMENT_FOR AS S_REPLACEMENT_FOR, " + "servis.STREET AS S_STREET, "
			+ "servis.MAXSCC AS S_MAXSCC, " + "servis.GCC AS S_GCC, "
			+ "servis.CONNECTIONPOINT AS S_CONNECTIONPOINT, " + "servis.CABLE_FUSE AS S_CABLE_FUSE, "
			+ "servis.SERVIS_TYPE AS S_SERVIS_TYPE, " + "servis.MAXSCCDATE AS S_MAXSCCDATE, "
			+ "servis.GCC_DATE AS S_GCC_DATE, " + "servis.MAX_INITIAL_CURRENT AS S_MAX_INITIAL_CURRENT, "
			+ "servis.MAX_INITIAL_CURRENT_DATE AS S_MAX_INITIAL_CURRENT_DATE, "
			+ "servis.NO_OF_CABLES AS S_NO_OF_CABLES, "
			+ "servis.CREATED_BY_FOCUS AS S_CREATED_BY_FOCUS, "
			+ "servis.DESTROYED_BY_FOCUS AS S_DESTROYED_BY_FOCUS, " + "servis.MAP_NO AS S_MAP_NO, "
			+ "servis.DML_SEQ AS S_DML_SEQ, " + "servis.STAGE AS S_STAGE, "
			+ "servis.SYSTEM_OF_COORDINATES AS S_SYSTEM_OF_COORDINATES, "
			+ "servis.TECH_NO AS S_TECH_NO, " + "servis.VOLTAGE AS S_VOLTAGE, "
			+ "servis.X_POSITION AS S_X_POSITION, " + "servis.Y_POSITION AS S_Y_POSITION, "
			+ "servis.CABLE_AREA AS S_CABLE_AREA, " + "servis.SERVIS_SYSTEM AS S_SERVIS_SYSTEM, "
			+ "servis.START_DATE AS S_START_DATE, " + "servis.END_DATE AS S_END_DATE, "
			+ "servis.SUBSTN_ID AS S_SUBSTN_ID, "
			+ "servis.SUBSTN_IDENTIFICATION AS S_SUBSTN_IDENTIFICATION, "
			+ "servis.SUBSTN_NAME AS S_SUBSTN_NAME, " + "servis.SUBSTN_X AS S_SUBSTN_X, "
			+ "servis.SUBSTN_Y AS S_SUBSTN_Y, " + "servis.SCIMP AS S_SCIMP, " + "servis.SCIMPDATE AS S_SCIMPDATE, "
			+ "servis.GCIMP AS S_GCIMP, " + "servis.GCIMP_DATE AS S_GCIMP_DATE, "
			+ "servis.TECH_NO2 AS S_TECH_NO2, " + "servis.PHASE AS S_PHASE, "

	// INST_CONTRACT
			+ "inst_contract.CUSTOMER_ID AS IC_CUSTOMER_ID, "

	// PRODUCT
			+ "prod.PRODUCT_CODE AS PRODUCT_CODE ";

	/**
	 * The INNER JOIN to servis drops installations that have no matching servisno. The LEFT OUTER
	 * JOINs keep installations with no contract, which then have NULL contract and product
	 * columns. findCollection relaxes the servis join by replacing the literal text "INNER JOIN",
	 * so that text must stay as written here.
	 */
	private static String BASE_SELECT_FROM = " FROM " + TABLE_NAME_INSTALLATION + " info_inst INNER JOIN "
			+ TABLE_NAME_SERVIS + " servis ON " + "info_inst.servisno=servis.servisno "
			+ "LEFT OUTER JOIN " + TABLE_NAME_INST_CONTRACT + " inst_contract ON "
			+ "info_inst.INSTALLATION_KEY=inst_contract.INSTALLATION_KEY " + "LEFT OUTER JOIN "
			+ TABLE_NAME_PRODUCT + " prod ON inst_contract.PRODUCT_ID=prod.PRODUCT_ID ";

	/**
	 * The always-true predicate lets each optional filter start with " AND " whether or not
	 * another filter came before it.
	 */
	private static final String BASE_SIMPLE_SELECT_WHERE = " WHERE 1 = 1 ";

	/**
	 * AND binds tighter than OR, so a row passes when END_DATE IS NULL, or when today lies between
	 * START_DATE and END_DATE. Installations with no contract also pass, because the outer join
	 * leaves END_DATE NULL. An open-ended contract passes even if its START_DATE is in the future.
	 */
	private static final String BASE_SELECT_WHERE = " WHERE "
			+ "(inst_contract.END_DATE IS NULL OR inst_contract.START_DATE<=SYSDATE AND inst_contract.END_DATE>=SYSDATE) ";

	private static final String BASE_SELECT = ONLY_SELECT + BASE_SELECT_ATTRIBUTES + BASE_SELECT_FROM
			+ BASE_SELECT_WHERE;

	/**
	 * This opens a subquery that ranks each installation's joined rows by contract start date,
	 * newest first. findCollection closes it with ") where rnk = 1". RANK gives tied start dates
	 * the same rank, so two contracts starting on the same day both survive the filter.
	 */
	private static final String BASE_EXTENDED_SELECT = ONLY_SELECT
			+ "* FROM (SELECT RANK() OVER (PARTITION BY info_inst.INSTALLATION_KEY ORDER BY inst_contract.START_DATE DESC) rnk, ";

	/**
	 * This is injected by the container before init runs, and it is the only connection source for
	 * every query in this class.
	 */
	@Resource(name = "InstallationDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		// The template is built here rather than in a field initializer, because the @Resource
		// field is still unset while the object is being constructed.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	/**
	 * Lists every installation whose contract window covers today, or that has no contract. Rows
	 * come back sorted by the EAN installation id part. An installation joined to several rows,
	 * whether current contracts or open meter rows, appears once per joined row.
	 */
	public List<DeliverySiteDetailedInfo> findAllDeliverySiteDetailedInfo() {
		StringBuilder query = new StringBuilder(ONLY_SELECT + BASE_SELECT_ATTRIBUTES);

		// The flag decides whether METERNO is the installation's open row in the meter table or
		// the installation's own column. It is read again for the join below, and both reads must
		// agree, or the SELECT will name inst_meter without joining it.
		if (WMSConfig.getServerProperty().getUseInternalResources()) {
			query.append(", inst_meter.METERNO AS METERNO");
		}
		else {
			query.append(", info_inst.METERNO AS METERNO");
		}
		query.append(" ").append(BASE_SELECT_FROM);
		// The selected inst_meter.METERNO needs its join, as in findCollection.
		if (WMSConfig.getServerProperty().getUseInternalResources()) {
			query.append(" LEFT OUTER JOIN ").append(TABLE_NAME_INST_METER).append(
					" inst_meter ON info_inst.INSTALLATION_KEY=inst_meter.INSTALLATION_KEY AND inst_meter.END_DATE is null ");
		}
		// The WHERE clause has to follow all joins, so it is appended only after the optional
		// meter join.
		query.append(BASE_SELECT_WHERE);

		// The sort key is the installation id column alone, so rows are compared on that text
		// value without the country, industry or company parts.
		query.append(" ").append("ORDER BY info_inst.ean_installation_id");

		return jdbcTemplate.query(query.toString(), new DeliverySiteDetailedInfoRowMapper());
	}

	/**
	 * Builds a filtered search from the non-blank fields of example and returns at most one rank
	 * of rows per installation. Unlike findAllDeliverySiteDetailedInfo, it applies no contract
	 * date window: every contract of the installation takes part in the ranking. A plain
	 * DeliverySiteDetailedInfo that is not a search object gets exact, case-insensitive matching
	 * and no row limit.
	 */
	public Collection<DeliverySiteDetailedInfo> findCollection(DeliverySiteDetailedInfo example) {

		// searchFilter stays null for a plain example. Every later flag check then treats the flag
		// as off, and no rownum limit is added.
		DeliverySiteDetailedInfoSearch searchFilter = null;
		if (example instanceof DeliverySiteDetailedInfoSearch) {
			searchFilter = (DeliverySiteDetailedInfoSearch) example;
		}

		// This turns the servis join into an outer join, so installations without a servis row can
		// still be found. Their S_ columns are NULL.
		String selectFrom = BASE_SELECT_FROM.replaceAll("INNER JOIN", "LEFT OUTER JOIN");

		// The query starts inside the ranking subquery. Every column and filter added below
		// belongs to that subquery until the closing parenthesis is appended near the end.
		StringBuilder query = new StringBuilder(BASE_EXTENDED_SELECT + BASE_SELECT_ATTRIBUTES);
		query.append(", inst_minucipality.MUNICIPALITY_NAME AS MUNICIPALITY_NAME");
		// The lookup table's post address gets its own alias because the outer SELECT * would
		// otherwise return two POSTADDRESS columns. The collection mapper prefers this value over
		// the installation's own post address.
		query.append(", inst_postcode.POSTADDRESS AS POSTADDRESS2");
		query.append(", inst_invoiceinfo.INSTALLATIONTYPE AS INSTALLATION_TYPE");

		// The same flag is checked again for the meter join below, and both checks must agree for
		// the SQL to be valid.
		if (WMSConfig.getServerProperty().getUseInternalResources()) {
			query.append(", inst_meter.METERNO AS METERNO");
		}
		else {
			query.append(", info_inst.METERNO AS METERNO");
		}

		query.append(selectFrom);

		query.append(" LEFT OUTER JOIN ").append(TABLE_NAME_INSTALLATION_MUNICIPALITY).append(
				" inst_minucipality ON "
						+ "info_inst.MUNICIPALITY=inst_minucipality.MUNICIPALITY AND info_inst.COUNTY = inst_minucipality.COUNTY");

		query.append(" LEFT OUTER JOIN ").append(TABLE_NAME_INSTALLATION_POSTCODE).append(
				" inst_postcode ON " + "info_inst.POSTCODE=inst_postcode.POSTCODE ");

		query.append(" LEFT OUTER JOIN ").append(TABLE_NAME_INSTALLATION_INVOICEINFO).append(
				" inst_invoiceinfo ON "
						+ "info_inst.INSTALLATION_KEY=inst_invoiceinfo.INSTALLATION_KEY ");

		if (WMSConfig.getServerProperty().getUseInternalResources()) {
			query.append(" LEFT OUTER JOIN ").append(TABLE_NAME_INST_METER).append(
					" inst_meter ON "
							+ "info_inst.INSTALLATION_KEY=inst_meter.INSTALLATION_KEY AND inst_meter.END_DATE is null ");
		}

		// The filters go inside the subquery, so RANK is computed only over rows that already
		// match. With a customer filter, for example, rnk 1 is the newest contract for that
		// customer, not the installation's newest contract overall.
		query.append(BASE_SIMPLE_SELECT_WHERE);

		List<Object> args = new ArrayList<Object>();

		// If the example has no installation data, only the customer filter can apply. With no
		// customer either, the search returns every installation at rank 1.
		if (example.getInstallationBeanData() != null) {

			// The searched id has to be the four EAN parts joined together. For example, parts
			// "12", "34", "56" and "78" match the value "12345678", which is the same id the row
			// mapper builds.
			addConditionEquals(query, args,
							   "info_inst.ean_country_code || info_inst.ean_industry_code || info_inst.ean_company_code || info_inst.ean_installation_id",
							   example.getInstallationBeanData().getIInstallationId());

			addConditionEquals(query, args, "info_inst.postcode", example.getInstallationBeanData().getIPostCode());

			// The flag is a Boolean that may be null, and null counts as off. The municipality
			// name comes from the example itself, not from its installation data, yet it is only
			// applied when installation data is present.
			if (searchFilter != null && searchFilter.isMunicipalityFlag() != null
					&& searchFilter.isMunicipalityFlag()) {
				addConditionStartsWith(query, args, "inst_minucipality.MUNICIPALITY_NAME", example.getMunicipalityName());
			}
			else {
				// This matches the name in any letter case. The comparison uses LIKE, so a % or _
				// typed in the value acts as a wildcard.
				addConditionEqualsIgnoreCase(query, args, "inst_minucipality.MUNICIPALITY_NAME",
											 example.getMunicipalityName());
			}

			addConditionEquals(query, args, "info_inst.MUNICIPALITY", example.getInstallationBeanData().getIMunicipality());

			addConditionEqualsIgnoreCase(query, args, "info_inst.servisno", example.getInstallationBeanData().getIServisNo());

			if (searchFilter != null && searchFilter.isStreetFlag() != null && searchFilter.isStreetFlag()) {
				addConditionStartsWith(query, args, "info_inst.street", example.getInstallationBeanData().getIStreet());
			}
			else {
				addConditionEqualsIgnoreCase(query, args, "info_inst.street", example.getInstallationBeanData().getIStreet());
			}

			addConditionEquals(query, args, "info_inst.streetno", example.getInstallationBeanData().getIStreetNo());

			if (searchFilter != null && searchFilter.isBlockFlag() != null && searchFilter.isBlockFlag()) {
				addConditionStartsWith(query, args, "info_inst.block", example.getInstallationBeanData().getIBlock());
			}
			else {
				addConditionEqualsIgnoreCase(query, args, "info_inst.block", example.getInstallationBeanData().getIBlock());
			}

			if (searchFilter != null && searchFilter.isPlotFlag() != null && searchFilter.isPlotFlag()) {
				addConditionStartsWith(query, args, "info_inst.plot", example.getInstallationBeanData().getIPlot());
			}
			else {
				addConditionEqualsIgnoreCase(query, args, "info_inst.plot", example.getInstallationBeanData().getIPlot());
			}

			addConditionEqualsIgnoreCase(query, args, "info_inst.PROPERTYNO",
										 example.getInstallationBeanData().getIPropertyNo());

			// The substation is compared on the outer-joined servis row. An installation without a
			// servis row has NULL there and never matches this filter.
			addConditionEquals(query, args, "servis.SUBSTN_ID", example.getInstallationBeanData().getISubStationId());
		}

		// Customer filtering needs both the composite and its customer data to be present. It
		// compares against the contract's customer id, so installations without a contract are
		// excluded whenever this filter applies.
		if (example.getCompositeCustomerVO() != null
				&& example.getCompositeCustomerVO().getCustomerBeanData() != null) {
			addConditionEquals(query, args, "inst_contract.CUSTOMER_ID", example.getCompositeCustomerVO()
					.getCustomerBeanData().getCCustomerId());
		}

		// The rownum limit is applied in the outer query, after the rank filter, so it counts
		// installations rather than raw joined rows. For example, maxRows 50 appends ") where rnk
		// = 1 and rownum <= 50". The query has no ORDER BY, so which 50 rows are returned is left
		// to the database.
		if (searchFilter != null && searchFilter.getMaxRows() != 0) {
			query.append(") where rnk = 1 and rownum <= ").append(searchFilter.getMaxRows());
		}
		else {
			query.append(") where rnk = 1");
		}

		// The collection mapper is needed here because only this query selects MUNICIPALITY_NAME,
		// POSTADDRESS2 and INSTALLATION_TYPE.
		return jdbcTemplate.query(query.toString(), new DeliverySiteDetailedInfoFindCollectionRowMapper(),
								  args.toArray());
	}

	// Values are passed as bind parameters and collected in args in placeholder order.
	private void addConditionEquals(StringBuilder query, List<Object> args, String attributeName,
			String searchedValue) {
		// A null, empty or whitespace-only value adds no condition and no argument, so blank
		// fields on the example never narrow the search.
		if (StringUtils.hasText(searchedValue)) {
			query.append(" AND ");
			query.append(attributeName);
			query.append(" = ?");
			args.add(searchedValue);
		}
	}

	/**
	 * Both sides are upper-cased, so "main st" matches "MAIN ST". LIKE without any wildcard
	 * behaves as an equality test.
	 */
	private void addConditionEqualsIgnoreCase(StringBuilder query, List<Object> args, String attributeName,
			String searchedValue) {
		if (StringUtils.hasText(searchedValue)) {
			query.append(" AND upper(");
			query.append(attributeName);
			query.append(") like upper(?)");
			args.add(searchedValue);
		}
	}

	/**
	 * The value is followed by '%' in SQL, and the value itself is still bound as a parameter. For
	 * example, "Stor" matches "Storgatan" and "STORTORGET" but not "Lillstor".
	 */
	private void addConditionStartsWith(StringBuilder query, List<Object> args, String attributeName,
			String searchedValue) {
		if (StringUtils.hasText(searchedValue)) {
			query.append(" AND upper(");
			query.append(attributeName);
			query.append(") like upper(? || '%')");
			args.add(searchedValue);
		}
	}

	/**
	 * Maps the columns shared by both queries into an installation bean, a service bean, an
	 * optional customer, a meter number and a product code. The caller's query must supply METERNO
	 * and PRODUCT_CODE as well as the full base column list. An inner class is used, so it is
	 * created from an instance method of the DAO.
	 */
	class DeliverySiteDetailedInfoRowMapper implements RowMapper<DeliverySiteDetailedInfo> {
		public DeliverySiteDetailedInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			DeliverySiteDetailedInfo deliverySiteDetailedInfo = new DeliverySiteDetailedInfo();
			InstallationBeanData installationBeanData = new InstallationBeanData();
			String stringValue;
			Date dateValue;

			// Each setter runs only for a non-NULL column, so SQL NULLs leave the bean's default
			// value in place.
			if ((stringValue = rs.getString("EAN_COUNTRY_CODE")) != null) {
				installationBeanData.setIEanCountryCode(stringValue);
			}
			if ((stringValue = rs.getString("EAN_INDUSTRY_CODE")) != null) {
				installationBeanData.setIEanIndustryCode(stringValue);
			}
			if ((stringValue = rs.getString("EAN_COMPANY_CODE")) != null) {
				installationBeanData.setIEanCompanyCode(stringValue);
			}
			// The combined id is set only when EAN_INSTALLATION_ID is non-NULL. It joins the four
			// EAN parts in the same order as the search filter, so a mapped id can be passed
			// straight back into findCollection.
			if ((stringValue = rs.getString("EAN_INSTALLATION_ID")) != null) {
				installationBeanData.setIEanInstallationId(stringValue);
				installationBeanData.setIInstallationId(installationBeanData.getIEanCountryCode()
						+ installationBeanData.getIEanIndustryCode() + installationBeanData.getIEanCompanyCode()
						+ installationBeanData.getIEanInstallationId());
			}
			if ((stringValue = rs.getString("INSTALLATION_ID_OLD")) != null) {
				installationBeanData.setIInstallationIdOld(stringValue);
			}
			if ((stringValue = rs.getString("NETWORK")) != null) {
				installationBeanData.setINetwork(stringValue);
			}
			if ((stringValue = rs.getString("STATUS")) != null) {
				installationBeanData.setIStatus(stringValue);
			}
			if ((stringValue = rs.getString("STREET")) != null) {
				installationBeanData.setIStreet(stringValue);
			}
			if ((stringValue = rs.getString("STREETNO")) != null) {
				installationBeanData.setIStreetNo(stringValue);
			}
			if ((stringValue = rs.getString("LETTER")) != null) {
				installationBeanData.setILetter(stringValue);
			}
			if ((stringValue = rs.getString("STAIRS")) != null) {
				installationBeanData.setIStairs(stringValue);
			}
			if ((stringValue = rs.getString("ENTRANCE")) != null) {
				installationBeanData.setIEntrance(stringValue);
			}
			if ((stringValue = rs.getString("POSTCODE")) != null) {
				installationBeanData.setIPostCode(stringValue);
			}
			if ((stringValue = rs.getString("POSTADDRESS")) != null) {
				installationBeanData.setIPostAddress(stringValue);
			}
			if ((stringValue = rs.getString("COUNTY")) != null) {
				installationBeanData.setICounty(stringValue);
			}
			if ((stringValue = rs.getString("MUNICIPALITY")) != null) {
				installationBeanData.setIMunicipality(stringValue);
			}
			if ((stringValue = rs.getString("PARISH")) != null) {
				installationBeanData.setIParish(stringValue);
			}
			if ((stringValue = rs.getString("PROPERTYNO")) != null) {
				installationBeanData.setIPropertyNo(stringValue);
			}
			if ((stringValue = rs.getString("BLOCK")) != null) {
				installationBeanData.setIBlock(stringValue);
			}
			if ((stringValue = rs.getString("PLOT")) != null) {
				installationBeanData.setIPlot(stringValue);
			}
			if ((stringValue = rs.getString("APARTMENTNO")) != null) {
				installationBeanData.setIApartmentNo(stringValue);
			}
			if ((stringValue = rs.getString("OBJECTNO")) != null) {
				installationBeanData.setIObjectNo(stringValue);
			}
			if ((stringValue = rs.getString("METER_BOARD")) != null) {
				installationBeanData.setIMeterboard(stringValue);
			}
			if ((stringValue = rs.getString("FUSE")) != null) {
				installationBeanData.setIFuse(stringValue);
			}
			if ((stringValue = rs.getString("SERVISNO")) != null) {
				installationBeanData.setIServisNo(stringValue);
			}
			if ((stringValue = rs.getString("TERMINAL_ID")) != null) {
				installationBeanData.setITerminalId(stringValue);
			}
			if ((stringValue = rs.getString("READING_PATH_NO")) != null) {
				installationBeanData.setIReadingPathNo(stringValue);
			}
			if ((stringValue = rs.getString("MULTI_METER")) != null) {
				installationBeanData.setIMultiMeter(stringValue);
			}
			if ((stringValue = rs.getString("DISTRICT")) != null) {
				installationBeanData.setIDistrict(stringValue);
			}
			if ((stringValue = rs.getString("METER_PLACEMENT")) != null) {
				installationBeanData.setIMeterPlacement(stringValue);
			}
			// Date columns are turned into text through DateUtil before they are stored, because
			// the bean setters take formatted strings.
			if ((dateValue = rs.getDate("ACTIVE_DATE")) != null) {
				installationBeanData.setIActiveDate(DateUtil.formatDate(dateValue));
			}
			if ((dateValue = rs.getDate("STATUS_DATE")) != null) {
				installationBeanData.setIStatusDate(DateUtil.formatDate(dateValue));
			}
			if ((stringValue = rs.getString("READING_INTERVAL")) != null) {
				installationBeanData.setIReadingInterval(stringValue);
			}
			if ((stringValue = rs.getString("READING_METHOD")) != null) {
				installationBeanData.setIReadingMethod(stringValue);
			}
			if ((stringValue = rs.getString("CALCULATION_METHOD")) != null) {
				installationBeanData.setICalculationMethod(stringValue);
			}
			if ((stringValue = rs.getString("MEASURE_METHOD")) != null) {
				installationBeanData.setIMeasureMethod(stringValue);
			}
			if ((stringValue = rs.getString("THREAD")) != null) {
				installationBeanData.setIThread(stringValue);
			}
			if ((stringValue = rs.getString("INVOICE_INFO")) != null) {
				installationBeanData.setIInvoiceInfo(stringValue);
			}
			if ((stringValue = rs.getString("HOUSE_TYPE")) != null) {
				installationBeanData.setIHouseType(stringValue);
			}
			if ((stringValue = rs.getString("TECHNICAL_NO")) != null) {
				installationBeanData.setITechnicalNo(stringValue);
			}
			if ((stringValue = rs.getString("SCB_CODE")) != null) {
				installationBeanData.setIScbCode(stringValue);
			}
			if ((stringValue = rs.getString("SNI_CODE")) != null) {
				installationBeanData.setISniCode(stringValue);
			}
			if ((stringValue = rs.getString("CATEGORY_CODE")) != null) {
				installationBeanData.setICategoryCode(stringValue);
			}
			if ((stringValue = rs.getString("SELF_READING")) != null) {
				installationBeanData.setISelfReading(stringValue);
			}
			if ((stringValue = rs.getString("KEY_NO")) != null) {
				installationBeanData.setIKeyNo(stringValue);
			}
			if ((stringValue = rs.getString("VOLTAGE")) != null) {
				installationBeanData.setIVoltage(stringValue);
			}
			if ((stringValue = rs.getString("CONTRACTNO")) != null) {
				installationBeanData.setIContractNo(stringValue);
			}
			if ((stringValue = rs.getString("PROPERTY_SPECIAL_ID")) != null) {
				installationBeanData.setIPropertySpecialId(stringValue);
			}
			if ((stringValue = rs.getString("READING_INFO")) != null) {
				installationBeanData.setIReadingInfo(stringValue);
			}
			if ((stringValue = rs.getString("PHASENO")) != null) {
				installationBeanData.setIPhaseNo(stringValue);
			}
			if ((stringValue = rs.getString("HOUSE_TYPE_OTHER")) != null) {
				installationBeanData.setIHouseTypeOther(stringValue);
			}
			if ((stringValue = rs.getString("CONCESSION_AREA")) != null) {
				installationBeanData.setIConcessionArea(stringValue);
			}
			if ((stringValue = rs.getString("METER_STREET")) != null) {
				installationBeanData.setIMeterStreet(stringValue);
			}
			if ((stringValue = rs.getString("METER_STREETNO")) != null) {
				installationBeanData.setIMeterStreetNo(stringValue);
			}
			if ((stringValue = rs.getString("METER_LETTER")) != null) {
				installationBeanData.setIMeterLetter(stringValue);
			}
			if ((stringValue = rs.getString("METER_STAIRS")) != null) {
				installationBeanData.setIMeterStairs(stringValue);
			}
			if ((stringValue = rs.getString("METER_ENTRANCE")) != null) {
				installationBeanData.setIMeterEntrance(stringValue);
			}
			if ((stringValue = rs.getString("TEMPORARY")) != null) {
				installationBeanData.setITemporary(stringValue);
			}
			if ((stringValue = rs.getString("CONNECTED_POWER")) != null) {
				installationBeanData.setIConnectedPower(stringValue);
			}
			if ((dateValue = rs.getDate("CONNECTED_POWER_START_DATE")) != null) {
				installationBeanData.setIConnectedPowerStartDate(DateUtil.formatDate(dateValue));
			}
			if ((stringValue = rs.getString("READING_AREA")) != null) {
				installationBeanData.setIReadingArea(stringValue);
			}
			if ((stringValue = rs.getString("WORK_DISTRICT")) != null) {
				installationBeanData.setIWorkDistrict(stringValue);
			}
			if ((stringValue = rs.getString("GIS_SERVER_ID")) != null) {
				installationBeanData.setIGisServerId(stringValue);
			}
			if ((stringValue = rs.getString("CATEGORY_LEVEL")) != null) {
				installationBeanData.setICategoryLevel(stringValue);
			}
			if ((stringValue = rs.getString("GAS")) != null) {
				installationBeanData.setIGas(stringValue);
			}
			if ((stringValue = rs.getString("APARTMENT")) != null) {
				installationBeanData.setIApartment(stringValue);
			}
			if ((stringValue = rs.getString("APARTMENT_EXEMPTION")) != null) {
				installationBeanData.setIApartmentExemption(stringValue);
			}
			if ((stringValue = rs.getString("APARTMENT_FUSE_EXEMPTION")) != null) {
				installationBeanData.setIApartmentFuseExemption(stringValue);
			}
			if ((stringValue = rs.getString("READING_MONTH")) != null) {
				installationBeanData.setIReadingMonth(stringValue);
			}
			if ((stringValue = rs.getString("EAN_LABEL")) != null) {
				installationBeanData.setIEanLabel(stringValue);
			}
			if ((stringValue = rs.getString("AMM_STATUS")) != null) {
				installationBeanData.setIAmmStatus(stringValue);
			}
			// Only the exact value "Y" gives true. NULL, "N" and a lowercase "y" all give false.
			if ((stringValue = rs.getString("OFFICIAL_ADDRESS")) != null && stringValue.equals("Y")) {
				installationBeanData.setOfficialAddress(true);
			} else {
				installationBeanData.setOfficialAddress(false);
			}
			if ((stringValue = rs.getString("UNCLEAR_LOCATION")) != null && stringValue.equals("Y")) {
				installationBeanData.setUnclearLocation(true);
			} else {
				installationBeanData.setUnclearLocation(false);
			}
			// JDBC getInt returns 0 for SQL NULL, so for these numeric fields a NULL column and a
			// stored 0 produce the same value.
			installationBeanData.setOverloadProtectionId(rs.getInt("OVLD_ID"));
			installationBeanData.setOverloadProtectionFuse(rs.getInt("OVLD_FUSE"));
			installationBeanData.setOverloadProtectionPhase(rs.getInt("OVLD_PHASE"));
			installationBeanData.setILeasehold(rs.getInt("LEASEHOLD"));
			installationBeanData.setISection(rs.getInt("SECTION"));

			deliverySiteDetailedInfo.setInstallationBeanData(installationBeanData);

			// MAP SERVICE DATA
			ServisBeanData servisBeanData = new ServisBeanData();

			// The service number is taken from the installation's column. In findCollection's
			// outer join it is set even when no servis row matched and the other S_ fields are
			// NULL.
			if ((stringValue = rs.getString("SERVISNO")) != null) {
				servisBeanData.setSServisNo(stringValue);
			}
			if ((stringValue = rs.getString("S_GIS_SERVER_ID")) != null) {
				servisBeanData.setSGisServerId(stringValue);
			}
			if ((stringValue = rs.getString("S_CABLE_TYPE")) != null) {
				servisBeanData.setSCableType(stringValue);
			}
			if ((stringValue = rs.getString("S_FUSE")) != null) {
				servisBeanData.setSFuse(stringValue);
			}
			if ((stringValue = rs.getString("S_TOTAL_LENGTH")) != null) {
				servisBeanData.setSTotalLength(stringValue);
			}
			if ((stringValue = rs.getString("S_REPLACEMENT_FOR")) != null) {
				servisBeanData.setSReplacementFor(stringValue);
			}
			if ((stringValue = rs.getString("S_STREET")) != null) {
				servisBeanData.setSStreet(stringValue);
			}
			if ((stringValue = rs.getString("S_MAXSCC")) != null) {
				servisBeanData.setSMaxSCC(stringValue);
			}
			if ((stringValue = rs.getString("S_GCC")) != null) {
				servisBeanData.setSGCC(stringValue);
			}
			if ((stringValue = rs.getString("S_CONNECTIONPOINT")) != null) {
				servisBeanData.setSConnectionPoint(stringValue);
			}
			if ((stringValue = rs.getString("S_CABLE_FUSE")) != null) {
				servisBeanData.setSCableFuse(stringValue);
			}
			if ((stringValue = rs.getString("S_SERVIS_TYPE")) != null) {
				servisBeanData.setSServisType(stringValue);
			}
			if ((dateValue = rs.getDate("S_MAXSCCDATE")) != null) {
				servisBeanData.setSMaxSCCDate(DateUtil.formatDate(dateValue));
			}
			if ((dateValue = rs.getDate("S_GCC_DATE")) != null) {
				servisBeanData.setSGCCDate(DateUtil.formatDate(dateValue));
			}
			if ((stringValue = rs.getString("S_MAX_INITIAL_CURRENT")) != null) {
				servisBeanData.setSMaxInitialCurrent(stringValue);
			}
			if ((dateValue = rs.getDate("S_MAX_INITIAL_CURRENT_DATE")) != null) {
				servisBeanData.setSMaxInitialCurrentDate(DateUtil.formatDate(dateValue));
			}
			if ((stringValue = rs.getString("S_NO_OF_CABLES")) != null) {
				servisBeanData.setSNoOfCables(stringValue);
			}
			if ((stringValue = rs.getString("S_CREATED_BY_FOCUS")) != null) {
				servisBeanData.setSCreatedByFocus(stringValue);
			}
			if ((stringValue = rs.getString("S_DESTROYED_BY_FOCUS")) != null) {
				servisBeanData.setSDestroyedByFocus(stringValue);
			}
			if ((stringValue = rs.getString("S_MAP_NO")) != null) {
				servisBeanData.setSMapNo(stringValue);
			}
			if ((stringValue = rs.getString("S_DML_SEQ")) != null) {
				servisBeanData.setSDmlSeq(stringValue);
			}
			if ((stringValue = rs.getString("S_STAGE")) != null) {
				servisBeanData.setSStage(stringValue);
			}
			if ((stringValue = rs.getString("S_SYSTEM_OF_COORDINATES")) != null) {
				servisBeanData.setSSystemOfCoordinates(stringValue);
			}
			if ((stringValue = rs.getString("S_TECH_NO")) != null) {
				servisBeanData.setSTechNo(stringValue);
			}
			if ((stringValue = rs.getString("S_VOLTAGE")) != null) {
				servisBeanData.setSVoltage(stringValue);
			}
			if ((stringValue = rs.getString("S_X_POSITION")) != null) {
				servisBeanData.setSXPosition(stringValue);
			}
			if ((stringValue = rs.getString("S_Y_POSITION")) != null) {
				servisBeanData.setSYPosition(stringValue);
			}
			if ((stringValue = rs.getString("S_CABLE_AREA")) != null) {
				servisBeanData.setSCableArea(stringValue);
			}
			if ((stringValue = rs.getString("S_SERVIS_SYSTEM")) != null) {
				servisBeanData.setSSystem(stringValue);
			}
			if ((dateValue = rs.getDate("S_START_DATE")) != null) {
				servisBeanData.setSStartDate(DateUtil.formatDate(dateValue));
			}
			if ((dateValue = rs.getDate("S_END_DATE")) != null) {
				servisBeanData.setSEndDate(DateUtil.formatDate(dateValue));
			}
			// for SubStn Data
			if ((stringValue = rs.getString("S_SCIMP")) != null) {
				servisBeanData.setSSCImp(stringValue);
			}
			if ((dateValue = rs.getDate("S_SCIMPDATE")) != null) {
				servisBeanData.setSSCImpDate(DateUtil.formatDate(dateValue));
			}
			if ((stringValue = rs.getString("S_GCIMP")) != null) {
				servisBeanData.setSGCImp(stringValue);
			}
			if ((dateValue = rs.getDate("S_GCIMP_DATE")) != null) {
				servisBeanData.setSGCImpDate(DateUtil.formatDate(dateValue));
			}
			if ((stringValue = rs.getString("S_TECH_NO2")) != null) {
				servisBeanData.setSTechNo2(stringValue);
			}
			// As with the installation's numeric fields, a NULL phase is read as 0.
			servisBeanData.setSPhase(rs.getInt("S_PHASE"));

			deliverySiteDetailedInfo.setServisBeanData(servisBeanData);

			// A customer is attached only when the contract has a customer id and the installation
			// status compares as "Active" or "Connecting". Otherwise compositeCustomerVO stays
			// unset, even when a contract customer exists.
			if ((stringValue = rs.getString("IC_CUSTOMER_ID")) != null
					&& (InstallationStatusLangComparator.compare(installationBeanData.getIStatus(),
																 "Active") || InstallationStatusLangComparator
							.compare(installationBeanData.getIStatus(),
													   "Connecting"))) {
				CompositeCustomerVO compositeCustomerVO = new CompositeCustomerVO();
				CustomerBeanData customerBeanData = new CustomerBeanData();

				customerBeanData.setCCustomerId(stringValue);

				compositeCustomerVO.setCustomerBeanData(customerBeanData);
				deliverySiteDetailedInfo.setCompositeCustomerVO(compositeCustomerVO);

			}

			// Depending on the server flag, METERNO holds either the open meter-table row or the
			// installation's own column, because both queries alias their choice to this name.
			if ((stringValue = rs.getString("METERNO")) != null) {
				deliverySiteDetailedInfo.setMeterNumber(stringValue);
			}

			if ((stringValue = rs.getString("PRODUCT_CODE")) != null) {
				deliverySiteDetailedInfo.setProductCode(stringValue);
			}

			return deliverySiteDetailedInfo;
		}
	}

	/**
	 * Adds the lookup-table values that only findCollection selects. It must run after the base
	 * mapping, because it writes into the installation bean that super.mapRow creates.
	 */
	class DeliverySiteDetailedInfoFindCollectionRowMapper extends DeliverySiteDetailedInfoRowMapper {

		@Override
		public DeliverySiteDetailedInfo mapRow(ResultSet rs, int rowNum) throws SQLException {

			DeliverySiteDetailedInfo detailedInfo = super.mapRow(rs, rowNum);
			String stringValue;
			// The post address from the postcode lookup replaces the installation's own post
			// address, but only when the lookup found one.
			if ((stringValue = rs.getString("POSTADDRESS2")) != null) {
				detailedInfo.getInstallationBeanData().setIPostAddress(stringValue);
			}
			if ((stringValue = rs.getString("INSTALLATION_TYPE")) != null) {
				detailedInfo.getInstallationBeanData().setIInstallationType(stringValue);
			}
			// The municipality name is stored on the info object itself rather than on the
			// installation bean, which matches where findCollection reads it from the example.
			if ((stringValue = rs.getString("MUNICIPALITY_NAME")) != null) {
				detailedInfo.setMunicipalityName(stringValue);
			}

			if (WMSConfig.getServerProperty().getUseInternalResources()) {
				if ((stringValue = rs.getString("METERNO")) != null) {
					detailedInfo.setMeterNumber(stringValue);
				}
			}
			else if ((stringValue = rs.getString("METERNO")) != null) {
				detailedInfo.setMeterNumber(stringValue);
			}

			return detailedInfo;
		}
	}

	@Override
	@Deprecated
	public DeliverySiteDetailedInfo find(Long id) {
		return null;
	}

	@Override
	@Deprecated
	public DeliverySiteDetailedInfo find(DeliverySiteDetailedInfo example) {
		return null;
	}

	@Override
	@Deprecated
	public Collection<DeliverySiteDetailedInfo> findAll() {
		return null;
	}

	@Override
	@Deprecated
	public DeliverySiteDetailedInfo create(DeliverySiteDetailedInfo entity) {
		return null;
	}

	@Override
	@Deprecated
	public DeliverySiteDetailedInfo update(DeliverySiteDetailedInfo entity) {
		return null;
	}

	@Override
	@Deprecated
	public void remove(DeliverySiteDetailedInfo entity) {

	}

}
