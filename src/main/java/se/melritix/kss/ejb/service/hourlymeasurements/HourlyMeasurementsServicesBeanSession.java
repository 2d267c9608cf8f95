/*
 * Session bean class whose lifecycle callbacks each forward to HourlyMeasurementsServicesBean, so
 * the session context lands in the parent's field. All business methods are inherited unchanged.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class HourlyMeasurementsServicesBeanSession extends se.melritix.kss.ejb.service.hourlymeasurements.HourlyMeasurementsServicesBean implements SessionBean
{

	/**
	 * Fixes the class version that Java serialization uses for this type.
	 */
	static final long serialVersionUID = 3605434162885919732L;


	public HourlyMeasurementsServicesBeanSession()
	{
	}


	public void ejbActivate()
	{
		super.ejbActivate();
	}


	public void ejbPassivate()
	{
		super.ejbPassivate();
	}


	public void setSessionContext(SessionContext ctx)
	{
		super.setSessionContext(ctx);
	}


	/**
	 * Does nothing, and the context reference kept by the parent stays as it was.
	 */
	public void unsetSessionContext()
	{
	}


	public void ejbRemove()
	{
		super.ejbRemove();
	}


	public void ejbCreate()
		throws CreateException
	{
		super.ejbCreate();
	}
}
