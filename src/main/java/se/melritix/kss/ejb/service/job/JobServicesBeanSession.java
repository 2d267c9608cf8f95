package se.melritix.kss.ejb.service.job;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** 
 * <p>
 * Implements the session bean callback methods for the subclass bean.
 * </p>
 *
 * @see se.melritix.kss.ejb.service.job.JobServicesBean
 */
 

public class JobServicesBeanSession extends JobServicesBean implements SessionBean {

	/**
	 * Fixed so that serialized instances stay compatible when the class changes.
	 */
	static final long serialVersionUID = 875091338810907252L;
	
	public void ejbActivate() {
		super.ejbActivate();
	}
	public void ejbPassivate() {
		super.ejbPassivate();
	}
	public void setSessionContext(SessionContext ctx) {
		super.setSessionContext(ctx);
	}
	/**
	 * Not part of the SessionBean contract; nothing in this class calls it.
	 */
	public void unsetSessionContext() {}
	public void ejbRemove() {
		super.ejbRemove();
	}
	/** 
	* Creates the bean; no initialization is needed.
	*/  
	public void ejbCreate(){}

}
