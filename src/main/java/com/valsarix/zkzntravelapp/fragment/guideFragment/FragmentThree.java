package com.valsarix.zkzntravelapp.fragment.guideFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsarix.zkzntravelapp.R;

/**
 * Third and last guide page; same guide_item layout as FragmentOne and FragmentTwo. GuideActivity
 * shows its "enter" button over this page.
 */
public class FragmentThree extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.guide_item, null, false);
        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.guide_three);
        return view;
    }
}
