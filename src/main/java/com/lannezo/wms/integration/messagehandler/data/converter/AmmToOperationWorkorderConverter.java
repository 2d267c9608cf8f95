/*
 * Converts an AMM WorkOrder message into an OperationWorkOrder by building a new target bean tree.
 * getOperationWorkorder maps the header and then the data block, and getWorkorderData fans out to
 * one private helper per sub-structure; most helpers take the whole source workorder, read from
 * its data block and return a newly created target bean. Most helpers return an empty bean when
 * their source part is absent, but getNewMeter, getNewInstallationConfig, getNewRegisterList and
 * getNewReadingConfiguration return null, so callers must check before dereferencing those. The
 * helpers reached from getWorkorderData assume the data block is non-null, which holds because
 * they are only called inside its null check. Nothing here catches exceptions, so a failing bean
 * copy reaches the caller of getOperationWorkorder.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.util.BeanUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Address;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.AlternativeAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteInfoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.OperationWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PropertyOwnerList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwner;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;

import java.util.Enumeration;

/**
 * Has no fields, so each conversion builds its result from scratch and instances carry nothing
 * from one call to the next.
 */
public class AmmToOperationWorkorderConverter {
	
	/**
	 * The result always has both a header and a data object; when the source data block is absent,
	 * the data object is simply empty.
	 */
	public OperationWorkOrder getOperationWorkorder(WorkOrder workorder) throws Exception {
		OperationWorkOrder opWorkorder = new OperationWorkOrder();
		opWorkorder.setHeader(this.getHeader(workorder.getHeader()));
		opWorkorder.setData(this.getWorkorderData(workorder));
		return opWorkorder;
	}
	
	/**
	 * Uses BeanUtil's two-argument copy with the new target first and the source second, the same
	 * argument order used throughout this class.
	 */
	private Header getHeader(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header orig) throws Exception {
		// Mapat alla f?lt
		Header header = new Header();
		BeanUtil.copyProperties(header, orig);
		return header;		
	}
	
	/**
	 * Returns an empty Data rather than null when the source has no data block.
	 */
	private Data getWorkorderData(WorkOrder orig) throws Exception {
		Data data = new Data();
		
		// TODO: hantera timestamp mappningen p? ett b?ttre s?tt en hardcoding av alla falt =)
		// TODO: mappa alla f?lt
		String[] ignoredFields = {"batchId","statusId","timestampList","deliverySite","currentRegisterList","currentInstallationConfiguration", "currentReadingConfiguration", "newRegisterList", "newInstallationConfiguration","newReadingConfiguration","deliverySiteAddress","meterAddress","customerData"};		
		
		// The ignored list names the properties that the generic copy passes over; most of them
		// are set explicitly below or built by the delivery-site helpers from their own part of
		// the source.
		if(orig.getData() != null) {
			// Mappar alla f?lt som ?r strings och som ?r l?tta att mappa
			BeanUtil.copyProperties(data, orig.getData(),ignoredFields,true);
			// JOject typer
			data.setBatchId(orig.getData().getBatchId());
			// Mappning av timestampLista
			data.setActionList(this.getTimestampList(orig));
			// Mappning av DeliverySite
			data.setDeliverySiteList(new DeliverySiteList());
			// Exactly one DeliverySiteInfoList entry is always added, because getDeliverySite
			// never returns null; when the source has no delivery site, that entry is empty.
			data.getDeliverySiteList().addDeliverySiteInfoList(this.getDeliverySite(orig));
			// Mappning av electricionInformation
			data.setElectricianInformation(this.getElectricionInformation(orig));
			// Mappning av currentServis
			data.setCurrentServisConfig(this.getCurrentServis(orig));	
			// Mappat enum egenskaper
			data.setStatusId(orig.getData().getStatusId().toString());
		}		
		return data;
	}
	
	/**
	 * Turns each source TimestampInfo into a new ActionInfo in enumeration order, so the third
	 * timestamp becomes the third action; with no source list the ActionList is empty.
	 */
	@SuppressWarnings("rawtypes")
	private ActionList getTimestampList(WorkOrder orig) throws Exception {	
		ActionList timestampList = new ActionList();
		if(orig.getData().getTimestampList() != null) {
			Enumeration timestamps = orig.getData().getTimestampList().enumerateTimestampInfo();
			while(timestamps.hasMoreElements()) {
				ActionInfo opTS = new ActionInfo();
				TimestampInfo ammTS = (TimestampInfo)timestamps.nextElement();
				BeanUtil.copyProperties(opTS, ammTS);
				timestampList.addActionInfo(opTS);
			}
		}
		return timestampList;
	}
	
	/**
	 * Builds the single delivery-site entry, and returns an empty one when the source has no
	 * delivery site. Call order matters inside: the current delivery-site config and the current
	 * meter config must be set before their address and register list are attached to them.
	 */
	private DeliverySiteInfoList getDeliverySite(WorkOrder orig) throws Exception {
		DeliverySiteInfoList opDelSite = new DeliverySiteInfoList();
		if(orig.getData().getDeliverySite() != null) {
			DeliverySite ammDelSite = orig.getData().getDeliverySite();
			// Site-level fields listed here stay off the entry itself; readingArea,
			// technicalNumber, selfReading, readingInfo, the two premises fields, meterPlacement,
			// meterBoard and mainSwitchPosition are copied onto the current delivery-site config
			// in getCurrentInstallationConfig, while keyList, netStation, propertyOwnerList and
			// servis each get their own helper.
			String[] ignoredFields = {"readingArea","siteStatusId","technicalNumber","selfReading","readingInfo","propertyOwnerList","keyList","premisesTypeId","premisesTypeOther","meterPlacement","meterBoard","mainSwitchPosition","keyOrderId","servis","netStation"};
			
			BeanUtil.copyProperties(opDelSite, ammDelSite, ignoredFields, true);
			// Key list, net station and property owners are each built from the source delivery
			// site and are never null here.
			opDelSite.setKeyList(this.getKeyList(orig));
			opDelSite.setNetStation(this.getNetStation(orig));
			opDelSite.setPropertyOwnerList(this.getPropertyOwnerList(orig));
			// getCurrentInstallationConfig always returns an object, which the next statement
			// relies on when it attaches the delivery-site address.
			opDelSite.setCurrentDeliverySiteConfig(this.getCurrentInstallationConfig(orig));
			
			// TODO: setFieldController => Anvanda bean?
			opDelSite.getCurrentDeliverySiteConfig().setDeliverySiteAddress(getDeliverySiteAddress(orig));
			// getCurrentMeter never returns null, so the current register list can be attached to
			// it directly.
			opDelSite.setCurrentMeterConfig(this.getCurrentMeter(orig));
			opDelSite.getCurrentMeterConfig().setRegisterList(this.getCurrentRegisterList(orig));
			opDelSite.setCurrentReadingConfiguration(this.getCurrentReadingConfiguration(orig));
			// The new-side helpers return null when the source lacks that part, so these target
			// fields may stay null.
			opDelSite.setNewDeliverySiteConfig(this.getNewInstallationConfig(orig));
			opDelSite.setNewMeterConfig(this.getNewMeter(orig));
			// The new register list belongs to the new meter config, which is null when the source
			// has no new meter. When the new register list is empty, it becomes null.
			if(opDelSite.getNewMeterConfig() != null) {
				opDelSite.getNewMeterConfig().setRegisterList(this.getNewRegisterList(orig));
			}
			opDelSite.setNewReadingConfiguration(this.getNewReadingConfiguration(orig));			
			opDelSite.setCustomerData(this.getCustomerData(orig));	
			// Mappat enum egenskaper
			opDelSite.setSiteStatusId(orig.getData().getDeliverySite().getSiteStatusId().toString());			
		}		
		return opDelSite;		
	}	
	
	/**
	 * Returns an empty address when the source data block has none; otherwise every property is
	 * copied across.
	 */
	private DeliverySiteAddress getDeliverySiteAddress(WorkOrder orig) throws Exception {
		DeliverySiteAddress opDeliverySiteAddress = new DeliverySiteAddress();	
		if(orig.getData().getDeliverySiteAddress() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress ammDelSiteAddress = orig.getData().getDeliverySiteAddress();	
			BeanUtil.copyProperties(opDeliverySiteAddress,ammDelSiteAddress);
		}	
		return opDeliverySiteAddress;
	}

	/**
	 * Copies each source key into a new target Key, keeping their order; with no delivery site or
	 * no key list, the result is an empty KeyList.
	 */
	@SuppressWarnings("rawtypes")	
	private KeyList getKeyList(WorkOrder orig) throws Exception {
		KeyList opKeyList = new KeyList();	
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getKeyList() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList ammKeyList = orig.getData().getDeliverySite().getKeyList();	
			if(ammKeyList != null) {
				Enumeration keys = ammKeyList.enumerateKey();	
				while(keys.hasMoreElements()) {
					Key ammKey = (Key)keys.nextElement();
					com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key opKey = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key();
					BeanUtil.copyProperties(opKey,ammKey);
					opKeyList.addKey(opKey);
				}
			}
		}	
		return opKeyList;
	}

	
	/**
	 * Copies only the station id and, when present, the x and y coordinates; the coordinate type
	 * is set to a fixed literal rather than taken from the source. Returns an empty NetStation
	 * when the delivery site or its net station is missing.
	 */
	private NetStation getNetStation(WorkOrder orig) throws Exception {
		// TODO: Refaktorera kod s kodduplicering undviks
		NetStation opNetStation = new NetStation();
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNetStation() != null ) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation ammNetStation = orig.getData().getDeliverySite().getNetStation();
			opNetStation.setNetStationId(ammNetStation.getNetStationId());
			
			if(ammNetStation.getCoordinates() != null) {	
				opNetStation.setCoordinates(new Coordinates());
				opNetStation.getCoordinates().setCoordinateType("Test"); 
				opNetStation.getCoordinates().setXCoordinate(ammNetStation.getCoordinates().getXCoordinate());
				opNetStation.getCoordinates().setYCoordinate(ammNetStation.getCoordinates().getYCoordinate());
			}
		}		
		return opNetStation;		
	}
	
	/**
	 * Returns an empty ElectricianInformation when the delivery site or its electrician
	 * information is missing; otherwise all properties are copied.
	 */
	private ElectricianInformation getElectricionInformation(WorkOrder orig) throws Exception {
		// TODO: Refaktorera k?ddubletter s? undviks
		ElectricianInformation opElectricianInformation = new ElectricianInformation();
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getElectricianInformation() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation ammElectricianInformation = orig.getData().getDeliverySite().getElectricianInformation();
			BeanUtil.copyProperties(opElectricianInformation, ammElectricianInformation);
		}
		return opElectricianInformation;
	}	
	
	/**
	 * Returns an empty PropertyOwnerList when the delivery site or its owner list is missing;
	 * owners keep their source order.
	 */
	@SuppressWarnings("rawtypes")
	private PropertyOwnerList getPropertyOwnerList(WorkOrder orig) throws Exception {		
		PropertyOwnerList opPropertyOwnerList = new PropertyOwnerList();	
		String[] ignoredField = {"address"};
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getPropertyOwnerList() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList ammPropertyOwnerList = orig.getData().getDeliverySite().getPropertyOwnerList();
			Enumeration keys = ammPropertyOwnerList.enumeratePropertyOwner();
			while(keys.hasMoreElements()) {
				PropertyOwner ammOwner = (PropertyOwner)keys.nextElement();
				com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PropertyOwner opOwner = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PropertyOwner();
				// The owner's address is left out of this copy; the block below creates and fills
				// an Address only when the source owner has one, so owners without an address get
				// none in the target.
				BeanUtil.copyProperties(opOwner,ammOwner, ignoredField,true);
				
				// Skapa en Address sub-bean som tacker fler st?degenskaperna
				if(ammOwner.getAddress() != null) {
					opOwner.setAddress(new Address());
					BeanUtil.copyProperties(opOwner.getAddress(), ammOwner.getAddress());
				}				
				opPropertyOwnerList.addPropertyOwner(opOwner);
			}
		}
		return opPropertyOwnerList;
	}
	
	/**
	 * Merges two sources: the current installation configuration is copied whole, then nine
	 * site-level fields that getDeliverySite kept off the entry are taken from the delivery site.
	 * Those reads need the delivery site to be present, which holds when this is called from
	 * getDeliverySite.
	 */
	private CurrentDeliverySiteConfig getCurrentInstallationConfig(WorkOrder orig) throws Exception {	
		CurrentDeliverySiteConfig opConfig = new CurrentDeliverySiteConfig();	
		if(orig.getData().getCurrentInstallationConfiguration() != null) {			
			CurrentInstallationConfiguration ammCurrentDeliverySiteConfig = orig.getData().getCurrentInstallationConfiguration();			        
			BeanUtil.copyProperties(opConfig,ammCurrentDeliverySiteConfig);	
			// Duplicerade f?ltnamn fr deliverySite
			opConfig.setReadingArea(orig.getData().getDeliverySite().getReadingArea());
			opConfig.setTechnicalNumber(orig.getData().getDeliverySite().getTechnicalNumber());
			opConfig.setSelfReading(orig.getData().getDeliverySite().getSelfReading());
			opConfig.setReadingInfo(orig.getData().getDeliverySite().getReadingInfo());
			opConfig.setPremisesTypeId(orig.getData().getDeliverySite().getPremisesTypeId());
			opConfig.setPremisesTypeOther(orig.getData().getDeliverySite().getPremisesTypeOther());
			opConfig.setMeterBoard(orig.getData().getDeliverySite().getMeterBoard());
			opConfig.setMeterPlacement(orig.getData().getDeliverySite().getMeterPlacement());
			opConfig.setMainSwitchPosition(orig.getData().getDeliverySite().getMainSwitchPosition());			
		}
		return opConfig;
	}
	
	/**
	 * Returns an empty CurrentMeterConfig when the source has no current meter.
	 */
	private CurrentMeterConfig getCurrentMeter(WorkOrder orig) throws Exception {		
		// Mappning av 1:1-attribut i metern hantera i sub-funktion
		CurrentMeterConfig opMeter = new CurrentMeterConfig();	
		if(orig.getData().getCurrentMeter() != null) {				
			CurrentMeter ammMeter = orig.getData().getCurrentMeter();	        
			BeanUtil.copyProperties(opMeter,ammMeter);			
		}
		return opMeter;
	}
	
	/**
	 * Never returns null: with no current register list, or a count of zero, it returns an empty
	 * RegisterList. Otherwise each register becomes a RegisterListItem in source order, with
	 * meterReading left out of the copy, so three registers give three items.
	 */
	@SuppressWarnings("rawtypes")
	private RegisterList getCurrentRegisterList(WorkOrder orig) throws Exception {
		// TODO: snygga till denna kod
		RegisterList opRegisterList = new RegisterList();	
		String[] ignoredField = {"meterReading"};
		if(orig.getData().getCurrentRegisterList() != null && orig.getData().getCurrentRegisterList().getCurrentRegisterCount() > 0) {			
			Enumeration ammRegisters = orig.getData().getCurrentRegisterList().enumerateCurrentRegister();
			while(ammRegisters.hasMoreElements()) {
				CurrentRegister ammRegister = (CurrentRegister)ammRegisters.nextElement();
				RegisterListItem opRegister = new RegisterListItem();
				BeanUtil.copyProperties(opRegister,ammRegister, ignoredField,true);
				opRegisterList.addRegisterListItem(opRegister);
				
			}				
		}
		return opRegisterList;
	}
	
	/**
	 * The four method and interval properties are excluded from the copy and then set from their
	 * source values' toString, because the target holds them as strings. The source configuration
	 * is expected to have all four set when it is present.
	 */
	private CurrentReadingConfiguration getCurrentReadingConfiguration(WorkOrder orig) throws Exception {
		CurrentReadingConfiguration opReadingConfiguration = new CurrentReadingConfiguration();	
		String[] ignoredFields = {"measureMethod","readingInterval","readingMethod","settlementMethod"};
		if(orig.getData().getCurrentReadingConfiguration() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration ammConfig = orig.getData().getCurrentReadingConfiguration();        
			BeanUtil.copyProperties(opReadingConfiguration,ammConfig,ignoredFields,true);	
			opReadingConfiguration.setMeasureMethod(ammConfig.getMeasureMethod().toString());
			opReadingConfiguration.setReadingInterval(ammConfig.getReadingInterval().toString());
			opReadingConfiguration.setReadingMethod(ammConfig.getReadingMethod().toString());
			opReadingConfiguration.setSettlementMethod(ammConfig.getSettlementMethod().toString());
		}
		return opReadingConfiguration;
	}
	
	/**
	 * Copies the source meter address into a new MeterAddress, and returns an empty one when the
	 * source has no data block.
	 */
	private MeterAddress getMeterAddress(WorkOrder orig) throws Exception {
		MeterAddress opMeterAddress = new MeterAddress();
		if(orig.getData() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress ammMeterAddress = orig.getData().getMeterAddress();
			BeanUtil.copyProperties(opMeterAddress, ammMeterAddress);
		}	
		return opMeterAddress;
	}
	
	@SuppressWarnings("rawtypes")
	private RegisterList getNewRegisterList(WorkOrder orig) throws Exception {				
		RegisterList opRegisterList = null;	
		String[] ignoredField = {"meterReading"};		
		// Unlike the current-register helper, the target list is created only inside this branch,
		// which is why an absent or zero-count source yields null.
		if(orig.getData().getNewRegisterList() != null && orig.getData().getNewRegisterList().getNewRegisterCount() > 0) {	
			opRegisterList = new RegisterList();	
			Enumeration ammRegisters = orig.getData().getNewRegisterList().enumerateNewRegister();
			while(ammRegisters.hasMoreElements()) {
				// Registers go into the same RegisterListItem type as current registers, and
				// meterReading is again excluded from the copy.
				NewRegister ammRegister = (NewRegister)ammRegisters.nextElement();
				RegisterListItem opRegister = new RegisterListItem();
				BeanUtil.copyProperties(opRegister,ammRegister, ignoredField,true);
				opRegisterList.addRegisterListItem(opRegister);
				
			}		
		}
		return opRegisterList;
	}	
	
	
	/**
	 * Null when the source has no new reading configuration; otherwise it is mapped like the
	 * current one, with the four excluded properties set from their toString.
	 */
	private NewReadingConfiguration getNewReadingConfiguration(WorkOrder orig) throws Exception {
		NewReadingConfiguration opReadingConfiguration = null;	
		String[] ignoredFields = {"measureMethod","readingInterval","readingMethod","settlementMethod"};		
		if(orig.getData().getNewReadingConfiguration() != null) {		
			opReadingConfiguration = new NewReadingConfiguration();
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration ammConfig = orig.getData().getNewReadingConfiguration();        
			BeanUtil.copyProperties(opReadingConfiguration,ammConfig,ignoredFields,true);	
			opReadingConfiguration.setMeasureMethod(ammConfig.getMeasureMethod().toString());
			opReadingConfiguration.setReadingInterval(ammConfig.getReadingInterval().toString());
			opReadingConfiguration.setReadingMethod(ammConfig.getReadingMethod().toString());
			opReadingConfiguration.setSettlementMethod(ammConfig.getSettlementMethod().toString());
		}
		return opReadingConfiguration;
	}
	
	/**
	 * Returns null rather than an empty bean when the source has no new meter; getDeliverySite
	 * checks for that before attaching the new register list.
	 */
	private NewMeterConfig getNewMeter(WorkOrder orig) throws Exception  {		
		NewMeterConfig opMeter = null;	
		if(orig.getData().getNewMeter() != null) {				
			opMeter = new NewMeterConfig();
			NewMeter ammMeter = orig.getData().getNewMeter();        
			BeanUtil.copyProperties(opMeter,ammMeter);			
		}
		return opMeter;
	}	
		
	/**
	 * Returns null when there is no new installation configuration; unlike on the current side, no
	 * delivery-site fields are merged in.
	 */
	private NewDeliverySiteConfig getNewInstallationConfig(WorkOrder orig) throws Exception {
		NewDeliverySiteConfig opConfig = null;
		if(orig.getData().getNewInstallationConfiguration() != null) {		
			opConfig = new NewDeliverySiteConfig();
			NewInstallationConfiguration ammNewDeliverySiteConfig = orig.getData().getNewInstallationConfiguration();			        
			BeanUtil.copyProperties(opConfig,ammNewDeliverySiteConfig);			
		}
		return opConfig;
	}	
	
	
	/**
	 * Follows the same pattern as getNetStation: the servis number plus optional coordinates, with
	 * the same fixed coordinate type. Returns an empty config when there is no delivery site or
	 * servis, and the result is placed on the data block.
	 */
	private CurrentServisConfig getCurrentServis(WorkOrder orig) throws Exception {
		// TODO: Refaktorera kod s inte duplicerad kod skapas => skapa regel f?r Coordinate-mappning och ?teranv?d?
		CurrentServisConfig opServis = new CurrentServisConfig();
		if(orig.getData().getDeliverySite() != null &&  orig.getData().getDeliverySite().getServis() != null ) {
			Servis ammServis = orig.getData().getDeliverySite().getServis();
			opServis.setServisNumber(ammServis.getServisNumber());
			if(ammServis.getCoordinates() != null) {
				opServis.setCoordinates(new Coordinates());
				opServis.getCoordinates().setCoordinateType("Test");
				opServis.getCoordinates().setXCoordinate(ammServis.getCoordinates().getXCoordinate());
				opServis.getCoordinates().setYCoordinate(ammServis.getCoordinates().getYCoordinate());
			}
		}					
		return opServis;		
	}
	
	/**
	 * Both addresses are excluded from the generic copy; each target address sub-bean is created
	 * only when the source has that address, so a missing one stays unset.
	 */
	private CustomerData getCustomerData(WorkOrder orig) throws Exception {
		CustomerData opCustomerData = new CustomerData();
		String[] ignoredFields = {"address","alternativeAddress"};			
		if(orig.getData().getCustomerData() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData ammCustomerData = orig.getData().getCustomerData();	
			BeanUtil.copyProperties(opCustomerData,ammCustomerData,ignoredFields,true);		
			if(ammCustomerData.getAddress() != null) {
				opCustomerData.setAddress(new Address());	
				BeanUtil.copyProperties(opCustomerData.getAddress(),ammCustomerData.getAddress());				
			}
			if(ammCustomerData.getAlternativeAddress() != null) {
				opCustomerData.setAlternativeAddress(new AlternativeAddress());
				BeanUtil.copyProperties(opCustomerData.getAlternativeAddress(),ammCustomerData.getAlternativeAddress());	
			}
		}
		return opCustomerData;
	}
	
	/**
	 * Returns an empty MeterReading for a null argument. readingCategory is excluded from the copy
	 * and looked up on ReadingCategoryType by the source value's string form, so both category
	 * types must use matching names.
	 */
	private MeterReading getMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterReading orig) throws Exception {
		MeterReading opMeterReading = new MeterReading();
		String[] ignoredField = {"readingCategory"};
		if(orig != null) {
			BeanUtil.copyProperties(opMeterReading, orig,ignoredField,true);
			opMeterReading.setReadingCategory(ReadingCategoryType.valueOf(orig.getReadingCategory().toString()));
		}
		return opMeterReading;
	}	
}
