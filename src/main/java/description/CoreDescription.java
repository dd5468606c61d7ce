package description;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.fragments.CoreLevels;

import listeners.CoreEditListener;

/**
 * The position 0 page: holds root_frame and shows the core levels in it until the pager adapter's
 * navigator swaps them for the level editor.
 */
public class CoreDescription extends Fragment {

    /**
     * Static like the callbacks of the pages it shows, so the last newInstance call sets it.
     */
    static CoreEditListener listener;

    /**
     * Every call overwrites the shared listener, including for instances already on screen.
     */
    public static CoreDescription newInstance(CoreEditListener cb) {
        listener = cb;
        CoreDescription fragment = new CoreDescription();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame is built in code so root_frame has the fixed id that the navigator's replace
        // targets.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.root_frame);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // root_frame is filled through the same fragment manager the navigator uses to replace it
        if (getParentFragmentManager().findFragmentById(R.id.root_frame) == null) {
            // When the view is rebuilt, a fragment already in root_frame, whether the list or the
            // editor, is kept instead of being replaced by a fresh list.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.root_frame, CoreLevels.newInstance(listener, new Bundle()), "CORE_LEVELS")
                    .commit();
        }
    }
}
