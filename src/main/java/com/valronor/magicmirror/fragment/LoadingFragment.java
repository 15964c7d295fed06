/*
 * Shows the loading layout as a dialog with no title, a fully transparent window and no way for
 * the user to dismiss it, so the code that shows it must also dismiss it.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valronor.magicmirror.R;

public class LoadingFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to be called before the dialog's content is set, which is why
        // it comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog window's background is fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.fragment_loading_dialog, null, false);
        // With cancelable off, neither the back key nor a touch outside closes the dialog.
        setCancelable(false);
        return rootView;
    }
}
