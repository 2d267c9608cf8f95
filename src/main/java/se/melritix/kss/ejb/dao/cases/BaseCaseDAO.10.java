package se.melritix.kss.ejb.dao.cases;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchFindCustomerCaseVO;
import se.melritix.kss.ejb.service.cases.SearchResultFindCustomerCaseVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.util.KSSUtil;

/**
 * Base DAO for case searches. It combines results from three databases (case, customer and
 * installation), each reached through its own connection, which the caller supplies and this class
 * never closes.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

  /**
   * Denna metod används vid sökning efter ärenden som är av typen "Leta kund". Om sökningen
   * innehåller någon parameter som tillhör installationsinformationen kommer anläggningsdatabasen
   * att göra sökningen först och sedan sökningen i ärendedatabasen.
   * @param ccvo CompositeSearchCaseVO Innehåller parametrar som sökningen ska innehålla.
   * @param conn_arende Connection Koppling till ärendedatabasen
   * @param conn_kund Connection Koppling till kunddatabasen
   * @param conn_anl Connection Koppling till anläggningsdatabasen
   * @throws ParameterException Kastas om något fel uppstår med parametrarna.
   * @throws DAOException Kastas om något databasfel uppstår.
   * @return Collection Innehåller ärendeinformation som ett CompositeSearchFindCustomerCaseVO
   *         objekt för varje träff.
   */
  public Collection searchFindCustomerCase(CompositeSearchCaseVO ccvo, Connection conn_arende, Connection conn_kund,
      Connection conn_anl) throws ParameterException, DAOException {
    Statement stmt = null;
    ResultSet rset = null;
    Statement stmt_inst = null;
    ResultSet rset_inst = null;
    Statement stmt_install = null;
    ResultSet rset_install = null;
    Statement stmt_kund = null;
    ResultSet rset_kund = null;
    Vector concasecol = null;
    Vector casecol = null;
    String customer_id = null;
    String installation_id = null;
    List<String> install_ids = new ArrayList<>();
    int counter = 0;
    StringBuffer buff = null;
    SearchResultFindCustomerCaseVO data = null;
    CompositeSearchFindCustomerCaseVO cicvo = null;
    CustomerBeanData cusdata = null;
    InstallationBeanData instdata = null;
    boolean installation_flag = true;

    FormatDate formatDate = new FormatDate();

    try {
      // Formatera datumen
      if (ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) {
        // A null from formatDate means the input could not be parsed. The field is overwritten
        // first and then checked, so after this block it holds the formatted 'YYYY-MM-DD' form
        // that the TO_DATE calls below expect.
        ccvo.setRegDateFrom(formatDate.formatDate(ccvo.getRegDateFrom()));

        if (ccvo.getRegDateFrom() == null) {
          throw new ParameterException("'Reg.datum fr.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")) {
        ccvo.setRegDateTo(formatDate.formatDate(ccvo.getRegDateTo()));

        if (ccvo.getRegDateTo() == null) {
          throw new ParameterException("'Reg.datum t.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getCaseDateFrom() != null && !ccvo.getCaseDateFrom().equals("")) {
        ccvo.setCaseDateFrom(formatDate.formatDate(ccvo.getCaseDateFrom()));

        if (ccvo.getCaseDateFrom() == null) {
          throw new ParameterException("Avtal upphör fr.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getCaseDateTo() != null && !ccvo.getCaseDateTo().equals("")) {
        ccvo.setCaseDateTo(formatDate.formatDate(ccvo.getCaseDateTo()));

        if (ccvo.getCaseDateTo() == null) {
          throw new ParameterException("Avtal upphör t.o.m' är felaktigt ifyllt.");
        }
      }

      if (ccvo.getIPropertyOwnerLastName() != null && !ccvo.getIPropertyOwnerLastName().equals("")) {
        // The owner name is used as a prefix LIKE pattern, so a minimum of 3 characters keeps the
        // installation lookup from matching almost every row.
        if (ccvo.getIPropertyOwnerLastName().length() < 3)
          throw new ParameterException("Fastighetsägare måste vara minst 3 tecken.");
      }

      // The timestamp id, date and sign getters for rows 1 and 2 are dereferenced without a null
      // check, so the value object must deliver "" rather than null for unused fields.
      if (!ccvo.getTimestampId1().equals("") && !ccvo.getTimestampDateFrom1().equals("")) {
        ccvo.setTimestampDateFrom1(formatDate.formatDate(ccvo.getTimestampDateFrom1()));

        if (ccvo.getTimestampDateFrom1() == null) {
          throw new ParameterException("'Tidsläge Fr.o.m' är felaktigt ifyllt (rad 1).");
        }
      }

      if (!ccvo.getTimestampId1().equals("") && !ccvo.getTimestampDateTo1().equals("")) {
        ccvo.setTimestampDateTo1(formatDate.formatDate(ccvo.getTimestampDateTo1()));

        if (ccvo.getTimestampDateTo1() == null) {
          throw new ParameterException("'Tidsläge T.o.m' är felaktigt ifyllt (rad 1).");
        }
      }

      if (!ccvo.getTimestampId2().equals("") && !ccvo.getTimestampDateFrom2().equals("")) {
        ccvo.setTimestampDateFrom2(formatDate.formatDate(ccvo.getTimestampDateFrom2()));

        if (ccvo.getTimestampDateFrom2() == null) {
          throw new ParameterException("'Tidsläge Fr.o.m' är felaktigt ifyllt (rad 2).");
        }
      }

      if (!ccvo.getTimestampId2().equals("") && !ccvo.getTimestampDateTo2().equals("")) {
        ccvo.setTimestampDateTo2(formatDate.formatDate(ccvo.getTimestampDateTo2()));

        if (ccvo.getTimestampDateTo2() == null) {
          throw new ParameterException("'Tidsläge T.o.m' är felaktigt ifyllt (rad 2).");
        }
      }

      // Om sökningen i anläggningsdatabasen ska göras.

      if ( ((ccvo.getIStreet() != null && !ccvo.getIStreet().equals("")) || (ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard()
          .equals(""))) || (ccvo.getIPropertyOwnerLastName() != null && !ccvo.getIPropertyOwnerLastName().equals("")) ) {

        // An explicit installation id makes the prefilter unnecessary. That id is used directly in
        // the case query further down and takes precedence over the prefilter.
        if (ccvo.getIInstallationId() == null || ccvo.getIInstallationId().equals("")) {
          // Förbered sökningen i installationstabellen
          List<String> install_params = new ArrayList<>();
          buff = new StringBuffer(400);
          buff.append("select installation_id from anladm.info_installation ii");
          // The owner search joins contacts through role 6. Without an owner name, "1=1" lets
          // every later condition start with " and".
          if (ccvo.getIPropertyOwnerLastName() != null && !ccvo.getIPropertyOwnerLastName().equals("")) {
            buff.append(" , anladm.INFO_PROPERTY_CONTACT ipc, anladm.INFO_CONTACT ic ");
            buff.append(" where ii.PROPERTYNO = ipc.PROPERTYNO");
            buff.append(" and ipc.ROLE_ID = 6");
            buff.append(" and ipc.CONTACT_ID = ic.CONTACT_ID");
            buff.append(" and upper(ic.LASTNAME) like upper(?) ");
            // The trailing % turns these inputs into prefix matches. Any wildcard characters the
            // user types are passed through unchanged.
            install_params.add(ccvo.getIPropertyOwnerLastName() + "%");
          }
          else {
            buff.append(" where 1=1 ");
          }
          if (ccvo.getINetwork() != null && !ccvo.getINetwork().equals("")) {
            buff.append(" and ii.NETWORK = ?");
            install_params.add(ccvo.getINetwork());
          }

          if (ccvo.getIStreet() != null && !ccvo.getIStreet().equals("")) {
            buff.append(" and upper(ii.STREET) like upper(?)");
            install_params.add(ccvo.getIStreet() + "%");
          }

          if (ccvo.getIStreetNo() != null && !ccvo.getIStreetNo().equals("")) {
            buff.append(" and upper(ii.STREETNO) like upper(?)");
            install_params.add(ccvo.getIStreetNo() + "%");
          }

          if (ccvo.getILetter() != null && !ccvo.getILetter().equals("")) {
            buff.append(" and upper(ii.LETTER) like upper(?)");
            install_params.add(ccvo.getILetter() + "%");
          }

          if (ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard().equals("")) {
            buff.append(" and upper(ii.METER_BOARD) = upper(?)");
            install_params.add(ccvo.getIMeterBoard());
          }

          if (ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) {
            buff.append(" and upper(ii.SERVISNO) = upper(?)");
            install_params.add(ccvo.getServisNo());
          }

          // Sök efter relevanta installationer
          PreparedStatement pstmt_install = conn_anl.prepareStatement(buff.toString());
          stmt_install = pstmt_install;
          // Parameters are bound in the same order as the conditions were appended, so any new
          // condition must append its SQL and its parameter together.
          for (int p = 0; p < install_params.size(); p++) {
            pstmt_install.setString(p + 1, install_params.get(p));
          }

          // Sätt ihop strängen som innehåller ID:na på installationer som uppfyllde
          // kraven.

          rset_install = pstmt_install.executeQuery();

          while (rset_install.next()) {

            // Builds one placeholder per matching installation, so 3 rows give "?,?,?", while
            // install_ids keeps the values for binding later.
            if (++counter == 1)
              installation_id = "?";
            else
              installation_id += ",?";
            install_ids.add(rset_install.getString(1));

            // Stops at 1000 ids, since an Oracle IN list accepts at most 1000 expressions. Further
            // matching installations are silently left out of the case search.
            if (counter >= 1000) {
              break;
            }
          }

          if (rset_install != null)
            rset_install.close();
          if (stmt_install != null)
            stmt_install.close();

          // No matching installation means no case can match, so the case query is skipped
          // entirely and the method returns null.
          if (installation_id == null || installation_id.equals("")) {
            installation_flag = false;
          }
        }
      }

      // The installer lookup reuses the same counter as the installation loop above.
      if (ccvo.getInstallerNr() != null && !ccvo.getInstallerNr().equals("")) {
        // Förbered sökningen i installatörstabellen
        buff = new StringBuffer(400);
        buff.append("select contact_id from anladm.info_installer ");
        buff.append("where upper(AUTOHORITY_ID)  =  upper(?)");

        PreparedStatement pstmt_kund = conn_anl.prepareStatement(buff.toString());
        stmt_kund = pstmt_kund;
        pstmt_kund.setString(1, ccvo.getInstallerNr());

        rset_kund = pstmt_kund.executeQuery();

        while (rset_kund.next()) {
          if (++counter == 1)
            customer_id = rset_kund.getString(1);
          else
            customer_id += ("," + rset_kund.getString(1));
        }
        if (rset_kund != null)
          rset_kund.close();
        if (stmt_kund != null)
          stmt_kund.close();
      }

      // Only reached when no installation prefilter ran or when it found at least one
      // installation.
      if (installation_flag) {
        // Förbered sökningen i ärendedatabasen
        StringBuffer where_str_sub = new StringBuffer(400);
        StringBuffer from_str_sub = new StringBuffer(400);
        StringBuffer select_str_sub = new StringBuffer(400);
        List<String> case_params = new ArrayList<>();

        select_str_sub.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
        select_str_sub.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
        select_str_sub.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, "
            + "s.STATUS_NAME, ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ci.COPY_CASE_ID, "
            + "times.TIMESTAMP_SIGN, to_char(times3.TIMESTAMP_DATE,'YYYY-MM-DD'), tt.TIMESTAMP_NAME, "
            + "to_char(times5.TIMESTAMP_DATE,'YYYY-MM-DD'), to_char(times.TIMESTAMP_DATE,'YYYY-MM-DD') ");

        from_str_sub.append(" from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  ");
        // Some schema and view names come from configuration, so the final SQL text depends on the
        // deployed properties.
        from_str_sub.append(" arendeadm.DISTRICT d, arendeadm.REGION r, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s ");
        from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times, "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times3, "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times4, "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " times5, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");

        if (ccvo.getTimestampId1() != null && !ccvo.getTimestampId1().equals("")) {
          from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
              + " times1 ");
        }
        if (ccvo.getTimestampId2() != null && !ccvo.getTimestampId2().equals("")) {
          from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()
              + " times2 ");
        }
        
        where_str_sub.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID");
        where_str_sub.append(" and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
        where_str_sub.append("  and d.REGION_ID = r.REGION_ID(+)");
        where_str_sub.append(" and ci.STATUS_ID = s.STATUS_ID ");
        
        // Excludes cases that are their own parent, so only sub-cases are listed.
        where_str_sub.append("  and ci.PARENT_CASE_ID != ci.CASE_ID ");
        
        // Tidsläge 123 (bevakningsdatum)
        where_str_sub.append("  and ci.CASE_ID = times3.CASE_ID and times3.TIMESTAMP_ID = 123");
        
        // Gällande tidsläge: det sista satta av 1,2,122,93,94,95,96 enligt ordningen för ärendetyp 189
        where_str_sub.append("  and ci.CASE_ID = times4.CASE_ID");
        // Picks the current timestamp: among ids 1, 2, 122, 93 to 96 that have a date, the one
        // with the highest TIMESTAMP_ORDER defined for case type 189.
        where_str_sub.append("  and times4.TIMESTAMP_ID in (select ct3.TIMESTAMP_ID from "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
            + " ctc3");
        where_str_sub.append("                               where ct3.CASE_ID=ci.CASE_ID and ct3.TIMESTAMP_ID in (1,2,122,93,94,95,96)");
        where_str_sub.append("\t\t\t\t\t\t\t     and ct3.TIMESTAMP_ID = ctc3.TIMESTAMP_ID");
        where_str_sub.append("\t\t\t\t\t\t\t     and ct3.TIMESTAMP_DATE is not null");
        where_str_sub.append("\t\t\t\t\t\t\t     and ctc3.CASE_TYPE_ID=189");
        where_str_sub.append("\t\t\t\t\t\t\t\t and ctc3.TIMESTAMP_ORDER = (select max(ctc4.TIMESTAMP_ORDER) from "
            + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct4, "
            + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
            + " ctc4");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\twhere ct4.CASE_ID=ci.CASE_ID");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ct4.TIMESTAMP_ID = ctc4.TIMESTAMP_ID");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ct4.TIMESTAMP_ID in (1,2,122,93,94,95,96)");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ct4.TIMESTAMP_DATE is not null");
        where_str_sub.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t  and ctc4.CASE_TYPE_ID=189)");
        where_str_sub.append("\t\t\t\t\t\t\t)");
        
        // Namn på gällande tidsläge
        where_str_sub.append("  and times4.TIMESTAMP_ID = tt.TIMESTAMP_ID");
        
        // Tidsläge 125
        where_str_sub.append("  and ci.CASE_ID = times5.CASE_ID");
        where_str_sub.append("  and times5.TIMESTAMP_ID = 125");
        
        // Timestamp 2 supplies both the received date and the sign that the user name filter
        // compares against.
        where_str_sub.append(" and ci.CASE_ID = times.CASE_ID and times.TIMESTAMP_ID = 2");

        if (ccvo.getUserName() != null && !ccvo.getUserName().equals("")) {
          where_str_sub.append(" and times.TIMESTAMP_SIGN = ? ");
          case_params.add(ccvo.getUserName());
        }

        // Första angivna tidslägen
        if (!ccvo.getTimestampId1().equals("")) {
          // times1 and times2 are only added to the FROM clause when their timestamp id is given,
          // so these conditions must stay guarded by the same tests.
          where_str_sub.append(" and ci.CASE_ID = times1.CASE_ID and times1.TIMESTAMP_ID = ?");
          case_params.add(ccvo.getTimestampId1());
          if (!ccvo.getTimestampDateFrom1().equals("")) {
            where_str_sub.append(" and times1.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateFrom1());
          }
          if (!ccvo.getTimestampDateTo1().equals("")) {
            where_str_sub.append(" and times1.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateTo1());
          }
          if (!ccvo.getTimestampSign1().equals("")) {
            where_str_sub
                .append(" and times1.TIMESTAMP_SIGN = ? ");
            case_params.add(ccvo.getTimestampSign1());
          }
        }

        // Andra angivna tidslägen
        if (!ccvo.getTimestampId2().equals("")) {
          where_str_sub.append(" and ci.CASE_ID = times2.CASE_ID and times2.TIMESTAMP_ID = ?");
          case_params.add(ccvo.getTimestampId2());

          if (!ccvo.getTimestampDateFrom2().equals("")) {
            where_str_sub.append(" and times2.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateFrom2());
          }
          if (!ccvo.getTimestampDateTo2().equals("")) {
            where_str_sub.append(" and times2.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD') ");
            case_params.add(ccvo.getTimestampDateTo2());
          }
          if (!ccvo.getTimestampSign2().equals("")) {
            where_str_sub
                .append(" and times2.TIMESTAMP_SIGN = ? ");
            case_params.add(ccvo.getTimestampSign2());
          }
        }

        // Om man har gjort begränsningar för ärendetypen ska nedanstående if
        // vara med.
        if (ccvo.getCaseTypeId() != null && !ccvo.getCaseTypeId().equals("")) {
          where_str_sub.append(" and ci.CASE_TYPE_ID = ?");
          case_params.add(ccvo.getCaseTypeId());
        }

        if (ccvo.getRegionId() != null && !ccvo.getRegionId().equals("")) {
          where_str_sub.append(" and d.REGION_ID = ?");
          case_params.add(ccvo.getRegionId());
        }

        if (ccvo.getDistrictId() != null && !ccvo.getDistrictId().equals("")) {
          where_str_sub.append(" and ci.DISTRICT_ID = ?");
          case_params.add(ccvo.getDistrictId());
        }

        if (ccvo.getCaseDateFrom() != null && !ccvo.getCaseDateFrom().equals("")) {
          where_str_sub.append(" and trunc(ci.CASE_DATE) >= TO_DATE(?,'YYYY-MM-DD')");
          case_params.add(ccvo.getCaseDateFrom());
        }

        if (ccvo.getCaseDateTo() != null && !ccvo.getCaseDateTo().equals("")) {
          where_str_sub.append(" and trunc(ci.CASE_DATE) <= TO_DATE(?,'YYYY-MM-DD')");
          case_params.add(ccvo.getCaseDateTo());
        }

        // Ärenden med status 3 och 4 tas inte med
        where_str_sub.append(" and ci.STATUS_ID not in (3,4)");

        // The status filter applies only when the first element is non-empty. Every element,
        // including later empty ones, is bound as a parameter.
        if (ccvo.getStatusArray() != null && ccvo.getStatusArray().length > 0
            && ccvo.getStatusArray()[0] != null && !ccvo.getStatusArray()[0].equals("")) {
          String status = "";

          for (int i = 0; i < ccvo.getStatusArray().length; i++) {

            if (i > 0) {
              status += ",";
            }
            status += "?";
            case_params.add(ccvo.getStatusArray()[i]);
          }
          // Status 3 and 4 are already excluded above, so choosing them here yields no rows.
          where_str_sub.append(" and ci.STATUS_ID in (" + status + ")");
        }

        // An explicit installation id wins over the prefilter list.
        if (ccvo.getIInstallationId() != null && !ccvo.getIInstallationId().equals("")) {
          where_str_sub
              .append(" and ci.INSTALLATION_ID = ?");
          case_params.add(ccvo.getIInstallationId());
        }
        else if (installation_id != null && !installation_id.equals("")) {
          where_str_sub.append(" and ci.INSTALLATION_ID in (" + installation_id + ")");
          // The ids are added in the same position as their placeholders, keeping parameter
          // indexes aligned.
          case_params.addAll(install_ids);
        }

        if (ccvo.getINetwork() != null && !ccvo.getINetwork().equals("")) {
          where_str_sub.append(" and ci.NETWORK = ?");
          case_params.add(ccvo.getINetwork());
        }

        if (ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) {
          // The service number is matched through the parent case's service info, not through the
          // listed case itself.
          from_str_sub.append(",arendeadm.CON_SERVISINFO cs ");
          where_str_sub.append(" and ci.PARENT_CASE_ID = cs.CASE_ID ");

          if (ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) {
            where_str_sub.append(" and cs.SERVISNR = ?");
            case_params.add(ccvo.getServisNo());
          }
        }
        
        // The registration date is the parent case's timestamp 1, joined as a separate alias
        // "cts".
        if ( (ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) || (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")) ) {
          from_str_sub.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts ");
          where_str_sub.append(" and ci.PARENT_CASE_ID = cts.CASE_ID ");

          where_str_sub.append(" and cts.TIMESTAMP_ID = 1 ");
          if (ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) {
            where_str_sub.append(" and cts.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD')");
            case_params.add(ccvo.getRegDateFrom());
          }
          if (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")) {
            where_str_sub.append(" and cts.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD')");
            case_params.add(ccvo.getRegDateTo());
          }
        }

        // Presentera ärendeinformationen
        buff = new StringBuffer(2000);
        buff.append(select_str_sub.toString());
        buff.append(from_str_sub.toString());
        buff.append(where_str_sub.toString());
        // Sorts by select column 7 (PARENT_CASE_ID) descending, then column 2 (CASE_TYPE_ID).
        // Changing the select list shifts what these numbers refer to.
        buff.append(" order by 7 desc, 2");

        PreparedStatement pstmt = conn_arende.prepareStatement(buff.toString());
        stmt = pstmt;
        for (int p = 0; p < case_params.size(); p++) {
          pstmt.setString(p + 1, case_params.get(p));
        }

        rset = pstmt.executeQuery();

        concasecol = new Vector();

        while (rset.next()) {
          data = new SearchResultFindCustomerCaseVO();

          // The column indexes follow the select list order. KSSUtil.NVL is applied to every
          // value, so the setters receive its substitute for database NULLs.
          data.setCaseId(KSSUtil.NVL(rset.getString(1)));
          data.setCaseTypeId(KSSUtil.NVL(rset.getString(2)));
          data.setCaseName(KSSUtil.NVL(rset.getString(3)));
          data.setStatusId(KSSUtil.NVL(rset.getString(4)));
          data.setDistrictId(KSSUtil.NVL(rset.getString(5)));
          data.setRegionId(KSSUtil.NVL(rset.getString(6)));
          data.setParentCaseId(KSSUtil.NVL(rset.getString(7)));
          data.setCaseTypeName(KSSUtil.NVL(rset.getString(8)));
          data.setCaseDate(KSSUtil.NVL(rset.getString(9)));
          data.setOrdererId(KSSUtil.NVL(rset.getString(10)));
          data.setStatusName(KSSUtil.NVL(rset.getString(11)));
          data.setCCustomerId(KSSUtil.NVL(rset.getString(12)));
          data.setIInstallationId(KSSUtil.NVL(rset.getString(13)));
          data.setINetwork(KSSUtil.NVL(rset.getString(14)));
          data.setCaseTypeGroupId(KSSUtil.NVL(rset.getString(15)));
          data.setCopyCaseId(KSSUtil.NVL(rset.getString(16)));
          data.setUserName(KSSUtil.NVL(rset.getString(17)));
          data.setSurveillanceDate(KSSUtil.NVL(rset.getString(18)));
          data.setCurrentTimestampName(KSSUtil.NVL(rset.getString(19)));
          data.setLetter25Timestamp(KSSUtil.NVL(rset.getString(20)));
          data.setReceivedTimestamp(KSSUtil.NVL(rset.getString(21)));

          concasecol.add(data);

          // Results are capped at 500 cases. Each kept case later costs up to two extra queries in
          // the loop below.
          if (concasecol.size() >= 500) {
            break;
          }
        }
        if (rset != null)
          rset.close();
        if (stmt != null)
          stmt.close();
      } // Slut på om installation_flag == true

      // Sök efter eventuellt kunddata
      if (concasecol != null && concasecol.size() > 0) {
        // Enriches each case with customer and installation details, running one customer and one
        // installation query per case.
        casecol = new Vector();

        for (int i = 0; i < concasecol.size(); i++) {
          data = (SearchResultFindCustomerCaseVO) concasecol.elementAt(i);

          cicvo = new CompositeSearchFindCustomerCaseVO();
          cusdata = new CustomerBeanData();
          instdata = new InstallationBeanData();

          // Är det en kund som hittades?
          if (data.getCCustomerId() != null && !data.getCCustomerId().equals("")) {
            // Sätt ihop sökningen i kunddatabasen.
            buff = new StringBuffer(400);
            // getCustomerSearchSQL must end in a comparison, so that the appended "?" completes it
            // with the customer id.
            buff.append(getCustomerSearchSQL() + "?");

            PreparedStatement pstmt_cust = conn_kund.prepareStatement(buff.toString());
            stmt_kund = pstmt_cust;
            pstmt_cust.setString(1, data.getCCustomerId());
            rset_kund = pstmt_cust.executeQuery();

            // Only the first row is used. With no match, the CustomerBeanData stays empty but is
            // still attached.
            if (rset_kund.next()) {
              cusdata.setCCustomerId(KSSUtil.NVL(rset_kund.getString(1)));
              cusdata.setCFirstName(KSSUtil.NVL(rset_kund.getString(2)));
              cusdata.setCLastName(KSSUtil.NVL(rset_kund.getString(3)));
            }

            // The customer statement is closed on every iteration. The finally block only covers
            // whatever statement was open last.
            if (rset_kund != null)
              rset_kund.close();
            if (stmt_kund != null)
              stmt_kund.close();
          }

          // Hittade vi någon installation?
          if (data.getIInstallationId() != null && !data.getIInstallationId().equals("")) {
            // Sätt ihop strängen som ska sökas.
            buff = new StringBuffer(400);

            buff.append("select ii.street, ii.streetno, ii.meter_board, ic.LASTNAME");
            buff.append(" from anladm.INFO_INSTALLATION ii, anladm.INFO_PROPERTY_CONTACT ipc, anladm.INFO_CONTACT ic ");
            buff.append("where INSTALLATION_ID  =  ?");

            boolean network_param = false;
            // Eller nätnummer?
            if (data.getINetwork() != null && !data.getINetwork().equals("")) {
              // The network condition is optional, so the index of the second parameter depends on
              // network_param.
              buff.append(" and NETWORK  =  ?");
              network_param = true;
            }
            // Outer joins keep installations that have no property owner with role 6, leaving the
            // last name as NULL.
            buff.append("  and ii.PROPERTYNO = ipc.PROPERTYNO (+)");
            buff.append("  and ipc.ROLE_ID(+) = 6");  
            buff.append("  and ipc.CONTACT_ID = ic.CONTACT_ID (+)");
            
            // Sök efter relevant data.

            PreparedStatement pstmt_inst = conn_anl.prepareStatement(buff.toString());
            stmt_inst = pstmt_inst;
            pstmt_inst.setString(1, data.getIInstallationId());
            if (network_param) {
              pstmt_inst.setString(2, data.getINetwork());
            }
            rset_inst = pstmt_inst.executeQuery();

            // Har vi träff sätter vi datan.
            if (rset_inst.next()) {
              instdata.setIStreet(KSSUtil.NVL(rset_inst.getString(1)));
              instdata.setIStreetNo(KSSUtil.NVL(rset_inst.getString(2)));
              instdata.setIMeterboard(KSSUtil.NVL(rset_inst.getString(3)));
              instdata.setIPropertyOwnerLastName(KSSUtil.NVL(rset_inst.getString(4)));
            }

            if (rset_inst != null)
              rset_inst.close();
            if (stmt_inst != null)
              stmt_inst.close();
          }

          // Sätt identifikationen i ärende -info beanen som ska skickas till
          // klienten.

          cicvo.setCustomerBeanData(cusdata);
          cicvo.setSearchResultFindCustomerCaseVO(data);
          cicvo.setInstallationBeanData(instdata);

          // Lägg till denna beandata i en kollektion som ska returneras.
          casecol.addElement(cicvo);
        }
      }
    }
    catch (ParameterException param) {
      // Rethrown unchanged so validation messages reach the caller as they are, rather than being
      // wrapped as database errors.
      throw param;
    }
    catch (SQLException sqlEx) {
      // Every SQLException is reported against the case database, even when it came from the
      // customer or installation connection.
      throw new DAOException("Ett databasfel uppstod när en sökning efter Leta kund ärenden skulle utföras.",
          sqlEx.getMessage(), getClass().getName()+".searchFindCustomerCase()", "Ärendedatabasen", sqlEx);
    }
    finally {
      // Closes everything still open after an exception. Close errors are ignored so they cannot
      // hide the original exception, and closing twice after a normal run is harmless.
      try {
        if (rset != null) {
          rset.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (rset_install != null) {
          rset_install.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt_install != null) {
          stmt_install.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (rset_inst != null) {
          rset_inst.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt_inst != null) {
          stmt_inst.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (rset_kund != null) {
          rset_kund.close();
        }
      }
      catch (Exception ignore) {
      }
      try {
        if (stmt_kund != null) {
          stmt_kund.close();
        }
      }
      catch (Exception ignore) {
      }
    }
    // Returns null rather than an empty collection when no case was found, or when the
    // installation prefilter matched nothing.
    return casecol;
  }


}
