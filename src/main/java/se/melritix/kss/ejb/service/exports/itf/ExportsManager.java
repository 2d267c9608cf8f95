/*
 * Remote business interface of the export service, obtained through ExportsManagerHome.create().
 * For meter readings it covers running an export, enqueueing it, running it in the background and
 * committing it. For work orders it covers searchWordOrders, searchWorkOrdersFromCases,
 * removeAlreadyExportedWorkorders and exportWordOrders. It also offers export info lookup and
 * create, get, update and search of export history. Most methods declare ApplicationException and
 * RemoteException, while enqueueExport and performBackgroundExport declare RemoteException only.
 */
package se.melritix.kss.ejb.service.exports.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderResultCompositeVO;

/**
     * Business interface
     */
public interface ExportsManager extends EJBObject {
    public CompositeExportVO commitExportMeterReadings(CompositeExportVO export)
        throws ApplicationException, RemoteException;

    public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO beanVO)
        throws ApplicationException, RemoteException;

    /**
     * Takes the same ExportMeterReadingVO as exportMeterReading and returns a CompositeExportVO,
     * the type performBackgroundExport accepts.
     */
    public CompositeExportVO enqueueExport(ExportMeterReadingVO search) throws RemoteException;

    /**
     * Exportera mätarställningar.
     */
    public se.melritix.kss.ejb.service.exports.CompositeExportVO exportMeterReading(ExportMeterReadingVO search)
        throws ApplicationException, RemoteException;

    public WorkOrderResultCompositeVO exportWordOrders(SearchWorkOrdersVO search)
        throws ApplicationException, RemoteException;

    public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO beanVO)
        throws ApplicationException, RemoteException;

    public SearchExportVO getExportInfo(SearchExportVO search)
        throws ApplicationException, RemoteException;

    public CompositeExportVO performBackgroundExport(CompositeExportVO export)
        throws RemoteException;

    /**
     * Takes and returns SearchWorkOrdersVO, so its result can be passed on to searchWordOrders or
     * exportWordOrders, which accept that type.
     */
    public SearchWorkOrdersVO removeAlreadyExportedWorkorders(
        SearchWorkOrdersVO search) throws ApplicationException, RemoteException;

    /**
     * Sök på export information som påbörjats eller exekverats.
     */
    public java.util.ArrayList searchExportAvlHistory(AvlHistoryBeanVO avlhist)
        throws ApplicationException, RemoteException;

    public java.util.Vector searchWordOrders(SearchWorkOrdersVO search)
        throws ApplicationException, RemoteException;

    /**
     * The raw Vector and Collection types leave the element types of cases and of the result
     * unchecked by the compiler.
     */
    public Collection searchWorkOrdersFromCases(Vector cases,
        SearchWorkOrdersVO search) throws ApplicationException, RemoteException;

    public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO beanVO)
        throws ApplicationException, RemoteException;
}
