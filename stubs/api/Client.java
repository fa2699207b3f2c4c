// Stand-in for Play services' API client that a Cast call is made for; the calls use none of its members.
package api;

public interface Client {
}
