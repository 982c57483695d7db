/*
 * Tab page that shows only the frag_discovery_location layout; newInstance builds it with no
 * arguments.
 */
package com.garnoren.huyingmall.Fragment;

import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;

public class DiscoveryLocationFragment extends BaseFragment {

    public static DiscoveryLocationFragment newInstance() {
        return new DiscoveryLocationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery_location;
    }
}
