package se.melritix.kss.external.amr.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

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
 * Local view of the AMR service with the same operations as AmrService, for callers in the same
 * container.
 */
public interface AmrServiceLocal extends EJBLocalObject {

    /**
     * Imports a single mass meter and installation change record.
     */
    public void importMeterAndInstallationChange(MassMeterInstallationChangeImportVO importVO) throws ApplicationException;
    /**
     * Imports all the cases in the supplied list
     * @param importVOs
     */
    public void importMeterAndInstallationChange(List importVOs) throws ApplicationException;
    /**
     * Closes or updates the work order for an imported meter case in a transaction of its own, so
     * its outcome is kept apart from the caller's work.
     */
    public void finishWorkOrderOnMeterCaseInNewTransaction(String workOrderId, MassMeterInstallationChangeImportVO importCaseVo, String performingUnitId, boolean finished, String message, CaseServiceLocal caseService) throws ApplicationException;
    public void saveMeterReading(MeterReadingVO vo) throws ApplicationException, ClientException;
    public void deleteMeterReading(String meteringPointId, String status, String registerId, String readingDate, String readingTime) throws ApplicationException;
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
    public void validateImportCase(MassMeterInstallationChangeImportVO importVO, CaseServiceLocal caseService, ConMeasInstrServiceLocal conMeasInstrService) throws Exception;

    /**
     * Returns a raw Map of statistics for the cases matching the given search.
     */
    public Map getAmrCbusStatistic(CompositeSearchCaseVO searchCompositeCaseVO) throws ApplicationException;
    public CompositeCaseVO createCase(CompositeCaseVO vo) throws ApplicationException;

    /**
     * Saves the reading and closes the unreasonable case in one call, so neither step is left half
     * done by the caller.
     */
    public void saveMeterReadingAndCloseUnreasonableCase(CompositeReadingCaseVO vo) throws ApplicationException;
    /**
     * Meters are named only by their string ids, old first and new second.
     */
    public void importMeterChange(String oldMeter, String newMeter) throws  ApplicationException;
    public void destroyUnreasonableCase(CaseBeanData unreasonableCase) throws ApplicationException;
    public void updateWorkOrder(CompositeCasePerformer vo, String performerUnitId) throws ApplicationException;

    /**
     * Prepares a meter change on an installation from the old case to the new case.
     *
     * @param oldCase
     * @param newCase
     * @throws ApplicationException
     */
    public void prepareMeterChange(CompositeCaseVO oldCase, CompositeCaseVO newCase) throws ApplicationException;
}
