/*
 * Client-side front for the handling group EJB service. init looks up the service home under a
 * fixed name and creates one remote service, and every other method passes its arguments to that
 * service and returns its result unchanged. The service field stays null until init succeeds, so
 * init must be called before any other method. Each forwarding method turns failures into
 * ApplicationException types: an EJBException is wrapped in a ClientException that keeps it as
 * cause, and a RemoteException is handed to ExceptionParser.parse.
 */
package com.lannezo.wms.administration.handlinggroup.web.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupUserData;
import com.lannezo.wms.administration.handlinggroup.ejb.service.HandlingGroupService;
import com.lannezo.wms.administration.handlinggroup.ejb.service.HandlingGroupServiceHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

public class HandlingGroupDelegate extends BaseDelegate
{
  /**
   * Remote service handle that every forwarding method uses; it is set only by a successful init,
   * so one delegate instance holds one service.
   */
  HandlingGroupService service = null;

  public HandlingGroupDelegate()
  {
  }
  /**
   * Runs the base initialisation with the principal, then looks up the home and creates the
   * service from it, in that order. Every failure is printed to standard output before it leaves,
   * so callers only ever see a ClientException.
   */
  public void init(FortumGenericPrincipal principal) throws ClientException{
    try
    {
      super.init(principal);
      HandlingGroupServiceHome serviceHome = (HandlingGroupServiceHome)lookUpHome(HandlingGroupServiceHome.class, "ejb/service/handlinggroup/HandlingGroupService");
      service = serviceHome.create();
    }
    catch (ClientException ce)
    {
      ce.printStackTrace(System.out);
      // A ClientException is caught ahead of the generic handler, so it is rethrown with its own
      // message instead of being wrapped a second time.
      throw ce;
    }
    catch (Exception e)
    {
      e.printStackTrace(System.out);
      // Any other failure, such as a failed lookup, a failed cast or a failed create, becomes a
      // ClientException that carries the original message text but not the exception itself.
      throw new ClientException("Exception in HandlingGroupDelegate, could not look up HandlingGroupDelegateService: "+e.getMessage());
    }
  }

  /**
   * Returns the composite the service builds for the id. loadUsers is passed through as given.
   */
  public HandlingGroupAdministrationComposite loadHandlingGroupAdministrationComposite(String handlingGroupId, boolean loadUsers) throws ApplicationException {
    try {
      return service.loadHandlingGroupAdministrationComposite(handlingGroupId, loadUsers);
    } catch (EJBException ejbe) {
      // An EJBException is unchecked, so it is caught explicitly and wrapped with a message, a
      // title, a location built from the class and method name, and the system tag, keeping the
      // original as cause.
      throw new ClientException("An unexpected error occurred when a HandlingGroupVO was about to be found",
                                "Unexpected Error",
                                this.getClass().getName()+"loadHandlingGroupAdministrationComposite()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      // Checked remote failures are converted by ExceptionParser.parse and the result is thrown.
      // The throws clause means that result is an ApplicationException or an unchecked exception.
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Hands the whole composite to the service in one call and returns nothing. The caller learns of
   * problems only through the exceptions below.
   */
  public void saveHandlingGroupAdministrationComposite(HandlingGroupAdministrationComposite comp) throws ApplicationException {
    try {
      service.saveHandlingGroupAdministrationComposite(comp);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroupAdministrationComposite was about to be saved",
                                "Unexpected Error",
                                this.getClass().getName()+"saveHandlingGroupAdministrationComposite()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Returns the object the service sends back, which may carry values the service filled in.
   */
  public HandlingGroupData createHandlingGroup(HandlingGroupData data) throws ApplicationException {
    try {
      return service.createHandlingGroup(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroup was about to be created",
                                "Unexpected Error",
                                this.getClass().getName()+"createHandlingGroup()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Returns the service's copy of the updated group instead of the argument.
   */
  public HandlingGroupData updateHandlingGroup(HandlingGroupData data) throws ApplicationException {
    try {
      return service.updateHandlingGroup(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroup was about to be updated",
                                "Unexpected Error",
                                this.getClass().getName()+"updateHandlingGroup()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * The data object serves as search criteria; the list comes straight from the service and is
   * untyped.
   */
  public List findHandlingGroupsByData(HandlingGroupData data) throws ApplicationException {
    try {
      return service.findHandlingGroupsByData(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a search for HandlingGroupUsers was made",
                                "Unexpected Error",
                                this.getClass().getName()+"findHandlingGroupUserByData()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * The id is concatenated into the error message, so a null id appears there as the text null.
   */
  public HandlingGroupData findHandlingGroupByPrimaryKey(String id) throws ApplicationException {
    try {
      return service.findHandlingGroupByPrimaryKey(id);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a search for the HandlingGroup with primary key '"+id+"' was made",
                                "Unexpected Error",
                                this.getClass().getName()+"findHandlingGroupByPrimaryKey()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Removes the group described by data through the service and returns nothing.
   */
  public void removeHandlingGroup(HandlingGroupData data) throws ApplicationException {
    try {
      service.removeHandlingGroup(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroup was about to be removed",
                                "Unexpected Error",
                                this.getClass().getName()+"removeHandlingGroup()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Returns the object the service sends back after creating the user entry.
   */
  public HandlingGroupUserData createHandlingGroupUser(HandlingGroupUserData data) throws ApplicationException {
    try {
      return service.createHandlingGroupUser(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroupUser was about to be created",
                                "Unexpected Error",
                                this.getClass().getName()+"createHandlingGroupUser()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Returns the service's version of the updated user entry.
   */
  public HandlingGroupUserData updateHandlingGroupUser(HandlingGroupUserData data) throws ApplicationException {
    try {
      return service.updateHandlingGroupUser(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroupUser was about to be updated",
                                "Unexpected Error",
                                this.getClass().getName()+"updateHandlingGroupUser()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * As with the group lookup, the id is embedded in the error message.
   */
  public HandlingGroupUserData findHandlingGroupUserByPrimaryKey(String id) throws ApplicationException {
    try {
      return service.findHandlingGroupUserByPrimaryKey(id);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a search for the HandlingGroupUser with primary key '"+id+"' was made",
                                "Unexpected Error",
                                this.getClass().getName()+"findHandlingGroupUserByPrimaryKey()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * The data object serves as search criteria for user entries, and the untyped list is passed on
   * as received.
   */
  public List findHandlingGroupUsersByData(HandlingGroupUserData data) throws ApplicationException {
    try {
      return service.findHandlingGroupUsersByData(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a search for HandlingGroupUsers was made",
                                "Unexpected Error",
                                this.getClass().getName()+"findHandlingGroupUserByData()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }

  /**
   * Removes the user entry through the service. Failures follow the same two-way translation as
   * the other methods.
   */
  public void removeHandlingGroupUser(HandlingGroupUserData data) throws ApplicationException {
    try {
      service.removeHandlingGroupUser(data);
    } catch (EJBException ejbe) {
      throw new ClientException("An unexpected error occurred when a HandlingGroupUser was about to be removed",
                                "Unexpected Error",
                                this.getClass().getName()+"removeHandlingGroupUser()",
                                "WMS",
                                ejbe);
    } catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }
}
