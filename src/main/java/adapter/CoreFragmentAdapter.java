/*
 * Serves a three-page lockable pager for editing a core, where the first page is a slot whose
 * fragment changes as the user moves through the core flow. The inner navigator is handed to each
 * fragment the adapter builds and receives their results. It swaps the fragment in root_frame,
 * records it in currentFragment and tells the pager to refresh. getItemPosition then compares each
 * page with currentFragment, so stale pages are dropped and built again through getItem.
 */
package adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.fragments.CoreAdditionalData;
import com.pr.itsolutions.geoaid.fragments.CoreLevels;
import com.pr.itsolutions.geoaid.fragments.CoreWasher;
import com.pr.itsolutions.geoaid.fragments.LockableViewPager;
import com.pr.itsolutions.geoaid.fragments.NewCore;

import description.CoreDescription;

import listeners.CoreEditListener;

/**
 * Pages 0 to 2; the page shown at position 0 is swapped inside root_frame as the core flow
 * advances.
 */
public class CoreFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Fixed at three, matching the titles and the positions getItem handles.
     */
    private static int pageCount = 3;
    /**
     * One navigator is given to every fragment built here, so all their results come back to
     * onResult.
     */
    CoreNavigator navigator;
    /**
     * Cached fragment for position 0: getItem returns it, getItemPosition compares pages with it,
     * and the navigator replaces it.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public LockableViewPager viewPager;

    public CoreFragmentAdapter(FragmentManager fm, LockableViewPager pager) {
        super(fm);
        navigator = new CoreNavigator();
        fragmentManager = fm;
        viewPager = pager;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop a page whose type no longer matches the cached
        // fragment and call getItem again after notifyDataSetChanged. CoreDescription is not
        // checked here, so such a page is reported as unchanged.
        if (object instanceof CoreLevels && !(currentFragment instanceof CoreLevels)) {
            return -2; // POSITION_NONE
        }
        if (object instanceof NewCore && !(currentFragment instanceof NewCore)) {
            return -2; // POSITION_NONE
        }
        if (object instanceof CoreWasher && !(currentFragment instanceof CoreWasher)) {
            return -2; // POSITION_NONE
        }
        return -1; // POSITION_UNCHANGED
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "Warstwy";
            case 1: return "Opis";
            case 2: return "Pluczka";
        }
        // Any position outside 0 to 2 has no title.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds CoreDescription only when nothing is cached, so a later CoreLevels or
        // NewCore is kept. The order follows the page titles.
        if (position == 0) {
            if (currentFragment == null)
                currentFragment = CoreDescription.newInstance(navigator);
            return currentFragment;
        } else if (position == 1) {
            return CoreAdditionalData.newInstance();
        } else {
            // Position 2 and any other position outside 0 to 1 build a fresh CoreWasher.
            return CoreWasher.newInstance(navigator);
        }
    }

    /**
     * Moves the position 0 page CoreDescription to CoreLevels, CoreLevels to NewCore, and NewCore
     * or CoreWasher back to CoreLevels.
     */
    private final class CoreNavigator implements CoreEditListener {

        @Override
        public void onResult(Bundle bundle) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentFragment instanceof CoreDescription) {
                // Flag 1 pops the named entry and every entry above it, so repeating this step
                // does not pile up back stack entries.
                fragmentManager.popBackStack("CORE_LEVELS", 1);
                viewPager.setSwipeable(true);
                currentFragment = CoreLevels.newInstance(navigator, bundle);
                ft.replace(R.id.root_frame, currentFragment, "CORE_LEVELS");
                ft.addToBackStack("CORE_LEVELS");
            }
            if (currentFragment instanceof CoreLevels) {
                fragmentManager.popBackStack("NEW_CORE", 1);
                // Paging is locked while NewCore is shown and unlocked again whenever CoreLevels
                // is shown.
                viewPager.setSwipeable(false);
                currentFragment = NewCore.newInstance(navigator, bundle);
                ft.replace(R.id.root_frame, currentFragment, "NEW_CORE");
                ft.addToBackStack("NEW_CORE");
            } else if (currentFragment instanceof NewCore || currentFragment instanceof CoreWasher) {
                fragmentManager.popBackStack("CORE_LEVELS", 1);
                viewPager.setSwipeable(true);
                currentFragment = CoreLevels.newInstance(navigator, bundle);
                ft.replace(R.id.root_frame, currentFragment, "CORE_LEVELS");
                ft.addToBackStack("CORE_LEVELS");
            }
            ft.commit();
            // Runs after currentFragment has been set, so getItemPosition compares the pages with
            // the new fragment.
            CoreFragmentAdapter.this.notifyDataSetChanged();
        }
    }
}
