/*
 * Concrete bean class for deployment: it forwards each lifecycle callback to the base bean and
 * adds empty ejbCreate and unsetSessionContext methods.
 */
package se.melritix.kss.ejb.service.measurand;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class HourlyMeasurandServiceBeanSession extends HourlyMeasurandServiceBean implements SessionBean
{
   static final long serialVersionUID = -832301992490456403L;

   public void ejbActivate() throws EJBException, RemoteException
   {
      super.ejbActivate();
   }

   public void ejbPassivate() throws EJBException, RemoteException
   {
      super.ejbPassivate();
   }

   public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException
   {
      super.setSessionContext(ctx);
   }

   public void unsetSessionContext()
   {}

   public void ejbRemove() throws EJBException, RemoteException
   {
      super.ejbRemove();
   }

   /**
    * Needs no setup, because the only state, the session context, arrives through
    * setSessionContext.
    */
   public void ejbCreate()
   {}
}
