// Stand-in for Firebase Messaging's registration RPC.
package messaging;

public class RegistrationRpc {
}
