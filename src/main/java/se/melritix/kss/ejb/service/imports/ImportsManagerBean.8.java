package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class ImportsManagerBean implements SessionBean
{

  /** Sessionsbeanens kontext.
   */
  public SessionContext objCtxt;

  /**
   * Fills in the meter number and customer name for a work order. Each lookup is best effort: any
   * failure, including a missing contract (null), leaves that field unset and is ignored.
   */
  private void putCustomerAndMeterData(InstallationBeanData installationBeanData, InstallationMeterService installationMeterService, ContractService contractService, CustomerService customerService, ImportWorkOrderInputVO input)  {
    try{
      CompositeMeter meter = installationMeterService.getLatestInstMeter(installationBeanData.getIInstallationId(),installationBeanData.getINetwork());
      if(meter!=null && meter.getMeterBeanData()!=null) input.setMeterNo(meter.getMeterBeanData().getMMeterNo());
    }catch (Exception e){
      // ignore
    }
        
    try{
      ContractVO contractVO = contractService.getLatestContract(installationBeanData.getIInstallationId(),installationBeanData.getINetwork());
      CustomerBeanData filter = new CustomerBeanData();
      filter.setCCustomerId(contractVO.getCustomerId());
      filter = customerService.getCustomer(filter);
      // Built as last name, a space, then first name. A null part shows up as "null" in the text.
      input.setCustomer(filter.getCLastName() + " " + filter.getCFirstName());
    }catch(Exception e){
      // ignore
    }

  }
  
  
  public void ejbActivate() throws EJBException
  {
  }

  public void ejbPassivate() throws EJBException
  {
  }
  
  public void ejbRemove() throws EJBException
  {
  }

  
  public void setSessionContext(SessionContext sessionContext) throws EJBException
  {
    objCtxt = sessionContext;
  }
    
  /**
   * Wraps every failure except ConstraintException in a ClientException. ConstraintException
   * passes through so callers can show the constraint violation itself.
   */
  public void saveVolumeReading(MeterReadingVO mrVO) throws ConstraintException, ClientException
  {
    try
    {
      long start = System.currentTimeMillis();
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " saveVolumeReading 1 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      doSaveVolumeReading(mrVO, false);
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " saveVolumeReading 2 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch(Exception hfe)
    {
      throw new ClientException ("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr volym skulle sparas.", "Applikationsfel", getClass().getName() + ".saveVolumeReading()", "KSS",hfe);
    }
  }
  
  /**
   * Saves one volume reading and then runs follow-up work for each case found on the installation
   * from the from-date onward. When rollback is true, the insert goes through
   * newVolumeReadingWithoutRollback. That path does not mark the transaction rollback-only on a
   * ConstraintException. Otherwise newVolumeReading is used, which does mark it.
   */
  private void doSaveVolumeReading(MeterReadingVO mrVO, boolean rollback) throws ConstraintException, ClientException
  {
    String signature = "";

    try
    {
      long start = System.currentTimeMillis();
      Vector  installationsTimestamps = null;
      
      MeasurandDAO dao = (MeasurandDAO) SimpleContainer.getObject(MeasurandDAO.class);

      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 1 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      // The installation id is looked up from the external system id only when the installation id
      // is empty and an external id is given. getInstallationId() must therefore not be null here,
      // or this throws before the null check further down.
      if (mrVO.getInstallationId().equals("") && (!mrVO.getExternalSystemId().equals("")))
      {
        SearchInstallationDAO cdao = null;
        
        try
        {
          cdao = (SearchInstallationDAO) SimpleContainer.getObject(SearchInstallationDAO.class);
          cdao.setApplication("FOCUS");
          cdao.setUser(objCtxt.getCallerPrincipal().getName());

          if (mrVO.isValidateExternalId())
            cdao.populateInstallationIdForExternalId(mrVO, true);
          else
            cdao.populateInstallationIdForExternalId(mrVO, false);

          BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 2 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
          // Set the fix reason  
          mrVO.setMeterReason("M");
          
          // Only an empty reading type is replaced by "0". A null reading type stays null.
          if (mrVO.getIdReadingType() != null && mrVO.getIdReadingType().equals(""))
            mrVO.setIdReadingType("0");        
        }
        catch(LogicException le)
        {
          // LogicException is rethrown unchanged so callers can tell it apart. Other
          // ApplicationExceptions are rebuilt from their text, which drops their original type and
          // cause.
          throw le;
        }
        catch(ApplicationException ex)
        {
          throw new ApplicationException(ex.toString());
        } 
        catch(Exception ce)
        {
          BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
          throw new EJBException(ce);
        }
      }
    
      // By this point the installation id must be set, either by the caller or by the external-id
      // lookup above. Otherwise saving stops with a ParameterException.
      if ((mrVO.getInstallationId() == null) || (mrVO.getInstallationId().equals("")) )
        throw new ParameterException("Ingen anl\u00ef\u00bf\u00bdggning finns f\u00ef\u00bf\u00bdr extarnalid=" + mrVO.getExternalSystemId());
      
      // The case/timestamp list is fetched only when a from-date is given. Without a from-date the
      // loop below is skipped and the reading goes straight to Elegans.
      if ((mrVO.getFromDt() != null) && (!mrVO.getFromDt().equals("")) )
      {
        installationsTimestamps = (Vector)getMeterReadingCaseInfo(mrVO.getInstallationId(), mrVO.getFromDt());
      }     

      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 3 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      getInstMeasurandInfo(mrVO);
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 4 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      
      // The temporary VO carries only the measurand ids into getMeasurandInfo. Only capacity,
      // constant and the previous readings are copied back onto mrVO, so no other field of mrVO is
      // overwritten.
      MeterReadingVO mrVOTmp = new MeterReadingVO();     
      
      mrVOTmp.setMeasurandId(mrVO.getMeasurandId());    
      mrVOTmp.setMeasurandIdLL(mrVO.getMeasurandIdLL());
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 5 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      getMeasurandInfo(mrVOTmp);
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 6 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      mrVO.setCapacity(mrVOTmp.getCapacity());
      mrVO.setConstant(mrVOTmp.getConstant());
      mrVO.setOldMeterReading(mrVOTmp.getOldMeterReading());
      mrVO.setOldMeterReadingLL(mrVOTmp.getOldMeterReadingLL());
      mrVO.setOldReadDateTime(mrVOTmp.getOldReadDateTime());

      // The previous-period check runs after the old readings have been copied in, because the DAO
      // receives the filled mrVO.
      if (mrVO.isValidateFormerPeriod())
      {
        dao.checkVolymeReadingForPreviousPeriod(mrVO);
      }

      
      // With no low-load counter, the normal-load reading becomes the main reading. This must
      // happen before the insert below so the stored value uses it.
      if ( (mrVO.getCounterNoLL().equals("")) && (!mrVO.getMeterReadingNL().equals("")) )
      {
        mrVO.setMeterReading(mrVO.getMeterReadingNL());
      }

      
      if (rollback)
      {
        newVolumeReadingWithoutRollback(mrVO);
        BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 7 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      }
      else
      {
        newVolumeReading(mrVO);
        BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 8 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
      }

      // The read timestamp is replaced by the parsed from-date only after the insert. The database
      // row keeps the original read time, while Elegans receives the from-date.
      if ((mrVO.getFromDt() != null) && !mrVO.getFromDt().equals(""))
        mrVO.setReadDateTime(DateUtil.parseSimpleDate(mrVO.getFromDt()));
      
      
      ElegansController elegans = ElegansControllerFactory.getDefaultController(objCtxt.getCallerPrincipal().getName());

      
      // The signature written on case timestamps is the external system name when one is given,
      // otherwise the calling user.
      if ( (mrVO.getExternalSystemName() != null) && (!mrVO.getExternalSystemName().equals(""))  )
      {
        signature = mrVO.getExternalSystemName();
      }
      else
      {
        signature = objCtxt.getCallerPrincipal().getName();
      }
      if ( installationsTimestamps == null || installationsTimestamps.isEmpty())
      {
        elegans.saveMeterReading(mrVO);
      }
      else
      {
        for (int i=0; i< installationsTimestamps.size(); i++)
        {
          CaseAndTimeStampVO cst = (CaseAndTimeStampVO)installationsTimestamps.elementAt(i);
          CaseBeanData cbd = new CaseBeanData();
          cbd.setCaseId(cst.getCaseId());
          cbd.setCaseTypeId(cst.getCaseTypeId());

          // Convert string to date.
          Date caseDate = DateUtil.parseSimpleDate(cst.getCaseDate());
          // Add the current time stamp to the caseDate
          caseDate = DateUtil.addCurrentTimeToDate(caseDate);
          cbd.setCaseDateTime(caseDate);
          cbd.setIInstallationId(mrVO.getInstallationId());
          cbd.setINetwork(mrVO.getNetwork());

            // Case types come as codes in either of two forms, "4" or "181" and so on. Both forms
            // of a pair get the same handling. The timestamp is updated only when the reading date
            // equals the case date. The Elegans call still runs for every case of that type.
            if ((cst.getCaseTypeId().equals("4")) || (cst.getCaseTypeId().equals(String.valueOf(181))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) {
                 // For these case types the owner is taken off the installation before the
                 // timestamp update. The owner move also happens only when the reading date
                 // matches the case date.
                 moveOwnerFromInstallation(cbd);
                 updateTimeStamp(cst, signature);
              }
              elegans.commitDelSurveillance(cbd); 
            }
            else if ((cst.getCaseTypeId().equals("5")) || (cst.getCaseTypeId().equals(String.valueOf(182))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
              elegans.creAndCommitDelSurveillance(cbd);
            }
            else if ( (cst.getCaseTypeId().equals("123")) )
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
              elegans.deleteMarketCustomer(cbd);
            }
            else if ((cst.getCaseTypeId().equals("6"))  || (cst.getCaseTypeId().equals(String.valueOf(183))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ((cst.getCaseTypeId().equals("237"))  || (cst.getCaseTypeId().equals(String.valueOf(237))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ((cst.getCaseTypeId().equals("7"))  || (cst.getCaseTypeId().equals(String.valueOf(187))) )
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ((cst.getCaseTypeId().equals("16")) || (cst.getCaseTypeId().equals(String.valueOf(186))))
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else if ( (cst.getCaseTypeId().equals("15")) || (cst.getCaseTypeId().equals(String.valueOf(184))) )
            {
              cbd.setParentCaseId(cst.getCaseId());
              if(mrVO.getReadDt().equals(cbd.getCaseDate())) updateTimeStamp(cst, signature);
            }
            else
            {
              // For any case type not listed, the reading is sent to Elegans once per such case.
              // With several unlisted cases it is sent several times. When the list is empty it is
              // sent exactly once, before the loop is reached.
              elegans.saveMeterReading(mrVO);
            }
        }
      }
      
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, " doSaveVolumeReading 9 "+((System.currentTimeMillis()-start)/1000.0)+" sekunder.");
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch(Exception hfe)
    {
      throw new ClientException ("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr volym skulle sparas.", "Applikationsfel", getClass().getName() + ".saveVolumeReading()", "KSS",hfe);
    }
  }

  /**
   * Unlike newVolumeReading, this leaves the transaction as it is on a ConstraintException.
   */
  public void newVolumeReadingWithoutRollback(MeterReadingVO mrvo) throws ApplicationException
  {
    try
    {
      doNewVolumeReading(mrvo);
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch (Exception ce)
    {
      throw new javax.ejb.EJBException(ce);
    }
  } 

  private void doNewVolumeReading(MeterReadingVO mrvo) throws ApplicationException
  {
    ConnectionFactory connFty = null;
    Connection inst_conn = null;
    MeasurandDAO mdao = null; 
    
    try
    {
      connFty = ConnectionFactory.getFactory();
      // This connection is opened and closed but never passed to the DAO, which gets its own
      // access through the container.
      inst_conn = connFty.getConnection("InstallationDB");
      
      mdao = (MeasurandDAO)SimpleContainer.getObject(MeasurandDAO.class);  
      mdao.setUser(objCtxt.getCallerPrincipal().getName()); 
      mdao.setApplication("Focus");
      
      mdao.newVolumeReading(mrvo);
    }
    catch(ConstraintException ce)
    {
      throw ce;
    }
    catch (Exception ce)
    {
      throw new javax.ejb.EJBException(ce);
    }
    finally
    {
	    // A failure to close is ignored so it cannot hide the exception thrown from the try block.
	    try
			{
	      if (inst_conn != null)
	        inst_conn.close();
	    } 
	    catch (Exception e) {}
	  }
  }
  
  
  public Collection searchInstMeasurand(InstMeasurandBeanData measData) throws ApplicationException
  {
    OracleSearchInstallationDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn           = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      
      dao = new OracleSearchInstallationDAO(); 
 
      // The connection is closed in finally right after returning. The returned collection must
      // not depend on it still being open.
      return dao.searchInstMeasurand(measData, conn);
    }
    catch (ConnectionFactoryException cfe)
    {
      throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt anl\u00ef\u00bf\u00bdggningsdatabasen.", "Databas", getClass().getName() +"." +"searchInstMeasurandInfo()", "Anl\u00ef\u00bf\u00bdggningsdatabasen", cfe);
    }
    catch(EJBException ejbe)
    {
      // EJBExceptions from lower layers are turned back into the matching ApplicationException.
      ApplicationException appe = ExceptionParser.parse(ejbe);

      throw appe;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
      throw new javax.ejb.EJBException(ce);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }  
  }
  
  public String getLatestAnnualConsumption(String measurandId) throws ApplicationException
  {
    MeasurandDAO dao = null;

    try
    {
      // Get the dao
      dao = (MeasurandDAO)SimpleContainer.getObject(MeasurandDAO.class);

      dao.setUser(objCtxt.getCallerPrincipal().getName()); // Get the caller principal
      dao.setApplication("Focus");
      
      // The parameter variable is reused to hold the result, which is the latest annual
      // consumption value rather than an id.
      measurandId = dao.getLatestAnnualConsumption(measurandId); 
      
      return measurandId;
    }	
    catch(DataNotFoundException dnfe)
    {
      // A missing value reaches the caller as DataNotFoundException and is not wrapped.
      throw dnfe;
    }
    catch(EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);

      throw appe;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
      throw new javax.ejb.EJBException(ce);
    }
  }  
  
  public void newVolumeReading(MeterReadingVO mrvo) throws ConstraintException
  {
    try
    {
      doNewVolumeReading(mrvo);
    }
    catch(ConstraintException ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), true, "ConstraintException in ImportsManagerBean.newVolumeReading: "+ce.toString());
      // Marks the container transaction for rollback so nothing written earlier in it is
      // committed. The exception is then still thrown to the caller.
      objCtxt.setRollbackOnly();
      throw ce;
    }
    catch (Exception ce)
    {
      BaseLogHandler.debug(ImportsManagerBean.class.getName(), false, getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }  
  
  private ProductBeanData getProduct(String productId) throws	
                            HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException
  {
    ProductBeanData pbd  = null;
    EJBHomeFactory  hFact = EJBHomeFactory.getFactory();
    
    ProductServiceHomeLocal home = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class,
                                                              "java:comp/env/ejb/ProductServiceBeanLocal");
    
    // A new local ProductService bean is created on every call.
    pbd = home.create().getProduct(productId);
    
    return pbd;
  }

  
  
}
