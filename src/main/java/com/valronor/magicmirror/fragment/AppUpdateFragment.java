/*
 * Shows a non-cancelable app update dialog whose title and bullet list come from an
 * AppUpdateEntity passed to setUpdateInfo. onCreateView reads that entity, so setUpdateInfo must
 * be called before the dialog is shown. The update button opens the store page for this package
 * and leaves the dialog open. The later button dismisses the dialog and is hidden when the entity
 * asks for an immediate update, which leaves the user no way to close it.
 */
package com.valronor.magicmirror.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valronor.business.entity.AppUpdateEntity;
import com.valronor.magicmirror.R;

public class AppUpdateFragment extends DialogFragment implements View.OnClickListener {

    TextView titleView;
    TextView contentView;
    Button updateButton;
    Button laterButton;
    AppUpdateEntity updateInfo;

    // bullet content seperated by '-'
    // each bullet is separated with a newline
    private String formatContent(String content) {
        // Line breaks are stripped first, so each '-' starts a bullet and empty pieces are
        // dropped. For example "-a\r\n-b" becomes "-a-b", splits into "", "a" and "b", and yields
        // "-a\n-b\n". A hyphen inside a bullet's text also splits that bullet.
        String removeReturnString = content.replaceAll("\n", "").replaceAll("\r", "");
        String[] parts = removeReturnString.split("-");
        String result = "";
        for (String part : parts) {
            if (!"".equals(part)) {
                result = result + "-" + part + "\n";
            }
        }
        return result;
    }

    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app store on the device: the tap does nothing.
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    public void setUpdateInfo(AppUpdateEntity entity) {
        this.updateInfo = entity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                openMarket();
                break;
            case R.id.btn_cancel:
                dismissDialog();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_app_update, null);
        // Back presses and outside taps cannot close the dialog, so the later button is the only
        // way to dismiss it.
        setCancelable(false);
        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateButton = (Button)view.findViewById(R.id.btn_update);
        updateButton.setOnClickListener(this);
        laterButton = (Button)view.findViewById(R.id.btn_cancel);
        laterButton.setOnClickListener(this);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        contentView = (TextView)view.findViewById(R.id.tv_content);
        if (updateInfo.isUpdateNow()) {
            laterButton.setVisibility(View.GONE);
        } else {
            laterButton.setVisibility(View.VISIBLE);
        }
        titleView.setText(updateInfo.getTitle());
        contentView.setText(formatContent(updateInfo.getContent()));
        return view;
    }
}
