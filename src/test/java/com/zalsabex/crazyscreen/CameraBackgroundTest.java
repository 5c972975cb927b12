/*
 * Stores the value "2" for the surface preference before each launch, then checks the camera
 * background. When the device reports a camera, a CameraPreview must sit under the drawing view
 * and start previewing once its surface exists. Pausing must remove the preview and release the
 * camera. Without camera hardware, the drawing view must be the container's only child.
 */
package com.zalsabex.crazyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CameraBackgroundTest extends AppTestBase {

    /**
     * commit writes synchronously, so the value is stored before launch resumes the main screen,
     * which reads it.
     */
    @Before
    public void cameraSurface() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.surface_key), "2").commit();
    }

    /**
     * The container that holds the drawing view and, when there is one, the camera preview.
     */
    ViewGroup container() {
        return (ViewGroup) drawScreen().getParent();
    }

    @Test
    public void previewShowsBehindDrawingUntilPause() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        launch();
        // The preview is child 0, so it is drawn first and the drawing view covers it.
        assertEquals(2, container().getChildCount());
        CameraPreview preview = (CameraPreview) container().getChildAt(0);
        Camera camera = preview.camera;
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder never creates a surface by itself, so each callback is told by hand;
        // CameraPreview then sets its display and starts the preview.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        assertTrue(shadowOf(camera).isPreviewing());

        // After the pause only the drawing view remains, and the preview's camera is released.
        controller.pause();
        assertEquals(1, container().getChildCount());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void noPreviewWithoutCameraHardware() throws Exception {
        // The camera feature is reported as missing before launch, so the main screen must add no
        // preview.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        launch();
        View only = container().getChildAt(0);
        assertEquals(1, container().getChildCount());
        assertFalse(only instanceof CameraPreview);
    }
}
