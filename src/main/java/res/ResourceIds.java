/*
 * Holds one resource identifier as a compile-time constant.
 */
package res;

public final class ResourceIds {
  public static final        int  resourceId           =  0x7f0d002f;
}
