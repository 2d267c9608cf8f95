/*
 * Handles the performer administration pages as a Struts action whose public methods each take the
 * mapping, form, request and response and return the forward for the next page. The methods split
 * into two groups: maintaining one performer group's member list, and maintaining the set of
 * groups a single user belongs to. Most of them follow the same shape: copy request parameters
 * into value beans with RequestUtils.populate, obtain a delegate through getDelegate, call it,
 * then put the results into request attributes for the view. Where a method catches exceptions, a
 * ConstraintException sends the user back to the working page with an "exception" attribute, and
 * any other ApplicationException goes to "globalErrorPage". Other exceptions are wrapped in a
 * ClientException and go to the same error page. Session state is limited to two back-URL
 * attributes: the group search branch sets one, and dispatch removes the other.
 */
package se.melritix.kss.servlets.actions.performeradmin;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.AcsAdminServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Action for Performer Administration
 */
public class PerformerAdminAction extends FocusBaseAction {

    /**
     * Dispatch to any page since the dispatchPage parameter contain the
     * dispatch location.
     */
    public ActionForward dispatch(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {

        // Remains null unless a non-empty dispatchPage names a configured forward; a null value at
        // the end leads to the error page.
        ActionForward dispPage = null;

        try {
            // An empty or missing dispatchPage skips the lookup, and findForward returns null for
            // a name that has no forward, so both cases reach the else branch below.
            if (request.getParameter("dispatchPage") != null
                    && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }

            // Special case for PerformerGroup -> clear session attribute
            if (request.getParameter("dispatchPage") != null && 
                request.getParameter("dispatchPage").equals("performerGroupAdmin")) 
            {
                // Only a dispatch to "performerGroupAdmin" drops this session attribute. The
                // stored URL set in the group search branch of performerGroupAdminCallback points
                // back to this dispatch, so returning from the search passes through here.
                request.getSession().removeAttribute("performergroup_back_url");
            }
        }
        catch (Exception e) {
            // The exception is only logged, so dispPage keeps whatever it held when the failure
            // happened. If the forward was already found, it is still returned; otherwise the
            // error page is shown.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.performeradmin.PerformerAdminAction", true, "Exception in " + this.getClass().getName() +"dispatch() dispatchPage="+request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        if (dispPage != null) {
            return dispPage;
        } else {
            // No cause is attached here, since this path is also reached without any exception.
            // The message repeats the requested page name and the result of the mapping lookup.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid dispatch i PerformerAdminAction, kunde inte visa sida (dispatchPage=" +
                    request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                    "Oväntat fel",
                    this.getClass().getName() + "dispatch()",
                    "FOCUS");
            // The exception is stored under the standard JSP page-exception attribute name, where
            // the error page forward can pick it up.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Performer group admin callback
     *
     * Callback Actions from the performer group view.
     */
    public ActionForward performerGroupAdminCallback(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {

        // These objects are created before the try block so the catch blocks can always put them
        // into the request. If a branch fails early, they are still the empty instances.
        PerformerGroupBeanData performerGroupData = new PerformerGroupBeanData();
        CompositePerformerGroupVO performerGroupVO = new CompositePerformerGroupVO();
        // Collects search results in the search branches and the group's user rows in the save
        // branch; the ConstraintException catch exposes it under two attribute names.
        Vector userVec = new Vector();
        AcsUserBeanData userData = new AcsUserBeanData();

        CompositePerformerVO performerUserData = new CompositePerformerVO();

        // getDelegate is inherited from FocusBaseAction and is called with the delegate class and
        // the current request and response.
        try {
            PerformerServicesDelegate performer_delegate =
                    (PerformerServicesDelegate) this.getDelegate(
                    PerformerServicesDelegate.class,
                    request,
                    response);

            // Every branch below starts from the group keys (caseTypeId, districtId,
            // performerUnitId) that the form sent, because populate copies request parameters into
            // bean properties with matching names. The first non-empty action flag in the else-if
            // chain decides what happens, so the order of the tests matters. A request that
            // carries no flag sets no attributes and just returns the group admin forward.
            RequestUtils.populate(performerGroupVO, request);


            // ////
            // Search performer group
            // ////
            if (request.getParameter("searchPerformerGroup") != null &&
                    !request.getParameter("searchPerformerGroup").equals("")) {
                // All three keys must be non-empty, because together they identify one performer
                // group; a single blank key aborts the search.
                if ((performerGroupVO.getCaseTypeId() == null) || performerGroupVO.getCaseTypeId().equals("") ||
                        (performerGroupVO.getDistrictId() == null) || performerGroupVO.getDistrictId().equals("") ||
                        (performerGroupVO.getPerformerUnitId() == null) || performerGroupVO.getPerformerUnitId().equals("")) {
                    // The ParameterException leaves the branch through the catch blocks at the end
                    // of the method, so nothing is looked up.
                    throw new ParameterException("Du måste ange alla värden för utförargruppen för att välja den.");
                }

                // The found group replaces the form-built VO, so the page receives the full group
                // rather than only its keys.
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                request.setAttribute("performerGroupVO", performerGroupVO);

            } // //////
            // display group search page
            // //////
            else if (request.getParameter("displayGroupSearchPage") != null &&
                !request.getParameter("displayGroupSearchPage").equals("")) {
                // Save return URL for intercept during search
                request.getSession().setAttribute("search_performergroup_back_url", "performerAdmin?method=dispatch&dispatchPage=performerGroupAdmin");
                // The session attribute is set before forwarding, so the search page has a URL
                // that leads back through dispatch to the group admin page.
                return mapping.findForward("searchPerformerGroups");

            } else if (request.getParameter("displayGroupSearchPage") != null &&
                !request.getParameter("displayGroupSearchPage").equals("")) {
                // Just display page, nothing found yet
                return mapping.findForward("searchPerformerGroups");
            // ////
            // Add User
            // ////
            } else if (request.getParameter("addUser") != null &&
                    !request.getParameter("addUser").equals("")) {

                // Only switches to the user search page; no data is loaded and no request
                // attributes are set.
                return mapping.findForward("searchUser");
            } // ////
            // Search User
            // ////
            else if (request.getParameter("searchUser") != null &&
                    !request.getParameter("searchUser").equals("")) {

                // The user criteria come from the same request as the group keys, so one form
                // carries both.
                RequestUtils.populate(userData, request);

                // At least one of user name, first name or last name must be non-empty. The group
                // is reloaded before throwing, so performerGroupVO already holds the full group if
                // the handling catch puts it back into the request.
                if (userData.getUserName().equals("") &&
                        userData.getFirstName().equals("") &&
                        userData.getLastName().equals("")) {

                    performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                    request.setAttribute("performerGroupVO", performerGroupVO);

                    // Thrown after the reload, so the page shown for this error can still display
                    // the current members.
                    throw new ParameterException("Du måste ange minst en sökparameter för att kunna söka fram användare.");
                }
                // populate may have copied a userId request parameter into the bean, and the forms
                // in this class post userId values. Clearing it means that value is not passed as
                // a search value.
                userData.setUserId("");
                // The delegate returns a Collection, and the cast to Vector is required because
                // removeExistingUsersFromSearchResult edits the list by index.
                userVec = (Vector) performer_delegate.searchUser(userData);

                // Remove users that are already in the current group from the result set
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                // Current members are removed from the search result. For example, if the search
                // returns users a, b and c and b is already in the group, the page lists only a
                // and c.
                removeExistingUsersFromSearchResult(userVec, performerGroupVO, request);

                // The vector stored here is the same object the helper changed in place, so this
                // attribute already shows the filtered list.
                request.setAttribute("userVecRes", userVec);
                request.setAttribute("userData", userData);
                request.setAttribute("performerGroupVO", performerGroupVO);

            } // ////
            // Add User
            // ////
            else if (request.getParameter("addUserToGroup") != null &&
                    !request.getParameter("addUserToGroup").equals("")) {

                // A separate CompositePerformerVO describes the one membership row to create.
                RequestUtils.populate(performerUserData, request);

                // An absent addUserId becomes "", so the delegate always receives a string rather
                // than null.
                performerUserData.setUserId((request.getParameter("addUserId") != null) ?
                    request.getParameter("addUserId") : "");
                // The group keys come from the form-populated VO, read before the reload below
                // replaces that variable.
                performerUserData.setPerformerUnitId(performerGroupVO.getPerformerUnitId());
                performerUserData.setDistrictId(performerGroupVO.getDistrictId());
                performerUserData.setCaseTypeId(performerGroupVO.getCaseTypeId());

                // Get performer group
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);

                // The previous search is run again so the result list stays on the page after the
                // add. Unlike the search branch, this result is not filtered against current
                // members.
                RequestUtils.populate(userData, request);
                //Perform new search
                userData.setUserId("");
                userVec = (Vector) performer_delegate.searchUser(userData);
                request.setAttribute("userVecRes", userVec);
                // The delegate call that follows adds the single user built from addUserId and the
                // group keys.
                request.setAttribute("userData", userData);

                // Add user to group
                performer_delegate.addUserToGroup(performerUserData);

                // Get performer group
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                // The group is reloaded after the add, so the attribute shows the member just
                // added. The earlier reload in this branch only feeds nothing further.
                request.setAttribute("performerGroupVO", performerGroupVO);

            } // ////
            // Add selected users
            // ////
            else if (request.getParameter("addSelectedUsers") != null &&
                    !request.getParameter("addSelectedUsers").equals("")) {

                // The search is repeated and stored before the selection check, so the search data
                // is already in the request if the check throws.
                RequestUtils.populate(userData, request);
                //Perform new search
                userData.setUserId("");
                userVec = (Vector) performer_delegate.searchUser(userData);

                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                request.setAttribute("userVecRes", userVec);
                request.setAttribute("userData", userData);
                request.setAttribute("performerGroupVO", performerGroupVO);

                //Get userIds to add
                String[] userIds = getParameterValuesNVL(request, "userId");
                // Submitting with nothing ticked is rejected before any delegate update is made.
                if (userIds.length < 1) {
                    throw new ParameterException("Du har inte valt några användare att lägga till utförargruppen!");
                }

                // The ids are copied in request order into a list for the delegate. Duplicate ids
                // are kept as they are.
                ArrayList usersIdsToAdd = new ArrayList(userIds.length);
                String userId = null;
                for (int i = 0; i < userIds.length; i++) {
                    userId = userIds[i];
                    usersIdsToAdd.add(userId);
                }
                // The group passed here is the reloaded one from above, not just the form keys.
                performer_delegate.addUsersToGroup(performerGroupVO, usersIdsToAdd);

                // Reloading after the add and then filtering removes the users just added from the
                // still-visible search result. For example, results a, b and c with a and c added
                // leave only b.
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                removeExistingUsersFromSearchResult(userVec, performerGroupVO, request);

                request.setAttribute("performerGroupVO", performerGroupVO);
            } // ////
            // Remove User
            // ////
            else if (request.getParameter("removeUserFromGroup") != null &&
                    !request.getParameter("removeUserFromGroup").equals("")) {

                // The VO is populated again from the same request, so it gets the same group keys
                // as before.
                RequestUtils.populate(performerGroupVO, request);

                // An absent removeUserId becomes ""; the membership row to delete is identified by
                // this id plus the three group keys.
                performerUserData.setUserId((request.getParameter("removeUserId") != null) ?
                request.getParameter("removeUserId") : "");
                performerUserData.setPerformerUnitId(performerGroupVO.getPerformerUnitId());
                performerUserData.setDistrictId(performerGroupVO.getDistrictId());
                performerUserData.setCaseTypeId(performerGroupVO.getCaseTypeId());

                // Remove user from group
                performer_delegate.removeUserFromGroup(performerUserData);

                // Get performer group
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                // The group is reloaded after the removal, so the page no longer lists the removed
                // user.
                request.setAttribute("performerGroupVO", performerGroupVO);

            } // ////
            // Save performer group
            // ////
            else if (request.getParameter("savePerformerGroup") != null &&
                    !request.getParameter("savePerformerGroup").equals("")) {

                // The plain group bean is what gets saved, and the VO is only used for the reload
                // afterwards.
                RequestUtils.populate(performerGroupData, request);
                RequestUtils.populate(performerGroupVO, request);

                // userId and sortOrder are read as parallel arrays, so sortOrder[i] belongs to
                // userId[i]. sortOrder therefore needs at least as many entries as userId; fewer
                // entries end in the generic catch.
                String[] userId = request.getParameterValues("userId");
                String[] sortOrder = request.getParameterValues("sortOrder");

                // User rows are built only when at least one userId is present and all three group
                // keys are non-empty. Otherwise userVec stays empty and the save below still runs
                // with no user rows.
                if ((userId != null) && (userId.length > 0) && (performerGroupData.getPerformerUnitId() != null) && !performerGroupData.getPerformerUnitId().equals("") && (performerGroupData.getDistrictId() != null) && !performerGroupData.getDistrictId().equals("") && (performerGroupData.getCaseTypeId() != null) && !performerGroupData.getCaseTypeId().equals("")) {
                    for (int i = 0; i < userId.length; i++) {
                        // For example, userId {"u1","u2"} with sortOrder {"2","1"} yields two rows
                        // carrying the group keys, with u1 at order 2 and u2 at order 1.
                        PerformerGroupUserBeanData performerUserBeanData = new PerformerGroupUserBeanData();
                        performerUserBeanData.setUserId(userId[i]);
                        performerUserBeanData.setPerformerUnitId(performerGroupData.getPerformerUnitId());
                        performerUserBeanData.setDistrictId(performerGroupData.getDistrictId());
                        performerUserBeanData.setCaseTypeId(performerGroupData.getCaseTypeId());
                        performerUserBeanData.setSortOrder(sortOrder[i]);

                        userVec.add(performerUserBeanData);
                    }
                }

                // The group and its user rows are saved in one delegate call.
                performerGroupData = performer_delegate.savePerformerGroup(performerGroupData, userVec);

                // Get performer group
                performerGroupVO = performer_delegate.findPerformerGroup(performerGroupVO);
                request.setAttribute("performerGroupVO", performerGroupVO);
            }

        } catch (ConstraintException appe) {
            // The working page is shown again with whatever userVec and performerGroupVO held when
            // the exception was raised. These are either the empty objects from the start of the
            // method or partly loaded ones.
            request.setAttribute("exception", appe);

            // The same vector is exposed as both "userVec" and "userVecRes", so the page can read
            // it under either name.
            request.setAttribute("userVec", userVec);
            request.setAttribute("userVecRes", userVec);
            request.setAttribute("performerGroupVO", performerGroupVO);

            request.setAttribute("exception", appe);
            return mapping.findForward("performerGroupAdmin");

        } catch (ApplicationException appe) {
            // Any other application-level exception is passed to the global error page unchanged.
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // Any exception that is not an ApplicationException is wrapped with the original as
            // its cause before going to the global error page.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när utförargrupper skulle administreras.",
                    "Oväntat fel",
                    this.getClass().getName() + "performerGroupAdminCallback()",
                    "FOCUS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        // This is reached after any completed branch, and also when the request carried no
        // recognised action flag.
        return mapping.findForward("performerGroupAdmin");
    }

    /**
     * Remove users that already are in performer group
     *
     * @param userVec Vector The search result (Vector of AcsUserBeanData objects)
     * @param performerGroupVO The VO object
     * @param request The request
     */
    private void removeExistingUsersFromSearchResult(Vector userVec,
            CompositePerformerGroupVO performerGroupVO,
            HttpServletRequest request) {
        // A null or empty result is left alone, and in that case the "userVecRes" attribute is not
        // touched. For each group member, the inner loop removes the first result whose userId
        // matches case-insensitively, then breaks, so at most one result is removed per member.
        // For example, members "ABC" and "xyz" against results abc, def and XYZ leave only def.
        // The caller's vector is changed in place.
        if (userVec != null && !userVec.isEmpty()) {
            CompositePerformerVO performerVO = null;
            AcsUserBeanData acsUserBeanData = null;
            String userId = null;
            // getUserVec() is read again on each pass. It must not be null whenever the search
            // returned rows, and each member's userId must be non-null for the comparison.
            for (int j = 0; j < performerGroupVO.getUserVec().size(); j++) {
                performerVO = (CompositePerformerVO)performerGroupVO.getUserVec().elementAt(j);
                userId = performerVO.getUserId();
                for (int i = 0; i < userVec.size(); i++) {
                    acsUserBeanData = (AcsUserBeanData)userVec.elementAt(i);
                    if (userId.equalsIgnoreCase(acsUserBeanData.getUserId())) {
                        // The break right after the removal keeps the index-based inner loop from
                        // continuing over a shifted vector.
                        userVec.remove(acsUserBeanData);
                        break;
                    }
                }
            }
            // The attribute is refreshed here as well, although the caller usually holds the same
            // vector.
            request.setAttribute("userVecRes", userVec);
        }
    }

    /**
     * Show the performerGroup page
     */
    public ActionForward viewPerformerGroup(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Only forwards; no data is loaded.
        return mapping.findForward("performerGroup");
    }


    // ////////////// Begin Performer User

    /*
     * Show the Performer User page
     */
    public ActionForward viewPerformer(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException
    {
        // Declared outside the try so the ConstraintException catch can put whatever was built
        // back into the request.
        AcsUserBeanData performerUser = null;

        try {
            performerUser = new AcsUserBeanData();
            // Only the user name is taken from the request; a missing parameter becomes "", which
            // the lookup below rejects.
            performerUser.setUserName(
                (request.getParameter("userName") != null) ?
                request.getParameter("userName") : "");

            AcsAdminServicesDelegate acsDelegate = (AcsAdminServicesDelegate)
                this.getDelegate(
                    AcsAdminServicesDelegate.class,
                    request,
                    response);
            // Looks up the user by name and replaces the bean with the stored user, so the later
            // calls see the full user data, including userId.
            performerUser = getAcsUserDataFromUserName(acsDelegate, performerUser);

            // Get current performer groups
            Vector currentUserPerformerGroups = (Vector) acsDelegate.
                searchUserPerformerGroups(performerUser);

            request.setAttribute("currentUserPerformerGroups",
                                 currentUserPerformerGroups);
            request.setAttribute("currentPerformer", performerUser);

        } catch (ConstraintException appe) {

            // If the lookup failed, this is still the bean holding only the typed user name, so
            // the page can show the name again.
            request.setAttribute("currentPerformer", performerUser);
            request.setAttribute("exception", appe);
            return mapping.findForward("performerUser");

        } catch (ApplicationException appe) {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {

            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod när handläggare skulle visas.",
                "Oväntat fel",
                this.getClass().getName() + "viewPerformer()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("performerUser");
    }


    /*
     * Save performer groups for a performer user
     */
    public ActionForward saveUserPerformerGroups(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        AcsUserBeanData performerUser = null;

        try {

            // Get data from form
            performerUser = new AcsUserBeanData();
            // The user bean is filled from the form, possibly with both userId and userName.
            RequestUtils.populate(performerUser, request);

            AcsAdminServicesDelegate acsDelegate = (AcsAdminServicesDelegate)
                this.getDelegate(
                    AcsAdminServicesDelegate.class,
                    request,
                    response);

            // If userId was not in the form
            if (performerUser.getUserId().equalsIgnoreCase("")) {
                performerUser = getAcsUserDataFromUserName(acsDelegate,
                    performerUser);
            }
            // Set early so the page has the user even if a later step fails.
            request.setAttribute("currentPerformer", performerUser);

            // Get number of groups
            String numberOfGroupsStr = getParameterNVL(request, "numberOfGroupsForUser");
            // The form sends how many group rows it shows. A value that is not a decimal integer
            // makes parseInt throw NumberFormatException, which lands in the generic catch.
            int numberOfGroups = Integer.parseInt(numberOfGroupsStr);

            // If groups should be saved
            if (numberOfGroups > 0) {

                // Rows are numbered from 1, so numberOfGroups=3 reads CaseTypeId1, CaseTypeId2 and
                // CaseTypeId3, and so on for the other fields.
                ArrayList userGroupsToSave = new ArrayList(numberOfGroups);

                //
                // Get the performer groups
                //
                for (int i = 1; i <= numberOfGroups; i++) {

                    PerformerGroupUserBeanData performerGroup =
                        new PerformerGroupUserBeanData();
                    // Every row gets the resolved user's id together with the group keys and sort
                    // values from the numbered fields.
                    performerGroup.setUserId(performerUser.getUserId());
                    performerGroup.setCaseTypeId(getParameterNVL(
                        request, "CaseTypeId" + i)
                        );
                    performerGroup.setDistrictId(getParameterNVL(
                        request, "DistrictId" + i)
                    );
                    performerGroup.setPerformerUnitId(getParameterNVL(
                        request, "PerformerUnitId" + i)
                        );
                    performerGroup.setSortOrder(getParameterNVL(
                        request, "SortOrder" + i)
                        );
                    performerGroup.setOldSortOrder(getParameterNVL(
                        request, "OldSortOrder" + i)
                    );
                    performerGroup.setPreferedContactId(getParameterNVL(
                        request, "PreferedContactId" + i)
                        );

                    //
                    // Only save changed values (Changed SortOrder)
                    //
                    if (!performerGroup.getSortOrder().equalsIgnoreCase(
                        performerGroup.getOldSortOrder())
                        ) {
                        userGroupsToSave.add(performerGroup);
                    }
                }

                //
                // Saving necessary?
                //
                if (!userGroupsToSave.isEmpty()) {
                    // The performer delegate is obtained only when at least one row changed.
                    PerformerServicesDelegate handler_delegate =
                        (PerformerServicesDelegate) this.getDelegate(
                        PerformerServicesDelegate.class,
                        request,
                        response);
                    // All changed rows are sent in one call.
                    handler_delegate.saveUserPerformerGroups(userGroupsToSave);
                }
            }
            //
            // Get current performer groups
            //
            Vector currentUserPerformerGroups = (Vector) acsDelegate.
                searchUserPerformerGroups(performerUser);

            request.setAttribute("currentUserPerformerGroups",
                                 currentUserPerformerGroups);


        } catch (ConstraintException appe) {
            // Forwards back to the user page with the user as far as it was resolved.
            request.setAttribute("currentPerformer", performerUser);
            request.setAttribute("exception", appe);
            return mapping.findForward("performerUser");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap =
                new ClientException(
                "Ett oväntat fel uppstod när handläggarens medlemsskap skulle sparas.",
                "Oväntat fel",
                this.getClass().getName() + "saveUserHandlingGroups()",
                "FOCUS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("performerUser");
    }

    /*
     * Get AcsUser data from user name in form
     *
     * @param acsDelegate The acs delegate
     * @param handlerUser The handler
     * @return AcsUserBeanData The handler with all data set
     */
    private AcsUserBeanData getAcsUserDataFromUserName(
        AcsAdminServicesDelegate acsDelegate, AcsUserBeanData handlerUser) throws
        ApplicationException {

        // An empty user name is rejected before any search. equalsIgnoreCase is called on the
        // name, so a null name is not handled here.
        if (handlerUser.getUserName().equalsIgnoreCase("")) {
            throw new ParameterException(
                "Användarnamn får inte vara tomt när snabbsökning på användare utförs.");
        }

        // The incoming bean itself is the search criteria. When several users match, the first
        // element is taken, so the delegate's result order decides which one.
        Vector usersSearchResult = (Vector) acsDelegate.searchAcsUser(
            handlerUser);
        if (usersSearchResult != null && usersSearchResult.size() > 0) {
            // The returned bean replaces the argument, so callers continue with the stored user
            // and not with the fields they populated from the form.
            handlerUser = (AcsUserBeanData) usersSearchResult.elementAt(0);
        } else {
            // A search with no match fails the same way as an empty name, with a
            // ParameterException that names the user.
            throw new ParameterException(
                "Det finns ingen användare med användarnamn " + handlerUser.getUserName() + ".");
        }

        return handlerUser;
    }


    /*
     * Remove the performer user from a list of performer groups
     */
    public ActionForward removeUserFromPerformerGroups(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        AcsUserBeanData performerUser = null;
        try {

            // Get data from form
            performerUser = new AcsUserBeanData();
            // Unlike saveUserPerformerGroups, this method always resolves the user by name, even
            // if the form sent a userId.
            RequestUtils.populate(performerUser, request);

            AcsAdminServicesDelegate acsDelegate = (AcsAdminServicesDelegate)
                this.getDelegate(
                    AcsAdminServicesDelegate.class,
                    request,
                    response);
            performerUser = getAcsUserDataFromUserName(acsDelegate,
                performerUser);
            request.setAttribute("currentPerformer", performerUser);

            // This list stays empty when no row is ticked, and the removal call below is then
            // skipped.
            ArrayList groupsToRemoveUserFrom = new ArrayList();

            // Get number of groups
            String numberOfGroupsStr = getParameterNVL(request, "numberOfGroupsForUser");
            // A count that is not numeric ends in the generic catch through NumberFormatException.
            int numberOfGroups = Integer.parseInt(numberOfGroupsStr);

            // If groups should be handled
            if (numberOfGroups > 0) {
                //
                // Get the performer groups checked for removal
                //
                for (int i = 1; i <= numberOfGroups; i++) {

                    // A row is picked only when its checkbox parameter is exactly "true". The
                    // comparison is case-sensitive here, unlike in addUserToPerformerGroups.
                    if ((request.getParameter("checkRemovePerformerGroup" + i) != null)
                        && (request.getParameter("checkRemovePerformerGroup" + i).equals("true"))
                        ) {

                        PerformerGroupUserBeanData performerGroup =
                            new PerformerGroupUserBeanData();
                        // The row is identified by the resolved user's id plus the three group
                        // keys from the numbered fields; the sort values are passed along as well.
                        performerGroup.setUserId(performerUser.getUserId());
                        performerGroup.setCaseTypeId(getParameterNVL(
                            request, "CaseTypeId" + i)
                            );
                        performerGroup.setDistrictId(getParameterNVL(
                            request, "DistrictId" + i)
                        );
                        performerGroup.setPerformerUnitId(getParameterNVL(
                            request, "PerformerUnitId" + i)
                            );

                        performerGroup.setSortOrder(getParameterNVL(
                            request, "SortOrder" + i)
                            );
                        performerGroup.setOldSortOrder(getParameterNVL(
                            request, "OldSortOrder" + i)
                        );

                        groupsToRemoveUserFrom.add(performerGroup);
                    }
                }
            }

            // The number of rows selected for removal is logged before any delegate call.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.performeradmin.PerformerAdminAction", true, "groupsToRemoveUserFrom:" + groupsToRemoveUserFrom.size());

            //
            // Removal necessary?
            //
            if (!groupsToRemoveUserFrom.isEmpty()) {
                // The performer delegate is obtained only when there is something to remove.
                PerformerServicesDelegate performer_delegate =
                    (PerformerServicesDelegate) this.getDelegate(
                        PerformerServicesDelegate.class,
                        request,
                        response);
                performer_delegate.removeUserFromGroups(groupsToRemoveUserFrom);

            }
            // Get current performer groups
            Vector currentUserPerformerGroups = (Vector) acsDelegate.
                searchUserPerformerGroups(performerUser);
            request.setAttribute("currentUserPerformerGroups",
                                 currentUserPerformerGroups);

        } catch (ConstraintException appe) {
            // Returns to the user page with the user as far as it was resolved.
            request.setAttribute("currentPerformer", performerUser);
            request.setAttribute("exception", appe);
            return mapping.findForward("performerUser");

        } catch (ApplicationException appe) {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap =
                new ClientException(
                "Ett oväntat fel uppstod när handläggargrupper skulle tas bort från en handläggares medlemsskap.",
                "Oväntat fel",
                this.getClass().getName() + "addUserToHandlerGroups()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("performerUser");
    }


    /**
     * Search for Performer Groups
     */
    public ActionForward searchPerformerGroups(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        CompositePerformerGroupVO performerGroupSearchVO = null;

        try {

            // Get data from form
            performerGroupSearchVO = new CompositePerformerGroupVO();
            // Every search criterion comes from the form through populate; a criterion the form
            // leaves out stays at the bean's initial value.
            RequestUtils.populate(performerGroupSearchVO, request);

            // Stored before the search so the criteria are shown again even if the search fails.
            request.setAttribute("performerGroupSearchVO", performerGroupSearchVO);

            PerformerServicesDelegate performer_delegate =
                    (PerformerServicesDelegate) this.getDelegate(
                    PerformerServicesDelegate.class,
                    request,
                    response);

            // Calls the delegate with the five criteria and a final flag of true, whereas
            // searchPerformerGroupsForAdditionToUser passes false.
            Collection performerGroupSearchResults =
                    performer_delegate.searchPerformerGroups(performerGroupSearchVO.getRegionId(),
                    performerGroupSearchVO.getDistrictId(), performerGroupSearchVO.getCaseTypeGroupId(),
                    performerGroupSearchVO.getCaseTypeId(), performerGroupSearchVO.getPerformerUnitId(),
                    true);
            request.setAttribute("performerGroupSearchResults",
                                 performerGroupSearchResults);


        } catch (ConstraintException appe) {
            // The ConstraintException path shows the search page again with the criteria but with
            // no results.
            request.setAttribute("performerGroupSearchVO", performerGroupSearchVO);

            request.setAttribute("exception", appe);
            return mapping.findForward("searchPerformerGroups");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när sökning efter utförargrupper skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + "searchPerformerGroups()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("searchPerformerGroups");
    }


    /**
     * Search for Performer Groups to add a user to
     */
    public ActionForward searchPerformerGroupsForAdditionToUser(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {

        AcsUserBeanData performerUser = null;
        CompositePerformerVO performerGroupVO = null;
        try {
            // The group search criteria are collected in a CompositePerformerVO, because it has
            // the region and case-type-group fields the search needs.
            performerGroupVO = new CompositePerformerVO();
            // Get data from form
            RequestUtils.populate(performerGroupVO, request);
            request.setAttribute("performerGroupVO", performerGroupVO);

            //Get performerUser
            performerUser = new AcsUserBeanData();
            // The same request also fills the user bean, so the form must carry the user name next
            // to the criteria.
            RequestUtils.populate(performerUser, request);

            PerformerServicesDelegate handler_delegate =
                    (PerformerServicesDelegate) this.getDelegate(
                            PerformerServicesDelegate.class,
                            request,
                            response);

            // The group search runs before the user lookup. A bad user name therefore fails only
            // after the results are already in the request.
            Collection performerGroupSearchResults =
                    handler_delegate.searchPerformerGroups(performerGroupVO.getRegionId(),
                    performerGroupVO.getDistrictId(), performerGroupVO.getCaseTypeGroupId(),
                    performerGroupVO.getCaseTypeId(), performerGroupVO.getPerformerUnitId(),
                    false);

            request.setAttribute("performerGroupSearchResults",
                    performerGroupSearchResults);

            AcsAdminServicesDelegate acsDelegate =
                    (AcsAdminServicesDelegate) this.getDelegate(
                            AcsAdminServicesDelegate.class,
                            request,
                            response);

            // Resolves the user by name; an empty or unknown name throws a ParameterException
            // here.
            performerUser = getAcsUserDataFromUserName(acsDelegate, performerUser);
            request.setAttribute("currentPerformer", performerUser);

            // Get current performer groups
            Vector currentUserPerformerGroups =
                    (Vector) acsDelegate.searchUserPerformerGroups(performerUser);

            // Current memberships are provided alongside the available groups, so both lists are
            // on the same page.
            request.setAttribute("currentUserPerformerGroups", currentUserPerformerGroups);

        }catch (ConstraintException appe) {
            // Returns to the user page with the partly built user and the search criteria.
            request.setAttribute("currentPerformer", performerUser);
            request.setAttribute("performerGroupVO", performerGroupVO);

            request.setAttribute("exception", appe);
            return mapping.findForward("performerUser");

        }catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        }catch (Exception e) {
            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när sökning efter utförargrupper för en utförare skulle utföras.",
                    "Oväntat fel",
                    this.getClass().getName() + "searchPerformerGroupsForAdditionToUser()",
                    "KSS",
                    e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("performerUser");
    }


    /**
     * Add the performer to performer groups
     */
    public ActionForward addUserToPerformerGroups(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException
    {

        AcsUserBeanData performerUser = null;
        CompositePerformerVO performerGroupVO = null;
        try {

            // get the performer
            performerUser = new AcsUserBeanData();
            // The user and the group search criteria come from the same request. The criteria are
            // stored again so the page can redisplay them.
            RequestUtils.populate(performerUser, request);

            // Get the group search data
            performerGroupVO = new CompositePerformerVO();
            RequestUtils.populate(performerGroupVO, request);
            request.setAttribute("performerGroupVO", performerGroupVO);


            AcsAdminServicesDelegate acsDelegate =
                (AcsAdminServicesDelegate) this.getDelegate(
                    AcsAdminServicesDelegate.class,
                    request,
                    response);

            // The user is resolved by name before any membership is added.
            performerUser = getAcsUserDataFromUserName(acsDelegate,
                performerUser);
            request.setAttribute("currentPerformer", performerUser);

            ArrayList newMembershipGroups = new ArrayList();

            // Get number of groups
            String numberOfAvailableHGStr = getParameterNVL(request, "numberOfAvailablePG");
            // Stays 0 when the count field is empty, so no rows are read. The delegate is still
            // called below, with an empty list.
            int numberOfAvailableHG = 0;
            // if not empty
            if (!numberOfAvailableHGStr.equalsIgnoreCase("")) {

                // A non-empty count that is not numeric throws NumberFormatException into the
                // generic catch.
                numberOfAvailableHG = Integer.parseInt(numberOfAvailableHGStr);
                //
                // Get the performer groups checked for addition
                //
                for (int i = 1; i <= numberOfAvailableHG; i++) {

                    // Rows here use an underscore suffix and start at 1, so numberOfAvailablePG=2
                    // reads checkAddPerformerGroup_1 and checkAddPerformerGroup_2. The check is a
                    // case-insensitive match on "true".
                    String checkedToAdd = getParameterNVL(request, "checkAddPerformerGroup_" + i);
                    if (checkedToAdd.equalsIgnoreCase("true")) {
                        // Only the three group keys are set; the user is passed separately to the
                        // delegate.
                        PerformerGroupBeanData pgdata = new PerformerGroupBeanData();

                        //
                        // PG parameters in the form: PerformerUnitId_i, DistrictId_i, CaseTypeId_i
                        //
                        String checkedPerformerUnitId = getParameterNVL(request, "PerformerUnitId_" + i);
                        String checkedPGDistrictId = getParameterNVL(request, "DistrictId_" + i);
                        String checkedPGCaseTypeId = getParameterNVL(request, "CaseTypeId_" + i);

                        pgdata.setPerformerUnitId(checkedPerformerUnitId);
                        pgdata.setDistrictId(checkedPGDistrictId);
                        pgdata.setCaseTypeId(checkedPGCaseTypeId);

                        newMembershipGroups.add(pgdata);
                    }
                }
            }

            PerformerServicesDelegate performer_delegate =
                (PerformerServicesDelegate) this.getDelegate(
                    PerformerServicesDelegate.class,
                    request,
                    response);

            // All ticked groups are added for the resolved user in one call.
            performer_delegate.addUserToPerformerGroups(performerUser, newMembershipGroups);

            // Get current performer groups
            Vector currentUserPerformerGroups =
                (Vector) acsDelegate.searchUserPerformerGroups(performerUser);

            request.setAttribute("currentUserPerformerGroups",
                currentUserPerformerGroups);


        } catch (ConstraintException appe) {
            // This ConstraintException path forwards to "handler", whereas the other user-page
            // methods here forward to "performerUser".
            request.setAttribute("currentPerformer", performerUser);
            request.setAttribute("performerGroupVO", performerGroupVO);

            request.setAttribute("exception", appe);
            return mapping.findForward("handler");

        } catch (ApplicationException appe) {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.",
                "Oväntat fel",
                this.getClass().getName() + "addUserToHandlerGroups()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("performerUser");
    }


    // ///////////// Begin Search functions

    public ActionForward getPerformerUnitListByCaseTypeDistrict(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        try {
            // Each missing parameter becomes "", so the delegate and the view always receive
            // strings.
            String targetPage = (request.getParameter("targetPage") != null) ? request.getParameter("targetPage") : "";
            String performerUnitId = (request.getParameter("performerUnitId") != null) ? request.getParameter("performerUnitId") : "";
            String caseTypeId = (request.getParameter("caseTypeId") != null) ? request.getParameter("caseTypeId") : "";
            String districtId = (request.getParameter("districtId") != null) ? request.getParameter("districtId") : "";

            PerformerServicesDelegate performer_delegate =
                (PerformerServicesDelegate) this.getDelegate(
                    PerformerServicesDelegate.class,
                    request,
                    response);

            // Only the district and case type choose the units. performerUnitId and targetPage are
            // simply passed through to the view.
            Vector performerUnitList =
                (Vector) performer_delegate.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
            request.setAttribute("performerUnitList", performerUnitList);
            // The incoming unit id is passed on together with the list, so the view can show which
            // unit is selected.
            request.setAttribute("performerUnitId", performerUnitId);
            request.setAttribute("targetPage", targetPage);

        } catch (ConstraintException appe) {

            // Forwards to the same hidden list view that a successful call uses.
            request.setAttribute("exception", appe);
            return mapping.findForward("performerUnitListHidden");

        } catch (ApplicationException appe) {

            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            // The wrapped exception keeps the original as its cause.
            ApplicationException exWrap = new ClientException(
                "Ett oväntat fel uppstod när handläggargrupper skulle läggas till en handläggares medlemsskap.",
                "Oväntat fel",
                this.getClass().getName() + "addUserToHandlerGroups()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward("performerUnitListHidden");
    }

}
