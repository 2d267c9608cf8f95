package com.lannezo.wms.casehandling.web.data;

import java.util.Comparator;

import se.melritix.kss.util.KSSUtil;

public class SearchCallCenterCaseGUIComparator implements Comparator {

    /** The compare variable */
    private int compVar;

    /**
     * Constructor setting the compare variable
     */
    public SearchCallCenterCaseGUIComparator(int compVar) {
        this.compVar = compVar;
    }

    /**
     * Get the compare variable
     */
    public int getCompVar() {
        return compVar;
    }

    /**
     * Set the compare variable
     * 
     * @param compVar The compare variable
     */
    public void setCompVar(int compVar) {
        this.compVar = compVar;
    }

    /**
     * Compare two callcenter cases. By default the cases are sorted on modified date. The sort can be changed by
     * the compare variable: 1 number of phone calls, 2 installation address, 3 age.
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        // Both arguments must be SearchCallcenterCaseGUI. Any other type ends in a
        // ClassCastException, either from the casts below or from the else branch.
        if (o1 instanceof SearchCallcenterCaseGUI || o2 instanceof SearchCallcenterCaseGUI) {

            SearchCallcenterCaseGUI in1 = (SearchCallcenterCaseGUI) o1;
            SearchCallcenterCaseGUI in2 = (SearchCallcenterCaseGUI) o2;



            // Every branch sorts ascending. Any compVar other than 1, 2 or 3 falls back to
            // modified date, the same as 0.
            switch (compVar) {
            case 0:
                // A null modified date on either case gives a NullPointerException.
                return (in1.getModifiedDate()).compareToIgnoreCase(in2.getModifiedDate());

            case 1:
                return (new Integer(in1.getNoPhoneCalls())).compareTo((new Integer(in2.getNoPhoneCalls())));

            case 2:
                // Compares the concatenated address string without regard to case. For example,
                // "Main5" sorts before "main6".
                return (in1.getInstallationAdress()).compareToIgnoreCase(in2.getInstallationAdress());
                
            case 3:
            	// A blank age counts as 0, so such cases sort before any positive age. A
            	// non-numeric age throws NumberFormatException.
            	Integer a;
                if (KSSUtil.isBlank(in1.getAge())) {                	
                	a = new Integer("0");                	
                } else {
                	a = new Integer(in1.getAge());
                }
                Integer b;
                if (KSSUtil.isBlank(in2.getAge())) {                	
                	b = new Integer("0");                	
                } else {
                	b = new Integer(in2.getAge());
                }                	
                return a.compareTo(b);

            default:
                return (in1.getModifiedDate()).compareToIgnoreCase(in2.getModifiedDate());
            }
        } else {
            throw new ClassCastException();
        }
    }

}
