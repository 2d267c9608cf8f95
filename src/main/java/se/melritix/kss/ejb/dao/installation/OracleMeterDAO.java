/*
 * Reads and writes meter records in the InstallationDB database, keyed by meter number. Each
 * public method opens its own connection from ConnectionFactory, runs the matching inherited
 * validate method, and throws ParameterException if that method returns any messages. Lookups use
 * plain SELECTs on ANLADM.INFO_METER; create, save and delete call ANLADM stored procedures that
 * report errors through three INOUT parameters (sequence, description, code). Callers need no call
 * order and no shared state, since every method acquires and releases its own statement and
 * connection in its finally block.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;

/**
 * Holds no fields, so one instance can serve any number of calls; the application and user names
 * passed to the procedures come from the inherited getApplication and getUser.
 */
public class OracleMeterDAO extends ValidationDAO implements MeterDAO{
    
    public OracleMeterDAO() {
    }
    
    /**
     * Only checks that a row with the key's meter number exists and returns nothing; a missing row
     * is reported as DataNotFoundException rather than a return value.
     */
    public void findMeterByPK(MeterPK key) throws DAOException, ConstraintException, DataNotFoundException {
        
        PreparedStatement pst = null ;
        ResultSet rset = null ;
        String text = "" ;
        Vector error = new Vector() ;
        Connection conn = null;
        ConnectionFactory connFty=null;
        
        // Connection Factory
        try {
            // Connection failures are wrapped before the main try, so the finally below never runs
            // with a connection that was never obtained.
            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }
        
        
        try {
            // Validation runs on the open connection before any SQL, so a key with validation
            // errors never reaches the query.
            error = validateFindByPK(key,conn);
            if (error.size() != 0)
                throw new ParameterException(error);
            // The SQL is kept in text as well as prepared, and only METERNO is selected because
            // the row's contents are not needed.
            pst = conn.prepareStatement(text = "SELECT " +
                "METERNO " +
                "FROM ANLADM.INFO_METER " +
                "WHERE METERNO = ?") ;
            pst.setString(1,key.getMMeterNo());
            
            rset = pst.executeQuery() ;
            // An empty result set means no meter with this number, so the next() result alone
            // decides between success and DataNotFoundException.
            if (!rset.next() ) {
                throw new DataNotFoundException("PK saknas") ;
            }
        }catch (ParameterException e){
            // ParameterException and DataNotFoundException are rethrown unchanged so callers can
            // tell invalid input and a missing row apart from database failures, which the last
            // catch wraps with the fixed code 999.
            throw e;
        }catch (DataNotFoundException e){
            throw e;
        }catch (Exception e){
            throw new DAOException("Error while trying to find MeterByPK",
            String.valueOf(999),String.valueOf(999),"DATABASE_NAME: OracleMeterDAO.findMeterByPK: - Exception",e) ;
        }finally {
            // Runs on every path, including a validation failure where rset and pst are still
            // null.
            closeSocket(rset,pst,conn);            
        }
        
        
    }
    
  /**
   * Create a Meter
   * @param meter the meter to be created
   */   
    public void createMeter(MeterBeanData meter) throws DAOException, ConstraintException {  
        
        // errorseq, errordesc and errorcode start as 0 and empty, are sent as the procedure's
        // INOUT inputs, and are overwritten by its outputs after execute.
        CallableStatement cst = null  ;
        String errordesc= "";
        int errorseq = 0;
        int errorcode = 0 ;
        Connection conn = null ;
        ConnectionFactory connFty=null;
        
        //Connection Factory  
        try {
            connFty = ConnectionFactory.getFactory() ; 
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }   
        
     
        try {
            Vector error = validateCreate(meter,conn) ;
            if (error.size() != 0)
                throw new ParameterException(error);
            
            // The procedure takes 34 positional parameters: 28 meter fields, application, user,
            // the three error INOUT slots at 31 to 33, and PrimaryAligned last at 34.
            cst = conn.prepareCall("{call ANLADM.CREATEMETER (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
            
            int i = 1;
            // Out parameters are registered by fixed index, so they must match the slots that the
            // counter i reaches when it sets the error inputs below.
            cst.registerOutParameter(31, Types.INTEGER);
            cst.registerOutParameter(32, Types.VARCHAR);
            cst.registerOutParameter(33, Types.INTEGER);
            // i runs from 1 upward; the 28 meter fields take positions 1 to 28, in the same order
            // the procedure declares them.
            cst.setString(i++,meter.getMMeterNo());
            cst.setString(i++,meter.getMManufId());
            cst.setString(i++,meter.getMStatus());
            cst.setString(i++,meter.getMPurchasePrice());
            cst.setString(i++,meter.getMManufactureDate());        
            cst.setString(i++,meter.getMFactoryId());    
            cst.setString(i++,meter.getMRoundsPerKwh());
            cst.setString(i++,meter.getMImpulsePerKwh());
            cst.setString(i++,meter.getMVerDate());
            cst.setString(i++,meter.getMLastControlDate());
            cst.setString(i++,meter.getMNextRevYear());
            cst.setString(i++,meter.getMFunctionId());
            cst.setString(i++,meter.getMRandomSample());
            cst.setString(i++,meter.getMTestReport());
            cst.setString(i++,meter.getMLoad());
            cst.setString(i++,meter.getMLabelVoltage());
            cst.setString(i++,meter.getMImpulseOutputType());
            cst.setString(i++,meter.getMProgVoltage());
            cst.setString(i++,meter.getMProgCurrent());
            cst.setString(i++,meter.getMMeterConstant());
            cst.setString(i++,meter.getMCounterUnit());
            cst.setString(i++,meter.getMCapacity());
            cst.setString(i++,meter.getMCapacityDecimal());
            cst.setString(i++,meter.getMMeterProviderId());
            cst.setString(i++,meter.getMAntenna());
            cst.setString(i++,meter.getMLoadControl());
            cst.setString(i++,meter.getMRolbas());
            cst.setString(i++,meter.getMManufacturingBatchId());
            // Application and user land at positions 29 and 30, just ahead of the error slots.
            cst.setString(i++,getApplication());
            cst.setString(i++,getUser());
            // With i now 31, the three initial error values fill exactly the registered INOUT
            // positions 31, 32 and 33.
            cst.setInt(i++,errorseq);
            cst.setString(i++,errordesc);
            cst.setInt(i++,errorcode);            
            // PrimaryAligned goes after the error slots, at position 34, not with the other meter
            // fields.
            cst.setString(i++,meter.getMPrimaryAligned());
            cst.execute();    
            
            // The outputs are read back from the same fixed indexes registered above.
            errorseq = cst.getInt(31) ;
            errordesc = cst.getString(32) ;
            errorcode = cst.getInt(33) ;
            
            // Code 0 means success; 999 marks a technical fault raised as DAOException; any other
            // non-zero code, for example 17, is a business rule failure raised as LogicException
            // carrying the procedure's description.
            if (errorcode != 0 && errorcode != 999 )
                throw new LogicException(errordesc);
            else if (errorcode != 0 )
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+".createMeter: " + errordesc,
                                    String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.createMeter:");            
            
        }catch (LogicException e){
            // LogicException and ParameterException pass through untouched; every other exception
            // is wrapped in a DAOException.
            throw e;
        }catch (ParameterException e){
            throw e;
        }catch (Exception e){
            // The wrapper carries whatever errorcode and errorseq hold at the time: 0 if the
            // failure came before execute, or the procedure's values if it came after.
            throw new DAOException("Error while trying to store new meter",String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.createMeter: - Exception", e) ;
        }finally {
            // Closes the callable statement and connection on success and on every exception path.
            closeSocket(cst,conn);
        }
    }  
    
  /**
   * Load a Meter
   * @param meter the meter
   */    
    public void loadMeter(MeterBeanData meter) throws DAOException, ConstraintException, DataNotFoundException {
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        PreparedStatement pstmt = null ;
        ResultSet rs = null ;
        String stmt ;
        Connection conn = null ;
        ConnectionFactory connFty=null;
        
        //Connection Factory
        try {
            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }   
        
        try {
            // Validation must pass before the query; with no errors, the bean supplied by the
            // caller is filled in place rather than a new one being returned.
            Vector error = error = validateLoad(meter,conn);
            if (error.size() != 0) 
                throw new ParameterException(error);
            // Selects 28 columns in a fixed order; the numeric getString indexes below depend on
            // this order, so any column added or moved must be matched there.
            stmt = "SELECT MANUF_ID, STATUS, PURCHASE_PRICE, MANUFACTURE_DATE," +
                         " FACTORY_ID, ROUNDS_PER_KWH, IMPULSE_PER_KWH, VER_DATE, LAST_CONTROL_DATE," +
                         " NEXT_REV_YEAR, FUNCTION_ID, RANDOMSAMPLE, TEST_REPORT, LOAD, LABEL_VOLTAGE," +
                         " IMPULSE_OUTPUT_TYPE, PROG_VOLTAGE, PROG_CURRENT, METER_CONSTANT," +
                         " COUNTER_UNIT,CAPACITY,CAPACITY_DECIMAL, METER_PROVIDER_ID, ANTENNA, LOAD_CONTROL, ROLBAS, MANUFACTURING_BATCH_ID, PRIMARY_ALIGNED" +
                         " FROM ANLADM.INFO_METER" +
                         " WHERE METERNO = ?" ;
            pstmt = conn.prepareStatement(stmt) ; 
            pstmt.setString(1,meter.getMMeterNo());
            rs = pstmt.executeQuery() ;
            
            // No row for the bean's meter number gives DataNotFoundException, and the bean stays
            // unchanged.
            if (!rs.next() ) 
                throw new DataNotFoundException("Objekt saknas") ;         

            
            // Each SQL NULL becomes an empty string, so after a load no field the bean gets from
            // this query is null.
            meter.setMManufId ((rs.getString(1)   != null ?  rs.getString(1) : "" ));
            meter.setMStatus ((rs.getString(2)   != null ?  rs.getString(2) : "" ));
            meter.setMPurchasePrice ((rs.getString(3)   != null ?  rs.getString(3) : "" ));
            meter.setMManufactureDate ((rs.getString(4)   != null ?  rs.getString(4) : "" ));
            meter.setMFactoryId ((rs.getString(5)   != null ?  rs.getString(5) : "" ));
            meter.setMRoundsPerKwh ((rs.getString(6)   != null ?  rs.getString(6) : "" ));
            meter.setMImpulsePerKwh ((rs.getString(7)   != null ?  rs.getString(7) : "" ));
            meter.setMVerDate ((rs.getString(8)   != null ?  rs.getString(8) : "" ));
            meter.setMLastControlDate ((rs.getString(9)   != null ?  rs.getString(9) : "" ));
            meter.setMNextRevYear ((rs.getString(10)   != null ?  rs.getString(10) : "" ));
            meter.setMFunctionId ((rs.getString(11)   != null ?  rs.getString(11) : "" ));
            meter.setMRandomSample ((rs.getString(12)   != null ?  rs.getString(12) : "" ));
            meter.setMTestReport ((rs.getString(13)   != null ?  rs.getString(13) : "" ));
            meter.setMLoad ((rs.getString(14)   != null ?  rs.getString(14) : "" ));
            meter.setMLabelVoltage ((rs.getString(15)   != null ?  rs.getString(15) : "" ));
            meter.setMImpulseOutputType ((rs.getString(16)   != null ?  rs.getString(16) : "" ));
            meter.setMProgVoltage ((rs.getString(17)   != null ?  rs.getString(17) : "" ));
            meter.setMProgCurrent ((rs.getString(18)   != null ?  rs.getString(18) : "" ));
            meter.setMMeterConstant ((rs.getString(19)   != null ?  rs.getString(19) : "" ));
            meter.setMCounterUnit ((rs.getString(20)   != null ?  rs.getString(20) : "" ));
            meter.setMCapacity ((rs.getString(21)   != null ?  rs.getString(21) : "" ));
            meter.setMCapacityDecimal ((rs.getString(22)   != null ?  rs.getString(22) : "" ));
            meter.setMMeterProviderId ((rs.getString(23)   != null ?  rs.getString(23) : "" ));
            meter.setMAntenna ((rs.getString(24)   != null ?  rs.getString(24) : "" ));
            meter.setMLoadControl ((rs.getString(25)   != null ?  rs.getString(25) : "" ));
            meter.setMRolbas ((rs.getString(26)   != null ?  rs.getString(26) : "" ));
            meter.setMManufacturingBatchId ((rs.getString(27)   != null ?  rs.getString(27) : "" ));
            // The last column is read by name, not by index 28, with the same null-to-empty rule.
            meter.setMPrimaryAligned ((rs.getString("PRIMARY_ALIGNED")   != null ?  rs.getString("PRIMARY_ALIGNED") : "" ));
            
        }catch (DataNotFoundException e){
            throw e;
        }catch (ParameterException e){
            throw e;
        }catch (Exception e) {
            // errorcode and errorseq are never set in this method, so this wrapper always reports
            // 0 for both.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+".loadMeter", String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.loadMeter: - Exception",e) ;
        } finally  {
            closeSocket(rs,pstmt,conn);
        }
    }  
    
    
  /**
   * Saves a Meter
   * @param meter the meter to be saved
   */     
    public void saveMeter(MeterBeanData meter) throws DAOException, ConstraintException {
        
        CallableStatement cst = null  ;
        String errordesc= "";
        int errorseq = 0;
        int errorcode = 0 ;
        Connection conn = null ;
        ConnectionFactory connFty=null;
        
        //Connection Factory
        try {
            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        }   
        
        try {
            Vector error = validateSave(meter, conn);
            if (error.size() != 0)
                throw new ParameterException(error);
            
            // Takes 33 parameters, one fewer than create, because ManufacturingBatchId is not
            // sent; the application, user and error slots all shift down by one.
            cst = conn.prepareCall("{call ANLADM.SAVEMETER (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}") ;
            
            int i = 1;
            // The error INOUT slots sit at 30, 31 and 32 here, not at create's 31 to 33, because
            // of that one-field shift.
            cst.registerOutParameter(30, Types.INTEGER);
            cst.registerOutParameter(31, Types.VARCHAR);
            cst.registerOutParameter(32, Types.INTEGER);
            // Sends meter fields 1 to 27 in the same order as create but stops after Rolbas, so a
            // save cannot change the manufacturing batch.
            cst.setString(i++,meter.getMMeterNo());
            cst.setString(i++,meter.getMManufId());
            cst.setString(i++,meter.getMStatus());
            cst.setString(i++,meter.getMPurchasePrice());
            cst.setString(i++,meter.getMManufactureDate());        
            cst.setString(i++,meter.getMFactoryId());    
            cst.setString(i++,meter.getMRoundsPerKwh());
            cst.setString(i++,meter.getMImpulsePerKwh());
            cst.setString(i++,meter.getMVerDate());
            cst.setString(i++,meter.getMLastControlDate());
            cst.setString(i++,meter.getMNextRevYear());
            cst.setString(i++,meter.getMFunctionId());
            cst.setString(i++,meter.getMRandomSample());
            cst.setString(i++,meter.getMTestReport());
            cst.setString(i++,meter.getMLoad());
            cst.setString(i++,meter.getMLabelVoltage());
            cst.setString(i++,meter.getMImpulseOutputType());
            cst.setString(i++,meter.getMProgVoltage());
            cst.setString(i++,meter.getMProgCurrent());
            cst.setString(i++,meter.getMMeterConstant());
            cst.setString(i++,meter.getMCounterUnit());
            cst.setString(i++,meter.getMCapacity());
            cst.setString(i++,meter.getMCapacityDecimal());
            cst.setString(i++,meter.getMMeterProviderId());
            cst.setString(i++,meter.getMAntenna());
            cst.setString(i++,meter.getMLoadControl());
            cst.setString(i++,meter.getMRolbas());
            // Application and user take positions 28 and 29, so the three error values that follow
            // fill positions 30 to 32.
            cst.setString(i++,getApplication());
            cst.setString(i++,getUser());
            cst.setInt(i++,errorseq);
            cst.setString(i++,errordesc);
            cst.setInt(i++,errorcode);
            // PrimaryAligned is the final parameter, at position 33.
            cst.setString(i++,meter.getMPrimaryAligned());
            cst.execute();    
            
            errorseq = cst.getInt(30) ;
            errordesc = cst.getString(31) ;
            errorcode = cst.getInt(32) ;
            
            // Uses the same code scheme as create: 0 is success, 999 is a technical DAOException,
            // and any other value is a LogicException with the procedure's text.
            if (errorcode != 0 && errorcode != 999 )
                throw new LogicException(errordesc);
            else if (errorcode != 0 )
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+".saveMeter: " + errordesc,
                String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.saveMeter:");            
            
        }catch (LogicException e){
            throw e;
        }catch (ParameterException e){
            throw e;
        }catch (Exception e){
            // Unlike create, this wrapper also includes errordesc in its message, which is empty
            // if the failure came before execute.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+".saveMeter: " + errordesc,String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.saveMeter:",e);
        }finally {
            closeSocket(cst,conn);
        }
    }
    
  /**
   * delete the Meter
   * @param meter the meter to be deleted
   */      
    public void deleteMeter(MeterBeanData meter) throws DAOException, ConstraintException {    
        
        CallableStatement cst = null  ;
        String errordesc= "";
        int errorseq = 0;
        int errorcode = 0 ;
        Connection conn = null ;
        ConnectionFactory connFty=null;
        
        //Connection Factory 
        try {
            connFty = ConnectionFactory.getFactory() ;
            conn = connFty.getConnection("InstallationDB");
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);           
        }   
        
        
        try {
            Vector error = validateDelete(meter,conn);
            if (error.size() != 0)
                throw new ParameterException(error);
            
            // Delete needs only the meter number plus application and user; the three error INOUT
            // slots follow at positions 4 to 6.
            cst = conn.prepareCall("{call ANLADM.DELETEMETER (?,?,?,?,?,?)}") ;
            // Here the indexes are written out directly instead of using a counter, so the
            // registered positions match the set calls one to one.
            cst.registerOutParameter(4, Types.INTEGER);
            cst.registerOutParameter(5, Types.VARCHAR);
            cst.registerOutParameter(6, Types.INTEGER);
            cst.setString(1,meter.getMMeterNo());
            cst.setString(2,getApplication());
            cst.setString(3,getUser());
            cst.setInt(4,errorseq);
            cst.setString(5,errordesc);
            cst.setInt(6,errorcode);
            cst.execute();    
            
            errorseq = cst.getInt(4) ;
            errordesc = cst.getString(5) ;
            errorcode = cst.getInt(6) ;
            
            // Same mapping as create and save: a non-zero code other than 999 becomes
            // LogicException, and 999 becomes DAOException.
            if (errorcode != 0 && errorcode != 999 )
                throw new LogicException(errordesc);
            else if (errorcode != 0 )
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+".deleteMeter: " + errordesc,
                String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.deleteMeter:");            
            
        }catch (LogicException e){
            throw e;
        }catch (ParameterException e){
            throw e;
        }catch (Exception e) {
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()+".deleteMeter: " + errordesc,
            String.valueOf(errorcode),String.valueOf(errorseq),"DATABASE_NAME: OracleMeterDAO.deleteMeter:",e);       
        }finally {
            closeSocket(cst,conn);
        }
    }   
}
