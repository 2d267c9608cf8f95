package se.melritix.kss.ejb.dao.mrp.export;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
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
 * Builds the export of meter readings that is driven by open cases. Each matching case is joined
 * with its installation, meters, customers and optional key and neighbour data.
 */
public class OracleExportProcessDAO extends OracleBaseExportDAO
{

    /**
     * Uses five connections, one per schema: installation, meter, customer, case and key data.
     * Returns the exported records, the error records, the counts and the case search SQL. Any SQL
     * or other failure is wrapped in a DAOException.
     */
    public CompositeExportVO getCaseExportReading(ExportMeterReadingVO meterVO, Connection inst_conn, Connection meter_conn, Connection cust_conn, Connection arende_conn, Connection conn_nora)
            throws DAOException
    {
        PreparedStatement pstmt_annual = null;
        PreparedStatement pstmt_cust = null;
        PreparedStatement pstmt_adr = null;
        PreparedStatement stmt1 = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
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
        String user = getUser();
        // Tags every debug line from one run with the user and the start time, so log lines from
        // runs that overlap can be told apart.
        user += " [ " + KSSUtil.getDateTimeAsString() + " ] ";
        ArrayList errorPosts = new ArrayList(10);
        CompositeExportVO result = new CompositeExportVO();
        CompositeExportReadingVO ereading = new CompositeExportReadingVO();
        int i = 0;
        int totalt = 0;
        int correct = 0;
        int fault = 0;
        // A value of -1 means there is no limit. The record list size is never -1, so the break at
        // the end of the case loop can never fire.
        int antal_avlasningar = -1;
        boolean ep_uttag = false;
        boolean inflytt = false;
        // A non-numeric batch size is only logged. The limit then stays at -1 and every matching
        // case is exported.
        if (!meterVO.getReadingBatch().equals("")) {
            try {
                antal_avlasningar = Integer.parseInt(meterVO.getReadingBatch());
                BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getCaseExportReading, " + getUser() + " antal_avlasningar = " + antal_avlasningar);
            } catch (NumberFormatException e) {
                BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, e);
            }
        }
        try
        {
            // Case type "1" is a move-in. This flag decides the FROM clause, the extra selected
            // columns, the customer that is used and the neighbour lookup.
            inflytt = meterVO.getCaseType().equals("1");
            pstmt_cust = cust_conn.prepareStatement(getAddressSQL());
            pstmt_adr = cust_conn.prepareStatement(getCommunicationSQL());
            calculateConsumption =
                    meter_conn
                            .prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");
            errorCalculateConsumption =
                    meter_conn
                            .prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
            // Takes the consumption row with the latest FROM_DT for one measurand. The measurand
            // id is bound to both placeholders.
            pstmt_annual =
                    meter_conn
                            .prepareStatement(" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption     FROM matvadm.annual_cons_vw ac    WHERE (     (ac.id_measurand = ?) \tAND( ac.FROM_DT = (SELECT max(FROM_DT)  \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))    )");
            pstmtLevByte =
                    inst_conn.prepareStatement(" select lar.NAME, iia.start_date from anladm.info_inst_actor iia, anladm.actor_role lar  where 1=1  and iia.ACTOR_ID_DEL = lar.ACTOR_ID  and iia.ROLE_ID_DEL = lar.ROLE_ID  and lar.ROLE_ID = 3  and iia.start_date = to_date(?, 'YYYY-MM-DD') and iia.installation_id = ? and iia.network = ?");
            // Case type "5" is tested before the move-in flag. Each case type gets exactly one
            // FROM/WHERE base, and the conditions for its type are appended later.
            if (meterVO.getCaseType().equals("5")) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct, ");
                buff_arende.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " ep1,  " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " ep1_inkommit");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
                buff_arende.append(" and c.case_type_id = ct.case_type_id");
                buff_arende.append(" and c.installation_id is not null");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else if (inflytt) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct, arendeadm.CASE_INFO c2 ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
                buff_arende.append(" and c.case_type_id = ct.case_type_id");
                buff_arende.append(" and c.installation_id is not null");
                buff_arende.append(" and c2.case_id = c.parent_case_id ");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else if (meterVO.getCaseType().equals("8")) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
                buff_arende.append(" and c.case_type_id = ct.case_type_id ");
                buff_arende.append(" and c.installation_id is not null ");
                // Skip cases whose parent case already has an open case of type 182
                buff_arende.append(" and c.parent_case_id not in (select c2.parent_case_id from arendeadm.CASE_INFO c2 ");
                buff_arende.append(" where c.parent_case_id=c2.parent_case_id and c2.case_type_id = 182  ");
                buff_arende.append(" and c2.status_id in (1,2,3)) ");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else if (meterVO.getCaseType().equals("9")) {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2, "
                        + "arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
                buff_arende.append(" and c.CASE_ID = cts2.CASE_ID ");
                buff_arende.append(" and c.case_type_id = ct.case_type_id ");
                buff_arende.append(" and c.installation_id is not null ");
                buff_arende.append(" and c.status_id in (1,2) ");
            } else {
                buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
                        + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
                buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
                buff_arende.append(" and c.case_type_id = ct.case_type_id");
                buff_arende.append(" and c.installation_id is not null");
                buff_arende.append(" and c.status_id in (1,2) ");
            }
            stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, "
                    + "nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' "
                    + "and pk.PROPERTYNO = ? order by 2,3 ");
            List neighbourNetworks = new ArrayList();
            neighbourNetworks.add("STH");
            neighbourNetworks.add("LDG");
            neighbourNetworks.add("TBY");

            List property_networks = new ArrayList();
            property_networks.add("STH");
            property_networks.add("LDG");
            property_networks.add("TBY");
            // Load measurand
            buff_mea.append(" SELECT  ");
            buff_mea.append(" to_char(m.read_dt,'YYYY-MM-DD'), m.id_reading_type, ");
            buff_mea.append(" r.NAME, ");
            buff_mea.append(" m.meter_reading, m.consumption, ");
            buff_mea.append(" to_char(m.created,'YYYY-MM-DD'), ");
            buff_mea.append(" m.created_by, ");
            buff_mea.append(" d.meter_const,  ");
            buff_mea.append(" d.no_of_digits, mea.id_meter_time_frame ");

            buff_mea.append(" FROM matvadm.measurand_vw mea,");
            buff_mea.append("matvadm.measurand_detail_vw d, ");
            buff_mea.append("matvadm.meter_reason_vw r, ");
            buff_mea.append("matvadm.meter_reading_vw m ");
            buff_mea.append(" WHERE 1=1 ");
            buff_mea.append(" and m.id_meter_reason = r.ID_METER_REASON(+)  ");
            buff_mea.append(" and ( ");
                // Keeps only the newest reading of the measurand. A measurand with no reading
                // still yields one row through the outer join, with a null read date.
                buff_mea.append(" m.read_dt=( ");
                buff_mea.append("\tselect max(read_dt) from matvadm.meter_reading_vw ");
                buff_mea.append("\twhere m.id_measurand=id_measurand ");
                buff_mea.append(" ) ");
            buff_mea.append(" or ");
            buff_mea.append(" m.read_dt is null ");
            buff_mea.append(" ) ");
            buff_mea.append(" and m.id_measurand(+) = d.id_measurand ");
            buff_mea.append(" and d.id_measurand = mea.id_measurand ");
            buff_mea.append(" and d.id_measurand=? ");
            // Get installation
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
            // Get neighbours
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

            // The neighbour SQL is frozen at this point. None of the user criteria appended to the
            // installation query below apply to it.
            String grannarSQL = buff_grannar.toString();
            // Values for the installation query's placeholders, in the same order as their "?" are
            // appended to buff. The order must be kept, because the values are bound by position.
            List instParams = new ArrayList();
            // Selection criteria specified by the user
            if (meterVO.getSelection1() != null && !meterVO.getSelection1().equals("")) {
                // Selection "1" filters cases by installation id. It goes into the case SQL as
                // escaped literals, because that SQL is run without bound parameters.
                String from = ">='" + escapeLiteral(meterVO.getSelectionFrom1());
                String to = "<='" + escapeLiteral(meterVO.getSelectionTo1());
                if (meterVO.getSelection1().equals("1")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");

                    } else {
                        buff_arende.append(" and c.installation_id >= '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
                        // The length bounds make a string range act like a numeric range for digit
                        // strings. For example, with 100 to 250, "99" and "2000" sort inside the
                        // range as text but are dropped by length.
                        buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom1())
                                + "')");
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff_arende.append(" and c.installation_id <= '" + escapeLiteral(meterVO.getSelectionTo1())).append("'");
                            buff_arende.append(" and length(c.installation_id) <= length('" + escapeLiteral(meterVO.getSelectionTo1())
                                    + "')");
                        }
                    }
                }
                if (meterVO.getSelection1().equals("2")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        // Selections "2", "3", "4" and "7" filter the installation query, not the
                        // case query. Their values are bound through instParams.
                        buff.append(" and avl_export.reading_area = ?");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.reading_area >= ?");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.reading_area) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.reading_area <= ?");
                            instParams.add(meterVO.getSelectionTo1());
                            buff.append(" and length(avl_export.reading_area) <= length(?)");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                    }
                }
                // Work district is only filtered when a from value is given. An empty from with a
                // to value adds nothing.
                if (meterVO.getSelection1().equals("3") && !meterVO.getSelectionFrom1().equals("")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff.append(" and avl_export.work_district = ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.work_district >= ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.work_district) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.work_district <= ? ");
                            instParams.add(meterVO.getSelectionTo1());
                            buff.append(" and length(avl_export.work_district) <= length(?)");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                    }
                }
                if (meterVO.getSelection1().equals("4")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff.append(" and avl_export.reading_path_no = ?");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.reading_path_no>= ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.reading_path_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.reading_path_no<= ? ");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                        buff.append(" and length(avl_export.reading_path_no) <= length(?) ");
                        instParams.add(meterVO.getSelectionTo1());
                    }
                }
                if (meterVO.getSelection1().equals("7")) {
                    if (meterVO.getSelectionTo1().equals("")) {
                        buff.append(" and avl_export.technical_no = ?");
                        instParams.add(meterVO.getSelectionFrom1());
                    } else {
                        buff.append(" and avl_export.technical_no >= ? ");
                        instParams.add(meterVO.getSelectionFrom1());
                        buff.append(" and length(avl_export.technical_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom1());
                        if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
                            buff.append(" and avl_export.technical_no <= ? ");
                            instParams.add(meterVO.getSelectionTo1());
                            buff.append(" and length(avl_export.technical_no) <= length(?) ");
                            instParams.add(meterVO.getSelectionTo1());
                        }
                    }
                }

            }
            // The second selection works like the first. Both can be active at once, and their
            // conditions are combined with AND.
            if (meterVO.getSelection2() != null && !meterVO.getSelection2().equals("")) {
                String from = ">='" + escapeLiteral(meterVO.getSelectionFrom2());
                String to = "<='" + escapeLiteral(meterVO.getSelectionTo2());
                if (meterVO.getSelection2().equals("1")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
                    } else {
                        buff_arende.append(" and c.installation_id" + from + "' ");
                        buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom2())
                                + "')");
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff_arende.append(" and c.installation_id" + to + "' ");
                            buff_arende.append(" and length(c.installation_id) <= length('" + escapeLiteral(meterVO.getSelectionTo2())
                                    + "')");
                        }
                    }
                }
                if (meterVO.getSelection2().equals("2")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.reading_area = ?");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.reading_area >= ?");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.reading_area) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.reading_area <= ?");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.reading_area) <= length(?)");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
                if (meterVO.getSelection2().equals("3") && !meterVO.getSelectionFrom2().equals("")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.work_district = ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.work_district >= ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.work_district) >= length(?)");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.work_district <= ? ");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.work_district) <= length(?)");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
                if (meterVO.getSelection2().equals("4")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.reading_path_no = ?");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.reading_path_no>= ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.reading_path_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.reading_path_no<= ? ");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.reading_path_no) <= length(?) ");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
                if (meterVO.getSelection2().equals("7")) {
                    if (meterVO.getSelectionTo2().equals("")) {
                        buff.append(" and avl_export.technical_no = ?");
                        instParams.add(meterVO.getSelectionFrom2());
                    } else {
                        buff.append(" and avl_export.technical_no >= ? ");
                        instParams.add(meterVO.getSelectionFrom2());
                        buff.append(" and length(avl_export.technical_no) >=length(?) ");
                        instParams.add(meterVO.getSelectionFrom2());
                        if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
                            buff.append(" and avl_export.technical_no <= ? ");
                            instParams.add(meterVO.getSelectionTo2());
                            buff.append(" and length(avl_export.technical_no) <= length(?) ");
                            instParams.add(meterVO.getSelectionTo2());
                        }
                    }
                }
            }
            // Case date bounds are compared against the text of the escaped dates as given. An
            // empty bound is left out.
            if (meterVO.getCaseType() != null && !meterVO.getCaseType().equals("")) {
                String from = ">='" + escapeLiteral(meterVO.getCaseTypeDateFrom());
                String to = "<='" + escapeLiteral(meterVO.getCaseTypeDateTo());
                if (!meterVO.getCaseTypeDateFrom().equals(""))
                    buff_arende.append(" and c.case_date " + from + "' ");
                if (!meterVO.getCaseTypeDateTo().equals(""))
                    buff_arende.append(" and c.case_date " + to + "' ");
                // Each case type adds its own timestamp and case type conditions on top of the
                // base chosen above. Aliases such as ep1 and cts2 only exist in the FROM clause of
                // their own type.
                if (inflytt) {
                    buff_arende.append(" and cts.TIMESTAMP_ID = 26 ");
                    buff_arende.append(" and c.case_type_id = 182 ");
                } else if (meterVO.getCaseType().equals("2")) {
                    buff_arende.append(" and cts.TIMESTAMP_ID = 26 ");
                    buff_arende.append(" and c.case_type_id = 36 ");
                    buff_arende.append(" and c.case_reason_id = 33 ");
                } else if (meterVO.getCaseType().equals("3")) {
                    buff_arende.append(" and cts.TIMESTAMP_ID = 87 ");
                    buff_arende.append(" and c.case_type_id = 123 ");
                    // Case types "3" and "5" set ep_uttag. That moves the export date forward and
                    // triggers the provider lookup for each record.
                    ep_uttag = true;
                } else if (meterVO.getCaseType().equals("5")) {
                    buff_arende.append(" and c.CASE_ID = ep1.CASE_ID ");
                    buff_arende.append(" and ep1.TIMESTAMP_ID = 87 ");
                    buff_arende.append(" and ep1.TIMESTAMP_DATE is not null");
                    buff_arende.append(" and c.CASE_ID = ep1_inkommit.CASE_ID");
                    buff_arende.append(" and ep1_inkommit.TIMESTAMP_ID = 89");
                    buff_arende.append(" and ep1_inkommit.TIMESTAMP_DATE is null ");
                    buff_arende.append(" and cts.TIMESTAMP_ID = 88 ");
                    buff_arende.append(" and c.case_type_id = 123 ");
                    ep_uttag = true;
                } else if (meterVO.getCaseType().equals("7")) {
                    buff_arende.append(" and cts.TIMESTAMP_id = 26");
                    buff_arende.append(" and c.case_type_id = 15");
                } else if (meterVO.getCaseType().equals("8")) {
                    buff_arende.append(" and cts.TIMESTAMP_id = 26");
                    buff_arende.append(" and c.case_type_id = 181");
                } else if (meterVO.getCaseType().equals("9")) {
                    buff_arende.append(" and cts.TIMESTAMP_id = 215");
                    buff_arende.append(" and cts2.TIMESTAMP_id = 130");
                    buff_arende.append(" and cts2.TIMESTAMP_DATE is NOT null");
                    buff_arende.append(" and c.case_type_id = 36");
                }
            }

            if (meterVO.getMeterPlacement() != null) {
                String[] meterPlacement = meterVO.getMeterPlacement();

                StringBuffer arrayBuff = new StringBuffer();
                for (int j = 0; j < meterPlacement.length; j++) {
                    // Each placement term becomes a case-insensitive substring match. Its trimmed
                    // lower-case value is bound through instParams.
                    arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%' || ? || '%'");
                    instParams.add(meterPlacement[j].trim().toLowerCase());
                }

                // The leading "1=0" lets every term start with "or". It also means an empty
                // placement array matches no installation.
                buff.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");

            }
            if (meterVO.getSelfReading().equals("1"))
                buff.append(" and avl_export.self_reading = 'Y' ");
            if (meterVO.getConcessionArea() != null && !meterVO.getConcessionArea().equals(""))
            {
                buff.append(" and avl_export.CONCESSION_AREA = ? ");
                instParams.add(meterVO.getConcessionArea());
            }
            if (meterVO.getActiveCustomersOnly().equals("1"))
                buff.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
            // "1" keeps cases without a timestamp date and "2" keeps those with one. Any other
            // value puts no condition on the timestamp date.
            if (meterVO.getNotWithdrawn().equals("1"))
                buff_arende.append(" and cts.TIMESTAMP_DATE IS null ");
            else if (meterVO.getNotWithdrawn().equals("2"))
                buff_arende.append(" and cts.TIMESTAMP_DATE is NOT null ");

            if (meterVO.getReadingType() != null) {
                String[] types = meterVO.getReadingType();
                StringBuffer arrayBuff = new StringBuffer();

                // Adds one placeholder per reading type, separated by commas, and binds the types
                // in the same order.
                arrayBuff.append(" (");
                for (int j = 0; j < types.length; j++) {
                    arrayBuff.append("?");
                    instParams.add(types[j]);
                    if (j != types.length - 1) {
                        arrayBuff.append(", ");
                    }
                }
                arrayBuff.append(")");
                buff.append(" and avl_export.reading_method in ").append(arrayBuff.toString());
            } else {
                // Without any reading types, only reading method 1 is exported.
                buff.append(" and avl_export.reading_method = 1 ");
            }
            buff.append(" and avl_export.measure_method = 'Z01' ");
            buff.append(" and avl_export.propertyno = ip.propertyno(+) ");
            buff.append(" and avl_export.category_code = lcc.category_code(+) ");
            // The networks filter both queries. They are bound in the installation query and
            // written as escaped literals in the case query.
            if (meterVO.getNetworkArray() != null) {
                if (meterVO.getNetworkArray().length == 1) {
                    buff.append(" and avl_export.network= ? ");
                    instParams.add(meterVO.getNetworkArray()[0]);
                    buff_arende.append(" and c.network=" + "'" + escapeLiteral(meterVO.getNetworkArray()[0]) + "' ");
                } else {
                    String[] network = meterVO.getNetworkArray();
                    StringBuffer arrayBuff = new StringBuffer();
                    StringBuffer placeholderBuff = new StringBuffer();

                    for (int j = 0; j < network.length; j++) {
                        arrayBuff.append("'").append(escapeLiteral(network[j])).append("'");
                        placeholderBuff.append("?");
                        instParams.add(network[j]);
                        if (j != network.length - 1) {
                            arrayBuff.append(",");
                            placeholderBuff.append(",");
                        }
                    }
                    buff.append(" and avl_export.network in (" + placeholderBuff.toString() + ")");
                    buff_arende.append(" and c.network in (" + arrayBuff.toString() + ")");
                }
            }
            // These two placeholders must stay last in the installation query. Each case row binds
            // them after all of instParams.
            buff.append(" and avl_export.installation_id = ? ");
            buff.append(" and avl_export.network = ? ");
            // Move-in cases select the parent case's customer and case type as columns 10 and 11.
            // Other cases select the case reason as column 10. The loop reads them to match.
            if (inflytt) {
                buff_arende = new StringBuffer(
                        "select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.CUSTOMER_ID, c2.CUSTOMER_ID, c2.CASE_TYPE_ID "
                                + buff_arende.toString());
            } else {
                buff_arende = new StringBuffer(
                        "select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD HH24:MI:SS'), c.CUSTOMER_ID, c.case_reason_id  "
                                + buff_arende.toString());
            }
            // Keep the case search SQL so the hits can be reloaded later
            buff_arende_criteria.append(buff_arende.toString());
            result.setCase_timestamp_search(buff_arende_criteria.toString());
            BaseLogHandler
                    .debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                            user + "getCaseExportReading - buff_arende.toString() \n" + buff_arende.toString()
                                    + "\n");
            stmt_arende = arende_conn.prepareStatement(buff_arende.toString());
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, user
                    + "getCaseExportReading - buff_mea.toString() \n " + buff_mea.toString() + "\n");
            stmt_mea = meter_conn.prepareStatement(buff_mea.toString());
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, user
                    + "getCaseExportReading - buff_install1.toString() \n " + buff.toString() + "\n");

            result.setExportDate(KSSUtil.getCurrentDateAsString());
            if (ep_uttag) {
                // EP cases get an export date ten days after today, unless a registration date was
                // given.
                String datum = KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), 10);
                result.setExportDate((meterVO.getRegDate().equals("")) ? datum : meterVO.getRegDate());
            }
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                    "result.getExportDate() = " + result.getExportDate());
            rset_arende = stmt_arende.executeQuery();
            // The scroll-insensitive statement is prepared once and reused for every case row.
            // Only its parameters change.
            stmt1 = inst_conn.prepareStatement(buff.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            boolean hit = false;
            boolean errorPost = false;
            CompositeExportMeterVO metvo = null;
            CompositeExportMeasurandVO measurand = null;
            String tmpCode = "";
            int nr_of_counters = 0;
            // Each case row is looked up on its installation and network. A case with no matching
            // installation is skipped without counting.
            while (rset_arende.next()) {

                errorPost = false;
                i = 0;
                hit = false;
                stmt = stmt1;
                // Clears the parameters of the previous case before all placeholders are bound
                // again.
                stmt.clearParameters();
                for (int j = 0; j < instParams.size(); j++) {
                    stmt.setString(j + 1, (String) instParams.get(j));
                }
                stmt.setString(instParams.size() + 1, rset_arende.getString(4));// installation_id
                stmt.setString(instParams.size() + 2, rset_arende.getString(5));// network

                rset = stmt.executeQuery();
                hit = rset.next();
                if (hit)
                {
                    // Logs progress before the count goes up, so lines appear at 0, 100, 200 and
                    // so on.
                    if (totalt % 100 == 0)
                    {
                        BaseLogHandler.debug(
                            "se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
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
                    String tmp = rset_arende.getString(8);
                    // A blank case date falls back to the current date. Otherwise the date part of
                    // the "YYYY-MM-DD HH24:MI:SS" text is parsed.
                    java.util.Date caseDate = StringUtil.isBlank(tmp) ? KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmp);
                    ereading.setCaseDateTime(caseDate);

                    ereading.setNewCustomerId(rset_arende.getString(9));
                    if (inflytt) {
                        ereading.setOldCustomerId(rset_arende.getString(10));
                        ereading.setParentCaseTypeId(rset_arende.getString(11));
                    } else {
                        ereading.setCaseReasonId(rset_arende.getString(10));
                    }
                    // Columns are read by position and must follow the column order of the
                    // installation SELECT exactly. Adding or moving a column shifts every later
                    // getString.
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
                        // A 6-character postcode drops its fourth character. For example, "123 45"
                        // becomes "12345". Other lengths are kept as they are.
                        instvo.setPostCode((tmpCode.length() == 6) ? (tmpCode.substring(0, 3)
                                + tmpCode.substring((4), 6)) : tmpCode);
                    }
                    i++;
                    String meterPlacement = rset.getString(i);
                    instvo.setMeterPlacement(meterPlacement);
                    // Meters placed in shafts, pits or tunnels are special placements
                    if ((meterPlacement != null)
                            && ((meterPlacement.toLowerCase().indexOf("schakt") != -1)
                                    || (meterPlacement.toLowerCase().indexOf("grop") != -1) || (meterPlacement
                                    .toLowerCase().indexOf("tunnel") != -1))) {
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

                    // On move-in, the customer on the case replaces the customer on the
                    // installation row.
                    if (inflytt)
                    {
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

                    // Vid EP uttag hämta leverantörens info
                    if (ep_uttag)
                    {
                        // The provider lookup binds the case date, the installation and the
                        // network through pstmtLevByte.
                        populateProviderInformation(instvo, ereading, pstmtLevByte);
                    }

                    // Add the first counter before customer info is fetched
                    try {
                        nr_of_counters++;
                        // The first installation row gives the first counter. If the lookup or the
                        // consumption calculation fails, the record is marked as an error but is
                        // still processed further.
                        measurand = getMeasurandInfo(stmt_mea, measurandid);
                        measurand.setCalcDate(ereading.getCaseDate());
                        measurand.setCounterno(rset.getString("counterno"));
                        calculateAnnualConsumption(measurand, calculateConsumption, errorCalculateConsumption);
                        exportMeasurandVec.addElement(measurand);
                    } catch (Exception e) {
                        ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid="
                                + measurandid + ", eller när förbrukning skulle beräknas." + e.getMessage());
                        // The contains check keeps a record from being listed twice when both
                        // counters fail.
                        if (!errorPosts.contains(ereading)) {
                            errorPosts.add(ereading);
                        }
                        errorPost = true;
                    }

                    ereading.setCompositeExportInstallationVO(instvo);
                    try
                    { // Fyll på kundinformation
                        if (inflytt)
                        {
                            // On move-in, a failed customer load is ignored. The record then has
                            // no customer VO set and is not marked as an error.
                            try {
                                ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(
                                    pstmt_cust,
                                    pstmt_adr,
                                    custvo));
                            } catch (Exception e) {
                            }
                        } else {
                            // For other case types, a missing customer is reported through the
                            // DataNotFoundException handler below.
                            ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(
                                pstmt_cust,
                                pstmt_adr,
                                custvo));
                        }
                        // On move-in, also load the old customer
                        if (inflytt) {
                            // Create a new customer instance, will contain old customer
                            // information
                            CompositeExportCustomerVO old = new CompositeExportCustomerVO();
                            old.setCustomerId(ereading.getOldCustomerId());
                            try {
                                // The old customer is only loaded when the parent case gives an
                                // id. Failures are ignored.
                                if ((old.getCustomerId() != null) && (!old.getCustomerId().equals(""))) {
                                    ereading.setOldCustomer(loadCustomerWithAddress(pstmt_cust, pstmt_adr, old));
                                }
                            } catch (Exception e) {
                            }
                        }

                        // For these networks, the key numbers on the property replace the
                        // installation key number. They are joined with single spaces, and a
                        // trailing space is left.
                        if (property_networks.contains(instvo.getNetwork())
                                && (instvo.getPropertyNo() != null)
                                && !instvo.getPropertyNo().equals(""))
                        {
                            ArrayList list = retrieveKeyInformation(instvo.getPropertyNo(),
                                stmt_key_information);
                            instvo.setKeyInfos(list);
                            StringBuffer b = new StringBuffer();
                            for (int j = 0; j < list.size(); j++) {
                                KeyInfoBeanData ki = (KeyInfoBeanData) list.get(j);
                                b.append(ki.getKiKeyNo()).append(" ");
                            }
                            instvo.setKeyNo(b.toString());
                        }
                        // Neighbours are only looked up for move-ins in these networks. A
                        // DAOException here leaves the record without neighbours and not marked as
                        // an error.
                        if (inflytt && (neighbourNetworks.contains(instvo.getNetwork()))) {
                            // Add information about neighbours
                            try
                            {
                                Vector neighbours = getNeighbours(pstmt_cust,
                                    pstmt_adr,
                                    inst_conn,
                                    grannarSQL,
                                    instvo);
                                ereading.setNeighbours(neighbours);

                            } catch (DAOException e) {
                            }
                        }
                    }
                    // Om fel uppstår, t ex är inte kundnr satt, lägg till posten
                    // ändå i felvektorn
                    catch (DataNotFoundException dnfe)
                    {
                        // The record is kept in the error list with the bare customer VO, so the
                        // export can still show the customer id.
                        ereading.setErrorMsg("Fel uppstod när kund med kundnr=" + custvo.getCustomerId()
                                + " skulle hämtas.");
                        if (!errorPosts.contains(ereading))
                            errorPosts.add(ereading);
                        errorPost = true;
                        ereading.setCompositeExportCustomerVO(custvo);
                    }

                    // A second installation row is read as a second counter. Any further rows are
                    // not read. Only this counter also gets the latest annual consumption.
                    if (rset.next()) // vid eventuell andra mätare
                    {
                        measurandid = rset.getString("measurand_id");

                        try
                        {
                            nr_of_counters++;
                            measurand = getMeasurandInfo(stmt_mea, measurandid);
                            measurand.setCounterno(rset.getString("counterno"));
                            measurand.setCalcDate(ereading.getCaseDate());
                            calculateAnnualConsumption(measurand,
                                calculateConsumption,
                                errorCalculateConsumption);
                            getLatestAnnualConsumption(measurand, pstmt_annual);
                            exportMeasurandVec.addElement(measurand);
                        } catch (Exception e) {
                            ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid="
                                    + measurandid + ", eller när förbrukning skulle beräknas." + e.getMessage());
                            if (!errorPosts.contains(ereading)) {
                                errorPosts.add(ereading);
                            }
                            errorPost = true;
                        }
                    }
                    // Every processed record counts as either correct or faulty. Only records
                    // without errors are exported.
                    if (!errorPost) {
                        correct++;
                    } else {
                        fault++;
                    }
                    ereading.setExportMeasurandVec(exportMeasurandVec);

                    // Om inga fel, lägg till
                    if (!errorPost) {
                        exportReadingVec.add(ereading);
                    }
                }
                // rset_mea is never assigned in this method, so only rset is actually closed here.
                if (rset_mea != null)
                    rset_mea.close();
                if (rset != null)
                    rset.close();
                // The limit is checked after every case row, against the number of exported
                // records, not the number of cases read.
                if (antal_avlasningar == exportReadingVec.size())
                    break;
            }
            result.setNrOfCounters("" + nr_of_counters);
            result.setTotalt("" + (correct + fault));
            result.setExportReadingVec(exportReadingVec);

            // The correct count is set from the exported list size. It always equals the correct
            // counter.
            result.setCorrect((exportReadingVec != null) ? ("" + exportReadingVec.size()) : "0");

            result.setFault(String.valueOf(fault));
            result.setErrorPosts(errorPosts);

            if (result.getExportReadingVec() != null)
                result.setTotalt("" + (correct + fault));
            else
                result.setTotalt("0");

            // An unknown sort key leaves the records in the order the cases were read.
            if (!meterVO.getSortBy().equals("")) {
                if ((result.getExportReadingVec() != null) && (result.getExportReadingVec().size() != 0)) {
                    if (meterVO.getSortBy().equals("readingPathNo")) {
                        Collections.sort(result.getExportReadingVec(),
                            CompositeExportVO.getComparatorForReadingPathNo());
                    } else if (meterVO.getSortBy().equals("installationId")) {
                        Collections.sort(result.getExportReadingVec(),
                            CompositeExportVO.getComparatorForInstallationId());
                    } else if (meterVO.getSortBy().equals("readingArea")) {
                        Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForReadingArea());
                    } else if (meterVO.getSortBy().equals("district")) {
                        Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForDistrikt());
                    } else if (meterVO.getSortBy().equals("technicalNo")) {
                        Collections.sort(result.getExportReadingVec(),
                            CompositeExportVO.getComparatorForTechnicalNo());
                    }
                }
            }
            if (rset_arende != null)
                rset_arende.close();
            if (stmt != null)
                stmt.close();
            if (stmt2 != null)
                stmt2.close();
            if (stmt_mea != null)
                stmt_mea.close();
            if (stmt != null)
                stmt.close();
            if (rset_cus != null)
                rset_cus.close();
            if (stmt_cus != null)
                stmt_cus.close();
            if (rset_mea != null)
                rset_mea.close();
            if (stmt_mea != null)
                stmt_mea.close();
            if (rset_arende != null)
                rset_arende.close();
            if (stmt_arende != null)
                stmt_arende.close();
            BaseLogHandler
                    .debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true,
                            "-------------------------------SLUT--------------------------------------");
            return result;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                    sqlEx.getMessage(), this.getClass().getName() + ".getCaseExportReading()", "ANLDB",
                    sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                    e.getMessage(), this.getClass().getName() + ".getCaseExportReading()", "ANLDB", e);
        } finally {
            // Each resource is closed in its own try block, so a failure to close one does not
            // stop the others from being closed.
            try {
                if (pstmt_annual != null) {
                    try {
                        pstmt_annual.close();
                    } catch (Exception e) {
                        BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, e);
                    }
                }
            } catch (Exception ingore) {
            }
            try {
                if (stmt_key_information != null) {
                    stmt_key_information.close();
                }
            } catch (Exception ingore) {
            }
            try {
                if (pstmt_adr != null) {
                    pstmt_adr.close();
                }
            } catch (Exception ingore) {
            }
            try {
                if (pstmt_cust != null) {
                    pstmt_cust.close();
                }
            } catch (Exception ingore) {
            }
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_cus != null) {
                    rset_cus.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt_cus != null) {
                    stmt_cus.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_arende != null) {
                    rset_arende.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt_arende != null) {
                    stmt_arende.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rset_mea != null) {
                    rset_mea.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt_mea != null) {
                    stmt_mea.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmtLevByte != null) {
                    pstmtLevByte.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Doubles single quotes so that a value stays inside its SQL string literal. Null is passed
     * through, so concatenating it writes the text "null".
     */
    private static String escapeLiteral(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

}
