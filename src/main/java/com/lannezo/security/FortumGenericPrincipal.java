package com.lannezo.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The user a delegate or home factory acts for: a name and password, optional JNDI environment
 * properties for the InitialContext the EJB lookups use, and the roles assigned by the
 * authentication filter.
 */
public class FortumGenericPrincipal implements Principal, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String password;

	/**
	 * JNDI environment; null means the default InitialContext.
	 */
	private Hashtable properties;

	private List roles = new ArrayList();

	public FortumGenericPrincipal(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public Hashtable getProperties() {
		return properties;
	}

	public void setProperties(Hashtable properties) {
		this.properties = properties;
	}

	/**
	 * Replaces the roles; null clears them.
	 */
	public void setRoles(List roles) {
		// The list is copied, so later changes to the caller's list do not change the roles.
		this.roles = roles != null ? new ArrayList(roles) : new ArrayList();
	}

	public boolean hasRole(String role) {
		// A null role is never held, even when the given list contained a null.
		return role != null && roles.contains(role);
	}

	/**
	 * Principals are equal when their names are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FortumGenericPrincipal)) {
			return false;
		}
		String otherName = ((FortumGenericPrincipal) obj).getName();
		// Only the name counts, so principals with different roles or passwords are still equal.
		return name == null ? otherName == null : name.equals(otherName);
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	/**
	 * The password is never part of the text.
	 */
	public String toString() {
		return "FortumGenericPrincipal[" + name + ", roles=" + roles + "]";
	}
}
