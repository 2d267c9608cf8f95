/*
 * Turns every readable ".tags" file in a source directory into one SQL script in a destination
 * directory. Each file is scanned for tags written as @name{key:value, ...}. Each tag body is
 * parsed into a Hashtable by parseTagTextValue and mapped to a property object by a mapHashtableTo
 * method. An SQLGenerator then renders that object as an insert or update on one of the property
 * tables. An environment file (type 2) copies the script already written for its company file
 * (type 1), so the company script must be produced first in the same run or exist from an earlier
 * one. Errors are collected per file and printed before the script is written, and
 * generateCleanSQL separately builds delete statements for whole modules.
 */
package com.lannezo.properties.generate;

import com.lannezo.properties.util.TagsFileUtil;
import com.lannezo.util.FileUtil;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class PropertySQLGenerator {

    /**
     * Literal SQL*Plus substitution reference written into generated rows in place of a date; it
     * only resolves because environment scripts begin with "define today = " followed by
     * mTodayVal, and company scripts are copied into those environment scripts.
     */
    protected static String mToday = "&today.";
    /**
     * Computed once when the class loads, so every file generated in one run gets the same date.
     */
    protected static String mTodayVal = new FormatDate().formatDate(new Date());

    protected static final String XDIN_SIGNATURE = "acme-generated";
    protected static final String PROPERTY_VALUE_TABLE = "P_PROPERTY_VALUE";
    protected static final String PROPERTY_OPTION_TABLE = "P_PROPERTY_OPTION";
    protected static final String PROPERTY_TABLE = "P_PROPERTY";
    protected static final String PROPERTY_NODE_TABLE = "P_PROPERTY_NODE";
    protected static final String PROPERTY_OPTION_LOADER = "PROPERTY_OPTION_LOADER";
    protected static final String PROPERTY_DATABASE_TABLE = "P_PROPERTY_DATABASE";
    protected static final String PROPERTY_FACTORY_SETTINGS = "P_PROPERTY_FACTORY_SETTINGS";

    /**
     * Reads the tags files in the source dir and generates the necessary sql
     * for all their properties.
     * 
     * @param args
     *            The arguments from the command line: source dir, destination dir
     *            and standard sql file.
     */
    public static void main(String[] args) throws Exception {
        PropertySQLGenerator generator = new PropertySQLGenerator();

        // Expects exactly source dir, destination dir and standard sql file in that order; with
        // fewer than three arguments this throws ArrayIndexOutOfBoundsException before anything is
        // read.
        generator.generateFromFile(new File(args[0]), new File(args[1]), new File(args[2]));

    }

    public PropertySQLGenerator() {
    }

    // States of the tag scanner.
    private final int WAITING_FOR_AT = 0;
    private final int WAITING_FOR_START = 1;
    private final int WAITING_FOR_END = 2;

    /**
     * Generates sql for properties in the supplied tags files.
     */
    private void generateFromFile(File srcDir, File destDir, File standardSqlFile) throws IOException {

        // Throws Error rather than IOException, so callers catching only exceptions will not
        // handle a bad source directory.
        if (!srcDir.exists() || !srcDir.isDirectory()) {
            throw new Error("SourceDir " + srcDir.getAbsolutePath() + " does not exists or is not directory.");
        }
        File[] files = srcDir.listFiles();

        // listFiles returns null when the path cannot be listed; an empty directory gives an empty
        // array instead, and then no scripts are written and no error is raised.
        if (files == null) {
            throw new Error("SourceDir " + srcDir.getAbsolutePath() + " does not contain any files.");
        }

        // Sort so that the company tags files are handled before the
        // environment tags files that read their generated sql.
        TagsFileUtil tfu = new TagsFileUtil();
        Arrays.sort(files, tfu);
        boolean foundDatabaseTag = false;

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Subdirectories are not descended into, and files without the ".tags" suffix are
            // ignored without notice.
            if (file.isFile() && file.canRead() && file.getName().endsWith(".tags")) {

                SQLGenerator sqlGenerator = new SQLGenerator();

                // Types other than 1 and 2 get no header, prio 10 and no database-tag check.
                int fileType = tfu.getTagsFileType(file);

                // 2: environment specific tags-file
                if (fileType == 2) {

                    sqlGenerator.addText("-- This is generated file");
                    sqlGenerator.addText("define today = "+mTodayVal);
                    // The standard sql file is read again for each environment file and placed
                    // before the company and specific sections.
                    String standardSqlCommands = FileUtil.fileToString(standardSqlFile);
                    sqlGenerator.addText(standardSqlCommands);

                    // Also add all the properties from the parent tags-file
                    // for the same company. Do this by reading the
                    // generated sql for the parent.
                    File parentTagsSqlFile = new File(destDir.getAbsolutePath() + "/" + tfu.getModule(file) + "-"
                            + tfu.getCompany(file) + ".tags.sql");
                    File parentTagsFile = new File(srcDir.getAbsolutePath() + "/" + tfu.getModule(file) + "-"
                            + tfu.getCompany(file) + ".tags");

                    // The company section is added only when both the company tags file and its
                    // generated script are present; otherwise the environment script silently
                    // holds only its own properties. The copied script already ends with its own
                    // commit and trailer, so those appear in the middle of this output.
                    if (parentTagsSqlFile.exists() && parentTagsFile.exists()) {
                        sqlGenerator.addCommentHeader("GENERAL " + tfu.getCompany(file) + " PROPERTIES");
                        String companySqlCommands = FileUtil.fileToString(parentTagsSqlFile);
                        sqlGenerator.addText(companySqlCommands);
                    }
                    sqlGenerator.addCommentHeader("SPECIFIC " + tfu.getEnvironment(file) + " PROPERTIES ");
                }

                // Reset for each file so that a database tag in one file does not satisfy the
                // check for the next.
                foundDatabaseTag = false;
                BufferedReader br = new BufferedReader(new FileReader(file));
                StringBuffer tag = new StringBuffer();

                List tags = new ArrayList();
                char c;
                // Scanner example: for "x @value{a:1} y" the AT state skips "x " up to '@'. Within
                // the same loop pass, the START state collects "value{" and the END state reads up
                // to '}', storing "value{a:1}". A tag not closed before end of input is dropped,
                // and the first '}' always ends a tag, so nested braces are not supported.
                int state = WAITING_FOR_AT;
                tag = new StringBuffer();
                while (br.ready()) {
                    if (state == WAITING_FOR_AT) {
                        c = (char) br.read();
                        if (c == '@') {
                            tag = new StringBuffer();
                            state = WAITING_FOR_START;
                        }
                    }
                    if (state == WAITING_FOR_START) {
                        c = (char) br.read();
                        tag.append(c);
                        if (c == '{') {
                            state = WAITING_FOR_END;
                        }
                    }
                    // The ready check stops the END state from reading past the last character
                    // when the stream is exhausted mid-tag.
                    if (state == WAITING_FOR_END && br.ready()) {
                        c = (char) br.read();
                        tag.append(c);
                        if (c == '}') {
                            tags.add(tag.toString());
                            state = WAITING_FOR_AT;
                        }
                    }
                }
                Iterator it = tags.iterator();
                while (it.hasNext()) {
                    tag = new StringBuffer((String) it.next());
                    // Every stored tag contains '{' because the scanner only stores after the
                    // START state has seen one, so the split is well defined: "value{a:1}" gives
                    // name "value" and value "{a:1}", braces kept for parseTagTextValue.
                    String name = StringUtil.substring(tag.toString(), 0, tag.indexOf("{")).trim();
                    String value = StringUtil.substring(tag.toString(), tag.indexOf("{"), tag.length()).trim();

                    if (!StringUtil.isBlank(name) && !StringUtil.isBlank(value)) {

                        try {
                            // value, option and database tags become inserts; property and node
                            // tags become updates keyed by the listed fields.
                            if (StringUtil.equals(name, "value")) {

                                GPropertyValue propertyValue = mapHashtableToPropertyValue(parseTagTextValue(value));
                                // When no signature is given, the change date is replaced by the
                                // &today. placeholder even if the tag supplied one.
                                if (StringUtil.isBlank(propertyValue.getSignature())) {
                                    propertyValue.setSignature(XDIN_SIGNATURE);
                                    propertyValue.setChangeDate(mToday);
                                }
                                if (StringUtil.isBlank(propertyValue.getPrio())) {
                                    // Environment values default to prio 5 and all other files to
                                    // 10, so the two kinds of rows can be told apart by prio.
                                    propertyValue.setPrio(fileType == 2 ? "5" : "10");
                                }
                                sqlGenerator.addInsertSQL(propertyValue, PROPERTY_VALUE_TABLE);

                            } else if (StringUtil.equals(name, "option")) {

                                GPropertyOption propertyOption = mapHashtableToPropertyOption(parseTagTextValue(value));
                                sqlGenerator.addInsertSQL(propertyOption, PROPERTY_OPTION_TABLE);

                            } else if (StringUtil.equals(name, "property")) {

                                GProperty property = mapHashtableToProperty(parseTagTextValue(value));
                                // Key names are the Java property names of GProperty, not column
                                // names; SQLGenerator matches them.
                                String[] pks = { "propertyNodeId", "propertyId" };
                                sqlGenerator.addUpdateSQL(property, PROPERTY_TABLE, pks);

                            } else if (StringUtil.equals(name, "node")) {

                                GPropertyNode propertyNode = mapHashtableToPropertyNode(parseTagTextValue(value));
                                String[] pk = { "propertyNodeId" };
                                sqlGenerator.addUpdateSQL(propertyNode, PROPERTY_NODE_TABLE, pk);                                    

                            } else if (StringUtil.equals(name, "database")) {

                                GPropertyDatabase propertyDatabase = mapHashtableToPropertyDatabase(parseTagTextValue(value));

                                sqlGenerator.addComment("THESE PROPERTIES ARE VALID FOR DATABASE '"
                                        + propertyDatabase.getDatabaseName() + "'");

                                // Only a blank create date is defaulted; a supplied one is kept as
                                // written.
                                if (StringUtil.isBlank(propertyDatabase.getCreateDate())) {
                                    propertyDatabase.setCreateDate(mToday);
                                }

                                sqlGenerator.addInsertSQL(propertyDatabase, PROPERTY_DATABASE_TABLE);
                                foundDatabaseTag = true;

                            } else {

                                // Tags whose name starts with "--" are treated as commented out
                                // and skipped without an error.
                                name = StringUtil.trim(name);
                                if (!StringUtil.isBlank(name) && !StringUtil.startsWith(name, "--")) {
                                    String errorMessage = "Unknown tag '" + name + "'";
                                    sqlGenerator.addError(errorMessage);
                                }
                            }
                        } catch (Exception e) {
                            String errorMessage = "Unexpected error with tag '" + tag.toString() + "': "
                                    + e.getMessage();
                            sqlGenerator.addError(errorMessage);
                        }
                    }
                }

                // Every script ends with a commit followed by a query counting the active rows in
                // p_property_value_from_gui. The commented-out insert after it copies those rows
                // back and can be enabled by hand.
                sqlGenerator.addNewLine();
                sqlGenerator.addCommit();
                sqlGenerator.addNewLine();
                sqlGenerator.addCommand("select 'Det finns '||count(property_node_id)||' properties som ändrats från GUI i p_property_value_from_gui-tabellen, nedanstående script kopierar alla dessa:' from p_property_value_from_gui where active=1 group by active;");
                sqlGenerator.addText("--insert into p_property_value (property_node_id, property_id, app_node, signature, change_date, value, from_date, to_date, prio, changed_from_gui) (select property_node_id, property_id, app_node, signature, change_date, value, from_date, to_date, prio, changed_from_gui from p_property_value_from_gui where active=1)");
                sqlGenerator.addNewLine();

                // 2: environment tags-file, 1: company tags-file
                if (foundDatabaseTag == false && fileType == 2) {
                    sqlGenerator.addError("There is no @database-tag for this environment");
                }
                if (foundDatabaseTag == true && fileType == 1) {
                    sqlGenerator.addError("There should NOT be a @database-tag in a company specific tags-file: '"
                            + file.getName() + "'");
                }
                
                // Errors are printed to standard output, each prefixed with the tags file name.
                if (sqlGenerator.getErrors().size() > 0) {
                    Iterator errors = sqlGenerator.getErrors().iterator();
                    while (errors.hasNext()) {
                        String error = (String) errors.next();
                        System.out.println("ERR :: " + file.getName() + " : " + error);
                    }
                    System.out.println("ERR :: " + file.getName() + " : SQL-GENERATION FOR " + file.getName() + " WILL STOP DUE TO THE ERRORS ABOVE!!!");
                }                
                sqlGenerator.generateFile(destDir.getAbsolutePath() + File.separator + file.getName() + ".sql",false);
            }
        }
    }

    /**
     * Removes all propety node data for the supplied modules. Resulting sql will be appended to the
     * supplied sql generator. Note that the code generated does not commit anything.
     * 
     * @param modules A set with modules as strings.
     * @param cleanSQLGenerator Generator where the new sqls will be appended.
     */
    protected void generateCleanSQL(HashSet modules, SQLGenerator cleanSQLGenerator) {
        // Builds a quoted list for SQL IN clauses, for example modules a and b give "'a', 'b'";
        // HashSet order is unspecified, so the order in the output can vary.
        Iterator it = modules.iterator();
        StringBuffer separatedModules = new StringBuffer();
        int moduleCount = 0;
        while (it.hasNext()) {
            separatedModules.append("'" + (String) it.next() + "'");
            moduleCount++;

            if (it.hasNext()) {
                separatedModules.append(", ");
            }
        }

        //  Clean tables.
        cleanSQLGenerator.addNewLine();
        // The count only chooses between "MODULE" and "MODULES" in the header comment.
        cleanSQLGenerator.addComment("REMOVE OLD PROPERTIES FOR MODULE" + (
                moduleCount == 1 ? "" : "S") + ": " + separatedModules);
        // This subquery selects the node ids of the given modules and is reused by the deletes
        // below.
        StringBuffer inPropertyNodeSql = new StringBuffer(
                "select PROPERTY_NODE_ID from P_PROPERTY_NODE where MODULE in (");

        inPropertyNodeSql.append(separatedModules);
        inPropertyNodeSql.append(")");

        // Save the values changed from the GUI before the old properties are deleted.
        cleanSQLGenerator.addCommand("update p_property_value_from_gui set active=0;");
        // Earlier snapshot rows were just set inactive, so only the rows copied now carry
        // active=1, which is what the trailer query and the commented-out insert filter on.
        cleanSQLGenerator.addCommand("insert into p_property_value_from_gui (property_node_id, property_id, app_node, signature, change_date, value, from_date, to_date, prio, changed_from_gui, added_date, active) (select property_node_id, property_id, app_node, signature, change_date, value, from_date, to_date, prio, changed_from_gui, sysdate, 1 from p_property_value where changed_from_gui=1);");

        // The tables below are deleted in a fixed order. Values, options, properties, factory
        // settings and databases go first, and nodes go last, because the earlier deletes find
        // their rows through the P_PROPERTY_NODE subquery. Deleting nodes first would leave that
        // subquery empty and keep the child rows.
        cleanSQLGenerator.addCommand("delete from " + PROPERTY_VALUE_TABLE + " where PROPERTY_NODE_ID in ("
                + inPropertyNodeSql.toString() + ");");
        cleanSQLGenerator.addCommand("delete from " + PROPERTY_OPTION_TABLE + " where PROPERTY_NODE_ID in ("
                + inPropertyNodeSql.toString() + ");");
        cleanSQLGenerator.addCommand("delete from " + PROPERTY_TABLE + " where PROPERTY_NODE_ID in ("
                + inPropertyNodeSql.toString() + ");");
        // Factory settings are matched by node type rather than node id and limited to factory
        // type 'PNF'.
        cleanSQLGenerator.addCommand("delete from " + PROPERTY_FACTORY_SETTINGS
                + " where FACTORY_TYPE_ID = 'PNF' and PROPERTY_TYPE_ID in (select PROPERTY_NODE_TYPE"
                + " from " + PROPERTY_NODE_TABLE + " where MODULE in (" + separatedModules + "));");
        // Database rows are matched directly on MODULE, not through the node subquery.
        cleanSQLGenerator.addCommand("delete from " + PROPERTY_DATABASE_TABLE 
                + " where MODULE in (" + separatedModules.toString() + ");");
        cleanSQLGenerator.addCommand("delete from " + PROPERTY_NODE_TABLE + " where PROPERTY_NODE_ID in ("
                + inPropertyNodeSql.toString() + ");");

    }

    /**
     * Parses a string in the format:
     * <p>
     * {name1:value1, name2:value2, ...}
     * <p>
     * and returns a <code>Hashtable</code> with names as keys and their
     * connected values as values.
     * <p>
     * Any comma in a value will corrupt the result, since the pairs are
     * split on commas.
     * 
     * @param text The text
     * @return A <code>Hashtable</code>
     */
    protected Hashtable parseTagTextValue(String text) {
        // Example: "{propertyId:p1, value:a:b}" is cut to the text between the first '{' and the
        // first '}', then split on commas with surrounding spaces. That gives propertyId=p1 and
        // value=a:b, since only the first colon in a pair separates name from value.
        Hashtable parameters = new Hashtable();
        String name, value;
        // A null text is handled as an empty string, which yields an empty table.
        String str = (text != null) ? text.trim() : "";

        str = StringUtil.substring(str, str.indexOf("{") + 1, // Start from {
                str.indexOf("}")); // End at }

        String[] pairs = str.split("\\s*,\\s*");

        for (int i = 0; i < pairs.length; i++) {

            String pair = pairs[i];
            name = StringUtil.substring(pair, 0, pair.indexOf(":")).trim();
            value = StringUtil.substring(pair, pair.indexOf(":") + 1, pair.length()).trim();

            if (!StringUtil.isBlank(name) && !StringUtil.isBlank(value)) {
                // Pairs with a blank name or value are dropped; for a repeated name the later pair
                // overwrites the earlier one.
                parameters.put(name, value);
            }
        }
        return parameters;
    }

    /*
     * The following methods maps a string based hashtable to the corresponding 
     * business object.
     */

    /**
     * @param hPropertyNode
     * @return Returns a GPropertyNode.
     */
    protected GPropertyNode mapHashtableToPropertyNode(Hashtable hPropertyNode) {
        // Keys are case-sensitive, and any key missing from the tag leaves the matching field
        // null.
        GPropertyNode propertyNode = new GPropertyNode();
        propertyNode.setDescription((String) hPropertyNode.get("description"));
        propertyNode.setModule((String) hPropertyNode.get("module"));
        propertyNode.setName((String) hPropertyNode.get("name"));
        propertyNode.setParentId((String) hPropertyNode.get("parentId"));
        propertyNode.setActive((String) hPropertyNode.get("active"));
        propertyNode.setPropertyNodeId((String) hPropertyNode.get("propertyNodeId"));
        propertyNode.setPropertyNodeType((String) hPropertyNode.get("propertyNodeType"));

        return propertyNode;
    }

    protected GProperty mapHashtableToProperty(Hashtable hProperty) {
        // Every field is passed on as the raw string from the tag, including flags and sort order;
        // no value is converted or checked here.
        GProperty property = new GProperty();
        property.setDescription((String) hProperty.get("description"));
        property.setEditable((String) hProperty.get("editable"));
        property.setUserModifyAccess((String) hProperty.get("userModifyAccess"));
        property.setExampleValue((String) hProperty.get("exampleValue"));
        property.setMultiValue((String) hProperty.get("multiValue"));
        property.setName((String) hProperty.get("name"));
        property.setPropertyId((String) hProperty.get("propertyId"));
        property.setPropertyNodeId((String) hProperty.get("propertyNodeId"));
        property.setPropertyOptionLoaderType((String) hProperty.get("propertyOptionLoaderType"));
        property.setPropertyType((String) hProperty.get("propertyType"));
        property.setSortOrder((String) hProperty.get("sortOrder"));

        return property;

    }

    protected GPropertyOption mapHashtableToPropertyOption(Hashtable hPropertyOption) {
        GPropertyOption option = new GPropertyOption();
        option.setDescription((String) hPropertyOption.get("description"));
        option.setName((String) hPropertyOption.get("name"));
        option.setPropertyId((String) hPropertyOption.get("propertyId"));
        option.setPropertyNodeId((String) hPropertyOption.get("propertyNodeId"));
        option.setSortOrder((String) hPropertyOption.get("sortOrder"));
        option.setValue((String) hPropertyOption.get("value"));

        return option;
    }

    protected GPropertyValue mapHashtableToPropertyValue(Hashtable hPropertyValue) {
        // Signature, change date and prio may come back null here; generateFromFile fills in
        // defaults after this mapping.
        GPropertyValue value = new GPropertyValue();
        value.setAppNode((String) hPropertyValue.get("appNode"));
        value.setChangeDate((String) hPropertyValue.get("changeDate"));
        value.setFromDate((String) hPropertyValue.get("fromDate"));
        value.setPropertyId((String) hPropertyValue.get("propertyId"));
        value.setPropertyNodeId((String) hPropertyValue.get("propertyNodeId"));
        value.setSignature((String) hPropertyValue.get("signature"));
        value.setToDate((String) hPropertyValue.get("toDate"));
        value.setValue((String) hPropertyValue.get("value"));
        value.setPrio((String) hPropertyValue.get("prio"));
        return value;
    }

    private GPropertyDatabase mapHashtableToPropertyDatabase(Hashtable hPropertyDatabase) {
        // A missing createDate stays null here and is defaulted to the &today. placeholder by the
        // caller.
        GPropertyDatabase database = new GPropertyDatabase();
        database.setDatabaseName((String) hPropertyDatabase.get("databaseName"));
        database.setModule((String) hPropertyDatabase.get("module"));
        database.setCreateDate((String) hPropertyDatabase.get("createDate"));

        return database;
    }
}
