/*
 * Implements CustomerLetterExportDAO so that no query reaches any of the connections it is given.
 * Each export, history and meter-reading method returns a newly constructed value object, the
 * history search returns an empty ArrayList, and the consumption lookup returns an empty string.
 * No declared exception is ever thrown. setApplication and setUser store nothing, so
 * getApplication and getUser return an empty string no matter what was set before.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ParameterException;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;

public class DummyCustomerLetterExportDAO implements se.melritix.kss.ejb.dao.export.customerletter.CustomerLetterExportDAO {

    public DummyCustomerLetterExportDAO() {
    }

    /**
     * The export result is a fresh CompositeExportVO; exportVO and the three connections are not
     * read, so null for any of them is accepted.
     */
    public CompositeExportVO getCustomerLetterExport(se.melritix.kss.ejb.service.exports.ExportMeterReadingVO exportVO, java.sql.Connection inst_conn, java.sql.Connection cust_conn, java.sql.Connection arende_conn) throws com.lannezo.exception.DAOException, ParameterException {
        return new se.melritix.kss.ejb.service.exports.CompositeExportVO();
    }

    /**
     * Returns a new AvlHistoryBeanVO rather than the history argument, so values the caller set on
     * its own object are not echoed back.
     */
    public AvlHistoryBeanVO createCustomerLetterHistory(AvlHistoryBeanVO history, java.sql.Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.ConstraintException {
        return new AvlHistoryBeanVO();
    }

    public AvlHistoryBeanVO getCustomerLetterHistory(AvlHistoryBeanVO history, java.sql.Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.ConstraintException {
        return new AvlHistoryBeanVO();
    }

    /**
     * The search finds nothing for any criteria, and a new list is built on each call.
     */
    public java.util.ArrayList searchCustomerLetterHistory(AvlHistoryBeanVO history, java.sql.Connection conn) throws com.lannezo.exception.DAOException, com.lannezo.exception.ConstraintException {
        return new java.util.ArrayList();
    }

    /**
     * The three meter-reading lookups each return a new MeterReadingVO. Because measurandId and
     * readDate are not used, callers get the same default object for any meter and date.
     */
    public se.melritix.kss.ejb.service.imports.MeterReadingVO getMeterReadingForCalculatedReading(String measurandId,String readDate,java.sql.Connection conn) throws com.lannezo.exception.DataNotFoundException, com.lannezo.exception.DAOException {
         return new se.melritix.kss.ejb.service.imports.MeterReadingVO();
    }

    public se.melritix.kss.ejb.service.imports.MeterReadingVO getPreviousReadMeterReading(String measurandId,String readDate,java.sql.Connection conn) throws com.lannezo.exception.DataNotFoundException, com.lannezo.exception.DAOException {
         return new se.melritix.kss.ejb.service.imports.MeterReadingVO();    
    }

    public se.melritix.kss.ejb.service.imports.MeterReadingVO getMeasurandConstantAndCapacity(String measurandId,String readDate,java.sql.Connection conn) throws com.lannezo.exception.DataNotFoundException, com.lannezo.exception.DAOException {
         return new se.melritix.kss.ejb.service.imports.MeterReadingVO();    
    }

    /**
     * Returns an empty string for every measurand and date range. The bounds are not compared, so
     * a range with largerThanDate after lessOrEqualDate is accepted too.
     */
    public String getConsumptionForMeasurand(String measurandId,String largerThanDate,String lessOrEqualDate,java.sql.Connection conn) throws com.lannezo.exception.DAOException {
         return "";    
    }
    public void setApplication(String Application){
    }
    public void setUser(String User){
    }
    public String getApplication(){
        return "";
    }
    public String getUser(){
        return "";
    }
}
