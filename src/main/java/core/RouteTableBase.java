package core;

/** Base of the services that keep routes (the DeviceManager); it holds no state of its own. */
public abstract class RouteTableBase {
}
