/*
 * Checks the absolute paths StorageUtils builds: mask, lens and sound materials under the app's
 * internal files folder, and advertisement images under the external cache folder.
 */
package com.valronor.magicmirror.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageUtilsTest {

    @Test
    public void materialsLiveInTheFilesFolderAndAdvertisementsInTheCache() {
        Context context = RuntimeEnvironment.getApplication();
        // The instance is discarded; it is built with this context before any static path method
        // is called.
        new StorageUtils(context);
        String files = context.getFilesDir().getAbsolutePath();
        // For id 7 this expects <files>/mask/7.png, and the lens below expects
        // <files>/glasses/7_lens.png.
        assertEquals(files + File.separator + "mask" + File.separator + "7.png", StorageUtils.maskFile(7));
        assertEquals(files + File.separator + "glasses" + File.separator + "7_lens.png", StorageUtils.lensFile(7));
        // Sound paths carry no file extension: id 3 expects <files>/script/sound_3.
        assertEquals(files + File.separator + "script" + File.separator + "sound_3", StorageUtils.soundFile(3));
        String cache = context.getExternalCacheDir().getAbsolutePath();
        assertEquals(cache + File.separator + "advertisement" + File.separator + "5.png", StorageUtils.advertisementFile(5));
    }
}
