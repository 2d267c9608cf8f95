/*
 * Defines three ways to run a container command: local, remote or direct. The command each method
 * returns is what CommandManager hands back to its caller.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;

public interface CommandContainerProvider
{
   public ContainerCommandBase executeCommandLocal(ContainerCommandBase command) throws ApplicationException;

   public ContainerCommandBase executeCommandRemote(ContainerCommandBase command) throws ApplicationException;

   public ContainerCommandBase executeCommandDirect(ContainerCommandBase command) throws ApplicationException;
}
