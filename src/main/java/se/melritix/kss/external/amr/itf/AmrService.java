package se.melritix.kss.external.amr.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrServiceLocal;
import se.melritix.kss.external.amr.MassMeterInstallationChangeImportVO;

/**
 * Remote view of the AMR service; each method mirrors AmrServiceLocal but also declares
 * RemoteException, and arguments are passed by value across the call.
 */
public interface AmrService extends EJBObject{

	/**
	 * Imports a single mass meter and installation change record.
	 */
	public void importMeterAndInstallationChange(MassMeterInstallationChangeImportVO importVO) throws ApplicationException, RemoteException;

   /**
     * Imports all the cases in the supplied list
     * @param importVOs
     */
	void importMeterAndInstallationChange(List importVOs) throws ApplicationException, RemoteException;
    /**
     * Closes or updates the work order for an imported meter case in a transaction of its own, so
     * its outcome is kept apart from the caller's work.
     */
    void finishWorkOrderOnMeterCaseInNewTransaction(String workOrderId, MassMeterInstallationChangeImportVO importCaseVo, String performingUnitId, boolean finished, String message, CaseServiceLocal caseService) throws ApplicationException, RemoteException;
    void saveMeterReading(MeterReadingVO vo) throws ApplicationException, ClientException, RemoteException;
    /**
     * The reading to delete is picked out by metering point, status, register, date and time, all
     * passed as strings.
     */
    void deleteMeterReading(String meteringPointId, String status, String registerId, String readingDate, String readingTime) throws ApplicationException, RemoteException;
    /**
     * Called from amr server when a meter case is to changed in respect to installation.
     * --------------------------------------------------------------------------------------
     * It will
     * 1. Check if case is valid, if not an exception with explanation will be thrown
     * 2. Register the case on the device, register on the stand in OR not register it depending on the validation.
     *
     *
     * @param importVO
     * @param caseService
     * @param conMeasInstrService
     * @throws Exception
     */
    void validateImportCase(MassMeterInstallationChangeImportVO importVO, CaseServiceLocal caseService, ConMeasInstrServiceLocal conMeasInstrService) throws Exception, RemoteException;

    /**
     * Returns a raw Map of statistics for the cases matching the given search.
     */
    Map getAmrCbusStatistic(CompositeSearchCaseVO searchCompositeCaseVO) throws ApplicationException, RemoteException;
    CompositeCaseVO createCase(CompositeCaseVO vo) throws ApplicationException, RemoteException;


    /**
     * Saves the reading and closes the unreasonable case in one call, so neither step is left half
     * done by the caller.
     */
    void saveMeterReadingAndCloseUnreasonableCase(CompositeReadingCaseVO vo) throws ApplicationException, RemoteException;
    /**
     * Meters are named only by their string ids, old first and new second.
     */
    void importMeterChange(String oldMeter, String newMeter) throws  ApplicationException, RemoteException;
    void destroyUnreasonableCase(CaseBeanData unreasonableCase) throws ApplicationException, RemoteException;
    void updateWorkOrder(CompositeCasePerformer vo, String performerUnitId) throws ApplicationException, RemoteException;

    /**
     * Prepares a meter change on an installation from the old case to the new case.
     *
     * @param oldCase
     * @param newCase
     * @throws ApplicationException
     */
    void prepareMeterChange(CompositeCaseVO oldCase, CompositeCaseVO newCase) throws ApplicationException, RemoteException;

}
