package com.lannezo.edms.integration.xml.companyexport;

/**
 * The IdentificationKeys element: the identities of a company.
 */
@SuppressWarnings("serial")
public class IdentificationKeys implements java.io.Serializable {

    /**
     * Keys stay in the order they were added, and duplicates and nulls are kept as they are.
     */
    private java.util.ArrayList _keyList;

    public IdentificationKeys() {
        super();
        _keyList = new java.util.ArrayList();
    }

    public void addKey(final Key vKey) {
        _keyList.add(vKey);
    }

    public Key[] getKey() {
        return (Key[]) _keyList.toArray(new Key[_keyList.size()]);
    }
}
