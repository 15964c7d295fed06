/*
 * Shows a face image in a dialog without a title bar. The image comes from a bitmap if one was
 * set, and is otherwise loaded from imageUrl with the shared display options; tapping it dismisses
 * the dialog. The setters work before or after the view exists: before, they only store the value
 * for onCreateView; after, they apply it to faceImage at once.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DisplayFaceFragment extends DialogFragment {
    View rootView;
    String imageUrl;
    Bitmap faceBitmap;

    @ViewInject(R.id.photoView) ImageView faceImage;

    public void setFaceBitmap(Bitmap bitmap) {
        faceBitmap = bitmap;
        if (faceImage != null) {
            faceImage.setImageBitmap(faceBitmap);
        }
    }

    @OnClick(R.id.photoView)
    public void imgOnClick(View v) {
        dismiss();
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        if (faceImage != null) {
            ImageLoader.getInstance().displayImage(imageUrl, faceImage,
                    ImageLoaderHelper.createDisplayOptions());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Removes the dialog title bar. It is requested here, before the dialog's content view is
        // set, since window features must be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = layoutInflater.inflate(R.layout.fragment_display_face, null, false);
        ViewUtils.inject(this, rootView);
        if (faceBitmap != null) {
            faceImage.setImageBitmap(faceBitmap);
        } else {
            // Make the image square before loading it from the URL
            ViewGroup.LayoutParams layoutParams = faceImage.getLayoutParams();
            // The height takes the width value, e.g. a width of 300 gives a height of 300.
            layoutParams.height = layoutParams.width;
            faceImage.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(imageUrl, faceImage,
                    ImageLoaderHelper.createDisplayOptions());
        }
        return rootView;
    }
}
