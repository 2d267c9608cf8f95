package se.melritix.kss.ejb.service.cases.customercase;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import java.util.HashMap;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CustomerCaseServiceBean implements SessionBean
{
  public SessionContext objCtxt;


  /**
   * Saves the move-out case and, when the incoming case has a customer, the move-in case, stamps
   * both, and stores the meter reading. It then returns the reloaded search-customer data.
   */
  public HashMap saveSearchCustomer(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo)
      throws ApplicationException
  {
    String datum_txt = null;
    CaseServiceLocal caseService = getCaseService();
    CaseBeanData cdata = null;
    HashMap retHash = new HashMap();

    try
    {
      datum_txt = getCurrentDateAsString();
      boolean foundcustomer = false;

      // A customer id on the incoming case means a move-in must also be saved, and for that a case
      // date is required. An empty id skips the whole move-in part.
      if (!ccvoIn.getCaseBeanData().getCCustomerId().equals(""))
      {
        if (ccvoIn.getCaseBeanData().getCaseDate().equals(""))
        {
          throw new ParameterException("Inkopplingsdatum \u00e4r obligatoriskt");
        }
        foundcustomer = true;
      }

      ccvoAv.setCaseBeanData(caseService.updateOrCreateCase(ccvoAv.getCaseBeanData()));

      ccvoAv.setTimestamp(caseService.updateTimeStamp(ccvoAv.getTimestamp()));

      if (foundcustomer)
      {
        cdata = ccvoIn.getCaseBeanData();
        // The move-in case is given the same parent case as the move-out case, so timestamp 70 and
        // the parent-level state refer to one shared parent.
        cdata.setParentCaseId(ccvoAv.getCaseBeanData().getParentCaseId());
        cdata = caseService.updateOrCreateCase(cdata);

        TimeStampBeanData tsbd2 = new TimeStampBeanData();
        tsbd2.setCaseId(cdata.getParentCaseId());
        tsbd2.setCaseTypeId("4");

        // An external signature, when present, is recorded instead of the logged-in caller's name.
        if (cdata.getExternalSignature() != null && !cdata.getExternalSignature().equals(""))
          caseService.setTimeStampValue("70", cdata.getExternalSignature(), datum_txt, tsbd2);
        else
          caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);

        checkMeterReading(cdata);

      }

      // Timestamps 27 and 25 and the customer link are written only when a read date is given and
      // there is a move-in customer; the reading itself is saved whenever a read date is given.
      if (mrvo.getReadDt() != null && !mrvo.getReadDt().equals(""))
      {
        if (foundcustomer)
        {
          TimeStampBeanData tsbd2 = new TimeStampBeanData();
          tsbd2.setCaseId(cdata.getCaseId());
          tsbd2.setCaseTypeId(cdata.getCaseTypeId());
          caseService.setTimeStampValue("27", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
          caseService.addCustomerToCase(ccvoAv.getCaseBeanData(), ccvoAv.getAddressBeanData());
          TimeStampBeanData tsbd = new TimeStampBeanData();
          tsbd.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
          tsbd.setCaseTypeId(ccvoAv.getCaseBeanData().getCaseTypeId());
          caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd);
        }

        try
        {
          // If the save rejects the reading and no force text is set yet, the message goes into
          // the force field and is returned to the caller instead of failing. A second call that
          // carries that force text then gets the exception itself.
          saveMeterReadingWoRollbackAndNoNewTx(mrvo);
        }
        catch (LogicException lex)
        {
          if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
          {
            throw new LogicException(lex.getMessage());
          }
          else
          {
            mrvo.setForceMeterReading(lex.getMessage());
            ccvoAv.setMeterReadingVO(mrvo);
          }
        }
        catch (UnreasonableMeterReadingException ex)
        {
          if (mrvo.getForceMeterReading() != null && !mrvo.getForceMeterReading().equals(""))
          {
            throw ex;
          }
          else
          {
            mrvo.setForceMeterReading(ex.getMessage());
            // The reasonable level is passed back as a string in the error code, so the caller can
            // show the limit the reading went past.
            mrvo.setErrorCode( String.valueOf(ex.getReasonableLevel()));
            ccvoAv.setMeterReadingVO(mrvo);
          }
        }
      }

      retHash = loadSearchCustomer(ccvoAv, ccvoIn);

      return retHash;
    }
    catch (EJBException ejbe)
    {
      // EJBExceptions are turned into ApplicationException by ExceptionParser. ConstraintException
      // marks the transaction rollback-only before it is rethrown. Any other exception is logged
      // and wrapped in EJBException.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }


  /** Flyttar ut kunden ur ärendets installation och avslutar kundens
   *  senaste kontrakt på installationen.
   */
  public boolean moveOwnerFromInstallation(CaseBeanData cdatain)
      throws ApplicationException
  {
    return moveOwnerFromInstallation(cdatain, null);
  }

  /**
   * Loads the parent case of cdatain and the installation's tariff product. Debit system "0" needs
   * timestamp 237 on the parent case before the latest contract is closed, and then always returns
   * false. Any other debit system requires a meter reading on the case date, returns true, and may
   * reset a disconnect status. A null tsbd is loaded from the parent case with case type "4".
   */
  public boolean moveOwnerFromInstallation(CaseBeanData cdatain, TimeStampBeanData tsbd)
      throws ApplicationException
  {
    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstCustomerBeanData icdata = null;
    boolean doneMoveOut = false;
    InstallationBeanData idata = null;
    String datum_txt = null;
    InstTariffBeanData instTariffData = new InstTariffBeanData();
    ProductBeanData tariffData = null;
    TimeStampVO vo = new TimeStampVO();

    try
    {
      hFact = EJBHomeFactory.getFactory();

      CaseServiceLocal caseService = getCaseService();
      CaseBeanData cdata = new CaseBeanData();
      installationHome = (InstallationServiceHomeLocal)
          hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                                "java:comp/env/ejb/InstallationServiceBeanLocal");
      installationBean = installationHome.create();

      cdata.setCaseId(cdatain.getParentCaseId());

      cdata = caseService.getCase(cdata);

      idata = new InstallationBeanData();
      idata.setIInstallationId(cdata.getIInstallationId());
      idata.setINetwork(cdata.getINetwork());

      idata = installationBean.getInstallation(idata);

      instTariffData.setItInstallationId(idata.getIInstallationId());
      instTariffData.setItNetwork(idata.getINetwork());
      instTariffData = installationBean.getInstTariff(instTariffData);

      // The factory is fetched again here; the earlier reference could have been reused.
      hFact = EJBHomeFactory.getFactory();
      ContractServiceLocal cService = ((ContractServiceHomeLocal)
          hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
                                "java:comp/env/ejb/ContractServiceBeanLocal")).create();
      ProductServiceLocal pService = ((ProductServiceHomeLocal)
          hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                                "java:comp/env/ejb/ProductServiceBeanLocal")).create();

      if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals(""))
      {
        try
        {
          tariffData = pService.getProduct(instTariffData.getItTariffId());
        }
        catch (ObjectNotFoundException oex)
        {
          //Vad ska göras om produkten inte finns?
        }
      }
      ContractVO contractToClose = null;

      // tariffData stays null when the installation has no tariff id or the product lookup throws
      // ObjectNotFoundException, so this dereference then throws NullPointerException, which the
      // generic handler below rethrows as EJBException.
      if (tariffData.getPrDebitSystemId() != null && tariffData.getPrDebitSystemId().equals("0"))
      {
        if (tsbd == null)
        {
          tsbd = new TimeStampBeanData();
          tsbd.setCaseId(cdata.getParentCaseId());
          tsbd.setCaseTypeId("4");
          tsbd = caseService.getTimeStamp(tsbd);
        }

        if (tsbd.getTimeStampMap() != null && tsbd.getTimeStampMap().size() > 0)
          vo = (TimeStampVO) tsbd.getTimeStampMap().get("237");
        // vo starts as a fresh TimeStampVO, so when the map is null or empty this check sees that
        // empty object rather than null; a map without key "237" makes vo null instead. Only a
        // non-empty "237" date lets a contract be closed in this branch.
        if (vo != null && vo.getTimeStampDate() != null && !vo.getTimeStampDate().equals(""))
        {
          try
          {
            contractToClose = cService.getLatestContract(cdata.getCCustomerId(), cdata.getIInstallationId(), cdata.getINetwork());
            // A contract is closed only when its status is not "Uppsagd" and KSSUtil.compareDate
            // accepts the case date against the contract start date; otherwise nothing is closed
            // and no error is raised.
            if ( contractToClose.getStatus().equals("Uppsagd") == false  && KSSUtil.compareDate(cdata.getCaseDate(), contractToClose.getStartDate()) )
            {
              if (! CABControllerFactory.cabIsActiveInvoiceSystem())
              {
                cService.closeContract(contractToClose, cdata.getCaseDate());
              }
              // CAB SYSTEM
              else if (CABControllerFactory.cabIsActiveInvoiceSystem() && CABControllerFactory.isInTemporaryProcesses())
              {
                cService.closeContract(contractToClose, cdata.getCaseDate());
              }
              else
              {
                // With CAB as the active invoice system and not in temporary processes, the
                // contract ends one day before the case date (rollDateString with -1); the other
                // two paths end it on the case date itself.
                cService.closeContract(contractToClose, KSSUtil.rollDateString(cdata.getCaseDate(), -1));
              }
            }

          }
          catch (ObjectNotFoundException e)
          {
            //Vad ska göras om vi inte finns ett gällande kontrakt?
          }
        }
      }
      else
      {
        // In this branch the move-out is reported as done as soon as a meter reading exists for
        // the installation on the case date, even when no contract is found or closed.
        if (meterReadingExist(cdata))
        {
        	doneMoveOut= true;
        	try
        	{
        		contractToClose = cService.getLatestContract(cdata.getCCustomerId(), cdata.getIInstallationId(), cdata.getINetwork());
        		if ( contractToClose.getStatus().equals("Uppsagd") == false  && KSSUtil.compareDate(cdata.getCaseDate(), contractToClose.getStartDate()) )
        		{
        			if (! CABControllerFactory.cabIsActiveInvoiceSystem())
        			{
        				
        				cService.closeContract(contractToClose, cdata.getCaseDate());
        				
        			}
        			// CAB SYSTEM
        			else if (CABControllerFactory.cabIsActiveInvoiceSystem() && CABControllerFactory.isInTemporaryProcesses())
        			{
        				cService.closeContract(contractToClose, cdata.getCaseDate());
        			}
        			else
        			{
        				cService.closeContract(contractToClose, KSSUtil.rollDateString(cdata.getCaseDate(), -1));
        			}
        			idata = new InstallationBeanData();
        			idata.setIInstallationId(cdata.getIInstallationId());
        			idata.setINetwork(cdata.getINetwork());
        			
        			idata = caseService.getInstallation(idata);
        			
        			// om status = Discon. Contractual breach eller Dis.cred.control
        			if (   InstallationStatusLangComparator.compare(idata.getIStatus(),"Discon. Contractual breach")
        					|| InstallationStatusLangComparator.compare(idata.getIStatus(),"Dis.cred.control")
        			)
        				{
        					idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
        					idata.setIReasonCode("4");
        					idata.setIStatusDate( cdata.getCaseDate() );
        					installationBean.updateInstallationStatus(idata);
        					
        					// fixa tidstämpel 25
        					datum_txt = getCurrentDateAsString();
        					
        					{
        						TimeStampBeanData tsbd2 = new TimeStampBeanData();
        						tsbd2.setCaseId(cdata.getCaseId());
        						tsbd2.setCaseTypeId("4");
        						caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
        					}
        					
        					cdata.setStatusId("3");
							cdata.setStatusName("Avslutat");
							caseService.updateOrCreateCase(cdata);

        				}
        		}
        	}
        	catch (ObjectNotFoundException e)
        	{
        	}
        	// This repeats the status check after the contract step, so an installation with a
        	// disconnect status is moved to "Discon. Contract less" whether or not a contract was
        	// found or closed. If the inner block already ran, the status and timestamp 25 are
        	// written a second time.
        	idata = new InstallationBeanData();
			idata.setIInstallationId(cdata.getIInstallationId());
			idata.setINetwork(cdata.getINetwork());
			
			idata = caseService.getInstallation(idata);
			
			// om status = Discon. Contractual breach eller Dis.cred.control
			if (   InstallationStatusLangComparator.compare(idata.getIStatus(),"Discon. Contractual breach")
					|| InstallationStatusLangComparator.compare(idata.getIStatus(),"Dis.cred.control")
			)
				{
				idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Contract less"));
				idata.setIReasonCode("4");
				idata.setIStatusDate( cdata.getCaseDate() );
				installationBean.updateInstallationStatus(idata);
					
					// fixa tidstämpel 25
					datum_txt = getCurrentDateAsString();
					
					{
						TimeStampBeanData tsbd2 = new TimeStampBeanData();
						tsbd2.setCaseId(cdata.getCaseId());
						tsbd2.setCaseTypeId("4");
						caseService.setTimeStampValue("25", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
					}
					
					cdata.setStatusId("3");
					cdata.setStatusName("Avslutat");
					caseService.updateOrCreateCase(cdata);

				}
        }
      }

      return doneMoveOut;
    }
    catch (EJBException ejbe)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "EJBException i CustomerCaseServiceBean.moveOwnerFromInstallation: " + ejbe.toString());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "ConstraintException " + ce.getClass().getName());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Asks MeasurandDAO whether a meter reading is stored for the case's installation and network on
   * the case date. The DAO is tagged with the caller's name and the application "Focus".
   */
  private boolean meterReadingExist(CaseBeanData cdata) throws ApplicationException
  {
	  boolean exist = false;
	  try
	  {
		  MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
		  dao.setUser(objCtxt.getCallerPrincipal().getName());
          dao.setApplication("Focus");
		  exist = dao.checkMeterReadingByInstallationAndDate(cdata.getIInstallationId(), cdata.getINetwork(), cdata.getCaseDate() );
		  
		  return exist;
	  }
	  catch (EJBException ejbe)
	  {
	      ApplicationException appe = ExceptionParser.parse(ejbe);
	      throw appe;
	   }
	   catch (Exception ce)
	      {
	      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
	    		  			false,
	    		  			this.getClass().getName() + ": " + ce.getMessage());
	      throw new EJBException(ce);
	    }

  }
  

  /**
   * Closes the case with status 3, "Avslutat", and sets timestamp 75 on its parent case using case
   * type "4".
   */
  public void closeSearchCustomer(CaseBeanData cdata) throws ApplicationException
  {
    String datum_txt = null;

    try
    {
      CaseServiceLocal caseService = getCaseService();
      datum_txt = getCurrentDateAsString();

      cdata.setStatusId("3");
      cdata.setStatusName("Avslutat");
      caseService.updateOrCreateCase(cdata);


      TimeStampBeanData tsbd2 = new TimeStampBeanData();
      tsbd2.setCaseId(cdata.getParentCaseId());
      tsbd2.setCaseTypeId("4");
      // Om det finns ett externt signatur rad använd det istället för inloggad användare
      if (cdata.getExternalSignature() != null && !cdata.getExternalSignature().equals(""))
        caseService.setTimeStampValue("75", cdata.getExternalSignature(), datum_txt, tsbd2);
      else
        caseService.setTimeStampValue("75", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);

    }
    catch (EJBException ejbe)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "EJBException i CustomerCaseServiceBean.closeSearchCustomer: " + ejbe.toString());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "ConstraintException " + ce.getClass().getName());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  /**
   * Same as the public closeSearchCustomer, but it also sets timestamp 70 when closeTs70 is true,
   * with the same signer and date.
   */
  private void closeSearchCustomer(CaseBeanData cdata, boolean closeTs70) throws ApplicationException
  {
    String datum_txt = null;

    try
    {
      CaseServiceLocal caseService = getCaseService();
      datum_txt = getCurrentDateAsString();

      cdata.setStatusId("3");
      cdata.setStatusName("Avslutat");
      caseService.updateOrCreateCase(cdata);


      TimeStampBeanData tsbd2 = new TimeStampBeanData();
      tsbd2.setCaseId(cdata.getParentCaseId());
      tsbd2.setCaseTypeId("4");
      // Om det finns ett externt signatur rad använd det istället för inloggad användare
      if (cdata.getExternalSignature() != null && !cdata.getExternalSignature().equals(""))
      {
        caseService.setTimeStampValue("75", cdata.getExternalSignature(), datum_txt, tsbd2);
        if (closeTs70)
        {
          caseService.setTimeStampValue("70", cdata.getExternalSignature(), datum_txt, tsbd2);
        }
      }
      else
      {
        caseService.setTimeStampValue("75", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
        if (closeTs70)
        {
          caseService.setTimeStampValue("70", objCtxt.getCallerPrincipal().getName(), datum_txt, tsbd2);
        }
      }
    }
    catch (EJBException ejbe)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "EJBException i CustomerCaseServiceBean.closeSearchCustomer: " + ejbe.toString());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (ConstraintException ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true, "ConstraintException " + ce.getClass().getName());
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(CustomerCaseServiceBean.class.getName(),
                           true,
                           this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
}
