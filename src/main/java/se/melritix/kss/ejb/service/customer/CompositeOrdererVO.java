/*
 * Pairs the customer record of whoever placed an order with one address, as a serializable value
 * object; both fields stay null when the no-argument constructor is used.
 */
package se.melritix.kss.ejb.service.customer;

import com.lannezo.util.KSSSerializer;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public class CompositeOrdererVO extends KSSSerializer
    implements java.io.Serializable {
	protected CustomerBeanData ordererCustomerBeanData = null;

  protected AddressBeanData ordererAddressData = null;

  public CompositeOrdererVO() {

  }

  /**
   * Despite its name, addresses is a single AddressBeanData and is stored as the orderer's only
   * address.
   */
  public CompositeOrdererVO(CustomerBeanData cbd, AddressBeanData addresses) {
    this.ordererCustomerBeanData = cbd;
    this.ordererAddressData = addresses;
  }

  public CustomerBeanData getOrdererCustomerBeanData() {
    return ordererCustomerBeanData;
  }

  public void setOrdererCustomerBeanData(CustomerBeanData customerBeanData) {
    this.ordererCustomerBeanData = customerBeanData;
  }

  public AddressBeanData getOrdererAddressData() {
    return ordererAddressData;
  }

  public void setOrdererAddressData(AddressBeanData addresses) {
    this.ordererAddressData = addresses;
  }
}
