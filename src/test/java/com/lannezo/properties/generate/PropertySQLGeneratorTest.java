package com.lannezo.properties.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Hashtable;

import org.junit.Test;

/**
 * A "value" tag of a tags file becomes one P_PROPERTY_VALUE insert: a pair without ':' is dropped
 * by the tag parser, and each column is written in table order with the SQL type its generator
 * bean gives it (text quoted, dates through to_date, prio as a number), with no separator after
 * the last column.
 */
public class PropertySQLGeneratorTest {

  @Test
  public void valueTagBecomesTypedInsert() {
    PropertySQLGenerator generator = new PropertySQLGenerator();
    Hashtable tag = generator.parseTagTextValue(
        "{propertyNodeId:SERVER, propertyId:container, broken, value:wms-container}");
    assertEquals(3, tag.size());
    assertFalse(tag.containsKey("broken"));

    GPropertyValue value = generator.mapHashtableToPropertyValue(tag);
    // What generateFromFile adds when the tag gives no signature or prio (company file).
    value.setSignature(PropertySQLGenerator.XDIN_SIGNATURE);
    value.setChangeDate("&today.");
    value.setPrio("10");

    SQLGenerator sql = new SQLGenerator();
    sql.addInsertSQL(value, PropertySQLGenerator.PROPERTY_VALUE_TABLE);

    assertEquals(1, sql.sqlCommands.size());
    assertEquals("insert into P_PROPERTY_VALUE(PROPERTY_NODE_ID, PROPERTY_ID, SIGNATURE, CHANGE_DATE, VALUE, PRIO)"
        + " values ('SERVER', 'container', 'acme-generated', to_date('&today.', 'YYYY-MM-DD'), 'wms-container', 10);",
        sql.sqlCommands.get(0));
  }
}
