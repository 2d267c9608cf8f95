/*
 * Declares the remote home that CommandServicesDelegate.init looks up under JNDI_NAME; its
 * create() returns the remote CommandService that runs commands.
 */
package com.lannezo.wms.command.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/*************************************************************************************************//**
* Detta är Homeklassen för enbeanen CommandServiceBean. Beskrivning finns i klassen
* CommandService.
*
*/
public interface CommandServiceHome extends EJBHome
{

 static public String COMP_NAME = "java:comp/env/ejb/CommandServiceBean";
 /**
  * Global lookup name used by the delegate both as a standalone client and inside the container.
  */
 static public String JNDI_NAME = "ejb/service/command/CommandService";

  public CommandService
    create()
    throws CreateException, RemoteException
  ;
}
