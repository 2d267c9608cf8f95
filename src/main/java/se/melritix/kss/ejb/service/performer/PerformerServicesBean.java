/*
 * Manages performer groups, each keyed by performer unit, district and case type, together with
 * their member users. Single rows are found, created and removed through local entity homes looked
 * up with EJBHomeFactory. Bulk reads, searches and the save of a whole case type go through the
 * Oracle DAO classes, using a JDBC connection from ConnectionFactory that is closed in a finally
 * block. Most membership changes are mirrored into a sub group: a fixed switch pairs main case
 * type ids with sub case type ids (for example 1 with 13 and 10 with 14), while the bulk save
 * reads its sub case types from the cache instead. Failures leave as ApplicationException
 * subclasses or EJBException, and the entity-based membership writers mark the transaction
 * rollback-only first. The only state kept between calls is the SessionContext the container sets.
 */
package se.melritix.kss.ejb.service.performer;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.casehandling.cache.SubParentCaseRelationCacheLoader;
import com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDistrictVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUnitVO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerUserVO;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupDAO;
import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupUserDAO;
import se.melritix.kss.ejb.dao.performer.PerformerGroupDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupPK;
import se.melritix.kss.ejb.entity.performergroup.itf.PerformerGroupLocal;
import se.melritix.kss.ejb.entity.performergroup.itf.PerformerGroupLocalHome;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;
import se.melritix.kss.ejb.entity.performergroupuser.itf.PerformerGroupUserLocal;
import se.melritix.kss.ejb.entity.performergroupuser.itf.PerformerGroupUserLocalHome;

/**
 * Session bean handling performer groups and their members.
 */
public class PerformerServicesBean implements SessionBean {
    /** Context with which this bean is managed. Is needed for certain use */
    private SessionContext objCtx;

    /**
     * The lifecycle callbacks have nothing to release, because every business method looks up its
     * homes and opens its connections itself and keeps them only in local variables.
     */
    public void ejbActivate() throws EJBException, RemoteException {
        //-- not needed
    }

    public void ejbPassivate() throws EJBException, RemoteException {
        //-- not needed
    }

    public void ejbRemove() throws EJBException, RemoteException {
        //-- not needed
    }

    /**
     * Kept so the membership writers can call setRollbackOnly and searchPerformerGroups can read
     * the caller principal; business methods that use it assume the container has called this
     * first.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        this.objCtx = sessionContext;
    }

    /**
     * Find a performer group
     *
     * @param performerGroupData CompositePerformerGroupVO
     * @throws com.lannezo.exception.DataNotFoundException this exception is parsed out to a specific exception
     * @throws com.lannezo.exception.ApplicationException  this is an application exception - something somewhere went wrong
     * @return CompositePerformerGroupVO
     */
    public CompositePerformerGroupVO findPerformerGroup(CompositePerformerGroupVO performerGroupData) throws DataNotFoundException, ApplicationException {
        // Looks up the group by its three-part key and copies the stored directlyToPerformer flag
        // into the argument. If the group does not exist, it is created from the argument, keeping
        // the caller's own flag, so this find can also write. In both cases the members are read
        // through getPerformerGroupUsersForGroup and attached as a Vector, and the same argument
        // object is returned. Any exception other than a home lookup failure or an EJBException,
        // including ApplicationException subclasses from that member read, is wrapped by the last
        // catch into a ClientException.
        EJBHomeFactory hFact = null;
        PerformerGroupLocalHome ccHome = null;
        PerformerGroupLocal ccLocal = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            ccHome = (PerformerGroupLocalHome)hFact.lookUpLocalHome(PerformerGroupLocalHome.class, "java:comp/env/ejb/PerformerGroupBean");
            try {
                // PerformerGroupPK takes unit, district and case type in that order.
                // PerformerGroupUserPK, used elsewhere, takes district, case type, unit and user
                // id instead.
                ccLocal = ccHome.findByPrimaryKey(new PerformerGroupPK(performerGroupData.getPerformerUnitId(), performerGroupData.getDistrictId(), performerGroupData.getCaseTypeId()));
                performerGroupData.setDirectlyToPerformer(ccLocal.getDirectlyToPerformer());
            } catch (ObjectNotFoundException obj) {
                // The new row is built from the caller's values alone, so its directlyToPerformer
                // flag is whatever the caller passed and not a stored value.
                PerformerGroupBeanData data = new PerformerGroupBeanData();
                data.setPerformerUnitId(performerGroupData.getPerformerUnitId());
                data.setDistrictId(performerGroupData.getDistrictId());
                data.setCaseTypeId(performerGroupData.getCaseTypeId());
                data.setDirectlyToPerformer(performerGroupData.getDirectlyToPerformer());
                ccHome.create(data);
            }
            //Get user vector
            Collection groupUsers = this.getPerformerGroupUsersForGroup(performerGroupData.getPerformerUnitId(), performerGroupData.getDistrictId(), performerGroupData.getCaseTypeId());
            // Members are read with a separate DAO connection, after the find-or-create above, and
            // copied into a new Vector.
            performerGroupData.setUserVec(new Vector(groupUsers));

            return performerGroupData;
        } catch (HomeFactoryException hfe) {
            // Reached when the JNDI lookup of the local home fails.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".findPerformerGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            // ExceptionParser turns an EJBException raised by the entity layer into the matching
            // ApplicationException subclass for the client.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när utförargrupp skulle hämtas.", "Oväntat fel", this.getClass().getName() + "findPerformerGroup()", "FOCUS", ce);
        }
    }

    /**
     * Find the delivery handler administration structure for a case type.
     *
     * @param caseTypeId caseTypeId
     * @throws com.lannezo.exception.ApplicationException this is an application exception - something somewhere went wrong
     * @return DeliveryHandlerAdministrationComposite
     */
    public DeliveryHandlerAdministrationComposite findDeliveryHandlerAdministrationCompositeByCaseType(String caseTypeId) throws ApplicationException {
        // Reads the whole unit, user and district structure for one case type with a single DAO
        // call, on a connection from the ArendeDB data source. The connection is closed in finally
        // whether the call returns or throws.
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        OraclePerformerGroupUserDAO dao = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerGroupUserDAO();
            return dao.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId, conn);
        } catch (DataNotFoundException daoex) {
            // DataNotFoundException is rethrown unchanged, so callers can tell an empty case type
            // apart from a database failure.
            throw daoex;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findPerformerDeliveryMethodCompositeByCaseType()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            // An exception thrown from a catch block is not seen by the later catch blocks of the
            // same try. This EJBException, and the one for DAOException, therefore skips
            // ExceptionParser and leaves the bean as a system exception carrying only the original
            // text.
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                // Errors from close are swallowed so they cannot replace the result or the
                // exception already on its way out.
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }

    private PerformerGroupBeanData createPerformerGroupBeanData(PerformerUnitVO performerUnitVO, String caseTypeId,
                                                                String districtId) {
        // Builds one group row from the unit's settings. The case type and district come from the
        // caller, because one unit produces one group per district named by its users.
        PerformerGroupBeanData performerGroupData = new PerformerGroupBeanData();
        performerGroupData.setDistrictId(districtId);
        performerGroupData.setCaseTypeId(caseTypeId);
        performerGroupData.setPerformerUnitId(performerUnitVO.getPerformerUnitId());
        performerGroupData.setDirectlyToPerformer(performerUnitVO.getDirectlyToPerformer());
        performerGroupData.setPerformerDeliveryMethodId(performerUnitVO.getPerformerDeliveryMethodId());
        performerGroupData.setResendOnUpdate(performerUnitVO.getResendOnUpdate());
        return performerGroupData;
    }

    private PerformerGroupUserBeanData createPerformerGroupUserBeanData(PerformerUserVO performerUserVO,
                                                                        String caseTypeId, String districtId) {
        // Builds one member row from a user. The unit id is taken from the user VO, not from the
        // enclosing unit, and no sort order is set.
        PerformerGroupUserBeanData performerGroupUserData = new PerformerGroupUserBeanData();
        performerGroupUserData.setCaseTypeId(caseTypeId);
        performerGroupUserData.setDistrictId(districtId);
        performerGroupUserData.setPerformerUnitId(performerUserVO.getPerformerUnitId());
        performerGroupUserData.setPreferedContactId(performerUserVO.getPreferedContactId());
        performerGroupUserData.setUserId(performerUserVO.getUserId());
        return performerGroupUserData;
    }

    /**
     * Create Performers for the CaseType by this complex structure
     *
     * @param comp DeliveryHandlerAdministrationComposite
     * @throws com.lannezo.exception.ApplicationException
     */
    public void saveDeliveryHandlerAdministrationComposite(DeliveryHandlerAdministrationComposite comp) throws ApplicationException {
        // Checks the whole structure before anything is written: every unit needs at least one
        // user, and every user needs at least one district. All offenders are collected, so one
        // message lists them all. For example, unit "A" with no users gives the entry "A", and
        // user "u1" of unit "B" with no districts gives "u1(B)".
        List missesPerformers = new ArrayList();
        List missesDistricts = new ArrayList();

        for (Iterator it = comp.getPerformerUnits(); it.hasNext();) {
            PerformerUnitVO performerUnitVO = (PerformerUnitVO)it.next();

            Iterator it2 = performerUnitVO.getPerformerUsers();
            if (!it2.hasNext())
                missesPerformers.add(performerUnitVO.getName());
            while (it2.hasNext()) {
                PerformerUserVO performerUserVO = (PerformerUserVO)it2.next();

                Iterator it3 = performerUserVO.getPerformerDistricts();
                if (!it3.hasNext())
                    missesDistricts.add(performerUserVO.getUsername() + "(" + performerUnitVO.getName() + ")");

            }
        }

        // Units are reported first, so missing districts only show up once every unit has a user.
        if (missesPerformers.size() > 0) {
            throw new ParameterException("Varje utförarenhet måste ha minst 1 utförare kopplat till sig. Följande utförargrupper uppfyller inte detta:" + StringUtil.listToString(missesPerformers, ","));
        }
        if (missesDistricts.size() > 0) {
            throw new ParameterException("Varje utförare måste ha minst 1 distrikt kopplat till sig. Följande utförare uppfyller inte detta:" + StringUtil.listToString(missesDistricts, ","));
        }

        // The top-level save passes true, so the performer group cache is reloaded once after the
        // main case type and all its sub case types are written.
        __saveDeliveryHandlerAdministrationComposite(comp, true);
    }

    /**
     * Create Performers for the CaseType by this complex structure, and for its sub case types
     *
     * @param comp        DeliveryHandlerAdministrationComposite
     * @param reloadCache whether the performer group cache is reloaded afterwards
     * @throws com.lannezo.exception.ApplicationException
     */
    private void __saveDeliveryHandlerAdministrationComposite(DeliveryHandlerAdministrationComposite comp, boolean reloadCache) throws ApplicationException {
        // Replaces everything stored for comp's current case type. The existing members are
        // deleted, then the groups. Groups are then created, then members, so no member row is
        // inserted before its group row exists. All these DAO calls share one connection, which is
        // closed in finally.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePerformerGroupDAO groupDAO = null;
        OraclePerformerGroupUserDAO groupUserDAO = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            groupDAO = new OraclePerformerGroupDAO();
            groupUserDAO = new OraclePerformerGroupUserDAO();

            // delete users and groups for caseTypeId
            groupUserDAO.deletePerformerGroupUsersByCaseTypeId(comp.getCaseTypeId(), conn);
            // Groups are deleted only after their member rows, so group rows are never removed
            // while members of the same case type still exist.
            groupDAO.deletePerformerGroupByCaseTypeId(comp.getCaseTypeId(), conn);

            // create groups
            HashSet addedGroupTokens = new HashSet();
            Iterator it = comp.getPerformerUnits();
            while (it.hasNext()) {
                PerformerUnitVO performerUnitVO = (PerformerUnitVO)it.next();
                Iterator it2 = performerUnitVO.getPerformerUsers();
                while (it2.hasNext()) {
                    PerformerUserVO performerUserVO = (PerformerUserVO)it2.next();
                    Iterator it3 = performerUserVO.getPerformerDistricts();
                    while (it3.hasNext()) {
                        PerformerDistrictVO performerUnitDistrictVO = (PerformerDistrictVO)it3.next();

                        // Create PerformerGroup
                        PerformerGroupBeanData group = createPerformerGroupBeanData(performerUnitVO, comp.getCaseTypeId(), performerUnitDistrictVO.getDistrictId());

                        String groupToken = group.getCaseTypeId() + ":" + group.getPerformerUnitId() + ":" + group.getDistrictId();
                        if (!addedGroupTokens.contains(groupToken)) {
                            groupDAO.createPerformerGroup(group, conn);
                            addedGroupTokens.add(groupToken);
                        }
                    }
                }
            }
            // create group users
            it = comp.getPerformerUnits();
            while (it.hasNext()) {
                PerformerUnitVO performerUnitVO = (PerformerUnitVO)it.next();
                Iterator it2 = performerUnitVO.getPerformerUsers();
                while (it2.hasNext()) {
                    PerformerUserVO performerUserVO = (PerformerUserVO)it2.next();
                    Iterator it3 = performerUserVO.getPerformerDistricts();
                    while (it3.hasNext()) {
                        PerformerDistrictVO performerUnitDistrictVO = (PerformerDistrictVO)it3.next();
                        // Create PerformerGroupUser
                        PerformerGroupUserBeanData user = createPerformerGroupUserBeanData(performerUserVO, comp.getCaseTypeId(), performerUnitDistrictVO.getDistrictId());
                        groupUserDAO.createPerformerGroupUser(user, conn);
                    }
                }
            }

            // And now deal with the situation if this caseTypeId has subCaseTypeIds
            CacheItem ci = Cache.getInstance().getCachedItem(SubParentCaseRelationCacheLoader.class, comp.getCaseTypeId());
            if (ci != null && ci instanceof SubParentCaseRelation) {
                SubParentCaseRelation spcr = (SubParentCaseRelation)ci;
                Iterator subCaseTypeIds = spcr.getSubCaseTypeIds().iterator();
                while (subCaseTypeIds.hasNext()) {
                    String caseTypeId = (String)subCaseTypeIds.next();
                    // comp is reused: its case type id is overwritten with each sub case type id,
                    // and the nested call replaces that sub case type's rows with the same units,
                    // users and districts. The nested call opens its own connection while this one
                    // is still open, and it recurses further if the sub case type has sub case
                    // types of its own. After the loop, comp holds the last sub case type id.
                    comp.setCaseTypeId(caseTypeId);
                    // Add performers and users for this subCaseTypeId
                    __saveDeliveryHandlerAdministrationComposite(comp, false);
                }
            }
            // Nested calls pass false. A main case type with two sub case types therefore runs
            // three saves and only one cache reload.
            if (reloadCache)
                Cache.getInstance().reloadCacheList(PerformerGroupCacheLoader.class);
        } catch (DataNotFoundException daoex) {
            throw daoex;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findPerformerDeliveryMethodCompositeByCaseType()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other exception, ApplicationException subclasses from the cache or the DAOs
            // included, becomes a system EJBException here.
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Update performer group
     *
     * @param userVec Vector of PerformerGroupUserBeanData
     * @param data    PerformerGroupData
     * @throws com.lannezo.exception.ApplicationException Application exception
     * @return PerformerGroupData
     */
    public PerformerGroupBeanData savePerformerGroup(PerformerGroupBeanData data, Vector userVec) throws ApplicationException {
        // Does nothing and returns data unchanged when the case type id or the district id is null
        // or empty. Otherwise an existing group gets setData(data) and a missing one is created.
        // Each entry of userVec must already be a member of that group: its row is found by the
        // group's district, case type and unit plus the entry's own user id, then updated with
        // setData. Unlike the membership writers below, this method never marks the context
        // rollback-only.
        EJBHomeFactory hFact = null;
        PerformerGroupLocalHome ccHome = null;
        PerformerGroupLocal ccBean = null;
        PerformerGroupUserLocalHome userHome = null;
        PerformerGroupUserLocal userBean = null;
        PerformerGroupUserBeanData userData = null;
        try {
            if (data.getCaseTypeId() != null && !data.getCaseTypeId().equals("") && data.getDistrictId() != null && !data.getDistrictId().equals("")) {
                hFact = EJBHomeFactory.getFactory();
                ccHome = (PerformerGroupLocalHome)hFact.lookUpLocalHome(PerformerGroupLocalHome.class, "java:comp/env/ejb/PerformerGroupBean");
                try {
                    ccBean = ccHome.findByPrimaryKey(new PerformerGroupPK(data.getPerformerUnitId(), data.getDistrictId(), data.getCaseTypeId()));
                    ccBean.setData(data);
                } catch (ObjectNotFoundException obj) {
                    ccBean = ccHome.create(data);
                }
                // A null or empty userVec saves only the group.
                if (userVec != null && userVec.size() > 0) {
                    userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
                    int i = 0;
                    while (i < userVec.size()) {
                        try {
                            userData = (PerformerGroupUserBeanData)userVec.elementAt(i);
                            userBean = userHome.findByPrimaryKey(new PerformerGroupUserPK(data.getDistrictId(), data.getCaseTypeId(), data.getPerformerUnitId(), userData.getUserId()));
                            userBean.setData(userData);
                            // The index moves only after a successful update. A user that is not a
                            // member ends the loop by the throw below, and the updates already
                            // made for earlier entries are not undone here.
                            i++;
                        } catch (ObjectNotFoundException obj) {
                            // The ParameterException is raised inside the outer try, so the last
                            // catch wraps it into a ClientException.
                            throw new ParameterException("Utföraren med användarid " + userData.getUserId() + " är inte kopplad mot utförargruppen.");
                        }
                    }
                }
            }
            return data;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".savePerformerGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new ClientException("Ett oväntat fel uppstod när utförargrupp skulle sparas.", "Oväntat fel", this.getClass().getName() + "savePerformerGroup()", "FOCUS", ce);
        }
    }

    /**
     * Add a performer to a performergroup and the switch to possible subperformergroups
     *
     * @param performerUserData CompositePerformerVO
     * @throws com.lannezo.exception.ApplicationException application exception
     */

    public void addUserToGroup(CompositePerformerVO performerUserData) throws ApplicationException {
        // Adds one membership and mirrors it into the sub group of its case type. An existing
        // membership raises a ParameterException, which leaves through the outer handlers. Every
        // outer handler marks the transaction rollback-only before rethrowing, so a failure in the
        // sub group step also discards the main membership created here.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome userHome = null;
        PerformerGroupUserBeanData userData = null;
        try {
            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            try {
                userHome.findByPrimaryKey(new PerformerGroupUserPK(performerUserData.getDistrictId(), performerUserData.getCaseTypeId(), performerUserData.getPerformerUnitId(), performerUserData.getUserId()));
                //if we are here we could find user in group
                throw new ParameterException("Användaren finns redan i denna utförargrupp.");
            } catch (ObjectNotFoundException onfe) {
                userData = new PerformerGroupUserBeanData();
                userData.setCaseTypeId(performerUserData.getCaseTypeId());
                userData.setDistrictId(performerUserData.getDistrictId());
                userData.setPerformerUnitId(performerUserData.getPerformerUnitId());
                userData.setSortOrder(performerUserData.getSortOrder());
                userData.setUserId(performerUserData.getUserId());
                userHome.create(userData);
                //Switch to the possibly existing subCase group
                switch (Integer.parseInt(performerUserData.getCaseTypeId())) {
                    case 1:
                        performerUserData.setCaseTypeId("13");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 10:
                        performerUserData.setCaseTypeId("14");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 12:
                        performerUserData.setCaseTypeId("17");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 20:
                        performerUserData.setCaseTypeId("21");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 22:
                        performerUserData.setCaseTypeId("23");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 24:
                        performerUserData.setCaseTypeId("25");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 26:
                        performerUserData.setCaseTypeId("28");
                        addUserToSubGroup(performerUserData);
                        break;
                    case 126:
                        performerUserData.setCaseTypeId("36");
                        addUserToSubGroup(performerUserData);
                        break;
                }
            }
        } catch (ConstraintException ce) {
            objCtx.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till utförargrupp.", "Oväntat fel", this.getClass().getName() + "addUserToGroup()", "FOCUS", ce);
        }
    }

    /**
     * Add a performer to subgroup
     *
     * @param performerUserData CompositePerformerVO
     * @throws com.lannezo.exception.ApplicationException application exception
     */
    private void addUserToSubGroup(CompositePerformerVO performerUserData) throws ApplicationException {
        // Same check-then-create as the main add, for one sub group only, with no further switch.
        // A user who is already in the sub group causes a ParameterException and a rollback of the
        // whole transaction, including the main membership.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome userHome = null;
        PerformerGroupUserBeanData userData = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            try {
                userHome.findByPrimaryKey(new PerformerGroupUserPK(performerUserData.getDistrictId(), performerUserData.getCaseTypeId(), performerUserData.getPerformerUnitId(), performerUserData.getUserId()));
                //if we are here we could find user in group
                throw new ParameterException("Användaren finns redan i denna utförargrupp.");
            } catch (ObjectNotFoundException onfe) {
                userData = new PerformerGroupUserBeanData();
                userData.setCaseTypeId(performerUserData.getCaseTypeId());
                userData.setDistrictId(performerUserData.getDistrictId());
                userData.setPerformerUnitId(performerUserData.getPerformerUnitId());
                userData.setSortOrder(performerUserData.getSortOrder());
                userData.setUserId(performerUserData.getUserId());
                userHome.create(userData);
            }
        } catch (ConstraintException ce) {
            objCtx.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till utförargrupp.", "Oväntat fel", this.getClass().getName() + "addUserToGroup()", "FOCUS", ce);
        }
    }

    /**
     * Add a performer to subgroup
     *
     * @param performerUserData PerformerGroupUserBeanData
     * @throws com.lannezo.exception.ApplicationException application exception
     */
    private void addUserToSubGroup(PerformerGroupUserBeanData performerUserData) throws ApplicationException {
        // Overload for callers that already hold a PerformerGroupUserBeanData. The passed object
        // itself is handed to create, so every field it carries, such as a sort order, goes into
        // the sub group row.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome userHome = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            try {
                userHome.findByPrimaryKey(new PerformerGroupUserPK(performerUserData.getDistrictId(), performerUserData.getCaseTypeId(), performerUserData.getPerformerUnitId(), performerUserData.getUserId()));
                //if we are here we could find user in group
                throw new ParameterException("Användaren finns redan i denna utförargrupp.");
            } catch (ObjectNotFoundException onfe) {
                userHome.create(performerUserData);
            }
        } catch (ConstraintException ce) {
            objCtx.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till utförargrupp.", "Oväntat fel", this.getClass().getName() + "addUserToGroup()", "FOCUS", ce);
        }
    }

    /**
     * Create a subperformer group
     *
     * @param groupBeanData PerformerGroupBeanData
     * @throws com.lannezo.exception.ApplicationException applicationexception
     */
    private void createSubPerformerGroup(PerformerGroupBeanData groupBeanData) throws ApplicationException {
        // Creates the sub group only if its key is absent. An existing sub group is kept as it is,
        // unlike the user adds, which fail on a duplicate.
        EJBHomeFactory hFact = null;
        PerformerGroupLocalHome pgHomeLocal = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            pgHomeLocal = (PerformerGroupLocalHome)hFact.lookUpLocalHome(PerformerGroupLocalHome.class, "java:comp/env/ejb/PerformerGroupBean");
            try {
                pgHomeLocal.findByPrimaryKey(new PerformerGroupPK(groupBeanData.getPerformerUnitId(), groupBeanData.getDistrictId(), groupBeanData.getCaseTypeId()));
            } catch (ObjectNotFoundException obj) {
                pgHomeLocal.create(groupBeanData);
            }
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till utförargrupp.", "Oväntat fel", this.getClass().getName() + "addUserToGroup()", "FOCUS", ce);
        }
    }

    /**
     * Remove a user from a subgroup
     *
     * @param performerUserData CompositePerformerVO
     * @throws com.lannezo.exception.ApplicationException application exception
     */
    private void removeUserFromSubGroup(CompositePerformerVO performerUserData) throws ApplicationException {
        // A missing sub group membership is ignored, so removing a user from a main group still
        // succeeds when the sub group never had that user. Any other failure marks the transaction
        // rollback-only.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome userHome = null;
        PerformerGroupUserLocal userLocal = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            try {
                userLocal = userHome.findByPrimaryKey(new PerformerGroupUserPK(performerUserData.getDistrictId(), performerUserData.getCaseTypeId(), performerUserData.getPerformerUnitId(), performerUserData.getUserId()));
                userLocal.remove();
            } catch (ObjectNotFoundException onfe) {
                //ignore, we just want to delete it and it isnt there
            }
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till utförargrupp.", "Oväntat fel", this.getClass().getName() + "addUserToGroup()", "FOCUS", ce);
        }
    }

    /**
     * Add new members to a performer group, and to the subgroup of its case type if there is one.
     *
     * @param performerGroupVO     CompositePerformerGroupVO
     * @param userIdStringsToAdd Collection
     * @throws com.lannezo.exception.ApplicationException application exceprion
     */
    public void addUsersToGroup(CompositePerformerGroupVO performerGroupVO, Collection userIdStringsToAdd) throws ApplicationException {
        // Adds each user id in the collection to one group, and mirrors each new membership into
        // the sub group through the PerformerGroupUserBeanData overload. Rows are created without
        // a sort order. One id that is already a member, including an id that appears twice in the
        // collection, stops the loop and marks the transaction rollback-only, which also discards
        // the memberships added earlier in the same call.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome userHome = null;
        PerformerGroupUserBeanData userData = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            //the id's that have been selected
            for (Iterator idIterator = userIdStringsToAdd.iterator(); idIterator.hasNext();) {
                String userId = (String)idIterator.next();
                try {
                    userHome.findByPrimaryKey(new PerformerGroupUserPK(performerGroupVO.getDistrictId(), performerGroupVO.getCaseTypeId(), performerGroupVO.getPerformerUnitId(), userId));
                    //if we are here we could find user in group
                    throw new ParameterException("Användaren med id " + userId + " finns redan i denna utförargrupp.");
                } catch (ObjectNotFoundException onfe) {
                    // A new data object is made for each user id, because the switch below changes
                    // its case type to the sub case type before the object is passed on.
                    userData = new PerformerGroupUserBeanData();
                    userData.setCaseTypeId(performerGroupVO.getCaseTypeId());
                    userData.setDistrictId(performerGroupVO.getDistrictId());
                    userData.setPerformerUnitId(performerGroupVO.getPerformerUnitId());
                    userData.setUserId(userId);
                    userHome.create(userData);
                    //Switch to the possibly existing subCase group
                    switch (Integer.parseInt(performerGroupVO.getCaseTypeId())) {
                        case 1:
                            userData.setCaseTypeId("13");
                            addUserToSubGroup(userData);
                            break;
                        case 10:
                            userData.setCaseTypeId("14");
                            addUserToSubGroup(userData);
                            break;
                        case 12:
                            userData.setCaseTypeId("17");
                            addUserToSubGroup(userData);
                            break;
                        case 20:
                            userData.setCaseTypeId("21");
                            addUserToSubGroup(userData);
                            break;
                        case 22:
                            userData.setCaseTypeId("23");
                            addUserToSubGroup(userData);
                            break;
                        case 24:
                            userData.setCaseTypeId("25");
                            addUserToSubGroup(userData);
                            break;
                        case 26:
                            userData.setCaseTypeId("28");
                            addUserToSubGroup(userData);
                            break;
                        case 126:
                            userData.setCaseTypeId("36");
                            addUserToSubGroup(userData);
                            break;
                    }
                }
            }
        } catch (ConstraintException ce) {
            objCtx.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till utförargrupp.", "Oväntat fel", this.getClass().getName() + "addUserToGroup()", "FOCUS", ce);
        }
    }

    /**
     * Remove a user from a performergroup and from the subgroup of its case type if there is one
     *
     * @param performerUserData CompositePerformerVO
     * @throws com.lannezo.exception.ApplicationException application exception
     */
    public void removeUserFromGroup(CompositePerformerVO performerUserData) throws ApplicationException {
        // The membership must exist, otherwise a ParameterException is raised and the transaction
        // is marked rollback-only. After the main row is removed, the sub group removal that
        // follows tolerates a missing row. The argument's case type id is overwritten by the
        // switch, for example "126" becomes "36".
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome userHome = null;
        PerformerGroupUserLocal userLocal = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            try {
                userLocal = userHome.findByPrimaryKey(new PerformerGroupUserPK(performerUserData.getDistrictId(), performerUserData.getCaseTypeId(), performerUserData.getPerformerUnitId(), performerUserData.getUserId()));
                userLocal.remove();
                //find out in which kind of casetype we are to continue with the subcase types
                switch (Integer.parseInt(performerUserData.getCaseTypeId())) {
                    case 1:
                        performerUserData.setCaseTypeId("13");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 10:
                        performerUserData.setCaseTypeId("14");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 12:
                        performerUserData.setCaseTypeId("17");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 20:
                        performerUserData.setCaseTypeId("21");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 22:
                        performerUserData.setCaseTypeId("23");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 24:
                        performerUserData.setCaseTypeId("25");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 26:
                        performerUserData.setCaseTypeId("28");
                        removeUserFromSubGroup(performerUserData);
                        break;
                    case 126:
                        performerUserData.setCaseTypeId("36");
                        removeUserFromSubGroup(performerUserData);
                        break;
                }
            } catch (ObjectNotFoundException onfe) {
                throw new ParameterException("Den angivna användaren är inte kopplad till den angivna utförargruppen.");
            }
        } catch (ConstraintException ce) {
            objCtx.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".removeUserFromGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när användare skulle tas bort från utförargrupp.", "Oväntat fel", this.getClass().getName() + "removeUserFromGroup()", "FOCUS", ce);
        }
    }

    /**
     * Save the user ordering in performergroups after user has altered order
     *
     * @param membershipsToSave Collection, collectionmembers are PerformerGroupUserBeanData
     * @throws com.lannezo.exception.ApplicationException application exception
     */
    public void saveUserPerformerGroups(Collection membershipsToSave) throws ApplicationException {
        // Saves changed sort orders only. A null or empty collection returns before any lookup.
        // Each entry must match an existing membership, or a ParameterException is raised. Any
        // failure marks the transaction rollback-only, so the sort-order changes already stored by
        // earlier entries in this call will not commit either.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome ugHomeLocal = null;
        PerformerGroupUserLocal ugLocal = null;
        PerformerGroupUserBeanData groupBeanData = null;
        try {
            if (membershipsToSave == null || membershipsToSave.isEmpty()) {
                return;
            } else {
                hFact = EJBHomeFactory.getFactory();
                ugHomeLocal = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
                for (Iterator membershipIter = membershipsToSave.iterator(); membershipIter.hasNext();) {
                    groupBeanData = (PerformerGroupUserBeanData)membershipIter.next();
                    //instansiate the primary key
                    PerformerGroupUserPK ugKey = new PerformerGroupUserPK(groupBeanData.getDistrictId(), groupBeanData.getCaseTypeId(), groupBeanData.getPerformerUnitId(), groupBeanData.getUserId());
                    try {
                        ugLocal = ugHomeLocal.findByPrimaryKey(ugKey);
                        // Compares the sort orders ignoring case and stores the row only when they
                        // differ. For example, "3" against a stored "3" is skipped, and "1"
                        // against a stored "3" is written through storePerformerGroupUserByOldVal.
                        if (!groupBeanData.getSortOrder().equalsIgnoreCase(ugLocal.getSortOrder())) {
                            ugLocal.storePerformerGroupUserByOldVal(groupBeanData);
                        }
                    } catch (ObjectNotFoundException oe) {
                        throw new ParameterException("Utförare med id " + groupBeanData.getUserId() + " är inte kopplad till utförarenhet med id " + groupBeanData.getPerformerUnitId());
                    }
                }
            }
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".saveUserHandlingGroups()", "FOCUS", hfe);
        } catch (ApplicationException ae) {
            objCtx.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel när en eller flera användares handläggargruppsmedlemsskap skulle uppdateras.", "Oväntat fel", this.getClass().getName() + "saveUserHandlingGroups()", "FOCUS", ce);
        }
    }

    /**
     * Remove a user from the given performer groups and from their subgroups
     *
     * @param performerGroupIds Collection, collectionmembers are PerformerGroupUserBeanData
     * @throws com.lannezo.exception.ParameterException
     * @throws com.lannezo.exception.ApplicationException
     */
    public void removeUserFromGroups(Collection performerGroupIds) throws ParameterException, ApplicationException {
        // Removes one membership for each entry, and the matching sub group membership when the
        // case type has one. An empty collection is rejected before any lookup. The home is looked
        // up lazily on the first entry and reused for the rest.
        EJBHomeFactory hFact = null;
        PerformerGroupUserLocalHome ugHomeLocal = null;
        PerformerGroupUserLocal ugLocal = null;
        CompositePerformerVO compPerformerVO = null;
        try {
            if (performerGroupIds.isEmpty()) {
                throw new ParameterException("Inga grupper var valda för borttagning från utförarens medlemsskap.");
            } else {
                for (Iterator groupIterator = performerGroupIds.iterator(); groupIterator.hasNext();) {
                    PerformerGroupUserBeanData performerGroup = (PerformerGroupUserBeanData)groupIterator.next();
                    if (performerGroup.getUserId() == null && performerGroup.getUserId().equalsIgnoreCase("")) {
                        throw new ParameterException("Användarid måste finnas när utförare skall tas bort från en utförargrupp.");
                    }

                    if (ugHomeLocal == null) {
                        hFact = EJBHomeFactory.getFactory();
                        ugHomeLocal = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
                    }
                    //Fetch the instance with the primary key
                    PerformerGroupUserPK ugKey = new PerformerGroupUserPK(performerGroup.getDistrictId(), performerGroup.getCaseTypeId(), performerGroup.getPerformerUnitId(), performerGroup.getUserId());
                    // A missing membership throws ObjectNotFoundException, which is not caught
                    // inside the loop. It reaches the handler at the end, which marks
                    // rollback-only and raises a ParameterException, so removals done earlier in
                    // the loop are discarded as well.
                    ugLocal = ugHomeLocal.findByPrimaryKey(ugKey);
                    ugLocal.remove();
                    //remove from subcases if this is a main case
                    compPerformerVO = new CompositePerformerVO();
                    compPerformerVO.setCaseTypeId(performerGroup.getCaseTypeId());
                    compPerformerVO.setDistrictId(performerGroup.getDistrictId());
                    compPerformerVO.setPerformerUnitId(performerGroup.getPerformerUnitId());
                    compPerformerVO.setUserId(performerGroup.getUserId());

                    switch (Integer.parseInt(performerGroup.getCaseTypeId())) {
                        case 1:
                            compPerformerVO.setCaseTypeId("13");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 10:
                            compPerformerVO.setCaseTypeId("14");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 12:
                            compPerformerVO.setCaseTypeId("17");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 20:
                            compPerformerVO.setCaseTypeId("21");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 22:
                            compPerformerVO.setCaseTypeId("23");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 24:
                            compPerformerVO.setCaseTypeId("25");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 26:
                            compPerformerVO.setCaseTypeId("28");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                        case 126:
                            compPerformerVO.setCaseTypeId("36");
                            removeUserFromSubGroup(compPerformerVO);
                            break;
                    }
                }

            }
        } catch (ObjectNotFoundException obj) {
            objCtx.setRollbackOnly();
            throw new ParameterException("Användaren är inte medlem i en av de grupper som den skulle tas bort ifrån!");
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".updateCase()", "KSS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när handläggaren skulle tas bort från en handläggargrupp.", "Oväntat fel", this.getClass().getName() + "removeUserFromGroups()", "KSS", ce);
        }
    }

    /**
     * Retrieve all performer group users for the specified performer group.
     *
     * @param performerUnitId String
     * @param districtId String
     * @param caseTypeId String
     * @throws com.lannezo.exception.ParameterException
     *
     * @throws com.lannezo.exception.BackendException
     *
     * @throws com.lannezo.exception.ApplicationException
     * @return Collection of performer group users
     */
    @Deprecated
    public Collection getPerformerGroupUsersForGroup(String performerUnitId, String districtId, String caseTypeId) throws ApplicationException, BackendException, ConstraintException, LogicException, ParameterException {
        // Rejects a null or blank unit id with a ParameterException without opening a connection.
        // For example, "  " is trimmed to "" and rejected. District and case type are passed to
        // the DAO as given, and the connection is closed in finally.
        OraclePerformerGroupUserDAO dao = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        if (performerUnitId != null && !performerUnitId.trim().equals("")) {
            try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("ArendeDB");
                dao = new OraclePerformerGroupUserDAO();
                return dao.getPerformerGroupUsersForGroup(performerUnitId, districtId, caseTypeId, conn);
            } catch (ConnectionFactoryException cfe) {
                throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".getPerformerGroupUsersForGroup()", "Ärendedatabasen", cfe);
            } catch (EJBException ejbe) {
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
            } finally {
                try {
                    if (conn != null)
                        conn.close();
                } catch (Exception ignore) {
                }
            }
        }
        throw new ParameterException("Utförarenhet måste anges");
    }

    /**
     * Returns the performer group DAO's unit list for one district and case type.
     */
    public Collection getPerformerUnitListByCaseTypeDistrict(String districtId, String caseTypeId) throws ApplicationException, BackendException, ConstraintException, LogicException, ParameterException {
        PerformerGroupDAO dao = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerGroupDAO();
            return dao.getPerformerUnitListByCaseTypeDistrict(districtId, caseTypeId);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".getPerformerGroupUsersForGroup()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Search existing performer groups matching the given criteria
     *
     * @param searchCriteria PerformerGroupBeanData
     * @throws com.lannezo.exception.ParameterException
     * @throws com.lannezo.exception.BackendException
     * @throws com.lannezo.exception.ApplicationException
     * @return Collection of matching performer groups
     */
    public Collection searchExistingPerformerGroups(PerformerGroupBeanData searchCriteria) throws ApplicationException, BackendException, ConstraintException, LogicException, ParameterException {
        // The criteria object is passed to the DAO unchanged, and the DAO decides which fields are
        // used for matching.
        OraclePerformerGroupDAO dao = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerGroupDAO();
            return dao.searchExistingPerformerGroups(searchCriteria, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".searchExistingPerformerGroups()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Search performer groups, members can be shown if fetchUsers=true
     *
     * @param regionId        String
     * @param districtId      String
     * @param caseTypeGroupId String
     * @param caseTypeId      String
     * @param performerUnitId String
     * @param fetchUsers      boolean
     * @throws com.lannezo.exception.ApplicationException
     * @return Collection of matching performer groups
     */
    @Deprecated
    public Collection searchPerformerGroups(String regionId, String districtId, String caseTypeGroupId, String caseTypeId, String performerUnitId, boolean fetchUsers) throws ApplicationException {
        // Unlike the other read methods, a generic failure here becomes a system EJBException
        // instead of a ClientException. That EJBException is thrown from a catch block, so it is
        // not passed back through ExceptionParser.
        OraclePerformerGroupDAO dao = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        try {
            //skapa connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerGroupDAO();
            // The DAO receives the caller principal's name before searching, so this method
            // depends on the container having supplied the session context.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            //sök utförargrupper
            return dao.searchPerformerGroups(regionId, districtId, caseTypeGroupId, caseTypeId, performerUnitId, fetchUsers, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".searchHandlerGroups()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Add a user to the given performer groups, creating groups that do not exist yet
     *
     * @param handlerUser         AcsUserBeanData
     * @param newMembershipGroups Collection
     * @throws com.lannezo.exception.ApplicationException application exception
     */
    public void addUserToPerformerGroups(AcsUserBeanData handlerUser, Collection newMembershipGroups) throws ApplicationException {
        // Makes the user a member of every given group. A group that is missing is created, and
        // its sub group is created right after it. An existing membership is skipped silently,
        // unlike addUserToGroup. A new membership is mirrored into the sub group, where an
        // existing sub group membership raises a ParameterException and marks the transaction
        // rollback-only.
        EJBHomeFactory hFact = null;
        PerformerGroupLocalHome pgHomeLocal = null;
        PerformerGroupUserLocalHome pguHomeLocal = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            pguHomeLocal = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
            pgHomeLocal = (PerformerGroupLocalHome)hFact.lookUpLocalHome(PerformerGroupLocalHome.class, "java:comp/env/ejb/PerformerGroupBean");

            for (Iterator groupsIterator = newMembershipGroups.iterator(); groupsIterator.hasNext();) {
                PerformerGroupBeanData groupBeanData = (PerformerGroupBeanData)groupsIterator.next();
                try {
                    // A sub group is created only when the main group is created in this call. If
                    // the main group already exists, its sub group is not created even when it is
                    // missing.
                    pgHomeLocal.findByPrimaryKey(new PerformerGroupPK(groupBeanData.getPerformerUnitId(), groupBeanData.getDistrictId(), groupBeanData.getCaseTypeId()));
                } catch (ObjectNotFoundException obj) {
                    //Create the group instance
                    pgHomeLocal.create(groupBeanData);
                    // The switch sets the sub case type id on groupBeanData to create the sub
                    // group. The main case type id is restored after it, and the member built
                    // below takes its case type from groupBeanData.
                    String mainCaseTypeId = groupBeanData.getCaseTypeId();
                    // For example, case type "24" creates the main group, then creates the sub
                    // group "25" from the same object, and "24" is set back after the switch.
                    switch (Integer.parseInt(groupBeanData.getCaseTypeId())) {
                        case 1:
                            groupBeanData.setCaseTypeId("13");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 10:
                            groupBeanData.setCaseTypeId("14");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 12:
                            groupBeanData.setCaseTypeId("17");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 20:
                            groupBeanData.setCaseTypeId("21");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 22:
                            groupBeanData.setCaseTypeId("23");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 24:
                            groupBeanData.setCaseTypeId("25");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 26:
                            groupBeanData.setCaseTypeId("28");
                            createSubPerformerGroup(groupBeanData);
                            break;
                        case 126:
                            groupBeanData.setCaseTypeId("36");
                            createSubPerformerGroup(groupBeanData);
                            break;
                    }
                    groupBeanData.setCaseTypeId(mainCaseTypeId);
                }
                //Add the user to the group
                PerformerGroupUserBeanData performerUserData = new PerformerGroupUserBeanData();
                performerUserData.setUserId(handlerUser.getUserId());
                performerUserData.setPerformerUnitId(groupBeanData.getPerformerUnitId());
                performerUserData.setCaseTypeId(groupBeanData.getCaseTypeId());
                performerUserData.setDistrictId(groupBeanData.getDistrictId());
                try {
                    // The home was already looked up before the loop, so this repeats the lookup
                    // only if that earlier lookup returned null.
                    if (pguHomeLocal == null)
                        pguHomeLocal = (PerformerGroupUserLocalHome)hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
                    pguHomeLocal.findByPrimaryKey(new PerformerGroupUserPK(performerUserData.getDistrictId(), performerUserData.getCaseTypeId(), performerUserData.getPerformerUnitId(), performerUserData.getUserId()));
                } catch (ObjectNotFoundException obj) {
                    pguHomeLocal.create(performerUserData);
                    //Switch to the possibly existing subCase group
                    switch (Integer.parseInt(performerUserData.getCaseTypeId())) {
                        case 1:
                            performerUserData.setCaseTypeId("13");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 10:
                            performerUserData.setCaseTypeId("14");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 12:
                            performerUserData.setCaseTypeId("17");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 20:
                            performerUserData.setCaseTypeId("21");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 22:
                            performerUserData.setCaseTypeId("23");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 24:
                            performerUserData.setCaseTypeId("25");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 26:
                            performerUserData.setCaseTypeId("28");
                            addUserToSubGroup(performerUserData);
                            break;
                        case 126:
                            performerUserData.setCaseTypeId("36");
                            addUserToSubGroup(performerUserData);
                            break;
                    }
                    // There wasn't any user anyway...
                }
            }
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addUserToHandlerGroups()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod vid skapandet av nya handläggargruppsmedlemsskap.skulle modifieras", "Oväntat fel", this.getClass().getName() + "addUserToHandlerGroups()", "FOCUS", ce);
        }
    }

    /**
     * Remove a performer group
     *
     * @param performerGroupBeanData PerformerGroupBeanData
     * @throws com.lannezo.exception.ApplicationException
     */
    public void removeGroup(PerformerGroupBeanData performerGroupBeanData) throws com.lannezo.exception.ApplicationException {
        // Removes only the group entity found by its key. A missing group becomes a
        // ParameterException and a rollback. This method itself removes neither the group's
        // members nor its sub group.
        EJBHomeFactory hFact = null;
        PerformerGroupLocalHome userHome = null;
        PerformerGroupLocal userLocal = null;
        try {

            hFact = EJBHomeFactory.getFactory();
            userHome = (PerformerGroupLocalHome)hFact.lookUpLocalHome(PerformerGroupLocalHome.class, "java:comp/env/ejb/PerformerGroupBean");
            try {
                userLocal = userHome.findByPrimaryKey(new PerformerGroupPK(performerGroupBeanData.getPerformerUnitId(), performerGroupBeanData.getDistrictId(), performerGroupBeanData.getCaseTypeId()));
                userLocal.remove();
            } catch (ObjectNotFoundException onfe) {
                throw new ParameterException("Den angivna utförargruppen är kunde inte hittas.");
            }
        } catch (ConstraintException ce) {
            objCtx.setRollbackOnly();
            throw ce;
        } catch (HomeFactoryException hfe) {
            objCtx.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".removeGroup()", "FOCUS", hfe);
        } catch (EJBException ejbe) {
            objCtx.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            objCtx.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när utförargruppen skulle tas bort.", "Oväntat fel", this.getClass().getName() + "removeGroup()", "FOCUS", ce);
        }

    }

    /**
     * Check if a user is a valid performer in the given performer group
     *
     * @param performerUnitId String
     * @param districtId String
     * @param caseTypeId String
     * @param username String
     * @throws com.lannezo.exception.LogicException
     * @throws com.lannezo.exception.BackendException
     * @throws com.lannezo.exception.ParameterException
     *
     * @throws com.lannezo.exception.ApplicationException
     * @return boolean
     */
    public boolean isPerformerUserValid(String performerUnitId, String districtId, String caseTypeId, String username) throws ApplicationException, BackendException, ConstraintException, LogicException, ParameterException {
        // Passes the username, not a user id, along with the group key to the DAO, and returns the
        // DAO's answer unchanged. The connection is closed in finally.
        OraclePerformerGroupUserDAO dao = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePerformerGroupUserDAO();
            return dao.isPerformerUserValid(performerUnitId, districtId, caseTypeId, username, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".isPerformerUserValid()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {
            }
        }
    }

}
