/*
 * Reads, creates, updates and deletes rows of the ANLADM manufacturer table, keyed by a
 * manufacturer id, each row carrying a manufacturer code and a type name. The flow is always the
 * same: the matching inherited validate call runs first, and a non-empty error list is thrown as a
 * ParameterException whose message names the method. Reads then use SELECT statements, and writes
 * call stored procedures whose last three slots return an error sequence, description and code.
 * The caller supplies the connection and keeps ownership of it; only statements and result sets
 * are closed here.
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
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufPK;

/**
 * getApplication and getUser are inherited from ValidationDAO and fill the application and user
 * positions of each procedure call.
 */
public class OracleVoltageTransfManufDAO extends ValidationDAO{
	
	/**
	 * Confirms that a row with the key's id exists by selecting the id itself. It returns nothing,
	 * and throws DataNotFoundException when the query yields no row.
	 */
	public void findVoltageTransfManufByPK(VoltageTransfManufPK key,Connection conn) throws DAOException, ConstraintException,DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();
		try
		{
			error = validateFindByPK(key,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("ParameterException in OracleVoltageTransfManufDAO.findVoltageTransfManufByPK: ",error);
			}		
			pst = conn.prepareStatement("SELECT MANUF_ID FROM ANLADM.INFO_VOLTAGE_TRANSF_MANUF WHERE MANUF_ID = ?");
			pst.setString(1,key.getVtmManufId());
			rset = pst.executeQuery();
			// Only the presence of a first row matters; the selected value is never read.
			if(!rset.next())
				throw new DataNotFoundException("PK saknas");		
		}
		//Bypass controlled error messages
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
			// Failures that are neither validation nor not-found, such as SQL errors, get 999 for
			// both code and sequence, since there are no procedure outputs to report.
			throw new DAOException("Error while trying to find VoltageTransfManufByPK",String.valueOf(999),String.valueOf(999),"DATABASE_NAME: OracleVoltageTransfManufDAO.findVoltageTransfManufByPK: - Exception",e);
		}
		finally
		{
			// Any close failure is ignored so it cannot mask the method's own result or exception.
			try
			{
				if(rset != null)
				{
					rset.close();
				}
				if(pst!= null)
				{
					pst.close();
				}				
			}
			catch(Exception e){};
		}	
	}
	
	/**
	 * The id is sent and returned through parameter 1, so the bean's id is replaced by whatever
	 * the procedure hands back.
	 */
	public void createVoltageTransfManuf(VoltageTransfManufBeanData voltagetransfmanuf,Connection conn) throws DAOException,ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try
		{
			error = validateCreate(voltagetransfmanuf,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("ParameterException in OracleVoltageTransfManufDAO.createVoltageTransfManuf: ",error);
			}
			// Positions are id, code, type name, application, user, then error sequence, error
			// description and error code.
			cst = conn.prepareCall("{call ANLADM.CREATEVOLTAGETRANSFMANUF (?,?,?,?,?,?,?,?)}");
			// Registering parameter 1 as output while also binding it makes it in/out.
			cst.registerOutParameter(1,Types.VARCHAR);
			cst.registerOutParameter(6,Types.INTEGER);
			cst.registerOutParameter(7,Types.VARCHAR);
			cst.registerOutParameter(8,Types.INTEGER);
			cst.setString(1,voltagetransfmanuf.getVtmManufId());			
			cst.setString(2,voltagetransfmanuf.getVtmManufCode());
			cst.setString(3,voltagetransfmanuf.getVtmTypeName());
			cst.setString(4,getApplication());
			cst.setString(5,getUser());
			// The error slots are in/out, so they are bound with 0, "" and 0 as well as
			// registered.
			cst.setInt(6,errorseq);
			cst.setString(7,errordesc);
			cst.setInt(8,errorcode);			
			cst.execute();			
			// The id is copied into the bean before the error code is checked, so the bean changes
			// even on a reported failure.
			voltagetransfmanuf.setVtmManufId(cst.getString(1));
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);			
			// 0 is success. 999 becomes a DAOException carrying description, code and sequence.
			// Any other nonzero code, say 3, becomes a LogicException with just the description.
			if( (errorcode != 0) && (errorcode != 999) )
			{
				throw new LogicException(errordesc);
			}
			if(errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createVoltageTransfManuf: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.createVoltageTransfManuf:");
			}
		}
		//Bypass controlled error messages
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
			// By this point errorcode and errorseq hold the procedure's outputs if execute
			// finished, otherwise their initial zeros.
			throw new DAOException("Error while trying to create new VoltageTransfManuf",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.createVoltageTransfManuf: - Exception",e);
		}
		finally
		{
			try
			{
				if(cst != null)
				{
					cst.close();
				}								
			}
			catch(Exception e){};
		}			
	}
	
	/**
	 * Fills code and type name from the row matching the bean's id, replacing NULL columns with
	 * empty strings.
	 */
	public void loadVoltageTransfManuf(VoltageTransfManufBeanData voltagetransfmanuf,Connection conn) throws DAOException,ConstraintException,DataNotFoundException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;		
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;	
		try
		{
			error = validateLoad(voltagetransfmanuf,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("ParameterException in OracleVoltageTransfManufDAO.loadVoltageTransfManuf: ",error);
			}		
			pstmt = conn.prepareStatement("SELECT MANUF_CODE, TYPE_NAME FROM ANLADM.INFO_VOLTAGE_TRANSF_MANUF WHERE MANUF_ID = ?");
			pstmt.setString(1,voltagetransfmanuf.getVtmManufId());
			rs = pstmt.executeQuery();
			// A missing row raises DataNotFoundException; if several rows match, only the first is
			// used.
			if(!rs.next())
			{
				throw new DataNotFoundException("Objekt saknas");
			}
			voltagetransfmanuf.setVtmManufCode( rs.getString(1) != null ? rs.getString(1) : "" );
			voltagetransfmanuf.setVtmTypeName( rs.getString(2) != null ? rs.getString(2) : "" );
		}
		//Bypass controlled error messages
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadVoltageTransfManuf",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.loadVoltageTransfManuf: - Exception",e);
		}
		finally
		{
			// Each close runs in its own try block, so a failure on the result set does not stop
			// the statement from closing.
			try
			{
				if(rs != null)
				{
					rs.close();
				}					
			}
			catch(Exception e){};
			try
			{
				if(pstmt != null)
				{
					pstmt.close();
				}								
			}
			catch(Exception e){};
		}
	}	

	/**
	 * Same protocol as create except that parameter 1 is input only, so the bean's id is left as
	 * it was.
	 */
	public void saveVoltageTransfManuf(VoltageTransfManufBeanData voltagetransfmanuf,Connection conn) throws DAOException,ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;		
		Vector error = new Vector();
		try
		{
			error = validateSave(voltagetransfmanuf,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("ParameterException in OracleVoltageTransfManufDAO.saveVoltageTransfManuf: ",error);
			}
			cst = conn.prepareCall("{call ANLADM.SAVEVOLTAGETRANSFMANUF (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(6,Types.INTEGER);
			cst.registerOutParameter(7,Types.VARCHAR);
			cst.registerOutParameter(8,Types.INTEGER);
			cst.setString(1,voltagetransfmanuf.getVtmManufId());
			cst.setString(2,voltagetransfmanuf.getVtmManufCode());
			cst.setString(3,voltagetransfmanuf.getVtmTypeName());
			cst.setString(4,getApplication());
			cst.setString(5,getUser());
			cst.setInt(6,errorseq);
			cst.setString(7,errordesc);
			cst.setInt(8,errorcode);			
			cst.execute();
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);
			// Same outcome mapping as create: 0 passes, 999 becomes a DAOException, and other
			// nonzero values become a LogicException.
			if( (errorcode != 0) && (errorcode != 999) )
			{
				throw new LogicException(errordesc);
			}
			if(errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVoltageTransfManuf: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.saveVoltageTransfManuf:");
			}
		}
		//Bypass controlled error messages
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVoltageTransfManuf: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.saveVoltageTransfManuf:",e);
		}
		finally
		{
			try
			{
				if(cst != null)
				{
					cst.close();
				}								
			}
			catch(Exception e){};
		}	
	}
	
	/**
	 * Deletion passes only the id, which moves the error slots to positions 4 to 6.
	 */
	public void deleteVoltageTransfManuf(VoltageTransfManufBeanData voltagetransfmanuf,Connection conn) throws DAOException,ConstraintException
	{		
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;	
		Vector error = new Vector();
		try
		{
			error = validateDelete(voltagetransfmanuf,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("ParameterException in OracleVoltageTransfManufDAO.deleteVoltageTransfManuf: ",error);
			}
			// Positions are id, application, user, error sequence, error description and error
			// code.
			cst = conn.prepareCall("{call ANLADM.DELETEVOLTAGETRANSFMANUF (?,?,?,?,?,?)}");
			cst.registerOutParameter(4,Types.INTEGER);
			cst.registerOutParameter(5,Types.VARCHAR);
			cst.registerOutParameter(6,Types.INTEGER);
			cst.setString(1,voltagetransfmanuf.getVtmManufId());
			cst.setString(2,getApplication());
			cst.setString(3,getUser());
			cst.setInt(4,errorseq);
			cst.setString(5,errordesc);
			cst.setInt(6,errorcode);			
			cst.execute();			
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);
			// 0 passes, 999 becomes a DAOException, and any other nonzero code becomes a
			// LogicException with the procedure's description.
			if( (errorcode != 0) && (errorcode != 999) )
			{
				throw new LogicException(errordesc);
			}
			if(errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteVoltageTransfManuf: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.deleteVoltageTransfManuf:");
			}		
		}
		//Bypass controlled error messages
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteVoltageTransfManuf: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufDAO.deleteVoltageTransfManuf:",e);
		}
		finally
		{
			try
			{
				if(cst != null)
				{
					cst.close();
				}								
			}
			catch(Exception e){};
		}
	}
}
