// Stand-in for Fragmentation (me.yokeyword.fragmentation.ISupportFragment): not the library's code,
// a small working replacement with only the members this app uses.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** Return true when the fragment consumed the back press. */
    boolean onBackPressedSupport();
}
