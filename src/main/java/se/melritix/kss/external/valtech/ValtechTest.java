/*
 * Manual driver for a set of remote EJB service calls, each kept in its own private static method,
 * with main running only testTreeCase. Each exercise builds input value objects from fixed
 * literals, gets a fresh remote bean from one of three factory helpers, calls one or two service
 * methods, and prints or logs the result. Every factory helper must put the JNDI settings into the
 * JVM system properties before EJBHomeFactory looks up the home, because the lookup reads its
 * context settings from there. Exceptions are caught inside each exercise and logged, so a failing
 * call ends that exercise without stopping the JVM abnormally. The jboss method is a separate path
 * that sets the naming properties one by one and builds its factory with a constructor rather than
 * getFactory.
 */
package se.melritix.kss.external.valtech;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.NamingException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.wapcase.itf.WapCaseService;
import se.melritix.kss.ejb.service.cases.wapcase.itf.WapCaseServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositeInstallationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCompositePreInstallationVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCustomerContactCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCustomerVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetDamagedItemVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMeterReadingIntervalVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMoveCaseVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetNotificationAddressVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetService;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Holds no fields, so every exercise works on its own freshly created remote bean and shares only
 * the JVM system properties that the factory helpers write into.
 */
public class ValtechTest {
	
	/**
	 * To run a different exercise, the call below is the single place to change, since none of the
	 * other private methods is reached from anywhere else.
	 */
	public static void main(String[] args) {
		testTreeCase(args);
	}

	private static void getRealEstates(String[] args) {
		try{
			FocusExtranetService service = getFocusExtranetService();
			// Uses the no-argument factory, which connects with a different principal than the
			// args variant. Null is passed as the second filter argument.
			List list = service.getRealEstates("237732",null);
			
			System.out.println("list = " + list);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (EJBException e){
			// EJBException is caught before Exception because it is a RuntimeException subclass,
			// and getCausedByException unwraps the exception the container wrapped, so the log
			// shows the underlying cause rather than the container wrapper.
			BaseLogHandler.error(ValtechTest.class.getName(),false,e.getCausedByException());
		} catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	
	private static void testGetAvailableProducts(String[] args) {
		try{
			// Each element is cast to ListBoxBeanData, so any other element type ends in a
			// ClassCastException that is caught and logged below.
			Collection tariffs = ValtechTest.getFocusExtranetService(args).getAvailableProducts("735999102102398040","NHA");
			Iterator it = tariffs.iterator();
			while (it.hasNext()) {
				ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
				System.out.println("id = " + lbbd.getId());
				System.out.println("name = " + lbbd.getName());
			}
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	
	private static void hasActiveCasesOfType(String[] args) {
		try{
			// The boolean answer is logged through String.valueOf, since the debug call takes a
			// string message.
			boolean active = ValtechTest.getFocusExtranetService(args).hasActiveCaseOfType("114", "4881461563","STH");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, String.valueOf(active));
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}


	private static void getInstallationDetails(String[] args) {
		try{
			ExtranetCompositeInstallationVO vo = ValtechTest.getFocusExtranetService(args).getInstallationDetails("4840078957","STH","535406");
			// If the service returns null, or the VO holds no installation bean data, this line
			// throws a NullPointerException that the catch below logs.
			BaseLogHandler.debug(ValtechTest.class.getName(), true, vo.getInstallationBeanData().getIInstallationId());
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	private static void getNotificationAddress(String[] args) {
		try{
			ExtranetNotificationAddressVO voIn = new ExtranetNotificationAddressVO();
			// Only installation id and network are filled in, and the VO itself acts as the lookup
			// key for the read.
			voIn.setInstallationId("38184502");
			voIn.setNetwork("NHA");
			// The returned address is discarded, so this exercise only shows whether the remote
			// call completes or throws.
			ValtechTest.getFocusExtranetService(args).getNotificationAddress(voIn);
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	private static void testListBoxCache2(String[] args) {
		try{
			// Asks the remote service for the cached entry. testListBoxCache reads the cache
			// locally instead.
			ValtechTest.getFocusExtranetService(args).getListBoxCachedObject("DISTRICT_HASH");
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	
	private static void setNotificationAddress(String[] args) {
		try{
			ExtranetNotificationAddressVO voIn = new ExtranetNotificationAddressVO();
			voIn.setInstallationId("4840012104");
			voIn.setNetwork("STH");
			// Care-of is set to null explicitly, so the service receives an address with no
			// care-of part.
			voIn.setCo(null);
			voIn.setPostAddress("STOCKHOLM");
			voIn.setPostCode("104 32");
			voIn.setEmail("testuser@mail.example");
			voIn.setNotificationType("EMAIL");
			List list = new ArrayList();
			// setNotificationAddress takes a list, so the single VO is wrapped in a one-element
			// list.
			list.add(voIn);
			
			ValtechTest.getFocusExtranetService(args).setNotificationAddress(list);
			
			// Reads the same installation back right after the write as a round-trip check. Each
			// call to the factory helper creates a new bean, so the write and the read go through
			// separate bean instances.
			ValtechTest.getFocusExtranetService(args).getNotificationAddress(voIn);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (EJBException e){
			BaseLogHandler.error(ValtechTest.class.getName(),false,e.getCausedByException());
		} catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	private static void getMeterReadingBasis(String[] args) {
		try{
			FocusExtranetService service = getFocusExtranetService();
			// One bean instance is kept for both calls here, unlike the exercises that call the
			// factory helper again for each request.
			MeterReadingVO mrvo = service.getMeterReadingBasis("735999102110277795","STH");
			// The read date is overwritten on the returned basis before it is sent back, so the
			// interval is calculated for that date rather than for whatever date the service
			// filled in.
			mrvo.setReadDt("2010-04-30");
			
			
			ExtranetMeterReadingIntervalVO voOut = service.calculateMeterReadingInterval(mrvo);
			System.out.println("voOut = " + voOut);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (EJBException e){
			BaseLogHandler.error(ValtechTest.class.getName(),false,e.getCausedByException());
		} catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}


	
	private static void addMeterReading(String[] args) {
		try{
			MeterReadingVO vo = new MeterReadingVO();
			vo.setInstallationId("38184502");
			vo.setNetwork("NHA");
			vo.setMeterNo("K29043023");
			vo.setExternalReadBySign("Privatkund SMR");
			vo.setReadDt("2004-10-25");
			vo.setMeterReading("84982");
			
			// False is passed as the second flag of addMeterReading. The WAP variant below has no
			// such flag.
			ValtechTest.getFocusExtranetService(args).addMeterReading(vo,false);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	private static void addMeterReadingWap(String[] args) {
		try{
			MeterReadingVO vo = new MeterReadingVO();
			vo.setInstallationId("38184502");
			vo.setNetwork("NHA");
			vo.setMeterNo("K29043023");
			vo.setExternalReadBySign("FR test");
			vo.setReadDt("2004-11-08");
			vo.setMeterReading("50000");
			// A meter reason id is set only on this WAP path. The extranet addMeterReading
			// exercise above leaves it unset.
			vo.setIdMeterReason("1");
			
			
			// Goes through the WAP case service, which the helper looks up under a different
			// application name and JNDI name than the extranet service.
			ValtechTest.getFocusWapService(args).addMeterReading(vo);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	
	
	private static void getHandlerCaseListWap(String[] args) {
		try{
			
			// Each returned element is treated as CaseBeanData, and only its case id and case type
			// id are printed.
			Collection coll = ValtechTest.getFocusWapService(args).getHandlerCaseList("testhandler", "1");
			Iterator it = coll.iterator();
			while(it.hasNext()){
				CaseBeanData sbd=(CaseBeanData) it.next();
				System.out.println("sbd.getCaseId() = " + sbd.getCaseId());
				System.out.println("sbd.getCaseTypeId() = " + sbd.getCaseTypeId());
				
			}
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	private static void getUserCaseListWap(String[] args) {
		try{
			
			// Same loop as the handler list, but it asks for the user case list with a different
			// second argument.
			Collection coll = ValtechTest.getFocusWapService(args).getUserCaseList("testhandler", "2");
			Iterator it = coll.iterator();
			while(it.hasNext()){
				CaseBeanData sbd=(CaseBeanData) it.next();
				System.out.println("sbd.getCaseId() = " + sbd.getCaseId());
				System.out.println("sbd.getCaseTypeId() = " + sbd.getCaseTypeId());
				
			}
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	
	
	private static void updateSelfReading(String[] args) {
		try{
			// There is no success log here, so a run that completes leaves no trace unless the
			// service itself logs.
			ValtechTest.getFocusWapService(args).setTimeStampFixedComment("35680360200","38","testreader");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

	
	private static void testGetCurrentMoveCaseByInstallation(String[] args) {
		try{
			// A null result prints as "null", because println goes through String.valueOf.
			ExtranetMoveCaseVO moveCase = ValtechTest.getFocusExtranetService(args).getCurrentMoveCaseForInstallation("735999102104211279");
			System.out.println(moveCase);
			
		}catch (Exception e) {
			// Unlike the other exercises, failures are printed as a stack trace to standard error
			// instead of going through BaseLogHandler.
			e.printStackTrace();
		}
	}

	private static void testGetCurrentMoveCases(String[] args) {
		try{
			// The start message is logged under a literal class-plus-method string rather than
			// ValtechTest.class.getName().
			BaseLogHandler.debug("se.melritix.kss.external.valtech.ValtechTest.testGetCurrentMoveCases", true, "Start");
			
			// An empty list is passed as the second argument. The result size is logged, so a null
			// return would throw and end in the catch.
			List list = ValtechTest.getFocusExtranetService(args).getCurrentMoveCases("237732",new ArrayList());
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Size: "+list.size());
			
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	
	
	
	private static void testGetInstallationsInRealEstate(String[] args) {
		try{
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Begin");
			// The returned installations are discarded, so only the Begin and End logs and any
			// error show the outcome.
			ValtechTest.getFocusExtranetService(args).getInstallationsInRealEstate("10103646");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	private static void testGetCases(String[] args) {
		try{
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Begin");
			// The returned cases are discarded. The true flag is passed through as the second
			// argument of getCases.
			ValtechTest.getFocusExtranetService(args).getCases("228550",true);
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}

		
	private static void testGetMoveCaseDetails(String[] args) {
		try{
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Begin");
			// The move case details are fetched and discarded between the Begin and End log lines.
			ValtechTest.getFocusExtranetService(args).getMoveCaseDetails("2666166");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	private static void testGetContact(String[] args) {
		try{
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Begin");
			// Both arguments are string literals. The result is discarded.
			ValtechTest.getFocusExtranetService(args).getContact("235038","6");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	private static void testTreeCase(String[] args) {
		try{
			ExtranetCustomerContactCaseVO vo = new ExtranetCustomerContactCaseVO();
			// Case type id and name are the fields orderService receives to describe the order,
			// along with customer, installation, network and free-text information.
			vo.setCaseTypeId("108");
			vo.setCaseTypeName("VeKaTest");
			vo.setCustomerId("2638584");
			vo.setInstallationId("735999102103639739");
			vo.setNetwork("STH");
			
			vo.setInformation("FR testar info");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Testing orderservice");
			// The VO returned by orderService is separate from the input, and its case id is
			// logged below as proof that a case was created.
			ExtranetCustomerContactCaseVO voOut = ValtechTest.getFocusExtranetService(args).orderService(vo);
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Success: " + voOut.getCaseId());
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	/**
	 * Orders a service with an ExtranetReparationVO, which orderService accepts here in the same
	 * position as ExtranetCustomerContactCaseVO, filled with insurance, account and damage data.
	 */
	private static void testDamageClameCase(String[] args) {
		try{
			ExtranetReparationVO vo = new ExtranetReparationVO();
			vo.setCaseTypeId("102");
			vo.setCaseTypeName("BE testar");
			vo.setCustomerId("241482");
			vo.setInstallationId("735999102104858733");
			vo.setNetwork("STH");
			vo.setInsuranceCompany("Skandia");
			vo.setInsuranceNumber("456456456");
			vo.setAccountNumber("6150-987987");
			vo.setDamageDate("2009-06-09");
			vo.setDamageDescription("BE test desc");
			
			// Each damaged item carries its amounts, count and extent as strings, and the items
			// travel to the service as a list set on the reparation VO.
			ExtranetDamagedItemVO item = new ExtranetDamagedItemVO();
			item.setClaimedAmount("123");
			item.setDamagedItemId("234");
			item.setItemDescription("prylen");
			item.setNoOfItems("1");
			item.setPurchasePrice("100000");
			item.setDamageExtent("65");
			List l = new ArrayList();
			l.add(item);
			vo.setDamagedItems(l);
			vo.setInformation("ttteeesssttt");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Testing orderservice");
			ValtechTest.getFocusExtranetService(args).orderService(vo);
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Success");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "End");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	private static void testGetCasesForCustomer(String[] args) {
		try{
			// False and 30 are passed as the second and third arguments. Each element is cast to
			// ExtranetCustomerContactCaseVO and logged as case id and case type id separated by a
			// tab.
			List list = ValtechTest.getFocusExtranetService(args).getCasesForCustomer("221633",false,30);
			Iterator it = list.iterator();
			while (it.hasNext()) {
				ExtranetCustomerContactCaseVO vo = (ExtranetCustomerContactCaseVO) it.next();
				
				BaseLogHandler.debug(ValtechTest.class.getName(), true, vo.getCaseId()+ "\t" + vo.getCaseTypeId());
			}
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	private static void testGetOrderedServiceDetails(String[] args) {
		try{
			// A null result makes the debug line below throw a NullPointerException, which the
			// catch logs.
			ExtranetCustomerContactCaseVO vo = ValtechTest.getFocusExtranetService(args).getOrderedServiceDetails("1875944");
			
				BaseLogHandler.debug(ValtechTest.class.getName(), true, vo.getCaseId()+ "\t" + vo.getCaseTypeId());
			
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	

	private static void testClockCase(String[] args) {
		try{
			ExtranetCustomerContactCaseVO vo = new ExtranetCustomerContactCaseVO();
			vo.setCaseTypeId("114");
			vo.setCaseTypeName("FR testar");
			vo.setCustomerId("241482");
			vo.setInstallationId("38184502");
			vo.setNetwork("NHA");
			// Only this order sets a district id on the VO. testTreeCase leaves it unset.
			vo.setDistrictId("5");
			vo.setInformation("FR testar info");
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Testing orderservice");
			ValtechTest.getFocusExtranetService(args).orderService(vo);
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Success");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}


	private static void testCloseContract(String[] args) {
		try{
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Start");
			CompositeMoveManagementVO voIn = new CompositeMoveManagementVO();
			voIn.setCustIdIn("2813562");
			voIn.setInstallationId("735999102103649264");
			voIn.setNetwork("STH");
			// The start date is a yyyy-MM-dd string, the same date format the other exercises use
			// for read and damage dates.
			voIn.setStartDate("2007-06-23");
			
			// Stays empty when no available product has the id "2008". When several match, the
			// last one wins, but they all carry the same id anyway.
			String newProduct = "";
			Collection col = ValtechTest.getFocusExtranetService(args).getAvailableProducts(voIn.getInstallationId(),voIn.getNetwork());
			Iterator it = col.iterator();
			while (it.hasNext()) {
				ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
				// equalsIgnoreCase is called on the literal, so a product with a null id is simply
				// skipped instead of throwing.
				if("2008".equalsIgnoreCase(lbbd.getId())){
					newProduct=lbbd.getId();
				}
			}
			// Calls createContract with the move VO and the flag true, passing null for the second
			// and fourth arguments.
			ValtechTest.getFocusExtranetService(args).createContract(voIn,null,true,null);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Success");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
		
	
	
	private static void testListBoxCache(String[] args) {
		try{
			// Reads the cache singleton inside this client JVM rather than through a remote bean,
			// so it shows only what this process has loaded.
			System.out.println(ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST"));
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	

	private static void testCreatePreInstallationNotification(String[] args) {
		// Both lists are created before the try, and each is filled with exactly one element
		// before it is set on the composite VO.
		List caseList = new ArrayList();
		List preInstList = new ArrayList();
		
		try{
			ExtranetCompositePreInstallationVO vo = new ExtranetCompositePreInstallationVO();
			
			
			// The main notification bean data carries the consumption, connection date and servis
			// operation for the whole pre-installation notification.
			PreInstallationNotificationBeanData pinbData = new PreInstallationNotificationBeanData(); 
			pinbData.setInformation("Go do it");
			pinbData.setAnnualConsumption("33600");
			pinbData.setConnectionDate("2005-05-15");
			pinbData.setServisOperation("CHANGED");
			
			vo.setMainPreInstNotBeanData(pinbData);
			
			ConServisBeanData csbData = new ConServisBeanData();
			csbData.setNewFuse("250");
			csbData.setNewCableType("SE-N1XV-AS 4X240");
			csbData.setServisNo("C10427");
			csbData.setNewServisType("1");
			csbData.setNewStreet("Testgatan 1");
			// The total length is passed as a string with a comma as decimal separator, exactly as
			// written.
			csbData.setNewTotalLength("33,00");
			csbData.setNewNoOfCables("6");
			csbData.setGisServerId("2");
			
			vo.setConServisBeanData(csbData);
			
			ExtranetCustomerVO ecVO = new ExtranetCustomerVO();
			
			ecVO.setPostCode("164 44");
			ecVO.setPostAddress("KISTA");
			ecVO.setCustomerId("707022");
			ecVO.setCustomerType("O");
			ecVO.setOrgNo("556026-6883");
			ecVO.setLastName("Test Company AB");
			ecVO.setCommWork("080000000");
			
			vo.setOrderer(ecVO);
			
			
			// The single sub-case links the orderer id, which is the same value as the orderer's
			// customer id above, with the installer number, installation and network.
			CaseBeanData cbd = new CaseBeanData();
			cbd.setCaseTypeId("24");
			cbd.setDistrictId("26");
			cbd.setOrdererId("707022");
			cbd.setInstallerNr("228550");
			cbd.setIInstallationId("4840070014");
			cbd.setINetwork("STH");
			
			caseList.add(cbd);
			
			vo.setSubCaseList(caseList);
			
			PreInstallationNotificationBeanData preInstData = new PreInstallationNotificationBeanData();
			
			// The sub pre-installation entry sets fuse, meter board, meter placement and phase
			// number to empty strings rather than leaving them null.
			preInstData.setFuse("");
			preInstData.setMeterboard("");
			preInstData.setMeterPlacement("");
			preInstData.setPhaseNo("");
			
			preInstList.add(preInstData);

			vo.setSubPreInstNotBeanDataList(preInstList);
			FocusExtranetService service = ValtechTest.getFocusExtranetService(args);
			// The whole composite, with main data, servis data, orderer, sub-case list and sub
			// pre-installation list, goes to the service in one call.
			service.createPreInstallationNotification(vo);
			
			BaseLogHandler.debug(ValtechTest.class.getName(), true, "Success");
		}catch (Exception e) {
			BaseLogHandler.error(ValtechTest.class.getName(),false,e);
		}
	}
	
	
	/**
	 * Builds the JNDI environment, copies it into the system properties, and then asks
	 * EJBHomeFactory for a factory with the same principal. The properties have to be in place
	 * first, because the home lookup depends on them.
	 */
	private static FocusExtranetService getFocusExtranetService() throws HomeFactoryException, CreateException, RemoteException {
		String rmiPort = "23791";
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.evermind.server.ApplicationClientInitialContextFactory");
		String providerUrl = "ormi://localhost:"+rmiPort+"/WMSAPP";
		env.put(Context.PROVIDER_URL, providerUrl);
		// The provider URL is logged under the CaseHandlingService class name and method label, so
		// this log line is filed under that class rather than this one.
		BaseLogHandler.debug(CaseHandlingService.class.getName(),"getCaseHandlingService",providerUrl);
		env.put(Context.SECURITY_PRINCIPAL, "appuser");
		env.put(Context.SECURITY_CREDENTIALS, "<password>");
		Properties p = System.getProperties();
		// System.getProperties returns the live system properties object, so putAll already
		// changes the JVM-wide settings. setProperties then installs that same object again.
		p.putAll(env);
		System.setProperties(p);
		BaseLogHandler.debug(FocusExtranetService.class.getName(),"getFocusExtranetService","getting factory");
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("appuser","<password>");
		BaseLogHandler.debug(FocusExtranetService.class.getName(),"getFocusExtranetService","getting home");
		FocusExtranetServiceHome home = (FocusExtranetServiceHome)hFact.lookUpHome(FocusExtranetServiceHome.class,
		"ejb/service/external/valtech/FocusExtranetService");
		BaseLogHandler.debug(FocusExtranetService.class.getName(),"getFocusExtranetService","create bean");
		// Each call creates a new stateless or stateful bean through the home, so callers get a
		// new remote reference every time.
		return home.create();
	}
	
	/**
	 * The args parameter is not read. The connection settings are fixed literals and differ from
	 * the no-argument variant only in principal and in the empty strings given to getFactory.
	 */
	private static FocusExtranetService getFocusExtranetService(String[] args) throws HomeFactoryException, CreateException, RemoteException {
		
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.evermind.server.ApplicationClientInitialContextFactory");
		String providerUrl = "ormi://localhost:23791/WMSAPP";
		env.put(Context.PROVIDER_URL, providerUrl);
			
		BaseLogHandler.debug(ValtechTest.class.getName(),true,providerUrl);
		env.put(Context.SECURITY_PRINCIPAL, "testuser");
		env.put(Context.SECURITY_CREDENTIALS, "<password>");

		Properties p = System.getProperties();
		// Writing into the live system properties object is what makes these settings visible to
		// the lookup, even without a setProperties call.
		p.putAll(env);
		
		String result = null;
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"getting factory");
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("","");
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"getting home");
		FocusExtranetServiceHome fhome = (FocusExtranetServiceHome)hFact.lookUpHome(FocusExtranetServiceHome.class,"ejb/service/external/valtech/FocusExtranetService");
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"create bean");
		return fhome.create();
	}
	
	/**
	 * Looks up the WAP case service the same way as the extranet helpers, but the provider URL has
	 * no port and names a different application.
	 */
	private static WapCaseService getFocusWapService(String[] args) throws HomeFactoryException, CreateException, RemoteException {
		
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY,"com.evermind.server.ApplicationClientInitialContextFactory");
		String providerUrl = "ormi://localhost/Fortum";
		env.put(Context.PROVIDER_URL, providerUrl);
			
		BaseLogHandler.debug(ValtechTest.class.getName(),true,providerUrl);
		env.put(Context.SECURITY_PRINCIPAL, "testuser");
		env.put(Context.SECURITY_CREDENTIALS, "<password>");

		Properties p = System.getProperties();
		p.putAll(env);
		// After this call, the settings stay in the system properties for the rest of the JVM run,
		// so a later lookup in the same process starts from these values.
		System.setProperties(p);
		
		String result = null;
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"getting factory");
		EJBHomeFactory hFact = EJBHomeFactory.getFactory("","");
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"getting home");
		// The JNDI name must match the name the WAP case service home is bound under on the
		// server. A mismatch makes lookUpHome fail with a HomeFactoryException.
		WapCaseServiceHome fhome = (WapCaseServiceHome)hFact.lookUpHome(WapCaseServiceHome.class,"ejb/service/cases/wapcase/WapCaseService");
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"create bean");
		return fhome.create();
	}
	
	
	
	private static void jboss(String[] args){
		String port = args == null || args.length == 0 ? "1099" : args[0];
		
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"JBOSS_HOME="+System.getProperty("JBOSS_HOME"));
		BaseLogHandler.debug(ValtechTest.class.getName(),true,"porte3n=" + port);
		
		// Step 1: Set a system property to point to an authentication configuration
    	// file. This file specifies the module responsible for the authentication
        System.setProperty("java.security.auth.login.config",System.getProperty("JBOSS_HOME")+"\\jboss\\client\\auth.conf");
        // Step 2: Set the naming properties used by the InitialContext
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        System.setProperty(Context.PROVIDER_URL, "jnp://localhost:"+port);
        // URL_PKG_PREFIXES takes a colon-separated list of package prefixes, here two, that the
        // naming layer searches for URL context factories.
        System.setProperty(Context.URL_PKG_PREFIXES,"org.jboss.naming:org.jnp.interfaces");
        try{
        	
          // Step 3: Create an EJBHomeFactory instance and look up the bean home
          EJBHomeFactory hFact = new EJBHomeFactory("test","pwd");
          FocusExtranetServiceHome home = (FocusExtranetServiceHome)hFact.lookUpHome(
          FocusExtranetServiceHome.class,"ejb/service/external/valtech/FocusExtranetService");
          BaseLogHandler.debug(ValtechTest.class.getName(),true,"home "+home);
          // Step 4: Invoke home methods
          FocusExtranetService service = home.create();
          BaseLogHandler.debug(ValtechTest.class.getName(),true,"after create()"+service);
          // The returned details are discarded, so this call only shows whether the lookup, the
          // create and the remote call succeed.
          service.getOrderedServiceDetails("135661");
          
        } catch (NamingException e) {
          BaseLogHandler.error(ValtechTest.class.getName(),true,e);
        } catch (HomeFactoryException e) {
          BaseLogHandler.error(ValtechTest.class.getName(),false,e);
        } catch (CreateException e) {
          BaseLogHandler.error(ValtechTest.class.getName(),false,e);
        } catch (RemoteException e) {
          BaseLogHandler.error(ValtechTest.class.getName(),false,e);
        } catch (ApplicationException e) {
          BaseLogHandler.error(ValtechTest.class.getName(),false,e);
        }
	}
	
}
