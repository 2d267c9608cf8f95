/*
 * Collects move cases whose timestamp date falls in a given range, each paired with any follow-up
 * case, and keeps only those whose installation passes a set of installation filters. One query
 * runs on caseConn over the case tables. For each row it returns, a single prepared installation
 * query on instConn is run again with that row's installation id, and the case is kept only if
 * that query returns a row. Matches become RemoteReadMovesData objects with formatted dates and a
 * readable status.
 */
package se.melritix.kss.ejb.dao.remotereadmoves;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.remotereadmoves.RemoteReadMovesData;
import se.melritix.kss.ejb.service.remotereadmoves.RemoteReadMovesSearchData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleRemoteReadMovesDAO extends BaseDAO 
{

	public OracleRemoteReadMovesDAO()
	{
		
	}
	
	public List getCases(RemoteReadMovesSearchData data, Connection instConn, Connection caseConn) throws DAOException, LogicException, ParameterException, DataNotFoundException
	{
		
		PreparedStatement stmtNotEffect = null;
		PreparedStatement stmtMoves = null;
		StringBuffer buff = new StringBuffer();
		StringBuffer instSQL = new StringBuffer("");
		ResultSet rsNotEffect = null;
		ResultSet rsMoves = null;
		List result = new ArrayList();
		
		try
		{
			Vector fields = new Vector();
			// Installation query that is run for every move-out case found
			
			instSQL.append("select i.installation_id ");
			instSQL.append("from anladm.info_installation i, anladm.info_inst_contract ic, anladm.info_product ip ");
			instSQL.append("where i.reading_method  = 2 ");
			instSQL.append("and i.installation_id = ic.installation_id ");
			instSQL.append("and ic.PRODUCT_ID = ip.PRODUCT_ID ");
			// Joins only each installation's contract with the latest start_date, so the product
			// and debit system filters test the current contract.
			instSQL.append("and ic.START_DATE = (select max(start_date) from anladm.info_inst_contract where installation_id = i.installation_id) ");
			// This is the first placeholder in the installation query, so it is parameter 1.
			// Whatever value is bound to it at first is replaced for every case row before the
			// query runs.
			addStringFieldToSql(instSQL, fields, "and i.installation_id = ? ","temp");
			addStringFieldToSql(instSQL, fields, "and ip.DEBIT_SYSTEM_ID=? ", data.getDebitSystem());
			addStringArrayToSql(instSQL, fields, "and i.amm_status in (repl_list)", data.getAmmStatusList());
			addStringArrayToSql(instSQL, fields, "and i.concession_area in (repl_list)", data.getConcessionAreaList());
			addStringFieldToSql(instSQL, fields, "and i.measure_method=? ", data.getMeasureMethod());
			addStringFieldToSql(instSQL, fields, "and i.reading_method=? ", data.getReadingMethod());
			
			// Add the sql part for the flyttning..
			String sqlMoves = "select  ci1.installation_id, ci1.case_id, ci1.case_date,  ci2.case_date,ci1.status_id, ct.timestamp_date " +
								"  from  "+  WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+ " ct," +
								"arendeadm.case_info ci1 " +
								"left outer join arendeadm.case_info ci2 on ci1.case_id = ci2.parent_case_id " +
								"and ci2.CASE_TYPE_ID in (5, 182) and ci2.status_id != 4 " +
								" where 1=1  " +
										" and ci1.case_type_id in (4, 181) " +
										" and ci1.status_id != 4 " +
										" and ci1.CASE_ID = ct.case_id " +
										" and ct.timestamp_date between to_date(?, 'YYYY-MM-DD') and to_date(?,'YYYY-MM-DD') "+
										" and ct.TIMESTAMP_ID =1 " +
										" order by timestamp_date,installation_id ";
			
			
			
			stmtNotEffect = instConn.prepareStatement(instSQL.toString());
			addAllValuesToSql(stmtNotEffect,fields);
			stmtMoves = caseConn.prepareStatement(sqlMoves); 
			stmtMoves.setString(1, data.getDateFrom());
			stmtMoves.setString(2, data.getDateTo());
			rsMoves = stmtMoves.executeQuery();
			
			while(rsMoves.next())
			{
				// i walks the six selected columns in select order: installation, case, move-out
				// date, move-in date, status and timestamp date.
				int i = 0;
				RemoteReadMovesData tmpData = new RemoteReadMovesData();
				i++;
				String installationId = KSSUtil.NVL(rsMoves.getString(i),"");
				i++;
				String case_id = KSSUtil.NVL(rsMoves.getString(i),"");
				String case_dateAvflytt = "";
				i++;
				// Only non-null dates are formatted; a NULL date leaves the field as an empty
				// string.
				if(rsMoves.getDate(i) != null && !rsMoves.getDate(i).equals(""))
				{
					case_dateAvflytt = KSSUtil.formatDate(rsMoves.getDate(i));
				}
				String case_dateInflytt = "";
				i++;
				if(rsMoves.getDate(i) != null && !rsMoves.getDate(i).equals(""))
				{
					case_dateInflytt = KSSUtil.formatDate(rsMoves.getDate(i));
				}
				i++;
				String case_status = KSSUtil.NVL(rsMoves.getString(i),"");
				// Status codes 1, 2 and 3 are replaced by text labels; any other value is passed
				// through as it is.
				if (case_status.equals("1"))
				{
					case_status = "Nytt";
				}
				else if (case_status.equals("2"))
				{
					case_status = "Pågående";
				}
				else if (case_status.equals("3"))
				{
					case_status = "Avslutat";
				}
                String timestamp_date = "";
                i++;
                if(rsMoves.getDate(i) != null && !rsMoves.getDate(i).equals(""))
                {
                    timestamp_date = KSSUtil.formatDate(rsMoves.getDate(i));
                }
				
				stmtNotEffect.setString(1, installationId);
				
				// If either of them is empty, don't save the data.
				if (!case_dateAvflytt.equals("") && !installationId.equals(""))
				{
					rsNotEffect = stmtNotEffect.executeQuery();
					// Only the presence of a row matters; no column of the installation result is
					// read.
					if (rsNotEffect.next())
					{
						tmpData.setInstallationId(installationId);
						tmpData.setCaseNr(case_id);
						// The case date shown is the timestamp date from the timestamp table, not
						// ci1's own case_date.
						tmpData.setCaseDate(timestamp_date);
						tmpData.setMoveOutDate(case_dateAvflytt);
						tmpData.setMoveInDate(case_dateInflytt);
						tmpData.setCaseStatus(case_status);
		            	
						result.add(tmpData);	
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is logged and then rethrown as DAOException, so a partly built result
			// list is never returned.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.remotereadmoves.OracleRemoteReadMovesDAO",true, " "+KSSUtil.getDateTimeAsString()+" searchMasterConversionTable caught exception.");
			BaseLogHandler.error("se.melritix.kss.ejb.dao.management.OracleRemoteReadMovesDAO",false,e);
			throw new DAOException("Exception in OracleRemoteReadMovesDAO in getCases()",e.getMessage(),getClass().getName()+".OracleRemoteReadMovesDAO() ","ElegansDB",e);
			
		}
		finally
		{
			try
			{
				// Running executeQuery again on the same statement closes its previous result set,
				// so only the last one is still open here. The two connections are left open for
				// the caller.
				if (rsNotEffect != null) rsNotEffect.close();
				if (rsMoves != null) rsMoves.close();
			}
			catch (Exception ignore) {}
			try
			{
				if (stmtNotEffect != null) stmtNotEffect.close();
				if (stmtMoves != null) stmtMoves.close();
			}
			catch (Exception ignore) {}
		}
		return result;
	}
}
