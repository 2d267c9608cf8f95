package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.util.KSSUtil;

public class OracleExportProcessDAO extends OracleBaseExportDAO{

	/**
	 * Runs the work-order search over four connections: cases from conn_arende, installation rows
	 * from conn_inst and, when a measurand name is given, measurands from conn_inst and
	 * conn_meter. Most criteria getters are called with equals() and no null check, so they must
	 * return "" rather than null when unused. Only the first hit per parent case is returned.
	 */
	public Vector searchWorkOrders(SearchWorkOrdersVO searchCriteria, Connection conn_inst, Connection conn_meter, Connection conn_customer, Connection conn_arende) throws DAOException{
		ResultSet rset = null;
		ResultSet rset_arende = null;
		Vector result = new Vector();
		PreparedStatement stmt = null;
		PreparedStatement stmt_inst_meas = null;
		PreparedStatement stmt_matv_meas = null;
		PreparedStatement stmt_arende = null;
		PreparedStatement stmt_arende_last_timestamp = null;
		PreparedStatement stmt_arende_status = null;
		PreparedStatement stmt_inst1 = null;
		PreparedStatement stmt_inst2 = null;
		
		StringBuffer status_timestamp = new StringBuffer(500);
		StringBuffer current_timestamp = new StringBuffer(1500);
		StringBuffer buff_arende = new StringBuffer(500);
		StringBuffer buff_installation1 = new StringBuffer(500);
		StringBuffer buff_installation2 = new StringBuffer(500);
		StringBuffer buff_matv_measurand = new StringBuffer(500);
		
		try{
			// The measurand statements below are prepared only when this is true, and they are
			// used only under the same flag.
			boolean searchForMeasureName = !searchCriteria.getMeasurandName().equals("");
			
			// Each vector holds bind values in the exact order their "?" placeholders are appended
			// to its SQL. Moving an append without moving its addElement shifts every later bind.
			Vector arendeParams = new Vector();
			Vector installationParams = new Vector();
			Vector timestampParams = new Vector();
			
			StringBuffer buff_installation_measurand = new StringBuffer();
			buff_installation_measurand.append("select measurand_id from anladm.info_inst_measurand im ");
			buff_installation_measurand.append("where 1=1  ");
			buff_installation_measurand.append("and im.installation_id = ? ");
			buff_installation_measurand.append("and im.end_date is null ");
			
			// Matches by name prefix, case-insensitive. For example, "el" matches "Elenergi". The
			// id condition limits the match to one measurand taken from the installation.
			buff_matv_measurand.append("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md ");
			buff_matv_measurand.append("where m.id_measurand = md.id_measurand ");
			buff_matv_measurand.append("and LOWER(m.name) like LOWER(?||'%') ");
			buff_matv_measurand.append("and m.id_measurand = ?");
			
			
			if (searchForMeasureName){
				stmt_inst_meas = conn_inst.prepareStatement(buff_installation_measurand.toString());
				stmt_matv_meas = conn_meter.prepareStatement(buff_matv_measurand.toString());
			}
			
			buff_arende.append("SELECT distinct nvl(parent_case.case_info, ' '), C.CASE_ID case_id, C.PARENT_CASE_ID parent_case_id, ct.NAME, cs.STATUS_ID, cs.STATUS_NAME, ");
			buff_arende.append("nvl(c.installation_id, ' ') installation_id, nvl(r.region, ' '), nvl(d.district, ' '), ");
			buff_arende.append("nvl(to_char(c.customer_id), ' '), c.case_type_id case_type_id, nvl(c.network, ' ') network, ");
			buff_arende.append("nvl(to_char(created_ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ' ') created_date, ");
			buff_arende.append("created_ct.TIMESTAMP_SIGN created_sign, ctg.CASE_TYPE_GROUP_ID, ");
			buff_arende.append("nvl(to_char(c.DESTROY_USER_DATE, 'YYYY-MM-DD'), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), to_char(parent_case.case_date, 'YYYY-MM-DD HH24:MI:SS')), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), to_char(parent_case.case_date, 'YYYY-MM-DD HH24:MI:SS')), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD HH24:MI:SS'), to_char(parent_case.case_date, 'YYYY-MM-DD HH24:MI:SS')), ' ') ");
			buff_arende.append(",  parent_case.case_type_id pc_case_type_id, parent_ct.type_of_case pc_case_type_group_id ");
			buff_arende.append("from arendeadm.CASE_INFO c, arendeadm.CASE_INFO parent_case, arendeadm.CASE_TYPE ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, arendeadm.case_type_group ctg, ");
			buff_arende.append("arendeadm.region r, arendeadm.district d, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " created_ct, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_ao_received,  arendeadm.case_type parent_ct ");
			
			// The query_timestamp alias exists only in this branch. Selection type "4" filters on
			// query_timestamp.timestamp_date, so it needs a timestamp id as well.
			if(!searchCriteria.getTimeStampId().equals("")){
				buff_arende.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " query_timestamp");
				buff_arende.append(" where 1=1");
				buff_arende.append(" and query_timestamp.CASE_ID = c.case_id");
				// This is the first placeholder in buff_arende, so its value must be the first
				// element of arendeParams.
				buff_arende.append(" and query_timestamp.TIMESTAMP_ID = ?" );
				arendeParams.addElement(searchCriteria.getTimeStampId());
			} else {
				buff_arende.append(" where 1=1");
			}
			
			if (searchCriteria.getWorkOrderType() != null && !searchCriteria.getWorkOrderType().equals("") ){
				buff_arende.append(" and c.case_type_id in (");
				// Each comma-separated value becomes its own bind placeholder. For example, "10,
				// '11'" gives "in (?,?)" with the values 10 and 11.
				appendInList(buff_arende, arendeParams, searchCriteria.getWorkOrderType().split(","));
				buff_arende.append(")");
			} else {
				// With no type given, this default set of case types is used.
				buff_arende.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 6 and case_type_id not in (62,63,153,155)) ");
			}
			buff_arende.append(" and c.parent_case_id=parent_case.case_id");
			buff_arende.append(" and parent_case.case_type_id=parent_ct.case_type_id");
			buff_arende.append(" and c.district_id = d.DISTRICT_ID(+)");
			buff_arende.append(" and d.REGION_ID = r.REGION_ID(+)");
			buff_arende.append(" and c.status_id = cs.status_id");
			buff_arende.append(" and c.parent_case_type_id = ct.case_type_id");
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and ctg.CASE_TYPE_GROUP_ID = ct.TYPE_OF_CASE");
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and created_ct.TIMESTAMP_ID = 1");
			buff_arende.append(" and created_ct.TIMESTAMP_DATE is not null");
			buff_arende.append(" and ct_ao_received.CASE_ID = c.case_id");
			buff_arende.append(" and ct_ao_received.TIMESTAMP_ID=2");
			
			buff_installation1.append("select nvl(installation_id, ' ') installation_id, nvl(network, ' ') network, nvl(meter_board, ' '), street || ' ' || streetno || letter || ' ' || stairs from anladm.info_installation");
			buff_installation1.append(" where 1=1");
			
			// When the flag is "1", only cases without the received timestamp (id 2) and with
			// status 1 are kept. Otherwise the received timestamp must be present.
			if(searchCriteria.getNotWithdrawn().equals("1")){
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is null");
				buff_arende.append(" and c.status_id=1 ");
			} else {
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is not null");
			}
			buff_arende.append(" and c.installation_id is not null");
			
			if(!searchCriteria.getWorkDistrict().equals("")){
				buff_installation1.append(" and work_district = ?");
				installationParams.addElement(searchCriteria.getWorkDistrict());
			}
			
			// Finds the latest timestamp of a case. It takes the latest date among timestamps
			// linked to the case type, excluding id 114. On a tie it keeps the highest
			// TIMESTAMP_ORDER. Placeholders 1 and 2 are the case type and case id. timestampParams
			// bind from index 3.
			current_timestamp.append("select tt.TIMESTAMP_NAME, nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), tc.TIMESTAMP_ORDER  ");
			current_timestamp.append("from " +  WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " tc, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");
			current_timestamp.append("where 1=1  ");
			current_timestamp.append("and tc.timestamp_id = ct.timestamp_id ");
			current_timestamp.append("and tc.case_type_id = ?  ");
			current_timestamp.append("and ct.case_id = ? ");
			current_timestamp.append("and tt.TIMESTAMP_ID = tc.TIMESTAMP_ID ");
			current_timestamp.append("and ct.timestamp_date = (  ");
			current_timestamp.append("select max(timestamp_date)  ");
			current_timestamp.append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct2  ");
			current_timestamp.append("where ct2.case_id = ct.case_id  ");
			current_timestamp.append("and ct2.timestamp_id != 114      ");
			current_timestamp.append("and ct2.timestamp_id = tc.timestamp_id ");
			current_timestamp.append(") ");

			current_timestamp.append("and tc.TIMESTAMP_ORDER = (  ");
			current_timestamp.append("  select max(tc3.TIMESTAMP_ORDER )  ");
			current_timestamp.append("  from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct3, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " tc3 ");
			current_timestamp.append("  where 1=1 ");
			current_timestamp.append("  and ct3.case_id = ct.case_id ");
			current_timestamp.append("  and tc3.case_type_id =  tc.case_type_id ");
			current_timestamp.append("  and ct3.timestamp_id = tc3.timestamp_id ");
			current_timestamp.append("  and ct3.timestamp_id != 114 ");
			current_timestamp.append("  and ct3.timestamp_date = ( ");
			current_timestamp.append("    select max(timestamp_date)  ");
			current_timestamp.append("    from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct2 ");
			current_timestamp.append("    where ct2.case_id = ct.case_id ");
			current_timestamp.append("    and ct2.timestamp_id != 114 ");
			current_timestamp.append("  ) ");
			current_timestamp.append(") ");
			
			// The current timestamp is narrowed to the searched timestamp id only when all three
			// criteria are set.
			if(!searchCriteria.getNotWithdrawn().equals("") && searchCriteria.isCurrentTimestamp() && !searchCriteria.getTimeStampId().equals("")){
				current_timestamp.append("  and tc.timestamp_id = ?");
				timestampParams.addElement(searchCriteria.getTimeStampId());
			}
			
			
			
			status_timestamp.append("select nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN");
			status_timestamp.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " ct");
			status_timestamp.append(" where ct.case_id = ?");
			status_timestamp.append(" and ct.timestamp_id = ?");
			status_timestamp.append(" order by ct.timestamp_id asc");
			

			boolean usingTimestampJoin = false;
			
			boolean destroycase = false;
			// A selection counts only when both its type and its from-value are non-empty.
			// Selection 2 follows the same rules, except that type "1" does not also match the
			// parent case.
			if (searchCriteria.getSelection1() != null && (!searchCriteria.getSelection1().equals("") && !searchCriteria.getSelectionFrom1().equals(""))){
				
				if ( searchCriteria.getSelection1().equals("1") ){ 
					if ( searchCriteria.getSelectionTo1().equals("") ){
						// A single case id matches either the case itself or its children through
						// parent_case_id, so two binds carry the same value.
						buff_arende.append( " and (c.case_id = ?");
						buff_arende.append( " or c.parent_case_id = ?" ).append(")");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append( " and c.case_id >= ?" );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append( " and c.case_id <= ?" );
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}						
				} 
				else if ( searchCriteria.getSelection1().equals("2") ){
					if ( searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and created_ct.TIMESTAMP_DATE = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append(" and created_ct.TIMESTAMP_DATE <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
						
					}
				}
				else if ( searchCriteria.getSelection1().equals("3") ){
					if ( searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and c.installation_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						// installation_id is compared as text, so a length check is added. For
						// example, from "120" and id "1300" passes both conditions, while id "13"
						// fails the length check.
						buff_arende.append(" and c.installation_id >= ?");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append(" and c.installation_id <= ?");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				}
				else if ( searchCriteria.getSelection1().equals("4") ){
					// Type "4" also limits the current-timestamp query by the same date, so those
					// dates go into timestampParams too.
					usingTimestampJoin = true;
					if ( searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and query_timestamp.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						current_timestamp.append(" and ct.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						timestampParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append(" and query_timestamp.timestamp_date >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if (!(searchCriteria.getSelectionTo1() == null || searchCriteria.getSelectionTo1().equals(""))){
							buff_arende.append(" and query_timestamp.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							current_timestamp.append(" and ct.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							timestampParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				}
				else if ( searchCriteria.getSelection1().equals("5") ){
					destroycase = true;
					// For type "5", a to-value takes precedence and only the upper bound on
					// DESTROY_USER_DATE is applied. The from-value is used only when the to-value
					// is empty.
					if ( !searchCriteria.getSelectionTo1().equals("") ){ 
						buff_arende.append(" and c.DESTROY_USER_DATE <= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionTo1());
					} else if (!searchCriteria.getSelectionFrom1().equals("")){
						buff_arende.append(" and c.DESTROY_USER_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					}
				}
			}
			
			
			if (searchCriteria.getSelection2() != null && (!searchCriteria.getSelection2().equals("") && !searchCriteria.getSelectionFrom2().equals(""))){
				
				if ( searchCriteria.getSelection2().equals("1") ){ 
					if ( searchCriteria.getSelectionTo2().equals("") ){
						buff_arende.append( " and c.case_id = ?" );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append( " and c.case_id >= ?" );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append( " and c.case_id <= ?" );
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				} 
				else if ( searchCriteria.getSelection2().equals("2") ){ 
					if ( searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and created_ct.TIMESTAMP_DATE = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append(" and created_ct.TIMESTAMP_DATE <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				}
				else if ( searchCriteria.getSelection2().equals("3") ){ 
					if ( searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and c.installation_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and c.installation_id >= ?");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append(" and c.installation_id <= ?");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				}
				else if ( searchCriteria.getSelection2().equals("4") ){ 
					usingTimestampJoin = true;
					if ( searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and query_timestamp.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						current_timestamp.append(" and ct.timestamp_date = to_date( ?, 'YYYY-MM-DD') " );
						timestampParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and query_timestamp.timestamp_date >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if (!(searchCriteria.getSelectionTo2() == null || searchCriteria.getSelectionTo2().equals(""))){
							buff_arende.append(" and query_timestamp.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							current_timestamp.append(" and ct.timestamp_date <= to_date( ?, 'YYYY-MM-DD') " );
							timestampParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				}
				else if ( searchCriteria.getSelection2().equals("5") ){ 
					destroycase = true;
					if ( !searchCriteria.getSelectionTo2().equals("") ){ 
						buff_arende.append(" and c.DESTROY_USER_DATE <= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionTo2());
					} else if (!searchCriteria.getSelectionFrom2().equals("")){
						buff_arende.append(" and c.DESTROY_USER_DATE >= to_date( ?, 'YYYY-MM-DD') " );
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					}
				}
			}
			
			if (!searchCriteria.getRegionId().equals("")){
				buff_arende.append(" and d.REGION_ID = ?");
				arendeParams.addElement(searchCriteria.getRegionId());
			}
			
			if (!searchCriteria.getDistrictId().equals("")){
				buff_arende.append(" and c.district_id = ?");
				arendeParams.addElement(searchCriteria.getDistrictId());
			}
			
			if (!searchCriteria.getNetwork().equals("")){
				buff_arende.append(" and c.network in (");
				appendInList(buff_arende, arendeParams, searchCriteria.getNetwork().split(","));
				buff_arende.append(")");
			}
			
			if (!searchCriteria.getCaseTypeId().equals("")){
				buff_arende.append(" and c.parent_case_type_id = ?");
				arendeParams.addElement(searchCriteria.getCaseTypeId());
			}
			
			if (!searchCriteria.getCustomerId().equals("")){
				buff_arende.append(" and c.customer_id = ?");
				arendeParams.addElement(searchCriteria.getCustomerId());
			}
			
			if (!searchCriteria.getReasonId().equals("")){
				buff_arende.append(" and c.case_reason_id = ?");
				arendeParams.addElement(searchCriteria.getReasonId());
			}
			
			if (!searchCriteria.getPerformerUnitId().equals("")){
				buff_arende.append(" and c.performer_unit_id = ?");
				arendeParams.addElement(searchCriteria.getPerformerUnitId());
			}
			
			
			if (!searchCriteria.getCreatedBy().equals("")){
				buff_arende.append(" and LOWER(created_ct.TIMESTAMP_SIGN) like LOWER(?||'%')");
				arendeParams.addElement(searchCriteria.getCreatedBy());
			}
			
			// Newest case ids come first. Because of this, the parent-case dedup below keeps the
			// highest case id per parent.
			buff_arende.append(" order by c.case_id desc");
			
			
			if (!searchCriteria.getCalculationMethod().equals("")){
				buff_installation1.append(" and CALCULATION_METHOD = ?");
				installationParams.addElement(searchCriteria.getCalculationMethod());
			}
			
			if (!searchCriteria.getMeasureMethod().equals("")){
				buff_installation1.append(" and MEASURE_METHOD = ?");
				installationParams.addElement(searchCriteria.getMeasureMethod());
			}
			
			if (searchCriteria.getReadingType() != null){
					String[] statusArray = searchCriteria.getReadingType();
				buff_installation1.append(" and READING_METHOD  in (");
				appendInList(buff_installation1, installationParams, statusArray);
				buff_installation1.append(")");
			}
			
			// The copy is taken before the network condition is added. stmt_inst2 therefore
			// matches on installation id alone and serves as the fallback when no row matches on
			// both id and network.
			buff_installation1.append(" and installation_id = ?");
			buff_installation2.append(buff_installation1.toString());
			buff_installation1.append(" and network = ?");
			
			
			
			stmt_arende_last_timestamp = conn_arende.prepareStatement(current_timestamp.toString());
			
			stmt_arende_status = conn_arende.prepareStatement(status_timestamp.toString());

			stmt_inst1 = conn_inst.prepareStatement(buff_installation1.toString());
			stmt_inst2 = conn_inst.prepareStatement(buff_installation2.toString());
			
			stmt_arende = conn_arende.prepareStatement(buff_arende.toString());
			setParameters(stmt_arende, arendeParams, 1);
			
			rset_arende = stmt_arende.executeQuery();
			
			boolean hit = false;
			int i = 0;
			SearchResultWorkOrdersVO workOrder = null;
			
			ResultSet statusRs = null;
			ResultSet lastTimeStamp = null;
			ResultSet rrset = null;
			ResultSet rmrset = null;
			String currrent_tsName = "";
			String currrent_tsDate = "";
			HashMap parentCaseIdMap = new HashMap();
			
			
			while(rset_arende.next()){
				i = 0;
				hit = false;
				
				// Cases whose parent case type is "123" are skipped unless their case date (column
				// 17) is before the current date rolled by one through KSSUtil. Column 17 is the
				// first of three identical case-date columns.
				if (rset_arende.getString("pc_case_type_id").equals("123") && !KSSUtil.formatStringToDate(rset_arende.getString(17)).before(KSSUtil.formatStringToDate(KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), 1))))
					continue;
				stmt_arende_last_timestamp.clearParameters();
				stmt_arende_last_timestamp.setString(1, rset_arende.getString("case_type_id"));
				stmt_arende_last_timestamp.setString(2, rset_arende.getString("case_id"));
				// Placeholders 1 and 2 are already bound, so the optional filters start at index
				// 3.
				setParameters(stmt_arende_last_timestamp, timestampParams, 3);
				lastTimeStamp = stmt_arende_last_timestamp.executeQuery();
				// A case with no current timestamp is dropped from the result.
				if (lastTimeStamp.next()){
					hit = true;
					currrent_tsName = lastTimeStamp.getString(1);
					currrent_tsDate = lastTimeStamp.getString(2);
					lastTimeStamp.close();
				} else {
					lastTimeStamp.close();
					continue;
				}
				if (hit) {
					stmt = stmt_inst1;
					stmt.clearParameters();
					// setParameters returns the next free index. The installation id, and for
					// stmt_inst1 the network, are bound right after the optional filters.
					int instIndex = setParameters(stmt, installationParams, 1);
					stmt.setString(instIndex, rset_arende.getString("installation_id"));
					stmt.setString(instIndex + 1, rset_arende.getString("network"));
					rset = stmt.executeQuery();
					// If no row matches installation id and network, the lookup is retried on
					// installation id alone. The case is kept only if either lookup returns a row.
					if(!rset.next()){
						if (rset != null)
							rset.close();
						stmt = stmt_inst2;
						stmt.clearParameters();
						instIndex = setParameters(stmt, installationParams, 1);
						stmt.setString(instIndex, rset_arende.getString("installation_id"));
						rset = stmt.executeQuery();
						if(!rset.next()){
							hit = false;
						} else {
							hit = true;
						}
					} else {
						hit = true;
					}
				}
				// The measurand check starts from a miss. It becomes a hit if any of the
				// installation's active measurands matches the name prefix.
				if (hit && searchForMeasureName){
					
					hit = false;
					stmt_inst_meas.clearParameters();
					stmt_inst_meas.setString(1, rset_arende.getString("installation_id"));
					rrset = stmt_inst_meas.executeQuery();
					int number = -1;
					while (rrset.next()){
						try {
							// Measurand ids that are not numeric are skipped and do not stop the
							// search.
							number = Integer.parseInt(rrset.getString(1));
						}catch (Exception e){
							continue;
						}
						stmt_matv_meas.clearParameters();
						stmt_matv_meas.setString(1, searchCriteria.getMeasurandName());
						stmt_matv_meas.setInt(2, number);
						rmrset = stmt_matv_meas.executeQuery();
						if (rmrset.next()){
								hit = true;
						}
						rmrset.close();
					}
					rrset.close();
				}
				
				if (hit){
					hit = true;
					workOrder = new SearchResultWorkOrdersVO();
					// The columns are read by position 1 to 17, so the select list in buff_arende
					// must keep this order.
					i++;
					workOrder.setCaseInfo(rset_arende.getString(i));
					i++;
					workOrder.setCaseId(rset_arende.getString(i));
					i++;
					workOrder.setParentCaseId(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeName(rset_arende.getString(i));
					i++;
					workOrder.setStatusId(rset_arende.getString(i));
					i++;
					workOrder.setStatusName(rset_arende.getString(i));
					i++;
					workOrder.setInstallationId(rset_arende.getString(i));
					i++;
					workOrder.setRegionName(rset_arende.getString(i));
					i++;
					workOrder.setDistrictName(rset_arende.getString(i));
					i++;
					workOrder.setCustomerId(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeId(rset_arende.getString(i));
					i++;
					workOrder.setNetwork(rset_arende.getString(i));
					i++;
					workOrder.setCreateDate(rset_arende.getString(i));
					i++;
					workOrder.setCreatedBy(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeGroupId(rset_arende.getString(i));
					i++;
					workOrder.setDestroyDate(rset_arende.getString(i));
					i++;
					workOrder.setCaseDate(rset_arende.getString(i));
					workOrder.setCurrentTimeStampDate(currrent_tsDate);
					workOrder.setCurrentTimeStampName(currrent_tsName);
					// rset still points at the installation row found above. Column 4 is the
					// assembled street address and column 3 is the meter board.
					workOrder.setAddress(rset.getString(4));
					workOrder.setParentCaseTypeId(rset_arende.getString("pc_case_type_id"));
					workOrder.setParentCaseTypeGroupId(rset_arende.getString("pc_case_type_group_id"));
					
					// A status date is looked up only for statuses 1 to 3. For statuses 1 and 2,
					// the timestamp id equals the status id.
					if (workOrder.getStatusId().equals("1") ||
							workOrder.getStatusId().equals("2") ||
							workOrder.getStatusId().equals("3")){
						
						stmt_arende_status.clearParameters();
						stmt_arende_status.setString(1,workOrder.getCaseId());
						if (workOrder.getStatusId().equals("1") ||
								workOrder.getStatusId().equals("2")){
							stmt_arende_status.setInt(2, Integer.parseInt(workOrder.getStatusId()));
						} else if (workOrder.getStatusId().equals("3")){
							// status 3 is dated by timestamp type 25
							stmt_arende_status.setInt(2, 25);
						}
						statusRs = stmt_arende_status.executeQuery();
						if (statusRs.next()){
							workOrder.setStatusDate(statusRs.getString(1));
						}
						statusRs.close();
						
					}
					
					workOrder.setMeterBoard(rset.getString(3));
					
					// Only the first work order per parent case id is added. Later children of the
					// same parent are dropped.
					if(parentCaseIdMap.get(workOrder.getParentCaseId()) == null) {
						result.addElement(workOrder);
						parentCaseIdMap.put(workOrder.getParentCaseId(), "true");
					}
				}
				if (rset != null)
					rset.close();
			}
			if (rset_arende != null)
					rset_arende.close();
		}
		catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod när en sökning efter arbetsordrar skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchWorkOrders()", "ANLDB", sqlEx);
		}
		catch(Exception e){
			throw new DAOException("Ett databasfel uppstod när en sökning efter arbetsordrar skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchWorkOrders()", "ANLDB", e);			
		}
    	finally{        	
        	try{if(rset != null) rset.close();} catch(Exception ignore){}        	
	       	try{if (stmt != null) stmt.close(); } catch(Exception ignore){}
	       	try{if(rset_arende != null) rset_arende.close();} catch(Exception ignore){}        	
	       	try{if (stmt_arende != null) stmt_arende.close(); } catch(Exception ignore){}
	    }
		
		return result;
	}
	
	/**
	 * Binds every element as a string, starting at startIndex, and returns the index after the
	 * last one. For example, with start 3 and two values it binds indexes 3 and 4 and returns 5.
	 * An empty vector binds nothing and returns startIndex.
	 */
	private static int setParameters(PreparedStatement stmt, Vector params, int startIndex) throws SQLException {
		int index = startIndex;
		for (int k = 0; k < params.size(); k++){
			stmt.setString(index++, (String) params.elementAt(k));
		}
		return index;
	}
	
	/**
	 * Appends one "?" per value, separated by commas, and adds the trimmed value to params in the
	 * same order. Surrounding single quotes are removed, so "'A'" binds as A. A lone "'" is kept
	 * as is. An empty array appends nothing, which leaves "in ()".
	 */
	private static void appendInList(StringBuffer sql, Vector params, String[] values) {
		for (int k = 0; k < values.length; k++){
			String value = values[k] == null ? null : values[k].trim();
			if (value != null && value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
				value = value.substring(1, value.length() - 1);
			if (k > 0)
				sql.append(",");
			sql.append("?");
			params.addElement(value);
		}
	}
}
