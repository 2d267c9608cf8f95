/*
 * Adds transaction and execution settings and a user name to commands that CommandManager hands to
 * a container provider. The transaction scope defaults to required. The execution scope has no
 * default and must be set to one of the EXECUTION constants before dispatch. On any error, the
 * subclass rolls back its transaction before the error is rethrown.
 */
package com.lannezo.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.logging.Logger;

public abstract class ContainerCommandBase extends CommandBase implements
    Command
{
   /**
    * Transaction scope codes 0 to 3, read through _getTransactionScope.
    */
   public static final int TRANSACTION_NOT_CONTROLLED = 0;

   public static final int TRANSACTION_SCOPE_SUPPORTS = 1;

   public static final int TRANSACTION_SCOPE_REQUIRED = 2;

   public static final int TRANSACTION_SCOPE_REQUIRES_NEW = 3;

   /**
    * Execution scope codes that CommandManager compares to choose local, remote or direct
    * execution.
    */
   public static final int EXECUTION_DIRECT = 1;

   public static final int EXECUTION_REMOTE = 2;

   public static final int EXECUTION_LOCAL = 3;

   /**
    * Logs under the CommandBase class name.
    */
   private static final Logger log = Logger.getInstance(CommandBase.class);

   int transactionScope = TRANSACTION_SCOPE_REQUIRED;

   /**
    * Defaults to 0, which matches no execution constant.
    */
   protected int executionScope;

   String user;

   protected abstract void rollbackTransaction() throws ApplicationException;

   public int _getTransactionScope()
   {
      return transactionScope;
   }
  
   public void overideTransactionScope(int transactionScope)
   {
      this.transactionScope = transactionScope;
   }

   protected void _setUser(String user)
   {
      this.user = user;
   }
  
   public int _getExecutionScope()
   {
      return executionScope;
   }

   public void _setExecutionScope(int executionScope)
   {
      this.executionScope = executionScope;
   }

   public String _getUser()
   {
      return user;
   }

   protected void handleException(Exception e) throws ApplicationException
   {
      try
      {
         // Unlike CommandBase, this logs and calls rollbackTransaction in both branches. An
         // ApplicationException is rethrown as is, and anything else is wrapped in a
         // ClientException; if the rollback throws, that exception replaces the original.
         throw e;
      }
      catch (ApplicationException e1)
      {
         log.error(e);
         rollbackTransaction();
         throw e1;
      }
      catch (Exception e1)
      {
         log.error(e);
         rollbackTransaction();
         throw new ClientException(e);
      }

   }

}
