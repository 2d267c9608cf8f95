/*
 * Serves the article administration screens: each action reads request parameters, calls
 * ArticleService, and stores the results as request attributes for the 'dispatch' view. The detail
 * view also uses the component service and the work-order timestamp service. Every action that
 * changes data finishes by calling getArticleDetail. That reloads the article list and, when an
 * 'id' parameter is present, the selected article's services and components after each change.
 * Validation problems go under 'validationErrors' and the page still renders. Exceptions caught
 * inside the try blocks are stored as the JSP exception attribute, and the 'globalErrorPage'
 * forward is returned instead.
 */
package com.norlelor.wms.core.web.struts.administration;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.service.additional.ArticleService;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.struts.WMSBaseAction;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.norlelor.wms.core.web.util.validation.ValidationUtils;
import com.norlelor.wms.ext.psl.service.WorkOrderTimestampService;
import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.ValidateInput;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ArticleAdministrationAction extends WMSBaseAction {

    /**
     * Renders only the article list; no detail attributes such as 'showDetail' are set, so the
     * view shows no article detail.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response) throws ApplicationException,
            IOException, ServletException {

        try {
            ArticleService articleService = ServiceContainer.get(ArticleService.class);
            request.setAttribute("articleItems", articleService.findAllArticleItems());
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("dispatch");
    }

    /**
     * Rebuilds the whole article screen and is the common end point of the data-changing actions.
     * The list is always loaded, but the detail block runs only when the 'id' parameter is
     * non-blank, so a request without it renders just the list.
     */
    public ActionForward getArticleDetail(ActionMapping mapping, ActionForm form,
                                          HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        try {
            ComponentServiceRemote componentService = ServiceLocator
                    .getService(ComponentServiceRemote.class);
            ArticleService articleService = ServiceContainer.get(ArticleService.class);
            WorkOrderTimestampService workOrderTimestampService = ServiceLocator.getLocalService(WorkOrderTimestampService.class);

            Collection<ArticleItem> articleItems = articleService.findAllArticleItems();
            request.setAttribute("articleItems", articleItems);

            //nahrava sa detail clanku
            if (!StringUtil.isBlank(request.getParameter("id"))) {

                //nahraju si priradenie id componentov na vyraz a to pre ucely listboxov v detaile clanku
                Map<Long, String> componentsMap = new HashMap<Long, String>();
                // Maps component id to component name for the listboxes in the article detail; a
                // component with an id already in the map would overwrite the earlier name.
                for (Component component : componentService.findAll()) {
                    componentsMap.put(component.getId(), component.getName());
                }

                // The 'id' parameter is parsed first, so it must be numeric even when the request
                // attribute overrides it. save sets that attribute to the id of the inserted
                // article, e.g. parameter '5' with attribute 12 shows article 12.
                Long articleId = Long.valueOf(request.getParameter("id"));
                if (request.getAttribute("id") != null) {
                    articleId = Long.valueOf(request.getAttribute("id").toString());
                }
                request.setAttribute("serviceMap", CaseUtil.loadServicesInGroupsMap());
                request.setAttribute("componentsMap", componentsMap);
                Collection<ArticleServiceConf> articleServices = articleService.findAllArticleServices(articleId);
                request.setAttribute("articleServices", articleServices);
                request.setAttribute("articleComponents", articleService.findAllArticleComponents(articleId));

                // Stored as a String whether the id came from the parameter or from a Long
                // attribute, so the view always sees one type.
                request.setAttribute("id", articleId.toString());
                request.setAttribute("showDetail", "true");

                // Linear scan over the list already loaded above; if no item matches,
                // 'articleName' stays unset, and if several matched, the last one would win.
                for (ArticleItem articleItem : articleItems) {
                    if (articleItem.getId().equals(articleId)) {
                        request.setAttribute("articleName", articleItem.getArticleName());
                    }
                }

                // The timestamp is looked up only from the first configured service's case type,
                // together with the 'caseTypeId' request parameter. With no services it stays
                // null, and per the Servlet API setting a null attribute removes any earlier
                // value.
                Integer creatingTimestamp = null;
                if (!articleServices.isEmpty()) {
                    creatingTimestamp = workOrderTimestampService.getWorkOrderCreatingTimestamp(request.getParameter("caseTypeId"),articleServices.iterator().next().getCaseTypeId().toString());
                }
                request.setAttribute("creatingTimestamp", creatingTimestamp);
            }

        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("dispatch");
    }


    public ActionForward search(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        try {
            ArticleService articleService = ServiceContainer.get(ArticleService.class);
            ArticleItem articleItem = new ArticleItem();

            // Fills an empty ArticleItem from the request parameters as a search probe; the
            // matches replace the full list under 'articleItems'.
            WMSRequestUtil.populate(articleItem, request);
            request.setAttribute("articleItems", articleService.searchForArticleItems(articleItem));
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("dispatch");
    }

    public ActionForward save(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        // Obtained outside the try block, so a failure here propagates out of the method instead
        // of forwarding to the error page.
        ArticleService articleService = ServiceContainer.get(ArticleService.class);
        ArticleItem articleItem = new ArticleItem();

        try {
            // Checks the four required fields before the item is populated; on errors nothing is
            // inserted and control still falls through to getArticleDetail.
            Collection<ValidationData> errors = ValidationUtils.validateSimple(articleItem,request, "articleName", "articleDescription", "caseTypeId", "articleCode");
            if (!errors.isEmpty()) {
                throw new ValidationException(errors);
            }
            WMSRequestUtil.populate(articleItem, request);
            articleService.insertArticle(articleItem);

            // The insert's result is not used; the item is searched for by the same populated
            // values instead. The first hit's id goes into the 'id' attribute that
            // getArticleDetail prefers over the parameter, and if nothing is found no id is set.
            Collection<ArticleItem> newArticles = articleService.searchForArticleItems(articleItem);
            if (newArticles != null && !newArticles.isEmpty()) {
                articleItem = newArticles.iterator().next();
                request.setAttribute("id", articleItem.getId());
            }

        } catch (ValidationException e) {
            // Echoes the item's values back into request attributes so the form can be redisplayed
            // together with the errors.
            request.setAttribute("validationErrors", e);
            WMSRequestUtil.populateObjectToRequest(articleItem, request);

        } catch (Exception e) {
            WMSRequestUtil.populateObjectToRequest(articleItem, request);
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return getArticleDetail(mapping, form, request, response);
    }

    public ActionForward edit(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        ArticleService articleService = ServiceContainer.get(ArticleService.class);
        ArticleItem articleItem = new ArticleItem();
        try {
            // Only name and description are required here, whereas save also requires case type
            // and code.
            Collection<ValidationData> errors = ValidationUtils.validateSimple(articleItem,request, "articleName", "articleDescription");
            if (!errors.isEmpty()) {
                throw new ValidationException(errors);
            }
            WMSRequestUtil.populate(articleItem, request);
            // Without an id in the request the update is skipped silently and the detail is shown
            // unchanged.
            if (articleItem.getId() != null) {
                articleService.updateArticle(articleItem);
            }

        } catch (ValidationException e) {
            request.setAttribute("validationErrors", e);
            WMSRequestUtil.populateObjectToRequest(articleItem, request);
        } catch (Exception e) {
            WMSRequestUtil.populateObjectToRequest(articleItem, request);
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return getArticleDetail(mapping, form, request, response);
    }


    public ActionForward removeArticle(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        try {
            ArticleService articleService = ServiceContainer.get(ArticleService.class);

            // Dependent records are deleted first: each service configuration of the article, then
            // each component assignment, and finally the article itself. A blank id skips all
            // deletion but still renders the screen.
            if (!StringUtil.isBlank(request.getParameter("id"))) {
                Long articleId = Long.valueOf(request.getParameter("id"));
                //odstranim nadefinovane sluzby
                Collection<ArticleServiceConf> articleServiceConfs = articleService.findAllArticleServices(articleId);
                for (ArticleServiceConf articleServiceConf : articleServiceConfs) {
                    articleService.removeService(articleServiceConf.getId());
                }

                //odstranim priradene komponenty
                Collection<ArticleComponent> articleComponents = articleService.findAllArticleComponents(articleId);
                for (ArticleComponent articleComponent : articleComponents) {
                    articleService.removeComponent(articleComponent.getId());
                }
                articleService.removeArticle(articleId);
            }
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        // The 'id' parameter still names the removed article, so getArticleDetail runs its detail
        // branch for that id.
        return getArticleDetail(mapping, form, request, response);
    }





    //nadefinovanie novej sluzby pre view detailu clanku
    public ActionForward saveWOGroup(ActionMapping mapping, ActionForm form,
                                     HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        ArticleService articleService = ServiceContainer.get(ArticleService.class);
        ArticleServiceConf articleServiceConf = new ArticleServiceConf();
        // Parsed before the try, so a missing or non-numeric 'id' throws NumberFormatException out
        // of the method rather than reaching the error page.
        Long articleId = Long.valueOf(request.getParameter("id"));
        try {

            // Each required-field check throws at once, so at most one validation error is
            // reported per request; with both fields blank, only 'serviceId' is flagged.
            if (StringUtil.isBlank(request.getParameter("serviceId"))) {
                ValidationData validationData = new ValidationData("serviceId", null, Lang.getText("Value is required."));
                Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
                validationErrors.add(validationData);
                throw new ValidationException(validationErrors);
            }
            if (StringUtil.isBlank(request.getParameter("performerId"))) {
                ValidationData validationData = new ValidationData("performerId", null, Lang.getText("Value is required."));
                Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
                validationErrors.add(validationData);
                throw new ValidationException(validationErrors);
            }

            // Non-numeric ids pass the blank checks and fail here with NumberFormatException,
            // which the generic catch turns into the error page.
            Long serviceId = Long.valueOf(request.getParameter("serviceId"));
            Long performerId = Long.valueOf(request.getParameter("performerId"));
            articleServiceConf.setArticleId(articleId);
            // The selected service id is stored as the configuration's case type id.
            articleServiceConf.setCaseTypeId(serviceId);
            articleServiceConf.setPerformerUnitId(performerId);

            articleService.insertService(articleServiceConf);

        } catch (ValidationException e) {
            // Raw parameters are echoed back so the form keeps the user's selections next to the
            // error.
            request.setAttribute("validationErrors", e);
            request.setAttribute("serviceId", request.getParameter("serviceId"));
            request.setAttribute("performerId", request.getParameter("performerId"));
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return getArticleDetail(mapping, form, request, response);
    }


    //odstranim zo zoznamu
    public ActionForward removeWOGroup(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        try {
            ArticleService articleService = ServiceContainer.get(ArticleService.class);

            // Both the configuration id and the article id must be non-blank; otherwise nothing is
            // removed.
            if (!StringUtil.isBlank(request.getParameter("workorderGroupConfId")) && !StringUtil.isBlank(request.getParameter("id"))) {
                Long articleId = Long.valueOf(request.getParameter("id"));
                articleService.removeService(Long.valueOf(request.getParameter("workorderGroupConfId")));

                // After the service configuration is removed, every component assignment of the
                // article is removed as well, not only those tied to this service.
                Collection<ArticleComponent> articleComponents = articleService.findAllArticleComponents(articleId);
                for (ArticleComponent articleComponent : articleComponents) {
                    articleService.removeComponent(articleComponent.getId());
                }
            }
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return getArticleDetail(mapping, form, request, response);
    }



    public ActionForward saveComponent(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {

        ArticleService articleService = ServiceContainer.get(ArticleService.class);
        ArticleComponent articleComponent = new ArticleComponent();
        ValidateInput validateInput = new ValidateInput();
        // Parsed outside the try like in saveWOGroup, so a bad 'id' escapes the method as
        // NumberFormatException.
        Long articleId = Long.valueOf(request.getParameter("id"));
        try {

            if (StringUtil.isBlank(request.getParameter("componentId"))) {
                ValidationData validationData = new ValidationData("componentId", null, Lang.getText("Value is required."));
                Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
                validationErrors.add(validationData);
                throw new ValidationException(validationErrors);
            }
            if (StringUtil.isBlank(request.getParameter("quantity"))) {
                ValidationData validationData = new ValidationData("quantity", null, Lang.getText("Value is required."));
                Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
                validationErrors.add(validationData);
                throw new ValidationException(validationErrors);
            }

            // Runs only after quantity is known to be non-blank; a value ValidateInput accepts but
            // Long.valueOf rejects fails below and reaches the error page through the generic
            // catch.
            if (!validateInput.isNumber(request.getParameter("quantity"))) {
                ValidationData validationData = new ValidationData("quantity", null, Lang.getText("Bad value. Input should be number."));
                Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
                validationErrors.add(validationData);
                throw new ValidationException(validationErrors);
            }

            Long componentId = Long.valueOf(request.getParameter("componentId"));
            Long quantity = Long.valueOf(request.getParameter("quantity"));

            articleComponent.setArticleId(articleId);
            articleComponent.setComponentId(componentId);
            articleComponent.setQuantity(quantity);

            articleService.insertComponent(articleComponent);

        } catch (ValidationException e) {
            request.setAttribute("validationErrors", e);
            request.setAttribute("componentId", request.getParameter("componentId"));
            request.setAttribute("quantity", request.getParameter("quantity"));
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return getArticleDetail(mapping, form, request, response);
    }

    //odstranim komponent podla Id
    public ActionForward removeComponent(ActionMapping mapping, ActionForm form,
                                         HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        try {
            ArticleService articleService = ServiceContainer.get(ArticleService.class);

            if (!StringUtil.isBlank(request.getParameter("componentConfId"))) {
                // Passed to the same removeComponent call that removeArticle feeds with
                // ArticleComponent ids; a blank value removes nothing.
                articleService.removeComponent(Long.valueOf(request.getParameter("componentConfId")));
            }
        } catch (Exception e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            return mapping.findForward("globalErrorPage");
        }

        return getArticleDetail(mapping, form, request, response);
    }


}
