package com.lannezo.properties.generate;

import com.lannezo.util.FileUtil;
import com.lannezo.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>SQLGenerator</code> is responsible for storing a number of sql-command as well as writing them to file.
 * 
 */
public class SQLGenerator
{
    public List sqlCommands;

    public List errorMessages;

    public static final String STRING = "String";

    public static final String DATE = "Date";

    public static final String BOOLEAN = "boolean";

    public static final String INT = "int";

    /**
     * Creates the generator and initialized the sql command list
     */
    public SQLGenerator()
    {
        sqlCommands = new ArrayList();
        errorMessages = new ArrayList();
    }

    /**
     * Adds a comment-header, like
     * 
     * <pre>
     * <br>-- *********************************************************************************
     * <br>-- *** THIS IS A COMMENT HEADER
     * <br>-- *********************************************************************************
     * </pre>
     * 
     * @param comment
     *            comment header text
     */
    public void addCommentHeader(String comment)
    {
        sqlCommands.add("-- ***********************************************************\r\n" + "-- *** " + comment + "\r\n"
                + "-- ***********************************************************");
    }

    public void addComment(String comment)
    {
        sqlCommands.add("-- " + comment);
    }

    /**
     * Adds empty lines
     */
    public void addNewLine()
    {
        sqlCommands.add("\r\n\r\n");
    }

    /**
     * Adds the sql-command to the list of commands
     * 
     * @param command
     *            the command
     */
    public void addCommand(String command)
    {
        sqlCommands.add(command);
    }

    /**
     * Adds the given message as an error to the list of commands. In addition this means that the generation of a file
     * is aborted.
     * 
     * @param errorMessage
     *            the error message
     */
    public void addError(String errorMessage)
    {
        // The message goes into both lists. errorMessages controls whether generateFile writes
        // SQL, and the entry in sqlCommands keeps the error's place among the commands.
        errorMessages.add(errorMessage);
        sqlCommands.add("ERROR IN GENERATION:" + errorMessage);
    }

    public List getErrors()
    {
        return errorMessages;
    }

    public void addText(String text)
    {
        sqlCommands.add(text);
    }

    /**
     * Objects that do not implement SQLMapper return "", which matches no known type, so every one
     * of their fields is skipped.
     */
    private String getType(Object obj, String attribute)
    {
        if (obj instanceof SQLMapper)
        {
            return ((SQLMapper) obj).mapAttributeToSQLType(attribute);
        } else
        {
            return "";
        }
    }

    /**
     * Adds an insert-command for the non-null attributes of the given object
     * 
     * @param obj
     *            the object to insert
     * @param tableName
     *            the table to insert into
     */
    public void addInsertSQL(Object obj, String tableName)
    {
        StringBuffer start = new StringBuffer("insert into " + tableName + "(");
        StringBuffer columns = new StringBuffer();
        StringBuffer middle = new StringBuffer(") values (");
        StringBuffer values = new StringBuffer();
        StringBuffer end = new StringBuffer(");");

        boolean atLeastOneColumn = false;

        try
        {
            Class beanClass = obj.getClass();

            // Collect only the attributes with declared values
            List fields = new ArrayList();
            // Only fields declared in the object's own class are read; inherited fields are never
            // written. Fields that cannot be read, such as those not accessible here, are silently
            // ignored.
            Field[] beanFields = beanClass.getDeclaredFields();
            for (int i = 0; i < beanFields.length; i++)
            {
                try
                {
                    if (beanFields[i].get(obj) != null)
                    {
                        fields.add(beanFields[i]);
                    }
                } catch (Exception ae)
                {}
            }
            Iterator it = fields.iterator();
            while (it.hasNext())
            {
                Field field = (Field) it.next();
                String type = getType(obj, field.getName());

                // Any other type value skips the field. The type is matched with StringUtil.equals
                // against the exact constant strings.
                if (StringUtil.equals(type, STRING))
                {
                    // quotes are doubled to keep the literal intact
                    values.append("'").append(String.valueOf(field.get(obj)).replace("'", "''")).append("'");
                } else if (StringUtil.equals(type, INT))
                {
                    // An INT value is appended as written, without quoting.
                    values.append(field.get(obj));
                } else if (StringUtil.equals(type, BOOLEAN))
                {
                    // A BOOLEAN is written as 1 when the value equals "true" ignoring case,
                    // otherwise as 0. For example, "TRUE" gives 1 and "yes" gives 0.
                    values.append(StringUtil.equalsIgnoreCase(field.get(obj) + "", "true") ? 1 : 0);
                } else if (StringUtil.equals(type, DATE))
                {
                    values.append("to_date('").append(field.get(obj)).append("', 'YYYY-MM-DD')");
                } else
                {
                    continue;
                }
                columns.append(mapJavaAttributeToSQLColumn(field.getName(), "_"));
                atLeastOneColumn = true;
                // The separator depends on whether any field follows, not on whether it will be
                // written. If the last non-null field has an unmapped type, the statement keeps a
                // trailing ", ".
                if (it.hasNext())
                {
                    columns.append(", ");
                    values.append(", ");
                }
            }
        } catch (Exception e)
        {
            // An exception only prints a message. Columns collected before it are still emitted if
            // at least one exists.
            System.out.println("ERR: " + e.getMessage());
        }
        if (atLeastOneColumn)
        {
            addCommand(start.append(columns).append(middle).append(values).append(end).toString());
        } else
        {
            // When no column was written, nothing is added and no error is recorded, so the file
            // is still generated without this row.
            System.out.println("ERR: There was no value for " + obj);
        }
    }

    /**
     * Adds an update-command for the non-null attributes of the given object, using the primary keys in the where-clause
     * 
     * @param obj
     *            the object to update
     * @param tableName
     *            the table to update
     * @param primaryKeys
     *            names of the primary key attributes
     * @throws Exception
     */
    public void addUpdateSQL(Object obj, String tableName, String[] primaryKeys) throws Exception
    {
        StringBuffer start = new StringBuffer("update " + tableName + " set ");
        StringBuffer sets = new StringBuffer();
        StringBuffer where = new StringBuffer(" where ");
        StringBuffer end = new StringBuffer(";");

        boolean atLeastOneSetColumn = false;
        int noOfWhereColumns = 0;

        Class beanClass = null;
        try
        {
            beanClass = obj.getClass();

            // Collect only the attributes with declared values
            List fields = new ArrayList();
            Field[] beanFields = beanClass.getDeclaredFields();
            for (int i = 0; i < beanFields.length; i++)
            {
                try
                {
                    if (beanFields[i].get(obj) != null)
                    {
                        fields.add(beanFields[i]);
                    }
                } catch (Exception ae)
                {}
            }
            Iterator it = fields.iterator();
            while (it.hasNext())
            {
                String value = null;
                Field field = (Field) it.next();
                String type = getType(obj, field.getName());

                String column = mapJavaAttributeToSQLColumn(field.getName(), "_");
                if (StringUtil.equals(type, STRING))
                {
                    value = column + " = '" + String.valueOf(field.get(obj)).replace("'", "''") + "'";
                } else if (StringUtil.equals(type, INT))
                {
                    value = column + " = " + field.get(obj) + "";
                } else if (StringUtil.equals(type, BOOLEAN))
                {
                    value = column + " = " + (StringUtil.equalsIgnoreCase(field.get(obj) + "", "true") ? 1 : 0) + "";
                } else if (StringUtil.equals(type, DATE))
                {
                    value = column + " = to_date('" + field.get(obj) + "', 'YYYY-MM-DD')";
                } else
                {
                    continue;
                }
                // Primary key fields go to the where clause and all others go to the set list. The
                // statement is built only when every named key was found with a non-null, typed
                // value and at least one other column is set; otherwise IllegalStateException is
                // thrown.
                if (StringUtil.contains(field.getName(), primaryKeys))
                {
                    if (noOfWhereColumns > 0)
                    {
                        where.append(" and ");
                    }
                    noOfWhereColumns++;
                    where.append(value);
                } else
                {
                    if (atLeastOneSetColumn)
                    {
                        sets.append(", ");
                    }
                    atLeastOneSetColumn = true;
                    sets.append(value);
                }
            }
        } catch (Exception e)
        {
            System.out.println("Unexpected error when generating update-SQL for " + (beanClass != null ? beanClass.getName() : "null") + ": " + e.getMessage());
            throw e;
        }
        if (atLeastOneSetColumn && noOfWhereColumns == primaryKeys.length)
        {
            addCommand(start.append(sets).append(where).append(end).toString());
        } else
        {
            throw new IllegalStateException("There must be at least one new value and primarykey values for " + obj);
        }
    }

    /**
     * Maps a given java attribute name to a db column name
     * 
     * @param javaClass
     *            name of the java attribute
     * @return the column name
     */
    private String mapJavaAttributeToSQLColumn(String javaClass, String delimiter)
    {
        // A null extra token means no prefix. For example, propertyNodeId becomes
        // PROPERTY_NODE_ID.
        return changeToNonLetters(javaClass, null, delimiter);
    }

    /**
     * Transforms the given text to a collection of words where every word starts with a capitalized main-letter followed by
     * the optional delimiter. Each word starts with a capitalized letter followed by 0 or more non-capitalized letters.
     * e.g.: changeToNonLetters("JavaTransformer", null, "_"); returns "JAVA_TRANSFORMER" # changeToNonLetters("javaTransform",
     * "SYS", "_"); returns "SYS_JAVA_TRANSFORM"
     * 
     * @param text
     *            incoming text
     * @param extraFirstToken
     *            if this is set then this is added to the left side
     * @param delimiter
     *            the delimiter to append after each word
     * @return the new upper-cased text
     */
    private String changeToNonLetters(String text, String extraFirstToken, String delimiter)
    {
        if (text == null)
        {
            return null;
        }
        // A null delimiter returns the text unchanged and not upper-cased.
        if (delimiter == null)
        {
            return text;
        }

        char[] chars = text.toCharArray();
        StringBuffer result = new StringBuffer();

        if (!StringUtil.isBlank(extraFirstToken))
        {
            result.append(extraFirstToken);
            result.append(delimiter);
        }

        // step through text and append separated by the delimiter
        for (int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            if (Character.isUpperCase(c))
            {
                if (i == 0)
                {
                    result.append(c);
                } else
                {
                    char prevC = chars[i - 1];
                    // A delimiter is added only where lowercase changes to uppercase, so runs of
                    // capitals stay together. For example, "sqlID" becomes "SQL_ID". Digits never
                    // start a new word.
                    if (Character.isLowerCase(prevC))
                    {
                        result.append(delimiter);
                        result.append(c);
                    } else
                    {
                        result.append(c);
                    }
                }
            } else
            {
                result.append(Character.toUpperCase(c));
            }
        }
        return result.toString();
    }

    /**
     * Creates a file with the given filename
     * 
     * @param fileName
     *            path to the file incl. the filename
     * @throws IOException
     */
    public void generateFile(String fileName) throws IOException
    {
        generateFile(fileName, false);
    }

    /**
     * Creates a file with the given filename
     * 
     * @param fileName
     *            path to the file incl. the filename
     * @throws IOException
     */
    public void generateFile(String fileName, boolean append) throws IOException
    {
        File file = new File(fileName);

        // before we write the file make sure that the dir exists
        File parentDir = file.getParentFile();
        if (parentDir != null)
        {
            // Creates any missing parent directories. A relative name without a directory has a
            // null parent and is written to the working directory.
            parentDir.mkdirs();
        }

        // Once any error has been recorded, all collected commands are dropped and only the error
        // messages are written.
        if (errorMessages.size() == 0)
        {
            // Each command is separated by a blank line. addNewLine entries already hold blank
            // lines, which adds extra vertical space.
            FileUtil.stringToFile(StringUtil.listToString(sqlCommands, "\r\n\r\n"), file, append);
            System.out.println("Stored in: " + file.getAbsolutePath());
        } else
        {
            FileUtil.stringToFile("!!! NO SQL WAS GENERATED IN '" + fileName + "' DUE TO:\r\n\r\n" + StringUtil.listToString(errorMessages, "\r\n\r\n"),
                    file, append);
        }
    }

    /**
     * Add the commit
     */
    public void addCommit()
    {
        addCommand("commit;");
    }

}
