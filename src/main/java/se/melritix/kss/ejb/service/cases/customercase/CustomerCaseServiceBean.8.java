package se.melritix.kss.ejb.service.cases.customercase;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CustomerCaseServiceBean implements SessionBean {

	
	public SessionContext objCtxt;
		
	public HashMap loadActivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) throws ApplicationException{
		
		HashMap retHash = new HashMap();
		CaseBeanData cb = null;
			
		try {
			//Get CaseService
			CaseServiceLocal caseService = getCaseService();
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			instHome.create();
			
			
			// Get active case if exist
			if(ccvoIn.getCaseBeanData().getCaseId() == null || ccvoIn.getCaseBeanData().getCaseId().equals("")){
				
				//Get active activation case
				ccvoIn.getCaseBeanData().setCaseTypeId("7");
				// Case types are tried in a fixed order: 7, then 16, then 136. The first active
				// case found wins, and its id is copied into ccvoIn so later steps load that case.
				if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null){
					ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
				}
				if(cb == null){
					//Get active activation case due to contractual breach
					ccvoIn.getCaseBeanData().setCaseTypeId("16");
					if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null){
						ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
					}
				}
				
				if(cb == null){
					//Get active activation case due to optional disconnection
					ccvoIn.getCaseBeanData().setCaseTypeId("136");
					if((cb = caseService.getActiveCaseByInstallationAndCasetype(ccvoIn.getCaseBeanData())) != null){
						ccvoIn.getCaseBeanData().setCaseId(cb.getCaseId());
					}
				}
				
				if(cb == null){
					// If no active case of any of the three types exists, the case type is
					// cleared. The empty case id then means the installation is not reached
					// through an existing case.
					ccvoIn.getCaseBeanData().setCaseTypeId("");
				}
			} 
			
			
			//Load case if it exist
			if(!ccvoIn.getCaseBeanData().getCaseId().equals("")){
				
				// Keep the customer id the caller chose before the case is reloaded. getCase would
				// otherwise overwrite it with the stored customer.
				String custId = ccvoIn.getCaseBeanData().getCCustomerId();
				ccvoIn.setCaseBeanData(caseService.getCase(ccvoIn.getCaseBeanData()));
				
				// When the caller picked a different customer than the stored one, the stored
				// address no longer belongs to that customer. Its sequence and type are therefore
				// blanked so an address of the new customer is chosen.
				if(custId != null && !custId.equals("") && !ccvoIn.getCaseBeanData().getCCustomerId().equals(custId)){
					ccvoIn.getCaseBeanData().setCCustomerId(custId);
					ccvoIn.getCaseBeanData().setAAddressSeq("");
					ccvoIn.getCaseBeanData().setAAddressType("");
				}
				
				// The disconnected side gets its installation and network from the loaded case.
				// The installation check below depends on these values.
				ccvoAv.getCaseBeanData().setIInstallationId(ccvoIn.getCaseBeanData().getIInstallationId());
				ccvoAv.getCaseBeanData().setINetwork(ccvoIn.getCaseBeanData().getINetwork());
				
				//Load Timestamp
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				
				ccvoIn.setTimestamp(caseService.getTimeStamp(tsbd));
			}
			
			
			//Load Installation data
			if(!ccvoAv.getCaseBeanData().getIInstallationId().equals("") || !ccvoAv.getCaseBeanData().getCaseId().equals("")){
				//get InstallationData
				ccvoAv = loadInstCustMeter(ccvoAv);
				ccvoIn.setInstTariff(getInstTariff(ccvoAv.getInstallationBeanData().getIInstallationId(),ccvoAv.getInstallationBeanData().getINetwork()));
			}
			
			
			//Without an existing case the installation must be disconnected
			if(!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Discon. Contract less") &&
					!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Discon. Contractual breach") &&
					!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Dis.cred.control") &&
					!InstallationStatusLangComparator.compare(ccvoAv.getInstallationBeanData().getIStatus(), "Discon. Optional") &&
					ccvoIn.getCaseBeanData().getCaseId().equals("")){
				throw new LogicException("Anläggning " + ccvoAv.getInstallationBeanData().getIInstallationId() + " har ej status " + "Frånkopplad" + ".");
			}
			
		
			// Load New Customer
			if(!ccvoIn.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCaseBeanData().getCCustomerId().equals("")) {
				ccvoIn = loadNewCustomer(ccvoIn);
			}else if(!ccvoAv.getCaseBeanData().getCaseId().equals("") || !ccvoIn.getCustomerBeanData().getCOrgNo().equals("")){
				ccvoIn = getCustomerByOrgNo(ccvoIn);
				if(!ccvoIn.getCaseBeanData().getCCustomerId().equals(""))
					ccvoIn = loadNewCustomer(ccvoIn);
			}

		
			//Get Tariff list
			ProductServiceHomeLocal cShome = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			ProductServiceLocal pService = cShome.create();
			// The current tariff of the disconnected side is passed in, so it stays selectable
			// even when it is no longer offered.
			ccvoAv.setAvTariff(getTariffList(ccvoAv.getInstallationBeanData().getIInstallationId(), ccvoAv.getInstallationBeanData().getINetwork(),
					ccvoAv.getTariff(), pService));
			
			// get Case_installation data
			ccvoIn.setCaseInstallationData(getCaseInstallation(ccvoIn.getCaseBeanData().getCaseId()));

			// get COTP's
			if ( CABControllerFactory.cabIsActiveInvoiceSystem() ) {
				CompositeCaseOneTimeProduct compCOTPVO = pService.getCaseOneTimeProducts(ccvoIn.getCaseBeanData());
				ccvoIn.setCompCOTP(compCOTPVO);
			}
			
			retHash.put("ccvoAv", ccvoAv);
			retHash.put("ccvoIn", ccvoIn);
			
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(ConstraintException ce){
			throw ce;
		} catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		

		return retHash;
	}

	/**
	 * Builds the tariff choices for an installation from the available products. If the current
	 * product is missing from them, it is appended with its product code as the name. A null or
	 * empty current product id adds nothing.
	 */
	private Collection getTariffList(String installationId, String network, 
			ProductBeanData currentProduct, ProductServiceLocal pService) throws ApplicationException {

		Collection tariffList;
		ListBoxBeanData lbbd;
		boolean xflag = false;
		ProductBeanData tariffData;
		
		tariffList = pService.getAvailableProducts(installationId, network, true, false);

		if (currentProduct != null)
			tariffData = currentProduct;
		else 
			tariffData = new ProductBeanData();
		
		List newTariffList = new ArrayList();
		if (tariffList != null && tariffList.size() > 0) {
			Iterator it = tariffList.iterator();
			while (it.hasNext()) {
				lbbd = (ListBoxBeanData) it.next();
				// If a list entry has a null id, this throws a NullPointerException.
				if (lbbd.getId().equals(tariffData.getPrProductId()))
					xflag = true;
				newTariffList.add(lbbd);
			}
		}
		
		// For example, with available ids {A, B} and current product C, the result is A, B, C.
		// With current product B, the result is A, B.
		if (!xflag && tariffData.getPrProductId() != null && !tariffData.getPrProductId().equals("")) {
			// Lägg till aktuell tariff
			lbbd = new ListBoxBeanData();
			lbbd.setId(tariffData.getPrProductId());
			lbbd.setName(tariffData.getPrProductCode());
			newTariffList.add(lbbd);
		}
		return newTariffList;
	}

	/**
	*
	*Saves the reactivation case and its related data and reloads it.
	*@param ccvoAv the disconnected side.
	*@param ccvoIn the reactivated side.
	*@param mrvo meter reading to register, if a read date is given.
	*@return a map with the reloaded "ccvoAv" and "ccvoIn".
	*/
	public HashMap saveActivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) throws ApplicationException{
		
		String datum_txt = null;
		CaseServiceLocal caseService = getCaseService();
		boolean newCase = false;
		HashMap retHash = null;
		boolean meterReadingExist = false;
		HashMap timeStampMap = null;
		TimeStampVO timeVO = null;

		try{
			
			//Set Current date
			datum_txt = getCurrentDateAsString();
			
			// The signature for timestamps falls back to the caller principal when no external
			// signature is given. The raw external value is kept separately so it can be written
			// back after the case is saved.
			String sign = ccvoIn.getCaseBeanData().getExternalSignature();
			if(sign == null || sign.equals("")){
				sign = objCtxt.getCallerPrincipal().getName();
			}
			String externalSignature = ccvoIn.getCaseBeanData().getExternalSignature();

			//Meter reading
			if(mrvo.getReadDt() != null && !mrvo.getReadDt().equals("")){
				
				if(!KSSUtil.formatDate(mrvo.getReadDt()).equals(ccvoIn.getCaseBeanData().getCaseDate()))
					throw new ParameterException("Mätarställning får enbart registreras på återinkopplingsdatum: " + ccvoIn.getCaseBeanData().getCaseDate());
				
				mrvo.setIgnoreValidation("S");
				saveMeterReadingWoRollbackAndNoNewTx(mrvo);
	
				
				//SÄTTER ANMÄRKNING FÖR INKOMMEN MÄTARSTÄLLNING
				
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				
				caseService.setTimeStampValue("27", sign, KSSUtil.getDateAsString(new Date()), tsbd);
			}
			
			if(ccvoIn.getCaseBeanData().getCaseId().equals(""))
				newCase = true;
			// A reactivation date, when given, must be strictly after the installation's status
			// date. A date equal to the disconnection date is rejected.
			if((ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")) &&
					(ccvoAv != null && ccvoAv.getInstallationBeanData() != null &&
							!KSSUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).after(KSSUtil.formatStringToDate(ccvoAv.getInstallationBeanData().getIStatusDate()))))
				throw new LogicException("Inkopplingsdatum måste vara efter frånkopplingsdatum");
			
			
			//Create activation case
			if(newCase){
				
				// The installation status decides the case type of a new case. With a contractual
				// breach or credit control status, the installation, customer and meter are
				// reloaded instead of the new customer.
				if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Contractual breach") ||
						InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Dis.cred.control")){
					ccvoIn = loadInstCustMeter(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("16");
					ccvoIn.getCaseBeanData().setCaseName("Återinkoppling avtalsbrott InstNr: " + ccvoIn.getInstallationBeanData().getIInstallationId());
				}else if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Optional")){
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("136");
					ccvoIn.getCaseBeanData().setCaseName("Återinkoppling frivilligt InstNr: " + ccvoIn.getInstallationBeanData().getIInstallationId());
				}else{
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("7");
					ccvoIn.getCaseBeanData().setCaseName("Återinkoppling avtalslös InstNr: " + ccvoIn.getInstallationBeanData().getIInstallationId());
				}
	
				
				
				//Kontrollera att återinkopplingsdatum är efter förra kundens slutdatum
				if(ccvoIn.getCaseBeanData().getCaseTypeId().equals("7") || ccvoAv.getCaseBeanData().getCaseTypeId().equals(String.valueOf(187))){
					EJBHomeFactory hFact = EJBHomeFactory.getFactory();
					ContractServiceHomeLocal cShome = (ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
					ContractServiceLocal cService = cShome.create();
					ContractVO contract = cService.getLatestContract(ccvoIn.getCaseBeanData().getIInstallationId(), ccvoIn.getCaseBeanData().getINetwork());
					if(contract.getEndDate() != null && !contract.getEndDate().equals("") && !XDINUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).after(XDINUtil.formatStringToDate(contract.getEndDate()))){
						throw new LogicException("Återinkopplingsdatum måste vara senare är förra kundens slutdatum (" + contract.getEndDate() + ")."); 
					}
				}
				
				// The case must be saved before the customer and the timestamp are added, since
				// both need the case id it returns.
				ccvoIn.setCaseBeanData(caseService.updateOrCreateCase(ccvoIn.getCaseBeanData()));
				
				// updateOrCreateCase returns new case data, so the external signature is set again
				// on that data.
				ccvoIn.getCaseBeanData().setExternalSignature(externalSignature);
				caseService.addCustomerToCase(ccvoIn.getCaseBeanData(), ccvoIn.getAddressBeanData());
				
				
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(ccvoIn.getCaseBeanData().getCaseId());
				tsbd.setCaseTypeId(ccvoIn.getCaseBeanData().getCaseTypeId());
				
				//LÄGGER IN EN ANMÄRKNING PÅ CASET
				caseService.setTimeStampValue("1", sign, datum_txt, ccvoIn.getCaseBeanData().getCaseInfo(), tsbd);
	
				//Load timestamp
				ccvoIn.setTimestamp(caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId()));		

			} else {
				
				// The same end-date rule is applied to existing cases, this time keyed on ccvoIn's
				// own case type.
				if(ccvoIn.getCaseBeanData().getCaseTypeId().equals("7") || ccvoIn.getCaseBeanData().getCaseTypeId().equals(String.valueOf(187))){
					EJBHomeFactory hFact = EJBHomeFactory.getFactory();
					ContractServiceHomeLocal cShome = (ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
					ContractServiceLocal cService = cShome.create();
					ContractVO contract = cService.getLatestContract(ccvoIn.getCaseBeanData().getIInstallationId(), ccvoIn.getCaseBeanData().getINetwork());
					if(contract.getEndDate() != null && !contract.getEndDate().equals("") && !XDINUtil.formatStringToDate(ccvoIn.getCaseBeanData().getCaseDate()).after(XDINUtil.formatStringToDate(contract.getEndDate()))){
						throw new LogicException("Återinkopplingsdatum måste vara senare är förra kundens slutdatum (" + contract.getEndDate() + ")."); 
					}
				}
				
				
				//Create or Update next case if exist
				createOrUpdateWorkOrder(ccvoIn);

				// Tar man sig in under återinkoppling så måste kollas om anmärkning för inkommen mätarställning finns och sättas
				TimeStampBeanData cacheTimestamp = caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId());
				// Timestamp 27 marks a received meter reading. If the form shows none, the stored
				// value is copied in so that updateTimeStamp does not clear it. This requires the
				// entry 27 to be present in both maps.
				TimeStampVO meterReadingInkommitCache = (TimeStampVO) cacheTimestamp.getTimeStampMap().get("27");
				TimeStampVO meterReadingInkommitGUI = (TimeStampVO) ccvoIn.getTimestamp().getTimeStampMap().get("27");
				
				TimeStampVO timestampVO = (TimeStampVO)ccvoIn.getTimestamp().getTimeStampMap().get("27");
				
				if(meterReadingInkommitGUI.getTimeStampDate() == null || meterReadingInkommitGUI.getTimeStampDate().equals("")){
					meterReadingInkommitGUI.setTimeStampDate(meterReadingInkommitCache.getTimeStampDate());
					meterReadingInkommitGUI.setTimeStampSign(meterReadingInkommitCache.getTimeStampSign());
				}
				
				caseService.updateTimeStamp(ccvoIn.getTimestamp());
				ccvoIn.setTimestamp(caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId()));
				
				
				
				// The case type is re-derived from the current status, so an existing case follows
				// any status change. The timestamp type is kept equal to the case type.
				if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Contractual breach") ||
						InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Dis.cred.control")){
					ccvoIn = loadInstCustMeter(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("16");
					ccvoIn.getTimestamp().setCaseTypeId("16");
				}else if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Optional")){
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("136");
					ccvoIn.getTimestamp().setCaseTypeId("136");
					
				}else{
					ccvoIn = loadNewCustomer(ccvoIn);
					ccvoIn.getCaseBeanData().setCaseTypeId("7");
					ccvoIn.getTimestamp().setCaseTypeId("7");
					
					updateOrCreateCaseInstallation(ccvoIn);
				}

				ccvoIn.setCaseBeanData(caseService.updateOrCreateCase(ccvoIn.getCaseBeanData()));
				
				timeStampMap = ccvoIn.getTimestamp().getTimeStampMap();
				timeVO = (TimeStampVO) timeStampMap.get ("25");
				
				if(ccvoIn.getCaseBeanData().getCaseDate() != null && !ccvoIn.getCaseBeanData().getCaseDate().equals("")){
				
					// With measure method Z02, a meter reading always counts as registered, so no
					// reading lookup is done.
					if(ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02")){
						//Vid mätmetod Z02 räknas mätarställning alltid som registrerad
						meterReadingExist = true;
					} else {
						meterReadingExist = meterReadingExist(ccvoIn.getCaseBeanData());
					}
					
					// Timestamp 25 cannot stay set unless a meter reading exists on the
					// reactivation date.
					if(timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("") && !meterReadingExist){		
						throw new ParameterException("Du kan inte avsluta en återinkopplingsärende utan att först registrera en mätarställning på samma datum som kundens inkopplingsdatum.");
					}
					
					// Timestamp 25 is set automatically only when it is still empty and a reading
					// exists. Under Z02 with no 27 mark, neither 27 nor 25 is set.
					if(timeVO != null && (timeVO.getTimeStampDate() == null || timeVO.getTimeStampDate().equals("")) && meterReadingExist){
						
						if(ccvoAv.getInstallationBeanData().getIMeasureMethod().equals("Z02") && ((timestampVO.getTimeStampDate() == null || timestampVO.getTimeStampDate().equals("")))){
							//INGEN ANMÄRKNING SKA SÄTTAS
						}else{
							
							if(meterReadingExist && (timestampVO.getTimeStampDate() == null || timestampVO.getTimeStampDate().equals(""))){
								caseService.setTimeStampValue("27", sign, KSSUtil.getDateAsString(new java.util.Date()), ccvoIn.getTimestamp());
							}
							
							caseService.setTimeStampValue("25", sign, datum_txt, ccvoIn.getTimestamp());
						}
					}					
				} else if ((ccvoIn.getCaseBeanData().getCaseDate() == null || ccvoIn.getCaseBeanData().getCaseDate().equals("")) && 
						(timeVO != null && timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals("")) ){
					throw new ParameterException("Du kan inte avsluta en återinkopplingsärende utan att först registrera en ny avtalspart med ett inkopplingsdatum.");		
				}
				
			}
			
			
			//Skapa eller uppdatera case_installation om status = avtalslös frånkoppling
			if(InstallationStatusLangComparator.compare(ccvoIn.getInstallationBeanData().getIStatus(), "Discon. Contract less")){
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	
				//get COTP's
				ProductServiceHomeLocal cShome = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
				ProductServiceLocal pService = cShome.create();
				CompositeCaseOneTimeProduct compCOTP = pService.getCaseOneTimeProducts(ccvoIn.getCaseBeanData());
				
				// Disable the move-in fee unless it is to be debited
				if ( CABControllerFactory.cabIsActiveInvoiceSystem() ) {
					if(!ccvoIn.isDebitMoveInFee())
						pService.disableOneTimeProductForCase(compCOTP, "FD_Flyttavgift");
					ccvoIn.setCompCOTP(compCOTP);
				}
				
				updateOrCreateCaseInstallation(ccvoIn);
			}
			
			ccvoIn.setTimestamp(caseService.getTimeStamp(ccvoIn.getCaseBeanData().getCaseId()));
			
			// The result is reloaded through loadActivation, so the caller sees the data as
			// stored.
			retHash = loadActivation(ccvoAv, ccvoIn);
			
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(ConstraintException ce){
			// Constraint errors mark the transaction for rollback, which undoes the changes made
			// above. Unlike loadActivation, this method needs the rollback because it writes data.
			objCtxt.setRollbackOnly();
			throw ce;
		}catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		return retHash;
	}
	
}
