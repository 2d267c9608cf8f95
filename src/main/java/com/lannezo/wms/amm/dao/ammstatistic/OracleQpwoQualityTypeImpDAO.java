/*
 * Stores and reads rows of ammstatadm.QPWO_QUALITYTYPE_IMP, keyed by the pair SL_ID and SL_DESC,
 * through JDBC statements on a connection that the caller owns. Every public method writes its SQL
 * text, binds values by 1-based position with inherited helpers, executes it, and closes its
 * statement and result set in finally. Rows map by column position onto QpwoQualityTypeData
 * objects. findByData and findAll both go through one private search that differs only in whether
 * an empty filter is accepted. Errors leave as DAOException, LogicException, ParameterException or
 * DataNotFoundException, depending on the method.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.data.ammstatistic.QpwoQualityTypeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleQpwoQualityTypeImpDAO extends BaseDAO  implements QpwoQualityTypeImpDAO {
  /**
   * Writes all five fields of data into a new row and returns the same object untouched, because
   * nothing is read back afterwards.
   */
  public QpwoQualityTypeData create(QpwoQualityTypeData data, Connection conn) throws DAOException, LogicException{
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     try{
        StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QPWO_QUALITYTYPE_IMP (");
        sql.append("SL_ID");
        sql.append(", SL_DESC");
        sql.append(", TOT_METER_READING");
        sql.append(", PERC_TOTAL_DELIVERY");
        sql.append(", TOT_PENALTY_POINTS");
        sql.append(") VALUES (");
        sql.append("?");
        sql.append(", ?");
        sql.append(", ?");
        sql.append(", ?");
        sql.append(", ?");
        sql.append(")");
        pstmt = conn.prepareStatement(sql.toString());
        // Positions count from 1 in column-list order: SL_ID 1, SL_DESC 2, TOT_METER_READING 3,
        // PERC_TOTAL_DELIVERY 4 and TOT_PENALTY_POINTS 5. The list and these binds must change
        // together.
        int i = 0;
        i++;
        addToStatement(pstmt, i, data.getSlId());
        i++;
        addToStatement(pstmt, i, data.getSlDesc());
        i++;
        addToStatement(pstmt, i, data.getTotMeterReading());
        i++;
        addToStatement(pstmt, i, data.getPercTotalDelivery());
        i++;
        addToStatement(pstmt, i, data.getTotPenaltyPoints());
        int retval = pstmt.executeUpdate();
        // One VALUES row should give a count of 1, and any other count becomes a DAOException. The
        // DAOException catch just below rethrows it as is, which is why it sits before the generic
        // Exception catch.
        if (retval!= 1){
          throw new DAOException("A new QpwoQualitytypeImp could not be created for an unknown reason." ,"create",this.getClass().getName()+".create()", "DataWarehouseDB");
        }
        return data;
     }catch (DAOException daoe){ throw daoe;
     }catch (SQLException sqlEx){
	 // Error code 1 is Oracle's unique-constraint violation, so an existing key surfaces as a
	 // LogicException rather than a technical failure. Other SQL errors are wrapped in a
	 // DAOException with the driver message.
	 if (sqlEx.getErrorCode()==1){
	    throw new LogicException ("A QpwoQualitytypeImp with the same id already exists.");
	 }else{
            throw new DAOException ("An error occurred when a new QpwoQualitytypeImp was about to be created." ,sqlEx.getMessage(),this.getClass().getName()+".create()", "DataWarehouseDB",sqlEx);
         }
     }catch (Exception e){
        // Remaining failures are wrapped with the method name, for example a NullPointerException
        // when data is null.
        throw new DAOException ("A technical error occurred when a new QpwoQualitytypeImp was about to be created." , e.getMessage(),this.getClass().getName()+".create()", "DataWarehouseDB",e) ;
     } finally {
        // Runs on success and on every throw. The caller's connection is left open and
        // uncommitted.
        closeSocket(rs);
        closeSocket(pstmt);
     }
  }

  /**
   * Rewrites the three measure columns of the row identified by data's SL_ID and SL_DESC. The key
   * columns stay as they are.
   */
  public QpwoQualityTypeData update(QpwoQualityTypeData data, Connection conn) throws DAOException, LogicException{
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     try{
       // A null slId or blank slDesc stops the call before SQL is built. The generic catch below
       // turns these ParameterExceptions into DAOExceptions.
       if  (data.getSlId() == null){
          throw new ParameterException ("Value for primary key attribute slId was not supplied");
       }
       if  (StringUtil.isBlank(data.getSlDesc())){
          throw new ParameterException ("Value for primary key attribute slDesc was not supplied");
       }
       StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QPWO_QUALITYTYPE_IMP SET ") ;
       sql.append("TOT_METER_READING = ?");
       sql.append(", PERC_TOTAL_DELIVERY = ?");
       sql.append(", TOT_PENALTY_POINTS = ?");
       sql.append(" WHERE SL_ID = ?");
       sql.append(" AND SL_DESC = ?");
       pstmt = conn.prepareStatement(sql.toString());
       // The SET values are bound at positions 1 to 3 and the key parts at 4 and 5, in the same
       // order as the placeholders above.
       int i = 0;
       i++;
       addToStatement(pstmt, i, data.getTotMeterReading());
       i++;
       addToStatement(pstmt, i, data.getPercTotalDelivery());
       i++;
       addToStatement(pstmt, i, data.getTotPenaltyPoints());
       i++;
       addToStatement(pstmt, i, data.getSlId());
       i++;
       addToStatement(pstmt, i, data.getSlDesc());
       int retval = pstmt.executeUpdate();
       // A count of 0 means no row has this key. Like any count above 1, it is reported as a
       // DAOException.
       if (retval!= 1){
          throw new DAOException("The QpwoQualitytypeImp could not be updated for an unknown reason." ,"update",this.getClass().getName()+".update()", "DataWarehouseDB");
       }
       return data;
     }catch (DAOException daoe){
         throw daoe;
     }catch (Exception e){
        throw new DAOException("A technical error occurred when a QpwoQualitytypeImp was about to be updated." , e.getMessage(),this.getClass().getName()+".update()", "DataWarehouseDB",e) ;
     } finally {
        closeSocket(rs);
        closeSocket(pstmt);
     }
  }

  /**
   * Fetches one row by its two-part key into a new QpwoQualityTypeData. An absent row throws
   * instead of returning null or a half-filled object.
   */
  public QpwoQualityTypeData findByPrimaryKey(Long  slId, String  slDesc, Connection conn) throws ParameterException,DAOException,DataNotFoundException{
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    QpwoQualityTypeData resultData = new QpwoQualityTypeData();
    try{
      if  (slId == null){
         throw new ParameterException ("Value for primary key attribute slId was not supplied");
      }
      if  (StringUtil.isBlank(slDesc)){
         throw new ParameterException ("Value for primary key attribute slDesc was not supplied");
      }
      StringBuffer sql = new StringBuffer("select ");
      sql.append("SL_ID");
      sql.append(", SL_DESC");
      sql.append(", TOT_METER_READING");
      sql.append(", PERC_TOTAL_DELIVERY");
      sql.append(", TOT_PENALTY_POINTS");
      sql.append(" FROM ammstatadm.QPWO_QUALITYTYPE_IMP");
      sql.append(" WHERE");
      sql.append(" SL_ID = ?");
      sql.append(" AND SL_DESC = ?");
      pstmt = conn.prepareStatement(sql.toString());
       int i = 0;
       i++;
       addToStatement(pstmt, i, slId);
       i++;
       addToStatement(pstmt, i, slDesc);
       rs = pstmt.executeQuery();
       // Only the first row is used. Columns are read by select position: 1 as Long, 2 as String,
       // 3 as Integer, and 4 and 5 as Double.
       if (rs.next()){
          i = 0;
          i++;
          resultData.setSlId(parseLong( rs, i));
          i++;
          resultData.setSlDesc(parseString( rs, i));
          i++;
          resultData.setTotMeterReading(parseInteger( rs, i));
          i++;
          resultData.setPercTotalDelivery(parseDouble( rs, i));
          i++;
          resultData.setTotPenaltyPoints(parseDouble( rs, i));
       }else{
          // The key parts are joined with an underscore, so slId 42 with slDesc "B7" appears as
          // "42_B7".
          throw new DataNotFoundException("Could not find a QpwoQualitytypeImp with primary key " + slId + "_" + slDesc + "." ,"Data not found." ,this.getClass().getName()+".findByPrimaryKey()", "DataWarehouseDB");
       }
    }catch (ParameterException pe){
         throw pe  ;
    }catch (DataNotFoundException dnfe){
         throw dnfe  ;
    }catch (Exception e){
        // ParameterException and DataNotFoundException pass through unchanged via the catches
        // above. Everything else, SQL errors included, is wrapped here.
        throw new DAOException("A technical error occurred when a search for a QpwoQualitytypeImp with primary key " + slId + "_" + slDesc + "." , e.getMessage(),this.getClass().getName()+".findByPrimaryKey()", "DataWarehouseDB",e) ;
    } finally {
       closeSocket(rs);
       closeSocket(pstmt);
    }
    // Reached only once a row was mapped, since all other paths throw.
    return resultData;
  }

  /**
   * Uses the shared search with the empty-filter check in force, so data needs at least one search
   * value.
   */
  public List findByData(QpwoQualityTypeData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException{
    return find(data,conn,false);
  }

  /**
   * Gives find a fresh data object and the findAll flag, so the empty-filter check is skipped.
   */
  public List findAll( Connection conn) throws ParameterException, DAOException, DataNotFoundException{
    return find(new QpwoQualityTypeData(),conn,true);
  }

  /**
   * Issues one SELECT of all five columns filtered by the fields of data, binds the collected
   * values, and turns each returned row into a new QpwoQualityTypeData in result order.
   */
  private List find(QpwoQualityTypeData data,Connection conn,boolean findAll) throws DAOException,DataNotFoundException{
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector fields = new Vector();
    try{
      // find does not declare ParameterException, so this one is caught by the generic catch and
      // leaves as a DAOException.
      if(!findAll && checkSearchDataEmpty(data)){
        throw new ParameterException ("At least one search parameter must be supplied." );
      }
      StringBuffer sql = new StringBuffer("select ");
      sql.append("SL_ID");
      sql.append(", SL_DESC");
      sql.append(", TOT_METER_READING");
      sql.append(", PERC_TOTAL_DELIVERY");
      sql.append(", TOT_PENALTY_POINTS");
      sql.append(" FROM ammstatadm.QPWO_QUALITYTYPE_IMP");
      // 1 = 1 keeps the WHERE clause well formed whatever follows, and lets every filter begin
      // with " and".
      sql.append(" where 1 = 1");
      // Every filter goes through addFieldToSql with the shared fields vector, and
      // addAllTypedValuesToStatement later binds from that same vector. Any added column needs
      // both its filter call and its place in this sequence.
      addFieldToSql(sql,fields," and SL_ID = ?",data.getSlId());
      addFieldToSql(sql,fields," and SL_DESC = ?",data.getSlDesc());
      addFieldToSql(sql,fields," and TOT_METER_READING = ?",data.getTotMeterReading());
      addFieldToSql(sql,fields," and PERC_TOTAL_DELIVERY = ?",data.getPercTotalDelivery());
      addFieldToSql(sql,fields," and TOT_PENALTY_POINTS = ?",data.getTotPenaltyPoints());
      pstmt = conn.prepareStatement(sql.toString());
      addAllTypedValuesToStatement(pstmt, fields);
      rs = pstmt.executeQuery();
      int i;
      // When nothing matches, the loop never runs and an empty list is returned; no
      // DataNotFoundException is thrown.
      while (rs.next()){
        i = 0;
        QpwoQualityTypeData resultData = new QpwoQualityTypeData();
        i++;
        resultData.setSlId(parseLong( rs, i));
        i++;
        resultData.setSlDesc(parseString( rs, i));
        i++;
        resultData.setTotMeterReading(parseInteger( rs, i));
        i++;
        resultData.setPercTotalDelivery(parseDouble( rs, i));
        i++;
        resultData.setTotPenaltyPoints(parseDouble( rs, i));
        datas.add(resultData);
      }
    }  catch (DataNotFoundException dnfe){
       throw dnfe;
    } catch (Exception e){
       throw new DAOException("A technical error occurred when a search for QpwoQualitytypeImps was made.", e.getMessage(),this.getClass().getName()+".findByData(QpwoQualityTypeData()", "DataWarehouseDB",e) ;
    }finally{
      closeSocket(rs);
      closeSocket(pstmt);
    }
     return datas;
  }

   /**
    * Removes all rows that match the filters built from data. Any positive count is success, so a
    * filter matching several rows deletes them all.
    */
   public void remove(QpwoQualityTypeData data,Connection conn) throws ParameterException,DAOException,DataNotFoundException{
    PreparedStatement pstmt = null;
    Vector fields = new Vector();
    try{
      // If checkSearchDataEmpty judges data empty, no DELETE is built. The ParameterException is
      // then wrapped by the generic catch into a DAOException.
      if(checkSearchDataEmpty(data)){
        throw new ParameterException ("At least one parameter value must be supplied." );
      }
      StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QPWO_QUALITYTYPE_IMP WHERE ");
      sql.append( " 1 = 1");
      addFieldToSql(sql,fields," AND SL_ID = ?",data.getSlId());
      addFieldToSql(sql,fields," AND SL_DESC = ?",data.getSlDesc());
      addFieldToSql(sql,fields," AND TOT_METER_READING = ?",data.getTotMeterReading());
      addFieldToSql(sql,fields," AND PERC_TOTAL_DELIVERY = ?",data.getPercTotalDelivery());
      addFieldToSql(sql,fields," AND TOT_PENALTY_POINTS = ?",data.getTotPenaltyPoints());
      pstmt = conn.prepareStatement(sql.toString());
      addAllTypedValuesToStatement(pstmt, fields);
      int i = pstmt.executeUpdate();
      // No deleted rows is treated as a failure and reported as a DAOException, which the
      // following catch rethrows unchanged.
      if (i== 0){
        throw new DAOException("The QpwoQualitytypeImp could not be removed for an unknown reason." ,"remove",this.getClass().getName()+".remove()", "DataWarehouseDB");
      }
    } catch (DAOException daoe){ throw daoe;
    } catch (Exception e){
       throw new DAOException("A technical error occurred when a new QpwoQualitytypeImp was about to be removed." , e.getMessage(),this.getClass().getName()+".remove()", "DataWarehouseDB",e) ;
    } finally{
      // No result set exists in this method, so only the statement is closed.
      closeSocket(pstmt);
    }

  }
}
