/*
 * Remote business interface for customer letter exports. It runs an export from an
 * ExportMeterReadingVO search, commits the CompositeExportVO that export yields, and creates,
 * reads and searches export history held in AvlHistoryBeanVO objects. A client gets an instance
 * from CustomerLetterExportsManagerHome.create(). Every method declares RemoteException beside
 * ApplicationException, so callers must handle call failures as well as application errors.
 */
package se.melritix.kss.ejb.service.exports.customerletter.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;

/**
     * Business interface
     */
    public interface CustomerLetterExportsManager extends EJBObject {
        /**
         * Accepts the same CompositeExportVO type that exportCustomerLetters returns, so that
         * result can be handed straight back here.
         */
        public se.melritix.kss.ejb.service.exports.CompositeExportVO commitCustomerLetterExport(CompositeExportVO export)
            throws ApplicationException, RemoteException;

        public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO avl) throws ApplicationException, RemoteException;
        
        public CompositeExportVO exportCustomerLetters(ExportMeterReadingVO search) throws ApplicationException, RemoteException;

        public AvlHistoryBeanVO getCustomerLetterHistory(AvlHistoryBeanVO avl) throws ApplicationException, RemoteException;
    
        /**
         * Sök på export information som påbörjats eller exekverats.
         */
        public ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO avlhist)
            throws ApplicationException, RemoteException;
    }
