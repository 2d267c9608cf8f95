/*
 * Local business interface offering the same five customer letter export and history operations as
 * CustomerLetterExportsManager, obtained from CustomerLetterExportsManagerHomeLocal.create(). Its
 * methods declare only ApplicationException because local EJB calls run in the caller's JVM. Those
 * calls pass arguments by reference, so a value object handed in is the caller's own instance
 * rather than a copy.
 */
package se.melritix.kss.ejb.service.exports.customerletter.itf;

import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;

/**
     * Local business interface
     */
    public interface CustomerLetterExportsManagerLocal extends EJBLocalObject {
        public se.melritix.kss.ejb.service.exports.CompositeExportVO commitCustomerLetterExport(CompositeExportVO export)
            throws ApplicationException;
        
        public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO avl) throws ApplicationException;
        
        public CompositeExportVO exportCustomerLetters(ExportMeterReadingVO search) throws ApplicationException;
        
        public AvlHistoryBeanVO getCustomerLetterHistory(AvlHistoryBeanVO avl) throws ApplicationException;

        /**
         * Sök på export information som påbörjats eller exekverats.
         */
        public ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO avlhist)
            throws ApplicationException;
    }
