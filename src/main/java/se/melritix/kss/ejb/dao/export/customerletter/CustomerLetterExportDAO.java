/*
 * Declares data access for customer letter exports. It builds the composite export from the KSS,
 * ARE and ELV connections, records and looks up customer letter history, and fetches meter reading
 * figures for a customer id and meter id pair. The meter reading lookups declare
 * DataNotFoundException alongside DAOException, which keeps a missing reading apart from a
 * database failure. getConsumptionForMeasurand returns its result as a String and declares only
 * DAOException.
 */
package se.melritix.kss.ejb.dao.export.customerletter;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.ArrayList;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface CustomerLetterExportDAO extends BaseDAOItf {
	
	/**
	 * The only method here that declares ParameterException, and it takes no SVL connection.
	 */
	public CompositeExportVO getCustomerLetterExport(ExportMeterReadingVO expVO,
	   															Connection connKSS,
	   															Connection connARE,
	   															Connection connELV)
	                            					   throws DAOException, ParameterException;	
	public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO historyVO, Connection conn) throws DAOException, ConstraintException;
    public AvlHistoryBeanVO getCustomerLetterHistory(AvlHistoryBeanVO historyVO, Connection conn) throws DAOException, ConstraintException;    
    public ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO historyVO,Connection conn) throws DAOException, ConstraintException;
    
    public MeterReadingVO getMeterReadingForCalculatedReading(String custId, String meterId, Connection conn)
                            throws DataNotFoundException, DAOException;
    
    public MeterReadingVO getPreviousReadMeterReading(String custId, String meterId, Connection conn)
	                        throws DataNotFoundException, DAOException;
    
    public MeterReadingVO getMeasurandConstantAndCapacity(String custId, String meterId, Connection conn)
	                    throws DataNotFoundException, DAOException;
    
    public String getConsumptionForMeasurand(String custId, String meterId, String measurandId,Connection conn)
    						throws DAOException;
    
}
