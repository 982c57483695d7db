/*
 * Tab page that shows only the frag_discovery_attention layout; newInstance builds it with no
 * arguments.
 */
package com.garnoren.huyingmall.Fragment;

import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;

public class DiscoveryAttentionFragemtn extends BaseFragment {

    public static DiscoveryAttentionFragemtn newInstance() {
        return new DiscoveryAttentionFragemtn();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery_attention;
    }
}
