/*
 * Shows a full-screen splash text with the app name in large white letters, centred on the
 * primary-colour background, built in code without a layout file.
 */
package com.quavelor.phamacist.Containers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavelor.phamacist.R;

public class WelcomeContainer extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public WelcomeContainer() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.app_name);
        // 28 is in scaled pixels, the default unit of setTextSize(float).
        view.setTextSize(28);
        view.setTextColor(getResources().getColor(R.color.colorWhite));
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return view;
    }
}
