package se.melritix.kss.ejb.dao.export;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeterVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * DAO that builds the case-based meter reading export. Case rows come from the case database, and
 * for each case the installation, meter, measurand, customer and key data are gathered from the
 * other connections into one CompositeExportVO.
 */
public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {

	/**
	 * Get export data for the cases matching the selection.
	 *
	 * @param meterVO
	 * @param inst_conn
	 * @param cust_conn
	 * @param arende_conn
	 * @param conn_nora
	 * @return
	 */
	public CompositeExportVO getCaseExportReading(final ExportMeterReadingVO meterVO, final Connection inst_conn,
			final Connection cust_conn, final Connection arende_conn, final Connection conn_nora)
			throws DAOException {
		// Of the connections used here, only meter_conn is opened by this method and passed to
		// closeSocket. The four connection parameters come from the caller.
		ConnectionFactory connFty = null;
		Connection meter_conn = null;
		PreparedStatement pstmt_annual = null;
		PreparedStatement pstmt_cust = null;
		PreparedStatement pstmt_adr = null;
		PreparedStatement stmt1 = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		PreparedStatement stmt_cus = null;
		ResultSet rset_cus = null;
		PreparedStatement stmt_mea = null;
		ResultSet rset_mea = null;
		PreparedStatement stmt_arende = null;
		StringBuffer buff_anl = null;
		ResultSet rset_arende = null;
		StringBuffer buff = new StringBuffer(800);
		StringBuffer buff_mea = new StringBuffer(800);
		StringBuffer buff_arende = new StringBuffer(800);
		StringBuffer buff_arende_criteria = new StringBuffer(800);
		StringBuffer buff_grannar = new StringBuffer();
		String measurandid = null;
		Vector exportReadingVec = new Vector(40);
		Vector exportMeasurandVec = new Vector(2);
		CompositeExportInstallationVO instvo = null;
		CompositeExportCustomerVO custvo = null;
		CallableStatement calculateConsumption = null;
		CallableStatement errorCalculateConsumption = null;
		PreparedStatement pstmtLevByte = null;
		PreparedStatement stmt_key_information = null;
		// Add log printout
		String user = this.getUser();
		user = user + " [ " + KSSUtil.getDateTimeAsString() + " ] ";
		ArrayList errorPosts = new ArrayList(10);
		CompositeExportVO result = new CompositeExportVO();
		CompositeExportReadingVO ereading = new CompositeExportReadingVO();
		int i = 0;
		int totalt = 0;
		int correct = 0;
		int fault = 0;
		// -1 means no limit, because the export list size is never -1. A non-numeric reading batch
		// is logged and also leaves the limit off.
		int antal_avlasningar = -1;
		boolean ep_uttag = false;
		boolean inflytt = false;
		if (!meterVO.getReadingBatch().equals("")) {
			try {
				antal_avlasningar = Integer.parseInt(meterVO.getReadingBatch());
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, 
						"[DAO] OracleExportDAO.getCaseExportReading, " + this.getUser() + " antal_avlasningar = " + antal_avlasningar);
			} catch (NumberFormatException e) {
				BaseLogHandler.error("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, e);
			}
		}
		try {
			// Case type "1" changes the FROM clause, the selected columns, the customer lookup and
			// the neighbour lookup further down.
			inflytt = meterVO.getCaseType().equals("1");
			connFty = ConnectionFactory.getFactory();
			// Consumption calculation, annual consumption and measurand queries all run against
			// this connection.
			meter_conn = connFty.getConnection("MeterDB");
			pstmt_cust = cust_conn.prepareStatement(getAddressSQL());
			pstmt_adr = cust_conn.prepareStatement(getCommunicationSQL());
			// Prepared once and reused for every measurand. The placeholder shape (return value,
			// then eleven arguments with two date conversions) must match what
			// calculateAnnualConsumption binds.
			calculateConsumption = meter_conn
					.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,"
							+ "to_date(?,'YYYY-MM-DD'),?,?,?,"
							+ "to_date(?, 'YYYY-MM-DD HH24:MI:SS')"
							+ ",?,?,?,?,?)}");
			errorCalculateConsumption = meter_conn
					.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			// Returns only the row with the latest FROM_DT for one measurand. The same measurand
			// id fills both placeholders.
			pstmt_annual = meter_conn
					.prepareStatement(
							" select to_char(ac.FROM_DT,'YYYY-MM-DD'), "
									+ " ac.consumption"
									+ "     FROM matvadm.annual_cons_vw ac"
									+ "    WHERE ("
									+ "     (ac.id_measurand = ?) "
									+ "\tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
									+ " \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))"
									+ "    )");
			// Looks up the actor in role 3 for an installation and network on an exact start date.
			// It is only used when ep_uttag is set.
			pstmtLevByte = inst_conn.prepareStatement(
					" select lar.NAME, iia.start_date from anladm.info_inst_actor iia, anladm.actor_role lar "
					+ " where 1=1 "
					+ " and iia.ACTOR_ID_DEL = lar.ACTOR_ID "
					+ " and iia.ROLE_ID_DEL = lar.ROLE_ID "
					+ " and lar.ROLE_ID = 3 "
					+ " and iia.start_date = to_date(?, 'YYYY-MM-DD')"
					+ " and iia.installation_id = ?"
					+ " and iia.network = ?");
			// The FROM clause depends on the case type. Type "5" joins the timestamp view three
			// times so that three timestamps can be tested on the same case. Type "1" joins the
			// parent case as c2 to reach the old customer. Type "9" joins it twice. Every other
			// type reads the timestamp table instead of the view.
			if (meterVO.getCaseType().equals("5")) {
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct, ");
				buff_arende.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ep1,  "
						+ WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ep1_inkommit");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
				buff_arende.append(" and c.case_type_id = ct.case_type_id");
				buff_arende.append(" and c.installation_id is not null");
				buff_arende.append(" and c.status_id in (1,2) ");
			} else if (inflytt) {
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct, arendeadm.CASE_INFO c2 ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
				buff_arende.append(" and c.case_type_id = ct.case_type_id");
				buff_arende.append(" and c.installation_id is not null");
				buff_arende.append(" and c2.case_id = c.parent_case_id ");
				buff_arende.append(" and c.status_id in (1,2) ");
			} else if (meterVO.getCaseType().equals("8")) {
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
				buff_arende.append(" and c.case_type_id = ct.case_type_id ");
				buff_arende.append(" and c.installation_id is not null ");
				// Type "8" drops cases whose parent already has a case of type 182 in status 1, 2
				// or 3.
				buff_arende.append(" and c.parent_case_id not in (select c2.parent_case_id from arendeadm.CASE_INFO c2 ");
				buff_arende.append(" where c.parent_case_id=c2.parent_case_id and c2.case_type_id=182 ");
				buff_arende.append(" and c2.status_id in (1,2,3)) ");
				buff_arende.append(" and c.status_id in (1,2) ");
			} else if (meterVO.getCaseType().equals("9")) {
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, " +
							   WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
				buff_arende.append(" and c.CASE_ID = cts2.CASE_ID ");
				buff_arende.append(" and c.case_type_id = ct.case_type_id ");
				buff_arende.append(" and c.installation_id is not null ");
				buff_arende.append(" and c.status_id in (1,2) ");
			}
			else {
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
				buff_arende.append(" and c.case_type_id = ct.case_type_id");
				buff_arende.append(" and c.installation_id is not null");
				buff_arende.append(" and c.status_id in (1,2) ");
			}
			// At most one key set per property is used. Rows are ordered by property number and
			// then by the not-addressed flag.
			stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3 ");
			// The neighbour lookup runs only for case type "1" on these networks.
			List neighbourNetworks = new ArrayList();
			neighbourNetworks.add("STH");
			neighbourNetworks.add("LDG");
			neighbourNetworks.add("TBY");
			// Takes the latest reading of one measurand, or none. The outer joins keep the
			// measurand row even when it has no reading, and "read_dt is null" lets that row
			// through the date test.
			buff_mea.append(" SELECT  ");
			buff_mea.append(" to_char(m.read_dt,'YYYY-MM-DD'), m.id_reading_type, ");
			buff_mea.append(" r.NAME, ");
			buff_mea.append(" m.meter_reading, m.consumption, ");
			buff_mea.append(" to_char(m.created,'YYYY-MM-DD'), ");
			buff_mea.append(" m.created_by, ");
			buff_mea.append(" d.meter_const,  ");
			buff_mea.append(" d.no_of_digits, mea.id_meter_time_frame ");
			buff_mea.append(" FROM matvadm.measurand_vw mea,matvadm.measurand_detail_vw d, matvadm.meter_reason_vw r, matvadm.meter_reading_vw m ");
			buff_mea.append(" WHERE 1=1 ");
			buff_mea.append(" and m.id_meter_reason = r.ID_METER_REASON(+)  ");
			buff_mea.append(" and ( ");
			buff_mea.append(" m.read_dt=( ");
			buff_mea.append("\tselect max(read_dt) from matvadm.meter_reading_vw ");
			buff_mea.append("\twhere m.id_measurand=id_measurand ");
			buff_mea.append(" ) ");
			buff_mea.append(" or ");
			buff_mea.append(" m.read_dt is null ");
			buff_mea.append(" ) ");// slut or
			buff_mea.append(" and m.id_measurand(+) = d.id_measurand ");
			buff_mea.append(" and d.id_measurand = mea.id_measurand ");
			buff_mea.append(" and d.id_measurand=? ");
			// Columns are read back by position (1 to 46) in the loop below. Adding, removing or
			// reordering a column here shifts every later getter. Only counterno and measurand_id
			// are also read by name.
			buff.append(" SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code,");
			buff.append("        avl_export.meterno, avl_export.next_rev_year,");
			buff.append("        avl_export.ver_date, avl_export.apartmentno,");
			buff.append("        avl_export.category_code, avl_export.fuse, avl_export.house_type_desc,");
			buff.append("        avl_export.installation_id, avl_export.key_no, avl_export.meter_board,");
			buff.append("        avl_export.network, avl_export.postcode, avl_export.meter_placement,");
			buff.append("        avl_export.scb_code, avl_export.sni_code, avl_export.self_reading,");
			buff.append("        avl_export.street, avl_export.technical_no, avl_export.voltage,");
			buff.append("        avl_export.customer_id,");
			buff.append("        avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, avl_export.tariff_name, avl_export.tariff_code, avl_export.READING_INFO || ' ' || ip.information, avl_export.counterno,  ");
			buff.append("        avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress,");
			buff.append("        avl_export.status, avl_export.house_type_desc, avl_export.reading_area, avl_export.propertyno, avl_export.scb_desc, lcc.category_code_desc ");
			buff.append("   FROM anladm.avl_export avl_export, anladm.info_property ip, anladm.list_category_code lcc ");
			buff.append("   WHERE 1=1");
			buff_grannar.append(" SELECT");
			buff_grannar.append(" avl_export.installation_id, ");
			buff_grannar.append(" avl_export.customer_id, ");
			buff_grannar.append(" avl_export.stairs, ");
			buff_grannar.append(" avl_export.entrance, ");
			buff_grannar.append(" avl_export.street, ");
			buff_grannar.append(" avl_export.streetno, ");
			buff_grannar.append(" avl_export.letter, ");
			buff_grannar.append(" avl_export.apartmentno, ");
			buff_grannar.append(" lcc.category_code_desc, ");
			buff_grannar.append(" avl_export.meter_board ");
			buff_grannar.append(" FROM anladm.avl_export avl_export, anladm.list_category_code lcc ");
			buff_grannar.append(" WHERE 1=1 ");
			buff_grannar.append(" and avl_export.category_code = lcc.category_code(+) ");
			// Taken before any selection filter is appended, so neighbours are not limited by the
			// user's selection.
			String grannarSQL = buff_grannar.toString();
			// Installation selections filter the case query. Area, district, path and technical
			// number selections filter the installation query. An empty "to" value means exact
			// match; otherwise it is a string range.
			if (meterVO.getSelection1() != null && !meterVO.getSelection1().equals("")) {
				String from = ">='" + escapeLiteral(meterVO.getSelectionFrom1());
				String to = "<='" + escapeLiteral(meterVO.getSelectionTo1());
				/* Installation */
				if (meterVO.getSelection1().equals("1")) {
					if (meterVO.getSelectionTo1().equals("")) {
						buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
					} else {
						// The length bounds keep a string range numeric-like. For example, with
						// from "100" and to "999", "1000" passes the string test ("1000" < "999")
						// but fails the length test, and "20" is rejected because its length is
						// below 3.
						buff_arende.append(" and c.installation_id >= '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
						buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "')");
						if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
							buff_arende.append(" and c.installation_id <= '" + escapeLiteral(meterVO.getSelectionTo1())).append("'");
							buff_arende.append(" and length(c.installation_id) <= length('" + escapeLiteral(meterVO.getSelectionTo1()) + "')");
						}
					}
				}
				/* Area */
				if (meterVO.getSelection1().equals("2")) {
					if (meterVO.getSelectionTo1().equals("")) {
						buff.append(" and avl_export.reading_area = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
					} else {
						buff.append(" and avl_export.reading_area >= '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
						buff.append(" and length(avl_export.reading_area) >= length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "')");
						if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
							buff.append(" and avl_export.reading_area <= '" + escapeLiteral(meterVO.getSelectionTo1())).append("'");
							buff.append(" and length(avl_export.reading_area) <= length('" + escapeLiteral(meterVO.getSelectionTo1()) + "')");
						}
					}
				}
				/* District */
				if (meterVO.getSelection1().equals("3") && !meterVO.getSelectionFrom1().equals("")) {
					if (meterVO.getSelectionTo1().equals("")) {
						buff.append(" and avl_export.work_district = '").append(escapeLiteral(meterVO.getSelectionFrom1())).append("' ");
					} else {
						buff.append(" and avl_export.work_district" + from + "' ");
						buff.append(" and length(avl_export.work_district) >= length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "')");
						if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
							buff.append(" and avl_export.work_district" + to + "' ");
							buff.append(" and length(avl_export.work_district) <= length('" + escapeLiteral(meterVO.getSelectionTo1()) + "')");
						}
					}
				}
				/* Reading path number */
				if (meterVO.getSelection1().equals("4")) {
					if (meterVO.getSelectionTo1().equals("")) {
						buff.append(" and avl_export.reading_path_no = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
					} else {
						buff.append(" and avl_export.reading_path_no>='" + escapeLiteral(meterVO.getSelectionFrom1()) + "' ");
						buff.append(" and length(avl_export.reading_path_no) >=length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "') ");
						if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
							buff.append(" and avl_export.reading_path_no<='" + escapeLiteral(meterVO.getSelectionTo1()) + "' ");
						}
						buff.append(" and length(avl_export.reading_path_no) <= length('" + escapeLiteral(meterVO.getSelectionTo1()) + "') ");
					}
				}
				/* Technical number */
				if (meterVO.getSelection1().equals("7")) {
					if (meterVO.getSelectionTo1().equals("")) {
						buff.append(" and avl_export.technical_no = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
					} else {
						buff.append(" and avl_export.technical_no" + from + "' ");
						buff.append(" and length(avl_export.technical_no) >=length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "') ");
						if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
							buff.append(" and avl_export.technical_no" + to + "' ");
							buff.append(" and length(avl_export.technical_no) <= length('" + escapeLiteral(meterVO.getSelectionTo1()) + "') ");
						}
					}
				}
			}
			if (meterVO.getSelection2() != null && !meterVO.getSelection2().equals("")) {
				String from = ">='" + escapeLiteral(meterVO.getSelectionFrom2());
				String to = "<='" + escapeLiteral(meterVO.getSelectionTo2());
				/* Installation */
				if (meterVO.getSelection2().equals("1")) {
					if (meterVO.getSelectionTo2().equals("")) {
						buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
					} else {
						buff_arende.append(" and c.installation_id" + from + "' ");
						buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "')");
						if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
							buff_arende.append(" and c.installation_id" + to + "' ");
							buff_arende.append(" and length(c.installation_id) <= length('" + escapeLiteral(meterVO.getSelectionTo2()) + "')");
						}
					}
				}
				/* Area */
				if (meterVO.getSelection2().equals("2")) {
					if (meterVO.getSelectionTo2().equals("")) {
						buff.append(" and avl_export.reading_area = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
					} else {
						buff.append(" and avl_export.reading_area >= '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
						buff.append(" and length(avl_export.reading_area) >= length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "')");
						if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
							buff.append(" and avl_export.reading_area <= '" + escapeLiteral(meterVO.getSelectionTo2())).append("'");
							buff.append(" and length(avl_export.reading_area) <= length('" + escapeLiteral(meterVO.getSelectionTo2()) + "')");
						}
					}
				}
				/* District */
				if (meterVO.getSelection2().equals("3") && !meterVO.getSelectionFrom2().equals("")) {
					if (meterVO.getSelectionTo2().equals("")) {
						buff.append(" and avl_export.work_district = '").append(escapeLiteral(meterVO.getSelectionFrom2())).append("' ");
					} else {
						buff.append(" and avl_export.work_district" + from + "' ");
						buff.append(" and length(avl_export.work_district) >= length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "')");
						if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
							buff.append(" and avl_export.work_district" + to + "' ");
							buff.append(" and length(avl_export.work_district) <= length('" + escapeLiteral(meterVO.getSelectionTo2()) + "')");
						}
					}
				}
				/* Reading path number */
				if (meterVO.getSelection2().equals("4")) {
					if (meterVO.getSelectionTo2().equals("")) {
						buff.append(" and avl_export.reading_path_no = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
					} else {
						buff.append(" and avl_export.reading_path_no>='" + escapeLiteral(meterVO.getSelectionFrom2()) + "' ");
						buff.append(" and length(avl_export.reading_path_no) >=length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "') ");
						if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
							buff.append(" and avl_export.reading_path_no<='" + escapeLiteral(meterVO.getSelectionTo2()) + "' ");
							buff.append(" and length(avl_export.reading_path_no) <= length('" + escapeLiteral(meterVO.getSelectionTo2()) + "') ");
						}
					}
				}
				/* Technical number */
				if (meterVO.getSelection2().equals("7")) {
					if (meterVO.getSelectionTo2().equals("")) {
						buff.append(" and avl_export.technical_no = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
					} else {
						buff.append(" and avl_export.technical_no" + from + "' ");
						buff.append(" and length(avl_export.technical_no) >=length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "') ");
						if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
							buff.append(" and avl_export.technical_no" + to + "' ");
							buff.append(" and length(avl_export.technical_no) <= length('" + escapeLiteral(meterVO.getSelectionTo2()) + "') ");
						}
					}
				}
			}
			// The date limits are compared with case_date as quoted text. The timestamp id and
			// case type id below then pick which case kind and which timestamp cts refers to.
			if (meterVO.getCaseType() != null && !meterVO.getCaseType().equals("")) {
				String from = ">='" + escapeLiteral(meterVO.getCaseTypeDateFrom());
				String to = "<='" + escapeLiteral(meterVO.getCaseTypeDateTo());
				if (!meterVO.getCaseTypeDateFrom().equals("")) {
					buff_arende.append(" and c.case_date " + from + "' ");
				}
				if (!meterVO.getCaseTypeDateTo().equals("")) {
					buff_arende.append(" and c.case_date " + to + "' ");
				}
				// Inflytt
				if (inflytt) {
					buff_arende.append(" and cts.TIMESTAMP_ID = 26 ");
					buff_arende.append(" and c.case_type_id = 182 ");
				} else if (meterVO.getCaseType().equals("2")) { // Naringstillbyte
					buff_arende.append(" and cts.TIMESTAMP_ID = 26 ");
					buff_arende.append(" and c.case_type_id = 36 ");
					buff_arende.append(" and c.case_reason_id = 33 ");
				} else if (meterVO.getCaseType().equals("3")) { // Energiprovider uttag
					buff_arende.append(" and cts.TIMESTAMP_ID = 87 ");
					buff_arende.append(" and c.case_type_id = 123 ");
					// Types "3" and "5" fetch provider data per installation and move the export
					// date (see below).
					ep_uttag = true;
				} else if (meterVO.getCaseType().equals("5")) { // Energiprovider inlästbyte
					// Type "5" needs timestamp 87 set, timestamp 89 still empty, and cts on
					// timestamp 88, all on the same case.
					buff_arende.append(" and c.CASE_ID = ep1.CASE_ID ");
					buff_arende.append(" and ep1.TIMESTAMP_ID = 87 ");
					buff_arende.append(" and ep1.TIMESTAMP_DATE is not null");
					buff_arende.append(" and c.CASE_ID = ep1_inkommit.CASE_ID");
					buff_arende.append(" and ep1_inkommit.TIMESTAMP_ID = 89");
					buff_arende.append(" and ep1_inkommit.TIMESTAMP_DATE is null ");
					buff_arende.append(" and cts.TIMESTAMP_ID = 88 ");
					buff_arende.append(" and c.case_type_id = 123 ");
					ep_uttag = true;
				} else if (meterVO.getCaseType().equals("7")) { // Avforflytt
					buff_arende.append(" and cts.TIMESTAMP_id = 26");
					buff_arende.append(" and c.case_type_id = 184 ");
				} else if (meterVO.getCaseType().equals("8")) {
					buff_arende.append(" and cts.TIMESTAMP_id = 26");
					buff_arende.append(" and c.case_type_id = 181 ");
				} else if(meterVO.getCaseType().equals("9")) {
					buff_arende.append(" and cts.TIMESTAMP_id = 215");
					buff_arende.append(" and cts2.TIMESTAMP_id = 130");
					buff_arende.append(" and cts2.TIMESTAMP_DATE is NOT null");
					buff_arende.append(" and c.case_type_id = 36");
				}
			}
			// Starts from "1=0" so that each placement adds an OR alternative. A placement matches
			// case-insensitively as a substring. An empty array therefore matches nothing.
			if (meterVO.getMeterPlacement() != null) {
				String[] meterPlacement = meterVO.getMeterPlacement();
				StringBuffer arrayBuff = new StringBuffer();
				for (int j = 0; j < meterPlacement.length; j++) {
					arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%").append(escapeLiteral(meterPlacement[j].trim().toLowerCase()))
							.append("%'");
				}
				buff.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");
			}
			if (meterVO.getSelfReading().equals("1")) { // Egenavlasning
				buff.append(" and avl_export.self_reading = 'Y' ");
			}
			if (meterVO.getConcessionArea() != null && !meterVO.getConcessionArea().equals("")) {
				buff.append(" and avl_export.CONCESSION_AREA = '" + escapeLiteral(meterVO.getConcessionArea()) + "' ");
			}
			if (meterVO.getActiveCustomersOnly().equals("1")) { // BARA AKTIVA KUNDER
				buff.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
			}
			// "1" keeps cases whose cts timestamp is not yet set, "2" keeps only set ones, and any
			// other value does not filter.
			if (meterVO.getNotWithdrawn().equals("1")) { //Inte avslutat
				buff_arende.append(" and cts.TIMESTAMP_DATE IS null ");
			} else if (meterVO.getNotWithdrawn().equals("2")) { //Avslutat
				buff_arende.append(" and cts.TIMESTAMP_DATE is NOT null ");
			}
			if (meterVO.getReadingType() != null) {
				String[] types = meterVO.getReadingType();
				StringBuffer arrayBuff = new StringBuffer();
				arrayBuff.append(" (");
				for (int j = 0; j < types.length; j++) {
					arrayBuff.append("'").append(escapeLiteral(types[j])).append("'");
					if (j != types.length - 1) {
						arrayBuff.append(", ");
					}
				}
				arrayBuff.append(")");
				buff.append(" and avl_export.reading_method in ").append(arrayBuff.toString());
			} else {
				// Default value = meterreading
				buff.append(" and avl_export.reading_method = 1 ");
			}
			buff.append(" and avl_export.measure_method = 'Z01' ");
			buff.append(" and avl_export.propertyno = ip.propertyno(+) ");
			buff.append(" and avl_export.category_code = lcc.category_code(+) ");
			// The same network list limits both the case query and the installation query.
			if (meterVO.getNetworkArray() != null) {
				if (meterVO.getNetworkArray().length == 1) {
					buff.append(" and avl_export.network='" + escapeLiteral(meterVO.getNetworkArray()[0]) + "' ");
					buff_arende.append(" and c.network='" + escapeLiteral(meterVO.getNetworkArray()[0]) + "' ");
				} else {
					String[] network = meterVO.getNetworkArray();
					StringBuffer arrayBuff = new StringBuffer();
					for (int j = 0; j < network.length; j++) {
						arrayBuff.append("'").append(escapeLiteral(network[j])).append("'");
						if (j != network.length - 1) {
							arrayBuff.append(",");
						}
					}
					buff.append(" and avl_export.network in (" + arrayBuff.toString() + ")");
					buff_arende.append(" and c.network in (" + arrayBuff.toString() + ")");
				}
			}
			// These two placeholders must stay last and are the only ones. They are bound per case
			// row as parameter 1 (installation id) and parameter 2 (network).
			buff.append(" and avl_export.installation_id = ? ");
			buff.append(" and avl_export.network = ? ");
			// Column 10 is the old customer id for case type "1" and the case reason id otherwise.
			// Column 11 exists only for type "1". The reads in the loop follow this split.
			if (inflytt) {
				buff_arende = new StringBuffer(
						"select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD'), c.CUSTOMER_ID, c2.CUSTOMER_ID, c2.CASE_TYPE_ID "
								+ buff_arende.toString());
			} else {
				buff_arende = new StringBuffer(
						"select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD'), c.CUSTOMER_ID, c.case_reason_id  "
								+ buff_arende.toString());
			}
			// The final case SQL text is returned with the result.
			buff_arende_criteria.append(buff_arende.toString());
			result.setCase_timestamp_search(buff_arende_criteria.toString());
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, 
					user + "getCaseExportReading - buff_arende.toString() \n" + buff_arende.toString() + "\n");
			stmt_arende = arende_conn.prepareStatement(buff_arende.toString());
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, 
					user + "getCaseExportReading - buff_mea.toString() \n "+buff_mea.toString()+"\n");
			stmt_mea = meter_conn.prepareStatement(buff_mea.toString());
			
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, 
					user + "getCaseExportReading - buff_install1.toString() \n "+buff.toString()+"\n");
			// Time for the deadline of
			// the meter reading
			// (senast avlasning)
			result.setExportDate(KSSUtil.getCurrentDateAsString());
			// For provider exports the export date is the registration date, or ten days after
			// today when no registration date is given.
			if (ep_uttag) {
				String datum = KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), 10);
				result.setExportDate(meterVO.getRegDate().equals("") ? datum : meterVO.getRegDate());
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "result.getExportDate() = " + result.getExportDate());
			// FACTOR_ID, MANUF_ID, MANUF_NO, METER_NO, NEXT_REV_YR, VERIFIC_DT
			// Read meters for a given installation number
			rset_arende = stmt_arende.executeQuery();
			// Prepared once and re-executed for every case row with new parameters.
			stmt1 = inst_conn.prepareStatement(buff.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			boolean hit = false;
			boolean errorPost = false;
			CompositeExportMeterVO metvo = null;
			CompositeExportMeasurandVO measurand = null;
			String tmpCode = "";
			int nr_of_counters = 0;
			// One iteration per case. A case with no matching installation row is skipped silently
			// and is not counted.
			while (rset_arende.next()) {
				errorPost = false;
				i = 0;
				hit = false;
				stmt = stmt1;
				stmt.clearParameters();
				stmt.setString(1, rset_arende.getString(4)); // Installation_id
				stmt.setString(2, rset_arende.getString(5)); // Network
				rset = stmt.executeQuery();
				hit = rset.next();
				if (hit) {
					// Logs progress before the increment, so the first entry shows 0 and then
					// every 100 hits.
					if(totalt%100==0) {
						BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, 
								"[DAO] OracleExportDAO.getCaseExportReading, total = " + totalt);
					}
					totalt++;
					ereading = new CompositeExportReadingVO();
					metvo = new CompositeExportMeterVO();
					instvo = new CompositeExportInstallationVO();
					custvo = new CompositeExportCustomerVO();
					measurand = new CompositeExportMeasurandVO();
					exportMeasurandVec = new Vector(2);
					ereading.setCaseId(rset_arende.getString(1));
					ereading.setParentCaseId(rset_arende.getString(2));
					ereading.setCaseTypeId(rset_arende.getString(3));
					ereading.setCaseTypeName(rset_arende.getString(6));
					ereading.setCaseInfo(rset_arende.getString(7));
					final String tmp = rset_arende.getString(8);
					// A case without a date is exported with today's date.
					final Date caseDate = StringUtil.isBlank(tmp) ? KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmp);
					ereading.setCaseDateTime(caseDate);
					ereading.setNewCustomerId(rset_arende.getString(9));
					if (inflytt) {
						ereading.setOldCustomerId(rset_arende.getString(10));
						ereading.setParentCaseTypeId(rset_arende.getString(11));
					} else {
						ereading.setCaseReasonId(rset_arende.getString(10));
					}
					i++;
					metvo.setFactorId(rset.getString(i));
					i++;
					metvo.setManufId(rset.getString(i));
					i++;
					metvo.setManufCode(rset.getString(i));
					i++;
					metvo.setMeterNo(rset.getString(i));
					i++;
					metvo.setNextRevYear(rset.getString(i));
					i++;
					metvo.setVerDate(rset.getString(i));
					ereading.setCompositeExportMeterVO(metvo);
					ereading.setCompositeExportInstallationVO(instvo);
					i++;
					instvo.setApartmentNo(rset.getString(i));
					i++;
					instvo.setCategoryCode(rset.getString(i));
					i++;
					instvo.setFuse(rset.getString(i));
					i++;
					instvo.setHouseType(rset.getString(i));
					i++;
					instvo.setInstallationId(rset.getString(i));
					i++;
					instvo.setKeyNo(rset.getString(i));
					i++;
					instvo.setMeterBoard(rset.getString(i));
					i++;
					instvo.setNetwork(rset.getString(i));
					i++;
					tmpCode = rset.getString(i);
					if (tmpCode != null) {
						// A six-character post code such as "123 45" becomes "12345" by dropping
						// the fourth character. Any other length is kept as it is.
						instvo.setPostCode(tmpCode.length() == 6 ? tmpCode.substring(0, 3) + tmpCode.substring(4, 6) : tmpCode);
					}
					i++;
					String meterPlacement = rset.getString(i);
					instvo.setMeterPlacement(meterPlacement);
					// Any placement containing "schakt", "grop" or "tunnel" in any case is flagged
					// "Y".
					if (meterPlacement != null
							&& (meterPlacement.toLowerCase().indexOf("schakt") != -1 || meterPlacement.toLowerCase().indexOf("grop") != -1 || meterPlacement.toLowerCase().indexOf("tunnel") != -1)) {
						instvo.setSpecialMeterplacement("Y");
					} else {
						instvo.setSpecialMeterplacement("N");
					}
					i++;
					instvo.setScbCode(rset.getString(i));
					i++;
					instvo.setSniCode(rset.getString(i));
					i++;
					instvo.setSelfReading(rset.getString(i));
					i++;
					instvo.setStreet(rset.getString(i));
					i++;
					instvo.setTechnicalNo(rset.getString(i));
					i++;
					instvo.setVoltage(rset.getString(i));
					i++;
					String customerId = rset.getString(i);
					// For case type "1" the customer comes from the case, not from the
					// installation row.
					if (inflytt) {
						customerId = ereading.getNewCustomerId();
					}
					custvo.setCustomerId(customerId);
					i++;
					measurandid = rset.getString(i);
					i++;
					instvo.setSysDate(rset.getString(i));
					i++;
					instvo.setReadingPathNo(rset.getString(i));
					i++;
					instvo.setTariffName(rset.getString(i));
					i++;
					instvo.setTariffCode(rset.getString(i));
					i++;
					instvo.setReadingInfo(rset.getString(i));
					i++;
					instvo.setCounterNo(rset.getString(i));
					i++;
					instvo.setDistrict(rset.getString(i));
					i++;
					instvo.setMeterStreet(rset.getString(i));
					i++;
					instvo.setMeterStreetNo(rset.getString(i));
					i++;
					instvo.setMeterLetter(rset.getString(i));
					i++;
					instvo.setMeterStairs(rset.getString(i));
					i++;
					instvo.setStreetNo(rset.getString(i));
					i++;
					instvo.setLetter(rset.getString(i));
					i++;
					instvo.setStairs(rset.getString(i));
					i++;
					instvo.setEntrance(rset.getString(i));
					i++;
					instvo.setPostAddress(rset.getString(i));
					i++;
					instvo.setStatus(rset.getString(i));
					i++;
					instvo.setHouseTypeDesc(rset.getString(i));
					i++;
					instvo.setReadingArea(rset.getString(i));
					i++;
					instvo.setPropertyNo(rset.getString(i));
					i++;
					instvo.setScbCodeDesc(rset.getString(i));
					i++;
					instvo.setCategoryCodeDesc(rset.getString(i));
					// Provider should be fetched for energy provider export
					if (ep_uttag) {
						populateProviderInformation(instvo, ereading, pstmtLevByte);
					}
					// A measurand or consumption failure marks the case as an error post, but the
					// customer data is still loaded.
					try {
						nr_of_counters++;
						measurand = getMeasurandInfo(stmt_mea, measurandid);
						measurand.setCalcDate(ereading.getCaseDate());
						measurand.setCounterno(rset.getString("counterno"));
						calculateAnnualConsumption(measurand, calculateConsumption, errorCalculateConsumption);
						exportMeasurandVec.addElement(measurand);
					} catch (Exception e) {
						ereading
								.setErrorMsg("Fel uppstod n\u00e4r m\u00e4tpunktsinformation h\u00e4mtades, measurandid=" + measurandid + ", eller n\u00e4r f\u00f6rbrukning skulle ber\u00e4knas." + e.getMessage());
						if (!errorPosts.contains(ereading)) {
							errorPosts.add(ereading);
						}
						errorPost = true;
					}
					ereading.setCompositeExportInstallationVO(instvo);
					try {
						// For case type "1" a missing new or old customer is ignored. For other
						// types DataNotFoundException turns the case into an error post, keeping
						// the bare customer id.
						if (inflytt) {
							try {
								ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmt_cust, pstmt_adr, custvo));
							} catch (Exception exce) {
								// Do nothing if the new customer could not be found
							}
						} else {
							ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmt_cust, pstmt_adr, custvo));
						}
						if (inflytt) { // Old customer
							CompositeExportCustomerVO oldCustomer = new CompositeExportCustomerVO();
							oldCustomer.setCustomerId(ereading.getOldCustomerId());
							try {
								if (oldCustomer.getCustomerId() != null && !oldCustomer.getCustomerId().equals("")) {
									ereading.setOldCustomer(loadCustomerWithAddress(pstmt_cust, pstmt_adr, oldCustomer));
								}
							} catch (Exception e) {
								// Do nothing if the old customer could not be found
							}
						}
						// On NORA-enabled networks the key numbers replace keyNo. They are joined
						// with a trailing space each, e.g. "12 34 ".
						if (WMSConfig.getNoraProperty().getEnabledNetworks().contains(instvo.getNetwork())) {
							if (instvo.getPropertyNo() != null && !instvo.getPropertyNo().equals("")) {
								ArrayList list = retrieveKeyInformation(instvo.getPropertyNo(), stmt_key_information);
								instvo.setKeyInfos(list);
								StringBuffer b = new StringBuffer();
								for (int j = 0; j < list.size(); j++) {
									KeyInfoBeanData ki = (KeyInfoBeanData) list.get(j);
									b.append(ki.getKiKeyNo()).append(" ");
								}
								instvo.setKeyNo(b.toString());
							}
						}
						// Neighbour failures do not make the case an error post.
						if (inflytt && neighbourNetworks.contains(instvo.getNetwork())) {
							try {
								Vector neighbours = getNeighbours(pstmt_cust, pstmt_adr, inst_conn, grannarSQL, instvo);
								ereading.setNeighbours(neighbours);
							} catch (DAOException e) {
								// Export goes on without neighbours
							}
						}
					} catch (DataNotFoundException dnfe) {
						ereading
								.setErrorMsg("Fel uppstod n\u00e4r kund med kundnr=" + custvo.getCustomerId() + " skulle h\u00e4mtas.");
						if (!errorPosts.contains(ereading)) {
							errorPosts.add(ereading);
						}
						errorPost = true;
						ereading.setCompositeExportCustomerVO(custvo);
					}
					// Only a second installation row is read. Any further rows for the same
					// installation and network are ignored. Unlike the first measurand, this one
					// also gets its latest annual consumption.
					if (rset.next()) { // There are two meters
						measurandid = rset.getString("measurand_id");
						try {
							nr_of_counters++;
							measurand = getMeasurandInfo(stmt_mea, measurandid);
							measurand.setCounterno(rset.getString("counterno"));
							measurand.setCalcDate(ereading.getCaseDate());
							// Calculate the missing annual consumption
							calculateAnnualConsumption(measurand, calculateConsumption, errorCalculateConsumption);
							getLatestAnnualConsumption(measurand, pstmt_annual);
							exportMeasurandVec.addElement(measurand);
						} catch (Exception e1) {
							ereading
									.setErrorMsg("Fel uppstod n\u00e4r m\u00e4tpunktsinformation h\u00e4mtades, measurandid=" + measurandid + ", eller n\u00e4r f\u00f6rbrukning skulle ber\u00e4knas."
											+ e1.getMessage());
							if (!errorPosts.contains(ereading)) {
								errorPosts.add(ereading);
							}
							errorPost = true;
						} // catch
					} // if (rset.next())
					if (!errorPost) {
						correct++;
					} else {
						fault++;
					}
					ereading.setExportMeasurandVec(exportMeasurandVec);
					// Error posts are counted in fault and kept in errorPosts, but are left out of
					// the export list.
					if (!errorPost) {
						exportReadingVec.add(ereading);
					}
				} // if hit
				if (rset_mea != null) {
					rset_mea.close();
				}
				if (rset != null) {
					rset.close();
				}
				// Stops once the requested number of correct readings is reached. With the limit
				// off (-1) this never triggers.
				if (antal_avlasningar == exportReadingVec.size()) {
					break;
				}
			} // end while
			// nr_of_counters includes measurands whose lookup failed.
			result.setNrOfCounters("" + nr_of_counters);
			result.setTotalt("" + (correct + fault));
			result.setExportReadingVec(exportReadingVec);
			// correct here is the size of the export list, which equals correct unless the loop
			// stopped early by limit.
			result.setCorrect(exportReadingVec != null ? "" + exportReadingVec.size() : "0");
			result.setFault(String.valueOf(fault));
			result.setErrorPosts(errorPosts);
			if (result.getExportReadingVec() != null) {
				result.setTotalt("" + (correct + fault));
			} else {
				result.setTotalt("0");
			}
			// Unknown sort keys leave the list in case query order.
			if (!meterVO.getSortBy().equals("") && result.getExportReadingVec() != null && result.getExportReadingVec().size() != 0) {
				if (meterVO.getSortBy().equals("readingPathNo")) {
					Collections.sort(result.getExportReadingVec(), CompositeExportVO
							.getComparatorForReadingPathNo());
				} else if (meterVO.getSortBy().equals("installationId")) {
					Collections.sort(result.getExportReadingVec(), CompositeExportVO
							.getComparatorForInstallationId());
				} else if (meterVO.getSortBy().equals("readingArea")) {
					Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForReadingArea());
				} else if (meterVO.getSortBy().equals("district")) {
					Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForDistrikt());
				} else if (meterVO.getSortBy().equals("technicalNo")) {
					Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForTechnicalNo());
				}
			} // if !meterVO.getSortBy().equals("")
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "-------------------------------SLUT--------------------------------------");
			return result;
		} catch (SQLException sqlEx) { // end try
			throw new DAOException(
					"Ett databasfel uppstod n\u00e4r en s\u00f6kning efter installations skulle utf\u00f6ras.", sqlEx
							.getMessage(), getClass().getName() + ".getCaseExportReading()", "ANLDB", sqlEx);
		} catch (Exception e) { // end catch SQLEXception
			throw new DAOException(
					"Ett databasfel uppstod n\u00e4r en s\u00f6kning efter installation skulle utf\u00f6ras.", e
							.getMessage(), getClass().getName() + ".getCaseExportReading()", "ANLDB", e);
		} finally {
			// Runs on success and on failure. stmt1 is not listed separately because stmt refers
			// to it after the first case row.
			closeSocket(rset, rset_cus, rset_arende, rset_mea, pstmt_annual, stmt_key_information, pstmt_adr, pstmt_cust,
					stmt, stmt_cus, stmt_arende, stmt_mea, pstmtLevByte, meter_conn);
		}
	}// method

	/**
	 * Doubles single quotes so a value stays one SQL string literal, e.g. O'Hara becomes O''Hara.
	 * A null value stays null.
	 */
	private static String escapeLiteral(final String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
