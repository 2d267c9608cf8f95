/*
 * Maps a case's general data onto an errand: errand header fields, the original delivery point,
 * and for installation change cases a second, changed delivery point. The composite's case data is
 * handed back unchanged by loadAdditionalData and then consumed by convertLoadedData. The changed
 * site is built with the same delivery site conversion as the original. Each of its fields is then
 * overridden from the case's CHANGED installation info, falling back to its ORIGINAL info field by
 * field. Customer, address and latest contract are filled inside the delivery site conversion, so
 * both sites receive them.
 */
package com.norlelor.wms.ext.psl.service.core.loader.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteStatusIdConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.ext.psl.service.core.loader.BaseLoader;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;

/**
 * Loader for loading general information for all the cases.
 * 
 */
public class GeneralLoader extends BaseLoader<BaseCaseData>{

	/**
	 * Compared against the installation's gas flag; any other value, including null, makes the
	 * site an electricity site.
	 */
	private static final String YES = "Y";

	/**
	 * No lookup is done here; the case data already carried by the composite is the loaded data.
	 */
	@Override
	protected BaseCaseData loadAdditionalData(FunctionDataComposite integrationComposite, ExtendedErrand errand){
		return integrationComposite.getCaseData();
	}

	/**
	 * The errand header is filled first, then the original site. The change site is handled only
	 * for installation change cases, after the original.
	 */
	@Override
	protected void convertLoadedData(BaseCaseData caseData, ExtendedErrand errand) {
		convertErrand(caseData, errand);
		convertDeliverySite(caseData, errand.getOriginalData(ElectricityServiceDeliveryPoint.class));
		convertInstallationChangeCase(caseData, errand);
	}

	private void convertErrand(BaseCaseData caseData, ExtendedErrand errand) {

		// Case id and case type id are parsed without a blank check, so they must be numeric
		// strings. The optional ids below are guarded, and a blank value leaves the errand's
		// previous value in place.
		errand.setId(Long.valueOf(caseData.getCaseId()));

		// A null case date keeps whatever errand date was already set.
		if (caseData.getCaseDateTime() != null) {
			errand.setErrandDate(caseData.getCaseDateTime());
		}
		errand.setOrderNumber(caseData.getProjectNo());
		if (!StringUtil.isBlank(caseData.getPerformerUnitId())) {
			errand.setPerformerUnitId(Long.valueOf(caseData.getPerformerUnitId()));
		}
		errand.setErrandTypeId(Integer.valueOf(caseData.getCaseTypeId()));
		if (!StringUtil.isBlank(caseData.getMainCaseId())) {
			errand.setParentId(Long.valueOf(caseData.getMainCaseId()));
		}
		errand.setErrandInformation(caseData.getCaseInfo());
		// Status is written from the status id here and again from the status text further down.
		// The later non-blank value wins: with both filled, the text replaces the id.
		if (!StringUtil.isBlank(caseData.getStatusId())) {
			errand.setStatus(caseData.getStatusId());
		}
		if (!StringUtil.isBlank(caseData.getRegionId())) {
			errand.setRegionId(Integer.valueOf(caseData.getRegionId()));
		}
		if (!StringUtil.isBlank(caseData.getDistrictId())) {
			errand.setDistrictId(Integer.valueOf(caseData.getDistrictId()));
		}
		if (!StringUtil.isBlank(caseData.getCaseReasonId())) {
			errand.setReason(caseData.getCaseReasonId());
		}
		if (!StringUtil.isBlank(caseData.getExtWorkOrderRefNumber())) {
			errand.setExternalErrandId(caseData.getExtWorkOrderRefNumber());
		}
		if (!StringUtil.isBlank(caseData.getStatus())) {
			errand.setStatus(caseData.getStatus());
		}

        // Case type ids "160" or "170" give a new installation name and "162" a terminate name;
        // any other id keeps the change installation name. The comparison is by string, so "0160"
        // would not match.
        String caseType = caseData.getCaseTypeId();
        
		String errandTypeName = ExtendedErrand.ErrandTypeNameEnum.CHANGE_INSTALLATION.getName();
        
        if (caseType.equals(Integer.toString(160)) || caseType.equals(Integer.toString(170)))
        	errandTypeName = ExtendedErrand.ErrandTypeNameEnum.NEW_INSTALLATION.getName();
        else if (caseType.equals(Integer.toString(162)))
        	errandTypeName = ExtendedErrand.ErrandTypeNameEnum.TERMINATE_INSTALLATION.getName();
        errand.setErrandTypeName(errandTypeName);
	}

	/**
	 * Runs only when the case carries customer info. Otherwise the site's customer is left as it
	 * was. Only id, type, names and organisation number are copied.
	 */
	private void convertCustomer(BaseCaseData caseData, ElectricityServiceDeliveryPoint deliverySite) {

		if (caseData.getCustomerInfo() != null) {

			CustomerBeanData customerBeanData = caseData.getCustomerInfo();
			Customer customer = new Customer();

			customer.setCustomerId(customerBeanData.getCCustomerId());
			customer.setCustomerType(customerBeanData.getCCustomerType());
			customer.setFirstName(customerBeanData.getCFirstName());
			customer.setLastName(customerBeanData.getCLastName());
			customer.setOrganizationNo(customerBeanData.getCOrgNo());
			
			deliverySite.setCustomer(customer);
		}
	}

	/**
	 * Fills the given site from the case and its installation info. The installation info is
	 * dereferenced without a null check, so the case must carry it. It is called for the original
	 * site and again for the change site.
	 */
	private void convertDeliverySite(BaseCaseData caseData, ElectricityServiceDeliveryPoint deliverySite) {

		deliverySite.setDeliverySiteId(caseData.getInstallationId());
		deliverySite.setGridArea(caseData.getNetwork());
		InstallationBeanData installationInfo = caseData.getInstallationInfo();

		if (YES.equals(installationInfo.getIGas())) {
			deliverySite.setUtility(UtilityType.GAS);
		} else {
			deliverySite.setUtility(UtilityType.ELECTRICITY);
		}

		// The one raw status feeds two converters, giving both a status and a status id. A blank
		// raw status leaves both unchanged.
		if (!StringUtil.isBlank(installationInfo.getIStatus())) {
			deliverySite.setStatus(DeliverySiteStatusConverter.getDeliverySiteStatus(installationInfo.getIStatus()));
			deliverySite.setSiteStatusId(DeliverySiteStatusIdConverter.getDeliverySiteStatusId(installationInfo.getIStatus()));
		}
		
		if (!StringUtil.isBlank(installationInfo.getIStatusDate())) {
			deliverySite.setStatusDate(DateUtil.parseSimpleDate(installationInfo.getIStatusDate()));
		}

		// The grid owner code comes from the actor configuration, not from the case.
		deliverySite.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		deliverySite.setBlock(installationInfo.getIBlock());
		deliverySite.setPlot(installationInfo.getIPlot());

		if (installationInfo.getISection() != null) {
			deliverySite.setSection(installationInfo.getISection().toString());
		}
		if (installationInfo.getILeasehold() != null) {
			deliverySite.setLeasehold(installationInfo.getILeasehold().toString());
		}
		// The premises type id is parsed from the house type string, and the house type name is
		// then looked up from that id. A blank house type leaves both unset.
		if (!StringUtil.isBlank(installationInfo.getIHouseType())) {
			deliverySite.setPremisesTypeId(Integer.valueOf(installationInfo.getIHouseType()));
			if (deliverySite.getPremisesTypeId() != null) {
				deliverySite.setHouseType(InstallationUtil.getInstallationHouseTypeName(deliverySite.getPremisesTypeId().toString()));
			}	
		}

		deliverySite.setPremisesTypeOther(installationInfo.getIHouseTypeOther());
		deliverySite.setMunicipalityCode(installationInfo.getIMunicipality());
		deliverySite.setMeterPlacement(installationInfo.getIMeterPlacement());
		deliverySite.setOfficialAddress(installationInfo.isOfficialAddress());
		deliverySite.setUnclearLocation(installationInfo.isUnclearLocation());
		// Unlike the status date and the connected power date, the start date is parsed without a
		// blank check.
		deliverySite.setDeliverySiteStartDate(DateUtil.parseSimpleDate(installationInfo.getIActiveDate()));
		deliverySite.setXCoordinate(String.valueOf(installationInfo.getISubStationXPosition()));
		deliverySite.setYCoordinate(String.valueOf(installationInfo.getISubStationYPosition()));
		deliverySite.setVoltage(installationInfo.getIVoltage());
		deliverySite.setTechnicalNo(installationInfo.getITechnicalNo());
		deliverySite.setSniCode(installationInfo.getISniCode());
		deliverySite.setScbCode(installationInfo.getIScbCode());
		deliverySite.setReadingInfo(installationInfo.getIReadingInfo());

		// The concession number is taken from the case data rather than from the installation
		// info.
		deliverySite.setConsessionNo(caseData.getConcessionArea());

		String powerStartDate = installationInfo.getIConnectedPowerStartDate();
		if (!StringUtil.isBlank(powerStartDate)) {
			deliverySite.setConnectedPowerStartDate(DateUtil.parseSimpleDate(powerStartDate));
		}
		
		// Each call creates a new connection point, replacing any earlier one on the site.
		ConnectionPoint connectionPoint = new ConnectionPoint();
		connectionPoint.setConnectionPointNumber(installationInfo.getIServisNo());
		deliverySite.setConnectionPoint(connectionPoint);
		
		// Reading method "2" means the site is read remotely
		deliverySite.setRemotelyRead(false);
		// The reading method is read from the site itself, so on the original site it is whatever
		// was already there; on the change site it is set later and the flag is recomputed there.
		if (!StringUtil.isBlank(deliverySite.getReadingMethod())) {
			// Any other non-blank reading method leaves the flag false.
			if ("2".equals(deliverySite.getReadingMethod())) {
				deliverySite.setRemotelyRead(true);
			}
		}
		
		// Overload protection values are stored as strings; a null leaves the site's earlier
		// value.
		if (installationInfo.getOverloadProtectionId() != null) {
			deliverySite.setOverloadProtectionId(installationInfo.getOverloadProtectionId().toString());	
		}
		if (installationInfo.getOverloadProtectionFuse() != null) {
			deliverySite.setOverloadProtectionFuse(installationInfo.getOverloadProtectionFuse().toString());
		}
		if (installationInfo.getOverloadProtectionPhase() != null) {
			deliverySite.setOverloadProtectionPhase(installationInfo.getOverloadProtectionPhase().toString());
		}

		// The address is rebuilt fresh here, then the customer and latest contract are applied.
		// The change case later overrides individual address fields on this address object, so it
		// must exist first.
		convertDeliverySiteAddress(deliverySite, caseData.getInstallationInfo());
		convertCustomer(caseData, deliverySite);
		convertLatestContract(caseData, deliverySite);
	}

	/**
	 * Applies only when the installation info is a composite that can carry a latest contract. The
	 * contract's product id is also copied onto the site's own product code.
	 */
	private void convertLatestContract(	BaseCaseData caseData, ElectricityServiceDeliveryPoint deliverySite) {
		if (!(caseData.getInstallationInfo() instanceof CompositeInstallationVO)) {
			return;
		}
		ContractVO contractVO = ((CompositeInstallationVO) caseData.getInstallationInfo()).getLatestContract();
		if (contractVO != null) {
			Contract contract = new Contract();
			contract.setProductCode(contractVO.getProductId());
			contract.setProductFrom(contractVO.getStartDate());
			contract.setContractNo(contractVO.getContractId());
			contract.setProductTo(contractVO.getEndDate());
			contract.setStatus(contractVO.getStatus());
			deliverySite.setContract(contract);
			deliverySite.setProductCode(contractVO.getProductId());
		}
	}

	/**
	 * Other case types return immediately. The change site first gets the same base conversion and
	 * the case contract. Each field is then resolved from CHANGED info, falling back to ORIGINAL
	 * info.
	 */
	private void convertInstallationChangeCase(final BaseCaseData caseData, final ExtendedErrand errand) {
		if (!(caseData instanceof InstallationChangeCase)) {
			return;
		}
		
		InstallationChangeCase icc = (InstallationChangeCase) caseData;
		ElectricityServiceDeliveryPoint deliverySite = errand.getChangeData(ElectricityServiceDeliveryPoint.class);
		convertDeliverySite(icc, deliverySite);
		convertCaseContract(icc, deliverySite);

		// Both infos are dereferenced unconditionally below, so the case must hold both entries.
		CaseInstallationInfoData changedData = icc.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData originalData = icc.getCaseInstallationInfo("ORIGINAL");

		// For measure method, settlement method, fuse and premises type, both infos blank leaves
		// the site's current value. For meter board, reading interval, reading method, connected
		// power and phase number, the original value is copied even when blank.
		if (!StringUtil.isBlank(changedData.getMeasureMethod())) {
			deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(changedData.getMeasureMethod()));
		} else if (!StringUtil.isBlank(originalData.getMeasureMethod())) {
			deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(originalData.getMeasureMethod()));
		}

		if (!StringUtil.isBlank(changedData.getCalculationMethod())) {
			deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(changedData.getCalculationMethod()));
		} else if (!StringUtil.isBlank(originalData.getCalculationMethod())) {
			deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(originalData.getCalculationMethod()));
		}

		if (!StringUtil.isBlank(changedData.getMeterBoard())) {
			deliverySite.setMeterBoard(changedData.getMeterBoard());
		} else {
			deliverySite.setMeterBoard(originalData.getMeterBoard());
		}

		if (!StringUtil.isBlank(changedData.getReadingInterval())) {
			deliverySite.setReadingInterval(changedData.getReadingInterval());
		} else {
			deliverySite.setReadingInterval(originalData.getReadingInterval());
		}

		if (!StringUtil.isBlank(changedData.getReadingMethod())) {
			deliverySite.setReadingMethod(changedData.getReadingMethod());
		} else {
			deliverySite.setReadingMethod(originalData.getReadingMethod());
		}
		// Example: changed reading method blank and original "2" gives method "2" and remotely
		// read true.
		deliverySite.setRemotelyRead("2".equals(deliverySite.getReadingMethod()));

		if (!StringUtil.isBlank(changedData.getConnectionPower())) {
			deliverySite.setConnectedPower(changedData.getConnectionPower());
		} else {
			deliverySite.setConnectedPower(originalData.getConnectionPower());
		}

		if (!StringUtil.isBlank(changedData.getPhaseno())) {
			deliverySite.setPhaseNo(changedData.getPhaseno());
		} else {
			deliverySite.setPhaseNo(originalData.getPhaseno());
		}

		// Example: changed fuse blank and original "25" sets fuse 25 and main fuse size "25". A
		// non-numeric fuse string fails the integer parse.
		if (!StringUtil.isBlank(changedData.getFuse())) {
			deliverySite.setFuse(Integer.valueOf(changedData.getFuse()));
			deliverySite.setMainFuseSize(changedData.getFuse());
		} else if (!StringUtil.isBlank(originalData.getFuse())) {
			deliverySite.setFuse(Integer.valueOf(originalData.getFuse()));
			deliverySite.setMainFuseSize(originalData.getFuse());
		}



		// Only the premises type id is replaced here; the house type name stays as derived from
		// the installation's own house type.
		if (!StringUtil.isBlank(changedData.getPremisesType())) {
			deliverySite.setPremisesTypeId(Integer.valueOf(changedData.getPremisesType()));
		} else if (!StringUtil.isBlank(originalData.getPremisesType())) {
			deliverySite.setPremisesTypeId(Integer.valueOf(originalData.getPremisesType()));
		}

		// This is the address built by the base conversion above. Each field falls back on its
		// own: a changed street with a blank changed street number takes the street from CHANGED
		// and the number from ORIGINAL. With both blank, the field keeps its value.
		Address address = deliverySite.getAddress();

		if (changedData.getInstallationAddress() != null && !StringUtil.isBlank(changedData.getInstallationAddress().getStreet())) {
			address.setStreet(changedData.getInstallationAddress().getStreet());
		} else if (originalData.getInstallationAddress() != null && !StringUtil.isBlank(originalData.getInstallationAddress().getStreet())) {
			address.setStreet(originalData.getInstallationAddress().getStreet());
		}

		if (changedData.getInstallationAddress() != null && !StringUtil.isBlank(changedData.getInstallationAddress().getApartmentno())) {
			address.setApartmentNo(changedData.getInstallationAddress().getApartmentno());
		} else if (originalData.getInstallationAddress() != null && !StringUtil.isBlank(originalData.getInstallationAddress().getApartmentno())) {
			address.setApartmentNo(originalData.getInstallationAddress().getApartmentno());
		}

		if (changedData.getInstallationAddress() != null && !StringUtil.isBlank(changedData.getInstallationAddress().getStairs())) {
			address.setStairs(changedData.getInstallationAddress().getStairs());
		} else if (originalData.getInstallationAddress() != null && !StringUtil.isBlank(originalData.getInstallationAddress().getStairs())) {
			address.setStairs(originalData.getInstallationAddress().getStairs());
		}

		if (changedData.getInstallationAddress() != null && !StringUtil.isBlank(changedData.getInstallationAddress().getStreetno())) {
			address.setStreetNo(changedData.getInstallationAddress().getStreetno());
		} else if (originalData.getInstallationAddress() != null && !StringUtil.isBlank(originalData.getInstallationAddress().getStreetno())) {
			address.setStreetNo(originalData.getInstallationAddress().getStreetno());
		}

		if (changedData.getInstallationAddress() != null && !StringUtil.isBlank(changedData.getInstallationAddress().getEntrance())) {
			address.setEntrance(changedData.getInstallationAddress().getEntrance());
		} else if (originalData.getInstallationAddress() != null && !StringUtil.isBlank(originalData.getInstallationAddress().getEntrance())) {
			address.setEntrance(originalData.getInstallationAddress().getEntrance());
		}

		if (changedData.getInstallationAddress() != null && !StringUtil.isBlank(changedData.getInstallationAddress().getLetter())) {
			address.setStreetLetter(changedData.getInstallationAddress().getLetter());
		} else if (originalData.getInstallationAddress() != null && !StringUtil.isBlank(originalData.getInstallationAddress().getLetter())) {
			address.setStreetLetter(originalData.getInstallationAddress().getLetter());
		}
	}

	private void convertDeliverySiteAddress(ElectricityServiceDeliveryPoint deliverySite, InstallationBeanData installationInfo) {

		// City and zip come from the installation's post address and code; the country comes from
		// the installation configuration.
		Address address = new Address();
		
		address.setCity(installationInfo.getIPostAddress());
		address.setZipCode(installationInfo.getIPostCode());
		address.setCountry(WMSConfig.getInstallationProperty().getCountryCode());

        // find proper municipality with the help of municipality_id and county
        if (!StringUtil.isBlank(installationInfo.getICounty())) {
            CompositeMunicipalityVO municipality = LocationListsUtil.getMunicipalityById(installationInfo.getIMunicipality(), installationInfo.getICounty());
            // If no municipality matches the id and county pair, the municipality stays unset.
            if (municipality != null) {
                address.setMunicipality(municipality.getMunicipalityName());
            }
        } else {
            // Without a county, the municipality name is looked up from the id alone.
            address.setMunicipality(LocationListsUtil.getMunicipalityName(installationInfo.getIMunicipality()));
        }

		deliverySite.setAddress(address);
	}

	/**
	 * A case without a case contract leaves the site's contract, possibly set from the latest
	 * contract, untouched.
	 */
	private void convertCaseContract(InstallationChangeCase icc, ElectricityServiceDeliveryPoint deliverySite) {

		if (icc.getCaseContract() != null) {
			// A missing contract is created even when the case is not a reconnection case, leaving
			// that site with an empty contract.
			if (deliverySite.getContract() == null) {
				deliverySite.setContract(new Contract());
			}
			if (icc.isReconnectionCase()) {
				deliverySite.getContract().setProductFrom(icc.getCaseContract().getStartDate());
				deliverySite.getContract().setProductTo(icc.getCaseContract().getEndDate());
				deliverySite.getContract().setProductCode(icc.getCaseContract().getProductId());
				// For reconnections the status is always this fixed value, whatever the case
				// contract's own status is.
				deliverySite.getContract().setStatus("Aktiv");
			}
		}
	}

}
