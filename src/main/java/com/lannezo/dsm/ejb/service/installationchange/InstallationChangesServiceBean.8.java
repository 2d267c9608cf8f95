package com.lannezo.dsm.ejb.service.installationchange;

import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.installation.InstMeterDAO;
import se.melritix.kss.ejb.dao.installation.OracleClockDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstClockDAO;
import se.melritix.kss.ejb.dao.installation.OracleTerminalDAO;
import se.melritix.kss.ejb.dao.installation.OracleTerminalInputDAO;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class InstallationChangesServiceBean implements SessionBean {
	
	
	/**
	 * Builds an export record for a measurand from the debit system of its tariff product, with
	 * the case date as both start date and tmp date, and creates or updates it through the
	 * measurand service.
	 */
	private void saveMeasurandExport(String measurandId, String tariffId, String measureMethod, String measureUnit, String functionId, String caseDate) throws ApplicationException {
		
		MeasurandServiceLocal msdLocal = null;
		ExportMeasurandVO exportVo=null;

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeasurandServiceHomeLocal msdShl = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(
					MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal");

		    msdLocal = msdShl.create();
		    try {
			    ProductBeanData product = getProduct(tariffId);
			    
			    exportVo = new ExportMeasurandVO();
			    exportVo.setMeasurandId(measurandId);
			    exportVo.setStartDate(caseDate);
			    exportVo.setTmpDate(caseDate);
	
			    exportVo.setIdExternalSystem(product.getPrDebitSystemId());
	
			    // Choose the export value type from debit system, measure method, unit and function
			    if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && measureMethod.equals("Z02") && measureUnit.equals("Volym")) {
	
			      // Using Volym
			      exportVo.setIdExportValuetype("4");
			    }
			    else if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && measureMethod.equals("Z02") && measureUnit.equals("St\u00ef\u00bf\u00bdllning")) {
			      exportVo.setIdExportValuetype("2");
	
			    }
			    else if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && measureMethod.equals("Z01") && measureUnit.equals("St\u00ef\u00bf\u00bdllning")) {
			      exportVo.setIdExportValuetype("2");
	
			    }
			    else if ((product.getPrDebitSystemId().equals("1")||product.getPrDebitSystemId().equals("2")) && functionId.equals("27")) {
			      exportVo.setIdExportValuetype("3");
	
			    }
	
			    // Export is written only when one of the four rules above set a value type; this
			    // assumes ExportMeasurandVO starts with an empty string there, since a null would
			    // throw here and surface as an EJBException.
			    if (!(exportVo.getIdExportValuetype().equals(""))) {
			        // An empty or "2" external system id is stored as "1", so products on debit
			        // system 2 export under system 1.
			        if (exportVo.getIdExternalSystem().equals("") || exportVo.getIdExternalSystem().equals("2")) {
			          exportVo.setIdExternalSystem("1");
		  	    } 
			        
			        msdLocal.updateOrCreateExportMeasurand(exportVo);
			    }
			    else{
			    	BaseLogHandler.debug(this.getClass().getName(), "saveMeasurandExport", "Measurand: "+measurandId+" didnt get any exportValueType: "+product.getPrDebitSystemId()+" "+measureMethod+" "+measureUnit+" "+functionId);
			    }
			    
		    }catch (ObjectNotFoundException oe){
		    	//Do nothing. No need for Export Measurand
		    }
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
	    } catch (Exception e) {
	        throw new EJBException(e);	    	
	    }
	}

	/**
	 * Looks up the product through the local product service. ApplicationException and
	 * ObjectNotFoundException pass through unchanged so callers can treat a missing product
	 * separately; lookup or create failures become a ClientException.
	 */
	private ProductBeanData getProduct(String productId) throws ObjectNotFoundException, ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductServiceHomeLocal pshLocal = (ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			
			return pshLocal.create().getProduct(productId);
		}
		catch (ApplicationException e) {
			throw e;	    	
		}
		
		catch (ObjectNotFoundException e) {
			throw e;	    	
		}
		catch (Exception e) {
			throw new ClientException("Fel vid uppl\u00ef\u00bf\u00bdsning av produkt", "", "", "", e);	    	
		}
	}
    
 
	/**
	 * Loads a clock by id over a fresh "InstallationDB" connection that is closed in finally;
	 * errors on close are ignored.
	 */
	public ClockBeanData getClock(String clockId) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleClockDAO dao = getClockDAO();
			ClockBeanData data = new ClockBeanData();
			data.setClClockId(clockId);
			dao.loadClock(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr clock skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void updateClock(ClockBeanData data) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleClockDAO dao = getClockDAO();			
			dao.saveClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr clock skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}

	}

	/**
	 * The returned TerminalBeanData is loaded without TerminalId being set on it, so the lookup
	 * key the DAO sees does not come from the argument.
	 */
	public TerminalBeanData getTerminal(String TerminalId) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleTerminalDAO dao = getTerminalDAO();			
			
			TerminalBeanData data = new TerminalBeanData();
			dao.loadTerminal(data, conn);
			
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr Terminal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void updateTerminal(TerminalBeanData data) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleTerminalDAO dao = getTerminalDAO();
			dao.saveTerminal(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr Terminal skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}
	/**
	 * Reactivates the terminal inputs that this case ended: an input on the case's installation
	 * whose end date equals the case date gets its end date cleared.
	 */
	public void activateTerminalInput(String terminalId, InstallationChangeCase caseData, InstallationBeanData iData) throws ApplicationException, ObjectNotFoundException {

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			TerminalInputHomeLocal tiHome = (TerminalInputHomeLocal) hfty.lookUpLocalHome(
					TerminalInputHomeLocal.class,"java:comp/env/ejb/TerminalInputBeanLocal");

            	Collection tiList = tiHome.findByTerminalId(terminalId);
            
            	Iterator tiIter = tiList.iterator();
            
	     		while(tiIter.hasNext()){
		     		TerminalInputLocal tiLocal = (TerminalInputLocal)tiIter.next();
		     		// The end date must match the case date exactly as a string, so inputs ended
		     		// by another case or on another date are left as they are.
		     		if(tiLocal.getTiInstallationId().equals(caseData.getInstallationId()) && tiLocal.getTiEndDate().equals(caseData.getCaseDate())) {
		     			tiLocal.setTiEndDate("");
		     		//Add installation relation
						iData.setITerminalId(terminalId);
						getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
		     		
		     		} 
	     		}
		   		
	     	}         		
		catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr TerminalInput skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Saves a terminal input over its own "InstallationDB" connection; ApplicationException passes
	 * through and any other failure becomes a ClientException.
	 */
	public void updateTerminalInput(TerminalInputBeanData data) throws ApplicationException {
		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleTerminalInputDAO dao = getTerminalInputDAO();
			dao.saveTerminalInput(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr TerminalInput skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Only the key fields are set before loading; the two trailing fields start empty and are
	 * filled by the DAO.
	 */
	public InstClockBeanData getInstClock(String installationId, String network, String startDate) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleInstClockDAO dao = getInstClockDAO();
			
			InstClockBeanData data = new InstClockBeanData(installationId, network, startDate,"", "");
			
			dao.loadInstClock(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void updateInstClock(InstClockBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			OracleInstClockDAO dao = getInstClockDAO();
			dao.saveInstClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void createInstClock(InstClockBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");			
			OracleInstClockDAO dao = getInstClockDAO();			
			dao.createInstClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle skapas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Shares the "skapas" (create) error text with createInstClock, so a failed delete gives the
	 * same message as a failed create.
	 */
	public void deleteInstClock(InstClockBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");			
			OracleInstClockDAO dao = getInstClockDAO();			
			dao.deleteInstClock(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instclock skulle skapas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void updateInstMeasurand(InstMeasurandBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			dao.saveInstMeasurand(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurand skulle sparas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void createInstMeasurand(InstMeasurandBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			dao.createInstMeasurand(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurand skulle skapas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	public void deleteInstMeasurand(InstMeasurandBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			dao.deleteInstMeasurand(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurand skulle tas bort", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Returns only the meter part of the composite; a missing meter is reported as
	 * DataNotFoundException.
	 */
	public MeterBeanData getMeter(String meterNo) throws ApplicationException{
		try{
			CompositeMeterVO meterVO = getCompositeMeterVO(meterNo);
			if (meterVO == null
					|| meterVO.getMeterBeanData() == null) {
				throw new DataNotFoundException(
						"Meter with id {0} not found in DB", meterNo);
			}
			return meterVO.getMeterBeanData();
		}catch (ApplicationException e){
			throw e;
		}catch (Exception e) {
			// For unhandled exceptions
			throw new ClientException(
					"Error occurred when searching a meter", "", "",
					"", e);
		}

	}

	/**
	 * The storage service is given a composite carrying only the meter number. A result without a
	 * meter number or status counts as not found, so a partly filled record is never returned.
	 */
	private CompositeMeterVO getCompositeMeterVO(String meterNumber)
	throws ApplicationException {
		try {

			MeterStorageService meterStorageService = ServiceContainer
					.get(MeterStorageService.class);

			CompositeMeterVO meterVO = new CompositeMeterVO();

			MeterBeanData meterData = new MeterBeanData();
			meterData.setMMeterNo(meterNumber);
			meterVO.setMeterBeanData(meterData);

			meterVO = meterStorageService.getMeter(meterVO);
			if (meterVO == null
					|| meterVO.getMeterBeanData() == null
					|| StringUtil.isBlank(meterVO.getMeterBeanData().getMMeterNo())
					|| StringUtil.isBlank(meterVO.getMeterBeanData().getMStatus())) {
				throw new DataNotFoundException(
						"Meter with id {0} not found in DB", meterNumber);
			}
			return meterVO;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			// For unhandled exceptions
			throw new ClientException(
					"Error occurred when searching a meter", "", "",
					"", e);
		}
	}

	public MeterBeanData updateMeter(MeterBeanData meterData) throws ApplicationException{
		try {
			getMeterDAO().saveMeter(meterData);
			return meterData;
		}catch (ApplicationException e){
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtare skulle sparas", "", "", "", e);
		} 
	}

	/**
	 * Delegates straight to createMeter; any separate transaction must come from the container
	 * settings for this method, as nothing here starts one.
	 */
	public MeterBeanData createMeterInNewTx(MeterBeanData meterData) throws ApplicationException{
		return createMeter(meterData);
	}

	public MeterBeanData createMeter(MeterBeanData meterData) throws ApplicationException{
		try {
			getMeterDAO().createMeter(meterData);
			return meterData;
		}catch (ApplicationException e){
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtare skulle skapas", "", "", "", e);
		} 
	}

	/**
	 * Loads one inst-measurand by its full key; the non-key fields start as empty strings and are
	 * filled by the DAO.
	 */
	public InstMeasurandBeanData getInstMeasurand(String installationId, String network, String meterStartDate, String meterNo, String functionId, String counterNo, String startDate) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeasurandDAO dao = getInstMeasurandDAO();
			InstMeasurandBeanData data = new InstMeasurandBeanData(installationId, network, meterStartDate, meterNo, functionId, counterNo, "", startDate,"", "", "","");
			dao.loadInstMeasurand(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeasurnad skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Loads one inst-meter by installation, network, meter number and start date over its own
	 * connection.
	 */
	public InstMeterBeanData getInstMeter(String installationId, String network, String meterNo, String startDate) throws ApplicationException {

		Connection conn = null;

		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
			InstMeterDAO dao = getInstMeterDAO();
			InstMeterBeanData data = new InstMeterBeanData(installationId, network, meterNo, startDate, "", "", "");
			dao.loadInstMeter(data, conn);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}
	}

	/**
	 * Unlike most methods here, no connection is opened; the DAO gets its own.
	 */
	public void updateInstMeter(InstMeterBeanData data) throws ApplicationException {
		try {
			InstMeterDAO dao = getInstMeterDAO();
			dao.saveInstMeter(data);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle sparas", "", "", "", e);
		} 
	}

	public void createInstMeter(InstMeterBeanData data) throws ApplicationException {
		try {
			InstMeterDAO dao = getInstMeterDAO();
			dao.createInstMeter(data);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle sparas", "", "", "", e);
		} 
	}

	public void deleteInstMeter(InstMeterBeanData data) throws ApplicationException {
		Connection conn = null;
		
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");			
			InstMeterDAO dao = getInstMeterDAO();			
			dao.deleteInstMeter(data, conn);
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr instmeter skulle tas bort", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			};
		}	
	}

	/**
	 * A null start date means today's date as given by KSSUtil. Only ApplicationException is
	 * caught, so runtime errors from the DAO pass through unwrapped.
	 */
	public Collection getMeterCurrentTransfList(String meterNo, String startDate) throws ApplicationException{

		try{
			MeterCurrentTransfBeanData mCurrentTransFilter = new MeterCurrentTransfBeanData();
			mCurrentTransFilter.setMctMeterNo(meterNo);
			mCurrentTransFilter.setMctStartDate(startDate != null ? startDate : KSSUtil.getCurrentDateAsString());
			return getMeterCurrentTransfDAO().findDataByMeterNoAndDate(mCurrentTransFilter);
		}catch (ApplicationException e){
			throw e;
		}
	}

	/**
	 * conn is never assigned, so close in finally always throws a NullPointerException, which is
	 * swallowed; the DAO handles its own connection.
	 */
	public MeterCurrentTransfBeanData getMeterCurrentTransf(String meterNo, String currentTransfId, String startDate) throws ApplicationException{
		Connection conn = null;

		try{
			MeterCurrentTransfBeanData data = new MeterCurrentTransfBeanData();
			data.setMctMeterNo(meterNo);
			data.setMctStartDate(startDate);
			data.setMctCurrentTransfId(currentTransfId);
			getMeterCurrentTransfDAO().loadMeterCurrentTransf(data);
			return data;
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr metercurrenttransf skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Only ApplicationException is handled; other runtime errors reach the caller unwrapped,
	 * unlike the ClientException wrapping used elsewhere.
	 */
	public MeterVoltageTransfBeanData getMeterVoltageTransf(String meterNo, String voltageTransfId, String startDate) throws ApplicationException{
		try{
			MeterVoltageTransfBeanData data = new MeterVoltageTransfBeanData();
			data.setMvtMeterNo(meterNo);
			data.setMvtStartDate(startDate);
			data.setMvtVoltageTransfId(voltageTransfId);
			getMeterVoltageTransfDAO().loadMeterVoltageTransf(data);
			return data;
		} catch (ApplicationException e) {
			throw e;
		}
	}



}
