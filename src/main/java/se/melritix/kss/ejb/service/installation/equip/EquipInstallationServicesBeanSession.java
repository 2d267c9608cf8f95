/*
 * Binds EquipInstallationServicesBean to the EJB SessionBean contract: ejbRemove, ejbActivate,
 * ejbPassivate and setSessionContext just forward to the superclass, while ejbCreate and
 * unsetSessionContext do nothing, so all service state and setup live in the superclass.
 */
package se.melritix.kss.ejb.service.installation.equip;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean class for the equipment installation services
 */
public class EquipInstallationServicesBeanSession extends EquipInstallationServicesBean implements SessionBean {

	static final long serialVersionUID = -862651451113150859L;
                            
   public EquipInstallationServicesBeanSession(){
   }

   public void unsetSessionContext(){
   }

   public void ejbRemove() throws EJBException, RemoteException{
   	super.ejbRemove();
   }

   public void ejbActivate() throws EJBException, RemoteException{
   	super.ejbActivate();
   }

   public void ejbPassivate() throws EJBException, RemoteException{
   	super.ejbPassivate();
   }

   public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException{
   	super.setSessionContext(ctx);
   }

   /**
    * Needs no work here; the container calls it after setSessionContext.
    */
   public void ejbCreate(){
   }
                             
}
