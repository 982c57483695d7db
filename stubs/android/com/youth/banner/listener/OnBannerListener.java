// Stand-in for youth banner 1.4 (com.youth.banner.listener.OnBannerListener): not the library's code.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
