package core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.descriptions.Description;

/** The services this device offers, and the data exporters registered by id. */
public final class RegistrarStore {
    private final List<Description> descriptions = new ArrayList<Description>();
    public final Map<String, Description> dataExporters = new ConcurrentHashMap<String, Description>();

    /** A copy of the local services. */
    public synchronized List<Description> getDescriptions() {
        return new ArrayList<Description>(descriptions);
    }
}
