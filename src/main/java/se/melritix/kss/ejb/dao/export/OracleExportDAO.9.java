package se.melritix.kss.ejb.dao.export;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {
	/**
	 * Returns "Y" when the query finds at least one row for the installation and service, and "N"
	 * otherwise; the row's content is never read. The statement belongs to the caller, who can
	 * reuse it for many installations, so it is left open here.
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

			// Clearing the parameters after each use means the next call on the same shared
			// statement always starts with no values left from this one.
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
	 * Only the first row is used. A missing row and a null column both give "", so callers cannot
	 * tell them apart.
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
	 * Uses the same first-row rule as getVerificationDate: a null or missing value gives "". The
	 * statement stays open for the caller to reuse.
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
	 * Expects the caller's statement to take the installation id as its only parameter. Returns ""
	 * when there is no row or the value is null.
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
	 * Looks the name up by municipality code. It follows the same rules for null, missing rows and
	 * statement reuse as the lookups above.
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
  
  
  /**
   * Takes the file id from the sequence and writes it into the given object before the insert
   * runs. If the insert then fails, the object still holds an id that no row has. Both timestamps
   * come from the database's sysdate, not the caller's clock.
   */
  public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history, Connection conn ) throws DAOException, ConstraintException {
	  PreparedStatement pst = null;
	  ResultSet rs = null;
	  try{
		  int seq = getExportAvlHistorySequenceId(conn);
		  history.setFile_id(""+seq);
	     
	      pst = conn.prepareStatement("insert into arendeadm.AVL_FILE_HISTORY( FILE_ID, SIGN,  FILE_NAME, FILE_MIME, FILE_META,  AVL_FILE, FILE_SIZE, STATUS, STATUS_TEXT, STATUS_TIMESTAMP, CREATE_DATE, FILE_TYPE, REF_ID,transaction_id)  values(?,?,?,?,?,?,?,?,?,sysdate,sysdate,?,?,?)");
      
	      pst.setInt(1, seq);
	      pst.setString(2, history.getSign());
	      
	      // A null or zero-length file stores a placeholder name, "N/A" as mime, a null blob and
	      // size 0. The caller's name and mime are ignored in that case.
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
	      // REF_ID is filled only for "ERRORS" files that have a ref id. For example, "123" is
	      // stored as 123. A text that is not a number ends up as a DAOException through the
	      // generic catch. A null file type or ref id also ends there.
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
  
  /**
   * Builds the update from whichever fields the add helpers accept. The FILE_ID criterion is
   * required, and a ParameterException is thrown without one.
   */
  public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO history, Connection conn ) throws DAOException, ConstraintException {
	  PreparedStatement pst = null;
	  ResultSet rs = null;
	  StringBuffer updateBuff = null;
	  try{
	      
	      Vector fields = new Vector(10);
	      
	      updateBuff = new StringBuffer(400);
	      // STATUS_TIMESTAMP is always set first, so every later clause can start with a comma and
	      // still give valid SQL.
	      updateBuff.append(" update arendeadm.AVL_FILE_HISTORY SET STATUS_TIMESTAMP = sysdate ");
	      
	      addStringFieldToSql(updateBuff, fields, " ,SIGN = ? ", history.getSign());
	      addStringFieldToSql(updateBuff, fields, " , FILE_NAME = ? ", history.getFile_name());
	      addStringFieldToSql(updateBuff, fields, " , FILE_MIME = ? ", history.getFile_mime());
	      addStringFieldToSql(updateBuff, fields, " , FILE_META = ? ", history.getFile_meta());
	      // A null file leaves AVL_FILE and FILE_SIZE unchanged. An empty array is still written,
	      // with size 0.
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
	      // The return value counts the fields added. Anything other than 1 means the file id was
	      // left out, and then the update would have no WHERE clause.
	      if ( idRequired != 1) {
	        throw new ParameterException("Fil-id kr\u00E4vs");
	      }
	      
	      pst = conn.prepareStatement(updateBuff.toString());
	      
	      // The values are bound in the order they were added, which matches the order of the
	      // placeholders in the SQL.
	      addAllValuesToSql(pst, fields);
      	  pst.executeUpdate();
	      return history;
	  }catch(SQLException e){
		  throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);
	  }catch(ParameterException pe){
	  	 // Rethrown as it is, so the caller sees the missing id and not a generic technical error.
	  	 throw pe;
	  }catch(Exception e){		  
		  throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "ARENDEDB", e);
	  }finally{
	    		try {{if (rs != null)rs.close(  );    } }catch (Exception ex ) { }
	    	    try {{if (pst != null) pst.close( ); } }catch (Exception ex ) { }
	  }
	  
  }
  
  /**
   * Returns -1 when the sequence query gives no row. Callers would then store -1 as the file id.
   */
  private int getExportAvlHistorySequenceId(Connection conn) throws SQLException {
	  Statement s = null;
	  ResultSet rset = null;
	  try {	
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
	    	
	      // An empty sign is rejected before any query runs. The LogicException is wrapped into a
	      // DAOException by the generic catch below.
	      if ( history.getSign().equals("") ) {
	        throw new LogicException("Signatur är obligatoriskt fält.");
	      }	 
	      
	      criteria = new StringBuffer(100);
	      criteria.append(" select file_id, to_char(create_date, 'YYYY-MM-DD'), sign,  file_meta, file_name, file_mime,  file_size, status, status_text, file_type, ref_id, transaction_id");
	      criteria.append(" from arendeadm.AVL_FILE_HISTORY");
	      // "ERRORS" entries are left out of the history search, while rows with a null file type
	      // are kept.
	      criteria.append(" where 1=1  " + "and (file_type is null or file_type != 'ERRORS')");
	      
	      if(!history.getSign().equals("")){
	    	  criteria.append(" and sign = ?");
	      }
	      
	      // Only rows from the last 90 days are returned, newest first.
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

	        // At most 100 rows are returned. The rest of the result set is skipped.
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
  
  	/**
  	 * Loads the blob and the metadata for one file id. A file id that is not a number, or that has
  	 * no row, ends up as a DAOException.
  	 */
  	public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			String criteria = " select avl_file, file_id, to_char(create_date, 'YYYY-MM-DD'), sign, file_meta, file_name, file_mime, file_size,status, status_text, transaction_id  from arendeadm.AVL_FILE_HISTORY where 1=1 and file_id = ?";
			stmt = conn.prepareStatement(" select avl_file, file_id, to_char(create_date, 'YYYY-MM-DD'), sign, file_meta, file_name, file_mime, file_size,status, status_text, transaction_id  from arendeadm.AVL_FILE_HISTORY where 1=1 and file_id = ?");

			// FILE_ID is bound as an integer, so the id string must parse. For example, "42"
			// becomes 42.
			stmt.setInt(1, Integer.parseInt(history.getFile_id()));

			rs = stmt.executeQuery();

			InputStream in = null;
			ByteArrayOutputStream out = null;
			// The blob is copied in chunks of up to 512 KiB (524288 bytes) into a buffer of the
			// same starting size. Larger files make the output buffer grow as needed.
			byte[] buffer = new byte[512*1024];
			int read = -1;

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
				// This LogicException is caught by the generic catch below and wrapped into a
				// DAOException.
				throw new LogicException("Finns ingen fil med file_id= " + history.getFile_id());
			}
	
			// The metadata columns are read after the blob stream, from the same current row.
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
		
		StringBuffer sql = new StringBuffer("SELECT TIMESTAMP_SIGN ");
		sql.append(" FROM " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ");
		sql.append(" WHERE TIMESTAMP_ID = 2 ");
		sql.append(" AND TIMESTAMP_SIGN is null ");
		sql.append(" AND TIMESTAMP_DATE is null ");
		// If the helper does not add the CASE_ID clause, the check runs over every case in the
		// view.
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
