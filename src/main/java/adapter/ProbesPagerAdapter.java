/*
 * Backs a ViewPager2 with one tab per entry of probeHolders, and createFragment hands each tab its
 * position and this adapter, which links tab i to holder i. The constructor reads the layer once,
 * and createHolder copies the five values of each numbered set (proba, nr_proby, typProby,
 * probaStrop, probaSpag, then the 2 and 3 variants) into a new ProbeHolder.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.fragments.ProbeTabFragment;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ProbeHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Three sample tabs for one borehole layer. probeHolders starts as a copy of the layer's three
 * sample slots; the tabs edit the holders and the water dialog copies them back on save.
 */
public class ProbesPagerAdapter extends FragmentStateAdapter {
    /**
     * Public and mutable; getItemCount reads its size, so adding or removing holders changes the
     * number of tabs.
     */
    public List<ProbeHolder> probeHolders = new ArrayList<>();
    private final BoreholeActivity activity;

    public ProbesPagerAdapter(BoreholeActivity activity, int layerIndex) {
        super(activity);
        this.activity = activity;
        // Throws if layerIndex is outside the borehole's layer list.
        BoreholeLayer layer = activity.getBorehole().layers.get(layerIndex);
        probeHolders.add(createHolder(layer.proba, layer.nr_proby, layer.typProby, layer.probaStrop, layer.probaSpag));
        probeHolders.add(createHolder(layer.proba2, layer.nr_proby2, layer.typProby2, layer.probaStrop2, layer.probaSpag2));
        probeHolders.add(createHolder(layer.proba3, layer.nr_proby3, layer.typProby3, layer.probaStrop3, layer.probaSpag3));
    }

    private static ProbeHolder createHolder(String proba, Integer nrProby, Integer typProby, Double probaStrop, Double probaSpag) {
        ProbeHolder holder = new ProbeHolder();
        holder.proba = proba;
        holder.nrProby = nrProby;
        holder.typProby = typProby;
        holder.probaStrop = probaStrop;
        holder.probaSpag = probaSpag;
        return holder;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each tab gets its index and this adapter rather than a copy of its holder.
        return ProbeTabFragment.newInstance(position, activity, this);
    }

    @Override
    public int getItemCount() {
        return probeHolders.size();
    }
}
