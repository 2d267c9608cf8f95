/*
 * Runs one meter change against ConMeasInstrService for a fixed case. It loads the case with its
 * present meter counters, then builds a second composite case describing the new meter, counter,
 * installation and clock. It saves the meter change, then the installation, the clock and the case
 * date. The new composite reuses the CaseBeanData of the loaded one, so populateCCVOPre must run
 * before populateCCVONew, and flags set from non-null arguments decide which installation and
 * clock saves run.
 */
package se.melritix.kss.external.amr.test;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrServiceHome;
import se.melritix.kss.external.amr.AddressInfo;
import se.melritix.kss.logging.BaseLogHandler;

public class TestExport {

	private static EJBHomeFactory hFact = null;
	
	public static void main(String[] args) {
		try {

			init(args);
			
			// Get service
			ConMeasInstrService cmiService = getConMeasInstrService(args);
			
			// The case
			String caseId = "2501444";
			// caseDate is used only by the final saveCaseDate call.
			String caseDate = "2005-02-01";
			
			// The NEW meter
			String newMeterNo = "52361770";
			
			// Fuses
			String fuse = "63";
			
			// Clock
			String clockFunctionId = "6";
			String newClockId = "E29421";
			
			// Other installation transactions
			String calculationMethod = "Z32";
			String meterBoard = "test4321";
			String measureMethod = "Z02";
			String readingInterval = "3";
			String selfReading = "Y";
			String phaseNo = "2";
			String readingMethod = "2";
			String thread = "S0";
			String meterPlacement = "Här placerar vi mätaren...";
			
			// 1. Load the Case with present case installation and clock
			//    and with present/old case counters
			CompositeCaseVO ccvoPre = populateCCVOPre(caseId, cmiService);
			
			// 2. Load the case with new case counters and populate with new
			// meter
			// Default new case counter values
			HashMap caseCounterMap = getCaseCounterHashFor1Counter(ccvoPre
					.getCaseBeanData().getCaseId(), newMeterNo);
			
			// Every installation and clock value passed here is non-null, so the installation save
			// flag is raised and the clock-change branch is taken. The counter map above uses the
			// case id from the loaded case data rather than the literal.
			CompositeCaseVO ccvoNew = populateCCVONew(ccvoPre.getCaseBeanData(),
					newMeterNo, caseCounterMap, fuse, newClockId, clockFunctionId,
					calculationMethod, meterBoard, measureMethod, readingInterval,
					getMeterAddress("Mätgatan", "1", "2", "3", "4"),
					new AddressInfo("Anlgatan", "1", "2", "3", "4", "5"),
					selfReading, phaseNo, readingMethod, thread, meterPlacement,
					cmiService);

			// 3. Save the meter change
			cmiService.saveCaseMeterChange(ccvoPre, ccvoNew);

			// 4. Perform save new case installation
			if (ccvoNew.doSaveCaseInstallation()) {
				// Steps 4 to 6 are separate remote calls after the meter change; if one throws,
				// the later ones and the date save are skipped and the error is logged, while
				// calls already made are not undone by this code.
				cmiService.saveCaseInstallation(ccvoNew);
			}
			// 5. Save new case clock change
			if (ccvoNew.doSaveCaseClockChange()) {
				cmiService.saveCaseClockChange(ccvoNew);
			}
			// 6. Save new case clock
			if (ccvoNew.doSaveCaseClock()) {
				// populateCCVONew raises this flag only when a function id comes without a new
				// clock id, which is not the case for main's values.
				cmiService.saveCaseClock(ccvoNew);
			}
			
			// 7. Save new case date
			cmiService.saveCaseDate(caseId, caseDate);
			
			BaseLogHandler.debug(
					"se.melritix.kss.external.amr.test.TestExport",true,"End");
		} catch (Exception e) {
			BaseLogHandler.error(
					"se.melritix.kss.external.amr.test.TestExport",false,e);
		}



	}
	
	/**
	 * Makes two loads: the case itself, and the present meter. The present meter's counters get
	 * end reading 12345 and reading type A and are then put on the case VO, so the result carries
	 * the case data plus closing readings for the old counters.
	 */
	private static CompositeCaseVO populateCCVOPre(String caseId,
			ConMeasInstrService cmiService) throws Exception {
		CompositeCaseVO vo = cmiService.loadCase(caseId);
		
		CompositeCaseVO vocm = cmiService.loadPresentCaseMeter(caseId);
		
		HashMap map = vocm.getCaseCounterBeanMap();
		Iterator it = map.values().iterator();
		while (it.hasNext()) {
			CaseCounterBeanData ccbd = (CaseCounterBeanData)it.next();
			// The map values are changed in place, so these same objects end up in the returned
			// VO.
			ccbd.setEndReading("12345");
			ccbd.setReadingType("A");
		}
		
		// Set back case counters
		vo.setCaseCounterBeanMap(map);
		
		return vo;
	}
	
	
	/**
	 * Starts from the new-meter VO that the service loads for the case and meter number, then
	 * replaces its case data, counters, installation and clock. Each non-null installation value
	 * or address raises the installation save flag. If all are null, the bean is still attached
	 * holding only the case id, and the flag stays as loaded.
	 */
	private static CompositeCaseVO populateCCVONew(CaseBeanData cbd,
			String newMeterNo, HashMap caseCounterMap,
			String fuse, 
			String newClockId, String clockFunctionId, 
			String calculationMethod, String meterBoard, 
			String measureMethod, String readingInterval, 
			AddressInfo maInfo, AddressInfo iaInfo,
			String selfReading,String phaseNo,
			String readingMethod, String thread,
			String meterPlacement,
			ConMeasInstrService cmiService) throws Exception {
		
		CompositeCaseVO vo = cmiService.loadNewCaseMeter(cbd.getCaseId(), newMeterNo);
		
		// CaseBeanData
		vo.setCaseBeanData(cbd);
		
		// Case meter
		CaseMeterBeanData cmbd = vo.getCaseMeterBeanData();
		cmbd.setCaseId(cbd.getCaseId());
		cmbd.setMeterNo(newMeterNo);
		
		// CaseCounters
		vo.setCaseCounterBeanMap(caseCounterMap);
		
		// CaseInstallation
		// Populate installation values and set save flag...
		CaseInstallationBeanData cibd =
			new CaseInstallationBeanData();
		vo.setCaseInstallationBeanData(cibd);
		cibd.setCaseId(cbd.getCaseId());
		if (fuse != null) {
			cibd.setFuse(fuse);
			vo.setSaveCaseInstallation(true);	
		}
		if (calculationMethod != null) {
			cibd.setCalculationMethod(calculationMethod);
			vo.setSaveCaseInstallation(true);	
		}
		if (meterBoard != null) {
			cibd.setMeterboard(meterBoard);
			vo.setSaveCaseInstallation(true);	
		}
		if (measureMethod != null) {
			cibd.setMeasureMethod(measureMethod);
			vo.setSaveCaseInstallation(true);	
		}
		if (readingInterval != null) {
			cibd.setReadingInterval(readingInterval);
			vo.setSaveCaseInstallation(true);	
		}
		if (selfReading != null) {
			cibd.setSelfReading(selfReading);
			vo.setSaveCaseInstallation(true);	
		}
		if (phaseNo != null) {
			cibd.setPhaseNo(phaseNo);
			vo.setSaveCaseInstallation(true);	
		}
		if (readingMethod != null) {
			cibd.setReadingMethod(readingMethod);
			vo.setSaveCaseInstallation(true);	
		}
		if (thread != null) {
			cibd.setThread(thread);
			vo.setSaveCaseInstallation(true);	
		}
		if (meterPlacement != null) {
			cibd.setMeterPlacement(meterPlacement);
			vo.setSaveCaseInstallation(true);	
		}
		if (maInfo != null) {
			cibd.setMeterEntrance(maInfo.getEntrance());
			cibd.setMeterLetter(maInfo.getLetter());
			cibd.setMeterStairs(maInfo.getStairs());
			cibd.setMeterStreet(maInfo.getStreet());
			cibd.setMeterStreetNo(maInfo.getStreetNo());
			vo.setSaveCaseInstallation(true);	
		}
		if (iaInfo != null) {
			cibd.setEntrance(iaInfo.getEntrance());
			cibd.setLetter(iaInfo.getLetter());
			cibd.setStairs(iaInfo.getStairs());
			cibd.setStreet(iaInfo.getStreet());
			cibd.setStreetNo(iaInfo.getStreetNo());
			cibd.setApartmentNo(iaInfo.getApartmentNo());
			vo.setSaveCaseInstallation(true);	
		}
		
		// CaseClock
		// A new clock id means a clock change, otherwise only the clock function is saved
		CaseClockBeanData ccbd =
			new CaseClockBeanData();
		ccbd.setCaseId(cbd.getCaseId());
		vo.setCaseClockBeanData(ccbd);
		// Cases: clock E29421 with function 6 stores both and flags a clock change; no clock id
		// with function 6 stores only the function and flags a clock save; both null raises
		// neither flag.
		if (newClockId != null) {
			ccbd.setClockId(newClockId);
			if (clockFunctionId != null) {
				ccbd.setFunctionId(clockFunctionId);
			}
			vo.setSaveCaseClockChange(true);
		} else if (clockFunctionId != null) {
			ccbd.setFunctionId(clockFunctionId);
			vo.setSaveCaseClock(true);
		}
				
		return vo;
	}
	
	/**
	 * Builds the single counter the new meter starts with: counter 1, function 1, start reading 0,
	 * consumption 0, reading type A and unit kWh.
	 */
	private static HashMap getCaseCounterHashFor1Counter(String caseId, 
			String meterNo) {
		HashMap map = new HashMap();
		
		CaseCounterBeanData ccbd = new CaseCounterBeanData();
		ccbd.setCaseId(caseId);
		ccbd.setMeterNo(meterNo);
		ccbd.setFunctionId("1");
		ccbd.setCounterNo("1");
		ccbd.setStartReading("0");
		ccbd.setConsumption("0");
		ccbd.setConsmptPatt("1");
		ccbd.setMeasurandName("Skapad av amrtest");
		ccbd.setReadingType("A");
		ccbd.setCounterNoDesc("Normallast Aktiv In");
		ccbd.setMeasureUnit("Ställning");
		ccbd.setMeasurandUnit("kWh");
		ccbd.setDebitConstant("1");
		
		// The key matches the counter number set above.
		map.put("1",ccbd);
		
		return map;
	}
	
	/**
	 * The meter address gets five parts and no apartment value, unlike the installation address
	 * that populateCCVONew reads an apartment number from.
	 */
	private static AddressInfo getMeterAddress(String street, String streetNo,
				String letter, String stairs, String entrance) {
		return new AddressInfo(street, streetNo, letter, stairs, entrance);
	}
	
	private static void init(String[] args) throws HomeFactoryException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.evermind.server.ApplicationClientInitialContextFactory");
		String providerUrl = "ormi://localhost/Fortum";
		env.put(Context.PROVIDER_URL, providerUrl);
		BaseLogHandler.debug(
				"se.melritix.kss.external.amr.test.TestExport",true,
				providerUrl);
		
			env.put(Context.SECURITY_PRINCIPAL, "example_user");
			env.put(Context.SECURITY_CREDENTIALS, "YOUR_PASSWORD");
		
		Properties p = System.getProperties();
		p.putAll(env);
		// The settings go into the JVM-wide system properties before the factory is requested and
		// stay set afterwards.
		System.setProperties(p);

		BaseLogHandler.debug(
				"se.melritix.kss.external.amr.test.TestExport",true,
				"getting factory");
		hFact = EJBHomeFactory.getFactory("", "");
	}

	private static ConMeasInstrService getConMeasInstrService(String[] args)
			throws HomeFactoryException, CreateException, RemoteException {

		ConMeasInstrServiceHome fhome = (ConMeasInstrServiceHome) hFact.lookUpHome(
				ConMeasInstrServiceHome.class,
				"ejb/service/installation/conmeasinstr/ConMeasInstrService");
		return fhome.create();
	}
}
