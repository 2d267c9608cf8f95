/*
 * Reads and writes case documents across two Oracle tables in the arendeadm schema: case_document
 * holds one metadata row per doc id, and CASE_FILESTORE holds the binary content under a file id.
 * Creating a document inserts the file row first, then the document row, taking both new ids from
 * sequences and writing them back into the caller's bean. Updating and loading start with the
 * document row, whose file id then drives the filestore update or read. Every method works on a
 * caller-supplied Connection and neither commits nor closes it, so the caller owns the
 * transaction. Failures are wrapped in DAOException with a message, the method name and the
 * "ARENDEDB" tag.
 */
package se.melritix.kss.ejb.dao.cases.casedocument;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentPK;

/**
 * Data access for case documents; the last two methods also rely on closeSocket inherited from
 * BaseDAO.
 */
public class OracleCaseDocumentDAO extends BaseDAO {

	/**
	 * Checks that a document row with the key's doc id exists. If it does, the same key object is
	 * returned unchanged; if not, DataNotFoundException is thrown. A null key is rejected before
	 * any SQL runs.
	 */
	public CaseDocumentPK findCaseDocumentByPrimaryKey(CaseDocumentPK key, Connection conn) throws ParameterException, DataNotFoundException,
			DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();

		if(key == null || ((key == null) && (key.getDocId().equals("")))) {
			throw new DataNotFoundException("PK saknas: " + key);
		}

		try {
			buff.append(
					"select DOC_ID "
					+ "from arendeadm.CASE_DOCUMENT "
					+ "where DOC_ID = ? ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, key.getDocId()) ;

			rset = stmt.executeQuery();

			// Only the presence of a row matters here; the selected column is never read.
			if (rset.next()) {
			} else {
				throw new DataNotFoundException("Cannot find case with id: " + key.getDocId());
			}
		} catch (SQLException sqlEx) {
			// Any database error
			throw new DAOException(
					"Ett databasfel uppstod vid uppläsning av dokument med docid= " + key.getDocId(),
					sqlEx.getMessage(),
					this.getClass().getName()+".findCaseDocumentByPrimaryKey()",
					"ARENDEDB",
					sqlEx);

		} catch (Exception ex) {


			// A DataNotFoundException raised inside the try lands in this generic catch, so it is
			// rethrown as is instead of being wrapped in DAOException.
			if(ex instanceof DataNotFoundException) {
				throw (DataNotFoundException)ex;
			}
			else {
				throw new DAOException(
						"Ett databasfel uppstod vid uppläsning av dokument med docid= " + key.getDocId(),
						ex.getMessage(),
						this.getClass().getName()+".findCaseDocumentByPrimaryKey()",
						"ARENDEDB",
						ex);
			}

		} finally {
			// Only the statement is closed; under JDBC, closing a statement also closes its open
			// result set.
			try {
				if(stmt != null)
					stmt.close();

			} catch(Exception e) {}
		}

		return key;
	}

	/**
	 * Returns a Vector holding one CaseDocumentPK per document row with the given case id, each
	 * filled with only the doc id. A case with no documents gives an empty collection, not an
	 * exception; a null or empty case id throws DataNotFoundException.
	 */
	public Collection findCaseDocumentByCaseId(String caseId, Connection conn)
	throws ParameterException, DataNotFoundException, DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();

		Vector keys = null;
		CaseDocumentPK key = null;

		if((caseId == null) || (caseId.equals(""))) {
			throw new DataNotFoundException("CaseId saknas");
		}

		try {
			buff.append(
					"select DOC_ID "
					+ "from arendeadm.CASE_DOCUMENT "
					+ "where CASE_ID = ? ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, caseId) ;

			rset = stmt.executeQuery();

			// The Vector is created before the loop, so zero matching rows still returns an empty
			// collection rather than null.
			keys = new Vector();
			while (rset.next()) {
				key = new CaseDocumentPK();
				key.setDocId(rset.getString(1));
				keys.add(key);
			}

		} catch (SQLException sqlEx) {
			// Any database error
			throw new DAOException(
					"Ett databasfel uppstod vid uppläsning av dokument med caseId= " + caseId,
					sqlEx.getMessage(),
					this.getClass().getName()+".findCaseDocumentByCaseId()",
					"ARENDEDB",
					sqlEx);
		} catch (Exception ex) {
			if(ex instanceof DataNotFoundException) {
				throw (DataNotFoundException)ex;
			}
			else {
				throw new DAOException(
						"Ett databasfel uppstod vid uppläsning av dokument med caseId= " + caseId,
						ex.getMessage(),
						this.getClass().getName()+".findCaseDocumentByCaseId()",
						"ARENDEDB",
						ex);
			}
		} finally {
			try {
				if(stmt != null)
					stmt.close();
			} catch(Exception e) {}
		}
		return keys;
	}

	/**
	 * Updates the metadata row for data.getDocId(), and only if exactly one row changed does it
	 * overwrite the binary content through storeCaseFilestore. No getter may return null, because
	 * each is compared with equals; an empty string is written as SQL NULL. The doc id and a
	 * non-empty file id must parse as integers, or the NumberFormatException is wrapped in
	 * DAOException.
	 */
	public void storeCaseDocument(CaseDocumentBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		try {
			// storage_date is bound as text and converted by to_date, so a non-empty value must be
			// in year-month-day form with dashes.
			buff.append("update arendeadm.case_document set file_id=?, storage= ?, mime_type= ?, link_name= ?, user_id= ?, storage_date= to_date(?,'YYYY-MM-DD'), case_id= ? ");
			buff.append("where doc_id= ? ");
			stmt = conn.prepareStatement(buff.toString());

			// i is the bind position. Each branch pre-increments it, so the seven SET values take
			// positions 1 to 7 and doc_id takes 8; if the SET clause is reordered, these blocks
			// must be reordered to match.
			int i = 0;
			// With an empty file id the document row still gets NULL, but the later filestore
			// update parses that same empty id and fails, and the failure surfaces as
			// DAOException.
			if(!data.getFileId().equals("")) {
				stmt.setInt(++i, Integer.parseInt(data.getFileId()));
			}
			else {
				stmt.setNull(++i, java.sql.Types.INTEGER);
			}

			if(!data.getStorage().equals("")) {
				stmt.setString(++i, data.getStorage());
			}
			else {
				stmt.setNull(++i, java.sql.Types.VARCHAR);
			}

			if(!data.getMimeType().equals("")) {
				stmt.setString(++i, data.getMimeType());
			}
			else {
				stmt.setNull(++i, java.sql.Types.VARCHAR);
			}

			if(!data.getLinkName().equals("")) {
				stmt.setString(++i, data.getLinkName());
			}
			else {
				stmt.setNull(++i, java.sql.Types.VARCHAR);
			}

			if(!data.getUserId().equals("")) {
				stmt.setString(++i, data.getUserId());
			}
			else {
				stmt.setNull(++i, java.sql.Types.INTEGER);
			}

			if(!data.getStorageDate().equals("")) {
				stmt.setString(++i, data.getStorageDate());
			}
			else {
				stmt.setNull(++i, java.sql.Types.INTEGER);
			}

			if(!data.getCaseId().equals("")) {
				stmt.setString(++i, data.getCaseId());
			}
			else {
				stmt.setNull(++i, java.sql.Types.INTEGER);
			}

			stmt.setInt(++i, Integer.parseInt(data.getDocId()) );

			int j = stmt.executeUpdate();
			// j is the number of updated rows; zero means no document has this doc id, and in that
			// case the binary content is left untouched.
			if (j != 1) {
				throw new DAOException("Ett databasfel uppstod vid sparande av dokument med docId= " + data.getDocId(), "executeUpdate", this.getClass().getName()+".storeCaseDocument()",
						"ARENDEDB");
			}
			else {
				// The binary update runs only after the metadata row changed, on the same
				// connection, so the caller's transaction covers both writes.
				storeCaseFilestore(data, conn);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid sparande av dokument med docId= "+ data.getDocId(), sqlEx.getMessage(),
					this.getClass().getName()+".storeCaseDocument()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av dokument med docId=" + data.getDocId(), e.getMessage(),
					this.getClass().getName()+".storeCaseDocument()", "ARENDEDB", e);
		} finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch(Exception e) {}
		}
	}

	/**
	 * Overwrites binfile and filelength for the bean's file id. getFileSize() serves both as the
	 * stream length handed to the driver and as the stored length, so it needs to match the length
	 * of getDocument().
	 */
	private void storeCaseFilestore(CaseDocumentBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ByteArrayInputStream byte_array = null;
		InputStream inputstream = null;
		DataInputStream in = null;
		try {
			// The document bytes are streamed from memory; setBinaryStream reads getFileSize()
			// bytes from this stream.
			byte_array = new ByteArrayInputStream(data.getDocument());
			inputstream = byte_array;
			in = new DataInputStream(inputstream);
			stmt = conn.prepareStatement("update arendeadm.CASE_FILESTORE set binfile=?, filelength=? WHERE file_id=? ");
			stmt.setBinaryStream(1, in, data.getFileSize());
			stmt.setInt(2, data.getFileSize());
			stmt.setInt(3, Integer.parseInt(data.getFileId()));

			stmt.executeUpdate();
			// Closed early on success. The finally block repeats the close for failure paths, and
			// closing an already closed JDBC statement has no effect.
			stmt.close();

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid sparande av dokument med fileId= "+ data.getFileId(), sqlEx.getMessage(),
					this.getClass().getName()+".storeCaseFilestore()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av dokument med fileId=" + data.getFileId(), e.getMessage(),
					this.getClass().getName()+".storeCaseFilestore()", "ARENDEDB", e);
		} finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch(Exception e) {}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Creates the file row first, which sets the new file id on the bean; it then takes a new doc
	 * id and inserts the document row that references the file. Both ids stay on the bean, so the
	 * caller reads the new doc id from it afterwards. If the document insert fails, the file row
	 * has already been inserted on the same connection, and undoing it is left to the caller's
	 * transaction.
	 */
	public void createCaseDocument(CaseDocumentBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();

		try {
			createCaseFilestore(data, conn);
			data.setDocId(getDocIdSeqNr(conn));
			buff.append("insert into arendeadm.case_document(file_id, doc_id, storage, mime_type, link_name, user_id, storage_date, case_id) ");
			buff.append("values(?,?,?,?,?,?,?,?)");
			stmt = conn.prepareStatement(buff.toString());
			// All eight values are bound as strings or VARCHAR NULL, leaving Oracle to convert
			// them to the column types; storage_date has no to_date here, so implicit conversion
			// applies to it.
			setStringOrNull(stmt, 1, data.getFileId());
			setStringOrNull(stmt, 2, data.getDocId());
			setStringOrNull(stmt, 3, data.getStorage());
			setStringOrNull(stmt, 4, data.getMimeType());
			setStringOrNull(stmt, 5, data.getLinkName());
			setStringOrNull(stmt, 6, data.getUserId());
			setStringOrNull(stmt, 7, data.getStorageDate());
			setStringOrNull(stmt, 8, data.getCaseId());

			int i = stmt.executeUpdate();
			if (i != 1) {
				throw new DAOException("Ett databasfel uppstod vid skapande av dokument med docid=" + data.getDocId(), "executeUpdate",
						this.getClass().getName()+".createCaseDocument()", "ARENDEDB");
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid skapande av dokument med docid=" + data.getDocId(), sqlEx.getMessage(),
					this.getClass().getName()+".storeCaseDocument()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid skapande av dokument med docid=" + data.getDocId(), e.getMessage(),
					this.getClass().getName()+".storeCaseDocument()", "ARENDEDB", e);
		} finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch(Exception e) {}
		}
	}

	/**
	 * Binds the value, or SQL null when the value is empty.
	 */
	private void setStringOrNull(PreparedStatement stmt, int index, String value) throws SQLException {
		// value must not be null, since equals is called on it directly.
		if(value.equals("")) {
			stmt.setNull(index, java.sql.Types.VARCHAR);
		}
		else {
			stmt.setString(index, value);
		}
	}

	/**
	 * Takes the next file id, stores it on the bean, and inserts the id, the binary content and
	 * its length as three positional values. Because the insert names no columns, it depends on
	 * CASE_FILESTORE's column order.
	 */
	private void createCaseFilestore(CaseDocumentBeanData data, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ByteArrayInputStream byte_array = null;
		InputStream inputstream = null;
		DataInputStream in = null;

		try {
			byte_array = new ByteArrayInputStream(data.getDocument());
			inputstream = byte_array;
			in = new DataInputStream(inputstream);
			// The id is set on the bean before the insert, so the error messages and the later
			// document insert both see the new file id; a failed insert still uses up that
			// sequence value.
			data.setFileId(getFileIdSeqNr(conn));
			stmt = conn.prepareStatement("insert into arendeadm.CASE_FILESTORE values(?,?,?)");
			stmt.setInt(1, Integer.parseInt(data.getFileId()));
			stmt.setBinaryStream(2, in, data.getFileSize());
			stmt.setInt(3, data.getFileSize());
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid skapande av fil med fileid=" + data.getFileId(), sqlEx.getMessage(),
					this.getClass().getName()+".createCaseFilestore()", "ARENDEDB", sqlEx);

		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid skapande av fil med fileid=" + data.getFileId(), e.getMessage(),
					this.getClass().getName()+".createCaseFilestore()", "ARENDEDB", e);

		} finally {
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch(Exception e) {}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Fills the bean from the document row matching its doc id, turning every SQL NULL into "",
	 * then loads the binary content through the file id it just read. A missing row raises
	 * DataNotFoundException, which the generic catch below wraps into DAOException.
	 */
	public void loadCaseDocument(CaseDocumentBeanData data, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();

		String tmpstr = null;

		try {
			buff.append("select file_id, doc_id, storage, mime_type, link_name, user_id, storage_date, case_id ");
			buff.append("from arendeadm.case_document where doc_id = ? ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getDocId());

			rset = stmt.executeQuery();

			if (rset.next()) {
			} else {
				throw new DataNotFoundException("Ett databasfel uppstod vid upläsning av dokument med docid="+ data.getDocId(), "loadCaseDocument",
						this.getClass().getName()+".loadCaseDocument()", "ARENDEDB");
			}

			// wasNull() refers to the most recently read column, so it must be checked right after
			// each getString, before the next column is read.
			tmpstr = rset.getString(1);
			data.setFileId(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(2);
			data.setDocId(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(3);
			data.setStorage(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(4);
			data.setMimeType(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(5);
			data.setLinkName(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(6);
			data.setUserId(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(7);
			data.setStorageDate(rset.wasNull() ? "" : tmpstr);
			tmpstr = rset.getString(8);
			data.setCaseId(rset.wasNull() ? "" : tmpstr);

			// This must run after setFileId above, because the filestore query reads
			// data.getFileId().
			loadCaseFilestore(data, conn);

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av dokument med docid="+ data.getDocId(), sqlEx.getMessage(),
					this.getClass().getName()+".loadCaseDocument()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av dokument med docid=" + data.getDocId(), e.getMessage(),
					this.getClass().getName()+".loadCaseDocument()", "ARENDEDB", e);
		} finally {
			try {
				if(rset != null) {
					rset.close();
				}
			} catch(Exception ignore) {}
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch(Exception e) {}
		}
	}

	/**
	 * Reads BINFILE for the bean's file id fully into memory and stores it as the bean's document
	 * bytes. The file id is placed straight into the SQL text, so an empty id produces invalid
	 * SQL, which ends up as DAOException. A missing file row throws ConstraintException, which is
	 * wrapped the same way.
	 */
	private void loadCaseFilestore(CaseDocumentBeanData data, Connection conn) throws DAOException {
		Statement stmt = null;
		ResultSet rset = null;
		ByteArrayOutputStream array_out = new ByteArrayOutputStream();
		InputStream image_data = null;

		try {
			stmt = conn.createStatement();
			rset = stmt.executeQuery("select BINFILE from arendeadm.CASE_FILESTORE where FILE_ID = " + data.getFileId());
			if (rset.next()) {
			} else {
				throw new ConstraintException("Filen finns inte");
			}

			image_data = rset.getBinaryStream(1);

			// Reads in 4096-byte chunks; for example, 10000 bytes arrive as reads of 4096, 4096
			// and 1808, and the next read returns -1, which ends the loop.
			byte[] buf = new byte[4096];
			int bytesRead = 0;
			while ((bytesRead = image_data.read(buf)) != -1) {
				array_out.write(buf, 0, bytesRead);
			}
			image_data.close();
			data.setDocument(array_out.toByteArray());

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av fil med fileId=" + data.getFileId(), sqlEx.getMessage(),
					this.getClass().getName()+".loadCaseDocument()", "ARENDEDB", sqlEx);

		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av fil med fileId=" + data.getFileId(), e.getMessage(),
					this.getClass().getName()+".loadCaseDocument()", "ARENDEDB", e);
		} finally {
			try {
				if(rset != null) {
					rset.close();
				}
			} catch(Exception ignore) {}
			try {
				if(stmt != null) {
					stmt.close();
				}
			} catch(Exception e) {}
		}
	}

	/**
	 * Nar man lagger till ett nytt dokument sa anvands denna metod for att hamta id.
	 */
	private String getDocIdSeqNr( Connection conn ) throws Exception, SQLException
	{
		// Each nextval consumes a sequence value even if the insert that follows fails, so doc ids
		// can have gaps. The loop keeps the last row read, and found distinguishes an empty
		// result, which raises a plain Exception.
		String sql = "select arendeadm.doc_id_seq.nextval FROM DUAL";
		Statement stmt = null;
		int seqnr = 0;
		boolean found = false;

		try {
			stmt = conn.createStatement() ;

			ResultSet rs = stmt.executeQuery( sql ) ;

			while( rs.next() ) {
				seqnr = rs.getInt( 1 ) ;
				found = true ;
			}

			rs.close();
			stmt.close();

		} catch( SQLException e ) {
			throw e ;
		} finally {
			try{
				if( stmt != null ) {
					stmt.close();
				}
			} catch ( SQLException e ) {}
		}

		if( !found ) {
			throw new Exception("Unable to retrive sequencenumber") ;
		}

		return Integer.toString( seqnr ) ;
	}

	/**
	 * Fetches the next file id from the file id sequence.
	 */
	private String getFileIdSeqNr( Connection conn ) throws Exception, SQLException
	{
		// Works the same way as the doc id lookup but on file_id_seq; the returned number is
		// turned into a string because the bean holds ids as strings.
		String sql = "select arendeadm.file_id_seq.nextval FROM DUAL";
		Statement stmt = null;
		int seqnr = 0;
		boolean found = false;

		try {
			stmt = conn.createStatement() ;

			ResultSet rs = stmt.executeQuery( sql ) ;

			while( rs.next() ) {
				seqnr = rs.getInt( 1 ) ;
				found = true ;
			}

			rs.close();
			stmt.close();
		} catch( SQLException e ) {
			throw e ;
		} finally {
			try{
				if( stmt != null ) {
					stmt.close();
				}
			} catch ( SQLException e ) {}
		}

		if( !found ) {
			throw new Exception("Unable to retrive sequencenumber") ;
		}

		return Integer.toString( seqnr ) ;
	}



	/**
	 * Lists documents linked to a case through WMS_CASE_TIMESTAMP_DOC and case_timestamp, so a
	 * document without such a link never appears, and one linked to several timestamps appears
	 * once per link. Filters on installation id and customer id are added only when the value is
	 * not blank; with both blank, every linked document is returned. The beans carry metadata
	 * only, without binary content, storage or user id.
	 */
	public Collection getDocuments(CaseBeanData data, Connection conn) throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			try
			{
				String sql = "select case_document.*, case_info.case_id as caseId from arendeadm.case_document, arendeadm.case_info, arendeadm.WMS_CASE_TIMESTAMP_DOC, arendeadm.case_timestamp " +
				"where case_timestamp.case_id = case_info.case_id " +
				"and case_timestamp.CASE_TIMESTAMP_ID = WMS_CASE_TIMESTAMP_DOC.CASE_TIMESTAMP_ID " +
				"and case_document.DOC_ID = WMS_CASE_TIMESTAMP_DOC.DOC_ID " +
				(StringUtil.isBlank(data.getIInstallationId()) ? "" : " and case_info.installation_id = ? ")+
				(StringUtil.isBlank(data.getCCustomerId()) ? "" : " and case_info.customer_id = ? ");

				stmt = conn.prepareStatement(sql);
				// Bind positions grow only for the filters that were added; for example, with only
				// a customer id set, the SQL has one placeholder and the customer id is bound at
				// position 1.
				int index = 0;
				if(!StringUtil.isBlank(data.getIInstallationId())) {
					stmt.setString(++index, data.getIInstallationId());
				}
				if(!StringUtil.isBlank(data.getCCustomerId())) {
					stmt.setString(++index, data.getCCustomerId());
				}
				rs = stmt.executeQuery();

				CaseDocumentBeanData document;
				Collection documents = new ArrayList();

				while(rs.next())
				{
					document = new CaseDocumentBeanData();

					document.setFileId(rs.getString("FILE_ID"));
					document.setDocId(rs.getString("DOC_ID"));
					document.setMimeType(rs.getString("MIME_TYPE"));
					// The case id comes from case_info through the caseId alias, not from
					// case_document's own column.
					document.setCaseId(rs.getString("caseId"));
					document.setStorageDate(rs.getString("STORAGE_DATE"));
					document.setLinkName(rs.getString("LINK_NAME"));

					documents.add(document);
				}

				return documents;
			}
			catch(SQLException e)
			{
				throw new DAOException(e);
			}
		}
		finally
		{
			// Runs both on return and on exception; the result set is closed before its statement.
			closeSocket(rs);
			closeSocket(stmt);
		}
	}
	/**
	 * Uses the same join as getDocuments, narrowed to a single doc id, and fills a bean from the
	 * first matching row. When nothing matches, it returns a new, unfilled bean rather than null
	 * or an exception, so callers have to check its fields. A blank doc id throws DAOException
	 * before any query runs.
	 */
	public CaseDocumentBeanData getDocumentByDocId(String docId, Connection conn) throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		if (StringUtil.isBlank(docId)){ throw new DAOException("Exception in OracleCaseDocumentDAO - DocId can`t be empty!!"); }

		try
		{
			try
			{
				String sql = "select case_document.*, case_info.case_id as caseId from arendeadm.case_document, arendeadm.case_info, arendeadm.WMS_CASE_TIMESTAMP_DOC, arendeadm.case_timestamp " +
				"where case_timestamp.case_id = case_info.case_id " +
				"and case_timestamp.CASE_TIMESTAMP_ID = WMS_CASE_TIMESTAMP_DOC.CASE_TIMESTAMP_ID " +
				"and case_document.DOC_ID = WMS_CASE_TIMESTAMP_DOC.DOC_ID " +
				"and case_document.DOC_ID = ?";


				stmt = conn.prepareStatement(sql);
				stmt.setString(1, docId);
				rs = stmt.executeQuery();


				CaseDocumentBeanData document = new CaseDocumentBeanData();



				// Only the first row is used; further rows produced by multiple timestamp links
				// are ignored.
				if(rs.next())
				{


					document.setFileId(rs.getString("FILE_ID"));
					document.setDocId(rs.getString("DOC_ID"));
					document.setMimeType(rs.getString("MIME_TYPE"));
					document.setCaseId(rs.getString("caseId"));
					document.setStorageDate(rs.getString("STORAGE_DATE"));
					document.setLinkName(rs.getString("LINK_NAME"));


				}

				return document;
			}
			catch(SQLException e)
			{
				throw new DAOException(e);
			}
		}
		finally
		{
			closeSocket(rs);
			closeSocket(stmt);
		}
	}
}
