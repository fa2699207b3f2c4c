// Stand-in for Play services' API client handle: getClient gives the connected client (a client.ServiceClient).
package api;

public interface ApiHandle {
    Object getClient();
}
