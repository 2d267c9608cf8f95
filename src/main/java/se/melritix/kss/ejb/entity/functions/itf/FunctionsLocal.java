/*
 * In-JVM view of a function entity, with the same field and whole-data accessors as the remote
 * interface but no RemoteException.
 */
package se.melritix.kss.ejb.entity.functions.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;

public interface FunctionsLocal extends EJBLocalObject {

	public String getFFunctionId();

	public void setFFunctionId(String fFunctionId);

	public String getFFunctionDesc();

	public void setFFunctionDesc(String fFunctionDesc);

	public FunctionsBeanData getData();

	public void setData(FunctionsBeanData data);
}
