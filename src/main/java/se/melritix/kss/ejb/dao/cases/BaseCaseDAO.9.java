package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.util.FormatDate;
import com.lannezo.util.FormatOrgNo;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {


	public Paginator searchCase(CompositeSearchCaseVO ccvo , Connection conn_arende, Connection conn_kund, Connection conn_anl) throws ParameterException, DAOException
		{
		PreparedStatement stmt = null, countStmt = null;
		ResultSet rset = null, countRset = null;
		PreparedStatement stmt_inst = null;
		ResultSet rset_inst = null;
		PreparedStatement stmt_install = null;
		ResultSet rset_install = null;
		PreparedStatement stmt_kund = null;
		ResultSet rset_kund = null;
		Vector concasecol = null;
		Vector casecol = null;

		String customer_id = null;
		String installation_id = null;
		Vector customer_ids = new Vector();
		Vector installation_ids = new Vector();

		int counter = 0;

		StringBuffer buff=null;
		CaseBeanData data = null;
		String tmpstr = null;
		CompositeInstCustomerVO cicvo=null;
		CustomerBeanData cusdata=null;
		InstallationBeanData instdata = null;
		boolean installation_flag = true;

		FormatDate formatDate = new FormatDate();
		Paginator resultPaginator = null;
		try
		{

			// kontrollera så att slagna datum är ok och föra in dom i sökkriteriet
			if(ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals(""))
				{
				ccvo.setRegDateFrom(formatDate.formatDate(ccvo.getRegDateFrom()));
				if(ccvo.getRegDateFrom() == null)
					throw new ParameterException("'Reg.datum fr.o.m' \u00e4r felaktigt ifyllt.");
				}

			if(ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals(""))
				{
				ccvo.setRegDateTo(formatDate.formatDate(ccvo.getRegDateTo()));
				if(ccvo.getRegDateTo() == null)
					throw new ParameterException("'Reg.datum t.o.m' \u00e4r felaktigt ifyllt.");
				}

			if(ccvo.getAccDateFrom() != null && !ccvo.getAccDateFrom().equals(""))
				{
				ccvo.setAccDateFrom(formatDate.formatDate(ccvo.getAccDateFrom()));
				if(ccvo.getAccDateFrom() == null)
					throw new ParameterException("'Mott.datum fr.o.m' \u00e4r felaktigt ifyllt.");
				}

			if(ccvo.getAccDateTo() != null && !ccvo.getAccDateTo().equals(""))
				{
				ccvo.setAccDateTo(formatDate.formatDate(ccvo.getAccDateTo()));
				if(ccvo.getAccDateTo() == null)
					throw new ParameterException("'Mott.datum t.o.m' \u00e4r felaktigt ifyllt.");
				}

			// om user matat in adressuppgifter men inte inst id:t
			// ta reda på hur många inst id som finns på adressuppgifterna
			if(((ccvo.getIStreet() != null && !ccvo.getIStreet().equals("")) ||
						(ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard().equals("")))
					&& (ccvo.getIInstallationId() == null || ccvo.getIInstallationId().equals("")))
				{
				 // buffer att innehalla instid fran installationstabellen
				buff= new StringBuffer(400);

				Vector params_install = new Vector();

				buff.append("select installation_id from anladm.info_installation ");
				buff.append("where 1=1 ");
				if(ccvo.getINetwork() != null && !ccvo.getINetwork().equals(""))
					{
					buff.append(" and NETWORK = ?");
					params_install.add(ccvo.getINetwork());
					}
				if(ccvo.getIStreet() != null && !ccvo.getIStreet().equals(""))
					{
					buff.append(" and upper(STREET)  like  upper(?)");
					params_install.add(ccvo.getIStreet() + "%");
					}
				if(ccvo.getIStreetNo() != null && !ccvo.getIStreetNo().equals(""))
					{
					buff.append(" and upper(STREETNO)  like  upper(?)");
					params_install.add(ccvo.getIStreetNo() + "%");
					}

				if(ccvo.getILetter() != null && !ccvo.getILetter().equals(""))
					{
					buff.append(" and upper(LETTER)  like  upper(?)");
					params_install.add(ccvo.getILetter() + "%");
					}

				if(ccvo.getIMeterBoard() != null && !ccvo.getIMeterBoard().equals(""))
					{
					buff.append(" and upper(METER_BOARD) = upper(?)");
					params_install.add(ccvo.getIMeterBoard());
					}

				if(ccvo.getServisNo() != null && !ccvo.getServisNo().equals(""))
					{
					buff.append(" and upper(SERVISNO) = upper(?)");
					params_install.add(ccvo.getServisNo());
					}

				stmt_install = conn_anl.prepareStatement(buff.toString());
				bindParameters(stmt_install, params_install);
				rset_install = stmt_install.executeQuery();


				while(rset_install.next())
					{
					counter++;
					tmpstr = rset_install.getString(1);
					installation_ids.add(tmpstr);
					// This builds a placeholder list for an IN clause, one "?" per id. For
					// example, three ids give "?,?,?".
					if(counter == 1)
						installation_id = "?";
					else installation_id = installation_id + ",?";
					// Collection stops at 1000 ids, so an address matching more installations is
					// searched only among the first 1000.
					if(counter >= 1000)
					  break;
					}

				if(rset_install != null)
					rset_install.close();

				if(stmt_install != null)
					stmt_install.close();

				// No installation matched the address, so the whole case search is skipped and an
				// empty result is returned.
				if(installation_id == null || installation_id.equals(""))
					installation_flag = false;

				}

			// om user matat in beh.nummer utan kund.nummer
			if(ccvo.getInstallerNr() != null && !ccvo.getInstallerNr().equals(""))
				{


			    // Formatera organisationsnummer rätt
				FormatOrgNo orgFormat = new FormatOrgNo();
				ccvo.setInstallerNr( orgFormat.formatOrgNo(ccvo.getInstallerNr()) );

			    // buffer att innehalla kund id fran info_insatallator
				buff= new StringBuffer(400);
				buff.append("select contact_id from anladm.info_installer ");
				buff.append("where upper(ORGNO) =  upper(?)");

				stmt_kund = conn_anl.prepareStatement(buff.toString());
				stmt_kund.setString(1, ccvo.getInstallerNr());
				rset_kund = stmt_kund.executeQuery();


				// counter is not reset after the installation lookup, so here it starts from the
				// installation count. If that count is above zero, customer_id starts with ",?"
				// and is null-prefixed.
				while(rset_kund.next())
					{
					counter++;
					tmpstr = rset_kund.getString(1);
					customer_ids.add(tmpstr);

					if(counter == 1)
						customer_id = "?";
					else customer_id = customer_id + ",?";
					}

				// A permit number that matches no installer is treated as a user input error, not
				// as an empty search result.
				if(customer_id == null || customer_id.equals(""))
					throw new ParameterException("Det finns ingen installat\u00f6r med detta beh\u00f6righetsnr.");

				if(rset_kund != null)
					rset_kund.close();

				if(stmt_kund != null)
					stmt_kund.close();

				}


				// om ink. inst id eller inst. id på adress finns i tabellen installation

			 if(installation_flag)
			 {

			    StringBuffer select_str_main = new StringBuffer(400);
			    StringBuffer where_str_main = new StringBuffer(400);
			    StringBuffer from_str_main = new StringBuffer(400);

			    StringBuffer select_str_sub = new StringBuffer(400);
			    StringBuffer where_str_sub = new StringBuffer(400);
			    StringBuffer from_str_sub = new StringBuffer(400);

			    Vector params_main = new Vector();
			    Vector params_sub = new Vector();

			    // case types whose cases do not have themselves as parent
			    String[] caseTypesThatDontHaveThemsSelfsAsParent = new String[]{String.valueOf(184), String.valueOf(189)};
			    String caseTypeId = null;
			    // The case id must be numeric before its type is looked up. Otherwise a
			    // ParameterException with a user message is thrown.
			    if (ccvo.getCaseId() != null && !ccvo.getCaseId().equals("")) {

					try {
						Long.parseLong(ccvo.getCaseId());
					} catch (NumberFormatException nf) {
						 throw new ParameterException("\u00c4rendenr. \u00e4r felaktigt inmatat. Kan endast inneh\u00e5lla siffror.");
					}
			    	caseTypeId = getCaseTypeId(ccvo.getCaseId(),conn_arende);
			    }

			    select_str_main.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
				select_str_main.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, decode(ct.NAME,'Avflyttning','Avtalshantering',ct.NAME), ");
				select_str_main.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
				select_str_main.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ci.COPY_CASE_ID, ci.PERFORMER_UNIT_ID, ci.FIRM_CONTACT_ID  ");

				select_str_sub.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
				select_str_sub.append("ci.STATUS_ID, d.DISTRICT, r.REGION, ci.PARENT_CASE_ID, decode(ct.NAME,'Avflyttning','Avtalshantering',ct.NAME), ");
				select_str_sub.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
				select_str_sub.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ");
				select_str_sub.append("ci.COPY_CASE_ID, ci.PERFORMER_UNIT_ID, ci.FIRM_CONTACT_ID ");

				from_str_main.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  ");
                from_str_main.append("arendeadm.DISTRICT d, arendeadm.REGION r, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") +" s ");

			    // For the case types listed above (184 and 189), the subquery also joins a second
			    // CASE_INFO alias, ci2. The matching condition further down uses it.
			    if (StringUtil.contains(caseTypeId, caseTypesThatDontHaveThemsSelfsAsParent)) {
			    	from_str_sub.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_INFO ci2, arendeadm.CASE_TYPE ct,  ");
			    }
			    else {
			    	from_str_sub.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct,  ");
			    }


			    from_str_sub.append("arendeadm.DISTRICT d, arendeadm.REGION r, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") +" s, ");
			    from_str_sub.append("arendeadm.CASE_TYPE ct2 ");




				if(ccvo.getUserName() != null && !ccvo.getUserName().equals(""))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" times ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" times ");
					}

				where_str_main.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
				where_str_main.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
				where_str_main.append("and ci.PARENT_CASE_ID = ci.CASE_ID ");
				where_str_main.append("and ct.CASE_TYPE_ID <> " + String.valueOf(182) + " ");
				where_str_main.append("and ct.TYPE_OF_CASE != 6  ");

			    where_str_sub.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
			    where_str_sub.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
			    where_str_sub.append("and ci.PARENT_CASE_ID != ci.CASE_ID ");
			    where_str_sub.append("and ci.PARENT_CASE_TYPE_ID  = ct2.CASE_TYPE_ID  ");
			    where_str_sub.append("and ct2.CASE_TYPE_ID <> " + String.valueOf(182) + " ");
			    where_str_sub.append("and ct.CASE_TYPE_ID <> " + String.valueOf(182) + " ");
			    where_str_sub.append("and ct.TYPE_OF_CASE != 6  ");

				if(ccvo.getUserName() != null && !ccvo.getUserName().equals(""))
					{
					where_str_main.append("and ci.CASE_ID = times.CASE_ID and times.TIMESTAMP_ID(+) = 2 and times.TIMESTAMP_SIGN = ? ");
					params_main.add(ccvo.getUserName());
					where_str_sub.append("and ci.CASE_ID = times.CASE_ID and times.TIMESTAMP_ID(+) = 2 and times.TIMESTAMP_SIGN = ? ");
					params_sub.add(ccvo.getUserName());
					}

				if(ccvo.getCaseId() != null && !ccvo.getCaseId().equals(""))
					{
					where_str_main.append(" and ci.CASE_ID = ?");
					params_main.add(ccvo.getCaseId());
					// Subcases are matched through the searched case's parent. Searching by one
					// case id therefore also returns its sibling subcases.
					where_str_sub.append(" and ci.PARENT_CASE_ID = (select PARENT_CASE_ID from arendeadm.CASE_INFO where case_id = ?)");
					params_sub.add(ccvo.getCaseId());
					}

			    // the searched case is of a type that does not have itself as parent
				if (StringUtil.contains(caseTypeId, caseTypesThatDontHaveThemsSelfsAsParent)) {
					// caseTypeId comes from the database and is appended as a literal rather than
					// bound. It adds no parameter, so the parameter order is unchanged.
					where_str_main.append(" and ci.CASE_TYPE_ID = " + caseTypeId);
					where_str_sub.append(" and (ci2.CASE_TYPE_ID = " + caseTypeId + " or ci.CASE_TYPE_ID = " + 181 + ")");
			    }

				if(ccvo.getCaseTypeId() != null && !ccvo.getCaseTypeId().equals(""))
					{
					where_str_main.append(" and ci.CASE_TYPE_ID = ?");
					params_main.add(ccvo.getCaseTypeId());
					where_str_sub.append(" and (ci.PARENT_CASE_TYPE_ID = ? or ci.CASE_TYPE_ID = ?)");
					params_sub.add(ccvo.getCaseTypeId());
					params_sub.add(ccvo.getCaseTypeId());
					}

				if (!StringUtil.isBlank(ccvo.getCaseReasonId())) {
				    where_str_main.append(" and ci.CASE_REASON_ID = ?");
				    params_main.add(ccvo.getCaseReasonId());
				    where_str_sub.append(" and ci.CASE_REASON_ID = ?");
				    params_sub.add(ccvo.getCaseReasonId());
				    }

				// When type 181 is searched, types 184 and 189 are excluded from both parts.
				if(ccvo.getCaseTypeId() != null &&
				   ccvo.getCaseTypeId().equals(String.valueOf(181)))
					{
					where_str_main.append(" and ct.CASE_TYPE_ID <> " + String.valueOf(189) + " and ct.CASE_TYPE_ID <> " + String.valueOf(184) + " ");
					where_str_sub.append(" and ct.CASE_TYPE_ID <> " + String.valueOf(189) + " and ct.CASE_TYPE_ID <> " + String.valueOf(184) + " ");
					}

				// A group id of "0" counts as no group filter.
				if(ccvo.getCaseTypeGroupId() != null && !ccvo.getCaseTypeGroupId().equals("") && !ccvo.getCaseTypeGroupId().equals("0"))
					{
					where_str_main.append(" and ct.TYPE_OF_CASE = ?");
					params_main.add(ccvo.getCaseTypeGroupId());
					where_str_sub.append(" and ct2.TYPE_OF_CASE = ?");
					params_sub.add(ccvo.getCaseTypeGroupId());
					}

				if(ccvo.getRegionId() != null && !ccvo.getRegionId().equals(""))
					{
					where_str_main.append(" and d.REGION_ID = ?");
					params_main.add(ccvo.getRegionId());
					where_str_sub.append(" and d.REGION_ID = ?");
					params_sub.add(ccvo.getRegionId());
					}

				if(ccvo.getDistrictId() != null && !ccvo.getDistrictId().equals(""))
					{
					where_str_main.append(" and ci.DISTRICT_ID = ?");
					params_main.add(ccvo.getDistrictId());
					where_str_sub.append(" and ci.DISTRICT_ID = ?");
					params_sub.add(ccvo.getDistrictId());
					}

				if(ccvo.getPerformerUnitId() != null && !ccvo.getPerformerUnitId().equals(""))
					{
					where_str_main.append(" and ci.PERFORMER_UNIT_ID = ?");
					params_main.add(ccvo.getPerformerUnitId());
					where_str_sub.append(" and ci.PERFORMER_UNIT_ID = ?");
					params_sub.add(ccvo.getPerformerUnitId());
					}

				// The status filter applies only when the first element is non-empty. After that,
				// every element is bound, including any empty ones.
				if(ccvo.getStatusArray() != null && ccvo.getStatusArray().length > 0 &&
					ccvo.getStatusArray()[0] != null && !ccvo.getStatusArray()[0].equals(""))
					{
					String status = "";
					for(int i=0; i < ccvo.getStatusArray().length; i++)
						{
						if(i>0)
							status = status + ",";

						status = status + "?";
						params_main.add(ccvo.getStatusArray()[i]);
						params_sub.add(ccvo.getStatusArray()[i]);
						}
						where_str_main.append(" and ci.STATUS_ID in (" + status + ")");
						where_str_sub.append(" and ci.STATUS_ID in (" + status + ")");
				 	}

				if(ccvo.getIInstallationId() != null && !ccvo.getIInstallationId().equals(""))
					{
					where_str_main.append(" and ci.INSTALLATION_ID = ?");
					params_main.add(ccvo.getIInstallationId());
					where_str_sub.append(" and ci.INSTALLATION_ID = ?");
					params_sub.add(ccvo.getIInstallationId());
					}
				else if(installation_id != null && !installation_id.equals(""))
					{
					where_str_main.append(" and ci.INSTALLATION_ID in (" + installation_id + ")");
					params_main.addAll(installation_ids);
					where_str_sub.append(" and ci.INSTALLATION_ID in (" + installation_id + ")");
					params_sub.addAll(installation_ids);
					}


				if(ccvo.getINetwork() != null && !ccvo.getINetwork().equals(""))
					{
					where_str_main.append(" and ci.NETWORK = ?");
					params_main.add(ccvo.getINetwork());
					where_str_sub.append(" and ci.NETWORK = ?");
					params_sub.add(ccvo.getINetwork());
					}

				if(ccvo.getCCustomerId() != null && !ccvo.getCCustomerId().equals(""))
					{
					where_str_main.append(" and ci.CUSTOMER_ID = ?");
					params_main.add(ccvo.getCCustomerId());
					where_str_sub.append(" and ci.CUSTOMER_ID = ?");
					params_sub.add(ccvo.getCCustomerId());
					}

				if(customer_id != null && !customer_id.equals(""))
					{
					where_str_main.append(" and ci.INSTALLER_NR IN  (" + customer_id + ")");
					params_main.addAll(customer_ids);
					where_str_sub.append(" and ci.INSTALLER_NR IN  (" + customer_id + ")");
					params_sub.addAll(customer_ids);
					}


				if((ccvo.getServisNo() != null && !ccvo.getServisNo().equals("")) ||
				   (ccvo.getServisResp() != null && !ccvo.getServisResp().equals("")))
					{
					from_str_main.append(",arendeadm.WMS_CASE_SERVIS_INFO cs ");
					from_str_sub.append(",arendeadm.WMS_CASE_SERVIS_INFO cs ");
					where_str_main.append(" and ci.CASE_ID = cs.CASE_ID ");
					// In the subquery, servis, inspection and timestamp data are joined through
					// the parent case, so a subcase matches on its parent's data.
					where_str_sub.append(" and ci.PARENT_CASE_ID = cs.CASE_ID ");

					if(ccvo.getServisNo() != null && !ccvo.getServisNo().equals(""))
						{
						where_str_main.append(" and cs.SERVISNR = ?");
						params_main.add(ccvo.getServisNo());
						where_str_sub.append(" and cs.SERVISNR = ?");
						params_sub.add(ccvo.getServisNo());
						}

					if(ccvo.getServisResp() != null && !ccvo.getServisResp().equals(""))
						{
						where_str_main.append(" and upper(cs.SERVISRESP) = upper(?) ");
						params_main.add(ccvo.getServisResp());
						where_str_sub.append(" and upper(cs.SERVISRESP) = upper(?) ");
						params_sub.add(ccvo.getServisResp());
						}

					}


				if(ccvo.getInspectionResp() != null && !ccvo.getInspectionResp().equals(""))
					{
					from_str_main.append(",arendeadm.CON_INSPECTION cin ");
					from_str_sub.append(",arendeadm.CON_INSPECTION cin ");
					where_str_main.append(" and ci.CASE_ID = cin.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cin.CASE_ID ");
					where_str_main.append(" and upper(cin.INSPECTIONRESP) = upper(?)");
					params_main.add(ccvo.getInspectionResp());
					where_str_sub.append(" and upper(cin.INSPECTIONRESP) = upper(?)");
					params_sub.add(ccvo.getInspectionResp());
					}


				if((ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals("")) ||
				   (ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals("")))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts ");
					where_str_main.append(" and ci.CASE_ID = cts.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cts.CASE_ID ");
					// Timestamp 1 is used for the registration date range and timestamp 2 for the
					// received date range.
					where_str_main.append(" and cts.TIMESTAMP_ID = 1 ");
					where_str_sub.append(" and cts.TIMESTAMP_ID = 1 ");

					if(ccvo.getRegDateFrom() != null && !ccvo.getRegDateFrom().equals(""))
						{
						where_str_main.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getRegDateFrom());
						where_str_sub.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getRegDateFrom());
						}

					if(ccvo.getRegDateTo() != null && !ccvo.getRegDateTo().equals(""))
						{
						where_str_main.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getRegDateTo());
						where_str_sub.append(" and trunc(to_date(cts.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getRegDateTo());
						}
					}

				if((ccvo.getAccDateFrom() != null && !ccvo.getAccDateFrom().equals("")) ||
				   (ccvo.getAccDateTo() != null && !ccvo.getAccDateTo().equals("")))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts1 ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts1 ");
					where_str_main.append(" and ci.CASE_ID = cts1.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cts1.CASE_ID ");
					where_str_main.append(" and cts1.TIMESTAMP_ID = 2 ");
					where_str_sub.append(" and cts1.TIMESTAMP_ID = 2 ");

					if(ccvo.getAccDateFrom() != null && !ccvo.getAccDateFrom().equals(""))
						{
						where_str_main.append(" and cts1.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getAccDateFrom());
						where_str_sub.append(" and cts1.TIMESTAMP_DATE >= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getAccDateFrom());
						}

					if(ccvo.getAccDateTo() != null && !ccvo.getAccDateTo().equals(""))
						{
						where_str_main.append(" and cts1.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getAccDateTo());
						where_str_sub.append(" and cts1.TIMESTAMP_DATE <= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getAccDateTo());
						}
					}
				if((ccvo.getTimestampDateFrom1() != null && !ccvo.getTimestampDateFrom1().equals("")) ||
				   (ccvo.getTimestampDateTo1() != null && !ccvo.getTimestampDateTo1().equals("")))
					{
					from_str_main.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " cts2 ");
					from_str_sub.append(", " +WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " cts2 ");
					where_str_main.append(" and ci.CASE_ID = cts2.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = cts2.CASE_ID ");
					where_str_main.append(" and cts2.TIMESTAMP_ID = ?");
					params_main.add(ccvo.getTimestampId1());
			 		where_str_sub.append(" and cts2.TIMESTAMP_ID = ?");
			 		params_sub.add(ccvo.getTimestampId1());

					if(ccvo.getTimestampDateFrom1() != null && !ccvo.getTimestampDateFrom1().equals(""))
					{
						if(ccvo.getTimestampDateFrom1() != null && !ccvo.getTimestampDateFrom1().equals("")){
							String date = ccvo.getTimestampDateFrom1();
							// These dates are validated and normalised here, while the query is
							// being built, not at the top of the method. A bad value therefore
							// throws only when the timestamp filter is in use.
							ccvo.setTimestampDateFrom1(formatDate.formatDate(ccvo.getTimestampDateFrom1()));
							if(ccvo.getTimestampDateFrom1() == null)
								throw new ParameterException("'Datum fr.o.m' " + date + " \u00e4r felaktigt ifyllt");
						}
						where_str_main.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getTimestampDateFrom1());
						where_str_sub.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) >= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getTimestampDateFrom1());
					}

					if(ccvo.getTimestampDateTo1() != null && !ccvo.getTimestampDateTo1().equals(""))
						{
						if(ccvo.getTimestampDateTo1() != null && !ccvo.getTimestampDateTo1().equals("")){
							String date = ccvo.getTimestampDateTo1();
							ccvo.setTimestampDateTo1(formatDate.formatDate(ccvo.getTimestampDateTo1()));
							if(ccvo.getTimestampDateTo1() == null)
								throw new ParameterException("'Datum t.o.m' " + date + " \u00e4r felaktigt ifyllt");
						}
						where_str_main.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_main.add(ccvo.getTimestampDateTo1());
						where_str_sub.append(" and trunc(to_date(cts2.TIMESTAMP_DATE)) <= TO_DATE(?,'YYYY-MM-DD')");
						params_sub.add(ccvo.getTimestampDateTo1());
						}
					}

				if(ccvo.getTimestamp1IsSet() != null && !ccvo.getTimestamp1IsSet().equals(""))
					{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" cts3 ");
					where_str_main.append(" and ci.CASE_ID = cts3.CASE_ID ");
					// The subquery's IN clause is closed by the "true" or "false" branch below.
					// Any other value leaves the parenthesis open.
					where_str_sub.append(" and ci.PARENT_CASE_ID IN ( SELECT cts3.CASE_ID FROM "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+ " cts3");
					where_str_main.append(" and cts3.TIMESTAMP_ID = ?");
					params_main.add(ccvo.getTimestampId1());
					where_str_sub.append(" WHERE cts3.TIMESTAMP_ID = ?");
					params_sub.add(ccvo.getTimestampId1());

					if(ccvo.getTimestamp1IsSet().equals("true"))
						{
						where_str_main.append(" and cts3.TIMESTAMP_DATE IS NOT NULL ");
						where_str_sub.append(" and cts3.TIMESTAMP_DATE IS NOT NULL ) ");
						}
					if(ccvo.getTimestamp1IsSet().equals("false"))
						{
						where_str_main.append(" and cts3.TIMESTAMP_DATE IS NULL ");
						where_str_sub.append(" and cts3.TIMESTAMP_DATE IS NULL ) ");
						}
					}

				if((ccvo.getLine() != null && !ccvo.getLine().equals("")) ||
				   (ccvo.getLsp() != null && !ccvo.getLsp().equals("")) ||
				   (ccvo.getHsp() != null && !ccvo.getHsp().equals("")) ||
				   (ccvo.getNetStation() != null && !ccvo.getNetStation().equals("")) ||
				   (ccvo.getInstGroup() != null && !ccvo.getInstGroup().equals("")) ||
				   (ccvo.getPriority() != null && !ccvo.getPriority().equals("")))
				{
					from_str_main.append(", arendeadm.WMS_CASE_REPARATION rep ");
					from_str_sub.append(", arendeadm.WMS_CASE_REPARATION rep ");
					where_str_main.append(" and ci.case_id = rep.case_id ");
					// Unlike the other joins, the repair table is joined in the subquery on the
					// subcase itself, not on the parent.
					where_str_sub.append(" and ci.case_id = rep.case_id ");
				}

				if(!StringUtil.isBlank(ccvo.getSentToSign()))
				{
					from_str_main.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" ctsSentTo ");
					from_str_sub.append(", "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+" ctsSentTo ");
					where_str_main.append(" and ci.CASE_ID = ctsSentTo.CASE_ID ");
					where_str_sub.append(" and ci.PARENT_CASE_ID = ctsSentTo.CASE_ID ");

					where_str_main.append(" and ctsSentTo.TIMESTAMP_ID = 119 and ctsSentTo.timestamp_sign = ?");
					params_main.add(ccvo.getSentToSign());
					where_str_sub.append(" and ctsSentTo.TIMESTAMP_ID = 119 and ctsSentTo.timestamp_sign = ?");
					params_sub.add(ccvo.getSentToSign());
				}

				// A null flag keeps the rollout meter-change types. "0" or an empty value excludes
				// types 156 and 157.
				if(ccvo.getIncludeRollOutMeterChange() != null && (ccvo.getIncludeRollOutMeterChange().equals("0") || ccvo.getIncludeRollOutMeterChange().equals("")))
				{
					where_str_main.append(" and ci.case_type_id not in(156, 157)");
					where_str_sub.append(" and ci.case_type_id not in(156, 157)");
				}



				if(ccvo.getLine() != null && !ccvo.getLine().equals(""))
				{
					where_str_sub.append(" and upper(rep.LINE) like upper(?)");
					params_sub.add(ccvo.getLine() + "%");
					where_str_main.append(" and upper(rep.LINE) like upper(?)");
					params_main.add(ccvo.getLine() + "%");
				}

				if(ccvo.getLsp() != null && !ccvo.getLsp().equals(""))
				{
					where_str_sub.append(" and upper(rep.LSP) like upper(?)");
					params_sub.add(ccvo.getLsp() + "%");
					where_str_main.append(" and upper(rep.LSP) like upper(?)");
					params_main.add(ccvo.getLsp() + "%");
				}

				if(ccvo.getHsp() != null && !ccvo.getHsp().equals(""))
				{
					where_str_sub.append(" and upper(rep.HSP) like upper(?)");
					params_sub.add(ccvo.getHsp() + "%");
					where_str_main.append(" and upper(rep.HSP) like upper(?)");
					params_main.add(ccvo.getHsp() + "%");
				}

				if(ccvo.getNetStation() != null && !ccvo.getNetStation().equals(""))
				{
					where_str_sub.append(" and upper(rep.NETSTATION) like upper(?)");
					params_sub.add(ccvo.getNetStation() + "%");
					where_str_main.append(" and upper(rep.NETSTATION) like upper(?)");
					params_main.add(ccvo.getNetStation() + "%");
				}

				if(ccvo.getInstGroup() != null && !ccvo.getInstGroup().equals(""))
				{
					where_str_sub.append(" and upper(rep.INSTGROUP) like upper(?)");
					params_sub.add(ccvo.getInstGroup() + "%");
					where_str_main.append(" and upper(rep.INSTGROUP) like upper(?)");
					params_main.add(ccvo.getInstGroup() + "%");
				}

				if(ccvo.getPriority() != null && !ccvo.getPriority().equals(""))
				{
					where_str_sub.append(" and upper(rep.PRIORITY) like upper(?)");
					params_sub.add(ccvo.getPriority() + "%");
					where_str_main.append(" and upper(rep.PRIORITY) like upper(?)");
					params_main.add(ccvo.getPriority() + "%");
				}

				// Each misc-info entry adds its own EXISTS clause, so a case must match all of
				// them. Both type and value are bound as strings.
				if (ccvo.getCaseMiscInfoList().size() > 0)
				{
					Iterator it = ccvo.getCaseMiscInfoList().iterator();
					while (it.hasNext())
					{
						CaseMiscInfoData cmid = (CaseMiscInfoData)it.next();
						where_str_main.append(" and exists (select * from arendeadm.wms_case_misc_info cmi where cmi.case_id = ci.case_id and cmi.CASE_MISC_INFO_TYPE ="
							+ " ? and cmi.VALUE = ?)");
						params_main.add(String.valueOf(cmid.getCaseMiscInfoType()));
						params_main.add(String.valueOf(cmid.getValue()));
						where_str_sub.append(" and exists (select * from arendeadm.wms_case_misc_info cmi where cmi.case_id = ci.case_id and cmi.CASE_MISC_INFO_TYPE ="
							+ " ? and cmi.VALUE = ?)");
						params_sub.add(String.valueOf(cmid.getCaseMiscInfoType()));
						params_sub.add(String.valueOf(cmid.getValue()));
					}
				}

				buff = new StringBuffer(2000);
				buff.append(select_str_main.toString()).append(from_str_main.toString()).append(where_str_main.toString());
				// The main part returns parent cases (PARENT_CASE_ID = CASE_ID) and the sub part
				// returns subcases (PARENT_CASE_ID != CASE_ID). UNION also drops duplicate rows
				// across the two parts.
				buff.append(" union ");
				buff.append(select_str_sub.toString()).append(from_str_sub.toString()).append(where_str_sub.toString());

				// The main query's placeholders come before the subquery's in the SQL text, so
				// params_main must be added before params_sub. For example, with only a user name
				// and a case id, the order is name, id, name, id.
				Vector params = new Vector();
				params.addAll(params_main);
				params.addAll(params_sub);


				StringBuffer rowCounter =  new StringBuffer(2000);
				//Get total number of rows
			    rowCounter.append("select count(*) from (").append(buff.toString()).append(")");
			    // The ORDER BY goes on only after the count query was built from the same text,
			    // because a count over an ordered inner select is not needed. Columns 7 and 2 are
			    // PARENT_CASE_ID descending, then CASE_TYPE_ID, which keeps a parent and its
			    // subcases next to each other.
			    buff.append(" order by 7 desc, 2");

				stmt = conn_arende.prepareStatement
					 ( buff.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
				bindParameters(stmt, params);


								countStmt = conn_arende.prepareStatement
								( rowCounter.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
				// The count query is built from the same text as the main query, minus the ORDER
				// BY, so the same parameter list binds it.
				bindParameters(countStmt, params);

				countRset = countStmt.executeQuery();


				if(ccvo.getResultPaginator() == null)
			    	resultPaginator =  new Paginator();
			  	else
			    	resultPaginator = ccvo.getResultPaginator();


				int size = 0;
				if (countRset.next() )
					size = countRset.getInt(1);

				int searchErrandRowsLimit = WMSConfig.getServerProperty().geSearchErrandRowsLimit();
				// A count above the configured limit aborts the search before the main query runs,
				// and the user is asked to narrow the search.
				if (size > searchErrandRowsLimit)	{
					UserProfile userProfile = UserProfileUtil.getProfile();
					BaseLogHandler.debug(getClass().getName(), true, "Huge result set ( more than " + searchErrandRowsLimit + " rows) of db query for User " + userProfile.getUsername() + ", query: " + buff );
					throw new ParameterException( "Din s\u00f6kning resulterade i mer \u00e4n " + searchErrandRowsLimit + " tr\u00e4ffar. Var god f\u00f6rs\u00f6k avgr\u00e4nsa s\u00f6kresultatet genom att fylla i mer begr\u00e4nsande s\u00f6kvillkor och f\u00f6rs\u00f6k igen");
				}

				// The count cursor is closed right away, and again in finally, which closeSocket
				// is called on regardless.
				closeSocket(countRset);
				closeSocket(countStmt);


				resultPaginator.setResultSize(size);


				//Get the result set
				rset = stmt.executeQuery();

				// absolute() followed by previous() puts the cursor just before the wanted row, so
				// the first next() reads that row. Without internal resources the read starts at
				// row 1 and reads every row; otherwise it starts at the paginator position and
				// stops after one page.
				rset.absolute( ! WMSConfig.getServerProperty().getUseInternalResources()?1:resultPaginator.getPosition());
				rset.previous();

				concasecol = new Vector();

				while(rset.next())
					{
					data = new CaseBeanData();

					tmpstr = rset.getString(1);
					data.setCaseId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(2);
					data.setCaseTypeId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(3);
					data.setCaseName(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(4);
					data.setStatusId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(5);
					data.setDistrictId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(6);
					data.setRegionId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(7);
					data.setParentCaseId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(8);
					data.setCaseTypeName(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(9);
					// The date was formatted with to_char as 'YYYY-MM-DD HH24:MI:SS' so that it
					// can be parsed here.
					data.setCaseDateTime(rset.wasNull()?null:DateUtil.parseSimpleDate(tmpstr));

					tmpstr = rset.getString(10);
					data.setOrdererId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(11);
					data.setStatusName(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(12);
					data.setCCustomerId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(13);
					data.setIInstallationId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(14);
					data.setINetwork(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(15);
					data.setCaseTypeGroupId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(16);
					data.setCopyCaseId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(17);
					data.setPerformerUnitId(rset.wasNull()?"":tmpstr);

					tmpstr = rset.getString(18);
					data.setFirmContactId(rset.wasNull()?"":tmpstr);

					concasecol.add(data);
					// This page cut-off applies only when internal resources are used. In the
					// other case all rows are read, to match the start at row 1.
					if(WMSConfig.getServerProperty().getUseInternalResources() && concasecol.size() >= resultPaginator.getPageSize())
			      		break;
					}

				if(rset != null)
					rset.close();

				if(stmt != null)
					stmt.close();

			  }

			// skapa upp den vector som returneras
			if(concasecol != null && concasecol.size() > 0)
				{
					casecol = new Vector();

					int indexParent = -10;
					String parentCaseId = "";

					CompositeInstCustomerVO tempParent = null;
					CompositeInstCustomerVO updateParent = null;

					for(int i=0; i < concasecol.size(); i++)
						{
						data = (CaseBeanData)concasecol.elementAt(i);


						cicvo=new CompositeInstCustomerVO();
						cusdata = new CustomerBeanData();
						instdata = new InstallationBeanData();

						// hämta uppgifter om kunden
						if(data.getCCustomerId() != null && !data.getCCustomerId().equals(""))
						{
							buff = new StringBuffer(400);

							buff.append(getCustomerSearchSQL() + "?");

							// One customer lookup and one installation lookup are run for each
							// result row. Each statement is closed within the iteration.
							stmt_kund = conn_kund.prepareStatement(buff.toString());
							stmt_kund.setString(1, data.getCCustomerId());
							rset_kund = stmt_kund.executeQuery();

							if(rset_kund.next())
							{
								tmpstr = rset_kund.getString(1);
								cusdata.setCCustomerId(rset_kund.wasNull()?"":tmpstr);

								tmpstr = rset_kund.getString(2);
								cusdata.setCFirstName(rset_kund.wasNull()?"":tmpstr);

								tmpstr = rset_kund.getString(3);
								cusdata.setCLastName(rset_kund.wasNull()?"":tmpstr);
							}
							if(rset_kund != null)
								rset_kund.close();

							if(stmt_kund != null)
								stmt_kund.close();
						}

						// hämta installationsuppgifter
						if(data.getIInstallationId() != null && !data.getIInstallationId().equals(""))
						{
							buff = new StringBuffer(400);
							buff.append("select street, streetno, meter_board from anladm.INFO_INSTALLATION ");
							buff.append("where INSTALLATION_ID  =  ?");
							// The network is added to the installation lookup only when the case
							// has one. The second parameter is bound only then.
							boolean hasNetwork = data.getINetwork() != null && !data.getINetwork().equals("");
							if(hasNetwork)
								buff.append(" and network  =  ?");

							stmt_inst = conn_anl.prepareStatement(buff.toString());
							stmt_inst.setString(1, data.getIInstallationId());
							if(hasNetwork)
								stmt_inst.setString(2, data.getINetwork());
							rset_inst = stmt_inst.executeQuery();

							if(rset_inst.next())
							{
							tmpstr = rset_inst.getString(1);
							instdata.setIStreet(rset_inst.wasNull()?"":tmpstr);

							tmpstr = rset_inst.getString(2);
							instdata.setIStreetNo(rset_inst.wasNull()?"":tmpstr);

							tmpstr = rset_inst.getString(3);
							instdata.setIMeterboard(rset_inst.wasNull()?"":tmpstr);
							}

							if(rset_inst != null)
								rset_inst.close();

							if(stmt_inst != null)
								stmt_inst.close();
						}

							// ge vektorn data om kund, installatör och ärende

							//if data is a parent case, remember its index
							if (data.getParentCaseId().equals(data.getCaseId())) {

								indexParent = i;
								parentCaseId = data.getParentCaseId();
							}

							else if ((indexParent == (i-1)) && (data.getParentCaseId().equals(parentCaseId))) {

								// casecol holds one element per element of concasecol, in the same
								// order, so indexParent is a valid position in casecol.
								updateParent = (CompositeInstCustomerVO) casecol.get(indexParent);
								if (updateParent.getCustomerBeanData() == null ||
									 StringUtil.isBlank(updateParent.getCustomerBeanData().getCCustomerId()) ) {

									updateParent.setCustomerBeanData(cusdata);
								}
								//If the parent's installation information doesnt exists save the subcases installation information
								if (updateParent.getInstallationBeanData() == null ||
									 StringUtil.isBlank(updateParent.getInstallationBeanData().getIInstallationId()) ) {

									updateParent.setInstallationBeanData(instdata);
								}

								//If the parent's network data doesnt exists save the subcases network
								if (updateParent.getCaseBeanData() == null ||
									 StringUtil.isBlank(updateParent.getCaseBeanData().getINetwork()) ) {

									// When the parent's case data is null this condition is true,
									// and the setter is then called on null.
									updateParent.getCaseBeanData().setINetwork(data.getINetwork());
								}

								//If the parent has neither customer id nor installation id save the subcases installation id
								if ((updateParent.getCaseBeanData() == null ||
										 StringUtil.isBlank(updateParent.getCaseBeanData().getCCustomerId())) &&
									 (updateParent.getCaseBeanData() == null ||
										 StringUtil.isBlank(updateParent.getCaseBeanData().getIInstallationId())) ) {

									// The installation id is copied to the parent only when the
									// parent has neither a customer id nor an installation id.
									updateParent.getCaseBeanData().setIInstallationId(data.getIInstallationId());
								}

								//Reset index
								parentCaseId = "";
								indexParent = -10;
							}

						cicvo.setCustomerBeanData(cusdata);
						cicvo.setCaseBeanData(data);
						cicvo.setInstallationBeanData(instdata);
						casecol.addElement(cicvo);
						}
				}
			}
		catch (ParameterException param)
			{
				// A ParameterException is rethrown as it is, so the user message reaches the
				// caller and is not wrapped as a database error.
				throw param;
			}

		catch(SQLException sqlEx)
			{
			BaseLogHandler.log(getClass().getName(), "searchCase","SqlFel", sqlEx);
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyanslutnings\u00e4renden skulle utf\u00f6ras.",
								sqlEx.getMessage(),
								getClass().getName()+".searchCase()",
								"\u00c4rendedatabasen",sqlEx);
			}
		finally
			{

			closeSocket(rset);
			closeSocket(stmt);
			closeSocket(countRset);
			closeSocket(countStmt);

			closeSocket(rset_install);
			closeSocket(stmt_install);


			closeSocket(rset_inst);
			closeSocket(stmt_inst);

			closeSocket(rset_kund);
			closeSocket(stmt_kund);

			}

		// no installation matched the address, so no search was run
		if(resultPaginator == null)
			resultPaginator = ccvo.getResultPaginator() == null ? new Paginator() : ccvo.getResultPaginator();

		resultPaginator.setData(casecol);

		if(casecol != null && casecol.size() > 0)
			{
				resultPaginator.setCurrentResultsNumberMin(resultPaginator.getPosition());

				// The shown range ends at the position plus the page size minus one, capped at the
				// total. For example, position 21 with page size 20 and 35 hits gives 21–35.
				resultPaginator.setCurrentResultsNumberMax(resultPaginator.getCurrentResultsNumberMin()+resultPaginator.getPageSize()-1);
				if(resultPaginator.getCurrentResultsNumberMax() > resultPaginator.getResultSize())
				resultPaginator.setCurrentResultsNumberMax(resultPaginator.getResultSize());
			}

		return resultPaginator;
		}

	/**
	 * Binds every collected value as a string, in list order, starting at JDBC index 1; the list
	 * order must match the order the placeholders were appended to the SQL text.
	 */
	private static void bindParameters(PreparedStatement ps, Vector params) throws SQLException
		{
		for(int i=0; i < params.size(); i++)
			ps.setString(i + 1, (String)params.get(i));
		}


}
