/*
 * Stores and reads the link between an installation and an AMM service in Oracle, using the JDBC
 * connection each caller passes in. Create and remove call ANLADM stored procedures that report
 * their outcome through three trailing in/out parameters: error sequence, description and code.
 * Each method maps that outcome to success, LogicException or DAOException. Find builds a filtered
 * SELECT on INFO_AMM_AVAILABLE_SERVICE and maps each row to a data object. Application and user
 * come from BaseDAO getters and are sent on every procedure call. No method closes the connection,
 * so the caller keeps control of its lifecycle and of any transaction.
 */
package com.lannezo.dsm.dao.ammservice;

import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implementation of AmmAvailableServiceDAO
 */
public class OracleAmmAvailableServiceDAO extends BaseDAO implements AmmAvailableServiceDAO
{

    /**
     * Declares no fields of its own; each method works only on its arguments and the connection it
     * is given.
     */
    public OracleAmmAvailableServiceDAO()
    {
    }

    
    public AmmAvailableServiceData createAmmAvailableService(AmmAvailableServiceData data, Connection conn)
                                                         throws DAOException, LogicException
    {
        // These are declared outside the try so the catch block can put the status the procedure
        // returned into the DAOException, or the initial empty and zero values if the call never
        // got that far.
        CallableStatement cst = null;
        String errordesc      = "";
        int    errorseq       = 0;
        int    errorcode      = 0;
        try
        {
            // The eight placeholders are, in order: installation id, service id, active flag,
            // application and user, then error sequence, description and code. Positions 6 to 8
            // are both bound as input and read back.
            cst = conn.prepareCall("{call ANLADM.CreateAmmAvailableServices (?,?,?,?,?,?,?,?)}");
            // Output types must be registered before execute, and they match the getInt and
            // getString calls used after the call.
            cst.registerOutParameter(6, Types.INTEGER);
            cst.registerOutParameter(7, Types.VARCHAR);
            cst.registerOutParameter(8, Types.INTEGER);
            
            int i=1;
            cst.setString(i++,data.getInstallationId());
            cst.setString(i++,data.getAmmServiceId());
            // The boolean active flag is sent as "Y" when true and as SQL null when false, never
            // as "N".
            if(data.getActive())
            {
              cst.setString(i++,"Y");
            }else
            {
              cst.setString(i++,null);
            }
            // After the five input values the index reaches 6, so the status values are bound at
            // 6, 7 and 8 with their initial values 0, empty string and 0.
            cst.setString(i++,getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();

            // The status is read only after execute succeeds. For example, a code of 0 lets the
            // method return normally.
            errorseq = cst.getInt(6);
            errordesc = cst.getString(7);
            errorcode = cst.getInt(8);
            
            // Any nonzero code other than 999, for example 3, is a business rule failure, and the
            // procedure's description becomes the LogicException message.
            if (errorcode != 0 &&
                errorcode != 999)
            {
               throw new LogicException(errordesc);
            }
            // 999 signals a technical error in the procedure
            if (errorcode != 0)
            {
               throw new DAOException("Tekniskt fel vid anrop till " +
                                      getClass().getName() +
                                      ".createAmmAvailableService: " +
                                      errordesc
                                     ,String.valueOf(errorcode), String.valueOf(errorseq)
                                     ,"DATABASE_NAME: OracleAmmAvailableServiceDAO.createAmmAvailableService:");
            }
            // The input object is returned as it came in; nothing from the procedure except the
            // status is copied into it.
            return data;
        }catch (LogicException le)
        {             
            throw le; 
        }catch (Exception e) 
        {
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".createAmmServiceLibrary: " +
                                   errordesc
                                  ,String.valueOf(errorcode), String.valueOf(errorseq)
                                  ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.createAmmServiceLibrary: - Exception"
                                  , e);

        } finally
        {
            // The statement is closed on every path, and a failed close is swallowed so it cannot
            // replace the result or the original exception.
            try
            {
                if (cst != null)
                    cst.close();
            } catch (Exception e)
            {}
        }

    }
   

   
   /**
    * Returns every matching row as an AmmAvailableServiceData. A filter applies only for criteria
    * the data object supplies, and no match returns an empty list because this code raises no
    * DataNotFoundException of its own.
    */
   public List findAmmAvailableServicesByData(AmmAvailableServiceData data,Connection conn)
          throws ParameterException, DAOException, DataNotFoundException
   {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Bind values are collected here in the order their placeholders are appended to sql, and
        // addAllValuesToSql then receives them in that order.
        Vector fields = new Vector();
        
        try
        {
          StringBuffer sql = new StringBuffer("select ");
          sql.append("INSTALLATION_ID");
          sql.append(", NETWORK");
          sql.append(", AMM_SERVICE_ID");
          sql.append(", ACTIVE");
          sql.append(", MESSAGE_DATE");
          sql.append(", ACTIVATION_DATE");
          sql.append(", MESSAGE_ID");
          sql.append(" FROM anladm.INFO_AMM_AVAILABLE_SERVICE");
          // This always-true condition lets each optional filter below be appended the same way,
          // with a leading " and ".
          sql.append(" where 1 = 1");
          addStringFieldToSql(sql,fields," and INSTALLATION_ID=?",data.getInstallationId());
          addStringFieldToSql(sql,fields," and NETWORK=?",data.getNetwork());
          // The service id filter is added only when the value parses as an int. "12" adds
          // AMM_SERVICE_ID = ?, but "12a" or " 12" throw NumberFormatException. That exception is
          // caught, so the search runs without the filter and returns rows for every service.
          if(!StringUtil.isBlank(data.getAmmServiceId()))
          {
            try
            {
              Integer.parseInt(data.getAmmServiceId());
              addIntFieldToSql(sql,fields, " and AMM_SERVICE_ID = ?", data.getAmmServiceId());
            }catch(Exception e1)
            {
              //Ignore, no int, do not include in select.
            }
          }
          // The statement is prepared only after all filters are appended, because the number of
          // placeholders depends on which criteria were given.
          pstmt = conn.prepareStatement(sql.toString());
          addAllValuesToSql(pstmt,fields);

          rs = pstmt.executeQuery();
          
          while(rs.next())
          {
              AmmAvailableServiceData resultData = new AmmAvailableServiceData();
              // Columns are read by position, 1 to 7, in the order of the select list, so adding
              // or reordering a selected column needs the same change here.
              int i = 0;
              i++;
              resultData.setInstallationId(NVL(rs.getString(i)));
              i++;
              resultData.setNetwork(NVL(rs.getString(i)));
              i++;
              resultData.setAmmServiceId(NVL(rs.getString(i)));
              i++;
              resultData.setActive(NVL(rs.getString(i)));
              i++;
              // Date columns are set exactly as getDate returns them, so a null stays null; the
              // string columns go through NVL.
              resultData.setMessageDate(rs.getDate(i));
              i++;
              resultData.setActivationDate(rs.getDate(i));
              i++;
              resultData.setMessageId(NVL(rs.getString(i)));
              datas.add(resultData);
          }
          
        }catch (DataNotFoundException dnfe){ throw dnfe;
        }catch (Exception e)
        {
         throw new DAOException("A technical error occurred when a search for AmmAvailableServices was made.", e.getMessage(),
              getClass().getName()+ ".findAmmAvailableServicesByData(AmmAvailableServiceData()", "ArendeDB", e);
        }finally
        {
            // The result set is closed before its statement, each in its own try so that one
            // failed close does not skip the other. The connection stays open for the caller.
            try{if(rs!=null){rs.close();}}catch(Exception ignore){}
            try{if(pstmt!=null){pstmt.close();}}catch(Exception ignore){}
        }
     return datas;
   }
   
   /**
    * Only the installation id and service id are sent to identify the link to delete; no other
    * field of the data object is read.
    */
   public void removeAmmAvailableService(AmmAvailableServiceData data, Connection conn)
               throws ParameterException, DAOException, DataNotFoundException
   {
        CallableStatement cst = null;
        String errordesc      = "";
        int    errorseq       = 0;
        int    errorcode      = 0;
        try
        {
            // Seven placeholders: installation id, service id, application and user, then error
            // sequence, description and code at positions 5 to 7.
            cst = conn.prepareCall("{call ANLADM.DeleteAvailableService (?,?,?,?,?,?,?)}");
            cst.registerOutParameter(5, Types.INTEGER);
            cst.registerOutParameter(6, Types.VARCHAR);
            cst.registerOutParameter(7, Types.INTEGER);
            
            int i=1;
            cst.setString(i++,data.getInstallationId());
            cst.setString(i++,data.getAmmServiceId());
            cst.setString(i++,getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();

            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);
            
            // Unlike the create method, this one has no separate LogicException handler. The catch
            // below therefore also receives this LogicException and the DAOException for 999, so
            // callers get a DAOException for every failure.
            if (errorcode != 0 &&
                errorcode != 999)
            {
               throw new LogicException(errordesc);
            }
            // 999 signals a technical error in the procedure
            if (errorcode != 0)
            {
               throw new DAOException("Tekniskt fel vid anrop till " +
                                      getClass().getName() +
                                      ".removeAmmAvailableService: " +
                                      errordesc
                                     ,String.valueOf(errorcode), String.valueOf(errorseq)
                                     ,"DATABASE_NAME: OracleAmmAvailableServiceDAO.removeAmmAvailableService:");
            }
        }catch (Exception e) 
        {
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".removeAmmAvailableService: " +
                                   errordesc
                                  ,String.valueOf(errorcode), String.valueOf(errorseq)
                                  ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.removeAmmAvailableService: - Exception"
                                  , e);

        } finally
        {
            // The statement is closed whether the call succeeded or failed, and any error while
            // closing is ignored.
            try
            {
                if (cst != null)
                    cst.close();
            } catch (Exception e)
            {}
        }
   }

}
