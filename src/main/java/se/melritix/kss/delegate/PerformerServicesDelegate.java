/*
 * Wraps two remote services for performer group administration: one session for performer groups
 * and delivery handler data, and one for user search. init creates both sessions in a fixed order,
 * and every other method forwards a single call to one of them. searchUser is the only method that
 * uses the user session. Container failures become a ClientException with a fixed Swedish message,
 * a location of the runtime class name plus a dotted method label, and a fixed label string. In
 * every method, remote failures are converted by ExceptionParser.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.ejb.service.performer.itf.PerformerService;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class PerformerServicesDelegate extends BaseDelegate {
    
    /**
     * Session for all performer group calls. It is null until init creates it.
     */
    PerformerService servicesObj;
    /**
     * Session used only by searchUser.
     */
    AcsUserServices acsUserServicesObj;
    
    
    public void init(FortumGenericPrincipal p) throws ClientException {
        try {
            super.init(p);
            PerformerServiceHome home = (PerformerServiceHome) lookUpHome(PerformerServiceHome.class, "ejb/service/performer/PerformerService");
            // The performer session is created before the user session is looked up. If the second
            // lookup or create fails, servicesObj is already set while acsUserServicesObj stays
            // null.
            servicesObj = home.create();
            
            AcsUserServicesHome acshome = (AcsUserServicesHome) lookUpHome(AcsUserServicesHome.class, "ejb/service/acsadmin/acsuser/AcsUserServices");
            acsUserServicesObj = acshome.create();
            
        } catch (ClientException ce) {
            // A ClientException from the base init or a lookup passes through unchanged, so it is
            // not logged or wrapped a second time.
            throw ce;
        } catch (Exception e) {
            // Any other failure is logged under this class's name and rethrown as a
            // ClientException holding only the cause's message.
            BaseLogHandler.error(PerformerServicesDelegate.class.getName(), true, e);
            throw new ClientException("Exception in HandlerAdminServicesDelegate, could not look up HandlerAdminService: " + e.getMessage());
        }
    }
    
    public CompositePerformerGroupVO findPerformerGroup(CompositePerformerGroupVO performerGroupVO) throws ApplicationException {
        try {
            // The composite acts as the search input, and the service's composite is returned.
            return servicesObj.findPerformerGroup(performerGroupVO);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när utförargruppen skulle sökas upp.",
									  "Oväntat fel", getClass().getName()+".findPerformerGroup()",
									  "WMS", ejbe);
		} catch (RemoteException re) {
			// The parser decides which ApplicationException the caller receives for a remote
			// failure, so callers may catch a narrower type than ClientException.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }

    public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType (String caseTypeId) throws ApplicationException {
        try {
            // The case type id is passed through unchecked, and the composite found by the service
            // is returned as is.
            return servicesObj.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när utförargrupperna skulle sökas upp.",
									  "Oväntat fel", getClass().getName()+".findDeliveryHandlerAdministrationCompositeByCaseType()",
									  "WMS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }
    
    public void saveDeliveryHandlerAdministrationComposite (DeliveryHandlerAdministrationComposite comp) throws ApplicationException {
		try {
			// Nothing is returned, so the caller learns of success only by the absence of an
			// exception.
			servicesObj.saveDeliveryHandlerAdministrationComposite (comp);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när utförargrupperna skulle sparas.",
									  "Oväntat fel", getClass().getName()+".saveDeliveryHandlerAdministrationComposite()",
									  "FOCUS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }
    
    public PerformerGroupBeanData savePerformerGroup (PerformerGroupBeanData newHandlingGroup, Vector users) 
    																throws ApplicationException {
		try {
			// The group and its user vector travel in one remote call, so both are handled
			// together by the service.
			return servicesObj.savePerformerGroup (newHandlingGroup, users);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när utförargruppen skulle sparas.",
									  "Oväntat fel", getClass().getName()+".savePerformerGroup()",
									  "FOCUS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }
    
    public Collection searchUser (AcsUserBeanData userData) throws ApplicationException {
		try {
			// This is the one call on the user session, and it uses the simple search variant with
			// the given bean data as criteria.
			return acsUserServicesObj.searchAcsUserSimple  (userData);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när sökning efter användare utfördes.",
									  "Oväntat fel", getClass().getName()+".searchUser()",
									  "FOCUS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }

    public void addUserToGroup (CompositePerformerVO performerUserData) throws ApplicationException {
        try {
            // Adds a single membership described by one composite. addUsersToGroup below takes a
            // whole collection of user id strings in one call.
            servicesObj.addUserToGroup (performerUserData);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när användare skulle läggas till en utförargrupp.",
									  "Oväntat fel", getClass().getName()+".addUserToGroup()",
									  "FOCUS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }
    
    public void removeUserFromGroup (CompositePerformerVO performerUserData) throws ApplicationException {
        try {
            // Mirrors addUserToGroup with the same composite type, asking the service to remove
            // the membership.
            servicesObj.removeUserFromGroup (performerUserData);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när användare skulle tas bort från en utförargrupp.",
									  "Oväntat fel", getClass().getName()+".removeUserFromGroup()",
									  "FOCUS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }
    
    public void addUsersToGroup(CompositePerformerGroupVO performerGroupVO, Collection userIdStringsToAdd) throws ApplicationException {
        try {
            servicesObj.addUsersToGroup(performerGroupVO, userIdStringsToAdd);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när användare skulle läggas till en utförargrupp.",
									  "Oväntat fel", getClass().getName()+".addUsersToGroup()",
									  "FOCUS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
    }

    public void addUserToPerformerGroups(AcsUserBeanData handlerUser, Collection newMembershipGroups) throws ApplicationException {
        try {
           // One user is paired with a collection of groups, the reverse direction from
           // addUsersToGroup.
           servicesObj.addUserToPerformerGroups(handlerUser, newMembershipGroups);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när utförargrupper skulle läggas till en utförares medlemsskap.",
                    "Oväntat fel", getClass().getName()+".addUserToPerformerGroups()",
                    "KSS", ejbe);
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
    
    public void saveUserPerformerGroups(Collection membershipsToSave) throws ParameterException, ApplicationException {
        try {
            // The collection of memberships is sent in one call, and no per-item handling happens
            // here.
            servicesObj.saveUserPerformerGroups(membershipsToSave);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel när en eller flera användares handläggargruppsmedlemsskap skulle sparas.",
                    "Oväntat fel", getClass().getName()+".saveUserHandlingGroups()",
                    "FOCUS", ejbe);
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }    
   
    public void removeUserFromGroups(Collection performerGroup) throws ParameterException, ApplicationException {
        try {
            // Despite its parameter name, the collection is passed unchanged to the service, which
            // decides how to use it.
            servicesObj.removeUserFromGroups(performerGroup);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.",
                    "Oväntat fel", getClass().getName()+".removeUserFromGroups()",
                    "FOCUS", ejbe);
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }        
    }


	public Collection searchPerformerGroups(String regionId, String districtId, String caseTypeGroupId, String caseTypeId, String performerUnitId, boolean fetchUsers) throws ApplicationException {
		try {
			// All five ids and the fetchUsers flag are forwarded in the same order. The flag tells
			// the service whether to include users in the groups it returns.
			return servicesObj.searchPerformerGroups(regionId, districtId, caseTypeGroupId, caseTypeId, performerUnitId, fetchUsers);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när sökning efter handläggargrupper skulle utföras.",
									  "Oväntat fel", getClass().getName()+".searchHandlerGroups()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
		
	}
	
	/**
	* Gets all the available performer units for a district and a casetype
	* @return Collection of performer units
	* @throws ApplicationException
	**/
	public Collection getPerformerUnitListByCaseTypeDistrict(String districtId, String caseTypeId) throws ApplicationException {
		try {
			// The district and case type ids are passed as given, and the service's collection is
			// returned directly.
			return servicesObj.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när sökning efter handläggargrupper skulle utföras.",
									  "Oväntat fel", getClass().getName()+".searchHandlerGroups()",
									  "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}	
	}

	public Collection getPerformerGroupUsersForGroup(String performerUnitId, String districtId, String caseTypeId) throws ApplicationException, BackendException, ConstraintException, LogicException, ParameterException {
			try {
				// The extra exception types in the throws clause are not caught here, so any the
				// service throws reach the caller unchanged. Only EJBException and RemoteException
				// are converted.
				return servicesObj.getPerformerGroupUsersForGroup(performerUnitId, districtId, caseTypeId);
			} catch (EJBException ejbe) {
				throw new ClientException("Ett oväntat fel uppstod när sökning efter handläggargrupper skulle utföras.",
										  "Oväntat fel", getClass().getName()+".searchHandlerGroups()",
										  "KSS", ejbe);
			} catch (RemoteException re) {
				ApplicationException appe = ExceptionParser.parse(re);
				throw appe;
			}	
	}
    
}
