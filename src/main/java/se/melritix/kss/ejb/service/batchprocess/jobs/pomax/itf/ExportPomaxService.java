/*
 * Declares the remote business interface of an EJB session component for exporting hourly
 * measurement values. It covers adding export values for one measurand or a collection over a
 * from/to date range, marking and bookmarking hour values, and reading, exporting and resetting a
 * bookmark. It also covers reading and committing transactions and recording their status. Every
 * method also throws RemoteException, as EJBObject requires, and no call order is enforced by the
 * interface itself.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;

public interface ExportPomaxService extends EJBObject {
    /**
     * Dates are passed as plain Strings, so their format is not fixed by this signature; this
     * single-measurand form declares ClientException where the collection form declares
     * BackendException.
     */
    void addExportValuesForHourlyMeasurand(String measurandId, String fromDate, String toDate) throws ParameterException, ClientException, DAOException, LogicException, RemoteException;

    void addExportValuesForHourlyMeasurands(Collection measurands, String fromDate, String toDate) throws ParameterException, BackendException, DAOException, LogicException, RemoteException;

    void commitPomaxTransactions(CompositeTransactionVO transactions) throws ApplicationException, RemoteException;

    ArrayList exportHourValuesToPomax(int bookmarkId, HMRaw24ValueSeries valueSeries) throws BackendException, RemoteException;

    HMRaw24ValueSeries getBookmarkedPomaxHourValues(int bookmarkId) throws ApplicationException, RemoteException;

    Collection getPomaxManuellHantering() throws ApplicationException, RemoteException;

    CompositeTransactionVO getPomaxTransactionForInstallation(InstallationBeanData installation) throws ApplicationException, RemoteException;

    CompositeTransactionVO getPomaxTransactions() throws ApplicationException, RemoteException;

    int markHourValuesForPomaxExport() throws ApplicationException, RemoteException;

    void resetBookmarkedPomaxHourValues(int bookmarkId) throws ClientException, LogicException, DAOException, RemoteException;

    Vector saveExportTransactionStatus(Vector transactionStatuses) throws ApplicationException, RemoteException;
}
