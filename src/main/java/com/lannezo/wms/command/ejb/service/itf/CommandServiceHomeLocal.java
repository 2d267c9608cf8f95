/*
 * Declares the local home that CommandServiceBean.getCommandService looks up by COMP_NAME, then
 * calls create() on to get a CommandServiceLocal.
 */
package com.lannezo.wms.command.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CommandServiceHomeLocal extends EJBLocalHome
{

 static public String COMP_NAME = "java:comp/env/ejb/CommandServiceBeanLocal";
 static public String JNDI_NAME = "ejb/service/command/CommandServiceLocal";

  public CommandServiceLocal
    create()
    throws CreateException
  ;
}
