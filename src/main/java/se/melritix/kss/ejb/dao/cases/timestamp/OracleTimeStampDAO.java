/*
 * Stores and reads case timestamps: one row per case id and timestamp id, holding a sign, a date,
 * a comment and reference columns. createTimeStamp inserts an empty row per timestamp type
 * connected to the case type and fills the TimeStampBeanData map and vector. loadTimeStamp and
 * most other readers build TimeStampVO objects with SQL NULL turned into empty strings, while
 * updateTimeStamp and the setTimeStampValue variants write values back and bind blank input as SQL
 * NULL. Every method uses the caller's Connection and closes only its own statements and result
 * sets, leaving commit and rollback to the caller. One setTimeStampValue overload falls back to
 * createTimeStamp when its update matches no row.
 */
package se.melritix.kss.ejb.dao.cases.timestamp;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * getUser, used below for default signatures and the connection client tag, is not declared in
 * this class. The class keeps no per-instance state of its own.
 */
public class OracleTimeStampDAO extends BaseDAO implements TimeStampDAO{
    /**
     * Shared by every caller of StringToSQLDate. The pattern reads a four-digit year, then month
     * and day, separated by dashes.
     */
    private static SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * parse moves this index past the text it consumed. On failure it leaves the index where it
	 * was and sets an error index instead.
	 */
	private static ParsePosition parserP = new ParsePosition(0);

    /**
     * Turns yyyy-MM-dd text into a java.sql.Date at midnight in the default time zone, while null
     * and the empty string both give null. Only the leading date is read, so characters after a
     * match are ignored. Text that does not match makes parse return null, and the getTime call
     * then throws a NullPointerException.
     */
    public static Date StringToSQLDate(String date) {
        if (date != null && !date.equals("")) {
            // The shared parse position must start from the beginning on every call
            parserP.setIndex(0);
            return new java.sql.Date(dateFormater.parse(date, parserP).getTime());
        } else {
            return null;
        }
    }

    /**
     * Writes every TimeStampVO in the bean's timestamp map back to its row, matched by the bean's
     * case id and each VO's timestamp id. Each VO is validated and then bound to one of two update
     * statements, which are prepared lazily and reused across entries. Updates run one at a time,
     * so rows written before a failure stay written in the caller's transaction.
     */
    public void updateTimeStamp(TimeStampBeanData data, Connection conn) throws DAOException, ParameterException {
        PreparedStatement stmt = null;
        PreparedStatement stmtControl = null;
        PreparedStatement bound = null;
        StringBuffer buff = null;
        StringBuffer buffControl=null;
        TimeStampVO vo = null;
        HashMap timestamp_map = null;
        FormatDate formatDate = new FormatDate();
        int counter=0;

        try {
            // Full update with eight placeholders: sign, date text, comment, case ref, performer
            // unit and comment id, then the case id and timestamp id of the WHERE clause.
            buff = new StringBuffer(100);
            buff.append("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            buff.append("TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD'), TIMESTAMP_COMMENT=?, ");
            buff.append("CASE_ID_REF=?, SYS_UPDATED=sysdate, PERFORMER_UNIT_ID=? , TIMESTAMP_COMMENT_ID=? ");
            buff.append("where CASE_ID= ? and TIMESTAMP_ID=?");


            // Reduced update with six placeholders. It leaves TIMESTAMP_SIGN and TIMESTAMP_DATE as
            // they are and is used only when control is ignored for an empty date.
            buffControl = new StringBuffer(100);
            buffControl.append("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            buffControl.append("TIMESTAMP_COMMENT=?, ");
            buffControl.append("CASE_ID_REF=?, SYS_UPDATED=sysdate, PERFORMER_UNIT_ID=? , TIMESTAMP_COMMENT_ID=? ");
            buffControl.append("where CASE_ID= ? and TIMESTAMP_ID=?");

            timestamp_map = data.getTimeStampMap();

            // A null or empty map updates nothing and prepares no statement.
            if (timestamp_map != null && timestamp_map.size() > 0) {
                Set map = timestamp_map.entrySet();
                Iterator i = map.iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    vo = (TimeStampVO) entry.getValue();
                    // Parameter positions restart at one for each entry. The counter ends at 8 for
                    // the full statement and at 6 for the reduced one.
                    counter=0;
                    // A non-empty date is normalized by FormatDate, and a null result is taken as
                    // a bad date. In the other branch a null date is rejected, but an empty string
                    // is let through and later either bound as SQL NULL or skipped.
                    if (vo.getTimeStampDate()!=null && !vo.getTimeStampDate().equals("")){
                       vo.setTimeStampDate(formatDate.formatDate( vo.getTimeStampDate()));

                       if(vo.getTimeStampDate()==null){
                           throw new ParameterException("Datumet är felaktigt ifyllt.");
                       }

                    }else{
                        if(vo.getTimeStampDate()==null){
                            throw new ParameterException("Datumet är felaktigt ifyllt.");
                        }
                    }

                    // The sign defaults to the current user only when a date is present and no
                    // sign was given. A sign that was given is kept as is.
                    if((vo.getTimeStampDate() != null  && !vo.getTimeStampDate().equals("") ) &&
                    		(vo.getTimeStampSign() == null || vo.getTimeStampSign().equals(""))) {
                    	vo.setTimeStampSign(this.getUser());
                    }
                    // Picks the reduced statement when the bean ignores control, the date is empty
                    // and the VO's controlNull is "Y". getControlNull must return non-null here; a
                    // NullPointerException would reach the catch-all and come out as a
                    // DAOException.
                    if(data.isIgnoreControl() &&
                    		(vo.getTimeStampDate()==null || vo.getTimeStampDate().equals("")) &&
                    		vo.getControlNull().equals("Y")

                    ){
                        // Each statement is prepared on first use only. Later entries clear the
                        // old bindings so that nothing carries over from the previous VO.
                        if (stmtControl == null) {                      
                            stmtControl = conn.prepareStatement(buffControl.toString());
                           }else {
                           stmtControl.clearParameters();
                    	}
                        // bound is the statement filled for this entry, and every binding below
                        // goes through it whichever statement was chosen.
                        bound = stmtControl;
                    }else{
                        if (stmt == null) {
                            stmt = conn.prepareStatement(buff.toString());
                           }else {
                           stmt.clearParameters();
                    	}
                        bound = stmt;
                    }
                    
                  // This test is the exact negation of the one that picked the statement, since a
                  // null date was already rejected. Sign and date are therefore bound only for the
                  // full statement, and the remaining positions line up: the comment lands on 3 in
                  // the full update and on 1 in the reduced one.
                  if(!data.isIgnoreControl() ||  (vo.getTimeStampDate() != null  &&
                            !vo.getTimeStampDate().equals("")) ||
                            !vo.getControlNull().equals("Y")){
                     counter++;
                    bound.setString(counter, vo.getTimeStampSign());
                    // An empty date is bound as a VARCHAR NULL, so to_date yields NULL and the
                    // column is cleared.
                    if (!vo.getTimeStampDate().equals("")) {
                        counter++;
                        bound.setString(counter, vo.getTimeStampDate());
                    } else {
                        counter++;
                        bound.setNull(counter, java.sql.Types.VARCHAR);
                    }
                  }
                    counter++;
                    bound.setString(counter, vo.getTimeStampComment());

                    // An empty reference id is written as INTEGER NULL. Any other text must parse
                    // as an int, or the NumberFormatException is wrapped by the catch-all into a
                    // DAOException. The same rule holds for the performer unit and comment id
                    // below, and each of these getters must return non-null.
                    if (!vo.getCaseIdRef().equals("")) {
                        counter++;
                        bound.setInt(counter, Integer.parseInt(vo.getCaseIdRef()));
                    } else {
                        counter++;
                        bound.setNull(counter, java.sql.Types.INTEGER);
                    }

                    if (!vo.getPerformerUnitId().equals("")) {
                        counter++;
                        bound.setInt(counter, Integer.parseInt(vo.getPerformerUnitId()));
                    } else {
                        counter++;
                        bound.setNull(counter, java.sql.Types.INTEGER);
                    }

                    if (!vo.getTimeStampCommentId().equals("")) {
                        counter++;
                        bound.setInt(counter, Integer.parseInt(vo.getTimeStampCommentId()));
                    } else {
                        counter++;
                        bound.setNull(counter, java.sql.Types.INTEGER);
                    }

                    // The WHERE key comes from the bean's case id and the VO's own timestamp id.
                    // The map key of the entry is not used.
                    counter++;
                    bound.setInt(counter, Integer.parseInt(data.getCaseId()));
                    counter++;
                    bound.setInt(counter, Integer.parseInt(vo.getTimeStampId()));

                    // Tags the connection with user, case, timestamp, comment, date and case type.
                    // Any failure here is ignored so it never stops the update, and the tag is
                    // cleared in finally.
                    try {
                        StringBuffer dbClientInfo = new StringBuffer(50);
                        dbClientInfo.append("User: " + this.getUser());
                        dbClientInfo.append(" CaseId: " + data.getCaseId());
                        dbClientInfo.append(" TSId: " + vo.getTimeStampId());
                        dbClientInfo.append(" TSComment: " + vo.getTimeStampComment());
                        dbClientInfo.append(" TSDate: " + vo.getTimeStampDate());
                        dbClientInfo.append(" CaseTypeId: " + data.getCaseTypeId());
                        ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
                     } catch (Exception ignore) {}
                    
                    // Repeats the statement choice so the update runs on the statement that was
                    // just bound.
                    if (data.isIgnoreControl() &&
                    		(vo.getTimeStampDate()==null || vo.getTimeStampDate().equals("")) &&
                    		vo.getControlNull().equals("Y")){                    
                        stmtControl.executeUpdate();
                    }else{
                    stmt.executeUpdate();
                    }
                }
            }
        }catch(ParameterException param) {  
            // Validation errors pass through unchanged, so the caller gets the date message rather
            // than a wrapped DAOException.
            throw param;    
        }catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".updateTimeStamp()", "Anläggningsdatabasen", sqlEx);

        }catch (Exception e) {
            // Runtime failures, such as a non-numeric id field, also end up as a DAOException with
            // the same message.
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    e.getMessage(), getClass().getName() +
                    ".updateTimeStamp()", "Anläggningsdatabasen", e);

        } finally {
            // Clears the client tag and closes both statements. Each step swallows its own error,
            // so cleanup cannot replace an exception already in flight.
            try { ConnectionFactory.clearConnectionClientInfo(conn); } catch (Exception e) {}
            try{if (stmt != null) stmt.close();}catch(Exception e){}            
            try{if (stmtControl != null) stmtControl.close();}catch(Exception e){}

        }
    }

    /**
     * Creates rows for all timestamp types connected to the bean's case type. Passing null rather
     * than an empty array also turns on the dynamic-timestamp filter for the two case types tested
     * below.
     */
    public void createTimeStamp(TimeStampBeanData data, Connection conn) throws DAOException, ConstraintException {
        this.createTimeStamp(data, null, conn);
    }

    /**
     * Looks up the timestamp types connected to the bean's case type, optionally narrowed to
     * specificTimestamps, and inserts one empty row per type for the bean's case. It then replaces
     * the bean's map and vector with VOs built from the type configuration, not from the new rows.
     * No check for an existing row is made, so each call inserts afresh for every selected type.
     */
    public void createTimeStamp(
            TimeStampBeanData data,
            String[] specificTimestamps,
            Connection conn) throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpId = "";
        String tmpName = "";
        String tmpHidden = "";
        String tmpReadOnly = "";
        String tmpChange = "";
        String tmpControlNull = "";
        TimeStampVO vo = null;
        HashMap timestamp_map = new HashMap();
        Vector timestamp_vec = new Vector();
        PreparedStatement pst = null;

        try {
          String specific = "";
          String dynamic = "";
          // The dynamic filter is considered only when specificTimestamps is null. An empty array
          // adds neither filter, so it selects every connected type, dynamic ones included.
          if (specificTimestamps == null
                  ) {
              // Case type ids are compared as strings. A case type of 0132 would skip this filter,
              // yet parseInt below would still query type 132.
              if (data.getCaseTypeId().equals("132") ||
                      data.getCaseTypeId().equals(String.valueOf(157))) {
                  // Dynamic timestamps are not created for these case types
                  dynamic = " and ctc.TIMESTAMP_DYNAMIC is null ";

              }
          }


          // Builds one placeholder per id; three ids give and ctc.TIMESTAMP_ID IN (?, ?, ?). The
          // ids are bound later and never concatenated into the SQL.
          if (specificTimestamps != null && specificTimestamps.length > 0) {
              specific = " and ctc.TIMESTAMP_ID IN (";
              for (int i = 0; i < specificTimestamps.length; i++) {
                  if (i > 0) {
                      specific += ", ";
                  }
                  specific += "?";
              }
              specific += ") ";
          }
            
            // Columns are read by position below, so their order here fixes the getString indexes
            // 1 to 7. Rows come back in the configured timestamp order.
            buff.append(" select ctc.TIMESTAMP_ID, ct.TIMESTAMP_NAME, ctc.TIMESTAMP_HIDDEN,  ctc.TIMESTAMP_READONLY, ctc.TIMESTAMP_CHANGE, ct.TIMESTAMP_CHANGE_DESC, ctc.CONTROL_NULL from   ");
            buff.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " ctc, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " ct where ");
            buff.append(" ctc.TIMESTAMP_ID = ct.TIMESTAMP_ID and ");
            buff.append(" CASE_TYPE_ID = ? ");
            buff.append(specific);
            buff.append(dynamic);
            buff.append(" order by timestamp_order asc");
            stmt =conn.prepareStatement(buff.toString());
            // Placeholder 1 is the case type as an int. A non-numeric value throws
            // NumberFormatException, which the SQLException handler does not catch, so it leaves
            // the method unwrapped.
            stmt.setInt(1, Integer.parseInt(data.getCaseTypeId()));
            if (specificTimestamps != null) {
                for (int i = 0; i < specificTimestamps.length; i++) {
                    // The ids take positions 2 onwards as strings, following the single case type
                    // parameter.
                    stmt.setString(i + 2, specificTimestamps[i]);
                }
            }
            rset = stmt.executeQuery();

            while (rset.next()) {
                tmpId = rset.getString(1);
                tmpName = rset.getString(2);
                tmpHidden = rset.getString(3);
                tmpReadOnly = rset.getString(4);
                tmpChange = rset.getString(5);
                tmpControlNull = rset.getString(7);
                vo = new TimeStampVO();
                vo.setTimeStampId(tmpId);
                vo.setTimeStampName(tmpName);
                vo.setTimeStampHidden(tmpHidden);
                vo.setTimeStampReadOnly(tmpReadOnly);
                vo.setTimeStampChange(tmpChange);
                vo.setTimeStampChangeDesc(rset.getString(6));
                vo.setControlNull(tmpControlNull);
                // The insert is prepared once, on the first row, and reused with cleared
                // parameters. The key comes from the sequence and SYS_UPDATED from sysdate, and
                // every value column starts as NULL, so the new rows carry no sign or date.
                if (pst == null) {
                    pst = conn.prepareStatement(
                            "insert into arendeadm.case_timestamp(" +
                            "CASE_TIMESTAMP_ID, " +
                            "CASE_ID, " +
                            "TIMESTAMP_ID, " +
                            "TIMESTAMP_SIGN, " +
                            "TIMESTAMP_DATE, " +
                            "TIMESTAMP_COMMENT, " +
                            "CASE_ID_REF, " +
                            "SYS_UPDATED, " +
                            "PERFORMER_UNIT_ID, " +
                            "TIMESTAMP_COMMENT_ID " +
                            ") values(" +
                            "arendeadm.CASE_TIMESTAMP_ID_SEQ.nextval," +
                                //CASE_TIMESTAMP_ID
                            "?," +
                                //CASE_ID
                            "?," +
                                //TIMESTAMP_ID
                            "null," +
                                //TIMESTAMP_SIGN
                            "null," +
                                //TIMESTAMP_DATE
                            "null," +
                                //TIMESTAMP_COMMENT
                            "null," +
                                //CASE_ID_REF
                            "sysdate," +
                                //SYS_UPDATED
                            "null," +
                                //PERFORMER_UNIT_ID
                            "null" +
                                //TIMESTAMP_COMMENT_ID
                            ")");
                } else {
                    pst.clearParameters();
                }

                // Both keys are parsed to int: the bean's case id and the timestamp id just read.
                pst.setInt(1, Integer.parseInt(data.getCaseId()));
                pst.setInt(2, Integer.parseInt(tmpId));

                // A failed insert leaves earlier rows of this loop inserted but the bean
                // untouched, because the map and vector are only assigned to it after the loop.
                pst.executeUpdate();

                // The map is keyed by timestamp id for lookups, while the vector keeps the query
                // order. Both hold the same VO object.
                timestamp_map.put(tmpId, vo);
                timestamp_vec.add(vo);
            }

            // The bean's collections are replaced even when no type matched, which leaves an empty
            // map and vector.
            data.setTimeStampMap(timestamp_map);
            data.setTimeStampVec(timestamp_vec);

        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle skapas.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".createTimeStamp()","Anläggning",  sqlEx);

        } finally {
            try{if (rset != null)rset.close();} catch(Exception e){}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
            try{if (pst != null)pst.close();} catch(Exception e){}
        }
    }

    /**
     * Returns the case's timestamps as TimeStampVO objects, ordered by the configured timestamp
     * order and optionally limited to specificTimestamps. Only timestamps connected to the case's
     * type are returned, and every NULL column becomes an empty string. The case id and row id of
     * each VO are left unset, and an unknown case gives an empty list.
     */
    public Collection getTimeStamps(String caseId, String[] specificTimestamps, Connection conn)
    throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        TimeStampVO vo = null;

        List timestampList = new ArrayList();

        try {
            String specific = "";
            // Same placeholder list as in createTimeStamp. Null or an empty array means no id
            // filter.
            if (specificTimestamps != null && specificTimestamps.length > 0) {
                 specific = " and ctc.TIMESTAMP_ID IN (";
                 for (int i = 0; i < specificTimestamps.length; i++) {
                     if (i > 0) {
                         specific += ", ";
                     }
                     specific += "?";
                 }
                 specific += ") ";
            }

            buff.append("select ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN, ");
            buff.append("to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD'), ct.TIMESTAMP_COMMENT, ");
            buff.append("tt.TIMESTAMP_NAME, ctd.DOC_ID, ct.case_id_ref, ");
            buff.append("ctc.TIMESTAMP_HIDDEN, ctc.TIMESTAMP_READONLY, ct.PREPARED, ci.CASE_TYPE_ID, ");
            buff.append("ctc.TIMESTAMP_CHANGE, tt.TIMESTAMP_CHANGE_DESC, ct.PERFORMER_UNIT_ID, ct.TIMESTAMP_COMMENT_ID, ctc.CONTROL_NULL from  ");
            buff.append("arendeadm.CASE_INFO ci, ");
            buff.append("arendeadm.CASE_TIMESTAMP_DOC ctd,  ");
            buff.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct,  ");
            buff.append("" + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt,  ");
            buff.append("" + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
                + " ctc  ");
            buff.append("where  ");
            buff.append("ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
            buff.append("and ci.CASE_ID = ? ");
            buff.append("and ci.CASE_ID = ct.CASE_ID ");
            buff.append("and ci.CASE_TYPE_ID = ctc.CASE_TYPE_ID ");
            buff.append("and ctc.TIMESTAMP_ID = ct.TIMESTAMP_ID ");
            // (+) marks Oracle outer joins. A timestamp without a document still comes back, with
            // an empty document id, and a timestamp with several documents comes back once per
            // document.
            buff.append("and ct.CASE_ID = ctd.CASE_ID(+) ");
            buff.append("and ct.TIMESTAMP_ID = ctd.TIMESTAMP_ID(+) " + specific);
            buff.append("order by ctc.TIMESTAMP_ORDER ");
            stmt = conn.prepareStatement(buff.toString());

            // The case id is bound as text and compared by the database. The specific ids follow
            // from position 2.
            stmt.setString(1, caseId);
            if (specificTimestamps != null) {
                for (int i = 0; i < specificTimestamps.length; i++) {
                    stmt.setString(i + 2, specificTimestamps[i]);
                }
            }
            rset = stmt.executeQuery();


            while (rset.next()) {
                vo = new TimeStampVO();
                tmpstr = rset.getString(1);
                // wasNull reports on the column read just before it, so each getString must stay
                // directly ahead of its wasNull test.
                vo.setTimeStampId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                vo.setTimeStampSign(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                vo.setTimeStampDate(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(4);
                vo.setTimeStampComment(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(5);
                vo.setTimeStampName(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(6);
                vo.setDocumentId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(7);
                vo.setCaseIdRef(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(8);
                vo.setTimeStampHidden(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(9);
                vo.setTimeStampReadOnly(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(10);
                vo.setTimeStampPrepared(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(11);
                vo.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(12);
                vo.setTimeStampChange(rset.wasNull() ? "": tmpstr);

                tmpstr = rset.getString(13);
                vo.setTimeStampChangeDesc(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(14);
                vo.setPerformerUnitId(rset.wasNull() ? "": tmpstr);

                tmpstr = rset.getString(15);
                vo.setTimeStampCommentId(rset.wasNull() ? "": tmpstr);

                tmpstr = rset.getString(16);
                vo.setControlNull(rset.wasNull() ? "": tmpstr);

                timestampList.add(vo);

            }
            return timestampList;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".loadTimeStamp()","Anläggning", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception e){}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }


    /**
     * Loads all timestamps of the bean's case into a fresh vector and map, and copies the case
     * type of the rows into the bean. Unlike getTimeStamps, it also returns timestamps not
     * connected to the case type when that type has wms_case_type 1; their connection columns then
     * come back as empty strings.
     */
    public void loadTimeStamp(TimeStampBeanData data, Connection conn)
            throws DAOException {


        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        TimeStampVO vo = null;
        Vector timestamp_vec = null;
        HashMap timestamp_map = null;

        try {
            timestamp_vec = new Vector();
            timestamp_map = new HashMap();
            buff.append("select ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN, ");
            // Keeps the time only when it is not midnight. substr from position 12 of the
            // 16-character YYYY-MM-DD HH24:MI text is the HH:MI part, so a 14:30 value stays 16
            // characters while a 00:00 value shrinks to the 10-character date.
            buff.append("decode(substr(to_char(timestamp_date, 'YYYY-MM-DD HH24:MI'), 12), '00:00', to_char(timestamp_date, 'YYYY-MM-DD'), to_char(timestamp_date, 'YYYY-MM-DD HH24:MI')), ");
            buff.append("ct.TIMESTAMP_COMMENT, tt.TIMESTAMP_NAME, ctd.DOC_ID, ct.case_id_ref, ");
            buff.append("ctc.TIMESTAMP_HIDDEN, ctc.TIMESTAMP_READONLY, ct.PREPARED, ci.CASE_TYPE_ID, ");
            buff.append("ctc.TIMESTAMP_CHANGE, tt.TIMESTAMP_CHANGE_DESC, ct.PERFORMER_UNIT_ID, ");
            buff.append("ct.TIMESTAMP_COMMENT_ID, ctc.CONTROL_NULL, ct.CASE_TIMESTAMP_ID from  ");
            buff.append("arendeadm.CASE_INFO ci ");
            buff.append("inner join " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct on ci.CASE_ID = ct.CASE_ID  ");
            buff.append("inner join " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                + " tt on ct.TIMESTAMP_ID = tt.TIMESTAMP_ID  ");          
            buff.append("inner join arendeadm.CASE_TYPE ctype on ci.CASE_TYPE_ID = ctype.CASE_TYPE_ID ");
            buff.append("left join " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
                "CASE_TIMESTAMP_CONNECTION") +
                    " ctc on (ct.TIMESTAMP_ID=ctc.TIMESTAMP_ID and ci.CASE_TYPE_ID = ctc.CASE_TYPE_ID) ");
            buff.append("left join arendeadm.CASE_TIMESTAMP_DOC ctd on (ct.CASE_ID = ctd.CASE_ID and ct.TIMESTAMP_ID = ctd.TIMESTAMP_ID)   ");
            buff.append("where ci.CASE_ID = ? ");
            // A connection row is required unless the case type has wms_case_type 1. Rows without
            // one have a NULL order and sort after the others in this ascending ORDER BY.
            buff.append("and (ctype.wms_case_type=1 or (ctc.timestamp_id is not null)) ");
            buff.append("order by ctc.TIMESTAMP_ORDER");
            stmt = (conn.prepareStatement(buff.toString()));
            stmt.setString(1, data.getCaseId());
            rset = stmt.executeQuery();
            while (rset.next()) {
                vo = new TimeStampVO();
                // Each VO carries the case id from the bean, which getTimeStamps does not set.
                vo.setCaseId(data.getCaseId());
                tmpstr = rset.getString(1);
                vo.setTimeStampId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                vo.setTimeStampSign(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(3);
                
                // A value longer than 10 characters is cut to its date part, except for timestamp
                // ids 309, 310, 311 and 316, which keep the time. A NULL value goes to the else
                // branch and becomes an empty string, because wasNull still refers to column 3.
                if (tmpstr != null && tmpstr.length() > 10 && (!vo.getTimeStampId().equals("309") && !vo.getTimeStampId().equals("310") && !vo.getTimeStampId().equals("311")  && !vo.getTimeStampId().equals("316")))
                {
                	vo.setTimeStampDate(rset.wasNull() ? "" : tmpstr.substring(0, 10));
                }
                else
                {
                	vo.setTimeStampDate(rset.wasNull() ? "" : tmpstr);
                }

                tmpstr = rset.getString(4);
                vo.setTimeStampComment(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(5);
                vo.setTimeStampName(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(6);
                vo.setDocumentId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(7);
                vo.setCaseIdRef(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(8);
                vo.setTimeStampHidden(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(9);
                vo.setTimeStampReadOnly(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(10);
                vo.setTimeStampPrepared(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(11);
                vo.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(12);
                vo.setTimeStampChange(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(13);
                vo.setTimeStampChangeDesc(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(14);
                vo.setPerformerUnitId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(15);
                vo.setTimeStampCommentId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(16);
                vo.setControlNull(rset.wasNull() ? "" : tmpstr);
                
                tmpstr = rset.getString(17);
                // Column 17 is the CASE_TIMESTAMP_ID of the row, kept on the VO.
                vo.setCaseTimeStampId(rset.wasNull() ? "" : tmpstr);

                timestamp_vec.add(vo);
                // A timestamp with several documents appears several times in the vector, but the
                // map keeps only the last row for that id.
                timestamp_map.put(vo.getTimeStampId(), vo);

            }

            data.setTimeStampVec(timestamp_vec);
            data.setTimeStampMap(timestamp_map);
            // vo is the last row read, so the case type comes from it. With no rows vo stays null
            // and the bean's case type is left unchanged.
            if (vo != null) {
                data.setCaseTypeId(vo.getCaseTypeId());
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".loadTimeStamp()","Anläggning", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception e){}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }

   /**
    * Returns true when the key's case id is non-empty and the case has at least one timestamp row
    * connected to its case type. Only the case id of the key is used, and a null or empty case id
    * returns false without a query.
    */
   public boolean findByPK(TimeStampPK key, Connection conn)
            throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            if (key.getCaseId() != null && !key.getCaseId().equals("")) {
                StringBuffer query = new StringBuffer(500);
                query.append(" SELECT ct.timestamp_id, ci.case_id, ci.case_type_id");
                query.append(" FROM arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct, "
                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") + " ctc ");
                query.append(" WHERE ( (ctc.timestamp_id =");
                query.append(" ct.timestamp_id");
                query.append(" )");
                query.append(" AND (ci.case_type_id = ctc.case_type_id)");
                query.append(" AND (ci.case_id = ct.case_id)");
                query.append(" AND (ci.case_id = ?");
                query.append(")");
                query.append(")");

                stmt = conn.prepareStatement(query.toString());
                stmt.setString(1, key.getCaseId());
                rset = stmt.executeQuery();
                // The first row alone decides the answer, and its columns are never read.
                if (rset.next()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter tidslägena för ärendet utfördes.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".findByPK()", "Ärende", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception e){}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }

    /**
     * Lists cases on an installation that still wait for a timestamp, as CaseAndTimeStampVO
     * objects ordered by case day and then case id. read_dt is normalized first and matters only
     * to the fourth branch of the union. A value that FormatDate rejects raises a
     * ParameterException, which the SQLException handler lets through.
     */
    public Collection searchMeterReadingCaseInfo(String installationId, String read_dt, Connection conn)
            throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector caseInfo = null;
        try {

        FormatDate formatDate = new FormatDate();
            // A null or empty read_dt is not normalized and reaches the SQL text as it is.
            if (read_dt != null &&
                    !read_dt.equals("")) {
                read_dt = formatDate.formatDate(read_dt);
                if (read_dt == null) {
                    throw new com.lannezo.exception.ParameterException("Datumet för mätarställningen är felaktigt ifyllt.");
                }
            }           
            
        StringBuffer buff = new StringBuffer(1000);

            // First branch: cases of any type except 4, 5, 181 and 182, with status outside 3 and
            // 4, a case date, and timestamp 27, 44 or 89 still without a date. Every branch
            // selects the same six columns, so UNION can merge them and drop duplicate rows.
            buff.append(
                    "(select ci.CASE_ID case_id, ci.CASE_TYPE_ID, " +
                    "to_char(ci.CASE_DATE, 'YYYY-MM-DD HH24:MI:SS') case_date, " +
                    "to_char(ci.CASE_DATE, 'YYYY-MM-DD') case_date1, ct.TIMESTAMP_ID, ci.case_reason_id ");
            buff.append(
                    "from arendeadm.CASE_INFO ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct ");
            buff.append(
                    "WHERE ci.CASE_ID=ct.CASE_ID AND ci.CASE_TYPE_ID not in (4,5,181,182) AND (ct.TIMESTAMP_ID=27 or ct.TIMESTAMP_ID=44 or ct.TIMESTAMP_ID=89) AND " +
                    "ci.CASE_DATE is not null ");
            buff.append(
                    "and ci.STATUS_ID not in (3,4) and " +
                    "ct.TIMESTAMP_DATE IS NULL AND ci.INSTALLATION_ID=?) ");

            // Second branch: types 4 and 181 with timestamp 27 unset. The same case must also have
            // a timestamp 84 row; its date must be set for type 4, while for 181 the row only has
            // to exist.
            buff.append(
                    "union( ");
            buff.append(
                    "select ci.CASE_ID case_id, ci.CASE_TYPE_ID, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS') case_date, to_char(ci.CASE_DATE, 'YYYY-MM-DD') case_date1, ct.TIMESTAMP_ID, ci.case_reason_id ");
            buff.append(
                    "from arendeadm.CASE_INFO ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct ");
            buff.append(
                    "WHERE ci.CASE_ID=ct.CASE_ID AND ct.TIMESTAMP_ID=27 AND (ci.CASE_TYPE_ID=4 OR ci.CASE_TYPE_ID=181) and ");
            buff.append(
                    "ci.CASE_DATE is not null ");
            buff.append(
                    "and ci.STATUS_ID not in (3,4) and ");
            buff.append(
                    "ct.TIMESTAMP_DATE IS NULL AND ci.INSTALLATION_ID=? and ");
            buff.append(
                    "ci.CASE_ID=ct2.CASE_ID and ct2.TIMESTAMP_ID=84 ");

            buff.append(
                    "and (ct2.TIMESTAMP_DATE is not null OR ci.CASE_TYPE_ID=181)) ");

            // Third branch: types 5 and 182 with timestamp 27 unset. The parent case must have
            // rows for timestamps 84 and 70; both dates must be set for type 5 and may be empty
            // for 182.
            buff.append(
                    "union( ");
            buff.append(
                    "select ci.CASE_ID case_id, ci.CASE_TYPE_ID, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS') case_date, to_char(ci.CASE_DATE, 'YYYY-MM-DD') case_date1, ct.TIMESTAMP_ID, ci.case_reason_id ");
            buff.append(
                    "from arendeadm.CASE_INFO ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct ");
            buff.append(
                    "WHERE ci.CASE_ID=ct.CASE_ID AND ct.TIMESTAMP_ID=27 AND (ci.CASE_TYPE_ID=5 OR ci.CASE_TYPE_ID=182) and ");
            buff.append(
                    "ci.CASE_DATE is not null ");
            buff.append(
                    "and ci.STATUS_ID not in (3,4) and ");
            buff.append(
                    "ct.TIMESTAMP_DATE IS NULL AND ci.INSTALLATION_ID=? and ");
            buff.append(
                    "ci.PARENT_CASE_ID=ct2.CASE_ID and ct2.TIMESTAMP_ID=84 ");
            buff.append(
                    "and (ct2.TIMESTAMP_DATE is not null  OR ci.CASE_TYPE_ID=182)");
            buff.append(
                    "and ci.PARENT_CASE_ID=ct3.CASE_ID and ct3.TIMESTAMP_ID=70 ");
            buff.append(
                    "and (ct3.TIMESTAMP_DATE is not null OR ci.CASE_TYPE_ID=182)) ");

            // Fourth branch: type 123 with timestamp 90 unset and a case date inside a window. The
            // window ends before read_dt and starts at the date rollDateMonthString returns for
            // read_dt and -1, and both values are concatenated into the SQL text rather than
            // bound.
            buff.append(
                    "union( ");
            buff.append(
                    "select ci.CASE_ID case_id, ci.CASE_TYPE_ID, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS') case_date, to_char(ci.CASE_DATE, 'YYYY-MM-DD') case_date1, ct.TIMESTAMP_ID, ci.case_reason_id ");
            buff.append(
                    "from arendeadm.CASE_INFO ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct ");
            buff.append(
                    "WHERE ci.CASE_ID=ct.CASE_ID AND ct.TIMESTAMP_ID=90 AND ci.CASE_TYPE_ID=123 ");
            buff.append(
                    "and ci.CASE_DATE is not null ");
            buff.append(
                    "and ci.STATUS_ID not in (3,4) and ");
            buff.append(
                    "ct.TIMESTAMP_DATE IS NULL AND ci.INSTALLATION_ID=? and ");
            buff.append(
                    "ci.CASE_DATE<to_date('" + read_dt + "','YYYY-MM-DD') and ci.CASE_DATE>=to_date('" + XDINUtil.rollDateMonthString(read_dt, -1) + "','YYYY-MM-DD')) ");

            // case_date1 is the day as text, so cases on the same day are ordered by case id.
            buff.append(
                    "order by  case_date1, case_id");
            BaseLogHandler.debug(this.getClass(), buff.toString());
        stmt = conn.prepareStatement(buff.toString());

        // Each branch has one installation placeholder, so the same id is bound four times in
        // branch order.
        stmt.setString(1, installationId);
        stmt.setString(2, installationId);
        stmt.setString(3, installationId);
        stmt.setString(4, installationId);

        rset = stmt.executeQuery();

        CaseAndTimeStampVO data = null;
        caseInfo = new Vector(10);
        while(rset.next()){
            data = new CaseAndTimeStampVO();
            String tmpstr = rset.getString(1);
            data.setCaseId(rset.wasNull() ? "" : tmpstr);

            tmpstr = rset.getString(2);
            data.setCaseTypeId(rset.wasNull() ? "" : tmpstr);

            tmpstr = rset.getString(3);
            // Column 3 keeps the time to the second and is parsed by DateUtil.parseSimpleDate,
            // with blank text giving null. Column 4 only serves the ordering and is never copied.
            java.util.Date caseDate = StringUtil.isBlank(tmpstr) ? null : DateUtil.parseSimpleDate(tmpstr);
            data.setCaseDateTime(caseDate);

            tmpstr = rset.getString(5);
            data.setTimeStampId(rset.wasNull() ? "" : tmpstr);
            
            tmpstr = rset.getString(6);
            data.setCaseReasonId(rset.wasNull() ? "" : tmpstr);

            caseInfo.add(data);
        }
        }
        catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter tidslägen av typen inläsning av mätarställning skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".searchMeterReadingCaseInfo()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }

        // When nothing matches the result is an empty vector, never null.
        return caseInfo;
    }
    
    /**
     * Sets sign and date of one timestamp on the bean's case and creates the row when the update
     * hits none. The fallback calls createTimeStamp with only this id, which replaces the bean's
     * map and vector with that single entry, or with empty ones if the id is not connected to the
     * case type. The update then runs once more, and its count is not checked.
     */
    public void setTimeStampValue(
            String timeStampId,
            String signature,
            String date,
            TimeStampBeanData timestamp,
            Connection conn)  throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        StringBuffer buff = null;

        try {
            
            buff = new StringBuffer(100);
            buff.append("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            buff.append("TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD'), SYS_UPDATED=sysdate ");
            buff.append("where CASE_ID= ? and TIMESTAMP_ID=?");
            stmt = conn.prepareStatement(buff.toString());
            
            // A signature of 30 characters or more is replaced by the fixed text Okänd. A null
            // signature fails here and becomes a DAOException.
            if (signature.length() < 30) {
                stmt.setString(1, signature);
            } else {
               stmt.setString(1, "Okänd");
            }
            
            // An empty date clears the column through a VARCHAR NULL. A null date fails on equals
            // and is wrapped like other errors.
            if (!date.equals("")) {
                stmt.setString(2, date);
            } else {
                stmt.setNull(2, java.sql.Types.VARCHAR);
            }            
            
            stmt.setInt(3, Integer.parseInt(timestamp.getCaseId()));
            
            stmt.setInt(4, Integer.parseInt(timeStampId));
        
            try {
                StringBuffer dbClientInfo = new StringBuffer(70);
                dbClientInfo.append("setTimeStampValue - User: " + this.getUser());                
                dbClientInfo.append(" CaseId: " + timestamp.getCaseId());
                dbClientInfo.append(" TS to set: " + timeStampId);                
                ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
             } catch (Exception ignore) {}
            
            
            // Zero rows means no row exists yet for this case and timestamp id. The statement
            // keeps its bindings, so running it again after the insert needs no rebinding.
            int updatedRows = stmt.executeUpdate();
            if (updatedRows == 0) {
            	String[] timestampIds = new String[1];
            	timestampIds[0] = timeStampId;
            	this.createTimeStamp(timestamp, timestampIds, conn);
            	stmt.executeUpdate();
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".updateTimeStamp()", "Anläggningsdatabasen", sqlEx);

        }catch (Exception e) {
            // Errors from createTimeStamp, DAOException included, are caught here and wrapped once
            // more.
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    e.getMessage(), getClass().getName() +
                    ".updateTimeStamp()", "Anläggningsdatabasen", e);

        } finally {
            try{if (stmt != null)stmt.close();} catch(Exception e){}
            try { ConnectionFactory.clearConnectionClientInfo(conn); } catch (Exception e) {}
        }
    } 
    
        
    /**
     * Same write as the overload above plus the comment, but with no row count check. If no row
     * exists for the case and timestamp id, nothing is written and no error is raised.
     */
    public void setTimeStampValue(
            String timeStampId,
            String signature,
            String date,
            String comment,
            TimeStampBeanData timestamp,
            Connection conn)  throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        StringBuffer buff = null;

        try {
            
            buff = new StringBuffer(200);
            buff.append("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            buff.append("TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD'), TIMESTAMP_COMMENT=?, SYS_UPDATED=sysdate ");
            buff.append("where CASE_ID= ? and TIMESTAMP_ID=?");
            stmt = conn.prepareStatement(buff.toString());
            
            if (signature.length() < 30) {
                stmt.setString(1, signature);
            } else {
               stmt.setString(1, "Okänd");
            }
            
            if (!date.equals("")) {
                stmt.setString(2, date);
            } else {
                stmt.setNull(2, java.sql.Types.VARCHAR);
            }
            
            stmt.setString(3, comment);
            
            stmt.setInt(4, Integer.parseInt(timestamp.getCaseId()));
            
            stmt.setInt(5, Integer.parseInt(timeStampId));
        
            try {
                StringBuffer dbClientInfo = new StringBuffer(70);
                dbClientInfo.append("setTimeStampValue - User: " + this.getUser() + " signature: " + signature);                
                dbClientInfo.append(" CaseId: " + timestamp.getCaseId());
                dbClientInfo.append(" TS to set: " + timeStampId);                
                ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
             } catch (Exception ignore) {}
            
            stmt.executeUpdate();
            
            
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".setTimeStampValue()", "Anläggningsdatabasen", sqlEx);

        }catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    e.getMessage(), getClass().getName() +
                    ".setTimeStampValue()", "Anläggningsdatabasen", e);

        } finally {            
            try { ConnectionFactory.clearConnectionClientInfo(conn); } catch (Exception e) {}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }
    
    /**
     * Writes sign, date, comment, prepared flag, performer unit and comment id from a single VO,
     * keyed by the VO's own case id and timestamp id. A null or empty date returns before any
     * statement is prepared, so such a VO changes nothing. This update leaves SYS_UPDATED
     * untouched.
     */
    public void setTimeStampValue(
            TimeStampVO tsvo,
            Connection conn)  throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        StringBuffer buff = null;

        try {
            
            buff = new StringBuffer(200);
            buff.append(" update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            // Returning here still runs finally, which then only clears the client tag because no
            // statement exists yet.
            if (tsvo.getTimeStampDate()==null || tsvo.getTimeStampDate().equals("")){return;}
            
            // These timestamp types may carry a time part, stored with the format 'YYYY-MM-DD HH24:MI'
            if (tsvo.getTimeStampDate().length() == 16 && (tsvo.getTimeStampId().equals("309") || tsvo.getTimeStampId().equals("310") || tsvo.getTimeStampId().equals("311") || tsvo.getTimeStampId().equals("316")))
            {
            	buff.append(" TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD HH24:MI'), ");
            }
            else
            {
            	buff.append(" TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD'), ");
            }
            
        
            buff.append(" TIMESTAMP_COMMENT=?, PREPARED=?, PERFORMER_UNIT_ID=?, TIMESTAMP_COMMENT_ID=? ");
            buff.append(" where CASE_ID= ? and TIMESTAMP_ID=?");
            stmt = conn.prepareStatement(buff.toString());
            
            if (tsvo.getTimeStampSign().length() < 30) {
                stmt.setString(1, tsvo.getTimeStampSign());
            } else {
               stmt.setString(1, "Okänd");
            }
            
            if (!tsvo.getTimeStampDate().equals("")) {
                stmt.setString(2, tsvo.getTimeStampDate());
            } else {
                stmt.setNull(2, java.sql.Types.VARCHAR);
            }
            
            stmt.setString(3, tsvo.getTimeStampComment());
            
            // The prepared flag, performer unit and comment id are bound as text, so any number
            // conversion is left to the database.
            stmt.setString(4, tsvo.getTimeStampPrepared());
            
            stmt.setString(5, tsvo.getPerformerUnitId());
            
            stmt.setString(6, tsvo.getTimeStampCommentId());

            stmt.setInt(7, Integer.parseInt(tsvo.getCaseId()));
            
            stmt.setInt(8, Integer.parseInt(tsvo.getTimeStampId()));
        
            try {
                StringBuffer dbClientInfo = new StringBuffer(70);
                dbClientInfo.append("setTimeStampValue - User: " + this.getUser() + " signature: " + tsvo.getTimeStampSign());                
                dbClientInfo.append(" CaseId: " + tsvo.getCaseId());
                dbClientInfo.append(" TS to set: " + tsvo.getTimeStampId());
                dbClientInfo.append(" Comment: " + tsvo.getTimeStampComment());
                ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
             } catch (Exception ignore) {}
            
            stmt.executeUpdate();
            
            
        } catch (SQLException sqlEx) {
            // An Oracle error whose text starts with ORA-01851 becomes a ConstraintException
            // asking the user to check the date and time format. The test compares the toString
            // prefix, which begins with the exception class name, so only a plain
            // java.sql.SQLException matches.
            if (sqlEx.toString().startsWith("java.sql.SQLException: ORA-01851")) {
                throw new ConstraintException("Kontrollera att datum/tid har rätt format på tidslägena!");
            } else {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".setTimeStampValue()", "Anläggningsdatabasen", sqlEx);
            }
        }catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    e.getMessage(), getClass().getName() +
                    ".setTimeStampValue()", "Anläggningsdatabasen", e);

        } finally {            
            try { ConnectionFactory.clearConnectionClientInfo(conn); } catch (Exception e) {}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }
    
    /**
     * Variant of the VO write that always uses the date-only mask and also writes CASE_ID_REF.
     * Instead of returning early, it clears the date when the date is empty. Date errors are not
     * translated into a ConstraintException here; every failure becomes a DAOException.
     */
    public void setTimeStampValueMRP(
            TimeStampVO tsvo,
            Connection conn)  throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        StringBuffer buff = null;

        try {
            
            buff = new StringBuffer(200);
            buff.append(" update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");                        
            buff.append(" TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD'), ");        
            buff.append(" TIMESTAMP_COMMENT=?, PREPARED=?, PERFORMER_UNIT_ID=?, TIMESTAMP_COMMENT_ID=?, CASE_ID_REF=? ");
            buff.append(" where CASE_ID= ? and TIMESTAMP_ID=?");
            stmt = conn.prepareStatement(buff.toString());
            
            if (tsvo.getTimeStampSign().length() < 30) {
                stmt.setString(1, tsvo.getTimeStampSign());
            } else {
               stmt.setString(1, "Okänd");
            }
            
            if (!tsvo.getTimeStampDate().equals("")) {
                stmt.setString(2, tsvo.getTimeStampDate());
            } else {
                stmt.setNull(2, java.sql.Types.VARCHAR);
            }
            
            stmt.setString(3, tsvo.getTimeStampComment());
            
            stmt.setString(4, tsvo.getTimeStampPrepared());
            
            stmt.setString(5, tsvo.getPerformerUnitId());
            
            stmt.setString(6, tsvo.getTimeStampCommentId());
            // An empty case ref becomes INTEGER NULL, and any other value must parse as an int.
            if (!tsvo.getCaseIdRef().equals("")) {
                stmt.setInt(7, Integer.parseInt(tsvo.getCaseIdRef()));
            } else {
                stmt.setNull(7, java.sql.Types.INTEGER);
            }
            stmt.setInt(8, Integer.parseInt(tsvo.getCaseId()));
            
            stmt.setInt(9, Integer.parseInt(tsvo.getTimeStampId()));
        
            try {
                StringBuffer dbClientInfo = new StringBuffer(70);
                dbClientInfo.append("setTimeStampValue - User: " + this.getUser() + " signature: " + tsvo.getTimeStampSign());                
                dbClientInfo.append(" CaseId: " + tsvo.getCaseId());
                dbClientInfo.append(" TS to set: " + tsvo.getTimeStampId());
                dbClientInfo.append(" Comment: " + tsvo.getTimeStampComment());
                ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
             } catch (Exception ignore) {}
            
            stmt.executeUpdate();
            
            
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".setTimeStampValue()", "Anläggningsdatabasen", sqlEx);

        }catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    e.getMessage(), getClass().getName() +
                    ".setTimeStampValue()", "Anläggningsdatabasen", e);

        } finally {            
            try { ConnectionFactory.clearConnectionClientInfo(conn); } catch (Exception e) {}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }
    
    /**
     * Sets sign, date and case reference of one timestamp on the bean's case and refreshes
     * SYS_UPDATED. The signature is written without the 30-character check used by
     * setTimeStampValue, and no client tag is set. Failures are logged before being wrapped in a
     * DAOException.
     */
    public void setTimeStampCaseIdRef(
            String timeStampId,
            String signature,
            String date,
            String caseIdRef,
            TimeStampBeanData timestamp,
            Connection conn)  throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        StringBuffer buff = null;

        try {
            
            buff = new StringBuffer(200);
            buff.append("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            buff.append("TIMESTAMP_SIGN=?, TIMESTAMP_DATE=to_date(?,'YYYY-MM-DD'), ");
            buff.append("CASE_ID_REF=?, SYS_UPDATED=sysdate ");
            buff.append("where CASE_ID= ? and TIMESTAMP_ID=?");
            stmt = conn.prepareStatement(buff.toString());
            

            stmt.setString(1, signature);
            

            
            if (!date.equals("")) {
                stmt.setString(2, date);
            } else {
                stmt.setNull(2, java.sql.Types.VARCHAR);
            }
            
            

                
            // Empty reference text writes INTEGER NULL, so an empty caseIdRef clears an earlier
            // reference.
            if (!caseIdRef.equals("")) {
                stmt.setInt(3, Integer.parseInt(caseIdRef));
            } else {
                stmt.setNull(3, java.sql.Types.INTEGER);
            }
            
            stmt.setInt(4, Integer.parseInt(timestamp.getCaseId()));
            
            stmt.setInt(5, Integer.parseInt(timeStampId));
        
            stmt.executeUpdate();
            
            
        } catch (SQLException sqlEx) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO", false, sqlEx);
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".updateTimeStamp()", "Anläggningsdatabasen", sqlEx);

        }catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO", false, e);
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle uppdateras.",
                    e.getMessage(), getClass().getName() +
                    ".updateTimeStamp()", "Anläggningsdatabasen", e);

        } finally {            
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }
    
    /**
     * Deletes every timestamp row of the bean's case in one statement; Oracle accepts DELETE
     * without FROM. The deleted row count is not returned, and an unknown case deletes nothing.
     */
    public void deleteTimeStamp(TimeStampBeanData data, Connection conn)
    throws DAOException {
        
        PreparedStatement stmt = null;
        try {
        	
            StringBuffer buff = new StringBuffer(150);
            
        	buff.append(" delete ");
        	buff.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " c ");
        	buff.append(" where c.CASE_ID = ?");        	
        	
        	stmt = conn.prepareStatement(buff.toString());
        	stmt.setString(1, data.getCaseId());
            stmt.executeUpdate();

        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägena skulle raderas för ärendet med id "
                            + data.getCaseId() + ".", sqlEx.getMessage(),
                    getClass().getName() +  ".getCase()",
                    "Ärendedatabasen", sqlEx);
            
        } finally {
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
    }
    
    /**
     * Reads timestamp id 1 of the case, with its date as yyyy-MM-dd text and its sign. When the
     * case has no such row, the returned VO is new and keeps its default field values.
     */
    public TimeStampVO getFirstTimeStamp(String caseId, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        TimeStampVO timeVO = new TimeStampVO();
        
        try {
            
            StringBuffer buff = new StringBuffer(400);
            buff.append("select TIMESTAMP_ID, to_char(TIMESTAMP_DATE,'YYYY-MM-DD'), TIMESTAMP_SIGN ");
            buff.append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ");
            buff.append("WHERE TIMESTAMP_ID=1 ");
            buff.append(" and CASE_ID = ?");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            rset = stmt.executeQuery();
            
            if (rset.next()) {
                String tmpstr = rset.getString(1);
                timeVO.setTimeStampId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                timeVO.setTimeStampDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                timeVO.setTimeStampSign(rset.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter tidslägen av typen inläsning av mätarställning skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".searchMeterReadingCaseInfo()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
        return timeVO;
    }
    
    /**
     * Returns the most recently dated of the listed timestamps on the case. timeStampId is a
     * comma-separated list; for example, 5, 7 splits into two ids, which are trimmed before
     * binding. A null list binds a single NULL, which an IN test never matches, so the VO comes
     * back with its defaults.
     */
    public TimeStampVO getTimeStampForDocumentType(String caseId, String timeStampId, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        TimeStampVO timeVO = new TimeStampVO();        
        try {            
            StringBuffer buff = new StringBuffer(400);
            String[] ids = timeStampId == null ? new String[] {null} : timeStampId.split(",");
            buff.append("select TIMESTAMP_ID, to_char(TIMESTAMP_DATE,'YYYY-MM-DD') ts_date, TIMESTAMP_SIGN ");
            buff.append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ");            
            buff.append("WHERE TIMESTAMP_ID in (");
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    buff.append(", ");
                }
                buff.append("?");
            }
            buff.append(")");
            buff.append(" and CASE_ID = ?");
            // ts_date is yyyy-MM-dd text, so descending text order is also descending date order.
            // Undated rows sort last and are returned only when no listed timestamp has a date.
            buff.append("   order by ts_date desc nulls last");
            stmt = conn.prepareStatement(buff.toString());
            for (int i = 0; i < ids.length; i++) {
                stmt.setString(i + 1, ids[i] == null ? null : ids[i].trim());
            }
            // The case id follows the id placeholders, at position ids.length + 1.
            stmt.setString(ids.length + 1, caseId);
            rset = stmt.executeQuery();
            
            if (rset.next()) {
                String tmpstr = rset.getString(1);
                timeVO.setTimeStampId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                timeVO.setTimeStampDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                timeVO.setTimeStampSign(rset.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter tidslägen av typen inläsning av mätarställning skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".searchMeterReadingCaseInfo()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
        
        return timeVO;
    }
    
    /**
     * Returns the set timestamp with the highest configured order among those connected to the
     * case type, which is the furthest step reached rather than the latest date. Without any set
     * timestamp, the VO keeps its defaults.
     */
    public TimeStampVO getLatestSetTimestamp(String caseId, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        TimeStampVO timeVO = new TimeStampVO();
        try {
            StringBuffer buff = new StringBuffer(400);
            buff.append(" select ct.case_id, ct.timestamp_id, ct.timestamp_sign, ");
            buff.append(" to_char(ct.timestamp_date,'YYYY-MM-DD'), ctc.TIMESTAMP_ORDER, ct.PERFORMER_UNIT_ID, ct.TIMESTAMP_COMMENT_ID ");
            buff.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct, ");
            buff.append(
                    CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName (
                            "CASE_TIMESTAMP_CONNECTION"
                    ) + " ctc, "
            );
            buff.append(" arendeadm.case_info ci ");
            buff.append(" where ci.case_id = ?");
            buff.append(" and ci.case_id = ct.case_id ");
            buff.append(" and ci.casE_type_id = ctc.case_type_id ");
            buff.append(" and ct.timestamp_id = ctc.timestamp_id ");
            buff.append(" and ct.timestamp_date is not null ");
            buff.append(" order by ctc.timestamp_order desc ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            rset = stmt.executeQuery();
            // Only the first row, the highest order, is kept; rows with equal order come in no
            // defined sequence.
            if (rset.next()) {
                String tmpstr = rset.getString(1);
                timeVO.setCaseId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                timeVO.setTimeStampId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                timeVO.setTimeStampSign(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                timeVO.setTimeStampDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(5);
                timeVO.setTimeStampOrder(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(6);
                timeVO.setPerformerUnitId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(7);
                timeVO.setTimeStampCommentId(rset.wasNull() ? "" : tmpstr);

                
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter senast satta tidsläget skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".getLatestSetTimestamp()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
        return timeVO;
    }
    
    /**
     * Returns the configured name of a timestamp type, or null when the id is unknown or the name
     * column is NULL.
     */
    public String getTimeStampName(String timeStampId, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String name = null;
        
        try {
            
            StringBuffer buff = new StringBuffer(400);
            buff.append("select TIMESTAMP_NAME ");
            buff.append("from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " ");
            buff.append("WHERE TIMESTAMP_ID= ?");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, timeStampId);
            rset = stmt.executeQuery();
            
            if (rset.next()) {
                name = rset.getString(1);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när namn på tidsläge skulle hämtas. " , sqlEx.getMessage(), getClass().getName() + ".getTimeStampName()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
        return name;
    }
    
    /**
     * True only when the case has a row for this timestamp id that has a date. A row with only a
     * sign or a comment counts as not set.
     */
    public boolean checkTimestampSet(String caseId, String timestampId, Connection conn)
    throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        TimeStampVO vo = null;
        
        try {
            buff.append("select case_id from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " where case_id=? and timestamp_id=? ");
            buff.append(" and timestamp_date is not null");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            stmt.setString(2, timestampId);
            
            rset = stmt.executeQuery();
            
            if (rset.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidsläge skulle kollas",
                    sqlEx.getMessage(), getClass().getName() +
                    ".checkTimestampSet()","Anläggning", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception e){}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }
    
    /**
     * Reads sign, date and comment of timestamp ids 1, 2, 28 and 25 on the bean's case. Only those
     * connected to its case type are returned, in the configured order.
     */
    public Collection getBasicTimeStampForSuperviseCase(TimeStampBeanData data, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        TimeStampVO vo = null;
        
        Vector timestamp_vec = null;
        
        try {
            timestamp_vec = new Vector();
            
            buff.append("select ct.TIMESTAMP_ID, ct.TIMESTAMP_SIGN, ");
            buff.append("to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD'), ct.TIMESTAMP_COMMENT ");
            buff.append("from  ");
            buff.append("arendeadm.CASE_INFO ci, ");
            buff.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct, ");
            buff.append("" + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
                + " ctc ");
            buff.append("where ");
            buff.append("ci.CASE_ID = ? ");
            buff.append("and ci.CASE_ID = ct.CASE_ID ");
            buff.append("and ct.TIMESTAMP_ID in (1,2,28,25) ");
            buff.append("and ci.CASE_TYPE_ID = ctc.CASE_TYPE_ID ");
            buff.append("and ctc.TIMESTAMP_ID = ct.TIMESTAMP_ID ");
            buff.append("order by ctc.TIMESTAMP_ORDER ");
            stmt = conn.prepareStatement(buff.toString());
            
            stmt.setString(1, data.getCaseId());
            rset = stmt.executeQuery();
            
            while (rset.next()) {
                vo = new TimeStampVO();
                tmpstr = rset.getString(1);
                vo.setTimeStampId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                vo.setTimeStampSign(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                vo.setTimeStampDate(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                vo.setTimeStampComment(rset.wasNull() ? "" : tmpstr);
                
                // Carriage returns in the comment become spaces, so a CRLF break turns into a
                // space followed by a line feed. The empty-string default means replace always
                // gets a string.
                vo.setTimeStampComment(vo.getTimeStampComment().replace('\r', ' '));

                timestamp_vec.add(vo);
            }
            
            return timestamp_vec;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när tidslägen skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".loadTimeStamp()","Anläggning", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception e){}
            try{if (stmt != null)stmt.close();} catch(Exception e){}
        }
    }
    
    /**
     * The list holds only the timestamp ids of the case type, as strings sorted by
     * timestamp_order; the selected order column is not copied. An unknown type gives an empty
     * list.
     */
    public List getTimeStampOrder(String caseTypeId, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List orderList = new ArrayList();
        try {
            StringBuffer buff = new StringBuffer(400);
            buff.append(" select timestamp_id, timestamp_order ");
            buff.append(" from " +
                     CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
                      + " ");
            buff.append(" where case_type_id = ?");
            buff.append(" order by timestamp_order ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseTypeId);
            rset = stmt.executeQuery();
            while (rset.next()) {
                String tmpstr = rset.getString(1);
                orderList.add(rset.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter senast satta tidsläget skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".getLatestSetTimestamp()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
        return orderList;
    }
    
    /**
     * Lists id, name and order of every timestamp type connected to the case type, sorted by
     * order. Unlike the other VO readers, NULL columns are passed on as null rather than turned
     * into empty strings.
     */
    public Collection getTimeStampsForCaseType(String caseTypeId, Connection conn)
    throws ParameterException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector timestamp_vec = null;
        TimeStampVO vo = null;
        
        try {
            timestamp_vec = new Vector();
            
            StringBuffer buff = new StringBuffer(400);
            buff.append(" select ctc.TIMESTAMP_ID, tt.TIMESTAMP_NAME, ctc.TIMESTAMP_ORDER");
            buff.append(" from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
                    "CASE_TIMESTAMP_CONNECTION")
                        + " ctc, "
                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                        + " tt");
            buff.append(" where ctc.TIMESTAMP_ID=tt.TIMESTAMP_ID");
            buff.append(" and ctc.CASE_TYPE_ID=?");
            buff.append(" order by ctc.TIMESTAMP_ORDER");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseTypeId);
            rset = stmt.executeQuery();
            
            while (rset.next()) {
                vo = new TimeStampVO();
                vo.setTimeStampId(rset.getString(1));
                vo.setTimeStampName(rset.getString(2));
                vo.setTimeStampOrder(rset.getString(3));
                timestamp_vec.add(vo);
            }
            
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när en sökning efter alla tidslägen för en ärendetyp skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() +
                    ".getTimeStampsForCaseType()",
                    "Ärendedatabasen", sqlEx);
        } finally {
            try{if (rset != null)rset.close();} catch(Exception ignore){}
            try{if (stmt != null)stmt.close();} catch(Exception ignore){}
        }
        
        return timestamp_vec;
    }
    
    /**
     * Metod för att blanka tidslägen på ett ärende
     * 
     * @param caseId
     * @param timestampIdsToClear
     * @param conn
     * @return number of updated rows
     * @throws com.lannezo.exception.DAOException
     */
    public int clearTimeStampsOnCase(String caseId, String[] timestampIdsToClear, Connection conn) throws DAOException {
    	// Blanks sign, date, comment and case reference of the listed timestamps on one case and
    	// returns how many rows changed. In Oracle, the empty string written here is NULL.
    	// Performer unit and comment id are left as they are.
    	PreparedStatement stat = null;
    	try {
    		StringBuffer sql = new StringBuffer("");
    		sql.append("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set timestamp_sign='', timestamp_date='', timestamp_comment='', case_id_ref=''");
    		sql.append(" where case_id=? and timestamp_id IN (");
    		// One placeholder follows the case id for each id, so two ids give timestamp_id IN (?,
    		// ?). An empty array yields IN () and the database rejects it; that error, like every
    		// other failure here, comes back as a DAOException.
    		for(int i=0;i<timestampIdsToClear.length;i++) {
    			if(i>0) {
    				sql.append(", ");
    			}
    			sql.append("?");
    		}
    		sql.append(")");
    		stat = conn.prepareStatement(sql.toString());
    		
    		stat.setString(1,caseId);
    		for(int i=0;i<timestampIdsToClear.length;i++) {
    			stat.setString(i + 2, timestampIdsToClear[i]);
    		}
    		
    		return stat.executeUpdate();
    	}catch(Exception e) {
    		throw new DAOException("Ett fel uppstod när tidslägen skulle blankas", "", "", getClass().getName() + ".clearTimeStampsOnCase",e);
    	} 
		finally {
        	// stat is null when preparing failed or the id array was null. The
        	// NullPointerException from close is then swallowed like any other close error.
        	try{stat.close();}catch(Exception e){}
        }    	
    }
}
