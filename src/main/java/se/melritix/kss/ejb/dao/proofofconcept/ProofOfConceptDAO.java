/*
 * Declares data-access operations that take either collections, data holders or SQL text, together
 * with the database connections they run on, and return results in the same forms. Every method
 * declares the same four checked exceptions, so a caller handles parameter, logic, database and
 * not-found failures in one uniform way for the whole interface. Most methods take a single
 * Connection named for ignite; testCreateRegister and testGenerisCreateMeasurment also take a
 * second, non-ignite Connection, and testMeterReadingVStore takes none. Implementations also carry
 * whatever BaseDAOItf declares, since this interface extends it.
 */
package se.melritix.kss.ejb.dao.proofofconcept;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.service.proofofconcept.MeterReadingView;
import se.melritix.kss.ejb.service.proofofconcept.ReadAnnualConsumptionData;
import se.melritix.kss.ejb.service.proofofconcept.ReadMeterReadingInformationData;

public interface ProofOfConceptDAO extends BaseDAOItf {

    /**
     * Returns nothing, so any result can reach the caller only through the passed Vector or
     * through the database behind the connection.
     */
    public void testProofOfConcept(Vector vec_result,
                                       Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * One of two methods that need both an ignite and a non-ignite Connection; the signature
     * offers no way to obtain either, so the caller must supply both.
     */
    public Collection testCreateRegister(Collection dataColl, Connection ignite_dbConn, Connection nonIgnite_db_Conn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public Collection testGenerisCreateMeasurment(Collection dataColl, Connection ignite_dbConn, Connection nonIgnite_db_Conn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public Collection testStopRegister(Collection dataColl, Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public Collection testGenerisStopMeasurement(Collection dataColl, Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;
    
    public Collection testStoreNewInstallation(Collection dataColl, Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public Collection testGenerisCreateMeteringPoint(Collection dataColl, Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;
    
    /**
     * Takes and returns the same data holder type, so a caller can pass a filled holder in and
     * read the answer from the returned one.
     */
    public ReadMeterReadingInformationData testMeterReading(ReadMeterReadingInformationData meterReadingData,
                                                                    Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * The only method with no Connection parameter, so the caller provides no database handle for
     * this call.
     */
    public ReadMeterReadingInformationData testMeterReadingVStore(ReadMeterReadingInformationData meterReadingData)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public MeterReadingView testGenerisMeterReading(MeterReadingView inData, Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public ReadMeterReadingInformationData testGenerisReadMeterReadingInformation(ReadMeterReadingInformationData data,Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public ReadAnnualConsumptionData testGenerisReadAnnualConsumption(ReadAnnualConsumptionData data, Connection ignite_dbConn)
        throws ParameterException, LogicException, DAOException, DataNotFoundException;

    /**
     * Takes a whole SQL text instead of bound values and returns a raw Collection, so the element
     * type is fixed only by the implementation, not by this signature.
     */
    public Collection runSql(String sql, Connection ignite_dbConn)
    	throws ParameterException, LogicException, DAOException, DataNotFoundException;

    public Collection generisRunSql(String sql, Connection ignite_dbConn)
    	throws ParameterException, LogicException, DAOException, DataNotFoundException;

}
