/*
 * Handles meter readings that come from CAB: deleting the latest stored reading, and saving a new
 * reading while reconciling it with what is already stored. Both methods create service beans from
 * homes inherited from FocusCabServiceBean, build a composite reading view for the installation
 * and network, act through the imports and meter reading services, and then query the latest
 * stored reading again to fill a CabMeterReadingResultVO with meter values and annual consumption.
 * saveMeterValue calls deleteLatestMeterReading whenever a stored reading must be replaced, so
 * that method's own error handling also applies inside a save. Failures meant for CAB are raised
 * as FocusCABWSException with a numeric code; ApplicationException and unexpected exceptions mark
 * the inherited objCtxt rollback-only before they propagate.
 */
package com.norlelor.wms.ext.service.internalintegration;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.service.CABMeterValueIntegrationService;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.external.cab.CabMeterReadingResultVO;
import se.melritix.kss.external.cab.FocusCabServiceBean;
import se.melritix.kss.external.cab.exception.FocusCABWSException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import se.melritix.kss.util.KSSUtil;

public class CABMeterValueIntegrationServiceIntImpl extends FocusCabServiceBean implements CABMeterValueIntegrationService
{

	/**
	 * Deletes the latest reading only when its date matches the requested date; otherwise it
	 * deletes nothing. The result always describes the reading that is latest once the method has
	 * finished.
	 */
	public CabMeterReadingResultVO deleteLatestMeterReading( MeterReadingVO deleteMeterReading ) throws ApplicationException  
	{
      try
      {
    	  XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "deleteLatestMeterReading");
    	  ImportsManagerLocal impService = this.getImportsManagerHomeLocal().create();
    	  MeterReadingServicesLocal mrService = this.getMeterReadingServicesHomeLocal().create();

    	  // deleteLatestReading further down works on this composite view, so it is built and
    	  // filled with measurand information before anything else happens.
    	  CompositeMeterReadingVO cmrVO = getCompositeMeterReadingVO(deleteMeterReading.getInstallationId(), deleteMeterReading.getNetwork());
		  getMeasurandInfo(deleteMeterReading, cmrVO);

		  CabMeterReadingResultVO result = new CabMeterReadingResultVO();
		  
		  // The search copies only installation, network and both measurand ids, so the lookup
		  // ignores every other field of the incoming request.
		  MeterReadingVO searchMrVO = new MeterReadingVO();
		  searchMrVO.setInstallationId(deleteMeterReading.getInstallationId());
		  searchMrVO.setNetwork(deleteMeterReading.getNetwork());
		  searchMrVO.setMeasurandId(deleteMeterReading.getMeasurandId());
		  searchMrVO.setMeasurandIdLL(deleteMeterReading.getMeasurandIdLL());
		  MeterReadingVO latestMrVO = impService.getLatestMeterReading(searchMrVO);
		  
			// Dates are compared as formatted text, so two dates that format the same count as
			// equal even if the underlying values differ.
			if ( !KSSUtil.formatDate(latestMrVO.getReadDt()).equals(KSSUtil.formatDate(deleteMeterReading.getReadDt())) )
			{
				//Check if meter reading exists in WMS at this date, if false there is nothing to delete, 
				//if true this is real problem
				
				MeterReadingService meterReadingService = ServiceLocator.getLocalService(MeterReadingService.class);
				// A reading in WMS on the requested date that is not the latest one in Focus means
				// the two systems disagree, so the call fails with code 10; with no such reading
				// the request is treated as already done.
				if(meterReadingService.meterReadingExists(deleteMeterReading, deleteMeterReading.getReadDt()))
					{
						throw new FocusCABWSException("Could not delete meter reading. "
								+ "The reading date from cab differs from the latest reading date in Focus.",
								10); 
					}
				else
				{
					logger.debug("Deleting meter that don't exist (no deletion is done): " + ObjectSerializer.objectToCompactString(deleteMeterReading));
				}
			}else {
				// Reached only when the requested date equals the latest stored date, so only the
				// newest reading can ever be removed here.
				mrService.deleteLatestReading(cmrVO,deleteMeterReading.getExternalReadBySign(),false);
			}
		  //Return information about the now latest meter reading
		  latestMrVO = impService.getLatestMeterReading(searchMrVO);
		  result.setPreviousMeterValue(latestMrVO.getMeterReading());
		  result.setPreviousMeterValueLL(latestMrVO.getMeterReadingLL());
		  result.setPreviousReadDate(latestMrVO.getReadDt());

		  // Yearly consumption for the high measurand is added only when the latest reading
		  // carries a measurand id.
		  if (!StringUtil.isBlank(latestMrVO.getMeasurandId())){
			result.setNewYearlyConsumption(mrService.getAnnualConsumptionForMeasurandIdAndDate(
					latestMrVO.getMeasurandId(), latestMrVO.getReadDt()).getConsumption());
		  }

	      // The low-level values are reported when either a low-level measurand id or a low-level
	      // reading value is present.
	      if(!StringUtil.isBlank(latestMrVO.getMeasurandIdLL()) || !StringUtil.isBlank(latestMrVO.getMeterReadingLL())){
	    		result.setNewYearlyConsumptionLL(mrService.getAnnualConsumptionForMeasurandIdAndDate(
	    				latestMrVO.getMeasurandIdLL(), latestMrVO.getReadDt()).getConsumption());
	    		result.setConsumptionLL(latestMrVO.getConsumptionLL());
	      }

		  return result;
      }
      catch (ApplicationException ae)
      {
          // The transaction is marked rollback-only before rethrowing, so a partial deletion is
          // not committed.
          objCtxt.setRollbackOnly();
          throw ae;
      } 
      catch(EJBException ejbe)
      {
          // EJB failures are wrapped with a fixed message and the method name but do not mark the
          // transaction rollback-only here.
          throw new ClientException( "Ohanterat fel n\u00e4r senaste mst skulle raderas.", "Applikationsfel" ,this.getClass().getName() + ".deleteLatestMeterReading()","WMS",ejbe);
      }
      catch( Exception e )
      {
         // Any other exception rolls back and is rewrapped with only its message text.
         objCtxt.setRollbackOnly();
         throw new ClientException("Ohanterat fel: " + e.getMessage() );
      }
		        
	}
		
  /**
   * Saves one reading from CAB. It first applies the AMM rule, fills blank or zero values, and
   * then chooses between skipping, replacing a later calculated reading, replacing a same-date
   * reading, or a plain save. After that it maps result flags to CAB error codes and returns the
   * values and consumption from the newest stored reading.
   */
  public CabMeterReadingResultVO saveMeterValue(MeterReadingVO meterReading) throws ApplicationException 
  {
	  InstMeasurandBeanData measurand = null;
	  InstMeasurandBeanData measurandLL = null;
	  XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "saveMeterReading");

      try {
    	  ImportsManagerLocal impService = this.getImportsManagerHomeLocal().create();
    	  MeterReadingServicesLocal mrService = this.getMeterReadingServicesHomeLocal().create();   
	      
		  // The codes are read now because meterReading is later replaced by the object that the
		  // save returns, and the final consumption lookups use the codes from the original
		  // request.
		  String svkCode = meterReading.getSVKDesc();
		  String svkCodeLL = meterReading.getSVKDescLL();
		  InstallationServiceLocal iBean = getInstallationServiceHome().create();
		  InstallationBeanData inst = new InstallationBeanData();
		  inst.setIInstallationId(meterReading.getInstallationId());
		  inst.setINetwork(meterReading.getNetwork());
		  // The installation is loaded only to read its AMM status for the check below.
		  inst = iBean.getInstallation(inst);
		  
				// Settings for saving meter readings on AMM installations and on the same date
			  com.lannezo.wms.integration.services.MeterReadingService meterReadingService = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
			   
	      CompositeMeterReadingVO cmrVO = getCompositeMeterReadingVO(meterReading.getInstallationId(), meterReading.getNetwork());
		  getMeasurandInfo(meterReading, cmrVO);
		  // Map key "1" supplies the high measurand and key "2" the low-level one; either can be
		  // null, and both stay null when the map itself is null.
		  if(cmrVO.getInstMeasurands() != null)
		  {
			  measurand = (InstMeasurandBeanData)cmrVO.getInstMeasurands().get("1");
			  measurandLL = (InstMeasurandBeanData)cmrVO.getInstMeasurands().get("2");
		  }
		  if(measurand != null || measurandLL != null)
			{ checkDecimals(meterReading); }
		
		  // Set only when an AMM installation already holds an equal reading, which later makes
		  // the method skip the save but still build the result.
		  boolean existSameAMMReading = false;
		  
		  // When configuration forbids saving on AMM installations, those with status 10, 9 or 7
		  // are checked. With no open case of types 183, 237 or 184 in status 1 or 2, the incoming
		  // reading must match the one WMS holds for that date, or the call fails with code 14. If
		  // such a case is open, the normal save path runs.
		  if(!meterReadingService.allowSaveMeterReadingOnAMM()){
			  if ( (inst.getIAmmStatus() != null) && (inst.getIAmmStatus().equals("10") || inst.getIAmmStatus().equals("9") || inst.getIAmmStatus().equals("7"))){
		    		
		    		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
					// The case type and status filters are comma-separated lists, so one search
					// covers all listed types and statuses.
					BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
					caseFilter.setCaseTypeId("183,237,184");			
					caseFilter.setInstallationId(meterReading.getInstallationId());
					caseFilter.setNetwork(meterReading.getNetwork());			
					caseFilter.setStatusId("1,2");			
					Collection coll = caseHandlingService.searchCase(caseFilter);

					if (coll == null || coll.size() == 0) {
						
						// No open AMM cases
						MeterReadingVO meterReadingInWms = getMeterReadingInWms(meterReading);
						if (meterReadingInWms == null){
							logger.debug("There is no meter reading stored in WMS for the reading date");
							throw new FocusCABWSException("There is no meter reading stored in WMS for the reading date", 14);
						}

						if(!isEqualMeterReading(meterReading, meterReadingInWms))
						{
							logger.debug("Not allowed to save meter reading on this installation [" + meterReading.getInstallationId() + "], it is activated for automatic meter measurement (AMM)");
							throw new FocusCABWSException("Not allowed to save meter reading on this installation, it is activated for automatic meter measurement (AMM)", 14);
						}
						
						// We have here an equal meter reading
						existSameAMMReading = true;
					}
		    	}
		  }
	  
		  CabMeterReadingResultVO result = new CabMeterReadingResultVO();
		  String oldYearlyConsumption = null;
		  String oldYearlyConsumptionLL = null;
		
		  // The old consumption is only needed when there is no high measurand, because only that
		  // branch further down compares old and new values.
		  if (measurand == null){
			  oldYearlyConsumption = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class).findAnnualConsumption(meterReading.getInstallationId(),meterReading.getSVKDesc(),meterReading.getReadDt()).getConsumption();
		  }
	      if(measurandLL == null && !StringUtil.isBlank(meterReading.getMeterReadingLL())){
	    	  oldYearlyConsumptionLL = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class).findAnnualConsumption(meterReading.getInstallationId(),meterReading.getSVKDescLL(),meterReading.getReadDt()).getConsumption();
	      }

	      MeterReadingVO latestMrvo = new MeterReadingVO();
	      latestMrvo.setInstallationId(meterReading.getInstallationId());
	      latestMrvo.setNetwork(meterReading.getNetwork());
	      latestMrvo.setMeasurandId(meterReading.getMeasurandId());
	      if(meterReading.getMeasurandIdLL() != null)
    	  {
	      	latestMrvo.setMeasurandIdLL(meterReading.getMeasurandIdLL());
    	  }
    	  // The CAB user and system name are copied onto the latest reading so that any later
    	  // deleteLatestMeterReading call with it records who asked for the deletion.
    	  latestMrvo = impService.getLatestMeterReading(latestMrvo);
    	  String cabUser = meterReading.getExternalReadBySign();
    	  String systemName = meterReading.getExternalSystemName();
    	  if (latestMrvo != null) {
    	  	latestMrvo.setExternalReadBySign(cabUser);
    	  	latestMrvo.setExternalSystemName(systemName);
    	  }
	      // A blank or "0" high reading is filled in. If the latest stored reading has the same
	      // date and its reader starts with "CAB", its value and meter number are reused;
	      // otherwise a value is estimated from a copy of the request.
	      if (meterReading.getMeterReading() == null || meterReading.getMeterReading().trim().equals("") || meterReading.getMeterReading().trim().equals("0")) {
			if (latestMrvo != null && latestMrvo.getReadDt().equals(meterReading.getReadDt()) && latestMrvo.getReadBy().startsWith("CAB")){
			    //New meter reading by CAB at same date
			    //Set high reading totalvalue = old reading
			    meterReading.setMeterReading(latestMrvo.getMeterReading());
				meterReading.setMeterNo(latestMrvo.getMeterNo());
			}
			else {
				MeterReadingVO mrVOTmp = getMeterReadingCopyForEstimation(meterReading);
				MeasurandServiceLocal measService = this.getMeasurandServiceHomeLocal().create();
				MeterReadingEstimationVO mrEVO = measService.calculateMeterReading(mrVOTmp);
				meterReading.setMeterReading(mrEVO.getMeterReadingHL());
			}		     	  
	      }
	      // Same filling for the low-level value, but only when the installation has a low-level
	      // measurand.
	      if (meterReading.getMeterReadingLL() == null || meterReading.getMeterReadingLL().trim().equals("") || meterReading.getMeterReadingLL().trim().equals("0")) {
			if(measurandLL != null){
				if (latestMrvo != null && latestMrvo.getReadDt().equals(meterReading.getReadDt()) && latestMrvo.getReadBy().startsWith("CAB")){
				    //New meter reading by CAB at same date
				    //Set low reading totalvalue = old reading
				    meterReading.setMeterReadingLL(latestMrvo.getMeterReadingLL());
				}
				else {
					MeterReadingVO mrVOTmp = getMeterReadingCopyForEstimation(meterReading);
					MeasurandServiceLocal measService = this.getMeasurandServiceHomeLocal().create();
					MeterReadingEstimationVO mrEVO = measService.calculateMeterReading(mrVOTmp);
					meterReading.setMeterReadingLL(mrEVO.getMeterReadingLL());
				}		     	  
			}
	      }
	      try{
	    	  // Nothing is saved when the AMM check already found an equal reading or an equal
	    	  // reading exists anyway; both cases still go on to return the current values.
	    	  if(existSameAMMReading){//Skip saving when we have an existing meter reading
	    		  logger.debug("Equal meter reading already exists (no saving is done): ");
	    	  }else if(mrService.equalMeterReadingExists(meterReading))
			  {
				  logger.debug("Equal meter reading already exists (no saving is done): " + ObjectSerializer.objectToCompactString(meterReading));
			  } 	  
	    	  else{
					// In the case where compareDate flags the stored latest date against the new
					// date, only a stored reading of type B may be displaced; any other type fails
					// with code 12.
					if (latestMrvo != null && KSSUtil.compareDate(latestMrvo.getReadDt(), meterReading.getReadDt())){
					    if (!latestMrvo.getIdReadingType().equals("B")){
							throw new FocusCABWSException("A later meter reading already exists.", 12);
					    }
					
						// latest is BK, this is there are a calculate meter reading at a later date
						// if a calculate reading has a date that is later than the real reading
						// the real reading were calculated in FOCUS
						
					    // So we need to remove the calculated meter reading, save this reading
					    // and finally update the calculted meter reading      
					  MeterReadingVO calcMRVO = new MeterReadingVO();
					  calcMRVO.setInstallationId(meterReading.getInstallationId());
					  calcMRVO.setNetwork(meterReading.getNetwork());
					  calcMRVO.setMeasurandId(meterReading.getMeasurandId());
					  if(meterReading.getMeasurandIdLL() != null)
			    	  {
				      	calcMRVO.setMeasurandIdLL(meterReading.getMeasurandIdLL());
			    	  }
					  calcMRVO =  impService.getLatestMeterReading(calcMRVO);
					  calcMRVO.setExternalReadBySign(cabUser);
			    	  calcMRVO.setExternalSystemName(systemName);
					  logger.debug("Found calculated meter reading at later date: " + ObjectSerializer.objectToCompactString(calcMRVO));
					  
					  // remove calculation
					  deleteLatestMeterReading(latestMrvo);
					  // get new latest meterreading
					  latestMrvo = impService.getLatestMeterReading(latestMrvo);
					  // After the calculated reading is gone, a reading on the same date as the
					  // new one is removed as well. If the new latest reading is still flagged by
					  // compareDate, the call fails with code 12.
					  if ((latestMrvo != null) && (latestMrvo.getReadDt().equals(meterReading.getReadDt()))){
						  logger.debug("Found meter reading at the same date, removing it: " + ObjectSerializer.objectToCompactString(latestMrvo));
						  
						  // the reading on the same date is replaced by ours
					      deleteLatestMeterReading(latestMrvo);
					      
					  } else if(KSSUtil.compareDate(latestMrvo.getReadDt(), meterReading.getReadDt())){
					      // latest isnt where its supposed to be, time for rescue
					    throw new FocusCABWSException("A later meter reading already exists.", 12);
					  }
					  
					  // now add our real meter reading
					  logger.debug("Saving meter reading: " + ObjectSerializer.objectToCompactString(latestMrvo));
					  try{
						  // A PSLIntegrationException naming WMS as its external system is
						  // swallowed and the flow goes on with the unsaved request object; any
						  // other one is rethrown.
						  meterReading = impService.saveMeterReadingWoRollbackAndNoNewTx(meterReading);
					  }catch(PSLIntegrationException pslException)
					  {
						  if(StringUtil.isBlank(pslException.getExternalSystemName()) || !"WMS".equals(pslException.getExternalSystemName()))
							  throw pslException;
					  }
					  
					  // finally save the updated calculated meter reading
					  logger.debug("Updates calculated meter reading: " + ObjectSerializer.objectToCompactString(calcMRVO));
					  // Saving the calculated reading last places it after the real reading that
					  // was just stored.
					  impService.saveCalculateMeterReading(calcMRVO);
					    
					} else if ((latestMrvo != null) && latestMrvo.getReadDt().equals(meterReading.getReadDt()) && !meterReadingService.allowUpdateMeterReadingOnSameDate()) {
					  // replace existing
						if(StringUtil.isBlank(latestMrvo.getNetwork())){
							latestMrvo.setNetwork(meterReading.getNetwork());
						}
						this.populateMeterNumber(meterReading);
					  deleteLatestMeterReading(latestMrvo);						
						try{
							  meterReading = impService.saveMeterReadingWoRollbackAndNoNewTx(meterReading);
							}catch(PSLIntegrationException pslException)
							{
								if(StringUtil.isBlank(pslException.getExternalSystemName()) || !"WMS".equals(pslException.getExternalSystemName()))
									  throw pslException;
							}
					} else {
						// Every other case is a plain save with the meter number filled in first.
						this.populateMeterNumber(meterReading);
						try{
						  meterReading = impService.saveMeterReadingWoRollbackAndNoNewTx(meterReading);
						}catch(PSLIntegrationException pslException)
						{
							if(StringUtil.isBlank(pslException.getExternalSystemName()) || !"WMS".equals(pslException.getExternalSystemName()))
								  throw pslException;
						}
					}
	    	  	}
      } catch(LogicException e)
        {
      		// Error codes set on the request map to CAB codes: 1032 becomes 9 and 1147 becomes 12.
      		// Any other LogicException is rethrown unchanged.
      		if(meterReading != null && meterReading.getErrorCode() != null && meterReading.getErrorCode().equals("1032"))
      		{
      			throw new FocusCABWSException("Meter reading already exists on specified date",9);
      		} 
      		else if(meterReading != null && meterReading.getErrorCode() != null && meterReading.getErrorCode().equals("1147")) 
      		{
      			throw new FocusCABWSException("A later meter reading already exists",12);
      		}
          	throw e;    	    		
        }

	      // An unreasonable-reading case id means the reading was not stored, which gives code 11.
	      // The fixed duplicate message gives code 9, the same as error 1032.
	      if(meterReading.getResultingUnreasonableCaseId() != null && !meterReading.getResultingUnreasonableCaseId().equals(""))    	    		
	      {
	   		throw new FocusCABWSException("You tried to force an invalid meter reading. An unreasonable meter reading case has been created in Focus. The reading was not saved",11);    		    		    		    		
	      }
	      else if(meterReading.getErrorMsg() != null && meterReading.getErrorMsg().equals("Det finns redan en m\u00e4tarst\u00e4llning med samma typ(avl\u00e4st eller ber\u00e4knad) och datum!"))
		  {
	   		throw new FocusCABWSException("Meter reading already exists on specified date",9);	    			
		  }
		  if (measurand != null){
				  result.setConstant(measurand.getImdDebitConstant());
		  }
		
	      result.setMeterValue(meterReading.getMeterReading());
		  result.setPreviousMeterValue(meterReading.getOldMeterReading());

		  // Without a measurand id, the consumption looked up by SVK code is reported only when it
		  // differs from the value looked up before the save. Example: old "1200" and new "1350"
		  // gives "1350"; old "1200" and new "1200" gives "".
		  if (!StringUtil.isBlank(meterReading.getMeasurandId())){
			result.setNewYearlyConsumption(mrService.getAnnualConsumptionForMeasurandIdAndDate(
					meterReading.getMeasurandId(), meterReading.getReadDt()).getConsumption());
		  } else {
			String newYearlyConsumption = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class).findAnnualConsumption(meterReading.getInstallationId(),svkCode,meterReading.getReadDt()).getConsumption();		  
			if (!StringUtil.isBlank((oldYearlyConsumption)) && !oldYearlyConsumption.equals(newYearlyConsumption)){
			  // only update if old and new consumption is set and differs
			  result.setNewYearlyConsumption(newYearlyConsumption);
			} else {
				result.setNewYearlyConsumption("");
			}
		  }

	      MeterReadingVO searchMrVO = new MeterReadingVO();
	      searchMrVO.setInstallationId(meterReading.getInstallationId());
	      searchMrVO.setNetwork(meterReading.getNetwork());
	      searchMrVO.setMeasurandId(meterReading.getMeasurandId());
	      searchMrVO.setMeasurandIdLL(meterReading.getMeasurandIdLL());
	      // The latest reading is read again after the save so the reported consumption comes from
	      // what is now stored.
	      MeterReadingVO latestMrVO = impService.getLatestMeterReading(searchMrVO);

	      result.setConsumption(latestMrVO.getConsumption());
	      
	      // Sums the high and low-level yearly consumption for the fuse class check, for example
	      // "1350" plus "400" gives 1750. A value that is not an integer throws
	      // NumberFormatException, which reaches the generic handler and rolls back.
	      int totalConsumption = 0;
	      
	      if(!StringUtil.isBlank(result.getNewYearlyConsumption())){
	    	  totalConsumption += Integer.parseInt(result.getNewYearlyConsumption());
	      }
	      
	      //////LOW AND LOW LOW/////////
	      if(measurandLL != null || !StringUtil.isBlank(meterReading.getMeterReadingLL())){
	    		result.setMeterValueLL(meterReading.getMeterReadingLL());
	    		result.setPreviousMeterValueLL(meterReading.getOldMeterReadingLL());

	    		if(!StringUtil.isBlank(meterReading.getMeasurandIdLL())){
	    			result.setNewYearlyConsumptionLL(mrService.getAnnualConsumptionForMeasurandIdAndDate(
	    					meterReading.getMeasurandIdLL(), meterReading.getReadDt()).getConsumption());
	    			// The low-level value is added to the total only on this branch; the SVK-code
	    			// branch below never adds to it.
	    			totalConsumption += Integer.parseInt(result.getNewYearlyConsumptionLL());
	    			
	    			result.setConsumptionLL(latestMrVO.getConsumptionLL());
	    		}
	    		else{
	    			String newYearlyConsumptionLL = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class).findAnnualConsumption(meterReading.getInstallationId(),svkCodeLL,meterReading.getReadDt()).getConsumption();		  
	    			if (!StringUtil.isBlank((oldYearlyConsumptionLL)) && !oldYearlyConsumptionLL.equals(newYearlyConsumptionLL)){
	    				// only update if old and new consumption is set and differs
	    				result.setNewYearlyConsumptionLL(newYearlyConsumptionLL);
	    			} else {
	    				result.setNewYearlyConsumptionLL("");
	    			}
	    		}
	      }
	      //////LOW AND LOW LOW END/////////
          
		  
		  if (meterReading.getIdReadingType().equals("B")) {
			  //Reading type is BK => handle automatic consumption extrapolation
			  result.setMeterValue(latestMrVO.getMeterReading());
			  if(measurandLL != null){
				  result.setMeterValueLL(latestMrVO.getMeterReadingLL());
			  }
		  }
		  result.setPreviousReadDate(meterReading.getOldReadDt());

		  EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		  // The fuse class service is looked up by its JNDI name each time and given the reading
		  // date together with the summed consumption.
		  FuseClassServiceLocal fuseClassService =((FuseClassServiceHomeLocal)hfty.lookUpLocalHome( FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal" )).create();
		  fuseClassService.checkAndUpdateAlternativeFuseClass(meterReading.getInstallationId(), meterReading.getNetwork(), KSSUtil.formatStringToDate(meterReading.getReadDt()), totalConsumption);
		  
		  return result;

      } catch(UnreasonableMeterReadingException e)
      {
    	  // Without any measurand, the error becomes code 6 when no low-level value was sent and
    	  // code 5 when one was; otherwise the original exception propagates.
    	  if(measurand == null && measurandLL == null){
    		  if(StringUtil.isBlank(meterReading.getMeterReadingLL())){
    			  throw new FocusCABWSException(e.getMessage(),6);
    		  }
    		  else{
    			  throw new FocusCABWSException(e.getMessage(),5);
    		  }
    	  }
    	  else{
    		  throw e;
    	  }
      } catch (FocusCABWSException e){
    	  // Caught ahead of the ApplicationException handler, so these coded errors propagate
    	  // unchanged without this method marking rollback.
    	  throw e;
      } 
      catch (ApplicationException ae)
      {
          objCtxt.setRollbackOnly();
          throw ae;
      } 
      catch(EJBException ejbe)
      {
          throw new ClientException( "Ohanterat fel n\u00e4r mst skulle sparas.", "Applikationsfel" ,this.getClass().getName() + ".saveMeterReading()","WMS",ejbe);
      }
      catch( Exception e )
      {
         objCtxt.setRollbackOnly();
         // Only this handler logs the exception before wrapping its message in a ClientException.
         logger.error(e);
         throw new ClientException("Ohanterat fel: " + e.getMessage() );
      }
  }

  
}
