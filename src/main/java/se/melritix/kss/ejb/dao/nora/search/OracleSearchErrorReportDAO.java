/*
 * Reads error reports and their status, purpose, type, contact and property data from an Oracle
 * database and turns each result row into a value object. Every public method takes a Connection
 * from the caller, builds its SQL in a StringBuffer, binds its values, and maps columns by
 * position, turning null into an empty string. Each method closes only the statements and result
 * sets it opens itself. Comma-separated id arguments are expanded by splitValues and placeholders
 * into IN lists, and the bind order must match the placeholder order. getErrorReportsForPrinter
 * reuses one key statement through loadPropertyKeys, and getActarisExportReports calls
 * getErrorReportStatusHistory and getErrorSources for each row it reads.
 */
package se.melritix.kss.ejb.dao.nora.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.service.batchprocess.jobs.nora.ActarisErrorReportExportVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.nora.ErrorReportStatusHistoryVO;
import se.melritix.kss.ejb.service.nora.errorreport.ErrorReportPrinterVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportStatisticVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;

/**
 * Implements SearchErrorReportDAO with Oracle SQL such as (+) outer joins, to_char and sysdate. It
 * declares no fields, so each call depends only on its arguments and the database, and the
 * Connection is never closed here.
 */
public class OracleSearchErrorReportDAO extends BaseDAO implements SearchErrorReportDAO {

	/**
	 * Builds a search over error reports from whichever criteria in data are set, runs it, and
	 * returns one SearchErrorReportVO per result row, ordered by report id. If no criterion ends
	 * up in fields, it throws ParameterException before any statement is prepared. Any other
	 * failure, including a SQL error, is wrapped in a DAOException. The returned Vector is empty
	 * when nothing matches.
	 */
	public Collection searchErrorReport(

			SearchErrorReportVO data, Connection conn)

							throws DAOException, ParameterException {



		Collection reportColl = new Vector();

		SearchErrorReportVO row = null;



		PreparedStatement pstmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);

		// Shared by the add*FieldToSql helper calls and by addAllValuesToSql further down. Its
		// emptiness later decides whether any search criterion was given.
		Vector fields = null;



		try {



			ACSCacheManager.getInstance();



			fields = new Vector(10);



			// Build query.

			buff.append("select err.ERR_ID,to_char(erh.ERH_CREATED,'YYYY-MM-DD'),err.ERR_PROPERTYNO,im.MUNICIPALITY_NAME,");

			buff.append("err.ERR_BLOCK,err.ERR_PLOT,err.ERR_STREET,err.ERR_STREETNO,err.ERR_LETTER,erp.ERP_NAME,err.ERR_KEYNUMBER, ");

			buff.append("ers.ERS_NAME,erh.erh_createduserid, ert.ert_name, err.err_measurandno ");

			buff.append("from nora.nora_error_report err, nora.nora_error_report_status ers, nora.nora_error_report_purpose erp, nora.nora_report_status_history erh, ");

			buff.append("anladm.contact con, anladm.property p, anladm.property_address pa, anladm.installation_municipality im, nora.nora_error_report_type ert ");



			// Join tables.

			buff.append("where err.BOR_ID = con.CONTACT_ID ");

			buff.append("and err.ERS_ID = ers.ERS_ID ");

			buff.append("and err.ERP_ID = erp.ERP_ID ");

			// Joining the history on both report id and the report's current status selects the
			// history entries for the status the report is in now. The created date selected is
			// therefore when the report entered that status. If several such entries exist, the
			// report appears in several result rows.
			buff.append("and err.ERR_ID = erh.ERR_ID ");

			buff.append("and err.ERS_ID = erh.ERS_ID ");

			buff.append("and err.ERT_ID = ert.ERT_ID ");

			buff.append("and err.ERR_PROPERTYNO = p.PROPERTYNO ");

			// The (+) marks Oracle outer joins, so a report without a matching address or
			// municipality still comes back. Its municipality name is then null and is mapped to
			// an empty string.
			buff.append("and err.ERR_PROPERTYNO = pa.PROPERTYNO(+) ");

			buff.append("and err.ERR_ADDRESS_SEQ = pa.ADDRESS_SEQ(+) ");

			buff.append("and pa.MUNICIPALITY = im.MUNICIPALITY(+) ");

			buff.append("and pa.COUNTY = im.COUNTY(+) ");



			// Each call passes a SQL fragment and its value. The fragments are appended in this
			// order, so the values in fields must be bound in the same order by addAllValuesToSql.
			addIntFieldToSql(buff, fields, " and err.bor_id = ? ",  data.getBorId());

			addIntFieldToSql(buff, fields, " and err.err_id = ? ",  data.getErrId());

			addIntFieldToSql(buff, fields, " and err.ert_id = ? ",  data.getErtId());

			addIntFieldToSql(buff, fields, " and err.erp_id = ? ",  data.getErpId());

			addStringFieldToSql(buff, fields, " and err.arc_id = ? ",  data.getArcId());

			addIntFieldToSql(buff, fields, " and err.ers_id = ? ",  data.getErsId());

			addStringFieldToSql(buff, fields, " and err.err_installation_id = ? ",  data.getIInstallationId());

			addStringFieldToSql(buff, fields, " and err.err_measurandno = ? ",  data.getMeasurandNo());

			addStringFieldToSql(buff, fields, " and upper(err.err_block) like upper(?%) ",  data.getBlock());

			addStringFieldToSql(buff, fields, " and err.err_plot = ? ",  data.getPlot());

			addStringFieldToSql(buff, fields, " and upper(err.err_street) like upper(?%) ",  data.getStreet());

			addStringFieldToSql(buff, fields, " and err.err_streetno = ? ",  data.getStreetNo());

			// Hyphens are removed from both the stored organisation number and the given one
			// before comparing, so "556-123" and "556123" match.
			addStringFieldToSql(buff, fields, " and replace(err.err_orgno,'-','') = ? ",  KSSUtil.getStringWhithoutMinusChar(data.getOrgNo()));

			addStringFieldToSql(buff, fields, " and err.err_created >= ? ",  data.getCreatedFrom());

			addStringFieldToSql(buff, fields, " and err.err_created <= ? ",  data.getCreatedTo());

			addStringFieldToSql(buff, fields, " and err.err_createduserid = ? ",  data.getCreatedUserId());

			addStringFieldToSql(buff, fields, " and upper(con.firstname) like upper(?%) ",  data.getFirstName());

			addStringFieldToSql(buff, fields, " and upper(con.lastname) like upper(?%) ",  data.getLastName());



			// Order

			buff.append(" order by err.err_id ");



			// This check runs after the whole SQL text, including the order by, has been built.
			// The ordering clause does not count as a criterion; only entries in fields do.
			if (fields.isEmpty()) {

				throw new ParameterException(Lang.getText("At least one search criteria must be entered!"));

			}



			pstmt = conn.prepareStatement(buff.toString());



			// Binding happens only after prepareStatement, so the number of placeholders in buff
			// must equal the number of values in fields.
			addAllValuesToSql(pstmt, fields);



			rset = pstmt.executeQuery();



			while (rset.next()) {



				row = new SearchErrorReportVO();



				int i = 0;



				// Each pair of calls first moves i forward and tests that column for null, then
				// reads the same column again. On the first line, i becomes 1 and column 1,
				// err.ERR_ID, is read twice. The setters must follow the select list order
				// exactly, or values land in the wrong fields.
				row.setErrId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setPropertyNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setMunicipality(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setBlock(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setPlot(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErpName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setKeyNumber(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErtName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setMeasurandNo(rset.getString(++i) != null ? rset.getString(i) : "");



				reportColl.add(row);

			}



		}

		catch(ParameterException e) {

			// Rethrown as it is so that the missing-criteria case reaches the caller as
			// ParameterException and is not caught and wrapped by the general handler below.
			throw e;

		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchErrorReport()", "ANL", e);

		}

		finally {

			 // Each close has its own try, so a failure closing the result set still lets the
			 // statement close. If preparation failed, the handles are still null; the resulting
			 // exception is caught and dropped.
			 try { rset.close(); } catch(Exception e){}

			 try { pstmt.close(); } catch(Exception e){}

		}



		return reportColl;



	} // End of searchErrorReport.



	/**
	 * Lists the reports for one area code and one status, limited to the type ids given as a
	 * comma-separated ertId, ordered by report creation time. Parameters are bound in this order:
	 * arcId first, then one value per type id, then ersId. Each row becomes a SearchErrorReportVO
	 * with twelve of its fields filled in. Failures are wrapped in DAOException.
	 */
	public Collection getReports(

			String arcId, String ertId, String ersId, Connection conn)

							throws DAOException {



		Collection reportColl = new Vector();

		SearchErrorReportVO row = null;



		PreparedStatement stmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);



		try {



			// Build query.

			buff.append("select err.ERR_ID,to_char(erh.ERH_CREATED,'YYYY-MM-DD'),p.PROPERTYNO,im.MUNICIPALITY_NAME,");

			buff.append("p.BLOCK,p.PLOT,pa.STREET,pa.STREETNO,pa.LETTER,erp.ERP_NAME,err.ERR_KEYNUMBER,erh.erh_createduserid ");

			buff.append("from nora.nora_error_report err, nora.nora_error_report_purpose erp, nora.nora_report_status_history erh, ");

			buff.append("anladm.info_contact con, anladm.info_property p, anladm.info_property_address pa, anladm.installation_municipality im ");

			buff.append("where err.BOR_ID = con.CONTACT_ID ");

			buff.append("and err.ERP_ID = erp.ERP_ID ");

			buff.append("and err.ERR_ID = erh.ERR_ID ");

			buff.append("and err.ERS_ID = erh.ERS_ID ");

			buff.append("and err.ERR_PROPERTYNO = p.PROPERTYNO ");

			buff.append("and err.ERR_PROPERTYNO = pa.PROPERTYNO(+) ");

			buff.append("and err.ERR_ADDRESS_SEQ = pa.ADDRESS_SEQ(+) ");

			buff.append("and pa.MUNICIPALITY = im.MUNICIPALITY(+) ");

			buff.append("and pa.COUNTY = im.COUNTY(+) ");



			// Add parameters.

			buff.append("and err.arc_id = ? ");

			// For example, ertId "3, 4" gives ["3","4"], and the clause reads "err.ert_id in
			// (?,?)". A null ertId gives a single null element, so the IN list has one placeholder
			// bound to null.
			String[] ertIds = splitValues(ertId);

			buff.append("and err.ert_id in (").append(placeholders(ertIds.length)).append(")");

			buff.append(" and err.ers_id = ?");



			// Order

			buff.append(" order by err.ERR_CREATED ");



			stmt = conn.prepareStatement(buff.toString());

			stmt.setString(1, arcId);

			// p starts at 1 because arcId already took placeholder 1. With two type ids they are
			// bound at 2 and 3, and ersId at 4.
			int p = 1;

			for (int k = 0; k < ertIds.length; k++)

				stmt.setString(++p, ertIds[k]);

			stmt.setString(++p, ersId);



			rset = stmt.executeQuery();



			while (rset.next()) {



				row = new SearchErrorReportVO();



				int i = 0;



				// Twelve columns are read here against fifteen in searchErrorReport. The status
				// and type names are not selected, so those fields of the VO keep whatever the
				// VO's constructor sets.
				row.setErrId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setPropertyNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setMunicipality(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setBlock(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setPlot(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErpName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setKeyNumber(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");



				reportColl.add(row);

			}



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras.", e.getMessage(), this.getClass().getName() + ".getReports()", "NORA", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

		}



		return reportColl;



	} // End of getReports.



	/**
	 * Loads full printable details for the reports whose ids are in rowIdColl, limited to the type
	 * ids in the comma-separated ertId and ordered by creation time. For each row,
	 * loadPropertyKeys adds the active key numbers of the report's property. The err id values are
	 * bound first, then the type ids. Failures are wrapped in DAOException.
	 */
	public Collection getErrorReportsForPrinter(

			Collection rowIdColl, String ertId, Connection conn)

							throws DAOException {



		Collection reportColl = new Vector();

		ErrorReportPrinterVO row = null;



		PreparedStatement stmt = null;

		PreparedStatement stmtKey = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);

		StringBuffer loadKeyBuff = new StringBuffer(200);



		Iterator errIdIter = null;

		String errId = null;



		try {



			// The elements of rowIdColl are cast to String one by one below, so the collection
			// must hold only Strings.
			errIdIter = rowIdColl.iterator();



			// Build queries.

			loadKeyBuff.append("select CK.CKE_KEYNUMBER ");

			loadKeyBuff.append("from NORA.NORA_PROPERTY_KEY PK, NORA.NORA_CUSTOMER_KEY CK ");

			loadKeyBuff.append("where pk.PROPERTYNO = ? ");

			loadKeyBuff.append("and PK.CKE_ID = CK.CKE_ID ");

			loadKeyBuff.append("and PK.PK_END_DATE is null ");

			// The key statement is prepared once and reused for every printed row through
			// loadPropertyKeys. It is closed in the finally block below.
			stmtKey = conn.prepareStatement(loadKeyBuff.toString());



			buff.append("select err.ERR_ID,ert.ert_name,to_char(err.ERR_CREATED,'YYYY-MM-DD'),err.err_createduserid,err.err_message,err.err_comment, ");

			buff.append("con.firstname,con.lastname,con.orgno,asg.asg_name,arc.arc_name,err.err_block,err.err_plot,err.err_installation_id, ");

			buff.append("err.err_street,err.err_streetno,err.err_letter,err.err_meter_street,err.err_meter_streetno,err.err_meter_letter, ");

			buff.append("err.err_meter_board,err.err_meterno,err.ckb_id, pro.information, pro.propertyno, ");

			buff.append("ers.ers_id,ers.ers_name,erh.erh_created,erh.erh_createduserid,err.err_keynumber,erp.erp_name,err.err_keeper_phone,err.err_c_firstname,err.err_c_lastname, ");

			buff.append("to_char(err.err_cust_contact_phone,'YYYY-MM-DD'),to_char(err.err_cust_contact_letter,'YYYY-MM-DD'),err.err_measurandno ");

			buff.append("from nora.nora_error_report err, nora.nora_error_report_purpose erp, nora.nora_error_report_status ers, ");

			buff.append("nora.nora_error_report_type ert, anladm.info_contact con, nora.nora_area_code_list arc, ");

			buff.append("nora.nora_report_status_history erh, nora.nora_borrower bor, nora.nora_assigner asg, anladm.info_property pro ");



			// Join tables.

			buff.append("where err.BOR_ID = con.CONTACT_ID ");

			buff.append("and err.BOR_ID = bor.BOR_ID ");

			buff.append("and err.ERP_ID = erp.ERP_ID ");

			buff.append("and err.ERS_ID = ers.ERS_ID ");

			buff.append("and err.ARC_ID = arc.ARC_ID ");

			buff.append("and err.ERT_ID = ert.ERT_ID ");

			buff.append("and bor.ASG_ID = asg.ASG_ID(+) ");

			buff.append("and err.ERS_ID = erh.ERS_ID ");

			buff.append("and err.ERR_ID = erh.ERR_ID ");

			buff.append("and err.ERR_PROPERTYNO = pro.PROPERTYNO(+) ");



			// Add parameters.

			Vector errIds = new Vector();

			// One placeholder is appended per id, with a comma between ids and the closing
			// parenthesis after the last one. Ids "10" and "11" give "err.err_id in (?,?)", and
			// the ids are kept in errIds so they can be bound later in the same order.
			buff.append("and err.err_id in (");

			while(errIdIter.hasNext()) {

				errId = (String)errIdIter.next();

				buff.append("?");

				errIds.add(errId);

				if(errIdIter.hasNext())

					buff.append(",");

				else

					buff.append(")");

			}

			String[] ertIds = splitValues(ertId);

			// The closing parenthesis for the type-id list is appended together with the order by
			// clause on the next line.
			buff.append(" and err.ERT_ID in (").append(placeholders(ertIds.length));

			buff.append(") order by err.ERR_CREATED ");



			stmt = conn.prepareStatement(buff.toString());

			// The numbering runs on across both loops. With two report ids and one type id, the
			// ids take placeholders 1 and 2 and the type id takes 3.
			int p = 0;

			for (Iterator it = errIds.iterator(); it.hasNext();)

				stmt.setString(++p, (String)it.next());

			for (int k = 0; k < ertIds.length; k++)

				stmt.setString(++p, ertIds[k]);



			rset = stmt.executeQuery();



			while (rset.next()) {

				row = new ErrorReportPrinterVO();



				int i = 0;



				row.setErrId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErtName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMessage(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrComment(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setConFirstname(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setConLastname(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setConOrgNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setAsgName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setArcName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrBlock(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrPlot(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterboard(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCkbId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setProInformation(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setProPropertyNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErhCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErhCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				// Column 30 of the select list is err.err_keynumber, and it is stored through
				// setCkeKeyNumber.
				row.setCkeKeyNumber(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErpName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrKeeperPhone(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCFirstName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCLastName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCustContactPhone(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCustContactLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeasurandNo(rset.getString(++i) != null ? rset.getString(i) : "");

				// Runs while rset is still open. It uses the key statement prepared above, with
				// the property number read from column 25. Because pro is outer-joined, that value
				// can be an empty string, and the key query then binds "".
				row.setPropertyKeys(loadPropertyKeys(row.getProPropertyNo(), stmtKey));



				reportColl.add(row);

			}



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras.", e.getMessage(), this.getClass().getName() + ".getErrorReportsForPrinter()", "ANL", e);

		}

		finally {

			 // The key statement is closed here as well, since loadPropertyKeys only rebinds and
			 // re-executes it and never closes it.
			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

			 try { stmtKey.close(); } catch(Exception e){}

		}



		return reportColl;



	} // End of getErrorReportsForPrinter.



	/**
	 * Runs the caller's prepared key statement for one property number and returns the key numbers
	 * joined by commas, in the order the database returns them. If there are no rows, it returns
	 * "". The caller keeps ownership of stmt and must close it. Errors come back as DAOException.
	 */
	public String loadPropertyKeys(

			String propertyNo, PreparedStatement stmt)

							throws Exception {



		ResultSet rset = null;

		String keys = "";



		try {



			// Overwrites parameter 1 on every call, so the same statement can serve one property
			// after another.
			stmt.setString(1,propertyNo);



			// Under JDBC, executing the statement again closes the result set from its previous
			// run. A second call therefore ends the earlier call's rset.
			rset = stmt.executeQuery();



			while (rset.next()) {

				// Appends each key followed by a comma. Keys "K1" and "K2" give "K1,K2,".
				keys = keys + rset.getString(1) + ",";

			}



			// The trailing comma is removed, so "K1,K2," becomes "K1,K2". If no rows were read,
			// keys is still "", does not end with a comma, and stays "".
			keys = keys.endsWith(",") ? keys.substring(0, keys.length()-1) : "";



		}

		catch(SQLException sqlEx) {

			// SQLException is caught first and gets its own message. Any other exception falls to
			// the next handler.
			throw new DAOException("Ett databasfel uppstod när en en nyckel skulle hämtas.", sqlEx.getMessage(), this.getClass().getName() + ".loadKey()", "ANL", sqlEx);

		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en nyckel skulle hämtas.", e.getMessage(), this.getClass().getName() + ".loadKey()", "ANL", e);

		}



		return keys;



	} // End of loadPropertyKeys.



	/**
	 * Returns the reports whose current status is one of the comma-separated ids in ersId, that
	 * belong to exsId, and that have no external reply date yet. They are ordered by the time they
	 * entered that status. Each row fills five fields of an ErrorReportBeanData.
	 */
	public Collection getExportReports(

			String exsId, String ersId, Connection conn)

							throws DAOException {



		Collection reportColl = new Vector();

		ErrorReportBeanData row = null;



		PreparedStatement stmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);



		try {



			// Build query.

			buff.append("select err.err_id, err.err_external_case_id, err.err_comment, to_char(erh.erh_created,'YYYY-MM-DD'), err.err_message ");

			buff.append("from nora.nora_error_report err, nora.nora_report_status_history erh ");



			// Join tables.

			buff.append("where err.ERS_ID = erh.ERS_ID ");

			buff.append("and err.ERR_ID = erh.ERR_ID ");



			// Add parameters.

			String[] ersIds = splitValues(ersId);

			// ersId "2,3" gives "err.ers_id in (?,?)". The status ids are bound at 1 and 2, and
			// exsId at 3, which matches the loop below.
			buff.append("and err.ers_id in (").append(placeholders(ersIds.length));

			buff.append(") and exs_id = ?");

			// Only reports with no external reply recorded are returned.
			buff.append(" and err.err_external_reply_date is null ");



			// Order

			buff.append("order by erh.erh_created ");



			stmt = conn.prepareStatement(buff.toString());

			int p = 0;

			for (int k = 0; k < ersIds.length; k++)

				stmt.setString(++p, ersIds[k]);

			stmt.setString(++p, exsId);



			rset = stmt.executeQuery();



			while (rset.next()) {



				row = new ErrorReportBeanData();



				int i = 0;



				row.setErrId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrExternalCaseId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrComment(rset.getString(++i) != null ? rset.getString(i) : "");

				// Column 4 is the created date of the status-history entry, not the report's own
				// created date, and it is stored as ErrCreated.
				row.setErrCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMessage(rset.getString(++i) != null ? rset.getString(i) : "");



				reportColl.add(row);

			}



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras.", e.getMessage(), this.getClass().getName() + ".getReports()", "NORA", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

		}



		return reportColl;



	} // End of getExportReports.



	/**
	 * Looks up the erp_id recorded for an external purpose name. If no row matches, it returns
	 * null. Database failures are wrapped in DAOException.
	 */
	public String translateExternalErpName(String erpName, Connection conn) throws DAOException {



		PreparedStatement stmt = null;

		ResultSet rset = null;



		String erpId = null;



		try {



			stmt = conn.prepareStatement("select erp_id from nora.nora_purpose_translation where external_ers_name = ?");

			stmt.setString(1, erpName);



			rset = stmt.executeQuery();



			// Only the first row is read. If the name appears more than once, which erp_id is
			// returned depends on the order the database delivers.
			if(rset.next())

				erpId = rset.getString(1);



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter erpId skulle utföras.", e.getMessage(), this.getClass().getName() + ".translateExternalErpName()", "NORA", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

		}



		return erpId;



	}



	/**
	 * Runs a statistics search built from the criteria in data and returns a new
	 * SearchErrorReportStatisticVO. It holds one row VO per report and, when both a from-status
	 * and a to-status are given, the average time between them. getErsIdFrom, getErsIdTo,
	 * getCompanyName and getErhCreatedUserId are compared with equals directly, so they must not
	 * return null. If no criterion is added to fields, it throws ParameterException.
	 */
	public SearchErrorReportStatisticVO searchErrorReportStatistic(

			SearchErrorReportStatisticVO data, Connection conn)

							throws DAOException, ParameterException {



		Collection reportColl = new Vector();

		SearchErrorReportStatisticVO row = null;



		PreparedStatement pstmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);

		Vector fields = null;



		// resultVO is the returned object. processTime accumulates the per-row durations and
		// reports counts the rows, and the two give the average.
		SearchErrorReportStatisticVO resultVO = null;

		double processTime = 0;

		int reports = 0;



		try {



			resultVO = new SearchErrorReportStatisticVO();

			fields = new Vector(10);



			// Build query.

			buff.append("select err.ERR_ID,to_char(err.ERR_CREATED,'YYYY-MM-DD'),err.ERR_CREATEDUSERID,err.ERR_PROPERTYNO,");

			buff.append("err.ERR_BLOCK,err.ERR_PLOT,err.ERR_STREET,err.ERR_STREETNO,err.ERR_LETTER,ers.ERS_NAME, ");



			buff.append("con1.firstname,con1.lastname, ");



			buff.append("to_char(erh1.erh_created,'YYYY-MM-DD'),to_char(erh2.erh_created,'YYYY-MM-DD'),to_char(erh3.erh_created,'YYYY-MM-DD') ");



			// The same "both from and to status given" test appears six more times below. Each of
			// them adds its own part of the query: the duration column, the erh4 and erh5 tables,
			// their joins, their criteria, the group by, and reading the extra column. All seven
			// must agree, or the SQL or the column positions will not match.
			if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals(""))

				buff.append(",round(max(erh5.erh_created)-min(erh4.erh_created),6) ");



			buff.append("from nora.nora_error_report err, nora.nora_error_report_status ers, nora.nora_error_report_purpose erp, nora.nora_borrower bor, ");

			buff.append("nora.nora_report_status_history erh1, nora.nora_report_status_history erh2, nora.nora_report_status_history erh3, ");



			if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals(""))

				buff.append("nora.nora_report_status_history erh4, nora.nora_report_status_history erh5, ");



			// The company tables are joined only when a company name is searched for. Their
			// criterion, on con2.lastname, is added only if getCompanyName is non-empty.
			if(!data.getCompanyName().equals(""))

				buff.append("anladm.contact con2, anladm.contact_RELATION crel, ");



			buff.append("anladm.contact con1, anladm.property p, anladm.property_address pa ");



			// Join tables.

			buff.append("where err.BOR_ID = con1.CONTACT_ID ");

			buff.append("and err.ERS_ID = ers.ERS_ID ");

			buff.append("and err.ERP_ID = erp.ERP_ID ");

			buff.append("and err.BOR_ID = bor.BOR_ID ");

			buff.append("and err.ERT_ID != 6 ");



			if(!data.getCompanyName().equals("")) {

				buff.append("AND con1.CONTACT_ID = crel.CONTACT_ID_RELATED(+) ");

				buff.append("AND con2.CONTACT_ID(+) = crel.CONTACT_ID_MAIN ");

				buff.append("and crel.ROLE_ID_MAIN = 10 ");

				buff.append("and crel.ROLE_ID_RELATED = 4 ");

			}



			buff.append("and err.ERR_PROPERTYNO = p.PROPERTYNO ");

			buff.append("and err.ERR_PROPERTYNO = pa.PROPERTYNO(+) ");

			buff.append("and err.ERR_ADDRESS_SEQ = pa.ADDRESS_SEQ(+) ");

			// These are inner joins to history entries for statuses 1, 2 and 4. A report lacking
			// any one of them is left out, and the three entries supply the three dates selected
			// above.
			buff.append("and err.err_id = erh1.err_id and erh1.ERS_ID = 1 ");

			buff.append("and err.err_id = erh2.err_id and erh2.ERS_ID = 2 ");

			buff.append("and err.err_id = erh3.err_id and erh3.ERS_ID = 4 ");



			if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals(""))

				buff.append("and err.err_id = erh4.err_id and err.err_id = erh5.err_id ");



			addIntFieldToSql(buff, fields, " and err.bor_id = ? ",  data.getBorId());

			addIntFieldToSql(buff, fields, " and err.err_id = ? ",  data.getErrId());

			addIntFieldToSql(buff, fields, " and err.ert_id = ? ",  data.getErtId());

			addIntFieldToSql(buff, fields, " and err.erp_id = ? ",  data.getErpId());

			addIntFieldToSql(buff, fields, " and bor.asg_id = ? ",  data.getAsgId());

			addStringFieldToSql(buff, fields, " and err.arc_id = ? ",  data.getArcId());

			addIntFieldToSql(buff, fields, " and err.ers_id = ? ",  data.getErsId());

			addIntFieldToSql(buff, fields, " and err.ers_id = ? ",  data.getErsId());

			addStringFieldToSql(buff, fields, " and err.err_installation_id = ? ",  data.getIInstallationId());

			addStringFieldToSql(buff, fields, " and err.err_measurandno = ? ",  data.getMeasurandNo());

			addStringFieldToSql(buff, fields, " and upper(err.err_block) like upper(?%) ",  data.getBlock());

			addStringFieldToSql(buff, fields, " and err.err_plot = ? ",  data.getPlot());

			addStringFieldToSql(buff, fields, " and upper(err.err_street) like upper(?%) ",  data.getStreet());

			addStringFieldToSql(buff, fields, " and err.err_streetno = ? ",  data.getStreetNo());



			addStringFieldToSql(buff, fields, " and replace(err.err_orgno,'-','') = ? ",  KSSUtil.getStringWhithoutMinusChar(data.getOrgNo()));



			addStringFieldToSql(buff, fields, " and err.err_created >= ? ",  data.getCreatedFrom());

			addStringFieldToSql(buff, fields, " and err.err_created <= ? ",  data.getCreatedTo());

			addStringFieldToSql(buff, fields, " and err.err_createduserid = ? ",  data.getCreatedUserId());

			addStringFieldToSql(buff, fields, " and upper(con1.firstname) like upper(?%) ",  data.getFirstName());

			addStringFieldToSql(buff, fields, " and upper(con1.lastname) like upper(?%) ",  data.getLastName());

			addStringFieldToSql(buff, fields, " and upper(con2.lastname) like upper(?%) ",  data.getCompanyName());



			if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals("")) {

				// These restrict erh4 and erh5 to the from-status and to-status. The difference
				// computed in the select therefore spans from the first from-status entry to the
				// last to-status entry.
				addStringFieldToSql(buff, fields, " and erh4.erh_created is not null and erh4.ers_id = ? ",  data.getErsIdFrom());

				addStringFieldToSql(buff, fields, " and erh5.erh_created is not null and erh5.ers_id = ? ",  data.getErsIdTo());



				addStringFieldToSql(buff, fields, " and to_date(erh5.erh_created,'YYYY-MM-DD HH24:MI:SS') >= ? ",  data.getErsIdToDateFrom());

				addStringFieldToSql(buff, fields, " and to_date(erh5.erh_created,'YYYY-MM-DD HH24:MI:SS') <= ? ",  data.getErsIdToDateTo());



				// When a history user is given, both the from-status and the to-status entries
				// must have been created by that same user.
				if(!data.getErhCreatedUserId().equals("")) {

					addStringFieldToSql(buff, fields, " and erh4.erh_createduserid = ? ",  data.getErhCreatedUserId());

					addStringFieldToSql(buff, fields, " and erh5.erh_createduserid = ? ",  data.getErhCreatedUserId());

				}



			}



			if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals("")) {

				// This lists every non-aggregated column of the select so that the max/min
				// duration is computed once per report.
				buff.append(" group by err.ERR_ID,err.ERR_CREATED,err.ERR_CREATEDUSERID,err.ERR_PROPERTYNO,err.ERR_BLOCK,err.ERR_PLOT,err.ERR_STREET,");

				buff.append("err.ERR_STREETNO,err.ERR_LETTER,ers.ERS_NAME, con1.firstname,con1.lastname,erh1.erh_created,");

				buff.append("erh2.erh_created,erh3.erh_created");

			}



			// Order

			buff.append(" order by err.err_id ");



			// The check comes after the optional criteria. A search given only from and to
			// statuses passes, because their values are added to fields.
			if (fields.isEmpty()) {

				throw new ParameterException(Lang.getText("At least one search criteria must be entered!"));

			}



			pstmt = conn		.prepareStatement(buff.toString());



			addAllValuesToSql(pstmt, fields);



			rset = pstmt.executeQuery();



			while (rset.next()) {



				row = new SearchErrorReportStatisticVO();



				int i = 0;



				// Counted for every row, whether or not the duration column is present. It is the
				// divisor for the average below.
				reports++;



				row.setErrId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setPropertyNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setBlock(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setPlot(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsName(rset.getString(++i) != null ? rset.getString(i) : "");



				row.setFirstName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setLastName(rset.getString(++i) != null ? rset.getString(i) : "");



				row.setErsId1Date(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsId2Date(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsId4Date(rset.getString(++i) != null ? rset.getString(i) : "");



				// When present, the duration is column 16, right after the three status dates, and
				// i reaches it only through this increment.
				if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals(""))

					processTime += rset.getDouble(++i);



				reportColl.add(row);

			}



			if(!data.getErsIdFrom().equals("") && !data.getErsIdTo().equals("")) {

				// The sum is divided by the row count. Durations 1.5 and 0.5 over two rows give
				// 1.0, which is stored as the string "1.0".
				processTime = processTime/reports;



				resultVO.setProcessTime(String.valueOf(processTime));

			}



			// The collection is attached whether or not it is empty, so callers always get a
			// non-null report list.
			resultVO.setReportCollection(reportColl);

		}

		catch(ParameterException e) {

			throw e;

		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter nycklar och fastigheter skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchErrorReport()", "ANL", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { pstmt.close(); } catch(Exception e){}

		}



		return resultVO;



	} // End of searchErrorReportStatistic.



	/**
	 * Collects the reports with purpose id 5 whose most recent status-history entry is newer than
	 * a configured number of days, ordered by creation time. Each row is enriched with its
	 * status-history dates and error sources by two further queries on the same connection, and
	 * the results are returned as ActarisErrorReportExportVO objects. Failures are wrapped in
	 * DAOException.
	 */
	public Collection getActarisExportReports(Connection conn)

		throws DAOException {



		Collection reportColl = new Vector();

		ActarisErrorReportExportVO row = null;



		Statement stmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);



		try {



			// Uses the configured number of days, or "7" when the setting is null or empty. The
			// value is put into the SQL text as "sysdate-7" and is not bound, which is why a plain
			// Statement is used below.
			String numOfDays =	WMSConfig.getKeyserviceProperty().getNumOfErrorReportExportDaysToActaris() != null &&

								!WMSConfig.getKeyserviceProperty().getNumOfErrorReportExportDaysToActaris().equals("") ?

								WMSConfig.getKeyserviceProperty().getNumOfErrorReportExportDaysToActaris() : "7";



			// Build query.

			buff.append("select err.ERR_ID,ert.ert_name,to_char(err.ERR_CREATED,'YYYY-MM-DD'),err.err_createduserid,err.err_message,err.err_comment, ");

			buff.append("con.firstname,con.lastname,asg.asg_name,arc.arc_name,err.err_block,err.err_plot,err.err_installation_id, ");

			buff.append("err.err_street,err.err_streetno,err.err_letter,err.err_meter_street,err.err_meter_streetno,err.err_meter_letter, ");

			buff.append("err.err_meter_board,err.err_meterno,err.ckb_id, pro.information, ");

			buff.append("ers.ers_id,ers.ers_name,to_char(erh.erh_created,'YYYY-MM-DD'),erh.erh_createduserid,err.err_keynumber,erp.erp_name,err.err_keeper_phone,err.err_c_firstname,err.err_c_lastname, ");

			buff.append("to_char(err.err_cust_contact_phone,'YYYY-MM-DD'),to_char(err.err_cust_contact_letter,'YYYY-MM-DD'),err.err_measurandno ");

			buff.append("from nora.nora_error_report err, nora.nora_error_report_purpose erp, nora.nora_error_report_status ers, ");

			buff.append("nora.nora_error_report_type ert, anladm.info_contact con, nora.nora_area_code_list arc, ");

			buff.append("nora.nora_report_status_history erh, nora.nora_borrower bor, nora.nora_assigner asg, anladm.info_property pro ");



			// Join tables.

			buff.append("where err.BOR_ID = con.CONTACT_ID ");

			buff.append("and err.BOR_ID = bor.BOR_ID ");

			buff.append("and err.ERP_ID = erp.ERP_ID ");

			buff.append("and err.ERS_ID = ers.ERS_ID ");

			buff.append("and err.ARC_ID = arc.ARC_ID ");

			buff.append("and err.ERT_ID = ert.ERT_ID ");

			buff.append("and bor.ASG_ID = asg.ASG_ID(+) ");

			buff.append("and err.ERS_ID = erh.ERS_ID ");

			buff.append("and err.ERR_ID = erh.ERR_ID ");

			buff.append("and err.ERR_PROPERTYNO = pro.PROPERTYNO(+) ");



			// Add parameters.

			buff.append("and sysdate-"+numOfDays+" < (select max(erh_created) from nora.nora_report_status_history where err_id = err.ERR_ID) ");

			buff.append("and err.ERP_ID = 5 ");



			buff.append("order by err.ERR_CREATED ");



			// A plain Statement suffices here because the query has no placeholders.
			stmt = conn.createStatement();



			rset = stmt.executeQuery(buff.toString());



			while (rset.next()) {

				row = new ActarisErrorReportExportVO();



				int i = 0;



				row.setErrId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErtName(rset.getString(++i) != null ? rset.getString(i) : "");

				// Unlike the printer query, this select leaves out con.orgno and pro.propertyno
				// and formats erh_created as text. The column positions from here on differ, and
				// the setter order follows this select list, not the printer one.
				row.setErrCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMessage(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrComment(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setConFirstname(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setConLastname(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setAsgName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setArcName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrBlock(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrPlot(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterStreet(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterStreetNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterboard(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeterNo(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCkbId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setProInformation(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErsName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErhCreated(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErhCreatedUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setCkeKeyNumber(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErpName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrKeeperPhone(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCFirstName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCLastName(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCustContactPhone(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrCustContactLetter(rset.getString(++i) != null ? rset.getString(i) : "");

				row.setErrMeasurandNo(rset.getString(++i) != null ? rset.getString(i) : "");



				// Two more statements are run per row while rset stays open. The error id just
				// read, which may be "", is the key for both.
				row.setStatusHistory(this.getErrorReportStatusHistory(row.getErrId(), conn));

				row.setErrorSource(this.getErrorSources(row.getErrId(), conn));



				reportColl.add(row);

			}



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter felrapporter till Actaris skulle utföras.", e.getMessage(), this.getClass().getName() + ".getActarisExportReports()", "ANL", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

		}



		return reportColl;



	} // End of getActarisExportReports.



	/**
	 * Reads every history entry of one report in ascending time and stores each status id's date
	 * in its own field of a new ErrorReportStatusHistoryVO. If there are no entries, the object
	 * comes back with nothing set. Failures are wrapped in DAOException.
	 */
	public ErrorReportStatusHistoryVO getErrorReportStatusHistory(String errId, Connection conn)

		throws DAOException {



		ErrorReportStatusHistoryVO history = new ErrorReportStatusHistoryVO();



		PreparedStatement stmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);



		String ers_id = null;



		try {



			// Build query.

			buff.append("select erh.ers_id, to_char(erh.erh_created,'YYYY-MM-DD') ");

			buff.append("from nora.nora_report_status_history erh ");



			// Add parameters.

			buff.append("where erh.err_id = ?");



			buff.append(" order by erh.erh_created ");



			stmt = conn.prepareStatement(buff.toString());

			stmt.setString(1, errId);



			rset = stmt.executeQuery();



			while(rset.next()) {



				ers_id = rset.getString(1);



				// Status ids "1" to "5" each go to their own setter, and any other id is ignored.
				// Because rows arrive oldest first, a status that occurs twice ends up with its
				// latest date.
				if(ers_id.equals("1"))

					history.setEjpaborjad(rset.getString(2) != null ? rset.getString(2) : "");

				else if(ers_id.equals("2"))

					history.setPagaende(rset.getString(2) != null ? rset.getString(2) : "");

				else if(ers_id.equals("3"))

					history.setFardigutredd(rset.getString(2) != null ? rset.getString(2) : "");

				else if(ers_id.equals("4"))

					history.setAvslutad(rset.getString(2) != null ? rset.getString(2) : "");

				else if(ers_id.equals("5"))

					history.setBom(rset.getString(2) != null ? rset.getString(2) : "");



			}



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter status historik skulle utföras.", e.getMessage(), this.getClass().getName() + ".getErrorReportStatusHistory()", "NORA", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

		}



		return history;



	} // End of getErrorReportStatusHistory.



	/**
	 * Returns the names of the error sources linked to one report, ordered by source id. If none
	 * are linked, the Vector is empty. Failures are wrapped in DAOException.
	 */
	public Collection getErrorSources(String errId, Connection conn)

		throws DAOException {



		Collection source = new Vector(5);



		PreparedStatement stmt = null;

		ResultSet rset = null;



		StringBuffer buff = new StringBuffer(200);



		try {



			// Build query.

			buff.append("select ees1.ees_name ");

			buff.append("from nora.nora_error_report_source ees1, nora.nora_report_sources ees2 ");



			// Add parameters.

			buff.append("where ees1.EES_ID = ees2.EES_ID and ees2.err_id = ?");



			buff.append(" order by ees2.ees_id ");



			stmt = conn.prepareStatement(buff.toString());

			stmt.setString(1, errId);



			rset = stmt.executeQuery();



			while(rset.next()) {

				source.add(rset.getString(1));

			}



		}

		catch(Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter felkällor skulle utföras.", e.getMessage(), this.getClass().getName() + ".getErrorSources()", "NORA", e);

		}

		finally {

			 try { rset.close(); } catch(Exception e){}

			 try { stmt.close(); } catch(Exception e){}

		}



		return source;



	} // End of getErrorSources.



	/**
	 * Splits a comma-separated id list into trimmed parts for use with placeholders. For a null
	 * input it returns one null element, so the IN list still has one placeholder, and in SQL an
	 * IN list holding only NULL matches no row.
	 */
	private static String[] splitValues(String values) {

		if (values == null)

			return new String[] { null };

		// String.split drops trailing empty parts, so "3, 4 ,5" gives ["3","4","5"] and "3," gives
		// ["3"]. An empty string gives [""].
		String[] parts = values.split(",");

		for (int k = 0; k < parts.length; k++)

			parts[k] = parts[k].trim();

		return parts;

	}



	/**
	 * Returns count question marks separated by commas: 3 gives "?,?,?", 1 gives "?", and 0 gives
	 * "".
	 */
	private static String placeholders(int count) {

		StringBuffer sb = new StringBuffer();

		for (int k = 0; k < count; k++)

			sb.append(k > 0 ? "," : "").append("?");

		return sb.toString();

	}



}
