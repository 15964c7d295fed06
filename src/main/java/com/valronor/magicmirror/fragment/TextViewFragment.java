package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;

/**
 * 标题文字 (TopTitleFragment mode 0). The text may be set before the view exists; it is kept and
 * shown when the view is made.
 */
public class TextViewFragment extends BaseFragment {

    String text;

    TextView textView;

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_textview, container, false);
        textView = (TextView) rootView.findViewById(R.id.title_content_textview);
        textView.setText(text);
        return rootView;
    }
}
