package se.melritix.kss.ejb.service.mrp.export.commands;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.util.KSSUtil;

/**
 * Builds and runs a case search; subclasses supply the FROM part. The select list order must match
 * the column reads in populateFromResultSet.
 */
public abstract class MRPCaseSearchCommand extends MRPExportCommand
{
	public static final String sql = 
		"select \n"+
		"case_id, parent_case_id, case_type_id, installation_id, network , name, case_info, \n"+
		"to_char(case_date,'YYYY-MM-DD HH24:MI:SS'), customer_id, case_reason_id \n"+
		"from \n";

	/**
	 * "1=1" lets every criterion be appended uniformly with " and ...".
	 */
	public static final String where =
		" where 1=1 \n";

	private static int counter = 1;

	/**
	 * Placeholders appended to the WHERE text and these values must stay in the same order, since
	 * they are bound by position.
	 */
	private List bindValues = new ArrayList();
	
	protected ExportMeterReadingVO criteria = null;
	/**
	 * Urcuje ci populovat search kriteria parametrami z ExportMeterReadingVO objektu
	 */
	protected boolean populateFromCriteria = false;

	
	public void setCriteria(ExportMeterReadingVO criteria) {
		this.criteria = criteria;
		this.setPopulateFromCriteria(true);
	}
	
	/**
	 * Zakladna cast SQL prikazu, do ktorej sa pridava napr. nazov tabule/view a pod.
	 * 
	 * @return
	 */
	protected StringBuffer getBaseSQL()
	{
		return new StringBuffer(sql);
	}

	/**
	 * Nazov tabulku/pohladu kde sa vykona vyhladavanie s prislusnymi spojeniami
	 * 
	 * @return
	 */
	protected abstract StringBuffer getFromSQL();
	
	/**
	 * Zakladna cast WHERE klauzuly SQL prikazu, do ktorej sa pridava napr. nazov tabule/view a pod.
	 * 
	 * @return
	 */
	protected StringBuffer getBaseWhere()
	{
		StringBuffer tmp = new StringBuffer(where);
		if (criteria != null)
		{
			populateFromCriteria(criteria,tmp);
		}
		return tmp;
	}

	/**
	 * Urcuje ci populovat search kriteria parametrami z ExportMeterReadingVO objektu
	 * 
	 * @return
	 */
	public boolean isPopulateFromCriteria() {
		return populateFromCriteria;
	}

	/**
	 * Urcuje ci populovat search kriteria parametrami z ExportMeterReadingVO objektu
	 * 
	 * @param populateFromCriteria True - populuje sa, False Nepopuluje sa
	 */
	public void setPopulateFromCriteria(boolean populateFromCriteria) {
		this.populateFromCriteria = populateFromCriteria;
	}

	/**
	 * Registers the value as a bind parameter and returns its placeholder.
	 */
	private String bindValue(String value)
	{
		// String.valueOf turns a null into the text "null", which is then bound as a literal
		// value.
		bindValues.add(String.valueOf(value));
		return "?";
	}

	/**
	 * Metoda na populovanie SQL prikazu objektmi z ExportMeterReadingVO criteria.
	 * Ak je set-population kriterii true
	 * 
	 * @param criteria
	 * @param buff
	 */
	protected void populateFromCriteria(ExportMeterReadingVO criteria, StringBuffer buff)
	{
		if (isPopulateFromCriteria())
		{
			// Selection "1" filters on installation_id. An empty upper bound means an exact match;
			// otherwise a range. The string comparison applies only to ids as long as the bound and
			// the length checks decide the rest, so it is numeric-like, e.g. from "10" to "200"
			// excludes "9" and "1000" but keeps "50".
			if (criteria.getSelection1() != null && !criteria.getSelection1().equals(""))
			{
				String from = ">='"+criteria.getSelectionFrom1();
				String to   = "<='"+criteria.getSelectionTo1();
				
				if (criteria.getSelection1().equals("1"))
				{
					// Throws if getSelectionTo1 is null, unlike the null-safe check for the second
					// selection.
					if (criteria.getSelectionTo1().equals(""))
					{
						buff.append(" and installation_id = "+bindValue(criteria.getSelectionFrom1())).append("\n");	
					}
					else
					{
						buff.append(" and (length(installation_id) > length("+bindValue(criteria.getSelectionFrom1())+") or installation_id >= "+bindValue(criteria.getSelectionFrom1())+")\n");
						buff.append(" and length(installation_id) >= length("+bindValue(criteria.getSelectionFrom1())+")\n");

						if (criteria.getSelectionTo1() != null && !criteria.getSelectionTo1().equals(""))
						{
							buff.append(" and (length(installation_id) < length("+bindValue(criteria.getSelectionTo1())+") or installation_id <= "+bindValue(criteria.getSelectionTo1())+")\n");
							buff.append(" and length(installation_id) <= length("+bindValue(criteria.getSelectionTo1())+")\n");
						}						
					}
				}
			}

			if (criteria.getSelection2() != null && !criteria.getSelection2().equals(""))
			{
				String from = ">='"+criteria.getSelectionFrom2();
				String to   = "<='"+criteria.getSelectionTo2();
				
				if (criteria.getSelection2().equals("1"))
				{
					if ("".equals(criteria.getSelectionTo2()))
					{
						buff.append(" and installation_id = "+bindValue(criteria.getSelectionFrom2())).append("\n");	
					}
					else
					{
						buff.append(" and (length(installation_id) > length("+bindValue(criteria.getSelectionFrom2())+") or installation_id >= "+bindValue(criteria.getSelectionFrom2())+")\n");
						buff.append(" and length(installation_id) >= length("+bindValue(criteria.getSelectionFrom2())+")\n");

						if (criteria.getSelectionTo2() != null && !criteria.getSelectionTo2().equals(""))
						{
							buff.append(" and (length(installation_id) < length("+bindValue(criteria.getSelectionTo2())+") or installation_id <= "+bindValue(criteria.getSelectionTo2())+")\n");
							buff.append(" and length(installation_id) <= length("+bindValue(criteria.getSelectionTo2())+")\n");
						}						
					}
				}						
			}				
			
		}
	}
	
	public MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception 
	{
		// Static and shared by all instances; it is only incremented.
		counter++; //just counter
		
		CompositeExportVO composite = input.getExportResult();
		criteria = input.getCriteria();
		composite.getErrorPosts();
		Vector cases = search();
		
		composite.setExportReadingVec(cases);
		
		input.setExportResult(composite);
		return input;
	}
	
	private Vector search() throws Exception 
	{
		PreparedStatement stmt = null;
		ResultSet 		  rs   = null;
		Connection 	  	  conn = null;
		Vector			  result = new Vector(100);
		
		try
		{
			conn = MRPProcessUtil.getARENDEConnection();
			// Cleared before buildSQL so that values from an earlier run are not bound again.
			bindValues.clear();
			String sql = buildSQL();
			logInformation("search","\n"+sql);			
			stmt = conn.prepareStatement(sql);
			// JDBC parameters are 1-based, hence i + 1.
			for (int i = 0; i < bindValues.size(); i++)
			{
				stmt.setString(i + 1, (String)bindValues.get(i));
			}
			rs = stmt.executeQuery();
			iterateResultSet(rs,result);
		}
		catch (Exception e) 
		{
			throw e;
		}
		finally 
		{
			MRPProcessUtil.closeSilent(rs);
			MRPProcessUtil.closeSilent(stmt);
			MRPProcessUtil.closeSilent(conn);			
		}
		return result;
	}

	/**
	 * Zostavi SQL prikaz ktorym sa vykonava dane vyhladvanie 
	 * 
	 * @return objekt kde vykonavam vyhladavanie
	 */
	protected String buildSQL()
	{
		StringBuffer sql = getBaseSQL();
		sql.append(getFromSQL().toString());
		sql.append(getBaseWhere().toString());
		return sql.toString();
	}
	
	protected void	iterateResultSet(ResultSet rs, Vector result) throws SQLException
	{
		while (rs.next())
		{
			CompositeExportReadingVO ereading = populateFromResultSet(rs);
			result.add(ereading);
		}
	}

	protected CompositeExportReadingVO populateFromResultSet(ResultSet rs) throws SQLException
	{
		int i=1;
		CompositeExportReadingVO ereading = new CompositeExportReadingVO();
		CompositeExportInstallationVO instvo = new CompositeExportInstallationVO();
		
		// Reads the columns positionally; the order must follow the select list in sql.
		ereading.setCaseId(NVL(rs.getString(i++)));
		ereading.setParentCaseId(NVL(rs.getString(i++)));
		ereading.setCaseTypeId(NVL(rs.getString(i++)));
		instvo.setInstallationId(NVL(rs.getString(i++)));
		instvo.setNetwork(NVL(rs.getString(i++)));
		ereading.setCaseTypeName(NVL(rs.getString(i++)));
		ereading.setCaseInfo(NVL(rs.getString(i++)));
		String tmp = rs.getString(i++);
		// A blank case date falls back to the current date instead of failing.
		java.util.Date caseDate = StringUtil.isBlank(tmp)?
				KSSUtil.getCurrentDate():DateUtil.parseSimpleDate(tmp);
		ereading.setCaseDateTime(caseDate);
		ereading.setNewCustomerId(NVL(rs.getString(i++)));
		// Column 9 is read again by fixed index, so customer_id fills both the new and the case
		// customer id.
		ereading.setCaseCustomerId(NVL(rs.getString(9)));
		//add instalation
		ereading.setCompositeExportInstallationVO(instvo);
		
		return ereading;
	}
	

}
