/*
 * Stand-in for Cocoon 2.1's org.apache.cocoon.generation.ComposerGenerator, which Cocoon 2.2 (the
 * Cocoon served by the package registry) no longer has; not the vendor's code. As in 2.1, a
 * generator whose component manager is kept in the field "manager". A 2.2 container hands over a
 * ServiceManager instead, which is wrapped into a ComponentManager.
 */
package org.apache.cocoon.generation;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.avalon.framework.component.ComponentException;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.component.Composable;
import org.apache.avalon.framework.component.WrapperComponentManager;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;

public abstract class ComposerGenerator extends AbstractGenerator implements Composable, Serviceable, Disposable {

    /** The component manager of this generator. */
    protected ComponentManager manager;

    public void compose(ComponentManager manager) throws ComponentException {
        this.manager = manager;
    }

    /**
     * Cocoon 2.1's ComposerGenerator has no service(); here a 2.2 container's ServiceManager,
     * wrapped, also fills manager.
     */
    public void service(ServiceManager manager) throws ServiceException {
        this.manager = new WrapperComponentManager(manager);
    }

    public void dispose() {
        this.manager = null;
    }
}
