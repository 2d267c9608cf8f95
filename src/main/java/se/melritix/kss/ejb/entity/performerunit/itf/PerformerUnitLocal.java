/*
 * Local client view of a performer unit entity: read or set its name and description singly, or
 * all together through a PerformerUnitBeanData holder; the id is read-only.
 */
package se.melritix.kss.ejb.entity.performerunit.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;

public interface PerformerUnitLocal extends EJBLocalObject {
    public String getDescription();

    public String getName();

    public void setData(PerformerUnitBeanData dataholder);

    public void setDescription(String description);

    public void setName(String name);

    public PerformerUnitBeanData getData();

    String getPerformerUnitId();
}
