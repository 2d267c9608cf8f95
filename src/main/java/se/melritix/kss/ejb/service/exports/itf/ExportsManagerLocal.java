/*
 * Local business interface with the same thirteen export operations as ExportsManager, obtained
 * from ExportsManagerHomeLocal.create(). No method declares RemoteException. Local EJB calls pass
 * arguments by reference, so a value object handed in is the caller's own instance.
 */
package se.melritix.kss.ejb.service.exports.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderResultCompositeVO;

/**
     * Local business interface
     */

public interface ExportsManagerLocal extends EJBLocalObject {
    public CompositeExportVO commitExportMeterReadings(CompositeExportVO export)
        throws ApplicationException;
    
    public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO beanVO)
        throws ApplicationException;

    /**
     * Declares no checked exception at all, so callers need no try block and any failure arrives
     * unchecked. Its ExportMeterReadingVO argument is the same type exportMeterReading takes.
     */
    public CompositeExportVO enqueueExport(ExportMeterReadingVO search);

    /**
     * Exportera mätarställningar.
     */
    public se.melritix.kss.ejb.service.exports.CompositeExportVO exportMeterReading(ExportMeterReadingVO search)
        throws ApplicationException;
        
    public WorkOrderResultCompositeVO exportWordOrders(SearchWorkOrdersVO search)
        throws ApplicationException;

	public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO beanVO)
	   throws ApplicationException;
	   
    public SearchExportVO getExportInfo(SearchExportVO search)
        throws ApplicationException;

    /**
     * Likewise declares no checked exception; it takes a CompositeExportVO, the type enqueueExport
     * and exportMeterReading return.
     */
    public CompositeExportVO performBackgroundExport(CompositeExportVO export);

    public SearchWorkOrdersVO removeAlreadyExportedWorkorders(
        SearchWorkOrdersVO search) throws ApplicationException;

    /**
     * Sök på export information som påbörjats eller exekverats.
     */
    public java.util.ArrayList searchExportAvlHistory(AvlHistoryBeanVO avlhist)
        throws ApplicationException;

    public java.util.Vector searchWordOrders(SearchWorkOrdersVO search)
        throws ApplicationException;

    /**
     * Returns a raw Collection, where searchWordOrders returns a Vector; the compiler checks
     * neither element type.
     */
    public Collection searchWorkOrdersFromCases(Vector cases,
        SearchWorkOrdersVO search) throws ApplicationException;

	public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO beanVO)
	   throws ApplicationException;
}
