/*
 * Reads and writes support cases and their attached documents in the arendeadm schema over JDBC.
 * executeSelect builds a WHERE clause from a SupportCriteria and its SupportBeanData, binding each
 * user value to a placeholder, and maps at most MAX_RESULT_SIZE rows into SupportBeanData objects.
 * For report searches it only normalises the dates and hands over to executeReportSelect, which
 * picks its columns from "1" flags in the bean and filters on checkbox-style criteria. Documents
 * are stored as a file row plus a metadata row under two sequence-generated ids, and
 * getSupportDocument reads them back, with or without the bytes. The query and document methods
 * open their own connection named "ArendeDB" from the ConnectionFactory and close it themselves,
 * while the delete method works on a connection owned by its caller.
 */
package se.melritix.support.dao;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.support.ejb.SupportBeanData;
import se.melritix.support.ejb.SupportDocumentVO;

/**
 * Provides methods for handling support cases.
 */
public class SupportDAO {

	private static final String tableName = "Z_SUPPORT";
    /**
     * Set by the second constructor; getSupportDocument also assigns the connection it opens to
     * this field, replacing any connection given to the constructor.
     */
    private Connection conn = null;
    /**
     * Cap on the beans returned by the non-report path of executeSelect; executeReportSelect
     * returns every matching row.
     */
    private static final int MAX_RESULT_SIZE = 500;    

    public SupportDAO() {}
	public SupportDAO(Connection con) {
		this.conn= con;
	}
	
    private java.sql.Connection getConnection() {
    	return conn;
    }

    /**
     * Executes a search on the support cases.
     * 
     */
    public Vector executeSelect(SupportCriteria supportCriteria) throws SQLException, ParameterException {
        // FormatDate converts the entered dates, and a null result is treated as an invalid date
        // and rejected with a ParameterException before any query runs.
        FormatDate formatDate=new FormatDate();
        // Report searches normalise the two registration dates here and then delegate entirely to
        // executeReportSelect, so none of the filters below apply to them. Both dates must be
        // non-null, because equals is called on them; an empty string means no bound.
        if (supportCriteria.isReportSearch()){
            if (!(supportCriteria.getRegFromDate().equals(""))) {
                supportCriteria.setRegFromDate(formatDate.formatDate(supportCriteria.getRegFromDate()));
                if (supportCriteria.getRegFromDate()==null)throw new ParameterException("Datumet är felaktigt ifyllt.");
            }
            if (!(supportCriteria.getRegToDate().equals(""))) {
                supportCriteria.setRegToDate(formatDate.formatDate(supportCriteria.getRegToDate()));
                if (supportCriteria.getRegToDate()==null)throw new ParameterException("Datumet är felaktigt ifyllt.");
            }
            return executeReportSelect(supportCriteria);
         }

        // This local connection shadows the field, so a connection given to the constructor is not
        // used here. A factory failure is logged and rethrown as SQLException, so callers see one
        // exception type.
        Connection conn = null;
        ResultSet rs;      
        PreparedStatement pst;     
        try {
            ConnectionFactory cFact = ConnectionFactory.getFactory();
            conn = cFact.getConnection("ArendeDB");
            // rs and pst start as null so the finally block can test them even when no statement
            // is ever prepared.
            rs = null;          
            pst = null;
        } catch (ConnectionFactoryException cfe) {
            BaseLogHandler.debug("se.melritix.support.dao.SupportDAO", true, "Fel i connection factory");
        	throw new SQLException("Fel i connection factory");
        }

        try {

             //change the format of the date:
             if (!(supportCriteria.getRegFromDate().equals(""))) {
                 // The dates are formatted after the connection is open, so an invalid date is
                 // thrown from inside the try and the finally block still closes the connection.
                 supportCriteria.setRegFromDate(formatDate.formatDate(supportCriteria.getRegFromDate()));
                 if (supportCriteria.getRegFromDate()==null)throw new ParameterException("Datumet är felaktigt ifyllt.");
             }
             if (!(supportCriteria.getRegToDate().equals(""))) {
                 supportCriteria.setRegToDate(formatDate.formatDate(supportCriteria.getRegToDate()));
                 if (supportCriteria.getRegToDate()==null)throw new ParameterException("Datumet är felaktigt ifyllt.");
             }

            SupportBeanData sbd = supportCriteria.getSb();
            Vector beanvector = new Vector();
            // values bound to the placeholders, in order of appearance
            Vector params = new Vector();

            // count is the number of conditions already in the WHERE clause: zero means the next
            // condition must start with where, and any other value means it starts with and.
            int count = 0;
            int cnt = 0;
            // The select list fixes the column positions that are read back by index below: 19
            // columns, with case_responsible at 18 and error_term at 19.
            String sql =
                "select support_id, error_source_id, regdate, type_id,prio_id,status_id,sign";
            sql = sql + ",telephone,email,description,respond,timeestimation,orderdate,";
            sql = sql + " confirmdate,enddate, installation_id, version_id, case_responsible,error_term";
            sql = sql + " from arendeadm.z_support ";
            count = 0;

            // Support id is tested first, so count is still zero and only the where branch can be
            // taken here.
            if ((sbd.getSupportId() != null) && !(sbd.getSupportId().equals(""))) {
                if (count == 0) {
                    sql = sql + " where support_id= ?";
                } else {
                    sql = sql + " support_id= ?";
                }
                params.addElement(sbd.getSupportId());
                count++;
            }
            // For these id filters both "%" and the empty string mean any value, so neither adds a
            // condition or a parameter.
            if ((sbd.getErrorSourceId() != null) && !(sbd.getErrorSourceId().equals("%")) && !(sbd.getErrorSourceId().equals(""))) {
                if (count > 0) {
                    sql = sql + " and error_source_id= ?";
                } else {
                    sql = sql + " where error_source_id= ?";
                }
                params.addElement(sbd.getErrorSourceId());
                count++;
            }
            if ((sbd.getTypeId() != null) && !(sbd.getTypeId().equals("%")) && !(sbd.getTypeId().equals(""))) {
                if (count > 0) {
                    sql = sql + " and type_id= ?";
                } else {
                    sql = sql + " where type_id= ?";
                }
                params.addElement(sbd.getTypeId());
                count++;
            }
            if ((sbd.getPrioId() != null) && !(sbd.getPrioId().equals("%")) && !(sbd.getPrioId().equals(""))) {
                if (count > 0) {
                    sql = sql + " and prio_id= ?";
                } else {
                    sql = sql + " where prio_id= ?";
                }
                params.addElement(sbd.getPrioId());
                count++;
            }
            if ((sbd.getStatusId() != null) && !(sbd.getStatusId().equals("%")) && !(sbd.getStatusId().equals(""))) {
                if (count > 0) {
                    sql = sql + " and status_id=?";
                } else {
                    sql = sql + " where status_id=?";
                }
                params.addElement(sbd.getStatusId());
                count++;
            }
            if ((sbd.getVersionId() != null) && !(sbd.getVersionId().equals("%")) && !(sbd.getVersionId().equals(""))) {
                if (count > 0) {
                    sql = sql + " and version_id= ?";
                } else {
                    sql = sql + " where version_id= ?";
                }
                params.addElement(sbd.getVersionId());
                count++;
            }              

		      // Error reason values "1" to "4" each add a fixed LIKE condition written into the
		      // SQL as a literal, with nothing added to params. Any other value adds no condition,
		      // and count still rises after a match so later filters start with and.
		      if (supportCriteria.getErrorReason() != null 
				  && !supportCriteria.getErrorReason().equals("%") 
				  && !supportCriteria.getErrorReason().equals("")) {
		        if (supportCriteria.getErrorReason().equals("1")){
		          if (count > 0) {
		              sql = sql + " and STACK_TRACE like '% 10962,%'";
		          } else {
		              sql = sql + " where STACK_TRACE like '% 10962,%'";
		          }
		          count++;
		        }else if (supportCriteria.getErrorReason().equals("2")){
		         if (count > 0) {
		              sql = sql + " and STACK_TRACE like '% 10910,%'";
		          } else {
		              sql = sql + " where STACK_TRACE like '% 10910,%'";
		          }
		          count++;
		        }else if (supportCriteria.getErrorReason().equals("3")){
		         if (count > 0) {
		              sql = sql + " and DESCRIPTION like '%Fel vid skapande av bevakning Avflyttning:%'";
		          } else {
		              sql = sql + " where DESCRIPTION like '%Fel vid skapande av bevakning Avflyttning:%'";
		          }
		          count++;
		        } else if (supportCriteria.getErrorReason().equals("4")){
		         if (count > 0) {
		              sql = sql + " and DESCRIPTION like '%Fel vid skapande av bevakning Inflyttning:%'";
		          } else {
		              sql = sql + " where DESCRIPTION like '%Fel vid skapande av bevakning Inflyttning:%'";
		          }
		          count++;
		        }
		      }
              // A prefix match: the value gets a trailing "%" before binding, so "12" matches
              // installation ids that begin with 12. The exact installationId filter further down
              // can add a second condition on the same column.
              if (supportCriteria.getIConcessionArea() != null
				  && !supportCriteria.getIConcessionArea().equals("%")
				  && !supportCriteria.getIConcessionArea().equals("")) {
              if (count > 0) {
                sql = sql + " and installation_id like ?";
              } else {
                sql = sql + " where installation_id like ?";
               }
               params.addElement(supportCriteria.getIConcessionArea() + "%");
               count++;
              }

            // Unlike the id filters above, "%" is not treated as a wildcard here and is compared
            // with = as a literal value.
            if ((sbd.getAdminSign() != null) && !(sbd.getAdminSign().equals("")) && (sbd.getAdminSign().length() > 0)) {
                if (count > 0) {
                    sql = sql + " and case_responsible = ?";
                } else {
                    sql = sql + " where case_responsible = ?";
                }
                params.addElement(sbd.getAdminSign());
                count++;
            }                                      

            // A prefix match: an error term "ABC" is bound as "ABC%".
            if ((sbd.getErrorTerm() != null) && !(sbd.getErrorTerm().equals("")) && (sbd.getErrorTerm().length() > 0)) {
                if (count > 0) {
                    sql = sql + " and error_term like ?";
                } else {
                    sql = sql + " where error_term like ?";
                }
                params.addElement(sbd.getErrorTerm() + "%");
                count++;
            }                                      

            // These three bean filters have no "%" exclusion; any non-empty value is compared with
            // =.
            if (sbd.getCallingSystemId() != null && sbd.getCallingSystemId().length() > 0) {
                if (count > 0) {
                    sql = sql + " and calling_system_id = ?";
                } else {
                    sql = sql + " where calling_system_id = ?";
                }
                params.addElement(sbd.getCallingSystemId());
                count++;
            }                                      

            if (sbd.getInstallationId() != null && sbd.getInstallationId().length() > 0) {
                if (count > 0) {
                    sql = sql + " and installation_id = ?";
                } else {
                    sql = sql + " where installation_id = ?";
                }
                params.addElement(sbd.getInstallationId());
                count++;
            }                                      

            if (sbd.getSign() != null && sbd.getSign().length() > 0) {
                if (count > 0) {
                    sql = sql + " and sign = ?";
                } else {
                    sql = sql + " where sign = ?";
                }
                params.addElement(sbd.getSign());
                count++;
            }                                      

            // The two registration dates choose one of three forms: both set gives BETWEEN, only
            // the from date gives >=, only the to date gives <=, and both empty adds nothing. Each
            // placeholder is wrapped in to_date with 'yyyy-mm-dd', so the formatted dates must
            // follow that pattern, and with both set the from date is bound before the to date,
            // after all earlier parameters.
            if ((supportCriteria.getRegFromDate().length()>0)
                &&(supportCriteria.getRegToDate().length()>0)){
                 if (count == 0){
                     sql = sql + "where regdate between ";
                 }else{
                     sql = sql + " and regdate between ";
                 }

                 sql = sql + "to_date(?,'yyyy-mm-dd')";
                 params.addElement(supportCriteria.getRegFromDate());
                 sql = sql + " and  to_date(?,'yyyy-mm-dd')";
                 params.addElement(supportCriteria.getRegToDate());
                 count++;
            }else if ((supportCriteria.getRegFromDate().length()>0)
                &&(supportCriteria.getRegToDate().length()<=0)){
                 if (count == 0){
                     sql = sql + "where regdate >= ";
                 }else{
                     sql = sql + " and regdate >= ";
                 }

                 sql = sql + "to_date(?,'yyyy-mm-dd')";
                 params.addElement(supportCriteria.getRegFromDate());
                 count++;
            }else if ((supportCriteria.getRegToDate().length()>0)
                &&(supportCriteria.getRegFromDate().length()<=0)){
                 if (count == 0){
                     sql = sql + "where regdate <= ";
                 }else{
                     sql = sql + " and regdate <= ";
                 }

                 sql = sql + "to_date(?,'yyyy-mm-dd')";
                 params.addElement(supportCriteria.getRegToDate());
                 count++;
            }

            // Highest support ids come first, which decides which rows remain inside the row cap
            // below.
            sql = sql + " order by support_id desc";

            // Parameters are bound by position in the order they were appended, so each params
            // entry must be added in the same step that writes its ? into the SQL. Every value is
            // bound as a string.
            pst = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pst.setString(i + 1, (String) params.elementAt(i));
            }

            rs = pst.executeQuery();
	        int fetchedRows =0;
	        // rs.next() is evaluated before the cap is checked, and the loop stops once
	        // MAX_RESULT_SIZE beans are built, so a query matching more rows still returns 500
	        // beans.
	        while (rs.next() && (fetchedRows < MAX_RESULT_SIZE) ) {
	          fetchedRows++;
              // Columns are read by position, with the index reset to 1 for each row, so the reads
              // must follow the order of the select list above.
              count = 1;
              SupportBeanData sb_tmp = new SupportBeanData();

              // Each field is set only when its column is non-null, so a null column leaves the
              // bean's own default value.
              if (rs.getString(count) != null) {
                sb_tmp.setSupportId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null){
                sb_tmp.setErrorSourceId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              // regdate is read as a timestamp and turned into text by
              // KSSUtil.getOracleDateAsString; the getString test only decides whether the column
              // is null.
              if (rs.getString(count) != null){
                sb_tmp.setRegDate(rs.getTimestamp(count) != null ? KSSUtil.getOracleDateAsString(rs.getTimestamp(count)) : "");
              }
              count++;
              // A type_id equal to "%" is not copied, so the bean keeps its default for that
              // field.
              if (rs.getString(count) != null && !rs.getString(count).equals("%")) {
                sb_tmp.setTypeId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setPrioId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setStatusId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setSign(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setTelephone(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setEmail(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setDescription(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setRespond(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setTimeestimation(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setOrderdate(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setConfirmdate(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setEnddate(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setInstallationId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
              if (rs.getString(count) != null) {
                sb_tmp.setVersionId(rs.getString(count) != null ? rs.getString(count) : "");
              }
              // After version_id at position 17 the index jumps to 19, error_term, so
              // case_responsible at 18 is never read into the bean.
              count += 2; // case_responsible is not read
              if (rs.getString(count) != null){
                sb_tmp.setErrorTerm(rs.getString(count) != null ? rs.getString(count) : "");
              }
              count++;
             

              beanvector.addElement(sb_tmp);
            }

            // The success path closes everything here, and the finally block tries again with each
            // close in its own try, so one failing close does not stop the others.
            rs.close();
            pst.close();
            conn.close();
            return beanvector;
        } catch (ParameterException e) {
        	throw e;
        } catch (SQLException e) {
        	BaseLogHandler.error("se.melritix.support.dao.SupportDAO", false, e);
            throw new SQLException(e.toString());
        } catch (Exception e) {
            throw new SQLException(e.toString());
        } finally {
            try{if (pst!=null){pst.close();}}catch(Exception e){}
            try{if (rs!=null) {rs.close();}}catch(Exception e){}
            try{if (conn!=null) {conn.close();}}catch(Exception e){}
        }
    }

    /**
     * Builds a report query whose column list comes from the bean: each getter that returns "1"
     * adds its column in a fixed order, and date columns are selected as 'YYYY-MM-DD' text. Rows
     * are filtered by type, status and priority checkboxes in the criteria, by an error source id
     * and by a full registration date range, and all rows are returned with no cap. At least one
     * column flag must be "1", or the SQL has no select list.
     */
    public Vector executeReportSelect(SupportCriteria supportCriteria) throws SQLException {
        Connection conn = null;
        ResultSet rs;
        PreparedStatement pst;
        // A factory failure becomes an SQLException here without being logged first.
        try {
            ConnectionFactory cFact = ConnectionFactory.getFactory();
            conn = cFact.getConnection("ArendeDB");
            rs = null;
            pst = null;
        } catch (ConnectionFactoryException cfe) {
        	throw new SQLException("Fel i connection factory");
        }

        try {
            SupportBeanData sbd = supportCriteria.getSb();
            Vector beanvector = new Vector();
            // values bound to the placeholders, in order of appearance
            Vector params = new Vector();
            int count = 0;
            int cnt = 0;
            // In this part count is the number of columns already selected, so every column after
            // the first gets a leading comma; supportId and prioId flags alone give " support_id
            // ,prio_id ". count is reset before the filters are written.
            String sql = "select ";

            if (sbd.getSupportId() != null && sbd.getSupportId().equals("1")) {
                sql = sql + " support_id ";
                count++;
            }
            if (sbd.getRegDate() != null && sbd.getRegDate().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,to_char(regdate, 'YYYY-MM-DD') ";
                } else {
                    sql = sql + " to_char(regdate, 'YYYY-MM-DD') ";
                }
                count++;
            }
            if (sbd.getTypeId() != null && sbd.getTypeId().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,type_id ";
                } else {
                    sql = sql + " type_id ";
                }
                count++;
            }
            if (sbd.getPrioId() != null && sbd.getPrioId().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,prio_id ";
                } else {
                    sql = sql + " prio_id ";
                }
                count++;
            }
            if (sbd.getStatusId() != null && sbd.getStatusId().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,status_id ";
                } else {
                    sql = sql + " status_id ";
                }
                count++;
            }
            if (sbd.getSign() != null && sbd.getSign().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,sign ";
                } else {
                    sql = sql + " sign ";
                }
                count++;
            }
            if (sbd.getTelephone() != null && sbd.getTelephone().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,telephone ";
                } else {
                    sql = sql + " telephone ";
                }
                count++;
            }
            if (sbd.getEmail() != null && sbd.getEmail().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,email ";
                } else {
                    sql = sql + " email ";
                }
                count++;
            }
            if (sbd.getErrorArea() != null && sbd.getErrorArea().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,error_area ";
                } else {
                    sql = sql + " error_area ";
                }
                count++;
            }
            if (sbd.getDescription() != null && sbd.getDescription().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,description ";
                } else {
                    sql = sql + " description ";
                }
                count++;
            }
            if (sbd.getRespond() != null && sbd.getRespond().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,respond ";
                } else {
                    sql = sql + " respond ";
                }
                count++;
            }
            if (sbd.getTimeestimation() != null && sbd.getTimeestimation().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,timeestimation ";
                } else {
                    sql = sql + " timeestimation ";
                }
                count++;
            }
            if (sbd.getOrderdate() != null && sbd.getOrderdate().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,to_char(orderdate, 'YYYY-MM-DD') ";
                } else {
                    sql = sql + " to_char(orderdate, 'YYYY-MM-DD') ";
                }
                count++;
            }
            if (sbd.getConfirmdate() != null && sbd.getConfirmdate().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,to_char(confirmdate, 'YYYY-MM-DD') ";
                } else {
                    sql = sql + " to_char(confirmdate, 'YYYY-MM-DD') ";
                }
                count++;
            }
            if (sbd.getEnddate() != null && sbd.getEnddate().equals("1")) {
                if (count > 0) {
                    sql = sql + " ,to_char(enddate, 'YYYY-MM-DD') ";
                } else {
                    sql = sql + " to_char(enddate, 'YYYY-MM-DD') ";
                }
                count++;
            }

            // The "where" is always appended; if no type, status, priority, error source or full
            // date range is given the trailing "where" is removed before the order by.
            sql = sql + " from arendeadm.z_support z where ";
            // From here count holds the number of values written by the most recent filter group,
            // which tells the next group whether it must start with and.
            count = 0;
            //*** TYPES ***
            if (supportCriteria.getTypeFel().equals("1")
                || supportCriteria.getTypeOnske().equals("1")
                || supportCriteria.getTypeUtveckling().equals("1")) {
                // Checked types become an IN list with typeFel as 1, typeOnske as 2 and
                // typeUtveckling as 3, written in the order the code tests them. For example
                // typeFel and typeOnske give "type_id in (1,2)" and leave count at 2. Each type
                // getter must be non-null, since equals is called on it.
                count = 0;
                sql = sql + " type_id in (";
                if (supportCriteria.getTypeFel().equals("1")) {
                    sql = sql + "1";
                    count++;
                }
                if (supportCriteria.getTypeUtveckling().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",3";
                    } else {
                        sql = sql + "3";
                    }
                    count++;
                }
                if (supportCriteria.getTypeOnske().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",2";
                    } else {
                        sql = sql + "2";
                    }
                    count++;
                }
                sql = sql + ")";
            }
            //*** STATUSES ***
            cnt = count;
            // cnt records whether the types group wrote anything, and a nonzero value makes this
            // group start with and. count is reset so it reflects only this group; when no status
            // is checked, count keeps the types value, so later groups still see the earlier
            // condition.
            if (supportCriteria.getStatusNew().equals("1")
                || supportCriteria.getStatusAnalyze().equals("1")
                || supportCriteria.getStatusDone().equals("1")
                || supportCriteria.getStatusDorment().equals("1")) {
                count = 0;
                if (cnt == 0) {
                    sql = sql + " status_id in (";
                } else {
                    sql = sql + " and status_id in (";
                }
                if (supportCriteria.getStatusNew().equals("1")) {
                    sql = sql + "1";
                    count++;
                }
                if (supportCriteria.getStatusAnalyze().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",2";
                    } else {
                        sql = sql + "2";
                    }
                    count++;
                }
                if (supportCriteria.getStatusDone().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",3";
                    } else {
                        sql = sql + "3";
                    }
                    count++;
                }
                if (supportCriteria.getStatusDorment().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",4";
                    } else {
                        sql = sql + "4";
                    }
                    count++;
                }
                sql = sql + ")";
            }
            //*** PRIORITIES ***
            cnt = count;
            // The same chaining applies to priorities: prioHog becomes 1, prioMedel 2 and prioLag
            // 3, and the group starts with and only when an earlier group wrote values.
            if (supportCriteria.getPrioHog().equals("1")
                || supportCriteria.getPrioMedel().equals("1")
                || supportCriteria.getPrioLag().equals("1")) {
                count = 0;
                if (cnt == 0) {
                    sql = sql + " prio_id in (";
                } else {
                    sql = sql + " and prio_id in (";
                }
                if (supportCriteria.getPrioHog().equals("1")) {
                    sql = sql + "1";
                    count++;
                }
                if (supportCriteria.getPrioMedel().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",2";
                    } else {
                        sql = sql + "2";
                    }
                    count++;
                }
                if (supportCriteria.getPrioLag().equals("1")) {
                    if (count > 0) {
                        sql = sql + ",3";
                    } else {
                        sql = sql + "3";
                    }
                    count++;
                }
                sql = sql + ")";
            }

            // ** Error sourceId
            cnt = count;
            // The error source is bound as a parameter. getCriteriaErrorSourceId must be non-null,
            // and an empty string skips this filter; count is raised so the date range that
            // follows starts with and.
            if (supportCriteria.getCriteriaErrorSourceId().length() > 0) {
                if (cnt == 0) {
                    sql = sql + " error_source_id = ?";
                } else {
                    sql = sql + " and error_source_id = ?";
                }
                params.addElement(supportCriteria.getCriteriaErrorSourceId());
                count++;
            }

            //*** Date discription***
            cnt = count;
            // Only a full range is applied here; a lone from date or lone to date adds no
            // condition in a report search. count is not updated because no further filter group
            // follows.
            if ((supportCriteria.getRegFromDate().length()>0)
                &&(supportCriteria.getRegToDate().length()>0)){

                 if (cnt == 0){
                     sql = sql + " regdate between ";
                 }else{
                     sql = sql + " and regdate between ";
                 }

                 sql = sql + "to_date(?,'yyyy-mm-dd')";
                 params.addElement(supportCriteria.getRegFromDate());
                 sql = sql + " and  to_date(?,'yyyy-mm-dd')";
                 params.addElement(supportCriteria.getRegToDate());
            }

            // When no filter was written, the SQL still ends with the " where " added above, and
            // it is cut off here, so "... from arendeadm.z_support z where " becomes "... from
            // arendeadm.z_support z".
            if (sql.endsWith(" where ")) {
                sql = sql.substring(0, sql.length() - " where ".length());
            }
            sql = sql + " order by support_id desc";

            // Only the error source and the two dates are bound as parameters, in that order; the
            // IN lists are written into the SQL as literals.
            pst = conn.prepareStatement(sql);
            for (int i = 0; i < params.size(); i++) {
                pst.setString(i + 1, (String) params.elementAt(i));
            }

            rs = pst.executeQuery();

            // Each row is read with the same flag tests, in the same order as the select list, so
            // the nth true flag reads column n.
            while (rs.next()) {
                count = 1;
                SupportBeanData sb_tmp = new SupportBeanData();

                if (sbd.getSupportId() != null && sbd.getSupportId().equals("1")) {
                    sb_tmp.setSupportId(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getRegDate() != null && sbd.getRegDate().equals("1")) {
                    // The to_char result is already 10 characters long ('YYYY-MM-DD'), so
                    // substring(0, 10) keeps it whole; a shorter value would throw and be
                    // rewrapped as an SQLException.
                    sb_tmp.setRegDate(rs.getString(count) != null ? rs.getString(count).substring(0, 10) : "");
                    count++;
                }
                if (sbd.getTypeId() != null && sbd.getTypeId().equals("1")) {
                    sb_tmp.setTypeId(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getPrioId() != null && sbd.getPrioId().equals("1")) {
                    sb_tmp.setPrioId(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getStatusId() != null && sbd.getStatusId().equals("1")) {
                    sb_tmp.setStatusId(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getSign() != null && sbd.getSign().equals("1")) {
                    sb_tmp.setSign(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getTelephone() != null && sbd.getTelephone().equals("1")) {
                    sb_tmp.setTelephone(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getEmail() != null && sbd.getEmail().equals("1")) {
                    sb_tmp.setEmail(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getErrorArea() != null && sbd.getErrorArea().equals("1")) {
                    sb_tmp.setErrorArea(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getDescription() != null && sbd.getDescription().equals("1")) {
                    sb_tmp.setDescription(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getRespond() != null && sbd.getRespond().equals("1")) {
                    sb_tmp.setRespond(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getTimeestimation() != null && sbd.getTimeestimation().equals("1")) {
                    sb_tmp.setTimeestimation(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getOrderdate() != null && sbd.getOrderdate().equals("1")) {
                    // Order, confirm and end dates arrive as text already formatted by to_char in
                    // the query.
                    sb_tmp.setOrderdate(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getConfirmdate() != null && sbd.getConfirmdate().equals("1")) {
                    sb_tmp.setConfirmdate(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
                if (sbd.getEnddate() != null && sbd.getEnddate().equals("1")) {
                    sb_tmp.setEnddate(rs.getString(count) != null ? rs.getString(count) : "");
                    count++;
                }
              beanvector.addElement(sb_tmp);
            }

            rs.close();
            pst.close();
            conn.close();
            return beanvector;
        } catch (SQLException e) {
            throw new SQLException(e.toString());
        } catch (Exception e) {
            throw new SQLException(e.toString());
        } finally {
            try{
            if (pst!=null){pst.close();}
            if (rs!=null) {rs.close();}
            if (conn!=null) {conn.close();}
            }catch(Exception e){}
        }
    }

    /**
     * Method for testing purposes.
     */
    public static void main(String[] args) throws SQLException, ParameterException {
        try {
        	// The connection given to the constructor is null; executeSelect does not use it and
        	// takes its own from the factory.
        	Connection conn = null;
            SupportDAO myDao = new SupportDAO(conn);
            SupportCriteria myCriteria = new SupportCriteria();
            SupportBeanData sbd = new SupportBeanData();

            // Every bean filter gets a value, so each non-empty one that executeSelect reads adds
            // a condition to the query.
            sbd.setSupportId("1");
            sbd.setSign("test");

            sbd.setStatusId("1");
            sbd.setRegDate("20010418");
            sbd.setTelephone("123456");
            sbd.setEmail("test@mail.example");
            sbd.setTypeId("1");

            sbd.setPrioId("1");
            sbd.setRespond("test");
            sbd.setDescription("test description");
            sbd.setTimeestimation("test timeestimation");

            sbd.setCallingSystemId("1");
            sbd.setCallingForm("calling form");
            sbd.setErrorSourceId("1");
            sbd.setErrorArea("error area");

            sbd.setOrderdate("20010418");
            sbd.setConfirmdate("20010418");
            sbd.setEnddate("20010418");

            sbd.setVersionId("1");
            sbd.setAdminSign("test adminSign");

            myCriteria.setSb(sbd);
            // The returned Vector is discarded; the call only shows whether the query builds and
            // runs.
            myDao.executeSelect(myCriteria);
        } catch (SQLException e) {
            throw new SQLException(e.toString());
        }
    }

  /**
   * Creates a new support document
   * @return document
   */
   public SupportDocumentVO createNewSupportDocument(SupportDocumentVO data) throws DAOException, ParameterException{
      Connection conn = null;
    
      PreparedStatement stmt = null;
      ResultSet  rs = null;
      ResultSet  rset = null;
      StringBuffer buff = null;
      byte[] file_array = null;
      InputStream inputstream = null;
      PreparedStatement pst = null;
      DataInputStream in = null;
      String file_id = null;
      String doc_id = null;
      String today_date = null;
      ByteArrayInputStream byte_array = null;

      try{
            // A factory failure is reported as a DAOException here rather than as an SQLException.
            try {
                ConnectionFactory cFact = ConnectionFactory.getFactory();
                conn = cFact.getConnection("ArendeDB");
            } catch (ConnectionFactoryException cfe) {
                throw new DAOException("Det gick inte att ansluta till supportärendedatabasen!", "", "", "", cfe);
            }
            // The document bytes reach the database through this stream; getDocument must return a
            // non-null array.
            byte_array = new ByteArrayInputStream(data.getDocument());
            inputstream = byte_array;
            
            //create a special stream to enable reading primitive
            in = new DataInputStream(inputstream);

            
           /* get uniq file id*/          
            pst=conn.prepareStatement("select arendeadm.z_support_file_id_seq.nextval FROM DUAL");
            // The file id comes from a sequence, so it exists before the row is inserted. A null
            // value becomes "", which skips all of the storing below.
            rset = pst.executeQuery();
            if (rset.next()) {
                 file_id = (rset.getString(1) != null ? rset.getString(1) : "");
            }
            rset.close();
            pst.close();


            // Without a file id nothing is written, and data is returned without a document id.
            if (file_id !=null && !(file_id.equals(""))){
              /* store the file */
              pst=conn.prepareStatement("insert into arendeadm.z_support_FILESTORE values(?,?,?)");
              // The three columns are filled by position: the file id, the byte stream limited to
              // getFileSize bytes, and that same size, so the table's column order must match.
              pst.setInt(1,Integer.parseInt(file_id));
              pst.setBinaryStream(2, in, data.getFileSize());
              pst.setInt(3,data.getFileSize());
              pst.executeUpdate();
              pst.close();

              
              /*get current date*/
              DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
              // The date is formatted in the Swedish short style and parsed again by to_date
              // 'YYYY-MM-DD' in the insert, so that style must produce the same pattern.
              today_date=f.format(new java.util.Date());
              // The storage value is set before the insert so the STORAGE column receives it.
              data.setStorage("Database");
              
              /* get uniq doc id*/          
              pst=conn.prepareStatement("select arendeadm.z_support_doc_id_seq.nextval FROM DUAL");
              // The document id comes from a second sequence, separate from the file id.
              rset = pst.executeQuery();
              if (rset.next()) {
                   doc_id = (rset.getString(1) != null ? rset.getString(1) : "");
              }
              rset.close();
              pst.close();

              buff = new StringBuffer(400);
         
              // USER_ID is always written as null.
              buff.append("insert into arendeadm.Z_SUPPORT_DOCUMENT (FILE_ID, DOC_ID, STORAGE, MIME_TYPE, LINK_NAME, USER_ID, STORAGE_DATE ) ");
              buff.append("values (?,?,?,?,?,null,to_date(?, 'YYYY-MM-DD'))");
              stmt = conn.prepareStatement(buff.toString());
              // An empty string in any of these values is bound as SQL null.
              stmt.setString(1, (file_id.equals(""))? null : file_id);   //file id
              stmt.setString(2, (doc_id.equals(""))? null : doc_id);   //doc id
              stmt.setString(3, (data.getStorage().equals(""))? null : data.getStorage());   //storage
              stmt.setString(4, (data.getContentType().equals(""))? null : data.getContentType()); //contentType
              stmt.setString(5, (data.getLinkName().equals(""))? null : data.getLinkName()); //linkName
              stmt.setString(6, (today_date.equals(""))? null : today_date); // storage Date

              int i = stmt.executeUpdate();
              // Exactly one row must be inserted; any other count is reported as a DAOException
              // carrying that count.
              if (i != 1) {
                  throw new DAOException("Det gick inte att lägga till dokumentet.",
                                         String.valueOf(i),
                                         stmt.getWarnings().toString(),
                                         this.getClass().getName()+".createNewSupportDocument()");
              }

              // The caller gets the new document id on the returned object, which is the same
              // instance it passed in.
              data.setDocumentId(doc_id);
            }

        } catch (SQLException sqlEx) {
            // An SQLException from any of the sequence reads or inserts is wrapped in one
            // DAOException carrying its message.
            throw new DAOException("Ett databasfel uppstod n\u00E4r dokumentet skulle sparas.",
                                   sqlEx.getMessage(),
                                   this.getClass().getName()+".createNewSupportDocument()", "\u00C4rendedatabasen", sqlEx);
        } finally {
            // Each close has its own try, so one failure does not stop the others, including the
            // connection and the input stream, from being closed.
            try{if(rs != null) rs.close();}  catch(Exception ignore){}
            try{if(stmt != null) stmt.close();}  catch(Exception ignore){}
            try{if(rset != null) rset.close();}  catch(Exception ignore){}
            try{if(pst != null) pst.close();}  catch(Exception ignore){}
            try{if(conn != null) conn.close();}  catch(Exception ignore){}
            try{if(in != null) in.close();}  catch(Exception ignore){}
        }

        return data;

   }

   /**
    * Returns the given SupportDocument unchanged; nothing is written to the database.
    *
    * @param document SupportDocument to return.
    */
   public SupportDocumentVO updateSupportDocument(SupportDocumentVO document) {
        return document;
   }
   

    /**
     * Fetches the info of a support document without its bytes.
     *
     * @param documentId id of support document to fetch
     */
   public SupportDocumentVO getSupportDocumentInfoOnly(String documentId)  throws DAOException, ConstraintException {
        return getSupportDocument(documentId, false);
   }

    /**
     * Fetches a support document together with its bytes.
     *
     * @param documentId id of support document to fetch
     */
   public SupportDocumentVO getSupportDocumentWithBytes(String documentId)  throws DAOException, 
                                                                                   ConstraintException {
        return getSupportDocument(documentId, true);
   }

   /*
    * Fetches a support document.
    * @param documentId id of support document to fetch
    * @param getBytes get doc bytes
    */
   private SupportDocumentVO getSupportDocument(String documentId, boolean getBytes) throws DAOException, 
	                                                                                      ConstraintException {
     PreparedStatement stmt = null;
     ResultSet rset = null;
     InputStream image_data = null;
     String fileId = null;
     StringBuffer strbuf = null;
     String tmpstr = null;
     SupportDocumentVO tsvo = null;      

        try {
            try {
                ConnectionFactory cFact = ConnectionFactory.getFactory();
                // The connection is stored in the instance field conn rather than a local, and the
                // finally block closes it.
                conn = cFact.getConnection("ArendeDB");
            } catch (ConnectionFactoryException cfe) {
                throw new DAOException("Det gick inte att ansluta till supportärendedatabasen!", "", "", "", cfe);
            }


            /** get file_id: **/
	    tsvo = new SupportDocumentVO();
	    // Reads the metadata for one document id; the id is bound as a string.
	    stmt = conn.prepareStatement("select FILE_ID, DOC_ID, MIME_TYPE, LINK_NAME from arendeadm.Z_SUPPORT_DOCUMENT where doc_id = ?");
	    stmt.setString(1, documentId);
            rset = stmt.executeQuery();
            
	    if (rset.next()) {
		// wasNull after each getString turns an SQL null into an empty string.
		tmpstr = rset.getString(1);
		// An empty file id later stops the byte read, even when bytes were requested.
		fileId = rset.wasNull() ?  "" : tmpstr;

		tmpstr = rset.getString(2);
		tsvo.setDocumentId(rset.wasNull() ?  "" : tmpstr);

		tmpstr = rset.getString(3);
		tsvo.setContentType(rset.wasNull() ?  "" : tmpstr);

		tmpstr = rset.getString(4);
		tsvo.setLinkName(rset.wasNull() ?  "" : tmpstr);

	    } else {
		// A missing document raises a ConstraintException, which the catch below rethrows
		// unchanged instead of wrapping.
		throw new ConstraintException("Filen finns inte");
	    }

            rset.close();
            stmt.close();


	    // Bytes are fetched only when they were requested and a file id exists; otherwise the
	    // returned object has no document bytes set.
	    if (fileId !=null && !(fileId.equals("")) && getBytes) {
		ByteArrayOutputStream array_out = new ByteArrayOutputStream();

		stmt = conn.prepareStatement("select BINFILE from arendeadm.Z_SUPPORT_FILESTORE where FILE_ID = ?");
		stmt.setString(1, fileId);
		rset = stmt.executeQuery();
		if (rset.next()) {
		    image_data = rset.getBinaryStream(1);
		} else {
		    // A metadata row whose file row is missing is reported the same way as a missing
		    // document.
		    throw new ConstraintException("Filen finns inte");
		}

		int  bytesRead;
		byte[] buf = new byte[4096];
		strbuf = new StringBuffer();

		// The blob stream is copied at most 4096 bytes per read until read returns -1, so a
		// 10000-byte file needs at least three reads.
		while((bytesRead = image_data.read(buf)) != -1) {
		    array_out.write(buf, 0, bytesRead);
		}

		image_data.close();
		tsvo.setDocument(array_out.toByteArray());
	    }

	    return tsvo;

	} catch(ConstraintException ce) {
	    throw ce;
        } catch (SQLException sqlEx) {
            // fileId in the message is still null if the failure came before the metadata row was
            // read.
            throw new DAOException("Ett databasfel uppstod vid h\u00E4mtning av fil med "
				   + " filId=" + fileId,
				   sqlEx.getMessage(),
				   this.getClass().getName() + ".getSupportDocument()",
				   "\u00C4rendeDatabas", sqlEx);
	} catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid h\u00E4mtning av fil med "
				   + " filId=" + fileId,
				   e.getMessage(),
				   this.getClass().getName() + ".getSupportDocument()",
				   "\u00C4rendeDatabas", e);

        } finally {
            // The connection closed here is the instance field set above.
            try{if(rset != null) rset.close();}  catch(Exception ignore){}
            try{if(stmt != null) stmt.close();}  catch(Exception ignore){}
            try{if(conn != null) conn.close();}  catch(Exception ignore){}
        }
    }

     /**
      * Deletes support issues for an installation that are new, come from calling
      * system 4 and whose stack trace points at ElegansRMIController.saveMeterReading.
      * 
      * @param installationId 
      * @param conn Connection DB connection. Must be closed from the calling method!
      * @return the number of deleted support issues.
      * @throws DAOException
      * @throws ParameterException
      */
    public int deleteMeterReadingSupportIssuesForInstallation(String installationId, Connection conn) throws DAOException, ParameterException {

        PreparedStatement deletePStmt = null;

        // Only installation_id is bound; the calling system, the status and the stack trace
        // pattern are fixed literals in the SQL. The pattern has a % at both ends, so it matches
        // any stack trace that contains the method path anywhere.
        String deleteSql = "delete from arendeadm.z_support s "+
        		" where s.installation_id = ? "+
        		" and s.CALLING_SYSTEM_ID=4 "+
        		" and s.STATUS_ID=1 "+
        		" and s.stack_trace like '%" +"se.fortum.focus.elegansintegrator.controller.rmi.ElegansRMIController.saveMeterReading%'"; 
        
		// Checked before any database work, so a null or empty id never reaches the delete.
		if(installationId == null || installationId.equalsIgnoreCase("")) {
			throw new ParameterException("Anläggningsid måste anges för att ta bort supportärendena.");
		}

        try {
			// The caller's connection is used as given, and no commit is issued here.
			deletePStmt = conn.prepareStatement(deleteSql);
			deletePStmt.setString(1, installationId);
			// Returns the number of rows deleted, which is zero when nothing matches.
			return deletePStmt.executeUpdate();
        } catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod n\u00E4r support\u00E4renden f\u00F6r anl\u00E4ggning "+installationId+" som beror p\u00E5 saveMeterReading mot Elegans skulle tas bort.",
								   e.getMessage(),
								   this.getClass().getName()+".deleteMeterReadingSupportIssuesForInstallation()", "\u00C4rendedatabasen", e);
        } finally {
            // Only the statement is closed; the connection stays open for the caller.
            try{if(deletePStmt != null) deletePStmt.close();}  catch(Exception ignore){}
        }
    }
}
