package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import java.text.ParseException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.ProductValidationParams;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class ConMeasInstrServiceBean implements SessionBean {

  SessionContext sessionContext;
  /**
   * Used as the comparison date for future-dated contracts, in the text of forced-tariff cases,
   * and as the switch date in CAB. It must be set before either method runs.
   */
  private String executionDate;

  // Validate the product on the installation.
  private void checkValidProduct(CompositeCaseVO caseComposite, String fromDate, boolean forceTariff)
  throws ApplicationException {
    try {      
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      CaseBeanData caseData = caseComposite.getCaseBeanData();
      CaseInstallationBeanData ciData = caseComposite.getCaseInstallationBeanData();
      
      InstallationBeanData ibd = ((InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal")).
          findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(),caseData.getINetwork())).getData();     

      ProductServiceLocal pService = ((ProductServiceHomeLocal)hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();  
            
      ProductValidationParams params = new ProductValidationParams();
      // A count of "0" is treated like no count, so no counter limit is passed to product
      // validation.
      String numOfCounters = String.valueOf(this.getNumOfCounters(caseData.getCaseId()));      
      if (numOfCounters != null && !numOfCounters.equals("") && !numOfCounters.equals("0")) {
        params.setNoOfCounters(numOfCounters);
      }
      
      String oldFunctionId = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).
          create().getMeterFunctionForInstallation(caseData.getIInstallationId(), caseData.getINetwork());
      
      String newFunctionId = this.getNewFunctionId(caseData.getCaseId());
      
      boolean functionChange = false;
      // A change of function counts only when the case names a non-empty function that differs
      // from the installation's current one. A null or empty new function means no change.
      if (newFunctionId != null && !newFunctionId.equals("") && (!newFunctionId.equals(oldFunctionId))) {
        functionChange = true;   
      }
      
      String fuse = null;
      if (ciData != null && ciData.getFuse() != null) {
        fuse = ciData.getFuse();
      }
      // Only a fuse given on the case goes into the validation params. The installation's own fuse
      // is picked up here just for the error text below.
      if (fuse != null && !fuse.equals("")) {
        params.setFuseSize(fuse);
      }
      else {
        fuse = ibd.getIFuse();
      }
 
      String fuseClassId = null;
      if (ciData != null && ciData.getFuseClass() != null) {
        fuseClassId = ciData.getFuseClass();
      }
      if (fuseClassId != null && !fuseClassId.equals("")) {
    	  params.setFuseClassId(fuseClassId);
      }
      
      String oldProductId = null;	
      String productId = null;
      ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
      ContractVO latestContract = null;
      // Any failure to read the latest contract, not only a missing one, is reported as "no
      // contract". The original cause is not kept.
      try {
        latestContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
       } catch (Exception e) {    	   
    	   throw new LogicException("Det finns inget kontrakt på anläggningen !");
       }      
       oldProductId = latestContract.getProductId();
       if (ciData != null && ciData.getTariff() != null) {
    	 productId = ciData.getTariff();
       }
       // "0" counts as no tariff. The contract's current product is then used but is not set on
       // the params.
       if (productId != null && !productId.equals("") && !productId.equals("0")) {
    	 params.setProductId(productId);
       }
       else {
    	 productId = latestContract.getProductId();
    	}
      // The contract's own product can still be empty or "0" after the fallback, so it is checked
      // again here.
      if (productId == null || productId.equals("") || productId.equals("0")) {
        throw new LogicException("Ingen giltig produkt är vald");
      }
      
      // If the contract has an end date, do not allow tariff change, unless same tariff     
      if (latestContract.getEndDate() != null && !latestContract.getEndDate().equals("")
    		  && !productId.equals(oldProductId) ) {
        throw new LogicException("Anläggningen måste ha ett aktivt kontrakt för att kunna byta tariff");
      }
      
      // Extra control if the product is changed
      if(!productId.equals(oldProductId)) {
    	  
    	  // Don't allow if contract is future dated, unless installation has status 'Connecting'
    	  if(!InstallationStatusLangComparator.compare(ibd.getIStatus(), "Connecting") &&
    	  !KSSUtil.compareDate(executionDate, latestContract.getStartDate())) {
    	          throw new LogicException("Det finns ett senare kontrakt på anläggningen (" + latestContract.getStartDate() + "), kan ej byta nätprodukt");   
    	  }

    	  CaseServiceLocal caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
    	  
    	  // Don't allow while a move-out or a move-in following it is ongoing
    	  CaseBeanData filter = new CaseBeanData();
    	  filter.setIInstallationId(ibd.getIInstallationId());
    	  filter.setINetwork(ibd.getINetwork());
    	  filter.setCaseTypeId(String.valueOf(4));
    	  Collection moveOuts = caseService.searchCase(filter);
    	  Iterator it = moveOuts.iterator();
    	  while(it.hasNext()) {
    		  CaseBeanData moveOut = (CaseBeanData)it.next();
    		  // Move-out cases with status "1" or "2" block directly. For any other move-out, its
    		  // child cases of type 5 are searched instead.
    		  if (moveOut.getStatusId().equals("1") 
    	          || moveOut.getStatusId().equals("2")) {
    			  throw new LogicException("Det finns en aktiv avflytt på anläggningen (" + moveOut.getCaseId() + ") som måste avslutas innan tariffbyte kan genomföras");
    		  }
    		  else {
    			  // Don't allow if a move-in under the move-out is ongoing. 
    			  filter = new CaseBeanData();
    			  filter.setCaseTypeId(String.valueOf(5));
    			  filter.setParentCaseId(moveOut.getCaseId());
    			  // The status filter is given as a comma-separated list in a single string.
    			  filter.setStatusId("1,2");
    			  if (caseService.searchCase(filter).size() > 0) {      		  
    				  throw new LogicException("Det finns en aktiv inflytt på anläggningen (" + moveOut.getCaseId() + ") som måste avslutas innan tariffbyte kan genomföras");
    			  }
    		  }	
    	  }
      
    	  // Do not allow change while another active case of these types exists on the installation.
    	  String existingCaseType = this.checkCaseExistence(caseService, new String[]{"7","16","136","6","15","135"}, ibd.getIInstallationId(), ibd.getINetwork());
    	  if (existingCaseType != null) {
    		  Map map = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
    		  throw new LogicException("Det finns ett aktiv ärende av type " + map.get(existingCaseType) + " på anläggningen som måste avslutas innan tariffbyte kan genomföras");
    	  }
      }
      
      // This looks the function up again instead of reusing newFunctionId. It reads the same case,
      // so it should give the same result unless the meters change in between.
      params.setFunctionId(this.getNewFunctionId(caseData.getCaseId()));        
      int productValidStatus = pService.checkValidProduct(productId, ibd.getIInstallationId(), ibd.getINetwork(), fromDate, ibd.getIConcessionArea(), params);        
      int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
      // Forcing is allowed by default only for case types other than 13, 17 and 28 when the
      // product is unchanged. For example, a type 13 case never qualifies here.
      boolean allowForce = caseTypeId != 13 &&
    		  				caseTypeId != 17 && 
							caseTypeId != 28 && 
		                    productId.equals(oldProductId);
      
      // The privilege lookup runs only when the rule above refused, so it can grant forcing but
      // never withdraw it.
      if (!allowForce)
        allowForce = allowForce || ACSCacheManager.getInstance().checkPrivilegesForUser(this.sessionContext.getCallerPrincipal().getName(),"Intäktsärenden - Forcera ogiltig produkt", 1);        
      StringBuffer validProducts = new StringBuffer("");
      // The list of valid products is built only for a non-1 status and a product whose debit
      // system is "2". Otherwise validProducts stays empty and adds nothing to the messages.
      if(productValidStatus != 1) {
	      ProductBeanData choosenProduct = pService.getProduct(productId); 
	      if (choosenProduct.getPrDebitSystemId().equals("2")) {
	          Collection coll = this.getAvailableProducts(caseData.getCaseId(), null, null, null, null, false, false);
	          if(coll != null) {
	            // The text holds a literal backslash-n pair rather than a newline character.
	            validProducts.append("\\n\\nGiltiga produkter: \\n");
	            Iterator it = coll.iterator();
	            int i = 0;
	            while(it.hasNext()) {
	              i++;
	              ListBoxBeanData lbbd = (ListBoxBeanData) it.next();               
	              // The separator goes before every name except the first, so the list has no
	              // trailing comma.
	              if (i > 1)
	                validProducts.append(", " + "\\n");
	              validProducts.append(lbbd.getName());
	            }
	          }
	      }
      }
      
      Map map = ListBoxCacheManager.getInstance().getCachedObjectAsHash("TARIFF_LIST");
      // Forcing is a two-step exchange. A call without forceTariff throws confirm code C2 so the
      // client can ask the user. A repeat call with forceTariff set creates a type 145 case and
      // lets the change through.
      if (productValidStatus == 2 && allowForce && CABControllerFactory.cabIsActiveInvoiceSystem()) {
        if(!forceTariff) {
          Vector errorVect = new Vector(1);
          HashMap h = new HashMap();
          h.put("confirmMsg", "Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek. Vill du forcera och skapa ett nytt ärende: \"Ogiltig nätprodukt\" ?" + validProducts);
          h.put("confirmCode", "C2");
          errorVect.addElement(h);
          throw new LogicException(errorVect);
        }
        else {
          CaseBeanData newCase = new CaseBeanData();
          newCase.setCaseTypeId("145");
          newCase.setCaseDateTime(DateUtil.getNow());
          newCase.setCaseName("Ogiltig nättariff");
          newCase.setCCustomerId(latestContract.getCustomerId());
          newCase.setIInstallationId(caseData.getIInstallationId());
          newCase.setINetwork(caseData.getINetwork());
          // The tariff cache must contain productId. A missing entry makes the cast yield null and
          // the getName call fail.
          newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData)map.get(productId)).getName() + " forcerades in på datum: " + executionDate + " av användare: " + this.sessionContext.getCallerPrincipal().getName() + validProducts);
          CaseServiceLocal caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
          caseService.updateOrCreateCase(newCase);
        }
      }
      else if (productValidStatus == 2) {
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
          throw new LogicException("Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek" + validProducts);
        }
        else if (!productId.equals(oldProductId) || functionChange || (ciData != null && ciData.getFuse() != null && !ciData.getFuse().equals(""))) {
          throw new LogicException("Vald tariff " + ((ListBoxBeanData)map.get(productId)).getName() 
        		  +" fungerar ej ihop med säkring " + fuse + ", antal räkneverk " + numOfCounters + " på koncessionsområde " + ibd.getIConcessionArea() + ".");
        }      
      }
      else if (productValidStatus == 4 && allowForce && CABControllerFactory.cabIsActiveInvoiceSystem()) {
        // This is the same confirm-then-force exchange as for status 2, with a different confirm
        // message.
        if(!forceTariff) {
          Vector errorVect = new Vector(1);
          HashMap h = new HashMap();
          h.put("confirmMsg", "Produkten/Tariffen har ett slutdatum som är senare än ärendedatum. Vill du forcera och skapa ett nytt ärende: \"Ogiltig nätprodukt\" ?" + validProducts);
          h.put("confirmCode", "C2");
          errorVect.addElement(h);
          throw new LogicException(errorVect);
        }
        else {
          CaseBeanData newCase = new CaseBeanData();
          newCase.setCaseTypeId("145");
          newCase.setCaseDateTime(DateUtil.getNow());
          newCase.setCaseName("Ogiltig nättariff");
          newCase.setCCustomerId(latestContract.getCustomerId());
          newCase.setIInstallationId(caseData.getIInstallationId());
          newCase.setINetwork(caseData.getINetwork());
          newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData)map.get(productId)).getName() + " forcerades in på datum: " + executionDate + " av användare: " + this.sessionContext.getCallerPrincipal().getName() + validProducts);
          CaseServiceLocal caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
          caseService.updateOrCreateCase(newCase);
	    }
      }
      else if (productValidStatus == 4) {
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
          throw new LogicException("Produkten/Tariffen har ett slutdatum som är senare än ärendedatum" + validProducts);
        }
        else if (!productId.equals(oldProductId) || functionChange || (ciData != null && ciData.getFuse() != null && !ciData.getFuse().equals(""))) {
          throw new LogicException("Produkten/Tariffen har ett slutdatum som är senare än ärendedatum.");
        }      
      }
      else if (productValidStatus == 3) {
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
          throw new LogicException("Vald produkt fungerar ej ihop med registrerad mätutrustning" + validProducts);
        }
        else if (!productId.equals(oldProductId) || functionChange || (ciData != null && ciData.getFuse() != null && !ciData.getFuse().equals(""))) {
          throw new LogicException("Vald tariff " + ((ListBoxBeanData)map.get(productId)).getName() 
        		   + " fungerar ej ihop med säkring " + fuse + ", antal räkneverk " + numOfCounters + " på koncessionsområde " + ibd.getIConcessionArea() + ".");
        }		
      }
    }    
    catch(FinderException e) {
      // Lookup and creation failures of the used beans surface to the client as a resource error.
      // ParseException gets a general error text instead.
      throw new ClientException("Resursfel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
    catch(HomeFactoryException e) {
      throw new ClientException("Resursfel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
    catch(CreateException e) {
      throw new ClientException("Resursfel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
    catch(ParseException e) {
      throw new ClientException("Fel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }
  }
   

  /**
   * Retrieve the functionId of the first case meter that is not an end meter,
   * which is the new functionId.
   * @param caseId the case to look in
   * @return the new functionId, or null if none is found or the lookup fails
   * @throws ApplicationException
   */
  private String getNewFunctionId(String caseId)
  throws ApplicationException {
    String functionId = null;
    try {
    EJBHomeFactory hfty = EJBHomeFactory.getFactory();
    CaseMeterLocalHome cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
    Collection caseMeterColl = cmHome.findByCaseId(caseId);
    
    Iterator meterIter = caseMeterColl.iterator();
    while(meterIter.hasNext()) {
      CaseMeterBeanData cmData = ((CaseMeterLocal)meterIter.next()).getData();
      // Meters whose end-meter flag is null are skipped, just like those flagged "Y". Only the
      // first remaining meter counts.
      if(cmData != null && cmData.getEndMeter() != null && !cmData.getEndMeter().equals("Y")) {
        //assume only one
        functionId = cmData.getFunctionId();
        break;
      }
    }
    }
    catch (Exception e) {
      // Failures are logged and swallowed, so callers cannot tell a failed lookup from "no new
      // function".
      BaseLogHandler.log(this.getClass().getName(), "getNewFunctionId", "Kunde inte hämta nytt funktionsID", e);
    }
    return (functionId);    
  }
  
  /**
   * Save the changed tariff in the CAB system. Only done when the case was not
   * created from the CAB system and CAB is the active invoice system.
   * @param caseComposite
   * @throws ApplicationException
   */
  private void saveTariffInCAB(CompositeCaseVO caseComposite) throws ApplicationException {
    try {        
      // The case must carry a timestamp under key "1". A sign starting with "CAB/" marks the case
      // as created from CAB, and then nothing is sent back.
      TimeStampVO created = (TimeStampVO)caseComposite.getTimestampMap().get("1");
      boolean caseCreatedFromCAB = false;
      if (created.getTimeStampSign().startsWith("CAB/")) {
        caseCreatedFromCAB = true;
      }      
      
      if(!caseCreatedFromCAB) {        
        CaseBeanData caseData = caseComposite.getCaseBeanData();
        String focusUser = caseData.getExternalSignature();
        // The external signature takes precedence as the acting user. The caller principal is used
        // only when it is empty.
        if(focusUser == null || focusUser.equals("")) {
          focusUser = this.sessionContext.getCallerPrincipal().getName();
        }   

        EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO newContract = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
        // This is the contract before the latest one, which holds the tariff being replaced.
        ContractVO oldContract = cService.getNextLatestContract(caseData.getIInstallationId(), caseData.getINetwork());
        
        // The old product is closed one day before executionDate and the new one opens on
        // executionDate. Closing first, with the date rolled back one day, keeps the two product
        // periods from overlapping in CAB.
        if(!caseCreatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {        
          // closes product of old contract the day before the execution date
          ProductBeanData oldProduct = this.getProduct(oldContract.getProductId());
          ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
          contractServiceExt.changeProduct(caseData.getCaseId(), oldContract.getCustomerId(), oldContract.getInstallationId(), oldContract.getNetwork(), 
        		  oldProduct.getPrProductCode(), oldContract.getStartDate(), KSSUtil.rollDateString(executionDate, -1), null, new HashMap());
        }
        
        if(!caseCreatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {            	        	  
          ProductBeanData newProduct = this.getProduct(newContract.getProductId());
          ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
          contractServiceExt.changeProduct(caseData.getCaseId(), newContract.getCustomerId(), newContract.getInstallationId(), newContract.getNetwork(), 
        		  newProduct.getPrProductCode(), executionDate, null, null, new HashMap());
        }
      }    
      
    }
    catch (LogicException le) {
      // Logic and application errors pass through unchanged. EJB errors are translated by
      // ExceptionParser. Anything else is wrapped with only its text, so its stack trace is lost.
      throw le;      
    }        
    catch (ApplicationException ae) {
      throw ae;      
    }        
    catch(EJBException ejbe) {      
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;      
    }
    
    catch(Exception ce) {
    	throw new EJBException(ce.toString());
	}
  }

}
