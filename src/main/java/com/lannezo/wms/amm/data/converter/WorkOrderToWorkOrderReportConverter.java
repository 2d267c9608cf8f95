/*
 * Builds a WorkOrderReport from an incoming WorkOrder by copying it section by section into the
 * report's own parallel classes. convert is the entry point: it passes the header to convertHeader
 * and the data block to convertData, which calls one static converter per nested section, and
 * every one of those nested converters returns null for null input. Most fields are copied
 * unchanged, while coded values are carried across by their string form through the target type's
 * valueOf. Along the way a few gaps are filled: an LCC code of "99", a country name of "Sverige"
 * on two of the three address types, and reading-type letters mapped to ReadingType constants. The
 * class has no fields, so calls share no state and can run in any order.
 */
package com.lannezo.wms.amm.data.converter;

import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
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
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegisterList;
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

/**
 * Holds only static methods, each taking one source object from the workorder package and
 * returning a newly created object of the same-named workorderreport class.
 */
public class WorkOrderToWorkOrderReportConverter {

	/**
	 * The work order and both its header and data must be non-null: unlike the nested converters,
	 * convertHeader and convertData dereference their argument without a null check.
	 */
	public static WorkOrderReport convert(WorkOrder in) {

		WorkOrderReport out = new WorkOrderReport();

		// Header and data are converted independently, so their order here does not affect the
		// result.
		out.setHeader(convertHeader(in.getHeader()));
		out.setData(convertData(in.getData()));

		return out;
	}

	
	
	
	
	
	
	
	/**
	 * Copies the header field by field. The only condition applies to the message version.
	 */
	public static Header convertHeader(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header in) {

		Header out;

		out = new Header();
		out.setCorrelationId(in.getCorrelationId());
		out.setCountryCode(in.getCountryCode());
		out.setErrorCode(in.getErrorCode());
		out.setErrorMessage(in.getErrorMessage());
		out.setLanguageCode(in.getLanguageCode());
		out.setMessageCreatedTimestamp(in.getMessageCreatedTimestamp());
		out.setMessageId(in.getMessageId());
		out.setMessageName(in.getMessageName());
		out.setMessageType(in.getMessageType());
		out.setRecordCount(in.getRecordCount());
		out.setRequestingSystem(in.getRequestingSystem());
		out.setRequestingUser(in.getRequestingUser());

		// A null or empty message version is never passed to the setter, so the report header
		// keeps whatever value it starts with. For example, "" is skipped and "2.1" is copied.
		if (in.getMessageVersion() != null && !in.getMessageVersion().equals("")) {
			out.setMessageVersion(in.getMessageVersion());
		}

		return out;
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Converts the data block by delegating each nested section to its converter and copying the
	 * scalar task fields directly. It then applies the LCC default, which has to come after the
	 * new installation configuration has been converted.
	 */
	public static Data convertData(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data in) {

		Data out;

		out = new Data();
		out.setBatchId(in.getBatchId());		
		out.setCurrentInstallationConfiguration(convertCurrentInstallationConfiguration(in.getCurrentInstallationConfiguration()));	
		out.setCurrentMeter(convertCurrentMeter(in.getCurrentMeter()));
		out.setCurrentReadingConfiguration(convertCurrentReadingConfiguration(in.getCurrentReadingConfiguration()));
		out.setCurrentRegisterList(convertCurrentRegisterList(in.getCurrentRegisterList()));
		out.setCustomerData(convertCustomerData(in.getCustomerData()));
		out.setDeliverySite(convertDeliverySite(in.getDeliverySite()));
		out.setDeliverySiteAddress(convertDeliverySiteAddress(in.getDeliverySiteAddress()));
		out.setMeterAddress(convertMeterAddress(in.getMeterAddress()));
		out.setNewInstallationConfiguration(convertNewInstallationConfiguration(in.getNewInstallationConfiguration()));
		out.setNewMeter(convertNewMeter(in.getNewMeter()));
		out.setNewReadingConfiguration(convertNewReadingConfiguration(in.getNewReadingConfiguration()));
		out.setNewRegisterList(convertNewRegisterList(in.getNewRegisterList()));
		out.setSeverity(in.getSeverity());
		out.setStatusDate(in.getStatusDate());
		// The source status id must be non-null here, because toString is called on it unguarded.
		// Its string form must also be a name that TaskStatusType.valueOf recognises.
		out.setStatusId(TaskStatusType.valueOf(in.getStatusId().toString()));
		out.setStatusText(in.getStatusText());
		out.setSupplierTaskId(in.getSupplierTaskId());
		out.setTaskId(in.getTaskId());
		out.setTaskInfo(in.getTaskInfo());
		out.setTaskName(in.getTaskName());
		out.setTaskTypeId(in.getTaskTypeId());
		out.setTimestampList(convertTimestampList(in.getTimestampList()));
		
		// Missing LCC code on a new installation defaults to "99"
		if(null != in.getNewInstallationConfiguration()) {
			
			String lcc = in.getNewInstallationConfiguration().getLccCode();		
		
			// An LCC code of "12" is copied unchanged, while null or "" becomes "99".
			if(lcc != null && !lcc.equals("")) {
				out.getNewInstallationConfiguration().setLccCode(lcc);
			} else {
				out.getNewInstallationConfiguration().setLccCode("99");
			}		
		}
		return out;
	}
	
	
	
	
	
	
	/**
	 * Keeps the order of the entries and their count, converting each one by index. Any null entry
	 * comes back from convertTimestampInfo as null and is handed to addTimestampInfo as it is.
	 */
	public static TimestampList convertTimestampList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList in) {
		
		if (in == null ) return null;
		
		TimestampList out = new TimestampList();
		
		for (int i = 0; i < in.getTimestampInfoCount(); i++) {
			out.addTimestampInfo(convertTimestampInfo(in.getTimestampInfo(i)));			
		}
			
		return out;
	}
		
	
	
	
	
	/**
	 * Copies one timestamp entry. The date and the fixed comment are handled conditionally, and
	 * the rest is copied directly.
	 */
	public static TimestampInfo convertTimestampInfo(com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo in) {
		
		if (in == null ) return null;
		
		TimestampInfo out = new TimestampInfo();
		
		out.setTargetDate(in.getTargetDate());
		out.setTimestampComment(in.getTimestampComment());
		
		// The setter is only called with a real date, so a null source date leaves the target's
		// date untouched.
		if (in.getTimestampDate() != null) {
			out.setTimestampDate(in.getTimestampDate());
		}
		
		// The fixed comment is turned into text with toString, and the null guard is what keeps
		// that call from throwing.
		if(in.getTimestampFixedComment() != null) {
			out.setTimestampFixedComment(in.getTimestampFixedComment().toString());
		}
			
		out.setTimestampId(in.getTimestampId());
		out.setTimestampName(in.getTimestampName());
		out.setTimestampTypeId(in.getTimestampTypeId());
		out.setTimestampUser(in.getTimestampUser());
		
		return out;
	}
	
	
	
	
	

	
	/**
	 * Copies the five street-level parts of the meter address as they are. No country or default
	 * handling happens here.
	 */
	public static MeterAddress convertMeterAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress in) {

		if (in == null ) return null;
		
		MeterAddress out = new MeterAddress();

		out.setEntrance(in.getEntrance());
		out.setLetter(in.getLetter());
		out.setStairs(in.getStairs());
		out.setStreet(in.getStreet());
		out.setStreetNo(in.getStreetNo());

		return out;
	}
	
	
	
	
	
	/**
	 * Copies the delivery site address and gives the country name a default. The country code is
	 * copied as given and never defaulted.
	 */
	public static DeliverySiteAddress convertDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress in) {

		if (in == null ) return null;
		
		DeliverySiteAddress out = new DeliverySiteAddress();

		out.setApartmentNo(in.getApartmentNo());
		out.setCity(in.getCity());
		out.setCO(in.getCO());
		out.setCountryCode(in.getCountryCode());
		out.setCountryName(in.getCountryName());
		
		// Country name defaults to "Sverige" when missing
		if(out.getCountryName() == null || out.getCountryName().equals("")) {
			out.setCountryName("Sverige");
		}
		
		out.setEntrance(in.getEntrance());
		out.setLetter(in.getLetter());
		out.setStairs(in.getStairs());
		out.setStreet(in.getStreet());
		out.setStreetNo(in.getStreetNo());
		out.setZipCode(in.getZipCode());	
		
		return out;
	}
	
	

	
	
	
	/**
	 * Copies the delivery site, rebuilding the key list and the net station and servis
	 * sub-objects, and converts the two coded ids by their string form.
	 */
	public static DeliverySite convertDeliverySite(com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite in) {

		if (in == null) return null;
		
		DeliverySite out = new DeliverySite();
		
		out.setConcessionCode(in.getConcessionCode());
		out.setDeliverySiteId(in.getDeliverySiteId());
		out.setDeliverySiteEANCode(in.getDeliverySiteEANCode());
		out.setGridArea(in.getGridArea());
		// Stays null only when the source has no key list, and in that case setKeyList is skipped.
		KeyList convertedKeyList = null;
		
		// A source list with zero keys still produces an empty KeyList, not null. For example,
		// three source keys produce three Keys in the same order.
		if(in.getKeyList() != null){
			
			convertedKeyList = new KeyList();
			
			for(int i = 0; i < in.getKeyList().getKeyCount(); i++){
				
				Key convertedKey = new Key();
				// The source key's key number is stored as the target key's id. No other key field
				// is carried over.
				convertedKey.setKeyId(in.getKeyList().getKey(i).getKeyNumber());
				
				convertedKeyList.addKey(convertedKey);
			}	
		}
		
		if(convertedKeyList != null) {
			out.setKeyList(convertedKeyList);
		}
				
		out.setKeyOrderId(in.getKeyOrderId());
		out.setMainSwitchPosition(in.getMainSwitchPosition());
		out.setMeterBoard(in.getMeterBoard());
		out.setMeterPlacement(in.getMeterPlacement());
		// A null net station gives null, because convertNetStation returns null for null input.
		out.setNetStation(convertNetStation(in.getNetStation()));
					
		// The premises type id is passed on as text, and only when present. A null source leaves
		// it unset.
		if(in.getPremisesTypeId() != null) {
			out.setPremisesTypeId(in.getPremisesTypeId().toString());
		}
				
		out.setReadingArea(in.getReadingArea());
		out.setReadingInfo(in.getReadingInfo());
		out.setRealEstateCode(in.getRealEstateCode());
		out.setRealEstateName(in.getRealEstateName());
		out.setSelfReading(in.getSelfReading());
		out.setServis(convertServis(in.getServis()));
		out.setSiteStatus(in.getSiteStatus());	
		
		// Converted by name only when present. A non-null value must have a string form that
		// InstallationStatusType.valueOf accepts.
		if(in.getSiteStatusId() != null) {
			out.setSiteStatusId(InstallationStatusType.valueOf(in.getSiteStatusId().toString()));
		}
				
		out.setTechnicalNumber(in.getTechnicalNumber());
		
		return out;
	}
		
	
	
	
	
	
	/**
	 * Copies the servis number and converts its coordinates through the same helper that
	 * convertNetStation uses.
	 */
	public static Servis convertServis(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis in) {

		if (in == null) return null;
		
		Servis out = new Servis();
		out.setCoordinates(convertCoordinates(in.getCoordinates()));
		out.setServisNumber(in.getServisNumber());
		
		return out;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Copies the net station id and its coordinates, which are null when the source has none.
	 */
	public static NetStation convertNetStation(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation in) {

		if (in == null) return null;
		
		NetStation out = new NetStation();
		out.setCoordinates(convertCoordinates(in.getCoordinates()));
		out.setNetStationId(in.getNetStationId());
		
		return out;
	}
	
	
	

	
	
	
	/**
	 * Copies the X and Y values unchanged, with no conversion or rounding.
	 */
	public static Coordinates convertCoordinates(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Coordinates in) {

		if (in == null) return null;
		
		Coordinates out = new Coordinates();
		
		out.setXCoordinate(in.getXCoordinate());
		out.setYCoordinate(in.getYCoordinate());
		
		return out;
	}
	

	
	
	
	
	
	/**
	 * Converts the main address and the alternative address separately. Only the main address gets
	 * the "Sverige" country default.
	 */
	public static CustomerData convertCustomerData(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData in) {

		if (in == null) return null;
		
		CustomerData out = new CustomerData();
		out.setAddress(convertAddress(in.getAddress()));
		out.setAlternativeAddress(convertAlternativeAddress(in.getAlternativeAddress()));
		out.setCustomerId(in.getCustomerId());
		out.setFirstName(in.getFirstName());
		out.setHomeTelephone(in.getHomeTelephone());
		out.setLastName(in.getLastName());
		out.setMobileTelephone(in.getMobileTelephone());
		out.setOfficeTelephone(in.getOfficeTelephone());

		return out;
	}

	
	
	
	
	
	
	/**
	 * Copies the alternative address without any country-name default, so an empty country name
	 * stays empty here. This differs from convertAddress and convertDeliverySiteAddress.
	 */
	public static AlternativeAddress convertAlternativeAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.AlternativeAddress in) {
		
		if (in == null) return null;
		
		AlternativeAddress out = new AlternativeAddress();
		
		out.setCity(in.getCity());
		out.setCO(in.getCO());
		out.setCountryCode(in.getCountryCode());
		out.setCountryName(in.getCountryName());
		out.setStreetNo(in.getStreetNo());
		out.setStreet(in.getStreet());
		out.setZipCode(in.getZipCode());
		
		return out;
	}
	
	
	
	
	/**
	 * Copies the customer's main address and defaults a missing country name.
	 */
	public static Address convertAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Address in) {
		
		if (in == null) return null;
		
		Address out = new Address();
		
		out.setCity(in.getCity());
		out.setCO(in.getCO());
		out.setCountryCode(in.getCountryCode());
		out.setCountryName(in.getCountryName());
		
		// Country name defaults to "Sverige" when missing
		if(out.getCountryName() == null || out.getCountryName().equals("")) {
			out.setCountryName("Sverige");
		}
		
		out.setStreetNo(in.getStreetNo());
		out.setStreet(in.getStreet());
		out.setZipCode(in.getZipCode());
		
		return out;
	}
	
	
	
	
	
	/**
	 * Converts the current registers one by one in index order, so the output has the same count
	 * and order as the input.
	 */
	public static CurrentRegisterList convertCurrentRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList in) {
		
		if (in == null) return null;

		CurrentRegisterList out = new CurrentRegisterList();
		
		for (int i = 0; i < in.getCurrentRegisterCount(); i++) {
			out.addCurrentRegister(convertCurrentRegister(in.getCurrentRegister(i)));
		}
		
		return out;
	}
		
	
	
	
	
	
	
	/**
	 * Copies every register field shown, including the estimated reading and both limits, and
	 * converts the nested meter reading.
	 */
	public static CurrentRegister convertCurrentRegister(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegister in) {
		
		if (in == null) return null;

		CurrentRegister out = new CurrentRegister();
		
		out.setConstant(in.getConstant());
		out.setConsumption(in.getConsumption());
		out.setEstimatedReading(in.getEstimatedReading());
		out.setLowerLimits(in.getLowerLimits());
		out.setMeasurandName(in.getMeasurandName());
		out.setMeasurandUnit(in.getMeasurandUnit());
		out.setMeasureUnit(in.getMeasureUnit());
		out.setMeterReading(convertMeterReading(in.getMeterReading()));
		out.setSvkCode(in.getSvkCode());
		out.setUpperLimits(in.getUpperLimits());
		
		return out;
	}
		
	
	
	
	/**
	 * Follows the same index-order pattern as convertCurrentRegisterList, but for new registers.
	 */
	public static NewRegisterList convertNewRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList in) {
		
		if (in == null) return null;
		
		NewRegisterList out = new NewRegisterList();
		
		for (int i = 0; i < in.getNewRegisterCount(); i++) {
			out.addNewRegister(convertNewRegister(in.getNewRegister(i)));
		}
		
		return out;
	}
	
	
	
	
	/**
	 * Copies fewer fields than convertCurrentRegister: no estimated reading, lower limits or upper
	 * limits are set here.
	 */
	public static NewRegister convertNewRegister(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegister in) {
		
		
		if (in == null) return null;
		
		NewRegister out = new NewRegister();
		
		out.setConstant(in.getConstant());
		out.setConsumption(in.getConsumption());
		out.setMeasurandName(in.getMeasurandName());
		out.setMeasurandUnit(in.getMeasurandUnit());
		out.setMeasureUnit(in.getMeasureUnit());
		out.setMeterReading(convertMeterReading(in.getMeterReading()));
		out.setSvkCode(in.getSvkCode());
		
		return out;
	}
	
	
	
	
	/**
	 * Copies the reading and its date, converts the category by name, and translates the
	 * reading-type letter into a ReadingType constant.
	 */
	public static MeterReading convertMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterReading in) {
		
		if (in == null) return null;
		
		MeterReading out = new MeterReading();
		
		out.setReading(in.getReading());		
		
		// The string form of the category must be a name that ReadingCategoryType.valueOf accepts.
		// When the category is null, nothing is set.
		if (in.getReadingCategory() != null) {			
			out.setReadingCategory(ReadingCategoryType.valueOf(in.getReadingCategory().toString()));			
		}
		
		out.setReadingDate(in.getReadingDate());
		
		// Map the reading type letter to its enum value; unknown letters fall back to VALUE_1
		if (in.getReadingType() != null) {
			
			if (in.getReadingType().equals("A")) {
				out.setReadingType(ReadingType.VALUE_1);
			}
			
			if (in.getReadingType().equals("B")) {
				out.setReadingType(ReadingType.VALUE_2);
			}	
			
			if (in.getReadingType().equals("S")) {
				out.setReadingType(ReadingType.VALUE_3);
			}
			
			if (in.getReadingType().equals("Å")) {
				out.setReadingType(ReadingType.VALUE_4);
			}	
			
			if (in.getReadingType().equals("E")) {
				out.setReadingType(ReadingType.VALUE_5);
			}	
			
			if (out.getReadingType() == null) {
				out.setReadingType(ReadingType.VALUE_1);
			}	
		}

		return out;
	}
	
	
	
	
	
	/**
	 * Converts each coded setting by its string form through the matching report type's valueOf,
	 * only when that setting is present. Reading day and reading time are copied as they are.
	 */
	public static CurrentReadingConfiguration convertCurrentReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration in) {
		
		if (in == null) return null;
		
		CurrentReadingConfiguration out = new CurrentReadingConfiguration();
		
		if (in.getMeasureMethod() != null) {			
			out.setMeasureMethod(MeasureMethodType.valueOf(in.getMeasureMethod().toString()));			
		}
		
		out.setReadingDay(in.getReadingDay());
		
		if (in.getReadingInterval() != null) {
			out.setReadingInterval(ReadingIntervalType.valueOf(in.getReadingInterval().toString()));			
		}
		
		if (in.getReadingMethod() != null) {
			out.setReadingMethod(ReadingMethodType.valueOf(in.getReadingMethod().toString()));			
		}
		
		out.setReadingTime(in.getReadingTime());
		
		if (in.getSettlementMethod() != null) {
			out.setSettlementMethod(SettlementMethodType.valueOf(in.getSettlementMethod().toString()));			
		}
		
		return out;
	}
	
	
	
	
	
	
	/**
	 * Does the same mapping as convertCurrentReadingConfiguration, so a change to one normally
	 * belongs in the other too.
	 */
	public static NewReadingConfiguration convertNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration in) {
		
		if (in == null) return null;
		
		NewReadingConfiguration out = new NewReadingConfiguration();
		
		if (in.getMeasureMethod() != null) {			
			out.setMeasureMethod(MeasureMethodType.valueOf(in.getMeasureMethod().toString()));			
		}
		
		out.setReadingDay(in.getReadingDay());
		
		if (in.getReadingInterval() != null) {
			out.setReadingInterval(ReadingIntervalType.valueOf(in.getReadingInterval().toString()));			
		}
		
		if (in.getReadingMethod() != null) {
			out.setReadingMethod(ReadingMethodType.valueOf(in.getReadingMethod().toString()));			
		}
		
		out.setReadingTime(in.getReadingTime());
		
		if (in.getSettlementMethod() != null) {
			out.setSettlementMethod(SettlementMethodType.valueOf(in.getSettlementMethod().toString()));			
		}
		
		return out;
	}
	
	
	
	
	
	
	
	/**
	 * Copies the meter id and both capacity fields unchanged.
	 */
	public static CurrentMeter convertCurrentMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter in) {
		
		if (in == null) return null;
		
		CurrentMeter out = new CurrentMeter();
		
		out.setCapacity(in.getCapacity());
		out.setCapacityDecimal(in.getCapacityDecimal());
		out.setMeterId(in.getMeterId());
		
		return out;
	}
	
	
	
	
	
	
	
	/**
	 * Copies the same three fields as convertCurrentMeter, but for the new meter.
	 */
	public static NewMeter convertNewMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter in) {
		
		if (in == null) return null;

		NewMeter out = new NewMeter();
		
		out.setCapacity(in.getCapacity());
		out.setCapacityDecimal(in.getCapacityDecimal());
		out.setMeterId(in.getMeterId());
		
		return out;
	}
	
	
	
	
	
	
	
	/**
	 * Copies only fuse and phase number.
	 */
	public static CurrentInstallationConfiguration convertCurrentInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration in) {
		
		if (in == null) return null;
		
		CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();
		
		out.setFuse(in.getFuse());
		out.setPhaseNo(in.getPhaseNo());
		
		return out;
	}
	
	
	
	
	
	
	/**
	 * Copies fuse and phase number. The LCC code is filled in afterwards by convertData, which
	 * applies the "99" default there.
	 */
	public static NewInstallationConfiguration convertNewInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration in) {
		
		if (in == null) return null;
		
		NewInstallationConfiguration out = new NewInstallationConfiguration();
		
		out.setFuse(in.getFuse());
		out.setPhaseNo(in.getPhaseNo());
				
		return out;
	}
	
	
	
	

}
