/*
 * Remote component interface of the export process manager EJB, obtained through
 * ExportProcessManagerHome.create(). It covers reading the process configuration (parameters, main
 * process types, process types by id or by main process), finding, saving and deleting export
 * processes, selecting and committing the readings of an export, writing and searching the AVL
 * history, and a customer guarantee check. Every method also declares RemoteException, as the EJB
 * remote view requires, so each call may fail in transport as well as in the bean. Its operations
 * match ExportProcessManagerLocal apart from that exception.
 */
package se.melritix.kss.ejb.service.mrp.export.itf;

import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public interface ExportProcessManager extends javax.ejb.EJBObject {

    /**
     * Takes a CompositeExportVO and returns one, so callers should use the returned value instead
     * of assuming the argument was changed in place.
     */
    se.melritix.kss.ejb.service.exports.CompositeExportVO commitExportMeterReadings(se.melritix.kss.ejb.service.exports.CompositeExportVO compositeExport) throws ApplicationException, java.rmi.RemoteException;

    AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO avlHist) throws ApplicationException, java.rmi.RemoteException;

    void deleteProcess(String processId) throws ApplicationException, java.rmi.RemoteException;

    MrpProcessParamsHelper getAllParams() throws ApplicationException, java.rmi.RemoteException;

    Hashtable getAllProcessTypesById() throws ApplicationException, java.rmi.RemoteException;

    MrpExportProcessCompositeData getExportProcessForProcessId(String processId) throws ApplicationException, java.rmi.RemoteException;

    /**
     * Unlike most methods here it declares plain Exception along with SQL, connection and
     * MRPExportProcessException, so callers must handle any checked exception.
     */
    CompositeExportReadingVO getExportReadingInfoForInstallationId(String installationId, String userId) throws Exception, com.lannezo.util.ConnectionFactoryException, java.sql.SQLException, se.melritix.kss.ejb.service.mrp.export.MRPExportProcessException, java.rmi.RemoteException;

    ArrayList getMainProcessTypes() throws ApplicationException, java.rmi.RemoteException;

    Hashtable getMrpParamsByProcessType() throws ApplicationException, java.rmi.RemoteException;

    Hashtable getProcessTypesByMainProcess() throws ApplicationException, java.rmi.RemoteException;

    boolean isCustomerGuranteeSetToNo(String guarantee, String barcodeKey, String customerNumber, String userId) throws ApplicationException, java.rmi.RemoteException;

    /**
     * The user id goes in separately from the export data, and database and connection failures
     * reach the caller directly instead of being wrapped in ApplicationException.
     */
    CompositeExportVO processCommit(CompositeExportVO exportMetadata, String userID) throws ApplicationException, com.lannezo.util.ConnectionFactoryException, java.sql.SQLException, java.rmi.RemoteException;

    /**
     * Declares the same broad exception set as the installation lookup above.
     */
    CompositeExportVO processSelection(String processId, String processTypeId) throws Exception, com.lannezo.util.ConnectionFactoryException, java.sql.SQLException, se.melritix.kss.ejb.service.mrp.export.MRPExportProcessException, java.rmi.RemoteException;

    ArrayList searchExportHistory(se.melritix.kss.ejb.service.mrp.export.MrpExportHistoryCompositeData compositeHist) throws ApplicationException, java.rmi.RemoteException;

    List searchExportProcess(se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData prc) throws ApplicationException, java.rmi.RemoteException;

    AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO avlHist) throws ApplicationException, java.rmi.RemoteException;

    /**
     * The returned process should replace the caller's copy, because the name says it may create
     * the process instead of updating it.
     */
    MrpExportProcessCompositeData updateOrCreateExportProcess(MrpExportProcessCompositeData exportProcess) throws ApplicationException, java.rmi.RemoteException;

}
