/*
 * Reads, creates, updates and deletes rows of the ANLADM manufacturer-code table, keyed by a
 * manufacturer code, on a JDBC connection that the caller supplies and this code never closes.
 * Every method first runs its matching inherited validate call and throws ParameterException with
 * the returned error list if that list is non-empty, before any database work. Lookups use plain
 * SELECT statements. Writes go through stored procedures that report failure in three trailing
 * output slots rather than by raising SQL errors. Errors raised on purpose are rethrown unchanged,
 * and any other exception is wrapped in a DAOException.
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

import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodePK;

/**
 * Holds no fields of its own; getApplication and getUser come from ValidationDAO and are passed to
 * every stored procedure call.
 */
public class OracleVoltageTransfManufCodeDAO extends ValidationDAO{

	/**
	 * Existence check only: it returns normally when a row with the key's code exists, throws
	 * DataNotFoundException when none does, and reads no column value.
	 */
	public void findVoltageTransfManufCodeByPK(VoltageTransfManufCodePK key,Connection conn) throws DAOException, ConstraintException,DataNotFoundException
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
				throw new ParameterException("",error);
			}		
			pst = conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_VOLTAGE_TRANSF_MANUF_CODE WHERE MANUF_CODE = ?");
			pst.setString(1,key.getVtmcManufCode());
			rset = pst.executeQuery();
			// Zero rows means the key is absent; one row and several rows are treated the same.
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
			// Any other failure, such as an SQLException, is reported with 999 in both the code
			// and sequence fields, because no procedure output exists here.
			throw new DAOException("Error while trying to find findVoltageTransfManufCodeByPK",String.valueOf(999),String.valueOf(999),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.findVoltageTransfManufCodeByPK: - Exception",e);
		}
		finally
		{
			// Close failures are swallowed so they cannot replace an exception already in flight
			// or turn a normal return into an error.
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
	 * The code is both sent and read back through parameter 1, so after a call the bean holds
	 * whatever code the procedure returned.
	 */
	public void createVoltageTransfManufCode(VoltageTransfManufCodeBeanData voltagetransfmanufcode,Connection conn) throws DAOException,ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;		
		Vector error = new Vector();
		try
		{
			error = validateCreate(voltagetransfmanufcode,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("",error);
			}
			// Positions are code, name, application, user, then error sequence, error description
			// and error code.
			cst = conn.prepareCall("{call ANLADM.CREATEVOLTAGETRANSFMANUFCODE (?,?,?,?,?,?,?)}");
			// Parameter 1 is both bound below and registered here as output, which makes it an
			// in/out slot.
			cst.registerOutParameter(1,Types.VARCHAR);			
			cst.registerOutParameter(5,Types.INTEGER);
			cst.registerOutParameter(6,Types.VARCHAR);
			cst.registerOutParameter(7,Types.INTEGER);
			cst.setString(1,voltagetransfmanufcode.getVtmcManufCode());
			cst.setString(2,voltagetransfmanufcode.getVtmcManufName());
			cst.setString(3,getApplication());
			cst.setString(4,getUser());
			// The three error slots are in/out as well, so they are also bound with their starting
			// values 0, "" and 0.
			cst.setInt(5,errorseq);
			cst.setString(6,errordesc);
			cst.setInt(7,errorcode);			
			cst.execute();
			// The bean's code is overwritten before the error checks, so it changes even when the
			// procedure then reports a failure.
			voltagetransfmanufcode.setVtmcManufCode(cst.getString(1));
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);			
			// Code 0 means success. 999 becomes a DAOException carrying the description, code and
			// sequence. Any other nonzero value, for example 12, becomes a LogicException holding
			// only the description.
			if( (errorcode != 0) && (errorcode != 999) )
			{
				throw new LogicException(errordesc);
			}
			if(errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".createVoltageTransfManufCode: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.createVoltageTransfManufCode:");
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
			// errorcode and errorseq hold what the procedure returned if it ran, or 0 and 0 if the
			// failure came before execute.
			throw new DAOException("Error while trying to store new VoltageTransfManufCode",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.createVoltageTransfManufCode: - Exception",e);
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
	 * Fills the bean's name from the row matching its code, turning a NULL column into an empty
	 * string so the bean never receives null from here.
	 */
	public void loadVoltageTransfManufCode(VoltageTransfManufCodeBeanData voltagetransfmanufcode,Connection conn) throws DAOException,ConstraintException,DataNotFoundException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;		
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;	
		try
		{
			error = validateLoad(voltagetransfmanufcode,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("",error);
			}		
			pstmt = conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_VOLTAGE_TRANSF_MANUF_CODE WHERE MANUF_CODE = ?");
			pstmt.setString(1,voltagetransfmanufcode.getVtmcManufCode());
			rs = pstmt.executeQuery();
			// Only the first matching row is read; no check is made for further rows.
			if(!rs.next())
			{
				throw new DataNotFoundException("Objektet saknas.");
			}
			voltagetransfmanufcode.setVtmcManufName( rs.getString(1) != null ? rs.getString(1) : "" );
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadVoltageTransfManufCode",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.loadVoltageTransfManufCode: - Exception",e);
		}
		finally
		{
			try
			{
				if(rs != null)
				{
					rs.close();
				}					
			}
			catch(Exception e){};
			// The result set and the statement close in separate try blocks, so a failure closing
			// the first still lets the second close.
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
	 * Uses the same output-slot protocol as create, but parameter 1 is input only, so the bean's
	 * code is neither read back nor changed.
	 */
	public void saveVoltageTransfManufCode(VoltageTransfManufCodeBeanData voltagetransfmanufcode,Connection conn) throws DAOException,ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;		
		Vector error = new Vector();
		try
		{
			error = validateSave(voltagetransfmanufcode,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("",error);
			}
			cst = conn.prepareCall("{call ANLADM.SAVEVOLTAGETRANSFMANUFCODE (?,?,?,?,?,?,?)}");
			cst.registerOutParameter(5,Types.INTEGER);
			cst.registerOutParameter(6,Types.VARCHAR);
			cst.registerOutParameter(7,Types.INTEGER);
			cst.setString(1,voltagetransfmanufcode.getVtmcManufCode());
			cst.setString(2,voltagetransfmanufcode.getVtmcManufName());
			cst.setString(3,getApplication());
			cst.setString(4,getUser());
			cst.setInt(5,errorseq);
			cst.setString(6,errordesc);
			cst.setInt(7,errorcode);			
			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			// Same mapping as create: 0 passes, 999 raises a DAOException, and any other nonzero
			// code raises a LogicException with the procedure's text.
			if( (errorcode != 0) && (errorcode != 999) )
			{
				throw new LogicException(errordesc);
			}
			if(errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVoltageTransfManufCode: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.saveVoltageTransfManufCode:");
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVoltageTransfManufCode: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.saveVoltageTransfManufCode:",e);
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
	 * Deletion sends only the code, so the error slots shift to positions 4 to 6.
	 */
	public void deleteVoltageTransfManufCode(VoltageTransfManufCodeBeanData voltagetransfmanufcode,Connection conn) throws DAOException,ConstraintException
	{		
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;		
		Vector error = new Vector();
		try
		{
			error = validateDelete(voltagetransfmanufcode,conn);
			if( error.size() != 0 )
			{
				throw new ParameterException("",error);
			}
			// Positions are code, application, user, error sequence, error description and error
			// code.
			cst = conn.prepareCall("{call ANLADM.DELETEVOLTAGETRANSFMANUFCODE (?,?,?,?,?,?)}");
			cst.registerOutParameter(4,Types.INTEGER);
			cst.registerOutParameter(5,Types.VARCHAR);
			cst.registerOutParameter(6,Types.INTEGER);
			cst.setString(1,voltagetransfmanufcode.getVtmcManufCode());
			cst.setString(2,getApplication());
			cst.setString(3,getUser());
			cst.setInt(4,errorseq);
			cst.setString(5,errordesc);
			cst.setInt(6,errorcode);			
			cst.execute();			
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);			
			// 0 passes, 999 becomes a DAOException, and other nonzero codes become a
			// LogicException, as in create and save.
			if( (errorcode != 0) && (errorcode != 999) )
			{
				throw new LogicException(errordesc);
			}
			if(errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteVoltageTransfManufCode: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.deleteVoltageTransfManufCode:");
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
			throw new DAOException("Fel vid försök att ta bort en säkring.",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleVoltageTransfManufCodeDAO.deleteVoltageTransfManufCode: - Exception",e);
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
