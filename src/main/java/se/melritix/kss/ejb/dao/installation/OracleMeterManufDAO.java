/*
 * Reads, creates, updates and deletes meter model rows in ANLADM.INFO_METER_MANUF, keyed by
 * MANUF_ID, over the InstallationDB connection. Each method first runs the matching validate
 * method and throws ParameterException when it returns errors. Lookups use plain queries. Writes
 * go through stored procedures whose last three parameters return an error sequence, a description
 * and a code; 999 becomes DAOException and any other non-zero code LogicException. Create and save
 * pass the same fifteen bean fields plus application and user, so their parameter positions must
 * stay in step with each other and with the procedures.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufPK;

/**
 * This class stores data used by the MeterManuf Entity Bean
 */

public class OracleMeterManufDAO extends ValidationDAO implements MeterManufDAO{

	/**
	 * Here the primary key is verified
	 * @param key holds the primary key
	 * @throws ConstraintException Some kind of incorrect data 
	*/
	public void findMeterManufByPK(MeterManufPK key) throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String emptyValue = "";
		Vector error = new Vector();
        Connection conn = null;
		try{
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			error = validateFindByPK(key, conn);
			// The vector alone is given to ParameterException, without the empty message the code
			// DAO passes.
			if (error.size() !=0 ) throw new ParameterException(error);

			 String findStmtSql = "SELECT MANUF_ID FROM ANLADM.INFO_METER_MANUF WHERE MANUF_ID = ? ";

			pst = conn.prepareStatement(findStmtSql);

            pst.setString(1,key.getMmManufId());
           
			rset = pst.executeQuery();

			// Only whether MANUF_ID exists is checked; the selected column is not read.
			if (!rset.next()) throw new DataNotFoundException("PK saknas");
		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped with 999 as both code and sequence.
			throw new DAOException("Error while trying to find MeterManufByPK",String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleMeterManufDAO.createMeterManuf: - Exception",e);
		} finally {
			closeSocket(rset, pst, conn);
		}
	}

	/**
	 * This method stores the data in the database and sends information to the Bean.
	*/
	public void createMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException {
		CallableStatement cst =  null;
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		// i starts at 1 because JDBC parameter positions are one-based, and each set call advances
		// it, so the order of the calls below defines the positions.
		int i = 1;
		Connection conn = null;
		
		try {
	   	    conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			error = validateCreate(metermanuf, conn);
			if (error.size() !=0 ) throw new ParameterException(error);

			cst =  conn.prepareCall(
				"{call ANLADM.CREATEMETERMANUF (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			// Position 1 is in/out so the procedure can return the MANUF_ID it stored, and
			// positions 18 to 20 carry the error sequence, description and code.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(18, Types.INTEGER);
			cst.registerOutParameter(19, Types.VARCHAR);
			cst.registerOutParameter(20, Types.INTEGER);

			cst.setString(i++, metermanuf.getMmManufId());
            cst.setString(i++, metermanuf.getMmManufCode());
			cst.setString(i++, metermanuf.getMmTypeName());
			cst.setString(i++, metermanuf.getMmMeterSort());
			cst.setString(i++, metermanuf.getMmPhaseNo());
			cst.setString(i++, metermanuf.getMmCounter());
			cst.setString(i++, metermanuf.getMmClass());
			cst.setString(i++, metermanuf.getMmBaseCurrent());
			cst.setString(i++, metermanuf.getMmCurrentLimit());
			cst.setString(i++, metermanuf.getMmTrafo());
			cst.setString(i++, metermanuf.getMmMeterType());
			cst.setString(i++, metermanuf.getMmHighVoltage());
			cst.setString(i++, metermanuf.getMmTerminalManuf());
			cst.setString(i++, metermanuf.getMmExternalTypeId());
			cst.setString(i++, metermanuf.getMmMeterReading());
			// After the fifteen bean fields at 1 to 15, application and user fill 16 and 17,
			// leaving 18 to 20 for the error values registered above.
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			// The returned id replaces the bean's id, so a caller reading the bean afterwards gets
			// the stored key.
			metermanuf.setMmManufId(cst.getString(1));

			errorseq = cst.getInt(18);
			errordesc = cst.getString(19);
			errorcode = cst.getInt(20);
			// For example, errorcode 5 passes both 5 != 0 and 5 != 999 and raises LogicException
			// with the procedure's text, while 999 reaches the DAOException branch.
			if(errorcode!=0 && errorcode!=999)
				throw new LogicException(errordesc); 
			else if(errorcode!=0)
				throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".createMeterManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.createMeterManuf:");
		}catch(LogicException e){
			throw e;
		}catch(ParameterException e){
			throw e;
		}catch(Exception e){
			// Before execute both values are still 0, so a failure there is reported with 0 as
			// code and sequence.
			throw new DAOException("Error while trying to create new MeterManuf",String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.createMeterManuf: - Exception",e);
		}finally{
			closeSocket(cst, conn);
		}
	}

	/**
		* This method will load data from the database and send them to the Bean
	*/
	public void loadMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException, DataNotFoundException {
		
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		// i is a result column index here, not a parameter position, and it is reset to 0 before
		// the row is read.
		int i = 0;
        PreparedStatement pstmt = null;
        ResultSet rs= null;
        Connection conn = null;
        
		try {
	   	    conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			error = validateLoad(metermanuf, conn);
			if (error.size() !=0 ) throw new ParameterException(error);
            
			// This SELECT orders its columns differently from the procedure parameters:
			// BASE_CURRENT and CURRENT_LIMIT come before CLASS.
			pstmt = conn.prepareStatement(
				"SELECT " +
				"MANUF_CODE, " +
			 " TYPE_NAME, " +
			 "METER_SORT, " +
			 "PHASE_NO, " +
			 "COUNTERS, " +
			 "BASE_CURRENT, " +
			 "CURRENT_LIMIT, " +
			 "CLASS, " +
			 "TRAFO, " +
			 "METER_TYPE, " +
			 "HIGH_VOLTAGE, " +
			 "TERMINAL_MANUF, " +
			 "EXTERNAL_TYPE_ID, " +
			 "METER_READING " +
			 "FROM ANLADM.INFO_METER_MANUF " +
			 "WHERE MANUF_ID = ?");

            pstmt.setString(1, metermanuf.getMmManufId());

			rs = pstmt.executeQuery();
            if(!rs.next()) throw new DataNotFoundException("Objekt saknas");

			// fill the bean with data
            i=0;
			// Each line pre-increments i once and then reads the same column again, turning a
			// database null into an empty string; here ++i gives 1, so MANUF_CODE is read twice
			// from column 1 and the next line moves on to 2.
			metermanuf.setMmManufCode(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmTypeName(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmMeterSort(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmPhaseNo(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmCounter(rs.getString(++i) != null ? rs.getString(i) : "");
			// The setters follow the SELECT order, so BaseCurrent is column 6, CurrentLimit 7 and
			// Class 8; reordering either side shifts every later field.
			metermanuf.setMmBaseCurrent(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmCurrentLimit(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmClass(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmTrafo(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmMeterType(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmHighVoltage(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmTerminalManuf(rs.getString(++i) != null ? rs.getString(i) : "");
			metermanuf.setMmExternalTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
			// MeterReading is column 14, the last one selected; MANUF_ID is not selected because
			// it only serves as the WHERE argument.
			metermanuf.setMmMeterReading(rs.getString(++i) != null ? rs.getString(i) : "");
			
		}catch(DataNotFoundException e){
			// A missing row and invalid input are rethrown unchanged, while everything else is
			// wrapped in DAOException below.
			throw e;
		}catch(ParameterException e){
			throw e;
		}catch(Exception e){
			// errorcode and errorseq are never assigned in this method, so the wrapped exception
			// always reports 0 and 0.
			throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".loadMeterManuf",String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.loadMeterManuf: - Exception",e);
		}finally{
			closeSocket(rs, pstmt, conn);
		}
	}

	/**
	 * This method will update the data in the database and send them to the Bean
	 */
	public void saveMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException {
		CallableStatement cst =  null;
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
        int i = 1;
		Connection conn = null;
		
		try {
	   	    conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			error = validateSave(metermanuf, conn);
			if (error.size() !=0 ) throw new ParameterException(error);

			// Same twenty positions as the create call, but only 18 to 20 are registered as
			// output, so MANUF_ID is sent without being read back.
			cst =  conn.prepareCall("{call ANLADM.SAVEMETERMANUF (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(18, Types.INTEGER);
            cst.registerOutParameter(19, Types.VARCHAR);
			cst.registerOutParameter(20, Types.INTEGER);

			cst.setString(i++, metermanuf.getMmManufId());
			cst.setString(i++, metermanuf.getMmManufCode());
            cst.setString(i++, metermanuf.getMmTypeName());
			cst.setString(i++, metermanuf.getMmMeterSort());
			cst.setString(i++, metermanuf.getMmPhaseNo());
			cst.setString(i++, metermanuf.getMmCounter());
			cst.setString(i++, metermanuf.getMmClass());
			cst.setString(i++, metermanuf.getMmBaseCurrent());
			cst.setString(i++, metermanuf.getMmCurrentLimit());
			cst.setString(i++, metermanuf.getMmTrafo());
			cst.setString(i++, metermanuf.getMmMeterType());
			cst.setString(i++, metermanuf.getMmHighVoltage());
			cst.setString(i++, metermanuf.getMmTerminalManuf());
			cst.setString(i++, metermanuf.getMmExternalTypeId());
			cst.setString(i++, metermanuf.getMmMeterReading());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			// Read back in the order of their registered types: integer sequence, text
			// description, integer code.
			errorseq = cst.getInt(18);
			errordesc = cst.getString(19);
			errorcode = cst.getInt(20);
			// Same rule as create: 0 succeeds, 999 gives DAOException and any other non-zero value
			// a LogicException.
			if(errorcode!=0 && errorcode!=999)
				throw new LogicException(errordesc); 
			else if(errorcode!=0)
				throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".saveMeterManuf: "+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.saveMeterManuf:");
		}catch(LogicException e){
			throw e;
		}catch(ParameterException e){
			throw e;
		}catch(Exception e){
			// errordesc is put into the message and is still empty when the failure came before
			// execute.
			throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".saveMeterManuf: "+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.saveMeterManuf:",e);
		}finally{
			closeSocket(cst, conn);
		}
	}

	/**
	 * This method will delete the data in the database that this Bean refers to.
	 */
	public void deleteMeterManuf(MeterManufBeanData metermanuf) throws DAOException, ConstraintException {
		CallableStatement cst =  null;
		String errordesc="";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		Connection conn = null;
		
		try {
	   	    conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			error = validateDelete(metermanuf, conn);
			if (error.size() !=0 ) throw new ParameterException(error);

			// Delete needs only the id, application and user, so the error values sit at 4 to 6
			// instead of 18 to 20.
			cst =  conn.prepareCall("{call ANLADM.DELETEMETERMANUF (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			cst.setString(1, metermanuf.getMmManufId());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);

			cst.execute();

			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);
			// Code 0 is success, 999 gives DAOException and any other non-zero code a
			// LogicException carrying the description.
			if(errorcode!=0 && errorcode!=999)
				throw new LogicException(errordesc); 
			else if(errorcode!=0)
				throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".deleteMeterManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.deleteMeterManuf:");
		}catch(LogicException e){
			throw e;
		}catch(ParameterException e){
			throw e;
		}catch(Exception e){
			throw new DAOException("Tekniskt fel vid anrop till "+this.getClass().getName()+".deleteMeterManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleMeterManufDAO.deleteMeterManuf:",e);
		}finally{
			// Closes the statement and connection whichever way the try block ended, including
			// when the statement was never prepared.
			closeSocket(cst, conn);
		}
	}
}
