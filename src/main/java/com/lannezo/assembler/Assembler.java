package com.lannezo.assembler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Pattern Name: Assembler</p>
 * 
 * <p>Pattern Description: Is to shield the client tier from the data 
 * tier when creating the view data. It uses information to assemble
 * the necessary view data from components in the data tier. </p> 
 * 
 */
public class Assembler {
    /**
     * Selector codes stored as findMethod on each transfer object and switched on by
     * AssemblerCommand; value 4 is unused, and any code not listed makes execution fail.
     */
    public static final int FIND_ALL = 0;
    public static final int FIND_BY_ID = 1;
    public static final int FIND_BY_EXAMPLE = 2;
    public static final int FIND_BY_EXAMPLE_WILDCARD = 3;
    public static final int SAVE = 5;
    public static final int DELETE = 6;
    public static final int COPY = 7;
    public static final int FILE_UPLOAD = 8;
    public static final int COMMAND_EXECUTE = 9;

    
    /**
     * Keyed by return class, so at most one pending operation per class; registering a class again
     * replaces the earlier entry.
     */
    private Map mappedobjects = new HashMap();

    /**
     * Holds the per-thread Assembler between startAssembly and endAssembly, so calls on one thread
     * share mapped objects.
     */
    private static ThreadLocal local = new ThreadLocal();

    private Assembler() {

    }

    /**
     * Replaces any Assembler already bound to this thread, discarding its mapped objects.
     */
    public static void startAssembly() {
        Assembler ass = new Assembler();
        local.set(ass);
    }
    
    /**
     * Clears the binding; later getInstance calls on this thread return fresh, unshared
     * Assemblers.
     */
    public static void endAssembly() {
        local.set(null);
    }

    /**
     * Outside startAssembly/endAssembly each call returns a new Assembler, so chained calls must
     * keep the returned reference rather than call getInstance again.
     */
    public static Assembler getInstance() {
        Object o = local.get();
        if (o != null) {
            return (Assembler)o;
        } else {
            Assembler ass = new Assembler();
            return ass;
        }
    }
    
    
    /**
     * static save method
     * @param classToSave
     * @param value
     * @throws Exception
     * 
     * @designpattern Convenience method, 
     */
    public static void save(Class classToSave,Object value) throws Exception {
        // On a shared thread Assembler this replaces whatever entry was mapped for classToSave and
        // then runs every mapped entry.
        Assembler assembler = getInstance();
        // The value is passed as the example and no value is preset, so AssemblerCommand passes
        // its cached-value check and reaches the SAVE branch.
        assembler.create(classToSave,null,SAVE,value,null).execute();
    }
    
    /**
     * static remove method
     * @param classToSave
     * @param id
     * @throws Exception
     * 
     * @designpattern Convenience method, 
     */
    public static void remove(Class classToSave,Long id)  throws Exception {
        Assembler assembler = getInstance();
        // The entry has no value, so execution reaches the service and deletes the object found by
        // id.
        assembler.create(classToSave,id,DELETE,null,null).execute();
    }
    

    /**
     * static copy method
     * @param classToSave
     * @param id
     * @throws Exception
     * 
     * @designpattern Convenience method, 
     */
    public static void copy(Class classToSave,Long id)  throws Exception {
        Assembler assembler = getInstance();
        assembler.create(classToSave,id,COPY,null,null).execute();
    }
    
    /**
     * static file upload method
     * @param classToSave
     * @param file
     * @throws Exception
     * 
     * @designpattern Convenience method, 
     */
    public static void uploadFile(Class classToSave,Object file)  throws Exception {
        Assembler assembler = getInstance();
        // The file is stored as the value, so execution ends at the cached-value check.
        assembler.create(classToSave,null,FILE_UPLOAD,null,file).execute();
    }
    
    
    /**
     * is the executer method for the Assember. The method will delegate the call
     * to all Assembler Command objects contained by this Assebler. In most cases 
     * their is only one objet mapped, but it is not necessairly always the case.
     * The execute returns itself for easy access to the value object. <p></p>
     * <code>
     *   Object person = Assembler.getInstance().find(Person.class).execute().value(Person.class);
     * </code>
     * @return Assembler - return self for easy access of the retrieved collection 
     * @throws Exception
     * 
     * @designpattern Command,Just in time Creator
     */
    public Assembler execute() throws Exception {
        // A new command per call; it walks all mapped entries, not only the last one added.
        AssemblerCommand cmd = new AssemblerCommand();
        cmd.setAssembler(this);
        cmd._execute();
        // Returns this same Assembler, so results are read back through value or collectionValue.
        return cmd.getAssembler();
    }
    
    /**
     * Fetch the retrsieved value given the return type Class
     * the method will return null if not found 
     * @param classToFind
     * @return Object - the retrieved object given the return Class
     */
    public Object value(Class classToFind) {
        // Null covers both an unmapped class and a mapped one not yet executed; use
        // isExecutedValue to tell apart a missing entry.
        if (mappedobjects.containsKey(classToFind)) {
            return ((AssemblerTransferObject)mappedobjects.get(classToFind)).getValue();
        } else {
            return null;
        }
    }
    
    /**
     * Fetch the retrsieved Collection value given the return type Class
     * the method will return null if not found. Same method as above 
     * only with the value cast to a Collection.
     * @param classToFind
     * @return Collection 
     */
    public Collection collectionValue(Class classToFind) {
        if (mappedobjects.containsKey(classToFind)) {
            // Throws ClassCastException if the stored value is not a Collection, for example after
            // a FIND_BY_ID.
            return (Collection)((AssemblerTransferObject)mappedobjects.get(classToFind)).getValue();
        } else {
            return null;
        }
    }
    
    
    
    /**
     * adds a command execution to the assembler.
     * @param commandClass
     * @return self   
     */
    public Assembler addCommand(Class commandClass) {
        // The command object is never stored as the value, so execution casts a null value for
        // this entry.
        create(commandClass,null,COMMAND_EXECUTE,null,null);
        return this;
    }

    
    /**
     * creates the base find all method for the assembler
     * @param classToFind
     * @return Assembler
     */
    public Assembler find(Class classToFind) {
        create(classToFind,null,FIND_ALL,null,null);
        return this;
    }
    
    /**
     * creates the base findById method for the assembler
     * @param classToFind
     * @param id
     * @return Assembler
     */
    public Assembler find(Class classToFind,Long id) {
    	create(classToFind,id,FIND_BY_ID,null,null);
        return this;
    }
    
    /**
     * creates the base findById method for the assembler
     * @param classToFind
     * @param id
     * @return Assembler
     */
    public Assembler find(Class classToFind,String id) {
    	// Long.decode accepts decimal, 0x/# hex and leading-0 octal, so "010" gives 8; non-numeric
    	// input throws NumberFormatException before anything is mapped.
    	create(classToFind,Long.decode(id),FIND_BY_ID,null,null);
        return this;
    }
    

    /**
     * creates the base find method for the assembler. The method used is int.
     * @param classToFind
     * @param method
     * @return Assembler
     */
    public Assembler find(Class classToFind,int method) {
        // method should be one of the Assembler codes; an unknown code fails only at execute time.
        create(classToFind,null,method,null,null);
        return this;
    }
    
    /**
     * creates the base find method for the assembler. The method used is int.
     * All findByExample dao methods need an example value to search by.
     * @param classToFind
     * @param method
     * @param example
     * @return Assembler
     */
    public Assembler find(Class classToFind,int method, Object example) {
        create(classToFind,null,method,example,null);
        return this;
    }
    
    /**
     * set the seach example for the Dao that will be invoked, the kind of examples are very 
     * subjectly on the Dao method mapped. The Example set will overwrite the same from the 
     * find method used. setExample can not be used for findAll nor findById.
     * @param classToFind
     * @param example
     * @return Assembler
     */
    public Assembler setExample(Class classToFind, Object example) {
        // Silently does nothing if the class was not mapped by an earlier find.
        if (mappedobjects.containsKey(classToFind)) {
            AssemblerTransferObject o = (AssemblerTransferObject)mappedobjects.get(classToFind);
            o.setExampleValue(example);
        }
        return this;
    }
    
    /**
     * get all objects in the assembler
     * @return List of objects mapped in the Assembler
     */
    public List getObjects() {
        // Returns a copy, so iterating it is unaffected by entries added meanwhile; order follows
        // the HashMap and is unspecified.
        return new ArrayList(mappedobjects.values());
    }

    /**
     * set the incomming collection objects
     * @param objects
     */
    public void setObjects(Collection objects) {
        // Replaces all current entries; a null collection throws, and objects with a duplicate
        // return class keep only the last one.
        this.mappedobjects = new HashMap(objects.size());
        Iterator i = objects.iterator();
        while (i.hasNext()) {
            // Each element must be an AssemblerTransferObject, or a ClassCastException leaves the
            // map half filled.
            AssemblerTransferObject ast = (AssemblerTransferObject)i.next();
            mappedobjects.put(ast.getReturnClass(),ast);
        }
    }
    
    
    /**
     * Method will check if the command has mapped it's execution and has a return collection 
     * or value
     * @param classToFind
     * @return boolean
     */
    public boolean isExecutedValue(Class classToFind) {
        if (mappedobjects.containsKey(classToFind)) {
            AssemblerTransferObject o = (AssemblerTransferObject)mappedobjects.get(classToFind);
            if (o.getValue() != null) {
                // execute have mapped a value
                return true;
            } else {
                //exexute have not yet mapped a value 
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * set an arbirtrary value object, mapped under the value's own class.
     * @param value
     */
    public void setValue(Object value) {
        // Stored with a non-null value, so execution treats it as already resolved; a null value
        // throws NullPointerException.
        create(value.getClass(),null,FIND_BY_ID,null,value);
    }
    
    /**
     * set an arbirtrary value object on an already mapped class.
     * @param value
     * @param clazz
     */
    public void setValue(Object value, Class clazz) {
        // Ignored when clazz is not mapped.
        if (mappedobjects.containsKey(clazz)) {
            AssemblerTransferObject o = (AssemblerTransferObject)mappedobjects.get(clazz);
            o.setValue(value);
        }
    }
    
    
    /**
     * internal method for the creation of the AssemblerTDO:s
     * @param classToFind
     * @param id
     * @param method
     * @param example
     * @param value
     * @return Assembler
     */
    private Assembler create(Class classToFind, Long id, int method, Object example,Object value) {
        AssemblerTransferObject o = new AssemblerTransferObject();
        
        o.setReturnClass(classToFind);
        o.setFindMethod(method);
        o.setExampleValue(example);
        o.setValue(value);
        o.setId(id);
        // Overwrites any earlier entry for the same class.
        mappedobjects.put(classToFind,o);
        return this;
    }

}
