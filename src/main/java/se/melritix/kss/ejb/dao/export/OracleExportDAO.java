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

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO{

  public static int countToAbort = -1;

  public static int getCountToAbort() {
    return countToAbort;
  }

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
    final int thiscounter = counter++;
    ConnectionFactory connFty=null;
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
    boolean dubbel=false;
    boolean included = false;
    String measurandid=null;

    Vector exportReadingVec = new Vector(40);
    Vector exportMeasurandVec = new Vector(2);

    int i=0;
    int totalt=0;
    int correct=0;
    int fault = 0;
    int reading_interval_from = 0;
    int reading_interval_to = 0;

    boolean checkIfNotReadIn11Month = !meterVO.getYearReading().equals("");
    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, checkIfNotReadIn11Month = " + checkIfNotReadIn11Month);
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    Calendar cal = Calendar.getInstance();
    Date now = new java.sql.Date(System.currentTimeMillis());
    cal.setTime(now);
    cal.add(Calendar.MONTH, -11);
    Date nowMinus11Month = cal.getTime();

    CompositeExportVO exportvo = new CompositeExportVO();
    exportvo.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());
    CompositeExportReadingVO ereading=null;

    CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, START EXPORT NUMBER " + thiscounter + " at " + new java.sql.Date(System.currentTimeMillis()) + "User " + getUser());

    ereading= new CompositeExportReadingVO();
    ArrayList errorPosts = new ArrayList(10);

    try
    {
      connFty= ConnectionFactory.getFactory();
      meter_conn = connFty.getConnection("MeterDB");
      pstmt_cust = cust_conn.prepareStatement(getAddressSQL());
      pstmt_adr = cust_conn.prepareStatement(getCommunicationSQL());
      stmt_arende = arende_conn.prepareStatement(isInCase);

      calculateConsumption = meter_conn.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)}");
      errorCalculateConsumption = meter_conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
      pstmt_annual = meter_conn.prepareStatement(" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption     FROM matvadm.annual_cons_vw ac    WHERE (     (ac.id_measurand = ?) \tAND( ac.FROM_DT = (SELECT max(FROM_DT)  \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))    )");
      alreadyCreatePstmt = arende_conn.prepareStatement(alreadyCreated);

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

      stmt_key_information = conn_nora.prepareStatement("select ck.cke_keynumber, pk.PROPERTYNO, ck.CKE_NOT_ADDRESSED from nora_customer_key ck, nora_property_key pk where ck.CKE_ID = pk.CKE_ID and pk.pk_end_date is null and ck.CKE_NOT_IN_USE = 'N' and pk.PROPERTYNO = ? order by 2,3");
      stmt_mea = meter_conn.prepareStatement(buff_mea.toString());

      //Vi hämtar de av Exportrutinen sökta kolumnerna direkt ur anlaggningtabellen
      buff.append(" SELECT avl_export.factory_id, avl_export.manuf_id, avl_export.manuf_code,");
      buff.append("        avl_export.meterno, avl_export.next_rev_year,");
      buff.append("        avl_export.ver_date, avl_export.apartmentno,");
      buff.append("        avl_export.category_code, avl_export.fuse, avl_export.house_type_desc,");
      buff.append("        avl_export.installation_id, avl_export.key_no, avl_export.meter_board,");
      buff.append("        avl_export.network, avl_export.postcode, avl_export.meter_placement,");
      buff.append("        avl_export.scb_code, avl_export.sni_code, avl_export.self_reading,");
      buff.append("        avl_export.street, avl_export.technical_no, avl_export.voltage,");
      buff.append("        avl_export.customer_id, avl_export.address_seq, avl_export.address_type,");
      buff.append("        avl_export.measurand_id, to_char(sysdate,'YYYY-MM-DD'), avl_export.reading_path_no, avl_export.tariff_name, avl_export.tariff_code, avl_export.READING_INFO || ' ' || ip.information, avl_export.counterno, ");

      buff.append("        avl_export.work_district, avl_export.METER_STREET, avl_export.METER_STREETNO, avl_export.METER_LETTER, avl_export.METER_STAIRS, avl_export.streetno, avl_export.letter, avl_export.stairs, avl_export.entrance, avl_export.postaddress, ");
      buff.append("        avl_export.status, avl_export.house_type_desc, avl_export.reading_area, avl_export.propertyno, avl_export.scb_desc, avl_export.real_district, lcc.category_code_desc  ");
      buff.append("   FROM anladm.avl_export avl_export, anladm.info_property ip, anladm.list_category_code lcc ");
      buff.append("   WHERE 1=1");


      if(meterVO.getSelection1()!=null && !meterVO.getSelection1().equals("")) {
        String from = ">='"+escapeSqlLiteral(meterVO.getSelectionFrom1());
        String to ="<='"+escapeSqlLiteral(meterVO.getSelectionTo1());
        if(meterVO.getSelection1().equals("1")) { //Anlaggningsnummer
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.installation_id = '"+escapeSqlLiteral(meterVO.getSelectionFrom1())).append("'");
          } else {
            buff.append(" and avl_export.installation_id>='"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"' ");
            buff.append(" and length(avl_export.installation_id) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"')");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and avl_export.installation_id<='"+escapeSqlLiteral(meterVO.getSelectionTo1())+"' ");
              buff.append(" and length(avl_export.installation_id) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"')");
            }
          }
        }

        if(meterVO.getSelection1().equals("2")) { //Besiksomridet
          if(meterVO.getSelectionTo1().equals("")) {
            buff.append(" and avl_export.reading_area = '"+escapeSqlLiteral(meterVO.getSelectionFrom1())).append("'");
          } else {
            buff.append(" and avl_export.reading_area >='"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"' ");
            buff.append(" and length(avl_export.reading_area) >= length('"+escapeSqlLiteral(meterVO.getSelectionFrom1())+"')");

            if(meterVO.getSelectionTo1() != null && !meterVO.getSelectionTo1().equals("")) {
              buff.append(" and avl_export.reading_area<='"+escapeSqlLiteral(meterVO.getSelectionTo1())+"' ");
              buff.append(" and length(avl_export.reading_area) <= length('"+escapeSqlLiteral(meterVO.getSelectionTo1())+"')");
            }
          }
        }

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

      if(meterVO.getSelection2()!=null && !meterVO.getSelection2().equals("")) {

        String from = ">='" + escapeSqlLiteral(meterVO.getSelectionFrom2());
        String to = "<='" + escapeSqlLiteral(meterVO.getSelectionTo2());
        if (meterVO.getSelection2().equals("1")) { //Anlaggningsnummer
          if (meterVO.getSelectionTo2().equals("")) {
            buff.append(" and avl_export.installation_id = '" + escapeSqlLiteral(meterVO.getSelectionFrom2())).append("'");
          } else {
            buff.append(" and avl_export.installation_id >='" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "' ");
            buff.append(" and length(avl_export.installation_id) >= length('" + escapeSqlLiteral(meterVO.getSelectionFrom2()) + "')");

            if (meterVO.getSelectionTo2() != null && !meterVO.getSelectionTo2().equals("")) {
              buff.append(" and avl_export.installation_id<='" + escapeSqlLiteral(meterVO.getSelectionTo2()) + "' ");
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

      if(meterVO.getMeterPlacement()!=null){
        String meterPlacement[] = meterVO.getMeterPlacement();
        StringBuffer arrayBuff=new StringBuffer();
        for(int m=0;m<meterPlacement.length;m++){
          arrayBuff.append(" or LOWER(avl_export.meter_placement) like '%").append(escapeSqlLiteral(meterPlacement[m].trim().toLowerCase())).append("%'");
        }
        buff.append(" and (1=0 ").append(arrayBuff.toString()).append(" )");
      }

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
      buff.append(" order by avl_export.installation_id, avl_export.counterno");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "*************** getExportReading - MATVÄRDER_INFO ***********************\n");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "READING NUMBER " + thiscounter + " started by " + getUser() + "\n");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, buff_mea.toString());
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "*********************** OK ***********************");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "*************** getExportReading - ANL_INFO ***********************\n");
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, buff.toString());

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
      while (rset.next())
      {
        i=0;
        boolean breakme=false;
        if ( breakme == true)
          break;
        if (thiscounter==getCountToAbort()) {
          setCountToAbort(-1);
          throw new Exception("Sökningen avbruten av systemadministratör! ");
        }
        nr++;
        if (nr % 100 == 0)
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, KSSUtil.getDateTimeAsString() + " [DAO] OracleExportDAO.getExportReading, " + getUser() +" nr = " + nr);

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
            instvo.setPostCode(tmpCode.length()==6?tmpCode.substring(0,3)+tmpCode.substring(4,6):tmpCode);
          }
          i++;
          String meterPlacement=rset.getString(i);//METER_PLACEMENT
          instvo.setMeterPlacement(meterPlacement);
          if(meterPlacement!=null
              && (meterPlacement.toLowerCase().indexOf("schakt") != -1
              || meterPlacement.toLowerCase().indexOf("grop") != -1
              || meterPlacement.toLowerCase().indexOf("tunnel")!=-1)){
            instvo.setSpecialMeterplacement("Y");
          }else{
            instvo.setSpecialMeterplacement("N");
          }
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

            if(cevo!=null && meterVO.getFetchInvoiceAddresses().equals("1")) {
              if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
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

        if (included)
        {
          if(measurandid!=null && !measurandid.equals("")) {
            try
            {
              measurand = getMeasurandInfo(stmt_mea,measurandid);
              measurand.setCalcDate(exportvo.getExportDate());
              measurand.setCounterno(rset.getString("counterno"));
              calculateAnnualConsumption(measurand,calculateConsumption,errorCalculateConsumption);
              try
              {
                getLatestAnnualConsumption(measurand,pstmt_annual);
                if (checkIfNotReadIn11Month) {
                  try {
                    Date d = df.parse(measurand.getPrevMeterReadingDate());
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, PrevReadingDate=" + KSSUtil.formatDateToDateTime(d));
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, nowMinus11Month=" + KSSUtil.formatDateToDateTime(nowMinus11Month));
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

              exportMeasurandVec.add(measurand);
            }
            catch(Exception e) {
              ereading.setErrorMsg("Fel uppstod när mätpunktsinformation hämtades, measurandid=" + measurandid + ", eller när förbrukning skulle beräknas." +
                  e.getMessage());
              if (!errorPosts.contains(ereading))
                errorPosts.add(ereading);
              errorPost=true;
            }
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
          excluded++;
          if (excluded % 50 == 0)
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "excluded = " + excluded);
        }
      }  // while

      if (rset!=null) try {rset.close();} catch(Exception e1) {}
      if(ereading!=null && included){

      if (!errorPost)
        exportReadingVec.add(ereading);
      ereading.setExportMeasurandVec(exportMeasurandVec);
      }
      exportvo.setExportReadingVec(exportReadingVec);
      exportvo.setErrorPosts(errorPosts);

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
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true, "[DAO] OracleExportDAO.getExportReading, DataNotFoundException. MeterVo: " + meterVO);
      return exportvo;
    }
    catch(SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.", sqlEx.getMessage(),
          getClass().getName() + ".getExportReading()", "ANLDB", sqlEx);
    }
    catch (Exception e) {
      throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.", e.getMessage(),
          getClass().getName() + ".getExportReading()", "ANLDB", e);
    }
    finally {
      closeSocket(rset, pstmt_cust, stmt_key_information, pstmt_adr, stmt_arende,calculateConsumption,
      errorCalculateConsumption, stmt_mea,
          stmt, pstmt_annual, alreadyCreatePstmt, meter_conn);
    }

  }

  // Doubles single quotes so that the value can be placed inside an SQL string literal
  private static String escapeSqlLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

}
