/*
 * Drives the camera tab of the settings screen with one USB camera whose frames come from an image
 * file. setUp writes a 1280x720 single-colour JPEG into the CameraUtils.DIR_PROPERTY directory and
 * dates it 5 s ahead. The tests check the camera info line and the stored preview sizes, and that
 * the preview shows the frame at half scale. They also cover dragging a crop corner (scaled,
 * clamped and stored), keeping one preview loop across pause and resume, storing the camera mode,
 * and hiding the switch when there is one camera.
 */
package jobs.settings

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.calmebex.scalesingle.jni.CameraUtils
import cn.calmebex.yoyolib.R
import cn.calmebex.yoyolib.view.DotView
import com.vallaria.ui.mvvm.setting.YoyoSettingActivity
import com.vallaria.yoyodata.sp.SharedRecordUtil
import jobs.settings.Settings.tap
import jobs.settings.Settings.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The camera tab of the settings screen with one USB camera. */
@RunWith(RobolectricTestRunner::class)
class CameraTabTest {
    /**
     * A getter, so each use fetches the current SharedRecordUtil instance.
     */
    private val sp get() = SharedRecordUtil.getInstance()

    @Before
    fun setUp() {
        Settings.init()
        // The camera now sends 1280x720 frames of one colour.
        val image = BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(0xC03020); fillRect(0, 0, 1280, 720); dispose() }
        File(System.getProperty(CameraUtils.DIR_PROPERTY), "big.jpg").apply { ImageIO.write(image, "jpg", this); setLastModified(System.currentTimeMillis() + 5000) }
    }

    private fun cameraTab(): YoyoSettingActivity = Settings.open().get().also {
        tap(it.findViewById(R.id.llIdentify))
        // The camera info is filled in asynchronously, so the tab counts as open once that text
        // appears.
        until { it.findViewById<TextView>(R.id.tvCameraInfo).text.isNotEmpty() }
    }

    @Test
    fun cameraInfoSizesThePreviewWhichShowsTheFrame() {
        val a = cameraTab()
        assertTrue(a.findViewById<TextView>(R.id.tvCameraInfo).text.endsWith(":1280x720@30"))
        // The stored sizes follow the 1280x720 frame: previewHeight 1280 and previewWidth 720.
        assertEquals(1280, sp.previewHeight)
        assertEquals(720, sp.previewWidth)
        val preview = a.findViewById<ImageView>(R.id.surfaceViewShibie)
        // The 640-wide preview is half of the 1280 frame, so (320, 180) is the centre of its
        // 640x360 area.
        until { preview.drawable != null && preview.width == 640 }
        val frame = (preview.drawable as BitmapDrawable).bitmap
        assertEquals(640, frame.width)
        val pixel = frame.getPixel(320, 180)
        // JPEG coding shifts the colour a little, so the pixel is checked against channel bounds
        // instead of an exact value.
        assertTrue(Color.red(pixel) > 0x90 && Color.green(pixel) < 0x60 && Color.blue(pixel) < 0x60)
    }

    @Test
    fun draggedCornerIsClampedToTheViewAndStored() {
        // Eight numbers for four x,y corners in frame coordinates. The 640x360 view is at half
        // scale, so the second corner (1000,200) shows at (500,100).
        sp.setCropPoint("200,200,1000,200,200,600,1000,600")
        val dots = cameraTab().findViewById<DotView>(R.id.cropImageView)
        until { dots.width == 640 && dots.height == 360 }
        fun touch(action: Int, x: Float, y: Float) =
            dots.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 490f, 110f) // near the second corner (500,100)
        // (600,50) scaled by 2 is (1200,100) in frame coordinates, which is stored in the second
        // corner's place.
        touch(MotionEvent.ACTION_MOVE, 600f, 50f)
        assertEquals("200.0,200.0,1200.0,100.0,200.0,600.0,1000.0,600.0", sp.getCropPoint())
        // (900,-40) scales to (1800,-80), which is clamped to the frame's corner (1280,0).
        touch(MotionEvent.ACTION_MOVE, 900f, -40f)
        assertEquals("200.0,200.0,1280.0,0.0,200.0,600.0,1000.0,600.0", sp.getCropPoint())
    }

    @Test
    fun pauseAndResumeKeepOnePreviewLoop() {
        // Counts live threads whose stack contains setPreview, one for each running preview loop.
        fun loops() = Thread.getAllStackTraces().values.count { s -> s.any { "setPreview" in it.toString() } }
        val screen = Settings.open()
        tap(screen.get().findViewById(R.id.llIdentify))
        // Gives the preview loop time to start before counting.
        Thread.sleep(200)
        val before = loops()
        // After pause and resume, the number of loops must not grow.
        screen.pause().resume()
        Thread.sleep(200)
        assertEquals(before, loops())
    }

    @Test
    fun cameraModeIsStoredForTheNextStart() {
        // -1 means no mode chosen, so the spinner shows entry 0 of the mode list.
        sp.saveDbInfo("cameraMode", -1) // none chosen: the first mode shows
        val spinner = cameraTab().findViewById<View>(R.id.spModel)
        assertEquals(spinner.resources.getStringArray(R.array.sdk_yoyo_model_list)[0], spinner.findViewById<TextView>(R.id.tv_value).text.toString())
        // Choosing entry 1 stores it at once, and the toast says it takes effect after a restart.
        Settings.pick(spinner, 1)
        assertEquals(1, sp.getDbInt("cameraMode", 0))
        assertEquals("切换模式后需要重启后才能生效", Settings.toast())
    }

    @Test
    fun oneCameraHidesTheSwitch() {
        // With one camera there is nothing to switch to, so the switch spinner is GONE.
        assertEquals(View.GONE, cameraTab().findViewById<View>(R.id.spSwitchCamera).visibility)
    }
}
