package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class OracleExportProcessDAO extends OracleBaseExportDAO{

    /**
     * The caller owns the statement, which is reused between calls: only the result set is closed
     * here, and parameters are cleared so the next call starts clean. Parameter 1 is the terminal
     * id, and column 1 and column 2 are the output number and the output code. Null columns become
     * "".
     */
    protected Vector getTerminalOutputs(String terminalId, PreparedStatement pstmt) throws DAOException {

        ResultSet rs = null;
        TerminalOutputBeanData tbd = null;
        Vector result = null;

        try {
            pstmt.setString(1,terminalId);

            rs = pstmt.executeQuery();
            result = new Vector();
            while(rs.next()) {
                tbd = new TerminalOutputBeanData();
                tbd.setToOutputNo(rs.getString(1) != null ? rs.getString(1) : "");
                tbd.setToOutputCode( rs.getString(2) != null ? rs.getString(2) : "");

                result.addElement(tbd);
            }

            // An empty result is returned as null rather than as an empty Vector, so callers must
            // check for null.
            if(result.size() == 0) {
                result = null;
            }
            rs.close();
            pstmt.clearParameters();

        } catch (SQLException sqlEx) {

            throw new DAOException("Ett databasfel uppstod n\u00e4r terminalutg\u00e5ngar skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getTerminalOutputs()", "ANLDB",sqlEx);

        } catch(Exception e) {

            throw new DAOException("Ett databasfel uppstod n\u00e4r terminalutg\u00e5ngar skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getTerminalOutputs()", "ANLDB",e);

        } finally {

            try { if(rs != null) rs.close(); } catch(Exception e) {}

        } // finally

        return result;
    }

	/**
	 * The result is written into instVO and not returned; the returned string is always "". When
	 * no row is found, instVO is left unchanged. A null first or last name ends up as the text
	 * "null" in the joined name.
	 */
	protected String getInstallerData(String installerNo, PreparedStatement pstmt, CompositeExportInstallationVO instVO) throws DAOException {

    	ResultSet rs = null;
		String name = "";
    	try {
    		pstmt.setString(1,installerNo);
    		rs = pstmt.executeQuery();

    		if(rs.next()) {
				instVO.setInstallerName(rs.getString(1) + " " + rs.getString(2));
				instVO.setInstallerPhone(rs.getString(3) != null ? rs.getString(3) : "");
			}

    		rs.close();
    		pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		// The location text names getInstallerName, not this method.
    		throw new DAOException("Ett databasfel uppstod n\u00e4r installat\u00f6rens namn skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getInstallerName()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r installat\u00f6rens namn skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getInstallerName()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

    	return name;
    }

   protected String getMeasurmentCollectorName(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {

    	ResultSet rs = null;
		String name = "";
    	try {
    		pstmt.setString(1,network);
    		pstmt.setString(2,concessionArea);

    		rs = pstmt.executeQuery();

    		if(rs.next()) {
				name =  rs.getString(1) != null ? rs.getString(1) : "";
			}

    		rs.close();
    		pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tv\u00e4rdesentrepren\u00f6rens namn skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getMeasurmentCollectorName()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tv\u00e4rdesentrepren\u00f6rens namn skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getMeasurmentCollectorName()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

    	return name;
    }

    /**
     * Returns null when the customer id matches no row; otherwise the first row fills the first
     * and last name.
     */
    protected  CompositeExportCustomerVO getCustomerData(String customerId, PreparedStatement stmt_cust) throws DAOException {

       	ResultSet rset_cust = null;

       	CompositeExportCustomerVO custComp = null;

       	try {

    		stmt_cust.setString(1,customerId);

    		rset_cust = stmt_cust.executeQuery();

    		if(rset_cust.next()) {

    			// Konsumentuppgifter
    			custComp = new CompositeExportCustomerVO();
    			custComp.setCustomerId(customerId);
				custComp.setFirstName(rset_cust.getString(1) != null ? rset_cust.getString(1) : "");
				custComp.setLastName(rset_cust.getString(2) != null ? rset_cust.getString(2) : "");
    		}

			rset_cust.close();
			stmt_cust.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getCustomerData()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getCustomerData()", "ANLDB",e);

    	} finally {

			try { if(rset_cust != null) rset_cust.close(); } catch(Exception e) {}

    	} // finally

		return custComp;

    }

   /**
    * The same statement is run twice, first for the home number and then for the work number. The
    * parameters are cleared between runs, and the result set is closed before it is reassigned, so
    * the first cursor is never left open. The communication type code is converted when CAB is the
    * active invoice system.
    */
   protected  void getCommunicationData(CompositeExportCustomerVO custComp, PreparedStatement stmt_comm) throws DAOException {

       	ResultSet rset_cust = null;

       	try {

       		// Kontaktuppgifter
			// Hem telefon
       		stmt_comm.setString(1, custComp.getCustomerId());
       		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                stmt_comm.setString(2, CABConverter.getCABCommunicationType("HEM")) ;
       		} else {
                stmt_comm.setString(2,"HEM");
            }

    		rset_cust = stmt_comm.executeQuery();

    		if(rset_cust.next()) {
				custComp.setTeleHome(rset_cust.getString(1) != null ? rset_cust.getString(1) : "");
   			}

			rset_cust.close();
			stmt_comm.clearParameters();

			// Arbete telefon
       		stmt_comm.setString(1, custComp.getCustomerId());
       		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
       		    stmt_comm.setString(2, CABConverter.getCABCommunicationType("ARBETE")) ;
       		} else {
                stmt_comm.setString(2,"ARBETE");
            }
       		rset_cust = stmt_comm.executeQuery();

    		if(rset_cust.next()) {
					custComp.setTeleWork(rset_cust.getString(1) != null ? rset_cust.getString(1) : "");
   			}

			rset_cust.close();
			stmt_comm.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getCommunicationData()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r kunddata skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getCommunicationData()", "ANLDB",e);

    	} finally {

			try { if(rset_cust != null) rset_cust.close(); } catch(Exception e) {}

    	} // finally

    }

    protected String getMeterSortDesc(String meterSort, PreparedStatement pstmt) throws DAOException{

    	ResultSet rs = null;
		String meterSortDesc = "";
    	try {

    		pstmt.setString(1,meterSort);
   		rs = pstmt.executeQuery();

    		if(rs.next()) {
				meterSortDesc = rs.getString(1) != null ? rs.getString(1) : "";
   		}

       		rs.close();
    			pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tarsort skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getMeterSortDesc()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r m\u00e4tarsort skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getMeterSortDesc()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

        return meterSortDesc;
    }


	/**
	 * The date is returned as the raw string from column 1, or "" when there is no row or the
	 * value is null. The result is the first row only.
	 */
	protected String getVerificationDate(String installationId, String network,  PreparedStatement pstmt) throws DAOException {

    	ResultSet rs = null;
		String date = "";
    	try {
    		pstmt.setString(1,installationId);
    		pstmt.setString(2,network);

    		rs = pstmt.executeQuery();

    		 if(rs.next()) {
				date =  rs.getString(1) != null ? rs.getString(1) : "";
			}

    		 rs.close();
    		 pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r verifieringsdatum skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getVerificationDate()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r verifieringsdatumn skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getVerificationDate()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

        return date;
    }

	/**
	 * The local variable is named date, but it holds the operation central value from column 1;
	 * the result is "" when nothing matches.
	 */
	protected String getOperationCentral(String network, String concessionArea, PreparedStatement pstmt) throws DAOException {

    	ResultSet rs = null;
		String date = "";
    	try {
    		pstmt.setString(1,network);
    		pstmt.setString(2,concessionArea);

    		rs = pstmt.executeQuery();

    		 if(rs.next()) {
				date =  rs.getString(1) != null ? rs.getString(1) : "";
			}

    		 rs.close();
    		 pstmt.clearParameters();

    	} catch (SQLException sqlEx) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r driftcentral skulle h\u00e4mtas.",sqlEx.getMessage(),getClass().getName() + ".getOperationCentral()", "ANLDB",sqlEx);

    	} catch(Exception e) {

    		throw new DAOException("Ett databasfel uppstod n\u00e4r driftcentral skulle h\u00e4mtas.",e.getMessage(),getClass().getName() + ".getOperationCentral()", "ANLDB",e);

    	} finally {

    		try { if(rs != null) rs.close(); } catch(Exception e) {}

    	} // finally

        return date;
    }


    public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException{

        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
	        // The sequence value becomes both the key of the new row and the id stored on the
	        // returned VO; if the sequence query returns no row, -1 is used.
	        int seq = getExportAvlHistorySequenceId(conn);
	        history.setFile_id(""+seq);

            pst = conn.prepareStatement("insert into arendeadm.AVL_FILE_HISTORY( FILE_ID, SIGN,  FILE_NAME, FILE_MIME, FILE_META,  AVL_FILE, FILE_SIZE, STATUS, STATUS_TEXT, STATUS_TIMESTAMP, CREATE_DATE, FILE_TYPE, REF_ID)  values(?,?,?,?,?,?,?,?,?,sysdate,sysdate,?,?)");

            pst.setInt(1,seq);
            pst.setString(2,history.getSign());
            // With no content, placeholder text is stored and the blob is bound as null with size
            // 0, so the row is still written and records that no file was produced.
            if (history.getAvl_file()!=null && history.getAvl_file().length>0){
	            pst.setString(3,history.getFile_name());
    	        pst.setString(4,history.getFile_mime());
        	    pst.setString(5,history.getFile_meta());
            	ByteArrayInputStream b = new ByteArrayInputStream(history.getAvl_file());
			    pst.setBinaryStream(6, b, history.getAvl_file().length);
	            pst.setInt(7,history.getAvl_file().length);
            }
            else{
	            pst.setString(3,"Inte skapad");
    	        pst.setString(4,"N/A");
        	    pst.setString(5,history.getFile_meta());
            	pst.setNull(6,Types.LONGVARBINARY);
	            pst.setInt(7,0);
            }
            pst.setString(8, history.getStatus());
            pst.setString(9, history.getStatusText());
            pst.setString(10, history.getFileType());
            // REF_ID is only filled in for ERRORS rows. A non-numeric refId makes parseInt throw,
            // and that surfaces as a DAOException from the general handler. A null file type or
            // refId fails here as well.
            if (history.getFileType().equals("ERRORS") && !history.getRefId().equals("")){
	            pst.setInt(11,Integer.parseInt(history.getRefId()));
            }
            else{
	            pst.setNull(11,Types.INTEGER);
            }
            pst.executeUpdate();

          return history;

         } catch (SQLException e) {

            throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);

        } catch (Exception e) {

           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "DATABASE_NAME: " + getClass().getName() + ".createExportAvlHistory: - Exception", e);

        } finally {

            try { if(rs != null)  rs.close(); } catch(Exception e) {}
            try { if(pst != null) pst.close(); } catch(Exception e) {}

        } // finally
    }

    public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException{

        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
			Vector fields = new Vector(10);
			// Generate the update statement using the supplied input.

			StringBuffer updateBuff = new StringBuffer(400);

			updateBuff.append(" update arendeadm.AVL_FILE_HISTORY SET STATUS_TIMESTAMP = sysdate ");

            addStringFieldToSql(updateBuff, fields, " ,SIGN = ? ",history.getSign());
            addStringFieldToSql(updateBuff, fields, " , FILE_NAME = ? ",history.getFile_name());
            addStringFieldToSql(updateBuff, fields, " , FILE_MIME = ? ",history.getFile_mime());
            addStringFieldToSql(updateBuff, fields, " , FILE_META = ? ",history.getFile_meta());
            // A null file leaves AVL_FILE and FILE_SIZE untouched, but an empty array still goes
            // through and sets FILE_SIZE to 0.
            if (history.getAvl_file()!=null){
                // The stream and its length travel together as one value so that the binary bind
                // can be given an explicit length, in the same way as the insert does.
                Object value[]={new ByteArrayInputStream(history.getAvl_file()),new Integer(history.getAvl_file().length)};
                addBinaryStreamToSql(updateBuff, fields, " , AVL_FILE = ? ",value);
                addIntFieldToSql(updateBuff, fields, " , FILE_SIZE = ? ",String.valueOf(history.getAvl_file().length));
            }
            addStringFieldToSql(updateBuff, fields, " , STATUS = ? ",history.getStatus());
            addStringFieldToSql(updateBuff, fields, " , STATUS_TEXT = ? ",history.getStatusText());

            addIntFieldToSql(updateBuff, fields, " , REF_ID = ? ",history.getRefId());

            // The return value is taken as the number of values the helper added; anything but 1
            // means no FILE_ID was supplied, and the update is refused rather than run without a
            // WHERE clause.
            int idRequired = addIntFieldToSql(updateBuff, fields, " WHERE FILE_ID = ? ", history.getFile_id());

            if (idRequired!=1){
                throw new ParameterException("Fil-id kr\u00e4vs");
            }

            pst = conn.prepareStatement(updateBuff.toString());

			addAllValuesToSql(pst, fields);

            pst.executeUpdate();

          return history;

         } catch (SQLException e) {

            throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".createExportAvlHistory()", "ARENDEDB", e);
        } catch (ParameterException pe) {
            // This is rethrown as it is, so the caller gets the parameter error instead of having
            // it wrapped by the general Exception handler below.
            throw pe;
        } catch (Exception e) {

           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createExportAvlHistory", "", "", "ARENDEDB", e);

        } finally {

            try { if(rs != null)  rs.close(); } catch(Exception e) {}
            try { if(pst != null) pst.close(); } catch(Exception e) {}

        } // finally
    }

    /**
     * The result is -1 only if NEXTVAL gives no row. The SQLException is passed on so the caller
     * wraps it.
     */
    protected int getExportAvlHistorySequenceId(Connection conn) throws SQLException {

		Statement s = null;
		ResultSet rset = null;
		try {
			s = conn.createStatement();
			rset = s.executeQuery("select ARENDEADM.EXPORT_AVL_ID_SEQ.NEXTVAL from dual ");

			if (rset.next())
				return (rset.getInt(1));
			else
				return (-1);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (s != null)
					s.close();
			} catch (Exception e) {
			}
		}
	}

    public ArrayList searchExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

          // An empty signature is rejected, so the bySign test below is always true once past this
          // check and the sign parameter is always bound as parameter 1.
          if (history.getSign().equals("")) {
                throw new LogicException("Signatur \u00e4r obligatoriskt f\u00e4lt.");
          }

          StringBuffer criteria = new StringBuffer(100);

          criteria.append(" select file_id, to_char(create_date, 'YYYY-MM-DD HH24:MI:ss'), sign,  file_meta, file_name, file_mime,  file_size, status, status_text, file_type, ref_id");
          criteria.append(" from arendeadm.AVL_FILE_HISTORY");

          criteria.append(" where 1=1 ");
          // ERRORS rows are never listed here; they are reachable only through the REF_ID of the
          // row they point to.
          criteria.append(" and (file_type is null or file_type != 'ERRORS')");

          boolean bySign = !history.getSign().equals("");
          if (bySign) {

               criteria.append(" and sign = ?");
          }
          // Only rows from the last 90 days are searched, newest first, and together with the cap
          // below this limits the size of the result.
          criteria.append(" and create_date >= sysdate-90");
		  criteria.append(" order by create_date desc");

          stmt = conn.prepareStatement(criteria.toString());
          if (bySign) {
               stmt.setString(1, history.getSign());
          }

          rs = stmt.executeQuery();

          AvlHistoryBeanVO tmp = null;
          ArrayList result = new ArrayList(30);
          int nr = 0;

          while(rs.next()) {
          		nr++;
                tmp = new AvlHistoryBeanVO();

    			// NVL maps null columns to the value the VO expects, which keeps callers free of
    			// null checks.
    			tmp.setFile_id(NVL(rs.getString(1)));
    			tmp.setCreate_date(NVL(rs.getString(2)));
    			tmp.setSign(NVL(rs.getString(3)));
    			tmp.setFile_meta(NVL(rs.getString(4)));
    			tmp.setFile_name(NVL(rs.getString(5)));
    			tmp.setFile_mime(NVL(rs.getString(6)));
    			tmp.setFile_size(NVL(rs.getString(7)));
    			tmp.setStatus(NVL(rs.getString(8)));
    			tmp.setStatusText(NVL(rs.getString(9)));
    			tmp.setFileType(NVL(rs.getString(10)));
    			tmp.setRefId(NVL(rs.getString(11)));
    			result.add(tmp);
    			// at most 100 rows are returned
    			if (nr==100) break;
          }

          return result;

        } catch (SQLException e) {
            throw new DAOException("Ett tekniskt fel uppstod vid s\u00f6kning av avl\u00e4sningsexporthistorik. ", e.getMessage(), getClass().getName() + ".searchExportAvlHistory()", "ARENDEDB", e);
        } catch (Exception e) {
           throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".searchExportAvlHistory", String.valueOf(""),String.valueOf(""), "DATABASE_NAME: " + getClass().getName() + ".searchExportAvlHistory: - Exception", e);
        } finally {

            try { if(rs != null)   rs.close(); } catch(Exception e) {}
            try { if(stmt != null) stmt.close(); } catch(Exception e) {}

        } // finally
    }


}
