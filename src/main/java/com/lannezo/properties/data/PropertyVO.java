/*
 * Serializable transfer object for one property, with public fields that mirror the getters and
 * setters. getValuesAsString joins the held PropertyValue objects with ";". compareTo sorts by
 * propertyNodeId and then by propertyId, both compared as strings.
 */
package com.lannezo.properties.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PropertyVO implements Serializable, Comparable {
  public String propertyNodeId;
  public String propertyId;
  public String appNode;
  public String signature;
  public String module;
  public String name;
  public String description;
  public String propertyType;
  public String exampleValue;
  public boolean multi;
  /**
   * Held as a plain flag; no loader object is kept here.
   */
  public boolean optionLoader;
  public boolean allowCustomerAdminChange = false;
  public List options = new ArrayList();
  
  /**
   * Expected to hold PropertyValue objects, because getValuesAsString casts each element to that
   * type.
   */
  public List propertyValues = new ArrayList();

  public String getPropertyNodeId() {
    return propertyNodeId;
  }

  public void setPropertyNodeId(String aPropertyNodeId) {
    this.propertyNodeId = aPropertyNodeId;
  }

  public String getPropertyId() {
    return propertyId;
  }

  public void setPropertyId(String aPropertyId) {
    this.propertyId = aPropertyId;
  }

  public String getAppNode() {
    return appNode;
  }

  public void setAppNode(String anAppNode) {
    appNode = anAppNode;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String aSignature) {
    signature = aSignature;
  }

  public List getPropertyValues() {
    return propertyValues;
  }

  public void setPropertyValues(List propertyValues) {
    this.propertyValues = propertyValues;
  }

  public String getModule() {
    return module;
  }

  public void setModule(String aModule) {
    module = aModule;
  }

  public String getName() {
    return name;
  }

  public void setName(String aName) {
    name = aName;
  }

  public String getValuesAsString(){
    // A null or empty list yields "", so no separator ever starts the result.
    if(propertyValues == null || propertyValues.size() == 0){ 
        return "";
    }
    Iterator it = propertyValues.iterator();
    int index = 0;
    StringBuffer sb = new StringBuffer();
    while(it.hasNext()){
        PropertyValue vo = (PropertyValue)it.next();
        // The first value is written bare and each later one is preceded by ";", so [a, b, c]
        // gives "a;b;c". A null value is written as "null".
        if(index == 0){
            sb.append(vo.getValue());
        }else{
            sb.append(";"+vo.getValue());
        }
        index++;
    }
    return sb.toString();
  }

  public boolean getMulti() {
    return multi;
  }

  public void setMulti(boolean aMulti) {
    multi = aMulti;
  }

  public boolean getOptionLoader() {
    return optionLoader;
  }

  public void setOptionLoader(boolean aOptionLoader) {
    optionLoader = aOptionLoader;
  }
  public List getOptions() {
    return options;
  }

  public void setOptions(List options) {
    this.options = options;
  }

  public boolean getAllowCustomerAdminChange(){
    return allowCustomerAdminChange;
  }

  public void setAllowCustomerAdminChange(boolean allowCustomerAdminChange){
    this.allowCustomerAdminChange = allowCustomerAdminChange;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getPropertyType() {
    return propertyType;
  }

  public void setPropertyType(String propertyType) {
    this.propertyType = propertyType;
  }

  public String getExampleValue() {
    return exampleValue;
  }

  public void setExampleValue(String exampleValue) {
    this.exampleValue = exampleValue;
  }

  /**
   * Ordering is lexical, so for the same node, "p10" sorts before "p2". A null propertyNodeId
   * throws NullPointerException, and an argument that is not a PropertyVO throws
   * ClassCastException.
   */
  public int compareTo(Object o){
    PropertyVO obj = (PropertyVO)o;
    if(propertyNodeId.equals(obj.propertyNodeId)){
        return propertyId.compareTo(obj.propertyId);
    }else{
        return propertyNodeId.compareTo(obj.propertyNodeId);
    }
  }
}
