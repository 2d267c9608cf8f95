/*
 * Maps a utility service delivery point to the installation bean used by the installation
 * services, and maps an installation bean back to a delivery point. Before calling convert or
 * convertBack, set three instance flags through the setters. Two of them decide which groups of
 * address and errand fields convert writes. The third decides which concrete delivery point class
 * convertBack creates. Location names and ids are translated through LocationListsUtil in both
 * directions. convertBack also asks the installation and management services for the current
 * tariff. The two collection methods hand their lists to ConverterBase and return the list it
 * fills.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.ServiceDeliveryPointStatus;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.districtheating.ChangeableDistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ChangeableElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.psl.model.nil.NilData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;
import se.melritix.kss.ejb.service.installation.CompositeParishVO;

/**
 * Each instance keeps its own flags between calls. Callers that need different flag settings must
 * use separate instances or reset the flags before each call.
 */
public class DeliverySiteToInstallationBeanDataConverter extends ConverterBase<ServiceDeliveryPoint, InstallationBeanData>
{
	/**
	 * When true, convert skips the whole errand block, which holds meter board, fuse, the
	 * settlement and measure methods, house type, the meter address and installation type. The
	 * errand-only address copy sits inside that block too.
	 */
	private boolean convertOnlyNonErrandFields = false;
	/**
	 * Only convertBack reads this. ELECTRICITY is the default, and every other value gives the
	 * district heating class.
	 */
	private UtilityType delSiteUtilityType = UtilityType.ELECTRICITY;
	/**
	 * Decides whether convert writes street-level address parts in the common section, with nulls
	 * turned into "", or only in the errand block as raw values.
	 */
	private boolean convertAddressAsErrandOnly = false; //Address fields should only be translated as "errand fields"

	/**
	 * Sets whether to convert only non errand fields
	 */
	public void setConvertOnlyNonErrandFields(boolean convertOnlyNonErrandFields) {
		this.convertOnlyNonErrandFields = convertOnlyNonErrandFields;
	}

	/**
	 * Sets the utility type deciding which DeliverySite implementation convertBack returns
	 */
	public void setDelSiteUtilityType(UtilityType delSiteUtilityType) {
		// Any value other than ELECTRICITY, GAS included, makes convertBack build a district
		// heating delivery point. A null value makes convertBack throw NullPointerException,
		// because it calls equals on this field.
		this.delSiteUtilityType = delSiteUtilityType;
	}

	/**
	 * Builds a new bean on every call and never changes the source. It fills common and location
	 * fields first, then the errand block unless convertOnlyNonErrandFields is set, and finally
	 * leasehold and section, which are always written. Blank numeric text is skipped, non-numeric
	 * text throws NumberFormatException, and nil markers are swapped for NilData values before
	 * parsing.
	 */
	public InstallationBeanData convert(ServiceDeliveryPoint source) throws ApplicationException
	{
		InstallationBeanData installationBeanData = new InstallationBeanData();

		//Common fields
		installationBeanData.setIInstallationId(source.getDeliverySiteId());
		installationBeanData.setINetwork(source.getGridArea());
		// The source status is mapped to the bean's status code by DeliverySiteStatusConverter.
		// convertBack runs the reverse mapping.
		installationBeanData.setIStatus(DeliverySiteStatusConverter.getDeliverySiteStatusFromPSLStatus(source.getStatus()));
		installationBeanData.setiUtilityType(source.getUtility());

		//DeliverySite specific fields

		// Address:
		if (source.getAddress() != null) {

			// Only this branch turns null address parts into "". For example, a null stairs value
			// is stored here as "", but the errand branch keeps it as null.
			if (!convertAddressAsErrandOnly) {
				// Address specific fields
				installationBeanData.setIStreet(source.getAddress().getStreet() == null ? "" : source.getAddress().getStreet());
				installationBeanData.setIStreetNo(source.getAddress().getStreetNo() == null ? "" : source.getAddress().getStreetNo());
				installationBeanData.setILetter(source.getAddress().getStreetLetter() == null ? "" : source.getAddress().getStreetLetter());
				installationBeanData.setIStairs(source.getAddress().getStairs() == null ? "" : source.getAddress().getStairs());
				installationBeanData.setIEntrance(source.getAddress().getEntrance() == null ? "" : source.getAddress().getEntrance());
				installationBeanData.setIApartmentNo(source.getAddress().getApartmentNo() == null ? "" : source.getAddress().getApartmentNo());
				installationBeanData.setIObjectNo(source.getAddress().getObjectNo() == null ? "" : source.getAddress().getObjectNo());
			}
			// postal field
			installationBeanData.setIPostCode(source.getAddress().getZipCode());

			// location fields
			installationBeanData.setICounty(LocationListsUtil.getCountyId(source.getAddress().getCounty()));
			// The address holds names, while the bean holds ids. convertBack uses
			// LocationListsUtil to look the names up again from these ids.
			installationBeanData.setIMunicipality(LocationListsUtil.getMunicipalityId(source.getAddress().getMunicipality()));
			installationBeanData.setIParish(LocationListsUtil.getParishId(source.getAddress().getParish()));

			installationBeanData.setIPostCode(source.getAddress().getZipCode());
			// The city is stored as the post address, and convertBack reads it back into the
			// address city.
			installationBeanData.setIPostAddress(source.getAddress().getCity());
		}
        // The blank check stops a null type from reaching equals. Only the exact text "GAS" sets
        // the flag to "Y", and in every other case the bean keeps its own default. convertBack
        // uses the "Y" flag to choose the GAS utility.
        if (!StringUtil.isBlank(source.getDeliverySiteType()) && source.getDeliverySiteType().equals(DeliverySiteType.GAS)){
            installationBeanData.setIGas("Y");
        }

        installationBeanData.setIPropertyNo(source.getPropertyNo());
		installationBeanData.setIReadingPathNo(source.getReadingPathNo());

		installationBeanData.setIDistrict(source.getDistrict());
		installationBeanData.setIInvoiceInfo(source.getInvoceInfo());
		installationBeanData.setITechnicalNo(source.getTechnicalNo());
		installationBeanData.setIScbCode(source.getScbCode());
		installationBeanData.setISniCode(source.getSniCode());
		installationBeanData.setIVoltage(source.getVoltage());
		installationBeanData.setIReadingInfo(source.getReadingInfo());
		installationBeanData.setIConcessionArea(source.getConsessionNo());
		installationBeanData.setIConnectedPower(source.getConnectedPower());

		// DateUtil formats the date as text, and a null date stays null. convertBack parses the
		// text again with parseSimpleDate.
		installationBeanData.setIConnectedPowerStartDate(source.getConnectedPowerStartDate() != null ? DateUtil.formatDate(source.getConnectedPowerStartDate()) : null);
		installationBeanData.setIReadingArea(source.getReadingArea());
		installationBeanData.setIWorkDistrict(source.getWorkDistrict());
		if (source.getCategoryLevel() != null) {
			// The category level is stored as decimal text, so a level of 3 becomes "3".
			// convertBack parses it back into an int.
			installationBeanData.setICategoryLevel(Integer.toString(source.getCategoryLevel().intValue()));
		}

        installationBeanData.setISubStationId(source.getNetStationId());
        // A blank coordinate skips the setter, so the bean keeps its default. Non-numeric text
        // throws NumberFormatException, which this method does not catch. convertBack turns 0 into
        // "", so a coordinate of "0" comes back as "".
        if(!StringUtil.isBlank(source.getXCoordinate())){
        installationBeanData.setISubStationXPosition(Integer.parseInt(source.getXCoordinate()));
        }
        if(!StringUtil.isBlank(source.getYCoordinate())){
        installationBeanData.setISubStationYPosition(Integer.parseInt(source.getYCoordinate()));
        }
        installationBeanData.setIBlock(source.getBlock());
        installationBeanData.setIPlot(source.getPlot());
        installationBeanData.setIStatusDate(source.getStatusDate() != null ? DateUtil.formatDate(source.getStatusDate()) : null);
        // nilInt turns a nil marker into the text of NilData.INTEGER before Integer.parseInt runs.
        // The marker therefore becomes the nil integer value and does not cause a parse failure.
        // Any other non-numeric text still throws.
        if(!StringUtil.isBlank(source.getOverloadProtectionId())){
        installationBeanData.setOverloadProtectionId(Integer.parseInt(nilInt(source.getOverloadProtectionId())));
        }
        if(!StringUtil.isBlank(source.getOverloadProtectionFuse())){
        installationBeanData.setOverloadProtectionFuse(Integer.parseInt(nilInt(source.getOverloadProtectionFuse())));
        }
        if(!StringUtil.isBlank(source.getOverloadProtectionPhase())){
        installationBeanData.setOverloadProtectionPhase(Integer.parseInt(nilInt(source.getOverloadProtectionPhase())));
        }
        installationBeanData.setIHouseTypeOther(source.getPremisesTypeOther());
        // These flags are copied only when present, so a null Boolean leaves the bean's own value
        // unchanged.
        if(source.getOfficialAddress() != null){
        	installationBeanData.setOfficialAddress(source.getOfficialAddress());
        }
        if(source.getUnclearLocation() != null){
        	installationBeanData.setUnclearLocation(source.getUnclearLocation());
        }

		// Errand fields are written only when the converter is not limited to non-errand fields.
		if (!convertOnlyNonErrandFields)
		{
			// ErrandSpecific:
			//Address - Only used in errand case
			if (convertAddressAsErrandOnly && source.getAddress() != null) {
				installationBeanData.setIStreet(source.getAddress().getStreet());
				installationBeanData.setIStreetNo(source.getAddress().getStreetNo());
				installationBeanData.setILetter(source.getAddress().getStreetLetter());
				installationBeanData.setIStairs(source.getAddress().getStairs());
				installationBeanData.setIEntrance(source.getAddress().getEntrance());
				installationBeanData.setIApartmentNo(source.getAddress().getApartmentNo());
				installationBeanData.setIObjectNo(source.getAddress().getObjectNo());
			}

			installationBeanData.setIMeterboard(source.getMeterBoard());
			// A nil fuse value becomes the text "#NIL#" through nilString. Any other value becomes
			// its decimal text.
			if (source.getFuse() != null)  {
					installationBeanData.setIFuse(nilString(source.getFuse()));
			}

			installationBeanData.setICategoryCode(source.getCategoryCode());

			installationBeanData.setIFuseType(source.getFuseClass());
			installationBeanData.setIMeterPlacement(source.getMeterPlacement());
			installationBeanData.setIReadingInterval(source.getReadingInterval());
			installationBeanData.setIReadingMethod(source.getReadingMethod());

			if (source.getSettlementMethod() != null) {
				// The bean stores the enum's string value. convertBack rebuilds the enum with
				// SettlementMethod.getSettlementMethod when the text is not blank.
				installationBeanData.setICalculationMethod(source.getSettlementMethod().getValue());
			}

			if (source.getMeasureMethod() != null) {
				installationBeanData.setIMeasureMethod(source.getMeasureMethod().getValue());
			}

			installationBeanData.setIThread(source.getThread());

			// The numeric premises type id wins over the free-text house type. For example, an id
			// of 12 gives "12" even when a house type text is also present. convertBack parses
			// this text with Integer.valueOf.
			if (source.getPremisesTypeId() != null) {
				installationBeanData.setIHouseType(source.getPremisesTypeId().toString());
			} else {
				installationBeanData.setIHouseType(source.getHouseType());
			}

			// Three outcomes: null leaves the field unset, true gives "Y" and false gives "N".
			// convertBack maps everything except "Y" to false, so a null value comes back as
			// false.
			if (source.isSelfReading() != null) {
				installationBeanData.setISelfReading(source.isSelfReading().booleanValue() ? "Y" : "N");
			}

			installationBeanData.setIKeyNo(source.getKeyNo());
			installationBeanData.setIPhaseNo(source.getPhaseNo());

			installationBeanData.setIMeterEntrance(source.getMeterEntrance());
			installationBeanData.setIMeterStairs(source.getMeterStairs());
			installationBeanData.setIMeterLetter(source.getMeterLetter());
			installationBeanData.setIMeterStreetNo(source.getMeterStreetNo());
			installationBeanData.setIMeterStreet(source.getMeterStreet());

            //installation type
            installationBeanData.setIInstallationType(source.getSiteType());
            // convertBack writes the installation type into both deliverySiteType and siteType.
            installationBeanData.setIInstallationSubType(source.getSubSiteType());
		}


		// Leasehold and section sit outside the errand block, so every call converts them. A nil
		// marker becomes NilData.INTEGER before parsing.
		if (!StringUtil.isBlank(source.getLeasehold())) {
			installationBeanData.setILeasehold(Integer.parseInt(nilInt(source.getLeasehold())));
		}

		if (!StringUtil.isBlank(source.getSection())) {
			installationBeanData.setISection(Integer.parseInt(nilInt(source.getSection())));
		}
		return installationBeanData;
	}

	/**
	 * Returns the nil marker if the value is nil,
	 *   else the value as a string
	 */
	private String nilString(Integer value){
	    		// For example, a nil Integer gives "#NIL#", and 25 gives "25". A null value that
	    		// NilData does not treat as nil would throw NullPointerException at toString.
	    		if(NilData.isNil(value)){
	    		 	return "#NIL#";
	    	 	}
	    return value.toString();
	}

	/**
	 * Returns the nil integer as a string if the value is nil,
	 *   else the original value
	 */
	private String nilInt(String value){
	    		// A nil marker gives the text of NilData.INTEGER so that Integer.parseInt can read
	    		// it. Any other text is returned unchanged for the caller to parse.
	    		if(NilData.isNil(value)){
	    		 	return NilData.INTEGER.toString();
	    	 	}
	    return value;
	}

	/**
	 * Convert a list of source objects to a list of target objects.
	 *
	 * @param deliverySiteList
	 * @return
	 */
	public List<InstallationBeanData> convertCollection(List<ServiceDeliveryPoint> deliverySiteList) throws ApplicationException
	{
		List<InstallationBeanData> installationBeanDataList = new ArrayList<InstallationBeanData>();
		// ConverterBase receives the source list and the empty target list in that order, and
		// fills the target list.
		super.convertCollection(deliverySiteList, installationBeanDataList);
		return installationBeanDataList;
	}

	/**
	 * Convert back
	 */
	public ServiceDeliveryPoint convertBack(InstallationBeanData source) throws ApplicationException {
		// Creates the electricity or district heating class from delSiteUtilityType. It fills the
		// delivery point from the bean and config, resolves location names, then adds the current
		// tariff code. The tariff lookup is the only part that calls remote services.
		ServiceDeliveryPoint deliverySite;
		if (delSiteUtilityType.equals(UtilityType.ELECTRICITY)) {
			deliverySite = new ChangeableElectricityServiceDeliveryPoint();
		} else {
			deliverySite = new ChangeableDistrictHeatingServiceDeliveryPoint();
		}
			// Atributes
			if (!StringUtil.isBlank(source.getICalculationMethod())) {
				// The settlement method is set only when the bean holds non-blank text, so
				// otherwise the object keeps its default.
				deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(source.getICalculationMethod()));
			}

			deliverySite.setMeterBoard(source.getIMeterboard());

			ConnectionPoint connectionPoint = new ConnectionPoint();
			connectionPoint.setConnectionPointNumber(source.getIServisNo());
			deliverySite.setConnectionPoint(connectionPoint);

            // Remote reading defaults to false and becomes true only for reading method code "2".
            // Calling "2".equals on the reading method keeps a null value from failing.
            deliverySite.setRemotelyRead(false);
            if (null != source.getIReadingMethod() && "2".equals(source.getIReadingMethod()) )
            {
                deliverySite.setRemotelyRead(true);
            }

			// Attributes
			deliverySite.setDeliverySiteId(source.getIInstallationId());

			// Gridowner ID
			deliverySite.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());

			// Connection Point

			deliverySite.setConnectionPoint(new ConnectionPoint());
			deliverySite.getConnectionPoint().setConnectionPointNumber(source.getIServisNo());

			// Only "Y" selects GAS, and any other value, null included, selects ELECTRICITY. This
			// is decided separately from the delivery point class chosen above.
			if ("Y".equals(source.getIGas()))
			{
				deliverySite.setUtility(UtilityType.GAS);
			}
			else
			{
				deliverySite.setUtility(UtilityType.ELECTRICITY);
			}

			// Address:
			Address address = new Address();
			address.setStreet(source.getIStreet());
			address.setStreetNo(source.getIStreetNo());
			address.setStreetLetter(source.getILetter());
			address.setCity(source.getIPostAddress());
			address.setZipCode(source.getIPostCode());
			// The country code always comes from the installation config and not from the bean.
			address.setCountry(WMSConfig.getInstallationProperty().getCountryCode());
			// Apartment related fields
			address.setStairs(source.getIStairs());
			address.setApartmentNo(source.getIApartmentNo());
			address.setObjectNo(source.getIObjectNo());
			address.setEntrance(source.getIEntrance());
			address.setCountry(WMSConfig.getInstallationProperty().getCountryCode());
			// Optional location fields
			if (!StringUtil.isBlank(source.getICounty()))
			{
				// With a county, the municipality is looked up by id within that county, and a
				// null result leaves the name unset. Without a county, the name is looked up from
				// the municipality id alone.
				CompositeMunicipalityVO municipality = LocationListsUtil.getMunicipalityById(source.getIMunicipality(), source.getICounty());
				if (municipality != null) {
					address.setMunicipality(municipality.getMunicipalityName());
				}
			} else {
					address.setMunicipality(LocationListsUtil.getMunicipalityName(source.getIMunicipality()));
			}
			// A parish lookup scoped to county and municipality needs both of them. If either is
			// blank, the name is looked up from the parish id alone.
			if (!StringUtil.isBlank(source.getICounty()) && !StringUtil.isBlank(source.getIMunicipality()))
			{
				CompositeParishVO parishVO =
						  LocationListsUtil.getParishById(source.getIParish(), source.getICounty(), source.getIMunicipality());
				if (parishVO != null) {
					address.setParish(parishVO.getParishName());
				}
			} else {
					address.setParish(LocationListsUtil.getParishName(source.getIParish()));
			}
			// The county name is looked up even when the county id is blank. What comes back then
			// depends on LocationListsUtil.
			address.setCounty(LocationListsUtil.getCountyName(source.getICounty()));

			deliverySite.setAddress(address);

			if (!StringUtil.isBlank(source.getIStatus())) {
				// The status id is set only for non-blank status text. The status object on the
				// next lines is converted even when the text is blank.
				deliverySite.setSiteStatusId(DeliverySiteStatusIdConverter.getDeliverySiteStatusId(source.getIStatus()));
			}

			ServiceDeliveryPointStatus status = DeliverySiteStatusConverter.getDeliverySiteStatus(source.getIStatus());

			deliverySite.setStatus(status);
            deliverySite.setOfficialAddress(source.isOfficialAddress());
            deliverySite.setUnclearLocation(source.isUnclearLocation());
            // The status date text is parsed with DateUtil.parseSimpleDate. The connected power
            // date below is parsed the same way.
            deliverySite.setStatusDate(DateUtil.parseSimpleDate(source.getIStatusDate()));
			deliverySite.setConnectedPower(source.getIConnectedPower());
			deliverySite.setConnectedPowerDate(DateUtil.parseSimpleDate(source.getIConnectedPowerStartDate()));

			// The contract object carries only the contract number.
			Contract contract = new Contract();
			contract.setContractNo(source.getIContractNo());
			deliverySite.setContract(contract);

			deliverySite.setConsessionNo(source.getIConcessionArea());
			// The main fuse size gets the raw fuse text. The numeric fuse is parsed later and
			// throws NumberFormatException on non-numeric text.
			deliverySite.setMainFuseSize(source.getIFuse());

			if (!StringUtil.isBlank(source.getIMeasureMethod())) {
				deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(source.getIMeasureMethod()));
			}
			deliverySite.setMunicipalityCode(source.getIMunicipality());
			deliverySite.setPhaseNo(source.getIPhaseNo());

			if (!StringUtil.isBlank(source.getIPhaseNo())) {
				deliverySite.setPhaseNo(source.getIPhaseNo());
			}

			deliverySite.setReadingInterval(source.getIReadingInterval());
			deliverySite.setReadingMethod(source.getIReadingMethod());
			deliverySite.setScbCode(source.getIScbCode());
			deliverySite.setSniCode(source.getISniCode());
			deliverySite.setTechnicalNo(source.getITechnicalNo());
			deliverySite.setVoltage(source.getIVoltage());
			// A position of 0 counts as absent and becomes "". For example, X=0 gives "" and
			// X=6543 gives "6543".
			deliverySite.setXCoordinate(source.getISubStationXPosition() != 0 ? String.valueOf(source.getISubStationXPosition()) : "");
			deliverySite.setYCoordinate(source.getISubStationYPosition() != 0 ? String.valueOf(source.getISubStationYPosition()) : "");

			if (!StringUtil.isBlank(source.getICalculationMethod())) {
				deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(source.getICalculationMethod()));
			}

			deliverySite.setMeterBoard(source.getIMeterboard());
			deliverySite.setPropertyNo(source.getIPropertyNo());
            if (null != source.getIReadingMethod() && "2".equals(source.getIReadingMethod()) )
            {
                deliverySite.setRemotelyRead(true);
            }
            // The installation type fills both the delivery site type and the site type.
            deliverySite.setDeliverySiteType(source.getIInstallationType());
            deliverySite.setDeliverySiteStartDate(DateUtil.parseSimpleDate(source.getIActiveDate()));

			deliverySite.setGridArea(source.getINetwork());
			deliverySite.setSiteType(source.getIInstallationType());
			deliverySite.setSubSiteType(source.getIInstallationSubType());
			deliverySite.setReadingArea(source.getIReadingArea());
			// Only "Y" gives true, and null, "N" or any other text gives false.
			deliverySite.setSelfReading("Y".equals(source.getISelfReading()));
			// House type text must be numeric, because Integer.valueOf throws
			// NumberFormatException otherwise. The same text also looks up the display name
			// through InstallationUtil.
			if(!StringUtil.isBlank(source.getIHouseType()))
			{
			deliverySite.setHouseType(InstallationUtil.getInstallationHouseTypeName(source.getIHouseType()));
			deliverySite.setPremisesTypeId(Integer.valueOf(source.getIHouseType()));
			}
			deliverySite.setPremisesTypeOther(source.getIHouseTypeOther());
			deliverySite.setMeterPlacement(source.getIMeterPlacement());
			deliverySite.setNetStationId(source.getISubStationId());

			if (!StringUtil.isBlank(source.getIFuse())) {
				deliverySite.setFuse(Integer.parseInt(source.getIFuse()));
			}
			deliverySite.setFuseClass(source.getIFuseType());
			if (!StringUtil.isBlank(source.getICategoryLevel())) {
				// Blank text leaves the category level unset. Non-blank text must be numeric.
				deliverySite.setCategoryLevel(Integer.parseInt(source.getICategoryLevel()));
			}
			deliverySite.setCategoryCode(source.getICategoryCode());
			deliverySite.setReadingInfo(source.getIReadingInfo());
			deliverySite.setReadingPathNo(source.getIReadingPathNo());
			if (!StringUtil.isBlank(source.getIConnectedPowerStartDate())) {
				deliverySite.setConnectedPowerStartDate(DateUtil.parseSimpleDate(source.getIConnectedPowerStartDate()));
			}

			deliverySite.setInvoceInfo(source.getIInvoiceInfo());
			deliverySite.setKeyNo(source.getIKeyNo());
			deliverySite.setThread(source.getIThread());
			deliverySite.setWorkDistrict(source.getIWorkDistrict());
			deliverySite.setMeterStreet(source.getIMeterStreet());
			deliverySite.setMeterStreetNo(source.getIMeterStreetNo());
			deliverySite.setMeterLetter(source.getIMeterLetter());
			deliverySite.setMeterStairs(source.getIMeterStairs());
			deliverySite.setMeterEntrance(source.getIMeterEntrance());

			// Overload protection values are Integers in the bean and text on the delivery point.
			// Null values are skipped.
			if (source.getOverloadProtectionId() != null) {
				deliverySite.setOverloadProtectionId(source.getOverloadProtectionId().toString());
			}

			if (source.getOverloadProtectionFuse() != null) {
				deliverySite.setOverloadProtectionFuse(source.getOverloadProtectionFuse().toString());
			}

			if (source.getOverloadProtectionPhase() != null) {
				 deliverySite.setOverloadProtectionPhase(source.getOverloadProtectionPhase().toString());
			}
			deliverySite.setDistrict(source.getIDistrict());
			deliverySite.setBlock(source.getIBlock());
			deliverySite.setPlot(source.getIPlot());

			// Leasehold and section are turned into decimal text only when present.
			if (source.getILeasehold() != null) {
				deliverySite.setLeasehold(source.getILeasehold().toString());
			}

			if (source.getISection() != null) {
				deliverySite.setSection(source.getISection().toString());
			}

			deliverySite.setGisServerId(source.getIGisServerId());

			deliverySite.setOfficialAddress(new Boolean(source.isOfficialAddress()));

			// Asks the installation service for the tariff code valid on the current SQL date. If
			// that code is not blank, it stores the code and fetches the matching tariff list.
			// Every exception, runtime ones included, is wrapped in ApplicationException, so
			// callers only ever see that type.
			try {
				String iProductCode = ServiceProvider.getInstallationService()
														 .findTariffByDate(source.getIInstallationId(), XDINUtil.getCurrentDateSQL());

				if (!StringUtil.isBlank(iProductCode)) {
					//add product name and code to the delivery site object
					deliverySite.setProductCode(iProductCode);

					ProductBeanData productBeanData = new ProductBeanData();
					productBeanData.setPrProductCode(iProductCode);
					Collection<ProductBeanData> productVOList = ServiceProvider.getManagementService()
																							.getTariffList(productBeanData);

					if (productVOList != null && !productVOList.isEmpty())
					{
						for (ProductBeanData productBeanDataTmp : productVOList)
						{
							// The first non-null entry whose product code equals the tariff code
							// decides the product name and ends the loop. If no entry matches, the
							// product name stays unset.
							if (productBeanDataTmp != null &&
								 productBeanDataTmp.getPrProductCode().equals(iProductCode))
							{
								deliverySite.setProductName(productBeanDataTmp.getPrProductCode());
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				throw new ApplicationException(e);
			}

			return deliverySite;
	}


	/**
	 * Convert back a list of InstallationBeanData objects to a list of ServiceDeliveryPoint objects
	 *
	 * @param installationBeanDataList
	 * @return
	 */
	public List<ServiceDeliveryPoint> convertBackCollection(List<InstallationBeanData> installationBeanDataList) throws ApplicationException {
  	   	List<ServiceDeliveryPoint> deliverySiteList = new ArrayList<ServiceDeliveryPoint>();
		// Unlike convertCollection, the empty target list is passed first and the source list
		// second.
		super.convertBackCollection(deliverySiteList, installationBeanDataList);
        return deliverySiteList;
	}


	/**
	 * Only GAS is compared against the source's delivery site type in convert.
	 */
	public static interface DeliverySiteType {
		public static String GAS = "GAS";
		public static String ELETRICITY = "EL";
	}

	public boolean isConvertAddressAsErrandOnly() {
		return convertAddressAsErrandOnly;
	}

	/**
	 * When set, street-level address parts are written only by the errand block, without ""
	 * substitution. They are skipped entirely if convertOnlyNonErrandFields is also true.
	 */
	public void setConvertAddressAsErrandOnly(boolean convertAddressAsErrandOnly) {
		this.convertAddressAsErrandOnly = convertAddressAsErrandOnly;
	}
}
