/*
 * Reads and changes installation clock records, each identified by installation id, network and
 * start date. The find and load methods query ANLADM.INFO_INST_CLOCK directly. The create, save
 * and delete methods call ANLADM stored procedures, which report their outcome through three
 * trailing in/out parameters: sequence, description and code. Every public method first runs the
 * matching validation inherited from ValidationDAO and stops with a ParameterException if that
 * returns any errors. The caller supplies and keeps ownership of the Connection; only the
 * statements and result sets opened here are closed here.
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

import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;

/**
 * Data Access Object for installation clocks.
 */
public class OracleInstClockDAO extends ValidationDAO
{

    // ***********************************************************************
    // PUBLIC METHODS
    // ***********************************************************************

    /**
     * Looks for the object.
     * @param pk
     * @param con, DB-connection from the facade.
     */
    public void findInstClockByPK(InstClockPK pk, Connection con) throws DAOException, ConstraintException, DataNotFoundException
    {
		// Both start as null so the finally block closes only what was actually opened.
		PreparedStatement state = null;
		ResultSet rs = null;
        String str = "";
        Vector error = new Vector();
        try
        {
            // Validate
            error = validateFindByPK(pk, con);
            // Any validation message aborts before the database is touched, and the collected
            // messages travel inside the exception.
            if(error.size() != 0)
            {
                throw new ParameterException(error);
            }
            // Do query
           	state = con.prepareStatement("SELECT * FROM ANLADM.INFO_INST_CLOCK WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?");
           	// The three key parts are bound in the same order as the WHERE clause: installation
           	// id, network, start date.
           	state.setString(1, pk.getIclInstallationId());            	
           	state.setString(2, pk.getIclNetwork());
           	state.setString(3, pk.getIclStartDate());
			rs = state.executeQuery();			
			// Only existence is checked and no column is read, so a match returns normally and a
			// miss throws.
			if (!rs.next())
			{
				throw new DataNotFoundException("PK saknas");
			}		
        }
        catch (ParameterException pe)
        {
            // This is rethrown unchanged so the generic catch below does not wrap it in a
            // DAOException.
            throw pe;
        }
        catch (DataNotFoundException de)
        {
            throw de;
        }
        catch (Exception e)
        {
            // Every other failure, SQL errors included, becomes a DAOException whose code and
            // sequence are both "999".
            throw new DAOException("Error while trying to find InstClockByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstClockDAO.findInstClockByPK: - Exception", e);
        }
        finally
        {
			// Close failures are swallowed so they cannot replace the method's result or
			// exception; the connection stays open for the caller.
			try
			{
				if (rs != null) rs.close();
				if (state != null) state.close();
			}
			catch (Exception e)
			{
			}
        }
    }

    /**
     * Create.
     * @param instclock, the objects specific value object.
     * @param con, DB-connection from the facade.
     */
    public void createInstClock(InstClockBeanData instclock, Connection con) throws DAOException, ConstraintException
    {
        CallableStatement state = null;
        String errordesc = "";
        // These are also sent as the initial values of the in/out parameters; if a failure happens
        // before they are read back, the wrapping DAOException reports "", "0" and "0".
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try
        {
            // Validate
            error = validateCreate(instclock, con);
            if(error.size() != 0)
            {
                throw new ParameterException(error);
            }

            // Do prepared call
            state = con.prepareCall("{call ANLADM.CREATEINSTCLOCK (?,?,?,?,?,?,?,?,?,?)}");
            // Register out
            state.registerOutParameter(8, java.sql.Types.INTEGER);
            // Positions 8 to 10 are both input and output: they are registered here and given
            // their starting values after the key fields.
            state.registerOutParameter(9, java.sql.Types.VARCHAR);
            state.registerOutParameter(10, java.sql.Types.INTEGER);
            // Set in
state.setString(1, instclock.getIclInstallationId());

state.setString(2, instclock.getIclNetwork());

state.setString(3, instclock.getIclStartDate());

state.setString(4, instclock.getIclEndDate());

state.setString(5, instclock.getIclClockId());


            // Application and user come from the base class, presumably for the procedure's own
            // bookkeeping.
            state.setString(6, getApplication());
            state.setString(7, getUser());
            state.setInt(8, errorseq);
            state.setString(9, errordesc);
            state.setInt(10, errorcode);
            // The out parameters are only meaningful after execute returns, which is why they are
            // read here.
            state.execute();

            // Get errorcode etc...
            errorseq = state.getInt(8);
            errordesc = state.getString(9);
            errorcode = state.getInt(10);

            // Validate
            if(errorcode != 0 && errorcode != 999)
            {
                // Any nonzero code other than 999 is treated as a rule rejection, with the
                // procedure's description as the message. For example, code 5 gives a
                // LogicException, 999 gives a DAOException and 0 returns normally.
                throw new LogicException(errordesc);
            }
            else if(errorcode != 0)
            {
                // Code 999 means the procedure itself reported a technical error; its code and
                // sequence are passed on as strings.
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstClock: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.createInstClock:");
            }
        }
        catch (LogicException le)
        {
            // LogicException and ParameterException are rethrown so they reach the caller
            // unwrapped.
            throw le;
        }
        catch (ParameterException pe)
        {
            throw pe;
        }
        catch (Exception e)
        {
            // The wrapped message includes whatever description the procedure had returned before
            // the failure, or "" if nothing had been read yet.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstClock: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.createInstClock: - Exception", e);
        }
        finally
        {
  			try
			{
				if (state != null) state.close();
			}
			catch (Exception e)
			{
			}
        }
    }

    /**
     * Load.
     * @param instclock
     * @param con, DB-connection from the facade.
     */
    public void loadInstClock(InstClockBeanData instclock, Connection con) throws DAOException, ConstraintException, DataNotFoundException
    {
        
        String errordesc = "";
        int errorseq = 0;
        // These values never change in this method, so its DAOException always reports code and
        // sequence "0".
        int errorcode = 0;
        Vector error = new Vector();
		PreparedStatement pstmt = null;		
        ResultSet rs = null;        
        try
        {
            // Validate
            error = validateLoad(instclock, con);
            if(error.size() != 0)
            {
                // Unlike find, the exception here carries a message prefix that names this method.
                throw new ParameterException("ParameterException in OracleInstClockDAO.loadInstClock: ", error);
            }
            // Do query
           	if ("".equals(instclock.getIclStartDate()))           	
           	{           		
           		// An empty start date means "latest": the correlated subquery picks the greatest
           		// START_DATE for the same installation and network, and only two parameters are
           		// bound.
           		pstmt = con.prepareStatement("SELECT IT.START_DATE , IT.END_DATE, IT.CLOCK_ID FROM ANLADM.INFO_INST_CLOCK IT WHERE " +
           				"IT.INSTALLATION_ID = ? AND IT.NETWORK = ? " +
           				"AND IT.START_DATE = (SELECT MAX(START_DATE) FROM ANLADM.INFO_INST_CLOCK WHERE IT.INSTALLATION_ID = INSTALLATION_ID " +
           				"AND IT.NETWORK = NETWORK)");
	           	pstmt.setString(1, instclock.getIclInstallationId());            	
           		pstmt.setString(2, instclock.getIclNetwork());           		
           	}
           	else
           	{
	           	// With a start date given, the lookup is an exact match on all three key parts.
	           	pstmt = con.prepareStatement("SELECT START_DATE, END_DATE, CLOCK_ID FROM ANLADM.INFO_INST_CLOCK WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?");
   	           	pstmt.setString(1, instclock.getIclInstallationId());            	
   	           	pstmt.setString(2, instclock.getIclNetwork());
   	           	pstmt.setString(3, instclock.getIclStartDate());	
           	}
			rs = pstmt.executeQuery();			
			// Only the first row is read. Its START_DATE overwrites the value object's field, so
			// after a latest-row lookup the caller can see which start date was chosen.
			if (!rs.next())
			{
				throw new DataNotFoundException("Objektet saknas");
			}
			else
			{
				// Set values to value object
           		instclock.setIclStartDate(rs.getString(1) != null ? rs.getString(1) : "");
				// SQL NULLs are stored as empty strings, so these three fields are never set to
				// null here.
				instclock.setIclEndDate(rs.getString(2) != null ? rs.getString(2) : "");
				instclock.setIclClockId(rs.getString(3) != null ? rs.getString(3) : "");				
			}	
        }
        catch (DataNotFoundException de)
        {
        	throw de;
        }
        catch (ParameterException pe)
        {
            throw pe;
        }
        catch (Exception e)
        {
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadInstClock", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.loadInstClock: - Exception", e);
        }
        finally
        {
			// The result set and the statement are closed in separate try blocks, so a failure
			// closing the first still lets the second close.
			try
			{
				if (rs != null) rs.close();
			}
			catch (Exception e)
			{
			}
			try
			{
				if (pstmt != null) pstmt.close();
			}
			catch (Exception e)
			{
			}        	            
        }

    }

    /**
     * Save.
     * @param instclock, the objects specific value object.
     * @param con, DB-connection from the facade.
     */
    public void saveInstClock(InstClockBeanData instclock, Connection con) throws DAOException, ConstraintException
    {
        CallableStatement state = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        try
        {
            // Validate
            error = validateSave(instclock, con);
            if(error.size() != 0)
            {
                // Unlike load, this ParameterException has an empty message prefix.
                throw new ParameterException("", error);
            }

            // Do prepared call
            state = con.prepareCall("{call ANLADM.SAVEINSTCLOCK(?,?,?,?,?,?,?,?,?,?)}");
            // Register out
            state.registerOutParameter(8, java.sql.Types.INTEGER);
            // The parameter layout matches create: five clock fields, then application and user,
            // then sequence, description and code at 8 to 10.
            state.registerOutParameter(9, java.sql.Types.VARCHAR);
            state.registerOutParameter(10, java.sql.Types.INTEGER);
            // Set in
state.setString(1, instclock.getIclInstallationId());


state.setString(2, instclock.getIclNetwork());

state.setString(3, instclock.getIclStartDate());

state.setString(4, instclock.getIclEndDate());

state.setString(5, instclock.getIclClockId());


            state.setString(6, getApplication());
            state.setString(7, getUser());
            state.setInt(8, errorseq);
            state.setString(9, errordesc);
            state.setInt(10, errorcode);
            // After this call, the code is interpreted exactly as in createInstClock: 0 is
            // success, 999 is a technical error, and anything else is a LogicException.
            state.execute();

            // Get errorcode etc...
            errorseq = state.getInt(8);
            errordesc = state.getString(9);
            errorcode = state.getInt(10);

            // Validate
            if(errorcode != 0 && errorcode != 999)
            {
                throw new LogicException(errordesc);
            }
            else if(errorcode != 0)
            {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstClock: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.saveInstClock:");
            }
        }
        catch (LogicException le)
        {
            throw le;
        }
        catch (ParameterException pe)
        {
            throw pe;
        }
        catch (Exception e)
        {
            // Unexpected failures are wrapped with the last known description, code and sequence
            // from the procedure call.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveInstClock: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.saveInstClock:", e);
        }
        finally
        {
  			try
			{
				if (state != null) state.close();
			}
			catch (Exception e)
			{
			}
        }
    }

    /**
     * Delete.
     * @param instclock
     * @param con, DB-connection from the facade.
     */
    public void deleteInstClock(InstClockBeanData instclock, Connection con) throws DAOException, ConstraintException
    {
        CallableStatement state = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        // The delete call needs only the key, so the end date and clock id are neither validated
        // here nor sent.
        Vector error = new Vector();
        try
        {
            // Validate body content
            error = validateDelete(instclock, con);
            if(error.size() != 0)
            {
                throw new ParameterException(error);
            }

            // Do prepared call
            state = con.prepareCall("{call ANLADM.DELETEINSTCLOCK (?,?,?,?,?,?,?,?)}");
            // Register out
            state.registerOutParameter(6, java.sql.Types.INTEGER);
            // With three key inputs, application and user move to positions 4 and 5, and the
            // status parameters shift to 6 to 8.
            state.registerOutParameter(7, java.sql.Types.VARCHAR);
            state.registerOutParameter(8, java.sql.Types.INTEGER);
            // Set in
state.setString(1, instclock.getIclInstallationId());


state.setString(2, instclock.getIclNetwork());

state.setString(3, instclock.getIclStartDate());


            state.setString(4, getApplication());
            state.setString(5, getUser());
            state.setInt(6, errorseq);
            state.setString(7, errordesc);
            state.setInt(8, errorcode);
            state.execute();

            // Get errorcode etc...
            errorseq = state.getInt(6);
            errordesc = state.getString(7);
            // The code must be read from position 8 here, not 10 as in create and save.
            errorcode = state.getInt(8);

            // Validate
            if(errorcode != 0 && errorcode != 999)
            {
                // A nonzero code other than 999, such as a refusal to delete, becomes a
                // LogicException with the procedure's description.
                throw new LogicException(errordesc);
            }
            else if(errorcode != 0)
            {
                throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstClock: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.deleteInstClock:");
            }
        }
        catch (LogicException le)
        {
            throw le;
        }
        catch (ParameterException pe)
        {
            throw pe;
        }
        catch (Exception e)
        {
            // As in the other procedure calls, errors from prepareCall or execute end up here,
            // carrying whatever status values had been read.
            throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstClock: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstClockDAO.deleteInstClock:", e);
        }
        finally
        {
  			try
			{
				// Only the statement is closed; the caller's connection stays open.
				if (state != null) state.close();
			}
			catch (Exception e)
			{
			}
        }
    }

}
