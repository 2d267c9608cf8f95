/*
 * Holds one user's data object together with four lists (all groups, user handling groups,
 * performer handling groups, districts) and a test string, exposing each through a plain getter
 * and setter. The getters return the stored references and the setters replace them, so a caller
 * that changes a returned Vector changes the bean's contents. The lists start empty, so a getter
 * yields null only after a setter was given null.
 */
package com.lannezo.wms.casehandling.util;

import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

public class AcsDWRUserBean {

	/**
	 * Public as well as reachable through getObj and setObj, and null until a caller sets it.
	 */
	public AcsUserBeanData obj;
	/**
	 * Raw Vectors: nothing here constrains the element type.
	 */
	Vector allgroups  = new Vector();
	Vector userhandlinggroups = new Vector();
	Vector performerhandlinggroups = new Vector();
	Vector districtList = new Vector();
	String test = " test sträng...";
	
	
	public String getTest(){
		return test;
	}
	
	public void setTest(String pTest){
		test = pTest;
	}
	
	public AcsUserBeanData getObj() {
		return obj;
	}

	public void setObj(AcsUserBeanData pObj) {
		obj = pObj;
	}

	public Vector getAllgroups() {
		return allgroups;
	}

	public void setAllgroups(Vector pAllgroups) {
		allgroups = pAllgroups;
	}

	public Vector getUserhandlinggroups() {
		return userhandlinggroups;
	}

	public void setUserhandlinggroups(Vector pUserhandlinggroups) {
		userhandlinggroups = pUserhandlinggroups;
	}

	public Vector getPerformerhandlinggroups() {
		return performerhandlinggroups;
	}

	public void setPerformerhandlinggroups(Vector pPerformerhandlinggroups) {
		performerhandlinggroups = pPerformerhandlinggroups;
	}

	public Vector getDistrictList() {
		return districtList;
	}

	public void setDistrictList(Vector pDistrictList) {
		districtList = pDistrictList;
	}

}
