package se.melritix.kss.ejb.dao.export;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.util.CustomerAdaptationView;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {
	
	/**
	 * Builds one case query from the search criteria and checks each case against the installation
	 * database. It returns at most one work order per parent case id. Every "?" appended to a
	 * buffer must be matched by an element added to that buffer's param Vector in the same order,
	 * because binding is purely positional. The three passed-in connections are not closed here;
	 * only the MeterDB connection opened here is closed in finally.
	 */
	public Vector searchWorkOrders(SearchWorkOrdersVO searchCriteria,Connection conn_inst,Connection conn_customer,Connection conn_arende) throws DAOException {
		
		ConnectionFactory connFty =null;
		
		Connection conn_meter = null;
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
		Vector arendeParams = new Vector();
		Vector currentTsParams = new Vector();
		Vector inst1Params = new Vector();
		
		int nr_of_status_timestamp = 0;
		int nr_of_buff_installation_measurand = 0;
		int nr_of_buff_matv_measurand = 0;
		int nr_of_buff_installation1 = 0;
		int nr_of_buff_arende = 0;
		int nr_of_current_timestamp = 0;
		
		try {
			
			
			connFty = ConnectionFactory.getFactory();
			
			conn_meter = connFty.getConnection("MeterDB");
			
			boolean searchForMeasureName = !searchCriteria.getMeasurandName().equals("");
			StringBuffer buff_installation_measurand = new StringBuffer();
			
			buff_installation_measurand.append("select measurand_id, i.READING_PATH_NO from anladm.info_inst_measurand im, anladm.info_installation i ");
			buff_installation_measurand.append("where 1=1  ");
			buff_installation_measurand.append("and im.installation_id = ? ");
			buff_installation_measurand.append("and im.installation_key = i.installation_key ");
			buff_installation_measurand.append("and im.end_date is null ");
			
			buff_matv_measurand.append("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md ");
			buff_matv_measurand.append("where m.id_measurand = md.id_measurand ");
			buff_matv_measurand.append("and LOWER(m.name) like LOWER(?||'%') ");
			buff_matv_measurand.append("and m.id_measurand = ?");
			
			// These two statements are prepared only under this condition. They are used only
			// inside the same condition further down, so the two checks must stay identical.
			if(searchForMeasureName||CustomerAdaptationView.adaptedColumn(0)) {
				stmt_inst_meas = conn_inst.prepareStatement(buff_installation_measurand.toString());
				stmt_matv_meas = conn_meter.prepareStatement(buff_matv_measurand.toString());
			}

			buff_arende.append("SELECT distinct nvl(parent_case.case_info, ' '), C.CASE_ID case_id, C.PARENT_CASE_ID parent_case_id, ct.NAME, cs.STATUS_ID, cs.STATUS_NAME, ");
			buff_arende.append("nvl(c.installation_id, ' ') installation_id, nvl(r.region, ' '), nvl(d.district, ' '), ");
			buff_arende.append("nvl(to_char(c.customer_id), ' '), c.case_type_id case_type_id, nvl(c.network, ' ') network, ");
			buff_arende.append("nvl(to_char(created_ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ' ') created_date, ");
			buff_arende.append("created_ct.TIMESTAMP_SIGN created_sign, ctg.CASE_TYPE_GROUP_ID, ");
			buff_arende.append("nvl(to_char(c.DESTROY_USER_DATE, 'YYYY-MM-DD'), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD'), to_char(parent_case.case_date, 'YYYY-MM-DD')), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD'), to_char(parent_case.case_date, 'YYYY-MM-DD')), ' '), nvl(nvl(to_char(c.case_date, 'YYYY-MM-DD'), to_char(parent_case.case_date, 'YYYY-MM-DD')), ' ') ");
			buff_arende.append(",  parent_case.case_type_id pc_case_type_id,  cta.name pc_case_name, parent_ct.type_of_case pc_case_type_group_id ");
			buff_arende.append(",  parent_case.parent_case_id parent_parent_case_id, '' prio, reason.reason_name reason ");
			buff_arende.append(
			"from arendeadm.CASE_INFO c, arendeadm.CASE_INFO parent_case, arendeadm.CASE_TYPE ct, arendeadm.CASE_TYPE cta, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, arendeadm.case_type_group ctg, ");
			buff_arende.append("arendeadm.region r, arendeadm.district d, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " created_ct, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_ao_received,  arendeadm.case_type parent_ct ");
			buff_arende.append(",  " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " reason ");

			// The timestamp-id parameter is added before any WHERE parameters because its
			// placeholder comes first in the text. The query_timestamp alias exists only in this
			// branch. The selection "4" filters refer to it.
			if(!searchCriteria.getTimeStampId().equals("")) {			
				buff_arende.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " query_timestamp");
				buff_arende.append(" where 1=1");
				buff_arende.append(" and query_timestamp.CASE_ID = c.case_id");
				buff_arende.append(" and query_timestamp.TIMESTAMP_ID = ?");
				arendeParams.addElement(searchCriteria.getTimeStampId());
				
			} else {
				buff_arende.append(" where 1=1");
			}			
					
			// Types 40 and 41 are bound as a case reason id, not as a case type. Any other value
			// is treated as a comma-separated list of case type ids.
			if(searchCriteria.getWorkOrderType() != null && !searchCriteria.getWorkOrderType().equals("")) {
				if(searchCriteria.getWorkOrderType().equals("40")) {
					buff_arende.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 6) ");
					buff_arende.append(" and (c.created_by_case_id is null or c.parent_case_id = c.created_by_case_id) ");
					buff_arende.append(" and c.case_reason_id = ?");
					arendeParams.addElement(searchCriteria.getWorkOrderType());
				} else if(searchCriteria.getWorkOrderType().equals("41")) {
					buff_arende.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 6) ");
					buff_arende.append(" and (c.created_by_case_id is null or c.parent_case_id = c.created_by_case_id) ");
					buff_arende.append(" and c.case_reason_id = ?");
					arendeParams.addElement(searchCriteria.getWorkOrderType());
				} else {
					buff_arende.append(" and c.case_type_id in (" + addListParams(searchCriteria.getWorkOrderType().split(","), arendeParams) + ")");
				}

			} else {
				buff_arende.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 6)");
			}

			buff_arende.append(" AND c.case_type_id = cta.case_type_id ");
			buff_arende.append(" and c.parent_case_id=parent_case.case_id");
			buff_arende.append(" and parent_case.case_type_id=parent_ct.case_type_id");
			buff_arende.append(" and c.district_id = d.DISTRICT_ID(+)");
			buff_arende.append(" and d.REGION_ID = r.REGION_ID(+)");
			buff_arende.append(" and c.status_id = cs.status_id");
			buff_arende.append(" and parent_case.case_type_id = ct.case_type_id");
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and ctg.CASE_TYPE_GROUP_ID = ct.TYPE_OF_CASE");
			buff_arende.append(" and c.case_reason_id = reason.reason_id(+) ");
	
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and created_ct.TIMESTAMP_ID = 1");
			buff_arende.append(" and created_ct.TIMESTAMP_DATE is not null");	
			buff_arende.append(" and ct_ao_received.CASE_ID = c.case_id");
			buff_arende.append(" and ct_ao_received.TIMESTAMP_ID=2");
			
			buff_installation1.append("select nvl(installation_id, ' ') installation_id, nvl(network, ' ') network, nvl(meter_board, ' '), street || ' ' || streetno || letter || ' ' || stairs, self_reading, postcode, READING_PATH_NO from anladm.info_installation");
			buff_installation1.append(" where 1=1");
			
			// With "1", only cases without a received timestamp and in one of the listed statuses
			// match. Any other value, including empty, requires the received timestamp.
			if (searchCriteria.getNotWithdrawn().equals("1")){
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is null");
				buff_arende.append(" and c.status_id in (1,2,6,7,8) ");	
			} else {
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is not null");
			}
			
			// Without a work order type, a case needs an installation unless its type is 152 or
			// 154.
			if(searchCriteria.getWorkOrderType() == null || searchCriteria.getWorkOrderType().length() == 0){
				buff_arende.append(" and (c.installation_id is not null OR c.case_type_id=152 OR c.case_type_id=154) ");
			}

			if(!searchCriteria.getWorkDistrict().equals("")) {
				buff_installation1.append(" and work_district = ?");
				inst1Params.addElement(searchCriteria.getWorkDistrict());
			}
			
			// This query takes the case type id as parameter 1 and the case id as parameter 2. The
			// filters added later bind from position 3 through currentTsParams.
			current_timestamp.append("select tt.TIMESTAMP_NAME, nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), tc.TIMESTAMP_ORDER  ");
			current_timestamp.append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " tc, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");
			current_timestamp.append("where 1=1  ");
			current_timestamp.append("and tc.timestamp_id = ct.timestamp_id ");
			current_timestamp.append("and tc.case_type_id = ?  ");
			current_timestamp.append("and ct.case_id = ? ");			
			current_timestamp.append("and tt.TIMESTAMP_ID = tc.TIMESTAMP_ID ");
			current_timestamp.append("and ct.timestamp_date = (  ");
			current_timestamp.append("select max(timestamp_date)  ");
			current_timestamp.append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2  ");
			current_timestamp.append("where ct2.case_id = ct.case_id  ");			
			current_timestamp.append("and ct2.timestamp_id != 114      ");
			current_timestamp.append("and ct2.timestamp_id = tc.timestamp_id ");			
			current_timestamp.append(") ");
			current_timestamp.append("and tc.TIMESTAMP_ORDER = (  ");
			current_timestamp.append("  select max(tc3.TIMESTAMP_ORDER )  ");
			current_timestamp.append("  from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " tc3 ");
			current_timestamp.append("  where 1=1 ");
			current_timestamp.append("  and ct3.case_id = ct.case_id ");			
			current_timestamp.append("  and tc3.case_type_id =  tc.case_type_id ");
			current_timestamp.append("  and ct3.timestamp_id = tc3.timestamp_id ");
			current_timestamp.append("  and ct3.timestamp_id != 114 ");
			current_timestamp.append("  and ct3.timestamp_date = ( ");
			current_timestamp.append("    select max(timestamp_date)  ");
			current_timestamp.append("    from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2 ");
			current_timestamp.append("    where ct2.case_id = ct.case_id ");
			current_timestamp.append("    and ct2.timestamp_id != 114 ");
			current_timestamp.append("  ) ");
			current_timestamp.append(") ");
					
			// Placeholders appended to current_timestamp after this point follow this one in
			// currentTsParams.
			if(!searchCriteria.getNotWithdrawn().equals("")&&(searchCriteria.isCurrentTimestamp())&&!searchCriteria.getTimeStampId().equals("")) {
				current_timestamp.append("  and tc.timestamp_id = ?");
				currentTsParams.addElement(searchCriteria.getTimeStampId());
			}
			
			status_timestamp.append("select nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN");
			status_timestamp.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct");
			status_timestamp.append(" where ct.case_id = ?");
			status_timestamp.append(" and ct.timestamp_id = ?");
			status_timestamp.append(" order by ct.timestamp_id asc");
			
			boolean usingTimestampJoin = false;
			boolean destroycase = false; 
			
			// The second selection block below repeats this logic with one difference. For
			// selection "1" without an upper bound, this block also matches child cases, so the
			// same value is bound twice.
			if(searchCriteria.getSelection1() != null && !searchCriteria.getSelection1().equals("") && !searchCriteria.getSelectionFrom1().equals("")) {
				
				if(searchCriteria.getSelection1().equals("1")) {
					if(searchCriteria.getSelectionTo1().equals("")) {
						buff_arende.append(" and (c.case_id = ?");
						buff_arende.append(" or c.parent_case_id = ?").append(")");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						
					} else {
						buff_arende.append(" and c.case_id >= ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if(searchCriteria.getSelectionTo1() != null && !searchCriteria.getSelectionTo1().equals("")) {
							buff_arende.append(" and c.case_id <= ?");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				} else if(searchCriteria.getSelection1().equals("2")) {
					if(searchCriteria.getSelectionTo1().equals("")) {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE = to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE >= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if(searchCriteria.getSelectionTo1() != null && !searchCriteria.getSelectionTo1().equals("")) {
							buff_arende.append(" and created_ct.TIMESTAMP_DATE <= to_date( ?, 'YYYY-MM-DD') ");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				} else if(searchCriteria.getSelection1().equals("3")) {
					if(searchCriteria.getSelectionTo1().equals("")) {
						buff_arende.append(" and c.installation_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						// Installation ids are compared as strings. The length checks keep the
						// range numeric-like, so with a range of 10 to 99, "100" is excluded even
						// though "100" >= "10" as strings.
						buff_arende.append(" and c.installation_id >= ?");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if(searchCriteria.getSelectionTo1() != null && !searchCriteria.getSelectionTo1().equals("")) {
							buff_arende.append(" and c.installation_id <= ?");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				} else if(searchCriteria.getSelection1().equals("4")) {	
					// Selection "4" filters on query_timestamp. The alias exists only when a
					// timestamp id was given.
					usingTimestampJoin = true;
					if(searchCriteria.getSelectionTo1().equals("")) {
						buff_arende.append(" and query_timestamp.timestamp_date = to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						current_timestamp.append(" and ct.timestamp_date = to_date( ?, 'YYYY-MM-DD') ");
						currentTsParams.addElement(searchCriteria.getSelectionFrom1());
					} else {
						buff_arende.append(" and query_timestamp.timestamp_date >= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if(searchCriteria.getSelectionTo1() != null && !searchCriteria.getSelectionTo1().equals("")) {
							buff_arende.append(" and query_timestamp.timestamp_date <= to_date( ?, 'YYYY-MM-DD') ");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							current_timestamp.append(" and ct.timestamp_date <= to_date( ?, 'YYYY-MM-DD') ");
							currentTsParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				} else if(searchCriteria.getSelection1().equals("5")) {
					// Only one bound is used: an upper bound wins over a lower one. The outer
					// condition already requires a non-empty From value.
					destroycase = true;
					if(!searchCriteria.getSelectionTo1().equals("")) {
						buff_arende.append(" and c.DESTROY_USER_DATE <= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionTo1());
					} else if(!searchCriteria.getSelectionFrom1().equals("")) {
						buff_arende.append(" and c.DESTROY_USER_DATE >= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
					}
				}
			} // if1

			if(searchCriteria.getSelection2() != null && !searchCriteria.getSelection2().equals("") && !searchCriteria.getSelectionFrom2().equals("")) {
				
				if(searchCriteria.getSelection2().equals("1")) {
					if(searchCriteria.getSelectionTo2().equals("")) {
						buff_arende.append(" and c.case_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and c.case_id >= ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if(searchCriteria.getSelectionTo2() != null && !searchCriteria.getSelectionTo2().equals("")) {
							buff_arende.append(" and c.case_id <= ?");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				} else if(searchCriteria.getSelection2().equals("2")) {
					if(searchCriteria.getSelectionTo2().equals("")) {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE = to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and created_ct.TIMESTAMP_DATE >= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if(searchCriteria.getSelectionTo2() != null && !searchCriteria.getSelectionTo2().equals("")) {
							buff_arende.append(" and created_ct.TIMESTAMP_DATE <= to_date( ?, 'YYYY-MM-DD') ");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				} else if(searchCriteria.getSelection2().equals("3")) {
					if(searchCriteria.getSelectionTo2().equals("")) {
						buff_arende.append(" and c.installation_id = ?");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and c.installation_id >= ?");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if(searchCriteria.getSelectionTo2() != null && !searchCriteria.getSelectionTo2().equals("")) {
							buff_arende.append(" and c.installation_id <= ?");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							arendeParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				} else if(searchCriteria.getSelection2().equals("4")) {	
					usingTimestampJoin = true;
					if(searchCriteria.getSelectionTo2().equals("")) {
						buff_arende.append(" and query_timestamp.timestamp_date = to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						current_timestamp.append(" and ct.timestamp_date = to_date( ?, 'YYYY-MM-DD') ");
						currentTsParams.addElement(searchCriteria.getSelectionFrom2());
					} else {
						buff_arende.append(" and query_timestamp.timestamp_date >= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if(searchCriteria.getSelectionTo2() != null && !searchCriteria.getSelectionTo2().equals("")) {
							buff_arende.append(" and query_timestamp.timestamp_date <= to_date( ?, 'YYYY-MM-DD') ");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
							current_timestamp.append(" and ct.timestamp_date <= to_date( ?, 'YYYY-MM-DD') ");
							currentTsParams.addElement(searchCriteria.getSelectionTo2());
						}
					}
				} else if(searchCriteria.getSelection2().equals("5")) {
					destroycase = true;
					if(!searchCriteria.getSelectionTo2().equals("")) {
						buff_arende.append(" and c.DESTROY_USER_DATE <= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionTo2());
					} else if(!searchCriteria.getSelectionFrom2().equals("")) {
						buff_arende.append(" and c.DESTROY_USER_DATE >= to_date( ?, 'YYYY-MM-DD') ");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
					}
				}
				
			} // if2
			
			if(!searchCriteria.getRegionId().equals("")) {
				buff_arende.append(" and d.REGION_ID = ?");
				arendeParams.addElement(searchCriteria.getRegionId());
			}
			
			if(!searchCriteria.getDistrictId().equals("")) {
				buff_arende.append(" and c.district_id = ?");
				arendeParams.addElement(searchCriteria.getDistrictId());
			}

			if(!searchCriteria.getNetwork().equals("")) {
				buff_arende.append(" and c.network in (").append(addListParams(searchCriteria.getNetwork().split(","), arendeParams)).append(") ");
			}

			if(!searchCriteria.getCaseTypeId().equals("")) {
				buff_arende.append(" and c.parent_case_type_id = ?");
				arendeParams.addElement(searchCriteria.getCaseTypeId());
			}

			if(!searchCriteria.getCustomerId().equals("")) {
				buff_arende.append(" and c.customer_id = ?");
				arendeParams.addElement(searchCriteria.getCustomerId());
			}
			
			if(!searchCriteria.getReasonId().equals("")) {
				buff_arende.append(" and c.case_reason_id = ?");
				arendeParams.addElement(searchCriteria.getReasonId());
			}

			if(!searchCriteria.getPerformerUnitId().equals("")) {
				buff_arende.append(" and c.performer_unit_id = ?");
				arendeParams.addElement(searchCriteria.getPerformerUnitId());
			}

			if(!searchCriteria.getCreatedBy().equals("")) {
				buff_arende.append(" and LOWER(created_ct.TIMESTAMP_SIGN) like LOWER(?||'%')");
				arendeParams.addElement(searchCriteria.getCreatedBy());
			}
			
			// The descending order matters for the per-parent de-duplication below: the highest
			// case id of each parent is the one kept.
			buff_arende.append(" order by c.case_id desc");
			
			if(!searchCriteria.getCalculationMethod().equals("")) {
				buff_installation1.append(" and CALCULATION_METHOD = ?");
				inst1Params.addElement(searchCriteria.getCalculationMethod());
			}
	
			if(!searchCriteria.getMeasureMethod().equals("")) {
				buff_installation1.append(" and MEASURE_METHOD = ?");
				inst1Params.addElement(searchCriteria.getMeasureMethod());
			}
			
			if(searchCriteria.getReadingType() != null) {
				String [] statusArray = searchCriteria.getReadingType();
				
				buff_installation1.append(" and READING_METHOD  in (").append(addListParams(statusArray, inst1Params)).append(")");
			}

			// The installation id is always the last placeholder. It is bound per case at
			// inst1Params.size() + 1.
			buff_installation1.append(" and installation_id = ?");			
			buff_installation2.append(buff_installation1.toString());
			
			stmt_arende_last_timestamp = conn_arende.prepareStatement(current_timestamp.toString());
			stmt_arende_status = conn_arende.prepareStatement(status_timestamp.toString());
			stmt_inst1 = conn_inst.prepareStatement(buff_installation1.toString());
			stmt_arende = conn_arende.prepareStatement(buff_arende.toString());
			// The case query's parameters start at position 1.
			bindParams(stmt_arende, arendeParams, 0);
			nr_of_buff_arende++;
			rset_arende = stmt_arende.executeQuery();
			boolean hit = false;
			int i = 0;
			
			ResultSet statusRs = null;
			ResultSet lastTimeStamp = null;
			ResultSet rrset = null;
			ResultSet rmrset = null;
			String currrent_tsName = "";
			String currrent_tsDate = "";
			HashMap parentCaseIdMap = new HashMap();
			while(rset_arende.next()) {
				SearchResultWorkOrdersVO workOrder = new SearchResultWorkOrdersVO();
				i = 0;
				hit = false;
				
				// Skip cases with parent case type 123 whose case date is not before tomorrow
				if((rset_arende.getString("pc_case_type_id").equals("123")) && (!(KSSUtil.formatStringToDate(rset_arende.getString(17)).before(KSSUtil.formatStringToDate(KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(),1)))))) {											
					continue;
				}				
				
				// This statement is rebound per case: the case type and case id first, then the
				// shared filter values.
				stmt_arende_last_timestamp.clearParameters();
				
				String caseTypeId = rset_arende.getString("case_type_id");
				stmt_arende_last_timestamp.setString(1, caseTypeId);;
				stmt_arende_last_timestamp.setString(2, rset_arende.getString("case_id"));
				bindParams(stmt_arende_last_timestamp, currentTsParams, 2);
				
				String installationId = rset_arende.getString("installation_id");
				if (installationId != null) {
					installationId = installationId.trim();
				}
				// Work orders of these groups are accepted without an installation
				String woGroupId = CaseUtil.getWorkorderGroupByCaseType(caseTypeId);
				// A blank installation id counts as a hit without a lookup only for these work
				// order groups, and rset stays null. Every other case must match a row in the
				// installation query. That row carries the work district, method and reading-type
				// filters.
				if (StringUtil.isBlank(installationId) &&
					(String.valueOf(152).equals(woGroupId)
				    || String.valueOf(154).equals(woGroupId)
				    || String.valueOf(192).equals(woGroupId)
				    || String.valueOf(302).equals(woGroupId)
				    || String.valueOf(303).equals(woGroupId))) {

				    hit = true;
				    rset = null;
				} else {
				    stmt = stmt_inst1;
				    stmt.clearParameters();
				    bindParams(stmt, inst1Params, 0);
				    // The raw column value is bound here, untrimmed. For a blank id it is the
				    // single space produced by nvl.
				    stmt.setString(inst1Params.size() + 1, rset_arende.getString("installation_id"));
				    nr_of_buff_installation1++;
				    rset = stmt.executeQuery();
				    
				    String selfReadInst = "";
				    
				    if(!rset.next()) {
				    	hit = false;
				    } else {
				    	hit = true;
				    	selfReadInst = NVL(rset.getString("self_reading"));
					    if (rset_arende.getString("prio") != null && rset_arende.getString("prio").equals("P2c") && selfReadInst.equals("Y")){
					    	hit = false;
					    }
				    }				    
				}
				
				// When a measurand name is searched, the hit is reset. It becomes true again only
				// if some active measurand of the installation has a name starting with the search
				// text, compared case-insensitively.
				if(hit && searchForMeasureName&&CustomerAdaptationView.adaptedColumn(0)) {
					hit = false;
					stmt_inst_meas.clearParameters();
					stmt_inst_meas.setString(1, rset_arende.getString("installation_id"));
					nr_of_buff_installation_measurand++;
					rrset = stmt_inst_meas.executeQuery();
					
					int number = -1;
					while(rrset.next()) {
						try {
							// Measurand ids that are not integers are skipped. In that case the
							// walk order is also left unchanged for that row.
							number = Integer.parseInt(rrset.getString(1));
							workOrder.setWalkOrder(rrset.getString(2));
						} catch(Exception e) {
							continue;
						}
						stmt_matv_meas.clearParameters();
						stmt_matv_meas.setString(1, searchCriteria.getMeasurandName());
						stmt_matv_meas.setInt(2, number);
						nr_of_buff_matv_measurand++;
						rmrset = stmt_matv_meas.executeQuery();
						
						if(rmrset.next()) {
							hit = true;
						}
						rmrset.close();
					} // while
					rrset.close();					
				}
	
				// The case columns are read by position, so the order of these reads must follow
				// the select list of buff_arende exactly.
				if(hit) {
					
					hit = true;
					i++;
					workOrder.setCaseInfo(rset_arende.getString(i));
					i++;					
					workOrder.setCaseId(rset_arende.getString(i));
					i++;
					workOrder.setParentCaseId(rset_arende.getString(i));
					i++;
					workOrder.setCaseTypeName(rset_arende.getString(i));
					
					// lägg till reason
					String reasonName = rset_arende.getString("reason");
					if ((reasonName != null) && !reasonName.equals("")){
						workOrder.setCaseTypeName(workOrder.getCaseTypeName() + " - " + reasonName);
					}
					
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

					// When rset is set it is positioned on the matching installation row: column 3
					// is meter_board, column 4 the joined address.
					if(rset != null) {
							workOrder.setAddress(!rset.isAfterLast() ? rset.getString(4) : "");
							workOrder.setPostCode(!rset.isAfterLast() ? rset.getString("postcode") : "");
							workOrder.setWalkOrder(!StringUtil.isBlank(rset.getString("READING_PATH_NO")) ? rset.getString("READING_PATH_NO") : "");
						
					} else {
						workOrder.setAddress("");
						workOrder.setPostCode("");
						workOrder.setWalkOrder("");
					}
					workOrder.setParentCaseTypeId(rset_arende.getString("pc_case_type_id"));
					workOrder.setParentCaseName(rset_arende.getString("pc_case_name"));
					workOrder.setParentCaseTypeGroupId(rset_arende.getString("pc_case_type_group_id"));
					
					String parent_parent_case_id = rset_arende.getString("parent_parent_case_id");
					
					// For parent case type 5, the grandparent's id is used. This also affects
					// which work order is kept per parent below.
					if(workOrder.getParentCaseTypeId().equals("5")) {
						workOrder.setParentCaseId(parent_parent_case_id); 
					}
					
					// Statuses 1 and 2 look up the timestamp with the same id. Status 3 looks up
					// timestamp 25. Other statuses leave the status date unset.
					if(workOrder.getStatusId().equals("1") || workOrder.getStatusId().equals("2") || workOrder.getStatusId().equals("3")) {
						stmt_arende_status.clearParameters();
						stmt_arende_status.setString(1, workOrder.getCaseId());																	
						
						if(workOrder.getStatusId().equals("1") || workOrder.getStatusId().equals("2")) {
							stmt_arende_status.setInt(2, Integer.parseInt(workOrder.getStatusId()));
						} else if(workOrder.getStatusId().equals("3")) {
							stmt_arende_status.setInt(2, 25);
						}
						
						nr_of_status_timestamp++;
						statusRs = stmt_arende_status.executeQuery();
						if(statusRs.next()) {
							workOrder.setStatusDate(statusRs.getString(1));
						}
						statusRs.close();
					}
					
					workOrder.setMeterBoard(rset != null && !rset.isAfterLast() ? rset.getString(3) : "");

					// Only the first work order per parent case id is returned. Because of the
					// ordering, that is the one with the highest case id. A null parent id is a
					// key like any other.
					if(parentCaseIdMap.get(workOrder.getParentCaseId()) == null) {
						result.addElement(workOrder);
						parentCaseIdMap.put(workOrder.getParentCaseId(), "true");
					}
					
				}
				// rset is reused for each case, so it is closed at the end of every iteration.
				if(rset != null) {
					rset.close();
				}				
			} // while
			
			if(rset_arende != null) {
				rset_arende.close();
			}
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter arbetsordrar skulle utf\u00f6ras.", sqlEx.getMessage(), this.getClass().getName() + ".searchWorkOrders()", "ANLDB", sqlEx);
		} catch(Exception e) {			
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter arbetsordrar skulle utf\u00f6ras.", e.getMessage(), this.getClass().getName() + ".searchWorkOrders()", "ANLDB", e);
		} finally {
			// Only the MeterDB connection is closed here; the connections passed in stay open for
			// the caller.
			closeSocket(rset, rset_arende, stmt, stmt_arende, conn_meter);
		}
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "nr_of_status_timestamp = " + nr_of_status_timestamp);
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "nr_of_buff_installation_measurand = " + nr_of_buff_installation_measurand);
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "nr_of_buff_matv_measurand = " + nr_of_buff_matv_measurand);
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "nr_of_buff_installation1 = " + nr_of_buff_installation1);
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "nr_of_buff_arende = " + nr_of_buff_arende);
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "nr_of_current_timestamp = " + nr_of_current_timestamp);
		return result;
	}

	/**
	 * Appends one "?" per value to params and returns the placeholder list for an IN clause.
	 * Values are trimmed, and a single pair of surrounding single quotes is removed. For example,
	 * {"'A'", " B"} adds "A" and "B" and returns "?,?". A quote alone (length 1) is kept as is. A
	 * null element is added as null. The params must be added in the same order as the returned
	 * text is appended to the SQL.
	 */
	private static String addListParams(String[] values, Vector params) {
		StringBuffer placeholders = new StringBuffer();
		for(int j = 0; j < values.length; j++) {
			String value = values[j] == null ? null : values[j].trim();
			if(value != null && value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1);
			}
			params.addElement(value);
			placeholders.append("?");
			if(j != values.length - 1) {
				placeholders.append(",");
			}
		}
		return placeholders.toString();
	}

	/**
	 * Binds every value as a string, starting at placeholder offset + 1. The caller must already
	 * have set placeholders 1..offset. For example, offset 2 with three params fills placeholders
	 * 3, 4 and 5. An empty Vector binds nothing.
	 */
	private static void bindParams(PreparedStatement ps, Vector params, int offset) throws SQLException {
		for(int j = 0; j < params.size(); j++) {
			ps.setString(offset + j + 1, (String) params.elementAt(j));
		}
	}

}
