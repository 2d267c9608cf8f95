package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Roles element: the roles of a company.
 */
@SuppressWarnings("serial")
public class Roles implements java.io.Serializable {

    private java.util.ArrayList _roleList;

    public Roles() {
        super();
        _roleList = new java.util.ArrayList();
    }

    public void addRole(final Role vRole) {
        _roleList.add(vRole);
    }

    /**
     * The roles are copied into a fresh array, so an empty Roles gives a zero-length array, not
     * null.
     */
    public Role[] getRole() {
        return (Role[]) _roleList.toArray(new Role[_roleList.size()]);
    }
}
