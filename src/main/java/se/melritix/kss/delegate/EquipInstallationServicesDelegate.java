package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.CompositeEquipmentVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServices;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHome;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentService;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Client-side delegate over three remote session services: installation equipment, equipment data
 * and cases. Each public method forwards one call and turns remote failures into the application's
 * exception types, so callers never see EJBException or RemoteException.
 */
public class EquipInstallationServicesDelegate extends BaseDelegate {

	/**
	 * Stays null until init succeeds; calling any service method before init fails with a
	 * NullPointerException, not a ClientException.
	 */
	EquipInstallationServices equipService;
	EquipmentService equipmentService;
	CaseService caseService;
	
	public EquipInstallationServicesDelegate() {
	}

	/**
	 * Must be called once before any other method. The principal goes to the base class first,
	 * because the home lookups below run after it.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			// The JNDI names must match the deployed beans exactly; a wrong name fails here, not
			// on first use.
			EquipInstallationServicesHome home = (EquipInstallationServicesHome) lookUpHome(EquipInstallationServicesHome.class, "ejb/service/installation/equip/EquipInstallationServices");
			// Each create() opens a separate remote session object. If a later lookup fails, the
			// earlier fields stay set and the rest stay null.
			equipService = home.create();
	      	EquipmentServiceHome home2 = (EquipmentServiceHome) lookUpHome(EquipmentServiceHome.class, "ejb/service/installation/equipment/EquipmentService");
	      	equipmentService = home2.create();
			CaseServiceHome caseHome = (CaseServiceHome) lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
			caseService = caseHome.create();
		} 
		catch (ClientException e) {
			throw e;
		} 
		catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.EquipInstallationServicesDelegate",true,e);
			throw new ClientException(
			"Exception in EquipmentServicesDelegate, could not look up a Home: "
					+ e.getMessage());
		}
	}
	
	/**
	 * This method returns a list of Installations which conforms to the search criterias.
	 * 
	 * @param String installationId
	 * @param String network
	 * @param String measurandName
	 * @throws ApplicationException
	 */		  
  public java.util.Vector findInstallations(String installationId, String network, String measurandName) throws ApplicationException {
    try {
      return equipService.findInstallations(installationId, network, measurandName);
		  		  
    } catch (EJBException ejbe) {
      // Unexpected server-side failures and communication failures get different user messages but
      // the same title. The method name is given for the log.
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00F6kning efter installationer utf\u00F6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".findInstallations()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r s\u00F6kning efter installationer utf\u00F6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".findInstallations()", "KSS", re);
    }		  		  
  } //public java.util.Vector findInstallations(...)
    
	/**
	 * This method returns the Installation which corresponds to the search criterias.
	 * 
	 * @param String iInstallationId
	 * @param String iNetwork
	 * @throws ApplicationException
	 */		  
  public InstallationBeanData findInstallation(String iInstallationId, String iNetwork) throws ApplicationException {
    try {
      return equipService.findInstallation(iInstallationId, iNetwork);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00F6kning efter installation utf\u00F6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".findInstallation()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r s\u00F6kning efter installation utf\u00F6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".findInstallation()", "KSS", re);
    }		  
  } //public InstallationBeanData findInstallation(...)
		
	/**
	 * This method returns the Case which corresponds to the caseId.
	 * 
	 * @param String caseId
	 * @throws ApplicationException
	 */		  
  public CompositeCaseVO getCase(String caseId) throws ApplicationException {
    try {
      // Cases are fetched through the equipment service here, while sub-cases and time stamps
      // below go through the case service.
      return equipService.getCase(caseId);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendet skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getCase()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r \u00e4rendet skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getCase()", "KSS", re);
    }		  
  } //public CompositeCaseVO getCase(...)	

	/**
	 * This method returns the SubCases to the Case which corresponds to the parentCaseId.
	 * 
	 * @param String parentCaseId
	 * @throws ApplicationException
	 */		  
  public Collection getSubCases(String parentCaseId) throws ApplicationException {
    try {
    	 // The case service takes a case record, not an id. Only the case id is filled in, so any
    	 // other criteria on the record are left at their defaults.
    	 CaseBeanData cbd = new CaseBeanData();
        cbd.setCaseId(parentCaseId);
      	return caseService.getSubCases(cbd);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendets under\u00e4renden skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getSubCases()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r \u00e4rendets under\u00e4renden skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getSubCases()", "KSS", re);
    }		  
  } //public Collection getSubCases(...)	
	
	/**
	 * This method returns the Meter data which corresponds to the composite. 
	 * 
	 * @param CompositeMeterVO comp
	 * @return CompositeMeterVO
	 * @throws ApplicationException
	 */		  
  public CompositeMeterVO getMeterData(CompositeMeterVO comp) throws ApplicationException {
    try {
      // Forwards to getMeter on the equipment service. The method name in the error context is
      // getMeter, not getMeterData.
      return equipmentService.getMeter(comp);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r en m\u00e4tares information skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getMeter()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en m\u00e4tares information skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getMeter()", "KSS", re);
    }		  
  } //public CompositeMeterVO getMeterData(...)	
	
	/**
	 * This method returns the Clock data which corresponds to the clock.
	 * 
	 * @param String clockId
	 * @return ClockBeanData
	 * @throws ApplicationException
	 */		  
  public ClockBeanData getClockData(String clockId) throws ApplicationException {
    try {
      return equipService.getClockData(clockId);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ett urs information skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getClockData()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r ett urs information skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getClockData()", "KSS", re);
    }		  
  } //public ClockBeanData getClockData(...)	
	
	/**
	 * This method returns a Hashtable of counter relations for the function.
	 * 
	 * @param String functionId
	 * @return Hashtable
	 * @throws ApplicationException
	 */		  
  public Hashtable getFunctionCounters(String functionId) throws ApplicationException {
    try {
      return equipService.getFunctionCounters(functionId);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r upps\u00e4ttningen med funktionsr\u00e4kneverk f\u00F6r den aktuella funktionen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getFunctionCounters()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r upps\u00e4ttningen med funktionsr\u00e4kneverk f\u00F6r den aktuella funktionen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getFunctionCounters()", "KSS", re);
    }		  
  } //public Hashtable getFunctionCounters(...)	

	/**
	 * This method returns the data of the Current transformer which corresponds to the ctCurrentTransfId.
	 * 
	 * @param String ctCurrentTransfId
	 * @return CurrentTransfBeanData
	 * @throws ApplicationException
	 */		  
  public CurrentTransfBeanData getCTransfData(String ctCurrentTransfId) throws ApplicationException {
    try {
      return equipService.getCTransfData(ctCurrentTransfId);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r datan f\u00F6r ett str\u00F6mtrafo skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getCTransfData()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r datan f\u00F6r ett str\u00F6mtrafo skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getCTransfData()", "KSS", re);
    }		  
  } //public CurrentTransfBeanData getCTransfData(...)	

	/**
	 * This method returns the data of the Voltage transformer which corresponds to the vtVoltageTransfId.
	 * 
	 * @param String vtVoltageTransfId
	 * @return VoltageTransfBeanData
	 * @throws ApplicationException
	 */		  
  public VoltageTransfBeanData getVTransfData(String vtVoltageTransfId) throws ApplicationException {
    try {
      return equipService.getVTransfData(vtVoltageTransfId);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r datan f\u00F6r ett sp\u00e4nningstrafo skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getVTransfData()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r datan f\u00F6r ett sp\u00e4nningstrafo skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getVTransfData()", "KSS", re);
    }		  
  } //public VoltageTransfBeanData getVTransfData(...)	

	/**
	 * This method returns the configuration of the equipment for a specific installation.
	 * 
	 * @param CompositeEquipInstallationVO composite
	 * @return CompositeEquipInstallationVO
	 * @throws ApplicationException
	 */		  
  public CompositeEquipInstallationVO getEquipInstConfiguration(CompositeEquipInstallationVO composite) throws ApplicationException {
    try {
      // Read-only lookups report failures as ClientException with a fixed message. The save and
      // end operations further down pass the failure through ExceptionParser instead, so
      // server-side detail reaches the caller.
      return equipService.getEquipInstConfiguration(composite);
    } catch (EJBException ejbe) {
    	throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getEquipInstConfiguration()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
    	throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getEquipInstConfiguration()", "KSS", re);
    }		  
  } //public CompositeEquipInstallationVO getEquipInstConfiguration(...)	  
	
	/**
	 * This method returns the configuration of the equipment for a specific equipment.
	 * 
	 * @param CompositeEquipInstallationVO composite
	 * @return CompositeEquipInstallationVO
	 * @throws ApplicationException
	 */		  
  public CompositeEquipInstallationVO getEquipmentConfiguration(CompositeEquipInstallationVO composite) throws ApplicationException {
    try {
      // Two overloads share this name. Java picks one by the static type of the argument, so a
      // CompositeEquipmentVO reference held as a wider type will not reach the second overload.
      return equipService.getEquipmentConfiguration(composite);
    } catch (EJBException ejbe) {
    	throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getEquipmentConfiguration()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
    	throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getEquipmentConfiguration()", "KSS", re);
    }		  
  } //public CompositeEquipInstallationVO getEquipmentConfiguration(...)	  

	/**
	 * This method returns the configuration of the equipment for a specific equipment.
	 * 
	 * @param CompositeEquipmentVO composite
	 * @return CompositeEquipmentVO
	 * @throws ApplicationException
	 */		  
  public CompositeEquipmentVO getEquipmentConfiguration(CompositeEquipmentVO composite) throws ApplicationException {
    try {
      return equipService.getEquipmentConfiguration(composite);
    } catch (EJBException ejbe) {
    	throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getEquipmentConfiguration()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
    	throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getEquipmentConfiguration()", "KSS", re);
    }		  
  } //public CompositeEquipmentVO getEquipmentConfiguration(...)	  
	  
	/**
	 * This method returns the composite with the function counters and measurand for the function.
	 * 
	 * @param CompositeEquipmentVO composite
	 * @param String functionId
	 * @return CompositeEquipmentVO
	 * @throws ApplicationException
	 */		  
  public CompositeEquipmentVO getFunctionCounterAndMeasurand(CompositeEquipmentVO composite, String functionId) throws ApplicationException {
    try {
      return equipService.getFunctionCounterAndMeasurand(composite, functionId);
    } catch (EJBException ejbe) {
    	throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getFunctionCounterAndMeasurand()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
    	throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r kopplingskonfigurationen f\u00f6r anl\u00e4ggningen skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getFunctionCounterAndMeasurand()", "KSS", re);
    }		  
  } //public CompositeEquipmentVO getFunctionCounterAndMeasurand(...)	  
	
	/**
	 * This method saves a new configuration of the equipment for a specific installation.
	 * 
	 * @param CompositeEquipInstallationVO config 
	 * @return CompositeEquipInstallationVO
	 * @throws ApplicationException
	 */		  
	public CompositeEquipInstallationVO saveEquipInstConfiguration(CompositeEquipInstallationVO config)throws ApplicationException {
		try {
			// Save operations pass the failure to ExceptionParser rather than using a fixed
			// message, so validation or business errors raised on the server can reach the caller
			// in parsed form.
			return equipService.saveEquipInstConfiguration(config);
		} 
		catch (EJBException ejbe) {
			ApplicationException appe;
			appe = ExceptionParser.parse(ejbe);
			// Only an ApplicationException comes out of this method, for either kind of failure.
			throw appe;
		} 
		catch (java.rmi.RemoteException re) {
			ApplicationException appe;
			appe = ExceptionParser.parse(re);
			throw appe;
		}
	} //public CompositeEquipInstallationVO saveEquipInstConfiguration(...)

	/**
	 * This method saves a the equipment changes for a specific installation.
	 * @param CompositeEquipmentVO oldComp
	 * @param CompositeEquipmentVO newComp
	 * @param String createDate
	 * @param String closeMeterChangeCase
	 * @param CaseBeanData cbd
	 * @throws ApplicationException
	 */		  
	public void saveEquipmentChange(CompositeEquipmentVO oldComp, CompositeEquipmentVO newComp, String createDate, String closeMeterChangeCase, CaseBeanData cbd) throws ApplicationException {
			try {
			  // Both the old and the new composite are passed along with the case record, so the
			  // server can compare the two states and link the change to the case. Nothing is
			  // returned, so a caller that needs the stored result must read it again.
			  equipService.saveEquipmentChange(oldComp, newComp, createDate, closeMeterChangeCase, cbd);
				// The return only ends the method early. Leaving it out changes nothing.
				return;
			} 
			catch (EJBException ejbe) {
				ApplicationException appe;
				appe = ExceptionParser.parse(ejbe);
				throw appe;
			} 
		  catch (java.rmi.RemoteException re) {
		    ApplicationException appe;
		  	appe = ExceptionParser.parse(re);
		  	throw appe;
		  }
	} //public void saveEquipmentChange(...)	
	
	/**
	 * This method saves a the function changes for a specific installation.
	 * @param CompositeEquipmentVO oldComp
	 * @param CompositeEquipmentVO newComp
	 * @param String createDate
	 * @param CaseBeanData cbd
	 * @throws ApplicationException
	 */		  
	public void saveFunctionChange(CompositeEquipmentVO oldComp, CompositeEquipmentVO newComp, String createDate, CaseBeanData cbd) throws ApplicationException {
			try {
			  // Same contract as saveEquipmentChange but without the close flag for the
			  // meter-change case.
			  equipService.saveFunctionChange(oldComp, newComp, createDate, cbd);
				return;
			} 
			catch (EJBException ejbe) {
				ApplicationException appe;
				appe = ExceptionParser.parse(ejbe);
				throw appe;
			} 
		  catch (java.rmi.RemoteException re) {
		    ApplicationException appe;
		  	appe = ExceptionParser.parse(re);
		  	throw appe;
		  }
	} //public void saveFunctionChange(...)	
	
	/**
	 * This method saves a the debit constant change for a specific installation.
	 * @param CompositeEquipmentVO comp
	 * @param String createDate
	 * @param CaseBeanData cbd
	 * @throws ApplicationException
	 */		  
	public void saveDebitConstantChange(CompositeEquipmentVO comp, String createDate, CaseBeanData cbd) throws ApplicationException {
			try {
			  // Only one composite is sent, so the server gets the new debit constant state and no
			  // previous state to compare with.
			  equipService.saveDebitConstantChange(comp, createDate, cbd);
				return;
			} 
			catch (EJBException ejbe) {
				ApplicationException appe;
				appe = ExceptionParser.parse(ejbe);
				throw appe;
			} 
		  catch (java.rmi.RemoteException re) {
		    ApplicationException appe;
		  	appe = ExceptionParser.parse(re);
		  	throw appe;
		  }
	} //public void saveDebitConstantChange(...)	
	
	/**
	 * This method saves a the clock function change for a specific installation and the corresponding counters.
	 * @param ClockBeanData cData
	 * @param Collection coll
	 * @param String newFunctionId
	 * @param String createDate
	 * @param CaseBeanData cbd
	 * @throws ApplicationException
	 */		  
	public void saveClockFunctionChange(ClockBeanData cData, Collection coll, String newFunctionId, String createDate, CaseBeanData cbd) throws ApplicationException {
		try {
		  // The counter collection is passed to the server as given, and it travels together with
		  // the new function id in the same call.
		  equipService.saveClockFunctionChange(cData, coll, newFunctionId, createDate, cbd);
			return;
		} 
		catch (EJBException ejbe) {
			ApplicationException appe;
			appe = ExceptionParser.parse(ejbe);
			throw appe;
		} 
	  catch (java.rmi.RemoteException re) {
	    ApplicationException appe;
	  	appe = ExceptionParser.parse(re);
	  	throw appe;
	  }
	} //public void saveClockFunctionChange(...)	

	/**
	 * This method retrieves a the meter data corresponding to the clockId,
	 * and addds this info to the returned collection 
	 * @param clockId
	 * @return meters
	 * @throws ApplicationException
	 */		  
	public Collection getMetersByClockId(String clockId) throws ApplicationException {
		try {
		 // Unlike the other lookups, this read parses failures through ExceptionParser instead of
		 // using a fixed ClientException message.
		 return equipService.getMetersByClockId(clockId);
		} 
		catch (EJBException ejbe) {
			ApplicationException appe;
			appe = ExceptionParser.parse(ejbe);
			throw appe;
		} 
	  catch (java.rmi.RemoteException re) {
	    ApplicationException appe;
	  	appe = ExceptionParser.parse(re);
	  	throw appe;
	  }
	} //public Collection getMetersByClockId(...)	
	
	/**
	 * This method gets vector with Meter items which corresponds to the search criterias from the caller.
	 * @param MeterBeanData criteria containing the search criteria
	 * @return Collection containing the data which conforms to the search criterias.
	 * @throws ApplicationException
	 */		  
  public Vector searchMeter(MeterBeanData criteria) throws ApplicationException {
    try {
      return equipmentService.searchMeter(criteria);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00f6kningen efter elm\u00e4tare utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchMeter()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r s\u00f6kningen efter elm\u00e4tare utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchMeter()", "KSS", re);
    }		  
  } //public Collection searchMeter(...)				

	/**
	 * This method gets vector with Clock items which corresponds to the search criterias from the caller.
	 * @param ClockBeanData criteria containing the search criteria
	 * @return Collection containing the data which conforms to the search criterias.
	 * @throws ApplicationException
	 */		  
  public Vector searchClock(ClockBeanData criteria) throws ApplicationException {
    try {
      return equipmentService.searchClock(criteria);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00f6kningen efter ur utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchClock()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r s\u00f6kningen efter ur utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchClock()", "KSS", re);
    }		  
  } //public Collection searchClock(...)				

	/**
	 * This method gets vector with VoltageTransf items which corresponds to the search criterias from the caller.
	 * @param VoltageTransfBeanData criteria containing the search criteria
	 * @return Collection containing the data which conforms to the search criterias.
	 * @throws ApplicationException
	 */		  
  public Vector searchVoltageTransf(VoltageTransfBeanData criteria) throws ApplicationException {
    try {
      return equipmentService.searchVoltageTransf(criteria);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00f6kningen efter sp\u00e4nningstransformatorer utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchVoltageTransf()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r s\u00f6kningen efter sp\u00e4nningstransformatorer utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchVoltageTransf()", "KSS", re);
    }		  
  } //public Collection searchVoltageTransf(...)				

	/**
	 * This method gets vector with CurrentTransf items which corresponds to the search criterias from the caller.
	 * @param CurrentTransfBeanData criteria containing the search criteria.
	 * @return Collection containing the data which conforms to the search criterias.
	 * @throws ApplicationException
	 */		  
  public Vector searchCurrentTransf(CurrentTransfBeanData criteria) throws ApplicationException {
    try {
      return equipmentService.searchCurrentTransf(criteria);
    } catch (EJBException ejbe) {
      // The error context names searchCurrentTransfManuf, so log entries for this search appear
      // under that name.
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00f6kningen efter str\u00f6mtransformatorer utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r s\u00f6kningen efter str\u00f6mtransformatorer utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".searchCurrentTransfManuf()", "KSS", re);
    }		  
  } //public Collection searchCurrentTransf(...)				
    
    
	/**
	 * This method removes a clock from a measpoint.
	 * 
	 * @param CompositeEquipInstallationVO comp.
	 * @return CompositeEquipInstallationVO.
	 * @throws ApplicationException
	 * 
	 */
	
	  public CompositeEquipInstallationVO removeClock(CompositeEquipInstallationVO comp)
			throws ApplicationException {
		try {
			// Error handling here is mixed. A server-side EJBException becomes a ClientException
			// with a fixed message, while a communication failure goes through ExceptionParser.
			return equipService.removeClock(comp);
		
		} catch (EJBException ejbe) {
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r ur skulle avslutas utf\u00f6rdes.", "Ov\u00e4ntat fel", this.getClass().getName() + ".removeClock()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe;
			appe = ExceptionParser.parse(re);
			throw appe;
		}
	  } 
	
	/**
	 * This method updates or creates the current transformer data of a meter.
	 * @param ctData the current transformer data to save.
	 * @throws ApplicationException
	 */		  
  public void updateOrCreateMeterCurrentTransf(MeterCurrentTransfBeanData ctData) throws ApplicationException {
    try {
      // Whether the row is updated or created is decided on the server side. This delegate only
      // forwards the record.
      equipService.updateOrCreateMeterCurrentTransf(ctData);
      return;
    } catch (EJBException ejbe) {
      // Follows the same mixed error handling as removeClock.
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r str\u00f6mtrafo skulle sparas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".updateOrCreateMeterCurrentTransf()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      ApplicationException appe;
      appe = ExceptionParser.parse(re);
      throw appe;
    }		  
  } //public void updateOrCreateMeterCurrentTransf(...)					
 
  /**
	 * This method updates or creates the voltage transformer data of a meter.
	 * @param vtData the voltage transformer data to save.
	 * @throws ApplicationException
	 */		  
  public void updateOrCreateMeterVoltageTransf(MeterVoltageTransfBeanData vtData) throws ApplicationException {
    try {
      // Like the current transformer variant: the server decides between update and create, and
      // the error handling is mixed in the same way.
      equipService.updateOrCreateMeterVoltageTransf(vtData);
      return;
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r sp\u00e4ningstrafo skulle sparas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".updateOrCreateMeterVoltageTransf()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      ApplicationException appe;
      appe = ExceptionParser.parse(re);
      throw appe;
    }		  
  } //public void updateOrCreateMeterVoltageTransf(...)		 
  
	/**
	 * This method ends the installation for the given meter.
	 * 
	 * @param CompositeEquipInstallationVO config.
	 * @param String meterNo
	 * @return CompositeEquipInstallationVO.
	 * @throws ApplicationException
	 */
	
 public CompositeEquipInstallationVO endInstallation(CompositeEquipInstallationVO config, String meterNo) throws ApplicationException {
			try {
			  // The meter number is sent next to the configuration, so the meter to end is named
			  // explicitly rather than taken from the composite.
			  return equipService.endInstallation(config, meterNo);
			} 
		  catch (EJBException ejbe) {
				ApplicationException appe;
				appe = ExceptionParser.parse(ejbe);
				throw appe;
			} 
		  catch (java.rmi.RemoteException re) {
		    ApplicationException appe;
		  	appe = ExceptionParser.parse(re);
		  	throw appe;
		  }
  } //public CompositeEquipInstallationVO endInstallation(...)
  
  /**
	 * This method returns the TimeStamp for the case.
	 * 
	 * @param TimeStampBeanData tsbd
	 * @throws ApplicationException
	 */		  
  public TimeStampBeanData getCaseTimeStamp(TimeStampBeanData tsbd) throws ApplicationException {
    try {
      // The error messages and the method name in the context below are the same as in
      // getSubCases, so log entries from this call appear under getSubCases.
      return caseService.getTimeStamp(tsbd);
    } catch (EJBException ejbe) {
      throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e4rendets under\u00e4renden skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getSubCases()", "KSS", ejbe);
    } catch (java.rmi.RemoteException re) {
      throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r \u00e4rendets under\u00e4renden skulle h\u00e4mtas.", "Ov\u00e4ntat fel", this.getClass().getName() + ".getSubCases()", "KSS", re);
    }		  
  } //public TimeStampBeanData getCaseTimeStamp(...)	

} //public class EquipInstallationServicesDelegate extends BaseDelegate

//end of file
