/*
 * Reads current transformer records from the view CURRENT_TRANSF_VW on the "MDMSInstallationDB"
 * connection. It either fills the bean passed in or only checks that an id exists. Each reading
 * method takes its own connection from ConnectionFactory and turns a connection failure into
 * DAOException. Each also releases its result set, statement and connection in a finally block, so
 * every exit path closes them. Errors other than not-found and parameter errors are wrapped into
 * DAOException.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.logging.BaseLogHandler;

public class MDMSCurrentTransfDAO extends OracleCurrentTransfDAO implements CurrentTransfDAO {

	public void createCurrentTransf(CurrentTransfBeanData currenttransf) throws DAOException, ConstraintException {
	}

	public void loadCurrentTransf(CurrentTransfBeanData currenttransf) throws DAOException, ConstraintException, DataNotFoundException {

				String errordesc="";
				int errorseq=0;
				int errorcode=0;
				Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSInstallationDB");
        }catch (ConnectionFactoryException e) {
						throw new DAOException(e);
        }
				Vector error = new Vector();

				
				PreparedStatement pstmt=null;
				ResultSet rs = null;
			try{
				if (!(error.size() == 0)) { throw new ParameterException("", error); }
	// The parameter is upper-cased in SQL, so an id given as "ab12" matches a stored "AB12". Only
	// the first returned row is read.
	pstmt = conn.prepareStatement("SELECT STATUS, MANUFACTURE_NORM, METER_KERNEL_CLASS, PRIMARY_CURRENT, SECONDARY_CURRENT_M_KERNEL, MANUF_ID  FROM CURRENT_TRANSF_VW WHERE CURRENT_TRANSF_ID = upper(?)");
									pstmt.setString(1, currenttransf.getCtCurrentTransfId());
									
									rs = pstmt.executeQuery();
									// A missing row raises DataNotFoundException, which the catch
									// below rethrows unchanged rather than wrapping it.
									if (!rs.next()){
									throw new DataNotFoundException("Objektet saknas.");
									} else {
									int i=0;
									
							 // Each text column that is null in the view is stored as "", so this
							 // load never puts null into these bean fields.
							 currenttransf.setCtStatus(rs.getString("STATUS")!=null?rs.getString("STATUS"):"");
							 // The factory id is not read from the view but built from the
							 // transformer id: "AB12" gives "F_AB12".
							 currenttransf.setCtFactoryId("F_" +currenttransf.getCtCurrentTransfId());
							 currenttransf.setCtManufactureNorm(rs.getString("MANUFACTURE_NORM")!=null?rs.getString("MANUFACTURE_NORM"):"");
							 // Decimal points become commas, so a class of "0.5" is stored as
							 // "0,5".
							 currenttransf.setCtMeterKernelClass(rs.getString("METER_KERNEL_CLASS")!=null?rs.getString("METER_KERNEL_CLASS").replace('.',','):"");
							 currenttransf.setCtPrimaryCurrent(rs.getString("PRIMARY_CURRENT")!=null?rs.getString("PRIMARY_CURRENT"):"");
							 currenttransf.setCtSecondaryCurrentMKernel(rs.getString("SECONDARY_CURRENT_M_KERNEL")!=null?rs.getString("SECONDARY_CURRENT_M_KERNEL"):"");
							 currenttransf.setCtManufId(rs.getString("MANUF_ID")!=null?rs.getString("MANUF_ID"):"");
							 // Measure constant = primary current / secondary current; failures are only logged
							 try {
							 	 // Both currents are read again as ints, and the division is
							 	 // integer division: 200 over 5 gives "40", while 150 over 100
							 	 // gives "1". A null secondary current reads as 0 and makes the
							 	 // division throw ArithmeticException. In that case the measure
							 	 // constant is left as it was.
							 	 int kernel = rs.getInt("SECONDARY_CURRENT_M_KERNEL");
							 	 int primary = rs.getInt("PRIMARY_CURRENT");
							 	 int constant = primary / kernel;
							 	 currenttransf.setCtMeasureConstant(String.valueOf(constant));
							 } catch (Exception e) {
							 	BaseLogHandler.error(getClass(), e);
							 }
									}
			}catch(ParameterException e){ throw e; }
			catch(DataNotFoundException e){ throw e; }
			catch(Exception e){
				throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+".loadCurrentTransf", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfDAO.loadCurrentTransf: - Exception", e);
			}
  		finally{ closeSocket(rs,pstmt, conn); }

	}

	public void saveCurrentTransf(CurrentTransfBeanData currenttransf) throws DAOException, ConstraintException {
	}

	public void deleteCurrentTransf(CurrentTransfBeanData currenttransf) throws DAOException, ConstraintException {
	}

	/**
	 * Only checks that the id exists in the view; nothing is copied into a bean. The inherited
	 * validateFindByPK runs first on the same connection, and any errors it returns abort with
	 * ParameterException. Unlike the load, the id is compared exactly, without upper-casing.
	 */
	public void findCurrentTransfByPK(CurrentTransfPK key) throws DAOException, ConstraintException, DataNotFoundException {
			PreparedStatement pst = null;
			ResultSet rset = null;
			String str="";
			Connection conn = null;
	        ConnectionFactory connFty = null;
	        try {
	            connFty = ConnectionFactory.getFactory();
	            conn = connFty.getConnection("MDMSInstallationDB");
	        }catch (ConnectionFactoryException e) {
				throw new DAOException(e);
	        }
			Vector error = new Vector();
			try{
					error = validateFindByPK(key, conn);
					if (!(error.size() == 0)) {
						throw new ParameterException("", error);
					}	
	pst = conn.prepareStatement("SELECT CURRENT_TRANSF_ID FROM CURRENT_TRANSF_VW WHERE CURRENT_TRANSF_ID = ? ");
				pst.setString(1, key.getCtCurrentTransfId());
				rset = pst.executeQuery();
				if (!rset.next()) {
					throw new DataNotFoundException("PK saknas");
				}
			}catch(ParameterException e){ throw e; }
				 catch(DataNotFoundException e){ throw e; }
				 catch(Exception e){ throw new DAOException("Error while trying to find findCurrentTransfByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleCurrentTransfDAO.findCurrentTransfByPK: - Exception", e); }
					finally{ closeSocket(rset,pst, conn); }
	 }

	public void setApplication(String Application){
	}

	public void setUser(String User) {
	}

	public String getApplication() {
		return null;
	}

	public String getUser() {
		return null;
	}


}
