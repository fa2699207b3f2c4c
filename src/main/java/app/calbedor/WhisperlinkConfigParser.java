/*
 * Walks one package's XML resource and appends one ServiceDescription per service element to the
 * services list, filling a ServiceConfig from each service's leaf tags. parseConfig stores the
 * package in currentPackage and resets serviceNames, so each call summarizes only its own package
 * while services keeps growing across calls. Unknown top-level elements are skipped along with
 * their children, and unparseable leaf values are logged and dropped. Each return closes the
 * parser. A debug summary of the found ids is logged unless the package name contains one of the
 * knownApps words.
 */
package app.calbedor;

import android.content.Context;
import android.content.res.XmlResourceParser;

import config.ConfigCallback;

import core.ServiceConfig;

import app.descriptions.AccessLevel;
import app.descriptions.EncryptionType;
import app.descriptions.ServiceFlag;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

import textutil.StringChecks;

import platform.Logger2;

/**
 * Turns a package's calbedor XML resource into ServiceDescription entries. The expected shape
 * is calbedor > services > service > leaf tags. Event 2 is START_TAG and 3 is END_TAG.
 */
public final class WhisperlinkConfigParser {
    public final Context context;
    public final ConfigCallback callbacks;
    /**
     * Accumulates results across parseConfig calls. It may hold null entries for services that had
     * no id.
     */
    public LinkedList services = new LinkedList();
    public LinkedList pending = new LinkedList();
    /**
     * Each word is matched case-insensitively as a substring of the package name to decide whether
     * the summary log is suppressed.
     */
    public final List<String> knownApps = Arrays.asList("netflix", "hulu", "youtube", "facebook");
    /**
     * Ids found during the current call, each followed by ", "; e.g. two services a and b give "a,
     * b, ".
     */
    public String serviceNames;
    public String currentPackage;

    public WhisperlinkConfigParser(Context context, ConfigCallback configCallback) {
        this.context = context;
        callbacks = configCallback;
    }

    public final void parseConfig(XmlResourceParser xmlResourceParser, String str) throws IOException, XmlPullParserException {
        this.currentPackage = str;
        // The first next() result is discarded. The second must be the start tag of a calbedor
        // root, otherwise nothing is parsed and the final error branch runs.
        xmlResourceParser.next();
        serviceNames = "";
        if (xmlResourceParser.next() == 2 && xmlResourceParser.getName().equals("calbedor")) {
            while (true) {
                // Each pass expects the start tag of a top-level child. The first event that is
                // not a start tag, normally the calbedor end tag, ends the loop.
                if (xmlResourceParser.next() != 2) {
                    break;
                } else if (xmlResourceParser.getName().equals("services")) {
                    // Each service start tag begins a fresh config. The loop ends at the first
                    // event that is not a service start tag, which in a well-formed file is the
                    // services end tag.
                    while (xmlResourceParser.next() == 2 && xmlResourceParser.getName().equals("service")) {
                        LinkedList linkedList = this.services;
                        ServiceConfig serviceConfig = new ServiceConfig();
                        serviceConfig.context = context;
                        serviceConfig.packageName = currentPackage;
                        // Reads leaf tags until an event that is not a start tag, normally the
                        // service end tag. nextText consumes a leaf's text and its end tag, so the
                        // next call lands on the following sibling.
                        while (xmlResourceParser.next() == 2) {
                            String name = xmlResourceParser.getName();

                            if (name.equals("sid")) {
                                serviceConfig.serviceId = xmlResourceParser.nextText();
                            } else if (name.equals("accessLevel")) {
                                AccessLevel fromName = AccessLevel.fromName(xmlResourceParser.nextText());
                                if (fromName != null) {
                                    serviceConfig.accessLevels.add(fromName);
                                } else {
                                    Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Access Level Not Parsed", null);
                                }
                            } else if (name.equals("accessLevels")) {
                                // In the wrapper form, the text of every child tag is parsed as an
                                // access level, whatever the child's name.
                                while (xmlResourceParser.next() == 2) {
                                    AccessLevel fromName = AccessLevel.fromName(xmlResourceParser.nextText());
                                    if (fromName != null) {
                                        serviceConfig.accessLevels.add(fromName);
                                    } else {
                                        Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Access Level Not Parsed", null);
                                    }
                                }
                            } else if (name.equals("security")) {
                                EncryptionType fromString = EncryptionType.fromString(xmlResourceParser.nextText());
                                if (fromString != null) {
                                    serviceConfig.securities.add(fromString);
                                } else {
                                    Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Security Level Not Parsed", null);
                                }
                            } else if (name.equals("securities")) {
                                // As with accessLevels, every child's text is read as an
                                // encryption type regardless of its tag name.
                                while (xmlResourceParser.next() == 2) {
                                    EncryptionType fromString = EncryptionType.fromString(xmlResourceParser.nextText());
                                    if (fromString != null) {
                                        serviceConfig.securities.add(fromString);
                                    } else {
                                        Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Security Level Not Parsed", null);
                                    }
                                }
                            } else if (name.equals("startAction")) {
                                serviceConfig.startAction = xmlResourceParser.nextText();
                            } else if (name.equals("startService")) {
                                serviceConfig.startService = xmlResourceParser.nextText();
                            } else if (name.equals("flags")) {
                                while (xmlResourceParser.next() == 2) {
                                    String nextText = xmlResourceParser.nextText();

                                    // The text must match a flag name exactly, including case. For
                                    // example "HIGH_BANDWIDTH" maps to ServiceFlag.HIGH_BANDWIDTH,
                                    // while "high_bandwidth" is rejected and logged.
                                    ServiceFlag fromString = "EMPTY_FLAGS".equals(nextText) ? ServiceFlag.EMPTY_FLAGS
                                            : "REQUIRE_DEVICE_CONN_INFO".equals(nextText) ? ServiceFlag.REQUIRE_DEVICE_CONN_INFO
                                            : "REQUIRE_DEVICE".equals(nextText) ? ServiceFlag.REQUIRE_DEVICE
                                            : "CONNECTABLE_WHILE_SLEEPING".equals(nextText) ? ServiceFlag.CONNECTABLE_WHILE_SLEEPING
                                            : "REQUIRE_SYMMETRIC_DISCOVERY".equals(nextText) ? ServiceFlag.REQUIRE_SYMMETRIC_DISCOVERY
                                            : "HIGH_BANDWIDTH".equals(nextText) ? ServiceFlag.HIGH_BANDWIDTH
                                            : null;

                                    if (fromString != null) {
                                        serviceConfig.flags.add(fromString);
                                    } else {
                                        Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Security Level Not Parsed", null);
                                    }
                                }
                            } else if (name.equals("version")) {
                                String nextText = xmlResourceParser.nextText();
                                try {
                                    // Short.valueOf accepts decimal values from -32768 to 32767.
                                    // Input such as "40000" or "1.0" throws, and version stays
                                    // null.
                                    serviceConfig.version = Short.valueOf(nextText);
                                } catch (NumberFormatException e) {
                                    Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Version Level Not Parsed:" + nextText, null);
                                }
                            } else if (name.equals("appData")) {
                                serviceConfig.appData = xmlResourceParser.nextText();
                            } else {
                                Logger2.error("WhisperlinkConfig", "Imparseable Tag " + name, null);
                            }
                        }
                        ServiceDescription serviceDescription = null;
                        if (StringChecks.isNullOrEmpty(serviceConfig.serviceId)) {
                            Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, Service ID must be specified", null);
                        } else {
                            // Only services that have an id are added to the summary string.
                            this.serviceNames = new StringBuilder().append(serviceNames).append(serviceConfig.serviceId).append(", ").toString();
                            Objects.requireNonNull(callbacks);
                            serviceDescription = new ServiceDescription(serviceConfig);
                        }
                        // A missing or empty sid still adds an entry, but as null, so anything
                        // reading services must allow for nulls.
                        linkedList.add(serviceDescription);
                    }
                } else if (xmlResourceParser.getEventType() != 2) {
                    throw new IllegalStateException();
                } else {
                    // Skip the unknown element together with its children
                    int i = 1;
                    while (i != 0) {
                        switch (xmlResourceParser.next()) {
                            case 2:
                                i += 1;
                                break;
                            case 3:
                                i--;
                                break;
                        }
                    }
                }
            }
            // Starts true and is cleared only when the iterator runs out without a match. For
            // example "com.hulu.plus" matches "hulu", so the summary is not logged.
            boolean knownApp = true;
            Iterator<String> it = knownApps.iterator();
            while (true) {
                if (!it.hasNext()) {
                    knownApp = false;
                    break;
                } else if (currentPackage.toLowerCase().contains(it.next().toLowerCase())) {
                    break;
                }
            }
            if (!knownApp) {
                Logger2.debug("WhisperlinkConfig", new StringBuilder("Found services: ").append(serviceNames).append(" for package: ").append(currentPackage).toString(), null);
            }
            // The parser must now sit on the calbedor end tag. Services added before a
            // rejection stay in the list.
            if (xmlResourceParser.getEventType() != 3 || !xmlResourceParser.getName().equals("calbedor")) {
                Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, aborting", null);
                xmlResourceParser.close();
                return;
            }
            // A well-formed end closes the parser without logging anything.
            xmlResourceParser.close();
            return;
        }
        // Reached when the root is not calbedor, and nothing is added.
        Logger2.error("WhisperlinkConfig", "Invalid Calbedor XML, aborting", null);
        xmlResourceParser.close();
    }
}
