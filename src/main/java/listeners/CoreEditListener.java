/*
 * Callback interface whose single method receives one Bundle.
 */
package listeners;

import android.os.Bundle;

public interface CoreEditListener {
    void onResult(Bundle bundle);
}
