/*
 * A stateless-style session bean that administers ACS users through two kinds of access: entity
 * beans reached through local homes looked up in JNDI, and DAO queries run over a connection to
 * the "ArendeDB" data source. The entity path loads, stores or creates, and removes a user along
 * with its group, handling-group and performer-group rows. The DAO path answers searches,
 * start-page and start-tab lists, group membership and privilege maps. Each DAO method takes a
 * fresh connection and closes it in its finally block. The only shared state is the session
 * context, whose caller principal name is passed to each DAO as the acting user.
 */
package se.melritix.kss.ejb.service.acsadmin.acsuser;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserGroupDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserPK;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.itf.AcsUserLocal;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.itf.AcsUserLocalHome;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;
import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserPK;
import se.melritix.kss.ejb.entity.performergroupuser.itf.PerformerGroupUserLocal;
import se.melritix.kss.ejb.entity.performergroupuser.itf.PerformerGroupUserLocalHome;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupPK;
import se.melritix.kss.ejb.entity.userhandlinggroup.itf.UserHandlingGroupLocal;
import se.melritix.kss.ejb.entity.userhandlinggroup.itf.UserHandlingGroupLocalHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;

/**
 * Every business method wraps a lookup failure or a database-access failure in a ClientException
 * or an EJBException, and passes an EJBException through ExceptionParser to get an
 * ApplicationException.
 */
public class AcsUserServicesBean implements SessionBean {

  /**
   * Set by the container in setSessionContext and read by the DAO methods to get the caller
   * principal name; it is null until the container has made that call.
   */
  private SessionContext objCtx;

  /**
   * The bean keeps no resources beyond the session context, so this callback and the two that
   * follow have nothing to release or restore.
   */
  public void ejbActivate() throws EJBException, RemoteException {
  }

  public void ejbPassivate() throws EJBException, RemoteException {
  }

  public void ejbRemove() throws EJBException, RemoteException {
  }

  /**
   * The container calls this before any business method, which is what makes objCtx usable in the
   * DAO methods.
   */
  public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
    this.objCtx = ctx;
  }

  /**
   * Läser befintlig user genom userId
   */
  public AcsUserBeanData loadAcsUser(AcsUserBeanData obj) throws ApplicationException {
    // Looks the user up by primary key and returns its data with the user's group list attached,
    // so callers get both in one call.
    EJBHomeFactory hFact = null;
    AcsUserLocalHome cHome = null;
    AcsUserLocal cBean = null;
    AcsUserBeanData uBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      cHome = (AcsUserLocalHome) hFact.lookUpLocalHome(AcsUserLocalHome.class, "java:comp/env/ejb/AcsUserBeanLocal");
      cBean = cHome.findByPrimaryKey(new AcsUserPK(obj.getUserId()));
      uBean = cBean.getData();
      // getData carries no group list of its own here, so the groups are read from the entity bean
      // and set on the returned data object.
      uBean.setUserGroupList(cBean.getUserGroup());
      return uBean;
    } catch (ObjectNotFoundException ce) {
      throw new LogicException("Det gick inte att hitta användaren med användarid '" + obj.getUserId() + "'");
    } catch (HomeFactoryException hfe) {
      // A failed home lookup becomes a ClientException naming this method as the origin.
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".loadAcsUser()", "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * Finds the performer-group row by its four-part key of district, case type, performer unit and
   * user, then copies upgbd onto it. If no row matches, the finder's ObjectNotFoundException
   * reaches the caller, which storeOrCreateAcsUser relies on to decide when to create.
   */
  public PerformerGroupUserLocal findAndUpdatePerformerData(PerformerGroupUserBeanData upgbd, boolean checkSortOrder) throws Exception {
    EJBHomeFactory hFact;
    hFact = hFact = EJBHomeFactory.getFactory();
    PerformerGroupUserLocalHome ugHome = (PerformerGroupUserLocalHome) hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
    PerformerGroupUserLocal pguLocal = ugHome.findByPrimaryKey(
              new PerformerGroupUserPK(
              upgbd.getDistrictId(),
              upgbd.getCaseTypeId(),
              upgbd.getPerformerUnitId(),
              upgbd.getUserId()));
    // getOldSortOrder must be non-null, because it is dereferenced before checkSortOrder is
    // tested. When the sort order has changed and checking is on, the row is first stored under
    // its old value and then overwritten by setData.
    if (!upgbd.getOldSortOrder().equals(upgbd.getSortOrder()) && checkSortOrder) {
      pguLocal.storePerformerGroupUserByOldVal(upgbd);
    }
    pguLocal.setData(upgbd);
    return pguLocal;
  }

  /**
   * Validates the required fields, then updates an existing user together with its group,
   * handling-group and performer-group rows. If no user matches the userId, it creates the user
   * with only its groups set instead. The three collections may be null, and each one is skipped
   * when it is.
   */
  public AcsUserBeanData storeOrCreateAcsUser(AcsUserBeanData objAddMe, Collection selectedgroups, Collection userHandlingGroups, Collection updatedUserPerformergroups) throws ApplicationException {

    EJBHomeFactory hFact = null;
    AcsUserLocalHome cHome = null;
    AcsUserLocal cBean = null;
    UserHandlingGroupLocalHome uhgHome = null;
    UserHandlingGroupLocal uhgBean = null;
    PerformerGroupUserLocalHome ugHomeLocal = null;
    PerformerGroupUserLocal ugLocal = null;

    try {
      // Collects every validation message before throwing, so the caller sees all missing fields
      // at once. For example, an empty user name and an empty company give a single
      // ParameterException holding two messages.
      Vector errv = new Vector();

      // The same rule applies to each required field: a null value and an empty string are both
      // treated as missing.
      if (objAddMe.getUserName() == null || objAddMe.getUserName().equals("")) {
        errv.add("Användarnamn är obligatoriskt");
      }

      if (objAddMe.getFirstName() == null || objAddMe.getFirstName().equals("")) {
        errv.add("Förnamn är obligatoriskt");
      }

      if (objAddMe.getLastName() == null || objAddMe.getLastName().equals("")) {
        errv.add("Efternamn är obligatoriskt");
      }

      if (objAddMe.getCompany() == null || objAddMe.getCompany().equals("")) {
        errv.add("Bolag är obligatoriskt");
      }

      if (errv.size() > 0) {
        throw new ParameterException(errv);
      }

      hFact = EJBHomeFactory.getFactory();
      cHome = (AcsUserLocalHome) hFact.lookUpLocalHome(AcsUserLocalHome.class, "java:comp/env/ejb/AcsUserBeanLocal");

      uhgHome = (UserHandlingGroupLocalHome) hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class, "java:comp/env/ejb/UserHandlingGroupBeanLocal");
      ugHomeLocal = (PerformerGroupUserLocalHome) hFact.lookUpLocalHome(PerformerGroupUserLocalHome.class, "java:comp/env/ejb/PerformerGroupUserBeanLocal");
      // A local reference to this same service is created so that findAndUpdatePerformerData is
      // called through the container's local interface rather than as a plain method call.
      AcsUserServicesHomeLocal shome = (AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, "java:comp/env/ejb/AcsUserServicesBeanLocal");
      AcsUserServicesLocal acsService = shome.create();
      try {
        // If no user has this userId, the finder throws ObjectNotFoundException and control jumps
        // to the create branch below. None of the update steps in this block run in that case.
        cBean = cHome.findByPrimaryKey(new AcsUserPK(objAddMe.getUserId()));
        cBean.setData(objAddMe);
        // A null selectedgroups leaves the stored group links untouched on update. An empty
        // collection passes through to setUserGroup.
        if(selectedgroups!=null){
          cBean.setUserGroup(selectedgroups);
        }
        if (userHandlingGroups != null) {
          Iterator i = userHandlingGroups.iterator();
          while (i.hasNext()) {
            UserHandlingGroupBeanData uhgbd = (UserHandlingGroupBeanData) i.next();

            // Each handling-group row is keyed by handling group id and user id. As in
            // findAndUpdatePerformerData, a changed sort order is first stored under its old
            // value, and then the new data is set.
            uhgBean = uhgHome.findByPrimaryKey(new UserHandlingGroupPK(uhgbd.getHandlingGroupId(), uhgbd.getUserId()));
            if (!uhgbd.getOldSortOrder().equals(uhgbd.getSortOrder())) {
              uhgBean.storeUserHandlingGroupByOldVal(uhgbd);
            }
            uhgBean.setData(uhgbd);
          }
        }
        if (updatedUserPerformergroups != null) {
            Iterator i = updatedUserPerformergroups.iterator();
            while (i.hasNext()) {
              // Här ska namnbyte ske på casetypeid
              PerformerGroupUserBeanData uhgbd = (PerformerGroupUserBeanData) i.next();
              //Change and store by primary key
              try {
                // The first update checks the sort order. If the row does not exist, it is created
                // from the same data instead.
                ugLocal = acsService.findAndUpdatePerformerData(uhgbd, true);
              } catch(ObjectNotFoundException oe){
                // the performer group row is missing, create it
                ugHomeLocal.create(uhgbd);
              }
              //Change values and store by primary key
              try {
              // Some case type ids also have their row copied under a second id. The data object
              // is changed in place to the mapped id, and the row is updated without a sort-order
              // check, or created when missing. Example: case type "10" first updates the row for
              // 10, then sets the id to "14" and updates or creates the row for 14. An id outside
              // the eight listed cases gets no second row. A non-numeric id makes parseInt throw
              // NumberFormatException, which the outer catch wraps in an EJBException.
              switch(Integer.parseInt(uhgbd.getCaseTypeId())){
                // setCaseTypeId changes the caller's object inside updatedUserPerformergroups, so
                // after this loop those elements carry the mapped id.
                case 1: uhgbd.setCaseTypeId("13");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 10: uhgbd.setCaseTypeId("14");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 12: uhgbd.setCaseTypeId("17");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 20: uhgbd.setCaseTypeId("21");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 22: uhgbd.setCaseTypeId("23");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 24: uhgbd.setCaseTypeId("25");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 26: uhgbd.setCaseTypeId("28");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                case 126: uhgbd.setCaseTypeId("36");
                        ugLocal = acsService.findAndUpdatePerformerData(uhgbd, false);
                        break;
                }
              } catch(ObjectNotFoundException oe){
                // the mapped case type row is missing, create it
                ugHomeLocal.create(uhgbd);
              }
            }
        }
        // Returns the entity's data after all the updates, so the caller sees what was stored
        // rather than the objAddMe it passed in.
        return cBean.getData();
      } catch (ObjectNotFoundException oe) {
        // add user
        cBean = cHome.create(objAddMe);
        // On create, only selectedgroups is applied. The handling-group and performer-group
        // collections are not used on this path.
        cBean.setUserGroup(selectedgroups);
        return cBean.getData();
      }
    } catch (HomeFactoryException hfe) {
      // A failed home lookup here becomes an EJBException, not the ClientException that
      // loadAcsUser uses.
      throw new EJBException(hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (ConstraintException ce) {
      // ConstraintException is rethrown unchanged, so the final catch does not wrap it in an
      // EJBException.
      throw ce;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * Tar bort acsUser
   */
  public void removeAcsUser(AcsUserBeanData objRemoveMe) throws ApplicationException {
    // Empties the user's group links and then removes the user entity. Both steps use the same
    // bean found by userId.
    EJBHomeFactory hFact = null;
    AcsUserLocalHome cHome = null;
    AcsUserLocal cBean = null;
    try {
      hFact = EJBHomeFactory.getFactory();
      cHome = (AcsUserLocalHome) hFact.lookUpLocalHome(AcsUserLocalHome.class, "java:comp/env/ejb/AcsUserBeanLocal");
      cBean = cHome.findByPrimaryKey(new AcsUserPK(objRemoveMe.getUserId()));
      // The group links are set to an empty Vector before remove, so the user's group links are
      // cleared before the user row is removed.
      cBean.setUserGroup(new Vector());
      cBean.remove();
    } catch (ObjectNotFoundException oe) {
      // A user that is not found is reported as already removed rather than as an error about a
      // missing row.
      throw new LogicException("Användaren är redan borttagen.");
    } catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  }


  /**
   *  Sök user i ärendedatabasen
   *  
   */
  public Collection searchAcsUser(AcsUserBeanData obj) throws ApplicationException {
    // Runs the DAO search on its own connection and returns the DAO's collection as it is. The DAO
    // is told who is calling through the caller principal name.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      // Each DAO method in this bean opens its own "ArendeDB" connection, uses it for a single DAO
      // call, and closes it in finally.
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.searchAcsUser(obj, conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".searchAcsUser()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      // Exceptions from close are ignored, so a close failure never replaces the method's result
      // or its original exception.
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {

      }
    }
  }

  /**
   *  Sök efter användare i ärendedatabasen som innehåller de värde som finns i obj
   *
   */
  public Collection searchAcsUserSimple(AcsUserBeanData obj) throws ApplicationException {
    // Same connection and DAO pattern as searchAcsUser, but it calls the DAO's simple search,
    // which is given the values held in obj.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.searchAcsUserSimple(obj, conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".searchAcsUserSimple()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   *  Sök user i ärendedatabasen utifrån the företreda usersession
   *
   */
  public AcsUserBeanData getAcsUserByUserName(AcsUserBeanData obj) throws ApplicationException {
    // Returns the user matching obj's user name. It falls back to the caller's own login name when
    // none is given.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      // A null or empty user name is replaced on obj itself, so the caller's object holds the
      // principal name afterwards.
      if (obj.getUserName() == null || obj.getUserName().equals("")) {
        obj.setUserName(objCtx.getCallerPrincipal().getName());
      }
      return dao.getAcsUserByUserName(obj, conn);
    } catch (ConnectionFactoryException cfe) {
      // The origin text given here is searchAcsUser(), not this method's name.
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".searchAcsUser()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   *  Sök efter metoder för kontakt med sökande
   *  
   */
  public Collection getPreferedContactList() throws ApplicationException {
    // Returns the DAO's list of contact methods. The caller name is set on the DAO, but the call
    // itself takes only the connection.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getPreferedContactList(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getPreferedContactList()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   *  Sök efter Start sidor i ärendedatabasen
   *  
   */
  public Collection getStartPageList() throws ApplicationException {
    // Returns the DAO's list of selectable start pages over a fresh connection.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getStartPageList(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getStartPageList()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Återger den existerande startsidan
   *
   */
  public String getUserStartPage() throws ApplicationException {
    // Returns the caller's current start page as a String. Which user is meant comes only from the
    // name set on the DAO.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getUserStartPage(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getUserStartPage()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Återgeer den existerande startsidans numer
   *
   */
  public String getUserStartPageNo() throws ApplicationException {
    // Returns the number of the caller's current start page as a String, also taken from the DAO
    // for the principal set on it.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getUserStartPageNo(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getUserStartPageNo()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   *  Sök efter start flikar i ärendedatabasen
   *
   */
  public Collection getStartTabList() throws ApplicationException {
    // Returns the DAO's list of selectable start tabs over a fresh connection.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getStartTabList(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getStartTabList()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Återger användarens existerande startflik
   *
   */
  public String getUserStartTab() throws ApplicationException {
    // Returns the caller's current start tab. The user is again identified only through the DAO's
    // setUser value.
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getUserStartTab(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getUserStartTab()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Uses the user-group DAO, not the user DAO, to list the users linked to the given group id.
   */
  public Collection getAcsUsersInGroup(String groupId) throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserGroupDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserGroupDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getAcsUsersInGroup(groupId, conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getAcsUsersInGroup()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Replaces a group's membership: it removes all existing user links for the group, then stores
   * one link per element of selectedUsers, in Vector order.
   */
  public void storeAcsUsersInGroup(AcsGroupBeanData data, Vector selectedUsers) throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserGroupDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserGroupDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());

      // Ta bort befintliga relationer
      dao.removeAcsUsersInGroup(data, conn);

      AcsUserGroupVO augvo;
      for (int i = 0; i < selectedUsers.size(); i++) {
        // Each element must be an AcsUserGroupVO. Any other type throws ClassCastException, which
        // the catch below wraps in an EJBException after the earlier inserts have already run on
        // this connection.
        augvo = (AcsUserGroupVO) selectedUsers.elementAt(i);
        dao.storeAcsUserInGroup(augvo, conn);
      }
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".storeAcsUsersInGroup()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Returns the privilege map that the DAO builds for the calling principal.
   */
  public HashMap getACSPrivlieges() throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      return dao.getACSPrivlieges(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getACSPrivlieges()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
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
   * Same as getACSPrivlieges, but the DAO's user is the given userName instead of the caller
   * principal, so privileges can be read for any named user.
   */
  public HashMap getACSPrivliegesByUserName(String userName) throws ApplicationException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleAcsUserDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleAcsUserDAO();
      dao.setUser(userName);
      return dao.getACSPrivliegesByUserName(conn);
    } catch (ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",  this.getClass().getName() + ".getACSPrivliegesByUserName()", "Ärendedatabasen", cfe);
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {

      }
    }
  }
}
