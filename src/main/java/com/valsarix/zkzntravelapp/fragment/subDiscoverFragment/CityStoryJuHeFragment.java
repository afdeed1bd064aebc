package com.valsarix.zkzntravelapp.fragment.subDiscoverFragment;

/**
 * The 圈子 tab of DiscoverFragment. Its binding has the same fields, ids and click handler as
 * CityStoryFragment's, so it is that screen; ButterKnife picks CityStoryJuHeFragment_ViewBinding
 * for it.
 */
public class CityStoryJuHeFragment extends CityStoryFragment {
}
