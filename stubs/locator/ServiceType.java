// Stand-in for the Play-services component that the locator hands out (not served).
package locator;

public class ServiceType {
}
