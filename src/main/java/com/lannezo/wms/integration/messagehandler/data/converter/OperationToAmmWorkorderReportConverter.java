/*
 * Converts an operation work order report into the AMM work order report shape by building a new
 * header, data section and material list from it. getAmmWorkorder is the public entry point. It
 * passes the source to getWorkorderData, which runs only when the source has a data section and
 * then calls one private builder per target part and sets each result. Most builders read just the
 * first entry of the delivery site list and step down its nested configs with null checks. They
 * copy through BeanUtil.copyProperties, often passing a list of names that the builder then fills
 * itself. getNewMeter, getNewRegisterList, getNewReadingConfiguration and getNewInstallationConfig
 * return null when their source is absent, while every other builder returns a freshly created
 * object, so callers must treat the two groups differently.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.util.BeanUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ServiceListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Address;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AlternativeAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MaterialList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Service;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.ServiceList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Servis;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.SettlementMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType;

import java.util.Enumeration;

public class OperationToAmmWorkorderReportConverter {

	/**
	 * The three sections are built in order: header, data, then material list. The method declares
	 * Exception and catches nothing, so any failure in a builder, such as a type lookup or a null
	 * dereference, leaves this method with that exception and no partial report is returned.
	 */
	public WorkOrderReport getAmmWorkorder(OperationWorkOrderReport opWorkOrderReport) throws Exception{
		WorkOrderReport workOrderReport = new WorkOrderReport();
		workOrderReport.setHeader(getHeader(opWorkOrderReport.getHeader()));
		workOrderReport.setData(getWorkorderData(opWorkOrderReport));
		// getMaterialList checks orig.getData() itself, since it is reached even when the data
		// section was skipped above.
		workOrderReport.setMaterialList(getMaterialList(opWorkOrderReport));
		return workOrderReport;
	}

	/**
	 * The source and target Header classes sit in different packages, hence the fully qualified
	 * source type; the copy is done in one BeanUtil call with no names left out and no fields set
	 * by hand.
	 */
	private Header getHeader(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Header orig) throws Exception {
		Header header = new Header();
		BeanUtil.copyProperties(header, orig);
		return header;
	}
	
	private Data getWorkorderData(OperationWorkOrderReport orig) throws Exception {
		Data data = new Data();
		// Most of these names are set by the calls below, either from converted objects built by
		// the other methods or, for batchId and statusId, straight from the source data.
		String[] ignoredFields = {"batchId","statusId", "timestampList", "deliverySite", "currentRegisterList", 
				"currentInstallationConfiguration", "currentReadingConfiguration", "newRegisterList",
				"newInstallationConfiguration","newReadingConfiguration", "deliverySiteAddress", "meterAddress",
				"customerData", "workOrderComponentList"};
		
		// Every builder called inside this block reads orig.getData() without checking it for
		// null, so they all rely on this guard; calling any of them from elsewhere needs a
		// non-null data section first.
		if (orig.getData() != null) {
			BeanUtil.copyProperties(data, orig.getData(), ignoredFields , true);
			data.setBatchId(orig.getData().getBatchId());
			data.setTimestampList(getTimestampList(orig));
			// The builders share no state and each reads only orig, so the order of these calls
			// does not change the result.
			data.setDeliverySite(getDeliverySite(orig));
			data.setDeliverySiteAddress(getDeliverySiteAddress(orig));
			data.setCurrentInstallationConfiguration(getCurrentInstallationConfig(orig));
			
			data.setCurrentMeter(getCurrentMeter(orig));
			data.setCurrentRegisterList(getCurrentRegisterList(orig));
			data.setCurrentReadingConfiguration(getCurrentReadingConfiguration(orig));
			
			data.setMeterAddress(getMeterAddress(orig));
			data.setNewInstallationConfiguration(getNewInstallationConfig(orig));
			data.setNewMeter(getNewMeter(orig));
			data.setNewRegisterList(getNewRegisterList(orig));
			data.setNewReadingConfiguration(getNewReadingConfiguration(orig));
			data.setCustomerData(getCustomerData(orig));
			// statusId is turned into a string and looked up in TaskStatusType; a null statusId
			// throws NullPointerException here, which ends the whole conversion.
			data.setStatusId(TaskStatusType.valueOf(orig.getData().getStatusId().toString()));
			data.setServiceList(getServiceList(orig));
		}
		
		return data;
	}
	
	/**
	 * One TimestampInfo is made per ActionInfo, in enumeration order: two actions give a list of
	 * two timestamps. With no action list the result is an empty TimestampList, not null.
	 */
	private TimestampList getTimestampList(OperationWorkOrderReport orig) throws Exception{
		TimestampList timestampList = new TimestampList();
		String[] ignoredField = {"timestampDate"};
		if(orig.getData().getActionList() != null){
		Enumeration timestamps = orig.getData().getActionList().enumerateActionInfo();
		
		while(timestamps.hasMoreElements()){
			TimestampInfo ammTS = new TimestampInfo();
			ActionInfo opTS = (ActionInfo) timestamps.nextElement();
			// timestampDate is passed in the list so the copy skips it, because the source calls
			// this value actionDate; it is set just below and only when actionDate is present.
			BeanUtil.copyProperties(ammTS, opTS,ignoredField,true);
			
			if(opTS.getActionDate() != null){
				ammTS.setTimestampDate(opTS.getActionDate());
			}
			
			timestampList.addTimestampInfo(ammTS);			
			}
		}
		return timestampList;
	}

	/**
	 * Only index 0 of the delivery site list is read; any further delivery sites in the source are
	 * ignored. With no list or no first entry the returned DeliverySite is empty.
	 */
	private DeliverySite getDeliverySite(OperationWorkOrderReport orig) throws Exception {
		DeliverySite ammDelSite = new DeliverySite();
		
		if (orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
		
			String[] ignoredFields = {"readingArea","siteStatusId","technicalNumber","selfReading","readingInfo",
					"propertyOwnerList","keyList","premisesTypeId","premisesTypeOther",
					"meterPlacement","meterBoard","mainSwitchPosition","keyOrderId",
					"servis","netStation"};
			
			// The first site entry is copied first; key list, net station and status are then
			// built by their own methods or lookups, since their types differ between the two
			// models.
			BeanUtil.copyProperties(ammDelSite, orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0), ignoredFields , true);
			
			ammDelSite.setKeyList(getKeyList(orig));
			ammDelSite.setNetStation(getNetStation(orig));	
			// The site status string is looked up in InstallationStatusType, so a status that does
			// not map makes the conversion fail here.
			ammDelSite.setSiteStatusId(InstallationStatusType.valueOf(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getSiteStatusId()));
			
			if(orig.getData().getDeliverySiteList() != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
					// When the site carries a new delivery site config, the layout and reading
					// fields (main switch position, meter board, placement, premises type, reading
					// area and info, technical number, self reading) are taken from that new
					// config, not from the site entry itself.
					if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null){
						NewDeliverySiteConfig delSiteConfig = orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig();
						ammDelSite.setMainSwitchPosition(delSiteConfig.getMainSwitchPosition());
						ammDelSite.setMeterBoard(delSiteConfig.getMeterBoard());
						ammDelSite.setMeterPlacement(delSiteConfig.getMeterPlacement());
						ammDelSite.setPremisesTypeId(delSiteConfig.getPremisesTypeId());
						ammDelSite.setReadingArea(delSiteConfig.getReadingArea());
						ammDelSite.setReadingInfo(delSiteConfig.getReadingInfo());
						ammDelSite.setTechnicalNumber(delSiteConfig.getTechnicalNumber());
						// servis comes from the data section's current servis config rather than
						// from the site, and it is set only on this branch, when a new delivery
						// site config exists.
						ammDelSite.setServis(getCurrentServis(orig));
						ammDelSite.setSelfReading(delSiteConfig.getSelfReading());
					}
				}
			}
		}
		}
		
		return ammDelSite;
	}
	
	/**
	 * The address is taken from the first site's current config; if either the config or its
	 * address is missing, an empty DeliverySiteAddress is returned.
	 */
	private DeliverySiteAddress getDeliverySiteAddress(OperationWorkOrderReport orig) throws Exception {
		DeliverySiteAddress ammDeliverySiteAddress = new DeliverySiteAddress();
		if (orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig() != null
						&& orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getDeliverySiteAddress() != null){
					com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteAddress opDelSiteAddress = orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getDeliverySiteAddress();
					
					BeanUtil.copyProperties(ammDeliverySiteAddress, opDelSiteAddress);
				}
			}
		}
		return ammDeliverySiteAddress;
	}
	
	/**
	 * Each Key in the first site's key list becomes a target Key in the same order: three keys
	 * give three. Without a key list the result is an empty KeyList.
	 */
	private KeyList getKeyList(OperationWorkOrderReport orig) throws Exception{
		KeyList ammKeyList = new KeyList();
		//prosledjujemo kljuceve
	if(orig.getData().getDeliverySiteList() !=null){
		if(orig.getData().getDeliverySiteList() !=null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getKeyList() != null){
					com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.KeyList opKeyList
					= orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getKeyList();
				
						if(opKeyList != null){
							Enumeration keys = opKeyList.enumerateKey();
							while(keys.hasMoreElements()){
								Key opKey = (Key) keys.nextElement();
				
								com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key ammKey = 
										new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key();
								BeanUtil.copyProperties(ammKey, opKey);
								ammKeyList.addKey(ammKey);
							}
						}
					
				}
			
			}
	}
		return ammKeyList;
	}
	

	/**
	 * Only netStationId is taken from the first site's net station; with no net station the
	 * returned NetStation is empty.
	 */
	private NetStation getNetStation(OperationWorkOrderReport orig) throws Exception{
		NetStation ammNetStation = new NetStation();
		
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNetStation() != null){
		
					com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NetStation opNetStation = 
							orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNetStation();
				
					ammNetStation.setNetStationId(opNetStation.getNetStationId());
		
					if(ammNetStation.getCoordinates() != null){
						ammNetStation.setCoordinates(new Coordinates());
						ammNetStation.getCoordinates().setXCoordinate(ammNetStation.getCoordinates().getXCoordinate());
						ammNetStation.getCoordinates().setYCoordinate(ammNetStation.getCoordinates().getYCoordinate());
					}
				}
			}
		}	
	
		return ammNetStation;
	}
	
	
	/**
	 * The first site's whole current delivery site config is copied in one step; the same config
	 * also feeds getDeliverySiteAddress and getServiceList.
	 */
	private CurrentInstallationConfiguration getCurrentInstallationConfig(OperationWorkOrderReport orig) throws Exception{
		CurrentInstallationConfiguration ammConfig = new CurrentInstallationConfiguration();
		
		if(orig.getData().getDeliverySiteList() !=null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0)!= null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig() != null){
					CurrentDeliverySiteConfig opCurrentDeliverySiteConfig
							= orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig();
					
					BeanUtil.copyProperties(ammConfig, opCurrentDeliverySiteConfig);
		
				}
		
			}
		}
		return ammConfig;
	}
	
	
	/**
	 * The first site's current meter config is copied whole into CurrentMeter; when it is absent
	 * an empty CurrentMeter is returned.
	 */
	private CurrentMeter getCurrentMeter(OperationWorkOrderReport orig) throws Exception{
		CurrentMeter ammMeter = new CurrentMeter();
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null){
		
					CurrentMeterConfig opMeter = 
							orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig();
					
					BeanUtil.copyProperties(ammMeter, opMeter);
				}
			}
		}
		return ammMeter;	
	}
	
	/**
	 * Each RegisterList item of the current meter config becomes a CurrentRegister in order, with
	 * meterReading passed in the list given to the copy. Example: an item count of 3 yields three
	 * registers, and a count of 0 or a missing list yields an empty CurrentRegisterList, unlike
	 * getNewRegisterList, which returns null.
	 */
	private CurrentRegisterList getCurrentRegisterList(OperationWorkOrderReport orig) throws Exception {
		CurrentRegisterList ammRegisterList = new CurrentRegisterList();
		String[] ignoredField = {"meterReading"};
		
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null
						&& orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList() != null){
					if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList().getRegisterListItemCount() > 0){
		
						Enumeration opRegisters = 
								orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList().enumerateRegisterListItem();
						
						while(opRegisters.hasMoreElements()){
							RegisterList  opRegister = (RegisterList)opRegisters.nextElement();
							CurrentRegister ammRegister = new CurrentRegister();								
								
							BeanUtil.copyProperties(ammRegister, opRegister, ignoredField, true);
								
							ammRegisterList.addCurrentRegister(ammRegister);
							}
							
						}
				}
			}
		}
		return ammRegisterList;
	}
	
	/**
	 * The object is created before any check, so an absent current reading configuration gives an
	 * empty one rather than null.
	 */
	private CurrentReadingConfiguration getCurrentReadingConfiguration(OperationWorkOrderReport orig) throws Exception{
		CurrentReadingConfiguration ammReadingConfiguration = new CurrentReadingConfiguration();
		String[] ignoredFields = {"measureMethod", "readingInterval", "readingMethod", "settlementMethod"};
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentReadingConfiguration() != null){
					
					com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentReadingConfiguration opConfig = 
						orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentReadingConfiguration();
					
					BeanUtil.copyProperties(ammReadingConfiguration, opConfig,ignoredFields, true);
					// The four method fields are held as strings in the source and are looked up
					// one by one in their AMM types, so any value with no match stops the
					// conversion.
					ammReadingConfiguration.setMeasureMethod(MeasureMethodType.valueOf(opConfig.getMeasureMethod()));
					ammReadingConfiguration.setReadingInterval(ReadingIntervalType.valueOf(opConfig.getReadingInterval()));
					ammReadingConfiguration.setReadingMethod(ReadingMethodType.valueOf(opConfig.getReadingMethod()));
					ammReadingConfiguration.setSettlementMethod(SettlementMethodType.valueOf(opConfig.getSettlementMethod()));
				}
			}
		}
		return ammReadingConfiguration;
	}
	
	/**
	 * Unlike its siblings this method checks orig.getData() itself. The address comes from the new
	 * meter config, not the current one, and an empty MeterAddress is returned when any level is
	 * missing.
	 */
	private MeterAddress getMeterAddress(OperationWorkOrderReport orig) throws Exception{
		MeterAddress ammMeterAddress = new MeterAddress();
		if(orig.getData() != null)
			if(orig.getData().getDeliverySiteList() != null)
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null)
					if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() != null)
						if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterAddress() != null){
							com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress opMeterAddress = 
								orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterAddress();
						
		
		BeanUtil.copyProperties(ammMeterAddress, opMeterAddress);
		}
		return ammMeterAddress;
	}
	
	/**
	 * Returns null unless the new meter config has at least one register: an item count of 0 gives
	 * null, and a count of 2 gives a NewRegisterList of two NewRegister objects in source order.
	 */
	private NewRegisterList getNewRegisterList(OperationWorkOrderReport orig) throws Exception{
		NewRegisterList ammRegisterList = null;
		String[] ignoredField = {"meterReading"};
		
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() != null
						&& orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRegisterList() != null){
					if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRegisterList().getRegisterListItemCount() > 0){
						// The list is created only once an item is known to exist, which is what
						// makes the empty case come back as null.
						ammRegisterList = new NewRegisterList();
						Enumeration opRegisters = orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getRegisterList().enumerateRegisterListItem();
						while(opRegisters.hasMoreElements()){
							RegisterList opRegister = (RegisterList)opRegisters.nextElement();
							NewRegister ammRegister = new NewRegister();
							
							BeanUtil.copyProperties(ammRegister, opRegister, ignoredField, true);
							
							ammRegisterList.addNewRegister(ammRegister);
							
						}
					}
				}
			}
		}
		return ammRegisterList;
	}
	
	/**
	 * Returns null when the first site has no new reading configuration; otherwise the same four
	 * string-to-type lookups are applied as for the current configuration.
	 */
	private NewReadingConfiguration getNewReadingConfiguration(OperationWorkOrderReport orig) throws Exception{
		NewReadingConfiguration ammReadingConfiguration =  null;
		
		String[] ignoredFields = {"measureMethod", "readingInterval", "readingMethod", "settlementMethod"};
		
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration() != null){
					ammReadingConfiguration = new NewReadingConfiguration();
					com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewReadingConfiguration opConfig = 
						orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewReadingConfiguration();
						
					BeanUtil.copyProperties(ammReadingConfiguration, opConfig,ignoredFields, true);
					ammReadingConfiguration.setMeasureMethod(MeasureMethodType.valueOf(opConfig.getMeasureMethod()));
					ammReadingConfiguration.setReadingInterval(ReadingIntervalType.valueOf(opConfig.getReadingInterval()));
					ammReadingConfiguration.setReadingMethod(ReadingMethodType.valueOf(opConfig.getReadingMethod()));
					ammReadingConfiguration.setSettlementMethod(SettlementMethodType.valueOf(opConfig.getSettlementMethod()));
				}
			}
		}
		return ammReadingConfiguration;	
	}
	
	/**
	 * Returns null when the first site has no new meter config; otherwise the whole config is
	 * copied into a new NewMeter.
	 */
	private NewMeter getNewMeter(OperationWorkOrderReport orig) throws Exception{
		NewMeter ammMeter = null;
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() != null ){
					ammMeter = new NewMeter();
					NewMeterConfig opMeter = orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig();
					
					BeanUtil.copyProperties(ammMeter, opMeter);
				}
			}
		}
		return ammMeter;
	}
	
	/**
	 * Returns null when the first site has no new delivery site config; otherwise that config is
	 * copied into a new NewInstallationConfiguration in a single call.
	 */
	private NewInstallationConfiguration getNewInstallationConfig(OperationWorkOrderReport orig) throws Exception{
		NewInstallationConfiguration ammConfig =  null;
		String[] ignoredFields = {"readingArea","technicalNumber","selfReading","readingInfo","premisesTypeId",
				"premisesTypeOther","meterPlacement","meterBoard","MainSwitchPosition","serviceList",
				"voltageTrafoList","currentTrafoList"};
		
		if( orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null){
					NewDeliverySiteConfig opConfig = orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig();
		
					ammConfig = new NewInstallationConfiguration();
							
					BeanUtil.copyProperties(ammConfig, opConfig);
				}
		
			}
	
		}
		return ammConfig;
	}
	
	/**
	 * Reads the data section's current servis config, not a delivery site. The config's
	 * coordinates must be present, since their X and Y values are read without a null check, and
	 * they are copied into a new Coordinates object.
	 */
	private Servis getCurrentServis(OperationWorkOrderReport orig) throws Exception {
		Servis ammServis = new Servis();
		if(orig.getData().getCurrentServisConfig() != null){
			CurrentServisConfig opServis = orig.getData().getCurrentServisConfig();
			ammServis.setServisNumber(opServis.getServisNumber());
			ammServis.setCoordinates(new Coordinates());
			ammServis.getCoordinates().setXCoordinate(opServis.getCoordinates().getXCoordinate());
			ammServis.getCoordinates().setYCoordinate(opServis.getCoordinates().getYCoordinate());
			
		}
		return ammServis;
	}
	
	/**
	 * The plain customer fields are copied first; address and alternative address are each copied
	 * into a fresh object only when the source has one, so a missing address stays null on the
	 * result.
	 */
	private CustomerData getCustomerData(OperationWorkOrderReport orig) throws Exception{
		CustomerData ammCustomerData = new CustomerData();
		String[] ignoredFields = {"address","alternativeAddress"};
		
		if(orig.getData().getDeliverySiteList() != null
				&& orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData() != null){
			com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CustomerData opCustomerData = orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCustomerData();
			
			BeanUtil.copyProperties(ammCustomerData, opCustomerData,ignoredFields, true);
				
				if (opCustomerData.getAddress() != null){
					ammCustomerData.setAddress(new Address());
					BeanUtil.copyProperties(ammCustomerData.getAddress(), opCustomerData.getAddress());
				}
				if (opCustomerData.getAlternativeAddress() != null){
					ammCustomerData.setAlternativeAddress(new AlternativeAddress());
					BeanUtil.copyProperties(ammCustomerData.getAlternativeAddress(), opCustomerData.getAlternativeAddress());
				}
		}
		return ammCustomerData;
	}

	

	/**
	 * Converts a single reading; a null input gives an empty MeterReading. readingCategory goes
	 * through toString() before its lookup, while readingType is looked up directly from its
	 * value.
	 */
	private MeterReading getMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReading orig) throws Exception{
		MeterReading ammMeterReading = new MeterReading();
		String[] ignoredField = {"readingCategory", "readingType"};
		
		if(orig != null){
					
			BeanUtil.copyProperties(ammMeterReading, orig, ignoredField, true);
			ammMeterReading.setReadingCategory(ReadingCategoryType.valueOf(orig.getReadingCategory().toString()));
			ammMeterReading.setReadingType(ReadingType.valueOf(orig.getReadingType()));
		}
		return ammMeterReading;
	}

	/**
	 * Returns an empty MaterialList rather than null when there is no data section or no material
	 * list, so the report always carries one.
	 */
	private MaterialList getMaterialList(OperationWorkOrderReport orig) throws Exception{
		MaterialList ammMaterialList = new MaterialList();
		if(orig.getData() != null && orig.getData().getMaterialList() != null){

			BeanUtil.copyProperties(ammMaterialList, orig.getData().getMaterialList());
		}
		return ammMaterialList;
	}
	
	/**
	 * Each ServiceListItem of the first site's current config becomes a Service in the same order:
	 * four items give four services. Any missing level gives an empty ServiceList.
	 */
	private ServiceList getServiceList(OperationWorkOrderReport orig) throws Exception{
		ServiceList ammServiceList = new ServiceList();
		
		if(orig.getData().getDeliverySiteList() != null){
			if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null){
				if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig() != null){
					if(orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getServiceList() != null){
						com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ServiceList opServiceList = 
								orig.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentDeliverySiteConfig().getServiceList();
						
						Enumeration opServices = opServiceList.enumerateServiceListItem();
						
						while(opServices.hasMoreElements()){
							ServiceListItem opservice = (ServiceListItem) opServices.nextElement();
							
							Service ammService = new Service();						
		
							BeanUtil.copyProperties(ammService, opservice);
							
							ammServiceList.addService(ammService);
							
						}
					}
				}
			}
		}
			
		return ammServiceList;
	}
	
}
