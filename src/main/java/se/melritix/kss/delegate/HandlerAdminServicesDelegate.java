/*
 * Client-side wrapper that gets a remote HandlerAdminService stub in init and forwards
 * handling-group and user-membership operations to it, returning the service's results unchanged.
 * init must run first because every other method calls through the servicesObj field it sets. Each
 * forwarding method handles the two failure kinds differently. An EJBException becomes a new
 * ClientException with a message, a title, an origin and a system code. A RemoteException is
 * passed to ExceptionParser.parse, and the ApplicationException it returns is thrown instead.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.handleradmin.itf.HandlerAdminService;
import se.melritix.kss.ejb.service.handleradmin.itf.HandlerAdminServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no state except the stub, so one instance can serve many calls once init has run.
 */
public class HandlerAdminServicesDelegate extends BaseDelegate{

    /**
     * Null until init succeeds; calling a service method earlier throws a NullPointerException
     * that no catch block here converts.
     */
    HandlerAdminService servicesObj;

    public HandlerAdminServicesDelegate() {
    }

    /**
     * Same lookup pattern as the other delegates: base init, home lookup by name, then create.
     */
    public void init(FortumGenericPrincipal fortumGenericPrincipal) throws ClientException {
        try{
            super.init(fortumGenericPrincipal);
            HandlerAdminServiceHome exportsHome = (HandlerAdminServiceHome)lookUpHome(HandlerAdminServiceHome.class, "ejb/service/handleradmin/HandlerAdminService");
            servicesObj = exportsHome.create();
        }catch(ClientException ce){
            // Rethrown unchanged to avoid logging and wrapping a client-level exception twice.
            throw ce;
        }catch(Exception e){
            // Logged through the error method under this class's fully qualified name before being
            // reported.
            BaseLogHandler.error("se.melritix.kss.delegate.HandlerAdminServicesDelegate",true,e);
            // Only the cause's message text is kept, not the cause object.
            throw new ClientException("Exception in HandlerAdminServicesDelegate, could not look up HandlerAdminService: " + e.getMessage());
        }
    }

    /**
     * Takes and returns the composite value object; because the call is remote, results reach the
     * caller only through the return value.
     */
    public CompositeHandlerAdminVO searchHandlerGroup(CompositeHandlerAdminVO searchItem) throws ApplicationException {
        try{
            return servicesObj.searchHandlerGroup(searchItem);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när handläggargruppen skulle sökas upp ", "Oväntat fel", getClass().getName() + ".getActorHistory()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            // Unlike the EJBException branch, the remote failure is handed to
            // ExceptionParser.parse, which turns it into an ApplicationException that is then
            // thrown.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Uses a user bean as the search template and returns the service's collection as is.
     */
    public Collection searchUser(AcsUserBeanData searchItem) throws ApplicationException {
        try{
            return servicesObj.searchUser(searchItem);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp ", "Oväntat fel", getClass().getName() + ".searchUser()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    /**
     * Adds one membership described by the bean; nothing is returned.
     */
    public void addUserToGroup(UserHandlingGroupBeanData userGroupItem) throws ApplicationException {
        try{
            servicesObj.addUserToGroup(userGroupItem);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp ", "Oväntat fel", getClass().getName() + ".searchUser()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Removes one membership described by the bean; nothing is returned.
     */
    public void removeUserFromGroup(UserHandlingGroupBeanData removeItem) throws ApplicationException {
        try{
            servicesObj.removeUserFromGroup(removeItem);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp ", "Oväntat fel", getClass().getName() + ".searchUser()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Sends the group together with a Vector of users in one call and returns the group as the
     * service saved it.
     */
    public HandlingGroupBeanData saveHandlingGroup(HandlingGroupBeanData handlingGroup, Vector userVec) throws ApplicationException {
        try{
            return servicesObj.saveHandlingGroup(handlingGroup, userVec);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle sökas upp ", "Oväntat fel", getClass().getName() + ".saveHandlingGroup()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Every filter is a string id; fetchUsers asks the service to include group members in the
     * result.
     */
    public Collection searchHandlerGroups(String regionId, String districtId, String caseTypeGroupId, String caseTypeId, boolean fetchUsers) throws ApplicationException {
        try{
            return servicesObj.searchHandlerGroups(regionId, districtId, caseTypeGroupId, caseTypeId, fetchUsers);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när sökning efter handläggargrupper skulle utföras.", "Oväntat fel", getClass().getName() + ".searchHandlerGroups()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Adds one user to several groups in a single remote call.
     */
    public void addUserToHandlerGroups(AcsUserBeanData currentUser, Collection newMembershipGroups) throws ApplicationException {
        try{
            servicesObj.addUserToHandlerGroups(currentUser, newMembershipGroups);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.", "Oväntat fel", getClass().getName() + ".addUserToHandlerGroups()", "KSS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }




    /**
     * Also declares ParameterException, which callers must handle as well as ApplicationException.
     */
    public void removeUserFromGroups(String userId, Collection removeGroupIds) throws ParameterException, ApplicationException {
        try{
            servicesObj.removeUserFromGroups(userId, removeGroupIds);
        }
        catch(EJBException ejbe)
        {
            // This branch and the one in saveUserHandlingGroups pass "FOCUS" as the system code
            // instead of "KSS".
            throw new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.", "Oväntat fel", getClass().getName() + ".removeUserFromGroups()", "FOCUS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Saves a whole collection of memberships in one remote call and passes any parsed remote
     * failure on as an ApplicationException.
     */
    public void saveUserHandlingGroups(Collection saveMemberships) throws ParameterException, ApplicationException {
        try{
            servicesObj.saveUserHandlingGroups(saveMemberships);
        }
        catch(EJBException ejbe)
        {
            throw new ClientException("Ett oväntat fel när en eller flera användares handläggargruppsmedlemsskap skulle sparas.", "Oväntat fel", getClass().getName() + ".saveUserHandlingGroups()", "FOCUS", ejbe);
        }
        catch(RemoteException re)
        {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
}
