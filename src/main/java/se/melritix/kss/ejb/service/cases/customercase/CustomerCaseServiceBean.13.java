package se.melritix.kss.ejb.service.cases.customercase;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class CustomerCaseServiceBean
   implements SessionBean
{
   public SessionContext objCtxt;

   /**
    * Business method
    */
   public void activateInstallation(CaseBeanData cdata)
      throws ApplicationException
   {
      EJBHomeFactory hFact = null;
      InstallationServiceHomeLocal installationHome = null;
      InstallationServiceLocal installationBean = null;
      MeterLocalHome meterHome = null;
      MeterLocal meterBean = null;
      InstMeterHomeLocal instMeterHome = null;
      InstCustomerBeanData icdata = null;
      InstallationBeanData idata = null;
      String datum_txt = null;
      MeterReadingVO mrvo = null;
      AnnualConsumptionVO consumption = null;
      Vector annualConsVec = new Vector();
      boolean updateContract = true;
      String fran_kopp_datum = null;
      
      try
      {
         // kontrollera in-parametrarna
         if ( cdata.getCaseDate().equals("") )
         {
            throw new ParameterException("Inkopplingsdatum är obligatoriskt");
         }
         hFact = EJBHomeFactory.getFactory();
         CaseServiceLocal caseService = getCaseService();
         // Both the installation service bean and the local variable installationBean are created
         // here, but in this method all installation writes go through
         // caseService.updateOrCreateInstallation instead.
         installationHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
         installationBean = installationHome.create();
         
	 // koppla in anläggningen
	 idata = new InstallationBeanData();
         idata.setIInstallationId(cdata.getIInstallationId());
         idata.setINetwork(cdata.getINetwork());
	 idata = caseService.getInstallation(idata);
	 // The status date is captured before the status is overwritten below, so it still holds the
	 // date of the previous disconnection; the annual consumption step later reads consumption as
	 // of the day before that date.
	 fran_kopp_datum = idata.getIStatusDate();
	 // Reconnecting after one of these three disconnection statuses keeps the existing contract,
	 // so the contract check below is skipped entirely; any other prior status goes through the
	 // contract check.
	 if ( InstallationStatusLangComparator.compare( idata.getIStatus(),"Discon. Contractual breach" ) ||
	      InstallationStatusLangComparator.compare( idata.getIStatus(), "Dis.cred.control" ) ||
	      InstallationStatusLangComparator.compare( idata.getIStatus(), "Discon. Optional" )    )
	 {
	    updateContract = false;	
	 }
	 // BeansData needs DBSTATUS in language close to DB-value
	 idata.setIStatus( InstallationStatusConstantsUtil.convertInstStatusLanguage( "Active" ) );
	 idata.setIReasonCode("2");
	 idata.setIStatusDate(cdata.getCaseDate());
	 caseService.updateOrCreateInstallation(idata);
         
         // fixa kontrakt
         if (updateContract)
         {
            // kontrakt check
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            ContractVO contract = cService.getLatestContract(cdata.getIInstallationId(),cdata.getINetwork());
            // A terminated latest contract ("Uppsagd") leads to a new move-in contract copied from
            // it, with the case customer and case date as its start. An active one ("Aktiv") is
            // only accepted when it belongs to the same customer. A null or any other status
            // aborts with a LogicException.
            if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd"))
            {  // gammalt kontrakt, kolla om det senaste var uppsagt i sådana fall skapa inflyttsavtal
               contract = contract.getNewContractBasedOnOld();
               contract.setCustomerId(cdata.getCCustomerId());
               contract.setStartDate(cdata.getCaseDate());
               CaseInstallationBeanData ciData = getCaseInstallation(cdata.getCaseId());
               // The tariff chosen on the case installation overrides the product of the copied
               // contract only when it is non-empty; otherwise the old product is kept.
               if (ciData.getTariff() != null && !ciData.getTariff().equals("")) contract.setProductId(ciData.getTariff());
               cService.createContractMoveIn(contract,cdata.getAAddressType(),cdata.getAAddressSeq());
               
               // One-time products of the case are sent to the invoice system only when CAB is the
               // active invoice system, and only for a newly created move-in contract.
               if (CABControllerFactory.cabIsActiveInvoiceSystem())
               {
                  ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                  pService.sendCaseOneTimeProductsToInvoiceSystem(cdata);
               }
            }else
            if ( contract.getStatus() != null && contract.getStatus().equals("Aktiv") )
            {  // kund i aktivt kontrakt byter adress
               if (!contract.getCustomerId().equals(cdata.getCCustomerId()) )
               {
                  throw new LogicException("Kunden på det senaste aktiva kontraktet stämmer ej med den på ärendet");
               }
               
            }else
            {
               throw new LogicException("Kan ej skapa/uppdatera kontrakt för inflytt.");
            }
         }
	 // uppdatera och hämta årsförbrukningar
	 if (cdata.getCaseTypeId().equals("136") || cdata.getCaseTypeId().equals(String.valueOf(188)))
	 {
            mrvo = new MeterReadingVO();
            consumption = new AnnualConsumptionVO();
            mrvo.setInstallationId(cdata.getIInstallationId());
            mrvo.setNetwork(cdata.getINetwork());
	    fran_kopp_datum = KSSUtil.rollDateString(fran_kopp_datum, -1);
            mrvo = getMeterInfo(mrvo);
            AnnualConsumptionService annualConsumptionService = ServiceContainer.get(AnnualConsumptionService.class);
            consumption = annualConsumptionService.getAnnualConsumptionByDate(mrvo,fran_kopp_datum);
            annualConsVec.add(consumption);
            annualConsumptionService.insertAnnualConsumption(cdata.getIInstallationId(),cdata.getINetwork(),cdata.getCaseDate(),annualConsVec);
	 }
         
         // koppla in mätarna
         instMeterHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");

	 // Every meter linked to the installation and network is set to ACTIVE; an installation
	 // without meters skips this loop and the method still goes on to close the case.
	 Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());

	 for (Enumeration enum_ = Collections.enumeration(meters); enum_.hasMoreElements(); )
	 {
	 InstMeterLocal imb = (InstMeterLocal)enum_.nextElement();
	 meterHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
	 meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
         meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
	 }

          // stäng inflyttsärendet
         cdata.setStatusId("3");
         cdata.setStatusName("Avslutat");
         caseService.updateOrCreateCase(cdata);

         datum_txt = getCurrentDateAsString();

         // kolla in tiden för att tilldela ärendet tiden "avslutat"
         TimeStampBeanData tsbd = new TimeStampBeanData();
         tsbd.setCaseId(cdata.getCaseId());
         tsbd.setCaseTypeId(cdata.getCaseTypeId());
         // Timestamp "25" is stamped with the caller's name and the current time, after the case
         // has been saved as closed.
         caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);
       }
       catch (EJBException ejbe)
       {
         // EJB exceptions from the called beans are turned back into application exceptions so the
         // caller sees the original business error.
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
       }
       catch (ConstraintException ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,"ConstraintException "+ce.getClass().getName());
         // Constraint violations mark the transaction for rollback before rethrowing, so none of
         // the installation, contract or meter changes made earlier are committed.
         objCtxt.setRollbackOnly();
         throw ce;
       }
       catch (Exception ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
         // Any other exception, including ParameterException and LogicException thrown above, is
         // wrapped in an EJBException.
         throw new javax.ejb.EJBException(ce);
       }
   }
   /**
    * Business method
    */
   public void deactivateInstallation(CaseBeanData cdata)
      throws ApplicationException
   {
      EJBHomeFactory hFact = null;
      InstallationServiceHomeLocal installationHome = null;
      InstallationServiceLocal installationBean = null;
      MeterLocalHome meterHome = null;
      MeterLocal meterBean = null;
      InstMeterHomeLocal instMeterHome = null;
      InstCustomerBeanData icdata = null;
      InstallationBeanData idata = null;
      String datum_txt = null;
      CaseBeanData cdataAvflytt = null;

      try
      {
         // kontrollera in-parametrarna
         hFact = EJBHomeFactory.getFactory();
         CaseServiceLocal caseService = getCaseService();
         if ( cdata.getCaseDate().equals("") )
         {
            throw new ParameterException("Frånkopplingsdatum är obligatoriskt");
         }

         installationHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
         installationBean = installationHome.create();

         // beräkna mätarställningar om kunden är aktiv på anläggningen
	 icdata = new InstCustomerBeanData();
         icdata.setIcInstallationId(cdata.getIInstallationId());
         icdata.setIcNetwork(cdata.getINetwork());
         icdata.setIcCustomerId(cdata.getCCustomerId());
	 icdata = caseService.getInstCustomer(icdata);
	 // Meter readings are calculated only while the customer is still active on the installation.
	 // The calculation runs against the parent case, before the installation is disconnected.
	 if ( icdata.getIcStatus().equals("Aktiv") )
	 {
            CaseBeanData cb = new CaseBeanData();
            cb.setCaseId(cdata.getParentCaseId());
            cb.setIInstallationId(cdata.getIInstallationId());
            cb.setINetwork(cdata.getINetwork());
            calculateMeterReadings(cb);
         }
         
         // koppla ur anläggningen
         idata = new InstallationBeanData();
         idata.setIInstallationId(cdata.getIInstallationId());
         idata.setINetwork(cdata.getINetwork());
         idata = caseService.getInstallation(idata);
         // Unlike activation, the status change goes through the installation service's
         // updateInstallationStatus, with reason code 4.
         idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
         idata.setIReasonCode("4");
         idata.setIStatusDate(cdata.getCaseDate());
         installationBean.updateInstallationStatus(idata);

         instMeterHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");

        Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());

         for (Enumeration enum_ = Collections.enumeration(meters); enum_.hasMoreElements(); )
         {
         InstMeterLocal imb = (InstMeterLocal)enum_.nextElement();

         meterHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
         meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
         // Disconnected meters are set to SEALED.
         meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
         }

         // stäng frånkopplingsärendet
         cdata.setStatusId("3");
         cdata.setStatusName("Avslutat");
         caseService.updateOrCreateCase(cdata);
         datum_txt = getCurrentDateAsString();
         // kolla in tiden för att tilldela ärendet tiden "avslutat"
         TimeStampBeanData tsbd = new TimeStampBeanData();
         tsbd.setCaseId(cdata.getCaseId());
         tsbd.setCaseTypeId(cdata.getCaseTypeId());
         caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

         // frånkopplingen har ett eget föräldraärende (parent <> case)
         if(!(cdata.getCaseId().equals(cdata.getParentCaseId())))
         {
               CaseBeanData cb = new CaseBeanData();
               cb.setCaseId(cdata.getParentCaseId());

               cb = caseService.getCase(cb);

               // Avflyttning
               TimeStampBeanData tsbd2 = new TimeStampBeanData();
               tsbd2.setCaseId(cb.getCaseId());
               tsbd2.setCaseTypeId("4");
               caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd2);

               // Uppdatera tidstämplar för Omned.begäran
               TimeStampBeanData timeData = caseService.getTimeStamp(tsbd2);
               HashMap timeTab = timeData.getTimeStampMap();
               TimeStampVO timeOpenVO = (TimeStampVO)timeTab.get("21");
               TimeStampVO timeClosedVO = (TimeStampVO)timeTab.get("75");

               // The referenced type 8 case is stamped closed only when "21" has both a date and a
               // case reference and "75" has no date yet, so a request that was already closed is
               // not stamped again. Both entries "21" and "75" must be present in the map.
               if (timeOpenVO.getTimeStampDate() != null && !(timeOpenVO.getTimeStampDate().equals("")) &&
                  timeOpenVO.getCaseIdRef() != null && !(timeOpenVO.getCaseIdRef().equals("")) &&
                  (timeClosedVO.getTimeStampDate() ==  null || timeClosedVO.getTimeStampDate().equals("")))
               {
                  // Omned
               tsbd2 = new TimeStampBeanData();
               tsbd2.setCaseId(timeOpenVO.getCaseIdRef());
               tsbd2.setCaseTypeId("8");
               caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd2);
               }

               cb.setStatusId("3");
               cb.setStatusName("Avslutat");
               caseService.updateOrCreateCase(cb);
         }
         else
         {
            CaseBeanData cb = new CaseBeanData();
            cb.setIInstallationId(cdata.getIInstallationId());
            cb.setINetwork(cdata.getINetwork());
            cb.setCaseDateTime(cdata.getCaseDateTime());
            cb.setCaseTypeId("4");      // Avflyttning
            // This lookup can return null when no move-out case is active, and in that case
            // nothing further is closed.
            cdataAvflytt = caseService.getActiveCaseByInstallationAndCasetype(cb);
            // father-case av frånkoppling bör vara avflyttning
            if(cdataAvflytt != null)
            {
               cdataAvflytt.setStatusId("3");
               cdataAvflytt.setStatusName("Avslutat");
               caseService.updateOrCreateCase(cdataAvflytt);
            }
         }

         // The installation actions are saved through Elegans as the last step, after all case
         // updates, under the caller's identity.
         ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
         elegans.saveActionsOnInstallations(cdata.getIInstallationId(), null);

      }
       catch (EJBException ejbe)
       {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
       }
       catch (ConstraintException ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,"ConstraintException "+ce.getClass().getName());
         objCtxt.setRollbackOnly();
         throw ce;
       }
       catch (Exception ce)
       {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
         throw new javax.ejb.EJBException(ce);
       }
   }

   /**
    * Business method
    */
   public void suspendFreeInstallation(CaseBeanData cdata)
      throws ApplicationException
   {
      EJBHomeFactory hFact = null;
      InstallationServiceHomeLocal installationHome = null;
      InstallationServiceLocal installationBean = null;
      MeterLocalHome meterHome = null;
      MeterLocal meterBean = null;
      InstMeterHomeLocal instMeterHome = null;
      InstallationBeanData idata = null;
      String datum_txt = null;

      try
      {
        // kontrollera in-parametrarna
        if ( cdata.getCaseDate().equals("") )
        {
            throw new ParameterException("Frånkopplingsdatum är obligatoriskt");
        }
        hFact = EJBHomeFactory.getFactory();
        CaseServiceLocal caseService = getCaseService();
        installationHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
	
	// koppla ur anläggningen 
	TimeStampVO vo = new TimeStampVO();
	TimeStampBeanData tsbd = new TimeStampBeanData();
	// The optional disconnection is carried out only if the parent case of type 135 has a dated
	// timestamp "108". Otherwise only this case is closed, and the installation and meters stay
	// unchanged.
	tsbd.setCaseId(cdata.getParentCaseId());
	tsbd.setCaseTypeId("135");
	tsbd = caseService.getTimeStamp(tsbd);
 	 // With an empty or missing timestamp map, vo stays a new, empty TimeStampVO, so its date is
 	 // taken as not set.
 	 if ( tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0 )
	 {
            vo =(TimeStampVO)tsbd.getTimeStampMap().get("108");
	 }
	if ( !(vo.getTimeStampDate() == null || vo.getTimeStampDate().equals("")) )
	{	
	 // spara årsförbrukning per frånkopplingsdatumet
	  setAnnualConsumption(cdata.getIInstallationId(), cdata.getCaseDate());
	  idata = new InstallationBeanData();
          idata.setIInstallationId(cdata.getIInstallationId());
          idata.setINetwork(cdata.getINetwork());
	  idata = caseService.getInstallation(idata);
	  idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Optional"));
	  idata.setIReasonCode("6");
	  idata.setIStatusDate(cdata.getCaseDate());
	  installationBean.updateInstallationStatus(idata);

	  instMeterHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");

          Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());
          for (Enumeration enum_ = Collections.enumeration(meters); enum_.hasMoreElements(); )
          {
            InstMeterLocal imb = (InstMeterLocal)enum_.nextElement();

            meterHome = (MeterLocalHome)hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
            meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
          }
	}

	 // stäng frånkopplingsärendet
         cdata.setStatusId("3");
         cdata.setStatusName("Avslutat");
         caseService.updateOrCreateCase(cdata);

         datum_txt = getCurrentDateAsString();

         // kolla in tiden för att tilldela ärendet tiden "avslutat"
         tsbd = new TimeStampBeanData();
         tsbd.setCaseId(cdata.getCaseId());
         tsbd.setCaseTypeId(cdata.getCaseTypeId());
         caseService.setTimeStampValue("25",objCtxt.getCallerPrincipal().getName(),datum_txt,tsbd);

         ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());
            elegans.saveActionsOnInstallations(cdata.getIInstallationId(), null);
      }
      catch (EJBException ejbe)
      {
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
      }
      catch (ConstraintException ce)
      {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,"ConstraintException "+ce.getClass().getName());
         objCtxt.setRollbackOnly();
         throw ce;
      }
      catch (Exception ce)
      {
         BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
         // Only this method also logs the full exception at error level before wrapping it.
         BaseLogHandler.error("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean",true,ce);
         throw new javax.ejb.EJBException(ce);
      }
   }

   
}
