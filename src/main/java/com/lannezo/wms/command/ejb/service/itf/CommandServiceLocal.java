/*
 * Declares the in-process view that CommandServiceBean obtains to run a command under its required
 * or requires-new method; unlike the remote view, no call throws RemoteException.
 */
package com.lannezo.wms.command.ejb.service.itf;

import com.lannezo.command.ContainerCommandBase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import javax.ejb.EJBLocalObject;

public interface CommandServiceLocal extends EJBLocalObject
{

  /**
   * Scope 1 runs in the caller's transaction, 2 uses required, 3 uses requires new; any other
   * value makes the bean throw LogicException.
   */
  public ContainerCommandBase
    executeCommand
    (
      WMSEJBCommandBase command,
      int transactionScope
    )
    throws ApplicationException
  ;
  
  public ContainerCommandBase
    executeCommandWithSupports
    (
      WMSEJBCommandBase command
    )
    throws ApplicationException
  ;
    
  public ContainerCommandBase
    executeCommandWithRequired
    (
      WMSEJBCommandBase command
    )
    throws ApplicationException
  ;
  
  public ContainerCommandBase
    executeCommandWithRequiresNew
    (
      WMSEJBCommandBase command
    )
    throws ApplicationException
  ;
}
