/*
 * Provides handler-group administration as a session bean, split into reads and writes. Each read
 * opens a connection named "ArendeDB", passes it to a new OracleHandlerAdminDAO and closes it in a
 * finally block. Each write looks up local entity homes for handling groups and user-group
 * memberships through EJBHomeFactory, then finds, creates, updates or removes entities by
 * composite key. Existence is tested with findByPrimaryKey, and ObjectNotFoundException marks the
 * absent case. Failures reach callers as ApplicationException subtypes, and the methods that write
 * several rows mark the container transaction rollback-only first, so nothing done earlier in the
 * same call persists.
 */
package se.melritix.kss.ejb.service.handleradmin;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.handleradmin.OracleHandlerAdminDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupPK;
import se.melritix.kss.ejb.entity.handlinggroup.itf.HandlingGroupLocal;
import se.melritix.kss.ejb.entity.handlinggroup.itf.HandlingGroupLocalHome;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;
import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupPK;
import se.melritix.kss.ejb.entity.userhandlinggroup.itf.UserHandlingGroupLocal;
import se.melritix.kss.ejb.entity.userhandlinggroup.itf.UserHandlingGroupLocalHome;

/**
  * Hanterar kopplingar mellan handläggare och handläggargrupper.
  * Metoder för att hämta, spara eller ta bort grupper
  * med en viss handläggare eller för grupper bör läggas här.
  * 
  */
public class HandlerAdminServiceBean implements SessionBean {
  /**
   * Set by the container through setSessionContext and null until then. searchHandlerGroups reads
   * the caller principal from it, and the batch write methods call setRollbackOnly on it.
   */
  private SessionContext objCtx;

  /**
   * The lifecycle callbacks are empty because no connection or home is kept between calls; each
   * method acquires and releases its own.
   */
  public void ejbActivate() throws EJBException, RemoteException {}

  public void ejbPassivate() throws EJBException, RemoteException {}

  public void ejbRemove() throws EJBException, RemoteException {}

  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    objCtx = sessionContext;
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public CompositeHandlerAdminVO searchHandlerGroup(CompositeHandlerAdminVO data) throws ApplicationException {
    // Every read method follows the same steps: get a connection per call, build a fresh DAO and
    // return the DAO result directly. The finally block closes the connection on success and on
    // failure alike, and ignores close errors so they cannot replace the result or the original
    // exception.
    OracleHandlerAdminDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleHandlerAdminDAO();
      return dao.searchHandlerGroup(data,conn);
    }
    catch(ConnectionFactoryException cfe) {
      // A failure to obtain the connection reaches the caller as a ClientException with the
      // original as its cause.
      throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.","Databas",getClass().getName() + ".getCompositeCallcenterVO()","Ärendedatabasen",cfe);
    }
    catch(EJBException ejbe) {
      // An EJBException raised below is turned into an ApplicationException by ExceptionParser, so
      // callers see one exception family.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      // Any other exception, such as one from the DAO's SQL work, is wrapped in EJBException,
      // which the container handles as a system exception.
      throw new EJBException(ce);
    }//catch
    finally {
      try{ if(conn!=null) conn.close();} catch(Exception ignore){}
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public Collection searchUserHandlerGroups(AcsUserBeanData data) throws ApplicationException {
    // Same connection and DAO steps as searchHandlerGroup; the user data is passed unchanged to
    // the DAO method of the same name.
    OracleHandlerAdminDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleHandlerAdminDAO();
      return dao.searchUserHandlerGroups(data,conn);
    }
    catch(ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.","Databas",getClass().getName() + ".getCompositeCallcenterVO()","Ärendedatabasen",cfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new EJBException(ce);
    }//catch
    finally {
      try{ if(conn!=null) conn.close();} catch(Exception ignore){}
    }
  }
  /**
  *
  *
  * @ejb.interface-method
  */
  public Collection searchPerformerHandlerGroups(AcsUserBeanData data) throws ApplicationException {
    // Same connection and DAO steps as searchHandlerGroup, delegating to the DAO's
    // searchPerformerHandlerGroups.
    OracleHandlerAdminDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleHandlerAdminDAO();
      return dao.searchPerformerHandlerGroups(data,conn);
    }
    catch(ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.","Databas",getClass().getName() + ".getCompositeCallcenterVO()","Ärendedatabasen",cfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new EJBException(ce);
    }//catch
    finally {
      try{ if(conn!=null) conn.close();} catch(Exception ignore){}
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public Collection searchUserPerformerGroups(AcsUserBeanData data) throws ApplicationException {
    // Same connection and DAO steps as searchHandlerGroup, delegating to the DAO's
    // searchUserPerformerGroups.
    OracleHandlerAdminDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleHandlerAdminDAO();
      return dao.searchUserPerformerGroups(data,conn);
    }
    catch(ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.","Databas",getClass().getName() + ".searchUserPerformerGroups()","Ärendedatabasen",cfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new EJBException(ce);
    }//catch
    finally {
      try{ if(conn!=null) conn.close();} catch(Exception ignore){}
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public Collection searchUser(AcsUserBeanData data) throws ApplicationException {
    // Same connection and DAO steps as searchHandlerGroup, delegating to the DAO's searchUser.
    OracleHandlerAdminDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleHandlerAdminDAO();
      return dao.searchUser(data,conn);
    }
    catch(ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.","Databas",getClass().getName() + ".getCompositeCallcenterVO()","Ärendedatabasen",cfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new EJBException(ce);
    }//catch
    finally {
      try{ if(conn!=null) conn.close();} catch(Exception ignore){}
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public void addUserToGroup(UserHandlingGroupBeanData data) throws ApplicationException{
    // A membership is keyed by the pair (handlingGroupId, userId), and this method creates it only
    // if that pair is not stored yet.
    EJBHomeFactory hFact = null;
    UserHandlingGroupLocalHome ccHome = null;
    try{
      hFact = EJBHomeFactory.getFactory();
      ccHome = (UserHandlingGroupLocalHome) hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class, "java:comp/env/ejb/UserHandlingGroupBeanLocal");
      try{
        // Finding the key means the user is already in the group, so the method throws instead of
        // creating a duplicate. That ParameterException passes through the outer catch clauses, so
        // whether it arrives unchanged or wrapped depends on which clause matches its type.
        ccHome.findByPrimaryKey(new UserHandlingGroupPK(data.getHandlingGroupId(),data.getUserId()));
        throw new ParameterException("Användaren finns redan i denna handläggargrupp.");
      }
      catch(ObjectNotFoundException obj){
        // Only the not-found branch creates, from the caller's data as given.
        ccHome.create(data);
      }
    }
    catch(ConstraintException ce){
      // ConstraintException is rethrown unchanged, before the generic clause below could wrap it.
      throw ce;
    }
    catch(HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".updateCase()","KSS",hfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      // Anything not caught above becomes a ClientException that keeps the original as its cause.
      throw new ClientException("Ett oväntat fel uppstod när användare skulle sparas till handläggargrupp.","Oväntat fel",getClass().getName() + "updateOrCreateCase()","KSS",ce);
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public void removeUserFromGroup(UserHandlingGroupBeanData data) throws ApplicationException{
    EJBHomeFactory hFact = null;
    UserHandlingGroupLocalHome ccHome = null;
    UserHandlingGroupLocal ccBean = null;
    try{
      // Both ids must be non-null and non-empty. Otherwise the method returns normally and removes
      // nothing, for example when the user id is "".
      if(data.getHandlingGroupId()!=null && !data.getHandlingGroupId().equals("") && data.getUserId()!=null && !data.getUserId().equals("") ) {
        hFact = EJBHomeFactory.getFactory();
        ccHome = (UserHandlingGroupLocalHome) hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class, "java:comp/env/ejb/UserHandlingGroupBeanLocal");
        // The membership is looked up before remove(); a missing pair leads to the
        // ParameterException below. Only one row is touched, and no rollback is requested here.
        ccBean = ccHome.findByPrimaryKey(new UserHandlingGroupPK(data.getHandlingGroupId(),data.getUserId()));
        ccBean.remove();
      }
    }
    catch(ObjectNotFoundException obj){
      throw new ParameterException("Det finns ingen sådan användare i handläggargruppen.");
    }
    catch(HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".removeUserFromGroup()","KSS",hfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new ClientException("Ett oväntat fel uppstod när handläggaren skulle tas bort från en handläggargrupp.","Oväntat fel",getClass().getName() + "removeUserFromGroup()","KSS",ce);
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public void removeUserFromGroups(String userId, Collection handlingGroupIds) throws ParameterException,ApplicationException{
    EJBHomeFactory hFact = null;
    UserHandlingGroupLocalHome ccHome = null;
    UserHandlingGroupLocal ccBean = null;
    try{
      // Kontrollera inkomande data
      Vector errVec = new Vector(2);
      // Both checks run before anything is thrown, so the caller gets every problem at once. A
      // null userId together with an empty collection gives one ParameterException with two
      // messages. A null collection throws NullPointerException at isEmpty, which ends in the
      // generic clause.
      if(userId == null || userId.equalsIgnoreCase("")) {
        errVec.add("Användarid måste finnas när handläggare skall tas bort från en handläggargrupp.");
      }
      if(handlingGroupIds.isEmpty()) {
        errVec.add("Inga grupper var valda för borttagning från handläggarens medlemsskap.");
      }
      if(!errVec.isEmpty()) {
        // Because this is thrown inside the try, it passes through the catch clauses below, all of
        // which set rollback-only. The generic clause wraps it unless an earlier clause matches
        // its type.
        throw new ParameterException(errVec);
      }//if

      // Each element must be a String group id; any other type throws ClassCastException and ends
      // in the generic clause.
      String handlingGroupId = null;
      Iterator groupIterator = handlingGroupIds.iterator();
      while(groupIterator.hasNext()) {
        handlingGroupId = (String)groupIterator.next();
        // The home is looked up once, on the first iteration, and reused for the remaining ids.
        if(ccHome == null) {
          hFact = EJBHomeFactory.getFactory();
          ccHome = (UserHandlingGroupLocalHome) hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class, "java:comp/env/ejb/UserHandlingGroupBeanLocal");
        }
        // A group the user does not belong to stops the loop at that id. The removals already made
        // in this call are then undone by the rollback in the handler below.
        ccBean = ccHome.findByPrimaryKey(new UserHandlingGroupPK(handlingGroupId,userId));
        ccBean.remove();
      }//while
    }
    catch(ObjectNotFoundException obj){
      // Marking the transaction rollback-only keeps the removal all-or-nothing across the whole
      // collection.
      objCtx.setRollbackOnly();
      throw new ParameterException("Användaren är inte medlem i en av de grupper som den skulle tas bort ifrån!");
    }
    catch(HomeFactoryException hfe) {
      objCtx.setRollbackOnly();
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".updateCase()","KSS",hfe);
    }
    catch(EJBException ejbe) {
      objCtx.setRollbackOnly();
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      objCtx.setRollbackOnly();
      throw new ClientException("Ett oväntat fel uppstod när handläggaren skulle tas bort från en handläggargrupp.","Oväntat fel",getClass().getName() + "removeUserFromGroups()","KSS",ce);
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public HandlingGroupBeanData saveHandlingGroup(HandlingGroupBeanData data, Vector userVec) throws ApplicationException{
    EJBHomeFactory hFact = null;
    HandlingGroupLocalHome ccHome = null;
    HandlingGroupLocal ccBean = null;
    UserHandlingGroupLocalHome userHome = null;
    UserHandlingGroupLocal userBean = null;
    UserHandlingGroupBeanData userData = null;
    try{
      // Both caseTypeId and districtId must be non-empty. If either is null or "", the argument is
      // returned unchanged and nothing is looked up or stored.
      if( data.getCaseTypeId()!=null && !data.getCaseTypeId().equals("") && data.getDistrictId()!=null && !data.getDistrictId().equals("") ) {
        hFact = EJBHomeFactory.getFactory();
        ccHome = (HandlingGroupLocalHome) hFact.lookUpLocalHome(HandlingGroupLocalHome.class, "java:comp/env/ejb/HandlingGroupBeanLocal");
        // Find or create by (districtId, caseTypeId). On either path data is replaced by the
        // entity's own data, so the returned object carries the stored group id.
        try{
          // Hittar den
          ccBean = ccHome.findByPrimaryKey(new HandlingGroupPK(data.getDistrictId(),data.getCaseTypeId()));
          // Hämta nytt data med id
          data = ccBean.getData();
        }//try
        catch(ObjectNotFoundException obj){
          // Skapar en ny med id (ändra i anropsparametern)
          ccBean = ccHome.create(data);
          // Hämta nytt data med id
          data = ccBean.getData();
        }//catch
        // Memberships in userVec are only updated here, never created, and only after the group
        // exists.
        if(userVec!=null && userVec.size()>0) {
          userHome = (UserHandlingGroupLocalHome)hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class,"java:comp/env/ejb/UserHandlingGroupBeanLocal");
          for(int i = 0; i < userVec.size(); i++) {
            try {
              // Each element must be UserHandlingGroupBeanData. Its own handlingGroupId forms the
              // key, not the id of the group saved above.
              userData = (UserHandlingGroupBeanData)userVec.elementAt(i);
              userBean = userHome.findByPrimaryKey(new UserHandlingGroupPK(userData.getHandlingGroupId(),userData.getUserId()));
              // Uppdatera medlemskapet med nya värden
              userBean.setData(userData);
            }//try
            catch(ObjectNotFoundException obj) {
              // The first membership that does not exist stops the loop with a ParameterException.
              // This method does not call setRollbackOnly itself, unlike the batch removal.
              throw new ParameterException("Handläggaren med användarid " + userData.getUserId() + " är inte kopplad mot handläggargruppen med id " + userData.getHandlingGroupId() + ".");
            }//catch
          }//for
        }//if
      }//if
      // Returns the stored group data, or the untouched argument when the guard above failed.
      return data;
    }
    catch(HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".saveHandlingGroup()","KSS",hfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new ClientException("Ett oväntat fel uppstod när ...","Oväntat fel",getClass().getName() + "saveHandlingGroup()","KSS",ce);
    }
  }

   /**
  *
  *
  * @ejb.interface-method
  */
  public Collection searchHandlerGroups(String regionId,String districtId,String caseTypeGroupId,String caseTypeId,boolean fetchUsers) throws ApplicationException {
    OracleHandlerAdminDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = new OracleHandlerAdminDAO();
      // The caller principal's name is given to the DAO before the search; this needs objCtx, so
      // setSessionContext must already have run.
      String userName  = objCtx.getCallerPrincipal().getName();
      dao.setUser(userName);
      // The four filter ids and fetchUsers are passed through as received.
      return dao.searchHandlerGroups(regionId,districtId,caseTypeGroupId,caseTypeId,fetchUsers,conn);
    }
    catch(ConnectionFactoryException cfe) {
      throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databas",getClass().getName() + ".searchHandlerGroups()","Ärendedatabasen",cfe);
    }
    catch(EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      throw new EJBException(ce);
    }//catch
    finally {
      try{ if(conn!=null) conn.close();} catch(Exception ignore){}
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public void addUserToHandlerGroups(AcsUserBeanData handlerUser,Collection newMembershipGroups) throws ApplicationException {
    EJBHomeFactory hFact = null;
    HandlingGroupLocalHome hgLocalHome = null;
    UserHandlingGroupLocalHome ugLocalHome = null;
    try {
      hFact = EJBHomeFactory.getFactory();
      hgLocalHome = (HandlingGroupLocalHome)hFact.lookUpLocalHome(HandlingGroupLocalHome.class,"java:comp/env/ejb/HandlingGroupBeanLocal");
      // One data object serves every iteration: the user id is set once, and only handlingGroupId
      // changes per group before find or create.
      UserHandlingGroupBeanData userHandlingGroupToAdd = new UserHandlingGroupBeanData();
      userHandlingGroupToAdd.setUserId(handlerUser.getUserId());
      Iterator groupsIterator = newMembershipGroups.iterator();
      while(groupsIterator.hasNext()) {
        // Each element must be HandlingGroupBeanData; its handling group id may be rewritten in
        // place and so stays visible to the caller.
        HandlingGroupBeanData groupBeanData = (HandlingGroupBeanData)groupsIterator.next();
        // An empty handling group id marks a group that may not exist yet. It is found or created
        // from district and case type, and its membership key <case type>_<district>_<group> (the
        // key UserHandlingGroup takes apart) is written back into the caller's object. A null id
        // throws NullPointerException here.
        if(groupBeanData.getHandlingGroupId().equalsIgnoreCase("")) {
          HandlingGroupLocal newHandlingGroup = null;
          try {
            newHandlingGroup = hgLocalHome.findByPrimaryKey(new HandlingGroupPK(groupBeanData.getDistrictId(),groupBeanData.getCaseTypeId()));
          }//try
          catch(ObjectNotFoundException obj) {
            newHandlingGroup = hgLocalHome.create(groupBeanData);
          }//catch
          // With case type "A", district "D" and stored group id "7", the written membership key
          // is "A_D_7".
          groupBeanData.setHandlingGroupId(groupBeanData.getCaseTypeId() + "_" + groupBeanData.getDistrictId() + "_" + newHandlingGroup.getHandlingGroupId());
        }//if
        userHandlingGroupToAdd.setHandlingGroupId(groupBeanData.getHandlingGroupId());
        try {
          // The membership home is looked up lazily, once per call, and reused.
          if(ugLocalHome == null) {
            ugLocalHome = (UserHandlingGroupLocalHome)hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class,"java:comp/env/ejb/UserHandlingGroupBeanLocal");
          }//if
          // An existing membership is left untouched, so groups the user already belongs to, or
          // the same group listed twice, raise no error; only missing pairs are created.
          ugLocalHome.findByPrimaryKey(new UserHandlingGroupPK(userHandlingGroupToAdd.getHandlingGroupId(),userHandlingGroupToAdd.getUserId()));
        }//try
        catch(ObjectNotFoundException obj) {
          ugLocalHome.create(userHandlingGroupToAdd);
        }//catch
      }//while
    }//try
    catch(HomeFactoryException hfe) {
      // Any failure, including a home lookup in a later iteration, rolls back the groups and
      // memberships created earlier in the loop.
      objCtx.setRollbackOnly();
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".addUserToHandlerGroups()","FOCUS",hfe);
    }
    catch(EJBException ejbe) {
      objCtx.setRollbackOnly();
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      objCtx.setRollbackOnly();
      throw new ClientException("Ett oväntat fel uppstod vid skapandet av nya handläggargruppsmedlemsskap.skulle modifieras","Oväntat fel",getClass().getName() + "addUserToHandlerGroups()","FOCUS",ce);
    }
  }

  /**
  *
  *
  * @ejb.interface-method
  */
  public void saveUserHandlingGroups(Collection membershipsToSave) throws ApplicationException {
    EJBHomeFactory hFact = null;
    UserHandlingGroupLocalHome ugHomeLocal = null;
    UserHandlingGroupLocal ugLocal = null;
    try {
      // A null or empty collection is a no-op: no home lookup and no exception.
      if(membershipsToSave != null && !membershipsToSave.isEmpty()) {
        hFact = EJBHomeFactory.getFactory();
        ugHomeLocal = (UserHandlingGroupLocalHome)hFact.lookUpLocalHome(UserHandlingGroupLocalHome.class,"java:comp/env/ejb/UserHandlingGroupBeanLocal");
        UserHandlingGroupBeanData groupBeanData = null;
        UserHandlingGroupPK ugKey = null;
        Iterator membershipIter = membershipsToSave.iterator();
        while(membershipIter.hasNext()) {
          groupBeanData = (UserHandlingGroupBeanData)membershipIter.next();
          // Each element must be UserHandlingGroupBeanData; its (handlingGroupId, userId) pair
          // must already exist.
          ugKey = new UserHandlingGroupPK(groupBeanData.getHandlingGroupId(),groupBeanData.getUserId());
          // A stored membership is rewritten only when its sort order differs, ignoring case. An
          // incoming "2" against a stored "3" calls storeUserHandlingGroupByOldVal, while "a"
          // against "A" writes nothing. A null incoming sort order throws NullPointerException,
          // which ends as a ClientException.
          try {
            // Försöker hitta medlemmen i handläggargruppen
            ugLocal = ugHomeLocal.findByPrimaryKey(ugKey);
            // Uppdaterar gruppen med nya värden
            if(!groupBeanData.getSortOrder().equalsIgnoreCase(ugLocal.getSortOrder())) {
              ugLocal.storeUserHandlingGroupByOldVal(groupBeanData);
            }//if
          }//try
          catch(ObjectNotFoundException oe) {
            // Finns inte medlemmen, kasta väl formulerat fel
            throw new ParameterException("Handläggare med id " + groupBeanData.getUserId() + " är inte kopplad till handläggargruppen med id " + groupBeanData.getHandlingGroupId());
          }//catch
        }//while
      }//if
    }//try
    catch(HomeFactoryException hfe) {
      objCtx.setRollbackOnly();
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",getClass().getName() + ".saveUserHandlingGroups()","FOCUS",hfe);
    }
    catch(ApplicationException ae) {
      // This clause sits ahead of the generic one, so application errors raised in the loop reach
      // the caller unwrapped, after rollback-only has been set.
      objCtx.setRollbackOnly();
      throw ae;
    }
    catch(EJBException ejbe) {
      objCtx.setRollbackOnly();
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch(Exception ce) {
      objCtx.setRollbackOnly();
      throw new ClientException("Ett oväntat fel när en eller flera användares handläggargruppsmedlemsskap skulle uppdateras.","Oväntat fel",getClass().getName() + "saveUserHandlingGroups()","FOCUS",ce);
    }
  }
}
