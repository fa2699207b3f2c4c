/*
 * Holds the decision logic behind mDNS discovery. processServiceAdded checks whether an advertised
 * name matches a stored, complete record whose device is already known. processServiceResolved
 * builds a Device and a Description from the resolved TXT record. It then obtains the device's
 * services, by hash lookup or by exchanging services, and reports changes to the handler's
 * services listener. recordStore is shared with JmdnsServiceListener, which reads and adds records
 * directly. The state set on add (2 or 3) picks the resolution path, and resolution resets it to
 * 1.
 */
package mdnsdiscovery;

import textutil.StringChecks;

import arrays.ArrayUtils;

import android.database.Cursor;

import androidx.lifecycle.y_2;

import java.util.Collections;
import java.util.HashMap;

import app.discovery.DiscoveryUtil;

import platform.DeviceUtils;
import platform.Logger2;

import addressing.DeviceAddressing;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

import platform.ServiceContainer;

import hashservices.HashServiceDatabase;

import routing.RouteFactory;

import app.descriptions.AccessLevel;
import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceServices;
import app.descriptions.Route;

import txtrecord.ServiceParser;

import core.SdkContext;

import discovery.DiscoveryExplorer;
import discovery.DiscoveryHandler;
import discovery.DiscoveryStore;
import discovery.RegistrarDiscoveryHandler;

public final class JmdnsServiceManager {

    public DiscoveryStore store;
    public y_2 recordStore;
    /**
     * Maps a device uuid to the last DeviceServices reported. The listener removes entries when a
     * service is lost. put returns the previous entry, which drives change detection below.
     */
    public HashMap deviceServices;
    public JmdnsWrapper jmdns;
    public DiscoveryExplorer discoveryManager;
    public DiscoveryHandler config;


    /**
     * Returns a device only when the matching record is complete, has the same hash and sequence,
     * and its device is in the store. Every other path returns null, and the caller then queues a
     * resolve. Throws IllegalArgumentException when the name does not parse.
     */
    public final Device processServiceAdded(final String serviceName) {

        String str = "processServiceAdded " + serviceName;
        AvahiMdnsRecord parse = AvahiMdnsRecord.parse(serviceName);
        if (parse == null) {
            throw new IllegalArgumentException(String.format("Could not create a mdns record. Service Name: %s", serviceName));
        }
        AvahiMdnsRecord recordWithSameKey;
        final y_2 records = this.recordStore;
        synchronized (records) {
            recordWithSameKey = records.b(parse.getSid(), parse.getUuid());
        }

        if (recordWithSameKey == null) {
            Logger2.debug("JmdnsServiceManager", str + " Unknown record.", null);
            // State 3 means services must be exchanged directly when this record resolves.
            parse.state = 3;

            y_2 recordStore = this.recordStore;
            synchronized (recordStore) {
                recordStore.r.put(parse.getServiceName(), parse);
            }
        } else {
            boolean complete;
            synchronized (recordWithSameKey) {
                complete = recordWithSameKey.complete;
            }
            boolean sameHash = recordWithSameKey.getHash().equals(parse.getHash());

            int sequence;
            synchronized (parse) {
                sequence = parse.sequence;
            }

            int sameSequence;
            synchronized (recordWithSameKey) {
                sameSequence = sequence == recordWithSameKey.sequence ? 1 : 0;
            }

            final String hash = parse.getHash();
            // Whether the advertised hash is already stored in the local hash services table.
            boolean bb;
            // bb stays false when there is no container or hash provider, the query throws, or it
            // finds no non-empty hash. Each of these cases later yields state 3 instead of 2.
            ServiceContainer container = SdkContext.getServiceContainer();
            if (container == null) {
                bb = false;
            } else {
                HashServiceDatabase handle = container.getService(HashServiceDatabase.class);
                if (handle == null) {
                    Logger2.debug("DiscoveryStore", "hash service provider doesn't exist", null);
                    bb = false;
                } else {
                    HashServiceDatabase provider = (HashServiceDatabase) handle;
                    Cursor cursor = null;
                    try {
                        // Parameterized query for the advertised hash. The cursor is closed in
                        // finally on every path, including when the query throws.
                        cursor = provider.database.query("hashservices", new String[]{"hash"}, "hash=?", new String[]{hash}, null, null, null);
                        bb = cursor != null && cursor.moveToFirst() && !StringChecks.isEmpty(cursor.getString(0));
                    } catch (Exception e) {
                        Logger2.error("AndroidHashServicesProvider", "Fail to query database", e);
                        bb = false;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }

            // Complete with the same hash: a new sequence, or the same sequence with the device
            // missing from the store, forces state 3. Incomplete or a changed hash gives state 2
            // if the hash is known locally, else 3. Example: stored record complete with hash h
            // and sequence 5. A name with hash h and sequence 6 gives state 3. An incomplete
            // record whose new hash is in hashservices gives state 2.
            if (complete && sameHash) {
                if (sameSequence == 0) {
                    Logger2.debug("JmdnsServiceManager", str + " Known record, different sequence.", null);
                    this.recordStore.c(recordWithSameKey, parse);
                    parse.state = 3;
                } else {
                    Device device = this.store.getDevice(parse.getUuid(), false);
                    if (device != null) {
                        Logger2.debug("JmdnsServiceManager", str + " Known record, in DiscoveryStore.", null);
                        return device;
                    }
                    Logger2.debug("JmdnsServiceManager", str + " Known record, not in DiscoveryStore.", null);
                    this.recordStore.c(recordWithSameKey, parse);
                    parse.state = 3;
                }
            } else {
                Logger2.debug("JmdnsServiceManager", str + " Known record, complete=" + complete + " sameHash=" + sameHash, null);
                this.recordStore.c(recordWithSameKey, parse);
                parse.state = bb ? 2 : 3;
            }
        }
        return null;
    }

    /**
     * Runs on the background job the listener queues. Device and description are built
     * independently, and both must succeed before any services are fetched. If either fails, an
     * error is logged and nothing else changes. The record is looked up again by name near the
     * end, so a record that is gone by then is left untouched.
     */
    public final void processServiceResolved(final ServiceEvent jmsensEvent) {
        Device device = null;
        Description description = null;
        final String serviceName = jmsensEvent.getName();
        final ServiceInfo jmdnsServiceInfo = jmsensEvent.getInfo();
        final ServiceParser jmdnsServiceInfoParser = new ServiceParser(jmdnsServiceInfo, this.recordStore.a(serviceName));
        // Only the first IPv4 address becomes the route, and without one no device is built. The
        // advertised port becomes the unsecure port.
        if ((jmdnsServiceInfo.getInet4Addresses() == null) || jmdnsServiceInfoParser.info.getInet4Addresses().length == 0) {
            Logger2.debug("AndroidMdnsUtil", "No ipv4 address", null);
        } else {
            Route route = RouteFactory.create(jmdnsServiceInfoParser.info.getInet4Addresses()[0].getHostAddress());
            route.setUnsecurePort(jmdnsServiceInfoParser.info.getPort());
            final HashMap txt = jmdnsServiceInfoParser.txt;
            final AvahiMdnsRecord record = jmdnsServiceInfoParser.record;
            if (ServiceParser.getVersion(txt) == -1) {
                Logger2.error("AndroidMdnsUtil", "no discovery version found, return", null);
            } else {
                // The uuid comes from TXT key u, falling back to the uuid parsed from the service
                // name. A uuid equal to the local device's is rejected.
                String s = (String) txt.get("u");
                if (StringChecks.isEmpty(s)) {
                    if (record == null) {
                        Logger2.error("AndroidMdnsUtil", "Unable to create UUID for Device from TXT record.", null);
                        s = null;
                    } else {
                        s = record.getUuid();
                        if (StringChecks.isEmpty(s)) {
                            Logger2.error("AndroidMdnsUtil", "Unable to create UUID for Device from Avahi service name.", null);
                            s = null;
                        }
                    }
                }
                if (s != null) {
                    if (!StringChecks.isEmpty(s) && s.equals(DeviceUtils.getLocalUuid())) {
                        Logger2.error("AndroidMdnsUtil", "Unable to populate device with the same UUID as local device", null);
                    } else {
                        Device device2 = new Device();
                        device2.uuid = s;
                        String s2 = (String) txt.get("n");
                        if (StringChecks.isEmpty(s2)) {
                            device2.friendlyName = device2.uuid;
                        } else {
                            device2.friendlyName = s2;
                        }
                        device2.setDeviceType(ServiceParser.parseInt((String) txt.get("t"), 0));
                        device2.accountHint = (String) txt.get("at");
                        device2.cdsId = (String) txt.get("c");
                        device2.familyHint = (String) txt.get("fy");
                        if (txt.containsKey("pv")) {
                            device2.setExtProtocolVersion(ServiceParser.parseInt((String) txt.get("pv"), 0));
                        }
                        if (StringChecks.isEmpty("inet")) {
                            Logger2.error("AndroidMdnsUtil", new StringBuilder("Unable to create route for Device: ").append(device2.uuid).toString(), null);
                        } else {
                            // The secure port from sp must be positive and differ from the
                            // unsecure port. Example: port 4070 with sp 4071 builds the device. A
                            // missing sp (-1) or sp equal to 4070 leaves device null.
                            int n = ServiceParser.parseInt((String) txt.get("sp"), -1);
                            if (n > 0 && n != route.unsecurePort) {
                                route.setSecurePort(n);
                                device2.putRoute("inet", route);
                                DeviceAddressing.setAddress(device2, (String)txt.get("ad"));
                                device = device2;
                            } else {
                                Logger2.error("AndroidMdnsUtil", new StringBuilder("Unable to find secure port for Device: ").append(device2.uuid).toString(), null);
                            }
                        }
                    }
                }
            }
        }

        final HashMap txt = jmdnsServiceInfoParser.txt;
        final AvahiMdnsRecord sid = jmdnsServiceInfoParser.record;
        if (ServiceParser.getVersion(txt) == -1) {
            Logger2.error("AndroidMdnsUtil", "no discovery version found, return", null);
        } else {
            // The sid comes from TXT key i, falling back to the record's sid. Only the amzn.dmgr
            // sid is accepted.
            String s3 = (String) txt.get("i");
            if (StringChecks.isEmpty(s3)) {
                if (sid == null) {
                    Logger2.error("AndroidMdnsUtil", "Unable to get sid for Description.", null);
                    s3 = null;
                } else {
                    s3 = sid.getSid();
                    if (StringChecks.isEmpty(s3)) {
                        Logger2.error("AndroidMdnsUtil", "Unable to get sid for Description", null);
                        s3 = null;
                    }
                }
            }
            if (s3 != null) {
                if (!"amzn.dmgr".equals(s3)) {
                    Logger2.info("AndroidMdnsUtil", "Rejecting Description, expected only DeviceManager service", null);
                } else {
                    Description description2 = new Description();
                    description2.sid = s3;
                    description2.setAccessLevel(ServiceParser.parseInt((String) txt.get("a"), 0));
                    // A set family, account or guest bit in the access level rejects the
                    // description. Only a level without those bits passes.
                    if (((description2.accessLevel & ArrayUtils.toBitmask(new AccessLevel[]{AccessLevel.FAMILY_LEVEL, AccessLevel.ACCOUNT_LEVEL, AccessLevel.GUEST_LEVEL})) != 0x0)) {
                        Logger2.error("AndroidMdnsUtil", "Rejecting DeviceManager description, needs to be publicly accessible.", null);
                    } else {
                        description2.setVersion((short) ServiceParser.parseInt((String) txt.get("v"), 0));
                        // Version must be at least 2 and the minimum supported version at most 2.
                        // Example: v=3 with mv=2 passes, while v=1 or mv=3 rejects.
                        if (description2.version < 2) {
                            Logger2.error("AndroidMdnsUtil", "Other DeviceManager version is too low to use this version of DeviceManager", null);
                        } else {
                            description2.setSecurity(ServiceParser.parseInt((String) txt.get("s"), 0));
                            description2.flags = ServiceParser.parseInt((String) txt.get("f"), 0);
                            // The isset markers are set by hand because flags and
                            // minSupportedVersion are assigned directly, not through setters.
                            description2.__isset_vector[2] = true;
                            final short minSupportedVersion = (short) ServiceParser.parseInt((String) txt.get("mv"), 0);
                            description2.minSupportedVersion = minSupportedVersion;
                            description2.__isset_vector[4] = true;
                            if (minSupportedVersion > 2) {
                                Logger2.error("AndroidMdnsUtil", "Other DeviceManager requires higher version, ignoring service", null);
                            } else {
                                description2.friendlyName = (String) txt.get("sn");
                                description = description2;
                            }
                        }
                    }
                }
            }
        }

        if (device != null && description != null) {
            AvahiMdnsRecord avahiRecord = this.recordStore.a(serviceName);
            if (avahiRecord == null) {
                Logger2.warn("JmdnsServiceManager", "Cannot find the record. Service Name: " + serviceName, null);
            } else {
                DeviceServices discoverOtherDevice;
                // State 3 exchanges services directly. Any other state first tries resolving by
                // the record's hash and falls back to an exchange when that yields null.
                if (avahiRecord.state == 3) {
                    Logger2.info("JmdnsServiceManager", "Device info only or hash unknown, exchange services", null);
                    discoverOtherDevice = DiscoveryUtil.exchangeServices(device, this.config, "inet", this.discoveryManager, this.store);
                } else {
                    Logger2.info("JmdnsServiceManager", "Services found with known hash", null);
                    discoverOtherDevice = DiscoveryUtil.resolveServicesByHash(device, avahiRecord.getHash(), this.store, this.config, this.discoveryManager, true);
                    if (discoverOtherDevice == null) {
                        discoverOtherDevice = DiscoveryUtil.exchangeServices(device, this.config, "inet", this.discoveryManager, this.store);
                    }
                }
                if (discoverOtherDevice != null) {
                    // Marks the record complete only when services were obtained, so a failed
                    // attempt lets a later resolved event retry.
                    synchronized (avahiRecord) {
                        avahiRecord.complete = true;
                    }
                    if(discoverOtherDevice.services == null) {
                        Logger2.error("DiscoveryStore", "Invalid input null services, can't sort", null);
                    } else {
                        // Sorting first makes the list comparison below insensitive to the order
                        // in which services arrived.
                        Collections.sort(discoverOtherDevice.services, DiscoveryStore.SERVICE_COMPARATOR);
                    }
                    // The listener is notified only when there was no previous entry, the device
                    // differs by deepEquals, or the service lists differ.
                    final DeviceServices deviceServices = (DeviceServices) this.deviceServices.put(discoverOtherDevice.device.uuid, discoverOtherDevice);
                    if (deviceServices == null || !deviceServices.device.deepEquals(discoverOtherDevice.device) || !(deviceServices.services == null ? discoverOtherDevice.services == null : deviceServices.services.equals(discoverOtherDevice.services))) {
                        ((RegistrarDiscoveryHandler) this.config).servicesListener.onServicesUpdated(this.discoveryManager, discoverOtherDevice);
                    }
                }
                // State returns to 1 whether or not services were found.
                avahiRecord.state = 1;
                this.discoveryManager.getExplorerId();
            }
        } else {
            Logger2.error("JmdnsServiceManager", "Failed to populate device or description", null);
        }
    }

    /**
     * Requires a RegistrarDiscoveryHandler, whose store backs the device lookups in both methods.
     */
    public JmdnsServiceManager(DiscoveryExplorer discoveryExplorer, JmdnsWrapper jmdnsWrapper, DiscoveryHandler discoveryHandler) {
        this.deviceServices = new HashMap();
        this.discoveryManager = discoveryExplorer;
        this.jmdns = jmdnsWrapper;
        this.config = discoveryHandler;
        this.store = ((RegistrarDiscoveryHandler) discoveryHandler).store;
        this.recordStore = new y_2(1);
    }

}
