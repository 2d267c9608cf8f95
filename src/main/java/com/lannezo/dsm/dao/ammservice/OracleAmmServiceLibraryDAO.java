/*
 * Maintains AMM service library entries in Oracle. Create, update and remove go through ANLADM
 * stored procedures, and find runs a SELECT on INFO_AMM_SERVICE_LIBRARY built from whichever
 * criteria the data object holds. Each procedure call sends the entry's fields together with the
 * application and user from BaseDAO. It then reads three trailing in/out parameters, error
 * sequence, description and code, to choose between success, LogicException and DAOException.
 * Create and update bind the same eleven parameters in the same order, so a change to that layout
 * must be made in both. The caller supplies and closes the connection; this class closes only
 * statements and result sets.
 */
package com.lannezo.dsm.dao.ammservice;

import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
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
 * Implementation of AmmServiceLibraryDAO
 */
public class OracleAmmServiceLibraryDAO extends BaseDAO implements AmmServiceLibraryDAO
{

    /**
     * Declares no fields of its own; every method depends only on its arguments and the connection
     * passed in.
     */
    public OracleAmmServiceLibraryDAO()
    {
    }

    
    /**
     * Inserts a library entry through CreateAmmServiceLibrary and returns the same object it was
     * given. A nonzero status becomes LogicException, or DAOException when the code is 999 or the
     * call itself fails.
     */
    public AmmServiceLibraryData createAmmServiceLibrary(AmmServiceLibraryData data, Connection conn)
                                                         throws DAOException, LogicException
    {
        // These are declared before the try so the generic catch can report whatever status had
        // been read, or 0, empty and 0 if execute was never reached.
        CallableStatement cst = null;
        String errordesc      = "";
        int    errorseq       = 0;
        int    errorcode      = 0;
        try
        {
            // The eleven placeholders are, in order: service id, description, name, provider id,
            // external id, general service, application and user, then error sequence, description
            // and code.
            cst = conn.prepareCall("{call ANLADM.CreateAmmServiceLibrary (?,?,?,?,?,?,?,?,?,?,?)}");
            // The status positions 9 to 11 must be registered before execute, and their types
            // match the getInt and getString calls made afterwards.
            cst.registerOutParameter(9, Types.INTEGER);
            cst.registerOutParameter(10, Types.VARCHAR);
            cst.registerOutParameter(11, Types.INTEGER);
            
            int i=1;
            cst.setString(i++,data.getAmmServiceId());
            cst.setString(i++,data.getDescription());
            cst.setString(i++,data.getName());
            cst.setString(i++,data.getProviderId());
            cst.setString(i++,data.getExternalId());
            cst.setString(i++,data.getGeneralService());
            // Application and user take positions 7 and 8, which leaves the three status values at
            // 9, 10 and 11.
            cst.setString(i++,getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();

            // The status is read back after the call; a code of 0 means success.
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);
            
            // A code such as 5 is treated as a business rule failure whose text is the procedure's
            // description; only 999 is handled as technical.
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
                                      ".createAmmServiceLibrary: " +
                                      errordesc
                                     ,String.valueOf(errorcode), String.valueOf(errorseq)
                                     ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.createAmmServiceLibrary:");
            }
            // Nothing except the status is read from the procedure, so the returned object is
            // exactly the input.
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
            // The statement is closed on every path, and an error while closing is swallowed.
            try
            {
                if (cst != null)
                    cst.close();
            } catch (Exception e)
            {}
        }

    }
    
    /**
     * Calls SaveAmmServiceLibrary with the same eleven-parameter layout and the same status
     * handling as createAmmServiceLibrary.
     */
    public AmmServiceLibraryData updateAmmServiceLibrary(AmmServiceLibraryData data, Connection conn)
    throws DAOException, LogicException 
    {
     // Kept outside the try so the catch block can include the last status it read in the
     // DAOException.
     CallableStatement cst = null;
     String errordesc      = "";
     int    errorseq       = 0;
     int    errorcode      = 0;
     try
     {
         // Positions 9 to 11 hold error sequence, description and code, bound as input and
         // registered as output.
         cst = conn.prepareCall("{call ANLADM.SaveAmmServiceLibrary (?,?,?,?,?,?,?,?,?,?,?)}");
         cst.registerOutParameter(9, Types.INTEGER);
         cst.registerOutParameter(10, Types.VARCHAR);
         cst.registerOutParameter(11, Types.INTEGER);
         
         int i=1;
         cst.setString(i++,data.getAmmServiceId());
         cst.setString(i++,data.getDescription());
         cst.setString(i++,data.getName());
         cst.setString(i++,data.getProviderId());
         cst.setString(i++,data.getExternalId());
         cst.setString(i++,data.getGeneralService());
         cst.setString(i++,getApplication());
         cst.setString(i++, getUser());
         cst.setInt(i++, errorseq);
         cst.setString(i++, errordesc);
         cst.setInt(i++, errorcode);

         cst.execute();

         // The status values are read only after execute, so they keep their initial values if the
         // call throws.
         errorseq = cst.getInt(9);
         errordesc = cst.getString(10);
         errorcode = cst.getInt(11);
         
         // For example, code 0 returns normally, code 999 raises DAOException, and code 2 raises
         // LogicException with the procedure's description.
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
                                   ".updateAmmServiceLibrary: " +
                                   errordesc
                                  ,String.valueOf(errorcode), String.valueOf(errorseq)
                                  ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.updateAmmServiceLibrary:");
         }
         // The returned object is the one passed in; any value the procedure changed in the row is
         // not read back.
         return data;
     }catch (LogicException le)
     {             
         // Rethrown first so the business error is not caught and wrapped by the generic Exception
         // handler.
         throw le;
     }catch (Exception e) 
     {
         // Wraps everything else, including the 999 DAOException, with the last known status and
         // the caught exception.
         throw new DAOException("Tekniskt fel vid anrop till " +
                                getClass().getName() +
                                ".updateAmmServiceLibrary: " +
                                errordesc
                               ,String.valueOf(errorcode), String.valueOf(errorseq)
                               ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.updateAmmServiceLibrary: - Exception"
                               , e);

     } finally
     {
         // The statement is closed whatever the outcome, and close errors are ignored so they do
         // not hide the original outcome.
         try
         {
             if (cst != null)
                 cst.close();
         } catch (Exception e)
         {}
     }
     
    
   }

   
   /**
    * Searches the service library by example, adding one condition for each criterion the data
    * object supplies. No match gives an empty list.
    */
   public List findAmmServiceLibrarysByData(AmmServiceLibraryData data,Connection conn)
          throws ParameterException, DAOException, DataNotFoundException
   {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Bind values are gathered here in placeholder order, and addAllValuesToSql receives them
        // in that order once the SQL is complete.
        Vector fields = new Vector();
        
        try
        {
          StringBuffer sql = new StringBuffer("select ");
          sql.append("AMM_SERVICE_ID");
          sql.append(", DESCRIPTION");
          sql.append(", NAME");
          sql.append(", PROVIDER_ID");
          sql.append(", EXTERNAL_ID");
          sql.append(", GENERAL_SERVICE");
          sql.append(" FROM anladm.INFO_AMM_SERVICE_LIBRARY");
          // The always-true condition lets each optional filter be appended as " and ..." without
          // tracking whether it is the first.
          sql.append(" where 1 = 1");
          // The service id filter is used only if the id parses as an int. "7" adds AMM_SERVICE_ID
          // = ?, while "x7" is dropped quietly and widens the search.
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
          // These four clauses compare the upper-cased columns using LIKE.
          addStringFieldToSql(sql,fields," and upper(DESCRIPTION) like upper(?%)",data.getDescription());
          addStringFieldToSql(sql,fields," and upper(NAME) like upper(?%)",data.getName());
          addStringFieldToSql(sql,fields," and upper(PROVIDER_ID) like upper(?%)",data.getProviderId());
          addStringFieldToSql(sql,fields," and upper(EXTERNAL_ID) like upper(?%)",data.getExternalId());
          // GENERAL_SERVICE is compared for equality, unlike the LIKE filters above.
          addStringFieldToSql(sql,fields," and GENERAL_SERVICE=?",data.getGeneralService());
          
          // The statement is prepared only after every filter is appended, because the set of
          // placeholders varies per call.
          pstmt = conn.prepareStatement(sql.toString());
          addAllValuesToSql(pstmt,fields);

          rs = pstmt.executeQuery();
          
          while(rs.next())
          {
              AmmServiceLibraryData resultData = new AmmServiceLibraryData();
              // Columns are read by position, 1 to 6, in select order, and each goes through NVL;
              // changing the select list means changing these reads to match.
              int i = 0;
              i++;
              resultData.setAmmServiceId(NVL(rs.getString(i)));
              i++;
              resultData.setDescription(NVL(rs.getString(i)));
              i++;
              resultData.setName(NVL(rs.getString(i)));
              i++;
              resultData.setProviderId(NVL(rs.getString(i)));
              i++;
              resultData.setExternalId(NVL(rs.getString(i)));
              i++;
              resultData.setGeneralService(NVL(rs.getString(i)));
              datas.add(resultData);
          }
          
        }catch (DataNotFoundException dnfe){ throw dnfe;
        }catch (Exception e)
        {
         throw new DAOException("A technical error occurred when a search for AmmServiceLibrarys was made.", e.getMessage(),
              getClass().getName()+ ".findAmmServiceLibrarysByData(AmmServiceLibraryData()", "ArendeDB", e);
        }finally
        {
            // The result set is closed before its statement, each in its own try, and the
            // connection is left for the caller to close.
            try{if(rs!=null){rs.close();}}catch(Exception ignore){}
            try{if(pstmt!=null){pstmt.close();}}catch(Exception ignore){}
        }
     return datas;
   }
   
   /**
    * Deletes a library entry identified only by its service id; the other fields of the data
    * object are not read.
    */
   public void removeAmmServiceLibrary(AmmServiceLibraryData data, Connection conn)
               throws ParameterException, DAOException, DataNotFoundException
   {
        CallableStatement cst = null;
        String errordesc      = "";
        int    errorseq       = 0;
        int    errorcode      = 0;
        try
        {
            // Six placeholders: service id, application and user, then error sequence, description
            // and code at positions 4 to 6.
            cst = conn.prepareCall("{call ANLADM.DeleteAmmServiceLibrary (?,?,?,?,?,?)}");
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);
            
            int i=1;
            cst.setString(i++,data.getAmmServiceId());
            cst.setString(i++,getApplication());
            cst.setString(i++, getUser());
            cst.setInt(i++, errorseq);
            cst.setString(i++, errordesc);
            cst.setInt(i++, errorcode);

            cst.execute();

            // The status is read from positions 4 to 6 after execute, matching the registrations
            // above.
            errorseq = cst.getInt(4);
            errordesc = cst.getString(5);
            errorcode = cst.getInt(6);
            
            // With no separate LogicException handler in this method, the catch below also wraps
            // both this LogicException and the 999 DAOException, so every failure reaches callers
            // as a DAOException.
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
                                      ".removeAmmServiceLibrary: " +
                                      errordesc
                                     ,String.valueOf(errorcode), String.valueOf(errorseq)
                                     ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.removeAmmServiceLibrary:");
            }
        }catch (Exception e) 
        {
            throw new DAOException("Tekniskt fel vid anrop till " +
                                   getClass().getName() +
                                   ".removeAmmServiceLibrary: " +
                                   errordesc
                                  ,String.valueOf(errorcode), String.valueOf(errorseq)
                                  ,"DATABASE_NAME: OracleAmmServiceLibraryDAO.removeAmmServiceLibrary: - Exception"
                                  , e);

        } finally
        {
            // The statement is closed on every path, and an error while closing is swallowed.
            try
            {
                if (cst != null)
                    cst.close();
            } catch (Exception e)
            {}
        }
   }

}
