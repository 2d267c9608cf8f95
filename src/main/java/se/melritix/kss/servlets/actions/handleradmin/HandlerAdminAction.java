/*
 * Serves the screens that administer handling groups and the users who belong to them. Each public
 * method takes one HTTP request, copies its parameters onto beans through Struts
 * RequestUtils.populate, and calls the handler-admin delegate or services to search, create, save
 * or change membership. It then puts the results into request attributes and returns a named
 * forward. The class has no fields, so nothing is shared between calls except what is put into the
 * request and the session. Every method handles failure the same way: a ConstraintException goes
 * back to the form page with the exception attached, and any other failure goes to the global
 * error page.
 */
package se.melritix.kss.servlets.actions.handleradmin;

import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.handler.HandlerAdminService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.HandlerAdminServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Every public method has the Struts action signature and returns a forward resolved by name
 * through the mapping. The URL stored in the session by handlerGroupAdminCallback reaches dispatch
 * through a method request parameter. The private helper at the end turns a posted user name into
 * a full user record and is shared by four of the actions.
 */
public class HandlerAdminAction extends FocusBaseAction
{
  // ------------------------------------------------------------ Public Methods
  /** 
   * Kontroll metod som dispatchar till rätt sida utifrån
   * det anropande request parametrar.
   */
  public ActionForward dispatch(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
    throws IOException, ServletException
  {
    // Stays null unless a forward is found, and null is what sends control to the error branch
    // further down.
    ActionForward dispPage = null;

    //Går direkt till den forward som anges i request
    try
    {
      // Struts findForward returns null for a name with no mapping, so an unknown dispatchPage
      // also leaves dispPage null.
      if((request.getParameter("dispatchPage") != null)
        && (!request.getParameter("dispatchPage").equals("")))
      {
        dispPage = mapping.findForward(request.getParameter("dispatchPage"));
      }

      // Opening the group admin page this way removes any back URL left in the session by an
      // earlier flow, so the page starts without one.
      if((request.getParameter("dispatchPage") != null)
        && (request.getParameter("dispatchPage").equals("handlerGroupAdmin")))
      {
        HttpSession session_tmp = null;
        session_tmp = request.getSession();
        session_tmp.removeAttribute("handlergroup_back_url");
      }

    }
    catch(Exception e)
    {
      // A failure during lookup is only logged here. It is not rethrown, so control still reaches
      // the null check below and ends on the error page.
      BaseLogHandler.debug("se.melritix.kss.servlets.actions.handleradmin.HandlerAdminAction",
                           true,
                           "Exception in " + this.getClass().getName()
                           + "dispatch() dispatchPage="
                           + request.getParameter("dispatchPage")
                           + " mapped to "
                           + mapping.findForward(
                               request.getParameter("dispatchPage")));
    }

    if(dispPage != null)
    {
      return dispPage;
    }

    // The message names both the requested page and what it mapped to. For an unmapped
    // dispatchPage=foo it reads "dispatchPage=foo mapped to null".
    ApplicationException ex_tmp = new ClientException("Ett oväntat fel uppstod vid dispatch i HandlerAdminAction, kunde inte visa sida (dispatchPage="
                                                        + request.getParameter("dispatchPage")
                                                        + " mapped to "
                                                        + mapping.findForward(
                                                            request.getParameter("dispatchPage"))
                                                        + ")", "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
    // This is the request attribute that a JSP error page reads as its exception object, so the
    // global error page can show this exception.
    request.setAttribute("javax.servlet.jsp.jspException",
                         ex_tmp);
    return mapping.findForward("globalErrorPage");
  }

  /**
   * Metod som skapar och uppdaterar handläggargrupper.
   */
  public ActionForward handlerGroupAdminCallback(ActionMapping mapping,
                                                 ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response)
    throws IOException, ServletException
  {
    // Every branch below accepts either button=<action> (case-insensitive) or any non-empty
    // parameter named after the action. A form can therefore use one submit named "button" or a
    // separately named submit per action. The branches are checked in order, and only the first
    // one that matches runs.
    final String BUTTON_NAME = "button";

    // These locals are declared outside the try so the ConstraintException handler can put
    // whatever state was reached back into the request for redisplay.
    HandlingGroupBeanData handlerData = new HandlingGroupBeanData();
    CompositeHandlerAdminVO handlerVO = new CompositeHandlerAdminVO();
    //Vector som används för att lagra resultatet av en användarsökning
    Vector userVec = new Vector();
    HttpSession session = null;
    AcsUserBeanData userData = new AcsUserBeanData();
    UserHandlingGroupBeanData userHandlingData = new UserHandlingGroupBeanData();

    try
    {
      HandlerAdminServicesDelegate handler_delegate =
        (HandlerAdminServicesDelegate) (this.getDelegate(HandlerAdminServicesDelegate.class,
                                                         request, response));

      // Populated from all request parameters before any branch is chosen, so every branch starts
      // from the posted form values.
      RequestUtils.populate(handlerVO,
                            request);

      //Sök Handlingsgrupp
      if("searchHandlerGroup".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
         || ((request.getParameter("searchHandlerGroup") != null)
             && (request.getParameter("searchHandlerGroup").length() > 0)))
      {
        // A group is picked by the pair of case type and district, so both must be present. If
        // either is null or empty, the request is rejected before the delegate is called.
        if((handlerVO.getCaseTypeId() == null)
           || handlerVO.getCaseTypeId().equals("")
           || (handlerVO.getDistrictId() == null)
           || handlerVO.getDistrictId().equals(""))
        {
          throw new ParameterException("Du måste ange alla värden för handläggargruppen för att välja den.");
        }

        // The posted handling group id is cleared so the search goes by district and case type,
        // not by a group id left over from an earlier selection.
        handlerVO.setHandlingGroupId("");
        handlerVO = handler_delegate.searchHandlerGroup(handlerVO);

        // Search-or-create: when no group exists for the pair, a new one is saved with no members
        // (null user list), and its new id is copied into the VO that the page shows.
        if((handlerVO.getHandlingGroupId() == null)
           || (handlerVO.getHandlingGroupId().equals("")))
        {
          HandlingGroupBeanData newHandlingGroup = new HandlingGroupBeanData();

          newHandlingGroup.setDistrictId(handlerVO.getDistrictId());
          newHandlingGroup.setCaseTypeId(handlerVO.getCaseTypeId());
          newHandlingGroup = handler_delegate.saveHandlingGroup(newHandlingGroup,
                                                                null);
          handlerVO.setHandlingGroupId(newHandlingGroup.getHandlingGroupId());
        }

        request.setAttribute("handlerVO",
                             handlerVO);
      }
      else if(
        "displayGroupSearchPage".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
        || ((request.getParameter("displayGroupSearchPage") != null)
            && (request.getParameter("displayGroupSearchPage").length() > 0)))
      {
        // The search page can use this session value to return to the group admin page through
        // dispatch.
        request.getSession().setAttribute(
          "search_handlergroup_back_url",
          "handlerAdmin?method=dispatch&dispatchPage=handlerGroupAdmin");

        // Returns at once, so nothing is searched and the handlerVO attribute is not set for this
        // button.
        return mapping.findForward("searchHandlerGroups");
      }
      else if(
        "addUser".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
        || ((request.getParameter("addUser") != null)
            && (request.getParameter("addUser").length() > 0)))
      {
        session = request.getSession();
        // The current form state is kept in the session under this long key so it outlives the
        // request while the user search page is shown.
        session.setAttribute("HandlerAdminAction.handlerGroupAdminCallback.addUser.handlerVO",
                             handlerVO);

        return mapping.findForward("searchUser");
      }
      else if(
        "searchUser".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
        || ((request.getParameter("searchUser") != null)
            && (request.getParameter("searchUser").length() > 0)))
      {
        // At least one of userName, firstName and lastName must be non-empty. A search with all
        // three empty raises a ParameterException, which ends in one of the catch blocks below.
        RequestUtils.populate(userData,
                              request);

        if(userData.getUserName().equals("")
           && userData.getFirstName().equals("")
           && userData.getLastName().equals(""))
        {
          throw new ParameterException("Du måste ange minst en sökparameter för att kunna söka.");
        }

        // The group is reloaded as well as the users are searched, so the page shows the user hits
        // next to the group's current members.
        userVec = (Vector) handler_delegate.searchUser(userData);
        handlerVO = handler_delegate.searchHandlerGroup(handlerVO);

        request.setAttribute("userVecRes",
                             userVec);
        request.setAttribute("userData",
                             userData);
        request.setAttribute("handlerVO",
                             handlerVO);
      }
      //Lägg till användare i gruppen
      else if(
        "addUserToGroup".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
        || ((request.getParameter("addUserToGroup") != null)
            && (request.getParameter("addUserToGroup").length() > 0)))
      {
        // After populate, userId is overwritten from addUserId and the group id is taken from
        // handlerVO. The user to add comes from addUserId, and a missing addUserId becomes an
        // empty string.
        RequestUtils.populate(userHandlingData,
                              request);
        userHandlingData.setUserId(request.getParameter("addUserId") != null
                                   ? request.getParameter("addUserId") : "");
        userHandlingData.setHandlingGroupId(handlerVO.getHandlingGroupId());
        handlerVO = handler_delegate.searchHandlerGroup(handlerVO);
        RequestUtils.populate(userData,
                              request);

        // The user search is repeated so the hit list stays on screen after the add. Its
        // attributes are set before the add, so a ConstraintException from the add still returns
        // with the list, because the catch re-sets userVecRes from userVec.
        userVec = (Vector) handler_delegate.searchUser(userData);
        request.setAttribute("userVecRes",
                             userVec);
        request.setAttribute("userData",
                             userData);

        // The group is searched again after the add so the member list sent to the page includes
        // the newly added user.
        handler_delegate.addUserToGroup(userHandlingData);

        handlerVO = handler_delegate.searchHandlerGroup(handlerVO);
        request.setAttribute("handlerVO",
                             handlerVO);
      }
      else if(
        "removeUserFromGroup".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
        || ((request.getParameter("removeUserFromGroup") != null)
            && (request.getParameter("removeUserFromGroup").length() > 0)))
      {
        RequestUtils.populate(handlerVO,
                              request);

        // The user to remove comes from removeUserId, and a missing parameter becomes an empty
        // string. The group is the one the form is editing.
        userHandlingData.setUserId(request.getParameter("removeUserId") != null
                                   ? request.getParameter("removeUserId") : "");
        userHandlingData.setHandlingGroupId(handlerVO.getHandlingGroupId());

        handler_delegate.removeUserFromGroup(userHandlingData);

        // Reloaded after the removal so the page no longer lists the removed member.
        handlerVO = handler_delegate.searchHandlerGroup(handlerVO);
        request.setAttribute("handlerVO",
                             handlerVO);
      }
      else if(
        "saveHandlingGroup".equalsIgnoreCase(request.getParameter(BUTTON_NAME))
        || ((request.getParameter("saveHandlingGroup") != null)
            && (request.getParameter("saveHandlingGroup").length() > 0)))
      {
        // The same parameters fill both the entity bean that is saved and the VO that is
        // redisplayed.
        RequestUtils.populate(handlerData,
                              request);
        RequestUtils.populate(handlerVO,
                              request);
        // userId and sortOrder are parallel arrays matched by index. For example, userId=[a,b] and
        // sortOrder=[2,1] give two rows: (a,2) and (b,1).
        String[] userId = request.getParameterValues("userId");
        String[] sortOrder = request.getParameterValues("sortOrder");

        //Hantera uppdatering av handläggare
        if((userId != null)
           && (userId.length > 0)
           && (handlerData.getHandlingGroupId() != null)
           && (!handlerData.getHandlingGroupId().equals("")))
        {
          for(int i = 0; i < userId.length; i++)
          {
            userHandlingData = new UserHandlingGroupBeanData();
            userHandlingData.setUserId(userId[i]);
            userHandlingData.setSortOrder(sortOrder[i]);
            userHandlingData.setHandlingGroupId(handlerData.getHandlingGroupId());
            userVec.add(userHandlingData);
          }
        }

        // The saved bean returns with its group id, which is copied into the VO so that
        // searchHandlerGroup reloads exactly the group that was just saved.
        handlerData = handler_delegate.saveHandlingGroup(handlerData, userVec);
        handlerVO.setHandlingGroupId(handlerData.getHandlingGroupId());
        handlerVO = handler_delegate.searchHandlerGroup(handlerVO);

        request.setAttribute("handlerVO",
                             handlerVO);
      }
    }
    catch(ConstraintException appe)
    {
      // A business-rule failure returns to the group admin page with the partial state. userVec is
      // published under both userVec and userVecRes, since its contents depend on which branch
      // failed.
      request.setAttribute("exception",
                           appe);
      request.setAttribute("userVec",
                           userVec);
      request.setAttribute("userVecRes",
                           userVec);
      request.setAttribute("handlerVO",
                           handlerVO);

      //Forewarda tillbaka om vi får ett businessfel
      request.setAttribute("exception",
                           appe);
      return mapping.findForward("handlerGroupAdmin");
    }
    catch(ApplicationException appe)
    {
      // Any other application exception is passed through unchanged to the shared error page.
      request.setAttribute("javax.servlet.jsp.jspException",
                           appe);

      return mapping.findForward("globalErrorPage");
    }
    catch(Exception e)
    {
      // Anything else is wrapped in a ClientException that keeps the cause and names this method,
      // so the error page always receives an ApplicationException.
      ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när handläggargrupper skulle administreras.",
        "Oväntat fel", this.getClass().getName()
        + "handlerGroupAdminCallback()", "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException",
                           exWrap);

      return mapping.findForward("globalErrorPage");
    }

    // Reached after every branch that did not return early, including a request that matched no
    // button, which simply shows the group admin page again.
    return mapping.findForward("handlerGroupAdmin");
  }
  
  
  
  //Display handler
  public ActionForward viewHandler(ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException
  {
	  
	// Declared outside the try so that the ConstraintException handler can still publish whatever
	// user bean was reached.
	AcsUserBeanData handlerUser = null;
	
    try
    {      	
    	handlerUser = new AcsUserBeanData();
    	// Only the posted fields are filled here, mainly userName; the helper below replaces this
    	// bean with the stored record.
    	RequestUtils.populate(handlerUser,
                              request);
    	
    	// The user lookup goes through the remote ACS service, while group membership comes from a
    	// locally looked-up HandlerAdminService.
    	AcsUserServiceRemote acsService = ServiceLocator.
		                         getService(AcsUserServiceRemote.class);

    	HandlerAdminService handlerService = ServiceLocator.
		         getLocalService(HandlerAdminService.class);
    	
    	// If no user matches, the helper throws and handlerUser keeps the bean populated from the
    	// request.
    	handlerUser = this.getAcsUserDataFromUserName(handlerUser,acsService);
    	
    	//Fetch the Handler groups that the user is a member of    	    	
    	List<CompositeHandlerAdminVO> currentUserHandlingGroups = (List) handlerService.
    						                      searchUserHandlerGroups(handlerUser);    	    	    	    
    	// This lists the groups the user already belongs to, not groups that are available to
    	// join.
    	request.setAttribute("currentUserHandlingGroups",currentUserHandlingGroups );
    	
    	//Forward on the current user that was used 
      	request.setAttribute("currentHandler", handlerUser);      	
    }
    catch(ConstraintException appe)
    {
      //Forewarda tillbaka om vi får ett businessfel
      request.setAttribute("currentHandler", handlerUser);
      // The handler page is shown again with the exception and the user bean, so the entered user
      // name can be redisplayed.
      request.setAttribute("exception",
                           appe);
      return mapping.findForward("handler");
    }
    catch(ApplicationException appe)
    {
      request.setAttribute("javax.servlet.jsp.jspException",
                           appe);


      return mapping.findForward("globalErrorPage");
    }
    catch(Exception e)
    {
      ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när handläggare skulle visas.",
        "Oväntat fel", this.getClass().getName()
        + "viewHandler()", "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException",
                           exWrap);

      return mapping.findForward("globalErrorPage");
    }
    
    // The normal outcome, which is the same page the ConstraintException path returns to.
    return mapping.findForward("handler");
  }
 
  
	//Search handling groups that the user can be added to
  public ActionForward searchHandlerGroupsForAdditionToUser(ActionMapping mapping,
                                                            ActionForm form,
                                                            HttpServletRequest request,
                                                            HttpServletResponse response)
    throws IOException, ServletException
  {	  	  
	// Both are declared outside the try so the ConstraintException handler can publish them.
	AcsUserBeanData handlerUser = null;
	CompositeHandlerAdminVO handlerGroupSearchVO = null;
	
    try
    {
      // The criteria are put in the request before searching, so the form keeps its values even if
      // the search or the user lookup fails.
      handlerGroupSearchVO = new CompositeHandlerAdminVO();
      RequestUtils.populate(handlerGroupSearchVO,
                            request);
      //Setup the search VO
      request.setAttribute("handlerGroupSearchVO", handlerGroupSearchVO);      
      handlerUser = new AcsUserBeanData(); 
      RequestUtils.populate(handlerUser,
                            request);
      
      //Now fetch the search result for the handler groups
      HandlerAdminServicesDelegate handler_delegate =
        (HandlerAdminServicesDelegate) (this.getDelegate(HandlerAdminServicesDelegate.class,
                                                         request, response));
      
      // The same delegate call as in searchHandlerGroups, but with false as the last argument
      // where that method passes true. Region, district, case type group and case type come
      // straight from the posted form.
      Collection handlingGroupSearchResults = handler_delegate.searchHandlerGroups(
    		  							handlerGroupSearchVO.getRegionId(),
    		  							handlerGroupSearchVO.getDistrictId(),
    		  							handlerGroupSearchVO.getCaseTypeGroupId(),
    		  							handlerGroupSearchVO.getCaseTypeId(),
    		  							false);
      request.setAttribute("handlingGroupSearchResults",handlingGroupSearchResults);
      
      //Fetch the corresponding user data

      AcsUserServiceRemote acsService = ServiceLocator.
		                         getService(AcsUserServiceRemote.class);
      
      HandlerAdminService handlerService = ServiceLocator.
		         getLocalService(HandlerAdminService.class);
      
      // The user is looked up after the group search. If the user name is empty or unknown, the
      // group results are already in the request when the handler page is shown.
      handlerUser = this.getAcsUserDataFromUserName(handlerUser,acsService);

      
      //Forward on the current user that was used in the search
      request.setAttribute("currentHandler", handlerUser);
      
      //Fetch the Handler groups that the user is a member of
      List<CompositeHandlerAdminVO> currentUserHandlingGroups = (List) handlerService.
	                                                      searchUserHandlerGroups(handlerUser);
      
      // The page therefore gets both the candidate groups and the user's current memberships to
      // compare.
      request.setAttribute("currentUserHandlingGroups",currentUserHandlingGroups );
    }
    catch(ConstraintException appe)
    {
      //Forewarda tillbaka om vi får ett businessfel
      request.setAttribute("currentHandler", handlerUser);
      request.setAttribute("handlerGroupSearchVO",
                           handlerGroupSearchVO);
      request.setAttribute("exception",
                           appe);
      // The ConstraintException handler returns to the handler page rather than to the search
      // page.
      return mapping.findForward("handler");
    }
    catch(ApplicationException appe)
    {
      request.setAttribute("javax.servlet.jsp.jspException",
                           appe);


      return mapping.findForward("globalErrorPage");
    }
    catch(Exception e)
    {
      ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när sökning efter handläggargrupper för en handläggare skulle utföras.",
        "Oväntat fel", this.getClass().getName()
        + "searchHandlerGroupsForAdditionToUser()", "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException",
                           exWrap);

      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("handler");
  }
  
  
  //Handler actions
  public ActionForward searchHandlerGroups(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response)
      throws IOException, ServletException
    {
  	
  	// Declared outside the try so that the ConstraintException handler can redisplay the criteria.
  	CompositeHandlerAdminVO handlerGroupSearchVO = null;
  	
  	
      try
      {
        handlerGroupSearchVO = new CompositeHandlerAdminVO();
        // Only the search fields are filled: region, district, case type group and case type.
        RequestUtils.populate(handlerGroupSearchVO,
                              request);
        
        //Set the search criterias in the request scope and forward back when errors
        request.setAttribute("handlerGroupSearchVO", handlerGroupSearchVO);
        
        //Now search for the search results
        HandlerAdminServicesDelegate handler_delegate =
          (HandlerAdminServicesDelegate) (this.getDelegate(HandlerAdminServicesDelegate.class,
                                                           request, response));
        
        // Passes true as the last argument, where the per-user search in
        // searchHandlerGroupsForAdditionToUser passes false.
        Collection handlingGroupSearchResults = handler_delegate.searchHandlerGroups(
	    		  									handlerGroupSearchVO.getRegionId(),
	    		  									handlerGroupSearchVO.getDistrictId(),
	    		  									handlerGroupSearchVO.getCaseTypeGroupId(),
	    		  									handlerGroupSearchVO.getCaseTypeId(),true);
          // The result collection is handed to the page as returned, with no filtering here.
          request.setAttribute("handlingGroupSearchResults", handlingGroupSearchResults);


      }
      catch(ConstraintException appe)
      {
        //Forewarda tillbaka om vi får ett businessfel
        request.setAttribute("handlerGroupSearchVO",
                             handlerGroupSearchVO);
        request.setAttribute("exception",
                             appe);
        // On a business-rule failure the search page is shown again with the criteria and the
        // exception, but without results.
        return mapping.findForward("searchHandlerGroups");
      }
      catch(ApplicationException appe)
      {
        request.setAttribute("javax.servlet.jsp.jspException",
                             appe);


        return mapping.findForward("globalErrorPage");
      }
      catch(Exception e)
      {
        ApplicationException exWrap = new ClientException(
          "Ett oväntat fel uppstod när sökning efter handläggargrupper skulle utföras.",
          "Oväntat fel", this.getClass().getName()
          + "searchHandlerGroups()", "KSS", e);

        request.setAttribute("javax.servlet.jsp.jspException",
                             exWrap);

        return mapping.findForward("globalErrorPage");
      }

      // Success and business failure both land on the search page; only other failures leave it.
      return mapping.findForward("searchHandlerGroups");
    }
  
  
  //Handler actions
  public ActionForward addUserToHandlerGroups(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response)
    throws IOException, ServletException
  {
	
	// handlerGroupSearchVO is never assigned in this method, so the ConstraintException handler
	// passes null for it.
	AcsUserBeanData handlerUser = null;
	CompositeHandlerAdminVO handlerGroupSearchVO = null;
	
    try
    {	
      //Re populate the User
      handlerUser = new AcsUserBeanData(); 
      // The user is rebuilt from the posted fields, then resolved to the stored record so the add
      // uses the full user data.
      RequestUtils.populate(handlerUser,
                            request);
      
      
	  AcsUserServiceRemote acsService = ServiceLocator.
      									getService(AcsUserServiceRemote.class);
      	  
      	  //Fetch the existing user data
	  	  //Fetch the corresponding user data	  
      handlerUser = this.getAcsUserDataFromUserName(handlerUser,acsService);
            
      //Setup the current handler
      request.setAttribute("currentHandler", handlerUser);
      
      //Fetch the dynamic search parameters 
      //and later try to create the corresponding handling group
      //numberOfAvailableHG
      ArrayList newMembershipGroups = new ArrayList();
      // The page posts how many candidate rows it rendered, and the rows are numbered from 1. An
      // empty count skips the loop, so the delegate receives an empty list.
      String numberOfAvailableHGStr = this.getParameterNVL(request, "numberOfAvailableHG");
      int numberOfAvailableHG = 0;
     
      if(!numberOfAvailableHGStr.equalsIgnoreCase(""))
      {
    	  // A non-numeric count throws NumberFormatException, which the generic catch turns into
    	  // the global error page.
    	  numberOfAvailableHG = Integer.parseInt( numberOfAvailableHGStr );
    	  
    	  //Loop through number of AvailableHandlerGroups
    	  for(int i = 1; i <= numberOfAvailableHG; i++)
    	  {
    		// A row is taken only when its checkbox value is "true", compared case-insensitively.
    		// Any other value, or a missing value, skips the row.
    		String checkedToAdd = this.getParameterNVL(request,"checkAddHandlingGroup_" + i);
    		
    		if(checkedToAdd.equalsIgnoreCase("true"))
    		{    			
    			//Create the Handler Parameter Object
    			HandlingGroupBeanData hgdata = new HandlingGroupBeanData();
    			
        		// A candidate group may not exist yet. For example, if row 3 posts HGId_3 empty,
        		// the bean is built from HGDistrictId_3 and HGCaseTypeId_3 instead of an id.
        		String checkedHandlingGroupId = this.getParameterNVL(request, "HGId_"+i);
        		
        		//As we might not have a handling group_id we are also using case type and district
            	if( !checkedHandlingGroupId.equalsIgnoreCase("") )
        		{
            		//Now add a new handling group search instance
            		hgdata.setHandlingGroupId(checkedHandlingGroupId);
        		}
            	else
            	{
            		String checkedHGDistrictId = this.getParameterNVL(request,"HGDistrictId_"+i);
            		String checkedHGCaseTypeId = this.getParameterNVL(request,"HGCaseTypeId_"+i);
            	
            		//Now add a new handling group search instance
            		hgdata.setDistrictId(checkedHGDistrictId);
            		hgdata.setCaseTypeId(checkedHGCaseTypeId);            		
            	}
            	
        		//Add it to the list to send into the handler admin service
            	newMembershipGroups.add(hgdata);
    		}  		
    	  }
      }
      
      //Now insert the user into the selected handler groups    	      
      HandlerAdminServicesDelegate handler_delegate =
          (HandlerAdminServicesDelegate) (this.getDelegate(HandlerAdminServicesDelegate.class,
                                                           request, response));
        
      
      
      // Called even when no row was checked, with the empty list.
      handler_delegate.addUserToHandlerGroups(handlerUser,newMembershipGroups);
      
      
    	// Memberships are re-read after the add, so the page shows the state the service now
    	// holds.
    	HandlerAdminService handlerService = ServiceLocator.
		         getLocalService(HandlerAdminService.class);
        
      //Fetch the Handler groups that the user is a member of now
      List<CompositeHandlerAdminVO> currentUserHandlingGroups = (List) handlerService.
                                                              searchUserHandlerGroups(handlerUser);
      //Update the info in the jsp
      request.setAttribute("currentUserHandlingGroups",currentUserHandlingGroups);
      
    }
    catch(ConstraintException appe)
    {
      //Forewarda tillbaka om vi får ett businessfel
      request.setAttribute("currentHandler", handlerUser);
      // Per the Servlet API, setAttribute with a null value acts like removeAttribute, so this
      // clears any handlerGroupSearchVO attribute.
      request.setAttribute("handlerGroupSearchVO",
                           handlerGroupSearchVO);
      request.setAttribute("exception",
                           appe);
      // A business failure keeps the user on the handler page with the resolved user, if the
      // lookup got that far.
      return mapping.findForward("handler");
    }
    catch(ApplicationException appe)
    {
      request.setAttribute("javax.servlet.jsp.jspException",
                           appe);
      return mapping.findForward("globalErrorPage");
    }
    catch(Exception e)
    {
      ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.",
        "Oväntat fel", this.getClass().getName()
        + "addUserToHandlerGroups()", "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException",
                           exWrap);

      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("handler");
  }
  
  
  //Handler actions
  public ActionForward removeUserFromHandlerGroups(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response)
    throws IOException, ServletException
  {
	
	// handlerGroupSearchVO is never assigned in this method, so the ConstraintException handler
	// passes null, which removes that attribute.
	AcsUserBeanData handlerUser = null;
	CompositeHandlerAdminVO handlerGroupSearchVO = null;
	
    try
    {	
      //Re populate the User
      handlerUser = new AcsUserBeanData(); 
      // Populated from the request and then resolved by user name, because the removal below needs
      // the stored userId.
      RequestUtils.populate(handlerUser,
                            request);
      
      
	  AcsUserServiceRemote acsService = ServiceLocator.
      									getService(AcsUserServiceRemote.class);
      	  
      	  //Fetch the existing user data
	  	  //Fetch the corresponding user data	  
      handlerUser = this.getAcsUserDataFromUserName(handlerUser,acsService);
            
      //Setup the current handler
      request.setAttribute("currentHandler", handlerUser);
      
      //Fetch the ids of the handling groups checked for removal
      ArrayList groupsToRemoveUserFrom = new ArrayList();
      // Every checked box posts a group id under the same name. Null or empty entries are dropped,
      // so ["12","","7"] becomes ["12","7"].
      String[] groupIdArray = this.getParameterValuesNVL(request, "checkRemoveHandlingGroup");
     
      for(int i = 0; i < groupIdArray.length; i++)
	  {    			    		
		String handlingGroupId = groupIdArray[i];
    		
		if(handlingGroupId != null && !handlingGroupId.equalsIgnoreCase(""))
		{
			groupsToRemoveUserFrom.add(handlingGroupId);
		}  		
	  }
      
      // The delegate is only fetched and called when at least one group was selected.
      if(!groupsToRemoveUserFrom.isEmpty())
      {
    	  //Now remove the user from the selected handler groups    	      
          HandlerAdminServicesDelegate handler_delegate = (HandlerAdminServicesDelegate) 
                                  getDelegate(HandlerAdminServicesDelegate.class, request, response);
          
          // The removal is keyed by the userId of the resolved user record, not by any posted id.
          handler_delegate.removeUserFromGroups(handlerUser.getUserId(),groupsToRemoveUserFrom);
      }
      
      
      // The membership list is re-read whether or not anything was removed, so the page always
      // reflects the service's current state.
      HandlerAdminService handlerService = ServiceLocator.
	         getLocalService(HandlerAdminService.class);
        
      //Fetch the Handler groups that the user is a member of now
      List<CompositeHandlerAdminVO> currentUserHandlingGroups = (List) handlerService.
                                                              searchUserHandlerGroups(handlerUser);
      
      //Update the info in the jsp
      request.setAttribute("currentUserHandlingGroups",currentUserHandlingGroups);
      
    }
    catch(ConstraintException appe)
    {
      //Forewarda tillbaka om vi får ett businessfel
      request.setAttribute("currentHandler", handlerUser);
      request.setAttribute("handlerGroupSearchVO",
                           handlerGroupSearchVO);
      request.setAttribute("exception",
                           appe);
      // The handler page is shown again with the exception; the user attribute is whatever bean
      // was reached.
      return mapping.findForward("handler");
    }
    catch(ApplicationException appe)
    {
      request.setAttribute("javax.servlet.jsp.jspException",
                           appe);
      return mapping.findForward("globalErrorPage");
    }
    catch(Exception e)
    {
      ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när handläggargrupper skulle tas bort från en handläggares medlemsskap.",
        "Oväntat fel", this.getClass().getName()
        + "removeUserFromHandlerGroups()", "KSS", e);

      request.setAttribute("javax.servlet.jsp.jspException",
                           exWrap);

      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("handler");
  }
  
  //Handler actions
  public ActionForward saveUserHandlingGroups(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response)
    throws IOException, ServletException
  {	
	// Declared outside the try so that the ConstraintException handler can publish it.
	AcsUserBeanData handlerUser = null;
	
    try
    {	
      //Re populate the User
      handlerUser = new AcsUserBeanData(); 
      // When the form posts a non-empty userId, the remote user lookup is skipped, and
      // currentHandler then holds only the posted fields.
      RequestUtils.populate(handlerUser,
                            request);
      
      //Fetch the userid from the username if it isnt set
      if( handlerUser.getUserId().equalsIgnoreCase("") )
      {
    	  AcsUserServiceRemote acsService = ServiceLocator.
		    									getService(AcsUserServiceRemote.class);
	    	  
	      	  //Fetch the existing user data
		  	  //Fetch the corresponding user data	  
	      handlerUser = this.getAcsUserDataFromUserName(handlerUser,acsService);  
      }
      // end fetch the userid
      
      //Setup the current handler
      request.setAttribute("currentHandler", handlerUser);
      
      //Fetch the dynamic row parameters (HandlingGroupId1, SortOrder1, ...)
	      String numberOfGroupsStr = this.getParameterNVL(request, "numberOfGroupsForUser");
	      //Each row is posted with its own parameters, so there cannot be more rows than parameters
	      int numberOfGroups = Math.min(Integer.parseInt(numberOfGroupsStr),
	                                    request.getParameterMap().size());
	      
	      // Rows are numbered from 1. For example, numberOfGroupsForUser=5 with only 3 request
	      // parameters caps the loop at 3. A non-numeric count throws and ends on the global error
	      // page.
	      if(numberOfGroups > 0)
	      {	      
		      ArrayList userGroupsToSave = new ArrayList();
		      
		      for(int i = 1; i <= numberOfGroups; i++)
		      {
			      // Each row becomes a membership bean for this user, with the group id, sort
			      // order, old sort order and preferred contact read from parameters suffixed with
			      // the row number.
			      UserHandlingGroupBeanData handlingGroup = new UserHandlingGroupBeanData();
			      handlingGroup.setUserId( handlerUser.getUserId() );
			      handlingGroup.setHandlingGroupId(this.getParameterNVL(request, "HandlingGroupId"+i));
			      handlingGroup.setSortOrder(this.getParameterNVL(request, "SortOrder"+i));
			      handlingGroup.setOldSortOrder(this.getParameterNVL(request, "OldSortOrder"+i));
			      handlingGroup.setPreferedContactId(this.getParameterNVL(request, "PreferedContactId"+i));
			      
			      //Add it to the list of dirty handling groups
			      if( !handlingGroup.getSortOrder().equalsIgnoreCase(handlingGroup.getOldSortOrder()) )
			      {
			    	  // Only rows whose SortOrder differs from OldSortOrder, compared
			    	  // case-insensitively, count as changed. SortOrder2=3 with OldSortOrder2=3 is
			    	  // skipped, even if PreferedContactId2 was changed.
			    	  userGroupsToSave.add(handlingGroup);
			      }
		      }
	
		      
		      // When no row changed, the delegate is never obtained and nothing is saved.
		      if( !userGroupsToSave.isEmpty() )
		      {	
		    	  //Now save the changed handling groups    	      
		          HandlerAdminServicesDelegate handler_delegate = (HandlerAdminServicesDelegate) 
		              getDelegate(HandlerAdminServicesDelegate.class, request, response);
		          	          	          
		          // All changed rows go to the delegate together in one call.
		          handler_delegate.saveUserHandlingGroups(userGroupsToSave);
		      }
	      }//end if numberofgroups > 0
      
      // The membership list is re-read after saving, so the page shows the stored sort orders.
      HandlerAdminService handlerService = ServiceLocator.
		         getLocalService(HandlerAdminService.class);
        
      //Fetch the Handler groups that the user is a member of now
      List<CompositeHandlerAdminVO> currentUserHandlingGroups = (List) handlerService.
                                                              searchUserHandlerGroups(handlerUser);
      //Update the info in the jsp
      request.setAttribute("currentUserHandlingGroups",currentUserHandlingGroups);
      
    }
    catch(ConstraintException appe)
    {
      //Forewarda tillbaka om vi får ett businessfel
      request.setAttribute("currentHandler", handlerUser);
      // Unlike the other handler actions, this one sets no handlerGroupSearchVO attribute on a
      // business failure.
      request.setAttribute("exception", appe);
      return mapping.findForward("handler");
    }
    catch(ApplicationException appe)
    {
      request.setAttribute("javax.servlet.jsp.jspException",
                           appe);
      return mapping.findForward("globalErrorPage");
    }
    catch(Exception e)
    {
      // The wrapped exception carries "FOCUS" in the argument where the other methods pass "KSS".
      ApplicationException exWrap = new ClientException(
        "Ett oväntat fel uppstod när handläggarens medlemsskap skulle sparas.",
        "Oväntat fel", this.getClass().getName()
        + "saveUserHandlingGroups()", "FOCUS", e);

      request.setAttribute("javax.servlet.jsp.jspException",
                           exWrap);

      return mapping.findForward("globalErrorPage");
    }

    return mapping.findForward("handler");
  }
  
  
  
  //Metod som hämtar AcsUser instans utifrån parametern användarnamn
  private AcsUserBeanData getAcsUserDataFromUserName(AcsUserBeanData handlerUser, AcsUserServiceRemote acsService)
  throws ApplicationException 
  {
	  // Precondition: the bean must carry a non-empty user name. An empty one raises a
	  // ParameterException before the service is called.
	  if(handlerUser.getUserName().equalsIgnoreCase(""))
      {
    	  throw new ParameterException("Användarnamn får inte vara tomt när snabbsökning på användare utförs.");
      }
	  
	  // The bean itself is passed as the search criteria. When several users match, the first
	  // element of the returned list replaces the posted bean.
	  List<AcsUserBeanData> usersSearchResult = acsService.searchAcsUser(handlerUser);
	  if( usersSearchResult != null && !usersSearchResult.isEmpty() )
	  {
		  handlerUser = usersSearchResult.get(0);
	  }
	  else
	  {
		  // A null or empty result is reported as an unknown user name, so callers always receive
		  // a stored record or an exception.
		  throw new ParameterException("Det finns ingen användare med användarnamn " + handlerUser.getUserName() + ".");
	  }
	  
	  // The returned bean is a different object from the one passed in, so callers must use the
	  // returned value.
	  return handlerUser;
  }
  
}
