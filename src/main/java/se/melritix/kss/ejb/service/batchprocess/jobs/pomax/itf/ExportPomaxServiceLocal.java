/*
 * Declares the same eleven operations as the remote ExportPomaxService for callers inside the same
 * container, with identical parameters, return types and checked exceptions apart from
 * RemoteException. The two interfaces are separate declarations, so a signature change to one
 * needs the matching change in the other.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;

/**
 * Local interface for the export Pomax service bean.
 */
public interface ExportPomaxServiceLocal
   extends EJBLocalObject
{
    void addExportValuesForHourlyMeasurand(String measurandId, String fromDate, String toDate) throws ParameterException, ClientException, DAOException, LogicException;

    /**
     * Collections, lists and vectors here are raw types, so element types are not checked by the
     * compiler; callers and the implementation must agree on them outside these signatures.
     */
    void addExportValuesForHourlyMeasurands(Collection measurands, String fromDate, String toDate) throws ParameterException, BackendException, DAOException, LogicException;

    void commitPomaxTransactions(CompositeTransactionVO transactions) throws ApplicationException;

    ArrayList exportHourValuesToPomax(int bookmarkId, HMRaw24ValueSeries valueSeries) throws BackendException;

    HMRaw24ValueSeries getBookmarkedPomaxHourValues(int bookmarkId) throws ApplicationException;

    Collection getPomaxManuellHantering() throws ApplicationException;

    CompositeTransactionVO getPomaxTransactionForInstallation(InstallationBeanData installation) throws ApplicationException;

    CompositeTransactionVO getPomaxTransactions() throws ApplicationException;

    int markHourValuesForPomaxExport() throws ApplicationException;

    /**
     * Takes the same kind of int bookmark id as getBookmarkedPomaxHourValues and
     * exportHourValuesToPomax.
     */
    void resetBookmarkedPomaxHourValues(int bookmarkId) throws ClientException, LogicException, DAOException;

    Vector saveExportTransactionStatus(Vector transactionStatuses) throws ApplicationException;
}
