package service;

import app.descriptions.Description;
import rpc.Processor;

/**
 * A service the SDK hosts: its description, the processor of its calls, the object that handles
 * them and the classes of the callbacks it makes.
 */
public abstract class BaseService {
    public abstract Description getDescription();

    public abstract Processor getProcessor();

    public abstract Object getHandler();

    public abstract Class<?>[] getCallbackClasses();
}
