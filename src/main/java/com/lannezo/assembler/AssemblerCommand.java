package com.lannezo.assembler;

import com.lannezo.command.CommandBase;
import com.lannezo.exception.ApplicationException;
import com.lannezo.logging.Logger;

import java.util.Iterator;
import java.util.List;

public class AssemblerCommand extends CommandBase {
    private static final Logger log = Logger.getInstance(AssemblerCommand.class);

    private com.lannezo.assembler.Assembler assembler = null;

    /**
     * Read once when the class loads, so AssemblerConfig.setCurrentMapper must run before the
     * first AssemblerCommand is used; a later change is not seen.
     */
    private static final IAssemblerMapper serviceMapper = AssemblerConfig
            .getCurrentMapper();

    /* (non-Javadoc)
     * @see com.lannezo.command.CommandBase#validateBeforeExecute()
     */
    protected void validateBeforeExecute() throws ApplicationException {

    }

    /* (non-Javadoc)
     * @see com.lannezo.command.CommandBase#myExecute()
     */
    protected void myExecute() throws ApplicationException {
        try {
            // Iterates a snapshot of the mapped entries.
            Iterator iterator = assembler.getObjects().iterator();
           
            while (iterator.hasNext()) {
               
                AssemblerTransferObject ao = (AssemblerTransferObject)iterator.next();
                //find the approppiate service to execute
                IGenericService dao = serviceMapper.findService(ao.getReturnClass());
                
                //use the cache if hit
                if (ao.getValue() != null) {
                    log.info ("cacheHit for "+ao.getReturnClass().getName()+ " id:"+ao.getId());
                    // Skips only this entry; entries after it are still executed in this call.
                    continue;
                }
                
               //throw error if none was found
                if (dao == null) {
                    // Only reached by entries with no value; any earlier results already stored
                    // stay in place.
                    throw new ApplicationException(
                            "This Data object has no service mapped className:"
                                    + ao.getReturnClass().getName());
                }

                //execute the mapped service
                List returnArray;
                switch (ao.getFindMethod()) {
                case Assembler.FIND_ALL:
                    returnArray = dao.findAll();
                    //the mapper keeps the refernece to the object
                    ao.setValue(returnArray);
                    break;
                case Assembler.FIND_BY_ID:
                    Object returnModel = dao.findById(ao.getId(),false);
                    ao.setValue(returnModel);
                    break;
                case Assembler.FIND_BY_EXAMPLE:
                    returnArray = dao.findByExample(ao.getExampleValue());
                    ao.setValue(returnArray);
                    break;
                case Assembler.FIND_BY_EXAMPLE_WILDCARD:
                    returnArray = dao.findByExampleWildCard(ao.getExampleValue());
                    ao.setValue(returnArray);
                    break;
                case Assembler.SAVE:
                    // The object to save is carried as the example; a preset value would have
                    // stopped at the cached-value check above.
                    dao.makePersistent(ao.getExampleValue());
                    break;
                case Assembler.DELETE:
            	    // Looks the entity up first because makeTransient takes the object, not the
            	    // id.
            	    dao.makeTransient(dao.findById(ao.getId(),false));
                    break;
                case Assembler.COPY:
                    dao.copy(ao.getId());
                    break;
                case Assembler.FILE_UPLOAD:
                    //file upload
                    break;
                case Assembler.COMMAND_EXECUTE:
                    //just execute the incomming command obj
                    CommandBase command = (CommandBase) ao.getValue();
                    // The command's result replaces the stored command as the entry's value.
                    command = (CommandBase) command.execute();
                    ao.setValue(command);
                    break;
                default:
                    // Wrapped as ApplicationException by the catch below, like every other
                    // failure.
                    throw new IllegalArgumentException("bad call");
                }
            }
            
        } catch (Exception e) {
        	// All checked and runtime failures, including ApplicationException thrown above, are
        	// wrapped once more.
        	throw new ApplicationException(e);
        }
    }

    /**
     * @return Returns the assembler.
     */
    public com.lannezo.assembler.Assembler getAssembler() {
        return assembler;
    }

    /**
     * @param assembler
     *            The assembler to set.
     */
    public void setAssembler(com.lannezo.assembler.Assembler assembler) {
        this.assembler = assembler;
    }
}
