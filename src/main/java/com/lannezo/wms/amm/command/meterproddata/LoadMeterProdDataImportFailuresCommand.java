/*
 * Searches stored meter production data import failures, passing the filter object from
 * setSearchFailureData to the failure DAO with the supplied connection. It keeps the returned list
 * for getFailureList. No validation runs, and the list stays null until execution.
 */
package com.lannezo.wms.amm.command.meterproddata;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.dao.meterproddata.MeterProdDataImportFailureDAO;
import com.lannezo.wms.amm.dao.meterproddata.OracleMeterProdDataImportFailureDAO;
import com.lannezo.wms.amm.data.meterproddata.MeterProdDataImportFailureData;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;

/**
 * Command class for retrieving import errors. 
 */
public class LoadMeterProdDataImportFailuresCommand extends WMSConnectionCommandBase implements Serializable {
	
	/** Parameter for search filter */
	protected MeterProdDataImportFailureData searchFailureData;
	
	/** The resulting list of errors. */
    protected List failureList;

    protected void myExecute(Connection conn) throws ApplicationException {
        MeterProdDataImportFailureDAO dao = new OracleMeterProdDataImportFailureDAO();
        failureList = dao.findAmmMeterProdImpFailuresByData(searchFailureData, conn);
    }
    
    public void setSearchFailureData(MeterProdDataImportFailureData searchFailureData) {
    	this.searchFailureData = searchFailureData;
    }

    /**
     * Returns the list exactly as the DAO produced it, or null before myExecute has run.
     */
    public List getFailureList() {
        return failureList;
    } 
}
