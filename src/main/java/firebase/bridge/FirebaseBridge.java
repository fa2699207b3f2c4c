/*
 * Lets one object play several callback and service roles, chosen by the int kind fixed at
 * construction and the untyped target field. Each interface method casts target to the one type it
 * needs, so a caller may only invoke the methods that match what target was set to. On the Thrift
 * path, process forwards to handleRequest, which reads a call header, decodes that method's
 * arguments, invokes the DeviceRegistrar held in target and writes a reply carrying the same
 * sequence id. The task listeners count down a CountDownLatch target so a waiting thread can
 * resume. onSuccess with kind 5 instead stores a response on a ProtoRequest. The remaining methods
 * load a table through a cursor into a map, turn analytics events into breadcrumb strings, join an
 * application and pick a settings transform by version.
 */
package firebase.bridge;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import config.SettingsSource;

import settings.AppSettings;
import settings.DefaultSettingsTransform;
import settings.SettingsTransform;
import settings.SettingsV3Transform;

import application.AppHolder;
import application.AppJoiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import content.CursorQuery;
import content.MapSource;

import org.json.JSONException;
import org.json.JSONObject;

import app.descriptions.TagOnlyStruct;
import app.descriptions.ServiceSummary;
import app.descriptions.DescriptorList;
import app.descriptions.DescriptionRequest;
import app.descriptions.ServiceNameList;
import app.descriptions.DeviceServices;
import app.descriptions.FilterOptions;
import app.descriptions.DeviceList;
import app.descriptions.RouteDescriptors;
import app.descriptions.FieldSkipper;
import app.descriptions.FieldHeaders;
import app.descriptions.FieldSkipperVariant;
import app.descriptions.StatusFieldHeaders;
import app.descriptions.EmptyFieldHeaders;
import app.descriptions.DeviceRegistrar;
import app.descriptions.Description;
import app.descriptions.DescriptionFilter;
import app.descriptions.Device;
import app.descriptions.DeviceCallback;
import app.descriptions.ConnectionInfo;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import tasks.JoinRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import events.ExceptionSink;

import breadcrumbs.AnalyticsListener;
import breadcrumbs.BreadcrumbReceiver;

import org.apache.thrift.protocol.TProtocolUtil;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;

import locator.ServiceLocator;
import locator.ServiceType;

import callbacks.Callbacks;

import remote.RemoteResponse;
import requests.ProtoRequest;

import payload.Payload;

import androidx.collection.ArrayMap;

/**
 * target is the only shared state, and it is public and mutable, so any code holding the instance
 * can swap it. registerReceiver swaps it too. Each method trusts that target already has the type
 * it casts to; nothing checks kind before the cast.
 */
public final class FirebaseBridge
  implements TProcessor, OnCanceledListener, OnFailureListener, MapSource,
          OnSuccessListener<Object>, ExceptionSink, AnalyticsListener {

  /**
   * Final once set. The only method here that reads it is onSuccess: 5 selects ProtoRequest
   * handling, and every other value falls through to a latch countdown.
   */
  public final int kind;
  /**
   * Expected runtime types per method: CountDownLatch for onCanceled, onFailure and onSuccess with
   * kinds other than 5. DeviceRegistrar for handleRequest, CursorQuery for readAsMap,
   * BreadcrumbReceiver or null for recordEvent. AppHolder for attachToApplication, SettingsSource
   * for parseSettings and ProtoRequest for onSuccess with kind 5. A mismatch shows up as a
   * ClassCastException at the first cast.
   */
  public Object target;

  /**
   * Stores both values as given, with no check that target suits kind. This is how callers attach
   * a registrar, cursor query, request or settings source.
   */
  public FirebaseBridge(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // The kind decides what the target holds.
  public FirebaseBridge(int type) {
    kind = type;
    // Chooses the initial target from the kind: 1 gives an empty raw ArrayList and 3 an empty raw
    // HashMap. 8 leaves target null. Any other value, such as 2, 5 or 7, asks ServiceLocator for
    // the instance registered under ServiceType.class.
    switch (type) {
      case 1: target = new ArrayList(); break;
      case 3 : target = new HashMap(); break;
      // No assignment here, so target stays null. Of the methods shown, only recordEvent checks
      // for a null target; registerReceiver can fill it in later.
      case 8 : break;
      // The cast is checked at run time, so whatever ServiceLocator returns must be a ServiceType
      // or construction throws.
      default: target = (ServiceType) ServiceLocator.get(ServiceType.class); break;
    }
  }

  /**
   * Cancellation releases waiters exactly as success and failure do, so a thread blocked on the
   * latch resumes whatever the task outcome was. The latch carries no result, and a waiter must
   * look elsewhere to learn which outcome happened.
   */
  @Override
  public void onCanceled() {
    ((CountDownLatch) target).countDown();
  }

  /**
   * The exception is neither stored nor logged; the only effect is the countdown.
   */
  @Override
  public void onFailure(Exception e) {
    ((CountDownLatch) target).countDown();
  }

  // Reads one call, hands it to the registrar by method name and writes the reply.
  public boolean handleRequest(yl.h_2 iprot, yl.h_2 oprot, TMessage message) throws TException {
    // The call header is read from iprot itself, so handleRequest works whatever is passed as
    // message. The name selects the branch and the seqid is reused in every reply header.
    TMessage msg = iprot.readMessageBegin();
    // Kept so each reply header, including the protocol-error reply in the catch, echoes the
    // caller's sequence id and lets the client match the reply to its call.
    int hash = msg.seqid;
    // Only TProtocolException is turned into an error reply. Other TException subclasses from
    // transport I/O, and runtime exceptions thrown by the registrar, leave handleRequest with no
    // reply written for this call.
    try {
      // Names are compared one after another with case-sensitive equals, in a fixed chain. A name
      // that matches none of them, such as "RegisterService" with a capital R, ends in the
      // invalid-method reply at the end of the chain.
      if (msg.name.equals(("registerService"))) {
        // The whole argument struct is decoded by DescriptorList.read. That read must consume the
        // struct through its stop field, or readMessageEnd and the next message would start at the
        // wrong byte.
        DescriptorList args = new DescriptorList();
        args.read(iprot);
        iprot.readMessageEnd();
        // Both arguments come from the decoded struct as read. If a field was absent from the
        // request, whatever DescriptorList leaves there is passed through unchanged.
        Description result = ((DeviceRegistrar) target)
                .registerService(args.description, args.names);
        // Message type 2 is Thrift's REPLY. The result struct holds at most one field, written
        // only for a non-null result, so a null from the registrar reaches the client as an empty
        // result struct.
        oprot.writeMessageBegin(new TMessage("registerService", (byte) 2, hash));
        oprot.writeStructBegin(new TStruct());
        if (result != null) {
          // The field header comes from EmptyFieldHeaders.structHeader; its id and type must stay
          // aligned with what the client's result reader expects for this method.
          oprot.writeFieldBegin(EmptyFieldHeaders.structHeader);
          result.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
        oprot.writeMessageEnd();
        // Flushing after each reply pushes the buffered bytes to the peer; without it the client
        // could wait on a reply still held in the transport buffer.
        oprot.getTransport().flush();
      } else {
        if (msg.name.equals(("deregisterService"))) {
          // Arguments are decoded inline: fields are read until the STOP marker. Field id 1 is
          // taken only when its type is 12, Thrift's STRUCT. Any other id or type is skipped, so
          // unknown or mistyped fields do not desynchronize the stream. For example, if id 1
          // arrives as a string, skip consumes it and description stays null, and null is what the
          // registrar receives.
          iprot.readStructBegin();
          Description description = null;
          while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is Thrift's STOP marker, which ends the field list; no readFieldEnd is issued
            // for it.
            if (field.type == 0) {
              break;
            }
            switch (field.id) {
              case 1:
                if (field.type == 12) {
                  description = new Description();
                  description.read(iprot);
                } else {
                  // TProtocolUtil.skip consumes a value of the declared type, including nested
                  // structs and lists, leaving the reader at the next field header.
                  TProtocolUtil.skip(iprot, field.type);
                }
                break;
              default:
                TProtocolUtil.skip(iprot, field.type);
            }
            // Called for every non-stop field, whether its value was read or skipped, keeping the
            // begin/end pairs balanced for protocols that track nesting.
            iprot.readFieldEnd();
          }

          iprot.readStructEnd();
          // The request is fully consumed before the registrar is called. A TProtocolException
          // from malformed input is therefore raised before the registrar sees any side effect.
          iprot.readMessageEnd();
          ((DeviceRegistrar) target).deregisterService(description);
          // A void method still gets a reply: an empty result struct holding only the stop field.
          // This tells the client the call finished.
          oprot.writeMessageBegin(new TMessage("deregisterService", (byte) 2, hash));
          oprot.writeStructBegin(new TStruct());
          oprot.writeFieldStop();
          oprot.writeStructEnd();
          oprot.writeMessageEnd();
          oprot.getTransport().flush();
        } else {
          // Decoded as one ServiceSummary struct whose five fields are passed positionally. Their
          // order here must match the parameter order of registerCallback.
          if (msg.name.equals(("registerCallback"))) {
            ServiceSummary args = new ServiceSummary();
            args.read(iprot);
            iprot.readMessageEnd();
            // The returned DeviceCallback is written back as a struct field, or omitted when null,
            // exactly like the registerService result.
            DeviceCallback result = ((DeviceRegistrar) target)
                    .registerCallback(args.sid, args.friendlyName, args.accessLevel, args.version, args.flags);
            oprot.writeMessageBegin(new TMessage("registerCallback", (byte) 2, hash));
            oprot.writeStructBegin(new TStruct());
            if (result != null) {
              oprot.writeFieldBegin(EmptyFieldHeaders.structHeader);
              result.write(oprot);
              oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
          } else {
            // Same inline decoding as deregisterService, but field 1 is read as a DeviceCallback;
            // a missing or mistyped field passes null to the registrar.
            if (msg.name.equals(("deregisterCallback"))) {
              iprot.readStructBegin();
              DeviceCallback callback = null;
              while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                  break;
                }
                switch (field.id) {
                  case 1:
                    if (field.type == 12) {
                      callback = new DeviceCallback();
                      callback.read(iprot);
                    } else {
                      TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                  default:
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
              }

              iprot.readStructEnd();
              iprot.readMessageEnd();
              ((DeviceRegistrar) target).deregisterCallback(callback);
              oprot.writeMessageBegin(new TMessage("deregisterCallback", (byte) 2, hash));
              oprot.writeStructBegin(new TStruct());
              oprot.writeFieldStop();
              oprot.writeStructEnd();
              oprot.writeMessageEnd();
              oprot.getTransport().flush();
            } else {
              // Takes no arguments. The argument struct is consumed through FieldSkipper(2).read
              // before readMessageEnd, and nothing read from it is kept.
              if (msg.name.equals(("getLocalRegisteredServices"))) {
                new FieldSkipper(2).read(iprot);
                iprot.readMessageEnd();
                List<Description> services = ((DeviceRegistrar) target)
                        .getLocalRegisteredServices();
                oprot.writeMessageBegin(new TMessage("getLocalRegisteredServices", (byte) 2, hash));
                oprot.writeStructBegin(new TStruct());
                if (services != null) {
                  // A list result is written as one field: a field header, then a list header with
                  // element type 12 and the size captured before iteration, then that many
                  // structs. The count must equal the number of structs written, so the list must
                  // not change while it is written.
                  oprot.writeFieldBegin(EmptyFieldHeaders.listHeader);
                  oprot.writeListBegin(new TList((byte) 12, services.size()));
                  Iterator<Description> iterator = services.iterator();
                  while (iterator.hasNext()) {
                    Description description = iterator.next();
                    description.write(oprot);
                  }
                  oprot.writeListEnd();
                  oprot.writeFieldEnd();
                }
                oprot.writeFieldStop();
                oprot.writeStructEnd();
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
              } else {
                // Decoded as a ServiceNameList holding a filter and service names. Nothing from
                // the registrar call is written back, so the reply is the empty result struct.
                if (msg.name.equals(("search"))) {
                  ServiceNameList args = new ServiceNameList();
                  args.read(iprot);
                  iprot.readMessageEnd();
                  ((DeviceRegistrar) target)
                          .search(args.filter, args.serviceNames);
                  oprot.writeMessageBegin(new TMessage("search", (byte) 2, hash));
                  oprot.writeStructBegin(new TStruct());
                  oprot.writeFieldStop();
                  oprot.writeStructEnd();
                  oprot.writeMessageEnd();
                  oprot.getTransport().flush();
                } else {
                  // Like search but with a third argument, unavailable, taken from the
                  // DescriptionRequest struct; the reply is again empty.
                  if (msg.name.equals(("searchAll"))) {
                    DescriptionRequest args = new DescriptionRequest();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    ((DeviceRegistrar) target)
                            .searchAll(args.filter, args.serviceNames, args.unavailable);
                    oprot.writeMessageBegin(new TMessage("searchAll", (byte) 2, hash));
                    oprot.writeStructBegin(new TStruct());
                    oprot.writeFieldStop();
                    oprot.writeStructEnd();
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                  } else {
                    // Field 1 must have type 15, Thrift's LIST; the list header gives a count and
                    // exactly that many strings follow. An empty list yields an empty ArrayList. A
                    // missing or differently typed field leaves names null, which is then passed
                    // to cancelSearch.
                    if (msg.name.equals(("cancelSearch"))) {
                      iprot.readStructBegin();
                      ArrayList<String> names = null;
                      while (true) {
                        TField field = iprot.readFieldBegin();
                        if (field.type == 0) {
                          break;
                        }
                        switch (field.id) {
                          case 1:
                            if (field.type == 15) {
                              TList listHeader = iprot.readListBegin();
                              // Capacity comes from the declared element count so the list does
                              // not regrow while the strings are read.
                              names = new ArrayList<>(listHeader.size);
                              for (int i = 0; i < listHeader.size; i++) {
                                names.add(iprot.readString());
                              }
                              // readListEnd closes the list before readFieldEnd closes the field,
                              // matching the order in which they were opened.
                              iprot.readListEnd();
                            } else {
                              TProtocolUtil.skip(iprot, field.type);
                            }
                            break;
                          default:
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        iprot.readFieldEnd();
                      }

                      iprot.readStructEnd();
                      iprot.readMessageEnd();
                      ((DeviceRegistrar) target).cancelSearch(names);
                      oprot.writeMessageBegin(new TMessage("cancelSearch", (byte) 2, hash));
                      oprot.writeStructBegin(new TStruct());
                      oprot.writeFieldStop();
                      oprot.writeStructEnd();
                      oprot.writeMessageEnd();
                      oprot.getTransport().flush();
                    } else {
                      // Same decoding as deregisterCallback; the DeviceCallback read from field 1,
                      // or null, is handed to addRegistrarListener.
                      if (msg.name.equals(("addRegistrarListener"))) {
                        iprot.readStructBegin();
                        DeviceCallback callback = null;
                        while (true) {
                          TField field = iprot.readFieldBegin();
                          if (field.type == 0) {
                            break;
                          }
                          switch (field.id) {
                            case 1:
                              if (field.type == 12) {
                                callback = new DeviceCallback();
                                callback.read(iprot);
                              } else {
                                TProtocolUtil.skip(iprot, field.type);
                              }
                              break;
                            default:
                              TProtocolUtil.skip(iprot, field.type);
                          }
                          iprot.readFieldEnd();
                        }

                        iprot.readStructEnd();
                        iprot.readMessageEnd();
                        ((DeviceRegistrar) target).addRegistrarListener(callback);
                        oprot.writeMessageBegin(new TMessage("addRegistrarListener", (byte) 2, hash));
                        oprot.writeStructBegin(new TStruct());
                        oprot.writeFieldStop();
                        oprot.writeStructEnd();
                        oprot.writeMessageEnd();
                        oprot.getTransport().flush();
                      } else {
                        // Mirror of addRegistrarListener; a callback that was not decoded reaches
                        // removeRegistrarListener as null.
                        if (msg.name.equals(("removeRegistrarListener"))) {
                          iprot.readStructBegin();
                          DeviceCallback callback = null;
                          while (true) {
                            TField field = iprot.readFieldBegin();
                            if (field.type == 0) {
                              break;
                            }
                            switch (field.id) {
                              case 1:
                                if (field.type == 12) {
                                  callback = new DeviceCallback();
                                  callback.read(iprot);
                                } else {
                                  TProtocolUtil.skip(iprot, field.type);
                                }
                                break;
                              default:
                                TProtocolUtil.skip(iprot, field.type);
                            }
                            iprot.readFieldEnd();
                          }

                          iprot.readStructEnd();
                          iprot.readMessageEnd();
                          ((DeviceRegistrar) target).removeRegistrarListener(callback);
                          oprot.writeMessageBegin(new TMessage("removeRegistrarListener", (byte) 2, hash));
                          oprot.writeStructBegin(new TStruct());
                          oprot.writeFieldStop();
                          oprot.writeStructEnd();
                          oprot.writeMessageEnd();
                          oprot.getTransport().flush();
                        } else {
                          // Field 1 is decoded as a DescriptionFilter; a request without it passes
                          // a null filter, and how that is treated is up to the registrar.
                          if (msg.name.equals(("getKnownDevices"))) {
                            iprot.readStructBegin();
                            DescriptionFilter filter = null;
                            while (true) {
                              TField field = iprot.readFieldBegin();
                              if (field.type == 0) {
                                break;
                              }
                              switch (field.id) {
                                case 1:
                                  if (field.type == 12) {
                                    filter = new DescriptionFilter();
                                    filter.read(iprot);
                                  } else {
                                    TProtocolUtil.skip(iprot, field.type);
                                  }
                                  break;
                                default:
                                  TProtocolUtil.skip(iprot, field.type);
                              }
                              iprot.readFieldEnd();
                            }

                            iprot.readStructEnd();
                            iprot.readMessageEnd();
                            List<Device> devices = ((DeviceRegistrar) target)
                                    .getKnownDevices(filter);
                            oprot.writeMessageBegin(new TMessage("getKnownDevices", (byte) 2, hash));
                            oprot.writeStructBegin(new TStruct());
                            if (devices != null) {
                              // This reply takes its list field header from StatusFieldHeaders
                              // rather than EmptyFieldHeaders. The header is chosen per method and
                              // must stay aligned with each client reader.
                              oprot.writeFieldBegin(StatusFieldHeaders.listHeader);
                              oprot.writeListBegin(new TList((byte) 12, devices.size()));
                              Iterator<Device> iterator = devices.iterator();
                              while (iterator.hasNext()) {
                                Device device = iterator.next();
                                device.write(oprot);
                              }
                              oprot.writeListEnd();
                              oprot.writeFieldEnd();
                            }
                            oprot.writeFieldStop();
                            oprot.writeStructEnd();
                            oprot.writeMessageEnd();
                            oprot.getTransport().flush();
                          } else {
                            // The device list is decoded as a DeviceList struct and only its
                            // devices field is used; the reply carries no result.
                            if (msg.name.equals(("verifyConnectivity"))) {
                              DeviceList args = new DeviceList();
                              args.read(iprot);
                              iprot.readMessageEnd();
                              ((DeviceRegistrar) target)
                                      .verifyConnectivity(args.devices);
                              oprot.writeMessageBegin(new TMessage("verifyConnectivity", (byte) 2, hash));
                              oprot.writeStructBegin(new TStruct());
                              oprot.writeFieldStop();
                              oprot.writeStructEnd();
                              oprot.writeMessageEnd();
                              oprot.getTransport().flush();
                            } else {
                              // Decoded the same way as getKnownDevices, but the result is a list
                              // of Description and its field header comes from FieldHeaders.
                              if (msg.name.equals(("getFilteredServices"))) {
                                iprot.readStructBegin();
                                DescriptionFilter filter = null;
                                while (true) {
                                  TField field = iprot.readFieldBegin();
                                  if (field.type == 0) {
                                    break;
                                  }
                                  switch (field.id) {
                                    case 1:
                                      if (field.type == 12) {
                                        filter = new DescriptionFilter();
                                        filter.read(iprot);
                                      } else {
                                        TProtocolUtil.skip(iprot, field.type);
                                      }
                                      break;
                                    default:
                                      TProtocolUtil.skip(iprot, field.type);
                                  }
                                  iprot.readFieldEnd();
                                }

                                iprot.readStructEnd();
                                iprot.readMessageEnd();
                                List<Description> services = ((DeviceRegistrar) target)
                                        .getFilteredServices(filter);
                                oprot.writeMessageBegin(new TMessage("getFilteredServices", (byte) 2, hash));
                                oprot.writeStructBegin(new TStruct());
                                if (services != null) {
                                  oprot.writeFieldBegin(FieldHeaders.listHeader);
                                  oprot.writeListBegin(new TList((byte) 12, services.size()));
                                  Iterator<Description> iterator = services.iterator();
                                  while (iterator.hasNext()) {
                                    Description description = iterator.next();
                                    description.write(oprot);
                                  }
                                  oprot.writeListEnd();
                                  oprot.writeFieldEnd();
                                }
                                oprot.writeFieldStop();
                                oprot.writeStructEnd();
                                oprot.writeMessageEnd();
                                oprot.getTransport().flush();
                              } else {
                                // Takes no arguments. FieldSkipperVariant(1) consumes the argument
                                // struct; the reply is a list of DeviceServices structs.
                                if (msg.name.equals(("getAllServices"))) {
                                  new FieldSkipperVariant(1).read(iprot);
                                  iprot.readMessageEnd();
                                  List<DeviceServices> services = ((DeviceRegistrar) target)
                                          .getAllServices();
                                  oprot.writeMessageBegin(new TMessage("getAllServices", (byte) 2, hash));
                                  oprot.writeStructBegin(new TStruct());
                                  if (services != null) {
                                    oprot.writeFieldBegin(EmptyFieldHeaders.listHeader);
                                    oprot.writeListBegin(new TList((byte) 12, services.size()));
                                    Iterator<DeviceServices> iterator = services.iterator();
                                    while (iterator.hasNext()) {
                                      DeviceServices deviceServices = iterator.next();
                                      deviceServices.write(oprot);
                                    }
                                    oprot.writeListEnd();
                                    oprot.writeFieldEnd();
                                  }
                                  oprot.writeFieldStop();
                                  oprot.writeStructEnd();
                                  oprot.writeMessageEnd();
                                  oprot.getTransport().flush();
                                } else {
                                  // Field 1 is read as a full Device struct, and the services for
                                  // that device come back as a list of Description structs.
                                  if (msg.name.equals(("getServicesByDevice"))) {
                                    iprot.readStructBegin();
                                    Device device = null;
                                    while (true) {
                                      TField field = iprot.readFieldBegin();
                                      if (field.type == 0) {
                                        break;
                                      }
                                      switch (field.id) {
                                        case 1:
                                          if (field.type == 12) {
                                            device = new Device();
                                            device.read(iprot);
                                          } else {
                                            TProtocolUtil.skip(iprot, field.type);
                                          }
                                          break;
                                        default:
                                          TProtocolUtil.skip(iprot, field.type);
                                      }
                                      iprot.readFieldEnd();
                                    }

                                    iprot.readStructEnd();
                                    iprot.readMessageEnd();
                                    List<Description> services = ((DeviceRegistrar) target)
                                            .getServicesByDevice(device);
                                    oprot.writeMessageBegin(new TMessage("getServicesByDevice", (byte) 2, hash));
                                    oprot.writeStructBegin(new TStruct());
                                    if (services != null) {
                                      oprot.writeFieldBegin(EmptyFieldHeaders.listHeader);
                                      oprot.writeListBegin(new TList((byte) 12, services.size()));
                                      Iterator<Description> iterator = services.iterator();
                                      while (iterator.hasNext()) {
                                        Description description = iterator.next();
                                        description.write(oprot);
                                      }
                                      oprot.writeListEnd();
                                      oprot.writeFieldEnd();
                                    }
                                    oprot.writeFieldStop();
                                    oprot.writeStructEnd();
                                    oprot.writeMessageEnd();
                                    oprot.getTransport().flush();
                                  } else {
                                    // Field 1 must be type 11, Thrift's STRING. A device id sent
                                    // with another type is skipped and null is passed to
                                    // getDevice.
                                    if (msg.name.equals(("getDevice"))) {
                                      iprot.readStructBegin();
                                      String deviceId = null;
                                      while (true) {
                                        TField field = iprot.readFieldBegin();
                                        if (field.type == 0) {
                                          break;
                                        }
                                        switch (field.id) {
                                          case 1:
                                            if (field.type == 11) {
                                              deviceId = iprot.readString();
                                            } else {
                                              TProtocolUtil.skip(iprot, field.type);
                                            }
                                            break;
                                          default:
                                            TProtocolUtil.skip(iprot, field.type);
                                        }
                                        iprot.readFieldEnd();
                                      }

                                      iprot.readStructEnd();
                                      iprot.readMessageEnd();
                                      Device device = ((DeviceRegistrar) target)
                                              .getDevice(deviceId);
                                      oprot.writeMessageBegin(new TMessage("getDevice", (byte) 2, hash));
                                      oprot.writeStructBegin(new TStruct());
                                      // A null Device, for example when no device matches the id,
                                      // produces an empty result struct rather than an error
                                      // reply.
                                      if (device != null) {
                                        oprot.writeFieldBegin(EmptyFieldHeaders.structHeader);
                                        device.write(oprot);
                                        oprot.writeFieldEnd();
                                      }
                                      oprot.writeFieldStop();
                                      oprot.writeStructEnd();
                                      oprot.writeMessageEnd();
                                      oprot.getTransport().flush();
                                    } else {
                                      // Takes no arguments; the list result uses
                                      // RouteDescriptors.ROUTES_FIELD as its field header.
                                      if (msg.name.equals(("getDevicesAndAllExplorerRoutes"))) {
                                        new FieldSkipper(2).read(iprot);
                                        iprot.readMessageEnd();
                                        List<DeviceServices> routes = ((DeviceRegistrar) target)
                                                .getDevicesAndAllExplorerRoutes();
                                        oprot.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", (byte) 2, hash));
                                        oprot.writeStructBegin(new TStruct());
                                        if (routes != null) {
                                          oprot.writeFieldBegin(RouteDescriptors.ROUTES_FIELD);
                                          oprot.writeListBegin(new TList((byte) 12, routes.size()));
                                          Iterator<DeviceServices> iterator = routes.iterator();
                                          while (iterator.hasNext()) {
                                            DeviceServices deviceServices = iterator.next();
                                            deviceServices.write(oprot);
                                          }
                                          oprot.writeListEnd();
                                          oprot.writeFieldEnd();
                                        }
                                        oprot.writeFieldStop();
                                        oprot.writeStructEnd();
                                        oprot.writeMessageEnd();
                                        oprot.getTransport().flush();
                                      } else {
                                        // Reads a string id from field 1 and returns the
                                        // ConnectionInfo struct, or an empty result when the
                                        // registrar returns null.
                                        if (msg.name.equals(("getConnectionInfo"))) {
                                          iprot.readStructBegin();
                                          String id = null;
                                          while (true) {
                                            TField field = iprot.readFieldBegin();
                                            if (field.type == 0) {
                                              break;
                                            }
                                            switch (field.id) {
                                              case 1:
                                                if (field.type == 11) {
                                                  id = iprot.readString();
                                                } else {
                                                  TProtocolUtil.skip(iprot, field.type);
                                                }
                                                break;
                                              default:
                                                TProtocolUtil.skip(iprot, field.type);
                                            }
                                            iprot.readFieldEnd();
                                          }

                                          iprot.readStructEnd();
                                          iprot.readMessageEnd();
                                          ConnectionInfo connectionInfo = ((DeviceRegistrar) target)
                                                  .getConnectionInfo(id);
                                          oprot.writeMessageBegin(new TMessage("getConnectionInfo", (byte) 2, hash));
                                          oprot.writeStructBegin(new TStruct());
                                          if (connectionInfo != null) {
                                            oprot.writeFieldBegin(EmptyFieldHeaders.structHeader);
                                            connectionInfo.write(oprot);
                                            oprot.writeFieldEnd();
                                          }
                                          oprot.writeFieldStop();
                                          oprot.writeStructEnd();
                                          oprot.writeMessageEnd();
                                          oprot.getTransport().flush();
                                        } else {
                                          // Decodes and replies exactly like getConnectionInfo but
                                          // calls getConnectionInfo2; the reply name must also say
                                          // getConnectionInfo2 so the client accepts it.
                                          if (msg.name.equals(("getConnectionInfo2"))) {
                                            iprot.readStructBegin();
                                            String id = null;
                                            while (true) {
                                              TField field = iprot.readFieldBegin();
                                              if (field.type == 0) {
                                                break;
                                              }
                                              switch (field.id) {
                                                case 1:
                                                  if (field.type == 11) {
                                                    id = iprot.readString();
                                                  } else {
                                                    TProtocolUtil.skip(iprot, field.type);
                                                  }
                                                  break;
                                                default:
                                                  TProtocolUtil.skip(iprot, field.type);
                                              }
                                              iprot.readFieldEnd();
                                            }

                                            iprot.readStructEnd();
                                            iprot.readMessageEnd();
                                            ConnectionInfo connectionInfo = ((DeviceRegistrar) target)
                                                    .getConnectionInfo2(id);
                                            oprot.writeMessageBegin(new TMessage("getConnectionInfo2", (byte) 2, hash));
                                            oprot.writeStructBegin(new TStruct());
                                            if (connectionInfo != null) {
                                              oprot.writeFieldBegin(EmptyFieldHeaders.structHeader);
                                              connectionInfo.write(oprot);
                                              oprot.writeFieldEnd();
                                            }
                                            oprot.writeFieldStop();
                                            oprot.writeStructEnd();
                                            oprot.writeMessageEnd();
                                            oprot.getTransport().flush();
                                          } else {
                                            // Takes no arguments; TagOnlyStruct(1) consumes the
                                            // argument struct, and the cache clear returns
                                            // nothing.
                                            if (msg.name.equals(("clearDiscoveredCache"))) {
                                              new TagOnlyStruct(1).read(iprot);
                                              iprot.readMessageEnd();
                                              ((DeviceRegistrar) target)
                                                      .clearDiscoveredCache();
                                              oprot.writeMessageBegin(new TMessage("clearDiscoveredCache", (byte) 2, hash));
                                              oprot.writeStructBegin(new TStruct());
                                              oprot.writeFieldStop();
                                              oprot.writeStructEnd();
                                              oprot.writeMessageEnd();
                                              oprot.getTransport().flush();
                                            } else {
                                              // The result is a list of plain strings, so the list
                                              // header uses element type 11 and each element is
                                              // written with writeString instead of a struct
                                              // write.
                                              if (msg.name.equals(("getAvailableExplorers"))) {
                                                new FieldSkipper(1).read(iprot);
                                                iprot.readMessageEnd();
                                                List<String> explorers = ((DeviceRegistrar) target)
                                                        .getAvailableExplorers();
                                                oprot.writeMessageBegin(new TMessage("getAvailableExplorers", (byte) 2, hash));
                                                oprot.writeStructBegin(new TStruct());
                                                if (explorers != null) {
                                                  oprot.writeFieldBegin(EmptyFieldHeaders.listHeader);
                                                  oprot.writeListBegin(new TList((byte) 11, explorers.size()));
                                                  Iterator<String> iterator = explorers.iterator();
                                                  while (iterator.hasNext()) {
                                                    String explorer = iterator.next();
                                                    oprot.writeString(explorer);
                                                  }
                                                  oprot.writeListEnd();
                                                  oprot.writeFieldEnd();
                                                }
                                                oprot.writeFieldStop();
                                                oprot.writeStructEnd();
                                                oprot.writeMessageEnd();
                                                oprot.getTransport().flush();
                                              } else {
                                                // All three arguments come from one FilterOptions
                                                // struct and are passed positionally: enabled,
                                                // count, names.
                                                if (msg.name.equals(("setDiscoverable"))) {
                                                  FilterOptions args = new FilterOptions();
                                                  args.read(iprot);
                                                  iprot.readMessageEnd();
                                                  ((DeviceRegistrar) target)
                                                          .setDiscoverable(args.enabled, args.count, args.names);
                                                  oprot.writeMessageBegin(new TMessage("setDiscoverable", (byte) 2, hash));
                                                  oprot.writeStructBegin(new TStruct());
                                                  oprot.writeFieldStop();
                                                  oprot.writeStructEnd();
                                                  oprot.writeMessageEnd();
                                                  oprot.getTransport().flush();
                                                } else {
                                                  // Uses the same DescriptorList arguments as
                                                  // registerService, but the registrar's result is not
                                                  // written back; the reply is the empty result
                                                  // struct.
                                                  if (msg.name.equals(("registerDataExporter"))) {
                                                    DescriptorList args = new DescriptorList();
                                                    args.read(iprot);
                                                    iprot.readMessageEnd();
                                                    ((DeviceRegistrar) target)
                                                            .registerDataExporter(args.description, args.names);
                                                    oprot.writeMessageBegin(new TMessage("registerDataExporter", (byte) 2, hash));
                                                    oprot.writeStructBegin(new TStruct());
                                                    oprot.writeFieldStop();
                                                    oprot.writeStructEnd();
                                                    oprot.writeMessageEnd();
                                                    oprot.getTransport().flush();
                                                  } else {
                                                    // Same inline decoding as deregisterService, with
                                                    // the Description or null passed to
                                                    // deregisterDataExporter.
                                                    if (msg.name.equals(("deregisterDataExporter"))) {
                                                      iprot.readStructBegin();
                                                      Description description = null;
                                                      while (true) {
                                                        TField field = iprot.readFieldBegin();
                                                        if (field.type == 0) {
                                                          break;
                                                        }
                                                        switch (field.id) {
                                                          case 1:
                                                            if (field.type == 12) {
                                                              description = new Description();
                                                              description.read(iprot);
                                                            } else {
                                                              TProtocolUtil.skip(iprot, field.type);
                                                            }
                                                            break;
                                                          default:
                                                            TProtocolUtil.skip(iprot, field.type);
                                                        }
                                                        iprot.readFieldEnd();
                                                      }

                                                      iprot.readStructEnd();
                                                      iprot.readMessageEnd();
                                                      ((DeviceRegistrar) target)
                                                              .deregisterDataExporter(description);
                                                      oprot.writeMessageBegin(new TMessage("deregisterDataExporter", (byte) 2, hash));
                                                      oprot.writeStructBegin(new TStruct());
                                                      oprot.writeFieldStop();
                                                      oprot.writeStructEnd();
                                                      oprot.writeMessageEnd();
                                                      oprot.getTransport().flush();
                                                    } else {
                                                      // Reads one string from field 1; a missing or
                                                      // mistyped field passes null on to the registrar,
                                                      // and the reply is empty.
                                                      if (msg.name.equals(("whisperlinkConsumerInit"))) {
                                                        iprot.readStructBegin();
                                                        String consumerId = null;
                                                        while (true) {
                                                          TField field = iprot.readFieldBegin();
                                                          if (field.type == 0) {
                                                            break;
                                                          }
                                                          switch (field.id) {
                                                            case 1:
                                                              if (field.type == 11) {
                                                                consumerId = iprot.readString();
                                                              } else {
                                                                TProtocolUtil.skip(iprot, field.type);
                                                              }
                                                              break;
                                                            default:
                                                              TProtocolUtil.skip(iprot, field.type);
                                                          }
                                                          iprot.readFieldEnd();
                                                        }

                                                        iprot.readStructEnd();
                                                        iprot.readMessageEnd();
                                                        ((DeviceRegistrar) target)
                                                                .whisperlinkConsumerInit(consumerId);
                                                        oprot.writeMessageBegin(new TMessage("whisperlinkConsumerInit", (byte) 2, hash));
                                                        oprot.writeStructBegin(new TStruct());
                                                        oprot.writeFieldStop();
                                                        oprot.writeStructEnd();
                                                        oprot.writeMessageEnd();
                                                        oprot.getTransport().flush();
                                                      } else {
                                                        // Reads the lookup id as a string from field 1,
                                                        // defaulting to null when absent.
                                                        if (msg.name.equals(("getAppId"))) {
                                                          iprot.readStructBegin();
                                                          String id = null;
                                                          while (true) {
                                                            TField field = iprot.readFieldBegin();
                                                            if (field.type == 0) {
                                                              break;
                                                            }
                                                            switch (field.id) {
                                                              case 1:
                                                                if (field.type == 11) {
                                                                  id = iprot.readString();
                                                                } else {
                                                                  TProtocolUtil.skip(iprot, field.type);
                                                                }
                                                                break;
                                                              default:
                                                                TProtocolUtil.skip(iprot, field.type);
                                                            }
                                                            iprot.readFieldEnd();
                                                          }

                                                          iprot.readStructEnd();
                                                          iprot.readMessageEnd();
                                                          String appId = ((DeviceRegistrar) target)
                                                                  .getAppId(id);
                                                          oprot.writeMessageBegin(new TMessage("getAppId", (byte) 2, hash));
                                                          oprot.writeStructBegin(new TStruct());
                                                          if (appId != null) {
                                                            // Field id 0 is the Thrift convention for a method's
                                                            // return value; the field name is left empty because
                                                            // only id and type travel in binary encodings.
                                                            oprot.writeFieldBegin(new TField("", (byte) 11, (short) 0));
                                                            oprot.writeString(appId);
                                                            oprot.writeFieldEnd();
                                                          }
                                                          oprot.writeFieldStop();
                                                          oprot.writeStructEnd();
                                                          oprot.writeMessageEnd();
                                                          oprot.getTransport().flush();
                                                        } else {
                                                          // Unknown method: skipping a whole STRUCT consumes
                                                          // the call's argument struct so the stream stays
                                                          // aligned for the next message. Reply type 3 is
                                                          // EXCEPTION, and TApplicationException type 1 is
                                                          // UNKNOWN_METHOD.
                                                          TProtocolUtil.skip(iprot, (byte) 12);
                                                          iprot.readMessageEnd();
                                                          TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                                                          // The exception reply echoes the request's name and
                                                          // seqid so the client can fail the matching pending
                                                          // call.
                                                          oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                                                          x.write(oprot);
                                                          oprot.writeMessageEnd();
                                                          oprot.getTransport().flush();
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (TProtocolException e) {
      // The catch cannot tell how far reading got; it ends the message and replies with
      // TApplicationException type 7, PROTOCOL_ERROR, carrying the parser's message. It returns
      // false while every other path, including the unknown-method reply, returns true.
      iprot.readMessageEnd();
      TApplicationException x = new TApplicationException(7, e.getMessage());
      oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, hash));
      x.write(oprot);
      oprot.writeMessageEnd();
      oprot.getTransport().flush();
      return false;
    }
    return true;
  }

  @Override
  public Object readAsMap() {
    // Reads every row of cq.table using CursorQuery.PROJECTION with no further restriction; column
    // 0 of each row becomes the key and column 1 the value.
    CursorQuery cq = (CursorQuery) target;
    Cursor c = cq.database.query(cq.table, CursorQuery.PROJECTION, null, null, null);
    // A null cursor and an empty one both return the shared immutable empty map, so callers must
    // not modify the result in those cases.
    if (c == null) return Collections.emptyMap();
    try {
      Map<String, String> result;
      int size = c.getCount();
      if (size == 0) {
        return Collections.emptyMap();
      }
      // Up to 256 rows go into an array-backed ArrayMap, which keeps small maps compact. Larger
      // counts use a HashMap, whose lookups stay fast as size grows.
      if (size <= 256) {
        result = new ArrayMap<>(size);
      } else {
        // With capacity equal to the row count and load factor 1.0, HashMap rounds the table to a
        // power of two and resizes only past it. For example, 300 rows give 512 buckets and a
        // threshold of 512, so filling never rehashes.
        result = new HashMap<>(size, 1.0f); // load factor 1.0
      }
      while (c.moveToNext()) {
        // A repeated key overwrites the earlier row's value, so the map can hold fewer entries
        // than the cursor count.
        result.put(c.getString(0), c.getString(1));
      }
      return result;
    } finally {
      // Runs on every path after the cursor is obtained, including the empty early return and an
      // exception from getString, so the cursor is not left open.
      c.close();
    }
  }

  @Override
  public void recordEvent(String name, Bundle bundle) {
    // A null target, meaning no receiver has been registered, drops the event silently.
    BreadcrumbReceiver breadcrumbReceiver = (BreadcrumbReceiver) target;
    if (breadcrumbReceiver == null) {
      return;
    }
    String breadcrumb;
    try {
      // The breadcrumb is the fixed prefix $A$: followed by the event JSON. For example, event
      // "purchase" with a bundle holding value 5 yields the prefix then an object whose name is
      // "purchase" and whose parameters map value to 5.
      breadcrumb = "$A$:" + eventToJson(name, bundle);
    } catch (JSONException e) {
      // A serialization failure logs a warning and drops the breadcrumb instead of throwing into
      // the analytics caller.
      Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.");
      return;
    }
    breadcrumbReceiver.leaveBreadcrumb(breadcrumb);
  }

  @Override
  public void registerReceiver(BreadcrumbReceiver breadcrumbReceiver) {
    // Replaces whatever target held before. From then on, methods that expect another target type
    // would find the receiver instead.
    target = breadcrumbReceiver;
    // The debug message is built and logged only when the tag is loggable at DEBUG, so normal runs
    // skip it.
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      Log.d("FirebaseCrashlytics",
              "Registered Firebase Analytics event receiver for breadcrumbs");
    }
  }

  /**
   * bundle must be non-null because keySet is called on it directly. Values go in as Bundle.get
   * returns them. JSONObject.put throws JSONException for NaN or infinite numbers, and recordEvent
   * turns that into a dropped breadcrumb.
   */
  public static String eventToJson(String name, Bundle bundle)
          throws JSONException {
    JSONObject json = new JSONObject();
    JSONObject parametersJson = new JSONObject();
    for (String paramName : bundle.keySet()) {
      parametersJson.put(paramName, bundle.get(paramName));
    }
    json.put("name", name);
    // Parameters sit in their own nested object, so a bundle key named "name" cannot overwrite the
    // event name.
    json.put("parameters", parametersJson);
    return json.toString();
  }

  @Override
  public boolean process(TProtocol input, TProtocol output)
    throws TException {
    // The Thrift server entry point: both protocols pass through yl.h_2.of, and null is given for
    // the message because handleRequest reads the header from the stream itself.
    return handleRequest(yl.h_2.of(input), yl.h_2.of(output), null);
  }

  @Override
  public void attachToApplication(JoinRequest request) {
    // target must be an AppHolder; its app field is joined under the fixed name "joinApplication"
    // together with the caller's request.
    AppJoiner.join(((AppHolder) target).app,
            "joinApplication", request);
  }

  @Override
  public void onSuccess(Object o) {
    switch (kind) {
      // Kind 5 stores the success value as a RemoteResponse on the request before notifying, so
      // the callback can read request.response. The callback itself receives null, and a missing
      // callback leaves the stored response for later polling.
      case 5 : {
        ProtoRequest request = (ProtoRequest) target;
        // A value that is not a RemoteResponse throws ClassCastException here, before anything is
        // stored or the callback runs.
        request.response = (RemoteResponse) o;
        Callbacks.Listener cb = request.callback;
        if (cb != null) cb.onResult(null);
        break;
      }
      // Every other kind treats target as a latch. With the one-count latch from the no-argument
      // constructor, the first success, failure or cancel releases waiters and later countdowns
      // have no effect.
      default : {
        ((CountDownLatch) target).countDown(); break;
      }
    }
  }

  public FirebaseBridge() {
    // Kind 7 with a fresh one-count latch: a caller registers this object as the task's success,
    // failure and cancel listener, then awaits the latch to block until the task ends.
    kind = 7;
    target = new CountDownLatch(1);
  }

  public FirebaseBridge(int kind, String name) {
    // The name string becomes target unchanged, and kind is whatever the caller passes.
    this.kind = kind; target = name;
  }

  public FirebaseBridge(Payload payload) {
    // Kind 10 holds the given payload as target.
    kind = 10; target = payload;
  }

  public AppSettings parseSettings(JSONObject root) throws JSONException {
    SettingsTransform transform;
    // settings_version must be present and readable as an int; otherwise getInt throws
    // JSONException, which propagates to the caller.
    int v = root.getInt("settings_version");
    // Only version 3 selects SettingsV3Transform. Any other value, such as 2 or 4, logs an error
    // and uses DefaultSettingsTransform.
    if (v == 3) {
      transform = new SettingsV3Transform();
    } else {
      Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + v + ". Using default settings values.");
      transform = new DefaultSettingsTransform();
    }
    // The chosen transform receives target as the SettingsSource together with the same root
    // object, so even the default transform has access to the full JSON.
    return transform.apply((SettingsSource) target, root);
  }
}
