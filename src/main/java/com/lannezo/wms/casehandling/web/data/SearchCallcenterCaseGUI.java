package com.lannezo.wms.casehandling.web.data;

import com.lannezo.wms.casehandling.util.BeanUtilsImpl;

import java.lang.reflect.InvocationTargetException;

import se.melritix.kss.ejb.service.mrp.MrpCallcenterCaseVO;
import se.melritix.kss.util.KSSUtil;

public class SearchCallcenterCaseGUI extends MrpCallcenterCaseVO {

    /**
     * The extra address and age fields default to the empty string, not null, unless the copy or a
     * setter changes them.
     */
    private String streetNr = "";

    private String streetAddress = "";

    private String postAddress = "";

    private String postCode = "";

    private String age = "";

    private String name = "";

    /**
     * Copies every property of data onto this object. Any failure is rethrown as
     * InvocationTargetException wrapping the cause.
     */
    public SearchCallcenterCaseGUI(MrpCallcenterCaseVO data) throws IllegalAccessException, InvocationTargetException {
        super();
        try {
            BeanUtilsImpl.copyProperties(data, this);
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        }
    }

    /**
     * @return Returns the streetNr.
     */
    public String getStreetNr() {
        return streetNr;
    }

    /**
     * @param streetNr The streetNr to set.
     */
    public void setStreetNr(String streetNr) {
        this.streetNr = streetNr;
    }

    /**
     * @return Returns the streetAddress.
     */
    public String getStreetAddress() {
        return streetAddress;
    }

    /**
     * @param streetAddress The streetAddress to set.
     */
    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    /**
     * @return Returns the postAddress.
     */
    public String getPostAddress() {
        return postAddress;
    }

    /**
     * @param postAddress The postAddress to set.
     */
    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    /**
     * @return Returns the postCode.
     */
    public String getPostCode() {
        return postCode;
    }

    /**
     * @param postCode The postCode to set.
     */
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * @return Returns the age.
     */
    public String getAge() {
        return age;
    }

    /**
     * @param age The age to set.
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the number of phone calls in the callcenter case. If there has been three phone attempts (based on the
     * call sign) the number of phonecalls is 3. If there has been two phone attempts (based on the call sign) the
     * number of phonecalls is 2 etc.
     * 
     * @return int The number of phone calls.
     */
    public int getNoPhoneCalls() {
        // The highest non-blank call sign decides the count, not how many are set. For example,
        // only call 3 signed gives 3, and signs 1 and 2 without 3 give 2.
        int noPhoneCalls = 0;

        if (!KSSUtil.isBlank(getCall1_sign())) {
            noPhoneCalls = 1;
        }

        if (!KSSUtil.isBlank(getCall2_sign())) {
            noPhoneCalls = 2;
        }

        if (!KSSUtil.isBlank(getCall3_sign())) {
            noPhoneCalls = 3;
        }

        return noPhoneCalls;
    }

    /**
     * The parts are joined with no separators. For example, "Main", "5", "12345" and "Town" give
     * "Main512345Town". A null part appears as the text "null".
     */
    public String getInstallationAdress() {
        return getInstallationStreet() + getInstallationStreetNo() + getInstallationPostCode() + 
                        getInstallationPostAdress();
    }

    /**
     * Orders newest first, because the argument's date is compared to this one. This reverses the
     * comparator's default order. The argument must be a SearchCallcenterCaseGUI, or a
     * ClassCastException is thrown.
     */
    public int compareTo(Object o) {
        if (!(o instanceof SearchCallcenterCaseGUI)) {
            throw new ClassCastException();
        }

        SearchCallcenterCaseGUI in = (SearchCallcenterCaseGUI) o;

        return in.getModifiedDate().compareTo(getModifiedDate());
        
    }
}
