/*
 * Serves the administration screens for access-control users, groups and services, and also
 * answers a few lookups about the logged-in user's own settings. Each action method fills a fresh
 * bean from request parameters and calls services obtained through ServiceLocator or a delegate
 * from getDelegate. It then puts the results into request attributes for the view and returns a
 * named Struts forward. A ConstraintException usually sends the user back to the same form with
 * the error under "exception", while other failures go to "globalErrorPage" under the JSP
 * exception attribute. Actions that change groups, services or memberships, and the admin save of
 * a user, also clear cached privileges in ACSCacheManager so the change takes effect.
 */
package se.melritix.kss.servlets.actions.acsadmin;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.service.acs.AcsGroupService;
import com.norlelor.wms.core.service.acs.AcsServiceService;
import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.handler.HandlerAdminService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.web.util.WMSLoginUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.properties.PropertyManager;
import com.lannezo.security.AuthenticationException;
import com.lannezo.security.jaas.ad.AdAuthenticationManager;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.lang.WMSUserProfileProvider;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServiceBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;
import se.melritix.kss.ejb.service.cases.DistrictVO;
import se.melritix.kss.ejb.service.handleradmin.CompositeHandlerAdminVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.servlets.util.EnumAwareConvertUtilsBean;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;

/**
 * Keeps no per-request data in fields. All working state passes through request attributes, the
 * HTTP session, or services looked up again on each call; the only field is the logger.
 */
public class AcsAction extends FocusBaseAction {
    /**
     * Used only by getLdapUser, to trace at debug level which directory property file is tried and
     * which one is loaded.
     */
    private static XDINLogger log = XDINCommonLogHandler.getLogger(AcsAction.class);

    /**
     * Asks the user service for the start page of the user named by WMSLoginUtil, not of any user
     * named in the request. Any exception, including a failed service lookup, yields the
     * call-center dispatch URL, so a failure never reaches the caller.
     */
    public String getUserStartPage(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        String startPage = "";
        try {
            AcsUserServiceRemote adminService = ServiceLocator.getService(AcsUserServiceRemote.class);
            startPage = adminService.getUserStartPage(WMSLoginUtil.getUserName());
        } catch (Exception e) {
            // Fallback used whenever the lookup or the call throws; a null returned by the service
            // is passed through unchanged.
            startPage = "callcenter?method=dispatch&dispatchPage=prepareCallcenter";
        }

        return startPage;
    }

    /**
     * Reads the preferred utility type from the logged-in user's stored record. Any exception,
     * such as a failed load or a null record causing a NullPointerException, returns ELECTRICITY
     * instead. A record that loads but holds no preference returns whatever
     * getPreferredUtilityType gives.
     */
    public UtilityType getUserPreferredUtilityType(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        try {
            AcsUserBeanData data = getUserByUserNameFromRequest();
            return data.getPreferredUtilityType();
        } catch (Exception e) {
            return UtilityType.ELECTRICITY;
        }
    }

    /**
     * Builds a lookup bean holding only the login user name and returns the bean the service loads
     * from it; the lookup bean itself is discarded. Exceptions are not caught here, so
     * getUserPreferredUtilityType and getUserRegionDistrict each apply their own fallback.
     */
    private AcsUserBeanData getUserByUserNameFromRequest() {
        AcsUserBeanData data = new AcsUserBeanData();
        data.setUserName(WMSLoginUtil.getUserName());
        AcsUserServiceRemote adminService = ServiceLocator.getService(AcsUserServiceRemote.class);
        data = adminService.loadUserByUserName(data);
        return data;
    }

    /**
     * Follows the same pattern as getUserStartPage but for the page number. The fallback is the
     * string "1", not a number, and a null from the service passes through.
     */
    public String getUserStartPageNo(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        String startPageNo = "";
        try {
            AcsUserServiceRemote adminService = ServiceLocator.getService(AcsUserServiceRemote.class);
            startPageNo = adminService.getUserStartPageNo(WMSLoginUtil.getUserName());
        } catch (Exception e) {
            startPageNo = "1";
        }
        return startPageNo;
    }

    /**
     * Returns the user's region and district ids under the keys "regionId" and "districtId". They
     * are cached in the HTTP session under "user_region_district", so the user record is loaded at
     * most once per session while both ids stay non-empty. All exceptions are swallowed, and the
     * value returned then depends on how far the steps got.
     */
    public Hashtable getUserRegionDistrict(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // This empty table is what comes back if the session attribute is not a Hashtable, because
        // the failing cast leaves this value in place and the catch below swallows the error.
        Hashtable<String, String> userRegionDistrict = new Hashtable<String, String>();
        try {

            AcsUserBeanData data = new AcsUserBeanData();
            HttpSession session_tmp = request.getSession();
            // The cast is unchecked. When the attribute is absent this becomes null, and if the
            // reload below then throws before the new table is created, null is what the method
            // returns.
            userRegionDistrict = (Hashtable) session_tmp.getAttribute("user_region_district");
            // Reloads from the user record when no table is cached or when either id is missing or
            // empty. Example: a cached table with regionId "3" and an empty districtId is
            // discarded and rebuilt from the record.
            if (userRegionDistrict == null ||
                    userRegionDistrict.equals("") ||
                    userRegionDistrict.get("regionId") == null ||
                    userRegionDistrict.get("regionId").equals("") ||
                    userRegionDistrict.get("districtId") == null ||
                    userRegionDistrict.get("districtId").equals("")) {
                // hasn't got region/district saved in the session
                data = getUserByUserNameFromRequest();

                // A new table is built instead of patching the cached one, so a half-filled
                // session entry is never updated in place.
                userRegionDistrict = new Hashtable<String, String>();
                // Hashtable rejects null values, so a user with no region or no district makes put
                // throw NullPointerException. The catch swallows it, the new table is returned
                // without being stored in the session, and the next call tries the load again.
                // Example: region present and district null gives a table holding only regionId.
                userRegionDistrict.put("regionId", data.getRegionId());
                userRegionDistrict.put("districtId", data.getDistrictId());
                // Stored only after both puts have succeeded, so the session never holds a table
                // built from a failed load.
                session_tmp.setAttribute("user_region_district", userRegionDistrict);
            }
        } catch (Exception e) {
        }

        return userRegionDistrict;
    }

    /**
     * Shows the user administration page in one of two modes. With a personalPage parameter it
     * shows the logged-in user's own record, found by the container's remote user name, together
     * with that user's handler and performer groups. Without it, it lists all groups for an
     * administrator. Both modes then load a district list and forward to "acsUser".
     */
    public ActionForward viewAcsUser(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response) throws IOException, ServletException {
        List<AcsUserBeanData> searchResult = null;
        List<AcsGroupBeanData> allgroups = null;
        List<CompositeHandlerAdminVO> userhandlinggroups = null;
        List<CompositePerformerVO> performerhandlinggroups = null;

        DistrictVO dvo = null;
        List<DistrictVO> districtList = null;

        try {
            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
            AcsUserBeanData search_params = new AcsUserBeanData();
            search_params.setActive("Y");

            AcsUserServiceRemote acsService = ServiceLocator.getService(AcsUserServiceRemote.class);
            HandlerAdminService handlerService = ServiceLocator.getLocalService(HandlerAdminService.class);
            AcsGroupService acsGroupService = ServiceLocator.getLocalService(AcsGroupService.class);

            // The parameter only has to be present. Its value, even an empty one, is copied onto
            // the bean and selects personal mode.
            if (request.getParameter("personalPage") != null) {
                AcsUserBeanData params = new AcsUserBeanData();
                // Uses the container's remote user here, whereas the lookup helpers above use
                // WMSLoginUtil.
                params.setUserName(request.getRemoteUser());

                params.setPersonalPage(request.getParameter("personalPage"));
                // The search filter carries both the user name and the personalPage value.
                searchResult = acsService.searchAcsUser(params);
                if (searchResult != null && searchResult.size() > 0) {
                    // The first hit replaces the filter bean. With no hit, the page is built from
                    // the filter bean, which holds only the name and the flag.
                    params = searchResult.get(0);
                }
                
                // Set again because the loaded bean replaced the one that carried it, so the view
                // sees the flag in either case.
                params.setPersonalPage(request.getParameter("personalPage"));
                request.setAttribute("params", params);

                // Only personal mode sets a region here. In admin mode the district query receives
                // whatever region the new bean started with.
                search_params.setRegionId(params.getRegionId());

                // These searches use the loaded user when one was found, otherwise the filter bean
                // with only a name.
                userhandlinggroups = (List) handlerService.searchUserHandlerGroups(params);
                request.setAttribute("userhandlinggroups", userhandlinggroups);

                performerhandlinggroups = (List) handlerService.searchPerformerHandlerGroups(params);
                request.setAttribute("performerhandlinggroups", performerhandlinggroups);

            } else {
                // In admin mode an empty filter bean asks for groups without criteria, and the
                // attribute is set only for a non-null result.
                allgroups = acsGroupService.searchAcsGroup(search_params_all_groups);
                if (allgroups != null) {
                    request.setAttribute("allgroups", allgroups);
                }
            }

            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);

            dvo = new DistrictVO();
            dvo.setRegionId(search_params.getRegionId());

            // Districts are fetched for the region decided above and exposed as "districtList".
            districtList = errandService.getDistrictListByRegion(dvo);

            request.setAttribute("districtList", districtList);

            return mapping.findForward("acsUser");

        } catch (Exception e) {
            // Any failure, including a service lookup, is wrapped in a ClientException and shown
            // on the global error page through the JSP exception attribute.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera användare skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }


    /**
     * Clears all cached privileges for every user and writes a short HTML confirmation straight to
     * the response stream.
     */
    public ActionForward dropAllPrivileges(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response)
            throws IOException, ServletException {

        try {

            ACSCacheManager.getInstance().dropAllPrivileges();
            ServletOutputStream out = response.getOutputStream();
            out.println("<html><body><h1>ACS Privileges reloaded !</h1></body></html>");

            // Returning null tells Struts the response is already complete, so no forward or view
            // rendering follows.
            return null;

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera användare skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Looks a user name up in the directory, then checks whether that user is already registered
     * locally. It loads connection settings from a property file chosen by application node and
     * fetches the directory entry when directory authentication is on. If a local user with an id
     * exists, the stored user replaces the directory data and that user's districts and handler
     * groups are added. The full group list is always added, and the result is shown on
     * "acsCheckLdapUser".
     */
    public ActionForward getLdapUser(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
            throws IOException, ServletException {

        Vector allgroups = null;
        String value = "";
        Vector userhandlinggroups = null;
        Vector performerhandlinggroups = null;

        DistrictVO dvo = null;
        Vector districtList = null;

        try {

            AcsUserBeanData ldapuobj = new AcsUserBeanData();
            AcsUserBeanData uobj = new AcsUserBeanData();

            NamingEnumeration namingenumeration = null;

            Properties prop = new Properties();
            // The application node name selects the property file. A null or empty node skips the
            // search loop and goes straight to the default file.
            String systemId = PropertyManager.getInstance().getAppNode();

            // Try to load system specific property file
            InputStream is = null;
            // Tries ever shorter suffixes. Example: node "prod-a-1" tries
            // active_directory.properties.prod-a-1, then .prod-a, then .prod, and falls back to
            // the default file when none of them exists.
            while (is == null && systemId != null && systemId.length() > 0) {
                String path = "/WEB-INF/conf/security/active_directory.properties."
                        + systemId;
                log.debug("Trying to load " + path);
                is = getServlet().getServletContext().getResourceAsStream(path);

                // If still not found we will try to shorten with - last part
                if (is == null) {
                    // Cuts at the last hyphen, so each round drops one trailing segment of the
                    // node name.
                    if (systemId.contains("-")) {
                        systemId = systemId.substring(0, systemId
                                .lastIndexOf('-'));
                    } else {
                        // With no hyphen left there is no shorter name to try, and the null ends
                        // the loop.
                        systemId = null;
                    }
                } else
                // Found and use it
                {
                    log.debug("Found and used: " + path);
                    // A non-null stream also ends the loop after loading, so the most specific
                    // existing file wins.
                    prop.load(is);
                }
            }

            // Reached only when no node-specific file was found. If the default file is also
            // missing, getResourceAsStream gives null and Properties.load throws
            // NullPointerException, which ends in the generic handler.
            if (is == null) {
                // Use the default if no other found
                log.debug("Trying default setting");
                prop.load(getServlet().getServletContext().getResourceAsStream(
                        "/WEB-INF/conf/security/active_directory.properties"));
            }
            // With directory authentication on, a blank name is rejected before any directory
            // call. With it off, the requested name is used as it is and no directory lookup
            // happens.
            if (WMSConfig.getServerProperty().useADAuthentication()) {
                                
                String user = request.getParameter("userName");
                // The ParameterException handler below shows this message on the same check page
                // rather than the error page.
                if(StringUtil.isBlank(user)) throw new ParameterException("Du måste ange ett användarnamn att söka på!");
                
                // getUser receives the loaded properties, so the file chosen above decides the
                // settings used for this lookup.
                namingenumeration = AdAuthenticationManager.getUser(request.getParameter("userName"), prop);
                // Throws NamingException when nothing matches, which sends the message back to the
                // check page under "exception".
                populateUserAD(namingenumeration, ldapuobj);
            } else {
                ldapuobj.setUserName(request.getParameter("userName"));
            }

            // Set first with the directory data so the page has something to show even for an
            // unregistered user. It is replaced below when a stored user exists.
            request.setAttribute("ldapuserobj", ldapuobj);

            // The delegate is built from the current request and response and serves every service
            // call that follows.
            AcsAdminServicesDelegate delegate = (AcsAdminServicesDelegate) getDelegate(AcsAdminServicesDelegate.class, request, response);
            // Only a non-empty name is checked against the local users.
            if (!ldapuobj.getUserName().equals("")) {
                uobj.setUserName(ldapuobj.getUserName());
                // The loaded bean counts as registered only when it carries a non-empty user id;
                // otherwise the directory data stays on the page.
                uobj = delegate.loadUserByUserName(uobj);

                if (uobj.getUserId() != null && !uobj.getUserId().equals("")) {
                    // loadUser is called with the bean holding the found id, and its result
                    // replaces the directory bean under the same attribute name.
                    uobj = delegate.loadUser(uobj);
                    request.setAttribute("ldapuserobj", uobj);

                    CaseServicesDelegate case_delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
                    dvo = new DistrictVO();
                    // Districts follow the stored user's region, not anything from the directory.
                    dvo.setRegionId(uobj.getRegionId());

                    districtList = (Vector) case_delegate.getDistrictListByRegion(dvo);
                    request.setAttribute("districtList", districtList);


                    userhandlinggroups = (Vector) delegate.searchUserHandlerGroups(uobj);
                    request.setAttribute("userhandlinggroups", userhandlinggroups);

                    performerhandlinggroups = (Vector) delegate.searchPerformerHandlerGroups(uobj);
                    request.setAttribute("performerhandlinggroups", performerhandlinggroups);

                }
            }

            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
            // Loaded in every successful branch, including when the name is not registered
            // locally.
            allgroups = (Vector) delegate.searchAcsGroup(search_params_all_groups);
            if (allgroups != null) {
                request.setAttribute("allgroups", allgroups);
            }

            return mapping.findForward("acsCheckLdapUser");
        } catch (ParameterException ace) {
            request.setAttribute("javax.servlet.jsp.jspException", ace);
            return mapping.findForward("acsCheckLdapUser");
        } catch (AuthenticationException ace) {
            request.setAttribute("javax.servlet.jsp.jspException", ace);
            return mapping.findForward("globalErrorPage");
        } catch (NamingException ace) {
            request.setAttribute("exception", ace);
            return mapping.findForward("acsCheckLdapUser");
        } catch (Exception e) {
            XDINCommonLogHandler.error(AcsAction.class, "Exc: " + e, e);
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när kontrollen av användaren i LDAP skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".getLdapUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            XDINCommonLogHandler.error(this.getClass(), "Exc: " + e, e);
            return mapping.findForward("globalErrorPage");
        }
    }

    // Copies the attributes of the first AD search hit into the user bean
    private void populateUserAD(NamingEnumeration namingenumeration, AcsUserBeanData ldapuobj) throws NamingException {
        // Only the first search result is used, and any further hits are ignored.
        if (namingenumeration.hasMore()) {
            SearchResult searchresult = (SearchResult) namingenumeration.next();
            // A result without attributes leaves the bean unchanged and raises nothing.
            Attributes attributes = searchresult.getAttributes();
            if (attributes != null) {
                NamingEnumeration namingenumeration1 = attributes.getAll();
                // Walks every attribute and every value. A multi-valued attribute writes each
                // String value in turn, so the last value wins.
                for (; namingenumeration1.hasMoreElements(); ) {
                    Attribute attribute = (Attribute) namingenumeration1.next();
                    String s2 = attribute.getID();
                    NamingEnumeration namingenumeration2 = attribute.getAll();
                    for (; namingenumeration2.hasMoreElements(); ) {
                        Object objVal = namingenumeration2.nextElement();
                        // Values that are not Strings, such as binary attributes returned as byte
                        // arrays, are logged at info level and skipped.
                        if (objVal instanceof String) {
                            String value = (String) objVal;
                            // Only these five attribute ids are copied, and all others are
                            // ignored. The "description" attribute fills the company field.
                            if (s2.equals("sAMAccountName")) {
                                ldapuobj.setUserName(value);
                            } else if (s2.equals("givenName")) {
                                ldapuobj.setFirstName(value);
                            } else if (s2.equals("sn")) {
                                ldapuobj.setLastName(value);
                            } else if (s2.equals("description")) {
                                ldapuobj.setCompany(value);
                            } else if (s2.equals("mail")) {
                                ldapuobj.setEmail(value);
                            }
                        } else {
                            XDINCommonLogHandler.info(this.getClass(), "Attribute " + s2 + " is type: " + objVal.getClass().getName());
                        }
                    }
                }
            }
        } else {
            // An empty result becomes a NamingException, which getLdapUser shows on the check
            // page.
            throw new NamingException("The user was not found");
        }
    }

    /**
     * Shows one user with group, district and handler-group data on the "acsSelectedUser" view.
     * The user bean is filled from matching request parameters with Struts RequestUtils.populate.
     */
    public ActionForward selectAcsUser(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {
        List<AcsGroupBeanData> allgroups = null;
        Collection<CompositeHandlerAdminVO> userhandlinggroups = null;
        Collection<CompositePerformerVO> performerhandlinggroups = null;

        DistrictVO dvo = null;
        Collection<DistrictVO> districtList = null;

        try {
            AcsUserBeanData params = new AcsUserBeanData();
            RequestUtils.populate(params, request);

            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();

            AcsUserServiceRemote userService = ServiceLocator.getService(AcsUserServiceRemote.class);
            AcsGroupService groupService = ServiceLocator.getLocalService(AcsGroupService.class);
            HandlerAdminService handlerService = ServiceLocator.getLocalService(HandlerAdminService.class);
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);

            // An empty filter asks for all groups, and the attribute is set only for a non-null
            // result.
            allgroups = groupService.searchAcsGroup(search_params_all_groups);
            if (allgroups != null)
                request.setAttribute("allgroups", allgroups);

            // The loaded user goes under "usergroup", and its stored region, not a posted one,
            // selects the districts.
            AcsUserBeanData uobj = userService.loadAcsUser(params);
            request.setAttribute("usergroup", uobj);

            dvo = new DistrictVO();
            dvo.setRegionId(uobj.getRegionId());
            districtList = errandService.getDistrictListByRegion(dvo);
            request.setAttribute("districtList", districtList);

            // Both handler-group searches use the request-filled bean, not the loaded user, so
            // they depend only on what the request sent.
            userhandlinggroups = handlerService.searchUserHandlerGroups(params);
            performerhandlinggroups = handlerService.searchPerformerHandlerGroups(params);

            request.setAttribute("userhandlinggroups", userhandlinggroups);
            request.setAttribute("performerhandlinggroups", performerhandlinggroups);

            return mapping.findForward("acsSelectedUser");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att läsa upp grupper skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Prepares the same "acsSelectedUser" view with no user selected. It sets districts for an
     * empty filter and all groups, and no user or handler-group attributes.
     */
    public ActionForward resetAcsUser(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) throws IOException, ServletException {
        List<AcsGroupBeanData> allgroups = null;

        DistrictVO dvo = null;
        List<DistrictVO> districtList = null;

        try {
            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
            AcsGroupService acsGroupService = ServiceLocator.getLocalService(AcsGroupService.class);
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);

            // No region is set, so the district list is whatever the service returns for an empty
            // filter.
            dvo = new DistrictVO();
            districtList = errandService.getDistrictListByRegion(dvo);
            request.setAttribute("districtList", districtList);

            allgroups = acsGroupService.searchAcsGroup(search_params_all_groups);
            if (allgroups != null)
                request.setAttribute("allgroups", allgroups);

            return mapping.findForward("acsSelectedUser");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att läsa upp grupper skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".resetAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Saves a new or changed user from the user form, for both administrators and users on their
     * personal page. It collects group selections plus handler-group and performer-group rows from
     * numbered parameters and prepares every list the form needs. It stores everything in one
     * service call, then saves the locale profile and reloads the handler groups. Finally it
     * clears cached privileges for that user on an admin edit and sets or removes the single
     * sign-on cookie.
     */
    public ActionForward storeOrCreateAcsUser(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response) throws IOException, ServletException {
        AcsUserBeanData params = new AcsUserBeanData();
        Vector searchResult = null;
        Collection<AcsUserGroupVO> selectedgroups = null;
        AcsUserGroupVO augvo = null;
        List<AcsGroupBeanData> allgroups = null;
        Vector updatedUserhandlinggroups = null;
        Collection<UserHandlingGroupBeanData> userhandlinggroups = null;
        Collection<PerformerGroupUserBeanData> updatedUserPerformergroups = null;
        UserHandlingGroupBeanData uhgbd = null;
        PerformerGroupUserBeanData upgbd = null;

        DistrictVO dvo = null;
        List<DistrictVO> districtList = null;
        Vector performerhandlinggroups = null;

        try {

            // Uses a BeanUtilsBean built with EnumAwareConvertUtilsBean as converter, not
            // RequestUtils.populate, so each parameter is converted by that converter. Every
            // parameter is offered to the bean and matched by property name.
            BeanUtilsBean beanUtilsBean = new BeanUtilsBean(new EnumAwareConvertUtilsBean(), new PropertyUtilsBean());
            beanUtilsBean.populate(params, request.getParameterMap());

            // Exposed before saving so that a ConstraintException can redisplay what was entered.
            request.setAttribute("params", params);

            // The personalPage parameter must be present, because when it is absent getParameter
            // returns null and equals throws into the generic handler. An empty value marks an
            // admin edit, and only then are group selections read. Otherwise selectedgroups stays
            // null and that null is passed to the store.
            if (request.getParameter("personalPage").equals("")) {
                selectedgroups = new Vector<AcsUserGroupVO>();
                // Each selected group id becomes one AcsUserGroupVO. With no selection the list is
                // empty rather than null.
                if (request.getParameterValues("selgroupid") != null) {
                    String[] selgroupidarr = request.getParameterValues("selgroupid");
                    for (int i = 0; i < selgroupidarr.length; i++) {
                        augvo = new AcsUserGroupVO();
                        augvo.setGroupId(selgroupidarr[i]);
                        selectedgroups.add(augvo);
                    }
                }
                request.setAttribute("selectedgroups", selectedgroups);
            }

            // The provider registered for UserProfileProvider is cast to WMSUserProfileProvider.
            // Any other registered type throws ClassCastException here, before anything is saved.
            WMSUserProfileProvider provider = (WMSUserProfileProvider) com.lannezo.lang.util.ioc.LangContainer.getObject(com.lannezo.lang.provider.UserProfileProvider.class);
            UserProfile userProfile = new UserProfile();
            // The profile takes the name as posted on the form, not from the saved user, and the
            // locale from the "lang.profile.locale.request" parameter.
            userProfile.setUsername(params.getUserName());
            userProfile.setLocale(LangUtil.getLocale(request.getParameter("lang.profile.locale.request")));

            // Rows are read as HandlingGroupId1, HandlingGroupId2 and so on, starting at 1. The
            // loop stops at the first missing number, so rows 1, 2 and 4 yield two entries and row
            // 4 is dropped.
            int row = 1;
            updatedUserhandlinggroups = new Vector<UserHandlingGroupBeanData>();
            while (request.getParameter("HandlingGroupId" + row) != null) {
                uhgbd = new UserHandlingGroupBeanData();
                uhgbd.setHandlingGroupId(request.getParameter("HandlingGroupId" + row));
                uhgbd.setOldSortOrder(request.getParameter("OldSortOrder" + row));
                uhgbd.setSortOrder(request.getParameter("SortOrder" + row));
                // Every row gets the user id from the form bean rather than from its own row
                // parameters.
                uhgbd.setUserId(params.getUserId());
                uhgbd.setPreferedContactId(request.getParameter("preferedContactId" + row));
                row++;
                updatedUserhandlinggroups.addElement(uhgbd);
            }

            // Performer rows follow the same numbering rule with their own names. Their sort-order
            // and contact fields carry a leading "p" so they stay apart from handling-group fields
            // with the same row number.
            row = 1;
            updatedUserPerformergroups = new Vector<PerformerGroupUserBeanData>();
            while (request.getParameter("performerUnitId" + row) != null) {
                upgbd = new PerformerGroupUserBeanData();
                upgbd.setPerformerUnitId(request.getParameter("performerUnitId" + row));
                upgbd.setDistrictId(request.getParameter("districtId" + row));
                upgbd.setCaseTypeId(request.getParameter("caseTypeId" + row));
                upgbd.setOldSortOrder(request.getParameter("pOldSortOrder" + row));
                upgbd.setSortOrder(request.getParameter("pSortOrder" + row));
                upgbd.setUserId(params.getUserId());
                upgbd.setPreferedContactId(request.getParameter("pPreferedContactId" + row));
                row++;
                updatedUserPerformergroups.add(upgbd);
            }

            HandlerAdminService handlerService = ServiceLocator.getLocalService(HandlerAdminService.class);
            AcsGroupService groupService = ServiceLocator.getLocalService(AcsGroupService.class);
            AcsUserServiceRemote acsUserService = ServiceLocator.getService(AcsUserServiceRemote.class);
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);

            // For a user that already has an id, the current handler and performer groups are
            // loaded before saving. A ConstraintException from the store then still finds them in
            // the request when the form is redisplayed.
            if (!params.getUserId().equals("")) {
                userhandlinggroups = (Vector) handlerService.searchUserHandlerGroups(params);
                request.setAttribute("userhandlinggroups", userhandlinggroups);
                performerhandlinggroups = (Vector) handlerService.searchPerformerHandlerGroups(params);
                request.setAttribute("performerhandlinggroups", performerhandlinggroups);
            }
            // The group list and district list are also set before the store, for the same reason.
            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
            allgroups = groupService.searchAcsGroup(search_params_all_groups);
            if (allgroups != null)
                request.setAttribute("allgroups", allgroups);

            dvo = new DistrictVO();
            // Districts follow the region as posted, not as stored.
            dvo.setRegionId(params.getRegionId());

            districtList = errandService.getDistrictListByRegion(dvo);

            request.setAttribute("districtList", districtList);

            // Saves the user together with the group, handling-group and performer-group lists in
            // one call. The returned bean replaces the form bean for the rest of the method.
            params = acsUserService.storeOrCreateAcsUser(params, selectedgroups, updatedUserhandlinggroups, updatedUserPerformergroups);
            // The locale is stored on the user's row (ACS_USER), so only once that row exists.
            provider.setProfile(userProfile);
            // Replaces the earlier attribute with the saved bean.
            request.setAttribute("params", params);

            // The result list holds just the saved user, so the page shows it as the only search
            // hit.
            searchResult = new Vector<Object>();
            searchResult.addElement(params);
            request.setAttribute("searchResult", searchResult);

            // update performerhandlergroups and handlergroups after sort order is done
            userhandlinggroups = (Vector) handlerService.searchUserHandlerGroups(params);
            request.setAttribute("userhandlinggroups", userhandlinggroups);
            performerhandlinggroups = (Vector) handlerService.searchPerformerHandlerGroups(params);
            request.setAttribute("performerhandlinggroups", performerhandlinggroups);

            // Only an admin edit can change group membership, so only then is this user's cached
            // privilege set dropped. A cache failure becomes a ClientException after the save has
            // already happened.
            if (request.getParameter("personalPage").equals(""))
                dropUserInACSCache(params.getUserName());
            
            /* Handle single sign-on cookie */
            if ((System.getProperty("singlesignon") != null)
                    && System.getProperty("singlesignon").equalsIgnoreCase("true")) {
                // Runs only when the JVM system property "singlesignon" equals "true", ignoring
                // case. An "autologin" value of "Y" adds the cookie, and any other value or none
                // removes it.
                if (request.getParameter("autologin") != null && request.getParameter("autologin").equals("Y")) {
                    com.lannezo.security.SingleSignOn.addSingleSignOnCookie(request, response);
                } else {
                    com.lannezo.security.SingleSignOn.removeSingleSignOnCookie(request, response);
                }
            }
            // Forwards to the same form, which now carries the saved user and the refreshed
            // groups.
            return mapping.findForward("acsUser");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("acsUser");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när registrera/uppdatera användare skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".storeOrCreateAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }


    /**
     * Deletes a user and returns to the user page with a fresh user list. It uses
     * AcsAdminServicesDelegate from getDelegate instead of ServiceLocator. Form data, group
     * selections and handler groups go into the request before the delete so that a
     * ConstraintException can redisplay them. After a successful delete they are removed so the
     * form comes back empty.
     */
    public ActionForward removeAcsUser(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {
        Vector allgroups = null;
        Vector searchResult = null;
        Vector selectedgroups = null;
        AcsUserGroupVO augvo = null;
        Vector userhandlinggroups = null;
        Vector performerhandlinggroups = null;

        try {
            AcsUserBeanData params = new AcsUserBeanData();
            RequestUtils.populate(params, request);

            request.setAttribute("params", params);

            // Built from "selgroupid" as in storeOrCreateAcsUser, but used only for redisplay,
            // since only the user bean is passed to the delete.
            selectedgroups = new Vector<AcsUserGroupVO>();
            if (request.getParameterValues("selgroupid") != null) {
                String[] selgroupidarr = request.getParameterValues("selgroupid");
                for (int i = 0; i < selgroupidarr.length; i++) {
                    augvo = new AcsUserGroupVO();
                    augvo.setGroupId(selgroupidarr[i]);
                    selectedgroups.addElement(augvo);
                }
            }
            request.setAttribute("selectedgroups", selectedgroups);

            AcsAdminServicesDelegate delegate = (AcsAdminServicesDelegate)
                    getDelegate(AcsAdminServicesDelegate.class, request, response);

            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
            allgroups = (Vector) delegate.searchAcsGroup(search_params_all_groups);
            if (allgroups != null)
                request.setAttribute("allgroups", allgroups);

            // Read before the delete, while the user and its groups still exist.
            userhandlinggroups = (Vector) delegate.searchUserHandlerGroups(params);
            request.setAttribute("userhandlinggroups", userhandlinggroups);
            performerhandlinggroups = (Vector) delegate.searchPerformerHandlerGroups(params);
            request.setAttribute("performerhandlinggroups", performerhandlinggroups);

            // Deletes by the request-filled bean, so the posted user id identifies the row.
            delegate.removeAcsUser(params);
            // An empty filter bean asks for users without criteria.
            searchResult = (Vector) delegate.searchAcsUser(new AcsUserBeanData());

            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            // Clearing these makes the form show no selected user after the delete.
            request.removeAttribute("params");
            request.removeAttribute("selectedgroups");
            request.removeAttribute("userhandlinggroups");

            return mapping.findForward("acsUser");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("acsUser");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ta bort användare skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".removeAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Searches users by the criteria posted from the user form and shows them along with districts
     * for the posted region and all groups.
     */
    public ActionForward searchAcsUser(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {
        Vector searchResult = null;
        List<AcsGroupBeanData> allgroups = null;

        DistrictVO dvo = null;
        List<DistrictVO> districtList = null;

        try {
            AcsUserBeanData search_params = new AcsUserBeanData();
            BeanUtilsBean beanUtilsBean = new BeanUtilsBean(new EnumAwareConvertUtilsBean(), new PropertyUtilsBean());
            beanUtilsBean.populate(search_params, request.getParameterMap());
            // With the id blanked, a user id posted with the form never limits the result to one
            // user; every other field still acts as a criterion.
            search_params.setUserId("");  // prevent searching by id
            // The view receives the filter itself, with the id already blanked.
            request.setAttribute("params", search_params);

            AcsUserServiceRemote adminService = ServiceLocator.getService(AcsUserServiceRemote.class);
            AcsGroupService groupService = ServiceLocator.getLocalService(AcsGroupService.class);
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);

            // The cast requires the service to return a Vector. Any other list type throws
            // ClassCastException into the generic handler.
            searchResult = (Vector) adminService.searchAcsUser(search_params);
            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            dvo = new DistrictVO();
            dvo.setRegionId(search_params.getRegionId());

            districtList = errandService.getDistrictListByRegion(dvo);
            request.setAttribute("districtList", districtList);

            AcsGroupBeanData search_params_all_groups = new AcsGroupBeanData();
            allgroups = groupService.searchAcsGroup(search_params_all_groups);
            if (allgroups != null)
                request.setAttribute("allgroups", allgroups);

            return mapping.findForward("acsUser");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning på användare skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".searchAcsUser()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


    /**
     * Opens the group page with active groups as the result list and all services for choosing
     * group rights.
     */
    public ActionForward viewAcsGroup(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) throws IOException, ServletException {
        List<AcsGroupBeanData> searchResult = null;
        List<AcsServiceBeanData> allservices = null;

        try {

            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);
            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);
            AcsGroupBeanData search_params = new AcsGroupBeanData();
            // Only active groups are listed on first display, whereas the search action sets no
            // such filter itself.
            search_params.setActive("Y");
            searchResult = acsGroupService.searchAcsGroup(search_params);
            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            return mapping.findForward("acsGroup");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera grupp skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewAcsGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Validates and saves a group and its service rights, then clears all cached privileges. The
     * name must be present and, ignoring case, not used by another group. The rights come from
     * numbered rows of the request.
     */
    public ActionForward storeOrCreateAcsGroup(ActionMapping mapping,
                                               ActionForm form,
                                               HttpServletRequest request,
                                               HttpServletResponse response)
            throws IOException, ServletException {

        Vector searchResult = null;
        Vector selectedservices = null;
        AcsGroupRightVO agrvo = null;
        List<AcsServiceBeanData> allservices = null;

        try {
            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);
            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);
            AcsGroupBeanData params = new AcsGroupBeanData();
            // Fills only properties whose names match request parameters, and the rest keep their
            // bean defaults.
            RequestUtils.populate(params, request);

            // Exposed before validation so a rejected name can be shown again.
            request.setAttribute("params", params);

            if (StringUtil.isBlank(params.getGroupName())) {
                throw new ParameterException("The group name is missing!");
            }

            AcsGroupBeanData searchFilter = new AcsGroupBeanData();
            searchFilter.setGroupName(params.getGroupName());
            // Every hit is compared again below, case-insensitively, so only a real name clash
            // with another group rejects the save.
            List<AcsGroupBeanData> existingGroupList = acsGroupService.searchAcsGroup(searchFilter);

            // A hit with the same id as the submitted group is the group itself and is skipped,
            // which lets a group change only the case of its name. Example: with an existing
            // "Admins" of id 5, saving "admins" with id 5 passes, while saving it with id 7 or
            // with no id is rejected.
            for (AcsGroupBeanData existingGroup : existingGroupList) {
                if (!existingGroup.getGroupId().equals(params.getGroupId())) {
                    if (existingGroup.getGroupName().equalsIgnoreCase(params.getGroupName())) {
                        throw new ParameterException("Group with this name already exists.");
                    }
                }
            }

            // Rights rows are read as serviceId1, serviceId2 and so on until the first missing
            // number, so a gap ends the list early, as with the user form rows.
            selectedservices = new Vector<AcsGroupRightVO>();
            int row = 1;
            while (request.getParameter("serviceId" + row) != null) {
                agrvo = new AcsGroupRightVO();
                agrvo.setServiceId(request.getParameter("serviceId" + row));
                // A missing access parameter arrives as null and passes through KSSUtil.NVL before
                // being set on the row.
                agrvo.setAccessRead(KSSUtil.NVL(request.getParameter("accessRead" + row)));
                agrvo.setAccessCreate(KSSUtil.NVL(request.getParameter("accessCreate" + row)));
                agrvo.setAccessModify(KSSUtil.NVL(request.getParameter("accessModify" + row)));
                agrvo.setAccessDelete(KSSUtil.NVL(request.getParameter("accessDelete" + row)));
                row++;
                selectedservices.addElement(agrvo);
            }
            request.setAttribute("selectedservices", selectedservices);


            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            // Loaded before the store so that a ConstraintException can still show the service
            // list.
            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            // Saves the group and its rights in one call, and the returned bean replaces the form
            // bean.
            params = acsGroupService.storeOrCreateGroup(params, selectedservices);
            request.setAttribute("params", params);

            searchResult = new Vector<Object>();
            searchResult.addElement(params);

            request.setAttribute("searchResult", searchResult);

            // Rights have changed, so every user's cached privileges are cleared. A failure here
            // surfaces after the group is already saved.
            dropACSCache();

            return mapping.findForward("acsGroup");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("acsGroup");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när registrera/uppdatera grupp skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".storeOrCreateAcsGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Deletes a group only when no user belongs to it and it has no rights left. It then refreshes
     * the service and group lists, blanks the form and clears all cached privileges. Each refusal
     * is a ConstraintException shown on the group page.
     */
    public ActionForward removeAcsGroup(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response)
            throws IOException, ServletException {

        List<AcsServiceBeanData> allservices = null;
        List<AcsGroupBeanData> searchResult = null;

        try {
            AcsGroupBeanData params = new AcsGroupBeanData();
            RequestUtils.populate(params, request);
            request.setAttribute("params", params);

            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);
            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);
            AcsUserServiceRemote acsUserService = ServiceLocator.getService(AcsUserServiceRemote.class);

            // Both checks run before the delete, so a refused delete changes nothing. Membership
            // is checked first, so a group with both users and rights reports the user message.
            if (!acsUserService.getAcsUsersInGroup(params.getGroupId()).isEmpty()) {
                throw new ConstraintException("Cannot delete the group. There is at least one user connected to this group.");
            }

            AcsGroupBeanData loadedGroup = acsGroupService.loadGroup(params);

            // A null rights list counts as empty.
            if (loadedGroup.getGroupRightList() != null && !loadedGroup.getGroupRightList().isEmpty()) {
                throw new ConstraintException("Cannot delete the group. There is at least one service connected to this group.");
            }

            acsGroupService.removeAcsGroup(params);

            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            // An empty filter lists groups without criteria.
            searchResult = acsGroupService.searchAcsGroup(new AcsGroupBeanData());

            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            // Dropping params makes the form come back blank after a successful delete.
            request.removeAttribute("params");

            dropACSCache();

            return mapping.findForward("acsGroup");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("acsGroup");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ta bort grupp skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".removeAcsGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Searches groups by the posted criteria and shows them together with all services on the
     * group page.
     */
    public ActionForward searchAcsGroup(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response)
            throws IOException, ServletException {

        List<AcsGroupBeanData> searchResult = null;
        List<AcsServiceBeanData> allservices = null;

        try {
            AcsGroupBeanData search_params = new AcsGroupBeanData();
            RequestUtils.populate(search_params, request);
            // Blanked so that a group id posted by the form never limits the search.
            search_params.setGroupId(""); // prevent searching by id
            request.setAttribute("params", search_params);

            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);
            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);

            searchResult = acsGroupService.searchAcsGroup(search_params);

            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            return mapping.findForward("acsGroup");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning på grupper skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".searchAcsGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Opens one group for editing. The search runs with the posted bean, including any group id,
     * and then the full group is loaded and its rights become "selectedservices" for the form.
     */
    public ActionForward loadAcsGroup(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
            throws IOException, ServletException {

        List<AcsGroupBeanData> searchResult = null;
        List<AcsServiceBeanData> allservices = null;

        try {
            AcsGroupBeanData search_params = new AcsGroupBeanData();
            RequestUtils.populate(search_params, request);
            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);
            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);

            // Unlike searchAcsGroup, the id is kept, so the posted id is part of this search
            // filter.
            searchResult = acsGroupService.searchAcsGroup(search_params);
            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            // The loaded group replaces the filter bean and is what the form shows under "params".
            search_params = acsGroupService.loadGroup(search_params);
            request.setAttribute("params", search_params);

            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            // Rights come from the loaded group, and the attribute is whatever getGroupRightList
            // returns, possibly null.
            request.setAttribute("selectedservices", search_params.getGroupRightList());

            return mapping.findForward("acsGroup");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning på grupper skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".searchAcsGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Shows one group's services on "acsSelectedGroup", with all services plus the loaded group
     * under "groupservices". The group attribute is set only when loadGroup returns non-null.
     */
    public ActionForward selectAcsGroupServices(ActionMapping mapping,
                                                ActionForm form,
                                                HttpServletRequest request,
                                                HttpServletResponse response) throws IOException, ServletException {
        List<AcsServiceBeanData> allservices = null;
        try {
            AcsGroupBeanData params = new AcsGroupBeanData();
            RequestUtils.populate(params, request);

            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);
            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);


            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            // The group is loaded from the request-filled bean, so the posted group id selects it.
            AcsGroupBeanData groupservices = acsGroupService.loadGroup(params);
            if (groupservices != null)
                request.setAttribute("groupservices", groupservices);


            return mapping.findForward("acsSelectedGroup");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att läsa upp tjänster skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".selectAcsGroupServices()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Shows the same "acsSelectedGroup" view with all services and no "groupservices" attribute.
     */
    public ActionForward resetAcsGroupServices(ActionMapping mapping,
                                               ActionForm form,
                                               HttpServletRequest request,
                                               HttpServletResponse response) throws IOException, ServletException {
        List<AcsServiceBeanData> allservices = null;
        try {

            AcsServiceBeanData search_params_all_services = new AcsServiceBeanData();
            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);

            allservices = acsServiceService.searchAcsService(search_params_all_services);
            if (allservices != null)
                request.setAttribute("allservices", allservices);

            return mapping.findForward("acsSelectedGroup");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att läsa upp tjänster skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".resetAcsGroupServices()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }


    /**
     * Opens the service page listing only active services.
     */
    public ActionForward viewAcsService(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response)
            throws IOException, ServletException {

        List<AcsServiceBeanData> searchResult = null;


        try {

            AcsServiceBeanData search_params = new AcsServiceBeanData();
            search_params.setActive("Y");
            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);

            searchResult = acsServiceService.searchAcsService(search_params);
            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            return mapping.findForward("acsService");

        } catch (Exception e) {

            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera tjänst skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewAcsService()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Validates and saves a service, then clears all cached privileges. The name must be present
     * and, ignoring case, not used by another service. The same id rule as for groups applies: a
     * hit with the submitted id is the service itself.
     */
    public ActionForward storeOrCreateAcsService(ActionMapping mapping,
                                                 ActionForm form,
                                                 HttpServletRequest request,
                                                 HttpServletResponse response)
            throws IOException, ServletException {

        Vector searchResult = null;

        try {

            AcsServiceBeanData params = new AcsServiceBeanData();
            RequestUtils.populate(params, request);
            request.setAttribute("params", params);

            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);

            if (StringUtil.isBlank(params.getServiceName())) {
                throw new ParameterException("The service name is missing!");
            }

            AcsServiceBeanData searchFilter = new AcsServiceBeanData();
            searchFilter.setServiceName(params.getServiceName());

            // The loop below rechecks each hit case-insensitively. Example: with an existing
            // "Reports" of id 2, saving "REPORTS" with id 2 passes, while any other id or none is
            // rejected.
            List<AcsServiceBeanData> existingServiceList = acsServiceService.searchAcsService(searchFilter);

            for (AcsServiceBeanData existingService : existingServiceList) {
                if (!existingService.getServiceId().equals(params.getServiceId())) {
                    if (existingService.getServiceName().equalsIgnoreCase(params.getServiceName())) {
                        throw new ParameterException("Service with this name already exists.");
                    }
                }
            }

            // The returned bean replaces the form bean and becomes the single search result.
            params = acsServiceService.storeOrCreateService(params);

            request.setAttribute("params", params);

            searchResult = new Vector<Object>();
            searchResult.addElement(params);

            request.setAttribute("searchResult", searchResult);

            // Cleared after the save, so a cache failure surfaces after the service is already
            // stored.
            dropACSCache();

            return mapping.findForward("acsService");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("acsService");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när registrera/uppdatera tjänst skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".storeOrCreateAcsService()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Deletes a service only when no group includes it, then lists services without criteria,
     * blanks the form and clears all cached privileges.
     */
    public ActionForward removeAcsService(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response)
            throws IOException, ServletException {

        List<AcsServiceBeanData> searchResult = null;

        try {
            AcsServiceBeanData params = new AcsServiceBeanData();
            RequestUtils.populate(params, request);
            request.setAttribute("params", params);

            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);
            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);

            // Checked before the delete, so a refusal changes nothing and returns to the service
            // page under "exception".
            if (!acsGroupService.searchAcsGroupByService(params.getServiceId()).isEmpty()) {
                throw new ConstraintException("Cannot delete the service. At least one group exists which include this service.");
            }

            acsServiceService.removeAcsService(params);

            searchResult = acsServiceService.searchAcsService(new AcsServiceBeanData());

            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            request.removeAttribute("params");

            dropACSCache();

            return mapping.findForward("acsService");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("acsService");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när ta bort tjänst skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".removeAcsService()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Searches services by the posted criteria. Two beans are filled from the same request: one
     * keeps the posted id for redisplay, and the other has its id blanked so it never limits the
     * search.
     */
    public ActionForward searchAcsService(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response)
            throws IOException, ServletException {

        List<AcsServiceBeanData> searchResult = null;

        try {

            AcsServiceBeanData params = new AcsServiceBeanData();
            AcsServiceBeanData search_params = new AcsServiceBeanData();

            RequestUtils.populate(params, request);
            RequestUtils.populate(search_params, request);
            search_params.setServiceId(""); // to prevent searching by id
            request.setAttribute("params", params);

            AcsServiceService acsServiceService = ServiceLocator.getService(AcsServiceService.class);

            searchResult = acsServiceService.searchAcsService(search_params);
            if (searchResult != null)
                request.setAttribute("searchResult", searchResult);

            return mapping.findForward("acsService");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när sökning på tjänster skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + ".searchAcsService()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Shows a group with all users on "acsUsersInGroup", and also the users already in it when a
     * groupId parameter is present.
     */
    public ActionForward viewAcsUsersInGroup(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest request,
                                             HttpServletResponse response) throws IOException, ServletException {
        List<AcsUserBeanData> allUsers = null;
        List<AcsUserBeanData> allUsersInGroup = null;

        try {
            AcsGroupBeanData params = new AcsGroupBeanData();
            RequestUtils.populate(params, request);

            AcsUserServiceRemote acsUserService = ServiceLocator.getService(AcsUserServiceRemote.class);
            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);

            // The loaded group replaces the request-filled bean, and only a non-null result is
            // exposed.
            params = acsGroupService.loadGroup(params);
            if (params != null)
                request.setAttribute("params", params);

            AcsUserBeanData search_params = new AcsUserBeanData();
            // An empty filter bean lists users without criteria.
            allUsers = acsUserService.searchAcsUser(search_params);
            if (allUsers != null)
                request.setAttribute("allUsers", allUsers);

            // The member list is read only when the request names a group; otherwise no
            // "allUsersInGroup" attribute is set.
            if (request.getParameter("groupId") != null) {
                allUsersInGroup = acsUserService.getAcsUsersInGroup(params.getGroupId());
                if (allUsersInGroup != null)
                    request.setAttribute("allUsersInGroup", allUsersInGroup);
            }

            return mapping.findForward("acsUsersInGroup");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla användare i grupp skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".viewAcsUsersInGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Saves which users belong to a group, then shows the page again and clears all cached
     * privileges. Each "seluserid" value becomes one membership row tied to the loaded group's id,
     * and the whole selection goes to the service in one call.
     */
    public ActionForward storeAcsUsersInGroup(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response) throws IOException, ServletException {
        List<AcsUserBeanData> allUsers = null;
        List<AcsUserBeanData> allUsersInGroup = null;
        List<AcsUserGroupVO> selectedUsersInGroup = null;
        AcsUserGroupVO augvo = null;

        try {
            AcsGroupBeanData params = new AcsGroupBeanData();
            RequestUtils.populate(params, request);

            AcsGroupService acsGroupService = ServiceLocator.getService(AcsGroupService.class);
            AcsUserServiceRemote acsUserService = ServiceLocator.getService(AcsUserServiceRemote.class);

            params = acsGroupService.loadGroup(params);
            if (params != null)
                request.setAttribute("params", params);

            AcsUserBeanData search_params = new AcsUserBeanData();
            // Uses searchAcsUserSimple with an empty filter, unlike viewAcsUsersInGroup, which
            // calls searchAcsUser.
            allUsers = acsUserService.searchAcsUserSimple(search_params);
            if (allUsers != null)
                request.setAttribute("allUsers", allUsers);

            selectedUsersInGroup = new ArrayList<AcsUserGroupVO>();

            // With no user selected the list stays empty rather than null and is still passed to
            // the store.
            if (request.getParameterValues("seluserid") != null) {
                String[] selUserIdArr = request.getParameterValues("seluserid");
                for (int i = 0; i < selUserIdArr.length; i++) {
                    augvo = new AcsUserGroupVO();
                    augvo.setUserId(selUserIdArr[i]);
                    // The group id comes from the loaded group, not directly from the request.
                    augvo.setGroupId(params.getGroupId());
                    selectedUsersInGroup.add(augvo);
                }
            }

            // The user list above is read before this call and the member list below after it, so
            // the shown members reflect the saved state.
            acsUserService.storeAcsUsersInGroup(params, selectedUsersInGroup);

            if (request.getParameter("groupId") != null) {
                allUsersInGroup = acsUserService.getAcsUsersInGroup(params.getGroupId());
                if (allUsersInGroup != null)
                    request.setAttribute("allUsersInGroup", allUsersInGroup);
            }

            // Membership has changed, so all cached privileges are cleared.
            dropACSCache();

            return mapping.findForward("acsUsersInGroup");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla användare i grupp skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".storeAcsUsersInGroup()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Records in the session that the handler-group administration pages should lead back to the
     * user administration view, then forwards to them.
     */
    public ActionForward handlerGroupAdmin(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response) throws IOException, ServletException {
        try {
            HttpSession session_tmp = null;
            session_tmp = request.getSession();
            // Stored in the session rather than the request so the value lasts beyond this
            // request.
            session_tmp.setAttribute("handlergroup_back_url", "acsadmin?method=viewAcsUser");

            return mapping.findForward("handlerGroupAdmin");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att koppla användare i grupp skulle visas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".handlerGroupAdmin()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Drops the cached privileges of one user by name. Any failure is wrapped in a ClientException
     * so the calling action's ApplicationException handler sends it to the global error page.
     */
    private void dropUserInACSCache(String userName) throws ClientException {
        try {
            ACSCacheManager.getInstance().dropPrivilegesForUser(userName);
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när användaren skulle tas bort i cache:n för ACS-registret.",
                    "Oväntat fel",
                    this.getClass().getName() + ".dropUserInACSCache()", "KSS", e);
        }
    }

    /**
     * Clears the whole privilege cache after changes to groups, services or memberships. Any
     * failure is wrapped in a ClientException, which the caller's handlers route like other
     * application errors.
     */
    private void dropACSCache() throws ClientException {
        try {
            ACSCacheManager.getInstance().dropAllPrivileges();
        } catch (Exception e) {
            throw new ClientException("Ett oväntat fel uppstod när  cache:n för ACS-registret skulle tömmas.",
                    "Oväntat fel",
                    this.getClass().getName() + ".dropACSCache()", "KSS", e);
        }
    }

}
