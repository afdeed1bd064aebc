/*
 * Shows the first page of the guide: it inflates the shared guide_item layout, puts the guide_one
 * drawable into its single image view, and logs each time the page resumes.
 */
package com.valsarix.zkzntravelapp.fragment.guideFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsarix.zkzntravelapp.R;

public class FragmentOne extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        LayoutInflater from = LayoutInflater.from(context);
        // The view comes from a new inflater built on the fragment's context rather than the one
        // passed in. It has no parent, so the fragment manager attaches the returned view itself.
        View view = from.inflate(R.layout.guide_item, null, false);
        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.guide_one);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("FragmentOne", "onResume: FragmentOne");
    }
}
