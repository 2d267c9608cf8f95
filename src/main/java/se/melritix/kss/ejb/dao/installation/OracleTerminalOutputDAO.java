/*
 * Reads and writes terminal output rows in ANLADM.INFO_TERMINAL_OUTPUT, each identified by the
 * pair TERMINAL_ID and OUTPUTNO, over a JDBC connection owned by the caller. Key lookup and load
 * use prepared SELECTs, while create, save and delete call stored procedures whose last three
 * parameters return an error sequence, description and code. Every method first runs the inherited
 * validate check for its operation and throws ParameterException if the returned Vector is
 * non-empty. A procedure code of 0 means success, 999 is raised as DAOException, and any other
 * code is raised as LogicException with the procedure's description.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputPK;

/**
 * Takes its validation checks, and the application and user values sent to each procedure, from
 * ValidationDAO.
 */
public class OracleTerminalOutputDAO extends ValidationDAO {


  /**
   * Confirms that a row exists for the key's terminal id and output number, throwing
   * DataNotFoundException otherwise; both key parts are bound as strings. Other failures are
   * wrapped in a DAOException with code and sequence 999.
   */
  public void findTerminalOutputByPK(TerminalOutputPK objectPK, Connection conn)
                           throws DAOException, ConstraintException, DataNotFoundException
  {
     PreparedStatement pst = null;
     ResultSet rset = null;
     String str = "";
     Vector error = new Vector();

     try
     {
        //Berkar parametrarna...
        error = this.validateFindByPK(objectPK,conn);
        if(error.size() != 0 )
        {
            throw new ParameterException(error);
        }
        // Both columns must match, so the same terminal id with a different output number counts
        // as not found.
        pst = conn.prepareStatement("SELECT TERMINAL_ID" +
                                    " FROM ANLADM.INFO_TERMINAL_OUTPUT" +
                                    " WHERE TERMINAL_ID = ? AND OUTPUTNO = ?");
                                   pst.setString(1,objectPK.getToTerminalId());
                                   pst.setString(2,objectPK.getToOutputNo());

        rset = pst.executeQuery();
        if(!rset.next())
        {
         throw new DataNotFoundException("PK saknas");
        }

     }
     catch(ParameterException e)
     {
       throw e;
     }
     catch(DataNotFoundException e)
     {
       throw e;
     }
     catch(Exception e)
     {
        throw new DAOException("Error while trying to find TerminalOutputByPK",
                                     String.valueOf(999),
                                     String.valueOf(999),
                                     "DATABASE_NAME: " + "OracleTerminalOutputDAO.findTerminalOutputByPK: " +
                                     "- Exception", e);
     }
     finally
     {
        // Close errors are ignored so they cannot mask an exception from the lookup; rset is
        // closed before pst.
        try {
           if (rset != null) rset.close();
           if (pst != null) pst.close();
        } catch(Exception e){}
     }
  }

    /**
     * Inserts an output row through ANLADM.CREATE_TERMINAL_OUTPUT, passing the key pair, the
     * output code and the start and end dates as strings, followed by application and user. No out
     * value is copied back into the bean; only the procedure's error code decides the result.
     */
    public void createTerminalOutput(TerminalOutputBeanData terminal,
                               Connection conn)
        throws DAOException, ConstraintException
    {
      CallableStatement cst = null;
      String errordesc = "";
      int errorseq = 0;
      int errorcode = 0;
      Vector error = new Vector();

      try
      {
          //Berkar parametrarna...
          error = this.validateCreate(terminal,conn);
          if(error.size() != 0 )
          {
              throw new ParameterException(error);
          }
          cst =  conn.prepareCall(
                "{call ANLADM.CREATE_TERMINAL_OUTPUT (?,?,?,?,?,?,?,?,?,?)}");
                                  // Positions 8 to 10 are in/out. They are set to 0, empty and 0
                                  // below and hold the procedure's error sequence, description and
                                  // code after execute.
                                  cst.registerOutParameter(8, java.sql.Types.INTEGER);
                                  cst.registerOutParameter(9, java.sql.Types.VARCHAR);
                                  cst.registerOutParameter(10, java.sql.Types.INTEGER);

                                  cst.setString(1, terminal.getToTerminalId());
                                  cst.setString(2, terminal.getToOutputNo());
                                  cst.setString(3, terminal.getToOutputCode());
                                  // Dates are sent as the bean's strings with no conversion here;
                                  // any parsing is left to the procedure.
                                  cst.setString(4, terminal.getToStartDate());
                                  cst.setString(5, terminal.getToEndDate());

                                  cst.setString(6, getApplication());
                                  cst.setString(7, getUser());
                                  cst.setInt(8, errorseq);
                                  cst.setString(9, errordesc);
                                  cst.setInt(10, errorcode);

                                  cst.execute();

                                  errorseq = cst.getInt(8);
          errordesc = cst.getString(9);
          errorcode = cst.getInt(10);

          // For example, code 0 passes both checks, 999 reaches the DAOException below, and 3
          // raises LogicException with the procedure's description.
          if ( ((errorcode != 0)) && ((errorcode != 999)) )
          {
              throw new LogicException(errordesc);
          }

          if ( errorcode != 0 )
          {
              throw new DAOException ("Tekniskt fel vid anrop till " +
                                      getClass().getName() + ".createTerminal: " +
                                      errordesc,
                                      String.valueOf(errorcode),
                                      String.valueOf(errorseq),
                                      "DATABASE_NAME: " + "OracleTerminalOutputDAO.createTerminal:");
          }
      }
      catch(LogicException e)
      {
        throw e;
      }
      catch(ParameterException e)
      {
        throw e;
      }
      catch(Exception e)
      {
        // Reached for failures such as an SQLException. errorcode and errorseq are still 0 unless
        // execute completed and they were read.
        throw new DAOException("Error while trying to store new terminal",
                                      String.valueOf(errorcode),
                                      String.valueOf(errorseq),
                                      "DATABASE_NAME: " + "OracleTerminalOutputDAO.createTerminal: " +
                                      "- Exception", e);
      }
    finally
    {
         try{if (cst != null) cst.close();}catch(Exception e){}
    }
  }

  /**
   * Fills the bean's output code, start date and end date from the row matching its terminal id
   * and output number, turning null columns into empty strings. The key fields must already be
   * set.
   */
  public void loadTerminalOutput(TerminalOutputBeanData terminal,
                           Connection conn)
        throws DAOException, ConstraintException, DataNotFoundException
  {
       String errordesc = "";
       int errorseq = 0;
       int errorcode = 0;
       Vector error = new Vector();
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       try
       {
           error = this.validateLoad(terminal,conn);
           if(error.size() != 0)
           {
               throw new ParameterException(error);
           }

           pstmt = conn.prepareStatement( "SELECT OUTPUT_CODE, START_DATE, END_DATE" +
                                           " FROM ANLADM.INFO_TERMINAL_OUTPUT" +
                                           " WHERE TERMINAL_ID = ? AND OUTPUTNO=?");
           pstmt.setString( 1, terminal.getToTerminalId() );
           pstmt.setString( 2, terminal.getToOutputNo() );

           rs = pstmt.executeQuery();
             // A missing row throws DataNotFoundException before any bean field is changed.
             if (!rs.next())
           {
               throw new DataNotFoundException("Objekt saknas");
           }

             // The dates are read with getString, so the bean receives the driver's text form of
             // each column rather than a date object.
             terminal.setToOutputCode((rs.getString(1) != null ? rs.getString(1) : ""));
             terminal.setToStartDate((rs.getString(2) != null ? rs.getString(2) : ""));
             terminal.setToEndDate((rs.getString(3) != null ? rs.getString(3) : ""));
       }
       catch(DataNotFoundException e)
       {
           throw e;
       }
       catch(ParameterException e)
       {
           throw e;
       }
       catch(Exception e)
       {
         // errorcode and errorseq are never assigned in this method, so this wrapper always
         // carries 0 and 0.
         throw new DAOException("Tekniskt fel vid anrop till " +
                                getClass().getName() + ".loadTerminalOutput",
                                      String.valueOf(errorcode),
                                      String.valueOf(errorseq),
                                      "DATABASE_NAME: " + "OracleTerminalOutputDAO.loadTerminalOutput: " +
                                      "- Exception", e);
      }
     finally
     {
           // Separate try blocks make sure the statement is still closed even if closing the
           // result set fails.
           try{if (rs != null) rs.close();}catch(Exception e){}
           try{if (pstmt != null) pstmt.close();}catch(Exception e){}
     }
  }

  /**
   * Updates the output row through ANLADM.SAVE_Terminal_OUTPUT, using the same ten-parameter
   * layout as create: five bean values, application, user, then the in/out error sequence,
   * description and code. The bean is not modified.
   */
  public void saveTerminalOutput(TerminalOutputBeanData terminal,
                           Connection conn)
        throws DAOException, ConstraintException
  {
       CallableStatement cst = null;
       String errordesc = "";
       int errorseq = 0;
       int errorcode = 0;
       Vector error = new Vector();
       try
       {
           //Berkar parametrarna...
           error = this.validateSave(terminal,conn);
          if (error.size() != 0) {
              throw new ParameterException(error);
          }
          cst = conn.prepareCall(
                "{call ANLADM.SAVE_Terminal_OUTPUT (?,?,?,?,?,?,?,?,?,?)}");
                                  cst.registerOutParameter(8, java.sql.Types.INTEGER);
                                  cst.registerOutParameter(9, java.sql.Types.VARCHAR);
                                  cst.registerOutParameter(10, java.sql.Types.INTEGER);

                                  cst.setString(1, terminal.getToTerminalId());
                                  cst.setString(2, terminal.getToOutputNo());
                                  cst.setString(3, terminal.getToOutputCode());
                                  cst.setString(4, terminal.getToStartDate());
                                  cst.setString(5, terminal.getToEndDate());

                                  cst.setString(6, getApplication());
                                  cst.setString(7, getUser());
                                  cst.setInt(8, errorseq);
                                  cst.setString(9, errordesc);
                                  cst.setInt(10, errorcode);
                                  cst.execute();

                                  errorseq = cst.getInt(8);
          errordesc = cst.getString(9);
          errorcode = cst.getInt(10);
          // Business errors, meaning codes other than 0 and 999, carry only the procedure's
          // description; the technical branch below also records the code and sequence.
          if (((errorcode != 0)) && ((errorcode != 999))) {
              throw new LogicException(errordesc);
          }
          if (errorcode != 0) {
              throw new DAOException("Tekniskt fel vid anrop till " +
                                      getClass().getName() + ".saveTerminalOutput: " +
                                      errordesc, String.valueOf(errorcode),
                                     String.valueOf(errorseq),
                                     "DATABASE_NAME: " + "OracleTerminalOutputDAO.saveTerminalOutput:");
          }
       } catch (LogicException e) {
          throw e;
       } catch (ParameterException e) {
          throw e;
       } catch (Exception e) {
           // errordesc is still empty unless the failure came after the out parameters were read.
           throw new DAOException("Tekniskt fel vid anrop till " +
                                 getClass().getName() + ".saveTerminalOutput: " +
                                errordesc,
                                String.valueOf(errorcode),
                                String.valueOf(errorseq),
                                "DATABASE_NAME: " +
                                "OracleTerminalOutputDAO.saveTerminalOutput:", e);
       }
       finally
       {
            try{if (cst != null) cst.close();}catch(Exception e){}
       }
     }


     /**
      * Deletes the output row identified by terminal id and output number through
      * ANLADM.DELETE_Terminal_OUTPUT; only the two key parts are taken from the bean.
      */
     public void deleteTerminalOutput(TerminalOutputBeanData terminal,
                       Connection conn)
        throws DAOException, ConstraintException
     {    CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try
        {
            //Berkar parametrarna...
            error = this.validateDelete(terminal,conn);
          if(error.size() != 0 )
          {
              throw new ParameterException(error);
          }
          //Gör i ordning...
          cst =  conn.prepareCall(
                "{call ANLADM.DELETE_Terminal_OUTPUT (?,?,?,?,?,?,?)}");
                                  // With seven parameters, the error sequence, description and
                                  // code are at positions 5 to 7.
                                  cst.registerOutParameter(5, java.sql.Types.INTEGER);
                                  cst.registerOutParameter(6, java.sql.Types.VARCHAR);
                                  cst.registerOutParameter(7, java.sql.Types.INTEGER);
                                  cst.setString(1, terminal.getToTerminalId());
                                  cst.setString(2, terminal.getToOutputNo());
                                  //Ytterligare parametrar
                                  cst.setString(3, getApplication());
                                  cst.setString(4, getUser());
                                  cst.setInt(5, errorseq);
                                  cst.setString(6, errordesc);
                                  cst.setInt(7, errorcode);
                                  cst.execute();

                                  errorseq = cst.getInt(5);
          errordesc = cst.getString(6);
          errorcode = cst.getInt(7);
          // This uses the same code split as create and save: nonzero and not 999 gives
          // LogicException, while 999 gives DAOException.
          if(((errorcode != 0)) && ((errorcode != 999)))
          {
              throw new LogicException(errordesc);
          }
          if(errorcode != 0)
          {
              throw new DAOException("Tekniskt fel vid anrop till " +
                                 getClass().getName() + ".deleteTerminalOutput: " +
                                errordesc,
                                String.valueOf(errorcode),
                                String.valueOf(errorseq),
                                "DATABASE_NAME: " + "OracleTerminalOutputDAO.deleteTerminalOutput:");
          }
        }
        catch(LogicException e)
        {
          throw e;
        }
        catch(ParameterException e)
        {
          throw e;
        }
        catch(Exception e)
        {
          // Wraps failures such as an SQLException from prepareCall or execute, with code and
          // sequence still 0 if they were never read.
          throw new DAOException("Tekniskt fel vid anrop till " +
                                 getClass().getName() + ".deleteTerminalOutput: " +
                                errordesc,
                                String.valueOf(errorcode),
                                String.valueOf(errorseq),
                                "DATABASE_NAME: "  + "OracleTerminalOutputDAO.deleteTerminalOutput:", e);
        }
    finally
    {
         try{if (cst != null) cst.close();}catch(Exception e){}
    }
  }
}
