/*
 * Serializable holder pairing an InstallationBeanData with its CustomerBeanData and a collection
 * in instMeterVect. Each field starts as a new empty object or empty Vector, so getters are
 * non-null until a setter stores null; setters keep the caller's reference.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class InstallationVO implements Serializable {

  private InstallationBeanData iData;
  private Collection instMeterVect;
  private CustomerBeanData customerBeanData;
	
  public InstallationVO() {
    super();
    iData = new InstallationBeanData();
    customerBeanData = new CustomerBeanData();
    instMeterVect = new Vector(0);
  }

	public InstallationBeanData getInstallationBeanData() {
		return iData;
	}

	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		iData = installationBeanData;
	}

	/**
	 * Despite the Vect suffix the field is a Collection; only the constructor's default is a
	 * Vector, so code should rely on Collection methods alone.
	 */
	public Collection getInstMeterVect() {
		return instMeterVect;
	}

	public void setInstMeterVect(Collection collection) {
		instMeterVect = collection;
	}

	public CustomerBeanData getCustomerBeanData() {
		return customerBeanData;
	}

	public void setCustomerBeanData(CustomerBeanData customerBeanData) {
		this.customerBeanData = customerBeanData;
	}

}
