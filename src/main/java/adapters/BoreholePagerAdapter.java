/*
 * Supplies two borehole tabs to a lockable view pager: position 1 is a new BoreholeAdditionalData
 * page and position 0 is a RootPage whose root_frame shows currentFragment. The single
 * LayersNavigator is given as edit listener to each fragment it builds. Each onResult call swaps
 * root_frame between the layers list and a layer editor through the shared fragment manager, and
 * updates currentFragment and the swipe lock together.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.fragments.BoreholeAdditionalData;
import com.pr.itsolutions.geoaid.fragments.BoreholeLayers;
import com.pr.itsolutions.geoaid.fragments.LockableViewPager;
import com.pr.itsolutions.geoaid.fragments.NewISOLayer;
import com.pr.itsolutions.geoaid.fragments.NewLayer;

import app.data.GeotechConstants;

import listeners.CoreEditListener;

/**
 * Pages 0 and 1; the page shown at position 0 is swapped inside root_frame between the layers list
 * and the layer editor.
 */
public class BoreholePagerAdapter extends FragmentPagerAdapter {
    /**
     * Static, so all instances report two pages; getItem and getPageTitle handle only positions 0
     * and 1.
     */
    private static int pageCount = 2;
    LayersNavigator navigator;
    /**
     * getItem hands this to each new RootPage, so a rebuilt position 0 page shows whichever of
     * list or editor the navigator last set.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public LockableViewPager viewPager;

    public BoreholePagerAdapter(FragmentManager fm, LockableViewPager pager) {
        super(fm);
        navigator = new LayersNavigator();
        fragmentManager = fm;
        viewPager = pager;
        currentFragment = BoreholeLayers.newInstance(navigator, new Bundle());
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "Warstwy";
            case 1: return "Opis";
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return BoreholeAdditionalData.newInstance();
        }
        // A new RootPage is built on each call; the fragment to show is set on its field, not
        // passed in arguments.
        RootPage root = new RootPage();
        root.first = currentFragment;
        return root;
    }

    /**
     * Holds root_frame, the container of the position 0 page, and puts the first page in it.
     */
    public static class RootPage extends Fragment {
        Fragment first;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.root_frame);
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Skips the transaction when first is null or already attached, so the same fragment
            // is not added twice.
            if (first != null && !first.isAdded()) {
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.root_frame, first, "BOREHOLE_LAYERS")
                        .commit();
            }
        }
    }

    /**
     * Moves the position 0 page from BoreholeLayers to the layer editor (NewISOLayer when the
     * bundle says the ISO norm, NewLayer otherwise), and from the editor back to BoreholeLayers.
     */
    private final class LayersNavigator implements CoreEditListener {

        @Override
        public void onResult(Bundle bundle) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The direction comes from the type of the current fragment, not from the bundle: from
            // the list it opens an editor, and from anything else it returns to the list.
            if (currentFragment instanceof BoreholeLayers) {
                // Swiping is off in the editor and on for the layers list.
                viewPager.setSwipeable(false);
                if (bundle.getBoolean(GeotechConstants.isoStandardKey, false))
                    currentFragment = NewISOLayer.newInstance(navigator, bundle);
                else
                    currentFragment = NewLayer.newInstance(navigator, bundle);
                ft.replace(R.id.root_frame, currentFragment, "NEW_LAYER");
            } else {
                viewPager.setSwipeable(true);
                // The editor's bundle is passed on to the new layers list.
                currentFragment = BoreholeLayers.newInstance(navigator, bundle);
                ft.replace(R.id.root_frame, currentFragment, "BOREHOLE_LAYERS");
            }
            ft.commit();
        }
    }
}
