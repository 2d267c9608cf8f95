package se.melritix.kss.ejb.service.imports;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.convertion.ImportCaseInterruptionFileHandler;
import se.melritix.kss.xml.convertion.ImportErrorRepairFileHandler;
import se.melritix.kss.xml.convertion.ImportTariffFileHandler;
import se.melritix.kss.xml.convertion.ImportVolumesFileHandler;
import se.melritix.kss.xml.convertion.SQLConverter;

public class ImportsManagerBean implements SessionBean {

	public SessionContext		objCtxt ;  

/**
 * Reports whether the case store holds a new or pending control-reading case for the installation.
 * The caller principal's name is set as the DAO user, so the caller must be authenticated. Any
 * failure, including a failed connection lookup, becomes a ClientException.
 */
private boolean newOrPendingControlReadingCaseExists(String installationId) throws ClientException { 
    
        ConnectionFactory  connFty = null;
        Connection           caseConn   = null;
        try {
         connFty = ConnectionFactory.getFactory();
         caseConn = connFty.getConnection("ArendeDB");
         
         CaseDAO cdao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO() ;
         cdao.setApplication("FOCUS") ;
         cdao.setUser(objCtxt.getCallerPrincipal().getName()) ;
         
         return cdao.newOrPendingControlReadingCaseExistsForInstallation(installationId,caseConn);
         
        } catch(Exception ce) {
          throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr information om huruvida det finns ett nytt eller p\u00ef\u00bf\u00bdg\u00ef\u00bf\u00bdende kontrollavl\u00ef\u00bf\u00bdsnings\u00ef\u00bf\u00bdrende p\u00ef\u00bf\u00bd anl\u00ef\u00bf\u00bdggning "+installationId+" skulle h\u00ef\u00bf\u00bdmtas.");
        } finally {
          // Closing happens in finally so the connection is released on both return and failure. A
          // close error is swallowed so it cannot hide the result or the original exception.
          try { 
            if (caseConn != null) caseConn.close();
          } catch (Exception e) {}
          
        }      
    }

  /**
   * Parses the volume import file through a SAX-style handler and returns the rows the handler
   * rejected. Any parse or processing failure is reported as one ApplicationException, with the
   * cause dropped.
   */
  public Vector importVolumes(String fileStr, String idReadingType,String userNames) 
		throws ApplicationException {  
		SQLConverter converter = null;
		Vector errorRows = null;
		try {
			converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
			ImportVolumesFileHandler ifh = new ImportVolumesFileHandler(this, idReadingType, userNames);
			converter.setDefaultHandler(ifh);
			converter.generateSQL();
			errorRows = ifh.getErrorRows();
			return errorRows;
		} catch (EJBException e) {
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
		} catch (Exception e) {
			throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
		}
	}
/**
 * Same import flow as for volumes. It returns both the handler's rejected rows and its overall
 * error status.
 */
public ErrorRepairVO importErrorRepair(String fileStr,String performerUnitId) throws ApplicationException {  
  SQLConverter converter = null;
  Vector errorRows = null;
  ErrorRepairVO errorVO = new ErrorRepairVO();
  try {
   converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
   ImportErrorRepairFileHandler ifh = new ImportErrorRepairFileHandler(this,  performerUnitId);
   converter.setDefaultHandler(ifh);
   converter.generateSQL();
   errorVO.setErrorVec(ifh.getErrorRows());
   errorVO.setErrorStatus(ifh.getErrorStatus());
   
   return errorVO;
  } catch (EJBException e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  } catch (Exception e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  }  
 }

/**
 * Parses case interruptions and then saves all of them. Parsing must finish before saving, because
 * the save works on the collected vector.
 */
public Vector importCaseInterruption(String fileStr) throws ApplicationException {  
  SQLConverter converter = null;
  Vector caseInterruptionRows = null;
  try {
    converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
    ImportCaseInterruptionFileHandler ifh = new ImportCaseInterruptionFileHandler();
    converter.setDefaultHandler(ifh);
    converter.generateSQL();
    caseInterruptionRows = ifh.getCaseInterruptionVec();
   
    //save all CaseInterruptions
    this.saveCaseInterruption(caseInterruptionRows);    
    
    return caseInterruptionRows;
  } catch (EJBException e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  } catch (Exception e) {
    throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
  }  
 }


 /**
  * Returns the parsed tariff rows. The handler's error rows are read but not returned.
  */
 public Vector importTariff(String fileStr) 
   throws ApplicationException {  
    SQLConverter converter = null;
    Vector errorRows = null;
    Vector tariffRows = null;
    try {
        converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(fileStr);
        ImportTariffFileHandler ifh = new ImportTariffFileHandler(this);
        converter.setDefaultHandler(ifh);
        converter.generateSQL();
        errorRows = ifh.getErrorRows();
        tariffRows = ifh.getTariffRows();
	      return tariffRows;
      } catch (EJBException e) {
	      throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
      } catch (Exception e) {
	      throw new ApplicationException("Fel uppstod d\u00ef\u00bf\u00bd importfil skulle l\u00ef\u00bf\u00bdsas in.");
      }
  }

  /**
   * Fills the tariff VO with the installation's fuse, network, current tariff start and code, and
   * annual consumption. Lookup or validation problems are set as the VO's error message and the VO
   * is returned. Only unexpected errors are thrown.
   */
  public ImportTariffVO getTariffInfo(ImportTariffVO tariffVO) throws ApplicationException, ConstraintException, ClientException {
    EJBHomeFactory           hFact = null;
    InstTariffBeanData       instTariffData    = new InstTariffBeanData();
    InstallationBeanData     instData          = new InstallationBeanData();
    ProductBeanData          tData    = null;
    
    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal     iBean = null;
    
    MeterReadingServicesHomeLocal mHome = null;
    MeterReadingServicesLocal     mBean = null;
    String annVal = null;
    int annValTot = 0;
    
    EquipmentServiceHomeLocal eqHome = null;
    EquipmentServiceLocal eqBean = null;
    
    try {
      //Get installation info.
      instData.setIInstallationId(tariffVO.getInstallationId());
      hFact    = EJBHomeFactory.getFactory();
      iHome    = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
      iBean    = iHome.create();
      
      Vector instvec = iBean.getInstallationByInstallationId(instData);
      if(instvec != null && instvec.size() > 0){
      	// Only the first installation returned is used.
      	instData = (InstallationBeanData)instvec.elementAt(0);
        // Tariff data is only gathered for installations whose status compares equal to "Active".
        if(instData.getIStatus() != null && InstallationStatusLangComparator.compare
        		(instData.getIStatus(), "Active")){
          tariffVO.setFuse(instData.getIFuse());
          tariffVO.setNetwork(instData.getINetwork());                   	
          
          instTariffData.setItInstallationId(instData.getIInstallationId());
          instTariffData.setItNetwork(instData.getINetwork());
          
          
          try {
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            instTariffData = cService.findInstTariffByData(instTariffData);
            tariffVO.setFromDate(instTariffData.getItStartDate());
            // The message is set but processing continues, so the VO still gets code and
            // consumption.
            if(!KSSUtil.compareDate(tariffVO.getFromDateNew(), tariffVO.getFromDate())){
                tariffVO.setErrorMsg("Startdatum f\u00ef\u00bf\u00bdr den nya tariffen m\u00ef\u00bf\u00bdste vara senare \u00ef\u00bf\u00bdn nuvarande tariffs startdatum.");	
            }
          } catch(ObjectNotFoundException daoex) {
       			tariffVO.setErrorMsg("Det finns ingen tariff kopplad till denna anl\u00ef\u00bf\u00bdggning.");
       			return tariffVO;
       	  }
          
          try{
          	tData = this.getProduct(instTariffData.getItTariffId());
            tariffVO.setTariffCode(tData.getPrProductCode());            
          } catch(ObjectNotFoundException daoex) {
       			tariffVO.setErrorMsg("Det finns ingen tariff med detta tariffid.");
          }          	

          //Find latest annual consumption of installation.
          InstMeasurandBeanData measData = new InstMeasurandBeanData();
          measData.setImdInstallationId(instData.getIInstallationId());
          measData.setImdNetwork(instData.getINetwork());
          Vector measVec =(Vector)searchInstMeasurand(measData);
          
          CompositeMeterReadingVO compMeterRead = null;
          mHome = (MeterReadingServicesHomeLocal)hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,"java:comp/env/ejb/MeterReadingServiceBeanLocal");
          mBean = mHome.create();
          
          eqHome = (EquipmentServiceHomeLocal)hFact.lookUpLocalHome(EquipmentServiceHomeLocal.class, "java:comp/env/ejb/EquipmentServicesBeanLocal");
          eqBean = eqHome.create();
          
          // When multi-meter is "N", every non-empty value in the meter-reading configuration's
          // annual consumption table is summed. With no configuration, an empty VO gives a total
          // of 0.
          if(instData.getIMultiMeter() != null && instData.getIMultiMeter().equals("N"))
          {
          	try{
	        		compMeterRead = new CompositeMeterReadingVO();
  	      		compMeterRead.setInstBean(instData);
    	    		compMeterRead = mBean.getMeterReadingConfiguration(compMeterRead);
            }catch(DataNotFoundException dnf){
      				compMeterRead = new CompositeMeterReadingVO();         	
            }              	
             
          	Hashtable annualCons =  compMeterRead.getFcAnnualConsumptionTable();
          	if(annualCons != null && annualCons.size() > 0)
          	{
          		Set map = annualCons.entrySet();
          		Iterator i = map.iterator();
          		while(i.hasNext())
          		{
          			Map.Entry entry = (Map.Entry)i.next();
          			annVal = (String)entry.getValue();
          			if(annVal != null && !annVal.equals(""))
          			  annValTot = annValTot + Integer.parseInt(annVal);
          		}
          	}
          } else { //Flerplats..
            
          	// Otherwise only measurands with an outgoing conversion id and utility "Wh/h" count.
          	// Each match replaces the total rather than adding to it, so the last match wins. A
          	// measurand without a latest value is skipped.
          	if(measVec != null && !measVec.equals("")){
              for(int i = 0; i < measVec.size(); i++){   
          	    measData =  (InstMeasurandBeanData)measVec.elementAt(i);
                EquipMeasurandVO equipVO = new EquipMeasurandVO();
                equipVO= eqBean.getEquipMeasurand(measData.getImdMeasurandId());	
          	    if(equipVO.getConvIdOut() != null && !equipVO.getConvIdOut().equals("")){
          	    	
          	      if(equipVO.getIdUtility() != null && equipVO.getIdUtility().equals("Wh/h"))
          	      {
                  try{
             				annVal = this.getLatestAnnualConsumption(equipVO.getMeasurandId());
    	           	  annValTot = Integer.parseInt(annVal);
          	      } catch(DataNotFoundException dnfe2){}	
          	    }	
          	   }
             }		
          	}
          }
          // The total stays 0 when nothing qualifies.
          tariffVO.setAnnualConsumption(String.valueOf(annValTot));
          
          return tariffVO;

       	} else {
       		tariffVO.setErrorMsg("Anl\u00ef\u00bf\u00bdggningen \u00ef\u00bf\u00bdr inte aktiv.");
       		return tariffVO;
       	}
      } else {
       	//Felhantering.!
       	tariffVO.setErrorMsg("Det finns ingen anl\u00ef\u00bf\u00bdggning med detta anl\u00ef\u00bf\u00bdggningsid.");
       	return tariffVO;
      }         
      } catch(ConstraintException ce) {
        throw ce;
      } catch(ApplicationException ex) {
          throw new ApplicationException(ex.toString());
      } catch(Exception hfe) {
        throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning skulle sparas.", "Applikationsfel",this.getClass().getName() + ".saveMeterReading()", "KSS", hfe);
      }
  }

  /**
   * Saves each tariff row separately and returns only the rows that failed. A null or empty vector
   * gives an empty result, never null.
   */
  public Collection saveTariff(Vector tariffVec) throws ConstraintException, ClientException {
    Vector errorVec = new Vector();
    ImportTariffVO tariffVO = null;
    ImportsManagerHomeLocal importsManagerHome = null;
    ImportsManagerLocal imBean = null;
    EJBHomeFactory   hFact     = null;

    
    try {
      if(tariffVec != null && tariffVec.size() > 0){
        for( int i = 0; i < tariffVec.size(); i++){
      	  tariffVO = (ImportTariffVO)tariffVec.elementAt(i);
          // Both installation id and network are needed to find the current tariff, so rows
          // lacking either are rejected up front.
          if (tariffVO.getInstallationId() != null && !tariffVO.getInstallationId().equals("") && tariffVO.getNetwork() != null && !tariffVO.getNetwork().equals("") ){
            try{	
      	      hFact = EJBHomeFactory.getFactory();
              // The call goes through the bean's local interface rather than through this, so each
              // row is a separate EJB call. An ApplicationException from one row is stored on that
              // row and the loop goes on with the next.
              importsManagerHome 		= (ImportsManagerHomeLocal)hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
              imBean                = importsManagerHome.create();
              tariffVO = imBean.saveTariffWithoutRollback(tariffVO);
            }catch(ApplicationException app){
              tariffVO.setErrorMsg(app.getMessage());	
            }
            // A row counts as failed only if it carries a non-empty error message. This covers
            // both thrown and reported problems.
            if(tariffVO.getErrorMsg() != null && !tariffVO.getErrorMsg().equals(""))
              errorVec.add(tariffVO);
          } else {
          	tariffVO.setErrorMsg("Anl\u00ef\u00bf\u00bdggningsid eller n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bdde saknas.");
            errorVec.add(tariffVO);
          }
        }	
      }
       
      return errorVec;

    } catch(Exception hfe) {
      throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr det skulle ske ett tariffbyte.", "Applikationsfel",this.getClass().getName() + ".saveTariff()", "FOCUS", hfe);
    }
  }  

  /**
   * Replaces the installation's current tariff with the new one, starting on the new start date.
   * Validation problems are reported through the VO's error message rather than thrown. On those
   * paths nothing is written.
   */
  public ImportTariffVO saveTariffWithoutRollback(ImportTariffVO tariffVO) throws ApplicationException, ConstraintException, ClientException {
    EJBHomeFactory           hFact = null;
    InstTariffBeanData       instTariffData    = new InstTariffBeanData();
    ProductBeanData          tariffData = new ProductBeanData();
    ManagementDAO					   dao = null;
    InstMeasurandHomeLocal   imdHome = null;

    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal     iBean = null;
    
    InstallationBeanData     instData = new InstallationBeanData();
    
    try {
      dao = SimpleContainer.getObject(ManagementDAO.class);
      hFact    = EJBHomeFactory.getFactory();
       
      instTariffData = new InstTariffBeanData();
      
      instTariffData.setItInstallationId(tariffVO.getInstallationId());
      instTariffData.setItNetwork(tariffVO.getNetwork());

      ContractServiceLocal cService = ((ContractServiceHomeLocal)hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
      
      try {
        instTariffData = cService.findInstTariffByData(instTariffData);
            
      	// The new start date must be strictly later than the current tariff's start date. An equal
      	// date is rejected too.
      	if(KSSUtil.compareDate(instTariffData.getItStartDate(), tariffVO.getFromDateNew()) || tariffVO.getFromDateNew().equals(instTariffData.getItStartDate())){
      		tariffVO.setErrorMsg("Startdatum p\u00ef\u00bf\u00bd den gamla tariffen \u00ef\u00bf\u00bdr senare \u00ef\u00bf\u00bdn den nya tariffens startdatum.");
        	return tariffVO;
      	} else {
      		//Close contract 1 day before creating new.
      		ContractVO oldContract = cService.getContract(instTariffData.getItInstallationId(), instTariffData.getItNetwork(), instTariffData.getItStartDate());
            // The old contract is closed first and ends the day before the new start. For example,
            // a new start on the 1st ends the old contract on the last day of the previous month,
            // so the two periods neither overlap nor leave a gap.
            cService.closeContract(oldContract, KSSUtil.rollDateString(tariffVO.getFromDateNew(), -1));
            
	               
       		ContractVO contract = new ContractVO();
		   	  contract.setInstallationId(tariffVO.getInstallationId());
		   	  contract.setNetwork(tariffVO.getNetwork());
		   	  contract.setStartDate(tariffVO.getFromDateNew());
		   	  
            //Get product that has the tariff code and get that product;  
		   	  tariffData.setPrProductCode(tariffVO.getTariffCodeNew());
		   	  Vector tariff = (Vector)dao.getTariffList(tariffData);

		   	  // The first product matching the new tariff code is used. If several match, the
		   	  // others are ignored.
		   	  tariffData = (ProductBeanData)tariff.get(0);
		   	  contract.setProductId(tariffData.getPrProductId());
		   	  
		   	  //Check so that the tariff/product exists for this fuse and network and start date. 
		   	  ProductServiceLocal pService = ((ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
        
        	  // Only a result of exactly 1 means the product is valid for this installation,
        	  // network and start date.
        	  if(pService.checkValidProduct(contract.getProductId(), tariffVO.getInstallationId(),tariffVO.getNetwork(),tariffVO.getFromDateNew()) != 1)
            {
            	// instData is never loaded in this method, so fuse and concession area come from
            	// an empty bean.
            	tariffVO.setErrorMsg("Det finns ingen aktiv tariff f\u00ef\u00bf\u00bdr s\u00ef\u00bf\u00bdkring " + instData.getIFuse() + " p\u00ef\u00bf\u00bd konsessionsomr\u00ef\u00bf\u00bdde " + instData.getIConcessionArea() + ".");
            	return tariffVO;
            }	  
        
            // The new contract is created last, after every check has passed.
            cService.createContractProductChange(contract, true);
            return tariffVO;
      	}
      } catch(ObjectNotFoundException daoex) {
       			tariffVO.setErrorMsg("Det finns ingen tariff kopplad till denna anl\u00ef\u00bf\u00bdggning.");
       			return tariffVO;
       	  }	
      } catch(ConstraintException ce) {
        throw ce;
      } catch(ApplicationException ex) {
          throw new ApplicationException(ex.toString());
      } catch(Exception hfe) {
        throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr det skulle ske ett tariffbyte.", "Applikationsfel",this.getClass().getName() + ".saveTariffWithoutRollback()", "KSS", hfe);
      }
  }

}
