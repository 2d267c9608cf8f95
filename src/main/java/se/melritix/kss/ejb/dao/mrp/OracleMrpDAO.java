/*
 * Reads MRP process types, their parameters and export history through the caller's JDBC
 * connection. It either delegates to the table DAOs for process types, process-type parameter
 * links and parameters, or runs its own SQL against arendeadm tables. getMrpParamsByProcessType
 * walks from process types to their parameter links and then to parameters, collecting the
 * parameters of each type in an MrpProcessParamsHelper keyed by process type id.
 * getMainProcessTypes and getProcessTypesByMainProcessTypeId split MRP_PROCESS_TYPE into main
 * groups and their members. searchExportHistory joins batch results with their status and file
 * history into composite rows. The connection is never closed here, so the caller owns it and any
 * transaction.
 */
package se.melritix.kss.ejb.dao.mrp;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.mrp.MrpParamsData;
import se.melritix.kss.ejb.service.mrp.MrpProcessData;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.MrpProcessTypeData;
import se.melritix.kss.ejb.service.mrp.MrpProcesstypeParamData;
import se.melritix.kss.ejb.service.mrp.export.MrpExportHistoryCompositeData;

/**
 * Den här DAOn hanterar uppslag som inte direkt kan kopplas direkt till mappade tabeller.
 */
public class OracleMrpDAO extends BaseDAO {

	/**
	 * Builds a Hashtable from process type id to MrpProcessParamsHelper. For a type with N
	 * parameter links, findMrpParamssByData runs N times and each returned list is added to the
	 * same helper. Hashtable rejects null keys and values, so a type with a null id ends in a
	 * NullPointerException, which the generic catch wraps as DAOException. A later type with the
	 * same id replaces the earlier entry.
	 */
	public Hashtable getMrpParamsByProcessType(Connection con) throws DAOException, LogicException, DataNotFoundException {
		Hashtable h = new Hashtable();
		
			try {
				
				OracleMrpProcesstypeParamDAO mptp = new OracleMrpProcesstypeParamDAO ();
				OracleMrpProcessTypeDAO ptype = new OracleMrpProcessTypeDAO ();
				OracleMrpParamsDAO paramDao = new OracleMrpParamsDAO ();
				
				MrpProcessParamsHelper c = new MrpProcessParamsHelper ();
				// An empty MrpProcessTypeData is passed as the search criteria, so no field
				// narrows the list of types.
				List l = ptype.findMrpProcessTypesByData(new MrpProcessTypeData (), con);
				
				for (int i = 0; i < l.size(); i++) {
					// A fresh helper for each type keeps one type's parameters out of the next
					// entry.
					c = new MrpProcessParamsHelper ();
					MrpProcessTypeData mrpProcessTypeData = (MrpProcessTypeData) l.get(i);
					
					MrpProcesstypeParamData tmp = new MrpProcesstypeParamData ();
					// Only the type id is set, so the link search matches on that id alone.
					tmp.setProcessTypeId(mrpProcessTypeData.getProcessTypeId());
					List pt = mptp.findMrpProcesstypeParamsByData(tmp, con);
					
					for (int j = 0; j < pt.size(); j++) {
						MrpProcesstypeParamData mrpProcesstypeParamData = (MrpProcesstypeParamData) pt.get(j);
						MrpParamsData p = new MrpParamsData ();
						p.setParamTypeId(mrpProcesstypeParamData.getParamTypeId());
						List pbd = paramDao.findMrpParamssByData(p, con);
						c.addParams(pbd);
					}
					
					h.put(mrpProcessTypeData.getProcessTypeId(), c);
				}
				return h;
			} catch (DataNotFoundException dnfe) {
				throw dnfe;
			} catch (Exception e) {
				throw new DAOException(
						"A technical error occurred when a search for getMrpParamsByProcessType was made.", e.getMessage(),
							getClass().getName() + ".getMrpParamsByProcessType(MrpProcesstypeParamData()", "ArendeDB", e);
			}
		
		
	}

	
	
	
	/**
	 * Indexes every process type from an unfiltered search by its id. With duplicate ids the last
	 * row wins, and a null id fails in Hashtable.put and is wrapped as DAOException.
	 */
	public Hashtable getAllProcessTypesById(Connection con) throws DAOException, LogicException, DataNotFoundException {
		
		Hashtable h = new Hashtable ();
		
			try {
								
				OracleMrpProcessTypeDAO ptype = new OracleMrpProcessTypeDAO ();
				List l = ptype.findMrpProcessTypesByData(new MrpProcessTypeData (), con);
				
				for (int i = 0; i < l.size(); i++) {
					
					MrpProcessTypeData mrpProcessTypeData = (MrpProcessTypeData) l.get(i);
					h.put (mrpProcessTypeData.getProcessTypeId(), mrpProcessTypeData);
				}
				return h;
			} catch (DataNotFoundException dnfe) {
				throw dnfe;
			} catch (Exception e) {
				throw new DAOException(
						"A technical error occurred when a search for getAllProcessTypesById was made.", e.getMessage(),
							getClass().getName() + ".getAllProcessTypesById(getAllProcessTypesById()", "ArendeDB", e);
			}
		
	}
	
	
	/**
	 * Hämtar alla huvudgrupper för MRP processer
	 */
	public ArrayList getMainProcessTypes(Connection con) throws DAOException, LogicException, DataNotFoundException
	{
		MrpProcessTypeData item = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			StringBuffer criteria = new StringBuffer(100);

// A main group is a row whose PROCESS_TYPE_ID equals its own MAIN_PROCESS_TYPE_ID. Rows come
// highest ORDER_ID first.
criteria.append(
" select PROCESS_TYPE_ID, MAIN_PROCESS_TYPE_ID, PROCESS_NAME, PROCESS_DESC, ORDER_ID  from arendeadm.MRP_PROCESS_TYPE \n where 1=1 and process_type_id = main_process_type_id\n order by order_id desc");


			stmt = con.createStatement();
			rs = stmt.executeQuery(criteria.toString());
			ArrayList result = new ArrayList(30);
			while(rs.next())
			{
				item = new MrpProcessTypeData();
				// Columns are read by position, so the setters must follow the order of the select
				// list.
				item.setProcessTypeId(rs.getString(1));
				item.setMainProcessTypeId(rs.getString(2));
				item.setProcessName(rs.getString(3));
				item.setProcessDesc(rs.getString(4));
				item.setOrderId(rs.getString(5));
				
				result.add(item);
				
			}
			return result;
		}
		catch(SQLException e){
			throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning av avl\u00e4sningsexporthistorik. ",e.getMessage(),getClass().getName() + ".getMainProcessTypes()","ARENDEDB",e);
		}
		catch(Exception e){
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
				+ ".getMainProcessTypes",String.valueOf(""),String.valueOf(""),
				"DATABASE_NAME: "+this.getClass().getName()+".getMainProcessTypes" + ": - Exception", e);
		}
		finally
		{
			// Close failures are swallowed so they cannot replace the returned list or an
			// exception already being thrown. The result set is closed before its statement.
			try{if (rs != null){rs.close();}}catch (Exception ignore){}		
			try{if (stmt != null){stmt.close();}}catch (Exception ignore){}
		}
	}
	
	
	/**
	 * Hämtar alla processer för en viss huvudgrupp
	 */
	public ArrayList getProcessTypesByMainProcessTypeId(Connection con, String  mainProcesstypeId) throws DAOException, LogicException, DataNotFoundException
	{
		MrpProcessTypeData item = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			StringBuffer criteria = new StringBuffer(100);

// Members of a group share its MAIN_PROCESS_TYPE_ID but exclude the group row itself, whose two
// ids are equal. The group id is bound as a parameter rather than concatenated.
criteria.append(
" select PROCESS_TYPE_ID, MAIN_PROCESS_TYPE_ID, PROCESS_NAME, PROCESS_DESC, ORDER_ID  from arendeadm.MRP_PROCESS_TYPE \n where 1=1 and main_process_type_id != process_type_id  and main_process_type_id = ? order by order_id desc");


			stmt = con.prepareStatement(criteria.toString());
			// A null id binds SQL NULL, and "= ?" then matches no row, so the result is an empty
			// list.
			stmt.setString(1, mainProcesstypeId);
			rs = stmt.executeQuery();
			ArrayList result = new ArrayList(30);
			while(rs.next())
			{
				item = new MrpProcessTypeData();
				item.setProcessTypeId(rs.getString(1));
				item.setMainProcessTypeId(rs.getString(2));
				item.setProcessName(rs.getString(3));
				item.setProcessDesc(rs.getString(4));
				item.setOrderId(rs.getString(5));
				
				result.add(item);
				
			}
			return result;
		}
		catch(SQLException e){
			throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning av avl\u00e4sningsexporthistorik. ",e.getMessage(),getClass().getName() + ".getProcessTypesByMainProcessTypeId()","ARENDEDB",e);
		}
		catch(Exception e){
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
				+ ".getMainProcessTypes",String.valueOf(""),String.valueOf(""),
				"DATABASE_NAME: "+this.getClass().getName()+".getProcessTypesByMainProcessTypeId()" + ": - Exception", e);
		}
		finally
		{
			try{if (rs != null){rs.close();}}catch (Exception ignore){}		
			try{if (stmt != null){stmt.close();}}catch (Exception ignore){}
		}
		
		
		
	}
	
	
	
	/**
	 * Skapar en lista med exporthistorik för en process.
	 * Utan datumvillkor begränsas listan till 100 rader.
	 */
	public ArrayList searchExportHistory(MrpExportHistoryCompositeData composite ,Connection conn) throws DAOException, LogicException, DataNotFoundException {
		// fieldsCt travels with criteria through the add...ToSql helpers and is then given to
		// addAllValuesToSql together with the prepared statement.
		Vector fieldsCt = new Vector(18);
		
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		composite.getHistory();
		BatchResultBeanData batchResult = composite.getBatchResult();
		MrpProcessData process = composite.getProcess();
		
		try {
			StringBuffer criteria = new StringBuffer(100);
		
// Batch results are joined to their status text by STATUS = STATUSID. They are outer-joined, with
// Oracle's (+) marker, to file history on the transaction id converted to text. A batch run with
// no file row still appears with null file columns, and a run with two file rows appears twice.
criteria.append(							
" select br.APPID, to_char(br.STARTDATE, 'YYYY-MM-DD HH24:MI:SS'), to_char(br.ENDDATE, 'YYYY-MM-DD HH24:MI:SS'), br.TRANSACTIONID, bs.STATUSDESC, br.RESULT, br.DATABASE, br.BRCOMMENT, br.REF_ID,\n" +
"afh.FILE_ID, to_char(afh.CREATE_DATE, 'YYYY-MM-DD'), afh.SIGN, afh.FILE_META, afh.FILE_NAME, afh.FILE_MIME, afh.FILE_SIZE, afh.STATUS, afh.STATUS_TEXT, afh.REF_ID \n" +
"from \n" +
"arendeadm.batchresults br,\n" +
"arendeadm.batchstatus bs,\n" +
"arendeadm.AVL_FILE_HISTORY afh\n" +
"where 1=1\n" +
"and br.STATUS = bs.STATUSID\n" +
"and to_char(br.transactionid) = afh.transaction_id(+)\n"
);


			// Rows are filtered by appid for the process. The two dates compare whole days through
			// trunc, so an end date includes all of that day.
			addIntFieldToSql(criteria, fieldsCt, " and br.appid=?", process.getProcessId());

			addDateFieldToSql(criteria, fieldsCt, " and trunc(br.STARTDATE) >=?", batchResult.getBrStartDate());
			
			addDateFieldToSql(criteria, fieldsCt, " and trunc(br.ENDDATE) <=?", batchResult.getBrEndDate());

			// Newest starts come first, which decides which rows survive the 100-row limit.
			criteria.append(" order by br.STARTDATE desc");

			stmt = conn.prepareStatement(criteria.toString());
			addAllValuesToSql(stmt, fieldsCt);
			rs = stmt.executeQuery();
			
			AvlHistoryBeanVO tmp = null;
			BatchResultBeanData tmp2 = null;
			MrpProcessData p = null;
			
			ArrayList result = new ArrayList(30);
			int nr = 0;
			// When both dates are empty the search is capped: total is 100, otherwise -1 means no
			// cap. A null date makes equals throw, and the generic catch turns that into
			// DAOException.
			int total = batchResult.getBrStartDate().equals("") && batchResult.getBrEndDate().equals("") ? 100 : -1;
			
			MrpExportHistoryCompositeData item = new MrpExportHistoryCompositeData ();
			
			while (rs.next()) {
				// nr restarts on each row and is pre-incremented, so columns 1 to 9 fill the
				// BatchResultBeanData and columns 10 to 19 fill the AvlHistoryBeanVO, matching the
				// select list.
				nr = 0;
				item = new MrpExportHistoryCompositeData ();
				
				// Each row gets its own MrpProcessData carrying only the requested process id, not
				// the caller's full object.
				p = new MrpProcessData ();
				p.setProcessId(process.getProcessId());
				item.setProcess(p);
				
				tmp2 = new BatchResultBeanData ();
				tmp2.setBrAppid(NVL(rs.getString(++nr)));
				tmp2.setBrStartDate(NVL(rs.getString(++nr)));
				tmp2.setBrEndDate(NVL(rs.getString(++nr)));
				tmp2.setBrTransactionId(NVL(rs.getString(++nr)));
				tmp2.setBrStatus(NVL(rs.getString(++nr)));
				tmp2.setBrResult(NVL(rs.getString(++nr)));
				tmp2.setBrDatabase(NVL(rs.getString(++nr)));
				tmp2.setBrComment(NVL(rs.getString(++nr)));
				tmp2.setBrRefId(NVL(rs.getString(++nr)));
				
				item.setBatchResult(tmp2);
				
				tmp = new AvlHistoryBeanVO ();

				tmp.setFile_id(NVL(rs.getString(++nr)));
				tmp.setCreate_date(NVL(rs.getString(++nr)));
				tmp.setSign(NVL(rs.getString(++nr)));
				tmp.setFile_meta(NVL(rs.getString(++nr)));
				tmp.setFile_name(NVL(rs.getString(++nr)));
				tmp.setFile_mime(NVL(rs.getString(++nr)));
				tmp.setFile_size(NVL(rs.getString(++nr)));
				tmp.setStatus(NVL(rs.getString(++nr)));
				tmp.setStatusText(NVL(rs.getString(++nr)));
				tmp.setRefId(NVL(rs.getString(++nr)));
				item.setHistory(tmp);
				
				result.add(item);
				
				// Example: 250 matching rows with no dates give a list of the 100 newest, because
				// the loop stops once the size reaches 100. With a date set, total is -1 and this
				// test never stops the loop.
				if (total > 0 && total <= result.size())
					break;
				
			}

			return result;
		} catch (SQLException e)
		{
			throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning av avl\u00e4sningsexporthistorik. ",
					e.getMessage(), getClass().getName() + ".searchExportHistory()", "ARENDEDB", e);
		} catch (Exception e)
		{
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".searchExportHistory", String.valueOf(""), String.valueOf(""), "DATABASE_NAME: "
					+ this.getClass().getName() + ".searchExportHistory: - Exception", e);

		} finally
		{
			try
			{
				if (rs != null)
				{
					rs.close();
				}
			}
			catch (Exception ignore)
			{}
			try
			{
				if (stmt != null)
				{
					stmt.close();
				}
			}
			catch (Exception ignore)
			{}
		}
	}
	
	
	/**
	 * Collects every parameter from an unfiltered MrpParamsData search into one helper, without
	 * the per-type grouping of getMrpParamsByProcessType.
	 */
	public MrpProcessParamsHelper getAllParams(Connection con) throws DAOException, LogicException, DataNotFoundException {
	
		MrpProcessParamsHelper c = new MrpProcessParamsHelper ();
		
		try {
			OracleMrpParamsDAO paramDao = new OracleMrpParamsDAO ();
			List pbd = paramDao.findMrpParamssByData(new MrpParamsData (), con);
			c.addParams(pbd);
			
			return c;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for getMrpParamsByProcessType was made.", e.getMessage(),
						getClass().getName() + ".getMrpParamsByProcessType(MrpProcesstypeParamData()", "ArendeDB", e);
		}
	}



	/**
	 * Standalone check: registers the Oracle thin driver, opens its own connection and prints the
	 * helper from getAllParams. The connection is left open when main returns.
	 */
	public static void main(String[] args) throws SQLException, ClassNotFoundException, DataNotFoundException, DAOException,
			LogicException, IllegalAccessException, InstantiationException
	{

		DriverManager.registerDriver((Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
		Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@dbhost.example:1521:TARENDE", "<username>", "<password>");

		OracleMrpDAO dao = new OracleMrpDAO();
		
		MrpProcessParamsHelper h = dao.getAllParams(conn);

		System.out.println("h = " + h);

	}
}
