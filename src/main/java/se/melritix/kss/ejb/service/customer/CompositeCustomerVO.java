/*
 * Bundles one customer's data for transfer between tiers: the customer record, a Vector of
 * addresses, a map of communication entries, an optional map of information types, a separately
 * held main address and a list of active installations. It extends KSSSerializer and is
 * Serializable, so every non-null object it holds must be serializable too. The constructors fill
 * only the customer, address and communication fields, plus information types in the four-argument
 * form; the other fields stay null until their setters run. getCustomerAddressByTypeName is the
 * only logic, a search over the address Vector.
 */
package se.melritix.kss.ejb.service.customer;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;

public class CompositeCustomerVO extends KSSSerializer implements Serializable {
  protected CustomerBeanData customerBeanData = null;

  /**
   * Held apart from the addresses Vector; getCustomerAddressByTypeName never looks at it.
   */
  protected AddressBeanData mainAddressBeanData = null;
  protected Vector addresses = null;
  protected HashMap communicationTypes = null;
  /**
   * No constructor sets this, so it is null until setActiveInstallations is called.
   */
  private ArrayList activeInstallations = null;
  private String ignoreDuplicateCustomerValidation = null;
  private HashMap informationTypes = null;

  public CompositeCustomerVO() {

  }

  public CompositeCustomerVO(CustomerBeanData cbd, Vector addresses, HashMap hm) {
    this.customerBeanData = cbd;
    this.addresses = addresses;
    this.communicationTypes = hm;
  }

  public CompositeCustomerVO(CustomerBeanData cbd, Vector addresses, HashMap hm, HashMap info) {
    this.customerBeanData = cbd;
    this.addresses = addresses;
    this.communicationTypes = hm;
    this.informationTypes = info;
  }

  /**
   * Scans addresses in order and returns the first element whose address type equals typeName. It
   * returns null when the Vector is null, when nothing matches, or when typeName is null, since
   * equals(null) is false. Each element must be an AddressBeanData with a non-null type, or the
   * cast or the equals call throws. Example: for elements with types A, B, B, asking for B returns
   * the second element.
   */
  public AddressBeanData getCustomerAddressByTypeName(String typeName) {
    if (addresses == null)
      return null;

    int size = addresses.size();
    AddressBeanData tmp = null;
    for (int i = 0; i < size; i++) {
      tmp = (AddressBeanData) addresses.elementAt(i);
      if (tmp.getAAddressType().equals(typeName))
        return tmp;
    }
    return null;
  }

  public CustomerBeanData getCustomerBeanData() {
    return customerBeanData;
  }

  public void setCustomerBeanData(CustomerBeanData customerBeanData) {
    this.customerBeanData = customerBeanData;
  }

  public Vector getAddresses() {
    return addresses;
  }

  public void setAddresses(Vector addresses) {
    this.addresses = addresses;
  }

  /**
   * The raw HashMap is returned under a generic type without any check, so its entries are only
   * assumed to map String keys to CommunicationBeanData.
   */
  public HashMap<String, CommunicationBeanData> getCommunicationTypes() {
    return communicationTypes;
  }

  public void setCommunicationTypes(HashMap communicationTypes) {
    this.communicationTypes = communicationTypes;
  }

  public HashMap getInformationTypes() {
    return informationTypes;
  }

  public void setInformationTypes(HashMap informationTypes) {
    this.informationTypes = informationTypes;
  }

  public ArrayList getActiveInstallations() {
    return activeInstallations;
  }

  public void setActiveInstallations(ArrayList activeInstallations) {
    this.activeInstallations = activeInstallations;
  }

  public String getIgnoreDuplicateCustomerValidation() {
    return ignoreDuplicateCustomerValidation;
  }

  public void setIgnoreDuplicateCustomerValidation(String ignoreDuplicateCustomerValidation) {
    this.ignoreDuplicateCustomerValidation = ignoreDuplicateCustomerValidation;
  }

  public AddressBeanData getMainAddressBeanData() {
    return mainAddressBeanData;
  }

  public void setMainAddressBeanData(AddressBeanData mainAddressBeanData) {
    this.mainAddressBeanData = mainAddressBeanData;
  }
}
