/*
 * Stores, reads and deletes rows of the schema-qualified CASE_EVENT_OPERATION table in Oracle, and
 * runs one join query that pulls WO_CASE_TYPE_ID values out of the PARAMETERS text. Each public
 * method opens its own "ArendeDB" connection from ConnectionFactory, builds its SQL with table
 * names from CaseSchemaUtil, binds values by a running parameter index and closes its resources
 * through closeSocket in a finally block, so calls share no state and need no order. Create takes
 * its key from a sequence before inserting, and update, find and remove all address a row by
 * CASE_EVENT_OPERATION_ID. Numeric fields travel as strings in CaseEventOperationData: they are
 * parsed to int when written and read back as text, with SQL NULL returned as "".
 */
package com.lannezo.wms.casehandling.dao.operation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseTypeTimestampMappingData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * An implementation of the <code>CaseEventOperationDAO</code> interface for an
 * Oracle database.
 * 
 */
public class OracleCaseEventOperationDAO extends BaseDAO implements
    CaseEventOperationDAO {

  /**
   * This method creates a CaseEventOperation for an Oracle datamanagementsystem.
   * 
   * @param data containing the values of the CaseEventOperation to create.
   * @return <code>CaseEventOperationData</code>.
   * @throws DAOException if the method failed to connect to the underlying datasource, or
   *         could not create the CaseEventOperation or if a technical error occurs.
   * @throws LogicException when a CaseEventOperation with the primarykey already exists.
   */
  public CaseEventOperationData createCaseEventOperation(CaseEventOperationData data) throws DAOException, LogicException {

    // Appended to the class name to form the location string that each DAOException from this
    // method carries.
    final String METHOD_NAME = ".createCaseEventOperation()";
    // These are declared before the try so the finally block can hand all four to closeSocket,
    // whichever of them were opened.
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      //Getting the connection from the sys list.
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

      new FormatDate();
      
      //Get a new id.
      stmt = conn.createStatement();
      
     // The key is drawn from the schema-qualified CASE_EVENT_OPERATION_ID_SEQ sequence through
     // DUAL before the insert, and it is written back into data, which is the object returned to
     // the caller.
     rs = stmt.executeQuery("select "
                                 +CaseSchemaUtil.getInstance().getDatabaseSchema("CASE_EVENT_OPERATION")
                                +".CASE_EVENT_OPERATION_ID_SEQ.NEXTVAL FROM DUAL");

      // This DAOException is thrown inside the try, so the generic catch at the end wraps it in a
      // second DAOException.
      if (!rs.next()) {
        throw new DAOException("Could not create a new CaseEventOperation since a new id could not be retrieved.", "DatabaseError", this.getClass().getName() + METHOD_NAME, "ArendeDB");
      } else {
        // The key is kept as the sequence value's text and parsed back to int when bound below; a
        // value beyond Integer.MAX_VALUE would fail that parse and bind NULL.
        data.setCaseEventOperationId(rs.getString(1));
      }
      
      //Create the sql script.
      StringBuffer sql = new StringBuffer("INSERT INTO " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_EVENT_OPERATION")+" (");

      // The eleven columns listed here pair one-to-one, in order, with the eleven "?" marks below
      // and with the eleven bindings that follow, so adding a column means changing all three
      // places together.
      sql.append("CASE_EVENT_OPERATION_ID");
            
      sql.append(", CASE_TYPE_ID");
            
      sql.append(", EVENT_NAME");
            
      sql.append(", CASE_OPERATION_ID");
            
      sql.append(", EXECUTION_ORDER");
            
      sql.append(", FAIL_ON_ERROR");
            
      sql.append(", ERROR_CODE");
            
      sql.append(", PARAMETERS");
            
      sql.append(", ERROR_HANDLER");
            
      sql.append(", TEMPLATE_TYPE_ID");
            
      sql.append(", TEMPLATE_STATUS");
            
      sql.append(") VALUES (");
      
      sql.append("?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(", ?");
            
      sql.append(")");
      
      //Prepare to send the values to create on the DB.
      pstmt = conn.prepareStatement(sql.toString());

      // i is the 1-based JDBC parameter index, and each field below takes the next index whether
      // it binds a value or NULL, so one bad field does not shift the later values.
      int i = 1;

      //The new id setted in the data object.
      if(!("".equals(data.getCaseEventOperationId())) && data.getCaseEventOperationId() != null){
        try{
            int caseEventOperationIdInt = Integer.parseInt(data.getCaseEventOperationId());
            pstmt.setInt(i++, caseEventOperationIdInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }
      if(!("".equals(data.getCaseTypeId())) && data.getCaseTypeId() != null){
        try{
            int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
            pstmt.setInt(i++, caseTypeIdInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
     // EVENT_NAME is passed through NVL and bound as a string with no parsing.
     pstmt.setString( i++, NVL(data.getEventName()));
            

      if(!("".equals(data.getCaseOperationId())) && data.getCaseOperationId() != null){
        try{
            int caseOperationIdInt = Integer.parseInt(data.getCaseOperationId());
            pstmt.setInt(i++, caseOperationIdInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      if(!("".equals(data.getExecutionOrder())) && data.getExecutionOrder() != null){
        try{
            int executionOrderInt = Integer.parseInt(data.getExecutionOrder());
            pstmt.setInt(i++, executionOrderInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      if(!("".equals(data.getFailOnError())) && data.getFailOnError() != null){
        try{
            int failOnErrorInt = Integer.parseInt(data.getFailOnError());
            pstmt.setInt(i++, failOnErrorInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      if(!("".equals(data.getErrorCode())) && data.getErrorCode() != null){
        try{
            int errorCodeInt = Integer.parseInt(data.getErrorCode());
            pstmt.setInt(i++, errorCodeInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      pstmt.setString( i++, NVL(data.getParameters()));
            
      
      // ERROR_HANDLER is handled unlike the other numeric fields: missing or unparsable text binds
      // 0 rather than NULL, so this column always gets a number.
      if(!("".equals(data.getErrorHandler())) && data.getErrorHandler() != null){
        try{
            int errorHandlerInt = Integer.parseInt(data.getErrorHandler());
            pstmt.setInt(i++, errorHandlerInt);
        }catch(Exception e){
          pstmt.setInt(i++, 0);
        }
     }else{
          pstmt.setInt(i++, 0);
       }

      
      // The template id is a nullable wrapper that setLong unboxes; a null id stores 0, and the
      // finders turn a stored 0 back into null.
      if(data.getTemplateId() != null){
        try{
            pstmt.setLong(i++, data.getTemplateId());
        }catch(Exception e){
          pstmt.setInt(i++, 0);
        }
     }else{
      pstmt.setInt(i++, 0);
      }
            

      pstmt.setString( i++, NVL(data.getTemplateStatus()));
            

      // executeUpdate returns the number of inserted rows, and any count other than one is treated
      // as a failure.
      int retval = pstmt.executeUpdate();
      if (retval != 1) {
        throw new DAOException(
            "A new CaseEventOperation could not be created for an unknown reason.",
            "createCaseEventOperation",
            getClass().getName() + METHOD_NAME, "ArendeDB");
      }

      return data;
    } catch (SQLException sqlEx) {
      // Oracle reports a unique-constraint violation as error code 1, so a duplicate key becomes a
      // LogicException. Every other SQL error becomes a DAOException that carries the driver
      // message and the original exception as its cause.
      if (sqlEx.getErrorCode() == 1) {
        throw new LogicException("A CaseEventOperation with the same id already exists.");
      }
      throw new DAOException("An error occurred when a new CaseEventOperation was about to be created.",
          sqlEx.getMessage(), getClass().getName() + METHOD_NAME,
          "ArendeDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a new CaseEventOperation was about to be created.",
          e.getMessage(),
          getClass().getName() + METHOD_NAME,
          "ArendeDB", e);
    } finally {
      // The result set and plain statement from the sequence query stay open until here, so all
      // four resources are released together on every path.
      closeSocket(rs, stmt, pstmt, conn);
    }
  }

  /**
   * This method updates the specified CaseEventOperation in the datasource.
   * 
   * @param data should be of type <code>CaseEventOperationData</code>.
   * @return the updated <code>CaseEventOperationData</code>.
   * @throws DAOException if the method failed to connect to the underlying datasource or
   *         if a technical error occurs.
   */
  @Override
  public CaseEventOperationData updateCaseEventOperation(CaseEventOperationData data) throws DAOException,LogicException {
    // The method follows the same structure as create, but it reserves no key and uses the
    // caller's CASE_EVENT_OPERATION_ID to find the row.
    final String METHOD_NAME = ".updateCaseEventOperation()";
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      //Getting the connection from the sys list.
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      stmt = conn.createStatement();
      
 
      new FormatDate();
      
      //Create the sql script.
      StringBuffer sql = new StringBuffer("update " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_EVENT_OPERATION") + " set ");

      
      // There are ten SET assignments and then the WHERE placeholder, so the key is bound last, at
      // index 11.
      sql.append("CASE_TYPE_ID = ?");
            
      sql.append(", EVENT_NAME = ?");
            
      sql.append(", CASE_OPERATION_ID = ?");
            
      sql.append(", EXECUTION_ORDER = ?");
            
      sql.append(", FAIL_ON_ERROR = ?");
            
      sql.append(", ERROR_CODE = ?");
            
      sql.append(", PARAMETERS = ?");
            
      sql.append(", ERROR_HANDLER = ?");
            
      sql.append(", TEMPLATE_TYPE_ID = ?");
            
      sql.append(", TEMPLATE_STATUS = ?");
            
      sql.append(" WHERE CASE_EVENT_OPERATION_ID = ?");
            
            //Prepare to send the values to update on the DB.
      pstmt = conn.prepareStatement(sql.toString());

      // Bindings follow the SET order exactly, and each field uses one index whether it binds a
      // value or NULL.
      int i = 1;
      
      // The parse rules match create: null, empty or non-integer text writes NULL over whatever
      // the row held, so updating with a partly filled data object clears the numeric columns it
      // lacks.
      if(!("".equals(data.getCaseTypeId())) && data.getCaseTypeId() != null){
        try{
            int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
            pstmt.setInt(i++, caseTypeIdInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      pstmt.setString( i++, NVL(data.getEventName()));
            
      

      if(!("".equals(data.getCaseOperationId())) && data.getCaseOperationId() != null){
        try{
            int caseOperationIdInt = Integer.parseInt(data.getCaseOperationId());
            pstmt.setInt(i++, caseOperationIdInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      if(!("".equals(data.getExecutionOrder())) && data.getExecutionOrder() != null){
        try{
            int executionOrderInt = Integer.parseInt(data.getExecutionOrder());
            pstmt.setInt(i++, executionOrderInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      if(!("".equals(data.getFailOnError())) && data.getFailOnError() != null){
        try{
            int failOnErrorInt = Integer.parseInt(data.getFailOnError());
            pstmt.setInt(i++, failOnErrorInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      if(!("".equals(data.getErrorCode())) && data.getErrorCode() != null){
        try{
            int errorCodeInt = Integer.parseInt(data.getErrorCode());
            pstmt.setInt(i++, errorCodeInt);
        }catch(Exception e){
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
        }
      }else{
          pstmt.setNull( i++, java.sql.Types.DECIMAL );
       }

      
      pstmt.setString( i++, NVL(data.getParameters()));
            
      

      // As in create, a missing or unparsable error handler writes 0 and not NULL.
      if(!("".equals(data.getErrorHandler())) && data.getErrorHandler() != null){
        try{
            int errorHandlerInt = Integer.parseInt(data.getErrorHandler());
            pstmt.setInt(i++, errorHandlerInt);
        }catch(Exception e){
          pstmt.setInt(i++, 0);
        }
      }else{
          pstmt.setInt(i++, 0);
       }

      
      // A null template id overwrites TEMPLATE_TYPE_ID with 0.
      if(data.getTemplateId() != null){
        try{
            pstmt.setLong(i++, data.getTemplateId());
        }catch(Exception e){
          pstmt.setInt(i++, 0);
        }
     }else{
        pstmt.setInt(i++, 0);
       }
            

      pstmt.setString( i++, NVL(data.getTemplateStatus()));
            


      
      // Unlike create, the key is bound as text through NVL and is not parsed to int first.
      pstmt.setString( i++, NVL(data.getCaseEventOperationId()));
            

      // A key that matches no row gives a count of 0 and this DAOException, which the catch below
      // then wraps again.
      int retval = pstmt.executeUpdate();
      if (retval != 1) {
        throw new DAOException(
            "The CaseEventOperation could not be updated for an unknown reason.",
            "updateCaseEventOperation", getClass().getName() + METHOD_NAME, "ArendeDB");
      }
      return data;
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a CaseEventOperation was about to be updated.",
          e.getMessage(),
          getClass().getName() + METHOD_NAME,
          "ArendeDB", e);
    } finally {
      closeSocket(rs, stmt, pstmt, conn);
    }
  }

  /**
   * This method return a CaseEventOperationData containing the found CaseEventOperation
   * that matches the specified primary key.
   * 
   * @param eventOperation containing the primary key.
   * @return <code>CaseEventOperationData</code>.
   * @throws ParameterException if search parameters are wrong.
   * @throws DAOException if the method failed to connect to the underlying datasource, or
   *         if a technical error occurs.
   * @throws DataNotFoundException if a match against the specified primary key failed.
   */
  @Override
  public CaseEventOperationData findCaseEventOperationByPrimaryKey(CaseEventOperationData eventOperation)
      throws ParameterException, DAOException, DataNotFoundException {
    final String METHOD_NAME = ".findCaseEventOperationByPrimaryKey()";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // A fresh object is filled from the row and returned, so the argument is used only for its
    // key.
    CaseEventOperationData data = new CaseEventOperationData();
    Connection conn = null;
    // The id is read before the try so the catch blocks can put it in their messages.
    String id = eventOperation.getCaseEventOperationId();
    try {

      //Getting the connection from the sys list.
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

      // This check runs after the connection is opened, and the first catch rethrows the
      // ParameterException unchanged while finally still closes the connection.
      if (id == null || id.equals("")) {
        throw new ParameterException("id saknas");
      }
      StringBuffer sql = new StringBuffer("select ");            
      sql.append("CASE_EVENT_OPERATION_ID");    
      sql.append(", CASE_TYPE_ID");    
      sql.append(", EVENT_NAME");    
      sql.append(", CASE_OPERATION_ID");    
      sql.append(", EXECUTION_ORDER");    
      sql.append(", FAIL_ON_ERROR");    
      sql.append(", ERROR_CODE");    
      sql.append(", PARAMETERS");    
      sql.append(", ERROR_HANDLER");   
      sql.append(", TEMPLATE_TYPE_ID");    
      sql.append(", TEMPLATE_STATUS");
      sql.append(" from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_EVENT_OPERATION") + " where");
      
      sql.append(" CASE_EVENT_OPERATION_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      if (rs.next()) {
        // i starts at 0 and is pre-incremented, so the first read takes column 1. Each line reads
        // its column twice, once to test for null and once to store the value, and SQL NULL is
        // stored as "".
        int i = 0;
            
        data.setCaseEventOperationId(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setCaseTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setEventName(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setCaseOperationId(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setExecutionOrder(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setFailOnError(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setErrorCode(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setParameters(rs.getString(++i) != null ? rs.getString(i) : "");
                
        data.setErrorHandler(rs.getString(++i) != null ? rs.getString(i) : "");
                
        // getLong returns 0 for SQL NULL, so both NULL and a stored 0 come back as a null template
        // id, which matches the writers storing 0 for a null id.
        data.setTemplateId((rs.getLong(++i) != 0) ? rs.getLong(i) : null);
                
        data.setTemplateStatus(rs.getString(++i) != null ? rs.getString(i) : "");
         
      } else {
        // When no row exists, this DataNotFoundException goes through its own catch and reaches
        // the caller unwrapped, not converted to a DAOException.
        throw new DataNotFoundException("Could not  find a CaseEventOperation with primary keyr " + id + ".",
            "Data not found.", getClass().getName() + METHOD_NAME, "ArendeDB", new Object[0]);
      }
    } catch (ParameterException pe) {
      throw pe;
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search for a CaseEventOperation with primary key " + id + ".",
          e.getMessage(),
          getClass().getName() + METHOD_NAME,
          "ArendeDB", e);
    } finally {
      // This runs on every path, so the statement and connection are closed even when the id check
      // or the lookup throws.
      closeSocket(rs, stmt, conn);
    }
    return data;
  }

  /**
   * This method returns a List containing all CaseEventOperations that matches the specified
   * search criteria.
   * 
   * @param data containing the search parameters.
   * @return <code>ArrayList</code> containing all matching
   *         <code>CaseEventOperationData</code> objects.
   * @throws ParameterException if search parameters are wrong.
   * @throws DAOException if the method failed to connect to the underlying datasource, or
   *         if a technical error occurs.
   */
  @Override
  public List<CaseEventOperationData> findCaseEventOperationsByData(CaseEventOperationData data) throws ParameterException, DAOException, DataNotFoundException {
    final String METHOD_NAME = ".findCaseEventOperationsByData(CaseEventOperationData()";
    // The raw list holds CaseEventOperationData objects and is returned as the typed List; if
    // nothing matches, it comes back empty and no exception is thrown.
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The same fields vector goes, with sql, to each add...FieldToSql call and then to
    // addAllValuesToSql for binding.
    Vector<Object> fields = new Vector();
    Connection conn = null;
    try {

      //Getting the connection from the sys list.
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

      StringBuffer sql = new StringBuffer("select ");

      sql.append("CASE_EVENT_OPERATION_ID");    
      sql.append(", CASE_TYPE_ID");    
      sql.append(", EVENT_NAME");    
      sql.append(", CASE_OPERATION_ID");    
      sql.append(", EXECUTION_ORDER");    
      sql.append(", FAIL_ON_ERROR");    
      sql.append(", ERROR_CODE");    
      sql.append(", PARAMETERS");    
      sql.append(", ERROR_HANDLER");   
      sql.append(", TEMPLATE_TYPE_ID");    
      sql.append(", TEMPLATE_STATUS");
      sql.append(" FROM " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_EVENT_OPERATION") + "");
      // "1 = 1" lets every optional condition start with " AND", whichever of them are present.
      sql.append(" where 1 = 1");

      // A numeric criterion is added only when its text parses as an int, and the original string,
      // not the parsed value, is passed on. Empty or unparsable criteria are dropped without
      // error, so "abc" as an id widens the search instead of failing it.
      if(!("".equals(data.getCaseEventOperationId())) && data.getCaseEventOperationId() != null){
        try{
            Integer.parseInt(data.getCaseEventOperationId());
            addIntFieldToSql(sql, fields, " AND CASE_EVENT_OPERATION_ID = ?", data.getCaseEventOperationId());
        }catch(Exception e){}
      }           
      if(!("".equals(data.getCaseTypeId())) && data.getCaseTypeId() != null){
        try{
            Integer.parseInt(data.getCaseTypeId());
            addIntFieldToSql(sql, fields, " AND CASE_TYPE_ID = ?", data.getCaseTypeId());
        }catch(Exception e){}
      }       
      // EVENT_NAME and PARAMETERS go to addStringFieldToSql without a parse check, and error
      // handler, template id and template status are never search criteria.
      addStringFieldToSql(sql, fields, " AND EVENT_NAME = ?", data.getEventName());     
      if(!("".equals(data.getCaseOperationId())) && data.getCaseOperationId() != null){
        try{
            Integer.parseInt(data.getCaseOperationId());
            addIntFieldToSql(sql, fields, " AND CASE_OPERATION_ID = ?", data.getCaseOperationId());
        }catch(Exception e){}
      }           
      if(!("".equals(data.getExecutionOrder())) && data.getExecutionOrder() != null){
        try{
            Integer.parseInt(data.getExecutionOrder());
            addIntFieldToSql(sql, fields, " AND EXECUTION_ORDER = ?", data.getExecutionOrder());
        }catch(Exception e){}
      }           
      if(!("".equals(data.getFailOnError())) && data.getFailOnError() != null){
        try{
            Integer.parseInt(data.getFailOnError());
            addIntFieldToSql(sql, fields, " AND FAIL_ON_ERROR = ?", data.getFailOnError());
        }catch(Exception e){}
      }           
      if(!("".equals(data.getErrorCode())) && data.getErrorCode() != null){
        try{
            Integer.parseInt(data.getErrorCode());
            addIntFieldToSql(sql, fields, " AND ERROR_CODE = ?", data.getErrorCode());
        }catch(Exception e){}
      }      
      addStringFieldToSql(sql, fields, " AND upper(PARAMETERS) like upper(?%)", data.getParameters());      

      // Results are grouped by case type and event name, and ordered within each group by
      // execution order.
      sql.append(" ORDER BY CASE_TYPE_ID, EVENT_NAME, EXECUTION_ORDER");

      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);

      rs = pstmt.executeQuery();
      while (rs.next()) {
        CaseEventOperationData resultData = new CaseEventOperationData();
        int i = 0;
            
        // Rows are mapped the same way as in findCaseEventOperationByPrimaryKey, with SQL NULL
        // text turned into "".
        resultData.setCaseEventOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));
                
        resultData.setCaseTypeId((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setEventName((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setCaseOperationId((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setExecutionOrder((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setFailOnError((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setErrorCode((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setParameters((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        resultData.setErrorHandler((rs.getString(++i) != null ? rs.getString(i) : ""));				    
                
        // A NULL or 0 TEMPLATE_TYPE_ID gives a null template id, as in the primary-key lookup.
        resultData.setTemplateId((rs.getLong(++i) != 0) ? rs.getLong(i) : null);				    
                
        resultData.setTemplateStatus((rs.getString(++i) != null ? rs.getString(i) : ""));				    
        datas.add(resultData);
      }
    } catch (DataNotFoundException dnfe) {
      // DataNotFoundException is passed through unchanged, and every other exception becomes a
      // DAOException.
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search for CaseEventOperations was made.",
          e.getMessage(),
          getClass().getName() + METHOD_NAME,
          "ArendeDB", e);
    } finally {
      closeSocket(rs, pstmt, conn);
    }
    return datas;
  }
  
  /**
   * Returns CaseTypeTimestampMappingData objects, not CaseEventOperationData. Each one holds a
   * case type id, a timestamp id and the WO_CASE_TYPE_ID value taken from that operation's
   * PARAMETERS text.
   */
  @Override
  public List findAllwoCaseTypes() throws ParameterException, DAOException, DataNotFoundException {
    final String METHOD_NAME = ".findCaseEventOperationsByData(CaseEventOperationData()";
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The query has no placeholders, so fields stays empty when it is passed to addAllValuesToSql.
    Vector<Object> fields = new Vector();
    Connection conn = null;
    try {

      //Getting the connection from the sys list.
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

      // The SQL comes from a protected method, so a subclass can supply a different query as long
      // as it keeps the same three columns in the same order.
      StringBuffer sql = createFindAllWOCaseTypesSQLQuery();

      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);

      rs = pstmt.executeQuery();
      while (rs.next()) {
        CaseTypeTimestampMappingData resultData = new CaseTypeTimestampMappingData();
        int i = 0;
            
        resultData.setCaseTypeId((rs.getString(++i) != null ? rs.getString(i) : ""));
                
        resultData.setTimestampId((rs.getString(++i) != null ? rs.getString(i) : ""));				    
        // The third column is ceo.parameters, and s is never null here because SQL NULL becomes
        // "".
        String s = (rs.getString(++i) != null ? rs.getString(i) : "");				    
        // Extract the value following WO_CASE_TYPE_ID in the parameters, up to the next ':'
        if(s.indexOf("WO_CASE_TYPE_ID" ) > -1){
        	// "WO_CASE_TYPE_ID" has 15 characters, so adding 16 skips the name and one character
        	// after it. For "A:WO_CASE_TYPE_ID=42:B", the name starts at 2, start is 18 and the
        	// next ':' is at 20, which gives "42".
        	int start = s.indexOf("WO_CASE_TYPE_ID" ) + 16;
        	int end = s.indexOf(":", s.indexOf("WO_CASE_TYPE_ID" ));
        	// With no ':' after the name, the rest of the text is taken, so "WO_CASE_TYPE_ID=7"
        	// gives "7". If the name ends the text, or a ':' follows it directly, substring
        	// throws, and the catch turns that into a DAOException.
        	if(end > -1){
        		s = s.substring(start, end);
        	}else{
        		s = s.substring(start, s.length());
        	}
        }
        // When the name is absent, s keeps the whole PARAMETERS text, so the mapping then holds
        // the unextracted string.
        resultData.setWoCaseType(s != null ? s : "");				    
        datas.add(resultData);
      }
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search for CaseEventOperations was made.",
          e.getMessage(),
          getClass().getName() + METHOD_NAME,
          "ArendeDB", e);
    } finally {
      closeSocket(rs, pstmt, conn);
    }
    return datas;
  }
  
  /**
   * Create the SQL query for the WOCaseType search
   * @return StringBuffer - prepared SQL query
   * @throws DAOException
   */
  protected StringBuffer createFindAllWOCaseTypesSQLQuery() throws DAOException{
      // Joins CASE_EVENT_OPERATION as ceo with CASE_TIMESTAMP_CONNECTION as ctc. The three
      // selected columns are read by position in findAllwoCaseTypes, so their order matters.
      StringBuffer sql = new StringBuffer("select ");
      
      sql.append("ceo.case_type_id");
      sql.append(", ctc.timestamp_id");
      sql.append(", ceo.parameters");
      sql.append(" FROM ");
      sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_EVENT_OPERATION"));
      sql.append(" ceo, ");
      sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION"));
      // The group ids here and the operation ids below are fixed literals with no bind values, so
      // changing which rows qualify means editing this SQL.
      sql.append(" ctc where ctc.CASE_TIMESTAMP_GROUP_ID in (1,2,4,5,6,8,9,11,12,13,14) ");
      sql.append(" and ctc.case_type_id = ceo.case_type_id");
      // Keeps pairs where the event name ends in ':' followed directly by the timestamp id. For
      // timestamp 7, "X:7" matches, but "X:17" does not, because the ':' must come right before
      // the 7.
      sql.append(" and ceo.event_name like '%:' || to_char(ctc.timestamp_id)");
      sql.append(" and ceo.CASE_OPERATION_ID in (9, 18, 117, 141, 197)");
      sql.append(" order by case_type_id");
      return sql;
 }

  @Override
  public void removeCaseEventOperation(CaseEventOperationData data) throws ParameterException, DAOException, DataNotFoundException {
    // Deletes one row chosen by its key.
    final String METHOD_NAME = ".removeCaseEventOperation()";
    PreparedStatement stmt = null;
    Connection conn = null;
    try {

      //Getting the connection from the sys list.
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

      //Create the sql script.
      StringBuffer sql = new StringBuffer("delete from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_EVENT_OPERATION") + " where ");
      
      sql.append("CASE_EVENT_OPERATION_ID = ?");
      

      stmt = conn.prepareStatement(sql.toString());
      // The key is bound as text, unchanged and without NVL.
      stmt.setString(1, data.getCaseEventOperationId());
      int i = stmt.executeUpdate();
      // Deleting a key that matches no row fails rather than doing nothing, and the catch below
      // wraps this DAOException again.
      if (i == 0) {
        throw new DAOException(
            "The CaseEventOperation could not be removed for an unknown reason.",
            "removeCaseEventOperation", getClass().getName() + METHOD_NAME, "ArendeDB");
      }
    } catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a new CaseEventOperation was about to be removed.",
          e.getMessage(),
          getClass().getName() + METHOD_NAME,
          "ArendeDB", e);
    } finally {
      // There is no result set here, so only the statement and the connection are closed.
      closeSocket(stmt, conn);
    }
  }
  


}
