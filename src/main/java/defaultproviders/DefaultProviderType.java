/*
 * Empty class that declares no fields, methods or constructors.
 */
package defaultproviders;

public class DefaultProviderType {
}
