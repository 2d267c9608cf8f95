/*
 * Checks the property SQL generator two ways. One test parses a single value tag into a Hashtable,
 * maps it to a GPropertyValue and has SQLGenerator render its insert. The others run main on the
 * example tags directory and read the generated scripts back from a temporary folder. Those
 * end-to-end tests rely on main writing one script per tags file, named after the file with a
 * ".tags.sql" suffix.
 */
package com.lannezo.properties.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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
    // The pair "broken" has no ':' and is left out, so three of the four pairs remain, which the
    // size check pins.
    Hashtable tag = generator.parseTagTextValue(
        "{propertyNodeId:SERVER, propertyId:container, broken, value:wms-container}");
    assertEquals(3, tag.size());
    assertFalse(tag.containsKey("broken"));

    GPropertyValue value = generator.mapHashtableToPropertyValue(tag);
    // What generateFromFile adds when the tag gives no signature or prio (company file).
    value.setSignature(PropertySQLGenerator.XDIN_SIGNATURE);
    // The placeholder "&today." passes through unchanged and is wrapped in to_date with the
    // YYYY-MM-DD mask in the expected insert.
    value.setChangeDate("&today.");
    // Prio is set as the string "10" yet appears unquoted in the insert, because its column is
    // written as a number.
    value.setPrio("10");

    SQLGenerator sql = new SQLGenerator();
    sql.addInsertSQL(value, PropertySQLGenerator.PROPERTY_VALUE_TABLE);

    // One addInsertSQL call adds exactly one command. Its columns follow table order, and the
    // values end with prio followed by ");" and no separator.
    assertEquals(1, sql.sqlCommands.size());
    assertEquals("insert into P_PROPERTY_VALUE(PROPERTY_NODE_ID, PROPERTY_ID, SIGNATURE, CHANGE_DATE, VALUE, PRIO)"
        + " values ('SERVER', 'container', 'acme-generated', to_date('&today.', 'YYYY-MM-DD'), 'wms-container', 10);",
        sql.sqlCommands.get(0));
  }

  @Rule
  public TemporaryFolder out = new TemporaryFolder();

  /**
   * The program (README) on the example tags files: the environment's script holds the standard
   * SQL, the company's properties read back from the company's generated script, then its own
   * database and values with the environment's prio.
   */
  @Test
  public void theProgramWritesTheEnvironmentScriptOnTheCompanyScript() throws Exception {
    // The arguments are the tags directory, the output directory and the standard SQL file. The
    // rule gives each test a fresh folder, so the reads below see only what this run wrote.
    PropertySQLGenerator.main(new String[] {"examples/propertysql/tags", out.getRoot().getPath(), "examples/propertysql/standard.sql"});

    String company = new String(Files.readAllBytes(new File(out.getRoot(), "wms-local.tags.sql").toPath()), StandardCharsets.UTF_8);
    String environment = new String(Files.readAllBytes(new File(out.getRoot(), "wms-local-test.tags.sql").toPath()), StandardCharsets.UTF_8);
    assertTrue(company.contains("'com.lannezo.container.wms', 10);"));
    assertFalse("a company file names no database", company.contains("P_PROPERTY_DATABASE"));
    // The four positions must rise in order: standard SQL, the company's value line, the
    // environment's database row, then its own value with prio 5. Any piece that is missing gives
    // -1 and breaks either the first comparison or the ordering.
    int standard = environment.indexOf("delete from p_property_value where changed_from_gui = 0;");
    int general = environment.indexOf("'com.lannezo.container.wms', 10);");
    int database = environment.indexOf("values ('FOCUS', 'wms'");
    int specific = environment.indexOf("values ('SERVER', 'useADAuthentication', 'localhost', 'acme-generated', to_date('&today.', 'YYYY-MM-DD'), 'true', 5);");
    assertTrue(environment, 0 < standard && standard < general && general < database && database < specific);
  }

  /** A value tag that gives its own prio keeps it; only a tag without one gets the file's default. */
  @Test
  public void valueTagKeepsItsOwnPrio() {
    PropertySQLGenerator generator = new PropertySQLGenerator();
    GPropertyValue value = generator.mapHashtableToPropertyValue(
        generator.parseTagTextValue("{propertyNodeId:SERVER, propertyId:container, value:wms-container, prio:3}"));
    // The prio comes back as the tag's own string "3", because the mapping keeps whatever the tag
    // gives.
    assertEquals("3", value.getPrio());
  }

  /**
   * The company script read back into the environment script keeps its letters: the "ändrats"
   * line is there twice, once from the company script and once the environment's own.
   */
  @Test
  public void theEnvironmentScriptKeepsTheCompanyScriptsLetters() throws Exception {
    // The test is skipped rather than failed when the default charset cannot encode ä and å, since
    // the script is read back with that charset.
    Assume.assumeTrue(Charset.defaultCharset().newEncoder().canEncode("\u00e4\u00e5"));
    PropertySQLGenerator.main(new String[] {"examples/propertysql/tags", out.getRoot().getPath(), "examples/propertysql/standard.sql"});

    String environment = new String(Files.readAllBytes(new File(out.getRoot(), "wms-local-test.tags.sql").toPath()), Charset.defaultCharset());
    String line = "properties som \u00e4ndrats fr\u00e5n GUI";
    // Split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
    // number of occurrences, even when the line ends the file.
    assertEquals(environment, 2, environment.split(line, -1).length - 1);
  }
}
