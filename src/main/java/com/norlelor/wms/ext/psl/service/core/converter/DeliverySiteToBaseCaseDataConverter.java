/*
 * Builds an ExtendedErrand holding an ElectricityServiceDeliveryPoint from an installation change
 * case; only this backward direction is supported. convertBack reads three sources: the case's
 * CHANGED and ORIGINAL installation snapshots and the installation bean data. For most editable
 * fields a non-blank changed value wins unless sendCurrentValues is true, in which case the
 * original snapshot is used. Along the way it calls the contract service, the tariff list of the
 * management service, the customer converter and the municipality lookups, so a conversion can
 * involve remote calls as well as plain field copying.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;

public class DeliverySiteToBaseCaseDataConverter extends ConverterBase<BaseCaseInfo, com.lannezo.wms.casehandling.data.cases.BaseCaseData> {
	
	/**
	 * Value of the installation's gas flag that selects the gas utility type.
	 */
	private static final String YES = "Y";
	/**
	 * When true, every changed-or-original choice below takes the original snapshot, so the errand
	 * reports current values instead of the requested change.
	 */
	private boolean sendCurrentValues = false;
	
	public DeliverySiteToBaseCaseDataConverter() {
	}
	
	public DeliverySiteToBaseCaseDataConverter(boolean sendCurrentValues) {
		this.sendCurrentValues = sendCurrentValues;
	}
	
	/**
	 * Forward conversion is not supported and always throws UnsupportedOperationException.
	 */
	public com.lannezo.wms.casehandling.data.cases.BaseCaseData convert(BaseCaseInfo source) throws ApplicationException {
		throw new UnsupportedOperationException();
	}
	
	public ExtendedErrand convertBack(com.lannezo.wms.casehandling.data.cases.BaseCaseData source) throws ApplicationException {
		// The cast requires an InstallationChangeCase; any other subtype fails with
		// ClassCastException. Both snapshots are used later without null checks, so the case must
		// hold CHANGED and ORIGINAL installation info.
		InstallationChangeCase icc = (InstallationChangeCase) source;
		CaseInstallationInfoData iccChanged = icc.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData iccOriginal = icc.getCaseInstallationInfo("ORIGINAL");
		
		ExtendedErrand errand = new ExtendedErrand();
		
		// Delivery point obtained from the errand by type; every setter below fills this object.
		ElectricityServiceDeliveryPoint deliverySite = errand.getChangeData(ElectricityServiceDeliveryPoint.class);
		deliverySite.setDeliverySiteId(source.getInstallationId());
		
		// Contract data is filled here only when the case carries a contract; otherwise the tariff
		// block further down may still create one.
		if (icc.getCaseContract() != null) {
			deliverySite.setContract(new Contract());
			
            ContractVO contractVO = null;
            // Reconnection cases copy the contract from the case itself and give it the active
            // status instead of looking it up. This branch assumes the source is a ContractCase.
            if (source.isReconnectionCase()) {
                contractVO = new ContractVO();
                contractVO.setContractId(((ContractCase) source).getCaseContract().getContractId());
                contractVO.setCustomerId(((ContractCase) source).getCaseContract().getCustomerId());
                contractVO.setNetwork(((ContractCase) source).getCaseContract().getNetwork());
                contractVO.setProductId(((ContractCase) source).getCaseContract().getProductId());
                contractVO.setStartDate(((ContractCase) source).getCaseContract().getStartDate());
                contractVO.setEndDate(((ContractCase) source).getCaseContract().getEndDate());
                contractVO.setStatus("Aktiv");
            } else {
                // ObjectNotFoundException leaves contractVO null, so the new Contract stays empty.
                // RemoteException is wrapped in ApplicationException and stops the conversion.
                try {
                    // Look up the contract valid at the case date.
                	contractVO = ServiceProvider.getContractService().getContractByDate(source.getInstallationId(), source.getNetwork(), source.getCaseDate());
                } catch (ObjectNotFoundException e) {
                	// No contract found; the contract data is left empty.
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
            }
            
            // Product period, code and status come from the contract; a later tariff match can
            // overwrite the product code and the start date.
            if (contractVO != null) {
				deliverySite.getContract().setProductFrom(contractVO.getStartDate());
				deliverySite.getContract().setProductTo(contractVO.getEndDate());
				deliverySite.getContract().setProductCode(contractVO.getProductId());
				deliverySite.getContract().setStatus(contractVO.getStatus());
            }
		}
		
		if (icc.getCustomerInfo() != null) {
			deliverySite.setCustomer(new CustomerToCustomerBeanDataConverter().convertBack(icc.getCustomerInfo()));
		}
		
		InstallationBeanData installationInfo = source.getInstallationInfo();

		// Only the exact value "Y" selects gas; null, "N" or any other value gives electricity.
		if (YES.equals(installationInfo.getIGas())) {
			deliverySite.setUtility(UtilityType.GAS);
		} else {
			deliverySite.setUtility(UtilityType.ELECTRICITY);
		}

		// City and zip code come from the installation record and the country from configuration,
		// never from the change snapshots.
		Address address = new Address();
		address.setCity(installationInfo.getIPostAddress());
		address.setZipCode(installationInfo.getIPostCode());
		address.setCountry(WMSConfig.getInstallationProperty().getCountryCode());

		// With a county, the municipality is looked up by municipality and county, and the name
		// stays unset if nothing is found. Without a county, the name is looked up by the
		// municipality code alone.
		if (!StringUtil.isBlank(installationInfo.getICounty())) {
			CompositeMunicipalityVO municipality = LocationListsUtil.getMunicipalityById(
					installationInfo.getIMunicipality(), installationInfo.getICounty());
			if (municipality != null) {
				address.setMunicipality(municipality.getMunicipalityName());
			}
		} else {
			address.setMunicipality(LocationListsUtil.getMunicipalityName(installationInfo.getIMunicipality()));
		}
		deliverySite.setAddress(address);

		// For each address part the changed value wins unless current values are requested or it
		// is blank; the fallback reads the original address when one is present.
		if (sendCurrentValues == false && iccChanged.getInstallationAddress() != null && !StringUtil.isBlank(iccChanged.getInstallationAddress().getStreet())) {
			address.setStreet(iccChanged.getInstallationAddress().getStreet());
		} else if (iccOriginal.getInstallationAddress() != null && !StringUtil.isBlank(iccOriginal.getInstallationAddress().getStreet())) {
			address.setStreet(iccOriginal.getInstallationAddress().getStreet());
		}

		// Example with sendCurrentValues false: a blank changed apartment and an original "1102"
		// give "1102", a changed "1201" gives "1201", and if both are blank the field stays unset.
		if (sendCurrentValues == false && iccChanged.getInstallationAddress() != null && !StringUtil.isBlank(iccChanged.getInstallationAddress().getApartmentno())) {
			address.setApartmentNo(iccChanged.getInstallationAddress().getApartmentno());
		} else if (iccOriginal.getInstallationAddress() != null && !StringUtil.isBlank(iccOriginal.getInstallationAddress().getApartmentno())) {
			address.setApartmentNo(iccOriginal.getInstallationAddress().getApartmentno());
		}

		if (sendCurrentValues == false && iccChanged.getInstallationAddress() != null && !StringUtil.isBlank(iccChanged.getInstallationAddress().getStairs())) {
			address.setStairs(iccChanged.getInstallationAddress().getStairs());
		} else if (iccOriginal.getInstallationAddress() != null && !StringUtil.isBlank(iccOriginal.getInstallationAddress().getStairs())) {
			address.setStairs(iccOriginal.getInstallationAddress().getStairs());
		}
		
		if (sendCurrentValues == false && iccChanged.getInstallationAddress() != null && !StringUtil.isBlank(iccChanged.getInstallationAddress().getStreetno())) {
			address.setStreetNo(iccChanged.getInstallationAddress().getStreetno());
		} else if (iccOriginal.getInstallationAddress() != null && !StringUtil.isBlank(iccOriginal.getInstallationAddress().getStreetno())) {
			address.setStreetNo(iccOriginal.getInstallationAddress().getStreetno());
		}
		
		if (sendCurrentValues == false && iccChanged.getInstallationAddress() != null && !StringUtil.isBlank(iccChanged.getInstallationAddress().getEntrance())) {
			address.setEntrance(iccChanged.getInstallationAddress().getEntrance());
		} else if (iccOriginal.getInstallationAddress() != null && !StringUtil.isBlank(iccOriginal.getInstallationAddress().getEntrance())) {
			address.setEntrance(iccOriginal.getInstallationAddress().getEntrance());
		}
		
		if (sendCurrentValues == false && iccChanged.getInstallationAddress() != null && !StringUtil.isBlank(iccChanged.getInstallationAddress().getLetter())) {
			address.setStreetLetter(iccChanged.getInstallationAddress().getLetter());
		} else if (iccOriginal.getInstallationAddress() != null && !StringUtil.isBlank(iccOriginal.getInstallationAddress().getLetter())) {
			address.setStreetLetter(iccOriginal.getInstallationAddress().getLetter());
		}

		deliverySite.setBlock(installationInfo.getIBlock());
		deliverySite.setPlot(installationInfo.getIPlot());
		// Section and leasehold are turned into text, so they are copied only when non-null.
		if (installationInfo.getISection() != null) {
			deliverySite.setSection(installationInfo.getISection().toString());
		}
		if (installationInfo.getILeasehold() != null) {
			deliverySite.setLeasehold(installationInfo.getILeasehold().toString());
		}
		deliverySite.setGridArea(source.getNetwork());

		String status = installationInfo.getIStatus();
		// Status text and numeric id are set only for a non-blank status; an unknown non-blank
		// status gets id 0 from DeliverySiteStatusIdConverter.
		if (!StringUtil.isBlank(status)) {
			deliverySite.setStatus(DeliverySiteStatusConverter.getDeliverySiteStatus(status));
			deliverySite.setSiteStatusId(DeliverySiteStatusIdConverter.getDeliverySiteStatusId(status));
		}

		deliverySite.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());

		// Premises type strings must be numeric, because Integer.valueOf throws
		// NumberFormatException otherwise, and nothing here catches it. Both values blank leaves
		// the id null.
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getPremisesType())) {
			deliverySite.setPremisesTypeId(Integer.valueOf(iccChanged.getPremisesType()));
		} else if (!StringUtil.isBlank(iccOriginal.getPremisesType())) {
			deliverySite.setPremisesTypeId(Integer.valueOf(iccOriginal.getPremisesType()));
		}
		// The house type name comes from the chosen premises type id, so it follows the same
		// changed-or-original choice and is skipped when no id was set.
		if (deliverySite.getPremisesTypeId() != null) {
			deliverySite.setHouseType(InstallationUtil.getInstallationHouseTypeName(deliverySite.getPremisesTypeId().toString()));
		}

		deliverySite.setPremisesTypeOther(installationInfo.getIHouseTypeOther());
		deliverySite.setMunicipalityCode(installationInfo.getIMunicipality());
		deliverySite.setMeterPlacement(installationInfo.getIMeterPlacement());
		deliverySite.setOfficialAddress(installationInfo.isOfficialAddress());
		deliverySite.setUnclearLocation(installationInfo.isUnclearLocation());
		// The active date is parsed with the pattern yyyy-MM-dd without a blank check, unlike the
		// status date and power start date below.
		deliverySite.setDeliverySiteStartDate(XDINUtil.formatStringToDateByPattern(installationInfo.getIActiveDate(),
				"yyyy-MM-dd"));
		deliverySite.setXCoordinate(String.valueOf(installationInfo.getISubStationXPosition()));
		deliverySite.setYCoordinate(String.valueOf(installationInfo.getISubStationYPosition()));

		if (!StringUtil.isBlank(installationInfo.getIStatusDate())) {
			deliverySite.setStatusDate(XDINUtil.formatStringToDate(installationInfo.getIStatusDate()));
		}

		// Unlike premises type or fuse, the phase number falls back to the original value even
		// when that is blank, so this field is always assigned. Connected power, reading interval,
		// reading method and meter board follow the same pattern.
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getPhaseno())) {
			deliverySite.setPhaseNo(iccChanged.getPhaseno());
		} else {
			deliverySite.setPhaseNo(iccOriginal.getPhaseno());
		}

		// The fuse is stored twice, as an Integer and as the raw main fuse size text; a
		// non-numeric fuse throws NumberFormatException before either is set.
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getFuse())) {
			deliverySite.setFuse(Integer.valueOf(iccChanged.getFuse()));
			deliverySite.setMainFuseSize(iccChanged.getFuse());
		} else if (!StringUtil.isBlank(iccOriginal.getFuse())) {
			deliverySite.setFuse(Integer.valueOf(iccOriginal.getFuse()));
			deliverySite.setMainFuseSize(iccOriginal.getFuse());
		}

		deliverySite.setVoltage(installationInfo.getIVoltage());
		deliverySite.setTechnicalNo(installationInfo.getITechnicalNo());
		deliverySite.setSniCode(installationInfo.getISniCode());
		deliverySite.setScbCode(installationInfo.getIScbCode());
		
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getConnectionPower())) {
			deliverySite.setConnectedPower(iccChanged.getConnectionPower());
		} else {
			deliverySite.setConnectedPower(iccOriginal.getConnectionPower());
		}
		
		deliverySite.setReadingInfo(installationInfo.getIReadingInfo());
		deliverySite.setConsessionNo(source.getConcessionArea());

		String powerStartDate = installationInfo.getIConnectedPowerStartDate();
		if (!StringUtil.isBlank(powerStartDate)) {
			deliverySite.setConnectedPowerStartDate(XDINUtil.formatStringToDateByPattern(powerStartDate,
					"yyyy-MM-dd"));
		}

		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getReadingInterval())) {
			deliverySite.setReadingInterval(iccChanged.getReadingInterval());
			
		} else {
			deliverySite.setReadingInterval(iccOriginal.getReadingInterval());
		}
		
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getReadingMethod())) {
			deliverySite.setReadingMethod(iccChanged.getReadingMethod());
		} else {
			deliverySite.setReadingMethod(iccOriginal.getReadingMethod());
		}

		// Any failure while choosing or looking up the tariff, including a service error, is
		// rethrown as ApplicationException.
		try {
			String tariff;
			if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getTariff())) {
				tariff = iccChanged.getTariff();
			} else {
				tariff = iccOriginal.getTariff();
			}

			if (!StringUtil.isBlank(tariff)) {
				deliverySite.setProductCode(tariff);

				ProductBeanData filter = new ProductBeanData();
				filter.setPrProductId(tariff);

				// The management service is queried with the tariff as the product id filter; the
				// loop then takes the first non-null entry whose product id equals the tariff
				// exactly and stops there.
				Collection<ProductBeanData> tariffList = ServiceProvider.getManagementService().getTariffList(filter);

				if (tariffList != null && !tariffList.isEmpty()) {
					for (ProductBeanData iterator : tariffList) {
						if (iterator != null && iterator.getPrProductId().equals(tariff)) {
							// On a match the product name is taken from the product code field,
							// and both product codes are set to the matched id.
							deliverySite.setProductName(iterator.getPrProductCode());

							// The contract may not have been set above
							if (deliverySite.getContract() == null) {
								deliverySite.setContract(new Contract());
							}
							deliverySite.getContract().setProductCode(iterator.getPrProductId());
							// The product start date becomes the case date whenever the changed
							// snapshot has a tariff, even when sendCurrentValues made the original
							// tariff the chosen one.
							if (!StringUtil.isBlank(iccChanged.getTariff())) {
								deliverySite.getContract().setProductFrom(source.getCaseDate());
							}
							deliverySite.setProductCode(iterator.getPrProductId());
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			throw new ApplicationException(e);
		}

		// The case id must parse as a long, or Long.valueOf throws NumberFormatException.
		errand.setId(Long.valueOf(source.getCaseId()));

		// Set ExternalErrandId
		if (icc.getCaseMiscInfoMap() != null && icc.getCaseMiscInfoMap().get("39") != null) {
			errand.setExternalErrandId(icc.getCaseMiscInfoMap().get("39").getValue());
		}

		if (source.getCaseDateTime() != null) {
			errand.setErrandDate(source.getCaseDateTime());
		}

		errand.setOrderNumber(source.getProjectNo());

		// Measure and settlement methods are resolved from their codes through the MeasureMethod
		// and SettlementMethod lookups; each stays unset when both the changed and the original
		// code are blank.
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getMeasureMethod())) {
			deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(iccChanged.getMeasureMethod()));
		} else if (!StringUtil.isBlank(iccOriginal.getMeasureMethod())) {
			deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(iccOriginal.getMeasureMethod()));
		}
		
		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getCalculationMethod())) {
			deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(iccChanged.getCalculationMethod()));
		} else if (!StringUtil.isBlank(iccOriginal.getCalculationMethod())) {
			deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(iccOriginal.getCalculationMethod()));
		}

		if (sendCurrentValues == false && !StringUtil.isBlank(iccChanged.getMeterBoard())) {
			deliverySite.setMeterBoard(iccChanged.getMeterBoard());
		} else {
			deliverySite.setMeterBoard(iccOriginal.getMeterBoard());
		}

		ConnectionPoint connectionPoint = new ConnectionPoint();
		connectionPoint.setConnectionPointNumber(installationInfo.getIServisNo());
		deliverySite.setConnectionPoint(connectionPoint);

		// Remote reading defaults to false and becomes true only when the chosen reading method is
		// exactly "2"; "1", blank or null keep it false.
		deliverySite.setRemotelyRead(false);

		if (!StringUtil.isBlank(deliverySite.getReadingMethod()) && "2".equals(deliverySite.getReadingMethod())) {
			deliverySite.setRemotelyRead(true);
		}

		// Set overload protection data
		if(installationInfo.getOverloadProtectionId() != null)
			deliverySite.setOverloadProtectionId(installationInfo.getOverloadProtectionId().toString());
		// Like the overload protection id, the fuse and phase are copied as text only when
		// non-null.
		if(installationInfo.getOverloadProtectionFuse() != null)
			deliverySite.setOverloadProtectionFuse(installationInfo.getOverloadProtectionFuse().toString());
		if(installationInfo.getOverloadProtectionPhase() != null)
			deliverySite.setOverloadProtectionPhase(installationInfo.getOverloadProtectionPhase().toString());
		
		return errand;

	}

}
