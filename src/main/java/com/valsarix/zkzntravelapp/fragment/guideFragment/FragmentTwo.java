/*
 * Shows the second page of the guide: the same guide_item layout as the first page, with the
 * guide_two drawable in its image view, and a log line on each resume.
 */
package com.valsarix.zkzntravelapp.fragment.guideFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsarix.zkzntravelapp.R;

public class FragmentTwo extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.guide_item, null, false);
        // The cast to ImageView is redundant with generic findViewById, but it behaves the same.
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.guide_two);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("FragmentTwo", "onResume: FragmentTwo");
    }
}
