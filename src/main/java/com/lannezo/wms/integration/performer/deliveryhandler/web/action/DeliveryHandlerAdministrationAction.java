/*
 * Serves the pages that administer delivery handlers for one case type: performer units with their
 * users and districts, and the work order groups with their types. Each public method takes
 * request parameters, calls remote services found through ServiceLocator or a delegate, puts the
 * result in a request attribute and returns a named Struts forward. The save path rebuilds a
 * composite from the flat request parameters with populateDeliveryHandlerAdministrationComposite
 * and stores it. It then syncs the work order groups for the case type and for its first sub case
 * type, and reloads the composite for the page. An unexpected failure goes to the
 * "globalErrorPage" forward with the exception in "javax.servlet.jsp.jspException", while a
 * ConstraintException sends the user back to the calling page with an "exception" attribute.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.web.action;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.model.workorder.PerformerWorkOrderType;
import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.performer.PerformerServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.PerformerWorkOrderGroupServiceRemote;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDistrictVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUnitVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUserVO;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Declares no fields, so a single instance shares no state between requests; every method works
 * only on its request and the services it calls.
 */
public class DeliveryHandlerAdministrationAction extends FocusBaseAction
{
  
  /**
   * Public no-argument constructor, since Struts creates the action by reflection.
   */
  public DeliveryHandlerAdministrationAction()
  {
  }
  
  /**
   * Resolves the forward named by the "dispatchPage" parameter. For "performerGroupAdmin" it also
   * drops the session attribute "performergroup_back_url". The result is the error page when the
   * parameter is missing or empty, or when its lookup throws or gives no forward.
   */
  public ActionForward dispatch(final ActionMapping mapping,
                                final ActionForm form,
                                final HttpServletRequest request,
                                final HttpServletResponse response)
      throws IOException, ServletException
  {
    ActionForward dispPage = null;
    
    try
    {
      // A missing or empty parameter skips the lookup, which leaves dispPage null.
      if(request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals(""))
      {
        dispPage = mapping.findForward(request.getParameter("dispatchPage"));
      }
      // Runs whether or not a forward was found, so the session attribute is removed even when the
      // page name has no mapping.
      if(request.getParameter("dispatchPage") != null
         && request.getParameter("dispatchPage").equals("performerGroupAdmin"))
      {
        request.getSession().removeAttribute("performergroup_back_url");
      }
    } catch(Exception e)
    {
      // The exception is only logged and not rethrown; dispPage keeps whatever it held, and the
      // null check below decides the outcome.
      BaseLogHandler.debug(DeliveryHandlerAdministrationAction.class.getName(),
                           true,
                           "Exception in " + getClass().getName() + "dispatch() dispatchPage="
                               + request.getParameter("dispatchPage") + " mapped to "
                               + mapping.findForward(request.getParameter("dispatchPage")));
    }
    
    if(dispPage != null)
    {
      return dispPage;
    } else
    {
      // The message carries the requested page name and the result of looking it up again, which
      // helps trace a missing mapping in the forward configuration.
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i DeliveryHandlerAdministrationAction, kunde inte visa sida (dispatchPage="
                                                                  + request.getParameter("dispatchPage")
                                                                  + " mapped to "
                                                                  + mapping.findForward(request.getParameter("dispatchPage"))
                                                                  + ")",
                                                              "Oväntat fel",
                                                              getClass().getName() + "dispatch()",
                                                              "FOCUS");
      
      // The global error page reads the exception from the standard JSP exception attribute.
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
  }
  
  /**
   * Shows the administration page for a case type. It loads the stored composite, carries over the
   * caseTypeGroupId parameter, adds the case type's work order groups and exposes the composite as
   * "deliveryHandlerAdministrationComposite".
   */
  public ActionForward viewDeliveryHandlersForCaseType(final ActionMapping mapping,
                                                       final ActionForm form,
                                                       final HttpServletRequest request,
                                                       final HttpServletResponse response)
      throws IOException, ServletException
  {
    // This empty instance is replaced by the service result on success; on failure the error page
    // is returned and the instance is never used.
    DeliveryHandlerAdministrationComposite deliveryHandlerAdministrationComposite = new DeliveryHandlerAdministrationComposite();
    
    try
    {
      // A missing parameter becomes "", so the lookup runs with an empty id, and
      // Long.parseLong("") below throws NumberFormatException, which the catch turns into the
      // error page.
      String caseTypeId = StringUtil.nullToEmpty(request.getParameter("caseTypeId"));
      
      PerformerServiceRemote performerService = ServiceLocator.getService(PerformerServiceRemote.class);
      deliveryHandlerAdministrationComposite = performerService.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId);
      
      // The case type group is not part of the stored data; it is taken from the request so the
      // page can keep it.
      deliveryHandlerAdministrationComposite.setCaseTypeGroupId(StringUtil.nullToEmpty(request.getParameter("caseTypeGroupId")));
      
      PerformerWorkOrderGroupServiceRemote performerWorkOrderGroupService = ServiceLocator.getService(PerformerWorkOrderGroupServiceRemote.class);
      // The work order groups come from a separate service and are merged into the composite,
      // because the performer service lookup does not supply them here.
      Collection<PerformerWorkOrderGroup> performerWorkOrderGroups = performerWorkOrderGroupService.getWorkOrderGroupsByCaseTypeId(Long.parseLong(caseTypeId));
      deliveryHandlerAdministrationComposite.addPerformerWorkOrderGroup(performerWorkOrderGroups);
      
      request.setAttribute("deliveryHandlerAdministrationComposite", deliveryHandlerAdministrationComposite);

			System.out.println("VIEW::\n" + deliveryHandlerAdministrationComposite);
      
    } catch(Exception e)
    {
      // Every failure, including a parse error on caseTypeId, is wrapped with the original
      // exception as its cause.
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "viewPerformerGroups()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("deliveryHandlerAdministration");
  }
  
  /**
   * Saves the edited administration data. It rebuilds the composite from the request, stores units
   * and users through the performer service, and syncs work order groups for the case type and
   * then for its first sub case type. It then reloads everything for the page, so the view shows
   * stored state such as newly assigned ids.
   */
  public ActionForward
      saveDeliveryHandlersForCaseType(final ActionMapping mapping,
                                      final ActionForm form,
                                      final HttpServletRequest request,
                                      final HttpServletResponse response)
          throws IOException, ServletException
  {
    // Declared outside the try so the ConstraintException handler can put the last composite back
    // on the page; it is still null if the failure came before populating finished.
    DeliveryHandlerAdministrationComposite deliveryHandlerAdministration = null;
    
    try
    {
      PerformerWorkOrderGroupServiceRemote performerWorkOrderGroupService = ServiceLocator.getService(PerformerWorkOrderGroupServiceRemote.class);
      PerformerServiceRemote performerGroupService = ServiceLocator.getService(PerformerServiceRemote.class);
      
      String caseTypeId = StringUtil.nullToEmpty(request.getParameter("caseTypeId"));
      // Stays null when the cache holds no case type whose parent is caseTypeId, and the sub case
      // type pass is then skipped.
      String subCaseTypeId = null;
      
      //HANDLÄGGARENHETER
      deliveryHandlerAdministration = populateDeliveryHandlerAdministrationComposite(request);
      
      //nu kan deliveryhanlders sparas
      performerGroupService.saveDeliveryHandlerAdministrationComposite(deliveryHandlerAdministration);
      
      // find the first sub case type of this case type, its work order groups are saved as well
      Collection<CaseTypeData> caseTypeList = Cache.getInstance().getCacheList(CaseTypeCacheLoader.class);
      // Takes the first match in the cache list's iteration order and stops, so at most one sub
      // case type is synced even if several share the parent.
      for (CaseTypeData caseType : caseTypeList) {
		// A missing caseTypeId parameter is "" here, so it matches only a cache entry whose parent
		// id equals "".
		if (caseTypeId.equals(caseType.getParentCaseTypeId())) {
			subCaseTypeId = caseType.getCaseTypeId();
			break;
		}
      }

      //HANDLÄGGARGRUPPER
      savePerformerWorkOrderGroupsAndTypes(deliveryHandlerAdministration, caseTypeId);
      // The parent pass runs first and writes stored ids into the shared group objects. If they
      // were not cleared, the sub case type pass would update the parent's rows instead of
      // matching or creating its own.
      if (!StringUtil.isBlank(subCaseTypeId)) {
    	  // ids carried over from the parent case type are cleared before saving for the sub case type
    	  for (Iterator groupIt = deliveryHandlerAdministration.getPerformerWorkOrderGroup(); groupIt.hasNext();)
    		  ((PerformerWorkOrderGroup) groupIt.next()).setId(null);
    	  // The same group objects are reused, so this pass also overwrites their caseTypeId and
    	  // ids with the sub case type's values.
    	  savePerformerWorkOrderGroupsAndTypes(deliveryHandlerAdministration, subCaseTypeId);
      }
      
      //refresh
      deliveryHandlerAdministration = performerGroupService.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId);
      // The reloaded composite lacks the case type group, so it is copied from the request again.
      deliveryHandlerAdministration.setCaseTypeGroupId(StringUtil.nullToEmpty(request.getParameter("caseTypeGroupId")));
      
      // Only the parent case type's groups are shown after the save, even when a sub case type was
      // also updated.
      Collection<PerformerWorkOrderGroup> performerWorkOrderGroups = performerWorkOrderGroupService.getWorkOrderGroupsByCaseTypeId(Long.parseLong(caseTypeId));
      deliveryHandlerAdministration.addPerformerWorkOrderGroup(performerWorkOrderGroups);
      request.setAttribute("deliveryHandlerAdministrationComposite", deliveryHandlerAdministration);
      
    } catch(ConstraintException appe)
    {
      // Shows the same page again with the exception for display, so the user keeps the submitted
      // data instead of landing on the error page.
      request.setAttribute("deliveryHandlerAdministrationComposite", deliveryHandlerAdministration);
      request.setAttribute("exception", appe);
      return mapping.findForward("deliveryHandlerAdministration");
    } catch(ApplicationException appe)
    {
      // Application exceptions are passed to the error page unchanged.
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch(Exception e)
    {
      // Any other failure, such as a non-numeric caseTypeId or ".Id" parameter, is wrapped with
      // its cause.
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle visas.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "viewPerformerGroups()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("deliveryHandlerAdministration");
    
  }
  
  /**
   * Builds a unit value object from the "performerUnitId" and "performerUnitName" parameters for
   * the unit template, with no service call; a missing parameter becomes "".
   */
  public ActionForward getPerformerUnitVO(final ActionMapping mapping,
                                          final ActionForm form,
                                          final HttpServletRequest request,
                                          final HttpServletResponse response)
      throws IOException, ServletException
  {
    PerformerUnitVO performerUnitVO = new PerformerUnitVO();
    
    try
    {
      performerUnitVO.setPerformerUnitId(StringUtil.nullToEmpty(request.getParameter("performerUnitId")));
      performerUnitVO.setName(StringUtil.nullToEmpty(request.getParameter("performerUnitName")));
      request.setAttribute("performerUnitVO", performerUnitVO);
    } catch(Exception e)
    {
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en handläggarenhet skulle visas.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "getPerformerUnitVO()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("performerUnitTemplate");
  }
  
  /**
   * Looks up an ACS user by the "performerUsername" parameter and copies the user's id, names and
   * preferred contact into a value object for the user template.
   */
  public ActionForward getPerformerUserVO(final ActionMapping mapping,
                                          final ActionForm form,
                                          final HttpServletRequest request,
                                          final HttpServletResponse response)
      throws IOException, ServletException
  {
    PerformerUserVO performerUserVO = new PerformerUserVO();
    
    try
    {
      performerUserVO.setPerformerUnitId(StringUtil.nullToEmpty(request.getParameter("performerUnitId")));
      String acsUsername = StringUtil.nullToEmpty(request.getParameter("performerUsername"));
      // The service takes a data object with only the user name filled in, and its result replaces
      // this object.
      AcsUserBeanData acsUser = new AcsUserBeanData();
      acsUser.setUserName(acsUsername);
      
      AcsUserServiceRemote acsService = ServiceLocator.getService(AcsUserServiceRemote.class);
      acsUser = acsService.getAcsUserByUserName(acsUser);
      
      performerUserVO.setUserId(acsUser.getUserId());
      // The user name comes from the request, not from the lookup result.
      performerUserVO.setUsername(acsUsername);
      performerUserVO.setFirstname(acsUser.getFirstName());
      performerUserVO.setLastname(acsUser.getLastName());
      performerUserVO.setPreferedContactId((acsUser.getPreferedContactId()));
      
      request.setAttribute("performerUserVO", performerUserVO);
    } catch(Exception e)
    {
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en handläggarenhet skulle visas.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "getPerformerUserVO()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    // Checked after the try block, so an unknown user becomes a ServletException for the container
    // to handle rather than the global error page forward.
    if(StringUtil.isBlank(performerUserVO.getUserId()))
    {
      throw new ServletException("Användaren finns inte");
    }
    return mapping.findForward("performerUserTemplate");
  }
  
  /**
   * Wraps the submitted group id and name for the work order group template. The id is passed
   * through as given and may be null, while a missing name becomes "".
   */
  public ActionForward getWorkOrderGroup(final ActionMapping mapping,
                                         final ActionForm form,
                                         final HttpServletRequest request,
                                         final HttpServletResponse response)
      throws IOException, ServletException
  {
    PerformerWorkOrderGroup performerWorkOrderGroup = new PerformerWorkOrderGroup();
    
    try
    {
      performerWorkOrderGroup.setWorkOrderGroupId(request.getParameter("workOrderGroupId"));
      performerWorkOrderGroup.setName(StringUtil.nullToEmpty(request.getParameter("workOrderGroupName")));
      request.setAttribute("performerWorkOrderGroup", performerWorkOrderGroup);
    } catch(Exception e)
    {
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en handläggarenhet skulle visas.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "getPerformerUnitVO()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("workOrderGroupTemplate");
  }
  
  /**
   * Wraps the submitted work order type for its template. The type id goes into the caseTypeId
   * property, as populateDeliveryHandlerAdministrationComposite does for each work order type, and
   * the owning group id is passed through unchanged.
   */
  public ActionForward getWorkOrderType(final ActionMapping mapping,
                                        final ActionForm form,
                                        final HttpServletRequest request,
                                        final HttpServletResponse response)
      throws IOException, ServletException
  {
    PerformerWorkOrderType performerWorkOrderType = new PerformerWorkOrderType();
    
    try
    {
      performerWorkOrderType.setCaseTypeId(request.getParameter("workOrderTypeId"));
      performerWorkOrderType.setName(StringUtil.nullToEmpty(request.getParameter("workOrderTypeName")));
      performerWorkOrderType.setPerformerWorkOrderGroupId(request.getParameter("workOrderGroupId"));
      request.setAttribute("performerWorkOrderType", performerWorkOrderType);
    } catch(Exception e)
    {
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en handläggarenhet skulle visas.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "getPerformerUnitVO()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("workOrderTypeTemplate");
  }
  
  /**
   * Rebuilds the composite from flat parameters whose names nest ids with dots. Lists come from
   * "performerUnitIds", "<unit>.performerUserIds", "<unit>.<user>.performerUserDistrictIds",
   * "workOrderGroupIds" and "<group>.workOrderTypeIds". For example, unit "U1" with user "7" and
   * district "D2" reads the district name from "U1.7.D2.name".
   */
  private DeliveryHandlerAdministrationComposite populateDeliveryHandlerAdministrationComposite(HttpServletRequest request)
  {
    DeliveryHandlerAdministrationComposite comp = new DeliveryHandlerAdministrationComposite();
    
    // Both ids are stored as given and may be null; nearly all other text fields below pass
    // through nullToEmpty.
    comp.setCaseTypeId(request.getParameter("caseTypeId"));
    comp.setCaseTypeGroupId(request.getParameter("caseTypeGroupId"));
    
    // gather PerformerUnits
    PerformerUnitVO performerUnitVO = null;
    // The holders are reused across iterations, but each loop pass assigns a new object, so no two
    // units, users or districts share an instance.
    PerformerUserVO perfomerUserVO = null;
    PerformerDistrictVO perfomerDistrictVO = null;
    String[] performerUnitIds = request.getParameterValues("performerUnitIds");
    
    // A missing list parameter gives null, and the check in the loop condition then yields zero
    // units instead of a NullPointerException.
    for(int i = 0; performerUnitIds != null && i < performerUnitIds.length; i++)
    {
      String performerUnitId = performerUnitIds[i];
      
      performerUnitVO = new PerformerUnitVO();
      performerUnitVO.setPerformerUnitId(performerUnitId);
      performerUnitVO.setCaseTypeId(comp.getCaseTypeId());
      performerUnitVO.setName(StringUtil.nullToEmpty(request.getParameter(performerUnitId + ".name")));
      performerUnitVO.setPerformerDeliveryMethodId(StringUtil.nullToEmpty(request.getParameter(performerUnitId
                                                                                                  + ".performerDeliveryMethodId")));
      // "performerUnit.directlyToPerformer" holds one unit id, radio style, so only that unit gets
      // "Y" and all others get "". With value "U2", unit U2 is "Y" and U1 is "".
      performerUnitVO.setDirectlyToPerformer(StringUtil.equals(performerUnitId,
                                                               request.getParameter("performerUnit.directlyToPerformer")) ? "Y"
                                                                   : "");
      // Uses the same single-id rule for "performerUnit.resendOnUpdate".
      performerUnitVO.setResendOnUpdate(StringUtil.equals(performerUnitId,
                                                          request.getParameter("performerUnit.resendOnUpdate")) ? "Y"
                                                              : "");
      // gather PerfomerUsers per unit
      String[] perfomerUserIds = request.getParameterValues(performerUnitId + ".performerUserIds");
      
      for(int j = 0; perfomerUserIds != null && j < perfomerUserIds.length; j++)
      {
        // fill in data
        String performerUserId = perfomerUserIds[j];
        perfomerUserVO = new PerformerUserVO();
        perfomerUserVO.setPerformerUnitId(performerUnitId);
        perfomerUserVO.setUserId(performerUserId);
        perfomerUserVO.setUsername(StringUtil.nullToEmpty(request.getParameter(performerUnitId + "." + performerUserId
                                                                                   + ".username")));
        perfomerUserVO.setFirstname(StringUtil.nullToEmpty(request.getParameter(performerUnitId + "." + performerUserId
                                                                                   + ".firstname")));
        perfomerUserVO.setLastname(StringUtil.nullToEmpty(request.getParameter(performerUnitId + "." + performerUserId
                                                                                   + ".lastname")));
        perfomerUserVO.setPreferedContactId(StringUtil.nullToEmpty(request.getParameter(performerUnitId + "."
                                                                                            + performerUserId
                                                                                            + ".preferedContactId")));
        // gather districts per user
        String[] perfomerUserDistrictIds = request.getParameterValues(performerUnitId + "." + performerUserId
                                                                          + ".performerUserDistrictIds");
        
        // A user without a district list gets no districts.
        for(int k = 0; perfomerUserDistrictIds != null && k < perfomerUserDistrictIds.length; k++)
        {
          String perfomerUserDistrictId = perfomerUserDistrictIds[k];
          perfomerDistrictVO = new PerformerDistrictVO();
          perfomerDistrictVO.setDistrictId(perfomerUserDistrictId);
          perfomerDistrictVO.setName(StringUtil.nullToEmpty(request.getParameter(performerUnitId + "."
                                                                                     + performerUserId + "."
                                                                                     + perfomerUserDistrictId + ".name")));
          perfomerUserVO.addPerformerDistrict(perfomerDistrictVO);
        }
        
        performerUnitVO.addPerformerUser(perfomerUserVO);
      }
      
      comp.addPerformerUnit(performerUnitVO);
    }
    
    // gather work order groups
    PerformerWorkOrderGroup performerWorkOrderGroup = null;
    PerformerWorkOrderType performerWorkOrderType = null;
    String[] workOrderGroupIds = request.getParameterValues("workOrderGroupIds");
    
    // Work order groups are gathered in submitted order, each with its types, independently of the
    // units above.
    for(int i = 0; workOrderGroupIds != null && i < workOrderGroupIds.length; i++)
    {
      String workOrderGroupId = workOrderGroupIds[i];
      performerWorkOrderGroup = new PerformerWorkOrderGroup(); // fill in data
      
      // A non-blank ".Id" marks an already stored group; a non-numeric value throws
      // NumberFormatException, which the save method reports as an unexpected error. A blank value
      // leaves the id unset, so saving creates the group unless its workOrderGroupId matches a
      // stored one.
      if (!StringUtil.isBlank(request.getParameter(workOrderGroupId + ".Id")))
    	  performerWorkOrderGroup.setId(Long.parseLong(request.getParameter(workOrderGroupId + ".Id")));
      
      performerWorkOrderGroup.setName(StringUtil.nullToEmpty(request.getParameter(workOrderGroupId
                                                                                      + ".workOrderGroupName")));
      performerWorkOrderGroup.setWorkOrderGroupId(workOrderGroupId);
      // savePerformerWorkOrderGroupsAndTypes overwrites this value for the groups it matches by
      // workOrderGroupId and for those it creates.
      performerWorkOrderGroup.setCaseTypeId(StringUtil.nullToEmpty(request.getParameter(workOrderGroupId
                                                                                            + ".workOrderCaseTypeId")));
      
      performerWorkOrderGroup.setInternalUnitId(StringUtil.nullToEmpty(request.getParameter(workOrderGroupId
                                                                                                + ".workOrderGroupInternalUnitId")));
      performerWorkOrderGroup.setInternalUnitName(StringUtil.nullToEmpty(request.getParameter(workOrderGroupId
                                                                                                  + ".workOrderGroupInternalUnitName")));
      performerWorkOrderGroup.setInternalUnitReferenceName(StringUtil.nullToEmpty(request.getParameter(workOrderGroupId
                                                                                                           + ".workOrderGroupInternalUnitReferenceName")));
      // gather work order types per group
      String[] workOrderTypeIds = request.getParameterValues(workOrderGroupId + ".workOrderTypeIds");
      
      for(int j = 0; workOrderTypeIds != null && j < workOrderTypeIds.length; j++)
      {
        // fill in data
        String workOrderTypeId = workOrderTypeIds[j];
        performerWorkOrderType = new PerformerWorkOrderType();
        // The work order type's own id is held in the caseTypeId property.
        performerWorkOrderType.setCaseTypeId(workOrderTypeId);
        performerWorkOrderType.setName(StringUtil.nullToEmpty(request.getParameter(workOrderGroupId + "."
                                                                                      + workOrderTypeId
                                                                                      + ".workOrderTypeName")));
        performerWorkOrderGroup.addWorkOrderTypeIds(performerWorkOrderType);
      }
      
      comp.addPerformerWorkOrderGroup(performerWorkOrderGroup);
    }
    
    return comp;
  }
  
  /**
   * Lists performer units for a district and case type on the hidden unit list page, and echoes
   * "performerUnitId" and "targetPage" back for that page. It uses the base class delegate rather
   * than ServiceLocator, and missing parameters become "".
   */
  public ActionForward getPerformerUnitListByCaseTypeDistrict(final ActionMapping mapping,
                                                              final ActionForm form,
                                                              final HttpServletRequest request,
                                                              final HttpServletResponse response)
      throws IOException, ServletException
  {
    try
    {
      String targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
      String performerUnitId = (request.getParameter("performerUnitId") != null) ? request.getParameter("performerUnitId") : "";
      String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
      String districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";
      
      PerformerServicesDelegate performer_delegate = (PerformerServicesDelegate)getDelegate(PerformerServicesDelegate.class,
                                                                                            request,
                                                                                            response);
      
      // The delegate takes the district id first and the case type id second.
      Vector performerUnitList = (Vector)performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId,
                                                                                                   caseTypeId);
      
      request.setAttribute("performerUnitList", performerUnitList);
      request.setAttribute("performerUnitId", performerUnitId);
      request.setAttribute("targetPage", targetPage);
      
    } catch(ConstraintException appe)
    {
      // A constraint failure goes to the same hidden page as success, with the exception attached
      // for display.
      request.setAttribute("exception", appe);
      return mapping.findForward("performerUnitListHidden");
    } catch(ApplicationException appe)
    {
      request.setAttribute("javax.servlet.jsp.jspException", appe);
      return mapping.findForward("globalErrorPage");
    } catch(Exception e)
    {
      final ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.",
                                                              "Oväntat fel",
                                                              getClass().getName() + "addUserToHandlerGroups()",
                                                              "WMS",
                                                              e);
      
      request.setAttribute("javax.servlet.jsp.jspException", exWrap);
      return mapping.findForward("globalErrorPage");
    }
    
    return mapping.findForward("performerUnitListHidden");
  }
  
  /**
   * Makes the stored work order groups of caseTypeId match the composite in three steps. It copies
   * stored ids onto submitted groups with the same workOrderGroupId, creates or updates each
   * submitted group, then removes stored groups whose id no submitted group now carries. It
   * changes the composite's caseTypeId and the group objects themselves.
   */
  private void savePerformerWorkOrderGroupsAndTypes(DeliveryHandlerAdministrationComposite deliveryHandlerAdministration, String caseTypeId) {
	deliveryHandlerAdministration.setCaseTypeId(caseTypeId);
	  
	PerformerWorkOrderGroupServiceRemote performerWorkOrderGroupService = ServiceLocator.getService(PerformerWorkOrderGroupServiceRemote.class);
	// Fetched before any write, so the removal step compares against the state before this call; a
	// non-numeric caseTypeId throws here before anything is saved.
	Collection<PerformerWorkOrderGroup> performerWorkOrderGroupsBeforeChange = performerWorkOrderGroupService.getWorkOrderGroupsByCaseTypeId(Long.parseLong(caseTypeId));
	// This first iterator is never read, because each loop below assigns a fresh one.
	Iterator it = deliveryHandlerAdministration.getPerformerWorkOrderGroup();
	
	// carry over the ids of already stored groups
	for (Iterator iter = performerWorkOrderGroupsBeforeChange.iterator(); iter.hasNext();) {
		PerformerWorkOrderGroup woGroupBeforeChange = (PerformerWorkOrderGroup)iter.next();
		
		for (it = deliveryHandlerAdministration.getPerformerWorkOrderGroup(); it.hasNext();) {
			PerformerWorkOrderGroup performerWorkOrderGroup = (PerformerWorkOrderGroup) it.next();
			// Matching is by workOrderGroupId. For example, stored group id 42 with
			// workOrderGroupId "G1" gives a submitted "G1" the id 42, so it is updated rather than
			// created; if two submitted groups share "G1", both get 42.
			if (performerWorkOrderGroup.getWorkOrderGroupId().equals(woGroupBeforeChange.getWorkOrderGroupId())) {
				performerWorkOrderGroup.setId(woGroupBeforeChange.getId());
				performerWorkOrderGroup.setCaseTypeId(caseTypeId);
			}
		}
	}
	
	//now save or update all workOrderGroups
	it = deliveryHandlerAdministration.getPerformerWorkOrderGroup();
	while (it.hasNext()) {
		PerformerWorkOrderGroup performerWorkOrderGroup = (PerformerWorkOrderGroup) it.next();
		
		// A group still without an id after matching is created under caseTypeId. A group with an
		// id that matched no stored group keeps its id and is sent as an update.
		if (performerWorkOrderGroup.getId() == null) {
			performerWorkOrderGroup.setCaseTypeId(caseTypeId);
			performerWorkOrderGroupService.create(performerWorkOrderGroup);
		} else
			performerWorkOrderGroupService.update(performerWorkOrderGroup);
	}
	
	//finally, remove group if removed and within removed groups, remove types from removed groups
	for (Iterator iter = performerWorkOrderGroupsBeforeChange.iterator(); iter.hasNext();) {
		PerformerWorkOrderGroup woGroupBeforeChange = (PerformerWorkOrderGroup)iter.next();
		boolean removeGroup = true;
		
		for (it = deliveryHandlerAdministration.getPerformerWorkOrderGroup(); it.hasNext();) {
			PerformerWorkOrderGroup performerWorkOrderGroup = (PerformerWorkOrderGroup) it.next();
			// A stored group is kept if any submitted group now holds its id, whether that id came
			// from the request or from the matching above.
			if (woGroupBeforeChange.getId().equals(performerWorkOrderGroup.getId()))
				removeGroup = false;
		}
		if (removeGroup) {
			// The stored group's work order types are cleared through its iterator and that change
			// is saved before the group itself is removed.
			if (!woGroupBeforeChange.getWorkOrderTypeIds().isEmpty()) {
				Iterator iterator = woGroupBeforeChange.getWorkOrderTypes();
				while (iterator.hasNext()) {
					iterator.next();
					iterator.remove();
				}
				performerWorkOrderGroupService.update(woGroupBeforeChange);
			}
			performerWorkOrderGroupService.remove(woGroupBeforeChange);
		}
	}
  }
}
