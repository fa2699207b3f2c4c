/*
 * Turns each player operation into one request and reply over two protocols: it writes a named
 * message with a fresh sequence number and an argument struct, then reads the reply. A reply of
 * message type 3 is read by b_2.a and thrown, and one whose sequence number differs from the one
 * just sent throws a b_2 built with 4. In most calls the reply struct is then walked, with id 0
 * holding a return value and id 1 a SimplePlayerException that is thrown only after the reply is
 * consumed. Calls share seqId and both protocols, so one must finish before the next starts.
 */
package app.player;

import serialization.StructWriter;

import app.descriptions.TagOnlyStruct;
import app.descriptions.ControlMessage;
import app.descriptions.DeviceCallback;
import app.descriptions.Dispatcher;
import app.descriptions.FieldSkipper;
import app.descriptions.FieldSkipperVariant;
import app.descriptions.GetConnectionInfo2Args;
import app.descriptions.RemoveListenerArgs;
import descriptions.RemoveStatusCallbackArgs;
import descriptions.SetMediaSourceArgs;
import app.descriptions.TagOnlyStruct;

import org.apache.thrift.protocol.TProtocolUtil;

import xl.b_2;
import xl.i_2;
import xl.j_2;

import yl.c_2;
import yl.g_2;
import yl.h_2;

/**
 * Each public method keeps the same order: G, the argument struct, H, a.c() on the output side,
 * then o() on the input side; moving the read earlier would start on the reply before the request
 * is complete.
 */
public final class SimplePlayerClient implements i_2, SimplePlayerService {
    /**
     * Every reply is read from here; the nested factory passes the same protocol object for input
     * and output.
     */
    public h_2 inputProtocol;
    public h_2 outputProtocol;
    /**
     * Incremented before each request, so the first call sends 1 and each reply must echo the
     * latest value; past Integer.MAX_VALUE it wraps negative, and the plain int comparison still
     * works.
     */
    public int seqId;

    /**
     * Neither protocol is checked for null; a null one fails on the first call that uses it.
     */
    public SimplePlayerClient(h_2 iprot, h_2 oprot) {
        this.inputProtocol = iprot;
        this.outputProtocol = oprot;
    }

    @Override
    public void play() {
        try {
            // The pre-increment happens in the same expression that builds the header, so msg.c
            // below is compared against this request's number.
            this.outputProtocol.G(new g_2("play", (byte) 1, ++this.seqId));
            // play carries no caller data; its argument struct comes entirely from
            // Dispatcher.write.
            new Dispatcher(3).write(this.outputProtocol);
            this.outputProtocol.H();
            // Called on the output protocol's a field after H(), so the request is finished before
            // o() begins reading the reply.
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            // Message type 3 means the peer answered with an error object instead of a result:
            // b_2.a reads it, p() ends the message, and it is thrown.
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "play failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                h_2 iprot = this.inputProtocol;
                // Opens the reply struct; the only normal exit from the loop is the tag-0 branch,
                // which closes it.
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    // Tag 0 ends the reply; any SimplePlayerException received is thrown only
                    // after u() and p() finish the message.
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        if (ex == null) {
                            return;
                        }
                        // SimplePlayerException is checked and play declares nothing; the catch
                        // below passes it on through rethrow, so callers receive it unwrapped
                        // despite the signature.
                        throw ex;
                    } else if (field.b != 1) {
                        TProtocolUtil.skip(iprot, field.a);
                    } else if (field.a == 12) {
                        ex = new SimplePlayerException();
                        ex.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                    }
                    // Closes the field just read or skipped before the next header.
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unchanged through rethrow; nothing is
            // wrapped or logged.
            throw rethrow(thrown);
        }
    }

    @Override
    public PlayerStatus getStatus() {
        try {
            this.outputProtocol.G(new g_2("getStatus", (byte) 1, ++this.seqId));
            // No caller data is sent; ControlMessage.write supplies the whole argument struct.
            new ControlMessage(3).write(this.outputProtocol);
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "getStatus failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                // Stays null until a struct-tagged id 0 arrives, which is how the end branch tells
                // result from no result.
                PlayerStatus playerStatus = null;
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        // A result wins: if the reply held both id 0 and id 1, the status is
                        // returned and the exception dropped.
                        if (playerStatus != null) {
                            return playerStatus;
                        }
                        if (ex == null) {
                            // A reply with neither field, for example an empty struct, fails with
                            // a b_2 built with 5.
                            throw new b_2(5, "getStatus failed: unknown result");
                        }
                        throw ex;
                    }
                    switch (field.b) {
                        case 0:
                            // Id 0 needs tag 12; a second id 0 in one reply replaces the first
                            // status.
                            if (field.a == 12) {
                                playerStatus = new PlayerStatus();
                                playerStatus.read(iprot);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        case 1:
                            if (field.a == 12) {
                                ex = new SimplePlayerException();
                                // A later id 1 likewise replaces an earlier exception.
                                ex.read(iprot);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.a);
                            break;
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public MediaInfo2 getMediaInfo() {
        try {
            this.outputProtocol.G(new g_2("getMediaInfo", (byte) 1, ++this.seqId));
            // TagOnlyStruct(3) also writes the argument struct for getDuration and getPosition;
            // none of them sends caller data.
            new TagOnlyStruct(3).write(this.outputProtocol);
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "getMediaInfo failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                MediaInfo2 mediaInfo2 = null;
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        // Same precedence as getStatus: a MediaInfo2 at id 0 is returned even when
                        // an exception also arrived.
                        if (mediaInfo2 != null) {
                            return mediaInfo2;
                        }
                        if (ex == null) {
                            // Reached when the reply carried neither a MediaInfo2 nor an
                            // exception.
                            throw new b_2(5, "getMediaInfo failed: unknown result");
                        }
                        throw ex;
                    }
                    switch (field.b) {
                        case 0:
                            if (field.a == 12) {
                                mediaInfo2 = new MediaInfo2();
                                // MediaInfo2.read consumes the nested struct up to its own tag 0,
                                // leaving the outer loop at the next field.
                                mediaInfo2.read(iprot);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        case 1:
                            if (field.a == 12) {
                                ex = new SimplePlayerException();
                                ex.read(iprot);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.a);
                            break;
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The long at id 0 is accepted only with tag 10. Any other tag at id 0 goes to TProtocolUtil.j0 and
     * leaves the result unset.
     */
    @Override
    public long getDuration() {
        try {
            this.outputProtocol.G(new g_2("getDuration", (byte) 1, ++this.seqId));
            new TagOnlyStruct(3).write(this.outputProtocol);
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "getDuration failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                // A long cannot be null, so __isset_vector[0] records whether id 0 arrived; a real
                // duration of 0 is still returned because the flag, not the value, is tested.
                long value = 0;
                boolean[] __isset_vector = new boolean[1];
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        if (__isset_vector[0]) {
                            return value;
                        }
                        if (ex == null) {
                            // Without id 0 or id 1 the call fails here rather than returning 0.
                            throw new b_2(5, "getDuration failed: unknown result");
                        }
                        throw ex;
                    }
                    switch (field.b) {
                        case 0:
                            if (field.a == 10) {
                                // Reads the 64-bit value and marks it present in the same case.
                                value = iprot.j();
                                __isset_vector[0] = true;
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        case 1:
                            if (field.a == 12) {
                                ex = new SimplePlayerException();
                                ex.read(iprot);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.a);
                            break;
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public long getPosition() {
        try {
            this.outputProtocol.G(new g_2("getPosition", (byte) 1, ++this.seqId));
            new TagOnlyStruct(3).write(this.outputProtocol);
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "getPosition failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                // Handled like getDuration: value is returned only when id 0 arrived with tag 10,
                // so a position of 0 is told apart from a missing one.
                long value = 0;
                boolean[] __isset_vector = new boolean[1];
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        if (__isset_vector[0]) {
                            return value;
                        }
                        if (ex == null) {
                            throw new b_2(5, "getPosition failed: unknown result");
                        }
                        throw ex;
                    }
                    switch (field.b) {
                        case 0:
                            if (field.a == 10) {
                                value = iprot.j();
                                __isset_vector[0] = true;
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        case 1:
                            if (field.a == 12) {
                                ex = new SimplePlayerException();
                                ex.read(iprot);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, field.a);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.a);
                            break;
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void seek(SeekMode mode, long position) {
        try {
            this.outputProtocol.G(new g_2("seek", (byte) 1, ++this.seqId));
            // seek builds its argument struct inline instead of using an args class: mode under
            // MODE_FIELD, then position under POSITION_FIELD.
            h_2 oprot = this.outputProtocol;
            oprot.J();
            oprot.w(GetConnectionInfo2Args.MODE_FIELD);
            // Only the int value of the mode is sent; a null mode throws NullPointerException
            // here, after the message header was already written.
            oprot.A(mode.value);
            oprot.x();
            oprot.w(GetConnectionInfo2Args.POSITION_FIELD);
            // No range check: negative or very large positions are sent unchanged.
            oprot.B(position);
            oprot.x();
            oprot.y();
            oprot.K();
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "seek failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                h_2 iprot = this.inputProtocol;
                // Reply handling matches play: a struct-tagged id 1 is thrown and anything else is
                // skipped.
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        if (ex == null) {
                            return;
                        }
                        throw ex;
                    } else if (field.b != 1) {
                        TProtocolUtil.skip(iprot, field.a);
                    } else if (field.a == 12) {
                        ex = new SimplePlayerException();
                        ex.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void addStatusCallback(DeviceCallback callback) {
        try {
            this.outputProtocol.G(new g_2("addStatusCallback", (byte) 1, ++this.seqId));
            h_2 oprot = this.outputProtocol;
            oprot.J();
            // A null callback leaves the field out instead of sending an empty struct.
            if (callback != null) {
                oprot.w(RemoveListenerArgs.CALLBACK_FIELD);
                // The callback serializes itself into the open field.
                callback.write(oprot);
                oprot.x();
            }
            oprot.y();
            oprot.K();
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            // The reply header checks match play; only the body is handled differently below.
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "addStatusCallback failed: out of sequence response");
            } else {
                // The reply is read into a TagOnlyStruct that is then dropped. This method
                // neither returns nor throws anything taken from that object.
                new TagOnlyStruct(3).read(this.inputProtocol);
                // p() ends the reply message once the discarded struct is consumed.
                this.inputProtocol.p();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void setMediaSource(String source, String metadata, boolean autoPlay, boolean autoPrefetch, String customCommand) {
        try {
            this.outputProtocol.G(new g_2("setMediaSource", (byte) 1, ++this.seqId));
            h_2 oprot = this.outputProtocol;
            oprot.J();
            // Each string is written only when non-null, so a null source, metadata or
            // customCommand is absent from the request, not sent empty.
            if (source != null) {
                oprot.w(SetMediaSourceArgs.SOURCE_FIELD);
                // Strings go through I() and booleans through v(), each field bracketed by w() and
                // x().
                oprot.I(source);
                oprot.x();
            }
            if (metadata != null) {
                oprot.w(SetMediaSourceArgs.METADATA_FIELD);
                oprot.I(metadata);
                oprot.x();
            }
            // Both booleans are always written, false included, since a primitive has no absent
            // state.
            oprot.w(SetMediaSourceArgs.AUTO_PLAY_FIELD);
            oprot.v(autoPlay);
            oprot.x();
            oprot.w(SetMediaSourceArgs.AUTO_PREFETCH_FIELD);
            oprot.v(autoPrefetch);
            oprot.x();
            if (customCommand != null) {
                oprot.w(SetMediaSourceArgs.CUSTOM_COMMAND_FIELD);
                oprot.I(customCommand);
                oprot.x();
            }
            oprot.y();
            oprot.K();
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "setMediaSource failed: out of sequence response");
            } else {
                // Reply handling matches play: success unless id 1 carries an exception.
                SimplePlayerException ex = null;
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        if (ex == null) {
                            return;
                        }
                        throw ex;
                    } else if (field.b != 1) {
                        TProtocolUtil.skip(iprot, field.a);
                    } else if (field.a == 12) {
                        ex = new SimplePlayerException();
                        ex.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void removeStatusCallback(DeviceCallback callback) {
        try {
            this.outputProtocol.G(new g_2("removeStatusCallback", (byte) 1, ++this.seqId));
            h_2 oprot = this.outputProtocol;
            oprot.J();
            // As in addStatusCallback, a null callback omits the field.
            if (callback != null) {
                oprot.w(RemoveStatusCallbackArgs.CALLBACK_FIELD);
                callback.write(oprot);
                oprot.x();
            }
            oprot.y();
            oprot.K();
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "removeStatusCallback failed: out of sequence response");
            } else {
                // FieldSkipperVariant.read consumes the reply struct and is then discarded, so
                // nothing from the body is returned or thrown; apart from read errors, only the
                // header checks above can fail the call.
                new FieldSkipperVariant(3).read(this.inputProtocol);
                this.inputProtocol.p();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The request body is written by StructWriter.b instead of an args object. Reply handling matches play.
     */
    @Override
    public void pause() {
        try {
            this.outputProtocol.G(new g_2("pause", (byte) 1, ++this.seqId));
            StructWriter.writeEmpty(this.outputProtocol);
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "pause failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        if (ex == null) {
                            return;
                        }
                        throw ex;
                    } else if (field.b != 1) {
                        TProtocolUtil.skip(iprot, field.a);
                    } else if (field.a == 12) {
                        ex = new SimplePlayerException();
                        ex.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void stop() {
        try {
            this.outputProtocol.G(new g_2("stop", (byte) 1, ++this.seqId));
            // stop, too, sends no caller data; FieldSkipper.write supplies the argument struct.
            new FieldSkipper(3).write(this.outputProtocol);
            this.outputProtocol.H();
            this.outputProtocol.a.c();
            g_2 msg = this.inputProtocol.o();
            if (msg.b == 3) {
                b_2 x = b_2.a(this.inputProtocol);
                this.inputProtocol.p();
                throw x;
            } else if (msg.c != this.seqId) {
                throw new b_2(4, "stop failed: out of sequence response");
            } else {
                SimplePlayerException ex = null;
                h_2 iprot = this.inputProtocol;
                iprot.t();
                while (true) {
                    c_2 field = iprot.f();
                    if (field.a == 0) {
                        iprot.u();
                        this.inputProtocol.p();
                        // Returns normally when no struct-tagged id 1 was in the reply.
                        if (ex == null) {
                            return;
                        }
                        throw ex;
                    } else if (field.b != 1) {
                        TProtocolUtil.skip(iprot, field.a);
                    } else if (field.a == 12) {
                        ex = new SimplePlayerException();
                        ex.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                    }
                    iprot.g();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the method never returns;
        // callers write throw rethrow(...) only so each path visibly ends.
        throw (T) thrown;
    }

    /**
     * Creates a client over one protocol used for both directions, so requests and replies share a
     * single object.
     */
    public static final class SimplePlayerClientFactory implements j_2 {
        @Override
        public i_2 a(h_2 prot) {
            return new SimplePlayerClient(prot, prot);
        }
    }
}
