/*
 * Same-JVM view of a function counter entity, matching FunctionCounter method for method but
 * without RemoteException.
 */
package se.melritix.kss.ejb.entity.functioncounter.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;

public interface FunctionCounterLocal extends EJBLocalObject
{
	public FunctionCounterBeanData getData ( );
	public void setData ( FunctionCounterBeanData data );

	/**
	 * Only getters for the two key fields; the remaining four fields also have setters.
	 */
	public String getFcCounterNo();
	public String getFcFunctionId();
	
	public String getFcCounterId();
	public void setFcCounterId(String fcCounterId);
	public String getFcCounterNoDesc();
	public void setFcCounterNoDesc(String fcCounterNoDesc);
	public String getFcMeasurandUnit();
	public void setFcMeasurandUnit(String fcMeasurandUnit);
	public String getFcNoDebit();
	public void setFcNoDebit(String fcNoDebit);
	
}
