/*
 * Keeps links between meters and current transformers in the local installation database in step
 * with MDMS. Before a link is created, loaded or saved, syncronizeMdmsData copies a missing
 * current transformer and a missing meter from the MDMS DAOs into local tables. It adds a
 * placeholder manufacturer when one is needed. Load and save then also insert the link itself when
 * the local Oracle DAO cannot find it, before handing over to the inherited method. The finder
 * methods instead query the MDMS view METER_CURRENT_TRANS_VW directly on the "MDMSMeterDB"
 * connection.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;
import se.melritix.kss.util.KSSUtil;

public class MDMSMeterCurrentTransfDAO extends OracleMeterCurrentTransfDAO {
	/**
	 * Unlike load and save, this inserts the link straight after synchronising, without looking it
	 * up first. A DataNotFoundException from synchronising propagates unchanged.
	 */
	public void createMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
		syncronizeMdmsData(metercurrenttransf);
		createMeterCurrentTransfSimple(metercurrenttransf);
	}

	public void loadMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
		// The meter number is trimmed in the bean itself, so synchronisation, the insert and the
		// inherited load all use the trimmed value.
		metercurrenttransf.setMctMeterNo(metercurrenttransf.getMctMeterNo().trim());
		syncronizeAndCreateMeterCurrent(metercurrenttransf);
		super.loadMeterCurrentTransf(metercurrenttransf);
	}

	public void saveMeterCurrentTransf(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException {
		syncronizeAndCreateMeterCurrent(metercurrenttransf);
		super.saveMeterCurrentTransf(metercurrenttransf);
	}

	/**
	 * Runs synchronisation, then looks the link up with a plain OracleMeterCurrentTransfDAO, and
	 * inserts the link only when that lookup reports not-found. Using this class for the lookup
	 * would re-enter this method through loadMeterCurrentTransf.
	 */
	private void syncronizeAndCreateMeterCurrent(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException {
		try {
			syncronizeMdmsData(metercurrenttransf);

			MeterCurrentTransfDAO oracleDao = new OracleMeterCurrentTransfDAO();
			try {
				oracleDao.loadMeterCurrentTransf(metercurrenttransf);
			} catch (DataNotFoundException e) {
				createMeterCurrentTransfSimple(metercurrenttransf);
			}
		} catch (DataNotFoundException e) {
			throw new DAOException(e);
		}
	}
	
	/**
	 * Writes the four bean values as strings into the InstallationDB table, and exactly one
	 * inserted row is required. Any failure, including the DAOException from that check, is
	 * wrapped into a new DAOException.
	 */
	private void createMeterCurrentTransfSimple(MeterCurrentTransfBeanData metercurrenttransf)
			throws DAOException {
		Connection conn = null;
		PreparedStatement pst = null;
		
		try {
			conn = com.lannezo.util.ConnectionFactory.getFactory().getConnection("InstallationDB");
			
			pst = conn.prepareStatement("INSERT INTO anladm.meter_current_transf(meterno, current_transf_id, start_date, end_date) " +
					"VALUES(?,?,?,?)");
			pst.setString(1, metercurrenttransf.getMctMeterNo());
			pst.setString(2, metercurrenttransf.getMctCurrentTransfId());
			pst.setString(3, metercurrenttransf.getMctStartDate());
			pst.setString(4, metercurrenttransf.getMctEndDate());
			
			int returnValue = pst.executeUpdate();
			if (returnValue != 1) throw new DAOException("Number of updates was not 1 it was " + returnValue);	
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(pst,conn);
		}
	}	
	
	private void syncronizeMdmsData(
			MeterCurrentTransfBeanData metercurrenttransf)
			throws DAOException, ConstraintException, DataNotFoundException {
		CurrentTransfDAO oracleCurrentTransfDAO = new OracleCurrentTransfDAO();
		MeterDAO oracleMeterDAO = new OracleMeterDAO();
		CurrentTransfDAO mdmsCurrentTransfDAO = new MDMSCurrentTransfDAO();
		CurrentTransfBeanData currentTransfBeanData = new CurrentTransfBeanData();
		currentTransfBeanData.setCtCurrentTransfId(metercurrenttransf.getMctCurrentTransfId());
		
		// A transformer already present locally is left as it is. Only a local not-found starts
		// the copy from MDMS, and a not-found from MDMS propagates to the caller.
		try {
			oracleCurrentTransfDAO.loadCurrentTransf(currentTransfBeanData);
		} catch (DataNotFoundException e) {
			currentTransfBeanData.setCtCurrentTransfId(metercurrenttransf.getMctCurrentTransfId());
			mdmsCurrentTransfDAO.loadCurrentTransf(currentTransfBeanData);
			
			Connection conn = null; 
			OracleCurrentTransfManufDAO oracleCurrentTransfManufDAO = new OracleCurrentTransfManufDAO();
			try {
				conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
				CurrentTransfManufBeanData manufBeanData = new CurrentTransfManufBeanData();
				manufBeanData.setCtmManufId(currentTransfBeanData.getCtManufId());
				oracleCurrentTransfManufDAO.loadCurrentTransfManuf(manufBeanData, conn);
				
			} catch (DataNotFoundException e1) {
				// When the manufacturer named by the MDMS record is missing locally, a placeholder
				// row with the same id and a fixed code and type name is created on the same
				// connection. The finally block then closes that connection.
				CurrentTransfManufBeanData manufBeanData = new CurrentTransfManufBeanData();
				manufBeanData.setCtmManufId(currentTransfBeanData.getCtManufId());
				manufBeanData.setCtmManufCode("4");
				manufBeanData.setCtmTypeName("Manuf dummy");
				oracleCurrentTransfManufDAO.createCurrentTransfManuf(manufBeanData, conn);
			} catch (ConnectionFactoryException e1) {
				throw new DAOException(e1);
			} finally {
				ConnectionFactory.closeConnection(conn);
			}
			
			currentTransfBeanData.getCtStatus();
			// The copied transformer is stored locally in stock status, whatever status MDMS
			// reported.
			currentTransfBeanData.setCtStatus(MeterStatus.STOCK.getRawStatus());
			
			oracleCurrentTransfDAO.createCurrentTransf(currentTransfBeanData);
		}

		// The meter follows the same pattern: a local load first, and on not-found a copy loaded
		// and created through MDMSMeterDAO. If the meter is absent from both, a DAOException wraps
		// the local not-found exception.
		try {
			MeterBeanData meterdata = new MeterBeanData();
			meterdata.setMMeterNo(metercurrenttransf.getMctMeterNo());
	
			MeterDAO dsmdao = new OracleMeterDAO();
			dsmdao.loadMeter( meterdata );
		} catch (DataNotFoundException e) {
			MeterBeanData meterdata = new MeterBeanData();
			meterdata.setMMeterNo(metercurrenttransf.getMctMeterNo());
			MeterDAO mdmsdao = new MDMSMeterDAO();
			try {
				mdmsdao.loadMeter( meterdata );
			} catch (DataNotFoundException e1) {
				throw new DAOException(e);
			}
			mdmsdao.createMeter( meterdata );
		}
	}

	/**
	 * Checks that the link exists in the MDMS view; nothing is read into a bean. Errors from the
	 * inherited validateFindByPK raise ParameterException. That exception and
	 * DataNotFoundException pass through unchanged, while other failures become DAOException.
	 */
	public void findMeterCurrentTransfByPK(MeterCurrentTransfPK key) throws DAOException, ConstraintException, DataNotFoundException {
			Connection conn = null;
	        PreparedStatement pst = null;
	        ResultSet rset = null;
	     try{
				conn = com.lannezo.util.ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
				Vector error = validateFindByPK(key, conn);
				if (!(error.size() == 0)) {
					throw new ParameterException("", error);
				}
				String sql = "SELECT ENDDATE FROM METER_CURRENT_TRANS_VW " 
						   + "WHERE METER_ID = ? "
						   + "AND CURRENT_TRANS_ID = ? " 
						   + "AND STARTDATE = ?";
				pst = conn.prepareStatement(sql);
				pst.setString(1, key.getMctMeterNo());
				pst.setString(2, key.getMctCurrentTransfId());
				pst.setString(3, key.getMctStartDate());
				rset = pst.executeQuery();
				if (!rset.next()) {
					throw new DataNotFoundException("PK saknas");
				}
			}
			catch(ParameterException e){ throw e; }
			catch(DataNotFoundException e){ throw e; }
			catch(Exception e){ throw new DAOException(e); } 
			finally { closeSocket(rset,pst, conn); }
	}
	
	/**
	 * Returns keys for the links active at the given start date: those started on or before it,
	 * with no end date or an end date on or after it. A link from day 1 to day 10 matches any date
	 * from 1 to 10, while an open-ended link matches any date from its start on. No rows gives an
	 * empty Vector, not DataNotFoundException.
	 */
	public Collection findByMeterNoAndDate(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
	     Connection conn = null;
	     Vector error = new Vector();
	     PreparedStatement pstmt=null;
	     ResultSet rs = null;
	     try{
				conn = com.lannezo.util.ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			    Vector c = new Vector();
			    // Both checks run before throwing, so an empty meter number and an empty start
			    // date are reported together. The generic catch below then wraps that
			    // ParameterException in DAOException.
			    if ("".equals(metercurrenttransf.getMctMeterNo().trim())) { error.addElement("Mätarnummer får inte vara null");}
			    
				if ("".equals(metercurrenttransf.getMctStartDate().trim())) {error.addElement("Start datum får inte vara null");}
				
				if (!(error.size() == 0)) {throw new ParameterException("", error);}
				
				String sql = "SELECT METER_ID, CURRENT_TRANS_ID, STARTDATE, ENDDATE " +
						   "FROM METER_CURRENT_TRANS_VW " +
						   "WHERE METER_ID = ? " +
						   "AND STARTDATE <= ? AND (enddate IS NULL OR enddate >= ?)";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, metercurrenttransf.getMctMeterNo());
				pstmt.setString(2, metercurrenttransf.getMctStartDate());
				pstmt.setString(3, metercurrenttransf.getMctStartDate());
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Null columns become "", the start date goes through KSSUtil.formatDate, and
					// the end date is not part of the key.
					c.add(new MeterCurrentTransfPK((rs.getString(1)!=null?rs.getString(1):""),(rs.getString(2)!=null?rs.getString(2):""),(rs.getString(3)!=null?KSSUtil.formatDate(rs.getString(3)):"")));
				}
				return c;
	     }
	     catch(Exception ex) 
	     {throw new DAOException(ex);}
	    finally{ closeSocket(rs,pstmt, conn); } 
	}

	/**
	 * Uses the same validation and the same active-at-date query as findByMeterNoAndDate. Each row
	 * becomes a full MeterCurrentTransfBeanData that includes the formatted end date; a null end
	 * date becomes "".
	 */
	public Collection findDataByMeterNoAndDate(MeterCurrentTransfBeanData metercurrenttransf) throws DAOException, ConstraintException, DataNotFoundException {
	     Connection conn = null;
	     Vector error = new Vector();
	     PreparedStatement pstmt = null;
	     ResultSet rs = null;
	     try{
				conn = com.lannezo.util.ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
			    Vector c = new Vector();
			    if ("".equals(metercurrenttransf.getMctMeterNo().trim())) { error.addElement("Mätarnummer får inte vara null");}
			    
				if ("".equals(metercurrenttransf.getMctStartDate().trim())) {error.addElement("Start datum får inte vara null");}
				
				if (!(error.size() == 0)) {throw new ParameterException("", error);}
				
				String sql = "SELECT METER_ID, CURRENT_TRANS_ID, STARTDATE, ENDDATE " +
						   "FROM METER_CURRENT_TRANS_VW " +
						   "WHERE METER_ID = ? " +
						   "AND STARTDATE <= ? AND (enddate IS NULL OR enddate >= ?)";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, metercurrenttransf.getMctMeterNo());
				pstmt.setString(2, metercurrenttransf.getMctStartDate());
				pstmt.setString(3, metercurrenttransf.getMctStartDate());
				rs = pstmt.executeQuery();
				while (rs.next()) {
					c.add(new MeterCurrentTransfBeanData((rs.getString(1)!=null?rs.getString(1):""),(rs.getString(2)!=null?rs.getString(2):""),(rs.getString(3)!=null?KSSUtil.formatDate(rs.getString(3)):""),(rs.getString(4)!=null?KSSUtil.formatDate(rs.getString(4)):"")));
				}
				return c;
	     }
	     catch(Exception ex) 
	     {throw new DAOException(ex);}
	    finally{ closeSocket(rs,pstmt, conn); } 
	}
}
