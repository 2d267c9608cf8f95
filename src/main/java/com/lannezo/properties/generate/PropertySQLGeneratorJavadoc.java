/*
 * Works as a Javadoc doclet that turns tagged classes into SQL seed data. Javadoc calls start,
 * which runs generateFromRootDoc. That method keeps the classes whose direct superclass is named
 * PropertyNode and reads their node, property, option and value tags into node, property, option
 * and value objects through createObjects. It queues insert statements for them in one
 * SQLGenerator, which also collects every error. Finally it writes standard-properties.sql: first
 * the clean SQL for the collected modules, then the inserts, unless any error was recorded.
 */
package com.lannezo.properties.generate;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;
import com.lannezo.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>PropertySQLGeneratorJavadoc</code> is responsible for generating or building the SQL for a number of propertyNodes.
 * 
 */
public class PropertySQLGeneratorJavadoc extends PropertySQLGenerator
{


    /**
     * This method is called from Javadoc to generate the SQL.
     * 
     * @param root
     *            the document root
     * @return true if success
     * @throws Exception
     *             if unexpected error occurs
     */
    public static boolean start(RootDoc root) throws Exception
    {
        System.out.println("Starting generation");
        PropertySQLGeneratorJavadoc generator = new PropertySQLGeneratorJavadoc();
        // Javadoc always sees success, because generateFromRootDoc returns true even when tag
        // errors stopped the SQL. Those errors only show on standard output and in the written
        // file.
        return generator.generateFromRootDoc(root);
    }

    /**
     * Extra methods to allow Javadoc to work!
     * 
     * @param options
     *            ignored
     * @param reporter
     *            ignored
     * @return always true
     */
    public static boolean validOptions(java.lang.String[][] options, DocErrorReporter reporter)
    {
        System.out.println("called: validOptions");
        // Every option set is accepted unchecked; the output directory comes from the destdir
        // system property instead of a doclet option.
        return true;
    }

    /**
     * Extra methods to allow Javadoc to work!
     * 
     * @param option
     *            ignored
     * @return always 2
     */
    public static int optionLength(String option)
    {
        System.out.println("called: optionLength");
        // Javadoc reads this as "option plus one value", so every option handed to the doclet
        // consumes the token after it.
        return 2;
    }

    /**
     * Generates the SQL for all property-node classes of the given doc and writes it to file.
     * 
     * @param root
     *            doc to use
     * @return always true
     * @throws IOException
     *             if an error occurs
     */
    public boolean generateFromRootDoc(RootDoc root) throws IOException
    {
        // This single generator holds the queued statements and the errors that createObjects
        // records. Its error list later decides whether the clean SQL is written and what
        // generateFile puts in the file.
        SQLGenerator sqlGenerator = new SQLGenerator();

        ClassDoc[] propertyNodeClassDocs = findPropertyNodeClasses(root.classes());

        sqlGenerator.addNewLine();
        sqlGenerator.addCommentHeader("GENERAL DEFAULT PROPERTIES ");
        sqlGenerator.addNewLine();

        List propertyNodes = new ArrayList();
        // A set, so each module is passed to generateCleanSQL once however many nodes share it.
        HashSet modules = new HashSet();

        for (int i = 0; i < propertyNodeClassDocs.length; i++)
        {
            ClassDoc propertyNodeClassDoc = propertyNodeClassDocs[i];
            // A null result means an error was already recorded for this class. The loop still
            // goes on, so one run reports the problems of every class.
            GPropertyNode propertyNode = createObjects(propertyNodeClassDoc, sqlGenerator);
            if (propertyNode != null)
            {
                modules.add(propertyNode.getModule());

                // create a Factory-setting
                GPropertyFactorySettings propertyFactorySettings = new GPropertyFactorySettings();
                propertyFactorySettings.setFactoryTypeId("PNF");
                // The type must be settled before both inserts, because the factory setting and
                // the node row both carry it. For example, node id MAIL with no type becomes type
                // MAIL.
                if (StringUtil.isBlank(propertyNode.getPropertyNodeType()))
                    propertyNode.setPropertyNodeType(propertyNode.getPropertyNodeId());
                propertyFactorySettings.setPropertyTypeId(propertyNode.getPropertyNodeType());
                propertyFactorySettings.setJavaClass(propertyNodeClassDoc.qualifiedName());

                sqlGenerator.addComment(propertyNode.getName() + " (" + propertyNode.getPropertyNodeId() + ") - " + propertyNodeClassDoc.qualifiedName());

                // Statements are queued in this order: factory setting, node, then each property
                // directly followed by its own options and values.
                sqlGenerator.addInsertSQL(propertyFactorySettings, "P_PROPERTY_FACTORY_SETTINGS");

                sqlGenerator.addInsertSQL(propertyNode, "P_PROPERTY_NODE");

                // Now print the properties
                Iterator propertiesIT = propertyNode.getProperties();
                while (propertiesIT.hasNext())
                {
                    GProperty gProperty = (GProperty) propertiesIT.next();

                    sqlGenerator.addInsertSQL(gProperty, "P_PROPERTY");

                    Iterator optionsIT = gProperty.getPropertyOptions();
                    while (optionsIT.hasNext())
                    {
                        GPropertyOption gPropertyOption = (GPropertyOption) optionsIT.next();
                        sqlGenerator.addInsertSQL(gPropertyOption, "P_PROPERTY_OPTION");
                    }

                    Iterator valuesIT = gProperty.getPropertyValues();
                    while (valuesIT.hasNext())
                    {
                        GPropertyValue gPropertyValue = (GPropertyValue) valuesIT.next();
                        sqlGenerator.addInsertSQL(gPropertyValue, "P_PROPERTY_VALUE");
                    }
                }
                sqlGenerator.addNewLine();

                propertyNodes.add(propertyNode);
            }
        }

        // output to file
        String dir = System.getProperty("destdir", ".");
        String standardPropertiesFileName = dir + "/standard-properties.sql";
        System.out.println("Storing into: " + standardPropertiesFileName);

        // Any error recorded anywhere in the run suppresses the clean SQL. Here the errors are
        // only echoed to standard output.
        if (sqlGenerator.getErrors().size() > 0)
        {
            Iterator errors = sqlGenerator.getErrors().iterator();
            while (errors.hasNext())
            {
                String error = (String) errors.next();
                System.out.println("ERR :: " + error);
            }
            System.out.println("ERR :: SQL-GENERATION FOR " + standardPropertiesFileName + " WILL STOP DUE TO THE ERRORS ABOVE!!!");
        } else
        {
            // add the clean-sql
            SQLGenerator cleanSQLGenerator = new SQLGenerator();
            // generateCleanSQL comes from the superclass and fills a separate generator, so its
            // statements can be written ahead of the inserts.
            generateCleanSQL(modules, cleanSQLGenerator);
            // now output clean-sql
            cleanSQLGenerator.generateFile(standardPropertiesFileName, false);
        }

        // now output everything to file
        sqlGenerator.generateFile(standardPropertiesFileName, true);

        return true;
    }

    /**
     * Only the simple name of the direct superclass is compared. A class that extends a subclass
     * of PropertyNode is not picked up, while a parent named PropertyNode from any package
     * matches.
     */
    private ClassDoc[] findPropertyNodeClasses(ClassDoc[] classDocs)
    {
        List classDocList = new ArrayList();
        for (int i = 0; i < classDocs.length; i++)
        {
            ClassDoc classDoc = classDocs[i];
            ClassDoc superClassDoc = classDoc.superclass();
            if (superClassDoc != null)
            {
                String superClassName = superClassDoc.name();
                if (superClassName != null)
                {
                    if (superClassName.equals("PropertyNode"))
                    {
                        classDocList.add(classDoc);
                    }
                }
            }
        }

        // Copies the matches into an array in the order root.classes() gave them, and that order
        // is the order of the SQL.
        ClassDoc[] filteredClassDocs = new ClassDoc[classDocList.size()];
        Iterator it = classDocList.iterator();
        int i = 0;
        while (it.hasNext())
        {
            ClassDoc classDoc = (ClassDoc) it.next();
            filteredClassDocs[i] = classDoc;
            i++;
        }

        return filteredClassDocs;
    }

    /**
     * Creates the property node with its properties, options and values from the tags of the given class
     * 
     * @param classDoc
     * @param sqlGenerator
     */
    private GPropertyNode createObjects(ClassDoc classDoc, SQLGenerator sqlGenerator)
    {
        Tag[] nodeTags = classDoc.tags("node");
        // Exactly one node tag is required; a missing or repeated tag records an error and skips
        // the class.
        if ((nodeTags == null) || (nodeTags.length == 0))
        {
            sqlGenerator.addError("Could not find a 'node'-tag for class: " + classDoc.name());
            return null;
        } else
        {
            if (nodeTags.length > 1)
            {
                sqlGenerator.addError("There should only be 1 'node'-tag for each class, found: " + nodeTags.length + " for " + classDoc.name());
                return null;
            } else
            {
                Tag nodeTag = nodeTags[0];
                // parseTag turns the tag text into attribute/value pairs, which the superclass
                // maps onto a new node.
                Hashtable hash = parseTag(nodeTag);
                GPropertyNode propertyNode = mapHashtableToPropertyNode(hash);
                // Module and propertyNodeId are mandatory. Name falls back to the simple class
                // name, and active falls back to "true".
                if (StringUtil.isBlank(propertyNode.getModule()))
                {
                    sqlGenerator.addError("Attribute 'module' for tag 'node' MUST be specified for class '" + classDoc.name() + "'.");
                    return null;
                }
                if (StringUtil.isBlank(propertyNode.getPropertyNodeId()))
                {
                    sqlGenerator.addError("Attribute 'propertyNodeId' for tag 'node' MUST be specified for class '" + classDoc.name() + "'.");
                    return null;
                }
                if (StringUtil.isBlank(propertyNode.getName()))
                {
                    propertyNode.setName(classDoc.name());
                }
                if (StringUtil.isBlank(propertyNode.getActive()))
                {
                    propertyNode.setActive("true");
                }

                FieldDoc[] fieldDocs = classDoc.fields();
                // i counts every field, tagged or not, and later serves as the default sort order.
                // If the first two fields have no property tag, the third field's property gets
                // sort order "2".
                for (int i = 0; i < fieldDocs.length; i++)
                {
                    FieldDoc fieldDoc = fieldDocs[i];
                    Tag[] propertyTags = fieldDoc.tags("property");
                    if (propertyTags == null || propertyTags.length == 0)
                    {
                        continue;
                    } else
                    {
                        // A field with several property tags records an error and is skipped. The
                        // node itself is still returned, but the recorded error blocks the SQL
                        // output.
                        if (propertyTags.length > 1)
                        {
                            sqlGenerator.addError("There should only be 1 'property'-tag for each attribute, found: " + propertyTags.length
                                    + " for attribute " + fieldDoc.name() + " in " + classDoc.name());
                            continue;
                        } else
                        {
                            Tag propertyTag = propertyTags[0];
                            Hashtable props = parseTag(propertyTag);
                            GProperty property = mapHashtableToProperty(props);
                            // Node id and field name are always set from code, overriding anything
                            // given in the tag text.
                            property.setPropertyNodeId(propertyNode.getPropertyNodeId());
                            property.setPropertyId(fieldDoc.name());
                            // The property is added before its defaults are filled. The node holds
                            // this same object, so the defaults below still reach the insert.
                            propertyNode.addProperty(property);

                            if (StringUtil.isBlank(property.getSortOrder()))
                            {
                                property.setSortOrder(i + "");
                            }
                            if (StringUtil.isBlank(property.getName()))
                            {
                                property.setName(property.getPropertyId());
                            }
                            if (StringUtil.isBlank(property.getEditable()))
                            {
                                property.setEditable("true");
                            }
                            if (StringUtil.isBlank(property.getUserModifyAccess()))
                            {
                                property.setUserModifyAccess("false");
                            }
                            if (StringUtil.isBlank(property.getMultiValue()))
                            {
                                property.setMultiValue("false");
                            }
                            if (StringUtil.isBlank(property.getPropertyType()))
                            {
                                // Each default only applies when the tag left the attribute blank.
                                // The defaults are editable true, no user modify access, single
                                // value and type STRING.
                                property.setPropertyType("STRING");
                            }

                            // Read in property-options
                            Tag[] optionTags = fieldDoc.tags("option");
                            // The null check sits in the loop condition, so a null tag array just
                            // skips the loop.
                            for (int j = 0; ((optionTags != null) && (j < optionTags.length)); j++)
                            {
                                Tag optionTag = optionTags[j];
                                Hashtable optionsProps = parseTag(optionTag);
                                GPropertyOption propertyOption = mapHashtableToPropertyOption(optionsProps);
                                propertyOption.setPropertyNodeId(propertyNode.getPropertyNodeId());
                                propertyOption.setPropertyId(property.getPropertyId());
                                // An option without a name is labelled by its value. Its default
                                // sort order is its tag position j, so the second option tag gets
                                // "1".
                                if (StringUtil.isBlank(propertyOption.getName()))
                                {
                                    propertyOption.setName(propertyOption.getValue());
                                }
                                if (StringUtil.isBlank(propertyOption.getSortOrder()))
                                {
                                    propertyOption.setSortOrder(j + "");
                                }
                                property.addPropertyOption(propertyOption);
                            }

                            // If there are options then the propertyOptionLoaderType is set unless given
                            if (property.getPropertyOptions().hasNext() && StringUtil.isBlank(property.getPropertyOptionLoaderType()))
                            {
                                property.setPropertyOptionLoaderType("PROPERTY_OPTION_LOADER");
                            }

                            // Create default property-values
                            Tag[] valueTags = fieldDoc.tags("value");
                            if (valueTags == null || valueTags.length == 0)
                            {
                                // Nothing follows in this field's block, so continue only moves on
                                // to the next field.
                                continue;
                            } else
                            {
                                for (int j = 0; j < valueTags.length; j++)
                                {
                                    Tag valueTag = valueTags[j];
                                    Hashtable valueProps = parseTag(valueTag);
                                    GPropertyValue propertyValue = mapHashtableToPropertyValue(valueProps);
                                    propertyValue.setPropertyNodeId(propertyNode.getPropertyNodeId());
                                    propertyValue.setPropertyId(property.getPropertyId());
                                    // Generated values get a fixed signature, and their change
                                    // date is mToday from the superclass. Priority defaults to
                                    // "15" when blank.
                                    propertyValue.setSignature("xdin-generated");
                                    propertyValue.setChangeDate(mToday);
                                    if (StringUtil.isBlank(propertyValue.getPrio()))
                                    {
                                        propertyValue.setPrio("15");
                                    }
                                    property.addPropertyValue(propertyValue);
                                }
                            }
                        }
                    }
                }
                // Returned even when field-level errors were recorded; those errors live only in
                // the generator.
                return propertyNode;
            }
        }
    }

    /**
     * Parses the given tag and returns a map with attribute/value pairs
     * 
     * @param tag
     *            tag,
     * @return Hashtable w/ key (attribute) and value pairs
     */
    private Hashtable parseTag(Tag tag)
    {
        // Only the tag's text is parsed; the superclass's parseTagTextValue splits it into
        // attribute/value pairs.
        return parseTagTextValue(tag.text());
    }
}
