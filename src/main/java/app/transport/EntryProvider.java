/*
 * Supplies the current channel entries as an array of ChannelInfo.
 */
package app.transport;

public interface EntryProvider {

    ChannelInfo[] getEntries();
}
