/*
 * Local business interface of the imports session bean, which callers in the same JVM get from
 * ImportsManagerHomeLocal.create(). It lists the same operations as the remote ImportsManager
 * without RemoteException. Arguments pass by reference, so changes the bean makes to a passed
 * value object, Vector or Hashtable stay visible to the caller after the call. Collection types
 * are raw, so callers cast the elements they read.
 */
package se.melritix.kss.ejb.service.imports.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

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
 * Extending EJBLocalObject removes RemoteException and serialization, so calls are cheaper, and
 * system failures reach the caller as EJBException.
 */
public interface ImportsManagerLocal extends EJBLocalObject {
   /**
    * Mirrors ImportsManager method for method; when a signature changes here, change it there too
    * so both views keep exposing the same operations.
    */
   Vector forceVolumes(Vector volumes) throws ApplicationException;

   ImportWorkOrderOutputVO importWorkorders(List workOrders) throws EJBException;

   Vector getCaseImportReading(String importData) throws EJBException;

   ArrayList getCompositeImportExecutions(ImportExecutionVO importExecution) throws ApplicationException;

   List getExcludedInstallations(ImportExcludedInstallationVO excludedInstallation, boolean firstOption, boolean secondOption) throws ApplicationException;

   ImportFilestoreVO getImportFilestore(ImportFilestoreVO filestore) throws ApplicationException;

   /**
    * Declares plain Exception, so a caller's catch has to be as broad as Exception to compile.
    */
   MeterReadingVO getInstMeasurandInfo(MeterReadingVO meterReading) throws Exception;

   String getLatestAnnualConsumption(String id) throws ApplicationException;

   MeterReadingVO getLatestMeterReading(MeterReadingVO meterReading) throws Exception, ConstraintException;

   MeterReadingVO getLatestVolumeReading(MeterReadingVO meterReading) throws Exception, ConstraintException;

   MeterReadingVO getMeasurandInfo(MeterReadingVO meterReading) throws Exception;

   /**
    * The result is typed Object and nothing ties it to type at compile time, so the caller must
    * cast it.
    */
   Object getObjectFromXML(Class type, String xml) throws ApplicationException;

   ImportTariffVO getTariffInfo(ImportTariffVO tariff) throws ApplicationException, ConstraintException, ClientException;

   /**
    * Void, but the argument is passed by reference, so any field the bean sets on meterReading is
    * visible to the caller afterwards.
    */
   void handleEdielMessageInNewTx(MeterReadingVO meterReading) throws Exception;

   Vector importCaseInterruption(String importData) throws ApplicationException;

   CompositeDecedentEstatesImportVO importDecedentEstates(CompositeDecedentEstatesImportVO decedentEstates) throws ApplicationException;

   ErrorRepairVO importErrorRepair(String importData, String argument) throws ApplicationException;

   ImportExcludedInstallationOutputVO importExcludedInstallations(List excludedInstallations) throws ApplicationException;

   ImportMeterVO importMeterNewTransaction(ImportMeterVO meter, String text) throws ApplicationException;

   CompositeImport importMeterReadingCorrections(CompositeImport compositeImport) throws ApplicationException;

   /**
    * The Hashtable is passed by reference, so entries the bean puts into it remain in the caller's
    * table and carry over if the same table is passed to a later call.
    */
   MeterReadingEventVO importMeterReadingEventWithoutRollback(MeterReadingEventVO meterReadingEvent, Hashtable table, String text) throws ApplicationException;

   CompositeImport importMeterReadingEvents(CompositeImport compositeImport) throws ApplicationException;

   /**
    * Overloaded with the next method: a CompositeImport argument returns a CompositeImport, while
    * an ImportFileHandler argument returns a CompositeImportError.
    */
   CompositeImport importMeterReadings(CompositeImport compositeImport) throws ApplicationException;

   CompositeImportError importMeterReadings(ImportFileHandler fileHandler) throws ApplicationException;

   CompositeImport importMeters(CompositeImport compositeImport) throws ApplicationException;

   ImportServiceChangeVO importServiceChange(ImportServiceChangeVO serviceChange) throws ApplicationException;

   ImportSupplierChangeOutputVO importSupplierChanges(List supplierChanges) throws ApplicationException;

   Vector importTariff(String importData) throws ApplicationException;

   Vector importVolumes(String first, String second, String third) throws ApplicationException;

   /**
    * Both keys are positional Strings, so passing them in swapped order still compiles.
    */
   boolean meterReadingExcist(String first, String second) throws Exception, ConstraintException;

   /**
    * Void, but the argument is a shared reference, so values the bean fills into meterReading can
    * be read from it after return.
    */
   void newMeterReading(MeterReadingVO meterReading) throws ConstraintException;

   void newMeterReadingWithoutRollback(MeterReadingVO meterReading) throws ApplicationException;

   void newVolumeReading(MeterReadingVO meterReading) throws ConstraintException;

   void newVolumeReadingWithoutRollback(MeterReadingVO meterReading) throws ApplicationException;

   MeterReadingVO ownerChange(MeterReadingVO meterReading) throws Exception, ConstraintException;

   MeterReadingEstimationVO saveCalculateMeterReading(MeterReadingVO meterReading) throws Exception, ConstraintException;

   Vector saveCaseInterruption(Vector caseInterruptions) throws ConstraintException, ClientException;

   ErrorRepairVO saveErrorRepairCase(ErrorRepairVO errorRepair) throws ConstraintException, ClientException;

   /**
    * Declares no checked exception, so any failure reaches a local caller as EJBException or
    * another unchecked exception.
    */
   CompositeImportExecution saveImportExecution(CompositeImportExecution importExecution);

   CompositeImport saveImportMeterReadings(CompositeImport compositeImport) throws Exception, ConstraintException;

   /**
    * The only method in this view that declares BackendException, so callers of this save form
    * need a handler the other save methods do not.
    */
   MeterReadingVO saveMeterReading(MeterReadingVO meterReading, boolean flag) throws ConstraintException, BackendException;

   /**
    * Overloaded with the next method, which takes the same MeterReadingVO without the boolean
    * flag.
    */
   MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO meterReading, boolean flag) throws ConstraintException, ClientException;

   MeterReadingVO saveMeterReadingWithoutRollback(MeterReadingVO meterReading) throws ConstraintException, ClientException;

   MeterReadingVO saveMeterReadingWoRollbackAndNoNewTx(MeterReadingVO meterReading) throws ConstraintException, ClientException;

   /**
    * Takes a Vector but returns a Collection, so without a cast the caller can only iterate the
    * result, not index into it.
    */
   Collection saveTariff(Vector tariffs) throws ConstraintException, ClientException;

   ImportTariffVO saveTariffWithoutRollback(ImportTariffVO tariff) throws ApplicationException, ConstraintException, ClientException;

   void saveVolumeReading(MeterReadingVO meterReading) throws ConstraintException, ClientException;

   VolumesErrorVO saveVolumes(VolumesVO volumes) throws ConstraintException, ClientException;

   void saveVolumesMeterReadingWithoutRollback(MeterReadingVO meterReading) throws ConstraintException, ClientException;

   Collection searchInstMeasurand(InstMeasurandBeanData instMeasurand) throws ApplicationException;

   Collection updateCases(MeterReadingVO meterReading) throws ApplicationException;

   /**
    * Unlike updateCases above it returns nothing, so a caller that needs the resulting Collection
    * must call updateCases.
    */
   void updateCasesInTheSameTX(MeterReadingVO meterReading) throws ApplicationException;

   /**
    * Returns nothing, so the caller must read the execution again through another call to see what
    * changed.
    */
   void updateImportExecution(String importExecutionId, CompositeImportError importError) throws ApplicationException;
}
