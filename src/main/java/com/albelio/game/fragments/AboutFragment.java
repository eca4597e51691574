/*
 * Inflates the about layout and writes "Version " followed by the name that
 * MyHelper.getVersionName returns for the activity into the version text; the activity is kept
 * from the constructor because onCreateView needs it as the context.
 */
package com.albelio.game.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.albelio.game.R;
import com.albelio.game.helpers.MyHelper;

/**
 * Shows the app's name and version.
 */
public class AboutFragment extends Fragment {
    private Activity act;

    public AboutFragment(Activity act) {
        this.act = act;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.version)).setText("Version " + MyHelper.getVersionName(act));
        return view;
    }
}
