/*
 * Client-side wrapper around two remote services: an export-process manager for export processes,
 * their parameters, process types and export history, and an MRP process service for call-center
 * cases. init creates both remote objects in order, the export manager first, and stores them in
 * exportProcess and process; every other method forwards to one of them and returns the server's
 * result unchanged. Callers must run init first, since both fields start as null. Each method
 * turns an unchecked EJBException into a ClientException headed "Oväntat fel" and a
 * RemoteException into one headed "Kommunikationsfel", both keeping the original as cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import se.melritix.kss.ejb.service.mrp.CompositeMrpCaseViewVO;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.MrpProcessService;
import se.melritix.kss.ejb.service.mrp.MrpProcessServiceHome;
import se.melritix.kss.ejb.service.mrp.export.MrpExportHistoryCompositeData;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManager;
import se.melritix.kss.ejb.service.mrp.export.itf.ExportProcessManagerHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;

public class MRPServicesDelegate extends BaseDelegate {

	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			ExportProcessManagerHome home = (ExportProcessManagerHome) lookUpHome(
					ExportProcessManagerHome.class,
					"ejb/service/mrp/exports/ExportProcessManager");
			
			// The export manager is created before the second lookup, so if the second lookup or
			// create fails, exportProcess is already set while process stays null and init throws.
			exportProcess = home.create();
			
		
			// The second home sits under its own JNDI name and is cast to MrpProcessServiceHome; a
			// ClassCastException from that cast would be caught by the general clause below.
			MrpProcessServiceHome pomaxhome =  (MrpProcessServiceHome) lookUpHome(
					MrpProcessServiceHome.class,
					"ejb/service/mrpprocess/MrpProcessService");
			process = pomaxhome.create();
			
		} catch (ClientException ce) {
			throw ce;
		} catch (java.lang.Exception e) {
			BaseLogHandler
					.error(
							"se.melritix.kss.delegate.MRPServicesDelegate",
							true, e);
			// The replacement exception carries only a message built from e.getMessage(); the
			// cause object is not passed on, although it was logged just above.
			throw new ClientException(
					"Exception in MRPServicesDelegate, could not look up ExportsService: "
							+ e.getMessage());
		}
	}
	
	  /**
	   * Nothing is decided in the delegate; it sends the composite to the export manager and
	   * returns the composite the server sends back.
	   */
	  public MrpExportProcessCompositeData updateOrCreateExportProcess(MrpExportProcessCompositeData composite) throws ApplicationException {
	        try {
	            return exportProcess.updateOrCreateExportProcess(composite);
	        } catch (javax.ejb.EJBException ejbe) {
	            // The context string is the class name with the method name appended directly,
	            // e.g. se.melritix.kss.delegate.MRPServicesDelegateupdateOrCreateExportProcess().
	            throw new ClientException("Ett oväntat fel uppstod updateOrCreateExportProcess skulle göras", "Oväntat fel", getClass().getName() + "updateOrCreateExportProcess()", "KSS", ejbe);
	        } catch (java.rmi.RemoteException re) {
	            throw new ClientException("Ett oväntat fel uppstod när updateOrCreateExportProcess skulle göras", "Kommunikationsfel", getClass().getName() + "updateOrCreateExportProcess()", "KSS", re);
	        }

	    }
	    
	    /**
		 * Returns a list of MrpExportProcessCompositeData objects that matches the search criterias.
	     * @throws ClientException
	     */
	    public List searchProcess(MrpExportProcessCompositeData composite) throws ApplicationException {
	        try {
	            // The search criteria travel in the same composite type that
	            // updateOrCreateExportProcess sends; the matching list comes back from the server
	            // as is.
	            return exportProcess.searchExportProcess(composite);
	        } catch (javax.ejb.EJBException ejbe) {
	            throw new ClientException("Ett oväntat fel uppstod searchProcess skulle göras", "Oväntat fel", getClass().getName() + "searchProcess()", "KSS", ejbe);
	        } catch (java.rmi.RemoteException re) {
	            throw new ClientException("Ett oväntat fel uppstod när searchProcess skulle göras", "Kommunikationsfel", getClass().getName() + "searchProcess()", "KSS", re);
	        }
	    }
	    
	    /**
	     * Returns the MrpExportProcessCompositeData for the given processId.
	     */
		public MrpExportProcessCompositeData getMrpExportProcessComposite(String processId) throws ApplicationException {
		    try {
		        return exportProcess.getExportProcessForProcessId(processId);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getMrpExportProcessComposite skulle göras", "Oväntat fel", getClass().getName() + "getMrpExportProcessComposite()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getMrpExportProcessComposite skulle göras", "Kommunikationsfel", getClass().getName() + "getMrpExportProcessComposite()", "KSS", re);
		    }
		}

		/**
		 * processId is not checked here, so null or unknown ids reach the server as given; with no
		 * return value, only an exception reports failure.
		 */
		public void deleteProcess(String processId) throws ApplicationException {
		    try {
		    	exportProcess.deleteProcess(processId);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getMrpExportProcessComposite skulle göras", "Oväntat fel", getClass().getName() + "deleteProcess()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getMrpExportProcessComposite skulle göras", "Kommunikationsfel", getClass().getName() + "deleteProcess()", "KSS", re);
		    }
		}

		/**
		 * Takes no input; returns the server's parameter helper unchanged.
		 */
		public MrpProcessParamsHelper getAllParams() throws ApplicationException {
		    try {
		        return exportProcess.getAllParams();
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getAllParams skulle göras", "Oväntat fel", getClass().getName() + "getAllParams()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getAllParams skulle göras", "Kommunikationsfel", getClass().getName() + "getAllParams()", "KSS", re);
		    }
	    }
		
		/**
		 * Passes the server's Hashtable through without reading its keys or values.
		 */
		public Hashtable getMrpParamsByProcessType() throws ApplicationException {
		    try {
		        return exportProcess.getMrpParamsByProcessType();
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getMrpParamsByProcessType skulle göras", "Oväntat fel", getClass().getName() + "getMrpParamsByProcessType()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getMrpParamsByProcessType skulle göras", "Kommunikationsfel", getClass().getName() + "getMrpParamsByProcessType()", "KSS", re);
		    }
	    }

		/**
		 * Gets all process types, mapped on processTypeId.
		 */
		public Hashtable getAllProcessTypesById() throws ApplicationException {
		    try {
		        return exportProcess.getAllProcessTypesById();
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getAllProcessTypesById skulle göras", "Oväntat fel", getClass().getName() + "getAllProcessTypesById()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getAllProcessTypesById skulle göras", "Kommunikationsfel", getClass().getName() + "getAllProcessTypesById()", "KSS", re);
		    }
		}
		
		/**
		 * Searches the export history with a MrpExportHistoryCompositeData object
		 *
		 * @throws ApplicationException
		 */
		public ArrayList searchExportHistory(MrpExportHistoryCompositeData h) throws ApplicationException {
		    // The history criteria object is forwarded as is and the server's ArrayList returned.
		    try {
		        return exportProcess.searchExportHistory(h);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod searchExportHistory skulle göras", "Oväntat fel", getClass().getName() + "searchExportHistory()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när searchExportHistory skulle göras", "Kommunikationsfel", getClass().getName() + "searchExportHistory()", "KSS", re);
		    }
		}
		
		/**
		 * Gets the main process types
		 *
		 * @throws ApplicationException
		 */
		public ArrayList getMainProcessTypes() throws ApplicationException {
		    // Returns the server's ArrayList directly, with no caching, so each call is a remote
		    // round trip.
		    try {
		        return exportProcess.getMainProcessTypes();
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getMainProcessTypes skulle göras", "Oväntat fel", getClass().getName() + "getMainProcessTypes()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getMainProcessTypes skulle göras", "Kommunikationsfel", getClass().getName() + "getMainProcessTypes()", "KSS", re);
		    }
		}

		/**
		 * Gets the process types grouped by main process type.
		 */
		public Hashtable getProcessTypesByMainProcess() throws ApplicationException {
		    try {
		        return exportProcess.getProcessTypesByMainProcess();
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getProcessTypesByMainProcess skulle göras", "Oväntat fel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getProcessTypesByMainProcess skulle göras", "Kommunikationsfel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", re);
		    }
		}

		/**
		 * Looks up call-center cases for one network through the MRP process service; the local
		 * compVO is reassigned to the server's result and that result is returned, so callers
		 * should use the return value.
		 */
		public CompositeMrpCaseViewVO getCallcenterCases(String network, CompositeMrpCaseViewVO compVO) throws ApplicationException {
		    try {
		    	compVO = process.findMrpCallcenterCasesByNetwork(network, compVO);
		    	return(compVO);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getProcessTypesByMainProcess skulle göras", "Oväntat fel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getProcessTypesByMainProcess skulle göras", "Kommunikationsfel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", re);
		    }
		}

		/**
		 * Passes the case id to the MRP process service and returns its boolean unchanged; what
		 * true or false means is set by the server.
		 */
		public boolean takeCallcenterCase(String caseId) throws ApplicationException {
		    try {
		    	return process.takeCallcenterCase(caseId);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getProcessTypesByMainProcess skulle göras", "Oväntat fel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getProcessTypesByMainProcess skulle göras", "Kommunikationsfel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", re);
		    }
		}

		/**
		 * Returns nothing, so success shows only as the absence of an exception.
		 */
		public void releaseCallcenterCase(String caseId) throws ApplicationException {
		    try {
		    	process.releaseCallcenterCase(caseId);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getProcessTypesByMainProcess skulle göras", "Oväntat fel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getProcessTypesByMainProcess skulle göras", "Kommunikationsfel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", re);
		    }
		}
		
		/**
		 * Overload of getCallcenterCases that sends a search-attributes object instead of a
		 * network name and calls a different remote finder; the result is handled the same way as
		 * in the network version.
		 */
		public CompositeMrpCaseViewVO getCallcenterCases(MRPCallcenterSearchAttributes searchAttributes, CompositeMrpCaseViewVO compVO) throws ApplicationException {
		    try {
		    	compVO = process.findMrpCallcenterCasesBySearchCriterias(searchAttributes, compVO);
		    	return(compVO);
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod getProcessTypesByMainProcess skulle göras", "Oväntat fel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getProcessTypesByMainProcess skulle göras", "Kommunikationsfel", getClass().getName() + "getProcessTypesByMainProcess()", "KSS", re);
		    }
		}

		/**
		 * Returns the server's list directly; this delegate declares it as a raw List, so it puts
		 * no type on the elements.
		 */
		public java.util.List getNetworkCaseCounts() throws ApplicationException {
		    try {
		    	return process.getNetworkCaseCounts();
		    } catch (javax.ejb.EJBException ejbe) {
		        throw new ClientException("Ett oväntat fel uppstod när getNetworkCaseCounts skulle göras", "Oväntat fel", getClass().getName() + "getNetworkCaseCounts()", "KSS", ejbe);
		    } catch (java.rmi.RemoteException re) {
		        throw new ClientException("Ett oväntat fel uppstod när getNetworkCaseCounts skulle göras", "Kommunikationsfel", getClass().getName() + "getNetworkCaseCounts()", "KSS", re);
		    }	
		}
		
		/**
		 * Both remote references start null and are set only by init; exportProcess backs the
		 * export, parameter, process-type and history methods, and process backs the call-center
		 * methods.
		 */
		ExportProcessManager exportProcess = null;
		MrpProcessService process = null;

}
