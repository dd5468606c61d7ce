/*
 * An Unbinder whose unbind does nothing, so every call has no effect.
 */
package unbind;

import butterknife.Unbinder;

public final class EmptyUnbinder implements Unbinder {
  @Override public void unbind() { }
}
