// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment): not the library's code,
// a small working replacement with only the members this app uses.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
