package se.melritix.kss.external.valtech.valtechservice;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocal;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean
{
	public SessionContext sessionCtx;

	private String SERVIS_OPERATION_OTHER = "OTHER";

	/**
	 * Gets a Customer List
	 * @param organizationId
	 */
	public List getCustomers(String organizationId) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCustomers");

		CustomerServiceHomeLocal customerHome = null;
		CustomerServiceLocal customerService = null;
		CustomerBeanData custData = new CustomerBeanData();
		AddressBeanData addressData = new AddressBeanData();
		CommunicationLocalHome commHome = null;
		CommunicationLocal commBean = null;
		CommunicationBeanData commHomeData = null;
		CommunicationBeanData commMobileData = null;
		CommunicationBeanData commWorkData = null;
		CommunicationBeanData commEmailData = null;
		ExtranetCustomerVO extraCustVO = null;
		List customerList = new ArrayList();

		try
		{
			customerHome = getCustomerServiceHome();
			customerService = customerHome.create();

			custData.setCOrgNo(organizationId);
			Vector custVec = (Vector)customerService.searchCustomer(custData);

			for(int i = 0; i < custVec.size(); i++)
			{
				custData = (CustomerBeanData)custVec.elementAt(i);

				addressData = new AddressBeanData();
				// Address type "HA" selects the address passed to getMainAddress.
				addressData.setAAddressType("HA");
				addressData.setACustomerId(custData.getCCustomerId());

				customerHome = getCustomerServiceHome();
				customerService = customerHome.create();
				addressData = customerService.getMainAddress(addressData);

				commHome = getCommunicationHome();

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "HEM"));
					commHomeData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					// A missing communication record is replaced by an empty one so the VO gets
					// whatever an empty record returns instead of the lookup failing.
					commHomeData = new CommunicationBeanData();
				}

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "MOBIL"));
					commMobileData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					commMobileData = new CommunicationBeanData();
				}

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "ARBETE"));
					commWorkData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					commWorkData = new CommunicationBeanData();
				}

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "E-POST"));
					commEmailData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					commEmailData = new CommunicationBeanData();
				}

				extraCustVO = new ExtranetCustomerVO();
				extraCustVO.setCustomerId(custData.getCCustomerId());
				extraCustVO.setCustomerType(custData.getCCustomerType());
				extraCustVO.setFirstName(custData.getCFirstName());
  			extraCustVO.setLastName(custData.getCLastName());
  			extraCustVO.setOrgNo(custData.getCOrgNo());
  			extraCustVO.setStreet(addressData.getAStreet());
				extraCustVO.setStreetNo(addressData.getAStreetNo());
				extraCustVO.setPostCode(addressData.getAPostCode());
				extraCustVO.setPostAddress(addressData.getAPostAddress());
				extraCustVO.setCountry(addressData.getACountry());
				extraCustVO.setCo(addressData.getACo());
				extraCustVO.setCommHome(commHomeData.getCoCommunication());
				extraCustVO.setCommWork(commWorkData.getCoCommunication());
				extraCustVO.setCommCellPhone(commMobileData.getCoCommunication());
				extraCustVO.setCommEmail(commEmailData.getCoCommunication());


				customerList.add(extraCustVO);
			}

			return customerList;
		}
		catch(ApplicationException ae)
		{
			throw ae;
		}
		catch(EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch(Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}


	/**
	 * Creates a composite preinstallation case with its sub cases.
	 */
	public ExtranetCaseVO createPreInstallationNotification(ExtranetCompositePreInstallationVO preInstVO) throws ApplicationException
	{
		BaseLogHandler.debug(this.getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.createPreInstallationNotification");

		PreInstallationNotificationBeanData preInstData = null;
		CaseBeanData subCaseData = null;

		InstCustomerBeanData instCustData = null;


		String subCaseTypeId = null;
		MainConnectionCase newCase = null;
		try
		{
			// Creat the mainCase
			newCase = (MainConnectionCase) DataObjectConverter.getBaseCaseData(preInstVO.getMainCase(), preInstVO.getMainCase().getCaseTypeId());
			newCase.setCaseInstNotificationData(DataObjectConverter.getCaseInstNotificationData(preInstVO.getMainPreInstNotBeanData()));
			// A missing servis bean is replaced by an empty one so the converter always gets an
			// object.
			newCase.setCaseServisInfo(DataObjectConverter.getCaseServisInfoData((preInstVO.getConServisBeanData() != null)? preInstVO.getConServisBeanData() : new ConServisBeanData()));

			// Servis operation OTHER: take the servis info from the VO.
			if (StringUtil.equals(preInstVO.getMainPreInstNotBeanData().getServisOperation(), SERVIS_OPERATION_OTHER))
			{
				//Set new servis info
				if (newCase.getCaseTypeId().equals(String.valueOf(179) ) || newCase.getCaseTypeId().equals(String.valueOf(169)) || newCase.getCaseTypeId().equals(String.valueOf(159)))
				{
					newCase.getCaseServisInfo().setServisNo(newCase.getCaseServisInfo().getNewServisNo());
					newCase.getCaseServisInfo().setDistrict(newCase.getCaseServisInfo().getNewDistrict());
				}
				newCase.getCaseServisInfo().setGisServerId(preInstVO.getConServisBeanData().getGisServerId());
				newCase.getCaseServisInfo().setConnectionDate(preInstVO.getConServisBeanData().getConnectionDate());



			}

			newCase.forceItem(30);
			getCaseHandlingService().updateOrCreateCase(newCase);

			// For these case types no subCase is created
			if(!newCase.getCaseTypeId().equals(String.valueOf(179)) &&
				 !newCase.getCaseTypeId().equals(String.valueOf(169)) &&
				 !newCase.getCaseTypeId().equals(String.valueOf(159)))
			{

				// Create one subCase per entry in the sub case list
				for (int i = 0; i < preInstVO.getSubCaseList().size(); i++)
				{
					subCaseData = (CaseBeanData) preInstVO.getSubCaseList().get(i);
					// Throws IllegalArgumentException for any main type outside the mapping, which
					// falls into the generic catch below, marks the transaction for rollback and
					// is rethrown as a ClientException.
					subCaseTypeId = convertMainCaseTypeToSubCaseType(subCaseData.getCaseTypeId());
					subCaseData.setCaseTypeId(subCaseTypeId);

					// Creat the subCase
					ConnectionCase newSubCase = (ConnectionCase) DataObjectConverter.getBaseCaseData(subCaseData, subCaseTypeId);
					boolean fuseChanged = false;
					boolean installationInfoChanged = false;
					TimestampList tListSub = null;

					// If a preInstNotData object is specified for the case add it to the subCase
					preInstData = (PreInstallationNotificationBeanData) preInstVO.getSubPreInstNotBeanDataList().get(i);

					// Sub cases inherit main case id, type, district and installer number from the
					// saved main case, so the main case must be saved before this loop.
					newSubCase.setMainCaseId(newCase.getCaseId());
					newSubCase.setMainCaseTypeId(newCase.getCaseTypeId());
					newSubCase.setDistrictId(newCase.getDistrictId());
					newSubCase.setInstallerNr(newCase.getInstallerNr());
					if (preInstData != null)
					{
						CaseInstallationInfoData caseInstInfo = newSubCase.getCaseInstallationInfo("CHANGED");

						// Empty or null fields are skipped so they leave the installation info
						// untouched and do not count as a change.
						if(preInstData.getFuse() != null && !preInstData.getFuse().equals(""))
						{
							caseInstInfo.setFuse(preInstData.getFuse());
							installationInfoChanged = true;
							fuseChanged = true;
						}


						if(preInstData.getMeterPlacement() != null && !preInstData.getMeterPlacement().equals(""))
						{
							caseInstInfo.setMeterPlacement(preInstData.getMeterPlacement());
							installationInfoChanged = true;
						}

						if(preInstData.getMeterboard() != null && !preInstData.getMeterboard().equals(""))
						{
							caseInstInfo.setMeterBoard(preInstData.getMeterboard());
							installationInfoChanged = true;
						}

						if(preInstData.getPhaseNo() != null && !preInstData.getPhaseNo().equals(""))
						{
							caseInstInfo.setPhaseno(preInstData.getPhaseNo());
							installationInfoChanged = true;
						}
						caseInstInfo.setCaseId(newSubCase.getCaseId());
						newSubCase.setCaseInstallationInfo("CHANGED", caseInstInfo);

						newSubCase.forceItem(30);
						// The sub case is saved once here so it has a case id and timestamps, then
						// saved again after the customer is set.
						newSubCase =  (ConnectionCase)getCaseHandlingService().updateOrCreateCase(newSubCase);

						tListSub = newSubCase.getTimestampList();
						tListSub.getLatestTimestampOfType("208");

						if (installationInfoChanged)
						{
							// Reloads the whole case after saving so the timestamps written by the
							// save are read from the stored case rather than from the object in
							// memory.
							newSubCase = (ConnectionCase) getCaseHandlingService().getCaseDataAll(newSubCase.getCaseId());
							tListSub = newSubCase.getTimestampList();
							 // If the fuse has changed then timestamp 208 is set

							if(fuseChanged)
							{
								// Timestamp 208 is stamped only when a non-empty fuse was given;
								// the other fields only cause timestamp 458 to be stamped.
								TimestampData tData208 = tListSub.getLatestTimestampOfType("208");
								tData208.setTimestampDate(XDINUtil.getCurrentDate());
								tData208.setTimestampSignature("Extranet");
							  getCaseHandlingService().setTimestamp(newSubCase, tData208);
							}

							// Timestamp 458 is stamped when any of fuse, meter placement,
							// meterboard or phase number was non-empty.
							TimestampData tData458 = tListSub.getLatestTimestampOfType("458");
							tData458.setTimestampDate(XDINUtil.getCurrentDate());
							tData458.setTimestampSignature("Extranet");
							getCaseHandlingService().setTimestamp(newSubCase, tData458);
						}
					}

					// Case type 174 is the sub case type that convertMainCaseTypeToSubCaseType
					// gives for main type 173; only this type goes through handleContract and
					// takes its customer from the incoming sub case data instead of the
					// installation's current customer.
					if (!StringUtil.isBlank(newSubCase.getCaseTypeId()) && (newSubCase.getCaseTypeId().equals(String.valueOf(174))))
					{
						// Hantera avtalet vid återanslutning
						this.handleContract(newSubCase);

						// Sätt kunden till den som ska stå på avtaler så is slipper vi kontrollen mot curr_cust
						newSubCase.setCustomerId(subCaseData.getCCustomerId());
					}
					else
					{
						// For every other sub case type the customer is looked up from the
						// installation's current customer on the given network.
						instCustData = getContractService().findInstCustomerByInstallationCurrentCust(subCaseData.getIInstallationId(), subCaseData.getINetwork());

						// Put the current customer of the installation in the subcase
						newSubCase.setCustomerId(instCustData.getIcCustomerId());
					}

					newSubCase.forceItem(30);
					getCaseHandlingService().updateOrCreateCase(newSubCase);
				}
			}

			return  getCase(newCase.getCaseId());
		}
		catch(ApplicationException ae)
		{
			this.sessionCtx.setRollbackOnly();
			throw ae;
		}
		catch(EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch(Exception e)
		{
			this.sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}

	/**
	 * Behandlar kontraktet vid återanslutning.
	 * @param newCaseSub			ConnectionCase - Underärendet för återanslutningen.
	 * @throws ApplicationException
	 */
	private void handleContract(ConnectionCase newCaseSub) throws ApplicationException
	{
		InstallationBeanData instData = null;
		InstallationServiceLocal iBean = null;

		// Hämta anläggningen.
		instData = this.getInstallation(newCaseSub.getInstallationId(), newCaseSub.getNetwork());
		// Only an installation whose status compares equal to "Completed" may be reconnected; any
		// other status aborts with a ParameterException, which rolls back the whole composite
		// creation.
		if (!InstallationStatusLangComparator.compare(instData.getIStatus(), "Completed"))
		{
			throw new ParameterException("Den anläggning har ej status 'Avslutad' och kan därför ej återanslutas.");
		}

		// Skapa nytt avtal på anläggningen med aktivt kundnummer.
		ContractVO newContract = new ContractVO();
		newContract.setNetwork(newCaseSub.getNetwork());
		newContract.setInstallationId(newCaseSub.getInstallationId());
		newContract.setCustomerId(newCaseSub.getCustomerId());

		// The start date is today's date formatted in the short Swedish date style, so the
		// contract service receives a string, not a Date.
		DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
		newContract.setStartDate(f.format(new Date()));

		getContractService().createContractInstallationReconnection(newContract, true);

		// Sätt anläggningsstatusen till ansluter.
		instData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
		iBean.updateOrCreateInstallation(instData);
	}

	/**
	 * Converts a mainCaseTypeId to an subcase type id
	 * @param mainCaseTypeId
	 * @return SubCaseTypeId
	 */
	private String convertMainCaseTypeToSubCaseType(String mainCaseTypeId)
	{
		switch (Integer.parseInt(mainCaseTypeId))
		{
			case 161:
				return String.valueOf(162);

			case 165:
				return String.valueOf(166);

			case 167:
				return String.valueOf(168);

			case 171:
				return String.valueOf(172);

			case 173:
				return String.valueOf(174);

			case 208:
				return String.valueOf(209);

			default:
				throw new IllegalArgumentException("Cannot translate mainCaseTypeId " + mainCaseTypeId + " to a subCaseTypeId");
		}
	}


	/**
	 * Updates an existing composite case. Does nothing when the main case id is null or empty; no
	 * case is created here.
	 */
	public void updatePreInstallationNotification(ExtranetCompositePreInstallationVO preInstVO) throws ApplicationException
	{
		CaseInstallationLocalHome caseInstallationHome = null;
		CaseInstallationLocal caseInstallationBean = null;
		CaseInstallationBeanData caseInstData = null;
		CaseHandlingServiceLocal caseHandlingService = null;
		MainConnectionCase mainCaseFromDB = null;
		CaseBeanData subCaseData = null;
		try
		{
		  caseHandlingService = getCaseHandlingService();
			if((preInstVO.getMainCase().getCaseId() != null) && !(preInstVO.getMainCase().getCaseId().equals("")))
			{
				// The stored case is loaded and only the listed fields are overwritten, so fields
				// not copied here keep their stored values.
				mainCaseFromDB = (MainConnectionCase)caseHandlingService.getCaseDataAll(preInstVO.getMainCase().getCaseId());
				CaseInstNotificationData mainPreInstNotDataFromDB = mainCaseFromDB.getCaseInstNotificationData();
				PreInstallationNotificationBeanData preInstData = preInstVO.getMainPreInstNotBeanData();
				mainPreInstNotDataFromDB.setNoOfSubscription(preInstData.getNoOfSubscription());
				mainPreInstNotDataFromDB.setStreet(preInstData.getStreet());
				mainPreInstNotDataFromDB.setStreetNo(preInstData.getStreetNo());
				mainPreInstNotDataFromDB.setPostCode(preInstData.getPostCode());
				mainPreInstNotDataFromDB.setPostAddress(preInstData.getPostAddress());
				mainPreInstNotDataFromDB.setBlock(preInstData.getBlock());
				mainPreInstNotDataFromDB.setPlot(preInstData.getPlot());
				mainPreInstNotDataFromDB.setHeating(preInstData.getHeating());
				mainPreInstNotDataFromDB.setIllumination(preInstData.getIllumination());
				mainPreInstNotDataFromDB.setInstalledPower(preInstData.getInstalledPower());
				mainPreInstNotDataFromDB.setLargestEngine(preInstData.getLargestEngine());
				mainPreInstNotDataFromDB.setTotalEngine(preInstData.getTotalEngine());
				mainPreInstNotDataFromDB.setAnnualConsumption(preInstData.getAnnualConsumption());
				mainPreInstNotDataFromDB.setHeatingOption(preInstData.getHeatingOption());
				mainPreInstNotDataFromDB.setCustomerId(preInstData.getCustomerId());
				mainPreInstNotDataFromDB.setConsumerGroup(preInstData.getConsumerGroup());
				mainPreInstNotDataFromDB.setFuse(preInstData.getFuse());
				mainPreInstNotDataFromDB.setMeterPlacement(preInstData.getMeterPlacement());
				mainPreInstNotDataFromDB.setInformation(preInstData.getInformation());
				mainPreInstNotDataFromDB.setConnectionDate(preInstData.getConnectionDate());
				mainPreInstNotDataFromDB.setMeterboard(preInstData.getMeterboard());
				mainCaseFromDB.setCaseInstNotificationData(mainPreInstNotDataFromDB);

				CaseServisInfoData conServisDataFromDB = mainCaseFromDB.getCaseServisInfo();
				ConServisBeanData conServisBeanData = preInstVO.getConServisBeanData();
				conServisDataFromDB.setConnectionDate(conServisBeanData.getConnectionDate());
				conServisDataFromDB.setNewNoOfCables(conServisBeanData.getNewNoOfCables());
				conServisDataFromDB.setNewCableType(conServisBeanData.getNewCableType());
				conServisDataFromDB.setNewCableFuse(conServisBeanData.getNewCableFuse());
				conServisDataFromDB.setNewDistrict(conServisBeanData.getNewDistrict());
				conServisDataFromDB.setNewFuse(conServisBeanData.getNewFuse());
				// Both the new and the current servis number take the VO's servis number.
				conServisDataFromDB.setNewServisNo(conServisBeanData.getServisNo());
				conServisDataFromDB.setServisNo(conServisBeanData.getServisNo());

				mainCaseFromDB.setCaseServisInfo(conServisDataFromDB);

				mainCaseFromDB.forceItem(30);
				mainCaseFromDB = (MainConnectionCase)caseHandlingService.updateOrCreateCase(mainCaseFromDB);

				if(!mainCaseFromDB.getCaseTypeId().equals(String.valueOf(179)) &&
					 !mainCaseFromDB.getCaseTypeId().equals(String.valueOf(169)) &&
					 !mainCaseFromDB.getCaseTypeId().equals(String.valueOf(159)))
				{
					for (int i = 0; i < preInstVO.getSubCaseList().size(); i++)
					{
						subCaseData = (CaseBeanData)preInstVO.getSubCaseList().get(i);

						// find the right sub case to update
						ConnectionCase subCaseFromDB = null;
						// Sub cases are matched by case id; if several match, the last one wins,
						// and a sub case in the VO with no match is skipped silently.
						Iterator it = mainCaseFromDB.getSubCases().iterator();
						while (it.hasNext())
						{
							ConnectionCase tmpSubCase = (ConnectionCase)it.next();

							if (StringUtil.equals(tmpSubCase.getCaseId(), subCaseData.getCaseId()))
							{
								subCaseFromDB = tmpSubCase;
							}

						}

						if (subCaseFromDB != null)
						{
							subCaseFromDB.setMainCaseId(mainCaseFromDB.getCaseId());
							subCaseFromDB.setMainCaseTypeId(mainCaseFromDB.getCaseTypeId());
							subCaseFromDB.setDistrictId(mainCaseFromDB.getDistrictId());
							preInstData = (PreInstallationNotificationBeanData)preInstVO.getSubPreInstNotBeanDataList().get(i);

							// If a preInstNotData object is specified for the case add it to the subCase
							if(preInstData != null)
							{
								// Unlike creation, fields are copied even when null or empty, so
								// they overwrite what is stored, and the "NEW" installation info
								// is written rather than "CHANGED".
								CaseInstallationInfoData caseInstInfo = subCaseFromDB.getCaseInstallationInfo("NEW");
								caseInstInfo.setFuse(preInstData.getFuse());

								caseInstInfo.setMeterPlacement(preInstData.getMeterPlacement());
								caseInstInfo.setMeterBoard(preInstData.getMeterboard());
								caseInstInfo.setPhaseno(preInstData.getPhaseNo());
							}

							subCaseFromDB.forceItem(30);
							getCaseHandlingService().updateOrCreateCase(subCaseFromDB);
						}

          }
				}
				// The main case is stamped with timestamp 117 after every update, whether or not
				// any sub case matched.
				caseHandlingService.fastSetTimestamp(mainCaseFromDB.getCaseId(), mainCaseFromDB.getCaseTypeId(), "117", "Extranät", XDINUtil.getCurrentDate());

			}

		}
		catch(ApplicationException ae)
		{
			this.sessionCtx.setRollbackOnly();
			throw ae;
		}
		catch(EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch(Exception e)
		{
			this.sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}
}
