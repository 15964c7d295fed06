/*
 * Shows a template's title, cover, description and label, all taken from the intent, and embeds a
 * works list filtered by the face and glasses ids. The collect button needs login; without it the
 * user is asked to log in and the flag stays as it is. A logged-in tap flips the collected flag,
 * then starts a background collect thread for each id that is nonzero. The face id and the glasses
 * id each have their own thread.
 */
package com.valronor.magicmirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseActivity;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.fragment.WorksListFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_template_works)
public class TemplateWorksActivity extends BaseActivity {

    @ViewInject(R.id.ntwa_head_cover)
    TextView titleView;

    @ViewInject(R.id.ntwa_cover)
    ImageView coverView;

    @ViewInject(R.id.ntwa_desc)
    TextView descView;

    @ViewInject(R.id.ntwa_template_label)
    TextView labelView;

    WorksListFragment worksFragment;

    /**
     * Zero means the intent carried no id. A zero id starts no collect thread and is still passed
     * to the works fragment.
     */
    int faceId = 0;
    int glassesId = 0;

    String title;
    String desc;
    String label;

    String workImageUrl;

    boolean collected;

    /**
     * Each call starts a new thread with this activity; nothing here waits for it or stops it.
     */
    public void startFaceTask(Activity activity) {
        new TemplateCollectThread(this, activity).start();
    }

    public void startGlassesTask(Activity activity) {
        new GlassesCollectThread(this, activity).start();
    }

    @OnClick(R.id.ntwa_collect_button)
    public void collectOnClick(View view) {
        if(!BaseApplication.isLoggedIn()) {
            requestLogin();
        } else {
            // The flag is flipped before any thread starts. For example, with faceId 5 and
            // glassesId 0, a tap on an uncollected template sets it to true and starts only the
            // face thread.
            collected = !collected;

            if(faceId != 0){
                this.startFaceTask(this);
            }
            if(glassesId != 0){
                this.startGlassesTask(this);
            }
        }
    }

    @OnClick(R.id.img_close)
    public void imgCloseClick(View view) {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        faceId = getIntent().getIntExtra("intent_face_id", 0);
        glassesId = getIntent().getIntExtra("intent_glasses_id", 0);
        title = getIntent().getStringExtra("intent_title");
        desc = getIntent().getStringExtra("intent_desc");
        label = getIntent().getStringExtra("intent_label");
        workImageUrl = getIntent().getStringExtra("intent_work_img");
        // Defaults to false when the intent has no such extra.
        collected = getIntent().getBooleanExtra("intent_is_collect", false);

        this.titleView.setText(title);

        // Loads the cover from the intent's URL asynchronously through the shared Universal Image
        // Loader instance.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(workImageUrl, coverView);

        descView.setText(desc);
        labelView.setText(label);

        /**
         * 嵌入显示作品列表的Fragment
         */
        worksFragment = new WorksListFragment();
        // The face id is sent as the template (mask) id of the works and the glasses id as their glasses id.
        worksFragment.setTemplateId(faceId);
        worksFragment.setGlassesId(glassesId);
        // A new works fragment is added to the frame on every onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.template_works_frame, worksFragment).commit();
    }
}
