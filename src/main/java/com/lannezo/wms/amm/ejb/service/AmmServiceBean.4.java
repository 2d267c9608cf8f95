package com.lannezo.wms.amm.ejb.service;
import com.norlelor.wms.core.model.meterreading.MeterReadingForHourlyMeasured;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.command.ammservice.UpdateAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.constants.TimestampConstants;
import com.lannezo.wms.casehandling.data.constants.TimestampConstantsImpl;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Service;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.ServiceList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.property.PropertyVO;

public class AmmServiceBean implements SessionBean
{
	
	public SessionContext objCtxt;

	/**
	 * Creates a NewRegisterList object if there are registers to be installed
	 * on this connection case.
	 * 
	 * @param icCase
	 *            InstallationChangeCase that contains the mapping data for new
	 *            registers
	 * @param newMeter
	 *            the new meter.
	 * @return NewRegisterList, or null if there are no registers.
	 * @throws ApplicationException
	 */

	private NewRegisterList getNewRegisterList(InstallationChangeCase icCase, CaseMeterInfoData newMeter) throws ApplicationException
	{
		NewRegisterList list = new NewRegisterList();
		// Counters are taken from the first non-empty group in the order NEW, CHANGED, ORIGINAL. A
		// lower-priority group is never mixed with a higher one.
		Collection coll = icCase.getCaseCountersForCaseMeter("NEW", newMeter.getMeterno());
		if (coll.size() == 0)
		{
			// If no new counter is found, take the changed ones.
			coll = icCase.getCaseCountersForCaseMeter("CHANGED", newMeter.getMeterno());
		}
		if (coll.size() == 0)
		{
			// If no changed counter is found, take the original ones.
			coll = icCase.getCaseCountersForCaseMeter("ORIGINAL", newMeter.getMeterno());
		}
		
		Iterator it = coll.iterator();
		while (it.hasNext())
		{
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			NewRegister out = new NewRegister();
			// Blank or null constant and consumption are left unset. Any other value must be an
			// integer, or NumberFormatException propagates.
			if (ccData.getDebitConstant() != null && !ccData.getDebitConstant().equals(""))
				out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
			if (ccData.getConsumption() != null && !ccData.getConsumption().equals(""))
				out.setConsumption(Integer.parseInt(ccData.getConsumption()));
			out.setMeasurandName(utf2xml(ccData.getMeasurandName()));
			out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
			out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));

			// Get meter reading data.
			CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());

			String counterCode = ccData.getCounterCode();
			out.setSvkCode(counterCode);
			if (cmrData != null)
			{
				MeterReading mrOut = new MeterReading();
				// Parsed before the hourly lookup, so the case reading must be numeric even when
				// the hourly reading is the one sent.
				double meterReading = Double.parseDouble(cmrData.getMeterReading());
				Date readingDate = cmrData.getStartDateTime();
				if (readingDate == null)
					readingDate = icCase.getCaseDateTime();

				// New registers pass null timestamps, while current registers pass the case
				// timestamps.
				List<MeterReadingForHourlyMeasured> meterReadingObjList = addMeterReadingToHourlyMeasured(cmrData.getMeterno(), counterCode, readingDate, icCase, null);

				// An hourly reading replaces the case reading only when the lookup returns exactly
				// one entry. Null, empty or several entries all fall back to the case reading.
				if (meterReadingObjList != null && meterReadingObjList.size() == 1)
				{
					out.setMeterReading(createHourlyMeterReading(meterReadingObjList, ReadingCategoryType.START));
				}
				else
				{
					mrOut.setReading(meterReading);
					mrOut.setReadingDate(readingDate);
					mrOut.setReadingCategory(ReadingCategoryType.START);
					if (cmrData.getReadingType() != null && !cmrData.getReadingType().equals(""))
						mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType())));
					out.setMeterReading(mrOut);
				}
			}

			list.addNewRegister(out);
		}

		// Returns null instead of an empty list when no group had counters for this meter.
		if (list.getNewRegisterCount() == 0)
			return null;
		return list;
	}

	/**
	 * @param timestampList list to check
	 * @return true if any of the change current meter timestamps is set. False otherwise.
	 */
	private boolean currentMeterChanges(com.lannezo.casehandling.data.TimestampList timestampList) {
		// True as soon as any timestamp in the change-current-meter group is set. The order of the
		// group does not matter.
		Collection<String> timestamps = TimestampConstantsImpl.getTimestampsInInterface(TimestampConstants.INSTALLATION_CHANGE.CHANGE_CURRENT_METER.class);
		for (String timestampId : timestamps) {
			if (timestampList.getLatestTimestampOfType(timestampId) != null && CaseUtil.isTimestampSet(timestampList.getLatestTimestampOfType(timestampId))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param icCase
	 *            InstallationChangeCase that contains the mapping data for
	 *            current registers.
	 * @param meterToChange
	 *            CaseMeterInfoData object with the current meter for this call.
	 * @param estimationVO
	 *            Estimation data for the meter.
	 * @param caseMeterListType
	 *            Type of the current meter for this call.
	 * @param timestamps 
	 * 			 the timestamps of the case.
	 * @return List with CurrentRegister objects. If the case has no counters
	 *         of the given type return null.
	 * @throws ApplicationException
	 */
	private CurrentRegisterList getCurrentRegisterList(InstallationChangeCase icCase, CaseMeterInfoData meterToChange, MeterReadingEstimationVO estimationVO, String caseMeterListType, com.lannezo.casehandling.data.TimestampList timestamps) throws ApplicationException
	{
		// Check if there is any data connected to the case.
		if (icCase.getCaseCounterList(caseMeterListType).size() == 0)
			return null;

		// The null return above looks at every counter of this type in the case. A case with such
		// counters but none for this meter gets an empty list, not null.
		CurrentRegisterList list = new CurrentRegisterList();

		Iterator it = icCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).iterator();
		while (it.hasNext())
		{
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			CurrentRegister out = new CurrentRegister();

			// Unlike new registers, constant and consumption are parsed without a blank check, so
			// both must hold integers here.
			out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
			out.setConsumption(Integer.parseInt(ccData.getConsumption()));
            Collection meterReadings = new ArrayList();
            if (currentMeterChanges(timestamps)) {
                // Only when the current meter changes the last valid reading is calculated
                MeterReadingVO meterReading = getMeasurandService().getMeterReading(ccData.getMeasurandId(), icCase.getCaseDate());
                // Set the measurand id on the reading without saving it.
                if (meterReading != null) {
                    meterReading.setMeasurandId(ccData.getMeasurandId());
                    meterReadings.add(meterReading);
                }
            }
            else {
                // Otherwise the meter readings of the installation are used.
                meterReadings = getMeterReadingService().getMeterReadingsByInstallation(icCase.getInstallationId(), meterToChange.getMeterno(), null, null);
            }
            MeterReadingVO lastReading = null;
            if (meterReadings.size() > 0) {
                // Only the first reading of the collection is used, so the order returned by the
                // service decides which one is sent.
                lastReading = (MeterReadingVO)meterReadings.iterator().next();
            }
            // If no meter reading exists in the database, then look in the case.
			if (lastReading != null && ccData.getMeterNo().equals(meterToChange.getMeterno()))
			{
				MeterReading mrOut = new MeterReading();
				Date readingDate = lastReading.getReadDateTime();
                ReadingCategoryType readingCategory;
                // Only meter reason "4" marks the reading as END. Every other reason, including
                // null, gives LATEST.
                if ("4".equals(lastReading.getIdMeterReason())) {
                    readingCategory = ReadingCategoryType.END;
                }
                else {
                    readingCategory = ReadingCategoryType.LATEST;
                }
				List<MeterReadingForHourlyMeasured> meterReadingObjList = addMeterReadingToHourlyMeasured(ccData.getMeterNo(), ccData.getCounterNo(), readingDate, icCase, timestamps);

				if (meterReadingObjList != null && meterReadingObjList.size() == 1)
				{
					out.setMeterReading(createHourlyMeterReading(meterReadingObjList, readingCategory));
				}
				else
				{
					// With the same measurand, counter "2" takes the LL value when it is present
					// and otherwise the main value. With a different measurand, counter "1" takes
					// the main value and every other counter the LL value, with no blank check.
					if (ccData.getMeasurandId().equals(lastReading.getMeasurandId()))
					{
						// Check if it's low tariff.
						if ("2".equals(ccData.getCounterNo()) && !StringUtil.isBlank(lastReading.getMeterReadingLL()))
						{
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
						} else {
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
						}
						
					}
					else
					{
						// Change reading between HL and LL.
						if ("1".equals(ccData.getCounterNo()))
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
						else
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
					}
                    mrOut.setReadingCategory(readingCategory);
					mrOut.setReadingDate(readingDate);
					// The reading type is converted even when it is null, unlike the case-reading
					// branches, which skip a blank type.
					mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(lastReading.getIdReadingType())));
					out.setMeterReading(mrOut);
				}
			}
			else
			{
				CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				if (cmrData != null)
				{
					Date readingDate = cmrData.getStartDateTime();
					if (readingDate == null) {
						readingDate = icCase.getCaseDateTime();
					}
					List<MeterReadingForHourlyMeasured> meterReadingObjList = addMeterReadingToHourlyMeasured(ccData.getMeterNo(), ccData.getCounterNo(), readingDate, icCase, timestamps);
					if (meterReadingObjList != null && meterReadingObjList.size() == 1)
					{
						out.setMeterReading(createHourlyMeterReading(meterReadingObjList, ReadingCategoryType.LATEST));
					}
					else 
					{
						MeterReading mrOut = new MeterReading();
						mrOut.setReading(Double.parseDouble(cmrData.getMeterReading()));
						mrOut.setReadingDate(readingDate);
						mrOut.setReadingCategory(ReadingCategoryType.LATEST);
						if (cmrData.getReadingType() != null && !cmrData.getReadingType().equals(""))
							mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType())));
						out.setMeterReading(mrOut);
					}
					
                    // Estimation data for AMM.
					if (cmrData.getCounterno().equals("1"))
					{
						estimationVO.setMeterReadingHL(cmrData.getMeterReading());
						estimationVO.setReadingMaxValueHL(cmrData.getMeterReading());
						estimationVO.setReadingMinValueHL(cmrData.getMeterReading());
					}
					else if (cmrData.getCounterno().equals("2"))
					{
						estimationVO.setMeterReadingLL(cmrData.getMeterReading());
						estimationVO.setReadingMaxValueLL(cmrData.getMeterReading());
						estimationVO.setReadingMinValueLL(cmrData.getMeterReading());
					}
				}
			}

            // Set value data for meter changes in AMM.
			if (ccData.getCounterNo().equals("1"))
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMinValueHL()))
				{
                    // Double to int truncates toward zero, for example "1234.9" gives 1234.
                    out.setLowerLimits(Double.valueOf(estimationVO.getReadingMinValueHL()).intValue());
				}
			}
			else
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMinValueLL()))
				{
                    out.setLowerLimits(Double.valueOf(estimationVO.getReadingMinValueLL()).intValue());
				}
			}

			out.setMeasurandName(utf2xml(ccData.getMeasurandName()));
			out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));
			out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
			out.setSvkCode(ccData.getCounterCode());
			if (ccData.getCounterNo().equals("1"))
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMaxValueHL()))
				{
                    // A non-blank maximum requires a numeric meter reading in the same tariff, or
                    // parseDouble throws.
                    out.setUpperLimits(Double.valueOf(estimationVO.getReadingMaxValueHL()).intValue());
					out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingHL()));
				}
			}
			else
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMaxValueLL()))
				{
                    out.setUpperLimits(Double.valueOf(estimationVO.getReadingMaxValueLL()).intValue());
					out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingLL()));
				}
			}

			list.addCurrentRegister(out);
		}

		return list;

	}

	/**
	 * @param meterReadingObjList
	 *            list with reading information.
	 * @param readingCategory
	 *            Reading category.
	 * @return the hourly measured reading object.
	 */
	private MeterReading createHourlyMeterReading(List<MeterReadingForHourlyMeasured> meterReadingObjList, ReadingCategoryType readingCategory)
	{
		// Only the first entry is used. The callers pass a list of exactly one.
		MeterReadingForHourlyMeasured mReading = meterReadingObjList.iterator().next();
		MeterReading mrOutHourly = new MeterReading();
		String meterReadingValue = mReading.getMeterReading();
		// A blank hourly value leaves the reading unset, but date, category and type are still
		// copied.
		if (!StringUtil.isBlank(meterReadingValue))
			mrOutHourly.setReading(Double.parseDouble(meterReadingValue));
		mrOutHourly.setReadingDate(mReading.getReadingDate());
		mrOutHourly.setReadingCategory(readingCategory);
		mrOutHourly.setReadingType(mReading.getReadingType());
		return mrOutHourly;
	}

	/**
	 * @param currMeter
	 *            the CaseMeterInfoData containing the current meter attributes.
	 * @return a populated CurrentMeter Web Service object.
	 */
	private CurrentMeter getCurrentMeter(CaseMeterInfoData currMeter)
	{
		CurrentMeter out = new CurrentMeter();
		out.setCapacity(Integer.parseInt(currMeter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(currMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(currMeter.getMeterno()));
		currMeter.getMeterInformation();
		return out;
	}

	/**
	 * Returns null when the meter number is "TEMP", otherwise a populated
	 * NewMeter object.
	 * 
	 * @param newMeter
	 *            the new meter.
	 * @return a populated NewMeter Web Service object.
	 */
	private NewMeter getNewMeter(CaseMeterInfoData newMeter)
	{
		// The placeholder meter number "TEMP" produces no NewMeter element.
		if (newMeter.getMeterno().equals("TEMP"))
		{
			return null;
		}
		NewMeter out = new NewMeter();
		out.setCapacity(Integer.parseInt(newMeter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(newMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(newMeter.getMeterno()));

		// The meter information map must not be null. Keys that are missing or blank are simply
		// not set.
		Map map = newMeter.getMeterInformation();
		if (!StringUtil.isBlank((String)map.get("ANTENNA")))
		{
			String antenna = (String)map.get("ANTENNA");
			// "Ingen" and "NONE" in any letter case mean no antenna, so the antenna is left unset.
			if (!"Ingen".equalsIgnoreCase(antenna) && !"NONE".equalsIgnoreCase(antenna))
			{
				out.setAntenna(antenna);
			}
		}
		if (!StringUtil.isBlank((String)map.get("LOAD_CONTROL")))
		{
			out.setLoadControl((String)map.get("LOAD_CONTROL"));
		}
		if (!StringUtil.isBlank((String)map.get("ROLBAS")))
		{
			out.setRolbas((String)map.get("ROLBAS"));
		}

		return out;
	}

	/**
	 * @param instData
	 *            the Installation to get the data from.
     * @param servisData
     *            the servis to get the data from.
     *
	 * @return a populated DeliverySite Web Service object.
	 */
	private DeliverySite getDeliverySite(InstallationBeanData instData, ServisBeanData servisData)
			throws ApplicationException
	{
		DeliverySite out = new DeliverySite();
		out.setConcessionCode(instData.getIConcessionArea());
		out.setDeliverySiteId(instData.getIInstallationId());
		// Concatenate the EAN data.
		out.setDeliverySiteEANCode(instData.getIEanCountryCode() + instData.getIEanIndustryCode() + instData.getIEanCompanyCode() + instData.getIEanInstallationId());
		out.setGridArea(instData.getINetwork());
		out.setKeyOrderId(null);
		out.setMainSwitchPosition(null);
		out.setMeterBoard(instData.getIMeterboard());
		out.setMeterPlacement(utf2xml(instData.getIMeterPlacement()));
		if (instData.getIHouseType() != null && !instData.getIHouseType().equals(""))
			out.setPremisesTypeId(instData.getIHouseType());

		out.setPremisesTypeOther(instData.getIHouseTypeOther());
		out.setReadingArea(instData.getIReadingArea());
		out.setReadingInfo(utf2xml(instData.getIReadingInfo()));
		out.setRealEstateCode(instData.getIPropertyNo());
		if (instData.getIBlock() != null && !instData.getIBlock().equals(""))
		{
			// The plot is only appended when a block exists. For example, block "A" and plot "12"
			// give "A 12". A plot without a block sets no name.
			out.setRealEstateName(utf2xml(instData.getIBlock()));
			if (instData.getIPlot() != null && !instData.getIPlot().equals(""))
				out.setRealEstateName(out.getRealEstateName() + " " + instData.getIPlot());
		}

		out.setSelfReading("Y".equals(instData.getISelfReading()));
		Servis servis = new Servis();
        Coordinates servisCoords = new Coordinates();

		// The servis element is always sent, but its coordinates only when both X and Y are
		// non-empty.
		servis.setServisNumber(instData.getIServisNo());
		
		if (servisData != null && servisData.getSXPosition() != null && !"".equals(servisData.getSXPosition())  
                && servisData.getSYPosition() != null && !"".equals(servisData.getSYPosition())) {
            servisCoords.setXCoordinate(servisData.getSXPosition());
            servisCoords.setYCoordinate(servisData.getSYPosition());
    		servis.setCoordinates(servisCoords);
        }
		
		out.setServis(servis);


        NetStation netStation = new NetStation();
        Coordinates netStationCoordinates = new Coordinates();

        netStationCoordinates.setXCoordinate(String.valueOf(instData.getISubStationXPosition()));
        netStationCoordinates.setYCoordinate(String.valueOf(instData.getISubStationYPosition()));
        netStation.setCoordinates(netStationCoordinates);
        netStation.setNetStationId(instData.getISubStationId());
        out.setNetStation(netStation);
        
		out.setSiteStatus(utf2xml(instData.getIStatus()));
		out.setSiteStatusId(InstallationStatusType.valueOf(AmmDataConverter.convertWMSInstallationStatusToAMM(instData.getIStatus())));
		out.setTechnicalNumber(instData.getITechnicalNo());

		// The property lookup is skipped for a blank property number. Any failure in it is
		// rethrown as ClientException naming that number.
		if (!StringUtil.isBlank(instData.getIPropertyNo())) {
			try {
				PropertyVO propertyVO = ServiceProvider.getPropertyService().getPropertyVO(instData.getIPropertyNo(), false);
				// The comment is set only when the property exists and has non-blank supervisor
				// information.
				if (propertyVO != null && propertyVO.getPropertyBeanData() != null && !StringUtil.isBlank(propertyVO.getPropertyBeanData().getPInformationSupervisor())) {
					out.setRealEstateComment(propertyVO.getPropertyBeanData().getPInformationSupervisor());
				}
			} catch (Exception e) {
				throw new ClientException("Cannot get the property with property number '" + instData.getIPropertyNo() + "'.", "", "", "", e);
			}
		}

		return out;
	}

	/**
	 * Returns the given String unchanged.
	 * 
	 * @param s
	 *            the String.
	 * @return the same String.
	 */
	private String utf2xml(String s)
	{
		// Identity: every text field routed through here reaches the web service object exactly as
		// stored.
		return s;
	}

	public void handleServiceList(WorkOrderReport workorder, BaseCaseData caseData) throws ApplicationException {
        ArrayList<AmmAvailableServiceData> avaialbleServices = new ArrayList<AmmAvailableServiceData>();
        ServiceList serviceList = workorder.getData().getServiceList();
        // With no service list, or an empty one, no command is executed. When services are listed
        // but none is available, the command still runs with an empty list.
        if (serviceList != null && serviceList.getServiceCount() > 0) {
            for (int i = 0; i < serviceList.getServiceCount(); i++) {
                Service service = serviceList.getService(i);
                if (service.getServiceAvailable()) {
                    AmmAvailableServiceData ammAvailableServiceData = new AmmAvailableServiceData();
                    ammAvailableServiceData.setAmmServiceId(service.getServiceId());
                    ammAvailableServiceData.setInstallationId(caseData.getInstallationId());
                    ammAvailableServiceData.setNetwork(caseData.getNetwork());
                    avaialbleServices.add(ammAvailableServiceData);
                }
            }
            // The command is created through the bean's session context, so objCtxt must already
            // be set when this is called.
            UpdateAvailableAmmServicesForInstallationCommand command =
                    (UpdateAvailableAmmServicesForInstallationCommand)WMSEJBCommandBase.getInstance(
                            UpdateAvailableAmmServicesForInstallationCommand.class, objCtxt);
            command.setAvailableServices(avaialbleServices);
            command.setInstallationId(caseData.getInstallationId());
            WMSCommandManager.getInstance().executeCommand(command);
        }
	}
}
