package se.melritix.kss.ejb.dao.export;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;
import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/*
 * The WMS Oracle DBMS Export integration
 */
public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {

    public Collection exportWorkOrders(Vector caseVect,
            SearchWorkOrdersVO search, Connection conn_inst,
            Connection conn_cus, Connection conn_case,
            Connection conn_nora) throws DAOException {

        ConnectionFactory connFty = null;
        Connection conn_meas = null;
        PreparedStatement stmt_key_information = null;
        PreparedStatement stmt_actor_new = null;
        PreparedStatement stmt_actor_old = null;
        PreparedStatement stmt_installer = null;
        PreparedStatement stmt_contact = null;
        PreparedStatement stmt_case = null;
        PreparedStatement stmt_case_old_cases = null;
        PreparedStatement stmt_case_conv = null;
        PreparedStatement stmt_comm = null;
        PreparedStatement stmt_cust = null;
        PreparedStatement stmt_inst = null;
        PreparedStatement stmt_msa_id = null;
        PreparedStatement stmt_func = null;
        PreparedStatement stmt_insr = null;
        PreparedStatement stmt_mead = null;
        PreparedStatement stmt_teri = null;
        PreparedStatement stmt_tero = null;
        PreparedStatement stmt_inme = null;
        PreparedStatement stmt_ctra = null;
        PreparedStatement stmt_vtra = null;
        PreparedStatement stmt_ctrNew = null;
        PreparedStatement stmt_vtrNew = null;
        PreparedStatement stmt_meso = null;
        PreparedStatement stmt_came = null;
        PreparedStatement stmt_meme = null;
        PreparedStatement stmt_rein = null;
        PreparedStatement stmt_reme = null;
        PreparedStatement stmt_tana = null;
        PreparedStatement stmt_meas_coll = null;
        PreparedStatement stmt_ver = null;
        PreparedStatement stmt_ope_cen = null;
        PreparedStatement stmt_inst_contr = null;
        ResultSet rset_inst = null;
        ResultSet rset_case = null;
        ResultSet rset_case_conv = null;
        ResultSet rset_inst_contr = null;
        // Sized for one composite per case. Multi-meter cases add extra entries beyond this.
        Vector<WorkOrderComposite> result = new Vector<>(caseVect.size());
        WorkOrderComposite exportComp = null;
        CompositeExportCaseVO caseVO = null;
        CompositeExportCustomerVO custVO = null;
        CompositeExportInstallationVO instVO = null;
        int paramNo = 0;
        // Today's date, fetched once, is the reference date for actor lookups on every case except
        // type 123.
        String toDay = KSSUtil.getCurrentDateAsString();
        boolean useInternalResources = WMSConfig.getServerProperty()
                .getUseInternalResources();

        try {
            connFty = ConnectionFactory.getFactory();
            // The meter database connection is opened here and closed in the finally block. The
            // other connections belong to the caller and are never closed here.
            conn_meas = connFty.getConnection("MeterDB");

            MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
            MeterCurrentTransfDAO meterCurrentTransfDao = SimpleContainer
                    .getObject(MeterCurrentTransfDAO.class);
            // The DAOs are taken from SimpleContainer once per call and shared across all cases.
            CurrentTransfDAO currentTransfDAO = SimpleContainer.getObject(CurrentTransfDAO.class);

            // The measurand DAO acts on behalf of the same user and application as this DAO.
            measDao.setUser(getUser());
            measDao.setApplication(getApplication());

            String createdByCaseId = null;

            StringBuffer caseConvQuery = new StringBuffer(400);
            caseConvQuery
                    .append(" select CREATED_BY_CASE_ID from arendeadm.CASE_INFO where CASE_ID = ?");
            stmt_case_conv = conn_case.prepareStatement(caseConvQuery.
                    toString());

            StringBuffer caseQueryOldCases = new StringBuffer(400);
            caseQueryOldCases
                    .append(" select c.case_id, c.parent_case_id, c.installation_id, c.network, c.customer_id, c.address_type, ");
            caseQueryOldCases
                    .append(" c.address_seq, decode(ct_utf_datum.timestamp_id, null, nvl(to_char(c.case_date, 'YYYY-MM-DD'), ' '), ");
            caseQueryOldCases
                    .append(" nvl(to_char(ct_utf_datum.timestamp_date, 'YYYY-MM-DD'), c.case_date)), c2.case_info, cr.reason_name, c.case_type_id, ct.name, t.timestamp_sign, to_char(t.timestamp_date,'YYYY-MM-DD'), ");
            caseQueryOldCases
                    .append(" cm.METERNO, cm.PHASE_NO, cm.METER_SORT, cm.COUNTERS, cc.CLOCK_ID, cc.FUNCTION_ID, ");
            caseQueryOldCases
                    .append(" ci.CALCULATION_METHOD, ci.FUSE, ci.MEASURE_METHOD, ci.METER_BOARD, ci.READING_INTERVAL, ");
            caseQueryOldCases
                    .append(" ci.READING_METHOD, ci.TARIFF, c2.installer_nr, c.contact_id, c.AGREED_CASE_DATE, c2.PARENT_CASE_ID, ");
            caseQueryOldCases
                    .append(" c.parent_case_type_id, ");
            caseQueryOldCases
                    .append(" '' installer_phone,'' installer_mobile , ''  author_installer, acs.firstname, acs.lastname ");
            caseQueryOldCases
                    .append(" , c2.ORDERER_ID");
            caseQueryOldCases
                    .append(" from arendeadm.case_info c, arendeadm.case_info c2, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " cr, arendeadm.case_type ct, ");
            caseQueryOldCases
                    .append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " t, arendeadm.case_meter_info cm , arendeadm.case_installation_info ci, arendeadm.acs_user acs, ");
            caseQueryOldCases
                    .append(" arendeadm.case_clock_info cc, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct_utf_datum ");
            caseQueryOldCases
                    .append(" where c.parent_case_type_id = ct.case_type_id ");
            caseQueryOldCases
                    .append(" and c.case_reason_id = cr.reason_id(+) ");
            caseQueryOldCases
                    .append(" and c.parent_case_id = c2.case_id ");
            caseQueryOldCases.append(" and c.case_id = t.case_id ");
            caseQueryOldCases
                    .append(" and c2.case_id = cm.case_id(+) ");
            caseQueryOldCases
                    .append(" and c2.case_id = ci.case_id(+) ");
            caseQueryOldCases
                    .append(" and c2.case_id = cc.case_id(+) ");

            // Timestamp id 1 gives the case's signer and date. The second join on the same
            // timestamp table, with id 233, is outer, so it is optional. When id 233 is present,
            // its date replaces the case date in column 8.
            caseQueryOldCases.append(" and t.timestamp_id = 1 ");
            caseQueryOldCases
                    .append(" and ct_utf_datum.CASE_ID(+) = c.case_id");
            caseQueryOldCases
                    .append(" and ct_utf_datum.TIMESTAMP_ID(+) = 233");
            caseQueryOldCases
                    .append(" and t.timestamp_sign = acs.username(+)");
            caseQueryOldCases.append(" and c.case_id = ? ");

            StringBuffer instQuery = new StringBuffer(600);
            instQuery
                    .append(" select  i.installation_id, i.network, i.street, i.streetno, i.entrance, i.letter, i.stairs, i.postcode, i.postaddress, i.APARTMENTNO, ");
            if (useInternalResources) {
                // With internal resources on, the reading info column combines installation
                // reading info and property information under Swedish labels. Otherwise plain
                // READING_INFO is selected. The column count is the same either way.
                instQuery
                        .append(" i.meter_street, i.meter_streetno, i.meter_entrance, i.meter_letter, i.meter_stairs, i.fuse, i.METER_PLACEMENT,'Anläggning: ' || i.READING_INFO || ' Fastighet: ' || ip.information, i.invoice_info, i.technical_no, iht.HOUSE_TYPE_DESC, ");
            } else {
                instQuery
                        .append(" i.meter_street, i.meter_streetno, i.meter_entrance, i.meter_letter, i.meter_stairs, i.fuse, i.METER_PLACEMENT, i.READING_INFO, i.invoice_info, i.technical_no, iht.HOUSE_TYPE_DESC, ");
            }
            instQuery
                    .append(" i.VOLTAGE, i.METER_BOARD, iirm.READING_METHOD_DESC, i.work_district, icm.CALCULATION_METHOD_DESC, imm.MEASURE_METHOD_DESC, iri.READING_INTERVAL_DESC, ");
            if (useInternalResources) {
                instQuery
                        .append(" m.meterno, m.FACTORY_ID, m.CAPACITY, m.CAPACITY_DECIMAL, mm.PHASE_NO, mm.class, mm.counters, mmc.MANUF_NAME, im.start_date, ");
            }
            instQuery
                    .append(" ic.ADDRESS_TYPE, ic.ADDRESS_SEQ, icl.CLOCK_ID, i.servisno, i.technical_no, ");
            if (useInternalResources) {
                instQuery
                        .append(" M.ANTENNA METER_ANTENNA, M.LOAD_CONTROL METER_LOAD_CONTROL, M.ROLBAS METER_ROLBAS, lf.FUNCTION_DESC, ");
            }
            instQuery
                    .append(" i.key_no, iic.START_DATE, t.TERMINAL_ID, t.GROUP_ID, t.TELEPHONENO, tpso.owner_name, t.TRANSF_SUBSTATION, tm.TYPE_NAME, tmc.MANUF_NAME, ta.PRODUCT_CODE, icl.FUNCTION_ID, i.propertyno, i.concession_area, i.category_level, s.x_position, s.y_position, i.self_reading, ");
            instQuery
                    .append(" i.EAN_COUNTRY_CODE,i.EAN_INDUSTRY_CODE, i.EAN_COMPANY_CODE, i.EAN_INSTALLATION_ID, i.INSTALLATION_ID_OLD, i.PHASENO, i.OVLD_FUSE, i.OVLD_PHASE,");
            instQuery
                    .append(" i.municipality, i.connected_power, i.calculation_method, i.house_type_other, ");
            instQuery
                    .append(" s.SERVIS_SYSTEM, s.PHASE, s.FUSE, ins.netstation_id ");
            instQuery
                    .append(" from anladm.info_installation i, anladm.info_inst_customer ic, ");
            instQuery
                    .append(" anladm.list_inst_calc_method icm, anladm.list_inst_measure_method imm, anladm.list_inst_reading_interval iri, anladm.info_clock icl, anladm.info_inst_clock iic,  ");
            instQuery
                    .append(" anladm.info_terminal t, anladm.info_terminal_manuf tm, anladm.info_terminal_manuf_code tmc, anladm.info_inst_reading_method irm, anladm.list_inst_house_type iht, anladm.info_netstation ins, ");
            if (useInternalResources) {
                instQuery
                        .append(" anladm.info_inst_meter im, anladm.info_meter m, anladm.info_meter_manuf mm, anladm.info_meter_manuf_code mmc, anladm.list_funcitions lf, ");
            }
            instQuery
                    .append(" anladm.info_inst_tariff iit, anladm.info_product ta, anladm.list_terminal_phone_s_owner tpso, anladm.INFO_INST_READING_METHOD iirm, anladm.info_property ip, anladm.info_servis s");
            instQuery.append(" where 1=1 ");
            instQuery
                    .append(" and i.READING_METHOD = iirm.READING_METHOD(+) ");
            if (useInternalResources) {
                instQuery
                        .append(" and im.meterno = m.meterno(+) ");
                instQuery
                        .append(" and m.manuf_id = mm.manuf_id(+) ");
                instQuery
                        .append(" and mm.manuf_code = mmc.manuf_code(+) ");
            }
            instQuery
                    .append(" and i.calculation_method = icm.calculation_method(+) ");
            instQuery
                    .append(" and i.measure_method = imm.measure_method(+) ");
            instQuery
                    .append(" and i.reading_interval = iri.reading_interval(+) ");
            instQuery
                    .append(" and i.reading_method = irm.reading_method(+) ");
            instQuery
                    .append(" and i.house_type = iht.house_type(+) ");
            instQuery
                    .append(" and i.installation_id = iit.installation_id(+) ");
            instQuery
                    .append(" and i.network = iit.network(+) ");
            instQuery.append(" and iit.tariff_id = ta.product_id(+) ");
            instQuery
                    .append(" and iic.clock_id = icl.clock_id(+) ");
            instQuery
                    .append(" and i.terminal_id = t.terminal_id(+) ");
            instQuery
                    .append(" and t.manuf_id = tm.manuf_id(+) ");
            instQuery
                    .append(" and tm.manuf_code = tmc.manuf_code(+) ");
            instQuery
                    .append(" and i.installation_key = ins.installation_key(+) ");
            instQuery
                    .append(" and t.phone_subscription_owner = tpso.phone_subscr_owner_id(+) ");
            if (useInternalResources) {
                instQuery
                        .append(" and m.function_id = lf.function_id(+) ");

            }

            instQuery
                    .append(" and i.installation_id = iic.installation_id(+) ");
            // Clock and tariff are outer-joined. Each keeps only the row with the latest start
            // date, or NULL when none exists, so installations without a clock or tariff still
            // return a row.
            instQuery
                    .append(" and (iic.start_date is null or iic.start_date=(select max(start_date) from anladm.info_inst_clock where i.installation_id=installation_id and i.network=network)) ");
            instQuery
                    .append(" and (iit.start_date is null or iit.start_date = (select max(start_date) from anladm.info_inst_tariff where i.installation_id=installation_id and i.network=network)) ");

            if (useInternalResources) {
                instQuery
                        .append(" and i.installation_id = im.installation_id(+) ");
                instQuery
                        .append(" and i.network = im.network(+) ");
                // The meter join keeps only the meter rows with the latest start date. Several
                // meters installed on that same date each produce a row, and this is what the
                // multi-meter handling below receives.
                instQuery
                        .append(" and (im.start_date is null or im.start_date = (select max(start_date) from anladm.info_inst_meter where i.installation_id = installation_id and i.network=network)) ");
            }
            instQuery.append(" and i.network = iic.network(+) ");
            instQuery.append(" and i.installation_id = ic.installation_id ");
            instQuery.append(" and i.network = ic.network ");
            // The customer link is an inner join on the latest start date. An installation with no
            // info_inst_customer row returns no row at all, which leads to the zero-row log
            // message further down. Two customer rows sharing the latest start date give two rows,
            // which are treated as multi-meter.
            instQuery
                    .append(" and ic.start_date = (select max(start_date) from anladm.info_inst_customer where i.installation_id=installation_id and i.network=network) ");
            instQuery.append(" and i.propertyno = ip.propertyno(+) ");
            instQuery.append(" and i.servisno = s.servisno(+) ");
            instQuery.append(" and i.installation_id = ? ");
            instQuery.append(" and i.network = ? ");

            StringBuffer msaQuery = new StringBuffer(200);
            msaQuery
                    .append("select amm_area from arendeadm.wms_msa_installation wmi, arendeadm.wms_case_amm_info wcai ");
            msaQuery
                    .append("where wmi.case_amm_info_id = wcai.case_amm_info_id and wmi.installation_id = ?");
            stmt_msa_id = conn_case.prepareStatement(msaQuery.toString());

            StringBuffer custQuery = new StringBuffer(200);
            StringBuffer commQuery = new StringBuffer(200);
            // Customer and communication data come from kundadm tables, keyed by customer_id, only
            // when CAB is not the active invoice system and the internal customer DB is not in
            // use. Otherwise they come from views owned by the configured DB view user, keyed by
            // customer_code. The bound value is caseVO's customer id in both cases.
            if (!CABControllerFactory.cabIsActiveInvoiceSystem()
                    && !WMSConfig.getInvoiceSystemProperty().
                            getUseWMSInternalCustomerDB()) {
                custQuery
                        .append(" select c.firstname, c.lastname, c.streetname, c.postcode, c.address_seqno, c.address_type, c.co, c.postaddress, c.orgno");
                custQuery
                        .append(" from kundadm.info_customer c ");
                custQuery.append(" where c.customer_id = ? ");

                commQuery
                        .append(" select co.COMMUNICATION ");
                commQuery
                        .append(" from kundadm.info_communication co ");
                commQuery.append(" where co.customer_id = ? ");
                commQuery.append(" and co.COMMUNICATION_TYPE = ? ");
            } else {
                String CAB_VIEW_USER = WMSConfig
                        .getInvoiceSystemProperty()
                        .getDBViewUser();

                custQuery.append(" select firstname, lastname, streetname, postcode, address_seqno, address_type, co, postaddress, orgno");
                custQuery.append(" from " + CAB_VIEW_USER + ".view_search_customer ");
                custQuery.append(" where customer_code = ? ");

                commQuery.append(" select communications from ");
                commQuery.append(CAB_VIEW_USER + ".view_info_communication ");
                commQuery.append(" where customer_code = ? ");
                commQuery.append(" and communication_type = ? ");
            }
            StringBuffer inmeQuery = new StringBuffer(400);
            inmeQuery
                    .append("select im.measurand_id, im.debit_constant  ");
            inmeQuery.append(" from anladm.info_inst_measurand im ");
            inmeQuery.append(" where installation_id = ? ");
            inmeQuery.append(" and network = ? ");
            inmeQuery.append(" and meterno = ? ");
            inmeQuery
                    .append(" and start_date = (select max(start_date) from anladm.info_inst_measurand where installation_id = im.installation_id and network = im.network and meterno = im.meterno and function_id = im.function_id) ");
            // Only current measurands are returned: rows with no end date that carry the latest
            // start date for the same installation, network, meter and function.
            inmeQuery.append(" and end_date is null");

            StringBuffer installerQuery = new StringBuffer(400);
            installerQuery
                    .append("select c2.lastname || ' ' || c2.firstname  from anladm.info_contact c, anladm.INFO_CONTACT_RELATION cr, anladm.info_contact c2 ");
            installerQuery.append("where 1=1 ");
            installerQuery.append("and c.contact_id = cr.contact_id_related ");
            installerQuery.append("and c.contact_id = ? ");
            // The installer description is the name of the contact related to this contact with
            // main role 5 and related role 3, formatted as "lastname firstname".
            installerQuery.append("and ROLE_ID_MAIN = 5 ");
            installerQuery.append("and ROLE_ID_RELATED = 3 ");
            installerQuery.append("and contact_id_main = c2.contact_id ");

            StringBuffer contactQuery = new StringBuffer(400);
            contactQuery
                    .append("select c.lastname || ' ' || c.firstname from anladm.info_contact c ");
            contactQuery.append("where c.contact_id = ? ");

            //new
            StringBuffer actorsQueryNew = new StringBuffer(400);
            // The second concatenated column ends with an extra space, which the old query below
            // does not add. Code that splits these comma-separated strings sees a trailing blank
            // only on the new side.
            actorsQueryNew
                    .append("select lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date || ' ', iia.start_date start_date from ");
            actorsQueryNew
                    .append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
            actorsQueryNew.append("where 1=1 ");
            actorsQueryNew
                    .append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
            actorsQueryNew
                    .append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
            actorsQueryNew.append("and bar.ROLE_ID = 2 ");
            actorsQueryNew
                    .append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
            actorsQueryNew
                    .append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
            actorsQueryNew.append("and lar.ROLE_ID = 3 ");
            actorsQueryNew.append("and iia.installation_id = ? ");
            actorsQueryNew.append("and iia.network = ? ");
            // The "new" actor query takes assignments starting on or after the given date,
            // earliest first. The "old" query below takes assignments that started before it,
            // latest first. Together they split the actor history at that date.
            actorsQueryNew
                    .append("and to_date(iia.start_date, 'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
            actorsQueryNew.append("order by start_date asc");

            //old
            StringBuilder actorsQueryOld = new StringBuilder(400);
            actorsQueryOld
                    .append("select lar.ACTOR_ID || ',' || lar.NAME || ',' || iia.start_date, bar.ACTOR_ID || ',' || bar.NAME || ',' || iia.start_date, iia.start_date start_date from ");
            actorsQueryOld
                    .append("anladm.info_inst_actor iia, anladm.actor_role bar, anladm.actor_role lar ");
            actorsQueryOld.append("where 1=1 ");
            actorsQueryOld
                    .append("and iia.ACTOR_ID_BAL = bar.ACTOR_ID ");
            actorsQueryOld
                    .append("and iia.ROLE_ID_BAL = bar.ROLE_ID ");
            actorsQueryOld.append("and bar.ROLE_ID = 2 ");
            actorsQueryOld
                    .append("and iia.ACTOR_ID_DEL = lar.ACTOR_ID ");
            actorsQueryOld
                    .append("and iia.ROLE_ID_DEL = lar.ROLE_ID ");
            actorsQueryOld.append("and lar.ROLE_ID = 3 ");
            actorsQueryOld.append("and iia.installation_id = ? ");
            actorsQueryOld.append("and iia.network = ? ");
            actorsQueryOld
                    .append("and to_date(iia.start_date, 'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD') ");
            actorsQueryOld.append("order by start_date desc");

            stmt_actor_new = conn_inst.prepareStatement(actorsQueryNew.
                    toString());
            stmt_actor_old = conn_inst.prepareStatement(actorsQueryOld.
                    toString());
            stmt_installer = conn_inst
                    .prepareStatement(installerQuery.toString());
            stmt_contact = conn_inst
                    .prepareStatement(contactQuery.toString());
            stmt_case_old_cases = conn_case
                    .prepareStatement(caseQueryOldCases.toString());
            stmt_inst = conn_inst.prepareStatement(instQuery.toString());
            stmt_cust = conn_cus.prepareStatement(custQuery.toString());
            stmt_comm = conn_cus.prepareStatement(commQuery.toString());
            stmt_inme = conn_inst.prepareStatement(inmeQuery.toString());
            stmt_func = conn_inst
                    .prepareStatement("select function_desc from anladm.list_funcitions where function_id = ? ");
            // The installer communication is restricted to type INSTTELE3. Because that filter has
            // no outer-join marker, an installer with no such communication returns no row.
            stmt_insr = conn_inst
                    .prepareStatement("select ii.firstname, ii.lastname, ii.phone, ic.communication from anladm.info_installer ii, anladm.info_communication ic where ii.contact_id = ? and ii.contact_id = ic.contact_id(+) and ic.COMMUNICATION_TYPE = 'INSTTELE3'");
            stmt_tero = conn_inst
                    .prepareStatement("select outputno,output_code from anladm.info_terminal_output where end_date is null and terminal_id = ? ");
            stmt_teri = conn_inst
                    .prepareStatement("select inputno,installation_id,network from anladm.info_terminal_input where end_date is null and terminal_id = ? ");
            stmt_mead = conn_meas
                    .prepareStatement("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md where m.id_measurand = md.id_measurand and m.id_measurand = ? ");
            stmt_vtra = conn_inst
                    .prepareStatement("select vt.voltage_transf_id, vt.meter_class, vt.manufacture_norm, vt.primary_voltage, vt.secondary_meter_voltage, mvt.start_date from anladm.info_meter_voltage_transf mvt, anladm.info_voltage_transf vt where mvt.voltage_transf_id = vt.voltage_transf_id and mvt.meterno = ? and mvt.end_date is null ");
            // New current transformers are those recorded for the case after the change
            // (before_change = 0) with no before-change row for the same id. A transformer that
            // only changed attributes is therefore not counted as new. The voltage query below
            // applies the same rule.
            stmt_ctrNew = conn_case.prepareStatement("select distinct ct.current_transf_id from arendeadm.wms_case_current_transf_info ct where ct.case_id = ? and before_change = 0 and not exists (select * from arendeadm.wms_case_current_transf_info ct2 where ct.current_transf_id = ct2.current_transf_id and ct2.before_change = 1) ");
            stmt_vtrNew = conn_case.prepareStatement("select distinct vt.voltage_transf_id from arendeadm.wms_case_voltage_transf_info vt where vt.case_id = ? and before_change = 0 and not exists (select * from arendeadm.wms_case_voltage_transf_info vt2 where vt.voltage_transf_id = vt2.voltage_transf_id and vt2.before_change = 1) ");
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
            PreparedStatement stmt_mun = conn_inst
                    .prepareStatement("select distinct municipality_name from anladm.info_inst_municipality where municipality = ? ");
            PreparedStatement stmt_amm_service = conn_inst
                    .prepareStatement("select * from anladm.INFO_INST_AMM_SERVICE_CONFIG where installation_id = ? and AMM_SERVICE_ID=? and END_DATE IS NULL ");

            stmt_meas_coll = conn_inst
                    .prepareStatement("select mc.measurment_collector_name from anladm.list_measurment_collector mc, anladm.list_network_concession_area nca where mc.measurment_collector_id = nca.measurment_collector_id and nca.network = ? and nca.concession_area = ? ");
            // The latest verification date for the installation on that network. When there is
            // none, the query still returns one row holding NULL.
            stmt_ver = conn_inst
                    .prepareStatement("select max(verification_date) from anladm.info_verification where installation_id = ? and network = ? ");
            stmt_ope_cen = conn_inst
                    .prepareStatement("select operation_central_desc from anladm.list_operation_central oc, anladm.info_network_concession_area nca where oc.operation_central = nca.operation_central and nca.network = ? and nca.concession_area = ? ");
            // Only keys in use (CKE_NOT_IN_USE = 'N') that are linked to the property with no end
            // date are listed, ordered by property number and then by the not-addressed flag.
            stmt_key_information = conn_nora
                    .prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3");

            //////////////////////////////////////
            // For every case in the request vector
            // create the corresponding workorder (composite).
            //////////////////////////////////////
            for (int i = 0; i < caseVect.size(); i++) {
                boolean markedAsMultiMeter = false;
                exportComp = new WorkOrderComposite();
                SearchResultWorkOrdersVO exportCase = (SearchResultWorkOrdersVO) caseVect
                        .elementAt(i);

                String caseQuery = getCaseQuery(exportCase);

                // The case query is built from the search-result row, so a new statement is
                // prepared for each case rather than once before the loop.
                stmt_case = conn_case.prepareStatement(caseQuery);
                stmt_case_conv.setString(1, exportCase.getCaseId());
                rset_case_conv = stmt_case_conv.executeQuery();

                // When CREATED_BY_CASE_ID is null, or when no CASE_INFO row exists, it is
                // normalised to "" so the check below has one empty form to test.
                if (rset_case_conv.next()) {
                    createdByCaseId = rset_case_conv.getString(1) != null ? rset_case_conv
                            .getString(1) : "";
                } else {
                    createdByCaseId = "";
                }

                // Cases created by another case use the per-case query from getCaseQuery. All
                // others use the fixed query for older cases. Both take the case id as their only
                // parameter.
                if (createdByCaseId != null && !createdByCaseId.equals("")) {
                    stmt_case.setString(1, exportCase.getCaseId());
                    rset_case = stmt_case.executeQuery();
                } else {
                    stmt_case_old_cases.setString(1, exportCase.getCaseId());
                    // The older-case query joins through the parent case (c2) for meter, clock and
                    // installation info, so the values come from the parent, not the subcase.
                    rset_case = stmt_case_old_cases.executeQuery();
                }

                // All reads below go by position with ++paramNo. The order of the setters must
                // match the select list of whichever case query was run, whether it came from
                // getCaseQuery or was built as caseQueryOldCases. Every column is turned into ""
                // on SQL NULL, which is why later checks can compare with "" without a null test.
                if (rset_case.next()) {
                    paramNo = 0;
                    caseVO = new CompositeExportCaseVO();
                    // The value is read twice: once to test for NULL and once to store it. This
                    // pattern repeats for every column.
                    caseVO.setCaseId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setParentCaseId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setInstallationId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setNetwork(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCustomerId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setAddressType(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setAddressSeq(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCaseDate(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCaseInfo(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setReasonName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCaseTypeId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCaseName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setWorkorderGroupId(CaseUtil.getWorkorderGroupByCaseType(caseVO.getCaseTypeId()));

                    caseVO.setCaseTypeName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setTimestampSign(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setTimestampDate(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setMeterNo(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setPhaseNo(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setMeterSort(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCounters(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setClockId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setClockFunctionId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setCalculationMethod(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setFuse(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setMeasureMethod(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setMeterBoard(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setReadingInterval(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setReadingMethod(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setTariffId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setInstallerNo(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setContactId(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");
                    caseVO.setAgreedCaseDate(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");
                    String parent_parent_case_id = rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "";
                    String parentCaseTypeId = rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "";
                    caseVO.setInstallerPhone(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setInstallerMobile(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setAuthorizingInstaller(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setUserFirstName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setUserLastName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");
                    
                    caseVO.setProjectNo(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");
                    
                    caseVO.setHandlerFirstName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");

                    caseVO.setHandlerLastName(rset_case.getString(++paramNo) != null
                            ? rset_case.getString(paramNo) : "");
                    
                    // The customer id is only filled from the next column when the earlier
                    // customer column was blank. The extra read happens only in that case, so
                    // nothing reads by position after it.
                    if (StringUtil.isBlank(caseVO.getCustomerId())) {
                        caseVO.setCustomerId(rset_case.getString(++paramNo) != null
                                ? rset_case.getString(paramNo) : "");
                    }

                    // For parent case types 182 and 5, the exported parent case id becomes the
                    // parent's own parent, as read from c2.PARENT_CASE_ID. Other types keep the
                    // direct parent.
                    if (String.valueOf(182).equals(parentCaseTypeId)
                            || String.valueOf(5).equals(parentCaseTypeId)) {
                        caseVO.setParentCaseId(parent_parent_case_id);
                    }
                    caseVO.setDoctype(CaseUtil.getCaseTypeName(caseVO.getCaseTypeId()));
                    populateCustomerContractExpiryDate(caseVO, conn_case);
                    // Lookups of descriptions and names run only for non-empty codes, so an empty
                    // code leaves the description unset instead of querying with "".
                    if (!caseVO.getContactId().equals("")) {
                        caseVO.setContactName(getContactName(caseVO
                                .getContactId(), stmt_contact));
                    }

                    if (!caseVO.getInstallerNo().equals("")) {
                        caseVO.setInstallerDesc(getInstallerDesc(caseVO
                                .getInstallerNo(), stmt_installer));
                    }

                    // The clock function description is fetched here for the case, and again below
                    // for each installation with the installation's own clock function.
                    if (!caseVO.getClockFunctionId().equals("")) {
                        caseVO.setClockFunctionDesc(getFunctionDesc(caseVO
                                .getClockFunctionId(), stmt_func));
                    }

                    if (!caseVO.getCalculationMethod().equals("")) {
                        caseVO.setCalculationMethodDesc(getCalculationMethodDesc(
                                caseVO.getCalculationMethod(), stmt_came));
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
                        caseVO
                                .setTariffName(getTariffName(caseVO.getTariffId(),
                                stmt_tana));
                    }

                    // The reason is taken from the main case only when this case has none and the
                    // parent case type belongs to type group 4.
                    if (StringUtil.isBlank(caseVO.getReasonName())
                            && String.valueOf(4).equals(CaseUtil.getCaseTypeGroupId(parentCaseTypeId))) {
                        setReasonFromMainCase(caseVO, conn_case);
                    }

                    // Get new trafo ids that belong to the installation
                    // (referenced by the parent case that pertains to the subcase).
                    caseVO.setCurrentTrafos(
                            getNewTrafoIds(caseVO.getParentCaseId(), stmt_ctrNew));

                    caseVO.setVoltageTrafos(
                            getNewTrafoIds(caseVO.getParentCaseId(), stmt_vtrNew));

                    exportComp.setCompositeExportCaseVO(caseVO);

                    ////////////////////////////////////
                    // Get installation information
                    ////////////////////////////////////
                    stmt_inst.setString(1, caseVO.getInstallationId());
                    stmt_inst.setString(2, caseVO.getNetwork());
                    rset_inst = stmt_inst.executeQuery();
                    int nrOfLaps = 0;
                    CompositeExportInstallationVO multiMeterInstVO = null;
                    while (rset_inst.next()) {
                        nrOfLaps++;
                        paramNo = 0;
                        instVO = new CompositeExportInstallationVO();

                        instVO.setInstallationId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setNetwork(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setStreet(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setStreetNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setEntrance(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setLetter(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setStairs(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setPostCode(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setPostAddress(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setApartmentNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterStreet(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterStreetNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterEntrance(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterLetter(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterStairs(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setFuse(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterPlacement(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setReadingInfo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setInvoiceInfo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTechnicalNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setHouseTypeDesc(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");

                        instVO.setVoltage(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeterBoard(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setReadingMethod(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setWorkDistrict(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setCalculationMethodDesc(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMeasureMethodDesc(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setReadingIntervalDesc(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        // These reads depend on the select list, which adds the meter columns only
                        // when useInternalResources is set. Positions after this block therefore
                        // differ by configuration. Any column added to instQuery must be added
                        // here at the same place and under the same flag.
                        if (useInternalResources) {
                            instVO.setMeterNo(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterFactoryId(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterCapacity(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterCapacityDecimal(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterPhaseNo(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterClass(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterCounters(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterManufName(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                            instVO.setMeterLoadControl(rset_inst.getString("METER_LOAD_CONTROL") != null
                                    ? rset_inst.getString("METER_LOAD_CONTROL") : "");
                            instVO.setMeterRolbas(rset_inst.getString("METER_ROLBAS") != null
                                    ? rset_inst.getString("METER_ROLBAS") : "");
                            instVO.setMeterAntenna(rset_inst.getString("METER_ANTENNA") != null
                                    ? rset_inst.getString("METER_ANTENNA") : "");
                            instVO.setInstMeterStartDate(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                        }
                        instVO.setCustomerAddressType(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setCustomerAddressSeq(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setClockId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setServisNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTechnicalNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");

                        // The meter antenna, load control and rolbas columns are read by name in
                        // the earlier block, so their three positions are skipped here. Without
                        // this step every later positional read would be shifted by three and
                        // would land in the wrong field. Example: with internal resources on, the
                        // function description is the 54th selected column, not the 51st.
                        if (useInternalResources) {
                            // Antenna, load control and rolbas are read by column name above.
                            paramNo += 3;
                            instVO.setMeterFunctionDesc(rset_inst.getString(++paramNo) != null
                                    ? rset_inst.getString(paramNo) : "");
                        }
                        instVO.setKeyNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setClockStartDate(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalGroupId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalTelephoneNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalTelephoneOwnerName(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalTransfSubstation(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalTypeName(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTerminalManufName(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setTariffName(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setClockFunctionId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setPropertyNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setConcessionArea(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setCategoryLevel(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");

                        instVO.setXPosition(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setYPosition(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        String selfReading = rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "";

                        // The self-reading flag is exported as Swedish text. Y or y becomes JA, N
                        // or n becomes NEJ, and anything else, including NULL, becomes Okänt.
                        if (selfReading.equalsIgnoreCase("Y")) {
                            selfReading = "JA";
                        } else if (selfReading.equalsIgnoreCase("N")) {
                            selfReading = "NEJ";
                        } else {
                            selfReading = "Okänt";
                        }
                        instVO.setSelfReading(selfReading);
                        instVO.setIEanCountryCode(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setIEanIndustryCode(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setIEanCompanyCode(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setIEanInstallationId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setInstallationIdOld(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");

                        //anläggning info fas y/n, överfusning av ström, norm 1-2-3, kommunkod, anslutningseffekt, typ av byggnad, annan typ av byggnad
                        instVO.setPhaseNo(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setOverloadFuse(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setOverloadPhase(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setMunicipalityCode(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setConnectedPower(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setCalculationMethod(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setHouseTypeOther(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        // Each installation row gets a new servis bean that carries the
                        // installation's servis number.
                        instVO.setServis(new ServisBeanData());
                        instVO.getServis().setSServisNo(instVO.getServisNo());
                        instVO.getServis().setSSystem(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        // getInt returns 0 when SERVIS_SYSTEM phase is NULL, so a missing phase
                        // reaches the servis bean as 0, not as blank.
                        instVO.getServis().setSPhase(rset_inst.getInt(++paramNo));
                        instVO.getServis().setSFuse(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setNetstationId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        
                        // The meter sort description is stored on the case, not the installation.
                        // It is refreshed on every installation row and only when the case has a
                        // meter sort.
                        if (!caseVO.getMeterSort().equals("")) {
                            caseVO
                                    .setMeterSortDesc(getMeterSortDesc(caseVO
                                    .getMeterSort(), stmt_meso));
                        }

                        // Local interface activation is read from the AMM service configuration
                        // with service id "6", for rows with no end date.
                        instVO.setLocalInterfaceActivated(getAmmServiceActive(instVO.getInstallationId(), stmt_amm_service, "6"));

                        // For networks enabled in the NORA configuration that have a property
                        // number, key_no from the installation is replaced by the active NORA keys
                        // for that property. Each key is followed by a space. Example: keys 12 and
                        // 34 give "12 34 ". If no keys match, the key number becomes "".
                        if (WMSConfig.getNoraProperty().getEnabledNetworks().contains(instVO.getNetwork())
                                && !instVO.getPropertyNo().equals("")) {
                            ArrayList list = retrieveKeyInformation(instVO.getPropertyNo(), stmt_key_information);
                            KeyInfoBeanData ki = null;
                            StringBuffer b = new StringBuffer();
                            for (int j = 0; j < list.size(); j++) {
                                ki = (KeyInfoBeanData) list.get(j);
                                b.append(ki.getKiKeyNo()).append(" ");
                            }
                            instVO.setKeyNo(b.toString());
                        }

                        // Hämta Leverantör och Balansansvarig för anläggningen
                        if (caseVO.getCaseTypeId().equals("123")) {
                            getLevAndBalansActor(instVO, caseVO
                                    .getCaseDate(), stmt_actor_new, stmt_actor_old);
                        } else {
                            getLevAndBalansActor(instVO, toDay, stmt_actor_new, stmt_actor_old);
                        }

                        // Get installation-related information that is
                        // subject to history, for instance, measurands for
                        // a meter.
                        if (!instVO.getMeterNo().equals("")) {
                            updateWithCurrentTransfInfo(instVO, meterCurrentTransfDao, currentTransfDAO);
                        }

                        if (!instVO.getMeterNo().equals("")) {
                            instVO.setVoltageTransf(getVoltageTransf(instVO
                                    .getMeterNo(), stmt_vtra));
                        }

                        // Measurand rows need an installation id and exist only with internal
                        // resources. Their measurand details are then completed from the meter
                        // database through measDao.
                        if (useInternalResources && !instVO.getInstallationId().equals("")) {
                            instVO.setMeasurandData(getInstMeasurandData(instVO
                                    .getInstallationId(), instVO
                                    .getNetwork(), instVO
                                    .getMeterNo(), stmt_inme));
                        }

                        if (useInternalResources && instVO.getMeasurandData() != null) {
                            getMeasurandData(instVO
                                    .getMeasurandData(), stmt_mead, measDao);
                        }

                        if (!instVO.getTerminalId().equals("")) {
                            instVO.setTerminalInputs(getTerminalInputs(instVO
                                    .getTerminalId(), stmt_teri));
                        }
                        if (!instVO.getTerminalId().equals("")) {
                            instVO.setTerminalOutputs(getTerminalOutputs(instVO
                                    .getTerminalId(), stmt_tero));
                        }

                        if (!caseVO.getInstallerNo().equals("")) {
                            getInstallerData(caseVO
                                    .getInstallerNo(), stmt_insr, instVO);
                        }

                        // The measurement collector depends on both network and concession area,
                        // so a blank value in either skips the lookup.
                        if (!instVO.getNetwork().equals("")
                                && !instVO.getConcessionArea().equals("")) {
                            instVO.setMeasurmentCollectorName(getMeasurmentCollectorName(
                                    instVO.getNetwork(), instVO.getConcessionArea(),
                                    stmt_meas_coll));
                        }

                        if (!instVO.getClockFunctionId().equals("")) {
                            instVO.setClockFunctionDesc(getFunctionDesc(instVO
                                    .getClockFunctionId(), stmt_func));
                        }

                        /////////////////////////////////////////////////////
                        // Verifieringsdatum.
                        /////////////////////////////////////////////////////
                        if (!instVO.getInstallationId().equals("")) {
                            instVO.setVerificationDate(getVerificationDate(instVO
                                    .getInstallationId(), instVO
                                    .getNetwork(), stmt_ver));
                        }

                        if (!instVO.getInstallationId().equals("")) {
                            instVO.setOperationCentral(getOperationCentral(instVO
                                    .getNetwork(), instVO
                                    .getConcessionArea(), stmt_ope_cen));
                        }

                        if (!"".equals(instVO.getInstallationId())) {
                            instVO.setMSAId(
                                    getMSAId(instVO.getInstallationId(), stmt_msa_id));
                        }
                        
                        if (!StringUtil.isBlank(instVO.getMunicipalityCode())) {
                            instVO.setMunicipality(
                                    getMunicipality(instVO.getMunicipalityCode(),
                                    stmt_mun));
                        }
                        // The first row from the installation query becomes the work order's
                        // installation. Any later row is kept in multiMeterInstVO, and each new
                        // row overwrites the previous one. With three rows, row 1 is the main
                        // installation, row 3 goes into the extra composite, and row 2 is not
                        // exported.
                        if (nrOfLaps > 1) {
                            markedAsMultiMeter = true;
                            multiMeterInstVO = instVO;
                        } else {
                            exportComp.setCompositeExportInstallationVO(instVO);
                        }

                        // Receiver information is reloaded for every installation row, and the
                        // returned object replaces caseVO. Code after the loop must use the
                        // updated reference.
                        caseVO = getReceiverInfo(caseVO.getCaseId(), conn_case, caseVO);

                    } //end installation while.
                    // Zero rows means the installation, or its current customer link, was missing.
                    // The case is still exported, without an installation part.
                    if (nrOfLaps == 0) {
                        BaseLogHandler.debug(OracleExportDAO.class.getName(), true,
                                "Informationen för anläggning " + caseVO.
                                getInstallationId() + " kunde inte hämtas. ");
                    }
                    // The installation statement is reused for the next case, so its result set is
                    // closed and its parameters are cleared here.
                    rset_inst.close();
                    stmt_inst.clearParameters();

                    // When neither the case nor the case query supplies a customer, the contract
                    // active on the case date is used. That is a contract that started on or
                    // before the date and either ended on or after it, or has no end date.
                    // Example: with case date 2020-05-10, a contract running 2020-01-01 to
                    // 2020-05-10 matches. Only the first matching row is used. If none match, the
                    // id stays blank.
                    if (StringUtil.isBlank(caseVO.getCustomerId())) {
                        StringBuffer contractQuery = new StringBuffer(400);
                        contractQuery.append(
                                "select customer_id from anladm.info_inst_customer ");
                        contractQuery.append("where installation_id = ? ");
                        contractQuery.append("and ( ");
                        contractQuery.append(
                                "(start_date <= to_date(?, 'yyyy-mm-dd') and end_date >= to_date(?, 'yyyy-mm-dd')) ");
                        contractQuery.append(
                                "or (start_date <= to_date(?, 'yyyy-mm-dd') and end_date is null) ");
                        contractQuery.append(")");

                        stmt_inst_contr =
                                conn_inst.prepareStatement(contractQuery.toString());

                        stmt_inst_contr.
                                setString(1, caseVO.getInstallationId());
                        // The same case date fills all three date parameters. It must be in
                        // yyyy-mm-dd form, or to_date fails and the whole export is aborted.
                        stmt_inst_contr.setString(2, caseVO.getCaseDate());
                        stmt_inst_contr.setString(3, caseVO.getCaseDate());
                        stmt_inst_contr.setString(4, caseVO.getCaseDate());
                        rset_inst_contr = stmt_inst_contr.executeQuery();

                        if (rset_inst_contr.next()) {
                            caseVO.setCustomerId(rset_inst_contr.getString(1)
                                    != null ? rset_inst_contr.getString(1)
                                    : "");
                        }
                        rset_inst_contr.close();

                    }

                    // The customer may come back null. Communication data is only loaded for a
                    // non-null customer, and a null customer is stored in the composite as is.
                    custVO = getCustomerData(caseVO.getCustomerId(), stmt_cust);
                    if (custVO != null) {
                        getCommunicationData(custVO, stmt_comm);
                    }


                    //               Check new connections cases,
                    //               and add information from main case.
                    addMissingCaseInfoOnNewConnectioncases(caseVO, instVO, parentCaseTypeId);


                    exportComp.setCompositeExportCustomerVO(custVO);
                    // The extra composite shares the same case and customer objects as exportComp,
                    // so a change to one shows in both. It is added to the result before
                    // exportComp, so the multi-meter entry comes first for that case.
                    if (markedAsMultiMeter) {
                        WorkOrderComposite multiMeterExportComp = new WorkOrderComposite();
                        multiMeterExportComp.setCompositeExportCaseVO(exportComp.getCompositeExportCaseVO());
                        multiMeterExportComp.setCompositeExportCustomerVO(exportComp.getCompositeExportCustomerVO());
                        multiMeterExportComp.setCompositeExportInstallationVO(multiMeterInstVO);
                        result.add(multiMeterExportComp);
                    }

                } else {
                    BaseLogHandler.debug(OracleExportDAO.class.getName(), true,
                            "[DAO] OracleExportDAO.getExportWorkOrders,"
                            + " Inget ärende hittades med id " + exportCase.getCaseId());

                } //End case if

                // The case result is closed for each case. The statement from getCaseQuery is
                // replaced on the next pass.
                rset_case.close();
                stmt_case.clearParameters();

                // This runs even when no case row was found. In that case an empty
                // WorkOrderComposite is added, so the result always has exactly one entry per
                // input case, plus one more for each multi-meter case.
                result.addElement(exportComp);

            }

        } catch (SQLException sqlEx) {
            // SQL errors and any other exception both become a DAOException with the same Swedish
            // message. The original exception is kept as the cause. Composites built before the
            // failure are discarded.
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter exportdata skulle utföras.",
                    sqlEx.getMessage(), this.getClass()
                    .getName()
                    + ".exportWordOrders", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter exportdata skulle utföras.",
                    e.getMessage(), this.getClass()
                    .getName()
                    + ".exportWordOrders", "ANLDB", e);
        } finally {

            // Each close has its own try, so a failure closing one resource does not stop the
            // others from closing. Errors during close are ignored on purpose, so they cannot hide
            // the exception thrown above.
            try {
                if (rset_case != null) {
                    rset_case.close();
                }
            } catch (Exception e) {
            }

            try {
                if (rset_case_conv != null) {
                    rset_case_conv.close();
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
                if (stmt_case_old_cases != null) {
                    stmt_case_old_cases.close();
                }
            } catch (Exception e) {
            }

            try {
                if (stmt_case_conv != null) {
                    stmt_case_conv.close();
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
                if (stmt_inst_contr != null) {
                    stmt_inst_contr.close();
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

            // The meter connection and the new-trafo statements are released through closeSocket
            // rather than by the pattern above.
            closeSocket(conn_meas);
            closeSocket(stmt_ctrNew);
            closeSocket(stmt_vtrNew);
        }

        return result;
    }
}
