/*
 * Remote business interface of the imports session bean, which clients get by calling
 * ImportsManagerHome.create(). Many methods take a raw import String and return a Vector or a
 * value object, others take or return CompositeImport batches, and the rest save or read
 * MeterReadingVO, tariff and volume objects. Every argument and result crosses the RMI boundary by
 * value, so a caller sees only what a method returns and never the changes the bean makes to an
 * object it was passed. Collection types are raw, so element types are set by convention and
 * callers cast what they read out.
 */
package se.melritix.kss.ejb.service.imports.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.CompositeDecedentEstatesImportVO;
import se.melritix.kss.ejb.service.imports.CompositeImport;
import se.melritix.kss.ejb.service.imports.CompositeImportError;
import se.melritix.kss.ejb.service.imports.CompositeImportExecution;
import se.melritix.kss.ejb.service.imports.ErrorRepairVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationOutputVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.imports.ImportExecutionVO;
import se.melritix.kss.ejb.service.imports.ImportFilestoreVO;
import se.melritix.kss.ejb.service.imports.ImportMeterVO;
import se.melritix.kss.ejb.service.imports.ImportServiceChangeVO;
import se.melritix.kss.ejb.service.imports.ImportSupplierChangeOutputVO;
import se.melritix.kss.ejb.service.imports.ImportTariffVO;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderOutputVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEventVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.VolumesErrorVO;
import se.melritix.kss.ejb.service.imports.VolumesVO;
import se.melritix.kss.xml.convertion.ImportFileHandler;

/**
 * Extending EJBObject makes this the remote view: calls go through the container-generated stub,
 * and system failures reach the caller wrapped in RemoteException.
 */
public interface ImportsManager extends EJBObject {
    /**
     * The returned Vector is a separate deserialized copy, so the caller must use the result and
     * not expect the argument to have changed.
     */
    Vector forceVolumes(Vector volumes) throws ApplicationException, RemoteException;

    /**
     * EJBException is unchecked, so listing it forces no handler on callers; a remote caller
     * normally sees such failures as RemoteException instead.
     */
    ImportWorkOrderOutputVO importWorkorders(List workOrders) throws EJBException, RemoteException;

    Vector getCaseImportReading(String importData) throws EJBException, RemoteException;

    ArrayList getCompositeImportExecutions(ImportExecutionVO importExecution) throws ApplicationException, RemoteException;

    List getExcludedInstallations(ImportExcludedInstallationVO excludedInstallation, boolean firstOption, boolean secondOption) throws ApplicationException, RemoteException;

    ImportFilestoreVO getImportFilestore(ImportFilestoreVO filestore) throws ApplicationException, RemoteException;

    /**
     * Declares plain Exception, so a caller's catch has to be as broad as Exception to compile.
     */
    MeterReadingVO getInstMeasurandInfo(MeterReadingVO meterReading) throws Exception, RemoteException;

    String getLatestAnnualConsumption(String id) throws ApplicationException, RemoteException;

    MeterReadingVO getLatestMeterReading(MeterReadingVO meterReading) throws Exception, ConstraintException, RemoteException;

    MeterReadingVO getLatestVolumeReading(MeterReadingVO meterReading) throws Exception, ConstraintException, RemoteException;

    MeterReadingVO getMeasurandInfo(MeterReadingVO meterReading) throws Exception, RemoteException;

    /**
     * The result is typed Object and nothing ties it to type at compile time, so the caller must
     * cast it.
     */
    Object getObjectFromXML(Class type, String xml) throws ApplicationException, RemoteException;

    ImportTariffVO getTariffInfo(ImportTariffVO tariff) throws ApplicationException, ConstraintException, ClientException, RemoteException;

    /**
     * Returns nothing and receives a copy, so the remote caller learns the outcome only from
     * whether an exception is thrown.
     */
    void handleEdielMessageInNewTx(MeterReadingVO meterReading) throws Exception, RemoteException;

    Vector importCaseInterruption(String importData) throws ApplicationException, RemoteException;

    CompositeDecedentEstatesImportVO importDecedentEstates(CompositeDecedentEstatesImportVO decedentEstates) throws ApplicationException, RemoteException;

    ErrorRepairVO importErrorRepair(String importData, String argument) throws ApplicationException, RemoteException;

    ImportExcludedInstallationOutputVO importExcludedInstallations(List excludedInstallations) throws ApplicationException, RemoteException;

    ImportMeterVO importMeterNewTransaction(ImportMeterVO meter, String text) throws ApplicationException, RemoteException;

    CompositeImport importMeterReadingCorrections(CompositeImport compositeImport) throws ApplicationException, RemoteException;

    /**
     * The raw Hashtable travels by value like every argument, so entries the bean adds to it never
     * reach the caller's table.
     */
    MeterReadingEventVO importMeterReadingEventWithoutRollback(MeterReadingEventVO meterReadingEvent, Hashtable table, String text) throws ApplicationException, RemoteException;

    CompositeImport importMeterReadingEvents(CompositeImport compositeImport) throws ApplicationException, RemoteException;

    /**
     * Overloaded with the next method: a CompositeImport argument selects this form, which returns
     * a CompositeImport, while an ImportFileHandler selects the next, which returns a
     * CompositeImportError.
     */
    CompositeImport importMeterReadings(CompositeImport compositeImport) throws ApplicationException, RemoteException;

    CompositeImportError importMeterReadings(ImportFileHandler fileHandler) throws ApplicationException, RemoteException;

    CompositeImport importMeters(CompositeImport compositeImport) throws ApplicationException, RemoteException;

    ImportServiceChangeVO importServiceChange(ImportServiceChangeVO serviceChange) throws ApplicationException, RemoteException;

    ImportSupplierChangeOutputVO importSupplierChanges(List supplierChanges) throws ApplicationException, RemoteException;

    Vector importTariff(String importData) throws ApplicationException, RemoteException;

    Vector importVolumes(String first, String second, String third) throws ApplicationException, RemoteException;

    /**
     * Both keys are positional Strings, so passing them in swapped order still compiles.
     */
    boolean meterReadingExcist(String first, String second) throws Exception, ConstraintException, RemoteException;

    /**
     * As a void remote call, fields the bean sets on meterReading stay on the server's copy; use a
     * method that returns a MeterReadingVO when the caller needs them.
     */
    void newMeterReading(MeterReadingVO meterReading) throws ConstraintException, RemoteException;

    void newMeterReadingWithoutRollback(MeterReadingVO meterReading) throws ApplicationException, RemoteException;

    void newVolumeReading(MeterReadingVO meterReading) throws ConstraintException, RemoteException;

    void newVolumeReadingWithoutRollback(MeterReadingVO meterReading) throws ApplicationException, RemoteException;

    MeterReadingVO ownerChange(MeterReadingVO meterReading) throws Exception, ConstraintException, RemoteException;

    MeterReadingEstimationVO saveCalculateMeterReading(MeterReadingVO meterReading) throws Exception, ConstraintException, RemoteException;

    Vector saveCaseInterruption(Vector caseInterruptions) throws ConstraintException, ClientException, RemoteException;

    ErrorRepairVO saveErrorRepairCase(ErrorRepairVO errorRepair) throws ConstraintException, ClientException, RemoteException;

    /**
     * Declares no checked exception besides RemoteException, so any failure here reaches a remote
     * caller wrapped in RemoteException.
     */
    CompositeImportExecution saveImportExecution(CompositeImportExecution importExecution) throws RemoteException;

    CompositeImport saveImportMeterReadings(CompositeImport compositeImport) throws Exception, ConstraintException, RemoteException;

    MeterReadingVO saveMeterReading(MeterReadingVO meterReading, boolean flag) throws ConstraintException, BackendException;

    /**
     * Overloaded with the next method, which takes the same MeterReadingVO without the boolean
     * flag.
     */
    MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO meterReading, boolean flag) throws ConstraintException, ClientException, RemoteException;

    MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO meterReading) throws ConstraintException, ClientException, RemoteException;

    MeterReadingVO saveMeterReadingWoRollbackAndNoNewTx(MeterReadingVO meterReading) throws ConstraintException, ClientException, RemoteException;

    /**
     * Takes a Vector but returns a Collection, so without a cast the caller can only iterate the
     * result, not index into it.
     */
    Collection saveTariff(Vector tariffs) throws ConstraintException, ClientException, RemoteException;

    ImportTariffVO saveTariffWithoutRollback(ImportTariffVO tariff) throws ApplicationException, ConstraintException, ClientException, RemoteException;

    void saveVolumeReading(MeterReadingVO meterReading) throws ConstraintException, ClientException, RemoteException;

    VolumesErrorVO saveVolumes(VolumesVO volumes) throws ConstraintException, ClientException, RemoteException;

    void saveVolumesMeterReadingWithoutRollback(MeterReadingVO meterReading) throws ConstraintException, ClientException, RemoteException;

    Collection searchInstMeasurand(InstMeasurandBeanData instMeasurand) throws ApplicationException, RemoteException;

    Collection updateCases(MeterReadingVO meterReading) throws ApplicationException, RemoteException;

    void updateCasesInTheSameTX(MeterReadingVO meterReading) throws ApplicationException, RemoteException;

    /**
     * Returns nothing, so the caller gets no updated execution back and must read it again through
     * another call to see the change.
     */
    void updateImportExecution(String importExecutionId, CompositeImportError importError) throws ApplicationException, RemoteException;
}
