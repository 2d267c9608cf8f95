/*
 * Imports meter production data through the imports manager service. The caller sets the incoming
 * message with setImportMeterData, and validation rejects it unless its own isValid check passes.
 * myExecute maps each meter unit to an import value object, normalises a few fields, sends them
 * all in one import call and keeps the returned result. The counting methods read that result
 * afterwards and return zero or false before execution.
 */
package com.lannezo.wms.amm.command.meterproddata;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterProductionData;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterUnit;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterUnitList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.imports.CompositeImport;
import se.melritix.kss.ejb.service.imports.ImportMeterVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Class for import of meter production data
 */
public class MeterProdDataImportCommand extends WMSEJBCommandBase implements Serializable {
	
	private MeterProductionData importMeterData;
	/**
	 * Starts as an empty import object, so getCompositeImportResult returns an object rather than
	 * null before execution.
	 */
	private CompositeImport  compositeImportResult = new CompositeImport() ;
    
    /**
	 * @see com.lannezo.wms.command.WMSEJBCommandBase#validateBeforeExecute()
	 */
	protected void validateBeforeExecute() throws ApplicationException {
        // Calls isValid on the message directly, so setImportMeterData must have been called
        // before execution.
        if (!importMeterData.isValid()) {
            throw new ParameterException("importMeterData is not valid");
        }
	}
	
	/**
	 * @see com.lannezo.wms.command.WMSEJBCommandBase#myExecute()
	 */
	protected void myExecute() throws ApplicationException {
		
			ImportsManagerLocal importsServices = null;
			
			try {
				importsServices = getImportsManangerService();
	       
				CompositeImport ci = new CompositeImport();
		    
		    	List instList = new ArrayList();
				MeterUnitList importMeterList = importMeterData.getData().getMeterUnitList();
		    	// With no meter units, the import object is sent with neither meters nor import
		    	// user set.
		    	if(importMeterList.getMeterUnitCount() > 0 ) {
		    		for ( int i=0; i<importMeterList.getMeterUnitCount();i++) {
		    		
		    			MeterUnit meter = importMeterList.getMeterUnit(i); 
		        
						ImportMeterVO impmetervo = new ImportMeterVO();
						impmetervo.setIpmMeterNo(meter.getMeterId());
						// The name set here is normalised just below with a case-insensitive
						// match: LG and LANDIS+GYR both become LANDIS & GYR, any casing of ACTARIS
						// becomes upper case, and other names pass through unchanged.
						impmetervo.setIpmManufactureName(meter.getProductionData().getManufacturer());
						impmetervo.setIpmTerminalManuf(meter.getTerminal().getProductionData().getManufacturer());
						impmetervo.setIpmTerminalManufId(meter.getTerminal().getProductionData().getType());
			        
						// normalize the manufacturer names
						if(( impmetervo.getIpmManufactureName() != null ) && (impmetervo.getIpmManufactureName().toUpperCase().equals("LG"))) 
			        		impmetervo.setIpmManufactureName("LANDIS & GYR");
						else if(( impmetervo.getIpmManufactureName() != null ) && ((impmetervo.getIpmManufactureName().toUpperCase().equals("LANDIS+GYR"))))
							impmetervo.setIpmManufactureName("LANDIS & GYR");
						else if(( impmetervo.getIpmManufactureName() != null ) && ((impmetervo.getIpmManufactureName().toUpperCase().equals("ACTARIS"))))
			        		impmetervo.setIpmManufactureName("ACTARIS");
						
						// if functionId not set in the incoming message then set it to "1"
						if( impmetervo.getIpmFunctionId() == null || impmetervo.getIpmFunctionId().length() == 0 )
							impmetervo.setIpmFunctionId("1");
					
						// Every meter in the message gets meter provider id 1; the function id
						// just above defaults to 1 when empty.
						impmetervo.setIpmMeterProviderId("1");
					
						impmetervo.setIpmTypeName(meter.getProductionData().getType());
					
						// Production date is optional; when it is absent the manufacture date is
						// left unset.
						if(meter.getProductionData().getProductionDate() != null)
							impmetervo.setIpmManufactureDate(meter.getProductionData().getProductionDate().toString());
										
						impmetervo.setIpmFactoryId(meter.getSerialNumber());		// the serial number from the manufacture
										
						// Capacity and capacity decimals arrive as ints and are stored as their
						// decimal string form.
						impmetervo.setIpmCapacity(Integer.toString(meter.getCapacity()));
						impmetervo.setIpmCapacityDecimal(Integer.toString(meter.getCapacityDecimal()));

						impmetervo.setImpManufacturingBatchId(meter.getProductionData().getBatchId());
						instList.add(impmetervo);
		    		}
		    	
		    		ci.setMeters(instList);
		    		ci.setImportUser("WMS");
		    	}

		    	// The returned object replaces the previous result and is what the counting
		    	// methods read.
		    	compositeImportResult = importsServices.importMeters(ci);
		    
			} catch (Exception e) {
				// Any exception from the mapping or from the service is logged, then rethrown
				// wrapped in ApplicationException.
				BaseLogHandler.error(this.getClass(),"myExecute",e);
				throw new ApplicationException(e);
			}
	}
		
	/**
	 * @param importMeterData MeterProductionData.
	 */
	public void setImportMeterData(MeterProductionData importMeterData) {
		this.importMeterData = importMeterData;
	}
	// after executed 
    public boolean isImportFailure () {
    	// True only when the result has a non-empty error list; a null result, error object or
    	// list all count as no failure.
    	if (compositeImportResult != null &&
    		compositeImportResult.getImportError() != null &&
    		compositeImportResult.getImportError().getErrors() != null &&
    		!compositeImportResult.getImportError().getErrors().isEmpty()) 
        	return true;
        else 
            return false;
	}

	/**
	 * Get the number of errors.
	 * @return the number of errors.
	 */
    public int getNumberOfErrors() {
        if (compositeImportResult != null && 
        	compositeImportResult.getImportError() != null &&
        	compositeImportResult.getImportError().getErrors() != null) {
            return compositeImportResult.getImportError().getErrors().size();
        } else {
            return 0;
        }
    }
    
	/**
	 * Get the number of accepted items.
	 * @return the number of accepted items.
	 */
    public int getNumberAccepted() {
		// Accepted is total minus errors, so 10 meters with 3 errors gives 7; when errors are not
		// fewer than meters it returns 0 rather than a negative number.
		if (compositeImportResult != null &&
			compositeImportResult.getMeters() != null &&
			getTotalNumber() > getNumberOfErrors()) {
            return getTotalNumber() - getNumberOfErrors();
        } else {
            return 0;
        }
    }
     
    public CompositeImport getCompositeImportResult() {
   	return this.compositeImportResult;
    }
    
    public int getTotalNumber() {
       // Counts the meters in the returned result, which getNumberAccepted uses as the total.
       if (compositeImportResult != null && compositeImportResult.getMeters() != null) {
           return compositeImportResult.getMeters().size();
       } else {
           return 0;
       }
    }
}
