/*
 * Stand-in for org.hrodberaht.inject.extension.cdi.inner.JEEResourceCreator of hrodberaht
 * inject's CDI extension, which the package registry does not serve; not the vendor's code.
 * Gets the resources a container configuration registers from the JEE host's JNDI.
 */
package org.hrodberaht.inject.extension.cdi.inner;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class JEEResourceCreator {

    public JEEResourceCreator() {
    }

    /**
     * The data source of the given name: first as "java:comp/env/jdbc/" + name, then under the
     * name as given.
     *
     * @throws IllegalStateException when the host has neither
     */
    public DataSource createDataSource(String name) {
        try {
            InitialContext context = new InitialContext();
            try {
                return (DataSource) context.lookup("java:comp/env/jdbc/" + name);
            } catch (NamingException notInEnvironment) {
                return (DataSource) context.lookup(name);
            }
        } catch (NamingException e) {
            throw new IllegalStateException("No data source " + name + " found: " + e.getMessage(), e);
        }
    }
}
