/*
 * Serializable holder that groups one case with its installation, customer composite, meter
 * reading and work orders, so they can travel as a single object. Every field starts null, and
 * each setter stores the given reference as it is, with no copy or check. A getter therefore
 * returns null for any part that was never set, and anything the caller changes later in a stored
 * object shows through.
 */
package se.melritix.kss.ejb.service.cases.wapcase;

import java.io.Serializable;
import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class CompositeWapCaseVO implements Serializable
{
//	 the core bean in the composite bean
private CaseBeanData caseBeanData = null;

//	 the installation associated with this case
private InstallationBeanData installationBeanData = null;

//	 customer information relating to this installation
private CompositeCustomerVO compositeCustomerVO = null;

//	 meter information regarding this installation
private MeterReadingVO meterReadingVO = null;

//	 workOrders of this case
private Collection workOrderCollection = null;


public CaseBeanData getCaseBeanData() {
	return caseBeanData;
}

public InstallationBeanData getInstallationBeanData() {
	return installationBeanData;
}

public CompositeCustomerVO getCompositeCustomerVO() {
	return compositeCustomerVO;
}

public MeterReadingVO getMeterReadingVO() {
	return meterReadingVO;
}

public Collection getWorkOrderCollection() {
	return workOrderCollection;
}

public void setCaseBeanData(CaseBeanData bean) {
	caseBeanData = bean;
}

public void setInstallationBeanData(InstallationBeanData bean) {
	installationBeanData = bean;
}

public void setCompositeCustomerVO(CompositeCustomerVO beans) {
	compositeCustomerVO = beans;
}

public void setMeterReadingVO(MeterReadingVO bean) {
	meterReadingVO = bean;
}

public void setWorkOrderCollection(Collection collection) {
	workOrderCollection = collection;
}

}
