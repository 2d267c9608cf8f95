/*
 * Copies an incoming work-order message tree into the parallel work-order-report tree of the same
 * shape, with one static converter per node type. convert builds the header and the data part,
 * convertData hands each child node to its own converter, and the nested converters recurse down
 * to coordinates, keys and meter readings. No state is shared between calls: each converter
 * allocates a fresh output object and reads the input only through its getters. Nested converters
 * return null for a null input so absent optional parts stay absent, coded values are carried
 * across by their string form, and a few fields get a default or a letter mapping.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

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
 * All members are static and the class has no fields, so no instance is needed and the result
 * depends only on the argument passed in.
 */
public class WorkOrderToWorkOrderReportConverter {

	/**
	 * The message, its header and its data must all be non-null, because convert, convertHeader
	 * and convertData dereference their argument without a null guard. The header and data are
	 * converted independently of each other.
	 */
	public static WorkOrderReport convert(WorkOrder in) {
		WorkOrderReport out = new WorkOrderReport();
		out.setHeader(convertHeader(in.getHeader()));
		out.setData(convertData(in.getData()));
		return out;
	}

	/**
	 * Copies the twelve header fields value for value, including the error code and message and
	 * the record count, which is passed through rather than recomputed from the data.
	 */
	public static Header convertHeader(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header in) {
		Header out = new Header();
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
		return out;
	}

	/**
	 * None of the setter calls here depend on each other, so their order does not matter. Every
	 * child converter called here returns null for a missing part; the status id is the one field
	 * read without a null guard.
	 */
	public static Data convertData(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data in) {
		Data out = new Data();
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
		// The status is required: toString is called on it unconditionally, so a null status
		// throws. The TaskStatusType constant is then looked up by that string, so both sides must
		// use the same spelling for each status.
		out.setStatusId(TaskStatusType.valueOf(in.getStatusId().toString()));
		out.setStatusText(in.getStatusText());
		out.setSupplierTaskId(in.getSupplierTaskId());
		out.setTaskId(in.getTaskId());
		out.setTaskInfo(in.getTaskInfo());
		out.setTaskName(in.getTaskName());
		out.setTaskTypeId(in.getTaskTypeId());
		out.setTimestampList(convertTimestampList(in.getTimestampList()));
		return out;
	}

	/**
	 * A null list yields null rather than an empty list, so callers can tell an absent list from
	 * an empty one.
	 */
	public static TimestampList convertTimestampList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList in) {
		if (in == null) {
			return null;
		}

		TimestampList out = new TimestampList();
		// Entries are converted by index, so the output keeps the input order and has the same
		// count; a null entry becomes a null entry in the output.
		for (int i = 0; i < in.getTimestampInfoCount(); i++) {
			out.addTimestampInfo(convertTimestampInfo(in.getTimestampInfo(i)));
		}
		return out;
	}

	/**
	 * Most fields are copied directly; the date and the fixed comment are set only when present.
	 */
	public static TimestampInfo convertTimestampInfo(com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo in) {
		if (in == null) {
			return null;
		}

		TimestampInfo out = new TimestampInfo();
		out.setTargetDate(in.getTargetDate());
		out.setTimestampComment(in.getTimestampComment());
		// Skipping the setter for a missing date leaves the output's own default in place instead
		// of writing null explicitly.
		if (in.getTimestampDate() != null) {
			out.setTimestampDate(in.getTimestampDate());
		}
		if (in.getTimestampFixedComment() != null) {
			// The fixed comment is carried as its string form, so the output holds text rather
			// than the input's type.
			out.setTimestampFixedComment(in.getTimestampFixedComment().toString());
		}
		out.setTimestampId(in.getTimestampId());
		out.setTimestampName(in.getTimestampName());
		out.setTimestampTypeId(in.getTimestampTypeId());
		out.setTimestampUser(in.getTimestampUser());
		return out;
	}

	/**
	 * Copies the five meter address fields unchanged; this address gets no country name default.
	 */
	public static MeterAddress convertMeterAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress in) {
		if (in == null) {
			return null;
		}

		MeterAddress out = new MeterAddress();
		out.setEntrance(in.getEntrance());
		out.setLetter(in.getLetter());
		out.setStairs(in.getStairs());
		out.setStreet(in.getStreet());
		out.setStreetNo(in.getStreetNo());
		return out;
	}

	/**
	 * Copies all address fields and then fills in a default country name, so the report always
	 * names a country even when the source left it out.
	 */
	public static DeliverySiteAddress convertDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress in) {
		if (in == null) {
			return null;
		}

		DeliverySiteAddress out = new DeliverySiteAddress();
		out.setApartmentNo(in.getApartmentNo());
		out.setCity(in.getCity());
		out.setCO(in.getCO());
		out.setCountryCode(in.getCountryCode());
		out.setCountryName(in.getCountryName());
		// The check reads back the value just copied, so both null and "" become "Sverige", while
		// a value such as " " (a single space) is kept as it is.
		if (out.getCountryName() == null || out.getCountryName().equals("")) {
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
	 * Flat fields are copied directly, while the key list, net station, service point, premises
	 * type and site status each need their own handling below.
	 */
	public static DeliverySite convertDeliverySite(com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite in) {
		if (in == null) {
			return null;
		}

		DeliverySite out = new DeliverySite();
		out.setConcessionCode(in.getConcessionCode());
		out.setDeliverySiteId(in.getDeliverySiteId());
		out.setDeliverySiteEANCode(in.getDeliverySiteEANCode());
		out.setGridArea(in.getGridArea());
		// Each source key is rebuilt as a report key carrying only its key number as the key id;
		// for example, a source list of three keys yields three report keys in the same order. An
		// empty source list yields an empty, non-null report list.
		KeyList convertedKeyList = null;
		if (in.getKeyList() != null) {
			convertedKeyList = new KeyList();
			for (int i = 0; i < in.getKeyList().getKeyCount(); i++) {
				Key convertedKey = new Key();
				convertedKey.setKeyId(in.getKeyList().getKey(i).getKeyNumber());
				convertedKeyList.addKey(convertedKey);
			}
		}
		// When the source has no key list, setKeyList is never called, so the output keeps its
		// default list instead of receiving null.
		if (convertedKeyList != null) {
			out.setKeyList(convertedKeyList);
		}
		out.setKeyOrderId(in.getKeyOrderId());
		out.setMainSwitchPosition(in.getMainSwitchPosition());
		out.setMeterBoard(in.getMeterBoard());
		out.setMeterPlacement(in.getMeterPlacement());
		out.setNetStation(convertNetStation(in.getNetStation()));
		// The premises type is passed on as its string form and is left unset when absent.
		if (in.getPremisesTypeId() != null) {
			out.setPremisesTypeId(in.getPremisesTypeId().toString());
		}
		out.setReadingArea(in.getReadingArea());
		out.setReadingInfo(in.getReadingInfo());
		out.setRealEstateCode(in.getRealEstateCode());
		out.setRealEstateName(in.getRealEstateName());
		out.setSelfReading(in.getSelfReading());
		out.setServis(convertServis(in.getServis()));
		out.setSiteStatus(in.getSiteStatus());
		// The site status is looked up in InstallationStatusType by its string form, so the source
		// value's text must match a constant name there; a missing status is left unset.
		if (in.getSiteStatusId() != null) {
			out.setSiteStatusId(InstallationStatusType.valueOf(in.getSiteStatusId().toString()));
		}
		out.setTechnicalNumber(in.getTechnicalNumber());
		return out;
	}

	/**
	 * Servis and NetStation both delegate to convertCoordinates, so a change to coordinate
	 * handling affects both.
	 */
	public static Servis convertServis(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis in) {
		if (in == null) {
			return null;
		}

		Servis out = new Servis();
		out.setCoordinates(convertCoordinates(in.getCoordinates()));
		out.setServisNumber(in.getServisNumber());
		return out;
	}

	public static NetStation convertNetStation(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation in) {
		if (in == null) {
			return null;
		}

		NetStation out = new NetStation();
		out.setCoordinates(convertCoordinates(in.getCoordinates()));
		out.setNetStationId(in.getNetStationId());
		return out;
	}

	/**
	 * Copies the X and Y values unchanged; no conversion between coordinate systems happens here.
	 */
	public static Coordinates convertCoordinates(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Coordinates in) {
		if (in == null) {
			return null;
		}

		Coordinates out = new Coordinates();
		out.setXCoordinate(in.getXCoordinate());
		out.setYCoordinate(in.getYCoordinate());
		return out;
	}

	/**
	 * The main address and the alternative address go through separate converters, and only the
	 * main address receives the country name default.
	 */
	public static CustomerData convertCustomerData(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData in) {
		if (in == null) {
			return null;
		}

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
	 * Unlike convertAddress, a missing or empty country name stays as it is, and only seven fields
	 * are copied.
	 */
	public static AlternativeAddress convertAlternativeAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.AlternativeAddress in) {
		if (in == null) {
			return null;
		}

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
	 * Applies the same "Sverige" fallback as convertDeliverySiteAddress, checked after the copy,
	 * so null and "" are both replaced.
	 */
	public static Address convertAddress(com.lannezo.wms.integration.messagehandler.data.amm.workorder.Address in) {
		if (in == null) {
			return null;
		}

		Address out = new Address();
		out.setCity(in.getCity());
		out.setCO(in.getCO());
		out.setCountryCode(in.getCountryCode());
		out.setCountryName(in.getCountryName());
		if (out.getCountryName() == null || out.getCountryName().equals("")) {
			out.setCountryName("Sverige");
		}
		out.setStreetNo(in.getStreetNo());
		out.setStreet(in.getStreet());
		out.setZipCode(in.getZipCode());
		return out;
	}

	/**
	 * The fully qualified return type names the same report class as the imported
	 * CurrentRegisterList.
	 */
	public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegisterList convertCurrentRegisterList(
			com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList in) {
		if (in == null) {
			return null;
		}

		CurrentRegisterList out = new CurrentRegisterList();
		for (int i = 0; i < in.getCurrentRegisterCount(); i++) {
			out.addCurrentRegister(convertCurrentRegister(in.getCurrentRegister(i)));
		}

		return out;
	}

	/**
	 * Carries the estimated reading and the lower and upper limits, which convertNewRegister does
	 * not copy; the nested meter reading goes through convertMeterReading.
	 */
	public static CurrentRegister convertCurrentRegister(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegister in) {
		if (in == null) {
			return null;
		}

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
	 * Same null and ordering behaviour as convertCurrentRegisterList: null input gives null, and
	 * entries keep their index order.
	 */
	public static NewRegisterList convertNewRegisterList(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList in) {
		if (in == null) {
			return null;
		}

		NewRegisterList out = new NewRegisterList();
		for (int i = 0; i < in.getNewRegisterCount(); i++) {
			out.addNewRegister(convertNewRegister(in.getNewRegister(i)));
		}

		return out;
	}

	/**
	 * Copies a subset of the current register's fields: constant, consumption, measurand name and
	 * unit, measure unit, SVK code and the meter reading.
	 */
	public static NewRegister convertNewRegister(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegister in) {
		if (in == null) {
			return null;
		}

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
	 * The reading value and date are copied directly, the category is looked up by its string
	 * form, and the reading type is translated from a one-letter code.
	 */
	public static MeterReading convertMeterReading(com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterReading in) {
		if (in == null) {
			return null;
		}

		MeterReading out = new MeterReading();
		out.setReading(in.getReading());
		// A missing category is left unset; a present one must match a ReadingCategoryType
		// constant name.
		if (in.getReadingCategory() != null) {
			out.setReadingCategory(ReadingCategoryType.valueOf(in.getReadingCategory().toString()));
		}
		out.setReadingDate(in.getReadingDate());
		// The letters map A to VALUE_1, B to VALUE_2, S to VALUE_3, Å to VALUE_4 and E to VALUE_5.
		// At most one test matches, because the letters differ. The comparison is case-sensitive,
		// so a lower-case "b" matches nothing and ends up as VALUE_1 through the fallback below. A
		// null type skips the whole block, so the output type stays unset.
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
			// The literal is a non-ASCII character, so the source file must be compiled with the
			// encoding it was saved in for this comparison to match.
			if (in.getReadingType().equals("Å")) {
				out.setReadingType(ReadingType.VALUE_4);
			}
			if (in.getReadingType().equals("E")) {
				out.setReadingType(ReadingType.VALUE_5);
			}
			if (out.getReadingType() == null) { // Unknown reading types fall back to the same type as "A"
				out.setReadingType(ReadingType.VALUE_1);
			}
		}
		return out;
	}

	/**
	 * Each of the four coded fields is converted only when present, by looking up the target
	 * constant with the source value's string form; reading day and time are copied as they are.
	 */
	public static CurrentReadingConfiguration convertCurrentReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration in) {
		if (in == null) {
			return null;
		}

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
	 * This mirrors convertCurrentReadingConfiguration step for step, so a change to one should
	 * normally be made to both.
	 */
	public static NewReadingConfiguration convertNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration in) {
		if (in == null) {
			return null;
		}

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
	 * Copies capacity, capacity decimal and meter id unchanged; convertNewMeter does the same for
	 * the new meter.
	 */
	public static CurrentMeter convertCurrentMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter in) {
		if (in == null) {
			return null;
		}

		CurrentMeter out = new CurrentMeter();
		out.setCapacity(in.getCapacity());
		out.setCapacityDecimal(in.getCapacityDecimal());
		out.setMeterId(in.getMeterId());
		return out;
	}

	public static NewMeter convertNewMeter(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter in) {
		if (in == null) {
			return null;
		}

		NewMeter out = new NewMeter();
		out.setCapacity(in.getCapacity());
		out.setCapacityDecimal(in.getCapacityDecimal());
		out.setMeterId(in.getMeterId());
		return out;
	}

	/**
	 * Copies the fuse and phase number unchanged; convertNewInstallationConfiguration below
	 * repeats this for the new configuration.
	 */
	public static CurrentInstallationConfiguration convertCurrentInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration in) {
		if (in == null) {
			return null;
		}

		CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();
		out.setFuse(in.getFuse());
		out.setPhaseNo(in.getPhaseNo());
		return out;
	}

	public static NewInstallationConfiguration convertNewInstallationConfiguration(com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration in) {
		if (in == null) {
			return null;
		}

		NewInstallationConfiguration out = new NewInstallationConfiguration();
		out.setFuse(in.getFuse());
		out.setPhaseNo(in.getPhaseNo());
		return out;
	}
}
