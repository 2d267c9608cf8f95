/*
 * Reads and writes grid price areas, their links to concession areas, and concession area
 * descriptions over JDBC, with each method building its SQL on the Connection it is given. The
 * search methods start from WHERE 1 = 1 and hand each optional clause and its value to BaseDAO
 * helpers along with a shared Vector. addAllValuesToSql then uses that Vector on the prepared
 * statement, and each result row is copied column by column into a new data object added to the
 * returned list. The write methods bind values from a GridPriceAreaData and raise DAOException
 * when a statement touches an unexpected number of rows; the two create methods raise
 * LogicException instead for SQL error code 1. No method commits or rolls back, and
 * findGridPriceAreaCodeByData is the only one that opens and closes its own connection. Creating a
 * concession link may first create the concession area, and it writes generated ids back into the
 * object it returns.
 */
package com.lannezo.wms.administration.gridpricearea.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaCodeData;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class handles persistence of GridPriceAreaDataInfos using JDBC.
 */
public class OracleGridPriceAreaDAO extends BaseDAO implements GridPriceAreaDAO {
 /**
  *
  * This method retrieves all GridPriceAreaInfos matching the specified search criteria.
  * @param data holds the criteria for the search
  *
  * @exception ParameterException
  * Thrown when a data value is invalid.
  *
  * @exception DAOException
  * Thrown when a technical error occurs.
  *
  * @exception DataNotFoundException
  * Thrown when data was not found.
  */
  public List findGridPriceAreaInfosByData(GridPriceAreaData data, Connection conn)
                                   throws ParameterException, DAOException,DataNotFoundException {

   // Declared outside the try so the finally block can close them whether or not the query
   // succeeds.
   PreparedStatement pstmt = null;

   ResultSet rs = null;
   // Shared by the add*ToSql helpers and addAllValuesToSql, so it carries the values for the
   // optional clauses from building the SQL to binding it.
   Vector fields = new Vector();
   List datas = new ArrayList();

   try{
     StringBuffer sql = new StringBuffer("SELECT ");
      // The ten columns are read back by position, so this order must match the setter sequence
      // below: column 1 is the area id, 6 the link id and 10 the description.
      sql.append("igpa.GRID_PRICE_AREA_ID, GRID_PRICE_AREA_CODE, GRID_PRICE_AREA_NAME, igpa.START_DATE, igpa.END_DATE, ");
      sql.append("ica.CONC_AREA_GRID_PRICE_AREA_ID, ica.CONCESSION_AREA, ica.START_DATE, ica.END_DATE, ");
      sql.append("iica.CONCESSION_AREA_DESC ");
     sql.append("FROM anladm.INFO_GRID_PRICE_AREA igpa ");
     // Both joins are left joins, so an area with no concession links still yields one row with
     // null link and description columns, and an area with three links yields three rows.
     sql.append("LEFT JOIN anladm.INFO_CONC_AREA_GRID_PRICE_AREA ica ");
     sql.append("ON igpa.GRID_PRICE_AREA_ID = ica.GRID_PRICE_AREA_ID ");
     sql.append("LEFT JOIN anladm.INFO_INST_CONCESSION_AREA iica ");
     sql.append("ON ica.CONCESSION_AREA = iica.CONCESSION_AREA ");
     // 1 = 1 is always true, so every optional clause can begin with " and" whether or not an
     // earlier clause was added.
     sql.append("WHERE 1 = 1");
             // the id is only used as a filter when it is numeric
             if (!StringUtil.isBlank(data.getGpaGridPriceAreaId())){
             try {
                   // Values Integer.parseInt rejects, such as "12a" or "3000000000" (beyond int
                   // range), throw here, and the empty catch drops the id filter without reporting
                   // it.
                   Integer.parseInt(data.getGpaGridPriceAreaId());
                   addIntFieldToSql(sql, fields, " and igpa.GRID_PRICE_AREA_ID = ?", data.getGpaGridPriceAreaId());
               }
               catch (Exception e) {}
             }
      // Each criterion goes through the helper together with its clause, so a clause and its value
      // are always added together.
      addStringFieldToSql(sql, fields, " and upper(GRID_PRICE_AREA_CODE) like upper(?%)", data.getGpaGridPriceAreaCode());
     addStringFieldToSql(sql, fields, " and upper(GRID_PRICE_AREA_NAME) like upper(?%)", data.getGpaGridPriceAreaName());
     addStringFieldToSql(sql, fields, " and upper(igpa.START_DATE) like upper(?%)", data.getGpaStartDate());
         addStringFieldToSql(sql, fields, " and upper(igpa.END_DATE) like upper(?%)", data.getGpaEndDate());

     addStringFieldToSql(sql, fields, " and upper(ica.CONCESSION_AREA) like upper(?%)", data.getConGpaConcArea());
     addStringFieldToSql(sql, fields, " and upper(iica.CONCESSION_AREA_DESC) like upper(?%)", data.getConGpaConcAreaDesc());
     addStringFieldToSql(sql, fields, " and upper(ica.START_DATE) like upper(?%)", data.getConGpaStartDate());
     addStringFieldToSql(sql, fields, " and upper(ica.END_DATE) like upper(?%)", data.getConGpaEndDate());

     // Prepared only after every clause is appended, because the SQL text is fixed at prepare
     // time.
     pstmt = conn.prepareStatement(sql.toString());
      // The values gathered in fields must line up with the ? placeholders in the order their
      // clauses were appended.
      addAllValuesToSql(pstmt, fields);

      rs= pstmt.executeQuery();
     // No matching row leaves the list empty; this loop does not raise DataNotFoundException for
     // an empty result.
     while (rs.next()){
       GridPriceAreaData resultData  = new GridPriceAreaData();
        // i is pre-incremented before each read, so the first getString reads column 1, matching
        // JDBC's one-based indexes.
        int i = 0;

        resultData.setGpaGridPriceAreaId(NVL(rs.getString(++i)));
       resultData.setGpaGridPriceAreaCode(NVL(rs.getString(++i)));
       resultData.setGpaGridPriceAreaName(NVL(rs.getString(++i)));
       resultData.setGpaStartDate(NVL(rs.getString(++i)));
       resultData.setGpaEndDate(NVL(rs.getString(++i)));

       // For an area without links, these four reads and the description read get null from the
       // left joins.
       resultData.setConGpaConcAreaGridPriceAreaID(NVL(rs.getString(++i)));
         resultData.setConGpaConcArea(NVL(rs.getString(++i)));
         resultData.setConGpaStartDate(NVL(rs.getString(++i)));
       resultData.setConGpaEndDate(NVL(rs.getString(++i)));
         resultData.setConGpaConcAreaDesc(NVL(rs.getString(++i)));


                 datas.add(resultData);
     }
   }catch (DataNotFoundException dnfe){
     // Rethrown unchanged; Java requires this catch to stay ahead of catch (Exception), which
     // would otherwise wrap it.
     throw dnfe;
   }catch (Exception e){
     // Any other failure, including SQLException, becomes a DAOException that carries the original
     // message and exception.
     throw new DAOException("A technical error occurred when a search for GridPriceAreaInfos was made."
                            ,e.getMessage()
                                ,getClass().getName()+".findGridPriceAreaInfosByData(GridPriceAreaInfos()",
                                "InstallationDB",e);
   }finally{
     // The result set is closed before its statement, each in its own try so that a failed close
     // cannot skip the other; the caller's connection stays open.
     try{if(rs != null) rs.close();}catch(Exception ignore){}
     try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
   }
   // Holds one entry per joined row, so the same area id can appear several times.
   return datas;
  }

  /*
  *
  * This method retrieves all GridPriceAreaInfos matching the specified search criteria.
  * @param data holds the criteria for the search
  *
  * @exception ParameterException
  * Thrown when a data value is invalid.
  *
  * @exception DAOException
  * Thrown when a technical error occurs.
  *
  * @exception DataNotFoundException
  * Thrown when data was not found.
  */
  public List findGridPriceAreaInfosByKey(GridPriceAreaData data, Connection conn)
                                   throws ParameterException, DAOException,DataNotFoundException {

   PreparedStatement pstmt = null;

   ResultSet rs = null;
   Vector fields = new Vector();
   List datas = new ArrayList();

   try{
     StringBuffer sql = new StringBuffer("SELECT ");
      // Only the id column is selected, so each result object has nothing but its id set.
      sql.append("GRID_PRICE_AREA_ID ");
      sql.append("FROM anladm.INFO_GRID_PRICE_AREA ");
      sql.append("WHERE 1 = 1");
             // With a blank or non-numeric id no clause is added and the query returns every id in
             // the table; with id 7 it returns only rows whose id is 7.
             if (!StringUtil.isBlank(data.getGpaGridPriceAreaId())){
             try {
                   Integer.parseInt(data.getGpaGridPriceAreaId());
                   addIntFieldToSql(sql, fields, " and GRID_PRICE_AREA_ID = ?", data.getGpaGridPriceAreaId());
               }
               catch (Exception e) {}
             }

     pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);

      rs= pstmt.executeQuery();
     // Each row yields a data object holding only the id; no rows gives an empty list.
     while (rs.next()){
       GridPriceAreaData resultData  = new GridPriceAreaData();
        int i = 0;

        resultData.setGpaGridPriceAreaId(NVL(rs.getString(++i)));

       datas.add(resultData);
     }
   }catch (DataNotFoundException dnfe){
     throw dnfe;
   }catch (Exception e){
     // Any failure other than DataNotFoundException is wrapped in a DAOException with the original
     // exception attached.
     throw new DAOException("A technical error occurred when a search for findGridPriceAreaInfosByKey was made."
                            ,e.getMessage()
                                ,getClass().getName()+".findGridPriceAreaInfosByKey(GridPriceAreaData()",
                                "InstallationDB",e);
   }finally{
     try{if(rs != null) rs.close();}catch(Exception ignore){}
     try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
   }
   return datas;
  }

  /*
  *
  * This method retrieves all ConcGridPriceAreaInfos matching the specified search criteria.
  * @param data holds the criteria for the search
  *
  * @exception ParameterException
  * Thrown when a data value is invalid.
  *
  * @exception DAOException
  * Thrown when a technical error occurs.
  *
  * @exception DataNotFoundException
  * Thrown when data was not found.
  */
  public List findConcGridPriceAreaInfosByKey(GridPriceAreaData data, Connection conn)
                                   throws ParameterException, DAOException,DataNotFoundException {

   PreparedStatement pstmt = null;

   ResultSet rs = null;
   Vector fields = new Vector();
   List datas = new ArrayList();

   try{
     StringBuffer sql = new StringBuffer("SELECT ");
      // Two columns, the grid price area id and then the link id, read back in that order below.
      sql.append("GRID_PRICE_AREA_ID, CONC_AREA_GRID_PRICE_AREA_ID ");
      sql.append("FROM anladm.INFO_CONC_AREA_GRID_PRICE_AREA ");
      sql.append("WHERE 1 = 1");
             // A blank or non-numeric area id adds no filter, so the query then covers links of
             // every area.
             if (!StringUtil.isBlank(data.getGpaGridPriceAreaId())){
             try {
                   Integer.parseInt(data.getGpaGridPriceAreaId());
                   addIntFieldToSql(sql, fields, " and GRID_PRICE_AREA_ID = ?", data.getGpaGridPriceAreaId());
               }
               catch (Exception e) {}
             }
       // The link id criterion goes through the string helper and, unlike the area id, is not
       // checked for being numeric first.
       addStringFieldToSql(sql, fields, " and upper(CONC_AREA_GRID_PRICE_AREA_ID) like upper(?%)",
                                       data.getConGpaConcAreaGridPriceAreaID());

     pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);

      rs= pstmt.executeQuery();
     while (rs.next()){
       GridPriceAreaData resultData  = new GridPriceAreaData();
        int i = 0;

        // Column 1 fills the area id and column 2 the link id, following the SELECT order.
        resultData.setGpaGridPriceAreaId(NVL(rs.getString(++i)));
        resultData.setConGpaConcAreaGridPriceAreaID(NVL(rs.getString(++i)));

       datas.add(resultData);
     }
   }catch (DataNotFoundException dnfe){
     throw dnfe;
   }catch (Exception e){
     // Non-DataNotFound failures are wrapped in a DAOException carrying the cause.
     throw new DAOException("A technical error occurred when a search for findConcGridPriceAreaInfosByKey was made."
                            ,e.getMessage()
                                ,getClass().getName()+".findConcGridPriceAreaInfosByKey(GridPriceAreaData()",
                                "InstallationDB",e);
   }finally{
     try{if(rs != null) rs.close();}catch(Exception ignore){}
     try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
   }
   return datas;
  }

  /**
  *
  * Creates a new GridPriceAreaInfo.
  * @param data
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception LogicException
  * Thrown when a GridPriceAreaInfo with the same id already exists.
  */
 public GridPriceAreaData createGridPriceAreaDataInfo(GridPriceAreaData data, Connection conn)
             throws DAOException,LogicException {

  Statement stmt = null;
  PreparedStatement pstmt = null;
  ResultSet rs = null;

  try{
       // Five placeholders bound in column order: id, code, name, start date and end date.
       StringBuffer sql = new StringBuffer("INSERT INTO anladm.GRID_PRICE_AREA (");
       sql.append("GRID_PRICE_AREA_ID, GRID_PRICE_AREA_CODE, GRID_PRICE_AREA_NAME, START_DATE, END_DATE");
       sql.append(") values (");
       sql.append("?");
       sql.append(", ?");
       sql.append(", ?");
       sql.append(", ?");
       sql.append(", ?");
       sql.append(")");
       pstmt = conn.prepareStatement(sql.toString());
       int i = 1;
       // A numeric id is bound as an int; a blank id, or one such as "12a" that Integer.parseInt
       // rejects, is bound as SQL NULL of type DECIMAL.
       if (!StringUtil.isBlank(data.getGpaGridPriceAreaId())){
                   try{
                      int gridPriceAreaInt = Integer.parseInt(data.getGpaGridPriceAreaId());
                      pstmt.setInt(i++,gridPriceAreaInt);
                   }catch (Exception e){
                      pstmt.setNull(i++,Types.DECIMAL);
                   }
                   }else{
                pstmt.setNull(i++,Types.DECIMAL);
              }
         // Code, name and both dates pass through NVL and are bound as strings, so the dates go in
         // as text, not as date values.
         pstmt.setString(i++,NVL(data.getGpaGridPriceAreaCode()));
         pstmt.setString(i++,NVL(data.getGpaGridPriceAreaName()));
         pstmt.setString(i++,NVL(data.getGpaStartDate()));
         pstmt.setString(i++,NVL(data.getGpaEndDate()));

         int retval = pstmt.executeUpdate();
         // executeUpdate returns the inserted row count; anything other than 1 becomes a
         // DAOException.
         if(retval!=1){
       throw new DAOException("A new GridPriceAreaInfo could not be created for an unknown reason."
       ,"createGridPriceAreaDataInfo",getClass().getName()+".createGridPriceAreaDataInfo()","InstallationDB");
     }
   // The same object comes back; this insert generates no id, so nothing in data is changed.
   return data;
  }catch (DAOException daoe){
   // Rethrown so that the generic catch below does not wrap the DAOException a second time.
   throw daoe;
  }catch (SQLException sqlEx){
     // error code 1: unique constraint violated
     if (sqlEx.getErrorCode() == 1) {
     System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
       throw new LogicException("A GridPriceAreaInfo with the same id already exists.");
     }
     // SQL errors with any code other than 1 end up here as a DAOException that keeps the
     // SQLException.
     throw new DAOException("An error occurred when a new GridPriceAreaInfo was about to be created."
                            ,sqlEx.getMessage()
                                ,getClass().getName()+".createGridPriceAreaDataInfo()",
                                "InstallationDB",sqlEx);
   }catch (Exception e){
    // Failures that are not SQLExceptions get their own DAOException message.
    throw new DAOException("A technical error occurred when a new GridPriceAreaInfo was about to be created."
                           ,e.getMessage()
                               ,getClass().getName()+".createGridPriceAreaDataInfo()",
                               "InstallationDB",e);
  }finally{
    // Each close sits in its own try so that one failing close does not stop the rest.
    try{if(rs != null) rs.close();}catch(Exception ignore){}
    try{if(stmt != null) stmt.close();}catch(Exception ignore){}
    try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
  }
 }

 /**
  *
  * Updates the GridPriceAreaInfo.
  * @param data
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception LogicException
  * Thrown when the updated GridPriceAreaInfo conflicts with another gridPriceAreaData.
  */
 public GridPriceAreaData updateGridPriceAreaDataInfo(GridPriceAreaData data, Connection conn)
             throws DAOException,LogicException {

  Statement stmt = null;
  PreparedStatement pstmt = null;
  ResultSet rs = null;

  try{
   stmt = conn.createStatement();
       // Four columns are set and the row is chosen by GRID_PRICE_AREA_ID, so the fifth
       // placeholder is the id.
       StringBuffer sql = new StringBuffer("UPDATE anladm.GRID_PRICE_AREA SET ");
       sql.append("GRID_PRICE_AREA_CODE = ?");
       sql.append(", GRID_PRICE_AREA_NAME = ?");
         sql.append(", START_DATE = ?");
         sql.append(", END_DATE = ?");
       sql.append(" WHERE GRID_PRICE_AREA_ID = ?");
       pstmt = conn.prepareStatement(sql.toString());
       int i = 1;
         pstmt.setString(i++,NVL(data.getGpaGridPriceAreaCode()));
         pstmt.setString(i++,NVL(data.getGpaGridPriceAreaName()));
         pstmt.setString(i++,NVL(data.getGpaStartDate()));
         pstmt.setString(i++,NVL(data.getGpaEndDate()));
         // The id is bound as a string through NVL, without the numeric check the insert applies.
         pstmt.setString(i++,NVL(data.getGpaGridPriceAreaId()));

        int retval = pstmt.executeUpdate();
           // Zero rows (no such id) and more than one row both raise DAOException; the method does
           // not roll back, so a multi-row update has already run on conn when this throws.
           if(retval!=1){
             throw new DAOException("The GridPriceAreaDataInfo could not be updated for an unknown reason."
             ,"updateGridPriceAreaDataInfo",getClass().getName()+".updateGridPriceAreaDataInfo()","InstallationDB");
         }
   // data is returned as passed in; no column is read back.
   return data;
  }catch (DAOException daoe){
   throw daoe;
  }catch (Exception e){
    // Any failure other than DAOException is wrapped with its message and cause.
    throw new DAOException("A technical error occurred when a GridPriceAreaDataInfo was about to be updated."
                           ,e.getMessage()
                               ,getClass().getName()+".updateGridPriceAreaDataInfo()",
                               "InstallationDB",e);
  }finally{
    // Closes are isolated from each other; the caller's connection is left open.
    try{if(rs != null) rs.close();}catch(Exception ignore){}
     try{if(stmt != null) stmt.close();}catch(Exception ignore){}
     try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
  }
 }

 /**
  *
  * Removes the GridPriceAreaData for the specified grid price area id.
  * @param data
  * @exception ParameterException
  * Thrown when an incorrect parameter is passed to the method.
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception DataNotFoundException
  * Thrown when no data was found.
  */
 public void removeGridPriceAreaDataInfo(GridPriceAreaData data, Connection conn)throws ParameterException, DAOException, DataNotFoundException{
  PreparedStatement stmt = null;

  try{
      // The row is deleted from INFO_GRID_PRICE_AREA, the same table the search methods read.
      StringBuffer sql = new StringBuffer("DELETE FROM anladm.INFO_GRID_PRICE_AREA WHERE ");
       sql.append("GRID_PRICE_AREA_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      // The id is bound exactly as held, without NVL or a numeric check.
      stmt.setString(1, data.getGpaGridPriceAreaId());
      int i = stmt.executeUpdate();
      // Only a count of zero counts as failure; a delete that removes several rows with the same
      // id passes.
      if(i==0){
        throw new DAOException("The GridPriceAreaDataInfo could not be removed for an unknown reason."
        ,"removeGridPriceAreaDataInfo",getClass().getName()+".removeGridPriceAreaDataInfo()","InstallationDB");
      }
  }catch (DAOException daoe){
   throw daoe;
  }catch (Exception e){
    // Any other failure becomes a DAOException carrying the cause.
    throw new DAOException("A technical error occurred when a new GridPriceAreaDataInfo was about to be removed."
                           ,e.getMessage()
                                ,getClass().getName()+".removeGridPriceAreaDataInfo()",
                                "InstallationDB",e);
  }finally{
     try{if(stmt != null) stmt.close();}catch(Exception ignore){}
  }
 }

 /**
  *
  * Updates the ConcGridPriceAreaInfo.
  * @param data
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception LogicException
  * Thrown when the updated GridPriceAreaInfo conflicts with another gridPriceAreaData.
  */
 public GridPriceAreaData updateConcGridPriceAreaDataInfo(GridPriceAreaData data, Connection conn)
             throws DAOException,LogicException {

  Statement stmt = null;
  PreparedStatement pstmt = null;
  PreparedStatement pstmtDesc = null;
  ResultSet rs = null;

  try{
   stmt = conn.createStatement();
       // First statement: the dates of one link row, matched by both area id and link id, so the
       // link must belong to that area.
       StringBuffer sql = new StringBuffer("UPDATE anladm.CONC_AREA_GRID_PRICE_AREA SET ");
       sql.append("START_DATE = ? ");
       sql.append(", END_DATE = ?");
       sql.append(" WHERE GRID_PRICE_AREA_ID = ?");
       sql.append(" AND CONC_AREA_GRID_PRICE_AREA_ID = ?");
       pstmt = conn.prepareStatement(sql.toString());
       // Four placeholders in order: start date, end date, area id and link id.
       int i = 1;
         pstmt.setString(i++,NVL(data.getConGpaStartDate()));
         pstmt.setString(i++,NVL(data.getConGpaEndDate()));
         pstmt.setString(i++,NVL(data.getGpaGridPriceAreaId()));
         pstmt.setString(i++,NVL(data.getConGpaConcAreaGridPriceAreaID()));

        int retval = pstmt.executeUpdate();
           // Exactly one link row must change before the description update runs; otherwise the
           // method stops here.
           if(retval!=1){
             throw new DAOException("The GridPriceAreaDataDataInfo could not be updated for an unknown reason."
             ,"updateConcGridPriceAreaDataInfo",getClass().getName()+".updateConcGridPriceAreaDataInfo()","InstallationDB");
         }
       // Second statement: the description of the concession area named in data, keyed by
       // CONCESSION_AREA.
       StringBuffer sqlDesc = new StringBuffer("UPDATE anladm.INSTALLATION_CONCESSION_AREA SET ");
       sqlDesc.append("CONCESSION_AREA_DESC = ? ");
       sqlDesc.append(" WHERE CONCESSION_AREA = ?");
       pstmtDesc = conn.prepareStatement(sqlDesc.toString());
       int j = 1;
         // Description first, then the concession area for the WHERE clause, matching the
         // placeholder order.
         pstmtDesc.setString(j++,NVL(data.getConGpaConcAreaDesc()));
         pstmtDesc.setString(j++,NVL(data.getConGpaConcArea()));

        int retvalDesc = pstmtDesc.executeUpdate();
           // A count other than 1 raises DAOException after the link update has already run on
           // conn; this method neither commits nor rolls back, so keeping both changes together
           // rests on the caller's transaction handling.
           if(retvalDesc!=1){
             throw new DAOException("The GridPriceAreaDataDataInfo could not be updated for an unknown reason."
             ,"updateConcGridPriceAreaDataInfo",getClass().getName()+".updateConcGridPriceAreaDataInfo()","InstallationDB");
         }
   // data is returned unchanged.
   return data;
  }catch (DAOException daoe){
   throw daoe;
  }catch (Exception e){
    throw new DAOException("A technical error occurred when a GridPriceAreaDataDataInfo was about to be updated."
                           ,e.getMessage()
                               ,getClass().getName()+".updateConcGridPriceAreaDataInfo()",
                               "InstallationDB",e);
  }finally{
    try{if(rs != null) rs.close();}catch(Exception ignore){}
     try{if(stmt != null) stmt.close();}catch(Exception ignore){}
     try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
     try{if(pstmtDesc != null) pstmtDesc.close();}catch(Exception ignore){}
  }
 }

 /**
  *
  * Creates a new ConcGridPriceAreaDataInfo, creating the concession area first when it does not exist.
  * @param data
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception LogicException
  * Thrown when a ConcGridPriceAreaDataInfo with the same id already exists.
  */
 public GridPriceAreaData createConcGridPriceAreaDataInfo(GridPriceAreaData data, Connection conn)
             throws DAOException,LogicException {

  Statement stmt = null;
    Statement stmt2 = null;
  PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;
  ResultSet rs = null;
    Vector fields = new Vector();
    List aggregates = new ArrayList();

  try{
       // Existence check for the concession area held in data; only whether a row comes back
       // matters.
       StringBuffer sql = new StringBuffer("SELECT ");
         sql.append("CONCESSION_AREA ");
         sql.append("FROM anladm.INSTALLATION_CONCESSION_AREA ");
         sql.append("WHERE 1 = 1 ");
        // The existence check filters by concession area only when the value is non-empty and
        // numeric. Otherwise the query matches no row, so a new concession area is created.
        if (!"".equals(data.getConGpaConcArea()) && (data.getConGpaConcArea()!= null)) {
              try {
             // For example "12" adds the clause with 12, while "A12" throws here and adds nothing.
             Integer.parseInt(data.getConGpaConcArea());
             addIntFieldToSql(sql, fields, " and CONCESSION_AREA = ?", data.getConGpaConcArea());
                    }
                    catch (Exception e) {}
            }

          // An empty fields means no usable concession area was given; without " and 1 = 0", WHERE
          // 1 = 1 would match every existing row and creation would be skipped.
          if (fields.isEmpty()) sql.append(" and 1 = 0");
          pstmt = conn.prepareStatement(sql.toString());
          addAllValuesToSql(pstmt, fields);

          // The column value is never read; only the presence of a first row decides the branch.
          rs = pstmt.executeQuery();

            // the concession area does not exist yet, so it is created with a new id
            if (!rs.next()){
         stmt2 = conn.createStatement();
            // NEXTVAL from DUAL yields one new concession area id from INS_CONC_AREA_SEQ.
            rs = stmt2.executeQuery("SELECT ANLADM.INS_CONC_AREA_SEQ.NEXTVAL FROM DUAL");
         if (rs.next()) {
           // The generated id replaces whatever concession area data held, so the insert below,
           // the link row and the returned object all carry it; input "A12" with the sequence at
           // 57 ends as "57".
           data.setConGpaConcArea(rs.getString(1));
           }else  {
             // No row from the sequence query aborts before anything has been inserted.
             throw new DAOException("Could not create a new GridPriceAreaData since a new id could not be retrieved."
                                       , "DatabaseError"
                                       , getClass().getName()+ ".createConcGridPriceAreaDataInfo()"
                                       , "InstallationDB");
        }

      // The new concession area row takes the generated id and the description from data.
      StringBuffer sql2 = new StringBuffer("INSERT INTO anladm.INSTALLATION_CONCESSION_AREA (");
        sql2.append("CONCESSION_AREA, CONCESSION_AREA_DESC");
        sql2.append(") values (");
        sql2.append("?");
        sql2.append(", ?");
        sql2.append(")");
        pstmt2 = conn.prepareStatement(sql2.toString());
        int j = 1;
        // A value Integer.parseInt accepts is bound as an int, anything else as SQL NULL of type
        // DECIMAL.
        if (!StringUtil.isBlank(data.getConGpaConcArea())){
                  try{
                     int instConAreaInt = Integer.parseInt(data.getConGpaConcArea());
                     pstmt2.setInt(j++,instConAreaInt);
                  }catch (Exception e){
                     pstmt2.setNull(j++,Types.DECIMAL);
                  }
                  }else{
               pstmt2.setNull(j++,Types.DECIMAL);
             }
        pstmt2.setString(j++,NVL(data.getConGpaConcAreaDesc()));

        int retval2 = pstmt2.executeUpdate();
        // Anything other than one inserted row raises DAOException before the link is created.
        if(retval2!=1){
       throw new DAOException("A new ConcGridPriceAreaDataInfo could not be created for an unknown reason."
       ,"createConcGridPriceAreaDataInfo",getClass().getName()+".createConcGridPriceAreaDataInfo()","InstallationDB");
     }

        }

       // Reached for both existing and newly created concession areas; every path here draws a
       // fresh link id from CONC_AREA_GRID_AREA_ID_SEQ.
       stmt = conn.createStatement();
       rs = stmt.executeQuery("SELECT ANLADM.CONC_AREA_GRID_AREA_ID_SEQ.NEXTVAL FROM DUAL");
      if (rs.next()) {
        // The generated link id is written into data, overwriting any link id the caller supplied.
        data.setConGpaConcAreaGridPriceAreaID(rs.getString(1));
        }else  {
          throw new DAOException("Could not create a new GridPriceAreaData since a new id could not be retrieved."
                                    , "DatabaseError"
                                    , getClass().getName()+ ".createConcGridPriceAreaDataInfo()"
                                    , "InstallationDB");
       }
       // sql is reused for the link insert, with five values in column order.
       sql = new StringBuffer("INSERT INTO anladm.CONC_AREA_GRID_PRICE_AREA (");
         sql.append("GRID_PRICE_AREA_ID, CONC_AREA_GRID_PRICE_AREA_ID, CONCESSION_AREA, START_DATE, END_DATE");
         sql.append(") values (");
         sql.append("?");
         sql.append(", ?");
         sql.append(", ?");
         sql.append(", ?");
         sql.append(", ?");
         sql.append(")");
       // The earlier statement is closed before pstmt is reassigned, so finally closes this last one.
       pstmt.close();
       pstmt = conn.prepareStatement(sql.toString());
       int i = 1;
       // The area id follows the same int-or-NULL rule as the other inserts, e.g. "7" binds 7 and
       // "" binds NULL.
       if (!StringUtil.isBlank(data.getGpaGridPriceAreaId())){
                   try{
                      int gridAreaIdInt = Integer.parseInt(data.getGpaGridPriceAreaId());
                      pstmt.setInt(i++,gridAreaIdInt);
                   }catch (Exception e){
                      pstmt.setNull(i++,Types.DECIMAL);
                   }
                   }else{
                pstmt.setNull(i++,Types.DECIMAL);
              }
         // Link id, concession area and dates are bound as strings; the concession area is either
         // the existing one found above or the one just generated.
         pstmt.setString(i++,NVL(data.getConGpaConcAreaGridPriceAreaID()));
         pstmt.setString(i++,NVL(data.getConGpaConcArea()));
         pstmt.setString(i++,NVL(data.getConGpaStartDate()));
         pstmt.setString(i++,NVL(data.getConGpaEndDate()));

         int retval = pstmt.executeUpdate();
         // The link insert must report exactly one row.
         if(retval!=1){
       throw new DAOException("A new ConcGridPriceAreaDataInfo could not be created for an unknown reason."
       ,"createConcGridPriceAreaDataInfo",getClass().getName()+".createConcGridPriceAreaDataInfo()","InstallationDB");
     }
   // data now carries the new link id and, if a concession area was created, its generated id.
   return data;
  }catch (DAOException daoe){
   // Rethrown so that the SQLException and generic catches below do not wrap it.
   throw daoe;
  }catch (SQLException sqlEx){
     // error code 1: unique constraint violated
     if (sqlEx.getErrorCode() == 1) {
     System.out.println("sqlEx.getErrorCode() " + sqlEx.getErrorCode());
       throw new LogicException("A ConcGridPriceAreaDataInfo with the same id already exists.");
     }
     // SQL errors with other codes become a DAOException that keeps the SQLException.
     throw new DAOException("An error occurred when a new ConcGridPriceAreaDataInfo was about to be created."
                            ,sqlEx.getMessage()
                                ,getClass().getName()+".createConcGridPriceAreaDataInfo()",
                                "InstallationDB",sqlEx);
   }catch (Exception e){
    throw new DAOException("A technical error occurred when a new ConcGridPriceAreaDataInfo was about to be created."
                           ,e.getMessage()
                               ,getClass().getName()+".createConcGridPriceAreaDataInfo()",
                               "InstallationDB",e);
  }finally{
    // Every statement the method may have opened is closed, each in its own try.
    try{if(rs != null) rs.close();}catch(Exception ignore){}
    try{if(stmt != null) stmt.close();}catch(Exception ignore){}
    try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
    try{if(stmt2 != null) stmt2.close();}catch(Exception ignore){}
    try{if(pstmt2 != null) pstmt2.close();}catch(Exception ignore){}
  }
 }

 /**
  *
  * Removes the ConcGridPriceAreaData and its concession area.
  * @param data
  * @exception ParameterException
  * Thrown when an incorrect parameter is passed to the method.
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception DataNotFoundException
  * Thrown when no data was found.
  */
 public void removeConcGridPriceAreaDataInfo(GridPriceAreaData data, Connection conn)
           throws ParameterException, DAOException, DataNotFoundException{
  PreparedStatement stmt = null;
    PreparedStatement stmt2 = null;

  try{
      // The link row is deleted first, chosen by link id alone.
      StringBuffer sql = new StringBuffer("DELETE FROM anladm.CONC_AREA_GRID_PRICE_AREA WHERE ");
       sql.append("CONC_AREA_GRID_PRICE_AREA_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      // The link id is bound as held, without NVL or a numeric check.
      stmt.setString(1, data.getConGpaConcAreaGridPriceAreaID());
      int i = stmt.executeUpdate();
      // If no link row was deleted, the method stops before the concession area is touched.
      if(i==0){
        throw new DAOException("The ConcGridPriceAreaDataInfo could not be removed for an unknown reason."
        ,"removeGridPriceAreaDataInfo",getClass().getName()+".removeGridPriceAreaDataInfo()","InstallationDB");
      }
        // Then the concession area row named in data is deleted; the method does not check whether
        // other links still refer to it.
        StringBuffer sql2 = new StringBuffer("DELETE FROM anladm.INSTALLATION_CONCESSION_AREA WHERE ");
         sql2.append("CONCESSION_AREA = ?");

        stmt2 = conn.prepareStatement(sql2.toString());
        stmt2.setString(1, data.getConGpaConcArea());
        int j = stmt2.executeUpdate();
        // Zero deleted rows raises DAOException after the link delete has already run; the method
        // does not roll that delete back.
        if(j==0){
          throw new DAOException("The ConcGridPriceAreaDataInfo could not be removed for an unknown reason."
          ,"removeGridPriceAreaDataInfo",getClass().getName()+".removeGridPriceAreaDataInfo()","InstallationDB");
      }
  }catch (DAOException daoe){
   throw daoe;
  }catch (Exception e){
    // Any other failure is wrapped in a DAOException carrying the cause.
    throw new DAOException("A technical error occurred when a new GridPriceAreaDataInfo was about to be removed."
                           ,e.getMessage()
                                ,getClass().getName()+".removeGridPriceAreaDataInfo()",
                                "InstallationDB",e);
  }finally{
     try{if(stmt != null) stmt.close();}catch(Exception ignore){}
     try{if(stmt2 != null) stmt2.close();}catch(Exception ignore){}
  }
 }

 /**
  * Retrieves GridPriceAreaCodeDatas.
  *
  * @return A list of GridPriceAreaCodeData objects matching the specified
 * search criteria
  * @exception ParameterException
  * Thrown when a data value is invalid.
  * @exception DAOException
  * Thrown when a technical error occurs.
  * @exception DataNotFoundException
  * Thrown when no data was found.
  */
 public List findGridPriceAreaCodeByData(GridPriceAreaCodeData data, Connection conn)
             throws ParameterException, DAOException, DataNotFoundException{
  List datas = new ArrayList();
  PreparedStatement pstmt = null;
  ResultSet rs = null;
  Vector fields = new Vector();
  ConnectionFactory connFty = null;
  Connection factoryConn = null;

  try{
   // The conn argument is replaced by a connection from the factory for "InstallationDB". The
   // finally block closes the result set, the statement and this connection.
   connFty = ConnectionFactory.getFactory();
   conn = factoryConn = connFty.getConnection("InstallationDB");
   // Three columns, read back by position as id, code and name.
   StringBuffer sql = new StringBuffer("SELECT ");
     sql.append("GRID_PRICE_AREA_ID, GRID_PRICE_AREA_CODE, GRID_PRICE_AREA_NAME ");
    sql.append("FROM anladm.INFO_GRID_PRICE_AREA ");
    sql.append("WHERE 1 = 1 ");
        // An empty or null id skips the filter, and the inner parse check also skips non-numeric
        // ids such as "x1".
        if (!"".equals(data.getGridPriceAreaID()) && (data.getGridPriceAreaID()!= null)) {
              try {
             Integer.parseInt(data.getGridPriceAreaID());
             addIntFieldToSql(sql, fields, " and GRID_PRICE_AREA_ID = ?", data.getGridPriceAreaID());
                    }
                    catch (Exception e) {}
            }
        // Code and name criteria go through the string helper with their values, as in the other
        // searches.
        addStringFieldToSql(sql, fields, " and upper(GRID_PRICE_AREA_CODE) like upper(?%)", data.getGridPriceAreaCode());
        addStringFieldToSql(sql, fields, " and upper(GRID_PRICE_AREA_NAME) like upper(?%)", data.getGridPriceAreaName());


   // conn here is the factory connection, not the one the caller passed.
   pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);

   rs = pstmt.executeQuery();
   // Each row becomes a GridPriceAreaCodeData; no rows gives an empty list.
   while (rs.next()){

     GridPriceAreaCodeData resultData  = new GridPriceAreaCodeData();
      int i = 0;

      resultData.setGridPriceAreaID(NVL(rs.getString(++i)));
      resultData.setGridPriceAreaCode(NVL(rs.getString(++i)));
      resultData.setGridPriceAreaName(NVL(rs.getString(++i)));

          datas.add(resultData);
   }

  }catch (DataNotFoundException dnfe){
   // Rethrown unchanged ahead of the generic wrapper below.
   throw dnfe;
  }catch (Exception e){
    throw new DAOException("A technical error occurred when a search for GridPriceAreaCodes was made."
                                ,e.getMessage()
                                ,getClass().getName()+".findGridPriceAreaCodeByData(GridPriceAreaCodeData()",
                                 "InstallationDB",e);
  }finally{
    try{if(rs != null) rs.close();}catch(Exception ignore){}
    try{if(pstmt != null) pstmt.close();}catch(Exception ignore){}
    try{if(factoryConn != null) factoryConn.close();}catch(Exception ignore){}
  }
  // Returned after finally has closed the result set, the statement and the factory connection.
  return datas;
 }
}
