/*
 * Makes SupportServicesBean deployable as a session bean by forwarding the container lifecycle
 * callbacks to the superclass. unsetSessionContext alone does nothing and calls no superclass
 * method.
 */
package se.melritix.support.ejb;

public class SupportServicesBeanSession extends SupportServicesBean implements javax.ejb.SessionBean 
{
	final static long serialVersionUID = -6090220041553390401L;
	public void ejbActivate() 
	{
		super.ejbActivate();
	}
	public void ejbPassivate() 
	{
		super.ejbPassivate();
	}
	public void setSessionContext(javax.ejb.SessionContext ctx) 
	{
		super.setSessionContext(ctx);
	}
	public void unsetSessionContext() 
	{
	}
	public void ejbRemove() 
	{
		super.ejbRemove();
	}
	public void ejbCreate() throws javax.ejb.CreateException 
	{
		super.ejbCreate();
	}
}
