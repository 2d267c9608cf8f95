/*
 * Assembles the call-center view of an installation and its customer, as a stateless EJB with no
 * state of its own beyond the injected homes of older service beans. Installations that are not
 * district-heating delivery sites are handed to the older callcenter bean unchanged. For district
 * heating, searchInstallationById finds the installation and its active contract, then calls
 * getCompositeCallcenterVO. That method fills the same CompositeCallcenterVO with customer
 * addresses, delivery sites, the latest meter and reading, annual consumption, product code, cases
 * and notes. getCompositeCallcenterVOByMeterNo resolves a meter number to an installation id and
 * reuses the search.
 */
package com.norlelor.wms.core.service.impl;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.core.service.CallcenterService;
import com.norlelor.wms.core.service.InstallationServiceDH;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.service.handling.impl.psl.PSLContractIntegrationServiceImpl;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.callcenter.itf.CallcenterServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.InstallationServiceBean;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

/**
 * SUPPORTS makes each method join the caller's transaction when one exists and run without one
 * otherwise.
 */
@Stateless(name = "ejb3/CallcenterService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
public class CallcenterServiceImpl implements CallcenterService {

	// Home of the older callcenter bean; a new bean is created from it on every delegated call for
	// non-district-heating data.
	@EJB(beanName = "CallcenterServiceBean", name = "ejb/CallcenterServiceBeanLocal", beanInterface = CallcenterServiceHomeLocal.class)
	private CallcenterServiceHomeLocal callcenterServiceHomeLocalOld;

	// Home used to create a customer service bean on each call, which loads the customer's
	// addresses.
	@EJB(beanName = "CustomerServiceBean", name = "ejb/CustomerServiceBeanLocal", beanInterface = CustomerServiceHomeLocal.class)
	private CustomerServiceHomeLocal customerServiceHomeLocalOld;

	// Home used to create a bean that tells whether a meter number belongs to a volume meter.
	@EJB(beanName = "EquipInstallationServicesBean", name = "ejb/EquipInstallationServicesBeanLocal", beanInterface = EquipInstallationServicesHomeLocal.class)
	private EquipInstallationServicesHomeLocal equipInstallationServicesHomeLocal;

	// Home used to create the imports manager that returns the latest volume reading.
	@EJB(beanName = "ImportsManagerBean", name = "ejb/ImportsManagerBeanLocal", beanInterface = ImportsManagerHomeLocal.class)
	private ImportsManagerHomeLocal importsManagerHomeLocal;

	// Returns at most one CompositeCallcenterVO on the district-heating path, or null when the id
	// is blank, no installation matches, or more than one active contract is found; other
	// installations get the older bean's result.
	public Collection searchInstallationById(InstallationBeanData obj) throws ApplicationException {

		// Non-district-heating input goes to the older bean, and a failure to create that bean is
		// wrapped in ApplicationException.
		if(!InstallationUtil.isDeliverySiteDistrictHeatingDS(obj)){
			try {
	            return callcenterServiceHomeLocalOld.create().searchInstallationById(obj);
            } catch (CreateException ce) {
            	throw new ApplicationException(ce);
            }
		}
		//Start - DH implementation
		
		
		Vector instCustVec = null;
		CompositeCallcenterVO compCallVO = null;
		CompositeInstCustomerVO instcustVO = null;
		String targetDB = "Kund";

		try {

			compCallVO = new CompositeCallcenterVO();

			Vector installationVec = null;
			InstallationServiceBean bean = new InstallationServiceBean();

			// A blank installation id returns null before any lookup is made.
			if (StringUtil.isBlank(obj.getIInstallationId())) {
				return instCustVec;
			}
			
			// Get all installations that match the search criteria.
			InstallationServiceDH installationServiceDH = ServiceLocator.getLocalService(InstallationServiceDH.class);
			// The lookup can match several installations, so the size is checked before anything
			// is used.
			installationVec = installationServiceDH.getInstallationByInstallationId(obj);
						
			// With exactly one match, the stored id is copied back into the caller's object, which
			// is later passed on with the result.
			if (installationVec != null && installationVec.size() == 1) {
				InstallationBeanData ibd = (InstallationBeanData) installationVec.elementAt(0);
				obj.setIInstallationId(ibd.getIInstallationId());
			}
			// If more than 1 installation is found, obj (the instdata) keeps
			// its initial value.
			else if(installationVec == null || installationVec.size()==0) {
				// Nothing found
				return instCustVec;
			}		

			PSLContractIntegrationServiceImpl contractIntegrationService = new PSLContractIntegrationServiceImpl();
			
			// The first installation is used even when several matched; with three matches only
			// element 0 is searched for contracts.
			InstallationBeanData installationBeanData = (InstallationBeanData)installationVec.iterator().next();
			// Active contracts are looked up by the installation id, which serves as the delivery
			// site id.
			List<DistrictHeatingServiceDeliveryPoint> delSiteList = contractIntegrationService.searchActiveContractsByDeliverySite(installationBeanData.getIInstallationId());
			
			// With exactly one contract, the installation is paired with a fresh customer that
			// holds only the contract's customer id, and getCompositeCallcenterVO loads the rest.
			if(delSiteList!=null && delSiteList.size()==1) {//Just one found				
								
				DistrictHeatingServiceDeliveryPoint foundDelSiteContract = delSiteList.iterator().next();

				instcustVO = new CompositeInstCustomerVO();
				compCallVO.setInstallationData(installationBeanData);
				compCallVO.setCustomerData(new CustomerBeanData());
				
				// A contract without a customer leaves the customer id blank, so
				// getCompositeCallcenterVO skips its customer block.
				if(foundDelSiteContract.getCustomer()!=null){
					compCallVO.getCustomerData().setCCustomerId(foundDelSiteContract.getCustomer().getCustomerId());
				}
				
				instCustVec = new java.util.Vector<CompositeCallcenterVO>();
				instCustVec.add(getCompositeCallcenterVO(compCallVO));
				
			}
			
			// With no active contract, the installation is returned with an empty customer. With
			// two or more contracts, neither branch runs and instCustVec stays null.
			if (delSiteList == null || delSiteList.size() == 0) {//none found
				if(installationVec != null && !installationVec.isEmpty()) {
					
					instcustVO = new CompositeInstCustomerVO();
					compCallVO.setInstallationData((InstallationBeanData)installationVec.elementAt(0));
					compCallVO.setCustomerData(new CustomerBeanData());
					instCustVec = new java.util.Vector<CompositeCallcenterVO>();
					instCustVec.add(getCompositeCallcenterVO(compCallVO));
					
				}
			}
		
			return instCustVec;
			
		}catch(DataNotFoundException dnfe){
			throw new ConstraintException(dnfe.getMessage());
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	
	//End_New - DH implementation

	public CompositeCallcenterVO getCompositeCallcenterVO(CompositeCallcenterVO result) throws ApplicationException {

		InstallationBeanData instData = null;
		CustomerBeanData cusData = null;
		InstCustomerBeanData instCusData = null;
		CaseBeanData caseData = null;
		CompositeCustomerVO compCusData = null;
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		MeasurandServiceHomeLocal measHome = null;
		MeasurandServiceLocal measBean = null;
		EJBHomeFactory hFact = null;
		Connection case_conn = null;
		ConnectionFactory connFty = null;
		Vector installationIdVec = new Vector();
		InstallationBeanData instDataTemp = null;
		CompositeInstCustomerVO vo = null;
		CompositeHistoryVO compHistVO = null;
		Vector result2 = new Vector();
		ImportsManagerLocal imBean = null;

		// The district-heating branch fills result in place and returns the same object. A null
		// installation or a non-district-heating one is delegated at the end of the method. The
		// customer data must be non-null here, since its id is read without a check.
		if(result.getInstallationData()!=null && InstallationUtil.isDeliverySiteDistrictHeatingDS(result.getInstallationData())){
			
			SearchInstallationDAO dao = null;
			dao = SimpleContainer.getObject(SearchInstallationDAO.class);
			dao.setApplication("FOCUS");
			
			try{
				// The case DAO and the "ArendeDB" connection are used only for the case search
				// further down.
				CaseDAO caseDao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO(); 
				instData = result.getInstallationData();
				cusData = result.getCustomerData();
				caseData = new CaseBeanData();
				instCusData = new InstCustomerBeanData();		
				hFact = EJBHomeFactory.getFactory();
				connFty = ConnectionFactory.getFactory();
				// The connection is opened before any lookup so that the finally block closes it
				// on every path, whether the method returns or throws.
				case_conn = connFty.getConnection("ArendeDB");
				caseDao.setApplication("FOCUS");
				
			// Get customer and installation and instCustomer data if customer id is
			// present
			if (!StringUtil.isBlank(cusData.getCCustomerId())) {
				instCusData.setIcCustomerId(cusData.getCCustomerId());

				csBean = customerServiceHomeLocalOld.create();
				compCusData = csBean.getCustomerAddresses(cusData);
				result.setCompositeCustomerVO(compCusData);

				// When an installation id is already known, only that installation is linked to
				// the customer, as a single CompositeInstCustomerVO.
				if (result.getInstallationData() != null && !StringUtil.isBlank(result.getInstallationData().getIInstallationId())) {
					CompositeInstCustomerVO compositeInstCustomerVO = new CompositeInstCustomerVO();
					
					// If the reload finds nothing, the installation data already on the result is
					// kept.
					Vector foundInstallations = ServiceLocator.getLocalService(InstallationServiceDH.class).getInstallationByInstallationId(instData);
					if(foundInstallations!=null && !foundInstallations.isEmpty()) {
						result.setInstallationData((InstallationBeanData)foundInstallations.iterator().next());
					}
						
					compositeInstCustomerVO.setInstallationBeanData(result.getInstallationData());
					compositeInstCustomerVO.setCustomerBeanData(result.getCustomerData());
					
					InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
					
					instCustomerBeanData.setIcNetwork(result.getInstallationData().getINetwork());
					instCustomerBeanData.setIcCustomerId(result.getCustomerData().getCCustomerId());
					
					// Only the customer's first address is linked; if the customer has no
					// addresses, the address sequence and type stay unset.
					if(compCusData.getAddresses() != null && !compCusData.getAddresses().isEmpty()) {
						AddressBeanData addressBeanData = (AddressBeanData) compCusData.getAddresses().iterator().next();
						instCustomerBeanData.setIcAddressSeq(addressBeanData.getAAddressSeq());
						instCustomerBeanData.setIcAddressType(addressBeanData.getAAddressType());
					}
					compositeInstCustomerVO.setInstCustomerBeanData(instCustomerBeanData);
					
					installationIdVec.add(compositeInstCustomerVO);
					
				}else{
					
					// Customer may have several delivery sites (e.g several houses) - get the delivery sites of the customer's active contracts.
					PSLContractIntegrationServiceImpl pslContractIntegrationService = new PSLContractIntegrationServiceImpl();
					// With no installation id, the delivery sites are taken from all of the
					// customer's active contracts.
					List<DistrictHeatingServiceDeliveryPoint> deliverySiteList = pslContractIntegrationService.searchActiveContractsByCustomer(cusData.getCCustomerId());
					
					if(deliverySiteList != null && !deliverySiteList.isEmpty()) {

						boolean firstDelSiteLoaded = false;
						
						for (DistrictHeatingServiceDeliveryPoint deliverySite : deliverySiteList) {													
							try {								
								// Only contracts whose category is "7" or "13" are kept; sites
								// without a contract are skipped as well.
								if(!(deliverySite.getContract()!=null && ("7".equals(deliverySite.getContract().getContractCategory()) || "13".equals(deliverySite.getContract().getContractCategory())))) {
									continue;
								}

								// The first kept site whose installation is found gets full
								// details. instData's id is overwritten with each site tried, so
								// afterwards it holds the last site tried, and the later steps
								// work on that id.
								if(!firstDelSiteLoaded){ // used to set first InstData with complete details as in installation search

									instData.setIInstallationId(deliverySite.getDeliverySiteId());
									
									Vector foundInstallations = ServiceLocator.getLocalService(InstallationServiceDH.class).getInstallationByInstallationId(instData);
									if(foundInstallations!=null && !foundInstallations.isEmpty()) {
										result.setInstallationData((InstallationBeanData)foundInstallations.iterator().next());
										
										CompositeInstCustomerVO compositeInstCustomerVO = new CompositeInstCustomerVO();
										
										compositeInstCustomerVO.setInstallationBeanData(result.getInstallationData());
										compositeInstCustomerVO.setCustomerBeanData(result.getCustomerData());
										
										InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
										
										instCustomerBeanData.setIcNetwork(result.getInstallationData().getINetwork());
										instCustomerBeanData.setIcCustomerId(result.getCustomerData().getCCustomerId());
										
										if(compCusData.getAddresses() != null && !compCusData.getAddresses().isEmpty()) {
											AddressBeanData addressBeanData = (AddressBeanData) compCusData.getAddresses().iterator().next();
											instCustomerBeanData.setIcAddressSeq(addressBeanData.getAAddressSeq());
											instCustomerBeanData.setIcAddressType(addressBeanData.getAAddressType());
										}
										compositeInstCustomerVO.setInstCustomerBeanData(instCustomerBeanData);
										
										installationIdVec.add(compositeInstCustomerVO);
										firstDelSiteLoaded = true;
									}
									
								} else{
									// Add other delSites supplied to customer but do not load all their data.
									CompositeInstCustomerVO compositeInstCustomerVO = new CompositeInstCustomerVO();
									compositeInstCustomerVO.setInstallationBeanData(new InstallationBeanData());
									compositeInstCustomerVO.getInstallationBeanData().setIInstallationId(deliverySite.getDeliverySiteId()); 
									installationIdVec.add(compositeInstCustomerVO);
								}
												
								
							}catch (DataNotFoundException dnfe) {
				
							}
						}
					}
				}
				result.setInstallationIdVec(installationIdVec);
			}

			// Get measurings and counters data if installation is present
			if (StringUtil.isBlank(instData.getIInstallationId())
					&& installationIdVec != null && installationIdVec.size() > 0) {
				vo = (CompositeInstCustomerVO) installationIdVec.elementAt(0);
				instDataTemp = vo.getInstallationBeanData();
				instData.setIInstallationId(instDataTemp.getIInstallationId());
				instData.setINetwork(instDataTemp.getINetwork());

				Vector installationIdVec1 = ServiceLocator.getLocalService(InstallationServiceDH.class).getInstallationByInstallationId(instData);
				if(installationIdVec1!=null && !installationIdVec1.isEmpty()) {
					result.setInstallationData((InstallationBeanData)installationIdVec1.iterator().next());

					vo.setInstallationBeanData(result.getInstallationData());
				}
			}

			// A blank id skips meter, reading, product and notes data and puts instData back on
			// the result. An id without a network skips only the meter, reading and product part,
			// which leaves mvoOld and the product unset.
			if (!StringUtil.isBlank(instData.getIInstallationId())) {

				if (!StringUtil.isBlank(instData.getINetwork())) {
					instCusData.setIcNetwork(instData.getINetwork());
					CompositeMeter instMeterData = null;

					// A failed meter lookup does not stop the method. An integration exception is
					// stored on the result for the caller, while any other exception is dropped
					// and instMeterData stays null.
					try {
						InstallationMeterService imService = ServiceContainer.get(InstallationMeterService.class);
						instMeterData = imService.getLatestInstMeter(instData.getIInstallationId(), instData.getINetwork());
					} catch(Exception e) {
						if(e instanceof PSLIntegrationException ) {
							result.setPslIntegrationException((PSLIntegrationException)e);
						}
					}

					if (instMeterData != null && instMeterData.getInstMeterBeanData()!=null) {
						
						try {
							// The volume-meter flag is set only when the meter has a number.
							if(!StringUtil.isBlank(instMeterData.getInstMeterBeanData().getImMeterNo())) {
								EquipInstallationServicesLocal equipInstService = equipInstallationServicesHomeLocal.create();
								result.setVolumeMeter(equipInstService.isVolumeMeter(instMeterData.getInstMeterBeanData().getImMeterNo()));
							}
							
							// The request is filled with id, network, meter number, capacity and
							// counters. Only the volume path sends it; the other path fetches by
							// id and network and returns a new object.
							MeterReadingVO mrvo = new MeterReadingVO();

							// Try to load already existing MeterReadingBeanData
							mrvo.setInstallationId(instData.getIInstallationId());
							mrvo.setNetwork(instData.getINetwork());
							mrvo.setMeterNo(instMeterData.getInstMeterBeanData().getImMeterNo());
							// The meter's bean data is read here without a null check.
							mrvo.setCapacity(instMeterData.getMeterBeanData().getMCapacity());

							HashMap counterMap = instMeterData.getCounterMap();
							CompositeCounter counter = null;
							Set set = counterMap.keySet();
							java.util.Iterator it = set.iterator();
							String key;

							// Key "1" fills the normal counter fields and any other key fills the
							// LL fields. With keys "1" and "2", counterNo becomes "1" and
							// counterNoLL becomes "2". With two or more non-"1" keys, the last one
							// iterated wins, and HashMap does not fix that order.
							while (it.hasNext()) {
								key = (String) it.next();
								counter = (CompositeCounter) counterMap.get(key);

								if (key.equals("1")) {
									mrvo.setCounterNo(key);
									mrvo.setMeasurandId((counter.getMeasurandBean())
											.getMeasurandId());
									mrvo.setFunctionId((counter.getFunctionsBean())
											.getFFunctionId());
								} else {
									mrvo.setCounterNoLL(key);
									mrvo.setMeasurandIdLL((counter.getMeasurandBean())
											.getMeasurandId());
								}
							}
							
							// Volume meters read their latest value through the imports manager;
							// other meters use the meter reading service.
							if(result.getVolumeMeter()) {
								imBean = importsManagerHomeLocal.create();
								mrvo = imBean.getLatestVolumeReading(mrvo);
							} else {
								MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
								mrvo = meterReadingService.getLatestMeterReading(instData.getIInstallationId(), instData.getINetwork());
							}

							// The manufacturer name and provider id are copied only when they are
							// present, so a blank value never overwrites what the reading
							// returned.
							if (instMeterData.getMeterManufCodeBeanData() != null && !StringUtil.isBlank(instMeterData.getMeterManufCodeBeanData().getMmcManufName())) {
								mrvo.setManufactureName(instMeterData.getMeterManufCodeBeanData().getMmcManufName());
							}
							
							if(!StringUtil.isBlank(instMeterData.getMeterBeanData().getMMeterProviderId())) {
								mrvo.setMeterValueProviderId(instMeterData.getMeterBeanData().getMMeterProviderId());
							}
							
							result.setMvoOld(mrvo);
						} catch (DataNotFoundException dnfe) {
							result.setMvoOld(new MeterReadingVO());
							if(instMeterData.getInstMeterBeanData().getImMeterNo() != null)
								result.getMvoOld().setMeterNo(instMeterData.getInstMeterBeanData().getImMeterNo());
						}

						// Annual consumption is fetched only when both the normal and the LL
						// values are blank, and a missing value is ignored.
						if (StringUtil.isBlank(result.getMvoOld().getAnnualConsumption()) && StringUtil.isBlank(result.getMvoOld().getAnnualConsumptionLL())) {
							try{
								loadAnnualConsumption(result.getMvoOld(), result, true);
							}catch(DataNotFoundException dnfe){
								
							}
						}
					}					
					else{
						// With no meter, an empty reading is stored, so mvoOld is never null once
						// this branch has run.
						result.setMvoOld(new MeterReadingVO());															
					}
					ProductBeanData productData = new ProductBeanData();
					PSLContractIntegrationServiceImpl pslContractIntegrationService = new PSLContractIntegrationServiceImpl();
					// The product code of the first active contract at the delivery site fills
					// both the internal and the external product name; with no contract, an empty
					// product is stored.
					List<DistrictHeatingServiceDeliveryPoint> deliveryPoints = pslContractIntegrationService.searchActiveContractsByDeliverySite(result.getInstallationData().getIInstallationId());
					
					if(deliveryPoints!=null && !deliveryPoints.isEmpty()) {
						DistrictHeatingServiceDeliveryPoint deliveryPoint = deliveryPoints.iterator().next();
						productData.setPrProductNameInternal(deliveryPoint.getProductCode());
						productData.setPrProductNameExternal(deliveryPoint.getProductCode());
					}
					result.setProductData(productData);
					
				} 

			} else {
				// With a blank id, the result's installation is replaced by instData, including
				// any changes made to it above.
				result.setInstallationData(instData);
			}

			// Get cases data
			if (result.getChangeCaseList() != null && result.getChangeCaseList().equals("customer")) {
				if (cusData.getCCustomerId() != null && !cusData.getCCustomerId().equals("")) {
					caseData.setCCustomerId(cusData.getCCustomerId());
					result.setCaseVec((java.util.Vector) caseDao.searchCase(caseData, "desc", case_conn));
				} else {
					result.setCaseVec(new Vector());
				}
			} else {
				if (instData.getIInstallationId() != null && !instData.getIInstallationId().equals("")) {
					caseData.setIInstallationId(instData.getIInstallationId());
					result.setCaseVec((java.util.Vector) caseDao.searchCase(caseData, "desc", case_conn));
				} else {
					result.setCaseVec(new Vector());
				}
			}

			// Get notes data if installatioId and network is present
			if (result.getInstallationData().getIInstallationId() != null && !result.getInstallationData().getIInstallationId().equals("")
					&& result.getInstallationData().getINetwork() != null && !result.getInstallationData().getINetwork().equals("")) {
				CompositeNotesVO compNotes = new CompositeNotesVO();
				compNotes.setInstallationBeanData(result.getInstallationData());
				compNotes.setInstallationId(result.getInstallationData().getIInstallationId());
				compNotes.setNetwork(result.getInstallationData().getINetwork());
				result.setCompNotes(compNotes);
			} else {
				result.setCompNotes(new CompositeNotesVO());
			}
			
			} catch (HomeFactoryException hfe) {
				// Home and connection factory failures become ClientException with a user message
				// and a category. ConstraintException is caught before the generic catch so it
				// reaches the caller unwrapped, and EJBException is parsed into an application
				// exception.
				throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName()
						+ ".metodXXXXX()", "KSS", hfe);
			} catch(ConstraintException ce){
				throw ce;
			} catch (ConnectionFactoryException cfe) {
				throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", getClass().getName()
						+ ".getCompositeCallcenterVO()", "Ärendedatabasen", cfe);
			} catch (EJBException ejbe) {
				throw ExceptionParser.parse(ejbe);
			} catch (Exception ce) {
				throw new EJBException(ce);
			} finally {
				// Errors on close are ignored so they do not replace the method's result or the
				// exception already thrown.
				try {
					if (case_conn != null) {
						case_conn.close();
					}
				} catch (Exception ignore) {
	
				}
			}
			
			return result;
		}
		
		// Delegation for non-district-heating data, with any bean-creation failure wrapped in
		// ApplicationException.
		try {
	        return callcenterServiceHomeLocalOld.create().getCompositeCallcenterVO(result);
        } catch (CreateException e) {
        	throw new ApplicationException(e);
        }
	}

	// Returns null when the meter is not found, has no installation id, or the search finds
	// nothing; otherwise it returns the first search result. The search input carries only the
	// installation id and the district-heating utility type.
	@Override
    public CompositeCallcenterVO getCompositeCallcenterVOByMeterNo(String meterNo) throws ApplicationException {
		// Return Object
		CompositeCallcenterVO result = null;
		
		CompositeMeter meter = ServiceContainer.get(InstallationMeterService.class).getInstMeterByMeterNo(meterNo);
		
		if(meter != null && meter.getInstMeterBeanData()!=null && !StringUtil.isBlank(meter.getInstMeterBeanData().getImInstallationId())) {
			InstallationBeanData installationBeanData = new InstallationBeanData();
			installationBeanData.setIInstallationId(meter.getInstMeterBeanData().getImInstallationId());
			installationBeanData.setiUtilityType(UtilityType.DISTRICT_HEATING);
			
			Collection<CompositeCallcenterVO> callcenterVOs = searchInstallationById(installationBeanData);
			if(callcenterVOs!=null && !callcenterVOs.isEmpty()) {
				// Only the first entry is used; searchInstallationById returns at most one on its
				// district-heating path.
				result =  callcenterVOs.iterator().next();
			}
		}
		return result;
	}
	
	/**
	 * Helper function to get consumption for a meter
	 * @param mrvo
	 * @param composite
	 * @param saveToComposite
	 * @return total consumption
	 * @throws ApplicationException 
	 */
	private Long loadAnnualConsumption(MeterReadingVO mrvo, CompositeCallcenterVO composite, boolean saveToComposite) throws ApplicationException {
		// Returns the sum of the normal and LL annual consumption, each fetched with a new request
		// that carries measurand, counter, installation id, meter number and time frame. With
		// "1200" and "300", the result is 1500, and when saveToComposite is true both strings are
		// written to composite's mvoOld. A counter with a blank number adds nothing, so two blank
		// counters give 0; a null mrvo gives null. The composite must have installation data
		// whenever a counter is set.
		AnnualConsumptionService annualConsService = ServiceContainer.get(AnnualConsumptionService.class);
		Long totalConsumption = 0L;

		if (mrvo != null) {
			if (!StringUtil.isBlank(mrvo.getCounterNo())) {
				MeterReadingVO normalMeasurandMRVO = new MeterReadingVO();
				normalMeasurandMRVO.setMeasurandId(mrvo.getMeasurandId());
				normalMeasurandMRVO.setCounterNo(mrvo.getCounterNo());
				normalMeasurandMRVO.setInstallationId(composite.getInstallationData().getIInstallationId());
				normalMeasurandMRVO.setMeterNo(mrvo.getMeterNo());
				normalMeasurandMRVO.setMeterTimeFrame(mrvo.getMeterTimeFrame());
				String normalConsumption = annualConsService.getLatestAnnualConsumption(normalMeasurandMRVO);
				// Long.parseLong throws NumberFormatException if the service returns a non-numeric
				// string, and that exception propagates to the caller.
				totalConsumption += Long.parseLong(normalConsumption);
				
				if(saveToComposite) {
					composite.getMvoOld().setAnnualConsumption(normalConsumption);
				}
			}
			if (!StringUtil.isBlank(mrvo.getCounterNoLL())) {
				MeterReadingVO lowerMeasurandMRVO = new MeterReadingVO();
				lowerMeasurandMRVO.setMeasurandIdLL(mrvo.getMeasurandIdLL());
				lowerMeasurandMRVO.setCounterNoLL(mrvo.getCounterNoLL());
				lowerMeasurandMRVO.setInstallationId(composite.getInstallationData().getIInstallationId());
				lowerMeasurandMRVO.setMeterNo(mrvo.getMeterNo());
				lowerMeasurandMRVO.setMeterTimeFrameLL(mrvo.getMeterTimeFrameLL());
				String lowerConsumption = annualConsService.getLatestAnnualConsumption(lowerMeasurandMRVO);
				totalConsumption += Long.parseLong(lowerConsumption);
				
				if(saveToComposite) {
					composite.getMvoOld().setAnnualConsumptionLL(lowerConsumption);
				}
			}
			return totalConsumption;
		} else {
			return null;
		}
	}

}
