/* Stand-in for ImmersionBar 3.0 (com.gyf.immersionbar.components): a support Fragment that sets up the
   bars through initImmersionBar() each time it becomes visible (resumed while shown, or shown again). */
package com.gyf.immersionbar.components;

import android.support.v4.app.Fragment;

public abstract class ImmersionFragment extends Fragment {
    public abstract void initImmersionBar();

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) initImmersionBar();
    }
}
