/*
 * Local component interface of the export process manager for callers inside the same container,
 * reached through ExportProcessManagerHomeLocal.create(). It offers the same operations as the
 * remote ExportProcessManager with the same business exceptions but no RemoteException. Under EJB
 * local semantics arguments and results are passed by reference, so value objects such as
 * CompositeExportVO, AvlHistoryBeanVO and MrpExportProcessCompositeData are shared with the bean
 * and not copied. Callers that change an argument after the call, or a returned object, may
 * therefore affect the bean's state. The rules for returned values are the same as on the remote
 * interface.
 */
package se.melritix.kss.ejb.service.mrp.export.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.export.MRPExportProcessException;
import se.melritix.kss.ejb.service.mrp.export.MrpExportHistoryCompositeData;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public interface ExportProcessManagerLocal extends javax.ejb.EJBLocalObject {

    se.melritix.kss.ejb.service.exports.CompositeExportVO commitExportMeterReadings(se.melritix.kss.ejb.service.exports.CompositeExportVO compositeExport) throws ApplicationException;

    AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO avlHist) throws ApplicationException;

    void deleteProcess(String processId) throws ApplicationException;

    MrpProcessParamsHelper getAllParams() throws ApplicationException;

    Hashtable getAllProcessTypesById() throws ApplicationException;

    MrpExportProcessCompositeData getExportProcessForProcessId(String processId) throws ApplicationException;

    /**
     * Declares plain Exception, so callers must catch broadly even though no remote failure can
     * happen.
     */
    CompositeExportReadingVO getExportReadingInfoForInstallationId(String installationId, String userId) throws Exception, ConnectionFactoryException, SQLException, MRPExportProcessException;

    ArrayList getMainProcessTypes() throws ApplicationException;

    Hashtable getMrpParamsByProcessType() throws ApplicationException;

    Hashtable getProcessTypesByMainProcess() throws ApplicationException;

    boolean isCustomerGuranteeSetToNo(String guarantee, String barcodeKey, String customerNumber, String userId) throws ApplicationException;

    /**
     * SQLException and ConnectionFactoryException reach the caller unwrapped.
     */
    CompositeExportVO processCommit(CompositeExportVO exportMetadata, String userID) throws ApplicationException, ConnectionFactoryException, SQLException;

    /**
     * Selection is keyed by both process id and process type id, and it shares the broad exception
     * set of the installation lookup.
     */
    CompositeExportVO processSelection(String processId, String processTypeId) throws Exception, ConnectionFactoryException, SQLException, MRPExportProcessException;

    ArrayList searchExportHistory(MrpExportHistoryCompositeData compositeHist) throws ApplicationException;

    /**
     * Returns List, while the history search above returns ArrayList.
     */
    List searchExportProcess(MrpExportProcessCompositeData prc) throws ApplicationException;

    AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO avlHist) throws ApplicationException;

    MrpExportProcessCompositeData updateOrCreateExportProcess(MrpExportProcessCompositeData exportProcess) throws ApplicationException;

}
