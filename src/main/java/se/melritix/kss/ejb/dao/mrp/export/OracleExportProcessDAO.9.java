package se.melritix.kss.ejb.dao.mrp.export;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Contains data access to MRP process exports(MRP exports).
 */
public class OracleExportProcessDAO extends OracleBaseExportDAO {
	/**
	 * Builds a work order composite with case, installation and customer
	 * info for each case in the given vector.
	 * 
	 * @param caseVect
	 *            The cases to export.
	 * @param conn_inst
	 *            Installation database
	 * @param conn_cus
	 *            Customer database
	 * @param conn_case
	 *            Case database
	 * @param conn_meas
	 *            Measurand database
	 * @param conn_nora
	 *            Key information database
	 * @return one work order composite per case
	 * @throws DAOException
	 */
	public Collection exportWorkOrders(Vector caseVect, Connection conn_inst, Connection conn_cus,
			Connection conn_case,Connection conn_meas,Connection conn_nora) throws DAOException {

		PreparedStatement stmt_key_information = null;
		PreparedStatement stmt_actor_new = null;
		PreparedStatement stmt_actor_old = null;
		PreparedStatement stmt_installer = null;
		PreparedStatement stmt_contact = null;
		PreparedStatement stmt_case = null;
		PreparedStatement stmt_comm = null;
		PreparedStatement stmt_cust = null;
		PreparedStatement stmt_inst = null;
		PreparedStatement stmt_func = null;
		PreparedStatement stmt_insr = null;
		PreparedStatement stmt_mead = null;
		PreparedStatement stmt_teri = null;
		PreparedStatement stmt_tero = null;
		PreparedStatement stmt_inme = null;
		PreparedStatement stmt_ctra = null;
		PreparedStatement stmt_vtra = null;
		PreparedStatement stmt_meso = null;
		PreparedStatement stmt_came = null;
		PreparedStatement stmt_meme = null;
		PreparedStatement stmt_rein = null;
		PreparedStatement stmt_reme = null;
		PreparedStatement stmt_tana = null;
		PreparedStatement stmt_meas_coll = null;
		PreparedStatement stmt_ver = null;
		PreparedStatement stmt_ope_cen = null;

		ResultSet rset_inst = null;
		ResultSet rset_case = null;

		// vector for storing all work order info
		Vector result = new Vector(caseVect.size());

		WorkOrderComposite exportComp = null;

		CompositeExportCaseVO caseVO = null;
		CompositeExportCustomerVO custVO = null;
		CompositeExportInstallationVO instVO = null;

		String caseId = "";
		int paramNo = 0;
		// The date is read once per call, so every case in one export uses the same "today" for
		// the actor lookups, even if the run spans midnight.
		String toDay = KSSUtil.getCurrentDateAsString();

		try {

			/*
			 * Query for export specific case info. This is the query which
			 * defines the export order of the case information
			 */
			StringBuffer caseQuery = new StringBuffer(400);
			// The order of this select list must match the sequence of setters further down. Each
			// column is read by a running index, so adding or moving a column shifts every later
			// field.
			caseQuery
					.append(" select c.case_id, c.parent_case_id, c.installation_id, c.network, c.customer_id, c.address_type, c.address_seq, ");
			// This uses the date from timestamp 233 (date only) when that row exists, and
			// otherwise the case date with time, or a single blank when that is null. The result
			// is later passed as the actor lookup date for case type 123.
			caseQuery
					.append(" decode(ct_utf_datum.timestamp_id, null, nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), ' '), nvl(to_char(ct_utf_datum.timestamp_date, 'YYYY-MM-DD'), c.case_date)), ");
			caseQuery.append(" c2.case_info, cr.reason_name, c.case_type_id, ct.name, t.timestamp_sign, to_char(t.timestamp_date,'YYYY-MM-DD'), ");
			caseQuery
					.append(" cm.METERNO, cm.PHASE_NO, cm.METER_SORT, cm.COUNTERS, cc.CLOCK_ID, cc.FUNCTION_ID, ci.CALCULATION_METHOD, ci.FUSE, ");
			caseQuery
					.append(" ci.MEASURE_METHOD, ci.METER_BOARD, ci.READING_INTERVAL, ci.READING_METHOD, ci.TARIFF, c.installer_nr, c.contact_id");
			caseQuery
					.append(" from arendeadm.case_info c, arendeadm.case_info c2, "
							+ CaseSchemaUtil.getInstance()
									.getDatabaseSchemaAndTableName("CASE_REASON")
							+ " cr, arendeadm.case_type ct, "
							+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
							+ " t, arendeadm.case_meter_info cm , arendeadm.case_installation_info ci, ");
			caseQuery.append(" arendeadm.case_clock_info cc, "
							+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
							+ " ct_utf_datum ");
			caseQuery.append(" where c.parent_case_type_id = ct.case_type_id ");
			// The (+) joins are outer joins. Missing reason, meter, installation or clock rows
			// leave those columns null rather than dropping the case.
			caseQuery.append(" and c.case_reason_id = cr.reason_id(+) ");
			caseQuery.append(" and c.parent_case_id = c2.case_id ");
			caseQuery.append(" and c.case_id = t.case_id ");
			caseQuery.append(" and c2.case_id = cm.case_id(+) ");
			caseQuery.append(" and c2.case_id = ci.case_id(+) ");
			caseQuery.append(" and c2.case_id = cc.case_id(+) ");
			// The timestamp join with id 1 is an inner join. A case without that timestamp returns
			// no row and is logged as not found.
			caseQuery.append(" and t.timestamp_id = 1 ");
			caseQuery.append(" and ct_utf_datum.CASE_ID(+) = c.case_id");
			caseQuery.append(" and ct_utf_datum.TIMESTAMP_ID(+) = 233");
			caseQuery.append(" and c.case_id = ? ");

			/* Query for export specific installation info */
			StringBuffer instQuery = new StringBuffer(600);
			// As with the case query, the column order here drives the setter sequence below.
			// technical_no is selected twice, and both reads go to the same setter, so the later
			// column wins.
			instQuery.append(" select  i.installation_id, i.network, i.street, i.streetno, i.entrance, i.letter, i.stairs, i.postcode, i.postaddress, i.APARTMENTNO, ");
			instQuery.append(" i.meter_street, i.meter_streetno, i.meter_entrance, i.meter_letter, i.meter_stairs, i.fuse, i.METER_PLACEMENT,");
			instQuery.append("'Anläggning: ' || i.READING_INFO || ' Fastighet: ' || ip.information, i.invoice_info, i.technical_no, iht.HOUSE_TYPE_DESC, ");
			instQuery.append(" i.VOLTAGE, i.METER_BOARD, iirm.READING_METHOD_DESC, i.work_district, icm.CALCULATION_METHOD_DESC, imm.MEASURE_METHOD_DESC, iri.READING_INTERVAL_DESC, ");
			instQuery.append(" m.meterno, m.FACTORY_ID, m.CAPACITY, m.CAPACITY_DECIMAL, mm.PHASE_NO, mm.class, mm.counters, mmc.MANUF_NAME, im.start_date, ic.ADDRESS_TYPE, ic.ADDRESS_SEQ, icl.CLOCK_ID, i.servisno, i.technical_no, ");
			instQuery.append(" i.key_no, lf.FUNCTION_DESC, iic.START_DATE, t.TERMINAL_ID, t.GROUP_ID, t.TELEPHONENO, tpso.owner_name, t.TRANSF_SUBSTATION, tm.TYPE_NAME, tmc.MANUF_NAME, ta.PRODUCT_CODE, icl.FUNCTION_ID, i.propertyno, i.concession_area, i.category_level, s.x_position, s.y_position");
			instQuery.append(" from anladm.info_installation i, anladm.info_inst_meter im, anladm.info_meter m, anladm.info_meter_manuf mm, anladm.info_meter_manuf_code mmc, anladm.info_inst_customer ic, ");
			instQuery.append(" anladm.list_inst_calc_method icm, anladm.list_inst_measure_method imm, anladm.list_inst_reading_interval iri, anladm.info_clock icl, anladm.info_inst_clock iic, anladm.list_funcitions lf,  ");
			instQuery.append(" anladm.info_terminal t, anladm.info_terminal_manuf tm, anladm.info_terminal_manuf_code tmc, anladm.info_inst_reading_method irm, anladm.list_inst_house_type iht, ");
			instQuery.append(" anladm.info_inst_tariff iit, anladm.info_product ta, anladm.list_terminal_phone_s_owner tpso, anladm.INFO_INST_READING_METHOD iirm, anladm.info_property ip, anladm.info_servis s ");
			instQuery.append(" where 1=1 ");
			instQuery.append(" and i.READING_METHOD = iirm.READING_METHOD(+) ");
			instQuery.append(" and im.meterno = m.meterno(+) ");
			instQuery.append(" and m.manuf_id = mm.manuf_id(+) ");
			instQuery.append(" and mm.manuf_code = mmc.manuf_code(+) ");
			instQuery.append(" and i.calculation_method = icm.calculation_method(+) ");
			instQuery.append(" and i.measure_method = imm.measure_method(+) ");
			instQuery.append(" and i.reading_interval = iri.reading_interval(+) ");
			instQuery.append(" and i.reading_method = irm.reading_method(+) ");
			instQuery.append(" and i.house_type = iht.house_type(+) ");
			instQuery.append(" and i.installation_id = iit.installation_id(+) ");
			instQuery.append(" and i.network = iit.network(+) ");
			instQuery.append(" and iit.tariff_id = ta.product_id(+) ");
			instQuery.append(" and iic.clock_id = icl.clock_id(+) ");
			instQuery.append(" and i.terminal_id = t.terminal_id(+) ");
			instQuery.append(" and t.manuf_id = tm.manuf_id(+) ");
			instQuery.append(" and tm.manuf_code = tmc.manuf_code(+) ");
			instQuery.append(" and t.phone_subscription_owner = tpso.phone_subscr_owner_id(+) ");
			instQuery.append(" and m.function_id = lf.function_id(+) ");
			instQuery.append(" and i.installation_id = iic.installation_id(+) ");
			// Each dated relation (clock, tariff, meter) is limited to its latest start date for
			// the installation and network. When no such row exists, the null start date keeps the
			// installation in the result.
			instQuery.append(" and (iic.start_date is null or iic.start_date=(select max(start_date) from anladm.info_inst_clock where i.installation_id=installation_id and i.network=network)) ");
			instQuery.append(" and (iit.start_date is null or iit.start_date = (select max(start_date) from anladm.info_inst_tariff where i.installation_id=installation_id and i.network=network)) ");
			instQuery.append(" and i.installation_id = im.installation_id(+) ");
			instQuery.append(" and i.network = im.network(+) ");
			instQuery.append(" and (im.start_date is null or im.start_date = (select max(start_date) from anladm.info_inst_meter where i.installation_id = installation_id and i.network=network)) ");
			instQuery.append(" and i.network = iic.network(+) ");
			// The customer relation is an inner join restricted to the latest start date. An
			// installation without any customer row therefore yields no row at all.
			instQuery.append(" and i.installation_id = ic.installation_id ");
			instQuery.append(" and i.network = ic.network ");
			instQuery.append(" and ic.start_date = (select max(start_date) from anladm.info_inst_customer where i.installation_id=installation_id and i.network=network) ");
			instQuery.append(" and i.propertyno = ip.propertyno(+) ");
			instQuery.append(" and i.servisno = s.servisno(+) ");
			instQuery.append(" and i.installation_id = ? ");
			instQuery.append(" and i.network = ? ");

			/* Query for export specific customer info */
			StringBuffer custQuery = new StringBuffer(200);
			StringBuffer commQuery = new StringBuffer(200);

			// The customer and communication queries depend on the active invoice system. In both
			// variants the first parameter is the case's customer id, matched against
			// customer_code in the view variant and customer_id otherwise.
			if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
				String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
				custQuery.append(" select firstname, lastname ");
				custQuery.append(" from " + CAB_VIEW_USER + ".view_search_customer ");
				custQuery.append(" where customer_code = ? ");

				commQuery.append(" select communications from ");
				commQuery.append(CAB_VIEW_USER + ".view_info_communication ");
				commQuery.append(" where customer_code = ? ");
				commQuery.append(" and communication_type = ? ");
			} else {
				custQuery.append(" select c.firstname, c.lastname ");
				custQuery.append(" from kundadm.info_customer c ");
				custQuery.append(" where c.customer_id = ? ");

				commQuery.append(" select co.COMMUNICATION ");
				commQuery.append(" from kundadm.info_communication co ");
				commQuery.append(" where co.customer_id = ? ");
				commQuery.append(" and co.COMMUNICATION_TYPE = ? ");
			}

			/*
			 * Query for measurand specific for installation and network and
			 * meter returns the ID
			 */
			StringBuffer inmeQuery = new StringBuffer(400);
			inmeQuery.append("select im.measurand_id, im.debit_constant  ");
			inmeQuery.append(" from anladm.info_inst_measurand im ");
			inmeQuery.append(" where installation_id = ? ");
			inmeQuery.append(" and network = ? ");
			inmeQuery.append(" and meterno = ? ");
			// Only the currently open measurand row (end_date null) with the latest start date per
			// function is returned. One installation, network and meter can still give several
			// rows, one per function.
			inmeQuery.append(" and start_date = (select max(start_date) from anladm.info_inst_measurand where installation_id = im.installation_id and network = im.network and meterno = im.meterno and function_id = im.function_id) ");
			inmeQuery.append(" and end_date is null");

			StringBuffer installerQuery = new StringBuffer(400);
			installerQuery.append("select c2.lastname || ' ' || c2.firstname  from anladm.info_contact c, anladm.INFO_CONTACT_RELATION cr, anladm.info_contact c2 ");
			installerQuery.append("where 1=1 ");
			installerQuery.append("and c.contact_id = cr.contact_id_related ");
			installerQuery.append("and c.contact_id = ? ");
			installerQuery.append("and ROLE_ID_MAIN = 5 ");
			installerQuery.append("and ROLE_ID_RELATED = 3 ");
			installerQuery.append("and contact_id_main = c2.contact_id ");

			StringBuffer contactQuery = new StringBuffer(400);
			contactQuery.append("select c.lastname || ' ' || c.firstname from anladm.info_contact c ");
			contactQuery.append("where c.contact_id = ? ");

			StringBuffer actorsQueryNew = new StringBuffer(400);
			// The supplier and balance columns are each a comma-joined "id,name,start_date"
			// string. In this variant the balance string ends with a trailing blank.
			actorsQueryNew.append("select lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date || ' ', iia.start_date start_date from ");
			actorsQueryNew.append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
			actorsQueryNew.append("where 1=1 ");
			actorsQueryNew.append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
			actorsQueryNew.append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
			actorsQueryNew.append("and bar.ROLE_ID = 2 ");
			actorsQueryNew.append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
			actorsQueryNew.append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
			actorsQueryNew.append("and lar.ROLE_ID = 3 ");
			actorsQueryNew.append("and iia.installation_id = ? ");
			actorsQueryNew.append("and iia.network = ? ");
			// The "new" lookup takes actor rows starting on or after the given date, earliest
			// first. The "old" lookup below takes rows starting before it, latest first. The two
			// are split on the same date string.
			actorsQueryNew.append("and to_date(iia.start_date, 'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
			actorsQueryNew.append("order by start_date asc");

			StringBuffer actorsQueryOld = new StringBuffer(400);
			actorsQueryOld.append("select lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date, iia.start_date start_date from ");
			actorsQueryOld.append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
			actorsQueryOld.append("where 1=1 ");
			actorsQueryOld.append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
			actorsQueryOld.append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
			actorsQueryOld.append("and bar."
					+ "ROLE_ID = 2 ");
			actorsQueryOld.append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
			actorsQueryOld.append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
			actorsQueryOld.append("and lar.ROLE_ID = 3 ");
			actorsQueryOld.append("and iia.installation_id = ? ");
			actorsQueryOld.append("and iia.network = ? ");
			actorsQueryOld.append("and to_date(iia.start_date, 'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD') ");
			actorsQueryOld.append("order by start_date desc");

			// All statements are prepared once, before the loop, and reused for every case. The
			// given connections must stay open for the whole call. They are not closed here, only
			// the statements are.
			stmt_actor_new = conn_inst.prepareStatement(actorsQueryNew.toString());
			stmt_actor_old = conn_inst.prepareStatement(actorsQueryOld.toString());
			stmt_installer = conn_inst.prepareStatement(installerQuery.toString());
			stmt_contact = conn_inst.prepareStatement(contactQuery.toString());
			stmt_case = conn_case.prepareStatement(caseQuery.toString());
			stmt_inst = conn_inst.prepareStatement(instQuery.toString());
			stmt_cust = conn_cus.prepareStatement(custQuery.toString());
			stmt_comm = conn_cus.prepareStatement(commQuery.toString());
			stmt_inme = conn_inst.prepareStatement(inmeQuery.toString());
			stmt_func = conn_inst
					.prepareStatement("select function_desc from anladm.list_funcitions where function_id = ? ");
			stmt_insr = conn_inst
					.prepareStatement("select firstname, lastname, phone from anladm.info_installer where contact_id = ? ");
			stmt_tero = conn_inst
					.prepareStatement("select outputno,output_code from anladm.info_terminal_output where end_date is null and terminal_id = ? ");
			stmt_teri = conn_inst
					.prepareStatement("select inputno,installation_id,network from anladm.info_terminal_input where end_date is null and terminal_id = ? ");
			stmt_mead = conn_meas
			.prepareStatement("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md where m.id_measurand = md.id_measurand and m.id_measurand = ? ");
			stmt_ctra = conn_inst
			.prepareStatement("select ct.current_transf_id, ct.primary_current, ct.secondary_current_m_kernel, ct.measure_constant, ct.manufacture_norm, ct.meter_kernel_class, mct.start_date from anladm.info_meter_current_transf mct, anladm.info_current_transf ct where ct.current_transf_id = mct.current_transf_id and mct.meterno = ? and mct.end_date is null ");
			stmt_vtra = conn_inst
			.prepareStatement("select vt.voltage_transf_id, vt.meter_class, vt.manufacture_norm, vt.primary_voltage, vt.secondary_meter_voltage, mvt.start_date from anladm.info_meter_voltage_transf mvt, anladm.info_voltage_transf vt where mvt.voltage_transf_id = vt.voltage_transf_id and mvt.meterno = ? and mvt.end_date is null ");
			stmt_meso = conn_inst
			.prepareStatement("select meter_sort_desc from anladm.list_meter_manuf_sort where meter_sort = ? ");
			stmt_came = conn_inst
					.prepareStatement("select calculation_method_desc from anladm.list_inst_calc_method where calculation_method = ? ");
			stmt_meme = conn_inst
					.prepareStatement("select measure_method_desc from anladm.list_inst_measure_method where measure_method = ? ");
			stmt_rein = conn_inst
					.prepareStatement("select reading_interval_desc from anladm.list_inst_reading_interval where reading_interval = ? ");
			stmt_reme = conn_inst
					.prepareStatement("select reading_method_desc from anladm.info_inst_reading_method where reading_method = ? ");
			stmt_tana = conn_inst
					.prepareStatement("select product_code, product_name_internal from anladm.info_product where product_id = ? ");
			stmt_meas_coll = conn_inst
					.prepareStatement("select mc.measurment_collector_name from anladm.list_measurment_collector mc, anladm.list_network_concession_area nca "
							+ "where mc.measurment_collector_id = nca.measurment_collector_id and nca.network = ? and nca.concession_area = ? ");
			stmt_ver = conn_inst.prepareStatement("select max(verification_date) from anladm.info_verification where installation_id = ? and network = ? ");
			stmt_ope_cen = conn_inst
					.prepareStatement("select operation_central_desc from anladm.list_operation_central oc, anladm.info_network_concession_area nca where oc.operation_central = nca.operation_central and nca.network = ? and nca.concession_area = ? ");
			stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3");
			// Key information is only looked up for installations whose network is one of these
			// codes.
			List property_networks = new ArrayList();
			property_networks.add("STH");
			property_networks.add("LDG");
			property_networks.add("TBY");

			/*
			 * loop for all cases in the collection
			 */
			for (int i = 0; i < caseVect.size(); i++) {
				// create a new work order composite and populate with case,
				// installation and customer info
				exportComp = new WorkOrderComposite();
				// Every element of the input must be a SearchResultWorkOrdersVO. Any other type
				// throws, and that is wrapped in a DAOException that aborts the whole export.
				caseId = ((SearchResultWorkOrdersVO) caseVect.elementAt(i))
						.getCaseId();
				// populate work order composite with case info
				stmt_case.setString(1, caseId);
				rset_case = stmt_case.executeQuery();
				// When no case row is found, an empty composite is still added to the result. At
				// most the first row is used if the joins produce several.
				if (rset_case.next()) {
					// The index is reset for each row, because the setters read columns by
					// pre-increment starting at 1.
					paramNo = 0;
					caseVO = new CompositeExportCaseVO();
					// A null column becomes "", so the equals("") checks further down can tell a
					// missing value apart without null checks. Each column is read twice: once for
					// the test and once for the value.
					caseVO
							.setCaseId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setParentCaseId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setInstallationId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setNetwork((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCustomerId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setAddressType((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setAddressSeq((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseDate((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseInfo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setReasonName((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseTypeId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCaseTypeName((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setTimestampSign((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setTimestampDate((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeterNo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setPhaseNo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeterSort((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCounters((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setClockId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setClockFunctionId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setCalculationMethod((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setFuse((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeasureMethod((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setMeterBoard((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setReadingInterval((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setReadingMethod((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setTariffId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setInstallerNo((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));
					caseVO
							.setContactId((rset_case.getString(++paramNo) != null ? rset_case
									.getString(paramNo)
									: ""));

					// Description lookups are skipped for empty codes, which avoids a query that
					// could not match.
					if (!caseVO.getContactId().equals("")) {
						caseVO.setContactName(getContactName(caseVO
								.getContactId(), stmt_contact));
					}

					if (!caseVO.getInstallerNo().equals("")) {
						caseVO.setInstallerDesc(getInstallerDesc(caseVO
								.getInstallerNo(), stmt_installer));
					}

					if (!caseVO.getClockFunctionId().equals("")) {
						caseVO.setClockFunctionDesc(getFunctionDesc(caseVO
								.getClockFunctionId(), stmt_func));
					}
					if (!caseVO.getCalculationMethod().equals("")) {
						caseVO.setCalculationMethodDesc(getCalculationMethodDesc(caseVO
								.getCalculationMethod(), stmt_came));
					}
					if (!caseVO.getMeasureMethod().equals("")) {
						caseVO.setMeasureMethodDesc(getMeasureMethodDesc(caseVO
								.getMeasureMethod(), stmt_meme));
					}
					if (!caseVO.getReadingInterval().equals("")) {
						caseVO.setReadingIntervalDesc(getReadingIntervalDesc(caseVO
								.getReadingInterval(), stmt_rein));
					}
					if (!caseVO.getReadingMethod().equals("")) {
						caseVO.setReadingMethodDesc(getReadingMethodDesc(caseVO
								.getReadingMethod(), stmt_reme));
					}
					if (!caseVO.getTariffId().equals("")) {
						caseVO.setTariffName(getTariffName(
								caseVO.getTariffId(), stmt_tana));
					}

					exportComp.setCompositeExportCaseVO(caseVO);

					// populate work order composite with installation info
					stmt_inst.setString(1, caseVO.getInstallationId());
					stmt_inst.setString(2, caseVO.getNetwork());
					rset_inst = stmt_inst.executeQuery();

					// retrieve the info
					if (rset_inst.next()) {

						paramNo = 0;
						instVO = new CompositeExportInstallationVO();
						instVO
								.setInstallationId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setNetwork((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setStreet((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setStreetNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setEntrance((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setLetter((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setStairs((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setPostCode((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setPostAddress((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setApartmentNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterStreet((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterStreetNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterEntrance((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterLetter((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterStairs((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setFuse((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterPlacement((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setReadingInfo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setInvoiceInfo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTechnicalNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setHouseTypeDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setVoltage((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterBoard((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setReadingMethod((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setWorkDistrict((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCalculationMethodDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeasureMethodDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setReadingIntervalDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterFactoryId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterCapacity((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterCapacityDecimal((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterPhaseNo((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterClass((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterCounters((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterManufName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setInstMeterStartDate((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCustomerAddressType((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCustomerAddressSeq((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setClockId((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setServisNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTechnicalNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setKeyNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setMeterFunctionDesc((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setClockStartDate((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalId((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalGroupId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTelephoneNo((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTelephoneOwnerName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTransfSubstation((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalTypeName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTerminalManufName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setTariffName((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setClockFunctionId((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setPropertyNo((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setConcessionArea((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setCategoryLevel((rset_inst
										.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setXPosition((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));
						instVO
								.setYPosition((rset_inst.getString(++paramNo) != null ? rset_inst
										.getString(paramNo)
										: ""));

						// The meter sort description belongs to the case, but it is only filled
						// when the installation row was found.
						if (!caseVO.getMeterSort().equals("")) {
							caseVO.setMeterSortDesc(getMeterSortDesc(caseVO
									.getMeterSort(), stmt_meso));
						}

						/*
						 * add the key information only for those networks in the
						 * property_networks list
						 */
						if (property_networks.contains(instVO.getNetwork())
								&& !instVO.getPropertyNo().equals("")) {
							ArrayList list = retrieveKeyInformation(instVO
									.getPropertyNo(), stmt_key_information);
							KeyInfoBeanData ki = null;
							StringBuffer b = new StringBuffer();
							for (int j = 0; j < list.size(); j++) {
								ki = (KeyInfoBeanData) list.get(j);
								b.append(ki.getKiKeyNo()).append(" ");
							}
							instVO.setKeyNo(b.toString());

						}

				
						/*
						 * For case type 123 the supplier and balance responsible
						 * actors are looked up from the case date, otherwise
						 * from today's date.
						 */
						if (caseVO.getCaseTypeId().equals("123")) {
							// For case type 123 the actors are resolved against the case date
							// string from the case query. All other types use today's date.
							getLevAndBalansActor(instVO, caseVO
									.getCaseDate(), stmt_actor_new,
									stmt_actor_old);
						} else {
							getLevAndBalansActor(instVO, toDay, stmt_actor_new,
									stmt_actor_old);
						}

						// Current and voltage transformer data is only fetched when a meter is
						// linked.
						if (!instVO.getMeterNo().equals("")) {
							instVO.setCurrentTransf(getCurrentTransf(instVO
									.getMeterNo(), stmt_ctra));
						}

						if (!instVO.getMeterNo().equals("")) {
							instVO.setVoltageTransf(getVoltageTransf(instVO
									.getMeterNo(), stmt_vtra));
						}

						// The meter number may be "" here. It is still bound, and the measurand
						// query then matches on it as given.
						if (!instVO.getInstallationId().equals("")) {
							instVO.setMeasurandData(getInstMeasurandData(instVO
									.getInstallationId(), instVO.getNetwork(),
									instVO.getMeterNo(), stmt_inme));
						}

						// The measurand details are read from the measurand database and fill in
						// the objects already returned by the installation lookup.
						if (instVO.getMeasurandData() != null) {
							getMeasurandData(instVO.getMeasurandData(),
									stmt_mead);
						}

						if (!instVO.getTerminalId().equals("")) {
							instVO.setTerminalInputs(getTerminalInputs(instVO
									.getTerminalId(), stmt_teri));
						}

						if (!instVO.getTerminalId().equals("")) {
							instVO.setTerminalOutputs(getTerminalOutputs(instVO
									.getTerminalId(), stmt_tero));
						}

						// Installer data comes from the case's installer number but is written
						// into the installation object, so it is only set when the installation
						// was found.
						if (!caseVO.getInstallerNo().equals("")) {
							getInstallerData(caseVO.getInstallerNo(),
									stmt_insr, instVO);
						}

						// The measurement collector lookup needs both network and concession area.
						if (!instVO.getNetwork().equals("")
								&& !instVO.getConcessionArea().equals("")) {
							instVO
									.setMeasurmentCollectorName(getMeasurmentCollectorName(
											instVO.getNetwork(), instVO
													.getConcessionArea(),
											stmt_meas_coll));
						}

						if (!instVO.getClockFunctionId().equals("")) {
							instVO.setClockFunctionDesc(getFunctionDesc(instVO
									.getClockFunctionId(), stmt_func));
						}

						if (!instVO.getInstallationId().equals("")) {
							instVO
									.setVerificationDate(getVerificationDate(
											instVO.getInstallationId(), instVO
													.getNetwork(), stmt_ver));
						}

						// Only the installation id is checked here. The concession area may still
						// be "" when bound.
						if (!instVO.getInstallationId().equals("")) {
							instVO
									.setOperationCentral(getOperationCentral(
											instVO.getNetwork(), instVO
													.getConcessionArea(),
											stmt_ope_cen));
						}

						exportComp.setCompositeExportInstallationVO(instVO);
					} else {
						// A missing installation is only logged. The composite keeps no
						// installation object, and the export continues with the customer data.
						BaseLogHandler
								.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",
										true,
										"Informationen för anläggning "
												+ caseVO.getInstallationId()
												+ " kunde inte hämtas. ");
					}

					// Closing the result and clearing parameters readies the shared statement for
					// the next case, since it is rebound in every iteration.
					rset_inst.close();
					stmt_inst.clearParameters();
					// populate work order composite with customer info
					custVO = getCustomerData(caseVO.getCustomerId(), stmt_cust);

					if (custVO != null) {
						getCommunicationData(custVO, stmt_comm);
					}
					exportComp.setCompositeExportCustomerVO(custVO);
				} else {
					BaseLogHandler
							.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO",
									true,
									"[DAO] OracleExportDAO.getExportWorkOrders, Inget ärende hittades med id "
											+ caseId);
				}
				// The case statement is cleared for the same reason as the installation statement:
				// it is rebound for the next case.
				rset_case.close();
				stmt_case.clearParameters();
				result.addElement(exportComp);
			}

		} catch (SQLException sqlEx) {
			// Any failure stops the whole export. No partial result is returned, and both branches
			// report the same message with the original exception attached.
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter exportdata skulle utföras.",
					sqlEx.getMessage(), this.getClass().getName()
							+ ".exportWordOrders", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter exportdata skulle utföras.",
					e.getMessage(), this.getClass().getName()
							+ ".exportWordOrders", "ANLDB", e);

		} finally {
			// Each close has its own try, so a failure in one does not prevent the rest from being
			// closed. Errors during closing are deliberately discarded so they cannot hide the
			// original exception.
			try {
				if (rset_case != null) {
					rset_case.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_case != null) {
					stmt_case.close();
				}
			} catch (Exception e) {
			}

			try {
				if (rset_inst != null) {
					rset_inst.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_inst != null) {
					stmt_inst.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_cust != null) {
					stmt_cust.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_func != null) {
					stmt_func.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_insr != null) {
					stmt_insr.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_tero != null) {
					stmt_tero.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_teri != null) {
					stmt_teri.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_mead != null) {
					stmt_mead.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_ctra != null) {
					stmt_ctra.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_vtra != null) {
					stmt_vtra.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_meso != null) {
					stmt_meso.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_came != null) {
					stmt_came.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_meme != null) {
					stmt_meme.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_rein != null) {
					stmt_rein.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_reme != null) {
					stmt_reme.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_tana != null) {
					stmt_tana.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_installer != null) {
					stmt_installer.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_actor_new != null) {
					stmt_actor_new.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_actor_old != null) {
					stmt_actor_old.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_key_information != null) {
					stmt_key_information.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_meas_coll != null) {
					stmt_meas_coll.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_ver != null) {
					stmt_ver.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_ope_cen != null) {
					stmt_ope_cen.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_contact != null) {
					stmt_contact.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_comm != null) {
					stmt_comm.close();
				}
			} catch (Exception e) {
			}

			try {
				if (stmt_inme != null) {
					stmt_inme.close();
				}
			} catch (Exception e) {
			}
		}

		// The result is never null. An empty input vector gives an empty vector.
		return result;

	}
}
