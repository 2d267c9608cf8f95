package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

public class ConMeasInstrServiceBean implements SessionBean {

	 SessionContext sessionContext;
/**
 * Sparar arbetsordern och avslutar berörda steg i underliggande förteckning och verifiering.
 * @param caseComposite
 * @throws ApplicationException
 */
	private void saveWorkOrder(CompositeCaseVO caseComposite)
		throws ApplicationException {

	   CaseServiceLocal caseServiceLocal = null;
		CaseBeanData caseData = null;

		try { 
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseServiceLocal = ((CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal")).create();

			caseData = caseComposite.getCaseBeanData();
			
			// Only a case of type 128 or 200 that is not its own parent takes this branch; the
			// test calls getParentCaseId() without a null check, so a null parent id throws
			// NullPointerException here for those types.
			if (caseData.getCaseTypeId() != null
				&& ((caseData.getCaseTypeId().equals("128"))
					|| (caseData.getCaseTypeId().equals(String.valueOf(200))))
				&& (!caseData.getParentCaseId().equals(caseData.getCaseId()))) {

		      //Hitta ev. förteckning
				CaseBeanData criteria = new CaseBeanData();
				criteria.setCaseTypeId("60");
				criteria.setParentCaseId(caseData.getCaseId());
				CaseBeanData case60 = caseServiceLocal.getCaseByParentCaseId(criteria);

				// A blank or missing case id counts as no listing case, and then the verification
				// check and the step 302 update are skipped entirely.
				if (case60 != null 
						&& case60.getCaseId() != null 
						&& !case60.getCaseId().trim().equals("")) {
					
					//Finns förteckning
					if(case60.getStatusId().equals("2")){
							
						//Slutdatum
						updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	

						//Innevarande steg
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "108", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	
						
					}else if(case60.getStatusId().equals("1")){
						//Ej påbörjad
						//Sätter förteckningen till påbörjad
						updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "2", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	

						//Slutdatum
						updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "25", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	
	
						//Avslutar samlingssteget
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "107", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");
						//Innevarande steg
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "108", 
								sessionContext.getCallerPrincipal().getName(), 
								KSSUtil.getCurrentDateAsString(), "", "");	
					}

					//Hitta ev. verifiering			
					criteria = new CaseBeanData();
					// The verification is looked up under the parent of this work order, not under
					// the work order itself, unlike the listing search above.
					criteria.setCaseTypeId("61");
					criteria.setParentCaseId(caseData.getParentCaseId());
					CaseBeanData case61 = caseServiceLocal.getCaseByParentCaseId(criteria);
					
				    //Om verifiering finns och den är ej påbörjad eller påbörjad
					//får arbetsordern inte avslutas.
					if (case61 != null 
							&& (case61.getStatusId().equals("1") 
									|| case61.getStatusId().equals("2"))) {

						// Throwing here stops before step 302 and step 336, so a verification with
						// status 1 or 2 blocks closing this work order.
						throw 
							new ParameterException
								("Verifieringens arbetsorder kan inte avslutas förrän andra underliggande arbetsorderar är avslutade.");
					}

					criteria = new CaseBeanData();
					criteria.setCaseTypeId("60");
					criteria.setParentCaseId(caseData.getParentCaseId());
					// The listing is fetched again under the parent case id; it is dereferenced
					// without a null check, so a parent without a type 60 child throws
					// NullPointerException, which the last catch turns into EJBException.
					case60 = caseServiceLocal.getCaseByParentCaseId(criteria);

					//Avslutar förteckningens första samlingssteg
					updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "302", 
							sessionContext.getCallerPrincipal().getName(), 
							KSSUtil.getCurrentDateAsString(), "", "");
				}
			} else {
					
			      //Hitta ev. verifiering och förteckning
					CaseBeanData criteria = new CaseBeanData();
					criteria.setCaseTypeId("61");
					criteria.setParentCaseId(caseData.getCaseId());
					CaseBeanData case61 = caseServiceLocal.getCaseByParentCaseId(criteria);
					criteria = new CaseBeanData();
					criteria.setCaseTypeId("60");
					criteria.setParentCaseId(caseData.getCaseId());
					// case60 is used below without a null check whenever a verification exists, so
					// a verification without a sibling listing ends in NullPointerException.
					CaseBeanData case60 = caseServiceLocal.getCaseByParentCaseId(criteria);
	
					if (case61 != null 
							&& case61.getCaseId() != null 
							&& !case61.getCaseId().trim().equals("")) {
						
						//Finns verifiering
						if(case61.getStatusId().equals("2")){
							//Påbörjad
							//Sätter verifieringen till avslutad
							updateTimeStamp(case61.getCaseId(), case61.getCaseTypeId(), "25", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");	
							//Innevarande steg
							updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "108", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");						
							
						}else if(case61.getStatusId().equals("1")){
							//Ej påbörjad	
							//Sätter verifieringen till påbörjad
							updateTimeStamp(case61.getCaseId(), case61.getCaseTypeId(), "2", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");
							//Sätter verifieringen till avslutad
							updateTimeStamp(case61.getCaseId(), case61.getCaseTypeId(), "25", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");		
							//Avslutar förteckningens samlingssteg
							updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "107", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");	
							//Innevarande steg
							updateTimeStamp(case60.getCaseId(), case60.getCaseTypeId(), "108", 
									sessionContext.getCallerPrincipal().getName(), 
									KSSUtil.getCurrentDateAsString(), "", "");									
						}
					}
			}

			//Uppdaterar arbetsorderns egen tidsstämpel
			updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "336", 
					sessionContext.getCallerPrincipal().getName(), 
					KSSUtil.getCurrentDateAsString(), "", "");
			} catch (ApplicationException ae) {
				// ApplicationException is rethrown as is so it is not wrapped by the generic catch
				// below.
				throw ae;
			} catch (EJBException ejbe) {
		   // EJBException from the called beans is turned into an ApplicationException by
		   // ExceptionParser.
		   ApplicationException appe = ExceptionParser.parse(ejbe);
		   throw appe;
			} catch (Exception ce){
				// Any other checked or runtime failure is wrapped in EJBException, keeping only
				// its text.
				throw new EJBException(ce.toString());
			}
	}
	
/**
 * This method takes care of rollback when the meter is changed. The
 * old meter becomes present and the new meter gets removed. Also
 * counters are rolled back by removeing counters connected to the
 * new meter.
 * @param caseComposite a CompositeCaseVO holding the case data.
 */
private void rollbackCaseMeterChange(CompositeCaseVO caseComposite)
	throws ApplicationException{
		
   CaseMeterLocalHome cmHome = null;
	MeterLocalHome mHome = null;
	CaseBeanData caseData = null;
	MeterLocal mLocal = null;
	CaseMeterLocal cmLocalOld = null, cmLocalNew = null,	cmLocal = null;
	CaseMeterBeanData cmData = null;
	CaseCounterBeanData ccData = null;
	CaseCounterLocalHome ccHome = null;
	CaseCounterLocal ccLocal = null;

	CaseVoltageTransfLocalHome cvtHome = null;
	Iterator cvtIter = null;
	CaseCurrentTransfLocalHome cctHome = null;
	Iterator cctIter = null;

	try {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		caseData = caseComposite.getCaseBeanData();
		mHome =
			(MeterLocalHome) hfty.lookUpLocalHome(
				MeterLocalHome.class,
				"java:comp/env/ejb/MeterBeanLocal");
		cmHome =
			(CaseMeterLocalHome) hfty.lookUpLocalHome(
				CaseMeterLocalHome.class,
				"java:comp/env/ejb/CaseMeterBeanLocal");
		ccHome =
			(CaseCounterLocalHome) hfty.lookUpLocalHome(
				CaseCounterLocalHome.class,
				"java:comp/env/ejb/CaseCounterBeanLocal");
		cvtHome =
			(CaseVoltageTransfLocalHome) hfty.lookUpLocalHome(
				CaseVoltageTransfLocalHome.class,
				"java:comp/env/ejb/CaseVoltageTransfBeanLocal");
		cctHome =
			(CaseCurrentTransfLocalHome) hfty.lookUpLocalHome(
				CaseCurrentTransfLocalHome.class,
				"java:comp/env/ejb/CaseCurrentTransfBeanLocal");

		// Get all case meters of the case that have a new meter number.
		Collection cmColl = new Vector(0); 
		// Only rows whose new meter number is not empty are collected; a null new meter number
		// throws NullPointerException here.
		Iterator cmIter = cmHome.findByCaseId(caseData.getCaseId()).iterator();
		while (cmIter.hasNext()){
			cmLocal = (CaseMeterLocal)cmIter.next();
			cmData = cmLocal.getData();
			if(!cmData.getNewMeterNo().equals("")){
				// The data objects are copied into a separate collection first, because rows are
				// removed and updated in the second loop.
				cmColl.add(cmData);
			}
		}
		cmIter = cmColl.iterator();
		while (cmIter.hasNext()) {
			cmData = (CaseMeterBeanData) cmIter.next();
			// Both the old row (meter number) and the new row (new meter number) must exist for
			// this case; a missing one throws ObjectNotFoundException, which ends up wrapped in
			// EJBException.
			cmLocalOld =
				cmHome.findByPrimaryKey(
					new CaseMeterPK(caseData.getCaseId(), cmData.getMeterNo()));
			cmLocalNew =
				cmHome.findByPrimaryKey(
					new CaseMeterPK(caseData.getCaseId(), cmData.getNewMeterNo()));
			
			// rollbackCaseCounter reads the case meter from the composite, so it must point at the
			// new meter before that call.
			caseComposite.setCaseMeterBeanData(cmLocalNew.getData());
			
			mLocal =
				mHome.findByPrimaryKey(new MeterPK(cmLocalOld.getMeterNo()));

				// Function and capacity of the new row are compared with the stored meter of the
				// old number, and steps 204 and 222 are written only on a difference.
				if(!cmLocalNew.getFunctionId().equals(mLocal.getMFunctionId())){
					//I nya besiktningen har mätarens funktion ändrats
					updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), 
							"", "", "", "");
				}
				
				if(!cmLocalNew.getCapacity().equals(mLocal.getMCapacity())){
					//I nya besiktningen har mätarens kapacitet ändrats
					updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), 
							"", "", "", "");
				}
				
				// Transformer rows are fetched before the new case meter row is removed, since
				// they are found by its case id and meter number.
				cvtIter = cvtHome.findByCaseIdAndMeterNo(
						cmLocalNew.getCaseId(),
						cmLocalNew.getMeterNo()).iterator();
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(212), 
						"", "", "", "");
				while (cvtIter.hasNext()) {
					((CaseVoltageTransfLocal) cvtIter.next()).remove();
				}
				cctIter = cctHome.findByCaseIdAndMeterNo(
						cmLocalNew.getCaseId(),
						cmLocalNew.getMeterNo()).iterator();
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(213), 
						"", "", "", "");
				while (cctIter.hasNext()) {
					((CaseCurrentTransfLocal) cctIter.next()).remove();
				}
				// The new row is removed before the old one is made present again, so only one
				// present row remains per change.
				cmLocalNew.remove();
				
				cmLocalOld.setEndMeter("");
				cmLocalOld.setNewMeterNo("");
				cmLocalOld.setPresent("Y");
				// Writing the data back after the setters stores the changed fields through
				// setData.
				cmLocalOld.setData(cmLocalOld.getData());
		
				ccData = new CaseCounterBeanData();
				ccData.setCaseId(caseData.getCaseId());
				ccData.setMeterNo(cmLocalOld.getMeterNo());
				ccData.setFunctionId(cmLocalOld.getFunctionId());
		
				// Counters of the old meter keep their rows but get end reading and reading type
				// cleared; counters of the new meter are removed in rollbackCaseCounter.
				Iterator counters = ccHome.findByData(ccData).iterator();
				//Återställer räknarnas avläsning och avläsningstyp.
				while (counters.hasNext()){
					ccLocal = (CaseCounterLocal)counters.next();
					ccLocal.setEndReading("");
					ccLocal.setReadingType("");
					ccLocal.setData(ccLocal.getData());
				}								
											
				rollbackCaseCounter(caseComposite);
		}

	} catch (ApplicationException ae) {
		throw ae;
	} catch (EJBException ejbe) {
   ApplicationException appe = ExceptionParser.parse(ejbe);
   throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}


/**
 * This method takes care of rollback when a new meter is registrated.
 * The new meters are removed and also counters connected to new meter.
 * @param caseComposite a CompositeCaseVO holding the case data.
 */
private void rollbackCaseMeterNew(CompositeCaseVO caseComposite)
	throws ApplicationException{
		
   CaseMeterLocalHome cmHome = null;
	MeterLocalHome mHome = null;
	CaseBeanData caseData = null;
	MeterLocal mLocal = null;
	CaseMeterLocal cmLocal = null;

	CaseVoltageTransfLocalHome cvtHome = null;
	Iterator cvtIter = null;
	CaseCurrentTransfLocalHome cctHome = null;
	Iterator cctIter = null;

	try {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		caseData = caseComposite.getCaseBeanData();
		mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,"java:comp/env/ejb/MeterBeanLocal");
		cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,"java:comp/env/ejb/CaseMeterBeanLocal");

		cvtHome = (CaseVoltageTransfLocalHome) hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class,"java:comp/env/ejb/CaseVoltageTransfBeanLocal");
		cctHome = (CaseCurrentTransfLocalHome) hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class,"java:comp/env/ejb/CaseCurrentTransfBeanLocal");

		// Unlike the meter change rollback, every case meter of the case is removed here, not only
		// those with a new meter number.
		Iterator meterIter = cmHome.findByCaseId(caseData.getCaseId()).iterator();

		//Go through all case meters of the case.
		while (meterIter.hasNext()){
			cmLocal = (CaseMeterLocal)meterIter.next();

			// Set before rollbackCaseCounter, which reads the meter from the composite.
			caseComposite.setCaseMeterBeanData(cmLocal.getData());

			// A case meter with no stored meter of the same number throws ObjectNotFoundException,
			// which ends up wrapped in EJBException and stops the rollback.
			mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));
			if(!cmLocal.getFunctionId().equals(mLocal.getMFunctionId())){
				//I nya besiktningen har mätarens funktion ändrats
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), 
						"", "", "", "");
			}

			if(!cmLocal.getCapacity().equals(mLocal.getMCapacity())){
				//I nya besiktningen har mätarens kapacitet ändrats
				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), 
						"", "", "", "");
			}
		
			cvtIter = cvtHome.findByCaseIdAndMeterNo(caseData.getCaseId(),mLocal.getMMeterNo()).iterator();
			updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(212), 
					"", "", "", "");
			while (cvtIter.hasNext()) {
				((CaseVoltageTransfLocal) cvtIter.next()).remove();
			}
			cctIter = cctHome.findByCaseIdAndMeterNo(caseData.getCaseId(),mLocal.getMMeterNo()).iterator();
			updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(213), 
					"", "", "", "");			
			while (cctIter.hasNext()) {
				((CaseCurrentTransfLocal) cctIter.next()).remove();
			}
							
			// Counters are removed before their case meter row, while its meter number can still
			// be read.
			rollbackCaseCounter(caseComposite);							
			
			cmLocal.remove();
		}

	} catch (ApplicationException ae) {
		throw ae;
	} catch (EJBException ejbe) {
   ApplicationException appe = ExceptionParser.parse(ejbe);
   throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}

/**
 * This method takes care of counter rollback. The case counters of the meter are removed.
 * @param caseComposite a CompositeCaseVO holding the case and case meter data.
 */
private void rollbackCaseCounter(CompositeCaseVO caseComposite)
	throws ApplicationException {

	CaseCounterLocalHome ccHome = null;
	CaseMeterBeanData cmData = null;
	CaseCounterBeanData ccData = null;
	CaseCounterLocal ccLocal = null;
	CaseBeanData caseData = null;
	
	InstMeasurandHomeLocal imdHome = null;
	InstMeasurandLocal imdLocal = null;
	InstMeasurandBeanData imdDataPre = null;
    MeasurandServiceLocal msbLocal = null;
	EquipMeasurandVO emvoPre = null;
	Collection imdColl = null;
	Iterator imdIter = null;

	try{
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();

		caseData = caseComposite.getCaseBeanData();
		cmData = caseComposite.getCaseMeterBeanData();
		
		ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,"java:comp/env/ejb/CaseCounterBeanLocal");
		imdHome = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,"java:comp/env/ejb/InstMeasurandBeanLocal");

		msbLocal = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
			MeasurandServiceHomeLocal.class,
			"java:comp/env/ejb/MeasurandServiceBeanLocal"))
			.create();

		// ObjectNotFoundException from the finders in this block means there are no measurands,
		// and the counter rollback is quietly skipped.
		try{
			//***** Get installed measurands *****
			imdColl = imdHome.findByInstallation(caseData.getIInstallationId(),caseData.getINetwork());
			//***** Find case counters of the meter *****
			ccData = new CaseCounterBeanData();
			ccData.setCaseId(caseData.getCaseId());
			ccData.setMeterNo(cmData.getMeterNo());
			ccData.setFunctionId(cmData.getFunctionId());
			//For each counter on meter, check prior measurand set-up
			
			Iterator counters = ccHome.findByData(ccData).iterator();
			while (counters.hasNext()){
				ccLocal = (CaseCounterLocal)counters.next();

				//Gets the installed measurand with the same counter number
				imdIter = imdColl.iterator();
				while(imdIter.hasNext()){
					imdLocal = (InstMeasurandLocal)imdIter.next();
					
					if (imdLocal.getImdCounterNo().equals(ccLocal.getCounterNo())) {
						imdDataPre = imdLocal.getData();
							
						//get equip. measurand data
						emvoPre = msbLocal.getMeasurand(imdDataPre.getImdMeasurandId());
						break;	
					}
				}

				// emvoPre and imdDataPre are not reset per counter, so a counter with no matching
				// measurand is compared against the previous counter's match.
				if(emvoPre!=null){
					if(!ccLocal.getDebitConstant().equals(imdDataPre.getImdDebitConstant())){
						//I nya besiktningen har multiplikationsfaktorn ändrats
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(211), 
								"", "", "", "");
					}
	
					// Steps 211 and 226 are both written on the same debit constant difference.
					if(!ccLocal.getDebitConstant().equals(imdDataPre.getImdDebitConstant())){
						updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(226), 
								"", "", "", "");
					}
				}
				//Remove created case counter.
				ccLocal.remove();
			}

		} catch (ObjectNotFoundException oe) {//Behöver ej göra nånting (inga mätvärden).
		}
		
	} catch (EJBException ejbe) {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}

/**
 * This method resets the case meter value that belongs to the given timestamp.
 * @param caseComposite a CompositeCaseVO holding the case meter data.
 * @param timestampId the timestamp that tells which value is reset.
 */
private void rollbackCaseMeterValue(CompositeCaseVO caseComposite, int timestampId)
	throws ApplicationException {

	CaseMeterLocalHome cmHome = null;
	CaseMeterBeanData cmData = null;
	MeterLocalHome mHome = null;
	CaseMeterLocal cmLocal = null;
	MeterLocal mLocal = null;
		
	try{
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();

		cmData = caseComposite.getCaseMeterBeanData();

		mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
		cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,"java:comp/env/ejb/CaseMeterBeanLocal");

		// The meter must exist; its function id is what step 204 restores on the case meter.
		mLocal = mHome.findByPrimaryKey(new MeterPK(cmData.getMeterNo()));

		try{
			cmLocal =
				cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));
			// Step 204 restores the meter's function, 222 clears both capacity fields, 201 clears
			// the end meter; any other id changes nothing but still writes the data back.
			if (timestampId == 204)
				cmLocal.setFunctionId(mLocal.getMFunctionId());
			else if (timestampId == 222){
				cmLocal.setCapacity(""); 
				cmLocal.setCapacityDecimal(""); 
			} else if (timestampId == 201){
				cmLocal.setEndMeter("");
			}
			cmLocal.setData(cmLocal.getData());

		} catch (javax.ejb.ObjectNotFoundException objexp) {
			//If the case meter does not exist yet. do nothing.
		}

	} catch (EJBException ejbe) {
		ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	} catch (Exception ce){
		throw new EJBException(ce.toString());
	}
}
}
