/*
 * A route record with four optional strings and two optional ports, read from and written to a
 * yl.h_2 protocol field by field. Strings count as present when non-null; because an int has no
 * null, portSet marks whether each port was given, and the setters, read, write, toString,
 * hashCode and equals all consult these flags. read fills fields from the stream, write emits only
 * present fields using the descriptor constants, and the copy constructor reproduces both values
 * and flags.
 */
package app.descriptions;

import java.io.Serializable;

public final class Route implements Serializable
{

    public String hardwareAddr;
    public String ipv4;
    public String ipv6;
    public String uri;
    public int unsecurePort;
    public int securePort;
    /**
     * Index 0 flags unsecurePort and index 1 flags securePort; a port left at 0 without its flag
     * is treated as absent, while one set to 0 through its setter or read is present.
     */
    public boolean[] portSet = new boolean[2];

    /**
     * Setting the value and its flag together is what makes write, equals and toString include the
     * port; assigning unsecurePort directly leaves the flag false.
     */
    public void setUnsecurePort(int value)
    {
        this.unsecurePort = value;
        portSet[0] = true;
    }

    public void setSecurePort(int value)
    {
        this.securePort = value;
        portSet[1] = true;
    }

    public Route() {
    }

    /**
     * Copies every field from p0; strings are shared references since String is immutable, and a
     * fresh flag array is allocated so later setter calls on the copy leave p0's flags unchanged.
     */
    public Route(Route p0)
    {
        portSet = new boolean[2];
        System.arraycopy(p0.portSet, 0, portSet, 0, p0.portSet.length);
        if (p0.hardwareAddr != null) {
            hardwareAddr = p0.hardwareAddr;
        }
        if (p0.ipv4 != null) {
            ipv4 = p0.ipv4;
        }
        if (p0.ipv6 != null) {
            ipv6 = p0.ipv6;
        }
        if (p0.uri != null) {
            uri = p0.uri;
        }
        unsecurePort = p0.unsecurePort;
        securePort = p0.securePort;
    }

    /**
     * Reads until the field header whose a is 0 and never clears fields first, so reading into a
     * used Route keeps any value the stream does not mention.
     */
    public void read(yl.h_2 iprot) throws org.apache.thrift.TException
    {
        yl.c_2 field;
        iprot.t();
        while (true)
        {
            field = iprot.f();
            if (field.a == 0) {
                break;
            }
            // Field numbers 1 to 4 accept only type code 11 and are read with iprot.s(); 5 and 6
            // accept only type code 8 and are read with iprot.i(); a known number with another
            // type, or any unknown number, is skipped with TProtocolUtil.skip.
            switch (field.b) {
                case 1:
                    if (field.a == 11) {
                        hardwareAddr = iprot.s();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                case 2:
                    if (field.a == 11) {
                        ipv4 = iprot.s();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                case 3:
                    if (field.a == 11) {
                        ipv6 = iprot.s();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                case 4:
                    if (field.a == 11) {
                        uri = iprot.s();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                case 5:
                    if (field.a == 8) {
                        unsecurePort = iprot.i();
                        // Reading a port also sets its flag, so a port of 0 received here is
                        // written out again by write.
                        portSet[0] = true;
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                case 6:
                    if (field.a == 8) {
                        securePort = iprot.i();
                        portSet[1] = true;
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    }
                    break;

                default:
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.a);
                    break;
            }
            iprot.g();
        }
        iprot.u();
    }

    /**
     * Emits present fields in field-number order 1 to 6 with the matching descriptor; for example
     * a Route with only uri set and setSecurePort(0) called writes field 4 and field 6 and nothing
     * for unsecurePort.
     */
    public void write(yl.h_2 oprot)
            throws org.apache.thrift.TException
    {
        oprot.J();
        if (hardwareAddr != null)
        {
            oprot.w(HARDWARE_ADDR_DESC);
            oprot.I(hardwareAddr);
            oprot.x();
        }
        if (ipv4 != null)
        {
            oprot.w(IPV4_DESC);
            oprot.I(ipv4);
            oprot.x();
        }
        if (ipv6 != null)
        {
            oprot.w(IPV6_DESC);
            oprot.I(ipv6);
            oprot.x();
        }
        if (uri != null)
        {
            oprot.w(URI_DESC);
            oprot.I(uri);
            oprot.x();
        }
        if (portSet[0])
        {
            oprot.w(UNSECURE_PORT_DESC);
            oprot.A(unsecurePort);
            oprot.x();
        }
        if (portSet[1])
        {
            oprot.w(SECURE_PORT_DESC);
            oprot.A(securePort);
            oprot.x();
        }
        oprot.y();
        oprot.K();
    }

    @Override
    public String toString()
    {
        // flag stays true until something is appended, and each later part is preceded by ", "; a
        // Route with hardwareAddr "aa" and securePort 443 prints Route(hardwareAddr:aa,
        // securePort:443), and an empty one prints Route().
        StringBuffer stringbuffer = new StringBuffer("Route(");
        boolean flag = true;
        if (hardwareAddr != null) {
            flag = false;
            stringbuffer.append("hardwareAddr:");
            if (hardwareAddr == null)
            {
                stringbuffer.append("null");
            } else
            {
                stringbuffer.append(hardwareAddr);
            }
        }
        if (ipv4 != null)
        {
            if (!flag)
            {
                stringbuffer.append(", ");
            }
            flag = false;
            stringbuffer.append("ipv4:");
            if (ipv4 == null)
            {
                stringbuffer.append("null");
            } else
            {
                stringbuffer.append(ipv4);
            }
        }
        if (ipv6 != null)
        {
            if (!flag)
            {
                stringbuffer.append(", ");
            }
            flag = false;
            stringbuffer.append("ipv6:");
            if (ipv6 == null)
            {
                stringbuffer.append("null");
            } else
            {
                stringbuffer.append(ipv6);
            }
        }
        if (uri != null)
        {
            if (!flag)
            {
                stringbuffer.append(", ");
            }
            flag = false;
            stringbuffer.append("uri:");
            if (uri == null)
            {
                stringbuffer.append("null");
            } else
            {
                stringbuffer.append(uri);
            }
        }
        if (portSet[0])
        {
            if (!flag)
            {
                stringbuffer.append(", ");
            }
            flag = false;
            stringbuffer.append("unsecurePort:");
            stringbuffer.append(unsecurePort);
        }
        if (portSet[1])
        {
            if (!flag)
            {
                stringbuffer.append(", ");
            }
            stringbuffer.append("securePort:");
            stringbuffer.append(securePort);
        }
        stringbuffer.append(")");
        return stringbuffer.toString();
    }

    /**
     * Each field feeds its presence to s.d and, only when present, its value to s.b for strings or
     * s.a for ports, then s.a is returned; equals also ignores the value of an absent field, so
     * equal Routes make the same sequence of calls.
     */
    @Override
    public int hashCode()
    {
        boolean flag = true;
        xl.a_2 s = new xl.a_2();
        boolean flag1;
        if (hardwareAddr != null)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        s.d(flag1);
        if (flag1)
        {
            s.b(hardwareAddr);
        }
        if (ipv4 != null)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        s.d(flag1);
        if (flag1)
        {
            s.b(ipv4);
        }
        if (ipv6 != null)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        s.d(flag1);
        if (flag1)
        {
            s.b(ipv6);
        }
        if (uri != null)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        s.d(flag1);
        if (flag1)
        {
            s.b(uri);
        }
        flag1 = portSet[0];
        s.d(flag1);
        if (flag1)
        {
            s.a(unsecurePort);
        }
        // flag starts true and is cleared only when securePort is unset, giving the same presence
        // test as the earlier fields.
        if (!portSet[1])
        {
            flag = false;
        }
        s.d(flag);
        if (flag)
        {
            s.a(securePort);
        }
        return s.a;
    }

    /**
     * Each field matches when both sides lack it or both have it with equal values; a Route whose
     * unsecurePort was set to 0 differs from one whose unsecurePort is 0 but unset.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Route))
        {
            return false;
        } else
        {
            Route route = (Route) obj;
            boolean flag;
            boolean flag1;
            if (hardwareAddr != null)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (route.hardwareAddr != null)
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            // Both null passes, exactly one null fails, and both present falls through to
            // String.equals.
            if (!(!flag && !flag1 || flag && flag1 && hardwareAddr.equals(route.hardwareAddr))) {
                return false;
            }
            if (ipv4 != null)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (route.ipv4 != null)
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            if (!(!flag && !flag1 || flag && flag1 && ipv4.equals(route.ipv4))) {
                return false;
            }
            if (ipv6 != null)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (route.ipv6 != null)
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            if (!(!flag && !flag1 || flag && flag1 && ipv6.equals(route.ipv6))) {
                return false;
            }
            if (uri != null)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (route.uri != null)
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            if (!(!flag && !flag1 || flag && flag1 && uri.equals(route.uri))) {
                return false;
            }
            flag = portSet[0];
            flag1 = route.portSet[0];
            if (!(!flag && !flag1 || flag && flag1 && unsecurePort == route.unsecurePort)) {
                return false;
            }
            flag = portSet[1];
            flag1 = route.portSet[1];
            if (!(!flag && !flag1 || flag && flag1 && securePort == route.securePort)) {
                return false;
            }
            return true;
        }
    }

    public static final yl.c_2 HARDWARE_ADDR_DESC;
    public static final yl.c_2 IPV4_DESC;
    public static final yl.c_2 IPV6_DESC;
    public static final yl.c_2 URI_DESC;
    public static final yl.c_2 UNSECURE_PORT_DESC;
    public static final yl.c_2 SECURE_PORT_DESC;

    /**
     * Each descriptor pairs the type code that read checks with the field number read switches on;
     * IPV4_DESC is type 11, field 2, matching case 2 in read.
     */
    static 
    {
        HARDWARE_ADDR_DESC = new yl.c_2((byte) 11, (short) 1);
        IPV4_DESC = new yl.c_2((byte) 11, (short) 2);
        IPV6_DESC = new yl.c_2((byte) 11, (short) 3);
        URI_DESC = new yl.c_2((byte) 11, (short) 4);
        UNSECURE_PORT_DESC = new yl.c_2((byte) 8, (short) 5);
        SECURE_PORT_DESC = new yl.c_2((byte) 8, (short) 6);
    }
}
