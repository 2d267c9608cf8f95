package com.lannezo.wms.command.ejb.service.itf;

import com.lannezo.command.ContainerCommandBase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/*************************************************************************************************//**
* Detta är remoteklassen för enbeanen CommandServiceBean. Beskrivning finns i klassen
* CommandServiceBean.
*
*/
public interface CommandService extends EJBObject
{
   /********************************************************************************************//**
    * Utför ett kommando under den transaktionskontroll som efterfrågats
    * @param command Commandot som skall utföras
    * @param transactionScope Den transaktionskontroll som skall användas (1 = anropande kods, 2 = required, 3 = requires new)
    * @return Command-objektet som utföres  
    * @throws ApplicationException Om kommandot eller transaktionskontrollen kastar ett fel
    * @throws RemoteException
    *  
    ************************************************************************************************/
  public ContainerCommandBase
    executeCommand
    (
      WMSEJBCommandBase command,
      int transactionScope
    )
    throws ApplicationException, RemoteException
  ;

   /********************************************************************************************//**
    * Utför kommandot under 'transactioncontrol=required'
    * @param command Commandot som exekveras
    * @return Command-objektet som utföres 
    * @throws ApplicationException Om kommandot kastar något
    ************************************************************************************************/
  public ContainerCommandBase
    executeCommandWithRequired
    (
      WMSEJBCommandBase command
    )
    throws ApplicationException, RemoteException
  ;
  
  /********************************************************************************************//**
   * Denna metod exekverar angivet kommando under transactionscontrol =supports
   *
   * @param command Commandot som exekveras
   * @return Det exekverade commandot
   * @throws ApplicationException kastas om exekveringen av kommando misslyckas
   *  
   ************************************************************************************************/
  public ContainerCommandBase
     executeCommandWithSupports
     (
       WMSEJBCommandBase command
     )
     throws ApplicationException, RemoteException
   ;


   /********************************************************************************************//**
    * Utför kommandot under 'transactioncontrol=RequiresNew'
    * @param command Commandot som exekveras
    * @return Command-objektet som utföres 
    * @throws ApplicationException Om kommandot kastar något
    ************************************************************************************************/
  public ContainerCommandBase
    executeCommandWithRequiresNew
    (
      WMSEJBCommandBase command
    )
    throws ApplicationException, RemoteException
  ;



}
