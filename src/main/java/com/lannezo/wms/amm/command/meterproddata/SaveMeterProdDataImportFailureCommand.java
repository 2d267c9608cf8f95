/*
 * Records per-meter failures from a completed meter import. myExecute first builds failure rows
 * from the errors in the import result, matching each error's meter number against the meter units
 * of the original message to pick up the serial number. It then inserts each row through the
 * failure DAO. setCompositeImport and setMeterUnitList must be called before execution, and the
 * import result must carry an error object.
 */
package com.lannezo.wms.amm.command.meterproddata;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.dao.meterproddata.MeterProdDataImportFailureDAO;
import com.lannezo.wms.amm.dao.meterproddata.OracleMeterProdDataImportFailureDAO;
import com.lannezo.wms.amm.data.meterproddata.MeterProdDataImportFailureData;
import com.lannezo.wms.command.WMSConnectionCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterUnit;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterUnitList;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.CompositeImport;
import se.melritix.kss.ejb.service.imports.CompositeImportMeter;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This command saves errors during meter production data import. 
 */
public class SaveMeterProdDataImportFailureCommand extends WMSConnectionCommandBase implements Serializable {
	
	/** Parameter for compositeImport*/
	private CompositeImport compositeImport;
	
	/** Message ID*/
	private String prod_data_msg_id;
	
	/** Data list */
	private List meterProdDataImportFailureDataList = new ArrayList();
	
	/** Parameter for meterUnitList*/
	private MeterUnitList meterUnitList;
		
	protected void myExecute(Connection conn) throws ApplicationException {
		MeterProdDataImportFailureDAO dao = new OracleMeterProdDataImportFailureDAO();
		
		populateMeterProdDataImportFailures();
		
		if(meterProdDataImportFailureDataList == null) {
			return; 
		}
			
		// Each insert has its own try block, so a row that fails is logged at debug level and the
		// remaining rows are still saved.
		Iterator iterator = meterProdDataImportFailureDataList.iterator();
		while (iterator.hasNext()) {
			try{
				MeterProdDataImportFailureData data = (MeterProdDataImportFailureData)iterator.next();
				dao.createAmmMeterProdImpFailure(data, conn);
			} catch (Exception e){
				BaseLogHandler.debug(getClass().getName(), "myExecute()",
			        	  "Could not save error in database ", e);
			}
		}		
	}
	
	/**
	 * Appends to the list field without clearing it; each matched error becomes one row stamped
	 * with the current date as a string and the message id from setProdDataMsgId.
	 */
	private void populateMeterProdDataImportFailures() {
		Vector errors = compositeImport.getImportError().getErrors();
		
		for(int i=0; i < errors.size(); i++) {
			CompositeImportMeter compositeError = (CompositeImportMeter)errors.elementAt(i);
			MeterProdDataImportFailureData meterDataFailure = new MeterProdDataImportFailureData();
			meterDataFailure.setErrorMsg(compositeError.getErrorMessage());
			String meterno = compositeError.getImportMeterVO().getIpmMeterNo();
			
			Enumeration enumMeter = meterUnitList.enumerateMeterUnit();
			MeterUnit meterUnit= new MeterUnit();
			// Scans the message's units in order for the first one whose meter id equals the
			// error's meter number; when none matches, the variable is left on the last unit
			// visited.
			while (enumMeter.hasMoreElements()){
				meterUnit = (MeterUnit)enumMeter.nextElement();
				if( meterUnit.getMeterId().equals(meterno)){
					break;
				}
			} 
			// The comparison is repeated to tell a real match from the last unit left by the scan;
			// an error with no matching unit produces no row.
			if ( meterUnit.getMeterId().equals(meterno)){
				meterDataFailure.setSerialNumber(meterUnit.getSerialNumber());
				meterDataFailure.setImportDate(KSSUtil.getCurrentDateAsString());
				meterDataFailure.setProdDataMsgId(prod_data_msg_id);
				meterDataFailure.setMeterId(meterno);
				meterProdDataImportFailureDataList.add(meterDataFailure);	
			}
			
		}
	}
	
	public void setCompositeImport(CompositeImport compositeImport){
		this.compositeImport = compositeImport;
	}
	
	public void setProdDataMsgId(String prod_data_msg_id){
		this.prod_data_msg_id = prod_data_msg_id;
	}
	
	public void setMeterUnitList(MeterUnitList meterUnitList){
		this.meterUnitList = meterUnitList;
	}
}
