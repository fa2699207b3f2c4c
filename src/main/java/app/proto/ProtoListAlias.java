/*
 * Subinterface of ProtoList that declares no extra members.
 */
package app.proto;

public interface ProtoListAlias extends ProtoList {
}
