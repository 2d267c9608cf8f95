/*
 * Serializable holder for a calculation key's number and description, mapped to the keyinfo
 * element in the export. Both fields start as empty strings, so the getters return "" rather than
 * null until set.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

// Calculation key info for the XML export.

public class KeyInfoBeanData  extends KSSSerializer implements Serializable{

	/**
	 * Key No.
	 */
	private String kiKeyNo = "";
	
	/**
	 * Key description.
	 */
	private String kiKeyDesc = "";


    public String getKiKeyNo(){
    	return kiKeyNo;
    }

    public void setKiKeyNo(String kiKeyNo){
    	this.kiKeyNo = kiKeyNo;
    }

     public String getKiKeyDesc(){
    	return kiKeyDesc;
    }

    public void setKiKeyDesc(String kiKeyDesc){
    	 this.kiKeyDesc = kiKeyDesc;
    }



}
