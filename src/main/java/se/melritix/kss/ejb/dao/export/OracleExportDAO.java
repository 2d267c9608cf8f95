package se.melritix.kss.ejb.dao.export;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeterVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.util.StringUtil;
import java.util.List;
import java.sql.Statement;
import java.text.NumberFormat;
import se.melritix.kss.ejb.service.exports.NeighbourVO;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.workorder.util.CustomerAdaptationView;
import java.util.HashMap;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.ExportCaseParentCaseVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import com.lannezo.container.SimpleContainer;
import java.util.Collection;
import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import java.util.Iterator;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.external.cab.CABConverter;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Driver;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;


/**
 * DAO that builds the case-based meter reading export. Case rows come from the case database, and
 * for each case the installation, meter, measurand, customer and key data are gathered from the
 * other connections into one CompositeExportVO.
 *
 * The WMS Oracle DBMS Export integration
 */
public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO{

  /**
   * Shared by all instances and threads. On every result row, a running getExportReading compares
   * this value with its own run number. On a match it sets the field back to -1 and throws, and
   * the method wraps that in a DAOException. The value -1 therefore stands for no pending abort.
   */
  public static int countToAbort = -1;

  public static int getCountToAbort() {
    return countToAbort;
  }

  /**
   * Writing the run number that an export logged at its start stops that export at its next result
   * row. Writing -1 withdraws the request before any run picks it up.
   */
  public static void setCountToAbort(int countToAbort) {
    OracleExportDAO.countToAbort = countToAbort;
  }

  //********************************** getExportReading ********************************************

  /**
   * Metod som hämtar nödvändig data för att kunna generera export filen.
   * @param meterVO ExportMeterReadingVO
   * @param inst_conn Connection
   * @param cust_conn Connection
   * @param arende_conn Connection
   * @param conn_nora Connection
   * @return CompositeExportVO
   * @exception DAOException om fel uppstår i DAO-lagret
   */
  public CompositeExportVO getExportReading(ExportMeterReadingVO meterVO, Connection inst_conn, Connection cust_conn, Connection arende_conn, Connection conn_nora) throws DAOException{
    // Takes the inherited counter's current value as this run's number and then increments the
    // counter, so successive calls get different numbers. The number labels the log lines of the
    // run and is the value an administrator puts into countToAbort to stop it.
    final int thiscounter = counter++;
    ConnectionFactory connFty=null;
    // The only connection this method opens itself. The finally block passes it to closeSocket,
    // while the four connections passed in are left for the caller to manage.
    Connection meter_conn=null;
    PreparedStatement alreadyCreatePstmt = null;
    PreparedStatement pstmt_annual = null;
    PreparedStatement pstmt_cust = null;
    PreparedStatement pstmt_adr = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    PreparedStatement stmt_mea = null;
    PreparedStatement stmt_arende = null;
    CallableStatement calculateConsumption = null ;
    CallableStatement errorCalculateConsumption = null ;
    StringBuffer buff = new StringBuffer(800);
    StringBuffer buff_mea = new StringBuffer(800);
    PreparedStatement stmt_key_information = null;
    // Set when a row repeats the installation id of the row before it, which happens when an
    // installation has more than one counter. While it is set, the row's measurand is still
    // handled but is not counted again in the correct and fault tallies. It is cleared once that
    // measurand is done.
    boolean dubbel=false;
    // Decides whether the installation being read takes part in the export. It is set when a new
    // installation id appears, the date filters can turn it off while measurands are read, and its
    // value at the next change of installation decides whether the finished reading is stored.
    boolean included = false;
    String measurandid=null;

    Vector exportReadingVec = new Vector(40);
    Vector exportMeasurandVec = new Vector(2);

    int i=0;
    int totalt=0;
    int correct=0;
    int fault = 0;
    // Negative month offsets that only selection code "8" fills. Both stay 0 otherwise, and the
    // interval filter further down runs only when reading_interval_from is below zero.
    int reading_interval_from = 0;
    int reading_interval_to = 0;

    // A non-empty year-reading field turns on the check that keeps only installations whose
    // previous reading is older than eleven months. When this check is on, it replaces the
    // selection "8" interval, which is then never applied. A null field fails here with
    // NullPointerException before the try block, so it is not wrapped in a DAOException.
    boolean checkIfNotReadIn11Month = !meterVO.getYearReading().equals("");
    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, checkIfNotReadIn11Month = " + checkIfNotReadIn11Month);
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    Calendar cal = Calendar.getInstance();
    // The cut-off is the current moment moved back eleven calendar months, time of day included. A
    // previous reading dated exactly eleven months back is parsed as midnight of that day and so
    // already lies before the cut-off.
    Date now = new java.sql.Date(System.currentTimeMillis());
    cal.setTime(now);
    cal.add(Calendar.MONTH, -11);
    Date nowMinus11Month = cal.getTime();

    CompositeExportVO exportvo = new CompositeExportVO();
    // The registration date from the request, or today's date string when that field is empty.
    // Every measurand later takes this value as its calculation date.
    exportvo.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());
    CompositeExportReadingVO ereading=null;

    CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, START EXPORT NUMBER " + thiscounter + " at " + new java.sql.Date(System.currentTimeMillis()) + "User " + getUser());

    ereading= new CompositeExportReadingVO();
    // Readings that had a lookup or calculation error. The contains check before each add stops
    // one reading from being listed twice when several of its steps fail. That check relies on the
    // equals method of CompositeExportReadingVO.
    ArrayList errorPosts = new ArrayList(10);

    try
    {
      connFty= ConnectionFactory.getFactory();
      meter_conn = connFty.getConnection("MeterDB");
      // These statements are prepared once and reused for every row. The address, communication,
      // isInCase and alreadyCreated SQL texts are not declared in this class.
      pstmt_cust = cust_conn.prepareStatement(getAddressSQL());
      pstmt_adr = cust_conn.prepareStatement(getCommunicationSQL());
      stmt_arende = arende_conn.prepareStatement(isInCase);

      // Prepared once on the meter connection. For each measurand, calculateAnnualConsumption
      // binds and runs it, with the second callable passed along with it. The two to_date wrappers
      // mean the date arguments must be bound as text in YYYY-MM-DD and YYYY-MM-DD HH24:MI:SS
      // form.
      calculateConsumption = meter_conn.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");
      errorCalculateConsumption = meter_conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
      // Returns the annual consumption row with the latest FROM_DT for one measurand. The same
      // measurand id must be bound to both placeholders, the outer filter and the max subquery.
      pstmt_annual = meter_conn.prepareStatement(" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption     FROM matvadm.annual_cons_vw ac    WHERE (     (ac.id_measurand = ?) \tAND( ac.FROM_DT = (SELECT max(FROM_DT)  \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))    )");
      alreadyCreatePstmt = arende_conn.prepareStatement(alreadyCreated);

      // Latest-reading query for one measurand. The subquery takes the newest read date among
      // readings of type A, S or Å. The outer joins, together with the read_dt is null branch,
      // still return the measurand's detail row when it has no reading at all.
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
      buff_mea.append("\twhere m.id_measurand=id_measurand and id_reading_type in ('A','S','Å') ");
      buff_mea.append(" ) ");
      buff_mea.append(" or ");
      buff_mea.append(" m.read_dt is null ");
      buff_mea.append(" ) ");
      buff_mea.append(" and m.id_measurand(+) = d.id_measurand ");
      buff_mea.append(" and d.id_measurand = mea.id_measurand ");
      buff_mea.append(" and d.id_measurand=? ");

      // Keys linked to one property. Only keys not marked out of use, and only property links
      // without an end date, are returned, ordered by property number and then by the
      // not-addressed flag.
      stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3");
      stmt_mea = meter_conn.prepareStatement(buff_mea.toString());

      //Vi hämtar de av Exportrutinen sökta kolumnerna direkt ur anlaggningtabellen
      buff.append(" SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code,");
      // Column order matters. The loop reads these columns by position from 1 to 49, takes the
      // installation id from column 11 to detect a new installation, and takes a follow-up row's
      // measurand id from column 26. Adding or moving a column means shifting every later read.
      buff.append("        avl_export.meterno, avl_export.next_rev_year,");
      buff.append("        avl_export.ver_date, avl_export.apartmentno,");
      buff.append("        avl_export.category_code, avl_export.fuse, avl_export.house_type_desc,");
      buff.append("        avl_export.installation_id, avl_export.key_no, avl_export.meter_board,");
      buff.append("        avl_export.network, avl_export.postcode, avl_export.meter_placement,");
      buff.append("        avl_export.scb_code, avl_export.sni_code, avl_export.self_reading,");
      buff.append("        avl_export.street, avl_export.technical_no, avl_export.voltage,");
      buff.append("        avl_export.customer_id, avl_export.address_seq, avl_export.address_type,");
      // The reading information is the installation's READING_INFO and the property's information
      // joined by a space. Because the property table is outer-joined, an installation without a
      // property row gets only the first part followed by a space.
      buff.append("        avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, avl_export.tariff_name, avl_export.tariff_code, avl_export.READING_INFO || ' ' || ip.information, avl_export.counterno, ");

      buff.append("        avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress, ");
      buff.append("        avl_export.status, avl_export.house_type_desc, avl_export.reading_area, avl_export.propertyno, avl_export.scb_desc, avl_export.real_district, lcc.category_code_desc  ");
      buff.append("   FROM anladm.avl_export avl_export, anladm.info_property ip, anladm.list_category_code lcc ");
      buff.append("   WHERE 1=1");


      // Selection 1 picks a column by code: "1" installation id, "2" reading area, "3" work
      // district, "4" reading path number, "7" technical number. Code "8" gives a month interval
      // instead of a column. An empty to value gives an equality test, otherwise a range is added.
      // Selection 2 below works the same way and is ANDed with it.
      if(meterVO.getSelection1()!=null && !meterVO.getSelection1().equals("")) {
        // from and to hold only the operator and the opening quote, and each use appends the
        // closing quote itself. Both strings are built even for codes that do not use them.
        String from = ">='"+escapeSqlLiteral(meterVO.getSelectionFrom1());
        String to ="<='"+escapeSqlLiteral(meterVO.getSelectionTo1());
        if(meterVO.getSelection1().equals("1")) { //Anlaggningsnummer
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.installation_id = '"+escapeSqlLiteral(meterVO.getSelectionFrom1())).append("'");
          } else {
            // For installation ids, any id longer than the bound passes the lower test and
            // equal-length ids are compared as strings, so the range behaves like a numeric one.
            // For example, with "95" to "120": "99" passes, "100" passes because it has the same
            // length as "120" and sorts below it, and "130" fails the upper string test.
            buff.append(" and (length(avl_export.installation_id) > length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"') or avl_export.installation_id>='"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"') ");
            buff.append(" and length(avl_export.installation_id) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"')");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and (length(avl_export.installation_id) < length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"') or avl_export.installation_id<='"+escapeSqlLiteral(meterVO.getSelectionTo1())+"') ");
              buff.append(" and length(avl_export.installation_id) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"')");
            }
          }
        }

        if(meterVO.getSelection1().equals("2")) { //Besiksomridet
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.reading_area = '"+escapeSqlLiteral(meterVO.getSelectionFrom1())).append("'");
          } else {
            // The other columns are compared as strings and only their lengths are bounded, so the
            // range behaves numerically only when both ends have the same length. With "A10" to
            // "A20", "A15" passes, "A5" fails the lower length test and "A150" fails the upper
            // length test.
            buff.append(" and avl_export.reading_area >='"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"' ");
            buff.append(" and length(avl_export.reading_area) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"')");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and avl_export.reading_area<='"+escapeSqlLiteral(meterVO.getSelectionTo1())+"' ");
              buff.append(" and length(avl_export.reading_area) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"')");
            }
          }
        }

        // The work district clause is added only when a from value is given. The other codes add
        // their clause even for an empty from value, which then matches an empty column.
        if(meterVO.getSelection1().equals("3") && !meterVO.getSelectionFrom1().equals("")) { //Arbetsdistrikt
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.work_district = '").append(escapeSqlLiteral(meterVO.getSelectionFrom1())).append("' ");
          } else {
            buff.append(" and avl_export.work_district"+from+"' ");
            buff.append(" and length(avl_export.work_district) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"')");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and avl_export.work_district"+to+"' ");
              buff.append(" and length(avl_export.work_district) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"')");
            }
          }
        }

        if(meterVO.getSelection1().equals("4")) { //Lidrinkod
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.reading_path_no = '"+escapeSqlLiteral(meterVO.getSelectionFrom1())).append("'");
          } else {
            buff.append(" and avl_export.reading_path_no>='"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"' ");
            buff.append(" and length(avl_export.reading_path_no) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"') ");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and avl_export.reading_path_no<='"+escapeSqlLiteral(meterVO.getSelectionTo1())+"' ");
              buff.append(" and length(avl_export.reading_path_no) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"') ");
            }
          }
        }

        if(meterVO.getSelection1().equals("7")) { //Tekniskt ID
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.technical_no = '"+escapeSqlLiteral(meterVO.getSelectionFrom1())).append("'");
          } else {
            buff.append(" and avl_export.technical_no"+from+"' ");
            buff.append(" and length(avl_export.technical_no) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"')");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and avl_export.technical_no"+to+"' ");
              buff.append(" and length(avl_export.technical_no) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"') ");
            }
          }
        }


        // Code "8" adds no SQL and stores the months as negative offsets for the check made on
        // each measurand. With only "12" given, the window runs from 300 months back to 12 months
        // back. With "12" and "24", it runs from 24 to 12 months back. A non-numeric value throws
        // NumberFormatException, which ends up wrapped in a DAOException.
        if(meterVO.getSelection1().equals("8")) { // Intervall sedan föregående avläsning

          if(meterVO.getSelectionTo1().equals("")) {
            reading_interval_from = - Integer.parseInt(meterVO.getSelectionFrom1());
            reading_interval_to = - 300;
          } else {
            reading_interval_from = - Integer.parseInt(meterVO.getSelectionFrom1());
            reading_interval_to = - Integer.parseInt(meterVO.getSelectionTo1());

          }

          BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "----- reading_interval_from:" + reading_interval_from + ";reading_interval_to" + reading_interval_to);
        }
      }

      // Same codes as selection 1, ANDed with that selection. If both selections use code "8",
      // this one overwrites the offsets set by selection 1.
      if(meterVO.getSelection2()!=null && !meterVO.getSelection2().equals("")) {

        String from = ">='" + escapeSqlLiteral(meterVO.getSelectionFrom2());
        String to = "<='" + escapeSqlLiteral(meterVO.getSelectionTo2());
        if (meterVO.getSelection2().equals("1")) { //Anlaggningsnummer
          if (meterVO.getSelectionTo2().equals("")) {
            buff.append(" and avl_export.installation_id = '" + escapeSqlLiteral(meterVO.getSelectionFrom2())).append("'");
          } else {
            buff.append(" and (length(avl_export.installation_id) > length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "') or avl_export.installation_id >='" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "') ");
            buff.append(" and length(avl_export.installation_id) >= length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "')");

            if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
              buff.append(" and (length(avl_export.installation_id) < length('" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "') or avl_export.installation_id<='" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "') ");
              buff.append(" and length(avl_export.installation_id) <= length('" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "')");
            }
          }
        }




        if (meterVO.getSelection2().equals("2")) { //Besiksomridet
          if (meterVO.getSelectionTo2().equals("")) {
            buff.append(" and avl_export.reading_area = '" + escapeSqlLiteral(meterVO.getSelectionFrom2())).append("'");
          } else {
            buff.append(" and avl_export.reading_area >='" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "' ");
            buff.append(" and length(avl_export.reading_area) >= length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "')");

            if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
              buff.append(" and avl_export.reading_area<='" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "' ");
              buff.append(" and length(avl_export.reading_area) <= length('" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "')");
            }
          }
        }

        if (meterVO.getSelection2().equals("3") && !meterVO.getSelectionFrom2().equals("")) { //Arbetsdistrikt
          if (meterVO.getSelectionTo2().equals("")) {
            buff.append(" and avl_export.work_district = '").append(escapeSqlLiteral(meterVO.getSelectionFrom2())).append("' ");
          } else {
            buff.append(" and avl_export.work_district" + from + "' ");
            buff.append(" and length(avl_export.work_district) >= length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "')");

            if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
              buff.append(" and avl_export.work_district" + to + "' ");
              buff.append(" and length(avl_export.work_district) <= length('" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "')");
            }
          }
        }

        if (meterVO.getSelection2().equals("4")) { //Lidrinkod
          if (meterVO.getSelectionTo2().equals("")) {
            buff.append(" and avl_export.reading_path_no = '").append(escapeSqlLiteral(meterVO.getSelectionFrom2())).append("' ");
          } else {
            buff.append(" and avl_export.reading_path_no>='" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "' ");
            buff.append(" and length(avl_export.reading_path_no) >=length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "') ");

            if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
              buff.append(" and avl_export.reading_path_no<='" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "' ");
              buff.append(" and length(avl_export.reading_path_no) <= length('" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "') ");
            }
          }
        }

        if (meterVO.getSelection2().equals("7")) { //Tekniskt ID
          if (meterVO.getSelectionTo2().equals("")) {
            buff.append(" and avl_export.technical_no = '" + escapeSqlLiteral(meterVO.getSelectionFrom2())).append("'");
          } else {
            buff.append(" and avl_export.technical_no" + from + "' ");
            buff.append(" and length(avl_export.technical_no) >=length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "') ");

            if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
              buff.append(" and avl_export.technical_no" + to + "' ");
              buff.append(" and length(avl_export.technical_no) <=length('" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "') ");
            }
          }
        }

        if (meterVO.getSelection2().equals("8")) { // Intervall sedan föregående avläsning
          // Unlike selection 1, a null to value is accepted here and treated as empty.
          if (meterVO.getSelectionTo2() == null || meterVO.getSelectionTo2().equals("")) {
            reading_interval_from = - Integer.parseInt(meterVO.getSelectionFrom2());
            reading_interval_to = -300;
          } else {
            reading_interval_from = - Integer.parseInt(meterVO.getSelectionFrom2());
            reading_interval_to = -Integer.parseInt(meterVO.getSelectionTo2());
          }

          BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "----- reading_interval_from:" + reading_interval_from + ";reading_interval_to" + reading_interval_to);
        }
      }

      // Each placement word becomes a case-insensitive substring match. The matches are ORed
      // inside "(1=0 ...)" so that the first one can also start with "or". For {"cellar"} the
      // clause is (1=0 or LOWER(avl_export.meter_placement) like '%cellar%'). An empty array
      // leaves just 1=0, which matches no row.
      if(meterVO.getMeterPlacement()!=null){
        String meterPlacement[] = meterVO.getMeterPlacement();
        StringBuffer arrayBuff=new StringBuffer();
        for(int m=0;m<meterPlacement.length;m++){
          arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%").append(escapeSqlLiteral(meterPlacement[m].trim().toLowerCase())).append("%'");
        }
        buff.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");
      }

      // A single network becomes an equality test, and several become an IN list of quoted,
      // escaped literals. For example {"A","B"} gives in ('A','B').
      if(meterVO.getNetworkArray()!=null){
        if(meterVO.getNetworkArray().length==1){
          buff.append(" and avl_export.network='"+escapeSqlLiteral(meterVO.getNetworkArray()[0])+"' ");
        } else {
          String network[] = meterVO.getNetworkArray();
          StringBuffer arrayBuff=new StringBuffer();
          for(int m=0;m<network.length;m++){
            arrayBuff.append("'").append(escapeSqlLiteral(network[m])).append("'");
            if(m!=network.length-1){
              arrayBuff.append(",");
            }
          }
          buff.append(" and avl_export.network in (" + arrayBuff.toString() + ")");
        }
      }
      // Self reading "1" keeps only 'Y'. "2" keeps 'N' and missing values. Any other value adds no
      // self-reading filter.
      if (meterVO.getSelfReading().equals("1")) {
        buff.append(" and avl_export.self_reading = 'Y' ");
      }
      else if (meterVO.getSelfReading().equals("2")) {
        buff.append(" and ( avl_export.self_reading = 'N' or avl_export.self_reading is null or avl_export.self_reading = '' )");
      }


      if(meterVO.getConcessionArea()!=null && !meterVO.getConcessionArea().equals("")){
        buff.append(" and avl_export.CONCESSION_AREA = '" + escapeSqlLiteral(meterVO.getConcessionArea()) + "' ");
      }
      if (meterVO.getActiveCustomersOnly().equals("1")) {
        buff.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
      }

      // Reading types become bind placeholders, one per value, bound in the same order right after
      // the statement is prepared. These are the only placeholders in the installation query.
      // Without types, only reading method 1 is exported.
      String[] readingTypes = meterVO.getReadingType();
      if (readingTypes!=null) {
        String[] types = readingTypes;
        StringBuffer arrayBuff=new StringBuffer();

        arrayBuff.append(" (");
        for(int k=0;k<types.length;k++){
          arrayBuff.append("?");
          if(k!=types.length-1){
            arrayBuff.append(", ");
          }
        }
        arrayBuff.append(" )");

        buff.append(" and avl_export.reading_method in ").append(arrayBuff.toString());
      }
      else {
        buff.append(" and avl_export.reading_method = 1  ");
      }
      buff.append(" and avl_export.measure_method = 'Z01' ");
      buff.append(" and avl_export.propertyno = ip.propertyno(+) ");
      buff.append(" and avl_export.category_code = lcc.category_code(+) ");
      // The loop depends on this ordering: it groups consecutive rows with the same installation
      // id into one reading. Without it, one installation's counters could end up in separate
      // readings. Ordering by counter number also fixes which counter's row fills the installation
      // fields.
      buff.append(" order by avl_export.installation_id, avl_export.counterno");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "*************** getExportReading - MATVÄRDER_INFO ***********************\n");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "READING NUMBER " + thiscounter + " started by " + getUser() + "\n");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, buff_mea.toString());
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "*********************** OK ***********************");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "*************** getExportReading - ANL_INFO ***********************\n");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, buff.toString());

      // Binding starts at position 1 because the reading types are the only placeholders in the
      // text.
      stmt = inst_conn.prepareStatement(buff.toString());
      if (readingTypes!=null) {
        for(int k=0;k<readingTypes.length;k++){
          stmt.setString(k+1, readingTypes[k]);
        }
      }
      CompositeExportMeasurandVO measurand = null;
      int number=1;
      rset = stmt.executeQuery();
      String tmpCode = "";
      boolean errorPost = false;
      String errorMsg = "";
      int nr = 0;
      int excluded = 0;
      // Each row either starts a new installation, when its id differs from the previous row's, or
      // adds one more counter to the current installation. A finished installation's reading is
      // stored only when the next id appears, so the last installation is stored after the loop.
      while (rset.next())
      {
        i=0;
        boolean breakme=false;
        if ( breakme == true)
          break;
        // Checked before any work on the row, so an abort request takes effect on the next row
        // fetched. The field is reset first, so a later run with the same number is not stopped.
        if (thiscounter==getCountToAbort()) {
          setCountToAbort(-1);
          throw new Exception("Sökningen avbruten av systemadministratör! ");
        }
        nr++;
        if (nr % 100 == 0)
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, KSSUtil.getDateTimeAsString() + " [DAO] OracleExportDAO.getExportReading, " + getUser() +" nr = " + nr);

        // Column 11 is installation_id. A finished reading joins the export only if it was
        // included and had no error; a reading with an error is already in errorPosts. Either way
        // the measurand vector is replaced, so the next installation starts with an empty one.
        if(!instvo.getInstallationId().equals(rset.getString(11))) {
          if(ereading!=null && included) {
            ereading.setExportMeasurandVec(exportMeasurandVec);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, KSSUtil.getDateTimeAsString() + " [DAO] OracleExportDAO.getExportReading, " + getUser() + " SEARCH_COUNT: " +thiscounter + " NUMBER: " + number++);
            if (!errorPost)
              exportReadingVec.add(ereading);
            exportMeasurandVec = new Vector(2);

            dubbel=false;
          } else if(ereading!=null && !included) {
            exportMeasurandVec = new Vector(2);

            dubbel=false;
          }

          included = false;
          errorPost = false;
          // New reading, meter, installation and customer objects are made for each installation.
          // The previous ones stay referenced only through the stored reading, if it was stored.
          ereading= new CompositeExportReadingVO();

          CompositeExportMeterVO metvo = new CompositeExportMeterVO();
          instvo = new CompositeExportInstallationVO();
          CompositeExportCustomerVO custvo = new CompositeExportCustomerVO();

          ereading.setCompositeExportInstallationVO(instvo);
          //Sequence
          //FACTORY_ID, MANUF_ID, MANUF_CODE, METERNO, NEXT_REV_YEAR, VER_DATE,
          i++;
          metvo.setFactorId(rset.getString(i)  );
          i++;
          metvo.setManufId(rset.getString(i)   );
          i++;
          metvo.setManufCode(rset.getString(i) );
          i++;
          metvo.setMeterNo(rset.getString(i)   );
          i++;
          metvo.setNextRevYear(rset.getString(i) );
          i++;
          metvo.setVerDate(rset.getString(i));
          ereading.setCompositeExportMeterVO(metvo);

          //Sequence
          //APARTMENTNO, CATEGORY_CODE, FUSE, HOUSE_TYPE, INSTALLATION_ID,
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

          //KEY_NO, METER_BOARD, NETWORK, POSTCODE, METER_PLACEMENT, SCB_CODE, SNI_CODE, SELF_READING, STREET, TECHNICAL_NO, VOLTAGE,
          i++;
          instvo.setKeyNo(rset.getString(i));

          i++;
          instvo.setMeterBoard(rset.getString(i));
          i++;
          instvo.setNetwork(rset.getString(i));
          i++;
          tmpCode = rset.getString(i);
          if(tmpCode!=null){
            // A six-character postcode loses its fourth character, so "123 45" becomes "12345".
            // Any other length is kept as read, and a null postcode leaves the field unset.
            instvo.setPostCode(tmpCode.length()==6?tmpCode.substring(0,3)+tmpCode.substring(4,6):tmpCode);
          }
          i++;
          String meterPlacement=rset.getString(i);//METER_PLACEMENT
          instvo.setMeterPlacement(meterPlacement);
          // Placements containing schakt, grop or tunnel, in any letter case, flag the
          // installation with "Y". Every other placement, null included, gets "N".
          if(meterPlacement!=null
              && (meterPlacement.toLowerCase().indexOf("schakt") != -1
              || meterPlacement.toLowerCase().indexOf("grop") != -1
              || meterPlacement.toLowerCase().indexOf("tunnel")!=-1)){
            instvo.setSpecialMeterplacement("Y");
          }else{
            instvo.setSpecialMeterplacement("N");
          }
          // Every installation in this export gets the same fixed reason text.
          instvo.setReason("Årsavläsning");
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

          //CUSTOMER_ID, ADDRESS_SEQ, ADDRESS_TYPE,
          i++;
          custvo.setCustomerId(rset.getString(i));
          i++;
          custvo.setAddressSeq(rset.getString(i));
          i++;
          custvo.setAddressType(rset.getString(i));

          //MEASURAND_ID
          i++;
          // Kept in the method-level variable so that the measurand step after this branch can use
          // it. A follow-up row of the same installation overwrites it with its own measurand id.
          measurandid=rset.getString(i);

          //SYSDATE
          i++;
          instvo.setSysDate(rset.getString(i));

          //READING_PATH_NO - lidrinkod
          i++;
          instvo.setReadingPathNo(rset.getString(i));

          i++;
          instvo.setTariffName(rset.getString(i));

          i++;
          instvo.setTariffCode(rset.getString(i));

          i++;
          instvo.setReadingInfo(rset.getString(i));

          //COUNTER_NO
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
          instvo.setRealDistrict(KSSUtil.NVL(rset.getString(i)));
          i++;
          instvo.setCategoryCodeDesc(rset.getString(i));
          // Välj ut installationerna beroende på deras ärenden

          if(meterVO.getNotWithdrawn().equals("2")) {
            // Case filter chosen by the not-withdrawn option. With "2", only installations for
            // which alreadyCreated finds a non-zero count are kept. With "1", only installations
            // that IsInCase reports as not in a case are kept. Any other value keeps all. An
            // excluded installation skips the customer and key lookups and all of its measurands.
            if(alreadyCreated(instvo, alreadyCreatePstmt)) {
              ereading.setCompositeExportInstallationVO(instvo);
              included = true;
            } else {
              included = false;
            }
          } else if(meterVO.getNotWithdrawn().equals("1")) {
            if(!IsInCase(instvo.getInstallationId(), instvo.getNetwork(), stmt_arende)) {
              ereading.setCompositeExportInstallationVO(instvo);
              included = true;
            } else {
              included = false;
            }
          }
          else {
            included = true;
          }
          // Customer data is fetched only for included installations. A missing customer makes the
          // reading an error post but does not stop its measurand steps, so the reading still gets
          // its measurands.
          if ( included == true) {
            CompositeExportCustomerVO cevo = null;
            try
            {
              ereading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmt_cust,pstmt_adr, custvo));
              cevo = ereading.getCompositeExportCustomerVO();
            }
            catch(DataNotFoundException dnfe) {
              ereading.setErrorMsg("Fel uppstod när kund med kundnummer=" + custvo.getCustomerId() +" skulle läsas upp.");
              if (!errorPosts.contains(ereading))
                errorPosts.add(ereading);
              errorPost=true;
              BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading(getCompositeExportCustomerVO), DataNotFoundException CUSTOMER_ID = " + custvo.getCustomerId());

            }

            // Invoice addresses are fetched only when a customer was loaded and the request asks
            // for them with "1". CABControllerFactory decides which of the two sources below is
            // asked.
            if(cevo!=null && meterVO.getFetchInvoiceAddresses().equals("1")) {
              if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                // This path opens its own customer connection, named by the address DAO, for each
                // installation and closes it in the inner finally. A missing invoice address is
                // ignored, which leaves the address from loadCustomerWithAddress in place. Street
                // and street number are joined with a space.
                Connection CAB_cust_conn = null;
                try {
                  AddressDAOItf cabDao = (AddressDAOItf) FocusDAOFactory.getInstance("ADDRESS_DAO_FACTORY").getDAO();
                  CAB_cust_conn = ConnectionFactory.getFactory().getConnection(cabDao.getCustomerDBName());
                  try {
                    AddressBeanData address = cabDao.getCustomerInvoiceAddress(cevo.getCustomerId(), instvo.getInstallationId(), CAB_cust_conn);
                    cevo.setStreet(address.getAStreet() + " " + address.getAStreetNo());
                    cevo.setCo(address.getACo());
                    cevo.setPostCode(address.getAPostCode());
                    cevo.setPostAdress(address.getAPostAddress());
                  } catch (DataNotFoundException e) {
                  }
                } finally {
                  try {
                    if (CAB_cust_conn != null)
                      CAB_cust_conn.close();
                  } catch (Exception e) {
                  }
                }
              } else {
                // Otherwise the default export controller supplies the address. An
                // ApplicationException makes the reading an error post and carries the
                // controller's message.
                ElegansController elegans = ElegansControllerFactory.getDefaultController("export");
                try {
                  cevo = elegans.getInvoiceAdress(cevo, instvo.getInstallationId());
                } catch (ApplicationException e) {
                  ereading.setErrorMsg("Fel uppstod när fakturaadress för kund " + custvo.getCustomerId() + " skulle " +
                      "hämtas från Elegans: " + e.getMessage());
                  errorPost = true;
                  if (!errorPosts.contains(ereading))
                    errorPosts.add(ereading);
                }
              }
            }

            // Key numbers from the key register replace the installation's own key number, but
            // only for networks listed by WMSConfig.getNoraProperty and only when a property
            // number exists. Each number is followed by a space, so keys 11 and 12 give "11 12 ",
            // and a property without keys gives an empty string. A lookup failure makes the
            // reading an error post.
            if (WMSConfig.getNoraProperty().getEnabledNetworks().contains(instvo.getNetwork()) && instvo.getPropertyNo() != null && !instvo.getPropertyNo().equals("")) { // An anlaggning with propertyno found
              try {
                ArrayList list = retrieveKeyInformation(instvo.getPropertyNo(), stmt_key_information);
                instvo.setKeyInfos(list);
                StringBuffer b = new StringBuffer();
                for (int j = 0; j < list.size(); j++) {
                  KeyInfoBeanData ki = (KeyInfoBeanData) list.get(j);
                  b.append(ki.getKiKeyNo()).append(" ");
                }
                instvo.setKeyNo(b.toString());
              } catch (DAOException e) {
                ereading.setErrorMsg("Fel uppstod när fastighetsinformation skulle hämtas för kund " +
                    custvo.getCustomerId() + " Felmeddelande: " + e.getMessage());
                errorPost = true;
                if (!errorPosts.contains(ereading))
                  errorPosts.add(ereading);
              }
            }
          }
        }
        else {
          //det kommer to rader för varje fall som har två mätvärden
          //det första ska sparas i ett vector, det andra i ereading
          measurandid=rset.getString(26);
          //MEASURAND_ID
          dubbel=true;
        }

        // A follow-up row reads only its measurand id, from column 26, and sets dubbel, so the
        // installation data from the first row stands. The measurand step below runs for every row
        // of an included installation, first and follow-up rows alike.
        if (included)
        {
          // A null or empty measurand id goes to the else branch, which records an error instead
          // of querying the meter database.
          if(measurandid!=null && !measurandid.equals("")) {
            try
            {
              // getMeasurandInfo runs the latest-reading query built above. The measurand then
              // gets the export date as its calculation date and the row's counter number, read by
              // column name, before its consumption is calculated.
              measurand = getMeasurandInfo(stmt_mea,measurandid);
              measurand.setCalcDate(exportvo.getExportDate());
              measurand.setCounterno(rset.getString("counterno"));
              calculateAnnualConsumption(measurand,calculateConsumption,errorCalculateConsumption);
              try
              {
                // Anything thrown in this inner block, including date parsing in the interval
                // filter, is swallowed: the measurand is still added and included keeps its
                // earlier value. A ParseException in the eleven-month branch is caught inside that
                // branch first and does make the reading an error post.
                getLatestAnnualConsumption(measurand,pstmt_annual);
                if (checkIfNotReadIn11Month) {
                  try {
                    Date d = df.parse(measurand.getPrevMeterReadingDate());
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, PrevReadingDate=" + KSSUtil.formatDateToDateTime(d));
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, nowMinus11Month=" + KSSUtil.formatDateToDateTime(nowMinus11Month));
                    // included becomes true only when the previous reading date lies before the
                    // cut-off. A false result also keeps the installation's later follow-up rows
                    // from being processed, since they test included first, and keeps the reading
                    // out of the export when the next installation starts.
                    included = nowMinus11Month.after(d);
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, installationid " + instvo.getInstallationId());
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, included=" + included);
                  } catch (ParseException e) {
                    ereading.setErrorMsg("Fel uppstod vid kontroll om avläsning gjorts innom 11 månader. Föregående avläsningsdatum=" + measurand.getPrevMeterReadingDate() + " Meddelande="  + e.getMessage());
                    if (!errorPosts.contains(ereading))
                      errorPosts.add(ereading);
                    errorPost = true;
                  }
                } else if(reading_interval_from < 0){

                  if(KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).after(KSSUtil.formatStringToDate(KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(),reading_interval_to))) &&
                  KSSUtil.formatStringToDate(measurand.getPrevMeterReadingDate()).before(KSSUtil.formatStringToDate(KSSUtil.rollDateMonthString(KSSUtil.getCurrentDateAsString(),reading_interval_from)))) {



                    included =true;

                  } else {
                    included = false;
                  }
                }
              } catch (Exception ex) {
              }

              // Added even when the date filter has just excluded the installation. An excluded
              // reading is not stored, so this vector is discarded when the next installation
              // starts.
              exportMeasurandVec.add(measurand);
            }
            catch(Exception e) {
              ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid=" + measurandid + ", eller när förbrukning skulle beräknas." +
                  e.getMessage());
              if (!errorPosts.contains(ereading))
                errorPosts.add(ereading);
              errorPost=true;
            }
            // Running tallies that leave follow-up rows out. Both are overwritten after the loop
            // by the sizes of the export and error lists.
            if(!errorPost && !dubbel)
              correct++;
            else if (errorPost && !dubbel)
              fault++;
            if (dubbel) {
              BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, " + getUser() + "***DUBBEL*** COUNT: " +thiscounter + " NUMBER: " + number++);
              dubbel=false;
            }
          }
          else {
            // An empty or null measurand id makes the reading an error post, and an empty
            // measurand VO still takes its place in the vector so the reading keeps one entry per
            // counter.
            ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid=" + measurandid + ", eller när förbrukning skulle beräknas.");
            if (!errorPosts.contains(ereading))
              errorPosts.add(ereading);
            errorPost=true;
            CompositeExportMeasurandVO measvo = new CompositeExportMeasurandVO();
            exportMeasurandVec.add(measvo);
            if(!errorPost && !dubbel) // error post when measurandid=null
              correct++;
            else if (errorPost && !dubbel)
              fault++;
          }
        } else {
          // Counts every row of an excluded installation, follow-up rows included, for the log
          // line written every 50.
          excluded++;
          if (excluded % 50 == 0)
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "excluded = " + excluded);
        }
      }  // while

      // Closed as soon as the loop ends, with any error from the close ignored. The finally block
      // hands the same result set to closeSocket as well.
      if (rset!=null) try {rset.close();} catch(Exception e1) {}
      // The last installation has no following id change, so its reading is stored here under the
      // same rule as inside the loop.
      if(ereading!=null && included){

      if (!errorPost)
        exportReadingVec.add(ereading);
      ereading.setExportMeasurandVec(exportMeasurandVec);
      }
      exportvo.setExportReadingVec(exportReadingVec);
      exportvo.setErrorPosts(errorPosts);

      // The final counts come from the lists: correct is the number of exported readings and fault
      // the number of error posts. A reading is never in both, because every reading added to
      // errorPosts also sets errorPost, which keeps it out of exportReadingVec, so the total is
      // their sum.
      correct = exportReadingVec != null ? exportReadingVec.size() : 0;
      fault = errorPosts != null ? errorPosts.size() : 0;
      exportvo.setTotalt(""+(correct+fault));

      exportvo.setCorrect("" + correct);
      exportvo.setFault(String.valueOf(fault));
      //Performs sorting of the export readings according to the chosen sort order
      if(!meterVO.getSortBy().equals("") && exportvo.getExportReadingVec() != null && exportvo.getExportReadingVec().size() != 0) {
        if(meterVO.getSortBy().equals("readingPathNo"))
          Collections.sort(exportvo.getExportReadingVec(), CompositeExportVO.getComparatorForReadingPathNo());
        else if(meterVO.getSortBy().equals("installationId"))
          Collections.sort(exportvo.getExportReadingVec(), CompositeExportVO.getComparatorForInstallationId());
        else if(meterVO.getSortBy().equals("readingArea"))
          Collections.sort(exportvo.getExportReadingVec(), CompositeExportVO.getComparatorForReadingArea());
        else if(meterVO.getSortBy().equals("district"))
          Collections.sort(exportvo.getExportReadingVec(), CompositeExportVO.getComparatorForDistrikt());
        else if(meterVO.getSortBy().equals("technicalNo"))
          Collections.sort(exportvo.getExportReadingVec(), CompositeExportVO.getComparatorForTechnicalNo());
        else if(meterVO.getSortBy().equals("streetAndStreetNo"))
          Collections.sort(exportvo.getExportReadingVec(), CompositeExportVO.getComparatorForStreetAndStreetNo());
      }
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, KSSUtil.getDateTimeAsString() + " [DAO] OracleExportDAO.getExportReading, " + getUser() + " SEARCH_COUNT_END_" +thiscounter);

      return exportvo;
    }
    catch(DataNotFoundException dnfe) {
      // A DataNotFoundException that escapes the loop returns exportvo as it stands. Before the
      // lists are set it carries only the export date.
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, DataNotFoundException. MeterVo: " + meterVO);
      return exportvo;
    }
    catch(SQLException sqlEx) {
      // SQL errors, and every other exception including the abort request, are wrapped in a
      // DAOException that names the installation database.
      throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.", sqlEx.getMessage(),
          getClass().getName() + ".getExportReading()", "ANLDB", sqlEx);
    }
    catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.", e.getMessage(),
          getClass().getName() + ".getExportReading()", "ANLDB", e);
    }
    finally {
      // Every statement this method prepared, and the meter connection it opened, are passed to
      // the inherited closeSocket. The caller's connections are not among them.
      closeSocket(rset, pstmt_cust, stmt_key_information, pstmt_adr, stmt_arende,calculateConsumption,
      errorCalculateConsumption, stmt_mea,
          stmt, pstmt_annual, alreadyCreatePstmt, meter_conn);
    }

  }

  // Doubles single quotes so that the value can be placed inside an SQL string literal
  private static String escapeSqlLiteral(String value) {
    // Example: it's becomes it''s. A null input stays null, and when concatenated into the SQL
    // text it appears as the word null.
    return value == null ? null : value.replace("'", "''");
  }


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
		// Log prefix made of the user name and the start time, written in front of each debug line
		// of this run.
		user = user + " [ " + KSSUtil.getDateTimeAsString() + " ] ";
		ArrayList errorPosts = new ArrayList(10);
		CompositeExportVO result = new CompositeExportVO();
		CompositeExportReadingVO ereading = new CompositeExportReadingVO();
		int i = 0;
		int totalt = 0;
		int correct = 0;
		int fault = 0;
		// Reading batch limit, where -1 means no limit. A non-numeric batch value is logged and
		// the limit stays off. With "50" the case loop stops as soon as 50 readings are in the
		// export list.
		int antal_avlasningar = -1;
		// Set for case types "3" and "5". It turns on the provider lookup for each installation
		// and moves the export date ten days ahead unless a registration date is given.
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
			// Case type "1" changes three things: the case query joins the parent case to get the
			// old customer, the customer is taken from the case rather than from the installation,
			// and neighbours are fetched. A null case type throws here, and the exception is
			// wrapped in a DAOException.
			inflytt = meterVO.getCaseType().equals("1");
			connFty = ConnectionFactory.getFactory();
			meter_conn = connFty.getConnection("MeterDB");
			pstmt_cust = cust_conn.prepareStatement(getAddressSQL());
			pstmt_adr = cust_conn.prepareStatement(getCommunicationSQL());
			calculateConsumption = meter_conn
					.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,"
							+ "to_date(?,'YYYY-MM-DD'),?,?,?,"
							+ "to_date(?, 'YYYY-MM-DD HH24:MI:SS')"
							+ ",?,?,?,?,?)}");
			errorCalculateConsumption = meter_conn
					.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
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
			// The role 3 actor on the installation whose start date equals the case date, which is
			// bound as YYYY-MM-DD text. Used only for the provider lookup of case types "3" and
			// "5".
			pstmtLevByte = inst_conn.prepareStatement(
					" select lar.NAME, iia.start_date from anladm.info_inst_actor iia, anladm.actor_role lar "
					+ " where 1=1 "
					+ " and iia.ACTOR_ID_DEL = lar.ACTOR_ID "
					+ " and iia.ROLE_ID_DEL = lar.ROLE_ID "
					+ " and lar.ROLE_ID = 3 "
					+ " and iia.start_date = to_date(?, 'YYYY-MM-DD')"
					+ " and iia.installation_id = ?"
					+ " and iia.network = ?");
			// The case query is built from its FROM clause onward. The select list, which depends
			// on case type "1", is put in front once all conditions are added. Each case type
			// joins the timestamp source it needs, and all of them keep only cases with status 1
			// or 2 that have an installation id.
			if (meterVO.getCaseType().equals("5")) {
				// Type "5" joins the timestamp view three times so that three different timestamps
				// of the same case can be tested in one row.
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
				// Type "8" leaves out cases whose parent already has a case of type 182 with
				// status 1, 2 or 3.
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
				buff_arende.append(" and c.case_type_id = ct.case_type_id ");
				buff_arende.append(" and c.installation_id is not null ");
				buff_arende.append(" and c.parent_case_id not in (select c2.parent_case_id from arendeadm.CASE_INFO c2 ");
				buff_arende.append(" where c.parent_case_id=c2.parent_case_id and c2.case_type_id=182 ");
				buff_arende.append(" and c2.status_id in (1,2,3)) ");
				buff_arende.append(" and c.status_id in (1,2) ");
			} else if (meterVO.getCaseType().equals("9")) {
				// Type "9" uses two aliases of the timestamp view so that two timestamps of one
				// case can be required.
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts, " +
							   WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID ");
				buff_arende.append(" and c.CASE_ID = cts2.CASE_ID ");
				buff_arende.append(" and c.case_type_id = ct.case_type_id ");
				buff_arende.append(" and c.installation_id is not null ");
				buff_arende.append(" and c.status_id in (1,2) ");
			}
			else {
				// Any other case type reads the configured timestamp table name instead of the
				// view name.
				buff_arende.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " cts, arendeadm.CASE_INFO c, arendeadm.CASE_TYPE ct ");
				buff_arende.append(" where c.CASE_ID = cts.CASE_ID");
				buff_arende.append(" and c.case_type_id = ct.case_type_id");
				buff_arende.append(" and c.installation_id is not null");
				buff_arende.append(" and c.status_id in (1,2) ");
			}
			stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3 ");
			// Neighbours are looked up only for case type "1" installations in these networks.
			List neighbourNetworks = new ArrayList();
			neighbourNetworks.add("STH");
			neighbourNetworks.add("LDG");
			neighbourNetworks.add("TBY");
			// Same as the latest-reading query in getExportReading, except that the newest reading
			// of any reading type is taken.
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
			// Unlike the query in getExportReading, this one has no address sequence, address type
			// or real district columns. The measurand id is therefore column 24 and the list ends
			// at column 46, and the positional reads below count in this order.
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
			// Base of the neighbour query, to which getNeighbours appends the address conditions
			// for each installation. The text is copied into grannarSQL before any filter is
			// added, so the request's selections do not apply to neighbours.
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
			String grannarSQL = buff_grannar.toString();
			// Installation id selections go into the case query on c.installation_id, and all
			// other codes into the installation query. Code "8" has no effect in this method.
			if (meterVO.getSelection1() != null && !meterVO.getSelection1().equals("")) {
				String from = ">='" + escapeLiteral(meterVO.getSelectionFrom1());
				String to = "<='" + escapeLiteral(meterVO.getSelectionTo1());
				/* Installation */
				if (meterVO.getSelection1().equals("1")) {
					if (meterVO.getSelectionTo1().equals("")) {
						buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom1())).append("'");
					} else {
						// The string test applies only to ids as long as the bound, and the length
						// bounds decide the rest, so the range is numeric-like. For example, with
						// from "10" and to "200", "50" passes (shorter than "200"), while "1000"
						// and "9" are rejected by the length tests.
						buff_arende.append(" and (length(c.installation_id) > length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "') or c.installation_id >= '" + escapeLiteral(meterVO.getSelectionFrom1())).append("')");
						buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom1()) + "')");
						if (meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
							buff_arende.append(" and (length(c.installation_id) < length('" + escapeLiteral(meterVO.getSelectionTo1()) + "') or c.installation_id <= '" + escapeLiteral(meterVO.getSelectionTo1())).append("')");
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
			// Second selection, same mapping as the first, ANDed with it.
			if (meterVO.getSelection2() != null && !meterVO.getSelection2().equals("")) {
				String from = ">='" + escapeLiteral(meterVO.getSelectionFrom2());
				String to = "<='" + escapeLiteral(meterVO.getSelectionTo2());
				/* Installation */
				if (meterVO.getSelection2().equals("1")) {
					if (meterVO.getSelectionTo2().equals("")) {
						buff_arende.append(" and c.installation_id = '" + escapeLiteral(meterVO.getSelectionFrom2())).append("'");
					} else {
						// Here from and to are reused inside the installation id clause, which
						// gives the same numeric-like range as selection 1.
						buff_arende.append(" and (length(c.installation_id) > length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "') or c.installation_id" + from + "') ");
						buff_arende.append(" and length(c.installation_id) >= length('" + escapeLiteral(meterVO.getSelectionFrom2()) + "')");
						if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
							buff_arende.append(" and (length(c.installation_id) < length('" + escapeLiteral(meterVO.getSelectionTo2()) + "') or c.installation_id" + to + "') ");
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
			// Case date bounds are written as quoted literals compared with c.case_date, so the
			// given text must be in a form the database converts to a date. Each case type code
			// then adds its fixed timestamp id and case type id, and an unknown code adds neither.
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
					ep_uttag = true;
				} else if (meterVO.getCaseType().equals("5")) { // Energiprovider inlästbyte
					// Type "5" requires timestamp 87 to be dated, timestamp 89 to be undated, and
					// the main timestamp alias to be 88.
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
			if (meterVO.getMeterPlacement() != null) {
				String[] meterPlacement = meterVO.getMeterPlacement();
				StringBuffer arrayBuff = new StringBuffer();
				for (int j = 0; j < meterPlacement.length; j++) {
					arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%").append(escapeLiteral(meterPlacement[j].trim().toLowerCase()))
							.append("%'");
				}
				buff.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");
			}
			// Only "1" adds a self-reading filter here; the "2" option that getExportReading
			// understands is not handled.
			if (meterVO.getSelfReading().equals("1")) { // Egenavlasning
				buff.append(" and avl_export.self_reading = 'Y' ");
			}
			if (meterVO.getConcessionArea() != null && !meterVO.getConcessionArea().equals("")) {
				buff.append(" and avl_export.CONCESSION_AREA = '" + escapeLiteral(meterVO.getConcessionArea()) + "' ");
			}
			if (meterVO.getActiveCustomersOnly().equals("1")) { // BARA AKTIVA KUNDER
				buff.append(" and avl_export.CUSTOMER_STATUS = 'Aktiv' ");
			}
			// Not-withdrawn "1" keeps cases whose selected timestamp has no date, and "2" keeps
			// those where it has one. Other values add nothing.
			if (meterVO.getNotWithdrawn().equals("1")) { //Inte avslutat
				buff_arende.append(" and cts.TIMESTAMP_DATE IS null ");
			} else if (meterVO.getNotWithdrawn().equals("2")) { //Avslutat
				buff_arende.append(" and cts.TIMESTAMP_DATE is NOT null ");
			}
			// Reading types are written into the SQL as quoted, escaped literals here rather than
			// bound as parameters.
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
			// The network filter goes into both queries, so cases on other networks are never
			// fetched.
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
			// These two placeholders are the only ones in the installation query. The loop binds
			// them from each case row's installation id and network.
			buff.append(" and avl_export.installation_id = ? ");
			buff.append(" and avl_export.network = ? ");
			// The select list goes in front only now. For case type "1", columns 10 and 11 are the
			// parent case's customer and case type. For the other types, column 10 is the case
			// reason.
			if (inflytt) {
				buff_arende = new StringBuffer(
						"select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD'), c.CUSTOMER_ID, c2.CUSTOMER_ID, c2.CASE_TYPE_ID "
								+ buff_arende.toString());
			} else {
				buff_arende = new StringBuffer(
						"select C.CASE_ID, C.PARENT_CASE_ID, C.CASE_TYPE_ID, c.INSTALLATION_ID, c.NETWORK , ct.NAME, c.CASE_INFO, to_char(c.case_date,'YYYY-MM-DD'), c.CUSTOMER_ID, c.case_reason_id  "
								+ buff_arende.toString());
			}
			// The finished case query is kept on the result so that
			// getExportCasesToUpdateTimeStamp can run it again later. Any change to its columns
			// must match what that method reads.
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
			if (ep_uttag) {
				String datum = KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(), 10);
				result.setExportDate(meterVO.getRegDate().equals("") ? datum : meterVO.getRegDate());
			}
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "result.getExportDate() = " + result.getExportDate());
			// FACTOR_ID, MANUF_ID, MANUF_NO, METER_NO, NEXT_REV_YR, VERIFIC_DT
			// Read meters for a given installation number
			rset_arende = stmt_arende.executeQuery();
			// Prepared once as a scrollable, read-only statement and rebound for every case row.
			stmt1 = inst_conn.prepareStatement(buff.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			boolean hit = false;
			boolean errorPost = false;
			CompositeExportMeterVO metvo = null;
			CompositeExportMeasurandVO measurand = null;
			String tmpCode = "";
			int nr_of_counters = 0;
			// One pass per case row. A case whose installation the installation query does not
			// return, because of the request filters or because the installation is missing, is
			// skipped without counting as correct or fault.
			while (rset_arende.next()) {
				errorPost = false;
				i = 0;
				hit = false;
				stmt = stmt1;
				stmt.clearParameters();
				// Column 4 of the case row is the installation id and column 5 the network, in
				// both select lists.
				stmt.setString(1, rset_arende.getString(4)); // Installation_id
				stmt.setString(2, rset_arende.getString(5)); // Network
				rset = stmt.executeQuery();
				hit = rset.next();
				if (hit) {
					// Logs before the increment, so the first line shows 0 and later lines appear
					// every hundredth case.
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
					// A blank case date falls back to today, so the measurands always get a
					// calculation date.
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
						instvo.setPostCode(tmpCode.length() == 6 ? tmpCode.substring(0, 3) + tmpCode.substring(4, 6) : tmpCode);
					}
					i++;
					String meterPlacement = rset.getString(i);
					instvo.setMeterPlacement(meterPlacement);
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
					// For case type "1" the customer on the case replaces the installation's
					// customer.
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
						// A database error in this lookup is only logged, leaving the provider
						// fields unset.
						populateProviderInformation(instvo, ereading, pstmtLevByte);
					}
					// Measurand of the first counter. A failure makes the reading an error post,
					// but the customer and key steps below still run.
					try {
						nr_of_counters++;
						measurand = getMeasurandInfo(stmt_mea, measurandid);
						// In this export, measurands are calculated at the case date rather than
						// at the export date.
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
						// For case type "1", a missing new or old customer is ignored and does not
						// make the reading an error post. For other types a DataNotFoundException
						// is handled by the catch below. Any other exception from these steps ends
						// the whole export through the outer catch.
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
						// Errors from the key lookup are not turned into error posts here. Unless
						// they are a DataNotFoundException, they end the whole export through the
						// outer catch.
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
						// A failing neighbour lookup leaves the reading without neighbours.
						if (inflytt && neighbourNetworks.contains(instvo.getNetwork())) {
							try {
								Vector neighbours = getNeighbours(pstmt_cust, pstmt_adr, inst_conn, grannarSQL, instvo);
								ereading.setNeighbours(neighbours);
							} catch (DAOException e) {
								// Export goes on without neighbours
							}
						}
					} catch (DataNotFoundException dnfe) {
						// The reading keeps the customer object that holds only the id, so later
						// steps still find a customer VO on it.
						ereading
								.setErrorMsg("Fel uppstod n\u00e4r kund med kundnr=" + custvo.getCustomerId() + " skulle h\u00e4mtas.");
						if (!errorPosts.contains(ereading)) {
							errorPosts.add(ereading);
						}
						errorPost = true;
						ereading.setCompositeExportCustomerVO(custvo);
					}
					// The installation query returns one row per counter. A second row adds one
					// more measurand, and any further rows are not read.
					if (rset.next()) { // There are two meters
						measurandid = rset.getString("measurand_id");
						try {
							nr_of_counters++;
							measurand = getMeasurandInfo(stmt_mea, measurandid);
							measurand.setCounterno(rset.getString("counterno"));
							measurand.setCalcDate(ereading.getCaseDate());
							// Calculate the missing annual consumption
							calculateAnnualConsumption(measurand, calculateConsumption, errorCalculateConsumption);
							// The second counter also gets the latest annual consumption.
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
					// An error post still counts in the total but is left out of the export list.
					if (!errorPost) {
						correct++;
					} else {
						fault++;
					}
					ereading.setExportMeasurandVec(exportMeasurandVec);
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
				// The limit counts exported readings, so error posts and skipped cases do not use
				// it up.
				if (antal_avlasningar == exportReadingVec.size()) {
					break;
				}
			} // end while
			// nr_of_counters counts every measurand attempt, successful or not.
			result.setNrOfCounters("" + nr_of_counters);
			result.setTotalt("" + (correct + fault));
			result.setExportReadingVec(exportReadingVec);
			result.setCorrect(exportReadingVec != null ? "" + exportReadingVec.size() : "0");
			result.setFault(String.valueOf(fault));
			result.setErrorPosts(errorPosts);
			if (result.getExportReadingVec() != null) {
				result.setTotalt("" + (correct + fault));
			} else {
				result.setTotalt("0");
			}
			// Same sorting as in getExportReading, without the street option.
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
			// The meter connection opened here and all statements go to closeSocket. The caller's
			// connections stay open.
			closeSocket(rset, rset_cus, rset_arende, rset_mea, pstmt_annual, stmt_key_information, pstmt_adr, pstmt_cust,
					stmt, stmt_cus, stmt_arende, stmt_mea, pstmtLevByte, meter_conn);
		}
	}// method

	/**
	 * Doubles single quotes, as escapeSqlLiteral does; null stays null.
	 */
	private static String escapeLiteral(final String value) {
		return value == null ? null : value.replace("'", "''");
	}


    /**
     * Finds up to 20 other installations at the same address as instvo, ordered by apartment
     * number. The filter values are written into a plain statement on the installation connection
     * with single quotes doubled. Each neighbour's name comes from loadCustomerWithAddress, and
     * rows whose customer cannot be loaded are skipped.
     */
    private Vector getNeighbours(final PreparedStatement pstmt_cust, final PreparedStatement pstmt_adr, final Connection conn, final String sql, final CompositeExportInstallationVO instvo) throws DAOException {
        ResultSet rs = null;
        Statement stmt = null;

        try {
            // Values are written as SQL literals, so single quotes are doubled
            StringBuffer b = new StringBuffer(sql);
            // A five-character postcode gets a space after its third character, so "12345" becomes
            // "123 45" to match the stored form. Other values are used as they are, and null
            // becomes the text null.
            if ((instvo.getPostCode()!=null) &&
                (instvo.getPostCode().length()==5)) {
                b.append(" and POSTCODE = '").append((instvo.getPostCode().substring(0,3) + " " + instvo.getPostCode().substring(3)).replace("'", "''")).append("'");
            }
            else {
                b.append(" and POSTCODE = '").append(String.valueOf(instvo.getPostCode()).replace("'", "''")).append("'");
            }
            // Post address and street are compared case-insensitively, while the street number
            // must match exactly.
            b.append(" and UPPER(POSTADDRESS) = UPPER('").append(String.valueOf(instvo.getPostAddress()).replace("'", "''")).append("')");
            b.append(" and UPPER(STREET) = UPPER('").append(String.valueOf(instvo.getStreet()).replace("'", "''")).append("')");
            b.append(" and STREETNO = '").append(String.valueOf(instvo.getStreetNo()).replace("'", "''")).append("'");

            // The letter is compared only when the installation has one.
            if ((instvo.getLetter()!=null) && (!instvo.getLetter().equals(""))) {
                b.append(" and UPPER(LETTER) = UPPER('").append(instvo.getLetter().replace("'", "''")).append("')");
            }

            if ((instvo.getStairs()!=null) && (!instvo.getStairs().equals(""))) {
                String stairs = instvo.getStairs();
                stairs = stairs.toUpperCase().trim().replace("'", "''");
                b.append(" and (0=1 ");
                // Stairs containing PL match three spellings of the same number. With a dash, the
                // number keeps the dash, so "PL-3" searches 'PL -3', 'PL-3' and 'PL--3'. Without a
                // dash, "PL 3" searches 'PL 3', 'PL3' and 'PL-3'.
                if (stairs.indexOf("PL") != -1) {
                    int sign = stairs.indexOf("-");
                    String plNr = "";
                    if (sign != -1) {
                        plNr = stairs.substring(sign);
                    } else {
                        try {
                            plNr = stairs.substring(2).trim();
                        }
                        catch (Exception e) {
                            BaseLogHandler.error("se.melritix.kss.ejb.dao.export.OracleExportDAO", false , e);
                        }
                    }
                    b.append(" or UPPER(stairs) = 'PL ").append(plNr).append("' ");
                    b.append(" or UPPER(stairs) = 'PL").append(plNr).append("' ");
                    b.append(" or UPPER(stairs) = 'PL-").append(plNr).append("' ");
                }
                else if (stairs.indexOf("TR") != -1){
                    // With TR, the text before it is taken as the number, so "2 TR" matches stairs
                    // that start with "2TR" or "2 TR".
                    int sign = stairs.indexOf("TR");
                    String plNr = "";
                    plNr = stairs.substring(0, sign).trim();
                    b.append(" or UPPER(stairs) like '").append(plNr).append("TR%' ");
                    b.append(" or UPPER(stairs) like '").append(plNr).append(" TR%' ");
                }
                else {
                    // Any other stairs value must match exactly after trimming and upper-casing.
                    b.append(" or TRIM(UPPER(stairs)) = '").append(stairs).append("' ");
                }
                b.append(" )");
            }

            // Apartment numbers within ten of the installation's own are kept. Both ends are
            // padded to the width of the installation's number and compared as strings: "0105"
            // gives "0095" to "0115", and "05" gives "00" to "15" because the lower end stops at
            // zero. A non-numeric apartment number adds no filter.
            if ((instvo.getApartmentNo()!=null) && (!instvo.getApartmentNo().equals(""))) {
                try {
                    int apNo = Integer.parseInt(instvo.getApartmentNo());
                    int min = apNo - 10 < 0 ? 0 : apNo - 10;
                    int max = apNo + 10;

                    final NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setGroupingUsed(false);
                    nf.setMinimumIntegerDigits(instvo.getApartmentNo().length());
                    b.append(" and apartmentno <= '").append(nf.format(max)).append("' ");
                    b.append(" and apartmentno >= '").append(nf.format(min)).append("' ");
                }
                catch (NumberFormatException e) {
                    // Non-numeric apartment numbers are not used as a filter
                }
            }

            // The installation itself is excluded from its neighbours.
            b.append(" and installation_id != '").append(String.valueOf(instvo.getInstallationId()).replace("'", "''")).append("' ");

            b.append(" order by apartmentno ");

            stmt = conn.createStatement();
            rs = stmt.executeQuery(b.toString());

            Vector list = new Vector();
            NeighbourVO neighbour;
            CompositeExportCustomerVO customer = null;
            // One customer object is reused for every row, and its id is overwritten before each
            // load.
            customer = new CompositeExportCustomerVO();

            while (rs.next()) {

                neighbour = new NeighbourVO();
                neighbour.setInstallationId(rs.getString(1));

                customer.setCustomerId(rs.getString(2));
                try {
                    customer = loadCustomerWithAddress(pstmt_cust, pstmt_adr, customer);
                }
                catch (Exception e) {
                    continue; // Skip rows whose customer cannot be loaded
                }
                neighbour.setFirstName(customer.getFirstName());
                neighbour.setLastName(customer.getLastName());

                neighbour.setStairs(rs.getString(3));
                neighbour.setEntrance(rs.getString(4));
                neighbour.setStreet(rs.getString(5));
                neighbour.setStreetNo(rs.getString(6));
                neighbour.setLetter(rs.getString(7));
                neighbour.setApartmentNo(rs.getString(8));
                neighbour.setCategoryCodeDesc(rs.getString(9));
                neighbour.setMeterBoard(rs.getString(10));

                list.add(neighbour);

                // At most 20 neighbours are returned
                if (list.size()==20) {
                    break;
                }
            }

            rs.close();
            
            return list;
        }
        catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", sqlEx.getMessage(), this.getClass().getName()+".getNeighbours()","NORADB",sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", e.getMessage(), this.getClass().getName()+".getNeighbours()","NORADB",e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

 /**
  * Works in two steps on the case connection. An update first moves matching type 36 cases to
  * status 3, then a query lists status 3 cases of type 36 that still lack timestamp 317, up to the
  * batch size. No commit is issued here, so whether the update is kept depends on the caller's
  * transaction settings.
  */
 public CompositeExportVO getVerifyingFileToSemko(final ExportMeterReadingVO meterVO, final Connection inst_conn, final Connection cust_conn, final Connection arende_conn, final Connection conn_nora) throws DAOException {
     Statement stmt_arende = null;
     PreparedStatement stmt_anl = null, stmt_mat = null;
     ResultSet rset_arende = null, rset_mat = null;
     CompositeExportInstallationVO instvo = null;
     // The background job's signature replaces the user name when one is given. It appears only in
     // log lines.
     String user = getUser();
     if ((meterVO.getBackgroundJobUserSign() != null ) && 
         !(meterVO.getBackgroundJobUserSign().equalsIgnoreCase(""))) {
         user = meterVO.getBackgroundJobUserSign();
     }
     
     CompositeExportVO result = new CompositeExportVO();
    Vector exportReadingVec = new Vector(40);
    CompositeExportReadingVO ereading = new CompositeExportReadingVO();

     try {
             //Look how many we can handle at the same time
             int batchSize = Integer.MAX_VALUE;
             try {
                 // A missing, empty or unparseable batch value means no limit.
                 batchSize = ((meterVO.getReadingBatch() != null) && !(meterVO.getReadingBatch().equals("")) ? Integer.parseInt(meterVO.getReadingBatch()) : Integer.MAX_VALUE);
             } catch (NumberFormatException e) {
                 batchSize = Integer.MAX_VALUE;
             }
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "batchSize = " + batchSize);


             String sql_arende = 
                 "update arendeadm.case_info set status_id = 3 " +
                 " where case_id in (" +
                 "     select ci.case_id from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct " +
                 "    where 1=1 " +
                 "    and ci.case_id = ct.case_id " +
                 "    and ci.status_id = 2 " +
                 "    and ci.case_type_id = 36 " +
                 "    and ct.timestamp_id = 27 " +
                 "    and ct.timestamp_date >= sysdate-10 " +
                 ")    ";
             
             // Cases with status 3 that have timestamps 27 and 26 set but no timestamp 317 yet
             String sql_arende2 =                 
                     "select  " +
                 "ci.CASE_ID, " +
                 "ci.INSTALLATION_ID, " +
                 "ci.NETWORK, " +
                 "to_char(ct_inkommit.timestamp_date,'YYYY-MM-DD'), " +
                 "ct_inkommit.timestamp_sign, " +
                 " to_char(ct_uttaget.timestamp_date,'YYYY-MM-DD'), " +
                 "ct_uttaget.timestamp_sign " +
                 " from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_verify,  " +
                 WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_inkommit, " + 
                 WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_uttaget  " +
                 "where 1=1 " +
                 " " +
                 "and ci.case_id = ct_verify.case_id  " +
                 "and ci.case_id = ct_inkommit.case_id  " +
                 "and ci.case_id = ct_uttaget.case_id " +
                 " " +
                 "and ci.status_id = 3  " +
                 "and ci.case_type_id = 36 " +
                 " " +
                 "and ct_verify.timestamp_id = 317 " +
                 " " +
                 "and ct_verify.timestamp_date is null " +
                 " " +
                 "and ct_inkommit.timestamp_id = 27  " +
                 "and ct_inkommit.timestamp_date is not null " +
                 " " +
                 "and ct_uttaget.timestamp_id = 26  " +
                 "and ct_uttaget.timestamp_date is not null " +
                 "and ci.network in ('STH', 'TBY', 'LDG') ";
             
             
             result.setExportDate(KSSUtil.getCurrentDateAsString());
             
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "sql_arende = " + sql_arende);
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "sql_arende2 = " + sql_arende2);
                         
             //Sets status 3 on cases of type 36 with status 2 whose
             //timestamp 27 lies within the last 10 days
             stmt_arende = arende_conn.createStatement();
             // i is the number of cases moved to status 3, and it is only logged.
             int i = stmt_arende.executeUpdate(sql_arende);
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "i = " + i);
             
             //Fetches the cases of type 36 that are to be verified
             stmt_arende.close();
             // A new statement for the query, since the update's statement was closed just before.
             stmt_arende = arende_conn.createStatement();
             
             rset_arende = stmt_arende.executeQuery(sql_arende2);

             int hits = 0;
             while (rset_arende.next()) {
                 hits++;
                     if ((hits % 100) == 0) {
                         BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "[EXP] " + KSSUtil.getDateTimeAsString() + " " + user + " OracleExportDAO.getVerifyingFileToSemko found: " + hits);
                     }

                 ereading = new CompositeExportReadingVO();
                 instvo = new CompositeExportInstallationVO();

                 ereading.setCompositeExportInstallationVO( instvo );

                 // Timestamp 27's date and sign fill the export fields, and timestamp 26's date
                 // and sign fill the import fields.
                 ereading.setCaseId(rset_arende.getString(1));
                 instvo.setInstallationId(rset_arende.getString(2));
                 instvo.setNetwork(rset_arende.getString(3));
                 ereading.setFocusExportDate(rset_arende.getString(4));
                 ereading.setFocusExportSign(rset_arende.getString(5));
                 ereading.setFocusImportDate(rset_arende.getString(6));
                 ereading.setFocusImportSign(rset_arende.getString(7));
                 
                 exportReadingVec.add(ereading);
                 

                 // The check comes after the add, so with a batch size of 100 exactly 100 readings
                 // are returned when more cases match.
                 if (hits >= batchSize) {
                     BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "REACHED BATCHSIZE---> BREAKING");
                     break;
                 }
             }
             result.setExportReadingVec( exportReadingVec );

             //No checks are made, so every found reading counts as correct
             // total:correct:fault
             result.setTotalt("" + exportReadingVec.size());
             result.setCorrect("" + exportReadingVec.size());
             result.setFault("0");

             // Sorted by installation id before returning.
             if ((result.getExportReadingVec() != null) && (result.getExportReadingVec().size() != 0)) {
                 Collections.sort(result.getExportReadingVec(),CompositeExportVO.getComparatorForInstallationId());
             }

             if (rset_arende != null)
                 rset_arende.close();
             if (stmt_arende != null)
                 stmt_arende.close();
             return result;
         } catch (SQLException sqlEx) {
             throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", sqlEx.getMessage(), this.getClass().getName()+".getVerifyingFileToSemko()","ANLDB",sqlEx);
         } catch (Exception e) {
             throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", e.getMessage(), this.getClass().getName()+".getVerifyingFileToSemko()","ANLDB",e);
         } finally {
             try {
                 if (rset_mat != null) {
                     rset_mat.close();
                 }
             } catch (Exception ignore) {
             }
             try {
                 if (stmt_mat != null) {
                     stmt_mat.close();
                 }
             } catch (Exception ignore) {
             }
             try {
                 if (stmt_anl != null) {
                     stmt_anl.close();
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
         }
     }

 /**
  * Fills the new provider's name and start date from the first matching actor row. The statement
  * belongs to the caller and is only rebound here. An SQL error is logged and ignored, which
  * leaves both fields unset.
  */
 private void populateProviderInformation(CompositeExportInstallationVO instvo, CompositeExportReadingVO ereading, PreparedStatement pstmt) {
     ResultSet rs = null;
     try {
        pstmt.clearParameters();
        pstmt.setString(1, ereading.getCaseDate());
        pstmt.setString(2, instvo.getInstallationId());
        pstmt.setString(3, instvo.getNetwork());
        rs = pstmt.executeQuery();

        if ( rs.next() ) {
            instvo.setNewProviderName(rs.getString(1));
            instvo.setNewProviderStartDate(rs.getString(2));
        }

    } catch (SQLException sqlEx) {
     BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "Error trying to populateProviderInformation()" + sqlEx.getMessage());
    } finally {
        try {
            if (rs != null) rs.close();
        } catch (Exception ignore) {
        }               
    }
}

	
	/**
	 * Returns one SearchResultWorkOrdersVO per parent case among the work-order cases matching the
	 * criteria. Criteria values are collected in arendeParams, currentTsParams and inst1Params in
	 * the order their placeholders are appended, and bindParams binds them later, so adding a
	 * clause means adding its value at the same point.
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
			
			// Opened here for the measurand-name check and passed to closeSocket at the end.
			conn_meter = connFty.getConnection("MeterDB");
			
			// A non-empty measurand name turns on the name check, which is applied only when
			// CustomerAdaptationView also reports adapted column 0. The two statements are
			// prepared when either condition holds.
			boolean searchForMeasureName = !searchCriteria.getMeasurandName().equals("");
			StringBuffer buff_installation_measurand = new StringBuffer();
			
			// Current measurands of one installation, together with its reading path number.
			buff_installation_measurand.append("select measurand_id, i.READING_PATH_NO from anladm.info_inst_measurand im, anladm.info_installation i ");
			buff_installation_measurand.append("where 1=1  ");
			buff_installation_measurand.append("and im.installation_id = ? ");
			buff_installation_measurand.append("and im.installation_key = i.installation_key ");
			buff_installation_measurand.append("and im.end_date is null ");
			
			// Matches the given measurand id when its name starts with the given text, ignoring
			// case.
			buff_matv_measurand.append("select m.name, md.conv_id_in from matvadm.measurand_vw m, matvadm.measurand_detail_vw md ");
			buff_matv_measurand.append("where m.id_measurand = md.id_measurand ");
			buff_matv_measurand.append("and LOWER(m.name) like LOWER(?||'%') ");
			buff_matv_measurand.append("and m.id_measurand = ?");
			
			if(searchForMeasureName||CustomerAdaptationView.adaptedColumn(0)) {
				stmt_inst_meas = conn_inst.prepareStatement(buff_installation_measurand.toString());
				stmt_matv_meas = conn_meter.prepareStatement(buff_matv_measurand.toString());
			}

			// Positions 1 to 17 are read in order below, and position 17 also feeds the date
			// check. Column 1 is the parent case's info. ct is joined on the parent case's type,
			// so column 4 is the parent's type name, while cta joins the case's own type.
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

			// With a timestamp id, the timestamp view joins as query_timestamp and the id is the
			// first bound value. Selection code "4" refers to query_timestamp, so it needs a
			// timestamp id as well.
			if(!searchCriteria.getTimeStampId().equals("")) {			
				buff_arende.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " query_timestamp");
				buff_arende.append(" where 1=1");
				buff_arende.append(" and query_timestamp.CASE_ID = c.case_id");
				buff_arende.append(" and query_timestamp.TIMESTAMP_ID = ?");
				arendeParams.addElement(searchCriteria.getTimeStampId());
				
			} else {
				buff_arende.append(" where 1=1");
			}			
					
			// Types "40" and "41" match the case reason id against the type value itself, among
			// type_of_case 6 cases that were not created by a case other than their parent. Any
			// other value is a comma-separated list of case type ids. Without a type, all
			// type_of_case 6 cases are searched.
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
	
			// Timestamp 1 must have a date. Timestamp 2 is joined so that its date can be tested.
			buff_arende.append(" and created_ct.CASE_ID = c.case_id");
			buff_arende.append(" and created_ct.TIMESTAMP_ID = 1");
			buff_arende.append(" and created_ct.TIMESTAMP_DATE is not null");	
			buff_arende.append(" and ct_ao_received.CASE_ID = c.case_id");
			buff_arende.append(" and ct_ao_received.TIMESTAMP_ID=2");
			
			buff_installation1.append("select nvl(installation_id, ' ') installation_id, nvl(network, ' ') network, nvl(meter_board, ' '), street || ' ' || streetno || letter || ' ' || stairs, self_reading, postcode, READING_PATH_NO from anladm.info_installation");
			buff_installation1.append(" where 1=1");
			
			// Not-withdrawn "1" keeps cases whose timestamp 2 is undated and whose status is 1, 2,
			// 6, 7 or 8. Any other value keeps cases whose timestamp 2 is dated.
			if (searchCriteria.getNotWithdrawn().equals("1")){
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is null");
				buff_arende.append(" and c.status_id in (1,2,6,7,8) ");	
			} else {
				buff_arende.append(" and ct_ao_received.TIMESTAMP_DATE is not null");
			}
			
			// Without a type filter, a case needs an installation id unless its case type is 152
			// or 154.
			if(searchCriteria.getWorkOrderType() == null || searchCriteria.getWorkOrderType().length() == 0){
				buff_arende.append(" and (c.installation_id is not null OR c.case_type_id=152 OR c.case_type_id=154) ");
			}

			if(!searchCriteria.getWorkDistrict().equals("")) {
				buff_installation1.append(" and work_district = ?");
				inst1Params.addElement(searchCriteria.getWorkDistrict());
			}
			
			// For one case and case type, picks the timestamp linked to that type whose date is
			// the case's latest, ignoring timestamp 114. Among timestamps sharing that date, the
			// one with the highest order wins. The case type id and case id are the first two
			// parameters, and currentTsParams follow from position 3.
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
					
			// The current timestamp is restricted to the searched timestamp only when
			// not-withdrawn is set, the current-timestamp option is on and a timestamp id is
			// given.
			if(!searchCriteria.getNotWithdrawn().equals("")&&(searchCriteria.isCurrentTimestamp())&&!searchCriteria.getTimeStampId().equals("")) {
				current_timestamp.append("  and tc.timestamp_id = ?");
				currentTsParams.addElement(searchCriteria.getTimeStampId());
			}
			
			// Date and sign of one timestamp of a case, used for the status date.
			status_timestamp.append("select nvl(to_char(ct.timestamp_date, 'YYYY-MM-DD'), ' '), ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN");
			status_timestamp.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct");
			status_timestamp.append(" where ct.case_id = ?");
			status_timestamp.append(" and ct.timestamp_id = ?");
			status_timestamp.append(" order by ct.timestamp_id asc");
			
			boolean usingTimestampJoin = false;
			boolean destroycase = false; 
			
			// Selection 1 is used only with a non-empty from value. Codes: "1" case id, where a
			// single value also matches the parent case id; "2" creation date; "3" installation
			// id; "4" date of the searched timestamp; "5" destroy date.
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
						// Installation ids are compared as strings only against a bound of the same
						// length, and the length checks decide the rest, so the range is
						// numeric-like: with a range of 10 to 200, "50" is included and "1000"
						// excluded. Each bound value fills three placeholders.
						buff_arende.append(" and (length(c.installation_id) > length(?) or c.installation_id >= ?)");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						arendeParams.addElement(searchCriteria.getSelectionFrom1());
						if(searchCriteria.getSelectionTo1() != null && !searchCriteria.getSelectionTo1().equals("")) {
							buff_arende.append(" and (length(c.installation_id) < length(?) or c.installation_id <= ?)");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							arendeParams.addElement(searchCriteria.getSelectionTo1());
							arendeParams.addElement(searchCriteria.getSelectionTo1());
						}
					}
				} else if(searchCriteria.getSelection1().equals("4")) {	
					// Code "4" also limits the current-timestamp query. With a range, only the
					// upper bound is passed to that query.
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
					// For destroy date a to value takes precedence and gives only an upper bound.
					// Otherwise the from value gives a lower bound.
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

			// Same codes as selection 1, except that a single case id here does not also match the
			// parent case id.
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
						buff_arende.append(" and (length(c.installation_id) > length(?) or c.installation_id >= ?)");
						buff_arende.append(" and length(c.installation_id) >= length(?)");
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						arendeParams.addElement(searchCriteria.getSelectionFrom2());
						if(searchCriteria.getSelectionTo2() != null && !searchCriteria.getSelectionTo2().equals("")) {
							buff_arende.append(" and (length(c.installation_id) < length(?) or c.installation_id <= ?)");
							buff_arende.append(" and length(c.installation_id) <= length(?)");
							arendeParams.addElement(searchCriteria.getSelectionTo2());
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
				// Networks come as a comma-separated list. addListParams turns them into
				// placeholders and strips surrounding quotes.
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
				// Created-by is a case-insensitive prefix match on the signer of timestamp 1.
				buff_arende.append(" and LOWER(created_ct.TIMESTAMP_SIGN) like LOWER(?||'%')");
				arendeParams.addElement(searchCriteria.getCreatedBy());
			}
			
			// Highest case id first. Together with the parent-case map below, this keeps the work
			// order with the highest case id for each parent.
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

			// The installation id is the last placeholder and is bound right after inst1Params.
			buff_installation1.append(" and installation_id = ?");			
			buff_installation2.append(buff_installation1.toString());
			
			stmt_arende_last_timestamp = conn_arende.prepareStatement(current_timestamp.toString());
			stmt_arende_status = conn_arende.prepareStatement(status_timestamp.toString());
			stmt_inst1 = conn_inst.prepareStatement(buff_installation1.toString());
			stmt_arende = conn_arende.prepareStatement(buff_arende.toString());
			// arendeParams fill the placeholders from position 1, in the order they were added.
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
			// Parent case ids already returned. Later cases with the same parent, which have lower
			// case ids, are dropped.
			HashMap parentCaseIdMap = new HashMap();
			while(rset_arende.next()) {
				SearchResultWorkOrdersVO workOrder = new SearchResultWorkOrdersVO();
				i = 0;
				hit = false;
				
				// Skip cases with parent case type 123 whose case date is not before tomorrow
				if((rset_arende.getString("pc_case_type_id").equals("123")) && (!(KSSUtil.formatStringToDate(rset_arende.getString(17)).before(KSSUtil.formatStringToDate(KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(),1)))))) {											
					// For example, a case dated today is kept and one dated tomorrow or later is
					// skipped.
					continue;
				}				
				
				// Bound for every case, before the installation check, so the query is ready to
				// run if the case turns out to be a hit.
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
				if (StringUtil.isBlank(installationId) &&
					(String.valueOf(152).equals(woGroupId)
				    || String.valueOf(154).equals(woGroupId)
				    || String.valueOf(192).equals(woGroupId)
				    || String.valueOf(302).equals(woGroupId)
				    || String.valueOf(303).equals(woGroupId))) {

				    // With no installation, the address, post code and walk order are left empty
				    // further down.
				    hit = true;
				    rset = null;
				} else {
				    // Otherwise the installation must exist and pass the installation filters.
				    // rset stays on its first row for the address columns read later.
				    stmt = stmt_inst1;
				    stmt.clearParameters();
				    bindParams(stmt, inst1Params, 0);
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
				
				// A hit survives the measurand-name check only if one of the installation's
				// current measurands has a name starting with the given text. Rows with a
				// non-numeric measurand id are skipped, and the walk order is taken from each
				// readable row.
				if(hit && searchForMeasureName&&CustomerAdaptationView.adaptedColumn(0)) {
					hit = false;
					stmt_inst_meas.clearParameters();
					stmt_inst_meas.setString(1, rset_arende.getString("installation_id"));
					nr_of_buff_installation_measurand++;
					rrset = stmt_inst_meas.executeQuery();
					
					int number = -1;
					while(rrset.next()) {
						try {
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
					// A reason name is appended to the type name, giving for example "Type -
					// Reason".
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
					currrent_tsName = "";
					currrent_tsDate = "";
					nr_of_current_timestamp++;
					// Runs with the parameters bound before the hit checks. Without a row, both
					// values stay empty.
					lastTimeStamp = stmt_arende_last_timestamp.executeQuery();
					if(lastTimeStamp.next()) {
						currrent_tsName = NVL(lastTimeStamp.getString(1));
						currrent_tsDate = NVL(lastTimeStamp.getString(2));
					}
					lastTimeStamp.close();
					workOrder.setCurrentTimeStampDate(currrent_tsDate);
					workOrder.setCurrentTimeStampName(currrent_tsName);

					if(rset != null) {
							// rset is still on its first row here, so these reads use the
							// installation found above.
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
					
					// Parent case type "5" reports the grandparent case id instead, and this id is
					// the one used by the duplicate check below.
					if(workOrder.getParentCaseTypeId().equals("5")) {
						workOrder.setParentCaseId(parent_parent_case_id); 
					}
					
					// Status 1 and 2 take the date of the timestamp with the same number, and
					// status 3 takes timestamp 25. Other statuses get no status date.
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

					// Only the first work order per parent case id, the one with the highest case
					// id, is returned.
					if(parentCaseIdMap.get(workOrder.getParentCaseId()) == null) {
						result.addElement(workOrder);
						parentCaseIdMap.put(workOrder.getParentCaseId(), "true");
					}
					
				}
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
			// The meter connection opened here is among the objects passed; the caller's
			// connections are not.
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
	 * Adds one trimmed value per element to params and returns one placeholder per value, joined
	 * by commas. Surrounding single quotes are removed, so "'STH', LDG" split on commas gives the
	 * values STH and LDG and returns "?,?".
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
	 * Binds the values as strings after the offset. With offset 2 and two values, they go to
	 * positions 3 and 4.
	 */
	private static void bindParams(PreparedStatement ps, Vector params, int offset) throws SQLException {
		for(int j = 0; j < params.size(); j++) {
			ps.setString(offset + j + 1, (String) params.elementAt(j));
		}
	}


/**
 * Method to collect cases to be updated with timestamps
 * 
 * @param export
 * @return Vector
 * @throws SQLException
 */

	public Vector getExportCasesToUpdateTimeStamp(CompositeExportVO export, Connection arende) throws SQLException {

		// Reruns the case query text that getCaseExportReading stored on the export and lists each
		// case's id and case type id.
		ResultSet      rset     = null;
		PreparedStatement    stmt     = null;
		ExportCaseParentCaseVO caseData = null;
		Vector         result   = new Vector(10);
		int            i        = 0;
		try {

			// The export must carry search criteria with a case type. getCaseExportReading does
			// not set them, so the caller has to.
			boolean inflytt = (export.getSearchCriteria().getCaseType().equals("1") ? true : false);

			stmt = arende.prepareStatement(export.getCase_timestamp_search());
			rset = stmt.executeQuery();
			while(rset.next()) {
				caseData = new ExportCaseParentCaseVO();
				caseData.setCaseId(rset.getString(1));
				caseData.setCaseTypeId(rset.getString(3));


				
				if (inflytt) {					
					// Column 11 is read only when the search case type is "1", so the
					// timestamp search query must return at least 11 columns for that type. For
					// other types the parent case fields stay unset.
					caseData.setParentCaseId(rset.getString(2));
					caseData.setParentCaseTypeId(rset.getString(11));
				}
				
				result.addElement(caseData);
			}
		} catch (SQLException e) {
			// The error is logged and rethrown unchanged. The finally block closes the result set
			// and the statement.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO",true, "OracleExportDAO.getMeasurandInfo" + e.getMessage()  );
			throw e;
		} finally {
			if (rset != null) {
				rset.close();
			}				
			if (stmt != null) {
				stmt.close();
			}
		}
		return result;

	}
	
	/**
	 * Private-metod som kontrollerar om exportfil redan skapats för 
	 * installationerna
	 */
	private boolean alreadyCreated(CompositeExportInstallationVO instvo, PreparedStatement pstmt) throws Exception {

		// The first column of the first row is read as a count. No row, or a null value, counts as
		// "0". Any other text, such as "3", means an export was already created.
		ResultSet rs = null;
		String count = "0";

		try{

			pstmt.clearParameters();
			pstmt.setString(1, instvo.getInstallationId());
			pstmt.setString(2, instvo.getNetwork());
			rs =  pstmt.executeQuery();
			if (rs.next())
				count = (rs.getString(1) != null ? rs.getString(1) : "0");
			return !count.equals("0");
		}catch(Exception e) {

			throw e;
		}
		finally {

			try{
				if (rs != null)
					rs.close();
			}
			catch (Exception e) {

				// swallow

			}
		}
	}
		

	public SearchExportVO searchExports(SearchExportVO searchVO, Connection conn) throws DAOException {

		// Values are bound in the order their conditions are added to the query.
		PreparedStatement      pstmt         		= null;		
		ResultSet              rs            		= null;
		StringBuffer           query         		= new StringBuffer(600);
		Vector                 retVect       		= null;
		// Values bound to the placeholders of the query, in order
		Vector                 params        		= new Vector();

		try {
						
			// The installation id is selected twice, so each row fills both the from field and the
			// to field with the same id.
			query.append("select ci.PARENT_CASE_ID, ct.name, ci.network, ci.installation_id, ci.installation_id, to_char(cti.TIMESTAMP_DATE,'YYYY-MM-DD'), cti.TIMESTAMP_SIGN ");
			query.append(" from arendeadm.case_info ci, arendeadm.case_type ct, "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+"  cti");	
			query.append(" where ci.case_type_id = ct.case_type_id");	
			query.append(" and ci.CASE_ID = cti.CASE_ID");
			if(searchVO.getParentCaseId() != null && !searchVO.getParentCaseId().equals("")){

				query.append(" and ci.parent_case_id = to_number(?)");
				params.addElement(searchVO.getParentCaseId());
			}
			
			if(searchVO.getCaseTypeId() != null && !searchVO.getCaseTypeId().equals("")){
				
				// Case type codes "1" to "4" each add a fixed timestamp and case type; "3" accepts
				// either of two timestamps.
				if(searchVO.getCaseTypeId().equals("1")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 182");
				} else if(searchVO.getCaseTypeId().equals("2")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 37");
				} else if(searchVO.getCaseTypeId().equals("3")){
					query.append(" and cti.TIMESTAMP_id in (87, 88)");
					query.append(" and ci.case_type_id = 123");
				}else if(searchVO.getCaseTypeId().equals("4")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id =  36");
				}
				
			}
						
			if(searchVO.getNetwork() != null && !searchVO.getNetwork().equals("")){
				query.append(" and ci.network = ?");
				params.addElement(searchVO.getNetwork());
			}
			if(searchVO.getInstallationIdFrom() != null && !searchVO.getInstallationIdFrom().equals("")){
				// Installation ids are compared as numbers through to_number.
				query.append(" and ci.installation_id >= to_number(?)");
				params.addElement(searchVO.getInstallationIdFrom());
			}
			if(searchVO.getInstallationIdTo() != null && !searchVO.getInstallationIdTo().equals("")){
				query.append(" and ci.installation_id <= to_number(?)");
				params.addElement(searchVO.getInstallationIdTo());
			}			
			if(searchVO.getTimestampDate() != null && !searchVO.getTimestampDate().equals("")){
				query.append(" and cti.timestamp_date = to_date(?, 'YYYY-MM-DD')");
				params.addElement(searchVO.getTimestampDate());
			}
			if(searchVO.getTimestampSign() != null && !searchVO.getTimestampSign().equals("")){
				query.append(" and LOWER(cti.timestamp_sign) like LOWER(?)");
				// The sign is a case-insensitive prefix match, with the % added to the bound
				// value.
				params.addElement(searchVO.getTimestampSign() + "%");
			}
	
			pstmt = conn.prepareStatement(query.toString());
			for (int p = 0; p < params.size(); p++) {
				pstmt.setString(p + 1, (String) params.elementAt(p));
			}
			rs    = pstmt.executeQuery();

			SearchExportVO data = null;

			retVect = new Vector();
			
			while(rs.next()){

				data = new SearchExportVO();
			
				data.setParentCaseId(rs.getString(1)  != null ? rs.getString(1)  : "");
				data.setCaseTypeName(rs.getString(2)  != null ? rs.getString(2)  : "");
				data.setNetwork(rs.getString(3)  != null ? rs.getString(3)  : "");
				data.setInstallationIdFrom(rs.getString(4)  != null ? rs.getString(4)  : "");
				data.setInstallationIdTo(rs.getString(5)  != null ? rs.getString(5)  : "");
				data.setTimestampDate(rs.getString(6)  != null ? rs.getString(6)  : "");
				data.setTimestampSign(rs.getString(7)  != null ? rs.getString(7)  : "");
				
				retVect.addElement(data);
			}

			// The rows are put on the request object, which is then returned.
			searchVO.setSearchResult(retVect);
			//Return the searchVO and the result
			return searchVO;

		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchExports()", "ANLDB", sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", e.getMessage(), getClass().getName() + ".searchExports()", "ANLDB", e);

		} finally {

			try {
				if (rs != null) rs.close();
			} catch (Exception e1) {}

			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception e1) {}

		}

	}


    /**
     * Builds one WorkOrderComposite per case in caseVect, in input order, plus an extra composite
     * placed before it when the installation query returns several rows. For each case it picks a
     * case query, maps 42 columns to a CompositeExportCaseVO, reads and enriches the installation
     * rows through many small lookups, and then loads the customer.
     */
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
        Vector<WorkOrderComposite> result = new Vector<>(caseVect.size());
        WorkOrderComposite exportComp = null;
        CompositeExportCaseVO caseVO = null;
        CompositeExportCustomerVO custVO = null;
        CompositeExportInstallationVO instVO = null;
        int paramNo = 0;
        String toDay = KSSUtil.getCurrentDateAsString();
        // Decides the shape of the installation query and how many of its columns are read; the
        // query and the reads must agree.
        boolean useInternalResources = WMSConfig.getServerProperty()
                .getUseInternalResources();

        try {
            connFty = ConnectionFactory.getFactory();
            conn_meas = connFty.getConnection("MeterDB");

            // DAOs are taken from SimpleContainer, and the measurand DAO gets this DAO's user and
            // application.
            MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
            MeterCurrentTransfDAO meterCurrentTransfDao = SimpleContainer
                    .getObject(MeterCurrentTransfDAO.class);
            CurrentTransfDAO currentTransfDAO = SimpleContainer.getObject(CurrentTransfDAO.class);

            measDao.setUser(getUser());
            measDao.setApplication(getApplication());

            String createdByCaseId = null;

            StringBuffer caseConvQuery = new StringBuffer(400);
            caseConvQuery
                    .append(" select CREATED_BY_CASE_ID from arendeadm.CASE_INFO where CASE_ID = ?");
            // Tells whether a case was created by another case, which decides which case query is
            // used below.
            stmt_case_conv = conn_case.prepareStatement(caseConvQuery.
                    toString());

            // Case query for cases with no creating case. It selects the same 42 columns in the
            // same order as the query from getCaseQuery, with empty installer, project and handler
            // columns, so one mapping serves both.
            StringBuffer caseQueryOldCases = new StringBuffer(400);
            caseQueryOldCases
                    .append(" select c.case_id, c.parent_case_id, c.installation_id, c.network, c.customer_id, c.address_type, ");
            caseQueryOldCases
                    .append(" c.address_seq, decode(ct_utf_datum.timestamp_id, null, nvl(to_char(c.case_date, 'YYYY-MM-DD'), ' '), ");
            caseQueryOldCases
                    .append(" nvl(to_char(ct_utf_datum.timestamp_date, 'YYYY-MM-DD'), c.case_date)), c2.case_info, cr.reason_name, c.case_type_id, c.case_name, ct.name, t.timestamp_sign, to_char(t.timestamp_date,'YYYY-MM-DD'), ");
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
                    .append(" , '' project_no, '' handler_firstname, '' handler_lastname, c2.ORDERER_ID");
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
            // The installation query has optional columns for internal resources: meter columns
            // after the reading interval description, and meter antenna, load control, rolbas and
            // function columns after the technical number. The reads further down follow this
            // layout.
            if (useInternalResources) {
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
            // Only the latest clock, tariff, meter and customer link of the installation are kept.
            // The null checks let installations without a clock or tariff through.
            instQuery
                    .append(" and (iic.start_date is null or iic.start_date=(select max(start_date) from anladm.info_inst_clock where i.installation_id=installation_id and i.network=network)) ");
            instQuery
                    .append(" and (iit.start_date is null or iit.start_date = (select max(start_date) from anladm.info_inst_tariff where i.installation_id=installation_id and i.network=network)) ");

            if (useInternalResources) {
                instQuery
                        .append(" and i.installation_id = im.installation_id(+) ");
                instQuery
                        .append(" and i.network = im.network(+) ");
                instQuery
                        .append(" and (im.start_date is null or im.start_date = (select max(start_date) from anladm.info_inst_meter where i.installation_id = installation_id and i.network=network)) ");
            }
            instQuery.append(" and i.network = iic.network(+) ");
            instQuery.append(" and i.installation_id = ic.installation_id ");
            instQuery.append(" and i.network = ic.network ");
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
            // The customer and communication SQL depend on the invoice system. Without either
            // flag, the customer database tables are used. Otherwise the configured view user's
            // views are used, keyed by customer code. getCommunicationData applies the same
            // condition to the type codes it binds.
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
            // Current measurands of one meter: the latest start date per function and no end date.
            inmeQuery
                    .append(" and start_date = (select max(start_date) from anladm.info_inst_measurand where installation_id = im.installation_id and network = im.network and meterno = im.meterno and function_id = im.function_id) ");
            inmeQuery.append(" and end_date is null");

            StringBuffer installerQuery = new StringBuffer(400);
            installerQuery
                    .append("select c2.lastname || ' ' || c2.firstname  from anladm.info_contact c, anladm.INFO_CONTACT_RELATION cr, anladm.info_contact c2 ");
            installerQuery.append("where 1=1 ");
            installerQuery.append("and c.contact_id = cr.contact_id_related ");
            installerQuery.append("and c.contact_id = ? ");
            installerQuery.append("and ROLE_ID_MAIN = 5 ");
            installerQuery.append("and ROLE_ID_RELATED = 3 ");
            installerQuery.append("and contact_id_main = c2.contact_id ");

            StringBuffer contactQuery = new StringBuffer(400);
            contactQuery
                    .append("select c.lastname || ' ' || c.firstname from anladm.info_contact c ");
            contactQuery.append("where c.contact_id = ? ");

            //new
            StringBuffer actorsQueryNew = new StringBuffer(400);
            // New actors start on or after the given date, earliest first. Each column is an actor
            // id, name and start date joined with commas.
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
            actorsQueryNew
                    .append("and to_date(iia.start_date, 'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD') ");
            actorsQueryNew.append("order by start_date asc");

            //old
            StringBuilder actorsQueryOld = new StringBuilder(400);
            // Old actors start before the given date, latest first.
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
            // Transformer ids that the case adds: present after the change and absent from the
            // before-change rows.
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
            stmt_ver = conn_inst
                    .prepareStatement("select max(verification_date) from anladm.info_verification where installation_id = ? and network = ? ");
            stmt_ope_cen = conn_inst
                    .prepareStatement("select operation_central_desc from anladm.list_operation_central oc, anladm.info_network_concession_area nca where oc.operation_central = nca.operation_central and nca.network = ? and nca.concession_area = ? ");
            stmt_key_information = conn_nora
                    .prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3");

            //////////////////////////////////////
            // For every case in the request vector
            // create the corresponding workorder (composite).
            //////////////////////////////////////
            for (int i = 0; i < caseVect.size(); i++) {
                // Set when the installation query returns more than one row.
                boolean markedAsMultiMeter = false;
                exportComp = new WorkOrderComposite();
                SearchResultWorkOrdersVO exportCase = (SearchResultWorkOrdersVO) caseVect
                        .elementAt(i);

                // A new statement for the query built for this case. The previous one is closed
                // first.
                String caseQuery = getCaseQuery(exportCase);

                if (stmt_case != null) {
                    stmt_case.close();
                }
                stmt_case = conn_case.prepareStatement(caseQuery);
                stmt_case_conv.setString(1, exportCase.getCaseId());
                rset_case_conv = stmt_case_conv.executeQuery();

                if (rset_case_conv.next()) {
                    createdByCaseId = rset_case_conv.getString(1) != null ? rset_case_conv
                            .getString(1) : "";
                } else {
                    createdByCaseId = "";
                }

                // Cases created by another case use getCaseQuery, and all others use the fixed
                // old-case query.
                if (createdByCaseId != null && !createdByCaseId.equals("")) {
                    stmt_case.setString(1, exportCase.getCaseId());
                    rset_case = stmt_case.executeQuery();
                } else {
                    stmt_case_old_cases.setString(1, exportCase.getCaseId());
                    rset_case = stmt_case_old_cases.executeQuery();
                }

                // Only the first case row is read. Each column maps to one field, with null turned
                // into an empty string.
                if (rset_case.next()) {
                    paramNo = 0;
                    caseVO = new CompositeExportCaseVO();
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

                    // The work order group is derived from the case type just read.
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
                    
                    // Column 42, the orderer, fills the customer only when the case has none.
                    if (StringUtil.isBlank(caseVO.getCustomerId())) {
                        caseVO.setCustomerId(rset_case.getString(++paramNo) != null
                                ? rset_case.getString(paramNo) : "");
                    }

                    // For parent case types 182 and 5, the grandparent case id becomes the parent
                    // id. The contract, reason and transformer lookups below use this replaced
                    // value.
                    if (String.valueOf(182).equals(parentCaseTypeId)
                            || String.valueOf(5).equals(parentCaseTypeId)) {
                        caseVO.setParentCaseId(parent_parent_case_id);
                    }
                    caseVO.setDoctype(CaseUtil.getCaseTypeName(caseVO.getCaseTypeId()));
                    populateCustomerContractExpiryDate(caseVO, conn_case);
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

                    // A blank reason is taken from the main case when the parent type belongs to
                    // case type group 4.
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
                    // The installation query can return more than one row when its joins match
                    // several records. The first row becomes the main installation, and each later
                    // row replaces the extra multi-meter installation.
                    stmt_inst.setString(2, caseVO.getNetwork());
                    rset_inst = stmt_inst.executeQuery();
                    int nrOfLaps = 0;
                    CompositeExportInstallationVO multiMeterInstVO = null;
                    CompositeExportInstallationVO mainInstVO = null;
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
                        // These nine meter columns exist only with internal resources. Antenna,
                        // load control and rolbas are read by their aliases, and the meter start
                        // date takes the next position.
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

                        // Y becomes "JA", N becomes "NEJ", and anything else, empty included,
                        // becomes "Okänt".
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
                        instVO.setServis(new ServisBeanData());
                        instVO.getServis().setSServisNo(instVO.getServisNo());
                        instVO.getServis().setSSystem(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        // getInt returns 0 for a null phase.
                        instVO.getServis().setSPhase(rset_inst.getInt(++paramNo));
                        instVO.getServis().setSFuse(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        instVO.setNetstationId(rset_inst.getString(++paramNo) != null
                                ? rset_inst.getString(paramNo) : "");
                        
                        // The meter sort comes from the case, so it is looked up again for each
                        // installation row with the same result.
                        if (!caseVO.getMeterSort().equals("")) {
                            caseVO
                                    .setMeterSortDesc(getMeterSortDesc(caseVO
                                    .getMeterSort(), stmt_meso));
                        }

                        // Y when the installation has an active configuration for AMM service "6",
                        // otherwise N.
                        instVO.setLocalInterfaceActivated(getAmmServiceActive(instVO.getInstallationId(), stmt_amm_service, "6"));

                        // Key numbers from the key register replace the installation's key number,
                        // each followed by a space, for enabled networks with a property number.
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
                            // For case type 123, the actors are looked up around the case date;
                            // for other cases, around today.
                            getLevAndBalansActor(instVO, caseVO
                                    .getCaseDate(), stmt_actor_new, stmt_actor_old);
                        } else {
                            getLevAndBalansActor(instVO, toDay, stmt_actor_new, stmt_actor_old);
                        }

                        // Get installation-related information that is
                        // subject to history, for instance, measurands for
                        // a meter.
                        if (!instVO.getMeterNo().equals("")) {
                            // The current transformers are looked up only for a known meter
                            // number.
                            updateWithCurrentTransfInfo(instVO, meterCurrentTransfDao, currentTransfDAO);
                        }

                        if (!instVO.getMeterNo().equals("")) {
                            instVO.setVoltageTransf(getVoltageTransf(instVO
                                    .getMeterNo(), stmt_vtra));
                        }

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
                        // The first row is the main installation. Later rows overwrite
                        // multiMeterInstVO, so only the last of them is exported as the extra
                        // composite.
                        if (nrOfLaps > 1) {
                            markedAsMultiMeter = true;
                            multiMeterInstVO = instVO;
                        } else {
                            exportComp.setCompositeExportInstallationVO(instVO);
                            mainInstVO = instVO;
                        }

                        // The receiver's name and phone are loaded again for each installation
                        // row.
                        caseVO = getReceiverInfo(caseVO.getCaseId(), conn_case, caseVO);

                    } //end installation while.
                    // When no installation row is found, this is only logged, and the case is
                    // still exported without installation data.
                    if (nrOfLaps == 0) {
                        BaseLogHandler.debug(OracleExportDAO.class.getName(), true,
                                "Informationen för anläggning " + caseVO.
                                getInstallationId() + " kunde inte hämtas. ");
                    }
                    rset_inst.close();
                    stmt_inst.clearParameters();

                    // Without a customer on the case, the customer whose contract on the
                    // installation covers the case date is used: one that started by then and
                    // either ended on or after that date or is still open.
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

                    // getCustomerData returns null when the customer is not found. The
                    // communication lookups are then skipped and the composite has no customer.
                    custVO = getCustomerData(caseVO.getCustomerId(), stmt_cust);
                    if (custVO != null) {
                        getCommunicationData(custVO, stmt_comm);
                    }


                    //               Check new connections cases,
                    //               and add information from main case.
                    if (mainInstVO != null) {
                        // Runs only when at least one installation row was read.
                        addMissingCaseInfoOnNewConnectioncases(caseVO, mainInstVO, parentCaseTypeId);
                    }


                    exportComp.setCompositeExportCustomerVO(custVO);
                    // The extra composite shares the case and customer objects of the main one and
                    // is added before it.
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

                rset_case.close();
                stmt_case.clearParameters();

                // Added even when no case row was found, so every input case gives one composite,
                // which is empty in that case.
                result.addElement(exportComp);

            }

        } catch (SQLException sqlEx) {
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

            // The meter connection is the only connection opened here; the caller's connections
            // are not closed.
            closeSocket(conn_meas);
            closeSocket(stmt_ctrNew);
            closeSocket(stmt_vtrNew);
        }

        return result;
    }


    /**
     * Joins the ids of all rows with "-", so ids 11 and 12 give "11-12", and no rows give "". The
     * caller's statement is rebound here, not closed.
     */
    private String getNewTrafoIds(String caseId, PreparedStatement stmt_ctrNew) throws ApplicationException {
        ResultSet rs = null;
        String trafoIds = "";

        try {
            stmt_ctrNew.setString(1, caseId);
            rs = stmt_ctrNew.executeQuery();
            boolean first = true;
            while (rs.next()) {
                if (first) {
                    trafoIds = rs.getString(1);
                    first = false;
                } else {
                    trafoIds += "-" + rs.getString(1);
                }
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Error when loading new trafos information", sqlEx.getMessage(),
                    getClass().getName() + ".getNewTrafoIds()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error when loading new trafos information", e.getMessage(),
                    getClass().getName() + ".getNewTrafoIds()", "ANLDB", e);
        } finally {
            closeSocket(rs);
        }
        return trafoIds;
    }

    /**
     * Reads the end date of the contract info on the parent of the case whose id is the VO's
     * parent id, limited to case type 184. The statement is prepared and closed on each call, and
     * an SQL error is rethrown unchanged.
     */
    private void populateCustomerContractExpiryDate(CompositeExportCaseVO caseVO, Connection conn_case)
            throws SQLException {
        StringBuilder query = new StringBuilder(200);
        query.append("select to_char(cci.end_date, 'YYYY-MM-DD')").append(" from arendeadm.case_info ci, ")
                .append("arendeadm.wms_case_contract_info cci").append(" where ci.parent_case_id = cci.case_id")
                .append(" and ci.case_type_id = ?").append(" and ci.case_id = ?");
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = conn_case.prepareStatement(query.toString());
            statement.setString(1, String.valueOf(184));
            statement.setString(2, caseVO.getParentCaseId());
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                caseVO.setCustomerContractExpiryDate(resultSet.getString(1));
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            closeSocket(resultSet, statement, null);
        }
    }

    /**
     * With an installation case id, c2 is that case, written as a quoted literal with doubled
     * quotes, and installation, network and customer come from it. Otherwise c2 is the parent
     * case.
     */
    private String getCaseQuery(SearchResultWorkOrdersVO exportCase) throws DAOException {
        StringBuffer caseQuery = new StringBuffer(400);
        if (!StringUtil.isBlank(exportCase.getInstallationCaseId())) {
            caseQuery.append(" select c.case_id, c.parent_case_id, c2.installation_id, c2.network, c2.customer_id, c.address_type, ");
        } else {
            caseQuery.append(" select c.case_id, c.parent_case_id, c.installation_id, c.network, c.customer_id, c.address_type, ");
        }
        caseQuery.append(
                " c.address_seq, decode(ct_utf_datum.timestamp_id, null, nvl(to_char(c.case_date, 'YYYY-MM-DD'), ' '), ");

        // With internal resources, the date of timestamp 233 is used when that timestamp exists;
        // otherwise the case date is used.
        if (WMSConfig.getServerProperty().getUseInternalResources()) {
            caseQuery.append(" nvl(to_char(ct_utf_datum.timestamp_date, 'YYYY-MM-DD'), c.case_date)), ");
        } else {
            caseQuery.append(" nvl(to_char(c.case_date, 'YYYY-MM-DD'), c.case_date)), ");
        }
        caseQuery.append(" c.case_info, cr.reason_name, c.case_type_id, c.case_name, ct.name, t.timestamp_sign, to_char(t.timestamp_date,'YYYY-MM-DD'), ");
        caseQuery.append(" cm.METERNO, ci.PHASENO, cm.METER_SORT, cm.COUNTERS, cc.CLOCK_ID, cc.FUNCTION_ID, ");
        caseQuery.append(" ci.CALCULATION_METHOD, ci.FUSE, ci.MEASURE_METHOD, ci.METER_BOARD, ci.READING_INTERVAL, ");
        caseQuery.append(" ci.READING_METHOD, ci.TARIFF, c3.installer_nr, c.contact_id, c.AGREED_CASE_DATE, c2.PARENT_CASE_ID, ");
        caseQuery.append(" c.parent_case_type_id ");
        caseQuery.append(" , misc_info_installer_phone.value installer_phone, misc_info_installer_mobile.value installer_mobile ");
        caseQuery.append(" , misc_info_author_installer.value author_installer, acs.firstname, acs.lastname ");
        caseQuery.append(" , misc_info_project_no.value ");
        caseQuery.append(" , acs2.firstname, acs2.lastname  ");
        caseQuery.append(" , c2.ORDERER_ID");

        caseQuery.append(" from arendeadm.case_info c, arendeadm.case_info c2, ");
        caseQuery.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " cr, arendeadm.case_type ct, ");
        caseQuery.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " t, ");
        caseQuery.append("arendeadm.wms_case_meter_info cm , arendeadm.wms_case_installation_info ci, ");
        caseQuery.append(" arendeadm.wms_case_clock_info cc, ");
        caseQuery.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct_utf_datum ");
        caseQuery.append(" , arendeadm.wms_case_misc_info misc_info_installer_phone");
        caseQuery.append(" , arendeadm.wms_case_misc_info misc_info_installer_mobile");
        caseQuery.append(" , arendeadm.wms_case_misc_info misc_info_author_installer");
        caseQuery.append(", arendeadm.wms_case_misc_info misc_info_project_no");
        caseQuery.append(", arendeadm.case_info c3");
        caseQuery.append(", arendeadm.acs_user acs");
        caseQuery.append(" , arendeadm.acs_user acs2");

        caseQuery.append(" where c.parent_case_type_id = ct.case_type_id ");
        caseQuery.append(" and c.case_reason_id = cr.reason_id(+) ");
        if (!StringUtil.isBlank(exportCase.getInstallationCaseId())) {
            caseQuery.append(" and '" + exportCase.getInstallationCaseId().replace("'", "''") + "' = c2.case_id ");
        } else {
            caseQuery.append(" and c.parent_case_id = c2.case_id ");
        }
        caseQuery.append(" and c.case_id = t.case_id ");
        caseQuery.append(" and c2.case_id = cm.case_id(+) ");
        caseQuery.append(" and c2.case_id = ci.case_id(+) ");
        caseQuery.append(" and c2.case_id = cc.case_id(+) ");
        caseQuery.append(" and c2.parent_case_id = c3.case_id(+) ");
        caseQuery.append(" and t.timestamp_id = 1 ");
        caseQuery.append(" and ct_utf_datum.CASE_ID(+) = c.case_id");
        caseQuery.append(" and ct_utf_datum.TIMESTAMP_ID(+) = 233");
        // Installer phone, mobile, authorizing installer and project number are optional misc-info
        // rows of c2's parent, each of its own type.
        caseQuery.append(" and c2.parent_case_id = misc_info_installer_phone.CASE_ID(+) ");
        caseQuery.append(" and misc_info_installer_phone.CASE_MISC_INFO_TYPE(+) = '27' ");
        caseQuery.append(" and c2.parent_case_id = misc_info_installer_mobile.CASE_ID(+) ");
        caseQuery.append(" and misc_info_installer_mobile.CASE_MISC_INFO_TYPE(+) = '28' ");
        caseQuery.append(" and c2.parent_case_id = misc_info_author_installer.CASE_ID(+) ");
        caseQuery.append(" and misc_info_author_installer.CASE_MISC_INFO_TYPE(+) = '10' ");
        caseQuery.append(" and c2.parent_case_id = misc_info_project_no.CASE_ID(+) ");
        caseQuery.append(" and misc_info_project_no.CASE_MISC_INFO_TYPE(+) = '51' ");

        caseQuery.append(" and t.timestamp_sign = acs.username(+)");
        caseQuery.append(" and c2.handler_user = acs2.username(+)");

        caseQuery.append(" and c.case_id = ? ");

        // The caller reads only the first row, so the row with the lowest before_change value is
        // used. In ascending order, Oracle puts null values last.
        caseQuery.append(" order by ci.before_change ");

        return caseQuery.toString();
    }

    /**
     * Applies only when CrystalReportWrapper is not active and the parent case type is 180, 170 or
     * 160; it then copies installation values onto the case. The reading method description comes
     * from instVO.getReadingMethod, which the installation query fills from the reading method
     * description column.
     */
    private void addMissingCaseInfoOnNewConnectioncases(CompositeExportCaseVO caseVO,
                                                        CompositeExportInstallationVO instVO, String parentCaseTypeId) {

        if (!CrystalReportWrapper.isActive()) {
            if (String.valueOf(180).equals(parentCaseTypeId)
                    || String.valueOf(170).equals(parentCaseTypeId)
                    || String.valueOf(160).equals(parentCaseTypeId)) {
                caseVO.setTariffName(instVO.getTariffName());
                caseVO.setFuse(instVO.getFuse());
                caseVO.setCalculationMethodDesc(instVO.getCalculationMethodDesc());
                caseVO.setMeasureMethodDesc(instVO.getMeasureMethodDesc());
                caseVO.setReadingIntervalDesc(instVO.getReadingIntervalDesc());
                caseVO.setReadingMethodDesc(instVO.getReadingMethod());
            }
        }
    }

    /**
     * Returns the reason of the case one level above the VO's parent case. A blank parent id
     * returns at once, and an SQL error leaves the reason unset.
     */
    private void setReasonFromMainCase(CompositeExportCaseVO caseVO, Connection connArende) {
        PreparedStatement s = null;
        ResultSet rset = null;

        if (StringUtil.isBlank(caseVO.getParentCaseId())) {
            return;
        }

        try {
            s = connArende.prepareStatement(
                    "select cr.reason_name from arendeadm.casE_info c1, arendeadm.case_info c2, arendeadm.case_reason cr "
                            + " where C1.CASE_ID = ? and C1.PARENT_CASE_ID = C2.CASE_ID "
                            + " and c2.case_reason_id = CR.REASON_ID ");
            s.setString(1, caseVO.getParentCaseId());
            rset = s.executeQuery();

            if (rset.next()) {
                caseVO.setReasonName(rset.getString(1));
            }

        } catch (SQLException doNothing) {
            // The reason is optional; a failed lookup leaves it unset
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception closeEx) {
            }
            try {
                if (s != null) {
                    s.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Returns one KeyInfoBeanData per key row, carrying only the key number, or an empty list when
     * the property has none. The statement is cleared for reuse but not closed.
     */
    private ArrayList retrieveKeyInformation(String propertyNo, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;
        try {
            stmt.setString(1, propertyNo);

            rs = stmt.executeQuery();
            StringBuffer key = new StringBuffer();
            ArrayList list = new ArrayList();
            KeyInfoBeanData keyinfo = null;
            while (rs.next()) {
                keyinfo = new KeyInfoBeanData();
                keyinfo.setKiKeyNo(rs.getString(1));
                list.add(keyinfo);
            }
            rs.close();
            stmt.clearParameters();
            return list;
        }

        catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när nyckelinformation skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".retrieveKeyInformation()",
                    "NORADB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när nyckelinformation skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".retrieveKeyInformation()",
                    "NORADB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }

        }
    }

    /**
     * Method which retrieves future and current provider and balance actor
     */
    private void getLevAndBalansActor(CompositeExportInstallationVO instVO, String date,
                                      PreparedStatement stmt_new, PreparedStatement stmt_old) throws DAOException {
        // Future values come from the first new-actor row and current values from the first
        // old-actor row, for the same installation and date. Each value is the id, name and start
        // date text, and a field is left unset when its query returns no row.
        ResultSet rs = null;
        try {
            // Future provider
            stmt_new.setString(1, instVO.getInstallationId());
            stmt_new.setString(2, instVO.getNetwork());
            stmt_new.setString(3, date);

            rs = stmt_new.executeQuery();
            if (rs.next()) {
                instVO.setFutureProviderDesc(rs.getString(1) != null ? rs.getString(1) : "");
                instVO.setFutureBalansDesc(rs.getString(2) != null ? rs.getString(2) : "");

            }
            rs.close();
            stmt_new.clearParameters();

            // Current provider
            stmt_old.setString(1, instVO.getInstallationId());
            stmt_old.setString(2, instVO.getNetwork());
            stmt_old.setString(3, date);

            rs = stmt_old.executeQuery();
            if (rs.next()) {
                instVO.setCurrentProviderDesc(rs.getString(1) != null ? rs.getString(1) : "");
                instVO.setCurrentBalansDesc(rs.getString(2) != null ? rs.getString(2) : "");
            }

            rs.close();
            stmt_old.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när leverantör och balansansvarig  skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLevAndBalansActor()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när leverantör och balansansvarig skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getLevAndBalansActor()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }

        }
    }

    /**
     * Method which retrieves name of contact person
     */
    private String getContactName(String contactId, PreparedStatement stmt) throws DAOException {
        // Returns the contact's last and first name joined by a space, or an empty string when the
        // contact is unknown. The caller's statement is cleared for reuse.
        ResultSet rs = null;
        String name = "";
        try {
            stmt.setString(1, contactId);

            rs = stmt.executeQuery();
            if (rs.next()) {
                name = rs.getString(1) != null ? rs.getString(1) : "";
            }

            rs.close();
            stmt.clearParameters();
            return name;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när kontaktperson skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getContactName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när kontaktperson skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getContactName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which retrieves installer description
     */
    private String getInstallerDesc(String installerNo, PreparedStatement stmt_installer) throws DAOException {
        // Returns the related contact's name found through the installer relation, or an empty
        // string.
        ResultSet rs = null;
        String installer = "";
        try {
            stmt_installer.setString(1, installerNo);

            rs = stmt_installer.executeQuery();
            if (rs.next()) {
                installer = rs.getString(1) != null ? rs.getString(1) : "";
            }
            rs.close();
            stmt_installer.clearParameters();
            return installer;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatör skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getInstallerDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatör skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getInstallerDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get calculation method description
     */
    private String getCalculationMethodDesc(String calculationMethod, PreparedStatement pstmt) throws DAOException {
        // Looks up the description of a calculation method code; an unknown code gives an empty
        // string.
        ResultSet rs = null;
        String calculationMethodDesc = "";
        try {
            pstmt.setString(1, calculationMethod);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                calculationMethodDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();
            return calculationMethodDesc;

        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCalculationMethodDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getCalculationMethodDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get measure method description
     */
    private String getMeasureMethodDesc(String measureMethod, PreparedStatement pstmt) throws DAOException {
        // Looks up the description of a measure method code; an unknown code gives an empty
        // string.
        ResultSet rs = null;
        String measureMethodDesc = "";
        try {
            pstmt.setString(1, measureMethod);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                measureMethodDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
            return measureMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getMeasureMethodDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getMeasureMethodDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which retrieves receiver name and cell phone for case
     */
    private CompositeExportCaseVO getReceiverInfo(String caseId, Connection conn_case,
                                                  CompositeExportCaseVO compositeExportCaseVO) throws DAOException {
        // Reads the signer of timestamp 2 from the case_timestamp table directly, not from the
        // configured view, and fills the receiver fields on the given VO, which is also returned.
        // A new statement is prepared on each call.
        ResultSet rs = null;
        PreparedStatement stmt_receiver = null;
        try {
            stmt_receiver = conn_case.prepareStatement(
                    "select au.firstname, au.lastname, au.cellphone from arendeadm.case_timestamp ct, arendeadm.acs_user au where case_id = ? and timestamp_id = 2 and timestamp_date is not null and ct.timestamp_sign=au.username(+)");
            stmt_receiver.setString(1, caseId);
            rs = stmt_receiver.executeQuery();
            if (rs.next()) {
                compositeExportCaseVO.setReceiverFirstName(rs.getString(1) != null ? rs.getString(1) : "");
                compositeExportCaseVO.setReceiverLastName(rs.getString(2) != null ? rs.getString(2) : "");
                compositeExportCaseVO.setReceiverCellPhone(rs.getString(3) != null ? rs.getString(3) : "");
            }
            rs.close();
            return compositeExportCaseVO;
        } catch (SQLException sqlEx) {
            throw new DAOException("Error when loading the receiver ", sqlEx.getMessage(),
                    getClass().getName() + ".getReceiverInfo()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error when loading the receiver ", e.getMessage(),
                    getClass().getName() + ".getReceiverInfo()", "ARENDEDB", e);
        } finally {
            try {
                if (rs != null) {
                    stmt_receiver.close();
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get reading method description
     */
    private String getReadingMethodDesc(String readingMethod, PreparedStatement pstmt) throws DAOException {
        // Looks up the description of a reading method code; an unknown code gives an empty
        // string.
        ResultSet rs = null;
        String readingMethodDesc = "";
        try {
            pstmt.setString(1, readingMethod);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                readingMethodDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
            return readingMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getReadingMethodDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getReadingMethodDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get reading interval description
     */
    private String getReadingIntervalDesc(String readingInterval, PreparedStatement pstmt) throws DAOException {
        // Looks up the description of a reading interval code; an unknown code gives an empty
        // string.
        ResultSet rs = null;
        String readingIntervalDesc = "";
        try {
            pstmt.setString(1, readingInterval);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                readingIntervalDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();
            return readingIntervalDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getReadingIntervalDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getReadingIntervalDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }


    /**
     * Returns the product code, the first selected column, for a tariff id, or an empty string.
     */
    private String getTariffName(String tariffId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String tariffDesc = "";
        try {
            pstmt.setString(1, tariffId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                tariffDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tariffnamn skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getTariffName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när tariffnamn skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getTariffName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return tariffDesc;
    }

    /**
     * Returns the function description for a function id, or an empty string.
     */
    private String getFunctionDesc(String functionId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String functionDesc = "";
        try {
            pstmt.setString(1, functionId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                functionDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getFunctionDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getFunctionDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return functionDesc;
    }

    /**
     * Looks up transformers by meter number and today's date. Entries with a blank end date, or
     * with the fixed end-date value tested below, count as current. Each one is loaded into the
     * same bean, so the last one loaded is set on the installation, and all ids are joined: ids 5
     * and 9 give "5, 9".
     */
    private void updateWithCurrentTransfInfo(CompositeExportInstallationVO instVo, MeterCurrentTransfDAO mCurrentTransfDao, CurrentTransfDAO currentTransfDAO) throws DAOException {
        ResultSet rs = null;
        CurrentTransfBeanData ctbd = null;
        MeterCurrentTransfBeanData search = null;
        String meterNo = instVo.getMeterNo();
        String allTranfs = "";
        try {
            ctbd = new CurrentTransfBeanData();
            search = new MeterCurrentTransfBeanData();
            search.setMctMeterNo(meterNo);
            search.setMctStartDate(KSSUtil.getCurrentDateAsPattern("yyyy-MM-dd"));
            Collection col = mCurrentTransfDao.findDataByMeterNoAndDate(search);
            Iterator iterator = col.iterator();
            while (iterator.hasNext()) {
                MeterCurrentTransfBeanData tmpMCTBD = (MeterCurrentTransfBeanData) iterator.next();
                //find the current one
                if ((!StringUtil.isBlank(tmpMCTBD.getMctEndDate())) && (!tmpMCTBD.getMctEndDate().equals("2036-01-01"))) {
                    continue;
                }
                ctbd.setCtCurrentTransfId(tmpMCTBD.getMctCurrentTransfId());
                currentTransfDAO.loadCurrentTransf(ctbd);
                allTranfs += ", " + ctbd.getCtCurrentTransfId();
            }
            // Removes the separator in front of the first id.
            allTranfs = allTranfs.replaceFirst(", ", "");
            instVo.setCurrentTransfs(allTranfs);
            instVo.setCurrentTransf(ctbd);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när funktionsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".updateWithCurrentTransfInfo()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private VoltageTransfBeanData getVoltageTransf(String meterNo, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        VoltageTransfBeanData vtbd = null;
        String voltageTransfId = "";
        try {
            vtbd = new VoltageTransfBeanData();
            pstmt.setString(1, meterNo);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Ids are joined with " - " and the trailing separator is cut, so 7 and 8 give "7
                // - 8". The other fields keep the values of the last row.
                voltageTransfId += (rs.getString(1) != null) ? rs.getString(1) + " - " : "";
                vtbd.setVtVoltageTransfId((rs.getString(1) != null) ? rs.getString(1) : "");
                vtbd.setVtMeterClass((rs.getString(2) != null) ? rs.getString(2) : "");
                vtbd.setVtManufactureNorm((rs.getString(3) != null) ? rs.getString(3) : "");
                vtbd.setVtPrimaryVoltage((rs.getString(4) != null) ? rs.getString(4) : "");
                vtbd.setVtSecondaryMeterVoltage((rs.getString(5) != null) ? rs.getString(5) : "");
                vtbd.setVtStartDate((rs.getString(6) != null) ? rs.getString(6) : "");
            }
            if (voltageTransfId.length() > 0) {
                voltageTransfId = voltageTransfId.substring(0, voltageTransfId.length() - 3);
            }
            vtbd.setVtVoltageTransfId(voltageTransfId);
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när spänningstrafos skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getVoltageTransf()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när spänningstrafos skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getVoltageTransf()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return vtbd;
    }

    private Vector getInstMeasurandData(String installationId, String network, String meterNo, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        EquipMeasurandVO emvo = null;
        Vector result = null;
        try {
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            pstmt.setString(3, meterNo);
            rs = pstmt.executeQuery();
            result = new Vector();
            while (rs.next()) {
                emvo = new EquipMeasurandVO();
                emvo.setMeasurandId((rs.getString(1) != null) ? rs.getString(1) : "");
                emvo.setConstant((rs.getString(2) != null) ? rs.getString(2) : "");
                emvo.setInstallationId(installationId);
                result.addElement(emvo);
            }
            // Returns null, not an empty vector, when the meter has no current measurand; the
            // caller tests for null.
            if (result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när inst_measurand data skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getInstMeasurandData()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när inst_measurand data skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getInstMeasurandData()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    private void getMeasurandData(Vector measurands, PreparedStatement pstmt, MeasurandDAO measDao) throws DAOException {
        ResultSet rs = null;
        try {
            for (int i = 0; i < measurands.size(); i++) {
                EquipMeasurandVO emvo = (EquipMeasurandVO) measurands.elementAt(i);
                pstmt.setString(1, emvo.getMeasurandId());
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    emvo.setMeasurandName((rs.getString(1) != null) ? rs.getString(1) : "");
                    emvo.setConvIdIn((rs.getString(2) != null) ? rs.getString(2) : "");
                }
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setMeasurandId(emvo.getMeasurandId());
                mrvo.setInstallationId(emvo.getInstallationId());
                // The latest meter reading of each measurand comes from MeasurandDAO.
                mrvo = measDao.getLatestMeterReading(mrvo);
                emvo.setLatestMeterReading(mrvo);
                rs.close();
                pstmt.clearParameters();
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeasurandName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätpunktsbeteckning skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeasurandName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private Vector getTerminalInputs(String terminalId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        TerminalInputBeanData tbd = null;
        Vector result = null;
        try {
            pstmt.setString(1, terminalId);
            rs = pstmt.executeQuery();
            result = new Vector();
            while (rs.next()) {
                tbd = new TerminalInputBeanData();
                tbd.setTiInputNo((rs.getString(1) != null) ? rs.getString(1) : "");
                tbd.setTiInstallationId((rs.getString(2) != null) ? rs.getString(2) : "");
                tbd.setTiNetwork((rs.getString(3) != null) ? rs.getString(3) : "");
                result.addElement(tbd);
            }

            // Returns null for a terminal without inputs.
            if (result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalingångar skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getTerminalInputs()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalingångar skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getTerminalInputs()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private Vector getTerminalOutputs(String terminalId, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        TerminalOutputBeanData tbd = null;
        Vector result = null;
        try {
            pstmt.setString(1, terminalId);
            rs = pstmt.executeQuery();
            result = new Vector();
            while (rs.next()) {
                tbd = new TerminalOutputBeanData();
                tbd.setToOutputNo((rs.getString(1) != null) ? rs.getString(1) : "");
                tbd.setToOutputCode((rs.getString(2) != null) ? rs.getString(2) : "");
                result.addElement(tbd);
            }

            // Returns null for a terminal without outputs.
            if (result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalutgångar skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getTerminalOutputs()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när terminalutgångar skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getTerminalOutputs()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Writes the installer's name, phone and cell onto instVO and returns an empty string. A
     * missing first or last name appears as the text null in the name.
     */
    private String getInstallerData(String installerNo, PreparedStatement pstmt, CompositeExportInstallationVO instVO) throws DAOException {
        ResultSet rs = null;
        String name = "";
        try {
            pstmt.setString(1, installerNo);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                instVO.setInstallerName(rs.getString(1) + " " + rs.getString(2));
                instVO.setInstallerPhone((rs.getString(3) != null) ? rs.getString(3) : "");
                instVO.setInstallerCell((rs.getString(4) != null) ? rs.getString(4) : "");
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatörens namn skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getInstallerName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatörens namn skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getInstallerName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return name;
    }

    /**
     * Returns the measurement collector's name for a network and concession area, or an empty
     * string.
     */
    private String getMeasurmentCollectorName(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String name = "";
        try {
            pstmt.setString(1, network);
            pstmt.setString(2, concessionArea);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                name = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätvärdesentreprenörens namn skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeasurmentCollectorName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätvärdesentreprenörens namn skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeasurmentCollectorName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }

        return name;
    }

    private CompositeExportCustomerVO getCustomerData(String customerId, PreparedStatement stmt_cust) throws DAOException {
        ResultSet rset_cust = null;
        CompositeExportCustomerVO custComp = null;
        try {
            stmt_cust.setString(1, customerId);
            rset_cust = stmt_cust.executeQuery();
            // Returns null when no row matches. Otherwise all nine columns are mapped, with null
            // turned into an empty string.
            if (rset_cust.next()) {
                custComp = new CompositeExportCustomerVO();
                custComp.setCustomerId(customerId);
                custComp.setFirstName((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
                custComp.setLastName((rset_cust.getString(2) != null) ? rset_cust.getString(2) : "");
                custComp.setStreet((rset_cust.getString(3) != null) ? rset_cust.getString(3) : "");
                custComp.setPostCode((rset_cust.getString(4) != null) ? rset_cust.getString(4) : "");
                custComp.setAddressSeq((rset_cust.getString(5) != null) ? rset_cust.getString(5) : "");
                custComp.setAddressType((rset_cust.getString(6) != null) ? rset_cust.getString(6) : "");
                custComp.setCo((rset_cust.getString(7) != null) ? rset_cust.getString(7) : "");
                custComp.setPostAdress((rset_cust.getString(8) != null) ? rset_cust.getString(8) : "");
                custComp.setOrgNo((rset_cust.getString(9) != null) ? rset_cust.getString(9) : "");
            }
            rset_cust.close();
            stmt_cust.clearParameters();

        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getCustomerData()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getCustomerData()",
                    "ANLDB", e);
        } finally {
            try {
                if (rset_cust != null) {
                    rset_cust.close();
                }
            } catch (Exception e) {
            }
        }
        return custComp;
    }

    private void getCommunicationData(CompositeExportCustomerVO custComp, PreparedStatement stmt_comm) throws DAOException {
        ResultSet rset_cust = null;
        try {
            stmt_comm.setString(1, custComp.getCustomerId());
            // Four lookups in turn, for home, work, mobile and e-mail. The type codes are
            // converted with CABConverter under the same condition that chose the view-based SQL.
            // A missing row leaves that field as it was.
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("HEM"));
            } else {
                stmt_comm.setString(2, "HEM");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setTeleHome((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();

            stmt_comm.setString(1, custComp.getCustomerId());
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("ARBETE"));
            } else {
                stmt_comm.setString(2, "ARBETE");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setTeleWork((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();
            stmt_comm.setString(1, custComp.getCustomerId());
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("MOBIL"));
            } else {
                stmt_comm.setString(2, "MOBIL");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setMobile((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();

            stmt_comm.setString(1, custComp.getCustomerId());
            if (CABControllerFactory.cabIsActiveInvoiceSystem() || WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("E-POST"));
            } else {
                stmt_comm.setString(2, "E-POST");
            }

            rset_cust = stmt_comm.executeQuery();
            if (rset_cust.next()) {
                custComp.setEmail((rset_cust.getString(1) != null) ? rset_cust.getString(1) : "");
            }
            rset_cust.close();
            stmt_comm.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getCommunicationData()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när kunddata skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getCommunicationData()",
                    "ANLDB", e);
        } finally {
            try {
                if (rset_cust != null) {
                    rset_cust.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the description of a meter sort, or an empty string.
     */
    private String getMeterSortDesc(String meterSort, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String meterSortDesc = "";
        try {
            pstmt.setString(1, meterSort);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                meterSortDesc = (rs.getString(1) != null) ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätarsort skulle hämtas.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeterSortDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätarsort skulle hämtas.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeterSortDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
        }
        return meterSortDesc;
    }

	/**
	 * Any active row for the installation and service id gives "Y"; otherwise "N".
	 */
	private String getAmmServiceActive(String installationId, PreparedStatement pstmt, String serviceId) throws DAOException {
		ResultSet rs = null;
		String active = "N";

		try {
			pstmt.setString(1, installationId);
			pstmt.setString(2, serviceId);

			rs = pstmt.executeQuery();
			if ( rs.next() ) {
				active = "Y";
			}

			rs.close();

			pstmt.clearParameters();

			return active;
		} catch (SQLException sqlEx) {
			throw new DAOException("Error when checking the amm service status ", sqlEx.getMessage(), getClass().getName() + ".getAmmServiceActive()", "ARENDEDB" , sqlEx);
		} catch (Exception e) {
			throw new DAOException("Error when checking the amm service status ", e.getMessage(), getClass().getName() + ".getAmmServiceActive()", "ARENDEDB", e);
		} finally {
			try {{if (rs != null) rs.close();}} catch(Exception e) {}
		}
	}

	
	/**
	 * Returns the latest verification date as text, or an empty string.
	 */
	private String getVerificationDate(String installationId, String network, PreparedStatement pstmt) throws DAOException {
		ResultSet rs = null;
		String date = "";
		try {
			pstmt.setString(1, installationId);
			pstmt.setString(2, network);

			rs = pstmt.executeQuery();
			if ( rs.next() ) {
				date = rs.getString(1) != null ? rs.getString(1) : "";
			}
			rs.close();

			pstmt.clearParameters();
			return date;
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när verifieringsdatum skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".getVerificationDate()", "ANLDB" , sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när verifieringsdatumn skulle hämtas.", e.getMessage(), getClass().getName() + ".getVerificationDate()", "ANLDB", e);
		} finally {
			try {{if (rs != null) rs.close();}} catch(Exception e) {}
		}
	}


	/**
	 * The variable named date holds the operation central description.
	 */
	private String getOperationCentral(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {
		ResultSet rs = null;
		String date = "";
		try {
			pstmt.setString(1, network);
			pstmt.setString(2, concessionArea);

			rs = pstmt.executeQuery();
			if ( rs.next() ) {
				date = rs.getString(1) != null ? rs.getString(1) : "";
			}
			rs.close();

			pstmt.clearParameters();
			return date;
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när driftcentral skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".getOperationCentral()", "ANLDB" , sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när driftcentral skulle hämtas.", e.getMessage(), getClass().getName() + ".getOperationCentral()", "ANLDB", e);
		} finally {
			try {{if (rs != null) rs.close();}} catch(Exception e) {}
		}
	}
	

	/**
	 * Returns the area of the installation's first matching row, or an empty string.
	 */
	private String getMSAId(String installationId, PreparedStatement stmt) throws DAOException {
		ResultSet rs = null;
		String name = "";

		try {
			stmt.setString(1, installationId);
			rs = stmt.executeQuery();
			if ( rs.next() ) {
				name = rs.getString(1) != null ? rs.getString(1) : "";
			}

			rs.close();
			stmt.clearParameters();

			return name;
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när MSA-id skulle hämtas.", sqlEx.getMessage(), getClass().getName() + ".getMSAId()", "ANLDB" , sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när MSA-id skulle hämtas.", e.getMessage(), getClass().getName() + ".getMSAId()", "ANLDB", e);
		} finally {
			try {{if (rs != null) rs.close();}} catch(Exception e) {}
		}
	}


	/**
	 * Returns the municipality name for a code, or an empty string.
	 */
	private String getMunicipality(String municiaplityCode, PreparedStatement stmt) throws DAOException {
		ResultSet rs = null;
		String name = "";

		try {
			stmt.setString(1, municiaplityCode);
			rs = stmt.executeQuery();
			if ( rs.next() ) {
				name = rs.getString(1) != null ? rs.getString(1) : "";
			}

			rs.close();
			stmt.clearParameters();

			return name;
		} catch (SQLException sqlEx) {
			throw new DAOException("Error when loading municipality name", sqlEx.getMessage(), getClass().getName() + ".getMunicipality()", "ANLDB" , sqlEx);
		} catch (Exception e) {
			throw new DAOException("Error when loading municipality name", e.getMessage(), getClass().getName() + ".getMunicipality()", "ANLDB", e);
		} finally {
			try {{if (rs != null) rs.close();}} catch(Exception e) {}
		}
	}

  /**
   * Registers the Oracle JDBC driver, opens four connections, runs searchWorkOrders with one
   * status value and a measurand name, and logs the result. The connections are closed in the
   * finally block.
   */
  public static void AAAAAAAAAAAAAAAAAAmain(String[] args) {
	    Connection inst_conn = null;
	    Connection meter_conn = null;
	    Connection cust_conn = null;
	    Connection arende_conn = null;

		try {

			java.sql.DriverManager.registerDriver ( (Driver)Class.forName("oracle.jdbc.driver.OracleDriver").newInstance() );

			cust_conn = java.sql.DriverManager.getConnection ("jdbc:oracle:thin:@db-customer.example:1521:dialog", "customer_user", "<password>");
			inst_conn = java.sql.DriverManager.getConnection ("jdbc:oracle:thin:@db-main.example:1521:UANL", "install_user", "<password>");
			meter_conn = java.sql.DriverManager.getConnection ("jdbc:oracle:thin:@db-main.example:1521:UMAT", "meter_user", "<password>");
			arende_conn = java.sql.DriverManager.getConnection ("jdbc:oracle:thin:@db-main.example:1521:UARENDE", "case_user", "<password>");

			OracleExportDAO dao = new OracleExportDAO();
			SearchWorkOrdersVO s = new SearchWorkOrdersVO();

			s.setStatusArray(new String[] {"4"});
			s.setMeasurandName("Bull");

			Vector result = dao.searchWorkOrders(s, inst_conn, cust_conn, arende_conn);
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "result = " + result);

		} catch (SQLException e) {
	        BaseLogHandler.error("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, e);
	    } catch (Exception e) {
	        BaseLogHandler.error("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, e);
	      } finally {
			if (inst_conn != null) try {inst_conn.close();} catch(Exception e) {}
			if (meter_conn != null) try {meter_conn.close();} catch(Exception e) {}
			if (cust_conn != null) try {cust_conn.close();} catch(Exception e) {}
			if (arende_conn != null) try {arende_conn.close();} catch(Exception e) {}
		}
  }
  
  
  public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history, Connection conn ) throws DAOException, ConstraintException {
	  PreparedStatement pst = null;
	  ResultSet rs = null;
	  try{
		  // The new file id comes from a sequence and is set on history before the insert; it is
		  // -1 if the sequence returns no row.
		  int seq = getExportAvlHistorySequenceId(conn);
		  history.setFile_id(""+seq);
	     
	      pst = conn.prepareStatement("insert into arendeadm.AVL_FILE_HISTORY( FILE_ID, SIGN,  FILE_NAME, FILE_MIME, FILE_META,  AVL_FILE, FILE_SIZE, STATUS, STATUS_TEXT, STATUS_TIMESTAMP, CREATE_DATE, FILE_TYPE, REF_ID,transaction_id)  values(?,?,?,?,?,?,?,?,?,sysdate,sysdate,?,?,?)");
      
	      pst.setInt(1, seq);
	      pst.setString(2, history.getSign());
	      
	      // With file content, the name, mime type, meta text, bytes and size are stored. Without
	      // it, name and mime type get fixed texts, the file column is null and the size is 0.
	      if(history.getAvl_file() != null && history.getAvl_file().length  > 0){
		      pst.setString(3, history.getFile_name());
		      pst.setString(4, history.getFile_mime());
		      pst.setString(5, history.getFile_meta());
		      ByteArrayInputStream b = new ByteArrayInputStream(history.getAvl_file());
		      pst.setBinaryStream(6, b, (history.getAvl_file().length));
		      pst.setInt(7, history.getAvl_file().length );
	      }else{
	    	  pst.setString(3,"Inte skapad");
		      pst.setString(4, "N/A");
		      pst.setString(5, history.getFile_meta());
		      pst.setNull(6, java.sql.Types.LONGVARBINARY);
		      pst.setInt(7, 0 );	  
	      }
	      
	      pst.setString(8, history.getStatus());
	      pst.setString(9, history.getStatusText());
	      pst.setString(10, history.getFileType());
	      // The reference id is stored only for files of type ERRORS with a non-empty reference. A
	      // non-numeric reference throws, and the exception is wrapped.
	      if(history.getFileType().equals("ERRORS") && !history.getRefId().equals("")){
	    	  pst.setInt(11, Integer.parseInt(history.getRefId()));
	      }else{
	    	  pst.setNull(11, java.sql.Types.INTEGER);
	      }
	      pst.setString(12, history.getTransaction_id());

	      
	      pst.executeUpdate();
	      return history;
	      
	  }catch(SQLException e){
		  throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);
	  }catch(Exception e){
		  throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "DATABASE_NAME: " + getClass().getName() + ".createExportAvlHistory: - Exception", e);
	  }finally{
	    		try {{if (rs != null)rs.close(  );    } }catch (Exception ex ) { }
	    	    try {{if (pst != null) pst.close( ); } }catch (Exception ex ) { }
	  }
	  
  }
  
  public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO history, Connection conn ) throws DAOException, ConstraintException {
	  PreparedStatement pst = null;
	  ResultSet rs = null;
	  StringBuffer updateBuff = null;
	  try{
	      
	      // Collects the values for the placeholders in the order the clauses are added, and
	      // addAllValuesToSql binds them later. The inherited helpers decide which fields are
	      // added.
	      Vector fields = new Vector(10);
	      
	      updateBuff = new StringBuffer(400);
	      updateBuff.append(" update arendeadm.AVL_FILE_HISTORY SET STATUS_TIMESTAMP = sysdate ");
	      
	      addStringFieldToSql(updateBuff, fields, " ,SIGN = ? ", history.getSign());
	      addStringFieldToSql(updateBuff, fields, " , FILE_NAME = ? ", history.getFile_name());
	      addStringFieldToSql(updateBuff, fields, " , FILE_MIME = ? ", history.getFile_mime());
	      addStringFieldToSql(updateBuff, fields, " , FILE_META = ? ", history.getFile_meta());
	      // The file and its size are updated only when bytes are given.
	      if(history.getAvl_file() != null){
	    	  addBinaryStreamToSql(updateBuff, fields, " , AVL_FILE = ? ", new Object[]{new ByteArrayInputStream(history.getAvl_file()), new Integer(history.getAvl_file().length)} );
	    	  addIntFieldToSql(updateBuff, fields, " , FILE_SIZE = ? ", String.valueOf(history.getAvl_file().length) );
	      }
	      addStringFieldToSql(updateBuff, fields, " , STATUS = ? ", history.getStatus());
	      addStringFieldToSql(updateBuff, fields, " , STATUS_TEXT = ? ", history.getStatusText());
	      addIntFieldToSql(updateBuff, fields, " , REF_ID = ? ", history.getRefId());
	      addStringFieldToSql(updateBuff, fields, " , transaction_id = ? ", history.getTransaction_id());
	      
	      //  Criteria
	      int idRequired = addIntFieldToSql(updateBuff, fields, " WHERE FILE_ID = ? ", history.getFile_id() );
	      // The update runs only when the file id criterion was added, which the helper reports by
	      // returning 1. Otherwise a ParameterException reaches the caller unwrapped.
	      if ( idRequired != 1) {
	        throw new ParameterException("Fil-id kr\u00E4vs");
	      }
	      
	      pst = conn.prepareStatement(updateBuff.toString());
	      
	      addAllValuesToSql(pst, fields);
      	  pst.executeUpdate();
	      return history;
	  }catch(SQLException e){
		  throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);
	  }catch(ParameterException pe){
	  	 throw pe;
	  }catch(Exception e){		  
		  throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "ARENDEDB", e);
	  }finally{
	    		try {{if (rs != null)rs.close(  );    } }catch (Exception ex ) { }
	    	    try {{if (pst != null) pst.close( ); } }catch (Exception ex ) { }
	  }
	  
  }
  
  private int getExportAvlHistorySequenceId(Connection conn) throws SQLException {
	  Statement s = null;
	  ResultSet rset = null;
	  try {	
		// Next value of the export history sequence, or -1 if the query returns no row.
		s = conn.createStatement();
		rset = s
				.executeQuery("select ARENDEADM.EXPORT_AVL_ID_SEQ.NEXTVAL from dual ");
		if( rset.next() ){
			return rset.getInt(1);							 
		}
		return -1;
		
	  } finally {
		  try {{if (rset != null)rset.close(  );    } }catch (Exception ex ) { }
		  try {{if (s != null) s.close( ); } }catch (Exception ex ) { }
	  }
  }
  
  
  public ArrayList searchExportAvlHistory(AvlHistoryBeanVO history, Connection conn ) throws DAOException, ConstraintException {
	    
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    StringBuffer criteria = null;
	    
	    try {
	    	
	      // A signature is required. An empty one throws LogicException, which is wrapped in a
	      // DAOException.
	      if ( history.getSign().equals("") ) {
	        throw new LogicException("Signatur är obligatoriskt fält.");
	      }	 
	      
	      criteria = new StringBuffer(100);
	      criteria.append(" select file_id, to_char(create_date, 'YYYY-MM-DD'), sign,  file_meta, file_name, file_mime,  file_size, status, status_text, file_type, ref_id, transaction_id");
	      criteria.append(" from arendeadm.AVL_FILE_HISTORY");
	      // Error files are excluded. Only the last 90 days are returned, newest first, with at
	      // most 100 rows.
	      criteria.append(" where 1=1  " + "and (file_type is null or file_type != 'ERRORS')");
	      
	      if(!history.getSign().equals("")){
	    	  criteria.append(" and sign = ?");
	      }
	      
	      criteria.append(" and create_date >= sysdate-90");
	      criteria.append(" order by create_date desc");

	      stmt = conn.prepareStatement( criteria.toString() );
	      if(!history.getSign().equals("")){
	    	  stmt.setString(1, history.getSign());
	      }
	      rs = stmt.executeQuery();
	      
	      AvlHistoryBeanVO tmp = null;
	      ArrayList result = new ArrayList(30);
	      int nr = 0;
	      while( rs.next() ) {
	    	nr++;
	        tmp = new AvlHistoryBeanVO();
	        tmp.setFile_id(NVL(rs.getString(1)));
	        tmp.setCreate_date(NVL(rs.getString(2)) );
	        tmp.setSign(NVL(rs.getString(3)));
	        tmp.setFile_meta(NVL(rs.getString(4)));
	        tmp.setFile_name(NVL(rs.getString(5)));
	        tmp.setFile_mime(NVL(rs.getString(6)));
	        tmp.setFile_size(NVL(rs.getString(7)));
	        tmp.setStatus(NVL(rs.getString(8)));
	        tmp.setStatusText(NVL(rs.getString(9)));	       
	        tmp.setFileType(NVL(rs.getString(10)));
	        tmp.setRefId(NVL(rs.getString(11)));
	        tmp.setTransaction_id(NVL(rs.getString(12)));
	        
	        result.add(tmp);

	        if(nr == 100){
	        	break;
	        }
	      }
	      
	      return result;
	    } catch (SQLException e) {
	      throw new DAOException("Ett tekniskt fel uppstod vid sökning av avläsningsexporthistorik. ", e.getMessage(), getClass().getName() + ".searchExportAvlHistory()", "ARENDEDB", e);
	    } catch (Exception e) {
	      throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".searchExportAvlHistory", String.valueOf(""), String.valueOf(""), "DATABASE_NAME: " + getClass().getName() + ".searchExportAvlHistory: - Exception", e);
	    } finally {
	        try {{if (rs != null) rs.close();}} catch (Exception ex) { }
	        try {{if (stmt != null) stmt.close();}} catch (Exception ex) { }
	      }
	  }
  
  	public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			String criteria = " select avl_file, file_id, to_char(create_date, 'YYYY-MM-DD'), sign, file_meta, file_name, file_mime, file_size,status, status_text, transaction_id  from arendeadm.AVL_FILE_HISTORY where 1=1 and file_id = ?";
			stmt = conn.prepareStatement(" select avl_file, file_id, to_char(create_date, 'YYYY-MM-DD'), sign, file_meta, file_name, file_mime, file_size,status, status_text, transaction_id  from arendeadm.AVL_FILE_HISTORY where 1=1 and file_id = ?");

			// The file id must be numeric; otherwise the NumberFormatException is wrapped.
			stmt.setInt(1, Integer.parseInt(history.getFile_id()));

			rs = stmt.executeQuery();

			InputStream in = null;
			ByteArrayOutputStream out = null;
			byte[] buffer = new byte[512*1024];
			int read = -1;

			// The stored file is copied into a byte array in 512 KB chunks. No matching row throws
			// LogicException.
			if (rs.next()) {
				out = new ByteArrayOutputStream(512*1024);
				in = rs.getBinaryStream(1);

				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					out.flush();
				}
				in.close();
				history.setAvl_file(out.toByteArray());
				
			} else {
				throw new LogicException("Finns ingen fil med file_id= " + history.getFile_id());
			}
	
			history.setFile_id(NVL(rs.getString(2)));
			history.setCreate_date(NVL(rs.getString(3)));
			history.setSign(NVL(rs.getString(4)));
			history.setFile_meta(NVL(rs.getString(5)));
			history.setFile_name(NVL(rs.getString(6)));
			history.setFile_mime(NVL(rs.getString(7)));
			history.setFile_size(NVL(rs.getString(8)));
			history.setStatus(NVL(rs.getString(9)));
			history.setStatusText(NVL(rs.getString(10)));
			history.setTransaction_id(NVL(rs.getString(11)));

			in.close();
			out.close();
			return history;
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".getExportAvlHistory()",
					"ARENDEDB", e);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getExportAvlHistory", String.valueOf(""),
					String.valueOf(""), "DATABASE_NAME: " + getClass().getName() + ".getExportAvlHistory: - Exception",
					e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ex) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ex) {
			}
		}
	}
  	
  	/**
	 * Kontrollera om ett ärende har tagits emot.
	 * Return true om ärendet har tagits emot.
	 */
	public boolean isWorkOrderRecieved(String caseId, Connection conn)  throws DAOException {
	  PreparedStatement pstmt = null;
	  ResultSet rset = null;
	  Vector fields = new Vector();

	  try {
		
		// A case counts as received unless it has a timestamp 2 row with neither sign nor date. A
		// case with no timestamp 2 row at all also returns true.
		StringBuffer sql = new StringBuffer("SELECT TIMESTAMP_SIGN ");
		sql.append(" FROM " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ");
		sql.append(" WHERE TIMESTAMP_ID = 2 ");
		sql.append(" AND TIMESTAMP_SIGN is null ");
		sql.append(" AND TIMESTAMP_DATE is null ");
		addStringFieldToSql(sql, fields, " AND CASE_ID = ? ", caseId);
		
		pstmt = conn.prepareStatement(sql.toString());
		addAllValuesToSql(pstmt, fields);
		rset = pstmt.executeQuery();
		if (rset.next())
		{
			return false;
		} else {
			return true;
		}
	  } catch (Exception e) {
		e.printStackTrace(System.out);
		throw new DAOException("A technical error occurred when a check if workorder is recieved.",
							   e.getMessage(),
							   getClass().getName() + ".isWorkOrderRecieved()", 
							   "WMSDatabaser",
							   e);
	  }finally {
		try {{if (rset != null)rset.close(  );    } }catch (Exception ex ) { }
		try {{if (pstmt != null) pstmt.close( ); } }catch (Exception ex ) { }
	  }
	}
}
