/*
 * Finds installations with their current meter and latest customer to feed a mass meter change,
 * and appends one CompositeMeterChangeVO per row to the vector inside the given value object,
 * which is then returned. When the value object carries an import file name and a non-empty list
 * of installations, those IDs are first inserted into a staging table under that name, the search
 * joins on it, and the staged rows are deleted in the finally block. The SQL text is built from
 * the value object's filters and capped at 100 rows. Every step uses the caller's connection, so
 * the insert, the select and the delete run in one session; nothing here commits or closes it.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeMassVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeVO;
import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no fields; each call works only on the connection and value object passed in.
 */
public class OracleSearchMeterChangeDAO extends BaseDAO {

	/**
	 * Every filter, search-parameter and order-by getter must return a non-null string, since each
	 * is compared with "" directly; a null there throws a NullPointerException that the generic
	 * catch wraps in a DAOException.
	 */
	public CompositeMeterChangeMassVO searchMeterChangeMass(CompositeMeterChangeMassVO mcmvo, Connection conn)

	throws DAOException {

		Statement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		
		
		// Declared outside the try so the finally block can close it whatever happens.
		PreparedStatement impStat = null;
		
		// Computed once and used for the insert, the extra join, the file-name filter and the
		// cleanup; for example, a file name "x.csv" with an empty list gives false, and no staging
		// takes place.
		boolean useInstallationImportTable = mcmvo.getImportInstallationFileName()!= null && !mcmvo.getImportInstallationFileName().equals("") && mcmvo.getImportedInstallations()!= null && mcmvo.getImportedInstallations().size()>0;

		try {
			if (useInstallationImportTable){
				String fileName = mcmvo.getImportInstallationFileName();
				
				/** File name length check */			
				if (fileName.length() > 200) {
					// A 250-character name is stored as its first 199 characters.
					fileName = fileName.substring(0,199);
				}

				
				String sql = "insert into anlusr.mass_meter_inst_import (file_name, installationid) values (?,?)";
				
				Iterator it = mcmvo.getImportedInstallations().iterator();
				
				// Prepared once with the file name bound once; only the installation ID is
				// rebound, and one insert runs per element.
				impStat = conn.prepareStatement(sql);
				impStat.setString(1, fileName);
				
				while (it.hasNext()){
					InstallationImportVO iivo = (InstallationImportVO) it.next();
					
					impStat.setString(2, iivo.getInstallationId());
					
					impStat.execute();
				}
			}
			
			//Create SQL-query.
			buff.append("select  m.meterno, im.start_date, i.street, i.streetno, i.entrance, i.letter, i.stairs, i.postcode, i.postaddress, i.fuse, i.status, i.installation_id, i.network, ic.customer_id ");
			buff.append("from anladm.info_installation i, anladm.info_inst_meter im, anladm.info_meter m, anladm.info_meter_manuf mm, anladm.info_meter_manuf_code mmc, anladm.info_inst_customer ic, anladm.info_network_concession_area nca ");
			if (useInstallationImportTable){
				buff.append(", anlusr.mass_meter_inst_import mmii ");
			}
			buff.append("where i.installation_id = im.installation_id ");
			buff.append("and i.network = im.network ");
			// Keeps only the meter link that has no end date, that is, the meter currently
			// installed.
			buff.append("and im.end_date is null ");
			buff.append("and im.meterno = m.meterno ");
			buff.append("and m.manuf_id = mm.manuf_id ");
			buff.append("and mm.manuf_code = mmc.manuf_code ");		
			buff.append("and i.installation_id = ic.installation_id ");
			buff.append("and i.network = ic.network ");
			buff.append("and i.network = nca.network ");
			buff.append("and i.concession_area = nca.concession_area ");


			if (useInstallationImportTable){
				// Restricts the result to installations staged under this file name; escapeSql
				// doubles any quotes in the name first.
				buff.append("and i.installation_id=mmii.installationid and mmii.file_name='"+escapeSql(mcmvo.getImportInstallationFileName())+"' ");
			}

			// Correlated subquery that keeps the customer row with the latest start date for the
			// same installation and network; two customer rows sharing that date would both match.
			buff.append("AND IC.START_DATE = (SELECT MAX(START_DATE) from ANLADM.INFO_INST_CUSTOMER WHERE I.INSTALLATION_ID=INSTALLATION_ID AND I.NETWORK=NETWORK) ");

			// Range condition for search parameter 1
			if(!mcmvo.getSearchParameter1().equals("")) {

				// Bounds are compared as numbers only when both are numeric and the column is not
				// i.installation_id; for example, 10 to 20 on i.fuse gives "i.fuse >= 10 and
				// i.fuse <= 20", while on i.installation_id the bounds become '10' and '20'.
				if(KSSUtil.isNumeric(mcmvo.getSearchValueFrom1()) && KSSUtil.isNumeric(mcmvo.getSearchValueTo1()) && !mcmvo.getSearchParameter1().equals("i.installation_id")){
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter1())+" >= "+mcmvo.getSearchValueFrom1()+" and " +checkIdentifier(mcmvo.getSearchParameter1())+ " <= "+mcmvo.getSearchValueTo1()+" ");
				}
				else {
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter1())+" >= '"+escapeSql(mcmvo.getSearchValueFrom1())+"' and " +checkIdentifier(mcmvo.getSearchParameter1())+ " <= '"+escapeSql(mcmvo.getSearchValueTo1())+"' ");
				}
			}

			// Range condition for search parameter 2
			if(!mcmvo.getSearchParameter2().equals("")) {

				// Parameters 2 to 4 follow the same rule without the installation-id exception: if
				// either bound is non-numeric, both are quoted and escaped.
				if(!KSSUtil.isNumeric(mcmvo.getSearchValueFrom2()) || !KSSUtil.isNumeric(mcmvo.getSearchValueTo2())){
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter2())+" >= '"+escapeSql(mcmvo.getSearchValueFrom2())+"' and " +checkIdentifier(mcmvo.getSearchParameter2())+ " <= '"+escapeSql(mcmvo.getSearchValueTo2())+"' ");
				}
				else {
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter2())+" >= "+mcmvo.getSearchValueFrom2()+" and " +checkIdentifier(mcmvo.getSearchParameter2())+ " <= "+mcmvo.getSearchValueTo2()+" ");
				}
			}

			// Range condition for search parameter 3
			if(!mcmvo.getSearchParameter3().equals("")) {

				if(!KSSUtil.isNumeric(mcmvo.getSearchValueFrom3()) || !KSSUtil.isNumeric(mcmvo.getSearchValueTo3())){
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter3())+" >= '"+escapeSql(mcmvo.getSearchValueFrom3())+"' and " +checkIdentifier(mcmvo.getSearchParameter3())+ " <= '"+escapeSql(mcmvo.getSearchValueTo3())+"' ");
				}
				else {
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter3())+" >= "+mcmvo.getSearchValueFrom3()+" and " +checkIdentifier(mcmvo.getSearchParameter3())+ " <= "+mcmvo.getSearchValueTo3()+" ");
				}
			}

			// Range condition for search parameter 4
			if(!mcmvo.getSearchParameter4().equals("")) {

				if(!KSSUtil.isNumeric(mcmvo.getSearchValueFrom4()) || !KSSUtil.isNumeric(mcmvo.getSearchValueTo4())){
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter4())+" >= '"+escapeSql(mcmvo.getSearchValueFrom4())+"' and " +checkIdentifier(mcmvo.getSearchParameter4())+ " <= '"+escapeSql(mcmvo.getSearchValueTo4())+"' ");
				}
				else {
					buff.append(" and " +checkIdentifier(mcmvo.getSearchParameter4())+" >= "+mcmvo.getSearchValueFrom4()+" and " +checkIdentifier(mcmvo.getSearchParameter4())+ " <= "+mcmvo.getSearchValueTo4()+" ");
				}
			}

			// Each optional filter is added only when its value is non-empty, as an exact match
			// ANDed onto the query.
			if (!mcmvo.getManufCode().equals("")) {
				buff.append(" and mmc.manuf_code = '" + escapeSql(mcmvo.getManufCode()) + "'");
			}
			if (!mcmvo.getReadingInterval().equals("")) {
				buff.append(" and i.reading_interval= '" + escapeSql(mcmvo.getReadingInterval()) + "'");
			}
			if (!mcmvo.getInstallationId().equals("")) {
				buff.append(" and i.installation_id = '"+escapeSql(mcmvo.getInstallationId())+"'");
			}
			if (!mcmvo.getNetwork().equals("")) {
				buff.append(" and i.network = '"+escapeSql(mcmvo.getNetwork())+"'");
			}
			if (!mcmvo.getMeasureMethod().equals("")) {
				buff.append(" and i.measure_method = '"+escapeSql(mcmvo.getMeasureMethod())+"'");
			}
			if (!mcmvo.getConcessionArea().equals("")) {
				buff.append(" and i.concession_area = '"+escapeSql(mcmvo.getConcessionArea())+"'");
			}
			if (!mcmvo.getCategoryLevel().equals("")) {
				buff.append(" and i.category_level = '"+escapeSql(mcmvo.getCategoryLevel())+"'");
			}
			if (!mcmvo.getMeasurmentCollectorId().equals("")) {
				buff.append(" and nca.measurment_collector_id = '"+escapeSql(mcmvo.getMeasurmentCollectorId())+"'");
			}

			if (!mcmvo.getOperationCentral().equals("")) {
				buff.append(" and nca.operation_central = '"+escapeSql(mcmvo.getOperationCentral())+"'");
			}

			if (!mcmvo.getDistrict().equals("")) {
				buff.append(" and i.district = '"+escapeSql(mcmvo.getDistrict())+"'");
			}

			if (!mcmvo.getTypeName().equals("")) {
				buff.append(" and mm.type_name = '"+escapeSql(mcmvo.getTypeName())+"'");
			}

			/** add the order by clauses */
			if (!mcmvo.getSearchOrderBy1().equals("")) {
				// checkOrderBy rejects anything outside its allowed characters with an
				// IllegalArgumentException, which the generic catch turns into a DAOException.
				buff.append(" order by " + checkOrderBy(mcmvo.getSearchOrderBy1()));
			}
			if (!mcmvo.getSearchOrderBy2().equals("")) {
				// The second sort key is written after a comma, following the first.
				buff.append(" , " + checkOrderBy(mcmvo.getSearchOrderBy2()));
			}

			stmt = conn.createStatement();
			
			// At most 100 rows are returned; the finally block resets the limit to 0 before
			// closing.
			stmt.setMaxRows(100);

			rset = stmt.executeQuery(buff.toString());

			while (rset.next()) {

				CompositeMeterChangeVO meterChangeVO = new CompositeMeterChangeVO();
				// The pre-incremented counter reads columns 1 to 14 in the order of the select
				// list, so any change to that list must be matched here; each getString is called
				// twice, and a null becomes "".
				int i = 0;
				meterChangeVO.getInstMeterBeanData().setImMeterNo(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstMeterBeanData().setImStartDate(rset.getString(++i) != null ? rset.getString(i) : "");

				meterChangeVO.getInstallationBeanData().setIStreet(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIEntrance(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setILetter(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIStairs(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIPostCode(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIPostAddress(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIFuse(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIStatus(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				meterChangeVO.getInstallationBeanData().setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");

				meterChangeVO.getInstCustomerBeanData().setIcCustomerId(rset.getString(++i) != null ? rset.getString(i) : "");

				// Rows are added to whatever the vector already holds; it is never cleared here.
				mcmvo.getCaseMeterChangeVect().add(meterChangeVO);	
			}
			// Closed here on success and again in finally, where a second close is attempted
			// inside a try that ignores errors.
			rset.close();
			stmt.close();
		} catch (SQLException sqlEx) {
			// Both catches wrap the cause in a DAOException with a Swedish user message.
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", e);
		} finally {
			try { if (rset != null) {rset.close();} } catch (Exception ign) {}
			try { if (stmt != null) {stmt.setMaxRows(0);stmt.close();} } catch (Exception ign) {}
			try { if (impStat != null) {impStat.close();} } catch (Exception ign) {}
			
			// Runs after success or failure, deleting every staged row for the full file name; if
			// this delete fails, its DAOException is thrown from finally and replaces any
			// exception already in flight.
			if (useInstallationImportTable){
				
				PreparedStatement stat = null;
				
				try{
					String sql = "delete from anlusr.mass_meter_inst_import where file_name=?";
					
					stat = conn.prepareStatement(sql);
					
					stat.setString(1, mcmvo.getImportInstallationFileName());
					
					stat.execute();
				} catch (Exception e){
					throw new DAOException("Ett databasfel uppstod när rensning i mass_meter_inst_import tabellen  skulle utföras.", e.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", e);					
				} finally {
					// Any error while closing is ignored, so it cannot hide the delete result.
					try { stat.close(); } catch (Exception ign) {}
				}
				
			}
		}
		return mcmvo;
	}

	/** Doubles single quotes so the value can be placed inside an SQL string literal. */
	private static String escapeSql(String value) {
		// For example, O'Brien becomes O''Brien; a null input is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/** Accepts only a plain (optionally qualified) column name. */
	private static String checkIdentifier(String name) {
		// Allows only letters, digits, underscore and dot, so "i.street" passes while "i.street
		// desc" throws.
		if (name == null || !name.matches("[A-Za-z0-9_.]+")) {
			throw new IllegalArgumentException("Invalid column name: " + name);
		}
		return name;
	}

	/** Accepts only column names, commas, spaces and sort keywords. */
	private static String checkOrderBy(String orderBy) {
		// Also allows commas and spaces, so "i.street desc, i.postcode" passes, while quotes or
		// parentheses throw.
		if (orderBy == null || !orderBy.matches("[A-Za-z0-9_., ]+")) {
			throw new IllegalArgumentException("Invalid sort order: " + orderBy);
		}
		return orderBy;
	}

}
