/*
 * Client-side wrapper around the AMM booking service EJB. init looks up the remote service objects
 * and creates them, and every other method forwards one call to ammBookingService and translates
 * its failures. An EJBException becomes a ClientException with a message and a method label, and a
 * RemoteException becomes whatever ExceptionParser.parse returns. init must run before any other
 * call: the service fields stay null until then, and a forwarded call would fail with a
 * NullPointerException that none of the catch blocks handle.
 */
package com.lannezo.wms.adoptations.skagerak.amm.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingService;
import com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf.AmmBookingServiceHome;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

public class AmmBookingServiceDelegate extends BaseDelegate{

    /**
     * These remote references are filled by init and shared by all calls made on this delegate
     * instance.
     */
    AmmBookingService ammBookingService = null;
    BookingService bookingService = null;

    /**
     * Looks up the AMM booking service and the booking service
     * @param clientEnvironment
     * @throws ClientException
     */
    @Override
    public void init(FortumGenericPrincipal clientEnvironment) throws ClientException {
        try {

            // The base class is initialised with the client principal before any home lookup.
            super.init(clientEnvironment);
            // Homes are found through the inherited lookUpHome by their JNDI names, and create()
            // on each home yields the remote service object.
            AmmBookingServiceHome ammServiceHome = (AmmBookingServiceHome) lookUpHome(
            		AmmBookingServiceHome.class, "ejb/service/skagerak/amm/AmmBookingService");

            ammBookingService = ammServiceHome.create();

            // If this lookup fails, ammBookingService is already set but bookingService stays
            // null.
            BookingServiceHome serviceHome = (BookingServiceHome) lookUpHome(
            		BookingServiceHome.class, "ejb/service/booking/BookingService");

            bookingService = serviceHome.create();
        }
        catch (ClientException e) {
            // A ClientException from the lookups is printed and rethrown unchanged, so it is not
            // wrapped a second time.
            e.printStackTrace(System.out);
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            // Any other failure, such as an error from a home's create(), is wrapped in a
            // ClientException that carries the original message.
            throw new ClientException("Exception in BookingDelegate, " +
                    "could not look up BookingDelegateService: " + e.getMessage());

        }
    }

	public CaseAmmInfoData findCaseAmmInfoDataByPK(String id) throws ApplicationException {
		try {
			// The id is forwarded as given; this delegate does not check it.
			return ammBookingService.findCaseAmmInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred" +
	                " when a search for " +
	                "the CaseAmmInfo" +
	                " with primary key '" + id + "' was made",
	                "Unexpected Error", getClass().getName() +
	                "findBookingInfoByPrimaryKey()", "FocusRegisterHantering", ejbe );
		} catch (RemoteException re) {
			// ExceptionParser.parse returns the exception to raise, which is why its result is
			// thrown here rather than the call throwing by itself.
			throw ExceptionParser.parse(re);
		}
	}
	
	
	public void removeCaseAmmInfo(CaseAmmInfoData data) throws ApplicationException{
		try {
			ammBookingService.removeCaseAmmInfo(data);
	    } catch (EJBException ejbe) {
	        // The message embeds data.toString(), so the reported error shows which record the
	        // removal was for.
	        throw new ClientException("An unexpected error occurred when removing " +
	                "CaseAmmInfo: '" + data.toString() + "' ",
	                "Unexpected Error", getClass().getName() +
	                "removeCaseAmmInfo()", "FocusRegisterHantering", ejbe );
	    } catch (RemoteException re) {
	        throw ExceptionParser.parse(re);
	    }
	}
	
    public BookingInfoAmmData createAMMBookingInfoAndUpdateCase(BookingInfoAmmData bookingInfoData) throws ApplicationException {
        try {
	            // The booking info creation and the case update are done in a single remote call;
	            // the delegate adds no steps of its own.
	            return ammBookingService.createAMMBookingInfoAndUpdateCase(bookingInfoData);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when a BookingInfo was about to be created",
                        "Unexpected Error", getClass().getName() +
                        "createAMMBookingInfoAndUpdateCase()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    public Collection loadAmmSubCaseCandidateList(String caseId) throws ApplicationException {
        try {
            // The Collection is returned untyped, exactly as the service returns it.
            return ammBookingService.loadAmmSubCaseCandidateList(caseId);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred ",
                        "Unexpected Error", getClass().getName() +
                        "loadAmmSubCaseCandidateList()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
    
    public AMMBatchCase createBatch(CaseAmmInfoData data) throws ApplicationException {
        try {
            // The service builds and returns the batch case from the given CaseAmmInfoData; the
            // delegate only translates errors.
            return ammBookingService.createBatch(data);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when a BookingInfo was about to be created",
                        "Unexpected Error", getClass().getName() +
                        "createAMMBookingInfoAndUpdateCase()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
    
    public AMMBatchCase deliverBatch(String caseId) throws ApplicationException {
        try {
            // Only the case id is sent; the delivered batch case comes back from the service.
            return ammBookingService.deliverBatch(caseId);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when a BookingInfo was about to be created",
                        "Unexpected Error", getClass().getName() +
                        "createAMMBookingInfoAndUpdateCase()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
    
    public void iscuWOupdate(String instId, int status, String comment) throws ApplicationException {
        try {
            // status and comment are forwarded as given, and the delegate does not check the range
            // of status.
            ammBookingService.iscuWOupdate(instId, status, comment);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when a WO was about to be updated",
                        "Unexpected Error", getClass().getName() +
                        "iscuWOupdate()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
    
    public void testSendLetter(String caseId, String timestampid) throws ApplicationException {
        try {
            // Forwards the case id and timestampid unchanged to the service.
            ammBookingService.testSendLetter(caseId, timestampid);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when a WO was about to be updated",
                        "Unexpected Error", getClass().getName() +
                        "iscuWOupdate()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
    
    public void manualSendMessage(String mainCaseId, String messageTypeId) throws ApplicationException {
        try {
            // Both ids are passed through untouched, and nothing is returned to the caller.
            ammBookingService.manualSendMessage(mainCaseId, messageTypeId);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when a WO was about to be updated",
                        "Unexpected Error", getClass().getName() +
                        "iscuWOupdate()", "FocusRegisterHantering", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
    
    public InstallationChangeCase addInstallationToBatch(String mainCaseId, String installationId) throws ApplicationException {
        try {
            // The service's InstallationChangeCase for the added installation is returned to the
            // caller.
            return ammBookingService.addInstallationToBatch(mainCaseId, installationId);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when an installation was to be added",
                        "Unexpected Error", getClass().getName() +
                        "addInstallationToBatch()", "", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }

    public PlanRollOutListData moveInstallationsManually(PlanRollOutListData batchData, EditBatchManuallyData editData) throws ApplicationException {
        try {
            // The batch data and the edit data go to the service in one call, and the service's
            // result is returned rather than the batchData passed in.
            return ammBookingService.moveInstallationsManually(batchData, editData);
        } catch (EJBException ejbe) {
                throw new ClientException("An unexpected error occurred " +
                        "when installations was to be moved",
                        "Unexpected Error", getClass().getName() +
                        "moveInstallationsManually()", "", ejbe );
        } catch (RemoteException re) {
            throw ExceptionParser.parse(re);
        }
    }
   
}
