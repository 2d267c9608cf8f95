/*
 * Local, in-process counterpart of the remote view: the same field accessors and bulk data
 * transfer, with no RemoteException on any call.
 */
package se.melritix.kss.ejb.entity.customersnicode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.customersnicode.CustomerSniCodeBeanData;

public interface CustomerSniCodeLocal extends EJBLocalObject
{
	String getCscSniCode();
	void setCscSniCode(String pValue);
	String getCscSniDesc();
	void setCscSniDesc(String pValue);


	CustomerSniCodeBeanData getData();
	void setData(CustomerSniCodeBeanData pValue);
}
