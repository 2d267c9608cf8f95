package se.melritix.kss.ejb.dao.cases;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

   /**
    * Stores the document bytes in CASE_FILESTORE, creates a CASE_DOCUMENT row pointing at it, and
    * links that document to the case and timestamp. Nothing is written if the file sequence
    * returns no row or an empty value. In that case the data is returned unchanged, without a
    * document id. The steps run on the caller's connection, and this method neither commits nor
    * rolls back.
    */
   public TimeStampVO newTimeStampDocument(TimeStampVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      ResultSet rs = null;
      PreparedStatement stmt1 = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String doc_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream( data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta ett nytt blods id
         pst = conn.prepareStatement("select arendeadm.file_id_seq.nextval FROM DUAL");
         rset = pst.executeQuery();
         if(rset.next()) {
            file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();
      // true om file_id finns
         if(file_id != null && !(file_id).equals("")) {
         // lägger till i filstore state
            pst = conn.prepareStatement("insert into arendeadm.CASE_FILESTORE values(?,?,?)");
            // The sequence value comes back as text and is parsed to int for the key column.
            // Values above Integer.MAX_VALUE would make this throw NumberFormatException, which is
            // not caught here.
            pst.setInt(1, Integer.parseInt(file_id));
            // The stream reads from the in-memory copy of data.getDocument(). The length passed
            // must match the byte count, because the same value is stored as the file length in
            // the third column.
            pst.setBinaryStream(2,in,data.getFileSize());
            pst.setInt(3, data.getFileSize());
            pst.executeUpdate();
            pst.close();

            // The Swedish short date style formats as year-month-day with dashes, which matches
            // the 'YYYY-MM-DD' mask the insert hands to to_date below. A different locale would
            // change the order and break the conversion.
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            // Set before the insert so the first bound parameter always gets "Database" and never
            // the null branch.
            data.setStorage("Database");
         // hämta ett nytt blob id
            pst = conn.prepareStatement("select arendeadm.doc_id_seq.nextval FROM DUAL");
            rset = pst.executeQuery();
            if(rset.next()) {
               doc_id  = rset.getString(1)!=null?rset.getString(1) :"";
            }
            rset.close();
            pst.close();
         // lägger till i case_document
            buff = new StringBuffer(400);
          // insert
            buff.append("insert into arendeadm.CASE_DOCUMENT (FILE_ID, DOC_ID, STORAGE, MIME_TYPE, LINK_NAME, USER_ID, STORAGE_DATE ) ");
            buff.append("values (");
          // Fileid
            buff.append((file_id.equals(""))?"null":file_id).append(",");
          // Docid
            buff.append((doc_id.equals(""))?"null":doc_id).append(",");
          // storage, mime_type, link name
            buff.append("?,?,?,");
            // user id
            buff.append("null,");
            // Store date
            buff.append((today_date.equals(""))?"null":"to_date('" + today_date + "','YYYY-MM-DD')").append(")");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, (data.getStorage().equals(""))?null:data.getStorage());
            pst.setString(2, (data.getContentType().equals(""))?null:data.getContentType());
            pst.setString(3, (data.getLinkName().equals(""))?null:data.getLinkName());
            int i = pst.executeUpdate();
            // Exactly one row must be inserted. Otherwise the call fails before the timestamp link
            // is written, while the filestore row already exists on this connection.
            if (i != 1)
                throw new DAOException("Det gick inte att lägga till ärendet.",
                                          String.valueOf(i), (pst.getWarnings()).toString(), getClass().getName() + ".newCase()");
          // Lagg in doc_id i Case_timestamp_doc
            buff = new StringBuffer(400);
            buff.append("insert into arendeadm.CASE_TIMESTAMP_DOC (CASE_ID, TIMESTAMP_ID, DOC_ID) ");
            buff.append("values (?,?,?)");
            stmt1 = conn.prepareStatement(buff.toString());
            // Empty strings become SQL null. A null case id or timestamp id would throw
            // NullPointerException here instead.
            stmt1.setString(1, (data.getCaseId().equals(""))?null:data.getCaseId());
            stmt1.setString(2, (data.getTimeStampId().equals(""))?null:data.getTimeStampId());
            stmt1.setString(3, (doc_id.equals(""))?null:doc_id);
            stmt1.executeUpdate();
            // Only reached after all three inserts, so the caller sees a document id only when the
            // link row was written.
            data.setDocumentId(doc_id);
         }
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
   finally
      {
         // rs is never assigned in this method, so this close is always skipped. The real result
         // sets are closed through rset.
         try { if (rs != null) rs.close(); }
         catch (Exception ignore) {}

         try { if (stmt1 != null) stmt1.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         // Closing the DataInputStream also closes the underlying byte array stream.
         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
      return data;
   }

   // Add a help document to filestore with document.
   // Returns the document id added
   public String newHelpDocument(DocumentVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      Statement stmt = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String doc_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream(data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta ett nytt blods id
         pst = conn.prepareStatement("select arendeadm.file_id_seq.nextval FROM DUAL");
         rset = pst.executeQuery();
         if(rset.next()) {
            file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();
      // true om file_id finns
         if(file_id != null && !(file_id).equals("")) {
         // lägger till i filstore state
            pst = conn.prepareStatement("insert into arendeadm.CASE_FILESTORE values(?,?,?)");
            pst.setInt(1, Integer.parseInt(file_id));
            pst.setBinaryStream(2,in,data.getFileSize());
            pst.setInt(3, data.getFileSize());
            pst.executeUpdate();
            pst.close();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            data.setStorage("Database");
         // hämta ett nytt blob id
            pst = conn.prepareStatement("select arendeadm.doc_id_seq.nextval FROM DUAL");
            rset = pst.executeQuery();
            if(rset.next()) {
               doc_id  = rset.getString(1)!=null?rset.getString(1) :"";
            }
            rset.close();
            pst.close();
         // lägger till i case_document
            stmt = conn.createStatement();
            buff = new StringBuffer(400);
          // insert
            buff.append("insert into arendeadm.CASE_DOCUMENT (FILE_ID, DOC_ID, STORAGE, MIME_TYPE, LINK_NAME, USER_ID, STORAGE_DATE ) ");
            buff.append("values (");
          // Fileid
            buff.append((file_id.equals(""))?"null":file_id).append(",");
          // Docid
            buff.append((doc_id.equals(""))?"null":doc_id).append(",");
          // storage, mime_type, link name
            buff.append("?,?,?,");
            // user id
            buff.append("null,");
            // Store date
            buff.append((today_date.equals(""))?"null":"to_date('" + today_date + "','YYYY-MM-DD')").append(")");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, (data.getStorage().equals(""))?null:data.getStorage());
            pst.setString(2, (data.getContentType().equals(""))?null:data.getContentType());
            pst.setString(3, (data.getLinkName().equals(""))?null:data.getLinkName());
            int i = pst.executeUpdate();
            if (i != 1)
                throw new DAOException("Det gick inte att lägga till ärendet.",
                                          String.valueOf(i), (pst.getWarnings()).toString(), getClass().getName() + ".newCase()");
            else
            {
            // Lagg in focus_help_document
                buff = new StringBuffer(400);
                buff.append("insert into arendeadm.FOCUS_HELP_DOCUMENT (DOCUMENT_ID) ");
                // doc_id is concatenated unquoted, which only works while it is the numeric text
                // read from the sequence.
                buff.append("values (" + doc_id + ")");
                stmt.executeUpdate(buff.toString());
            }

         }
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
      finally
      {
         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
     return doc_id;
   }

   // Update CASE_DOCUMENT with CASE_FILESTORE
   public void updateTimeStampDocument(TimeStampVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      ResultSet rs = null;
      Statement stmt = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream( data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta fileid
         pst = conn.prepareStatement("select file_id FROM arendeadm.CASE_DOCUMENT where DOC_ID = ?");
         pst.setString(1,data.getDocumentId());
         rset = pst.executeQuery();
         if(rset.next()) {			  
          // A null FILE_ID becomes an empty string, which skips the update block below.
          file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();

         if(file_id != null && !(file_id).equals("")) {
         // Uppdatera Casefilestore
            pst = conn.prepareStatement("update arendeadm.CASE_FILESTORE set binfile=?, filelength=? WHERE file_id=?");
            pst.setBinaryStream(1,in,data.getFileSize());
            pst.setInt(2, data.getFileSize());
            pst.setInt(3, Integer.parseInt(file_id));

            pst.executeUpdate();
            pst.close();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            data.setStorage("Database");
         // uppdaterar case_document
            buff = new StringBuffer(400);
            buff.append("update arendeadm.CASE_DOCUMENT set MIME_TYPE = ?, LINK_NAME=?, ");
            // Both FILE_ID and DOC_ID are matched, so the update only touches the row the file id
            // was read from.
            buff.append(" USER_ID=null, STORAGE_DATE = to_date(?,'YYYY-MM-DD') where FILE_ID = ? AND DOC_ID = ?");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, data.getContentType());
            pst.setString(2, data.getLinkName());
            pst.setString(3, today_date);
            pst.setInt(4, Integer.parseInt(file_id));
            // The document id was bound as a string in the lookup but is parsed here. A
            // non-numeric id passes the lookup step only to fail at this point.
            pst.setInt(5, Integer.parseInt(data.getDocumentId()));
            pst.executeUpdate();
         }
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
      finally
      {
         try { if (rs != null) rs.close(); }
         catch (Exception ignore) {}

         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
   }

   // Update the help document in filestore
   public void updateHelpDocument(DocumentVO data, Connection conn) throws DAOException, ParameterException {

      InputStream inputstream = null;
      ResultSet rs = null;
      Statement stmt = null;
      PreparedStatement pst = null;
      StringBuffer buff = null;
      String file_id = null;
      String today_date = null;
      DataInputStream in = null;
      ByteArrayInputStream byte_array = null;
      ResultSet rset = null;

      try{
         byte_array = new ByteArrayInputStream( data.getDocument());
         inputstream   = (InputStream)byte_array;
         in   = new DataInputStream(inputstream);
      // hämta fileid
         pst = conn.prepareStatement("select file_id FROM arendeadm.CASE_DOCUMENT where DOC_ID = ?");
         pst.setString(1, data.getDocumentId());
         rset = pst.executeQuery();
         if(rset.next()) {
          file_id  = rset.getString(1)!=null?rset.getString(1) :"";
         }
         rset.close();
         pst.close();

         if(file_id != null && !(file_id).equals("")) {
         // Uppdatera Casefilestore
            pst = conn.prepareStatement("update arendeadm.CASE_FILESTORE set binfile=?, filelength=? WHERE file_id=?");
            pst.setBinaryStream(1,in,data.getFileSize());
            pst.setInt(2, data.getFileSize());
            pst.setInt(3, Integer.parseInt(file_id));

            pst.executeUpdate();
            pst.close();

            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            today_date = f.format(new Date());
            data.setStorage("Database");
         // uppdaterar case_document
            buff = new StringBuffer(400);
            buff.append("update arendeadm.CASE_DOCUMENT set MIME_TYPE = ?, LINK_NAME=?, ");
            buff.append(" USER_ID=null, STORAGE_DATE = to_date(?,'YYYY-MM-DD') where FILE_ID = ? AND DOC_ID = ?");

            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, data.getContentType());
            pst.setString(2, data.getLinkName());
            pst.setString(3, today_date);
            pst.setInt(4, Integer.parseInt(file_id));
            pst.setInt(5, Integer.parseInt(data.getDocumentId()));
            pst.executeUpdate();
         }
      }
      catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod när ärendet skulle skapas.", sqlEx.getMessage(),
                                getClass().getName() + ".newCase()", "Ärendedatabasen", sqlEx);
      }
      finally
      {
         try { if (rs != null) rs.close(); }
         catch (Exception ignore) {}

         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (pst != null) pst.close(); }
         catch (Exception ignore) {}

         try { if (in != null) in.close(); }
         catch (Exception ignore) {}
      }
   }

   // Get a timestamp document with its file contents
   // Throws a ConstraintException if the id does not exist
   public TimeStampVO getFile(String documentId, Connection conn) throws DAOException, ConstraintException 
   {
      PreparedStatement    pstmt  = null; 
    Statement stmt = null;
      ResultSet rset = null;
      InputStream image_data = null;
      TimeStampVO tsvo = null;
      String fileId = null;
      String tmpstr = null;
      ByteArrayOutputStream array_out = new ByteArrayOutputStream();

      try
      {
         tsvo = new TimeStampVO();         

            pstmt = conn.prepareStatement("select FILE_ID, DOC_ID, MIME_TYPE, LINK_NAME " +
                    "from arendeadm.CASE_DOCUMENT where doc_id = ?");

            // A non-numeric documentId throws NumberFormatException. The general catch below turns
            // that into a DAOException.
            pstmt.setInt(1, Integer.parseInt(documentId));

            rset = pstmt.executeQuery();

            if (!rset.next())
                throw new ConstraintException("Filen finns inte");

            tmpstr  = rset.getString(1);
            // getString returns null for SQL null, and wasNull maps it to an empty string so the
            // VO never holds null.
            fileId  = rset.wasNull() ? "" : tmpstr;
            tmpstr  = rset.getString(2);
            tsvo.setDocumentId(rset.wasNull() ? "" : tmpstr);
            tmpstr  = rset.getString(3);
            tsvo.setContentType(rset.wasNull() ? "" : tmpstr);
            tmpstr  = rset.getString(4);
            tsvo.setLinkName(rset.wasNull() ? "" : tmpstr);

            rset.close();
            pstmt.close();               
         
         if (fileId!= null && !fileId.equals("")) {
            stmt = conn.createStatement();
            rset = 
               stmt.executeQuery(
                  "select BINFILE from arendeadm.CASE_FILESTORE where FILE_ID = " + fileId);
                  if (!rset.next())
                   throw new ConstraintException("Filen finns inte");
                  image_data = rset.getBinaryStream(1);
         } // end fileid != null
         // image_data ska läsas
         byte[] buf = new byte[4096];
         int bytesRead=0;
         while((bytesRead=image_data.read(buf)) != -1) {
         array_out.write(buf, 0, bytesRead);
         }
         // The blob stream is closed before the result set in the finally block closes.
         image_data.close();
         tsvo.setDocument(array_out.toByteArray());

         return tsvo;
      }
      catch (ConstraintException ce) {
         throw ce;
      }
      catch (SQLException sqlEx ) {
         throw new DAOException("Ett databasfel uppstod vid hämtning av fil med " +
                                " filId=" + fileId, sqlEx.getMessage(),
                                getClass().getName() + ".getFile()", "ÄrendeDatabas", sqlEx);
      }
      catch (Exception e ) {
         throw new DAOException("Ett databasfel uppstod vid hämtning av fil med " +
                                " filId=" + fileId, e.getMessage(),
                                getClass().getName() + ".getFile()", "ÄrendeDatabas", e);
      }
      finally
      {
         try { if (rset != null) rset.close(); }
         catch (Exception ignore) {}

         try { if (stmt != null) stmt.close(); }
         catch (Exception ignore) {}

         try { if (pstmt != null) pstmt.close(); }
         catch (Exception ignore) {}

      }
   }


}
