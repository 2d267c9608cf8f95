package com.lannezo.wms.amm.ejb.service;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Address;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwner;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.SettlementMethodType;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.FuseUtil;
import java.util.Enumeration;
import java.util.Iterator;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;

public class AmmServiceBean implements SessionBean
{
	/**
	 * Copies each new register field by field into a current register. A null list gives null, but
	 * a list with no registers gives an empty list rather than null.
	 */
	private CurrentRegisterList convertNewRegisterToCurrentRegister(NewRegisterList newRegisterList)
	{
		if (newRegisterList == null) return null;

		CurrentRegisterList currentRegisterList = new CurrentRegisterList();
		if (newRegisterList.getNewRegister() != null && newRegisterList.getNewRegisterCount() != 0)
		{
			NewRegister newRegisters[] = newRegisterList.getNewRegister();
			for (NewRegister newRegister : newRegisters) {
				CurrentRegister currentRegister = new CurrentRegister();
				currentRegister.setConstant(newRegister.getConstant());
				currentRegister.setConsumption(newRegister.getConsumption());
				currentRegister.setMeasurandName(newRegister.getMeasurandName());
				currentRegister.setMeasurandUnit(newRegister.getMeasurandUnit());
				currentRegister.setMeasureUnit(newRegister.getMeasureUnit());
				currentRegister.setMeterReading(newRegister.getMeterReading());
				currentRegister.setSvkCode(newRegister.getSvkCode());
				currentRegisterList.addCurrentRegister(currentRegister);
			}
			return currentRegisterList;
		}
		else
		{
			return currentRegisterList;
		}
	}

	/**
	 * With no new meter the work order is left untouched. Otherwise the current configuration,
	 * registers and reading configuration are cleared, and the new meter is sent as the current
	 * meter.
	 */
	private void handleExternalInitiateForNewProvider(WorkOrder wo, CaseMeterInfoData newMeter)
	{
		if (newMeter != null)
		{
			wo.getData().setCurrentInstallationConfiguration(null);
			wo.getData().setCurrentRegisterList(null);
			wo.getData().setCurrentReadingConfiguration(null);
			wo.getData().setCurrentMeter(getCurrentMeter(newMeter));
		}
	}

	/**
	 * Used on the new provider's copy. All "current" data is dropped and only timestamps of type
	 * 25 and 459 are kept. The work order must already carry a timestamp list.
	 */
	private void handleExternalUpdateForNewProvider(WorkOrder wo)
	{
		wo.getData().setCurrentInstallationConfiguration(null);
		wo.getData().setCurrentRegisterList(null);
		wo.getData().setCurrentMeter(null);
		wo.getData().setCurrentReadingConfiguration(null);

		// Keep only the timestamps of type 25 and 459
		TimestampList newTimestampList = new TimestampList();
		for (Enumeration en = wo.getData().getTimestampList().enumerateTimestampInfo(); en.hasMoreElements();)
		{
			TimestampInfo ts = (TimestampInfo) en.nextElement();
			// Compares as int, so the rule is the same as testing against 25 or 459 directly.
			if (Integer.parseInt("25") == ts.getTimestampTypeId()
					|| Integer.parseInt("459") == ts.getTimestampTypeId()) {
				newTimestampList.addTimestampInfo(ts);
			}
		}
		wo.getData().setTimestampList(newTimestampList);
	}

	/**
	 * Mirror of the new-provider update: all "new" data is dropped and only timestamps of type 25
	 * and 201 are kept.
	 */
	private void handleExternalUpdateForOldProvider(BaseCaseData workorderCase, WorkOrder wo)
	{
		wo.getData().setNewInstallationConfiguration(null);
		wo.getData().setNewRegisterList(null);
		wo.getData().setNewMeter(null);
		wo.getData().setNewReadingConfiguration(null);

		// Keep only the timestamps of type 25 and 201
		TimestampList newTimestampList = new TimestampList();
		for (Enumeration en = wo.getData().getTimestampList().enumerateTimestampInfo(); en.hasMoreElements();)
		{
			TimestampInfo ts = (TimestampInfo) en.nextElement();
			if (Integer.parseInt("25") == ts.getTimestampTypeId()
					|| Integer.parseInt("201") == ts.getTimestampTypeId()) {
				newTimestampList.addTimestampInfo(ts);
			}
		}
		wo.getData().setTimestampList(newTimestampList);
	}

	/**
	 * Returns without change when the property key service is off or the property number is blank.
	 * The owner list is replaced only when the property has at least one contact owner.
	 */
	private void populatePropertyOwnerInformation(String propertyNo, WorkOrder workOrder) throws ApplicationException
	{
		if (!WMSConfig.isKeyservicePropertyActive()) return;
		if (!StringUtil.isBlank(propertyNo))
		{
			PropertyVO propertyVO = getPropertyServiceLocal().getPropertyVO(propertyNo, false);

			if (propertyVO != null)
			{
				if (propertyVO.getContactOwner() != null)
				{
					if (!propertyVO.getContactOwner().isEmpty())
					{
						Iterator it = propertyVO.getContactOwner().iterator();
						PropertyOwnerList propertyOwnerList = new PropertyOwnerList();
						// Only the first contact owner is sent, even when the property has
						// several.
						if (it.hasNext())
						{
							PropertyOwner propertyOwner = new PropertyOwner();
							ContactVO contactVO = (ContactVO) it.next();
							if (contactVO != null)
							{
								ContactBeanData contactBeanData = contactVO.getContactBeanData();
								if (contactBeanData != null)
								{
									propertyOwner.setPropertyOwnerFirstName(contactBeanData.getConFirstName());
									propertyOwner.setPropertyOwnerLastName(contactBeanData.getConLastName());
								}
								ContactCommunicationBeanData phoneData = contactVO
										.getContactCommunicationBeanDataPhone();
								if (phoneData != null)
								{
									propertyOwner.setPropertyOwnerPhone1(phoneData.getCcCommunication());
								}
								ContactCommunicationBeanData mobileData = contactVO
										.getContactCommunicationBeanDataMobile();
								if (mobileData != null)
								{
									propertyOwner.setPropertyOwnerPhone2(mobileData.getCcCommunication());
								}

								ContactAddressBeanData contactAddressBeanData = contactVO.getContactAddressBeanData();
								if (contactAddressBeanData != null)
								{
									Address address = new Address();
									address.setStreet(contactAddressBeanData.getCaStreet());
									address.setCO(contactAddressBeanData.getCaCo());
									address.setZipCode(contactAddressBeanData.getCaPostCode());
									address.setCity(contactAddressBeanData.getCaPostAddress());
									// Owner addresses are always sent as Swedish, whatever the
									// contact address holds.
									address.setCountryCode("SE");
									address.setCountryName("Sverige");
									propertyOwner.setAddress(address);
								}
								propertyOwnerList.addPropertyOwner(propertyOwner);
							}
						}
						// If that first contact is null, an empty owner list is still set here.
						workOrder.getData().getDeliverySite().setPropertyOwnerList(propertyOwnerList);
					}
				}
			}
		}
	}

	/**
	 * Only a main case of type MainConnectionCase yields installer data. Otherwise the work order
	 * is not changed.
	 */
	private void populateInstallerData(BaseCaseData caseData, WorkOrder workOrder) throws ApplicationException
	{
		BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		// Lookup order for the installer phone: the first type with a non-blank number wins. With
		// INSTTELE3 blank and INSTTELE1 set, INSTTELE1 is used.
		String[] communicationTypesPriority =
		{ "INSTTELE3", "INSTTELE1", "INSTTELE2", "INSTTELE4" };

		if (mainCase instanceof MainConnectionCase)
		{
			MainConnectionCase mainConnCase = (MainConnectionCase) mainCase;
			CompositeInstallerVO compInstaller = getConnectionCaseService().getCompositeInstallerVO(
					mainConnCase.getInstallerNr(), mainConnCase.getFirmContactId());
			if (compInstaller != null)
			{
				String installerFirstName = null;
				String installerLastName = null;
				String installerCompanyName = null;
				String installerPhoneNumber = null;

				if (compInstaller.getContactInstallerBeanData() != null)
				{
					installerFirstName = (compInstaller.getContactInstallerBeanData()).getConFirstName();
					installerLastName = (compInstaller.getContactInstallerBeanData()).getConLastName();
				}
				if (compInstaller.getContactFirmBeanData() != null)
				{
					installerCompanyName = (compInstaller.getContactFirmBeanData()).getConLastName();
				}

				if (compInstaller.getInstallerCommunicationTypes() != null)
				{
					for (int i = 0; i < communicationTypesPriority.length; i++)
					{
						ContactCommunicationBeanData contactCommunicationBeanData = (ContactCommunicationBeanData) compInstaller
								.getInstallerCommunicationTypes().get(communicationTypesPriority[i]);
						if (contactCommunicationBeanData != null)
						{
							if (!StringUtil.isBlank(contactCommunicationBeanData.getCcCommunication()))
							{
								installerPhoneNumber = contactCommunicationBeanData.getCcCommunication();
								break;
							}
						}
					}
				}

				ElectricianInformation electricianInformation = new ElectricianInformation();
				electricianInformation.setInstallerName(installerFirstName + " " + installerLastName);
				electricianInformation.setCompanyName(installerCompanyName);
				electricianInformation.setInstallerPhoneNumber(installerPhoneNumber);

				// The authorizing installer fields come from the case itself, but they are written
				// only when the installer lookup returned data.
				String electricianName = mainConnCase.getAuthorizingInstaller();
				String electricianCellPhoneNumber = mainConnCase.getAuthorizingInstallerMobile();
				String electricianWorkPhoneNumber = mainConnCase.getAuthorizingInstallerPhone();

				electricianInformation.setName(electricianName);
				electricianInformation.setCellPhoneNumber(electricianCellPhoneNumber);
				electricianInformation.setWorkPhoneNumber(electricianWorkPhoneNumber);

				workOrder.getData().getDeliverySite().setElectricianInformation(electricianInformation);

			}
		}
	}

	/**
	 * Fills name, home address and phone/e-mail from the customer. A missing address or
	 * communication type leaves that part unset. The communication type map must not be null.
	 */
	private CustomerData getCustomerData(BaseCaseData icCase, CompositeCustomerVO cust)
			throws ApplicationException
	{
		CustomerData out = new CustomerData();

		out.setCustomerId(cust.getCustomerBeanData().getCCustomerId());
		out.setFirstName(utf2xml(cust.getCustomerBeanData().getCFirstName()));
		out.setLastName(utf2xml(cust.getCustomerBeanData().getCLastName()));

		AddressBeanData abd = null;
		// The label lets the break leave the whole if as soon as the first "HA" address is found.
		// Later "HA" addresses are ignored.
		outer: if (cust.getAddresses() != null)
		{
			for (Iterator it = cust.getAddresses().iterator(); it.hasNext();)
			{
				AddressBeanData tmp = (AddressBeanData) it.next();
				if (tmp.getAAddressType().equals("HA"))
				{
					abd = tmp;
					break outer;
				}
			}
		}

		if (abd != null)
		{
			Address addrOut = out.getAddress();
			if (addrOut == null)
			{
				addrOut = new Address();
				out.setAddress(addrOut);
			}
			addrOut.setCO(utf2xml(abd.getACo()));
			addrOut.setCity(utf2xml(abd.getAPostAddress()));
			// The zip code is copied without utf2xml, unlike the other text fields.
			addrOut.setZipCode(abd.getAPostCode());
			addrOut.setStreet(utf2xml(abd.getAStreet()));
			// A non-blank street number is appended after a space, so "Main St" and "12" give
			// "Main St 12". The number itself is not passed through utf2xml.
			if (abd.getAStreetNo() != null && !abd.getAStreetNo().trim().equals(""))
			{
				addrOut.setStreet(addrOut.getStreet() + " " + abd.getAStreetNo());
			}
			addrOut.setCountryCode(abd.getACountry());
			addrOut.setCountryName(abd.getACountryName());
		}

		CommunicationBeanData mobile = (CommunicationBeanData) cust.getCommunicationTypes().get("MOBIL");
		CommunicationBeanData home = (CommunicationBeanData) cust.getCommunicationTypes().get("HEM");
		CommunicationBeanData work = (CommunicationBeanData) cust.getCommunicationTypes().get("ARBETE");
		CommunicationBeanData email = (CommunicationBeanData) cust.getCommunicationTypes().get("E-POST");
		if (mobile != null) out.setMobileTelephone(mobile.getCoCommunication());
		if (home != null) out.setHomeTelephone(home.getCoCommunication());
		if (work != null) out.setOfficeTelephone(work.getCoCommunication());
		if (email != null) out.setEmailAddress(email.getCoCommunication());

		return out;
	}

	private MeterAddress getMeterAddress(InstallationBeanData instData)
	{
		MeterAddress out = new MeterAddress();
		out.setEntrance(utf2xml(instData.getIMeterEntrance()));
		out.setLetter(utf2xml(instData.getIMeterLetter()));
		out.setStairs(utf2xml(instData.getIMeterStairs()));
		out.setStreet(utf2xml(instData.getIMeterStreet()));
		out.setStreetNo(utf2xml(instData.getIMeterStreetNo()));
		return out;
	}

	/**
	 * Apartment number, entrance, zip code and street number are copied as they are. Only letter,
	 * city, stairs and street go through utf2xml. The country is always Sweden.
	 */
	private DeliverySiteAddress getDeliverySiteAddress(InstallationBeanData instData)
	{
		DeliverySiteAddress out = new DeliverySiteAddress();
		out.setApartmentNo(instData.getIApartmentNo());
		out.setEntrance(instData.getIEntrance());
		out.setLetter(utf2xml(instData.getILetter()));
		out.setCity(utf2xml(instData.getIPostAddress()));
		out.setZipCode(instData.getIPostCode());
		out.setStairs(utf2xml(instData.getIStairs()));
		out.setStreet(utf2xml(instData.getIStreet()));
		out.setStreetNo(instData.getIStreetNo());
		out.setCountryCode("SE");
		out.setCountryName("Sverige");
		return out;
	}

	/**
	 * Builds the new reading configuration from the "CHANGED" snapshot. It returns null when no
	 * field gets a value. For each field a non-empty changed value wins. Otherwise the
	 * installation's own value is used, but only when addOriginalDataIfNoNewExisits is true.
	 */
	private NewReadingConfiguration getNewReadingConfiguration(InstallationChangeCase icCase,
			BaseCaseData workorderCase, boolean addOriginalDataIfNoNewExisits)
	{
		NewReadingConfiguration out = null;

		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();

		// For case type 203 the measure and settlement methods are left out. Only the reading
		// method and interval are filled.
		if (!workorderCase.isCaseType(203))
		{
			// Only the empty string counts as "no change" in this test. A null changed value falls
			// into the else branch, so the object is created even if no setter runs.
			if ("".equals(instChanged.getMeasureMethod())
					&& (!addOriginalDataIfNoNewExisits || inst.getIMeasureMethod() == null || inst.getIMeasureMethod()
							.equals("")))
			{
			}
			else
			{
				if (out == null) out = new NewReadingConfiguration();
				if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals(""))
				{
					out.setMeasureMethod(MeasureMethodType.valueOf(instChanged.getMeasureMethod()));
				}
				else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null
						&& !inst.getIMeasureMethod().equals(""))
				{
					out.setMeasureMethod(MeasureMethodType.valueOf(inst.getIMeasureMethod()));
				}
			}

			if ("".equals(instChanged.getCalculationMethod())
					&& (!addOriginalDataIfNoNewExisits || inst.getICalculationMethod() == null || inst
							.getICalculationMethod().equals("")))
			{
			}
			else
			{
				if (out == null) out = new NewReadingConfiguration();
				if (instChanged.getCalculationMethod() != null && !instChanged.getCalculationMethod().equals(""))
				{
					// The stored calculation method becomes the settlement method. The string must
					// be one that SettlementMethodType.valueOf accepts.
					out.setSettlementMethod(SettlementMethodType.valueOf(instChanged.getCalculationMethod()));
				}
				else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null
						&& !inst.getICalculationMethod().equals(""))
				{
					out.setSettlementMethod(SettlementMethodType.valueOf(inst.getICalculationMethod()));
				}
			}
		}
		if ("".equals(instChanged.getReadingMethod())
				&& (!addOriginalDataIfNoNewExisits || inst.getIReadingMethod() == null || inst.getIReadingMethod()
						.equals("")))
		{
		}
		else
		{
			if (out == null) out = new NewReadingConfiguration();
			if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals(""))
			{
				out.setReadingMethod(ReadingMethodType.valueOf(instChanged.getReadingMethod()));
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null
					&& !inst.getIReadingMethod().equals(""))
			{
				out.setReadingMethod(ReadingMethodType.valueOf(inst.getIReadingMethod()));
			}
		}

		if ("".equals(instChanged.getReadingInterval())
				&& (!addOriginalDataIfNoNewExisits || inst.getIReadingInterval() == null || inst.getIReadingInterval()
						.equals("")))
		{
		}
		else
		{
			if (out == null) out = new NewReadingConfiguration();
			if (instChanged.getReadingInterval() != null && !instChanged.getReadingInterval().equals(""))
			{
				out.setReadingInterval(ReadingIntervalType.valueOf(instChanged.getReadingInterval()));
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null
					&& !inst.getIReadingInterval().equals(""))
			{
				out.setReadingInterval(ReadingIntervalType.valueOf(inst.getIReadingInterval()));
			}
		}
		return out;
	}

	/**
	 * Reads the "ORIGINAL" snapshot and always returns an object. Empty fields are skipped, and
	 * the others must be names the matching valueOf accepts.
	 */
	private CurrentReadingConfiguration getCurrentReadingConfiguration(InstallationChangeCase icCase)
	{
		CurrentReadingConfiguration out = new CurrentReadingConfiguration();

		CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");

		if (!"".equals(inst.getMeasureMethod()))
		{
			out.setMeasureMethod(MeasureMethodType.valueOf(inst.getMeasureMethod()));
		}
		if (!"".equals(inst.getReadingInterval()))
		{
			out.setReadingInterval(ReadingIntervalType.valueOf(inst.getReadingInterval()));
		}
		if (!"".equals(inst.getReadingMethod()))
		{
			out.setReadingMethod(ReadingMethodType.valueOf(inst.getReadingMethod()));
		}
		if (!"".equals(inst.getCalculationMethod()))
		{
			out.setSettlementMethod(SettlementMethodType.valueOf(inst.getCalculationMethod()));
		}

		return out;
	}

	/**
	 * Always returns an object from the "ORIGINAL" snapshot. The fuse is set only when non-empty,
	 * while the phase count is copied as is, empty or not.
	 */
	private CurrentInstallationConfiguration getCurrentInstallationConfiguration(InstallationChangeCase icCase)
	{
		CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();

		CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");
		if (inst.getFuse() != null && !inst.getFuse().equals(""))
		{
			out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(inst.getFuse())));
		}
		out.setPhaseNo(inst.getPhaseno());

		return out;
	}

	/**
	 * Returns null when neither fuse nor phase changed and addOriginalDataIfNoNewExists is false.
	 * With the flag true the object is always created, even if both values stay unset.
	 */
	private NewInstallationConfiguration getNewInstallationConfiguration(InstallationChangeCase icCase,
			boolean addOriginalDataIfNoNewExists)
	{
		NewInstallationConfiguration out = null;

		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();

		if ((instChanged.getFuse() != null && !instChanged.getFuse().equals("")) || addOriginalDataIfNoNewExists)
		{
			if (out == null) out = new NewInstallationConfiguration();
			if (instChanged.getFuse() != null && !instChanged.getFuse().equals(""))
			{
				// A changed fuse goes through FuseUtil.getFuseSize before parsing, while the
				// installation's own fuse is parsed directly. Both must yield a plain integer
				// string or parseInt throws.
				out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(instChanged.getFuse())));
			}
			else if (inst.getIFuse() != null && !inst.getIFuse().equals(""))
			{
				out.setFuse(Integer.parseInt(inst.getIFuse()));
			}
		}

		if ((instChanged.getPhaseno() != null && !instChanged.getPhaseno().equals(""))
				|| addOriginalDataIfNoNewExists)
		{
			if (out == null) out = new NewInstallationConfiguration();
			if (instChanged.getPhaseno() != null && !instChanged.getPhaseno().equals(""))
			{
				out.setPhaseNo(instChanged.getPhaseno());
			}
			else if (inst.getIPhaseNo() != null && !inst.getIPhaseNo().equals(""))
			{
				out.setPhaseNo(inst.getIPhaseNo());
			}
		}

		return out;
	}

}
