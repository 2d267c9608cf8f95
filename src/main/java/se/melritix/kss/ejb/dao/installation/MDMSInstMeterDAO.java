/*
 * Before an installed meter is created or saved locally, makes sure its meter exists in the local
 * installation database in stock status. createMdmsMeterCopy first looks the meter up through
 * OracleMeterDAO. If the meter is found but not in stock, it forces the status with a direct
 * UPDATE; if it is absent, it loads the meter through MDMSMeterDAO and creates it there. Only then
 * does the inherited create or save run.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class MDMSInstMeterDAO extends OracleInstMeterDAO {

	public void saveInstMeter(InstMeterBeanData instmeter) throws DAOException, ConstraintException {
		
		// Make sure the meter exists locally, copying it from MDMS when it is missing.
		
		createMdmsMeterCopy(instmeter);
		
		super.saveInstMeter(instmeter);
	}
	
	public void createInstMeter(InstMeterBeanData instmeter) throws DAOException, ConstraintException {
		createMdmsMeterCopy(instmeter);
		super.createInstMeter(instmeter);
	}

	private void createMdmsMeterCopy(InstMeterBeanData instmeter) throws DAOException, ConstraintException {
		MeterBeanData meterdata = new MeterBeanData();
		meterdata.setMMeterNo(instmeter.getImMeterNo());

		MeterDAO dsmdao = new OracleMeterDAO();
		try {
			dsmdao.loadMeter( meterdata );
			
			// Status is compared through MeterStatusLangComparator rather than string equality; a
			// meter already in stock is left untouched.
			if (!MeterStatusLangComparator.compare(meterdata.getMStatus(), MeterStatus.STOCK)) {
				meterdata.setMStatus(MeterStatus.STOCK.getRawStatus());
				saveForceMeter(meterdata);
			}
			
		} catch (DataNotFoundException e) {
			MeterDAO mdmsdao = new MDMSMeterDAO();
			try {
				mdmsdao.loadMeter( meterdata );
			} catch (DataNotFoundException e1) {
				BaseLogHandler.error(getClass(), e1);
				throw new DAOException(e);
			}
			mdmsdao.createMeter( meterdata );
		}
	}

	private void saveForceMeter(MeterBeanData meter) throws DAOException {
		Connection conn = null;
		PreparedStatement pst = null;
		
		try {
			conn = com.lannezo.util.ConnectionFactory.getFactory().getConnection("InstallationDB");
			
			pst = conn.prepareStatement("UPDATE anladm.meter " +
					"SET status = ? " +
					"WHERE meterno = ?");
			pst.setString(1,meter.getMStatus());
			pst.setString(2,meter.getMMeterNo());
			
			int returnValue = pst.executeUpdate();
			// Exactly one row must change, so an unknown meter number (0 rows) or a duplicated one
			// raises DAOException. The catch below wraps that exception once more.
			if (returnValue != 1) throw new DAOException("Number of updates was " + returnValue + " we only allow exactly 1");	
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			closeSocket(pst,conn);
		}
	}
}
