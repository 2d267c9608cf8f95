/*
 * Queries the integration message log: a filtered, paged search over MESSAGE_LOG_VIEW with per-row
 * acknowledgement lookups, a tail of the newest entries, single-entry and stored-message reads,
 * and the list of event names. Log rows are mapped onto MessageLogData beans, with SQL NULL
 * columns turned into empty strings, and lists are collected in the bean's result table. All
 * methods except tailMessageLog run on a Connection supplied by the caller and close only their
 * own statements and result sets; tailMessageLog opens and closes its own connection. SQL errors
 * surface as DAOException everywhere except getEventList, which prints them and returns what it
 * collected.
 */
package com.lannezo.wms.integration.messagehandler.dao;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.dao.BaseDAO;

/**
 * The unqualified helpers addStringFieldToSql, addDateFieldToSql and addAllValuesToSql are not
 * declared here, so they come from BaseDAO or its ancestors.
 */
public class OracleMessageLogDAO
   extends BaseDAO
{
   
	public OracleMessageLogDAO()
   {
   }


   /**
    * Runs the search described by data on conn and fills that same object, which is also returned:
    * rows are appended to its result table, numOfRows is set, and its paging bean's size and
    * position may be updated. At least one field or date filter must add a bind value, otherwise
    * ParameterException is thrown.
    */
   public MessageLogData searchMessageLog(MessageLogData data, Connection conn)
         throws ApplicationException, ParameterException
   {
      ResultSet rs = null;
      ResultSet rsAck = null;
      ResultSet countRs = null;
      PreparedStatement pstmt = null;
      PreparedStatement pstmtAck = null;
      PreparedStatement countStmt = null;
      Statement stmt = null;
      StringBuffer sqlParams = null;
      StringBuffer sqlAckONack = null;
      StringBuffer sqlWhereStart = null;
      StringBuffer sql = null;
      StringBuffer sqlFrom = null;
      StringBuffer sqlFromCount = null;
      StringBuffer sqlFromJoin = null;
      StringBuffer sqlJoin = null;
      Vector fields = null;
      String sqlstr = null;
      String sqlOrderBy = null;
      String tmpCountDistinctSql = null;
      int totalRows = 0;
      int positionToStop = 0;
      int i = 0;
      int numOfRows = 0;
      // When true, no per-row acknowledgement lookup is done and pstmtAck is never prepared.
      boolean noAckONack = false;

      try
      {
         fields = new Vector(10);
         sqlParams = new StringBuffer();
         sqlAckONack = new StringBuffer();
         sql = new StringBuffer();
         sqlFrom = new StringBuffer();
         sqlFromCount = new StringBuffer();
         sqlFromJoin = new StringBuffer();
         sqlJoin = new StringBuffer();
         sqlWhereStart  = new StringBuffer();
         // Newest log id first; the paging positions below count rows in this order.
         sqlOrderBy = " order by l.LOG_ID desc, l.INSTALLATION_ID  ";

         
         // Finds acknowledgement rows whose CORRELATION_ID equals a given message id; only the
         // first returned row is used per message.
         sqlAckONack.append(" select RESPONSE_REASON_ID,LOG_ID from MESSAGE_LOG where CORRELATION_ID = ? and ");
         sqlAckONack.append(" EVENT_NAME in ('GET_ACKNOWLEDGE_FROM_AMM','SEND_ACKNOWLEDGE_FROM_WMS','SEND_ACKNOWLEDGEMENT','GET_ACKNOWLEDGE_TASK','SEND_ACKNOWLEDGE_TASK','SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE','GET_ACKNOWLEDGE_FROM_MASTER_INTERFACE') ");
         
        
         
         
         
         
         sqlParams.append("select distinct l.LOG_ID, l.MESSAGE_ID, l.DIRECTION, l.CORRELATION_ID, l.ENDPOINT_NAME, l.CASE_ID, ");
     	 sqlParams.append("l.BATCH_ID, l.INSTALLATION_ID, l.LOGDATE, ");
         sqlParams.append("l.EXCEPTION, l.EVENT_NAME, l.RESPONSE_REASON_ID, l.LOG_END_DATE, l.ACTION_TYPE_ID ");
         

         sqlFrom.append("from MESSAGE_LOG_VIEW l ");
         sqlFromCount.append("from MESSAGE_LOG_VIEW l ");
         sqlWhereStart.append("where 1 = 1 ");
         
         

         // Response codes 1-3 filter on the acknowledgement row, 4 selects messages without any acknowledgement
         if( (data.getResponseCode() != null) && (data.getResponseCode().equals("1") || data.getResponseCode().equals("2") || data.getResponseCode().equals("3"))  )
         {
        	 // The self-join pairs each message with log rows correlated to it; code 1 keeps pairs
        	 // whose reason is 0, code 2 a positive reason, code 3 any non-null reason. Several
        	 // matching l2 rows would repeat an l row, which the distinct select list collapses.
        	 sqlFromJoin.append(", MESSAGE_LOG_VIEW l2 ");
        	 sqlJoin.append("and l.MESSAGE_ID = l2.CORRELATION_ID ");
        	
        	 if( (data.getResponseCode() != null) && data.getResponseCode().equals("1") )
             {
                sqlJoin.append(" and l2.RESPONSE_REASON_ID = 0 ");
             }
             if( (data.getResponseCode() != null) && data.getResponseCode().equals("2") )
             {
                sqlJoin.append(" and l2.RESPONSE_REASON_ID > 0 and l2.RESPONSE_REASON_ID is not null ");
             }
             if( (data.getResponseCode() != null) && data.getResponseCode().equals("3") )
             {
                sqlJoin.append(" and l2.RESPONSE_REASON_ID is not null ");
             }
         }
         else if( (data.getResponseCode() != null) && data.getResponseCode().equals("4") )
         {
        	 // Code 4 keeps only messages whose id is not the correlation id of any row with a
        	 // reason, and switches off the per-row acknowledgement lookup.
        	 noAckONack = true;
        	 sqlJoin.append(" and l.MESSAGE_ID IS NOT NULL ");
             sqlJoin.append(" and l.MESSAGE_ID NOT IN (SELECT CORRELATION_ID FROM MESSAGE_LOG l2 WHERE l2.correlation_id is not null and l2.RESPONSE_REASON_ID is not null) ");
         }
         else if( data.getInstallationId() != null && !data.getInstallationId().equals("") )
         {
        	 // An installation filter without response code 1 to 3 also switches off the
        	 // acknowledgement lookup.
        	 noAckONack = true;
         }
      
         // The fields vector must stay in the same order as the ? placeholders appended to sql,
         // since one list of values serves both the count and the main query.
         addStringFieldToSql( sql, fields, " and l.BATCH_ID= ? ", data.getBatchId() );
         addStringFieldToSql( sql, fields, " and l.CASE_ID= ? ", data.getCaseId() );
         addStringFieldToSql( sql, fields, " and l.INSTALLATION_ID= ? ", data.getInstallationId() );
         addStringFieldToSql( sql, fields, " and l.MESSAGE_ID= ? ", data.getMessageId() );
         addStringFieldToSql( sql, fields, " and l.CORRELATION_ID= ? ", data.getCorrelationId() );
         addStringFieldToSql( sql, fields, " and l.EVENT_NAME= ? ", data.getEventName() );

            try{

                // The date is normalized and written back into data, so the caller sees the
                // reformatted value; an unparsable date ends as ParameterException.
                if( !StringUtil.isBlank(data.getFromDate()) )
                   data.setFromDate(XDINUtil.formatDate(data.getFromDate()));
                addDateFieldToSql( sql, fields, " and l.LOGDATE >= ? ", data.getFromDate() );

                if( !StringUtil.isBlank(data.getToDate()) )
                    data.setToDate(XDINUtil.formatDate(data.getToDate()));
                addDateFieldToSql( sql, fields, " and l.LOGDATE <= ? ", data.getToDate() );

            } catch ( NotValidDateException e ) {
                throw new ParameterException( "Ogiltigt datumformat!" );
            }
         
         // Prepared once here and re-executed for every row in the loop below.
         if ( noAckONack != true )
         {
        	 pstmtAck = conn.prepareStatement( sqlAckONack.toString() );
         }
         
         // Only the field and date helpers add to fields; the response-code branches add none, so
         // a search with only a response code is rejected in the else branch.
         if ( !fields.isEmpty() )
         {
            // A negative data size means the total is unknown; it is counted only then and skipped
            // while a size of zero or more is stored.
            if( data.getLogListParameters()!= null && data.getLogListParameters().getDataSize() < 0 )
            {
               tmpCountDistinctSql = "select count (*) from ( ";
               // The count uses the same select list, join and response conditions and field
               // filters as the main query, so the total matches the rows it returns.
               tmpCountDistinctSql += sqlParams.toString() + sqlFrom.toString() + sqlFromJoin.toString() + sqlWhereStart.toString() + sqlJoin.toString() + sql.toString() + ")";
               countStmt = conn.prepareStatement( tmpCountDistinctSql );
               addAllValuesToSql( countStmt, fields );
               countRs = countStmt.executeQuery();
               totalRows=0;
               // The count query yields a single row; the loop keeps its value.
               while( countRs.next() )
            	   {totalRows = countRs.getInt(1);}
               data.getLogListParameters().setDataSize( totalRows );
               
               // Positions are 1-based; 0 marks an empty result.
               if( totalRows > 0 )
                  data.getLogListParameters().setCurrentPosition( 1 );
               else
                  data.getLogListParameters().setCurrentPosition( 0 );
            }
            sqlstr = sqlParams.toString() + sqlFrom.toString() + sqlFromJoin.toString() + sqlWhereStart.toString() + sqlJoin.toString() + sql.toString() + sqlOrderBy; 
                   
            // Scroll-insensitive so absolute() can jump straight to the start of the requested
            // page.
            pstmt = conn.prepareStatement( sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY  );
            
            addAllValuesToSql( pstmt, fields );
            rs = pstmt.executeQuery();
            
            // Moves to the row before the page start so the first rs.next() lands on it, e.g.
            // position 21 calls absolute(20) and reads row 21 first.
            if( data.getLogListParameters()!= null && data.getLogListParameters().getCurrentPosition() > 1 )
              rs.absolute(data.getLogListParameters().getCurrentPosition()-1);
            
            while( rs.next() )
            {
               i = 0;
               MessageLogData row = new MessageLogData();
               
               // The ++i in each null check advances the column index and the second getString
               // reads the same column, so columns are consumed in select-list order 1 to 14.
               String logId = (rs.getString(++i) != null)? (rs.getString(i)) : ("");
               numOfRows++;
               
               row.setLogId( logId );
               row.setMessageId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setDirection((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setCorrelationId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setEndpointName((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setCaseId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setBatchId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setInstallationId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               // getString only tests for NULL; the value itself is read as a Timestamp and
               // formatted by DateUtil.
               row.setLogDate((rs.getString(++i) != null)? (DateUtil.formatDateTime(rs.getTimestamp(i))) : (""));
               row.setException((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setEventName((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setResponseReasonId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
               row.setLogEndDate((rs.getString(++i) != null)? (DateUtil.formatDateTime(rs.getTimestamp(i))) : (""));
               row.setMessageActionTypeId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
                     
               
               


               if( noAckONack != true )
               {
            	   // Rows of these three acknowledgement events skip the lookup; for the others
            	   // the first acknowledgement row found overwrites the view's RESPONSE_REASON_ID
            	   // and supplies the response log id. The lookup query itself also matches four
            	   // further acknowledgement event names.
            	   if( (!row.getEventName().equals( "GET_ACKNOWLEDGE_FROM_AMM" )) && (!row.getEventName().equals( "SEND_ACKNOWLEDGE_FROM_WMS" )) && (!row.getEventName().equals( "SEND_ACKNOWLEDGEMENT" )) )                 	
            	   {
            		   pstmtAck.setString(1, row.getMessageId() );
            		   rsAck = pstmtAck.executeQuery();
                  
            		   if ( rsAck.next() )
                	   {
            			   row.setResponseReasonId((rsAck.getString(1) != null)?(rsAck.getString(1)):("") ); 
            			   row.setResponseLogId((rsAck.getString(2) != null)?(rsAck.getString(2)):(""));
                	   }
            	   	}
               	}



               data.getResultTable().add( row );

               // Without paging parameters every matching row is read.
               if( data.getLogListParameters() == null )
                  continue;

               // With position 1 and view size 20 the stop value is 21 and the loop breaks once
               // getRow() reaches 20, giving rows 1 to 20; position 21 gives rows 21 to 40.
               positionToStop = data.getLogListParameters().getCurrentPosition() + data.getLogListParameters().getViewSize();
               if( rs.getRow() >= (positionToStop-1) )
                break;
            }
            // Counts only the rows read for this page, not the total stored in the paging bean.
            data.setNumOfRows( numOfRows );
         }
         else
         {
            throw new ParameterException("Minst en s\u00f6kparameter m\u00e5ste anges!");
         }
         return( data );

      }
      catch( ParameterException pe )
      {
    	 // Rethrown unchanged; without this catch the generic Exception handler below would wrap
    	 // it in ApplicationException.
    	 throw( pe );
      }
      catch( SQLException sqlEx )
      {
         // Carries a user message, the driver's message, the method location, a database label and
         // the SQLException as cause.
         throw new DAOException( "Ett databasfel uppstod n\u00e4r loggar skulle s\u00f6kas fr\u00e5n tabellen message_log.",
                                 sqlEx.getMessage(), getClass().getName() + "searchMessageLog",
                                 "\u00c4rendedatabasen", sqlEx );
      }
      catch ( Exception e )
      {
         // Any other failure becomes ApplicationException carrying only the exception's text; the
         // exception object itself is not passed on.
         throw new ApplicationException( e.toString() );
      }
      finally
      {
          // Each close has its own try so one failing close does not skip the rest; conn belongs
          // to the caller and stays open.
          try { if( rs != null )  rs.close(); } catch (Exception ignore) {}
          try { if( pstmt != null )  pstmt.close(); } catch (Exception ignore) {}
          try { if( countRs != null )  countRs.close(); } catch (Exception ignore) {}
          try { if( countStmt != null )  countStmt.close(); } catch (Exception ignore) {}
          try { if( rsAck != null )  rsAck.close(); } catch (Exception ignore) {}
          
          try { if( pstmtAck != null )  pstmtAck.close(); } catch (Exception ignore) {}
      }
   }

   /**
    * Returns up to 50 newest log rows, each with the endpoint of a correlated row as its
    * acknowledged value, using its own connection to the AmmArendeDB source.
    */
   public MessageLogData tailMessageLog() 
   throws ApplicationException {
	   
	   ResultSet rs = null;
	   PreparedStatement pstmt = null;
	   Statement stmt = null;
	   MessageLogData result = null;
	   StringBuffer sql = null;
	   Connection conn = null;
	   
	   try {

		   conn = ConnectionFactory.getFactory().getConnection( "AmmArendeDB" );
		   
		   result = new MessageLogData();
	   	   sql = new StringBuffer();

	   	   
	   	   sql.append("select l.LOG_ID, l.MESSAGE_ID, l.DIRECTION, l.CORRELATION_ID, l.ENDPOINT_NAME, l.CASE_ID, ");
	   	   sql.append("l.BATCH_ID, l.INSTALLATION_ID, to_char(l.LOGDATE,'YYYY-MM-DD HH24:MI:SS'), l.EXCEPTION, l.EVENT_NAME, l2.ENDPOINT_NAME ");
	   	   sql.append("from MESSAGE_LOG_VIEW l, MESSAGE_LOG_VIEW l2 ");
		   // Oracle's (+) outer join keeps messages without a correlated row; their
		   // l2.ENDPOINT_NAME is NULL and becomes an empty acknowledged value. A message with
		   // several correlated rows appears once per match, and each copy counts toward the 50.
		   sql.append("where l.MESSAGE_ID = l2.CORRELATION_ID(+) ");
		   sql.append(" order by LOG_ID desc ");
		   
		   stmt = 	conn.createStatement();
		   // The driver stops after 50 rows of the ordered result.
		   stmt.setMaxRows(50);
		   rs = stmt.executeQuery( sql.toString() );
	   	 
		   int i=0;
		   while( rs.next() )
		   {
			   i=0;
			   MessageLogData row = new MessageLogData();
			   row.setLogId( (rs.getString(++i) != null)? (rs.getString(i)) : ("") );
			   row.setMessageId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setDirection((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setCorrelationId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setEndpointName((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setCaseId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setBatchId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setInstallationId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   row.setLogDate((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   // Only line-feed characters are stripped from the exception text; other characters
			   // are kept.
			   row.setException((rs.getString(++i) != null)? (StringUtils.replace( rs.getString(i), "\n", "" )) : (""));
			   row.setEventName((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			  
			   row.setAcknowledged((rs.getString(++i) != null)? (rs.getString(i)) : (""));
			   
			   result.getResultTable().add( row );
		   }
		   
		   // Restores the no-limit setting of 0; reached only when the read loop completes without
		   // error.
		   stmt.setMaxRows(0);
	   }
	   catch( SQLException sqlEx )
	   {
		   throw new DAOException( "Ett databasfel uppstod n\u00e4r loggar skulle s\u00f6kas fr\u00e5n tabellen message_log.",
				   sqlEx.getMessage(), getClass().getName() + "tailMessageLog",
				   "\u00c4rendedatabasen", sqlEx );
	   }
	   catch ( Exception e )
	   {
		   throw new ApplicationException( e.toString() );
	   }
	   finally
	   {
		   try { if( rs != null )  rs.close(); } catch (Exception ignore) {}
		   try { if( pstmt != null )  pstmt.close(); } catch (Exception ignore) {}
		   // The connection was opened in this method, so it is closed here on every path.
		   try { if( conn != null )  conn.close(); } catch (Exception ignore) {}

	   }
	   
	   
	   return result;
   }
   

   /**
    * Returns the stored message bytes for logId from MESSAGE_LOG_FILESTORE. A missing row throws
    * ConstraintException, which the generic catch below turns into DAOException like any other
    * failure.
    */
   public byte[] loadMessage(String logId, Connection conn) throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      ByteArrayOutputStream array_out = new ByteArrayOutputStream();
      InputStream image_data = null;

      try
      {
         
         stmt = conn.prepareStatement("select MESSAGE from MESSAGE_LOG_FILESTORE where LOG_ID = ?");
         stmt.setString(1, logId);
         rset = stmt.executeQuery();
         if (rset.next())
         {
            image_data = rset.getBinaryStream(1);
         }
         else
         {
            throw new ConstraintException("Filen finns inte");
         }
         
         int bytesRead = 0;
      
         // Copies the stream in 4 KB chunks until read returns -1; the whole message is held in
         // memory.
         byte[] buf = new byte[4*1024];
         while((bytesRead = image_data.read(buf)) != -1) 
         {
            array_out.write(buf, 0, bytesRead);
         }

         image_data.close();
         return(array_out.toByteArray());
         
      }
      catch(SQLException sqlEx)
      {
         throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av fil med fileId=" + logId,
                                 sqlEx.getMessage(), getClass().getName() + ".loadMessage()", "ARENDEDB", sqlEx);
      }
      catch(Exception e)
      {
         throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av fil med fileId=" + logId,
                                 e.getMessage(), getClass().getName() + ".loadMessage()", "ARENDEDB", e);
      }
      finally
      {
         try{if(rset != null){rset.close();}}catch(Exception e){}
         try{if(stmt != null){stmt.close();}}catch(Exception e){}
      }
   }

   /**
    * Returns null when no row has this log id, so callers must check. The log date comes
    * preformatted by Oracle's to_char as YYYY-MM-DD HH24:MI:SS, unlike searchMessageLog, which
    * formats it with DateUtil.
    */
   public MessageLogData loadMessageLog( String logId, Connection conn ) throws DAOException
   {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      int i = 0;
      StringBuffer sql = null;
		
	  MessageLogData row = null;
      try
      {
         sql = new StringBuffer();
         sql.append("select l.LOG_ID, l.MESSAGE_ID, l.DIRECTION, l.CORRELATION_ID, l.ENDPOINT_NAME, l.CASE_ID, ");
         sql.append("l.BATCH_ID, l.INSTALLATION_ID, to_char(l.LOGDATE,'YYYY-MM-DD HH24:MI:SS'), l.EXCEPTION, l.EVENT_NAME ");
         sql.append("from MESSAGE_LOG_VIEW l ");
         sql.append("where log_id = ?");
      	   
         stmt = conn.prepareStatement( sql.toString() );
         stmt.setString(1, logId);
         rs = stmt.executeQuery();
      	 
      	 if (rs.next())
      	 {
      		i = 0;
            row = new MessageLogData();
            row.setLogId( (rs.getString(++i) != null)? (rs.getString(i)) : ("") );
            row.setMessageId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setDirection((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setCorrelationId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setEndpointName((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setCaseId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setBatchId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setInstallationId((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setLogDate((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setException((rs.getString(++i) != null)? (rs.getString(i)) : (""));
            row.setEventName((rs.getString(++i) != null)? (rs.getString(i)) : (""));
      	 }
      	 return row;
      }
      catch(SQLException sqlEx)
      {
         throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av log med logId=" + logId,
                                 sqlEx.getMessage(), getClass().getName() + ".loadMessageLog()", "ARENDEDB", sqlEx);
      }
      catch(Exception e)
      {
         throw new DAOException( "Ett databasfel uppstod vid upl\u00e4sning av log med logId=" + logId,
                                 e.getMessage(), getClass().getName() + ".loadMessageLog()", "ARENDEDB", e);
      }
      finally
      {
         try{if(rs != null){rs.close();}}catch(Exception e){}
         try{if(stmt != null){stmt.close();}}catch(Exception e){}
      }
   }

   /**
    * Builds list-box entries from the distinct event names, using each name as both id and label
    * and a NULL name as an empty string. It never throws: any failure is printed and the entries
    * collected so far, possibly none, are returned.
    */
   public Collection getEventList( Connection conn )
   {
      Statement stmt = null;
      ResultSet rs = null;
      String guery = null;
      String tmpstr = null;
      ListBoxBeanData data = null;
      Vector list = new Vector();
      
      try
      {
         guery = "select distinct event_name from event";
         stmt = conn.createStatement();
      	 rs = stmt.executeQuery(guery);
      	 while(rs.next())
      	 {
      		 data = new ListBoxBeanData();
      		 tmpstr = ((rs.getString(1) != null)? (rs.getString(1)) : (""));
      		 data.setId(tmpstr);
      		 data.setName(tmpstr);
      		 list.add(data);
      	 }
      }
      catch(Exception e)
      {
     	 System.out.println("SQLException " + e.getMessage());
      }
      finally
      {
         try{if(rs != null){rs.close();}}catch(Exception e){}
         try{if(stmt != null){stmt.close();}}catch(Exception e){}
      }
	  return list;
   }
}
